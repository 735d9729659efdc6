/*
 * Backs a read-only Swing table of ProjectInfo rows with seven columns: name, owner, version,
 * date, annotation, TLA flag and export language. The constructor fixes the translated header
 * labels, reset or add fill the backing Vector, getValueAt maps each column to a field of the row,
 * and sortTable reorders the Vector with ColumnTermComparator. None of add, remove, reset or
 * sortTable fires a table event, so refreshing the view is left to the caller.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@Copyright("\r\n" + "\r\n"
		+ "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class SaveProjectListTableModel extends AbstractTableModel{
	
	/**
	 * Formats column 3 as an abbreviated month name, day, year and 24-hour time; the month
	 * abbreviation follows the default locale.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy HH:mm");
	private String[] fColumnNames = {"project", "owner", "version", "date", "SaveProjectListTableModel.annotation", "TLA", "language"};
	/**
	 * Only the first entry differs from fColumnNames, so the template flag changes only the first
	 * header.
	 */
	private String[] fColumnNames_template = {"template", "owner", "version", "date", "SaveProjectListTableModel.annotation", "TLA", "language"};
	private Vector fProjectList = new Vector();
	private int fEditableRow;
	private int fEditableColumn;
	
	/**
	 * Constructs a table model to display projects or templates.
	 */
	public SaveProjectListTableModel(boolean template){
		super();
		// Both branches overwrite fColumnNames in place with translated labels, so each instance
		// translates its own copy exactly once.
		if(template){
			fColumnNames[0] = Translator.translate(fColumnNames_template[0]);
			fColumnNames[1] = Translator.translate(fColumnNames_template[1]);
			fColumnNames[2] = Translator.translate(fColumnNames_template[2]);
			fColumnNames[3] = Translator.translate(fColumnNames_template[3]);
			fColumnNames[4] = Translator.translate(fColumnNames_template[4]);
			fColumnNames[5] = Translator.translate(fColumnNames_template[5]);
			fColumnNames[6] = Translator.translate(fColumnNames_template[6]);
		}
		else{
			fColumnNames[0] = Translator.translate(fColumnNames[0]);
			fColumnNames[1] = Translator.translate(fColumnNames[1]);
			fColumnNames[2] = Translator.translate(fColumnNames[2]);
			fColumnNames[3] = Translator.translate(fColumnNames[3]);
			fColumnNames[4] = Translator.translate(fColumnNames[4]);
			fColumnNames[5] = Translator.translate(fColumnNames[5]);
			fColumnNames[6] = Translator.translate(fColumnNames[6]);
		}
		this.fEditableRow = -1;
		this.fEditableColumn = -1;
	}

	public void sortTable(int clickedColumn, int sortOrder) {
	    if(this.getColumnCount() <= 2) {
	    	return;
	    }
	    // A sortOrder of 1 means ascending; any other value sorts descending.
	    Collections.sort(fProjectList, new ColumnTermComparator(clickedColumn, sortOrder == 1 ? true : false));
	}
	  
	/**
	 * Every column reports String, so a JTable renders the Integer of column 2 and the Boolean of
	 * column 5 as text rather than with number or checkbox renderers.
	 */
	public Class getColumnClass(int columnIndex) {
		     
		return String.class;
	}
	  
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		
		return false;
	}
	
	public int getColumnCount()
	{
		return fColumnNames.length;
	}
	
	public String getColumnName(int column)
	{
		return fColumnNames[column];
	}
		
	public int getRowCount()
	{
		return fProjectList.size();
	}
	
	public Object getValueAt(int row, int column)
	{
		Object o = null;
		// A row outside the Vector's range throws from Vector.get instead of returning null.
		ProjectInfo pi = ((ProjectInfo)fProjectList.get(row));

		switch (column)
		{
			case 0:
				o = pi.getProjectName();
				break;
			case 1:
				o = pi.getOwner();
				break;
			case 2:
				o = new Integer(pi.getCurrentVersion());
				break;
			case 3:
				o = format.format(pi.getDateTime());
				break;
			case 4:
				o = pi.getProjectAnnotation();
				break;
			case 5:
				o = new Boolean(pi.isTLA());
				break;
			case 6:
				o = pi.getExportLanguage();
				break;
			default:
				assert false;
		}
		
		return o;
	}
	
	/**
	 * Gets the project info in the project table.
	 * @param row the row
	 * @return the project info at the row in the list (or null if invalid)
	 */
	public ProjectInfo getProjectInfo(int row){
		// Out-of-range rows, including -1 when no row is selected, return null rather than
		// throwing.
		if(row < 0 || row >= this.fProjectList.size()){
			return null;
		}
		return ((ProjectInfo)this.fProjectList.get(row));
	}
	
	/**
	 * Adds a project info to this model.
	 * @param projectInfo the project info to add
	 */
	public void add(ProjectInfo projectInfo){
		this.fProjectList.add(projectInfo);
	}
	
	/**
	 * Removes a project from this model.
	 * @param row the project info index to remove
	 */
	public void remove(int row){
		// Unlike getProjectInfo, this does not check the index, and an invalid row throws from
		// removeElementAt.
		this.fProjectList.removeElementAt(row);
	}
	
	/**
	 * Resets this model with the specified non-shipped projects.
	 * @param projectList list of project info
	 * @param onlyLicensed true to keep only projects whose language is licensed
	 */
	public void reset(ProjectInfo[] projectList, boolean onlyLicensed){
		// Clearing first makes each reset replace the list. Shipped projects are always dropped,
		// and the licence check runs only when onlyLicensed is true.
		this.fProjectList.removeAllElements();
		for(ProjectInfo p : projectList){
			if(!p.getIsShipped()){
				if(!onlyLicensed || OpenProjectDialog.isLanguageLicensed(p.getExportLanguage())){
					this.fProjectList.add(p);
				}
			}
		}
	}
	

	
	/**
	 * Comparator used to compare two projects based on the selected column ascending or descending.
	 */
	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	class ColumnTermComparator implements Comparator
	{
		int iColumnToSort = 0;
		private boolean ascending = true;
	    public ColumnTermComparator(int clicked, boolean ascending)
	    {
	      this.iColumnToSort = clicked;
	      this.ascending = ascending;
	    }
		public int compare(Object o1, Object o2) {
			ProjectInfo o1m, o2m;
			// The translated default project always sorts before every other project.
			boolean d1 = ((ProjectInfo)o1).getProjectName().equalsIgnoreCase(Translator.translate("DefaultProject"));
			boolean d2 = ((ProjectInfo)o2).getProjectName().equalsIgnoreCase(Translator.translate("DefaultProject"));
			if (d1 || d2)
			{
				// This check runs before the ascending flag is applied, so a default project stays
				// first in both orders. Two default projects compare as equal.
				return d1 == d2 ? 0 : (d1 ? -1 : 1);
			}	
			String sField1 = null;
			String	sField2 = null;
			o1m = (ProjectInfo)o1;
			o2m = (ProjectInfo)o2;

			switch(iColumnToSort){
			case 0:
				 sField1 = o1m.getProjectName();
				 sField2 = o2m.getProjectName();
				 break;
			case 1:
				 sField1 = o1m.getOwner();
				 sField2 = o2m.getOwner();
				 break;
			case 2:
				 // Versions compare as text, so version 10 sorts before version 9 because "1" is
				 // less than "9".
				 sField1 = (o1m.getCurrentVersion()) + "" ;
				 sField2 = (o2m.getCurrentVersion()) + "" ;
				 break;
			case 3:
				 sField1 = (o1m.getDateTime()).toString() ;
				 sField2 = (o2m.getDateTime()).toString();
				 break;
			case 4:
				 sField1 = o1m.getProjectAnnotation();
				 sField2 = o2m.getProjectAnnotation();
				 break;
			case 5:
				 // Booleans compare as the strings "false" and "true", so in ascending order
				 // non-TLA projects come first.
				 sField1 = (o1m.isTLA()) + "";
				 sField2 = (o2m.isTLA()) + "";
				 break;
			case 6:
				 // The empty-string concatenation turns a null language into the text "null", so
				 // the comparison does not throw.
				 sField1 = (o1m.getExportLanguage()) + "";
				 sField2 = (o2m.getExportLanguage()) + "";
				 break;
			// An unknown column makes all rows compare as equal, and because Collections.sort is
			// stable, the current order is kept.
			default: 
				 return 0;
			}
			// Descending order swaps the operands instead of negating the result.
			if(ascending){
				return sField1.compareTo(sField2);}
			else{
				return sField2.compareTo(sField1);}}
		
		public boolean equals(Object o){
			return o.equals(this);
		}
	}
}
