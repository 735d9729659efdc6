/*
 * Edits the macro rules of a TLA dictionary in one of two views that take turns in the panel's
 * single centre cell: a form view (a TLAMacroRulePanel in a scroll pane) or a source view
 * (TLASourceViewPanel over the raw TLA text). bTLAContentView records which view is showing, and
 * switchView saves the current view before it swaps components. Saving always goes through
 * editTLAPatterns, which takes the panel's or the text's changes and then regenerates the TLA text
 * from its tree. The highlight methods switch to source view where needed and mark a line, a rule
 * name or a search hit. The add and remove buttons rebuild the form with a different number of
 * output columns, bounded by minOutputSlots and maxOutputSlots.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRulePanel;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics" + "\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011" +
        "\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
        "\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class EditTLAMacroRule extends JPanel implements HelpInfoProvider {

    // used as column sizes with TableLayout
    private static double fill = TableLayout.FILL, preferred = TableLayout.PREFERRED;
    /**
     * Read for the high-contrast check, passed to the source view, and used to rebuild the tool
     * and menu bar after each completed view switch.
     */
    MainTextMiningPanel mainTextMiningPanel;

    /**
     * Rule currently selected for editing, or null when none is selected; in source view it is
     * changed only by displayMacroRuleData, without rebuilding the form.
     */
    private TLAMacroRuleData macroRuleData = null;
    private EditTLAPatterns editTLAPatterns;

    /**
     * Column count handed to every new TLAMacroRulePanel; doChangeOutputSlots disables a button on
     * reaching a bound, which keeps the count inside minOutputSlots..maxOutputSlots.
     */
    private int currentOutputSlots = 2;
    private int minOutputSlots = 1;
    private int maxOutputSlots = 6;
    private JButton addColumnsButton, removeColumnsButton;

    private boolean bTLAContentView = false; // toggles between macro rule view and TLA source view

    private TLASourceViewPanel sourceViewPanel;
    private JTextArea tlaContentTextArea; // TLA source

    private TLAMacroRulePanel macroRulePanel = null;
    private JScrollPane macroRuleScrollPane = null;

    private Color highlightColor;

    /*
      * Constructor.
      */
    public EditTLAMacroRule(EditTLAPatterns editTLAPatterns, MainTextMiningPanel mainTextMiningPanel) {
        // In Windows high-contrast mode the system text-highlight colour replaces yellow for every
        // highlight painter created by this panel.
        highlightColor = (MainTextMiningPanel.isWinHighContrastMode() ? SystemColor.textHighlight : Color.YELLOW);
        this.editTLAPatterns = editTLAPatterns;
        this.mainTextMiningPanel = mainTextMiningPanel;
        initComponents();
    }

    public EditTLAPatterns getEditTLAPatterns() {
        return editTLAPatterns;
    }


    /*
      * Initialize the components and layout.
      */
    private void initComponents() {

        // A one-pixel border surrounds one filling cell "1, 1", and whichever view is showing is
        // always placed in that cell.
        double[][] sizes = {{1, fill, 1}, {1, fill, 1}};
        this.setLayout(new TableLayout(sizes));


        // Add Columns button
        addColumnsButton = new JButton(Translator.translate("TLAMacroRulePanel.OutputColumnsAddButton"));
        addColumnsButton.setToolTipText(Translator.translate("TLAMacroRulePanel.OutputColumnsAddButton_Tooltip"));

        addColumnsButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        // One more output column; the button is disabled once the count reaches
                        // maxOutputSlots.
                        doChangeOutputSlots(1);
                    }
                }
        );

        // Remove Columns button
        removeColumnsButton = new JButton(Translator.translate("TLAMacroRulePanel.OutputColumnsRemoveButton"));
        removeColumnsButton.setToolTipText(Translator.translate("TLAMacroRulePanel.OutputColumnsRemoveButton_Tooltip"));

        removeColumnsButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        doChangeOutputSlots(-1);
                    }
                }
        );

        // TLA content editor
        tlaContentTextArea = new JTextArea();
        // Loaded with the current TLA text so the source view has content even before the first
        // switch.
        tlaContentTextArea.setText(editTLAPatterns.getTlaContent());

        // Built now but placed in the cell only when a view switch or a highlight call moves to
        // source view.
        sourceViewPanel = new TLASourceViewPanel(editTLAPatterns, this, mainTextMiningPanel);


        // The starting form has no rule and uses the default of two output columns.
        macroRulePanel = new TLAMacroRulePanel(null, editTLAPatterns, this, currentOutputSlots);
        macroRuleScrollPane = new JScrollPane(macroRulePanel);

        this.add(macroRuleScrollPane, "1, 1");

    } // InitComponents()

    /**
     * @return the sourceViewPanel
     */
    public TLASourceViewPanel getTLASourceViewPanel() {
        return sourceViewPanel;
    }

    /**
     * @return the tlaContentTextArea
     */
    public JTextArea getTlaContentTextArea() {
        return tlaContentTextArea;
    }

    /**
     * @return the addColumnsButton
     */
    public JButton getAddColumnsButton() {
        return addColumnsButton;
    }

    /**
     * @return the removeColumnsButton
     */
    public JButton getRemoveColumnsButton() {
        return removeColumnsButton;
    }

    /**
     * A diff of 0 only re-applies the current count, which setMinOutputSlots relies on; e.g. with
     * min 1 and count 2, one remove click gives 1 == min, which disables the remove button.
     */
    private void doChangeOutputSlots(int diff) {

        currentOutputSlots += diff;

        if (macroRuleData != null && macroRuleData.isRule()) {
            // Only an actual rule is rebuilt, and passing true saves the pending edits before the
            // new panel with the new column count replaces the old one.
            displayMacroRuleData(macroRuleData, true); // macro rule has changed
        }

        addColumnsButton.setEnabled(true);
        removeColumnsButton.setEnabled(true);
        if (currentOutputSlots == minOutputSlots) removeColumnsButton.setEnabled(false);
        if (currentOutputSlots == maxOutputSlots) addColumnsButton.setEnabled(false);

    } // doChangeOutputSlots()


    /**
     * Raises the count when it falls below the new minimum (min 3 with count 2 gives 3), then
     * refreshes the form and the button states.
     */
    public void setMinOutputSlots(int slots) {
        minOutputSlots = slots;
        if (currentOutputSlots < minOutputSlots) currentOutputSlots = minOutputSlots;
        doChangeOutputSlots(0);
    }


    public boolean isbTLAContentView() {
        return bTLAContentView;
    }


    /* Display the specified TLA macro rule for editing. 
       Save the current pattern first. */
    public void displayMacroRuleData(TLAMacroRuleData newRuleData, boolean bSaveCurrent) {

        // In source view a null selection just clears the current rule.
        if (newRuleData == null && bTLAContentView) macroRuleData = null;

        // macro rule shown in TLA source view
        if (bTLAContentView && newRuleData != null) {
            // In source view, selecting a rule only moves the highlight to it; the form panel is
            // left as it is.
            highlight(newRuleData);
            macroRuleData = newRuleData;
            return;
        }

        // The old panel is saved only if a rule was showing and the caller asks for it; its result
        // is not checked here.
        if (macroRuleData != null && bSaveCurrent) macroRulePanel.save(); // save current pattern

        // The form view always gets a fresh panel, so the panel matches macroRuleData and
        // currentOutputSlots.
        remove(macroRuleScrollPane);

        macroRuleData = newRuleData;

        macroRulePanel = new TLAMacroRulePanel(newRuleData, editTLAPatterns, this, currentOutputSlots);
        macroRuleScrollPane = new JScrollPane(macroRulePanel);

        this.add(macroRuleScrollPane, "1,1");

        repaint();

    } // displayMacroRuleData()


    /**
     * Only the source view compares the edited text with the model's text; a null model text
     * counts as unchanged, and the form view always answers false here.
     */
    public boolean hasChanged() {

        if (bTLAContentView) {
            if (editTLAPatterns.getTlaContent() == null) return false;
            if (editTLAPatterns.getTlaContent().compareTo(tlaContentTextArea.getText()) != 0) return true;
            else return false;
        } else {
            return false;
        }

    }

    /*
      * Save the current pattern.
      */
    public boolean save(boolean bShowErrors) {

        if (bTLAContentView) {

            // Parses the edited text into the model; a false result stops the save before the text
            // area or the undo history is touched.
            if (!editTLAPatterns.setTlaContent(tlaContentTextArea.getText(), bShowErrors)) return false;

            // Both branches regenerate the text from the tree and write it back, so the source
            // text matches what was stored, and they reset undo so it cannot step back past the
            // save.
            editTLAPatterns.saveTlaContentFromTree();

            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
            sourceViewPanel.getTextAreaUtil().resetUndoManager();

        } else {
            // macro rule panel

            if (!macroRulePanel.save()) return false;

            editTLAPatterns.saveTlaContentFromTree();

            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
            sourceViewPanel.getTextAreaUtil().resetUndoManager();
        }

        return true;

    } // save()


    /**
     * Reloads the text area from the model, dropping any unsaved source edits.
     */
    public void setTLAContext() {
        tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
    }

    /**
     * Switches to source view if needed, then marks line iLineNr, counted from 0, from its start
     * up to its newline.
     */
    public void highlight(int iLineNr) {

        // switch to source view
        if (!bTLAContentView) {
            bTLAContentView = true;

            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
            repaint();

            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
        }

        String strTLAContent = tlaContentTextArea.getText();

        // locate the correct line nr in the TLA

        int offset = 0, i = 0;

        // Each pass moves past the next newline; e.g. "a\nbb\nc" with iLineNr 1 gives offset 2,
        // the start of "bb".
        while (i < iLineNr) {
            offset = strTLAContent.indexOf("\n", offset) + 1;
            ++i;
        }
        int startOffset = offset;
        int endOffset = strTLAContent.indexOf("\n", startOffset); // highlight end of line.

        Highlighter h = tlaContentTextArea.getHighlighter();
        Highlighter.HighlightPainter p = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
        // Earlier marks are removed so that only one region is highlighted at a time.
        h.removeAllHighlights();
        try {
            h.addHighlight(startOffset, endOffset, p);
        } catch (javax.swing.text.BadLocationException ble) {
        }

        // Update the caret position
        tlaContentTextArea.setCaretPosition(startOffset);

    } // highlight()

    /**
     * Switches to source view if needed, then marks the line that names the given rule; a null
     * rule just puts the caret at the top.
     */
    public void highlight(TLAMacroRuleData macro) {

        // Switch to TLA source view
        if (!bTLAContentView) {
            bTLAContentView = true;

            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
            repaint();

            tlaContentTextArea.setText(editTLAPatterns.getTlaContent());
        }

        if (macro == null) {
            tlaContentTextArea.setCaretPosition(0);
            return;
        }

        // Find & highlight the TLA macro rule

        String strTLAContent = tlaContentTextArea.getText();

        // A match needs the whole line "name=<name>" followed by a newline; if none is found the
        // method returns with earlier highlights still in place.
        String targetRuleName = "name=" + macro.getName() + "\n";
        int startOffset = strTLAContent.indexOf(targetRuleName);
        if (startOffset == -1) return;

        // The rule's extent runs to the next '[' after its name, or to the last character when
        // none follows.
        int endOffset = strTLAContent.indexOf('[', startOffset); // start of next rule or end of dictionary
        if (endOffset == -1) endOffset = strTLAContent.length() - 1; // end of dictionary


        Highlighter h = tlaContentTextArea.getHighlighter();
        Highlighter.HighlightPainter p = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
        h.removeAllHighlights();
        try {
            // Only the name line is marked, including its newline.
            h.addHighlight(startOffset, startOffset + targetRuleName.length(), p);
        } catch (javax.swing.text.BadLocationException ble) {
        }


        // dictionary bottom is not visible - update the visible area of the TLA content area

        if (tlaContentTextArea.getCaretPosition() > startOffset)
            tlaContentTextArea.setCaretPosition(startOffset);
        else tlaContentTextArea.setCaretPosition(endOffset);


    } // highlight()


    /**
     * Source view only: clears the marks, then marks target.length() characters at the caller's
     * offset startFrom and puts the caret there; a null target only clears.
     */
    public void highlight(String target, boolean m, int startFrom) {

        // never match case with TLA source view

        if (!bTLAContentView) return;

        String strTLAContent = tlaContentTextArea.getText();

        Highlighter h = tlaContentTextArea.getHighlighter();
        Highlighter.HighlightPainter p = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
        h.removeAllHighlights();

        if (target == null) return;

        try {
            h.addHighlight(startFrom, startFrom + target.length(), p);
        } catch (javax.swing.text.BadLocationException ble) {
        }

        tlaContentTextArea.setCaretPosition(startFrom);

    } // highlight()


    /* 
     * Highlight text in the TLA source view
     */
    public void highlight(String target, boolean m) {

        if (!bTLAContentView) return;

        String strTLAContent = tlaContentTextArea.getText();

        // find and highlight the first occurrence within this macro rule, or within the whole
        // source when no rule is selected or its name is not found

        int startPos = (macroRuleData == null) ? -1 : strTLAContent.indexOf("name=" + macroRuleData.getName());
        // e.g. "name=A\n[x]\nname=B\n" with rule A selected gives the range 0..11, which stops
        // just before "name=B".
        int endPos = (startPos == -1) ? -1 : strTLAContent.indexOf("name=", startPos + 1);
        if (startPos == -1) startPos = 0;
        if (endPos == -1) endPos = strTLAContent.length(); // last macro rule
        String subString;
        if (m) subString = strTLAContent.substring(startPos, endPos);
        else subString = strTLAContent.substring(startPos, endPos).toLowerCase();

        if (!m) target = target.toLowerCase();

        Highlighter h = tlaContentTextArea.getHighlighter();
        Highlighter.HighlightPainter p = new DefaultHighlighter.DefaultHighlightPainter(highlightColor);
        h.removeAllHighlights();

        int startPos2 = 0, lastPos = 0;
        startPos2 = subString.indexOf(target, lastPos);
        if (startPos2 != -1) {
            try {
                // The hit's offset within the substring is shifted by startPos; e.g. startPos 10,
                // hit 4, target length 3 marks 14..17.
                h.addHighlight(startPos + startPos2, startPos + startPos2 + target.length(), p);
                lastPos = startPos2 + target.length();
            } catch (javax.swing.text.BadLocationException ble) {
            }
        }

        // Only the first hit is marked; the caret lands just after it (17 in the example), or at
        // the search start when nothing matches.
        tlaContentTextArea.setCaretPosition(startPos + lastPos);

    } // highlight()


    /**
     * Puts the component for the current view back into the cell after removing the other one.
     */
    public void clear() {

        if (bTLAContentView) {
            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
        } else {
            remove(sourceViewPanel);
            add(macroRuleScrollPane, "1,1");
        }

        repaint();
    }


    public void switchView() {

        // Switch to Macro Rule view
        if (bTLAContentView) {

            String strCurrentRuleName = "";
            TLAMacroRuleData newRuleData = null;

            // The full name is remembered because save rebuilds the tree, and the rule is then
            // looked up again by that name.
            if (macroRuleData != null) strCurrentRuleName = macroRuleData.getFullName();

            // A failed parse of the source text leaves the panel in source view.
            if (!save(false)) return;

            bTLAContentView = false;

            newRuleData = editTLAPatterns.getMacroRuleData(strCurrentRuleName);
            displayMacroRuleData(newRuleData, true /* save the current macro rule */);

            // The rule was selected but no longer exists in the saved text, so the user is warned
            // that the form opens empty.
            if (strCurrentRuleName.length() != 0 && macroRuleData == null) {
                JOptionPane.showMessageDialog(Utils.getFrame(this),
                        Translator.translate("TLAMacroRulePanel.ExitSourceWarning1") + "\"" + strCurrentRuleName + "\"" + Translator.translate("TLAMacroRulePanel.ExitSourceWarning2"), Translator.translate("TLAMacroRulePanel.ExitSource"),
                        JOptionPane.WARNING_MESSAGE);
            }

            remove(sourceViewPanel);
            add(macroRuleScrollPane, "1,1");

            // Clears the source view's button states, since its text is not being edited any more.
            sourceViewPanel.getTextAreaUtil().resetButtons();

            // Switch to TLA Content view
        } else {

            // A failed form save leaves the panel in form view.
            if (!save(false)) return;

            // user may switch back without changing the macro rule
            sourceViewPanel.getTextAreaUtil().resetUndoManager();

            bTLAContentView = true;
            // bTLAContentView is already true, so highlight does not swap components itself; the
            // swap happens just below.
            highlight(macroRuleData);

            remove(macroRuleScrollPane);
            add(sourceViewPanel, "1,1");
        }

        repaint();

        // The tool and menu bar are rebuilt after each completed switch in either direction.
        mainTextMiningPanel.getMenuBar().initToolAndMenuBar();
    } // switchView()


    /**
     * The same help page is returned wherever the pointer is.
     */
    public String getHelpInfo(Point p) {
        return HelpUtils.getHelpString("textmining/tmwb/editor_tla.htm");
    }


} // class EditTLAMacroRule
