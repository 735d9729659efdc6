package com.qualara.tmwb.dictionary.editor.builder_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.TextMiningToolBar;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.LogFactory;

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

public class BuilderApiInterface
{
        private MainTextMiningPanel mainTextMiningPanel;

        public BuilderApiInterface(MainTextMiningPanel mainPanel)
        {
                this.mainTextMiningPanel = mainPanel;
        }

        public void dispose()
        {
                mainTextMiningPanel.dispose();
        }

        public void setProjectName(String projectName)
        {
                mainTextMiningPanel.setProjectName(projectName);
        }


        public void createSynonymFromTerm(String[] selectedTerms)
        {
                mainTextMiningPanel.getSubstitutionTable().addTargetFromApi(selectedTerms);
        }

        public void createJPSynonymFromTerm(String[] selectedTerms, String targetTerm)
        {
                mainTextMiningPanel.getSubstitutionTable().addJPTargetFromApi(selectedTerms, targetTerm);
        }

        public void createExcludeFromTerm(String[] selectedTerms)
        {
                // Saved first so the caller's delimiter is restored after the rows are added.
                final String prevDelimiter = mainTextMiningPanel.getDelimiter();
                // Candidates, tried in this order. If every one appears in the terms, the last
                // one, '=', is used anyway.
                char[] possibleDelimiters = new char[]{'\u00a7', '!', '#', '='};
                // The terms are joined without any separator. This only serves the search for a
                // character that occurs in no term, and joining is enough for that.
                StringBuffer bufTerms = new StringBuffer("");
                for (int i = 0; i < selectedTerms.length; i++)
                {
                        bufTerms.append(selectedTerms[i]);
                }
                String stTerms = bufTerms.toString();
                // pick the first delimiter that does not occur in any of the terms
                char useThisDelimiter = possibleDelimiters[0];
                // Example: with the terms {"a!b", "c§"}, '§' and '!' both occur, so '#' is chosen.
                for (int i = 0; i < possibleDelimiters.length; i++)
                {
                        useThisDelimiter = possibleDelimiters[i];
                        if (stTerms.indexOf(useThisDelimiter) == -1)
                        {
                                break;
                        }
                }
                String newDelimiter = Character.toString(useThisDelimiter);
                // The exclude table splits text on the panel delimiter, so a delimiter found
                // inside a term would cut that term into pieces.
                mainTextMiningPanel.setDelimiter(newDelimiter);

                mainTextMiningPanel.getExcludeTable().addRowsOfTextData(selectedTerms);
                // Not in a finally block: if addRowsOfTextData throws, the temporary delimiter
                // stays set.
                mainTextMiningPanel.setDelimiter(prevDelimiter);
        }

        public void createTypeFromTerm(String[] selectedTerms)
        {
                // addNode may return null, for example when no type is created; then the terms are
                // not added anywhere.
                DefaultMutableTreeNode node = mainTextMiningPanel.getDictTree().addNode();
                if (node != null)
                {
                        mainTextMiningPanel.getDictTree().addTermsToType(node, selectedTerms);
                }
        }

        public void addTermToType(String[] selectedTerms, String typeName)
        {
                // An unknown type name gives null, and the call does nothing.
                final DefaultMutableTreeNode node = TreeUtilities.getTypeNodeFromText(typeName, mainTextMiningPanel);
                if (node != null)
                {
                        mainTextMiningPanel.getDictTree().addTermsToType(node, selectedTerms);
                }
        }

        public void addTermToSynonym(String[] selectedTerms, String targetTerm)
        {
                mainTextMiningPanel.getSubstitutionTable().addTermToSynonymFromApi(selectedTerms, targetTerm);
        }

        /**
         * Return current project
         *
         * @return Project
         */
        public Project getProject()
        {
                return mainTextMiningPanel.getProject();
        }

        public void registerAsBuilderListener(BuilderChangedListener builderListener)
        {
                mainTextMiningPanel.addBuilderChangedEventListener(builderListener);
        }

