// Stands in for the Cobalt look and feel library: the Metal look and feel with its fonts
// set to the given size.
package com.qualara.cobalt_laf;

import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIDefaults;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class CobaltLookAndFeel extends MetalLookAndFeel {

    private final float fontSize;

    /**
     * @param fontSize the point size of the fonts
     */
    public CobaltLookAndFeel(float fontSize) {
        this.fontSize = fontSize;
    }

    @Override
    public String getName() {
        return "Cobalt";
    }

    @Override
    public String getID() {
        return "Cobalt";
    }

    @Override
    public String getDescription() {
        return "Stand-in for the Cobalt look and feel";
    }

    @Override
    public UIDefaults getDefaults() {
        UIDefaults defaults = super.getDefaults();
        for (Enumeration<Object> keys = defaults.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = defaults.get(key);
            if (value instanceof FontUIResource) {
                defaults.put(key, new FontUIResource(((Font) value).deriveFont(fontSize)));
            }
        }
        return defaults;
    }
}
