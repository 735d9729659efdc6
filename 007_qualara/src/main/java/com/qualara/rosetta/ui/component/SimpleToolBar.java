package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;

import javax.swing.JToolBar;

/**
 * This class partly selves as a factory for creating toolbars with the appropriate colour/border
 * scheme.
 */
@Copyright(
        "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class SimpleToolBar extends JToolBar {

    public SimpleToolBar(int applicationID) {
        super();
        init(applicationID);
    }

    /** Creates the new toolbar and initialises the component correctly. */
    public SimpleToolBar(int orientation, int applicationID) {
        super(orientation);
        init(applicationID);
    }

    /** Creates the new toolbar and initialises the component correctly. */
    public SimpleToolBar(String name, int applicationID) {
        super(name);
        init(applicationID);
    }

    /** Creates the new toolbar and initialises the component correctly. */
    public SimpleToolBar(String name, int orientation, int applicationID) {
        super(name, orientation);
        init(applicationID);
    }

    /**
     * Every constructor ends here, so all toolbars are fixed in place and use the application's
     * 3d_background colour.
     */
    private void init(int applicationID) {
        setFloatable(false);
        // The colour is looked up per application ID, so toolbars of different applications can
        // differ.
        setBackground(UIApp.getColourProperty(applicationID, "3d_background"));
    }

}