        public void removeBuilderListener(BuilderChangedListener builderListener)
        {
                mainTextMiningPanel.removeBuilderChangedEventListener(builderListener);
        }

        public Color getTypeColor(String typeName)
        {
                return DBUtils.getTypeColor(typeName, mainTextMiningPanel.getProject());
        }

        public TextMiningToolBar getTextMiningToolBar()
        {
                return mainTextMiningPanel.getMenuToolBar();
        }

        /**
         * Retrieve Main Menu Bar.
         */
        public JMenuBar getTextMiningMenu()
        {
                return mainTextMiningPanel.getMenuBar();
        }

        public JMenu createLibrarySubMenu()
        {
                return mainTextMiningPanel.getMainMenuBar().createLibrarySubMenu();
        }

        public JMenu createTemplatesSubMenu(boolean active)
        {
                return mainTextMiningPanel.getMainMenuBar().createTemplatesSubMenu(active);
        }

        public JMenuItem createManageLibrariesMenuItem()
        {
                return mainTextMiningPanel.getMainMenuBar().createManageLibrariesMenuItem();
        }

        /**
         * This convenience method allows the embedding application to export the current project
         * using the internal Betwixt XML serialization.
         */
        public String doBetwixtExportProject()
        {
                return mainTextMiningPanel.doBetwixtExportProject();
        }

        /**
         * This convenience method allows the embedding application to import a project
         * using the internal Betwixt XML serialization.
         */
        public Project doBetwixtImportProject(String importFileName)
        {
                return mainTextMiningPanel.doBetwixtImportProject(importFileName);
        }

        /**
         * This method allows the embedding application to toggle the delimiter
         *
         * @param delChar
         */
        public void setDelimiter(String delChar)
        {
                mainTextMiningPanel.setDelimiter(delChar);
        }

        public void setUseDefaultTypeColors(boolean useDefaultTypeColors)
        {
                mainTextMiningPanel.setUseDefaultTypeColors(useDefaultTypeColors);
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
                mainTextMiningPanel.getSoundHelper().setSoundFiles(audioFilePath, audioUndoFilePath, audioRedoFilePath, successNotify, errorNotify);
        }

        /**
         * This method allows the embedding application to mute the TMWB
         *
         * @param boolMute
         */
        public void setMute(boolean boolMute)
        {
                mainTextMiningPanel.getSoundHelper().setMute(boolMute);
        }

        /**
         * This method allows the embedding application to set the default color for all types
         *
         * @param defTypeColor
         */
        public void setDefaultTypeColor(java.awt.Color defTypeColor)
        {
                // The panel stores the colour as a packed RGB int. A null colour throws
                // NullPointerException here.
                mainTextMiningPanel.setDefaultTypeColor(defTypeColor.getRGB());
        }

        /**
         * This method allows the embedding application to change the highlight background color
         *
         * @param bgColor
         */
        public void setHighlightBackgroundColor(java.awt.Color bgColor)
        {
                mainTextMiningPanel.setHighlightBackgroundColor(bgColor);
        }

        /**
         * This method allows the embedding application to change the secondary table 1 color
         *
         * @param secTable1Color
         */
        public void setStripedTable1Color(java.awt.Color secTable1Color)
        {
                mainTextMiningPanel.setStripedTable1Color(secTable1Color);
        }

        /**
         * This method allows the embedding application to change the secondary table 2 color
         *
         * @param secTable2Color
         */
        public void setStripedTable2Color(java.awt.Color secTable2Color)
        {
                mainTextMiningPanel.setStripedTable2Color(secTable2Color);
        }

        /**
         * Retrieve all type names of the current project
         *
         * @return Vector
         */
        public Vector getTypes()
        {
                final Project projectToUse = mainTextMiningPanel.getProject();
                return DBUtils.getTypes(projectToUse);
        }
        

        /**
         * Retrieve all type names of the given project
         * @param project
         * @param includeSysTypes
         * @return Vector
         */
        public Vector getTypes(Project project, boolean includeSysTypes)
        {
                return DBUtils.getTypes(project, includeSysTypes);
        }

