package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * Adds mnemonics to a JTabbedPane and configures it to behave more like an OS tabbed pane.
 *
 * It does this by mapping CTRL+N to select the Nth tab.
 */
@Copyright
public class TabbedPaneAutoTabSelector extends KeyAdapter {
  private static final int MIN_TAB_INDEX = 0;
  private static final int MAX_TAB_INDEX = 8;

  private static final String CTRL_1 = "";
  private static final String CTRL_2 = "";
  private static final String CTRL_3 = "";
  private static final String CTRL_4 = "";
  private static final String CTRL_5 = "";
  private static final String CTRL_6 = "";
  private static final String CTRL_7 = "";
  private static final String CTRL_8 = "";
  private static final String CTRL_9 = "";

  /**
   * Constructor.
   *
   * @param tabbedPane  The JTabbedPane object
   */
  public TabbedPaneAutoTabSelector(JTabbedPane tabbedPane)
  {
    this(tabbedPane, tabbedPane);
  }

  /**
   * Constructor.
   *
   * @param masterComponent  The component to add the keyboard mnemonic sequence to
   * @param tabbedPane  The JTabbedPane object
   */
  public TabbedPaneAutoTabSelector(JComponent masterComponent, JTabbedPane tabbedPane)
  {
    for (int index = MIN_TAB_INDEX; index <= MAX_TAB_INDEX; ++index) {
      createKeyStrokeActionForTabIndex(masterComponent, tabbedPane, index);
    }
  }

  private void createKeyStrokeActionForTabIndex(final JComponent masterComponent, final JTabbedPane tabbedPane, final int tabIndex) {
    String key = getLookupKeyForTabIndex(tabIndex);
    if (key != null) {
      masterComponent.getActionMap().put(key, new AbstractAction(key) {

        @Override
        public void actionPerformed(ActionEvent evt) {
          if (isValidIndex(tabIndex, tabbedPane)) {
            tabbedPane.setSelectedIndex(tabIndex);
          }
        }
      });

      InputMap imap = masterComponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      imap.put(KeyStroke.getKeyStroke(getKeyCodeForTabIndex(tabIndex), InputEvent.CTRL_MASK), key);
    }
  }

  private boolean isValidIndex(int tabIndex, JTabbedPane tabbedPane) {
    return (tabIndex >= 0 && tabIndex < tabbedPane.getTabCount() && tabIndex <= MAX_TAB_INDEX);
  }

  /**
   * Returns the key code to use automatically select the Nth tab.
   *
   * @param tabIndex  The index of the tab to create mnemonic
   *
   * @return  The key code to use automatically select the Nth tab
   */
  protected int getKeyCodeForTabIndex(int tabIndex) {
    int keyCode = -1;
    switch (tabIndex) {
      case 0:
        keyCode = KeyEvent.VK_1;
        break;
      case 1:
        keyCode = KeyEvent.VK_2;
        break;
      case 2:
        keyCode = KeyEvent.VK_3;
        break;
      case 3:
        keyCode = KeyEvent.VK_4;
        break;
      case 4:
        keyCode = KeyEvent.VK_5;
        break;
      case 5:
        keyCode = KeyEvent.VK_6;
        break;
      case 6:
        keyCode = KeyEvent.VK_7;
        break;
      case 7:
        keyCode = KeyEvent.VK_8;
        break;
      case 8:
        keyCode = KeyEvent.VK_9;
        break;
      default:
        keyCode = -1;
        break;
    }
    return keyCode;
  }

  /**
   * Returns the lookup key for the key map to use to map this keystroke.
   *
   * @param tabIndex  The index of the tab to create mnemonic
   *
   * @return  The lookup key for the key map to use to map this keystroke
   */
  protected String getLookupKeyForTabIndex(int tabIndex) {
    String key = null;
    switch (tabIndex) {
      case 0:
        key = CTRL_1;
        break;
      case 1:
        key = CTRL_2;
        break;
      case 2:
        key = CTRL_3;
        break;
      case 3:
        key = CTRL_4;
        break;
      case 4:
        key = CTRL_5;
        break;
      case 5:
        key = CTRL_6;
        break;
      case 6:
        key = CTRL_7;
        break;
      case 7:
        key = CTRL_8;
        break;
      case 8:
        key = CTRL_9;
        break;
      default:
        key = null;
        break;
    }
    return key;
  }
}
