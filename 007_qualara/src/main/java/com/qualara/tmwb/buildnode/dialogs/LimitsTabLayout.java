package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * TableLayout definition for Limits tab in dialog
 *
 */
@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")

public  class LimitsTabLayout {

	/**
	 * Class constructor
	 */
	public LimitsTabLayout() {
		/**
		 * column sizes
		 */
		double[] columnSizes = { 0, 3, TableLayout.PREFERRED, TableLayout.PREFERRED,0};
		/**
		 * row sizes
		 */
		double[] rowSizes = { 0, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, 0};

		// The grid has 14 rows: row 0 and row 13 are zero-height borders and rows 1 to 12 hold the
		// controls, so adding a control needs another PREFERRED row before the closing 0.
		limitsTabLayout = new TableLayout(columnSizes, rowSizes);
		limitsTabLayout.setHGap(TABLE_LAYOUT_GAP);
		limitsTabLayout.setVGap(TABLE_LAYOUT_GAP);

		limitsTabPanel = new JPanel();
		limitsTabPanel.setLayout(limitsTabLayout);

		// This variable is reused for each label, so only the warning text and other fixed labels
		// go through it; labels that callers need to reach, such as the co-occurrence label, have
		// their own fields.
		JLabel staticText = null; // Try to reuse for all static text.
		staticText = new JLabel(UILocale.getLabel("buildnode.LimitsWarning"));
		// Constraints read "col, row" or "col1, row1, col2, row2"; a label spanning columns 1 to 2
		// keeps its value field aligned in column 3.
		limitsTabPanel.add(staticText, "1, 1, 2, 1");

		staticText = new JLabel(UILocale
				.getLabel("buildnode.MaxCategoriesToCreate"));
		limitsTabPanel.add(staticText, "1, 2, 2, 2");

		maxCategoriesToCreate = new JTextField();
		maxCategoriesToCreate.setHorizontalAlignment(JTextField.RIGHT);
		limitsTabPanel.add(maxCategoriesToCreate, "3, 2");

		staticText = new JLabel(UILocale
				.getLabel("buildnode.ApplyTechniquesTo"));
		limitsTabPanel.add(staticText, "1, 3, 2, 3");

		useNumberOfTopConcepts = new JRadioButton(UILocale
				.getLabel("buildnode.TopNumberOfConcepts"));
		// The radio buttons start in column 2, one column in from the labels above, which indents
		// them under the "apply techniques to" label. They are not put in a ButtonGroup here, so
		// the caller must group them to make them exclusive.
		limitsTabPanel.add(useNumberOfTopConcepts, "2, 4");

		numberOfTopConcepts = new JTextField();
		numberOfTopConcepts.setHorizontalAlignment(JTextField.RIGHT);
		limitsTabPanel.add(numberOfTopConcepts, "3, 4");

		useTopPercentOfConcepts = new JRadioButton(UILocale
				.getLabel("buildnode.TopPercentageOfConcepts"));
		limitsTabPanel.add(useTopPercentOfConcepts, "2, 5");

		JComponent editor = null;
		JPanel rowPanel = null;

		topPercentOfConcepts = new JSpinner();
		editor = topPercentOfConcepts.getEditor();
		((JSpinner.DefaultEditor) editor).getTextField().setColumns(2);
		rowPanel = Utils.makeRowPanel(new JComponent[] { topPercentOfConcepts, new JLabel("%") });
		limitsTabPanel.add(rowPanel, "3, 5");

		useAllConcepts = new JRadioButton(UILocale
				.getLabel("buildnode.AllConcepts"));
		limitsTabPanel.add(useAllConcepts, "2, 6");

		staticText = new JLabel(UILocale
				.getLabel("buildnode.MaxCategoriesPerConcept"));
		limitsTabPanel.add(staticText, "1, 7, 2, 7");

		maxCategoriesPerConcept = new JTextField();
		maxCategoriesPerConcept.setHorizontalAlignment(JTextField.RIGHT);
		limitsTabPanel.add(maxCategoriesPerConcept, "3, 7");

		staticText = new JLabel(UILocale
		.getLabel("buildnode.MinConceptsPerCategory"));
		limitsTabPanel.add(staticText, "1, 8, 2, 8");

		minConceptsPerCategory = new JTextField();
		minConceptsPerCategory.setHorizontalAlignment(JTextField.RIGHT);
		limitsTabPanel.add(minConceptsPerCategory, "3, 8");

		staticText = new JLabel(UILocale
		.getLabel("buildnode.MaxConceptsPerCategory"));
		limitsTabPanel.add(staticText, "1, 9, 2, 9");

		maxConceptsPerCategory = new JTextField();
		maxConceptsPerCategory.setHorizontalAlignment(JTextField.RIGHT);
		limitsTabPanel.add(maxConceptsPerCategory, "3, 9");
		
		maxConceptsPerCooccurrenceLabel = new JLabel(UILocale
		.getLabel("buildnode.MaxConceptsPerCooccurrence"));
		limitsTabPanel.add(maxConceptsPerCooccurrenceLabel, "1, 10, 2, 10");

		maxConceptsPerCooccurrenceRule = new JTextField();
		maxConceptsPerCooccurrenceRule.setHorizontalAlignment(JTextField.RIGHT);
		limitsTabPanel.add(maxConceptsPerCooccurrenceRule, "3, 10");

		staticText = new JLabel(UILocale
		.getLabel("buildnode.MinInternalLinkValue"));
		limitsTabPanel.add(staticText, "1, 11, 2, 11");

		minInternalLinkValue = new JSpinner();
		editor = minInternalLinkValue.getEditor();
		((JSpinner.DefaultEditor) editor).getTextField().setColumns(2);
		rowPanel = Utils.makeRowPanel(new JComponent[] { minInternalLinkValue,
				new JLabel("%") });
		limitsTabPanel.add(rowPanel, "3, 11");

		// The checkbox and its limit field are only placed side by side here; enabling the field
		// from the checkbox is left to the caller.
		useCooccurenceDocLimit = new JCheckBox(UILocale.getLabel("buildnode.UseCooccurenceDocLimit"));
		cooccurenceDocLimit = new JTextField();
		cooccurenceDocLimit.setHorizontalAlignment(JTextField.RIGHT);
		limitsTabPanel.add(useCooccurenceDocLimit, "1, 12, 2, 12");
		limitsTabPanel.add(cooccurenceDocLimit, "3, 12");
	}

