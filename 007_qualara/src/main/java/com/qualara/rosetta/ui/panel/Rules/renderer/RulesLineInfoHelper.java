package com.qualara.rosetta.ui.panel.Rules.renderer;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.SystemColor;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RulesLineInfoHelper {
    public static final Color FOREGROUND_HIGHLIGHTED_TEXT = SystemColor.textHighlightText;
    
    /**
     * This function is a helper function that is used to add text and color
     * information onto the node.
     * 
     * @param text
     *            String to be added to info
     * @param rendererForeground
     *            foreground color of the renderer
     * @param userObjectColor
     *            color found in the object
     * @param background
     *            background color
     */
    public static RulesLineInfo.PartialTextInfo createPartialTextInfo(String text, 
                            Color rendererForeground, Color userObjectColor, Color background) {
        return createPartialTextInfo(text,rendererForeground,userObjectColor,background,false,false);
    }
    
    
    /**
     * This function is a helper function that is used to add text and color
     * information onto the node.
     * 
     * @param text
     *            String to be added to info
     * @param rendererForeground
     *            foreground color of the renderer
     * @param userObjectColor
     *            color found in the object
     * @param background
     *            background color
     * @param italicized Indicates that the text is italicized.
     * @param bold Indicates that the text is bold.
     */
    public static RulesLineInfo.PartialTextInfo createPartialTextInfo(String text, 
                   Color rendererForeground, Color userObjectColor, 
                   Color background, boolean italicized, boolean bold) {
        // Reference comparison on purpose: only the exact highlighted SystemColor instance
        // overrides the object's own colour, so a selected row draws all runs in the highlight
        // text colour.
        Color color = (rendererForeground == FOREGROUND_HIGHLIGHTED_TEXT) ? rendererForeground
                : userObjectColor;
        // Argument order is italicized then bold, matching the constructor, not the order of the
        // two flags' names in this method's callers.
        return new RulesLineInfo.PartialTextInfo(text, color,
                background, italicized, bold);
    }
}
