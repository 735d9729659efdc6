package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * Text Match Operators Enum - only AND and OR.
 * 
 * 
 */
@Copyright("\r\n\r\n" + 
"Licensed Materials - Property of Example Company\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Company 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Company.\r\n" + 
"\r\n")

public class TextMatchOperatorEnum extends com.qualara.util.Enum {

    // the next value.
    private static int count = 0;


    /**
     * The codes come from count in declaration order, AND as 0 and OR as 1. VALUES and JSONLabels
     * must follow that same order.
     */
    public static final TextMatchOperatorEnum AND = new TextMatchOperatorEnum(LabelResourceUtil.getString("TextMatchOperatorsEnum.and"));
    public static final TextMatchOperatorEnum OR = new TextMatchOperatorEnum(LabelResourceUtil.getString("TextMatchOperatorsEnum.or"));

    /**
     * Indexed by code, both here and in getInstance.
     */
    protected final static TextMatchOperatorEnum[] VALUES =
        new TextMatchOperatorEnum[]{AND, OR};
    /**
     * Indexed by getCode. Reordering this array or the constants above breaks the JSON labels.
     */
    protected final static String[] JSONLabels = 
        new String[] {"and", "or"};

    private TextMatchOperatorEnum(String label) {
        // Reads count before incrementing it, so each constant gets a distinct code starting at 0.
        super(count, label);

        count += 1;
    }
   
    /**
     * Returns this enum value as the label to be used in the JSON import/export.
     * (Has to be something a little more byte formatted than just the i18n-ed)
     * @return the JSON label.
     */
    public String getJSONLabel() {
        return JSONLabels[this.getCode()];
    }
    
    /**
     * Return an array of enum values.
     * @return an array of match text operator enums.
     */
    public static TextMatchOperatorEnum[] getValues() {
        return VALUES;
    }

    /**
     * Public default constructor for the betwixt setCode so 
     * we use the i18n safe setLabel.
     */
    public TextMatchOperatorEnum() {
        // Deserializer constructor, which leaves betwixtCode at -1 until setCode is called.
        super(0, "");
    }

    /**
     * Stores the code read by the deserializer.
     * @param code
     */
    public void setCode(int code) {
        // A code outside 0..1 makes getInstance throw ArrayIndexOutOfBoundsException.
        this.betwixtCode = code;
    }

    /**
     * Override the String reader for the deserializer.
     * @param label
     */
    public void setLabel(String label) {

        // translated names might not match, 
        // as we use static fields for the values so we 
        // mostly be safe.
    }
    
    /**
     * Return an instance that returns this value.
     * @return the instance that returns this value.
     */
    public TextMatchOperatorEnum getInstance() {
        // Really lazy instantation here.
        if (this.betwixtCode == -1) {
            return this;
        }

        // Returns the shared constant for the stored code instead of this deserialized object.
        return VALUES[this.betwixtCode];
    }

    private int betwixtCode = -1;
}
