package com.qualara.tmwb.buildnode;

import com.qualara.copyright.Copyright;

import info.clearthought.layout.SingleFiledLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
* Utility methods.
* 
*/

@Copyright(com.qualara.copyright.TempCopyrightHolder.WHOLE_CPYRIGHT)
public class Utils 
{
	private static final int GAP = 5;

	/**
	* Lay out several components together in a row.
	* @return a JPanel
	*/
	public static JPanel makeRowPanel(JComponent[] comps)
	{
		// Components are placed left to right, left-aligned, with GAP pixels between them.
		SingleFiledLayout singleLayout = new SingleFiledLayout(SingleFiledLayout.ROW, SingleFiledLayout.LEFT, GAP);
		JPanel panel = new JPanel();
		panel.setLayout(singleLayout);
		for(int i = 0; i < comps.length; ++i)
		{
			panel.add(comps[i]);
		}
		return panel;
	}

	/**
	* Set the number of columns on a spinner.
	*/
	public static void setSpinnerColumns(JSpinner spinner, int numColumns)
	{
		JComponent editor = null;
		// The cast below requires the spinner to use a JSpinner.DefaultEditor or a subclass; a
		// custom editor throws ClassCastException.
		editor = spinner.getEditor();
		((JSpinner.DefaultEditor)editor).getTextField().setColumns(numColumns);
	}
}
