package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import javax.swing.table.TableModel;

/**
 * PagedTableModel is implemented by {@linkplain TableModel} models that support
 * paging through large datasets by only loading a portion into a slice. A slice
 * is a subset of the data in the model spanning from a given range of data.
 */
@Copyright
public interface PagedTableModel extends TableModel
{

  /**
   * Returns the absolute table row for a row of the current slice.
   * @param _sliceRow the row within the current slice
   * @return the absolute table row
   */
  public long getAbsoluteTableRow( int _sliceRow );
  
}
