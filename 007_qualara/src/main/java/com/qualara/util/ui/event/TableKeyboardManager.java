package com.qualara.util.ui.event;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.TableUtilities;
import com.qualara.util.ui.component.colorpicker.TableKeyboardReciever;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Manager for table keyboard commands. Defines up, down, right, left (move active cell) and Enter (select cell) actions.
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")

public class TableKeyboardManager {
    
    /** constants for keyboard cycle mode **/
    public static final int CYCLE_ROWCOL_NEXT = 0;  // cycle through row then col in a 1-d array  1,2,3,4, ...
    /**
     * In this mode every move stays inside the grid. Arrows at an edge do nothing instead of
     * wrapping.
     */
    public static final int CYCLE_ROWCOL_END = 1;     // cycle is constrained by rows
    
    /** reference to current table keyboard reciever **/
    protected TableKeyboardReciever fTableKeyboardReciever;
    
    /** the number of columns in current table **/
    protected int fNumColumns = -1;
    
    /** the active index (linear sequence) for the table **/
    protected int fActiveIndex = -1;

    /** the keyboard cycle mode **/
    protected int fKeybordCycle = CYCLE_ROWCOL_NEXT;
    
    /** Key Actions **/
    private static final String PROCESS_UP = "PROCESS_UP";
    private static final String PROCESS_DOWN = "PROCESS_DOWN";
    private static final String PROCESS_RIGHT = "PROCESS_RIGHT";
    private static final String PROCESS_LEFT = "PROCESS_LEFT";
    private static final String PROCESS_ENTER = "PROCESS_ENTER";
    private UpAction upAction;
    private DownAction downAction;
    private RightAction rightAction;
    private LeftAction leftAction;
    private EnterAction enterAction;


    /**
     * Constructor
     *
     * @param comp
     * @param reciever
     */
    public TableKeyboardManager(JComponent comp, TableKeyboardReciever reciever) {
	// The receiver must be set before setComponent, because the actions read grid sizes and report
	// moves through it.
	fTableKeyboardReciever = reciever;
	
	// Bindings go into the component's default input map, so they fire only while the component
	// has focus.
	setComponent(comp);
    }
    
    /** Returns the active index **/
    public int getActiveIndex(){
	return fActiveIndex;
    }
    
    /** Sets the active index **/
    public void setActiveIndex(int val){
	fActiveIndex = val;
    }


    /** Registers the key actions on the given component.
     *
     * @param comp
     */
    public void setComponent(JComponent comp) {
	listenToComponent(comp);
    }
    
    /** Private utility to add key actions **/
    private void listenToComponent(JComponent comp) {
		// up
		upAction = new UpAction();
		// A modifier of 0 binds the bare key, so Shift or Ctrl with an arrow does not trigger the
		// action.
		KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
		registerKeyboardAction(comp, PROCESS_UP, upAction, up);

		// down
		downAction = new DownAction();
		KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
		registerKeyboardAction(comp, PROCESS_DOWN, downAction, down);
		
		// right
		rightAction = new RightAction();
		KeyStroke right = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
		registerKeyboardAction(comp, PROCESS_RIGHT, rightAction, right);

		// left
		leftAction = new LeftAction();
		KeyStroke left = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
		registerKeyboardAction(comp, PROCESS_LEFT, leftAction, left);

		// enter
		enterAction = new EnterAction();
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		registerKeyboardAction(comp, PROCESS_ENTER, enterAction, enter);
    }
    
 // ===== Table keyboard reaction methods for mode: CYCLE_ROWCOL_NEXT ======================================    
    
    /** UP processing, mode: CYCLE_ROWCOL_NEXT  **/
    private void cnProcessUp(int numCols, int numCells) {
    	// case 1: actIndex == 0
    	if (fActiveIndex == 0) {
    		// From the first cell, Up wraps to the last cell of the grid.
    		fActiveIndex = numCells -1;
    	}
    	// case 2: numCols <= actIndex
    	else if (fActiveIndex >= numCols) {
    		fActiveIndex = fActiveIndex - numCols;
    	}
    	// case 3: 0 < actIndex < numCols
    	else {
    		// From the top row, Up goes to the bottom row one column to the left. With 3 columns
    		// and 9 cells, index 2 becomes 9 - (3 - 1) = 7, and index 1 becomes 6.
    		fActiveIndex = numCells - (numCols - ((fActiveIndex % numCols) - 1));
    	}
    }
    
