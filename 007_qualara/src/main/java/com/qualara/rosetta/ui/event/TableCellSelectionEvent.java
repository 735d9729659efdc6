package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

/**
 * Event that fires when one or more cell is selected.
 *
 */
@Copyright
public class TableCellSelectionEvent extends EventObject {
  private int firstRowIndex;
  private int firstColumnIndex;
  private int lastRowIndex;
  private int lastColumnIndex;
  private boolean isAdjusting;

  /**
   * Constructor.
   *
   * @param source  The source of this event
   * @param firstRowIndex  The first row index of the cell range
   * @param firstColumnIndex  The first column index of the cell range
   * @param lastRowIndex  The last row index of the cell range
   * @param lastColumnIndex  The last column index of the cell range
   * @param isAdjusting  true if the cell range is currently being updated
   */
  public TableCellSelectionEvent(Object source, int firstRowIndex, int firstColumnIndex, int lastRowIndex, 
      int lastColumnIndex, boolean isAdjusting) 
  {
    super(source);

    this.firstRowIndex = firstRowIndex;
    this.firstColumnIndex = firstColumnIndex;
    this.lastRowIndex = lastRowIndex;
    this.lastColumnIndex = lastColumnIndex;
    this.isAdjusting = isAdjusting;
  }

  /**
   * Returns the first row index of the cell selection range.
   *
   * @return  The first row index of the cell selection range
   */
  public int getFirstRowIndex() {
    return firstRowIndex;
  }

  /**
   * Returns the first column index of the cell selection range.
   *
   * @return  The first column index of the cell selection range
   */
  public int getFirstColumnIndex() {
    return firstColumnIndex;
  }

  /**
   * Returns the last row index of the cell selection range.
   *
   * @return  The last row index of the cell selection range
   */
  public int getLastRowIndex() {
    return lastRowIndex;
  }

  /**
   * Returns the last column index of the cell selection range.
   *
   * @return  The last column index of the cell selection range
   */
  public int getLastColumnIndex() {
    return lastColumnIndex;
  }

  /**
   * Returns true if the selection is currently being updated.
   *
   * @return  true if the selection is currently being updated
   */
  public boolean getValueIsAdjusting() {
    return isAdjusting;
  }
}
