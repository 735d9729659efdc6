/*
 * Panel that places a CodeFrameWizardTreeTable in a scroll pane whose scroll bars appear only when
 * needed. The table receives this panel, which it holds only weakly. dispose disposes the table
 * and clears the field, so getCodeFrameWizardTable returns null afterwards and a second dispose
 * call does nothing.
 */
package com.qualara.rosetta.ui.codeFrameWizard.treetable;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of Example Vendor\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Vendor 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Vendor.\r\n" + 
    "\r\n")
public class CodeFrameWizardTreeTablePanel extends JPanel
{
	CodeFrameWizardTreeTable codeFrameWizardTable;
	private int applicationID;

	public CodeFrameWizardTreeTablePanel(int applicationID){
		super();
		this.applicationID = applicationID;
		this.setLayout(new BorderLayout());
		this.codeFrameWizardTable = new CodeFrameWizardTreeTable(this, applicationID);

		JScrollPane scrollPane = new JScrollPane(codeFrameWizardTable);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		add(scrollPane, BorderLayout.CENTER);
	}
	

	public CodeFrameWizardTreeTable getCodeFrameWizardTable()
	{
		return codeFrameWizardTable;
	}	
	
	public void dispose()
	{
		if(codeFrameWizardTable != null)
		{
			codeFrameWizardTable.dispose();
			codeFrameWizardTable = null;
		}
	}
}
