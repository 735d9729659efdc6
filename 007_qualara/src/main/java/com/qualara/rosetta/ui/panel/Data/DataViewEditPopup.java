/*
 * Builds the context menu shown while a token is being edited in the data view. It holds the
 * inherited category, annotation and rule entries, then type, synonym and exclude entries, then
 * copy. Type and synonym submenus come from RosettaPopupMenuFactory with a
 * DataViewPopupMenuFactory as callback. Exclude uses an inner listener that sends the table's
 * selected text to the builder API for one application ID. These three entries are disabled when
 * noSelection reports no usable selection.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Popup menu for displaying the 'edit' popup when a token is edited. 
 */

@Copyright ("\r\n\r\n" + 
"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
"Examplesoft Products: Text Analytics\r\n\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Examplesoft Corp.\r\n\r\n")
public class DataViewEditPopup extends DataViewCatCellPopup {

	public DataViewEditPopup(DataViewTable table, int x, int y) {
		super(table, x, y);
	}
	
	/** Adds the following menu elements to the popup: 
     * 1. Add to Category
     * 2. Add to Annotation
     * 3. Add to Rule
     * 4. Add to Type
     * 5. Add to Synonym
     * 6. Exclude
     * 7. Copy
     */
	@Override
	protected void addMenuItems() {
		// The call order fixes the order of groups in the menu, with each separator placed between
		// two groups.
		addToCategory(); 
		popup.addSeparator(); 
		
		addToAnnotation();
		popup.addSeparator(); 
		
		addRule(); 
		popup.addSeparator(); 
		
		addToType();
		addToSynonym();
		addToExcludedList(table.getApplicationID());
		popup.addSeparator();
		
		addCopy(); 
		
	}
	
	// A null or whitespace-only selection counts as none: for example "  " trims to length 0, so
	// the entries that act on the selected text are disabled.
	@Override
	protected boolean noSelection()	{
		return null == table.getSelectedText()
				|| table.getSelectedText().trim().length() == 0;
	}
	
    protected void addToType() 
    { 
		DataViewPopupMenuFactory dvPopupCallback = new DataViewPopupMenuFactory(table);
		JMenu addToTypeMenu = RosettaPopupMenuFactory.createAddToTypeMenu(table.getApplicationID(), dvPopupCallback, true);
		popup.add(addToTypeMenu);		
		// The menu is added before it is disabled, so with no selection it still shows, greyed
		// out.
		if (noSelection()){
			addToTypeMenu.setEnabled(false);
		}
	}
	
	protected void addToSynonym() {
		DataViewPopupMenuFactory dvPopupCallback = new DataViewPopupMenuFactory(table);
		JMenu addToSynMenu =  RosettaPopupMenuFactory.createAddToSynonymMenu(table.getApplicationID(), dvPopupCallback, true);
		popup.add(addToSynMenu);		
		if (noSelection()){
			addToSynMenu.setEnabled(false);
		}
	}
		
	protected void addToExcludedList(int applicationID) {
		
		// The listener keeps the application ID from when the menu is built; the selected text is
		// read only when the item is clicked.
		ExcludeActionListener excludeActionListener 
				= new ExcludeActionListener(applicationID);
		JMenuItem addToExcludeMenuItem 
				= new JMenuItem(UILocale.getLabel("DataViewContext_Exclude"));
		addToExcludeMenuItem.addActionListener(excludeActionListener);
		addToExcludeMenuItem.setActionCommand(UILocale.getLabel("DataViewContext_Exclude"));
		
		popup.add(addToExcludeMenuItem);
		if (noSelection()){
			addToExcludeMenuItem.setEnabled(false);
		}	
	}
	
	@Copyright ("\r\n\r\n" + 
			"Licensed Materials - Property of Examplesoft\r\n\r\n" + 
			"Examplesoft Products: Text Analytics\r\n\r\n" + 
			"(C) Copyright Examplesoft Corp. 2003, 2011\r\n\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Examplesoft Corp.\r\n\r\n")	
	class ExcludeActionListener implements ActionListener {
		
		private int applicationID;
		
		public ExcludeActionListener(int applicationID) {
			this.applicationID = applicationID;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			
			String sSelectedText = table.getSelectedText();
			String[] terms = new String[1];
			terms[0] = sSelectedText;
			
			// A null selection sends nothing to the builder API, so the one-element terms array is
			// only used when the text is non-null.
			if (sSelectedText!= null ){
				UIApp.getBuilderAPi(applicationID).createExcludeFromTerm(terms);
			}
			
		}	
	}
}
