package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ComplexMatchTextInEnum;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.FocusableLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * A generic panel for modeling the simple extraction concept match text settings. This panel 
 * conveys feedback to the user as to what specific text and in what categories/hierarchy to 
 * search.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ByMatchTextPanel extends JPanel {

	/* --- instance data --------------------------------------------------- */

	private ComplexMatchInComboBox complexMatchInComboBox;

	private MatchConditionComboBox matchConditionComboBox;

	private JTextField matchTextField;

	ComplexMatchTextInEnum complexMatchTextInEnum;

	private String matchText;

	private MatchedTextConditionEnum matchedTextConditionEnum;

	/* --- constructor ----------------------------------------------------- */

	/**
	 * Constructor for display-only mode.
	 * @param matchText the match text
	 * @param matchedTextConditionEnum the user selected match text condition
	 */
	public ByMatchTextPanel(String matchText, MatchedTextConditionEnum matchedTextConditionEnum) {
		// This display-only constructor leaves complexMatchTextInEnum null, so no "in" combo box
		// is made and getComplexMatchInSelected cannot be used on this panel.
		super(new BorderLayout());
		
		this.matchText = matchText;
		this.matchedTextConditionEnum = matchedTextConditionEnum;

		JLabel displayOnlyLabel = new JLabel(UILocale.getLabel("MatchTextInfoText.displayOnly"));
		add(displayOnlyLabel, BorderLayout.NORTH);
		
		JPanel controlPanel = createControlPanel();
		
		// control panel
		add(controlPanel, BorderLayout.CENTER);
		
	}

	/**
	 * Constructor.
	 * @param matchText the match text
	 * @param matchedTextConditionEnum the user selected match text condition
	 * @param complexMatchTextInEnum the user selected match text category
	 * @param doInfoText whether to show the info text label
	 */
	public ByMatchTextPanel(String matchText, MatchedTextConditionEnum matchedTextConditionEnum, 
			ComplexMatchTextInEnum complexMatchTextInEnum, boolean doInfoText) {
		super(new BorderLayout());
		
		this.matchText = matchText;
		this.matchedTextConditionEnum = matchedTextConditionEnum;
		this.complexMatchTextInEnum = complexMatchTextInEnum;
		
		// Only the primary panel of a complex match passes true; in this constructor the info
		// label is optional.
		if (doInfoText) {
			JLabel displayOnlyLabel = new JLabel(UILocale.getLabel("MatchTextInfoText.displayOnly"));
			add(displayOnlyLabel, BorderLayout.NORTH);
		}

		JPanel controlPanel = createControlPanel();
		
		// control panel
		add(controlPanel, BorderLayout.CENTER);
		
	}

	/**
	 * Create the control panel.
	 */
	private JPanel createControlPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		JLabel matchTextLabel = new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.primaryMatchText"));
		panel.add(matchTextLabel);

		matchTextField = new JTextField();
		// A fixed preferred size of 100 by 25 keeps the text field from collapsing to zero width
		// in the FlowLayout, since it is created with no column count.
		matchTextField.setPreferredSize(new Dimension(100, 25));
		// A null match text leaves the field empty, so getMatchText then returns an empty string
		// rather than null.
		if (matchText!=null)
			matchTextField.setText(matchText);
		matchTextLabel.setLabelFor(matchTextField);
		
		panel.add(matchTextField);
		
		addSeparator(panel, 5);
		
		// A null result means no category was set; a non-focusable plain label would not take part
		// in focus order, so a FocusableLabel stands in for the combo box.
		JComboBox comboBox = createMatchInComboBox();
		if (comboBox!=null) {
			JLabel inConceptLabel = new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.in"));
			panel.add(inConceptLabel);
			inConceptLabel.setLabelFor(comboBox);
			panel.add(comboBox);
		} else {
			FocusableLabel focusableLabel = new FocusableLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.inConcepts"));
			panel.add(focusableLabel);
		}
		
		addSeparator(panel, 5);
		
		JLabel conditionLabel = new JLabel(UILocale.getLabel("ExtractionFilterSettingsDialog.matchCondition"));
		panel.add(conditionLabel);
		
		matchConditionComboBox = new MatchConditionComboBox(matchedTextConditionEnum);
		conditionLabel.setLabelFor(matchConditionComboBox);
		
		panel.add(matchConditionComboBox);
		
		return panel;
	}

	/**
	 * Create the "in" combo box, only when a match text category is set.
	 */
	private JComboBox createMatchInComboBox() {
		// The field is assigned only when a category is set, so with a null category this returns
		// null and the caller shows the fixed label instead.
		if (complexMatchTextInEnum!=null) {
			complexMatchInComboBox = new ComplexMatchInComboBox(complexMatchTextInEnum);
		}
		return complexMatchInComboBox;
	}
	
	/**
	 * @return user selected match in text
	 */
	public ComplexMatchTextInEnum getComplexMatchInSelected() {
		// Throws when the panel was built without a category, because complexMatchInComboBox is
		// then never created.
		return complexMatchInComboBox.getMatchInSelected();
	}

	/**
	 * @return user selected match text condition
	 */
	public MatchedTextConditionEnum getMatchConditionSelected() {
		return matchConditionComboBox.getMatchConditionSelected();
	}

	/**
	 * Reset the match condition control to its first entry.
	 */
	public void resetMatchConditionSelected() {
		// Index 0 is the first entry of MatchedTextConditionEnum.getValues(); reordering those
		// values changes what a reset selects.
		matchConditionComboBox.setSelectedIndex(0);
	}

	
	/**
	 * Obtain the match text search value.
	 */
	public String getMatchText() {
		return matchTextField.getText();
	}
	
	/**
	 * Set the search text to the passed value.
	 */
	public void setMatchText(String s) {
		matchTextField.setText(s);
	}
	
	@SuppressWarnings("unchecked")
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class ComplexMatchInComboBox extends JComboBox {

		/**
		 * Constructor.
		 * @param matchTextInEnum the preselected match text category to display
		 */
		public ComplexMatchInComboBox(ComplexMatchTextInEnum matchTextInEnum) {
			super();
			setModel(
					new DefaultComboBoxModel
					(ComplexMatchTextInEnum.getValues()));
			resetPreviousState(matchTextInEnum);
		}

		/**
		 * Show the previous state (re-displayed the match text category) to the passed value.
		 */
		private void resetPreviousState(ComplexMatchTextInEnum matchTextInEnum) {
			setSelectedItem(matchTextInEnum);
		}

		/**
		 * @return the match text category currently selected by the user.
		 */
		public ComplexMatchTextInEnum getMatchInSelected() {
			Object object = getSelectedItem();
			return (ComplexMatchTextInEnum)object;
		}
	}

	@SuppressWarnings("unchecked")
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MatchConditionComboBox extends JComboBox {

		/**
		 * Constructor.
		 * @param matchedTextConditionEnum the preselected matchedTextConditionEnum to display
		 */
		public MatchConditionComboBox(MatchedTextConditionEnum matchedTextConditionEnum) {
			super();
			setModel(
					new DefaultComboBoxModel
					(MatchedTextConditionEnum.getValues()));
			resetPreviousState(matchedTextConditionEnum);
		}

		/**
		 * Show the previous state (re-displayed the MatchedTextConditionEnum) to the passed value.
		 */
		private void resetPreviousState(MatchedTextConditionEnum matchedTextConditionEnum) {
			setSelectedItem(matchedTextConditionEnum);
		}

		/**
		 * @return the MatchedTextConditionEnum currently selected by the user.
		 */
		public MatchedTextConditionEnum getMatchConditionSelected() {
			return (MatchedTextConditionEnum)getSelectedItem();
		}
	}

	/**
	 * Fixing minimum, preferred and maximum size to the same width with zero height makes the
	 * vertical separator act as horizontal spacing of that many pixels in the FlowLayout.
	 */
	private void addSeparator(JPanel panel, int size) {
		JSeparator separator = new JSeparator();
		separator.setOrientation(JSeparator.VERTICAL); // vertical separator
		separator.setMaximumSize(new Dimension(size, 0));
		separator.setMinimumSize(new Dimension(size, 0));
		separator.setPreferredSize(new Dimension(size, 0));
		panel.add(separator);
	}
	
}
