/*
 * Builds a Swing form for document-level extraction options, reads an ExtractionSettings object
 * into it and writes the user's edits back. init creates every control with its default value and
 * places it in a TableLayout. setExtractionSettings then copies each value from the settings into
 * its control, and saveExtractionSettings copies each control back and reports whether anything
 * changed. Both of these methods use the controls that init creates. After the no-argument
 * constructor, the controls stay null until init runs, so calling either method earlier throws a
 * NullPointerException.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Panel used by templates to set doc-level extraction settings.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2012r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtractionSettingsPanel extends JPanel {

    // default size for fill
    double fillSize = -1;

    // default preferred size
    double preferredSize = -2;

    // enable TLA
    private JCheckBox enableTLA;

    // concept count limit
    private JSpinner conceptCountLimit;

    // punctuation errors
    private JCheckBox punctuationErrors;

    // extract uniterms
    private JCheckBox uniterms;

    // extract non-linguistic entities
    private JCheckBox entities;

    // accommodate spelling
    private JCheckBox accomSpelling;

    // uppercase algorithm
    private JCheckBox ucAlg;

    // person names
    private JCheckBox personNames;

    // spelling mismatch value
    private JSpinner accomSpellingValue;

    // permutation value
    private JSpinner maximumPermutationValue;

    // use derivation
    private JCheckBox useDerivation;

    private JRadioButton jpDependencyRadioButton = null; //Japanese only

    private JRadioButton jpSenseRadioButton = null; //Japanese only

    private JRadioButton jpNoSecondaryAnalyzerRadioButton = null; //Japanese only

    private JComboBox jpSenseComboBox = null; //Japanese only

    private boolean isInteractiveSession = false;

    /**
     * Empty constructor.
     * 
     */
    public ExtractionSettingsPanel() {
        // Leaves every control null; the caller must call init before setExtractionSettings or
        // saveExtractionSettings.
        super();
    }

    /**
     * @param language panel language
     * @param isViewTLA whether the current view is TLA
     */
    public ExtractionSettingsPanel(String language, boolean isViewTLA) {
        super();
        // Passes true for interactiveSession, so the enable-TLA checkbox is placed on the panel.
        init(language, true, isViewTLA);
    }

    /**
     * init extraction settings panel.
     * @param language panel language
     * @param interactiveSession whether the panel is shown in an interactive session
     * @param isViewTLA whether the current view is TLA
     */
    public void init(String language, boolean interactiveSession, boolean isViewTLA) {
        isInteractiveSession = interactiveSession;
        // init layout
        double[][] size = { { 10, preferredSize, 10 },
                { 10, preferredSize, 10, preferredSize, 10, preferredSize, 10, preferredSize, 10, preferredSize,
                        10, preferredSize, 10, preferredSize, 10, preferredSize, 10, preferredSize, 10, preferredSize,
                        10, preferredSize } };
        // Three columns: a 10-pixel margin, a preferred-width content column and another margin.
        // There are 22 rows that alternate a 10-pixel gap with a preferred-height row, so each
        // control goes in column 1 at an odd row (1, 3, 5 … 19) with a gap between controls.
        this.setLayout(new TableLayout(size));

        // init title border
        this.setBorder(new TitledBorder(UILocale.getLabel("ExtractionSettings.ExtractionSettings")));

        // init check boxes
        enableTLA = new JCheckBox(UILocale.getLabel("ExtractionSettings.enableTLAPatternExtraction"));
        // The checkbox is created and selected even when it is not shown, because
        // setExtractionSettings and saveExtractionSettings always use it.
        enableTLA.setSelected(true);
        // In a non-interactive session row 1 stays empty, but the hidden checkbox still supplies
        // the TLA value that saveExtractionSettings writes.
        if (interactiveSession) {
            this.add(enableTLA, "1,1");
        }

        // concept limit
        JPanel limitPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JLabel limitLabel = new JLabel(UILocale.getLabel("ExtractionSettings.conceptCountLimit"));
        limitPanel.add(limitLabel);
        // Starts at 1 and steps by 1 between 1 and 9999. The int arguments make the model hold
        // Integer values, which the Integer cast in saveExtractionSettings depends on.
        SpinnerNumberModel limitModel = new SpinnerNumberModel(1, 1, 9999, 1);
        conceptCountLimit = new JSpinner(limitModel);
        // The fixed 50x20 size keeps the spinner compact inside the left-aligned FlowLayout row.
        conceptCountLimit.setPreferredSize(new Dimension(50, 20));
        limitPanel.add(conceptCountLimit);
        this.add(limitPanel, "1,3");

        // punctuationErrors
        punctuationErrors = new JCheckBox(UILocale.getLabel("ExtractionSettings.AccommodatePunctuationErrors"));
        punctuationErrors.setSelected(true);
        this.add(punctuationErrors, "1,5");

        // accomSpelling
        JPanel spellingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // The separator label is appended because the spinner follows this checkbox in the same
        // row.
        accomSpelling = new JCheckBox(UILocale.getLabel("ExtractionSettings.AccommodateSpelling") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        accomSpelling.setSelected(true);
        spellingPanel.add(accomSpelling);
        // The spelling limit starts at 5, ranges from 1 to 25 and steps by 1.
        SpinnerNumberModel spellingModel = new SpinnerNumberModel(5, 1, 25, 1);
        accomSpellingValue = new JSpinner(spellingModel);
        accomSpellingValue.setPreferredSize(new Dimension(50, 20));
        spellingPanel.add(accomSpellingValue);
        this.add(spellingPanel, "1,7");

        // uniterms
        uniterms = new JCheckBox(UILocale.getLabel("ExtractionSettings.ExtractUniterms"));
        uniterms.setSelected(true);
        this.add(uniterms, "1,9");

        // non-lingusitic entities
        entities = new JCheckBox(UILocale.getLabel("ExtractionSettings.ExtractNonlinguisticEntities"));
        entities.setSelected(true);
        this.add(entities, "1,11");

        // upper case algorithm
        ucAlg = new JCheckBox(UILocale.getLabel("ExtractionSettings.UpperCaseAlgorithm"));
        ucAlg.setSelected(true);
        this.add(ucAlg, "1,13");

        // allow person names
        personNames = new JCheckBox(UILocale.getLabel("ExtractionSettings.GroupPartial"));
        // Unlike the other checkboxes, this one is left unselected, so person grouping starts off.
        this.add(personNames, "1,15");

        // maximum permutation
        JPanel permutationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JLabel permutationLabel = new JLabel(UILocale.getLabel("ExtractionSettings.MaximumPermutation")
                + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        permutationPanel.add(permutationLabel);
        // The permutation value starts at 3, ranges from 1 to 10 and steps by 1.
        SpinnerNumberModel permutationModel = new SpinnerNumberModel(3, 1, 10, 1);
        maximumPermutationValue = new JSpinner(permutationModel);
        maximumPermutationValue.setPreferredSize(new Dimension(50, 20));
        permutationPanel.add(maximumPermutationValue);
        this.add(permutationPanel, "1,17");

        // use derivation
        useDerivation = new JCheckBox(UILocale.getLabel("ExtractionSettings.UseDerivation"));
        useDerivation.setSelected(true);
        this.add(useDerivation, "1,19");

    }

    /**
     * Load extraction settings into the panel.
     * @param settings to load
     * @param isCurrentViewTLA whether the current view is TLA
     * @param isTemplateTLA whether the template supports TLA
     */
    public void setExtractionSettings(ExtractionSettings settings, boolean isCurrentViewTLA, boolean isTemplateTLA) {
        // A TLA current view forces the box on whatever the settings say. The branches below can
        // still override this: if the template lacks TLA, the box is forced off and locked. If the
        // view is TLA, it is locked on. Otherwise the user can change it. Example:
        // isCurrentViewTLA true and isTemplateTLA false first checks the box, then the next branch
        // unchecks and disables it.
        enableTLA.setSelected(isCurrentViewTLA || settings.isEnableTLAPatternExtraction());
        if (!isTemplateTLA) {
            enableTLA.setSelected(false);
            enableTLA.setEnabled(false);
        } else if(isCurrentViewTLA){
            enableTLA.setEnabled(false);
        } else {
            enableTLA.setEnabled(true);
        }

        // The remaining values are copied one to one. Spinner values are set directly from the
        // settings getters.
        conceptCountLimit.setValue(settings.getConceptCountLimit());
        punctuationErrors.setSelected(settings.isFixPunctuation());
        accomSpelling.setSelected(settings.isFixSpelling());
        accomSpellingValue.setValue(settings.getSpellingLimit());
        uniterms.setSelected(settings.isExtractUniterm());
        entities.setSelected(settings.isExtractNonlinguistic());
        ucAlg.setSelected(settings.isUpperCase());
        personNames.setSelected(settings.isPersonGrouping());
        maximumPermutationValue.setValue(settings.getPermutation());
        useDerivation.setSelected(settings.isUseDerivation());

    }

    /**
     * Save extraction settings from the panel.
     * @param settings to be filled in
     * @return boolean indicating is parameters changed
     */
    public boolean saveExtractionSettings(ExtractionSettings settings) {
        boolean parametersChanged = false;

        // Each value is written to the settings only when it differs from the control, and any
        // single difference makes the result true. Example: settings with TLA off, loaded while
        // the current view is TLA, leave the box checked, so saving sets TLA on and returns true
        // even if the user touched nothing.
        if (settings.isEnableTLAPatternExtraction() != enableTLA.isSelected()) {
            settings.setEnableTLAPatternExtraction(enableTLA.isSelected());
            parametersChanged = true;
        }

        // The spinner value is cast to Integer and compared as an int with the stored limit.
        if (settings.getConceptCountLimit() != ((Integer) conceptCountLimit.getValue()).intValue()) {
            settings.setConceptCountLimit(((Integer) conceptCountLimit.getValue()).intValue());
            parametersChanged = true;
        }
        if (settings.isFixPunctuation() != punctuationErrors.isSelected()) {
            settings.setFixPunctuation(punctuationErrors.isSelected());
            parametersChanged = true;
        }
        if (settings.isFixSpelling() != accomSpelling.isSelected()) {
            settings.setFixSpelling(accomSpelling.isSelected());
            parametersChanged = true;
        }
        if (settings.getSpellingLimit() != ((Integer) accomSpellingValue.getValue()).intValue()) {
            settings.setSpellingLimit(((Integer) accomSpellingValue.getValue()).intValue());
            parametersChanged = true;
        }
        if (settings.isExtractUniterm() != uniterms.isSelected()) {
            settings.setExtractUniterm(uniterms.isSelected());
            parametersChanged = true;
        }
        if (settings.isExtractNonlinguistic() != entities.isSelected()) {
            settings.setExtractNonlinguistic(entities.isSelected());
            parametersChanged = true;
        }
        if (settings.isUpperCase() != ucAlg.isSelected()) {
            settings.setUpperCase(ucAlg.isSelected());
            parametersChanged = true;
        }
        if (settings.isPersonGrouping() != personNames.isSelected()) {
            settings.setPersonGrouping(personNames.isSelected());
            parametersChanged = true;
        }
        if (settings.getPermutation() != ((Integer) maximumPermutationValue.getValue()).intValue()) {
            settings.setPermutation(((Integer) maximumPermutationValue.getValue()).intValue());
            parametersChanged = true;
        }
        if (settings.isUseDerivation() != useDerivation.isSelected()) {
            settings.setUseDerivation(useDerivation.isSelected());
            parametersChanged = true;
        }

        // False means every control already matched the settings and nothing was written.
        return parametersChanged;
    }

    /*
     * Fills in the jpSenseComboBox with appropiate locale strings and returns
     */
    private JComboBox createJpSenseComboBox() {
        // Builds a new combo box holding three localized entries in a fixed order, so selected
        // indices 0, 1 and 2 follow the order in which they are added. The local variable shadows
        // the field of the same name, and only the returned box holds the entries.
        JComboBox jpSenseComboBox = new JComboBox();

        jpSenseComboBox.addItem(UILocale.getLabel("ExtractionSettings.JpSenseComboBoxHatsugen"));
        jpSenseComboBox.addItem(UILocale.getLabel("ExtractionSettings.JpSenseComboBoxTanbun"));
        jpSenseComboBox.addItem(UILocale.getLabel("ExtractionSettings.JpSenseComboBoxAll"));

        return jpSenseComboBox;
    }
}
