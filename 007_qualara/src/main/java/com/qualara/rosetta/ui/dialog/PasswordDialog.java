/*
 * Asks for a login user name and password in a modal dialog with OK and Cancel buttons and a help
 * button, and fills in the user name beforehand. The constructor gives the base class a null
 * panel, then sets the title and calls initialize. initialize builds the content panel lazily
 * through the getter methods and installs it with setPanel. When OK is pressed, doOK copies the
 * password field's characters into a string before the base class validates and hides the dialog.
 * So getPassword returns null until OK has been pressed.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.BasicTextField;
import com.qualara.rosetta.ui.component.FocusableLabel;

import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * A dialog asking for a login user name and password
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class PasswordDialog extends OptionDialog {

	private JPanel jContentPane = null;

	/**
	 * Returns the password
	 * 
	 */
	public String getPassword() {
		return this.password;
	}

	String password;

	private String user;

	private JTextField userTextField;

	private JPanel userPane;

	private JPasswordField passwordField;

	private JPanel passwordPane;

	public PasswordDialog(Frame frame, boolean isModal, String user) {
		// With a null panel the base class packs only the button row. The real content is added by
		// initialize, after the user name is stored.
		super(frame, "", true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
		this.setTitle(UILocale.getLabel("Project.ODBCLogin"));
		this.user = user;
		initialize();

	}

	/**
	 * Adds the content panel and sets the dialog size
	 */
	private void initialize() {
		this.setPanel(getJContentPane());
		// This fixed 300 by 150 size replaces the size that setPanel's pack just computed.
		this.setSize(300, 150);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The panel is built once. Each rigid area puts a 10-pixel gap above its row in the
		// vertical box.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BoxLayout(jContentPane, BoxLayout.PAGE_AXIS));
			jContentPane.add(Box.createRigidArea(new Dimension(10, 10)));
			jContentPane.add(getUserPane());
			jContentPane.add(Box.createRigidArea(new Dimension(10, 10)));
			jContentPane.add(getPasswordPane());
		}
		return jContentPane;
	}

	private JPanel getUserPane() {
		if (null == userPane) {

			userPane = new JPanel();
			userPane.setLayout(new BoxLayout(userPane, BoxLayout.LINE_AXIS));
			JLabel userLabel = new FocusableLabel(UILocale.getLabel("Project.ODBCUsername"));
			userLabel.setAlignmentY(CENTER_ALIGNMENT);
			userPane.add(userLabel);
			userPane.add(Box.createRigidArea(new Dimension(10, 0)));
			userTextField = new BasicTextField();
			userTextField.setAlignmentY(CENTER_ALIGNMENT);
			// Setting the minimum, maximum and preferred sizes all to 200 by 25 stops the
			// BoxLayout from stretching the field. The trailing glue absorbs any extra width
			// instead.
			userTextField.setMinimumSize(new Dimension(200, 25));
			userTextField.setMaximumSize(new Dimension(200, 25));
			userTextField.setPreferredSize(new Dimension(200, 25));

			// This shows the name passed to the constructor; this.user is assigned before
			// initialize runs, so it is set here.
			userTextField.setText(this.user);
			userLabel.setLabelFor(userTextField);
			userPane.add(userTextField);
			// add glue to prevent blowup
			userPane.add(Box.createHorizontalGlue());

		}
		// Left alignment on both rows makes them line up at the left edge of the page-axis content
		// panel.
		userPane.setAlignmentX(LEFT_ALIGNMENT);
		return userPane;
	}

	private JPanel getPasswordPane() {
		if (null == passwordPane) {
			passwordPane = new JPanel();
			passwordPane.setLayout(new BoxLayout(passwordPane, BoxLayout.LINE_AXIS));
			JLabel passwordLabel = new FocusableLabel(UILocale.getLabel("Project.ODBCPassword"));
			passwordLabel.setAlignmentY(CENTER_ALIGNMENT);
			passwordPane.add(passwordLabel);
			passwordPane.add(Box.createRigidArea(new Dimension(10, 0)));
			passwordField = new JPasswordField();
			passwordField.setAlignmentY(CENTER_ALIGNMENT);
			passwordField.setMinimumSize(new Dimension(200, 25));
			passwordField.setMaximumSize(new Dimension(200, 25));
			passwordField.setPreferredSize(new Dimension(200, 25));
			passwordLabel.setLabelFor(passwordField);
			passwordPane.add(passwordField);
			// add glue to prevent blowup
			passwordPane.add(Box.createHorizontalGlue());

		}
		passwordPane.setAlignmentX(LEFT_ALIGNMENT);
		return passwordPane;
	}

	private final Border border = BorderFactory.createEmptyBorder(5, 5, 5, 5);

	public synchronized void doOK() {
		// The field is read before super.doOK can hide the dialog. The password is stored even
		// when the base validation then fails and the dialog stays open.
		this.password = new String(this.passwordField.getPassword());
		super.doOK();
	}

}
