/*
 * Builds the right-click menu for the editable text cell of the data view. It adds term actions
 * (type, synonym, exclude) to the category, annotation and rule entries. The type and synonym
 * submenus come from RosettaPopupMenuFactory, which calls back into a FileTextPopupMenuFactory
 * bound to the panel and this popup's application ID. Exclusion goes through an inner listener
 * that calls the builder API directly. Each of these three entries is greyed out when noSelection
 * finds no usable text at the moment the menu is built.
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
 *
 * The class creates the Mouse Popup for the
 * edit version of the DataView , text Cells.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class FileTextEditPopup extends FileTextCatCellPopup 
{
	/**
	 * Kept here because the parent's copy is private; it is handed to each
	 * FileTextPopupMenuFactory this popup creates.
	 */
	private int applicationID;
	/**
     * Edit Constructor
     * @param panel The {@link FileTextPanel FileTextPanel} for which we are using the popup.
     * @param x  The x click of Mouse
     * @param y The y postion of mouse.
     * @param applicationID The application identifier.
     */

    public FileTextEditPopup(FileTextPanel panel,int x, int y,int applicationID)
    {
        super(panel, x,y,applicationID);
        this.applicationID=applicationID;
    }

    /**
     *  Add the menu items that the UI
     * Expects
     */
    @Override
	protected void addMenuItems()
    {
        // Unlike the parent menu, this one has no Select All or Find entries, and the term actions
        // sit between the rule entry and Copy.
        addToCategory();
        popup.addSeparator();
        addToAnnotation();
        popup.addSeparator();
        addRule();
        popup.addSeparator();
        addToType();
        addToSynonym();
        // The exclude entry is bound to the panel's application ID, not the one passed to the
        // constructor.
        addToExcludedList(panel.getApplicationID());
        popup.addSeparator();
        addCopy();
    }

    @Override
    protected boolean noSelection()
    {
        // A selection of only whitespace counts as empty, so selecting "  " disables the term
        // entries. The null test must come first so trim is never called on null.
        return null == panel.getSelectedText() || panel.getSelectedText().trim().length() == 0;
    }

   protected void addToType()
   {
       // A fresh callback is made for each menu; when a type is chosen, it adds the panel's
       // currently selected text to that type.
       FileTextPopupMenuFactory dvPopupCallback = new FileTextPopupMenuFactory(panel,applicationID);
	   JMenu addToTypeMenu = RosettaPopupMenuFactory.createAddToTypeMenu(panel.getApplicationID(), dvPopupCallback,true);
	   popup.add(addToTypeMenu);

       if (noSelection())
       {
           addToTypeMenu.setEnabled(false);
       }
   }


   protected void addToSynonym()
   {
       FileTextPopupMenuFactory dvPopupCallback = new FileTextPopupMenuFactory(panel,applicationID);

       JMenu addToSynMenu = RosettaPopupMenuFactory.createAddToSynonymMenu(panel.getApplicationID(), dvPopupCallback, true);
	   popup.add(addToSynMenu);

       if (noSelection())
       {
           addToSynMenu.setEnabled(false);
       }
   }

   protected void addToExcludedList(int applicationID)
   {
       ExcludeActionListener excludeActionListener = this.new ExcludeActionListener(applicationID);
       JMenuItem addToExcludeMenuItem = new JMenuItem(UILocale.getLabel("DataViewContext_Exclude"));
       addToExcludeMenuItem.addActionListener(excludeActionListener);
       addToExcludeMenuItem.setActionCommand(UILocale.getLabel("DataViewContext_Exclude"));
       popup.add(addToExcludeMenuItem);
       
       if (noSelection())
       {
           addToExcludeMenuItem.setEnabled(false);
       }
   }



   /******************************************************************************
    * ACTION LISTENERS
    */
   
   @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
   class ExcludeActionListener implements ActionListener
   {
	   private int applicationID;
       public ExcludeActionListener(int applicationID)
       {
           this.applicationID = applicationID;
       }

       @Override
	public void actionPerformed(ActionEvent e)
       {
           // The text is read again when the item is clicked, not when the menu was built. A null
           // selection does nothing, while any other text, even blank, is sent as a one-term
           // exclusion list.
           String sSelectedText = panel.getSelectedText();
           String[] terms = new String[1];
           terms[0] = sSelectedText ;
           if (sSelectedText != null)
           {
               UIApp.getBuilderAPi(applicationID).createExcludeFromTerm(terms);
           }
       }          
   }
   
}
