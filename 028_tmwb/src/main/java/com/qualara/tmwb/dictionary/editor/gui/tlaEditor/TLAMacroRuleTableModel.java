package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** 
 * The table model holding the rows of a macro or rule. 
 * 
 */
@Copyright(
	"\r\n"+
	"\r\n"+
	"Licensed Materials - Property of Example Corp\r\n"+
	"\r\n"+
	"Example Corp Products: Text Analytics\r\n"+
	"\r\n"+
	"(C) Copyright Example Corp. 2003, 2011\r\n"+
	"\r\n"+
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
	"Schedule Contract with Example Corp.\r\n"+
	"\r\n")		

public class TLAMacroRuleTableModel extends AbstractTableModel
{
	
	/** The column types in the table (keeps track of whether integer or String columns). */
	private Class fTypeReassignmentRuleTypes [] = {Integer.class, String.class, String.class, String.class};
	private Class fRuleTypes [] = {Integer.class, String.class, String.class, String.class};
	private Class fMacroTypes [] = {Integer.class, String.class};

	/** The vector of column names. */
	private Vector columns;
	
	/** The vector of String values to be shown as rules in the table. */
	private Vector fRows;
	
	/** the string data for the example token */
	private Vector fExampleTokens;	
	
	/** The macro or rule data of the parent dialog. */
	private TLAMacroRuleData data;

	/** The constructor.
	 * @param v the rows
	 * @param columns the vector of column names
	 * @param fExampleTokens the example tokens, one per row
	 * @param data the macro or rule data
	 */
	 
	public TLAMacroRuleTableModel (Vector v, Vector columns, Vector fExampleTokens, TLAMacroRuleData data)
	{
		fRows  = v;
		this.columns = columns;
		this.fExampleTokens = fExampleTokens;
		this.data = data;

	}

	/** 
	 * Returns the how many columns in the table. 
	 * 
	 * @return int
	 */
	public int getColumnCount ()
	{
		if (data.isMacro())
			return fMacroTypes.length;
		else if (data.isRule())
			return fRuleTypes.length;
		else
			return fTypeReassignmentRuleTypes.length;
	}

	/** 
	 * Returns the how many rows in the table. 
	 * 
	 * @return int
	 */

	public int getRowCount ()
	{
		return fRows.size();
	}

	/** 
	 * Returns the column name of the column specified. 
	 * 
	 * @param column 
	 * @return String
	 */
	public String getColumnName (int column)
	{
		return (String)columns.elementAt (column);
	}

	/** 
	 * Returns the class of the column specified. 
	 * 
	 * @param column 
	 * @return Class
	 */	 	
	public Class getColumnClass (int column)
	{
		if (data.isMacro())
			return fMacroTypes [column];
		else if (data.isRule())
			return fRuleTypes[column];
		else
			return fTypeReassignmentRuleTypes[column];
	}

