package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

//*****************************************************************************
//
//  File:    RowHeaderTable.java
//
//  Desc:    This is a simple format class to help use a JTable as a row
//     header panel and make it look 3D.
//
//     NOTES about this class:
//
//     1. To use this class in a JScrollPane as the row header, first the
//        VerticalScrollbar policy needs to be set as
//        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS so that the width of the
//        viewport and width of the scrollpane are constant.  After this
//        setting, the row header in the JScrollPane will line up with the
//        data table if the headers are set the sizes the same.
//     2. The pane headers that are used are the TableHeader components of
//        JTable; 2 are needed to use.  Call getTableHeader() to get the
//        pointer.
//     3.  If getResizingAllowd() returns true, the user can resize the
//        row header.
//
//*****************************************************************************

@Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n" )
public class RowHeaderTable extends JTable {

	//
	// Publicly available constants & classes.
	//
  public	static final int LABEL_PADDING = 5;

  /**
   * Static nested class, so it can be used as a renderer for any table, not only this one.
   */
  @Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n" )
  public static class RowHeaderRenderer extends DefaultTableCellRenderer {
    
    
    /** Constructor. */
    public RowHeaderRenderer() {
      //  The background color of the table header.
      setBackground(UIManager.getColor("TableHeader.background"));
    }
    

    /** Configures the renderer based on the passed in components. */
    public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
       
      /*
      * Set up the defaults from the table header. Be aware that
      * ths method might be called with a null table.
      */
      if (table != null) {
        // Copies the header's look on every call so the cells follow the current header styling.
        JTableHeader header = table.getTableHeader();
        if (header != null) {
          setForeground(header.getForeground());
          setBackground(header.getBackground());
          setFont(header.getFont());
        }
      }

