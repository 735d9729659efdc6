package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class to save/load a list of {@link PreferenceSet} to and 
 * from properties files.
 *
 * <p>The PreferenceSet classes must perform their own data validation, as this class
 * just saves and restores their data directly.
 *
 * <p>A singleton is used to provide the same instance to all clients.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class PreferenceManager {

	/**
	 * Each preference set is stored as <root name>.prefs.
	 */
	private static final String FILE_EXTN = "prefs";

	// constants for load and save modes
	public static final int NEVER = 0;
	/**
	 * Values for loadMode and saveMode; any other value behaves like NEVER in the load and save
	 * loops.
	 */
	public static final int IF_NEEDED = 1;
	public static final int ALWAYS = 2;

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private static class Entry {
		/**
		 * Registration record pairing a set with its load and save modes.
		 */
		public final String name;
		public final PreferenceSet prefs;
		public final int loadMode;
		public final int saveMode;
		public Entry(String name, PreferenceSet prefs, int loadMode, int saveMode) {
			this.name = name;
			this.prefs = prefs;
			this.loadMode = loadMode;
			this.saveMode = saveMode;
		}
	} // end of static class Entry


	// preference set lists
	private final Map systemPreferences = new HashMap();
	/**
	 * Both maps are keyed by PreferenceSet root name; system and user sets are kept apart, so the
	 * same name may appear in each.
	 */
	private final Map userPreferences = new HashMap();

		// private singleton instance
	private static PreferenceManager instance;
	
	private MainTextMiningPanel mainTextMiningPanel;
	
	/** Creates a PreferenceManager. */
	private PreferenceManager( MainTextMiningPanel mainTextMiningPanelObj ) {
		mainTextMiningPanel = mainTextMiningPanelObj;
	} // end of PreferenceManager()


	/** 
	 * Get the PreferenceManager singleton. 
	 * 
	 * @return the current instance, or if there isn't one create and return
	 */
	public static PreferenceManager getInstance( MainTextMiningPanel mainTextMiningPanelObj ) {
		// The panel is used only on the first call; later calls return the existing instance and
		// ignore their argument.
		if (instance == null)
			instance = new PreferenceManager( mainTextMiningPanelObj );
		return instance;
	} // end of getInstance()


	/**
	 * Get a preference entry for a System PreferenceSet.
	 *
	 * @return the entry for the specified set, or null if there isn't one
	 */
	protected Entry getSystemPreferenceEntry(String name) {
		return (Entry) systemPreferences.get(name);
	} // end of getSystemPreferenceEntry()


	/**
	 * Get a preference entry for a User PreferenceSet
	 *
	 * @return the entry for the specified set, or null if there isn't one
	 */
	protected Entry getUserPreferenceEntry(String name) {
		return (Entry) userPreferences.get(name);
	} // end of getUserPreferenceEntry()


	/**
	 * Add a set of System preferences to the list. If the set already exists
	 * in the list the specified values overwrite those stored in the existing
	 * entry.
	 *
	 * @param prefs  the PreferenceSet
	 * @param loadMode the load semantics, one of {@link #NEVER}, {@link #ALWAYS}, {@link #IF_NEEDED}
	 * @param saveMode the save semantics, one of {@link #NEVER}, {@link #ALWAYS}, {@link #IF_NEEDED}
	 */
	public void addSystemPreferences(PreferenceSet prefs, int loadMode, int saveMode) {
		// Keyed by root name, so registering another set with the same name replaces the earlier
		// entry.
		systemPreferences.put(prefs.getRootName(), new Entry(prefs.getRootName(), prefs, loadMode, saveMode));
	} // end of addSystemPreferences()


	/**
	 * Add a set of User preferences to the list; see note for addSystemPreferences.
	 *
	 * @param prefs  the PreferenceSet
	 * @param loadMode the load semantics, one of {@link #NEVER}, {@link #ALWAYS}, {@link #IF_NEEDED}
	 * @param saveMode the save semantics, one of {@link #NEVER}, {@link #ALWAYS}, {@link #IF_NEEDED}
	 */
	public void addUserPreferences(PreferenceSet prefs, int loadMode, int saveMode) {
		userPreferences.put(prefs.getRootName(), new Entry(prefs.getRootName(), prefs, loadMode, saveMode));
	} // end of addUserPreferences()


	/**
	 * Get a set of System preferences from the list.
	 *
	 * @param   name a PreferenceSet name
	 *
	 * @return the PreferenceSet whose name matches the specified parameter, or
	 *			null if no such entry exists
	 */
	public PreferenceSet getSystemPreferences(String name) {
		Entry entry = getSystemPreferenceEntry(name);
		if (entry != null)
			return entry.prefs;
		return null;
	} // end of getSystemPreferences()


	/**
	 * Get a set of User preferences from the list.
	 *
	 * @param   name a PreferenceSet name
	 *
	 * @return the PreferenceSet whose name matches the specified parameter, or
	 *			null if no such entry exists
	 */
	public PreferenceSet getUserPreferences(String name) {
		Entry entry = getUserPreferenceEntry(name);
		if (entry != null)
			return entry.prefs;
		return null;
	} // end of getUserPreferences()

	
	/**
	 * Utility method returns a Preference Value from the collection of System
	 * Preferences. User preferences are not searched.
	 * 
	 * @param categoryName  the name of the Preference Category you are retrieving from
	 * @param preferenceName the name of the Preference that you want the value for
	 * @return the retrieved preference Value from System Preferences
	 */
	public Object getSystemPreference(String categoryName, String preferenceName) {
		PreferenceSet prefset = getSystemPreferences(categoryName);
		if (prefset != null) {
			return prefset.getPreference(preferenceName);
		} else {
			return null;
		}
	} // end of getSystemPreference()
	
	
	/**
	 * Utility method returns a Preference Value from the collection of User
	 * Preferences. System preferences are not searched.
	 * 
	 * @param categoryName  the name of the Preference Category you are retrieving from
	 * @param preferenceName the name of the Preference that you want the value for
	 * @return the retrieved preference Value from User Preferences
	 */
	public Object getUserPreference(String categoryName, String preferenceName) {
		PreferenceSet prefset = getUserPreferences(categoryName);
		if (prefset != null) {
			return prefset.getPreference(preferenceName);
		} else {
			return null;
		}
	} // end of getUserPreference()


	/**
	 * Get the preferences directory path for user Preferences.
	 * <path to application>/Defaults
	 * @return a File with the user prefs path; this file may or may not
	 * exist if no user Preferences have been saved.
	 */
	private File getUserPrefsPath() {
		// User and system directories resolve to the same Defaults folder under the application
		// home.
		String userPrefsPathString = ApplicationConfig.getInstance().getApplicationHome() 
									 + System.getProperty("file.separator")
									 + "Defaults";
		return new File( userPrefsPathString );
	} // end of getUserPrefsPath()

	
	/**
	 * Get the preferences directory path for system Preferences.
	 * <path to application>/Defaults/
	 * @return a File with the system prefs path; this file may or may not
	 *  exist if no application preferences have been saved.
	 */
	private File getSystemPrefsPath() {
		String systemPrefsPathString = ApplicationConfig.getInstance().getApplicationHome() 
									   + System.getProperty("file.separator") 
									   + "Defaults"
									   + System.getProperty("file.separator");
		return new File( systemPrefsPathString );
	} // end of getSystemPrefsPath()


	/**
	 * Get a directory object for the system Preferences, trying to create the
	 * directory if it doesn't exist.
	 *
	 * @return a File for the system Preferences directory
	 */
	protected File getSystemPrefsDirectory() {
		File dir = getSystemPrefsPath();

		// if we got a file object for a directory that doesn't exist, try to create it
		if (dir != null && !dir.isDirectory())
			dir.mkdir();

		return dir;
	} // end of getSystemPrefsDirectory()


	/**
	 * Get a directory object for my user Preferences, creating it if necessary.
	 *
	 * @return a File for the user Preferences directory
	 */
	protected File getUserPrefsDirectory() {
		File dir = getUserPrefsPath();
		// A missing user directory is taken to mean no user preferences exist yet, which switches
		// the panel to the core library.
		if (!dir.isDirectory()) {
			dir.mkdir();
			/* No user preferences yet, so use the core library */
			mainTextMiningPanel.setIsUseCoreLibrary( true );
		} // end of if - create dir
		return dir;
	} // end of getUserPrefsDirectory()



	/**
	 * Get the Preferences file for a PreferenceSet in the specified directory.
	 *
	 * @param directory a File indicating the directory of the Preferences file
	 * @param prefs  a PreferenceSet
	 * @return the File specified by the parameters
	 */
	protected File getPrefsFile( File directory, PreferenceSet prefs ) {
		// E.g. a set named "editor" maps to "editor.prefs" in the given directory.
		return new File( directory, prefs.getRootName() + "." + FILE_EXTN );
	} // end of getPrefsFile()


	/**
	 * Save a PreferenceSet to its Preferences file; nothing is saved if the
	 * directory is null or not writable.
	 *
	 * @param directory a File indicating the directory of the Preferences file
	 * @param prefs  a PreferenceSet
	 *
	 * @throws IOException
	 */
	protected void savePreferences( File directory, PreferenceSet prefs ) 
											throws IOException {
	
		// An unwritable or missing directory makes the save a silent no-op.
		if ( directory != null && directory.canWrite() ) {
			// get the file and backup the old version
			File file = getPrefsFile(directory, prefs);
			// The old file is backed up before the new stream is opened, since opening the stream
			// truncates the file.
			FileUtil.backup(file);
	
			// get the base name and extension of the file
			String name = FileUtil.getBaseNameAndExtension(file);
	
			// save
			prefs.save(new FileOutputStream(file), name);
		}
		
	} // end of savePreferences()


	/**
	 * Load a PreferenceSet from its Preferences file, if it exists and is readable.
	 *
	 * @param directory a File indicating the directory of the Preferences file;
	 *						if this is null, nothing is loaded
	 * @param prefs  a PreferenceSet
	 *
	 * @throws IOException
	 */
	protected void loadPreferences( File directory, PreferenceSet prefs ) 
											throws IOException {
	
		if ( directory != null ) {
			File file = getPrefsFile(directory, prefs);
			// A missing or unreadable file is skipped silently, so the set keeps its current
			// values.
			if (file.exists() && file.canRead())
				prefs.load(new FileInputStream(file));
		}
		
	} // end of loadPreferences()


	/**
	 * Save a PreferenceSet in the System preferences dir.
	 *
	 * @param prefs  a PreferenceSet
	 *
	 * @throws IOException
	 */
	public void saveSystemPreferences( PreferenceSet prefs ) throws IOException {
		savePreferences( getSystemPrefsDirectory(), prefs );
	} // end of saveSystemPreferences()


	/**
	 * Save a PreferenceSet in the User preferences dir.
	 *
	 * @param prefs  a PreferenceSet
	 *
	 * @throws IOException
	 */
	public void saveUserPreferences( PreferenceSet prefs ) throws IOException {
		savePreferences( getUserPrefsDirectory(), prefs );
	} // end of saveUserPreferences()


	/**
	 * Load a PreferenceSet from the System preferences dir.
	 *
	 * @param prefs  a PreferenceSet
	 *
	 * @throws IOException
	 */
	public void loadSystemPreferences( PreferenceSet prefs ) throws IOException {
		loadPreferences( getSystemPrefsDirectory(), prefs );
	} // end of loadSystemPreferences()


	/**
	 * Load a PreferenceSet from the User preferences dir.
	 *
	 * @param prefs  a PreferenceSet
	 *
	 * @throws IOException
	 */
	public void loadUserPreferences( PreferenceSet prefs ) throws IOException {
		loadPreferences( getUserPrefsDirectory(), prefs );
	} // end of loadUserPreferences()



	/*
	 * Save all registered System preferences.
	 *
	 * @throws IOException
	 */
	public void saveSystemPreferences() throws IOException {
		for (Iterator itor = systemPreferences.keySet().iterator(); itor.hasNext();) {
			String key = (String) itor.next();
			Entry entry = getSystemPreferenceEntry(key);
			// ALWAYS saves every time; IF_NEEDED saves only sets that report changes.
			if (entry.saveMode == ALWAYS || 
				(entry.saveMode == IF_NEEDED && entry.prefs.isChanged()))
				saveSystemPreferences(entry.prefs);
		}
	} // end of saveSystemPreferences()


	/*
	 * Load all registered System preferences.
	 *
	 * @throws IOException
	 */
	public void loadSystemPreferences() throws IOException {
		for (Iterator itor = systemPreferences.keySet().iterator(); itor.hasNext();) {
			String key = (String) itor.next();
			Entry entry = getSystemPreferenceEntry(key);
			// IF_NEEDED reloads only when the set reports changes.
			if (entry.loadMode == ALWAYS || 
				(entry.loadMode == IF_NEEDED && entry.prefs.isChanged()))
				loadSystemPreferences(entry.prefs);
		}
	} // end of loadSystemPreferences()



	/**
	 * Save all registered User preferences.
	 *
	 * @throws IOException
	 */
	public void saveUserPreferences() throws IOException {
		for (Iterator itor = userPreferences.keySet().iterator(); itor.hasNext();) {
			String key = (String) itor.next();
			Entry entry = getUserPreferenceEntry(key);
			if (entry.saveMode == ALWAYS || 
				(entry.saveMode == IF_NEEDED && entry.prefs.isChanged()))
				saveUserPreferences(entry.prefs);
		}
	} // end of saveUserPreferences()



	/**
	 * Load all registered User preferences.
	 *
	 * @throws IOException
	 */
	public void loadUserPreferences() throws IOException {
		for (Iterator itor = userPreferences.keySet().iterator(); itor.hasNext();) {
			String key = (String) itor.next();
			Entry entry = getUserPreferenceEntry(key);
			// getUserPrefsDirectory runs for each set that is loaded, so its directory check and
			// panel update can happen more than once.
			if (entry.loadMode == ALWAYS || 
				(entry.loadMode == IF_NEEDED && entry.prefs.isChanged()))
				loadUserPreferences(entry.prefs);
		}
	} // end of loadUserPreferences()



		// public save/load operations

	/**
	 * Save all registered preferences.
	 *
	 * @throws IOException
	 */
	public void save() throws IOException {
		// System sets are saved first; an IOException there stops the user sets from being saved.
		saveSystemPreferences();
		saveUserPreferences();
	} // end of save()



	/**
	 * Load all registered preferences.
	 *
	 * @throws IOException
	 */
	public void load() throws IOException {
		// System sets load before user sets; an IOException stops the rest.
		loadSystemPreferences();
		loadUserPreferences();
	} // end of load()


} // end of class PreferenceManager
