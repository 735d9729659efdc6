/*
 * Builds the Model Output settings for category builds on a panel passed in by the caller, using
 * TableLayout, and keeps every control in a field so the owning dialog can read the choices
 * through the getters. The constructor places the scoring-mode buttons, the descriptor options and
 * two checkboxes. It builds both scoring sub-panels up front but adds only the records panel,
 * which matches the preselected records button. Later clicks on either scoring button reach
 * actionPerformed, which calls handlerForScoringMode to swap the sub-panel in the shared cell,
 * while the extension combo box has its own listener.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This class is responsible for laying out the visible components in the "Model
 * Output" tab in the "Category Build dialog"
 * 
 * 
 * 
 */
@Copyright()
public class CategoriesModelOutputSettingsLayout implements ActionListener {
	/**
	 * Lays out the visible components in a panel.
	 * 
	 * @param buildModelOutputSettings
	 *            the panel to lay out
	 */
	public CategoriesModelOutputSettingsLayout(JPanel buildModelOutputSettings) {
		// Columns 0 and 6 have zero width and act as margins, so content uses indices 1 to 5;
		// column 5 is FILL and takes any width the preferred-size columns leave over.
		final double[] col = { 0, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.FILL, 0 };

		// Rows 0 and 7 are zero-height margins around six content rows: scoring mode, the
		// sub-panel, the two descriptor buttons and the two checkboxes.
		final double[] row = { 0, TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED, 0 };

		categoriesModelOutputSettingsLayout = new TableLayout(col, row);
		categoriesModelOutputSettingsLayout.setHGap(TABLE_LAYOUT_GAP);
		categoriesModelOutputSettingsLayout.setVGap(TABLE_LAYOUT_GAP);
		buildModelOutputSettings.setLayout(categoriesModelOutputSettingsLayout);
		// Kept so handlerForScoringMode can later remove and add sub-panels on this same panel.
		current = buildModelOutputSettings;

		final boolean bfixPunctuation = true;

		/******************************************************************************
		 ** SCoring Mode
		 ******************************************************************************/
		// The radio buttons which determine the scoring mode
		outputAsFields = new JRadioButton(
				UILocale.getLabel("buildnode.CategoriesAsFields"));
		// Both scoring buttons report to this object, and actionPerformed filters events by their
		// source.
		outputAsFields.addActionListener(this);
		outputAsRecords = new JRadioButton(
				UILocale.getLabel("buildnode.CategoriesAsRecords"));
		outputAsRecords.addActionListener(this);
		// Records mode is the start state, which is why only the records sub-panel is added below.
		outputAsRecords.setSelected(true);
		// Constraint strings are column,row for one cell or col1,row1,col2,row2 for a span, so
		// this label covers columns 1 and 2 of row 1.
		buildModelOutputSettings.add(new JLabel(UILocale
				.getLabel("buildnode.ScoringMode")), "1,1, 2,1");
		buildModelOutputSettings.add(outputAsFields, "3,1");
		buildModelOutputSettings.add(outputAsRecords, "4,1");

		// Both sub-panels are built now, so switching modes only moves existing components and
		// keeps whatever was typed into them.
		outputAsFieldsPanel = createOutputAsFieldsPanel();
		outputAsRecordsPanel = createOutputAsRecordsPanel();
		// Row 2 from column 2 to column 5 is the shared cell the handler swaps; the fields panel
		// stays unattached until fields mode is chosen.
		buildModelOutputSettings.add(outputAsRecordsPanel, "2,2, 5,2");

		/******************************************************************************
		 ** Excluded sub categories
		 ******************************************************************************/
		// The radio buttons which determine what is done with excluded sub
		// categories
		ignoreDescriptors = new JRadioButton(
				UILocale.getLabel("buildnode.IgnoreDescriptors"));
		rollUpDescriptors = new JRadioButton(
				UILocale.getLabel("buildnode.RollUpDescriptorsToParent"));
		// Ignore is preselected; the two buttons sit one above the other in column 3, rows 3 and
		// 4.
		ignoreDescriptors.setSelected(true);

		buildModelOutputSettings.add(new JLabel(UILocale
				.getLabel("buildnode.ExcludedSubCategories")), "1,3, 2,3");
		buildModelOutputSettings.add(ignoreDescriptors, "3,3");
		buildModelOutputSettings.add(rollUpDescriptors, "3,4");

		scoreOnlyLowestLevelCategory = new JCheckBox(
				UILocale.getLabel("buildnode.scoreOnlyLowestLevelCategory"));
		buildModelOutputSettings.add(scoreOnlyLowestLevelCategory, "1,5,4,5");

		fixPunctuation = new JCheckBox(
				UILocale.getLabel("buildnode.fixPunctuation"));
		if (bfixPunctuation) {
			buildModelOutputSettings.add(fixPunctuation, "1,6,4,6");
		}

	}

