/*
 * Callback that receives a RowHeaderChangeEvent, which carries only its source object.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright
public interface RowHeaderChangeListener extends EventListener {

    public void RowHeaderStateChanged(RowHeaderChangeEvent evt);
}
