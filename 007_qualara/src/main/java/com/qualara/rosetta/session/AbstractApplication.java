package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.session.action.ActionFactory;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.util.ResourceUtil;
import com.qualara.util.io.FileUtil;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;

/**
 * Default implementation of the Application interface
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class AbstractApplication implements Application
{
    /**
     * properties that describe this Application
     */
    private final int id;
    private ApplicationProperties applicationProperties;
    private Session session;
    private String[] args;
    private boolean editorOnly = false;
    private boolean standalone = false;
    protected boolean standAloneUsingClemMenus = false;
    private String language = "en";

    /**
     * Constructor that assigns a new unique ApplicationID
     */
    protected AbstractApplication(String[] args, boolean standalone, boolean editorOnlyMode, String language)
    {
        // Each call draws the next number from the shared static counter, so two Applications
        // built this way never share an ID within one VM.
        this(args, getUniqueID(), standalone, editorOnlyMode, language);
    }

    /**
     * Constructor that allows the ApplicationID to be set explicitly
     */
    protected AbstractApplication(String[] args, int applicationID, boolean standalone, boolean editorOnlyMode, String language)
    {
        // The array is held as given, not copied, so later changes by the caller show through
        // getArgs().
        this.args = args;
        this.id = applicationID;
        this.standalone = standalone;
        editorOnly = editorOnlyMode;
        this.language = language;
    }

    /**
     * 
     * @return the arguments that were passed to the constructor
     */
    protected String[] getArgs()
    {
        return args;
    }

    /**
     * Register a system PreferenceSet with the PreferenceManager.
     * 
     * @param preferences
     *            a PreferenceSet defined for an Application level class
     * @param loadMode
     *            the mode under which the Preferences should be loaded
     * @param saveMode
     *            the mode under which the Preferences should be stored
     */
    protected void defineSystemPreferences(PreferenceSet preferences, int loadMode, int saveMode)
    {
        PreferenceManager.getInstance().addSystemPreferences(preferences, loadMode, saveMode);
    }

    /**
     * Register a user PreferenceSet with the PreferenceManager.
     * 
     * @param preferences
     *            a PreferenceSet defined for an Application level class
     * @param loadMode
     *            the mode under which the Preferences should be loaded
     * @param saveMode
     *            the mode under which the Preferences should be stored
     */
    protected void defineUserPreferences(PreferenceSet preferences, int loadMode, int saveMode)
    {
        PreferenceManager.getInstance().addUserPreferences(preferences, loadMode, saveMode);
    }

    /**
     * Load stored preferences at this level. This should be invoked during the
     * startup() routine - but <b>after</b> preferences have been defined using
     * <code>defineXXXXPreferences</code>
     */
    protected void loadPreferences()
    {
        try
        {
            // Must run after the defineXXXXPreferences calls, since only PreferenceSets registered
            // by then take part in the load.
            PreferenceManager.getInstance().load();
        }
        catch (IOException e)
        {
            // A failed load is logged at debug level only and startup carries on.
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
    }

    /**
     * Show the startup banner
     */
    protected abstract void showBanner();

    /**
     * Create the ApplicationProperties
     * 
     * @return a new ApplicationProperties object
     */
    protected ApplicationProperties createApplicationProperties()
    {
        return new BasicProperties();
    }

    /**
     * Create the Session
     * 
     * @return a new Session object
     */
    protected abstract Session createSession();

    /**
     * Create the application action factory. Should be called after Properties
     * have been defined.
     * 
     * @return the new factory
     */
    protected abstract ActionFactory createActionFactory();

    /**
     * Handle a failure during startup.
     * 
     * @param t
     *            the Throwable causing the failure
     */
    protected abstract void exceptionHandler(Throwable t);

    /**
     * Preload classes
     */
    protected abstract void preloadClasses();

    /**
     * Start up the Application: loads preferences, creates the properties and
     * the session, then schedules the deferred actions on the event thread.
     */
    @Override
    public void startup()
    {
        // Called only for its side effect; the returned path is discarded.
        UIApp.getApplicationHome();

        try
        {
            // Load stored preferences
            loadPreferences();
            // create ApplicationProperties - defining the product properties
            setProperties(createApplicationProperties());

            // The session field is still null here because setSession runs further down, so
            // helpers receive null unless a subclass set the session earlier.
            initialiseApplicationHelpers(session);

            // Show the banner - if required
            if (standalone)
                showBanner();
            // Create and start the session
            setSession(createSession());
            // Properties already exist at this point, so the new session can read product
            // properties while it starts.
            getSession().startup();
            // initialise other options
            preloadClasses();

            completeBasicStartup();

            // Deferred actions run later on the Swing event thread, after startup() has returned
            // and the session exists.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    runDeferredActions(getApplicationID());
                }
            });

        }
        catch (Throwable t)
        {
            // Every failure, Errors included, is logged and passed to exceptionHandler rather than
            // thrown out of startup().
            LogManager.getLogger(getClass().getName()).debug("", t);
            exceptionHandler(t);
        }
    }

    /**
     * Complete the basic startup after the preliminary startup. This allows an
     * over-ridden method to complete some process [for example configure the
     * application Resources] ready to hand over to other classes.
     */
    protected void completeBasicStartup()
    {
    }

    /**
     * Call actions that have been deferred until the basic setup is complete.
     */
    protected abstract void runDeferredActions(int appID);

    /**
     * Called during startup() after the properties have been created but
     * before the session exists.
     * 
     * @param aSession
     */
    protected void initialiseApplicationHelpers(Session aSession)
    {
        // EMPTY STUB
    }

    /**
     * Logging method for the Application. It can be intercepted to provide
     * additional functionality, but by default it does nothing.
     * 
     * @param contents
     *            the message to be logged
     */
    public void logMessage(String contents)
    {
        // EMPTY STUB
    }

    public boolean isEditorOnly()
    {
        return editorOnly;
    }

    public boolean isStandalone()
    {
        return standalone;
    }

    public boolean isStandAloneUsingClemMenus()
    {
        return standAloneUsingClemMenus;
    }

    public String getLanguage()
    {
        return language;
    }

    /**
     * {@inheritDoc} Implement the basic Application management
     */
    @Override
    public void shutdown() throws IOException
    {
        // With a 3000 ms delay the VM halts at most about three seconds after shutdown begins,
        // even if non-daemon threads are still running.
        addHaltHook(3000); // forces application to terminate - even if there
                           // are background threads running
    }

    /**
     * Spawn a task to do a hard exit of the VM after the specified period,
     * assuming normal shutdown hooks have not already terminated VM.
     */
    private void addHaltHook(final int millisDelay)
    {
        final TimerTask haltTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // halt skips any shutdown hooks and finalisation that are still pending.
                Runtime.getRuntime().halt(0);
            };
        };
        // The timer starts only when the VM begins shutting down, so the countdown covers the
        // other hooks. Each call to shutdown() registers another hook.
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            @Override
            public void run()
            {
                new Timer().schedule(haltTask, millisDelay);
            }
        });

    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public Session getSession()
    {
        return session;
    }

    protected void setSession(Session aSession)
    {
        session = aSession;
    }

    /**
     * Return the set of ApplicationProperties associated with this application.
     * By default these can be anything defined as an Java Object.
     * 
     * @return the ApplicationProperties defined for this Application
     */
    public ApplicationProperties getProperties()
    {
        return applicationProperties;
    }

    /**
     * Define the set of ApplicationProperties for this Application.
     * 
     * @param p
     *            the ApplicationProperties object to associate
     */
    protected void setProperties(ApplicationProperties p)
    {
        applicationProperties = p;
    }

    /**
     * Get an Object based Property associated with this Application through its
     * ApplicationProperties.
     * 
     * @param key
     *            an Object that acts as the key to the object to be returned
     * @return the Property associated with <code>key</code>
     */
    @Override
    public Object getProperty(Object key)
    {
        // Before setProperties runs in startup(), every lookup returns null.
        if (applicationProperties == null)
            return null;
        return applicationProperties.getProperty(key);
    }

    /**
     * Get the String based Property associated with <code>key</code> on this
     * Application
     * 
     * @param key
     *            an Object that acts as the key to the object to be returned
     * @return the String Property associated with <code>key</code>
     */
    public String getStringProperty(Object key)
    {
        // Unlike getProperty, this throws a NullPointerException before properties are set, and a
        // ClassCastException when the value is not a String.
        return (String) applicationProperties.getProperty(key);
    }

    /**
     * Get the Integer based Property associated with <code>key</code> on this
     * Application
     * 
     * @param key
     *            an Object that acts as the key to the object to be returned
     * @return the Integer Property associated with <code>key</code>
     */
    public Integer getIntegerProperty(Object key)
    {
        return (Integer) applicationProperties.getProperty(key);
    }

    protected ResourceBundle loadApplicationResources(ApplicationProperties applicationProperties, String bundleName)
    {
        // bundleName is used as a property key, and the property's value is the bundle that gets
        // loaded. The applicationProperties parameter is not read.
        return ResourceUtil.loadBundle(getStringProperty(bundleName));
    }

    public static void openExternal(String fileName) throws IOException
    {
        String os = System.getProperty("os.name");
        // The check is a case-sensitive substring match on the os.name system property.
        if (os.indexOf("Windows") == -1){ //$NON-NLS-1$
            System.out.println("Help is currently made to run under windows only. " + //$NON-NLS-1$
                    "See HelpManager.java"); //$NON-NLS-1$
        }else{
            StringBuffer execString = new StringBuffer("hh.exe "); //$NON-NLS-1$
            String ext = FileUtil.getExtension(fileName, false);

            // An xml file whose name contains '&' goes to the shell URL handler instead of hh.exe.
            if (ext.equals("xml") && fileName.indexOf('&') != -1){
                Runtime.getRuntime().exec(
                        "rundll32 url.dll,FileProtocolHandler " + fileName);
            }else{
                // The name is quoted so that paths containing spaces reach hh.exe as one argument.
                execString.append("\"" + fileName + "\""); //$NON-NLS-1$ //$NON-NLS-2$
                Runtime.getRuntime().exec(execString.toString());
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.qualara.rosetta.session.Application#getApplicationID()
     */
    @Override
    public int getApplicationID()
    {
        return id;
    }

    /**
     * Dispose of the session and release the properties and arguments.
     */
    public void dispose()
    {
        // The session is disposed once and the field cleared, so a second dispose() call skips it.
        if (session != null)
        {
            session.dispose();
            session = null;
        }

        applicationProperties = null;
        args = null;
    }

    /*
     * ================================================================
     */
    /* Manage unique ID numbers for Applications */
    /*
     * ================================================================
     */

    private static int ID = 0;

    /**
     * Get a unique ApplicationID value
     * 
     * @return the next unique ApplicationID
     */
    public static int getUniqueID()
    {
        // Not synchronised: the increment is not atomic, so concurrent calls could get the same
        // ID. Numbering starts at 1.
        ID++;
        LogManager.getLogger(AbstractApplication.class.getName()).debug("getUniqueID()=" + ID);
        return ID;
    }

}
