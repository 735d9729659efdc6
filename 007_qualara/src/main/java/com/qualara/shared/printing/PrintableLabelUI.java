package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.View;

/**
 * Label UI for printing.  When the laid-out text of a label would be clipped,
 * the clip is widened to the full string width so the whole text is painted.
 */
@Copyright("(C) Copyright Example Corp.")
public class PrintableLabelUI extends BasicLabelUI
{
    /** The shared UI used by all labels. */
    public static final PrintableLabelUI labelUI = new PrintableLabelUI();

    /**
     * Scratch geometry shared by all labels painted through the static labelUI; painting has to
     * stay on one thread, as with Swing painting in general.
     */
    private static Rectangle paintIconR = new Rectangle();
    private static Rectangle paintTextR = new Rectangle();
    private static Rectangle paintViewR = new Rectangle();
    private static Insets paintViewInsets = new Insets(0, 0, 0, 0);

    /**
     * Constructor.
     */
    public PrintableLabelUI()
    {
        super();
    }

    /**
     * Paints the label like BasicLabelUI.paint(), except that if the layout
     * shortens the text, the clip rectangle is widened to the full string
     * width (plus the icon and gap) so the text is not cut off.
     * 
     * @param grf the Graphics to paint into.
     * @param cmp the JLabel to paint.
     */
    public void paint( Graphics grf, JComponent cmp )
    {
        JLabel labl = (JLabel) cmp;
        String text = labl.getText();

        Icon icon = (labl.isEnabled()) ? labl.getIcon() : labl.getDisabledIcon();
        if((icon == null) && (text == null)) 
        {
            return;
        }

        FontMetrics fm = grf.getFontMetrics();
        // Reuses the shared Insets object instead of allocating one for every paint call.
        Insets insts = cmp.getInsets(PrintableLabelUI.paintViewInsets);

        PrintableLabelUI.paintViewR.x = insts.left;
        PrintableLabelUI.paintViewR.y = insts.top;
        PrintableLabelUI.paintViewR.width = cmp.getWidth() - (insts.left + insts.right);
        PrintableLabelUI.paintViewR.height = cmp.getHeight() - (insts.top + insts.bottom);

        // These rects are used for geometry calculations and temporary results
        paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
        paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;

        // Lay out the label; if the layout returns shortened text, widen the
        // clip to the full string width.
        int stringWidth = SwingUtilities.computeStringWidth( fm, text );
        String clippedText;
        clippedText = layoutCL(labl, fm, text, icon, paintViewR, paintIconR, paintTextR);
        String textCheck = clippedText;
        // layoutCL returns a shortened string when the text does not fit; a change in the string
        // is what shows that clipping happened.
        if ( text != null && !text.equals( textCheck ) )
        {
        	// Determine space used by the gap between the icon (if there is one)
        	// and the text field
        	int iconGap = 0;
        	if ( icon != null)
        	{
        		// The icon sits before the text, so its width and the gap are added to the clip
        		// width.
        		iconGap = icon.getIconWidth() + labl.getIconTextGap();
        	}
        	
            Rectangle clipRect = grf.getClipBounds();
            // Only the width is widened, keeping the old origin and height; the extra pixel guards
            // against the last glyph being cut off.
            if ( clipRect != null )
            {
                grf.setClip( clipRect.x, clipRect.y, stringWidth + iconGap + 1, clipRect.height );
            }
        }

        // Draw the icon...
        if(icon != null) 
        {
            icon.paintIcon(cmp, grf, paintIconR.x, paintIconR.y);
        }

        // Draw the text...
        if(text != null) 
        {
            // When the label holds HTML, its View is painted into the layout rectangle and the
            // plain text is not drawn.
            View v = (View) cmp.getClientProperty("html");
            if(v != null) 
            {
                v.paint(grf, paintTextR);
            } 
            else 
            {
                int textX = paintTextR.x;
                int textY = paintTextR.y + fm.getAscent();

                if(labl.isEnabled()) 
                {
                    // Draws the full text, not clippedText; with the widened clip the whole string
                    // becomes visible.
                    paintEnabledText(labl, grf, text, textX, textY);
                } 
                else 
                {
                    paintDisabledText(labl, grf, text, textX, textY);
                }
            }
        }
    }
}
