/*
 * Shows a small modal progress dialog whose worker thread either writes the tmwb database to a SQL
 * script file or rebuilds the database from such a script. The constructor blocks in the modal
 * setVisible call, the window-opened listener then starts MyThread, and the thread's final step
 * hides the dialog, which returns control to whoever built it. Backup asks BackupRestoreManager
 * for each table's statements. Restore first prepares an empty schema chosen by version, then
 * replays the file through restoreSqlFile in batches. The outcome is left in returnStatus for
 * getReturnStatus.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBInstallException;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.dbUtilLib.DeleteData;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;
import com.qualara.tmwb.dictionary.editor.installTools.MigrateTmwb_15_20;
import com.qualara.tmwb.dictionary.editor.util.Base64;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.ConnectionManagerError;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DatabaseBackupRestoreDialog extends JDialog {

	/**
	 * Its maximum is the table count for a backup and the file size in hundreds of characters for
	 * a restore.
	 */
	private JProgressBar progressBar = new JProgressBar();
	private JPanel mainPanel;
	/**
	 * The script that a backup writes or a restore reads.
	 */
	private String fileName;
	private MyThread myThread = new MyThread();
	/**
	 * Written by the worker and read through getReturnStatus once the modal show in the
	 * constructor has returned; it stays false when the work fails or throws.
	 */
	private boolean returnStatus;
	/**
	 * Compared ignoring case: "Backup" runs a backup and any other value is handled as a restore,
	 * but only "restore" blocks closing the window.
	 */
	private String type;
	private String version;
	private MainTextMiningPanel mainTextMiningPanel;

	public DatabaseBackupRestoreDialog(Frame owner, String title,
			String fileName, String type, String version,
			MainTextMiningPanel mainTextMiningPanel) {
		super(owner, title, true);
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.type = type;
		this.version = version;
		setUndecorated(false);
		setDefaultLookAndFeelDecorated(false);
		this.fileName = fileName;
		initComponents();

		// A restore cannot be dismissed part way, while a backup dialog keeps JDialog's default
		// close behaviour.
		if (type.equalsIgnoreCase("restore")) {
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			setClosingActionListener(this);
		}
		// The worker starts once the modal dialog has opened, since the modal show blocks this
		// thread and the worker must not hide the dialog before it is shown. A Thread can only be
		// started once, so startThread() throws IllegalThreadStateException after it has started.
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				myThread.start();
			}
		});
		// The fixed size is set after pack and before centring, so the centre is computed from 300
		// by 50.
		this.setSize(300, 50);
		this.setLocation(Utils.getCenterLocation(this, owner.getToolkit()
				.getScreenSize()));
		// Blocks here until the worker's finally block hides the dialog.
		setVisible(true);
	}

	private void initComponents() {
		getContentPane().setLayout(new BorderLayout());

		mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
		mainPanel.setBackground(Color.blue);
		progressBar.setStringPainted(true);
		mainPanel.add(progressBar);
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		pack();
	}

	private void setClosingActionListener(final JDialog parent) {
		parent.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		parent.addWindowListener(new WindowAdapter() {
			// The warning only informs; because the close operation is DO_NOTHING_ON_CLOSE, the
			// dialog stays open and the restore continues.
			public void windowClosing(WindowEvent e) {
				JOptionPane
						.showMessageDialog(
								DatabaseBackupRestoreDialog.this,
								Translator
										.translate("Import.PleaseDoNotInterruptRestoreOperation"),
								Translator
										.translate("Import.ImportDatabase"),
								JOptionPane.WARNING_MESSAGE);
			}
		});
	}

	public void startThread() {
		myThread.start();
	}

	/**
	 * Only disposes the dialog; the worker thread is not interrupted and runs to its end.
	 */
	public void stopThread() {
		DatabaseBackupRestoreDialog.this.dispose();
	}

	// true if the rosetta database exists and contains tables
	private boolean isSTAfSDatabase(Connection con) {
		boolean result = false;
		try {
			Statement stmt = con.createStatement();
			try {
				ResultSet rs = stmt.executeQuery("show tables from rosetta");
				try {
					// One row is enough, and a database with no tables yields false, as does any
					// SQLException.
					if (rs.next()) {
						result = true;
					}
				} finally {
					rs.close();
				}
			} finally {
				stmt.close();
			}
		} catch (SQLException sqe) {
			// no rosetta database
		}
		return result;
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyThread extends Thread {
		/**
		 * When true, the bar is indeterminate with a fixed message, and restoreSqlFile never sets
		 * its maximum or value.
		 */
		boolean is_15_backup = false;

		public void run() {
			try {
				progressBar.setValue(0);
				progressBar.setIndeterminate(false);
				// Only this word, ignoring case, selects a backup.
				if (type.equalsIgnoreCase("Backup")) {
					backup();
				} else {// restore
					try {
						if (version.equalsIgnoreCase("1.5.0.0")) {
							is_15_backup = true;
							progressBar.setIndeterminate(true);
							progressBar.setString(Translator.translate("DatabaseBackupRestoreDialog.Restoring1.5Backup"));
						}
						returnStatus = restore();

					} catch (SQLException sqe) {
						// SQL and I/O failures are shown to the user and logged, and returnStatus
						// keeps its previous value, which is false for a fresh dialog.
						JOptionPane
								.showMessageDialog(
										Utils.getFrame(mainTextMiningPanel),
										sqe.getMessage());
						LogFactory.getLog(getClass()).debug("", sqe);
					} catch (IOException ioe) {
						JOptionPane
								.showMessageDialog(
										Utils.getFrame(mainTextMiningPanel),
										ioe.getMessage());
						LogFactory.getLog(getClass()).debug("", ioe);
					}
				}
			} finally {
				// Hiding the modal dialog releases the constructor's setVisible call, so this must
				// run even when the work throws.
				DatabaseBackupRestoreDialog.this.setVisible(false);
			}
		}

		/**
		 * Writes a version header, a use tmwb statement and then each table's statements. It sets
		 * returnStatus to true, or to false after logging an SQLException or IOException, and
		 * closes the writer and connection in finally.
		 */
		private void backup() {
			BufferedWriter bw = null;
			Connection con = null;
			Connection dbConRos = null;
			File backupFile = null;
			Vector<String> rosettaTables = new Vector<String>();
			try {
				con = mainTextMiningPanel.getConnectionManager()
						.getDBConnection();
				// getFile empties or creates the file, and returns null for a directory or when
				// creation fails.
				backupFile = getFile(fileName);
				FileWriter fw = new FileWriter(backupFile);
				bw = new BufferedWriter(fw);
				String version = DBUtils.getSchemaVersion(mainTextMiningPanel);
				bw.write("-- Import Version " + version + " Do Not DELETE or REMOVE !\n");

				bw.write("use tmwb;\n");

				Vector<String> tables = BackupRestoreManager.getTables(con);
				int cntTable = 0;
				
				// The maximum is the table count, while values run from 0 to the count minus one,
				// so 12 tables leave the bar at 11.
				progressBar.setMaximum(tables.size());
				for (int i = 0; i < tables.size(); i++) {
					// These three tables are written through the by-project variant and all others
					// through getTableStructure.
					if (tables.get(i).equalsIgnoreCase("proj_terms")
							|| tables.get(i).equalsIgnoreCase("proj_substitution_sources")
							|| tables.get(i).equalsIgnoreCase("proj_substitution_targets")) {
						BackupRestoreManager.getTableStructureByProject(
								tables.elementAt(i), con, bw,
								mainTextMiningPanel);
					} else {
						BackupRestoreManager.getTableStructure(tables
								.elementAt(i), con, bw, mainTextMiningPanel);
					}
					progressBar.setValue(i);
					cntTable++;
				}
				if (dbConRos != null) {
					bw.write("use rosetta;\n");
					for (int i = 0; i < rosettaTables.size(); i++) {
						bw.write("DELETE FROM " + rosettaTables.elementAt(i)
								+ ";\n");
						BackupRestoreManager.getTableStructure(rosettaTables
								.elementAt(i), dbConRos, bw, mainTextMiningPanel);
						progressBar.setValue(cntTable + i);
					}
				}
				returnStatus = true;
			} catch (SQLException sqe) {
				LogFactory.getLog(getClass()).debug("", sqe);
				returnStatus = false;
			} catch (IOException ioe) {
				LogFactory.getLog(getClass()).debug("", ioe);
				returnStatus = false;
			} finally {
				// Errors while closing are only logged and do not change returnStatus.
				try {
					if (bw != null) {
						bw.close();
						
					}
					if (con != null) {
						con.close();
						con = null;
					}
					if (dbConRos != null) {
						dbConRos.close();
						dbConRos = null;
					}

				} catch (IOException ioe) {
					LogFactory.getLog(getClass()).debug("", ioe);
				} catch (SQLException sqe) {
					LogFactory.getLog(getClass()).debug("", sqe);
				}

			}
		}

		/**
		 * Prepares an empty schema by version, replays fileName with the progress bar, and for a
		 * 1.5 backup converts the data afterwards. Returns false for an unknown version, a failed
		 * preparation, or a caught DBInstallException or ConnectionManagerError; those two are
		 * only logged, while SQL and I/O errors propagate to run after the connection is closed.
		 */
		private boolean restore() throws SQLException, IOException {
			boolean return_value = false;
			DBProperties dbProps = null;
			Connection con = null;
			String sqliteDirPath = null;
			String dbName = null;
			String dbFilename = null;
			File dbFile = null;
			String dbStatementsFile = null;
			try {
				if (version.equalsIgnoreCase("2.0.0.0")) {

					// 2.0 restore
					ApplicationConfig.getInstance().getApplicationHome();
					dbProps = new DBProperties("db");
					String dbms = dbProps.getDBMSName();
					// For SQLite the database file is deleted and rebuilt from the create script
					// in the TMB folder; other systems keep their structure and have every tmwb
					// table emptied.
					if (dbms.equalsIgnoreCase("SQLite")) {
						sqliteDirPath = dbProps
								.readWorkingDirectoryFromPropertiesFile();
						dbName = ApplicationConfig.getInstance()
								.getDatabaseName();
						dbFilename = sqliteDirPath + File.separator + dbName
								+ ".db";
						dbFile = new File(dbFilename);
						if (dbFile.exists()) {
							dbFile.delete();
						}
						dbStatementsFile = sqliteDirPath + File.separator
								+ "TMB" + File.separator + "dbcreate_sqlite.tmwb";
						
						// reset the mainTextMiningPanel's dbConnectionManager to use the new SQLite db
						mainTextMiningPanel.createDbConnectionManager(sqliteDirPath);
						con = mainTextMiningPanel.getConnectionManager().getDBConnection();

						// The create script is replayed without driving the progress bar.
						return_value = restoreSqlFile(con, dbStatementsFile, false);
					} else {
						con = mainTextMiningPanel.getConnectionManager().getDBConnection();
						DeleteData.DeleteAllTableData(con, "tmwb");
						return_value = true;
					}

				} else if (version.equalsIgnoreCase("1.5.0.0")) {
					String path = ApplicationConfig.getInstance()
							.getApplicationHome();
					String dbcreate15File = path + File.separator
							+ "dbcreate15.sql";

					// open the connection used for the create script and the replay
					con = mainTextMiningPanel.getConnectionManager().getDBConnection();
					// The 1.5 structure comes from dbcreate15.sql in the application home,
					// replayed on the same connection that then loads the backup.
					return_value = restoreSqlFile(con, dbcreate15File, false);
				}
				if (return_value) {
					// restore ...
					return_value = restoreSqlFile(con, fileName, true);
					if (return_value) {
						// perform the migrate from 1.5 to 2.0
						if (version.equalsIgnoreCase("1.5.0.0")) {
							// The two messages are shown in turn while the MigrateTmwb_15_20
							// object is created and checkShippedLibraries runs.
							progressBar.setString(Translator.translate("DatabaseBackupRestoreDialog.PleaseWaitConverting1.5Database2.0"));
							MigrateTmwb_15_20 migrate15to20 = new MigrateTmwb_15_20(true);
							progressBar.setString(Translator.translate("DatabaseBackupRestoreDialog.PleaseWaitCcreatingUserLibraries"));
							mainTextMiningPanel.checkShippedLibraries(true);
						}
					}
				}

			} catch (DBInstallException dbie) {
				LogFactory.getLog(getClass()).debug("", dbie);
			} catch (ConnectionManagerError cme) {
				LogFactory.getLog(getClass()).debug("", cme);
			} finally {
				// Closing here also covers the SQL and I/O errors that propagate to run.
				if (con != null) {
					con.close();
					con = null;
				}
			}
			return return_value;
		}

		public boolean restoreSqlFile(Connection connection, String fileName,
				boolean setProgbar) throws SQLException, IOException {
			boolean retVal = false;
			int progBar = 0;
			BufferedReader fileReader = null;
			boolean isBinary = false;
			byte term_image[] = null;
			String line;
			long totalChars = 0;
			Connection con = null;
			Statement stmt = null;

			try {
				con = connection;
				stmt = con.createStatement();

				File file = new File(fileName);
				long fileLength = file.length();
				
				// progress is measured in hundreds of characters of the file size
				progBar = ((int)fileLength)/100;
				
				if (setProgbar && !is_15_backup) {
					progressBar.setMaximum(progBar);
				}
				FileReader r = new FileReader(file);
				fileReader = new BufferedReader(r);
				
				// Up to 500 statements are held in the driver batch before executeBatch is called.
				int maxBatches = 500;
				int batches = 0; // Counter used to identify how many statements have been sent to the driver
				int batchedStmtsTotal = 0;
				StringBuffer line_buffer = new StringBuffer("");
				
				while ((line = fileReader.readLine()) != null) {
					if (line.length() < 1) {
						continue;
					}
					
					totalChars = totalChars + line.length();
					
					if (line.trim().startsWith("/*")) {
						if (!findNextUncommentedLine(fileReader, line)) {
							break;
						}
					} else if (line.charAt(0) == 1) {
						// found a Base64 encoded binary field
						term_image = Base64.decode(line.substring(1));
						// The line began with the character of code 1, so its rest is Base64 data
						// held in term_image, and the "?" appended next marks where it is bound.
						isBinary = true;
						// add a "?"-sign to the buffer line.
						line_buffer.append("?");
					} else if (line.charAt(line.length() - 1) == ';') {
						//check if the field is containing a binary
						line_buffer.append(line.substring(0, line.length() - 1));
						// A statement with a binary parameter is not batched, so the pending
						// batched statements run first to keep the file's order.
						if (isBinary) {
							// execute the accumulated batches first
							if (batches >= 1){
								batchedStmtsTotal++;
								stmt.executeBatch();
								stmt.clearBatch();
								batches = 0;
								
								if (setProgbar && !is_15_backup) {
									progressBar.setValue((int) totalChars/100);
								}
							}
							PreparedStatement preparedStatement = con.prepareStatement(line_buffer.toString());
							// The decoded bytes become a String in the platform's default charset
							// and are bound to the only placeholder.
							String term_image_string = new String(term_image);
							preparedStatement.setString(1,term_image_string);
							preparedStatement.execute();
							preparedStatement.close();
							isBinary = false;
							preparedStatement = null;
							line_buffer = new StringBuffer("");
						} else {
							// stop at the rosetta section unless the rosetta database exists
							if (line_buffer.toString().equalsIgnoreCase("use rosetta") && !isSTAfSDatabase(con)) { 
								// Reaching "use rosetta" when that database has no tables ends the
								// replay, but the batch gathered so far still runs.
								stmt.executeBatch();
								batches = 0;
								break;
							} else {
								stmt.addBatch(line_buffer.toString());
								batches++;
								batchedStmtsTotal++;
								
								// Example: the 500th plain statement triggers executeBatch, and
								// the count restarts at zero.
								if (batches == maxBatches) {
									stmt.executeBatch();
									stmt.clearBatch();
									batches = 0;
									
									if (setProgbar && !is_15_backup) {
										progressBar.setValue((int) totalChars/100);
									}
									
								}
							}
							
							//reset the string length
							line_buffer = new StringBuffer("");
						}
					} else {
						line_buffer.append(line);
					}
				}
				
				// Flushes the last partial batch, so 1,230 statements run as two full batches of
				// 500 and this one of 230.
				if (batches > 0) {
					stmt.executeBatch();
				}
				
				retVal = true;
				
			} finally {
				//close the statement and the input stream
				stmt.clearBatch();
				
				// switch back to the tmwb database
				if (!new DBProperties("db").getDBMSName().equalsIgnoreCase("SQLite"))
					stmt.addBatch("use tmwb");
				// On every exit the cleared batch, plus a use tmwb statement except on SQLite, is
				// executed, so the connection returns to tmwb after a rosetta section.
				stmt.executeBatch();
				
				if (fileReader != null) {
					fileReader.close();
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			}

			return retVal;
		}

	}

	public boolean getReturnStatus() {
		return returnStatus;
	}

	/**
	 * Returns an empty file ready for writing, deleting and recreating an existing regular file or
	 * creating a missing one. Returns null for a null name, an existing directory, or a logged
	 * IOException.
	 */
	public static File getFile(String fileName) {
		if (fileName == null)
			return null;
		try {
			File file = new File(fileName);
			if (file == null) {
				return null;
			}
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
					file.createNewFile();
				} else
					return null;
			} else {
				file.createNewFile();
			}
			return file;
		} catch (IOException ioe) {
			LogFactory.getLog(DatabaseBackupRestoreDialog.class).debug("", ioe);
			return null;
		}
	}

	public static boolean findNextUncommentedLine(BufferedReader fileReader,
			String line) throws SQLException, IOException {
		if (line.indexOf("*/") >= 0)
			return true;
		else {
			while ((line = fileReader.readLine()) != null) {
				if (line.indexOf("*/") >= 0) {
					return true;
				}
			}
		}
		return false;
	}
}
