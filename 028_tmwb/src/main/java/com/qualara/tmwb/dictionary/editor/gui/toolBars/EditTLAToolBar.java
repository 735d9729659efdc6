/*
 * Builds a non-floating toolbar of cut, copy, paste, search toggle, undo, redo and help buttons
 * for a TLASourceViewPanel, and sends each click to that panel's text-area helper or its find
 * toolbar. Only search and help start enabled. Other code turns the rest on through the getters,
 * except that cut and copy enable paste themselves. Help opens a fixed help page.
 */
package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.Toggle3DButton;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * Toolbar to be added at top of the Edit panel. It contains the following
 * buttons:
 * <ol>
 * <li> Cut, Copy, Paste
 * <li> Search
 * <li> Undo, Redo
 * <li> Help
 * </ol>
 * Each button has a tooltip describing its functionality.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class EditTLAToolBar extends JToolBar {

  /**
   * The icons are loaded and the buttons built as field initializers, so all of them exist before
   * the constructor body calls initComponents.
   */
  private JButton cutButton = new JButton(TheIcons.getImage("cut.gif"));
  private JButton copyButton = new JButton(TheIcons.getImage("copy.gif"));
  private JButton pasteButton = new JButton(TheIcons.getImage("paste.gif"));
  private Toggle3DButton findButton = new Toggle3DButton(TheIcons.getImage("search.gif"));
  private JButton undoButton = new JButton(TheIcons.getImage("undo.gif"));
  private JButton redoButton = new JButton(TheIcons.getImage("redo.gif"));
  private JButton helpButton = new JButton(TheIcons.getImage("help.gif"));
  /**
   * Every listener goes through this panel without a null check, so it must be non-null before any
   * button is clicked. It is set once, in the constructor.
   */
  TLASourceViewPanel sourceViewPanel;

  /** Creates a new instance of EditTLAToolBar */
  public EditTLAToolBar(TLASourceViewPanel sourceViewPanel) {
    super();
    this.sourceViewPanel = sourceViewPanel;
    // initComponents runs first, so the buttons are added before the toolbar's own look is set.
    // Rollover mode lets the look and feel draw button borders only while the mouse is over a
    // button.
    initComponents();
    setRollover(true);
    setBorder(new EtchedBorder());
    // If the look and feel has no color under this key, getColor returns null and the toolbar
    // inherits its parent's background.
    setBackground(UIManager.getColor("win.3d.backgroundColor"));
    setFloatable(false);
  }

  /** Initialize and add buttons to toolbar. */
  private void initComponents() {
    //-----  Cut
    cutButton.setToolTipText(Translator.translate("cut"));

    cutButton.addActionListener(new CutActionListener());
    add(cutButton);
    // Starts disabled. Nothing in this class enables cut, so outside code must do it through
    // getCutButton.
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
    // Starts disabled and is enabled by the first cut or copy click. No code here disables it
    // again.
    pasteButton.setEnabled(false);
    // Vertical separators split the buttons into editing, search, undo/redo and help groups.
    add(new JSeparator(JSeparator.VERTICAL));

    //-----  Search
    findButton.setToolTipText(Translator.translate("find"));

    findButton.addActionListener(new FindActionListener());
    add(findButton);
    // Besides help, which keeps the default enabled state, this is the only button usable right
    // after construction.
    findButton.setEnabled(true);
    add(new JSeparator(JSeparator.VERTICAL));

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
    add(new JSeparator(JSeparator.VERTICAL));

    //-----  Help
    helpButton.setToolTipText(Translator.translate("help"));

    helpButton.addActionListener(new HelpActionListener());
    add(helpButton);
  }
  
  

  /**
   * Getter for Undo Button
   * @return undo button
   */
  public JButton getUndoButton() {
    // Handed out so outside code can set the enabled state. This class never enables undo or redo
    // itself.
    return undoButton;
  }

  /**
   * Getter for Redo Button
   * @return redo button
   */
  public JButton getRedoButton() {
    return redoButton;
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


  /*
   * Listener for Find Button.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class FindActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {

      // By the time the listener runs, the toggle has already flipped, so isSelected gives the new
      // mode. The panel's find toolbar is shown or hidden to match, and the tooltip names the mode
      // now in force.
      if (findButton.isSelected()) {
        findButton.setToolTipText(Translator.translate("SearchModeOn"));
        sourceViewPanel.getEditFindToolBar().setVisible(true);
      } else {
        findButton.setToolTipText(Translator.translate("SearchModeOff"));
        sourceViewPanel.getEditFindToolBar().setVisible(false);
      }
    }
  }


  /**
   *  Listener for Cut Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class CutActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {

      sourceViewPanel.getTextAreaUtil().cutText();

      // After a cut the clipboard is taken to hold text, so paste becomes available.
      pasteButton.setEnabled(true);
    }
  }

  /**
   * Listener for Copy Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class CopyActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      sourceViewPanel.getTextAreaUtil().copyToClipboard();
      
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
      // Paste, undo and redo only forward to the panel's text-area helper and leave the button
      // states alone.
      sourceViewPanel.getTextAreaUtil().pasteText();
    }
  }

  /**
   * Listener for undo button
   */

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class UndoActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      sourceViewPanel.getTextAreaUtil().doUndo();
    }
  }

  /**
   * Listener for Redo Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class RedoActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      sourceViewPanel.getTextAreaUtil().doRedo();
    }
  }
  
  /**
   * Listener for Help Button
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class HelpActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // A fixed relative help path, the same page the other toolbar opens.
      HelpUtils.openExternal("textmining/tmwb/editor_intro.htm");
    }
  }
}
