package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A Find toolbar for the EditConfigFiles panel and TLA Source View
 */
@Copyright("\r\n" + "\r\n"
        + "Licensed Materials - Property of Example\r\n" + "\r\n"
        + "Example Products: Text Analytics\r\n" + "\r\n"
        + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Example Corp.\r\n" + "\r\n")
public class EditFindToolBar extends FindToolBar {

    private JTextArea textcomp;
    private int lastLoc;
    /**
     * Holds either an EditConfigFilesPanel or a TLASourceViewPanel. Replace and the not-found
     * dialog dispatch on its runtime type.
     */
    private JPanel panel;// EditConfigFilesPanel or TLASourceViewPanel

    public EditFindToolBar(MainTextMiningPanel TMPanel,
                           EditConfigFilesPanel.MyTextArea textcomp, EditConfigFilesPanel panel) {
        super(TMPanel, true);
        this.textcomp = textcomp;
        this.panel = panel;
        replaceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                replaceActionPerformed();
            }
        });
    }

    public EditFindToolBar(MainTextMiningPanel TMPanel,
                           JTextArea textcomp, TLASourceViewPanel panel) {
        super(TMPanel, true);
        this.textcomp = textcomp;
        this.panel = panel;
        replaceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                replaceActionPerformed();
            }
        });
    }

    public void replaceActionPerformed() {
        if (panel instanceof EditConfigFilesPanel) {
            ((EditConfigFilesPanel) panel)
                    .doReplace((String) findComboBox.getEditor().getItem());
        } else if (panel instanceof TLASourceViewPanel) {
            ((TLASourceViewPanel) panel)
                    .doReplace((String) findComboBox.getEditor().getItem());
        }
    }

    /**
     * Flips the direction for one search, then flips it back, so a reverse find doesn't change the
     * toolbar's saved direction.
     */
    public void doFind(boolean switchDirection) {
        if (switchDirection) {
            if (upFindIsPressed)
                upFindIsPressed = false;
            else
                upFindIsPressed = true;
        }

        findButtonActionPerformed();

        if (switchDirection) {
            if (upFindIsPressed)
                upFindIsPressed = false;
            else
                upFindIsPressed = true;
        }

    }

    @Override
    protected void findButtonActionPerformed() {
        String findString = (String) findComboBox.getEditor().getItem();
        // An empty or null term returns early, so the history and the selection stay unchanged.
        if (findString == null || findString == "" || findString.length() == 0)
            return;
        findText = findString;
        updateTextComboBox(findString);
        lastLoc = 0;

        lastLoc = textcomp.getCaretPosition(); // start from current position
        if (lastLoc < 0)
            lastLoc = 0;
        String fullText = textcomp.getText();

        // Search in the selected direction
        if (upFindIsPressed)
            lastLoc = matchTextUp(fullText, findText);
        else
            lastLoc = matchText(fullText, findText);

        // On no match, each panel type shows its own not-found dialog and the caret is left where
        // it was.
        if (lastLoc < 0) {
            // Can't find match -- display dialog.
            if (panel instanceof EditConfigFilesPanel)
                ((EditConfigFilesPanel) panel).showDialog(findText);
            else if (panel instanceof TLASourceViewPanel)
                ((TLASourceViewPanel) panel).getTextAreaUtil().showDialog(
                        findText);
            return;
        }
        textcomp.requestFocus();
        // Set caret position to start of selected text and then set text
        // selection to end of selected text. This allows us to deal
        // with either forward or backward text search using a single method
        textcomp.setCaretPosition(lastLoc);
        // Setting the caret first and then moving it selects from the match start to its end,
        // whichever way the search ran.
        textcomp.moveCaretPosition(lastLoc + findText.length());
    }

    private void updateTextComboBox(String input) {
        // History is capped near maxSize entries. An existing copy of the term is removed first,
        // so re-searching moves it to the top instead of duplicating it.
        int maxSize = 8, nextPoint = maxSize - 1;
        // Just guarantees that no duplicate strings exist in the list
        findComboBox.removeItem(input);

        // If we have too many strings already, drop an old one
        if (findComboBox.getItemCount() > maxSize) {
            findComboBox.removeItemAt(nextPoint);
            findComboBox.insertItemAt(input, 0);
        } else {
            findComboBox.insertItemAt(input, 0);
        }
        findComboBox.setSelectedIndex(0);
    }

    /**
     * Forward search from lastLoc that wraps to the top of the text. It returns the match index or
     * -1, and leaves lastLoc on the result because isWholeWord reads it.
     */
    private int matchText(String textToSearch, String textToFind) {
        // When first starting, lastLoc is set to the current location of the
        // caret. This ensures if the user hits enter multiple times, the
        // search starts from the current caret position. If the pattern
        // is not found after the caret, the search starts again
        // from the beginning of the document, thus implementing the
        // wrap-around search.
        int lastLocation = lastLoc;
        // Make matching case insensitive if necessary
        if (!matchCaseIsPressed) {
            // Both strings are lowercased together so the indexes found still line up with the
            // original text used for the selection.
            textToSearch = textToSearch.toLowerCase();
            textToFind = textToFind.toLowerCase();
        }

        int lastPrevFound = -1;
        while (true) {
            // Searches from lastLoc; the caret sits at the end of a selected match, so that match
            // isn't returned again on repeated Enter.
            lastLoc = textToSearch.indexOf(textToFind, lastLoc);
            if (lastLoc < 0) {
                // Couldn't find a match, have to wrap around to beginning
                lastLoc = textToSearch.indexOf(textToFind);
                if (lastLoc < 0)
                    return -1;
                if (!isWholeWord(textToSearch, textToFind)) {
                    // A wrapped match at or past the starting caret, or a repeat of the last
                    // rejected one, means the whole document has been checked, so the loop stops
                    // instead of cycling.
                    if (lastLoc < lastLocation && lastLoc != lastPrevFound) {
                        lastPrevFound = lastLoc;
                        continue;
                    }
                    // Already checked the whole document, nothing matched
                    return -1;
                }
                return lastLoc;
            }
            if (isWholeWord(textToSearch, textToFind))
                // Found a whole word
                return lastLoc;
            // Skip forwards
            lastLoc += textToFind.length();
        }
    }

    /**
     * Backward counterpart of matchText. It also reads and updates lastLoc, and wraps to the last
     * match in the text.
     */
    private int matchTextUp(String textToSearch, String textToFind) {

        // Steps back past the current selection so the same match isn't found again. For a 3-char
        // term with caret at 10, 10-3 >= 3 holds, so the search starts at 6. Near the start, or
        // with the caret at 0, it starts from the end of the text instead.
        if ((lastLoc != 0)
                && ((lastLoc - textToFind.length()) >= textToFind.length())) {
            lastLoc = lastLoc - (textToFind.length() + 1);
        } else {
            lastLoc = textToSearch.length();
        }

        int lastLocation = lastLoc;

        // Make matching case insensitive if necessary
        if (!matchCaseIsPressed) {
            textToSearch = textToSearch.toLowerCase();
            textToFind = textToFind.toLowerCase();
        }

        int lastPrevFound = -1;
        while (true) {
            lastLoc = textToSearch.lastIndexOf(textToFind, lastLoc);
            if (lastLoc < 0) {
                // Couldn't find a match, have to wrap around to the end
                lastLoc = textToSearch.lastIndexOf(textToFind);
                if (lastLoc < 0)
                    return -1;
                if (!isWholeWord(textToSearch, textToFind)) {
                    // On wrap-around, only a match below the original start that wasn't already
                    // rejected is worth retrying. Otherwise the whole text has been scanned and -1
                    // ends the loop.
                    if (lastLoc > lastLocation && lastLoc != lastPrevFound) {
                        lastPrevFound = lastLoc;
                        continue;
                    }
                    return -1;
                }
                return lastLoc;
            }
            if (isWholeWord(textToSearch, textToFind))
                // Found a whole word
                return lastLoc;
            // Skip backwards
            lastLoc -= textToFind.length();
        }
    }

    /**
     * Reads the shared lastLoc field rather than a parameter, so lastLoc must hold the candidate
     * index before this is called.
     */
    public boolean isWholeWord(String textToSearchFinalDestination, String textToFindOriginal) {

        // This method returns true if the current position of the string
        // starting at lastLoc is a "whole word". Only letters count as
        // word characters; everything else is ignored.

        if (containsAllSpaces(textToFindOriginal))
            return true;
        // Check to match string pattern too, not just word.
        if (!matchAnyStringIsPressed) {
            // Check that last character is not a "word" character.
            // Note: a letter preceded by a literal backslash (as in "\t"
            // written out in a config file) does not count as a word character.
            if (lastLoc > 0
                    && Character.isLetter(textToSearchFinalDestination.charAt(lastLoc - 1))
                    && !(lastLoc > 1 && textToSearchFinalDestination.substring(lastLoc - 2).startsWith(
                    "\\t")))
                return false;
            if (lastLoc + textToFindOriginal.length() < textToSearchFinalDestination.length()
                    && Character.isLetter(textToSearchFinalDestination.charAt(lastLoc
                    + textToFindOriginal.length())))
                return false;
        }
        return true;
    }

    private boolean containsAllSpaces(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ')
                return false;
        }
        return true;
    }

}
