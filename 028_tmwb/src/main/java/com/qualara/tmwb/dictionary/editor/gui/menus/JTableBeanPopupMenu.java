package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.InflectionActionListener;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.MatchActionListener;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * Popup menu for the term table component. It is contextual, so the selections it contains depend to a large extent on the state of the table
 * when the menu is created.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTableBeanPopupMenu extends JPopupMenu {
	
	/**
	 * Menu item to move selected term rows to the exclude dictionary.
	 */
	private JMenuItem addToExclude = new JMenuItem();
	
	/**
	 * A sub menu containing a list of concepts to move selected term rows to.
	 */
	private JMenu addToSynonym = new JMenu();

	/**
	 * The copy menu item.
	 */
	private JMenuItem copy = new JMenuItem();
	
	/**
	 * The cut menu item.
	 */
	private JMenuItem cut = new JMenuItem();
	
	/**
	 * The delete menu item.
	 */
	private JMenuItem delete = new JMenuItem();
	
	/**
	 * The force term menu item.
	 */
	private JMenuItem forceTerm = new JMenuItem();
	
	/**
	 * A sub menu containing dictionary match types that selected terms can be changed to.
	 */
	private JMenu changeMatch = new JMenu();
	
	/**
	 * A sub menu containing inflection options that selected terms can be changed to
	 */
	private JMenu changeInflect = new JMenu();
	
	/**
	 * The change types sub menu. This will include all dictionary types that currently exist in the dictionary/ies.
	 */
	private JMenu changeType = new JMenu();
	
	/**
	 * The new terms menu item.
	 */
	private JMenuItem newTerms = new JMenuItem();
	
	/**
	 * The paste menu item.
	 */
	private JMenuItem paste = new JMenuItem();
	
	/**
	 * Menu item to show type properties
	 */
	private JMenuItem typeProperties = new JMenuItem();
	
	/**
	 * Icon for menu items
	 */
	private ImageIcon blank;

	/**
	 * The main text mining panel, used for common actions.
	 */
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * The term table for which this is the popup context menu.
	 */
	private JTableBean termTable;

	/**
	 * Create the popup menu. A reference is maintained to the main text mining panel to facilitate
	 * common actions.
	 * @param mainTextMiningPanel The main text mining panel. A reference is maintained to facilitate common actions.
	 * @param termTable The term table for which this panel is a popup context menu.
	 */
	public JTableBeanPopupMenu(MainTextMiningPanel mainTextMiningPanel, JTableBean termTable) {
		// The panel and table references are stored before initComponents runs, because the menu
		// listeners and the language checks built there read both fields.
		super();
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.termTable = termTable;
		initComponents();
	}

	/**
	 * Called by the constructor to set the state of the popup menu components.
	 * @see #JTableBeanPopupMenu(MainTextMiningPanel, JTableBean)
	 */
	private void initComponents() {
		// Items that use the blank icon get no icon when the image resource cannot be found, since
		// blank stays null in that case.
		URL iconURL = TheIcons.getResource("images/blank.gif");
		if (iconURL != null) {			
			blank = new ImageIcon(iconURL);
		} else {
			blank = null;
		}
		newTerms.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		newTerms.setText(Translator.translate("newTerms"));
		// This icon is overwritten by the blank icon two lines below, so only the blank icon is
		// shown on this item.
		newTerms.setIcon(new ImageIcon(TheIcons.getResource("images/term.gif")));
		newTerms.setMnemonic('M');
		newTerms.setIcon(blank);
		newTerms.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mainTextMiningPanel.getDictTree().newTermsActionPerformed(evt);
			}
		});
		add(newTerms);
		add(new JSeparator());
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		cut.setText(Translator.translate("cut"));
		cut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
		cut.setMnemonic('X');
		cut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				termTable.cutActionPerformed(evt);
			}
		});
		add(cut);
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		copy.setText(Translator.translate("copy"));
		copy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
		copy.setMnemonic('Y');
		copy.addActionListener(new CopyActionListener());
		add(copy);
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		paste.setText(Translator.translate("paste"));
		paste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
		paste.setMnemonic('P');
		paste.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				termTable.pasteActionPerformed();
			}
		});
		add(paste);
		delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		delete.setText(Translator.translate("delete"));
		delete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
		delete.setMnemonic('D');
		delete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				termTable.deleteActionPerformed(evt);
			}
		});
		add(delete);
		forceTerm.setMnemonic('H');
		forceTerm.setText(Translator.translate("forceTerm"));
		forceTerm.setIcon(blank);
		forceTerm.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				termTable.forceMultipleTerms();
			}
		});		
		// Force term sits behind its own separator and is only added to the menu when the language
		// is not "jp"; the comparison ignores case, so "JP" is treated the same way.
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			add(new JSeparator());
			add(forceTerm);
		}		
		add(new JSeparator());
		
		changeMatch.setText(Translator.translate("JTableBeanPopupMenu_ChangeMatch"));
		changeMatch.setMnemonic('M');
		changeMatch.setIcon(blank);
		// The mnemonics are matched to the match items by position. The loop indexes this array up
		// to defaultGenericMatches.length, so that array must not hold more than ten entries. It
		// also reads defaultMatches by the same index, so defaultMatches must be at least as long.
		char charArr[] = { 'T', 'S', 'E', 'A', 'O', 'N', 'I', 'Y','R','U' };
		for (int i = 0; i < MainTextMiningPanel.defaultGenericMatches.length; i++) {
			JMenuItem jmenuitem = new JMenuItem(MainTextMiningPanel.defaultMatches[i]);
			// The action command is the generic match name and the visible label is the display
			// name at the same index; the listener reads the command.
			jmenuitem.setActionCommand(MainTextMiningPanel.defaultGenericMatches[i]);
			jmenuitem.addActionListener(new MatchActionListener(mainTextMiningPanel));
			jmenuitem.setMnemonic(charArr[i]);
			changeMatch.add(jmenuitem);
		}
		// For "jp" the match and inflection sub menus are built but never added to the menu.
		// switchLanguages can later hide or show them, but it cannot insert them.
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			add(changeMatch);
			changeInflect.setText(Translator.translate("JTableBeanPopupMenu_ChangeInflect"));
			changeInflect.setMnemonic('I');
			changeInflect.setIcon(blank);
			JMenuItem jmenuitem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Check"));
			// The command is the translated label itself, so it follows the current translation.
			jmenuitem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Check"));
			jmenuitem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
			jmenuitem.setMnemonic('C');
			changeInflect.add(jmenuitem);
			jmenuitem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Uncheck"));
			jmenuitem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Uncheck"));
			jmenuitem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
			jmenuitem.setMnemonic('U');
			changeInflect.add(jmenuitem);
			add(changeInflect);
		}
		changeType.setText(Translator.translate("JTableBeanPopupMenu_ChangeType"));
		changeType.setMnemonic('T');
		changeType.setIcon(blank);		
		// The change type sub menu starts out empty and is only filled by addToType or
		// reCreateTypeMenu.
		add(changeType);
		add(new JSeparator());
		// The synonym sub menu has to be built here so that it appears between change type and
		// exclude.
		addToSynonym();
		addToExclude.setMnemonic('X');
		addToExclude.setText(Translator.translate("addToExclude"));
		addToExclude.setIcon(blank);
		addToExclude.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				termTable.addTermDataToExcludeTable();
			}
		});
		add(addToExclude);
		add(new JSeparator());
		typeProperties.setMnemonic('R');
		typeProperties.setText(Translator.translate("typeProperties"));
		typeProperties.setIcon(blank);
		typeProperties.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				termTable.typePropertiesActionPerformed();
			}
		});
		
		add(typeProperties);		
	}

	/**
	 * Add items to the change type sub menu.
	 */
	public void addToType() {
		// The old items are cleared first, so calling this more than once does not duplicate the
		// types.
		changeType.removeAll();
		createTypeSubMenu(changeType);
	}

	/**
	 * Recreate the change type sub menu.
	 */
	public void reCreateTypeMenu() {
		changeType.removeAll();
		createTypeSubMenu(changeType);
	}
	
	/**
	 * Add items to the change type menu.
	 * @param menu The menu which is to be populated.
	 */
	protected void createTypeSubMenu(JMenu menu) {
		TypeActionListener typeListener = new TypeActionListener();
		// When there are no types, nothing is added, not even the more item, so the sub menu stays
		// empty.
		Vector<String> uniqueTypesVector = LibraryUtilities.getUniqueTypes(mainTextMiningPanel);
		if (!uniqueTypesVector.isEmpty()) {
			// A leading separator goes in only before the first listed item; callers clear the
			// menu before they rebuild it.
			menu.addSeparator();
			addMoreMenuItems(menu, uniqueTypesVector, typeListener);			
		}
	}

	/**
	 * Add the add to synonym sub menu.
	 */
	protected void addToSynonym() {
		// A new JMenu replaces the one created by the field initializer. The initializer's menu is
		// never added, so only the menu built here is used afterwards.
		addToSynonym = new JMenu(Translator.translate("DataViewContext_AddToSyn"));
		addToSynonym.setMnemonic('N');
		addToSynonym.setIcon(blank);
		add(addToSynonym);
		createSynonymSubMenu(addToSynonym);
	}

	/**
	 * Recreate the synonym sub menu.
	 */
	public void reCreateSynonymMenu() {
		addToSynonym.removeAll();
		createSynonymSubMenu(addToSynonym);
	}
	
	/**
	 * Create the synonym sub menu.
	 * @param menu The menu to populate.
	 */
	protected void createSynonymSubMenu(JMenu menu) {
		SynonymActionListener synonymListener = new SynonymActionListener();
		// The new synonym item is always present, so the sub menu is never empty once it has been
		// built.
		JMenuItem newSynItem = new JMenuItem(Translator.translate("DataViewContext_NewSyn"));
		newSynItem.addActionListener(synonymListener);
		newSynItem.setActionCommand(Translator.translate("DataViewContext_NewSyn"));
		menu.add(newSynItem);
		// The synonym list comes from the API at the moment the menu is built, so it has to be
		// recreated after synonyms change.
		Vector<String> synonymVector = mainTextMiningPanel.getApi().getSynonyms();
		if (!synonymVector.isEmpty()) {
			menu.addSeparator();
			addMoreMenuItems(menu, synonymVector, synonymListener);
		}
	}

	/**
	 * Add the more menu item to the menu.
	 * @param menu The menu to which the more item should be added.
	 * @param actionListener The action listener to be added to the menu item.
	 */
	protected void addMoreMenuItem(JMenu menu, ActionListener actionListener) {
		menu.addSeparator();
		JMenuItem moreItem = new JMenuItem(Translator.translate("DataViewContext_More"));
		moreItem.addActionListener(actionListener);
		// Listeners recognise this item by its translated label. A listed type or synonym whose
		// text equals that label would be taken as the more item.
		moreItem.setActionCommand(Translator.translate("DataViewContext_More"));
		menu.add(moreItem);
	}
	
	/**
	 * Add at most the first twenty-one items of the list to the specified menu with the supplied action listener as menu item listener,
	 * followed by the more item.
	 * @param menu The menu to populate.
	 * @param strings The list to pick items from.
	 * @param actionListener The listener to be added to the menu items.
	 */
	protected void addMoreMenuItems(JMenu menu, List<String> strings, ActionListener actionListener) {
		// When the list holds more than twenty strings, exactly twenty-one are shown: 30 entries
		// give 21 items followed by the more item, and 5 entries give 5 items. The more item is
		// added in both cases.
		int maxNumber = strings.size();
		if (maxNumber > 20)
			maxNumber = 21;
		JMenuItem[] menuItems = new JMenuItem[maxNumber];
		for (int i=0; i< maxNumber; i++) {
			String string = strings.get(i);
			menuItems[i] = new JMenuItem(string);
			menuItems[i].addActionListener(actionListener);
			menuItems[i].setActionCommand(string);
			menu.add(menuItems[i]);
		}
		
		
		addMoreMenuItem(menu, actionListener);
	}
	
	/**
	 * Set the contextual components on or off for when multiple rows are selected.
	 */
	public void setContextMenuMultipleRowsSelected() {
		// The synonym sub menu is enabled whenever it holds at least one item. This is overridden
		// unconditionally further down this method.
		addToExclude.setEnabled(true);
		if(addToSynonym.getItemCount() > 0)
			addToSynonym.setEnabled(true);			
		else
			addToSynonym.setEnabled(false);		
		
		copy.setEnabled(true);        // selection
		cut.setEnabled(true);         // selection
		// Paste and new terms are turned off while several rows are selected. The match,
		// inflection and type sub menus are turned on.
		paste.setEnabled(false);
		delete.setEnabled(true);      // selection
		newTerms.setEnabled(false);
		addToSynonym.setEnabled(true);
		forceTerm.setEnabled(true);   // selection
		typeProperties.setEnabled(false);
		changeMatch.setEnabled(true);
		changeInflect.setEnabled(true);
		changeType.setEnabled(true);
	}

	/**
	 * Set the contextual components on or off for when a single row is selected
	 */
	public void setContextMenuOneRowSelected() {
		addToExclude.setEnabled(true);
		if(addToSynonym.getItemCount() > 0)
			addToSynonym.setEnabled(true);			
		else
			addToSynonym.setEnabled(false);		
		copy.setEnabled(true);
		cut.setEnabled(true);
		// Paste is only enabled while the term table reports data on the clipboard.
		if (termTable.isClipBoardData())
			paste.setEnabled(true);
		else 
			paste.setEnabled(false);
		delete.setEnabled(true);
		addToSynonym.setEnabled(true);
		newTerms.setEnabled(true);
		forceTerm.setEnabled(true);   
		typeProperties.setEnabled(true);
		changeMatch.setEnabled(true);
		changeInflect.setEnabled(true);
		changeType.setEnabled(true);
	
		
	}
	
	/**
	 * Set the contextual menu items off when no row is selected.
	 */
	public void setContextMenuNoSelection() {
		addToExclude.setEnabled(false);
		copy.setEnabled(false);
		cut.setEnabled(false);
		paste.setEnabled(false);
		delete.setEnabled(false);
		newTerms.setEnabled(false);
		addToSynonym.setEnabled(false);	
		forceTerm.setEnabled(false);   
		typeProperties.setEnabled(false);
		changeMatch.setEnabled(false);
		changeInflect.setEnabled(false);
		changeType.setEnabled(false);
	}

	/**
	 * Set the contextual menu to contain options appropriate to when the blank new item row is selected.
	 */
	public void setContextMenuForBlankRow() {
		// Only paste can be enabled on the blank new-item row; every action that needs an existing
		// term is turned off.
		addToExclude.setEnabled(false);
		copy.setEnabled(false);
		cut.setEnabled(false);
		if (termTable.isClipBoardData())
			paste.setEnabled(true);
		else 
			paste.setEnabled(false);
		changeMatch.setEnabled(false);
		changeInflect.setEnabled(false);
		changeType.setEnabled(false);
		delete.setEnabled(false);
		newTerms.setEnabled(false);
		addToSynonym.setEnabled(false);	
		forceTerm.setEnabled(false);   
		typeProperties.setEnabled(false);
	}

	/**
	 * Determine whether the main text mining panel language is Japanese. If so hide some menu items that are not available.
	 * Otherwise show them.
	 */
	public void switchLanguages(){
		// Visibility only affects components that initComponents has already added to this menu.
		if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			changeInflect.setVisible(true);
			forceTerm.setVisible(true);
			changeMatch.setVisible(true);
		}else{
			changeInflect.setVisible(false);
			forceTerm.setVisible(false);
			changeMatch.setVisible(false);
		}
	}
	
	
	/**
	 * A simple listener to respond to the selection of a menu item corresponding to a synonym concept to which the currently selected terms should be added, or
	 * the more menu item which will create a dialog containing all of the concepts.
	 * 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class SynonymActionListener implements ActionListener {
		/**
		 * Action to be performed when the synonym action is triggered.
		 * @param event The action event.
		 */
		public void actionPerformed(ActionEvent event) {
			String actionCommand = event.getActionCommand();
			// The selection is read when the item is chosen, not when the menu was built. Column 0
			// is expected to hold the term text as a String.
			int selectedRows[] = termTable.getSelectedRows();
			String[] selectedTerms = new String[selectedRows.length];
			TermTableRow[] termTableRows = new TermTableRow[selectedRows.length];
			for (int i=0;i<selectedRows.length;i++) {
				selectedTerms[i] = (String)termTable.getValueAt(selectedRows[i], 0);
				termTableRows[i] = termTable.getTermTableRow(selectedRows[i]);
			}
			// The commands are compared to translated labels, so the action commands set on the
			// items must use the same translation keys.
			if (actionCommand.compareTo(Translator.translate("DataViewContext_NewSyn")) == 0)
				mainTextMiningPanel.getSubstitutionTable().addTargetFromTmb(termTableRows);
			else if (actionCommand.compareTo(Translator.translate("DataViewContext_More")) == 0) {
				Vector<String> synonymVector =  mainTextMiningPanel.getApi().getSynonyms();
				// The dialog receives this listener, so the synonym chosen in it comes back
				// through this same method.
				MoreMenuItemsDlg moreMenu = new MoreMenuItemsDlg(mainTextMiningPanel.getFrame(), Translator.translate("DataViewContext_AllSynonyms"), Translator.translate("DataViewContext_toSynonym"), synonymVector, this);
				moreMenu.displayExtraInfo(Translator.translate("DataViewContext_AddTerm"), selectedTerms);
				moreMenu.pack();
				moreMenu.setLocationRelativeTo(mainTextMiningPanel.getFrame());
				moreMenu.setVisible(true);
			} else {
				mainTextMiningPanel.getApi().addTermToSynonym(selectedTerms, actionCommand);
			}
			// The table is refreshed on every path, including after the dialog has been opened.
			termTable.resizeAndRepaintTable();
		}		
	}	
	
	/**
	 * An action listener corresponding to the selection of any type menu item.
	 * 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class TypeActionListener implements ActionListener {	

	     /**
     * Action to be performed when an option is selected in the type menu.
     * @param event The action event that is fired.
     */
    public void actionPerformed(ActionEvent event) {
		    String actionCommand = event.getActionCommand();
		    // As with synonyms, the more item opens a dialog that returns the chosen type to this
		    // listener.
		    if (actionCommand.compareTo(Translator.translate("DataViewContext_More")) == 0) {
		    	Vector<String> typeVector =  LibraryUtilities.getUniqueTypes(mainTextMiningPanel);
		    	MoreMenuItemsDlg moreMenu = new MoreMenuItemsDlg(mainTextMiningPanel.getFrame(), Translator.translate("DataViewContext_AllTypes"), Translator.translate("DataViewContext_toType"), typeVector, this);
			    moreMenu.pack();
			    moreMenu.setLocationRelativeTo(mainTextMiningPanel.getFrame());
		    	moreMenu.setVisible(true);
		    } else {
		    	// A type command must contain a "/". The two parts are passed separately to
		    	// moveMultipleTerms, and a command without a slash throws
		    	// ArrayIndexOutOfBoundsException.
		    	String[] actionCommandSplit = actionCommand.split("/");
		    	termTable.moveMultipleTerms(actionCommandSplit[0], actionCommandSplit[1]);
		    }
	    }
	}

	/**
	 * An action listener corresponding to the selection of the copy menu item.
	 * 
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class CopyActionListener implements ActionListener {	

	     /**
     * Action to be performed when the copy menu item is selected.
     * @param event The action event that is fired.
     */
		 public void actionPerformed(ActionEvent event) {
			 termTable.copyActionPerformed(event);
		 }
	}
	
	

}
