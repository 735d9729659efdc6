/*
 * Handles type menu commands for the terms selected in the main panel's dictionary detail table.
 * It collects the first-column text of each selected row, then branches on the command text. The
 * new-type label creates a type from those terms, and the more label opens a dialog listing every
 * type with this listener attached. Any other label is used as the name of an existing type that
 * receives the terms.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TypeActionListener implements ActionListener {

	MainTextMiningPanel mainTextMiningPanel;
	
	public TypeActionListener(MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmdLabel = e.getActionCommand();
		int[] selrows = mainTextMiningPanel.getDictDetailTable().getSelectedRows();
		// With no selection the command is ignored.
		if (selrows.length <= 0)
			return;
		String h[] = new String[selrows.length]; //for extra info display
		for (int i=0; i<selrows.length; i++) {
			h[i] = (String) mainTextMiningPanel.getDictDetailTable().getValueAt(selrows[i], 0);
		}

		// Matching uses translated labels, so the new-type and more commands are recognised in the
		// current language.
		if (cmdLabel.compareTo(Translator.translate("DataViewContext_NewType")) == 0) { //new type
			mainTextMiningPanel.getApi().createTypeFromTerm(h);			
		}
		else if (cmdLabel.compareTo(Translator.translate("DataViewContext_More")) == 0) { //show all types
			Vector types = mainTextMiningPanel.getApi().getTypes();
			MoreMenuItemsDlg dlg = new MoreMenuItemsDlg (mainTextMiningPanel.getFrame(), Translator.translate("DataViewContext_AllTypes"), "to Type:", types,  this);
			// Unlike the labels matched above, this prompt and the dialog's target label are fixed
			// English text rather than translated strings.
			dlg.displayExtraInfo("Add term:", h);
			dlg.pack();
			dlg.setLocationRelativeTo(mainTextMiningPanel.getFrame());
			dlg.setVisible(true);
		}
		else { //add to type
			mainTextMiningPanel.getApi().addTermToType(h, cmdLabel);
		}

	}

}
