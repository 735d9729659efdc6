package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ui.WindowUtil;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Display the modeling node update options
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class UpdateModelingNodeDialog extends OptionDialog {
    /**
     * the content of this dialog
     */
    private JPanel jContentPane = null;

    /**
     * The constructor. Always use this to create this dialog.
     * @param id
     */
    public UpdateModelingNodeDialog(int id) {
        // The arguments are passed to OptionDialog as they stand; the owner frame is looked up
        // from the application id.
        super(
            UIApp.getDialogFrame(id),
            UILocale.getLabel("UpdateModelingNode.title"),
            true,
            OptionDialog.OK_CANCEL_BUTTONS,
            null,
            false,
            true);

        // applicationID must be set before getMainPane runs, because the default choice is read
        // from that session.
        initialize(id);
        WindowUtil.centreOnScreen(this);
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize(int id) {
        this.applicationID = id;
        this.setPanel(getJContentPane());

        this.pack();

        // @todo need to handle this better.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                doCancel();
            }

            public void windowClosed(WindowEvent event) {
            }
        });
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Built once and cached, so later calls return the same panel with the same radio buttons.
        if (jContentPane == null) {
            jContentPane = new JPanel(new BorderLayout());
            jContentPane.add(getMainPane(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    private JRadioButton saveOnlySession = null;
    private JRadioButton saveSessionAndCache = null;

    private JPanel mainPane = null;

    /**
     * builds the pane holding the update options
     * 
     * @return the main pane
     */
    private JPanel getMainPane() {
        // Built once; the radio buttons read by isSaveOnlySession and isSaveSessionAndCache exist
        // only after this runs.
        if (null == mainPane) {
            mainPane = new JPanel();
            mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));

            // create the components
            saveOnlySession = new JRadioButton(UILocale.getLabel("UpdateModelingNode.saveOnlySession"));
            saveSessionAndCache = new JRadioButton(UILocale.getLabel("UpdateModelingNode.saveSessionAndCache"));

            // The group makes the two options mutually exclusive, so exactly one stays selected
            // after the default is set.
            ButtonGroup group = new ButtonGroup();
            group.add(saveOnlySession);
            group.add(saveSessionAndCache);

            // set the default button
            if (BasicApplication.getSession(applicationID).getExtractionManager().getExtractionSettings()
                    .getReuseExtractionResults()) {
                // The default follows the session's reuse-extraction-results setting, choosing the
                // cache option when reuse is on.
                saveSessionAndCache.setSelected(true);
            } else {
                saveOnlySession.setSelected(true);
            }

            // add to the main pane
            mainPane.add(saveOnlySession);
            mainPane.add(saveSessionAndCache);

            // stream warning
            mainPane.add(new JLabel(UILocale.getLabel("SaveAndExitDialog.streamWarning")));
        }

        return mainPane;
    }

    /**
     * gets the result of the selection of the user.
     * 
     * @return whether the user chose to save only the session
     */
    public boolean isSaveOnlySession() {
        // Valid only after the dialog is built; the two getters always return opposite values.
        return this.saveOnlySession.isSelected();
    }

    /**
     * @return whether the user chose to save the session together with the cached extraction results
     */
    public boolean isSaveSessionAndCache() {
        return this.saveSessionAndCache.isSelected();
    }

    public synchronized void doOK() {
        super.doOK();
    }

    /**
     * id of the application
     */
    private int applicationID;
}
