/*
 * Handles synonym menu commands for the terms selected in the main panel's dictionary detail
 * table. It collects each selected row's first-column text and its TermTableRow, then branches on
 * the command text. The new-synonym label passes the rows to the substitution table, the more
 * label opens a dialog listing every synonym with this listener attached, and any other label is
 * taken as an existing synonym name. The substitution table is repainted after each branch.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SynonymActionListener implements ActionListener {

	private MainTextMiningPanel mainTextMiningPanel;
	
	public SynonymActionListener(MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String cmdLabel = e.getActionCommand();		
		int[] selrows = mainTextMiningPanel.getDictDetailTable().getSelectedRows();
		// With nothing selected no command applies, and no repaint happens.
		if (selrows.length <= 0)
			return;
		String h[] = new String[selrows.length]; //for extra info display
		TermTableRow[] tableRows = new TermTableRow[selrows.length];
		for (int i=0; i<selrows.length; i++) 
		{	
			h[i] = (String) mainTextMiningPanel.getDictDetailTable().getValueAt(selrows[i], 0);
			tableRows[i] = mainTextMiningPanel.getDictDetailTable().getTermTableRow(selrows[i]);

		}		
		// Labels are compared with translated strings, so the match follows the current language.
		if (cmdLabel.compareTo(Translator.translate("DataViewContext_NewSyn")) == 0) { //new synonym
			mainTextMiningPanel.getSubstitutionTable().addTargetFromTmb(tableRows);
		}
		else if (cmdLabel.compareTo(Translator.translate("DataViewContext_More")) == 0) { //show all synonyms
			Vector synonyms = mainTextMiningPanel.getApi().getSynonyms();			
			MoreMenuItemsDlg dlg = new MoreMenuItemsDlg (mainTextMiningPanel.getMainFrame(), Translator.translate("DataViewContext_AllSynonyms"), Translator.translate("DataViewContext_toSynonym"), synonyms,  this);
			dlg.displayExtraInfo(Translator.translate("DataViewContext_AddTerm")+":", h);
			dlg.pack();
			dlg.setLocationRelativeTo(mainTextMiningPanel.getMainFrame());
			dlg.setVisible(true);
		}
		else { //add to synonym
			// The command text itself is used as the target synonym name, and every selected term
			// in h is added to it.
			mainTextMiningPanel.getApi().addTermToSynonym(h, cmdLabel);
		}
		mainTextMiningPanel.getSubstitutionTable().repaint();
	}
	

	
	
	

}
