package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Handles a selection of a match value: the action command is applied
 * as the new match of the terms selected in the dictionary detail table.
 */
@Copyright()
public class MatchActionListener implements ActionListener {
    MainTextMiningPanel mainTextMiningPanel;
    public MatchActionListener(MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;
    }

    public void actionPerformed(ActionEvent e) {
        String matchName = e.getActionCommand();
        // The action command carries the match name, so each menu item must set its command to the
        // match value.
        this.mainTextMiningPanel.getDictDetailTable().changeMatchForSelectedTerms(matchName);
    }
}
