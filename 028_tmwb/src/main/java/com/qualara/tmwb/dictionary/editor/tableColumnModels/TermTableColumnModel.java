/*
 * Configures the six columns of a dictionary term table and commits the edits made in them. The
 * constructor builds combo-box editors and renderers whose column layout depends on whether the
 * panel language is "jp", then attaches a sort-on-click header listener and one cell-editor
 * listener per edited column. The term-column listener turns a finished edit into either a new
 * term (the entry cell in row 0) or a renamed existing term, rejecting duplicates and refreshing
 * the dictionary tree; the force and match listeners fire a library-changed event and redraw the
 * model. setComboBoxForTypes fills the type, emotion and library combos from the tree's type nodes
 * and re-attaches the type-column listeners each time it runs. Losing focus on the term text
 * editor stops editing, so a half-typed term goes through the same commit path.
 */
package com.qualara.tmwb.dictionary.editor.tableColumnModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ComboBoxTypeRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.DictTableColumnTermRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ForceTermRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MatchComboBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MatchTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright(
        "\r\n" +
                "\r\n" +
                "Licensed Materials - Property of Example Corp.\r\n" +
                "\r\n" +
                "Example Products: Text Analytics\r\n" +
                "\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n" +
                "\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                "Schedule Contract with Example Corp.\r\n" +
                "\r\n"
)
public class TermTableColumnModel implements FocusListener {
    /**
     * Table whose editors and header this object configures; every listener reads the current edit
     * row, edit column, previous value and undo state from it rather than from the events.
     */
    private JTableBean table = null;
    /**
     * Editor combo for the type column (column 4 outside "jp", column 3 under "jp"); created in
     * initCells and refilled by setComboBoxForTypes.
     */
    private JComboBox typeCellCombo;
    /**
     * Match-column editor, created only outside "jp" and seeded with the default generic matches.
     */
    private JComboBox matchCellCombo;
    /**
     * Emotion-type editor for column 4; created only under "jp", and only the "jp" branches touch
     * it.
     */
    private JComboBox emotionTypeCellCombo;
    private JComboBox dictApplyCellCombo;
    /**
     * Library editor for column 5 under "jp", filled with the current project's library names in
     * setComboBoxForTypes.
     */
    private JComboBox libraryCellCombo;


    private MainTextMiningPanel mainTextMiningPanel = null;
    /**
     * Editor component of the term column, kept so removeEditListeners can detach the focus
     * listener; it is stored even when it is not a JTextField and no listener was added.
     */
    private Component comp; //set and unset listener


    /**
     * Order matters: initCells creates the combos and column editors that setCellListeners later
     * fetches with getCellEditor, so listeners must be attached after it.
     */
    public TermTableColumnModel(DefaultTableColumnModel tcm, JTableBean table, MainTextMiningPanel mainTextMiningPanel) {
        this.table = table;
        this.mainTextMiningPanel = mainTextMiningPanel;
        initCells(tcm);
        setMouseTableListener(table);
        setCellListeners();
    }

    /**
     * After this call, losing focus no longer commits the term edit. A second call does nothing
     * because comp is cleared.
     */
    public void removeEditListeners() {
        if (comp != null)
            comp.removeFocusListener(this);
        comp = null;
    }

