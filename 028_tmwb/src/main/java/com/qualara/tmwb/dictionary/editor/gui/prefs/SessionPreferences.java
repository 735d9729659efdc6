/*
 * Keeps the editor's per-session settings (main window bounds, recent directories and projects,
 * default libraries, import/export choices, find toolbar visibility and three dictionary values)
 * as a PreferenceSet under the root name "session". The constructor registers the static
 * PREFERENCES table, which gives each setting its key, type and default. Eleven of the thirteen
 * values are copied from the live main frame and MainTextMiningPanel only when store is called, so
 * until then the set can lag what is on screen. The import/export directory and export choice are
 * written only through their setters. The getters read the typed values back.
 */
package com.qualara.tmwb.dictionary.editor.gui.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.components.prefs.BooleanPreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.DoublePreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.IntegerPreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.StringPreference;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SessionPreferences extends PreferenceSet {

    public static final String ROOT = "session";

    public static final String MAINWIN_X = "MainWindowXPos";
    public static final String MAINWIN_Y = "MainWindowYPos";
    public static final String MAINWIN_WIDTH = "MainWindowWidth";
    public static final String MAINWIN_HEIGHT = "MainWindowHeight";
    public static final String RECENT_DIRECTORIES = "RecentDirectories";

    public static final String RECENT_PROJECTS ="RecentProjects";
    public static final String LAST_IMPORT_EXPORT_DIRECTORY ="LastImportExportDir";
    public static final String EXPORT_APPLICATION_CHOICE = "exportApplicationChoice";
    public static final String DEFAULT_LIBRARIES = "DefaultLibraries";
    public static final String FIND_TOOL_BAR = "FindToolBar";
    public static final String DICT_EXCLUDE = "DictExclude";
    public static final String TREE_DICT = "TreeDict";
    public static final String DICT_SUBSTITION = "DictSubstitution";
       
    /**
     * Margin in pixels between the default window and the screen edges. It is the default x and y,
     * and twice it is taken off the screen size to give the default width and height.
     */
    private static final int DESKTOP_BORDER = 50;
    
    /**
     * Source of most values that refreshDynamicPreferences saves.
     */
    private MainTextMiningPanel mainTextMiningPanel;
    
    /**
     * definePreferences must run here so that every key in PREFERENCES has a default before any
     * getter or setter uses it.
     */
    public SessionPreferences(MainTextMiningPanel mainTextMiningPanel) {
    	this.mainTextMiningPanel = mainTextMiningPanel;
        definePreferences(PREFERENCES);
    }


    @Override
    public String getRootName() {
        return ROOT;
    }

    /**
     * Built once when the class loads, so the default size comes from the screen size at that
     * moment. For example, a 1920x1080 screen gives a default window of 1820x980 at (50, 50). The
     * list-valued entries start as empty ArrayLists, and the three dictionary values default to
     * 0.82, 0.2 and 0.7.
     */
    private static final PreferenceSet.Preference[] PREFERENCES = {
        new IntegerPreference(MAINWIN_X, DESKTOP_BORDER),          // x-position, default to 50
        new IntegerPreference(MAINWIN_Y, DESKTOP_BORDER),          // y-position, default to 50
        new IntegerPreference(MAINWIN_WIDTH,   (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() -  DESKTOP_BORDER * 2),  // arbitrary width
        new IntegerPreference(MAINWIN_HEIGHT,  (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - DESKTOP_BORDER * 2),  // arbitrary height
        new StringPreference(RECENT_DIRECTORIES, new ArrayList()),       // list of recently used directories
        new StringPreference(RECENT_PROJECTS, new ArrayList()),
        new StringPreference(LAST_IMPORT_EXPORT_DIRECTORY, ExportManager.getDefaultStartUpDirectory().getAbsolutePath()),
        new BooleanPreference(EXPORT_APPLICATION_CHOICE, false),
        new StringPreference(DEFAULT_LIBRARIES, new ArrayList()),
        new BooleanPreference(FIND_TOOL_BAR, false),
        new DoublePreference(DICT_EXCLUDE, 0.82),
        new DoublePreference(TREE_DICT, 0.2),
        new DoublePreference(DICT_SUBSTITION, 0.7)
    };

    /**
     * Overwrites the window bounds and the panel-backed settings with their current values.
     * MainFrame.getFrame() must return a frame by the time this runs.
     */
    protected void refreshDynamicPreferences() {
        Frame mainFrame = MainFrame.getFrame();
        
        // Negative coordinates are clamped to 0, so a frame at x = -8 is saved as 0. Width and
        // height are saved as they are.
        this.setPreference(MAINWIN_X, new Integer(Math.max( 0, mainFrame.getX() )));
        this.setPreference(MAINWIN_Y, new Integer(Math.max( 0, mainFrame.getY() )));
        
        this.setPreference(MAINWIN_WIDTH, new Integer(mainFrame.getWidth()));
        this.setPreference(MAINWIN_HEIGHT, new Integer(mainFrame.getHeight()));
        
        // The lists are stored as the panel returns them, with no copy made here.
        this.setPreference(RECENT_PROJECTS, mainTextMiningPanel.getRecentDictionarayProjects());
        this.setPreference(RECENT_DIRECTORIES, mainTextMiningPanel.getUrlHistoryHelper().getRecentlyUsedPaths());
        this.setPreference(DEFAULT_LIBRARIES, mainTextMiningPanel.getDefaultLibraries());
        this.setPreference(FIND_TOOL_BAR, new Boolean(mainTextMiningPanel.getFindToolBar().isVisible()));
        this.setPreference(DICT_EXCLUDE, new Double(mainTextMiningPanel.getDictExcludeValue()));
        this.setPreference(TREE_DICT, new Double(mainTextMiningPanel.getTreeDictValue()));
        this.setPreference(DICT_SUBSTITION, new Double(mainTextMiningPanel.getDictSubstitutionValue()));
    }
    
    /**
     * Refreshes first so that the written stream holds the live window and panel state, not the
     * values loaded at start-up.
     */
    @Override
    public void store(OutputStream outputStream, String comments) throws IOException {
        refreshDynamicPreferences();
        super.store(outputStream, comments);
    }

    public int getMainWindowX() {
        return getIntegerPreference(MAINWIN_X);
    }

    public int getMainWindowY() {
        return getIntegerPreference(MAINWIN_Y);
    }

    public int getMainWindowWidth() {
        return getIntegerPreference(MAINWIN_WIDTH);
    }

    public int getMainWindowHeight() {
        return getIntegerPreference(MAINWIN_HEIGHT);
    }

    /**
     * Holds the history helper's paths as of the last store, or the loaded or default list before
     * that.
     */
    public List getRecentDirectories() {
        return (List) this.getPreference(RECENT_DIRECTORIES);
    }
    
    public List getRecentProjects() {
        return (List) getPreference(RECENT_PROJECTS);
    }
    
    public String getLastImportExportDirectory() {
        return (String) getPreference(LAST_IMPORT_EXPORT_DIRECTORY);
    }
    
    /**
     * Unboxes the stored Boolean, so a null value throws instead of yielding false.
     */
    public boolean getExportApplicationChoice() {
    	return (Boolean)getPreference(EXPORT_APPLICATION_CHOICE);
    }
    
    public void setLastImportExportDirectory(String path) {
        setPreference(LAST_IMPORT_EXPORT_DIRECTORY, path);
    }
    
    public void setExportApplicationChoice(boolean option) {
    	setPreference(EXPORT_APPLICATION_CHOICE, new Boolean(option));
    }
    
    public List getDefaultLibraries() {
    	return (List)getPreference(DEFAULT_LIBRARIES);
    }
    public boolean isFindToolBar() {
    	return (Boolean)getPreference(FIND_TOOL_BAR);
    }
    
    /**
     * Returns the value saved from the panel at the last store, or the loaded value or the 0.82
     * default before that.
     */
    public double getDictExcludeValue() {
    	return getDoublePreference(DICT_EXCLUDE);
    }
    public double getTreeDictValue() {
    	return getDoublePreference(TREE_DICT);
    }
    public double getDictSubstitutionValue() {
    	return getDoublePreference(DICT_SUBSTITION);
    }
    
}
