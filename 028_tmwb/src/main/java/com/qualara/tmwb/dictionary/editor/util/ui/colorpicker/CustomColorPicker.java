package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Dimension;

/**
 * <code>CustomColorPicker</code> - allows user to select from a set of custom colors
 *
 */
@Copyright()
public class CustomColorPicker extends DefaultColorPicker {
    public static final int NUM_ROWS = 2;

    /**
     * The next slot to overwrite and the color array are static, so every CustomColorPicker
     * instance shares the same custom colors and write position.
     */
    static int nextSlot = 0;    
    static Color[] customColor = null; // colors that the user has selected
    
    /**
     * Create a new <code>CustomColorPicker</code> object
     */
    public CustomColorPicker(){
        super();
    }
    
    /**
     * Create a new <code>CustomColorPicker</code> object with the specified
     * component dimensions
     *
     * @param swatchSize desired swatch size, may be null
     */
    public CustomColorPicker(Dimension swatchSize){
        super(swatchSize);
    }
        
    public void refreshData(){
        initValues(createColorIcons(), 9);
    }
    
    protected Color[] getColors(){
        
        // The shared array is created lazily on first use with NUM_ROWS * 9 = 18 white entries,
        // matching the 9-column grid passed to initValues.
        if (customColor == null) {
            customColor = new Color[NUM_ROWS * 9];
            for (int i = 0; i < customColor.length; i++) {
                customColor[i] = Color.WHITE;
            }
        }
        return customColor;
    }
    
    /**
     * add the supplied color to the custom color array.
     * if an existing color occupies the slot it will be replaced 
     * 
     * @param color color to add
     */
    public void addColor(Color color){
        // Slots are filled round-robin: after index 17 the position wraps to 0, so the oldest
        // custom color is replaced first.
        customColor[nextSlot++] = color;
        if(nextSlot >= customColor.length)
            nextSlot = 0;
        // The icons are rebuilt after every add so the grid shows the new color straight away.
        initValues(createColorIcons(), 9);
    }
    
}
