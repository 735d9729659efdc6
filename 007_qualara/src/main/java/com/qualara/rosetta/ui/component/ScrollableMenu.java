package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Extension of the JMenu dialog that can be used to provide a scrollable pop up menu.
 */
@Copyright(
        "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class ScrollableMenu extends JMenu {

    /** The string constant used to determine if a seperator is required. */
    public static final String SEPERATOR = "---SEPERATOR---";

    /**
     * A list of ScrollableMenuSelectionListeners that are registered to be informed of selection
     * events from this menu.
     */
    private ArrayList menuListeners = new ArrayList();

    /** The scrollable list containing the menu items to be selected from. */
    JList list;

    /** The default padding between items in the menu. */
    private static final int Y_PADDING = 2;

    /**
     * Creates a popup menu with the supplied name and a scrollable box to select items from. These
     * items are to be selected from the supplied list.
     * 
     * @param name
     *            The name of the menu.
     * @param cmd
     *            The command string associated with this menu. This should match a command in the UI
     *            Application properties file.
     * @param data
     *            A list of string objects used to populate this menu.
     */
    public ScrollableMenu(String name, String cmd, List data) {
        super(name);
        this.setActionCommand(cmd);

        // The list gets its own copy of the items, so later changes to data are not reflected in
        // the menu.
        list = new JList(new Vector(data));

        list.setFont(this.getFont());
        list.setCellRenderer(new MyCellRenderer());
        list.addMouseListener(new MouseAdapter() {

            // clear the highlight once the cursor leaves the list
            public void mouseExited(MouseEvent e) {
                list.clearSelection();
            }
        });

        // Hover drives the selection, so the highlighted row is always the one Enter or a click
        // will pick.
        list.addMouseMotionListener(new MouseMotionAdapter() {

            public void mouseMoved(MouseEvent e) {
                int index = list.locationToIndex(e.getPoint());
                if (index >= 0) {
                    list.setSelectedIndex(index);
                } else {
                    list.clearSelection();
                }
            }
        });

        list.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                // Left arrow closes this submenu as Escape does, returning to the parent menu.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE || e.getKeyCode() == KeyEvent.VK_LEFT) {
                    setPopupMenuVisible(false);
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (processSelection()) {
                        e.consume();
                    }
                }
            }

        });

        list.setBorder(BorderFactory.createEmptyBorder());
        list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e))
                    if (processSelection())
                        e.consume();
            }
        });

        JScrollPane scrollPane = new JScrollPane(list);

        this.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        list.setBorder(BorderFactory.createEmptyBorder());

        Dimension dimension = calculatePrefferedSize(data);
        scrollPane.setPreferredSize(dimension);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        this.add(scrollPane);
    }

    /**
     * Looks through tha list of items in the menu and calculates the size of the scroll pane.
     * 
     * @param data
     *            The list of items in the menu.
     * @return A dimension object describing the size of the menu.
     */
    private Dimension calculatePrefferedSize(List data) {
        // Starts below zero so the first non-null item always sets the width; null items are
        // skipped here but still count toward the height.
        int maxWidth = -1;

        Font font = list.getFont();
        FontMetrics fontMetrics = list.getFontMetrics(font);

        for (int i = 0; i < data.size(); i++) {
            Object object = data.get(i);
            if (object != null) {
                String text = object.toString();
                int width = fontMetrics.stringWidth(text);
                maxWidth = Math.max(width, maxWidth);
            }
        }

        int defaultRowHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent() + Y_PADDING;
        // Height grows with the item count but is capped at 400 pixels, beyond which the scroll
        // bar takes over; for example 30 rows of 16 pixels would need 480 and are clipped to 400.
        int rowHeight = Math.min(defaultRowHeight * data.size(), 400);

        // The 50 pixels of extra width leave room for the 10 pixel left inset and a vertical
        // scroll bar; an empty or all-null list leaves maxWidth at -1, giving a width of 49.
        return new Dimension(maxWidth + 50, rowHeight);
    }

    /**
     * Updates the parent menu to take the seelcted item and closes the popup menu.
     * 
     * @return true if a selection was passed on to the listeners.
     */
    private boolean processSelection() {
        boolean processed = false;
        Object selection = list.getSelectedValue();

        // The separator is matched by reference, so only the SEPERATOR constant itself is treated
        // as unselectable, not an equal string built elsewhere.
        if ((selection != null) && (selection != SEPERATOR)) {
            // alert any listeners that a selection has been
            // made
            notifyListeners(selection);

            // hack to close the whole menu
            Component parent = getParentMenu();
            if (parent != null) {
                parent.setVisible(false);
            }

            processed = true;
        }

        return processed;
    }

    /** Overridden method. */
    public void setPopupMenuVisible(boolean b) {
        super.setPopupMenuVisible(b);
        if (b) {
            // Highlighting the first row lets Enter choose an item straight away once the list has
            // keyboard focus.
            list.setSelectedIndex(0);
            list.requestFocus();
        } else {
            // get parent and reaquire focus
            Component parent = getParentMenu();
            if (parent != null) {
                parent.requestFocus();
            }
        }
    }

    /** Returns the parent component, requesting focus for it if it is a menu. */
    private Component getParentMenu() {
        Component parent = this.getParent();
        if (parent != null) {
            if ((parent instanceof JPopupMenu) || (parent instanceof JMenu)) {
                parent.requestFocus();
            }
        }
        return parent;
    }

    /** Registers a ScrollableMenuSelectionListener to be informed of events generated by this menu. */
    public void addMenuSelectionListener(ScrollableMenuSelectionListener l) {
        menuListeners.add(l);
    }

    /** Removes a ScrollableMenuSelectionListener so it stops receiving events generated by this menu. */
    public void removeMenuSelectionListener(ScrollableMenuSelectionListener l) {

        menuListeners.remove(l);
    }

    /** Informs any registered listeners that a selection has been made. */
    public void notifyListeners(Object item) {
        if (item != null) {
            for (int i = 0; i < menuListeners.size(); i++) {
                ScrollableMenuSelectionListener m = (ScrollableMenuSelectionListener) menuListeners.get(i);
                m.itemSelected(item);
            }
        }
    }

    @Copyright(
            "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
            +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
            +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    public static class MyCellRenderer extends DefaultListCellRenderer {

        boolean isSelected = false;

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            // Separators never show as selected or focused, so hovering one draws no highlight.
            isSelected = (value == SEPERATOR ? false : isSelected);
            cellHasFocus = (value == SEPERATOR ? false : cellHasFocus);

            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            this.isSelected = isSelected;

            // Unselected rows are painted gray, not the list background.
            if (!isSelected) {
                setBackground(Color.gray);
            }

            return this;
        }

        public Insets getInsets(Insets insets) {
            insets = super.getInsets(insets);
            insets.left = 10;
            return insets;
        }

        /**
         * Separator detection here uses the text, since paint has no access to the list value; a
         * separator's text is blanked before painting and two lines, black then white, are drawn
         * through the middle of the clip area.
         */
        public void paint(Graphics g) {
            Rectangle clipBounds = g.getClipBounds();

            boolean isSeperator = isSeperator();
            if (isSeperator)
                setText("");

            super.paint(g);

            if (isSeperator) {
                g.setColor(Color.BLACK);
                int yPos = clipBounds.y + clipBounds.height / 2;
                g.drawLine(clipBounds.x, yPos, clipBounds.x + clipBounds.width, yPos);
                g.setColor(Color.WHITE);
                yPos++;
                g.drawLine(clipBounds.x, yPos, clipBounds.x + clipBounds.width, yPos);
            } else if (isSelected) {

                g.setColor(Color.BLACK);
                g.drawLine(clipBounds.x, clipBounds.y, clipBounds.x + clipBounds.width, clipBounds.y);
                g.setColor(Color.WHITE);
                g.drawLine(
                        clipBounds.x,
                        clipBounds.y + clipBounds.height - 1,
                        clipBounds.x + clipBounds.width,
                        clipBounds.y + clipBounds.height - 1);
            }
        }

        private boolean isSeperator() {
            return getText().trim().equals(SEPERATOR);
        }

    }

    /**
     * After this call the listener list is null, so adding, removing or notifying listeners would
     * throw.
     */
    public void dispose() {
        if (menuListeners != null) {
            menuListeners.clear();
            menuListeners = null;
        }
    }
}
