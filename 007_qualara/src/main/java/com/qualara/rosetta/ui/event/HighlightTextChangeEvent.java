/*
 * Change event with no data beyond its source, built like CategoryDisplayChangeEvent.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import javax.swing.event.ChangeEvent;

/**
 * @see CategoryDisplayChangeEvent
 */
@Copyright
public class HighlightTextChangeEvent extends ChangeEvent {

    public HighlightTextChangeEvent (Object source) {
        super(source);
    }

}
