/*
 * Builds the Model settings section inside a panel the caller passes in, and keeps every control
 * it creates so that the owner can fill, read and wire them through the getters. The constructor
 * does all the work in one pass: it puts a TableLayout on the panel, adds one row per group of
 * settings, and stacks the two build-mode cards in a CardLayout. After that, only setActivePanel
 * changes what is shown, by switching the visible card. The class itself adds no listeners and
 * sets no values on the controls.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.TranslatedComboBox;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Layout of the <B>Model</B> settings of the build node's control panel: model name, language,
 * the choice of an interactive session or a direct model build, and the card of settings that
 * belongs to that choice.
 */
public class ModelPanelLayout {

    /**
     * Constructor for the model panel layout
     * @param panel the JPanel on which the layout is to go
     */
    public ModelPanelLayout(JPanel panel) {

        // One usable column fills the width, between two zero-width edge columns; every component
        // goes in column 1.
        double[] column_sizes = new double[] {0.0, TableLayout.FILL, 0.0 };
        // In TableLayout, -2.0 means a row takes its preferred height, so rows 1 to 7 are each as
        // tall as their content, and rows 0 and 8 are zero-height edges. Adding a row needs an
        // extra -2.0 entry here before its "1,n" constraint can be used.
        double[] row_sizes = new double[] {0.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, -2.0, 0.0 };

        modelPanelLayout = new TableLayout(column_sizes, row_sizes);
        // The 5-pixel gaps apply to this outer table only; the two inner card tables set no gaps,
        // so they keep TableLayout's own gap.
        modelPanelLayout.setHGap(ModelPanelLayout.TABLE_LAYOUT_GAP);
        modelPanelLayout.setVGap(ModelPanelLayout.TABLE_LAYOUT_GAP);
        panel.setLayout(modelPanelLayout);

        // Model name
        useAutoModelName = new JRadioButton(UILocale.getLabel("buildnode.Auto"));
        useCustomModelName = new JRadioButton(UILocale.getLabel("buildnode.Custom"));
        customModelName = new JTextField(20);
        // The constraint "1,1" means column 1, row 1, as in every add below.
        panel.add(Utils.makeRowPanel(new JComponent[] { new JLabel(UILocale.getLabel("buildnode.ModelName")),
                useAutoModelName, useCustomModelName, customModelName }), "1,1");

        usePartitionedData = new JCheckBox(UILocale.getLabel("buildnode.UsePartitionedData"));
        panel.add(usePartitionedData, "1,2");

        language = new TranslatedComboBox();
        panel.add(Utils.makeRowPanel(new JComponent[] { new JLabel(UILocale.getLabel("buildnode.Language")), language }), "1,3");

        // Build mode
        useInteractiveSession = new JRadioButton(UILocale.getLabel("buildnode.LaunchInteractiveWorkbench"));
        useModelSession = new JRadioButton(UILocale.getLabel("buildnode.BuildModel"));
        panel.add(Utils.makeRowPanel(new JComponent[] { new JLabel(UILocale.getLabel("buildnode.Mode")),
                useInteractiveSession, useModelSession }), "1,4");

        // One card for each build mode
        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);

        // Each card uses the same scheme as the outer table: three preferred-height rows between
        // zero-height edge rows.
        JPanel interactivePanel = new JPanel(new TableLayout(new double[] {0.0, TableLayout.FILL, 0.0 },
                new double[] {0.0, -2.0, -2.0, -2.0, 0.0 }));
        useSavedSession = new JCheckBox(UILocale.getLabel("buildnode.UseSavedInteractive"));
        interactivePanel.add(useSavedSession, "1,1");
        reuseExtractionResults = new JCheckBox(UILocale.getLabel("buildnode.ReuseExtractionResults"));
        interactivePanel.add(reuseExtractionResults, "1,2");
        startBuildingCategories = new JRadioButton(UILocale.getLabel("buildnode.BuildCategories"));
        startExploringTLA = new JRadioButton(UILocale.getLabel("buildnode.ExploreTLA"));
        startClusterAnalysis = new JRadioButton(UILocale.getLabel("buildnode.ClusterAnalysis"));
        interactivePanel.add(Utils.makeRowPanel(new JComponent[] { new JLabel(UILocale.getLabel("buildnode.BeginSessionBy")),
                startBuildingCategories, startExploringTLA, startClusterAnalysis }), "1,3");
        // The card name must match the string later passed to setActivePanel. A CardLayout first
        // shows the card added first, so the interactive card is visible until setActivePanel is
        // called.
        cardPanel.add(interactivePanel, "interactive");

