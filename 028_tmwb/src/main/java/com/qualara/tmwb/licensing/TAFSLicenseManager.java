package com.qualara.tmwb.licensing;

import com.qualara.copyright.Copyright;
import com.qualara.licensing.SPSSLic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics" +
		"\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP" + "\r\nSchedule Contract with IBM Corp."	+ "\r\n\r\n")
public class TAFSLicenseManager {
	
    /**
     * Version passed to scSetBase together with each feature checked in checkLicense.
     */
    final static double versionNo = 4.0;
    
    final static int BASE_FEATURE = 6000;
    /**
     * Option numbers passed to scGetLicStatus. Several languages share the value 1, so they are
     * licensed or unlicensed together.
     */
    final static int OPTION_ENGLISH_EN = 1;
    final static int OPTION_FRENCH_FR = 1;
    final static int OPTION_GERMAN_DE = 1;
    final static int OPTION_SPANISH_ES = 1;
    final static int OPTION_DUTCH_NL = 1;
    final static int OPTION_LW_ALL = 1;
    final static int OPTION_JAPANESE_JP = 2;
    
    long licStatus;
    long expireType;
    static HashMap<String, String> hLicensedLanguagesTextAsKey = new HashMap<String, String>();// Key:LanguageText value:LanguageCode
    static HashMap<String, String> hLicensedLanguagesCodeAsKey = new HashMap<String, String>();// Key:LanguageCode Value:LanguageText
    static HashMap<String, String> hAllPossibleLicensedLanguages;// Key:LanguageCode Value:LanguageText
    
    /**
     * Builds the language maps, configures the licensing library and runs the checks. Throws
     * LicenseException when the base feature fails.
     */
    public TAFSLicenseManager(String path) throws LicenseException {
    	// Initialize the member variables
    	hLicensedLanguagesTextAsKey = new HashMap<String, String>();
    	hLicensedLanguagesCodeAsKey = new HashMap<String, String>();
    	hAllPossibleLicensedLanguages = new HashMap<String, String>();

    	// Add the languages which need to be validated
    	hAllPossibleLicensedLanguages.put("en", getLanguageString("LANGUAGE_ENGLISH"));
	    hAllPossibleLicensedLanguages.put("fr", getLanguageString("LANGUAGE_FRENCH"));
		hAllPossibleLicensedLanguages.put("de", getLanguageString("LANGUAGE_GERMAN"));
		hAllPossibleLicensedLanguages.put("es", getLanguageString("LANGUAGE_SPANISH"));
		hAllPossibleLicensedLanguages.put("nl", getLanguageString("LANGUAGE_DUTCH"));
		hAllPossibleLicensedLanguages.put("jp", getLanguageString("LANGUAGE_JAPANESE"));
        
		// turn on automatic update of SPSS License files.
        SPSSLic.scSetAutoUpdate(1);
        
        // tell the SPSSLic where to find their configuration file
        SPSSLic.scSetPath( path );
        // Returns null if spssprod.inf is missing, unreadable or has no DaemonHost entry. In that
        // case no daemon name is set.
        String daemonName = getLicenseDaemonName(path);
        if (daemonName != null)
        {
        	SPSSLic.scSetDaemonName( daemonName );
        }

        // First validate the base feature number
    	checkLicense(BASE_FEATURE);
    	
        // For each of the language options, verify whether the language option is permitted, and if so add it to the
    	// language class variable lists
    	checkLicenseLanguage(OPTION_ENGLISH_EN, getLanguageString("LANGUAGE_ENGLISH"), "en");
    	checkLicenseLanguage(OPTION_FRENCH_FR, getLanguageString("LANGUAGE_FRENCH"), "fr");
    	checkLicenseLanguage(OPTION_GERMAN_DE, getLanguageString("LANGUAGE_GERMAN"), "de");
    	checkLicenseLanguage(OPTION_SPANISH_ES, getLanguageString("LANGUAGE_SPANISH"), "es");
    	checkLicenseLanguage(OPTION_DUTCH_NL, getLanguageString("LANGUAGE_DUTCH"), "nl");
    	checkLicenseLanguage(OPTION_JAPANESE_JP, getLanguageString("LANGUAGE_JAPANESE"), "jp");
    	
    	// If no language is licensed, check the base feature again
    	if ( hLicensedLanguagesTextAsKey.isEmpty() )
    	{
			checkLicense(BASE_FEATURE);
    	}
    	
    }
    

    /**
     * Adds the language to both maps only when its option is present and both strings are
     * non-empty. The two maps therefore always hold the same pairs.
     */
    private void checkLicenseLanguage(final int languageOption,final String languageText,final String languageCode){
    	
    	if(SPSSLic.scGetLicStatus(languageOption) == 1){
        	if (!"".equals(languageCode) && !"".equals(languageText))
        	{
        		hLicensedLanguagesTextAsKey.put(languageText,languageCode);
        		hLicensedLanguagesCodeAsKey.put(languageCode,languageText);
        	}
    	}
    }
    
