/*
 * Builds a right-click popup menu for the rules edit area and sends each chosen item to an undo,
 * test, clipboard or close operation on that area or its rules panel. The constructor creates the
 * items, and initComponents then labels them from UILocale and wires them up. The menu should be
 * opened through show, which first sets which items are enabled from the undo manager, the current
 * selection and the system clipboard. Each item's action command is its localized label, and the
 * inner listener maps that label back to an operation.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Inc.\r\n\r\n")
public class RulesContextMenu
    extends JPopupMenu
{

    /**
     * Both show and the listener take undo state and panel operations from this field. The area
     * argument of show only positions the popup.
     */
    private RulesEditArea rulesEditArea;

    private JMenuItem undoItem;
    private JMenuItem redoItem;
    
    private JMenuItem testSelectedItem;
    private JMenuItem testRuleItem;

    private JMenuItem cutItem;
    private JMenuItem copyItem;
    private JMenuItem pasteItem;
    private JMenuItem deleteItem;
    
    private JMenuItem saveCloseItem;
    private JMenuItem cancelItem;
    
    public RulesContextMenu(RulesEditArea rulesEditArea) {

        undoItem = new JMenuItem();
        redoItem = new JMenuItem();

        testSelectedItem = new JMenuItem();
        testRuleItem = new JMenuItem();
        
        cutItem = new JMenuItem();
        copyItem = new JMenuItem();
        pasteItem = new JMenuItem();
        deleteItem = new JMenuItem();
        
        saveCloseItem = new JMenuItem();
        cancelItem = new JMenuItem();
        
        this.rulesEditArea = rulesEditArea;    
        
        // The items must already exist here, because initComponents adds them in the order that
        // sets the menu layout: undo and redo, tests, clipboard actions, then save and cancel,
        // split by separators.
        initComponents();
        
    } // RulesContextMenu()
    
    private void initComponents() {
        
        addMenuItem(undoItem, "RulesPanel.Undo", new RulesMenuActionListener());
        addMenuItem(redoItem, "RulesPanel.Redo", new RulesMenuActionListener());
        
        addSeparator();
  
        addMenuItem(testSelectedItem, "RulesPanel.TestSelection", new RulesMenuActionListener());
        addMenuItem(testRuleItem, "RulesPanel.TestRule", new RulesMenuActionListener());

        addSeparator();
 
        addMenuItem(cutItem, "RulesPanel.Cut", new RulesMenuActionListener());
        addMenuItem(copyItem, "RulesPanel.Copy", new RulesMenuActionListener());
        addMenuItem(pasteItem, "RulesPanel.Paste", new RulesMenuActionListener());
        addMenuItem(deleteItem, "RulesPanel.Delete", new RulesMenuActionListener());

        addSeparator();
        
        addMenuItem(saveCloseItem, "RulesPanel.Save&Close", new RulesMenuActionListener());
        addMenuItem(cancelItem, "RulesPanel.Cancel", new RulesMenuActionListener());
        
    } //initComponents()
    
    /**
     * One resource key supplies the text, icon and action command, so the command string is the
     * localized label rather than the key.
     */
    private void addMenuItem(JMenuItem menuItem, String info, RulesMenuActionListener listener) {
        
        menuItem.setText(UILocale.getLabel(info));
        menuItem.setIcon(UILocale.getImage(info));
        // The listener matches on this localized label, so changing a label's text in the locale
        // resources also changes which command string the listener receives.
        menuItem.setActionCommand(UILocale.getLabel(info));        
        menuItem.addActionListener(listener);
        add(menuItem);
        
    } // addMenuItem(JMenuItem menuItem, String info, RulesMenuActionListener listener)
    
    public void show(RulesEditArea area, int x, int y, boolean isSelectedText) {
        
        // Undo and redo are enabled from the panel's undo manager each time the menu opens.
        undoItem.setEnabled(rulesEditArea.getRulesPanel().getUndoManager().canUndo());
        redoItem.setEnabled(rulesEditArea.getRulesPanel().getUndoManager().canRedo());

        // Test rule, save and close, and cancel are not changed here, so they keep whatever
        // enabled state they already have.
        testSelectedItem.setEnabled(isSelectedText);

        cutItem.setEnabled(isSelectedText);
        copyItem.setEnabled(isSelectedText);
        deleteItem.setEnabled(isSelectedText);

        // Paste is enabled from the clipboard state at the moment the menu opens.
        pasteItem.setEnabled(isPasteInfo());

        super.show(area, x, y);
    } // show
    
    private boolean isPasteInfo() {

        boolean isData = false;

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);

        // Null contents mean there is nothing to paste, so isData stays false and paste is
        // disabled.
        if (contents != null) {

            // The master filter flavor is checked before plain text, and either one alone makes
            // paste available.
            if (contents.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR)) {

                isData = true;

            } else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {

                isData = true;

            }

        }

        return isData;

    } // isPasteInfo()
    
    /**
     * Holds no state of its own. Each menu item gets a separate instance, and every instance works
     * through the enclosing menu's rulesEditArea.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Inc.\r\n\r\n")
    private class RulesMenuActionListener
        implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e) {

            // The command is compared case-insensitively against each label in turn, and the first
            // match wins. A command that matches no label does nothing.
            String action = e.getActionCommand();

            if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Undo"))){

                rulesEditArea.getRulesPanel().getUndoManager().doUndo();
                
            }else if(action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Redo"))){
                
                rulesEditArea.getRulesPanel().getUndoManager().doRedo();
                
            }else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.TestRule"))) {

                rulesEditArea.getRulesPanel().testRule(false, true);

            } else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.TestSelection"))) {

                rulesEditArea.getRulesPanel().testSelection();

            } else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Paste"))) {

                // The clipboard is read again when the item is clicked rather than reusing what
                // isPasteInfo saw. A null result skips the paste.
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                Transferable contents = clipboard.getContents(null);

                if (contents != null) {

                    rulesEditArea.doPaste(contents);

                }

            } else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Delete"))) {

                rulesEditArea.doDelete();

            } else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Cut"))) {

                rulesEditArea.doCut();

            } else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Copy"))) {

                rulesEditArea.doCopy();
                
            } else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Save&Close"))) {

                rulesEditArea.getRulesPanel().closeAndSave(false);
                
            } else if (action.equalsIgnoreCase(UILocale.getLabel("RulesPanel.Cancel"))) {

                rulesEditArea.getRulesPanel().doCancel();
                
            }

        } // actionPerformed(ActionEvent e)

    } // RulesMenuActionListener

}
