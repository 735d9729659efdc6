package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.component.BasicPopupMenu;
import com.qualara.rosetta.ui.util.MenuUtil;
import com.qualara.rosetta.ui.util.RosettaPopupMenuFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * This class is used to implement Find, Copy, AddToRule, and AddToCategory actions for the DataViewText pane.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")



public class FileTextBasePopup {
	/** the origin panel */
    FileTextPanel panel;

    /** the invoking x coordinate to use */
    final int xCoordinate;

    /** the invoking y coordinate to use */
    final int yCoordinate;

    /** the popup menu itself */
    BasicPopupMenu popup;

    /** number of menuitems */
    public final static int MAX_MENUITEMS = 20;

    /** identifier for the CreateCatetgory STUB. Will have corresponding label */
    public final static String CATEGORY_STUB = "CreateCategory_STUB";

    private int applicationID;

    public FileTextBasePopup(FileTextPanel panel, int x, int y, int applicationID) {
        this.panel = panel;
        this.applicationID = applicationID;
        this.xCoordinate = x;
        this.yCoordinate = y;
        createPopup();
    }

	/**
     * Create the popup menu with menu items and their listeners.
	 */
	protected void createPopup() {
		// A new menu is built for each instance, so enabled states show the selection at
		// construction time.
		popup = new BasicPopupMenu();
		addMenuItems();

		// Alignment runs after all items are added so it can take in the whole menu.
		MenuUtil.autoAlignMenus(popup);
	}

    /** Add menuitems to the popupmenu. */
    protected void addMenuItems() {
		addFind();
		addCopy();
    }

    /** Add a find menu item. */
    protected void addFind() {
        FindAction findListener = new FindAction();
		String tag = "Find";
		JMenuItem menuItem = MenuUtil.createMenuItem(tag, findListener);
        popup.add(menuItem);
    }

    /** Add a copy menu item. */
    protected void addCopy() {
        CopyAction copyListener = new CopyAction();
		String tag = "Copy";
		JMenuItem menuItem = MenuUtil.createMenuItem(tag, copyListener);
        popup.add(menuItem);
		if (noSelection()) {
			menuItem.setEnabled(false);
		}
	}

    /** Add add rule menu item. */
    protected void addRule() {
        AddRuleAction addRuleListener = new AddRuleAction();
		String tag = "AddToRule";
		JMenuItem menuItem = MenuUtil.createMenuItem(tag, addRuleListener);
        popup.add(menuItem);
		// Add to Rule also needs the rules panel to be visible for this application.
		if (this.noSelection()
				|| !DataViewPanel.isRulesPanelVisible(panel.getApplicationID())) {
			menuItem.setEnabled(false);
		}
    }

    /** Add add to category menu item. */
    protected void addToCategory() {
        AddToCategoryAction categoryListener = new AddToCategoryAction();
		String tag = "AddToCategory";
		JMenuItem menuItem = MenuUtil.createMenuItem(tag, categoryListener);
        popup.add(menuItem);
    }

    /**
     * Add the 'Add to Annotation' submenu
     */
	protected void addToAnnotation() {
		JMenu menu = addToAnnotationMenu();
		// The factory may return null, and then no submenu is added.
		if (menu != null) {
			popup.add(menu);
			if (this.noSelection()) {
				menu.setEnabled(false);
			}
		}
	}

    /**
     * Add the Annotation menu
     * 
     * @return the Annotation submenu, or null
     */
    private JMenu addToAnnotationMenu() {
        // The callback gets this popup's application id while the manager comes from the panel's;
        // both are expected to match.
        FileTextPopupMenuFactory callback = new FileTextPopupMenuFactory(panel, applicationID);
        CategoryManager categoryManager = BasicApplication.getSession(panel.getApplicationID()).getCategoryManager();
        return RosettaPopupMenuFactory.createAddToAnnotationMenu(panel.getApplicationID(), categoryManager, false, callback, true);
    }

    /**
     * Implement the popup menu.
     * 
     * @param component
     *            the invoking component
     */
    public void showPopup(Component component) {
        // The coordinates are relative to the given component, fixed at construction.
        popup.show(component, xCoordinate, yCoordinate);
    }

    /**
     * Implement the find action listener. Calls the panel's find.
     */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

	class FindAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            panel.doFind();
        }
    }

    /**
     * Implement the copy action listener.
     */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

	class CopyAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            panel.doCopy();
        }
    }

    /** Implement the add to category action listener. */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

	class AddToCategoryAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            panel.doAddToCategory();
        }
    }

    /**
     * Implement the add rule action listener.
     */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

	class AddRuleAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            panel.doAddRule();
        }
    }

    /**
     * Display a message with an OK button
     * 
     * @param sMessage
     *            the message string.
     */
    protected void DisplayMessage(String sMessage) {
		// Needs panel.dataViewTable to be set, or this throws a NullPointerException.
		JOptionPane.showMessageDialog(panel.dataViewTable.getFrame(), sMessage);
    }

    /**
     * Tells whether no selection exists. This base class always returns false; subclasses may return the selection
     * state.
     * 
     * @return true if nothing is selected, else false.
     */
    protected boolean noSelection() {
        // Since this returns false here, Copy, Add to Rule and the annotation submenu stay enabled
        // unless overridden.
        return false;
    }
}
