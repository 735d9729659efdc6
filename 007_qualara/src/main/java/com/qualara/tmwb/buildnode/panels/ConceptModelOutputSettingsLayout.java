/*
 * Builds the Model Output settings for concept builds on a panel passed in by the caller, using
 * TableLayout, and keeps each control in a field for the dialog to read through getters. The
 * constructor only places components. Enabled states change later, when a scoring-mode or
 * field-value radio button fires an action event into actionPerformed. handlerForScoringMode turns
 * the whole field-mode group on or off, and handlerForFieldValues decides the true and false
 * inputs; both read the current button states.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * This class is responsible for laying out the visible components in the "Model
 * Output" tab in the "Build dialog"
 * 
 * 
 * 
 */
@Copyright()
public class ConceptModelOutputSettingsLayout implements ActionListener {
	/**
	 * Lays out the visible components in a panel.
	 * 
	 * @param buildModelOutputSettings
	 *            the panel to lay out
	 */
	public ConceptModelOutputSettingsLayout(JPanel buildModelOutputSettings) {
		// Columns 0 and 5 are zero-width margins; with no FILL column, the grid takes only its
		// preferred width.
		final double[] col = { 0, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, 0 };

		// Rows 0 and 7 are margins around six content rows: scoring mode, field value, true/false,
		// extension, add-as and the punctuation checkbox.
		final double[] row = { 0, TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED, 0 };

		conceptModelOutputSettingsLayout = new TableLayout(col, row);
		conceptModelOutputSettingsLayout.setHGap(TABLE_LAYOUT_GAP);
		conceptModelOutputSettingsLayout.setVGap(TABLE_LAYOUT_GAP);
		buildModelOutputSettings.setLayout(conceptModelOutputSettingsLayout);

		// Reused for each of the three row panels built below.
		JPanel rowPanel = null;
		final boolean bfixPunctuation = true;

		/******************************************************************************
		 ** SCoring Mode
		 ******************************************************************************/
		// The radio buttons which determine the scoring mode
		outputAsFields = new JRadioButton(
				UILocale.getLabel("buildnode.ConceptsAsFields"));
		// All four mode and value buttons register this object, and actionPerformed routes their
		// events by source.
		outputAsFields.addActionListener(this);
		outputAsRecords = new JRadioButton(
				UILocale.getLabel("buildnode.ConceptsAsRecords"));
		outputAsRecords.addActionListener(this);
		// Records mode is preselected, but no handler runs here, so every field-mode control keeps
		// Swing's default enabled state until the first action event.
		outputAsRecords.setSelected(true);
		buildModelOutputSettings.add(new JLabel(UILocale
				.getLabel("buildnode.ScoringMode")), "1,1");
		buildModelOutputSettings.add(outputAsFields, "2,1");
		buildModelOutputSettings.add(outputAsRecords, "3,1");

		/******************************************************************************
		 ** Field values
		 ******************************************************************************/

		fieldValuesFlags = new JRadioButton(
				UILocale.getLabel("buildnode.Flags"));
		fieldValuesFlags.addActionListener(this);
		fieldValuesCounts = new JRadioButton(
				UILocale.getLabel("buildnode.Counts"));
		fieldValuesCounts.addActionListener(this);

		// Add the label and the radio buttons for Field Values
		fieldValuesLabel = new JLabel(UILocale
				.getLabel("buildnode.FieldValue"));
		rowPanel = Utils.makeRowPanel(new JComponent[] { fieldValuesFlags,
				fieldValuesCounts });
		// Field-mode controls start in column 2, one column right of the scoring label, so they
		// sit indented beneath it.
		buildModelOutputSettings.add(fieldValuesLabel, "2,2");
		buildModelOutputSettings.add(rowPanel, "3, 2");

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
		buildModelOutputSettings.add(trueValueLabel, "2, 3");
		buildModelOutputSettings.add(trueValue, "3,3");
		// Cell 4,3 holds the false label and field as one row panel beside the true input.
		buildModelOutputSettings.add(rowPanel, "4,3");

		// Add the component for the name of the extension
		extension = new JTextField(6);
		extensionLabel = new JLabel(UILocale
				.getLabel("buildnode.FiledNameExtension"));
		buildModelOutputSettings.add(extensionLabel, "2,4");
		buildModelOutputSettings.add(extension, "3,4");

		// Addition of the component that handles the position of the extension
		addAsSuffix = new JRadioButton(UILocale
				.getLabel("buildnode.Suffix"));
		addAsPrefix = new JRadioButton(UILocale
				.getLabel("buildnode.Prefix"));
		rowPanel = Utils
				.makeRowPanel(new JComponent[] { addAsSuffix, addAsPrefix });
		addAsLabel = new JLabel(UILocale
				.getLabel("buildnode.AddAs"));
		buildModelOutputSettings.add(addAsLabel, "2,5");
		buildModelOutputSettings.add(rowPanel, "3,5");

		fixPunctuation = new JCheckBox(
				UILocale.getLabel("buildnode.fixPunctuation"));
		if (bfixPunctuation) {
			buildModelOutputSettings.add(fixPunctuation, "1,6,3,6");
		}
	}

