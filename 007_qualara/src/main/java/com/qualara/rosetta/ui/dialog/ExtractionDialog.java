/*
 * Edits a session's extraction settings and reports which button closed the dialog. init reads the
 * settings from the session's ExtractionManager and works out whether the active question uses the
 * TLA view. It then builds the form and fills it from those settings through setParameters.
 * Extract and OK both write the form back into that settings object via saveExtractionSettings,
 * set the status and hide the dialog, while Cancel disposes it without saving. Callers read
 * getStatus afterwards and get "extract", "ok", or "cancel" for any other way out.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.ExtractionSettingsPanel;
import com.qualara.rosetta.ui.panel.conceptMap.ConcepMapIndexSettingsDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.util.ui.WindowUtil;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

@Copyright()
public class ExtractionDialog extends DialogButtonProvider
{
    /**
     * Shorthands for TableLayout's fill and preferred size constants, used by the layouts in this
     * dialog.
     */
    double fillSize = TableLayout.FILL;
    double preferredSize = TableLayout.PREFERRED;

    ExtractionSettingsPanel extractionSettingsPanel = null;

    private JCheckBox alwaysShowDialog;
    /**
     * Stays "cancel" unless Extract or OK runs, so closing the dialog any other way reports a
     * cancel.
     */
    private String status = "cancel";

    /**
     * Read once in init; saveExtractionSettings writes the form's values back into this same
     * object.
     */
    private ExtractionSettings settings = null;
    private UISession session;
    /**
     * True when the active question's view type equals "TLA_VIEW"; passed together with
     * isTemplateTLA to the settings panel.
     */
    private boolean isCurrentViewTLA = false;
    private boolean isTemplateTLA = false;
    private JTabbedPane tabPane = null;

    private JCheckBox buildIndex = null;

    private ConcepMapIndexSettingsDialog concepMapIndexSettingsDialog = null;

    /**
     * Create a new extraction settings dialog.
     * 
     * @param session
     *            the session whose extraction settings are edited.
     * @param frame
     *            the parent frame.
     */
    public ExtractionDialog(UISession session, Frame frame) {
        super(frame, UILocale.getLabel("ExtractionSettings.ExtractionSettings"), true);
        // Set before init because setParameters, called from init, passes it to the settings
        // panel.
        isTemplateTLA = session.getTextMiningPanel().isTLA();
        init(session);
    }

    private void init(UISession session) {
        this.session = session;
        // settings and isCurrentViewTLA must be ready before initComponents, which hands both to
        // ExtractionSettingsPanel and reads settings for the index checkbox.
        settings = session.getExtractionManager().getExtractionSettings();
        Question question = session.getActiveQuestion();
        isCurrentViewTLA = (question.getViewType().equals("TLA_VIEW"));

        initComponents();
        setParameters(settings);
        WindowUtil.centreOnScreen(this);
    }

    private void initComponents() {
        // Rows 1, 3, 5, 7 and 9 hold, in order, the header, the settings panel, the concept index
        // option, the show-dialog checkbox and the buttons, separated by 5 px gaps inside 10 px
        // side margins.
        double[][] size = { { 10, fillSize, 10 },
                { 5, preferredSize, 5, preferredSize, 5, preferredSize, 5, preferredSize, 5, preferredSize, 5 } };
        getContentPane().setLayout(new TableLayout(size));
        JPanel headerPanel = createHeaderPanel();
        getContentPane().add(headerPanel, "1,1");

        extractionSettingsPanel = new ExtractionSettingsPanel(settings.getLanguage(), isCurrentViewTLA);
        getContentPane().add(extractionSettingsPanel, "1,3");

        JPanel conceptIndexOptionPanel = createConceptIndexOptionPanel();
        getContentPane().add(conceptIndexOptionPanel, "1,5");

        JPanel showDialogPanel = createShowDialogPanel();
        getContentPane().add(showDialogPanel, "1,7");

        JPanel buttonPanel = createButtonPanel();
        getContentPane().add(buttonPanel, "1,9");

        // Packing first gives the buttons their preferred sizes; the width found from the button
        // panel is then applied to its buttons, and the panel is revalidated so the new sizes are
        // laid out.
        pack();

        int w = StandardDialog.findLargestButtonWidth(buttonPanel);
        StandardDialog.setLargestButtonWidth(buttonPanel, w);
        buttonPanel.invalidate();
        buttonPanel.validate();
    }

    private JPanel createHeaderPanel() {
        // Only cell 1,1 is used; the other rows and columns only add spacing.
        double[][] size = { { 10, preferredSize, 10, preferredSize, 10 },
                { 10, preferredSize, 1, preferredSize, 10, preferredSize } };

        JPanel headerPanel = new JPanel(new TableLayout(size));

        JLabel label = new JLabel(UILocale.getLabel("ExtractionSettings.MakeNecessaryChanges"));
        headerPanel.add(label, "1,1");
        return headerPanel;
    }

    private JPanel createShowDialogPanel() {
        double[][] size = { { 10, preferredSize, 10, preferredSize, 10 },
                { 10, preferredSize, 1, preferredSize, 10, preferredSize } };
        JPanel showDialogPanel = new JPanel(new TableLayout(size));
        alwaysShowDialog = new JCheckBox(UILocale.getLabel("ExtractionSettings.ShowDialog"));
        // Overwritten by setParameters once the form is built.
        alwaysShowDialog.setSelected(false);
        JPanel checkBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        checkBoxPanel.add(alwaysShowDialog);
        showDialogPanel.add(checkBoxPanel, "1,1");
        return showDialogPanel;
    }

    /**
     * All four buttons share one listener that dispatches on the action command; OK is the root
     * pane's default button, so Enter triggers it.
     */
    private JPanel createButtonPanel() {
        MyActionListener myActionListener = new MyActionListener();
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton extract = new JButton(UILocale.getLabel("ExtractionSettings.Extract"));
        extract.setActionCommand("extract");
        extract.addActionListener(myActionListener);
        buttonPanel.add(extract);

        JButton ok = new JButton(UILocale.getLabel("OptionDialog.OK"));
        ok.addActionListener(myActionListener);
        ok.setActionCommand("ok");
        buttonPanel.add(ok);

        JButton cancel = new JButton(UILocale.getLabel("OptionDialog.Cancel"));
        cancel.addActionListener(myActionListener);
        cancel.setActionCommand("cancel");
        buttonPanel.add(cancel);
        this.registerCancelActionComponent(cancel);

        JButton help = new JButton(UILocale.getLabel("OptionDialog.Help"));
        help.addActionListener(myActionListener);
        help.setActionCommand("help");
        buttonPanel.add(help);

        getRootPane().setDefaultButton(ok);
        return buttonPanel;
    }

    private JPanel createConceptIndexOptionPanel() {
        double[][] size = { { 5, fillSize, 10, preferredSize, 10 }, { 10, preferredSize, 10 } };
        JPanel extractionSettingsPanel = new JPanel(new TableLayout(size));
        extractionSettingsPanel
                .setBorder(new TitledBorder(UILocale.getLabel("ExtractionDialog.ConceptIndexOption")));
        buildIndex = new JCheckBox(UILocale.getLabel("ExtractionDialog.BuildMapIndex"));
        // setParameters sets it again from the same settings.
        buildIndex.setSelected(settings.isBuildConceptMapIndex());
        extractionSettingsPanel.add(buildIndex, "1,1");
        JButton button = new JButton(UILocale.getLabel("ExtractionDialog.Settings") + "...");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showConceptIndexMapOptions();
            }
        });
        extractionSettingsPanel.add(button, "3,1");
        return extractionSettingsPanel;
    }

    /**
     * Opens the map index settings through the application's main frame; the cast throws
     * ClassCastException if that frame is not a MainWindowFrame.
     */
    private void showConceptIndexMapOptions() {
        ((MainWindowFrame) (UIApp.getUIApplication(session.getApplicationID()).getFrame()))
                .doMapIndexSettings();
    }

    /**
     * Disposes without saving, leaving status as "cancel".
     */
    @Override
    public void doCancel() {
        dispose();
    }

    private void setParameters(ExtractionSettings settings) {
        extractionSettingsPanel.setExtractionSettings(settings, isCurrentViewTLA, isTemplateTLA);
        alwaysShowDialog.setSelected(settings.getAlwaysShowDialog());
        buildIndex.setSelected(settings.isBuildConceptMapIndex());
    }

    /**
     * The panel's values are saved first and it reports whether extraction parameters changed; the
     * two checkboxes are always written, but the builder-changed event reaches the text-mining
     * panel only when the panel reported a change.
     */
    private void saveExtractionSettings(ExtractionSettings settings) {
        boolean parametersChanged = extractionSettingsPanel.saveExtractionSettings(settings);
        settings.setAlwaysShowDialog(alwaysShowDialog.isSelected());
        settings.setBuildConceptMapIndex(buildIndex.isSelected());
        if (concepMapIndexSettingsDialog != null) concepMapIndexSettingsDialog.getSettings(settings);
        if (parametersChanged) {
            session.getTextMiningPanel().fireBuilderChangedEvent(
                    new BuilderChangedEvent(20,
                            "extractor settings changed", this, ""));
        }
    }

    @Override
    public HelpInfo getHelpInfo(Point point) {
        // The point is ignored and help is looked up by this class, which is why doHelp can pass
        // null.
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
    }

    public void doHelp() {
        HelpManager.activateHelp(getHelpInfo(null));

    }

    /**
     * Same as doOK except for the status; the dialog is hidden, not disposed.
     */
    private void doExtract() {
        saveExtractionSettings(settings);
        status = "extract";
        setVisible(false);
    }

    private void doOK() {
        saveExtractionSettings(settings);
        status = "ok";
        setVisible(false);
    }

    /**
     * Read after the dialog closes to tell Extract from OK from any cancel.
     */
    public String getStatus() {
        return status;
    }

    @Copyright()
    class MyActionListener implements ActionListener {
        /**
         * Commands are matched ignoring case; any other command does nothing.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            String action = e.getActionCommand();
            if (action.equalsIgnoreCase("extract")) {
                doExtract();
            } else if (action.equalsIgnoreCase("cancel")) {
                doCancel();
            } else if (action.equalsIgnoreCase("help")) {
                doHelp();
            } else if (action.equalsIgnoreCase("ok")) {
                doOK();
            }
        }
    }

}
