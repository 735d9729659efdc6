/*
 * Shows a modal Yes/No/Cancel dialog on exit, offering to save the project and to publish
 * libraries. Both constructors ignore the modal argument and run initialize, which sets the title
 * from a locale key, replacing any title passed in. It also ticks save, leaves publish clear and
 * uses a fixed size. doOK then checks the underlying project first, runs the publish step, then
 * the save step, and closes only if each selected step succeeds.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;

import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class SaveChangesDialog extends OptionDialog {

    private javax.swing.JPanel jContentPane = null;

    private int applicationID;

    /**
     * Creates the dialog.
     * 
     * @param applicationID
     *            Identifier of the application instance to which this dialog corresponds
     */
    public SaveChangesDialog(int applicationID, String title, boolean modal) {
	// The dialog is created modal with Yes, No and Cancel buttons whatever modal is passed.
	super(UIApp.getDialogFrame(applicationID), title, true, OptionDialog.YES_NO_CANCEL_BUTTONS, null, false, true);
	initialize(applicationID);
    }

    /**
     * Creates the dialog.
     * 
     * @param applicationID
     *            Identifier of the application instance to which this dialog corresponds
     */
    public SaveChangesDialog(int applicationID, boolean modal) {
	// The empty title is replaced by the localized one in initialize.
	super(UIApp.getDialogFrame(applicationID), "", true, OptionDialog.YES_NO_CANCEL_BUTTONS, null, false, true);
	initialize(applicationID);
    }

    /**
     * This method initializes this
     * 
     * @param applicationID
     *            Identifier of the application instance to which this dialog corresponds
     * 
     * @return void
     */
    private void initialize(int applicationID) {
	// Stored before the panels are built, because getSaveAsPane looks up the project name through
	// this id.
	this.applicationID = applicationID;

	setPanel(getJContentPane());

	String title = UILocale.getLabel("Project.SaveExitTitle");
	setTitle(title);

	saveChanges.setSelected(true);
	publishLibraries.setSelected(false);

	// Uses an explicit size rather than pack(), so the panel's 200x200 preferred size does not set
	// the window's size.
	this.setSize(210, 130);
	// Closing the window is handled by the listener below as a Cancel.
	setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	this.addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowClosing(java.awt.event.WindowEvent e) {
		doCancel();
	    }

	    public void windowClosed(java.awt.event.WindowEvent e) {
	    }
	});
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJContentPane() {
	if (jContentPane == null) {
	    jContentPane = new javax.swing.JPanel(new java.awt.BorderLayout());
	    jContentPane.setPreferredSize(new java.awt.Dimension(200, 200));
	    jContentPane.add(getMainPane(), java.awt.BorderLayout.CENTER);
	}
	return jContentPane;
    }

    private javax.swing.JCheckBox saveChanges = null;

    private javax.swing.JCheckBox publishLibraries = null;

    private JPanel mainPane = null;

    private JPanel saveAsPane = null;

    private JPanel publishPane = null;

    private JPanel getSaveAsPane() {
	if (null == saveAsPane) {
	    saveAsPane = new JPanel();
	    saveAsPane.setLayout(new BoxLayout(saveAsPane, BoxLayout.LINE_AXIS));
	    saveAsPane.setBorder(new EmptyBorder(5, 5, 0, 0));

	    // The project name is argument 0 for the localized label pattern.
	    String[] args = { BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getName() };

	    saveChanges = new javax.swing.JCheckBox(MessageFormat.format(UILocale.getLabel("Project.SaveExit"), args));
	    saveChanges.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
	    saveAsPane.add(saveChanges);
	    saveAsPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	}

	return saveAsPane;
    }

    private JPanel getPublishPane() {
	if (null == publishPane) {
	    publishPane = new JPanel();
	    publishPane.setLayout(new BoxLayout(publishPane, BoxLayout.LINE_AXIS));
	    publishPane.setBorder(new EmptyBorder(5, 5, 0, 0));

	    publishLibraries = new javax.swing.JCheckBox(UILocale.getLabel("Project.PublishExit"));
	    publishLibraries.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
	    publishPane.add(publishLibraries);
	    publishPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
	}

	return publishPane;
    }

    private JPanel getMainPane() {
	if (null == mainPane) {
	    mainPane = new JPanel();
	    mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.PAGE_AXIS));

	    mainPane.add(getSaveAsPane());
	    mainPane.add(getPublishPane());
	}

	return mainPane;
    }

    /**
     * Runs the selected actions in order (publish, then save) and closes with OK only if all of
     * them succeed. A failed step returns without closing, so the user can retry or cancel.
     */
    public synchronized void doOK() {
	UIProject p = (UIProject) BasicApplication.getSession(applicationID).getProjectAdministrator().getProject();

	// If the underlying project has unsaved modifications, shows a warning and cancels the whole
	// dialog; nothing is published or saved.
	if (p.getTmwbProject().isModified()) {
	    JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), UILocale.getLabel("LibChangesDialog.Message"), UILocale.getLabel("LibChangesDialog.Title"),
		    JOptionPane.WARNING_MESSAGE);
	    doCancel();
	    return;
	}

	if (publishLibraries.isSelected()) {
	    // A false result from publishLibrary stops here, so the save step is skipped and the
	    // dialog stays open.
	    if (!UIApp.getBuilderAPi(applicationID).publishLibrary()) {
		return;
	    }
	}

	if (saveChanges.isSelected()) {
	    // The cast requires this application's frame to be a MainWindowFrame.
	    MainWindowFrame frame = (MainWindowFrame) UIApp.getFrame(applicationID);

	    if (!frame.doSaveTAS()) {
		return;
	    }
	}
	// Reached only when every ticked action succeeded, or when neither box was ticked.
	super.doOK();
    }

}
