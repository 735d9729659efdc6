/*
 * A Swing wizard page for importing predefined categories. It shows a preview tree and a read-only
 * status box on the left, and option panels for existing categories and descriptors on the right.
 * update() refills the status box and the keyword checkbox from the wizard's parser, format page
 * and preview page. enableGenerateNewDescriptorsControls() sets which descriptor controls are
 * enabled, based on the session's extraction state and the row count of a table in the
 * application's main frame. The package-private boolean methods let the wizard read the user's
 * choices.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.codeFrameWizard.treetable.CodeFrameWizardTreeModel;
import com.qualara.rosetta.ui.codeFrameWizard.treetable.CodeFrameWizardTreeTablePanel;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TreePreviewPanel extends JPanel implements ActionListener
{
	/**
	 * The owning wizard; update() reaches the parser, the format select panel and the Excel
	 * preview panel through it.
	 */
	PredefinedCategoriesImport	wizard;

	private CodeFrameWizardTreeTablePanel	treePane;
	private JTextArea	status;

	/**
	 * Key used to look up the session and the main window frame when deciding which descriptor
	 * controls can be enabled.
	 */
	private int	applicationID;
	private JPanel	controls;

	// existing categories
	private JRadioButton replaceExistingCategories;
	private JRadioButton addExistingCategories;
	
	private JLabel duplicatesLabel;
	/**
	 * Enabled only while the "add to existing" radio button is selected; see actionPerformed.
	 */
	private JComboBox duplicatesComboBox;
	
	/**
	 * Order matters: mergeDuplicates() treats index 0 as merge, so the merge label must stay
	 * first.
	 */
	private String [] duplicatesOptions = {UILocale.getLabel("PredefinedCategoriesImport.duplicateNamesMerge"), UILocale.getLabel("PredefinedCategoriesImport.duplicateNamesDoNotImport") };

	private JLabel generateDescriptorsAs;
	private JRadioButton generateAsConcepts;
	private JRadioButton generateAsPatterns;

	// Descriptor options
	JPanel extendPanel;
	private JCheckBox importKeywords;
	JCheckBox generateNewDescriptorsCheckbox;
	JLabel generateFromLabel;
	JLabel generateAsLabel;
	
	/**
	 * Holds three options, each read by index: 0 is category name, 1 is annotation, 2 is both; the
	 * generateFrom methods decode these indexes.
	 */
	JComboBox extendComboBox;

	private static double FILL = TableLayout.FILL;
	private static double PREFERRED = TableLayout.PREFERRED;

	/**
	 * Outer grid: 10 px side margins around one fill column; the title goes in row 1, the welcome
	 * text in row 3, and the main content in fill row 5, with a 20 px bottom margin.
	 */
	private static double panelSize[][] = { 
		{ 10d, FILL, 10d },
		{ 10d, PREFERRED, 10d, PREFERRED, 10d, FILL, 20d } };
	
	/**
	 * Rows 1, 3 and 5 hold the replace button, the add button and the duplicates row, with 10 px
	 * gaps between them.
	 */
	private static double existingCategorySize [][] = {
		{5d, PREFERRED, 10d},
		{5d, PREFERRED, 10d, PREFERRED, 10d, PREFERRED, 10d}};
	
	/**
	 * Column 0 is a 17 px indent before the duplicates label in column 1 and the combo box in
	 * column 3.
	 */
	private static double comboBoxLayoutSize[][] = {
		{17d, PREFERRED, 5d, PREFERRED},
		{PREFERRED}
	};

	/*************************************************************************************************
	 * Constructors
	 ************************************************************************************************/
	public TreePreviewPanel(PredefinedCategoriesImport wizard, int applicationID)
	{
		// All constraint strings such as "1,3" below are column,row indexes into panelSize.
		super(new TableLayout(panelSize));

		this.wizard = wizard;

		this.applicationID = applicationID;

		final JLabel title = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.TreePreviewPanelHeader"));
		final JLabel welcome = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.TreePreviewPanelWelcome"));

		Font font = title.getFont();
		title.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2));

		add(title, "1,1");
		add(welcome, "1,3");

		/* ---- Tree panel ---- */
		treePane = new CodeFrameWizardTreeTablePanel(0);

		double controlsPaneSize[][] = { { PREFERRED }, { PREFERRED, 10d, FILL } };

		controls = new JPanel(new TableLayout(controlsPaneSize));

		/* ---- Status box ---- */
		status = new JTextArea();
		// Three rows, matching the three lines update() writes.
		status.setRows(3);
		status.setEditable(false);
		// The panel's background colour makes the non-editable text area read like a label.
		status.setBackground(getBackground());
		status.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("PredefinedCategoriesImport.InfoTitledBorder")));
		
		/* ---- Existing Categories ---- */
		JPanel existingCategories = new JPanel(new TableLayout(existingCategorySize));
		existingCategories.setBorder(BorderFactory.createTitledBorder(
				UILocale.getLabel("PredefinedCategoriesImport.ExistingCategoriesBorder")));
		
		// Replace is the default, so the duplicate controls start disabled to match.
		replaceExistingCategories = new JRadioButton(UILocale.getLabel("PredefinedCategoriesImport.ReplaceAllExistingCategoriesButton"), true);
		addExistingCategories = new JRadioButton(UILocale.getLabel("PredefinedCategoriesImport.AddToExistingCategoriesButton"));
		
		JPanel duplicatesComboBoxContainer = new JPanel(new TableLayout(comboBoxLayoutSize));
		duplicatesLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.duplicateNamesLabel"));
		duplicatesComboBox = new JComboBox(duplicatesOptions);
		duplicatesLabel.setEnabled(false);
		duplicatesComboBox.setEnabled(false);
		duplicatesComboBoxContainer.add(duplicatesLabel, "1,0");
		duplicatesComboBoxContainer.add(duplicatesComboBox, "3,0");
		
		ButtonGroup group = new ButtonGroup();
		group.add(replaceExistingCategories);
		group.add(addExistingCategories);
		
		// Both radio buttons share this panel's actionPerformed, which enables or disables the
		// duplicate controls.
		replaceExistingCategories.addActionListener(this);
		addExistingCategories.addActionListener(this);
		
		existingCategories.add(replaceExistingCategories, "1,1,L,C");
		existingCategories.add(addExistingCategories, "1,3,L,C");
		existingCategories.add(duplicatesComboBoxContainer, "1,5,L,C");

		controls.add(existingCategories, "0,0");
		
		/* ---- Descriptors ---- */
		double descriptorPaneSize [][] = 
		{
			{5d, PREFERRED, 10d},
			{5d, PREFERRED, 10d, PREFERRED, 10d, PREFERRED}
		};
		JPanel descriptors = new JPanel(new TableLayout(descriptorPaneSize));
		descriptors.setBorder(BorderFactory.createTitledBorder(
				UILocale.getLabel("PredefinedCategoriesImport.DescriptorsBorder")));
	
		importKeywords = new JCheckBox(UILocale.getLabel("PredefinedCategoriesImport.ImportKeywordsAsDescriptorsButton"));
		generateNewDescriptorsCheckbox = new JCheckBox(UILocale.getLabel("PredefinedCategoriesImport.GenerateNewDescriptorsFromButton"));
		
		descriptors.add(importKeywords, "1,1,L,C");
		descriptors.add(generateNewDescriptorsCheckbox, "1,3,L,C");
		
		// Column 0 is an 18 px indent so the generate-from and generate-as rows sit inside the
		// descriptors panel.
		double extendPaneSize [][] = {{18d,PREFERRED,5d, PREFERRED}, {5d, PREFERRED, 10d, PREFERRED, 10d, PREFERRED}};
		
		extendPanel = new JPanel(new TableLayout(extendPaneSize));
		
		descriptors.add(extendPanel, "1,5,L,C");
		
		generateDescriptorsAs = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.GenerateNewDescriptorsAsLabel"));
		generateAsConcepts = new JRadioButton(UILocale.getLabel("PredefinedCategoriesImport.ConceptsButton"), true);
		generateAsPatterns = new JRadioButton(UILocale.getLabel("PredefinedCategoriesImport.PatternsButton"));
		
		ButtonGroup generateAsGroup = new ButtonGroup();
		generateAsGroup.add(generateAsConcepts);
		generateAsGroup.add(generateAsPatterns);
		
		generateFromLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.GenerateFromLabel"));
		extendPanel.add(generateFromLabel, "1,1,L,C");
		
		String [] options =
		{
			UILocale.getLabel("PredefinedCategoriesImport.TextInCategoryNameOption"),
			UILocale.getLabel("PredefinedCategoriesImport.TextInAnnotationOption"),
			UILocale.getLabel("PredefinedCategoriesImport.TextInBothOption")
		};
		
		extendComboBox = new JComboBox(options);
		
		extendPanel.add(extendComboBox, "3,1,L,C");
		
		generateAsLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.GenerateAsLabel"));
		
		extendPanel.add(generateAsLabel, "1,3,L,C");
		// The concepts and patterns buttons stack in column 3, in rows 3 and 5, beneath the
		// "generate as" label.
		extendPanel.add(generateAsConcepts, "3,3,L,C");
		extendPanel.add(generateAsPatterns, "3,5,L,C");
		
		controls.add(descriptors, "0,2");
		
		/* ---- Assemble Panels ---- */
		JPanel container1 = new JPanel(new TableLayout(new double[][] { { FILL, 10d, PREFERRED }, { FILL } }));
		JPanel container2 = new JPanel(new TableLayout(new double[][] { { FILL }, { FILL, 10d, PREFERRED } }));

		add(container1, "1,5");
		container1.add(container2, "0,0");
		container2.add(treePane, "0,0");
		container1.add(controls, "2,0");
		container2.add(status, "0,2");

		// Sets the initial enabled state before the listener exists; after that it runs again on
		// every click of the checkbox.
		enableGenerateNewDescriptorsControls();

		generateNewDescriptorsCheckbox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableGenerateNewDescriptorsControls();
			}
		});
	}
	
	/**
	 * The checkbox itself is disabled when the session needs extraction. Its current selection
	 * then enables or disables the label, the combo box and the concepts button. The patterns
	 * button also requires at least one row in the main frame's table.
	 */
	void enableGenerateNewDescriptorsControls()
	{
		// can we extend current answers?
		Session session = BasicApplication.getSession(applicationID);
		boolean isExtractionNeeded = session.getExtractionManager().isExtractionNeeded();
		generateNewDescriptorsCheckbox.setEnabled(!isExtractionNeeded);
		
		boolean extend = generateNewDescriptorsCheckbox.isSelected();
		generateFromLabel.setEnabled(extend);
		generateAsLabel.setEnabled(extend);
		extendComboBox.setEnabled(extend);
		generateAsConcepts.setEnabled(extend);
		
		// can we add pattern based descriptors? do we have any patterns?
		int rows = ((MainWindowFrame)UIApp.getFrame(applicationID)).getTLAPanel().getTLATablePanel().getTlaTable().getRowCount();
		// With 0 rows this is false, so the patterns button stays disabled even when the checkbox
		// is ticked.
		boolean isTLA = rows == 0 ? false : true;
		generateAsPatterns.setEnabled(isTLA && extend);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Only the two radio buttons register this listener. A click on add enables the duplicate
		// controls, and a click on replace disables them again.
		boolean addingCategories = (e.getSource() == addExistingCategories);
		
		duplicatesComboBox.setEnabled(addingCategories);
		duplicatesLabel.setEnabled(addingCategories);
	}

	/*************************************************************************************************
	 * Getters
	 ************************************************************************************************/
	public CodeFrameWizardTreeModel getTreeModel()
	{
		// Exposes the model behind the preview tree table so the wizard can fill and read the
		// category tree.
		return treePane.getCodeFrameWizardTable().getCodeFrameWizardTableModel();
	}

	/*************************************************************************************************
	 * Other methods.
	 ************************************************************************************************/
	private PredefinedCategoriesImport getWizard()
	{
		return wizard;
	}

	public void update()
	{
		SpreadSheetParser parser = getWizard().getParser();

		StringBuilder statusText = new StringBuilder();

		// Index 0 on the format page means automatic detection. In that case the format, the
		// header row count and the codes flag come from the parser's autosettings; otherwise they
		// come from the format page and the Excel preview page.
		boolean isAuto = (wizard.getFormatSelectPanel().getSelection() == 0 ? true : false);

		String formatLabel = (isAuto ? "PredefinedCategoriesImport.InfoBox.FormatDetected"
				: "PredefinedCategoriesImport.InfoBox.FormatSelected");

		String format = FormatSelectPanel.getSelectionFormat(isAuto ? parser.getAutosettingFormat() : wizard
				.getFormatSelectPanel().getSelection());

		// The header row count is shown as the row where import starts.
		int rows = (isAuto ? parser.getAutosettingHeaderRows() : wizard.getExcelPreviewPanel().getHeaderRows());

		String haveCodes;
		if ((isAuto && parser.getAutosettingHasCode()) || (!isAuto && wizard.getExcelPreviewPanel().hasCode()))
			haveCodes = UILocale.getMessage("PredefinedCategoriesImport.InfoBox.Yes");
		else
			haveCodes = UILocale.getMessage("PredefinedCategoriesImport.InfoBox.No");

		// The first two lines end in a newline and the last does not, giving exactly three lines
		// for the three-row status box.
		statusText.append(UILocale.getMessage(formatLabel, format) + "\n");
		statusText.append(UILocale.getMessage("PredefinedCategoriesImport.InfoBox.StartImportAtRow", Integer.valueOf(rows)) + "\n");
		statusText.append(UILocale.getMessage("PredefinedCategoriesImport.InfoBox.FileContainsCodes", haveCodes));

		status.setText(statusText.toString());
		
		// Each call both enables and selects the keyword checkbox when the parser reports
		// keywords, and clears both when it does not, overwriting any earlier user choice.
		boolean hasKeywords = parser.hasKeywords();
		importKeywords.setEnabled(hasKeywords);
		importKeywords.setSelected(hasKeywords);

		// Re-lays out the panel after the status text and checkbox state change.
		validate();
	}

	/**
	 * return the selection state of the replace existing categories radio button
	 */
	boolean replaceExistingCategories()
	{
		return replaceExistingCategories.isSelected();
	}

	// get state of duplicates option from the combo box
	boolean mergeDuplicates()
	{
		// Index 0 is the merge option, following the order in duplicatesOptions; index 1 means do
		// not import duplicates.
		return duplicatesComboBox.getSelectedIndex() == 0;
	}
	
	/**
	 * True if we're supposed to add keywords as descriptors in the final category
	 */
	boolean importKeywords()
	{
		return importKeywords.isSelected();
	}

	/**
	 * Return true if the generate descriptors checkbox is selected
	 */
	boolean generateNewDescriptors()
	{
		return generateNewDescriptorsCheckbox.isSelected();
	}

	/**
	 * Return true if the "category names" option in the combo box is selected
	 */
	boolean generateFromCategoryNames()
	{
		int extendOptionsIndex = extendComboBox.getSelectedIndex();
		// Index 2 ("both") makes this and generateFromCategoryAnnotations() both true; index 1
		// makes this false.
		return extendOptionsIndex == 0 || extendOptionsIndex == 2;
	}

	/**
	 * Return true if the "category annotations" option in the combo box is selected
	 */
	boolean generateFromCategoryAnnotations()
	{
		int extendOptionsIndex = extendComboBox.getSelectedIndex();
		// Index 0 makes this false, while 1 or 2 make it true.
		return extendOptionsIndex == 1 || extendOptionsIndex == 2;
		
	}
	
	/**
	 * Return true if we want to generate new descriptors as concepts
	 */
	boolean generateAsConcepts()
	{
		// The concepts and patterns buttons share a ButtonGroup and concepts starts selected, so
		// false here means patterns was chosen.
		return generateAsConcepts.isSelected();
	}
}
