/*
 * Routes menu-selected events to listeners chosen by keyboard focus. A registered menu first lets
 * the menu master run its pre-processing, then fires every non-focus listener in insertion order,
 * and then a single focus-based listener: the one registered for an ancestor of the focus owner,
 * else the default listener. addDefaultMenuMaster must be called before any registered menu is
 * selected.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultFocusManager;
import javax.swing.JMenu;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class MenuController {

  /**
   * Each controller keeps its own map, so dispose on one controller leaves the others' in place.
   */
  protected Map<Component, MenuListener> focusMenuListeners = new HashMap<Component, MenuListener>();
  /**
   * Fired on every selection of any registered menu, in the order added.
   */
  protected ArrayList<MenuListener> menuListeners = new ArrayList<MenuListener>();
  /**
   * Must be set before a registered menu is selected; otherwise menuSelected throws
   * NullPointerException.
   */
  DefaultMenuMaster menuMaster;
  MenuListener defaultMenuListener;

  public MenuController() {
    super();
  }

  public void addNonFocusBasedMenuListener(final MenuListener aMenuListener) {
    menuListeners.add(aMenuListener);
  }

  public void removeNonFocusBasedMenuListener(final MenuListener aMenuListener) {
    menuListeners.remove(aMenuListener);
  }

  public void addFocusBasedMenuListener(final Component aCompo, final MenuListener aMenuListener) {
    focusMenuListeners.put(aCompo, aMenuListener);
  }

  public void removeFocusBasedMenuListener(final Component aCompo) {
    focusMenuListeners.remove(aCompo);
  }

  /**
   * Each call attaches a new listener, so registering the same menu twice fires the whole chain
   * twice.
   */
  public void registerFocusBasedMenu(final JMenu aMenu) {
    aMenu.addMenuListener(new ControllerMenuListener());
  }

  public void setDefaultMenuListener(final MenuListener aListener) {
    defaultMenuListener = aListener;
  }

  private MenuListener getMenuListenerForFocusComponent(final MenuListener aDefaultListener) {
    // return the listener matching the current focus state
    Component compo = DefaultFocusManager.getCurrentManager().getFocusOwner();

    // When the root pane owns focus, the listener from the previous selection is kept; otherwise
    // the registered components are searched.
    return (compo instanceof JRootPane) ? aDefaultListener : getMenuListenerForChild(compo);
  }

  public MenuListener getMenuListenerForChild(final Component aCompo) {
    MenuListener listener = null;
    if (aCompo != null) {
      // HashMap order decides which match wins, so when two registered components both contain the
      // focus owner, either listener may be chosen.
      for (final Iterator iter = focusMenuListeners.keySet().iterator(); iter.hasNext();) {
        final Component focusCompo = (Component) iter.next();
        if (SwingUtilities.isDescendingFrom(aCompo, focusCompo)) {
          listener = focusMenuListeners.get(focusCompo);
          break;
        }
      }
    }
    return listener;
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  public class ControllerMenuListener implements MenuListener {

    /**
     * Kept between selections, which is what lets a root-pane focus reuse the last choice.
     */
    protected MenuListener masterMenuListener;

    @Override
    public void menuCanceled(final MenuEvent e) {
      // we don't do anything
    }

    @Override
    public void menuDeselected(final MenuEvent e) {
      // we don't do anything
    }

    @Override
    public void menuSelected(final MenuEvent e) {
      // fire the master's processing
      menuMaster.handlePreMenuPocessing(e);

      handleNonFocusBasedMenuSelected(e);
      handleFocusBasedMenuSelected(e);
    }

    private void handleFocusBasedMenuSelected(final MenuEvent aEvent) {
      // check for a focus based listener and fall back to master's default
      masterMenuListener = getMenuListenerForFocusComponent(masterMenuListener);

      // fall back again to the default
      if (masterMenuListener == null) {
        masterMenuListener = defaultMenuListener;
      }

      if (masterMenuListener != null) {
        // fire response to menu listener
        masterMenuListener.menuSelected(aEvent);
      }

    }

    private void handleNonFocusBasedMenuSelected(final MenuEvent aEvent) {
      for (int i = 0; i < menuListeners.size(); i++) {
        final MenuListener listener = menuListeners.get(i);
        listener.menuSelected(aEvent);
      }
    }

  }

  public void addDefaultMenuMaster(final DefaultMenuMaster aMenuMaster) {
    this.menuMaster = aMenuMaster;
  }

  /**
   * After dispose both collections are null, so the add, remove and lookup methods and any further
   * menu selection throw NullPointerException.
   */
  public void dispose() {
    if (focusMenuListeners != null) {
      focusMenuListeners.clear();
      focusMenuListeners = null;
    }

    if (menuListeners != null) {
      menuListeners.clear();
      menuListeners = null;
    }

  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  public interface DefaultMenuMaster {
    public void handlePreMenuPocessing(final MenuEvent e);
  }

}
