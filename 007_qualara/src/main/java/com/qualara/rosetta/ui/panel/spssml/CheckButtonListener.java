/*
 * Turns a button's action into one of three calls on a CheckHandler, chosen by the type string
 * fixed at construction, so one handler can serve the check-all, clear-all and check-dialog
 * buttons.
 */
package com.qualara.rosetta.ui.panel.spssml;

import com.qualara.copyright.Copyright;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@Copyright
public class CheckButtonListener extends AbstractAction
{
  public static final String checkAll = "CHECK";
  public static final String uncheckAll = "UNCHECK";
  public static final String checkDialog = "CHECK_DIALOG";
  private String type;

  private CheckHandler checkHandler;

  public CheckButtonListener(String type, CheckHandler checkHandlerD)
  {
    this.type = type;
    checkHandler = checkHandlerD;
  }

  public void actionPerformed(ActionEvent evt)
  {
    // Compares type by reference with the three constants, so only those constant instances select
    // a call; any other string makes the action do nothing.
    if (type == checkAll)
      checkHandler.doCheckAll();
    else if (type == uncheckAll)
      checkHandler.doClearAll();
    else if (type == checkDialog)
      checkHandler.doCheckDialog();
  }

  @Copyright
public interface CheckHandler
  {
    public abstract void doCheckAll();

    public abstract void doClearAll();

    public abstract void doCheckDialog();
  }

}
