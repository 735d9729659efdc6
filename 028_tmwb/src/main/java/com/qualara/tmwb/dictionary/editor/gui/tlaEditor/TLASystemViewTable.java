/*
 * Shows a table whose cells can be dragged out as plain text. Setup disables column reordering,
 * enables cell selection and dragging, sizes the viewport to four 20-pixel rows, and registers the
 * table with its own DragSource as the gesture listener. When a drag starts over a cell outside
 * column 0, that cell's value is wrapped in a TLAStringTransferable and a copy drag begins. The
 * drag source callbacks do nothing.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JTable;
import javax.swing.table.TableModel;

@Copyright(
"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASystemViewTable extends JTable implements DragSourceListener, DragGestureListener {
  private DragSource  dragSource;
  TLASystemViewTable(   TableModel patternTableModel ) {
    super( patternTableModel );
    initComponents();
  }
  private void initComponents() {
    // With reordering off, view column 0 is always model column 0, so the column-0 exclusion in
    // dragGestureRecognized always skips the same column.
    getTableHeader().setReorderingAllowed( false );
    setDragEnabled( true );
    setCellSelectionEnabled( true );
    Dimension d = getPreferredSize();
    // Keeps the table's preferred width but shows 4 × 20 = 80 pixels of height before scrolling.
    d.height = 4 * (20);
    setPreferredScrollableViewportSize( d );

    dragSource = new DragSource();
    // Only copy gestures are recognised, so the table's own cells are never moved.
    dragSource.createDefaultDragGestureRecognizer(
         this,
         DnDConstants.ACTION_COPY,
         this );
  }
  // ***** DragGestureListener methods
  @Override
  public void dragGestureRecognized( DragGestureEvent dge ) {
    Point dragOrigin = dge.getDragOrigin();
    int col = this.columnAtPoint( dragOrigin );
    int row = this.rowAtPoint( dragOrigin );
    // columnAtPoint and rowAtPoint return -1 when the origin lies outside every cell, and column 0
    // is never dragged.
    if ( col == 0 || col < 0 || row < 0 ) return;
    // The cast requires every draggable cell to hold a String; any other value type throws
    // ClassCastException.
    TLAStringTransferable tlaStringTransferable =
       new TLAStringTransferable(
            (String) getValueAt( row, col) );
      dragSource.startDrag( dge, DragSource.DefaultCopyDrop, tlaStringTransferable, this);
  }
  // ***** DragSourceListener methods
  @Override
  public void dragEnter( DragSourceDragEvent dsde ) {
  }
  @Override
  public void dragOver( DragSourceDragEvent dsde ) {
  }
  @Override
  public void dragExit( DragSourceEvent dse ) {
  }
  @Override
  public void dropActionChanged( DragSourceDragEvent dsde ) {
    //Is not used in this application.
  }
  @Override
  public void dragDropEnd( DragSourceDropEvent dsde ) {
    //Is not used in this application.
  }
}