	public boolean isVisibleTypeName(String aTypeName) {
		return DBUtils.isVisibleTypeName(aTypeName, mainTextMiningPanel) || isNonLingType(aTypeName);
	}
	
	/**
	 * Reads the "NonLingEntitiesConf.txt" edit file of the current project. A missing file or text
	 * of length 0 or 1 means false. This assumes a current project; with none, getProject() gives
	 * null and the call throws.
	 */
	public boolean isNonLingType(String aTypeName) {
			if(aTypeName == null) return false;
			ConfigData fileData = getProject().getEditFilesData().getConfigDataForFileName("NonLingEntitiesConf.txt"); 
			if(fileData != null) {
				String entitiesList = fileData.getData(); 
				if(entitiesList != null && entitiesList.length() > 1) {
					// The split is on "\n" only, so a line ending in "\r\n" keeps its '\r' at the
					// end. The first field is cut at a tab, so a name followed by a tab still
					// matches.
					String[] entities = entitiesList.split("\n");
					for(int i = 0; i < entities.length; i++) {
						// lines starting with '#' are comments; the type name is the first tab-separated field
						if(entities[i].length() > 0 && entities[i].charAt(0) != '#') {
							String[] entityNameType = entities[i].split("\t");
							// The name comparison ignores case. A line with no tab is compared
							// whole.
							if(aTypeName.equalsIgnoreCase(entityNameType[0])) return true;
						}
					}
				}
			}
		return false;
	}

        /**
         * Get the type names for the given project
         * @param project
         * @param includePrivateTypes
         * @return Vector of type names
         */
        public Vector getProjTypes(Project project, boolean includePrivateTypes)
        {
                return DBUtils.getProjTypes(project, includePrivateTypes);
        }

        public Vector getSynonyms()
        {
                return DBUtils.getSynonyms(mainTextMiningPanel.getProject());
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
                Project project = mainTextMiningPanel.getProject();
                // When no project is open, the default template is opened for the user the JVM
                // runs as.
                if (project == null)
                {
                        final String spssUserName = System.getProperty("user.name");
                        project = mainTextMiningPanel.openProject(MainTextMiningPanel.defaultTemplate, spssUserName);
                }
                // If openProject returns null, this throws NullPointerException.
                project.setAppOwner("STAfS");

                return project;
        }

        public Project createNewBuilderProject(String inName)
        {
                Project project = mainTextMiningPanel.newProject(inName);
                project.setAppOwner("STAfS");

                return project;
        }

        public Project createDefaultBuilderProject(String inName)
        {
                Project project = mainTextMiningPanel.newDefaultProject();
                project.setAppOwner("STAfS");

                return project;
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
                return mainTextMiningPanel.openProject(inName, appOwnerAndLibOwnerStr);
        }

        /**
         * Make the given project the current project.
         *
         * @param inProject
         */
        public void setProject(Project inProject)
        {
                mainTextMiningPanel.setProject(inProject);
        }

        public Color getDefaultTypeColor()
        {
                // Throws NullPointerException if no project is current. The stored int is read as
                // RGB, so any alpha it held is dropped.
                return new Color(mainTextMiningPanel.getProject().getDefaultTypeColor());
        }

        /**
         * Pass a new type color to the main panel.
         *
         * @param color
         */
        public void setColor(Color color)
        {
                mainTextMiningPanel.setColor(color);
        }

        /**
         * Rename a Project; returns false if the rename fails with a database error.
         *
         * @param toRename
         * @param newName
         */
        public boolean renameProject(Project toRename, String newName)
        {
                try
                {
                        // The final true is passed on to the panel as given; what it means is
                        // decided there.
                        return mainTextMiningPanel.renameProject(toRename, newName, true);
                }
                catch (SQLException e)
                {
                        // A database error is logged only at debug level and turned into false, so
                        // callers see a failure with no exception.
                        LogFactory.getLog(getClass()).debug("", e);
                        return false;
                }
        }

