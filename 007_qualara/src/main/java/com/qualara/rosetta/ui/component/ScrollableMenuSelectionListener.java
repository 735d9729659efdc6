package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

/**
 * Interface used to path events from a ScrollableMenu back to interested parties.
 */
@Copyright(
        "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public interface ScrollableMenuSelectionListener {

    /**
     * Receives the list value chosen in a ScrollableMenu; separators and null are never passed.
     */
    public void itemSelected(Object selected);
}
