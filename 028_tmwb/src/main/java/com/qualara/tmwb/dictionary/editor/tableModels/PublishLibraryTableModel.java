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

/**
 * TableModel that lists libraries to publish, with a checkbox column,
 * a state icon, the library name, owner, last publish date and source project.
 */
@Copyright("\r\n" + "\r\n"
		+ "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class PublishLibraryTableModel extends AbstractTableModel {
	
	/**
	 * Column order here fixes the index used by getValueAt, setValueAt and isCellEditable;
	 * reordering entries means updating every switch on the column number.
	 */
	private String[] fColumnNames =  {"publish", "", "library", "owner", "lastPublished", "publishedFrom"};

	// contains elements of type ProjectLibraryData
	private Vector fProjectLibraryDataList = new Vector();
	
	/**
	 * Constructs a table model to display libraries, with checkboxes.
	 */
	public PublishLibraryTableModel()
	{
		super();
		// The keys are replaced in place by their translations, so each instance translates its
		// own array once; column 1 stays blank because it only shows the state icon.
		fColumnNames[0] = Translator.translate(fColumnNames[0]);
		fColumnNames[1] = "";
		fColumnNames[2] = Translator.translate(fColumnNames[2]);
		fColumnNames[3] = Translator.translate(fColumnNames[3]);
		fColumnNames[4] = Translator.translate(fColumnNames[4]);
		fColumnNames[5] = Translator.translate(fColumnNames[5]);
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
		return fProjectLibraryDataList.size();
	}

	public Object getValueAt(int row, int column) {
		Object o = null;
		// An out-of-range row throws from Vector.get; callers are expected to pass rows below
		// getRowCount.
		ProjectLibraryData pd = (ProjectLibraryData)fProjectLibraryDataList.get(row);

		switch (column) {
		case 0:
			o = pd.getSelected();
			break;
		case 1:
			o = Utils.getStateIcon(pd.getStatus());
			break;
		case 2:
			o = pd.getLibrary().getLibraryName();
			break;
		case 3:
			o = pd.getLibrary().getLibraryOwner();
			break;
		case 4:
			// The date is shown only when the library has a last project, so a library never
			// published from a project shows an empty cell even if it has a timestamp.
			if (pd.getLibrary().getLastProject() != null && !"".equals(pd.getLibrary().getLastProject())) {
				Timestamp ts = pd.getLibrary().getLibraryDateTime();
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(ts.getTime());
				// A new formatter is built per call because SimpleDateFormat is not thread-safe; a
				// timestamp like 1700000000000 renders as "2023-11-14 ..." in the local zone, with
				// a 24-hour clock.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				o = dateFormat.format(cal.getTime());
				
			} else {
				o = "";
			}
			break;
		case 5:
			o = pd.getLibrary().getLastProject();
			break;
		default:
			assert false;
		}

		return o;
	}
	
	public boolean isCellEditable(int row, int col)
	{
		if (col == 0)
		{
			return true;			
		}
		else
		{
			return false;						
		}
	}
		
	/**
	 * Only column 0 is editable, and value must be a Boolean or the cast fails; any other column
	 * trips the assert and still fires an update.
	 */
	public void setValueAt(Object value, int row, int column)
	{
		Object tmpProject = fProjectLibraryDataList.get(row);
		Object tmpValue = ((ProjectLibraryData)tmpProject).getSelected();
		switch (column)
		{
			case 0:
				((ProjectLibraryData)fProjectLibraryDataList.get(row)).setSelected(((Boolean)value));
				break;
			default:
				assert false;
				break;
		}
		fireTableCellUpdated(row, column);	
	}
	
	// status 2: local library is more recent than the published one
	public void setCheckedLocalMoreRecent(boolean isSelected) {
		for (int i = 0; i < fProjectLibraryDataList.size(); i++) {
			ProjectLibraryData pd = (ProjectLibraryData)fProjectLibraryDataList.get(i);
			// Each matching row gets its own update event, so listeners see one event per changed
			// row rather than one for the whole table.
			if (pd.getStatus() == 2) {
				pd.setSelected(new Boolean(isSelected));
				fireTableRowsUpdated(i, i);
			}
		}
	}
	
	// status 0: library not yet published
	public void setCheckedUnpublished(boolean isSelected) {
		for (int i = 0; i < fProjectLibraryDataList.size(); i++) {
			ProjectLibraryData pd = (ProjectLibraryData)fProjectLibraryDataList.get(i);
			if (pd.getStatus() == 0) {
				pd.setSelected(new Boolean(isSelected));
				fireTableRowsUpdated(i, i);
			}
		}
	}
	
	/**
	 * Gets the library in the table.
	 * @param row the row
	 * @return the library at the row in the table (or null if invalid)
	 */
	public ProjectLibrary getLibrary(int row){
		if(row < 0 || row >= this.fProjectLibraryDataList.size()){
			return null;
		}
		return ((ProjectLibraryData)this.fProjectLibraryDataList.get(row)).getLibrary();
	}
	
	/**
	 * Adds a library to the table; it is preselected when its status is 2 (local more recent).
	 * @param projectLibrary the library to add
	 * @param status the library status
	 */
	public void add(ProjectLibrary projectLibrary, int status){
		// New rows start checked only for status 2, matching setCheckedLocalMoreRecent; no table
		// event is fired here, so callers must notify the view after adding.
		fProjectLibraryDataList.add(new ProjectLibraryData(projectLibrary, status, new Boolean(status == 2)));
	}
	
	/**
	 * Sort the table using the library name values (ascending or descending).
	 * @param ascending true for ascending order, false for descending
	 */
	public void sortTable(boolean ascending){
		// Sorting reorders rows without firing an event; the view keeps showing the old order
		// until it is told the data changed.
		Collections.sort(this.fProjectLibraryDataList, new ColumnLibraryComparator(ascending));
	}
	
	/**
	 * Comparator used to compare two libraries based on the library name ascending or descending.
	 */
	@Copyright("\r\n" + "\r\n"
			+ "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	class ColumnLibraryComparator implements Comparator{
		private boolean bDescending = true;
		
		/**
		 * The flag is named descending, yet a true value keeps natural compareTo order, so
		 * sortTable(true) sorts A to Z.
		 */
		public ColumnLibraryComparator(boolean descending){
			this.bDescending = descending;
		}
		
		public int compare(Object o1, Object o2) {
			ProjectLibraryData o1m, o2m;
			
			if(this.bDescending){
				o1m = (ProjectLibraryData)o1;
				o2m = (ProjectLibraryData)o2;
			}
			else{
				// Swapping the operands reverses the order without negating the result.
				o2m = (ProjectLibraryData)o1;
				o1m = (ProjectLibraryData)o2;
			}
			
			String sField1 = o1m.getLibrary().getLibraryName();
			String sField2 = o2m.getLibrary().getLibraryName();
			
			// A null library name throws here; comparison is case-sensitive, so uppercase names
			// sort before lowercase ones.
			return sField1.compareTo(sField2);
		}
	}

}
