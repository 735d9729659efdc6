package com.qualara.rosetta.ui;

import com.jgoodies.looks.FontSizeHints;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.component.persist.ProjectManager;
import com.qualara.rosetta.component.prefs.HelperPreferences;
import com.qualara.rosetta.component.prefs.SystemPreferences;
import com.qualara.rosetta.component.prefs.UserPreferences;
import com.qualara.rosetta.session.AbstractApplication;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.action.ActionFactory;
import com.qualara.rosetta.session.prefs.ClassifierPreferences;
import com.qualara.rosetta.session.prefs.HeaderFooterPreferences;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.action.UIActionFactory;
import com.qualara.rosetta.ui.dialog.ManageProjectsDialog;
import com.qualara.rosetta.ui.dialog.RecoveryDialog;
import com.qualara.rosetta.ui.dialog.TipOfTheDayDialog;
import com.qualara.rosetta.ui.dialog.UserOptionsDialog;
import com.qualara.tmwb.dictionary.editor.gui.laf.PlasticUITheme;
import com.qualara.tmwb.dictionary.editor.gui.laf.UITheme;
import com.qualara.rosetta.ui.laf.WindowsMetalUITheme;
import com.qualara.rosetta.ui.panel.ViewsMasterPanel;
import com.qualara.rosetta.ui.prefs.SessionPreferences;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.util.ResourceUtil;
import com.qualara.util.ui.DrawUtilities;
import com.qualara.util.ui.WindowUtil;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.logging.log4j.LogManager;

