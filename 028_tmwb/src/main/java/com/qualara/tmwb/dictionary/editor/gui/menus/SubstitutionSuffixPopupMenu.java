package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * This class represents a JPopupMenu containing commands for interacting with a JTable.
 * 
 * Presents with four menu items :
 * 
 * <ul>
 * <li>Cut</li>
 * <li>Copy</li>
 * <li>Paste</li>
 * <li>Delete</li>
 * </ul>
 * Listeners should use the provided methods to add an ActionListener to the appropriate menu item.
 * 
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SubstitutionSuffixPopupMenu extends JPopupMenu {

	/**
	 * Cut menu item.
	 */
	private JMenuItem cut = new JMenuItem();
	
	/**
	 * Copy menu item.
	 */
	private JMenuItem copy;
	
	/**
	 * Paste menu item.
	 */
	private JMenuItem paste;
	
	/**
	 * Delete menu item.
	 */
	private JMenuItem delete;
	

	/**
	 * Create the JPopupMenu.
	 */
	public SubstitutionSuffixPopupMenu() {
		// The menu items have no listeners of their own; the owner attaches them through the add
		// methods.
		super();
		
		copy = new JMenuItem();
		paste = new JMenuItem();
		delete = new JMenuItem();
		
		// The labels are translated once, when the menu is built, so a later change of translation
		// will not show here.
		cut.setText(Translator.translate("cut"));
		copy.setText(Translator.translate("copy"));
		paste.setText(Translator.translate("paste"));
		delete.setText(Translator.translate("delete"));
		
		// The accelerators duplicate the usual table key bindings. Inside a popup they show the
		// shortcut and let it be used while the menu is open.
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		cut.setIcon(new ImageIcon(TheIcons.getResource("images/cut.gif")));
		cut.setMnemonic('T');
		add(cut);
		
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		copy.setIcon(new ImageIcon(TheIcons.getResource("images/copy.gif")));
		copy.setMnemonic('y');
		add(copy);
		
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		paste.setIcon(new ImageIcon(TheIcons.getResource("images/paste.gif")));
		paste.setMnemonic('P');
		add(paste);
		
		delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		delete.setIcon(new ImageIcon(TheIcons.getResource("images/delete.gif")));
		delete.setMnemonic('D');
		add(delete);
	}
	
	/**
	 * Add an action listener to the cut menu item.
	 * @param actionListener An action listener.
	 */
	public void addCutItemActionListener(ActionListener actionListener) {
		// Each call adds another listener, so registering the same one twice makes it run twice.
		cut.addActionListener(actionListener);
	}
	
	/**
	 * Add an action listener to the copy menu item.
	 * @param actionListener An action listener.
	 */
	public void addCopyItemActionListener(ActionListener actionListener) {
		copy.addActionListener(actionListener);
	}
	
	
	/**
	 * Add an action listener to the paste menu item.
	 * @param actionListener An action listener.
	 */
	public void addPasteItemActionListener(ActionListener actionListener) {
		paste.addActionListener(actionListener);
	}
	

	/**
	 * Add an action listener to the delete menu item.
	 * @param actionListener An action listener.
	 */
	public void addDeleteItemActionListener(ActionListener actionListener) {
		delete.addActionListener(actionListener);
	}	
	
	/**
	 * Enable or disable the Cut item
	 * @param enable True to enable it, false to disable it
	 */
	public void setCutEnabled(boolean enable) {
		// All items start out enabled; the owner should set their state before the menu is shown.
		cut.setEnabled(enable);
	}
	
	/**
	 * Enable or disable the Copy item
	 * @param enable True to enable it, false to disable it
	 */
	public void setCopyEnabled(boolean enable) {
		copy.setEnabled(enable);
	}
	
	/**
	 * Enable or disable the Delete item
	 * @param enable True to enable it, false to disable it
	 */
	public void setDeleteEnabled(boolean enable) {
		delete.setEnabled(enable);
	}	
	
	/**
	 * Enable or disable the Paste item
	 * @param enable True to enable it, false to disable it
	 */
	public void setPasteEnabled(boolean enable) {
		paste.setEnabled(enable);
	}
}
