package com.qualara.rosetta.component;

public class MatchedTextConditionEnum extends com.qualara.util.Enum {


	// keep track of the last value that we used.
	// - Do NOT return this value externally.
	// - Only use this to assign new code numbers.
	private static int count = 0;

	/**
	 * Codes are assigned 0 to 3 in this declaration order, and both VALUES and JSONLabels are
	 * indexed by code.
	 */
	public static final MatchedTextConditionEnum CONTAINS = new MatchedTextConditionEnum(LabelResourceUtil.getString("MatchedTextConditionEnum.contains"));
	
	public static final MatchedTextConditionEnum STARTS_WITH = new MatchedTextConditionEnum(LabelResourceUtil.getString("MatchedTextConditionEnum.startsWith"));
	
	public static final MatchedTextConditionEnum ENDS_WITH = new MatchedTextConditionEnum(LabelResourceUtil.getString("MatchedTextConditionEnum.endsWith"));
	
	public static final MatchedTextConditionEnum EXACT_MATCH = new MatchedTextConditionEnum(LabelResourceUtil.getString("MatchedTextConditionEnum.exactMatch"));
	
	/*
	 * ALL instances must be defined before the static array.
	 */
	protected static final MatchedTextConditionEnum[] VALUES = {CONTAINS, STARTS_WITH, ENDS_WITH, EXACT_MATCH};
	
	/*
	 * JSON labels, indexed by code in the same order as VALUES.
	 */
	protected static final String[] JSONLabels = {"contains", "startwith", "endwith", "exact"};

	/**
	 * Constructor assigning the next code number
	 * @param label the localized label key
	 */
	public MatchedTextConditionEnum(String label) {
		// This public constructor also advances count, so creating extra instances leaves later
		// codes out of step with VALUES.
		super(count, label);
		count++;
	}

	/**
	 * Constructor with an explicit code
	 * @param code
	 */
	public MatchedTextConditionEnum(int code, String label) {
		super(code, label);
	}

	/**
	 * JSON label of this value
	 * @return the JSON label
	 */
	public String getJSONLabel() {
		// A code outside 0 to 3, as the explicit-code constructor allows, throws
		// ArrayIndexOutOfBoundsException.
		return JSONLabels[getCode()];
	}
	
	/**
	 * public access to enums
	 * @return all values
	 */
	public static MatchedTextConditionEnum[] getValues() {
		return VALUES;
	}

	//-------------------------------------------------------------
    // Bean-style accessors for serialization
    //-------------------------------------------------------------

    // dummy constructor
    public MatchedTextConditionEnum() {
        // Placeholder instance for bean-style deserialisation. Its real value is set through
        // setCode and obtained from getInstance.
        super( 0, "" );
    }
	public void setCode(int pCode) { betwixtCode = pCode;  }
	/**
	 * Ignored, because the label comes from the canonical instance that getInstance returns.
	 */
	public void setLabel(String pLabel) {}
	
    public MatchedTextConditionEnum getInstance() {
        // If no code was set, this placeholder returns itself; otherwise it returns the matching
        // constant from VALUES.
        if ( betwixtCode == -1 ) return this;
        return VALUES[betwixtCode];
    }

    private int betwixtCode = -1;

}