	/**
	 * @return the limitsTabPanel
	 */
	public JPanel getLimitsTabPanel() {
		return limitsTabPanel;
	}

	/**
	 * @return the useNumberOfTopConcepts
	 */
	public JRadioButton getUseNumberOfTopConcepts() {
		return useNumberOfTopConcepts;
	}

	/**
	 * @return the useTopPercentOfConcepts
	 */
	public JRadioButton getUseTopPercentOfConcepts() {
		return useTopPercentOfConcepts;
	}

	/**
	 * @return the useAllConcepts
	 */
	public JRadioButton getUseAllConcepts() {
		return useAllConcepts;
	}

	/**
	 * @return the maxCategoriesToCreate
	 */
	public JTextField getMaxCategoriesToCreate() {
		return maxCategoriesToCreate;
	}

	/**
	 * @return the numberOfTopConcepts
	 */
	public JTextField getNumberOfTopConcepts() {
		return numberOfTopConcepts;
	}

	/**
	 * @return the topPercentOfConcepts
	 */
	public JSpinner getTopPercentOfConcepts() {
		return topPercentOfConcepts;
	}

	/**
	 * @return the maxCategoriesPerConcept
	 */
	public JTextField getMaxCategoriesPerConcept() {
		return maxCategoriesPerConcept;
	}

	/**
	 * @return the minConceptsPerCategory
	 */
	public JTextField getMinConceptsPerCategory() {
		return minConceptsPerCategory;
	}

	/**
	 * @return the maxConceptsPerCategory
	 */
	public JTextField getMaxConceptsPerCategory() {
		return maxConceptsPerCategory;
	}

	/**
	 * @return the maxConceptsPerCooccurrenceRule
	 */
	public JTextField getMaxConceptsPerCooccurrenceRule() {
		return maxConceptsPerCooccurrenceRule;
	}

	/**
	 * @return the minInternalLinkValue
	 */
	public JSpinner getMinInternalLinkValue() {
		return minInternalLinkValue;
	}

	/**
	 * @return the useCooccurenceDocLimit
	 */
	public JCheckBox getUseCooccurenceDocLimit() {
		return useCooccurenceDocLimit;
	}

	/**
	 * @return the cooccurenceDocLimit
	 */
	public JTextField getCooccurenceDocLimit() {
		return cooccurenceDocLimit;
	}

	/**
	 * @return the maxConceptsPerCooccurrenceLabel
	 */
	public JLabel getMaxConceptsPerCooccurrenceLabel() {
		return maxConceptsPerCooccurrenceLabel;
	}

	/**
	 * Panel used on dialog
	 */
	private JPanel limitsTabPanel = null;
	/**
	 * Layout manager
	 */
	private TableLayout limitsTabLayout = null;	
	// radio buttons
	private JRadioButton useNumberOfTopConcepts = null;
	private JRadioButton useTopPercentOfConcepts = null;
	private JRadioButton useAllConcepts = null;	
	// text fields
	private JTextField maxCategoriesToCreate = null;
	private JTextField numberOfTopConcepts = null;
	private JSpinner topPercentOfConcepts = null;
	private JTextField maxCategoriesPerConcept = null;
	private JTextField minConceptsPerCategory = null;
	private JTextField maxConceptsPerCategory = null;
	private JTextField maxConceptsPerCooccurrenceRule = null;
	private JSpinner minInternalLinkValue = null;
	private JCheckBox useCooccurenceDocLimit = null;
	private JTextField cooccurenceDocLimit = null;
	private JLabel maxConceptsPerCooccurrenceLabel = null;
	
	// gap between controls
	private static final int TABLE_LAYOUT_GAP = 8;
}
