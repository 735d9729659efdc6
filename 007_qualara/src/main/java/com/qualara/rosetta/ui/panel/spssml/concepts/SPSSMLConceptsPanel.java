/*
 * Shows the concepts of an SPSSML model in a sortable table whose rows can be checked, with a
 * synonym table for the highlighted rows below it in a vertical split pane. The constructor builds
 * the widgets, then attaches the concept model through a TableSorter, then adds the status row.
 * Buttons, popup entries and the sort combo reach the do-prefixed methods through ActionTable,
 * ActionUtil or CheckButtonListener. The checked rows are written to the processor's
 * "selected_categories" property when values are applied and read back from it on reset. The
 * row-selection listener and the table-model listener keep the synonym table and the checked count
 * in step with the table.
 */
package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleToggleButton;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.clipboard.TableClipBoardPopupMenu;
import com.qualara.rosetta.ui.dialog.ExtractionCheckConceptsDialog;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;
import com.qualara.rosetta.ui.panel.spssml.CheckButtonListener;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.ActionUtil;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.tmwb.buildnode.ErrorHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.logging.log4j.LogManager;

/**
* View for models and category models.
*/
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLConceptsPanel extends BaseRosettaPanel implements ExtensionObjectPanel, CheckButtonListener.CheckHandler {

	/**
	 * Owner for error messages and for the check-concepts dialog; doCheckDialog passes it on as a
	 * Frame or a Dialog owner.
	 */
	private Window parentWindow;
	private SPSSMLConceptTable table;
	private SPSSMLConceptTableModel tableModel;
	private TableSorter sorter;
	private SPSSMLAccessor spssmlAccessor;
	private SPSSMLConceptSynonymTableModel synonymTableModel;
	private SPSSMLConceptSynonymTable synonymTable;
	private JSplitPane splitPane;
	private BaseRosettaPanel conceptsPane;
	private BaseRosettaPanel synonymPane;
	private ConceptSelectionListener selectionListener;
	private JLabel selectedCountLabel;
	private TableClipBoardManager tableClipBoardManager;
	private TableClipBoardManager synonymTableClipBoardManager;
	private JComboBox sortBox;
	private JButton dirButton;
	private AccessibleToggleButton synonymsButton;

	/**
	 * Set by initPanel only when the window handle is non-null; while it stays null, applying and
	 * resetting values do nothing.
	 */
	private Processor ourNode = null;

	/**
	 * The check count turns red with a warning icon once it goes past this value, so 101 checked
	 * concepts warn and 100 do not.
	 */
	public static final int LARGE_SELECTION_WARNING_THRESHOLD = 100;

	/**
	 * Command names registered in addCommandActions; each has a matching do-prefixed method below,
	 * and the popup menu reuses the same names.
	 */
	private static final String[] COMMAND_ACTIONS = {"CheckAll", "ClearAll", "CheckSelected", "ClearSelected", "ExtractionCheckConceptsDialog"};
	// Controls at the top of table...
	private static final String[] SORT_OPTIONS = {
		"Extraction.SortFrequency",
		"Extraction.SortDocuments",
		"Extraction.SortConcepts",
		"Extraction.SortSelected",
		"Extraction.SortType",};

	// Controls on popup menu...
	private static final String[] TABLE_POPUP_OPTIONS = {"CheckSelected", "ClearSelected", "-", "CheckAll", "ClearAll", "ExtractionCheckConceptsDialog"};

	// Sort order for columns.
	private boolean ascending = true;
	/**
	 * Set only while updateSortControls copies the sorter's state into the combo, so that the
	 * selection change doesn't trigger another sort.
	 */
	private boolean sortUpdating = false; // guard against processing programmatic change events to sort combo.

	/**
	 * Only passed on to the concept table.
	 */
	private int applicationID;


	/**
	 * Create the view. Need to first create the display elements, then set them up with the model
	 * and status pane when the model is available.
	 * @param window
	 * @param spssmlAccessor
	 * @param applicationID
	 */
	public SPSSMLConceptsPanel(Window window, SPSSMLAccessor spssmlAccessor, int applicationID) {
		parentWindow = window;
		this.spssmlAccessor = spssmlAccessor;
		this.applicationID = applicationID;
		// Order matters: displayModel needs the table built here, and buildStatusPane needs the
		// tableModel and conceptsPane that the two earlier calls create.
		createDisplayComponents();
		displayModel();
		buildStatusPane();
	}

	protected void addCommandActions() {
		super.addCommandActions();
		ActionTable table = getActionTable();
		// Adds this panel's command names to those the base panel already registers.
		table.addCommandActions(COMMAND_ACTIONS, this);
	}

	protected void createDisplayComponents() {

		table = new SPSSMLConceptTable(spssmlAccessor, Color.black, applicationID);
		table.getTableHeader().setReorderingAllowed(false);
		tableClipBoardManager = new TableClipBoardManager(table);
		// The popup offers check and clear actions for the highlighted rows and for all rows, plus
		// the check dialog, all routed back to this panel.
		tableClipBoardManager.addPopupMenu(new TableClipBoardPopupMenu(table, null, null, TABLE_POPUP_OPTIONS, this, false));
		synonymTable = new SPSSMLConceptSynonymTable();
		synonymTable.getTableHeader().setReorderingAllowed(false);

		// Create general layout of panel.
		conceptsPane = new BaseRosettaPanel();
		conceptsPane.add(new JScrollPane(table), 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);

		synonymPane = new BaseRosettaPanel();
		synonymPane.add(new JLabel(UILocale.getLabel("ExtractionModelConceptsPanel.synonymTable")), 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.CENTER);
		synonymPane.add(new JScrollPane(synonymTable), 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, conceptsPane, synonymPane);
		// The concept pane takes 75% of any extra height and the synonym pane 25%.
		splitPane.setResizeWeight(0.75);

		selectionListener = new ConceptSelectionListener();
		// Highlighting rows in the concept table refreshes the synonym table through this
		// listener.
		table.getSelectionModel().addListSelectionListener(selectionListener);

		// Add synonym popup menu.
		synonymTableClipBoardManager = new TableClipBoardManager(synonymTable);
		// The synonym table gets a clipboard popup without the check actions.
		synonymTableClipBoardManager.addPopupMenu(new TableClipBoardPopupMenu(synonymTable, false));

		add(createControls(), 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.WEST);
		add(splitPane, 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH, GridBagConstraints.WEST);

	}

	protected JPanel createControls() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

		// The three buttons send "CHECK", "UNCHECK" and "CHECK_DIALOG" to this panel as the
		// CheckHandler.
		JButton checkButton = ControlUtil.createCompactButton(
				new CheckButtonListener("CHECK", this),
				"ConceptModelPanel.check", false, true, true);
		JButton uncheckAllButton = ControlUtil.createCompactButton(
				new CheckButtonListener("UNCHECK", this),
				"ConceptModelPanel.uncheckAll", false, true, false);
		JButton checkDialogButton = ControlUtil.createCompactButton(
				new CheckButtonListener("CHECK_DIALOG", this),
				"ConceptModelPanel.checkDialog", false, true, false);
		panel.add(checkButton);
		panel.add(uncheckAllButton);
		panel.add(checkDialogButton);
		checkButton.setToolTipText(UILocale.getTooltip(
				"ConceptModelPanel.check"));
		uncheckAllButton.setToolTipText(UILocale.getTooltip(
				"ConceptModelPanel.uncheckAll"));
		checkDialogButton.setToolTipText(UILocale.getTooltip(
				"ConceptModelPanel.checkDialog"));

		panel.add(Box.createHorizontalStrut(5));

		// Sort combobox.
		JLabel sortLabel = new JLabel(UILocale.getLabel("Extraction.SortBy"));
		panel.add(sortLabel);

		// Items are locale keys rather than display text; MyDefalutRenderer turns them into
		// labels. The same String objects also let updateSortControls compare by reference.
		sortBox = new JComboBox(new javax.swing.DefaultComboBoxModel(SORT_OPTIONS));

		sortBox.setRenderer(new MyDefalutRenderer());

		sortBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected key, such as "Extraction.SortFrequency", goes to ActionUtil.invoke
				// with this panel as the target.
				if (!sortUpdating) {
					String sortType = (String)sortBox.getSelectedItem();
					ActionUtil.invoke(sortType, SPSSMLConceptsPanel.this);
				}
			}
		});
		panel.add(sortBox);

		// Up/down button for sort order.
		dirButton = new JButton(UILocale.getImage("Extraction.Descending"));
		dirButton.setMargin(new Insets(0, 5, 0, 5));
		dirButton.setToolTipText(UILocale.getTooltip("Sort"));
		dirButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Flips the direction, changes the icon to match, then reruns the current sort
				// option so the new direction takes effect at once.
				ascending = !ascending;
				if (ascending) {
					((JButton)e.getSource()).setIcon(UILocale.getImage("Extraction.Ascending"));
				} else {
					((JButton)e.getSource()).setIcon(UILocale.getImage("Extraction.Descending"));
				}

				// Update view.
				String sortType = (String)sortBox.getSelectedItem();
				ActionUtil.invoke(sortType, SPSSMLConceptsPanel.this);
			}
		});
		panel.add(dirButton);
		panel.add(Box.createHorizontalStrut(5));

		// Synonyms button (show/hide synonym table).
		synonymsButton = new AccessibleToggleButton(UILocale.getImage("Extraction.ShowSynonyms"));
		synonymsButton.setMargin(new Insets(0, 5, 0, 5));
		synonymsButton.setToolTipText(UILocale.getTooltip("Extraction.ShowSynonyms"));
		synonymsButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// A selected toggle restores the split pane's preferred sizes; an unselected one
				// moves the divider to the far end, hiding the synonym pane.
				if (synonymsButton.isSelected()) {
					splitPane.resetToPreferredSizes();
				} else {
					splitPane.setDividerLocation(1.0);
				}
			}
		});
		// Starts with the synonyms shown; the item listener above runs for this change.
		synonymsButton.setSelected(true);
		panel.add(synonymsButton);

		return panel;
	}

	/**
	 * Copies the sorter's current column and direction into the combo and the direction button.
	 * Columns 2–4 map to frequency and 5–7 to documents. For example, column 6 selects
	 * SORT_OPTIONS[1], and a column outside 0–8 keeps the default SORT_OPTIONS[0].
	 */
	private void updateSortControls() {
		int sortColumn = sorter.getSortColumn();
		String sortItem = SORT_OPTIONS[0]; //default
		switch (sortColumn) {
		case 0:
			sortItem = SORT_OPTIONS[3];
			break;
		case 1:
			sortItem = SORT_OPTIONS[2];
			break;
		case 2:
		case 3:
		case 4:
			sortItem = SORT_OPTIONS[0];
			break;
		case 5:
		case 6:
		case 7:
			sortItem = SORT_OPTIONS[1];
			break;
		case 8:
			sortItem = SORT_OPTIONS[4];
			break;
		}

		// The guard must be up before setSelectedItem, because that call fires the combo's action
		// listener.
		sortUpdating = true;
		if (sortBox.getSelectedItem() != sortItem) {
			sortBox.setSelectedItem(sortItem);
		}
		// The field takes the sorter's direction so the next use of the combo or the button keeps
		// it.
		ascending = sorter.isAscending();
		if (dirButton.isSelected() != ascending) {
			dirButton.setSelected(ascending);
		}
		if (ascending) {
			dirButton.setIcon(UILocale.getImage("Extraction.Ascending"));
		} else {
			dirButton.setIcon(UILocale.getImage("Extraction.Descending"));
		}
		sortUpdating = false;
	}

	protected void displayModel() {

		tableModel = new SPSSMLConceptTableModel(spssmlAccessor);
		sorter = new TableSorter();
		// The concept model is wrapped by the sorter, and the table views the sorter, so the
		// table's row indexes are view positions, not model positions.
		sorter.setModel(tableModel, 4, 2);
		sorter.setTristate(false);
		table.setModel(sorter);
		sorter.setTableHeader(table.getTableHeader());

		// Listen for clicks on header to update sort control.
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			// Header clicks can change the sort column, so on a left click the combo and direction
			// button are resynced.
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					updateSortControls();
				}
			}
		});
		// Initial sync so the controls reflect the sorter's starting column.
		updateSortControls();
		ControlUtil.setTableDimensions(table, 80, 15);
		setTableColumnWidths();

		// Synonym table.
		synonymTableModel = new SPSSMLConceptSynonymTableModel(spssmlAccessor);
		synonymTable.setModel(synonymTableModel);
		synonymTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		ControlUtil.setTableDimensions(synonymTable, new int[] {20, 40}, 5, 5);
		ControlUtil.setTableDimensions(synonymTable, 80, 5);

		updateStatusPane();
	}

	public SPSSMLConceptTable getConceptsTable() {
		return table;
	}

	public SPSSMLConceptSynonymTable getSynonymTable() {
		return synonymTable;
	}

	public SPSSMLConceptTableModel getTableModel() {
		return tableModel;
	}

	/**
	 * Only the extension object is kept; id and session are not used.
	 */
	public void initPanel(String id, ExtensionObjectWindowHandle eowh, ManagedSession session) {
		if (eowh != null) {
			ourNode = (Processor)eowh.getExtensionObject();
		}
	}

	public JComponent getUIComponent() {
		return this;
	}

	public JComponent getPrintableComponent() {
		// When synonyms are shown the whole split pane is returned, otherwise just the concept
		// table.
		if (synonymsButton.isSelected()) {
			return splitPane;
		} else {
			return table;
		}
	}

	public Object getHelpReference() {
		return null;
	}

	public void controlValuesApplied() {
		if (ourNode != null) {
			// Copies the model's row selection into a new ArrayList before storing it as the
			// property value.
			ArrayList unselectedList = new ArrayList(getTableModel().getRowSelection());
			try {
				ourNode.setPropertyValue("selected_categories", unselectedList);
			} catch (Exception ex) {
				// Any failure while setting the property is shown to the user, and the panel state
				// is left as is.
				ErrorHandler.showError(parentWindow, ex.getMessage());
			}
		}
	}

	public void controlValuesReset() {
		if (ourNode != null) {
			try {
				// The property is read as an ArrayList and turned into a HashSet, so duplicate
				// entries collapse before the model's checks are replaced.
				java.util.Set selected = new java.util.HashSet((ArrayList)ourNode.getPropertyValue("selected_categories"));
				getTableModel().setRowSelection(selected);
			} catch (InvalidPropertyException ex) {
				ErrorHandler.showError(parentWindow, ex.getMessage());
			}
		}
	}

	public void extensionObjectChanged() {
	}

	public void disposePanel() {
	}

	public boolean isPrintable() {
		return false;
	}

	/**
	 * Set up the concepts table with appropriate column widths,
	 * based on the contents of the table.
	 */
	protected void setTableColumnWidths() {

		// Selected.
		table.setColumnMaxWidth(0, 3);

		// Concept
		int maxValueLength = Math.max(
				Math.max(tableModel.getLongestString(1).length(), tableModel.getColumnName(1).length()),
				10);
		// Example: a longest concept of 14 characters with a shorter header gives maxValueLength
		// 14, max width 38 and preferred width 19; shorter content is raised to 10, giving 30 and
		// 15.
		table.setColumnMaxWidth(1, 2 * maxValueLength + 10);
		table.setColumnPreferredWidth(1, maxValueLength + 5);

		// Frequency
		table.setColumnPreferredWidth(2, tableModel.getColumnName(2).length() + 5);
		table.setColumnPreferredWidth(2, 2 * tableModel.getColumnName(2).length() + 10);

		// Columns 3 and 4 are capped at their header length plus 10; columns 6 and 7 below follow
		// the same rule.
		table.setColumnMaxWidth(3, tableModel.getColumnName(3).length() + 10);

		table.setColumnMaxWidth(4, tableModel.getColumnName(4).length() + 10);

		// Documents
		table.setColumnPreferredWidth(5, tableModel.getColumnName(5).length() + 5);
		table.setColumnPreferredWidth(5, 2 * tableModel.getColumnName(5).length() + 10);

		table.setColumnMaxWidth(6, tableModel.getColumnName(6).length() + 10);

		table.setColumnMaxWidth(7, tableModel.getColumnName(7).length() + 10);

		// Type
		maxValueLength = Math.max(
				Math.max(tableModel.getLongestString(8).length(), tableModel.getColumnName(8).length()),
				10);
		// The type column uses the same formula as the concept column, with the same floor of 10.
		table.setColumnMaxWidth(8, 2 * maxValueLength + 10);
		table.setColumnPreferredWidth(8, maxValueLength + 5);

	}

	/**
	 * Create the status pane.
	 */
	public void buildStatusPane() {
		// Needs tableModel and conceptsPane to exist, so it runs only after displayModel. The
		// total count is read once here and is not refreshed.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		panel.add(new JLabel(
				UILocale.getLabel("ExtractionModelConceptsPanel.selectedConcepts")));
		selectedCountLabel =  new JLabel(String.valueOf(tableModel.getSelectedCount()));
		panel.add(selectedCountLabel);
		panel.add(Box.createHorizontalStrut(20));
		panel.add(new JLabel(
				UILocale.getLabel("ExtractionModelConceptsPanel.totalConcepts")));
		panel.add(new JLabel(
				String.valueOf((spssmlAccessor.getConcepts()).length)));

		// Setup a listener, since the selected count
		// will change when rows are checked/unchecked.
		tableModel.addTableModelListener(new TableModelListener() {
			private final ImageIcon warningIcon = UILocale.getImage("ExtractionModelConceptsPanel.selectedConceptsWarning");
			// Remembers whether the warning is showing, so the icon and colour change only when
			// the count crosses the threshold. Going from 100 to 101 sets them, from 150 to 120
			// leaves them, and from 101 to 100 clears them.
			private boolean showWarning = false;
			public void tableChanged(TableModelEvent e) {

				int count = tableModel.getSelectedCount();
				// The text is refreshed on every model change, whether rows were checked one by
				// one, in bulk or through the dialog.
				selectedCountLabel.setText(String.valueOf(count));

				if (count > LARGE_SELECTION_WARNING_THRESHOLD && !showWarning) {
					selectedCountLabel.setIcon(warningIcon);
					selectedCountLabel.setForeground(Color.RED);
					showWarning = true;
				} else if (count <= LARGE_SELECTION_WARNING_THRESHOLD && showWarning) {
					selectedCountLabel.setIcon(null);
					selectedCountLabel.setForeground(Color.BLACK);
					showWarning = false;
				}
			}
		});
		// The status row is placed in the concept pane under the table's scroll pane, so it hides
		// together with that pane's layout.
		conceptsPane.add(panel, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
	}

	public void updateStatusPane() {
	}

	/**
	 * Update the synonym table to show information for the selected
	 * concepts.
	 */
	protected void updateSynonymTable() {
		// The highlighted rows are view positions, so each is mapped back to a model row through
		// the sorter before its element is fetched; with no rows highlighted, the synonym table is
		// given an empty array.
		int[] rows = table.getSelectedRows();
		int realRow = 0;
		List elements = new ArrayList();
		for (int i = 0; i < rows.length; i++) {
			realRow = sorter.getRealIndex(rows[i]);
			CategoryElement categoryElement = tableModel.getCategoryElementAt(realRow);
			elements.add(categoryElement);
		}
		synonymTableModel.setCategoryElements((CategoryElement[])elements.toArray(new CategoryElement[elements.size()]));
	}

	public TableSorter getSorter() {
		return sorter;
	}

	public int getSortColumn() {
		// Before displayModel creates the sorter, this reports column 4, the frequency sort
		// column.
		if (sorter != null) {
			return sorter.getSortColumn();
		} else {
			return 4; // default
		}
	}

	public boolean getSortAscending() {
		// Before the sorter exists, this reports descending.
		if (sorter != null) {
			return sorter.isAscending();
		} else {
			return false; // default
		}
	}

	// Handler actions

	private void updatePropertySet() {
	}

	/** The Copy Action on popup menu of concepts table (selected in table). */
	public synchronized void doCopy() {
		tableClipBoardManager.doCopy();
	}

	/** The Select All Action on popup menu of concepts table. */
	public synchronized void doSelectAll() {
		tableClipBoardManager.doSelectAll();
	}

	/** The Clear Selection Action on popup menu. */
	public synchronized void doClearSelection() {
		tableClipBoardManager.doClearSelection();
	}

	/** The Check All Action on popup menu of concepts table (all concepts). */
	public synchronized void doCheckAll() {
		// Checks every row in the model; the status listener then updates the count and the
		// warning.
		tableModel.selectAllRows();
		updatePropertySet();
	}

	/** The Clear All Action on popup menu of concepts table (all concepts).  */
	public synchronized void doClearAll() {
		tableModel.clearAllSelectedRows();
		updatePropertySet();
	}

	/** Execute the Check Concepts Dialog Action. */
	public synchronized void doCheckDialog() {
		ExtractionCheckConceptsDialog dialog = null;
		// The owner's type decides which dialog constructor is used. The dialog gets the shared
		// tableModel, so the checks it makes show up in the table.
		if (parentWindow instanceof java.awt.Frame) {
			dialog = new ExtractionCheckConceptsDialog((java.awt.Frame) parentWindow, spssmlAccessor, tableModel);
		} else if (parentWindow instanceof java.awt.Dialog) {
			dialog = new ExtractionCheckConceptsDialog((java.awt.Dialog) parentWindow, spssmlAccessor, tableModel);
		}
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		updatePropertySet();
	}

	/** The Check Concepts Dialog Action on popup menu of concepts table. */
	public synchronized void doExtractionCheckConceptsDialog() {
		// Lets the command name "ExtractionCheckConceptsDialog" from the popup reach the same
		// dialog as the button.
		doCheckDialog();
	}

	/** Set selected Action on popup menu of concepts table (concepts selected in table). */
	public synchronized void doCheckSelected() {
		// The highlighted rows are view indexes, but they go straight to the sorter, which is the
		// table's model, so no getRealIndex step is needed. Column 0 holds the check flag.
		int[] indexes = table.getSelectedRows();
		for (int i = 0; i < indexes.length; i++) {
			sorter.setValueAt(Boolean.TRUE, indexes[i], 0);
		}
		updatePropertySet();
	}

	/** Set the unselected Action on popup menu of concepts table (concepts selected in table). */
	public synchronized void doClearSelected() {
		int[] indexes = table.getSelectedRows();
		for (int i = 0; i < indexes.length; i++) {
			sorter.setValueAt(Boolean.FALSE, indexes[i], 0);
		}
		updatePropertySet();
	}

	
	// Sort actions.
	/** Sort by Selected */
	public synchronized void doSortSelected() {
		// The sort methods use columns 0, 1, 4, 7 and 8, which updateSortControls maps back to
		// Selected, Concepts, Frequency, Documents and Type.
		sorter.sortTableColumn(0, ascending);
	}

	/** Sort by concepts. */
	public synchronized void doSortConcepts() {
		sorter.sortTableColumn(1, ascending);
	}

	/** Sort by frequency. */
	public synchronized void doSortFrequency() {
		sorter.sortTableColumn(4, ascending);
	}

	/** Sort by documents. */
	public synchronized void doSortDocuments() {
		sorter.sortTableColumn(7, ascending);
	}

	/** Sort by Type */
	public synchronized void doSortType() {
		sorter.sortTableColumn(8, ascending);
	}

	/** The Export Model Action. */
	public synchronized void doExportModel(com.qualara.psapi.core.FileFormat fileformat, File file) {
		// No file means the file chooser was cancelled; nothing is exported.
		if (file == null)
			return;
		// A model type of 0 names the export "Concept Model"; any other value gives "Category
		// Model".
		String tablebasename = (spssmlAccessor.getModelType() == 0 ? "Concept Model" : "Category Model");
		// The exporter receives the current sorter along with the accessor, the chosen format and
		// the base name.
		com.qualara.rosetta.session.export.Exporter exp = new SPSSMLConceptModelTableExporter(spssmlAccessor, getSorter(), fileformat, tablebasename);
		try {
			exp.export(file, UIApp.getLocaleData());
		} catch (Exception se) {
			// Export failures are logged at debug level and shown to the user.
			LogManager.getLogger(getClass().getName()).debug("", se);
			ErrorHandler.showError(parentWindow, se.getMessage());
		}
	}

	/**
	 *  Internal listener to monitor concept selection/deselection events.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class ConceptSelectionListener implements ListSelectionListener {

		/**
		 * The starting value of -2 differs from the -1 that an empty selection reports, so the
		 * first settled event always refreshes the synonym table.
		 */
		private int prevFirstIndex = -2;
		private int prevLastIndex = -2;
		private int[] prevRows = null;

		public ConceptSelectionListener() {
		}

		public void valueChanged(ListSelectionEvent e) {
			// Events fired during a drag are skipped; only the final settled selection is handled.
			if (!e.getValueIsAdjusting()) {

				// Only update synonym table if the selection has changed since
				// the last update started (doesn't just flicker back and forward).
				int firstIndex = table.getSelectionModel().getMinSelectionIndex();
				int lastIndex = table.getSelectionModel().getMaxSelectionIndex();
				int[] rows = table.getSelectedRows();
				// Any change in the bounds, the span or the exact rows triggers a refresh.
				// Arrays.equals also handles the null prevRows of the first event.
				if (firstIndex != prevFirstIndex ||
						lastIndex != prevLastIndex ||
						lastIndex - firstIndex != prevLastIndex - prevFirstIndex ||
						!Arrays.equals(rows, prevRows)) {

					updateSynonymTable();
				}
				// The state is stored even when nothing was refreshed, so later events compare
				// against the latest selection.
				prevFirstIndex = firstIndex;
				prevLastIndex = lastIndex;
				prevRows = rows;
			}
		}
	}

	/**
	 * Internal class to provide the sort options list with localised strings.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyDefalutRenderer extends DefaultListCellRenderer {

		public MyDefalutRenderer() {
			super();
			// Unselected entries stay transparent and show the combo's own background.
			setOpaque(false);
		}

		public Component getListCellRendererComponent(
				JList list,
				Object value,
				int index,
				boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// The item is a locale key; the base class draws it first, then its text is replaced
			// by the localized label.
			this.setText(UILocale.getLabel((String)value));
			if (isSelected) {
				// Selected entries become opaque in the list's selection colours, and other
				// entries reset to the list colours, because this one renderer instance is reused
				// for every entry.
				setOpaque(true);
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setOpaque(false);
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			return this;
		}
	}
}