        /**
         * Save a Project, marking it as owned by the text analytics application;
         * returns false if the save fails with a database error.
         */
        public boolean saveProject(Project projToSave, String inBaseDir, boolean inReloadFlag)
        {
                try
                {
                         // make sure the project is owned by the correct owner, whatever the API caller set
                        projToSave.setAppOwner("STAfS");

                        return mainTextMiningPanel.saveProject(projToSave, inBaseDir, inReloadFlag);
                }
                catch (SQLException e)
                {
                        LogFactory.getLog(getClass()).debug("", e);
                        return false;
                }
        }

        public Vector getFuzzyExcludes()
        {
                // Both fuzzy-exclude methods work on the current project, which must not be null.
                // The list is passed or returned as given.
                return mainTextMiningPanel.getProject().getFuzzyExcludes();
        }

        public void setFuzzyExcludes(Vector inFuzzyList)
        {
                mainTextMiningPanel.getProject().setFuzzyExcludes(inFuzzyList);
        }

        public void activateAWTGlobalListeners()
        {
                mainTextMiningPanel.getHelpManager().addKeyListener(mainTextMiningPanel);
        }

        public void deActivateAWTGlobalListeners()
        {
                mainTextMiningPanel.getHelpManager().removeKeyListener();
        }

        /**
         * Change the project name
         * @param currentName
         * @param newName
         * @return true if operation successful
         */
        public boolean changeProjectName(String currentName, String newName)
        {
                return mainTextMiningPanel.changeProjectName(currentName, newName);
        }

        public boolean publishLibrary()
        {
                return mainTextMiningPanel.publishLibraryActionPerformed();
        }

        public int getLibraryStatus(ProjectLibrary lib)
        {
                return DBUtils.getLibraryStatus(lib, mainTextMiningPanel);
        }

        /**
         * The search order is the component itself, then its parent chain up to the root, then its
         * window. The first HelpInfoProvider found answers, and it is asked with a null argument.
         */
        public String getHelpForComponent(Component comp)
        {
                HelpInfoProvider help = null;

                if (comp instanceof HelpInfoProvider)
                {
                        help = (HelpInfoProvider) comp;
                }

                if (help == null)
                {
                        // comp must be non-null, or this line throws.
                        Component parentComp = comp.getParent();
                        while(parentComp != null)
                        {
                                if (parentComp instanceof HelpInfoProvider)
                                {
                                        help = (HelpInfoProvider)parentComp;
                                }
                                if (help != null)
                                {
                                        break;
                                }
                                parentComp = parentComp.getParent();
                        }
                }

                if (help == null)
                {
                        Window owningWindow = SwingUtilities.windowForComponent(comp);
                        // The null check is implied by instanceof, which is false for null.
                        if (owningWindow != null && owningWindow instanceof HelpInfoProvider)
                        {
                                help = (HelpInfoProvider)owningWindow;
                        }
                }

                if (help != null)
                {
                        return help.getHelpInfo(null);
                }
                return null;
        }

        public void setFocusLastComponent()
        {
                mainTextMiningPanel.setFocusLastComponent();
        }

        public boolean checkAddUserShippedLibrary(String libName)
        {
                return LibraryUtilities.checkAddUserShippedLibrary(libName, mainTextMiningPanel);
        }

        public void setDefaultLibraries(List selectedDefaultLibraries)
        {
                 mainTextMiningPanel.setDefaultLibraries(selectedDefaultLibraries);
        }

        public List getDefaultLibraries()
        {
                return mainTextMiningPanel.getDefaultLibraries();
        }

        public JPanel getOptionsDisplayPanel() {
                        return mainTextMiningPanel.getOptionsDisplayPanel();
                }

        /**
         * Get the current template as an SPSSML string
         *
         * @return XML string of the current template
         */
        public String getCurrentTemplateAsSPSSML()
        {
                        // The fixed arguments true, null and false are passed to the panel as they
                        // stand.
                        return mainTextMiningPanel.getCurrentTemplateAsSPSSML(true, null, false);
                }


}
