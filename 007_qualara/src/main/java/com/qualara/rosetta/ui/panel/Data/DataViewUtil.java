package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;

/**
 * Utility methods for working with the Data and Totals views of the Result panel.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nSample Suite: Word Tools\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DataViewUtil
{
    /**
     * Get the number of lines needed to wrap a string in the given column width. 
     * 
     * @param column_width the width available for the text
     * @param st the text to wrap
     * @param font_metrics the metrics of the font used to draw the text
     * @return the number of lines
     */
    public static int getLineCount(final int column_width, final StringBuffer st, final FontMetrics font_metrics)
    {
        char current_char;
        boolean new_line;
        int count = 0;
        int new_line_loc = -1;
        int JPnewLineCharLoc;
        int interval_length;
        int string_length = st.length();
        boolean prev_break_point_same = false;

        int string_width = font_metrics.stringWidth(st.toString());

        if (string_width > column_width)
        {
            int sublength;
            String substring;

            int pos = 0;
            int split_pos = 0;

            // The interval is how many wide katakana characters fit in the column, so each slice
            // is at most one line of the widest glyphs; for example a 300 pixel column with 15
            // pixel glyphs gives 20 characters.
            interval_length = Math.max(1, column_width / font_metrics.stringWidth("\u30B4"));

            while (true)
            {
                // Once the rest of the string fits in one interval, the loop stops and the last
                // line is counted after it.
                if (pos + interval_length >= string_length)
                {
                    break;
                }
                substring = st.substring(pos, pos + interval_length);
                new_line_loc = substring.indexOf("\n");

                JPnewLineCharLoc = getJPnewLineCharPos(substring);
                if (JPnewLineCharLoc != -1)
                {
                    // The earlier of a newline and the end of a full-width space run ends the
                    // line.
                    if (new_line_loc == -1 || JPnewLineCharLoc < new_line_loc)
                        new_line_loc = JPnewLineCharLoc;
                }

                // Break at the newline or full-width space found in this interval
                if (new_line_loc != -1)
                {
                    ++count;
                    // Skipping one past the break keeps the next interval from finding the same
                    // break again.
                    pos = pos + new_line_loc;
                    ++pos;
                    split_pos = pos;
                    continue;
                }

                // Set index to next interval since we know we don't have a line break
                pos += interval_length;
                // The slice width starts the running width, and the characters after it are added
                // until the column fills or a newline appears.
                sublength = font_metrics.stringWidth(substring);
                new_line = false;

                // figure out where the next line break should be
                while (!new_line && pos < string_length)
                {
                    current_char = st.charAt(pos);

                    // Wrap at '\n'
                    if (current_char == '\n')
                    {
                        new_line = true;
                        ++count;
                        ++pos;
                        split_pos = pos;
                        break;
                    }
                    else
                    {
                        sublength += font_metrics.charWidth(current_char);
                    }
                    // wrap at end of column too
                    if (sublength >= column_width)
                    {
                        break;
                    }

                    // Increment index
                    ++pos;
                }

                // Now if we haven't found a line-break yet, go back to the nearest
                // space
                if (!new_line && pos != string_length)
                {
                    // When the previous backtrack landed on the same split point, this pass breaks
                    // at the column edge instead, so a word longer than the column still makes
                    // progress.
                    if (prev_break_point_same)
                    {
                        prev_break_point_same = false;
                        split_pos = pos;
                        ++count;
                    }
                    else
                    {
                        if (st.charAt(pos) != ' ')
                        {
                            // Backing up to just after the nearest space wraps whole words, but
                            // never past the previous split point.
                            while (pos > 0 && st.charAt(pos - 1) != ' ' && pos > split_pos)
                            {
                                --pos;
                            }
                        }
                        // No space since the previous split means the word is wider than the
                        // column; the flag makes the next pass break mid-word.
                        if (pos == split_pos)
                        {
                            prev_break_point_same = true;
                        }
                        else
                        {
                            ++count;
                        }
                        split_pos = pos;
                    }
                }
            }
            // This counts the final line, which has no break after it.
            ++count;
        }
        else
        // small enough to fit on a single line
        {
            // Text that fits the column takes exactly one line, even when it is empty.
            ++count;
        }

        return count;
    }

    /**
     * Finds the position just past the first run of Japanese full-width spaces.
     * 
     * @param substring the text to search
     * @return the position, or -1 if there is no full-width space or the run reaches the end
     */
    private static int getJPnewLineCharPos(String substring)
    {
        int pos;

        pos = substring.indexOf('\u3000');
        if (pos != -1)
        {
            while (pos < substring.length())
            {
                if (substring.charAt(pos) != '\u3000')
                    break;
                pos++;
            }
        }

        // A run of full-width spaces that reaches the end of the slice gives no break point, so
        // the next slice is checked instead.
        if (pos == substring.length())
            return -1;
        return pos;
    }

    /**
     * Get value string truncated to fit on one line of column width
     * 
     * @param column_width the width available for the text
     * @param value the text to truncate
     * @param font_metrics the metrics of the font used to draw the text
     * @return the text, shortened and ending in an ellipsis if it doesn't fit
     */
    public static String truncateString(final int column_width, final String value, final FontMetrics font_metrics)
    {
        StringBuffer st = new StringBuffer(value);
        String ellipsis = "...";
        int ellipsis_width = font_metrics.stringWidth(ellipsis);
        // The width of an "X" is added as padding on every width test here.
        int increment_width = ellipsis_width + font_metrics.stringWidth("X");

        int string_width = font_metrics.stringWidth(value) + font_metrics.stringWidth("X");
        // Columns no wider than the ellipsis plus padding get the value unchanged, since nothing
        // shorter would fit.
        if (string_width > column_width && column_width > increment_width)
        {
            string_width += ellipsis_width;
            // At least one character is always kept before the ellipsis, even if the result is
            // still wider than the column.
            while (st.length() > 1 && string_width > column_width)
            {
                st = st.delete(st.length() - 1, st.length());
                // The width is measured again after each removal because character widths differ.
                string_width = font_metrics.stringWidth(st.toString()) + ellipsis_width + font_metrics.stringWidth("X");
            }
            st.append(ellipsis);
        }
        return st.toString();
    }

    /**
     * Each row is truncated on its own and the rows are joined with newlines, with none after the
     * last row.
     */
    public static String truncateAndCombine(String [] rows, int column_width, FontMetrics font_metrics)
    {
        String [] newval = new String [rows.length];
        String combinedval = "";
        for (int i = 0; i < rows.length; i++)
        {
            newval[i] = truncateString(column_width, rows[i], font_metrics);
            combinedval += newval[i];
            if (i != rows.length - 1)
                combinedval += "\n";
        }
        return combinedval;
    }

    /**
     * Check to see if the specified cell is visible within the given table.
     * 
     * @param table
     *        the table to check for visibility
     * @param row
     *        the row of the cell to check for visibility
     * @param column
     *        the column of the cell to check for visibility
     * @return whether the specified cell is visible within the table
     */
    public static boolean isCellVisible(JTable table, int row, int column)
    {
        //make sure the table is in a scroll pane
        if (!(table.getParent() instanceof JViewport))
            return false;
        
        //get the relative position of the cell
        JViewport parent = (JViewport)table.getParent();
        Rectangle cellRect = table.getCellRect(row, column, true);
        Point location = parent.getViewPosition();
        // The cell rectangle is moved into viewport coordinates so it can be compared with the
        // visible extent at the origin.
        cellRect.setLocation(cellRect.x - location.x, cellRect.y - location.y);

        //see if the cell is within the viewport
        Rectangle parentRect = new Rectangle(parent.getExtentSize());
        // Only a cell that is fully inside the viewport counts as visible; one that is partly
        // shown does not.
        return parentRect.contains(cellRect);
    }
    
    /**
     * Center a cell within the table's viewport.
     * 
     * @param table the table containing the cell to center
     * @param row the row of the cell to center
     * @param column the column of the cell to center
     */
    public static void scrollToCenter(JTable table, int row, int column)
    {
        //make sure the table is in a scroll pane
        if (!(table.getParent() instanceof JViewport))
            return;
        
        //get the relative position of the cell
        JViewport parent = (JViewport)table.getParent();
        Rectangle cellRect = table.getCellRect(row, column, true);
        Rectangle viewRect = parent.getViewRect();
        cellRect.setLocation(cellRect.x - viewRect.x, cellRect.y - viewRect.y);

        //center the cell within the viewport
        int positiveCenteringOffsetX = (viewRect.width - cellRect.width) / 2;
        int positiveCenteringOffsetY = (viewRect.height - cellRect.height) / 2;
        // A cell left of the half-width mark is shifted the other way, so scrollRectToVisible
        // moves the view toward it and centers it on either side.
        int centeringOffsetX = cellRect.x < positiveCenteringOffsetX ? -positiveCenteringOffsetX : positiveCenteringOffsetX;
        int centeringOffsetY = cellRect.y < positiveCenteringOffsetY ? -positiveCenteringOffsetY : positiveCenteringOffsetY;
        // The shifted rectangle is in viewport coordinates, which matches what scrollRectToVisible
        // on the viewport expects.
        cellRect.translate(centeringOffsetX, centeringOffsetY);
        
        //make the cell visible
        parent.scrollRectToVisible(cellRect);
    }
}
