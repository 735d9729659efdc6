/*
 * Bundles the data for drawing one bar: the segment names, their BarInfo entries, and either a map
 * from segment name to color for a stacked bar or a single color for a simple bar. Which coloring
 * applies depends on the constructor used, since each constructor leaves the other coloring field
 * unset.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.model.SubSelectionUserData;

import java.awt.Color;
import java.util.HashMap;

@Copyright(
"\r\n" +
"\r\n" +
"Licensed Materials - Property of IBM\r\n" +
"\r\n" +
"IBM SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n" +
"\r\n" +
""
)
public class StackedBarData {
    String[] barNames;
    BarInfo[] barInfos;
    /**
     * Stays null when the simple-bar constructor is used, so callers of getBarNameToColorMap must
     * handle null.
     */
    HashMap barNameToColorMap = null;
    /**
     * Set only by the simple-bar constructor; it stays null after the stacked-bar constructor.
     */
    Color defaultColor;

    /*
     * for stacked bar
     */
    public StackedBarData(String[] barNames, 
                          BarInfo[] barInfos,
                          HashMap barNameToColorMap) {
        this.barNames = barNames;
        this.barNameToColorMap = barNameToColorMap;
        this.barInfos = barInfos;
    }

    /*
     * for simple bar
     */
    public StackedBarData(String[] barNames, 
                          BarInfo[] barInfos,
                          Color defaultColor) {
        this.barNames = barNames;
        this.defaultColor = defaultColor;
        this.barInfos = barInfos;

    }


    public String[] getBarNames() {
        return barNames;
    }

    public HashMap getBarNameToColorMap() {
        return barNameToColorMap;
    }


    /*
     * Returns the number of responses when the first bar holds category
     * responses, otherwise an empty string.
     */
    @Override
    public String toString() {
        // barInfos must hold at least one entry, or this throws ArrayIndexOutOfBoundsException.
        // For example, a first bar with three responses yields "3".
        if (barInfos[0].getUserData() instanceof SubSelectionUserData.CategoryResponsesData) {
            SubSelectionUserData.CategoryResponsesData catrd =(SubSelectionUserData.CategoryResponsesData)barInfos[0].getUserData();
            return Integer.toString(catrd.getResponses().length);
            
        } else {
            return "";
        }
    }
    
}
