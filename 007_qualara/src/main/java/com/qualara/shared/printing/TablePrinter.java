package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class implements a Printable that supports printing for instances
 * of JTable, and JScrollPane whose view component is a JTable.  To use it, 
 * call TablePrinter's constructor with a JTable or JScrollPane.  Then, pass the 
 * TablePrinter to PrinterJob.setPrintable().
 * 
 * <p>Pages always break on column boundaries.  A column that is wider than the 
 * page is narrowed to the page width.
 * </p>
 * 
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Suite\r\n\r\n"
    + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with Example Corp.\r\n\r\n" )
public class TablePrinter extends ComponentPrinter
{
  // the table to print
  private JTable tableToPrint;
  
  /**
   * Each entry is the index of the last column on one page across, in page order; the last entry
   * is always the table's last column.
   */
  private Vector columnBoundaries = new Vector();
  /**
   * Each entry is the index of the last row on one page down, except the final entry, which is the
   * row count itself.
   */
  private Vector rowBoundaries = new Vector();
  
  /**
   * Only meaningful after calculateBoundaries has run with tableInfoInitialized set; until then
   * these stay 0.
   */
  private int totalPages;
  private int pagesAcross;
  private int pagesDown;
  
  // the width of the row header
  private int rowHeaderWidth;
  // the height of the column header
  private int columnHeaderHeight;
  // the row header table
  private JTable rowHeader;
  
  /**
   * Painted separately in print, above the table area, clipped to the columns of the current page.
   */
  private JTableHeader columnHeader;
  
  // has the tableToPrint been initialized (before or after the ctor)?
  private boolean tableInfoInitialized = false;
  
  /**
   * Create a printer for a copy of the JTable passed in.
   * 
   * @param tableToPrint  The table to print.
   * @param rowHeader     An optional row heading table.  Use null if a row header is 
   *                      not required.
   * @param pPrintOpts    The PrintOptions to get page format information out of
   * 
   * @throws PrintUtilException 
   */
  public TablePrinter( final JTable tableToPrint, 
                       final JTable rowHeader, 
                       final PrintOptions pPrintOpts ) throws PrintUtilException
  {
    // The table and row header are copied into a fresh scroll pane, so resizing columns and rows
    // while paging never touches the caller's table.
    this( getPrintableTablePane( tableToPrint, rowHeader ), pPrintOpts ); 
  }
  
  /**
   * Create a printer for the JScrollPane passed in.
   * 
   * @param scrollPane   The JScrollPane to print.
   * @param pPrintOpts   PrintOptions indicating information to use during printing
   * 
   * @throws PrintUtilException
   */
  public TablePrinter( final JScrollPane scrollPane, final PrintOptions pPrintOpts )
  throws PrintUtilException
  {
    // The scroll pane's view must be a JTable, or this cast throws ClassCastException before any
    // field is set.
    super( (JTable)scrollPane.getViewport().getView(), pPrintOpts );
    
    // Must run before setPageFormat, because calculateBoundaries does nothing until
    // tableInfoInitialized is true and needs the header sizes.
    initializeTableInfo( scrollPane );
    setPageFormat( pPrintOpts.getPageFormat() );
  }
  
  public int getNumberOfPagesAcross()
  {
    return pagesAcross;
  }

  public int getNumberOfPagesDown()
  {
    return pagesDown;
  }

  public int getTotalNumberOfPages()
  {
    return totalPages;
  }
  
