/*
 * Shows the modal user options dialog with three tabs for session, display colours and sounds,
 * each backed by its own panel built for the application ID. The no-argument setVisible refreshes
 * the session and sounds panels before showing the dialog. OK makes each of the three panels save
 * its data and then writes all preferences through PreferenceManager. A defaults button added to
 * the left of the button row resets all three panels, and help is looked up from the class of
 * whichever tab is selected.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.OptionsColorPanel;
import com.qualara.rosetta.ui.panel.OptionsSessionPanel;
import com.qualara.rosetta.ui.panel.OptionsSoundPanel;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class UserOptionsDialog extends OptionDialog {
    /**
     * Project tab index
     */
    public static final int PROJECT_TAB_ID = 0;
    
    /**
     * Display tab index
     */
    public static final int DISPLAY_TAB_ID = 1;
        
    /**
     * Sounds tab index
     */
    public static final int SOUNDS_TAB_ID = 2;

    
    ActionTable actionTable = new ActionTable();
    
    UISession session;
    private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
    private OptionsColorPanel userDisplayPanel;
    private OptionsSessionPanel sessionPanel;
    private OptionsSoundPanel soundsPanel;
        
    private int applicationID;

    public UserOptionsDialog(int applicationID, Frame frame) {
        // Opens on tab 0, the session tab.
        this(applicationID, frame, 0);
        this.applicationID = applicationID;
    }

    /**
     * @param applicationID
     *            the Application ID.
     * @param frame
     *            the owner frame
     * @param tabID
     *            the preferred tab to show on open.
     */
    public UserOptionsDialog(int applicationID, Frame frame, int tabID) {
        super(frame, UILocale.getLabel("OptionsDialog.title"), true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
        this.applicationID = applicationID;

        userDisplayPanel = new OptionsColorPanel(applicationID);
        sessionPanel = new OptionsSessionPanel(applicationID);
        soundsPanel = new OptionsSoundPanel(applicationID);
        
        // The insertion order fixes the tab indices at session 0, display 1 and sounds 2, matching
        // the tab ID constants.
        tabbedPane.add(UILocale.getLabel("UserPreferences.sessionTab"), sessionPanel);
        tabbedPane.add(UILocale.getLabel("UserPreferences.userPreferencesTab"), userDisplayPanel);
        tabbedPane.add(UILocale.getLabel("UserPreferences.userPreferencesTabSounds"), soundsPanel);        
        getContentPane().add(tabbedPane);
        
        // Any value other than -1, 0, 1 or 2 makes setSelectedIndex throw
        // IndexOutOfBoundsException.
        tabbedPane.setSelectedIndex(tabID);
        pack();
    }

    protected UISession getSession() {
        return this.session;
    }

    /**
     * Show the dialog.
     */
    public void setVisible() {
        // Only the session and sounds panels reload their data here; the display panel is not
        // refreshed before showing.
        sessionPanel.setUpData();
        soundsPanel.setUpData();
        super.setVisible(true);
    }

    protected void createButtonControlsLeft(JPanel buttonArea) {
        super.createButtonControlsLeft(buttonArea);

        JButton button = ControlUtil.createButton("UserPreferences.defaultsButton", true, false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                userDisplayPanel.resetDefaults();
                sessionPanel.resetDefaults();
                soundsPanel.resetDefaults();
            }
        });

        buttonArea.add(button);
    }

    /**
     * Apply each panels preferences
     */
    public synchronized void doOK() {
        // The superclass OK handling runs first, then each panel stores its values, and only after
        // that are the preferences written out; a failed write is logged at debug level and not
        // reported to the user.
        super.doOK();

        userDisplayPanel.saveData();
        sessionPanel.saveData();
        soundsPanel.saveData();
        try {
            PreferenceManager.getInstance().save();
        } catch (IOException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
    }

    protected void invokeHelp() {
        // Help follows the visible tab: the selected panel's class, for example OptionsSoundPanel
        // on the sounds tab, is the key passed to HelpURLManager.
        Component currentPane = tabbedPane.getSelectedComponent();
        HelpInfo currentPaneInfo = HelpURLManager.getInstance().getHelpInfoForClass(
            currentPane.getClass());
        HelpManager.activateHelp(currentPaneInfo);
    }

}
