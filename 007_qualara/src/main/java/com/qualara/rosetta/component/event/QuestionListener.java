/*
 * Listener with two parameterless callbacks, so implementations receive no event object describing
 * the change.
 */
package com.qualara.rosetta.component.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright(Copyright.SPSS2011)
public interface QuestionListener extends EventListener
{
    public void uiStateChange();

    public void viewModelChange();
}
