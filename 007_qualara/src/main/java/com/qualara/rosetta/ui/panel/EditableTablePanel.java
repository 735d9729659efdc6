package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.accessibility.AccessibleTable;
import com.qualara.rosetta.ui.model.EditableTableModel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.TableRowEditableHelper;

import java.awt.GridBagConstraints;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * EditableTablePanel
 * 
 */

@Copyright("")
public class EditableTablePanel extends BaseRosettaPanel
{
	/* *************************************************
	 * Constructors
	 * *************************************************
	 */

	/**
	 * Construct the panel using the given table model and a
	 * default renderer
	 * @param tableModel
	 */
	public EditableTablePanel(EditableTableModel tableModel)
	{
		// Delegates to the JTable constructor, so all table, scroll pane and button wiring happens
		// there before the double renderer is installed on the new table.
		this(new AccessibleTable(tableModel));
		
		// Set a default renderer for double numbers.
		getTable().setDefaultRenderer(Double.class,new DoubleRenderer());
	}

	/**
	 * The table is not kept in a field; the scroll pane viewport is its only holder, so getTable()
	 * depends on that view staying set.
	 */
	public EditableTablePanel(JTable table)
	{
		// Setup the row edit helper
		rowEditableHelper.setTable(table);

		// Create a scroll pane
		m_scrollPane = new AccessibleScrollPane(table);

		// The button panel is created empty; buttons appear only when the add*Button methods are
		// called.
		m_buttonPanel = new ButtonPanel();

		// The scroll pane takes all extra space in both directions and the button panel sits below
		// it at its preferred size.
		add(m_scrollPane, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH,
				GridBagConstraints.WEST);
		add(m_buttonPanel, 0, 1, 1, 1, 0, 0, GridBagConstraints.NONE,
				GridBagConstraints.NORTH);
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#removeNotify()
	 */
	public void removeNotify()
	{
		// Guards against a second removeNotify, since the first one clears the viewport view and
		// getTable() then returns null.
		if (getTable() != null)
		{
			JTable table = getTable();

			// Cleanup.
			rowEditableHelper.cleanup();
			
			// The listener is removed from the table's selection model before the view is
			// detached, because afterwards the table can no longer be reached through getTable().
			if (m_expBuilderSelectionListener != null)
				table.getSelectionModel().removeListSelectionListener(
						m_expBuilderSelectionListener);
			m_expBuilderSelectionListener = null;

			// Cleanup references.
			getScrollPane().getViewport().setView(null);
			// Once the children are removed, a later addNotify shows an empty panel; the panel is
			// not rebuilt.
			removeAll();
		}
		super.removeNotify();
	}

	/**
	 * Get the current table instance
	 * 
	 * @return JTable
	 */
	public JTable getTable()
	{
		// Returns null once removeNotify has cleared the view, and the cast fails if a non-JTable
		// view is set.
		return (JTable) getScrollPane().getViewport().getView();
	}

	/**
	 * Get the current scroll pane
	 * 
	 * @return JScrollPane
	 */
	public JScrollPane getScrollPane()
	{
		return m_scrollPane;
	}

	/**
	 * Get the table model instance.
	 * 
	 * @return EditableTableModel
	 */
	public EditableTableModel getTableModel()
	{
		// The cast requires the table's model to be an EditableTableModel; a panel built from a
		// plain JTable with another model throws ClassCastException here.
		return (EditableTableModel) getTable().getModel();
	}

	/**
	 * Return whether the move buttons act on multiple selected rows.
	 * @return boolean
	 */
	public boolean isDoMutliRowMoves()
	{
		return rowEditableHelper.isDoMutliRowMoves();
	}

	/**
	 * Set whether the move buttons act on multiple selected rows.
	 * @param doMutliRowMoves
	 */
	public void setDoMutliRowMoves(boolean doMutliRowMoves)
	{
		rowEditableHelper.setDoMutliRowMoves(doMutliRowMoves);
	}

	/**
	 * Get the button panel attached to this control.
	 * 
	 * @return ButtonPanel
	 */
	protected ButtonPanel getButtonPanel()
	{
		return m_buttonPanel;
	}

	/**
	 * Set the first column that represents data that may be modified by the
	 * user.
	 * 
	 * @param firstEditableColumn
	 */
	public void setFirstEditableColumn(int firstEditableColumn)
	{
		rowEditableHelper.setFirstEditableColumn(firstEditableColumn);
	}

	/**
	 * Return the first column that represents data that may be modified by the
	 * user.
	 */
	public int getFirstEditableColumn()
	{
		return rowEditableHelper.getFirstEditableColumn();
	}

	/**
	 * Stop editing the table.
	 */
	public void stopTableEditing()
	{
		// Does nothing when no cell is being edited; otherwise it commits the current editor value
		// through that cell's editor.
		JTable table = getTable();
		// Stop editing the table.
		if (table != null && table.isEditing())
			table.getCellEditor(table.getEditingRow(), table.getEditingColumn())
					.stopCellEditing();
	}

	/**
	 * Cancel editing of the table.
	 */
	public void cancelTableEditing()
	{
		// Same as stopTableEditing, but the edited value is discarded rather than committed.
		JTable table = getTable();
		// Cancel editing the table.
		if (table != null && table.isEditing())
			table.getCellEditor(table.getEditingRow(), table.getEditingColumn())
					.cancelCellEditing();
	}

	/**
	 * Delete the selected rows.
	 */
	public void doRemove()
	{
		rowEditableHelper.doRemove();
	}

	/**
	 * Insert the given number of rows at the specified row.
	 * 
	 * @param rowIndex
	 * @param nNumRows
	 */
	public void doInsert(int rowIndex, int nNumRows)
	{
		rowEditableHelper.doInsert(rowIndex, nNumRows);
	}

	/**
	 * Return the position new rows should be placed at.
	 * 
	 * @return int
	 */
	protected int getInsertPosition()
	{
		return rowEditableHelper.getInsertPosition();
	}

	/**
	 * Add a button to the button panel on this dialog.
	 * 
	 * @param button
	 */
	public void addButton(JComponent button)
	{
		getButtonPanel().addButton(button);
	}

	/**
	 * Hook up the add button listener
	 */
	public JButton addAddButton(String tooltip)
	{
		// The button is laid out before the helper attaches its behavior, and it is returned so
		// callers can adjust it further.
		JButton button = getButtonPanel().addAddButton(tooltip);
		rowEditableHelper.handleAddButton(button);
		return button;
	}

	/**
	 * Hook up the remove button listener
	 */
	public JButton addRemoveButton(String tooltip)
	{
		JButton button = getButtonPanel().addRemoveButton(tooltip);
		rowEditableHelper.handleRemoveButton(button);
		return button;
	}

	/**
	 * Add the move up button
	 * 
	 * @param tooltip
	 */
	public void addMoveUpButton(String tooltip)
	{
		JButton button = getButtonPanel().addMoveUpButton(tooltip);
		rowEditableHelper.handleUpButton(button);
	}

	/**
	 * Add the move down button
	 * 
	 * @param tooltip
	 */
	public void addMoveDownButton(String tooltip)
	{
		JButton button = getButtonPanel().addMoveDownButton(tooltip);
		rowEditableHelper.handleDownButton(button);
	}

	/**
	 * Add the move to top button
	 * 
	 * @param tooltip
	 */
	public void addMoveToTopButton(String tooltip)
	{
		JButton button = getButtonPanel().addMoveToTopButton(tooltip);
		rowEditableHelper.handleToTopButton(button);
	}

	/**
	 * Add the move to bottom button
	 * 
	 * @param tooltip
	 */
	public void addMoveToBottomButton(String tooltip)
	{
		JButton button = getButtonPanel().addMoveToBottomButton(tooltip);
		rowEditableHelper.handleToBottomButton(button);
	}

	/* *************************************************
	 * Inner classes
	 * *************************************************
	 *
	 */
	/**
	 * ButtonPanel
	 * 
	 */
	@Copyright("")
	private static class ButtonPanel extends BaseRosettaPanel
	{
		/**
		 * Next free grid position; addButton passes it as the first layout coordinate, so each
		 * button goes into its own slot in call order.
		 */
		private int m_row = 0;

		public ButtonPanel()
		{
		}

		/**
		 * Add a button to the button panel on this dialog.
		 * 
		 * @param button
		 */
		public void addButton(JComponent button)
		{
			// The post-increment means buttons are placed in exactly the order they are added;
			// there is no way to insert a button between existing ones.
			add(button, m_row++, 0, 1, 1, 0, 0,
					GridBagConstraints.NONE, GridBagConstraints.NORTH);
		}

		/**
		 * Hook up the add button listener
		 */
		public JButton addAddButton(String tooltip)
		{
			// The command key selects the icon and command; tooltip may be null, and then no
			// tooltip text is set.
			JButton button = createButton(tooltip,
					"TableModelController.AddNewEntry");
			addButton(button);

			return button;
		}

		/**
		 * Hook up the remove button listener
		 */
		public JButton addRemoveButton(String tooltip)
		{
			JButton button = createButton(tooltip,
					"TableModelController.DeleteSelectedEntries");
			addButton(button);

			return button;
		}

		/**
		 * Add the move up button
		 * 
		 * @param tooltip
		 */
		public JButton addMoveUpButton(String tooltip)
		{
			JButton button = createButton(tooltip,
					"TableModelController.MoveUp");
			addButton(button);

			return button;
		}

		/**
		 * Add the move down button
		 * 
		 * @param tooltip
		 */
		public JButton addMoveDownButton(String tooltip)
		{
			JButton button = createButton(tooltip,
					"TableModelController.MoveDown");
			addButton(button);

			return button;
		}

		/**
		 * Add the move to top button
		 * 
		 * @param tooltip
		 */
		public JButton addMoveToTopButton(String tooltip)
		{
			JButton button = createButton(tooltip,
					"TableModelController.MoveToTop");
			addButton(button);

			return button;
		}

		/**
		 * Add the move to bottom button
		 * 
		 * @param tooltip
		 */
		public JButton addMoveToBottomButton(String tooltip)
		{
			JButton button = createButton(tooltip,
					"TableModelController.MoveToBottom");
			addButton(button);

			return button;
		}

		/**
		 * Add a button for the expression builder.
		 * 
		 * @param tooltip
		 */
		public JButton addExpressionBuilderButton(String tooltip)
		{
			JButton button = createButton(tooltip, "ExpBuilder.LaunchImageLarge");
			addButton(button);

			return button;
		}

		/**
		 * Create the Button with the given properties
		 * 
		 * @param tooltip
		 * @param cmdKey
		 * @return JButton
		 */
		private JButton createButton(String tooltip, String cmdKey)
		{
			// Create an icon button for the command key.
			JButton button = ControlUtil.createIconCommandButton(cmdKey);

			button.setRequestFocusEnabled(true);
			if (tooltip != null)
				button.setToolTipText(tooltip);

			return button;
		}
	}

	/* *************************************************
	 * Member Variables
	 * *************************************************
	 */
	// Scroll pane for the table
	private JScrollPane m_scrollPane = null;
	// Button panel for the table.
	private ButtonPanel m_buttonPanel = null;
	private ListSelectionListener m_expBuilderSelectionListener;

	/**
	 * Helper class to do the work for us.
	 */
	protected TableRowEditableHelper rowEditableHelper = initRowEditableHelper();
	
	/**
	 * Create the rowEditableHelper. Subclasses may override this method.
	 * 
	 * @return TableRowEditableHelper
	 */
	protected TableRowEditableHelper initRowEditableHelper()
	{
		return new TableRowEditableHelper();
	}

	/* *************************************************
	 * Inner classes
	 * *************************************************
	 *
	 */
	@Copyright("")
	protected static class NumberRenderer extends DefaultTableCellRenderer
	{
		public NumberRenderer()
		{
			super();
			
			// Right alignment lines up digits in number columns.
			setHorizontalAlignment(JLabel.RIGHT);
		}
	}

	/**
	 * Formatting for double values.
	 */
	@Copyright("")
	protected static class DoubleRenderer extends NumberRenderer
	{
		NumberFormat formatter;

		public DoubleRenderer()
		{
			super();

			formatter = NumberFormat.getInstance();
			// At least one fraction digit is shown, so a whole value such as 3.0 renders as "3.0"
			// (in the default locale's format) instead of "3".
			formatter.setMinimumFractionDigits(1);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
		 */
		public void setValue(Object value)
		{
			// A null cell renders as an empty string instead of being passed to the formatter.
			setText((value == null) ? "" : formatter.format(value));
		}
	}
}
