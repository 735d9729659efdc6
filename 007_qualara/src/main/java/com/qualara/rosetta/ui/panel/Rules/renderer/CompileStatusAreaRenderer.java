/*
 * Renders compile status entries as a row of styled text runs that wrap across lines inside a
 * scrollable panel, with tooltips shown over each entry's icon area. Callers fill
 * attributeStringArray with MyAttributedString entries, and saveAttributes turns a RulesLineInfo
 * into a styled AttributedString stored back on that line. paintComponent lays the entries out
 * left to right and rebuilds tooltipIcons with one hit rectangle per image attribute it finds.
 * processMouseMotionEvent then reads those rectangles, so tooltips match the most recent paint.
 * When the list is empty, the plain text is drawn instead.
 */
package com.qualara.rosetta.ui.panel.Rules.renderer;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.ImageGraphicAttribute;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.Scrollable;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CompileStatusAreaRenderer extends JPanel implements Scrollable {

    /**
     * Matches the color that getForegroundColor returns for selected or drag-over rows.
     */
    public static final Color FOREGROUND_HIGHLIGHTED_TEXT = SystemColor.textHighlightText; // our
    // default
    // tree node
    // selection
    // font
    // color

    protected Icon preImage = null;

    protected Icon postImage = null;

    protected String accessibleFrequency;

    protected boolean selected;

    protected boolean isSubSelection = false;

    protected boolean isHighlighted = false;

    protected ArrayList attributeStringArray = new ArrayList();

    /**
     * Holds ToolTipIconClass hit regions in component coordinates; cleared and refilled on every
     * styled paint.
     */
    protected ArrayList tooltipIcons = new ArrayList();

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class ToolTipIconClass { // class to store icon and their details, will be
        // used to get focus and tooltip for compile details

        private String tootip;

        private Rectangle r;

        public ToolTipIconClass(Rectangle r, String tooltip) {
            this.r = r;
            tootip = tooltip;

        }

        public String getTootip() {
            return tootip;
        }

        public Rectangle getRectangle() {
            return r;
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class MyAttributedString {
        /**
         * This classs is used in attributed string.
         */
        private AttributedString attributedString;

        private String tooltip;

        /**
         * Constructor
         * 
         * @param attributedString
         *            the attributed string
         * @param tooltip
         *            the tooltip text
         */
        public MyAttributedString(AttributedString attributedString,
                String tooltip) {
            this.attributedString = attributedString;
            this.tooltip = tooltip;
        }

        /**
         * @return attributed string
         */
        public AttributedString getAttributedString() {
            return attributedString;
        }

        /**
         * @return tooltip
         */
        public String getTooltip() {
            return tooltip;
        }
    }

    // flag for simple text entries
    protected boolean simpleText = false;

    protected Color background = Color.WHITE; // super background white

    /**
     * text content of this item
     */
    private String text = "";

    public CompileStatusAreaRenderer() {
        // Mouse motion events must be enabled for processMouseMotionEvent to be called when no
        // motion listener is registered.
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Does nothing.
     */
    public void setEditable(boolean edit) {
    }

    public void setAttributeStringArray() {
        // Replacing the list with an empty one makes paintComponent fall back to drawing the plain
        // text.
        attributeStringArray = new ArrayList();
    }

    /**
     * Return the text of this string
     */
    @Override
    public String toString() {
        return text;
    }

    @Override
    protected void processMouseMotionEvent(MouseEvent e) {

        // The first rectangle holding the pointer wins; the tooltip is cleared when the pointer is
        // over no icon.
        for (int i = 0; i < tooltipIcons.size(); i++) {
            if (((ToolTipIconClass) tooltipIcons.get(i)).getRectangle()
                    .contains(e.getPoint())) {
                setToolTipText(((ToolTipIconClass) tooltipIcons.get(i))
                        .getTootip());
                super.processMouseMotionEvent(e);
                return;
            }
        }
        setToolTipText(null);
        super.processMouseMotionEvent(e);
    }

    /**
     * Returns the highlight text color when the row is selected or is under a drag, and the normal
     * text color otherwise.
     */
    public Color getForegroundColor(boolean selected, boolean isDragOverNode) {
        Color color = Color.BLACK;
        if (!selected && !isDragOverNode) {
            color = SystemColor.textText;
        } else {
            color = FOREGROUND_HIGHLIGHTED_TEXT;
        }
        return color;
    }

    public Color getBackgroundColor(boolean selected) {
        return getBackgroundColor(selected, false);
    }

    /**
     * Passes false for both drag flags, so a selected row gets textHighlight.
     */
    public Color getBackgroundColor(boolean selected, boolean isHighLight) {
        return getBackgroundColor(selected, false, false, isHighLight);
    }

    public Color getBackgroundColor(boolean selected, boolean isDragOverNode,
            boolean dragDropActive, boolean isHighLight) {
        Color color = Color.WHITE;
        // The highlight preference wins over selection; a selected row shows the inactive color
        // only while a drag is active elsewhere.
        if (isHighLight) {
            color = BasicApplication.getUIPreferences().getColorPreference(
                    "CategoryFeedbackBackground");
        } else if (selected) {
            color = (isDragOverNode || !dragDropActive) ? SystemColor.textHighlight
                    : SystemColor.textInactiveText;
        } else {
            color = (isDragOverNode ? SystemColor.textHighlight
                    : SystemColor.text);
        }
        return color;
    }

    protected void saveAttributes(RulesLineInfo lineInfo) {

        String text = lineInfo.getText();
        // Null or empty text is replaced so the attributed string is never just the placeholder
        // and space.
        if (text == null || text.length() == 0) {
            text = "Error:Empty Text";
        }
        // The leading object replacement character and space take indexes 0 and 1, which is why
        // the styled runs start at index 2.
        AttributedString attributeString = new AttributedString("\uFFFC" + " "
                + text);
        Font font = ((JPanel) this).getFont();
        attributeString.addAttribute(TextAttribute.FONT, font);
        int iStart = 2;
        attributeString.addAttribute(TextAttribute.BACKGROUND, super
                .getBackground(), 0, text.length());
        // Each run covers the next getTextSize characters. For text "abc" with runs "ab" and "c",
        // the ranges are [2,4) and [4,5) in the five-character string. If the run lengths add up
        // to more than the text, addAttribute throws IllegalArgumentException.
        RulesLineInfo.PartialTextInfo styleInfos[] = lineInfo
                .getPartialTextInfo();
        for (int i = 0; i < styleInfos.length; i++) {
            RulesLineInfo.PartialTextInfo textInfo = styleInfos[i];
            int textSize = textInfo.getTextSize();
            attributeString.addAttribute(TextAttribute.FOREGROUND, textInfo
                    .getForeground(), iStart, iStart + textSize);
            attributeString.addAttribute(TextAttribute.BACKGROUND, textInfo
                    .getBackground(), iStart, iStart + textSize);
            iStart += textSize;
        }
        // The line's icons, merged into one MultiImageIcon, or null when the line has none.
        preImage = lineInfo.getImage();

        // Caches the result on the line so later calls can reuse it without rebuilding it.
        lineInfo.setAttributedString(attributeString);
        return;
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = ((Graphics2D) g);
        // setup font hints because treetable uses RenderingHints.VALUE_TEXT_
        // ANTIALIAS_DEFAULT, which doesnt work for arabic, hebrew, and fonts
        // with latin and cmnm glyphs, i.e. impact, jokerman, willow etc, so we
        // use font.desktophints for AA_TEXT
        Toolkit tk = Toolkit.getDefaultToolkit();
        Map map = (Map) (tk.getDesktopProperty("awt.font.desktophints"));
        if (map != null) {
            g2.addRenderingHints(map);
        }
        float xIconPos = 2;
        float yIconPos = 13;
        // With no styled entries the plain text is drawn at the first baseline, and the background
        // is not filled.
        if (attributeStringArray.size() == 0) {
            g2.drawString(getText(), xIconPos, yIconPos);
            return;
        }
        FontRenderContext frc = g2.getFontRenderContext();
        // The rectangle sits at the origin, so the fill covers the whole component.
        Rectangle textRect = new Rectangle(getWidth(), getHeight());
        g2.setColor(this.getBackground());
        int xPos = (int) textRect.getX();
        int yPos = (int) textRect.getY();
        int width = textRect.width;
        int height = textRect.height;
        g2.fillRect(xPos, yPos, width, height + 1);
        // Old hit regions are dropped so tooltips track only what this paint lays out.
        tooltipIcons.clear();

        for (int i = 0; i < attributeStringArray.size(); i++) {
            MyAttributedString myAttributedString = (MyAttributedString) attributeStringArray
                    .get(i);
            AttributedString attributeString = myAttributedString
                    .getAttributedString();
            if (attributeString == null) {
                continue;
            }
            // Measures with the graphics font, not the fonts set inside the attributed string.
            Rectangle2D cellRectangle = g2
                    .getFont()
                    .getStringBounds(attributeString.getIterator(), 0,
                            attributeString.getIterator().getEndIndex(), frc);

            // Wraps when the entry plus its 5 pixel gap would pass the right edge. With width 300,
            // x 257 and an entry 100 wide, 257+100+5 is 362, so x resets to 0 and y moves down by
            // the entry height plus 4.
            if ((xIconPos + cellRectangle.getWidth() + 5) > textRect.width) {
                xIconPos = 0;
                yIconPos += (float) (cellRectangle.getHeight() + 4);
            }
            AttributedCharacterIterator aci = attributeString.getIterator();
            Set s = aci.getAllAttributeKeys();
            Iterator it = s.iterator();
            // Checks every attribute key present on the string against the value at its first
            // character. Each key holding an ImageGraphicAttribute adds a 16 by 16 region ending
            // at the baseline.
            while (it.hasNext()) {
                if (aci.getAttribute((AttributedCharacterIterator.Attribute) it
                        .next()) instanceof ImageGraphicAttribute) {
                    ToolTipIconClass tt = new ToolTipIconClass(new Rectangle(
                            (int) xIconPos, ((int) (yIconPos)) - 16, 16, 16),
                            myAttributedString.getTooltip());
                    tooltipIcons.add(tt);

                }
            }
            g2.setColor(Color.BLACK);
            g2.drawString(attributeString.getIterator(), xIconPos, yIconPos);
            // Moves the pen past this entry and a 5 pixel gap for the next one.
            xIconPos += (cellRectangle.getWidth() + 5);

        }

    }

    public Dimension getPreferredScrollableViewportSize() {
        return new Dimension(300, 100);

    }

    /**
     * One unit step scrolls 15 pixels in either direction.
     */
    public int getScrollableUnitIncrement(Rectangle visibleRect,
            int orientation, int direction) {

        // 15 (like the row height) should be the default value
        return 15;

    }

    public int getScrollableBlockIncrement(Rectangle visibleRect,
            int orientation, int direction) {

        return 150;
    }

    /**
     * Tracking both viewport dimensions sizes the panel to the viewport, so entries wrap at the
     * visible width instead of scrolling sideways.
     */
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }

    public boolean getScrollableTracksViewportHeight() {
        return true;
    }
}
