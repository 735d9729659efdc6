package com.qualara.tmwb.buildnode;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;

import javax.swing.AbstractButton;

/**
 * A group of 2 mutually exclusive buttons which return a Boolean value. One of
 * the buttons returns "true" and the other returns "false".
 */
@Copyright(com.qualara.copyright.TempCopyrightHolder.WHOLE_CPYRIGHT)
public class BooleanButtonGroup extends WindowsButtonGroup
{

	private AbstractButton trueButton;

	private AbstractButton falseButton;

	public BooleanButtonGroup(AbstractButton trueButton, AbstractButton falseButton)
	{
		super();
		this.trueButton = trueButton;
		this.falseButton = falseButton;

		// Both buttons go into one group, so selecting either deselects the other; this is what
		// keeps the two states mutually exclusive.
		add(trueButton);
		add(falseButton);
	}

	/**
	 * Set which button is selected.
	 * 
	 * @param value
	 *            true to get the "true" button selected, false to get the
	 *            "false" button selected
	 */
	public void setSelected(Boolean value)
	{
		// A null value throws here when unboxed, so callers must always pass true or false.
		if (value.booleanValue())
		{
			trueButton.setSelected(true);
		}
		else
		{
			falseButton.setSelected(true);
		}
	}

	/**
	 * Find out whether the "true" button is selected.
	 * 
	 * @return true if the "true" button is selected, false otherwise
	 */
	public Boolean getSelected()
	{
		// Reports false both when the "false" button is selected and when neither button is.
		return new Boolean(trueButton.isSelected());
	}

}
