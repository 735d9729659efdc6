package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;

/**
 *
 * The class creates the Mouse Popup for the
 * DataView , Category Cell.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class FileTextCatCellPopup extends FileTextCellPopup
{
    // The selected Application ID.
    private int applicationsID;
    /**
     * Constructor
     * @param table The {@link FileTextPanel FileTextPanel} for which we are using the popup.
     * @param x x position of mouse click,
     * @param y y position of mouse click,
     * @param applicationsID The applicationsID.
     */
    public FileTextCatCellPopup(FileTextPanel table,int x, int y,int applicationsID)
    {
        super(table, x,y,applicationsID);
        // The field keeps its own copy of the ID; the superclass constructor has already run by
        // this point, so any menu building it triggers cannot read this value yet.
        this.applicationsID = applicationsID;
    }

    /**
     * Add the menu items that the UI
     * Expects
     */
    @Override
    protected void addMenuItems()
    {
        // Same items as the parent cell popup, plus Find at the end; the separators group
        // category, annotation, rule and clipboard actions.
        addToCategory();
        popup.addSeparator();
        addToAnnotation();
        popup.addSeparator();
        addRule();
        popup.addSeparator();
        addSelectAll();
        addCopy();
        popup.addSeparator();
        addFind();
    }
}
