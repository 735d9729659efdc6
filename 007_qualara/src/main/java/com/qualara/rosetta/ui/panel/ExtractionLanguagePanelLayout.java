/*
 * Creates the controls of the extraction language panel and arranges them on a given JPanel with
 * TableLayout. It keeps a reference to each control so ExtractionLanguagePanel can reach them
 * through the accessors. The constructor does all the work: it sets the layout on the panel,
 * creates each control, groups the controls into row panels with Utils.makeRowPanel, and adds each
 * row to one cell of the single data column. The class holds no behaviour of its own; models,
 * items and enabled states are set by ExtractionLanguagePanel.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.TranslatedComboBox;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

@Copyright("")
public class ExtractionLanguagePanelLayout {

	private TranslatedComboBox language = null;
	private JCheckBox allowUnrecognizedCharacters = null;
	private TranslatedComboBox translateFromLanguage = null;
	private JLabel translateFromLabel = null;
	private TranslatedComboBox translateToLanguage = null;
	private JLabel translateToLabel = null;
	private JLabel translateToLanguageStaticLabel = null;	
	private JSpinner translationAccuracy = null;	
	private JLabel translationAccuracyLabel = null;
	private JLabel previousTranslationLabelLabel = null;
	
	private JTextField lwHost = null;
	private JLabel hostLabel = null;
	private JTextField lwPort = null;
	private JLabel portLabel = null;
	private JPanel portPanel = null;

	private static final int TABLE_LAYOUT_GAP = 5;

	/**
	 * Constructor - builds the panel
	 *
	 */
	public ExtractionLanguagePanelLayout(JPanel panel) {
	    // Create the columns for the panel layout.
	    final double EMPTY_COLUMN  = 0;
	    // The outer columns have zero width and the middle column uses FILL, so every row
	    // stretches across the panel's full width.
	    final double DATA_COLUMN   = TableLayout.FILL;
		
	    final double[] columnSizes = {EMPTY_COLUMN, DATA_COLUMN, EMPTY_COLUMN};
	    
	    final double EMPTY_HEADER = 0;
	    final double SINGLE_SPACE_FILL = TableLayout.PREFERRED;
	    
		// Rows 0 and 6 have zero height and rows 1 to 5 take their preferred height. The cell
		// strings below use these row indexes.
		final  double[] rowSizes = {EMPTY_HEADER, 	// initial empty row 	
				SINGLE_SPACE_FILL,					// language 
				SINGLE_SPACE_FILL,					// allow unrecognized chars
				SINGLE_SPACE_FILL,					// translation line 
				SINGLE_SPACE_FILL, 					// translation accuracy
				SINGLE_SPACE_FILL, 					// host details
				EMPTY_HEADER};						// end space 	

	    
		TableLayout languagePanelLayout = new TableLayout(columnSizes, rowSizes);
		// The 5-pixel gap applies between every pair of adjacent rows and columns. Seven rows give
		// six vertical gaps, adding 30 pixels to the row heights even around the zero-height rows.
		languagePanelLayout.setHGap(TABLE_LAYOUT_GAP);
		languagePanelLayout.setVGap(TABLE_LAYOUT_GAP);
		
		panel.setLayout(languagePanelLayout);
		
		language = new TranslatedComboBox();
		JPanel rowPanel = null;

		rowPanel = Utils.makeRowPanel(
				 		new JComponent[] {new JLabel(UILocale.getLabel("ExtractionDialog.Language")), language}
				 );
		panel.add(rowPanel, "1,1");
		
		allowUnrecognizedCharacters = new JCheckBox(UILocale.getLabel("ExtractionDialog.AllowUnrecognizedCharacters"));
		panel.add(allowUnrecognizedCharacters, "1, 2");
		
		translateFromLabel = new JLabel(UILocale.getLabel("ExtractionDialog.From"));
		translateFromLanguage = new TranslatedComboBox();
		translateToLabel = new JLabel(UILocale.getLabel("ExtractionDialog.To"));
		translateToLanguage = new TranslatedComboBox();
		// This English label is what row 3 shows as the target language. translateToLanguage is
		// created but not placed on the panel, so it can be reached only through its accessor.
		translateToLanguageStaticLabel = new JLabel(UILocale.getLabel("buildnode.Language.en"));

		rowPanel = Utils.makeRowPanel(
		 		new JComponent[] {
						translateFromLabel, translateFromLanguage,
			 			translateToLabel, translateToLanguageStaticLabel}
				);
		panel.add(rowPanel, "1,3");
		
		translationAccuracyLabel = new JLabel(UILocale.getLabel("ExtractionDialog.TranslationAccuracy"));
		translationAccuracy = new JSpinner();
		// The two-column width applies to the spinner's current default editor. It is set again
		// when ExtractionLanguagePanel installs its own model.
		JComponent editor = translationAccuracy.getEditor();
		((JSpinner.DefaultEditor)editor).getTextField().setColumns(2);
		
		rowPanel = Utils.makeRowPanel(
		 		new JComponent[] {translationAccuracyLabel,translationAccuracy}
				);	
		panel.add(rowPanel, "1,4");

		hostLabel = new JLabel(UILocale.getLabel("ExtractionDialog.Hostname"));
		// The column counts of 14 and 6 set the preferred widths of the host and port fields.
		lwHost = new JTextField(14);
		portLabel = new JLabel(UILocale.getLabel("ExtractionDialog.Port"));
		lwPort = new JTextField(6);
		
		// The host and port controls are grouped in portPanel, which is kept as a field so
		// getPortPanel can return this titled group.
		portPanel = Utils.makeRowPanel(
		 		new JComponent[] {hostLabel, lwHost, portLabel, lwPort}
				);			
		portPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ExtractionDialog.LanguageWeaverSettings")));
		panel.add(portPanel, "1,5");
	}
	
	/**
	 * Accessor - getLanguage()
	 */
	public TranslatedComboBox getLanguage() {
		return language;
	}
	/**
	 * Accessor - getAllowUnrecognizedCharacters()
	 */
	public JCheckBox getAllowUnrecognizedCharacters() {
		return allowUnrecognizedCharacters;
	}
	/**
	 * Accessor - getTranslateFromLanguage()
	 */
	public TranslatedComboBox getTranslateFromLanguage() {
		return translateFromLanguage;
	}
	
	/**
	 * Accessor - getTranslateToLanguage()
	 */
	public TranslatedComboBox getTranslateToLanguage() {
		return translateToLanguage;
	}

	
	/**
	 * Accessor - getTranslateToLanguageStaticLabel()
	 */
	public JLabel getTranslateToLanguageStaticLabel() {
		return translateToLanguageStaticLabel;
	}

	
	/**
	 * Accessor - getTranslationAccuracy()
	 */
	public JSpinner getTranslationAccuracy() {
		return translationAccuracy;
	}

	/**
	 * Accessor - getHostLabel()
	 */
	public JLabel getHostLabel() {
		return hostLabel;
	}

	/**
	 * Accessor - getLwHost()
	 */
	public JTextField getLwHost() {
		return lwHost;
	}
	
	/**
	 * Accessor - getPortLabel
	 */
	public JLabel getPortLabel() {
		return portLabel;
	}
	
	/**
	 * Accessor - getLwPort
	 */
	public JTextField getLwPort() {
		return lwPort;
	}
	
	/**
	 * Accessor - getTranslateFromLabel
	 */
	public JLabel getTranslateFromLabel() {
		return translateFromLabel;
	}

	/**
	 * Accessor - getTranslateToLabel
	 */
	public JLabel getTranslateToLabel() {
		return translateToLabel;
	}

	/**
	 * Accessor - getTranslationAccuracyLabel
	 */
	public JLabel getTranslationAccuracyLabel() {
		return translationAccuracyLabel;
	}

	
	/**
	 * Accessor - getPortPanel
	 */
	public JPanel getPortPanel() {
		return portPanel;
	}
}
