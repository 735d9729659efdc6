/*
 * Lets the user pick one of four import kinds with radio buttons, choose a .tmb file, and then
 * import it by the kind the file's contents show it to be. Serialized project, library or sub
 * project files are read into the objects vector and listed in a table, and a selected project can
 * be opened in the main panel. A text dump file is replayed, after a confirmation, as SQL
 * statements over a database connection. The path in fileNameTextField is shared state, read again
 * by getFile, getFileType and loadDataBase, and row i of the table always shows element i of
 * objects. Two Thread subclasses run an external command and copy its output into the status area.
 */
package com.qualara.tmwb.dictionary.editor.gui.importExport.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.gui.importExport.SubProject;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.LogFactory;

/**
 * Modal or modeless import dialog; the constructor selects project mode, so the window opens with
 * the table visible, the status area hidden and Import disabled.
 */
@Copyright
(
	  ""
	+ "\r\n\r\n"
	+ "Licensed Materials - Property of IBM\r\n\r\n"
	+ "IBM SPSS Products: Text Analytics\r\n\r\n"
	+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
	+ "US Government Users Restricted Rights - "
	+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
	+ "Schedule Contract with IBM Corp.\r\n\r\n"
)
public class ImportDatabaseDialog extends JDialog
{
	// Type codes returned by getFileType and getClassFileType; doImport compares them with the
	// selected radio button, so each value must stay distinct.
	private static	int	PROJECT_FILE_TYPE	= 0;
	private static	int	LIBRARY_FILE_TYPE	= 1;
	private static	int	SUB_PROJECT_FILE_TYPE	= 2;
	private static	int	TMB_DUMP_FILE_TYPE	= 3;
	// Returned for a missing path, a directory, an empty file, or a file that reading or
	// deserialization cannot handle.
	private static	int	UNKNOWN_FILE_TYPE	= 4;

	// External import thread; doCancel asks before closing while this is non-null and alive, and
	// closes at once otherwise.
	private ImportDataBase	dataBaseImport	= null;

	// Objects from the last file read, in file order and replaced on each read; table rows are
	// built in the same order, so a selected row index is also an index here.
	private Vector	objects;
	private ProjectAccess	projectAccess	= null;

	private	JPanel	buttonPanel	= new JPanel();
	private JButton	cancelButton	= new JButton();
	private JButton	importButton	= new JButton();
	private JLabel	fileNameLabel	= new JLabel();
	private JTextField	fileNameTextField	= new JTextField();
	private JButton	getFileNameButton	= new JButton();
	private JButton	openAsCurrentProjectButton	= new JButton();
	private JButton	saveButton	= new JButton();
	private JButton	saveAllButton	= new JButton();
	private JButton	helpButton	= new JButton();
	private JPanel	jPanel1		= new JPanel();
	private JPanel	mainPanel	= new JPanel();
	// These are radio buttons in typeButtonGroup, so the user can select only one at a time, and
	// doImport takes its branch from whichever is selected.
	private JRadioButton	projectCheckBox	= new JRadioButton();
	private JRadioButton	subProjectCheckBox = new JRadioButton();
	private JRadioButton	libraryCheckBox	= new JRadioButton();
    private JRadioButton    importBuilderCheckBox = new JRadioButton();

	// Lists the deserialized objects; its scroll pane is hidden in dump-import mode and shown in
	// the three table modes.
	private JTable	selectExportTable		= new JTable();
	private JScrollPane	tableScrollPane	= new JScrollPane( selectExportTable );
	private ButtonGroup	typeButtonGroup	= new ButtonGroup();

    // Hidden until dump-import mode is chosen; the status text area receives the output of the
    // external command and its result line.
    private JLabel      statusDataLabel = new JLabel();
    private JTextArea	statusImportTextArea	= new JTextArea( "");
	private JScrollPane	statusScrollPane	= new JScrollPane( statusImportTextArea );


	// Header for the three-column project rows built in setDialogForImportProjects: name, owner,
	// date.
	private Object [] projectColumns =
	{
		"Project Name",
		"Owner",
		"Date Saved",
	};

	// Same width as projectColumns, which setDialogForImportLibraries relies on when it sizes its
	// row array.
	private Object [] libraryColumns =
	{
		"Library Name",
		"Owner",
		"Date Saved",
	};

	// Four headers for the sub project rows; the last column holds the size of the sub project's
	// data as text.
	private Object [] subProjectColumns =
	{
		"Sub Project Type",
		"Project Name ,",
		"Library Name",
		"Count",
	};