        JPanel modelPanel = new JPanel(new TableLayout(new double[] {0.0, TableLayout.FILL, 0.0 },
                new double[] {0.0, -2.0, -2.0, -2.0, 0.0 }));
        createConceptModelStatic = new JLabel(UILocale.getLabel("buildnode.CreateConceptModel"));
        // A JSpinner made without a model gets Swing's default unbounded integer model starting at
        // 0. Limits and step sizes have to be set on the model that callers reach through the
        // getters.
        extractTopConceptCount = new JSpinner();
        modelPanel.add(Utils.makeRowPanel(new JComponent[] { createConceptModelStatic, extractTopConceptCount }), "1,1");
        checkTopConcepts = new JCheckBox(UILocale.getLabel("buildnode.CheckMostFrequent"));
        checkTopConceptCount = new JSpinner();
        checkTopConceptStatic = new JLabel(UILocale.getLabel("buildnode.NumberOfConcepts"));
        // The check box comes first in this row, then its label, then the spinner, so the label
        // sits between the box and the number it describes. The uncheck row below follows the same
        // order.
        modelPanel.add(Utils.makeRowPanel(new JComponent[] { checkTopConcepts, checkTopConceptStatic, checkTopConceptCount }), "1,2");
        uncheckTopConcepts = new JCheckBox(UILocale.getLabel("buildnode.UncheckCategories"));
        uncheckTopConceptCount = new JSpinner();
        uncheckTopConceptStatic = new JLabel(UILocale.getLabel("buildnode.PctOfRecords"));
        modelPanel.add(Utils.makeRowPanel(new JComponent[] { uncheckTopConcepts, uncheckTopConceptStatic, uncheckTopConceptCount }), "1,3");
        cardPanel.add(modelPanel, "model");

        // A CardLayout's preferred size is the largest preferred size of its cards. Row 5 is
        // therefore tall enough for the taller card, and its height does not change when the mode
        // is switched.
        panel.add(cardPanel, "1,5");

