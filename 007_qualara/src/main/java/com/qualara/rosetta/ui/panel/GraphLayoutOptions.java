/*
 * Defines a fixed set of four graph layout choices for combo boxes. Each choice pairs a localized
 * label and icon with a GraphLayoutType. The private constructor numbers the constants from a
 * static counter in declaration order: CIRCLE 0, DIRECTED 1, GRID 2, NETWORK 3. getComboBoxValues
 * supplies the list, while getComboBoxText and getComboBoxImage supply what each entry shows.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.ComboBoxEnum;
import com.qualara.vis.specification.statistic.graph.GraphLayoutType;

import javax.swing.ImageIcon;

/**
 * Graph layout options
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class GraphLayoutOptions extends com.qualara.util.Enum implements ComboBoxEnum {
    String extension;

    /**
     * Counts the constants created so far and gives each one its number. It is declared above the
     * constants, so it is initialized before any of them is built.
     */
    private static int count = 0;

    public final static GraphLayoutOptions CIRCLE = new GraphLayoutOptions(UILocale
            .getLabel("GraphLayoutOptions.CIRCLE"), UILocale.getImage("GraphLayoutOptions.CIRCLE"),
            GraphLayoutType.CIRCLE);

    public final static GraphLayoutOptions DIRECTED = new GraphLayoutOptions(UILocale
            .getLabel("GraphLayoutOptions.DIRECTED"), UILocale.getImage("GraphLayoutOptions.DIRECTED"),
            GraphLayoutType.DAG);

    public final static GraphLayoutOptions GRID = new GraphLayoutOptions(UILocale.getLabel("GraphLayoutOptions.GRID"),
            UILocale.getImage("GraphLayoutOptions.GRID"), GraphLayoutType.GRID);

    public final static GraphLayoutOptions NETWORK = new GraphLayoutOptions(UILocale
            .getLabel("GraphLayoutOptions.NETWORK"), UILocale.getImage("GraphLayoutOptions.NETWORK"),
            GraphLayoutType.TREE);

    /**
     * Lists the constants in the same order as their numbers, which is also the order the combo
     * box shows.
     */
    protected final static GraphLayoutOptions[] VALUES = new GraphLayoutOptions[] { CIRCLE, DIRECTED, GRID, NETWORK };

    /**
     * @see com.qualara.rosetta.ui.component.ComboBoxEnum#getComboBoxValues()
     */
    public ComboBoxEnum[] getComboBoxValues() {
        // Every constant returns the same shared array, so the list does not depend on which
        // instance is asked.
        return VALUES;
    }

    /**
     * @see com.qualara.rosetta.ui.component.ComboBoxEnum#getComboBoxText()
     */
    public String getComboBoxText() {
        return this.getLabel();
    }

    /**
     * @see com.qualara.rosetta.ui.component.ComboBoxEnum#getComboBoxImage()
     */
    public ImageIcon getComboBoxImage() {
        return this.getImage();
    }

    private ImageIcon image;

    private GraphLayoutType trinityGraphLayoutType;

    // no public constructor, to force one of the GraphLayoutOptions constants
    private GraphLayoutOptions(String label, ImageIcon anImage, GraphLayoutType aTrinityGraphLayoutType) {
        // Uses the current count as this constant's number, then increments it for the next
        // constant.
        super(count, label);
        image = anImage;
        trinityGraphLayoutType = aTrinityGraphLayoutType;
        count += 1;
    }

    /**
     * @return Returns the image.
     */
    public ImageIcon getImage() {
        return image;
    }

    /**
     * Gives the GraphLayoutType this option was built with.
     */
    public GraphLayoutType getTrinityValue() {
        return trinityGraphLayoutType;
    }

}