	/**
	 * Builds the panel shown in fields mode, a three by three content grid inside zero-size
	 * margins, and stores each control in a field, so each call replaces the components the
	 * getters return; the constructor calls it once.
	 */
	public JPanel createOutputAsFieldsPanel() {
		final double[][] size = {
				{ 0, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, 0 },
				{ 0, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, 0 } };

		JPanel rowPanel = null;
		TableLayout layout = new TableLayout(size);
		layout.setHGap(TABLE_LAYOUT_GAP);
		layout.setVGap(TABLE_LAYOUT_GAP);
		JPanel outputAsFieldsPanel = new JPanel(layout);
		outputAsFieldsPanel.setBorder(BorderFactory
				.createTitledBorder(UILocale
						.getLabel("buildnode.CategoriesAsFields")));

		// True and False Value input
		trueValue = new JTextField(6);
		falseValue = new JTextField(6);

		// Label - False
		falseValueLabel = new JLabel(UILocale
				.getLabel("buildnode.FalseValue"));

		// Add the label and the corresponding text field for False Value
		rowPanel = Utils.makeRowPanel(new JComponent[] { falseValueLabel,
				falseValue });
		trueValueLabel = new JLabel(UILocale
				.getLabel("buildnode.TrueValue"));
		outputAsFieldsPanel.add(trueValueLabel, "1, 1");
		outputAsFieldsPanel.add(trueValue, "2,1");
		// Cell 3,1 holds a row panel with the false label and field, so the true and false inputs
		// share one line.
		outputAsFieldsPanel.add(rowPanel, "3,1");

		// Index 0 is the fixed-string choice and index 1 the category-code choice;
		// handlerForFieldNameExtension relies on this order.
		String[] abc = {
				UILocale.getLabel("buildnode.UseFixedStringAsExtension"),
				UILocale.getLabel("buildnode.UseCategoryCodesAsExtension") };

		// Add the Extension Option ComboBox
		extensionComboBox = new JComboBox(abc);
		extensionComboBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						// Runs on every selection change so the extension field follows the chosen
						// option.
						handlerForFieldNameExtension();
					}
				});

		// Add the component for the name of the extension
		extension = new JTextField(6);
		extensionLabel = new JLabel(UILocale
				.getLabel("buildnode.FiledNameExtension"));

		// Add the label and the combo box for extension type
		outputAsFieldsPanel.add(extensionLabel, "1,2");
		outputAsFieldsPanel.add(extensionComboBox, "2,2");
		outputAsFieldsPanel.add(extension, "3,2");

		// Addition of the component that handles the position of the extension
		addAsSuffix = new JRadioButton(UILocale
				.getLabel("buildnode.Suffix"));
		addAsPrefix = new JRadioButton(UILocale
				.getLabel("buildnode.Prefix"));
		// rowPanel is reused here for a second row panel holding the suffix and prefix buttons.
		rowPanel = Utils
				.makeRowPanel(new JComponent[] { addAsSuffix, addAsPrefix });
		addAsLabel = new JLabel(UILocale
				.getLabel("buildnode.AddAs"));
		outputAsFieldsPanel.add(addAsLabel, "1,3");
		outputAsFieldsPanel.add(rowPanel, "2,3");

		return outputAsFieldsPanel;
	}

	/**
	 * Builds the panel shown in records mode, with two content columns and five content rows. The
	 * label spans both columns in row 1, while the three path buttons sit only in column 2, which
	 * indents them beneath it; each call replaces the stored components.
	 */
	public JPanel createOutputAsRecordsPanel() {
		final double[][] size = {
				{ 0, TableLayout.PREFERRED, TableLayout.PREFERRED, 0 },
				{ 0, TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, 0 }

		};

		JPanel rowPanel = null;
		TableLayout layout = new TableLayout(size);
		layout.setHGap(TABLE_LAYOUT_GAP);
		layout.setVGap(TABLE_LAYOUT_GAP);
		JPanel outputAsRecordsPanel = new JPanel(layout);
		outputAsRecordsPanel.setBorder(BorderFactory
				.createTitledBorder(UILocale
						.getLabel("buildnode.CategoriesAsRecords")));
		valuesForHCatsLabel = new JLabel(UILocale
				.getLabel("buildnode.ValuesForHCatsLabel"));
		fullCatPathButton = new JRadioButton(UILocale
				.getLabel("buildnode.FullCategoryPath"));
		abbreviatedCatPathButton = new JRadioButton(UILocale
				.getLabel("buildnode.AbbreviatedCategoryPath"));
		bottomLevelCategoryButton = new JRadioButton(UILocale
				.getLabel("buildnode.BottomLevelCategoryOnly"));
		categoryCodesLabel = new JLabel(UILocale
				.getLabel("buildnode.CategoryCodes"));

		String[] abc = {
				UILocale.getLabel("buildnode.CategoryCodesNotUsed"),
				UILocale.getLabel("buildnode.CategoryCodesPrefixToValues") };
		categoryCodesComboBox = new JComboBox(abc);

		outputAsRecordsPanel.add(valuesForHCatsLabel, "1,1,2,1");
		outputAsRecordsPanel.add(fullCatPathButton, "2,2");
		outputAsRecordsPanel.add(abbreviatedCatPathButton, "2,3");
		outputAsRecordsPanel.add(bottomLevelCategoryButton, "2,4");
		outputAsRecordsPanel.add(categoryCodesLabel, "1,5 ");
		outputAsRecordsPanel.add(categoryCodesComboBox, "2,5");

		return outputAsRecordsPanel;
	}

	/**
	 * The extension field is enabled only for index 0, the fixed-string choice; index 1 and an
	 * empty selection (-1) both disable it.
	 */
	public void handlerForFieldNameExtension() {
		extension.setEnabled((extensionComboBox.getSelectedIndex() == 0));
	}

	/**
	 * Swaps sub-panels in the shared cell; the old one is removed first so two panels never occupy
	 * 2,2 to 5,2 together. The panel is then revalidated and repainted.
	 */
	public void handlerForScoringMode() {
		// Only the records button's state picks the branch, so any state where it is unselected
		// shows the fields panel.
		if (outputAsRecords.isSelected()) {
			outputAsFieldsPanel.setVisible(false);
			current.remove(outputAsFieldsPanel);
			outputAsRecordsPanel.setVisible(true);
			current.add(outputAsRecordsPanel, "2,2,5,2");
		} else {
			outputAsRecordsPanel.setVisible(false);
			current.remove(outputAsRecordsPanel);

			outputAsFieldsPanel.setVisible(true);
			current.add(outputAsFieldsPanel, "2,2,5,2");

		}
		// revalidate makes TableLayout place the newly added panel, and repaint redraws the area
		// the removed one left.
		current.revalidate();
		current.repaint();
	}

	/**
	 * Only the two scoring buttons register this listener; the source check makes any other source
	 * a no-op.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(outputAsRecords)
				|| e.getSource().equals(outputAsFields))
			handlerForScoringMode();
	}

	/**
	 * The getters expose the live components so a caller can read or preset the user's choices.
	 */
	public JRadioButton getOutputAsFields() {
		return outputAsFields;
	}

	public JRadioButton getOutputAsRecords() {
		return outputAsRecords;
	}

	public JTextField getTrueValue() {
		return trueValue;
	}

	public JTextField getFalseValue() {
		return falseValue;
	}

	public JTextField getExtension() {
		return extension;
	}

	public JComboBox getExtensionComboBox() {
		return extensionComboBox;
	}

	public JRadioButton getAddAsSuffix() {
		return addAsSuffix;
	}

	public JRadioButton getAddAsPrefix() {
		return addAsPrefix;
	}

	public JCheckBox getFixPunctuation() {
		return fixPunctuation;
	}

	public JCheckBox getScoreOnlyLowestLevelCategory() {
		return scoreOnlyLowestLevelCategory;
	}

	public JComboBox getCategoryCodesComboBox() {
		return categoryCodesComboBox;
	}

	public JRadioButton getFullCatPathButton() {
		return fullCatPathButton;
	}

	public JRadioButton getAbbreviatedCatPathButton() {
		return abbreviatedCatPathButton;
	}

	public JRadioButton getBottomLevelCategoryButton() {
		return bottomLevelCategoryButton;
	}

	public JRadioButton getIgnoreDescriptorsButton() {
		return ignoreDescriptors;
	}

	public JRadioButton getRollUpDescriptorsButton() {
		return rollUpDescriptors;
	}

	private TableLayout categoriesModelOutputSettingsLayout = null;
	private JRadioButton outputAsFields = null;
	private JRadioButton outputAsRecords = null;

	private JTextField trueValue = null;
	private JTextField falseValue = null;
	private JTextField extension = null;
	private JRadioButton addAsSuffix = null;
	private JRadioButton addAsPrefix = null;
	private JCheckBox scoreOnlyLowestLevelCategory = null;
	private JCheckBox fixPunctuation = null;
	private JLabel trueValueLabel = null;
	private JLabel falseValueLabel = null;
	private JLabel extensionLabel = null;
	private JLabel addAsLabel = null;
	private JLabel categoryCodesLabel = null;
	private JComboBox categoryCodesComboBox = null;

	private JLabel valuesForHCatsLabel = null;
	private JRadioButton fullCatPathButton = null;
	private JRadioButton abbreviatedCatPathButton = null;
	private JRadioButton bottomLevelCategoryButton = null;

	private JRadioButton ignoreDescriptors = null;
	private JRadioButton rollUpDescriptors = null;
	private JComboBox extensionComboBox = null;

	/**
	 * After the constructor, exactly one of these is attached to current at a time, in cell 2,2 to
	 * 5,2.
	 */
	private JPanel outputAsFieldsPanel = null;
	private JPanel outputAsRecordsPanel = null;

	private JPanel current;

	/**
	 * Pixel gap between TableLayout cells both ways, used by the main grid and both sub-panels.
	 */
	private static final int TABLE_LAYOUT_GAP = 5;
}
