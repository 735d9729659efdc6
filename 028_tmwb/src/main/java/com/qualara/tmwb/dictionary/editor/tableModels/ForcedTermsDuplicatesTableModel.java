/*
 * Feeds a Swing table listing duplicate terms with a forced flag. Each row is an Object[] whose
 * slot 0 holds a ProjTerm, slot 1 the JRadioButton shown in the use column, and slot 3 a Boolean
 * flag. The five columns show that button, the term, a forced or not-forced icon, the type name
 * and the library name. Only the use column is editable, and setValueAt stores nothing, only
 * announcing the cell as updated.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.table.AbstractTableModel;

@Copyright(
		"\r\n" + //
				"\r\n" + //
				"Licensed Materials - Property of Acme\r\n" + //
				"\r\n" + //
				"Acme SPSS Products: Text Analytics\r\n" + //
				"\r\n" + //
				"(C) Copyright Acme Ltd. 2003, 2011\r\n" + //
				"\r\n" + //
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
				"Schedule Contract with Acme Ltd.\r\n" + //
				"\r\n" + //
				"")
public class ForcedTermsDuplicatesTableModel extends AbstractTableModel {
	private boolean DEBUG = false;

	private String[] fColumnNames;

	/**
	 * getColumnCount reads fColumnNames, so only the first five entries here are ever asked for.
	 */
	private Class[] fColumnTypes = new Class[] { JRadioButton.class, String.class, ImageIcon.class,
			String.class, String.class, String.class, String.class };

	public static final int USECOL = 0;

	public static final int TERMCOL = 1;

	public static final int ICONCOL = 2;

	public static final int TYPECOL = 3;

	public static final int LIBRARYCOL = 4;

	private Vector fTableRows;

	ImageIcon fForcedIcon, fNotForcedIcon;

	public ForcedTermsDuplicatesTableModel() {
		init();
	}

	/**
	 * An icon stays null when its image resource is not found, and the icon column then returns
	 * null for those rows.
	 */
	private void init() {
		fTableRows = new Vector();
		fColumnNames = new String[5];
		fColumnNames[USECOL] = Translator.translate("use");
		fColumnNames[TERMCOL] = Translator.translate("term");
		fColumnNames[ICONCOL] = " ";
		fColumnNames[TYPECOL] = Translator.translate("type");
		fColumnNames[LIBRARYCOL] = Translator.translate("library");
		URL url = TheIcons.getResource("images/force.gif");
		if (url != null) {
			fForcedIcon = new ImageIcon(url);
		}
		url = TheIcons.getResource("images/notme.gif");
		if (url != null) {
			fNotForcedIcon = new ImageIcon(url);
		}
	}

	/**
	 * Appends the given row arrays by reference, after any rows already present.
	 */
	public void addRows(Vector rows) {
		for (int i = 0; i < rows.size(); i++) {
			fTableRows.add(rows.get(i));
		}
	}

	public int getColumnCount() {
		return fColumnNames.length;
	}

	/**
	 * Reads the Boolean in slot 3 of the row's array.
	 */
	public boolean isForcedRow(int iRow) {
		return ((Boolean)((Object[])fTableRows.elementAt(iRow))[3])
				.booleanValue();
	}

	public int getRowCount() {
		if (fTableRows == null || fTableRows.size() == 0) {
			return 0;
		}
		return fTableRows.size();
	}

	public String getColumnName(int col) {
		return fColumnNames[col];
	}

	public Object getValueAt(int row, int col) {
		if (fTableRows == null || fTableRows.size() == 0) {
			return null;
		}
		Object[] rows = (Object[])fTableRows.elementAt(row);
		ProjTerm term = (ProjTerm)rows[0];
        // The radio button is set from the forced flag on every read, so the use column always
        // mirrors slot 3.
        boolean selected = isForcedRow(row);
		switch (col) {
		case USECOL:
			((JRadioButton)rows[1]).setSelected(selected);
			return rows[1];
		case TERMCOL:
			return term.getTerm();
		case TYPECOL:
			return term.getType().getTypeName();
		case LIBRARYCOL:
			return term.getLibrary().getLibraryName();
		case ICONCOL:
            if (selected) {
                return fForcedIcon;
            } else {
                return fNotForcedIcon;
            }
		default:
			return null;
		}
	}

	public Class getColumnClass(int c) {
		return fColumnTypes[c];
	}

	public boolean isCellEditable(int row, int col) {
		if (col == USECOL) {
			return true;
		} else if (col == TYPECOL || col == LIBRARYCOL) {
			return false;
		}
		return false;
	}

	public void setValueAt(Object value, int row, int col) {
		if (DEBUG) {
			System.out.println("Setting value at " + row + "," + col
					+ " to " + value + " (an instance of "
					+ value.getClass() + ")");
		}
		// No value is stored; the update event only prompts the view to redraw the cell from
		// getValueAt.
		fireTableCellUpdated(row, col);
	}

}
