/*
 * Lets the user choose which extracted types or type patterns feed category building, pick the
 * linguistic or the frequency technique, and then save those choices into the linguistic spec or
 * build categories at once. The constructor builds three stacked panels, then updateComponents
 * loads the spec into the controls, and setUpTypeComboBox picks the starting table and attaches
 * the type combo listener. Two TypeTable instances share one scroll pane. isTypeTable decides
 * which one getActiveTable returns, and every selection, sort and save step goes through that
 * method. Both table models send each change to myTableChanged, which enables Build and OK only
 * while a checkbox is ticked, unless notAdding is false during bulk edits.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.classifier.PatternList;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibilityHelper;
import com.qualara.rosetta.ui.accessibility.AccessibleTable;
import com.qualara.rosetta.ui.component.renderers.AbstractTypedSortColumnRenderer;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.util.ui.SortIcon;
import com.qualara.util.ui.TableUtilities;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

@Copyright("\r\n\r\n"
		+ "Licensed Materials - Property of Example Corp\r\n\r\n"
		+ "Example Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with Example Corp.\r\n\r\n")
public class BuildCategoriesDialog extends BuildCategoryBaseDialog {

	/**
	 * Number of slot positions read from each pattern in updateAutomaticComboBox, so every
	 * pattern's getTypes() list must hold at least this many entries.
	 */
	private int SLOTS = 6;

	// icons and labels for the type combo box renderer
	public static final Icon typeIcon = UILocale.getImage("BuildCategoriesDialog.Types");
	public static final Icon patternIcon = UILocale.getImage("BuildCategoriesDialog.TypePatterns");
	/**
	 * Loaded once when the class is initialised; ComboBoxRenderer shows these instead of the raw
	 * label keys stored as combo items.
	 */
	public static final String types = UILocale.getLabel("BuildCategoriesDialog.Types");
	public static final String patterns = UILocale.getLabel("BuildCategoriesDialog.TypePatterns");

	// TableLayout fill and preferred size values
	double fill = -1.0;
	double preferred = -2.0;

	/**
	 * Used to reach the session, the project's extraction settings, the dialog parent frame and
	 * the main window.
	 */
	private int applicationID;

	/**
	 * Holds the plain type rows; patternTypeTable holds one row per type pattern, and isTypeTable
	 * says which of the two sits in the scroll pane.
	 */
	private TypeTable typeTable;
	private TypeTable patternTypeTable;
	private boolean isTypeTable = false;
	private JScrollPane scrollPane;
	private JComboBox typeComboBox;
	private JComboBox showDialogComboBox;
	private JComboBox automaticComboBox;
	/**
	 * Both models are built lazily the first time their table is shown and then reused, so
	 * checkbox edits survive switching between types and patterns.
	 */
	private BuildTypesTableModel patternsTableModel;
	private BuildTypesTableModel typesTableModel;
	private JButton adv1;
	private JButton adv2;
	private JRadioButton linguisticRadioButton;
	private JRadioButton freqRadioButton;
	/**
	 * One listener serves every button and radio button and dispatches on the action command
	 * string.
	 */
	private ButtonActionListener buttonActionListener = new ButtonActionListener();
	private LinguisticClassifierSpec linguisticSpec;
	private FrequencyClassifierSpec frequencySpec;
	/**
	 * Advanced settings dialogs are built on each click and dropped after they close, so each
	 * opening starts from the current spec.
	 */
	private BuildCategoriesAdvancedLingusticsDialog bcald;
	private BuildCategoriesAdvancedFrequencyDialog bcafd;
	private JButton buildButton;
	private JButton okButton;
	/**
	 * While false, myTableChanged ignores model events; code that adds, removes or ticks many rows
	 * clears it so the buttons are not recomputed for every row.
	 */
	private boolean notAdding = true;
	private JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	private JPanel mainTablePanel;
	private JLabel automaticLabel;
	/**
	 * Attached to the topic type combo only at the end of updateComponents, so refilling that
	 * combo does not rebuild the pattern rows.
	 */
	private ComboActionListener comboActionListener = new ComboActionListener();
	private boolean checkAutomatic = true;

	/**
	 * The step order matters: the tables must exist before initComponents sizes them and places
	 * one in the scroll pane, and updateComponents must fill the topic type combo before
	 * setUpTypeComboBox populates pattern rows, which read the selected topic type.
	 */
	public BuildCategoriesDialog(Frame frame, String title, boolean modal, int applicationID,
			LinguisticClassifierSpec linguisticSpec, FrequencyClassifierSpec frequencySpec) {
		super(frame, title, modal, applicationID, false, true);
		this.applicationID = applicationID;
		this.linguisticSpec = linguisticSpec;
		this.frequencySpec = frequencySpec;

		typeTable = new TypeTable(applicationID);
		patternTypeTable = new TypeTable(applicationID);

		this.initComponents();

		updateComponents();
		checkAutomatic = false;
		setUpTypeComboBox();
		checkAutomatic = true;
	}

	/**
	 * Lays out the table panel, the techniques panel and the button panel in the three preferred
	 * or fill rows of a single column.
	 */
	private void initComponents() {

		// set up the main layout
		double size[][] = { { 10, fill, 10 }, { 5, fill, 5, preferred, 5, preferred, 5 } };
		this.getContentPane().setLayout(new TableLayout(size));

		// main tablePanel
		JPanel tablePanel = createTablePanel();
		this.getContentPane().add(tablePanel, "1,1");

		// techniques Buttons
		JPanel techniquesPanel = this.createTechniquesPanel();
		this.getContentPane().add(techniquesPanel, "1,3");

		// show dialog combo box and buttons
		JPanel buttonPanel = this.createButtonPanel();
		this.getContentPane().add(buttonPanel, "1,5");

		// pack() runs first so the buttons have real sizes before their widths are measured and
		// made equal.
		pack();
		int w = StandardDialog.findLargestButtonWidth(optionsPanel);
		StandardDialog.setLargestButtonWidth(optionsPanel, w);
		invalidate();
		validate();
		repaint();
	}

	private JPanel createButtonPanel() {
		double size[][] = { { 0, fill, 10, preferred, 0 }, { 10, preferred, 10, preferred, 10 } };
		JPanel mainPanel = new JPanel(new TableLayout(size));

		double size2[][] = { { 0, preferred, 10, preferred, 10 }, { 10, preferred, 10 } };
		JPanel panel = new JPanel(new TableLayout(size2));

		JLabel label = new JLabel(UILocale.getLabel("BuildCategoriesDialog.ShowDialog")
				+ UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		panel.add(label, "1,1");

		String[] items = { UILocale.getLabel("BuildCategoriesDialog.Always"), UILocale.getLabel("BuildCategoriesDialog.Ask"),
				UILocale.getLabel("BuildCategoriesDialog.Never") };
		showDialogComboBox = new JComboBox(items);
		panel.add(this.showDialogComboBox, "3,1");
		// Maps the stored setting to a combo index case-insensitively, with "ask" as 1, "never" as
		// 2 and any other value as 0; updateSettings writes the same three strings back by index,
		// so the order of items must match.
		if (linguisticSpec.getShowBuildSettings().equalsIgnoreCase("ask")) {
			showDialogComboBox.setSelectedIndex(1);
		} else if (linguisticSpec.getShowBuildSettings().equalsIgnoreCase("never")) {
			showDialogComboBox.setSelectedIndex(2);
		} else {
			showDialogComboBox.setSelectedIndex(0);
		}

		mainPanel.add(panel, "1,1,3,1");

		// add buttons
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buildButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.BuildCategories"),
				UILocale.getImage("BuildCategories"));
		buildButton.setActionCommand("BuildCategoriesDialog.BuildCategories");
		buildButton.addActionListener(buttonActionListener);
		panel2.add(buildButton);

		okButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Ok"));
		okButton.setActionCommand("Ok");
		okButton.addActionListener(buttonActionListener);
		optionsPanel.add(okButton);
		// Enter triggers doOk through the default button.
		this.getRootPane().setDefaultButton(okButton);

		JButton cancelButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Cancel"));
		cancelButton.setActionCommand("Cancel");
		cancelButton.addActionListener(buttonActionListener);
		optionsPanel.add(cancelButton);
		this.registerCancelActionComponent(cancelButton);

		JButton helpButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Help"));
		helpButton.setActionCommand("Help");
		helpButton.addActionListener(buttonActionListener);
		optionsPanel.add(helpButton);

		mainPanel.add(panel2, "1,3");
		mainPanel.add(optionsPanel, "3,3");

		return mainPanel;
	}

	/**
	 * Both radio buttons share one ButtonGroup, so selecting one clears the other; adv2 starts
	 * disabled to match the linguistic default, and ButtonActionListener keeps each Advanced
	 * button enabled only for its own technique.
	 */
	private JPanel createTechniquesPanel() {
		double size[][] = { { 10, preferred, 10, preferred, 10 }, { 10, preferred, 10, preferred, 10 } };
		JPanel mainPanel = new JPanel(new TableLayout(size));
		mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesDialog.Techniques")));

		ButtonGroup buttonGroup = new ButtonGroup();

		linguisticRadioButton = new JRadioButton(UILocale.getLabel("BuildCategoriesDialog.UseLinguistic"));
		linguisticRadioButton.setActionCommand("BuildCategoriesDialog.UseLinguistic");
		linguisticRadioButton.addActionListener(buttonActionListener);
		mainPanel.add(linguisticRadioButton, "1,1");
		adv1 = new JButton(UILocale.getLabel("BuildCategoriesDialog.AdvancedSettings") + "...");
		adv1.setActionCommand("BuildCategoriesDialog.AdvancedSettings1");
		adv1.addActionListener(buttonActionListener);
		buttonGroup.add(linguisticRadioButton);
		mainPanel.add(adv1, "3,1");

		freqRadioButton = new JRadioButton(UILocale.getLabel("BuildCategoriesDialog.UseConcept"));
		freqRadioButton.setActionCommand("BuildCategoriesDialog.UseConcept");
		freqRadioButton.addActionListener(buttonActionListener);
		mainPanel.add(freqRadioButton, "1,3");
		adv2 = new JButton(UILocale.getLabel("BuildCategoriesDialog.AdvancedSettings") + "...");
		adv2.setActionCommand("BuildCategoriesDialog.AdvancedSettings2");
		adv2.addActionListener(buttonActionListener);
		adv2.setEnabled(false);
		buttonGroup.add(freqRadioButton);
		mainPanel.add(adv2, "3,3");

		linguisticRadioButton.setSelected(true);

		return mainPanel;
	}

	/**
	 * Builds the results panel: the type or pattern chooser, the topic type combo and the
	 * scrollable table with Select All and Select None beside it.
	 */
	private JPanel createTablePanel() {
		double size[][] = { { 10, fill, 10 }, { 5, preferred, 5, preferred, 5, preferred, 5, fill, 10 } };
		mainTablePanel = new JPanel(new TableLayout(size));
		mainTablePanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesDialog.WhichResults")));

		JLabel label1 = new JLabel(UILocale.getLabel("BuildCategoriesDialog.CategoriesBuildDescriptors"));
		mainTablePanel.add(label1, "1,1");

		double size2[][] = { { 10, preferred, 10, preferred, 10 }, { 5, preferred, 5 } };
		JPanel panel1 = new JPanel(new TableLayout(size2));
		JLabel label = new JLabel(UILocale.getLabel("BuildCategoriesDialog.BuildCategoriesFrom")
				+ UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		panel1.add(label, "1,1");
		// The items are label keys, not display text; index 0 means type patterns and index 1
		// means types, and the rest of the dialog relies on that order.
		String[] items = { "BuildCategoriesDialog.TypePatterns", "BuildCategoriesDialog.Types" };
		typeComboBox = new JComboBox(items);
		ComboBoxRenderer renderer = new ComboBoxRenderer();
		typeComboBox.setRenderer(renderer);
		panel1.add(typeComboBox, "3,1");
		mainTablePanel.add(panel1, "1,3");

		// automatic label and combo box
		double size5[][] = { { 30, preferred, 10, preferred, 10 }, { 5, preferred, 5 } };
		JPanel panel5 = new JPanel(new TableLayout(size5));
		automaticLabel = new JLabel(UILocale.getLabel("BuildCategoriesDialog.StructureCateories")
				+ UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		panel5.add(automaticLabel, "1,1");
		String[] items2 = { UILocale.getLabel("BuildCategoriesDialog.Automatic") };
		// Starts with only the Automatic entry; updateAutomaticComboBox later refills it with the
		// types found in the patterns.
		automaticComboBox = new JComboBox(items2);
		panel5.add(automaticComboBox, "3,1");
		mainTablePanel.add(panel5, "1,5");

		Dimension d = typeTable.getPreferredSize();
		// Both tables get the same fixed viewport height of 140 pixels so switching between them
		// does not resize the dialog.
		d.height = 140;
		typeTable.setPreferredScrollableViewportSize(d);
		Dimension d2 = patternTypeTable.getPreferredSize();
		d2.height = 140;
		patternTypeTable.setPreferredScrollableViewportSize(d2);
		// The scroll pane starts with the pattern table; createTypeTable and
		// createTypePatternsTable later swap the child of its viewport.
		scrollPane = new JScrollPane(patternTypeTable);

		double size3[][] = { { 10, fill, 5, preferred, 10 }, { 10, preferred, 20 } };
		JPanel tablePanel = new JPanel(new TableLayout(size3));
		tablePanel.add(scrollPane, "1,1");

		double size4[][] = { { 10, preferred, 0 }, { 5, preferred, 5, preferred, 10 } };
		JPanel buttonPanel = new JPanel(new TableLayout(size4));
		JButton selectAll = new JButton(UILocale.getLabel("BuildCategoriesContextMenu.SelectAll"));
		selectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doSelectAll();
			}
		});
		buttonPanel.add(selectAll, "1,1");
		JButton selectNone = new JButton(UILocale.getLabel("BuildCategoriesContextMenu.SelectNone"));
		selectNone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doSelectNone();
			}
		});
		buttonPanel.add(selectNone, "1,3");
		tablePanel.add(buttonPanel, "3,1");

		mainTablePanel.add(tablePanel, "1,7");

		return mainTablePanel;
	}

	/**
	 * Runs when the topic type combo changes, so the pattern rows are filtered again for the newly
	 * chosen type.
	 */
	private void checkSelectedItemInJtable() {
		populateTypeTableWithTypePatterns();
	}

	@SuppressWarnings("unused")
	private void doResizeTable() {
		Dimension dt = mainTablePanel.getSize();
		double height = dt.getHeight() * 0.66;

		Dimension d = typeTable.getPreferredSize();
		d.height = (int) height;
		typeTable.setPreferredScrollableViewportSize(d);

		Dimension d2 = patternTypeTable.getPreferredSize();
		d2.height = (int) height;
		patternTypeTable.setPreferredScrollableViewportSize(d2);
		mainTablePanel.invalidate();
		mainTablePanel.validate();
		mainTablePanel.repaint();
	}

	/**
	 * Selects the saved automatic type in the combo by exact, case-sensitive match. If nothing
	 * matches, index 0 is selected. If the saved value is the literal "automatic" and the combo
	 * has at least two entries, item 1 is stored back into the spec; for example, after
	 * updateAutomaticComboBox puts "<Person>" at index 1, the spec's automatic type becomes
	 * "<Person>".
	 */
	private void setSavedTopicType() {
		int idx = -1;

		String topicTypeName = linguisticSpec.getAutomaticType();
		if (topicTypeName != null) {
			for (int i = 0; i < automaticComboBox.getItemCount(); i++) {
				String typeName = (String) automaticComboBox.getItemAt(i);
				if (topicTypeName.equals(typeName)) {
					idx = i;
					break;
				}
			}
		}

		if (idx < 0) {
			// select the most frequent type name in the combo box if
			// automatic is selected
			this.automaticComboBox.setSelectedIndex(0);
			if (topicTypeName == null || !topicTypeName.equals("automatic") || automaticComboBox.getItemCount() < 2) {
			} else {
				String mostFrequentTypeName = (String) automaticComboBox.getItemAt(1);
				linguisticSpec.setAutomaticType(mostFrequentTypeName);
			}
		} else {
			automaticComboBox.setSelectedIndex(idx);
		}
	}

	/**
	 * Picks the starting table from the type combo's current index. It falls back to types, and
	 * records that patterns are not used, when the spec has no patterns. The listener is added
	 * only afterwards, so the setSelectedIndex calls made during setup do not run doTypeComboBox.
	 */
	private void setUpTypeComboBox() {
		if (typeComboBox.getSelectedIndex() == 0) {
			// type Pattens
			if (linguisticSpec.getPatternList().size() == 0) {
				typeComboBox.setSelectedIndex(1);
				linguisticSpec.setBUsePatterns(false);
				createTypeTable();
			} else {
				createTypePatternsTable();
			}
		} else {
			// types
			createTypeTable();
		}
		typeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doTypeComboBox();
			}
		});
		// Computes the first enabled state of Build and OK from the table that is now active.
		myTableChanged(null);
	}

	/**
	 * Switches the visible table when the user changes between patterns and types. With an empty
	 * pattern list the user is warned and the combo is forced back to types; that programmatic
	 * selection fires this listener again, which runs the types branch and saves and builds the
	 * type table.
	 */
	private void doTypeComboBox() {
		if (typeComboBox.getSelectedIndex() == 0) {
			if (linguisticRadioButton.isSelected()) {
				automaticLabel.setEnabled(true);
				automaticComboBox.setEnabled(true);
			}
			if (linguisticSpec.getPatternList().size() == 0) {
				JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
						UILocale.getLabel("BuildCategoriesDialog.NoPatterns"),
						UILocale.getLabel("BuildCategoriesDialog.NoPatternsTitle"), JOptionPane.WARNING_MESSAGE);
				typeComboBox.setSelectedIndex(1);
				linguisticSpec.setBUsePatterns(false);
				myTableChanged(null);

				automaticLabel.setEnabled(false);
				automaticComboBox.setEnabled(false);
				return;
			}

			createTypePatternsTable();
		} else {
			// type table: store the current selections before switching
			updateSettings();
			automaticLabel.setEnabled(false);
			automaticComboBox.setEnabled(false);
			createTypeTable();
		}
		myTableChanged(null);
	}

	/**
	 * The model gets its column count from fCols, so it has two columns, the checkbox and the
	 * type. Only the first call builds and fills the model; later calls just swap the table back
	 * into view and turn off the topic type controls, which apply only to patterns.
	 */
	private void createTypeTable() {
		notAdding = false;
		isTypeTable = true;

		if (typesTableModel == null) {

			// set up new table
			Class fTypes[] = { Boolean.class, String.class, String.class };
			Vector fCols = new Vector();
			fCols.add(UILocale.getLabel("BuildCategoriesDialog.Select"));
			fCols.add(UILocale.getLabel("BuildCategoriesDialog.Concept"));
			typesTableModel = new BuildTypesTableModel(fTypes, fCols);
			populateTypeTableWithTypes();
			typeTable.setModel(typesTableModel);
			setPreferredColumnWidths();
		}

		// The scroll pane's first child is treated as its viewport, and its single child is
		// replaced so the same scroll pane shows the other table.
		JComponent c = (JComponent) scrollPane.getComponent(0);
		c.remove(0);
		c.add(typeTable);

		notAdding = true;
		automaticLabel.setEnabled(false);
		automaticComboBox.setEnabled(false);
	}

	/**
	 * Sorts the spec's own type list in place, so the spec keeps that order. "<Null>" entries get
	 * no row and are deselected. Each row keeps the TypeList object itself in column 1 so
	 * ColorRenderer can read its name and color.
	 */
	private void populateTypeTableWithTypes() {
		ArrayList list = linguisticSpec.getTypeList();
		Collections.sort(list);
		if (list.size() > 0) {
			for (int j = 0; j < list.size(); j++) {
				TypeList tl = (TypeList) list.get(j);
				if (tl.getType().equalsIgnoreCase("<Null>")) {
					tl.setSelected(false);
				} else {
					typesTableModel.addRow(new Object[] { new Boolean(tl.isSelected()), tl });
				}
			}
		}
	}

	/**
	 * Builds one Boolean column plus one column per slot, labelled Concept1 to ConceptN;
	 * getTableModelObjects must then return exactly slots + 1 cells for each row.
	 */
	private void createTypePatternsTable() {
		notAdding = false;
		isTypeTable = false;

		if (patternsTableModel == null) {
			Class fTypes[] = new Class[linguisticSpec.getSlots() + 1];
			Vector fCols = new Vector();
			fCols.add(UILocale.getLabel("BuildCategoriesDialog.Select"));
			fTypes[0] = Boolean.class;
			for (int i = 1; i < linguisticSpec.getSlots() + 1; i++) {
				fCols.add(UILocale.getLabel("BuildCategoriesDialog.Concept") + i);
				fTypes[i] = String.class;
			}
			patternsTableModel = new BuildTypesTableModel(fTypes, fCols);
			populateTypeTableWithTypePatterns();
			patternTypeTable.setModel(patternsTableModel);
			setPreferredColumnWidths();
		}

		JComponent c = (JComponent) scrollPane.getComponent(0);
		c.remove(0);
		c.add(patternTypeTable);

		notAdding = true;
	}

	private void populateTypeTableWithTypePatterns() {
		notAdding = false;

		// the patterns table has not been created yet
		if (patternsTableModel == null) {
			return;
		}

		// reset the table before adding items
		int iRow = patternsTableModel.getRowCount();
		if (iRow > 0) {
			for (int i = 0; i < iRow; i++) {
				patternsTableModel.removeRow(0);
			}
		}

		ArrayList patternList = linguisticSpec.getPatternList();
		List<PatternList> legals = null;
		// The linguistic technique shows only the patterns that contain the chosen topic type,
		// while the frequency technique shows every pattern.
		boolean isLinguisticMethod = linguisticRadioButton.isSelected();
		if (isLinguisticMethod) {
			legals = this.getTypePatternsContainingTopicType(patternList);
		} else {
			legals = new ArrayList<PatternList>();
			for (int i = 0; i < patternList.size(); i++) {
				legals.add((PatternList) patternList.get(i));
			}
		}
		// Taken before any flags change, so it records which of the shown patterns were already
		// ticked.
		Set<PatternList> selecteds = this.getSelectedTypePatterns(legals);

		String selectedTopicType = this.getSelectedTopicType();
		String savedSelectedTopidType = linguisticSpec.getAutomaticType();

		// When the combo's topic type differs from the spec's saved automatic type, every shown
		// pattern is ticked; for example, with "<Person>" saved and "<Location>" chosen, each
		// pattern that contains "<Location>" starts ticked. The flags are set on the spec's
		// PatternList objects themselves.
		boolean selectAll = isLinguisticMethod && !selectedTopicType.equals(savedSelectedTopidType);

		if (legals.size() > 0) {
			for (int j = 0; j < legals.size(); j++) {
				PatternList tl = legals.get(j);
				if (selectAll || selecteds.contains(tl)) {
					tl.setSelected(true);
				}
				patternsTableModel.addRow(getTableModelObjects(tl));
			}
		}
		notAdding = true;
	}

	/**
	 * The Automatic entry resolves to item 1, which updateAutomaticComboBox fills with the most
	 * frequent type; any other entry is returned as shown.
	 */
	private String getSelectedTopicType() {
		String selectedItem = (String) automaticComboBox.getSelectedItem();
		if (selectedItem.equalsIgnoreCase(UILocale.getLabel("BuildCategoriesDialog.Automatic")))
			selectedItem = (String) automaticComboBox.getItemAt(1);
		return selectedItem;
	}

	/**
	 * Type names are matched case-insensitively, and the break adds each pattern at most once even
	 * if the type fills several slots.
	 */
	private List<PatternList> getTypePatternsContainingTopicType(List list) {
		List<PatternList> newList = new ArrayList<PatternList>();

		String selectedItem = this.getSelectedTopicType();

		for (int i = 0; i < list.size(); i++) {
			PatternList patternList = (PatternList) list.get(i);
			ArrayList<String> listTypes = patternList.getTypes();
			for (int j = 0; j < listTypes.size(); j++) {
				String value = listTypes.get(j);
				if (value.equalsIgnoreCase(selectedItem)) {
					newList.add(patternList);
					break;
				}
			}
		}
		return newList;
	}

	private Set<PatternList> getSelectedTypePatterns(List<PatternList> list) {
		Set<PatternList> newSet = new HashSet<PatternList>();
		for (int i = 0; i < list.size(); i++) {
			PatternList patternList = list.get(i);
			if (patternList.isSelected()) {
				newSet.add(patternList);
			}
		}
		return newSet;
	}

	/**
	 * Colors are turned off only when the preference exists and is false; a missing preference
	 * keeps type colors on.
	 */
	private boolean isDisableTypeColors() {
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		Boolean useDefaultTypeColors = uiPrefs.getBooleanPreference("UseDefaultTypeColors");
		return useDefaultTypeColors != null ? !useDefaultTypeColors.booleanValue() : false;
	}

	/**
	 * Counts how often each type fills a slot across all patterns, skipping empty "<>" slots and
	 * non-linguistic types. Item 1 becomes the most frequent built-in type, or the most frequent
	 * other type when no built-in type occurs. The remaining built-in types follow, then the
	 * others, in HashSet order. For example, counts <Person>=5, <Location>=2 and <Product>=9 put
	 * <Person> at index 1 because built-in types win. Exactly one item is always added after
	 * Automatic, so index 1 always exists.
	 */
	private void updateAutomaticComboBox() {
		ArrayList list2 = new ArrayList();
		String items2[] = { UILocale.getLabel("BuildCategoriesDialog.Automatic") };
		automaticComboBox.removeAllItems();
		automaticComboBox.addItem(UILocale.getLabel("BuildCategoriesDialog.Automatic"));

		Set<String> nonLingTypes = linguisticSpec.getNonLingTypeNames();
		ArrayList list = linguisticSpec.getPatternList();

		Map<String, Integer> type2cnt = new HashMap<String, Integer>();
		for (int j = 0; j < SLOTS; j++) {
			for (int i = 0; i < list.size(); i++) {
				PatternList pList = (PatternList) list.get(i);
				ArrayList types = pList.getTypes();
				String type = (String) types.get(j);
				if (type.equalsIgnoreCase("<>") || nonLingTypes.contains(type))
					continue;

				Integer freq = type2cnt.get(type);
				type2cnt.put(type, freq == null ? 1 : freq.intValue() + 1);
			}
		}

		// move most frequent type to top
		int iMaxBuiltIn = -1;
		int iMaxOther = -1;
		String maxBuiltInType = "";
		String maxOtherType = "";
		Set<String> builtInTypes = new HashSet<String>();
		Set<String> otherTypes = new HashSet<String>();
		for (Map.Entry<String, Integer> entry : type2cnt.entrySet()) {
			String type = entry.getKey();
			if (isBuiltInType(type)) {
				builtInTypes.add(type);
				// The strict comparison keeps the first type reached in map order when two counts
				// tie.
				if (entry.getValue().intValue() > iMaxBuiltIn) {
					iMaxBuiltIn = entry.getValue().intValue();
					maxBuiltInType = type;
				}
			} else {
				otherTypes.add(type);
				if (entry.getValue().intValue() > iMaxOther) {
					iMaxOther = entry.getValue().intValue();
					maxOtherType = entry.getKey();
				}
			}
		}

		String maxType = maxBuiltInType.length() > 0 ? maxBuiltInType : maxOtherType;
		automaticComboBox.addItem(maxType);

		for (String type : builtInTypes) {
			if (!type.equals(maxType)) {
				automaticComboBox.addItem(type);
			}
		}
		for (String type : otherTypes) {
			if (!type.equals(maxType)) {
				automaticComboBox.addItem(type);
			}
		}
	}

	/**
	 * Exact, case-sensitive check against four bracketed names; these types win the top slot in
	 * the topic type combo.
	 */
	private boolean isBuiltInType(String name) {
		if (name.equals("<Unknown>")) {
			return true;
		} else if (name.equals("<Person>")) {
			return true;
		} else if (name.equals("<Location>")) {
			return true;
		} else if (name.equals("<Organization>")) {
			return true;
		}
		return false;
	}

	/**
	 * Repeats the same PatternList in every slot column, and the renderer picks the slot from the
	 * column index; returns null for slot counts outside 1 to 6.
	 */
	private Object[] getTableModelObjects(PatternList tl) {
		int slots = linguisticSpec.getSlots();
		switch (slots) {
		case 1:
			return new Object[] { new Boolean(tl.isSelected()), tl };
		case 2:
			return new Object[] { new Boolean(tl.isSelected()), tl, tl };
		case 3:
			return new Object[] { new Boolean(tl.isSelected()), tl, tl, tl };
		case 4:
			return new Object[] { new Boolean(tl.isSelected()), tl, tl, tl, tl };
		case 5:
			return new Object[] { new Boolean(tl.isSelected()), tl, tl, tl, tl, tl };
		case 6:
			return new Object[] { new Boolean(tl.isSelected()), tl, tl, tl, tl, tl, tl };
		}
		return null;
	}

	/**
	 * Applies to whichever table getActiveTable returns, so callers set isTypeTable before
	 * calling. The checkbox column stays narrow and is capped at 120 pixels, while concept columns
	 * prefer 180.
	 */
	public void setPreferredColumnWidths() {
		TypeTable tempTable = this.getActiveTable();
		int columnCount = tempTable.getColumnModel().getColumnCount();
		TableColumn column = tempTable.getColumnModel().getColumn(0);
		column.setPreferredWidth(100);
		column.setMaxWidth(120);
		for (int i = 1; i < columnCount; i++) {
			column = tempTable.getColumnModel().getColumn(i);
			column.setPreferredWidth(180);
		}
	}

	/**
	 * Each setValueAt fires a model event, so notAdding is cleared to skip the per-row rescans.
	 * The buttons are then set directly: they are enabled only if the table has any rows.
	 */
	private void doSelectAll() {
		TypeTable tempTable = this.getActiveTable();
		@SuppressWarnings("unused")
		BuildTypesTableModel tableSorter = (BuildTypesTableModel) tempTable.getModel();
		notAdding = false;
		int rowCount = tempTable.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			tempTable.setValueAt(new Boolean(true), i, 0);
		}
		notAdding = true;
		buildButton.setEnabled((rowCount > 0));
		okButton.setEnabled((rowCount > 0));
	}

	/**
	 * Clears every checkbox with events muted, then disables Build and OK outright, since no row
	 * can be ticked.
	 */
	private void doSelectNone() {
		TypeTable tempTable = this.getActiveTable();
		@SuppressWarnings("unused")
		BuildTypesTableModel tableSorter = (BuildTypesTableModel) tempTable.getModel();
		notAdding = false;
		int rowCount = tempTable.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			tempTable.setValueAt(new Boolean(false), i, 0);
		}
		notAdding = true;
		buildButton.setEnabled(false);
		okButton.setEnabled(false);
	}

	/**
	 * The dialog edits linguisticSpec along with the session's extraction language; the field is
	 * cleared after setVisible returns so the next click builds a fresh dialog.
	 */
	private void doAdvancedSettingLinguistic() {
		if (bcald == null) {
			bcald = new BuildCategoriesAdvancedLingusticsDialog(this,
					UILocale.getLabel("BuildCategoriesLinguisticsDialog.title"), true, linguisticSpec, BasicApplication
							.getSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage(), false,
					applicationID);
		}
		bcald.setLocationRelativeTo(this);
		bcald.setVisible(true);
		bcald = null;
	}

	private void doAdvancedSettingFrequency() {
		if (bcafd == null) {
			bcafd = new BuildCategoriesAdvancedFrequencyDialog(this,
					UILocale.getLabel("BuildCategoriesFrequenciesDialog.title"), true, frequencySpec, false);
		}
		bcafd.setLocationRelativeTo(this);
		bcafd.setVisible(true);
		bcafd = null;
	}

	/**
	 * Writes the dialog state back into linguisticSpec. Whether the active table holds patterns is
	 * judged from row 0, column 1, so with no rows the type list is cleared only when the types
	 * table is active, and no pattern flags change.
	 */
	private void updateSettings() {
		TypeTable tempTable = this.getActiveTable();
		// Index 0 of the type combo means patterns, which is the only case that sets the spec to
		// use patterns.
		linguisticSpec.setBUsePatterns(typeComboBox.getSelectedIndex() == 0);
		String auto = (String) automaticComboBox.getSelectedItem();
		// With Automatic chosen, the spec stores the resolved type from item 1, while the index
		// and name setters below keep the user's literal choice.
		if (auto.equalsIgnoreCase(UILocale.getLabel("BuildCategoriesDialog.Automatic"))) {
			linguisticSpec.setAutomaticType((String) automaticComboBox.getItemAt(1));
		} else {
			linguisticSpec.setAutomaticType((String) automaticComboBox.getSelectedItem());
		}
		linguisticSpec.setAutomaticTypeIndex(automaticComboBox.getSelectedIndex());
		linguisticSpec.setAutomaticTypeName(auto);
		int columnCount = tempTable.getColumnCount();
		int rowCount = tempTable.getRowCount();

		boolean isPatternList = false;
		if (rowCount > 0) {
			// The kind of table is decided from the object in the first data cell; with no rows,
			// isPatternList stays false and the pattern flags are left untouched.
			isPatternList = tempTable.getValueAt(0, 1) instanceof PatternList;
		}
		if (rowCount > 0) {
			if (!isPatternList) {
				linguisticSpec.getTypeList().clear();
			}
		} else if (isTypeTable) {
			linguisticSpec.getTypeList().clear();
		}

		ArrayList arrayPatternList = linguisticSpec.getPatternList();

		// set new values
		if (isPatternList) { // type pattern
			// first set all type pattern to not be selected
			for (int ii = 0; ii < arrayPatternList.size(); ii++) {
				PatternList pattern = (PatternList) arrayPatternList.get(ii);
				pattern.setSelected(false);
				String patternId = pattern.getSlotsAsId();

				for (int i = 0; i < rowCount; i++) {
					PatternList patternList = (PatternList) tempTable.getValueAt(i, 1);
					String id = patternList.getSlotsAsId();
					if (id.equalsIgnoreCase(patternId)) {
						boolean isSelected = ((Boolean) tempTable.getValueAt(i, 0)).booleanValue();
						pattern.setSelected(isSelected);
						break;
					}
				}
			}
			linguisticSpec.setPatternList(arrayPatternList);
		} else { // types
			// Rebuilds the spec's type list from the rows, copying type, frequency and color with
			// the row's checkbox state. Because "<Null>" types never get a row, they drop out of
			// the list.
			for (int i = 0; i < rowCount; i++) {
				TypeList typeList = (TypeList) tempTable.getValueAt(i, 1);
				TypeList newTypeList = new TypeList(((Boolean) tempTable.getValueAt(i, 0)).booleanValue(), typeList
						.getType(), "", typeList.getFrequency(), typeList.getColor1());
				linguisticSpec.addTypeList(newTypeList);
			}
		}
		linguisticSpec.setUseLinguistic(linguisticRadioButton.isSelected());
		// The index to string mapping mirrors the order of the show dialog combo items set up in
		// createButtonPanel.
		int index = showDialogComboBox.getSelectedIndex();
		if (index == 0) {
			linguisticSpec.setShowBuildSettings("always");
		} else if (index == 1) {
			linguisticSpec.setShowBuildSettings("ask");
		} else if (index == 2) {
			linguisticSpec.setShowBuildSettings("never");
		}
	}

	/**
	 * The topic type listener is detached while the combo is emptied and refilled, so those
	 * changes do not rebuild the pattern rows.
	 */
	private void updateComponents() {
		automaticComboBox.removeActionListener(comboActionListener);
		this.updateAutomaticComboBox();
		typeComboBox.setSelectedIndex(linguisticSpec.isBUsePatterns() ? 0 : 1);
		showDialogComboBox.setSelectedItem(linguisticSpec.getShowBuildSettings());
		setSavedTopicType();
		boolean b = linguisticSpec.isUseLinguistic();
		// doClick fires ButtonActionListener for the stored technique, which sets the Advanced
		// buttons, the topic type controls and the pattern rows to match.
		linguisticRadioButton.setSelected(linguisticSpec.isUseLinguistic());
		if (b) {
			linguisticRadioButton.doClick();
		} else {
			freqRadioButton.doClick();
		}
		automaticComboBox.addActionListener(comboActionListener);
	}

	/**
	 * The empty-selection check runs only when the project has terms and needs no new extraction.
	 * Choosing Use All Types (option 0) ticks every row; Cancel or closing the prompt returns a
	 * value other than 0 and leaves the dialog open.
	 */
	private void doOk() {
		long termCount = this.getProject().getTermCount();
		if (termCount > 0 && !this.getProject().getExtractionManager().isExtractionNeeded()) {
			if (!this.checkForTypesSelected()) {
				// nothing selected: offer to use all types
				String options[] = { UILocale.getLabel("BuildCategoriesLinguisticsDialog.UseAllTypes"),
						UILocale.getLabel("OptionPane.Cancel") };
				int result = JOptionPane.showOptionDialog(UIApp.getDialogFrame(applicationID),
						UILocale.getLabel("BuildCategoriesLinguisticsDialog.WarningTypesSelected"), UILocale
								.getLabel("BuildCategoriesLinguisticsDialog.BuildCategoriesError"), JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.ERROR_MESSAGE, null, options, options[0]);
				if (result != 0) {
					return;
				}
				this.doSelectAll();
			}
		}
		this.updateSettings();
		this.setVisible(false);
	}

	/**
	 * Hides the dialog without calling updateSettings.
	 */
	public void doCancel() {
		this.setVisible(false);
	}

	public HelpInfo getHelpInfo(Point point) {
		return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
	}

	private void doHelp() {
		HelpManager.activateHelp(this.getHelpInfo(null));
	}

	/**
	 * When visible, it does the same checks and saving as doOk before hiding. When called while
	 * hidden, it builds directly from the current specs. It refuses to build while the rules panel
	 * is visible and then passes the spec of the chosen technique to buildCategories.
	 */
	public void doBuildCategories() {
		if (this.isVisible()) {
			long termCount = this.getProject().getTermCount();
			if (termCount > 0 && !this.getProject().getExtractionManager().isExtractionNeeded()) {
				if (!this.checkForTypesSelected()) {
					// nothing selected: offer to use all types
					String options[] = { UILocale.getLabel("BuildCategoriesLinguisticsDialog.UseAllTypes"),
							UILocale.getLabel("OptionPane.Cancel") };
					int result = JOptionPane.showOptionDialog(UIApp.getDialogFrame(applicationID),
							UILocale.getLabel("BuildCategoriesLinguisticsDialog.WarningTypesSelected"), UILocale
									.getLabel("BuildCategoriesLinguisticsDialog.BuildCategoriesError"),
							JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
					if (result != 0) {
						return;
					}
					this.doSelectAll();
				}
			}
			this.updateSettings();
			this.setVisible(false);
		}

		if (((MainWindowFrame) UIApp.getFrame(applicationID)).getRosettaPanel().isRulesPanelVisible()) {
			JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID),
					UILocale.getLabel("RulesEditor.PleaseClose"), UILocale.getLabel("RulesEditor.RulesEditorTitle"),
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (linguisticRadioButton.isSelected()) {
			this.buildCategories(linguisticSpec);
		} else {
			this.buildCategories(frequencySpec);
		}
	}

	/**
	 * Returns true as soon as one row of the active table has a ticked checkbox in column 0.
	 */
	private boolean checkForTypesSelected() {
		TypeTable tempTable = this.getActiveTable();
		int rowCount = tempTable.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			if (((Boolean) tempTable.getValueAt(i, 0)).booleanValue()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unused")
	private void myTableChanged(TableModelEvent e) {
		TypeTable tempTable = this.getActiveTable();
		if (notAdding) {
			int rowCount = tempTable.getRowCount();

			for (int i = 0; i < rowCount; i++) {
				Object o = tempTable.getValueAt(i, 0);
				if (((Boolean) o).booleanValue()) {
					buildButton.setEnabled(true);
					okButton.setEnabled(true);
					return;
				}
			}
			buildButton.setEnabled(false);
			okButton.setEnabled(false);
		}
	}

	/**
	 * Every selection, sort and save step uses this method so that it works on the table currently
	 * in the scroll pane.
	 */
	private TypeTable getActiveTable() {
		TypeTable tempTable = null;
		if (isTypeTable) {
			tempTable = typeTable;
		} else {
			tempTable = patternTypeTable;
		}
		return tempTable;
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class ComboBoxRenderer extends DefaultListCellRenderer {
		int index = 0;

		public ComboBoxRenderer() {
			super();
			setOpaque(false);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			this.index = index;
			if (isSelected) {
				setOpaque(true);
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setOpaque(false);
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			if (((String) value).indexOf("TypePatterns") >= 0) {
				setText(patterns);
				setIcon(patternIcon);
			} else {
				setText(types);
				setIcon(typeIcon);
			}
			return this;
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class BuildTypesTableModel extends DefaultTableModel {
		Class fTypes[];
		Vector fCols;
		Vector origianlRows = null;
		int sortColumn = 0;
		int sortDirection = 0;

		public BuildTypesTableModel(Class types[], Vector cols) {
			super();
			fTypes = types;
			fCols = cols;
			addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					myTableChanged(e);
				}
			});
		}

		public int getSortColumn() {
			return sortColumn;
		}

		public boolean isAscending() {
			if (sortDirection == 0)
				return true;
			return false;
		}

		public boolean isDescending() {
			if (sortDirection == 1)
				return true;
			return false;
		}

		/**
		 * Flips the direction on every call, whatever the column; a new model starts at 0, so the
		 * first header click sorts descending and the next ascending.
		 */
		public void sortTable(int iColumn) {
			boolean ascending = true;
			boolean natural = false;
			sortColumn = iColumn;

			if (sortDirection == 0) {
				sortDirection = 1;
				ascending = false;
			} else if (sortDirection == 1) {
				sortDirection = 0;
			}

			sortColumn(iColumn, ascending);
			// Sorting the data vector in place fires no model event, so the dialog is repainted to
			// show the new order.
			BuildCategoriesDialog.this.repaint();
		}

		public String getColumnName(int col) {
			return (String) fCols.get(col);
		}

		public int getColumnCount() {
			return fCols.size();
		}

		public Class getColumnClass(int c) {
			return fTypes[c];
		}

		/**
		 * Only the checkbox column can be edited, so user edits can change nothing but the
		 * selection.
		 */
		public boolean isCellEditable(int row, int column) {
			if (column == 0)
				return true;
			return false;
		}

		/**
		 * Sorts the model's row vectors in place, using a comparator that compares the cells of
		 * one column.
		 */
		public void sortColumn(int colIndex, boolean ascending) {
			Vector data = getDataVector();
			Collections.sort(data, new ColumnSorter(colIndex, ascending, getColumnCount()));
		}

		@Copyright("\r\n\r\n"
				+ "Licensed Materials - Property of Example Corp\r\n\r\n"
				+ "Example Products: Text Analytics\r\n\r\n"
				+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
				+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
				+ "Schedule Contract with Example Corp.\r\n\r\n")
		public class ColumnSorter implements Comparator {
			int colIndex;
			boolean ascending;
			int totalColumns;

			ColumnSorter(int colIndex, boolean ascending, int totalColumns) {
				this.colIndex = colIndex;
				this.ascending = ascending;
				this.totalColumns = totalColumns;
			}

			public int compare(Object left, Object right) {
				Vector v1 = (Vector) left;
				Vector v2 = (Vector) right;
				Object one = v1.get(colIndex);
				Object two = v2.get(colIndex);
				Object o1 = null, o2 = null;

				if (one instanceof PatternList) {
					if (colIndex == 0) {
						o1 = new Boolean(((PatternList) one).isSelected());
						o2 = new Boolean(((PatternList) two).isSelected());
					} else {
						// remove the bracket
						o1 = ((PatternList) one).getType(colIndex - 1).substring(1);
						o2 = ((PatternList) two).getType(colIndex - 1).substring(1);
					}
				} else if (one instanceof TypeList) {
					if (colIndex == 0) {
						o1 = new Boolean(((TypeList) one).isSelected());
						o2 = new Boolean(((TypeList) two).isSelected());
					} else if (colIndex == 1) {
						// remove the bracket
						o1 = ((TypeList) one).getType().substring(1);
						o2 = ((TypeList) two).getType().substring(1);
					}
				} else if (one instanceof Boolean) {
					o1 = one;
					o2 = two;
				}
				if (o1 != null && o2 != null) {
					if (ascending)
						return o1.toString().compareTo(o2.toString());
					return o2.toString().compareTo(o1.toString());
				}
				return 0;
			}
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class ColorRenderer extends DefaultTableCellRenderer {

		private ImageIcon[] sortIcons = new ImageIcon[3];

		public ColorRenderer() {
			super();
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (value instanceof TypeList) {
				TypeList typeList = (TypeList) value;
				if (BuildCategoriesDialog.this.isDisableTypeColors()) {
					this.setForeground(SystemColor.textText);
				} else {
					setForeground(typeList.getColor1());
				}
				setText(typeList.getType());
			} else if (value instanceof PatternList) {
				PatternList patternList = (PatternList) value;
				if (patternList.getType(column - 1).equalsIgnoreCase("<>")) {
					this.setForeground(SystemColor.textText);
				} else if (BuildCategoriesDialog.this.isDisableTypeColors()) {
					this.setForeground(SystemColor.textText);
				} else {
					setForeground(patternList.getColor(column - 1));
				}
				setText(patternList.getType(column - 1));

			} else {
				this.setForeground(SystemColor.textText);
				setText((String) value);
			}

			return this;
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class TypeTable extends AccessibleTable {

		ColorRenderer colorRenderer = new ColorRenderer();
		JTablePopupMenu popupMenu = new JTablePopupMenu();
		int sortDirection = 0;
		int sortColumn = 0;

		/**
		 * Constructor
		 * 
		 * @param applicationID
		 */
		public TypeTable(int applicationID) {
			super();
			this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			this.setCellSelectionEnabled(false);
			this.setRowSelectionAllowed(true);
			this.getTableHeader().setReorderingAllowed(false);
			this.getTableHeader().setDefaultRenderer(new MySortColumnRenderer());
			this.getTableHeader().addMouseListener(new MyMouseListener());
		}

		public int getSortDirection() {
			return sortDirection;
		}

		public int getSortColumn() {
			return sortColumn;
		}

		protected int getDefaultSortColumn() {
			return 0;
		}

		protected void initColRenderers() {

		}

		/**
		 * Column 0 keeps JTable's default renderer for Boolean, which is the checkbox.
		 */
		public TableCellRenderer getCellRenderer(int row, int column) {
			if (column != 0) {
				return colorRenderer;
			} else {
				return super.getCellRenderer(row, column);
			}
		}

		protected void processMouseEvent(MouseEvent e) {
			if (e.isPopupTrigger())
				popupMenu(e);
			super.processMouseEvent(e);
		}

		protected void processKeyEvent(KeyEvent e) {
			if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A) {
				BuildCategoriesDialog.this.doSelectAll();
			} else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_N) {
				BuildCategoriesDialog.this.doSelectNone();
			} else if (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_F10) {
				// Shift+F10 is consumed before it reaches the standard key handling, and the menu
				// opens at a position computed for the keyboard.
				e.consume();
				popupMenu(null);
			}
			super.processKeyEvent(e);
		}

		/**
		 * A null event means the keyboard opened the menu, so TableUtilities supplies the
		 * location; otherwise the menu opens at the mouse point.
		 */
		private void popupMenu(MouseEvent evt) {
			if (evt == null) {
				Point p = TableUtilities.getPopupDisplayLocation(this);
				popupMenu.show(this, p.x, p.y);
			} else {
				popupMenu.show(this, evt.getX(), evt.getY());
			}
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class DescriptorsColumnRenderer extends AbstractTypedSortColumnRenderer {

		public DescriptorsColumnRenderer() {
			super(false);
		}

		public Icon getColumnIcon(JTable table, int colIndex) {
			return null;
		}

		public TableModel getTablemodel() {
			return null;
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class JTablePopupMenu extends JPopupMenu {

		MyPopupMenuAction popupAction = new MyPopupMenuAction();

		public JTablePopupMenu() {
			super();
			initComponents();
		}

		private void initComponents() {
			JMenuItem selectAll = createMenuItem("BuildCategoriesContextMenu.SelectAll");
			JMenuItem selectNone = createMenuItem("BuildCategoriesContextMenu.SelectNone");
			this.add(selectAll);
			this.add(selectNone);
		}

		private JMenuItem createMenuItem(String cmd) {
			JMenuItem menuItem = new JMenuItem(UILocale.getLabel(cmd));
			KeyStroke accelerator = UILocale.getShortcut(cmd);
			if (accelerator != null)
				menuItem.setAccelerator(accelerator);
			Integer accessKey = UILocale.getAccessKey(cmd);
			if (accessKey != null)
				menuItem.setMnemonic(accessKey.intValue());
			menuItem.setActionCommand(cmd);
			menuItem.addActionListener(popupAction);
			return menuItem;
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class MyPopupMenuAction implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			String cmd = e.getActionCommand();
			if (cmd.equalsIgnoreCase("BuildCategoriesContextMenu.SelectAll")) {
				BuildCategoriesDialog.this.doSelectAll();
			} else if (cmd.equalsIgnoreCase("BuildCategoriesContextMenu.SelectNone")) {
				BuildCategoriesDialog.this.doSelectNone();
			}
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class ComboActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			checkSelectedItemInJtable();
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class ButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();
			if (cmd.equalsIgnoreCase("BuildCategoriesDialog.UseConcept")) {
				automaticLabel.setEnabled(false);
				automaticComboBox.setEnabled(false);
				if (patternTypeTable != null && patternsTableModel != null) {
					populateTypeTableWithTypePatterns();
					patternTypeTable.setModel(patternsTableModel);
				}
				adv1.setEnabled(false);
				adv2.setEnabled(true);
			} else if (cmd.equalsIgnoreCase("BuildCategoriesDialog.UseLinguistic")) {
				if (patternTypeTable != null && patternsTableModel != null) {
					populateTypeTableWithTypePatterns();
					patternTypeTable.setModel(patternsTableModel);
				}
				if (typeComboBox.getSelectedIndex() == 0 && linguisticSpec.getPatternList().size() > 0) {
					automaticLabel.setEnabled(true);
					automaticComboBox.setEnabled(true);
				}
				adv1.setEnabled(true);
				adv2.setEnabled(false);
			} else if (cmd.equalsIgnoreCase("BuildCategoriesDialog.AdvancedSettings1")) {
				doAdvancedSettingLinguistic();
			} else if (cmd.equalsIgnoreCase("BuildCategoriesDialog.AdvancedSettings2")) {
				doAdvancedSettingFrequency();
			} else if (cmd.equalsIgnoreCase("BuildCategoriesDialog.BuildCategories")) {
				doBuildCategories();
			} else if (cmd.equalsIgnoreCase("Ok")) {
				doOk();
			} else if (cmd.equalsIgnoreCase("Cancel")) {
				doCancel();
			} else if (cmd.equalsIgnoreCase("Help")) {
				doHelp();
			}
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class MySortColumnRenderer extends DefaultTableCellRenderer {

		public final Icon downIcon;
		public final Icon upIcon;
		public final Icon barIcon;

		public MySortColumnRenderer() {
			super();
			final int fontSize = this.getFont().getSize() - 3;
			// sort icon directions: 2 down, 0 up, 1 bar
			this.downIcon = new SortIcon(fontSize, 2);
			this.upIcon = new SortIcon(fontSize, 0);
			this.barIcon = new SortIcon(fontSize, 1);
			this.setHorizontalAlignment(CENTER);
			this.setHorizontalTextPosition(LEADING);
			this.setOpaque(false);
			this.setIcon(null);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			this.setText(value == null ? "" : value.toString());

			Icon icon = getSortIcon(table, column);
			setIcon(icon);

			AccessibilityHelper.setAccessibleText(this, value);

			return this;
		}

		protected Icon getSortIcon(JTable table, int column) {
			TableModel model = table.getModel();
			Icon icon = null;
			if (model instanceof BuildTypesTableModel) {
				BuildTypesTableModel sorter = (BuildTypesTableModel) model;
				// The header passes a view column index, so it is converted to the model index
				// before comparing with the sort column.
				if (table.convertColumnIndexToModel(column) == sorter.getSortColumn()) {
					if (sorter.isAscending())
						icon = this.upIcon;
					else if (sorter.isDescending())
						icon = this.downIcon;
					else
						icon = this.barIcon;
				}
			}
			return icon;
		}
	}

	@Copyright("\r\n\r\n"
			+ "Licensed Materials - Property of Example Corp\r\n\r\n"
			+ "Example Products: Text Analytics\r\n\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	class MyMouseListener extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {

			JTableHeader tableHeader = (JTableHeader) e.getComponent();

			Point point = e.getPoint();
			int iHeader = tableHeader.columnAtPoint(point);

			TypeTable tempTable = BuildCategoriesDialog.this.getActiveTable();
			((BuildTypesTableModel) tempTable.getModel()).sortTable(iHeader);
		}
	}
}
