package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.MRUEntry;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.BasicPopupMenu;
import com.qualara.rosetta.ui.event.MenuButtonAction;
import com.qualara.rosetta.ui.event.RecentFileActionListener;
import com.qualara.rosetta.ui.managers.RosettaMenuManager;
import com.qualara.util.io.FileUtil;

import java.awt.Component;
import java.awt.Font;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;

/**
 * A collection of helper methods for creating and initializing
 * menus and menu items.
 */
@Copyright("\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"Licensed Materials - Property of IBM\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"IBM SPSS Products: Text Analytics\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
		"Schedule Contract with IBM Corp.\r\n" + //$NON-NLS-1$
		"\r\n"+ //$NON-NLS-1$
		"")
public final class MenuUtil {
    /**
     * An item key equal to this string becomes a separator in addToMenu and insertMenuItem.
     */
    public static final String SEPARATOR = "-"; //$NON-NLS-1$
    public static final String SUBCOMMANDS = "_SUBCOMMANDS"; //$NON-NLS-1$
    public static final String FLAG_SUFFIX = "Flag"; //$NON-NLS-1$

	/**
	 * creates the recent projects menu from a list of entries
	 * @param projectList
	 * @param ala
	 */
    public static void createRecentProjectsMenu(final JMenu menu, final List projectList, final RosettaMenuManager.RecentProjectsActionListener[] ala) {
        // The menu is rebuilt from scratch on every call, so earlier items and their listeners are
        // dropped first.
        menu.removeAll();
		if (projectList.size() > 0) {
			// The listener index advances only when an entry is used, so skipped entries do not
			// consume a listener; ala needs at least as many elements as there are usable entries,
			// or ala[i] throws ArrayIndexOutOfBoundsException.
			int i = 0;
			Iterator it = projectList.iterator();
			while (it.hasNext()) {
				String name;
				MRUEntry entry = null;
				Object o = it.next();
				if (o instanceof String) {
					entry = MRUEntry.fromString((String)o);
					if (entry != null) {
						name = entry.getName();
					} else {
						name = "";
					}
				} else if (o instanceof MRUEntry) {
					entry = (MRUEntry) o;
					name = entry.getName();
				} else {
					name = "";
				}
				// Entries that are neither a parseable String nor an MRUEntry get no menu item at
				// all; their empty name is never shown.
				if (entry != null) {
					JMenuItem mi = new JMenuItem(name);
					mi.addActionListener(ala[i]);
					ala[i++].setEntry(entry);
					menu.add(mi);
				}
			}
		} else { // otherwise, display a single disabled menuitem
			JMenuItem every = new JMenuItem(UILocale.getLabel("MainWindowFrame.noRecentFiles")); //$NON-NLS-1$
			every.setEnabled(false);
			menu.add(every);
		}
	}

	/**
	 * creates the recent files menu from a list of filenames
	 * @param fileNames
	 * @param ala
	 */
	public static void createRecentFilesMenu(final JMenu menu, final List fileNames, final RecentFileActionListener[] ala) {
		// Rebuilt from scratch each call; ala must have at least fileNames.size() elements, and
		// every element of fileNames must be a String or the cast throws ClassCastException.
		menu.removeAll();
		
		if (fileNames.size() > 0) {
			int i = 0;
			Iterator it = fileNames.iterator();
			while (it.hasNext()) {
				String fileName = (String) it.next();

				// Only the base name is shown; the full path is kept on the listener so selecting
				// the item opens the right file.
				JMenuItem mi = new JMenuItem(FileUtil.getBaseName(fileName));
				mi.addActionListener(ala[i]);
				ala[i++].setFileName(fileName);
				menu.add(mi);
			}
		} else { // otherwise, display a single disabled menuitem
			JMenuItem every = new JMenuItem(UILocale.getLabel("MainWindowFrame.noRecentFiles")); //$NON-NLS-1$
			every.setEnabled(false);
			menu.add(every);
		}
	}

    public static JMenuItem createMenuItem(final String cmd, final ActionTable actions) {
        return createMenuItem(cmd, actions, null);
    }

    public static JMenuItem getMenuItem(final JMenuBar menuBar, final String cmd) {
		JMenuItem foundMenuItem = null;

        for (int indexBar = 0; indexBar < menuBar.getMenuCount(); indexBar++) {
			JMenu menu = menuBar.getMenu(indexBar);
			JMenuItem menuItem = getMenuItem(menu, cmd);
			if (menuItem != null) {
				foundMenuItem = menuItem;
				break;
			}
        }

		return foundMenuItem;
	}

