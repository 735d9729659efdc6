package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

/**
 * Event that fires when the TextMining Builder closes.
 *
 */
@Copyright
public class TextMiningBuilderCloseEvent extends EventObject {
  
  
  
  /**
   * Constructor.
   *
   * @param source  The source of this event
   **/
  public TextMiningBuilderCloseEvent(Object source) {
    super(source);
  }  
}