  public int print( final Graphics graphics,
                    final PageFormat pPageFormat,
                    final int pPageIndex ) throws PrinterException
  {
    final int printReturn = super.print( graphics, pPageFormat, pPageIndex);
    
    if( printReturn != PAGE_EXISTS )
    {
      return printReturn;
    }
    
    // Get the range of rows and cols required for this page.
    //
    try
    {
      // mOrigin is the table-space origin for this page, which the superclass sets before
      // returning PAGE_EXISTS.
      Rectangle clipRect = getClipForPage( mOrigin, pPageIndex, getComponentImageableSize() );
  
      Graphics2D g2 = (Graphics2D)graphics;

      // Paint the column header
      //
      final Rectangle oldClip = g2.getClipBounds();
      // Moves up by the column header height so the header is drawn in the band just above the
      // table cells of this page.
      g2.translate( 0.0D, mOrigin.getY()-columnHeaderHeight );
      // Uses the page's x range in table coordinates so only the header cells over this page's
      // columns appear.
      final Rectangle columnHeaderClip = new Rectangle( (int)clipRect.getX(),
                                                  0,
                                                  (int)clipRect.getWidth(),
                                                  columnHeaderHeight );
      g2.setClip( columnHeaderClip );
      columnHeader.paint( g2 );
      
      // Paint the row header
      //
      if( null != rowHeader )
      {
        // Moves left of the table area by the row header width and cancels the vertical shift made
        // for the column header.
        g2.translate( -rowHeaderWidth+mOrigin.getX(), 
                       -mOrigin.getY()+columnHeaderHeight );
      
        // Uses the page's y range so the row header shows only the rows printed on this page.
        final Rectangle rowHeaderClip = new Rectangle( 0,
                                                       (int)clipRect.getY(),
                                                       rowHeaderWidth,
                                                       (int)clipRect.getHeight() );
        g2.setClip( rowHeaderClip );
        rowHeader.paint( g2 );
      }
      
      // Revert clip so it doesn't get messed up
      //
      g2.setClip( oldClip );
      // Undoes both earlier translations; the net shift is (-originX, -originY) whether or not a
      // row header was painted.
      g2.translate( -mOrigin.getX(), -columnHeaderHeight );
    } 
    catch( OutOfMemoryError e )
    { 
      // Running out of memory while painting is rethrown as a PrintUtilException, keeping the
      // error as its cause.
      final PrintUtilException pue = new PrintUtilException( e.toString(), e );

      throw  pue;         
    } 
    
    return PAGE_EXISTS;
  }

  /**
   * Return the size of the rectangle available on a page for the table itself,
   * i.e. the imageable size without the row header width and the column header height.
   *
   * @return  the size (a Dimension) of the rectangle available on each page.
   */
  protected Dimension getComponentImageableSize()
  {
    // The returned Dimension is changed in place. For example, a 500x700 imageable area with a
    // 60-wide row header and a 20-high column header leaves 440x680 for cells.
    final Dimension returnDimension = super.getImageableSize();
    
    returnDimension.width -= rowHeaderWidth;
    returnDimension.height -= columnHeaderHeight;

    return returnDimension;
    }

  /**
   * The area of the page that will contain the component for the next 
   * page to be printed.
   * 
   * @return a rectangle that indicates the portion of a page to be filled 
   *         during printing
   */
  protected Rectangle getClipForPage( final Point2D pageOrigin, 
                                      final int pPageIndex,
                                      final Dimension imageableSize )
  {
    Rectangle clipRect = null;
    
    // With one page the superclass clip covers the whole area; the boundary vectors are only used
    // for multiple pages.
    if( 1 == totalPages )
    {
      clipRect = super.getClipForPage( pageOrigin, pPageIndex, imageableSize );
    }
    else
    {
      // we have multiple pages
      final int numberOfColumns = columnBoundaries.size();
      int columnNumber = 0;
      int rowNumber = 0;
      
      // index into the table
      final int columnIndex = pPageIndex % numberOfColumns;
      // Pages are numbered across first, then down. For example, with 3 pages across, page 7 is
      // column slot 1 and row slot 2.
      final int rowIndex = (int)java.lang.Math.floor( pPageIndex / numberOfColumns );
      
      // the vectors hold the row/column number that ends the corresponding page
      // so the start row/col is the row/col that's one beyond the marker in the 
      // vector
      columnNumber = ( (Integer)columnBoundaries.elementAt( columnIndex ) ).intValue();
      // The last row entry equals the row count, one past the last row. getCellRect then gives a
      // rectangle below the table, so the clip still reaches the table's bottom edge.
      rowNumber = ( (Integer)rowBoundaries.elementAt( rowIndex ) ).intValue();
      
      // get the rectangle for the corner cell
      // that would not be visible when printing the region of cells from start 
      // to current marker
      Rectangle locationOfCell = tableToPrint.getCellRect( rowNumber, columnNumber, true);  

      // get the size of the corner cell
      int xOffset = (int)locationOfCell.getWidth();
      int yOffset = (int)locationOfCell.getHeight();
      
      // create the rectangle that includes all the cells in the region that can be 
      // seen when printing the indicated cells
      //
      int originX = (int)pageOrigin.getX();
      // The clip runs from the page origin to the right edge of the boundary column, which is that
      // cell's x plus its width.
      int width = (int)(locationOfCell.getX() + xOffset - originX);
      
      int originY = (int)pageOrigin.getY();
      int height = (int)(locationOfCell.getY() + yOffset - originY);
      
      clipRect = new Rectangle( originX, originY, width, height );
    }
    
    return clipRect;
  }
  
