/*
 * Holds the French text for the translation panel. ResourceBundle.getBundle returns it for a
 * French locale, and the base LabelsBundle answers any key missing here. Apostrophes, as in Nom
 * d'hôte, are plain characters in these literals, since ListResourceBundle returns values as
 * written without formatting them. The mnemonic row stores KeyEvent.VK_T, which matches the first
 * letter of Traduction. Accented letters are written directly in the literals, so the source
 * encoding must be kept when the file is compiled.
 */
package com.qualara.translator.resources.ui;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The labels to appear on various controls in the GUI.
 * 
 */
public class LabelsBundle_fr extends ListResourceBundle {

    /** The images directory. */
    static final String IMAGES_DIR = "com/qualara/www/resources/images/";

    /** The contents of the resource. */
    static final Object[][] contents = {
        { "TranslationPanel.Translation", "Traduction"},
        { "TranslationPanel.Translation_KEY", new Integer(KeyEvent.VK_T)},
        { "TranslationPanel.Translation_TOOLTIP", "Traduction"},
        { "TranslationPanel.TranslationAccuracy", "Précision de la traduction (1 = la plus rapide, 3 = la meilleure qualité)"},
        { "TranslationPanel.LanguagePairConnection", "Paire de langues"},
        { "TranslationPanel.touchPointName", "Point de contact"},
        { "TranslationPanel.NewServerConnection", "<Nouvelle connexion serveur...>"},
        { "TranslationPanel.Choose", "Choisir"},
        { "TranslationPanel.Hostname", "Nom d'hôte"},
        { "TranslationPanel.Port", "Port"},
        { "TranslationPanel.Connect", "Connecter"},
        { "TranslationPanel.ServerURL", "URL du serveur"},
        { "TranslationPanel.UserID", "ID utilisateur"},
        { "TranslationPanel.AccountID", "ID de compte"},
        { "TranslationPanel.APIKey", "Clé API"},
        { "TranslationPanel.TranslateFrom", "Traduire de"},
        { "TranslationPanel.IntoEnglish", "vers l'anglais"},
        { "TranslationPanel.Settings", "Paramètres"},
        { "TranslationPanel.Localhost", "Hôte local (Local)"},
        { "TranslationPanel.NetworkLocation", "Emplacement sur le réseau (WAN)"},
        { "TranslationPanel.OnlineService", "Service en ligne (Internet)"},
        { "TranslationPanel.TranslationUseCustomDictionary", "Utiliser le dictionnaire personnalisé"},
        { "TranslationPanel.TranslationDictionaryName", "Nom du dictionnaire"},
        { "TranslationPanel.SaveAndReuse", "Si possible, enregistrer et réutiliser un texte traduit précédemment"},
        { "TranslationPanel.Label", "Libellé"},
        { "TranslationPanel.NoServerConnection", "Aucune connexion de serveur"},
        { "TranslationPanel.NoServerDetected", "Aucun serveur détecté"},
        { "TranslationPanel.CheckWithYourAdministrator", "Consultez votre administrateur."},
        { "TranslationPanel.NoLWServerWasDetectedOn", "Aucun serveur Language Weaver (TM) n'a été détecté sur "},
        { "TranslationPanel.TheLWServerCannotBeReachedAtThisTime", "Impossible d'accéder au serveur Language Weaver pour l'instant."},
        { "TranslationPanel.TryAgainOrCheckTheServerSettings", "Essayez de nouveau ou vérifiez la configuration du serveur."},
        { "TranslationPanel.PleaseWaitRetrievingLanguagePairs", "Patientez. Extraction des paires de langues..."},
        { "TranslationPanel.LoadingLanguagePairs", "Chargement des paires de langues..."},
        { "TranslationPanel.LoadingTouchPoints", "Chargement des points de contact..."},
        { "TranslationPanel.TranslateNode", "Noeud de traduction"},
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getContents() {
        // ResourceBundle.getBundle caches the bundles it loads.
        // UILocaleTranslator.setResourceBundle keeps only the first bundle it is given, so a
        // locale chosen after startup does not reach this table through that class. Changing the
        // default locale later therefore leaves translate on whichever bundle was set first.
        return contents;
    }

}
