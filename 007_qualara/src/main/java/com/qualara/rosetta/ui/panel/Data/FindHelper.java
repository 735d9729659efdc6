/*
 * Runs an incremental text search over the cells of a DataViewTable and remembers where the last
 * match was, so each find call resumes from there. resetFindIfDifferent should run before find. It
 * compares the new text and options with the stored ones, moves the start cell to the selection or
 * a table corner, and stores the options. find then walks down each column, wrapping to the next
 * column, and searches the cell text with its lines joined. On a hit, scrollAndSelect selects the
 * match inside the cell editor. Text and option combinations that scanned the table without a hit
 * stay cached in notFoundMap until reset replaces it.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

import java.util.HashSet;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class FindHelper {

    /**
     * Supplies the cell values, selection, row and column counts and the cell editor used to
     * highlight a match.
     */
    private DataViewTable table;

    /**
     * An empty or null value counts as a new search in isNewFindText, and find's loop stops
     * without matching when it is empty.
     */
    private String findStr = "";
    /**
     * Offset of the first match of the current search; -1 until one is found, and set to 0 once a
     * cell is passed without a match.
     */
    private int startCharPos = -1;
    /**
     * With currentCol, the cell where the next find starts; -1 until calculateCurrentRow places
     * it.
     */
    private int currentRow = -1;
    private int currentCol = -1;
    private int currentLineNo = 0;
    /**
     * Forward, the index where indexOf starts in the current cell. Backward, one past the highest
     * allowed match start, where 0 means the end of the text and -1 means the rest of the cell is
     * skipped.
     */
    private int currentCharPos = 0;

    private boolean forward = true;
    private boolean caseSensitive = false;
    /**
     * When false, a match must have no letter or digit directly before or after it.
     */
    private boolean matchAnyString = true;
    /**
     * Holds NotFoundTextInfo keys for combinations that already failed, so later finds return
     * false without scanning; lookups depend on that class's equals and hashCode.
     */
    private HashSet notFoundMap = new HashSet();

    FindHelper(DataViewTable table) {
        this.table = table;
    }

    /**
     * @return Returns the currentRow.
     */
    public int getCurrentRow() {
        return currentRow;
    }

    /**
     * @return Returns the currentCol.
     */
    public int getCurrentCol() {
        return currentCol;
    }

    /**
     * @return Returns the currentCharPos.
     */
    public int getCurrentCharPos() {
        return currentCharPos;
    }

    public String getText() {
        return findStr;
    }

    /**
     * Remove the cache of the text not found map.
     */
    public void reset() {
        // Also returns every position field to its start value, so the next resetFindIfDifferent
        // treats any text as new and repositions from the selection.
        notFoundMap = new HashSet();
        findStr = "";
        currentRow = -1;
        currentCol = -1;
        currentCharPos = 0;
        currentLineNo = 0;
        startCharPos = -1;
    }

    /**
     * Reset the find parameters if it is different from the current one.
     * 
     * @param findText
     *            The text to find
     * @param bForward
     *            whether the find will be going forward or previous.
     * @param bCaseSensitive
     *            whether the find is case sensitive
     * @param bMatchAnything
     *            whether the find will match any string rather than whole words only.
     * @param cCharPos
     *            the position of the first match in current view.
     */
    public void resetFindIfDifferent(String findText, boolean bForward, boolean bCaseSensitive, boolean bMatchAnything, int cCharPos) {
        // Both checks compare against the stored fields, so they must run before those fields are
        // overwritten below.
        boolean isNewFindString = isNewFindText(findText);
        boolean hasParamChanged = hasSearchParamChanged(bForward, bCaseSensitive, bMatchAnything);

        // Repositions when the search changed or a cell is selected; otherwise the position left
        // by the previous find is kept, so repeated finds continue past the last match.
        calculateCurrentRow(isNewFindString, hasParamChanged);

        if (isNewFindString || hasParamChanged) {
            findStr = findText;
            startCharPos = -1;
            currentLineNo = 0;
            currentCharPos = 0;
            // A non-negative cCharPos starts the search at that offset in the start cell instead
            // of 0.
            if (cCharPos > -1) {
                currentCharPos = cCharPos;
                startCharPos = cCharPos;
            }
        }
        // The options are stored on every call, not only when they changed.
        forward = bForward;
        caseSensitive = bCaseSensitive;
        matchAnyString = bMatchAnything;
    }

    /**
     * Moves the search position to the selected cell, or to the first (or last, when searching backwards) cell if
     * nothing is selected.
     */
    private void calculateCurrentRow(boolean isNewFindString, boolean hasParamChanged) {
        // JTable returns -1 for both when nothing is selected.
        int selRow = table.getSelectedRow();
        int selCol = table.getSelectedColumn();

        if (isNewFindString || hasParamChanged || (selRow >= 0 && selCol >= 0)) {
            if (forward) {
                // Forward with no selection starts at cell 0,0; backward starts at the last cell,
                // e.g. row 4, column 2 in a 5-row, 3-column table.
                currentRow = selRow == -1 ? 0 : selRow;
                currentCol = selCol == -1 ? 0 : selCol;
            } else {
                currentRow = selRow == -1 ? table.getRowCount() - 1 : selRow;
                currentCol = selCol == -1 ? table.getColumnCount() - 1 : selCol;
            }
        }
    }

    private boolean hasSearchParamChanged(boolean bForward, boolean bCaseSensitive, boolean bMatchAnything) {
        return forward != bForward || caseSensitive != bCaseSensitive || matchAnyString != bMatchAnything;
    }

    private boolean isNewFindText(String findText) {
        // An empty or null stored text always counts as new, so the first search after reset
        // repositions.
        return findStr == null || findStr.length() == 0 || findStr.equals(findText) == false;
    }

    public boolean find() {
        // A text that already failed with the same case and whole-word options returns false at
        // once, without scanning.
        boolean notFoundInPreviousSearch = notFoundMap.contains(new NotFoundTextInfo(findStr, caseSensitive, matchAnyString));
        table.getRowCount();
        table.getColumnCount();
        if (notFoundInPreviousSearch || table.getRowCount() == 0 || table.getColumnCount() == 0)
            return false;
        int foundPos = -1;
        // The limit of rows times columns plus one lets the scan come back to the start cell once,
        // at offset 0, so matches before the start offset are reached; a 4-by-2 table allows 9
        // visits.
        for (int cellsSearched = 0; cellsSearched < table.getRowCount() * table.getColumnCount() + 1; cellsSearched++) {
            Object obj = table.getValueAt(currentRow, currentCol);
            String[] targetTextCollection = getTargetTextCollection(obj);
            // Only the first element goes through table.parseHTML; later elements of a String
            // array are appended unchanged after newlines.
            StringBuffer targetText = targetTextCollection.length == 0 ? new StringBuffer("")
                    : new StringBuffer(table.parseHTML(targetTextCollection[0]));
            // currentLineNo counts newlines before the match and is used by scrollAndSelect on the
            // categories column.
            currentLineNo = 0;
            for (int index = 1; index < targetTextCollection.length; index++) {
                targetText.append("\n");
                targetText.append(targetTextCollection[index]);
            }

            StringBuffer text = new StringBuffer(findStr);
            if (text == null || text.length() == 0)
                break;
            // Lowercasing both the cell text and the search text makes the search ignore case.
            if (caseSensitive == false) {
                targetText = new StringBuffer(targetText.toString().toLowerCase());
                text = new StringBuffer(text.toString().toLowerCase());
            }
            if (forward) {
                // Starts at currentCharPos; after a match, incrementCurrentPos moves it forward,
                // so the next call finds the following occurrence.
                foundPos = targetText.indexOf(text.toString(), currentCharPos);
                // Counting newlines before the match gives the index of the array element that
                // holds it; a match at offset 0 leaves the count at 0.
                if (foundPos > 0 && targetTextCollection.length > 0) {
                    for (int i = 0; i < foundPos; i++) {
                        if (targetText.charAt(i) == '\n')
                            currentLineNo++;
                    }
                }
            }
            else if (currentCharPos != -1) {
                // Backward, 0 means search from the end; otherwise only starts below
                // currentCharPos qualify, e.g. 10 allows starts up to 9.
                int pos = currentCharPos == 0 ? targetText.length() - 1 : currentCharPos - 1;
                foundPos = targetText.lastIndexOf(text.toString(), pos);
                if (foundPos > 0 && targetTextCollection.length > 0) {
                    for (int i = 0; i < foundPos; i++) {
                        if (targetText.charAt(i) == '\n')
                            currentLineNo++;
                    }
                }
            }

            // For whole words, a match at either end of the text has no neighbour on that side;
            // the IndexOutOfBoundsException is swallowed, so that side counts as a boundary.
            if (foundPos > -1 && matchAnyString == false) {
                char after;
                char before;
                boolean okBefore = true;
                boolean okAfter = true;
                try {
                    after = targetText.charAt(foundPos + text.length());
                    if (Character.isLetterOrDigit(after))
                        okAfter = false;
                }
                catch (IndexOutOfBoundsException e) {
                }
                try {
                    before = targetText.charAt(foundPos - 1);
                    if (Character.isLetterOrDigit(before))
                        okBefore = false;
                }
                catch (IndexOutOfBoundsException e) {
                }
                if (okBefore == false || okAfter == false) {
                    // keep looking further in the same cell
                    currentCharPos = forward ? foundPos + 1 : (foundPos == 0 ? -1 : foundPos);
                    foundPos = -1;
                    // Retries within the same cell do not use up the visit limit.
                    cellsSearched--;
                    continue;
                }
            }

            if (foundPos > -1) {
                // scrollAndSelect highlights from this offset and then moves it on through
                // incrementCurrentPos.
                currentCharPos = foundPos;
                if (startCharPos == -1)
                    startCharPos = foundPos;
                scrollAndSelect();
                return true;
            }
            else {
                if (startCharPos == -1) // and we start the found from the
                    startCharPos = 0; // beginning then

                // No match here, so move to the next cell and restart at offset 0.
                updateCurrentPositions();
            }
        }
        boolean found = foundPos >= 0;
        if (found == false) {
            // Only a search that ends without a hit is cached.
            saveNotFoundText();
        }
        return found;
    }

    private void saveNotFoundText() {
        notFoundMap.add(new NotFoundTextInfo(findStr, caseSensitive, matchAnyString));
    }

    /**
     * A String array is used as is, a String or Integer becomes a one-element array, and any other
     * value, including null, becomes an empty array.
     */
    private String[] getTargetTextCollection(Object obj) {
        String[] targetTextCollection = new String[0];
        if (obj instanceof String[]) {
            targetTextCollection = (String[]) obj;
        }
        else if (obj instanceof String) {
            targetTextCollection = new String[1];
            targetTextCollection[0] = (String) obj;
        }
        else if (obj instanceof Integer) {
            targetTextCollection = new String[1];
            targetTextCollection[0] = String.valueOf(((Integer) obj).intValue());
        }
        return targetTextCollection;
    }

    /**
     * Updates the row, col and char pos of the search.
     */
    private void updateCurrentPositions() {
        // Forward goes down a column; after the last row it wraps to row 0 of the next column, and
        // from the last column to column 0. Backward mirrors this upward and leftward. E.g. in a
        // 3-by-2 table, forward from 2,1 goes to 0,0. Backward also resets to 0, which the
        // backward search reads as the end of the text.
        if (forward) {
            if (currentRow == table.getRowCount() - 1) {
                // move to first row
                currentRow = 0;
                if (currentCol == table.getColumnCount() - 1)
                    currentCol = 0;
                else
                    currentCol++;
                currentCharPos = 0;
            }
            else {
                currentRow++;
                currentCharPos = 0;
            }
        }
        else {
            if (currentRow == 0) {
                // move to last row
                currentRow = table.getRowCount() - 1;
                if (currentCol == 0)
                    currentCol = table.getColumnCount() - 1;
                else
                    currentCol--;
                currentCharPos = 0;
            }
            else {
                currentRow--;
                currentCharPos = 0;
            }
        }
    }

    private void scrollAndSelect() {
        int currentRow = getCurrentRow();
        int currentCol = getCurrentCol();
        // Scrolls only when the cell is not already visible, so a visible match does not move the
        // view.
        if (DataViewUtil.isCellVisible(table, currentRow, currentCol) == false)
            DataViewUtil.scrollToCenter(table, currentRow, currentCol);
        ListSelectionModel selectionModel = table.getSelectionModel();
        // Clears the old selection and allows row and column selection, so changeSelection selects
        // only the matched cell.
        selectionModel.clearSelection();
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        table.changeSelection(currentRow, currentCol, false, false);
        // The cast below requires this cell's editor component to be a JTextComponent.
        table.editCellAt(currentRow, currentCol);

        TableCellEditor cellEditor = table.getCellEditor(currentRow, currentCol);

        Object obj = table.getValueAt(currentRow, currentCol);

        // Asking the editor for its component loads the cell value into it, so the offsets below
        // refer to the editor's text.
        JTextComponent txtComponent = (JTextComponent) cellEditor.getTableCellEditorComponent(table, obj, false, currentRow, currentCol);
        String findStr = getText();
        int currentPos = getCurrentCharPos();

        String[] targetTextCollection = new String[0];
        if (obj instanceof String[])
            targetTextCollection = (String[]) obj;
        else if (obj instanceof String) {
            targetTextCollection = new String[1];
            targetTextCollection[0] = (String) obj;
        }
        else if (obj instanceof Integer) {
            targetTextCollection = new String[1];
            targetTextCollection[0] = String.valueOf(((Integer) obj).intValue());
        }

        StringBuffer targetText = new StringBuffer(targetTextCollection[0]);
        for (int index = 1; index < targetTextCollection.length; index++) {
            targetText.append("\n");
            targetText.append(targetTextCollection[index]);
        }
        // The editors' carets become visible on focus gain, so focusing the component lets the
        // selection show.
        txtComponent.requestFocusInWindow();
        table.getDisplaySettings().getColumnName(currentCol);
        int catCol = table.getDisplaySettings().getColumnNumber(DisplaySettings.CATEGORIES_COL_NAME);
        // In the categories column the whole matching line is selected: currentLineNo picks the
        // line, and its first occurrence gives the offsets. E.g. in the text a, newline, bc with
        // currentLineNo 1, offsets 2 to 4 are selected.
        if (currentCol == catCol) {
            String combineCategoryCats = txtComponent.getText();
            String[] cats = combineCategoryCats.split("\\n");
            if (cats.length != 0 && cats.length > currentLineNo) {
                String matchFoundCategory = cats[currentLineNo];
                int iPos = combineCategoryCats.indexOf(matchFoundCategory);
                txtComponent.select(iPos, iPos + matchFoundCategory.length());
            }
        }
        else {
            // Other columns select only the matched characters.
            txtComponent.select(currentPos, currentPos + findStr.length());
        }

        // Moves past the match so the next find call continues after it.
        incrementCurrentPos();

    }

    /**
     * Forward adds the search length, e.g. a match of cat at 5 gives 8. Backward subtracts one,
     * e.g. 5 becomes 4 and the next search allows starts up to 3. Values of 0 or 1 become -1, so
     * find skips the rest of the cell.
     */
    public void incrementCurrentPos() {
        if (forward) {
            currentCharPos += findStr.length();
        }
        else {
            currentCharPos = currentCharPos <= 1 ? -1 : currentCharPos - 1;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class NotFoundTextInfo {
        public String text;

        private Boolean caseSensitive;

        private Boolean matchAnyString;

        public NotFoundTextInfo(String text, boolean bCaseSensitive, boolean bMatchAnything) {
            this.text = text;
            caseSensitive = new Boolean(bCaseSensitive);
            matchAnyString = new Boolean(bMatchAnything);
        }

        /*
         * Equal if the text, the case senstivity, and match anything string options are the same. Safeguard to make sure we are not just caching the text only. Otherwise, if the user
         * is searching for a text with a different case senstivity, it would just return not found when in actual fact, it is not.
         */
        @Override
        public boolean equals(Object obj) {
            return isTextEqual((NotFoundTextInfo) obj) && isParamEqual((NotFoundTextInfo) obj);
        }

        private boolean isParamEqual(NotFoundTextInfo obj) {
            return caseSensitive.equals(obj.caseSensitive) && matchAnyString.equals(obj.matchAnyString);
        }

        private boolean isTextEqual(NotFoundTextInfo obj) {
            // A null text on either side never compares equal, so a null search text is never
            // found in the cache.
            if (text != null && obj.text != null) {
                return text.equals(obj.text);
            }
            else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // A null text adds 0; the flags add their Boolean hash codes with weights 1 and 2, so
            // the two options affect the bucket.
            int textCode = (text != null) ? text.hashCode() : 0;
            return textCode + caseSensitive.hashCode() * 1 + matchAnyString.hashCode() * 2;
        }

    }

}