    /**
     * Each branch strips listeners from the columns it is about to wire before adding new ones, so
     * building the model again on the same table leaves one listener per editor. The "jp" layout
     * has no match column, so doMatchColumn runs only outside "jp".
     */
    private void setCellListeners() {
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            doForceColumn();
            doMatchColumn();
            removeTypeColumnListeners();
            doTypeColumn();
        } else {
            doForceColumn();
            removeTypeColumnJPListeners();
            doEmotionTypeColumnJP();
            doTypeColumnJP();
        }
    }

    private void removeTermColumnListeners() {
        // Row 0 is passed only to reach the column's editor; the cast assumes the term column's
        // editor is a DefaultCellEditor. Every listener is removed, not just this object's, so a
        // second instance cannot stack commit handlers.
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 0);
        CellEditorListener[] cells = dce.getCellEditorListeners();
        for (int i = 0; i < cells.length; i++)
            dce.removeCellEditorListener(cells[i]);
    }

    //remove the listeners so only one listener added---for cell where a jcombo box is in
    private void removeTypeColumnListeners() {
        // Column 4 is the type column outside "jp"; doTypeColumn re-adds a single listener
        // afterwards.
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 4);
        CellEditorListener[] cells = dce.getCellEditorListeners();
        for (int i = 0; i < cells.length; i++)
            dce.removeCellEditorListener(cells[i]);
    }

    private void removeTypeColumnJPListeners() {
        // Under "jp" the type column is 3 and the emotion column is 4; both are cleared before
        // doTypeColumnJP and doEmotionTypeColumnJP each add one listener back.
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 3);
        CellEditorListener[] cells = dce.getCellEditorListeners();
        for (int i = 0; i < cells.length; i++)
            dce.removeCellEditorListener(cells[i]);
        DefaultCellEditor dce1 = (DefaultCellEditor) table.getCellEditor(0, 4);
        CellEditorListener[] cells1 = dce1.getCellEditorListeners();
        for (int i = 0; i < cells1.length; i++)
            dce1.removeCellEditorListener(cells1[i]);
    }

    /**
     * Adds a listener without removing earlier ones, so callers clear the column first. Whether
     * the edit ends or is cancelled, it only sets the table's can-not-edit flag back to true.
     */
    private void doTypeColumn() {
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 4);
        dce.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }

            public void editingCanceled(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }
        });
    }

    /**
     * Same flag reset as doTypeColumn, applied to the "jp" type column 3.
     */
    private void doTypeColumnJP() {
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 3);
        dce.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }

            public void editingCanceled(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }
        });
    }

    /**
     * Clears column 2's listeners itself, so repeated calls keep exactly one.
     */
    private void doMatchColumn() {
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 2);
        CellEditorListener[] cells = dce.getCellEditorListeners();
        for (int i = 0; i < cells.length; i++)
            dce.removeCellEditorListener(cells[i]);

        dce.addCellEditorListener(new CellEditorListener() { //records undo and notifies on match change
            public void editingStopped(final ChangeEvent ce) {
                table.setCanNotEdit(true);
                // The ChangeEvent carries no position, so the edited row comes from the table.
                int selectedRow = table.getEditRow();
                TermTableRow sourceTtr = ((DetailTableModel) table.getModel()).getTermTableRow(selectedRow);
                // Records the row with the value held before the edit so the match change can be
                // undone.
                table.setUndo(sourceTtr, table.getPreviousEditValue(), 2);
                // The event source here is this anonymous listener, not the column model.
                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, sourceTtr.getTerm().getLibrary()));
                ((DetailTableModel) table.getModel()).fireTableDataChanged();
            }

            public void editingCanceled(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }
        });
    }

    private void doForceColumn() {
        // Column 1 is the force column in both layouts, so this runs for either language; like
        // doMatchColumn it clears old listeners first, but it records no undo entry.
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 1);
        CellEditorListener[] cells = dce.getCellEditorListeners();
        for (int i = 0; i < cells.length; i++)
            dce.removeCellEditorListener(cells[i]);

        dce.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(final ChangeEvent ce) {
                table.setCanNotEdit(true);
                int selectedRow = table.getEditRow();
                TermTableRow sourceTtr = ((DetailTableModel) table.getModel()).getTermTableRow(selectedRow);
                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, sourceTtr.getTerm().getLibrary()));
                ((DetailTableModel) table.getModel()).fireTableDataChanged();

            }

            public void editingCanceled(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }
        });
    }

    private void doEmotionTypeColumnJP() {
        // Column 4 is the emotion column only under "jp"; outside "jp" it is the type column, so
        // this must be called only from the "jp" branches.
        DefaultCellEditor dce = (DefaultCellEditor) table.getCellEditor(0, 4);
        dce.addCellEditorListener(new CellEditorListener() {
            public void editingStopped(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }

            public void editingCanceled(ChangeEvent ce) {
                table.setCanNotEdit(true);
            }
        });
    }

    /**
     * Column indices are fixed: outside "jp" 0 term, 1 force, 2 match, 3 M/D, 4 type, 5
     * dictionary; under "jp" 0 term, 1 force, 2 dictionary apply, 3 type, 4 emotion, 5 library.
     * Columns given no setCellEditor call keep the table's default editor, which the casts
     * elsewhere assume is a DefaultCellEditor.
     */
    private void initCells(DefaultTableColumnModel tcm) {
        //remove old listeners of the term column so they are not added twice
        removeTermColumnListeners();
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            typeCellCombo = new JComboBox();
            typeCellCombo.setRenderer(new ComboBoxTypeRenderer());
            typeCellCombo.setEditable(false);

            matchCellCombo = new JComboBox(MainTextMiningPanel.defaultGenericMatches);
            matchCellCombo.setRenderer(new MatchComboBoxRenderer());
            matchCellCombo.setEditable(false);

            // Attaches the term commit listener only after removeTermColumnListeners has cleared
            // the column, leaving one listener on it.
            setCellListener((DefaultCellEditor) table.getCellEditor(0, 0));

            int totalColW = tcm.getTotalColumnWidth();
            int termColWidth = totalColW * 4;

            TableColumn thisColumn = tcm.getColumn(0); //term
            thisColumn.setCellRenderer(new DictTableColumnTermRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(230);

            thisColumn = tcm.getColumn(1); //Force
            thisColumn.setCellRenderer(new ForceTermRenderer());
            thisColumn.setPreferredWidth(15);

            thisColumn = tcm.getColumn(2); //Match
            thisColumn.setCellEditor(new DefaultCellEditor(matchCellCombo));
            thisColumn.setCellRenderer(new MatchTextRenderer());
            thisColumn.setPreferredWidth(180);

            thisColumn = tcm.getColumn(3); //M/D
            thisColumn.setCellRenderer(new GenericCheckBoxRenderer());
            // M/D gets a maximum width rather than a preferred one, so it can shrink but never
            // grows past 100 pixels.
            thisColumn.setMaxWidth(100);

            thisColumn = tcm.getColumn(4); //Type
            thisColumn.setCellEditor(new DefaultCellEditor(typeCellCombo));
            thisColumn.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(160);

            thisColumn = tcm.getColumn(5); //Dictionary
            thisColumn.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(160);

            // The header uses ForceTermRenderer as its default renderer in both layouts.
            table.getTableHeader().setDefaultRenderer(new ForceTermRenderer());
        } else {
            typeCellCombo = new JComboBox();
            typeCellCombo.setRenderer(new ComboBoxTypeRenderer());
            typeCellCombo.setEditable(false);

            emotionTypeCellCombo = new JComboBox();
            emotionTypeCellCombo.setRenderer(new ComboBoxTypeRenderer());
            emotionTypeCellCombo.setEditable(false);

            libraryCellCombo = new JComboBox();
            libraryCellCombo.setRenderer(new ComboBoxTypeRenderer());
            libraryCellCombo.setEditable(false);

            dictApplyCellCombo = new JComboBox(MainTextMiningPanel.defaultDictApply);
            dictApplyCellCombo.setRenderer(new ComboBoxTypeRenderer());
            dictApplyCellCombo.setEditable(false);

            setCellListener((DefaultCellEditor) table.getCellEditor(0, 0));

            int totalColW = tcm.getTotalColumnWidth();
            int termColWidth = totalColW * 4;

            TableColumn thisColumn = tcm.getColumn(0); //term
            thisColumn.setCellRenderer(new DictTableColumnTermRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(150);

            thisColumn = tcm.getColumn(1); //Force
            thisColumn.setCellRenderer(new ForceTermRenderer());
            thisColumn.setPreferredWidth(15);

            thisColumn = tcm.getColumn(2); //Dictionary Apply
            thisColumn.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(150);

            thisColumn = tcm.getColumn(3); //Type
            thisColumn.setCellEditor(new DefaultCellEditor(typeCellCombo));
            thisColumn.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(150);

            thisColumn = tcm.getColumn(4); //Emotion
            thisColumn.setCellEditor(new DefaultCellEditor(emotionTypeCellCombo));
            thisColumn.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(150);

            thisColumn = tcm.getColumn(5); //Library
            thisColumn.setCellEditor(new DefaultCellEditor(libraryCellCombo));
            thisColumn.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            thisColumn.setPreferredWidth(150);

            table.getTableHeader().setDefaultRenderer(new ForceTermRenderer());
        }
    }

    /**
     * Wires the commit logic for the term column. When the editor's component is a text field,
     * this object also listens for its focus loss so that clicking away commits the edit through
     * focusLost.
     */
    private void setCellListener(DefaultCellEditor dce) {
        comp = dce.getComponent();
        if (comp instanceof JTextField) {
            comp.addFocusListener(this);
        }
        dce.addCellEditorListener(new CellEditorListener() {
            // Runs on every stop of the term editor. It returns early when the table has no edit
            // position or no temporary editor, and the value is cast to String, so the term editor
            // must yield text.
            public synchronized void editingStopped(ChangeEvent ce) {
                table.setCanNotEdit(true);

                int row = table.getEditRow();
                int col = table.getEditColumn();
                TableCellEditor tce = table.getTempTableCellEditor();
                if (row < 0 || col < 0 || tce == null)
                    return;//cell was never selected
                // Trimming turns a value of only spaces into an empty string, which editNewRow and
                // editRow both treat as nothing to commit.
                String newString = ((String) tce.getCellEditorValue()).trim();
                if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                    // Under "jp" the text passes through JapaneseCharConversion before any
                    // duplicate check sees it.
                    newString = JapaneseCharConversion.halfandFullWidthConversion(newString);
                }
                // Row 0, column 0 is the entry cell for a new term; any other cell is an edit of
                // an existing row and is handled only while the table marks a row as being edited.
                if (row == 0 && col == 0) {
                    editNewRow(newString, row);//coming from editing cell editor
                } else if (table.getRowBeingEdited()) {//should be editing a row and not be editing new row
                    editRow(col, newString);
                }
            }

            // Clears the row-being-edited flag first, so a second stop event for the same edit
            // fails the check in editingStopped and is ignored.
            private void editRow(int col, String newString) {
                table.setRowBeingEdited(false);
                TermTableRow sourceTtr = table.getPreviousTermTableRow();//row being edited
                if (col == 0) {//we are editing the term
                    // The comparison ignores case, so when element 0 and the saved value differ
                    // only in case, for example "Apple" and "apple", the edit is dropped without
                    // an undo entry.
                    if (((String) sourceTtr.elementAt(0)).equalsIgnoreCase((String) table.getPreviousEditValue()))
                        return;//did not change term
                    // Puts the old term back before validating, so the empty and duplicate exits
                    // below leave the row holding its original term.
                    sourceTtr.setElementAt(table.getPreviousEditValue(), 0);
                    if (newString.length() == 0) {//empty term keeps the previous one
                        return;
                    }
                    // Checks newString against terms of the row's type; on a match the warning is
                    // shown, the detail table reloaded and the old term kept.
                    if (mainTextMiningPanel.getDictTree().checkDupTermSameType(newString, sourceTtr)) {
                        showDuplicateDialog(newString);
                        mainTextMiningPanel.getDictTree().updateDetailTable(true);
                        return;
                    }
                    // From here the rename is committed: the term is registered in the table's
                    // hash under its type, forced-term handling runs, listeners learn that the
                    // library changed, and the model and detail table are redrawn.
                    sourceTtr.setElementAt(newString, 0);
                    table.addTermToHashTable(sourceTtr.getTerm(), sourceTtr.getTerm().getType());//term/type was edited
                    mainTextMiningPanel.getDictTree().handleForcedTerm(sourceTtr);
                    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, sourceTtr.getTerm().getLibrary()));
                    ((DetailTableModel) table.getModel()).fireTableDataChanged();
                    mainTextMiningPanel.getDictTree().updateDetailTable(true);
                }
                // Reached for every column other than 0 and for a committed term change; the entry
                // carries the value from before the edit.
                table.setUndo(sourceTtr, table.getPreviousEditValue(), 0);
            }

            // Cancelling the term editor does nothing, not even the can-not-edit reset the other
            // columns perform.
            public void editingCanceled(ChangeEvent ce) {
            }
        });
    }

    /**
     * Commits text typed into the new-term cell of row 0. Empty text or a duplicate within the
     * same type only reloads the detail table, which returns the table to its editable state.
     */
    private void editNewRow(String newString, int row) {
        table.setStartEditing(false);
        if (newString.length() == 0) {
            mainTextMiningPanel.getDictTree().updateDetailTable(true);
            return;//just updateDetailTable tells it to go back to editable mode
        }
        // Writes through the table so the cell redraws, then also sets element 0 of the model's
        // row so the duplicate check sees the new text.
        table.setValueAt(newString, row, 0);// just to do redraw so that you see a cell update, not really canceling
        TermTableRow tempRow = ((DetailTableModel) (table.getModel())).getTermTableRow(row);
        tempRow.setElementAt(newString, 0);
        if (mainTextMiningPanel.getDictTree().checkDupTermSameType(tempRow)) {
            showDuplicateDialog(newString);
            mainTextMiningPanel.getDictTree().updateDetailTable(true);
            return;//just updateDetailTable tells it to go back to editable mode
        }

        // A row with no type node is not typed or added to the tree; it only gets the reload at
        // the end.
        if (tempRow.getTypeNode() != null) {
            DefaultMutableTreeNode theTypeNode = table.getTypeTreeNodeFromTTR(tempRow);

            // Outside "jp" the row's type node is shown in column 4, the term adopts that node's
            // type, and the row is added to the tree node and the hash.
            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                table.setValueAt(theTypeNode, row, 4);
                ((DetailTableModel) (table.getModel())).getTermTableRow(row).setTypeNode(theTypeNode);
                TypeNodeData data = (TypeNodeData) theTypeNode.getUserObject();
                ((DetailTableModel) (table.getModel())).getTermTableRow(row).getTerm().changeType(data.getType());
                table.addRowToDefaultMutableTreeNode(tempRow, row, true);
                table.addTermToHashTable(tempRow.getTerm(), tempRow.getTerm().getType());
            } else {
                // Under "jp" a sense type is replaced by the library's empty type node, so that a
                // sense type can end up in the emotion column instead of the type column.
                DefaultMutableTreeNode theTypeNode1 = table.getTypeTreeNodeFromTTR(tempRow);
                TypeNodeData data = (TypeNodeData) theTypeNode1.getUserObject();
                ProjType theType = data.getType();

                if (theType.isSense()) {
                    theTypeNode1 = new DefaultMutableTreeNode(" ");
                    TypeNodeData data1 = mainTextMiningPanel.getDictTree().getEmptyTypeNode(theType.getLibrary());
                    theTypeNode1.setUserObject(data1);
                    theType = data1.getType();
                }
                // Example: a new term under sense type S first has S swapped for the empty type;
                // if that type's name is a single space, S's node goes to emotion column 4 and the
                // empty node to type column 3. A non-sense type with a real name goes straight to
                // column 3 with no emotion set.
                if (theType.getTypeName().equalsIgnoreCase(" ")) {
                    table.setValueAt(theTypeNode, row, 4);
                    ((DetailTableModel) (table.getModel())).getTermTableRow(row).setEmotionTypeNode(theTypeNode);
                    TypeNodeData data2 = (TypeNodeData) theTypeNode.getUserObject();
                    ((DetailTableModel) (table.getModel())).getTermTableRow(row).getTerm().changeEmotionType(data2.getType());
                    table.setValueAt(theTypeNode1, row, 3);
                    ((DetailTableModel) (table.getModel())).getTermTableRow(row).setTypeNode(theTypeNode1);
                    ((DetailTableModel) (table.getModel())).getTermTableRow(row).getTerm().changeType(theType);
                    table.addRowToDefaultMutableTreeNode(tempRow, row, true);
                    table.addTermToHashTable(tempRow.getTerm(), tempRow.getTerm().getType());
                } else {
                    table.setValueAt(theTypeNode, row, 3);
                    ((DetailTableModel) (table.getModel())).getTermTableRow(row).setTypeNode(theTypeNode);
                    TypeNodeData data3 = (TypeNodeData) theTypeNode.getUserObject();
                    ((DetailTableModel) (table.getModel())).getTermTableRow(row).getTerm().changeType(data3.getType());
                    table.addRowToDefaultMutableTreeNode(tempRow, row, true);
                    table.addTermToHashTable(tempRow.getTerm(), tempRow.getTerm().getType());
                }
            }
        }
        // Every path past the checks ends by reloading the detail table and returning focus to the
        // edit row.
        mainTextMiningPanel.getDictTree().updateDetailTable(true);//just updateDetailTable tells it to go back to editable mode
        table.setFocusToEditRow();
    }

    private void showDuplicateDialog(String newString) {
        // The message is the translated warning followed by the term in quotes, for example the
        // warning text then "cat" in quotes.
        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                Translator.translate("DuplicatesNotAllowedInSameLibrary") + " " + "\"" + newString + "\"",
                Translator.translate("WarningDuplicateTerm"), JOptionPane.WARNING_MESSAGE);
    }

    private void setMouseTableListener(JTableBean table) {
        // Only MyMouseListener instances are removed, so other header listeners stay while
        // repeated construction keeps a single sorter.
        JTableHeader th = table.getTableHeader();
        MouseListener[] ml = th.getMouseListeners();
        for (int i = 0; i < ml.length; i++)
            if (ml[i] instanceof MyMouseListener)
                th.removeMouseListener(ml[i]);
        th.addMouseListener(new MyMouseListener());
        // Column indices are fixed throughout this class, so dragging columns into another order
        // must be blocked.
        table.getTableHeader().setReorderingAllowed(false);//you can not rearrange column order
    }

    /**
     * Clears the type-column listeners and combos, rebuilds the choices from the dictionary tree's
     * type nodes, and re-adds the listeners at the end.
     */
    public void setComboBoxForTypes() { //fill in the type combo boxes each time you view them
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
            removeTypeColumnListeners();
        else
            removeTypeColumnJPListeners();
        typeCellCombo.removeAllItems();
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
        
            emotionTypeCellCombo.removeAllItems();
            libraryCellCombo.removeAllItems();
        }
        // Nodes are collected from the tree's first row down, with TYPE_ONLY passed through to
        // putNodesIntoVector.
        TreePath tp = mainTextMiningPanel.getDictTree().getPathForRow(0);
        final int TYPE_ONLY = 2;
        Vector<DefaultMutableTreeNode> fillInTypes = (Vector<DefaultMutableTreeNode>) mainTextMiningPanel.getDictTree().putNodesIntoVector(tp, false, TYPE_ONLY);

        // Keeps the first node of each name, ignoring case: for [A, B, a] the pass for A scans
        // from the end and removes a, giving [A, B]. Any later duplicate of node i lies after i,
        // so removing it never shifts i, and scanning k downwards keeps unscanned indices valid.
        for (int i = 0; i < fillInTypes.size(); i++) {//eliminate duplicates in different libraries
            DefaultMutableTreeNode defaultTempNode = fillInTypes.elementAt(i);
            String tempNodeStr = ((TypeNodeData) defaultTempNode.getUserObject()).getName();
            for (int k = fillInTypes.size() - 1; k >= 0; k--) {
                DefaultMutableTreeNode tempDefaultTempNode = fillInTypes.elementAt(k);
                TypeNodeData tempData = (TypeNodeData) tempDefaultTempNode.getUserObject();
                String tempStr = tempData.getName();
                if (tempNodeStr.equalsIgnoreCase(tempStr) && i != k)
                    fillInTypes.removeElementAt(k);
            }
        }
        DefaultMutableTreeNode parNode = table.getTypeTreeNode();
        // With no type node selected the method returns here, leaving the combos emptied and the
        // type-column listeners removed until the next call.
        if (parNode == null)
            return; //no type node selected
        TypeNodeData parentData = (TypeNodeData) parNode.getUserObject();

        // The blank entry is built from the empty type of the selected type's library and is the
        // first choice in both "jp" lists.
        DefaultMutableTreeNode newEmptyTermNode = new DefaultMutableTreeNode(" ");
        TypeNodeData dataEmpty = mainTextMiningPanel.getDictTree().getEmptyTypeNode(parentData.getLibrary());
        newEmptyTermNode.setUserObject(dataEmpty);

        Vector<String> typesOfType = new Vector<String>();
        typesOfType.add(newEmptyTermNode.toString());

        Vector<String> emotionTypes = new Vector<String>();
        emotionTypes.add(newEmptyTermNode.toString());
        for (int j = 0; j < fillInTypes.size(); j++) {
            DefaultMutableTreeNode defaultTempNode = fillInTypes.elementAt(j);
            TypeNodeData data = (TypeNodeData) defaultTempNode.getUserObject();
            ProjType theProjType = data.getType();

            // Sense types feed the emotion list and all others the type list; both lists are used
            // only under "jp".
            if (theProjType.isSense()) {
                emotionTypes.add(defaultTempNode.toString());
            }
            else {
                typesOfType.add(defaultTempNode.toString());
            }
            
        }

        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            // Outside "jp" the combo holds the deduplicated tree nodes themselves and gets no
            // blank entry, while the "jp" combos hold strings.
            typeCellCombo.setModel(new DefaultComboBoxModel<DefaultMutableTreeNode>(fillInTypes));
            doTypeColumn();
        } else {
            typeCellCombo.setModel(new DefaultComboBoxModel<String>(typesOfType));
            emotionTypeCellCombo.setModel(new DefaultComboBoxModel<String>(emotionTypes));

            Project currentProject = mainTextMiningPanel.getProject();
            Vector<String> libraryNames = new Vector<String>();

            // Without a project the library combo is left empty.
            if (null != currentProject) {
            	
                Vector<ProjectLibrary> libraries = currentProject.getLibraries();
                
                for (int i=0; i < libraries.size(); ++i) {
                	ProjectLibrary pLib = libraries.elementAt(i);
                    String libName = pLib.getLibraryName();
                    libraryNames.add(libName);
                	
                }
            }
            
            libraryCellCombo.setModel(new DefaultComboBoxModel<String>(libraryNames));

            // Re-adds the listeners that removeTypeColumnJPListeners cleared at the start of this
            // method.
            doTypeColumnJP();
            doEmotionTypeColumnJP();
        }
    }

    public void focusGained(FocusEvent e) {
    }

    /**
     * Commits a term edit when its text field loses focus. It acts only while a cell is editing
     * and either an existing row is being edited or the last row is; stopCellEditing then fires
     * editingStopped in the listener from setCellListener.
     */
    public void focusLost(FocusEvent e) {
        if (!table.isEditing())//not editing a cell
            return;
        if (table.getRowBeingEdited() || table.isEditingLastRow()) {//should be a cell editor showing
            TableCellEditor tce = table.getTempTableCellEditor();
            if (tce != null)
                tce.stopCellEditing();
        }
    }

    @Copyright(
            "\r\n" +
                    "\r\n" +
                    "Licensed Materials - Property of Example Corp.\r\n" +
                    "\r\n" +
                    "Example Products: Text Analytics\r\n" +
                    "\r\n" +
                    "(C) Copyright Example Corp. 2003, 2011\r\n" +
                    "\r\n" +
                    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                    "Schedule Contract with Example Corp.\r\n" +
                    "\r\n"
    )
    class MyMouseListener implements MouseListener {
        /**
         * A header click sorts by the clicked column; columnAtPoint gives -1 for a point past the
         * last column, and that value is passed to sortTable as it is.
         */
        public void mouseClicked(MouseEvent event) {//sort table
            JTableHeader th = (JTableHeader) event.getComponent();
            int columnNumber = th.columnAtPoint(event.getPoint());
            ((JTableBean) th.getTable()).sortTable(columnNumber);
        }

        /**
         * The remaining mouse events are ignored; only clicks sort.
         */
        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }
    }
}
