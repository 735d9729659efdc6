/*
 * Pairs buttons with string values by index across two parallel arrays: setSelected selects the
 * button at the value's index, and getSelected returns the value of the selected button.
 */
package com.qualara.tmwb.buildnode;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;

import javax.swing.AbstractButton;

/**
 * A group of mutually exclusive buttons which correspond to enum values.
 */
@Copyright(com.qualara.copyright.TempCopyrightHolder.WHOLE_CPYRIGHT)
public class EnumButtonGroup extends WindowsButtonGroup
{

	public EnumButtonGroup(AbstractButton[] buttons, String[] values)
	{
		this.buttons = buttons;
		this.values = values;

		for (int i = 0; i < this.buttons.length; ++i)
		{
			add(buttons[i]);
		}
	}

	public void setSelected(String value)
	{
		// With no match, found stays 0, so the first button is selected; a value listed twice
		// selects its first position.
		int found = 0;
		for (int i = 0; i < values.length; ++i)
		{
			if (values[i].equals(value))
			{
				found = i;
				break;
			}
		}
		buttons[found].setSelected(true);
	}

	public String getSelected()
	{
		for (int i = 0; i < buttons.length; ++i)
		{
			if (buttons[i].isSelected())
			{
				return values[i];
			}
		}
		return null;
	}

	private AbstractButton[] buttons = null;

	private String[] values = null;

}
