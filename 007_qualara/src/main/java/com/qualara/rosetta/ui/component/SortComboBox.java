/*
 * Combo box whose items are icon-only labels, one per sort key, each with its own sort direction
 * that starts at 0 (shown with a "Dn" icon). Choosing an enabled item, or clicking the editor
 * button to flip the selected item's direction between 0 and 1, sends a ComboSortEvent with the
 * item index and its direction to every registered listener. The editor is a JButton that shows
 * the selected item's icon, with a border only under the mouse. Selecting a disabled item is
 * undone by reselecting the last good index, and an ignoreEvent flag swallows the event that
 * reselection fires.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.event.ComboSortEvent;
import com.qualara.rosetta.ui.event.ComboSortEventListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.EventListenerList;

/**
 * SortComboBox - to provide combobox with two aspects:  option to sort and a combo box selection
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SortComboBox extends JComboBox {

    /**
     * SortComboBox user specified string array that determines the number 
     * of items in combobox.  Each item starts with a descending sort direction.
     * 
     * @param comboxBoxItems per item: the icon resource key, then the tooltip keys for each sort direction.
     */
    public SortComboBox(String[][] comboxBoxItems) {

        // Each row is the item's icon key, then the tooltip key for direction 0, then for
        // direction 1 (setToolTip reads index direction + 1).
        comboBoxItem = comboxBoxItems;
        // One direction per item, all starting at 0.
        sortDirection = new int[comboBoxItem.length];
        initComboBox();
    }

    /**
     * initialize combox box gui characteristics
     */
    private void initComboBox() {

        // The box must be editable for the button editor to be shown in place of the usual display
        // area.
        setEditable(true);
        setEditor(comboxBoxEditor);
        setRenderer(new ComboBoxCellRenderer());

        // The field initializers, including the editor, have already run when the constructor body
        // calls this, so setEditor gets a real editor.
        for (int i = 0; i < comboBoxItem.length; i++) {

            //bind down image to label for each sort Column

            comboBoxLabel = new JLabel((UILocale.getImage(comboBoxItem[i][0] + "Dn")));

            // Each item holds the "Dn" icon for its key, matching direction 0.
            addItem(comboBoxLabel);
        }

        // Registered after the items are added, so the automatic selection of the first added item
        // fires no sort event.
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {

                // Only selection of a label is handled; deselection events are ignored.
                if ((evt.getItem() instanceof JLabel) && (evt.getStateChange() == ItemEvent.SELECTED)) {

                    //added to allow a non-selectable item

                    if (ignoreEvent) {

                        // This is the event fired by the reselection below; it is dropped once and
                        // the flag is cleared.
                        ignoreEvent = false;
                        return;
                    }

                    if (((JLabel) evt.getItem()).isEnabled()) {

                        // Remembered so a later pick of a disabled item can return here.
                        lastSelectedIndex = getSelectedIndex();

                        doComboBoxItemChanged(evt);

                    } else {

                        // Set before reselecting because setSelectedIndex fires a SELECTED event
                        // synchronously.
                        ignoreEvent = true;
                        setSelectedIndex(lastSelectedIndex);
                    }
                }
            }
        });
    }

    private void doComboBoxItemChanged(ItemEvent evt) {

        // The index is -1 when nothing is selected, and then no event is sent.
        if ((evt.getStateChange() == ItemEvent.SELECTED) && (getSelectedIndex() != -1)) {

            // The editor button uses this index when it flips a direction.
            currentSelectedItem = getSelectedIndex();
            // The tooltip follows the direction already stored for the newly chosen item.
            comboxBoxEditor.setToolTip(sortDirection[currentSelectedItem]);
            fireComboSortEvent(new ComboSortEvent(currentSelectedItem, sortDirection[currentSelectedItem], this));
        }
    }

    /**
     * registers an interest to listen when comboBoxItemChanged event occurs
     * 
     * @param listener comboBoxSortEventListener to notify when an item is selected or changed
     */
    public void addComboSortEventListener(ComboSortEventListener listener) {

        // Stored under its class key so fireComboSortEvent can pick these listeners out of the
        // shared list.
        listenerList.add(ComboSortEventListener.class, listener);
    }

    public void removeComboSortEventListener(ComboSortEventListener listener) {

        listenerList.remove(ComboSortEventListener.class, listener);
    }

    void fireComboSortEvent(ComboSortEvent evt) {

        // The array alternates class and listener, hence the step of 2 and the lookup at i + 1.
        Object[] listeners = listenerList.getListenerList();

        // Listeners are called in the order they were added.
        for (int i = 0; i < listeners.length; i = i + 2) {
            if (listeners[i] == ComboSortEventListener.class) {

                ((ComboSortEventListener) listeners[i + 1]).sortEventOccurred(evt);
            }
        }
    }

    /**
     * set just the enabled state of a specified item
     */
    public void setEnabled(int index, boolean b) {

        // The items are the JLabels added in initComboBox; a disabled label draws its disabled
        // icon and cannot stay selected.
        JLabel label = ((JLabel) getItemAt(index));
        label.setEnabled(b);
    }

    /**
     * select an item and set the icon in the title for the combobox
     */
    public void setSelectedIndex(int index, ImageIcon icon) {

        // This fires the usual item events, including a sort event if the item is enabled.
        super.setSelectedIndex(index);

        // With a null icon the title keeps whatever icon the selection left there.
        if (icon != null) {
            ((ComboxBoxEditor) getEditor()).setCurrentIcon(icon);

        }
    }
    /**
     * return the icon shown in the title for the combobox
     */
    public ImageIcon getButtonIcon() {

       // Cast holds only while the button's icon is an ImageIcon or null.
       return ((ComboxBoxEditor) getEditor()).getCurrentIcon();      
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ComboBoxCellRenderer extends DefaultListCellRenderer {

        public ComboBoxCellRenderer() {

            super();
            // Opaque so the selection background is painted behind the icon.
            setOpaque(true);

            // Fixed 10 by 22 size for every row.
            Dimension dim = new Dimension(10, 22);

            setMaximumSize(dim);
            setMinimumSize(dim);
            setPreferredSize(dim);
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.CENTER);
        }





        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {



            // For index -1 or a value that is not a label, the renderer is returned as last
            // configured.
            if ((index >= 0) && (value instanceof JLabel)) {

                if (((JLabel) value).isEnabled()) {

                    // The superclass call sets colors for the selection state; text and icon are
                    // then replaced.
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                    // Label items carry only an icon, so the text the superclass set is cleared.
                    setText("");
                    setIcon(((JLabel) value).getIcon());

                } else {

                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                    setText("");

                    // The label's disabled icon marks an item the user cannot pick.
                    setIcon(((JLabel) value).getDisabledIcon());
                }

                // The item's first key serves as the tooltip key for its list row.
                setToolTipText(UILocale.getTooltip(comboBoxItem[index][0]));

            }

            return this;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ComboxBoxEditor extends JButton implements ComboBoxEditor {

        public ComboxBoxEditor() {

            super();

            initComboBoxEditor();
        }

        /** Initialise the UI */
        private void initComboBoxEditor() {

            // A 1-pixel black line border that is painted only while the mouse is over the button.
            setBorder(new LineBorder(new Color(0, 0, 0)));
            setBorderPainted(false);

            addMouseListener(new MouseAdapter() {
                public void mouseExited(MouseEvent evt) {

                    ((JButton) evt.getComponent()).setBorderPainted(false);
                }

                public void mouseEntered(MouseEvent evt) {

                    ((JButton) evt.getComponent()).setBorderPainted(true);
                }
            });

            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {

                    // Flips the selected item's direction: 0 becomes 1 and 1 becomes 0.
                    sortDirection[currentSelectedItem] = (sortDirection[currentSelectedItem] == 0) ? 1 : 0;

                    // Example: item 2 flipping from 0 to 1 takes its tooltip from
                    // comboBoxItem[2][2].
                    setToolTip(sortDirection[currentSelectedItem]);

                    //change the icons in the button and also the corresponding item in the model
                    JLabel item = ((JLabel) getItemAt(currentSelectedItem));

                    //change image for the comboBoxItem
                    item.setIcon(UILocale.getImage(comboBoxItem[currentSelectedItem][0]
                        + ((sortDirection[currentSelectedItem] == 0) ? "Dn" : "Up")));

                    //change image for the button
                    ((JButton) evt.getSource()).setIcon(UILocale.getImage(comboBoxItem[currentSelectedItem][0]
                        + ((sortDirection[currentSelectedItem] == 0) ? "Dn" : "Up")));

                    //fireEvent to notify listeners that 
                    //the sort direction has changed

                    fireComboSortEvent(new ComboSortEvent(currentSelectedItem,
                        sortDirection[currentSelectedItem], SortComboBox.this));

                }
            });
        }





        public Insets getBorderInsets(Component c) {

            // A new 1-pixel inset on each side on every call.
            return new Insets(1, 1, 1, 1);
        }

        public void setCurrentIcon(ImageIcon icon) {

            setIcon(icon);
        }

        public ImageIcon getCurrentIcon() {

            return ((ImageIcon) getIcon());
        }

        public void setToolTip(int direction) {

            // Direction 0 uses the row's second key and direction 1 its third, both for the item
            // at currentSelectedItem.
            setToolTipText(UILocale.getTooltip(comboBoxItem[currentSelectedItem][direction + 1]));
        }

        /**
         * @see javax.swing.ComboBoxEditor#getEditorComponent()
         */
        public Component getEditorComponent() {

            // The button itself is placed where the combo box shows its editor.
            return this;
        }

        /**
         * @see javax.swing.ComboBoxEditor#getItem()
         */
        public Object getItem() {

            // The button is returned in place of an edited value; no text is ever edited.
            return this;
        }

        /**
         * @see javax.swing.ComboBoxEditor#selectAll()
         */
        public void selectAll() {

        }

        /**
         * @see javax.swing.ComboBoxEditor#setItem(Object)
         */
        public void setItem(Object obj) {

            // The icon comes from obj, the label of the item being shown, which carries the icon
            // for its current sort direction.
            if ((obj != null) && (obj instanceof JLabel)) {

                // Keeps the button showing the same icon as the selected item.
                setIcon(((JLabel) obj).getIcon());
            }
        }
    }

    /**
     * Created with the other field initializers, before the constructor body installs it.
     */
    private ComboxBoxEditor comboxBoxEditor = new ComboxBoxEditor();

    /**
     * Reused while building items; after the constructor it refers to the last label added.
     */
    private JLabel comboBoxLabel = new JLabel();

    /**
     * Index the editor button acts on; set whenever an enabled item is chosen and starts at 0.
     */
    private int currentSelectedItem = 0;

    private String[][] comboBoxItem;

    /**
     * Hides JComponent's field of the same name; add, remove and fire in this class all use this
     * list.
     */
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Per-item direction, 0 or 1, indexed like the items.
     */
    private int[] sortDirection;

    /**
     * Starts at 0, the item selected when the first item is added.
     */
    private int lastSelectedIndex = 0;

    /**
     * True only between reselecting after a disabled pick and the event that reselection fires.
     */
    private boolean ignoreEvent = false;

}
