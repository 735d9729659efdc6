/*
 * Shows the caller's conflicting libraries in a four-column table whose inner model reads and
 * writes the caller's InstallLibrariesList items directly. OK first runs isComplete, which blocks
 * closing while any library set to install without overwriting has a blank new name. Cancel, or
 * closing the window, leaves returnValue at CANCEL_OPTION. After the dialog closes, the caller
 * checks getReturnValue and reads the edited choices through getInstallList.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.installLibrariesDialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.InstallLibCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.InstallLibrariesTextRenderer;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Asks what to do with each shipped library whose name a user library already has: install it
 * over the user's library, install it and rename the user's library, or keep the user's one
 * (install unticked). getReturnValue() is JOptionPane.OK_OPTION when the user confirmed.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class InstallLibrariesDialog extends JDialog {

	/**
	 * The column indexes that the renderers, getColumnClass, isCellEditable, getValueAt and
	 * setValueAt all switch on; they must match the order of columnNames.
	 */
	private static final int NAME_COLUMN = 0;
	private static final int INSTALL_COLUMN = 1;
	private static final int OVERWRITE_COLUMN = 2;
	private static final int RENAME_COLUMN = 3;

	/**
	 * The caller's Vector, not a copy, so table edits change the caller's items even when the user
	 * then cancels.
	 */
	private Vector installList;
	/**
	 * Starts as CANCEL_OPTION, so closing the window without a button counts as cancel.
	 */
	private int returnValue = JOptionPane.CANCEL_OPTION;

	public InstallLibrariesDialog(MainTextMiningPanel owner, boolean modal, Vector installList) {
		super(Utils.getFrame(owner), modal);
		this.installList = installList;
		setTitle(Translator.translate("installedLibraries"));

		// The model is an inner class, so it reads installList from this dialog.
		JTable table = new JTable(new InstallTableModel());
		table.getColumnModel().getColumn(NAME_COLUMN).setCellRenderer(new InstallLibrariesTextRenderer());
		table.getColumnModel().getColumn(INSTALL_COLUMN).setCellRenderer(new InstallLibCheckBoxRenderer());
		table.getColumnModel().getColumn(OVERWRITE_COLUMN).setCellRenderer(new InstallLibCheckBoxRenderer());
		table.getColumnModel().getColumn(RENAME_COLUMN).setCellRenderer(new InstallLibrariesTextRenderer());

		JButton okButton = new JButton(Translator.translate("ok"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An incomplete list keeps the dialog open, and isComplete has already told the
				// user which library is missing a name.
				if (isComplete()) {
					returnValue = JOptionPane.OK_OPTION;
					dispose();
				}
			}
		});
		JButton cancelButton = new JButton(Translator.translate("cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Edits already made to the items are not undone here.
				returnValue = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(new JLabel(Translator.translate("InstallLibrariesLabel")), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter triggers OK, so it runs the same completeness check.
		getRootPane().setDefaultButton(okButton);
		setSize(500, 300);
	}

	/**
	 * A user library that is renamed needs a new name.
	 */
	private boolean isComplete() {
		// Stops at the first library that fails and names only that one in its message.
		for (int i = 0; i < installList.size(); i++) {
			InstallLibrariesList item = (InstallLibrariesList) installList.get(i);
			// For example, install ticked, overwrite unticked and a new name of "  " trims to
			// empty, so the message is shown and OK is refused.
			if (item.getInstall() && !item.getOverWrite() && item.getRename().trim().length() == 0) {
				JOptionPane.showMessageDialog(this, Translator.translate("InstallLibrariesDialog.RenameMissing") + " " + item.getLibraryName());
				return false;
			}
		}
		return true;
	}

	public int getReturnValue() {
		return returnValue;
	}

	public InstallLibrariesList[] getInstallList() {
		// Returns the list's items themselves, with any edits made in the table.
		return (InstallLibrariesList[]) installList.toArray(new InstallLibrariesList[installList.size()]);
	}

	private class InstallTableModel extends AbstractTableModel {

		private final String[] columnNames = {
				Translator.translate("library"),
				Translator.translate("install"),
				Translator.translate("overwrite"),
				Translator.translate("rename") };

		public int getRowCount() {
			return installList.size();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		/**
		 * Boolean columns make JTable use its default checkbox editor for install and overwrite.
		 */
		public Class getColumnClass(int col) {
			return (col == INSTALL_COLUMN || col == OVERWRITE_COLUMN) ? Boolean.class : String.class;
		}

		/**
		 * Overwrite only applies to an installed library, the new name only to a library that is
		 * installed without overwriting.
		 */
		public boolean isCellEditable(int row, int col) {
			// Editability is checked again on each edit, so unticking install locks the overwrite
			// and rename cells at once.
			InstallLibrariesList item = (InstallLibrariesList) installList.get(row);
			switch (col) {
			case INSTALL_COLUMN:
				return true;
			case OVERWRITE_COLUMN:
				// Overwrite can be edited only while install is ticked.
				return item.getInstall();
			case RENAME_COLUMN:
				// A new name is needed only when the user's library is kept and renamed, which is
				// when the library is installed without overwriting.
				return item.getInstall() && !item.getOverWrite();
			default:
				return false;
			}
		}

		public Object getValueAt(int row, int col) {
			InstallLibrariesList item = (InstallLibrariesList) installList.get(row);
			switch (col) {
			case NAME_COLUMN:
				return item.getLibraryName();
			case INSTALL_COLUMN:
				return Boolean.valueOf(item.getInstall());
			case OVERWRITE_COLUMN:
				return Boolean.valueOf(item.getOverWrite());
			default:
				return item.getRename();
			}
		}

		/**
		 * Unticking install keeps the overwrite and rename values; isComplete ignores them while
		 * install is unticked.
		 */
		public void setValueAt(Object value, int row, int col) {
			InstallLibrariesList item = (InstallLibrariesList) installList.get(row);
			switch (col) {
			case INSTALL_COLUMN:
				// The cast holds because getColumnClass reports Boolean for this column, so its
				// checkbox editor hands back a Boolean.
				item.setInstall(((Boolean) value).booleanValue());
				break;
			case OVERWRITE_COLUMN:
				item.setOverWrite(((Boolean) value).booleanValue());
				break;
			case RENAME_COLUMN:
				item.setRename((String) value);
				break;
			}
			// Repaints the whole row, since a change to install or overwrite alters which other
			// cells of the row can be edited.
			fireTableRowsUpdated(row, row);
		}
	}
}
