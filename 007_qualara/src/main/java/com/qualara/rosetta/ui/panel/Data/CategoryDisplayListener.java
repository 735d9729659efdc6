package com.qualara.rosetta.ui.panel.Data;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.event.CategoryDisplayChangeEvent;

import java.util.EventListener;

/**
 * The CategoryDisplayListener is used to allow other classes to listen for category
 * display changes.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Analytics\r\n\r\nExample Analytics Products: Text Analytics\r\n\r\n(C) Copyright Example Analytics Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Analytics Ltd.\r\n\r\n")
public interface CategoryDisplayListener extends EventListener {

    /**
     * When the category display state changes, the listeners will be notified
     * of this event.
     * @param evt CategoryDisplayChangeEvent
     */
    void categoryDisplayStateChanged(CategoryDisplayChangeEvent evt);
}
