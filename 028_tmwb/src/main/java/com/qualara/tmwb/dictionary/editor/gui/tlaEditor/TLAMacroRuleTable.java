package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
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
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLAMacroRuleTable extends JTable 
	implements DropTargetListener, DragSourceListener, DragGestureListener {

	public static final int POS_COLUMN = 0;
	public static final int ELEMENT_COLUMN = 1;
	public static final int QUANTIFIER_COLUMN = 2;
	public static final int EXAMPLE_COLUMN = 3;
	
	/**
	 * Row whose quantifier is being edited, set on mouse press in the quantifier column and again
	 * from the selected row when a quantifier is chosen; -1 until then.
	 */
	private int selectedQuantifierRow = -1;
		
	public static final String NO_QUANTIFIER		= "{1}";
	public static final String OPTIONAL_QUANTIFIER	= "{0,1}";
	public static final String ANYTOKEN				= "@";

	
	private DropTarget dropTarget ;
	private int acceptableActions = DnDConstants.ACTION_COPY;
	private DragSource dragSource;
	
	private JComboBox quantifierCellCombo ;
	
	public EditTLAPatterns editTLAPatterns; // The pattern editor that owns this table
	public TLAMacroRuleParser parser ;
	public TLAMacroRuleData data ;
		
	/**
	 * Constructor of the TLAMacroRuleTable
	 * @param dm: the data model instance
	 * @param parent: the owning pattern editor
	 */
	public TLAMacroRuleTable(TableModel dm, EditTLAPatterns parent) {
		super(dm);
		editTLAPatterns = parent ;
		parser = parent.getParser();
		// The model must be a TLAMacroRuleTableModel, or this cast throws ClassCastException.
		data = ((TLAMacroRuleTableModel) dm).getData() ;
		
		getTableHeader().setReorderingAllowed(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		DefaultTableColumnModel colModel = (DefaultTableColumnModel) getColumnModel();
		
		// Set the column properties

		// Position column, rendered like the table header
		TableColumn col = getColumnModel().getColumn(POS_COLUMN);
		// Reusing the header renderer makes the position numbers look like row headers.
		col.setCellRenderer(	getTableHeader().getDefaultRenderer() ) ;
		col.setMinWidth(75);
		col.setMaxWidth(75);
		col.setPreferredWidth(75);

		// Element column
		col = getColumnModel().getColumn(ELEMENT_COLUMN);
		col.setCellRenderer(new TLAMacroRuleTableElementRenderer(this, parent)); 

		// Set optional options -: for simple rules and type reassignment rules
		if ( (data.isRule()) || (data.isTypeReassignmentRule()) ){
	
			// Set the data for the combo box
			vQuantifiers = new Vector<String>();
			// Filled with the non-first-row choices (row 1), so the shared combo offers the
			// optional quantifiers; row 0 is checked in doQuantifierAction instead.
			doSetQuantifierComboBoxAccordingRow(1);
			quantifierCellCombo = new JComboBox(vQuantifiers);
			
			quantifierCellCombo.addActionListener ( new ActionListener() {
				public void actionPerformed(ActionEvent evt){
					doQuantifierAction(evt);
				}
	        	});

			// The quantifier editor and renderer are installed only for simple and type
			// reassignment rules; other rule kinds keep the default editing in this column.
			col = colModel.getColumn(QUANTIFIER_COLUMN);
	        col.setCellEditor(new DefaultCellEditor(quantifierCellCombo)) ;
	        col.setCellRenderer(new TLARuleQuantifierRenderer());
	        col.setMinWidth(150);
			col.setMaxWidth(150);
			col.setPreferredWidth(150);
			
			// Example column is only valid for simple rules
			if ( data.isRule() ) {
				col = colModel.getColumn(EXAMPLE_COLUMN);
				col.setMinWidth(200);
				col.setMaxWidth(200);
				col.setPreferredWidth(200);
			}
		}
		       
		setCellSelectionEnabled(true) ;
		
		// Define and add the mouse listener
		addMouseListener( new TLAMacroRuleTableMouseListener(this));	
		addKeyListener(new TLAMacroRuleTableKeyListener(this));
		
		// Set up drag and drop
		dropTarget = new DropTarget (this, // component
				acceptableActions, // actions
				this, // DropTargetListener
				true // active
		);
		dragSource = new DragSource();
		dragSource.createDefaultDragGestureRecognizer(this,// component where drag originates
				DnDConstants.ACTION_COPY, // actions
				this); // DragGestureListener
		
	}
	
	/**
	 * Get the data object associated to the TLARule
	 * @return: instance to the TLARule data
	 */
	public TLAMacroRuleData getData() {
		return data ;
	}
		
	/**
	 * Start dragging the cell value together with its row number,
	 * unless the drag starts in the position column
	 * @param dge
	 */
    public void dragGestureRecognized(DragGestureEvent dge){
    	Point dragOrigin = dge.getDragOrigin();
		int dragCol = columnAtPoint(dragOrigin);
		int dragRow = rowAtPoint(dragOrigin);
		if (dragCol != POS_COLUMN){
			// The transferred text is "cell value<TAB>1-based row", e.g. "word\t3" for row index
			// 2; drop() keeps only the part before the tab.
			TLAStringTransferable t = new TLAStringTransferable((String)getValueAt(dragRow,dragCol) + "\t" + (dragRow + 1));
			dragSource.startDrag(dge, DragSource.DefaultCopyDrop, t, this);
		}
    }

    public void dragEnter(DragSourceDragEvent dsde){}
    public void dragOver(DragSourceDragEvent dsde){}
    public void dragExit(DragSourceEvent dse){}
    public void dragDropEnd(DragSourceDropEvent dsde){}
    public void dropActionChanged(DragSourceDragEvent dsde){}
	
	/* 
	 *  Shows the full element text as tooltip in the element column
	 */
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        JComponent jc = (JComponent)c;
        // The jc == c test is always true here; a renderer that is not a JComponent makes the cast
        // above throw first.
        if (ELEMENT_COLUMN == column  && jc == c) {
	        jc.setToolTipText((String)getValueAt(row, column));
        }
        return c;	
    }
     
	/**
	 * Return the owning pattern editor
	 * @return: EditTLAPatterns object
	 */
	public EditTLAPatterns getEditTLAPatterns() {
		return editTLAPatterns;
	}
		
	// ============= Quantifier related actions  ======================================================	
	
	/**
	 * Fill the combo box, always put the default (one repetition), the rest
	 * it depends
	 * @param row: row selected
	 */
	Vector<String> vQuantifiers ;
	/**
	 * Refills vQuantifiers in place; the combo box was built on this same Vector, so clearing and
	 * adding changes the choices it shows.
	 */
	private void doSetQuantifierComboBoxAccordingRow(int row) {
		
		// First clean all
		vQuantifiers.removeAllElements();
		
		vQuantifiers.add(WordgrepSyntax2Quantifier(NO_QUANTIFIER)); // always there
		
		// If it isnt the row 0, always add some choices
		if (row != 0 ) { 
			vQuantifiers.add(WordgrepSyntax2Quantifier(OPTIONAL_QUANTIFIER));
			vQuantifiers.add(WordgrepSyntax2Quantifier("{0,2}"));
			vQuantifiers.add(WordgrepSyntax2Quantifier("{0,3}"));
		}
		// Display text is made from the grammar form; e.g. "{1,2}" becomes the "or" form, "1 or
		// 2", and "{1,3}" the "between" form.
		vQuantifiers.add(WordgrepSyntax2Quantifier("{1,2}"));
		vQuantifiers.add(WordgrepSyntax2Quantifier("{1,3}"));
				
		// add the type others			
		vQuantifiers.add(Translator.translate("TLAMacroRuleTable.OtherQuantity"));
	}

	/**
	 * Set the quantifier property for the row selected
	 * @param evt: action event
	 */
	private void doQuantifierAction(ActionEvent evt) {
		
		boolean isQuantifierCorrect = true;
		selectedQuantifierRow = getSelectedRow();
		
		JComboBox combo = (JComboBox) evt.getSource();
		String selectedQuan = (String) combo.getSelectedItem();
		
		// If it is a custom combination, show the dialog	
		if (selectedQuan.compareToIgnoreCase(Translator.translate("TLAMacroRuleTable.OtherQuantity")) == 0) {
			TLARuleWordGapDialog tlaRuleQuestionWordDialog = new TLARuleWordGapDialog (Utils.getFrame(editTLAPatterns), true /* modal */, getSelectedRow());
			// Nothing to do unless the user pressed OK
			if (tlaRuleQuestionWordDialog.getAction().compareToIgnoreCase("ok") == 0) {
				
				// If the user asks for an ANYTOKEN quantity in the 0 position, it's incorrect
				if ( (selectedQuantifierRow == 0) && (tlaRuleQuestionWordDialog.getMinimum() == 0) ) {
					isQuantifierCorrect = false;
				}
				else { // Set the new quantifier
					// Written straight to the model as "{min,max}", e.g. minimum 2 and maximum 4
					// give "{2,4}".
					getModel().setValueAt(new String("{" + tlaRuleQuestionWordDialog.getMinimum() + "," + tlaRuleQuestionWordDialog.getMaximum() + "}"), selectedQuantifierRow, QUANTIFIER_COLUMN );
				}
			}
		}
		else {	
			// Converts the display text back, e.g. "1 or 2" becomes "{1,2}".
			String quantifier2set = Quantifier2WordgrepSyntax(selectedQuan);
			
			// If the user asks for an ANYTOKEN quantity in the 0 position, it's incorrect
			if ( (selectedQuantifierRow == 0) && (quantifier2set.startsWith("{0")) ) {
				isQuantifierCorrect = false;
			}
			else {
				getModel().setValueAt(quantifier2set, selectedQuantifierRow, QUANTIFIER_COLUMN );							
			}
		}
		
		// Put the error message if there is an error. The quantifier value must be NO_QUANTIFIER
		if (isQuantifierCorrect == false) {
			JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRuleParser.QUANTITY_FIRST_ELEMENT_ERROR"), Translator.translate("TLAMacroRuleTable.QuantityErrorTitle"), JOptionPane.ERROR_MESSAGE);		
			// After an error the row is reset to exactly one repetition, whatever it held before.
			getModel().setValueAt(NO_QUANTIFIER, selectedQuantifierRow, QUANTIFIER_COLUMN );	
		}		
	}
	
	// ================= Other actions =============================================================
	
	/**
	 * Do the editing actions
	 *
	 * @param row: selected row
	 * @param column: selected column
	 */
	public void doEditElement(int row, int column) {
		
		// Open an edit dialog
		char[] c = new char[1] ;
		c[0] = 'x' ;
		
		boolean probeAvailable = false;
		int probeDetails = 0;
		String current= new String(c) ;
		
		// Ends any open cell edit first, so the edited value reaches the model before the dialog
		// reads the cell.
		if (this.getCellEditor() != null) {
			getCellEditor().stopCellEditing();
		}
		
		TLAElementEditDialog editDlg = new TLAElementEditDialog(Utils.getFrame(this), true, this, row,  column, probeAvailable, current) ;
		Point location = getLocationOnScreen() ;
		Rectangle cellrect = getCellRect(row, POS_COLUMN, false) ;
		// The dialog opens right of the position column and one row below the edited row; e.g.
		// with 16-pixel rows, row 2 puts it 48 pixels below the table's top.
		location.x += cellrect.width ;
		location.y += (cellrect.height * (row + 1) ) ;
		editDlg.setLocation(location.x, location.y) ;	
		editDlg.setSize(getCellRect(row,  column, false).width, 200) ;
		editDlg.setVisible(true) ;
		int action = editDlg.getValue() ;
		// A value of 0 means OK; with no text change nothing is written and the selection stays as
		// it was.
		if (action == 0) { // User pressed OK
			if (editDlg.didTextChange() == false) {
				return ;
			}
			
			String newValue = editDlg.getText() ;
			
			// Set the new value
			( (TLAMacroRuleTableModel) getModel()).setValueAt(newValue, row, column) ;
			
			// Move the selection to the edited cell
			changeSelection(row,  column, false, false) ;
		}
	}
	
	/** 
	 *  Call the parser to check if the element is valid
	 *  @param s: string to be evaluated by the parser 
	 */
	public boolean checkElementValidity(String s) {
		// Parses from offset 0; warnings still return true after the message, and only errors
		// reject the value.
		int res = parser.parseMacroRuleValue(s, 0) ;
		if (TLAMacroRuleParser.isError(res) == true) {
			JOptionPane.showMessageDialog(this, TLAMacroRuleParser.getErrorMessage(res), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			return false ;	
		}
		else {
			if (TLAMacroRuleParser.isWarning(res) == true) {
				JOptionPane.showMessageDialog(this, TLAMacroRuleParser.getErrorMessage(res), Translator.translate("Warning"), JOptionPane.WARNING_MESSAGE);
			}
			return true ;
		}
	}

	// ================= Drag and Drop actions ======================================================

	/**
	 *  Test if the drag is correct
	 *  @param dtde: source event
	 */
	public void dragEnter(DropTargetDragEvent dtde){
		// Drops are accepted only over the element column; the same check runs on enter, over and
		// action change so the cursor feedback stays consistent.
		if ( !isDragOk(dtde) ){
			dtde.rejectDrag();
		} else {
			dtde.acceptDrag(acceptableActions);
		}
	}
	public void dragOver(DropTargetDragEvent dtde){
		if (!isDragOk(dtde)){
			dtde.rejectDrag();
		} else {
			dtde.acceptDrag(acceptableActions);
		}
	}
	public void dropActionChanged(DropTargetDragEvent dtde){
		if ( !isDragOk(dtde) ){
			dtde.rejectDrag();
		} else {
			dtde.acceptDrag(acceptableActions);
		}
	}
	public void dragExit(DropTargetEvent dte){
	}
	
	/**
	 *IsDragOK method is checking if the drop is permitted
	 * @param dtde: DropTargetDrag event
	 */
	private boolean isDragOk(DropTargetDragEvent dtde){
		int dropCol = columnAtPoint(dtde.getLocation());
		return dropCol == ELEMENT_COLUMN;
	}
	
	/**
	 * Drop the selected data
	 *
	 * @param dtde: drop target event
	 */
	public void drop(DropTargetDropEvent dtde) {

		// Check the row and column values
        Point location = dtde.getLocation();
        // The value returned here is not used.
        dtde.getDropTargetContext();
        int dropRow = rowAtPoint(location);
        int dropColumn = columnAtPoint(location);
        
		if (dropColumn != ELEMENT_COLUMN) {
			dtde.rejectDrop();
			return;
		}
        
        // Put the dragged element text into the cell
        try {
    		String data = (String)dtde.getTransferable().getTransferData(TLAStringTransferable.plainTextFlavor);
    		// Keeps the text before the first tab and drops the row number added by
    		// dragGestureRecognized.
    		String[] r = data.split("\t");
    		data = r[0];
    		
    		// Set the value in the selected column
			setValueAt(data, dropRow, dropColumn);
			return;
        } catch(Exception ex) {
        	dtde.rejectDrop();
        	return;
        }
		
	}
	
	// ================= class RowPopupMenu  ======================================================
	/**
	 * Popup menu to display when clicking on the left side number column
	 * 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class RowPopupMenu extends JPopupMenu {
			
		RowPopupMenu(final TLAMacroRuleTable myTable) {	
			JMenuItem item = null;
			
			// Add the menu items
			item = new JMenuItem(Translator.translate("TLAMacroRuleTable.InsertRowAbove"));
			item.setActionCommand("InsertAbove");
			add(item);
		
			item = new JMenuItem(Translator.translate("TLAMacroRuleTable.InsertRowBelow"));
			item.setActionCommand("InsertBelow");
			add(item);
			
			item = new JMenuItem(Translator.translate("TLAMacroRuleTable.SelectRow"));
			item.setActionCommand("Select");
			add(item);
	
			item = new JMenuItem(Translator.translate("TLAMacroRuleTable.RemoveRow"));
			item.setActionCommand("Remove");
			add(item);
	
			// Now add the listeners
			for (int i=0; i<this.getSubElements().length; i++) {
				((JMenuItem) this.getSubElements()[i]).addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						String actionCommand = e.getActionCommand();
						int row = 0;
						// Use setEditingColumn and setEditingRow to 
						// emulate double clicking to put us in edit mode
						row = myTable.getSelectedRow();
						if (actionCommand.compareToIgnoreCase("Remove") == 0) {
							((TLAMacroRuleTableModel) myTable.getModel()).removeRow(row);
						}
					
						else if (actionCommand.compareToIgnoreCase("InsertBelow") == 0 ||
							actionCommand.compareToIgnoreCase("InsertAbove") == 0) {
	
							// If "Insert Below" move the row down else set the same row
							if ( actionCommand.compareToIgnoreCase("InsertBelow") == 0 ) {
								// Insert below puts the new row at the next index; insert above
								// uses the selected row's index, pushing it down.
								row++;
							}
							((TLAMacroRuleTableModel) myTable.getModel()).insertRow(new String(""), row);
							// Puts the new empty row's element cell in edit state and gives the
							// table focus so the user can type at once.
							myTable.setEditingRow(row);
							myTable.setEditingColumn(ELEMENT_COLUMN);
							myTable.changeSelection(row, ELEMENT_COLUMN, false, false);
							myTable.requestFocusInWindow();
						}
					
						else if (actionCommand.compareToIgnoreCase("select") == 0) {
							// The row is already selected, nothing else to do
						}
					}
				});
			}
	   	}
	 }
	  
	// ============= class TLAMacroRuleTableMouseListener =================================================
	/**
	 *
	 * TLAMacroRuleTableMouseListener is a class implementing a mouse listener for the
	 * TLAMacroRuleTable
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class TLAMacroRuleTableMouseListener extends MouseAdapter {
		
		TLAMacroRuleTable table;
		private int LEFT = MouseEvent.BUTTON1;
		
		private int RIGHT = MouseEvent.BUTTON3;
			
		TLAMacroRuleTableMouseListener(TLAMacroRuleTable table) {
			this.table = table;
		}
		
		public void mousePressed(MouseEvent e) {
			
			Point p = e.getPoint();
			int column = table.columnAtPoint(p);
			int row = table.rowAtPoint(p);
			// Switches on the selected column, not the column under the pointer, so the action
			// follows the selection Swing has already updated.
			switch (table.getSelectedColumn()) {
		
				case POS_COLUMN: {
					table.setColumnSelectionAllowed(true);
					// A press in the position column selects the whole row across every model
					// column.
					table.setColumnSelectionInterval(0, table.getModel().getColumnCount() - 1);
						
					if (e.getButton() == RIGHT) {
						RowPopupMenu rowPopupMenu = new RowPopupMenu(table);
						rowPopupMenu.show(table, e.getX(), e.getY());
					}
					table.setCellSelectionEnabled(true);
					break ;	
				}
				
				case ELEMENT_COLUMN : {
					// Permit the right click (context menu), not the left click
					if (e.getButton() == RIGHT) { 
						TLAMacroRuleElementPopupMenu elementPopupMenu = new TLAMacroRuleElementPopupMenu(table, editTLAPatterns);
						elementPopupMenu.show(table, e.getX(), e.getY());
					}
					break ;
				}
				case QUANTIFIER_COLUMN: {
					// Recorded here because the "Other" dialog in doQuantifierAction needs the row
					// after the combo has taken focus.
					selectedQuantifierRow = table.getSelectedRow(); // Needed if the user select "Other" menu item
					break ;
				}
			}
			
		}
		
		public void mouseReleased(MouseEvent e) {
			
			Point p = e.getPoint();
			int column = table.columnAtPoint(p);
			int row = table.rowAtPoint(p);
			
			switch (table.getSelectedColumn()) {
								
				// No break is needed since this is the only case.
				case ELEMENT_COLUMN : {
					// On double click, open the edit dialog
					if (e.getClickCount() == 2){
						doEditElement(row, column);
					}
				}
			
			}
		}
	}
	
	// ============= class TLAMacroRuleTableKeyListener =================================================
	/**
	 * 
	 * This class treats the keyboard events for the
	 * TLAMacroRule table 
     * 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class TLAMacroRuleTableKeyListener extends KeyAdapter {
		
		 TLAMacroRuleTable table ;
		 
		 TLAMacroRuleTableKeyListener(TLAMacroRuleTable table) {
			this.table = table ;
		}

		public void keyPressed(KeyEvent e) {

			// Element cells are edited only through the dialog, drag and drop, or Delete; every
			// other key is consumed in this column.
			if (table.getSelectedColumn() == ELEMENT_COLUMN) {
		
				// just keep the delete key
				if (e.getKeyCode() == KeyEvent.VK_DELETE) {
					// These calls act on the enclosing table, which is the same table this
					// listener was built with.
					int r = getSelectedRow(); 
					int c = getSelectedColumn(); 
					if (r != -1) {
						setValueAt("", r, c);
					}
				}
				// Disable any other key
				e.consume();
			}
		}
	}
	
	/**
	 * Convert a quantifier as shown in the combo box into the grammar syntax
	 * @param s the displayed quantifier, words separated with ' '
	 * @return the quantifier as {min,max} or {n}
	 */
	public static String Quantifier2WordgrepSyntax(String s) {
	
		String ret = new String("");
		// Splits the display text on single spaces; the word count picks the form, e.g. "1 or 2"
		// gives 3 parts and "{1,2}". Any other count gives "{}".
		String [] splits = s.split(" ");
		ret = "{";
		
		switch(splits.length) {
			
		case 2: // one param
			ret += splits[1];
			break ;
			
		case 3: // x or y
			ret += splits[0]; 
			ret += ",";
			ret += splits[2]; 
			break;
		
		case 4: // between
			ret += splits[1];
			ret += ",";
			ret += splits[3]; 
			break;
		}
		
		ret += "}";
		return ret;	
	}
	
	/**
	 * Convert a quantifier in grammar syntax into the text shown in the combo box
	 * @param s like this: {n} or {min,max}
	 * @return the translated, displayable quantifier
	 */
	public static String WordgrepSyntax2Quantifier(String s) {
	
		String ret = new String("");
		String gaps = s;
		gaps = gaps.replace("{", "");
		gaps = gaps.replace("}", "");
		String[] split = gaps.split(","); 
		switch(split.length) {
			
		case 1: // One repetition
			ret = Translator.translate("TLAMacroRuleTable.QuantityExactly") + split[0];
			break;
			
		case 2: // between 
			// Consecutive bounds use the "or" wording, e.g. "{0,1}"; wider ranges use "between ...
			// and ...". Non-numeric bounds throw NumberFormatException.
			if (Integer.parseInt(split[0]) == Integer.parseInt(split[1]) - 1) {
				ret = split[0] + Translator.translate("TLAMacroRuleTable.QuantityOr") + split[1];
			}
			else {
				ret = Translator.translate("TLAMacroRuleTable.QuantityBetween") + split[0] + Translator.translate("TLAMacroRuleTable.QuantityAnd") + split[1];
			}
			break;
		}
		
		return ret;
	}   
}
