/*
 * Asks the user what to do when a project name is already taken: save under a different name or
 * overwrite the existing project. The name is set in the constructor and then placed into the
 * translated message. The save option is preselected, so the default answer is not to overwrite.
 * After the dialog closes, the caller reads the choice through isOverwriteSelected.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DuplicateProjectNameDialog
		extends OkCancelHelpDialog
{
	
	private String fProjectName;
	private JRadioButton fRbtnSave;
	private JRadioButton fRbtnOverwrite;
	
	
	public DuplicateProjectNameDialog(Frame aParentFrame, boolean aModalFlag, String aProjectName)
	{
		// No help identifier is passed, and initComponents hides the help button anyway.
		super(aParentFrame, aModalFlag, null);
		// This must be assigned before initComponents runs, because the first label is built from
		// it; a null name would make String.replace throw a NullPointerException.
		fProjectName = aProjectName;
		
		initComponents();
	}
	
	/**
	 * This reads the button state directly and does not check whether OK or Cancel closed the
	 * dialog, so the caller must check that separately.
	 */
	public boolean isOverwriteSelected()
	{
		return fRbtnOverwrite.isSelected();
	}
	
	private void initComponents()
	{
		// Hide the help button. 
		getHelpButton().setVisible(false);
		
		setTitle(Translator.translate("duplicateProjectName"));
		
// Create the components.
		String msg1 = Translator.translate("projectXXXAlreadyExists");
		// replace inserts the project name literally, so '$' and '\' are kept as typed; every "XXX" in the
		// message is replaced.
		JLabel lbl1 = new JLabel(msg1.replace("XXX", fProjectName));
		JLabel lbl2 = new JLabel(Translator.translate("doYouWantTo"));
		
		ButtonGroup btnGrp = new ButtonGroup();
		fRbtnSave = new JRadioButton(Translator.translate("saveProjectDifferentName"));
		fRbtnOverwrite = new JRadioButton(Translator.translate("overwriteProject"));
		btnGrp.add(fRbtnSave);
		btnGrp.add(fRbtnOverwrite);
		// The ButtonGroup allows only one of the two buttons to be selected, and clicking cannot
		// clear the group once a button is selected.
		fRbtnSave.setSelected(true);
		
// Create the layout constraints.
		GridBagLayout layout = new GridBagLayout();
		// One constraints object is reused for all four rows; setConstraints stores a copy of it,
		// so changing gbc afterwards does not move rows already placed.
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0f, 0f, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
		
// Build the dialog.
		JPanel mainPanel = this.getMainPanel();
		mainPanel.setLayout(layout);
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);

		// Only gridy differs between rows (0 to 3), giving a single left-aligned column; anchor
		// and fill are set again to the same values.
		gbc.gridx = 0; gbc.gridy = 0;					// Row 1
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(lbl1, gbc);
		mainPanel.add(lbl1);
		
		gbc.gridx = 0; gbc.gridy = 1;					// Row 2
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		layout.setConstraints(lbl2, gbc);
		mainPanel.add(lbl2);
		
		gbc.gridx = 0; gbc.gridy = 2;					// Row 3
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(fRbtnSave, gbc);
		mainPanel.add(fRbtnSave);
		
		gbc.gridx = 0; gbc.gridy = 3;					// Row 4
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		layout.setConstraints(fRbtnOverwrite, gbc);
		mainPanel.add(fRbtnOverwrite);

		setResizable(true);
		// The dialog is packed after all rows are added, so its size fits the longest translated
		// line.
		pack();
	}
	
	
	// Standalone test entry point.
	public static void main(String[] args)
	{
		// This opens the dialog with a throwaway parent frame, and closing the window ends the
		// JVM.
		DuplicateProjectNameDialog dlg = new DuplicateProjectNameDialog(new JFrame(), true, "MyGorgeousProject");
		
		dlg.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
		
		dlg.setVisible(true);
	}

}