/**
 * Implements everything that needs to be done to start, run and stop the UI application.
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public class DefaultUIApplication extends AbstractApplication
		implements UIApplicationConstants, STAfSApplication
{
	public static final String MULTISESSION = "RunMultiSession";
	final ConsoleWindow console = new ConsoleWindow();
	// The timer which flashes buttons in the UI to alert the user to certain events.
	private javax.swing.Timer flashTimer = null;

	/**
	 * The default auto save timer.
	 */
	protected javax.swing.Timer _autoSaveTimer;

	/** The main window frame. */
	private MainWindowFrame mainWindow;

	/**
	 * The frame that provides the parent for dialogs; kept separate from the main window.
	 */
	private Frame dialogParentFrame;

	/** The splash screen progress window. */
	private SplashWindow splashWindow;

	/** Helps out with playing sound. */
	private SoundHelper soundHelper;

	/** The user options dialog. */
	private UserOptionsDialog userOptionsDialog;

	/** The manage projects dialog. */
	private ManageProjectsDialog manageProjectsDialog;

	/** Responsible for activating the current L&F. */
	private com.qualara.tmwb.dictionary.editor.gui.laf.LookAndFeelManager lafManager = new com.qualara.tmwb.dictionary.editor.gui.laf.LookAndFeelManager();

	/**
	 * Handle to the AS
	 */
	private ClientEmbeddedASDelegate asDelegate = null;

	/**
	 * Gets the UI session.
	 * @return the session
	 */
	public UISession getUISession()
	{
		return (UISession) getSession();
	}

	/**
	 * Simple console window holding a text area.
	 */
	@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
	public static class ConsoleWindow extends JFrame
	{
		/** The text area. */
		private JTextArea textArea = new JTextArea( "", 10, 40 );

		/**
		 * Instantiates a new console window.
		 */
		public ConsoleWindow()
		{
			super( "System Console" );

			final JScrollPane s = new JScrollPane( textArea );

			getContentPane().add( s );
			setSize( 540, 300 );
		}

		/**
		 * Appends the text, if the console is visible.
		 *
		 * @param text
		 *            the text
		 */
		public void append( final String text )
		{
			// Text is discarded while the console is hidden rather than buffered, so output from
			// before showConsole(true) is lost.
			if( isVisible() )
			{
				textArea.append( text );
			}
		}
	} // ConsoleWindow

	public DefaultUIApplication( ClientEmbeddedASDelegate asDelegate, int applicationID, String language )
	{
		// The single empty-string argument makes getArgs().length 1, so runDeferredActions takes
		// the argument branch unless the multi-session marker file exists.
		super(new String[] { "" }, applicationID, false, true, language);
		standAloneUsingClemMenus = false;
		this.asDelegate = asDelegate;
	}

	/**
	 * Instantiates a new default ui application.
	 *
	 * @param asDelegate
	 *            the AS delegate
	 * @param args
	 *            the arguments
	 * @param standalone
	 *            the standalone
	 * @param isStandAloneAndWithCLemMenusAndExit
	 *            whether standalone with Clem menus
	 * @param editorOnly
	 *            whether only the editor is used
	 * @param language
	 *            the language
	 */
	public DefaultUIApplication( ClientEmbeddedASDelegate asDelegate, String[] args, boolean standalone, boolean isStandAloneAndWithCLemMenusAndExit, boolean editorOnly, String language )
	{
		super(args, standalone, editorOnly, language);
		standAloneUsingClemMenus = isStandAloneAndWithCLemMenusAndExit;
		this.asDelegate = asDelegate;
	}

	public void defineUserPreferences()
	{
		// Session preferences are defined first and with different trailing arguments (2, 2) from
		// the others (2, 1); keep this order if the base class depends on the order preferences
		// are defined.
		defineUserPreferences( new SessionPreferences(getApplicationID()), 2, 2 );
		defineSystemPreferences( new HelperPreferences(), 2, 1 );
		defineSystemPreferences( new SystemPreferences(), 2, 1 );
		defineUserPreferences( new HeaderFooterPreferences(), 2, 1 );
		defineUserPreferences( new UserPreferences(), 2, 1 );
		defineUserPreferences( new UIPreferences(), 2, 1 );
		defineUserPreferences( new ClassifierPreferences(), 2, 1 );
	}

	/**
	 * @return the look and feel manager
	 */
	public com.qualara.tmwb.dictionary.editor.gui.laf.LookAndFeelManager getLookAndFeelManager()
	{
		return lafManager;
	}

	/**
	 * @return the UI preferences
	 */
	public UIPreferences getUIPreferences()
	{
		return BasicApplication.getUIPreferences();
	}

	/**
	 * @return the asDelegate
	 */
	public ClientEmbeddedASDelegate getASDelegate()
	{
		return asDelegate;
	}

	/**
	 * Gets the user options dialog.
	 *
	 * @return the user options dialog
	 */
	public UserOptionsDialog getUserOptionsDialog()
	{
		// Created lazily and then reused, so the options dialog keeps its state between openings
		// until dispose().
		if( userOptionsDialog == null )
		{
			userOptionsDialog = new UserOptionsDialog(getApplicationID(), getFrame());
		}

		return userOptionsDialog;
	}

	/**
	 * Gets the manage projects dialog.
	 *
	 * @return the manage projects dialog
	 */
	public ManageProjectsDialog getManageProjectsDialog()
	{
		// A fresh dialog is built on every call and replaces the previous reference, so only the
		// latest one is disposed in dispose().
		manageProjectsDialog = new ManageProjectsDialog(getApplicationID(), getFrame());
		manageProjectsDialog.clearSelection();

		return manageProjectsDialog;
	}

	/**
	 * @see com.qualara.rosetta.session.AbstractApplication#showBanner()
	 */
	@Override
	protected void showBanner()
	{
		// The splash is stored synchronously, so logMessage can find it at once, but it only
		// becomes visible later on the event dispatch thread; messages logged before then are
		// dropped by the visibility check.
		final SplashWindow splash = new SplashWindow(false);
		setSplashWindow(splash);

		SwingUtilities.invokeLater( new Runnable()
		{
			@Override
			public void run()
			{
				splash.setVisible( true );
			}
		} );
	}

	/**
	 * Replaces the basic implementation with a default user interface session.
	 *
	 * @see com.qualara.rosetta.session.BasicApplication#createSession()
	 */
	@Override
	protected Session createSession()
	{
		return new DefaultUISession( this,BasicApplication.getUIPreferences().getBooleanPreference( "WINDOWS_LOOK_AND_FEEL" ), getLanguage() );
	}

	@Override
	protected ActionFactory createActionFactory()
	{
		return new UIActionFactory();
	}

	/**
	 * Creates the sound helper.
	 *
	 * @return the sound helper
	 */
	protected SoundHelper createSoundHelper()
	{
		return new SoundHelper( BasicApplication.getUIPreferences() );
	}

	/**
	 * @see com.qualara.rosetta.session.BasicApplication#initialiseApplicationHelpers(com.qualara.rosetta.session.Session)
	 */
	@Override
	protected void initialiseApplicationHelpers( Session session )
	{
		super.initialiseApplicationHelpers( session );

		// create UITheme based on current L&F
		UITheme uiTheme = null;
		LookAndFeel laf = UIManager.getLookAndFeel();
		String name = laf.getName();
        // Plastic XP is recognised by its display name rather than by type, so a renamed or
        // subclassed look and feel falls through to the Metal check or gets no theme at all.
        if (name.equals("JGoodies Plastic XP")){
        	// Font size hints and the theme are set before activateLookAndFeel below, so the
        	// component defaults are built with them.
        	PlasticUITheme.setFontSizeHints(FontSizeHints.LARGE);
			uiTheme = new PlasticUITheme(java.util.Locale.getDefault());
			PlasticXPLookAndFeel.setMyCurrentTheme((PlasticUITheme) uiTheme);
        }else if (laf instanceof MetalLookAndFeel){
			uiTheme = new WindowsMetalUITheme();
			MetalLookAndFeel.setCurrentTheme((WindowsMetalUITheme) uiTheme);
        }

		// The manager keeps its current theme when the look and feel is neither Plastic XP nor
		// Metal.
		if( uiTheme != null ) getLookAndFeelManager().setUITheme( uiTheme );
		getLookAndFeelManager().setLookAndFeel( laf );
		getLookAndFeelManager().activateLookAndFeel();

		getProperties().defineProperty( "product.icon", "com/qualara/rosetta/resources/session/images/rosetta_sm.gif");
		getProperties().defineProperty( "product.logo", "com/qualara/rosetta/resources/session/images/rosetta_sm.gif");

		getProperties().defineProperty( "product.logo.standard", "com/qualara/rosetta/resources/session/images/clemlogo_lg.gif");
		getProperties().defineProperty( "product.logo.large", "com/qualara/rosetta/resources/session/images/rosettalogo_xl.gif");

		getProperties().defineProperty( "product.properties", "com.qualara.rosetta.resources.ui.rosetta" );
		getProperties().defineProperty( "product.nameImage.standard", "com/qualara/rosetta/resources/session/images/rosettaword.gif");
		getProperties().defineProperty( "product.nameImage.large", "com/qualara/rosetta/resources/session/images/rosettaword.gif");
		// Unlike the other images, the about image path is localised: the base name and the ".gif"
		// suffix are passed separately so a language-specific file can be chosen.
		getProperties().defineProperty( "product.about.image", SplashWindow.getLocalisedResourcePath("com/qualara/rosetta/resources/session/images/rosetta_about", ".gif") );

		setSoundHelper( createSoundHelper() );
	}

	/**
	 * Legacy variant of initialising the application helpers; the current L&F is only used
	 * when the Windows Look and Feel preference is off.
	 *
	 * @see com.qualara.rosetta.session.BasicApplication#initialiseApplicationHelpers(com.qualara.rosetta.session.Session)
	 */
	protected void initialiseApplicationHelpers_legacy( final Session session )
	{
		super.initialiseApplicationHelpers( session );

		UITheme uiTheme = null;
		LookAndFeel laf = null;

		// Only when the Windows look and feel preference is off is the current look and feel
		// passed on; otherwise the manager receives null. uiTheme is never assigned in this
		// method, so no theme is set.
		boolean windowsLandF = BasicApplication.getUIPreferences().getBooleanPreference( "WINDOWS_LOOK_AND_FEEL" );

		if (!windowsLandF)
		{
            laf = UIManager.getLookAndFeel();
		}

		if( uiTheme != null ) getLookAndFeelManager().setUITheme( uiTheme );
		getLookAndFeelManager().setLookAndFeel( laf );
		getLookAndFeelManager().activateLookAndFeel();

		getProperties().defineProperty( "product.icon", "com/qualara/rosetta/resources/session/images/rosetta_sm.gif");
		getProperties().defineProperty( "product.logo", "com/qualara/rosetta/resources/session/images/rosetta_sm.gif");

		getProperties().defineProperty( "product.logo.standard", "com/qualara/rosetta/resources/session/images/clemlogo_lg.gif");
		getProperties().defineProperty( "product.logo.large", "com/qualara/rosetta/resources/session/images/rosettalogo_xl.gif");

		getProperties().defineProperty( "product.properties", "com.qualara.rosetta.resources.ui.rosetta" );
		getProperties().defineProperty( "product.nameImage.standard", "com/qualara/rosetta/resources/session/images/rosettaword.gif");
		getProperties().defineProperty( "product.nameImage.large", "com/qualara/rosetta/resources/session/images/rosettaword.gif");
		getProperties().defineProperty( "product.about.image", "com/qualara/rosetta/resources/session/images/rosetta_about.gif" );


		setSoundHelper( createSoundHelper() );
	}

	/**
	 * Shows the message on the splash window, if it is visible.
	 */
	@Override
	public void logMessage( String message )
	{
		if( getSplashWindow() != null && getSplashWindow().isVisible() )
		{
			getSplashWindow().setText( message );
		}
	}

	/* (non-Javadoc)
	 * @see com.qualara.rosetta.session.BasicApplication#preloadClasses()
	 */
	@Override
	protected void preloadClasses()
	{
	}

	/**
	 * Creates the main window and makes it the frame and the dialog parent frame.
	 */
	private void createMainWindow()
	{
		// The product bundle has to be loaded before the frame is built so that product.name and
		// product.title, and the window's resources, resolve.
		ResourceUtil.loadBundle( getStringProperty( "product.properties" ) );

		final MainWindowFrame frame = new MainWindowFrame( getStringProperty( "product.name" ), getStringProperty( "product.title" ), getApplicationID() );
		WindowUtil.clipToScreen(frame);

		// The main window doubles as the dialog parent until setDialogFrame is called with another
		// frame.
		setFrame( frame );
		setDialogFrame( frame );

		// repaint the frame when the UI preferences change
		BasicApplication.getUIPreferences().addPropertySetListener( new PropertySetListener()
		{
			@Override
			public void propertySetChanged( PropertySetEvent event )
			{
				final JFrame frame = DefaultUIApplication.this.getFrame();

				if( frame != null ) frame.repaint();
			}
		} );
        // register rules editor closing listeners on the TLA tables
        if(!isEditorOnly()){
	        ((ViewsMasterPanel) frame.getSTAfsPanel()).getTLAPanel().getTLATablePanel().getTlaTable().addRulesEditorClosingListener();
	        ((ViewsMasterPanel) frame.getSTAfsPanel()).getTLAPanel().getTLAConceptTablePanel().getTLAConceptTable().addRulesEditorClosingListener();
        }
	}

	/**
	 * Helper to create an empty project.
	 *
	 * @param startup
	 *            the startup
	 */
	private void createEmptyProject( final boolean startup )
	{
		getSession().getProjectAdministrator().createEmptyProject( startup );
	}

	public void showConsole( final boolean show )
	{
		console.setVisible( show );
	}

	/**
	 * Activates the current look and feel; called before creating the main window.
	 */
	protected void activateLookAndFeel()
	{
		final com.qualara.tmwb.dictionary.editor.gui.laf.LookAndFeelManager activeLookAndFeelManger = getLookAndFeelManager();
		activeLookAndFeelManger.activateLookAndFeel();
	}

	/**
	 * Activates the look and feel, creates the main window and makes it visible.
	 *
	 * @see com.qualara.rosetta.session.BasicApplication#completeBasicStartup()
	 */
	@Override
	protected void completeBasicStartup()
	{
		// The look and feel must be active before createMainWindow builds any Swing components,
		// otherwise the window is created with the previous look and feel's UI delegates.
		activateLookAndFeel();
		createMainWindow();

		super.completeBasicStartup();

		// The editor-only check runs before the null check on getSession(), so a null session
		// throws here instead of being skipped; move the session checks first before relying on
		// that guard.
		if( !UIApp.getUIApplication( getSession().getApplicationID() ).isEditorOnly() && getSession() != null && getSession().getProjectAdministrator() != null ) getSession().getProjectAdministrator().notifyListeners( 1 );

		// An application ID of -1 never shows the main window, focuses it or shows the splash or
		// tip dialogs; startup then stops after the base class work.
		if( getApplicationID() != -1 )
		{
			getFrame().setVisible( true );
			getFrame().toFront();

			if( isStandalone() )
			{
				// The splash window is only hidden in standalone mode, and only after the main
				// window is visible, so the screen is never empty during startup.
				if( splashWindow != null ) splashWindow.setVisible( false );

				showTipOfTheDay();
			}
			mainWindow.setDefaultFocus();
		}
	}

	/**
	 * Recover project.
	 *
	 * @return true, if successful
	 */
	protected boolean recoverProject( int applicationID )
	{
		if( isStandalone() )
		{
			// see if a backup exists and ask if user wants to recover.....
			UIPreferences uiPrefs = BasicApplication.getUIPreferences();
			// Recovery files are looked for in the AUTO_SAVE_PATH directory; if that path does not
			// exist at all, the application home is used instead. If the path exists but is a
			// plain file, the check below fails and nothing is recovered.
			File f = new File( uiPrefs.getStringPreference( "AUTO_SAVE_PATH" ) );
			boolean ok = false;
			if( f.exists() && f.isDirectory() )
			{
				ok = true;
			}
			else if( !f.exists() )
			{
				f = new File( UIApp.getApplicationHome());
			}
			if( f.exists() && f.isDirectory() )
			{
				// Only names ending in "_rec.tas" count as recovery files. listFiles returns null
				// on an I/O error, which the following check treats the same as no files.
				File[] recoveries = f.listFiles( new FileFilter()
				{
					@Override
					public boolean accept( File pathname )
					{
						if( pathname.getName().endsWith( "_rec.tas" ) )
						{
							return true;
						}
						else
						{
							return false;
						}
					}
				} );

				if( recoveries != null && recoveries.length > 0 )
				{
					// Only the first recovery file returned is offered; listFiles gives no
					// ordering guarantee, so which file is offered first can vary between
					// platforms.
					final RecoveryDialog rd = new RecoveryDialog( UIApp.getDialogFrame(getApplicationID()), recoveries[0] );
					rd.setLocationRelativeTo(UIApp.getDialogFrame(getApplicationID()));
					rd.setVisible( true );
					// A dialog value of 0 means recover; any other value, including closing the
					// dialog, deletes the backups named by the dialog and returns false.
					if( rd.getValue() == RecoveryDialog.YES_OPTION )
					{
						//recover
						UIApp.getUIApplication(applicationID).getSession();
						ProjectManager projectManager = new ProjectManager(getApplicationID());
						projectManager.openBackup(rd.getRecoveryName(),rd.getOrigName(),rd.getDisplayName());
						return true;
					}
					else
					{
						//remove all recovery files
						UIApp.getUIApplication(applicationID).getSession();
						ProjectManager projectManager = new ProjectManager(getApplicationID());
						projectManager.removeBackups(rd.getRecoveryName());
						return false;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}

		return false;
	}

	/**
	 * Checks whether the multi session test bench marker file exists.
	 * @return true, if the marker file exists
	 */
	public static boolean isMultiSessionTestBench()
	{

		File file      = new File(UIApp.getApplicationHome() + "/conf/multisession.txt");

		return file.exists();
	}

	/**
	 * Run deferred actions.
	 */
	@Override
	protected void runDeferredActions( final int applicationID )
	{
        // A successful recovery skips argument handling and just puts focus back in the main
        // window.
        if(!recoverProject(applicationID))
		{
		    // Command line arguments are ignored when the multi-session test bench marker file is
		    // present.
		    if ( (getArgs().length != 0) && !isMultiSessionTestBench() )
	        {
	            UIApp.getUIApplication(applicationID).getSession();
	        }
		}
		else
		{
			mainWindow.setDefaultFocus(true);
		}
	}

	/**
	 * Show tip of the day dialog, as required by the user.
	 */
	private void showTipOfTheDay()
	{
        UIPreferences uiPrefs = BasicApplication.getUIPreferences();
        boolean showTipOfTheDay = uiPrefs.getBooleanPreference( "SHOW_TIP_OF_THE_DAY" );

		if( showTipOfTheDay )
		{
			final TipOfTheDayDialog tipOfTheDayDialog = new TipOfTheDayDialog(getApplicationID(), getFrame() );
	        tipOfTheDayDialog.setVisible( true );
		}
		mainWindow.setDefaultFocus();
	}

	/**
	 * Startup.
	 */
	@Override
	public void startup()
	{
		super.startup();

		ComponentFocusFramer.setActive( true );
	}

	/**
	 *
	 * @see com.qualara.rosetta.session.AbstractApplication#exceptionHandler(java.lang.Throwable)
	 */
	@Override
	protected void exceptionHandler( final Throwable t )
	{
        final StringWriter w = new StringWriter();
		t.printStackTrace( new PrintWriter( w ) );
		LogManager.getLogger( getClass().getName() ).error( "Startup failed", t );

		// The dialog shows the stack trace, and the application is disposed after it closes.
		AccessibleOptionPane.showMessageDialog(new JFrame(), w.toString());
		dispose();
	}

	/**
	 * Gets the main window.
	 *
	 * @return the main window
	 */
	@Override
	public JFrame getFrame()
	{
		return mainWindow;
	}

	/**
	 * Return the UI panel which holds either the editor or the classifier
	 * view.
	 *
	 * @return the sTA fs panel
	 */
	@Override
	public JPanel getSTAfSPanel()
	{
		return ((MainWindowFrame) getFrame()).getSTAfsPanel();
	}

	@Override
	public JMenuBar getSTAfSMenubar(){
	       return mainWindow.getSTAfSMenubar();
	}

    @Override
    public void doBuilderView(){
    	mainWindow.doBuilderView();
    }

    @Override
    public void doRosettaView(){
    	mainWindow.doCategoryView();
    }

	@Override
	public void doClusterView()
	{
		mainWindow.doClusterView();
	}

	@Override
	public void doTLAView()
	{
		mainWindow.doTLAView();
	}


	/**
	 * Disposes resources held on to
	 *
	 * @see com.qualara.rosetta.session.AbstractApplication#dispose()
	 */
	@Override
	public void dispose()
	{
		// Each window and dialog is disposed before its reference is cleared, and the base class
		// is disposed last.
		if( mainWindow != null )
		{
			mainWindow.dispose();
			mainWindow = null;
		}

		dialogParentFrame = null;
		splashWindow = null;

		if( userOptionsDialog != null )
		{
			userOptionsDialog.dispose();
			userOptionsDialog = null;
		}

		if( manageProjectsDialog != null )
		{
			manageProjectsDialog.dispose();
			manageProjectsDialog = null;
		}

		soundHelper = null;
		lafManager = null;
		// The flash timer is only dereferenced here, not stopped; a running javax.swing.Timer
		// keeps firing until stop() is called.
		flashTimer = null;
		_autoSaveTimer = null;

		super.dispose();
	}

	/**
	 * @param clefCallback
	 *            the callback passed on to the main window
	 */
	@Override
	public void setCLEFCallback(final CLEFCallback clefCallback)
	{
		mainWindow.setCLEFCallback( clefCallback );
	}

	/**
	 * Sets the main window frame.
	 */
	protected void setFrame( final MainWindowFrame frame )
	{
		mainWindow = frame;
	}

	/**
	 * Returns the dialog parent frame, or the main window frame if no dialog parent frame is set.
	 *
	 * @return Frame
	 */
	public Frame getDialogFrame()
	{
		// Falls back to the main window when no separate dialog parent has been set, so this can
		// return null only if the main window is null too.
		return dialogParentFrame == null ? getFrame() : dialogParentFrame;
	}

	@Override
	public void setDialogFrame( JFrame frame )
	{
		dialogParentFrame = frame;
	}

	/**
	 * Returns the the splash window.
	 *
	 * @return SplashWindow
	 */
	public SplashWindow getSplashWindow()
	{
		return splashWindow;
	}

	/**
	 * Sets the splash window.
	 *
	 * @param window
	 *            the new splash window
	 */
	protected void setSplashWindow( final SplashWindow window )
	{
		splashWindow = window;
	}

	/**
	 * Returns the the sound helper.
	 *
	 * @return SoundHelper
	 */
	public SoundHelper getSoundHelper()
	{
		return soundHelper;
	}

	/**
	 * Sets the sound helper.
	 *
	 * @param helper
	 *            the new sound helper
	 */
	protected void setSoundHelper( final SoundHelper helper )
	{
		soundHelper = helper;
	}

	/**
	 * Adds the given action to the flash timer, creating and starting the timer if needed.
	 *
	 * @param flashAction
	 *            the flash action
	 */
	public void addFlashAction( final ActionListener flashAction )
	{
		if( flashTimer == null )
		{
			// The first action creates the shared timer, which fires every 250 ms and starts at
			// once because of the zero initial delay. Later actions just join that timer; removing
			// every action leaves the timer running with no listeners.
			flashTimer = new javax.swing.Timer( 250, flashAction );
			flashTimer.setInitialDelay( 0 );
			flashTimer.start();
		}
		else
		{
			flashTimer.addActionListener( flashAction );
		}
	}

	/**
	 * Remove flash action.
	 *
	 * @param flashAction
	 *            the flash action
	 */
	public void removeFlashAction( final ActionListener flashAction )
	{
		if( flashTimer != null ) flashTimer.removeActionListener( flashAction );
	}

	/**
	 * Gets the colour setting associated with the given key.
	 *
	 * @param key
	 *            the key
	 *
	 * @return the colour property
	 */
	public Color getColourProperty( final Object key )
	{
		// A ClassCastException is thrown if the property under this key is not a Color; a missing
		// key gives null, which the setters below treat as "leave unchanged".
		return (Color) getProperty( key );
	}

	/**
	 * Gets the Integer setting associated with the given key.
	 *
	 * @param key
	 *            the key
	 *
	 * @return the Integer property
	 */
	@Override
	public Integer getIntegerProperty( final Object key )
	{
		return (Integer) getProperty( key );
	}

	/**
	 * Sets the background colour on a component, as determined by the {@link #getProperty(Object)}
	 * using the given colour key. If the colour key does not have a valid colour setting, it does
	 * nothing about the background colour.
	 *
	 * @param component
	 *            the component
	 * @param key
	 *            the key
	 */
	public void setComponentBackgroundColor( final JComponent component, final Object key )
	{
		final Color bgColor = getColourProperty( key );

		if( bgColor != null ) component.setBackground( bgColor );
	}

	/**
	 * Set foreground colour
	 *
	 * @see #setComponentBackgroundColor
	 *
	 */
	public void setComponentForegroundColor( final JComponent component, final Object key )
	{
		final Color bgColor = getColourProperty( key );

		if( bgColor != null ) component.setForeground( bgColor );
	}

	/**
	 * Convert if color equals background.
	 *
	 * @param backgroundColor
	 *            the background colour
	 * @param color
	 *            the colour
	 *
	 * @return color
	 */
	public Color convertIfColorEqualsBackground( final Color backgroundColor, final Color color )
	{
		return DrawUtilities.convertIfColorEqualsBackground(backgroundColor, color);
	}

	public String getSPSSDocumentsPath()
	{
		// Built from user.home with a fixed "My Documents" folder name, for example home + "/My
		// Documents/SPSS Products/SPSS Text Analysis for Surveys/"; the result always ends with a
		// separator.
		return System.getProperty( "user.home" ) + File.separator + "My Documents" + File.separator + "SPSS Products" + File.separator + "SPSS Text Analysis for Surveys" + File.separator;
	}

	public String getProjectsPath()
	{
		return getSPSSDocumentsPath() + "Projects" + File.separator;
	}

	public String getSampleFilesPath()
	{
		return UIApp.getApplicationHome() + File.separator + "Sample Files" + File.separator;
	}

	/* (non-Javadoc)
	 * @see com.qualara.rosetta.session.Application#processWindowClosing(boolean)
	 */
	@Override
	public boolean processWindowClosing( boolean isCancel )
	{
		// With no main window, closing is always allowed.
		if ( mainWindow != null ) return mainWindow.processWindowClosing( isCancel );
		return true;
	}

}
