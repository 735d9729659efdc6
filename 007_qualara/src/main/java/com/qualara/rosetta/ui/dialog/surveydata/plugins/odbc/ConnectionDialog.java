/*
 * Runs a modal step that collects an ODBC data source name, user and password, and checks that a
 * connection can be opened. initComponents lays out a grid whose table lists the installed data
 * sources, read through getDSNTableModel; picking a row copies its name into the DSN field. The
 * ODBC button runs an external program on a background thread and reloads the table once that
 * program exits. onOK turns the fields into an ODBCDataSource through createDataSource, closes the
 * dialog on success and shows an error otherwise. getDataSource then hands the result to the next
 * wizard step.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.component.surveydata.plugins.odbc.DataSourceDescription;
import com.qualara.rosetta.component.surveydata.plugins.odbc.MissingDSNException;
import com.qualara.rosetta.component.surveydata.plugins.odbc.MissingJDBCDriverException;
import com.qualara.rosetta.component.surveydata.plugins.odbc.ODBCDataSource;
import com.qualara.rosetta.session.surveydata.IProcessStep;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Collects the configuration parameters for using an ODBC data source.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ConnectionDialog extends BaseProcessDialog implements IProcessStep {
	
	/**
	 * Each label is looked up once per class from the same resource bundle as the other strings in
	 * this dialog; the two column headers of the DSN table come from the lines below.
	 */
	private static final String ODBC_LABEL = ResourceHelper.getString("odbc.controlpanel", "com/qualara/rosetta/resources/ui/data-module");
	private static final String DSN_NAME = ResourceHelper.getString("odbc.dsn.name", "com/qualara/rosetta/resources/ui/data-module");
	private static final String DSN_DESCRIPTION = ResourceHelper.getString("odbc.dsn.desc", "com/qualara/rosetta/resources/ui/data-module");
	
	
	/**
	 * Stays null when the list of installed data sources could not be read, because the table is
	 * then never created.
	 */
	private JTable dsnTable;
	
	/**
	 * All the data sources available in the ODBC control panel (for this machine).
	 */
	private DataSourceDescription[] dataSources;
	
	/**
	 * Holds every control of the dialog and is returned by getContent; it is null until
	 * initComponents has run.
	 */
	private JPanel contentPane;
	private JTextField dsnField;
	private JPasswordField passwordField;
	private JTextField userField;
	
	/**
	 * Written only by createDataSource and read by getDataSource and by the prefill at the end of
	 * initComponents.
	 */
	private ODBCDataSource dataSource;
	
	
	/**
	 * @param applicationID
	 * @param owner owner parent frame
	 * @throws HeadlessException
	 */
	public ConnectionDialog(int applicationID, final JFrame owner)
		throws HeadlessException
	{
		super(applicationID, owner);
	}
	
	
	
	/**
	 * Returns null until OK has been pressed. Because createDataSource stores the new source
	 * before testing it, a failed connection test still leaves that untested source here.
	 */
	public final ODBCDataSource getDataSource() {
		return dataSource;
	}
	
	
	@Override
	protected final void initComponents() {
		setTitle(ResourceHelper.getString("odbc.import.title", "com/qualara/rosetta/resources/ui/data-module"));
		
		this.contentPane = new JPanel();
		final GridBagLayout gridbag = new GridBagLayout();
		final GridBagConstraints c = new GridBagConstraints();
		contentPane.setLayout(gridbag);
		
		
		// The same constraints object is reused for every control, so this padding applies to all
		// cells, and each later block overwrites only the fields it changes.
		c.insets = new Insets(2, 2, 2, 2);
		
		// datasource name
		final JLabel dsnLabel =
			new JLabel(ResourceHelper.getString("odbc.dsn", "com/qualara/rosetta/resources/ui/data-module"));
		
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		
		gridbag.setConstraints(dsnLabel, c);
		contentPane.add(dsnLabel);
		
		// text field
		dsnField = new JTextField(10);
		c.gridx = 1;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(dsnField, c);
		contentPane.add(dsnField);
		
		
		// odbc button
		final JButton odbcBtn = new JButton(ODBC_LABEL);
		odbcBtn.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(final ActionEvent e) {
				onODBC();
			}
		});
		odbcBtn.setMnemonic(KeyEvent.VK_O);
		odbcBtn.setToolTipText(ResourceHelper.getString("odbc.tooltip", "com/qualara/rosetta/resources/ui/data-module"));
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.NONE;
		c.weighty = 0;
		c.weightx = 0;
		gridbag.setConstraints(odbcBtn, c);
		contentPane.add(odbcBtn);
		
		// table of installed odbc drivers/datasources
		try {
			// Builds the model and refreshes the dataSources field; a failure skips the rest of
			// this block.
			final TableModel tableModel = getDSNTableModel();
			
			dsnTable = new JTable(tableModel);
			dsnTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
			dsnTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public final void valueChanged(final ListSelectionEvent e) {
					// The row index is -1 when the selection is cleared, and the DSN field is then
					// left as it is.
					final int i = dsnTable.getSelectedRow();
					if (i != -1) {
						// Column 0 holds the DSN name; selecting the second row copies the value
						// at (1, 0) into the text field.
						final String dsnName = (String) dsnTable.getModel().getValueAt(i, 0);
						dsnField.setText(dsnName);
					}
					
				}
				
			});
			
			final JScrollPane dsnPane = new JScrollPane(dsnTable);
			// Only the table cell gets non-zero weights, so all extra space from resizing the
			// dialog goes to it.
			c.weightx = 1;
			c.gridx = 1;
			c.gridy = 1;
			c.weighty = 1;// allow wdgt to resize both directions
			c.fill = GridBagConstraints.BOTH;// allow wdgt to resize both directions
			
			gridbag.setConstraints(dsnPane, c);
			contentPane.add(dsnPane);
		} catch (final DataException e) {
			final Logger log = LogManager.getLogger(getClass().getName());
			log.debug("", e);
		}
		
		
		// user label
		final JLabel userLabel = new JLabel(ResourceHelper.getString("odbc.user", "com/qualara/rosetta/resources/ui/data-module"));
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(userLabel, c);
		contentPane.add(userLabel);
		
		// user field
		userField = new JTextField(10);
		c.gridx = 1;
		c.gridy = 2;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(userField, c);
		contentPane.add(userField);
		
		// password label
		final JLabel passwordLabel =
			new JLabel(ResourceHelper.getString("odbc.password", "com/qualara/rosetta/resources/ui/data-module"));
		c.gridx = 0;
		c.gridy = 3;
		c.fill = GridBagConstraints.NONE;
		gridbag.setConstraints(passwordLabel, c);
		contentPane.add(passwordLabel);
		
		// password field
		passwordField = new JPasswordField(10);
		c.gridx = 1;
		c.gridy = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		gridbag.setConstraints(passwordField, c);
		contentPane.add(passwordField);
		
		// set mnemonics for labels
		userLabel.setLabelFor(userField);
		passwordLabel.setLabelFor(passwordField);
		dsnLabel.setLabelFor(dsnField);
		
		((JPanel) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		getContentPane().add(contentPane, BorderLayout.CENTER);
		
		
		// Prefills the fields when a data source already exists. Otherwise the first row is
		// selected; the selection listener above is already attached, so this also copies the
		// first DSN name into the field.
		if (dataSource != null) {
			dsnField.setText(dataSource.getDSN());
			userField.setText(dataSource.getUser());
			passwordField.setText(dataSource.getPassword());
		} else {
			// make sure that the table selection is set to the top value
			if (dsnTable != null && dsnTable.getRowCount() > 0) {
				dsnTable.setRowSelectionInterval(0, 0);
			}
		}
		
	}
	
	
	/**
	 * Returns a formatted table model containing all the available dsn's.
	 * 
	 * @return the formatted tablemodel
	 * @throws DataException
	 *             if an error occurs retrieving the dsn's with which to build the model
	 *             from.
	 */
	private TableModel getDSNTableModel()
		throws DataException
	{
		// retrieve all datasources
		try {
			// Stores the array in the field as a side effect; any Throwable, not only checked
			// exceptions, is wrapped in a DataException.
			dataSources = ODBCDataSource.getDataSources();
		}
		catch (final Throwable e) {
			throw new DataException(e);
			
		}
		
		final String[] columnNames = { DSN_NAME, DSN_DESCRIPTION };
		// One row per data source with two columns, name and description. With no sources the
		// table shows only its headers.
		final Object[][] data = new Object[dataSources.length][2];
		for (int i = 0; i < data.length; i++) {
			final DataSourceDescription dsn = dataSources[i];
			data[i][0] = dsn.getDsn();
			data[i][1] = dsn.getDescription();
			
		}
		// Subclasses DefaultTableModel so that every cell refuses editing.
		return new DefaultTableModel(data, columnNames) {
			/**
			 * Make the control panel read only.
			 */
			@Override
			public final boolean isCellEditable(final int row, final int column) {
				return false;
			}
		};
	}
	
	
	/**
	 * Loads up the ODBC control panel.
	 */
	protected final void onODBC() {
		// waitFor blocks until the external program exits, so this runs on its own thread to keep
		// the Swing event thread free while the program is open.
		final Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Process p = Runtime.getRuntime().exec("odbcad32.exe");
					p.waitFor();
					
					// The table model is replaced on the Swing event thread, as Swing requires.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// If the dialog was closed while the external program was open, the
							// table is not reloaded.
							if (isVisible()) {
								try {
									final TableModel tableModel = getDSNTableModel();
									dsnTable.setModel(tableModel);
									setVisible(true);
								}
								catch (final DataException e) {
									// Can't re-initialise the odbc control panel,
									// just swallow.
								}
							}
							
						}
					});
					
				}
				catch (final IOException e) {
					// swallow exception, don't rethrow
				}
				catch (final InterruptedException e) {
					// swallow exception, don't rethrow
				}
			}
		});
		// A daemon thread does not keep the JVM running if the application exits while the
		// external program is still open.
		t.setDaemon(true);
		t.start();
	}
	
	
	/**
	 * Builds the data source from the entered fields and checks that it can connect.
	 * 
	 * @throws MissingDSNException
	 * @throws MissingJDBCDriverException
	 * @throws SQLException
	 */
	private void createDataSource()
		throws MissingDSNException,
		MissingJDBCDriverException,
		SQLException
	{
		final ODBCDataSource newSrc = new ODBCDataSource();
		newSrc.setDSN(dsnField.getText());
		newSrc.setNewPassword(new String(passwordField.getPassword()));
		newSrc.setUser(userField.getText());
		// The field is set before the connection test, so it is replaced even when the test
		// throws.
		dataSource = newSrc;
		// Any failure to connect propagates to onOK, which reports it by exception type.
		newSrc.getConnection();// sanity check
	}
	
	
	@Override
	protected final void onOK() {
		// The dialog closes only after a successful connection; each exception path shows a
		// message and leaves the dialog open so the user can correct the fields.
		try {
			createDataSource();
			dispose();
		}
		catch (final MissingDSNException e1) {
			JOptionPane.showMessageDialog(this, ResourceHelper
				.getString("error.odbc.dsn", "com/qualara/rosetta/resources/ui/data-module"));
		}
		catch (final MissingJDBCDriverException e1) {
			JOptionPane.showMessageDialog(this, ResourceHelper.getString(
				"error.odbc.driver", "com/qualara/rosetta/resources/ui/data-module")
				);
		}
		catch (final SQLException e1) {
			// The exception object itself is passed as the message, then also given to the shared
			// SQL error handler.
			JOptionPane.showMessageDialog(this, e1);
			SQLExceptionHandler.Error(e1, false);
		}
	}

	
	@Override
	protected final Component getContent() {
		return contentPane;
	}
	
	
	
	
}
