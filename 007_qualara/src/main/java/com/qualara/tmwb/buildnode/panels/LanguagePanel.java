package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.tmwb.buildnode.ErrorHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * User interface panel for handling the setting of the <b>Language</b> of the 
 * <i>Build Text Model</i> node.
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class LanguagePanel  extends JPanel implements ExtensionObjectPanel {
 
    /**
     * Default constructor.
     */
    public LanguagePanel () {
        // The UI libraries must be initialized before the panel is built.
        UIApp.startup();
        languagePanelLayout = new LanguagePanelLayout(this);
        
        // Now create dynamic items declared in LanguagePanelLayout
        SpinnerModel translationSpinner = new SpinnerNumberModel(2,1,7,1);
        languagePanelLayout.getTranslationAccuracy().setModel(translationSpinner);
        JComponent editor = languagePanelLayout.getTranslationAccuracy().getEditor();
        ((JSpinner.DefaultEditor) editor ).getTextField().setColumns(2);
        
        languagePanelLayout.getLanguage().setItemsFromProperties("Language", languageList);
        languagePanelLayout.getTranslateFromLanguage().setItemsFromProperties("LanguageWeaver", fromLanguageList);

        // Listen to combo box selection change to enable and disable these things we need
        languagePanelLayout.getLanguage().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                manageComponents();
            }
        });
    }

    /**
     * Helper method for enabling/disabling titled borders by setting the title color to either black
     * or light gray.
     * @param border
     * @param enable
     */
    private void setEnableTitledBorder(TitledBorder border, boolean enable) {
        if (enable) {
            border.setTitleColor(Color.BLACK);
        } else {
            border.setTitleColor(Color.LIGHT_GRAY);
        }
    }

    /**
     * Enable and disable the various GUI bits
     */
    private void manageComponents () {
        String selectedLanguage = languagePanelLayout.getLanguage().getSelectedProperty();
        try {
            // Failures are ignored here because the selection is written again, with errors
            // reported, in controlValuesApplied.
            ourNode.setPropertyValue("language", languagePanelLayout.getLanguage().getSelectedProperty());
        } catch (ObjectLockedException e) {
            // ignored
        } catch (InvalidPropertyException e) {
            // ignored
        }        
        // If Language Weaver is selected, enable from/to & LW settings
        boolean isLanguageWeaver = selectedLanguage.equals("lw");
        // The Language Weaver controls are enabled only for the "lw" language, and the
        // unrecognized-characters box only for the other languages.
        languagePanelLayout.getAllowUnrecognizedCharacters().setEnabled(!isLanguageWeaver);
        languagePanelLayout.getTranslateFromLabel().setEnabled(isLanguageWeaver);
        languagePanelLayout.getTranslateFromLanguage().setEnabled(isLanguageWeaver);
        languagePanelLayout.getTranslateToLabel().setEnabled(isLanguageWeaver);
        languagePanelLayout.getTranslateToLanguage().setEnabled(isLanguageWeaver);
        languagePanelLayout.getTranslationAccuracyLabel().setEnabled(isLanguageWeaver);
        languagePanelLayout.getTranslationAccuracy().setEnabled(isLanguageWeaver);
        languagePanelLayout.getHostLabel().setEnabled(isLanguageWeaver);
        languagePanelLayout.getLwHost().setEnabled(isLanguageWeaver);
        languagePanelLayout.getPortLabel().setEnabled(isLanguageWeaver);
        languagePanelLayout.getLwPort().setEnabled(isLanguageWeaver);
    }
    
    /**
     * Initialise the panel. 
     */
    public void initPanel( String strId, ExtensionObjectWindowHandle objectWindowHandle, ManagedSession oSession) {
        ExtensionObject eo = objectWindowHandle.getExtensionObject();
        // manageComponents and the apply and reset methods dereference ourNode, so they fail if
        // this panel has not been initialised with a node.
        ourNode = (Processor) eo;
        if (ourNode == null) {
            ErrorHandler.showError(this, "Text Model node not found");
            return;
        }          
    }

    /**
     * Dummy implementation that returns this.
     */
    public JComponent getUIComponent() {
        return this;
    }

    /**
     * Dummy implementation that returns false.
     */
    public boolean isPrintable() {
        return false;
    }

    /**
     * Dummy implementation that returns null.
     */
    public JComponent getPrintableComponent() {
        return null;
    }

    /**
     * Dummy implementation that returns null.
     */
    public Object getHelpReference() {
        return null;
    }

    /**
     * Apply end user changes made by control panel to our extension object.
     */
    public void controlValuesApplied() {
        // Throws ObjectLockedException and InvalidPropertyException
        try {
            ourNode.setPropertyValue("language", languagePanelLayout.getLanguage().getSelectedProperty());
        } catch (ObjectLockedException ex) {
            ErrorHandler.showError(this, ex.getMessage());
        } catch (InvalidPropertyException ex) {
            ErrorHandler.showError(this, ex.getMessage());
        }
    }

    /**
     * Reload the controls from the language setting of our extension object.
     */
    public void controlValuesReset() {
        try {
            // A null or empty language leaves the combo box selection as it was.
            setLanguage((String)ourNode.getPropertyValue("language"));
        } catch (InvalidPropertyException ex) {
            ErrorHandler.showError(this, ex.getMessage());
        }
        // Runs even if reading failed, and also writes the selected language back to the node.
        manageComponents();
    }

    public void extensionObjectChanged() {
      
    }

    /**
     * Dispose the panel
     */
    public void disposePanel() {
        
    }

    /**
     * Set the Language combo box to the current language setting.
     * @param selectedLanguage
     */
    private void setLanguage(String selectedLanguage) {
            if (selectedLanguage != null && selectedLanguage.equals("")  == false ) {
                languagePanelLayout.getLanguage().setSelectedFromProperty(selectedLanguage);
            }
    }
        
    private void setFromLanguage(String fromLanguage) {
        if (fromLanguage != null && fromLanguage.equals("")  == false ) {
            languagePanelLayout.getTranslateFromLanguage().setSelectedFromProperty(fromLanguage);
        }

    }
    private LanguagePanelLayout languagePanelLayout = null;
    
    private Processor ourNode = null;
    /**
     * Property keys for the Language combo box; "lw" is the entry that turns on the Language
     * Weaver controls.
     */
    private static String[] languageList = new String[] {"all", "nl", "en", "fr", "de", "it", "pt", "es", "lw"};
    private static String[] fromLanguageList = new String[] {"ara", "chi", "dut", "fra", "ger", "hin", "ita", "per", "por", "rom", "rus", "spa", "som", "swe"};
    private static String[] englishToLanguageList = new String[] {"dut", "fra", "ger", "ita", "por", "spa" };
    private static String[] frenchToLanguageList = new String[] {"eng", "ger" };
    private static String[] germanToLanguageList = new String[] {"eng", "fra" };
    private static String[] otherToLanguageList = new String[] {"eng" };
}
