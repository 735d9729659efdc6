package com.qualara.rosetta.ui.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.prefs.IntegerPreference;
import com.qualara.rosetta.component.prefs.StringPreference;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.util.SortCriteria;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The SessionPreferences object is used for storing and maintaining the various
 * preferences of the interactive session (namely directories and main window
 * placement).
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class SessionPreferences extends PreferenceSet {
   // SESSION
   public static final String ROOT = "session";
   public static final String MAINWIN_X = "MainWindowXPos";
   public static final String MAINWIN_Y = "MainWindowYPos";
   public static final String MAINWIN_WIDTH = "MainWindowWidth";
   public static final String MAINWIN_HEIGHT = "MainWindowHeight";
   public static final String RECENT_DIRECTORIES = "RecentDirectories";
   public static final String RECENT_PROJECTS = "RecentProjects";
   public static final String DEFAULT_LIBRARIES = "DefaultLibraries";
   public static final String LAST_IMPORT_EXPORT_DIRECTORY = "LastImportExportDirectory";
   public static final String LAST_TAP_DIRECTORY = "LastTapDirectory";

   /**
    * Margin in pixels kept between the default main window and the screen edges; the height loses
    * three margins rather than two.
    */
   private static final int DESKTOP_BORDER = 50;
   /**
    * The window size defaults are computed once, when the class is loaded, from the screen size at
    * that moment. For example, on a 1920 by 1080 screen the default is 1820 wide (1920 - 2 * 50)
    * and 930 high (1080 - 3 * 50), placed at 50, 50.
    */
   private static final Preference[] PREFERENCES =
         {
                new IntegerPreference (MAINWIN_X, DESKTOP_BORDER),
                new IntegerPreference (MAINWIN_Y, DESKTOP_BORDER),
                new IntegerPreference (MAINWIN_WIDTH, (int) Toolkit
                      .getDefaultToolkit ().getScreenSize ().getWidth ()
                      - DESKTOP_BORDER * 2),
                new IntegerPreference (MAINWIN_HEIGHT, (int) Toolkit
                      .getDefaultToolkit ().getScreenSize ().getHeight ()
                      - DESKTOP_BORDER * 3),
                new StringPreference (RECENT_DIRECTORIES, new ArrayList ()),
                new StringPreference (RECENT_PROJECTS, new ArrayList ()),
                new StringPreference (DEFAULT_LIBRARIES, new ArrayList ()),
                new StringPreference (LAST_IMPORT_EXPORT_DIRECTORY),
                new StringPreference (LAST_TAP_DIRECTORY)};

   /**
    * Used only to look up this application's frame, session and main panel when the preferences
    * are refreshed before storing.
    */
   private int applicationID;

   /**
    * These sort settings are plain fields, not defined preferences, so they are not written by
    * store and reset to their defaults with each new instance.
    */
   private SortCriteria catagoryMoreSortOrder = SortCriteria.SORT_BY_USER_DEFINED;
   private boolean catagoryMoreSort = true;
   private SortCriteria catagoryRulesMoreSortOrder = SortCriteria.SORT_BY_USER_DEFINED;
   private boolean catagoryRulesMoreSort = true;
   private SortCriteria typeMoreSortOrder = SortCriteria.SORT_BY_USER_DEFINED;
   private boolean typeMoreSort = true;
   private SortCriteria synonymsMoreSortOrder = SortCriteria.SORT_BY_USER_DEFINED;
   private boolean synonymsMoreSort = true;

   /**
    * Constructor
    * 
    * @param applicationID The id of the application whose window and session
    *           state are read when the preferences are stored.
    */
   public SessionPreferences (int applicationID) {
      super ();
      this.applicationID = applicationID;
      // The preferences must be defined before any getter runs, so that each key has its default
      // until a stored value replaces it.
      definePreferences (PREFERENCES);
   }

   /**
    * @see com.qualara.rosetta.component.PreferenceSet#getRootName()
    */
   @Override
   public String getRootName () {
      return ROOT;
   }

   /**
    * Copies the current main window bounds and session state into the
    * preferences.
    */
   protected void refreshDynamicPreferences () {
      // When the application has no frame, nothing is refreshed and the last loaded or default
      // values are stored unchanged.
      Frame f = UIApp.getDialogFrame (applicationID);
      if (f != null) {
         // Negative positions, such as a window dragged partly off the left or top of the screen,
         // are stored as 0 so the window reopens on screen.
         setPreference (MAINWIN_X,
               Integer.valueOf (Math.max (0, f.getX ())));
         setPreference (MAINWIN_Y,
               Integer.valueOf (Math.max (0, f.getY ())));
         // Width and height are stored as they are, without clamping.
         setPreference (MAINWIN_WIDTH, Integer.valueOf (f.getWidth ()));
         setPreference (MAINWIN_HEIGHT, Integer.valueOf (f.getHeight ()));
         // Assumes the session's project administrator is a UIProjectAdministrator; any other type
         // fails with a ClassCastException when storing.
         setPreference (RECENT_PROJECTS,
               ((UIProjectAdministrator)
               UIApp.getUISession (applicationID).getProjectAdministrator ())
                     .getRecentProjects ());
         setPreference (RECENT_DIRECTORIES,
               UIApp.getUISession (applicationID)
                     .getSessionObjectFileChooser ().getRecentDirectories ());
         setPreference (DEFAULT_LIBRARIES, UIApp.getMainTextMinningPanel (
               applicationID).getDefaultLibraries ());
         setPreference (LAST_IMPORT_EXPORT_DIRECTORY, UIApp
               .getMainTextMinningPanel (applicationID)
               .getLastImportExportDirectory ());
         setPreference (LAST_TAP_DIRECTORY, ((UIProjectAdministrator)
               UIApp.getUISession (applicationID).getProjectAdministrator ())
               .getLastTapDirectory ());
      }
   }

   /**
    * Method override to guarantee dynamic preferences are refreshed ...
    * 
    * @see com.qualara.rosetta.component.PreferenceSet#store(OutputStream, String)
    */
   @Override
   public void store (OutputStream oout, String header) throws IOException {
      // The live window and session state must be copied in before the superclass writes, or the
      // file would hold the values from the previous load.
      refreshDynamicPreferences ();
      super.store (oout, header);
   }

   /**
    * Accessor method for determining the last X position
    * 
    * @return int
    */
   public int getMainWindowX () {
      return getIntegerPreference (MAINWIN_X);
   }

   /**
    * Accessor method for determining the last Y position
    * 
    * @return int
    */
   public int getMainWindowY () {
      return getIntegerPreference (MAINWIN_Y);
   }

   /**
    * Accessor method for determining the width of the main window
    * 
    * @return int
    */
   public int getMainWindowWidth () {
      return getIntegerPreference (MAINWIN_WIDTH);
   }

   /**
    * Accessor method for determining the height of the main window
    * 
    * @return int
    */
   public int getMainWindowHeight () {
      return getIntegerPreference (MAINWIN_HEIGHT);
   }

   /**
    * Accessor method for determining the recently used directories
    * 
    * @return List
    */
   public List getRecentDirectories () {
      // The cast relies on this key having been defined with a list default, so it holds a List
      // unless another type was set under it.
      return (List) getPreference (RECENT_DIRECTORIES);
   }

   /**
    * Accessor method for determining the recently used projects
    * 
    * @return List
    */
   public List getRecentProjects () {
      return (List) getPreference (RECENT_PROJECTS);
   }

   /**
    * Getter for property defaultLibraries.
    * 
    * @return Value of property defaultLibraries.
    */
   public java.util.List getDefaultLibraries () {
      return (List) getPreference (DEFAULT_LIBRARIES);
   }

   /**
    * Getter for property lastImportExportDirectory.
    * 
    * @return Value of property lastImportExportDirectory.
    */
   public java.lang.String getLastImportExportDirectory () {
      return getStringPreference (LAST_IMPORT_EXPORT_DIRECTORY);
   }

   /**
    * Getter for property lastTapDirectory.
    * 
    * @return Value of property lastTapDirectory.
    */
   public java.lang.String getLastTapDirectory () {
      return getStringPreference (LAST_TAP_DIRECTORY);
   }

   /**
    * returns the current catagoryMoreCriteria
    * 
    * @return Returns the catagoryMoreCriteria.
    */
   public SortCriteria getCatagoryMoreSortOrder () {
      return catagoryMoreSortOrder;
   }

   /**
    * sets the catagoryMoreCriteria
    * 
    * @param catagoryMoreCriteria The catagoryMoreCriteria to set.
    */
   public void setCatagoryMoreSortOrder (SortCriteria catagoryMoreCriteria) {
      this.catagoryMoreSortOrder = catagoryMoreCriteria;
   }

   /**
    * returns the current catagoryMoreSort
    * 
    * @return Returns the catagoryMoreSort.
    */
   public boolean isCatagoryMoreSort () {
      return catagoryMoreSort;
   }

   /**
    * sets the catagoryMoreSort
    * 
    * @param catagoryMoreSort The catagoryMoreSort to set.
    */
   public void setCatagoryMoreSort (boolean catagoryMoreSort) {
      this.catagoryMoreSort = catagoryMoreSort;
   }

   /**
    * returns the current catagoryRulesMoreCriteria
    * 
    * @return Returns the catagoryRulesMoreCriteria.
    */
   public SortCriteria getCatagoryRulesMoreSortOrder () {
      return catagoryRulesMoreSortOrder;
   }

   /**
    * sets the catagoryRulesMoreCriteria
    * 
    * @param catagoryRulesMoreCriteria The catagoryRulesMoreCriteria to set.
    */
   public void setCatagoryRulesMoreSortOrder (
         SortCriteria catagoryRulesMoreCriteria) {
      this.catagoryRulesMoreSortOrder = catagoryRulesMoreCriteria;
   }

   /**
    * returns the current catagoryRulesMoreSort
    * 
    * @return Returns the catagoryRulesMoreSort.
    */
   public boolean isCatagoryRulesMoreSort () {
      return catagoryRulesMoreSort;
   }

   /**
    * sets the catagoryRulesMoreSort
    * 
    * @param catagoryRulesMoreSort The catagoryRulesMoreSort to set.
    */
   public void setCatagoryRulesMoreSort (boolean catagoryRulesMoreSort) {
      this.catagoryRulesMoreSort = catagoryRulesMoreSort;
   }

   /**
    * returns the current typeMoreCriteria
    * 
    * @return Returns the typeMoreCriteria.
    */
   public SortCriteria getTypeMoreSortOrder () {
      return typeMoreSortOrder;
   }

   /**
    * sets the typeMoreCriteria
    * 
    * @param typeMoreCriteria The typeMoreCriteria to set.
    */
   public void setTypeMoreSortOrder (SortCriteria typeMoreCriteria) {
      this.typeMoreSortOrder = typeMoreCriteria;
   }

   /**
    * returns the current typeMoreSort
    * 
    * @return Returns the typeMoreSort.
    */
   public boolean isTypeMoreSort () {
      return typeMoreSort;
   }

   /**
    * sets the typeMoreSort
    * 
    * @param typeMoreSort The typeMoreSort to set.
    */
   public void setTypeMoreSort (boolean typeMoreSort) {
      this.typeMoreSort = typeMoreSort;
   }

   /**
    * returns the current synonymsMoreCriteria
    * 
    * @return Returns the synonymsMoreCriteria.
    */
   public SortCriteria getSynonymsMoreSortOrder () {
      return synonymsMoreSortOrder;
   }

   /**
    * sets the synonymsMoreCriteria
    * 
    * @param synonymsMoreCriteria The synonymsMoreCriteria to set.
    */
   public void setSynonymsMoreSortOrder (SortCriteria synonymsMoreCriteria) {
      this.synonymsMoreSortOrder = synonymsMoreCriteria;
   }

   /**
    * returns the current synonymsMoreSort
    * 
    * @return Returns the synonymsMoreSort.
    */
   public boolean isSynonymsMoreSort () {
      return synonymsMoreSort;
   }

   /**
    * sets the synonymsMoreSort
    * 
    * @param synonymsMoreSort The synonymsMoreSort to set.
    */
   public void setSynonymsMoreSort (boolean synonymsMoreSort) {
      this.synonymsMoreSort = synonymsMoreSort;
   }
}
