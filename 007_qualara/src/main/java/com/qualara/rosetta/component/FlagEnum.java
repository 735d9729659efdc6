package com.qualara.rosetta.component;

import com.qualara.rosetta.ui.UILocale;

public class FlagEnum extends com.qualara.util.Enum {
	String fExt;

	// keep track of the last value that we used
	private static int count = 0;
	private int sortNumber = 0;
	
	public static final FlagEnum UNMARKED = new FlagEnum(" ",2);
	public static final FlagEnum FINISHED = new FlagEnum(UILocale.getLabel("Flags.finished"),1);
	public static final FlagEnum IMPORTANT = new FlagEnum(UILocale.getLabel("Flags.important"), 0);

	/*
	 * ALL instances must be defined before the static array.
	 */
	public static final FlagEnum[] VALUES = {IMPORTANT, FINISHED, UNMARKED};

	/**
	 * Constructor, make private so no intention to use outside
	 * the class
	 * @param label the localized label key
	 * @param sortNumber sort order number
	 */
	private FlagEnum(String label, int sortNumber) {
		// count must be incremented after the super call so each instance gets the next code;
		// reordering the constants above changes their codes.
		super(count, label);
		count++;
		this.sortNumber = sortNumber;
	}

	public int getSortNumber() { return sortNumber;}
}
