/*
 * Starts the desktop dictionary editor. main builds a MainFrame, and its constructor runs one
 * fixed start-up sequence on the calling thread, showing the window only at the end. The sequence
 * redirects console output if asked, activates a look and feel and shows a splash window. It picks
 * a Japanese-capable font when either the JVM or the database language is Japanese, then builds a
 * MainTextMiningPanelTabbedPane whose inner panel supplies the menu bar. Preference sets are
 * registered with PreferenceManager before they are loaded, and the loaded SessionPreferences then
 * size and place the window and seed the panel's recent lists, default libraries and split values.
 * Showing and hiding the splash both run on the Swing event thread, in the order they were queued.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.jgoodies.looks.FontSizeHints;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.editor.Preferences.NoSuchKeyException;
import com.qualara.tmwb.dictionary.editor.Preferences.NoSuchValueException;
import com.qualara.tmwb.dictionary.editor.Preferences.Registry;
import com.qualara.tmwb.dictionary.editor.Preferences.RegistryException;
import com.qualara.tmwb.dictionary.editor.Preferences.RegistryKey;
import com.qualara.tmwb.dictionary.editor.components.ApplicationProperties;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.gui.laf.LookAndFeelManager;
import com.qualara.tmwb.dictionary.editor.gui.laf.PlasticUITheme;
import com.qualara.tmwb.dictionary.editor.gui.laf.SpssPlasticXPLookAndFeel;
import com.qualara.tmwb.dictionary.editor.gui.lookAndFeel.WindowsMetalLAndFManager;
import com.qualara.tmwb.dictionary.editor.gui.prefs.SessionPreferences;
import com.qualara.tmwb.dictionary.editor.session.invocation.InvocationException;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.LogFactory;

/**
 * The main frame of Text Mining
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MainFrame extends JFrame {

    /**
     * Set to the instance being built partway through initComponents; getFrame returns null until
     * then, and any later MainFrame replaces it.
     */
    private static MainFrame frame;

    /**
     * Font handed to the tabbed pane; stays null when Japanese is chosen but no installed font can
     * draw the probe character, in which case the tabbed pane falls back to its own font.
     */
    private Font languageFont;

    /**
     * Holds the splash from showFlashScreen until the event-thread task queued by hideSplashWindow
     * sets it back to null.
     */
    private SplashWindow splashWindow;

    public MainFrame(String arg[]) {
        this.initComponents(arg);

    }

    /**
     * Order matters: the look and feel is activated before any component exists, and pack runs
     * before the saved size and location replace the packed size. A runtime exception thrown
     * anywhere here propagates to main.
     */
    private void initComponents(String arg[])
    {

        //This needs to be called first so that all console messages will get logged to the log file.
        redirectSysIO();

        Locale locale = null;

        if (System.getProperty("user.language").equalsIgnoreCase("ja")) {
            locale = new Locale("ja", "JP");
        } else {
            locale = new Locale("en", "US");
        }

        // Activated before the splash and the panels are built, so every component created
        // afterwards takes the chosen UI delegates.
        setLookAndFeel(locale, true);

        showFlashScreen();

        // Published before the panels are built, so code reached from the constructors below can
        // already reach this window through getFrame.
        frame=this;

        DBProperties dbp = new DBProperties("db");
        // Japanese is chosen if the JVM language is ja or the "db" properties report Japanese. The
        // property is then forced to ja, so the check before building the tabbed pane and any
        // later reader of user.language agree.
        if ((System.getProperty("user.language").equalsIgnoreCase("ja")) || dbp.getLanguage().equalsIgnoreCase("Japanese"))
        {
            System.setProperty("user.language", "ja");
            GraphicsEnvironment ge =
          GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font [] fonts = ge.getAllFonts();
        int num = 0;
        String japanese = "\u65E5";

        // Pick the first font that can display Japanese text
        for( int i = 0; i < fonts.length; i++ )
        {
           // canDisplayUpTo returns -1 only when the font can draw the whole probe string, so the
           // loop stops at the first font in getAllFonts order that can.
           if( fonts[i].canDisplayUpTo(japanese) == -1 )
           {
             languageFont = fonts[i];
           // The match is resized to 14 points and also becomes this frame's font.
           languageFont = languageFont.deriveFont(14f);
            this.setFont(languageFont);
           break;
           }
       }

       }
       else
        {
            languageFont = this.getFont();
        }


        MainTextMiningPanelTabbedPane mtmp;
        // Both branches pass the same flags; only language, country and the "jp" or "en" code
        // differ. The font is passed through, and the tabbed pane substitutes its own font when it
        // is null.
        if (System.getProperty("user.language").equalsIgnoreCase("ja"))
            mtmp = new com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane("ja", "JP", "jp", this, true, false, false, languageFont, false, true, true, null);
        else
            mtmp = new com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane("en", "US", "en", this, true, false, false, languageFont, false, true, true, null);

        setJMenuBar(mtmp.getMainTextMiningPanel().getMenuBar());
        this.getContentPane().add(mtmp, java.awt.BorderLayout.CENTER);

        // Looked up through the system class loader as images/tmw.gif on the classpath; if the
        // resource is missing, the default icon stays.
        java.net.URL icon_url = ClassLoader.getSystemResource("images/" + "tmw.gif");
        if (icon_url != null) {
            Image image = getToolkit().getImage(icon_url);
            if (image != null) {
                setIconImage(image);
            }
        }

          try
        {
            // On InvocationException a translated warning is shown, built from the exception's
            // first parameter cast to String, and the JVM exits with status -1 before the frame is
            // ever shown.
            checkLicensing();
        }
        catch (InvocationException e)
        {
            LogFactory.getLog(getClass()).debug("", e);
            Object[] params = e.getParameters();

            JOptionPane.showMessageDialog(null, Translator.translate("Version") + " - " + Translator.translate("Copyright") + "\n\n" + Translator.translate("LICENSE_ERROR") + (String) params[0], Translator.translate("LICENSE_SC"), JOptionPane.WARNING_MESSAGE);
            System.exit(-1);
        }



        mtmp.getMainTextMiningPanel().checkShippedLibraries(false);

        pack();

        // setPreferences must come before loadPreferences: it registers the session and UI
        // preference sets with PreferenceManager, so the load has sets to fill.
        setPreferences(arg, mtmp.getMainTextMiningPanel());
        loadPreferences(mtmp.getMainTextMiningPanel());

        // Read only after loading, so size and position come from the saved session; pack only
        // gave an interim size.
        SessionPreferences sp = mtmp.getMainTextMiningPanel().getSessionPreferences();
        setSize(sp.getMainWindowWidth(), sp.getMainWindowHeight());
        setLocation(sp.getMainWindowX(), sp.getMainWindowY());

        mtmp.getMainTextMiningPanel().loadPreferences();
        initializeURLHistoryHelper(mtmp.getMainTextMiningPanel(), sp);

        Vector appProps = getApplicationProperties();
        mtmp.getMainTextMiningPanel().setApplicationProperties(appProps);

        mtmp.getMainTextMiningPanel().setFindToolBar(sp.isFindToolBar());
        // the default libraries chosen in Options, read back before the new template takes them
        if (!sp.isDefaultPreferences())
            mtmp.getMainTextMiningPanel().setDefaultLibraries(sp.getDefaultLibraries());

        mtmp.getMainTextMiningPanel().newProject(true);

        initializeRecentProjects(mtmp.getMainTextMiningPanel(), sp);

        setSplitPanes(mtmp.getMainTextMiningPanel(), sp);

        // The hide task is queued after the show task from showFlashScreen, so on the event thread
        // it cannot run first.
        hideSplashWindow();

        this.setVisible(true);
    }

    /**
     * Initializes the Application Properties objects for each of the third party applications.
     * @return the vector containing the ist of ApplicationProperties objects
     */

    private Vector getApplicationProperties()
    {
        // Reads lib/applications.properties under the application.home system property. Its
        // "applications" value is a comma list of names, and for each name X the keys
        // XApplication, XKey, XValue, XExtractorDir and XExtractorVer are read. An entry is added
        // only when its registry key opens; a missing file gives an empty vector.
        Vector appProps = new Vector();
        ApplicationProperties appProperties = null;
        String sKey = null;
        String sValue = null;
        String sAppKey = null;
        RegistryKey theRegistryKey = null;
        String[] sApplications = null;
        String sLabel = null;
        String sExtractorDir = null;
        String sExtractorVer = null;
        Properties applicationsProperties = new Properties();

        try
        {
            File applicationsPropertiesFile = new File(System.getProperty("application.home") +
                                                                                                File.separator + "lib" + File.separator + "applications.properties");
            if (applicationsPropertiesFile.exists())
            {
                applicationsProperties.load(new FileInputStream(applicationsPropertiesFile));

                sApplications = applicationsProperties.getProperty("applications").split(",");
                for (int i=0; i<sApplications.length; i++)
                {
                    sLabel = applicationsProperties.getProperty(sApplications[i]+"Application");
                    sKey = applicationsProperties.getProperty(sApplications[i]+"Key");
                    sValue = applicationsProperties.getProperty(sApplications[i]+"Value");
                    sExtractorDir = applicationsProperties.getProperty(sApplications[i]+"ExtractorDir");
                    sExtractorVer = applicationsProperties.getProperty(sApplications[i]+"ExtractorVer");

                    String sSOFTWARE = "SOFTWARE\\";
                    // Keeps the text after the first "SOFTWARE\\", so "A\\SOFTWARE\\B\\C" gives
                    // "B\\C". Without that marker indexOf returns -1 and the cut starts at index
                    // 8.
                    sAppKey = sKey.substring(sKey.indexOf(sSOFTWARE)+sSOFTWARE.length(), sKey.length());
                    // A null key just skips this application, while a missing value name raises
                    // NoSuchValueException.
                    theRegistryKey = Registry.getKeyFromString(sAppKey);
                    if (theRegistryKey!=null)
                    {
                        appProperties = new ApplicationProperties(sLabel, sKey, theRegistryKey.getStringValue(sValue), sExtractorDir, sExtractorVer);
                        appProps.add(appProperties);
                    }
                }
            }
        }
        catch (NoSuchValueException nsve)
        {
            // Any of these exceptions ends the whole loop; the entries added before it are still
            // returned.
            LogFactory.getLog(getClass()).debug("", nsve);
        }
        catch (NoSuchKeyException nske)
        {
            LogFactory.getLog(getClass()).debug("", nske);
        }
        catch (RegistryException re)
        {
            LogFactory.getLog(getClass()).debug("", re);
        }
        catch (IOException ioe)
        {
            LogFactory.getLog(getClass()).debug("", ioe);
        }
        return appProps;
    }

    private void initializeRecentProjects(MainTextMiningPanel  mainTextMiningPanel,
                               SessionPreferences sp)
    {
        // Copies the saved list into a new Vector, casting each entry to String, then has the
        // project manager rebuild the recent-projects menu from it.
        List al = new Vector();
        List recentProjects = sp.getRecentProjects();
        for ( int i = 0; i < recentProjects.size(); ++i ) {
            al.add((String)recentProjects.get(i));
        }
        mainTextMiningPanel.setRecentDictionarayProjects(al);
        mainTextMiningPanel.getProjectManager().updateRecentProjectMenu();
    }

    private void initializeURLHistoryHelper(MainTextMiningPanel  mainTextMiningPanel,
                               SessionPreferences sp)
    {
        // Get list from preferences
        List recentDirectories = sp.getRecentDirectories();
        // Hands the saved directory list to the URL history helper as recently used entries.
        mainTextMiningPanel.getUrlHistoryHelper().addToRecentlyUsedList(recentDirectories);
    }

    /**
     *
     * @param args arguments passed to the program
     */
    public static void main(String[] args) {
        try {

            // Every start-up step runs inside this constructor on the main thread; afterwards the
            // frame is reachable only through the static field.
            new MainFrame(args);

        } catch (Exception ex) {
            // A failed start-up is logged, reported in a translated error dialog, and the JVM then
            // exits with status 0.
            LogFactory.getLog(MainFrame.class).error("Start-up failed", ex);
             javax.swing.JOptionPane.showMessageDialog(null, Translator.translate("RunTimeError") + "\n" +
                    ex.toString(), Translator.translate("RunTimeError"), javax.swing.JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
    }

    /**
     * Save and load both go through the PreferenceManager instance for the given panel; an
     * IOException is logged at debug level and otherwise ignored.
     */
    public void savePreferences(MainTextMiningPanel mainTextMiningPanel) {
        try {
            PreferenceManager.getInstance(mainTextMiningPanel).save();
        } catch (IOException e) {LogFactory.getLog(getClass()).debug( "", e);
        }
    }
    protected void loadPreferences(MainTextMiningPanel mainTextMiningPanel) {
        try {
            PreferenceManager.getInstance(mainTextMiningPanel).load();
        } catch (IOException e) {LogFactory.getLog(getClass()).debug( "", e);
        }
    }


    /* *
     * get the main frame
     */
    public static Frame getFrame() {
        // Returns null until a MainFrame constructor has reached the assignment in initComponents.
        return frame;
    }


    /**
     * Set up the user preference sets.
     */
    public void setPreferences(String[] arg, MainTextMiningPanel mainTextMiningPanel) {
        SessionPreferences prefs = new SessionPreferences(mainTextMiningPanel);
        // Arguments run minor then major, so session preferences are registered as major 2, minor
        // 2 and UI preferences as major 1, minor 2.
        defineUserPreferences(prefs, 2, 2, mainTextMiningPanel);

        UIPreferences otherPrefs = new UIPreferences();
        defineUserPreferences(otherPrefs, 2, 1, mainTextMiningPanel);
    }


    /**
     * Registers the set as system preferences, whereas defineUserPreferences registers user
     * preferences; both pass versions in minor, major order.
     */
    protected void defineSystemPreferences(PreferenceSet set, int minorVersion, int majorVersion, MainTextMiningPanel mainTextMiningPanel) {
        PreferenceManager.getInstance(mainTextMiningPanel).addSystemPreferences(set, minorVersion, majorVersion);
    }


    protected void defineUserPreferences(PreferenceSet set, int minorVersion, int majorVersion, MainTextMiningPanel mainTextMiningPanel) {
        PreferenceManager.getInstance(mainTextMiningPanel).addUserPreferences(set, minorVersion, majorVersion);
    }

    private void setSplitPanes(MainTextMiningPanel mainTextMiningPanel, SessionPreferences sp) {
        // Restores the three saved split values on the panel.
        mainTextMiningPanel.setDictExcludeValue(sp.getDictExcludeValue());
        mainTextMiningPanel.setTreeDictValue(sp.getTreeDictValue());
        mainTextMiningPanel.setDictSubstitutionValue(sp.getDictSubstitutionValue());
    }

    /**
     * Show a splash window.
     */
    protected void showFlashScreen() {
        // Built on the calling thread but made visible on the Swing event thread; the reference is
        // stored first, so the hide and status tasks can find it.
        final SplashWindow splash = new SplashWindow(true);

        setSplashWindow(splash);

        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    splash.setVisible(true);
                }
            });
    }


    public void setSplashStatusVisible() {
        // Reads the field when the task runs, so the splash must still be set; once
        // hideSplashWindow's task has run, the getter returns null.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getSplashWindow().setStatusBarVisible();
                }
            });
    }


    /**
     * Set the SplashWindow.
     */
    protected void setSplashWindow(SplashWindow splashWindow) {
        this.splashWindow = splashWindow;
    }

    /**
     * Get the SplashWindow.
     */
    protected SplashWindow getSplashWindow() {
        return splashWindow;
    }


    /**
     * Hide the splash window.
     */
    protected void hideSplashWindow() {
        // Hiding, disposing and clearing the field all happen in one event-thread task, so no
        // other event-thread task sees a disposed splash still stored.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getSplashWindow().setVisible(false);
                    getSplashWindow().dispose();
                    setSplashWindow(null);
                }
            });
    }

    public void checkLicensing() throws InvocationException {
    }


    /**
     * Overrides setTitle of Frame.
     * @param title Title for the main window.
     */
    public void setTitle(String title) {
        super.setTitle(title);
    }



    static private void redirectSysIO()
    {
        // Redirects only when the system property syserr.redirect is exactly "true"; otherwise
        // output stays on the console.
        String doRedirect = System.getProperty("syserr.redirect", "false");
        if ("true".equals(doRedirect))
        {
            try
            {
                // Both System.err and System.out go to sys.err in the working directory, which is
                // overwritten at each start; autoflush makes println output appear at once.
                FileOutputStream fosSysErr = new FileOutputStream("sys.err");
                PrintStream printSysErr = new PrintStream(fosSysErr, true);
                System.setErr(printSysErr);
                System.setOut(printSysErr); // redirect sysout too
            }
            catch (FileNotFoundException fnfe)
            {
                // Just forget redirecting it if we can't.
            }
        }
    }

    /**
     * useNative true activates WindowsMetalLAndFManager. false builds a Plastic theme for
     * theLocale with large font-size hints and activates it through LookAndFeelManager. Any
     * exception is logged at debug level, and the current look and feel stays.
     */
    private void setLookAndFeel(Locale theLocale, boolean useNative) {
        try {
            // there are two alternatives for the look and feel, either the
            // windows metal look and feel, or the SPSS Plastic look and feel

              if (!useNative) {
                LookAndFeelManager lafm= new LookAndFeelManager();

                PlasticUITheme.setFontSizeHints(FontSizeHints.LARGE);
                PlasticUITheme theme = new PlasticUITheme(theLocale);
                PlasticXPLookAndFeel.setMyCurrentTheme(theme);
                SpssPlasticXPLookAndFeel spssLook = new SpssPlasticXPLookAndFeel();
                lafm.setUITheme(theme);
                lafm.setLookAndFeel(spssLook);
                lafm.activateLookAndFeel();
            } else {
              new WindowsMetalLAndFManager().activateLookAndFeel();
            }
        } catch ( Exception e ) {
            LogFactory.getLog(getClass()).debug( "UIManager look and feel error", e);
        }
    }

}
