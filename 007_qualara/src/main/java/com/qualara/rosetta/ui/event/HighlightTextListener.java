/*
 * Callback that receives a HighlightTextChangeEvent, which carries only its source object.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright
public interface HighlightTextListener extends EventListener {

	public void highlightTextStateChanged(HighlightTextChangeEvent evt);
}
