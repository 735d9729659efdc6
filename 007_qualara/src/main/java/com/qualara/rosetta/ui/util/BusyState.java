package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

/**
 *	This interface indicates that the object is able to hold and report a busy state.
 */
@Copyright("(C) Copyright Example Corp.")
public interface BusyState {
	
	/**
	 * Reports whether the object is currently busy.
	 */
	public boolean isBusy();

	public void setBusy(boolean busy);
	
}
