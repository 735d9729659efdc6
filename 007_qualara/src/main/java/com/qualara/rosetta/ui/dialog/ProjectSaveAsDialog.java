/*
 * Builds the modal "save as" dialog, which asks for a project name and an annotation and lists the
 * user's saved projects in a sortable table. The fields start out holding the current project's
 * name and annotation. Picking a row copies that row's name and annotation into the fields. Edits
 * to the name field, and changes to the table selection, turn the option button at index 0 on or
 * off. A delete button removes the selected project, except the session's current one, and reloads
 * the list. doOK stores the trimmed name and the raw annotation for getName and getAnnotation.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.persist.PersistException;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.component.FocusableLabel;
import com.qualara.rosetta.ui.model.ProjectsTableModel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;
import com.qualara.rosetta.ui.util.SpringUtilities;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.SQLException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectSaveAsDialog extends ProjectsDialog
{
    /**
     * Built lazily by getJContentPane and reused on later calls.
     */
    private JPanel jContentPane = null;
    private ProjectsTable table = null;
    private Project project = null;
    /**
     * Both stay null until doOK runs; name holds the trimmed field text and annotation the text as
     * typed.
     */
    private String name;
    private String annotation;
    JPanel saveAsPane = null;
    /**
     * Created in getSaveAsPane; the document and key listeners, the table selection listener and
     * doOK all read it.
     */
    JTextField saveAsText = null;

    public ProjectSaveAsDialog(int applicationID, Frame frame, Project project)
    {
        super(applicationID, frame);
        setTitle(UILocale.getLabel("Project.SaveAs.Title"));
        this.project = project;
        initialize();
    }

    private void initialize()
    {
        // The content pane must be built before setSize so that the whole layout exists when the
        // dialog is sized.
        setPanel(getJContentPane());
        setSize(500, 300);
    }

    private JPanel getJContentPane()
    {
        if (jContentPane == null)
        {
            jContentPane = new JPanel(new BorderLayout());
            jContentPane.add(getNorthPane(), BorderLayout.NORTH);
            // The north pane has to be added first, because getTablePane reads saveAsText, which
            // only exists once getSaveAsPane has run.
            jContentPane.add(getTablePane(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    private final Border border = BorderFactory.createEmptyBorder(5, 5, 5, 5);
    JPanel northPane = null;

    private JPanel getNorthPane()
    {
        if (null == northPane)
        {
            northPane = new JPanel(new BorderLayout());
            northPane.add(getSaveAsPane(), BorderLayout.NORTH);
            northPane.add(getAnnotationPane(), BorderLayout.SOUTH);
        }
        return northPane;
    }

    /**
     * Builds a one-row form: a trailing-aligned label followed by the name field.
     */
    private JPanel getSaveAsPane()
    {
        if (null == saveAsPane)
        {
            // Create a form with the specified labels.
            saveAsPane = new JPanel(new SpringLayout());
            String[] labels = { UILocale.getLabel("Project.SaveAs.Label") };
            int numPairs = labels.length;
            for (int i = 0; i < numPairs; i++)
            {
                JLabel label = new FocusableLabel(labels[i], JLabel.TRAILING);
                saveAsPane.add(label);
                saveAsText = new JTextField();

                Document doc = saveAsText.getDocument();
                // Registered before the initial setText below, so the button state is also worked
                // out for the starting name.
                doc.addDocumentListener(new DocumentListener()
                {
                    // The button is enabled only when the trimmed text is non-empty and differs
                    // from the localized default project name; for example "  " trims to "" and
                    // disables it, and "Report" enables it.
                    private void setButtonState()
                    {
                        int pos = getButtonPosition(0);
                        AbstractButton button = getOptionButton(pos);
                        String text = saveAsText.getText().trim();
                        boolean defName = UILocale.getLabel("Project.DefaultName").equals(text);
                        boolean validLen = text.length() > 0;
                        button.setEnabled(!defName && validLen);
                    }

                    public void insertUpdate(DocumentEvent e)
                    {
                        setButtonState();
                    }

                    public void removeUpdate(DocumentEvent e)
                    {
                        setButtonState();
                    }

                    public void changedUpdate(DocumentEvent e)
                    {
                        setButtonState();
                    }
                });

                // Setting the text fires document events, which run setButtonState for the
                // project's current name.
                saveAsText.setText(project.getName());
                saveAsText.addKeyListener(new KeyAdapter()
                {
                    public void keyTyped(KeyEvent evt)
                    {
                        // Once the text has reached 63 characters, it is cut back to its first 63
                        // characters and the user hears a beep.
                        if (saveAsText.getText().length() >= 63)
                        {
                            saveAsText.setText(saveAsText.getText().substring(0, 63));
                            Toolkit.getDefaultToolkit().beep();
                        }
                    }

                    // Only the default-name check is made here; the empty-text check is left to
                    // the document listener.
                    public void keyReleased(KeyEvent e)
                    {
                        int pos = getButtonPosition(0);
                        AbstractButton button = getOptionButton(pos);

                        boolean defName = UILocale.getLabel("Project.DefaultName").equals(saveAsText.getText().trim());
                        button.setEnabled(!defName);
                    }
                });
                label.setLabelFor(saveAsText);
                saveAsPane.add(saveAsText);
            }

            // Lay out the panel.
            SpringUtilities.makeCompactGrid(saveAsPane, 1, 2, // rows, cols
                    6, 6, // initX, initY
                    6, 6); // xPad, yPad
        }

        return saveAsPane;
    }

    JPanel annotationPane = null;
    JTextField annotationText = null;

    private JPanel getAnnotationPane()
    {
        if (null == annotationPane)
        {
            // Create a form with the specified labels.
            annotationPane = new JPanel(new SpringLayout());
            String[] labels = { UILocale.getLabel("Project.Annotation.Label") };
            int numPairs = labels.length;
            for (int i = 0; i < numPairs; i++)
            {
                JLabel label = new FocusableLabel(labels[i], JLabel.TRAILING);
                annotationPane.add(label);
                annotationText = new JTextField(10);
                // The project must be a UIProject, or this cast throws ClassCastException.
                annotationText.setText(((UIProject) project).getAnnotation());
                label.setLabelFor(annotationText);
                annotationPane.add(annotationText);
            }

            // Lay out the panel.
            SpringUtilities.makeCompactGrid(annotationPane, 1, 2, // rows, cols
                    6, 6, // initX, initY
                    6, 6); // xPad, yPad
        }

        return annotationPane;
    }

    private JScrollPane tablePane = null;
    JButton deleteButton;

    private JScrollPane getTablePane()
    {
        if (null == tablePane)
        {
            // The owner column is shown, and only one row can be selected at a time, so the
            // listener below always handles a single row.
            table = new ProjectsTable(projectInfos, true);
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            int pos = getButtonPosition(0);
            AbstractButton button = getOptionButton(pos);

            // Sets the starting button state from the name field before any row is selected.
            boolean defName = UILocale.getLabel("Project.DefaultName").equals(saveAsText.getText().trim());
            button.setEnabled(!defName);

            // Ask to be notified of selection changes.
            ListSelectionModel rowSM = table.getSelectionModel();
            rowSM.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    // Ignore extra messages.
                    if (e.getValueIsAdjusting())
                    {
                        return;
                    }

                    int pos = getButtonPosition(0);
                    AbstractButton button = getOptionButton(pos);

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty())
                    {
                        // With no row selected, the option button is turned off even if the name
                        // field holds valid text.
                        button.setEnabled(false);
                    }
                    else
                    {
                        int selectedRow = lsm.getMinSelectionIndex();
                        // Column 0 of the view holds the project name and column 3 the annotation;
                        // this depends on column reordering being turned off in ProjectsTable.
                        saveAsText.setText((String) table.getValueAt(selectedRow, 0));
                        annotationText.setText((String) table.getValueAt(selectedRow, 3));

                        // Disallow deleting of current project.
                        String projectName = (String) table.getValueAt(selectedRow, 0);
                        // deleteButton must already have been made by createButtonControlsLeft
                        // before any row is selected, or the call below fails.
                        String sessionProjectName = BasicApplication.getSession(applicationID).getProjectAdministrator().getProject().getName();
                        boolean enableDelete = !projectName.equals(sessionProjectName);
                        deleteButton.setEnabled(enableDelete);

                        // Selecting an existing row always enables the button, even when that
                        // row's name equals the default name.
                        button.setEnabled(true);
                    }
                }
            });

            tablePane = new JScrollPane(table);
            tablePane.setBorder(border);
        }

        return tablePane;
    }

    /**
     * Returns null until doOK has run.
     */
    public String getName()
    {
        return name;
    }

    public String getAnnotation()
    {
        return annotation;
    }

    /**
     * The name is trimmed before the length check, so a name made only of spaces is refused. The
     * annotation is passed on exactly as typed.
     */
    public synchronized void doOK()
    {
        name = saveAsText.getText().trim();
        annotation = annotationText.getText();

        if (name.length() > 0)
        {
            super.doOK();
        }
        else
        {
            // On refusal the dialog stays open, and the name text is selected and focused so the
            // user can retype it.
            displayMessage(UILocale.getLabel("Project.SaveAs.provideValidName"));
            saveAsText.selectAll();
            saveAsText.requestFocusInWindow();
        }
    }

    private void displayMessage(String sMessage)
    {
        JOptionPane.showMessageDialog(this, sMessage, UILocale.getLabel("Project.SaveAs.Title"), JOptionPane.ERROR_MESSAGE);
    }

    protected void createButtonControlsLeft(JPanel buttonArea)
    {
        // The null check stops a second button from being added if this method is called again.
        if (null == deleteButton)
        {
            deleteButton = ControlUtil.createButton("Project.Delete", true, true, true);
            deleteButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = table.getSelectedRow();
                    // getSelectedRow returns -1 when nothing is selected, and the action then does
                    // nothing.
                    if (-1 == selectedRow){
                        return;
                    }
                    
                    try
                    {
                        // The row index is a view index; TableUtil is given the table itself
                        // together with that index.
                        TableUtil.deleteProject(BasicApplication.getSession(applicationID), table, selectedRow);

                        // Refresh the project list.
                        projectInfos = updateProjectInfo();
                        ProjectsTableModel projectsTableModel = table.getProjectsTableModel();

                        // Update table's model.
                        projectsTableModel.setProjectInfos(projectInfos);
                    }
                    catch (ConnectionManagerError connectionManagerError)
                    {
                        LogManager.getLogger(getClass().getName()).debug("", connectionManagerError);
                    }
                    catch (SQLException ex)
                    {
                        // Only SQL failures reach the user, through SQLExceptionHandler; the other
                        // failures are just logged at debug level.
                        SQLExceptionHandler.Error(ex, true);
                    }
                    catch (DataException ex)
                    {
                        LogManager.getLogger(getClass().getName()).debug("", ex);
                    }
                    catch (PersistException ex)
                    {
                        LogManager.getLogger(getClass().getName()).debug("", ex);
                    }
                }
            });

            // Starts disabled; the selection listener turns it on for any row other than the
            // session's current project.
            deleteButton.setEnabled(false);
            buttonArea.add(deleteButton);
        }
    }

    /**
     * Escape is passed to the superclass before the cancel. Enter never reaches the superclass,
     * and it confirms the dialog only while a table row is selected.
     */
    protected void processKeyEvent(KeyEvent e)
    {
        // Make ESC work the same as the cancel button.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            super.processKeyEvent(e);
            doCancel();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            ListSelectionModel rowSM = table.getSelectionModel();
            if (!rowSM.isSelectionEmpty())
            {
                doOK();
            }
        }
        else
        {
            super.processKeyEvent(e);
        }
    }

}