	/** 
	 * Returns the value of the cell (row,columnIndex). 
	 * 
	 * @param row 
	 * @param columnIndex 
	 * @return Object
	 */		
	public Object getValueAt (int row, int columnIndex)
	{
		// Only rows past the end get null here; row == getRowCount() passes this check and fails
		// in elementAt.
		if (row > getRowCount())
			return null;
		
		switch (columnIndex)
		{
			case 0:
				return row + 1;		// the row number
			case 1:
				String rule = (String)fRows.elementAt (row);
				if (data.isMacro())
					return rule;
				// make a string that doesn't contain the ? and duplication indication
				else if (rule.endsWith("?"))
					return rule.substring(0,  rule.length() - 1 );
				else
				{
					// A trailing {...} is the repeat indication, e.g. "abc{2,3}" shows "abc"; a
					// brace not closing at the end stays.
					int startBrace = rule.lastIndexOf("{");
					if (startBrace != -1 && rule.lastIndexOf("}") == rule.length() - 1)
						return rule.substring(0, startBrace);
					
					return rule;
				}
			// For a macro this case falls through to case 3, which returns null.
			case 2:
				if (data.isRule() || data.isTypeReassignmentRule())
				{
					// return only the ? or duplication indication
					rule = (String)fRows.elementAt (row);
					// A trailing "?" is shown as "{0,1}" and no suffix as "{1}"; "abc{2,3}" shows
					// "{2,3}".
					if (rule.endsWith("?"))
						return "{0,1}";
					else
					{
						int startBrace = rule.lastIndexOf("{");
						if (startBrace != -1 && rule.lastIndexOf("}") == rule.length() - 1)
							return rule.substring(startBrace);
						return "{1}";
					}
				}
			case 3:
				if (data.isRule() || data.isTypeReassignmentRule())				
					return (String)this.fExampleTokens.elementAt(row);
				else
					return null;
			default:
				return null;
		}
	}

/** 
	 * Sets the value of the cell (row, columnIndex) and then adds a new row if this is the last one. 
	 * 
	 * @param v 
	 * @param row 
	 * @param columnIndex 
	 */	
	public void setValueAt (Object v, int row, int columnIndex)
	{
		// Null values and rows past the end are ignored, so no row is created by editing beyond
		// the list.
		if (v == null || row > fRows.size() - 1)
			return;
			
		String rule = (String)fRows.elementAt (row);
		switch (columnIndex)
		{
			case 1:
				if (data.isMacro())
					rule = (String)v;
				else
				{
					String replNeedsDuplicates = (String)v;
					// work out the repeat indication
					if (rule.endsWith("?"))
					{
						// An empty text on an optional rule leaves just "{0,1}" as the stored
						// value.
						if (replNeedsDuplicates.length() == 0)
							rule = "{0,1}";
						else
							rule = replNeedsDuplicates + "?";
					}
					else
					{
						// The last brace is used here, as when displaying, so the kept suffix is
						// the trailing {...}.
						int startBrace = rule.lastIndexOf("{");
						if (startBrace != -1 && rule.endsWith("}"))
							rule = replNeedsDuplicates + rule.substring(startBrace);
						else
							rule = replNeedsDuplicates;
					}
				}
				break;
			case 2:
				// replace the brackets...
				String duplicationIndication = (String)v;

				// determine the end of the non-bracket stuff.
				int i = rule.indexOf("?");
				int j = rule.endsWith("}") ? rule.lastIndexOf("{") : -1;

				int end = -1;
				if (i != -1)
					end = i;

				// A brace wins over a question mark when both occur, since end is overwritten.
				if (j != -1)
					end = j;

				if (end != -1)
				{
					// there is something to replace
					if (end == 0)
						rule = "@";
					else
						rule = rule.substring(0, end);
				}

				// "{0,1}" is stored as a question mark
				
				if (duplicationIndication.compareToIgnoreCase("{0,1}") == 0)
					rule = rule + "?";
				else if (duplicationIndication.startsWith("{"))
					rule = rule + duplicationIndication;
				break;
			case 3:
				rule = (String)v;
				break;
		}
	
		// Example tokens are stored raw; every other column passes through the parser's cleaning
		// first.
		if (columnIndex == 3)
			fExampleTokens.setElementAt (rule, row);
		else
		{
			rule = TLAMacroRuleParser.cleanMacroRuleValue(rule, data);
			fRows.setElementAt (rule, row);
		}

		// Editing the last row appends an empty row and an empty example token, keeping one blank
		// row to type into and both vectors the same length.
		if (row == getRowCount() - 1)
		{
			fRows.add (new String (""));
			fExampleTokens.add (new String(""));
		}
		fireTableDataChanged ();	
	}

	/** 
	 * Removes the given row in the table.
	 * 
	 * @param row 
	 */
	public void removeRow (int row)
	{
		// Rows and example tokens are removed together so index i in both keeps referring to the
		// same rule.
		fRows.removeElementAt (row);
		fExampleTokens.removeElementAt(row);
		fireTableRowsDeleted (row, row);
	}

	/** 
	 * Inserts a new given row in the given row number.
	 * 
	 * @param rule 
	 * @param row 
	 */
	public void insertRow (String rule, int row)
	{
		// inserts it at the indicated row...
		fRows.insertElementAt (rule, row);
		// Each inserted rule gets an empty example token at the same index, keeping both vectors
		// aligned.
		fExampleTokens.insertElementAt(new String(""), row );		
		fireTableRowsInserted (row, row);
	}

	/** 
	 * Checks if the given cell in the table is editable.
	 * Returns true for all cells except for the number and example token columns.
	 * 
	 * @param row 
	 * @param columnIndex 
	 * @return boolean
	 */
	public boolean isCellEditable (int row, int columnIndex)
	{	
		// Only the row number and the example token columns are read-only; the repeat column is
		// editable even for macros.
		return columnIndex != 0 && columnIndex != 3;		// the row number and the example token are not editable
	}

	/** 
	 * Does nothing. 
	 * 
	 */
	public void dispose ()
	{
	}

	
	public TLAMacroRuleData getData()
	{
		return data;
	}

}
