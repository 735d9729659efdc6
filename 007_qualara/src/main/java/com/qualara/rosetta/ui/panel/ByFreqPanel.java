package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A panel for modeling extraction filter settings relating to frequency filtering.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ByFreqPanel extends JPanel {

	/* --- instance data --------------------------------------------------- */

	private JSpinner globalCountSpinner;

	private JSpinner docCountSpinner;

	/* --- constructor ----------------------------------------------------- */

	/**
	 * Constructor for a default-display.
	 * @param docValue the documents value to preset
	 * @param globalValue the global frequency value to preset
	 */
	public ByFreqPanel(int globalValue, int docValue) {
		super(new FlowLayout(FlowLayout.LEFT));
		initControls(globalValue, docValue);
	}

	/**
	 * Initialize the controls.
	 * @param globalValue the global frequency filter setting
	 * @param docValue the documents frequency filter setting
	 */
	private void initControls(int globalValue, int docValue) {
		// etched border title
		setBorder(BorderFactory.createTitledBorder(
				UILocale.getLabel("ExtractionFilterSettingsDialog.filterByFreq")));
		
		add(new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.resultsWhere")));
		add(new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.filterGlobal")));
		// Both spinners accept whole numbers from 0 to 1,000,000 in steps of 1; a preset outside
		// that range breaks the model's bounds.
		SpinnerNumberModel snm = new SpinnerNumberModel(globalValue, 0, 1000000, 1);
		globalCountSpinner = new JSpinner(snm);
		add(globalCountSpinner);
		add(new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.and")));
		add(new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.filterDocs")));
		snm = new SpinnerNumberModel(docValue, 0, 1000000, 1);
		docCountSpinner = new JSpinner(snm);
		add(docCountSpinner);

	}

	/* --- public methods -------------------------------------------------- */

	/**
	 * @return the selected value for document frequency.
	 */
	public int getDocValue() {
		// The spinner model was built with int arguments, so its value is an Integer and unboxes
		// to the returned int.
		return (Integer)(docCountSpinner).getValue();
	}

	/**
	 * Reset the selected value.
	 */
	public void resetDocValue(int v) {
		// Values outside 0 to 1,000,000 are outside the model's bounds and the spinner will not
		// show them.
		docCountSpinner.setValue(v);
	}

	/**
	 * @return the selected value for global frequency.
	 */
	public int getGlobalValue() {
		return (Integer)(globalCountSpinner).getValue();
	}

	/**
	 * Reset the selected value.
	 */
	public void resetGlobalValue(int v) {
		globalCountSpinner.setValue(v);
	}
}
