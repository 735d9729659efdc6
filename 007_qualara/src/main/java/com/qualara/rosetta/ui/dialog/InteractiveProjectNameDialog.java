/*
 * Asks for a project name in an OK/Cancel dialog whose single text field is prefilled with a
 * default. The constructor stores the default before initialize() builds the panel, because
 * getProjectPane copies it into the field. On OK, doOK() copies the field text into projectName,
 * which getProjectName() returns; until doOK runs, that value is null. The content pane and
 * project pane are built lazily and kept in fields, so repeated calls return the same panels.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.component.FocusableLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

@Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of Example Corp\r\n" +
            "\r\n" +
            "Example Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright Example Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Corp.\r\n" +
            "\r\n")
public class InteractiveProjectNameDialog extends OptionDialog
{
	private JPanel jContentPane = null;
	String projectName;

	public String getProjectName()
	{
		return this.projectName;
	}

	private String defaultProjectName = "";

	public InteractiveProjectNameDialog(Frame frame, String defaultProjectName, boolean modal)
	{
		super(frame, "", true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
		this.setTitle("Interactive Project Name");
		this.defaultProjectName = defaultProjectName;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		this.setPanel(getJContentPane());
		this.setSize(300, 150);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			// PAGE_AXIS puts a 10-pixel spacer above the name row.
			jContentPane.setLayout(new BoxLayout(jContentPane, BoxLayout.PAGE_AXIS));
			jContentPane.add(Box.createRigidArea(new Dimension(10, 10)));
			jContentPane.add(getProjectPane());
		}
		return jContentPane;
	}

	private JPanel projectNamePane;

	/** This method builds a GUI component for entering the name of the
	 * Interactive project. 
	 * @return JPanel - a panel containing the label and text field for the project name.
	 * The OK and Cancel buttons are displayed on the dialog,
	 * separate from this panel.
	 */
	private JPanel getProjectPane()
	{
		if (null == projectNamePane)
		{


					projectNamePane = new JPanel();
					projectNamePane.setLayout(new BoxLayout(projectNamePane, BoxLayout.LINE_AXIS));
					JLabel projectNameLabel = new FocusableLabel("Project Name: ");
					projectNameLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
					projectNamePane.add(projectNameLabel);
					projectNamePane.add(Box.createRigidArea(new Dimension(10, 0)));
					projectNameField = new JTextField();
					projectNameField.setAlignmentY(Component.CENTER_ALIGNMENT);
					// Equal minimum, maximum and preferred sizes pin the field at 200 by 25, so
					// BoxLayout cannot stretch it; the trailing glue takes any spare width
					// instead.
					projectNameField.setMinimumSize(new Dimension(200, 25));
					projectNameField.setMaximumSize(new Dimension(200, 25));
					projectNameField.setPreferredSize(new Dimension(200, 25));
					projectNameField.setText(defaultProjectName);
					projectNameLabel.setLabelFor(projectNameField);
					projectNamePane.add(projectNameField);
					projectNamePane.add(Box.createHorizontalGlue());

		}

		// This runs on every call, not only on the first build, so the row stays left-aligned
		// inside the page-axis box.
		projectNamePane.setAlignmentX(Component.LEFT_ALIGNMENT);
		return projectNamePane;
	}


	private JTextField projectNameField;
	public synchronized void doOK()
	{

		// Reads projectNameField, which exists only after getProjectPane has run; the constructor
		// makes sure of that through initialize().
		this.projectName = new String(projectNameField.getText());
		super.doOK();
	}

}
