/*
 * Backs a seven-column Swing table of projects or templates: name, owner, version, formatted date,
 * annotation, a TLA flag and export language. The fromTemplate constructor flag chooses which
 * header keys are translated into fColumnNames. The reset methods fill the rows from ProjectInfo
 * arrays, always skip shipped entries and can also drop entries whose export language is not
 * licensed. Only the one cell set through setCellEditable can be edited. A confirmed edit to
 * column 0 renames the project through the MainTextMiningPanel and tells it whether the renamed
 * project is the one currently open.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

@Copyright
		("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ProjectTemplateListTableModel extends AbstractTableModel
{
	private MainTextMiningPanel mainTextMiningPanel;
	// Display format for column 3: abbreviated month, two-digit day, four-digit year, then 24-hour
	// time. The sort comparator does not use this format.
	private SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy HH:mm");

	// Holds the headers that getColumnName returns. The constructor overwrites these keys with
	// translations when a bundle is given.
	private String[] fColumnNames =
	{ "project", "owner", "version", "date", "SaveProjectListTableModel.annotation", "TLA",
			"language" };
	// Only the first key differs from fColumnNames. This array is read only as a source of bundle
	// keys when fromTemplate is true.
	private String[] fColumnNames_template =
	{ "template", "owner", "version", "date", "SaveProjectListTableModel.annotation", "TLA",
			"language" };
	private Vector fProjectInfoList = new Vector();
	private int fEditableRow;
	private int fEditableColumn;

	public ProjectTemplateListTableModel(ResourceBundle rb, boolean fromTemplate,
			MainTextMiningPanel mainTextMiningPanel)
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		if (rb != null)
		{
			// Either way the translations land in fColumnNames, so getColumnName needs no flag.
			if (fromTemplate)
			{
				fColumnNames[0] = rb.getString(fColumnNames_template[0]);
				fColumnNames[1] = rb.getString(fColumnNames_template[1]);
				fColumnNames[2] = rb.getString(fColumnNames_template[2]);
				fColumnNames[3] = rb.getString(fColumnNames_template[3]);
				fColumnNames[4] = rb.getString(fColumnNames_template[4]);
				fColumnNames[5] = rb.getString(fColumnNames_template[5]);
				fColumnNames[6] = rb.getString(fColumnNames_template[6]);
			}
			else
			{
				fColumnNames[0] = rb.getString(fColumnNames[0]);
				fColumnNames[1] = rb.getString(fColumnNames[1]);
				fColumnNames[2] = rb.getString(fColumnNames[2]);
				fColumnNames[3] = rb.getString(fColumnNames[3]);
				fColumnNames[4] = rb.getString(fColumnNames[4]);
				fColumnNames[5] = rb.getString(fColumnNames[5]);
			}
		}
		// -1 for both row and column means no cell is editable.
		fEditableRow = -1;
		fEditableColumn = -1;
	}

	public boolean isCellEditable(int row, int col)
	{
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
			// The version is turned into text by string concatenation.
			value = "" + projectInfo.getCurrentVersion();
			break;

		case 3:
			// DateFormat.format accepts a Date or a Number. A null date would throw here.
			value = format.format(projectInfo.getDateTime());
			break;

		case 4:
			value = projectInfo.getProjectAnnotation();
			break;

		case 5:
			// Column 5 is returned as a Boolean object and not as text.
			value = new Boolean(projectInfo.isTLA());
			break;

		case 6:
			value = projectInfo.getExportLanguage();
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
			if (((String) value).length() == 0) break;
			// Text made only of whitespace, such as "   ", is refused with a warning. Empty text
			// was already dropped silently by the line above.
			if (((String) value).matches("\\s+"))
			{
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
						.translate("renameProjectWhitespaceWarningMsg"), Translator
						.translate("renameProjectWhitespaceWarningTitle"),
						JOptionPane.WARNING_MESSAGE);
				break;
			}
			// The comparison is made after trimming, so padding around the current name changes
			// nothing.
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

			Translator.translate("renameProjectMsg") + info.getProjectName() + " "
					+ Translator.translate("renameProjectMsgPreposition") + " "
					+ ((String) value).trim() + Translator.translate("questionMarkSign"),

			Translator.translate("renameProjectTitle"), JOptionPane.YES_NO_OPTION);
			// Declining returns before fireTableCellUpdated, so the view gets no update event.
			if (userConf != JOptionPane.YES_OPTION) return;

			String projectToRename = info.getProjectName();
			try
			{
				boolean isCurrentProject = false;
				// The project is looked up by its old name and owner, with true as the third
				// argument.
				Project selectedTemplateProject = mainTextMiningPanel.getDictionaryRepository()
						.getProject(projectToRename, info.getOwner(), true,
								Editor.getProjectManager(mainTextMiningPanel));
				// The panel's open project is compared with the old name, ignoring letter case.
				// The result is passed to renameProject as its third argument.
				if (mainTextMiningPanel.getProject().getProjectName().equalsIgnoreCase(
						info.getProjectName()))
				{
					isCurrentProject = true;
				}
				mainTextMiningPanel.renameProject(selectedTemplateProject, ((String) value).trim(),
						isCurrentProject);
				// The row becomes a copy of the old ProjectInfo with every field kept except the
				// name, which is taken from the renamed Project.
				fProjectInfoList
						.set(row, new ProjectInfo(selectedTemplateProject.getProjectName(), info
								.getOwner(), info.getProjectAnnotation(), info.getCurrentVersion(),
								info.getDateTime(), info.getAppOwner(), info.getLanguage(), info
										.getPatternForExtraction(), info.getExportLanguage(), info
										.getIsTemplate(), info.getIsShipped()));
			}
			catch (SQLException e1)
			{
				// The translated message has its XXX and YYY placeholders filled with the old and
				// new names.
				DBUtils.handleSQLException(
						e1,
						com.qualara.tmwb.dictionary.editor.util.Translator.translate(
								"errorRenamingProjectXXXtoYYY").replace("XXX", projectToRename)
								.replace("YYY", ((String) value).trim()));
			}
			break;

		default:
			// Edits to any column other than 0 are only logged at debug level.
			org.apache.commons.logging.LogFactory.getLog(getClass()).debug(
					"ERROR in ProjectListTableModel.setValueAt: only first column in editable");
		}
		fireTableCellUpdated(row, col);
	}

	public ProjectInfo getProjectInfo(int row)
	{
		// An out-of-range row gives null instead of an exception.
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

	public void reset(ProjectInfo[] projectInfos)
	{
		fProjectInfoList.removeAllElements();
		for (int i = 0; i < projectInfos.length; i++)
		{
			// Entries whose getIsShipped is true are never listed.
			if (!projectInfos[i].getIsShipped())
			{
				fProjectInfoList.add(projectInfos[i]);
			}
		}
	}

	public void reset(ProjectInfo[] projectInfos, boolean licensedLanguagesOnly)
	{
		fProjectInfoList.removeAllElements();
		for (ProjectInfo info : projectInfos)
		{
			// An entry is kept only if it is not shipped and either the license filter is off or
			// OpenProjectDialog reports its export language as licensed. With
			// licensedLanguagesOnly false this acts like the one-argument reset.
			if (!info.getIsShipped()
					&& (!licensedLanguagesOnly || OpenProjectDialog.isLanguageLicensed(info
							.getExportLanguage())))
			{
				fProjectInfoList.add(info);
			}
		}
	}

	// Calling this again moves the one editable cell.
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
		// Collections.sort is stable, so ties keep their order.
		final Comparator headwordsComparator = new ColumnTermComparator(columnToSort,
				where_ascending == 1);
		Collections.sort(fProjectInfoList, headwordsComparator);

	}

	// Inner class which implements headwords comparator
	@Copyright
			("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class ColumnTermComparator implements Comparator
	{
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
				// Versions are compared as text, so "10" sorts before "9".
				v1 = "" + ((ProjectInfo) o1).getCurrentVersion();
				v2 = "" + ((ProjectInfo) o2).getCurrentVersion();
				break;

			case 3:
				// Dates are compared by their toString text, not by the display format used in
				// getValueAt.
				v1 = ((ProjectInfo) o1).getDateTime().toString();
				v2 = ((ProjectInfo) o2).getDateTime().toString();
				break;

			case 4:
				v1 = ((ProjectInfo) o1).getProjectAnnotation();
				v2 = ((ProjectInfo) o2).getProjectAnnotation();
				break;

			case 5:
				// As text, "false" sorts before "true", so ascending order lists false rows first.
				v1 = "" + ((ProjectInfo) o1).isTLA();
				v2 = "" + ((ProjectInfo) o2).isTLA();
				break;

			case 6:
				v1 = ((ProjectInfo) o1).getExportLanguage();
				v2 = ((ProjectInfo) o2).getExportLanguage();
				break;

			default:
				// An unknown column index makes every pair equal, so the rows stay in place.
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
