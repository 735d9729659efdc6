package com.qualara.rosetta.ui.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.prefs.TranslationPreference;
import com.qualara.rosetta.ui.UIApp;

import java.awt.Color;
import java.util.Arrays;

/**
 * The Translation Preferences object is used for storing and maintaining the
 * translator preferences.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class TranslationPreferences extends PreferenceSet {
   /**
    * Built once, when the class is loaded, from the application home and the platform separator,
    * so the home must be known before this class is first used.
    */
   static final String HOME_PATH = UIApp.getApplicationHome () +
         System.getProperty ("file.separator");

   /**
    * Contains translation element content preference. Value is a List
    * containing a set of strings.
    */
   public final static String TRANSLATOR_SETTINGS = "TranslatorSettings";

   /**
    * Name of default selected translator folder preference.
    */
   public final static String TRANSLATOR_DIRECTORY = "TranslatorDirectory";

   public static final String ROOT = "trans";
   /**
    * List of preferences and their defaults for the translation settings.
    */
   private static final Preference[] PREFERENCES =
         {new TranslationPreference (TRANSLATOR_DIRECTORY,
                  DefaultPreferences.DEFAULT_TRANSLATOR_DIRECOTYR),
                  new TranslationPreference (TRANSLATOR_SETTINGS,
                        Arrays.asList (DefaultPreferences
                              .DEFAULT_TRANSLATOR_SETTINGS))};

   /**
    * Constructor for translation preferences. Defines the preferences and
    * their default values.
    */
   public TranslationPreferences() {
      super ();
      definePreferences (PREFERENCES);
   }

   /**
    * @see com.qualara.rosetta.component.PreferenceSet#getRootName()
    */
   @Override
   public String getRootName () {
      return ROOT;
   }

   /**
    * The Boolean getter.
    * 
    * @param pref String preference name
    * @return Boolean
    */
   @Override
   public Boolean getBooleanPreference (String pref) {
      // Overridden to cast the stored object directly; a preference of another type under this
      // name throws a ClassCastException, and a missing one returns null.
      return (Boolean) getPreference (pref);
   }

   /**
    * The color getter.
    * 
    * @param pref String preference name
    * @return Color
    */
   public Color getColorPreference (String pref) {
      // Only valid for preferences stored as Color objects; nothing is converted from other types.
      return (Color) getPreference (pref);
   }

   /**
    * The sound file getter.
    * 
    * @param pref String preference name
    * @return A string containing the full path of the sound file
    */
   public String getSoundPreference (String pref) {
      // Returns the stored string as it is; whether it is a full path depends on what was stored.
      return getStringPreference (pref);
   }

   /**
    * Stores the defaults used if no preferences exist for the object.
    */
   @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
   public static class DefaultPreferences {
      /** Default directory name (and path) to contain translators. */
      public final static String DEFAULT_TRANSLATOR_DIRECOTYR = HOME_PATH +
            "Translation";

      /**
       * Default translation element content; empty.
       */
      public final static Object[] DEFAULT_TRANSLATOR_SETTINGS =
            new Object[]{};
   }
}
