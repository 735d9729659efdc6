package com.qualara.tmwb.dictionary.editor.builder_api;

import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.TextMiningToolBar;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.apache.logging.log4j.LogManager;

/**
 * Wrapper that forwards every call to a lazily created BuilderApiInterface.
 */

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Example Corp\r\n" +
        "\r\n" +
        "Example Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Example Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n" +
        "\r\n")

public class BuilderApi
{
    /**
     * Created on the first call to getApi and kept for the life of this wrapper; every method
     * below goes through getApi, so none of them sees it null.
     */
    private BuilderApiInterface apiInterface = null;
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Only stores the panel. Nothing is built here, so constructing the wrapper does no work on
     * the panel.
     */
    public BuilderApi(MainTextMiningPanel mainPanel)
    {
        this.mainTextMiningPanel = mainPanel;
    }


        /**
         * Lazy creation without locking: two threads calling this at once could each build an
         * interface. Callers are expected to use it from one thread, as with the Swing panel it
         * wraps.
         */
        public BuilderApiInterface getApi()
        {
                if (apiInterface == null)
                {
                        this.apiInterface = new BuilderApiInterface(mainTextMiningPanel);
                }
                return apiInterface;
        }

        /**
         * If nothing was used before, this first creates the interface and then disposes the panel
         * through it.
         */
        public void dispose()
        {
                getApi().dispose();
        }

        public void setProjectName(String projectName)
        {
                getApi().setProjectName(projectName);
        }


        /**
         * Each of these term methods passes the selected terms to the panel's tables or tree. The
         * array is handed on as given, so an empty array reaches the panel unchanged.
         */
        public void createSynonymFromTerm(String[] selectedTerms)
        {
                getApi().createSynonymFromTerm(selectedTerms);
        }

        public void createJPSynonymFromTerm(String[] selectedTerms, String targetTerm)
        {
                getApi().createJPSynonymFromTerm(selectedTerms, targetTerm);
        }

        public void createExcludeFromTerm(String[] selectedTerms)
        {
                getApi().createExcludeFromTerm(selectedTerms);
        }

        public void createTypeFromTerm(String[] selectedTerms)
        {
                getApi().createTypeFromTerm(selectedTerms);
        }

        public void addTermToType(String[] selectedTerms, String typeName)
        {
                getApi().addTermToType(selectedTerms, typeName);
        }

        public void addTermToSynonym(String[] selectedTerms, String targetTerm)
        {
                getApi().addTermToSynonym(selectedTerms, targetTerm);
        }

        /**
         * Return current project
         *
         * @return Project
         */
        public Project getProject()
        {
                return getApi().getProject();
        }

        public void registerAsBuilderListener(BuilderChangedListener builderListener)
        {
                getApi().registerAsBuilderListener(builderListener);
        }

        public void removeBuilderListener(BuilderChangedListener builderListener)
        {
                getApi().removeBuilderListener(builderListener);
        }

        public Color getTypeColor(String typeName)
        {
                return getApi().getTypeColor(typeName);
        }

        public TextMiningToolBar getTextMiningToolBar()
        {
                return getApi().getTextMiningToolBar();
        }

        /**
         * Retrieve Main Menu Bar.
         */
        public JMenuBar getTextMiningMenu()
        {
                return getApi().getTextMiningMenu();
        }

        public JMenu createLibrarySubMenu()
        {
                return getApi().createLibrarySubMenu();
        }

        public JMenu createTemplatesSubMenu(boolean active)
        {
                return getApi().createTemplatesSubMenu(active);
        }

        public JMenuItem createManageLibrariesMenuItem()
        {
                return getApi().createManageLibrariesMenuItem();
        }

        /**
         * This convenience method allows the embedding application to export the current project
         * using the internal Betwixt XML serialization.
         */
        public String doBetwixtExportProject()
        {
                return getApi().doBetwixtExportProject();
        }

        /**
         * Returns whatever project the panel builds from the file; this wrapper makes it the
         * current project only if the panel does so itself.
         */
        public Project doBetwixtImportProject(String importFileName)
        {
                return getApi().doBetwixtImportProject(importFileName);
        }

