/*
 * Defines two display modes, term and type, as fixed ImageEnum instances with localized labels and
 * icons, numbered in creation order.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.ImageEnum;

import javax.swing.ImageIcon;

public class ExtractionDisplayType extends ImageEnum{
    String fExt;
    /**
     * Declared before the constants, so it is already 0 when DISPLAY_TERM is built; DISPLAY_TERM
     * gets index 0 and DISPLAY_TYPE index 1.
     */
    private static int count = 0;
    public static final ExtractionDisplayType DISPLAY_TERM = new ExtractionDisplayType(UILocale.getLabel("ExtractionTreeDisplayType.TERM"),
                                                                        UILocale.getImage("ExtractionTreeDisplayType.TERM"));
    public static final ExtractionDisplayType DISPLAY_TYPE = new ExtractionDisplayType(UILocale.getLabel("ExtractionTreeDisplayType.TYPE"),
            UILocale.getImage("ExtractionTreeDisplayType.TYPE"));
    
    protected static final ImageEnum[] VALUES = new ImageEnum[]{DISPLAY_TERM, DISPLAY_TYPE};

    private ExtractionDisplayType( String label, ImageIcon icon )
    {
        super( count, label, icon );
        count ++;
    }
}
