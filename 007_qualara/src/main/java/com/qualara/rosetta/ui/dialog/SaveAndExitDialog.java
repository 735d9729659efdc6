/*
 * Builds a modal OK/Cancel dialog that asks whether to update the project's modeling node and
 * whether to publish libraries. When updating, it also asks whether to save only the session or
 * the session plus its cache. The constructor calls initialize, which builds the panels lazily
 * (content pane, then main pane, then the save-as and publish panes), creates the controls and
 * sets their starting state. Both checkboxes call enableOKBasedOnSelection, which keeps OK and the
 * radio buttons in step with the ticks. Callers read the choices through the public is* getters.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class SaveAndExitDialog extends OptionDialog {

    private javax.swing.JPanel jContentPane = null;

    /**
     * Set in initialize before any panel is built, because getSaveAsPane uses it to look up the
     * session for the project name and extraction settings.
     */
    private int applicationID;

    /**
     * This is the default constructor
     * 
     * @param applicationID
     *            Identifier of the application instance to which this dialog corresponds
     */
    public SaveAndExitDialog(int applicationID) {
	// Opens a modal dialog with OK and Cancel buttons, owned by this application's dialog frame,
	// with its title taken from the locale labels.
	super(UIApp.getDialogFrame(applicationID), UILocale.getLabel("SaveAndExitDialog.title"), true, OptionDialog.OK_CANCEL_BUTTONS, null, false, true);
	initialize(applicationID);
	// Runs after initialize, whose pack() fixes the dialog's size, so the centring uses the final
	// size.
	com.qualara.util.ui.WindowUtil.centreOnScreen(this);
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
	// Must be stored first, because the panels built by getJContentPane query the session by this
	// id.
	this.applicationID = applicationID;

	// Building the content pane creates the checkboxes, so the setSelected calls below would hit
	// null fields if this step came later.
	setPanel(getJContentPane());

	// Calling setSelected from code fires no ActionEvent, so enableOKBasedOnSelection does not run
	// here. That fits this start state: update is ticked, so OK and both radio buttons stay
	// enabled.
	updateModelingNode.setSelected(true);
	publishLibraries.setSelected(false);

	pack();
	// The window manager's close is routed to doCancel by the listener below, so closing the
	// window acts like Cancel.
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
	    jContentPane.add(getMainPane(), java.awt.BorderLayout.CENTER);
	}
	return jContentPane;
    }

    /**
     * Like the other controls below, this stays null until getSaveAsPane or getPublishPane builds
     * it; the getters depend on the constructor having done that.
     */
    private javax.swing.JCheckBox updateModelingNode = null;

    private javax.swing.JCheckBox publishLibraries = null;

    private javax.swing.JRadioButton saveOnlySession = null;

    private javax.swing.JRadioButton saveSessionAndCache = null;

    private JPanel mainPane = null;

    private JPanel saveAsPane = null;

    private JPanel publishPane = null;

    private JPanel saveAsSubPanel = null;

    private JPanel getSaveAsPane() {
	if (null == saveAsPane) {

	    saveAsPane = new JPanel();
	    saveAsPane.setLayout(new BoxLayout(saveAsPane, BoxLayout.PAGE_AXIS));

	    saveAsPane.setBorder(new EmptyBorder(5, 5, 0, 0));

	    // The project name is passed as argument 0 to the localized MessageFormat pattern for the
	    // checkbox label.
	    String[] args = { BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getName() };
	    updateModelingNode = new javax.swing.JCheckBox(MessageFormat.format(UILocale.getLabel("SaveAndExitDialog.updateModelingNode"), args));
	    saveOnlySession = new javax.swing.JRadioButton(UILocale.getLabel("SaveAndExitDialog.saveOnlySession"));
	    saveSessionAndCache = new javax.swing.JRadioButton(UILocale.getLabel("SaveAndExitDialog.saveSessionAndCache"));
	    // The ButtonGroup makes the two radio buttons mutually exclusive; one of them is always
	    // preselected just below.
	    ButtonGroup group = new ButtonGroup();
	    group.add(saveOnlySession);
	    group.add(saveSessionAndCache);
	    // The starting choice follows the session's reuse-extraction-results setting: true
	    // preselects saving the session and its cache, false preselects saving only the session.
	    if (BasicApplication.getSession(applicationID).getExtractionManager().getExtractionSettings().getReuseExtractionResults()) {
		saveSessionAndCache.setSelected(true);
	    } else {
		saveOnlySession.setSelected(true);
	    }
	    saveAsSubPanel = new JPanel();
	    saveAsSubPanel.setLayout(new BoxLayout(saveAsSubPanel, BoxLayout.PAGE_AXIS));
	    // The 15-pixel left inset indents the radio buttons under the update checkbox they depend
	    // on.
	    saveAsSubPanel.setBorder(new EmptyBorder(0, 15, 0, 0));
	    saveAsSubPanel.add(saveOnlySession);
	    saveAsSubPanel.add(saveSessionAndCache);
	    updateModelingNode.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    enableOKBasedOnSelection();
		}
	    });
	    // BoxLayout lines children up by alignmentX, so every component here is set to
	    // LEFT_ALIGNMENT to keep the rows flush left.
	    updateModelingNode.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
	    saveAsPane.add(updateModelingNode);
	    saveAsPane.add(saveAsSubPanel);
	    saveAsPane.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
	}
	return saveAsPane;
    }

    /**
     * Enables option button 0 when at least one checkbox is ticked. Example: publish ticked and
     * update cleared leaves it enabled but greys both radio buttons; clearing both checkboxes
     * disables it too. Disabling a radio button keeps its selection.
     */
    private void enableOKBasedOnSelection() {
	boolean enabled = isPublishLibraries() || isUpdateModelingNode();
	getOptionButton(0).setEnabled(enabled);
	if (!isUpdateModelingNode()) {
	    saveOnlySession.setEnabled(false);
	    saveSessionAndCache.setEnabled(false);
	} else {
	    saveOnlySession.setEnabled(true);
	    saveSessionAndCache.setEnabled(true);
	}
    }

    private JPanel getPublishPane() {
	if (null == publishPane) {

	    publishPane = new JPanel();
	    // A single row holding just the publish checkbox.
	    publishPane.setLayout(new BoxLayout(publishPane, BoxLayout.LINE_AXIS));

	    publishPane.setBorder(new EmptyBorder(5, 5, 0, 0));

	    publishLibraries = new javax.swing.JCheckBox(UILocale.getLabel("SaveAndExitDialog.PublishLibraries"));
	    publishLibraries.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e) {
		    enableOKBasedOnSelection();
		}
	    });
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
     * Reads the live checkbox state, so the result reflects whatever is ticked when it is called.
     */
    public boolean isPublishLibraries() {
	return publishLibraries.isSelected();
    }

    public boolean isUpdateModelingNode() {
	return updateModelingNode.isSelected();
    }

    public boolean isSaveOnlySession() {
	return saveOnlySession.isSelected();
    }

    public boolean isSaveSessionAndCache() {
	return saveSessionAndCache.isSelected();
    }

    public synchronized void doOK() {
	super.doOK();
    }
}
