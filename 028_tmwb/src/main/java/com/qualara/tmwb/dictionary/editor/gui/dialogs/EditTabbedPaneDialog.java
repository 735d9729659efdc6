/*
 * Builds a dialog with three tabs: the project resources pane owned by the main panel, a library
 * resources pane that is created once and then cached on the main panel, and a patterns pane. Each
 * tab change moves the AWT key listener to the active tree pane, switches the menu bar to match,
 * and copies that pane's find toolbar state into the menu checkbox. setPersistence restores the
 * tab, tree row and divider position saved in the main panel's EditPersistence, or stores a new
 * one if none exists. Escape closes the dialog and F1 opens help, wherever focus is in the window.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditPersistence;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.menus.AdvancedEditorMenuBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

@Copyright
public class EditTabbedPaneDialog extends JDialog {
	/**
	 * These indices follow the order in which initComponents adds the tabs, so the patterns tab is
	 * index 2 and falls through to the last branch of tabChanged.
	 */
	public static final int PROJECT_PANEL = 0;
	public static final int LIBRARY_PANEL = 1;
	private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
	private EditAdvancedLibraryResources editLibraryDialog;
	private EditTLAPatterns editTLAPatterns;
	private javax.swing.JComponent cancelActionComponent;
	private javax.swing.JComponent helpActionComponent;
	private static final javax.swing.KeyStroke CANCEL_KEYSTROKE =
		javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
	private static final javax.swing.KeyStroke HELP_KEYSTROKE =
		javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0);
	private AdvancedEditorMenuBar advancedEditorMenuBar;
	private MyChangeListener changeListener = null;
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	* Constructor
	* @param parent dialog parent
	* @param modal modal or modeless
	*/

	public EditTabbedPaneDialog(java.awt.Frame parent, boolean modal, int tab, MainTextMiningPanel mainTextMiningPanel) {
		super(parent, modal);
		this.mainTextMiningPanel = mainTextMiningPanel;

		this.setTitle(Translator.translate("EditAdvancedResources"));
		advancedEditorMenuBar = new AdvancedEditorMenuBar(this,mainTextMiningPanel);
		setJMenuBar(advancedEditorMenuBar);

		// The library pane outlives this dialog: the cached instance gets its combo boxes
		// refilled, and a new one is stored on the main panel for later dialogs.
		editLibraryDialog = mainTextMiningPanel.getEditAdvancedLibraryResources();
		if (editLibraryDialog == null) {
		editLibraryDialog = new EditAdvancedLibraryResources(mainTextMiningPanel.getProjectManager().getProject(),
														mainTextMiningPanel);
		mainTextMiningPanel.setEditAdvancedLibraryResources(editLibraryDialog);
		} else {
			editLibraryDialog.populateComboBoxes();
		}

		// The panes must be in the tabs before addListeners, because its tabChanged call reads the
		// selected index and the panes' trees, and it needs the menu bar built above.
		initComponents();
		addListeners();
		registerCancelActionComponent(tabbedPane);
		registerHelpActionComponent(tabbedPane);
		// This runs after pack() in initComponents, so the fixed 1200 by 1000 size replaces the
		// packed size.
		setSize(1200,1000);
	}

	public EditAdvancedLibraryResources getEditAdvancedLibraryResources() {
		return editLibraryDialog;
	}

	/**
	 * The tab argument is used only when nothing has been saved yet.
	 */
	public void setPersistence(int tab) {
		EditPersistence persistence = mainTextMiningPanel.getEditPersistence();
		if (persistence != null) {
			tabbedPane.setSelectedIndex(persistence.getTab());
			// setSelectedIndex fires a change event only when the index actually changes, so
			// tabChanged is also called here directly to set up the pane when the saved tab is
			// already selected.
			tabChanged();
			// Set tree view path selection row for the active pane
			if (persistence.getTab() == PROJECT_PANEL) {
				EditAdvancedProjectResources projectPane = mainTextMiningPanel.getEditDialog();
				JTree tree = projectPane.getJTree();
				tree.clearSelection();
				tree.addSelectionRow(persistence.getTreeViewSelection());
				JSplitPane splitPane = projectPane.getSplitPane();
				Dimension d = splitPane.getSize();
				int splitterBarLocation = persistence.getSplitterBarLocation();
				// The divider value is clamped: a saved 0 or 1 becomes 2, and a value at or above
				// the pane width drops by one (800 on an 800-wide pane gives 799).
				if (splitterBarLocation <=1) splitterBarLocation = 2;
				else if (splitterBarLocation >= d.getWidth()) splitterBarLocation--;
				splitPane.setDividerLocation(splitterBarLocation);
			} else {
				// Any saved tab other than the project tab restores its row and divider into the
				// library pane.
				JTree tree = editLibraryDialog.getJTree();
				tree.clearSelection();
				tree.addSelectionRow(persistence.getTreeViewSelection());
				JSplitPane splitPane = editLibraryDialog.getSplitPane();
				Dimension d = splitPane.getSize();
				int splitterBarLocation = persistence.getSplitterBarLocation();
				if (splitterBarLocation <=1) splitterBarLocation = 2;
				else if (splitterBarLocation >= d.getWidth()) splitterBarLocation--;
				splitPane.setDividerLocation(splitterBarLocation);
			}

		} else {
			tabbedPane.setSelectedIndex(tab);
			// A fresh EditPersistence is stored, so the next call follows the restore path.
			mainTextMiningPanel.setEditPersistence(new EditPersistence());
		}
	}

	public AdvancedEditorMenuBar getEditorMenuBar() {
		return advancedEditorMenuBar;
	}
	
	/**
	 * Focus goes to the tree of the selected tab before showing, and also before hiding, since
	 * closeDialog calls this method.
	 */
	public void setVisible(boolean visible) {
		if (tabbedPane.getSelectedIndex() == PROJECT_PANEL) {
			mainTextMiningPanel.getEditDialog().getJTree().requestFocus();
		} else {
			editLibraryDialog.getJTree().requestFocus();
		}
		super.setVisible(visible);
	}
	
	
	/**
	* This method is called from within the constructor to initialize the form.
	*/
	private void initComponents()
	{
		editTLAPatterns = new EditTLAPatterns(mainTextMiningPanel);
        	tabbedPane.add(Translator.translate("session"),mainTextMiningPanel.getEditDialog());
        	tabbedPane.add(Translator.translate("LibraryPatterns"), editLibraryDialog);
        	tabbedPane.add(Translator.translate("EditTabbedPane.EditTLAPaterns"), editTLAPatterns);
        	getContentPane().add(tabbedPane);
		pack();
	}

	public void selectTree(String name) {
		editLibraryDialog.selectTree(name);
	}
	
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	private void addListeners() {
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				closeDialog();
			}
		});
		changeListener = new MyChangeListener();
		tabbedPane.addChangeListener(changeListener);
		tabChanged();
	}

	/**
	* Listener for ChangeEvents generated by
	 * tabbedPane.
	*/
	@Copyright
	class MyChangeListener implements javax.swing.event.ChangeListener {
		public void stateChanged(javax.swing.event.ChangeEvent e) {
			tabChanged();
		}
	}

	/**
	 * Only one tree pane holds its AWT key listener at a time; the other is unregistered first. On
	 * the patterns tab both are unregistered, and the menu bar and find checkbox stay as they
	 * were.
	 */
	private void tabChanged() {
		boolean isShowing;
		if (tabbedPane.getSelectedIndex() == PROJECT_PANEL) {
			editLibraryDialog.unRegisterAWTKeylistener();
			mainTextMiningPanel.getEditDialog().registerAWTKeylistener();
			advancedEditorMenuBar.setMenuForPane("project");
			isShowing = mainTextMiningPanel.getEditDialog().getFindToolBar().isVisible();
			advancedEditorMenuBar.setFindCheckBox(isShowing);
			mainTextMiningPanel.getEditDialog().getJTree().requestFocus();
		} else if (tabbedPane.getSelectedIndex() == LIBRARY_PANEL) {
			mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
			editLibraryDialog.registerAWTKeylistener();
			isShowing = editLibraryDialog.getFindToolBar().isVisible();
			advancedEditorMenuBar.setFindCheckBox(isShowing);
			advancedEditorMenuBar.setMenuForPane("library");
			editLibraryDialog.getJTree().requestFocus();
		} else {
			mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
			editLibraryDialog.unRegisterAWTKeylistener();
		}
	}

	/**
	 * The three panes are closed and the tab listener is removed, but the dialog is only hidden,
	 * not disposed.
	 */
	public void closeDialog() {
		editLibraryDialog.closeDialog();
		editTLAPatterns.closeDialog();
		mainTextMiningPanel.getEditDialog().closeDialog();
		if (changeListener != null) {
			tabbedPane.removeChangeListener(changeListener);
		}
		this.setVisible(false);
	}
	

	/**
	 * The previous binding is removed first, so calling this again moves the Escape key to the new
	 * component. WHEN_IN_FOCUSED_WINDOW makes it fire from any focused child of the dialog.
	 */
	private void registerCancelActionComponent(javax.swing.JComponent component) {
		if (cancelActionComponent != null) {
			cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
		}
		cancelActionComponent = component;
		if (cancelActionComponent != null) {
			java.awt.event.ActionListener al =
				new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent ev) {
					cancelActionPerformed();
				}
			};
			cancelActionComponent.registerKeyboardAction(al,
				CANCEL_KEYSTROKE,
				javax.swing.JComponent.
				WHEN_IN_FOCUSED_WINDOW);
		}
	}

	/**
	 * Binds F1 to the menu bar's help in the same way, replacing any earlier binding.
	 */
	private void registerHelpActionComponent(javax.swing.JComponent component) {
		if (helpActionComponent != null) {
			helpActionComponent.unregisterKeyboardAction(HELP_KEYSTROKE);
		}
		helpActionComponent = component;
		if (helpActionComponent != null) {
			java.awt.event.ActionListener al =
				new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent ev) {
					advancedEditorMenuBar.doHelp();

				}
			};
			helpActionComponent.registerKeyboardAction(al,
				HELP_KEYSTROKE,
				javax.swing.JComponent.
				WHEN_IN_FOCUSED_WINDOW);
		}
	}

	private void cancelActionPerformed() {
		closeDialog();
	}

}