	// Receives the chosen Project when the user opens an imported project as the current one.
	private MainTextMiningPanel	mainTextMiningPanel;

/** --------------------------------------------------------------------------*
 * Constructor
 *
 * @param frame Frame
 * @param modal boolean
 * @param mainTextMiningPanel MainTextMiningPanel
 * --------------------------------------------------------------------------*/
	public ImportDatabaseDialog (
				Frame frame,
				boolean modal,
				MainTextMiningPanel mainTextMiningPanel )
	{
		super ( frame, modal );

		this.mainTextMiningPanel	= mainTextMiningPanel;

		setTitle( "Export" );

		// pack runs inside initComponents, so the fixed 450 by 350 size set next replaces the
		// packed size.
		initComponents();
		setSize ( 450, 350 );
		// Must follow initComponents, where the listener is attached; the click fires
		// ImportCheckBoxActionListener, which sets the project-mode visibility and disables
		// Import.
		this.projectCheckBox.doClick();

	} // ImportDatabaseDialog
/** --------------------------------------------------------------------------*
 * initialize GUI components
 * --------------------------------------------------------------------------*/
	private void initComponents()
	{
		// The window's close box disposes directly, without going through doCancel's confirmation.
		setDefaultCloseOperation ( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );

		mainPanel.setLayout ( new BorderLayout());

		this.jPanel1.setLayout( new GridBagLayout());

		// ---------------------------------------
		// Type of information to import
		// ---------------------------------------
		projectCheckBox.setText(
			Translator.translate ( "Import.ImportProjects" ));

		// ImportCheckBoxActionListener matches the action command against this same translated
		// key, so the label key and the listener's key must stay the same.
		projectCheckBox.setActionCommand(
			Translator.translate ( "Import.ImportProjects" ));

		this.typeButtonGroup.add( projectCheckBox );

		GridBagConstraints gbc = new GridBagConstraints();

		// Left inset of 10 aligns the first column of each row with the label and text field
		// below.
		gbc.insets	= new Insets( 5, 10, 0, 0 );
		gbc.anchor	= GridBagConstraints.WEST;
		gbc.weightx	= .10;

		this.jPanel1.add( projectCheckBox, gbc );
		this.projectCheckBox.addActionListener(
			new ImportCheckBoxActionListener() );

		subProjectCheckBox.setText(
			Translator.translate ( "Import.ImportSubProjects" ));

		subProjectCheckBox.setActionCommand(
			Translator.translate ( "Import.ImportSubProjects" ));

		typeButtonGroup.add( subProjectCheckBox );

		gbc = new GridBagConstraints();

		gbc.insets	= new Insets( 5, 0, 0, 0 );
		gbc.anchor	= GridBagConstraints.WEST;
		gbc.weightx	= .10;
		// REMAINDER ends the row, so projects and sub projects share the first row, and libraries
		// and the dump import share the second.
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		this.jPanel1.add( subProjectCheckBox, gbc );
		this.subProjectCheckBox.addActionListener(
			new ImportCheckBoxActionListener() );

		libraryCheckBox.setText(
			Translator.translate ( "Import.ImportLibraries" ));

		libraryCheckBox.setActionCommand(
			Translator.translate ( "Import.ImportLibraries" ));

		typeButtonGroup.add( libraryCheckBox );

		gbc = new GridBagConstraints();

		gbc.insets	= new Insets( 5, 10, 0, 0 );
		gbc.anchor	= GridBagConstraints.WEST;
		gbc.weightx	= .10;

		this.jPanel1.add( libraryCheckBox, gbc );
		this.libraryCheckBox.addActionListener(
			new ImportCheckBoxActionListener() );

        importBuilderCheckBox.setText(
            Translator.translate ( "Import.ImportTMWB" ));

        importBuilderCheckBox.setActionCommand(
            Translator.translate ( "Import.ImportTMWB" ));

        typeButtonGroup.add( importBuilderCheckBox );

        gbc = new GridBagConstraints();

        gbc.insets	= new Insets( 5, 0, 0, 0 );
        gbc.anchor	= GridBagConstraints.WEST;
        gbc.weightx	= .10;
        gbc.gridwidth = GridBagConstraints.REMAINDER;

        this.jPanel1.add( importBuilderCheckBox, gbc );
        this.importBuilderCheckBox.addActionListener(
            new ImportCheckBoxActionListener() );

		// -----------------------------------------
		// Filename Label
		// -----------------------------------------
		this.fileNameLabel.setText( "Import File Name" );

		gbc = new GridBagConstraints();

		gbc.insets = new Insets( 0, 10, 0, 0 );
		gbc.anchor = GridBagConstraints.WEST;

		this.jPanel1.add( fileNameLabel, gbc );
		// -----------------------------------------
		// Button to get the import filename
		// -----------------------------------------
		this.getFileNameButton.setText( "..." );
		// Fixed small square for the browse button so the row layout does not stretch it.
		this.getFileNameButton.setPreferredSize( new Dimension(25,25 ));
		this.getFileNameButton.setMaximumSize( new Dimension(25,25 ));
		this.getFileNameButton.addActionListener(
			new FileNameButtonListener() );

		gbc = new GridBagConstraints();

		gbc.gridwidth	= GridBagConstraints.REMAINDER;
		gbc.anchor		= GridBagConstraints.WEST;

		this.jPanel1.add( getFileNameButton, gbc );
		// -------------------------------------------------------------
		// returned filename from clicking on get filename button
		// -------------------------------------------------------------
		gbc = new GridBagConstraints();

		gbc.gridwidth	= GridBagConstraints.REMAINDER;
		// The text field takes a whole row and stretches horizontally with the dialog.
		gbc.fill		= GridBagConstraints.HORIZONTAL;

		gbc.insets = new Insets( 5,10,0,10 );
		gbc.anchor = GridBagConstraints.WEST;

		this.jPanel1.add( fileNameTextField, gbc );

		// -------------------------------------------------------------
		// As current project button
		// -------------------------------------------------------------
		openAsCurrentProjectButton.setText( "Open as current project" );
		openAsCurrentProjectButton.setPreferredSize( new Dimension( 75,25 ));

		gbc = new GridBagConstraints();

		gbc.anchor	= GridBagConstraints.WEST;
		gbc.insets	= new Insets( 5,10,0,0 );
		// Together with the Save and Save all buttons this forms one row; Save all ends it with
		// REMAINDER.
		this.jPanel1.add( openAsCurrentProjectButton, gbc );

		openAsCurrentProjectButton.addActionListener(
			new MakeProjectCurrentActionListener() );
		// Enabled only by setDialogForImportProjects, once the table holds Project rows that
		// doMakeProjectCurrent can cast.
		openAsCurrentProjectButton.setEnabled( false );

		// -------------------------------------------------------------
		// Save Button
		// -------------------------------------------------------------
		saveButton.setText( "Save" );
		saveButton.setPreferredSize( new Dimension( 75,25 ));

		gbc = new GridBagConstraints();

		gbc.anchor	= GridBagConstraints.WEST;
		gbc.insets	= new Insets( 5,5,0,0 );

		this.jPanel1.add( saveButton, gbc );

		// Enabled by each setDialogFor method after a file has been read into the table.
		saveButton.setEnabled( false );

		// -------------------------------------------------------------
		// Save All Button
		// -------------------------------------------------------------
		saveAllButton.setText( "Save all" );
		saveAllButton.setPreferredSize( new Dimension( 75,25 ));

		gbc = new GridBagConstraints();

		gbc.gridwidth	= GridBagConstraints.REMAINDER;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.insets		= new Insets( 5,5,0,0 );

		this.jPanel1.add( saveAllButton, gbc );
		this.saveAllButton.addActionListener(
			new SaveAllActionListener() );

		// Enabled together with Save once a table of imported objects is shown.
		saveAllButton.setEnabled( false );
		// -----------------------------------------------------------
		// Table Scroll panel
		// -----------------------------------------------------------
		gbc = new GridBagConstraints();

		gbc.gridwidth	= GridBagConstraints.REMAINDER;
		// Fills both ways and takes extra vertical space; in any one mode only the table or the
		// status pane is visible to take it.
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.insets		= new Insets(5,10,0,10);
		gbc.weightx		= 0.1;
		gbc.weighty		= 0.1;

		this.jPanel1.add( tableScrollPane, gbc );
		// -----------------------------------------------------------
		// database insert status
		// -----------------------------------------------------------
		this.statusDataLabel.setText( "Database Import Status" );

		gbc = new GridBagConstraints();

		gbc.insets	= new Insets( 5, 10, 5, 0 );
		gbc.anchor	= GridBagConstraints.WEST;

		gbc.gridwidth	= GridBagConstraints.REMAINDER;

		this.jPanel1.add( statusDataLabel, gbc );
		// Stays hidden outside dump-import mode; ImportCheckBoxActionListener toggles it with the
		// status pane.
		this.statusDataLabel.setVisible( false );
		// -----------------------------------------------------------
		// Status Scroll panel
		// -----------------------------------------------------------
		gbc = new GridBagConstraints();

		gbc.gridwidth	= GridBagConstraints.REMAINDER;
		gbc.fill		= GridBagConstraints.BOTH;
		gbc.insets		= new Insets(5,10,0,10);
		gbc.weightx		= 0.1;
		gbc.weighty		= 0.1;

		this.jPanel1.add( statusScrollPane, gbc );
		// Hidden at start because project mode is the first mode selected.
		this.statusScrollPane.setVisible( false );
		// Long lines of command output wrap instead of needing horizontal scrolling.
		this.statusImportTextArea.setLineWrap( true );
		// -----------------------------------------------------------
		// Add the items to the main panel
		// -----------------------------------------------------------
		this.mainPanel.add( this.jPanel1, BorderLayout.CENTER );
		// -----------------------------------------------------------
		// Now on to the buttons at the bottom
		// -----------------------------------------------------------
		buttonPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ));

		importButton.setText( "Import" );
		importButton.setPreferredSize( new Dimension( 67,25 ));
		importButton.addActionListener( new ImportActionListener());
		buttonPanel.add( importButton );

		// Enabled only by FileNameButtonListener after an existing regular file is chosen, and
		// disabled again on every mode change.
		importButton.setEnabled( false );

		cancelButton.setText( "Cancel" );
		cancelButton.addActionListener( new CancelActionListener());
		buttonPanel.add( cancelButton );

		helpButton.setText( "help" );
		helpButton.setPreferredSize( new Dimension( 67,25 ));

		buttonPanel.add( helpButton );

		mainPanel.add( buttonPanel, BorderLayout.SOUTH );
		getContentPane().add( mainPanel, BorderLayout.CENTER );

		// Lays out the components; the size it gives is replaced by the constructor's setSize.
		pack();
	} // initComponents
