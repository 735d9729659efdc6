package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.TranslatedComboBox;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * Layout of main panel used for the <B>Language</B> settings of the node's control panel.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class LanguagePanelLayout {
    
    /**
     * Constructor for main panel layout
     * @param panel the JPanel on which the layout is to go
     */
    public LanguagePanelLayout(JPanel panel) {
        

        // Three columns: zero-width margins at the edges and a FILL column in the middle that
        // holds every row.
        double[] column_sizes = new double[] {0.0, TableLayout.FILL, 0.0 };
        // Five rows sized to their preferred height between two zero-height margin rows;
        // components go in column 1, rows 1 to 5.
        double[] row_sizes = new double[] {0.0, -2.0, -2.0, -2.0, -2.0, -2.0, 0.0 };
 
        languagePanelLayout = new TableLayout(column_sizes, row_sizes);
        languagePanelLayout.setHGap(LanguagePanelLayout.TABLE_LAYOUT_GAP);
        languagePanelLayout.setVGap(LanguagePanelLayout.TABLE_LAYOUT_GAP);
        panel.setLayout(languagePanelLayout);

        language = new TranslatedComboBox();
        JPanel row_panel = null;
        row_panel = com.qualara.tmwb.buildnode.Utils.makeRowPanel(new JComponent[] { new JLabel(UILocale.getLabel("buildnode.Language")), language});           
        // Constraint strings are "column,row" in TableLayout notation.
        panel.add(row_panel, "1,1");    

        allowUnrecognizedCharacters = new JCheckBox(UILocale.getLabel("buildnode.AllowUnrecognizedCharacters"));
        panel.add(allowUnrecognizedCharacters, "1, 2");
 
        // Language Weaver panel
        translateFromLabel = new JLabel(UILocale.getLabel("buildnode.From"));
        translateFromLanguage = new TranslatedComboBox();
        translateToLabel = new JLabel(UILocale.getLabel("buildnode.To"));
        // The target is a fixed label showing English rather than a selector.
        translateToLanguage = new JLabel(UILocale.getLabel("buildnode.Language.en"));
        row_panel = com.qualara.tmwb.buildnode.Utils.makeRowPanel(new JComponent[] { translateFromLabel, translateFromLanguage, translateToLabel, translateToLanguage});           
        panel.add(row_panel, "1,3");  
 
        translationAccuracyLabel = new JLabel(UILocale.getLabel("buildnode.TranslationAccuracy"));
        translationAccuracy = new JSpinner();
        JComponent editor = translationAccuracy.getEditor();
        ((JSpinner.DefaultEditor) editor ).getTextField().setColumns(2);
        row_panel = com.qualara.tmwb.buildnode.Utils.makeRowPanel(new JComponent[] { translationAccuracyLabel, translationAccuracy});        
        panel.add(row_panel, "1,4");
        
        hostLabel = new JLabel(UILocale.getLabel("buildnode.Hostname"));
        lwHost = new JTextField(14);
        portLabel = new JLabel(UILocale.getLabel("buildnode.Port"));
        lwPort = new JTextField(6);
        portPanel = com.qualara.tmwb.buildnode.Utils.makeRowPanel(new JComponent[] {hostLabel, lwHost, portLabel, lwPort});
        // The titled border separates the server host and port from the other Language Weaver
        // settings.
        portPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("buildnode.LanguageWeaverSettings")));
        panel.add(portPanel, "1,5");
    }
        
    /**
     * The Language combo box.
     * @return TranslatedComboBox
     */
    public TranslatedComboBox getLanguage() {
        return language;
    }
    
    /**
     * The Allow Unrecognized characters check box.
     * @return JCheckBox
     */
    public JCheckBox getAllowUnrecognizedCharacters() {
        return allowUnrecognizedCharacters;
    }

    /**
     * The <b>From Language</b> box - available for Language Weaver languages.
     * @return TranslatedComboBox
     */
    public TranslatedComboBox getTranslateFromLanguage() {
        return translateFromLanguage;
    }
    
    /**
     * The <b>To Language</b> label - set to English.
     * @return JLabel
     */
    public JLabel getTranslateToLanguage() {
        return translateToLanguage;
    }
    
    /**
     * The Hostname for the LanguageWeaver server.
     * @return JTextField
     */
    public JTextField getLwHost() {
        return lwHost;
    }
    
    /**
     * The Port for the LanguageWeaver server.
     * @return JTextField
     */
    public JTextField getLwPort() {
        return lwPort;
    }
    
    /**
     * Accuracy spinner for Language Weaver settings.
     * @return JSpinner
     */
    public JSpinner getTranslationAccuracy() {
        return translationAccuracy;
    }
    
    /**
     * Label for the Hostname component of Language Weaver settings.
     * @return JLabel
     */
    public JLabel getHostLabel() {
        return hostLabel;
    }
    
    /**
     * Label for the Port component of Language Weaver settings.
     * @return JLabel
     */
    public JLabel getPortLabel() {
        return portLabel;
    }
    
    /**
     * Label for the translate From component of Language Weaver settings.
     * @return JLabel
     */
    public JLabel getTranslateFromLabel() {
        return translateFromLabel;
    }

    /**
     * Label for the translate To component of Language Weaver settings.
     * @return JLabel
     */
    public JLabel getTranslateToLabel() {
        return translateToLabel;
    }
    
    /**
     * Label for the Accuracy component of Language Weaver settings.
     * @return JLabel
     */
    public JLabel getTranslationAccuracyLabel() {
        return translationAccuracyLabel;
    }
    
    /**
     * Panel that holds the hostname and port components of the Language Weaver settings.
     * @return JPanel
     */
    public JPanel getPortPanel() {
        return portPanel;
    }
    

    private TableLayout languagePanelLayout = null;
    
    private TranslatedComboBox language = null;
    private JCheckBox allowUnrecognizedCharacters = null;
    
    private TranslatedComboBox translateFromLanguage = null;
    private JLabel translateFromLabel = null;
    private JLabel translateToLanguage = null;
    private JLabel translateToLabel = null;
    
    private JSpinner translationAccuracy = null;
    private JLabel translationAccuracyLabel = null;
    private JTextField lwHost = null;
    private JLabel hostLabel = null;
    private JTextField lwPort = null;
    private JLabel portLabel = null;
    
    private JPanel portPanel = null;

    /**
     * Gap in pixels used between both columns and rows.
     */
    private static final int TABLE_LAYOUT_GAP = 5;
}
