/*
 * Places a set of extraction-setting controls on a panel that the caller supplies, then hands
 * those controls back through getters. The constructor replaces the panel's layout with a
 * TableLayout, creates each checkbox, label and spinner, and puts them one per row in a single
 * filling column. The class keeps no setting values of its own. Callers read and set values
 * directly on the returned components, so any change they make appears on the panel at once.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

/**
 * GUI layout for the extraction settings controls, placed on a given panel.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtractionSettingsPanelLayout {

    private JCheckBox enableTLAPatternExtraction = null;

    private JLabel conceptCountLimitLabel = null;

    private JSpinner conceptCountLimit = null;

    private JCheckBox fixPunctuation = null;

    private JCheckBox fixSpelling = null;

    private JSpinner spellingLimit = null;

    private JCheckBox extractUniterm = null;

    private JCheckBox extractNonlinguistic = null;

    private JCheckBox upperCase = null;

    private JCheckBox personGrouping = null;

    private JLabel permutationLabel = null;

    private JSpinner permutation = null;

    private static final int TABLE_LAYOUT_GAP = 5;

    public ExtractionSettingsPanelLayout(JPanel panel) {
        // The two outer columns have zero width, and the middle column takes all the horizontal
        // space.
        double[] columnSizes = new double[3];
        columnSizes[0] = 0;
        columnSizes[1] = TableLayout.FILL;
        columnSizes[2] = 0;

        // Rows 0 and 10 are zero-height edges. Rows 1 to 9 take preferred height and hold one
        // control or row panel each, matching the "1, n" constraints used below.
        double[] rowSizes = new double[11];
        rowSizes[0] = 0;
        rowSizes[1] = TableLayout.PREFERRED;
        rowSizes[2] = TableLayout.PREFERRED;
        rowSizes[3] = TableLayout.PREFERRED;
        rowSizes[4] = TableLayout.PREFERRED;
        rowSizes[5] = TableLayout.PREFERRED;
        rowSizes[6] = TableLayout.PREFERRED;
        rowSizes[7] = TableLayout.PREFERRED;
        rowSizes[8] = TableLayout.PREFERRED;
        rowSizes[9] = TableLayout.PREFERRED;
        rowSizes[10] = 0;

        TableLayout SettingPanelLayout = new TableLayout(columnSizes, rowSizes);
        // Puts 5 pixels between neighbouring cells in both directions, since the outer rows and
        // columns have no size of their own.
        SettingPanelLayout.setHGap(TABLE_LAYOUT_GAP);
        SettingPanelLayout.setVGap(TABLE_LAYOUT_GAP);
        // Replaces any layout the panel already had. Components added afterwards must use "column,
        // row" constraint strings.
        panel.setLayout(SettingPanelLayout);

        JPanel rowPanel = null;
        JComponent editor = null;

        enableTLAPatternExtraction = new JCheckBox(UILocale.getLabel("ExtractionDialog.enableTLAPatternExtraction"));
        panel.add(enableTLAPatternExtraction, "1, 1");

        conceptCountLimitLabel = new JLabel(UILocale.getLabel("ExtractionDialog.conceptCountLimit"));
        // A JSpinner built with no arguments uses a SpinnerNumberModel starting at 0 with no
        // bounds. Callers set the real value through getConceptCountLimit.
        conceptCountLimit = new JSpinner();
        // The default number editor is a JSpinner.DefaultEditor, so the cast on the next line
        // holds. Setting two columns sizes the text field for about two characters.
        editor = conceptCountLimit.getEditor();
        ((JSpinner.DefaultEditor) editor).getTextField().setColumns(2);
        // The label and spinner share one row panel, so together they take a single table row.
        rowPanel = Utils.makeRowPanel(new JComponent[] { conceptCountLimitLabel, conceptCountLimit });
        panel.add(rowPanel, "1, 2");

        fixPunctuation = new JCheckBox(UILocale.getLabel("ExtractionDialog.fixPunctuation"));
        panel.add(fixPunctuation, "1, 3");

        fixSpelling = new JCheckBox(UILocale.getLabel("ExtractionDialog.fixSpelling"));
        spellingLimit = new JSpinner();
        editor = spellingLimit.getEditor();
        ((JSpinner.DefaultEditor) editor).getTextField().setColumns(2);
        // The spelling checkbox and its limit spinner share row 4, so the limit appears next to
        // the option it qualifies.
        rowPanel = Utils.makeRowPanel(new JComponent[] { fixSpelling, spellingLimit });
        panel.add(rowPanel, "1, 4");

        extractUniterm = new JCheckBox(UILocale.getLabel("ExtractionDialog.extractUniterm"));
        panel.add(extractUniterm, "1, 5");

        extractNonlinguistic = new JCheckBox(UILocale.getLabel("ExtractionDialog.extractNonlinguistic"));
        panel.add(extractNonlinguistic, "1, 6");

        upperCase = new JCheckBox(UILocale.getLabel("ExtractionDialog.upperCase"));
        panel.add(upperCase, "1, 7");

        personGrouping = new JCheckBox(UILocale.getLabel("ExtractionDialog.personGrouping"));
        panel.add(personGrouping, "1, 8");

        permutationLabel = new JLabel(UILocale.getLabel("ExtractionDialog.permutation"));
        permutation = new JSpinner();
        editor = permutation.getEditor();
        ((JSpinner.DefaultEditor) editor).getTextField().setColumns(2);
        rowPanel = Utils.makeRowPanel(new JComponent[] { permutationLabel, permutation });
        panel.add(rowPanel, "1, 9");

    }

    /**
     * @return Returns the enableTLAPatternExtraction.
     */
    public JCheckBox getEnableTLAPatternExtraction() {
        // Each getter returns the live component placed on the panel. All are assigned in the
        // constructor, so none is null afterwards.
        return enableTLAPatternExtraction;
    }

    /**
     * @return Returns the conceptCountLimitLabel.
     */
    public JLabel getConceptCountLimitLabel() {
        return conceptCountLimitLabel;
    }

    /**
     * @return Returns the conceptCountLimit.
     */
    public JSpinner getConceptCountLimit() {
        return conceptCountLimit;
    }

    /**
     * @return Returns the fixPunctuation.
     */
    public JCheckBox getFixPunctuation() {
        return fixPunctuation;
    }

    /**
     * @return Returns the fixSpelling.
     */
    public JCheckBox getFixSpelling() {
        return fixSpelling;
    }

    /**
     * @return Returns the spellingLimit.
     */
    public JSpinner getSpellingLimit() {
        return spellingLimit;
    }

    /**
     * @return Returns the extractUniterm.
     */
    public JCheckBox getExtractUniterm() {
        return extractUniterm;
    }

    /**
     * @return Returns the extractNonlinguistic.
     */
    public JCheckBox getExtractNonlinguistic() {
        return extractNonlinguistic;
    }

    /**
     * @return Returns the upperCase.
     */
    public JCheckBox getUpperCase() {
        return upperCase;
    }

    /**
     * @return Returns the personGrouping.
     */
    public JCheckBox getPersonGrouping() {
        return personGrouping;
    }

    /**
     * @return Returns the permutationLabel.
     */
    public JLabel getPermutationLabel() {
        return permutationLabel;
    }

    /**
     * @return Returns the permutation.
     */
    public JSpinner getPermutation() {
        return permutation;
    }

}
