/*
 * Draws each cell of a rule-output table as several pieces of text, each with its own icon and
 * color, using a MultilineCellPainter. getTableCellRendererComponent splits the cell string into
 * pieces and stores them in fStrings, fIcons and fColors. It then computes a layout for the column
 * width and raises the row height so the cell fits. paintComponent draws from that stored state,
 * so it depends on the render call for the same cell having run just before. fHeights is reset
 * when column 0 is rendered, so the cells of a row must be rendered left to right. When token
 * references are shown, even columns start with a simulation result's value and odd columns with
 * its type.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLARuleOutputTableRenderer extends DefaultTableCellRenderer implements MultilineRenderer {
  private MainTextMiningPanel mainTextMiningPanel;
  private EditTLAPatterns editTLAPatterns;
  /**
   * Height chosen for each column of the row being rendered. A later column takes the largest
   * earlier value, so the cells of a row end up with one shared height.
   */
  private int[] fHeights;
  /**
   * Table row height captured in the constructor. Every computed cell height is raised to at least
   * this value.
   */
  private int defaultRowHeight;

  /**
   * show token referencing or not
   */
  private boolean bShowTokenRef = false;

  /**
   * Look-and-feel table colors, read once when the renderer is created. foreGroundColor is the
   * default text color for plain pieces.
   */
  private Color backGroundColor = UIManager.getColor("Table.background");
  private Color foreGroundColor = UIManager.getColor("Table.foreground");
  private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
  private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");

  /** Used to paint the items */
  MultilineCellPainter fPainter;

  /** Layout (contains size of items) */
  MultilineCellPainter.MultilineLayout fLayout;

  /** Is this check box selected */
  private boolean fCheckBoxSelected;

  /** Is this cell selected */
  private boolean fCellSelected;

  /** Are the cells being dragged (changes rendering style)  */
  private boolean isDragging = false;

  /** Rows of text */
  String[] fStrings;

  /** Icon per row */
  ImageIcon[] fIcons;

  /** Text color per row */
  Color[] fColors;

  /**
   * The painter uses the table's font and the panel obtained from the dialog. defaultRowHeight is
   * captured here, so later changes to the table's row height do not move the minimum.
   */
  public TLARuleOutputTableRenderer(JTable table, EditTLAPatterns editTLAPatterns) {
    this.editTLAPatterns = editTLAPatterns;
    mainTextMiningPanel = editTLAPatterns.getMainTextMiningPanel();

    fPainter = new MultilineCellPainter(table.getFont(), mainTextMiningPanel);
    fPainter.setManageExcludedTerms(false);
    defaultRowHeight = table.getRowHeight();
  }

  /**
   * show or hide the token referencing
   * @param bShowTokenRef
   */
  public void showTokenRef(boolean bShowTokenRef) {
    // Only stores the flag. It is read on the next call to getTableCellRendererComponent, so cells
    // already rendered do not change until they are rendered again.
    this.bShowTokenRef = bShowTokenRef;
  }

  @Override
  public int getMultilineHeight() {
    // Returns 0 until a layout has been computed, which needs a render call made while the table
    // had a Graphics.
    if(fLayout == null) {
      return 0;
    } else {
      return fLayout.getHeight();
    }
  }

  /**
   * Sets the String object for the cell being rendered to <code>value</code>.
   * @param table  the <code>JTable</code>
   * @param cellValue  the value to assign to the cell at
   * <code>[row, column]</code>
   * @param isSelected true if cell is selected
   * @param row    the row of the cell to render
   * @param column the column of the cell to render
   */
  @Override
  public Component getTableCellRendererComponent(JTable table,
                                                Object cellValue,
                                                boolean isSelected,
                                                boolean hasFocus,
                                                int row,
                                                int column) {
    // paintComponent does not call super, so the label text set by this call is never drawn. The
    // pieces computed below are drawn instead.
    super.getTableCellRendererComponent(table,cellValue,isSelected,hasFocus,row,column);

    String ruleString = "";
    // A null cell value is treated as an empty string and takes the single-empty-piece branch
    // further down.
    if(cellValue!=null) {
      ruleString = ((String)cellValue);
    }

    // These casts require the renderer to be installed on a TLARuleOutputTable whose model is a
    // TLARuleOutputTableModel. Any other table or model throws ClassCastException.
    TLARuleOutputTable tlaRuleOutputTable = (TLARuleOutputTable)table;
    TLARuleOutputTableModel tlaRuleOutputTableModel = (TLARuleOutputTableModel)table.getModel();

    ArrayList updateTokensOutputResults = tlaRuleOutputTable.getUpdateTokensOutputResults();

    // reset the per-column heights when rendering the first column of a row
    if(column==0) {
      // fHeights is null until a column 0 cell has been rendered. Each new row starts from all
      // zeros here.
      fHeights = new int[tlaRuleOutputTable.getColumnCount()];
      for(int i=0; i<fHeights.length; i++) {
        fHeights[i] = 0;
      }
    }

    if(ruleString.length()!=0) {
      ArrayList termStringList = new ArrayList();
      ArrayList iconList = new ArrayList();
      ArrayList fColorList = new ArrayList();
      StringBuffer temp = new StringBuffer("");

      // The result is picked by row, so the list must hold at least row+1 entries. Each result
      // slot uses two columns, chosen by column/2: column 2 shows slot 1's value and column 3
      // shows slot 1's type.
      if(updateTokensOutputResults.size()!=0 && bShowTokenRef) {
        TLASimulationOutputResult tlaSimulationOutputResult = (TLASimulationOutputResult)updateTokensOutputResults.toArray()[row];

        if(column%2==0) {
          termStringList.add(tlaSimulationOutputResult.getValue(column/2));
          iconList.add(null);
          fColorList.add(foreGroundColor);
        } else {
          termStringList.add(tlaSimulationOutputResult.getType(column/2));
          iconList.add(TLAMacroRuleParser.typeIcon);
          // The type gets its project color from DBUtils only when default type colors are
          // enabled. Otherwise it is black.
          Color typeColor = mainTextMiningPanel.getUseDefaultTypeColors() ? DBUtils.getTypeColor(tlaSimulationOutputResult.getType(column/2),tlaRuleOutputTable.getEditTLAPatterns().getMainTextMiningPanel().getProject()) : Color.BLACK;
          fColorList.add(typeColor);
        }
      }

      // Plain characters collect in temp. A '#' or '$' starts a reference: its name runs to '[' or
      // a space and is shown in parentheses, and the bracketed part is skipped. For example, "see
      // $Person[x] now" yields "see ", "(Person)" and " now".
      for(int i=0; i<ruleString.length(); i++) {
        char c = ruleString.charAt(i);
        switch(ruleString.charAt(i)) {
          case '#':
          case '$':
            if(temp.length()!=0) {
              // Pending plain text is kept unless the token results were already shown; otherwise
              // it is dropped.
              if(updateTokensOutputResults.size()==0 || !bShowTokenRef){
                termStringList.add(temp.toString());
                iconList.add(null);
                fColorList.add(foreGroundColor);
              }
              temp.delete(0,temp.length());
            }

            // Steps past the '#' or '$' marker so it is not part of the name.
            i++;
            while(i<ruleString.length() && ruleString.charAt(i)!='[' && ruleString.charAt(i)!=' ') {
              temp.append(ruleString.charAt(i));
              i++;
            }
            termStringList.add("("+temp.toString()+")");
            temp.delete(0,temp.length());
            if(column%2==0) {
              iconList.add(null);
              fColorList.add(foreGroundColor);
            } else {
              // In type columns the reference gets the type icon only when token results are not
              // shown, because in that case no type piece with an icon was added at the start of
              // the cell.
              iconList.add((updateTokensOutputResults.size()!=0 && bShowTokenRef) ? null : TLAMacroRuleParser.typeIcon);
              fColorList.add(foreGroundColor);
            }
            // Leaves i on the ']', a space or the end of the string. The for loop's i++ then moves
            // past it, so a space that ends a reference name is dropped.
            while(i<ruleString.length() && ruleString.charAt(i)!=']' && ruleString.charAt(i)!=' ') {
              i++;
            }
            break;
          default:
            temp.append(c);
            break;
        }
      }

      // Trailing text is kept only when token results are not shown. In an odd column it is
      // treated as a type name and colored as that type.
      if(temp.length()!=0 && (updateTokensOutputResults.size()==0 || !bShowTokenRef)) {
        termStringList.add(temp.toString());
        if(column%2==0) {
          iconList.add(null);
          fColorList.add(foreGroundColor);
        } else {
          iconList.add(TLAMacroRuleParser.typeIcon);
          Color typeColor = mainTextMiningPanel.getUseDefaultTypeColors() ? DBUtils.getTypeColor(temp.toString(),tlaRuleOutputTable.getEditTLAPatterns().getMainTextMiningPanel().getProject()) : Color.BLACK;
          fColorList.add(typeColor);
        }
        temp.delete(0,temp.length());
      }

      // The lists become parallel arrays: index k in each array describes the same piece.
      fStrings  = (String[])termStringList.toArray(new String[termStringList.size()]);
      fIcons  = (ImageIcon[])iconList.toArray(new ImageIcon[iconList.size()]);
      fColors  = (Color[])fColorList.toArray(new Color[fColorList.size()]);
    } else {
      // An empty cell still gets one empty piece, so the painter always has something to lay out.
      fStrings = new String[1];
      fIcons = new ImageIcon[1];
      fColors = new Color[1];

      fStrings[0] = ruleString;
      fIcons[0] = null;
      fColors[0] = foreGroundColor;
    }

    fCellSelected  = isSelected;
    fCheckBoxSelected  = true;

    // update the layout, set preferred size
    if(table.getGraphics()!=null) {
      fLayout = fPainter.computeLayout(fIcons,
                                       fStrings,
                                       "",
                                       table.getColumnModel().getColumn(column).getWidth(),
                                       table.getGraphics());
    }

    // set the proper height of the component
    if(fLayout!=null && fLayout.getHeight()>0) {
      int currentHeight = fLayout.getHeight();

      // Example: a layout height of 12 with a default of 16 becomes 16. If an earlier column in
      // the row was 40, the loop below raises it to 40.
      if(currentHeight<defaultRowHeight) {
        currentHeight = defaultRowHeight;
      }

      // Example: columns measuring 16, 40 and 20 store 16, 40 and 40. The row is set to 16, then
      // to 40, and stays at 40.
      for(int i=0; i<column; i++) {
        if(fHeights[i]>currentHeight) {
          currentHeight = fHeights[i];
        }
      }

      fHeights[column] = currentHeight;
      setPreferredSize(new Dimension(getSize().width, currentHeight));

      // setRowHeight is called only when the height changes, since each call makes the table
      // resize and repaint.
      if(currentHeight != table.getRowHeight(row)) {
        table.setRowHeight(row, currentHeight);
      }
    }

    return this;
  }

  /**
   * This method is responsible for actually drawing the text, icon, and check box on screen
   * @param g graphics object without clipped style
   */
  @Override
  public void paintComponent(Graphics g) {
    // The painter takes the current Graphics font before drawing. Nothing is drawn until a layout
    // exists.
    fPainter.setFont(g.getFont());
    if(fLayout!=null) {
      fPainter.paint(fLayout,
          fIcons,
          fStrings,
          "",
          g,
          getSize(),
          fCellSelected,
          fCheckBoxSelected,
          isDragging,
          fColors);
    }
  }
}
