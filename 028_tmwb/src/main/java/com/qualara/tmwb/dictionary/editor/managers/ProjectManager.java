/*
 * Holds the one open dictionary project for the main text-mining panel and carries out creating,
 * opening, saving, renaming and rebuilding it. The open project lives in fDataModelManager, and
 * every open path disposes the panel's project and the old manager before building a new one.
 * After each open or update, setUpModels pushes the manager's table models into the panel's tables
 * and menus. Saves check the owner's list for a case-insensitive name clash and resolve it by
 * overwriting or through the save-as dialog, which calls saveProject again. So the save,
 * duplicate-name and save-as methods recurse until a free name is chosen, an overwrite happens or
 * the user cancels.
 */
package com.qualara.tmwb.dictionary.editor.managers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.DBDataModelManager;
import com.qualara.tmwb.dictionary.editor.DataModelManager;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.InMemoryDataModelManager;
import com.qualara.tmwb.dictionary.editor.NewProjectDataModelManager;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.SuperSecretAccess;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateProjectNameDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageProjectsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.OpenProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveProjectDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SaveProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import org.apache.commons.logging.LogFactory;

@Copyright("")
public class ProjectManager {
    /**
     * The open project's manager, or null when no project is open. Each open or update path
     * disposes the old manager and sets this to null before building the next one, so a failed
     * build leaves it null. openProject relies on that null to detect a failed load.
     */
    private DataModelManager fDataModelManager;

    /**
     * Only the core and opinions flags are assigned, in the constructor. The genomics, IT and CRM
     * flags keep their default value of false in the code shown here.
     */
    private boolean useCoreLibrary;

    private boolean useGenomicsLibrary;

    private boolean useOpinionsLibrary;

    private boolean useITLibrary;

    private boolean useCRMLibrary;

    /**
     * Used for every name lookup, duplicate check, rename and direct save. dispose sets it to
     * null, so after that call any save, open or rename would dereference null.
     */
    private DictionaryRepository dictionaryRepository;

    /**
     * Cleared while the save-as dialog runs and while a project chosen in openActionPerformed is
     * loading. Other code reads and sets it through isUpdateTimeStamp and setIsUpdateTimeStamp.
     */
    private boolean isUpdateTimeStamp = true;

    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * fDataModelManager starts out null, so getProject returns null until one of the new, open or
     * update methods runs.
     */
    public ProjectManager(MainTextMiningPanel mainTextMiningPanel, DictionaryRepository dictionaryRepository,
                          boolean useOpinionsLibrary, boolean useCoreLibrary) {
        fDataModelManager = null;
        this.mainTextMiningPanel = mainTextMiningPanel;
        this.dictionaryRepository = dictionaryRepository;
        this.useOpinionsLibrary = useOpinionsLibrary;
        this.useCoreLibrary = useCoreLibrary;
    }

    /**
     * Disposes the manager before dropping the reference to it. The repository reference is then
     * cleared as well, so this instance should not be used afterwards.
     */
    public void dispose() {
        if (fDataModelManager != null) {
            fDataModelManager.dispose();
            fDataModelManager = null;
        }
        dictionaryRepository = null;
    }

    /**
     * Delegates with the panel's default project name and passes its first argument on as the
     * userShipped flag.
     */
    public void newProject(boolean newProject, boolean useOpinionsDefaultLocal) {
        newProject(MainTextMiningPanel.getDefaultProjectName(), newProject);
    }

    /**
     * Replaces the current manager with a NewProjectDataModelManager. It then fills the panel with
     * clearing and a library-menu rebuild, and attaches the default libraries owned by the current
     * OS user. The project is marked unmodified, so a brand-new project does not count as having
     * unsaved changes.
     */
    public Project newProject(String projectName, boolean userShipped) {
        fDataModelManager = new NewProjectDataModelManager(mainTextMiningPanel.getResourceBundle(), projectName,
                mainTextMiningPanel);

        // Tables are set up before the default libraries are added. The library menu is therefore
        // built from the manager's state at this point.
        setUpModels(true, true);
        // Default libraries are skipped when SuperSecretAccess.isMakeShippedLibrariesFeature()
        // returns true.
        if (!SuperSecretAccess.isMakeShippedLibrariesFeature()) {
            List libraries = mainTextMiningPanel.getDefaultLibraries();
            LibraryUtilities.addDefaultLibrarys(fDataModelManager.getProject(), libraries, mainTextMiningPanel, System
                    .getProperty("user.name"));
        }
        // Runs after the libraries are added, so the additions themselves do not mark the project
        // or its libraries as modified.
        fDataModelManager.getProject().setUnmodifiedRecursively();

        // A userShipped project gets the fixed app owner string; an ordinary new project keeps
        // whatever owner the manager gave it.
        if (userShipped) {
            fDataModelManager.getProject().setAppOwner("TMB");
        }

        return fDataModelManager.getProject();
    }

    public DataModelManager getDataModelManager() {
        return fDataModelManager;
    }

    /**
     * Null-safe accessor. It returns null rather than throwing when no project is open.
     */
    public Project getProject() {
        if (fDataModelManager != null) return fDataModelManager.getProject();
        return null;
    }

    /**
     * Pushes the pattern, substitution, exclude and suffix table models, and the dictionary tree,
     * from the manager into the panel. With clear true, the panel data is replaced; with clear
     * false, the models are added to what is already shown. The synonym menus are always rebuilt.
     * The library menu is rebuilt only when resetMenu is true. Nothing happens when no project is
     * open.
     */
    public void setUpModels(boolean clear, boolean resetMenu) {
        if (fDataModelManager == null) return;
        mainTextMiningPanel.getPatternTable().addDataToPatternTable(fDataModelManager.getPatternTableModel(), clear);
        mainTextMiningPanel.getSubstitutionTable().addDatatoSubstitutionTable(
                fDataModelManager.getSubstitutionTableModel(), clear);
        mainTextMiningPanel.getExcludeTable().addDataToExcludeTable(fDataModelManager.getExcludeTableModel(), clear);
        mainTextMiningPanel.getSuffixTable().addData(fDataModelManager.getSuffixTableModel(), clear);
        mainTextMiningPanel.addDataToDictTree(fDataModelManager, clear, resetMenu);
        mainTextMiningPanel.getMenuBar().reCreateSynonymMenu();
        mainTextMiningPanel.getDictDetailTable().reCreateSynonymMenu();

        // Done last so that the library menu reflects the tree and tables just loaded.
        if (resetMenu) mainTextMiningPanel.populateLibraryMenu();
    }

