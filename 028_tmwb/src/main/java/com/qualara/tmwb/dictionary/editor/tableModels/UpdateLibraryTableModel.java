/*
 * Lists project libraries offered for update, one ProjectLibraryData per row holding a selection
 * flag, a status and the library. add stores each library with a state, and rows whose state is 1
 * start selected. setCheckedPublishedMoreRecent later sets or clears the flag on every row whose
 * status is 1. Columns show the flag, a status icon, the library name, the last publish time and
 * the project it was published from. Only the flag is editable, and shouldUpdate reads it back per
 * row.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectLibraryData;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class UpdateLibraryTableModel extends AbstractTableModel
{
	//
	// Column names, translated in the constructor.
	//
    private String[] fColumnNames = {"update", "","library","lastPublished","publishedFrom" };
	
	//
	// Attributes.
	//
    private Vector fProjectLibraryDataList = new Vector();
	
    /**
     * The keys are replaced in place by their translations; index 1 stays empty because that
     * column shows only an icon.
     */
    public UpdateLibraryTableModel()
    {
		super();
        
		fColumnNames[0] = Translator.translate(fColumnNames[0]);
        fColumnNames[1] = "";
        fColumnNames[2] = Translator.translate(fColumnNames[2]);
        fColumnNames[3] = Translator.translate(fColumnNames[3]);
        fColumnNames[4] = Translator.translate(fColumnNames[4]);
    }
	
    public int getColumnCount()
    {
        return  fColumnNames.length;
    }
    
    public String getColumnName(int theColumn)
    {
        return  fColumnNames[theColumn];
    }
	
    public int getRowCount()
    {
        return  fProjectLibraryDataList.size();
    }
    
	public Object getValueAt( int theRow, int theColumn )
	{
		Object	value = null;
		ProjectLibraryData data = (ProjectLibraryData)fProjectLibraryDataList.get( theRow );
		
		// Column 1 holds the icon for the row's status, and column 0 returns the stored flag for
		// the checkbox editor.
		switch( theColumn )
		{
			case 0:
			{
				value = data.getSelected();
				break;
			}
			case 2:
			{
				value = data.getLibrary().getLibraryName();
				break;
			}
			case 1:
			{
				value = Utils.getStateIcon( data.getStatus() );
				break;
			}
			case 3:
			{
				// The time is shown only when the library records a last project; a null or empty
				// project name leaves the cell blank.
				if (data.getLibrary().getLastProject() == null || data.getLibrary().getLastProject().equals(""))
					value = "";
				else{
					Timestamp timestamp = data.getLibrary().getLibraryDateTime();
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(timestamp.getTime());
					// Formats the library timestamp in the default time zone with a 24-hour
					// pattern.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					value = sdf.format(calendar.getTime());
				}
				break;
			}
			case 4:
			{
				value =data.getLibrary().getLastProject();
				break;
			}
			default:
			{
				assert false; // Invalid Column!
				break;
			}
        }
        
		return value;
    }
    
    public boolean isCellEditable( int theRow, int theColumn )
    {
		return (theColumn == 0);
    }
	
	public boolean shouldUpdate( int theRow )
	{
		return ((ProjectLibraryData)fProjectLibraryDataList.get( theRow )).getSelected();
	}
    
	/**
	 * Sets the update flag of a row; only the first column is editable.
	 */
	public void setValueAt(Object theValue, int theRow, int theColumn)
	{
		((ProjectLibraryData)fProjectLibraryDataList.get( theRow )).getSelected();

		// Only column 0 is handled, and its value is cast straight to Boolean. After the switch,
		// just that one cell is reported as updated.
		switch(theColumn)
		{
			case 0:
				((ProjectLibraryData)fProjectLibraryDataList.get( theRow )).setSelected( (Boolean)theValue );
				break;
				
			default:
				assert false; // Invalid Column!
				break;
		}
		
		// fire events
		fireTableCellUpdated(theRow, theColumn);
	}
    
	
    /**
     * Sets the flag on each row whose status is 1 and fires a row update for each one, leaving the
     * others untouched. With statuses 1, 0, 1, rows 0 and 2 change.
     */
    public void setCheckedPublishedMoreRecent(boolean theValue)
    {
        for (int i = 0; i < fProjectLibraryDataList.size(); i++)
        {
            ProjectLibraryData projectLibraryData =  (ProjectLibraryData)fProjectLibraryDataList.get(i);
            if (projectLibraryData.getStatus() == 1)
            {
                projectLibraryData.setSelected(new Boolean (theValue));
                fireTableRowsUpdated(i, i);
            }
        }
    }

	/**
	 * Out-of-range rows, such as -1 when nothing is selected, give null instead of throwing.
	 */
	public ProjectLibrary getLibrary(int theRow)
	{
		if (theRow >= 0 && theRow < fProjectLibraryDataList.size())
			return ((ProjectLibraryData)fProjectLibraryDataList.get(theRow)).getLibrary();
		return null;
	}
    
	public void add(ProjectLibrary theLibrary, int theState)
	{
		// A new row starts selected only when theState is 1.
		fProjectLibraryDataList.add(new ProjectLibraryData(theLibrary, theState, new Boolean(theState == 1)));
	}
    
    
	/**
	 * Sorts in place by library name without firing a table event.
	 */
	public void sortTable(boolean aDescending)
	{
		Collections.sort(fProjectLibraryDataList,
			   new ColumnLibraryComparator(aDescending));
	}
	
	/**
	 * When bDescending is true, the arguments are compared as given, giving natural String order
	 * of library names; when it is false, they are swapped and the order is reversed.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	class ColumnLibraryComparator implements Comparator
	{
		private boolean bDescending = true;
		
		public ColumnLibraryComparator(boolean aDescending)
		{
			bDescending = aDescending;
		}
		
		public int compare(Object o1, Object o2)
		{
			ProjectLibraryData pld1;
			ProjectLibraryData pld2;
			
			if (bDescending)
			{
				pld1 = (ProjectLibraryData)o1;
				pld2 = (ProjectLibraryData)o2;
			}
			else
			{
				pld2 = (ProjectLibraryData)o1;
				pld1 = (ProjectLibraryData)o2;
			}
			return pld1.getLibrary().getLibraryName().compareTo(pld2.getLibrary().getLibraryName());
		}
	 
	}
}
