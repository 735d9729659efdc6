package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class ClipBoardPopupMenu
{
    // Need this class to route menu command.
    protected ActionTable fActionTable = new ActionTable();

    protected ClipBoardManager fClipBoardManager;

    // If this menu is being used to show other menu items in a JComponent then
    // fSuppliedPopupMenu refers to this menu. If this is null then
    // ClipboardPopupMenu will create its own menu.
    protected JPopupMenu fSuppliedPopupMenu;

    private WeakReference componentRef = new WeakReference(null);

    /**
     * A "-" entry stands for a separator. Read-only components get only copy and select-all.
     */
    protected String[] NON_EDITABLE_COMMANDS = { ClipBoardManager.COPY_COMMAND,
                                                "-", ClipBoardManager.SELECT_ALL_COMMAND, };

    protected String[] EDITABLE_COMMANDS = { ClipBoardManager.CUT_COMMAND,
                                            ClipBoardManager.COPY_COMMAND,
                                            ClipBoardManager.PASTE_COMMAND,
                                            ClipBoardManager.DELETE_COMMAND,
                                            "-", ClipBoardManager.SELECT_ALL_COMMAND, };

    /**
     * Commands and targets placed before and after the main clipboard commands. Either can be
     * null.
     */
    protected String[] fPreCommands;

    protected String[] fPostCommands;

    /**
     * The full ordered list used to build the popup menu, produced by createTotalCommands.
     */
    protected String[] fTotalCommands;

    /**
     * After this call the instance cannot be reused. Showing it again would hit null fields.
     */
    public void dispose()
    {
        fClipBoardManager = null;
        fActionTable = null;
        fSuppliedPopupMenu = null;
        componentRef = null;
        NON_EDITABLE_COMMANDS = null;
        EDITABLE_COMMANDS = null;
    }

    /**
     * Constructor without commands.
     */
    public ClipBoardPopupMenu()
    {
    }

    /**
     * creates a new ClipBoardPopup menu using a preexisting menu.
     * 
     * @param popupMenu
     */
    public ClipBoardPopupMenu(JPopupMenu popupMenu)
    {
        // When a menu is supplied, showPopup shows that menu instead of building one from
        // fTotalCommands.
        fSuppliedPopupMenu = popupMenu;
    }

    /**
     * Constructor. performs ActionTable add commands.
     * 
     * @param target
     */
    public ClipBoardPopupMenu(Object target)
    {
        // Builds actions for the main commands only, with no pre or post commands.
        addCommandActions(target, null, null, null, null);
    }

    /**
     * Constructor. performs ActionTable add commands specific to the 3 specified clip targets.
     * 
     */
    public ClipBoardPopupMenu(Object clipTarget, String[] preCommands, Object preTarget, String[] postComands, Object postTarget)
    {
        addCommandActions(clipTarget, preCommands, preTarget, postComands, postTarget);
    }

    protected void setComponent(Component component)
    {
        componentRef = new WeakReference(component);
    }

    protected Component getComponent()
    {
        return (Component) componentRef.get();
    }

    /**
     * Hook for subclasses to initialize submenus.
     * 
     */
    protected void initSubMenuMap()
    {
    }

    /**
     * addCommandActions (involves fActionTable initialization and populating)
     * 
     * @param clipTarget
     * @param preCommands
     * @param preTarget
     * @param postComands
     * @param postTarget
     */
    protected void addCommandActions(Object clipTarget, String[] preCommands, Object preTarget, String[] postComands, Object postTarget)
    {
        // perform action table add operations and build up command list
        fActionTable = new ActionTable(); // resets table
        // Order matters. Pre, main and post actions are added first, then submenu actions, and the
        // total list is built last from the stored arrays.
        fPreCommands = preCommands;
        if (fPreCommands != null)
        {
            // Must add actions for fPreCommands. These will be added to the
            // beginning of
            // the popup menu.
            fActionTable.addCommandActions(preCommands, preTarget);
        }

        // getMainCommands calls the abstract canEdit. When this runs from a constructor, it runs
        // before the subclass's fields are initialized.
        if (getMainCommands() != null)
        {
            fActionTable.addCommandActions(getMainCommands(), clipTarget);
        }

        fPostCommands = postComands;
        if (fPostCommands != null)
        {
            // Must add actions for fPostCommands. These will be added to the
            // end of
            // the popup menu.
            fActionTable.addCommandActions(fPostCommands, postTarget);
        }

        // Hook for subclasses to add submenu actions once the main actions are in the table.
        addSubCommandToActionTable();

        fTotalCommands = createTotalCommands();
    }

    // Nothing to add for base implementation.
    protected void addSubCommandToActionTable()
    {

    }

    /**
     * Layout is pre, "-", main, "-", post. Example: 2 pre, 6 main and 1 post gives 2+1+6+1+1 = 11
     * entries.
     */
    protected String[] createTotalCommands()
    {
        // create the total command list
        int size = getMainCommands().length;
        size += (fPreCommands != null) ? fPreCommands.length + 1 : 0;
        size += (fPostCommands != null) ? fPostCommands.length + 1 : 0;
        String[] totalCommands = new String[size];
        int offset = 0;
        if (fPreCommands != null)
        {
            // Copy fPreCommands into the beginning of totalCommands.
            // An "add" separator command is also used between precommands and
            // main commands.
            System.arraycopy(fPreCommands, 0, totalCommands, offset, fPreCommands.length);
            offset = fPreCommands.length;
            if ((getMainCommands()).length > 0)
            {
                totalCommands[offset] = "-";
                offset++;
            }
        }
        if (getMainCommands() != null)
        {
            // Copy fCommands into the middle of totalCommands.
            System.arraycopy(getMainCommands(), 0, totalCommands, offset, (getMainCommands()).length);
            offset = offset + (getMainCommands()).length;
        }
        if (fPostCommands != null)
        {
            // Copy fPostCommands into the end of totalCommands.
            // An "add" separator command is also used between postcommands and
            // main commands.
            totalCommands[offset] = "-";
            offset++;
            System.arraycopy(fPostCommands, 0, totalCommands, offset, fPostCommands.length);
        }
        return totalCommands;
    }

    protected void setClipBoardManager(ClipBoardManager clipBoardManager)
    {
        fClipBoardManager = clipBoardManager;
    }

    /**
     * Lazy creation. createClipBoardManager is expected to set fClipBoardManager, typically
     * through setClipBoardManager or ClipBoardManager.addPopupMenu.
     */
    protected ClipBoardManager getClipBoardManager()
    {
        if (fClipBoardManager == null)
        {
            createClipBoardManager();
        }
        return fClipBoardManager;
    }

    public abstract void createClipBoardManager();

    protected Hashtable getSubMenuCommands()
    {
        return null;
    }

    private void initClipBoardManager()
    {
        getClipBoardManager();
    }

    public JMenuItem getMenuItem(JPopupMenu menu, String cmd)
    {
        return MenuUtil.getMenuItem(menu, cmd);
    }

    public void showPopup(Component invoker, int x, int y)
    {
        // A new popup is built each time, unless a menu was supplied to the constructor.
        JPopupMenu popupMenu = (fSuppliedPopupMenu != null) ? fSuppliedPopupMenu : MenuUtil.createPopupMenu(null, fActionTable, fTotalCommands,
                getSubMenuCommands());

        // Enabled states are refreshed just before showing, so they reflect the current selection
        // and clipboard.
        preShowInitialization(popupMenu);

        popupMenu.show(invoker, x, y);
    }

    protected void preShowInitialization(JPopupMenu popupMenu)
    {
        enableMenus(popupMenu);
    }

    protected void enableMenus(JPopupMenu popupMenu)
    {
        // Makes sure fClipBoardManager exists before it is used directly below.
        initClipBoardManager();
        setMenuEnabledState(popupMenu, ClipBoardManager.CUT_LABEL, fClipBoardManager.canCut());
        setMenuEnabledState(popupMenu, ClipBoardManager.COPY_LABEL, fClipBoardManager.canCopy());
        setMenuEnabledState(popupMenu, ClipBoardManager.PASTE_LABEL, fClipBoardManager.canPaste());
        setMenuEnabledState(popupMenu, ClipBoardManager.PASTE_SPECIAL_LABEL, fClipBoardManager.canPasteSpecial());
        setMenuEnabledState(popupMenu, ClipBoardManager.DELETE_LABEL, fClipBoardManager.canDelete());
        setMenuEnabledState(popupMenu, ClipBoardManager.CLEAR_LABEL, fClipBoardManager.canClear());
        setMenuEnabledState(popupMenu, ClipBoardManager.SELECT_ALL_LABEL, fClipBoardManager.canSelectAll());
    }

    /**
     * Finds the item by its displayed text, so the labels must match ClipBoardManager's localized
     * labels. Only the first match is changed, and a missing item is ignored.
     */
    protected void setMenuEnabledState(JPopupMenu popupMen, String menuName, boolean enable)
    {
        if (popupMen == null)
            return;

        MenuElement[] elements = popupMen.getSubElements();

        for (int index = 0; index < elements.length; ++index)
        {
            Component menu = elements[index].getComponent();
            // An item with null text would throw a NullPointerException here.
            if (menu instanceof JMenuItem && ((JMenuItem) menu).getText().equals(menuName))
            {
                menu.setEnabled(enable);
                return;
            }
        }
    }

    public boolean isEnabled()
    {
        return getClipBoardManager().isEnabled();
    }

    public boolean isEmpty()
    {
        return getClipBoardManager().isEmpty();
    }

    public boolean hasSelection()
    {
        return getClipBoardManager().hasSelection();
    }

    public boolean isAllSelected()
    {
        return getClipBoardManager().isAllSelected();
    }

    public void doCut()
    {
        getClipBoardManager().doCut();
    }

    public void doCopy()
    {
        getClipBoardManager().doCopy();
    }

    public void doPaste()
    {
        getClipBoardManager().doPaste();
    }

    public void doDelete()
    {
        getClipBoardManager().doDelete();
    }

    public void doClear()
    {
        getClipBoardManager().doClear();
    }

    public void doSelectAll()
    {
        getClipBoardManager().doSelectAll();
    }

    public DataFlavor[] getSupportedDataFlavors()
    {
        return getClipBoardManager().getSupportedDataFlavors();
    }

    protected String[] getMainCommands()
    {
        // The command set is chosen when addCommandActions runs. A later change to canEdit does
        // not rebuild the menu.
        return (canEdit()) ? getEditableCommands() : getNonEditableCommands();
    }

    protected String[] getEditableCommands()
    {
        return EDITABLE_COMMANDS;
    }

    protected String[] getNonEditableCommands()
    {
        return NON_EDITABLE_COMMANDS;
    }

    /**
     * Must be implemented by subclasses and return true or false if components allows editing or not.
     * 
     * @return true if target component allows editing.
     */
    protected abstract boolean canEdit();
}
