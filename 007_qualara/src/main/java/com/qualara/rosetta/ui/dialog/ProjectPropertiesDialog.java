/*
 * Builds a properties dialog for a Project. It stacks four panes vertically: file name with
 * modified and created times, an editable annotation, a data label, and a save-path radio choice.
 * The annotation is loaded from the UIProject when the dialog opens. It is written back when OK is
 * pressed or when the Project.Default button is pressed; that button also copies any fuzzy-exclude
 * edits and stores the project through ProjectDefaults. The inner FuzzyTable,
 * FuzzyExcludeTableModel and FuzzyPair edit a list of word pairs, which the project stores as
 * tab-separated strings. The table keeps a blank row for typing and inserts a new one once a
 * freshly entered pair is complete.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.ProjectDefaults;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.component.BasicTextArea;
import com.qualara.rosetta.ui.component.FocusableLabel;
import com.qualara.rosetta.ui.model.AbstractListTableModel;
import com.qualara.rosetta.ui.panel.EditableTablePanel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ColorPickerCombo;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ImageIconPicker;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ImagePickerCombo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import org.apache.logging.log4j.LogManager;

/**
 * The project is cast to UIProject in several methods, so the Project handed to the constructor
 * must be a UIProject.
 */
@Copyright("\r\n\r\n" +
		"Licensed Materials - Property of Example Corp.\r\n"+
		"\r\n" + 
		"Example Corp Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Example Corp. 2003, 2011\r\n" +
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with Example Corp.\r\n" +
		"\r\n") public class ProjectPropertiesDialog extends OptionDialog {

	/**
	 * Separates the two words of a fuzzy-exclude pair in the strings exchanged with the project,
	 * e.g. "color" TAB "colour".
	 */
	public static final String TAB = "\t";
	public static final String NEW_LINE = "\n";

	private JPanel jContentPane = null;

	/**
	 * Read by every pane builder, so it has to be assigned before initialize runs.
	 */
	private Project project = null;

	public Project getProject() {
		return project;
	}

	public ProjectPropertiesDialog(Project project, Frame frame,
			boolean modal) {
		super(frame, "", true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
		// Assigned before initialize because getTASInfoPane and getAnnotationPane dereference the
		// project while building the panes.
		this.project = project;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The panes must be built first, since annotationText only exists after getAnnotationPane
		// has run.
		setPanel(getJContentPane());
		if (null != project) {
			String title = UILocale.getLabel("Project.Props");
			setTitle(title);
			// Replaces the project name that getAnnotationPane placed in the text area with the
			// stored annotation.
			annotationText.setText(((UIProject)project).getAnnotation());
		}
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Built once and cached; later calls return the same panel.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10,
					10));
			jContentPane.setLayout(new BoxLayout(jContentPane, BoxLayout.PAGE_AXIS));
			// info
			jContentPane.add(Box.createVerticalStrut(10));

			jContentPane.add(getTASInfoPane());
			
			// annotation
			jContentPane.add(Box.createVerticalStrut(10));

			jContentPane.add(getAnnotationPane());

			// data
			jContentPane.add(Box.createVerticalStrut(10));

			jContentPane.add(getDataPane());

			// savePathPreference
			jContentPane.add(Box.createVerticalStrut(10));
			jContentPane.add(getSavePathPane());
		}
		return jContentPane;
	}

	private Component getSavePathPane() {
		JPanel savePathPane = new JPanel();
		// Axis value 2 is BoxLayout.LINE_AXIS, so the label box and the radio box sit side by
		// side.
		savePathPane.setLayout(new BoxLayout(savePathPane, 
				2));
		
		Box b = Box.createVerticalBox();
		b.add(new JLabel(UILocale.getLabel("Project.SaveDataFilePath")));
		savePathPane.add(b);
		savePathPane.add(Box.createHorizontalStrut(10));
		// Grouping makes the absolute and relative options mutually exclusive.
		ButtonGroup bg = new ButtonGroup();
		b = Box.createHorizontalBox();
		JRadioButton rb1 = ControlUtil.createRadio("Project.AbsolutePath");
		bg.add(rb1);
		b.add(rb1);
		rb1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
			}
			
		});
		JRadioButton rb2 = ControlUtil.createRadio("Project.RelativePath");
		bg.add(rb2);
		b.add(rb2);
		rb2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
			}
			
		});
		savePathPane.add(b);
		savePathPane.add(Box.createHorizontalGlue());
		
		return savePathPane;
	}

	private Component getTASInfoPane() {
		
		JPanel tasInfo = new JPanel();
	
		String fileName = "";
		String modified = "";
		String created = "";
		// Without a file name all three value labels stay empty.
		if (getProject().getFileName() != null) {
			fileName = getProject().getFileName();
			// File.lastModified returns 0 when the file does not exist, so a missing file shows
			// the epoch date.
			File f = new File(getProject().getFileName());
			// A SimpleDateFormat with no pattern uses the default locale's short date-time style.
			modified = new SimpleDateFormat().format(
					new Date(f.lastModified()));
			created = getProject().getCreationDateString();
		}
		
		Box b2 = Box.createHorizontalBox();
		JPanel leftP = new JPanel();
		// A single-column grid with any number of rows; the same vertical gap of 5 on both grids
		// keeps each label level with its value.
		leftP.setLayout(new GridLayout(0, 1));
		((GridLayout)leftP.getLayout()).setVgap(5);
		leftP.add(new JLabel(UILocale.getLabel("Project.FileName")));
		leftP.add(new JLabel(UILocale.getLabel("Project.Modified")));
		leftP.add(new JLabel(UILocale.getLabel("Project.Created")));
		b2.add(leftP);
		b2.add(Box.createHorizontalStrut(5));
		JPanel rightP = new JPanel();
		rightP.setLayout(new GridLayout(0, 1));
		((GridLayout)rightP.getLayout()).setVgap(5);
		rightP.add(new JLabel(fileName));
		rightP.add(new JLabel(modified));
		rightP.add(new JLabel(created));
		b2.add(rightP);
		b2.add(Box.createHorizontalGlue());
		tasInfo.add(b2);
		
		return tasInfo;
	}

	private JPanel namePane = null;

	private BasicTextArea annotationText = null;

	private JPanel annotationPane = null;

	private JPanel getAnnotationPane() {
		if (null == annotationPane) {
			annotationPane = new JPanel();
			// Axis value 3 is BoxLayout.PAGE_AXIS, stacking the caption row above the text area.
			annotationPane.setLayout(new BoxLayout(annotationPane, 
					3));
			JLabel label = new JLabel(UILocale
					.getLabel("Project.Annotation.Label"));
			Box b = Box.createHorizontalBox();
			b.add(label);
			b.add(Box.createHorizontalGlue());

			annotationPane.add(b);

			annotationText = new BasicTextArea("");
			annotationText.setPreferredSize(new Dimension(300, 200));
			// Only an initial value; initialize overwrites it with the project's annotation.
			annotationText.setText(project.getName());
			label.setLabelFor(annotationText);
			annotationText.setLineWrap(true);
			// The BorderLayout constraint is passed to a BoxLayout panel, which places children in
			// the order they are added.
			annotationPane.add(new JScrollPane(annotationText), 
					BorderLayout.CENTER);
		}
		return annotationPane;
	}

	private ColorPickerCombo colorCombo = null;

	private ImagePickerCombo imagePickerCombo = null;

	private JPanel colorPane = null;

	private JPanel getColorPane() {
		if (null == colorPane) {
			colorPane = new JPanel();
			colorPane.setLayout(new BoxLayout(colorPane, 
					2));
			JLabel label = new JLabel(UILocale.getLabel("Project.Color"));
			colorPane.add(label);
			colorPane.add(Box.createRigidArea(new Dimension(10, 0)));

			addColorPickerCombo(label);

			colorPane.add(Box.createHorizontalGlue());
		}
		// Applied on every call, not only on first build, so the pane stays left-aligned inside a
		// vertical BoxLayout parent.
		colorPane.setAlignmentX(0.0f);
		return colorPane;
	}

	private void addColorPickerCombo(JLabel label) {
		colorCombo = new ColorPickerCombo(Color.WHITE, UILocale
				.getLabel("ColorPicker_launchColorDlgText"));
		// Minimum, maximum and preferred sizes are all 75x25, so BoxLayout cannot stretch or
		// shrink the combo.
		colorCombo.setMinimumSize(new Dimension(75, 25));
		colorCombo.setMaximumSize(new Dimension(75, 25));
		colorCombo.setPreferredSize(new Dimension(75, 25));
		label.setLabelFor(colorCombo);
		colorPane.add(colorCombo);
	}

	private ImagePickerCombo createIconPickerCombo() {
		ImageIconPicker imageIconPicker = new ImageIconPicker(
				UILocale.getImage("ColorPicker.depeoples"), 6, 5);
		// Kept in a field as well as returned, so the latest picker stays reachable from the
		// dialog.
		imagePickerCombo = new ImagePickerCombo(imageIconPicker);
		imagePickerCombo.setMinimumSize(new Dimension(75, 25));
		imagePickerCombo.setMaximumSize(new Dimension(75, 25));
		imagePickerCombo.setPreferredSize(new Dimension(75, 25));
		return imagePickerCombo;
	}

	private JPanel fuzzyExcludeMainPanel = null;

	FuzzyExcludePanel fuzzyExcludePanel = null;

	private JPanel getFuzzyExcludeMainPanel() {
		if (null == fuzzyExcludeMainPanel) {
			fuzzyExcludeMainPanel = new JPanel();
			fuzzyExcludeMainPanel.setLayout(new BoxLayout(
					fuzzyExcludeMainPanel, 3));
			fuzzyExcludeMainPanel.add(Box.createRigidArea(new Dimension(0,
					10)));
			JLabel label = new JLabel(UILocale.getLabel("Project.NotGrouped"));
			label.setAlignmentX(0.0f);
			fuzzyExcludeMainPanel.add(label);
			fuzzyExcludeMainPanel.add(Box.createRigidArea(new Dimension(0,
					10)));
			// The model receives the project's stored pair strings and the panel wraps a
			// FuzzyTable, so edits flow through the table's auto-insert logic.
			fuzzyExcludePanel = new FuzzyExcludePanel(
					new FuzzyTable(
							new FuzzyExcludeTableModel(((UIProject) project)
									.getFuzzyExcludesArray())));
			fuzzyExcludePanel.setAlignmentX(0.0f);
			fuzzyExcludeMainPanel.add(fuzzyExcludePanel);
		}
		return fuzzyExcludeMainPanel;
	}

	/**
	 * Names of up to 60 characters are shown whole with the Project.Data pattern. For longer
	 * names, len becomes length minus 60 and substring(len - 1) keeps the last 61 characters for
	 * the Project.LongData pattern. Example: a 75-character name gives len 15, and substring(14)
	 * keeps characters 14 to 74, which is 61 characters.
	 */
	protected String getDataLabelText(String name) {
		int len = name.length();
		String labelKey = "Project.Data";
		if (len > 60) {
			len -= 60;
			labelKey = "Project.LongData";
		} else
			len = 1;
		Object[] args = { name.substring(len - 1) };
		return MessageFormat.format(UILocale.getLabel(labelKey), args);
	}

	/**
	 * Short names are returned unchanged; longer ones get the full name formatted with the
	 * Project.Data pattern, so the tooltip shows what the label truncates.
	 */
	protected String getDataLabelTooltipText(String name) {
		String labelKey;
		int len = name.length();
		if (len > 60) {
			labelKey = "Project.Data";
			len -= 60;
			labelKey = "Project.LongData";
			Object[] args2 = { name };
			return MessageFormat.format(UILocale.getLabel("Project.Data"),
					args2);
		} else
			return name;
	}

	private JPanel dataPane = null;

	/**
	 * getDataPane adds whatever this field holds at first build, so setDataLabel only takes effect
	 * if it is called before the pane is created.
	 */
	protected FocusableLabel _dataLabel = new FocusableLabel();

	private JPanel getDataPane() {
		if (null == dataPane) {
			dataPane = new JPanel();
			dataPane.setLayout(new BoxLayout(dataPane, 
					2));
			dataPane.add(getDataLabel());
			dataPane.add(Box.createHorizontalGlue());
		}

		return dataPane;
	}

	private JButton saveDefaultButton = null;

	@Override
	protected void createButtonControlsLeft(JPanel buttonArea) {
		// The button is created once, so repeated calls reuse the same button and its single
		// listener.
		if (null == saveDefaultButton) {
			saveDefaultButton = ControlUtil.createButton("Project.Default",
					true, true, true);
			saveDefaultButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The edited values are copied into the project before doSaveDefault, because
					// ProjectDefaults stores the project object as it stands.
					project.setDefaultProject(false);
					((UIProject) project)
							.setAnnotation(annotationText.getText());
					
					// The fuzzy panel exists only after getFuzzyExcludeMainPanel has run;
					// otherwise the project's fuzzy excludes are left as they were.
					if (fuzzyExcludePanel != null)
						((UIProject) project)
						.setFuzzyExcludes(fuzzyExcludePanel.getFuzzyExludesArray());
					
					doSaveDefault();
				}
			});
		}
		buttonArea.add(saveDefaultButton);
	}

	protected void doSaveDefault() {
		ProjectDefaults def = new ProjectDefaults();
		try {
			def.store((UIProject) project);
		} catch (FileNotFoundException e) {
			// A FileNotFoundException is only logged at debug level; the dialog stays open and the
			// user gets no message.
			LogManager.getLogger(getClass().getName()).debug("", e);
		}
	}

	public synchronized void doOK() {
		project.setDefaultProject(false);
		((UIProject) project).setAnnotation(annotationText.getText());
		super.doOK();
	}

	@Copyright("\r\n\r\n" +
			"Licensed Materials - Property of Example Corp.\r\n"+
			"\r\n" + 
			"Example Corp Products: Text Analytics\r\n" +
			"\r\n" +
			"(C) Copyright Example Corp. 2003, 2011\r\n" +
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" +
			"\r\n")class FuzzyExcludePanel extends EditableTablePanel {
		public FuzzyExcludePanel(FuzzyExcludeTableModel fuzzyExcludeTableModel) {
			super(fuzzyExcludeTableModel);
		}

		/**
		 * The add and remove buttons, and editing from column 0, are set up only by this
		 * constructor, not by the one taking a model.
		 */
		public FuzzyExcludePanel(FuzzyTable fuzzyTable) {
			super(fuzzyTable);
			addAddButton(UILocale.getLabel("Project.FuzzyAdd"));
			addRemoveButton(UILocale.getLabel("Project.FuzzyDelete"));
			setFirstEditableColumn(0);
		}

		public String[] getFuzzyExludesArray() {
			// The cast relies on the panel being built around a FuzzyExcludeTableModel, as
			// getFuzzyExcludeMainPanel does.
			return ((FuzzyExcludeTableModel) getTableModel())
					.getFuzzyExcludesArray();
		}
	}

	@Copyright("\r\n\r\n" +
			"Licensed Materials - Property of Example Corp.\r\n"+
			"\r\n" + 
			"Example Corp Products: Text Analytics\r\n" +
			"\r\n" +
			"(C) Copyright Example Corp. 2003, 2011\r\n" +
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" +
			"\r\n")class FuzzyTable extends JTable {
		/**
		 * Row on which the user began typing into an empty pair's first column; -1 until such an
		 * edit starts.
		 */
		int rowEditStart = -1;

		public FuzzyTable(FuzzyExcludeTableModel fuzzyExcludeTableModel) {
			super(fuzzyExcludeTableModel);
		}

		public boolean editCellAt(int row, int column) {

			FuzzyExcludeTableModel fuzzyExcludeTableModel2 = (FuzzyExcludeTableModel) this
					.getModel();
			FuzzyPair fuzzyPair = fuzzyExcludeTableModel2.getFuzzyPairsAt(row);

			// Only an edit that starts in column 0 of a blank pair is tracked, so editing existing
			// pairs never triggers the auto-insert.
			if (fuzzyPair.isEmtpy() && column == 0) {
				rowEditStart = row;
			}
			return super.editCellAt(row, column);
		}

		public void editingStopped(ChangeEvent e) {

			// Row and column are read before super.editingStopped, because that call removes the
			// editor and the editing row and column no longer hold the cell just edited.
			final int row = this.getEditingRow();
			final int column = this.getEditingColumn();
			super.editingStopped(e);

			// Deferred until the current event has been handled, so the finished edit is fully
			// applied before new editing starts.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					// Fires only when the tracked row's second word has just been committed.
					// Example: on blank row 0, typing "color" then "colour" makes the pair full
					// and triggers the insert.
					if (row == rowEditStart && column == 1) {

						FuzzyExcludeTableModel fuzzyExcludeTableModel = (FuzzyExcludeTableModel) getModel();

						FuzzyPair fuzzyPair = fuzzyExcludeTableModel
								.getFuzzyPairsAt(row);

						if (fuzzyPair != null && fuzzyPair.isFull()) {
							// A new entry is inserted at the same row, so the blank entry row
							// stays where the user typed.
							fuzzyExcludeTableModel.insertNewEntryAt(row);

							getCellRect(row, column, false);

							getSelectionModel().clearSelection();

							// This call goes through the editCellAt override, so if the pair now
							// at that row is empty, rowEditStart is set to that row again for the
							// next pair. The editor is then stopped at once, leaving the row
							// selected but not in edit mode.
							editCellAt(row, 0);

							TableCellEditor tableCellEditor = getCellEditor();
							if (tableCellEditor != null)
								tableCellEditor.stopCellEditing();
							getSelectionModel().setSelectionInterval(row, row);
						}
					}

				}

			});

		}
	}

	@Copyright("\r\n\r\n" +
			"Licensed Materials - Property of Example Corp.\r\n"+
			"\r\n" + 
			"Example Corp Products: Text Analytics\r\n" +
			"\r\n" +
			"(C) Copyright Example Corp. 2003, 2011\r\n" +
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" +
			"\r\n")class FuzzyExcludeTableModel extends AbstractListTableModel {
		public FuzzyExcludeTableModel(String[] fuzzyExludes) {
			setList(getFuzzyPairsList(fuzzyExludes));
			// One new entry goes in at the top after the stored pairs are loaded, so the table
			// opens with a row ready for input.
			insertNewEntryAt(0);
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return true;
		}

		protected String[] createDefaultColumnNames() {
			return new String[] { UILocale.getLabel("Project.FuzzyWordOne"),
					UILocale.getLabel("Project.FuzzyWordTwo") };
		}

		protected Object createDefaultEntry() {
			return new FuzzyPair();
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			Object object = getList().get(rowIndex);
			// A null entry, which getFuzzyPair produces for text with no tokens, is shown as an
			// empty cell.
			if (object != null) {
				return columnIndex == 0 ? ((FuzzyPair) object).getElement1()
						: ((FuzzyPair) object).getElement2();
			}
			return object;
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			FuzzyPair fuzzyPair = (FuzzyPair) getList().get(rowIndex);
			if (fuzzyPair != null) {
				// Column 0 holds the first word; any other column index writes the second word.
				if (columnIndex == 0) {
					fuzzyPair.setElement1((String) aValue);
				} else {
					fuzzyPair.setElement2((String) aValue);
				}
			}
		}

		public FuzzyPair getFuzzyPairsAt(int rowIndex) {
			return ((FuzzyPair) getList().get(rowIndex));
		}

		public String[] getFuzzyExcludesArray() {
			ArrayList fuzzyExludesList = new ArrayList();
			List list = getList();
			for (int index = 0; index < list.size(); index++) {
				StringBuffer buffer = new StringBuffer();
				FuzzyPair fuzzyPair = (FuzzyPair) list.get(index);
				buffer.append(fuzzyPair.getElement1());
				buffer.append(TAB);
				buffer.append(fuzzyPair.getElement2());
				// A pair is dropped only when both words are blank. A half-filled pair is kept,
				// e.g. ("cat", "") becomes "cat" followed by a tab. The pairs ("color", "colour")
				// and ("", "") give just one string.
				if (!fuzzyPair.isEmtpy())
					fuzzyExludesList.add(buffer.toString());
			}
			return (String[]) fuzzyExludesList.toArray(new String[fuzzyExludesList
					.size()]);
		}

		public ArrayList getFuzzyPairsList(String[] fuzzyExcludes) {
			ArrayList fuzzyList = new ArrayList();
			if (fuzzyExcludes != null && fuzzyExcludes.length > 0) {
				String pairText;
				for (int index = 0; index < fuzzyExcludes.length; ++index) {
					pairText = fuzzyExcludes[index];
					fuzzyList.add(getFuzzyPair(pairText));
				}
			}
			return fuzzyList;
		}

		private FuzzyPair getFuzzyPair(String pairText) {
			FuzzyPair fuzzyPair = null;
			// StringTokenizer skips empty tokens, so a leading tab or doubled tabs do not create
			// empty words. A tab followed by "b" gives ("b", "").
			StringTokenizer elementTokenizer = new StringTokenizer(pairText,
					TAB);
			String element1, element2;
			// Each loop takes up to two tokens and replaces the previous pair, so extra tokens
			// win. "a" TAB "b" TAB "c" yields ("c", ""); text made only of tabs yields null.
			while (elementTokenizer.hasMoreTokens()) {
				element1 = elementTokenizer.nextToken().trim();
				element2 = "";
				if (elementTokenizer.hasMoreTokens())
					element2 = elementTokenizer.nextToken().trim();

				fuzzyPair = new FuzzyPair(element1, element2);
			}
			return fuzzyPair;
		}
	}

	@Copyright("\r\n\r\n" +
			"Licensed Materials - Property of Example Corp.\r\n"+
			"\r\n" + 
			"Example Corp Products: Text Analytics\r\n" +
			"\r\n" +
			"(C) Copyright Example Corp. 2003, 2011\r\n" +
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" +
			"\r\n")class FuzzyPair {

		private String element1;
		private String element2;

		FuzzyPair() {
			// Blank strings rather than nulls, so isEmtpy and isFull can call length() on a new
			// row.
			this("", "");
		}

		FuzzyPair(String element1, String element2) {
			super();
			this.element1 = element1;
			this.element2 = element2;
		}

		public String getElement1() {
			return element1;
		}

		public String getElement2() {
			return element2;
		}

		public void setElement1(String element1) {
			this.element1 = element1;
		}

		public void setElement2(String element2) {
			this.element2 = element2;
		}

		/**
		 * Both words blank; a pair with exactly one word is neither empty nor full.
		 */
		public boolean isEmtpy() {
			return element1.length() == 0 && element2.length() == 0;
		}

		/**
		 * Both words present; this is the condition FuzzyTable waits for before inserting a new
		 * entry.
		 */
		public boolean isFull() {
			return element1.length() > 0 && element2.length() > 0;
		}
	}

	public FocusableLabel getDataLabel() {
		return _dataLabel;
	}

	public void setDataLabel(FocusableLabel label) {
		_dataLabel = label;
	}

}
