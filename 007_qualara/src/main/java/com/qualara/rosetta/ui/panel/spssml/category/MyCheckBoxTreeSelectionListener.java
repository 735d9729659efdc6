/*
 * Drives checkbox toggling and highlighting on a JTree of selectable nodes once listen registers
 * this one object for mouse, key, focus, expansion and selection events. Tree selection moves the
 * highlight, kept in currentHighlightedNode, which the renderer shows as an opaque label. A press
 * near a row's left edge, or space on the highlighted node, toggles that node, pushes its new
 * state down to its selectable descendants and repaints. Focus loss drops the highlight and focus
 * gain restores it. Expanding or collapsing a node selects it.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.clementine.ui.component.SelectableTreeNode;
import com.qualara.copyright.Copyright;

import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

@Copyright
public class MyCheckBoxTreeSelectionListener implements TreeSelectionListener, MouseListener, KeyListener, FocusListener, TreeExpansionListener
{
  /**
   * The one highlighted node, shared by the selection, key and focus handlers; null until a
   * selectable node is first selected.
   */
  private SelectableTreeNode currentHighlightedNode;

  public void listen(JTree tree)
  {
    tree.addMouseListener(this);
    tree.addKeyListener(this);
    tree.addFocusListener(this);
    tree.addTreeExpansionListener(this);
    tree.addTreeSelectionListener(this);
  }

  public void valueChanged(TreeSelectionEvent e)
  {
    JTree tree = (JTree) e.getSource();
    Object selected = tree.getLastSelectedPathComponent();
    if (selected instanceof SelectableTreeNode)
    {
      SelectableTreeNode node = (SelectableTreeNode) selected;
      highlightNode(node);
    }
    refreshTree(tree);
  }

  public void mouseClicked(MouseEvent e)
  {
    //always follow on after mouse down so just coded there
  }

  /**
   * A press counts as a checkbox click when it lands less than 14 pixels right of the row's left
   * edge. With the row starting at x 40, a press at x 50 gives 10 and toggles; a press at x 60
   * gives 20 and does not.
   */
  public void mousePressed(MouseEvent e)
  {
    JTree tree = (JTree) e.getSource();
    TreePath selectedPath = tree.getPathForLocation(e.getX(), e.getY());

    if (selectedPath != null)
    {
      Rectangle rect = tree.getPathBounds(selectedPath);
      if ((e.getX() - rect.getX()) < 14)
      {
        //click landed on the checkbox
        Object selected = selectedPath.getLastPathComponent();
        if (selected instanceof SelectableTreeNode)
        {
          SelectableTreeNode node = (SelectableTreeNode) selected;
          selectNode(tree, node);
          refreshTree(tree);
        }
      }
    }
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_SPACE &&
      currentHighlightedNode != null)
    {
      JTree tree = (JTree) e.getSource();
      selectNode(tree, currentHighlightedNode);
      refreshTree(tree);
    }
  }

  
  public void keyTyped(KeyEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }

  /**
   * With nothing highlighted yet, selecting the root fires valueChanged, which highlights it.
   * Otherwise the stored node is reselected and highlighted again, because focusLost switched its
   * highlight off.
   */
  public void focusGained(FocusEvent e)
  {
    JTree tree = (JTree) e.getSource();
    if (currentHighlightedNode == null)
    {
      Object selected = tree.getModel().getRoot();
      if (selected instanceof SelectableTreeNode)
      {
        SelectableTreeNode node = (SelectableTreeNode) selected;
        tree.setSelectionPath(new TreePath(node.getPath()));
      }
    }
    else
    {
      tree.setSelectionPath(new TreePath(currentHighlightedNode.getPath()));
      highlightNode(currentHighlightedNode);
    }
    refreshTree(tree);
  }

  
  public void focusLost(FocusEvent e)
  {
    //turn off highlighting
    if (currentHighlightedNode != null)
      currentHighlightedNode.setHighlight(false);
  }

  public void treeExpanded(TreeExpansionEvent event)
  {
    JTree tree = (JTree) event.getSource();
    TreePath path = event.getPath();
    Object expanded = path.getLastPathComponent();
    if (expanded instanceof SelectableTreeNode)
    {
      SelectableTreeNode node = (SelectableTreeNode) expanded;
      tree.setSelectionPath(new TreePath(node.getPath()));
    }
  }

  public void treeCollapsed(TreeExpansionEvent event)
  {
    // Collapsing is handled like expanding: the toggled node becomes the selection.
    treeExpanded(event);
  }
  
  private void highlightNode(SelectableTreeNode node)
  {
    // Only a different previous node loses its highlight; passing the same node again leaves it
    // highlighted.
    if (node != currentHighlightedNode)
    {
      if (currentHighlightedNode != null)
        currentHighlightedNode.setHighlight(false);
    }

    node.setHighlight(true);
    currentHighlightedNode = node;    
  }

  private void refreshTree(JTree tree)
  {
    tree.repaint();
  }
  
  private void selectNode(JTree tree, SelectableTreeNode node)
  {
    // A partially selected node is cleared rather than toggled, so one click leaves it unselected.
    if (node.getChildrenPartiallySelected())
      node.setSelected(false); //toggling a partially selected node clears it
    else
      node.setSelected(!node.getSelected());

    // Copies the node's new state onto every selectable node in its depth-first enumeration, so
    // the subtree ends up all selected or all unselected.
    Enumeration nodeEnum = node.depthFirstEnumeration();
    while (nodeEnum.hasMoreElements())
    {
      Object item = nodeEnum.nextElement();
      if (item instanceof SelectableTreeNode)
      {
        SelectableTreeNode nextNode = (SelectableTreeNode) item;
        nextNode.setSelected(node.getSelected());
      }
    }
    // Selecting the toggled node also moves the highlight to it through valueChanged.
    tree.setSelectionPath(new TreePath(node.getPath()));
  }

}
