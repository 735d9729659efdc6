package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.util.Map;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Displays a tables as a Dualog style bar graph.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TableStackedBarRenderer extends JComponent implements TableCellRenderer, Accessible {

    /**
     * Set on each render call from the table's hasFocus flag; paintComponent draws dashed focus
     * borders only while it is true.
     */
    boolean hasFocus = false;

    private StackedBarData stackedBarData;

    /**
     * Index of the keyboard-selected sub bar, or -1 when none is active; -1 makes paintComponent
     * outline the whole cell instead of one bar.
     */
    private int activeSubBarIndex = -1;

    DecimalFormat myFormat = new DecimalFormat("0.0"); //$NON-NLS-1$

    /**
     * Default constructor.
     */
    public TableStackedBarRenderer() {

    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int,
     *      int)
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, // $codepro.audit.disable
                    int row, int column) {
        // A white border on every cell leaves a visible gap between stacked bar cells in adjacent
        // rows.
        this.setBorder(new LineBorder(Color.WHITE));
        // The accessible name is read from model column 2, not from the rendered value, and is
        // cast to Double; any other type in that column throws ClassCastException.
        Object percent = table.getModel().getValueAt(row, 2);
        if (percent != null) {
            double dValue = (Double) percent;
            // Formats with one decimal place, e.g. 0.456 becomes "0.5", so screen readers get a
            // short value.
            this.getAccessibleContext().setAccessibleName(myFormat.format(dValue));
        }
        this.hasFocus = hasFocus;
        // One renderer instance serves every cell, so this data is replaced on each call and paint
        // uses whatever was set last.
        stackedBarData = (StackedBarData) value;
        if (isSelected) {
            super.setBackground(table.getSelectionBackground());
        } else {
            super.setBackground(table.getBackground());
        }
        return this;
    }

    /**
     * Compute the position and size of each sub bar and store the results in the subbars.
     * 
     * @param componentSize total size of our area on the screen
     */
    public void calculateBarProperties(Dimension componentSize) {
        int xPos = 0;
        BarInfo[] barInfos;
        int index;
        int width, stackedAreaWidth;
        Rectangle rect;
        if (stackedBarData == null) {
            return;
        }
        barInfos = stackedBarData.barInfos;
        for (index = 0; index < barInfos.length; index++) {
            // Truncation to int can leave a few pixels unfilled at the right edge once the widths
            // are summed.
            stackedAreaWidth = (int) (((double) componentSize.width) * (barInfos[index].getBarAreaPercent()));
            width = (int) (((double) stackedAreaWidth) * (barInfos[index].getPercent()));
            rect = new Rectangle(xPos, 0, width, componentSize.height);
            barInfos[index].setRect(rect);
            // The returned color is discarded here; paintComponent looks the color up again.
            getBarColor(barInfos[index].getName());
            xPos += width;
        }
    }

    /*
     * 
     * @see javax.accessibility.Accessible#getAccessibleContext()
     */
    @Override
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            // Created lazily on first request; the empty subclass is needed because
            // AccessibleJComponent is abstract.
            accessibleContext = new JComponent.AccessibleJComponent() {};
        }
        return accessibleContext;
    }

    private Color getBarColor(String barName) {
        Map barNameToColorMap;
        barNameToColorMap = stackedBarData.barNameToColorMap;
        // When a name map exists, a name missing from it yields null rather than the default
        // color.
        return barNameToColorMap != null ? (Color) stackedBarData.barNameToColorMap.get(barName) : stackedBarData.defaultColor;
    }

    /**
     * Figure out what bar info is under the point provided.
     * 
     * @param stackedBarData the bar info
     * @param cellRect the rect for the cell to which this graphic belongs.
     * @param point the point to check
     * @return the bar info underneath the point, null if there is none.
     */
    public BarInfo getBarInfo(StackedBarData stackedBarData, Rectangle cellRect, Point point) {
        BarInfo retVal = null;
        int activeSubBar;
        activeSubBar = getBarInfoIndex(stackedBarData, cellRect, point);
        if (activeSubBar != -1) {
            retVal = stackedBarData.barInfos[activeSubBar];
        }
        return retVal;
    }

    /**
     * Figure out what bar info is under the point provided.
     * 
     * @param stackedBarData the bar info
     * @param cellRect the rect for the cell to which this graphic belongs.
     * @param point the point to check
     * @return the index of the bar info underneath the point.
     */
    public int getBarInfoIndex(StackedBarData stackedBarData, Rectangle cellRect, Point point) {
        int subBarIndex = -1;
        BarInfo[] barInfos;
        BarInfo bar;

        // Side effect: the shared renderer takes on the caller's data, so a later paint shows this
        // data.
        this.stackedBarData = stackedBarData;

        barInfos = stackedBarData.barInfos;
        // Rects are recomputed against the cell size first, so hit testing matches the current
        // cell geometry rather than stale rects.
        this.calculateBarProperties(new Dimension(cellRect.width, cellRect.height));
        for (int index = 0; index < barInfos.length; index++) {
            bar = barInfos[index];
            // If rects overlap, the last matching bar wins because the loop does not stop at the
            // first hit.
            if (bar.getRect().contains(point)) {
                subBarIndex = index;
            }
        }
        return subBarIndex;
    }

    /**
     * Set the active subbar
     * 
     * @param stackedBarData the StackedBarData to ue
     * @param cellRect the rect of the cell containing this renderer
     * @param point the point within this renderer to check for an active area
     * @return the active bar info, null if ones isn't active.
     */
    public BarInfo setActiveSubBar(StackedBarData stackedBarData, Rectangle cellRect, Point point) {
        BarInfo retVal = null;

        // Stores the hit index, so a click outside every bar clears the active bar back to -1.
        activeSubBarIndex = getBarInfoIndex(stackedBarData, cellRect, point);
        if (activeSubBarIndex != -1) {
            retVal = stackedBarData.barInfos[activeSubBarIndex];
        }
        return retVal;
    }

    /**
     * Move to the next/previous active sub bar.
     * 
     * @param moveRight true - right, false left
     * 
     * @return false
     */
    public boolean moveActiveSubBar(boolean moveRight) {
        boolean moved = false;

        if (moveRight && ((activeSubBarIndex + 1) < stackedBarData.barInfos.length)) {
            activeSubBarIndex++;
        } else if (!moveRight && ((activeSubBarIndex - 1) >= 0)) {
            activeSubBarIndex--;
        }
        return moved;
    }

    /**
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */
    @Override
    public void paintComponent(Graphics g) {
        Dimension size = this.getSize();
        // Rects are recalculated from the current size before painting because the same instance
        // paints cells of differing sizes.
        calculateBarProperties(size);

        // fill background of component area.
        g.setColor(getBackground());
        g.fillRect(0, 0, size.width, size.height);

        // The background is still filled for empty cells so selection color shows.
        if (stackedBarData == null) {
            return;
        }

        Color color;
        Rectangle sliceRect;

        BarInfo[] barInfos;
        BarInfo barInfo;

        barInfos = stackedBarData.barInfos;
        for (int index = 0; index < barInfos.length; index++) {
            barInfo = barInfos[index];
            color = getBarColor(barInfos[index].getName());
            g.setColor(color);
            sliceRect = barInfo.getRect();
            g.fillRect(sliceRect.x, sliceRect.y, sliceRect.width, sliceRect.height);
            // draw focus border for active bar
            if (hasFocus && (activeSubBarIndex == index)) {
                g.setColor(Color.WHITE);
                // Inset by 2 pixels so the dashed outline stays inside the bar's fill.
                DrawUtilities.drawDashedRect(g, sliceRect.x + 2, sliceRect.y + 2, sliceRect.width - 4, sliceRect.height - 4);
            }
        }
        if (hasFocus && (activeSubBarIndex == -1)) {
            g.setColor(Color.WHITE);
            // With no active bar, focus is shown around the whole cell, inset by 1 pixel.
            DrawUtilities.drawDashedRect(g, 1, 1, size.width - 2, size.height - 2);
        }
    }
}
