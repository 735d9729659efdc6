package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.ui.model.CategoryElementHelper;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 *   Draws a bar representing the interval of a concept table row.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLConceptIntervalComponent extends JLabel implements Icon
{
    private boolean isSelected;
    private boolean hasFocus;
    private int row;
    private TableSorter tableSorter;
    private SPSSMLConceptTableModel tableModel;
    private ComponentUtil componentUtil;
    private Color backgroundColor = Color.white;
    private Color backgroundColorSelected = Color.lightGray;

    private boolean normalize;
    private boolean proportionalScale;

    private Map colorMap;
    private Color defaultColor;

    private int countIndex;
    private int proportionIndex;
    private int overlayIndex;

    /**
     * Constructor.
     *
     * @param tableModel the table model from which to extract the appropriate
     *                    data to draw the interval
     * @param tableSorter the table sorter to which mappings the appropriate
     *                    row is found
     * @param isSelected true if the cell is "currently selected" as given
     *                    by the table
     * @param row the row being painted
     * @param normalize true will produce an equal-size interval regardless of
     *                    the corresponding value (produce the same interval everytime)
     * @param proportionalScale true  to scale intervals by the largest count in the table
     *                          false to scale intervals by the proportion value at the given row
     */
    public SPSSMLConceptIntervalComponent(SPSSMLConceptTableModel tableModel, TableSorter tableSorter,
                                       boolean isSelected, boolean hasFocus, int row,
                                       boolean normalize, boolean proportionalScale,
                                       Color defaultColor, int countIndex, int proportionIndex,
                                       int overlayIndex)
    {
        super();
        this.isSelected = isSelected;
        this.hasFocus = hasFocus;
        this.row = row;
        this.tableModel = tableModel;
        this.tableSorter = tableSorter;
        componentUtil = ComponentUtil.getInstance(tableModel.SPSSMLAccessor().getExtractionManager().getSession());
        this.normalize = normalize;
        this.proportionalScale = proportionalScale;
        this.defaultColor = defaultColor;

        this.countIndex = countIndex;
        this.proportionIndex = proportionIndex;
        this.overlayIndex = overlayIndex;
    }

    public void paint(Graphics g)
    {
        // The component is its own Icon, so painting fills its current bounds rather than a fixed
        // icon size.
        paintIcon(this, g, getBounds().width, getBounds().height);
    }

    public void setBackgroundColors(Color backgroundColor, Color backgroundColorSelected)
    {
        this.backgroundColor = backgroundColor;
        this.backgroundColorSelected = backgroundColorSelected;
    }

    public int getIconWidth()
    {
        return(getBounds().width);
    }

    public int getIconHeight()
    {
        return(getBounds().height);
    }

    public void paintIcon(Component c, Graphics g, int cellWidth, int cellHeight)
    {
        // The bar starts two pixels narrower than the cell; a normalized bar keeps this full width
        // for every row.
        int intervalWidth = cellWidth - 2;
        Rectangle cellRect = new Rectangle(0, 0, cellWidth, cellHeight); // TOTAL cell width

        // (1) Paint the background
        if (isSelected)
        {
            DrawUtilities.fillRect(g, backgroundColorSelected, cellRect);
        }
        else
        {
            DrawUtilities.fillRect(g, backgroundColor, cellRect);
        }

        // (2) Compute interval width in pixels
        if (normalize == false)
        {
            if (proportionalScale)
            {
                // The bar length is this row's count divided by the largest count in the count
                // column, so the row holding the largest count fills the whole width.
                long largestCount = tableModel.getLargestCount(countIndex);
                Object object = tableSorter.getValueAt(row, countIndex);
                double proportionOfLargestBar = 0;

                // The count cell may hold an Integer or a Long; any other type, or null, fails the
                // Long cast or the unboxing.
                if (object instanceof Integer)
                {
                    Integer countForRow = (Integer)object;
                    // With a largest count of 200 and a row count of 50 in a 148-pixel bar, the
                    // proportion is 0.25 and the bar is 37 pixels wide.
                    proportionOfLargestBar = countForRow.doubleValue() / (double)largestCount;
                }
                else
                {
                    Long countForRow = (Long)object;
                    proportionOfLargestBar = countForRow.doubleValue() / (double)largestCount;
                }

                // A largest count of zero gives a non-finite proportion, which Math.round turns
                // into 0 for NaN or an extreme width for infinity.
                intervalWidth = Math.round((float)(intervalWidth * proportionOfLargestBar));
            }
            else
            {
                // In this mode the proportion cell must be a Double scaled to 0..1; a null value
                // throws on unboxing.
                Double proportion = (Double)tableSorter.getValueAt(row, proportionIndex);
                intervalWidth = Math.round((float)(intervalWidth * proportion.doubleValue()));
            }
        }

        int xPos = 0;
        int yPos = 2;

        // Row is a view index of the sorter, so it is mapped to the model index before the
        // category element is fetched.
        CategoryElement categoryElement = tableModel.getCategoryElementAt(tableSorter.getRealIndex(row));

        // (3) Paint the interval
        Rectangle rect = new Rectangle(xPos, yPos, intervalWidth, cellHeight - 4);
        // This local shadows the field and is keyed by application ID, whereas the field is keyed
        // by session; only this local sets the bar color.
        ComponentUtil componentUtil = ComponentUtil.getInstance(tableModel.SPSSMLAccessor().getExtractionManager().getApplicationID());
        Color color = CategoryElementHelper.getCategoryElementBaseColor(categoryElement, componentUtil);
        DrawUtilities.fillRect(g, color, rect);
        xPos += intervalWidth;

        // (4) Draw the border around the interval
        Rectangle borderRect = new Rectangle(-1, 1, xPos + 1, cellHeight - 3);
        DrawUtilities.drawRect(g, Color.black, borderRect);

        // (5) Draw focus border if necessary
		if (hasFocus)
		{
		   	// The look and feel supplies the border; this assumes "Table.focusCellHighlightBorder"
		   	// is defined, since a null border would throw.
		   	Border focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
	    	focusBorder.paintBorder(this, g, 0, 0, cellWidth, cellHeight);
		}

    }

}
