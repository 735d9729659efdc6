/*
 * A tab pane that moves keyboard focus to one of two tables held by the given MainTextMiningPanel
 * each time the selected tab changes. The constructor stores the panel and registers the inner
 * listener, and the listener asks the panel for a table on every change event, so the panel's
 * table getters are called whenever a tab is switched.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class SynonymOptionalTabbedPane extends JTabbedPane {
	public static final int SYNONYM_TABLE = 0;
	public static final int OPTIONAL_TABLE = 1;

	private MainTextMiningPanel mainTextMiningPanel;

	public SynonymOptionalTabbedPane(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
		addChangeListener(new MyChangeListener());
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
	class MyChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			// Only index 0 leads to the substitution table; every other value, including -1 when
			// no tab is selected, takes the suffix table branch.
			if (SynonymOptionalTabbedPane.this.getSelectedIndex() == SYNONYM_TABLE)
				mainTextMiningPanel.getSubstitutionTable().requestFocus();
			else
				mainTextMiningPanel.getSuffixTable().requestFocus();
		}
	}

}
