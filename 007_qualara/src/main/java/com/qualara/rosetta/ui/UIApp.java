/*
 * Static facade over the shared stAfSApplicationManager and the session lookup of
 * BasicApplication. Most methods take an application ID, resolve it through getUIApplication and
 * forward the call to that DefaultUIApplication; session getters go through getUISession instead.
 * Creation methods build applications through the manager, and the CLEM variants also attach a
 * dialog frame, one of them hiding the main frame as well.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.dialog.ManageProjectsDialog;
import com.qualara.rosetta.ui.dialog.UserOptionsDialog;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.tmwb.dictionary.editor.builder_api.BuilderApi;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * The base application for TM4C
 *  
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class UIApp extends BasicApplication implements UIApplicationConstants {

	
	public static DefaultUIApplication getUIApplication(int applicationID) {
		// An unknown ID falls back to an arbitrary registered application; null comes back only
		// when none is registered, and the forwarding methods below then throw
		// NullPointerException.
		return stAfSApplicationManager.getApplication(applicationID);
	}

	public static DefaultUIApplication getDefaultApplication() {
		// Creates the default application, with ID -1, on first call.
		return (DefaultUIApplication) stAfSApplicationManager.getDefaultStafsApplication();
	}

    /**
     * Creates a TM4C session for CLEM embedding with its main frame hidden.
     * Uses the default arguments.
     *
     * @param dialogFrame the frame set as the dialog frame of the UI application.
     */
    public static STAfSApplication createClemSTAfSSession(final JFrame dialogFrame,
                                                          final ClientEmbeddedASDelegate asDelegate,
    													  boolean editorOnly, String language) {
        // Hiding happens after creation returns, so the manager has already started the
        // application.
        STAfSApplication stAfSApplication = createClemSTAfSSession(dialogFrame, asDelegate, new String[] {""}, editorOnly, language);
        stAfSApplication.getFrame().setVisible(false);
        return stAfSApplication;
    }

    /**
     * Creates a TM4C session for CLEM embedding.
     *
     * @param dialogFrame the frame set as the dialog frame of the UI application.
     * @param commandLineArguments An array of Strings that can provide the file
	 * path of an existing session state file that should be loaded.
     */
    public static STAfSApplication createClemSTAfSSession(final JFrame dialogFrame,
                                                          final ClientEmbeddedASDelegate asDelegate,
                                                          String[] commandLineArguments,
    													  boolean editorOnly,
    													  String language) {
        // Always non-standalone and without CLEM menus and exit; the dialog frame is set only
        // after startup has run inside the manager.
        STAfSApplication stAfSApplication = stAfSApplicationManager.createStafsApplication(asDelegate, commandLineArguments,
                                                    false, false, editorOnly, language);
        stAfSApplication.setDialogFrame(dialogFrame);

        return stAfSApplication;
    }

    /** Starts up a single instance of the application.
     */
    public static void startupSingleApplication(String[] commandLineArgs, boolean isStandAloneAndWithCLemMenusAndExit, boolean editorOnly, String language) {
        // The created application is not returned here; it stays reachable through the manager's
        // registry.
        stAfSApplicationManager.createStafsApplication(null, commandLineArgs, false, isStandAloneAndWithCLemMenusAndExit, editorOnly, language);
    }
    
	protected static STAfSApplication createSTAfSApplication(boolean standalone, String language) {
		// A single empty string stands in for the argument array, as for the default application.
		return createSTAfSApplication(new String[] {""}, standalone, language);
	}

	protected static STAfSApplication createSTAfSApplication(String[] commandLineArguments, boolean standalone, String language) {
		return stAfSApplicationManager.createStafsApplication(null, commandLineArguments, standalone, false, false, language);
	}

	/**
     * Help system diagnostics are disabled.
     */
    public static boolean runHelpDiagnostics() {
        // Always reports false.
        return false;
    }  
    
    public static boolean doTabStopOnInfoText() {
        return true;
    }
    
    public static boolean doAccessibilityHelpers() {
        return true;
    }

    /** Shows or hides the Java Console
     * @param show visible if true
     */
    public static void showConsole(int applicationID, boolean show) {
        getUIApplication(applicationID).showConsole( show);
    }

    public static Color getColourProperty(int applicationID, Object key) {
        return getUIApplication(applicationID).getColourProperty(key);
    }
    
    public static void addFlashAction(int applicationID, ActionListener flashAction){
    	getUIApplication(applicationID).addFlashAction(flashAction);
    }

    public static void removeFlashAction(int applicationID, ActionListener flashAction){
    	getUIApplication(applicationID).removeFlashAction(flashAction);
    }


	public static SoundHelper getSoundHelper(int applicationID) {
		return getUIApplication(applicationID).getSoundHelper();
	}
	
	public static void shutdown(int applicationID) throws IOException{
		getUIApplication(applicationID).shutdown();
	}
	
	public static UserOptionsDialog getUserOptionsDialog(int applicationID){
		return getUIApplication(applicationID).getUserOptionsDialog();
	}
	
	public static ManageProjectsDialog getManageProjectsDialog(int applicationID){
		return  getUIApplication(applicationID).getManageProjectsDialog();
	}
    public static void setComponentBackgroundColor(int applicationID, JComponent aComponent, Object aPropertyKey) {
        Color backgroundColor = UIApp.getColourProperty(applicationID, aPropertyKey);
        // A null colour leaves the component's current background as it is; the foreground setter
        // below works the same way.
        if (backgroundColor != null) {
            aComponent.setBackground(backgroundColor);
        }
    }

    public static void setComponentForegroundColor(int applicationID, JComponent aComponent, Object aPropertyKey) {
        Color backgroundColor = UIApp.getColourProperty(applicationID, aPropertyKey);
        if (backgroundColor != null) {
            aComponent.setForeground(backgroundColor);
        }
    }


	public static Color convertIfColorEqualsBackground(Color backgroundColor, Color colorToCheck) {
		// Needs no application ID, since it only delegates to DrawUtilities.
		return DrawUtilities.convertIfColorEqualsBackground(backgroundColor, colorToCheck);
	}

	public static javax.swing.JFrame getFrame(int applicationID) {
		DefaultUIApplication uiApplication = getUIApplication(applicationID);
		
		// Null comes back only when no application at all is registered, since an unknown ID
		// otherwise falls back; getDialogFrame behaves the same.
		if (uiApplication == null) {
			return null;
		}
		return getUIApplication(applicationID).getFrame();
	}

	public static java.awt.Frame getDialogFrame(int applicationID) {
		DefaultUIApplication uiApplication = getUIApplication(applicationID);
		
		if (uiApplication == null) {
			return null;
		}
		return getUIApplication(applicationID).getDialogFrame();
	}

    /**
     * Determines the center location on the screen for the Component passed in.
	 * @param c the component whose size is used to calculate the positioning
     * @param screenSize the size of the screen
     * @return the location the Component should be positionned at to be in the center of the screen
     */
    public static Point getCenterLocation(Component c,
            Dimension screenSize) {
        Dimension componentSize = c.getSize();

        // Each dimension is halved separately with integer division: a 1920x1080 screen and an
        // 801x600 component give (960-400, 540-300) = (560, 240). The result is negative when the
        // component is larger than the screen.
        return new Point(screenSize.width / 2 - componentSize.width / 2,
                screenSize.height / 2 - componentSize.height / 2);
    }	

    public static MainTextMiningPanel getMainTextMinningPanel(int applicationID) {
        // The cast assumes every UISession here is a DefaultUISession; a missing session yields
        // null.
        DefaultUISession uiSession = (DefaultUISession) getUISession(applicationID);

        return uiSession == null ? null : uiSession.getTextMiningPanel();
    }
    
    public static HelpManager getHelpManager(int applicationID) {
        DefaultUISession uiSession = (DefaultUISession) getUISession(applicationID);

        return uiSession == null ? null : uiSession.getHelpManager();
    }
	
	public static BuilderApi getDefaultBuilderAPi(int applicationID){
        DefaultUISession uiSession = (DefaultUISession) getDefaultSession(applicationID);
        // Uses the default session for the ID rather than getUISession, and assumes that session
        // has a text mining panel.
        return uiSession != null ? uiSession.getTextMiningPanel().getApi() : null;
	}

	public static BuilderApi getBuilderAPi(int applicationID){
        MainTextMiningPanel panel = getMainTextMinningPanel(applicationID);
        // Null when the ID has no session.
        return panel == null ? null : panel.getApi();
	}

	public static UISession getUISession(int applicationID) {
		Session session = BasicApplication.getSession(applicationID);
		// A session that is not a UISession, and a null session, both come back as null.
		if (session instanceof UISession) 
			return (UISession) session;
		else
			return null;
	}



}
