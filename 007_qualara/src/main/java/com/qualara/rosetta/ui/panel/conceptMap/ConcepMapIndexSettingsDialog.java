/*
 * Swing dialog where the user picks which concept-map link types to build: concept inclusion,
 * semantic network and co-occurrence. It also sets the minimum document count for co-occurrence, a
 * maximum search distance from 1 to 4, and whether pairing exceptions apply. The constructor lays
 * out the form and equalises the button widths. A caller then calls setSettings to load
 * ExtractionBuildLinksParameters, shows the dialog, checks isOk, and calls getSettings to copy the
 * choices into an ExtractionSettings. The control listeners share enableOptions, which recomputes
 * which link-type boxes are locked from the stored settings and availability flag. OK, Cancel and
 * Help all go through one listener keyed on the action command.
 */
package com.qualara.rosetta.ui.panel.conceptMap;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.extraction.ExtractionBuildLinksParameters;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.BuildCategoriesAdvancedLingusticsDialog;
import com.qualara.rosetta.ui.dialog.DialogButtonProvider;
import com.qualara.rosetta.ui.dialog.LinkExceptionDialog;
import com.qualara.rosetta.ui.dialog.StandardDialog;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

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
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ConcepMapIndexSettingsDialog extends DialogButtonProvider {

    /**
     * Shorthands for the TableLayout constants used in the size arrays: FILL takes leftover space
     * and PREFERRED uses the component's preferred size.
     */
    double fill = TableLayout.FILL;
    double preferred = TableLayout.PREFERRED;
    private ButtonActionListener buttonActionListener = new ButtonActionListener();
    /**
     * Stays false unless OK was pressed; Cancel resets it, so a closed dialog reads as cancelled
     * by default.
     */
    private boolean isOk = false;
    private JCheckBox semanticNetwork;
    private JCheckBox coOccurrence;
    private JSpinner documentsSpinner;
    private JCheckBox conceptInclusionn;
    private JSlider searchDistance;
    private JCheckBox pairingCheckBox;
    private JButton pairingButton;
    private UISession session;
    /**
     * Stored by setSettings and read by enableOptions; it is null until setSettings runs, and
     * enableOptions then treats nothing as locked.
     */
    private ExtractionBuildLinksParameters buildLinksSettings;
    private boolean buildLinkAvailable;

    /**
     * Right-aligned row that holds OK, Cancel and Help; the constructor measures its buttons once
     * they exist.
     */
    private JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    /** Creates new form ConcepMapIndexSettingsDialog */
    public ConcepMapIndexSettingsDialog(UISession session, Frame frame, String title, boolean modal) {
        super(frame, title, modal);

        this.session = session;
        initComponents();
        // Must follow initComponents, because the buttons are only added to optionsPanel by
        // createButtonPanel.
        int buttonWidth = StandardDialog.findLargestButtonWidth(optionsPanel);
        StandardDialog.setLargestButtonWidth(optionsPanel, buttonWidth);
        invalidate();
        validate();
        repaint();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The first array gives columns and the second gives rows: 10px side margins around a
        // filling column, the grouping panel in the filling row 1, and the buttons in
        // preferred-height row 3.
        double[][] size = { { 10, fill, 10 }, { 5, fill, 5, preferred, 0 } };
        getContentPane().setLayout(new TableLayout(size));

        JPanel groupingPanel = createGroupingPanel();
        getContentPane().add(groupingPanel, "1, 1");

        JPanel buttonPanel = createButtonPanel();
        getContentPane().add(buttonPanel, "1, 3");

        pack();
    }

    private JPanel createGroupingPanel() {

        // Gap rows of 10px alternate with preferred rows 1, 3, 5 and 7, which hold the link-type
        // boxes, a separator line, the search-distance slider and the pairing controls.
        double[][] size = { { 10, fill, 10 }, { 10, preferred, 10, preferred, 10, preferred, 10, preferred, 10 } };
        JPanel mainPanel = new JPanel(new TableLayout(size));
        mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesLinguisticsDialog.GroupAssociated")));

        double[][] mainPanel6Size = { { 0, preferred, 30, fill, 10 }, { 10, preferred, 10, preferred, 10, preferred, 10 } };
        JPanel mainPanel6 = new JPanel(new TableLayout(mainPanel6Size));

        // The language may be null; the check below treats null like any non-English language.
        String language = session.getExtractionManager().getExtractionSettings().getLanguage();

        conceptInclusionn = new JCheckBox(UILocale.getLabel("ConceptMap.ConceptInclusion"));
        conceptInclusionn.setSelected(true);
        mainPanel6.add(conceptInclusionn, "1, 1");

        /**
         * Semantic Network is shown only for 'en' language
         */
        semanticNetwork = new JCheckBox(UILocale.getLabel("ConceptMap.SemanticNetwork"));
        semanticNetwork.setSelected(false);
        mainPanel6.add(semanticNetwork, "3,1");

        // Case-insensitive, so "EN" also gets cell 3,1; any other language gives the box the
        // constraint "-3, -1" instead.
        if (language != null && language.equalsIgnoreCase("en"))
            mainPanel6.add(semanticNetwork, "3, 1");
        else
            mainPanel6.add(semanticNetwork, "-3, -1");

        coOccurrence = new JCheckBox(UILocale.getLabel("ConceptMap.CoOccurence"));
        coOccurrence.setSelected(true);
        mainPanel6.add(coOccurrence, "1, 3");

        // The label column fills the width, and the spinner gets a fixed 80px column.
        double[][] panel2Size = { { 0, fill, 10, 80, 10 }, { 0, preferred, 0 } };
        JPanel panel2 = new JPanel(new TableLayout(panel2Size));

        JLabel label = new JLabel(UILocale.getLabel("ConceptMap.MinimumDocuments") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        label.setBorder(new EmptyBorder(0, 13, 0, 0));
        panel2.add(label, "1,1");

        int documentsValue = 2;
        // Starts at 2 with a range of 0 to 1000000 in steps of 1; setSettings replaces the start
        // value with the stored minimum.
        SpinnerNumberModel spinnerModel = new SpinnerNumberModel(documentsValue, 0, 1000000, 1);
        documentsSpinner = new JSpinner(spinnerModel);
        panel2.add(documentsSpinner, "3,1");

        // A spinner change does not alter the spinner itself; it only re-runs the lock check on
        // the three link-type boxes.
        documentsSpinner.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {

                enableOptions();
            }
        });
        mainPanel6.add(panel2, "3, 5");
        mainPanel.add(mainPanel6, "1, 1");

        mainPanel.add(new BuildCategoriesAdvancedLingusticsDialog.LinePanel(), "1, 3");

        double[][] panel4Size = { { 0, preferred, 10, 100, 10 }, { 0, preferred, 0 } };
        JPanel panel4 = new JPanel(new TableLayout(panel4Size));

        JLabel maximumSearchLabel = new JLabel(UILocale.getLabel("BuildCategoriesLinguisticsDialog.MaximumSearch")
                + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel4.add(maximumSearchLabel, "1,1");
        // Range 1–4 with a start of 4; with major ticks of 1 and snapping, only the whole values
        // 1, 2, 3 and 4 can be chosen and each is labelled.
        searchDistance = new JSlider(JSlider.HORIZONTAL, 1, 4, 4);
        searchDistance.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {

                enableOptions();
            }
        });
        searchDistance.setMajorTickSpacing(1);
        searchDistance.setPaintLabels(true);
        searchDistance.setPaintTicks(true);
        searchDistance.setSnapToTicks(true);
        panel4.add(searchDistance, "3,1");
        mainPanel.add(panel4, "1,5");

        double[][] panel7Size = { { 0, preferred, 15, preferred, 10 }, { 0, preferred, 10 } };
        JPanel panel7 = new JPanel(new TableLayout(panel7Size));

        pairingCheckBox = new JCheckBox(UILocale.getLabel("BuildCategoriesLinguisticsDialog.PrefentPairing"));
        pairingCheckBox.setSelected(false);
        // Ticking the box enables Manage Pairs and unticking disables it, so the button always
        // follows the box.
        pairingCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                enableOptions();
                pairingButton.setEnabled(pairingCheckBox.isSelected());
            }
        });
        panel7.add(pairingCheckBox, "1,1");
        pairingButton = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ManagePairs"));
        pairingButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                enableOptions();
                doAntiLinkDialog();
            }
        });
        panel7.add(pairingButton, "3,1");
        // Starts disabled to match the unticked pairing box.
        pairingButton.setEnabled(false);
        mainPanel.add(panel7, "1, 7");
        return mainPanel;

    }

    /**
     * We need to update some buttons enabled state
     */
    private void enableOptions() {

        // A box is locked only when settings are loaded and build links are available; the null
        // check also keeps the getter calls from running on null. For example, with locked true
        // and getBuildLinksCooccurence() true the co-occurrence box is disabled, while with locked
        // false every box is enabled.
        boolean locked = buildLinksSettings != null && buildLinkAvailable;
        coOccurrence.setEnabled(!locked || !buildLinksSettings.getBuildLinksCooccurence());
        semanticNetwork.setEnabled(!locked || !buildLinksSettings.getBuildLinksSemantic());
        conceptInclusionn.setEnabled(!locked || !buildLinksSettings.getBuildLinksInclusion());
    }

    private JPanel createButtonPanel() {
        double[][] size = {{0, fill, 10}, {10, preferred, 0}};
        JPanel mainPanel = new JPanel(new TableLayout(size));

        // Create OK Button
        JButton okButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Ok"));
        // ButtonActionListener dispatches on these command strings, comparing them
        // case-insensitively.
        okButton.setActionCommand("Ok");
        okButton.addActionListener(buttonActionListener);
        optionsPanel.add(okButton);
        // Pressing Enter in the dialog fires OK.
        getRootPane().setDefaultButton(okButton);

        // Create Cancel Button
        JButton cancelButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Cancel"));
        cancelButton.setActionCommand("Cancel");
        cancelButton.addActionListener(buttonActionListener);
        optionsPanel.add(cancelButton);
        registerCancelActionComponent(cancelButton);

        // Create Help Button
        JButton helpButton = new JButton(UILocale.getLabel("BuildCategoriesDialog.Help"));
        helpButton.setActionCommand("Help");
        helpButton.addActionListener(buttonActionListener);
        optionsPanel.add(helpButton);

        mainPanel.add(optionsPanel, "1, 1");
        return mainPanel;
    }

    /**
     * launch anti links dialog
     */
    private void doAntiLinkDialog() {
        // The link-exception dialog is built from the session's application ID and centred over
        // this dialog.
        LinkExceptionDialog linkDialog = new LinkExceptionDialog(this.session.getApplicationID());
        linkDialog.setLocationRelativeTo(this);
        linkDialog.setVisible(true);
    }

    /**
     * The settings argument must be non-null, since every line dereferences it. For example, with
     * isBuildLinkAvailable true and getBuildLinksSemantic() true the semantic box is ticked and
     * disabled; with isBuildLinkAvailable false all three boxes are ticked and editable.
     */
    public void setSettings(ExtractionBuildLinksParameters settings, boolean isBuildLinkAvailable) {
        /**
         * Without available build links every option is ticked and editable; otherwise
         * options already set in the build link settings are ticked and locked.
         */
        buildLinksSettings = settings;
        buildLinkAvailable = isBuildLinkAvailable;
        semanticNetwork.setSelected(isBuildLinkAvailable ? settings.getBuildLinksSemantic() : true);
        semanticNetwork.setEnabled(!settings.getBuildLinksSemantic() || !isBuildLinkAvailable);
        // The fields are already stored by this point, so the ChangeEvent fired by the slider runs
        // enableOptions against the new settings; a stored value outside 1–4 is clamped by the
        // slider's model.
        searchDistance.setValue(settings.getIMaxSearchDistance());
        coOccurrence.setSelected(isBuildLinkAvailable ? settings.getBuildLinksCooccurence() : true);
        coOccurrence.setEnabled(!settings.getBuildLinksCooccurence() || !isBuildLinkAvailable);
        documentsSpinner.setValue(settings.getMinCoocNbDocs());
        conceptInclusionn.setSelected(isBuildLinkAvailable ? settings.getBuildLinksInclusion() : true);
        conceptInclusionn.setEnabled(!settings.getBuildLinksInclusion() || !isBuildLinkAvailable);
        pairingCheckBox.setSelected(settings.getIsPairing());
        // Synced by hand because setSelected fires no ActionEvent, so the pairing box's listener
        // does not run here.
        pairingButton.setEnabled(pairingCheckBox.isSelected());

    }

    /**
     * Writes all six values whatever isOk holds, so the caller decides whether to use them.
     */
    public void getSettings(ExtractionSettings settings) {
        settings.setSemanticNetwork(semanticNetwork.isSelected());
        settings.setIMaxSearchDistance(searchDistance.getValue());
        settings.setCoOccurence(coOccurrence.isSelected());
        // The spinner model was built from ints, so its values come back as Integer.
        settings.setDocuments((Integer) documentsSpinner.getValue());
        settings.setConceptInclusion(conceptInclusionn.isSelected());
        settings.setPairing(pairingCheckBox.isSelected());
    }

    private void doOk() {
        isOk = true;
        // Hiding the dialog returns control to a caller blocked in setVisible(true) when the
        // dialog is modal.
        setVisible(false);
    }

    @Override
    public void doCancel() {
        isOk = false;
        setVisible(false);
    }

    /** Get the context-specific help info to use for this class. */
    @Override
    public HelpInfo getHelpInfo(Point location) {
        // Help is looked up by the runtime class, so a subclass gets its own entry.
        return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
    }

    private void doHelp() {
        // Null is passed because getHelpInfo here ignores the location.
        HelpManager.activateHelp(getHelpInfo(null));
    }

    public boolean isOk() {
        return isOk;
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class ButtonActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Any command other than Ok, Cancel or Help is ignored.
            String cmd = e.getActionCommand();

            if (cmd.equalsIgnoreCase("Ok")) {
                doOk();
            } else if (cmd.equalsIgnoreCase("Cancel")) {
                doCancel();
            } else if (cmd.equalsIgnoreCase("Help")) {
                doHelp();
            }
        }
    }

}
