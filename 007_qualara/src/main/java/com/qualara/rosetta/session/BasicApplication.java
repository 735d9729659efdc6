package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.component.prefs.HelperPreferences;
import com.qualara.rosetta.component.prefs.SystemPreferences;
import com.qualara.rosetta.component.prefs.UserPreferences;
import com.qualara.rosetta.session.prefs.HeaderFooterPreferences;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.util.LocaleData;
import com.qualara.rosetta.ui.STAfSApplicationManager;
import com.qualara.rosetta.ui.prefs.SessionPreferences;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;

import java.io.File;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

import org.apache.logging.log4j.LogManager;

/**
 * Super-class for all applications
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class BasicApplication implements ApplicationConstants
{
    /** Manage all HashMaps of loaded resources */
    private final static HashMap<String, ResourceBundle> resourceBundles = new HashMap<String, ResourceBundle>();

    /** Management of all resources loaded use to create resources */
    private static LocaleData localeData;

    /** Standard bundle names for UI package*/
    public static final String UI_LABELS_PATH = "com.qualara.rosetta.resources.ui.LabelsBundle";
    public static final String UI_MESSAGES_PATH = "com.qualara.rosetta.resources.ui.MessagesBundle";
    public static final String UI_ERRORS_PATH = "com.qualara.rosetta.resources.ui.ErrorsBundle";
    public final static String UI_LOCALE_DEFAULTS_PATH = "com.qualara.rosetta.resources.ui.LocaleDefaultsBundle";
    
    /** Default bundle names for session package*/
    public static final String SESSION_LABELS       = "session.labels";
    public static final String SESSION_MESSAGES     = "session.messages";
    public static final String SESSION_ERRORS       = "session.errors";
    public static final String SESSION_PROPERTY_LABELS = "session.propertyLabels";
    public static final String SESSION_LABELS_PATH       = "com.qualara.rosetta.resources.session.LabelsBundle";
    public static final String SESSION_MESSAGES_PATH     = "com.qualara.rosetta.resources.session.MessagesBundle";
    public static final String SESSION_ERRORS_PATH       = "com.qualara.rosetta.resources.session.ErrorsBundle";
    public static final String SESSION_PROPERTY_LABELS_PATH = "com.qualara.rosetta.resources.session.PropertyLabelsBundle";

    /** A switch for global output of diagnostic messages </p> 
     * <i> Once set true, it will cause user controlled output of all
     * diagnostic SystemOut() calls </i>
     */    
    static boolean doDebugOutput = false;   
    
    /** All active sessions */
    private static final   WeakHashMap<Integer,DefaultSession> sessions = new WeakHashMap<Integer, DefaultSession>();
    
    protected static final STAfSApplicationManager stAfSApplicationManager = new STAfSApplicationManager();
    

    /* =========== Return handle to the default application ============ */
    public static Application getDefaultApplication()
    {
        // -1 is passed as the application ID; its meaning is left to STAfSApplicationManager.
        return getApplication(-1);
    }
    
    public static STAfSApplicationManager getSTAfSApplicationManager(){
        return stAfSApplicationManager;
    }
    
    public static Application getApplication(int applicationID)
    {
        return stAfSApplicationManager.getApplication(applicationID);
    }

    public static void SystemOut(String text)
    {
        // Messages are dropped unless doDebugOutput is set; when set they still go out at debug
        // level.
        if (doDebugOutput)
        {
            LogManager.getLogger(BasicApplication.class.getName()).debug(text);
        }
    }

    /* =========== Pre-start all resources needed for this application ============ */
    public static void startup()
    {
        initialiseLocaleData();
    }

    /** 
     * Start all Resources system for the Application. This is not a complete start-up as
     * all resources for classes will be loaded later.
     */
    protected static void initialiseLocaleData()
    {
        // Only the first call builds LocaleData and registers the default bundles, so repeating
        // startup() does not register duplicates.
        if (localeData == null)
        {
            localeData = new LocaleData(resourceBundles);
            addDefaultBundles();
        }
    }
    
    /** Initialise a default set of eight resource bundle registrations that will be required
     *  by the Application during start-up. Additional registrations can be made up using 
     *  addResourceBundle() prior to loading.
     *  <p/>
     *  The pre-registered bundles are non-localised class names as the aim is that the 
     *  application can have, if required, its own set of localised resource bundles. For
     *  example <i>com.qualara.rosetta.resources.session.LabelsBundle</i> points to the set of
     *  labels local to the com.qualara.rosetta.session.* package, etc. Default registrations
     *  are:
     *  <ul>
     *  <li> "resources.ui.labels", "com.qualara.rosetta.resources.ui.LabelsBundle"
     *  <li> "resources.ui.messages", "com.qualara.rosetta.resources.ui.MessagesBundle"
     *  <li> "resources.ui.errors", "com.qualara.rosetta.resources.ui.ErrorsBundle"
     *  <li> "resources.ui.localeDefaults", "com.qualara.rosetta.resources.ui.LocaleDefaultsBundle"
     *  <li> "session.labels", "com.qualara.rosetta.resources.session.LabelsBundle"
     *  <li> "session.messages", "com.qualara.rosetta.resources.session.MessagesBundle"
     *  <li> "session.errors", "com.qualara.rosetta.resources.session.ErrorsBundle"
     *  <li> "session.propertyLabels", "com.qualara.rosetta.resources.session.PropertyLabelsBundle"
     *  </ul>
     */
    protected static void addDefaultBundles()
    {
        // These four keys are literals rather than constants; callers must use the same strings.
        addResourceBundle("resources.ui.labels", UI_LABELS_PATH);
        addResourceBundle("resources.ui.messages", UI_MESSAGES_PATH);
        addResourceBundle("resources.ui.errors", UI_ERRORS_PATH);
        addResourceBundle("resources.ui.localeDefaults", UI_LOCALE_DEFAULTS_PATH);
     
        addResourceBundle(SESSION_LABELS, SESSION_LABELS_PATH);
        addResourceBundle(SESSION_MESSAGES, SESSION_MESSAGES_PATH);
        addResourceBundle(SESSION_ERRORS, SESSION_ERRORS_PATH);
        addResourceBundle(SESSION_PROPERTY_LABELS, SESSION_PROPERTY_LABELS_PATH);
    }

    /**
     * Get the LocaleData object associated with the local resources of this application
     * 
     * @return the local LocaleData object (always singular)
     */
    public static LocaleData getLocaleData()
    {
        return localeData;
    }

    /**
     * Add a new resource id from the specified path to the pool of resources loadable
     * for the session.
     * 
     * @param target
     *            the identifier under which the resource is registered
     * @param path
     *            the String specifying where the resource is to be loaded from
     */
    protected static void addResourceBundle(String target, String path)
    {
        // Throws NullPointerException if called before initialiseLocaleData(); the same applies to
        // the other localeData methods.
        localeData.addResourceBundle(target, path);
    }

    /**
     * Add a new resource id from the specified preloaded ResourceBundle to the pool of resources
     * 
     * @param target
     *            the identifier under which the resource is registered
     * @param bundle
     *            a preLoadedBundle that has been acquired
     */
    public static void addResourceBundle(String target, ResourceBundle bundle)
    {
        localeData.addResourceBundle(target, bundle);
    }
    
    /**
     * Get the Object associated with a particular <code>name</code> from a resource
     * bundle associated with a particular <code>target</code>
     * 
     * @param target
     *            an Object identifier associated with a particular resource bundle
     * @param name
     *            the resource item that is being requested
     * @return the Object associated with <code>target</code> and <code>name</code>
     */

    public static Object getResource(String target, String name)
    {
        return localeData.getResource(target, name);
    }

    /**
     * Get the ResourceBundle associated with a particular <code>target</code>
     * 
     * @param target
     *            an Object identifier associated with a particular resource bundle
     * @return the ResourceBundle associated with <code>target</code>
     */

    public static ResourceBundle getResourceBundle(String target)
    {
        return localeData.getBundle(target);
    }

    /**
     * Remove the ResourceBundles associated with <code>target</code> Object
     * 
     * @param target
     *            the target whose ResourceBundle is to be removed
     */
    public static void removeResourceBundle(Object target)
    {
        localeData.removeResourceBundle(target);
    }

    /**
     * Create a temporary path to a filename in the application home directory
     * @param fileName
     * @return a String giving the full path specification for the filename requested
     */
    public static String createTempPath(String fileName)
    {
        String apphome = getApplicationHome();
        StringBuffer path = new StringBuffer(apphome);
        // A separator is added only when the home path lacks one. For example, "C:\\app" plus
        // "x.tmp" gives "C:\\app" + File.separator + "x.tmp".
        if ((!apphome.endsWith("/")) && (!apphome.endsWith("\\")))
        {
            path.append(File.separator);
        }
        path.append(fileName);
        return path.toString();
    }

    /**
     * Return the Session of the specified Application - as returned by {@link #getSession(int)}.
     * @return the handle of the Session for the Application, or null
     */
    public static Session getDefaultSession(int applicationID)
    {
        return getSession(applicationID);
    }

    /** Get the String property associated with <code>key</code>
     * 
     * @param key
     * @return the String associated with <code>key</code> or <b>null</b>
     */
    public static String getStringProperty(int applicationID, Object key)
    {
        // Throws NullPointerException when no Application is registered under applicationID, and
        // ClassCastException for a value that is not a String.
        return (String) getApplication(applicationID).getProperty(key);
    }

    /** Get the Integer property associated with <code>key</code>
     * 
     * @param key
     * @return the Integer associated with <code>key</code> or <b>null</b>
     */
    public static Integer getIntegerProperty(int applicationID, Object key)
    {
        return (Integer) getApplication(applicationID).getProperty(key);
    }

    /** 
     * {@link ApplicationConfig#getApplicationHome()}
     * @return the local application home directory for the Application
     */
    public static String getApplicationHome() 
    {
        return ApplicationConfig.getInstance().getApplicationHome();
    }
    public static String getApplicationUserData()
    {
        return ApplicationConfig.getInstance().getApplicationUserData();
    }
    public static String getApplicationSystemData()
    {
        return ApplicationConfig.getInstance().getApplicationSystemData();
    }

    /** 
     * @return the PreferenceManager, loaded if it has not been loaded yet
     */
    protected static PreferenceManager getPreferenceManager()
    {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // Loading happens at most once on demand here, so a getter can be used before any explicit
        // load.
        if (!prefs.isLoadCalled())
        {
            try
            {   
                prefs.load();
            }catch(Exception e){
                // A load failure is logged, and the manager is returned anyway with whatever it
                // holds.
                LogManager.getLogger(BasicApplication.class.getName()).error(e);
            }
        }
        return prefs;
    }

    /** 
     * @return the user preferences defined for a running session or null
     */
    public static SessionPreferences getSessionPreferences()
    {
        // The name strings here must match those used when the preference sets were registered.
        // The cast fails if a different type is stored under the name.
        return (SessionPreferences) getPreferenceManager().getUserPreferences("session");
    }

    /**
     * Get the System Preferences
     */
    public static SystemPreferences getSystemPreferences()
    {
        return (SystemPreferences) getPreferenceManager().getSystemPreferences("system");
    }
    /** 
     * @return the Helper Preferences or null.
     */
    public static HelperPreferences getHelperPreferences()
    {
        return (HelperPreferences) getPreferenceManager().getSystemPreferences("helpers");
    }   
    
    /**
     * @return the user Preferences (if there are any) 
     */
    public static UserPreferences getUserPreferences()
    {
        return (UserPreferences) getPreferenceManager().getUserPreferences("user");
    }  
    
    /**
     * @return the UI Preferences (if there are any) 
     */
    public static UIPreferences getUIPreferences()
    {
        return (UIPreferences) getPreferenceManager().getUserPreferences("ui");
    }  
    
    /**
     * @return the header/footer Preferences (if there are any) 
     */
    public static HeaderFooterPreferences getHeaderFooterPreferences()
    {
        return (HeaderFooterPreferences) getPreferenceManager().getUserPreferences("headerfooter");
    }  
        
    /**
     * Register a session against its Application - allowing it to be retrieved at any time
     * @param session the Session to be defined
     */
    public static void registerSession(DefaultSession session)
    {
        // The first session registered under an ID is kept; a duplicate is reported and ignored.
        if (sessions.containsKey(session.getApplicationID()))
        {
            System.out.println("Duplicate session id:"+session.getApplicationID() );
            LogManager.getLogger(BasicApplication.class.getName()).debug("Duplicate session id:"+session.getApplicationID());
        }
        else
        {
           // WeakHashMap holds its keys weakly, and boxed Integer keys may only be referenced by
           // the map itself, so an entry can vanish once the key is collected; getSession falls
           // back to the Application.
           sessions.put(session.getApplicationID(), session);
        }
    }
    /**
     * Unregister a session from the available list
     * @param session the Session to be removed
     */
    public static void unregisterSession(DefaultSession session)
    {
        sessions.remove(session.getApplicationID());
    }

    /**
     * Get the Session associated with the Application specified.
     * @param applicationID 
     * @return the Session or null
     */
    public static Session getSession(int applicationID)
    {
        Session session = null;
        session = sessions.get(applicationID);
        // On a miss in the registry, the session held by the Application registered under the same
        // ID is used.
        if (session == null)
        {
            Application application = getApplication(applicationID);
            if (application != null)
            {
                session = application.getSession();
            }
        }
        return session;
    }

    

}
