/*
 * Holds two editor tabs: the project resources editor shared through the main panel, and a library
 * resources editor that is reused from the main panel or created once and stored there. A change
 * listener moves the AWT key listener, the current project and the focus to the editor of the
 * selected tab. setPersistence restores the tab, the tree selection and the splitter position from
 * the EditPersistence held by the main panel, or stores a new one when there is none. Escape
 * anywhere in the window closes both editors, removes the listener and hides the pane.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditPersistence;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.menus.AdvancedEditorMenuBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics" + "\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011" +
        "\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
        "\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class EditTabbedPane extends JPanel {

    /**
     * Tab indexes; they match the order in which initComponents adds the tabs.
     */
    public static final int PROJECT_PANEL = 0;
    public static final int LIBRARY_PANEL = 1;

    private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

    /**
     * Shared with the main panel, so its state lasts from one opening of the pane to the next.
     */
    private EditAdvancedLibraryResources editLibraryDialog;

    private JComponent cancelActionComponent;
    private JComponent helpActionComponent;
    private static final KeyStroke CANCEL_KEYSTROKE =
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    private static final KeyStroke HELP_KEYSTROKE =
            KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);

    private AdvancedEditorMenuBar advancedEditorMenuBar;

    /**
     * Kept so closeDialog can remove this exact listener.
     */
    private MyChangeListener myChangeListener = null;

    private MainTextMiningPanel mainTextMiningPanel;


    /*
      * Constructor.
      */
    public EditTabbedPane(Frame parent, boolean modal, int tab, MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;
        // A cached editor is pointed at this pane and has its combo boxes refreshed; a new one is
        // stored on the main panel for the next opening.
        editLibraryDialog = mainTextMiningPanel.getEditAdvancedLibraryResources();
        if (editLibraryDialog == null) {
            editLibraryDialog = new EditAdvancedLibraryResources(mainTextMiningPanel.getProjectManager().getProject(), mainTextMiningPanel);
            editLibraryDialog.setParent(this);
            mainTextMiningPanel.setEditAdvancedLibraryResources(editLibraryDialog);
        } else {
            editLibraryDialog.setParent(this);
            editLibraryDialog.populateComboBoxes();
        }
        // The project editor always comes from the main panel and is pointed at this pane each
        // time.
        mainTextMiningPanel.getEditDialog().setParent(this);
        initComponents();
        // Runs after initComponents because tabChanged works on the tabs that initComponents adds.
        addListeners();
        registerCancelActionComponent(tabbedPane);
        registerHelpActionComponent(tabbedPane);
        this.setSize(1200, 1000);
    } // Constructor


    public EditAdvancedLibraryResources getEditAdvancedLibraryResources() {
        return editLibraryDialog;
    }


    /**
     * Restores the tab, the tree row and the splitter location for whichever editor the saved tab
     * names; with no saved state it selects defaultTab and stores a fresh EditPersistence.
     */
    public void setPersistence(int defaultTab) {
        EditPersistence editPersistence = mainTextMiningPanel.getEditPersistence();
        if (editPersistence != null) {
            tabbedPane.setSelectedIndex(editPersistence.getTab());
            // Called directly because selecting the tab that is already selected fires no change
            // event.
            tabChanged();
            if (editPersistence.getTab() == PROJECT_PANEL) {
                EditAdvancedProjectResources editDialog = mainTextMiningPanel.getEditDialog();
                JTree tree = editDialog.getJTree();
                tree.clearSelection();
                tree.addSelectionRow(editPersistence.getTreeViewSelection());
                JSplitPane splitPane = editDialog.getSplitPane();
                Dimension size = splitPane.getSize();
                int divider = editPersistence.getSplitterBarLocation();
                // Keeps the divider inside the pane: a saved 0 or 1 becomes 2, and a value at or
                // past the width drops by one (width 800, saved 800 gives 799).
                if (divider <= 1) divider = 2;
                else if (divider >= size.getWidth()) divider--;
                splitPane.setDividerLocation(divider);
            } else {
                JTree tree = editLibraryDialog.getJTree();
                tree.clearSelection();
                tree.addSelectionRow(editPersistence.getTreeViewSelection());
                JSplitPane splitPane = editLibraryDialog.getSplitPane();
                Dimension size = splitPane.getSize();
                int divider = editPersistence.getSplitterBarLocation();
                if (divider <= 1) divider = 2;
                else if (divider >= size.getWidth()) divider--;
                splitPane.setDividerLocation(divider);
            }
        } else {
            tabbedPane.setSelectedIndex(defaultTab);
            mainTextMiningPanel.setEditPersistence(new EditPersistence());
        }
    } // setPersistence()


    /**
     * Moves focus to the tree of the selected tab before the visibility changes.
     */
    public void setVisible(boolean visible) {
        if (tabbedPane.getSelectedIndex() == PROJECT_PANEL) {
            EditAdvancedProjectResources editDialog = mainTextMiningPanel.getEditDialog();
            editDialog.getJTree().requestFocus();
        } else
            editLibraryDialog.getJTree().requestFocus();
        super.setVisible(visible);
    }

    /*
      * Initialize the components and layout.
      */
    private void initComponents() {

        this.setLayout(new BorderLayout());

        // Tab order here fixes PROJECT_PANEL as 0 and LIBRARY_PANEL as 1.
        tabbedPane.add(Translator.translate("session"), mainTextMiningPanel.getEditDialog());

        tabbedPane.add(Translator.translate("LibraryPatterns"), editLibraryDialog);

        this.add(tabbedPane, BorderLayout.CENTER);

    } // initComponents()


    public void selectTree(String treeName) {
        editLibraryDialog.selectTree(treeName);
    }


    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    private void addListeners() {
        myChangeListener = new MyChangeListener();
        tabbedPane.addChangeListener(myChangeListener);
        // Applies the selection state once, since adding a listener fires no event.
        tabChanged();
    }

    /**
     * Only the selected editor has its AWT key listener registered, so keys reach one editor; that
     * editor is also given the project manager's current project.
     */
    private void tabChanged() {

        if (tabbedPane.getSelectedIndex() == PROJECT_PANEL) {
            editLibraryDialog.unRegisterAWTKeylistener();
            mainTextMiningPanel.getEditDialog().registerAWTKeylistener();
            mainTextMiningPanel.getEditDialog().setProject(mainTextMiningPanel.getProjectManager().getProject());
            mainTextMiningPanel.getEditDialog().getFindToolBar().isVisible();
            mainTextMiningPanel.getEditDialog().getJTree().requestFocus();
        } else {
            mainTextMiningPanel.getEditDialog().unRegisterAWTKeylistener();
            editLibraryDialog.registerAWTKeylistener();
            editLibraryDialog.setProject(mainTextMiningPanel.getProjectManager().getProject());
            editLibraryDialog.getFindToolBar().isVisible();
            editLibraryDialog.getJTree().requestFocus();
        }


    }// tabChanged()


    /**
     * Closes both editors and stops tab tracking; the overridden setVisible(false) still requests
     * focus on a tree first.
     */
    public void closeDialog() {
        editLibraryDialog.closeDialog();
        mainTextMiningPanel.getEditDialog().closeDialog();
        if (myChangeListener != null) tabbedPane.removeChangeListener(myChangeListener);
        this.setVisible(false);
    }


    /**
     * Registers keyboard action on <code>anAction</code>.
     */
    private void registerCancelActionComponent(JComponent anAction) {
        if (cancelActionComponent != null) {
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        }

        cancelActionComponent = anAction;

        if (cancelActionComponent != null) {
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancelActionPerformed();
                }
            };
            cancelActionComponent.registerKeyboardAction(actionListener,
                    CANCEL_KEYSTROKE,
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /**
     * Binds F1 in the same way, replacing any earlier F1 binding on a previously registered
     * component.
     */
    private void registerHelpActionComponent(JComponent anAction) {
        if (helpActionComponent != null) {
            helpActionComponent.unregisterKeyboardAction(HELP_KEYSTROKE);
        }

        helpActionComponent = anAction;

        if (helpActionComponent != null) {
            ActionListener actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };
            helpActionComponent.registerKeyboardAction(actionListener,
                    HELP_KEYSTROKE,
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /**
     * Escape leads to the same close path as closeDialog.
     */
    private void cancelActionPerformed() {
        closeDialog();
    }


    /**
     * Reruns tabChanged on every change of the selected tab.
     */
    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics" + "\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011" +
            "\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
            "\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
    class MyChangeListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent evt) {
            tabChanged();
        }
    }


} // class EditTabbedPane
