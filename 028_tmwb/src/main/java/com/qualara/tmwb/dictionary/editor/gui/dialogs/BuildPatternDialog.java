/*
 * A modal Swing dialog for editing one ProjPattern: its name, type, target library, match option,
 * a table of component rows, the output pattern and an annotation. The constructor builds the
 * widgets and wires the table's editor listener, then the caller fills them through initTable (or
 * setLibrary and setDataModel), shows the dialog, and afterwards reads getValue and the getters.
 * The table always ends in a blank entry row. Key, focus and cell-editor handlers share the iEdit*
 * fields and bStartEditing so that a value typed into that row's first cell adds a fresh blank
 * row. OK drops the blank row and only hides the dialog, while Cancel and the window close button
 * also dispose it.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.PatternDialogTableRenderer;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.BuildDialogTableModel;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Corp.\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Corp.\r\n\r\n")
public class BuildPatternDialog extends JDialog
{
	/**
	 * Kept as instance state, while the editing fields further down are shared across the key,
	 * focus and editor handlers.
	 */
	private int iNumOfCharsTyped = 0;
	private JTextArea annotationText;
	private JTable buildPatternTable;
	private ButtonGroup buttonGroup1;
	private JButton cancelButton;
	private JButton deleteButton;
	private JButton downButton;
	private JButton helpButton;
	private JComboBox jComboBox1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JRadioButton matchAnyTerms;
	private JRadioButton matchTerms;
	private JTextField nameTextField;
	private JButton okButton;
	private JTextArea outputText;
	private JButton typeButton;
	private JTextField typeTextField;
	private JButton upButton;

	/**
	 * Created on the first click of the type button and reused on later clicks; each closing path
	 * disposes it.
	 */
	private InsertTypeDialog insertTypeDialog = null;
	/**
	 * Set to JOptionPane.OK_OPTION or CANCEL_OPTION by the button and close handlers, and read by
	 * the caller through getValue.
	 */
	private int returnValue = 0;

	/**
	 * Taken from the panel in the constructor; every label and button text in initComponents is
	 * read from it.
	 */
	private ResourceBundle labels = null;
	private MainTextMiningPanel mainTextMiningPanel = null;
	private ProjPattern fPattern;

	public BuildPatternDialog(Frame parent, boolean modal,
	    ProjPattern fPattern, MainTextMiningPanel mainTextMiningPanel)
	{
		// The modal flag is passed on here, but initComponents later calls setModal(true), so the
		// dialog ends up modal whatever the argument.
		super(parent, modal);

		this.mainTextMiningPanel = mainTextMiningPanel;
		this.fPattern = fPattern;
		assert this.fPattern != null;

		// Must be set before initComponents, which reads every label through labels.getString.
		labels = mainTextMiningPanel.getResourceBundle();

		initComponents();
		jComboBox1.setRenderer(new ProjectLibraryListCellRenderer());
		jComboBox1.setEditable(false);

		// Runs after initComponents because it needs the table's column model and an editor for
		// cell (0,0), which exist only once the table has a model.
		setCellEditors();
	}

	private void initComponents()
	{
		buttonGroup1 = new ButtonGroup();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		nameTextField = new JTextField();
		jLabel2 = new JLabel();
		typeTextField = new JTextField();
		jLabel3 = new JLabel();
		jComboBox1 = new JComboBox<ProjectLibrary>();
		matchTerms = new JRadioButton();
		matchAnyTerms = new JRadioButton();
		jScrollPane1 = new JScrollPane();
		buildPatternTable = new JTable();
		jPanel2 = new JPanel();
		typeButton = new JButton();
		deleteButton = new JButton();
		upButton = new JButton();
		downButton = new JButton();
		jLabel4 = new JLabel();
		jScrollPane2 = new JScrollPane();
		outputText = new JTextArea();
		jLabel5 = new JLabel();
		jScrollPane3 = new JScrollPane();
		annotationText = new JTextArea();
		jPanel3 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();

		setTitle("Build Relationship");
		// Being modal, setVisible(true) blocks the caller until one of the OK, Cancel or close
		// handlers hides the dialog.
		setModal(true);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				closeDialog(evt);
			}
		});

		jPanel1.setLayout(new GridBagLayout());

		jPanel1.setMinimumSize(new Dimension(100, 100));
		jPanel1.setPreferredSize(new Dimension(550, 360));
		jLabel1.setText(labels.getString("Name"));
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 4);
		jPanel1.add(jLabel1, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 18);
		jPanel1.add(nameTextField, gridBagConstraints1);

		jLabel2.setText(labels.getString("Type"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.weightx = 0.1;
		gridBagConstraints1.weighty = 0.1;
		jPanel1.add(jLabel2, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 36, 0, 35);
		jPanel1.add(typeTextField, gridBagConstraints1);

		jLabel3.setText(labels.getString("AddTo"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
		jPanel1.add(jLabel3, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
		jPanel1.add(jComboBox1, gridBagConstraints1);

		matchTerms.setSelected(true);
		matchTerms.setText(labels.getString("MatchSpecified"));
		buttonGroup1.add(matchTerms);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = 2;
		gridBagConstraints3.ipadx = 20;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(matchTerms, gridBagConstraints3);

		matchAnyTerms.setText(labels.getString("MatchAny"));
		buttonGroup1.add(matchAnyTerms);
		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.weightx = 0.1;
		gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
		jPanel1.add(matchAnyTerms, gridBagConstraints3);

		// A placeholder model of four rows and four columns, so that setCellEditors has columns 0
		// and 1 and a cell (0,0) to work on before initTable or setDataModel installs the real
		// BuildDialogTableModel.
		buildPatternTable.setModel(new DefaultTableModel(
		    new Object[][] { { null, null, null, null }, { null, null, null, null },
		        { null, null, null, null }, { null, null, null, null, } }, new String[] {
		        "Title 1", "Title 2", "Title 3", "Title 4"}));

		// Losing focus commits a typed edit, so that leaving the table runs the blank-row logic in
		// the editor listener.
		buildPatternTable.addFocusListener(new FocusAdapter()
		{
			public void focusLost(FocusEvent evt)
			{
				buildPatternTableFocusLost(evt);
			}
		});
		// Typing is what arms the blank-row logic. An edit started another way does not set
		// bStartEditing, and committing it appends nothing.
		buildPatternTable.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				buildPatternTableKeyTyped(evt);
			}
		});
		// Each press re-evaluates which of the delete, type, up and down buttons are enabled for
		// the selected row.
		buildPatternTable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent evt)
			{
				buildPatternTableMousePressed(evt);
			}
		});
		jScrollPane1.setViewportView(buildPatternTable);

		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridwidth = 3;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.weightx = 2.0;
		gridBagConstraints3.weighty = 0.2;
		gridBagConstraints3.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jScrollPane1, gridBagConstraints3);

		jPanel2.setLayout(new GridLayout(4, 0));

		jPanel2.setMaximumSize(new Dimension(100, 100));
		jPanel2.setMinimumSize(new Dimension(24, 40));
		jPanel2.setPreferredSize(new Dimension(24, 40));
		typeButton.setIcon(new ImageIcon(TheIcons.getResource("images/type.gif")));
		typeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				typeButtonActionPerformed(evt);
			}
		});

		jPanel2.add(typeButton);

		// Delete, up and down start disabled until a row is clicked. The type button starts
		// enabled and is disabled only after a press that leaves no row selected.
		deleteButton.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				deleteButtonActionPerformed(evt);
			}
		});

		jPanel2.add(deleteButton);

		upButton.setIcon(new ImageIcon(TheIcons.getResource("images/up.gif")));
		upButton.setEnabled(false);
		upButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				upButtonActionPerformed(evt);
			}
		});

		jPanel2.add(upButton);

		downButton.setIcon(new ImageIcon(TheIcons.getResource("images/dn.gif")));
		downButton.setEnabled(false);
		downButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				downButtonActionPerformed(evt);
			}
		});

		jPanel2.add(downButton);

		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints3.weightx = 0.01;
		gridBagConstraints3.insets = new Insets(5, 10, 0, 35);
		jPanel1.add(jPanel2, gridBagConstraints3);
		jLabel4.setText(labels.getString("outputPatterms"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jLabel4, gridBagConstraints1);

		jScrollPane2.setViewportView(outputText);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		gridBagConstraints1.weighty = 0.1;
		jPanel1.add(jScrollPane2, gridBagConstraints1);

		jLabel5.setText(labels.getString("annotation"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jLabel5, gridBagConstraints1);

		jScrollPane3.setViewportView(annotationText);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		gridBagConstraints1.weighty = 0.1;
		jPanel1.add(jScrollPane3, gridBagConstraints1);

		okButton.setText(labels.getString("ok"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		jPanel3.add(okButton);

		cancelButton.setText(labels.getString("cancel"));
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		jPanel3.add(cancelButton);

		helpButton.setText(labels.getString("Help"));
		helpButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				helpButtonActionPerformed(evt);
			}
		});

		jPanel3.add(helpButton);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 8;
		gridBagConstraints1.gridwidth = 2;
		// The button panel sits at column 2, row 8 of the grid, below the annotation area.
		jPanel1.add(jPanel3, gridBagConstraints1);

		getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		// Sizes the window from the preferred sizes, including jPanel1's 550 by 360.
		pack();
	}

	/**
	 * Set by the first typed key of an edit and cleared by the editor listener. While it is set,
	 * the cell and row count recorded below stay fixed.
	 */
	private boolean bStartEditing = false;

	/**
	 * The row count when typing began. The editor listener compares it with the edited row to tell
	 * whether the edit was in the blank last row.
	 */
	private int iTotalRows = 0;

	private int iEditCol = 0;

	private int iEditRow = 0;
	
	/**
	 * Records the edited cell and the row count on the first key typed in an edit. Later
	 * keystrokes change nothing until the flag is cleared by editingStopped or editingCanceled.
	 * Keys typed while no cell is editing leave the flag unset.
	 */
	private void buildPatternTableKeyTyped(KeyEvent evt)
	{
		// remember which cell is being edited when typing starts
		if (!bStartEditing) {
			// The count is taken before the edit commits, so editingStopped still sees the size of
			// the table the user was typing into.
			iTotalRows = buildPatternTable.getRowCount();
			iEditCol = buildPatternTable.getEditingColumn();
			iEditRow = buildPatternTable.getEditingRow();
			if (iEditRow < 0 || iEditCol < 0) {
				return;
			}
			bStartEditing = true;
		}
	}

	private void buildPatternTableFocusLost(FocusEvent evt)
	{
		if (bStartEditing) {
			// bStartEditing is only set after both indexes proved non-negative, so this guard just
			// clears the flag and returns.
			if (iEditRow < 0 || iEditCol < 0) {
				bStartEditing = false;
				return;
			}
			// editingStopped clears the flag and still sees that this edit began by typing
			buildPatternTable.getCellEditor(iEditRow, iEditCol).stopCellEditing();
		}
	}

	/**
	 * Enables the move buttons for the given row. The last row is always the blank entry row and
	 * never moves. Up needs row > 0, a row other than the last, and at least three rows. Down needs
	 * a row below rowCount - 2, since that would swap with the blank row. With 4 rows, row 1 can
	 * go up and down, row 2 only up, and row 3 (blank) neither.
	 */
	private void setButtons(int row)
	{
		int rowCount = buildPatternTable.getRowCount();
		if ((row > 0) && (row != rowCount - 1) && (rowCount > 2))
			upButton.setEnabled(true);
		else
			upButton.setEnabled(false);

		if ((row >= 0) && (row < rowCount - 2) && (rowCount > 2))
			downButton.setEnabled(true);
		else
			downButton.setEnabled(false);
	}

	private void buildPatternTableMousePressed(MouseEvent evt)
	{
		// getSelectedRow gives -1 when nothing is selected. That disables delete and type, and
		// setButtons(-1) disables both move buttons.
		int row = buildPatternTable.getSelectedRow();
		buildPatternTable.getRowCount();
		if (row != -1) {
			deleteButton.setEnabled(true);
			typeButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
			typeButton.setEnabled(false);
		}

		setButtons(row);
	}

	private void typeButtonActionPerformed(ActionEvent evt)
	{
		// Once created, the dialog keeps its state between clicks unless it returns -1, in which
		// case the branch below discards it.
		if (insertTypeDialog == null) {
			insertTypeDialog = new InsertTypeDialog(Utils.getFrame(this), true,
			    mainTextMiningPanel);
		}
		insertTypeDialog.setLocation(Utils.getCenterLocation(insertTypeDialog,
		    this.getToolkit().getScreenSize()));
		// InsertTypeDialog is constructed as modal, so this call blocks until the user closes it,
		// and getValue is read afterwards.
		insertTypeDialog.setVisible(true);
		if (insertTypeDialog.getValue() == JOptionPane.OK_OPTION) {
			// OK adds a row holding the chosen type name through the model's addOneRow. The table
			// is then revalidated and repainted to show it.
			String typeName = insertTypeDialog.getTypeName();
			((BuildDialogTableModel) buildPatternTable.getModel()).addOneRow(typeName);
			buildPatternTable.revalidate();
			buildPatternTable.repaint();
		} else if (insertTypeDialog.getValue() == -1) {
			// A value of -1 disposes the dialog and clears the reference, so the next click builds
			// a new one. Any other non-OK value keeps it for reuse.
			if (insertTypeDialog != null)
				insertTypeDialog.dispose();
			insertTypeDialog = null;
		}
	}

	private void upButtonActionPerformed(ActionEvent evt)
	{
		// setButtons leaves this button disabled for row 0 and for the blank row, so row - 1 is a
		// valid content row whenever this runs. For example, row 2 moves to 1 and the selection
		// follows it.
		int row = buildPatternTable.getSelectedRow();
		((BuildDialogTableModel) buildPatternTable.getModel()).moveRow(row, row - 1);
		// Moving the selection with the row keeps later up or down clicks acting on the same
		// entry, and setButtons then recomputes the limits for its new position.
		buildPatternTable.changeSelection(row - 1, 0, false, false);
		setButtons(row - 1);
		buildPatternTable.repaint();
	}

	private void downButtonActionPerformed(ActionEvent evt)
	{
		// setButtons enables down only for rows below rowCount - 2, so row + 1 never reaches the
		// blank last row. For example, with 4 rows, row 1 moves to 2.
		int row = buildPatternTable.getSelectedRow();
		((BuildDialogTableModel) buildPatternTable.getModel()).moveRow(row, row + 1);
		buildPatternTable.changeSelection(row + 1, 0, false, false);
		setButtons(row + 1);
		buildPatternTable.repaint();
	}

	private void deleteButtonActionPerformed(ActionEvent evt)
	{
		BuildDialogTableModel dataModel = (BuildDialogTableModel) buildPatternTable
		    .getModel();
		// A table holding only the blank row has nothing to delete.
		if (dataModel.getRowCount() == 1)
			return;
		int[] selected = buildPatternTable.getSelectedRows();
		// Rows are removed from the highest selected index down, so each removal leaves the lower
		// indexes still valid. With rows 0 to 4 (row 4 blank) and rows 1 and 3 selected, row 3
		// goes first, then row 1.
		for (int i = selected.length - 1; i > -1; i--) {
			// The highest selected index is checked first. If it is the blank last row, the loop
			// ends at once and no rows are removed.
			if (dataModel.getRowCount() - 1 == selected[i])
				break;
			dataModel.removeRow(selected[i]);
		}

		// After removal the selection may be empty, giving -1, in which case both move buttons are
		// disabled.
		setButtons(buildPatternTable.getSelectedRow());
		buildPatternTable.revalidate();
		buildPatternTable.repaint();
	}

	private void helpButtonActionPerformed(ActionEvent evt)
	{
		// Opens the help topic for library pattern editing through HelpUtils.
		HelpUtils.openExternal("wb_library_pattern_editing");
	}

	private void cancelButtonActionPerformed(ActionEvent evt)
	{
		if (insertTypeDialog != null)
			insertTypeDialog.dispose();
		// Disposes as well as hiding. The blocked caller resumes from setVisible and sees
		// CANCEL_OPTION from getValue.
		returnValue = JOptionPane.CANCEL_OPTION;
		setVisible(false);
		dispose();
	}

	private void okButtonActionPerformed(ActionEvent evt)
	{
		if (insertTypeDialog != null)
			insertTypeDialog.dispose();
		// The blank entry row is removed before hiding, so getDataModelVector afterwards holds
		// only the user's rows. The dialog is not disposed here.
		returnValue = JOptionPane.OK_OPTION;

		BuildDialogTableModel dataModel = (BuildDialogTableModel) buildPatternTable.getModel();
		dataModel.removeBlankRow();
		setVisible(false);
	}

	/**
	 * Handles the window's close button the same way as Cancel.
	 */
	private void closeDialog(WindowEvent evt)
	{
		if (insertTypeDialog != null)
			insertTypeDialog.dispose();
		returnValue = JOptionPane.CANCEL_OPTION;
		setVisible(false);
		dispose();
	}

	/**
	 * Read after the modal setVisible returns. It holds OK_OPTION or CANCEL_OPTION once a closing
	 * handler has run.
	 */
	public int getValue()
	{
		return returnValue;
	}

	/**
	 * Builds one two-column row [text, role] per expression or type component and skips gaps. It
	 * then appends the blank entry row and fills every field from fPattern. For components
	 * [expression "a", gap, type "T"] the table gets ["a", role], ["T", role], ["", ""].
	 */
	public void initTable(Vector libraries)
	{
		Vector<Vector<String>> dataVector = new Vector<Vector<String>>();
		for (int i = 0; i < fPattern.getPatternComponents().length; i++) {
			ProjPatternComponent projectComponent = fPattern.getPatternComponents()[i];
			if (projectComponent instanceof ProjPatternExpressionComponent) {
				String expression = ((ProjPatternExpressionComponent) projectComponent)
				    .getExpression();
				Vector<String> tableRow = new Vector<String>();
				tableRow.add(expression);
				tableRow.add(projectComponent.getRole());
				dataVector.add(tableRow);
			} else if (projectComponent instanceof ProjPatternGapComponent) {
				// gap components are not shown in the table
			} else if (projectComponent instanceof ProjPatternTypeComponent) {
				String typename = ((ProjPatternTypeComponent) projectComponent)
				    .getTypename();
				Vector<String> tableRow = new Vector<String>();
				tableRow.add(typename);
				tableRow.add(projectComponent.getRole());
				dataVector.add(tableRow);
			}
		}

		Vector<String> blankRow = new Vector<String>(0);
		blankRow.add("");
		blankRow.add("");
		dataVector.add(blankRow);

		// With a null vector the combo box is left as it was. Otherwise the items are added, and
		// the pattern's library is selected if an equal item is found, because a non-editable
		// JComboBox ignores a selection that is not in its list.
		if (libraries != null) {
			for (int i = 0; i < libraries.size(); i++)
				jComboBox1.addItem(libraries.elementAt(i));

			jComboBox1.setSelectedItem(fPattern.getLibrary());
		}

		nameTextField.setText(fPattern.getPatternName());

		typeTextField.setText(fPattern.getTypeName());

		outputText.setText(fPattern.getOutputPattern());

		annotationText.setText(fPattern.getAnnotation());

		// Replaces the model, so the table rows come only from dataVector and not from the
		// placeholder model built in initComponents.
		buildPatternTable
		    .setModel(new BuildDialogTableModel(dataVector, mainTextMiningPanel));
		buildPatternTable.revalidate();
		buildPatternTable.repaint();
	}

	/**
	 * Adds the given libraries and selects the first one. A null vector changes nothing.
	 */
	public void setLibrary(Vector libraries)
	{
		if (libraries != null) {
			for (int i = 0; i < libraries.size(); i++)
				jComboBox1.addItem(libraries.elementAt(i));

			jComboBox1.setSelectedIndex(0);
		}
	}

	@SuppressWarnings("unchecked")
	public void setDataModel(Vector dataVector)
	{
		if (dataVector == null)
			buildPatternTable.setModel(new BuildDialogTableModel());
		else
			buildPatternTable.setModel(new BuildDialogTableModel(dataVector,
			    mainTextMiningPanel));

	}

	public String getAnnotation()
	{
		return annotationText.getText();
	}

	public String getOutputPattern()
	{
		return outputText.getText();
	}

	/**
	 * Overrides Component.getName and setName, so the dialog's component name is the text of the
	 * name field.
	 */
	public String getName()
	{
		return nameTextField.getText();
	}

	public void setName(String name)
	{
		nameTextField.setText(name);
	}

	public String getTypeString()
	{
		return typeTextField.getText();
	}

	/**
	 * Returns null when the combo box has no selected item.
	 */
	public ProjectLibrary getLibrary()
	{
		return (ProjectLibrary) jComboBox1.getSelectedItem();
	}

	/**
	 * Returns the model's data through returnDataVector. After OK, the blank row has already been
	 * removed by removeBlankRow.
	 */
	public Vector getDataModelVector()
	{
		return ((BuildDialogTableModel) buildPatternTable.getModel())
		    .returnDataVector();
	}

	/**
	 * Keeps a blank row at the end of the table. When an edit started by typing in column 0 of the
	 * last row is committed, the typed value is stored and a new blank row is appended. Edits anywhere
	 * else change nothing here. A cancelled edit leaves the table as it was.
	 */
	private void setCellEditorListener(DefaultCellEditor cellEditor)
	{
		// when editing of the last row/first column cell stops, a new blank row is appended
		cellEditor.addCellEditorListener(new CellEditorListener()
		{
			public void editingStopped(ChangeEvent e)
			{
				// The flag is copied and then cleared first, so every path below, including the
				// early return, leaves the next edit to start from a clean state.
				boolean wasTyping = bStartEditing;
				bStartEditing = false;

				// Only a typed edit in column 0 of the row that was last when typing began
				// continues. For example, with 3 rows (blank row 2), typing in (2,0) gives
				// iTotalRows 3 and row 2 == 3 - 1. A commit there stores the text and grows the
				// table to 4 rows, while typing in (2,1) or (1,0) returns here.
				if (!wasTyping || iEditRow != iTotalRows - 1 || iEditCol != 0)
					return;

				// The editor's value is written into the old last row explicitly, so the typed
				// text stays in that row once the new blank row is appended after it.
				String newRowValue = (String) buildPatternTable.getCellEditor(iEditRow, iEditCol).getCellEditorValue();
				buildPatternTable.setValueAt(newRowValue, iTotalRows - 1, iEditCol);
				
				((BuildDialogTableModel) buildPatternTable.getModel()).addBlankRow();
			}

			public void editingCanceled(ChangeEvent e)
			{
				bStartEditing = false;
			}
		});

	}

	/**
	 * Works on whatever model the table holds at call time, which in the constructor is the
	 * four-column placeholder.
	 */
	public void setCellEditors()
	{
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) buildPatternTable
		    .getColumnModel();

		TableColumnModelListener listeners[];

		// remove the listeners created by JTable
		listeners = tcm.getColumnModelListeners();
		for (int i = 0; i < listeners.length; i++)
			tcm.removeColumnModelListener(listeners[i]);

		// The editor for cell (0,0) is the table's default editor for that column's class. After
		// its existing listeners are removed, the blank-row listener is its only one.
		DefaultCellEditor defaultCellEditor = (DefaultCellEditor) buildPatternTable
		    .getCellEditor(0, 0);
		CellEditorListener editorListeners[] = defaultCellEditor.getCellEditorListeners();
		for (int i = 0; i < editorListeners.length; i++)
			defaultCellEditor.removeCellEditorListener(editorListeners[i]);
		setCellEditorListener(defaultCellEditor);

		// set the cell renderer and column widths
		int tableWidth = tcm.getTotalColumnWidth();
		// The total is multiplied by 4 and then split 60/40 as maximum widths. With four columns
		// at Swing's default width of 75 each, the total is 300, so 1200 gives a cap of 720 for
		// column 0 and 480 for column 1.
		tableWidth = tableWidth * 4;

		TableColumn tableColumn;
		tableColumn = tcm.getColumn(0);
		// Column 0, the one holding expressions and type names, is drawn by
		// PatternDialogTableRenderer.
		tableColumn.setCellRenderer(new PatternDialogTableRenderer(mainTextMiningPanel));
		tableColumn.setMaxWidth((int) (tableWidth * 0.6));
		
		tableColumn = tcm.getColumn(1);
		tableColumn.setMaxWidth((int) (tableWidth * 0.4));
	}
	
	/**
	 * Renders each ProjectLibrary in the combo box by its library name instead of its toString,
	 * and shows empty text for a null entry.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Sample Corp.\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Corp.\r\n\r\n")
	class ProjectLibraryListCellRenderer extends DefaultListCellRenderer
	{
		Color backGroundColor;
		
		ProjectLibraryListCellRenderer()
		{
			super();
			// Opaque, so the selection and list background colours set by the superclass are
			// painted.
			setOpaque(true);
		}
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// The superclass call sets the colours, font and selection state first, and only the
			// text is replaced afterwards. The value is cast to ProjectLibrary, so every non-null
			// item in the combo box must be one.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			if(value != null)
				setText(((ProjectLibrary)value).getLibraryName());
			else
				setText("");
			
			return this;
		}
	}
}
