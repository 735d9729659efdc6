package com.qualara.rosetta.component;

/**
 * Codes come from count in declaration order: CONCEPT is 0 and TYPE is 1. VALUES must keep the
 * same order.
 */
public class MatchTextInEnum extends com.qualara.util.Enum {

	private static int count = 0;

	public static final MatchTextInEnum CONCEPT = new MatchTextInEnum(LabelResourceUtil.getString("MatchTextInEnum.concept")); 
	public static final MatchTextInEnum TYPE = new MatchTextInEnum(LabelResourceUtil.getString("MatchTextInEnum.type"));

	/*
	 * ALL instances must be defined before the static array.
	 */
	protected static final MatchTextInEnum[] VALUES = {CONCEPT, TYPE};

	/**
	 * Constructor, make private so no intention to use outside
	 * the class
	 * @param label the localized label key
	 */
	private MatchTextInEnum(String label) {
		// The labels are resolved through LabelResourceUtil, which runs while the class is being
		// initialised.
		super(count, label);
		count++;
	}

	/**
	 * public access to enums
	 * @return all values
	 */
	public static MatchTextInEnum[] getValues() {
		// Returns the shared array itself, so a caller that writes into it changes the values seen
		// by everyone.
		return VALUES;
	}
}
