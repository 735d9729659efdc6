/*
 * A table that allows a single selected row, keeps its column order fixed and draws only vertical
 * grid lines. Its header uses an icon-capable renderer. initHeader gives each column a share of
 * the current total column width and puts images on the icon columns, so it needs the columns to
 * exist before it is called, because getColumn fails on an index the column model does not hold.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.IconHeaderRenderer;

import java.net.URL;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class TableLibraryDetails extends JTable {

	/**
	 * The constructor.
	 */
	public TableLibraryDetails() {
		
		// Only one row at a time can be selected
		DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Replacing the selection model with a single-selection one means selecting a row clears
		// any earlier selection.
		setSelectionModel(selectionModel);
		// This check only runs when assertions are enabled.
		assert (getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION);
		
		JTableHeader header = getTableHeader();
		// Header values set in initHeader, including the ImageIcons, are passed to this renderer
		// when header cells are drawn.
		header.setDefaultRenderer(new IconHeaderRenderer());
		// Columns cannot be dragged in the header, so their view order stays the way it was set.
		header.setReorderingAllowed(false);
		
		// Only want vertical grid lines between columns.
		setShowHorizontalLines(false);
		setShowVerticalLines(true);
	}
	
	/**
	 * Sets how wide each column is based on the total width of the table
	 * and sets the header images of the icon columns.
	 */
	public void initHeader() {
		// Start position for the icon columns. Each image that is found moves it on by one, so if
		// type.gif is missing, term.gif goes into the column type.gif would have used.
		int index = convertColumnIndexToView(4);
		// Width at call time. For example, 1000 gives 300 for each of the first two columns and 80
		// for each of the five icon columns, and the seven shares add up to the whole 1000.
		int width = getTableHeader().getColumnModel().getTotalColumnWidth();
		
		int colCount = 0;
		
		getTableHeader().getColumnModel().getColumn(colCount++).setPreferredWidth((int) (width * .3));
		getTableHeader().getColumnModel().getColumn(colCount++).setPreferredWidth((int) (width * .3));
		
		URL url = TheIcons.getResource("images/type.gif");
		// A null URL means the image resource was not found, so that column keeps its old header
		// and width.
		if (url != null) {
			TableColumn column = getTableHeader().getColumnModel().getColumn(convertColumnIndexToView(index++));
			// The icon replaces any text header value of this column.
			column.setHeaderValue(new ImageIcon(url));
			column.setPreferredWidth((int) (width * .08));
		}
		
		url = TheIcons.getResource("images/term.gif");
		if (url != null) {
			TableColumn column = getTableHeader().getColumnModel().getColumn(convertColumnIndexToView(index++));
			column.setHeaderValue(new ImageIcon(url));
			column.setPreferredWidth((int) (width * .08));
		}
		
		url = TheIcons.getResource("images/exclude.gif");
		if (url != null) {
			TableColumn column = getTableHeader().getColumnModel().getColumn(convertColumnIndexToView(index++));
			column.setHeaderValue(new ImageIcon(url));
			column.setPreferredWidth((int) (width * .08));
		}
		
		url = TheIcons.getResource("images/target.gif");
		if (url != null) {
			TableColumn column = getTableHeader().getColumnModel().getColumn(convertColumnIndexToView(index++));
			column.setHeaderValue(new ImageIcon(url));
			column.setPreferredWidth((int) (width * .08));
		}
		
		url = TheIcons.getResource("images/suffix.gif");
		if (url != null) {
			TableColumn column = getTableHeader().getColumnModel().getColumn(convertColumnIndexToView(index++));
			column.setHeaderValue(new ImageIcon(url));
			column.setPreferredWidth((int) (width * .08));
		}
	}
}
