package com.qualara.rosetta.session.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.ui.managers.SelectionInfo;

import java.util.EventListener;

/**
 * Listener for changes of a ViewDataSelectionModel and of the selection.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public interface ViewDataSelectionModelListener extends EventListener{

    /**
     * ViewDataSelectionModel has changed and therefore the listener must update
     * @param model ViewDataSelectionModel
     */
    void viewSelectionModelChanged(ViewDataSelectionModel model);

    /**
     * Alerts the Listener to a change in the SelectionInfo
     * @param info Selection info
     */
    void selectionChanged(SelectionInfo info);

}
