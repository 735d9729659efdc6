/*
 * Looks up display labels and formatted messages in one resource bundle that is loaded once when
 * the class initializes. Any lookup falls back to the label key itself if the bundle or the key is
 * missing.
 */
package com.qualara.rosetta.component;

import com.qualara.rosetta.resources.component.LabelsBundle;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;

public class LabelResourceUtil
{
	public static String getString(String label){
		// Starting from the key means the key is returned when the bundle failed to load or lacks
		// the entry; a missing entry is only logged at debug level.
		String ret = label;
		if (bundle != null) {
		    try {
		    	ret = bundle.getString(label);
		    }catch(MissingResourceException err ){
		    	LogManager.getLogger(LabelResourceUtil.class.getName()).debug("", err);
		    }
		}
		return ret;
	}
	public static String getMessage(String label, Object[] params){
		String ret = label;
		if(bundle != null) {
			try {
				ret = bundle.getString(label);
				// If formatting throws IllegalArgumentException, ret already holds the unformatted
				// bundle text, so that text is returned instead of the key.
				ret = MessageFormat.format(ret, params);
			}catch(MissingResourceException err){
				LogManager.getLogger(LabelResourceUtil.class.getName()).debug("", err);
			}catch (IllegalArgumentException err2){
				LogManager.getLogger(LabelResourceUtil.class.getName()).debug("", err2);
			}
		}
		return ret;
	}
	
	private static ResourceBundle getBunle(){
		ResourceBundle bundle = null;
		try {
			bundle = ResourceBundle.getBundle(LabelsBundle.class.getName());
		}catch(MissingResourceException err){
			LogManager.getLogger(LabelResourceUtil.class.getName()).debug("", err);
		}	
		return bundle;
	}
	/**
	 * Stays null if loading failed, which makes both lookup methods return their keys.
	 */
	private static ResourceBundle bundle = getBunle();
}