    /**
     * Sets the base feature, runs scTest and records the status and expire type in fields. The
     * fields are written only if the corresponding step is reached.
     */
    private void checkLicense(final int baseFeature) throws LicenseException {

        SPSSLic.scSetBase(baseFeature, versionNo);

		// Any result other than 1 is treated as failure.
		int result = SPSSLic.scTest(0);
        if (result != 1) {
            throw new NoLicenseException();
        }

        // Feature 0 is queried after a successful scTest. Any value other than 1 leads to
        // InvalidLicenseException.
        licStatus = SPSSLic.scGetLicStatus(0);
        // 1 means the feature exists
        if (1L != licStatus) {
            throw new InvalidLicenseException();
        }

        expireType = SPSSLic.scGetLicStatusExpireType();
    }

    /** Returns a HashMap of licensed language, with language text as the Key and language code as the value
     * @return Hashmap with text as the key and language code as the value
     */
    public static HashMap getLicensedLangaugesTextAsKey(){
    	// Returns the live static map, not a copy. Changes made by callers show up in the class.
    	return hLicensedLanguagesTextAsKey;
    }
    
    /** Returns a HashMap of licensed language, with language code as the Key and the language text as the value
     * @return Hashmap with language code as the key and text as the value
     */
    public static HashMap getLicensedLangaugesCodeAsKey(){
    	return hLicensedLanguagesCodeAsKey;
    }
    
    /** Returns a HashMap of all possible languages, with language code as the Key and language text as the value. These constitute all the languages 
     * which licensing may validate for.
     * @return Hashmap with language code as the key and text as the value
     */
    public static HashMap getAllPossibleLicensedLanguages(){
    	return hAllPossibleLicensedLanguages;
    }
    
    /** Determine if a language name is licensed 
     * @param languageText The name of a language (i.e. "German")
     * @return True if the language is licensed
     */
    public static boolean isLanguageLicensed(final String languageText){
    	String LanguageCode = hLicensedLanguagesTextAsKey.get(languageText);
    	if (LanguageCode != null && ! LanguageCode.equals("") )
    	{
    		return true;
    	}
    	return false;
    }
    
    /** Get an array of licensed language text
     * @return Gets an array of licensed language text
     */
    public static String[] getLicensedLanguageText(){
    	// The order of the resulting array follows HashMap iteration and is not fixed.
    	Object[] objLanguages = hLicensedLanguagesTextAsKey.keySet().toArray();
    	String[] LicensedLanguageText = new String[objLanguages.length];
    	for ( int i = 0; i < objLanguages.length; i++)
    	{
    		LicensedLanguageText[i] = objLanguages[i].toString();
    	}
    	return LicensedLanguageText;
    }
    
    /** Gets an array of licensed languages codes
     * @return Returns an array of licensed language codes
     */
    public static String[] getLicensedLanguageCodes(){
    	// The order is unspecified, as with getLicensedLanguageText.
    	Object[] objLanguages = hLicensedLanguagesCodeAsKey.keySet().toArray();
    	String[] LicensedLanguageCode = new String[objLanguages.length];
    	for ( int i = 0; i < objLanguages.length; i++)
    	{
    		LicensedLanguageCode[i] = objLanguages[i].toString();
    	}
    	return LicensedLanguageCode;
    
    }
    
    /**
     * Static method to translate an error code returned from the Licensing Library APIs to a user-friendly string.
     *
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestErrorCode()}
     *
     * @param error the error code
     * @return string matching the error code
     */
    public static String getLicenseErrorMessage(long error) {
        String pkg = LicenseManager.class.getPackage().getName();
        ResourceBundle errBundle = ResourceBundle.getBundle(pkg + ".license");

        String errMsg = "{" + error + "} ";
        if (error == 1L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_NOKEYFILE");
        } else if (error == 2L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_INVALIDKEY");
        } else if (error == 3L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_EXPIREDKEY");
        } else if (error == 4L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_EXCESSUSERS");
        } else if (error == 5L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_LICVERSION");
        } else if (error == 6L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_PLATFORM");
        } else if (error == 7L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_RELEASE");
        } else if (error == 8L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_NOTCD");
        } else if (error == 9L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_SERVERDOWN");
        } else if (error == 10L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_NETWORKPROBLEM");
        } else if (error == 11L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_MISCKEY");
        } else if (error == 12L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_TERMINALSERVER");
        } else if (error == 13L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_EXPIREDTEMPLICENSE");
        } else if (error == 21L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_DONGLEMISSING");
        } else if (error == 22L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_DONGLEDRIVER");
        } else if (error == 23L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_DONGLEDLL");
        } else if (error == 24L) {
            errMsg += errBundle.getString("LICENSE_SC_ERR_DONGLEMISC");
        }
        return errMsg;
    }

