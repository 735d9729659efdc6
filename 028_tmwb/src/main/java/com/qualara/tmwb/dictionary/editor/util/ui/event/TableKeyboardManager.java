/*
 * Drives keyboard movement over a grid of cells held by a TableKeyboardReciever. The constructor
 * binds the arrow keys and Enter on a component to inner actions. On each press KeyAction asks the
 * receiver for its row and column counts, and the matching subclass moves the shared fActiveIndex;
 * if a move is reported, the receiver is told which cell is now active. The moves treat the index
 * as laid out row by row, columnCount cells per row. fKeybordCycle chooses between moves that wrap
 * around the grid and moves that stop at its edges.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.event;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.TableKeyboardReciever;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TableKeyboardManager {

	/**
	 * Arrow moves wrap: off one edge they continue on the next row or column, and from the last
	 * cell to the first.
	 */
	public static final int CYCLE_ROWCOL_NEXT = 0;
	/**
	 * Arrow moves stop at the grid edges and report no move there.
	 */
	public static final int CYCLE_ROWCOL_END = 1;

	protected TableKeyboardReciever fTableKeyboardReciever;
	protected int fNumColumns = -1;
	/**
	 * -1 means no cell is active; KeyAction then does not report a cell to the receiver.
	 */
	protected int fActiveIndex = -1;
	/**
	 * This class never assigns it after this initializer.
	 */
	protected int fKeybordCycle = CYCLE_ROWCOL_NEXT;

	private final static String PROCESS_UP = "PROCESS_UP";
	private final static String PROCESS_DOWN = "PROCESS_DOWN";
	private final static String PROCESS_RIGHT = "PROCESS_RIGHT";
	private final static String PROCESS_LEFT = "PROCESS_LEFT";
	private final static String PROCESS_ENTER = "PROCESS_ENTER";

	private UpAction upAction;
	private DownAction downAction;
	private RightAction rightAction;
	private LeftAction leftAction;
	private EnterAction enterAction;

	public TableKeyboardManager(JComponent component, TableKeyboardReciever tableKeyboardReciever) {
		fTableKeyboardReciever = tableKeyboardReciever;
		setComponent(component);
	}

	public int getActiveIndex() {
		return fActiveIndex;
	}

	public void setActiveIndex(int activeIndex) {
		this.fActiveIndex = activeIndex;
	}

	public void setComponent(JComponent component) {
		listenToComponent(component);
	}

	/**
	 * Each key is bound by name, so calling this again on the same component replaces the earlier
	 * actions with fresh ones.
	 */
	private void listenToComponent(JComponent component) {
		upAction = new UpAction();
		KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
		registerKeyboardAction(component, PROCESS_UP, upAction, key);

		downAction = new DownAction();
		key = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
		registerKeyboardAction(component, PROCESS_DOWN, downAction, key);

		rightAction = new RightAction();
		key = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
		registerKeyboardAction(component, PROCESS_RIGHT, rightAction, key);

		leftAction = new LeftAction();
		key = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
		registerKeyboardAction(component, PROCESS_LEFT, leftAction, key);

		enterAction = new EnterAction();
		key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		registerKeyboardAction(component, PROCESS_ENTER, enterAction, key);
	}

	/**
	 * Example with 3 columns and 12 cells: index 7 moves to 4; index 0 wraps to 11; index 2 in the
	 * top row goes to 12 - (3 - (2 - 1)) = 10, the bottom of the column to its left.
	 */
	private void cnProcessUp(int columnCount, int numCells) {
		if (fActiveIndex == 0) {
			fActiveIndex = numCells - 1;
		} else if (fActiveIndex >= columnCount) {
			fActiveIndex -= columnCount;
		} else {
			fActiveIndex = numCells - (columnCount - (fActiveIndex % columnCount - 1));
		}
	}

	/**
	 * Example with 3 columns and 12 cells: 11 wraps to 0; 9 on the bottom row goes to (9 % 3) + 1
	 * = 1, the top of the next column; 5 moves to 8.
	 */
	private void cnProcessDown(int columnCount, int numCells) {
		if (fActiveIndex == numCells - 1) {
			fActiveIndex = 0;
		} else if (fActiveIndex + columnCount >= numCells) {
			fActiveIndex = (fActiveIndex % columnCount) + 1;
		} else {
			fActiveIndex += columnCount;
		}
	}

	/**
	 * Moves through cells in reading order, so from the end of a row it goes to the start of the
	 * next, and past the last cell to 0.
	 */
	private void cnProcessRight(int numCells) {
		fActiveIndex++;
		if (fActiveIndex >= numCells) {
			fActiveIndex = 0;
		}
	}

	/**
	 * Any index at or below zero, including -1, wraps to the last cell. The caller ignores the
	 * result.
	 */
	private boolean cnProcessLeft(int numCells) {
		if (fActiveIndex <= 0) {
			fActiveIndex = numCells - 1;
		} else {
			fActiveIndex--;
		}
		return true;
	}

	private void cnProcessEnter(int columnCount) {
		fTableKeyboardReciever.setSelection(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount), TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
	}

	/**
	 * Moves up a row only when not already on the top row; returns whether it moved.
	 */
	private boolean ceProcessUp(int columnCount) {
		boolean retVal = false;
		if (fActiveIndex >= columnCount) {
			fActiveIndex -= columnCount;
			retVal = true;
		}

		return retVal;
	}

	/**
	 * Example with 3 columns and 4 rows: 7 moves to 10, but 10 would give 13, which is not below
	 * 12, so it stays.
	 */
	private boolean ceProcessDown(int columnCount, int rowCount) {
		boolean retVal = false;

		int newIndex = fActiveIndex + columnCount;
		if (newIndex < columnCount * rowCount) {
			fActiveIndex = newIndex;
			retVal = true;
		}

		return retVal;
	}

	/**
	 * Blocked on the last column: with 3 columns, index 5 gives (5 + 1) % 3 = 0, so it stays.
	 */
	private boolean ceProcessRight(int columnCount) {
		boolean retVal = false;

		if ((fActiveIndex + 1) % columnCount != 0) {
			fActiveIndex++;
			retVal = true;
		}

		return retVal;
	}

	/**
	 * Blocked on the first column and when no cell is active (-1). With 3 columns, index 3 stays
	 * and index 4 moves to 3.
	 */
	private boolean ceProcessLeft(int columnCount) {
		boolean retVal = false;
		if (fActiveIndex > 0) {
			if (fActiveIndex % columnCount != 0) {
				fActiveIndex--;
				retVal = true;
			}
		}
		return retVal;
	}

	private void ceProcessEnter(int columnCount) {
		fTableKeyboardReciever.setSelection(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount), TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
	}

	/**
	 * Uses the component's default input map, which answers keys only while the component has
	 * focus. The same name links the key stroke to the action and is also set as the action's
	 * NAME.
	 */
	public static void registerKeyboardAction(JComponent component, String name, Action action, KeyStroke keyStroke) {
		component.getActionMap().put(name, action);
		action.putValue(Action.NAME, name);
		component.getInputMap().put(keyStroke, name);
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class EnterAction extends KeyAction {

		public EnterAction() {
			super(PROCESS_ENTER);
		}

		/**
		 * In wrap mode it selects and returns true, so the same cell is also made active. In edge
		 * mode it selects but returns false, so setCellActive is not called.
		 */
		@Override
		protected boolean doAction(int columnCount, int rowCount, int numCells) {
			boolean retVal = false;
			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				cnProcessEnter(columnCount);
				retVal = true;
			}
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				ceProcessEnter(columnCount);
			}
			return retVal;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class LeftAction extends KeyAction {

		public LeftAction() {
			super(PROCESS_LEFT);
		}

		/**
		 * Wrap mode always counts as a move; edge mode counts one only when ceProcessLeft changed
		 * the index. Right, down and up follow the same pattern.
		 */
		@Override
		protected boolean doAction(int columnCount, int rowCount, int numCells) {
			boolean retVal = false;
			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				cnProcessLeft(numCells);
				retVal = true;
			}
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				retVal = ceProcessLeft(columnCount);
			}
			return retVal;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class RightAction extends KeyAction {

		public RightAction() {
			super(PROCESS_RIGHT);
		}

		@Override
		protected boolean doAction(int columnCount, int rowCount, int numCells) {
			boolean retVal = false;

			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				cnProcessRight(numCells);
				retVal = true;
			}
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				retVal = ceProcessRight(columnCount);
			}
			return retVal;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class DownAction extends KeyAction {

		public DownAction() {
			super(PROCESS_DOWN);
		}

		@Override
		protected boolean doAction(int columnCount, int rowCount, int numCells) {
			boolean retVal = false;

			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				cnProcessDown(columnCount, numCells);
				retVal = true;
			}
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				retVal = ceProcessDown(columnCount, rowCount);
			}
			return retVal;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class UpAction extends KeyAction {

		public UpAction() {
			super(PROCESS_UP);
		}

		@Override
		protected boolean doAction(int columnCount, int rowCount, int numCells) {
			boolean retVal = false;

			if (fKeybordCycle == CYCLE_ROWCOL_NEXT) {
				cnProcessUp(columnCount, numCells);
				retVal = true;
			}
			if (fKeybordCycle == CYCLE_ROWCOL_END) {
				retVal = ceProcessUp(columnCount);
			}

			return retVal;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class KeyAction extends AbstractAction {
		/**
		 * Only columnCount is written, by actionPerformed; the counts a move uses are passed to
		 * doAction as arguments.
		 */
		int columnCount;
		int rowCount;
		int numCells;

		public KeyAction(String s) {
			super(s);
		}

		/**
		 * Reads the grid size from the receiver on every press, so rows or columns added since the
		 * last key are taken into account. numCells is rows times columns. columnCount must be
		 * above zero, since several moves take the remainder by it.
		 */
		@Override
		public void actionPerformed(ActionEvent evt) {
			columnCount = fTableKeyboardReciever.getColumnCount();
			int rowCount = fTableKeyboardReciever.getRowCount();
			int numCells = rowCount * columnCount;

			if (doAction(columnCount, rowCount, numCells)) {
				if (fActiveIndex != -1) {
					fTableKeyboardReciever.setCellActive(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount), TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
				}
			}
		}

		/**
		 * Reports no move by default, so a plain KeyAction changes nothing.
		 */
		protected boolean doAction(int columnCount, int rowCount, int numCells) {
			return false;
		}
	}
}
