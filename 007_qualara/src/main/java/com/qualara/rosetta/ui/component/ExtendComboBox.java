/*
 * Shows a set of named items as icon-only entries in an editable combo box whose editor is a
 * button that displays the selected icon. The names live in an ExtendComboBoxData. Each combo
 * entry is a JLabel built from the name at the same index, so the combo and the data must stay
 * parallel: removeItemAt and addSortItem change both, and the plain addItem does nothing. Pressing
 * the editor button asks the CategoryPanel to expand at the selected index. The renderer and the
 * editor both read tooltips from the data by index, so any change that breaks the shared indexing
 * breaks the tooltips as well.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryPanel;
import com.qualara.util.ui.component.SyncableComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.metal.MetalComboBoxUI;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtendComboBox extends SyncableComboBox {
    private JButton arrowButton;
    private CategoryPanel panel;

    /**
     * The data is stored before initComboBox runs, because the item loop reads it; the editor
     * field is already set, since field initializers run before the constructor body.
     */
    public ExtendComboBox(ExtendComboBoxData comboxBoxItems,CategoryPanel panel) {
        this.comboBoxData = comboxBoxItems;
        this.panel = panel;
        initComboBox();
    }
    
    private void initComboBox() {
        // The combo must be editable, or Swing would not use the button editor set next.
        setEditable(true);

        setEditor(this.comboxBoxEditor);
        setRenderer(new ComboBoxCellRenderer());
        for (int i = 0; i < this.comboBoxData.size(); ++i) {
            JLabel comboBoxLabel = createItem(i);
            super.addItem(comboBoxLabel);
        }
        // Added after the initial items, so the first item, which is selected automatically as it
        // is added, does not trigger this listener; later selections refresh the editor tooltip.
        this.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if(evt.getItem() instanceof JLabel && evt.getStateChange() == ItemEvent.SELECTED){
                    comboxBoxEditor.setToolTip();
                }
            }
        });
    }

    private void doExpand() {
        this.panel.doExpand(getSelectedIndex());
    }

    /**
     * Removes the entry at the same index from both the combo and the data, keeping them aligned.
     */
    public void removeItemAt(int anIndex) {
        super.removeItemAt(anIndex);
        this.comboBoxData.removeItemAt(anIndex);
    }
    
    //Dont allow anyone to add item
    @Deprecated
    public void addItem(Object anObject) {
    }
    
    /**
     * Adds a name only if it is absent: the data gets it first, so its new last index, count minus
     * one, is the index of the JLabel created for the combo.
     */
    public void addSortItem(String itemName, int direction) {
        if (getSortItemIndex(itemName) == -1) {
            this.comboBoxData.addSortItem(itemName, direction);
            JLabel comboBoxLabel = createItem(this.comboBoxData.getItemCount() - 1);
            //call super.addItem since the overridden addItem ignores items
            super.addItem(comboBoxLabel);
        }
    }

    public int getSortItemIndex(String itemName) {
        return this.comboBoxData.getSortItemIndex(itemName);
    }

    /**
     * The name is used as the UILocale image key, and the label carries only an icon.
     */
    private JLabel createItem(int index) {
        return new JLabel(UILocale.getImage(this.comboBoxData.getItem(index)));
    }
    
    /**
     * Casts the editor, so it holds only while the ComboxBoxEditor set in initComboBox is still
     * installed.
     */
    public ImageIcon getButtonIcon() {
        return ((ComboxBoxEditor)getEditor()).getCurrentIcon();
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ComboBoxCellRenderer extends DefaultListCellRenderer {
        public ComboBoxCellRenderer() {
            super();
            setOpaque(false);
            setHorizontalAlignment(JLabel.CENTER);
            setVerticalAlignment(JLabel.CENTER);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            // Index -1 means the display area rather than a list row; this renderer then leaves
            // its previous state as it is.
            if (index >= 0 && value instanceof JLabel) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Clears the text that the superclass set from the JLabel's toString, so only the
                // icon shows.
                setText("");
                if (isSelected) {
                    // Opacity is switched on only for the selected row, so that only that row
                    // paints the selection background.
                    setOpaque(true);
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                }
                else {
                    setOpaque(false);
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
                if(((JLabel)value).isEnabled()) {
                    setIcon(((JLabel)value).getIcon());
                }
                else {
                    setIcon(((JLabel)value).getDisabledIcon());
                }
                // The tooltip comes from the data name at the same index as the row.
                setToolTipText(UILocale.getTooltip(comboBoxData.getItem(index)));
            }
            return this;
        }

    }
    
    /////////////////////////////////////////////////////////////////////////
    // Use to show the selection information on the combo
    ////////////////////////////////////////////////////////////////////////
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ComboxBoxEditor extends JButton implements ComboBoxEditor {
        
        public ComboxBoxEditor() {
            super();
            initComboBoxEditor();
        }
        
        private void initComboBoxEditor() {
            setBorder(new LineBorder(new Color(0,0,0)));
            // Replaces the line border set just before it, so the editor ends up with an empty
            // border.
            setBorder(new EmptyBorder(0,0,0,0));

            // add mouse listener for expanding list
            addMouseListener(new MouseAdapter() {
                // Any press on the editor button hands the current selected index to the panel's
                // doExpand.
                public void mousePressed(MouseEvent evt) {
                    doExpand();
                }
            });            
        }

        public void setCurrentIcon(ImageIcon icon){
            setIcon(icon);
        }

        public ImageIcon getCurrentIcon(){
            return (ImageIcon)getIcon();
        }
        
        public void setToolTip() {
            // Reads the name at the combo's selected index.
            setToolTipText(UILocale.getTooltip(comboBoxData.getItem(ExtendComboBox.this.getSelectedIndex())));
        }

        /**
         * ActionListeners are ignored by this editor.
         */
        public void addActionListener(ActionListener l) {
        }

        public void removeActionListener(ActionListener l) {
        }
        
        public Component getEditorComponent() {
            return this;
        }

        /**
         * Return the item currently selected in the combo box.
         */
        public Object getItem() {
            // Returns the JLabel for the selected index, not any text typed by the user.
            return ExtendComboBox.this.getItemAt(ExtendComboBox.this.getSelectedIndex());
        }

        public void selectAll() {
        }

        /**
         * Set the item to be shown in the editor.
         * obj should be a JLabel as we are using a JLabel as item list for this combox
         */
        public void setItem(Object obj) {
            // Only a JLabel is shown; null or any other object leaves the current icon in place.
            if(obj != null && obj instanceof JLabel) {
                setIcon(((JLabel)obj).getIcon());
            }
        }
    }
    
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class MyComboBoxUI extends MetalComboBoxUI {

        protected JButton createArrowButton() {
            // Keeps the created button in the enclosing arrowButton field.
            arrowButton = super.createArrowButton();
            
            //Adding listener on the button for dynamic border
            arrowButton.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    // setBorder here resolves to the enclosing ExtendComboBox, so hovering over
                    // the arrow borders the whole combo box.
                    setBorder( BorderFactory.createLineBorder(Color.BLACK) );
                }
                public void mouseExited(MouseEvent e) {
                    setBorder(BorderFactory.createEmptyBorder());
                }
            });
            return arrowButton;
        }

    }
    
    /**
     * Built once per combo box and set as its editor in initComboBox.
     */
    private ComboxBoxEditor comboxBoxEditor = new ComboxBoxEditor();
    private ExtendComboBoxData comboBoxData;
}
