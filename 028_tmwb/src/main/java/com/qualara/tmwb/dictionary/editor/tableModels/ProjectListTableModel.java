/*
 * Backs a four-column Swing table of projects (name, owner, date, annotation), one ProjectInfo per
 * row, held in a Vector whose positions are the row indices. When a ResourceBundle is given, the
 * header keys are replaced by translated text. Only the single cell chosen through setCellEditable
 * can be edited, and only an edit to column 0 does anything: after a confirm dialog it renames the
 * project through the MainTextMiningPanel and swaps in a new row object. reset, add, remove and
 * sortTable change the Vector without firing any table event.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

@Copyright
		("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjectListTableModel extends AbstractTableModel
{

	private MainTextMiningPanel mainTextMiningPanel;
	// Bundle keys at first. The constructor overwrites each entry in place with its translation,
	// so a null bundle leaves the raw keys as headers.
	private String[] fColumnNames =
			{"project", "owner", "date", "SaveProjectListTableModel.annotation"};
	private Vector fProjectInfoList = new Vector();
	// -1 for both row and column means no cell is editable, because real row and column indices
	// start at 0.
	private int fEditableRow;
	private int fEditableColumn;

	public ProjectListTableModel(ResourceBundle rb, MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		if (rb != null)
		{
			fColumnNames[0] = rb.getString(fColumnNames[0]);
			fColumnNames[1] = rb.getString(fColumnNames[1]);
			fColumnNames[2] = rb.getString(fColumnNames[2]);
			fColumnNames[3] = rb.getString(fColumnNames[3]);
		}
		fEditableRow = -1;
		fEditableColumn = -1;
	}

	public boolean isCellEditable(int row, int col)
	{
		// Both indices must match, so at most one cell is editable at a time.
		if (fEditableRow == row && fEditableColumn == col) return true;
		return false;
	}

	public int getColumnCount()
	{
		return fColumnNames.length;
	}

	public String getColumnName(int col)
	{
		return fColumnNames[col];
	}

	public int getRowCount()
	{
		return fProjectInfoList.size();
	}

	public Object getValueAt(int row, int col)
	{
		Object value = null;
		// Vector.get throws ArrayIndexOutOfBoundsException when row is outside the list.
		ProjectInfo projectInfo = (ProjectInfo) fProjectInfoList.get(row);
		switch (col)
		{
		case 0:
			value = projectInfo.getProjectName();
			break;

		case 1:
			value = projectInfo.getOwner();
			break;

		case 2:
			// The date object from getDateTime is returned unformatted.
			value = projectInfo.getDateTime();
			break;

		case 3:
			value = projectInfo.getProjectAnnotation();
			break;

		default:
			assert (false);
		}
		return value;
	}

	public void setValueAt(Object value, int row, int col)
	{
		ProjectInfo info = (ProjectInfo) fProjectInfoList.get(row);
		switch (col)
		{
		case 0:
			// An empty entry is dropped with no message, but it still reaches fireTableCellUpdated
			// at the end.
			if (((String) value).length() == 0) break;

			// The text is compared after trimming, so " Alpha " typed over the name "Alpha"
			// changes nothing.
			if (((String) value).trim().equals(info.getProjectName())) break;

			// A name matching the default project name in any letter case is refused with a
			// warning.
			if (((String) value).trim().equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName()))
			{
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
						.translate("defaultProject"), Translator.translate("defaultProjectName"),
						JOptionPane.WARNING_MESSAGE);
				break;
			}
			int userConf = JOptionPane.showConfirmDialog(Utils.getFrame(mainTextMiningPanel),
					Translator.translate("renameProjectMsg") + info.getProjectName() + " to "
							+ ((String) value).trim() + Translator.translate("questionMarkSign"),

					Translator.translate("renameProjectTitle"), JOptionPane.YES_NO_OPTION);
			// Declining returns at once, so no cell-updated event is fired.
			if (userConf != JOptionPane.YES_OPTION) return;

			// The old name is kept so the error message can show it after a failed rename.
			String projectToRename = info.getProjectName();
			try
			{
				Project projectToBeRenamed = mainTextMiningPanel.getDictionaryRepository()
						.getProject(projectToRename, info.getOwner(), false,
								Editor.getProjectManager(mainTextMiningPanel));
				mainTextMiningPanel.renameProject(projectToBeRenamed, ((String) value).trim(),
						false);
				// The row is replaced by a copy of the old ProjectInfo with every field kept
				// except the name, which is read back from the renamed Project.
				fProjectInfoList.set(row, new ProjectInfo(projectToBeRenamed.getProjectName(), info
						.getOwner(), info.getProjectAnnotation(), info.getCurrentVersion(), info
						.getDateTime(), info.getAppOwner(), info.getLanguage(), info
						.getPatternForExtraction(), info.getExportLanguage(), info.getIsTemplate(),
						info.getIsShipped()));
			}
			catch (SQLException e1)
			{
				// XXX and YYY in the translated message are replaced by the old and new names.
				DBUtils.handleSQLException(
						e1,
						com.qualara.tmwb.dictionary.editor.util.Translator.translate(
								"errorRenamingProjectXXXtoYYY").replace("XXX", projectToRename)
								.replace("YYY", ((String) value).trim()));
			}
			break;

		default:
			// Edits to any other column are only logged at debug level.
			org.apache.commons.logging.LogFactory.getLog(getClass()).debug(
					"ERROR in ProjectListTableModel.setValueAt: only first column in editable");
		}
		fireTableCellUpdated(row, col);
	}

	public ProjectInfo getProjectInfo(int row)
	{
		// Unlike getValueAt, an out-of-range row gives null here instead of throwing.
		if (row < 0 || row >= fProjectInfoList.size()) return null;
		return (ProjectInfo) fProjectInfoList.get(row);
	}

	public void add(ProjectInfo projectInfo)
	{
		fProjectInfoList.add(projectInfo);
	}

	public void remove(int row)
	{
		fProjectInfoList.removeElementAt(row);
	}

	// Clears the list and copies every entry in array order. projectInfos must not be null.
	public void reset(ProjectInfo[] projectInfos)
	{
		fProjectInfoList.removeAllElements();
		for (int i = 0; i < projectInfos.length; i++)
		{
			fProjectInfoList.add(projectInfos[i]);
		}
	}

	// Calling this again moves the one editable cell and does not add a second one.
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
	 * Sorts by columnToSort. The order of the results is ascending if
	 * where_ascending is 1.
	 * 
	 * @param columnToSort
	 * @param where_ascending
	 */
	public void sortTable(final int columnToSort, int where_ascending)
	{
		if (getColumnCount() <= 2) return;
		// A where_ascending of 1 sorts ascending, and any other value sorts descending.
		final Comparator headwordsComparator = new ColumnTermComparator(columnToSort,
				where_ascending == 1);
		// Collections.sort is stable, so rows with equal keys keep their current relative order.
		Collections.sort(fProjectInfoList, headwordsComparator);

	}

	// Inner class which implements headwords comparator
	@Copyright
			("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class ColumnTermComparator implements Comparator
	{
		// Columns 0 to 2 select name, owner and date. Any other index makes every pair compare
		// equal, so the stable sort leaves the rows as they were.
		int iColumnToSort = 0;
		private boolean ascending = true;

		private ColumnTermComparator(int columnToSort, boolean ascending)
		{
			this.iColumnToSort = columnToSort;
			this.ascending = ascending;
		}

		/**
		 * Compares two arguments for order. Returns a negative integer, zero, or a
		 * positive integer as the first argument is less than, equal to the second.
		 * 
		 * @return int represents comparison result
		 */
		public int compare(final Object o1, final Object o2)
		{
			String v1 = null, v2 = null;
			switch (iColumnToSort)
			{
			case 0:
				v1 = ((ProjectInfo) o1).getProjectName();
				v2 = ((ProjectInfo) o2).getProjectName();
				break;
			case 1:
				v1 = ((ProjectInfo) o1).getOwner();
				v2 = ((ProjectInfo) o2).getOwner();
				break;
			case 2:
				// Dates are compared by their toString text, so the order is alphabetical on that
				// text.
				v1 = ((ProjectInfo) o1).getDateTime().toString();
				v2 = ((ProjectInfo) o2).getDateTime().toString();
				break;
			default:
				return 0;
			}
			// Descending order swaps the operands rather than negating the result.
			if (ascending) return v1.compareTo(v2);
			return v2.compareTo(v1);
		}

		public boolean equals(Object o)
		{
			return o.equals(this);
		}

	};

}
