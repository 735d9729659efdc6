package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * LinksPopupMenu is an ordinary JButton that opens a popup menu on click and
 * allows the selection of how links are sized.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
public class LinksPopupMenu extends JButton {

	/**
	 * These labels are looked up once, when the class loads. They also serve as the action
	 * commands, so the callback receives the localized text.
	 */
	public static final String LINK_SIZE_BY_CO_OCCURRENCE = UILocale.getLabel("WebGraph.showLinksByCoOccurrence");
	public static final String LINK_SIZE_BY_SIMILARITY = UILocale.getLabel("WebGraph.showLinksBySimilarity");

	private JPopupMenu popupMenu;
	private int applicationID;
	/**
	 * Is called when the user selects an item from the popup menu.
	 */
	private CategoryComboBox.CategoryComboCallBack categoryComboCallBack;
	/**
	 * Listens to selection events from the popup menu.
	 */
	private MenuItemActionListener menuItemActionListener;

	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
	public interface CategoryDisplayComboCallBack {
		void processCategoryDisplayComboSelection(String selection);
	}

	/**
	 * cmd is the key for the button image and tooltip. The popup menu exists before the
	 * constructor returns.
	 */
	public LinksPopupMenu(int applicationID, String cmd, CategoryComboBox.CategoryComboCallBack categoryComboCallBack) {
		super(UILocale.getImage(cmd));
		setToolTipText(UILocale.getTooltip(cmd));
		this.applicationID = applicationID;
		this.categoryComboCallBack = categoryComboCallBack;
		addListener();
		updateModel();
	}

	/**
	 * Each call builds a new popup from scratch, with similarity listed first.
	 */
	public void updateModel() {
		ArrayList list = new ArrayList();
		list.add(LINK_SIZE_BY_SIMILARITY);
		list.add(LINK_SIZE_BY_CO_OCCURRENCE);
		setPopupMenu(list);
	}

	/**
	 * @param cmd action command of the menu item picked by user
	 */
	private void processSelection(String cmd) {
		// Called on every menu pick, so categoryComboCallBack must be non-null by then.
		categoryComboCallBack.processCategoryComboSelection(cmd);
	}

	/**
	 * sets popup menu from given list
	 * @param list ArrayList
	 */
	private void setPopupMenu(ArrayList list) {
		// The new menu and listener replace the old ones. Items of the previous menu still refer
		// to the previous listener.
		popupMenu = new JPopupMenu();
		JMenuItem mi = null;
		if (menuItemActionListener != null) {
			menuItemActionListener = null;
		}
		menuItemActionListener = new MenuItemActionListener();
		for (int i = 0; i < list.size(); i++) {
			mi = null;
			mi = new JMenuItem((String) list.get(i));
			mi.setActionCommand((String) list.get(i));
			mi.addActionListener(menuItemActionListener);
			popupMenu.add(mi);
		}
	}

	/**
	 * Add listeners to this JButton and to its JPopupMenu.
	 */
	private void addListener() {
		addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

						// Inside this listener getPreferredSize() is the button's own preferred
						// size. It is used as the extent of the menu for the screen-edge checks.
						Dimension menuSize = getPreferredSize();
						Dimension d = getSize();

						// only use JButton's size to ensure that the popupMenu will
						// display below the JButton
						int x = 0;
						int y = d.height;

						Point invokerPos = getLocationOnScreen();
						// For example, on a 1920-wide screen with the button at x 1900 and a width
						// of 40, 1900 + 0 + 40 > 1920, so x becomes -40.
						if ((invokerPos.x + x + menuSize.width) > screenSize.width) {
							x -= menuSize.width;
						}
						// This moves the menu up by its height when it would run past the bottom
						// of the screen.
						if ((invokerPos.y + y + menuSize.height) > screenSize.height) {
							y -= menuSize.height;
						}
						popupMenu.show(LinksPopupMenu.this, x, y);
					}
				});
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n") 
	class MenuItemActionListener implements ActionListener {
		/**
		 * The action command is the item's label text.
		 */
		public void actionPerformed(ActionEvent e) {
			String action = e.getActionCommand();
			processSelection(action);
		}
	}
	
}
