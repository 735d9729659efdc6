/*
 * Callback that receives a ComboSortEvent with its item index and sort direction.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright
public interface ComboSortEventListener extends EventListener {

	public void sortEventOccurred(ComboSortEvent evt);
}
