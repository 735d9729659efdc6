package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Dialog that prompts the user to select what to save.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SaveChangesDialog extends OkCancelDialog {
	private String fProjectName;

	private JCheckBox fRbtnSaveProject;
	private JCheckBox fRbtnPublishLibraries;

	public SaveChangesDialog(Frame owner, boolean modal, String projectName) {
		// The third argument to OkCancelDialog is passed as null; the check boxes are added
		// afterwards in initComponents.
		super(owner, modal, null);
		fProjectName = projectName;
		initComponents();
	}

	/**
	 * Return true if the save project check box is selected.
	 */
	public boolean isProjectSaveSelected() {
		return fRbtnSaveProject.isSelected();
	}

	/**
	 * Sets the save project check box selection to the given state
	 * 
	 * @param select
	 *            the new selection state
	 */
	public void setProjectSaveSelected(boolean select) {
		fRbtnSaveProject.setSelected(select);
	}

	/**
	 * Return true if the Publish Libraries check box is selected.
	 */
	public boolean isPublishLibrariesSelected() {
		return fRbtnPublishLibraries.isSelected();
	}

	/**
	 * Enable or Disable the Publish Libraries check box
	 * 
	 * @param flag
	 *            true or false
	 */
	public void setPublishLibrariesEnabled(boolean flag) {
		fRbtnPublishLibraries.setEnabled(flag);
	}

	/**
	 * Sets the Publish Libraries check box selection to the given state
	 * 
	 * @param select
	 *            the new selection state
	 */
	public void setPublishLibrariesSelected(boolean select) {
		fRbtnPublishLibraries.setSelected(select);
	}

	/**
	 * Initialize the dialog
	 */
	private void initComponents() {
		setTitle(Translator.translate("saveAndClose"));
		String projectSaveApplyTo = Translator
				.translate("saveChangesToTemplateXXX");

		// The literal "XXX" in the translated text is replaced with the project name, taken literally.
		fRbtnSaveProject = new JCheckBox(projectSaveApplyTo.replace("XXX",
				fProjectName));
		fRbtnPublishLibraries = new JCheckBox(Translator
				.translate("publishLibraries"));

		// Saving the project is checked by default; publishing libraries starts unchecked.
		fRbtnSaveProject.setSelected(true);

		GridBagLayout gb = new GridBagLayout();
		// 17 is GridBagConstraints.WEST and 2 is HORIZONTAL: each check box is left-aligned and
		// stretched across its cell with a 10-pixel margin.
		GridBagConstraints gc = new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);

		JPanel panel = getMainPanel();

		panel.setLayout(gb);
		// "Center" is BorderLayout.CENTER, which assumes the content pane uses a BorderLayout.
		getContentPane().add(panel, "Center");

		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.WEST;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(fRbtnSaveProject, gc);
		panel.add(fRbtnSaveProject);

		// The same constraints object is reused; only gridy changes, putting Publish Libraries on
		// the row below.
		gc.gridx = 0;
		gc.gridy = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.WEST;
		gb.setConstraints(fRbtnPublishLibraries, gc);
		panel.add(fRbtnPublishLibraries);

		setResizable(true);

		pack();

	}
}
