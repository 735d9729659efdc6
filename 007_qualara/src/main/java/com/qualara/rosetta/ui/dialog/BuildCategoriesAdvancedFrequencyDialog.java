/*
 * Dialog that edits a FrequencyClassifierSpec in place. The constructors store the spec and the
 * isNode flag, and initComponents lays out an options panel and a button row with TableLayout
 * before updateComponents copies the spec's values into the controls. OK writes the controls back
 * through saveSettings and closes the dialog, and Cancel only closes it. Reset to defaults calls
 * spec.setDefaults() and reloads the controls, so it changes the spec at once, even if the dialog
 * is then cancelled. When isNode is true, the input-source radios and the duplicate combo box are
 * never created, and loading and saving both skip them.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpInfoProvider;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

import info.clearthought.layout.TableLayout;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BuildCategoriesAdvancedFrequencyDialog extends JDialog implements HelpInfoProvider {

    /**
     * TableLayout size constants: FILL takes the leftover space and PREFERRED uses the component's
     * preferred size.
     */
    double fill = TableLayout.FILL;

    double preferred = TableLayout.PREFERRED;

    private JRadioButton specificConcepts;

    private JRadioButton generalTypes;

    /**
     * Minimum-frequency spinner, bounded from 1 to 10000 with a step of 5.
     */
    private JSpinner occurences;

    private JTextField other;

    /**
     * Stays null when isNode is true, so each use must be guarded by !isNode, as in
     * updateComponents and saveSettings.
     */
    private JRadioButton unusedConcepts;

    private JRadioButton allExtractionResults;

    /**
     * Index 0 means merge into existing categories and index 1 means skip; updateComponents and
     * saveSettings both rely on this order.
     */
    private JComboBox duplicateComboBox;

    /**
     * Kept as a field so initComponents can equalize the widths of its buttons after pack().
     */
    private JPanel rightOptionsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    private FrequencyClassifierSpec spec;

    private boolean isNode;

    /** Standard constructor if called from a frame */
    public BuildCategoriesAdvancedFrequencyDialog(Frame parent, String title, boolean modal, FrequencyClassifierSpec spec, boolean isNode) {
        super(parent, title, true);
        this.spec = spec;
        this.isNode = isNode;
        // spec and isNode must be set before this call, because building and loading the controls
        // reads both.
        initComponents();
    }

    /** Standard constructor if called from a dialog */
    public BuildCategoriesAdvancedFrequencyDialog(Dialog parent, String title, boolean modal, FrequencyClassifierSpec spec, boolean isNode) {
        super(parent, title, modal);
        this.spec = spec;
        this.isNode = isNode;
        initComponents();
    }

    /** Initializes the dialog */
    private void initComponents() {
        // A fill column between two 10-pixel margins; the main panel goes in row 1 and the buttons
        // in row 3, and constraints read as "column,row".
        double[][] size = {
                { 10, fill, 10 }, { 5, preferred, 5, preferred, 5 } };
        this.getContentPane().setLayout(new TableLayout(size));
        JPanel mainPanel = createMainPanel();
        this.getContentPane().add(mainPanel, "1,1");
        JPanel buttonPanel = createButtonPanel();
        this.getContentPane().add(buttonPanel, "1,3");
        // Overwrites the initial values set while the controls were built, such as the spinner
        // value and the "Other" text, with the spec's values.
        updateComponents();
        pack();
        // Runs after pack(), so the OK, Cancel and Help buttons in rightOptionsPanel already have
        // a size; the width taken from that panel is set back on the same panel.
        int w = StandardDialog.findLargestButtonWidth(rightOptionsPanel);
        StandardDialog.setLargestButtonWidth(rightOptionsPanel, w);
        // Lays the dialog out again after the button widths change.
        invalidate();
        validate();
        repaint();
    }

    /** Creates the Main Panel */
    private JPanel createMainPanel() {
        // Odd rows and columns hold content and even ones are gaps; each sub-panel spans
        // "1,r,3,r", from column 1 to column 3 of its row.
        double[][] size = {
                { 10, preferred, 10, preferred, 10 }, { 10, preferred, 5, preferred, 5, preferred, 5, preferred, 5, preferred, 10 } };
        JPanel mainPanel = new JPanel(new TableLayout(size));

        mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesFrequenciesDialog.Options")));

        double[][] panel1Size = {
                { 0, preferred, 12, preferred, 10, preferred, 10 }, { 0, preferred, 0 } };
        JPanel panel1 = new JPanel(new TableLayout(panel1Size));
        // Whether to generate descriptors at the node glabel level
        ButtonGroup buttonGroup = new ButtonGroup();
        JLabel label = new JLabel(UILocale.getLabel("BuildCategoriesFrequenciesDialog.GenerateDescriptors") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel1.add(label, "1,1");
        specificConcepts = new JRadioButton(UILocale.getLabel("BuildCategoriesFrequenciesDialog.SpecificConcepts"));
        buttonGroup.add(specificConcepts);
        panel1.add(specificConcepts, "3,1");
        generalTypes = new JRadioButton(UILocale.getLabel("BuildCategoriesFrequenciesDialog.GeneralTypes"));
        buttonGroup.add(generalTypes);
        panel1.add(generalTypes, "5,1");
        mainPanel.add(panel1, "1,1,3,1");

        double[][] panel5Size = {
                { 0, preferred, 10, fill, 10 }, { 0, preferred, 0 } };
        JPanel panel5 = new JPanel(new TableLayout(panel5Size));
        // Minimum number of times an category must occur
        label = new JLabel(UILocale.getLabel("BuildCategoriesFrequenciesDialog.MinimumOccurences") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel5.add(label, "1,1");
        // SpinnerNumberModel throws IllegalArgumentException if the spec's current value is below
        // 1 or above 10000.
        int value = spec.getMinFrequencyForNewCategory();
        int stepValue = 5;
        int maxValue = 10000;
        SpinnerNumberModel snm = new SpinnerNumberModel(value, 1, maxValue, stepValue);
        occurences = new JSpinner(snm);
        panel5.add(occurences, "3,1");
        mainPanel.add(panel5, "1,3,3,3");

        double[][] panel2Size = {
                { 0, preferred, 15, fill, 10 }, { 0, preferred, 0 } };
        JPanel panel2 = new JPanel(new TableLayout(panel2Size));
        // Group all those categories that occur fewer times than the minimumm specified above in an other category
        label = new JLabel(UILocale.getLabel("BuildCategoriesFrequenciesDialog.GroupRemaining") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel2.add(label, "1,1");
        other = new JTextField(10);
        // Placeholder text only; updateComponents replaces it with spec.getNameForOtherCategory().
        other.setText(UILocale.getLabel("BuildCategoriesFrequenciesDialog.Other"));
        panel2.add(other, "3,1");
        mainPanel.add(panel2, "1,5,3,5");

        double[][] panel3Size = {
                { 0, preferred, 12, preferred, 10, preferred, 10 }, { 0, preferred, 0 } };
        JPanel panel3 = new JPanel(new TableLayout(panel3Size));
        // Input for the builder - either the unused extractions as results from the linguistics
        // step or all the results
        ButtonGroup extractionGroup = new ButtonGroup();
        label = new JLabel(UILocale.getLabel("BuildCategoriesFrequenciesDialog.CategoryInput") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel3.add(label, "1,1");
        // Input and duplicate options are only offered when not used from a node
        if (!isNode) {
            unusedConcepts = new JRadioButton(UILocale.getLabel("BuildCategoriesFrequenciesDialog.UnusedExtractions"));
            extractionGroup.add(unusedConcepts);
            // This default is overwritten by updateComponents from spec.isBStartFromUnused().
            unusedConcepts.setSelected(true);
            panel3.add(unusedConcepts, "3,1");
            allExtractionResults = new JRadioButton(UILocale.getLabel("BuildCategoriesFrequenciesDialog.AllExtractionResults"));
            extractionGroup.add(allExtractionResults);
            panel3.add(allExtractionResults, "5,1");

            mainPanel.add(panel3, "1,7,3,7");

            double[][] panel4Size = {
                    { 0, preferred, 10, preferred, 10 }, { 5, preferred, 0 } };
            JPanel panel4 = new JPanel(new TableLayout(panel4Size));
            label = new JLabel(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ResolveDuplicateCategory") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
            panel4.add(label, "1,1");
            // The item order sets the index mapping: 0 merges and 1 skips.
            String[] items = { UILocale.getLabel("BuildCategoriesLinguisticsDialog.MergingNewExisting"),
                    UILocale.getLabel("BuildCategoriesLinguisticsDialog.SkipDoNotCreate") };
            duplicateComboBox = new JComboBox(items);
            panel4.add(duplicateComboBox, "3,1");

            mainPanel.add(panel4, "1,9,3,9");
        }
        return mainPanel;
    }

    /** Panel that contains the buttons */
    private JPanel createButtonPanel() {
        // A single listener serves all four buttons and dispatches on the action command set for
        // each one.
        ButtonActionListener buttonActionListener = new ButtonActionListener();
        double[][] size = {
                { 2, preferred, 10, fill, 2 }, { 10, preferred, 10 } };
        JPanel mainPanel = new JPanel(new TableLayout(size));
        // Left options: Reset to defaults
        JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton resetToDefaults = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ResetToDefaults"));
        resetToDefaults.setActionCommand("reset");
        resetToDefaults.addActionListener(buttonActionListener);
        leftPanel.add(resetToDefaults);
        // Right options: Ok, Cancel, and Help buttons
        JButton ok = new JButton(UILocale.getLabel("BuildCategoriesDialog.Ok"));
        ok.setActionCommand("ok");
        ok.addActionListener(buttonActionListener);
        // Pressing Enter in the dialog triggers OK.
        this.getRootPane().setDefaultButton(ok);
        rightOptionsPanel.add(ok);
        JButton cancel = new JButton(UILocale.getLabel("BuildCategoriesDialog.Cancel"));
        cancel.setActionCommand("cancel");
        cancel.addActionListener(buttonActionListener);
        rightOptionsPanel.add(cancel);
        JButton help = new JButton(UILocale.getLabel("BuildCategoriesDialog.Help"));
        help.setActionCommand("help");
        help.addActionListener(buttonActionListener);
        rightOptionsPanel.add(help);

        mainPanel.add(leftPanel, "1,1");
        mainPanel.add(rightOptionsPanel, "3,1");
        return mainPanel;
    }

    /** Updates the components settings */
    private void updateComponents() {

        // The two radios are set to opposite values, so exactly one is selected.
        specificConcepts.setSelected(spec.isBGenerateFromConceptLevel());
        generalTypes.setSelected(!spec.isBGenerateFromConceptLevel());

        occurences.setValue(spec.getMinFrequencyForNewCategory());

        other.setText(spec.getNameForOtherCategory());

        if (!isNode) {
            unusedConcepts.setSelected(spec.isBStartFromUnused());
            allExtractionResults.setSelected(!spec.isBStartFromUnused());
            // A merge setting of true selects index 0, and false selects index 1.
            duplicateComboBox.setSelectedIndex(spec.isMergeCategories() ? 0 : 1);
        }

    }

    /** Updates the model with the selection */
    private void saveSettings() {
        // Only specificConcepts is read, because the button group makes generalTypes its opposite.
        spec.setBGenerateFromConceptLevel(specificConcepts.isSelected());

        // The model was built from int values, so the value is an Integer and the cast holds.
        spec.setMinFrequencyForNewCategory((Integer) occurences.getValue());

        // The text is saved as typed, even when it is empty.
        spec.setNameForOtherCategory(other.getText());

        if (!isNode) {
            spec.setBStartFromUnused(unusedConcepts.isSelected());
            spec.setMergeCategories(duplicateComboBox.getSelectedIndex() == 0);
        }
    }

    /** Methods to handler button clicks */
    class ButtonActionListener implements ActionListener {

        /** Handle button presses */
        @Override
        public void actionPerformed(ActionEvent e) {
            String cmd = e.getActionCommand();
            // Compares against the commands set in createButtonPanel; any other command is
            // ignored.
            if (cmd.equalsIgnoreCase("reset")) {
                doReset();
            } else if (cmd.equalsIgnoreCase("ok")) {
                doOk();
            } else if (cmd.equalsIgnoreCase("cancel")) {
                doCancel();
            } else if (cmd.equalsIgnoreCase("help")) {
                doHelp();
            }
        }
    }

    private void doReset() {
        // Writes the defaults straight into the spec, not on OK, so Cancel does not undo them.
        spec.setDefaults();
        updateComponents();
    }

    private void doOk() {
        // Settings are saved before the dialog is hidden and disposed.
        saveSettings();
        doCancel();
    }

    /** Closes dialog */
    protected void doCancel() {
        // Hiding a modal dialog returns control to the code that showed it, and dispose then frees
        // its native resources.
        this.setVisible(false);
        this.dispose();
    }

    /** Display help for this control. */
    @Override
    public HelpInfo getHelpInfo(Point point) {
        // The point is ignored; help is looked up by this object's runtime class, so a subclass
        // gets its own entry.
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
    }

    /** Shows the online help */
    private void doHelp() {
        // Passing null is fine because getHelpInfo ignores its point.
        HelpManager.activateHelp(getHelpInfo(null));
    }
}
