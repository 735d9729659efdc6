/*
 * Defines the size codes and property keys shared by the UI property set: integer size codes, plus
 * dotted string keys for product images, canvas, links, windows, cell highlights and focus
 * borders. UIAppDefaults stores values under several of these keys, some fixed resource paths and
 * some colours read from the theme. Extending ApplicationConstants makes the parent's keys
 * reachable through this interface as well.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ApplicationConstants;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public interface UIApplicationConstants extends ApplicationConstants {

    /**
     * Size codes are plain ints from 0 to 4 with no ordering by size: STANDARD is 0, LARGE 1,
     * SMALL 2, EXTRA_LARGE 3 and EXTRA_SMALL 4, so compare them by equality, not magnitude. Fields
     * in an interface are implicitly public, static and final whatever modifiers are written.
     */
    public static final int STANDARD_SIZE    = 0;

    public final static int LARGE_SIZE       = 1;
    public final static int SMALL_SIZE       = 2;
    public final static int EXTRA_LARGE_SIZE = 3;
    public final static int EXTRA_SMALL_SIZE = 4;

    /**
     * Product keys hold resource locations; UIAppDefaults sets all of them except the splash
     * image, which gets no default there.
     */
    public static final String PRODUCT_ICON   = "product.icon";
    public static final String PRODUCT_LOGO   = "product.logo";
    public static final String PRODUCT_LOGO_STANDARD   = "product.logo.standard";
    public static final String PRODUCT_LOGO_LARGE  = "product.logo.large";
    public static final String PRODUCT_NAME_IMAGE_STANDARD  = "product.nameImage.standard";
    public static final String PRODUCT_NAME_IMAGE_LARGE = "product.nameImage.large";
    public static final String PRODUCT_SPLASH_IMAGE = "product.splash.image";
    public static final String PRODUCT_ABOUT_IMAGE = "product.about.image";
    public static final String PRODUCT_PROPERTIES_PATH = "product.properties";

    /**
     * Colour keys; APPLICATION_COLOUR and the custom window and panel keys below are filled from
     * the theme by UIAppDefaults.
     */
    public static final String APPLICATION_COLOUR           = "application.colour";

    public static final String APPLICATION_FLASH_COLOUR     = "application.colour.flash";

    public static final String STREAM_CANVAS_BACKGROUND     = "canvas.background";
    public static final String STREAM_CANVAS_FOREGROUND     = "canvas.foreground";
    public static final String SUPERNODE_CANVAS_BACKGROUND  = "supernode.background";

    public static final String LINK_COLOR                   = "link.color";
    public static final String LINK_EXECUTING_COLOR         = "link.executing_color";
    public static final String LINK_NON_EXECUTING_COLOR     = "link.non_executing_color";
    public static final String LINK_ERROR_COLOR             = "link.error_color";

    public static final String CUSTOM_WINDOW_BG_COLOR_1         = "custom_window_color_1.background";
    public static final String CUSTOM_WINDOW_FOREGROUND_COLOR_1 = "custom_window_color_1.foreground";

    public static final String CUSTOM_PANEL_BG_COLOR_1          = "custom_panel_color_1.background";

    public static final String CELL_HIGHLIGHT_COLOR_BACKGROUND  = "cell_highlight.background";
    public static final String CELL_HIGHLIGHT_COLOR_FOREGROUND  = "cell_highlight.foreground";

    public static final String CELL_HIGHLIGHT_COLOR_2_BACKGROUND    = "cell_highlight.background2";
    public static final String CELL_HIGHLIGHT_COLOR_2_FOREGROUND    = "cell_highlight.foreground2";

    /**
     * This is the one numeric entry among the colours: UIAppDefaults stores the int 2 under it,
     * while FOCUS_AREA_BORDER_COLOR holds a theme colour.
     */
    public static final String FOCUS_AREA_BORDER_SIZE   = "focus_area_border.size";


    public static final String FOCUS_AREA_BORDER_COLOR  = "focus_area_border.color";

    public static final String NODE_FOCUS_RECT = "node_focus_rect.color";

    public static final String THREED_BACKGROUND    = "3d_background";

}
