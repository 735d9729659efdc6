/*
 * Shows, for a project, every term that appears in more than one library, one table row per
 * ProjTerm with a radio button. Subclasses fill fDuplicateTerms through addRowElement and then
 * call initComponents, which hands those rows to the table. Each radio toggle stores the new
 * forced flag in its row. OK, Cancel, Escape and Enter all write every row's flag back to its
 * ProjTerm and collect the affected libraries, which are then available from getLibrariesChanged.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JDuplicateTermTable;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DuplicateTermDialog
		extends OkCancelHelpDialog
{
	protected JScrollPane fDuplicatesScrollPane = new JScrollPane();
	protected JDuplicateTermTable fDuplicateTermTable;
	protected Project fProject;
	
	/**
	 * Each element is an Object[] holding {ProjTerm, JRadioButton, Integer group index, Boolean
	 * forced}; only slot 3 changes after the row is added.
	 */
	protected Vector fDuplicateTerms = new Vector();
	
	/**
	 * Holds the distinct libraries of all rows; it is filled only when the OK path runs.
	 */
	private Vector librariesChanged = new Vector();
	
	private MainTextMiningPanel mainTextMiningPanel;
	
	private String fTitleStr;
	
	private boolean addingRow = false;
	
	public DuplicateTermDialog(Frame aParentFrame, boolean aModalFlag, String aTitleStr, Project aProject, MainTextMiningPanel aMainTextMiningPanel)
	{
		super(aParentFrame, aModalFlag, "textmining/tmwb/tmwb_share_conflicts.htm");
		mainTextMiningPanel = aMainTextMiningPanel;
		fTitleStr = aTitleStr;
		fProject = aProject;
	}

	protected void initComponents()
	{
		// The table is built here rather than in the constructor, so it receives the rows that
		// subclasses add before calling initComponents.
		fDuplicateTermTable = new JDuplicateTermTable(mainTextMiningPanel);
		fDuplicatesScrollPane.setViewportView(fDuplicateTermTable);
		setTitle(Translator.translate(fTitleStr));

		JPanel mainPanel = this.getMainPanel();
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);

// Set the column max sizes.
		TableColumnModel columnModel = fDuplicateTermTable.getTableHeader().getColumnModel();
		// Columns 0 and 2 are capped in width, so the table model must have at least three columns
		// or getColumn fails.
		columnModel.getColumn(0).setMaxWidth(50);
		columnModel.getColumn(2).setMaxWidth(40);
		fDuplicateTermTable.addRows(fDuplicateTerms);
		mainPanel.setLayout(new BorderLayout());
		getMainPanel().setPreferredSize(new Dimension(400, 200));
		
		// The table is repainted when the scrollbar is released, so the radio buttons drawn in the
		// cells refresh after scrolling.
		fDuplicatesScrollPane.getVerticalScrollBar().addMouseListener(new MouseAdapter()
			{
				public void mouseReleased(MouseEvent aEvent)
				{
					fDuplicateTermTable.invalidate();
					fDuplicateTermTable.repaint();
				}
			});
		
		fDuplicateTermTable.addKeyListener(new KeyAdapter()
			{
				public void keyTyped(KeyEvent aEvent)
				{
					// Escape, like Enter, runs the OK path, so the current choices are written
					// back rather than dropped.
					if(aEvent.getKeyChar()==KeyEvent.VK_ESCAPE)
						okButtonActionPerformed(null);
					if(aEvent.getKeyChar()==KeyEvent.VK_ENTER)
						okButtonActionPerformed(null);
				} 
			});
		fDuplicateTermTable.requestFocus();
	}
	
	protected void getFocusForTable()
	{
		fDuplicateTermTable.requestFocus();
	}
	
	protected void addRowElement(Object aElement, JRadioButton aRdoBtn, int aIndex)
	{
		addingRow = true;
		ProjTerm projT = (ProjTerm)aElement;
		// The forced slot starts from the term's current state, so closing without any clicks
		// writes back the same values.
		fDuplicateTerms.add(new Object[]{aElement, aRdoBtn, new Integer(aIndex), new Boolean(projT.isForced())});
		aRdoBtn.addItemListener(new RadioItemListener());
		aRdoBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent aEvent)
			{
				// Every click on the radio button notifies the main panel through a
				// builder-changed event with id 18 and the label "ForcedTerm".
				mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(18, "ForcedTerm", DuplicateTermDialog.this, "ForcedTerm"));
				}
			});
		addingRow = false;
	}
	
	protected void cancelButtonActionPerformed(ActionEvent aEvent)
	{
		// Cancel here applies the choices exactly as OK does.
		okButtonActionPerformed(null);
	}
	
	protected void okButtonActionPerformed(ActionEvent aEvent)
	{
		ProjTerm projT;
		for(int i=0;i<fDuplicateTerms.size();i++)
		{
			Object[] row = (Object[])fDuplicateTerms.get(i);
			projT = (ProjTerm)row[0];
			// contains() keeps each library only once even when it owns several duplicate rows.
			if(!librariesChanged.contains(projT.getLibrary()))
				librariesChanged.add(projT.getLibrary());
			// The forced and notMe flags are always set as opposites from the same row value.
			projT.changeForced(((Boolean)row[3]).booleanValue());
			projT.setNotMe(!((Boolean)row[3]).booleanValue());
		}
		mainTextMiningPanel.repaint();
	
		// The superclass close runs only after every ProjTerm has been updated.
		super.okButtonActionPerformed(aEvent);
	}
	
	public Vector getLibrariesChanged()
	{
		return librariesChanged;
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class RadioItemListener implements ItemListener
	{
		/**
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent aEvent)
		{
			// The row is found by searching for the button that fired. When the selection moves
			// inside a group, the old button fires DESELECTED and the new one fires SELECTED: for
			// example, with rows 0 and 1 in one group, clicking row 1 sets row 0's flag to false
			// and row 1's flag to true, and selects table row 1.
			Object[] row;
			Object rdoBtn;
			for(int i=0;i<fDuplicateTerms.size();i++)
			{
				row = (Object[])fDuplicateTerms.get(i);
				rdoBtn = row[1];
				if(rdoBtn.equals(aEvent.getItem()))
				{
					boolean state = aEvent.getStateChange()==ItemEvent.SELECTED;;
					row[3] = new Boolean(state);
					// Column 1 is the cell that holds the radio button.
					fDuplicateTermTable.paintCell((Component)rdoBtn, state, i, 1);
					if(state)
						fDuplicateTermTable.setRowSelectionInterval(i,i);
				}
			}
			fDuplicateTermTable.invalidate();
			fDuplicateTermTable.repaint();
		}
	}
}
