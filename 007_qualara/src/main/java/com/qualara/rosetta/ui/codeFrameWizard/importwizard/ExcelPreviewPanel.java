/*
 * A wizard page that previews a spreadsheet as a colour-coded table, next to settings for the
 * first data row and whether categories carry codes, a colour legend and a read-only error list.
 * Changing either setting makes the wizard's parser re-parse, refreshes the navigation buttons,
 * and then calls update. update rebuilds the table from the parser's data and cell types, chooses
 * a row to select, shows the parser's error text, and dims the legend entries that do not apply.
 * It finishes by updating the wizard's tree preview panel. The parser is owned by the wizard, and
 * this panel only reads it.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * gui part for the predefined categories import
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class ExcelPreviewPanel extends JPanel {

	PredefinedCategoriesImport wizard;
	int applicationID;

	/* ui elements */
	private JPanel tableOrInfo;
	private ExcelPreviewTable table;
	private JTextArea status;
	private JScrollPane statusScrollPane;
	private JPanel legend;
	private JSpinner lineSpinner;
	private JCheckBox codeCheckbox;
	JLabel headerLabel, codeLabel, levelLabel, categoryLabel, annotationLabel, keywordLabel, errorLabel;
	JPanel headerBox, codeBox, levelBox, categoryBox, annotationBox, keywordBox, errorBox;
	
	CellType[][] types;

	/* variables for aligning Swing components */
	static double PREFERRED = TableLayout.PREFERRED, FILL = TableLayout.FILL;

	/**
	 * Title in row 1, welcome text in row 3, and the main content in the FILL row 5, with a
	 * 20-pixel bottom margin.
	 */
	private static double[][] panelSize = { { 10.0, FILL, 10.0 },
			{ 10.0, PREFERRED, 10.0, PREFERRED, 10.0, FILL, 20.0 } };

	private static double[][] settingsSize = { { 5.0, PREFERRED, 5.0 },
			{ 5.0, PREFERRED, 10.0, PREFERRED, 10.0 } };


	/**
	 * Coloured boxes go in column 1 and their labels in column 3; the seven entries use the odd
	 * rows 1 to 13.
	 */
	private static double[][] legendSize = {
			{ 10.0, PREFERRED, 10.0, PREFERRED },
			{ 10.0,  PREFERRED, 10.0,
				PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED,
				10.0, PREFERRED, 10.0, PREFERRED} };

	public ExcelPreviewPanel(PredefinedCategoriesImport wizard, int applicationID) {
		super( new TableLayout(panelSize) );
		this.wizard = wizard;
		this.applicationID = applicationID;

		// Title and welcome text
		JLabel title = new JLabel( UILocale.getLabel("PredefinedCategoriesImport.ExcelPreviewPanelHeader") );
		JLabel welcome = new JLabel( UILocale.getLabel("PredefinedCategoriesImport.ExcelPreviewPanelWelcome") );
		Font font = title.getFont();
		title.setFont( new Font( font.getName(), Font.BOLD, font.getSize() + 2 ) );
		add ( title, "1,1" );
		add( welcome, "1,3" );
		// Panel with the table
		tableOrInfo = new JPanel(new BorderLayout());
		// With null data the table's constructor returns early and builds no JTable, so hasData
		// stays false until update supplies the parser's data.
		table = new ExcelPreviewTable(null, null, 0,0, applicationID);
		
		tableOrInfo.add(table, BorderLayout.CENTER);

		// Very right panel, with the settings and the legend
		legend = new JPanel(new TableLayout(legendSize));
		legend.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("PredefinedCategoriesImport.LegendBorder")));
		// Settings panel
		SpinnerNumberModel spinnerModel = new SpinnerNumberModel(1, 1, 1000, 1);
		lineSpinner = new JSpinner(spinnerModel);
		codeCheckbox = new JCheckBox(UILocale.getLabel("PredefinedCategoriesImport.CategoriesHaveCodesCheckbox"));
		codeCheckbox.setFocusPainted(false);
		//      Settings and legend have to be in their own panel
		double [][] sidePanelSize = { {FILL}, {PREFERRED, 10.0, FILL}};
		JPanel sidePanel = new JPanel (new TableLayout(sidePanelSize));
		JPanel settings = new JPanel( new TableLayout( settingsSize ) );
		settings.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("PredefinedCategoriesImport.SettingsBorder")));
		JLabel spinnerLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.StartAtRowSpinnerLabel"));
		double[][] spinnerSize = { {PREFERRED, 10.0, PREFERRED }, {PREFERRED} };
		JPanel spinnerPanel = new JPanel(new TableLayout( spinnerSize) );
		spinnerPanel.add(spinnerLabel, "0,0");
		spinnerPanel.add(lineSpinner, "2,0");
		settings.add( spinnerPanel, "1,1") ;
		settings.add( codeCheckbox , "1,3" );
		//        Add settings and legend
		sidePanel.add(settings, "0,0");
		sidePanel.add(legend, "0,2");

		// Assemble
		status = new JTextArea();
		statusScrollPane = new JScrollPane(status);
		statusScrollPane.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("PredefinedCategoriesImport.ErrorsTitledBorder")));
		status.setEditable(false);
		// The read-only error area takes the panel's background so that it does not look editable.
		status.setBackground(this.getBackground());
		// container1 puts the table-and-errors column (FILL) to the left of the side panel;
		// container2 stacks the table (FILL) above the error list.
		JPanel container1 = new JPanel(new TableLayout( 
				new double[][]{ {FILL, 10.0, PREFERRED},
						{ FILL }} ) );
		JPanel container2 = new JPanel(new TableLayout(
				new double[][]{{ FILL }, {FILL, 10.0, PREFERRED }} ));
		add( container1, "1,5" );
		container1.add(container2, "0,0");
		container2.add(tableOrInfo, "0,0");
		container1.add(sidePanel, "2,0");
		container2.add(statusScrollPane, "0,2");
		headerLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.HeaderLegend"));
		codeLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.CodeLegend"));
		levelLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.LevelLegend"));
		categoryLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.CategoryLegend"));
		annotationLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.AnnotationLegend"));
		keywordLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.KeywordLegend"));
		errorLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.ErrorLegend"));
		// Legend colours are read once here, so a later change to the preferences does not
		// recolour these boxes.
		UIPreferences uiPrefs = BasicApplication.getUIPreferences();
		headerBox = createBox(CellType.HEADER.getColor(uiPrefs) );
		codeBox = createBox(CellType.CODE.getColor(uiPrefs));
		levelBox = createBox(CellType.LEVEL.getColor(uiPrefs));
		categoryBox = createBox(CellType.CATEGORY.getColor(uiPrefs));
		annotationBox = createBox(CellType.ANNOTATION.getColor(uiPrefs));
		keywordBox = createBox(CellType.KEYWORD.getColor(uiPrefs));
		errorBox = createBox(CellType.ERROR.getColor(uiPrefs));

		legend.add(headerBox,"1,1,C,C");
		legend.add(headerLabel,"3,1");
		legend.add(levelBox,"1,3,C,C");
		legend.add(levelLabel,"3,3");
		legend.add(codeBox,"1,5,C,C");
		legend.add(codeLabel,"3,5");
		legend.add(categoryBox,"1,7,C,C");
		legend.add(categoryLabel,"3,7");
		legend.add(annotationBox,"1,9,C,C");
		legend.add(annotationLabel,"3,9");
		legend.add(keywordBox,"1,11,C,C");
		legend.add(keywordLabel,"3,11");
		legend.add(errorBox,"1,13,C,C");
		legend.add(errorLabel,"3,13");

		// Parsing must happen first so that the navigation buttons and update both see the new
		// result; setHeaderRows also triggers this listener when the value changes.
		lineSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				PredefinedCategoriesImport wizard = getWizard();
				wizard.getParser().parse();
				wizard.enableNavigationButtons();
				update();
			}
		});
		// An ItemListener fires on both checking and unchecking, and also when setCode changes the
		// state, so every change causes a re-parse.
		codeCheckbox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				PredefinedCategoriesImport wizard = getWizard();
				wizard.getParser().parse();
				wizard.enableNavigationButtons();
				update();
			}
		});


	}

	/**
	 * Some eye candy: create a small box with a given color
	 */
	public static JPanel createBox(Color color)
	{
		JPanel box = new JPanel();
		// An 18-by-18 swatch with a 2-pixel dark border; enableBox changes only the border.
		int size=18;
		box.setPreferredSize(new Dimension(size, size));
		box.setBackground(color);
		box.setBorder(new LineBorder(Color.darkGray,2));
		box.setOpaque(true);
		return box;
	}

	public static void enableBox(JPanel box, boolean enable)
	{
		// A disabled entry keeps its fill colour and gets a light grey border.
		box.setBorder(new LineBorder(enable ? Color.darkGray : Color.lightGray, 2));
	}

	public boolean hasData()
	{
		// True as soon as the table holds a non-null array, even when that array has no rows.
		return table.getData() != null;
	}

	public String[][] getData()
	{
		return table.getData();
	}

	public int getHeaderRows()
	{
		// The spinner model was built from ints, so its value is an Integer that unboxes here.
		return (Integer)lineSpinner.getModel().getValue();
	}

	public void setHeaderRows(int rows)
	{
		lineSpinner.getModel().setValue(rows);
	}

	public boolean hasCode()
	{
		return codeCheckbox.isSelected();
	}

	public void setCode(boolean hasCode)
	{
		codeCheckbox.setSelected(hasCode);
	}

	/**
	 * Helper method for setters and getters
	 */
	private PredefinedCategoriesImport getWizard()
	{
		return wizard;
	}

	/**
	 * Panel with the Excel preview has been selected. Update the table with the one from the parser.
	 */
	public void update() {
		SpreadSheetParser parser = getWizard().getParser();
		// Remove the current table
		tableOrInfo.remove(table);
		// Create a new table and add it to the panel
		table = new ExcelPreviewTable(parser.getData(), parser.getTypes(),0, 0, applicationID);
		// Select the row of the first error, or else the last header row
		int firstErrorRow = parser.getFirstErrorInRow();
		int headerRows = getHeaderRows();
		// -1 means no error. For example, with no errors and headerRows 3 the selection is row
		// index 1; with headerRows 1 it is -1, which the clamp below raises to 0; with an error
		// reported at 5 it is index 4.
		int select = firstErrorRow == -1 ? headerRows - 2 : firstErrorRow - 1;
		// This is the last valid row index, so a selection past the end, such as 3 in a 3-row
		// table, becomes 2.
		int numRows = table.getNumberRows()-1;
		table.changeSelection( Math.max(0, Math.min( select, numRows)), 0, false, false) ;
		// Without a constraint, the table goes to the CENTER of the BorderLayout, where the old
		// one was.
		tableOrInfo.add(table);
		// Show the parser errors
		status.setRows(3);
		// Each call replaces the text of the previous parse.
		status.setText(parser.getErrorText());
		// Moving the caret to the start keeps the scroll pane showing the first error instead of
		// the end of the text.
		status.setCaretPosition(0);
		// Enable/disable the labels
		boolean headerEnabled = headerRows != 1;
		// The level legend depends on the format chosen on the wizard's format page.
		boolean levelEnabled = getWizard().getFormatSelectPanel().isEmbedded();
		boolean codeEnabled = hasCode();
		boolean annotationEnabled = parser.hasAnnotations();
		boolean keywordEnabled = parser.hasKeywords();
		boolean errorEnabled = parser.getErrorNumber() > 0;
		headerLabel.setEnabled(headerEnabled);
		enableBox(headerBox, headerEnabled);
		levelLabel.setEnabled(levelEnabled);
		enableBox(levelBox, levelEnabled);
		codeLabel.setEnabled(codeEnabled);
		enableBox(codeBox, codeEnabled);
		annotationLabel.setEnabled(annotationEnabled);
		enableBox(annotationBox, annotationEnabled);
		keywordLabel.setEnabled(keywordEnabled);
		enableBox(keywordBox, keywordEnabled);
		errorLabel.setEnabled(errorEnabled);
		enableBox(errorBox, errorEnabled);

		// validate lays out the newly added table so that it appears without a further resize.
		validate();
		// The tree preview is refreshed last, after this panel's table and legend.
		getWizard().getTreePreviewPanel().update();
	}
}