    /**
     * Get the error message from the sub code.
     * 
     * @see{@link #getLicenseErrorMessage(long)}
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestSubCode()}
     * @param subcode the sub-code
     * @return the error message using the sub-code from the licensing library
     */
    public static String getLicenseSubMessage(long subcode) {
        String pkg = LicenseManager.class.getPackage().getName();
        ResourceBundle errBundle = ResourceBundle.getBundle(pkg+".license" );
        String errMsg = "{" + subcode + "} ";
        // The decimal sub-code is used as the bundle key. An unknown sub-code throws
        // MissingResourceException.
        errMsg += errBundle.getString( Long.toString(subcode) );
        return errMsg;
    }
    /** Returns a String for a language given the language resource key.
     * @param languageResourceKey the resource key of the language name
     * @return Returns a String for a language given the language resource key
     */
    public static String getLanguageString(String languageResourceKey){
        String pkg = TAFSLicenseManager.class.getPackage().getName();
        ResourceBundle errBundle = ResourceBundle.getBundle(pkg +".license" );
        return errBundle.getString(languageResourceKey);
    }
    
    public boolean isExpireFixed() {
        // Compares against literal values rather than the SPSSLic constants.
        return expireType == 1L;
    }

    public boolean isExpireInterval() {
        return expireType == 3L;
    }

    public boolean isExpireTrial() {
        return expireType == 2L;
    }

    /**
     * Returns the expiry date reported by the licensing library.
     * 
     * @see {@link com.qualara.licensing.SPSSLic#expires()}
     * 
     * @return the expiry date
     */
    public Date isExpires() {
    	return SPSSLic.expires();
    }

    /**
     * @see{@link com.qualara.licensing.SPSSLic#isInGrace()}
     * 
     * @return true if the license is in its grace period
     */
    public boolean isInGrace() {
        return SPSSLic.isInGrace();
    }

     /** Perform a test to see if the initial licensing has already expired.
     * 
     * @see {@link com.qualara.licensing.SPSSLic#isExpired()}
     * 
     * @return true if licensing has expired
     */
    public boolean isExpired() {
    	return SPSSLic.isExpired();
    	
    }



    public static void launchClientAuthenticator()
        throws IOException
    {
        SPSSLic.launchClientAuthenticator();
    }

    /**
     * Get information about errors that occurred.
     * This function must be called if the call to scTest() failed.
     * 
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestErrorCode()}
     *
     * @return the error code
     */
    public static long scGetTestErrorCode() {
        return SPSSLic.scGetTestErrorCode();
    }


    /**
     * Get information about errors that occurred.
     * This function must be called if the call to scTest() failed.
     * In case the Error Code was not 0, this function will return the
     * Sub Code of the reason the license check has failed.
     * 
     * @see {@link com.qualara.licensing.SPSSLic#scGetTestSubCode()}
     * @return the sub-code for the failure of the scTest() API call
     */
    public static long scGetTestSubCode() {
        return SPSSLic.scGetTestSubCode();
    }
    

    public static void exit() {
        SPSSLic.scExit();
    }
    
    /** Checks whether Language Weaver is licensed
     * @return Returns whether or not Language Weaver is licensed
     */
    public static boolean isLicensedForLanguageWeaver() {
    	// Uses OPTION_LW_ALL (1), the same option number as several languages. Meaningful only
    	// after a successful scTest.
    	if(SPSSLic.scGetLicStatus(OPTION_LW_ALL) == 1) {
    		return true;
    	}
    	return false;
    }
    
    /** Determine license daemon name based on the spssprod.inf file in the given directory. The file consists of
     * sections headed by "[Name]" lines, containing lines of the format "keyword = value". The value of the
     * DaemonHost keyword in the [Product] section is returned, without surrounding quotes.
     * @param path the directory containing spssprod.inf
     * @return The host name to use, or null if none is found.
     */
    private static String getLicenseDaemonName(String path)
    {
    	String daemonName = null;
    	File inf = new File(path, "spssprod.inf");
    	BufferedReader r = null;
    	try {
    		r = new BufferedReader(new FileReader(inf));
    		boolean inProduct = false;
    		for (; ; ) {
    			String s = r.readLine();
    			if (s == null) {
    				break;
    			}
    			s = s.trim();
    			// Section headers are recognised by prefix, so "[ProductX]" also counts as the
    			// Product section.
    			if (s.startsWith("[Product]")) {
    				inProduct = true;
    				continue;
    			}
    			else if (s.startsWith("[")) {
    				inProduct = false;
    				continue;
    			}
    			if (!inProduct) {
    				continue;
    			}
   				if (s.startsWith("DaemonHost")) {
   					int pos = s.indexOf('=');
   					if (pos >= 0) {
   						// Takes everything after the first '=' and strips at most one leading and
   						// one trailing quote. A lone '"' becomes an empty string.
   						daemonName = s.substring(pos+1).trim();
   						if (daemonName.startsWith("\"")) {
   							daemonName = daemonName.substring(1);
   						}
   						if (daemonName.endsWith("\"")) {
   							daemonName = daemonName.substring(0, daemonName.length()-1);
   						}
   					}
   					break;
   				}
    		}
    		// Reached only on normal completion. If reading fails, the reader is not closed here.
    		r.close();
    	} catch (Exception e) {
    		// the daemon name is optional; ignore unreadable files
    	}
    	return daemonName;
    }

}
