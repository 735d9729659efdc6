/*
 * Shows a list of project libraries in a non-editable combo box, displaying each one by its
 * library name through an inner renderer. The renderer lets the default list renderer set up the
 * cell, then replaces the text and colors.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

@Copyright("(C) Example Vendor")
public class JComboBoxLibraries extends JComboBox {

  public JComboBoxLibraries(Vector comboItems) {
    super (comboItems);
    this.setRenderer(new ComboBoxTypeRenderer());
    this.setEditable(false);
  }

  @Copyright("(C) Example Vendor")
  class ComboBoxTypeRenderer extends DefaultListCellRenderer {
    JTreeBean treeList;

    public ComboBoxTypeRenderer() {
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {

      // The default renderer runs first so that its border and focus handling stay in place; the
      // text and colors set below override what it chose.
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // Each non-null item must be a ProjectLibrary or the cast fails; a null value shows as empty
      // text.
      if (value != null) 
      	this.setText( ((ProjectLibrary) value).getLibraryName());
      else
      	this.setText("");

      if (isSelected) {
        this.setOpaque(true);
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      } else {
        // Unselected cells are transparent so the list background shows through; only a selected
        // cell paints its own selection background.
        this.setOpaque(false);
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
      return this;
    }

  }

}
