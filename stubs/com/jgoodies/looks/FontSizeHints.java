// Stands in for FontSizeHints of the JGoodies Looks 1.x line (the served Looks 2.0.1 has font
// policies instead): how large the Plastic look's control fonts are, in points.
package com.jgoodies.looks;

public final class FontSizeHints {

    /** Large control fonts. */
    public static final FontSizeHints LARGE = new FontSizeHints(12);
    /** Control fonts a point smaller than the menus' (mixed sizes). */
    public static final FontSizeHints MIXED = new FontSizeHints(11);

    private final int controlFontSize;

    private FontSizeHints(int controlFontSize) {
        this.controlFontSize = controlFontSize;
    }

    public int controlFontSize() {
        return controlFontSize;
    }
}
