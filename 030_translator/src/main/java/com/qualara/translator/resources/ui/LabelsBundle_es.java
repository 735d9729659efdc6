/*
 * Holds the Spanish text for the translation panel. ResourceBundle.getBundle selects it for a
 * Spanish locale, and the base LabelsBundle supplies any key it lacks. Rows follow the base
 * bundle's keys and order one for one, which makes a missing or misspelled key easy to spot. As in
 * the other locales, the NoLWServerWasDetectedOn value ends with a space, so any text placed after
 * it stays separated; that trailing space must survive edits. TranslationPanel.Translation_KEY
 * keeps an Integer key code rather than a String.
 */
package com.qualara.translator.resources.ui;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * The labels to appear on various controls in the GUI.
 * 
 */
public class LabelsBundle_es extends ListResourceBundle {

    /** The images directory. */
    static final String IMAGES_DIR = "com/qualara/www/resources/images/";

    /** The contents of the resource. */
    static final Object[][] contents = {
        { "TranslationPanel.Translation", "Traducción"},
        { "TranslationPanel.Translation_KEY", new Integer(KeyEvent.VK_T)},
        { "TranslationPanel.Translation_TOOLTIP", "Traducción"},
        { "TranslationPanel.TranslationAccuracy", "Precisión de traducción (1 = más rápida, 3 = máxima calidad)"},
        { "TranslationPanel.LanguagePairConnection", "Pares de idioma"},
        { "TranslationPanel.touchPointName", "Punto de toque"},
        { "TranslationPanel.NewServerConnection", "<Nueva conexión de servidor...>"},
        { "TranslationPanel.Choose", "Seleccionar"},
        { "TranslationPanel.Hostname", "Nombre de host"},
        { "TranslationPanel.Port", "Puerto"},
        { "TranslationPanel.Connect", "Conectar"},
        { "TranslationPanel.ServerURL", "URL del servidor"},
        { "TranslationPanel.UserID", "ID de usuario"},
        { "TranslationPanel.AccountID", "ID de cuenta"},
        { "TranslationPanel.APIKey", "Clave de API"},
        { "TranslationPanel.TranslateFrom", "Traducir del"},
        { "TranslationPanel.IntoEnglish", "al inglés"},
        { "TranslationPanel.Settings", "Configuración"},
        { "TranslationPanel.Localhost", "Host local (Local)"},
        { "TranslationPanel.NetworkLocation", "Ubicación de red (WAN)"},
        { "TranslationPanel.OnlineService", "Servicio en línea (Internet)"},
        { "TranslationPanel.TranslationUseCustomDictionary", "Utilizar diccionario personalizado"},
        { "TranslationPanel.TranslationDictionaryName", "Nombre de diccionario"},
        { "TranslationPanel.SaveAndReuse", "Guardar y reutilizar el texto traducido anteriormente cuando sea posible"},
        { "TranslationPanel.Label", "Etiqueta"},
        { "TranslationPanel.NoServerConnection", "No hay ninguna conexión de servidor"},
        { "TranslationPanel.NoServerDetected", "No se detecta ningún servidor"},
        { "TranslationPanel.CheckWithYourAdministrator", "Póngase en contacto con el administrador."},
        { "TranslationPanel.NoLWServerWasDetectedOn", "No se ha detectado ningún servidor Language Weaver (TM) en "},
        { "TranslationPanel.TheLWServerCannotBeReachedAtThisTime", "No se puede acceder al servidor de Language Weaver en este momento."},
        { "TranslationPanel.TryAgainOrCheckTheServerSettings", "Inténtelo de nuevo o compruebe la configuración del servidor."},
        { "TranslationPanel.PleaseWaitRetrievingLanguagePairs", "Espere, por favor. Recuperando pares de idiomas..."},
        { "TranslationPanel.LoadingLanguagePairs", "Descargando pares de idiomas..."},
        { "TranslationPanel.LoadingTouchPoints", "Descargando puntos de toque..."},
        { "TranslationPanel.TranslateNode", "Traducir nodo"},
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public Object[][] getContents() {
        // If a key is found neither here nor in the parent bundle, getString throws
        // MissingResourceException. UILocaleTranslator.translate does not catch that exception, so
        // it passes to the caller. The fallback in translate that returns the key itself applies
        // only when no bundle has been set.
        return contents;
    }

}
