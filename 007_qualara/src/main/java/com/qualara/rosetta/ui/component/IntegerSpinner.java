/*
 * A BasicNumberSpinner over a SpinnerNumberModel of ints, with a convenience constructor that
 * builds the model and passes 5 columns.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import javax.swing.SpinnerNumberModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Exampleco\r\n\r\nExampleco Products: Text Analytics\r\n\r\n(C) Copyright Exampleco 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Exampleco.\r\n\r\n") public class IntegerSpinner extends BasicNumberSpinner {

	/**
	 * SpinnerNumberModel throws IllegalArgumentException unless min <= defaultValue <= max; for
	 * example, (5, 0, 10, 1) starts at 5 and steps by 1.
	 */
	public IntegerSpinner(int defaultValue, int min, int max, int step) {
		this(new SpinnerNumberModel(defaultValue, min, max, step), 5);
	}

	public IntegerSpinner(SpinnerNumberModel model, int columns) {
		super(model, columns);
	}


}