	public static JMenuItem getMenuItem(final JMenu menu, final String cmd) {
		JMenuItem menuItem = null;

        for (int indexMenu = 0; indexMenu < menu.getMenuComponentCount(); indexMenu++) {
            Component component = menu.getMenuComponent(indexMenu);
			if (component instanceof JMenuItem) {
				// Only direct children are searched; nested submenus are not descended into. An
				// item with a null action command throws NullPointerException here.
				if (((JMenuItem) component).getActionCommand().equals(cmd)) {
					menuItem = (JMenuItem) component;
					break;
				}
			}
        }

		return menuItem;
	}

	public static JMenuItem getMenuItem(final JPopupMenu menu, final String cmd) {
		Component[] components = menu.getComponents();
		JMenuItem menuItem = null;

		for (int index = 0; index < components.length; index++) {
			Component component = components[index];
			if (component instanceof JMenuItem) {
				if (((JMenuItem) component).getActionCommand().equals(cmd)) {
					menuItem = (JMenuItem) component;
					break;
				}
			}
        }

		return menuItem;
	}

	public static JMenu getMenu(final JPopupMenu menu, final String cmd) {
		Component[] components = menu.getComponents();
		JMenu menuItem = null;

		for (int index = 0; index < components.length; index++) {
			Component component = components[index];
			// The JMenu instance check comes first so only submenus match; JMenu is a JMenuItem,
			// so the cast is valid.
			if (component instanceof JMenu) {
				if (((JMenuItem) component).getActionCommand().equals(cmd)) {
					menuItem = (JMenu) component;
					break;
				}
			}
        }

		return menuItem;
	}

	public static JMenu getSubMenu(final JMenuBar menuBar, final String cmd) {
		JMenu foundSubMenu = null;

        for (int indexBar = 0; indexBar < menuBar.getMenuCount(); indexBar++) {
			JMenu menu = menuBar.getMenu(indexBar);
			foundSubMenu = getSubMenu(menu, cmd);
			if (foundSubMenu != null) {
				break;
			}
        }

		return foundSubMenu;
	}

	public static JMenu getSubMenu(final JMenu menu, final String cmd) {
		JMenu foundSubMenu = null;

        for (int indexMenu = 0; indexMenu < menu.getMenuComponentCount(); indexMenu++) {
            Component component = menu.getMenuComponent(indexMenu);
			if (component instanceof JMenu) {
				if (((JMenu) component).getActionCommand().equals(cmd)) {
					foundSubMenu = (JMenu) component;
					break;
				}
			}
        }

		return foundSubMenu;
	}

	public static JMenuItem getSubMenuItem(final JMenu menu, final String cmd) {
		JMenuItem foundSubMenu = null;

        for (int indexMenu = 0; indexMenu < menu.getMenuComponentCount(); indexMenu++) {
            Component component = menu.getMenuComponent(indexMenu);
			if (component instanceof JMenuItem) {
				if (((JMenuItem) component).getActionCommand().equals(cmd)) {
					foundSubMenu = (JMenuItem) component;
					break;
				}
			}
        }

		return foundSubMenu;
	}

    public static JMenuItem createMenuItem(final String cmd, final ActionTable actions, final Map subMenus) {
		JMenuItem mi = null;

		// handle the sub-menu type
        if (cmd.endsWith("_MENU")) { //$NON-NLS-1$
            // if there are dependent subcmds, create the menu with those...
            if (subMenus != null && subMenus.containsKey(cmd)) {
                String[] commands = (String[]) subMenus.get(cmd);
                JMenu subMenu = MenuUtil.createDropdownMenu(cmd, actions, commands, subMenus);

                URL url = UILocale.getImageURL(cmd);
                if (url != null) {
                    subMenu.setIcon(new ImageIcon(url));
                }

                return subMenu;
            }
            // otherwise can't handle this non action-based command
            return null;
        }

		// Any other key becomes a plain item wired to the action registered under cmd.
		Action action = actions.getAction(cmd);
		mi = createMenuItem(cmd, action);

        return mi;
    }

    public static JMenuItem createMenuItem(final String cmd, final Action action) {
		JMenuItem mi = new JMenuItem();

		configureMenuItem(mi, cmd);
		// set the action command. this is how we know which menu button is being pushed
		mi.setActionCommand(cmd);
		ControlUtil.addActionListener(mi, action);

		return mi;
	}

