package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.DrawUtilities;

import java.awt.Graphics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A label which will have an input focus, and thereby be accessible to
 * keyboard traversal.
 */
@Copyright("(C) Example Vendor")
public class FocusableLabel extends JLabel {

  /**
   * Used when the label text is null, empty or only spaces, so the accessible name is never just
   * the description.
   */
  protected String accessibleNoInfoText = " ";       // info text when no label text available

  public FocusableLabel(String text, int horizontalAlignment) {
    this(text, null, horizontalAlignment);
  }

  public FocusableLabel(String text) {
    this(text, null, LEADING);
  }

  public FocusableLabel(Icon image, int horizontalAlignment) {
    this(null, image, horizontalAlignment);
  }

  public FocusableLabel(Icon image) {
    this(null, image, CENTER);
  }

  public FocusableLabel() {
    this("", null, LEADING);
  }

  /**
   * Full Constructor, with control of text, icon and alignment.
   */
  public FocusableLabel(String text, Icon icon, int horizontalAlignment) {
    super(text, icon, horizontalAlignment);

    // The custom UI draws a focus indicator after the normal label painting.
    setUI(new FocusRectLabelUI());
    setFocusable(true);
    // A repaint on both focus changes makes the focus indicator appear and disappear.
    addFocusListener(new FocusAdapter () {
      public void focusGained(FocusEvent e) {
        repaint();
      }

      public void focusLost(FocusEvent e) {
        repaint();
      }
    });
  }

  /**
   * @return The text to be used for accessibility (when no label text available).
   */
  public String getAccessibleNoInfoText() {
    return accessibleNoInfoText;
  }

  /**
   * Text to be used for accessibility (when no label text available).
   * Defaults to " ".
   * @param noInfoText text.
   */
  public void setAccessibleNoInfoText(String noInfoText) {
    accessibleNoInfoText = noInfoText;
  }

  /**
   * Overridden to add label and component descriptions.
   * @return AccessibleContext.
   */
  public AccessibleContext getAccessibleContext() {
    // Each call overwrites the accessible name and description from the current text, so values
    // set elsewhere do not last.
    String labelText = getText() != null ? getText().trim() : null;
    labelText = (labelText != null && labelText.length() > 0) ? labelText : accessibleNoInfoText;
    // With the default empty description, the name is the label text followed by a trailing space.
    String description = labelText + " " + getComponentDescription();
    AccessibleContext accessibleContext = super.getAccessibleContext ();
    if (accessibleContext != null) {
      accessibleContext.setAccessibleName(description);
      accessibleContext.setAccessibleDescription(description);
    }
    return accessibleContext;
  }

  /**
   * Provides accessibility information about this component.
   * Defaults to "" unless overridden.
   * @return accessible description.
   */
  public String getComponentDescription() {
    return "";
  }

  // Custom UI class that paints the focus on its drawn label.
  @Copyright("(C) Example Vendor")
  class FocusRectLabelUI extends BasicLabelUI {
    public void paint(Graphics g, JComponent c) {
      super.paint(g, c);
      DrawUtilities.paintFocus(g, c);
    }
  }

}
