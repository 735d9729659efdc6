/*
 * Callback handed a SelectionInfo object each time a new selection is reported.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.managers.SelectionInfo;

import java.util.EventListener;

@Copyright
public interface RosettaSelectionListener extends EventListener {
    public void newSelectionInfo(SelectionInfo info);
}
