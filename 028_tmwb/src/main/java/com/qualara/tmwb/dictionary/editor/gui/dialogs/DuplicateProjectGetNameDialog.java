/*
 * Asks what to do when a template with the given project name already exists: save it under a new
 * name or overwrite the existing one. It is built on OkCancelHelpDialog with the help button
 * hidden and fills the inherited main panel with a single-column grid. Save starts selected, and
 * the name field starts as "Copy of " plus the project name and is enabled only while save is
 * selected. Once the dialog closes, callers read isOverwriteSelected and getTemplateName.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DuplicateProjectGetNameDialog extends OkCancelHelpDialog {

	/**
	 * The existing template name, inserted into the message and into the default new name.
	 */
	private String fProjectName;
	private JRadioButton fRbtnSave;
	private JRadioButton fRbtnOverwrite;
	private JTextField fTemplateName = new JTextField();
	

	public DuplicateProjectGetNameDialog(Frame frame, boolean modal, String aProjectName) {

		super(frame, modal, null);

		fProjectName = aProjectName;
		initComponents();
	}

	/**
	 * False while save is chosen, since both buttons share one ButtonGroup and exclude each other.
	 */
	public boolean isOverwriteSelected() {
		return fRbtnOverwrite.isSelected();
	}

	private void initComponents() {

		getHelpButton().setVisible(false);
		setTitle(Translator.translate("duplicateProjectName"));
		
		String labelText1 = Translator.translate("templateXXXAlreadyExists");
		
		// replace inserts the project name literally, so '$' and '\' are kept as typed.
		JLabel label1 = new JLabel(labelText1.replace("XXX", fProjectName));
		JLabel label2 = new JLabel(Translator.translate("doYouWantTo"));

		
		ButtonGroup buttonGroup = new ButtonGroup();

		fRbtnSave = new JRadioButton(Translator.translate("saveProjectDifferentName"));
		fRbtnOverwrite = new JRadioButton(Translator.translate("overwriteProject"));

		buttonGroup.add(fRbtnSave);
		buttonGroup.add(fRbtnOverwrite);
		// Save is the default, so the name field starts enabled.
		fRbtnSave.setSelected(true);

		GridBagLayout gbl = new GridBagLayout();

		// One constraints object is reused for every row, and each block below sets gridy to stack
		// rows 0 to 5 in a single column.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, // gridx, gridy
				1, 1, // gridwidth, gridheight
				0.0, 0.0, // weightx, weighty
				GridBagConstraints.WEST, // anchor
				GridBagConstraints.HORIZONTAL, // fill
				new Insets(5, 10, 5, 10), // insets
				0, 0);

		JPanel panelPathDetails = getMainPanel();
		panelPathDetails.setLayout(gbl);

		getContentPane().add(panelPathDetails, BorderLayout.CENTER);

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(label1, gbc);
		panelPathDetails.add(label1);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(label2, gbc);
		panelPathDetails.add(label2);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbl.setConstraints(fRbtnSave, gbc);
		panelPathDetails.add(fRbtnSave);

		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(fRbtnOverwrite, gbc);
		panelPathDetails.add(fRbtnOverwrite);
		
		
		JLabel templateName = new JLabel(Translator.translate("Templates.TemplateName"));
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(templateName, gbc);
		panelPathDetails.add(templateName);
		
		// Only the text field gets 1-pixel top and bottom insets instead of 5, so it sits nearer
		// its label.
		gbc.insets = new Insets(1, 10, 1, 10);
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(fTemplateName, gbc);
		panelPathDetails.add(fTemplateName);
		
		fTemplateName.setText("Copy of " + fProjectName);
		
		
		// Both buttons run the same check, because selecting one in the ButtonGroup deselects the
		// other; the field is editable only for save.
		fRbtnSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fTemplateName.setEnabled(fRbtnSave.isSelected());
			}
		});
		
		fRbtnOverwrite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				fTemplateName.setEnabled(fRbtnSave.isSelected());
			}
		});

		setResizable(true);
		pack();
	}

	/**
	 * Returns the field's text whichever button is selected, so it is meaningful only when
	 * isOverwriteSelected is false.
	 */
	public String getTemplateName() {
		return fTemplateName.getText();
	}
	
}
