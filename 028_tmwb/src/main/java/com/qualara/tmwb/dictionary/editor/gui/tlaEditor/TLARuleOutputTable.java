/*
 * Edits the output side of a TLA macro rule as a grid where each row is one phrase of alternating
 * cells: even columns hold terms ($n) and odd columns hold types (#n or a type name). Cells can be
 * typed in after a double click and are checked by the pattern parser, filled from a right-click
 * menu of the macro rule table's variables, filled by dropping tab-separated text, or blanked with
 * Delete. Every write goes to the TLARuleOutputTableModel, which also supplies each cell's
 * tooltip. The table also keeps a separate list of simulation output results that callers fill and
 * read.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class TLARuleOutputTable extends JTable implements DropTargetListener {
    /**
     * Taken from the model in the constructor, so the model must be a TLARuleOutputTableModel or
     * the cast fails. The popup menu reads variable names from its column 1 and their types from
     * column 2.
     */
    private TLAMacroRuleTable macroRuleTable;
    private EditTLAPatterns editTLAPatterns;
    /**
     * Filled only through setUpdateTokensOutputResults and emptied by clearTokens. Nothing else in
     * this class reads it.
     */
    private ArrayList outputResults = new ArrayList();
    private DropTarget dropTarget;
    /**
     * Only copy drops are offered, both to the DropTarget and in every accept call.
     */
    private int acceptableActions = DnDConstants.ACTION_COPY;

    /**
     * Right-click opens the variable menu. Delete clears cells. Typing in String cells goes
     * through MyTableCellEditor. The table registers itself as its own drop target.
     */
    public TLARuleOutputTable(TableModel model, EditTLAPatterns editTLAPatterns) {
        super(model);
        this.editTLAPatterns = editTLAPatterns;
        this.macroRuleTable = ((TLARuleOutputTableModel) model).getTLAMacroRuleTable();

        getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        setCellSelectionEnabled(true);
        setRowSelectionAllowed(true);
        setDefaultEditor(String.class, new MyTableCellEditor());
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a single click with the right button shows the menu. Double clicks are left
                // for the cell editor.
                if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON3) {
                    doShowTLAOutputPopupMenu(e);
                }
            }
        });
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                doKeyPressed(e);
            }
        });

        dropTarget = new DropTarget(this, acceptableActions, this, true);
    }

    public EditTLAPatterns getEditTLAPatterns() {
        return editTLAPatterns;
    }

    public void clearTokens() {
        outputResults.clear();
    }

    /**
     * Appends to the list rather than replacing it, so callers call clearTokens first if they want
     * only the new results. Passing null empties the list instead. Each element is cast to
     * TLASimulationOutputResult, so an element of any other type throws ClassCastException.
     */
    public void setUpdateTokensOutputResults(ArrayList outputResults) {
        if (outputResults == null) {
            this.outputResults.clear();
        } else {
            for (int index = 0; index < outputResults.size(); index++) {
                TLASimulationOutputResult outputResult = (TLASimulationOutputResult) outputResults
                        .toArray()[index];
                this.outputResults.add(outputResult);
            }
        }
    }

    public ArrayList getUpdateTokensOutputResults() {
        return outputResults;
    }

    private void doShowTLAOutputPopupMenu(MouseEvent e) {
        // A new menu is built on each click, so it always reflects the current macro rule
        // variables and the current selected column.
        JPopupMenu tlaOutputPopupMenu = new TLAOutputPopupMenu(this, macroRuleTable);
        tlaOutputPopupMenu.show(this, e.getX(), e.getY());
    }

    /**
     * With Delete, every selected cell in every selected row is set to "". The model stores such
     * cells as "Null". A row is then deleted only if every one of its cells is empty, null or
     * "Null".
     */
    private void doKeyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            // remove cells
            int[] selectedRows = getSelectedRows();
            int[] selectedColumns = getSelectedColumns();
            ArrayList rowsToDelete = new ArrayList();
            for (int index1 = 0; index1 < selectedRows.length; index1++) {
                int row = selectedRows[index1];
                boolean rowsToRemove = true;
                // Looks only at the columns left of the first selected column, before any cell is
                // cleared.
                for (int col = 0; col < selectedColumns[0]; col++) {
                    String value = (String) getValueAt(row, col);
                    if (value != null && value.length() != 0 && value.compareToIgnoreCase("Null") != 0) {
                        rowsToRemove = false;
                    }
                }
                // clear selected values in the row
                for (int index = 0; index < selectedColumns.length; index++) {
                    setValueAt("", row, selectedColumns[index]);
                }
                // Checks every column after the selected ones have been blanked, so columns
                // between selected columns are also checked.
                for (int col = 0; col < getColumnCount(); col++) {
                    String value = (String) getValueAt(row, col);
                    if (value != null && value.length() != 0 && value.compareToIgnoreCase("Null") != 0) {
                        rowsToRemove = false;
                    }
                }
                if (rowsToRemove) {
                    rowsToDelete.add(row);
                }
            }
            if (rowsToDelete.size() != 0) {
                TLARuleOutputTableModel model = (TLARuleOutputTableModel) getModel();
                // Rows are removed from the highest index down. Removing a lower row first would
                // shift the later rows and make the saved indices point at the wrong rows.
                for (int index = rowsToDelete.size() - 1; index >= 0 ; index --) {
                    model.removeRow((Integer)rowsToDelete.get(index));
                }
            }
        }
        // Every key press is consumed, not only Delete. This keeps JTable's own key bindings, such
        // as typing to start editing, from acting on this table.
        e.consume();
    }

    /**
     * The tooltip is the cell text with each $n or #n followed by the name from row n-1 of the
     * macro rule table. For example, with "dog" in row 0, "$1" shows "$1[dog]".
     */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
        Component comp = super.prepareRenderer(renderer, row, col);
        JComponent jcomp = (JComponent) comp;
        if (comp == jcomp) {
            String text = (String) getValueAt(row, col);
            TLARuleOutputTableModel model = (TLARuleOutputTableModel) getModel();
            String toolTips = model.addRuleInfo(text);
            jcomp.setToolTipText(toolTips);
        }
        return comp;
    }

    public void dragEnter(DropTargetDragEvent dtde) {
        // isDragOk accepts every drag, so this method, dragOver and dropActionChanged all accept
        // with the copy action.
        if (!isDragOk(dtde)) {
            dtde.rejectDrag();
            return;
        }
        dtde.acceptDrag(acceptableActions);
    }

    public void dragOver(DropTargetDragEvent dtde) {
        if (!isDragOk(dtde)) {
            dtde.rejectDrag();
            return;
        }
        dtde.acceptDrag(acceptableActions);
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
        if (!isDragOk(dtde)) {
            dtde.rejectDrag();
            return;
        }
        dtde.acceptDrag(acceptableActions);
    }

    public void dragExit(DropTargetEvent dte) {
    }

    private boolean isDragOk(DropTargetDragEvent dtde) {
        return true;
    }

    /**
     * The cell under the drop point receives the dropped text. A single token is written as it is.
     * Two tab-separated tokens use only the second one. Any other token count changes nothing.
     */
    public void drop(DropTargetDropEvent dtde) {
        Point dropPoint = dtde.getLocation();
        dtde.getDropTargetContext();
        int rowNumber = rowAtPoint(dropPoint);
        int colNumber = columnAtPoint(dropPoint);
        try {
            Transferable transferable = dtde.getTransferable();
            Object obj = transferable.getTransferData(TLAStringTransferable.plainTextFlavor);
            String str = (String) obj;
            String[] tokens = str.split("\t");
            if (tokens.length == 1) {
                // one column selected
                setValueAt(tokens[0], rowNumber, colNumber);
            } else if (tokens.length == 2) {
                // two columns selected
                if (isTermColumn(colNumber)) {
                    // In a term column the second token becomes a term and type pair across two
                    // cells. For example, "x\t3" dropped on column 0 writes "$3" to column 0 and
                    // "#3" to column 1. In a type column it writes only "#3".
                    setValueAt("$" + tokens[1], rowNumber, colNumber);
                    setValueAt("#" + tokens[1], rowNumber, colNumber + 1);
                } else {
                    setValueAt("#" + tokens[1], rowNumber, colNumber);
                }
            }
        } catch (Exception ex) {
            // Any failure, such as text that is not in the plain text flavor, rejects the drop,
            // and no cell is written.
            dtde.rejectDrop();
        }
    }

    /**
     * Columns alternate term, type, term, type, starting at column 0. The popup menu and drop both
     * rely on this parity.
     */
    private boolean isTermColumn(int colNumber) {
        return (colNumber % 2 == 0);
    }

    private boolean isTypeColumn(int colNumber) {
        return colNumber % 2 == 1;
    }

    /**
     * The selected column's parity, not the editor's own column, decides whether the text is
     * parsed as a term slot or a type slot. Errors show a dialog and return false. Warnings show a
     * dialog but still return true.
     */
    private boolean isValid(String text) {
        TLAMacroRuleParser parser = macroRuleTable.getEditTLAPatterns().getParser();
        int errcode = 0;
        if (getSelectedColumn() % 2 == 0) {
            errcode = parser.parseOutputTermSlot(text, editTLAPatterns.getCurrent());
        } else {
            errcode = parser.parseOutputTypeSlot(text, editTLAPatterns.getCurrent());
        }
        if (TLAMacroRuleParser.isError(errcode)) {
            JOptionPane.showMessageDialog(this,
                TLAMacroRuleParser.getErrorMessage(errcode),
                Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (TLAMacroRuleParser.isWarning(errcode)) {
            JOptionPane.showMessageDialog(this,
                TLAMacroRuleParser.getErrorMessage(errcode),
                Translator.translate("Warning"), JOptionPane.WARNING_MESSAGE);
        }
        return true;
    }

    /**
     * The editor has one text field that is reused for every cell. It is resized to the cell
     * bounds each time editing starts.
     */
    private class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor {
        JComponent component = new JTextField();

        public boolean isCellEditable(EventObject anEvent) {
            boolean eventResult;
            // Editing starts only from a double click. Key and other non-mouse events never start
            // editing.
            eventResult = (anEvent instanceof MouseEvent) ? ((MouseEvent) anEvent).getClickCount() == 2 : false;
            return eventResult;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                int rowIndex, int vColIndex) {
            Rectangle rect = table.getCellRect(rowIndex, vColIndex, true);
            ((JTextField) component).setSize(rect.getSize());
            ((JTextField) component).setText((String) value);
            return component;
        }

        public Object getCellEditorValue() {
            return ((JTextField) component).getText();
        }

        /**
         * If the parser reports an error, this returns false, so the editor stays open with the
         * text unchanged. Nothing is written to the model until the text passes the check.
         */
        public boolean stopCellEditing() {
            String text = (String) getCellEditorValue();
            if (!isValid(text)) {
                return false;
            }
            return super.stopCellEditing();
        }
    }

    /**
     * Handles the variable items of the popup menu. The action command, such as "$2", is written
     * to the selected cell.
     */
    private class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent actionEvent) {
            String term = actionEvent.getActionCommand();
            int column = getSelectedColumn();
            int row = getSelectedRow();
            getModel().setValueAt(term, row, column);
            // When the current macro is a rule and a term was picked, the matching type reference
            // is written to the next column. For example, "$2" in column 2 also puts "#2" in
            // column 3.
            if (editTLAPatterns.getCurrent().isRule() && term.startsWith("$")) {
                term = term.replace('$', '#');
                getModel().setValueAt(term, row, column + 1);
            }
        }
    }

    /**
     * Handles the type items of the popup menu. The two type list labels open a selection dialog.
     * Any other command is written as it is into the selected cell.
     */
    private class MyTypeActionListener implements ActionListener {
        TLARuleOutputTable table;
        public MyTypeActionListener(TLARuleOutputTable table) {
            this.table = table;
        }
        public void actionPerformed(ActionEvent actionEvent) {
            String term = actionEvent.getActionCommand();
            if (term.compareTo(Translator.translate("TLAEditor.MoreTypes")) == 0 ||
                term.compareTo(Translator.translate("TLAEditor.TypesMenuItem")) == 0 ) {
                doTypes(term);
            } else {
                int column = getSelectedColumn();
                int row = getSelectedRow();
                getModel().setValueAt(term, row, column);
            }
        }

        /**
         * The choices are the names returned by getListOfTypes(true). This listener is passed to
         * the dialog as its action listener.
         */
        private void doTypes(String str) {
            Iterator iterator = editTLAPatterns.getListOfTypes(true).iterator();
            Vector choices = new Vector();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                choices.add(name);
            }
            // The dialog title depends on which menu item was clicked: "MoreTypes" gets the
            // "AllMoreTypes" title, and any other item gets "AllTypes".
            MoreMenuItemsDlg dlg = new MoreMenuItemsDlg(
                    Utils.getFrame(table),
                    (str.compareTo(Translator.translate("TLAEditor.MoreTypes")) == 0) ? Translator
                            .translate("TLAEditor.AllMoreTypes") : Translator
                            .translate("TLAEditor.AllTypes"), Translator
                            .translate("TLAEditor.SelectType"), choices, this, false);
            dlg.pack();
            dlg.setHelpString("textmining/tmwb/tla_editor_rules.htm");
            dlg.setLocationRelativeTo(Utils.getFrame(table));
            dlg.setVisible(true);
        }
    }

    private class TLAOutputPopupMenu extends JPopupMenu {

        TLAOutputPopupMenu(JTable outputTable, JTable macroRuleTable) {
            ArrayList variables = new ArrayList();
            ArrayList variableTypes = new ArrayList();
            TableModel model = macroRuleTable.getModel();
            // Column 1 of the macro rule table holds variable names and column 2 holds their
            // types. Rows without a name are skipped, and each name keeps the type of its own row
            // ("" when it has none), so the two lists stay the same length.
            for (int i = 0; i < model.getRowCount(); i++) {
                String str = (String) model.getValueAt(i, 1);
                if (str != null && str.length() != 0) {
                    variables.add(str);
                    str = (String) model.getValueAt(i, 2);
                    variableTypes.add(str == null ? "" : str);
                }
            }
            // With no column selected the menu stays empty, even though the variable lists were
            // already built.
            int selectedColumn = outputTable.getSelectedColumn();
            if (selectedColumn == -1)
                return;
            // Items are numbered by their position among the named rows, starting at 1. For
            // example, with names in rows 0 and 2, those rows become $1 and $2.
            String prefix = (isTermColumn(selectedColumn)) ? "$" : "#";
            ActionListener actionListener = new MyActionListener();
            TLAMacroRuleData data = editTLAPatterns.getCurrent();
            for (int index = 0; index < variables.size(); index++) {
                // Term columns always list the variables. Type columns list them only when the
                // current macro is a rule.
                if (isTermColumn(selectedColumn) || data.isRule()) {
                    // show vars
                    String str = prefix + (index + 1) + " --> " + (String) variables.get(index);
                    JMenuItem menuItem = new JMenuItem(str);
                    menuItem.setActionCommand(prefix + (index + 1));
                    // Optional variables are listed but cannot be picked.
                    if (TLAMacroRuleParser.isOptional((String) variableTypes.get(index)))
                        menuItem.setEnabled(false);
                    menuItem.addActionListener(actionListener);
                    add(menuItem);
                }
            }

            // Type columns also get one entry that opens the type list. Rule macros show it below
            // a separator, labelled "MoreTypes". Other macros show it alone, labelled
            // "TypesMenuItem".
            if (isTypeColumn(selectedColumn)) {
                if (data.isRule()) {
                    addSeparator();
                    JMenuItem menuItem = new JMenuItem(Translator.translate("TLAEditor.MoreTypes"));
                    menuItem.setActionCommand(Translator.translate("TLAEditor.MoreTypes"));
                    menuItem.addActionListener(new MyTypeActionListener((TLARuleOutputTable) outputTable));
                    add(menuItem);
                } else {
                    JMenuItem menuItem = new JMenuItem(Translator.translate("TLAEditor.TypesMenuItem"));
                    menuItem.setActionCommand(Translator.translate("TLAEditor.TypesMenuItem"));
                    menuItem.addActionListener(new MyTypeActionListener((TLARuleOutputTable) outputTable));
                    add(menuItem);
                }
            }
        }
    }

}
