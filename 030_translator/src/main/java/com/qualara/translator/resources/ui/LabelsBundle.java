/*
 * Supplies the default text for the translation panel as key/value rows that ResourceBundle
 * lookups resolve. This bundle has no locale suffix, so ResourceBundle.getBundle falls back to it
 * when a locale-specific bundle such as LabelsBundle_de lacks a key, or when no bundle matches the
 * requested locale; each key should therefore be defined here first. Every row pairs a key with a
 * String except TranslationPanel.Translation_KEY, whose value is an Integer key code from
 * KeyEvent. Read that entry with getObject, because getString casts the value to String and would
 * throw ClassCastException.
 */
package com.qualara.translator.resources.ui;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The labels to appear on various controls in the GUI.
 * 
 */
public class LabelsBundle extends ListResourceBundle {

    /** The images directory. */
    static final String IMAGES_DIR = "com/qualara/www/resources/images/";

    /** The contents of the resource. */
    static final Object[][] contents = {
        { "TranslationPanel.Translation", "Translation"},
        { "TranslationPanel.Translation_KEY", new Integer(KeyEvent.VK_T)},
        { "TranslationPanel.Translation_TOOLTIP", "Translation"},
        { "TranslationPanel.TranslationAccuracy", "Translation accuracy (1 = fastest, 3 = best quality)"},
        { "TranslationPanel.LanguagePairConnection", "Language pair"},
        { "TranslationPanel.touchPointName", "Touch point"},
        { "TranslationPanel.NewServerConnection", "<New Server Connection...>"},
        { "TranslationPanel.Choose", "Choose"},
        { "TranslationPanel.Hostname", "Hostname"},
        { "TranslationPanel.Port", "Port"},
        { "TranslationPanel.Connect", "Connect"},
        { "TranslationPanel.ServerURL", "Server URL"},
        { "TranslationPanel.UserID", "User ID"},
        { "TranslationPanel.AccountID", "Account ID"},
        { "TranslationPanel.APIKey", "API Key"},
        { "TranslationPanel.TranslateFrom", "Translate from"},
        { "TranslationPanel.IntoEnglish", "into English"},
        { "TranslationPanel.Settings", "Settings"},
        { "TranslationPanel.Localhost", "Localhost (Local)"},
        { "TranslationPanel.NetworkLocation", "Network location (WAN)"},
        { "TranslationPanel.OnlineService", "Online service (Internet)"},
        { "TranslationPanel.TranslationUseCustomDictionary", "Use custom dictionary"},
        { "TranslationPanel.TranslationDictionaryName", "Dictionary name"},
        { "TranslationPanel.SaveAndReuse", "Save and reuse previously translated text when possible"},
        { "TranslationPanel.Label", "Label"},
        { "TranslationPanel.NoServerConnection", "No Server Connection"},
        { "TranslationPanel.NoServerDetected", "No Server Detected"},
        { "TranslationPanel.CheckWithYourAdministrator", "Check with your administrator."},
        { "TranslationPanel.NoLWServerWasDetectedOn", "No Language Weaver (TM) Server was detected on "},
        { "TranslationPanel.TheLWServerCannotBeReachedAtThisTime", "The Language Weaver Server cannot be reached at this time."},
        { "TranslationPanel.TryAgainOrCheckTheServerSettings", "Try again or check the server settings."},
        { "TranslationPanel.PleaseWaitRetrievingLanguagePairs", "Please wait. Retrieving language pairs..."},
        { "TranslationPanel.LoadingLanguagePairs", "Loading language pairs..."},
        { "TranslationPanel.LoadingTouchPoints", "Loading touch points..."},
        { "TranslationPanel.TranslateNode", "Translate Node"},
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getContents() {
        // ListResourceBundle calls this when it first builds its lookup map and copies each row
        // into it. A null key or value throws NullPointerException at that point, and a key listed
        // twice keeps its later value. The static array itself is returned rather than a copy, so
        // every instance of this class shares the same table.
        return contents;
    }

}
