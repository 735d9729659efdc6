package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ImageStrip;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * <code>ImageIconPicker</code> - allows user to select a particular image icon
 * 
 * 
 * 
 */

@Copyright()
public class ImageIconPicker extends IconPicker {

    ImageIcon[] imageIcons;
    
    /**
     * @param imageIcons
     * @param numColums
     */
    public ImageIconPicker(ImageIcon[] imageIcons, int numColums) {
       this.imageIcons = imageIcons;
       setIconList(imageIcons,numColums);
    }
    
    /**
     * 
     * @param strip image strip containing the list of icons to display
     * @param rows number of rows in the resultant grid display
     * @param columns number of columns in the resultant grid display
     */
    public ImageIconPicker(ImageIcon strip, int rows, int columns) {
        // The strip is cut into rows * columns equal slices across its width; for example a
        // 180-pixel strip with 2 rows and 9 columns gives 10-pixel icons.
        ImageStrip imageStrip = new ImageStrip(strip, strip.getIconWidth() / (rows * columns));
        imageIcons = imageStrip.getImageIcons();
        setIconList(imageIcons, columns);
    }
    
    public void dispose() {
        imageIcons = null;
    }
    
    /**
     * @return Returns the selectedImageIcon.
     */
    public ImageIcon getSelectedImageIcon() {
    	Icon selectedIcon = model.getSelectedIcon();
    	// The cast assumes that only ImageIcons are ever placed in this picker's model.
    	return (selectedIcon != null) ? (ImageIcon) selectedIcon : null;
    }
    
    /**
     * retrieve the text representation of the icon for the specified index.  For this implementation
     * the empty string is returned.
     * 
     * @param i index in icon grid
     * @return accessible representation of icon
     */
	protected String getAccessibleTextForIndex(int i){
	    String text = "";
	    // This returns the empty string for every index, whether or not it falls inside the icon
	    // list.
	    if (i >= 0 && i < iconList.length) {
	    }
	    return text;
	}
}
