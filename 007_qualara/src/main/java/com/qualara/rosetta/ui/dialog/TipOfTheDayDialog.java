/*
 * Shows a modal tip-of-the-day dialog that steps through the tip help pages from HelpURLManager,
 * rendering each page's URL in a read-only text pane. HelpInfoHistory, a HistoryHelper subclass,
 * holds the list and the current position, and its hooks call setCurrentPage to load a page.
 * TipDayPanel's previous and next buttons move that position and then re-enable themselves from
 * canBack and canForward. Two user preferences link one run to the next: the panel starts one tip
 * past the stored TIP_OF_THE_DAY_INDEX, and hiding the dialog writes the current index back, while
 * the check box writes SHOW_TIP_OF_THE_DAY each time it is toggled.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.component.FocusableLabel;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.HistoryHelper;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.util.ui.WindowUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TipOfTheDayDialog extends StandardDialog {
    private static final int DEFAULT_WIDTH = 600;

    private static final int DEFAULT_HEIGHT = 500;

    private HelpInfoHistory helpInfoHistory;

    private JEditorPane textPane;

    private JButton closeButton;

    private TipDayPanel tipDayPanel;

    private int applicationID;

    public TipOfTheDayDialog(int applicationID, Frame parentFrame) {
        super(parentFrame, UILocale.getLabel("TipOfTheDay.title"), true);
        // Must be assigned before any TipDayPanel is built, because the panel constructor reads
        // the list length and displays a tip through this history.
        this.helpInfoHistory = new HelpInfoHistory(new Vector<HelpInfo>(Arrays.asList(HelpURLManager
                .getTipOfTheDayArray())));
        this.applicationID = applicationID;

        this.tipDayPanel = new TipDayPanel();

        // TipDayPanel's initialisation assigns the outer textPane and closeButton fields, so after
        // this line they refer to the components of the panel added here, the most recently built
        // one, and not to those of the panel held in tipDayPanel.
        getContentPane().add(new TipDayPanel(), BorderLayout.CENTER);

        pack();

        // Hiding the dialog, whether by the close button or by doCancel, fires componentHidden and
        // saves the current tip position for the next run.
        this.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent ce) {
                storeTipIndexPreference();
            }
        });

        // Set after pack, so these fixed dimensions replace the packed size before the dialog is
        // centred.
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        WindowUtil.centreOnScreen(this);
        // closeButton is non-null here only because the panel constructed above created it.
        this.closeButton.requestFocus();
    }

    /**
     * Saves the history's active index; on the next run the panel's start-up code adds one to this
     * value to choose the first tip shown.
     */
    private void storeTipIndexPreference() {
        int index = helpInfoHistory.getActiveSettingsIndex();

        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        uiPrefs.setPreference("TIP_OF_THE_DAY_INDEX", Integer.valueOf(index), true);
    }

    /**
     * The dialog's content: heading, tip text, show-next-time check box and navigation buttons. It
     * is an inner class, so it reads and writes the dialog's fields directly.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class TipDayPanel extends JPanel {
        private JButton previousButton;

        private JButton nextButton;

        private JCheckBox showTipsNextTimeCheckBox;

        private JLabel lightBulbLabel;

        /**
         * Used both as the action-map key and as the action name for the Tab binding on the text
         * pane.
         */
        private static final String TAB_KEY = "TAB_KEY";

        public TipDayPanel() {
            super(new BorderLayout());
            initPanel();
        }

        private void initPanel() {
            JPanel iconPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            lightBulbLabel = new FocusableLabel(UILocale.getLabel("TipOfTheDay.didYouKnow"), UILocale
                    .getImage("TipOfTheDay.lightBulb"), SwingConstants.LEFT);
            lightBulbLabel.setFont(lightBulbLabel.getFont().deriveFont(16f));
            iconPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
            iconPanel.add(lightBulbLabel);
            add(iconPanel, BorderLayout.NORTH);

            // Assigned to the outer dialog's field, which is the pane setCurrentPage loads pages
            // into.
            textPane = new JTextPane();

            textPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            textPane.setEditable(false);
            registerTabListener(textPane);
            AccessibleScrollPane scrollPane = new AccessibleScrollPane(textPane);
            add(scrollPane, BorderLayout.CENTER);

            JPanel showTipsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            this.showTipsNextTimeCheckBox = ControlUtil.createCheckBox("TipOfTheDay.showTipsNextTime");

            UIPreferences uiPrefs = BasicApplication.getUIPreferences();
            // The check box starts from the stored preference, and from then on each toggle saves
            // the preference at once, not when the dialog closes.
            boolean checked = uiPrefs.getBooleanPreference("SHOW_TIP_OF_THE_DAY");
            showTipsNextTimeCheckBox.setSelected(checked);

            // store the preference whenever the checkbox is toggled
            showTipsNextTimeCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    storeShowTipDayPreference();
                }
            });
            showTipsPanel.add(showTipsNextTimeCheckBox);

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            addBackButton(buttonPanel);
            addForwardButton(buttonPanel);
            addCloseButton(buttonPanel);

            JPanel bottomPanels = new JPanel(new BorderLayout());
            bottomPanels.add(showTipsPanel, BorderLayout.NORTH);
            bottomPanels.add(buttonPanel, BorderLayout.SOUTH);
            add(bottomPanels, BorderLayout.SOUTH);

            Integer intValue = (Integer) uiPrefs.getPreference("TIP_OF_THE_DAY_INDEX");

            // show the tip after the one stored last time, wrapping around
            // to the first tip at the end of the list
            int index = intValue.intValue() + 1;
            // With 5 tips and a stored index of 4, index becomes 5, which is not below the length,
            // so tip 0 is shown; a stored 2 shows tip 3.
            if (index >= helpInfoHistory.getLength()) {
                index = 0;
            }
            displayAtIndex(index);
        }

        private void storeShowTipDayPreference() {
            UIPreferences uiPrefs = BasicApplication.getUIPreferences();
            uiPrefs.setPreference("SHOW_TIP_OF_THE_DAY", new Boolean(showTipsNextTimeCheckBox.isSelected()), true);
        }

        /**
         * Binds plain Tab, with no modifiers, on the text pane so that it moves focus straight to
         * the check box instead of being handled by the pane.
         */
        private void registerTabListener(JComponent component) {
            KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            Action action = new AbstractAction(TAB_KEY) {

                public void actionPerformed(ActionEvent evt) {
                    showTipsNextTimeCheckBox.requestFocus();
                }
            };
            ControlUtil.registerKeyboardAction(component, TAB_KEY, action, keyStroke);
        }

        /**
         * Moves the history to the given position, which renders that tip, then refreshes the
         * buttons; the index must lie within the tip list.
         */
        public void displayAtIndex(int index) {
            helpInfoHistory.displayAtIndex(index);
            enableButtons();
        }

        private void addBackButton(JPanel buttonArea) {

            Action backAction = new AbstractAction() {
                public void actionPerformed(ActionEvent evt) {
                    // If back throws, the exception is dropped and enableButtons is skipped, so
                    // the buttons keep their previous state.
                    try {
                        helpInfoHistory.back();
                        enableButtons();
                    } catch (Exception e) {
                        // Nothing to do
                    }
                }
            };
            previousButton = ControlUtil.createButton(backAction, "TipOfTheDay.previousTip", true, false, false);
            buttonArea.add(previousButton);

        }

        private void addForwardButton(JPanel buttonArea) {
            Action forwardAction = new AbstractAction() {
                public void actionPerformed(ActionEvent evt) {
                    // As with back, a failing forward leaves the buttons unchanged.
                    try {
                        helpInfoHistory.forward();
                        enableButtons();
                    } catch (Exception e) {
                        // Nothing to do
                    }
                }
            };
            nextButton = ControlUtil.createButton(forwardAction, "TipOfTheDay.nextTip", true, false, false);
            buttonArea.add(nextButton);

        }

        private void addCloseButton(JPanel buttonArea) {

            Action closeAction = new AbstractAction() {
                public void actionPerformed(ActionEvent evt) {
                    try {
                        // Hides rather than disposes, which fires componentHidden and so stores
                        // the tip index.
                        TipOfTheDayDialog.this.setVisible(false);
                    } catch (Exception e) {
                        // Nothing to do
                    }
                }
            };

            closeButton = ControlUtil.createButton(closeAction, "TipOfTheDay.closeTip", true, false, false);
            registerCancelActionComponent(closeButton);
            buttonArea.add(closeButton);
        }

        /**
         * Called after each change of position so that the two navigation buttons follow the
         * history's canBack and canForward.
         */
        private void enableButtons() {
            previousButton.setEnabled(helpInfoHistory.canBack());
            nextButton.setEnabled(helpInfoHistory.canForward());
        }

    };

    /**
     * Adapts HistoryHelper to the tip list: the forward, back and current hooks each cast the
     * element at the given index to HelpInfo and load it into the text pane. Elements count as
     * equal only when they are the same object.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    public class HelpInfoHistory extends HistoryHelper {
        public HelpInfoHistory(Vector backForwardList) {
            super(backForwardList);
        }

        protected void doForward(int index) {
            setCurrentPage(((HelpInfo) backForwardList.elementAt(index)));
        }

        protected void doBack(int index) {
            setCurrentPage(((HelpInfo) backForwardList.elementAt(index)));
        }

        protected void doCurrent(int index) {
            setCurrentPage(((HelpInfo) backForwardList.elementAt(index)));
        }

        protected boolean isEqual(Object object1, Object object2) {
            return object1 == object2;
        }
    }

    /**
     * Loads the tip's URL into the text pane; a failed load is logged at debug level and not
     * rethrown, so navigation carries on.
     */
    private void setCurrentPage(HelpInfo helpInfo) {
        try {
            textPane.setPage(helpInfo.getURL());
        } catch (IOException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
    }

    /**
     * Hides the dialog just as the close button does, so the tip index is stored here too.
     */
    public void doCancel() {
        setVisible(false);
    }

}
