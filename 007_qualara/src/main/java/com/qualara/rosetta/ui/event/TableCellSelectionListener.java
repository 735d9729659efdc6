package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

/**
 * Listener interface to determine when one or more cell is selected.
 *
 */
@Copyright
public interface TableCellSelectionListener extends EventListener {
  /**
   * Fired when the selected range of cells changes.
   *
   * @param event  The event
   */
  public void valueChanged(TableCellSelectionEvent event);
}