  /**
   * Set the pageFormat of the TablePrinter and recalculate the page 
   * boundaries.  This may alter the column widths of the table so that 
   * no column is wider than a page.
   * 
   * @param pPageFormat     the pageFormat to use
   */
  public void setPageFormat( final PageFormat pPageFormat )
  {
    super.setPageFormat( pPageFormat );
    
    calculateBoundaries();
  }

  /**
   * The origin of page N is the cell just after the boundaries of the previous page across and the
   * previous page down.
   */
  protected void setOriginInComponentForPage( Point2D originInComponent, 
                                              int pPageIndex,
                                              Dimension imageableSize ) 
  {
    if( 0 == pPageIndex )
    {
      super.setOriginInComponentForPage( originInComponent, pPageIndex, imageableSize );
    }
    else
    {
      int numberOfColumns = columnBoundaries.size();
      int columnNumber = 0;
      int rowNumber = 0;
      
      // index into the table, minus 1 (go back to previous boundary)
      final int columnBoundaryIndex = pPageIndex % numberOfColumns - 1;
      // A value of -1 means the page is in the first column or row of pages, so its origin starts
      // at index 0.
      final int rowBoundaryIndex = (int)java.lang.Math.floor( pPageIndex / numberOfColumns ) - 1;
      
      // the vectors hold the row/column number that ends the corresponding page
      // so the start row/col is the row/col that's one beyond the marker in the 
      // vector
      if( -1 == columnBoundaryIndex )
      {
        columnNumber = 0;
      }
      else
      {
        columnNumber = ( (Integer)columnBoundaries.elementAt( columnBoundaryIndex ) ).intValue();
      }

      if( -1 == rowBoundaryIndex )
      {
        rowNumber = 0;
      }
      else
      {
        rowNumber = ( (Integer)rowBoundaries.elementAt( rowBoundaryIndex ) ).intValue();
      }
      
      
      // get the rectangle for the corner cell
      // that would not be visible when printing the region of cells from start 
      // to current marker
      Rectangle locationOfCell = tableToPrint.getCellRect( rowNumber, columnNumber, true);
      
      // offset of the origin in the table view
      int xOffset = 0;
      int yOffset = 0;
      
      // Boundary index 0 names column 0 as the end of the previous page. The cell's width must
      // still be added, so the check cannot rely on columnNumber alone.
      if( 0 != columnNumber || (0==columnNumber && -1 != columnBoundaryIndex) )
      {
        xOffset += (int)locationOfCell.getWidth();
      }
      if( 0 != rowNumber || (0==rowNumber && -1 != rowBoundaryIndex) )
      {
        yOffset += (int)locationOfCell.getHeight();
      }

      // The start is the far edge of the boundary cell: its x or y plus its width or height, where
      // a boundary exists.
      originInComponent.setLocation( locationOfCell.getX() + xOffset, locationOfCell.getY() + yOffset );
    }
  }
  
  /**
   * Override the superclass implementation to account for the row header width 
   * and the column header height.
   */
  protected void setOriginOnPageForComponent( Point2D originOnPage, 
                                              PageFormat pPageFormat,
                                              int pPageIndex,
                                              Dimension imageableSize )
  {
    super.setOriginOnPageForComponent( originOnPage, pPageFormat, pPageIndex, imageableSize );

    // account for rh width and ch height

    originOnPage.setLocation( originOnPage.getX() + rowHeaderWidth, originOnPage.getY() + columnHeaderHeight );
  }

