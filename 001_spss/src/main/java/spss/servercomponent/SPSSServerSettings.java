/*
 * Holds server settings and converts them to and from an array of id:value strings, where each id
 * is one of the class's numeric-string constants. loadSettingsFromArray changes only the fields
 * whose ids appear and keeps the others at their current values. settingsToStringArray writes all
 * ten stored settings in a fixed order, so its output can be loaded back.
 */
package spss.servercomponent;

import spss.Copyright;

@Copyright(" ")
public class SPSSServerSettings {
	
	/**
	 * Ids are matched with equalsIgnoreCase against the text before the first colon of each entry.
	 */
	public static final String TMWB_WRAPPER_APP_PORTNUMBER_ID   = "11";
	public static final String TMWB_WRAPPER_APP_INITMEMORY_ID   = "12";
	public static final String TMWB_WRAPPER_APP_MAXMEMORY_ID   	= "13";
	
	public static final String TMWB_WRAPPER_APP_LOGGING_LEVEL_ID     = "21";
	public static final String TMWB_WRAPPER_APP_MAX_LOGFILESIZE_ID   = "22";
	public static final String TMWB_WRAPPER_APP_MAX_NUMLOGFILES_ID   = "23";
	
	public static final String TMWB_AXIS2_SSL_ENABLED_ID    = "31";
	public static final String TMWB_AXIS2_LOCATION_ID        = "32";
	public static final String TMWB_AXIS2_KEY_PASSWORD_ID    = "33";
	public static final String TMWB_AXIS2_TYPE_ID            = "34";
	
	int port = 0;
	boolean SSLEnabled = false;
	String location = "";
	String type = "";
	String password = "";
	String keyPassword = "";
	String logLevel = "";
	String maxSizeFile = "";
	String maxNumFiles = "";
	String initMemorySize = "";
	String maxMemorySize = "";
	
	public SPSSServerSettings() {}
	
	public SPSSServerSettings(String[] settings) {
		loadSettingsFromArray( settings );
	}
	
	
	
	public void loadSettingsFromArray( String[] settings ) {
		if( settings != null ) {
			// Entries are applied in order, so when an id repeats the last entry wins; unknown ids
			// are ignored.
			for( int i = 0; i < settings.length; i++ ) {
				// A limit of -1 keeps trailing empty fields, so "12:" gives element[1] as the
				// empty string; an entry with no colon has no element[1], and reading it throws.
				String[] element = settings[i].split(":", -1);
				// One key-password entry sets both password and keyPassword and keeps everything
				// after the first colon, so a value that contains colons stays whole.
				if( element[0].equalsIgnoreCase( SPSSServerSettings.TMWB_AXIS2_KEY_PASSWORD_ID ) ) {
					String value = settings[i];
					String newPassword = value.substring( value.indexOf(":")+1, value.length() );
					this.keyPassword = newPassword;
					this.password = newPassword;
				}
				else if( element[0].equalsIgnoreCase(SPSSServerSettings.TMWB_AXIS2_TYPE_ID) ) {
					String value = settings[i];
					String newType = value.substring( value.indexOf(":")+1, value.length() );
					this.type = newType;
				}
				else if( element[0].equalsIgnoreCase( SPSSServerSettings.TMWB_WRAPPER_APP_PORTNUMBER_ID ) ) {
					// element[1] holds only the text up to any second colon: "11:8080" gives port
					// 8080, while a non-numeric value throws NumberFormatException from parseInt.
					this.port = Integer.parseInt( element[1] );
				}
				else if( element[0].equalsIgnoreCase( SPSSServerSettings.TMWB_WRAPPER_APP_INITMEMORY_ID ) ) {
					this.initMemorySize = element[1];
				}
				else if( element[0].equalsIgnoreCase( SPSSServerSettings.TMWB_WRAPPER_APP_MAXMEMORY_ID ) ) {
					this.maxMemorySize = element[1];
				}
				else if( element[0].equalsIgnoreCase( SPSSServerSettings.TMWB_WRAPPER_APP_LOGGING_LEVEL_ID ) ) {
					this.logLevel = element[1];
				}
				else if( element[0].equalsIgnoreCase( SPSSServerSettings.TMWB_WRAPPER_APP_MAX_LOGFILESIZE_ID ) ) {
					this.maxSizeFile = element[1];
				}
				else if( element[0].equalsIgnoreCase( SPSSServerSettings.TMWB_WRAPPER_APP_MAX_NUMLOGFILES_ID ) ) {
					this.maxNumFiles = element[1];
				}
				else if( element[0].equalsIgnoreCase(SPSSServerSettings.TMWB_AXIS2_SSL_ENABLED_ID ) ) {
					// Any value other than true or false, in any letter case, leaves SSLEnabled
					// unchanged.
					if( element[1].equalsIgnoreCase("true") ) {
						this.SSLEnabled = true;
					}
					else if( element[1].equalsIgnoreCase("false") ) {
						this.SSLEnabled = false;
					}						
				}
				else if( element[0].equalsIgnoreCase(SPSSServerSettings.TMWB_AXIS2_LOCATION_ID) ) {
					// Location keeps everything after the first colon: "32:C:\keys\store" gives
					// C:\keys\store, where element[1] would hold only C.
					String value = settings[i];
					String newLocation = value.substring( value.indexOf(":")+1, value.length() );
					this.location = newLocation;
				}
			}
		}
	}
	
