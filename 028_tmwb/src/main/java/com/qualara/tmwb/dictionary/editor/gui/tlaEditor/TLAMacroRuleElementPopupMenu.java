/*
 * Builds a context pop-up menu whose items insert TLA pattern tokens either into the selected cell
 * of a macro/rule table or into an element edit dialog. The constructor records the owner and its
 * data, then initComponent fills submenus with types, macros and non-linguistic entities, plus an
 * any-token item for rules and an Edit item for tables. Each item's action command is the token
 * itself ("$name", "@" or "Edit"), so doAction can forward it unchanged to the owner. When there
 * are too many types, an extra item opens MoreMenuItemsDlg, and MyTypeActionListener receives both
 * that click and the type later chosen in the dialog.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * TLAMacroRuleElementPopupMenu is a pop-up menu for a TLA Macro or Rule table or a TLA element edit dialog.
 * It constructs sub-menus of available types, macros, non-linguistic types, with appropriate icons
 * from the TMWB's standard list of images.
 */
@Copyright("\r\n"
+"\r\n"
+"Licensed Materials - Property of IBM\r\n"
+"\r\n"
+"IBM SPSS Products: Text Analytics\r\n"
+"\r\n"
+"(C) Copyright IBM Corp. 2003, 2011\r\n"
+"\r\n"
+"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
+"Schedule Contract with IBM Corp.\r\n"
+"\r\n"
+"")
public class TLAMacroRuleElementPopupMenu extends JPopupMenu
{
    /** Source of the types, macros and non-linguistic types shown in the menu. */
    private EditTLAPatterns editTLAPatterns;
    
	/**
	 * Set only when the owner is a TLAMacroRuleTable or TLAElementEditDialog; initComponent reads
	 * it, so the owner must be one of those two types.
	 */
	private TLAMacroRuleData data;
	
	/**
	 * Owner of the menu; its runtime type decides where chosen tokens are written and whether the
	 * Edit item is offered.
	 */
	private Object user;
    
    /**
     * data must be assigned before initComponent runs, because the any-token check reads it.
     */
    TLAMacroRuleElementPopupMenu( Object user, EditTLAPatterns editTLAPatterns )
    {
        this.editTLAPatterns = editTLAPatterns;
        this.user = user;
        if ( user instanceof TLAMacroRuleTable )
        	data = ((TLAMacroRuleTable) user).getData();
	    else if ( user instanceof TLAElementEditDialog )
	    	data = ( ( TLAElementEditDialog ) user ).getData();
        initComponent();
    }

    /** Builds the pop-up menu using Types/Macros/Non-ling/Gap/Edit */     
    private void initComponent()	
	{     			
		MyActionListener         listener;
    	JMenu        			 someMenu = null;
		JMenuItem				 mi = null;
        // Caps the Types submenu; with 25 types, 20 items are listed followed by a More Types item
        // whose dialog shows all 25.
        final int numTypesInMenu = 20;
        int typesInMenu = 0;
		
		listener = new MyActionListener();
		
		// types //
		someMenu =
			new JMenu(
				Translator.translate(
					"TLAEditor.Types" ) );
		Iterator iterator = editTLAPatterns.getListOfTypes(false).iterator();
		// The count is tested before next() is called, so typesInMenu ends equal to the number of
		// items actually added.
		for ( ; iterator.hasNext() && typesInMenu < numTypesInMenu; typesInMenu++ )
		{
			String type =
				(String) iterator.next();
			mi =
				new JMenuItem( type );
			mi.setIcon(
				TheIcons.getImage(
					"type.gif" ) );
			// The "$" prefix marks a reference to a named type; macros and non-linguistic entities
			// use the same form.
			mi.setActionCommand(
				"$" + type );
			mi.addActionListener(
				listener );
			someMenu.add(
				mi );
		}
		// With exactly 20 types the iterator is exhausted, so no More Types item is added.
		if ( typesInMenu == numTypesInMenu 
			 && iterator.hasNext() )
		{
			mi =
				new JMenuItem(
					Translator.translate(
						"TLAEditor.MoreTypes" ) );
			// The command is the translated label, so MyTypeActionListener can recognise it by
			// comparing against the same translation.
			mi.setActionCommand(
				Translator.translate(
					"TLAEditor.MoreTypes" ) );
			// A separate listener keeps this click away from doAction, which would otherwise write
			// the label into the cell as a token.
			mi.addActionListener(
				new MyTypeActionListener(user) );
			someMenu.add(
				mi );
		}
		add( someMenu );
		
		// macros //
		someMenu =
			new JMenu(
				Translator.translate(
					"TLAEditor.Macros" ) );
		TreeSet macros = editTLAPatterns.getListOfMacros();
		for ( Iterator it = macros.iterator(); it.hasNext(); )
		{
			String macroName = (String) it.next();
			mi = new JMenuItem(macroName);
			mi.setIcon(
				TheIcons.getImage(
					"tla_macro.gif" ) );
			mi.setActionCommand(
				"$" + macroName );
			mi.addActionListener(
				listener );
			someMenu.add(
				mi );
		}		
		add( someMenu );
		
		// non-linguistic entities //
		someMenu =
			new JMenu(
				Translator.translate(
					"TLAEditor.NonLinguisticEntities" ) );
		TreeSet nonlingTypes = editTLAPatterns.getListOfNonLingTypes();
		for ( Iterator it = nonlingTypes.iterator(); it.hasNext(); )
		{
			String nonlingType = (String) it.next();
			mi = new JMenuItem(nonlingType);
			mi.setIcon(TheIcons.getImage("type.gif"));
			mi.setActionCommand("$" + nonlingType);
			mi.addActionListener(listener);
			someMenu.add(mi);
		}
		add(someMenu);
		
		// @ //
		if (data.isRule() || data.isTypeReassignmentRule() ) 
		{
			mi =
				new JMenuItem(
					Translator.translate(
						"TLAEditor.AnyToken" ) );
			mi.setIcon(
				TheIcons.getImage(
					"word-gap.gif" ) );
			mi.setActionCommand(
				"@" );
			mi.addActionListener(
				listener );
			add( mi );
		}		
				
		// edit //
		if ( user instanceof TLAMacroRuleTable )
		{
			add( new JSeparator() );
				
			mi = new JMenuItem(Translator.translate("TLAEditor.Edit"));
			mi.setActionCommand("Edit");
			mi.addActionListener(listener);
			add(mi);	
		}
				
		pack();
	}
	
  
	/**
	 * For a table, the command is stored in the currently selected cell through the model, except
	 * "Edit" (compared ignoring case), which opens the element editor for that cell instead; for a
	 * dialog, the command is passed to insertReplace.
	 */
	private void doAction( ActionEvent e )
	{
		String s = e.getActionCommand();
		if ( user instanceof TLAMacroRuleTable )
		{		
			TLAMacroRuleTable ruleTable = ( TLAMacroRuleTable ) user;	
			int col = ruleTable.getSelectedColumn();
			int row = ruleTable.getSelectedRow(); 
			if ( s.compareToIgnoreCase( "Edit" ) == 0)
			{					
				ruleTable.doEditElement(row, col);
			}
			else
				ruleTable.getModel().setValueAt(s, row, col);
		}
		else if ( user instanceof TLAElementEditDialog )
		{
			( (TLAElementEditDialog ) user).insertReplace(s);				
		}
	}