  /**
   * This method calculates the number of pages in each direction and the list of 
   * boundary columns and rows for the pages of the table.
   * 
   * <p>This method should be called after a change in pageFormat.
   *
   */
  private void calculateBoundaries()
  {
    // the table needs to be initialized before we can proceed
    if( tableInfoInitialized )
    {
      // Cleared so that each change of page format rebuilds the boundaries from scratch.
      columnBoundaries.removeAllElements();
      rowBoundaries.removeAllElements();

      int pageWidth = (int)getComponentImageableSize().getWidth();
      int pageHeight = (int)getComponentImageableSize().getHeight();
      
      // calculate the number of pages across ////////////////////
      //
      int currentWidth = 0;
      int endColumnIndex = 0;
      Enumeration columns = tableToPrint.getColumnModel().getColumns();
  
      // for each column, check if it will fit
      while( columns.hasMoreElements() )
      {
        TableColumn column = (TableColumn)columns.nextElement();
        
        // set the width of the column to the preferred size if the preferred size is 
        // smaller than the available width
        // otherwise set the width to the page width
        //
        int preferredWidth = column.getPreferredWidth();
        // This changes the printed table's own columns: a column wider than the page is narrowed
        // to the page width, so every column fits on some page.
        if( preferredWidth > pageWidth )
        {
          preferredWidth = pageWidth;
          column.setPreferredWidth( preferredWidth );
        }
        
        column.setWidth( preferredWidth );
        int columnWidth = column.getWidth();
        
        // A column that would overflow the page starts a new page. The previous column becomes the
        // boundary and the overflowing column's width starts the new total.
        if( currentWidth + columnWidth <= pageWidth )
        {
          endColumnIndex++;
          currentWidth += columnWidth;
        }
        else
        {
          // For example, with a page width of 100 and widths 60, 50, 30, the boundary is 0 and the
          // next page starts at column 1 with width 50.
          columnBoundaries.add( Integer.valueOf( endColumnIndex - 1 ) );
          endColumnIndex++;
          currentWidth = columnWidth;
        }
      }
  
      // add one more vector element for the rightmost page
      columnBoundaries.add( Integer.valueOf( endColumnIndex - 1 ) );
  
      // With no columns the only boundary is -1, and there is still one page across.
      pagesAcross = columnBoundaries.size();
      
      // calculate the number of pages down //////////////////////////
      //
      int currentHeight = 0;
      int endRowIndex;

      for( endRowIndex=0; endRowIndex<tableToPrint.getRowCount(); endRowIndex++)
      {
        // the value of the row's first cell is queried but not used
        tableToPrint.getValueAt( endRowIndex, 0 );
        
        int rowHeight = tableToPrint.getRowHeight( endRowIndex );
        
        if (rowHeight > pageHeight)
        {
          // Too-tall rows are shortened to the page height. rowHeight keeps the old value for the
          // fit test below.
          tableToPrint.setRowHeight( endRowIndex, pageHeight );
        }
  
        // Uses a strict < here, while the column test uses <=, so a row that exactly fills the
        // remaining height starts a new page.
        if (currentHeight + rowHeight < pageHeight)
        {
          currentHeight += rowHeight;
        }
        else
        {
          // Marks the previous row as the end of the full page; the current row opens the next
          // page.
          rowBoundaries.add( Integer.valueOf( endRowIndex-1 ) );
          currentHeight = rowHeight;
        }
      }
  
      // add one more vector element for the bottom page
      rowBoundaries.add( Integer.valueOf( endRowIndex ) );
  
      pagesDown = rowBoundaries.size();
      
      // calculate total number of pages
      //
      totalPages = pagesAcross * pagesDown;
    }
  }

  /**
   * Gets a handle on the table to print's row and column header, if 
   * existing.
   * 
   * <p>This method must be called before setting the pageFormat.
   * 
   * @param scrollPane   the scroll pane whose view is the table to print
   */
  private void initializeTableInfo( final JScrollPane scrollPane )
  {
    // Header sizes are read from the components' current sizes, so they must already have been
    // laid out or sized.
    tableToPrint = (JTable)scrollPane.getViewport().getView();

    // Get the row header, if there is one
    JViewport rowHeaderViewport = scrollPane.getRowHeader();
    if (null != rowHeaderViewport)
    {      
      // Get a handle to the row header
      //
      rowHeader = (JTable)rowHeaderViewport.getView();
      // The row header's current width, which is 0 if it has not been sized.
      rowHeaderWidth = rowHeader.getWidth();
    }

    // Get the column header
    //
    columnHeader = tableToPrint.getTableHeader();
    columnHeaderHeight = tableToPrint.getTableHeader().getHeight();

    tableInfoInitialized = true;
  }
  
