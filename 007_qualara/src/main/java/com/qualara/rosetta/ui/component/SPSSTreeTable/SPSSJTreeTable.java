package com.qualara.rosetta.ui.component.SPSSTreeTable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.model.CategoryTreeModel;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * SPSSJTreeTable is the glue and bridge between JTree and JTable.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSJTreeTable extends JTable {

    protected SPSSJTree tree;
    protected int applicationID;

    private boolean ctrlPressed = false;
    private boolean shiftPressed = false;
    /**
     * These flags are set by callers and read by the selection wrapper. By default, a rejected
     * shift range keeps its first row.
     */
    private boolean isShiftDescending = true;

    public SPSSJTreeTable(int applicationID) {
        this.applicationID = applicationID;
        setShowGrid(true);
    }


    /**
     * Installs an adapter for the given tree table model as the table model
     * and links the model to the tree.
     */
    protected void setTreeTableModel(SPSSAbstractTreeTableModel treeTableModel) {
        SPSSTreeTableModelAdapter model = new SPSSTreeTableModelAdapter(treeTableModel, tree);

        super.setModel(model);

        model.setTableHeader(getTableHeader());
        treeTableModel.setTree(tree);
    }


    /**
     * Sets the model and installs the shared selection model, renderer and editor.
     */
    protected void initTree(SPSSAbstractTreeTableModel treeTableModel) {
        // tree must already be set, because this and the calls below dereference it.
        setTreeTableModel(treeTableModel);

        // And update the Tree's selection model to be the wrapper.
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();

        // Tree and table share one selection. The table uses the list model held by the tree's
        // wrapper.
        tree.setSelectionModel(selectionWrapper);
        setSelectionModel(selectionWrapper.getListSelectionModel());

        // The tree renders and edits the tree column.
        setDefaultRenderer(SPSSTreeTableModel.class, tree);
        setDefaultEditor(SPSSTreeTableModel.class, new TreeTableCellEditorSPSS());

        // If the tree has no fixed row height, 30 is used. Through setRowHeight this also reaches
        // the tree.
        if (tree.getRowHeight() < 1) {
            setRowHeight(30);
        }
    }


    /**
     * Overriden to forward to the JTree as well.
     */
    public void updateUI() {
        super.updateUI();
        if (this.tree != null) {
            this.tree.updateUI();
        }
    }


    /**
     * Returns the editing row only while a String column is edited, otherwise -1.
     */
    public int getEditingRow() {
        // While the tree column or any non-String column is edited, this reports -1.
        return (editingColumn == -1) ? -1 :
                ((getColumnClass(editingColumn) == String.class) ?
                        editingRow : -1);
    }


    /**
     * Overriden to message super and forward the method to the tree.
     * Since the tree is not actually in the component hieachy it will
     * never receive this unless we forward it in this manner.
     */
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        // This forwards only on a difference, which matches the guard in SPSSJTree so the two
        // calls stop.
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
    }

    public SPSSJTree getTree() {
        return tree;
    }

    public void setCtrlPressed(boolean ctrlPressed) {
        this.ctrlPressed = ctrlPressed;
    }

    public void setShiftPressed(boolean shiftPressed) {
        this.shiftPressed = shiftPressed;
    }

    public void setShiftDescending(boolean isShiftDescending) {
        this.isShiftDescending = isShiftDescending;
    }

    /**
     * Simple editor that does nothing except possibly forward mouse events
     * to the tree.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class TreeTableCellEditorSPSS extends SPSSAbstractCellEditor implements TableCellEditor {
        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int r, int c) {
            // The tree itself is the editor component, and it yields no value.
            return tree;
        }

        public Object getCellEditorValue() {
            return null;
        }


        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                // The search runs from the last column, and only the first column found whose
                // class is SPSSTreeTableModel.class gets the event.
                for (int counter = getColumnCount() - 1; counter >= 0;
                     counter--) {
                    if (getColumnClass(counter) == SPSSTreeTableModel.class) {
                        MouseEvent me = (MouseEvent) e;
                        // The event is retargeted to the tree, with x made relative to the tree
                        // column's left edge. For example, a click at x 150 in a column starting
                        // at 120 reaches the tree at 30. y is unchanged because the tree spans the
                        // table from y 0.
                        MouseEvent newME = new MouseEvent(tree, me.getID(),
                                me.getWhen(), me.getModifiers(),
                                me.getX() - getCellRect(0, counter, true).x,
                                me.getY(), me.getClickCount(),
                                me.isPopupTrigger());

                        tree.dispatchEvent(newME);
                        break;
                    }
                }
            }
            // The cell never enters edit mode. The tree handles the forwarded click itself.
            return false;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MyDefaultListSelectionModel extends DefaultListSelectionModel {

    }

    /**
     * ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
     * to listen for changes in the ListSelectionModel it maintains. Once
     * a change in the ListSelectionModel happens, the paths are updated
     * in the DefaultTreeSelectionModel.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
        /**
         * Set to true when we are updating the ListSelectionModel.
         */
        protected boolean updatingListSelectionModel;


        public ListToTreeSelectionModelWrapper() {
            super();
            getListSelectionModel().addListSelectionListener
                    (createListSelectionListener());

        }


        ListSelectionModel getListSelectionModel() {
            return listSelectionModel;
        }


        /**
         * This is overriden to set <code>updatingListSelectionModel</code>
         * and message super unless shift is pressed.
         */
        public void resetRowSelection() {
            if (!updatingListSelectionModel) {
                updatingListSelectionModel = true;
                try {
                    // While shift is held, the list selection is not rebuilt from the tree paths.
                    // This keeps the range being built here intact.
                    if (!shiftPressed) {
                        super.resetRowSelection();
                    }
                } finally {
                    updatingListSelectionModel = false;
                }
            }
            // Else was adjusting the selection model.
        }


        /**
         * Creates and returns an instance of ListSelectionHandler.
         */
        protected ListSelectionListener createListSelectionListener() {
            return new ListSelectionHandler();
        }


        /**
         * If <code>updatingListSelectionModel</code> is false, this will
         * reset the selected paths from the selected rows in the list
         * selection model.
         */
        protected void updateSelectedPathsFromSelectedRows() {
            if (!updatingListSelectionModel) {
                // The flag stops re-entry. Changing the list selection here calls back into this
                // method, and the tree path changes call resetRowSelection.
                updatingListSelectionModel = true;
                try {
                    // This is way expensive, ListSelectionModel needs an
                    // enumerator for iterating.
                    int min = listSelectionModel.getMinSelectionIndex();
                    int max = listSelectionModel.getMaxSelectionIndex();
                    TreePath maxPath = null;
                    boolean currentLeaf = true;
                    boolean selectedLeaf = true;
                    boolean ignoreShiftPressed = false;

                    // With ctrl held, existing tree paths are kept and the rows are added to them.
                    if (!ctrlPressed) {
                        clearSelection();
                    }
                    if (min != -1 && max != -1) {

                        if (shiftPressed) {
                            TreePath minPath = tree.getPathForRow(min);
                            maxPath = tree.getPathForRow(max);
                            currentLeaf = !(((DefaultMutableTreeNode) minPath.getLastPathComponent()).getUserObject() instanceof CategoryTreeModel.CategoryFolderInfo);
                            selectedLeaf = !(((DefaultMutableTreeNode) maxPath.getLastPathComponent()).getUserObject() instanceof CategoryTreeModel.CategoryFolderInfo);
                            // A shift range is kept only when both ends have the same parent path
                            // and both are folders or both are not. Otherwise it shrinks to one
                            // row: min if shift is descending, else max.
                            if ((minPath.getParentPath() != maxPath.getParentPath())
                                    || (currentLeaf != selectedLeaf)) {
                                // This fires valueChanged again, but the flag makes that call
                                // return at once.
                                listSelectionModel.clearSelection();
                                if (isShiftDescending) {
                                    listSelectionModel.addSelectionInterval(min, min);
                                    max = min;
                                } else {
                                    listSelectionModel.addSelectionInterval(max, max);
                                    min = max;
                                }
                                ignoreShiftPressed = true;
                            }
                        }

                        for (int counter = min; counter <= max; counter++) {
                            if (listSelectionModel.isSelectedIndex(counter)) {
                                TreePath selPath = tree.getPathForRow(counter);

                                if (selPath != null) {
                                    // Inside an accepted range, rows under a parent other than the
                                    // max row's are dropped from the list selection, so only
                                    // siblings stay selected.
                                    if ((shiftPressed) && (!ignoreShiftPressed)
                                            && ((selPath.getParentPath() != maxPath.getParentPath())
                                            || (currentLeaf != selectedLeaf))) {
                                        //There is a different parent that this selection has.
                                        listSelectionModel.removeSelectionInterval(counter, counter);
                                    } else {
                                        addSelectionPath(selPath);
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    updatingListSelectionModel = false;
                }
            }
            // Else was adjusting the ListSelectionModel, ignore.
        }

        /**
         * Updates the selected paths in the DefaultTreeSelectionModel
         * when the selection in the ListSelectionModel changes.
         */
        @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
        class ListSelectionHandler implements ListSelectionListener {
            public void valueChanged(ListSelectionEvent e) {
                // Updates wait until the list selection stops adjusting, for example until a drag
                // ends.
                if (!e.getValueIsAdjusting()) {
                    updateSelectedPathsFromSelectedRows();
                }
            }
        }
    }
}
