/*
 * Lets the user pick which data an ODBC source reads, either a table or a custom SQL query, chosen
 * by two radio buttons in one group. initComponents builds the layout, loads the table names from
 * the data source and prefills any table or SQL already stored on it, then attaches listeners.
 * Those listeners keep the radio selection in step with whichever input the user touches. onOK
 * writes the chosen value back to the shared data source and closes only if column metadata can be
 * read with it.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.component.surveydata.plugins.odbc.ConnectionException;
import com.qualara.rosetta.component.surveydata.plugins.odbc.ODBCDataSource;
import com.qualara.rosetta.session.surveydata.IProcessStep;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;
import com.qualara.rosetta.ui.util.SQLExceptionHandler;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Prompts the user to choose a specific table from a dsn.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TableSelectionDialog extends BaseProcessDialog implements IProcessStep {
	
	/**
	 * The action commands let onOK tell which radio button is selected through the button group
	 * alone.
	 */
	private static final String SQL_ACTION = "sql";
	
	private static final String TABLE_ACTION = "table";
	
	
	private JPanel contentPane;
	
	private ButtonGroup group;
	private JList tablelist;
	private JTextArea sqlTextArea;
	private JTextField tableField;
	
	private ODBCDataSource dataSource;
	private JRadioButton tableRadio;
	private JRadioButton sqlRadio;
	
	
	/**
	 * @param applicationID
	 * @param owner
	 * @param odbcSrc
	 */
	public TableSelectionDialog(final int applicationID, final JFrame owner,
			final ODBCDataSource odbcSrc)
	{
		super(applicationID, owner);
		this.dataSource = odbcSrc;
	}
	
	@Override
	protected final void initComponents() {
		setTitle(ResourceHelper.getString("odbc.table.title", "com/qualara/rosetta/resources/ui/data-module"));
		
		this.contentPane = new JPanel();
		this.group = new ButtonGroup();
		
		this.tableRadio = new JRadioButton(ResourceHelper.getString("odbc.table.field", "com/qualara/rosetta/resources/ui/data-module"));
		tableRadio.setActionCommand(TABLE_ACTION);
		tableRadio.setMnemonic(KeyEvent.VK_T);
		group.add(tableRadio);
		tableRadio.setSelected(true);
		this.sqlRadio = new JRadioButton(ResourceHelper.getString("odbc.customsql", "com/qualara/rosetta/resources/ui/data-module"));
		sqlRadio.setActionCommand(SQL_ACTION);
		group.add(sqlRadio);
		
		this.tableField = new JTextField(10);
		
		this.tablelist = new JList();
		tablelist.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tablelist.setLayoutOrientation(JList.VERTICAL);
		tablelist.setVisibleRowCount(-1);
		
		this.sqlTextArea = new JTextArea(5, 8);
		
		
		// table layout
		final int separator = 10;// put all the sizes and separators into a TableLayout constructor
		// Two columns, labels sized to content and inputs taking the rest. Five rows: table field,
		// 10-pixel gap, table list at 0.3 of the leftover height, gap, then SQL area filling what
		// remains.
		final double[][] sizes = { { TableLayout.PREFERRED, TableLayout.FILL },
			{ TableLayout.PREFERRED, separator, 0.3, separator, TableLayout.FILL } };// columns first, then rows;
																// PREFERRED sizes to the content,
																// FILL takes the remaining space.
		contentPane.setLayout(new TableLayout(sizes));
		
		
		contentPane.add(tableRadio, "0,0");
		contentPane.add(tableField, "1,0");
		contentPane.add(new JScrollPane(tablelist), "1,2");
		
		// Column 0, row 4, aligned left and top so the radio stays beside the first line of the
		// tall SQL area.
		contentPane.add(sqlRadio, "0,4,l,t");
		contentPane.add(new JScrollPane(sqlTextArea), "1,4");
		getContentPane().add(contentPane);
		
		
		initFocus();
		
		// add table names from connection
		List tableNames = null;
		
		try {
			// If the table names cannot be read, a message is shown and the list stays empty, but
			// the dialog still opens.
			tableNames = dataSource.getTablesNames();
			tablelist.setListData(tableNames.toArray());
		}
		catch (final ConnectionException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
		catch (final SQLException se) {
			JOptionPane.showMessageDialog(this, se.getMessage());
			SQLExceptionHandler.Error(se, false);
		}
		
		// A table already stored on the source wins: it fills the field and is selected and
		// scrolled to in the list.
		if (dataSource != null) {
			final String selectedTable = dataSource.getTable();
			if (selectedTable != null) {
				tableField.setText(selectedTable);
				tablelist.setSelectedValue(selectedTable, true);
			} else if (tablelist.getModel().getSize() == 1) {
				// if no table selected for the dsn and it contains
				// only one default table, present it as the obvious choice
				tableField.setText((String) tablelist.getModel().getElementAt(0));
			}
			if (dataSource.getCustomSql() != null) {
				sqlTextArea.setText(dataSource.getCustomSql());
			}
		}
		
		
		// Listeners are attached after the prefill, so selecting the stored table above neither
		// fires the list listener nor changes the radio choice.
		addListeners();
	}
	
	
	private void addListeners() {
		tablelist.addListSelectionListener(new ListSelectionListener() {
			@Override
			public final void valueChanged(final ListSelectionEvent e) {
				// The value is null when the selection is cleared, and the field is then emptied.
				final String tableName = (String) tablelist.getSelectedValue();
				tableField.setText(tableName);
				tableRadio.setSelected(true);
			}
		});
		
		// listener for sql text area
		sqlTextArea.addKeyListener(new KeyListener() {
			@Override
			public final void keyTyped(final KeyEvent e) {
				// Typing in the SQL area switches the choice to custom SQL.
				sqlRadio.setSelected(true);
			}
			
			@Override
			public final void keyPressed(final KeyEvent e) {
			}
			
			@Override
			public final void keyReleased(final KeyEvent e) {
			}
		});
	}
	
	
	/**
	 * Gives the table list focus and selects its first visible entry.
	 */
	private void initFocus() {
		tablelist.requestFocus();
		// -1 if no tables available
		int idx = tablelist.getFirstVisibleIndex();
		// getFirstVisibleIndex gives -1 for an empty list; index 0 is used in that case.
		if (idx == -1) {
			idx = 0;
		}
		tablelist.setSelectedIndex(idx);
	}
	
	
	
	
	@Override
	protected final void onBack() {
		// Back and Cancel both just close the dialog, leaving the data source as it was.
		dispose();
	}
	
	@Override
	protected final void onCancel() {
		dispose();
	}

	
	@Override
	protected final void onOK() {
		// The chosen radio decides which input is checked and stored; the other setting on the
		// data source is not cleared.
		final String selected = group.getSelection().getActionCommand();
		if (TABLE_ACTION.equals(selected)) {
			// Surrounding spaces are removed, so "  orders " is stored as "orders", and a blank
			// entry shows an error and keeps the dialog open.
			final String table = tableField.getText().trim();
			if (null == table || table.length() == 0) {
				JOptionPane.showMessageDialog(this, ResourceHelper
					.getString("error.odbc.table", "com/qualara/rosetta/resources/ui/data-module"));
				return;
			}
			dataSource.setTable(table);
		} else if (SQL_ACTION.equals(selected)) {
			final String sql = sqlTextArea.getText().trim();
			if (null == sql || sql.length() == 0) {
				JOptionPane.showMessageDialog(this, ResourceHelper
					.getString("error.odbc.sql", "com/qualara/rosetta/resources/ui/data-module"));
				return;
			}
			dataSource.setCustomSql(sql);
		}
		
		try {
			// sanity check to see if the meta data is valid
			dataSource.getColumnMetaData();
			dispose();
		}
		catch (final DataException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
	}

	
	@Override
	protected final Component getContent() {
		return contentPane;
	}

	
}
