/*
 * Builds the Swing menu bar for the tabbed editor dialog, with File, Edit, View and Help menus,
 * and sends each item's click to the tab that is currently selected. Every item gets its own
 * MenuActionListener, which picks a handler by comparing the item's action command string. Most
 * handlers act only when the selected tab is an EditConfigFilesPanel and do nothing for any other
 * tab. Outside code keeps the menus in step with the dialog: it calls setMenuForPane when the tab
 * changes, enableResetMenuItems for the reset entries, setFindCheckBox, and the getters that
 * expose undo, redo, cut, copy and paste so it can enable them.
 */
package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTabbedPaneDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ReplaceStringDialog;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * <code>AdvancedEditorMenuBar</code> is the menu bar for the advanced editor.
 */
public class AdvancedEditorMenuBar extends JMenuBar implements HelpInfoProvider {

	//The File menu.
	private JMenu file = new JMenu(Translator.translate("file"));
	//The six save/reset items of the File menu
	private JMenuItem[] resetButtons = new JMenuItem[6];
	/**
	 * Closes the dialog through tabbedPaneDialog.closeDialog(); it is dispatched on the fixed
	 * command "saveAllClose" rather than on translated text.
	 */
	private JMenuItem saveAllClose = new JMenuItem(Translator.translate("EditToolBar.SaveAllAndClose"));
	//Reset to Published, shown only outside the project tab
	private JMenuItem resetToPublished = new JMenuItem(Translator.translate("EditToolBar.ResetToPublished"));
	/**
	 * The separator between the single-file and all-files entries; it is kept as a field because
	 * setMenuForPane toggles it, while the second separator stays anonymous and always visible.
	 */
	private JSeparator separator = new JSeparator();

	//The Edit menu
	private JMenu edit = new JMenu(Translator.translate("edit"));
	/**
	 * The edit items are fields so that the getters below can hand undo, redo, cut, copy and paste
	 * to code that enables them as the text changes.
	 */
	private JMenuItem undo = new JMenuItem(Translator.translate("EditToolBar.Undo"));
	private JMenuItem redo = new JMenuItem(Translator.translate("EditToolBar.Redo"));
	private JMenuItem cut = new JMenuItem(Translator.translate("EditToolBar.Cut"));
	private JMenuItem copy = new JMenuItem(Translator.translate("EditToolBar.Copy"));
	private JMenuItem paste = new JMenuItem(Translator.translate("EditToolBar.Paste"));
	private JMenuItem selectAll = new JMenuItem(Translator.translate("EditToolBar.SelectAll"));
	private JMenuItem find = new JMenuItem(Translator.translate("EditToolBar.Find"));
	private JMenuItem replace = new JMenuItem(Translator.translate("EditToolBar.Replace"));

	//The View menu
	private JMenu view = new JMenu(Translator.translate("view"));
	/**
	 * The View check boxes carry their own selected state, and the handlers read isSelected()
	 * after the click to decide what to apply.
	 */
	private JCheckBoxMenuItem wordWrap = new JCheckBoxMenuItem(Translator.translate("EditToolBar.WordWrap"));
	private JCheckBoxMenuItem toolBar = new JCheckBoxMenuItem(Translator.translate("EditToolBar.Toolbar"));
	private JCheckBoxMenuItem findCheckBox = new JCheckBoxMenuItem(Translator.translate("EditToolBar.Find"));

	//The Help menu
	private JMenu help = new JMenu(Translator.translate("help"));
	private JMenuItem topics = new JMenuItem(Translator.translate("EditToolBar.Topics"));

	/** 
	 * Reference to EditTabbedPaneDialog main GUI class.
	 */
	private EditTabbedPaneDialog tabbedPaneDialog;
	
	/** 
	 * Reference to MainTextMiningPanel main GUI class.
	 */
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Constructor
	 * @param editTabbedPaneDialog	The reference to the main GUI class
	 * @param mainWindow 			the MainTextMiningPanel GUI
	 */
	public AdvancedEditorMenuBar(EditTabbedPaneDialog editTabbedPaneDialog, MainTextMiningPanel mainWindow) {
		// Field initializers run after super() returns, so every menu and item already exists when
		// initComponents is called.
		super();
		this.tabbedPaneDialog = editTabbedPaneDialog;
		this.mainTextMiningPanel = mainWindow;
		initComponents();

	}

