/*
 * Edits the HTML content-selection settings of a Processor node as a Swing panel within the
 * extension framework. initPanel must run first, because it stores the node that
 * controlValuesReset reads from and savePropertiesToNode writes to; extensionObjectChanged
 * refreshes only after that. The combo box chooses between no processing and the content cleaner,
 * and its listener enables or disables the whole options area. Two checkbox listeners gate the tag
 * and word text fields. Any exception while reading or writing properties is shown in an error
 * dialog instead of being thrown.
 */
package com.qualara.rssFeed.ui;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rssFeed.resources.UILocaleTranslator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public class HTMLSettingsPanel
extends JPanel
implements ExtensionObjectPanel {
	
	/**
	 * Position matters: index 0 means no processing and disables the options, and index 1 is the
	 * one controlValuesReset picks for names that contain "RSS".
	 */
	private static String[] htmlAlgorithms = {
		UILocaleTranslator.translate("htmlPanel.none"),
		UILocaleTranslator.translate("htmlPanel.rssContentCleaner")
	};
	
	JPanel panel;
	JPanel comboBoxPanel;
	JComboBox comboBox;
	
	JPanel optionsPanel;
	JPanel tagPanel;
	JPanel wordPanel;

	
	JCheckBox discardShortLinesChkBox;
	JCheckBox discardShortWordsChkBox;
	JCheckBox discardSCWChkBox;
	
	
	JSpinner minWordsSpinner;
	JSpinner avgWordsSpinner;
	JSpinner maxSCWSpinner;
	
	JCheckBox discardLinesChkBox;
	JCheckBox discardWordsChkBox;
	JTextField tagsTextField;
	JTextField wordsTextField;
	JLabel tagsLabel;
	JLabel wordsLabel;


	/**
	 * Set by initPanel; extensionObjectChanged uses it to avoid reading from a node that has not
	 * been assigned yet.
	 */
	private boolean initPanel = false;
	private Processor ourNode = null;


	public HTMLSettingsPanel(){
		UILocaleTranslator.setResourceBundle(ResourceBundle.getBundle("com.qualara.rssFeed.resources.ui.LabelsBundle", Locale.getDefault()));
		this.setLayout(new BorderLayout());
		this.add(createPanel(), BorderLayout.CENTER);
	}

	@Override
	public void initPanel(String name,ExtensionObjectWindowHandle extensionObjectWindowHandle, ManagedSession session) {
		ExtensionObject eO = extensionObjectWindowHandle.getExtensionObject();
		initPanel = true;
		// A node that is not a Processor fails here with ClassCastException.
		ourNode = (Processor)eO;
	}

	public void componentShown(ComponentEvent event) { }

	@Override
	public void controlValuesReset() {
		try {
			// The Boolean casts unbox, so a missing (null) property throws; the catch below
			// reports it in a dialog.
			discardShortLinesChkBox.setSelected((Boolean) ourNode.getPropertyValue("discard_lines"));
			discardShortWordsChkBox.setSelected((Boolean) ourNode.getPropertyValue("discard_words"));
			discardSCWChkBox.setSelected((Boolean) ourNode.getPropertyValue("discard_scw"));
			minWordsSpinner.setValue(ourNode.getPropertyValue("min_words"));
			avgWordsSpinner.setValue(ourNode.getPropertyValue("min_avg_len"));
			maxSCWSpinner.setValue(ourNode.getPropertyValue("max_scw"));
			discardLinesChkBox.setSelected((Boolean) ourNode.getPropertyValue("discard_tags"));
			discardWordsChkBox.setSelected((Boolean) ourNode.getPropertyValue("discard_spec_words"));
			tagsTextField.setText((String) ourNode.getPropertyValue("tags"));
			wordsTextField.setText((String) ourNode.getPropertyValue("words"));
			// savePropertiesToNode stores the selected display string rather than an index, so
			// both forms are accepted when reading it back.
			String index = (String) ourNode.getPropertyValue("html_alg");
			int indexInt = 0;
			try {
				//Stored value may be a numeric index
				indexInt = Integer.parseInt(index);
			} catch (NumberFormatException nfe) {
				//Otherwise it is the algorithm's display name
				if (index.contains("RSS")) {
					indexInt = 1;
				}
			}
			// This is set after the checkboxes so that the combo listener, if it fires, sees the
			// restored checkbox states when it enables the text fields. A value that is neither
			// numeric nor contains "RSS" selects index 0.
			comboBox.setSelectedIndex(indexInt);
		} catch (Exception e) {
			showError(this, e.getMessage());
		}
	}

	@Override
	public void controlValuesApplied() {
		savePropertiesToNode();
	}

	@Override
	public void extensionObjectChanged() {
		// Skipped before initPanel, because ourNode is still null then.
		if (initPanel)
			controlValuesReset();
	}

	@Override
	public void disposePanel() { }

	@Override
	public JComponent getUIComponent() { return this; }

	@Override
	public boolean isPrintable() { return false; }

	@Override
	public JComponent getPrintableComponent() { return null; }

	@Override
	public Object getHelpReference() { return null; }

	private JPanel createPanel(){

		// Five-pixel gaps around two content cells: the combo box goes in cell 1,1, and the
		// options panel spans columns 1 to 3 of the FILL row 3.
		double[][] panelSize = { {5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5},{5, TableLayout.PREFERRED, 5, TableLayout.FILL, 5} };

		panel = new JPanel(new TableLayout(panelSize));
		comboBoxPanel = new JPanel();
		comboBoxPanel.add(new JLabel(UILocaleTranslator.translate("htmlPanel.contentSelMethod")));
		comboBox = new JComboBox(htmlAlgorithms);
		comboBox.setEditable(false);
		comboBox.addActionListener(new ComboBoxListener());
		comboBoxPanel.add(comboBox);
		panel.add(comboBoxPanel, "1,1");
		panel.add(createHTMLPanel(), "1,3,3,3");
		return panel;
	}

	private JPanel createHTMLPanel(){
		// Only the two 5-pixel border rows exist at first; each insertRow adds a PREFERRED row
		// between them before its controls are added at "column,row". Checkboxes go in the FILL
		// column 1, and labels and spinners in columns 3 and 4.
		double[][] optionsPanelSize = {{5, TableLayout.FILL, 5, TableLayout.PREFERRED, TableLayout.PREFERRED, 5}, {5, 5}};
		TableLayout optionsPanelLayout = new TableLayout(optionsPanelSize);
		optionsPanel = new JPanel(optionsPanelLayout);
		optionsPanel.setBorder(BorderFactory.createTitledBorder(UILocaleTranslator.translate("htmlPanel.AlgoOptions")));
		optionsPanelLayout.insertRow(1, TableLayout.PREFERRED);
		discardShortLinesChkBox = new JCheckBox(UILocaleTranslator.translate("htmlPanel.discShortLines"));
		optionsPanel.add(discardShortLinesChkBox, "1,1");
		optionsPanel.add(new JLabel(UILocaleTranslator.translate("htmlPanel.minNumWords")), "3,1");
		// Arguments are initial value, minimum, maximum and step: 10 within 1 to 99. The average
		// word spinner starts at 3 within 1 to 99, and the SCW spinner at 33 within 0 to 100.
		minWordsSpinner = new JSpinner(new SpinnerNumberModel(10, 1, 99, 1));
		optionsPanel.add(minWordsSpinner, "4,1");
		optionsPanelLayout.insertRow(2, TableLayout.PREFERRED);
		discardShortWordsChkBox = new JCheckBox(UILocaleTranslator.translate("htmlPanel.discLines"));
		optionsPanel.add(discardShortWordsChkBox, "1,2");
		optionsPanel.add(new JLabel(UILocaleTranslator.translate("htmlPanel.minAvgWord")), "3,2");
		avgWordsSpinner = new JSpinner(new SpinnerNumberModel(3, 1, 99, 1));
		optionsPanel.add(avgWordsSpinner, "4,2");		
		optionsPanelLayout.insertRow(3, TableLayout.PREFERRED);
		discardSCWChkBox = new JCheckBox(UILocaleTranslator.translate("htmlPanel.discLinesSCW"));
		optionsPanel.add(discardSCWChkBox, "1,3");		
		optionsPanel.add(new JLabel(UILocaleTranslator.translate("htmlPanel.maxSCW")), "3,3");
		maxSCWSpinner = new JSpinner(new SpinnerNumberModel(33, 0, 100, 1));
		optionsPanel.add(maxSCWSpinner, "4,3");
		optionsPanelLayout.insertRow(4, TableLayout.PREFERRED);
		// This invisible checkbox is the only component placed in row 4.
		JCheckBox rbtnTemp = new JCheckBox();
		rbtnTemp.setVisible(false);
		optionsPanel.add(rbtnTemp,"1,4");
		optionsPanelLayout.insertRow(5, TableLayout.PREFERRED);
		discardLinesChkBox = new JCheckBox(UILocaleTranslator.translate("htmlPanel.discTags"));
		optionsPanel.add(discardLinesChkBox, "1,5");
		double[][] textFieldSize = {{TableLayout.PREFERRED, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL}};
		optionsPanelLayout.insertRow(6, TableLayout.PREFERRED);
		JPanel tagsPanel = new JPanel(new TableLayout(textFieldSize));
		tagsLabel = new JLabel(UILocaleTranslator.translate("htmlPanel.tags"));
		tagsPanel.add(tagsLabel,"0,0");
		tagsTextField = new JTextField(40);
		tagsTextField.setAutoscrolls(true);
		tagsPanel.add(tagsTextField, "1,0");
		optionsPanel.add(tagsPanel, "1,6,3,6");
		optionsPanelLayout.insertRow(7, TableLayout.PREFERRED);
		discardWordsChkBox = new JCheckBox(UILocaleTranslator.translate("htmlPanel.discSpecWords"));
		optionsPanel.add(discardWordsChkBox, "1,7");
		optionsPanelLayout.insertRow(8, TableLayout.PREFERRED);
		JPanel wordsPanel = new JPanel(new TableLayout(textFieldSize));
		wordsLabel = new JLabel(UILocaleTranslator.translate("htmlPanel.words"));
		wordsPanel.add(wordsLabel,"0,0");
		wordsTextField = new JTextField(40);
		wordsTextField.setAutoscrolls(true);
		wordsPanel.add(wordsTextField, "1,0");
		optionsPanel.add(wordsPanel, "1,8,3,8");

		// These fire only on user clicks; setSelected in controlValuesReset does not trigger them,
		// so after a reset ComboBoxListener decides the text field states.
		discardWordsChkBox.addActionListener(new DiscardWordsListener());
		discardLinesChkBox.addActionListener(new DiscardLinesListener());
		return optionsPanel;
	}



	private class DiscardWordsListener
	implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			JCheckBox cb = (JCheckBox)e.getSource();
			// The label follows the field so that the words option looks disabled as a whole.
			wordsTextField.setEnabled(cb.isSelected());
			wordsLabel.setEnabled(cb.isSelected());
        }
	}

	private class DiscardLinesListener
	implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			JCheckBox cb = (JCheckBox)e.getSource();
			tagsTextField.setEnabled(cb.isSelected());
			tagsLabel.setEnabled(cb.isSelected());
        }
	}

	private class ComboBoxListener
	implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			JComboBox combo = (JComboBox)e.getSource();
			Component []components = optionsPanel.getComponents();
			// The direct children include the tagsPanel and wordsPanel containers, and disabling a
			// container does not reach its children. That is why the text fields and labels are
			// set explicitly below.
			for (Component cmp: components)
				cmp.setEnabled(combo.getSelectedIndex() !=0);
			optionsPanel.setEnabled(combo.getSelectedIndex() !=0);
			if (combo.getSelectedIndex() == 0){
				tagsTextField.setEnabled(false);
				tagsLabel.setEnabled(false);
				wordsTextField.setEnabled(false);
				wordsLabel.setEnabled(false);
			}
			else {
				// With processing on, each text field follows its checkbox instead of being forced
				// on.
				tagsTextField.setEnabled(discardLinesChkBox.isSelected());
				tagsLabel.setEnabled(discardLinesChkBox.isSelected());
				wordsTextField.setEnabled(discardWordsChkBox.isSelected());
				wordsLabel.setEnabled(discardWordsChkBox.isSelected());
			}
		}
	}

	private void savePropertiesToNode() {
		try {
			// The translated display string is stored, which is why controlValuesReset also
			// accepts a name in place of an index.
			ourNode.setPropertyValue("html_alg", comboBox.getSelectedItem());
			ourNode.setPropertyValue("discard_lines", discardShortLinesChkBox.isSelected());
			ourNode.setPropertyValue("discard_words", discardShortWordsChkBox.isSelected());
			ourNode.setPropertyValue("discard_scw", discardSCWChkBox.isSelected());
			// Spinner values are stored as the model's Number objects, and controlValuesReset
			// passes them straight back to setValue.
			ourNode.setPropertyValue("min_words", minWordsSpinner.getValue());
			ourNode.setPropertyValue("min_avg_len", avgWordsSpinner.getValue());
			ourNode.setPropertyValue("max_scw", maxSCWSpinner.getValue());
			ourNode.setPropertyValue("discard_tags", discardLinesChkBox.isSelected());
			ourNode.setPropertyValue("discard_spec_words", discardWordsChkBox.isSelected());
			ourNode.setPropertyValue("tags", tagsTextField.getText());
			ourNode.setPropertyValue("words", wordsTextField.getText());
	    } catch (Exception e) {
	    	showError(this, e.getMessage());
	    }
	}

	private static void showError(Component comp, String errorMsg){
		// The dialog is modal, with its title taken from the translator key and the error message
		// as its body.
		JOptionPane.showMessageDialog(comp, errorMsg, UILocaleTranslator.translate("inputPanel.TextMiningWorkbench"),JOptionPane.ERROR_MESSAGE);
	}
}
