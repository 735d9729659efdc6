package com.qualara.translator.resources;

import com.qualara.rosetta.ui.UIApp;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Central place where the UI Strings are translated. It holds a shared
 * ResourceBundle that contains all the translated values for the UI.
 *
 */

public class UILocaleTranslator {

	/**
	 * The ResourceBundle that contains the Strings to be translated.
	 */
	static ResourceBundle fResourceBundle;
	
	/**
	 * Path of the animation inside STAS.jar, relative to the jar root. There is no leading slash
	 * because ClassLoader.getResource resolves names from the root without one.
	 */
	private static final String animationImage ="com/qualara/rosetta/resources/session/images/anim_search.gif";
	/**
	 * Set the Resource Bundle used for translation. Only the first bundle set
	 * is kept.
	 * 
	 * @param resourceBundle The ResourceBundle used by the application.
	 */
	public static void setResourceBundle(ResourceBundle resourceBundle) {
		// Only the first bundle set is kept, so later calls are silently ignored and the bundle
		// cannot be replaced for the life of the class.
		if (fResourceBundle == null)
			fResourceBundle = resourceBundle;
	}

	/**
	 * Looks up the translated String for the given key in the ResourceBundle.
	 * 
	 * @param key
	 *            The key of the value contained in the ResourceBundle used by
	 *            the application.
	 * @return the translated String, or the key itself if no ResourceBundle
	 *         has been set.
	 */
	public static String translate(String key) {

		// This check only fires when assertions are enabled with -ea. Otherwise a missing bundle
		// falls through to returning the key.
		assert (fResourceBundle != null);
		if (fResourceBundle != null) {
			// getString throws MissingResourceException for an unknown key. It throws
			// ClassCastException when the value is not a String, as with the Translation_KEY
			// entries.
			return fResourceBundle.getString(key);
		} else
			// in case fResourceBundle is not set properly
			// return the key as String. all is lost.
			return key;

	}
	
	/**
	 * Loads the search animation image from STAS.jar in the application home.
	 */
	public   static ImageIcon getAnimationSearchImage(){
		// The jar is looked up directly under the application home, and the forward slash is
		// accepted by File on every platform.
		String stasJar = UIApp.getApplicationHome()  +"/STAS.jar";       
        File stasJarFile = new File(stasJar);
        URLClassLoader sc = null;
        try {
            // Building the URL does not require the jar to exist. A missing jar only shows up
            // later, when getResource finds nothing.
            URL[] stasURL = { stasJarFile.toURL() };
            sc = new URLClassLoader(stasURL);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        } 
 
        // getResource returns null when the jar or the image entry cannot be found.
        URL url = sc.getResource(animationImage);
        return new ImageIcon(url);
       

	}
}