    /** DOWN processing, mode: CELL_NEXT  **/
    private void cnProcessDown(int numCols, int numCells) {
    	// case 1: actIndex == numCells - 1
    	if (fActiveIndex == (numCells-1)) {
    		fActiveIndex = 0;
    	}
    	// case 2: actIndex >= numCells - numCols
    	else if (fActiveIndex + numCols >= numCells) {
    		// From the bottom row, Down goes to the top row one column to the right. With 3
    		// columns and 9 cells, index 7 becomes 7 % 3 + 1 = 2.
    		fActiveIndex = (fActiveIndex % numCols) + 1;
    	}
    	// default ...
    	else {
    		fActiveIndex += numCols;
    	}
    }
    
    /** RIGHT processing, mode: CELL_NEXT  **/
    private void cnProcessRight(int numCells) {
    	fActiveIndex++;
    	if (fActiveIndex >= numCells) {
    		// Moving right past the last cell wraps to the first cell, so the walk is one
    		// continuous sequence.
    		fActiveIndex = 0;
    	}
    }

    /** LEFT processing, mode: CELL_NEXT  **/
    private boolean cnProcessLeft(int numCells) {
    	if (fActiveIndex <= 0) {
    		// Moving left from the first cell (or with no active cell) wraps to the last cell, mirroring the Right action.
    		fActiveIndex = numCells - 1;
    	}
    	else {
    		fActiveIndex--;
    	}
    	
    	return true; // always a valid move
    }
    
    /** ENTER processing, mode: CELL_NEXT  **/
    private void cnProcessEnter(int numCols) {
    	// Enter turns the active linear index back into a row and column before selecting the
    	// cell.
    	fTableKeyboardReciever.setSelection(
    			TableUtilities.calculateRowFromIndex(fActiveIndex, numCols),
    			TableUtilities.calculateColFromIndex(fActiveIndex, numCols) 
    			);
    }
 // ===== END Table keyboard reaction methods for mode: CYCLE_ROWCOL_NEXT ==================================
    

    
 // ===== Table keyboard reaction methods for mode: CYCLE_ROWCOL_END ======================================    
    
    /** UP processing **/
    private boolean ceProcessUp(int numCols) {
    	
    	boolean cellMoved = false;
    	
    	// Only rows below the first can move up. In the top row the index is left unchanged and no
    	// move is reported.
    	if (fActiveIndex >= numCols) {
    		fActiveIndex -= numCols;
    		cellMoved = true;
    	}
    	return cellMoved;
    }
    
    /** DOWN processing **/
    private boolean ceProcessDown(int numCols, int numRows) {
    	
    	boolean cellMoved = false;
    	
    	int newIndex = (fActiveIndex + numCols);

    	// look if new index is outside active cells ... if so don't move
    	if (newIndex < (numCols * numRows)) {
    		fActiveIndex = newIndex;
    		cellMoved = true;
    	}
    	
    	return cellMoved;
    }
    
    /** RIGHT processing **/
    private boolean ceProcessRight(int numCols) {

    	boolean cellMoved = false;
    	
    	// within same row ... 
    	if (((fActiveIndex + 1) % numCols) != 0) {
    		fActiveIndex++;
    		cellMoved = true;
    	}
    	
    	return cellMoved;
    }

    /** LEFT processing, mode: CELL_END  **/
    private boolean ceProcessLeft(int numCols) {
    	
    	boolean cellMoved = false;
    	
    	// A cell in the first column (index % numCols == 0) cannot move left, nor can a missing
    	// active cell (index -1).
    	if ((fActiveIndex > 0) && (fActiveIndex % numCols) != 0) {
    		fActiveIndex--;
    		cellMoved = true;
    	}
    	
    	return cellMoved; 
    }
    
    /** ENTER processing, mode: CELL_END  **/
    private void ceProcessEnter(int numCols) {
    	fTableKeyboardReciever.setSelection(
    			TableUtilities.calculateRowFromIndex(fActiveIndex, numCols),
    			TableUtilities.calculateColFromIndex(fActiveIndex, numCols) 
    			);
    }
 // ===== END Table keyboard reaction methods for mode: CYCLE_ROWCOL_END ==================================
    
    
    /**
     * Registers the action under the given name in the component's action map
     * and binds the keystroke to it in the component's input map.
     */
    public static void registerKeyboardAction (JComponent component,
    						 String name,
    						 Action action,
    						 KeyStroke keystroke) {
          // The same name is both the action-map key and the input-map value. That name is what
          // links the keystroke to the action.
          component.getActionMap ().put (name, action);
          action.putValue (Action.NAME, name);
          component.getInputMap ().put (keystroke, name);
    }
    
