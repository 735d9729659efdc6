/*
 * Shows a dialog listing projects in a single-selection table, where a project is renamed by
 * editing its name cell and deleted with a Delete button placed in the left part of the button
 * area. Each finished selection change enables the OK button, and enables Delete unless the row
 * names the project open in the session. A finished edit with a changed name looks up the project
 * and asks before reusing a name that already exists for its owner. It then saves the project
 * under the new name and refreshes the table. Delete removes the selected project, reloads the
 * project list and hands it to the table model. Escape cancels the dialog, while Enter confirms
 * only when a row is selected.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.persist.PersistException;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.component.FocusableLabel;
import com.qualara.rosetta.ui.component.FormattedTextField;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.model.ProjectsTableModel;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;

import org.apache.logging.log4j.LogManager;

@Copyright( "\r\n"
		+ "\r\n"
		+ "Licensed Materials - Property of IBM\r\n"
		+ "\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
		+ "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n"
		+ "\r\n" )
@SuppressWarnings( "serial" )
public class ManageProjectsDialog extends ProjectsDialog
{
	private JPanel				jContentPane	= null;
	/**
	 * Created by getTablePane, which the constructor reaches through initialize, so
	 * clearSelection, the listeners and the delete action can read it once construction is done.
	 */
	private ManageProjectsTable	table			= null;

	public ManageProjectsDialog( int applicationID, Frame frame )
	{
		super( applicationID, frame );
		setTitle( UILocale.getLabel( "ManageProjects.Title" ) );
		// Builds the content pane and with it the table, so the table exists before any caller can
		// use clearSelection.
		initialize();
	}

	public void clearSelection()
	{
		// If a row was selected, clearing it fires the selection listener, which then disables the
		// Delete button.
		final ListSelectionModel rowSM = table.getSelectionModel();
		rowSM.clearSelection();
	}

	/**
	 * Sets up the dialog panel, its size and the close button text.
	 */
	private void initialize()
	{
		setPanel( getJContentPane() );
		setSize( 500, 200 );
		// The OK option stays the confirming button but is relabelled with the close text; the
		// selection listener enables it.
		final AbstractButton okButton = getOptionButton( JOptionPane.OK_OPTION );
		okButton.setText( UILocale.getLabel( "DialogGeneral.closeButtonText" ) );
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if( jContentPane == null )
		{
			jContentPane = new JPanel( new BorderLayout( ) );
			jContentPane.add( getLabel(), BorderLayout.NORTH );
		}
		// Runs on every call, not only the first. After the first call getTablePane returns the
		// same scroll pane, so the center keeps one table.
		jContentPane.add( getTablePane(), BorderLayout.CENTER );
		return jContentPane;
	}

	/**
	 * A 5-pixel empty margin put around the table's scroll pane.
	 */
	private final Border	border	= BorderFactory.createEmptyBorder( 5, 5, 5, 5 );

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLabel()
	{
		return new FocusableLabel( UILocale.getLabel( "ManageProjects.Label" ),
				SwingConstants.LEADING );
	}

	private JScrollPane	tablePane	= null;
	/**
	 * Created and added in createButtonControlsLeft; the selection listener and the delete action
	 * both depend on it.
	 */
	JButton deleteButton;

	private JScrollPane getTablePane()
	{
		if( null == tablePane )
		{
			table = new ManageProjectsTable();
			table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
			// The editor trims what the user types, and its listener turns a finished edit into a
			// rename of the project.
			final TableCellEditor tce = new MyTableCellEditor();
			tce.addCellEditorListener( createTableCellEditorListener() );
			table.setDefaultEditor( String.class, tce );
			final ListSelectionModel rowSM = table.getSelectionModel();
			// The selection is cleared before the listener is attached, so no selection event runs
			// during setup.
			rowSM.clearSelection();
			rowSM.addListSelectionListener( createListSelectionListener() );
			tablePane = new JScrollPane( table );
			tablePane.setBorder( border );
		}
		return tablePane;
	}

	private ListSelectionListener createListSelectionListener()
	{
		return new ListSelectionListener()
		{
			@Override
			public void valueChanged( ListSelectionEvent e )
			{
				// Skips events fired while the selection is still changing, so the buttons are
				// updated once per finished change.
				if( e.getValueIsAdjusting() )
				{
					return;
				}
				final int pos = getButtonPosition( JOptionPane.OK_OPTION );
				final AbstractButton button = getOptionButton( pos );
				final ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if( lsm.isSelectionEmpty() )
				{
					deleteButton.setEnabled( false );
				}
				else
				{
					// With single selection, the lowest selected index is the selected row, and
					// column 0 holds the project name.
					int selectedRow = lsm.getMinSelectionIndex();
					String projectName = (String) table.getValueAt( selectedRow, 0 );
					Project project = BasicApplication.getSession( applicationID ).
							getProjectAdministrator().getProject();
					// Delete stays enabled when no project is open. Otherwise it is enabled only
					// when the names differ: with project "A" open, selecting row "A" disables
					// Delete. Only the names are compared, not the owners.
					boolean enableDelete = true;
					if(project != null) {
						String sessionProjectName = project.getName();
						enableDelete = !projectName.equals( sessionProjectName );
					}
					deleteButton.setEnabled(enableDelete);
					button.setEnabled( true );
				}
			}
		};
	}

	private CellEditorListener createTableCellEditorListener()
	{
		return new CellEditorListener()
		{
			@Override
			public void editingStopped( ChangeEvent e )
			{
				// The selected row is taken as the edited row; with no selection the edit is
				// ignored.
				final int selectedRow = table.getSelectedRow();
				if( -1 == selectedRow )
				{
					return;
				}
				final String projectName = (String) table.getValueAt( selectedRow, 0 );
				final TableCellEditor tce = (TableCellEditor) e.getSource();
				final String newProjectName = (String) tce.getCellEditorValue();
				// The editor value is already trimmed, so editing "Sales" to " Sales " counts as
				// unchanged and nothing is saved.
				if( newProjectName.equals( projectName ) )
				{
					return;
				}

				// The current system user is used only as the owner for the lookup; the existence
				// check below uses the owner stored on the found project.
				String owner = System.getProperty( "user.name" );
				try
				{
					final Project project = projectManager
							.getNODS( projectName, owner );
					// If the new name is already taken for this owner, the user must answer Yes
					// before the save goes ahead.
					if( projectManager.exists( newProjectName, ( (UIProject) project )
							.getOwner() ) )
					{
						final String title = UILocale.getLabel( "Project.Duplicate" );

						final Object[] args =
						{ newProjectName };
						final String text = MessageFormat.format( UILocale
								.getLabel( "Project.Exists" ), args );
						final int value = JOptionPane.showConfirmDialog( UIApp
								.getDialogFrame( applicationID ), text, title,
								JOptionPane.YES_NO_OPTION );
						// Answering No or closing the window leaves the old name in place; Yes goes
						// on to save over the existing project of that name.
						if( JOptionPane.YES_OPTION != value )
						{
							return;
						}
					}

					owner = ( (UIProject) project ).getOwner();

					( (UIProjectAdministrator) UIApp.getUISession( applicationID )
							.getProjectAdministrator() ).doSaveAs( project, newProjectName,
							true );
					
					// The sorter wraps the underlying model, and a whole-table change event makes
					// the table re-read its rows after the save.
					TableSorter sortModel = (TableSorter) table.getModel();
					sortModel.fireTableChanged( 
							new TableModelEvent( sortModel.getModel() ) );
				}
				catch( final ConnectionManagerError createError )
				{
                	// Connection, data and persistence errors are only logged at debug level, so
                	// the user sees no message. SQL errors go to SQLExceptionHandler instead.
                	LogManager.getLogger(getClass().getName()).debug("", createError);
				}
				catch( SQLException e1 )
				{
					SQLExceptionHandler.Error( e1, true );
				}
				catch( DataException e1 )
				{
                	LogManager.getLogger(getClass().getName()).debug("", e1);
				}
				catch( PersistException e1 )
				{
	                LogManager.getLogger(getClass().getName()).debug("", e1);
				}
			}

			@Override
			public void editingCanceled( ChangeEvent e )
			{
			}
		};
	}

	@Copyright( "\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n"
			+ "\r\n" )
	class DeleteAction extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Acts on the table's selected row; with nothing selected the button press does
			// nothing.
			int selectedRow = table.getSelectedRow();
			if(-1 == selectedRow)
			{
				return;
			}

			try
			{
				TableUtil.deleteProject( getSession(), table, selectedRow );
				// The list is reloaded from the project manager into the inherited projectInfos
				// field and passed to the table model, so the deleted project drops out of the
				// table.
				projectInfos = getProjectInfo( projectManager );
				ProjectsTableModel projectsTableModel = table.getProjectsTableModel();
				projectsTableModel.setProjectInfos( projectInfos );
			}
			catch(ConnectionManagerError e1)
			{
				LogManager.getLogger(getClass().getName()).debug("", e1);
			} catch(SQLException e2) {
				SQLExceptionHandler.Error( e2, true );
			} catch(DataException e3) {
				LogManager.getLogger(getClass().getName()).debug("", e3);
			} catch(PersistException e4) {
                LogManager.getLogger(getClass().getName()).debug("", e4);
			}
		}
		
		private Session getSession() {
			// Uses the session that belongs to this dialog's application ID.
			return BasicApplication.getSession(applicationID);
		}
	}
	
	@Override
	protected void createButtonControlsLeft(JPanel buttonArea)
	{
    	// The guard creates and adds the Delete button only once, even if the button area is built
    	// again. It starts disabled until a row selection enables it.
    	if(null == deleteButton)
		{
			deleteButton = ControlUtil.createButton("Project.Delete", true, true, true);
			deleteButton.addActionListener( new DeleteAction() );
			deleteButton.setEnabled(false);
			buttonArea.add(deleteButton);
		}
	}
	
	@Copyright( "\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n"
			+ "\r\n" )
	@SuppressWarnings( "serial" )
	class ManageProjectsTable extends ProjectsTable
	{

		public ManageProjectsTable()
		{
			// Built from the inherited projectInfos as they are when the table pane is first
			// created.
			super( projectInfos, false );
		}

		@Override
		protected void processKeyEvent( KeyEvent e )
		{
			// Escape goes to the table first, for example to end an edit, and then closes the
			// dialog through doCancel.
			if( e.getKeyCode() == KeyEvent.VK_ESCAPE )
			{
				super.processKeyEvent( e );
				doCancel();
			}
			else if( e.getKeyCode() == KeyEvent.VK_ENTER )
			{
				// Enter is never passed on to the table, and it confirms the dialog only while a
				// row is selected.
				final ListSelectionModel rowSM = table.getSelectionModel();
				if( !rowSM.isSelectionEmpty() )
				{
					doOK();
				}
			}
			else
			{
				super.processKeyEvent( e );
			}
		}
	}

	@Copyright( "\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n"
			+ "\r\n" )
	@SuppressWarnings( "serial" )
	class MyTableCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		/**
		 * One formatted text field is shared by every cell this editor edits;
		 * getTableCellEditorComponent reloads its text each time.
		 */
		JComponent	component	= new FormattedTextField(FormattedTextField
				.createFormatter( '*', 64 ));

		@Override
		public Component getTableCellEditorComponent( JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex )
		{
			( (JTextField) component ).setText( (String) value );
			return component;
		}

		@Override
		public Object getCellEditorValue()
		{
			// Leading and trailing spaces are dropped here, before the rename listener compares
			// the result with the old name.
			return ( (JTextField) component ).getText().trim();
		}
	};

}
