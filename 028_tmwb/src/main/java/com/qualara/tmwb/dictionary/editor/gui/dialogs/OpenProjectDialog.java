/*
 * Builds a modal or modeless dialog that lists projects from a ProjectTemplateListTableModel in a
 * single-selection table. The constructor preselects the first row and enables OK only when the
 * list has rows, and a double click on a selected row acts as OK. Each column gets its own
 * TemplateDialogTableCellRenderer; the TLA column also gets an icon. After the dialog closes,
 * getSelectedProjectInfo maps the selected row back to its ProjectInfo through the same model.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.TemplateDialogTableCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableProjectTemplateList;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.licensing.TAFSLicenseManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Lists the user's projects (templates) to open one. getValue() is 0 when the user chose OK
 * with a project selected.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class OpenProjectDialog extends OkCancelHelpDialog {

	/** Columns of the project list, as the ProjectTemplateListTableModel orders them. */
	public static final int TEMPLATE_COLUMN = 0;
	/**
	 * These column indexes are fixed, so a change in the model's column order must be made here
	 * too, or renderers land on the wrong columns.
	 */
	public static final int OWNER_COLUMN = 1;
	public static final int VERSION_COLUMN = 2;
	public static final int DATE_COLUMN = 3;
	public static final int ANNOTATION_COLUMN = 4;
	public static final int TLA_COLUMN = 5;
	public static final int LANGUAGE_COLUMN = 6;

	/** How a TemplateDialogTableCellRenderer draws its cells. */
	public static final int NORMAL_TABLE_CELL_MODE = 0;
	/**
	 * Passed to the renderer of the version column, which is the only column drawn this way.
	 */
	public static final int CENTERED_TABLE_CELL_MODE = 1;
	/**
	 * Used only for the TLA column, together with the tla.gif image.
	 */
	public static final int TLA_TABLE_CELL_MODE = 2;

	/**
	 * Holds the table the constructor builds; getSelectedProjectInfo reads its selection.
	 */
	private JTableProjectTemplateList fTableProjectList;
	/**
	 * The same model instance set on the table, so row indexes from the table are looked up in it.
	 */
	private ProjectTemplateListTableModel fTemplateListModel;

	public OpenProjectDialog(Frame parent, boolean modal, ProjectTemplateListTableModel tableModel,
			MainTextMiningPanel mainTextMiningPanel) {
		// The help id makes the inherited Help button open the help for opening a project.
		super(parent, modal, HelpUtils.HELP_OPEN_PROJECT);
		setTitle(Translator.translate("Templates.OpenTemplate"));
		fTemplateListModel = tableModel;

		fTableProjectList = new JTableProjectTemplateList(false, mainTextMiningPanel);
		fTableProjectList.setModel(fTemplateListModel);
		fTableProjectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fTableProjectList.setRowSelectionAllowed(true);
		// Preselecting row 0 lets OK work at once; an empty model has no row 0, so the guard skips
		// it.
		if (fTableProjectList.getRowCount() > 0) {
			fTableProjectList.setRowSelectionInterval(0, 0);
		}
		// With no projects OK stays disabled, so the user can only cancel.
		getOkButton().setEnabled(fTableProjectList.getRowCount() > 0);

		// a double click opens the project clicked on
		fTableProjectList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Checks the click count and the selection, so a double click opens the project
				// only when a row is selected.
				if (e.getClickCount() == 2 && fTableProjectList.getSelectedRow() >= 0) {
					// The inherited OK handler is called directly, so a double click acts like
					// pressing OK; the null stands for the missing ActionEvent.
					okButtonActionPerformed(null);
				}
			}
		});

		// Each renderer is set on a column looked up by the index constants above, so those
		// indexes must exist in the model.
		TableColumnModel colModel = fTableProjectList.getColumnModel();
		colModel.getColumn(TEMPLATE_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(NORMAL_TABLE_CELL_MODE));
		// Only the template column gets a preferred width of 200 pixels; the others keep the
		// table's default widths.
		colModel.getColumn(TEMPLATE_COLUMN).setPreferredWidth(200);
		colModel.getColumn(OWNER_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(NORMAL_TABLE_CELL_MODE));
		colModel.getColumn(VERSION_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(CENTERED_TABLE_CELL_MODE));
		colModel.getColumn(DATE_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(NORMAL_TABLE_CELL_MODE));
		colModel.getColumn(ANNOTATION_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(NORMAL_TABLE_CELL_MODE));
		// This renderer is the only one that gets an icon, tla.gif.
		colModel.getColumn(TLA_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(TLA_TABLE_CELL_MODE, TheIcons.getImage("tla.gif")));
		colModel.getColumn(LANGUAGE_COLUMN).setCellRenderer(new TemplateDialogTableCellRenderer(NORMAL_TABLE_CELL_MODE));

		JPanel centerPanel = getMainPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(new JScrollPane(fTableProjectList), BorderLayout.CENTER);
		// Fixed starting size of 470 by 400 pixels.
		setSize(470, 400);
	}

	/**
	 * The project of the selected row, or null when no row is selected.
	 */
	public ProjectInfo getSelectedProjectInfo() {
		// Under SINGLE_SELECTION at most one row is selected, and -1 means none.
		int row = fTableProjectList.getSelectedRow();
		if (row < 0) {
			return null;
		}
		// Passes the table's row index straight to the model.
		return fTemplateListModel.getProjectInfo(row);
	}

	/**
	 * Whether the licence covers the language (as the language list names it) of a template.
	 */
	public static boolean isLanguageLicensed(String language) {
		// Asks TAFSLicenseManager whether the licence covers the language.
		return TAFSLicenseManager.isLanguageLicensed(language);
	}
}
