package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.util.io.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Manager class for user and system preferences
 */
@Copyright(
                      "\r\n" + //
                      "\r\n" + //
                      "Licensed Materials - Property of Example Corp\r\n" + //
                      "\r\n" + //
                      "Example Products: Text Analytics\r\n" + //
                      "\r\n" + //
                      "(C) Copyright Example Corp. 2003, 2011\r\n" + //
                      "\r\n" + //
                      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
                      "Schedule Contract with Example Corp.\r\n" + //
                      "\r\n" //
)
public class PreferenceManager {

  private static final	String FILE_EXTN = "prefs";

  /**
   * Load and save modes: NEVER skips the set, IF_NEEDED acts only when the set reports isChanged,
   * and ALWAYS acts every time.
   */
  public static final int NEVER = 0;
  public static final int IF_NEEDED = 1;
  public static final int ALWAYS = 2;

  @Copyright(
                      "\r\n" + //
                      "\r\n" + //
                      "Licensed Materials - Property of Example Corp\r\n" + //
                      "\r\n" + //
                      "Example Products: Text Analytics\r\n" + //
                      "\r\n" + //
                      "(C) Copyright Example Corp. 2003, 2011\r\n" + //
                      "\r\n" + //
                      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
                      "Schedule Contract with Example Corp.\r\n" + //
                      "\r\n" //
  )
  private static class Entry
  {
    public final String name;
    public final PreferenceSet prefs;
    public final  int loadMode;
    public final int saveMode;

    public Entry(String name,PreferenceSet prefs,int loadMode,int saveMode)
    {
      this.name       = name;
      this.prefs      = prefs;
      this.loadMode   = loadMode;
      this.saveMode   = saveMode;
    }
  }

  /**
   * Both maps are keyed by root name, so adding a second set with the same root name replaces the
   * first.
   */
  private final Map<String,Entry> systemPreferences = new HashMap<String,Entry>();
  private final Map<String,Entry> userPreferences   = new HashMap<String,Entry>();

  private static PreferenceManager instance;

  private boolean loadCalled = false;
  private boolean saveCalled = false;

  /**
   * Private constructor
   */
  private PreferenceManager()
  {}

  /**
   * Get the global instance of the preference manager
   *
   * @return  The global instance of the preference manager
   */
  public static PreferenceManager getInstance()
  {
    // Lazy creation without synchronization; concurrent first calls can build more than one
    // instance.
    if (instance == null)
    {
      instance = new PreferenceManager();
    }

    return instance;
  }

  protected String getApplicationUserData()
  {
    return ApplicationConfig.getInstance().getApplicationUserData();
  }

  /**
   * This reads the same user data location as getApplicationUserData, so system and user prefs
   * resolve to the same directory.
   */
  protected String getApplicationSystemData()
  {
    return ApplicationConfig.getInstance().getApplicationUserData();
  }
  /**
   * Returns whether the save() method has been called.
   * @return True if the save() method has been called.
   */

  public boolean isSaveCalled() {
    return saveCalled;
  
  }

  /**
   * Returns whether the load() method has been called.
   * @return True if the load() method has been called.
   */
  public boolean isLoadCalled() {
    return loadCalled;
  }

  /**
   * Resets the flag that indicates the save method has been called.
   */
  public void resetSave() {
    saveCalled = false;
  }
   
  /**
   * Resets the flag that indicates the load method has been called.
   */
  public void resetLoad() {
    loadCalled = false;
  }
  /**
   * Get a system preference set by root name
   * 
   * @param rootname
   * @return
   */
  protected Entry getSystemPreferenceEntry(String rootname)
  {
    return systemPreferences.get(rootname);
  }

  /**
   * Get a user preference set by root name
   * 
   * @param rootname
   * @return
   */
  protected Entry getUserPreferenceEntry(String rootname)
  {
    return userPreferences.get(rootname);
  }

  /**
   * Add a system preference set to the manager
   * 
   * @param preferences
   * @param loadMode
   * @param saveMode
   */
  public void addSystemPreferences(PreferenceSet preferences,int loadMode,int saveMode)
  {
    systemPreferences.put(preferences.getRootName(),new Entry(preferences.getRootName(),preferences,loadMode,saveMode));
  }