	public static void configureMenuItem(final JMenuItem mi, final String cmd) {
		configureMenuItem(mi, cmd, true);
	}
	
	public static void configureMenuItem(final JMenuItem mi, final String cmd, final boolean doAccelerator) {
		// set the label text
		String label = UILocale.getLabel(cmd);
		mi.setText(label);

		URL url = UILocale.getImageURL(cmd);
		if (url != null) {
			mi.setHorizontalTextPosition(SwingConstants.RIGHT);
			mi.setIcon(new ImageIcon(url));
		}
		
		if (doAccelerator) {
			KeyStroke accelerator = UILocale.getShortcut(cmd);
			if (accelerator != null) {
				mi.setAccelerator(accelerator);
			}
		}

		Integer accessKey = UILocale.getAccessKey(cmd);
		if (accessKey != null) {
			mi.setMnemonic(accessKey.intValue());
		}
	}

    public static JMenuItem createOneMenuItem(final String cmd, final String label, final Action action) {
        // Submenu keys cannot be turned into a single item, so null is returned.
        if (cmd.endsWith("_MENU")) { //$NON-NLS-1$
            return null;
        }

        JMenuItem mi = new JMenuItem(label);

		// set the image
		URL url = UILocale.getImageURL(cmd);
        if (url != null) {
			mi.setHorizontalTextPosition(SwingConstants.RIGHT);
            mi.setIcon(new ImageIcon(url));
        }

        // set the shortcut
        KeyStroke accelerator = UILocale.getShortcut(cmd);
        if (accelerator != null) {
            mi.setAccelerator(accelerator);
        }

		// set the access key
		Integer accessKey = UILocale.getAccessKey(cmd);
		if (accessKey != null) {
			mi.setMnemonic(accessKey.intValue());
		}
		
        // set the action command. this is how we know which menu button is being pushed
		mi.setActionCommand(cmd);
        ControlUtil.addActionListener(mi, action);

        return mi;
    }
	
	public static JRadioButtonMenuItem createRadioButtonMenuItem(final String cmd) {
		JRadioButtonMenuItem mi = new JRadioButtonMenuItem(UILocale.getLabel(cmd));
		configureMenuItem(mi, cmd);
		return mi;
	}

	public static JMenuItem createToggleButtonMenuItem(final String cmd, final ActionTable actions, final ResourceBundle resources, final boolean bRadioButton) {
		JMenuItem mi = null;
		Action action = actions.getAction(cmd);
		// With a registered action its toString() gives the label; otherwise the localized label
		// for cmd is used.
		String label = (action == null) ? UILocale.getLabel(cmd) : action.toString();

		if (bRadioButton) {
			mi = new JRadioButtonMenuItem(label);
		} else {
			mi = new JCheckBoxMenuItem(label);
		}

		// set the image
		URL url = UILocale.getImageURL(cmd);
        if (url != null) {
			mi.setHorizontalTextPosition(SwingConstants.RIGHT);
            mi.setIcon(new ImageIcon(url));
        }

		// set the shortcut
        KeyStroke accelerator = UILocale.getShortcut(cmd);
        if (accelerator != null) {
            mi.setAccelerator(accelerator);
		}

		// set the access key
		Integer accessKey = UILocale.getAccessKey(cmd);
		if (accessKey != null) {
			mi.setMnemonic(accessKey.intValue());
		}

		// set the action command. this is how we know which menu button is being pushed
		mi.setActionCommand(cmd);
		ControlUtil.addActionListener(mi, action);
		// Toggle items are forced to a plain font, whatever font the look and feel supplies.
		mi.setFont(mi.getFont().deriveFont(Font.PLAIN));

		return mi;
	}

    public static JMenuItem getMenuItem(final String cmd, final Map menuItems) {
        return (JMenuItem) menuItems.get(cmd);
    }

    public static void addToMenu(final JPopupMenu menu, final ActionTable actions, final String[] itemKeys, final Map subMenus) {
        ButtonGroup group = null;

		for (int i = 0; i < itemKeys.length; i++) {
			if (itemKeys[i].equals(SEPARATOR)) {
				menu.addSeparator();
            } else if (itemKeys[i].endsWith("CBMI")) { //$NON-NLS-1$
				JMenuItem mi = createToggleButtonMenuItem(itemKeys[i], actions, null, false);
                menu.add(mi);
            } else if (itemKeys[i].endsWith("RBMI")) { //$NON-NLS-1$
				// A new ButtonGroup starts only when this radio item does not directly follow
				// another "RBMI" key, so a run of adjacent radio items is mutually exclusive and a
				// separator or any other key between two runs splits them into separate groups.
				if ((i == 0) || (!itemKeys[i-1].endsWith("RBMI"))) { //$NON-NLS-1$
                    group = new ButtonGroup();
                }
				JMenuItem mi = createToggleButtonMenuItem(itemKeys[i], actions, null, true);
                group.add(mi);
                menu.add(mi);
            } else {
                JMenuItem mi = createMenuItem(itemKeys[i], actions, subMenus);
                menu.add(mi);
            }
        }
	}