    /**
     * ActionListener class for the PopupMenu.
     */
	@Copyright("\r\n"
			+"\r\n"
			+"Licensed Materials - Property of IBM\r\n"
			+"\r\n"
			+"IBM SPSS Products: Text Analytics\r\n"
			+"\r\n"
			+"(C) Copyright IBM Corp. 2003, 2011\r\n"
			+"\r\n"
			+"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+"Schedule Contract with IBM Corp.\r\n"
			+"\r\n"
			+"")
    private class MyActionListener implements ActionListener
    {
        /**
         * Handles every item except More Types.
         */
        public void actionPerformed( ActionEvent e )
        {
			doAction( e );
        }
    }

    @Copyright("\r\n"
				+"\r\n"
				+"Licensed Materials - Property of IBM\r\n"
				+"\r\n"
				+"IBM SPSS Products: Text Analytics\r\n"
				+"\r\n"
				+"(C) Copyright IBM Corp. 2003, 2011\r\n"
				+"\r\n"
				+"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
				+"Schedule Contract with IBM Corp.\r\n"
				+"\r\n"
				+"")
    private class MyTypeActionListener implements ActionListener
    {

    	Object user;
		public MyTypeActionListener(Object user) {
			this.user = user;
 		}

		/**
		 * The More Types label (exact, case-sensitive match) opens the full list; any other
		 * command is treated as a type name, given the "$" prefix and stored the same way doAction
		 * stores tokens.
		 */
		public void actionPerformed( ActionEvent e ) 
        {
			String s = e.getActionCommand();
            if ( s.compareTo(
                    Translator.translate(
                        "TLAEditor.MoreTypes" ) ) == 0 )
            {
                doMoreTypes();
            }
            else
            {
            	if (user instanceof TLAMacroRuleTable)
            	{
	                TLAMacroRuleTable ruleTable = (TLAMacroRuleTable) user;
					int col = ruleTable.getSelectedColumn();
	        		int row = ruleTable.getSelectedRow();
	        		ruleTable.getModel().setValueAt("$" + s, row, col);
            	}
            	else if ( user instanceof TLAElementEditDialog )
        			( ( TLAElementEditDialog ) user ).insertReplace( "$" + s );				
        			
            }
        }

        /**
         * Copies every type, not just the first 20, into a Vector for the dialog. It finds the
         * owner's frame (for a dialog, through its parent) to use as the parent and position, and
         * passes this listener so the chosen type comes back through actionPerformed. The frame
         * stays null if the owner is neither type.
         */
        private void doMoreTypes()
        {
            MoreMenuItemsDlg dialog = null;
            Iterator it =
                editTLAPatterns.getListOfTypes(
                    false ).iterator();
            Vector types =
                new Vector();
            Frame frame = null;
            for ( ; it.hasNext(); )
            {
                String type =
                    (String) it.next();
                types.add(
                    type );
            }
            if (user instanceof TLAMacroRuleTable)
            	 frame =
                     Utils.getFrame( (TLAMacroRuleTable)user );
        	
            else if (user instanceof TLAElementEditDialog)
            	frame =
                    Utils.getFrame( ((TLAElementEditDialog)user).getParent() );
            dialog =
                new MoreMenuItemsDlg(
                    frame,
                    Translator.translate(
                        "TLAEditor.AllMoreTypes" ),
                    Translator.translate(
                        "TLAEditor.SelectType" ),
                    types,
                    this,
                    false );
            dialog.pack();
            dialog.setLocationRelativeTo( frame );
            dialog.setHelpString(
            		"textmining/tmwb/ext_ptrn_macros.htm" );
            dialog.setVisible(
                true );
        }
    }
}