  public void addUserPreferences(PreferenceSet preferences,int loadMode,int saveMode)
  {
    userPreferences.put(preferences.getRootName(),new Entry(preferences.getRootName(),preferences,loadMode,saveMode));
  }

  /**
   * Get a system preference given the root name. If rootname not found, then return null
   * 
   * @param rootname
   * @return
   */
  public PreferenceSet getSystemPreferences(String rootname)
  {
    PreferenceSet prefs = null;
    final Entry entry = getSystemPreferenceEntry(rootname);

    if (entry != null)
    {
      prefs = entry.prefs;
    }

    return prefs;
  }

  /**
   * Get a system preference. If rootname not found, then return null. If the preference is not found, then return null.
   * 
   * @param rootname
   *            The root name of the preference set
   * @param preference
   * @return
   */
  public Object getSystemPreference(String rootname,String preference)
  {
    final PreferenceSet prefs = getSystemPreferences(rootname);

    if (prefs != null)
    {
      return prefs.getPreference(preference);
    }

    return null;
  }

  /**
   * Get a user preference given the root name. If rootname not found, then return null
   * 
   * @param rootname
   * @return
   */
  public PreferenceSet getUserPreferences(String rootname)
  {
    PreferenceSet prefs = null;
    final Entry entry = getUserPreferenceEntry(rootname);

    if (entry != null)
    {
      prefs = entry.prefs;
    }
    return prefs;
  }

  /**
   * Get a User preference. If rootname not found, then return null. If the preference is not found, then return null.
   * 
   * @param rootname
   *            The root name of the preference set
   * @param preference
   * @return
   */
  public Object getUserPreference(String rootname,String preference)
  {
    final PreferenceSet prefs = getUserPreferences(rootname);

    if (prefs != null)
    {
      return prefs.getPreference(preference);
    }

    return null;
  }

  /**
   * This method gets the user prefs path.
   *
   * @return  The user prefs path
   */
  private File getUserPrefsPath()
  {

    // Example: user data "/u" gives the directory "/u/Defaults/".
    return new File(getApplicationUserData() + System.getProperty("file.separator") + "Defaults" + System.getProperty("file.separator"));
  }

  /**
   * This method gets the system prefs path.
   *
   * @return  The system prefs path
   */
  private File getSystemPrefsPath()
  {
    return new File(getApplicationSystemData() + System.getProperty("file.separator") + "Defaults" + System.getProperty("file.separator"));
  }



  /**
   * This method returns the system prefs directory.
   *
   * @return   The system prefs directory
   */
  protected File getSystemPrefsDirectory()
  {
    File prefs = getSystemPrefsPath();

    // mkdirs failure is not checked; a missing directory later makes savePreferences skip quietly
    // and loadPreferences find no file.
    if (prefs == null || prefs.isDirectory())
    {
      // DONE
    }
    else
    {
      prefs.mkdirs();
    }

    return prefs;
  }

  /**
   * This method gets the user prefs directory.
   *
   * @return  The user prefs directory
   */
  protected File getUserPrefsDirectory()
  {
    File prefs = getUserPrefsPath();

    if (prefs.isDirectory())
    {
      // DONE
    }
    else
    {
      prefs.mkdirs();
    }

    return prefs;
  }

  /**
   * Get the prefs file for the given preference set
   * 
   *
   * @param directory
   * @param preferences
   * @return The prefs file
   */
  protected File getPrefsFile(File directory,PreferenceSet preferences)
  {
    return new File(directory,preferences.getRootName() + "." + FILE_EXTN);
  }

  /**
   * Save the given preferences to the provided directory
   * 
   * @param directory
   * @param preferences
   * @throws IOException
   */
  protected void savePreferences(File directory,PreferenceSet preferences) throws IOException
  {
    // An unwritable or null directory makes the save a silent no-op with no exception.
    if ((directory != null) && directory.canWrite())
    {
      File file = getPrefsFile(directory,preferences);

      // The existing file is backed up before it is overwritten.
      FileUtil.backup(file);

      // The stream is handed to preferences.save and not closed in this method.
      FileOutputStream out = new FileOutputStream(file);
      preferences.save(out,FileUtil.getBaseNameAndExtension(file));
    }
  }

