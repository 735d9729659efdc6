package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a common Alert dialog that provides an OK button and shows a Text String
 * representing the alert.
 * The title of the dialog is "Alert"
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class OkHelpAlertDialog extends OkCancelHelpDialog  {

	String fAlertStr;

	/**
	 * Creates a new OkHelpAlertDialog.
	 *
	 * @param owner a parent frame
	 * @param modal true if dialog is modal
	 * @param alert the alert text shown in this dialog
	 */
	public OkHelpAlertDialog(
		Frame owner,
		boolean modal,
		String alert) {
		// A null help id makes the help button and getHelpId() use the id derived from this class.
		super (owner, modal, null);
		fAlertStr = alert;
		// Runs after the base constructor has packed the dialog, so the main panel already exists
		// and the dialog is packed again below.
		initComponents();
	}

	/** Label to hold the Warning icon */
	private JLabel fIconLabel;
	private JLabel fAlertLabel;
	private JPanel fAlertPanel;

	private void initComponents() {

		setTitle(Translator.translate("alert"));

		fAlertPanel = new JPanel();

		fIconLabel = new JLabel();
		fAlertLabel = new JLabel();

		fAlertPanel.setLayout(new BorderLayout());

		fIconLabel.setIcon(new ImageIcon(TheIcons.getResource("images/warning.gif")));
		fAlertPanel.add(fIconLabel, java.awt.BorderLayout.WEST);

		fAlertLabel.setText(new String("     " + fAlertStr));
		fAlertPanel.add(fAlertLabel, java.awt.BorderLayout.EAST);

		getMainPanel().add(fAlertPanel);

		getMainPanel().setPreferredSize(new Dimension(400,75));

		// Adds the same panel again in the CENTER position, where the base class already placed
		// it.
		getContentPane().add(getMainPanel(), java.awt.BorderLayout.CENTER);

		// hide cancel button
		getCancelButton().setVisible(false);

		// set icon to the parent frame
		URL imgURL = TheIcons.getResource("images/warningSm.gif");
		ImageIcon icon = null;
		// Assumes the owner is a non-null Frame; with a null owner the setIconImage call below
		// fails.
		Frame mainFrame = (Frame) getParent();
		if (imgURL != null) {
			Image img = getToolkit().getImage(imgURL);

			if (img != null) {
				// Sets the icon on the owner frame, not on this dialog, so it remains after the
				// dialog closes.
				mainFrame.setIconImage(img);
			}
		}


		pack();

	}
}
