/*
 * Used as the ToolBarUI delegate class: createUI sets rollover, single header style, empty border
 * and 3D client properties on each tool bar, then returns a Plastic tool-bar delegate instead of
 * this class.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.plastic.PlasticToolBarUI;
import com.qualara.copyright.Copyright;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

@Copyright("Copyright (C) Example Corp.")
public class SpssPlasticToolBarUI extends MetalToolBarUI {

    public static ComponentUI createUI(JComponent component) {
        // These flags are stored on the component itself, so a later putClientProperty on the same
        // tool bar replaces them.
        component.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        component.putClientProperty("jgoodies.headerStyle", HeaderStyle.SINGLE);
        component.putClientProperty("Plastic.borderStyle", BorderStyle.EMPTY);
        component.putClientProperty("Plastic.is3D", Boolean.TRUE);

        return new PlasticToolBarUI();
    }
}
