/*
 * Holds the Italian text for the translation panel. ResourceBundle.getBundle selects it for an
 * Italian locale and falls back to the base LabelsBundle for absent keys. Each row is a
 * two-element array of key and value, and TranslationPanel.Translation_KEY carries an Integer
 * built from KeyEvent.VK_T instead of a String. The comma after the last row is legal in a Java
 * array initializer and adds no empty row, so rows can be appended without touching the previous
 * one.
 */
package com.qualara.translator.resources.ui;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The labels to appear on various controls in the GUI.
 * 
 */
public class LabelsBundle_it extends ListResourceBundle {

    /** The images directory. */
    static final String IMAGES_DIR = "com/qualara/www/resources/images/";

    /** The contents of the resource. */
    static final Object[][] contents = {
        { "TranslationPanel.Translation", "Traduzione"},
        { "TranslationPanel.Translation_KEY", new Integer(KeyEvent.VK_T)},
        { "TranslationPanel.Translation_TOOLTIP", "Traduzione"},
        { "TranslationPanel.TranslationAccuracy", "Accuratezza nella traduzione (1 = più veloce, 3 = migliore qualità)"},
        { "TranslationPanel.LanguagePairConnection", "Coppia di lingue"},
        { "TranslationPanel.touchPointName", "Punto di contatto"},
        { "TranslationPanel.NewServerConnection", "<Nuova connessione al server...>"},
        { "TranslationPanel.Choose", "Scegli"},
        { "TranslationPanel.Hostname", "Nome host"},
        { "TranslationPanel.Port", "Porta"},
        { "TranslationPanel.Connect", "Connetti"},
        { "TranslationPanel.ServerURL", "URL server"},
        { "TranslationPanel.UserID", "ID utente"},
        { "TranslationPanel.AccountID", "ID account"},
        { "TranslationPanel.APIKey", "Chiave API"},
        { "TranslationPanel.TranslateFrom", "Traduci da"},
        { "TranslationPanel.IntoEnglish", "in inglese"},
        { "TranslationPanel.Settings", "Impostazioni"},
        { "TranslationPanel.Localhost", "Localhost (Locale)"},
        { "TranslationPanel.NetworkLocation", "Percorso di rete (WAN)"},
        { "TranslationPanel.OnlineService", "Servizio online (Internet)"},
        { "TranslationPanel.TranslationUseCustomDictionary", "Utilizza dizionario personalizzato"},
        { "TranslationPanel.TranslationDictionaryName", "Nome dizionario"},
        { "TranslationPanel.SaveAndReuse", "Salva e riutilizza il testo tradotto in precedenza quando possibile"},
        { "TranslationPanel.Label", "Etichetta"},
        { "TranslationPanel.NoServerConnection", "Nessuna connessione al server"},
        { "TranslationPanel.NoServerDetected", "Nessun server rilevato"},
        { "TranslationPanel.CheckWithYourAdministrator", "Consultare l'amministratore."},
        { "TranslationPanel.NoLWServerWasDetectedOn", "Nessun server Language Weaver (TM) rilevato in "},
        { "TranslationPanel.TheLWServerCannotBeReachedAtThisTime", "Impossibile connettersi al server Language Weaver in questo momento."},
        { "TranslationPanel.TryAgainOrCheckTheServerSettings", "Riprovare o controllare le impostazioni del server."},
        { "TranslationPanel.PleaseWaitRetrievingLanguagePairs", "Attendere. Recupero coppie di lingue in corso..."},
        { "TranslationPanel.LoadingLanguagePairs", "Caricamento coppie di lingue..."},
        { "TranslationPanel.LoadingTouchPoints", "Caricamento punti di contatto..."},
        { "TranslationPanel.TranslateNode", "Traduci nodo"},
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static table, which ListResourceBundle copies into a map on first
        // lookup. That copy rejects a null key or value with NullPointerException and lets a
        // repeated key keep its last value. Adding a key here alone leaves the other locales
        // showing the base bundle's English text for it.
        return contents;
    }

}
