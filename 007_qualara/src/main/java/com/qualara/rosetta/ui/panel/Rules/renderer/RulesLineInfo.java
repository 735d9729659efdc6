package com.qualara.rosetta.ui.panel.Rules.renderer;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.MultiImageIcon;

import java.awt.Color;
import java.text.AttributedString;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <code>RulesLineInfo</code> is a data object class to contain all the
 * information needed to render a line of text and images. This class is
 * simply a data object interface.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RulesLineInfo {
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public static class PartialTextInfo {
        /**
         * Contains the text to be associated w/ this particular structure that
         * also represents the portion of the text that is striped
         */
        private String text;

        /**
         * Contains the color to use as the foreground color
         */
        private Color foreground = null;

        /**
         * Contains the color to use as the background color
         */
        private Color background;

        /**
         * If <code>true</code>, this text is to be bolded
         */
        private boolean boldText = false;

        /**
         * Indicates that the text is italicized.
         * If and only if <code>true</code> the text is italicized.
         */
        private boolean italicized = false;

        /**
         * Defaults to neither italic nor bold.
         */
        PartialTextInfo(String text, Color fg, Color bg) {
            this(text, fg, bg, false, false);
        }
        
        /**
         * Creates a new <code>PartialTextInfo</code>. This object is used to
         * represent partial text and its relevent features.
         * @param text Represents the partial text
         * @param fg Represents the foreground color.
         * @param bg Represents the background color.
         * @param italicized If <code>true</code>, the text should be in italic.
         * @param boldText If <code>true</code>, the text should be bold.
         */
        PartialTextInfo(String text, Color fg, Color bg, boolean italicized, boolean boldText) {
            this.text = text;
            this.foreground = fg;
            this.background = bg;
            this.boldText = boldText;
            this.italicized = italicized;
        }

        public String getText() {
            return text;
        }
        
        public void setText(String text) {
            this.text = text;
        }

        public Color getForeground() {
            return foreground;
        }

        public Color getBackground() {
            return background;
        }

        public boolean isBoldText() {
            return boldText;
        }
        
        public boolean isItalicized() {
            return italicized;
        }
        
        /**
         * Throws NullPointerException when the text is null; the renderer uses this length to
         * place each colour run.
         */
        public int getTextSize() {
            return text.length();
        }
    }

    /**
     * This field specifies the set of partial text info objects. These
     * partialtextfinfo objects represent the possibly multiple foreground and
     * background colors for the line
     */
    private final PartialTextInfo[] partialTextInfo;

    /**
     * This field contains the text
     */
    private final String text;
    
    /**
     * This field contains a reference to the datastructure specifying the
     * icon information
     */
    final Icon[] images;

    /**
     * Contains the text to be associated as tooltip text with the icon images
     * as defined above
     */
    final String tooltipText;

    /**
     * Cached attr string instance. This will be initialized when the line is
     * saved.
     */
    private AttributedString attributedString;

    /**
     * Constructs a new <code>RulesLineInfo</code>.
     * This method allows a single ImageIcon to be passed to be shown in a line
     * as opposed to in the constructor:
     * {@link #RulesLineInfo(String, PartialTextInfo[], ImageIcon[], String)} where an
     * array of ImageIcons is needed as single images get wrapped and placed in
     * an array.
     * 
     * @param partialTextInfo
     *            Specifies the set of partial text info objects. These
     *            partialTextInfo objects represent the possibly multiple
     *            foreground and background colors for the line.
     * @param iconImage
     *            Image for the line of text.
     * @param tooltipText
     *            Tooltip text to be shown.
     */
    public RulesLineInfo(String text, PartialTextInfo partialTextInfo,
                         ImageIcon iconImage, String tooltipText) {
        // A single image is wrapped in a one-element array, so a null image becomes an array
        // holding null rather than a null array.
        this(text, new PartialTextInfo[] { partialTextInfo },
             new ImageIcon[] { iconImage }, tooltipText);
    }
    
    /**
     * Constructs a new <code>RulesLineInfo</code>.
     * This method allows a single PartialTextInfo to be passed as opposed to
     * in the constructor:
     * {@link #RulesLineInfo(String, PartialTextInfo[], ImageIcon[], String)} where an
     * array of PartialTextInfos is needed; the single one gets wrapped and
     * placed in an array.
     * 
     * @param partialTextInfo
     *            Specifies the set of partial text info objects. These
     *            partialTextInfo objects represent the possibly multiple
     *            foreground and background colors for the line.
     * @param iconImages
     *            Images for the line of text.
     * @param tooltipText
     *            Tooltip text to be shown.
     */
    public RulesLineInfo(String text, PartialTextInfo partialTextInfo,
                         ImageIcon iconImages[], String tooltipText) {
        // The single partial text info is wrapped in a one-element array so the renderer can loop
        // over it like several runs.
        this(text, new PartialTextInfo[] { partialTextInfo },iconImages,
             tooltipText);
    }
    
    /**
     * Constructs a new <code>RulesLineInfo</code>.
     * This method allows a single ImageIcon to be passed to be shown in a line
     * as opposed to in the constructor:
     * {@link #RulesLineInfo(String, PartialTextInfo[], ImageIcon[], String)} where an
     * array of ImageIcons is needed as single images get wrapped and placed in
     * an array.
     * 
     * @param partialTextInfo
     *            Specifies the set of partial text info objects. These
     *            partialTextInfo objects represent the possibly multiple
     *            foreground and background colors for the line.
     * @param iconImage
     *            Image for the line of text.
     * @param tooltipText
     *            Tooltip text to be shown.
     */
    public RulesLineInfo(String text, PartialTextInfo partialTextInfo[], 
                         ImageIcon iconImage, String tooltipText) {
        this(text, partialTextInfo, new ImageIcon[] { iconImage }, tooltipText);
    }

    /**
     * Constructs a new <code>RulesLineInfo</code>.
     * 
     * @param partialTextInfo
     *            Specifies the set of partial text info objects. These
     *            partialTextInfo objects represent the possibly multiple
     *            foreground and background colors for the line.
     * @param iconImages
     *            Images for the line of text.
     * @param tooltipText
     *            Tooltip text to be shown.
     */
    public RulesLineInfo(String text, PartialTextInfo partialTextInfo[],
                         ImageIcon iconImages[], String tooltipText) {
        // The arrays are stored as passed, not copied, so later changes by the caller show through
        // in rendering.
        this.partialTextInfo = partialTextInfo;
        images = iconImages;
        this.text = text;
        this.tooltipText = tooltipText;
    }

    /**
     * Gets the text.
     * @return string
     */
    public String getText() {
        return text;
    }

    /**
     * This method is a convenience method to build a string with five white
     * spaces appended to the text.
     * 
     * @return The text with the padding appended.
     */
    public String appendPadding() {
        // Always appends exactly five spaces; a null text yields "null" followed by the padding.
        return text + "     ";
    }

    /**
     * Returns the partial text info objects that describe the colors of the
     * line.
     * 
     * @return Gets the partial text information for the line.
     */
    public PartialTextInfo[] getPartialTextInfo() {
        return partialTextInfo;
    }

    /**
     * Returns image to be displayed at the beginning of the line
     * 
     * @return icon
     */
    public Icon getImage() {
        // Callers must pass a non-null array; getImage dereferences it directly.
        if (images.length == 0) {
            return null;
        }
        // Every non-empty array, including a single image, is wrapped in a MultiImageIcon.
        return new MultiImageIcon(images);
    }

    /**
     * gets the text to be shown for the tooltip
     * 
     * @return string
     */
    public String getTooltipText() {
        return tooltipText;
    }

    /**
     * @return Returns the attributedString.
     */
    public AttributedString getAttributedString() {
        return attributedString;
    }

    /**
     * @param attributedString
     *            The attributedString to set.
     */
    public void setAttributedString(AttributedString attributedString) {
        // Set by the renderer when the line is saved; stays null until then.
        this.attributedString = attributedString;
    }
    
}
