/*
 * Paints each tree cell as a checkbox followed by a text label, reusing one panel for every cell.
 * For selectable nodes the checkbox mirrors the node's selection state, and the label turns opaque
 * when the node is highlighted; any other value only has its text shown.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.clementine.ui.component.SelectableTreeNode;
import com.qualara.clementine.ui.component.ThreeStateCheckBox;
import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

/**
 * A tree cell renderer that draws a three-state checkbox next to the
 * node label.
 */
@Copyright
public class MyCheckBoxTreeCellRenderer extends JPanel implements TreeCellRenderer
{
  private ThreeStateCheckBox threeStateBox = new ThreeStateCheckBox();
  private JLabel label = new JLabel();
  private Color highlight;

  public MyCheckBoxTreeCellRenderer(Color background, Color foreground, Color highlight)
  {
    setBackground(background);
    setForeground(foreground);
    threeStateBox.setBackground(background);
    threeStateBox.setForeground(foreground);
    this.highlight = highlight;
    FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
    layout.setHgap(0);
    setLayout(layout);
    add(threeStateBox);
    // This selection colour shows only while the label is opaque, and the renderer switches that
    // on just for highlighted nodes.
    label.setBackground(UIManager.getColor("Table.selectionBackground"));
    label.setOpaque(false);
    add(label);
  }

  /**
   * Gets the <code>java.awt.Component</code> used for <code>painting</code>
   */
  public Component getTreeCellRendererComponent(JTree tree, Object value,
    boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // The same panel is returned for every cell, so each call must reset whatever it changes on
    // the label and checkbox.
    Component returnComponent = this;
    if (value instanceof SelectableTreeNode)
    {
      SelectableTreeNode node = (SelectableTreeNode) value;
      if (node.getHighlight())
        label.setOpaque(true);
      else
        label.setOpaque(false);

      // After the text is set, the checkbox state is chosen. A partial state takes precedence;
      // otherwise a selected node maps to state 0 and an unselected one to state 1.
      label.setText(node.getText());
      // state 2: partially selected children
      if (node.getChildrenPartiallySelected())
        threeStateBox.setState(2);
      else
        threeStateBox.setState(node.getSelected() ? 0 : 1);
    }
    else
    {
      label.setText(value.toString());
    }
    // Clears any icon so the label shows text only.
    label.setIcon(null);
    return returnComponent;
  }
}
