/*
 * Backs a Swing table with one row per library, each row a SuffixDataClass kept in a Vector that
 * callers fill through addLibraryData, addRow or setVector. Column 0 reads and sets the row's
 * selection flag, column 1 returns the row object itself and column 2 its library. Only column 0
 * accepts edits from the table. When the selection flag is toggled, the same value is copied onto
 * every ProjSuffix in that library's suffix list before listeners are told to refresh. Rows can be
 * searched by suffix name, reordered by library name, and counted for selected suffixes.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.table.AbstractTableModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SuffixTableModel extends AbstractTableModel
{
    /**
     * Column index last given to sortTable, handed to the comparator built there.
     */
    private int iSortType = 0;
	/**
	 * Column classes looked up by index in getColumnClass.
	 */
	Class[] types = new Class[] {String.class, JCheckBox.class, String.class, String.class, String.class};
    /**
     * Row list in display order, one SuffixDataClass per row. setVector stores the caller's Vector
     * itself, so later changes made through either reference are seen by both.
     */
    private Vector fSuffixes;
    /**
     * Header texts; their count is the column count the table reports.
     */
    private Vector fCols = new Vector();
	private MainTextMiningPanel mainTextMiningPanel;
    
    /**
     * Constructor for SuffixTableModel.
     */
    public SuffixTableModel(Project aProject, MainTextMiningPanel mainTextMiningPanel)
    {
        super();
        // Checked only when assertions are enabled with -ea; otherwise a null project is accepted.
        assert aProject != null;
		this.mainTextMiningPanel = mainTextMiningPanel;
        fSuffixes = new Vector();

        // The first header is a single space, so the checkbox column shows no title; the other two
        // are looked up through Translator.
        String[] names = {" "
          ,Translator.translate("optionalElements")
          ,Translator.translate("library")};
        
        for (int i = 0; i < names.length; i++)
        {
            fCols.add(names[i]);
        }
	}
    
    /**
     * Appends a row for the library, passing true and the current row count as constructor
     * arguments; with three rows present, the new row gets 3.
     */
    public void addLibraryData(ProjectLibrary theLibrary)
    {
        assert theLibrary != null;
        int iNumSuffixes = fSuffixes.size();
        SuffixDataClass sdc = new SuffixDataClass(theLibrary, true, iNumSuffixes );
        
        fSuffixes.add(sdc);
    }
    
    public void setVector(Vector theSuffixes)
    {
        fSuffixes = theSuffixes;
    }
    
    /**
     * Returns the first row, from the start row on, whose optional elements
     * match the string, or -1 if there is none.
     */
    public int findText(String theString, int nStartRow, boolean bWholeTable, boolean bNewRegularExpr, boolean bCaseSens, boolean bWholeWord)
    {
        // Delegates unchanged; the search runs from nStartRow to the last row and does not wrap
        // back to the top.
        return findSuffix(theString, nStartRow, bWholeTable, bNewRegularExpr, bCaseSens, bWholeWord);
    }
    
    /**
     * Walks rows in order and each row's suffixes in order, returning the row index at the first
     * suffix name that Utils.matchStrings accepts under the whole-word and case flags.
     */
    private int findSuffix(String theText,int start,boolean wholeTable, boolean newRegularExpr, boolean caseSens, boolean wholeWord){
    	
    	if (start < 0)
            start = 0; // 0 for first search when table selection is -1
	
    	for (int i = start; i < fSuffixes.size(); i++) {
			
		   Vector suffixes = ((SuffixDataClass)fSuffixes.get(i)).getSuffixes();
		   
		   for(int j = 0; j < suffixes.size(); j++){
			       
			   String suffixName=((ProjSuffix)suffixes.get(j)).getSuffixName();
			   boolean match = Utils.matchStrings(theText, suffixName, wholeWord, caseSens);
			   
			   if(match){
				   return i;
			   }
		   }

		}
		
		// Reached when nothing matches from start onward, including when start is at or past the
		// row count.
		return -1;

    	
    }
    
    /**
     * Returns two counts: the optional element count reported by the library
     * utilities, and the number of optional elements in the selected rows.
     */
    public int[] getSuffixCount()
    {
        int currentSuffixCount = 0;
		int[] result = new int[2];
		result[0] = 0;//librarySuffixCount
		result[1] = 0;//selectedSuffixCount
		// result[1] adds each row's suffix count and takes it back when the row is unselected, so
		// it ends as the sum over selected rows only: rows with 4 suffixes (selected) and 2
		// (unselected) give 4.
		for (int i = 0; i < fSuffixes.size(); i++)
        {
            currentSuffixCount = ((SuffixDataClass)fSuffixes.get(i)).getSuffixes().size();
            result[0] += currentSuffixCount;
            result[1] += currentSuffixCount;//deducted again below if the row is not selected.
            if (!new Boolean(((SuffixDataClass)fSuffixes.get(i)).getSelected()).booleanValue())
            {
                result[1] -= currentSuffixCount;
            }
        }
		
		// The value returned in result[0] comes from LibraryUtilities for the panel.
		result[0] = LibraryUtilities.getSuffixCount(mainTextMiningPanel);
        
        return(result);
    }
    
    /**
     * Sorts the row Vector in place and fires no table event. Only type 2 orders rows, by library
     * name. Every other type compares each pair as equal, and because Collections.sort is stable,
     * rows keep their current order.
     */
    public void sortTable(int aType, boolean aDescending)
    {
        iSortType = aType;
        Collections.sort(fSuffixes,
            new ColumnComparator(iSortType, aDescending));
    }
    
    public int getColumnCount()
    {
        return fCols.size();
    }

    public int getRowCount() 
    {
        return fSuffixes.size();
    }
    
    public String getColumnName(int col)
    {
        return (String) fCols.elementAt(col);
    }
    
    public Class getColumnClass(int c) 
    {
        return types[c];
    }
    
    /**
     * Returns the stored row object, so changes made to it show in the table on the next repaint.
     */
    public SuffixDataClass getSuffixData( int row)
    {
        return (SuffixDataClass) fSuffixes.get(row);
    }
    
    /**
     * Column 0 yields a Boolean built from the selection flag, column 1 the SuffixDataClass itself
     * and column 2 the ProjectLibrary; any other column leaves the result null.
     */
    public Object getValueAt(int row, int col)
    {
        Object result = null;
        SuffixDataClass sdc = (SuffixDataClass)fSuffixes.get(row);
        
        if ( col == 0)
        {
            result = new Boolean(sdc.getSelected());
        }
        else
        {
            ProjectLibrary lib = sdc.getLibrary();
            if ( col == 2)
                result = lib;
            else if ( col == 1)
                result = sdc;
            else
                assert false;
        }
        
        return result;
    }
	
    /**
     * Column 0 sets the row flag and then pushes the same Boolean onto every ProjSuffix of the
     * row's library. Column 1 accepts only a Vector, which replaces the library's suffix list.
     * Every call, even one that changes nothing, ends with a full data-changed event.
     */
    public void setValueAt(Object value, int row, int col)
    {
        if ( col == 0)
        {
            assert value instanceof Boolean;
            ((SuffixDataClass)fSuffixes.get(row)).setSelected(((Boolean)value).booleanValue());
            Vector vec = ((SuffixDataClass)fSuffixes.get(row)).getLibrary().getSuffixList();
			for(int i = 0;i<vec.size();i++){
				ProjSuffix suffix = (ProjSuffix)vec.get(i);
				suffix.setSelected(((Boolean)value).booleanValue());
			}
        }
        else if ( col == 1 && value instanceof Vector)
        {
            ((SuffixDataClass)fSuffixes.get(row)).getLibrary().changeSuffixList((Vector)value);
        }
        
        fireTableDataChanged();
    }
	
    
    /**
     * Appends without firing an event; unlike addLibraryData, the caller builds the whole row.
     */
    public void addRow(SuffixDataClass theData)
    {
        fSuffixes.add(theData);
    }
    
    /**
     * Only the checkbox column is editable, so a JTable sends column-1 values to setValueAt only
     * when code calls it directly.
     */
    public boolean isCellEditable(int row, int col)
    {
        if (col == 0)
            return true;
        return false;
    }
    
    /**
     * Orders rows by library name when the column is 2 and treats every other column as equal.
     * When bDescending is true, the arguments are compared as given, so names follow natural
     * String order ("A" before "B"); when it is false, they are swapped and that order is
     * reversed.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    class ColumnComparator implements Comparator
    {
        private int iColumnToSort = 0;
        private boolean bDescending = true;
        
        public ColumnComparator(int aColumnToSort, boolean aDescending)
        {
            iColumnToSort = aColumnToSort;
            bDescending = aDescending;
        }
        
        public int compare(Object o1, Object o2)
        {
            SuffixDataClass sdc1;
            SuffixDataClass sdc2;
            
            if (bDescending)
            {
                sdc1 = (SuffixDataClass)o1;
                sdc2 = (SuffixDataClass)o2;
            }
            else
            {
                sdc2 = (SuffixDataClass)o1;
                sdc1 = (SuffixDataClass)o2;
            }
            
            switch(iColumnToSort)
            {
                case 2:
                    // library
                    return sdc1.getLibrary().getLibraryName().compareTo(sdc2.getLibrary().getLibraryName());

                    
                default:
                    break;
            }

            return 0;
        }
       
        public boolean equals(Object o1)
        {
            return o1.equals(this);
        }
   }
}
