/*
 * Backs a table of LibraryInfo rows with name, last-published time, publishing project and
 * annotation columns, and lets the user rename a library in place. A single cell is opened for
 * editing by setCellEditable and closed again by resetEditable, so isCellEditable answers true
 * only for that cell. The edit then reaches setValueAt, which asks for confirmation and rejects a
 * name already in the list. It renames the library in the repository taken from the main panel,
 * and only after that swaps in a new LibraryInfo for the row. Callers add, remove and sort rows;
 * the inner comparator supplies the sort order.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.LogFactory;

@Copyright(	"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class LibraryListTableModel extends AbstractTableModel
{
	/**
	 * Supplies both the parent frame for dialogs and the DictionaryRepository used for renaming.
	 */
	private MainTextMiningPanel mainTextMiningPanel;
	private String[] fColumnNames =
	{ Translator.translate("library"), Translator.translate("lastPublished"), 
			Translator.translate("publishedFrom"), Translator.translate("annotation") };
	private Vector fLibraryInfoList;
	/**
	 * Row and column of the one cell open for editing. -1 in both means no cell is editable, since
	 * no real row or column has that index.
	 */
	private int fEditableRow;
	private int fEditableColumn;
	
	/**
	 * theLocalizedStrings is not kept; the column titles come from Translator instead.
	 */
	public LibraryListTableModel(ResourceBundle theLocalizedStrings, MainTextMiningPanel theMTMPanel)
	{
		fLibraryInfoList = new Vector();
		mainTextMiningPanel = theMTMPanel;
		
		fEditableRow = -1;
		fEditableColumn = -1;
	}

	public boolean isCellEditable(int row, int col)
	{
		if(fEditableRow == row && fEditableColumn == col){
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * @return the number of cols in this table model
	 */
	public int getColumnCount()
	{
		return fColumnNames.length;
	}

	/**
	 * @return the name of the col at columnIndex
	 */
	public String getColumnName(int columnIndex)
	{
		return fColumnNames[columnIndex];
	}

	/**
	 * @return the number of rows in this table model
	 */
	public int getRowCount()
	{
		return fLibraryInfoList.size();
	}

	/**
	 * @return the value Object at the cell at rowIndex,columnIndex
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object temp = null;
		// Column 1 returns the raw Timestamp object rather than formatted text.
		LibraryInfo li = (LibraryInfo) fLibraryInfoList.get(rowIndex);
		switch (columnIndex)
		{
			case 0:
			{
				temp = li.getLibraryName();
				break;
			}
			case 1:
			{
				temp = li.getDateTime();
				break;
			}
			case 2:
			{
				temp = li.getLastProject();
				break;
			}
			case 3:
			{
				temp = li.getAnnotation();
				break;
			}
			default:
			{
				assert (false);
			}
		}
		return temp;
	}

	/**
	 * Renames the library after the user confirms; only the first column is editable.
	 */
	public void setValueAt(Object aValue, int row, int column)
	{
		LibraryInfo lib = (LibraryInfo) fLibraryInfoList.get(row);
		
		// Confirmation is asked before the column is checked. Declining returns at once and fires
		// no event. Confirming an edit in any other column still reaches the logging branch and
		// the update event.
		if(JOptionPane.showConfirmDialog(
				Utils.getFrame(mainTextMiningPanel),
				Translator.translate("renamePublicLibraryMsg") + lib.getLibraryName() + Translator.translate("questionMarkSign"),
				Translator.translate("renamePublicLibraryTitle"),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			
			return;
		}
		
		switch (column)
		{
			case 0:
			{
				LibraryInfo origLibInfo = this.getLibraryInfo(row);
				
				String origLibName = origLibInfo.getLibraryName();
				String newLibName = (String) aValue;
				String libOwner = origLibInfo.getOwner();
				
				try{
					DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
										
					
					// The scan covers every row, the edited one included, so submitting a
					// library's current name is reported as a duplicate and nothing is renamed.
					// The match uses String.equals, so it is case-sensitive.
					for(int i = 0; i<fLibraryInfoList.size(); i++){
						LibraryInfo testInfo = (LibraryInfo) fLibraryInfoList.get(i);
						if(testInfo.getLibraryName().equals(newLibName)){
							JOptionPane.showMessageDialog(
									Utils.getFrame(mainTextMiningPanel),
									Translator.translate("duplicateLibraryNameMsg"),
									Translator.translate("duplicateLibraryNameTitle"),
									JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					
					// The repository rename runs before the model changes. If it throws
					// SQLException, the catch block reports it and returns, so the table keeps the
					// old name.
					repository.renameLibrary(origLibName, libOwner, newLibName);
				}
				catch(SQLException e){					
					String errMsg = Translator.translate("errorRenamingLibraryXXXtoYYY");
					// The placeholders XXX and YYY in the translated message are filled with the
					// old name and the requested name, in that order.
					errMsg = errMsg.replaceAll("XXX", origLibName);
					errMsg = errMsg.replaceAll("YYY", (String)aValue);
					// The row keeps its name, as the repository does.
					DBUtils.handleSQLException(e, errMsg);
					return;
				}
				
				// A new LibraryInfo takes the new name and copies every other field from the old
				// entry, then goes back into the same row index.
				LibraryInfo origLib = (LibraryInfo) fLibraryInfoList.get(row);
				LibraryInfo newLib = new LibraryInfo((String) aValue, origLib.getOwner(), origLib.getAnnotation(),
						origLib.getCurrentVersion(), origLib.getDateTime(), 
						origLib.getLastProject(), origLib.isSpecialShipped());
				fLibraryInfoList.set(row, newLib);
				
				break;
			}
			default:
			{
				LogFactory.getLog(this.getClass()).debug("ERROR in LibraryListTableModel.setValueAt: only first column in editable");
				break;
			}
		}
		// Reached after a successful rename and after the default branch. A declined confirmation,
		// a duplicate name and a repository error all return before this point.
		fireTableCellUpdated(row, column);
	}
	
	public void setCellEditable(int row, int col)
	{
		fEditableRow = row;
		fEditableColumn = col;
	}
	
	public void resetEditable()
	{
		fEditableRow = -1;
		fEditableColumn = -1;
	}

	/**
	 * Returns null for any row outside 0 to size-1 instead of throwing, so callers have to check
	 * the result.
	 */
	public LibraryInfo getLibraryInfo(int row)
	{
		if( (row >= 0) && (row < fLibraryInfoList.size()))
		{
			return (LibraryInfo) fLibraryInfoList.get(row);
		}
		else
		{
			return null;
		}
	}

	public void add(LibraryInfo theLib)
	{
		fLibraryInfoList.add(theLib);
	}

	public void remove(int i)
	{
		// removeElementAt shifts later rows down by one and throws ArrayIndexOutOfBoundsException
		// for a bad index. No table event is fired here.
		fLibraryInfoList.removeElementAt(i);
	}
	
	public void sortTable(boolean bAsc, int col)
	{
		// Sorts the backing Vector in place and fires no change event itself.
		Collections.sort(fLibraryInfoList, new ColumnLibraryComparator(bAsc, col));
	}
	
	/**
	 * Orders LibraryInfo rows by one column with natural compareTo: 0 by name, 1 by timestamp, 2
	 * by last project, 3 by annotation. A true flag keeps the arguments in order, giving ascending
	 * order. A false flag swaps them, so compare(a, b) returns b.compareTo(a) and the order is
	 * descending. Any other column returns 0, and because Collections.sort is stable the order is
	 * left unchanged. A null value in the sorted field throws NullPointerException.
	 */
	@Copyright(	"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	class ColumnLibraryComparator implements Comparator		
	{

		public ColumnLibraryComparator(boolean bA, int iCol)
		{
			// Holds the bAsc value passed to sortTable; true keeps compareTo's ascending result.
			bDescending = bA;
			iColumnToSort = iCol;
		}

		public int compare(Object obj1, Object obj2)
		{
			int iReturn = 0;

			switch (iColumnToSort)
			{

				case 0:
				{
					LibraryInfo t1;
					LibraryInfo t2;
					if (bDescending)
					{
						t1 = (LibraryInfo) obj1;
						t2 = (LibraryInfo) obj2;
					}
					else
					{
						t2 = (LibraryInfo) obj1;
						t1 = (LibraryInfo) obj2;
					}
					// With names "alpha" and "beta" and the flag true, the result is negative, so
					// alpha sorts first. With the flag false the swap makes the result positive,
					// and beta comes first.
					iReturn = t1.getLibraryName().compareTo(t2.getLibraryName());
					break;
				}
				case 1:
				{
					Timestamp strN1;
					Timestamp strN2;
					if (bDescending)
					{
						strN1 = ((LibraryInfo) obj1).getDateTime();
						strN2 = ((LibraryInfo) obj2).getDateTime();
					}
					else
					{
						strN2 = ((LibraryInfo) obj1).getDateTime();
						strN1 = ((LibraryInfo) obj2).getDateTime();
					}
					iReturn = strN1.compareTo(strN2);
					break;
				}
				case 2:
				{
					String sName1;
					String sName2;
					if (bDescending)
					{
						sName1 = ((LibraryInfo) obj1).getLastProject();
						sName2 = ((LibraryInfo) obj2).getLastProject();
					}
					else
					{
						sName2 = ((LibraryInfo) obj1).getLastProject();
						sName1 = ((LibraryInfo) obj2).getLastProject();
					}
					iReturn = sName1.compareTo(sName2);
					break;
				}
				case 3:
				{
					String sLibName1;
					String sLibName2;
					if (bDescending)
					{
						sLibName1 = ((LibraryInfo) obj1).getAnnotation();
						sLibName2 = ((LibraryInfo) obj2).getAnnotation();
					}
					else
					{
						sLibName2 = ((LibraryInfo) obj1).getAnnotation();
						sLibName1 = ((LibraryInfo) obj2).getAnnotation();
					}

					iReturn = sLibName1.compareTo(sLibName2);
					break;
				}
			}

			return iReturn;
		}

		private boolean bDescending = true;
		private int iColumnToSort = 0;
	}
}
