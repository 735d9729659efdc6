package com.qualara.rosetta.component.category.classifier;

import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Defines various default classification settings (for cluster analysis, lexical networks, concept mapping and category derivation), to be
 * overriden in subclasses
 * Comprises configuration settings supporting Map concept support 
 * 
 */
public abstract class ClassificationSpec implements Serializable {
	
	private boolean mergeCategoriesIfExist = false;
	
	protected boolean bStartFromUnused = true;

	/**
	 * Fallback used when the config file is missing, lacks the key, or holds a non-integer.
	 */
	protected final static int DEFAULT_MAX_TAXONOMY_CATS = 10000;
	
	protected final static String MAX_TAXONOMY_CATS_PROPERTY = "iMaxTaxonomyCats";
	
	protected final static int DEFAULT_MAX_COOCCURRENCE_LINKS_DISPLAY = 10000;
	
	protected final static String MAX_COOCCURRENCE_LINKS_DISPLAY = "iMaxCooccurrenceLinksDisplay";
	
	private static String fileSeparator = System.getProperty( "file.separator" );
	
	/**
	 * Resolved once at class load from the application home, so a change of home later is not
	 * seen.
	 */
	private static String confFileName = ApplicationConfig.getInstance().getApplicationHome()
		+ fileSeparator + "conf" + fileSeparator + "ta_client_conf.properties";
	

	public boolean isMergeCategoriesIfExist() {
		return this.mergeCategoriesIfExist;
	}

	public void setMergeCategoriesIfExist( boolean mergeCategoriesIfExist) {
		this.mergeCategoriesIfExist = mergeCategoriesIfExist;
	}
	
	public boolean isBStartFromUnused() {
		return this.bStartFromUnused;
	}

	public void setBStartFromUnused( boolean startFromUnused) {
		this.bStartFromUnused = startFromUnused;
	}
	
	
	/**
	 * Reads taxonomy node number limit from client configuration file, 
	 * returns DEFAULT_MAX_TAXONOMY_CATS if bad or no setting found. 
	 * @return Subset limit to define Similar Cat suggestion list and Taxonomy results window.
	 */
	public static int getMaxTaxonomyCats() {
		return getClientConfigParameterValue( MAX_TAXONOMY_CATS_PROPERTY, DEFAULT_MAX_TAXONOMY_CATS);
	}
	
	
	/**
	 * Reads the co-occurrence link display limit from client configuration file, 
	 * returns DEFAULT_MAX_COOCCURRENCE_LINKS_DISPLAY if bad or no setting found. 
	 * @return Maximum number of co-occurrence links to display.
	 */
	public static int getMaxCooccurrenceLinksDisplay() {
		return getClientConfigParameterValue( MAX_COOCCURRENCE_LINKS_DISPLAY, DEFAULT_MAX_COOCCURRENCE_LINKS_DISPLAY);
	}
	
	
	/**
	 * Reads an integer parameter from the client configuration file.
	 * @param parameter
	 * @param paramDefaultValue value returned if the file or setting is missing or bad
	 * @return
	 */
	private static int getClientConfigParameterValue( String parameter, int paramDefaultValue) {
		int paramValue = paramDefaultValue;
		try {
			File configFile = new File( confFileName);
			// A missing file is an expected case and quietly yields the default.
			if( !configFile.exists())
				return paramValue;	// OK
			FileInputStream propStream = new FileInputStream( confFileName);
			Properties props = new Properties();
			props.load( propStream);
			// Skipped if load throws, leaving the stream open; the outer catch then returns the
			// default.
			propStream.close();
			String val = props.getProperty( parameter);
			// An empty or absent value counts as unset and yields the default.
			if( val == null || val.length() == 0)
				return paramValue;
			try {
				// On a parse failure paramValue keeps the default, so a bad entry never stops the
				// caller.
				paramValue = Integer.parseInt( val);
			}
			catch( NumberFormatException nfe) {
				Logger logger = LogManager.getLogger( ClassificationSpec.class.getName());
				logger.debug( "Bad integer in config file" + confFileName, nfe);
			}
		}
		catch( Exception ex) {
			// Any other failure, such as an unreadable file, is logged at debug level only, and
			// the default is returned.
			Logger logger = LogManager.getLogger( ClassificationSpec.class.getName());
			logger.debug( "Can't find config file: " + confFileName, ex);
		}
		
		return paramValue;
	}
	
}
