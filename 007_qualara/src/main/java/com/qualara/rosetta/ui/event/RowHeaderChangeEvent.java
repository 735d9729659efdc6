/*
 * Change event that carries only its source object and no other data.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import javax.swing.event.ChangeEvent;

@Copyright
public class RowHeaderChangeEvent extends ChangeEvent {


    public RowHeaderChangeEvent(Object source) {
        super(source);
    }
}
