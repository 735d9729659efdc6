package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public class BasicNumberSpinner extends BasicSpinner
{
	public BasicNumberSpinner(SpinnerNumberModel model, int editorSize)
	{
		super(model);

		JComponent anEditor = getEditor();
		if (anEditor instanceof JSpinner.NumberEditor)
		{
			((JSpinner.NumberEditor) anEditor).getTextField().setColumns(
					editorSize);

			DecimalFormat f = ((JSpinner.NumberEditor) anEditor).getFormat();
			// With grouping off, 12345 shows as 12345 rather than 12,345.
			f.setGroupingUsed(false);
		}
	}

	/**
	 * Sets the model for this spinner. If you attempt to pass a null model in, an IllegalArgumentException will be thrown. The model you supply must be a
	 * SpinnerNumberModel, or a ClassCastException will be thrown
	 * 
	 * @see JSpinner#setModel
	 * 
	 * @param model
	 *            (SpinnerNumberModel)
	 */
	public void setModel(SpinnerModel model)
	{
		// The cast makes a non-number model fail with ClassCastException before JSpinner sees it.
		super.setModel((SpinnerNumberModel) model);
	}
}
