/*
 * Presents one ProjectLibrary as a read-only, single-row table of eight columns: owner, last
 * publish time, publishing project, and the sizes of its type, term, exclusion, synonym and suffix
 * lists. Each cell is read from the library whenever getValueAt is called, so nothing is cached in
 * the model.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

@Copyright(	"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class LibraryDetailsTableModel extends AbstractTableModel {

	private ProjectLibrary fLibrary;
	private String[] fColumnNames = { 
			Translator.translate("owner"), 
			Translator.translate("lastPublished"), 
			Translator.translate("publishedFrom"), 
			"# types",
			"# terms",
			"# exclusions",
			"# Synonyms",
			"# Suffixes"
	};

	public LibraryDetailsTableModel(ProjectLibrary library) {
		fLibrary = library;
	}

	/**
	 * @return the number of cols in this table model
	 */
	public int getColumnCount() {
		return fColumnNames.length;
	}
	
	/**
	 * @return the name of the col at columnIndex
	 */
	public String getColumnName(int columnIndex) {
		return fColumnNames[columnIndex];
	}
	
	/**
	 * @return the number of rows in this table model
	 */
	public int getRowCount() {
		// getValueAt never looks at rowIndex, so this one row always describes fLibrary.
		return 1;
	}

	/**
	 * @return the value Object at the cell at rowIndex,columnIndex
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object temp = null;
		switch (columnIndex) {
			case 0: {
				temp = fLibrary.getLibraryOwner();
				break;
			}
			case 1: {
				// The date is formatted only when a last project is recorded. A null or empty
				// project name gives an empty string, so an unpublished library shows a blank
				// date.
				if((fLibrary.getLastProject() == null) || ("".equals(fLibrary.getLastProject()))){
					temp = "";
				}
				else{
				
					Timestamp date = fLibrary.getLibraryDateTime();
					// Calendar turns the Timestamp millis into a Date in the default time zone,
					// which the formatter renders to the second.
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(date.getTime());
					SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					temp = dateFormatter.format(calendar.getTime());
				}
				break;
			}
			case 2: {
				temp = fLibrary.getLastProject();
				break;
			}
			case 3: {
				temp = new Integer (fLibrary.getTypeList().size());
				break;
			}
			case 4: {
				temp = new Integer (fLibrary.getTermList().size());
				break;
			}
			case 5: {
				temp = new Integer (fLibrary.getExcludeList().size());
				break;
			}
			case 6: {
				temp = new Integer (fLibrary.getSynonymList().size());
				break;
			}
			case 7: {
				temp = new Integer (fLibrary.getSuffixList().size());
				break;
			}			
			// An index outside 0 to 7 trips the assertion only when assertions are enabled;
			// otherwise the cell reads null.
			default: {
				assert (false);
			}
		}
		return temp;
	}

}