	/**
	 * Disables the true and false inputs when Counts and Fields are both selected; otherwise they
	 * are enabled only while Records is unselected. For example, Flags with Fields enables them,
	 * and Counts with Records fails the first test, finds Records selected and disables them.
	 */
	public void handlerForFieldValues() {
		if (fieldValuesCounts.isSelected() && outputAsFields.isSelected()) {
			trueValueLabel.setEnabled(false);
			trueValue.setEnabled(false);
			falseValueLabel.setEnabled(false);
			falseValue.setEnabled(false);
		} else {
			// Only enabled for fields, not records
			if (!outputAsRecords.isSelected()) {
				trueValueLabel.setEnabled(true);
				trueValue.setEnabled(true);
				falseValueLabel.setEnabled(true);
				falseValue.setEnabled(true);
			} else {
				trueValueLabel.setEnabled(false);
				trueValue.setEnabled(false);
				falseValueLabel.setEnabled(false);
				falseValue.setEnabled(false);
			}
		}
	}

	/**
	 * With Records selected it disables all twelve field-mode components; with Fields selected it
	 * enables them but keeps the true and false inputs off when Counts is selected. If neither
	 * button is selected, nothing changes.
	 */
	public void handlerForScoringMode() {
		if (outputAsRecords.isSelected()) {
			trueValueLabel.setEnabled(false);
			trueValue.setEnabled(false);
			falseValueLabel.setEnabled(false);
			falseValue.setEnabled(false);
			fieldValuesCounts.setEnabled(false);
			fieldValuesFlags.setEnabled(false);
			fieldValuesLabel.setEnabled(false);
			extension.setEnabled(false);
			extensionLabel.setEnabled(false);
			addAsLabel.setEnabled(false);
			addAsPrefix.setEnabled(false);
			addAsSuffix.setEnabled(false);
		} else {
			// The true/false rule here mirrors handlerForFieldValues, so changing one without the
			// other lets the two handlers disagree.
			if (outputAsFields.isSelected()) {
				if (fieldValuesCounts.isSelected()) {
					trueValueLabel.setEnabled(false);
					trueValue.setEnabled(false);
					falseValueLabel.setEnabled(false);
					falseValue.setEnabled(false);
				} else {
					trueValueLabel.setEnabled(true);
					trueValue.setEnabled(true);
					falseValueLabel.setEnabled(true);
					falseValue.setEnabled(true);
				}
				fieldValuesCounts.setEnabled(true);
				fieldValuesFlags.setEnabled(true);
				fieldValuesLabel.setEnabled(true);

				extension.setEnabled(true);
				extensionLabel.setEnabled(true);
				addAsLabel.setEnabled(true);
				addAsPrefix.setEnabled(true);
				addAsSuffix.setEnabled(true);
			}

		}
	}

	/**
	 * The two checks are independent, but a source matches at most one group, so one event calls
	 * at most one handler.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(outputAsRecords)
				|| e.getSource().equals(outputAsFields))
			handlerForScoringMode();
		if (e.getSource().equals(fieldValuesCounts)
				|| e.getSource().equals(fieldValuesFlags))
			handlerForFieldValues();
	}

	/**
	 * Getters return the live components so the dialog reads the current choices; the labels have
	 * no getters.
	 */
	public JRadioButton getOutputAsFields() {
		return outputAsFields;
	}

	public JRadioButton getOutputAsRecords() {
		return outputAsRecords;
	}

	public JRadioButton getFieldValuesFlags() {
		return fieldValuesFlags;
	}

	public JRadioButton getFieldValuesCounts() {
		return fieldValuesCounts;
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

	public JRadioButton getAddAsSuffix() {
		return addAsSuffix;
	}

	public JRadioButton getAddAsPrefix() {
		return addAsPrefix;
	}

	public JCheckBox getFixPunctuation() {
		return fixPunctuation;
	}

	private TableLayout conceptModelOutputSettingsLayout = null;
	private JRadioButton outputAsFields = null;
	private JRadioButton outputAsRecords = null;
	private JRadioButton fieldValuesFlags = null;
	private JRadioButton fieldValuesCounts = null;
	private JTextField trueValue = null;
	private JTextField falseValue = null;
	private JTextField extension = null;
	private JRadioButton addAsSuffix = null;
	private JRadioButton addAsPrefix = null;
	private JCheckBox fixPunctuation = null;
	private JLabel trueValueLabel = null;
	private JLabel falseValueLabel = null;
	private JLabel fieldValuesLabel = null;
	private JLabel extensionLabel = null;
	private JLabel addAsLabel = null;

	/**
	 * Pixel gap between cells both horizontally and vertically.
	 */
	private static final int TABLE_LAYOUT_GAP = 5;
}
