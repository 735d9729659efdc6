package com.ibm.spss.textanalytics.scoring;

/**
 * Stand-in for the text-analytics engine's description of one output field of scoring (outside
 * code, not rebuilt): its name and storage, and for a flag field its true and false values.
 */
public class ModelerScoreField {

    public enum Storage {
        INT, STRING, BOOL
    }

    private final String name;
    private final Storage storage;
    private final boolean flag;
    private final String trueValue;
    private final String falseValue;

    ModelerScoreField(String name, Storage storage, boolean flag, String trueValue, String falseValue) {
        this.name = name;
        this.storage = storage;
        this.flag = flag;
        this.trueValue = trueValue;
        this.falseValue = falseValue;
    }

    public String getName() {
        return name;
    }

    public Storage getStorage() {
        return storage;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getTrueValue() {
        return trueValue;
    }

    public String getFalseValue() {
        return falseValue;
    }
}
