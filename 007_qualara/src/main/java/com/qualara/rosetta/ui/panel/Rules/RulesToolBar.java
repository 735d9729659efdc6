/*
 * Builds the fixed, non-floating toolbar of the rules panel and sends its button clicks to the
 * owning RulesPanel. The seven operator buttons share one listener type, which passes the button's
 * localized label text to the edit area's insertIntoTextArea. Undo, redo, cut, copy, paste and
 * delete share a second listener type, which tells them apart by comparing the action command with
 * the same localized labels. Each button takes its icon, tooltip and command from UILocale under
 * one key, so the key given to addBooleanButton must match the key tested in RulesToolBarListener.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.SimpleToolBar;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;

@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Example Vendor\r\n" +
        "\r\n" +
        "Example Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Vendor Inc. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Vendor Inc.\r\n" +
        "\r\n")

public class RulesToolBar extends SimpleToolBar {

    /**
     * The undo, redo and clipboard buttons are fields, unlike the operator buttons, because the
     * getters and setMenuForSelectedText change them after construction.
     */
    private JButton undoButton = new JButton();
    private JButton redoButton = new JButton();
    private JButton cutButton = new JButton();
    private JButton copyButton = new JButton();
    private JButton pasteButton = new JButton();
    private JButton deleteButton = new JButton();
    /**
     * Owning panel; both listeners get its edit area or undo manager from it on each click rather
     * than keeping their own reference.
     */
    private RulesPanel rulesPanel;

    /**
     * applicationID goes straight to SimpleToolBar; initToolBar runs last, after floating is
     * turned off and rollover highlighting is turned on.
     */
    public RulesToolBar(RulesPanel rulesPanel, int applicationID) {
        super(applicationID);
        this.rulesPanel = rulesPanel;
        setFloatable(false);
        setRollover(true);
        initToolBar();
    }

    /**
     * Adds the buttons in display order: the operator group, a divider, undo and redo, another
     * divider, then the four clipboard buttons, with two spacers at the end.
     */
    private void initToolBar() {
        // And, Or, Not, Parens, Brackets, Sequence, WildCard Buttons
        addBooleanButton(new JButton(), "RulesPanel.AND", new RulesBooleanToolBarListener());
        // Each operator button gets its own listener instance; the listener keeps no state, so
        // this acts the same as one shared instance.
        addBooleanButton(new JButton(), "RulesPanel.OR", new RulesBooleanToolBarListener());
        addBooleanButton(new JButton(), "RulesPanel.NOT", new RulesBooleanToolBarListener());
        addBooleanButton(new JButton(), "RulesPanel.PARENS", new RulesBooleanToolBarListener());
        addBooleanButton(new JButton(), "RulesPanel.Brackets", new RulesBooleanToolBarListener());
        addBooleanButton(new JButton(), "RulesPanel.Sequence", new RulesBooleanToolBarListener());
        addBooleanButton(new JButton(), "RulesPanel.WildCard", new RulesBooleanToolBarListener());
        // Separator
        addSeparator();
        // A vertical JSeparator between two spacers draws a visible divider with padding on both
        // sides.
        add(new JSeparator(javax.swing.JSeparator.VERTICAL));
        addSeparator();

        // undoButton, redoButton
        addBooleanButton(undoButton, "RulesPanel.Undo", new RulesToolBarListener());
        addBooleanButton(redoButton, "RulesPanel.Redo", new RulesToolBarListener());
        // Separator
        addSeparator();
        add(new JSeparator(javax.swing.JSeparator.VERTICAL));
        addSeparator();

        // Cut, Copy, Paste, Delete Buttons
        addBooleanButton(cutButton, "RulesPanel.Cut", new RulesToolBarListener());
        addBooleanButton(copyButton, "RulesPanel.Copy", new RulesToolBarListener());
        addBooleanButton(pasteButton, "RulesPanel.Paste", new RulesToolBarListener());
        addBooleanButton(deleteButton, "RulesPanel.Delete", new RulesToolBarListener());

        addSeparator();
        addSeparator();

    }

    /**
     * Used for every button, not only the operator ones. The action command is the localized label
     * for info, not the key, so both listeners receive the translated text. For "RulesPanel.AND",
     * for example, a click carries the label UILocale returns for that key.
     */
    private void addBooleanButton(JButton button, String info, ActionListener listener) {
        button.setIcon(UILocale.getImage(info));
        button.setToolTipText(UILocale.getTooltip(info));
        button.setActionCommand(UILocale.getLabel(info));
        button.addActionListener(listener);
        // A fixed 22 by 22 preferred size keeps every icon button square and the same size.
        button.setPreferredSize(new Dimension(22, 22));
        this.add(button);
    }

    public JButton getUndoButton() {
        return this.undoButton;
    }

    public JButton getRedoButton() {
        return this.redoButton;
    }

    /**
     * Cut, copy and delete follow the selection state; paste is not touched here, so it stays
     * usable with no selection.
     */
    protected void setMenuForSelectedText(boolean isTextSelected) {
        cutButton.setEnabled(isTextSelected);
        copyButton.setEnabled(isTextSelected);
        deleteButton.setEnabled(isTextSelected);
    }

    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of Example Vendor\r\n" +
            "\r\n" +
            "Example Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright Example Vendor Inc. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Vendor Inc.\r\n" +
            "\r\n")
    class RulesBooleanToolBarListener implements java.awt.event.ActionListener {

        /**
         * The command string is the button's localized label, so the exact text inserted into the
         * rule is whatever UILocale returns for that button's key.
         */
        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();
            rulesPanel.getEditArea().insertIntoTextArea(action);
        }
    }

    @Copyright("\r\n\r\n" +
            "Licensed Materials - Property of Example Vendor\r\n" +
            "\r\n" +
            "Example Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright Example Vendor Inc. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Vendor Inc.\r\n" +
            "\r\n")
    class RulesToolBarListener implements java.awt.event.ActionListener {

        /**
         * Each branch is a separate if rather than else-if, so every label that matches the
         * command runs its action; the labels are looked up again on each click.
         */
        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();
            if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Redo"))) {
                rulesPanel.getUndoManager().doRedo();
            }
            if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Undo"))) {
                rulesPanel.getUndoManager().doUndo();
            }
            if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Cut"))) {
                rulesPanel.getEditArea().doCut();
            }
            if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Copy"))) {
                rulesPanel.getEditArea().doCopy();
            }
            // Reads the system clipboard directly; getContents returns null when the clipboard
            // holds nothing, and then no paste happens.
            if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Paste"))) {
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                Transferable contents = clipboard.getContents(null);
                if (contents != null) {
                    rulesPanel.getEditArea().doPaste(contents);
                }
            }
            if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Delete"))) {
                rulesPanel.getEditArea().doDelete();
            }
        }
    }

}