	/**
	 * Initialize Components
	 */
	private void initComponents() {
		//The file menu
		resetButtons[0] = new JMenuItem(Translator.translate("EditToolBar.SaveAsDefault"));
		// Each of the six reset items uses its translated label as its action command, so the
		// listener dispatches it only if that text equals the matching EditToolBar.saveOptions
		// entry, compared ignoring case.
		resetButtons[0].setMnemonic('D');
		resetButtons[0].setActionCommand(Translator.translate("EditToolBar.SaveAsDefault"));
		resetButtons[0].addActionListener(new MenuActionListener());
		file.add(resetButtons[0]);

		resetButtons[1] = new JMenuItem(Translator.translate("EditToolBar.ResetToDefault"));
		resetButtons[1].setMnemonic('f');
		resetButtons[1].setActionCommand(Translator.translate("EditToolBar.ResetToDefault"));
		resetButtons[1].addActionListener(new MenuActionListener());
		file.add(resetButtons[1]);

		resetButtons[2] = new JMenuItem(Translator.translate("EditToolBar.ResetToOriginal"));
		resetButtons[2].setMnemonic('O');
		resetButtons[2].setActionCommand(Translator.translate("EditToolBar.ResetToOriginal"));
		resetButtons[2].addActionListener(new MenuActionListener());
		file.add(resetButtons[2]);

		// Unlike the translated reset entries, this item has a fixed command string, and the
		// listener maps it to reset index 6.
		resetToPublished.setMnemonic('P');
		resetToPublished.setActionCommand("resetToPublished");
		resetToPublished.addActionListener(new MenuActionListener());
		file.add(resetToPublished);
		// It starts hidden; setMenuForPane shows it for every tab whose name is not "project".
		resetToPublished.setVisible(false);

		// Added before the all-files entries so setMenuForPane can hide this divider together with
		// the items around it.
		file.add(separator);

		resetButtons[3] = new JMenuItem(Translator.translate("EditToolBar.SaveAllAsDefault"));
		resetButtons[3].setMnemonic('s');
		resetButtons[3].setActionCommand(Translator.translate("EditToolBar.SaveAllAsDefault"));
		resetButtons[3].addActionListener(new MenuActionListener());
		file.add(resetButtons[3]);
		
		resetButtons[4] = new JMenuItem(Translator.translate("EditToolBar.ResetAllToDefault"));
		resetButtons[4].setMnemonic('a');
		resetButtons[4].setActionCommand(Translator.translate("EditToolBar.ResetAllToDefault"));
		resetButtons[4].addActionListener(new MenuActionListener());
		file.add(resetButtons[4]);

		resetButtons[5] = new JMenuItem(Translator.translate("EditToolBar.ResetAllToOriginal"));
		resetButtons[5].setMnemonic('R');
		resetButtons[5].setActionCommand(Translator.translate("EditToolBar.ResetAllToOriginal"));
		resetButtons[5].addActionListener(new MenuActionListener());
		file.add(resetButtons[5]);

		// Divides the reset group from Save All and Close.
		file.add(new JSeparator());

		saveAllClose.setMnemonic('C');
		saveAllClose.setActionCommand("saveAllClose");
		saveAllClose.addActionListener(new MenuActionListener());
		file.add(saveAllClose);
		//add the file menu to the menu bar
		file.setMnemonic('F');
		add(file);

		//The edit menu items
		undo.setMnemonic('U');
		// The Ctrl accelerators fire the same action commands as clicking the menu item.
		undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
		undo.setIcon(TheIcons.getImage("undo.gif"));
		undo.setActionCommand("undo");
		undo.addActionListener(new MenuActionListener());
		edit.add(undo);
		// Undo starts disabled because nothing has been edited yet; outside code enables it
		// through getUndoButton.
		undo.setEnabled(false);

		redo.setMnemonic('R');
		redo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK));
		redo.setIcon(TheIcons.getImage("redo.gif"));
		redo.setActionCommand("redo");
		redo.addActionListener(new MenuActionListener());
		edit.add(redo);

		edit.add(new JSeparator());

		// Redo also starts disabled, and setMenuForPane disables both items again on every tab
		// change.
		redo.setEnabled(false);

		selectAll.setMnemonic('S');
		selectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		// A blank icon is used, probably so the text lines up with the entries that have real
		// icons.
		selectAll.setIcon(TheIcons.getImage("blank.gif"));
		selectAll.setActionCommand("selectAll");
		selectAll.addActionListener(new MenuActionListener());
		edit.add(selectAll);

		cut.setMnemonic('t');
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		cut.setIcon(TheIcons.getImage("cut.gif"));
		cut.setActionCommand("cut");
		cut.addActionListener(new MenuActionListener());
		edit.add(cut);

		// Cut, copy and paste start disabled; doCopy and doCut enable paste again once something
		// has been placed on the clipboard.
		cut.setEnabled(false);

		copy.setMnemonic('y');
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		copy.setIcon(TheIcons.getImage("copy.gif"));
		copy.setActionCommand("copy");
		copy.addActionListener(new MenuActionListener());
		edit.add(copy);

		copy.setEnabled(false);

		paste.setMnemonic('P');
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		paste.setIcon(TheIcons.getImage("paste.gif"));
		paste.setActionCommand("paste");
		paste.addActionListener(new MenuActionListener());
		edit.add(paste);

		paste.setEnabled(false);

		edit.add(new JSeparator());

		find.setMnemonic('F');
		find.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
		find.setIcon(TheIcons.getImage("search.gif"));
		find.setActionCommand("find");
		find.addActionListener(new MenuActionListener());
		edit.add(find);

		replace.setMnemonic('l');
		replace.setIcon(TheIcons.getImage("blank.gif"));
		replace.setActionCommand("replace");
		replace.addActionListener(new MenuActionListener());
		edit.add(replace);

		//add the edit menu to the menu bar
		edit.setMnemonic('E');
		add(edit);

		//The view menu items	
		wordWrap.setMnemonic('W');
		// Word wrap and the toolbar start selected, matching their default on state, while the
		// find check box starts unselected.
		wordWrap.setSelected(true);
		wordWrap.setActionCommand("wordWrap");
		wordWrap.addActionListener(new MenuActionListener());
		view.add(wordWrap);

		toolBar.setMnemonic('T');
		toolBar.setSelected(true);
		toolBar.setActionCommand("toolBar");
		toolBar.addActionListener(new MenuActionListener());
		view.add(toolBar);

		// Shares the mnemonic F with the Find item, but the two are in different menus, so they do
		// not clash.
		findCheckBox.setMnemonic('F');
		findCheckBox.setActionCommand("findCheckBox");
		findCheckBox.addActionListener(new MenuActionListener());
		view.add(findCheckBox);
		//add the view menu to the menu bar
		view.setMnemonic('V');
		add(view);

		//The help menu items
		topics.setMnemonic('T');
		topics.setActionCommand("topics");
		topics.addActionListener(new MenuActionListener());
		help.add(topics);
		//Add the help menu to the menu bar
		help.setMnemonic('H');
		add(help);
	}

	/**
	 * GetHelpInfo
	 * @param loc the point 
	 * @return String the string for the help file
	 */
	public String getHelpInfo(Point loc) {
		// The loc argument is ignored, so every point on the menu bar gives the same help page
		// that doHelp opens.
		return HelpUtils.getHelpString("textmining/tmwb/editor_intro.htm");
	}

	/**
	 * EnableResetMenuItems( int index , boolean enabled )
	 * This method  enables or disables the reset buttons
	 * @param index int indicating the index of the button
	 * @param enabled boolean should the button be enabled?
	 */
	public void enableResetMenuItems(int index, boolean enabled) {
		// The index selects one of the six reset items in the order they were added to the File
		// menu; any value outside 0 to 5 throws ArrayIndexOutOfBoundsException, so the
		// resetToPublished index 6 cannot be used here.
		resetButtons[index].setEnabled(enabled);
	}

	/**
	 * Method getUndoButton
	 * @return The undo button
	 */
	public JMenuItem getUndoButton() {
		// Returns the item itself, not a copy, so enabling or disabling it changes the live menu.
		return undo;
	}

	/**
	 * Method getRedoButton
	 * @return The redo button
	 */
	public JMenuItem getRedoButton() {
		return redo;
	}
	
	/**
	 * Method getPasteButton
	 * @return The paste button
	 */
	public JMenuItem getPasteButton() {
		return paste;
	}

	/**
	 * Method getCopyButton
	 * @return The copy button
	 */
	public JMenuItem getCopyButton() {
		return copy;
	}

	/**
	 * Method getCutButton
	 * @return The cut button
	 */
	public JMenuItem getCutButton() {
		return cut;
	}


	/**
	 * SetMenuForPane
	 * shows/hides menu items depending on which tab is shown
	 * @param tabName String
	 */
	public void setMenuForPane(String tabName) {
		// The tab name is compared ignoring case, so "Project" also matches; a null name throws
		// NullPointerException.
		if (tabName.equalsIgnoreCase("project")) {
			resetButtons[0].setVisible(true);
			resetButtons[1].setVisible(true);
			resetButtons[3].setVisible(true);
			resetButtons[4].setVisible(true);
			resetButtons[4].setVisible(true);
			resetToPublished.setVisible(false);
			separator.setVisible(true);
		} else {
			// Only the default-related reset items and the first separator are hidden here;
			// resetButtons[2] and resetButtons[5] keep whatever visibility they already had, while
			// Reset to Published is shown in their place.
			resetButtons[0].setVisible(false);
			resetButtons[1].setVisible(false);
			resetButtons[3].setVisible(false);
			resetButtons[4].setVisible(false);
			resetButtons[4].setVisible(false);
			resetToPublished.setVisible(true);
			separator.setVisible(false);
		}
		// Undo and redo are disabled on each switch because the newly shown tab has its own edit
		// history.
		undo.setEnabled(false);
		redo.setEnabled(false);

	}

	/**
	* Method selectTextComponent
	* This method focuses the text area if the selected tab is an editor panel
	*
	*/
	private void selectTextComponent() {
		// Moves focus to the editor's text component so that later actions, such as the replace
		// dialog, work on that text; for any other kind of tab nothing is focused.
		Component c = this.tabbedPaneDialog.getTabbedPane().getSelectedComponent();
		if (c instanceof EditConfigFilesPanel) {
			((EditConfigFilesPanel) c).setFocusToTextComponent();
		}
	}

	/**
	 * SetFindCheckBox()
	 * This method sets the val of the find menu item
	 * @param val boolean should it be selected
	 */
	public void setFindCheckBox(boolean val) {
		// setSelected only updates the check mark and does not fire an ActionEvent, so this syncs
		// the menu with the find toolbar without calling showFindToolBar again.
		findCheckBox.setSelected(val);
	}

	/**
	 * Method doReplace
	 * 
	 * @param findString String
	 */
	public void doReplace(String findString) {
		// Focus is moved to the text before the dialog opens, so that the dialog is tied to the
		// active editor.
		selectTextComponent();
		ReplaceStringDialog replaceDialog = new ReplaceStringDialog(mainTextMiningPanel.getFrame(), tabbedPaneDialog, mainTextMiningPanel);
		// The dialog is first centered on the screen, then x is set to 20, which keeps it centered
		// vertically but puts its left edge 20 pixels from the left of the screen.
		Point p = Utils.getCenterLocation(replaceDialog, getToolkit().getScreenSize());
		p.x = 20;
		// A null findString, as passed from the Replace item, leaves the dialog's search field as
		// the dialog set it up.
		if (findString != null) {
			replaceDialog.setFindText(findString);
		}
		replaceDialog.setLocation(p);
		replaceDialog.setVisible(true);
	}

	/**
	 * DoHelp
	 */
	public void doHelp() {
		HelpUtils.openExternal("textmining/tmwb/editor_intro.htm");
	}

	/**
	 * Inner class MenuActionListener
	 * the action listener for all the menu bar items
	 */
	class MenuActionListener implements ActionListener {

		/**
		  * Perform action
		  * @param e The ActionEvent
		  */
		public void actionPerformed(ActionEvent e) {

			// Commands are matched ignoring case, in the order of the chain below, so an earlier
			// branch wins if two commands ever compare equal; any command that matches nothing
			// shows a "not implemented yet" message.
			String com = e.getActionCommand();
			// Action user has performed
			if (com.equalsIgnoreCase("saveAllClose")) {
				tabbedPaneDialog.closeDialog();
			} else if (com.equalsIgnoreCase(EditToolBar.saveOptions[0])) {
				// Indices 0 to 5 are passed straight on to resetData as the saveOptions position
				// of the item that was clicked.
				doReset(0);
			} else if (com.equalsIgnoreCase(EditToolBar.saveOptions[1])) {
				doReset(1);
			} else if (com.equalsIgnoreCase(EditToolBar.saveOptions[2])) {
				doReset(2);
			} else if (com.equalsIgnoreCase(EditToolBar.saveOptions[3])) {
				doReset(3);
			} else if (com.equalsIgnoreCase(EditToolBar.saveOptions[4])) {
				doReset(4);
			} else if (com.equalsIgnoreCase(EditToolBar.saveOptions[5])) {
				doReset(5);
			} else if (com.equalsIgnoreCase("resetToPublished")) {
				// Reset to Published is given index 6, one past the six saveOptions entries, so
				// resetData can tell it apart.
				doReset(6);
			} else if (com.equalsIgnoreCase("replace")) {
				doReplace(null);
			} else if (com.equalsIgnoreCase("selectAll")) {
				doSelectAll();
			} else if (com.equalsIgnoreCase("redo")) {
				doRedo();
			} else if (com.equalsIgnoreCase("undo")) {
				doUndo();
			} else if (com.equalsIgnoreCase("copy")) {
				doCopy();
			} else if (com.equalsIgnoreCase("cut")) {
				doCut();
			} else if (com.equalsIgnoreCase("paste")) {
				doPaste();
			} else if (com.equalsIgnoreCase("wordWrap")) {
				setWordWrap();
			} else if (com.equalsIgnoreCase("toolBar")) {
				showToolBar();
			} else if (com.equalsIgnoreCase("findCheckBox")) {
				showFindToolBar();
			} else if (com.equalsIgnoreCase("find")) {
				doFind();
			} else if (com.equalsIgnoreCase("topics")) {
				doHelp();
			} else {
				// The message dialog is parented to the frame that holds the main panel, so it
				// appears above the editor.
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), com + " not implemented yet");
			}
		} // end actionPerformed()

		/** 
		 * SetWordWrap
		 */
		private void setWordWrap() {
			// The check box has already changed its state by the time the action fires, so
			// selected is the new wrap setting to apply.
			boolean selected = wordWrap.isSelected();
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).setWordWrap(selected);
			}
		}

		/** 	   
		 *  ShowToolBar
		 */
		private void showToolBar() {
			boolean selected = toolBar.isSelected();
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();

		}

		/** 		 	   
		 * ShowFindToolBar
		 */
		private void showFindToolBar() {

			// Applies the new check state to the selected editor; for a tab that is not an editor,
			// the box still changes but no toolbar is shown or hidden.
			boolean val = findCheckBox.isSelected();
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).showFindToolBar(val);
			}
		}

		/** 	   
		 * Do Find 
		 */
		private void doFind() {
			// Find always turns the find toolbar on, and sets the View check box first so the menu
			// matches what is shown.
			findCheckBox.setSelected(true);
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).showFindToolBar(true);
			}
		}

		/** 	  
		 * Do Reset
		 * @param index int 
		 */
		private void doReset(int index) {
			// For a tab that is not an editor, the reset is silently ignored, even if the menu
			// item was visible.
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).resetData(index);
			}
		}

		/**  
		  * Do Select All
		  */
		private void doSelectAll() {
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).selectAll();
			}
		}

		/**
		  * Do redo
		  */
		private void doRedo() {
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).doRedo();
			}
		}

		/**
		  * Do undo
		  */
		private void doUndo() {
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).doUndo();
			}
		}

		/**
		  * Do copy
		  */
		private void doCopy() {
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).copyToClipboard();
			}
			// Paste is enabled on both the menu and the main toolbar even when no editor tab was
			// selected and nothing was copied.
			paste.setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(true);
		}

		/**
		  * Do cut
		  */
		private void doCut() {
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).cutText();
			}
			// Same as after a copy: the cut text can now be pasted, so both paste controls are
			// enabled.
			paste.setEnabled(true);
			mainTextMiningPanel.getTextMiningToolBar().getPasteButton().setEnabled(true);
		}

		/**
		  * Do paste
		  */
		private void doPaste() {
			// Paste leaves the enabled state of the paste controls unchanged, so the clipboard
			// content can be pasted again.
			Component c = tabbedPaneDialog.getTabbedPane().getSelectedComponent();
			if (c instanceof EditConfigFilesPanel) {
				((EditConfigFilesPanel) c).pasteText();
			}
		}

	} // end MenuActionListener

}
