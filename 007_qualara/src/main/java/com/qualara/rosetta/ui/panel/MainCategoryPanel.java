/*
 * Abstract base for main category views. It passes the application ID to CategoryViewPanel and
 * requires each subclass to set default focus, close the category definitions table and supply its
 * CategoryPanel.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryPanel;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
abstract public class MainCategoryPanel extends CategoryViewPanel {

    /**
     * Keeps no state of its own; the application ID is handed straight to CategoryViewPanel.
     */
    public MainCategoryPanel(int applicationID) {
        super(applicationID);
    }

    /** Sets the default focus of the panel. */
    abstract public void setDefaultFocus();

    /** Closes the category definitions table. */
    abstract public void closeCategoryDefinitionsTable();

    /** @return the category panel */
    abstract public CategoryPanel getCategoryPanel();

}
