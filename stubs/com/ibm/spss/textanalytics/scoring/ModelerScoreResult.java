package com.ibm.spss.textanalytics.scoring;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the text-analytics engine's scoring result of one document (outside code, not
 * rebuilt): the output records, and (computed from the settings) the output fields.
 */
public class ModelerScoreResult {

    private final List<ModelerScoreRecord> records = new ArrayList<ModelerScoreRecord>();

    /**
     * The output fields that scoring adds: one flag field for each of the selected categories
     * (given as one ", "-separated list, with "\," inside a name), holding true_value or
     * false_value.
     */
    public static List<ModelerScoreField> getDataModel(SPSSScoringParameter parameter) {
        List<ModelerScoreField> fields = new ArrayList<ModelerScoreField>();
        String categories = parameter.getKeyEntry("selected_categories");
        if (categories == null || categories.isEmpty()) {
            return fields;
        }
        String trueValue = parameter.getKeyEntry("true_value");
        String falseValue = parameter.getKeyEntry("false_value");
        for (String category : categories.split("(?<!\\\\), ")) {
            fields.add(new ModelerScoreField(category.replace("\\,", ","), ModelerScoreField.Storage.STRING, true,
                                             trueValue, falseValue));
        }
        return fields;
    }

    public Iterator<ModelerScoreRecord> getModelerScoreRecords() {
        return records.iterator();
    }

    void add(ModelerScoreRecord record) {
        records.add(record);
    }
}