    /**
     * Saves under projectName, checking first for a clash in the current user's template list (for
     * templates) or project list (for projects). The return value is true once a save path
     * completes, and false when the user cancels the duplicate or save-as dialog.
     */
    public boolean saveProject(Project project, String projectName, boolean updateTitle) throws SQLException {
        // A fast path for an unchanged name. The comparison is case-sensitive while the duplicate
        // check below is not. For example, if the DB name is "abc" and projectName is "ABC", this
        // test fails and the loop then finds "abc" as a duplicate.
        if (projectName.equals(project.getDBName())) {
            saveProjectToDataBase(project);
            project.setModified(false);
            return true;
        }

        Vector projects = null;
        ProjectInfo[] info = null;
        // Templates and projects are checked against separate lists, so a template may share a
        // name with one of the user's projects.
        if (project.getIsTemplate()) info = dictionaryRepository.getTemplateInfoListByOwner(System
                .getProperty("user.name"));
        else info = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        // The first case-insensitive match decides the outcome. A project already in the database
        // goes to the DB-name handler; an unsaved project goes to the new-name handler. Both
        // return directly, so the recents and title updates below are skipped.
        for (int i = 0; i < info.length; i++) {
            if (info[i].getProjectName().equalsIgnoreCase(projectName)) { // duplicate project name
                if (project.getStatus() == ProjectInfo.Status.IN_DB) {
                    return manageDuplicateDBProjectName(project, projectName);
                } else {
                    return manageDuplicateNewProjectName(project, projectName, updateTitle);
                }
            }
        }

        // With no open manager there is no default-name case to check, so the project is saved
        // under the given name.
        if (fDataModelManager == null) // if no library then save anyway
        {
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
        } else if (fDataModelManager.getProject().getStatus() == ProjectInfo.Status.NOT_IN_DB
                && projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            // An unsaved project that still carries the default name is sent to save-as, so it is
            // never stored under the default name. Cancelling that dialog makes this save return
            // false.
            if (!saveProjectAsActionPerformed(fDataModelManager.getProject(), updateTitle)) { return false; }
        } else {
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
        }

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication() && !project.getIsTemplate()) {
            // Templates are kept out of the recent-projects list, and only in application mode.
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(),
                    mainTextMiningPanel);
            if (updateTitle) mainTextMiningPanel.getMainFrame().setTitle(
                    project.getProjectName() + " - Text Mining Builder");
        }
        mainTextMiningPanel.repaint();
        return true;
    }

    /**
     * Shows the save-as dialog. It lists the user's non-shipped projects and the non-shipped
     * templates whose owner matches the current user, ignoring case. On confirm, the project
     * becomes a template owned by the current user, stamped with the current time, and saved under
     * the chosen name.
     */
    public boolean saveProjectAsActionPerformed(Project project, boolean updateTitle) {
        // Restored to true only on the path where the dialog is not confirmed. After a confirmed
        // save, or after a database error, it stays false.
        isUpdateTimeStamp = false;

        try {
            SaveProjectListTableModel projectModel = new SaveProjectListTableModel(false);
            SaveProjectListTableModel templateModel = new SaveProjectListTableModel(true);
            String userName = System.getProperty("user.name");
            ProjectInfo[] projectInfos = dictionaryRepository.getProjectInfoListByOwner(userName);
            for (int i = 0; i < projectInfos.length; i++) {
                if (!projectInfos[i].getIsShipped()) {
                    projectModel.add(projectInfos[i]);
                }
            }

            // Templates come from the full template list and are filtered by owner here; projects
            // are already fetched by owner.
            ProjectInfo templateInfos[] = dictionaryRepository.getTemplateInfoList();
            for (int i = 0; i < templateInfos.length; i++) {
                if (!templateInfos[i].getIsShipped() && templateInfos[i].getOwner().equalsIgnoreCase(userName)) {
                    templateModel.add(templateInfos[i]);
                }
            }

            SaveProjectDialog saveProjectAsDialog = new SaveProjectDialog(Utils.getFrame(mainTextMiningPanel), true,
                    projectModel,
                    templateModel, project.getProjectName(), project.getProjectAnnotation(), Translator
                    .translate("saveTemplateAsDialogTitle"), mainTextMiningPanel);
            saveProjectAsDialog.setLocation(Utils.getCenterLocation(saveProjectAsDialog, mainTextMiningPanel
                    .getToolkit()
                    .getScreenSize()));
            saveProjectAsDialog.setVisible(true);

            // A dialog value of 0 means the user confirmed; any other value falls through and
            // returns false.
            if (saveProjectAsDialog.getValue() == 0) {
                project.setProjectAnnotation(saveProjectAsDialog.getProjectAnnotation());
                // Save-as always stores the project as a template, even if it was opened as a
                // project.
                project.setIsTemplate(true);
                project.setOwner(System.getProperty("user.name"));
                project.setDateTime(new Timestamp(Calendar.getInstance().getTimeInMillis()));
                // This re-enters saveProject, so a chosen name that clashes again brings up the
                // duplicate-name dialog. The nested call's boolean result is not used: true is
                // returned once the dialog is confirmed. An SQLException from the nested save is
                // caught below and gives false.
                saveProject(project, saveProjectAsDialog.getProjectName(), updateTitle);
                return true;
            }
        } catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            return false;
        }

        // Reached only when the dialog was not confirmed.
        isUpdateTimeStamp = true;
        return false;
    }

    /**
     * The same flow as the three-argument saveProject, but it uses the project's current name and
     * has no fast path for an unchanged DB name. Here, recents are updated for templates too. A
     * project whose own name is already in the list is treated as a duplicate of itself, so it
     * always goes through the duplicate-name handling.
     */
    public boolean saveProject(Project project, boolean updateTitle) throws SQLException {
        Vector projects = null;
        ProjectInfo[] info = null;
        String projectName = project.getProjectName();

        if (project.getIsTemplate()) info = dictionaryRepository.getTemplateInfoListByOwner(System
                .getProperty("user.name"));
        else info = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));

        for (int i = 0; i < info.length; i++) {
            if (info[i].getProjectName().equalsIgnoreCase(projectName)) { // duplicate project name
                if (project.getStatus() == ProjectInfo.Status.IN_DB) {
                    return manageDuplicateDBProjectName(project, projectName);
                } else {
                    return manageDuplicateNewProjectName(project, projectName, updateTitle);
                }
            }
        }

        // no library then save anyway
        if (fDataModelManager == null) {
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
        } else if (fDataModelManager.getProject().getStatus() == ProjectInfo.Status.NOT_IN_DB
                && projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            if (!saveProjectAsActionPerformed(fDataModelManager.getProject(), updateTitle)) { return false; }
        } else {
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
        }

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(),
                    mainTextMiningPanel);
            if (updateTitle) mainTextMiningPanel.getMainFrame().setTitle(
                    project.getProjectName() + " - Text Mining Builder");
        }
        mainTextMiningPanel.repaint();
        return true;
    }

    /**
     * The non-interactive form of the DB-name handler. The overwrite flag replaces the dialog
     * choice. Without overwrite it falls back to save-as and always requests a title update.
     */
    public boolean manageDuplicateDBProjectName(Project project, String newName, boolean overwrite) {
        if (overwrite) {
            String oldName = project.getProjectName();
            try {
                project.setProjectName(newName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            } catch (SQLException e) {
                // The name is rolled back so that the in-memory project keeps the name it had
                // before the failed save.
                project.setProjectName(oldName);
                DBUtils.handleSQLException(e, Translator.translate("errorRenamingProjectXXXtoYYY")
                        .replace("XXX",
                                oldName).replace("YYY", newName));
                return false;
            }
        } else {
            return saveProjectAsActionPerformed(project, true);
        }
    }

    /**
     * Asks the user, through DuplicateProjectNameDialog, how to handle a clash for a project
     * already stored in the database. Closing or cancelling the dialog returns false and changes
     * nothing. Overwrite saves under the clashing name and rolls the name back on an SQLException.
     * Otherwise save-as is shown, always with a title update.
     */
    public boolean manageDuplicateDBProjectName(Project project, String newName) {
        DuplicateProjectNameDialog duplicateProjectNameDialog = null;
        duplicateProjectNameDialog = new DuplicateProjectNameDialog(Utils.getFrame(mainTextMiningPanel), true, newName);
        duplicateProjectNameDialog.setLocation(Utils.getCenterLocation(duplicateProjectNameDialog, mainTextMiningPanel
                .getToolkit().getScreenSize()));
        duplicateProjectNameDialog.setVisible(true);

        // Any dialog value other than 0 counts as cancel.
        if (duplicateProjectNameDialog.getValue() != 0) return false;
        if (duplicateProjectNameDialog.isOverwriteSelected()) {
            String oldName = project.getProjectName();
            try {
                project.setProjectName(newName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            } catch (SQLException e) {
                project.setProjectName(oldName);
                DBUtils.handleSQLException(e, Translator.translate("errorRenamingProjectXXXtoYYY")
                        .replace("XXX",
                                oldName).replace("YYY", newName));
                return false;
            }
        } else {
            return saveProjectAsActionPerformed(project, true);
        }
    }

    /**
     * The non-interactive form for a project not yet in the database. Unlike the DB-name variant,
     * it passes the caller's updateTitle to save-as and reports failure with the overwrite message
     * instead of the rename message.
     */
    public boolean manageDuplicateNewProjectName(Project project, String projectName, boolean overwrite,
                                                 boolean updateTitle) {
        if (overwrite) {
            String oldName = project.getProjectName();
            try {
                project.setProjectName(projectName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            } catch (SQLException e) {
                project.setProjectName(oldName);
                DBUtils.handleSQLException(e, Translator.translate("errorOverwritingProjectXXX").replace("XXX",
                        projectName));
                return false;
            }
        } else {
            return saveProjectAsActionPerformed(project, updateTitle);
        }
    }

    /**
     * The interactive form for a project not yet in the database. It differs from
     * manageDuplicateDBProjectName(Project, String) only in forwarding updateTitle to save-as and
     * in which error message it shows.
     */
    public boolean manageDuplicateNewProjectName(Project project, String projectName, boolean updateTitle) {
        DuplicateProjectNameDialog duplicateProjectNameDialog = null;
        duplicateProjectNameDialog = new DuplicateProjectNameDialog(Utils.getFrame(mainTextMiningPanel), true,
                projectName);
        duplicateProjectNameDialog.setLocation(Utils.getCenterLocation(duplicateProjectNameDialog, mainTextMiningPanel
                .getToolkit()
                .getScreenSize()));
        duplicateProjectNameDialog.setVisible(true);

        if (duplicateProjectNameDialog.getValue() != 0) return false;
        if (duplicateProjectNameDialog.isOverwriteSelected()) {
            String oldName = project.getProjectName();
            try {
                project.setProjectName(projectName);
                saveProjectToDataBase(project);
                project.setModified(false);
                return true;
            } catch (SQLException e) {
                project.setProjectName(oldName);
                DBUtils.handleSQLException(e, Translator.translate("errorOverwritingProjectXXX").replace("XXX",
                        projectName));
                return false;
            }
        } else {
            return saveProjectAsActionPerformed(project, updateTitle);
        }
    }

    /**
     * Reports whether closing should offer a save: true when the open project is modified or a
     * library other than the local one counts as dirty. With no open project it returns false.
     */
    public boolean saveChangesOnExit() {
        if (fDataModelManager != null) {
            Vector libraries = fDataModelManager.getProject().getLibraries();
            boolean dirtyLibExists = false;
            for (int i = 0; i < libraries.size(); i++) {
                ProjectLibrary lib = (ProjectLibrary) libraries.get(i);
                // The local library is skipped by name, ignoring case, so changes to it alone
                // never make this return true.
                if (lib.getLibraryName().equalsIgnoreCase("Local Library")) continue;

                // A library is examined if it is modified or its internal status is anything but
                // 1. Its status is looked up from the database only when the internal status is 0;
                // otherwise status stays 0. For example, a modified library with internal status 1
                // keeps status 0 and counts as dirty. A library with internal status 0 whose
                // lookup returns 3 does not count.
                if (lib.isModified() || lib.getInternalStatus() != 1) {
                    int status = 0;
                    if (lib.getInternalStatus() == 0) {
                        status = DBUtils.getLibraryStatus(lib, mainTextMiningPanel);
                    }
                    // One dirty library is enough, so the loop stops at the first.
                    if (status == 0 || status == 2 || status == 4) {
                        dirtyLibExists = true;
                        break;
                    }
                }
            }

            if (!fDataModelManager.getProject().isModified() && !dirtyLibExists) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the Save action for the open project and returns whether the window title should be
     * updated. A project must be open, since the manager is used without a null check. A project
     * with the default name goes to save-as, whether or not it is in the database. Any other
     * project is saved in place.
     */
    public boolean saveActionPerformed(ActionEvent e) {
        boolean updateTitle = false;
        try {
            // An unsaved project with the default name: the title is updated only if save-as was
            // confirmed.
            if (fDataModelManager.getProject().getStatus() == ProjectInfo.Status.NOT_IN_DB
                    && fDataModelManager.getProject().getProjectName().equalsIgnoreCase(
                    MainTextMiningPanel.getDefaultProjectName())) {
                if (saveProjectAsActionPerformed(fDataModelManager.getProject(), true)) {
                    updateTitle = true;
                }
            } else if (fDataModelManager.getProject().getProjectName().equalsIgnoreCase(
                    MainTextMiningPanel.getDefaultProjectName())) {
                // A stored project that still has the default name is also sent to save-as. The
                // dialog's result decides the title update.
                updateTitle = saveProjectAsActionPerformed(fDataModelManager.getProject(), true);
            } else {
                // Saved under its current name with no duplicate check, because the project
                // already owns that name.
                saveProjectToDataBase(getProject());
                getProject().setModified(false);
                updateTitle = true;
            }
        } catch (SQLException e2) {
            DBUtils.handleSQLException(e2, Translator.translate("cannotAccessDB"));
        }

        return updateTitle;
    }

    /**
     * Renames a project by name. If the old name is in the user's project list, the stored project
     * is loaded and renamed in the database; if the open project has the old name, it is renamed
     * as well. If the old name is not stored, only the open project is renamed, when its name
     * matches. Any SQLException gives false.
     */
    public boolean changeProjectName(String projectName, String oldProjectName) {
        try {
            ProjectInfo[] projectInfos = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
            for (int i = 0; i < projectInfos.length; i++) {
                // The first case-insensitive match decides the result. A failed rename, for
                // example because of a name clash, returns false without checking the rest of the
                // list.
                if (projectInfos[i].getProjectName().equalsIgnoreCase(oldProjectName)) {
                    if (renameProjectFromBuilderApi(mainTextMiningPanel.getDictionaryRepository().getProject(
                            oldProjectName,
                            projectInfos[i].getOwner(), false, this), projectName)) {
                        if (getProject().getProjectName().equalsIgnoreCase(oldProjectName)) {
                            getProject().setProjectName(projectName);
                        }
                        return true;
                    }
                    return false;
                }
            }

            // Reached when the old name is not stored, so only the in-memory name of the open
            // project changes.
            if (getProject().getProjectName().equalsIgnoreCase(oldProjectName)) {
                getProject().setProjectName(projectName);
                return true;
            }
        } catch (SQLException e) {
            return false;
        }
        return false;
    }

    /**
     * The non-interactive rename used by changeProjectName. A clash returns false with no dialog.
     * Otherwise the repository renames the stored record, which is identified by its DB name,
     * owner and template flag, and the in-memory project follows.
     */
    public boolean renameProjectFromBuilderApi(Project project, String newName) throws SQLException {
        // Checked only when assertions are enabled. The repository rename needs an existing DB
        // record.
        assert project.getStatus() == ProjectInfo.Status.IN_DB;

        // Renaming to the identical DB name counts as success with no database call. This
        // comparison is case-sensitive, while the clash check below ignores case.
        if (newName.equals(project.getDBName())) { return true; }

        ProjectInfo[] info = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        for (int i = 0; i < info.length; i++) {
            if (info[i].getProjectName().equalsIgnoreCase(newName)) { // duplicate project name
                return false;
            }
        }

        // The database is renamed first. If it throws, the in-memory name and modified flag are
        // left as they were.
        dictionaryRepository.renameProject(project.getDBName(), project.getOwner(), newName, project.getIsTemplate());
        project.setProjectName(newName);
        project.setModified(false);

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
        }
        return true;
    }

    /**
     * The interactive rename. On a clash, the user either overwrites, which saves the project
     * under the new name, or chooses another name in a save dialog, which makes this method call
     * itself with the new name. Without a clash, the stored record is renamed. In application mode
     * the recents list is updated, and with updateTitle the frame title, the panel project's name
     * and the detail panel's border title are updated too.
     */
    public boolean renameProject(Project project, String newName, boolean updateTitle) throws SQLException {
        assert project.getStatus() == ProjectInfo.Status.IN_DB;

        if (newName.equals(project.getDBName())) { return true; }

        ProjectInfo[] info = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        for (int i = 0; i < info.length; i++) {
            if (info[i].getProjectName().equalsIgnoreCase(newName)) { // duplicate project name
                DuplicateProjectNameDialog duplicateProjectNameDialog = null;
                duplicateProjectNameDialog = new DuplicateProjectNameDialog(Utils.getFrame(mainTextMiningPanel), true,
                        newName);
                duplicateProjectNameDialog.setLocation(Utils.getCenterLocation(duplicateProjectNameDialog,
                        mainTextMiningPanel
                                .getToolkit().getScreenSize()));
                duplicateProjectNameDialog.setVisible(true);

                // Cancelling the duplicate-name dialog ends the rename with false and no changes.
                if (duplicateProjectNameDialog.getValue() != 0) return false;
                if (duplicateProjectNameDialog.isOverwriteSelected()) {
                    String oldName = project.getProjectName();
                    try {
                        project.setProjectName(newName);
                        saveProjectToDataBase(project);
                        project.setModified(false);
                        return true;
                    } catch (SQLException e) {
                        project.setProjectName(oldName);
                        DBUtils.handleSQLException(e, Translator.translate("errorRenamingProjectXXXtoYYY").replace(
                                "XXX",
                                oldName).replace("YYY", newName));
                    }
                } else {
                    try {
                        // Here the list shows every project the owner has, shipped ones included.
                        // The save dialogs above filter those out.
                        SaveProjectListTableModel projectModel = new SaveProjectListTableModel(false);
                        for (int j = 0; j < info.length; j++) {
                            projectModel.add(info[j]);
                        }
                        SaveProjectDialog saveProjectAsDialog = new SaveProjectDialog(Utils
                                .getFrame(mainTextMiningPanel), true,
                                projectModel, project.getProjectName(), project.getProjectAnnotation(), Translator
                                .translate("saveProjectAsDialogTitle"));
                        saveProjectAsDialog.setLocation(Utils.getCenterLocation(saveProjectAsDialog, mainTextMiningPanel
                                .getToolkit()
                                .getScreenSize()));
                        saveProjectAsDialog.setVisible(true);

                        if (saveProjectAsDialog.getValue() != 0) return false;
                        project.setProjectAnnotation(saveProjectAsDialog.getProjectAnnotation());
                        // The recursion repeats the clash check with the newly chosen name and
                        // always asks for the title update.
                        return renameProject(project, saveProjectAsDialog.getProjectName(), true);
                    } catch (SQLException e) {
                        DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
                        return false;
                    }
                }
            }
        }

        // The record is looked up by its old DB name. The local name is changed only after the
        // repository call succeeds.
        dictionaryRepository.renameProject(project.getDBName(), project.getOwner(), newName, project.getIsTemplate());
        project.setProjectName(newName);
        project.setModified(false);

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
            if (updateTitle) {
                mainTextMiningPanel.getMainFrame().setTitle(project.getProjectName() + " - Text Mining Builder");
                mainTextMiningPanel.getProject().setProjectName(project.getProjectName());
                // The border title is assumed to be a TitledBorder whose first part, before "/",
                // is the project name.
                TitledBorder tb = (TitledBorder) mainTextMiningPanel.getDictDetailPanel().getBorder();
                // The first segment is replaced and the pieces are joined with "/" after each one.
                // For example, "Old/Lib" becomes "New/Lib/". Because split drops trailing empty
                // strings, "Old/Lib/" also becomes "New/Lib/".
                String title[] = tb.getTitle().split("/");
                title[0] = project.getProjectName();
                String newTitle = "";
                for (int j = 0; j < title.length; j++) {
                    newTitle += title[j] + "/";
                }
                tb.setTitle(newTitle);
            }
        }
        mainTextMiningPanel.repaint();

        return true;
    }

    /**
     * A flag-driven save with no duplicate dialog. The overwrite flag decides how a clash is
     * handled. Unlike the other saveProject overloads, it checks only the user's project list,
     * even for templates. It also uses the manager without a null check, so a project must be
     * open.
     */
    public boolean saveProject(Project project, String projectName, boolean overwrite, boolean updateTitle)
            throws SQLException {
        // An unchanged DB name here clears the modified flag recursively, on the libraries as well
        // as the project, unlike the three-argument overload.
        if (projectName.equals(project.getDBName())) {
            saveProjectToDataBase(project);
            project.setUnmodifiedRecursively();
            return true;
        }

        // Duplicates are matched ignoring case, and the first match decides which non-interactive
        // handler runs.
        ProjectInfo[] info = dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
        for (int i = 0; i < info.length; i++) {
            if (info[i].getProjectName().equalsIgnoreCase(projectName)) { // duplicate project name
                if (project.getStatus() == ProjectInfo.Status.IN_DB) {
                    return manageDuplicateDBProjectName(project, projectName, overwrite);
                } else {
                    return manageDuplicateNewProjectName(project, projectName, overwrite, updateTitle);
                }
            }
        }

        // The same default-name rule as in the other saves: an unsaved project named after the
        // default goes through save-as instead.
        if (fDataModelManager.getProject().getStatus() == ProjectInfo.Status.NOT_IN_DB
                && projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            if (!saveProjectAsActionPerformed(fDataModelManager.getProject(), updateTitle)) { return false; }
        } else {
            project.setProjectName(projectName);
            saveProjectToDataBase(project);
            project.setModified(false);
        }

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(project, mainTextMiningPanel.getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
            if (updateTitle) mainTextMiningPanel.getMainFrame().setTitle(
                    project.getProjectName() + " - Text Mining Builder");
        }
        mainTextMiningPanel.repaint();
        return true;
    }

    /**
     * Opens a stored project by the name and owner of the given object, always as a non-template.
     * It then fills the panel, marks the project unmodified, refreshes library status and adds the
     * project to recents. If the project is missing or a match-type error occurs, an error dialog
     * is shown and null is returned. At that point the previous project has already been disposed.
     */
    public Project openThisProject(Project inProject) {
        try {
            String projectName = inProject.getProjectName();
            String projectOwner = inProject.getOwner();

            try {
                // The panel's project is released before the old manager is disposed, and the
                // field is cleared before the new manager is built. A constructor exception
                // therefore leaves no manager at all.
                if (fDataModelManager != null) {
                    mainTextMiningPanel.disposeProject(true);
                    fDataModelManager.dispose();
                    fDataModelManager = null;
                }
                // Loads from the database through the panel's connection manager; the false
                // argument opens it as a project rather than a template.
                fDataModelManager = new DBDataModelManager(mainTextMiningPanel.getResourceBundle(), projectName,
                        projectOwner, false, mainTextMiningPanel.getConnectionManager(), mainTextMiningPanel);
            } catch (NoProjectFoundException e) {
                LogFactory.getLog(getClass()).debug("", e);
                String message = Translator.translate("projectXXXNotFoundInTheDatabase").replace(
                        "XXX",
                        projectName);
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), message, Translator
                        .translate("Error"),
                        JOptionPane.ERROR_MESSAGE);
                return null;
            } catch (MatchTypeALLException e) {
                LogFactory.getLog(getClass()).debug("", e);
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
                        .translate("matchTypeException"),
                        Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // Models are pushed before the project is marked unmodified, so that loading the
            // tables does not leave the project flagged as changed.
            setUpModels(true, true);
            fDataModelManager.getProject().setUnmodifiedRecursively();
        } catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        }
        mainTextMiningPanel.updateStatusAllLibraries();

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(fDataModelManager.getProject(), mainTextMiningPanel
                    .getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
        }

        return fDataModelManager.getProject();
    }

    /**
     * Open the given project and return the object
     */
    public Project openProject(String projectName, String userName, boolean fromTemplate) {
        // While loading, builder-change events from the panel are suppressed. In application mode
        // the load is handed to GenericProgressBar as the reflected openProjectWithThread method,
        // with its arguments and this object as the target; otherwise it is called directly. A
        // null manager afterwards means the load failed: events are re-enabled and null is
        // returned. On success, one change event is fired once setup is complete.
        mainTextMiningPanel.setFireBuilderChangeEvent(false);

        if (mainTextMiningPanel.isApplication()) {
            Method method = null;
            try {
                // The method name and parameter types must match openProjectWithThread exactly. If
                // they drift, the lookup throws and the open returns null.
                method = ProjectManager.class.getDeclaredMethod("openProjectWithThread", new Class[] {
                        String.class, String.class, boolean.class
                });
            } catch (NoSuchMethodException e) {
                LogFactory.getLog(getClass()).debug("", e);
                return null;
            }

            // Reflection passes arguments as objects, so the boolean is boxed here to match the
            // boolean parameter.
            Object[] args = new Object[] {
                    projectName, userName, new Boolean(fromTemplate)
            };
            GenericProgressBar progressbar = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator
                    .translate("GenericProgressBar.OpenProject"),
                    method, args, this, Translator
                    .translate("GenericProgressBar.PleaseWaitOpeningProject"));
            progressbar.stopThread();

        } else {
            openProjectWithThread(projectName, userName, fromTemplate);
        }
        if (fDataModelManager == null) {
            mainTextMiningPanel.setFireBuilderChangeEvent(true);
            return null;
        }

        setUpModels(true, true);
        fDataModelManager.getProject().setUnmodifiedRecursively();

        mainTextMiningPanel.updateStatusAllLibraries();

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(fDataModelManager.getProject(), mainTextMiningPanel
                    .getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
        }

        mainTextMiningPanel.setFireBuilderChangeEvent(true);
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(9,
                null, this, "new project"));
        return fDataModelManager.getProject();
    }

    public void setUnmodifiedRecursively() {
        fDataModelManager.getProject().setUnmodifiedRecursively();
    }

    /**
     * Open the given template and return the project object
     */
    public Project openDefaultTemplate(String projectName, String userName) {
        // Loads the named project as a template without a progress bar. When the manager is an
        // InMemoryDataModelManager, its local library and data models are built before setup. A
        // failure while building the models is only logged, and setup goes on with whatever models
        // exist. If the load itself failed, the manager is null and the dereference below throws.
        openProjectWithThread(projectName, userName, true);
        if (fDataModelManager instanceof InMemoryDataModelManager) ((InMemoryDataModelManager) fDataModelManager)
                .createLocalLibrary(fDataModelManager.getProject().getLibraries(), fDataModelManager.getProject());
        try {
            if (fDataModelManager instanceof InMemoryDataModelManager) ((InMemoryDataModelManager) fDataModelManager)
                    .createDataModels(fDataModelManager.getProject(), null, mainTextMiningPanel);
        } catch (Exception e) {
            LogFactory.getLog(getClass()).debug("", e);
        }

        setUpModels(true, true);
        fDataModelManager.getProject().setUnmodifiedRecursively();

        return fDataModelManager.getProject();
    }

    /**
     * Disposes the current data model manager, leaving no project open
     */
    public void openDummyProject() {
        // Builder-change events are switched off and stay off after this returns. The panel's
        // project is not released here, unlike the open paths.
        mainTextMiningPanel.setFireBuilderChangeEvent(false);

        if (fDataModelManager != null) {
            fDataModelManager.dispose();
            fDataModelManager = null;
        }
    }

    /**
     * Lets the user pick a project or template and opens it
     */
    public boolean openActionPerformed(ActionEvent e, boolean useOpinions) {
        // Asks first when the open project has unsaved changes and the panel's warning setting is
        // on. Closing the prompt (value null) or choosing anything other than OK stops the open
        // and re-enables events.
        mainTextMiningPanel.setFireBuilderChangeEvent(false);
        if (fDataModelManager != null && fDataModelManager.getProject().isModified()) {
            if (mainTextMiningPanel.isShowSwitchResourcesWarning()) {
                JOptionPane dialogPane = new JOptionPane();
                JCheckBox doNotShowMessageAgain = new JCheckBox(Translator
                        .translate("Templates.DoNotShowMessageAgain"));
                dialogPane.setMessage(new Object[] {
                        Translator.translate("Templates.SaveAsWarning"), doNotShowMessageAgain
                });
                dialogPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
                dialogPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
                JDialog dialog = dialogPane.createDialog(Utils.getFrame(mainTextMiningPanel), Translator
                        .translate("Templates.Warning"));
                dialog.setVisible(true);
                Object value = dialogPane.getValue();

                // getValue returns null when the dialog is closed without a choice. Otherwise it
                // is an Integer option code, compared here to OK.
                if (value == null || (Integer) value != JOptionPane.OK_OPTION) {
                    mainTextMiningPanel.setFireBuilderChangeEvent(true);
                    return false;
                }
            }
        }

        isUpdateTimeStamp = true;

        Frame frame = Utils.getFrame(mainTextMiningPanel);
        ProjectTemplateListTableModel tableModel = new ProjectTemplateListTableModel(mainTextMiningPanel
                .getResourceBundle(), true, mainTextMiningPanel);
        try {
            ProjectInfo[] info = null;
            String userName = System.getProperty("user.name");
            // With useOpinions the dialog lists templates; otherwise it lists the user's projects.
            // In both cases only non-shipped entries owned by the current user, ignoring case, are
            // kept.
            if (useOpinions) {
                info = dictionaryRepository.getTemplateInfoList();
            } else {
                info = dictionaryRepository.getProjectInfoListByOwner(userName);
            }

            for (int i = 0; i < info.length; i++) {
                if (!info[i].getIsShipped() && info[i].getOwner().equalsIgnoreCase(userName)) {
                    tableModel.add(info[i]);
                }
            }
            OpenProjectDialog openProjectDialog = new OpenProjectDialog(frame, true, tableModel, mainTextMiningPanel);
            openProjectDialog.setLocation(Utils.getCenterLocation(openProjectDialog, mainTextMiningPanel.getToolkit()
                    .getScreenSize()));
            openProjectDialog.setVisible(true);

            // Cancelling the chooser re-enables events and returns false without touching the open
            // project.
            if (openProjectDialog.getValue() != 0) {
                mainTextMiningPanel.setFireBuilderChangeEvent(true);
                return false;
            }

            ProjectInfo projectInfo = openProjectDialog.getSelectedProjectInfo();

            if (projectInfo != null) {

                // When ApplicationConfig reports isSTAfS, loading is refused with an error dialog,
                // and false is returned before events are re-enabled.
                if (ApplicationConfig.getInstance().isSTAfS()) {
                    JOptionPane
                            .showMessageDialog(null,
                                    Translator.translate("SwitchTemplates.LoadTemplateLicenseError"),
                                    Translator.translate("SwitchTemplates.LoadTempateError_TITLE"),
                                    JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                // Change language
                if (projectInfo.getExportLanguage().equalsIgnoreCase("Japanese")) {
                    mainTextMiningPanel.switchLanguages("jp");
                } else {
                    mainTextMiningPanel.switchLanguages("en");
                }

                isUpdateTimeStamp = false;
                if (mainTextMiningPanel.isApplication()) {
                    Method method = null;
                    try {
                        method = ProjectManager.class.getDeclaredMethod("openProjectWithThread", new Class[] {
                                String.class, String.class, boolean.class
                        });
                    } catch (NoSuchMethodException e1) {
                        LogFactory.getLog(getClass()).debug("", e1);
                        mainTextMiningPanel.setFireBuilderChangeEvent(true);
                        return false;
                    }

                    // In application mode the template flag comes from the selected entry. In the
                    // direct path below it comes from useOpinions instead.
                    Object[] args = new Object[] {
                            projectInfo.getProjectName(), projectInfo.getOwner(), projectInfo.getIsTemplate()
                    };

                    GenericProgressBar progressbar = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel),
                            Translator.translate("GenericProgressBar.OpenProject"), method, args, this, Translator
                            .translate("GenericProgressBar.PleaseWaitOpeningProject"));

                    progressbar.stopThread();

                } else {
                    String templateName = projectInfo.getProjectName();
                    mainTextMiningPanel.setSelectedTemplate(templateName);
                    openProjectWithThread(templateName, projectInfo.getOwner(), useOpinions);
                }
                setUpModels(true, true);
            }
            // Also reached when the dialog confirmed with no selection. In that case the currently
            // open project is only marked unmodified.
            fDataModelManager.getProject().setUnmodifiedRecursively();
        } catch (SQLException ex) {
            DBUtils.handleSQLException(ex, Translator.translate("cannotAccessDB"));
        }
        mainTextMiningPanel.updateStatusAllLibraries();

        // update recents projects menu in File menu
        if (mainTextMiningPanel.isApplication()) {
            URLHistoryHelper.addToRecentProjects(fDataModelManager.getProject(), mainTextMiningPanel
                    .getRecentDictionarayProjects(),
                    MainTextMiningPanel.getProjectmaxsize(), mainTextMiningPanel);
        }
        // The timestamp flag, cleared while loading, is restored here before the change event
        // fires.
        isUpdateTimeStamp = true;
        mainTextMiningPanel.setFireBuilderChangeEvent(true);
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(9,
                null, this, "new project"));
        return true;
    }

    /**
     * Opens the fixed template "Basic Resources (English)" as the current user and fills the
     * panel. Builder-change events are turned off first and are not turned back on here.
     */
    public void openEmptyProject() {
        mainTextMiningPanel.setFireBuilderChangeEvent(false);
        openProjectWithThread("Basic Resources (English)", System.getProperty("user.name"), true);
        setUpModels(true, true);
    }

    /**
     * Replaces the current manager with a DBDataModelManager loaded from the database, then loads
     * the project's linguistic files. openProject and openActionPerformed look this method up by
     * reflection under this exact name and (String, String, boolean) signature. On any failure,
     * fDataModelManager stays null, which is how openProject detects a failed load. A database
     * error in application mode also disposes the main frame.
     */
    public void openProjectWithThread(String projectName, String userName, boolean isTemplate) {
        try {

            if (fDataModelManager != null) {
                mainTextMiningPanel.disposeProject(true);
                fDataModelManager.dispose();
                fDataModelManager = null;
            }
            fDataModelManager = new DBDataModelManager(mainTextMiningPanel.getResourceBundle(), projectName, userName,
                    isTemplate, mainTextMiningPanel.getConnectionManager(),
                    mainTextMiningPanel);
            // Local-library creation runs only if the new manager is also an
            // InMemoryDataModelManager.
            if (fDataModelManager instanceof InMemoryDataModelManager) {
                ((InMemoryDataModelManager) fDataModelManager).createLocalLibrary(
                        fDataModelManager.getProject().getLibraries(), fDataModelManager.getProject());
            }
            EditFileUtils.getLingFilesForProject(fDataModelManager.getProject(), mainTextMiningPanel
                    .getConnectionManager());
        } catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            if (mainTextMiningPanel.isApplication()) mainTextMiningPanel.getMainFrame().dispose();
        } catch (NoProjectFoundException e) {
            LogFactory.getLog(getClass()).debug("", e);
            String message = Translator.translate("projectXXXNotFoundInTheDatabase").replace("XXX", projectName);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), message, Translator
                    .translate("Error"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (MatchTypeALLException e) {
            LogFactory.getLog(getClass()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
                    .translate("matchTypeException"),
                    Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Rebuilds the in-memory models for one library. The manager must be an
     * InMemoryDataModelManager, since the cast is unchecked. An SQLException during the rebuild is
     * swallowed. The tables are then appended to rather than cleared, and reset decides only
     * whether the library menu is rebuilt.
     */
    public void updateProject(boolean reset, ProjectLibrary library) {
        try {
            ((InMemoryDataModelManager) fDataModelManager).createDataModels(fDataModelManager.getProject(), library,
                    mainTextMiningPanel);
        } catch (MatchTypeALLException e) {
            LogFactory.getLog(getClass()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
                    .translate("matchTypeException"),
                    Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (SQLException e) {}
        setUpModels(false, reset);
    }

    /**
     * Replaces the open project with the given one, clearing the tables and rebuilding the library
     * menu.
     */
    public void setProject(Project project) {
        updateProject(true, project);
    }

    /**
     * Throws away the current manager and builds a fresh InMemoryDataModelManager from the given
     * project: the local library first, then the data models. Errors in that build are reported
     * (match type) or ignored (SQL), and setup runs anyway. reset controls both clearing the
     * tables and rebuilding the library menu.
     */
    public void updateProject(boolean reset, Project project) {

        if (fDataModelManager != null) {
            mainTextMiningPanel.disposeProject(true);
            fDataModelManager.dispose();
            fDataModelManager = null;
        }

        fDataModelManager = new InMemoryDataModelManager(mainTextMiningPanel.getResourceBundle());
        try {
            ((InMemoryDataModelManager) fDataModelManager).createLocalLibrary(project.getLibraries(), project);
            ((InMemoryDataModelManager) fDataModelManager).createDataModels(project, null, mainTextMiningPanel);
        } catch (MatchTypeALLException e) {
            LogFactory.getLog(getClass()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
                    .translate("matchTypeException"),
                    Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (SQLException e) {}
        setUpModels(reset, reset);
    }

    public void updateProject(boolean reset) {
        // a new project's models are not held in memory yet: they are built from its project
        if (!(fDataModelManager instanceof InMemoryDataModelManager)) {
            // The project is fetched before the call, so it stays reachable after the callee
            // disposes this manager.
            updateProject(reset, fDataModelManager.getProject());
            return;
        }
        // For an in-memory manager, the local library and models are rebuilt in place from its own
        // project, and the panel tables are appended to, not cleared.
        try {
            ((InMemoryDataModelManager) fDataModelManager).createLocalLibrary(
                    fDataModelManager.getProject().getLibraries(), fDataModelManager.getProject());
            ((InMemoryDataModelManager) fDataModelManager).createDataModels(fDataModelManager.getProject(), null,
                    mainTextMiningPanel);
        } catch (MatchTypeALLException e) {
            LogFactory.getLog(getClass()).debug("", e);
            JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator
                    .translate("matchTypeException"),
                    Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
        } catch (SQLException e) {}
        setUpModels(false, reset);
    }

    /**
     * Opens the manage-projects dialog, listing the current user's non-shipped templates, with
     * owners compared ignoring case. info is reassigned to the template list before the loop, so
     * only templates reach the table.
     */
    public void manageProjectsActionPerformed() {
        Frame frame = Utils.getFrame(mainTextMiningPanel);
        ProjectTemplateListTableModel tableModel = new ProjectTemplateListTableModel(mainTextMiningPanel
                .getResourceBundle(), true, mainTextMiningPanel);

        try {
            ProjectInfo[] info = null;
            info = mainTextMiningPanel.getDictionaryRepository().getProjectInfoListByOwner(
                    System.getProperty("user.name"));
            info = mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
            String userName = System.getProperty("user.name");
            for (int i = 0; i < info.length; i++) {
                if (!info[i].getIsShipped() && info[i].getOwner().equalsIgnoreCase(userName)) {
                    tableModel.add(info[i]);
                }
            }

            ManageProjectsDialog manageProjectsDialog = new ManageProjectsDialog(frame, true, null, tableModel,
                    mainTextMiningPanel);
            manageProjectsDialog.setLocation(Utils.getCenterLocation(manageProjectsDialog, mainTextMiningPanel
                    .getToolkit()
                    .getScreenSize()));
            manageProjectsDialog.setVisible(true);
        } catch (SQLException e) {
            DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
        }
    }

    /**
     * Drops recent-project entries that no longer match a stored project of the current user, then
     * hands the list to the panel and the File menu. Each entry is "name;owner". The name is
     * compared ignoring case and the owner exactly, so "Demo;alice" survives only if alice owns a
     * project named, say, "demo".
     */
    public void updateRecentProjectMenu() {
        List recentProjects = null;
        try {
            ProjectInfo[] info = mainTextMiningPanel.getDictionaryRepository().getProjectInfoListByOwner(
                    System.getProperty("user.name"));
            recentProjects = mainTextMiningPanel.getRecentDictionarayProjects();
            for (int i = 0; i < recentProjects.size(); i++) {
                String project = (String) recentProjects.get(i);
                // An entry without a ";" separator makes the second nextToken throw
                // NoSuchElementException. The whole recent list is then replaced by an empty one
                // below.
                StringTokenizer st = new StringTokenizer(project, ";");
                String name = st.nextToken();
                String owner = st.nextToken();
                boolean match = false;
                for (int j = 0; j < info.length; j++) {
                    if (info[j].getProjectName().equalsIgnoreCase(name) && info[j].getOwner().equals(owner)) {
                        match = true;
                        break;
                    }
                }

                if (!match) {
                    // The index steps back after a removal, so the entry that moved into this slot
                    // is still checked.
                    recentProjects.remove(i);
                    i--;
                }
            }
        } catch (SQLException ex) {
            DBUtils.handleSQLException(ex, Translator.translate("cannotConnectToDB"));
        } catch (NoSuchElementException e) {
            recentProjects = new Vector();
        }
        mainTextMiningPanel.setRecentDictionarayProjects(recentProjects);
        mainTextMiningPanel.getMainMenuBar().updateRecentProjectMenu(recentProjects);
    }

    /**
     * @return the isUpdateTimeStamp
     */
    public boolean isUpdateTimeStamp() {
        return isUpdateTimeStamp;
    }

    /**
     * @param isUpdateTimeStamp
     *            the isUpdateTimeStamp to set
     */
    public void setIsUpdateTimeStamp(boolean isUpdateTimeStamp) {
        this.isUpdateTimeStamp = isUpdateTimeStamp;
    }

    /**
     * Appends the same library object to each project and saves each one through the repository.
     * Because setProject runs for every project, the library points at the last project in the
     * vector afterwards. The first SQLException stops the loop, leaving earlier projects saved and
     * later ones untouched.
     */
    public static void insertLibraryIntoProjects(Vector projects, ProjectLibrary lib,
                                                 MainTextMiningPanel mainTextMiningPanel) {
        try {
            DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
            for (int i = 0; i < projects.size(); i++) {
                Project p = (Project) projects.get(i);
                lib.setProject(p);
                p.getLibraries().add(lib);
                repository.saveProject(p);
            }
        } catch (SQLException ex) {
            DBUtils.handleSQLException(ex, Translator.translate("cannotConnectToDB"));
        }
    }

    /**
     * Loads each of the user's projects or templates and removes the first library whose name
     * matches lib's name, ignoring case. Each changed project is saved and collected. The returned
     * vector holds only the projects that were changed; after an SQLException it holds those
     * finished before the error.
     */
    public static Vector removeLibrariesFromProject(ProjectLibrary lib, String username,
                                                    MainTextMiningPanel mainTextMiningPanel) {
        Vector projects = new Vector();
        try {
            DictionaryRepository repository = mainTextMiningPanel.getDictionaryRepository();
            ProjectInfo[] pInfo = repository.getProjectInfoListByOwner(username);
            for (int i = 0; i < pInfo.length; i++) {
                Project p = repository.getProject(pInfo[i].getProjectName(), username, pInfo[i].getIsTemplate(), Editor
                        .getProjectManager(mainTextMiningPanel));
                Vector libs = p.getLibraries();
                for (int j = 0; j < libs.size(); j++) {
                    if (((ProjectLibrary) libs.get(j)).getLibraryName().equalsIgnoreCase(lib.getLibraryName())) {
                        // Only the first matching library is removed per project, because the
                        // inner loop breaks right after.
                        p.getLibraries().remove(j);
                        repository.saveProject(p);
                        projects.add(p);
                        break;
                    }
                }
            }
        } catch (SQLException ex) {
            DBUtils.handleSQLException(ex, Translator.translate("cannotConnectToDB"));
        }
        return projects;
    }

    /**
     * In application mode the repository's saveProject(Project) is handed to GenericProgressBar as
     * a reflected method with the repository as its target. Otherwise it is called directly on
     * this thread. If the reflective lookup fails, the error is logged and the method returns
     * without saving or throwing.
     */
    private void saveProjectToDataBase(Project project) throws SQLException {
        if (mainTextMiningPanel.isApplication()) {
            Method method = null;
            try {
                method = DictionaryRepository.class.getDeclaredMethod("saveProject", new Class[] {
                    Project.class
                });
            } catch (NoSuchMethodException e) {
                LogFactory.getLog(getClass()).debug("", e);
                return;
            }

            Object[] args = new Object[] {
                project
            };
            GenericProgressBar progressbar = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator
                    .translate("GenericProgressBar.SaveProject"),
                    method, args, dictionaryRepository, Translator
                    .translate("GenericProgressBar.PleaseWaitSavingProject"));
            progressbar.stopThread();
        } else {
            dictionaryRepository.saveProject(project);
        }
    }

    /**
     * Mirrors saveProjectToDataBase but goes through the repository's
     * saveProjectTemplate(Project). It has the same reflective lookup and the same silent return
     * when that method cannot be found.
     */
    private void saveTemplateToDataBase(Project project) throws SQLException {
        if (mainTextMiningPanel.isApplication()) {
            Method method = null;
            try {
                method = DictionaryRepository.class.getDeclaredMethod("saveProjectTemplate", new Class[] {
                    Project.class
                });
            } catch (NoSuchMethodException e) {
                LogFactory.getLog(getClass()).debug("", e);
                return;
            }

            Object[] args = new Object[] {
                project
            };
            GenericProgressBar progressbar = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator
                    .translate("GenericProgressBar.SaveProject"),
                    method, args, dictionaryRepository, Translator
                    .translate("GenericProgressBar.PleaseWaitSavingProject"));
            progressbar.stopThread();
        } else {
            dictionaryRepository.saveProjectTemplate(project);
        }
    }

}
