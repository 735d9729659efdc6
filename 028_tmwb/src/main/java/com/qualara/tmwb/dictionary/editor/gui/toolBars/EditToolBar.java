/*
 * Builds a non-floating toolbar of cut, copy, paste, search toggle, undo, redo, reset and help
 * buttons, and sends each click to an EditConfigFilesPanel. The reset button opens a popup menu.
 * That menu is filled by initResetMenu with six save/reset choices, or by
 * initResetLibraryResourceMenu with two library choices. Until one of them is called, the reset
 * button has no tooltip, no listener and an empty menu. A chosen menu item is turned into an
 * integer code and passed to the panel's resetData.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.Toggle3DButton;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Toolbar to be added at top of the Edit panel. It contains the following
 * buttons:
 * <ol>
 * <li> Cut, Copy, Paste
 * <li> Search
 * <li> Undo, Redo
 * <li> Reset (which is basically a pop-up menu containing several options)
 * <li> Help
 * </ol>
 * Each button has a tooltip describing its functionality.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class EditToolBar extends JToolBar {

  /**
   * Codes 0 to 5 equal the positions of the matching labels in saveOptions, because
   * ResetActionListener passes the matched position straight to resetData. The array order and
   * these values must stay in step.
   */
  public final static int SaveAsDefault = 0;
  public final static int ResetToDefault = 1;
  public final static int ResetToOriginal = 2;
  public final static int SaveAllAsDefault = 3;
  public final static int ResetAllToDefault = 4;
  public final static int ResetAllToOriginal = 5;
  
  /**
   * Library reset codes. The original choice shares the value 2 with ResetToOriginal, and the
   * published choice uses 6, outside the 0 to 5 range of the general menu.
   */
  public final static short ResetToResourceLibraryOriginal = 2;
  public final static short ResetToPublished = 6;

  // Actions for reset menu
  static public final String[] saveOptions = {
      Translator.translate("EditToolBar.SaveAsDefault"),
      Translator.translate("EditToolBar.ResetToDefault"),
      Translator.translate("EditToolBar.ResetToOriginal"),
      Translator.translate("EditToolBar.SaveAllAsDefault"),
      Translator.translate("EditToolBar.ResetAllToDefault"),
      Translator.translate("EditToolBar.ResetAllToOriginal")};

  // Reset menu items for a resource library resource editor
  private final static String[] saveOptionsLibraryResources ={
      Translator.translate("EditToolBar.ResetToOriginal"),
      Translator.translate("EditToolBar.ResetToPublished")};

  /**
   * Sized for the larger menu, six slots. The library menu fills only slots 0 and 1.
   */
  private JMenuItem[] resetMenuItems = new JMenuItem[saveOptions.length];
  private EditConfigFilesPanel editConfigFilesPanel;
  private JButton cutButton = new JButton(TheIcons.getImage("cut.gif"));
  private JButton copyButton = new JButton(TheIcons.getImage("copy.gif"));
  private JButton pasteButton = new JButton(TheIcons.getImage("paste.gif"));
  private Toggle3DButton findButton = new Toggle3DButton(TheIcons.getImage("search.gif"));
  private JButton undoButton = new JButton(TheIcons.getImage("undo.gif"));
  private JButton redoButton = new JButton(TheIcons.getImage("redo.gif"));
  private JButton resetButton = new JButton(TheIcons.getImage("reset.gif"));
  /**
   * Filled by one of the two init methods and shown below the reset button when it is clicked.
   */
  private JPopupMenu popupMenu = new JPopupMenu();
  private JButton helpButton = new JButton(TheIcons.getImage("help.gif"));


  /** Creates a new instance of EditToolBar */
  public EditToolBar(EditConfigFilesPanel editConfigFilesPanel) {
    super();
    this.editConfigFilesPanel = editConfigFilesPanel;
    initComponents();
    // Unlike the TLA toolbar, no rollover, border or background is set here, so the look and feel
    // defaults apply.
    setFloatable(false);
  }

  /** Initialize and add buttons to toolbar. */
  private void initComponents() {
    //-----  Cut
    cutButton.setToolTipText(Translator.translate("cut"));

    cutButton.addActionListener(new CutActionListener());
    add(cutButton);
    cutButton.setEnabled(false);

    //-----  Copy
    copyButton.setToolTipText(Translator.translate("copy"));

    copyButton.addActionListener(new CopyActionListener());
    add(copyButton);
    copyButton.setEnabled(false);

    //-----  Paste
    pasteButton.setToolTipText(Translator.translate("paste"));

    pasteButton.addActionListener(new PasteActionListener());
    add(pasteButton);
    pasteButton.setEnabled(false);

    //-----  Search
    findButton.setToolTipText(Translator.translate("find"));

    findButton.addActionListener(new FindActionListener());
    add(findButton);
    findButton.setEnabled(true);


    //-----  Undo
    undoButton.setToolTipText(Translator.translate("undo"));

    undoButton.addActionListener(new UndoActionListener());
    add(undoButton);
    undoButton.setEnabled(false);

    //-----  Redo
    redoButton.setToolTipText(Translator.translate("redo"));

    redoButton.addActionListener(new RedoActionListener());
    add(redoButton);
    redoButton.setEnabled(false);

    //-----  Reset Menu

    add(resetButton);
    
    //-----  Help
    helpButton.setToolTipText(Translator.translate("help"));

    helpButton.addActionListener(new HelpActionListener());
    add(helpButton);
  }

  /**
   * Initialize reset menu with menu items
   */
  public void initResetMenu() {
    // Call after construction. Each call adds one more listener to the reset button and appends
    // six more items to the popup.
    resetButton.setToolTipText(Translator.translate("resetToDefault"));
    //set action command with known key, not ToolTip; ToolTip may change with locale.
    resetButton.setActionCommand("reset");

    // The button and the menu items share this listener class. The fixed "reset" command tells a
    // button click apart from item clicks, whose commands are their labels.
    resetButton.addActionListener(new ResetActionListener());

    // Create the popup menu.
    for (int i = 0; i < saveOptions.length; i++) {
      // Item i gets the label saveOptions[i] as both its text and its action command, and the
      // listener maps the label back to i. For example, the third item carries the ResetToOriginal
      // label, so the search stops at i = 2 and resetData(2) is called.
      resetMenuItems[i] = new JMenuItem(saveOptions[i]);
      resetMenuItems[i].addActionListener(new ResetActionListener());
      resetMenuItems[i].setActionCommand(saveOptions[i]);
      popupMenu.add(resetMenuItems[i]);
    }
  }
  
  
  /**
   * Initialize reset menu with library resource menu items
   */
  public void initResetLibraryResourceMenu() {
    resetButton.setToolTipText(Translator.translate("resetToDefault"));
    //set action command with known key, not ToolTip; ToolTip may change with locale.
    resetButton.setActionCommand("reset");

    // Same set-up as initResetMenu, but with the listener that converts positions into the library
    // codes.
    resetButton.addActionListener(new ResetLibraryResourceActionListener());

    // Create the popup menu.
    for (int i = 0; i < saveOptionsLibraryResources.length; i++) {
      // Only slots 0 and 1 of resetMenuItems are filled here.
      resetMenuItems[i] = new JMenuItem(saveOptionsLibraryResources[i]);
      resetMenuItems[i].addActionListener(new ResetLibraryResourceActionListener());
      resetMenuItems[i].setActionCommand(saveOptionsLibraryResources[i]);
      popupMenu.add(resetMenuItems[i]);
    }
  }
  
  

  /**
   * Enable/disable menu item at popup menu
   * @param menuItem index of menu item
   * @param status true to enable; false to disable
   */
  public void enableResetMenuItem(int menuItem, boolean status) {
    // Valid indexes are the filled slots: 0 to 5 after initResetMenu, and 0 to 1 after
    // initResetLibraryResourceMenu. Any other index fails when the array is accessed.
    resetMenuItems[menuItem].setEnabled(status);
  }

  /**
   * Set focus to first enabled button
   */
  public void focusGained() {
    Component c;
    // Children are scanned in the order they were added: cut, copy, paste, find, undo, redo,
    // reset, help. Focus goes to the first one that is a JButton and is enabled.
    int n = getComponentCount();
    for (int i = 0; i < n; i++) {
      c = getComponent(i);
      if (c instanceof JButton && c.isEnabled()) {
        // Focus is requested only once, and the loop stops at the first match. If no enabled
        // JButton is found, focus stays where it is.
        c.requestFocus();
        break;
      }
    }
  }

  /**
   * Does nothing.
   */
  public void focusLost(FocusEvent e) {
  }

  /**
   * Getter for Undo Button
   * @return undo button
   */
  public JButton getUndoButton() {
    return undoButton;
  }

  /**
   * Getter for Redo Button
   * @return redo button
   */
  public JButton getRedoButton() {
    return redoButton;
  }

  /**
   * Getter for Reset Button
   * @return reset button
   */
  public JButton getResetButton() {
    // Gives outside code access to the reset button, whose tooltip, listener and menu are set only
    // by the init methods.
    return resetButton;
  }

  public JButton getCopyButton() {
    return copyButton;
  }

  public JButton getCutButton() {
    return cutButton;
  }

  public JButton getPasteButton() {
    return pasteButton;
  }

  public Toggle3DButton getFindButton() {
    return findButton;
  }

  /**
   * Listener for Reset Menu
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class ResetActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      int i;
      String command = e.getActionCommand();

      // A click on the reset button only opens the popup 25 pixels below the button's top-left
      // corner. The actual reset happens when an item is chosen.
      if (command.equals("reset")) {
        popupMenu.show(resetButton, 0, 25);
        return;
      }
      // This is a linear search by translated label. If nothing matches, i ends at
      // saveOptions.length, which is 6.
      for (i = 0; i < saveOptions.length; i++) {
        if (command.equals(saveOptions[i])) {
          break;
        }
      }
      // The position found is the reset code itself, so the SaveAsDefault to ResetAllToOriginal
      // constants must match the array order.
      editConfigFilesPanel.resetData(i);
    }
  }
   /**
   * Listener for library resource Reset Menu
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class ResetLibraryResourceActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      int i;
      String command = e.getActionCommand();

      // Same popup handling as the general menu.
      if (command.equals("reset")) {
        popupMenu.show(resetButton, 0, 25);
        return;
      }
      // The search compares the command against the two library labels, and i keeps the matched
      // position.
      for (i = 0; i < saveOptionsLibraryResources.length; i++) {
        if (command.equals(saveOptionsLibraryResources[i])) {
          break;
        }
      }
      int ind;
      // Position 0 maps to code 2 (ResetToResourceLibraryOriginal). Position 1, or a label that
      // matches neither entry, maps to code 6 (ResetToPublished).
      if ( i==0 ) {ind=ResetToResourceLibraryOriginal;}
      else{ind=ResetToPublished;}
      editConfigFilesPanel.resetData(ind);
    }
  }

  /**
   * Listener for Redo Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class RedoActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Redo, undo and paste only forward to the panel and leave the button states alone.
      editConfigFilesPanel.doRedo();
    }
  }

  /**
   * Listener for Help Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class HelpActionListener implements ActionListener {


    public void actionPerformed(ActionEvent e) {
        // A fixed relative help path, the same page the TLA toolbar opens.
        HelpUtils.openExternal("textmining/tmwb/editor_intro.htm");
    }
  }
  /**
   * Listener for Search Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class FindActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {

      // The toggle has already flipped when this runs, so isSelected gives the new mode. The
      // panel's find toolbar is shown or hidden to match, and the tooltip names the mode now in
      // force.
      if (findButton.isSelected()) {
        findButton.setToolTipText(Translator.translate("SearchModeOn"));
        editConfigFilesPanel.getFindToolBar().setVisible(true);
      } else {
        findButton.setToolTipText(Translator.translate("SearchModeOff"));
        editConfigFilesPanel.getFindToolBar().setVisible(false);
      }
    }
  }


  /**
   *  Listener for Cut Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class CutActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {

      editConfigFilesPanel.cutText();

      // After a cut the clipboard is taken to hold text, so paste becomes available. No code here
      // disables it again.
      pasteButton.setEnabled(true);
    }
  }

  /**
   * Listener for Copy Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class CopyActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      editConfigFilesPanel.copyToClipboard();
      
      // Copy enables paste the same way cut does.
      pasteButton.setEnabled(true);
    }
  }

  /**
   * Listener for Paste Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class PasteActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Forwards to the panel, which does the pasting.
      editConfigFilesPanel.pasteText();
    }
  }

  /**
   * Listener for undo button
   */

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class UndoActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Forwards to the panel's undo.
      editConfigFilesPanel.doUndo();
    }
  }
}