        /**
         * Imports a template project given in its JSON form and makes it the current project.
         *
         * @return the project, null if the JSON holds none
         */
        public Project doJsonImportProject(String json)
        {
                Project project = TemplateUtil.doJsonImportProject(json);
                if (project != null)
                {
                        setProject(project);
                }
                return project;
        }

        /**
         * The current project in its JSON form.
         *
         * @return the JSON text, null if the project could not be written
         */
        public String doJsonExportProject()
        {
                try
                {
                        return TemplateUtil.doJsonExportProject(getProject());
                }
                catch (Exception e)
                {
                        LogManager.getLogger(BuilderApi.class.getName()).error("JSON export of the project failed", e);
                        return null;
                }
        }

        /**
         * This method allows the embedding application to toggle the delimiter
         *
         * @param delChar
         */
        public void setDelimiter(String delChar)
        {
                getApi().setDelimiter(delChar);
        }

        public void setUseDefaultTypeColors(boolean useDefaultTypeColors)
        {
                getApi().setUseDefaultTypeColors(useDefaultTypeColors);
        }

        /**
         * This method allows the embedding application to tell the TMWB paths to the sound files
         * that should be played on operations
         *
         * @param audioFilePath
         * @param audioUndoFilePath
         * @param audioRedoFilePath
         * @param successNotify
         * @param errorNotify
         */
        public void setSoundFiles(String audioFilePath, String audioUndoFilePath, String audioRedoFilePath, String successNotify, String errorNotify)
        {
                getApi().setSoundFiles(audioFilePath, audioUndoFilePath, audioRedoFilePath, successNotify, errorNotify);
        }

        /**
         * This method allows the embedding application to mute the TMWB
         *
         * @param boolMute
         */
        public void setMute(boolean boolMute)
        {
                getApi().setMute(boolMute);
        }

        /**
         * This method allows the embedding application to set the default color for all types
         *
         * @param defTypeColor
         */
        public void setDefaultTypeColor(Color defTypeColor)
        {
                getApi().setDefaultTypeColor(defTypeColor);
        }

        /**
         * This method allows the embedding application to change the highlight background color
         *
         * @param bgColor
         */
        public void setHighlightBackgroundColor(Color bgColor)
        {
                getApi().setHighlightBackgroundColor(bgColor);
        }

        /**
         * This method allows the embedding application to change the secondary table 1 color
         *
         * @param secTable1Color
         */
        public void setStripedTable1Color(Color secTable1Color)
        {
                getApi().setStripedTable1Color(secTable1Color);
        }

        /**
         * This method allows the embedding application to change the secondary table 2 color
         *
         * @param secTable2Color
         */
        public void setStripedTable2Color(Color secTable2Color)
        {
                getApi().setStripedTable2Color(secTable2Color);
        }

        /**
         * Retrieve all type names of the current project
         *
         * @return Vector
         */
        public Vector getTypes()
        {
                return getApi().getTypes();
        }

        /**
         * Retrieve all type names of the given project
         * @param project
         * @param includeSysTypes
         * @return Vector
         */
        public Vector getTypes(Project project, boolean includeSysTypes)
        {
                return getApi().getTypes(project, includeSysTypes);
        }

        /**
         * Get the type names for the given project
         * @param project
         * @param includePrivateTypes
         * @return Vector of type names
         */
        public Vector getProjTypes(Project project, boolean includePrivateTypes)
        {
                return getApi().getProjTypes(project, includePrivateTypes);
        }

        public Vector getSynonyms()
        {
                return getApi().getSynonyms();
        }

        /**
         * Return the current project, opening the default template for the current user
         * if no project is open, and mark it as owned by the text analytics application.
         *
         * @param inName
         *
         * @return Project
         */
        public Project createBuilderProject(String inName)
        {
                return getApi().createBuilderProject(inName);
        }