/** --------------------------------------------------------------------------*
 * Close the dialog, asking first if a database import is still running
 * --------------------------------------------------------------------------*/
	private void doCancel()
	{
		// The confirmation appears only while an import thread exists and is still running;
		// answering No leaves the dialog open.
		if (( this.dataBaseImport != null ) &&
			( this.dataBaseImport.isAlive()))
		{
			if ( JOptionPane.showConfirmDialog(
					this,
					(   "Canceling now may leave the Database in an inconsistant state\n"
					  + "Do you wish to proceed ?" ),

					"Cancel Database update",
					JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION )

			{
				dispose();
			}
		}
		else
		{
			dispose();
		}
	} // doCancel
/** --------------------------------------------------------------------------*
 * Save all the items; does nothing
 * --------------------------------------------------------------------------*/
	private void doSaveAll()
	{
	} // doSaveAll
/** --------------------------------------------------------------------------*
 * Get the file type based on the file contents
 *
 * @return int
 * --------------------------------------------------------------------------*/
	private int getFileType()
	{
		// Classifies by content: the first nine characters are checked for the dump header, and
		// anything else is tried as a serialized stream.
		try
		{
			File file	= new File( this.fileNameTextField.getText());
			if ( file.exists())
			{
				if ( file.isFile())
				{
					FileReader fr	= new FileReader( file );

					// Nine characters is the length of the "-- Import" header compared below.
					char [] buf		= new char [9];

					// On an empty file read returns -1 and the file is UNKNOWN; a file shorter
					// than nine characters leaves '\0' in the rest of buf, so it cannot match the
					// header.
					int	ret	= fr.read( buf, 0, 9 );
					// Closed before getClassFileType opens the same file again as an object
					// stream.
					fr.close();

					if ( ret != -1 )
					{
						String s	= new String( buf );

						// Example: a file starting "-- Import of tables" gives "-- Import" as its
						// first nine characters and is classed as a dump.
						if ( s.equals( "-- Import" ))
						{
							return ImportDatabaseDialog.TMB_DUMP_FILE_TYPE;
						}

						// Any other content, including text, is left to deserialization; a stream
						// that is not serialized data ends as UNKNOWN there.
						return getClassFileType( file );
					}
					else
					{
						return ImportDatabaseDialog.UNKNOWN_FILE_TYPE;
					}
				}
				else
				{
					return ImportDatabaseDialog.UNKNOWN_FILE_TYPE;
				}
			}
			else
			{
				return ImportDatabaseDialog.UNKNOWN_FILE_TYPE;
			}
		}
		catch ( IOException e )
		{
            // A read failure is logged only, and the method then falls through to UNKNOWN.
            LogFactory.getLog(getClass()).debug("", e);
		}

		return ImportDatabaseDialog.UNKNOWN_FILE_TYPE;

	} // getFileType
/** --------------------------------------------------------------------------*
 * Open the project selected in the table as the current project
 * --------------------------------------------------------------------------*/
	private void doMakeProjectCurrent()
	{
		// getSelectedRow returns -1 when nothing is selected, and then nothing happens.
		int index	= this.selectExportTable.getSelectedRow();

		if ( index != -1 )
		{
			// Same index in objects, since setDialogForImportProjects built its rows in vector
			// order; the cast holds because this button is enabled only for a project table.
			Project project = (Project)this.objects.elementAt( index );

			this.mainTextMiningPanel.openThisProject( project );
		}

	} // doMakeProjectCurrent
/** --------------------------------------------------------------------------*
 * The import button was clicked on
 * --------------------------------------------------------------------------*/
	private void doImport()
	{
		try
		{
			// Null when the path is missing or is a directory, in which case the click does
			// nothing.
			File file	= getFile();

			if ( file != null )
			{
				// Reads the file again from the text field path to learn its type by content.
				int fileType	= getFileType();

				// The selected mode must match the detected type; for example, with Libraries
				// selected and a file whose first object is a Project, the type is
				// PROJECT_FILE_TYPE and the library error message is shown.
				if ( projectCheckBox.isSelected())
				{
					if ( fileType == PROJECT_FILE_TYPE )
					{
						// Projects and libraries share one reader, which chooses the table layout
						// from the first object's class.
						this.readObjectsFromFile( file );
					}
					else
					{
						JOptionPane.showMessageDialog(
							this,
							"File type not project file type",
							"Import project",
							JOptionPane.ERROR_MESSAGE );
					}
				}
				else if ( libraryCheckBox.isSelected())
				{
					if ( fileType == LIBRARY_FILE_TYPE )
					{
						this.readObjectsFromFile( file );
					}
					else
					{
						JOptionPane.showMessageDialog(
							this,
							"File type not library file type",
							"Import library",
							JOptionPane.ERROR_MESSAGE );
					}
				}
				else if ( subProjectCheckBox.isSelected())
				{
					if ( fileType == SUB_PROJECT_FILE_TYPE )
					{
						this.readSubObjectsFromFile( file );
					}
					else
					{
						JOptionPane.showMessageDialog(
							this,
							"File type not sub project file type",
							"Import sub project",
							JOptionPane.ERROR_MESSAGE );
					}
				}
                else if ( importBuilderCheckBox.isSelected())
                {
                    if ( fileType == TMB_DUMP_FILE_TYPE )
                    {
                        // Asks for confirmation before running the dump statements.
                        this.importDataBase();
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(
                            this,
                            "File type not TMB SQL import file",
                            "Import TMB database",
                            JOptionPane.ERROR_MESSAGE );
                    }
                }
				else
				{
					// Reached only when no radio button is selected.
					JOptionPane.showMessageDialog(
						this,
						"Unknown import file type",
						"Import file",
						JOptionPane.ERROR_MESSAGE );
				}
			}
		}
		catch ( EOFException e )
		{
            // Comes before the IOException catch because EOFException is a subclass; both only
            // log, so the user sees no message.
            LogFactory.getLog(getClass()).debug("", e);

		}
		catch ( IOException e )
		{
            LogFactory.getLog(getClass()).debug("", e);
		}

	} // doImport
/** --------------------------------------------------------------------------*
 * load database from a dump file
 * @return boolean
 * --------------------------------------------------------------------------*/
    private boolean loadDataBase()
    {
        // Set to false by any of the catch blocks below; true only when every step completes.
        boolean returnValue = true;

        String line				= null;
        PreparedStatement pstmt	= null;

        try
        {
            // Opens a new connection for this import alone; it is closed after the last statement.
            ConnectionManager manager
                = new ConnectionManager( "db", "tmwb_18" );

            Connection conn = manager.getDBConnection();

            File file	= new File( this.fileNameTextField.getText());

            FileReader in			= new FileReader( file );
            BufferedReader reader	= new BufferedReader( in );

            // every line ending in ';' is one statement
            while (( line = reader.readLine()) != null )
            {
                // Lines shorter than two characters or not ending in ';' are skipped, which also
                // covers blank lines and lines that continue a statement.
                if (( line.length() >= 2 ) &&
                    ( line.charAt( line.length()-1) == ';' ))
                {
                    // Example: "DROP TABLE t;" is executed as "DROP TABLE t"; each statement gets
                    // its own PreparedStatement with no parameters.
                    pstmt = conn.prepareStatement( line.substring( 0, line.length()-1 ));
                    pstmt.execute();
                }
            }
            if ( reader != null )
            {
                reader.close();
            }
            if ( pstmt != null )
            {
                pstmt.close();
            }
            // Reached only when all lines have been read and run; an exception skips the closes.
            conn.close();
        }
        catch (ConnectionManagerError e)
        {
            LogFactory.getLog(getClass()).debug("", e);
            // Connection setup failed; logged only, with no message to the user.
            returnValue = false;
        }
        catch ( SQLException e )
        {
            // Passes the SQL error to DBUtils with the translated cannot-access message before
            // logging it.
            DBUtils.handleSQLException(
                e, Translator.translate( "cannotAccessDB" ) );

            LogFactory.getLog(getClass()).debug("", e);
            returnValue = false;
        }
        catch ( IOException e )
        {
            LogFactory.getLog(getClass()).debug("", e);
            JOptionPane.showMessageDialog(
                this,
                "Error reading the import file; the database may be incomplete",
                "Import Database",
                JOptionPane.ERROR_MESSAGE );
            // Statements executed before the read error have already run, which the message warns
            // of.
            returnValue = false;
        }

        return ( returnValue );
    } // loadDataBase
/** --------------------------------------------------------------------------*
 * when we import the data base then the current database design is dropped
 * this mean the existing database is lost just like if it was restored from backup !
 *
 * --------------------------------------------------------------------------*/
    private void importDataBase()
    {
        // Only a Yes answer loads the dump; No or closing the prompt leaves the database
        // untouched.
        if ( JOptionPane.showConfirmDialog(
            this,
            "This command will completly overwite you're database\n"
            +	"Do you wish to proceed ?",

            "Import Database",
            JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION )
        {
            this.loadDataBase();
        }
    } // importDataBase
/** --------------------------------------------------------------------------*
 * Build a command line from the mysql line of CreateDatabase.cmd
 *
 * @return String : command line to run
 * --------------------------------------------------------------------------*/
    private String buildCommandFile()
    {
        try
        {
            // Finds CreateDatabase.cmd in the application home, joined with a backslash.
            ApplicationConfig config = ApplicationConfig.getInstance();
            String appHome = config.getApplicationHome();

            String fileName = appHome + "\\CreateDatabase.cmd";

            File file = new File( fileName );

            if ( file.exists())
            {
                FileReader fr = new FileReader( file );

                BufferedReader br = new BufferedReader( fr );

                String line = null;

                while (( line = br.readLine()) != null )
                {
                    // Uses only the first line that contains the bin client path fragment.
                    if ( line.indexOf( "\\bin\\mysql" ) != -1 )
                    {
                        // The text before '<' is kept as the command head; a matching line with no
                        // '<' gives null.
                        int j = line.indexOf( '<' );

                        if ( j == -1 )
                        {
                            br.close();
                            return( null );
                        }

                        String head = line.substring( 0, j );

                        br.close();

                        // Example: for line "A < B" and a text field holding F, this returns "A
                        // -e \"source F\" tmwb".
                        return( head + " -e \"source " + fileNameTextField.getText() + "\" tmwb" );
                    }
                }

                br.close();
            }
        }
        catch ( FileNotFoundException e )
        {
            LogFactory.getLog(getClass()).debug("", e);
        }
        catch ( IOException e )
        {
            LogFactory.getLog(getClass()).debug("", e);
        }

        // Null when the file is missing, no line matches, or reading fails.
        return ( null );

    } // buildCommandFile
/** --------------------------------------------------------------------------*
 *
 * Read data base objects from a file : can be project or library objects
 *
 * @param file File
 * --------------------------------------------------------------------------*/
	private void readObjectsFromFile( File file )
		throws IOException
	{
		// Replaces the previous objects, so the table and any row selection must be rebuilt from
		// the new vector.
		this.objects		= new Vector();

		FileInputStream	fis	= new FileInputStream( file );
		ObjectInputStream oos
			= new ObjectInputStream( fis );
		// ExportManager's filter is applied before the first read; a class it rejects makes
		// readObject throw an IOException that reaches doImport.
		oos.setObjectInputFilter( ExportManager.EXPORT_FILE_FILTER );
		try
		{
			// Ends only by an exception; EOFException at the end of the stream is the normal way
			// out.
			while (true)
			{
				Object o	= oos.readObject();

				this.objects.add( o );
			}
		}
		catch ( ClassNotFoundException ce )
		{
            // On an unknown class the loop ends without updating the table.
            LogFactory.getLog(getClass()).debug("", ce);
		}
		catch ( EOFException ee )
		{
			oos.close();

			// The first element decides the table; every element must be of that type because the
			// setDialogFor methods cast each one.
			if ( this.objects.elementAt( 0 ) instanceof Project )
			{
				this.setDialogForImportProjects( this.objects );
			}
			else if ( this.objects.elementAt( 0 ) instanceof ProjectLibrary )
			{
				this.setDialogForImportLibraries( this.objects );
			}
		}

	} // readObjectsFromFile
/** --------------------------------------------------------------------------*
 *
 * Read data base sub objects from a file
 *
 * @param file File
 * --------------------------------------------------------------------------*/
	private void readSubObjectsFromFile( File file )
		throws IOException
	{
		this.objects		= new Vector();

		// Same reading loop as readObjectsFromFile, but every object is treated as a SubProject.
		FileInputStream	fis	= new FileInputStream( file );
		ObjectInputStream oos
			= new ObjectInputStream( fis );
		oos.setObjectInputFilter( ExportManager.EXPORT_FILE_FILTER );
		try
		{
			while (true)
			{
				Object o	= oos.readObject();

				this.objects.add( o );
			}
		}
		catch ( ClassNotFoundException ce )
		{
            LogFactory.getLog(getClass()).debug("", ce);
		}
		catch ( EOFException ee )
		{
			oos.close();

			// Reached only at end of stream, after all objects have been read.
			this.setDialogForImportSubProjects( this.objects );
		}

	} // readSubObjectsFromFile
/** --------------------------------------------------------------------------*
 *
 * A file can contain either a project, library or a sub project.
 * Therefore, we have to be carefull when determining file type
 *
 * @param file File
 * @return int
 * --------------------------------------------------------------------------*/
	private int getClassFileType( File file )
	{
		try
		{
			// Reads only the first object; the type of the rest of the file is not checked here.
			FileInputStream	fis	= new FileInputStream( file );
			ObjectInputStream oos
				= new ObjectInputStream( fis );
			// The same filter as the readers, so a file accepted here can also be read by them.
			oos.setObjectInputFilter( ExportManager.EXPORT_FILE_FILTER );

			Object o	= oos.readObject();
			oos.close();

			if ( o instanceof Project )
			{
				return ( ImportDatabaseDialog.PROJECT_FILE_TYPE );
			}
			else if ( o instanceof ProjectLibrary )
			{
				return	ImportDatabaseDialog.LIBRARY_FILE_TYPE;
			}
			else
			{
				// Any object that is neither a Project nor a ProjectLibrary is taken to be a sub
				// project file.
				return	ImportDatabaseDialog.SUB_PROJECT_FILE_TYPE;
			}
		}
		catch ( ClassNotFoundException ce )
		{
			// unreadable file: unknown type
		}
		catch ( EOFException ee )
		{
			// empty file: unknown type
		}
		catch ( IOException e )
		{
			// unreadable file: unknown type
		}

		// Reached through any of the catches: stream not serialized data, empty, or holding an
		// unknown class.
		return ( ImportDatabaseDialog.UNKNOWN_FILE_TYPE );

	} // getClassFileType
/** --------------------------------------------------------------------------*
 * Get the import file if the file exist
 *
 * @return File
 * --------------------------------------------------------------------------*/
	private File getFile()
	{
		// Null for a path that does not exist or is not a regular file; doImport and
		// FileNameButtonListener both rely on this.
		File file	= new File( this.fileNameTextField.getText());

		if ( file.exists() == true)
		{
			if ( file.isFile() == true )
			{
				return ( file );
			}

			return ( null );
		}

		return ( null );

	} // getFile
/** --------------------------------------------------------------------------*
 * Set the dialog to import projects
 *
 * @param v Vector
 * --------------------------------------------------------------------------*/
	private void setDialogForImportProjects( Vector v )
	{
		// One row per Project, in vector order, with name, owner and date columns.
		Object [] [] data	= new Object [v.size()][this.projectColumns.length];

		for ( int i = 0; i < v.size(); i++ )
		{
			Project project	= (Project)v.elementAt( i );

			data[i][0]	= project.getProjectName();
			data[i][1]	= project.getOwner();
			data[i][2]	= project.getDateTime();
		}

		this.selectExportTable.setModel
		(
			new ProjectTableModel( data, this.projectColumns )
		);
		// Whole-row selection, since doMakeProjectCurrent works with the row index.
		this.selectExportTable.setCellSelectionEnabled( false );
		this.selectExportTable.setRowSelectionAllowed( true );
		// Preselects the first row, so opening a project works without the user clicking a row.
		this.selectExportTable.changeSelection
			( 0,0, false, false );

		// Only project tables enable this button, which keeps the cast in doMakeProjectCurrent
		// valid.
		this.openAsCurrentProjectButton.setEnabled( true );

		this.saveButton.setEnabled( true );
		this.saveAllButton.setEnabled( true );

	} // setDialogForImportProjects
/** --------------------------------------------------------------------------*
 * set the dialog for import libraries
 *
 * @param v Vector
 * --------------------------------------------------------------------------*/
	private void setDialogForImportLibraries( Vector v )
	{
		// projectColumns.length is used for width; it equals libraryColumns.length, which is
		// three.
		Object [] [] data	= new Object [v.size()][this.projectColumns.length];

		for ( int i = 0; i < v.size(); i++ )
		{
			ProjectLibrary library	= (ProjectLibrary)v.elementAt( i );

			data[i][0]	= library.getLibraryName();
			data[i][1]	= library.getLibraryOwner();
			data[i][2]	= library.getLibraryDateTime();
		}

		this.selectExportTable.setModel
		(
			new ProjectTableModel( data, this.libraryColumns )
		);

		this.selectExportTable.setRowSelectionAllowed( true );
		this.selectExportTable.changeSelection
			( 0,0, false, false );

		// Library rows cannot be opened as a project, so the button is disabled here.
		this.openAsCurrentProjectButton.setEnabled( false );

		this.saveButton.setEnabled( true );
		this.saveAllButton.setEnabled( true );

	} // setDialogForImportLibraries
/** --------------------------------------------------------------------------*
 * set the dialog for import sub projects
 *
 * @param v Vector
 * --------------------------------------------------------------------------*/
	private void setDialogForImportSubProjects( Vector v )
	{
		Object [] [] data
			= new Object [v.size()][this.subProjectColumns.length];

		// The bound is this.objects while elements come from v; callers pass this.objects, so the
		// two sizes match.
		for ( int i = 0; i < this.objects.size(); i++ )
		{
			SubProject project	= (SubProject)v.elementAt( i );

			data[i][0]	= project.getType();
			data[i][1]	= project.getProjectName();
			data[i][2]	= project.getLibraryName();
			// Example: a sub project whose data holds 12 entries shows "12" in the Count column.
			data[i][3]	= project.getData().size() + "";
		}

		this.selectExportTable.setModel
		(
			new ProjectTableModel( data, this.subProjectColumns )
		);

		this.selectExportTable.setRowSelectionAllowed( true );
		this.selectExportTable.changeSelection
			( 0,0, false, false );

		this.openAsCurrentProjectButton.setEnabled( false );

		this.saveButton.setEnabled( true );
		this.saveAllButton.setEnabled( true );

	} // setDialogForImportSubProjects
/** --------------------------------------------------------------------------*
 * Get the importExport folder of the application home,
 * or the application home if it does not exist
 *
 * @return File
 * --------------------------------------------------------------------------*/
	private static File getDefaultDirectory()
	{
		// Default chooser folder is importExport under the application home.
		File file	= new File
		(
				ApplicationConfig.getInstance().getApplicationHome()
			+	File.separator
			+	"importExport"
		);

		if ( ! file.exists())
		{
			// Falls back to the application home when importExport does not exist.
			file = new File(
				ApplicationConfig.getInstance().getApplicationHome());
		}

		return( file );
	} // getDefaultDirectory
/** --------------------------------------------------------------------------*
 * Non editable project table model
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	private class ProjectTableModel extends DefaultTableModel
	{
		// Wraps the row arrays built by the setDialogFor methods with their column headers.
		public ProjectTableModel ( Object [][] data, Object [] columnNames )
		{
			super ( data, columnNames );
		}

		public boolean isCellEditable()
		{
			return ( false );
		}
	}
/** --------------------------------------------------------------------------*
 *
 * Get input for file name for import
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	private class FileNameButtonListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			// Disabled first, so a cancelled or rejected choice leaves Import off.
			importButton.setEnabled( false );

			JFileChooser chooser = new JFileChooser(
				ImportDatabaseDialog.getDefaultDirectory());

			chooser.setFileFilter( new SimpleFileFilter(
				Translator.translate( "Export.ExportFilterLabel" ),
									  ".tmb"));
			// Only the .tmb filter is offered, with no all-files option.
			chooser.setAcceptAllFileFilterUsed( false );

			int	ret	= chooser.showDialog( ImportDatabaseDialog.this, "Open" );

			if ( ret == JFileChooser.APPROVE_OPTION )
			{
				String fileName	= chooser.getSelectedFile().getPath();

				// A typed name can get past the filter, so the extension is checked again; the
				// check is case-sensitive, so "x.TMB" is rejected.
				if ( ! fileName.endsWith( ".tmb" ))
				{
					String message
						= Translator.translate( "Export.TMBSelectionErrorMsg");

					String title
						= Translator.translate( "Export.TMBSelectionErrorTitle");

					JOptionPane.showMessageDialog(
						ImportDatabaseDialog.this,
						message,
						title,
						JOptionPane.ERROR_MESSAGE );

					return;
				}
				else
				{
					// The path is stored before the existence check, because getFile reads it from
					// the text field.
					fileNameTextField.setText( fileName );

					// now make sure that we can import the file
					if ( getFile() != null )
					{
						importButton.setEnabled( true );
					}
				}
			}
		}
	} // class FileNameButtonListener
/** --------------------------------------------------------------------------*
 * Cancel button listener
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	private class CancelActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			// Goes through doCancel so a running import is confirmed before the dialog closes.
			doCancel();
		}
	} // class CancelActionListener
/** --------------------------------------------------------------------------*
 * Save all the items into a single project
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	private class SaveAllActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			// Delegates to doSaveAll.
			doSaveAll();
		}
	}
/** --------------------------------------------------------------------------*
 * Make a selected item the current project
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	private class MakeProjectCurrentActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			// Opens the table's selected project in the main panel.
			doMakeProjectCurrent();
		}
	} // class MakeProjectCurrentActionListener
/** --------------------------------------------------------------------------*
 * The check boxes listeners
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	private class ImportCheckBoxActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent event )
		{
			// clear the text field and disable the import button

			fileNameTextField.setText( "" );
			// A file chosen in another mode must not be imported in this one, so the path is
			// cleared and Import disabled; the table contents and objects are left as they are.
			importButton.setEnabled( false );

			// Compares against the same translated keys used for each button's action command.
			if ( event.getActionCommand().equals(
					Translator.translate ( "Import.ImportProjects" )))
			{
				statusDataLabel.setVisible( false );
				statusImportTextArea.setVisible( false );
				statusScrollPane.setVisible( false );

				// The three table modes show the same controls; only the dump mode swaps the table
				// and buttons for the status area.
				openAsCurrentProjectButton.setVisible( true );
				saveButton.setVisible( true );
				saveAllButton.setVisible( true );
				tableScrollPane.setVisible( true );
			}
			else if ( event.getActionCommand().equals(
					Translator.translate ( "Import.ImportLibraries" )))
			{
				statusDataLabel.setVisible( false );
				statusImportTextArea.setVisible( false );
				statusScrollPane.setVisible( false );

				openAsCurrentProjectButton.setVisible( true );
				saveButton.setVisible( true );
				saveAllButton.setVisible( true );
				tableScrollPane.setVisible( true );
			}
			else if ( event.getActionCommand().equals(
					Translator.translate ( "Import.ImportSubProjects" )))
			{
                statusDataLabel.setVisible( false );
                statusImportTextArea.setVisible( false );
                statusScrollPane.setVisible( false );

				openAsCurrentProjectButton.setVisible( true );
				saveButton.setVisible( true );
				saveAllButton.setVisible( true );
				tableScrollPane.setVisible( true );
			}
            else if ( event.getActionCommand().equals(
                    Translator.translate ( "Import.ImportTMWB" )))
            {
                // Dump mode hides the table and its buttons and shows the status label, text area
                // and scroll pane instead.
                openAsCurrentProjectButton.setVisible( false );
                saveButton.setVisible( false );
                saveAllButton.setVisible( false );
                tableScrollPane.setVisible( false );
                statusDataLabel.setVisible( true );
                statusImportTextArea.setVisible( true );
                statusScrollPane.setVisible( true );
            }
		}
	} // class ImportCheckBoxActionListener
/** --------------------------------------------------------------------------*
 * Import button action listener
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	private class ImportActionListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			doImport();
		}
	} // class ImportActionListener
/** --------------------------------------------------------------------------*
 * Copies the lines of a stream into the status area
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
    class StreamGobbler extends Thread
    {
        // Stream read line by line and copied into statusImportTextArea.
        InputStream is;
        String type;
        // Redirect target kept from the three-argument constructor; null when the two-argument one
        // is used.
        OutputStream os;
    
        StreamGobbler(InputStream is, String type)
        {
            // Passes null as the redirect stream.
            this(is, type, null);
        }
        StreamGobbler(InputStream is, String type, OutputStream redirect)
        {
            this.is = is;
            this.type = type;
            this.os = redirect;
        }
    
        public void run()
        {
            try
            {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                String line=null;
                
                // Runs until the process closes its output, at which point readLine returns null.
                while ((line = br.readLine()) != null)
                {
                    statusImportTextArea.append( line );

                    // Scrolls to a 5 by 5 area at the bottom right of the text area so the newest
                    // output stays in view.
                    statusImportTextArea.scrollRectToVisible(
                        new Rectangle(statusImportTextArea.getWidth()-5,
                                      statusImportTextArea.getHeight()-5,
                                      5,
                                      5 ));
                }
    
                br.close();
            }
            catch (IOException ioe)
            {
                LogFactory.getLog(getClass()).debug("", ioe);
            }
        }
    }
/** --------------------------------------------------------------------------*
 * import the data base by running an external command
 *
 * --------------------------------------------------------------------------*/
	@Copyright
	(
		  ""
		+ "\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n"
	)
	class ImportDataBase extends Thread
	{
        // Command line handed unchanged to Runtime.exec.
        String command;

		public ImportDataBase( String command )
		{
            this.command = command;
		} // Constructor

        public void run()
        {
            try
            {
                Runtime rt = Runtime.getRuntime();

                // Starts the process; an IOException from a command that cannot be started is
                // logged below with no status message.
                Process proc = rt.exec( this.command );

                InputStream inputStream = proc.getInputStream();

                //------------------------------------------------------
                // copy the command's output into the status area
                //------------------------------------------------------
                new StreamGobbler( inputStream, "inputStream" ).start();
                    
                // Blocks this worker thread rather than the dialog until the process exits.
                proc.waitFor();
                
				int exitValue = proc.exitValue();

				// Zero means success; any other exit code is shown, for example exit code 1 gives
				// "Errors in Database import = 1".
				if ( exitValue == 0 )
				{
					statusImportTextArea.append( "\nDatabase import  successful\n" );
				}
				else
				{
					statusImportTextArea.append( "\nErrors in Database import = "
												 + exitValue + "\n" );
				}
            }
            catch ( IOException e )
            {
                LogFactory.getLog(getClass()).debug("", e);
            }
            catch( InterruptedException e )
            {
                // An interrupt while waiting is logged only, and no result line is appended.
                LogFactory.getLog(getClass()).debug("", e);
            }
        } // run
    } // class ImportDataBase

} // ImportDatabaseDialog
