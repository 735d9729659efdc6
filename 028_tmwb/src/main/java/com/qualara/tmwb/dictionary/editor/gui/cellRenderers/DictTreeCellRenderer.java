/*
 * Renders each row of the dictionary tree as a checkbox on the left and a custom-painted label on
 * the right. getTreeCellRendererComponent copies the row's state into fields of this one shared
 * instance: text, node data, a kind code (0 project root, 1 library, 2 type), library status,
 * selection, drag state and colours. The inner label's paintComponent reads those fields when
 * Swing paints the returned component, so they must be set first. The label draws a status or kind
 * icon, then the name, with a term count added for type rows. It highlights the name when it
 * equals the find string, and draws a blue drop outline while dragging.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Map;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTreeCellRenderer
        extends JComponent
        implements TreeCellRenderer, Accessible {

  /**
   * Icons are loaded once when the class loads and shared by every instance; paint draws one of
   * them at x = 0 on each row.
   */
  private static Image projectImage = TheIcons.getProjectIcon();
  private static Image typeImage = TheIcons.getTypeIcon();
  private static Image libraryImage = TheIcons.getLibraryIcon();
  private static Image neverBeenPublished = TheIcons.getNeverBeenPublished();
  private static Image publicVersionMoreRecent = TheIcons.getPublicVersionMoreRecent();
  private static Image localVersionMoreRecent = TheIcons.getLocalVersionMoreRecent();
  private static Image identicalVersions = TheIcons.getIdenticalVersions();
  private static Image outOfSync = TheIcons.getOutOfSync();

  /**
   * Selection colours come from the look-and-feel's table keys, so selected tree rows use the same
   * colours as selected table rows.
   */
  private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
  private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
  private String theText = null;
  private String tipText = "";
  private JTreeBean theTree = null;
  private NodeData nodeData;
  /**
   * Kind code of the row being rendered: 0 for the root row, 1 for a library, 2 for any other
   * node; paint picks its icon from this.
   */
  private int type = 0;
  /**
   * Published status of a library row; it indexes both sLibraryStatus and the status-icon switch
   * in paint, which handles codes 0 to 4.
   */
  private int libraryStatus = 0;
  private boolean isCellSelected = false;
  /**
   * True only when the row is selected and the tree reports a drag; paint then skips the selection
   * fill and draws the drop outline.
   */
  private boolean isDragging = false;
  private Color foreGroundColor = UIManager.getColor("Table.foreground");
  private Color backGroundColor = UIManager.getColor("Table.background");
  private Color inactiveText = UIManager.getColor("textInactiveText");
  private JCheckBox theCheckBox;
  private myLabel theLabel;
  /**
   * When false, paint draws the text in the inactive-text colour instead of the row's foreground
   * colour.
   */
  private boolean isChecked = true;
  private DefaultMutableTreeNode node; // used for strike through for
  // exclusion terms.
  private MainTextMiningPanel mainTextMiningPanel = null;
  private String libraryName = "";
  /**
   * Dashed 2-pixel stroke (4 on, 4 off) used for the one edge of the drop box that marks an
   * insertion above or below.
   */
  private BasicStroke basicStrokeDash = new BasicStroke(2.0f, BasicStroke.CAP_BUTT,
          BasicStroke.JOIN_BEVEL, 0, new float[]{4.0f, 4.0f}, 0.0f);
  private BasicStroke basicStroke = new BasicStroke(2.0f);
  /**
   * Tooltip texts listed in the same order as the status codes 0 to 4 that paint maps to icons.
   */
  private static final String[] sLibraryStatus = {Translator.translate("libraryStatus_localNeverBeenPublished"),
    Translator.translate("libraryStatus_publicMoreRecent"),
    Translator.translate("libraryStatus_localMoreRecent"),
    Translator.translate("libraryStatus_identical"),
    Translator.translate("libraryStatus_outOfSync")};

  /**
   * constructor for this renderer
   *
   * @see MainTextMiningPanel
   */
  public DictTreeCellRenderer(MainTextMiningPanel mainTextMiningPanel) {
    this.mainTextMiningPanel = mainTextMiningPanel;
    // The checkbox goes in the WEST region and the label in the EAST region; paint resizes the
    // label to fit its text on every call.
    this.setLayout(new BorderLayout());
    theCheckBox = new JCheckBox();
    theLabel = new myLabel();
    theLabel.setPreferredSize(new Dimension(1000, 16));
    theCheckBox.setBackground(SystemColor.window);
    // In high-contrast mode the checkbox uses the system text colour instead of green.
    Color color = MainTextMiningPanel.isWinHighContrastMode() ? SystemColor.textText : Color.green;
    theCheckBox.setForeground(color);
    this.add(theCheckBox, BorderLayout.WEST);
    this.add(theLabel, BorderLayout.EAST);
  }

  /**
   * This is the workhorse of the renderer.
   *
   * @see TreeCellRenderer#getTreeCellRendererComponent
   */
  @Override
  public Component getTreeCellRendererComponent(
          JTree incomingTree,
          Object value,
          boolean sel,
          boolean expanded,
          boolean leaf,
          int row,
          boolean hasFocus) {
    // A null value only clears the text; the component is returned without touching any other
    // field.
    if (value == null) {
      theText = "";
      return this;
    }
    libraryName = "";
    // Accessible text starts as the node's toString; a checkbox-state prefix and a term count may
    // be added below.
    StringBuffer accessibilityBuffer = new StringBuffer(((DefaultMutableTreeNode) value).toString());
    type = 1;
    // Nodes whose user object is a plain String carry no NodeData, so nothing more is read from
    // them.
    if (((DefaultMutableTreeNode) value).getUserObject() instanceof String) {
      return this;
    }
    nodeData = (NodeData) ((DefaultMutableTreeNode) value).getUserObject();
    theText = nodeData.getName();
    // The cast requires a JTreeBean; paint later asks it for the drop type and sense counts.
    theTree = (JTreeBean) incomingTree;
    if (sel) {
      isDragging = theTree.isDragging();
    } else {
      isDragging = false;
    }
    node = (DefaultMutableTreeNode) value;
    // Row 0 is the root: no checkbox, always treated as checked, and kind 0 selects the project
    // icon.
    if (row == 0) {
      theCheckBox.setVisible(false);
      isChecked = true;
      foreGroundColor = UIManager.getColor("Table.foreground");
      type = 0;
    } else {
      if (nodeData instanceof LibraryNodeData) {
        foreGroundColor = UIManager.getColor("Table.foreground");
        libraryName = ((LibraryNodeData) nodeData).getName();
        type = 1;
        libraryStatus = ((LibraryNodeData) nodeData).getLibrary().getPublishedStatus();
        // The annotation is added to the tooltip only when it is longer than one character. For
        // example, status 3 with annotation "ab" gives the identical-status text followed by " -
        // ab".
        if (((LibraryNodeData) nodeData).getAnnotation() != null && ((LibraryNodeData) nodeData).getAnnotation().length() > 1) {
          this.setToolTipText(sLibraryStatus[libraryStatus] + " - " + ((LibraryNodeData) nodeData).getAnnotation());

        } else {
          this.setToolTipText(sLibraryStatus[libraryStatus]);
        }
        // The built-in library name is replaced by its translated display text.
        if (libraryName.equalsIgnoreCase("Local Library")) {
          theText = Translator.translate("localLibrary");
        }
      } else {
        // With default type colours on, a node that inherits its colour uses the project's default
        // type colour, and other nodes use their own colour. With default type colours off, both
        // use the system text colour.
        if (nodeData.useParentColor()) {
          foreGroundColor = mainTextMiningPanel.getUseDefaultTypeColors() ? new Color(mainTextMiningPanel.getProject().getDefaultTypeColor()) : SystemColor.textText;
        } else {
          foreGroundColor = mainTextMiningPanel.getUseDefaultTypeColors() ? nodeData.getTypeColor() : SystemColor.textText;
        }

        type = 2;
      }
      // The checkbox mirrors the node's selected flag, and the state is spoken first in the
      // accessible text.
      if (nodeData.isSelected()) {
        theCheckBox.setSelected(true);
        isChecked = true;
        accessibilityBuffer.insert(0, Translator.translate("CheckBoxSelected"));
      } else {
        theCheckBox.setSelected(false);
        isChecked = false;
        accessibilityBuffer.insert(0, Translator.translate("CheckBoxNotSelected"));
      }
      theCheckBox.setVisible(true);
    }
    if (sel) {
      isCellSelected = true;
    } else {
      isCellSelected = false;
    }
    // For type rows, the term count is appended to the accessible text, and the type's own tooltip
    // replaces any set earlier.
    if (nodeData instanceof TypeNodeData) {
      ((TypeNodeData) nodeData).getVector(mainTextMiningPanel);
      accessibilityBuffer.append(" " + ((TypeNodeData) nodeData).getVector(mainTextMiningPanel).size() + " terms");
      this.setToolTipText(nodeData.getToolTip());
    }
    if (sel) {
      // screen readers announce the selected row through the tree's accessible name
      incomingTree.getAccessibleContext().setAccessibleName(accessibilityBuffer.toString());
    }
    // The same instance is returned for every row; Swing paints it right away, so paint sees the
    // fields just set.
    return this;
  }

  @Override
  public AccessibleContext getAccessibleContext() {
    // A fresh context is built on each call; it reports a list role with no children.
    return new AccessibleJTree();
  }

  /**
   * A label that paints the whole row itself from the enclosing renderer's fields rather than
   * through JLabel's text painting.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  class myLabel extends JLabel {

    public myLabel() {
    }

    @Override
    public void paintComponent(Graphics incomingGraphics) {
      Graphics2D g2 = (Graphics2D) incomingGraphics;
      // The desktop's font rendering hints, when present, make text antialiasing match the
      // platform's.
      Map hints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
      if (hints != null) {
        g2.addRenderingHints(hints);
      }
      FontRenderContext frc = g2.getFontRenderContext();
      Font font = theTree.getFont();
      g2.setFont(font);
      new Rectangle2D.Float(0.0f, 0.0f, 10.0f, 10.0f);
      int strikeThru = 0;
      int matchLen = 0;
      String s = theText;
      if (nodeData instanceof TypeNodeData) {

        // Type rows show a count suffix, e.g. "Person" with 12 terms becomes "Person(12)";
        // matchLen holds the suffix length, 4 here.
        String textAppend = "(" + getTermCount((TypeNodeData) nodeData) + ")";
        s = theText + textAppend;
        matchLen = textAppend.length();

      }

      Rectangle2D r2d = font.getStringBounds(s, frc);
      // Width is the text width plus 22, leaving room for the 20-pixel icon column; this is
      // recomputed on every paint.
      this.setSize(new Dimension((int) r2d.getWidth() + 22, (int) r2d.getHeight()));
      Dimension sz = this.getSize();
      FontMetrics vfontMetrics = incomingGraphics.getFontMetrics();
      int ascent = vfontMetrics.getMaxAscent();
      int descent = vfontMetrics.getMaxDescent();
      // Vertical centring of the baseline. For example, height 16, ascent 12 and descent 4 give 8
      // - 2 + 6 = 12.
      int y = this.getSize().height / 2 - descent / 2 + ascent / 2;
      int z = 0;
      int x = 0;
      if (isCellSelected && isDragging == false) {
        incomingGraphics.setColor(selectionBackgroundColor);
      } else {
        incomingGraphics.setColor(backGroundColor);
      }
      // The fill starts at x = 19, so the icon area keeps the tree's own background.
      incomingGraphics.fillRect(19, 0, sz.width - 19, sz.height);
      if (isCellSelected && isDragging == false) {
        incomingGraphics.setColor(selectedForegroundColor);
      } else {
        incomingGraphics.setColor(foreGroundColor);
        if (!isChecked) {
          incomingGraphics.setColor(inactiveText);
        }
      }
      // The local library always shows the identical-versions icon, whatever its published status.
      if (libraryName.equals("Local Library")) {
        incomingGraphics.drawImage(identicalVersions, x, 0, null);
      } else {
        switch (type) {
          case 0:
            incomingGraphics.drawImage(projectImage, x, 0, null);
            break;
          case 1:
            switch (libraryStatus) {
              case 0:
                incomingGraphics.drawImage(neverBeenPublished, x, 0, null);
                break;
              case 1:
                incomingGraphics.drawImage(publicVersionMoreRecent, x, 0, null);
                break;
              case 2:
                incomingGraphics.drawImage(localVersionMoreRecent, x, 0, null);
                break;
              case 3:
                incomingGraphics.drawImage(identicalVersions, x, 0, null);
                break;
              case 4:
                incomingGraphics.drawImage(outOfSync, x, 0, null);
                break;
            }
            break;
          case 2:
            incomingGraphics.drawImage(typeImage, x, 0, null);
            break;
        }
      }
      boolean drawStandardString = true;
      // Text begins 20 pixels to the right, just past the icon.
      x += 20;
      // highlighting of text
      boolean match = false;
      String highLightText = mainTextMiningPanel.getHighlightString();
      // Highlighting applies only when the row name equals the search string in full, with case
      // compared as the find toolbar's match-case setting says. The name is compared without the
      // count suffix.
      if (mainTextMiningPanel.getBooleanHighlight() && highLightText != null && highLightText != "") {
        if (mainTextMiningPanel.getFindToolBar().getMatchCase()) {
          if (theText.equals(highLightText)) {
            match = true;
          }
        } else if (theText.equalsIgnoreCase(highLightText)) {
          match = true;
        }
        // A matching row is drawn once as an attributed string, with the highlight background and
        // system text colour across the whole string including the count. The flag stops the plain
        // draw below from running too.
        if (match) {
          drawStandardString = !drawStandardString;
          int len = s.length();
          g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          AttributedString as = new AttributedString(s);
          as.addAttribute(TextAttribute.FONT, font);
          if (strikeThru == 1) {
            as
                    .addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0, s.length()
                    - matchLen);
          }
          as.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, len);
          as.addAttribute(TextAttribute.FOREGROUND, SystemColor.textText, 0, len);
          g2.drawString(as.getIterator(), x, y);
        }
      }
      if (drawStandardString) {

        if (strikeThru == 1) {
          g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
          AttributedString as = new AttributedString(s);
          as.addAttribute(TextAttribute.FONT, font);
          as
                  .addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0, s.length()
                  - matchLen - 1);
          g2.drawString(as.getIterator(), x, y);
        } else {
          g2.drawString(s, x, y);
        }
      }
      x += ((int) r2d.getWidth() + 10);
      // Drop type 1 draws a solid box. Type 2 draws a solid top and sides with a dashed bottom,
      // and type 3 draws solid sides and bottom with a dashed top. The box spans from x = 19 to
      // the label width and from y = 1 to height - 1.
      if (isDragging) {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        GeneralPath innerPath = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        g2.setColor(Color.BLUE);
        // drop indicator: full box, or box with a dashed bottom or top edge
        switch (theTree.getDropType()) {
          case 1:
            path.moveTo(19, sz.height - 1);
            path.lineTo(19, 1);
            path.lineTo(sz.width, 1);
            path.lineTo(sz.width, sz.height - 1);
            path.lineTo(19, sz.height - 1);
            path.closePath();
            g2.setStroke(basicStroke);
            g2.draw(path);
            // Returning here skips the dashed-stroke drawing that types 2 and 3 need.
            return;
          case 2:
            path.moveTo(19, sz.height - 1);
            path.lineTo(19, 1);
            path.lineTo(sz.width, 1);
            path.lineTo(sz.width, sz.height - 1);
            innerPath.moveTo(sz.width, sz.height - 1);
            innerPath.lineTo(19, sz.height - 1);
            break;
          case 3:
            path.moveTo(sz.width, 1);
            path.lineTo(sz.width, sz.height - 1);
            path.lineTo(19, sz.height - 1);
            path.lineTo(19, 1);
            innerPath.moveTo(19, 1);
            innerPath.lineTo(sz.width, 1);

            break;
        }
        g2.setStroke(basicStroke);
        g2.draw(path);
        g2.setStroke(basicStrokeDash);
        g2.draw(innerPath);

      }
    }

      /**
       * True if the exclude table has this name selected, or any ancestor name from path index 2
       * up to the parent. The first two path entries and the node itself are not checked as
       * ancestors.
       */
      private boolean checkForStrikeThru() {
          // check for string
          if (mainTextMiningPanel.getExcludeTable().isTargetSelected(theText)) {
              return true;
          }

          // check the ancestors on the path below the library level.
          TreeNode[] nodes = node.getPath();
          if (nodes.length >= 2) {

              for (int i = 2; i < nodes.length - 1; i++) {
                  if (mainTextMiningPanel.getExcludeTable().isTargetSelected(((NodeData)
                          ((DefaultMutableTreeNode) nodes[i]).getUserObject())
                          .getName())) {
                      return true;
                  }
              }
          }


          return false;
      }

      /**
       * Non-sense types count the entries their vector holds; sense types ask the tree for a count
       * by library and type name.
       */
      private int getTermCount(TypeNodeData theType) {
          if (!theType.getType().isSense()) {
              return theType.getVector(mainTextMiningPanel).size();
          } else {
              return theTree.getSenseCount(theType.getLibrary(), theType.getType().getTypeName());
          }
      }
  }

    /**
     * Accessible context for the renderer: it reports a list role and zero children, and
     * getAccessibleChild always returns null.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    protected class AccessibleJTree extends AccessibleJComponent {
    protected AccessibleJTree() {
    }

      @Override
      public AccessibleRole getAccessibleRole() {
          return AccessibleRole.LIST;
      }

      @Override
      public int getAccessibleChildrenCount() {
          return 0;
      }

      @Override
      public Accessible getAccessibleChild(int i) {
          return null;
      }

      public AccessibleJTree AccessibleSelection() {
          return this;
      }
  }

}
