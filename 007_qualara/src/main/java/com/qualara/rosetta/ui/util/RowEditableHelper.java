package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.model.RowEditable;
import com.qualara.util.ui.ListUtilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class RowEditableHelper extends AbstractRowOrderHelper implements PropertyChangeListener {

	/**
	 * Construct an instance of <code>RowEditableHelper</code>.
	 */
	public RowEditableHelper() {
	}

	/**
	 * Construct a helper for the given component.
	 *
	 * @param component
	 */
	public RowEditableHelper(JComponent component) {
		super(component);
	}

	public RowEditableHelper(JComponent component, boolean doUp, boolean doDown, boolean doToTop, boolean doToBottom, boolean doRemove, boolean doAdd) {
		super(component, doUp, doDown, doToTop, doToBottom, doRemove, doAdd);
	}

	public RowEditableHelper(JComponent component, boolean doUp, boolean doDown, boolean doToTop, boolean doToBottom, boolean doRemove) {
		super(component, doUp, doDown, doToTop, doToBottom, doRemove, false);
	}

	/**
	 * Construct a helper with up and down buttons only.
	 *
	 * @param component is a component which implements
	 *                the ListSelectionModel, or null if
	 *                a component is specified later
	 * @param upButton is a button which performs the move up
	 * @param downButton is a button which performs the move down
	 */
	public RowEditableHelper(JComponent component, JButton upButton, JButton downButton) {
		this(component, upButton, downButton, null, null);
	}

	/**
	 * Construct a helper with up, down, to top and to bottom buttons.
	 *
	 * @param component is any component which implements the ListSelectionModel,
	 *                or null if a component is specified later
	 * @param upButton is a button which performs the move up
	 * @param downButton is a button which performs the move down
	 * @param toTopButton is a button which performs the move to top
	 * @param toBottomButton is a button which performs the move to bottom
	 */
	public RowEditableHelper(JComponent component, JButton upButton, JButton downButton, JButton toTopButton, JButton toBottomButton) {
		super(component, upButton, downButton, toTopButton, toBottomButton);
	}

	public RowEditableHelper(JComponent component, JButton upButton, JButton downButton, JButton toTopButton, JButton toBottomButton, JButton removeButton, JButton addButton) {
		super(component, upButton, downButton, toTopButton, toBottomButton, removeButton, addButton);
	}

	protected abstract ListSelectionModel getSelectionModel();
	protected abstract void scrollIndexToVisible(boolean scrollToMinIndex, int[] movedRows);
	protected abstract void setNewRowEditable(int rowIndex);
	protected abstract RowEditable getRowEditable();
	protected abstract int getRowCount();

    /**
     * Replaces the current selection with exactly the given rows. A null or empty array leaves the
     * selection untouched rather than clearing it.
     */
    public static void addSelectionInterval(ListSelectionModel listSelectionModel, int[] movedRows) {
		if( movedRows != null && movedRows.length > 0 ) {
			listSelectionModel.clearSelection();
			for( int i = 0; i < movedRows.length; i++ ) {
				listSelectionModel.addSelectionInterval(movedRows[i], movedRows[i]);
			}
		}
	}

	/**
	 * Set the component which will be managed with this
	 * helper.
	 * @param component
	 *   the JComponnet
	 */
	public void setComponent(JComponent component)
	{
		super.setComponent(component);
		RowEditable rowEdit = getRowEditable();
	}

	protected void doMoveUp() {
	    int[] selection = getSelectedRows();
		if( canMoveUp(selection, getRowCount())) {
			int[] movedRows;
			// A single row goes through the index-based move, which returns one new index; it is
			// wrapped in an array so that the update path is the same as for several rows.
			if (selection.length == 1) {
			    int newIndex = getRowEditable().moveUp(selection[0]);
			    movedRows = new int[] {newIndex};
			} else {
			    movedRows = getRowEditable().moveUp(selection);
			}
			// True scrolls toward the smallest moved index, so after an upward move the top of the
			// moved block is kept in view.
			updateUIComponent(true /* move up attempt, scroll to minIndex as much as possible */, movedRows );
		}
	}

	protected void doMoveDown() {
	    int[] selection = getSelectedRows();
		if( canMoveDown(selection, getRowCount()) ) {
			int[] movedRows;
			if (selection.length == 1) {
			    int newIndex = getRowEditable().moveDown(selection[0]);
			    movedRows = new int[] {newIndex};
			} else {
			    movedRows = getRowEditable().moveDown(selection);
			}
			// False scrolls toward the largest moved index, so the bottom of the moved block stays
			// in view after a downward move.
			updateUIComponent(false /* move down attempt, scroll to maxIndex as much as possible */, movedRows );
		}
	}

	protected void doMoveToBottom() {
	    int[] selection = getSelectedRows();
		if( canMoveToBottom(selection, getRowCount()) ) {
		    int[] movedRows;
			if (selection.length == 1) {
			    int newIndex = getRowEditable().moveToBottom(selection[0]);
			    movedRows = new int[] {newIndex};
			} else {
			    movedRows = getRowEditable().moveToBottom(selection);
			}
			updateUIComponent(false /* initial scroll to toBottom */, movedRows );
		}
	}

	protected void doMoveToTop() {
	    int[] selection = getSelectedRows();
		if( canMoveToTop(selection)) {
		    int[] movedRows;
			if (selection.length == 1) {
			    int newIndex = getRowEditable().moveToTop(selection[0]);
			    movedRows = new int[] {newIndex};
			} else {
			    movedRows = getRowEditable().moveToTop(selection);
			}
			updateUIComponent(true /* initial scroll to toTop */, movedRows );
		}
	}

	protected void doRemove() {
	    int[] selection = getSelectedRows();
		if( canRemove(selection) ) {
			// Read before the removal, because the selection may change once rows are removed.
			int row = selection[0];
			if ( selection != null && selection.length > 0 ) {
				getRowEditable().remove(selection);
			}
			// After removal the old first selected index may be past the end; stepping back one
			// keeps the selection on the new last row. With no rows left this gives -1.
			row = row >= getRowCount() ? row-1 : row;
			ListSelectionModel listSelectionModel = getSelectionModel();
			listSelectionModel.setSelectionInterval(row, row);
			// With an empty model, setting the selection may not change control states, so they
			// are refreshed here directly.
			if ( getRowCount() == 0 ) {
				processControlStates();
			}
		}
	}

	protected void doAdd() {
		ListSelectionModel listSelectionModel = getSelectionModel();
		int rowIndex = getInsertPosition();
		if ( rowIndex >= 0 ) {
			// The selection is cleared before inserting, so that only the new row ends up
			// selected.
			listSelectionModel.clearSelection();
			getRowEditable().insertNewEntryAt( rowIndex );
			listSelectionModel.addSelectionInterval(rowIndex, rowIndex);
			scrollIndexToVisible(true, new int[] {rowIndex});
			// Runs after selecting and scrolling, so the new row is already visible when it is
			// made editable.
			setNewRowEditable(rowIndex);
		}
	}

    protected void doInsert(int rowIndex, int nNumRows) {
        ListSelectionModel listSelectionModel = getSelectionModel();
        if (rowIndex >= 0) {
            listSelectionModel.clearSelection();
            getRowEditable().insertNewEntriesAt(rowIndex, nNumRows);
        }
    }

	protected void updateUIComponent( boolean scrollToMinIndex, int[] movedRows )
	{
		if( movedRows != null && movedRows.length > 0 ) {
			addSelectionInterval(movedRows);
			scrollIndexToVisible(scrollToMinIndex, movedRows);
		}
	}

	protected void addSelectionInterval(int[] movedRows){
		addSelectionInterval(getSelectionModel(), movedRows);
	}

	protected void initSelectionListener() {
		if( getSelectionModel() != null ) {
			getSelectionModel().addListSelectionListener(this);
		}
		// Registered on the component so that later selection-model replacements are seen;
		// removeListeners undoes both registrations.
		component.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		// this is used when the component supports Selection, and changes modes
		String name = e.getPropertyName();
		// When the component swaps its selection model, this listener moves from the old model to
		// the new one, so selection events keep arriving.
		if ( name.compareTo("selectionModel") == 0 )
		{
			ListSelectionModel oldModel =
				(ListSelectionModel)e.getOldValue();
			ListSelectionModel newModel =
				(ListSelectionModel)e.getNewValue();
			Object source = e.getSource();
			// Only the managed component's own model change is acted on.
			if( source == component ) {
				if( oldModel != null && oldModel instanceof ListSelectionModel ) {
					removeSelectionListener(oldModel);
				}
				if( newModel != null && newModel instanceof ListSelectionModel ) {
					newModel.addListSelectionListener(this);
				}
			}
		}
	}

	public void removeSelectionListener(ListSelectionModel model) {
		if( model != null ) {
			model.removeListSelectionListener(this);
		}
	}


	public void removeListeners()
	{
		if( getSelectionModel() != null ) {
			getSelectionModel().removeListSelectionListener(this);
		}
		component.removePropertyChangeListener(this);
	}

	/**
	 * Updates the control states, unless the selection was cleared
	 * and cleared selections are ignored.
	 * @param e
	 * 		the selection event
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		int[] selectedRows = getSelectedRows();
	    // A cleared selection skips the control-state update only when ignoreClearSelection is
	    // set; any non-empty selection always updates.
	    if( selectedRows.length > 0 || ignoreClearSelection == false ) {
			processControlStates();
		}
	}

    /**
     * Returns the selected indices in ascending order, scanning only the span from the minimum to
     * the maximum selection index. For a selection of 2, 5 and 6, the scan covers 2..6 and yields
     * {2, 5, 6}. With no model or an empty selection it returns an empty array, never null.
     */
    public int[] getSelectedRows() {
        int[] rv = new int[0];
        ListSelectionModel selectionModel = getSelectionModel();
        if( selectionModel != null ) {
            int iMin = selectionModel.getMinSelectionIndex();
            int iMax = selectionModel.getMaxSelectionIndex();
            if( iMin == -1 || iMax == -1 ) {
                return new int[0];
            } else {
                // Sized for the whole span, then trimmed to the count actually selected, because
                // the selection may have gaps.
                int[] rvTmp = new int[1+(iMax - iMin)];
                int n = 0;
                for( int i = iMin; i <= iMax; i++ ) {
                    if( selectionModel.isSelectedIndex(i)){
                        rvTmp[n++] = i;
                    }
                }
                rv = new int[n];
                System.arraycopy(rvTmp, 0, rv, 0, n);
            }
        }
        return rv;
    }

	/**
	 * addWhere 0 inserts at the first selected row, or at 0 when nothing is selected. addWhere 1
	 * appends after the last row. Any other value inserts at 0.
	 */
	public int getInsertPosition() {
		int insertPos = -1;
		int minIndex = getSelectionModel().getMinSelectionIndex();
		if( addWhere == 0 ) {
			insertPos = minIndex == -1 ? 0 : minIndex;
		} else if( addWhere == 1) {
			insertPos = getRowCount() > 0 ? getRowCount() : 0;
		} else {
			insertPos = 0;
		}
		return insertPos;
	}

	protected boolean canRemove() {
		return canRemove(getSelectedRows());
	}

	protected boolean canRemove(int[] selectedRows) {
		return selectedRows.length > 0 && getRowCount() > 0;
	}

	protected boolean canMoveUp() {
	    boolean canMove = false;
	    int[] selectedRows = getSelectedRows();
	    if (selectedRows.length == 1 || (selectedRows.length > 1 && doMutliRowMoves)) {
	        int index = selectedRows.length > 0 ? selectedRows[0] : -1;
	        canMove = canMoveUp(index);
	    }
	    return canMove;
	}

	protected boolean canMoveUp(int index) {
		return ListUtilities.canMoveUp(index, getRowCount(), getMinRowMoveUp());
	}

	/**
	 * Returns the minimum index value to which the top row in the
	 * selection model may move when moving up. Subclasses can override this.
	 *
	 * @return  The minimum index for moving up.
	 */
	protected int getMinRowMoveUp() {
		return 0;
	}

	protected boolean canMoveUp(int[] selectedRows, int rowCount) {
	    boolean canMove = false;
        if (selectedRows.length == 1 || (selectedRows.length > 1 && doMutliRowMoves)) {
            int index = selectedRows.length > 0 ? selectedRows[0] : -1;
            canMove = ListUtilities.canMoveUp(selectedRows, rowCount, getMinRowMoveUp());
        }
        return canMove;
	}

	protected boolean canMoveDown() {
	    boolean canMove = false;
	    int[] selectedRows = getSelectedRows();
        if (selectedRows.length == 1 || (selectedRows.length > 1 && doMutliRowMoves)) {
            int index = (selectedRows.length > 0) ? selectedRows[selectedRows.length-1] : -1;
            canMove = canMoveDown(index);
        }
        return canMove;
	}

	protected boolean canMoveDown(int index) {
		return ListUtilities.canMoveDown( index, getRowCount() );
	}

    protected boolean canMoveDown(int[] selectedRows, int rowCount) {
        boolean canMove = false;
        if (selectedRows.length == 1 || (selectedRows.length > 1 && doMutliRowMoves)) {
            int index = selectedRows.length > 0 ? selectedRows[0] : -1;
            canMove = ListUtilities.canMoveDown(selectedRows, rowCount);
        }
        return canMove;
    }

	protected boolean canMoveToTop() {
		return canMoveToTop(getSelectedRows());
	}

	protected boolean canMoveToTop(int[] selectedRows ) {
		boolean canMove = false;
		if (selectedRows.length == 1 || (selectedRows.length > 1 && doMutliRowMoves)) {
			canMove = ListUtilities.canMoveToTop(selectedRows, getMinRowMoveUp() );
		}
		return canMove;
	}

	/**
	 * Unlike the other no-argument checks, this one does not apply the single-row or multi-row
	 * rule.
	 */
	protected boolean canMoveToBottom() {
		return ListUtilities.canMoveToBottom(getSelectedRows(), getRowCount());
	}

	protected boolean canMoveToBottom(int[] selectedRows, int rowCount) {
		boolean canMove = false;
		if (selectedRows.length == 1 || (selectedRows.length > 1 && doMutliRowMoves)) {
			canMove = ListUtilities.canMoveToBottom(selectedRows, rowCount);
		}
		return canMove;
	}

}
