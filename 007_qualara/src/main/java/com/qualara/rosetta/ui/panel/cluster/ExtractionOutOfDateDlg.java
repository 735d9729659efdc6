/*
 * Shows an OK/Cancel dialog asking whether to redo an out-of-date extraction; the caller reads the
 * choice afterwards through doExtraction. The constructor builds the dialog on the application's
 * dialog frame, installs the inner MainPanel and centres it. MainPanel lays out three localized
 * text lines above two radio buttons that share one group, with the skip option preselected. Both
 * radio buttons are fields of the outer dialog but are created by the panel, so they exist only
 * once the constructor has called setPanel.
 */
package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.dialog.OptionDialog;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.util.ui.WindowUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
/**
 * Asks the user whether to redo the extraction when it is out of date.
 */
public class ExtractionOutOfDateDlg extends OptionDialog
{
    /**
     * Used to find the dialog frame and, on each getSession call, the session through UIApp.
     */
    private int applicationID;

    /**
     * Created lazily by MainPanel and read by doExtraction; null until the panel has been built.
     */
    JRadioButton doExtractionRadioButtion;

    JRadioButton skipExtractionRadioButtion;

    public ExtractionOutOfDateDlg(int applicationID)
    {
        // The parent is this application's dialog frame, the title comes from the locale labels,
        // and the dialog offers OK and Cancel buttons.
        super(UIApp.getDialogFrame(applicationID), UILocale.getLabel("ExtractionOutOfDateDlg.title"), true, OptionDialog.OK_CANCEL_BUTTONS, null, false, true);
        this.applicationID = applicationID;
        // Building the panel creates both radio buttons, so doExtraction is usable on any
        // constructed dialog.
        setPanel(new ExtractionOutOfDateDlg.MainPanel());
        WindowUtil.centreOnScreen(this);
    }

    public UISession getSession()
    {
        return UIApp.getUISession(applicationID);
    }

    /**
     * Skip starts selected, so this stays false unless the user picks the redo option; it does not
     * check whether OK or Cancel closed the dialog.
     */
    public boolean doExtraction()
    {
        return doExtractionRadioButtion.isSelected();
    }

    @Copyright("\r\n\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
    class MainPanel extends BaseRosettaPanel
    {
        /** Construct the panel */
        public MainPanel()
        {
            super();

            initPanel();

        }

        private void initPanel()
        {
            // Empty border of 10 pixels on the left and right and 1 pixel top and bottom.
            setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 10));

            setDefaultInsets(new Insets(1, 1, 4, 1));

            JPanel panel = createNamePanel();
            add(panel, 0, 0, 2, 1, 1.0, 0.0);

        }

        /**
         * Create the panel that shows the information text and the extraction choices.
         * 
         * @return the panel.
         */
        private JPanel createNamePanel()
        {
            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            // One constraints object serves all three labels: only gridy changes, so each label
            // gets its own row in column 0, left aligned.
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(2, 10, 1, 3);
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            JLabel label1 = new JLabel(UILocale.getLabel("ExtractionOutOfDateDlg.infoText1"));
            panel.add(label1, gridBagConstraints);

            gridBagConstraints.gridy = 1;
            JLabel label2 = new JLabel(UILocale.getLabel("ExtractionOutOfDateDlg.infoText2"));
            panel.add(label2, gridBagConstraints);

            gridBagConstraints.gridy = 2;
            // The last label gets a bottom inset of 5 instead of 1, leaving a gap before the radio
            // buttons.
            gridBagConstraints.insets = new Insets(2, 10, 5, 3);
            JLabel label3 = new JLabel(UILocale.getLabel("ExtractionOutOfDateDlg.infoText3"));
            panel.add(label3, gridBagConstraints);

            // Both buttons join this single group so that only one of them can be selected.
            WindowsButtonGroup windowsButtonGroup = new WindowsButtonGroup();

            // Rows 3 and 4 follow the label rows 0 to 2.
            addRadioSpinnerControls(panel, 3, getDoExtractionRadioButtion("ExtractionOutOfDateDlg.doExtractionRadioButtion"), windowsButtonGroup);
            addRadioSpinnerControls(panel, 4, getSkipExtractionRadioButtion("ExtractionOutOfDateDlg.skipExtractionRadioButtion"), windowsButtonGroup);

            return panel;
        }

        /**
         * Return the radio button
         * 
         * @return the do extraction button
         */
        private JRadioButton getDoExtractionRadioButtion(String cmd)
        {
            // The null check makes repeated calls return the same button; the command argument is
            // used only on the first call.
            if (doExtractionRadioButtion == null) {
                doExtractionRadioButtion = ControlUtil.createRadio(cmd, true, true, false);
                // Left unselected so that skip is the default answer.
                doExtractionRadioButtion.setSelected(false);
            }
            return doExtractionRadioButtion;
        }

        /**
         * Return the radio button
         * 
         * @return the skip extraction button
         */
        private JRadioButton getSkipExtractionRadioButtion(String cmd)
        {
            if (skipExtractionRadioButtion == null) {
                skipExtractionRadioButtion = ControlUtil.createRadio(cmd, true, true, false);
                skipExtractionRadioButtion.setSelected(true);
                // Ask for the focus so the skip option starts focused
                skipExtractionRadioButtion.requestFocusInWindow();
            }
            return skipExtractionRadioButtion;
        }

        /**
         * Fresh constraints put the button in column 0 of the given row, left aligned, and the
         * button is then registered in the shared group.
         */
        private void addRadioSpinnerControls(JPanel panel, int row, JRadioButton radioButton, WindowsButtonGroup windowsButtonGroup)
        {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            gridBagConstraints.gridy = row;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new Insets(5, 10, 3, 3);
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            panel.add(radioButton, gridBagConstraints);

            windowsButtonGroup.add(radioButton);
        }

    }

    /**
     * Accept the dialog
     */
    @Override
    public synchronized void doOK()
    {
        // Only delegates to OptionDialog; the selected radio button is not read here, so callers
        // query doExtraction themselves.
        super.doOK();
    }

}
