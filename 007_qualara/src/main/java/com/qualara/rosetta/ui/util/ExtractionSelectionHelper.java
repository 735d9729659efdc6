/*
 * Holds the current Select / De-Select rule settings as plain mutable state. Each rule is an
 * on/off flag stored next to a numeric limit or a type name. Matching getters and setters read and
 * write these fields with no checks and no coupling between them, and nothing here applies the
 * rules. clearSelections puts the flags back to false and the limits back to 0 in a single call.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

/**
 * <p>Helper class to hold the details of the Select / De-Select rules: the
 * Select rules (minimum frequency, document count and term type) and the
 * De-Select rules (common limit and term type).</p>
 */

@Copyright("\r\n\r\n" + "Licensed Materials - Property of Example Corp\r\n" + "\r\n"
    + "Example Products: Text Analytics\r\n" + "\r\n"
    + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with Example Corp.\r\n" + "\r\n")
public class ExtractionSelectionHelper {

    /**
     * Each flag and its neighbouring value are independent: setting a limit does not turn its flag
     * on, and a limit stays stored while its flag is false.
     */
    private boolean selectFrequent = false;
    private int selectFrequentLimit = 0;

    /**
     * Declared alongside selectCommonLimit; the two names differ, so read and write that limit
     * through getSelectCommonLimit and setSelectCommonLimit.
     */
    private boolean selectDocCount = false;
    private int selectCommonLimit = 0;

    private boolean selectType = false;
    /**
     * Starts as null, since no initializer is given; the setter stores whatever it is passed, null
     * included.
     */
    private String selectTypeName;

    private boolean deselectCommon = false;
    private int deselectCommonLimit = 0;

    private boolean deselectType = false;
    private String deselectTypeName;
    
    public boolean isSelectFrequent() {
        return selectFrequent;
    }

    public void setSelectFrequent(final boolean selectFrequent) {
        this.selectFrequent = selectFrequent;
    }

    public int getSelectFrequentLimit() {
        return selectFrequentLimit;
    }

    /**
     * No range check is made, so zero or negative values are stored exactly as given.
     */
    public void setSelectFrequentLimit(final int selectFrequentLimit) {
        this.selectFrequentLimit = selectFrequentLimit;
    }

    public boolean isSelectDocCount() {
        return selectDocCount;
    }

    public void setSelectDocCount(final boolean selectDocCount) {
        this.selectDocCount = selectDocCount;
    }

    public int getSelectCommonLimit() {
        return selectCommonLimit;
    }

    public void setSelectCommonLimit(final int selectCommonLimit) {
        this.selectCommonLimit = selectCommonLimit;
    }

    public boolean isDeselectCommon() {
        return deselectCommon;
    }

    public boolean isSelectType() {
        return selectType;
    }

    public void setSelectType(final boolean selectType) {
        this.selectType = selectType;
    }

    public void setDeselectCommon(final boolean deselectCommon) {
        this.deselectCommon = deselectCommon;
    }

    public int getDeselectCommonLimit() {
        return deselectCommonLimit;
    }

    public void setDeselectCommonLimit(final int deselectCommonLimit) {
        this.deselectCommonLimit = deselectCommonLimit;
    }

    public String getSelectTypeName() {
        return selectTypeName;
    }

    public void setSelectTypeName(final String selectTypeName) {
        this.selectTypeName = selectTypeName;
    }

    public boolean isDeselectType() {
        return deselectType;
    }

    public void setDeselectType(final boolean deselectType) {
        this.deselectType = deselectType;
    }

    public String getDeselectTypeName() {
        return deselectTypeName;
    }

    public void setDeselectTypeName(final String deselectTypeName) {
        this.deselectTypeName = deselectTypeName;
    }

    /**
     * Flags go to false and limits to 0, the same values a new instance starts with.
     */
    public void clearSelections() {
        selectFrequent = false;
        selectFrequentLimit = 0;

        selectDocCount = false;
        selectCommonLimit = 0;

        selectType = false;

        deselectCommon = false;
        deselectCommonLimit = 0;

        deselectType = false;
        // Set to an empty string rather than null, so after a reset getDeselectTypeName returns ""
        // where a fresh instance returns null.
        deselectTypeName = "";
    }

}
