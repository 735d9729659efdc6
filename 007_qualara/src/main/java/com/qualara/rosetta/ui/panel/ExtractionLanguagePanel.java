/*
 * A Swing panel for choosing the extraction language and the Language Weaver translation settings.
 * The constructor runs UIApp.startup, lets ExtractionLanguagePanelLayout create the controls and
 * place them on this panel, and creates the accuracy spinner model. init must be called next to
 * install that model, fill the combo boxes and attach the language listener. After that, every
 * language change calls manageComponents to switch which controls are enabled. The getters pass
 * the layout's controls through, and the set methods select combo items by property value.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.tmwb.buildnode.TranslatedComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

@Copyright("")
public class ExtractionLanguagePanel extends javax.swing.JPanel {

	private ExtractionLanguagePanelLayout languagePanelLayout = null;
	
	private SpinnerModel spinnerModel = null;
	
	public ExtractionLanguagePanel() {
		// initialize the common startup code
		UIApp.startup();
		
		languagePanelLayout = new ExtractionLanguagePanelLayout(this);
		// The accuracy spinner starts at 2 and steps by 1 within the range 1 to 7.
		spinnerModel = new SpinnerNumberModel(2,1,7,1);
	}
	
	/**
	 * This function is used to initialize the control - any setup and initialization 
	 * should go here.  Returns true if init was successful.
	 * 
	 */
	public boolean init() {
		boolean initWasSuccessful = true;
		
		if (spinnerModel != null) {
			
			// JSpinner.setModel replaces a default editor. The two-column width set in the layout
			// is lost with the old editor, so it is applied again to the new editor's text field.
			getTranslationAccuracy().setModel(spinnerModel);
		 	JComponent editor = getTranslationAccuracy().getEditor();
			((JSpinner.DefaultEditor)editor).getTextField().setColumns(2);
			
			// Each combo is filled from its code list under the named property prefix. The target
			// combo gets only "eng".
			getLanguage().setItemsFromProperties("Language", languageList);			
			getTranslateFromLanguage().setItemsFromProperties("LanguageWeaver", fromLanguageList);
			getTranslateToLanguage().setItemsFromProperties("LanguageWeaver", otherToLanguageList);
			
			// The listener is attached only after the combos are filled, so filling them does not
			// call manageComponents. Callers use controlValuesReset to apply the initial enabled
			// state.
			getLanguage().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					manageComponents();
				}
			});
		}
		else {
			// init returns false only when no spinner model exists.
			initWasSuccessful = false;
		}
		
		return initWasSuccessful;
	}
	
	private void manageComponents() {
				
		String selectedLanguage = getLanguage().getSelectedProperty();
		// Selecting "lw" enables the from-language, accuracy, host and port controls and disables
		// the unrecognized-characters option. Any other code reverses this.
		boolean isLanguageWeaver = selectedLanguage.equals("lw");
		
		getAllowUnrecognizedCharacters().setEnabled(!isLanguageWeaver);
		getTranslateFromLabel().setEnabled(isLanguageWeaver);
		getTranslateFromLanguage().setEnabled(isLanguageWeaver);
		getTranslateToLabel().setEnabled(isLanguageWeaver);
		// The to-language combo stays disabled in both modes, because the target is shown by the
		// static label.
		getTranslateToLanguage().setEnabled(false);
		getTranslateToLanguageStaticLabel().setEnabled(isLanguageWeaver);
		getTranslationAccuracyLabel().setEnabled(isLanguageWeaver);
		getTranslationAccuracy().setEnabled(isLanguageWeaver);
		getHostLabel().setEnabled(isLanguageWeaver);
		getLwHost().setEnabled(isLanguageWeaver );
		getPortLabel().setEnabled(isLanguageWeaver);
		getLwPort().setEnabled(isLanguageWeaver);
	}
	
	/**
	 * Reapplies the enabled states, for example after saved values have been loaded into the
	 * controls.
	 */
	public void controlValuesReset() {
		manageComponents();
	}
	
	public void setLanguage(String selectedLanguage) {
		// A null or empty value leaves the current selection unchanged. Otherwise the value is
		// passed to setSelectedFromProperty on the combo.
		if ( selectedLanguage != null && !selectedLanguage.equals("") ) {
			languagePanelLayout.getLanguage().setSelectedFromProperty( selectedLanguage );
		}
	}
	
	public void setFromLanguage(String fromLanguage) {		
		if(fromLanguage != null && !fromLanguage.equals("")) {
			languagePanelLayout.getTranslateFromLanguage().setSelectedFromProperty( fromLanguage );
		}
	}
	
	public void setToLanguage(String fromLanguage) {		
		if(fromLanguage != null && !fromLanguage.equals("")) {
			languagePanelLayout.getTranslateToLanguage().setSelectedFromProperty( fromLanguage );
		}
	}
		
	public TranslatedComboBox getLanguage() {
		return languagePanelLayout.getLanguage();
	}
	
	public JCheckBox getAllowUnrecognizedCharacters() {
		return languagePanelLayout.getAllowUnrecognizedCharacters();
	}
	
	public TranslatedComboBox getTranslateFromLanguage() {
		return languagePanelLayout.getTranslateFromLanguage();
	}

	public TranslatedComboBox getTranslateToLanguage() {
		return languagePanelLayout.getTranslateToLanguage();
	}
	
	public JLabel getTranslateToLanguageStaticLabel() {
		return languagePanelLayout.getTranslateToLanguageStaticLabel();
	}

	public JSpinner getTranslationAccuracy() {
		return languagePanelLayout.getTranslationAccuracy();
	}

	public JTextField getLwHost() {
		return languagePanelLayout.getLwHost();
	}

	public JTextField getLwPort() {
		return languagePanelLayout.getLwPort();
	}

	public JLabel getHostLabel() {
		return languagePanelLayout.getHostLabel();
	}
	
	public JLabel getPortLabel() {
		return languagePanelLayout.getPortLabel();
	}

	public JLabel getTranslateFromLabel() {
		return languagePanelLayout.getTranslateFromLabel();
	}

	public JLabel getTranslateToLabel() {
		return languagePanelLayout.getTranslateToLabel();
	}

	public JLabel getTranslationAccuracyLabel() {
		return languagePanelLayout.getTranslationAccuracyLabel();
	}
	
	public JPanel getPortPanel() {
		return languagePanelLayout.getPortPanel();
	}
	
	/**
	 * "lw" is the entry that manageComponents checks to switch to Language Weaver mode.
	 */
	private static String[] languageList = {"all", "nl", "en", "fr", "de", "it", "pt", "es", "lw"}; 
	private static String[] fromLanguageList = {"ara", "chi", "dut", "fra", "ger", "hin", "ita", "per", "por", "rom", "rus", "spa", "som", "swe"}; 
	private static String[] englishToLanguageList = {"dut", "fra", "ger", "ita", "por", "spa"};
	private static String[] frenchToLanguageList = {"eng", "ger"};
	private static String[] germanToLanguageList = {"eng", "fra"};
	// The destination language is always English
	private static String[] otherToLanguageList = {"eng"};
}