        // Template or text analysis package to start from
        loadLabel = new JLabel(UILocale.getLabel("buildnode.loadLabel"));
        loadTemplate = new JRadioButton(UILocale.getLabel("buildnode.loadTemplate"));
        loadTAP = new JRadioButton(UILocale.getLabel("buildnode.loadTAP"));
        select = new JButton(UILocale.getLabel("buildnode.Select"));
        JPanel loadPanel = Utils.makeRowPanel(new JComponent[] { loadLabel, loadTemplate, loadTAP, select });
        // The titled border groups the load choice and the Select button under one caption.
        loadPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("buildnode.copyResourcesFrom")));
        panel.add(loadPanel, "1,6");

        // These four labels start with no text. They show nothing until a caller sets the template
        // and package names and their load times through the getters.
        templateName = new JLabel();
        templateLoadedTimeStamp = new JLabel();
        tapName = new JLabel();
        tapLoadedTimeStamp = new JLabel();
        panel.add(Utils.makeRowPanel(new JComponent[] { templateName, templateLoadedTimeStamp, tapName, tapLoadedTimeStamp }), "1,7");
    }

    /**
     * Shows the settings card of a build mode.
     * @param name "interactive" or "model"
     */
    public void setActivePanel(String name) {
        // CardLayout.show does nothing when no card has the given name, so any string other than
        // "interactive" or "model" leaves the current card on screen.
        cardLayout.show(cardPanel, name);
    }

    /**
     * Every getter returns the live component built in the constructor, never a copy. Changes a
     * caller makes to these components show up in the panel at once. After construction, none of
     * them returns null.
     */
    public JRadioButton getUseAutoModelName() {
        return useAutoModelName;
    }

    public JRadioButton getUseCustomModelName() {
        return useCustomModelName;
    }

    public JTextField getCustomModelName() {
        return customModelName;
    }

    public JCheckBox getUsePartitionedData() {
        return usePartitionedData;
    }

    public TranslatedComboBox getLanguage() {
        return language;
    }

    public JRadioButton getUseInteractiveSession() {
        return useInteractiveSession;
    }

    public JRadioButton getUseModelSession() {
        return useModelSession;
    }

    public JCheckBox getUseSavedSession() {
        return useSavedSession;
    }

    public JCheckBox getReuseExtractionResults() {
        return reuseExtractionResults;
    }

    public JRadioButton getStartBuildingCategories() {
        return startBuildingCategories;
    }

    public JRadioButton getStartExploringTLA() {
        return startExploringTLA;
    }

    public JRadioButton getStartClusterAnalysis() {
        return startClusterAnalysis;
    }

    public JLabel getCreateConceptModelStatic() {
        return createConceptModelStatic;
    }

    public JSpinner getExtractTopConceptCount() {
        return extractTopConceptCount;
    }

    public JCheckBox getCheckTopConcepts() {
        return checkTopConcepts;
    }

    public JSpinner getCheckTopConceptCount() {
        return checkTopConceptCount;
    }

    public JLabel getCheckTopConceptStatic() {
        return checkTopConceptStatic;
    }

    public JCheckBox getUncheckTopConcepts() {
        return uncheckTopConcepts;
    }

    public JSpinner getUncheckTopConceptCount() {
        return uncheckTopConceptCount;
    }

    public JLabel getUncheckTopConceptStatic() {
        return uncheckTopConceptStatic;
    }

    public JLabel getLoadLabel() {
        return loadLabel;
    }

    public JRadioButton getLoadTemplate() {
        return loadTemplate;
    }

    public JRadioButton getLoadTAP() {
        return loadTAP;
    }

    public JButton getSelect() {
        return select;
    }

    public JLabel getTemplateName() {
        return templateName;
    }

    public JLabel getTemplateLoadedTimeStamp() {
        return templateLoadedTimeStamp;
    }

    public JLabel getTAPName() {
        return tapName;
    }

    public JLabel getTAPLoadedTimeStamp() {
        return tapLoadedTimeStamp;
    }

    /**
     * The TableLayout is kept in a field, but only the constructor uses it.
     */
    private TableLayout modelPanelLayout = null;
    private CardLayout cardLayout = null;
    private JPanel cardPanel = null;

    /**
     * Field initializers run before the constructor body, wherever they appear in the class. These
     * null defaults are therefore replaced by the constructor's assignments and never overwrite
     * them.
     */
    private JRadioButton useAutoModelName = null;
    private JRadioButton useCustomModelName = null;
    private JTextField customModelName = null;
    private JCheckBox usePartitionedData = null;
    private TranslatedComboBox language = null;

    private JRadioButton useInteractiveSession = null;
    private JRadioButton useModelSession = null;

    private JCheckBox useSavedSession = null;
    private JCheckBox reuseExtractionResults = null;
    private JRadioButton startBuildingCategories = null;
    private JRadioButton startExploringTLA = null;
    private JRadioButton startClusterAnalysis = null;

    private JLabel createConceptModelStatic = null;
    private JSpinner extractTopConceptCount = null;
    private JCheckBox checkTopConcepts = null;
    private JSpinner checkTopConceptCount = null;
    private JLabel checkTopConceptStatic = null;
    private JCheckBox uncheckTopConcepts = null;
    private JSpinner uncheckTopConceptCount = null;
    private JLabel uncheckTopConceptStatic = null;

    private JLabel loadLabel = null;
    private JRadioButton loadTemplate = null;
    private JRadioButton loadTAP = null;
    private JButton select = null;
    private JLabel templateName = null;
    private JLabel templateLoadedTimeStamp = null;
    private JLabel tapName = null;
    private JLabel tapLoadedTimeStamp = null;

    /**
     * This is the pixel gap between the outer table's columns and rows.
     */
    private static final int TABLE_LAYOUT_GAP = 5;
}
