/*
 * Callback that receives a FullNamesChangeEvent carrying only its source.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright
public interface FullNamesListener extends EventListener {

	public void fullNamesStateChanged(FullNamesChangeEvent evt);
}
