package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

@Copyright(	"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

public class ForcedTermsUserDefinedTableModel extends AbstractTableModel {
	boolean DEBUG = false;

	private String[] fColumnNames;
	/**
	 * ImageIcon.class as the column class makes JTable render the icon cell as an image rather
	 * than as text.
	 */
	private Class[] fColumnTypes = new Class[] { String.class, //TERM COLUMN
			ImageIcon.class, //ICON COLUMN
			String.class, //TYPE COLUMN
			String.class, //LIBRARY COLUMN
	};

	public static final int TERMCOL = 0;
	public static final int ICONCOL = 1;
	public static final int TYPECOL = 2;
	public static final int LIBRARYCOL = 3;

	private Vector fTableRows; // ProjTerm's
	ImageIcon fForcedIcon;
	ImageIcon fNotForcedIcon;

	public ForcedTermsUserDefinedTableModel() {
		init();
	}

	private void init() {
		fTableRows = new Vector();

		fColumnNames = new String[4];
		fColumnNames[TERMCOL] = Translator.translate("term");
		fColumnNames[ICONCOL] = " ";
		fColumnNames[TYPECOL] = Translator.translate("type");
		fColumnNames[LIBRARYCOL] = Translator.translate("library");

		// If a resource is not found the icon stays null, and that state's cell is shown empty.
		URL imageURL = TheIcons.getResource("images/force.gif");
		if (imageURL != null) {
			fForcedIcon = new ImageIcon(imageURL);
		}
		URL imageURL2 = TheIcons.getResource("images/notme.gif");
		if (imageURL2 != null) {
			fNotForcedIcon = new ImageIcon(imageURL2);
		}

	}

	/**
	 * adds a Vector of ProjTerm object to the table
	 * @param theRows
	 */
	public void addRows(Vector theRows) {

		// Appends to the current rows without removing duplicates. No table event is fired here,
		// so the caller must notify the view.
		for (int i = 0; i < theRows.size(); i++) {
			fTableRows.add(theRows.get(i));
		}

	}

	/**
	 * @return the number of cols in this table model
	 */
	public int getColumnCount() {
		return fColumnNames.length;
	}

	/**
	 * @return the number of rows in this table model
	 */
	public int getRowCount() {
		if ((fTableRows == null) || (fTableRows.size() == 0))
			return 0;
		return fTableRows.size();
	}

	/**
	 * @return the name of the col at columnIndex
	 */
	public String getColumnName(int columnIndex) {
		return fColumnNames[columnIndex];
	}

	/**
	 * @return the value Object at the cell at rowIndex,columnIndex
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// An empty model answers null for any cell instead of indexing into the Vector.
		if ((fTableRows == null) || (fTableRows.size() == 0))
			return null;
		Object temp = null;
		ProjTerm pt = (ProjTerm) fTableRows.elementAt(rowIndex);
		switch (columnIndex) {
			case TERMCOL: {
				temp = pt.getTerm();
				break;
			}
			case ICONCOL: {
				// Rows that are not forced show the second icon, so every row has an icon when
				// both resources exist.
				if (pt.isForced()) {
					temp = fForcedIcon;
				} else {
					temp = fNotForcedIcon;
				}
				break;
			}
			case TYPECOL: {
				temp = pt.getType().getTypeName();
				break;
			}
			case LIBRARYCOL: {
				temp = pt.getLibrary().getLibraryName();
				break;
			}
		}
		return temp;
	}

	/**
	 * @return the class of the object in columnIndex
	 */
	public Class getColumnClass(int columnIndex) {
		return fColumnTypes[columnIndex];
	}

	/**
	 * !!! All cells are NOT EDITABLE in this Table Model !!!
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Read-only table: only logs the call when DEBUG is set.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (DEBUG) {
			System.out.println("Setting value at " + rowIndex + ","
					+ columnIndex + " to " + aValue
					+ " (an instance of "
					+ aValue.getClass() + ")");
		}

	}

}
