/*
 * Renders the exclude table's column headers. For the header row, signalled by row -1, it uses a
 * line border in high-contrast mode or a raised bevel on the header background. It centres each
 * title, and on columns 2 and 3 it shows a sort icon when that column is the table's sort column.
 * The icon comes from the table's sort direction. Body rows get the component back unchanged, and
 * a null value shows empty text.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExcludeHeaderRenderer extends DefaultTableCellRenderer {
  private String theText = null;
  private JTableExcludeBean theTable;
  boolean bCellSelected = false;
  boolean bSetFilterIcon = false;
  boolean bSetTypeIcon = false;
  boolean isCheckBoxSelected = true;
  private ImageIcon[] sortIcons = new ImageIcon[3];
  private MainTextMiningPanel mainTextMiningPanel;
  private boolean highContrastMode = false;

  /**
   * Icons are indexed as 0 original order, 1 ascending, 2 descending.
   */
  public ExcludeHeaderRenderer(MainTextMiningPanel mainTextMiningPanel, JTableExcludeBean theTable) {
    this.mainTextMiningPanel = mainTextMiningPanel;
    this.theTable = theTable;
    // indexed by the table's sort direction
    sortIcons[1] = TheIcons.getImage("sortup.gif");
    sortIcons[2] = TheIcons.getImage("sortdown.gif");
    sortIcons[0] = TheIcons.getImage("sortorig.gif");
    setFont(this.theTable.getFont());
    // High-contrast mode is read once here, so every later header paint uses the value found at
    // construction.
    highContrastMode = MainTextMiningPanel.isWinHighContrastMode();
  }

      @Override
    public Component getTableCellRendererComponent(
        JTable incomingTable,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {
    if (value == null) {
      this.setText("");
      return this;
    }
    // JTable passes row -1 when rendering a header cell.
    if (row == -1) {
      // column header row.
      if (highContrastMode) {
        this.setBorder(new BorderUIResource.LineBorderUIResource(SystemColor.textText));
      } else {
        this.setBackground(UIManager.getColor("TableHeader.background"));
        this.setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
      }
      if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
      // Only columns 2 and 3 can carry a sort icon, with the text placed left of it. For example,
      // sort column 3 with direction 2 shows the descending icon on column 3 only. Every other
      // branch clears the icon because this single instance renders every header cell.
      switch (column) {
        case 2:
        case 3:
          this.setText(((String) value).toString());
          this.setHorizontalAlignment(JLabel.CENTER);
          if (column == theTable.getSortColumn()) {
            // getSortDirection must return 0, 1 or 2 to index sortIcons.
            setIcon(sortIcons[theTable.getSortDirection()]);
            this.setHorizontalTextPosition(JLabel.LEFT);
          } else {
            setIcon(null);
          }
          break;
        default:
          this.setHorizontalAlignment(JLabel.CENTER);
          this.setIcon(null);
          this.setText(((String) value).toString());
          break;
      }
      } 
      else {
        switch (column) {
        case 2:
        case 3:
          this.setText(((String) value).toString());
          this.setHorizontalAlignment(JLabel.CENTER);
          if (column == theTable.getSortColumn()) {
            setIcon(sortIcons[theTable.getSortDirection()]);
            this.setHorizontalTextPosition(JLabel.LEFT);
          } else {
            setIcon(null);
          }
          break;
        default:
          this.setHorizontalAlignment(JLabel.CENTER);
          this.setIcon(null);
          this.setText(((String) value).toString());
          break;
        }
      }
      return this;
    } 
    else {
      // Body cells are returned as they are, with no text or styling changes.
      return this;
  }
  }
}
