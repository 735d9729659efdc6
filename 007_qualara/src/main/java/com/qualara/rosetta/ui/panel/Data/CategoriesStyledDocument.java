/*
 * Builds a styled text document whose named styles control how the categories column of the data
 * view is drawn. There is a regular style plus strike-through, bold and two centred icon styles
 * derived from it. The constructor registers every style up front, so callers fetch them by name.
 * Icons load from classpath images and are left off when an image is absent. A static helper loads
 * other icons and returns null when the path is not found.
 */
package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.apache.logging.log4j.LogManager;

/**
 * Class that is a wrapper for attributes of data view for categories column.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Analytics\r\n\r\nExample Analytics Products: Text Analytics\r\n\r\n(C) Copyright Example Analytics Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Analytics Ltd.\r\n\r\n")
public class CategoriesStyledDocument extends DefaultStyledDocument {

    /**
     * Names under which the constructor registers its styles; callers pass them to getStyle to
     * retrieve each one.
     */
    public final String REGULAR = "regular";

    public final String FORCEIN_ICON = "forcein_icon";

    public final String FORCEOUT_ICON = "forceout_icon";

    public final String STRIKETHROUGH = "strike-through";

    public final String newline = "\n";

    public static final String iconPlaceHolder = "     ";

    /**
     * Creates a new instance of CategoriesStyledDocument.
     * @param font Font
     */
    CategoriesStyledDocument(Font font) {

        // Regular is parented on this default style, so any attribute not set lower down resolves
        // to it.
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);

        Style regular = addStyle(REGULAR, def);
        // The family is set on the parent rather than on regular, so regular and every style
        // derived from it inherit the font family through attribute resolution.
        StyleConstants.setFontFamily(def, font.getFamily());

        Style s = addStyle(STRIKETHROUGH, regular);
        StyleConstants.setStrikeThrough(s, true);

        s = addStyle(FORCEIN_ICON, regular);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);

        URL iconURL = getClass().getResource("/com/qualara/rosetta/resources/session/images/force_in.gif");
        
        // When the image resource is missing, the style keeps only its centred alignment and shows
        // no icon.
        if (iconURL != null) {
            ImageIcon forceinIcon = new ImageIcon(iconURL);

            if (forceinIcon != null) {
                StyleConstants.setIcon(s, forceinIcon);
            }
        }

        s = addStyle(FORCEOUT_ICON, regular);
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_CENTER);
        
        // get force out icon
        iconURL = getClass().getResource("/com/qualara/rosetta/resources/session/images/force_out.gif");
        if (iconURL != null) {
            ImageIcon forceoutIcon = new ImageIcon(iconURL);

            if (forceoutIcon != null) {
                StyleConstants.setIcon(s, forceoutIcon);
            }
        }
        
        // This style has no name constant, so lookups must use the literal name.
        s = addStyle("bold", regular);
        StyleConstants.setBold(s, true);

    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     *
     * @param path path
     * @param description description
     * @return ImageIcon
     */
    protected static ImageIcon createImageIcon(String path, String description) {
        // A path beginning with a slash resolves from the classpath root; other paths resolve
        // relative to the DataViewTable package.
        java.net.URL imgURL = DataViewTable.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            LogManager.getLogger(CategoriesStyledDocument.class.getName()).debug("Couldn't find file: " + path);
            return null;
        }
    }
}
