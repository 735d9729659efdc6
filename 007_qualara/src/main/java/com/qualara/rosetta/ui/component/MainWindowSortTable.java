/*
 * Base table for the main window that lets the shared Edit menu and toolbar act on its rows. When
 * the table gains focus permanently, it redirects the SelectAll and Copy commands to its own
 * handler, which passes them to tableClipBoardManager. When a focus-based menu opens, the menu
 * listener first disables all focus-based menus. For the Edit menu it then enables Copy according
 * to tableClipBoardManager.canCopy() and always enables SelectAll.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.event.MenuEvent;

/**
 * Sort table for the main window.
 * Provides access to Edit menu.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public abstract class MainWindowSortTable extends SortBaseTable {

    /**
     * Field initializers run right after the super constructor returns, so this handler already
     * exists when the focus listener is installed and later reads it. dispose sets it to null.
     */
    protected TableActionHandler tableActionHandler = new TableActionHandler();

    public MainWindowSortTable(int applicationID) {
        this(applicationID, true);
    }

    public MainWindowSortTable(int applicationID, boolean doPopupMenu) {
        super(applicationID, doPopupMenu);
        // Registers MyMenuListener with the session's toolbar manager, keyed to this table.
        getSession().getToolbarMenuManager().
                addFocusBasedMenuListener(this, new MyMenuListener());

        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                // Temporary focus changes are ignored, so the redirection set on the last
                // permanent focus gain stays in place.
                if (!e.isTemporary()) {
                    RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
                    toolbarMenuManager.setCommandRedirection(tableActionHandler.getRedirectedCommands(), tableActionHandler, true);
                }
            }

            public void focusLost(FocusEvent e) {
                // Do NOT remove redirection here because a temporary focus change
                //  may have occurred.
            }
        });
    }

    public void dispose() {
        super.dispose();
        tableActionHandler = null;
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
    class MyMenuListener extends MenuAdapter {
        public void menuSelected(MenuEvent e) {
            // All focus-based menus are turned off first. Only the Edit menu turns Copy and
            // SelectAll back on, so opening any other menu leaves them disabled.
            getSession().getToolbarMenuManager().disableFocusBasedMenus();

            if (MenuUtil.sourceActionCommandEquals(e, "Edit_MENU")) {
                enableClipboardMenus();
            }
        }

        protected void enableClipboardMenus() {
            RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();

            toolbarMenuManager.setCommandEnabled("Copy", tableClipBoardManager.canCopy());
            toolbarMenuManager.setCommandEnabled("SelectAll", true);
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
    class TableActionHandler extends RosettaActionManager.ActionAdapter {
        /**
         * These are the only two commands sent to this handler when the table gains focus.
         */
        final RedirectCommand[] redirectedCommands =
                {
                        new RedirectCommand("SelectAll", true),
                        new RedirectCommand("Copy", true),
                };
        public RedirectCommand[] getRedirectedCommands() {
            return redirectedCommands;
        }

        /**
         * Returns true for every command, whether or not it matched SelectAll or Copy.
         */
        public boolean processActionCommand(String command) {
            if (command == "SelectAll") {
                tableClipBoardManager.doSelectAll();
            } else if (command == "Copy") {
                tableClipBoardManager.doCopy();
            }
            return true;
        }
    }
}