      // A null value shows as blank rather than the text "null".
      setText((value == null) ? "" : value.toString());
      // Uses the header cell border so the cells look like raised header buttons.
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));

      return this;
    }
  }
  
  //*****************************************************************************
  // Private members.
  //*****************************************************************************
  private boolean autoFit = true;

  // The minimum number of characters (neglecting padding) to use
  // when calculting the width of the row headers.
  private static final int MIN_CHAR_COUNT = 3;
  
  //*****************************************************************************
  //
  // RowHeaderTable()
  //
  // Desc:     Constructor.
  //
  //*****************************************************************************
  public RowHeaderTable( Vector rowData, Vector columnNames ) {

    // During the superclass constructor, setModel and tableChanged run before the field
    // initializers, so autoFit is still false and updateWidth is skipped until commonConstruct.
    super( rowData, columnNames );
    commonConstruct();
  }
  
  //*****************************************************************************
  //
  // RowHeaderTable()
  //
  // Desc:     Constructor.
  //
  //*****************************************************************************
  public RowHeaderTable( JTable table ) {
    this( table.getModel() );
  }
  
  //*****************************************************************************
  //
  // RowHeaderTable()
  //
  // Desc:     Constructor.
  //
  //*****************************************************************************
  public RowHeaderTable( TableModel model ) {

    // Same order as the other constructor: automatic width fitting only starts after super
    // returns.
    super( model );
    commonConstruct();
  }
  
  //*****************************************************************************
  //
  // commonConstruct()
  //
  // Desc:     Generic constructor initializer.  Called by all constructors.
  //
  //*****************************************************************************
  private void commonConstruct() {

    // Set the selections.  Automatic selection won't be used.
    // Cell selection goes off first, as it turns row selection off too.
    setCellSelectionEnabled( false );
    setRowSelectionAllowed( true );
    // Together with row selection, this makes a click select a whole row header rather than one
    // cell.
    setColumnSelectionAllowed( false );

    // This defaults to true but autoscrolls on JTable will not be used;
    // only scrolling with a JTable that is the table will be available.
    setAutoscrolls( false );

    // This allows for horizontal scrolling generally; we want only vertical
    // scrolling available.
    setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

    // Set the background color to be the default background for the
    // table header.
    this.setBackground( getTableHeader().getBackground() );

    // Set the renderer for the cell display.
    setDefaultRenderer( String.class , new RowHeaderRenderer() );

    // Set the first column's renderer to be the same.  This forces the
    // first column to look identical to the default header display.
    TableColumn column = getColumn( getColumnName( 0 ) );
    // Requires the model to have at least one column; the column is looked up by name, so column 0
    // needs a name that is not shared with another column.
    column.setCellRenderer( new RowHeaderRenderer() );

    // Set up the initial column size.
    updateWidth();
  }

  //*****************************************************************************
  //
  // updateWidth()
  //
  // Desc:    This updates the width of the row header by examining all the
  // rows in the first column, and setting the width based on the maximum
  // length of text found in the column.
  //
  //*****************************************************************************
  protected void updateWidth() {
    // Determine the size of the table.
    int maxChars = MIN_CHAR_COUNT;
    // Only column 0 is measured, and at least MIN_CHAR_COUNT characters are used, so an empty
    // model still gets a 3-character width.
    TableModel model = getModel();
    int rowCount = model.getRowCount();
    for (int i = 0; i < rowCount; i++) {
        Object value = model.getValueAt( i , 0 );
        // A null cell counts as zero characters.
        String name = ( value == null ) ? "" : value.toString();
        maxChars = Math.max(maxChars, name.length() );
    }

    // Set up the column width based on the maximum measurement found.
    setColumnWidth( maxChars );
  }
  
  //*****************************************************************************
  //
  // setModel()
  //
  // Desc:     Override method that updates the size if possible.
  //
  //*****************************************************************************
  public void setModel( TableModel model ) {

    super.setModel( model );
    // autoFit is false while the superclass constructor runs, so the call is skipped until
    // construction finishes.
    if( autoFit )
      updateWidth();      // update the column size
  }
  
  //*****************************************************************************
  //
  // setColumnWidth()
  //
  // Desc:     Sets the column width.  Used to override manual setting.
  // Only one column is used in this data structure.
  //
  // In:         nChars - the number of characters to pre-format for this column for display.
  //
  //*****************************************************************************
  public void setColumnWidth( int nChars ) {

    // Update the preferred scrollable width to the size passed in.
    // Note: setting the preferred scrollable size does not actually set
    // the column size, but causes the scrollpane to size it when appropriate.
    FontMetrics ft = getFontMetrics( getFont() );
    Dimension d = getPreferredSize();
    // Width is padding on both sides plus one underscore width per character. For example, 7-pixel
    // underscores and 3 characters give 10 + 21 = 31.
    int sw = LABEL_PADDING * 2 + ft.stringWidth( "_" ) * nChars;
    d.width = sw;
    setPreferredScrollableViewportSize( d );

    // Set up the width of the column and of the header.
    TableColumn column0 = getColumnModel().getColumn( 0 );
    // Both the actual and preferred widths are set, so the column changes immediately and keeps
    // its size on the next layout.
    column0.setWidth( sw );                // have to set width to be sure it works.
    column0.setPreferredWidth( sw );
    // Keeps the corner header as wide as the column so the two stay aligned.
    getTableHeader().setSize( sw , getTableHeader().getHeight() );
  }
  
  //*****************************************************************************
  //
  // setColumnWidth()
  //
  // Desc:     Sets the column width.  Used to override the automatic setting
  //        It takes the given string and sets up the column with to be the
  //             length.  Uses an underscore to determine the size.
  //
  // In:         string - a string to base it's length on.
  //
  //*****************************************************************************
  public void setColumnWidth( String string ) {

    // Only the length matters, so characters wider than an underscore may still be clipped.
    setColumnWidth( string.length() );
  }

  //*****************************************************************************
  //
  // getResizingAllowed()
  //
  // Desc:     This returns the state of the header as to whether the column
  //      header can be resized by the user.  The default is true.  Setting
  //      this to false prevents the user from resizing the columns.
  //
  //*****************************************************************************
  public boolean getResizingAllowed() {

    return getTableHeader().getResizingAllowed();
  }

  //*****************************************************************************
  //
  // setResizingAllowed()
  //
  // Desc:     This sets the state of the header as to whether the column
  //      header can be resized by the user.  The default is true.  Setting
  //      this to false prevents the user from resizing the columns.
  //
  //*****************************************************************************
  public void setResizingAllowed( boolean val ) {
    getTableHeader().setResizingAllowed( val );
  }
   
  //*****************************************************************************
  //
  // getAutoFit()
  //
  // Desc:     This returns whether the row header self-manages so that the
  //      text is automatically fit to the width of the column.  The default
  //      value is set to true.
  //
  //*****************************************************************************
  public boolean getAutoFit() {

    return autoFit;
  }
  
  //*****************************************************************************
  //
  // setAutoFit()
  //
  // Desc:     This sets whether the row header self-manages so that the
  //      text is automatically fit to the width of the column.  The default
  //      value is set to true.
  //
  //*****************************************************************************
  public void setAutoFit( boolean val ) {

    autoFit = val;
    // Only marks the layout as invalid; no width is recomputed until the model or its data
    // changes.
    invalidate();              // triggers a visual update
  }

  //*****************************************************************************
  //
  // setAsScrollPaneRowHeader()
  //
  // Desc:     This sets the row header for the given scrollpane.  The scrollpane's
  //      YScrollBar policy must be set to VERTICAL_SCROLLBAR_ALWAYS so that
  //      viewport sizes match.
  //
  //*****************************************************************************
  public void setAsScrollPaneRowHeader( JScrollPane scrollPane ) {

    JTableHeader rowHeader = getTableHeader();
    // Reordering is switched off because this table has a single column acting as labels.
    rowHeader.setReorderingAllowed( false );
    scrollPane.setRowHeaderView( this );
    // Puts the header in the upper-left corner so it sits above the row labels and next to the
    // main table's header.
    scrollPane.setCorner( "UPPER_LEFT_CORNER" , rowHeader );
  }

  //*****************************************************************************
  //
  // removeAsScrollPaneRowHeader()
  //
  // Desc:     This removes this table as the row header for the given
  //      scrollpane.
  //
  //*****************************************************************************
  public void removeAsScrollPaneRowHeader( JScrollPane scrollPane ) {

    scrollPane.setCorner( "UPPER_LEFT_CORNER" , null );
    // Assumes this table was installed as the row header; otherwise getRowHeader() may not be
    // present.
    scrollPane.getRowHeader().setView( null );
  }

  //*****************************************************************************
  //
  // tableChanged()
  //
  // Desc:     Called when the contents of the table change.  This allows an
  //      update of the contents of the column widths if needed.
  //
  //*****************************************************************************
  public void tableChanged( TableModelEvent e ) {

    // The superclass must update first so updateWidth reads the model's new rows.
    super.tableChanged( e );

    if( autoFit )
      updateWidth();                // update the display

  }

}