	public static void addToMenu(final JMenu menu, final ActionTable actions, final String[] itemKeys, final Map subMenus) {
        int itemCount = menu.getItemCount();
		insertMenuItem(menu, actions, itemKeys, subMenus, itemCount);
	}

    public static void addToMenuAfterItem(final JMenu menu, final ActionTable actions, final String[] itemKeys, final Map menuItems, final String insertionPoint) {
        int insertionIndex = -1;
        if (insertionPoint != null) {
            int itemCount = menu.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                JMenuItem menuItem = menu.getItem(i);
                // getItem returns null for separators and other non-item children, so those are
                // skipped.
                if (null != menuItem) {
                    String menuText = menuItem.getText();
                    // The insertion point is matched against the visible, localized item text, not
                    // the action command, so it must be the label as displayed.
                    if (menuText.equals(insertionPoint)) {
                        insertionIndex = i + 1;
                        break;
                    }
                }
            }
        }
        insertMenuItem(menu, actions, itemKeys, menuItems, insertionIndex);
    }

    public static void insertMenuItem(final JMenu menu, final ActionTable actions, final String[] itemKeys, final Map menuItems, int index) {
        int itemCount = menu.getItemCount();
        // A negative index means append: the items go after the current last item, so -1 from
        // addToMenuAfterItem (insertion point null or not found) adds at the end.
        int insertionIndex = (index >= 0) ? index : itemCount;
        ButtonGroup group = null;
        int nextInsertionIndex = 0;
        for (int i = 0; i < itemKeys.length; i++) {
            // Each key lands one slot after the previous one, so the keys keep their array order;
            // with insertionIndex 3 and three keys they go to slots 3, 4 and 5.
            nextInsertionIndex = i + insertionIndex;
            JMenuItem mi = null;
            if (itemKeys[i].equals(SEPARATOR)) {
                menu.insertSeparator(nextInsertionIndex);
            }
            else if (itemKeys[i].endsWith("CBMI")) { //$NON-NLS-1$
                mi = createToggleButtonMenuItem(itemKeys[i], actions, null, false);
                menu.insert(mi, nextInsertionIndex);
            }
            else if (itemKeys[i].endsWith("RBMI")) { //$NON-NLS-1$
                // Same grouping rule as in the popup version: only consecutive "RBMI" keys share
                // one ButtonGroup.
                if ((i == 0) || (!itemKeys[i-1].endsWith("RBMI"))) { //$NON-NLS-1$
                    group = new ButtonGroup();
                }
                mi = createToggleButtonMenuItem(itemKeys[i], actions, null, true);
                group.add(mi);
                menu.insert(mi, nextInsertionIndex);
            }
            else {
                mi = createMenuItem(itemKeys[i], actions, menuItems);
                menu.insert(mi, nextInsertionIndex);
            }
        }
    }

    public static JMenu createDropdownMenu(final String menuLabel, final ActionTable actions, final String[] itemKeys, final Map subMenus) {
		return createDropdownMenu(menuLabel, actions, itemKeys, subMenus, true, false);
	}
	
    public static JMenu createDropdownMenu(final String menuKey, final ActionTable actions, final String[] itemKeys) {
        return createDropdownMenu(menuKey, actions, itemKeys, null, true, false);
    }

    public static JMenu createDropdownMenu(final String menuKey, final ActionTable actions, final String[] itemKeys, final Map subMenus, final boolean useLabel, final boolean useIcon) {
        JMenu menu = createMenu(menuKey, useLabel, useIcon);
        addToMenu(menu, actions, itemKeys, subMenus);
        // Alignment runs after all items are added, because it depends on whether any of them has
        // an icon.
        autoAlignMenus(menu);
        return menu;
	}
	
	public static JMenu createMenu(final String menuKey, final boolean useLabel, final boolean useIcon) {
		JMenu menu = new JMenu();

		// set the label text
		String label = UILocale.getLabel(menuKey);
		if (useLabel) {
			menu.setText(label);
		}

		// set the image icon
        if (useIcon) {
            menu.setIcon(UILocale.getImage(menuKey));
        }

		// set the access key
		Integer accessKey = UILocale.getAccessKey(menuKey);
		if (accessKey != null) {
			menu.setMnemonic(accessKey.intValue());
		}

		menu.setActionCommand(menuKey);
		return menu;
	}

    public static JMenu createDropdownParameterMenu(final String cmd, final ActionTable actions, final String[] parameterKeys, final Map menuItems) {
        JMenu menu;

        String title = UILocale.getLabel(cmd);
        if (title != null) {
            menu = new JMenu(title);
        }
        else {
            menu = new JMenu();
        }

        // set the access key
		Integer accessKey = UILocale.getAccessKey(cmd);
		if (accessKey != null) {
			menu.setMnemonic(accessKey.intValue());
		}

        addToMenu(menu, actions, parameterKeys, menuItems);
        // Registering the menu under cmd lets later lookups find it by key; unlike
        // createPopupMenu, menuItems must not be null here.
        if (cmd != null) {
            menuItems.put(cmd, menu);
        }

        return menu;
    }

    public static JPopupMenu createPopupMenu(final String cmd, final ActionTable actions, final String[] itemKeys) {
        return createPopupMenu(cmd, actions, itemKeys, null);
    }

    public static JPopupMenu createPopupMenu(final String cmd, final ActionTable actions, final String[] itemKeys, final Map subMenus) {
        JPopupMenu menu;

        String title = UILocale.getLabel(cmd);
        if (title != null) {
            menu = new BasicPopupMenu(UILocale.getLabel(cmd));
        }
        else {
            menu = new BasicPopupMenu();
        }

        addToMenu(menu, actions, itemKeys, subMenus);
        // A null subMenus map is allowed here; the popup is then just not registered.
        if (cmd != null && subMenus != null) {
            subMenus.put(cmd, menu);
        }
		
		autoAlignMenus(menu);
		
        return menu;
    }
	
    public static JPopupMenu createPopupMenu(final JButton menubutton, final String menukey, final ActionTable actions, final String[] itemKeys, final Map menuItems) {
        JPopupMenu menu = createPopupMenu(menukey, actions, itemKeys, menuItems);
        // attach our own action listener so the button opens the popup
        menubutton.addActionListener(new MenuButtonAction(menu, menukey));
		return menu;
	}

	/**
	 * Get the popup menu for a menu item.  Some work is needed since some
	 * menu items may be nested, and some toolbar buttons may only need
	 * to get the popup containing the cmd and not the cmd itself.
	 * @param item
	 * @return containing popup for JMenuItem/JButton
	 */
	public static JPopupMenu getPopupMenu(final Component item) {
		// Walks up from the item: a popup opened by a JMenu means a nested submenu, so the search
		// continues from that JMenu; any other invoker, such as a toolbar button, ends the walk
		// and that popup is returned. Null is returned once a non-JMenuItem parent is reached.
		Component iterator = item; 
		while (iterator instanceof JMenuItem) {
			Component parent = iterator.getParent();
			if (parent instanceof JPopupMenu) {
				JPopupMenu popup = (JPopupMenu)parent;
				Component invoker = popup.getInvoker();
				if (invoker instanceof JMenu) {	// we have a nested popup
					iterator = invoker;			// continue
				} else {						// this is a toolbar button
					return popup;				// return the containing menu
				}
			} else {
				iterator = parent;
			}
		}
		return null;
	}
	
	/**
	 * Replace a menu in a popup menu.
	 * @param popupMenu popup menu that contains menu to be replaced
	 * @param cmdOldMenu old menu key, used to find menu to be replaced
	 * @param newMenu new menu to replace old menu with
	 */
	public static void replaceMenu(final JPopupMenu popupMenu, final String cmdOldMenu, final JMenu newMenu) {
		JMenuItem menuItem = getMenuItem(popupMenu, cmdOldMenu);
		if (menuItem != null) {
			// The position is taken before removal so the replacement takes the same slot and the
			// menu order is kept.
			int pos = popupMenu.getComponentIndex(menuItem);
			popupMenu.remove(menuItem);
			popupMenu.insert(newMenu, pos);
		}
	}
	
	/**
	 * Replace a menu in a menu.
	 * @param menu menu that contains menu to be replaced
	 * @param cmdOldMenu old menu key, used to find menu to be replaced
	 * @param newMenu new menu to replace old menu with
	 */
	public static void replaceMenu(final JMenu menu, final String cmdOldMenu, final JMenu newMenu) {
		JPopupMenu popupMenu = menu.getPopupMenu();
		replaceMenu(popupMenu, cmdOldMenu, newMenu);
	}

	/**
	 * Replace an item in a popup menu.
	 * @param popupMenu popup menu that contains menu item to be replaced
	 * @param cmdOldMenu old item key, used to find menu to be replaced
	 * @param newMenuItem new menu item to replace old item with
	 */
	public static void replaceMenuItem(final JPopupMenu popupMenu, final String cmdOldMenu, final JMenuItem newMenuItem) {
		JMenuItem menuItem = getMenuItem(popupMenu, cmdOldMenu);
		if (menuItem != null) {
			int pos = popupMenu.getComponentIndex(menuItem);
			popupMenu.remove(menuItem);
			popupMenu.insert(newMenuItem, pos);
		}
	}
	
	/**
	 * Replace an item in a menu.
	 * @param menu menu that contains menu item to be replaced
	 * @param cmdOldMenu old menu key, used to find menu to be replaced
	 * @param newMenuItem new menu item to replace old item with
	 */
	public static void replaceMenuItem(final JMenu menu, final String cmdOldMenu, final JMenuItem newMenuItem) {
		JPopupMenu popupMenu = menu.getPopupMenu();
		replaceMenuItem(popupMenu, cmdOldMenu, newMenuItem);
	}

	/**
	 * enforce uniform alignment of nested popup menus
	 * @param menu
	 */
	public static void autoAlignMenus(final JMenu menu) {
		// Blank icons are added only when at least one alignable sibling has a real icon, so text
		// of icon-less items lines up with items that have icons; radio and check items are left
		// out because they draw their own indicator.
		if (doesMenuHaveIcon(menu)) {
			for (int indexMenu = 0; indexMenu < menu.getMenuComponentCount(); indexMenu++) {
				Component component = menu.getMenuComponent(indexMenu);
				if (isComponentAlignable(component) && (component instanceof JMenuItem) && (((JMenuItem)component).getIcon() == null)) {
					((JMenuItem)component).setIcon(UILocale.getImage("BlankIcon")); //$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * Radio and check box items are neither counted as having an icon nor given a blank one.
	 */
	private static boolean isComponentAlignable(final Component component) {
		return !(component instanceof JRadioButtonMenuItem) && !(component instanceof JCheckBoxMenuItem);
	}

	private static boolean doesMenuHaveIcon(final JMenu menu) {
		boolean hasIcon = false;
		for (int indexMenu = 0; indexMenu < menu.getMenuComponentCount(); indexMenu++) {
			Component component = menu.getMenuComponent(indexMenu);
			if (doesComponentHaveIcon(component)) {
				hasIcon = true;
				break;
			}
		}
		return hasIcon;
	}

	/**
	 * enforce uniform alignment of nested popup menus
	 * @param menu
	 */
	public static void autoAlignMenus(final JPopupMenu menu) {
		if (doesMenuHaveIcon(menu)) {
			Component[] components = menu.getComponents();
			for (int index = 0; index < components.length; index ++) {
				Component component = components[index]; 
				if (isComponentAlignable(component)) {
					if ((component instanceof JMenuItem) && (((JMenuItem)component).getIcon() == null)) {
						((JMenuItem)component).setIcon(UILocale.getImage("BlankIcon")); //$NON-NLS-1$
					}
				}
        	}
		}
	}
	
	private static boolean doesMenuHaveIcon(final JPopupMenu menu) {
		boolean hasIcon = false;
		Component[] components = menu.getComponents();
		for (int index = 0; index < components.length; index ++) {
			Component component = components[index]; 
			if (doesComponentHaveIcon(component)) {
				hasIcon = true;
				break;
			}
       	}
		return hasIcon;
	}

	private static boolean doesComponentHaveIcon(final Component component) {
		boolean hasIcon = false;
		if (isComponentAlignable(component))
		{
			if (((component instanceof JMenu) && (((JMenu)component).getIcon() != null)) ||
				((component instanceof JMenuItem) && (((JMenuItem)component).getIcon() != null)))
			{
				hasIcon = true;
			}
		}
		return hasIcon;
	}

	public static boolean sourceActionCommandEquals(MenuEvent e, final String command) {
		// Assumes the event comes from a JMenu; any other source throws ClassCastException.
		return ((JMenu) e.getSource()).getActionCommand().equals(command);
	}
}
