package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.util.ui.WindowUtil;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Base JPanel for all Rosetta panels.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Analytics Suite\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class BaseRosettaPanel extends JPanel implements SwingConstants {
  private ActionTable actionTable = new ActionTable();
  private Insets defaultInsets;
  private GridBagConstraints constraints = new GridBagConstraints();
  private boolean addSpacer = false;

  public BaseRosettaPanel() {
    this(null);
  }

  public BaseRosettaPanel(ActionTable actionTable) {
    super(new GridBagLayout());

    // The insets are cloned on set, so later changes to the caller's object do not alter these
    // defaults.
    setDefaultInsets(new Insets(1, 1, 1, 1));
    setDefaultConstraints(constraints);

    // This runs in the superclass constructor, before subclass fields are initialised. Overrides
    // must not depend on their own field initialisers.
    addCommandActions();

    if (actionTable != null) {
      // The passed-in entries are applied after addCommandActions, so they replace any subclass
      // action stored under the same key.
      getActionTable().putAll(actionTable);
    }
  }

  /**
   * Hook for subclasses to register their actions in the ActionTable.
   */
  protected void addCommandActions() {
	  // Implementation left blank on purpose
  }

  public GridBagConstraints getConstraints() {
    return constraints;
  }

  protected Insets getDefaultInsets() {
    return defaultInsets;
  }

  protected void setDefaultInsets(Insets insets) {
    defaultInsets = (Insets) insets.clone();
  }

  /**
   * Generic type returning method to save you having to do the ugly type cast
   */
  public GridBagLayout getGBLayout() {
    return (GridBagLayout) getLayout();
  }

  public ActionTable getActionTable() {
    return actionTable;
  }

  protected void setDefaultConstraints(GridBagConstraints cons) {
    cons.insets.top = 1;
    cons.insets.left = 1;
    cons.insets.bottom = 1;
    cons.insets.right = 1;

    cons.gridx = 0;
    cons.gridy = 0;

    cons.gridwidth = 1;
    cons.gridheight = 1;

    cons.ipadx = 1;
    cons.ipady = 1;

    cons.weightx = 0.0;
    cons.weighty = 0.0;
  }

  public void add(JComponent component, int row, int col, int width, int height,
      double weightX, double weightY) {
    this.add(component, row, col, width, height, weightX, weightY,
        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, this
            .getDefaultInsets());
  }

  public void add(JComponent component, int row, int col, int width,
      int height, double weightX, double weightY, int fill, int anchor) {
    this.add(component, row, col, width, height, weightX, weightY, fill,
        anchor, this.getDefaultInsets());
  }

  protected void setAddSpacer(boolean val) {
    addSpacer = val;
  }

  protected boolean getAddSpacer() {
    return addSpacer;
  }

  /**
   * Adds a vertical filler below all components if none of them has a
   * vertical weight.
   */
  protected void addSpacer() {
    // find out if we have a weighted row or col
    int count = getComponentCount() - 1;

    int maxRow = 0;

    // The layout may be replaced after construction, and getGBLayout would then fail its cast, so
    // the type is checked first.
    if (getLayout() instanceof GridBagLayout) {
      // there is at least one component
      if (count >= 0) {
        GridBagLayout gbl = getGBLayout();

        // start at the last added comp (which is at the
        // end of the array)
        // and work your way to index zero
        for (; count >= 0; count--) {
          Component tmp = getComponent(count);

          GridBagConstraints cons = gbl.getConstraints(tmp);

          // Scanning stops at the first component carrying real vertical weight, and no spacer is
          // added then. 0.001 is the spacer's own weight, so an existing spacer also stops the
          // scan.
          if (cons.weighty > 0.001)
            break;

          // The lowest occupied row is tracked. For example, gridy 2 with gridheight 3 puts the
          // spacer at row 5.
          maxRow = Math.max(maxRow, cons.gridy + cons.gridheight);
        }// end for loop

        if (count < 0) { // loop fell through, no weighty
          // The tiny weighty soaks up spare vertical space, which pushes the other components to
          // the top.
          add(new JLabel(), maxRow, 1, 1, 1, 0.0, 0.001,
              GridBagConstraints.VERTICAL, GridBagConstraints.CENTER,
              this.getDefaultInsets());
        }

      } // end if count >= 0

    } // end if that we have a gb layout
  }

  /**
   * Calls addSpacer if it has been enabled.
   */
  public void addNotify() {
    // The spacer is added before the peer is created, so it takes part in the first layout.
    if (getAddSpacer())
      addSpacer();

    super.addNotify();
  }

  protected JComponent createIndent() {
    return new JLabel("   ");
  }

  public void add(JComponent component, int row, int col, int width,
      int height, double weightX, double weightY, int fill, int anchor,
      Insets insets) {
    GridBagLayout gbl = this.getGBLayout();
    // One shared constraints object is reused for every add. This works because setConstraints
    // stores a copy, and every field that matters is reset on each call.
    GridBagConstraints cons = this.getConstraints();

    // The component is added first and its constraints are set afterwards, so the layout picks up
    // these values when it next lays out.
    this.add(component);

    cons.gridx = col;
    cons.gridy = row;

    cons.gridwidth = width;
    cons.gridheight = height;

    cons.fill = fill;
    cons.anchor = anchor;

    cons.weightx = weightX;
    cons.weighty = weightY;

    cons.insets.top = insets.top;
    cons.insets.left = insets.left;
    cons.insets.bottom = insets.bottom;
    cons.insets.right = insets.right;

    gbl.setConstraints(component, cons);
  }

  protected void setChildrenEnabled(boolean value) {
    for (int i = this.getComponentCount() - 1; i >= 0; i--) {
      this.getComponent(i).setEnabled(value);
    }
  }

  public void setEtchedBorder() {
    setBorder(BorderFactory.createEtchedBorder(BevelBorder.LOWERED));
  }

  public void setEtchedBorder(String title) {
    setBorder(new TitledBorder(BorderFactory
        .createEtchedBorder(BevelBorder.LOWERED), title));
  }

  /**
   * Sets this component and all of its children to enabled or disabled state.
   * 
   * @param value
   *          true to enable all children, false to disable all children.
   */
  public void setEnabled(boolean value) {
    // Children are only touched when the panel's own state changes. If the panel is already in the
    // requested state, children that differ are left as they are.
    if (isEnabled() != value) {
      super.setEnabled(value);
      setChildrenEnabled(value);
    }
  }

  /**
   * Returns the containing frame of the specified component, or null if no
   * parent is a Frame.
   */
  public final static Frame getParentFrame(Component c) {
    // Starts from the parent, so c itself is never returned even if it is a Frame. Throws
    // NullPointerException if c is null.
    while ((c = c.getParent()) != null) {
      if (c instanceof Frame) {
        return (Frame) c;
      }
    }

    return null;
  }

  /**
   * Returns the containing window of the specified component, or null if no
   * parent window was found.
   */
  public final static Window getParentWindow(Component c) {
    return WindowUtil.getParentWindow(c);
  }

  public void dispose() {
    if (actionTable != null) {
      actionTable.clear();
      actionTable = null;
    }

    defaultInsets = null;
    // After dispose, the add methods and getConstraints no longer work, because the shared
    // constraints object is gone.
    constraints = null;
  }
}
