/*
 * Stores the output phrases for TLARuleOutputTable, with each row kept as one string whose cells
 * are joined by a literal backslash-t. Every cell read splits that string, and every cell write
 * rebuilds it, padding so that cells come in term/type pairs. While listening to the macro rule
 * table's model, it renumbers the $n and #n references in every row when macro rows are inserted
 * or deleted. It also builds tooltip text by appending variable names to those references. In rule
 * mode, writing the last row appends a fresh empty row, so there is always a row to type into.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class TLARuleOutputTableModel extends AbstractTableModel implements TableModelListener {
    /**
     * Holds one string per phrase row. This is the same Vector passed to the constructor, so edits
     * are visible to whoever created it.
     */
    Vector<String> fRows;
    private Vector columns;
    private TLAMacroRuleTable macroRuleTable;

    TLARuleOutputTableModel(Vector rows, Vector columns, TLAMacroRuleTable macroRuleTable) {
        this.columns = columns;
        this.fRows = rows;
        this.macroRuleTable = macroRuleTable;
    }

    public TLAMacroRuleTable getTLAMacroRuleTable() {
        return macroRuleTable;
    }
    
    public int getColumnCount() {
        return columns.size();
    }

    public int getRowCount() {
        return fRows.size();
    }

    public String getColumnName(int col) {
        return (String) columns.elementAt(col);
    }

    public Class getColumnClass(int col) {
        return String.class;
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    /**
     * The split pattern matches a backslash followed by 't', not a tab character. An empty cell
     * reads as "Null". A column past the end of the row, or any cell of an empty row, reads as
     * null.
     */
    public Object getValueAt(int row, int col) {
        // each row is one string whose cells are separated by a literal "\t"
        String[] tokens = fRows.elementAt(row).split("\\\\t");
        if (tokens.length > col && fRows.elementAt(row).length() != 0) {
            if (tokens[col].length() == 0) {
                return "Null";
            }
            return tokens[col];
        }
        return null;
    }

    public void setValueAt(Object aValue, int row, int col) {
        // Null values and out-of-range rows are ignored without any error.
        if (aValue == null || row > fRows.size() - 1)
            return;
        String value = (String) aValue;
        String row1 = fRows.elementAt(row);
        // Don't set a null row with a null value
        if (value.length() == 0 && row1.length() == 0)
            return;
        String[] tokens = fRows.elementAt(row).split("\\\\t");
        // A column inside the row replaces that token. A column past the end is appended below
        // instead.
        if (col < tokens.length) {
            tokens[col] = value;
        }
        int index = 0;
        String value1 = "";
        
        for (index = 0; index < tokens.length; index++) {
            if (index != 0)
                value1 += "\\t";
            // Cells left empty are stored as "Null", so setting "" on an existing cell stores
            // "Null".
            if (tokens[index].length() == 0) {
                value1 += "Null";
            } else {
                value1 += tokens[index];
            }
        }
        // fill in nulls in cells we skipped over
        if (col >= tokens.length && value.length() != 0) {
            for (; index < col; index++) {
                value1 += "\\tNull";
            }
            value1 += "\\t";
            value1 += value;
            index++;
        }
        // An odd cell count gets a trailing "Null" type cell. For example, setting "$1" on an
        // empty row gives "$1\tNull".
        if (index % 2 == 1) {
            value1 += "\\tNull";
        }
        fRows.setElementAt(value1, row);
        
        // Only rule macros grow the table. Writing any cell of the last row adds a new empty row
        // after it.
        if (macroRuleTable.getData().isRule() && row == getRowCount() - 1) {
            // keep an empty row at the end
            fRows.add(new String(""));
        }
        fireTableDataChanged();
    }

    /**
     * Rewrites each $n or #n as the same text followed by "[" + the value at row n-1, column 1, of
     * the macro rule table. For example, "#1 eats $2" becomes "#1[cat] eats $2[fish]". A prefix
     * with no digits is copied as it is.
     */
    public String addRuleInfo(String text) {
        //"#1[name1] eats $1 #2[name2] in $2 #3[name3] at $3 #4[name4] production rule"
        StringBuffer str = new StringBuffer("");
        for (int index = 0; text != null && index < text.length(); index++) {
            char c = text.charAt(index);
            switch (text.charAt(index)) {
            case '#':
            case '$':
                char ch = c;
                str.append(ch);
                index++;
                String value = new String("");
                int columnIndex = 0;
                while (index < text.length()) {
                    char c1 = text.charAt(index);
                    // Stepping back one character lets the outer loop's increment land on the
                    // first non-digit, so that character is copied normally.
                    if (c1 < '0' || c1 > '9') {
                        index--;
                        break;
                    }
                    str.append(c1);
                    value += c1;
                    index++;
                }
                if (value.length() != 0) {
                    columnIndex = Integer.valueOf(value).intValue();
                    str.append('[');
                    str.append(macroRuleTable.getValueAt(columnIndex - 1, 1));
                    str.append(']');
                }
                break;
            default:
                str.append(c);
                break;
            }
        }
        return str.toString();
    }
    
    /**
     * Drops every "[...]" section. An unmatched '[' drops the rest of the text.
     */
    public String removeRuleInfo(String text) {
        //"#1[name1] eats $1 #2[name2] in $2 #3[name3] at $3 #4[name4] production rule"
        StringBuffer str = new StringBuffer("");
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            switch (text.charAt(index)) {
            case '[':
                // skip ahead to next ']'
                index++;
                while (index < text.length() && text.charAt(index) != ']') {
                    index++;
                }
                // The outer loop's increment then skips the ']' itself, so neither bracket is
                // kept.
                break;
            default:
                str.append(c);
                break;
            }
        }
        return str.toString();
    }
    
    /**
     * Only events from the macro rule table's model are handled. Any such event repaints this
     * table, but only row inserts and deletes change the stored text.
     */
    public void tableChanged(TableModelEvent tableModelEvent) {
        if (tableModelEvent.getSource() instanceof TLAMacroRuleTableModel) {
            int row = tableModelEvent.getFirstRow();
            if (tableModelEvent.getType() == TableModelEvent.DELETE || tableModelEvent.getType() == TableModelEvent.INSERT ) {
                for (int index = 0; index < fRows.size(); index++) {
                    // There is a row for each phrase.
                    String phrase = fRows.elementAt(index);
                    // Macro rows are 0-based, while references are 1-based, hence row + 1.
                    fRows.setElementAt(synch(phrase, row + 1, tableModelEvent.getType() == TableModelEvent.DELETE), index);
                }
            }
            fireTableDataChanged();
        }
    }

    /**
     * Renumbers references at or above the changed position. Insert at position 2 turns "$1 $2"
     * into "$1 $3". Delete at position 2 turns "$1 $2 $3" into "$1 $ $2".
     */
    private String synch(String phrase, int row, boolean bDelete) {
        //"#1[name1] eats $1 #2[name2] in $2 #3[name3] at $3 #4[name4] production rule"
        StringBuffer str = new StringBuffer("");
        for (int index = 0; index < phrase.length(); index++) {
            char c = phrase.charAt(index);
            switch (phrase.charAt(index)) {
            case '#':
            case '$':
                char ch = c;
                index++;
                String value = new String("");
                int columnIndex = 0;
                while (index < phrase.length()) {
                    char c1 = phrase.charAt(index);
                    if (c1 < '0' || c1 > '9') {
                        index--;
                        break;
                    }
                    value += c1;
                    index++;
                }
                str.append(ch);
                if (value.length() != 0) {
                    columnIndex = Integer.valueOf(value).intValue();
                    if (columnIndex >= row) {
                        if (bDelete) {
                            // deleting
                            if (columnIndex == row) {
                                // A reference to the deleted variable keeps only its "$" or "#"
                                // prefix, and its number is dropped.
                                break;
                            }
                            columnIndex--;
                        } else {
                            // inserting
                            columnIndex++;
                        }
                    }
                    str.append(columnIndex);
                }
                break;
            default:
                str.append(c);
                break;
            }
        }
        return str.toString();
    }
    
    /**
     * Rule macros remove the row and report that single row as deleted. Other macros keep the row
     * count and set the first row to "".
     */
    public void removeRow(int row) {
        if (macroRuleTable.getData().isRule()) {
            fRows.removeElementAt(row);
            int maxRow = row;
            fireTableRowsDeleted(row, maxRow);
        } else {
            // Don't remove
            fRows.set(0, "");
            fireTableDataChanged();
        }
    }
}
