package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.tmwb.dictionary.editor.gui.events.ColorChooserEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.ColorChooserEventListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;

public class ComboBoxColorChoser extends JComboBox {
  // the colors that are passed in
  //
  private Color[] fColors = null;
  private Color selectedColor = null;

  public ComboBoxColorChoser(Color[] colors) {
    // The assert runs only when assertions are enabled; a null array fails here regardless.
    assert colors.length > 0;
    fColors = colors;
    int i = 0;
    for (i = 0; i < fColors.length; i++) {
      this.addItem(fColors[i]);
    }
    // The "Custom" entry is always the last item; insertion and search below rely on its position.
    this.addItem("Custom");
    // "Custom" is added as the last item
    this.setRenderer(new TypeColors());
    this.setSelectedIndex(0);
    if (this.getSelectedItem() instanceof Color) selectedColor = (Color) this.getSelectedItem();
    this.setEditable(false);
    // Shows every color plus "Custom" without scrolling, e.g. 5 colors give 6 rows.
    this.setMaximumRowCount(fColors.length + 1);
    this.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent event) {
        jcomboTypeColorItemStateChanged(event);
      }
    });
  }

  /**
   * This name differs from getMinimumSize, so it does not override it; getPreferredSize uses the
   * inherited minimum size.
   */
  public Dimension getMinimmumSize() {
    return new Dimension(200, 500);
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  public Color getColor() {
    return selectedColor;
  }

  private void jcomboTypeColorItemStateChanged(ItemEvent event) {
    // Ignore deselection events
    // 
    if (event.getStateChange() == ItemEvent.DESELECTED)
      return;

    // Any non-Color selection is treated as the "Custom" entry.
    if (this.getSelectedItem() instanceof Color) {
      selectedColor = (Color) this.getSelectedItem();
    }
    else {
      // the last item is the "Custom" option. 
      // so pop up a JColorchooser and add the selected color to the second to last spot
      Color chosenColor = JColorChooser.showDialog(this, "Choose Color", null);
      // the Cancel button returns null; go back to the previous color
      if (chosenColor == null) {
        // Reselecting an item fires this listener again, which then takes the Color branch and
        // sends an event for the restored color.
        this.setSelectedItem(selectedColor != null ? selectedColor : this.getItemAt(0));
        return;
      }
      selectedColor = chosenColor;
      // Inserting before the last item keeps "Custom" at the end; the same color may be added more
      // than once.
      this.insertItemAt(selectedColor,
              this.getItemCount() - 1);
      this.setSelectedItem(selectedColor);
      // Grow the maximum row count so that the new item is visible
      this.setMaximumRowCount(this.getItemCount());
    }
    // Reached only after a color is selected or a custom color is added, never after a cancelled
    // dialog.
    fireColorChooserEvent(new ColorChooserEvent(selectedColor, this));
  }

  /**
   * This method allows EVENT handlers to attach to this component
   * 
   * @param g
   */
  public void addColorChooserEventListener(
          ColorChooserEventListener g) {
    this.listenerList.add(ColorChooserEventListener.class, g);
  }

  /**
   * This method removes the handler attached to this component, if
   * there are any.
   */
  public void removeColorChooserEventListener(
          ColorChooserEventListener g) {
    this.listenerList.remove(ColorChooserEventListener.class, g);
  }

  /**
   * Notify all listeners that have registered interest for
   * notification on this event type.
   *
   * @see EventListenerList
   */
  void fireColorChooserEvent(ColorChooserEvent evt) {
    // Guaranteed to return a non-null array
    Object[] listeners = this.listenerList.getListenerList();
    // Process the listeners, notifying
    // those that are interested in this event     
    for (int i = 0; i < listeners.length; i += 2) {
      // The listener list holds pairs of class and listener, hence the step of two.
      if (listeners[i] == ColorChooserEventListener.class) {
        ((ColorChooserEventListener) listeners[i + 1]).colorEventOccurred(evt);
      }
    }
  }

  /**
   * Checks whether the color is one of the colors in the list
   * (the "Custom" item is not checked).
   */
  public boolean isColorInList(Color color) {
    // Stops one short of the end to skip "Custom"; a null color throws here.
    for (int i = 0; i < this.getItemCount() - 1; i++) {
      if (color.equals((Color) this.getItemAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds the color before the "Custom" item and selects it.
   */
  public void addColor(Color color) {
    this.insertItemAt(color, this.getItemCount() - 1);
    this.setSelectedItem(color);
    this.setMaximumRowCount(this.getItemCount());
  }

  private class TypeColors extends DefaultListCellRenderer {

    Color backGroundColor;
    boolean isColor = true;
    boolean isSelected = false;
    String theText;

    TypeColors() {
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
      if (isSelected) {
        this.isSelected = true;
      }
      else {
        this.isSelected = false;
      }
      if (value instanceof Color) {
        this.backGroundColor = (Color) value;
        // Color cells get blank text, but the text is then replaced by the color's string, and
        // paint ignores the text for colors anyway.
        theText = "      ";
        isColor = true;
        this.setText("      ");
      }
      else {
        this.backGroundColor = Color.lightGray;
        theText = value.toString();
        isColor = false;
      }
      this.setText(value.toString());
      return this;
    }

    /**
     * Painting is done by hand: the cell background color fills the whole cell and only non-color
     * items draw their text, at a fixed baseline of 12.
     */
    public void paint(Graphics g) {
      Graphics2D g2 = (Graphics2D) g;
      // Use the desktop font rendering hints
      Toolkit tk = Toolkit.getDefaultToolkit();
      Map desktopHints = (Map) tk.getDesktopProperty("awt.font.desktophints");
      if (desktopHints != null) {
        g2.addRenderingHints(desktopHints);
      }
      Dimension d = this.getSize();
      // Fill the background with the cell color
      g2.setColor(backGroundColor);
      g2.fillRect(0, 0, d.width, d.height);
      if (isColor == false) {
        // if not a color, then draw the text, default font
        g2.setColor(Color.black);
        g2.drawString(theText, 0, 12);
      }
      return;
    }

  }  // end of class - TypeColors 
}
