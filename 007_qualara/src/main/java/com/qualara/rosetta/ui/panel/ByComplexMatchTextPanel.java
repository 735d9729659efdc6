package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ComplexMatchTextInEnum;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.TextMatchOperatorEnum;
import com.qualara.rosetta.ui.UILocale;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A panel for the complex match text settings, combining a primary and a secondary
 * {@link ByMatchTextPanel} with a logical operator.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ByComplexMatchTextPanel extends JPanel {

	ByMatchTextPanel byPrimaryMatchTextPanel;
	ByMatchTextPanel bySecondaryMatchTextPanel;
	TextMatchOperatorComboBox textMatchOperatorComboBox;


	// Primary data
	String primaryMatchText;
	MatchedTextConditionEnum primaryMatchedTextCondition;
	ComplexMatchTextInEnum primaryMatchTextIn;

	// Logical operator data
	TextMatchOperatorEnum matchTextOperator;

	// Secondary data
	String secondaryMatchText;
	MatchedTextConditionEnum secondaryMatchedTextCondition;
	ComplexMatchTextInEnum secondaryMatchTextIn;

	/**
	 * Constructor
	 * @param primaryMatchText the primary match text setting
	 * @param primaryMatchedTextCondition the primary match text condition setting
	 * @param primaryMatchTextIn the primary match text in setting
	 * @param matchTextOperator the main match text operator setting
	 * @param secondaryMatchText the secondary match text setting
	 * @param secondaryMatchedTextCondition the secondary match text condition setting
	 * @param secondaryMatchTextIn the secondary match text in setting
	 */
	public ByComplexMatchTextPanel(String primaryMatchText, MatchedTextConditionEnum primaryMatchedTextCondition,
			ComplexMatchTextInEnum primaryMatchTextIn, TextMatchOperatorEnum matchTextOperator, String secondaryMatchText,
			MatchedTextConditionEnum secondaryMatchedTextCondition, ComplexMatchTextInEnum secondaryMatchTextIn) {
		// The seven settings are stored in fields before initControls runs, because initControls
		// reads them to preset the child panels and the operator box; setting them after the call
		// would build the controls from nulls.
		super();

		this.primaryMatchText = primaryMatchText;
		this.primaryMatchedTextCondition = primaryMatchedTextCondition;
		this.primaryMatchTextIn = primaryMatchTextIn;
		this.matchTextOperator = matchTextOperator;
		this.secondaryMatchText = secondaryMatchText;
		this.secondaryMatchedTextCondition = secondaryMatchedTextCondition;
		this.secondaryMatchTextIn = secondaryMatchTextIn;
		Border axTitleBorder = BorderFactory.createTitledBorder(UILocale.getLabel("ExtractionFilterSettingsDialog.andByMatchText"));
		setBorder(axTitleBorder);
		initControls();
	}

	/**
	 * create the display
	 */
	private void initControls() {
		setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// top panel
		c.gridy = 0;
		c.gridx = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(5, 5, 5, 3);
		c.anchor = GridBagConstraints.WEST;
		// REMAINDER makes the primary panel span the whole row, and HORIZONTAL with weightx 1.0
		// lets it stretch with the dialog width.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		// Passing true shows the info label only above the primary panel; the secondary panel
		// below is built with false so the label appears once.
		byPrimaryMatchTextPanel = new ByMatchTextPanel(primaryMatchText, primaryMatchedTextCondition, primaryMatchTextIn, true);
		add(byPrimaryMatchTextPanel, c);

		// operator panel
		c = new GridBagConstraints();
		c.gridy = 1;
		c.gridx = 0;
		// Zero weights keep the operator combo box at its preferred size, anchored to the left,
		// between the two stretching panels.
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(5, 5, 5, 3);
		c.anchor = GridBagConstraints.WEST;

		// The operator box is built from the constructor value; if that value is not among the
		// enum values, the selection falls back to whatever the combo box keeps.
		textMatchOperatorComboBox = new TextMatchOperatorComboBox(matchTextOperator);
		add(textMatchOperatorComboBox, c);

		// bottom panel
		c = new GridBagConstraints();
		c.gridy = 2;
		c.gridx = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.insets = new Insets(5, 5, 5, 3);
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		bySecondaryMatchTextPanel = new ByMatchTextPanel(secondaryMatchText, secondaryMatchedTextCondition, secondaryMatchTextIn, false);
		add(bySecondaryMatchTextPanel, c);
	}

	/**
	 * @return user selected primary match text
	 */
	public String getPrimaryMatchText() {
		return byPrimaryMatchTextPanel.getMatchText();
	}

	/**
	 * @return user selected primary in category for match text
	 */
	public ComplexMatchTextInEnum getPrimaryMatchInSelected() {
		// This delegates to the primary panel's "in" combo box, which exists only when a non-null
		// category was passed to the constructor; otherwise the call throws.
		return byPrimaryMatchTextPanel.getComplexMatchInSelected();
	}

	/**
	 * @return user selected primary match text condition
	 */
	public MatchedTextConditionEnum getPrimaryConditionSelected() {
		return byPrimaryMatchTextPanel.getMatchConditionSelected();
	}

	/**
	 * @return user selected secondary match text
	 */
	public String getSecondaryMatchText() {
		return bySecondaryMatchTextPanel.getMatchText();
	}

	/**
	 * @return user selected secondary in category for match text
	 */
	public ComplexMatchTextInEnum getSecondaryMatchInSelected() {
		// Same rule as the primary getter: a null secondaryMatchTextIn at construction leaves no
		// "in" combo box to read.
		return bySecondaryMatchTextPanel.getComplexMatchInSelected();
	}

	/**
	 * @return user selected secondary match text condition
	 */
	public MatchedTextConditionEnum getSecondaryConditionSelected() {
		return bySecondaryMatchTextPanel.getMatchConditionSelected();
	}

	/**
	 * @return user selected logical operator for match text
	 */
	public TextMatchOperatorEnum getMatchTextOperator() {
		// The returned operator reflects the current combo box selection, not the value passed to
		// the constructor.
		return textMatchOperatorComboBox.getMatchTextOperator();
	}

	@SuppressWarnings("unchecked")
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TextMatchOperatorComboBox extends JComboBox {

		/**
		 * Constructor.
		 * @param textMatchOperator the preselected textMatchOperator to display
		 */
		public TextMatchOperatorComboBox(TextMatchOperatorEnum textMatchOperator) {
			super();
			setModel(
					new DefaultComboBoxModel
					(TextMatchOperatorEnum.getValues()));
			resetPreviousState(textMatchOperator);
		}

		/**
		 * Show the previous state (re-displayed the TextMatchOperator) to the passed value.
		 */
		private void resetPreviousState(TextMatchOperatorEnum textMatchOperator) {
			setSelectedItem(textMatchOperator);
		}

		/**
		 * @return the TextMatchOperator currently selected by the user.
		 */
		public TextMatchOperatorEnum getMatchTextOperator() {
			Object object = getSelectedItem();
			// The model holds only TextMatchOperatorEnum.getValues(), so the cast holds; with no
			// selection the result is null.
			return (TextMatchOperatorEnum)object;
		}
	}
}
