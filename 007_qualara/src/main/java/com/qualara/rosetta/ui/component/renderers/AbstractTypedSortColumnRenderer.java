/*
 * Renders a table column header as one composite icon: a leading icon from the subclass, the
 * model's column name, optionally wrapped into lines that fit the column width, and a trailing
 * sort icon from the superclass. getTableCellRendererComponent maps the view column to its model
 * index, builds a new TypedSortIcon and shows only that icon with empty label text. The icon
 * measures itself once in its constructor, splitting the name into lines and computing its width
 * and height, and paintIcon then draws the three parts left to right.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class AbstractTypedSortColumnRenderer extends SortColumnRenderer {

    /**
     * Names are split on single spaces.
     */
    private final String DEFAULT_DELIMITERS = " ";

    /**
     * Pixel margin used when testing whether a wrapped line fits; it enters that test twice, once
     * in the measured size and once in the comparison.
     */
    public static final int XPOS_PADDING = 25;
    private static final int X_SPACING = 0;
    /**
     * Gap drawn between the text and the trailing sort icon.
     */
    private static final int X_ICON_SPACING = 8;
    private static final int Y_SPACING = 2;

    /**
     * When true, each header icon splits the column name into lines that fit the current column
     * width; otherwise the name stays on one line.
     */
    private boolean wrap = false;
    
    public AbstractTypedSortColumnRenderer() {
        this(false);
    }
    
    public AbstractTypedSortColumnRenderer(boolean wrap) {
        this.wrap = wrap;
    }
    
    protected abstract Icon getColumnIcon(JTable table, int column);
    
    /**
     * The view index is converted to the model index before building the icon and calling the
     * superclass, so icon and name follow the model after columns are reordered. A new icon is
     * built on every call, so its size reflects the column width at that moment. Text is cleared
     * because the icon already draws the name.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {
        
        int modelColumn = table.getColumnModel().getColumn(column).getModelIndex();
        Icon completeIcon = createIcon(table, modelColumn, value);
        
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, modelColumn);

        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setText("");
        setIcon(completeIcon);
        return this;
    }
    
    /**
     * Turns the header value into text, empty for null, and pairs it with the subclass's leading
     * icon and the superclass's sort icon for that model column.
     */
    private Icon createIcon(JTable table, int column, Object value) {
                        
        Icon iconLeading = getColumnIcon(table, column); 
        
        String columnName = (value == null) ? "" : value.toString();
        Icon iconTrailing = getSortIcon(table, column);

        return createIcon(table, column, iconLeading, columnName, iconTrailing);
    }
    
    private Icon createIcon(JTable table, int column, Icon iconLeading, String text, Icon iconTrailing) {
        return new TypedSortIcon(table, column, iconLeading, text, iconTrailing, wrap);
    }
    
    
    /**
     * Non-static inner icon holding the measured lines and sizes of one header; it extends
     * JComponent to use getFontMetrics. Its lines come from the table model's column name; the
     * constructor's text argument is not stored.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class TypedSortIcon extends JComponent implements Icon {

        /**
         * Initialised from the enclosing renderer's font before the constructor body runs, so
         * measuring and drawing use the renderer's font at creation time.
         */
        protected final Font font = AbstractTypedSortColumnRenderer.this.getFont();

        private final JTable table;
        private final int column;
        private boolean wrap;

        /**
         * Header lines in drawing order, filled by caculateWordWrapping.
         */
        private Vector listNames = null;
        /**
         * Width in pixels of the widest line, used to advance x past the text.
         */
        private int textLength;

        protected int maxHeight = 0;
        protected int maxWidth = 0;
        protected int textHeight = 0;
        
        private Icon iconLeading;
        private Icon iconTrailing;
        /**
         * Previous maxHeight saved by caculateMaxSizes; zero after the first measurement.
         */
        int oldHeight;
        
          
        public TypedSortIcon(JTable table, int column, Icon iconLeading, String text, Icon iconTrailing, boolean wrap) {
            this.iconTrailing = iconTrailing;
            this.iconLeading = iconLeading;
            this.table = table;
            this.column = column;
            this.wrap = wrap;
            
            // Measuring here makes getIconWidth and getIconHeight valid before the first paint.
            prepareIcon();
        }
         
       
        /**
         * Each part starts at the x returned for the part before it, with 8 pixels added before
         * the sort icon.
         */
        public void paintIcon(java.awt.Component c, Graphics g, int x, int y) {

            int xPos = x + X_SPACING;
            int yPos = y;
            
          
            Point point = drawIcon(iconLeading, c, g, xPos, yPos);
            xPos = point.x + X_SPACING;
            point = drawText(c, g, xPos, yPos);
            xPos = point.x + X_ICON_SPACING;
            drawIcon(iconTrailing, c, g, xPos, yPos);
        }
        
        
        private void prepareIcon() {
            // Both sizes are zero only before the first measurement, since maxHeight is at least 4
            // afterwards, so the work runs once per icon.
            if (maxHeight == 0 && maxWidth == 0) {
                caculateWordWrapping();
                caculateMaxSizes();
                }
        }
        
       
        protected Point drawIcon(Icon icon, Component c, Graphics g, int xPos, int yPos) {
            // A null icon draws nothing and leaves x unchanged; otherwise, e.g. with a header
            // height of 44 and a 16-pixel icon, the icon starts 14 pixels below y and x advances
            // by its width. paintIcon reads only the returned x.
            if (icon != null) {
                    // adjust to vertically center the icon 
               yPos += (getIconHeight() - icon.getIconHeight()) / 2;
               icon.paintIcon(c, g, xPos, yPos);
               xPos += getIconWidth(icon);
           }

           return new Point(xPos, getIconWidth(icon));
        }
        
        protected Point drawText(Component c, Graphics g, int xPos, int yPos) {  
            
            // Adds the desktop's text rendering hints when the toolkit supplies them, so header
            // text is rendered like other platform text.
            java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
            java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
             java.util.Map map = (java.util.Map) tk.getDesktopProperty("awt.font.desktophints");
             if (map != null) g2.addRenderingHints(map);
            
             if (listNames != null) {
                 String colName = "";

                 FontMetrics fontMetrics = getFontMetrics(font);
                 // Example: ascent 12 and descent 4 give 16, so the first baseline is at y+18 and
                 // the second at y+34; a null line is skipped but still takes its row.
                 int singleLineHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
                 yPos += singleLineHeight + 2;
                 
                 for (int index = 0; index < listNames.size(); index++) {
                     colName = (String) listNames.elementAt(index);
                     if (colName != null) {
                         g2.drawString(colName, xPos, yPos);
                         }
                     yPos += singleLineHeight;
                     }
                    
                   // x advances by the widest line so the trailing icon clears every line.
                   xPos += textLength; 
                   
                      
                   
                   // paintIcon uses only the x of the returned point.
                   int textHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
                       yPos += textHeight + 2;
                    }
             
             return new Point(xPos, yPos);
             
             }
       
        /**
         * With wrapping, the width of the column as currently displayed, found through its view
         * index, limits each line; without it, the whole model column name is one line.
         */
        protected void caculateWordWrapping() {
            if (wrap) {
                
                
                TableColumnModel columnModel = table.getColumnModel();
                TableColumn resizingColumn =  columnModel.getColumn(table.convertColumnIndexToView(column));
                listNames = recalculateColumnNames(table.getModel().getColumnName(column), resizingColumn.getWidth());
                
            }
            else {
                this.listNames = new Vector();
                this.listNames.add(table.getModel().getColumnName(column));
            }
                    
        }
        
       
        protected void caculateMaxSizes() {
            FontMetrics fontMetrics = getFontMetrics(font);

            int numLines = listNames.size();
            // Each line counts ascent plus descent plus 4; e.g. two 16-pixel lines give 40.
            this.textHeight = numLines * (fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent() + 4);

            // The larger of the trailing icon's height and width is used; with 40 from the text
            // and a 16x16 icon, maxHeight becomes 44.
            int maxIconHeight = Math.max(getIconHeight(iconTrailing), getIconWidth(iconTrailing));
            oldHeight = maxHeight;
            maxHeight = Math.max(textHeight, maxIconHeight) + 4;

            textLength = 0;
            for (int index = 0; index < listNames.size(); index++) {
                String text = (String) listNames.elementAt(index);
                if (text == null)  {
                    text = "";
                }
           
            
            textLength = Math.max(textLength, fontMetrics.stringWidth(text));
            }

            // Sum of the widest line and both icon widths.
            maxWidth = textLength + getIconWidth(iconLeading) + getIconWidth(iconTrailing) + 0;
        }
        
        
        /**
         * Null-safe size helpers: a missing icon counts as zero.
         */
        private int getIconHeight(Icon icon) {
           return (icon != null) ? icon.getIconHeight() : 0;
        }

       private int getIconWidth(Icon icon) {
           return (icon != null) ? icon.getIconWidth() : 0;
        }
        
        
        /**
         * Size reported to the label; it stays fixed once measured.
         */
        public int getIconWidth() {
            return maxWidth;
        }

        public int getIconHeight() {
            return maxHeight;
        }
        
        
        /**
         * Delimiters are returned as tokens, so spaces stay in the lines, often at a line's end. A
         * token is appended while the combined string's width plus 50 stays below the column
         * width; otherwise the line so far is closed and the token starts the next.
         */
        protected Vector recalculateColumnNames(String columnName, int columnWidth) {
            StringTokenizer tokenizer = new StringTokenizer(columnName, DEFAULT_DELIMITERS, true);
            getFont();
            FontMetrics fontMetrics = getFontMetrics(table.getFont());
            
            Vector list = new Vector();
            StringBuffer newLine = new StringBuffer();
            
            // break the name into lines that fit the column width
            while (tokenizer.hasMoreTokens() ) {
                
                String token = tokenizer.nextToken(DEFAULT_DELIMITERS);
                
                StringBuffer buffer = new StringBuffer(newLine + token);
                Dimension textDimension = caculateMaxSizes(buffer.toString(), fontMetrics);
                
                // Example with column width 120: "Document " at 64 pixels gives 114 and fits;
                // adding "Type" for 96 gives 146, so "Document " becomes a line and "Type" starts
                // the next. A token wider than the column keeps its own line, and if the first
                // token is too wide an empty line precedes it.
                if ((textDimension.getWidth() + XPOS_PADDING) < (double) columnWidth) {
                    newLine.append(token);
                    }
                else {
                    list.add(newLine.toString());
                    newLine = new StringBuffer(token);
                    }
                    
                }
                    
            // Adds the last open line; an empty column name gives an empty list and so a text
            // height of zero.
            if(newLine.length() > 0) {                  
                list.add(newLine.toString());
                                  
                    }
                    
           
                   
            return list;

        }
        
        /**
         * Width and height each with 25 pixels added; recalculateColumnNames reads only the width.
         */
        private Dimension caculateMaxSizes(String text, FontMetrics fontMetrics) {
            int textHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
            
            return new Dimension(fontMetrics.stringWidth(text) + XPOS_PADDING, textHeight + XPOS_PADDING);
        }
        
        
    }            
}
