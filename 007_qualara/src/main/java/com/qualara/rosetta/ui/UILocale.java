/*
 * Looks up localised UI text, images, shortcuts and numbers in resource bundles obtained from
 * UIApp's LocaleData. Each bundle is fetched on first use and kept in a static field. Most lookups
 * try the UI labels bundle first and fall back to property labels. Messages and errors pick a UI
 * or a session bundle by which one holds the key, then format arguments through LocaleData.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.util.LocaleData;
import com.qualara.util.ResourceUtil;

import java.net.URL;
import java.text.Collator;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public final class UILocale {
    /**
     * Suffixes are appended to a component key to form each attribute's bundle key; for example,
     * component SAVE with TOOLTIP_SUFFIX is looked up as SAVE_TOOLTIP.
     */
    public static final String IMAGE_SUFFIX       = "_IMAGE";
    public static final String CLASS_SUFFIX       = "_CLASS";
    public static final String KEY_SUFFIX         = "_KEY";
    public static final String SHORTCUT_SUFFIX    = "_SHORTCUT";
    public static final String TOOLTIP_SUFFIX     = "_TOOLTIP";
    public static final String FONTSIZE_SUFFIX    = "_FONTSIZE";
    public static final String ICONSIZE_SUFFIX    = "_ICONSIZE";
    public static final String MENU_SUFFIX        = "_MENU";
    public static final String STUB_SUFFIX        = "_STUB";

    public static final String PALETTE_SUFFIX     = "Palette";

    public static final String HELP_SUFFIX        = "_HELP";
    public static final String NOTRANSLATE_SUFFIX = "_NOTRANSLATE";

    /**
     * These bundle names are passed to LocaleData.getBundle by the lazy getters below.
     */
    public static final String UI_LABELS          = "resources.ui.labels";
    public static final String UI_MESSAGES        = "resources.ui.messages";
    public static final String UI_ERRORS          = "resources.ui.errors";
    public static final String UI_LOCALE_DEFAULTS = "resources.ui.localeDefaults";

    static public Collator getCollator() {
        return Collator.getInstance();
    }

    /**
     * Fetches the bundle on the first call and reuses it after that; nothing here clears the
     * cache, so later calls keep the first bundle obtained.
     */
    static public ResourceBundle getLabels() {
        if(uiLabels == null) {
            uiLabels = UIApp.getLocaleData().getBundle(UI_LABELS);
        }
        return uiLabels;
    }

    static public ResourceBundle getPropertyLabels() {
        if(propertyLabels == null) {
            propertyLabels = UIApp.getLocaleData().getBundle("session.propertyLabels");
        }
        return propertyLabels;
    }

    static private ResourceBundle getUIMessages() {
        if(uiMessages == null) {
            uiMessages = UIApp.getLocaleData().getBundle(UI_MESSAGES);
        }
        return uiMessages;
    }

    static private ResourceBundle getUIErrors() {
        if(uiErrors == null) {
            uiErrors = UIApp.getLocaleData().getBundle(UI_ERRORS);
        }
        return uiErrors;
    }

    static private ResourceBundle getUILocaleDefaults() {
        if(uiLocaleDefaults == null) {
            uiLocaleDefaults = UIApp.getLocaleData().getBundle(UI_LOCALE_DEFAULTS);
        }
        return uiLocaleDefaults;
    }

    static private ResourceBundle getSessionMessages() {
        if(sessionMessages == null) {
            sessionMessages = UIApp.getLocaleData().getBundle("session.messages");
        }
        return sessionMessages;
    }

    static private ResourceBundle getSessionErrors() {
        if(sessionErrors == null) {
            sessionErrors = UIApp.getLocaleData().getBundle("session.errors");
        }
        return sessionErrors;
    }

    // Diagnostic bundles are registered on first use and cached by name.
    static private ResourceBundle getDiagnostics(String bundleName) {
        // Registration with LocaleData happens only on a cache miss, so a name already in the map
        // is never registered again.
        ResourceBundle diag = diagnostics.get(bundleName);
        if(diag == null) {
            UIApp.getLocaleData().addResourceBundle(bundleName, bundleName);
            diag = UIApp.getLocaleData().getBundle(bundleName);
            diagnostics.put(bundleName, diag);
        }
        return diag;
    }

    // Returns the first bundle that holds the key, or null if neither does.
    static public ResourceBundle getBundleForKey(String key, ResourceBundle uiBundle, ResourceBundle sessionBundle) {
        // Presence is tested by calling getObject and discarding the value: returning normally
        // means the key exists. The UI bundle wins when both bundles hold the key.
        try {
            uiBundle.getObject(key);
            return uiBundle;
        }
        catch (MissingResourceException e) {
            try {
                sessionBundle.getObject(key);
                return sessionBundle;
            }
            catch (MissingResourceException ex) {
                return null;
            }
        }
    }

    static public String getLabel(String key) {

        // Keys marked as not to be translated are shown as they are, without the suffix.
        if ((key != null) && (key.endsWith(NOTRANSLATE_SUFFIX))) {
            // For example, OK_NOTRANSLATE becomes OK.
            return key.substring(0, key.length()-(NOTRANSLATE_SUFFIX.length()));
        } else {
            String val = null;
            try {
                val = ResourceUtil.getString(key, getLabels());
            } catch(Exception e) {
                // Any exception from the labels lookup yields an empty string, which is not null,
                // so the property-labels fallback below is skipped as well.
                val = "";
            }
            // A null from the labels bundle falls through to property labels; if that is also
            // null, null is returned.
            if(val == null) {
                val = ResourceUtil.getString(key, getPropertyLabels());
            }
            return val;
        }
    }

    static private String controlSeparator = null;

    static public String getControlLabel(String controlKey) {
        // The separator is read once through getLabel and cached for all later control labels.
        if (controlSeparator == null) {
            controlSeparator = getLabel("LABEL_CONTROL_SEPARATOR");
        }

        // This is the opposite order to getLabel: property labels are consulted first, then the
        // general labels. If the label is Name, the result is Name followed by the separator; if
        // getLabel returned an empty string, the result is the separator alone.
        String val = ResourceUtil.getString(controlKey, getPropertyLabels());
        if (val == null) {
            val = getLabel(controlKey);
        }
        return (val == null) ? null : val + controlSeparator;
    }

    static public String getPropertyLabel(String key) {
        // A null key returns null; otherwise an unknown key comes back as its own label, so the
        // result is never null for a non-null key.
        if(key == null) {
            return key;
        }
        String val = ResourceUtil.getString(key, getPropertyLabels());
        if(val == null) {
            val = getLabel(key);
        }
        return (val == null) ? key : val;
    }

    static public String getEnumPropertyValue(String propertyName, String value) {
        // ResourceUtil builds the key; when neither bundle holds a label, the raw value is
        // returned unchanged.
        String key = ResourceUtil.getEnumPropertyKey(propertyName, value);
        String val = ResourceUtil.getString(key, getPropertyLabels());
        if(val == null) {
            val = UILocale.getLabel(key);
        }
        return (val == null) ? value : val;
    }

    static public String getBooleanPropertyValue(String propertyName, boolean value) {
        // Looks up the property's own TRUE or FALSE entry first, and falls back to the generic
        // Boolean.TRUE or Boolean.FALSE label only if that is missing.
        String key = ResourceUtil.getEnumPropertyKey(propertyName,
                                            value? "TRUE" : "FALSE");
        String val = ResourceUtil.getString(key, getPropertyLabels());
        if(val == null) {
            val = getLabel(key);
        }
        return (val == null)
               ? ((value? getLabel("Boolean.TRUE") : getLabel("Boolean.FALSE")))
               : val;
    }

    static public String getTooltip(String componentKey) {
        // Returns null when neither bundle holds the tooltip key.
        String val = ResourceUtil.getString(componentKey + TOOLTIP_SUFFIX, getLabels());
        if (val == null) {
            val = ResourceUtil.getString(componentKey + TOOLTIP_SUFFIX, getPropertyLabels());
        }
        return (val);
    }

    static public KeyStroke getShortcut(String componentKey) {
        KeyStroke val = getShortcut(componentKey, getLabels());
        if (val == null) {
            val = getShortcut(componentKey, getPropertyLabels());
        }
        return val;
    }

    static public String getMessage(String key) {
        // The UI messages bundle takes precedence over session messages for the same key; both
        // bundles are loaded as soon as any message is requested, because both are passed as
        // arguments.
        return  ResourceUtil.getString(key, getBundleForKey(key, getUIMessages(), getSessionMessages()));
    }

    static public String getMessage(String key, Object value) {
        return  LocaleData.getFormattedMessage(key, value, getBundleForKey(key, getUIMessages(), getSessionMessages()));
    }

    static public String getMessage(String key, Object[] values) {
        return  LocaleData.getFormattedMessage(key, values, getBundleForKey(key, getUIMessages(), getSessionMessages()));
    }

    static public String getError(String key) {
        return  ResourceUtil.getString(key, getBundleForKey(key, getUIErrors(), getSessionErrors()));
    }

    static public String getError(String key, Object value) {
        return  LocaleData.getFormattedMessage(key, value, getBundleForKey(key, getUIErrors(), getSessionErrors()));
    }

    static public String getError(String key, Object[] values) {
        return LocaleData.getFormattedMessage(key, values, getBundleForKey(key, getUIErrors(), getSessionErrors()));
    }

    static public String getDiagnostic(String key, Object[] values, String diagFile) {
        // diagFile names the bundle and is cached in the diagnostics map, so each distinct name is
        // registered only once.
        return LocaleData.getFormattedMessage(key, values, getDiagnostics(diagFile));
    }

    static public Object getUILocaleDefault(String key) {
        return  ResourceUtil.getObject(key, getUILocaleDefaults());
    }

    static public Integer getInteger(String key, ResourceBundle resources) {
        Integer val = null;
        try {
            // For example, a value of 12 gives 12, while 12.5 or a missing key gives null.
            val =  Integer.valueOf(resources.getString(key));
        } catch (MissingResourceException e) {
            val =  null;
        } catch (NumberFormatException e) {
            val =  null;
        }
        return (val);
    }

    static public Float getFloat(String key, ResourceBundle resources) {
        Float val = null;
        try {
            // Parses with Float rules, so 12.5 gives 12.5, while abc or a missing key gives null.
            val = new Float(resources.getString(key));
        } catch (MissingResourceException e) {
            val =  null;
        } catch (NumberFormatException e) {
            val =  null;
        }
        return (val);
    }

    static public URL getImageURL(String componentKey) {
        // The image path is stored under componentKey plus _IMAGE and resolved by getSystemURL;
        // labels are tried before property labels.
        URL val = getSystemURL(componentKey+ IMAGE_SUFFIX, getLabels());
        if (val == null)
            val = getSystemURL(componentKey+ IMAGE_SUFFIX, getPropertyLabels());
        return (val);
    }

    static public ImageIcon getImage(String imageKey) {

        // Returns null, not an empty icon, when no path is found or the resource does not exist.
        URL url = getImageURL(imageKey);
        if (url != null)
            return new ImageIcon(url);
        return null;
    }

    static public Integer getAccessKey(String componentKey) {

        // The bundle entry is cast straight to Integer, so it must be stored as an Integer object,
        // not as a string.
        Integer val = (Integer) ResourceUtil.getObject(componentKey + KEY_SUFFIX, getLabels());
        if (val == null) {
            val = (Integer) ResourceUtil.getObject(componentKey + KEY_SUFFIX, getPropertyLabels());
        }
        return val;
    }

    static public String getMenu(String componentKey, ResourceBundle resources) {
        return ResourceUtil.getString(componentKey + MENU_SUFFIX, resources);
    }

    static public KeyStroke getShortcut(String componentKey, ResourceBundle resources) {
        // The same rule applies to shortcuts: the entry must be a KeyStroke object.
        return (KeyStroke) ResourceUtil.getObject(componentKey + SHORTCUT_SUFFIX, resources);
    }

    static public String getImagePath(String componentKey, ResourceBundle resources) {
        return ResourceUtil.getString(componentKey + IMAGE_SUFFIX, resources);
    }

    static public URL getURL(String key, Object object, ResourceBundle resources) {

        String name = ResourceUtil.getString(key, resources);
        if (name != null) {
            // Class.getResource resolves a name without a leading slash relative to the package of
            // object's class, so the same bundle value can point at different files for different
            // callers.
            return object.getClass().getResource(name);
        }
        return null;

    }

    static public URL getSystemURL(String key, ResourceBundle resources) {

        String name = ResourceUtil.getString(key, resources);
        if (name != null) {
            // Resolved through the class loader, so the name is read from the classpath root and
            // must not start with a slash; a missing resource gives null.
            return UILocale.class.getClassLoader().getResource(name);
        }
        return null;
    }


    static public String getHelpFileName(String componentKey, ResourceBundle resources) {
        return ResourceUtil.getString(componentKey + HELP_SUFFIX, resources);
    }

    /**
     * These caches are filled lazily; each stays null until its getter first runs.
     */
    static private ResourceBundle uiLabels;

    static private ResourceBundle propertyLabels;

    static private ResourceBundle uiMessages;

    static private ResourceBundle uiErrors;

    static private ResourceBundle uiLocaleDefaults;

    static private ResourceBundle sessionMessages;

    static private ResourceBundle sessionErrors;

    /**
     * Diagnostic bundles, keyed by the name passed to getDiagnostic.
     */
    static private HashMap<String, ResourceBundle> diagnostics = new HashMap<String, ResourceBundle>();

}
