/*
 * Event object that tells listeners which Color was picked and which component raised the pick;
 * only the color and the source can be read from outside.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ColorChooserEvent extends EventObject {
	
	
	private Color color;
    private int sortDirection;
    
    public ColorChooserEvent(Color color, Object source) {
        super(source);
        this.color = null;
        this.sortDirection = 0;
        // The color is stored exactly as passed, null included, and getColor returns it unchanged.
        this.color = color;
    }
    
    public Color getColor() {
        return color;
    }
}
