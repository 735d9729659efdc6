/*
 * Holds the settings for building categories from frequency counts and turns them into a JSON
 * object. Each setting is a plain field with a getter and a setter. The boolean constructor
 * creates a Defaults holder and copies its values in through setDefaults, so setDefaults needs
 * that holder to exist. toJSONObject reads the settings through their getters, together with the
 * start-from-unused flag inherited from ClassificationSpec, and toJSON serializes that object to
 * text.
 */
package com.qualara.rosetta.component.category.classifier;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright(value = "\r\n" + 
        "\r\n" + 
        "Licensed Materials - Property of IBM\r\n" + 
        "\r\n" + 
        "IBM SPSS Products: Text Analytics\r\n" + 
        "\r\n" + 
        "(C) Copyright IBM Corp. 2003, 2011\r\n" + 
        "\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
        "Schedule Contract with IBM Corp.\r\n" + 
  "\r\n")

public class FrequencyClassifierSpec extends ClassificationSpec implements JSONable {
    /**
     * Used by toJSON to log a serialization failure.
     */
    private static Logger logger = LogManager.getLogger(FrequencyClassifierSpec.class.getName());
    /**
     * Holds the factory values that setDefaults copies onto the spec. It is an inner, non-static
     * class, so it is created from a spec instance, as the boolean constructor does.
     */
    @SuppressWarnings("unused")
    @Copyright(value = "\r\n" + 
            "\r\n" + 
            "Licensed Materials - Property of IBM\r\n" + 
            "\r\n" + 
            "IBM SPSS Products: Text Analytics\r\n" + 
            "\r\n" + 
            "(C) Copyright IBM Corp. 2003, 2011\r\n" + 
            "\r\n" + 
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
            "Schedule Contract with IBM Corp.\r\n" + 
      "\r\n")
    class Defaults {
        private int minFrequencyForNewCategory = 15;
        private int maxFrequencyForOtherCategory = -1;
        /**
         * The other-category name comes from a UI label lookup rather than a literal, both here
         * and in the field below.
         */
        private String nameForOtherCategory = UILocale.getLabel("BuildCategoriesFrequenciesDialog.Other");
        private boolean bGenerateFromConceptLevel = true;
        private boolean bStartFromUnused = true;
        private boolean bMergeCategoryIfExists = false;
        private boolean mergeCategories = true;
    }
    // settings
    private int minFrequencyForNewCategory = 15;
    private int maxFrequencyForOtherCategory = -1;
    private String nameForOtherCategory = UILocale
            .getLabel("BuildCategoriesFrequenciesDialog.Other");
    private boolean bGenerateFromConceptLevel = true;
    private boolean mergeCategories = true;

    /**
     * Stays null unless the spec was built with setDefaults set to true, and setDefaults reads its
     * values from here.
     */
    private Defaults defaults;

    public FrequencyClassifierSpec() {
    }

    /**
     * Passing true fills the settings from a fresh Defaults. Passing false, like the no-argument
     * constructor, leaves the field initializers in place.
     */
    public FrequencyClassifierSpec(boolean setDefaults) {
        if (setDefaults) {
            defaults = new Defaults();
            setDefaults();
        }
    }

    /**
     * Resets the minimum frequency, the other-category name, the concept-level flag, the
     * start-from-unused flag and the merge flag from the holder, and turns off merging into
     * existing categories. The maximum frequency for the other category is left unchanged.
     */
    public void setDefaults() {
        setMergeCategoriesIfExist(false);
        minFrequencyForNewCategory = defaults.minFrequencyForNewCategory;
        nameForOtherCategory = defaults.nameForOtherCategory;
        bGenerateFromConceptLevel = defaults.bGenerateFromConceptLevel;
        bStartFromUnused = defaults.bStartFromUnused;
        mergeCategories = defaults.mergeCategories;
    }

    public int getMaxFrequencyForOtherCategory() {
        return maxFrequencyForOtherCategory;
    }

    public int getMinFrequencyForNewCategory() {
        return minFrequencyForNewCategory;
    }

    public String getNameForOtherCategory() {
        return nameForOtherCategory;
    }

    public void setMaxFrequencyForOtherCategory(int maxFrequency) {
        this.maxFrequencyForOtherCategory = maxFrequency;
    }

    public void setMinFrequencyForNewCategory(int minFrequency) {
        this.minFrequencyForNewCategory = minFrequency;
    }

    public void setNameForOtherCategory(String name) {
        this.nameForOtherCategory = name;
    }

    public boolean isBGenerateFromConceptLevel() {
        return bGenerateFromConceptLevel;
    }

    public void setBGenerateFromConceptLevel(boolean bGenerateFromConceptLevel) {
        this.bGenerateFromConceptLevel = bGenerateFromConceptLevel;
    }
    
    public boolean isMergeCategories() {
        return mergeCategories;
    }
    
    public void setMergeCategories(boolean mergeCategories) {
        this.mergeCategories = mergeCategories;
    }

    public JSONable fromJSON(Object json) {
        return null;
    }

    /**
     * Returns the serialized text of toJSONObject, or logs and returns null when serialization
     * throws IOException.
     */
    public String toJSON() {
        JSONObject json = (JSONObject) toJSONObject();
        try {
            return json.serialize(true);
        } catch (IOException e) {
            logger.error(e.getStackTrace());
            return null;
        }
    }

    /**
     * Writes five keys. The minimum frequency goes under minNbD, and the maximum frequency goes
     * under maxElementsInNonClassifiedCat. The two flags are written as the strings "true" and
     * "false" rather than as JSON booleans. The concept-level flag is not written.
     */
    public Object toJSONObject() {
        JSONObject object = new JSONObject();
        object.put("nonClassifiedCatName", getNameForOtherCategory());
        object.put("maxElementsInNonClassifiedCat", getMaxFrequencyForOtherCategory());
        object.put("minNbD", getMinFrequencyForNewCategory());
        object.put("startFromUnused", isBStartFromUnused() ? "true" : "false");
        object.put("mergeCategories", isMergeCategories() ? "true" : "false");

        return object;
    }
}
