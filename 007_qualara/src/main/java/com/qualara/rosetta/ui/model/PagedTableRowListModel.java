/*
 * Presents the rows of a paged table as a list of 1-based absolute row numbers, one per row of the
 * current slice. It listens to the table model it wraps and fires a whole-list change whenever the
 * table changes or a new model is set, so that views re-read its size and elements.
 */
package com.qualara.rosetta.ui.model;

import com.qualara.copyright.Copyright;

import javax.swing.AbstractListModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

@Copyright
public class PagedTableRowListModel extends AbstractListModel implements
  TableModelListener
{

  private PagedTableModel pagedTableModel;

  public PagedTableRowListModel()
  {
  }

  public PagedTableRowListModel( PagedTableModel _model )
  {
    setPagedTableModel( _model );
  }

  public void setPagedTableModel( PagedTableModel _model )
  {
    // Detaches from the old model first, so that its events no longer reach this list.
    if ( pagedTableModel != null )
      pagedTableModel.removeTableModelListener( this );
    pagedTableModel = _model;
    if ( pagedTableModel != null )
      pagedTableModel.addTableModelListener( this );
    fireContentsChanged( this, -1, -1 );
  }

  public PagedTableModel getPagedTableModel()
  {
    return pagedTableModel;
  }

  public int getSize()
  {
    return pagedTableModel != null ? pagedTableModel.getRowCount() : 0;
  }

  public Object getElementAt( int _index )
  {
    if ( pagedTableModel == null )
    {
      // Without a model the index is returned as is, 0-based.
      return (long) _index;
    }
    // If getAbsoluteTableRow maps a slice row to 200, the list shows 201.
    return pagedTableModel.getAbsoluteTableRow( _index ) + 1;
  }

  public void tableChanged( TableModelEvent _e )
  {
    fireContentsChanged( this, -1, -1 );
  }

}
