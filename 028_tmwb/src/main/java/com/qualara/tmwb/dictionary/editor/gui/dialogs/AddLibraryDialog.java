/*
 * Shows the library list model in a table inside an OK/Cancel/Help dialog whose OK button reads
 * Add, and returns the LibraryInfo of every selected row. The constructor stores the model and
 * panel, builds the table in initComponents and then fixes the size. Callers read
 * getSelectedLibraryInfoList once the dialog has closed. The inner table subclass gives the fourth
 * column a tool tip so long values can be read in full.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.LibraryListTable;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This dialog is for the project menu command add library
 */
public class AddLibraryDialog extends OkCancelHelpDialog 
{
	private MainTextMiningPanel	mainTextMiningPanel;
	private LibraryListTable	fTableLibraryList;
	private LibraryListTableModel					fLibraryListModel;
	
	public AddLibraryDialog(Frame aFrame, boolean modal, LibraryListTableModel aLibraryListModel, MainTextMiningPanel aMainTextMiningPanel)
	{
		super(aFrame, modal, "textmining/tmwb/tmwb_library_add.htm");
		
		mainTextMiningPanel = aMainTextMiningPanel;
		
		fLibraryListModel = aLibraryListModel;
		
		initComponents();
		
		// This runs after the pack inside initComponents, so the fixed 600 by 255 size replaces
		// the packed size.
		setSize(600, 255);
	}

	/**
	 * Each selected row index is passed to the model as is, in the order getSelectedRows returns
	 * them; with nothing selected the result is an empty array, not null.
	 */
	public LibraryInfo[] getSelectedLibraryInfoList()
	{
		int[] rowList = fTableLibraryList.getSelectedRows();
		LibraryInfo[] rtnArr = new LibraryInfo[rowList.length];
		
		for (int i = 0; i < rtnArr.length; i++)
			rtnArr[i] = fLibraryListModel.getLibraryInfo(rowList[i]);

		return rtnArr;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		setTitle(Translator.translate("addLibraryToProject"));
		getOkButton().setText(Translator.translate("add"));
		reInitButtonSize();
		
		fTableLibraryList = new MyLibraryListTable(this, mainTextMiningPanel);
		fTableLibraryList.setModel(fLibraryListModel);
		// The first row is preselected so that a dialog opened on a non-empty list already has a
		// library to add; an empty table gets no selection, because the interval 0 to 0 would not
		// exist.
		if (fTableLibraryList.getRowCount() > 0)
			fTableLibraryList.setRowSelectionInterval(0, 0);
		
		Object useTableModel = null;
		for (int i = 0; i < fTableLibraryList.getColumnCount(); i++)
		{
			TableColumn column = fTableLibraryList.getColumnModel().getColumn(i);
			
			// Preferred widths by position are 300, 190 and 130 for the first three columns and
			// 180 for each later one, so four columns ask for 800 pixels in all.
			if (i == 0)
			{
				column.setPreferredWidth(300);
			}
			else if (i == 1)
			{
				column.setPreferredWidth(190);
			}
			else if (i == 2)
			{
				column.setPreferredWidth(130);
			}
			else
			{
				column.setPreferredWidth(180);
			}
		}
		
		JScrollPane scrollPane1 = new JScrollPane(fTableLibraryList);
		fTableLibraryList.setPreferredScrollableViewportSize(new Dimension(500, 70));
		
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0);
		JPanel panel = this.getMainPanel();
		panel.setLayout(gridBag);
		this.getContentPane().add (panel, java.awt.BorderLayout.CENTER);
		
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.CENTER;
		gridBag.setConstraints (scrollPane1, c);
		panel.add (scrollPane1);
		
		this.setResizable(true);
		
		pack();
	}
    
	
	class MyLibraryListTable extends LibraryListTable
	{
		public MyLibraryListTable(Object aLibraryListTableModel, MainTextMiningPanel aMainTextMiningPanel)
		{
			super(aLibraryListTableModel, aMainTextMiningPanel);
			
			// change the default time stamp renderer to the MyTimeStampRenderer to enable using the table cell 
			// tool tip for the time stamp field
			setDefaultRenderer(Object.class, new MyTimeStampRenderer());
		}
		
		public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
		{ 
			Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
			
			// Column 3 is a view index, so the tool tip goes on whichever column is shown fourth;
			// values that are not Strings, and renderers that are not JComponents, get no tool
			// tip.
			if (vColIndex == 3)
			{
				if (c instanceof JComponent)
				{ 
					JComponent jc = (JComponent) c;
					Object value = getValueAt(rowIndex, vColIndex);
					if (value instanceof String)
						jc.setToolTipText((String) value);
				}
			}
			
			return c;
		}
	}
	
}
