/*
 * Routes an action to the given panel's detail table so that it can change the inflection of its
 * selected terms.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

@Copyright("(C) Example Vendor")
public class InflectionActionListener implements ActionListener
{
	MainTextMiningPanel mainTextMiningPanel;
	
	public InflectionActionListener(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
	}

	// Changes the inflection of the selected terms, depending on whether
	// the command is the "check" command.
	public void actionPerformed(ActionEvent e)
	{
		final String buttonText = e.getActionCommand();
		// The flag passed on is true only when the action command equals the translated check
		// label, ignoring case; any other command gives false.
		mainTextMiningPanel.getDictDetailTable().changeInflectionForSelectedTerms(buttonText.equalsIgnoreCase(Translator.translate("JTableBeanPopupMenu_Check")));
	}
}