    /** Base class for the table key actions **/
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")

    class KeyAction extends AbstractAction {
        
    	int numCols;
		int numRows;
		int numCells;

		public KeyAction(String command) {
			super(command);
		}
		
		public void actionPerformed(ActionEvent evnt) {
			// Sizes are read from the receiver on every key press, so the moves follow the current
			// table dimensions.
			numCols = fTableKeyboardReciever.getColumnCount();
			int numRows = fTableKeyboardReciever.getRowCount();		
			int numCells = numRows * numCols;				

			// perform action
			
			boolean cellActivated = doAction(numCols, numRows, numCells);

			// if cell was actually moved to new position ... update active cell
            if ((cellActivated) && (fActiveIndex != -1)) {
            	fTableKeyboardReciever.setCellActive(
						   TableUtilities.calculateRowFromIndex(fActiveIndex, numCols),
						   TableUtilities.calculateColFromIndex(fActiveIndex, numCols));
			}       
		} // END method actionPerformed()
		
		protected boolean doAction(int numCols, int numRows, int numCells) {
			// The base class never moves. Subclasses override this and return true only when the
			// active cell changed.
			return false;
		}
    }
    
    /** actual implementation of UP action **/
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")

    class UpAction extends KeyAction {
    	
    	public UpAction() {
    		super(PROCESS_UP);
    	}
    	
    	protected boolean doAction(int numCols, int numRows, int numCells) {
    		boolean cellActivated = false;
    		
    		// option: cycle cells first horizontal
			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				// This mode wraps, so every press counts as a move.
				cnProcessUp(numCols, numCells);
				cellActivated = true;
				
			}
				// option: cycle cells first vertical
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				// This mode reports a move only when the index actually changed.
				cellActivated = ceProcessUp(numCols);
			}
			
			return cellActivated;
    	}
    }

    /** actual implementation of down action **/	   
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")

    class DownAction extends KeyAction {
    	    	
    	public DownAction() {
    		super(PROCESS_DOWN);
    	}
    	
    	protected boolean doAction(int numCols, int numRows, int numCells) {
    		boolean cellActivated = false;
    		// option: cycle cells first horizontal
    		if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
    			cnProcessDown(numCols, numCells);
    			cellActivated = true;
    		}
    		// option: cycle cells first vertical
    		if (fKeybordCycle == CYCLE_ROWCOL_END) {
    			cellActivated = ceProcessDown(numCols, numRows);
    		}
    		return cellActivated;
    	}
    }
    
    /** actual implementation of right action **/
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")

    class RightAction extends KeyAction {
    	    	
    	public RightAction() {
    		super(PROCESS_RIGHT);
    	}
    	
    	protected boolean doAction(int numCols, int numRows, int numCells) {
    		boolean cellActivated = false;
    		// option: cycle cells first horizontal
    		if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
    			cnProcessRight(numCells);
    			cellActivated = true;
    		}
    		if (fKeybordCycle == CYCLE_ROWCOL_END) {
    			cellActivated = ceProcessRight(numCols);
    		}
    		return cellActivated;
    	}
    }
    
    /** actual implementation of left action **/	   
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")

    class LeftAction extends KeyAction {
    	    	
    	public LeftAction() {
    		super(PROCESS_LEFT);
    	}
    	
    	protected boolean doAction(int numCols, int numRows, int numCells) {
    		boolean cellActivated = false;
    		// option: cycle cells first horizontal
			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				 // cnProcessLeft always returns true, because the left move in this mode always
				 // wraps.
				 cellActivated = cnProcessLeft(numCells);				
			}
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				cellActivated = ceProcessLeft(numCols);				
			}
			return cellActivated;
    	}
    }
    
    /** actual implementation of enter action **/
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")

    class EnterAction extends KeyAction {
    	    	
    	public EnterAction() {
    		super(PROCESS_ENTER);
    	}
    	
    	protected boolean doAction(int numCols, int numRows, int numCells) {
    		boolean cellActivated = false;
    		// option: cycle cells first horizontal
			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				// Enter in this mode returns true, so the active cell is also refreshed after
				// selection.
				cnProcessEnter(numCols);				
				cellActivated = true;
			}
			
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				// In this mode the result stays false, so selecting does not also set the cell
				// active.
				ceProcessEnter(numCols);				
			}
			return cellActivated;
    	}    		
    }	
}