  /**
   * Load the given preferences
   * 
   * @param directory
   * @param preferences
   * @throws IOException
   */
  protected void loadPreferences(File directory,PreferenceSet preferences) throws IOException
  {
    if (directory != null)
    {
      File file = getPrefsFile(directory,preferences);

      // A missing or unreadable file leaves the set unchanged without an error; the stream is not
      // closed here.
      if (file.exists() && file.canRead())
      {
        FileInputStream in = new FileInputStream(file);
        preferences.load(in);
      }
    }
  }

  /**
   * Save the given SystemPreference
   * 
   * @param preferences
   * @throws IOException
   */
  public void saveSystemPreferences(PreferenceSet preferences) throws IOException
  {
    savePreferences(getSystemPrefsDirectory(),preferences);
  }

  /**
   * Save the given UserPreferences
   * 
   * @param preferences
   * @throws IOException
   */
  public void saveUserPreferences(PreferenceSet preferences) throws IOException
  {
    savePreferences(getUserPrefsDirectory(),preferences);
  }

  /**
   * Load the given SystemPreference
   * 
   * @param preferences
   * @throws IOException
   */
  public void loadSystemPreferences(PreferenceSet preferences) throws IOException
  {
    loadPreferences(getSystemPrefsDirectory(),preferences);
  }

  /**
   * Load the given UserPreference
   * 
   * @param preferences
   * @throws IOException
   */
  public void loadUserPreferences(PreferenceSet preferences) throws IOException
  {
    loadPreferences(getUserPrefsDirectory(),preferences);
  }

  public void saveSystemPreferences() throws IOException
  {
    for (Iterator it = systemPreferences.keySet().iterator();it.hasNext();)
    {
      final String root = (String)it.next();
      final Entry entry = getSystemPreferenceEntry(root);

      // Any IOException stops the loop, so sets after the failing one are not saved.
      if ((entry.saveMode == ALWAYS) || (entry.saveMode == IF_NEEDED && entry.prefs.isChanged()))
      {
        saveSystemPreferences(entry.prefs);
      }
    }
  }

  public void loadSystemPreferences() throws IOException
  {
    for (Iterator<String> it = systemPreferences.keySet().iterator();it.hasNext();)
    {
      final String root = it.next();
      final Entry entry = getSystemPreferenceEntry(root);

      // With IF_NEEDED, loading happens only when the set already reports changes.
      if ((entry.loadMode == ALWAYS) || (entry.loadMode == IF_NEEDED && entry.prefs.isChanged()))
      {
        loadSystemPreferences(entry.prefs);
      }
    }
  }

  public void saveUserPreferences() throws IOException
  {
    for (Iterator<String> it = userPreferences.keySet().iterator();it.hasNext();)
    {
      final String root = it.next();
      final Entry entry = getUserPreferenceEntry(root);

      if ((entry.saveMode == ALWAYS) || (entry.saveMode == IF_NEEDED && entry.prefs.isChanged()))
      {
        saveUserPreferences(entry.prefs);
      }
    }
  }

  public void loadUserPreferences() throws IOException
  {
    for (Iterator<String> it = userPreferences.keySet().iterator();it.hasNext();)
    {
      final String root = it.next();
      final Entry entry = getUserPreferenceEntry(root);

      if ((entry.loadMode == ALWAYS) || (entry.loadMode == IF_NEEDED && entry.prefs.isChanged()))
      {
        loadUserPreferences(entry.prefs);
      }
    }
  }

  /**
   * Save all user and system settings
   * 
   * @throws IOException
   */
  public void save() throws IOException
  {
    // System sets are written before user sets; the flag is set only if both finish without an
    // exception.
    saveSystemPreferences();
    saveUserPreferences();
    saveCalled = true;
  }

  /**
   * Load all user and system settings
   * 
   * @throws IOException
   */
  public void load() throws IOException
  {
    // User sets load after system sets, so for a shared directory and root name the user load runs
    // last.
    loadSystemPreferences();
    loadUserPreferences();
    loadCalled = true;
  }
}
