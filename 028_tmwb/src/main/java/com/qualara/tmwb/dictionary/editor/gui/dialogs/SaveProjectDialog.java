/*
 * Shows a dialog that asks for a template name and annotation before saving, above a sortable
 * table of the existing templates. The full constructor loads the template list from the
 * dictionary repository into the given model, hides templates for unlicensed languages unless the
 * user unticks a checkbox, sorts by the template column and sets a renderer on each column.
 * Clicking a row copies its name into the name field, and changing the selection clears the
 * annotation. OK stays disabled while the name is empty or equals the default project name, and
 * the final check happens in okButtonActionPerformed. The table and the header renderer share a
 * stored sort direction of 1 or 2, which picks the header icon.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.TemplateDialogTableCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSaveProjectList;
import com.qualara.tmwb.dictionary.editor.tableModels.SaveProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

@Copyright(

		"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n" + "Example Products: Text Analytics\r\n"
				+ "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
				+ "\r\n"
				+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
				+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
public class SaveProjectDialog extends OkCancelHelpDialog {
	/**
	 * Holds the template list; its header listener and renderer are replaced in
	 * MyJTableSaveProjectList.
	 */
	private MyJTableSaveProjectList fTableProjectList;
	/**
	 * Only the full constructor sets this model; filterLanguages refills it from the repository
	 * each time it runs.
	 */
	private SaveProjectListTableModel fTemplateListModel;
	private javax.swing.JLabel lblSaveProjectAs;
	/**
	 * The name field also turns the OK button on or off as keys are released.
	 */
	private MyTextField txtProjectName;
	private javax.swing.JLabel lblAnnotation;
	private JTextField txtAnnotation;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton templateRadioButton = new JRadioButton();
	/**
	 * Set to false by the shorter constructor.
	 */
	private boolean useTemplate = true;
	private JCheckBox showUnlicensedTemplatesCheckbox = null;
	/** if true, only show templates for licensed languages */
	boolean filterUnlicensedLanguages = true;
	/**
	 * initComponents reads this to decide whether to build the checkbox, so the full constructor
	 * sets it from the panel before calling initComponents.
	 */
	boolean hasUnlicensedTemplates = true;

	/**
	 * Gives access to the repository, the licence state and the application/editor mode that the
	 * title and the OK checks depend on.
	 */
	private MainTextMiningPanel mainTextMiningPanel;

	/** Creates new form SaveProjectDialog */
	public SaveProjectDialog(Frame parent, boolean modal, SaveProjectListTableModel pTableModel,
			SaveProjectListTableModel pTableModel2, String initialProjectName, String initialUrn, String title,
			MainTextMiningPanel pMainTextMiningPanel) {
		// The string is the help page path passed to the OK/Cancel/Help base dialog.
		super(parent, modal, "textmining/tmwb/tmwb-templates-save.htm");

		mainTextMiningPanel = pMainTextMiningPanel;
		// The title depends on editor-only mode, so the title parameter is not used by this
		// constructor.
		if (mainTextMiningPanel.isEditorOnly()) {
			this.setTitle(Translator.translate("Templates.SaveTemplateTitle"));
		} else {
			this.setTitle(Translator.translate("Templates.MakeTemplateTitle"));
		}

		// The table shows and refills the second model passed in, not pTableModel.
		this.fTemplateListModel = pTableModel2;
		txtProjectName = new MyTextField(initialProjectName);
		txtAnnotation = new JTextField(initialUrn);
		hasUnlicensedTemplates = mainTextMiningPanel.hasUnlicensedTemplates();
		initComponents();

		// The model must be in place before filterLanguages and sortTable, because sortTable casts
		// the table's current model to SaveProjectListTableModel.
		fTableProjectList.setModel(fTemplateListModel);

		// Filtering resets the rows first, then sorting applies the column and direction that
		// initComponents stored: template column, stored 2, so the model is sorted with 1.
		filterLanguages();
		sortTable();

		// select first row (only if there are templates)
		if (fTableProjectList.getRowCount() > 0) {
			fTableProjectList.setRowSelectionInterval(0, 0);
		}

		// The comparison ignores case, so any casing of the default name keeps Save disabled until
		// a key release re-checks the field.
		if (initialProjectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName()))
			getOkButton().setEnabled(false);

		fTableProjectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The selection ends up cleared, so no template starts selected and the owner check in
		// okButtonActionPerformed does not apply until the user picks a row.
		fTableProjectList.clearSelection();
		fTableProjectList.setCellSelectionEnabled(false);
		fTableProjectList.setRowSelectionAllowed(true);

		// Clear the annotation whenever the selection changes
		fTableProjectList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// ignore intermediate events while the selection is still changing
				if (e.getValueIsAdjusting()) {
					return;
				}
				// clear annotation
				txtAnnotation.setText("");
			}
		});

		// Column Renderer
		TableColumnModel colModel = fTableProjectList.getColumnModel();
		TableColumn column = null;
		Integer colWidth = null;

		// Each column gets its own renderer mode: version is centred, the TLA column also gets the
		// tla.gif image, and only the template column gets a preferred width of 200.
		column = colModel.getColumn(OpenProjectDialog.TEMPLATE_COLUMN);
		column.setCellRenderer(
				new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));
		colWidth = new Integer(200);
		column.setPreferredWidth(colWidth.intValue());

		column = colModel.getColumn(OpenProjectDialog.OWNER_COLUMN);
		column.setCellRenderer(
				new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

		column = colModel.getColumn(OpenProjectDialog.VERSION_COLUMN);
		column.setCellRenderer(
				new TemplateDialogTableCellRenderer(OpenProjectDialog.CENTERED_TABLE_CELL_MODE));

		column = colModel.getColumn(OpenProjectDialog.DATE_COLUMN);
		column.setCellRenderer(
				new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

		column = colModel.getColumn(OpenProjectDialog.ANNOTATION_COLUMN);
		column.setCellRenderer(
				new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

		column = colModel.getColumn(OpenProjectDialog.TLA_COLUMN);
		column.setCellRenderer(
				new TemplateDialogTableCellRenderer(OpenProjectDialog.TLA_TABLE_CELL_MODE, TheIcons.getImage("tla.gif")));

		column = colModel.getColumn(OpenProjectDialog.LANGUAGE_COLUMN);
		column.setCellRenderer(
				new TemplateDialogTableCellRenderer(OpenProjectDialog.NORMAL_TABLE_CELL_MODE));

		// This fixed size replaces the size that pack() chose inside initComponents.
		setSize(470, 550);
	}

	/**
	 * Unlike the full constructor, this one uses the given title, assigns no table model and runs
	 * no language filtering or sorting.
	 */
	public SaveProjectDialog(Frame parent, boolean modal, SaveProjectListTableModel pTableModel,
			String initialProjectName, String initialUrn, String title) {
		super(parent, modal, "textmining/tmwb/tmwb-templates-save.htm");
		setTitle(title);

		txtProjectName = new MyTextField(initialProjectName);
		txtAnnotation = new JTextField(initialUrn);
		useTemplate = false;
		initComponents();
		// select first row (only if there are templates)
		if (fTableProjectList.getRowCount() > 0) {
			fTableProjectList.setRowSelectionInterval(0, 0);
		}
		if (initialProjectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName()))
			getOkButton().setEnabled(false);
		fTableProjectList.setRowSelectionAllowed(true);
		fTableProjectList.clearSelection();
	}

	public JRadioButton getTemplateRadioButton() {
		return templateRadioButton;
	}

	public String getProjectName() {
		// The name is trimmed here, while checkForSelectedText tests the untrimmed text, so " abc
		// " enables OK and is saved as "abc".
		return txtProjectName.getText().trim();
	}

	public String getProjectAnnotation() {
		return txtAnnotation.getText().trim();
	}

	private void initComponents() {
		// The OK button is relabelled as the save action before the buttons are resized.
		getOkButton().setText(Translator.translate("save"));
		reInitButtonSize();

		JPanel buttonPanel = new JPanel(new BorderLayout());
		lblSaveProjectAs = new javax.swing.JLabel(Translator.translate("templateName"));
		lblAnnotation = new javax.swing.JLabel(Translator.translate("Templates.Annotation"));

		// add list
		fTableProjectList = new MyJTableSaveProjectList(false);
		fTableProjectList.addMouseListener(new TableMouseListener());

		JScrollPane scrollPaneTemplateTable = new JScrollPane(fTableProjectList);

		fTableProjectList.setPreferredScrollableViewportSize(new Dimension(500, 70));

		GridBagConstraints cons = new GridBagConstraints();

		// The base dialog's main panel gets a GridBag layout and is wrapped in a BorderLayout
		// container, so the optional checkbox can sit below it.
		javax.swing.JPanel centerPanel = getMainPanel();
		centerPanel.setLayout(new GridBagLayout());

		JPanel container = new JPanel(new BorderLayout());
		container.add(centerPanel, BorderLayout.CENTER);

		// The checkbox starts selected, which matches the initial true of
		// filterUnlicensedLanguages, so both start by hiding unlicensed templates.
		if (hasUnlicensedTemplates) {
			// by default, show only templates for which the user is licensed.
			showUnlicensedTemplatesCheckbox = new JCheckBox(
					Translator.translate("Templates.ShowTemplatesForLicensedLanguages"), true);
			showUnlicensedTemplatesCheckbox.setBorder(new EmptyBorder(5, 10, 5, 0));
			showUnlicensedTemplatesCheckbox.setFocusPainted(false);
			showUnlicensedTemplatesCheckbox.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent event) {
					// Selected means filter. After the list is refilled it is sorted again,
					// because reset replaces the rows, and sortTable also clears the selection.
					filterUnlicensedLanguages = showUnlicensedTemplatesCheckbox.isSelected();
					filterLanguages();
					sortTable();
				}
			});
			container.add(showUnlicensedTemplatesCheckbox, BorderLayout.SOUTH);
		}
		getContentPane().add(container, BorderLayout.CENTER);

		// RELATIVE on the label and REMAINDER on the field put them on one row, and weightx lets
		// only the field stretch.
		cons.gridwidth = GridBagConstraints.RELATIVE;
		cons.anchor = GridBagConstraints.WEST;
		cons.insets = new Insets(5, 10, 0, 0);
		centerPanel.add(lblSaveProjectAs, cons);

		cons = new GridBagConstraints();
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.weightx = 0.1;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.anchor = GridBagConstraints.WEST;
		cons.insets = new Insets(5, 10, 0, 10);
		// Pressing Enter in the name field runs the same checks as the OK button.
		txtProjectName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		txtProjectName.addKeyListener(new KeyAdapter() {
			// When the text already holds 63 or more characters on a typed key, it is cut back to
			// its first 63 and a beep sounds.
			public void keyTyped(KeyEvent evt) {
				// limit the name to 63 characters
				if (txtProjectName.getText().length() >= 63) {
					txtProjectName.setText(txtProjectName.getText().substring(0, 63));
					Toolkit.getDefaultToolkit().beep();
				}
			}
		});
		centerPanel.add(txtProjectName, cons);

		cons = new GridBagConstraints();
		cons.anchor = GridBagConstraints.WEST;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.insets = new Insets(5, 10, 0, 0);
		// The annotation label and field form the second row in the same way as the name row.
		centerPanel.add(lblAnnotation, cons);

		cons = new GridBagConstraints();
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.anchor = GridBagConstraints.WEST;
		cons.insets = new Insets(5, 10, 0, 10);
		centerPanel.add(txtAnnotation, cons);

		if (useTemplate) {
		}

		// Weights on both axes with fill BOTH let the table take all extra space when the
		// resizable dialog grows.
		cons = new GridBagConstraints();
		cons.weightx = 0.1;
		cons.weighty = 0.1;
		cons.fill = GridBagConstraints.BOTH;
		cons.anchor = GridBagConstraints.CENTER;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.insets = new Insets(5, 10, 0, 10);
		centerPanel.add(scrollPaneTemplateTable, cons);

		setResizable(true);
		pack();

		// Listen for window closing event
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent w) {
				SaveProjectDialog.this.cancelButtonActionPerformed(null);
			}
		});

		// The stored direction 2 means the next header click on this column sorts with 2. See
		// sortTable for how stored and applied directions relate.
		fTableProjectList.setSortColumn(OpenProjectDialog.TEMPLATE_COLUMN);
		fTableProjectList.setSortDirection(2);
	}

	private void filterLanguages() {
		try {
			// The full template list is fetched on every call, so toggling the checkbox can bring
			// back rows that were filtered out earlier.
			ProjectInfo[] pProjectInfos = mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
			// filter templates by license
			fTemplateListModel.reset(pProjectInfos, filterUnlicensedLanguages);
			fTableProjectList.resizeRepaint();
		} catch (SQLException e) {
			// If fetching fails, reset is skipped, the table keeps its current rows and the error
			// is reported with a translated message.
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
		}
	}

	/**
	 * Applies the opposite of the stored direction and leaves the stored value alone. For example,
	 * stored 2 sorts with 1, and stored 1 sorts with 2. This keeps the stored value as the
	 * direction the next header click will apply, so the header icon always shows that next
	 * direction.
	 */
	private void sortTable() {
		TableModel model = fTableProjectList.getModel();
		SaveProjectListTableModel projectModel = (SaveProjectListTableModel) model;
		int direction = fTableProjectList.getSortDirection();
		projectModel.sortTable(fTableProjectList.getSortColumn(), (direction == 1) ? 2 : 1);
		fTableProjectList.clearSelection();
	}

	@Copyright(

			"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
					+ "Example Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	private class MyMouseListener implements MouseListener {
		/**
		 * columnAtPoint gives the view index, which matches the model index because column
		 * reordering is turned off. The column is stored before sorting so the renderer marks it
		 * with the icon.
		 */
		public void mouseClicked(MouseEvent e) {
			JTableHeader header = (JTableHeader) (e.getComponent());
			int col = header.columnAtPoint(e.getPoint());
			fTableProjectList.setSortColumn(col);
			sortTable(col, header);
			header.repaint();
			fTableProjectList.repaint();
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}
	}

	/**
	 * Sorts with the stored direction and then flips it. For example, stored 1 sorts with 1 and
	 * stores 2, so the next click sorts the other way and the header shows sortIcons[2]. The
	 * stored direction carries over when a different column is clicked.
	 */
	private void sortTable(int pColumn, final JTableHeader pHeader) {
		TableModel model = fTableProjectList.getModel();
		SaveProjectListTableModel projectModel = (SaveProjectListTableModel) fTableProjectList.getModel();
		int direction = fTableProjectList.getSortDirection();
		projectModel.sortTable(pColumn, direction);
		if (direction == 1)
			fTableProjectList.setSortDirection(2);
		else
			fTableProjectList.setSortDirection(1);

		fTableProjectList.clearSelection();
	}

	@Copyright(

			"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
					+ "Example Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	private class ProjectTableColumnHeaderRenderer extends DefaultTableCellRenderer {
		boolean bCellSelected = false;
		boolean bSetFilterIcon = false;
		boolean bSetTypeIcon = false;
		boolean isCheckBoxSelected = true;
		/**
		 * The stored sort direction indexes this array: 2 is sortup, 1 is sortdown and 0 is
		 * sortorig.
		 */
		private ImageIcon[] sortIcons = new ImageIcon[3];

		public ProjectTableColumnHeaderRenderer() {
			sortIcons[2] = TheIcons.getImage("sortup.gif");
			sortIcons[1] = TheIcons.getImage("sortdown.gif");
			sortIcons[0] = TheIcons.getImage("sortorig.gif");

		}

		/**
		 * Row -1 is the header. Columns 0 to 6 get the sort icon left of the text when they are
		 * the sort column and no icon otherwise, and any other column is centred text without an
		 * icon. A null value gives an empty header.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			if (value == null) {
				setText("");
				return this;
			}

			if (row == -1) {
				setBackground(UIManager.getColor("TableHeader.background"));
				setBorder(new javax.swing.plaf.BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
				switch (column) {

				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6: {
					setText(((String) value).toString());
					setHorizontalAlignment(SwingConstants.CENTER);
					if (column == ((MyJTableSaveProjectList) table).getSortColumn()) {
						setIcon(sortIcons[((MyJTableSaveProjectList) table).getSortDirection()]);
						setHorizontalTextPosition(SwingConstants.LEFT);
					} else
						setIcon(null);
					break;
				}
				default: {
					setHorizontalAlignment(SwingConstants.CENTER);
					setIcon(null);
					setText(((String) value).toString());
					break;
				}
				}

			}
			return this;
		}
	}

	@Copyright(

			"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
					+ "Example Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	private class MyJTableSaveProjectList extends JTableSaveProjectList {
		// Constructor
		public MyJTableSaveProjectList(boolean pControlEnabled) {

			// The superclass constructor runs first and sets up the header; the listener removal,
			// renderer swap and new sort listener below are then applied to that header.
			super(pControlEnabled, SaveProjectDialog.this.mainTextMiningPanel);

			// remove mouse listener.
			JTableHeader header = this.getTableHeader();
			MouseListener[] listenerList = header.getMouseListeners();
			for (int i = 0; i < listenerList.length; i++) {
				// Header listeners of the ProjectPropertiesDialog.MyMouseListener type are removed
				// so that only this dialog's sort listener reacts to header clicks.
				if (listenerList[i] instanceof ProjectPropertiesDialog.MyMouseListener) {
					header.removeMouseListener(listenerList[i]);
				}
			}

			// change Column Header Renderer
			header.setDefaultRenderer(new ProjectTableColumnHeaderRenderer());

			// add a new mouse listener to column header
			header.addMouseListener(new MyMouseListener());
			// Turning off reordering keeps view column indices equal to the column constants used
			// by the renderers, the sort listener and setTextField's column 0.
			header.setReorderingAllowed(false);
		}

		public void valueChanged(ListSelectionEvent e) {
			super.valueChanged(e);
		}
	}

	@Copyright(

			"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
					+ "Example Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	private class ProjectTemplateActionListener implements ActionListener {
		public ProjectTemplateActionListener() {
		}

		/**
		 * Any action command other than "project" (ignoring case) puts the template model back,
		 * then the first row is selected if there is one.
		 */
		public void actionPerformed(ActionEvent e) {
			if (!e.getActionCommand().equalsIgnoreCase("project")) {
				fTableProjectList.setModel(fTemplateListModel);
			}
			// select first row
			if (fTableProjectList.getRowCount() > 0) {
				fTableProjectList.setRowSelectionInterval(0, 0);
			}
		}
	}

	private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// The table component deletes the selected project.
		fTableProjectList.deleteProject();
	}

	@Copyright(

			"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
					+ "Example Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	private class TableMouseListener extends MouseAdapter {
		/**
		 * On a click, the name field is filled from the selected row.
		 */
		public void mouseClicked(MouseEvent e) {
			// fill project name with content
			setTextField();
		}
	}

	/**
	 * The value in column 0 of the selected row becomes the name. setText fires no key events, so
	 * checkForSelectedText is called directly to update the OK button.
	 */
	private void setTextField() {
		int row = fTableProjectList.getSelectedRow();
		String name = (String) fTableProjectList.getValueAt(row, 0);
		txtProjectName.setText(name);
		txtProjectName.checkForSelectedText();
	}

	@Copyright(

			"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
					+ "Example Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
	private class MyTextField extends JTextField {
		public MyTextField(String pText) {
			super(pText);
			// Each key release re-checks the text and sets the OK button's state.
			addKeyListener(new TextHighlight());
		}

		/**
		 * OK is disabled for empty text or text equal to the default project name ignoring case,
		 * and enabled otherwise, including text of only spaces.
		 */
		private void checkForSelectedText() {
			String txt = getText();
			if (txt == null || txt.length() <= 0) {
				getOkButton().setEnabled(false);
			} else if (txt.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
				getOkButton().setEnabled(false);
			} else
				getOkButton().setEnabled(true);
		}

		@Copyright(

				"\r\n" + "\r\n" + "Licensed Materials - Property of Example Vendor\r\n" + "\r\n"
						+ "Example Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Vendor 2003, 2011\r\n"
						+ "\r\n"
						+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
						+ "Schedule Contract with Example Vendor.\r\n" + "\r\n")
		class TextHighlight extends KeyAdapter {
			public void keyReleased(KeyEvent e) {
				checkForSelectedText();
			}
		}
	}

	protected void okButtonActionPerformed(ActionEvent evt) {
		// The trimmed name is compared, which also catches padded forms of the default name that
		// the key check lets through.
		if (getProjectName().equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
			JOptionPane.showMessageDialog(this, Translator.translate("CannotSaveDefaultProjectName"),
					Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// in an application, a selected template owned by another application may not be overwritten
		int selRow = fTableProjectList.getSelectedRow();
		if (selRow != -1) {
			ProjectInfo selectedProjInfo = ((SaveProjectListTableModel) fTableProjectList.getModel())
					.getProjectInfo(selRow);
			String owner = selectedProjInfo.getAppOwner();
			// Only in application mode does a selected template with a non-null owner other than
			// "TMB" (ignoring case) block the save. An owner of "tmb" passes, and editor mode
			// skips the check.
			if (owner != null && mainTextMiningPanel.isApplication() && !owner.equalsIgnoreCase("TMB")) {
				JOptionPane.showMessageDialog(this, Translator.translate("projectOwnedBySTAFSSaveAsBySTAFSOnly"),
						Translator.translate("alert"), JOptionPane.WARNING_MESSAGE);
				fTableProjectList.clearSelection();
				// The selection is cleared and the name is reset to the default, so the user must
				// pick or type another name.
				txtProjectName.setText(MainTextMiningPanel.getDefaultProjectName());
				return;
			}

		}

		// All checks passed, so the base dialog's OK handling runs.
		super.okButtonActionPerformed(evt);
	}

}