        /**
         * Always builds a new project named inName and marks its owner, even if another project is
         * open.
         */
        public Project createNewBuilderProject(String inName)
        {
                return getApi().createNewBuilderProject(inName);
        }

        /**
         * inName is not used; the panel's default project is created instead.
         */
        public Project createDefaultBuilderProject(String inName)
        {
                return getApi().createDefaultBuilderProject(inName);
        }

        /**
         * Open the project with the name inName
         *
         * @param inName
         * @param appOwnerAndLibOwnerStr
         *
         * @return Project
         */
        public Project getProject(String inName, String appOwnerAndLibOwnerStr)
        {
                return getApi().getProject(inName, appOwnerAndLibOwnerStr);
        }

        /**
         * Make the given project the current project.
         *
         * @param inProject
         */
        public void setProject(Project inProject)
        {
                getApi().setProject(inProject);
        }

        /**
         * Named getColor, but it returns the current project's default type colour, while setColor
         * goes to the panel. The two need not read and write the same value.
         */
        public Color getColor()
        {
                return getApi().getDefaultTypeColor();
        }

        /**
         * Pass a new type color to the main panel.
         *
         * @param color
         */
        public void setColor(Color color)
        {
                getApi().setColor(color);
        }

        /**
         * Rename a Project; returns false if the rename fails with a database error.
         *
         * @param toRename
         * @param newName
         */
        public boolean renameProject(Project toRename, String newName)
        {
                return getApi().renameProject(toRename, newName);
        }

        /**
         * Save a Project, marking it as owned by the text analytics application;
         * returns false if the save fails with a database error.
         */
        public boolean saveProject(Project projToSave, String inBaseDir, boolean inReloadFlag)
        {
                return getApi().saveProject(projToSave, inBaseDir, inReloadFlag);
        }

        public Vector getFuzzyExcludes()
        {
                return getApi().getFuzzyExcludes();
        }

        public void setFuzzyExcludes(Vector inFuzzyList)
        {
                getApi().setFuzzyExcludes(inFuzzyList);
        }

        /**
         * Hooks the panel into the help manager's key handling; pair it with
         * deActivateAWTGlobalListeners so the listener does not outlive the embedding.
         */
        public void activateAWTGlobalListeners()
        {
                getApi().activateAWTGlobalListeners();
        }

        public void deActivateAWTGlobalListeners()
        {
                getApi().deActivateAWTGlobalListeners();
        }

        /**
         * Change the project name
         * @param currentName
         * @param newName
         * @return true if project name has changed successfully otherwise false
         */
        public boolean changeProjectName(String currentName, String newName)
        {
                return getApi().changeProjectName(currentName, newName);
        }

        public boolean publishLibrary()
        {
                return getApi().publishLibrary();
        }

        public int getLibraryStatus(ProjectLibrary lib)
        {
                return getApi().getLibraryStatus(lib);
        }

        /**
         * Returns null when neither the component, its parents nor its window offer help.
         */
        public String getHelpForComponent(Component comp)
        {
                return getApi().getHelpForComponent(comp);
        }

        public void setFocusLastComponent()
        {
                getApi().setFocusLastComponent();
        }

        public boolean checkAddUserShippedLibrary(String libName)
        {
                return getApi().checkAddUserShippedLibrary(libName);
        }

        public void setDefaultLibraries(List selectedDefaultLibraries)
        {
                getApi().setDefaultLibraries(selectedDefaultLibraries);
        }

        public List getDefaultLibraries()
        {
                return getApi().getDefaultLibraries();
        }

        public JPanel getOptionsDisplayPanel()
        {
                return getApi().getOptionsDisplayPanel();
        }

        /**
         * Get the current template as an SPSSML string
         *
         * @return XML string of the current template
         */
        public String getCurrentTemplateAsSPSSML()
        {
                return getApi().getCurrentTemplateAsSPSSML();
        }

        /**
         * True for types visible in the panel and also for types listed in the non-linguistic
         * entities configuration.
         */
        public boolean isVisibleTypeName(String aTypeName)
        {
                return getApi().isVisibleTypeName(aTypeName);
        }


}