  /**
   * Returns the JScrollPane which will actually be printed.  The component 
   * is returned unrealized.
   * 
   * @param originalTable       the table to copy
   * @param rowHeaderTable      the row header, or null if there isn't one
   * 
   * @return JScrollPane containing the table (and row header if given)
   */
  private static JScrollPane getPrintableTablePane( JTable originalTable,
                                                    JTable rowHeaderTable )
  {
    JScrollPane returnScrollPane;
    
    final JTable returnTable = cloneTable( originalTable );
    final JTableHeader returnTableHeader = returnTable.getTableHeader();
    
    // no reordering, but resizing is allowed
    returnTableHeader.setReorderingAllowed( false );
    returnTableHeader.setResizingAllowed( true );
    // Copies the original header size, so the header height used for layout matches the on-screen
    // header.
    returnTableHeader.setPreferredSize( originalTable.getTableHeader().getSize() );
    returnTableHeader.setSize( originalTable.getTableHeader().getSize() );

    // Scroll bars are turned off so they never take space from the printed table.
    returnScrollPane = new JScrollPane( returnTable,
                                        JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
    
    int rowHeaderWidth = 0;
    
    if( rowHeaderTable != null )
    {
      returnScrollPane.setRowHeaderView( cloneTable( rowHeaderTable ) );
      // Uses the original row header's width, which cloneTable also copies.
      rowHeaderWidth = rowHeaderTable.getWidth();
    }
    else
    {
      // no row header: put a border around the table and its header
      returnTable.setBorder( new LineBorder( Color.gray, 1 ) );
      returnTableHeader.setBorder( new LineBorder( Color.gray, 1 ) );
    }
    
    // The pane is sized to hold the whole table and headers, so nothing is hidden by a viewport.
    int width = returnTable.getWidth() + rowHeaderWidth;
    int height = returnTable.getHeight() + returnTableHeader.getHeight();    
    Dimension paneSize = new Dimension( width, height );
    
    returnScrollPane.setSize( paneSize );
    returnScrollPane.setPreferredSize( paneSize );
    
    return returnScrollPane;
  }
     
  /**
   * Returns a clone of the table passed in.  The returned JTable has it's size 
   * set to the passed in table's size and it's autoResizeMode set to AUTO_RESIZE_OFF.
   * 
   * @param originalTable    the table to copy
   * 
   * @return JTable  clone of the table
   */
  private static JTable cloneTable ( final JTable originalTable )
  {
    final JTable returnTable = new JTable();
    
    // The copy shares the original's table model; only its sizing and column settings are its own.
    returnTable.setModel( originalTable.getModel() );
    
    final TableColumnModel columnModel = originalTable.getColumnModel();
    final TableColumnModel returnColumnModel = new DefaultTableColumnModel();
    returnColumnModel.setColumnMargin( columnModel.getColumnMargin() );
    
    returnTable.setSize( originalTable.getSize() );
    returnTable.setPreferredSize( originalTable.getSize() );
    // Turning off auto-resize keeps column widths as set, so the paging computed from them holds.
    returnTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
    
    // set the preferred width of each column to its current width
    for( int columnIndex=0; columnIndex < columnModel.getColumnCount(); columnIndex++ )
    {
      final TableColumn originalColumn = columnModel.getColumn( columnIndex );
      final TableColumn column = new TableColumn( originalColumn.getModelIndex(),
                                                  originalColumn.getWidth(),
                                                  originalColumn.getCellRenderer(),
                                                  originalColumn.getCellEditor() );
      column.setIdentifier( originalColumn.getIdentifier() );
      column.setHeaderValue( originalColumn.getHeaderValue() );
      column.setHeaderRenderer( originalColumn.getHeaderRenderer() );
      column.setMinWidth( originalColumn.getMinWidth() );
      column.setMaxWidth( originalColumn.getMaxWidth() );
      column.setResizable( originalColumn.getResizable() );
      // The current on-screen width becomes the preferred width, so the printed copy starts from
      // the widths the user sees.
      final int preferredWidth = columnModel.getColumn( columnIndex ).getWidth();
      
      column.setPreferredWidth( preferredWidth );
      returnColumnModel.addColumn( column );
    }
    
    // The copy gets its own column model, so TablePrinter's later width changes do not apply
    // to the original columns.
    returnTable.setColumnModel( returnColumnModel );
    
    return returnTable;
    
  }
}
