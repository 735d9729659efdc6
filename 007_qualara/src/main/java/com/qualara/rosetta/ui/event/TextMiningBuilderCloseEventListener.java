package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * Listener interface to determine when the TextMining Builder closes.
 *
 */
@Copyright
public interface TextMiningBuilderCloseEventListener extends EventListener {
  
  /**
   * Fired when the TextMining Builder closes.
   *
   * @param event  The event
   **/
  public void closeEventOccurred(TextMiningBuilderCloseEvent event);
}