	public String[] settingsToStringArray() {
		// password itself is not written; loading this array back sets password from keyPassword.
		// SSLEnabled is written as true or false, which the loader accepts.
		return new String[] {
				SPSSServerSettings.TMWB_WRAPPER_APP_PORTNUMBER_ID + ":" + port,
				SPSSServerSettings.TMWB_WRAPPER_APP_INITMEMORY_ID + ":" + initMemorySize,
				SPSSServerSettings.TMWB_WRAPPER_APP_MAXMEMORY_ID + ":" + maxMemorySize,
				
				SPSSServerSettings.TMWB_WRAPPER_APP_LOGGING_LEVEL_ID + ":" + logLevel,
				SPSSServerSettings.TMWB_WRAPPER_APP_MAX_LOGFILESIZE_ID + ":" + maxSizeFile,
				SPSSServerSettings.TMWB_WRAPPER_APP_MAX_NUMLOGFILES_ID + ":" + maxNumFiles,
				
				SPSSServerSettings.TMWB_AXIS2_SSL_ENABLED_ID + ":" + SSLEnabled,
				SPSSServerSettings.TMWB_AXIS2_LOCATION_ID + ":" + location,
				SPSSServerSettings.TMWB_AXIS2_KEY_PASSWORD_ID + ":" + keyPassword,
				SPSSServerSettings.TMWB_AXIS2_TYPE_ID + ":" + type };
	}

	public String getMaxSizeFile() {
		return maxSizeFile;
	}

	public void setMaxSizeFile(String maxSizeFile) {
		this.maxSizeFile = maxSizeFile;
	}
	
	public String getMaxNumFiles() {
		return maxNumFiles;
	}

	public void setMaxNumFiles(String maxNumFiles) {
		this.maxNumFiles = maxNumFiles;
	}
	
	public String getLogLevel() {
		return this.logLevel;
	}
	
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public int getPort() {
		return this.port;
	}
	
	public void setPort( int port ) {
		this.port = port;
	}
	
	public boolean getSSLEnabled() {
		return SSLEnabled;
	}
	
	public void setSSLEnabled(boolean SSLEnabled) {
		this.SSLEnabled = SSLEnabled;
	}
	
	public String getLocation() {
		return this.location;
	}
	
	public void setLocation( String location ) {
		this.location = location;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getKeyPassword() {
		return keyPassword;
	}

	public void setKeyPassword(String keyPassword) {
		this.keyPassword = keyPassword;
	}

	public String getInitMemorySize() {
		return initMemorySize;
	}

	public void setInitMemorySize(String initMemorySize) {
		this.initMemorySize = initMemorySize;
	}

	public String getMaxMemorySize() {
		return maxMemorySize;
	}

	public void setMaxMemorySize(String maxMemorySize) {
		this.maxMemorySize = maxMemorySize;
	}
	
	
}
