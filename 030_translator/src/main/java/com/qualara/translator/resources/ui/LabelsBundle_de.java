/*
 * Holds the German text for the translation panel. ResourceBundle.getBundle picks this bundle for
 * a locale whose language is German, with the base LabelsBundle as its parent. It repeats the base
 * bundle's keys, and a key left out here would be answered in English from that parent rather than
 * failing. The mnemonic row still stores KeyEvent.VK_T, so the shortcut letter is T although the
 * label reads Übersetzung. The umlauts and ß sit directly in the string literals, so the compiler
 * must read the file in the encoding it was saved in.
 */
package com.qualara.translator.resources.ui;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The labels to appear on various controls in the GUI.
 * 
 */
public class LabelsBundle_de extends ListResourceBundle {

    /** The images directory. */
    static final String IMAGES_DIR = "com/qualara/www/resources/images/";

    /** The contents of the resource. */
    static final Object[][] contents = {
        { "TranslationPanel.Translation", "Übersetzung"},
        { "TranslationPanel.Translation_KEY", new Integer(KeyEvent.VK_T)},
        { "TranslationPanel.Translation_TOOLTIP", "Übersetzung"},
        { "TranslationPanel.TranslationAccuracy", "Übersetzungsgenauigkeit  (1 = schneller, 3 = beste Qualität)"},
        { "TranslationPanel.LanguagePairConnection", "Sprachpaar"},
        { "TranslationPanel.touchPointName", "Touchpoint"},
        { "TranslationPanel.NewServerConnection", "<Neue Serververbindung...>"},
        { "TranslationPanel.Choose", "Auswählen"},
        { "TranslationPanel.Hostname", "Hostname"},
        { "TranslationPanel.Port", "Port"},
        { "TranslationPanel.Connect", "Verbinden"},
        { "TranslationPanel.ServerURL", "Server-URL"},
        { "TranslationPanel.UserID", "Benutzername"},
        { "TranslationPanel.AccountID", "Konto-ID"},
        { "TranslationPanel.APIKey", "API-Schlüssel"},
        { "TranslationPanel.TranslateFrom", "Übersetzen von"},
        { "TranslationPanel.IntoEnglish", "ins Englische"},
        { "TranslationPanel.Settings", "Einstellungen"},
        { "TranslationPanel.Localhost", "Localhost (Lokal)"},
        { "TranslationPanel.NetworkLocation", "Netzadresse (WAN)"},
        { "TranslationPanel.OnlineService", "Onlineservice (Internet)"},
        { "TranslationPanel.TranslationUseCustomDictionary", "Benutzerdefiniertes Wörterbuch verwenden"},
        { "TranslationPanel.TranslationDictionaryName", "Name des Wörterbuchs"},
        { "TranslationPanel.SaveAndReuse", "Zuvor übersetzten Text, wenn möglich, speichern und wiederverwenden"},
        { "TranslationPanel.Label", "Beschriftung"},
        { "TranslationPanel.NoServerConnection", "Keine Serververbindung"},
        { "TranslationPanel.NoServerDetected", "Keinen Server erkannt"},
        { "TranslationPanel.CheckWithYourAdministrator", "Wenden Sie sich an Ihren Administrator."},
        { "TranslationPanel.NoLWServerWasDetectedOn", "Keinen Language Weaver (TM) Server erkannt auf "},
        { "TranslationPanel.TheLWServerCannotBeReachedAtThisTime", "Der Language Weaver Server ist zurzeit nicht erreichbar."},
        { "TranslationPanel.TryAgainOrCheckTheServerSettings", "Versuchen Sie es erneut oder prüfen Sie die Servereinstellungen."},
        { "TranslationPanel.PleaseWaitRetrievingLanguagePairs", "Bitte warten. Sprachpaare werden abgerufen..."},
        { "TranslationPanel.LoadingLanguagePairs", "Sprachpaare werden geladen..."},
        { "TranslationPanel.LoadingTouchPoints", "Kontaktpunkte werden geladen..."},
        { "TranslationPanel.TranslateNode", "Übersetzungsknoten"},
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getContents() {
        // This table is read once into the bundle's lookup map. Keys are matched exactly and
        // case-sensitively, so an entry overrides the base bundle only when it is spelled the
        // same, as with the lower-case touchPointName in TranslationPanel.touchPointName. Values
        // may be any Object, but callers that use getString need Strings.
        return contents;
    }

}
