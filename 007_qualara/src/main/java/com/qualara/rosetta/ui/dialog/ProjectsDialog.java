/*
 * Shared base for the project dialogs: an OK/Cancel option dialog that loads the current
 * operating-system user's project list when it is built. ProjectsTable shows that list through a
 * sorting wrapper and formats the date column. Subclasses get the data back through
 * updateProjectInfo and the model back through getProjectsTableModel.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.persist.ProjectInfo;
import com.qualara.rosetta.component.persist.ProjectManager;
import com.qualara.rosetta.ui.component.renderers.TimeStampRenderer;
import com.qualara.rosetta.ui.model.ProjectsTableModel;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.Frame;
import java.sql.SQLException;

import javax.swing.JTable;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectsDialog extends OptionDialog
{
    protected ProjectManager projectManager = null;
    ProjectInfo[] projectInfos;
    protected int applicationID;

    public ProjectsDialog(int applicationID, Frame frame)
    {
        // The title is left empty here; subclasses set their own title after this call.
        super(frame, "", true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);

        this.applicationID = applicationID;
        // The manager is bound to this applicationID and reused by every later reload.
        projectManager = new ProjectManager(applicationID);
        projectInfos = getProjectInfo(projectManager);
    }

    protected ProjectInfo[] updateProjectInfo()
    {
        return getProjectInfo(projectManager);
    }

    /**
     * The lookup uses the "user.name" system property. If the connection fails or an SQLException
     * is thrown, the failure is logged or handed to SQLExceptionHandler, and the method returns
     * null instead of an array.
     */
    protected ProjectInfo[] getProjectInfo(ProjectManager projectManager)
    {
        ProjectInfo[] projectInfos = null;

        try
        {
            projectInfos = projectManager.getProjects(System.getProperty("user.name"));
        }
        catch (ConnectionManagerError connectionManagerError)
        {
            LogManager.getLogger(getClass().getName()).debug("", connectionManagerError);
        }
        catch (SQLException e)
        {
            SQLExceptionHandler.Error(e, true);
        }

        return projectInfos;
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ProjectsTable extends JTable
    {
        /**
         * createProjectModel already installs the sorter; setting the returned model again here
         * installs the same object.
         */
        public ProjectsTable(ProjectInfo[] projectInfos, boolean displayOwnerColumn)
        {
            // Create the model and render the view.
            setModel(createProjectModel(projectInfos, displayOwnerColumn));
            initColRenderers();
        }

        protected TableSorter createProjectModel(ProjectInfo[] projectInfos, boolean displayOwnerColumn)
        {
            ProjectsTableModel projectsTableModel = new ProjectsTableModel(projectInfos, displayOwnerColumn);
            // The raw model is wrapped in a TableSorter and linked to this table's header.
            TableSorter sortModel = new TableSorter(projectsTableModel, 0, 1);
            sortModel.setTableHeader(getTableHeader());
            setModel(sortModel);
            // With reordering turned off, view column numbers match model order, and callers that
            // read cells by column number depend on this.
            getTableHeader().setReorderingAllowed(false);

            return sortModel;
        }

        /**
         * Allows for adding custom cell renderers.
         */
        protected void initColRenderers()
        {
            // Used to format the projectDate.
            ProjectsTableModel projectsTableModel = getProjectsTableModel();
            // A negative index means the model has no date column, for example in a layout without
            // it, and then no renderer is installed.
            int dateIndex = projectsTableModel.getColumnIndexForType(ProjectsTableModel.PROJECT_DATE);
            if (dateIndex >= 0)
            {
                // The renderer is registered by column class, so every column of that class uses
                // TimeStampRenderer, not only the date column.
                setDefaultRenderer(getColumnClass(dateIndex), new TimeStampRenderer());
            }
        }

        protected ProjectsTableModel getProjectsTableModel()
        {
            // Assumes the model is the TableSorter installed by createProjectModel; any other
            // model causes a ClassCastException here.
            TableSorter sortModel = (TableSorter) getModel();
            return (ProjectsTableModel) sortModel.getModel();
        }
    }
}
