/*
 * Builds the right-click popup menu for a data view table at a fixed position. The constructor
 * stores the table and the click coordinates, then calls createPopup, which makes the menu, lets
 * addMenuItems fill it and aligns its items. Each item's action is an inner AbstractAction that
 * only forwards to a do... method on the table, so the popup keeps no data of its own. Subclasses
 * choose and order the items by overriding addMenuItems with the protected add... helpers, and can
 * override noSelection to disable the items that need a selection. Call showPopup after
 * construction to display the menu.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.component.BasicPopupMenu;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

@Copyright
public class DataViewBasePopup
{

    DataViewTable table;

    /**
     * Menu position, relative to the component later passed to showPopup.
     */
    final int xCoordinate, yCoordinate;

    BasicPopupMenu popup;
     public static final int MAX_MENUITEMS = 20;

    public DataViewBasePopup(DataViewTable table, int x, int y)
    {
        this.table = table;
        xCoordinate = x;
        yCoordinate = y;
        // Called from the constructor, so a subclass's addMenuItems override runs before that
        // subclass's own fields are assigned in its constructor.
        createPopup();
    }

    protected void createPopup()
    {
        popup = new BasicPopupMenu();

        addMenuItems();
        // Runs after addMenuItems so the alignment covers the final set of items.
        MenuUtil.autoAlignMenus(popup);
    }

    protected void addMenuItems()
    {
        addFind();
        addCopy();
    }

    protected void addFind()
    {
        FindAction findListener = new FindAction();
        JMenuItem menuItem = MenuUtil.createMenuItem("Find", findListener);
        popup.add(menuItem);
    }
    protected void addCopy()
    {
        CopyAction copyListener = new CopyAction();
        JMenuItem menuItem = MenuUtil.createMenuItem("Copy", copyListener);
        popup.add(menuItem);

        // The item is still added when there is no selection; it only becomes inert, so the menu
        // keeps the same items.
        if (noSelection()) menuItem.setEnabled(false);
    }

    protected void addRule()
    {
        AddRuleAction addRuleListener = new AddRuleAction();
        JMenuItem menuItem = MenuUtil.createMenuItem("AddToRule", addRuleListener);
        popup.add(menuItem);

        // Also disabled when the rules panel for this table's application ID is not visible,
        // because rules can only be added through that panel.
        if (noSelection() || !DataViewPanel.isRulesPanelVisible(table.getApplicationID())) menuItem.setEnabled(false);
    }

    protected void addToCategory()
    {
        AddToCategoryAction listener = new AddToCategoryAction();
        JMenuItem menuItem = MenuUtil.createMenuItem("AddToCategoryDots", listener);
        popup.add(menuItem);

        if (noSelection()) menuItem.setEnabled(false);
    }

    protected void addToAnnotation()
    {
        AddToAnnotationAction listener = new AddToAnnotationAction();
        JMenuItem menuItem = MenuUtil.createMenuItem("AddToAnnotation", listener);
        popup.add(menuItem);

        if (noSelection()) menuItem.setEnabled(false);
    }

    /**
     * Offers annotations as a submenu built by RosettaPopupMenuFactory instead of a single item.
     * The submenu is enabled only when exactly one row is selected and noSelection returns false;
     * for example, two selected rows disable it.
     */
    protected void addToAnnotation_OLD()
    {
        JMenu menu = addToAnnotationMenu();
        // The factory may return null, and in that case no submenu is added.
        if (menu != null)
        {
            popup.add(menu);
            int selectedRows = table.getSelectedRowCount();
            if (selectedRows != 1) menu.setEnabled(false);

            if (noSelection()) menu.setEnabled(false);
        }
    }

    private JMenu addToAnnotationMenu()
    {
        // The callback lets the factory-built menu act on this table, and the category manager
        // comes from the session for the table's application ID.
        DataViewPopupMenuFactory callback = new DataViewPopupMenuFactory(table);
        CategoryManager categoryManager = BasicApplication.getSession(table.getApplicationID()).getCategoryManager();

        return RosettaPopupMenuFactory.createAddToAnnotationMenu(table.getApplicationID(), categoryManager, false, callback, true);
    }

    public void showPopup(Component component)
    {
        popup.show(component, xCoordinate, yCoordinate);
    }


    @Copyright
    class FindAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            table.doFind();
        }
    }

    @Copyright
    class CopyAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            table.doCopy();
        }
    }

    @Copyright
    class AddToCategoryAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            table.doAddToCategory();
        }
    }

    @Copyright
    class AddToAnnotationAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            table.doAddToAnnotation();
        }
    }

    @Copyright
    class AddRuleAction extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
            table.doAddRule();
        }
    }

    protected void addDisplayColumns()
    {
        // DataColumns gives every data column of the table together with a parallel boolean array,
        // where bState[i] is the state of column i in columnList.
        DataColumns dataColumns = new DataColumns(table);

        List columnList = dataColumns.getAllDataColumns();
        boolean[] bState = dataColumns.getColumnStates(columnList);

        // Display/hide columns submenu
        DataViewPopupMenuFactory dvPopupCallback = new DataViewPopupMenuFactory(table);
        JMenu dataColumnMenu = RosettaPopupMenuFactory.createDataColumnMenu(table, columnList, bState, dvPopupCallback);
        popup.add(dataColumnMenu);
    }

    protected void DisplayMessage(String sMessage)
    {
        // The table's frame is the dialog's parent, so the message is centred over it.
        JOptionPane.showMessageDialog(table.getFrame(), sMessage);
    }

    /**
     * The base version always reports a selection, so items gated on it stay enabled unless a
     * subclass overrides this.
     */
    protected boolean noSelection()
    {
        return false;
    }


}
