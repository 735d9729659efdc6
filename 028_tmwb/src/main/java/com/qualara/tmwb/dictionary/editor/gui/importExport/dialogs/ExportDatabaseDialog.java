/*
 * Shows a Swing dialog that exports projects, sub-project lists or libraries from the dictionary
 * database as Java-serialized objects, or writes the table structure of the current database as
 * SQL text. The four exclusive radio buttons fill the shared table from ProjectAccess or
 * LibraryAccess, or swap the table for a status text area. The "..." button puts a .tmb path into
 * the text field and enables Export. Export then dispatches on the selected radio button. The
 * table's name and owner columns are the keys used to load each selected row's object, and the
 * access objects are created on first use and reused afterwards.
 */
package com.qualara.tmwb.dictionary.editor.gui.importExport.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryAccess;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectAccess;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExportDatabaseDialog extends JDialog {

    /**
     * Created lazily by setDialogForExportProjects the first time the project list is shown, then
     * reused by the project and sub-project writers; it stays null until then.
     */
    private ProjectAccess projectAccess = null;
    /**
     * Created lazily by setDialogForExportLibraries and used by writeLibrariesToFile to load each
     * selected library.
     */
    private LibraryAccess libraryAccess = null;

    private JPanel buttonPanel = new JPanel();
    private JButton cancelButton = new JButton();
    private JButton exportButton = new JButton();
    private JLabel fileNameLabel = new JLabel();
    private JTextField fileNameTextField = new JTextField();
    private JButton getFileNameButton = new JButton();
    private JButton helpButton = new JButton();
    private JLabel selectDataLabel = new JLabel();
    /**
     * Shown in place of the table when the builder export is selected; DumpDataBase appends
     * process output here.
     */
    private JTextArea statusDumpTextArea = new JTextArea("");
    private JLabel selectSubProjectsLabel = new JLabel();
    /**
     * These four category boxes are read only by writeSubProjectsToFile, and each selected box
     * adds one kind of list per library to the file.
     */
    private JCheckBox typesTermsCheckBox = new JCheckBox();
    private JCheckBox excludesCheckBox = new JCheckBox();
    private JCheckBox synonymsCheckBox = new JCheckBox();
    private JCheckBox suffixCheckBox = new JCheckBox();

    private JPanel jPanel1 = new JPanel();
    private JRadioButton libraryCheckBox = new JRadioButton();
    private JPanel mainPanel = new JPanel();
    private JRadioButton projectCheckBox = new JRadioButton();
    private JRadioButton exportBuilderCheckBox = new JRadioButton();
    /**
     * Rows are filled from ProjectInfo or LibraryInfo arrays; the writers read columns 0 and 1 of
     * each selected row as name and owner.
     */
    private JTable selectExportTable = new JTable();
    private JScrollPane tableScrollPane = new JScrollPane(selectExportTable);
    private JScrollPane statusScrollPane = new JScrollPane(statusDumpTextArea);
    private JRadioButton subProjectCheckBox = new JRadioButton();

    /**
     * Makes the four export-type radio buttons mutually exclusive, so ExportActionListener finds
     * one selected once the constructor has clicked the project button.
     */
    private ButtonGroup typeButtonGroup = new ButtonGroup();

    /**
     * Column order matters: index 0 (name) and index 1 (owner) are passed to
     * getProject/getLibrary, while index 2 is display only.
     */
    private Object[] projectColumns = {"Project Name",//
	    "Owner",//
	    "Date Saved"};
    private Object[] libraryColumns = {"Library Name",//
	    "Owner",//
	    "Date Saved"};
    
    /**
     * Supplies the connection manager, the project manager and the schema version used by the
     * loaders and exporters.
     */
    private MainTextMiningPanel mainTextMiningPanel;
    
    /** Sets up components and preselects the project export */
    public ExportDatabaseDialog(Frame parent, boolean modal, MainTextMiningPanel mainTextMiningPanel) {
	super(parent, modal);
	this.mainTextMiningPanel = mainTextMiningPanel;
	setTitle("Export");
	initComponents();
	// Called after pack() in initComponents, so this fixed size replaces the packed size.
	setSize(450, 350);
	// Must follow initComponents because the listener is attached there; the click selects the
	// project radio and fires CheckBoxActionListener, which loads the project table before the
	// dialog is shown.
	projectCheckBox.doClick();
    }

    /**
     * Builds one GridBagLayout panel in which a component with gridwidth REMAINDER ends its row.
     * The radios therefore pair up as projects plus sub projects and libraries plus builder, and
     * the category boxes pair up as types/terms plus excludes and synonyms plus suffix. The
     * buttons go in a right-aligned flow panel at the south.
     */
    private void initComponents() {

	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	mainPanel.setLayout(new BorderLayout());

	jPanel1.setLayout(new GridBagLayout());

	projectCheckBox.setText(Translator.translate("Export.ExportProjects"));
	projectCheckBox.setActionCommand(Translator.translate("Export.ExportProjects"));
	typeButtonGroup.add(projectCheckBox);

	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.insets = new Insets(5, 10, 0, 0);
	gridBagConstraints1.anchor = GridBagConstraints.WEST;
	gridBagConstraints1.weightx = 0.1;

	jPanel1.add(projectCheckBox, gridBagConstraints1);
	projectCheckBox.addActionListener(new CheckBoxActionListener());

	subProjectCheckBox.setText(Translator.translate("Export.ExportSubProjects"));
	subProjectCheckBox.setActionCommand(Translator.translate("Export.ExportSubProjects"));
	typeButtonGroup.add(subProjectCheckBox);

	GridBagConstraints SubProjectGridBagConstraints = new GridBagConstraints();
	SubProjectGridBagConstraints.insets = new Insets(5, 0, 0, 0);
	SubProjectGridBagConstraints.anchor = GridBagConstraints.WEST;
	SubProjectGridBagConstraints.weightx = 0.1;
	// REMAINDER ends the row here, so the sub-projects radio sits beside the projects radio on the
	// same line.
	SubProjectGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

	jPanel1.add(subProjectCheckBox, SubProjectGridBagConstraints);
	subProjectCheckBox.addActionListener(new CheckBoxActionListener());

	libraryCheckBox.setText(Translator.translate("Export.ExportLibraries"));
	libraryCheckBox.setActionCommand(Translator.translate("Export.ExportLibraries"));
	typeButtonGroup.add(libraryCheckBox);

	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.insets = new Insets(5, 10, 0, 0);
	gridBagConstraints2.anchor = GridBagConstraints.WEST;
	gridBagConstraints2.weightx = 0.1;

	jPanel1.add(libraryCheckBox, gridBagConstraints2);
	libraryCheckBox.addActionListener(new CheckBoxActionListener());

	exportBuilderCheckBox.setText(Translator.translate("Export.ExportTMWB"));
	exportBuilderCheckBox.setActionCommand(Translator.translate("Export.ExportTMWB"));
	typeButtonGroup.add(exportBuilderCheckBox);

	GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.insets = new Insets(5, 0, 0, 0);
	gridBagConstraints3.anchor = GridBagConstraints.WEST;
	gridBagConstraints3.weightx = 0.1;
	gridBagConstraints3.gridwidth = GridBagConstraints.REMAINDER;

	jPanel1.add(exportBuilderCheckBox, gridBagConstraints3);
	exportBuilderCheckBox.addActionListener(new CheckBoxActionListener());

	fileNameLabel.setText("Export File Name");

	GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	gridBagConstraints4.insets = new Insets(0, 10, 0, 0);
	gridBagConstraints4.anchor = GridBagConstraints.WEST;

	jPanel1.add(fileNameLabel, gridBagConstraints4);

	getFileNameButton.setText("...");
	getFileNameButton.setPreferredSize(new Dimension(25, 25));
	getFileNameButton.setMaximumSize(new Dimension(25, 25));
	getFileNameButton.addActionListener(new FileNameButtonListener());

	GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	gridBagConstraints5.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints5.anchor = GridBagConstraints.WEST;

	jPanel1.add(getFileNameButton, gridBagConstraints5);

	GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	gridBagConstraints6.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints6.insets = new Insets(5, 10, 0, 10);
	gridBagConstraints6.anchor = GridBagConstraints.WEST;

	jPanel1.add(fileNameTextField, gridBagConstraints6);

	selectDataLabel.setText("Select data to export");

	GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
	gridBagConstraints9.insets = new Insets(5, 10, 5, 0);
	gridBagConstraints9.anchor = GridBagConstraints.WEST;
	gridBagConstraints9.gridwidth = GridBagConstraints.REMAINDER;

	jPanel1.add(selectDataLabel, gridBagConstraints9);

	GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
	gridBagConstraints10.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints10.fill = GridBagConstraints.BOTH;
	gridBagConstraints10.insets = new Insets(5, 10, 0, 10);
	gridBagConstraints10.weightx = 0.1;
	gridBagConstraints10.weighty = 0.1;

	jPanel1.add(tableScrollPane, gridBagConstraints10);

	GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
	gridBagConstraints11.gridwidth = GridBagConstraints.REMAINDER;
	gridBagConstraints11.fill = GridBagConstraints.BOTH;
	gridBagConstraints11.insets = new Insets(5, 10, 0, 10);
	gridBagConstraints11.weightx = 0.1;
	gridBagConstraints11.weighty = 0.1;

	jPanel1.add(statusScrollPane, gridBagConstraints11);
	// The status area and the table share the same grid space; CheckBoxActionListener toggles
	// which one is visible.
	statusScrollPane.setVisible(false);
	statusDumpTextArea.setLineWrap(true);

	selectSubProjectsLabel.setText("Select sub projects to export");

	GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
	gridBagConstraints12.insets = new Insets(5, 10, 5, 0);
	gridBagConstraints12.anchor = GridBagConstraints.WEST;
	gridBagConstraints12.gridwidth = GridBagConstraints.REMAINDER;

	jPanel1.add(selectSubProjectsLabel, gridBagConstraints12);

	typesTermsCheckBox.setText(Translator.translate("Export.TermsTypes"));
	typesTermsCheckBox.setActionCommand(Translator.translate("Export.TermsTypes"));

	GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
	gridBagConstraints13.insets = new Insets(5, 10, 0, 0);
	gridBagConstraints13.anchor = GridBagConstraints.WEST;
	gridBagConstraints13.weightx = 0.1;

	jPanel1.add(typesTermsCheckBox, gridBagConstraints13);
	typesTermsCheckBox.addActionListener(new CheckBoxActionListener());

	excludesCheckBox.setText(Translator.translate("Export.Excludes"));
	excludesCheckBox.setActionCommand(Translator.translate("Export.Excludes"));

	GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
	gridBagConstraints14.insets = new Insets(5, 0, 0, 0);
	gridBagConstraints14.anchor = GridBagConstraints.WEST;
	gridBagConstraints14.weightx = 0.1;
	gridBagConstraints14.gridwidth = GridBagConstraints.REMAINDER;

	jPanel1.add(excludesCheckBox, gridBagConstraints14);
	excludesCheckBox.addActionListener(new CheckBoxActionListener());

	synonymsCheckBox.setText(Translator.translate("Export.Synonyms"));
	synonymsCheckBox.setActionCommand(Translator.translate("Export.Synonyms"));

	GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
	gridBagConstraints15.insets = new Insets(5, 10, 0, 0);
	gridBagConstraints15.anchor = GridBagConstraints.WEST;
	gridBagConstraints15.weightx = 0.1;

	jPanel1.add(synonymsCheckBox, gridBagConstraints15);
	synonymsCheckBox.addActionListener(new CheckBoxActionListener());

	suffixCheckBox.setText(Translator.translate("Export.Suffix"));
	suffixCheckBox.setActionCommand(Translator.translate("Export.Suffix"));

	GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
	gridBagConstraints16.insets = new Insets(5, 0, 0, 0);
	gridBagConstraints16.anchor = GridBagConstraints.WEST;
	gridBagConstraints16.weightx = 0.1;
	gridBagConstraints16.gridwidth = GridBagConstraints.REMAINDER;

	jPanel1.add(suffixCheckBox, gridBagConstraints16);
	suffixCheckBox.addActionListener(new CheckBoxActionListener());

	mainPanel.add(jPanel1, BorderLayout.CENTER);

	buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	exportButton.setText("Export");
	exportButton.setPreferredSize(new java.awt.Dimension(67, 25));
	exportButton.addActionListener(new ExportActionListener());
	// Export stays disabled until the file-name button has been pressed.
	exportButton.setEnabled(false);
	buttonPanel.add(exportButton);

	cancelButton.setText("Cancel");
	buttonPanel.add(cancelButton);
	cancelButton.addActionListener(new CancelActionListener());

	helpButton.setText("help");
	helpButton.setPreferredSize(new java.awt.Dimension(67, 25));
	buttonPanel.add(helpButton);

	mainPanel.add(buttonPanel, BorderLayout.SOUTH);

	getContentPane().add(mainPanel, BorderLayout.CENTER);
	pack();
    }

    // Closes the dialog
    private void doCancel() {
	dispose();
    }

    /**
     * Shows or hides the sub-project label and its four category boxes together. Only the
     * sub-projects branch of CheckBoxActionListener passes true.
     */
    private void setSubProjectsVisible(boolean visible) {

	selectSubProjectsLabel.setVisible(visible);
	typesTermsCheckBox.setVisible(visible);
	excludesCheckBox.setVisible(visible);
	synonymsCheckBox.setVisible(visible);
	suffixCheckBox.setVisible(visible);
    }

    /**
     * Returns silently when no rows are selected, when the project list was never loaded or when
     * getFile fails. The file is touched only after the first two checks pass, so an existing file
     * is not emptied when nothing is selected.
     */
    private void doProjectExport() {
	try {
	    int[] selRows = selectExportTable.getSelectedRows();
	    if (selRows.length < 1) {
		return;
	    }

	    if (projectAccess == null) {
		return;
	    }

	    File f = getFile();
	    if (f == null) {
		return;
	    }

	    // EOFException is caught before IOException because it is a subclass; like every other
	    // failure here it is only logged at debug level, and no message reaches the user.
	    writeProjectsToFile(selRows, f);

	} catch (SQLException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (EOFException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (IOException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	}
    }

    /**
     * Same guards and order as doProjectExport, but delegates to writeSubProjectsToFile so that
     * only the checked categories are written.
     */
    private void doSubProjectExport() {
	try {
	    int[] selRows = selectExportTable.getSelectedRows();
	    if (selRows.length < 1) {
		return;
	    }

	    if (projectAccess == null) {
		return;
	    }

	    File f = getFile();
	    if (f == null) {
		return;
	    }

	    writeSubProjectsToFile(selRows, f);

	} catch (SQLException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (EOFException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (IOException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	}
    }

    /**
     * Writes one serialized Project per selected row, in selection order, into a single object
     * stream. An importer must read back as many objects as rows were selected.
     */
    private void writeProjectsToFile(int[] selRows, File f) throws SQLException, IOException {

	FileOutputStream fileOut = new FileOutputStream(f);
	ObjectOutputStream objOut = new ObjectOutputStream(fileOut);

	for (int i = 0; i < selRows.length; i++) {

	    // Each selected row's name (column 0) and owner (column 1) identify the project to load.
	    Project prj = projectAccess.getProject((String) selectExportTable.getValueAt(selRows[i], 0),//
		    (String) selectExportTable.getValueAt(selRows[i], 1), false, Editor.getProjectManager(mainTextMiningPanel),true);
	    objOut.writeObject(prj);

	}

	objOut.close();

    }

    /**
     * Writes SubProject objects. For each selected project and each checked category in the fixed
     * order types/terms, excludes, synonyms, suffix, it writes one object per library of that
     * project. For example, a project with two libraries and types/terms plus synonyms checked
     * gives types L1, terms L1, types L2, terms L2, synonyms L1, synonyms L2: six objects. With no
     * category checked, only the stream header is written.
     */
    private void writeSubProjectsToFile(int[] selRows, File f) throws SQLException, IOException {

	FileOutputStream fileOut = new FileOutputStream(f);
	ObjectOutputStream objOut = new ObjectOutputStream(fileOut);

	for (int i = 0; i < selRows.length; i++) {

	    Project prj = projectAccess.getProject((String) selectExportTable.getValueAt(selRows[i], 0),//
		    (String) selectExportTable.getValueAt(selRows[i], 1), false, Editor.getProjectManager(mainTextMiningPanel),true);

	    if (typesTermsCheckBox.isSelected()) {

		Vector libraries = prj.getLibraries();
		for (int j = 0; j < libraries.size(); j++) {

		    ProjectLibrary lib = (ProjectLibrary) libraries.elementAt(j);
		    Vector types = lib.getTypeList();
		    Vector terms = lib.getTermList();

		    // Each SubProject carries the list together with its project name, library name and a
		    // tag string ("types", "terms", "exclude", "synonyms", "suffix") that tells a reader
		    // which list it holds.
		    SubProject subTypes = new SubProject(types, prj.getProjectName(), lib.getLibraryName(), "types");
		    objOut.writeObject(subTypes);

		    SubProject subTerms = new SubProject(terms, prj.getProjectName(), lib.getLibraryName(), "terms");
		    objOut.writeObject(subTerms);

		}

	    }

	    if (excludesCheckBox.isSelected()) {

		Vector libraries = prj.getLibraries();
		for (int j = 0; j < libraries.size(); j++) {

		    ProjectLibrary lib = (ProjectLibrary) libraries.elementAt(j);
		    Vector excludes = lib.getExcludeList();

		    SubProject subExcludes = new SubProject(excludes, prj.getProjectName(), lib.getLibraryName(), "exclude");
		    objOut.writeObject(subExcludes);

		}

	    }

	    if (synonymsCheckBox.isSelected()) {

		Vector libraries = prj.getLibraries();
		for (int j = 0; j < libraries.size(); j++) {

		    ProjectLibrary lib = (ProjectLibrary) libraries.elementAt(j);
		    Vector synonyms = lib.getSynonymList();

		    SubProject subSynonyms = new SubProject(synonyms, prj.getProjectName(), lib.getLibraryName(), "synonyms");
		    objOut.writeObject(subSynonyms);

		}

	    }

	    if (suffixCheckBox.isSelected()) {

		Vector libraries = prj.getLibraries();
		for (int j = 0; j < libraries.size(); j++) {

		    ProjectLibrary lib = (ProjectLibrary) libraries.elementAt(j);
		    Vector suffix = lib.getSuffixList();

		    SubProject subSuffix = new SubProject(suffix, prj.getProjectName(), lib.getLibraryName(), "suffix");
		    objOut.writeObject(subSuffix);

		}

	    }

	}

	objOut.close();

    }

    /**
     * Returns null when CreateDatabase.cmd is missing from the application home, when none of its
     * lines contains "\bin\", or on an I/O error; otherwise it returns a command string built from
     * the directory it finds.
     */
    private String buildCommandForExport() {
	try {
	    String applicationHome = ApplicationConfig.getInstance().getApplicationHome();
	    String fileName = applicationHome + "\\CreateDatabase.cmd";
	    File file = new File(fileName);
	    String installerDir = null;
	    if (file.exists()) {

		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);

		String line = null;
		int indexOfBin = -1;

		while ((line = br.readLine()) != null) {

		    // The first line containing "\bin\" decides the directory: for a line "X:\app\bin\tool
		    // ..." the index points at "\bin\" and installerDir becomes "X:\app".
		    indexOfBin = line.indexOf("\\bin\\");
		    if (indexOfBin != -1) {
			installerDir = line.substring(0, indexOfBin);
			break;
		    }
		}

		br.close();

		if (installerDir == null) {
		    return null;
		}

	    } else {
		return null;
	    }

	    // The command runs mysqldump from the installer's bin directory on the TMWB database,
	    // writing to the path currently in the file-name text field.
	    return installerDir + "\\bin\\mysqldump.exe" + "\"" +
			" --add-drop-table --all --quick --extended-insert --disable-keys " + " --result-file=\"" +
			fileNameTextField.getText() + "\" " + "TMWB";

	} catch (FileNotFoundException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (IOException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	}
	return null;

    }

    /**
     * Writes the table structures of the current builder to the chosen file
     * 
     */
    private void doTMBExport() {

	BufferedWriter bw = null;
	Connection conn = null;

	try {
	    
	    conn = mainTextMiningPanel.getConnectionManager().getDBConnection();
	    File file = getFile();
	    // getFile() returns null for a directory or on an I/O error; the export then stops and the
	    // finally block closes the connection. Any failure from here on ends up in one of the catch
	    // blocks below.
	    if (file == null) {
		return;
	    }
	    FileWriter fw = new FileWriter(file);
	    bw = new BufferedWriter(fw);
	    // The first line records the schema version and the second selects the tmwb database,
	    // ahead of one structure block per table.
	    String tmwbSchemaVersion = DBUtils.getSchemaVersion(mainTextMiningPanel);
	    bw.write("-- Import Version " + tmwbSchemaVersion + " Do Not DELETE or REMOVE !\n");
	    bw.write("use tmwb;\n");

	    Vector tableNames = BackupRestoreManager.getTables(conn);
	    // BackupRestoreManager writes each table's structure to bw in the order getTables returned
	    // the names.
	    for (int i = 0; i < tableNames.size(); i++)
		BackupRestoreManager.getTableStructure((String) tableNames.elementAt(i), conn, bw, mainTextMiningPanel);
	    // Clearing conn after closing keeps the finally block from closing this first connection a
	    // second time.
	    conn.close();
	    conn = null;

	    ConnectionManager dbConnMang = new ConnectionManager("db", "tmwb_18");
	    conn = dbConnMang.getDBConnection();
	    tableNames = BackupRestoreManager.getTables(conn);

	    conn.close();
	    bw.close();

	} catch (SQLException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (IOException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (ConnectionManagerError e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} finally {
	    // Runs on success, on early return and after any caught exception, so the writer and any
	    // connection still referenced are closed on every path.
	    try {
		if (bw != null) {
		    bw.close();
		    bw = null;
		}

		if (conn != null) {
		    conn.close();
		    conn = null;
		}
	    } catch (IOException e) {
		LogFactory.getLog(getClass()).debug("", e);
	    } catch (SQLException e) {
		LogFactory.getLog(getClass()).debug("", e);
	    }

	}

    }

    /**
     * Same guards as doProjectExport, then writes the selected libraries.
     */
    private void doLibraryExport() {
	try {
	    int[] selRows = selectExportTable.getSelectedRows();
	    if (selRows.length < 1) {
		return;
	    }

	    if (projectAccess == null) {
		return;
	    }

	    File f = getFile();
	    if (f == null) {
		return;
	    }

	    writeLibrariesToFile(selRows, f);

	} catch (SQLException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (EOFException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	} catch (IOException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	}
    }

    /**
     * Writes one serialized library object per selected row, loaded by name (column 0) and owner
     * (column 1) through libraryAccess.
     */
    private void writeLibrariesToFile(int[] selRows, File f) throws SQLException, IOException {

	FileOutputStream fileOut = new FileOutputStream(f);
	ObjectOutputStream objOut = new ObjectOutputStream(fileOut);

	for (int i = 0; i < selRows.length; i++) {

	    objOut.writeObject(libraryAccess.getLibrary((String) selectExportTable.getValueAt(selRows[i], 0),//
		    (String) selectExportTable.getValueAt(selRows[i], 1)));

	}

	objOut.close();

    }

    /**
     * Turns the text field's path into an empty file ready for writing. An existing regular file
     * is deleted and recreated, so earlier contents are lost, and a missing file is created. The
     * results of delete and createNewFile are not checked; only an IOException makes it return
     * null.
     */
    private File getFile() {
	try {

	    File f = new File(fileNameTextField.getText());

	    if (f.exists()) {

		// A path that exists but is not a regular file, such as a directory, is refused with null
		// rather than deleted.
		if (!f.isFile()) {
		    return null;
		}
		f.delete();
		f.createNewFile();

	    } else {
		f.createNewFile();

	    }

	    return f;
	} catch (IOException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	}
	return null;
    }

    /**
     * Sub-project export picks from the same project list, so it reuses the project table setup.
     */
    private void setDialogForSubProjects() {
	setDialogForExportProjects();
    }

    /**
     * Reloads the project list from the database each time the radio is chosen and installs a
     * fresh model, which also clears any row selection. On SQLException the table keeps whatever
     * model it had before.
     */
    private void setDialogForExportProjects() {

	ProjectInfo[] pi = null;
	try {
	    if (projectAccess == null) {
		projectAccess = new ProjectAccess(mainTextMiningPanel.getConnectionManager());
	    }

	    pi = projectAccess.getProjectInfoList();

	    // Builds one row per ProjectInfo in the same column order as projectColumns; an empty list
	    // gives an empty table, and the export methods then return at their selection check.
	    Object[][] rowData = new Object[pi.length][projectColumns.length];

	    for (int i = 0; i < pi.length; i++) {
		rowData[i][0] = pi[i].getProjectName();
		rowData[i][1] = pi[i].getOwner();
		rowData[i][2] = pi[i].getDateTime();
	    }

	    selectExportTable.setModel(new ProjectTableModel(rowData, projectColumns));

	} catch (SQLException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	}

    }

    private void setDialogForTmbDump() {

    }

    /**
     * Same as the project setup, but lists libraries with their own column headings.
     */
    private void setDialogForExportLibraries() {
	LibraryInfo[] li = null;
	try {
	    if (libraryAccess == null) {
		libraryAccess = new LibraryAccess(mainTextMiningPanel.getConnectionManager());
	    }

	    li = libraryAccess.getLibraryInfoList();

	    Object[][] rowData = new Object[li.length][projectColumns.length];

	    for (int i = 0; i < li.length; i++) {
		rowData[i][0] = li[i].getLibraryName();
		rowData[i][1] = li[i].getOwner();
		rowData[i][2] = li[i].getDateTime();
	    }

	    selectExportTable.setModel(new ProjectTableModel(rowData, libraryColumns));

	} catch (SQLException e) {
	    LogFactory.getLog(getClass()).debug("", e);
	}

    }

    /**
     * Prefers an "importExport" folder under the application home as the chooser's start directory
     * and falls back to the home itself when that folder does not exist.
     */
    private static File getDefaultDirectory() {

	File retVal = new File(ApplicationConfig.getInstance().getApplicationHome() + File.separator + "importExport");
	if (!retVal.exists()) {
	    retVal = new File(ApplicationConfig.getInstance().getApplicationHome());
	}
	return retVal;

    }

    /**
     * Read-only table model: because no cell is editable, a double click cannot change the name or
     * owner values that the exporters use as lookup keys.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class ProjectTableModel extends DefaultTableModel {

	public ProjectTableModel(Object[][] data, Object[] columnNames) {
	    super(data, columnNames);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
	    return false;
	}
    }

    /**
     * Dispatches on the translated action command, so each radio's command must be set from the
     * same Translator key that is compared here. The category boxes also share this listener, but
     * their commands match a branch only if a translation coincides with one of the four
     * export-type texts.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class CheckBoxActionListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {

	    // The projects and libraries branches hide the category boxes and the status area, show
	    // the table, restore the label text and reload the table.
	    if (e.getActionCommand().equals(Translator.translate("Export.ExportProjects"))) {

		setSubProjectsVisible(false);
		statusScrollPane.setVisible(false);
		tableScrollPane.setVisible(true);
		selectDataLabel.setText("Select data to export");
		setDialogForExportProjects();

	    }

	    else if (e.getActionCommand().equals(Translator.translate("Export.ExportLibraries"))) {

		setSubProjectsVisible(false);
		statusScrollPane.setVisible(false);
		tableScrollPane.setVisible(true);
		selectDataLabel.setText("Select data to export");
		setDialogForExportLibraries();

	    }

	    else if (e.getActionCommand().equals(Translator.translate("Export.ExportSubProjects"))) {

		statusScrollPane.setVisible(false);
		tableScrollPane.setVisible(true);
		setSubProjectsVisible(true);
		setDialogForSubProjects();

	    }

	    else if (e.getActionCommand().equals(Translator.translate("Export.ExportTMWB"))) {

		// The builder branch swaps the table for an emptied status area and relabels the section;
		// it loads no table data.
		setSubProjectsVisible(false);
		selectDataLabel.setText("Database Export Status");
		tableScrollPane.setVisible(false);
		statusDumpTextArea.setText("");
		statusScrollPane.setVisible(true);
		setDialogForTmbDump();

	    }

	}

    }

    /**
     * Checks the radios in a fixed order; because the button group allows one selection, exactly
     * one branch runs.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class ExportActionListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {

	    if (projectCheckBox.isSelected()) {

		doProjectExport();

	    }

	    else if (libraryCheckBox.isSelected()) {

		doLibraryExport();

	    }

	    else if (exportBuilderCheckBox.isSelected()) {

		doTMBExport();

	    }

	    else if (subProjectCheckBox.isSelected()) {

		doSubProjectExport();

	    }

	}

    }

    /**
     * Cancel only disposes the dialog, which matches DISPOSE_ON_CLOSE for the window's close box.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class CancelActionListener implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
	    doCancel();
	}
    }

    // Runs the command and shows its error output in the status area
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class DumpDataBase extends Thread {
	/**
	 * The full command line passed to Runtime.exec, which splits it on whitespace.
	 */
	String command;

	public DumpDataBase(String command) {
	    this.command = command;
	}

	@Override
	public void run() {
	    try {
		Process proc = Runtime.getRuntime().exec(command);
		// Only the process's error stream is read; the loop ends when it reaches end of stream,
		// normally when the process exits.
		InputStream in = proc.getErrorStream();
		BufferedInputStream bfin = new BufferedInputStream(in);

		char[] data = new char[1];

		while (true) {
		    int read = bfin.read();
		    if (read == -1) {
			break;
		    }
		    data[0] = (char) read;

		    // Each byte is cast to one char and appended on its own, so a multi-byte character
		    // shows as several separate characters.
		    statusDumpTextArea.append(new String(data));
		}
		proc.waitFor();
		int exitValue = proc.exitValue();
		// waitFor has already returned, so exitValue cannot throw here; 0 is reported as success
		// and any other value is shown in the message.
		if (exitValue == 0) {
		    statusDumpTextArea.append("\nDatabase export successful\n");
		} else {
		    statusDumpTextArea.append("\nErrors in Database export = " + exitValue + "\n");
		}

		bfin.close();
	    } catch (IOException e) {
		LogFactory.getLog(getClass()).debug("", e);
	    } catch (InterruptedException e) {
		LogFactory.getLog(getClass()).debug("", e);

	    }

	}

    }

    /**
     * Lets the user pick a target path, forces a .tmb extension and stores the result in the text
     * field. The file itself is not touched here.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private class FileNameButtonListener implements ActionListener {

	@Override
	public void actionPerformed(java.awt.event.ActionEvent evt) {

	    exportButton.setEnabled(true);

	    final JFileChooser fc = new JFileChooser(getDefaultDirectory());
	    SimpleFileFilter filter = new SimpleFileFilter(Translator.translate("Export.ExportFilterLabel"), ".tmb");
	    fc.setFileFilter(filter);
	    fc.setAcceptAllFileFilterUsed(false);

	    // Only an approved choice changes the text field; cancelling leaves the previous path in
	    // place.
	    int result = fc.showDialog(ExportDatabaseDialog.this, "Open");
	    if (result == JFileChooser.APPROVE_OPTION) {

		String s = fc.getSelectedFile().getPath();

		// add .tmb if user didnt specify extension . Also check the
		// extension is not something other than .tmb
		if (s.indexOf('.') == -1) {

		    // The dot test covers the whole path, not just the file name: "C:\exp\data" becomes
		    // "C:\exp\data.tmb", while "C:\my.dir\data" contains a dot, does not end in .tmb and
		    // is rejected below.
		    s = s + ".tmb";

		} else if (!s.endsWith(".tmb")) {

		    // Any other extension, for example "data.sql", shows an error and leaves the text
		    // field unchanged.
		    String errMsg = Translator.translate("Export.TMBSelectionErrorMsg");
		    String errTitle = Translator.translate("Export.TMBSelectionErrorTitle");

		    JOptionPane.showMessageDialog(ExportDatabaseDialog.this, errMsg, errTitle, JOptionPane.ERROR_MESSAGE);
		    return;

		}

		// The path stored here is what getFile and the builder export's command read when Export
		// is pressed.
		fileNameTextField.setText(s);
		// The chosen file is only emptied or created by getFile() when Export is pressed.
		File f = new File(s);
		if (f != null) {
		    exportButton.setEnabled(true);
		}

	    } else {
		return;
	    }

	}

    }
}
