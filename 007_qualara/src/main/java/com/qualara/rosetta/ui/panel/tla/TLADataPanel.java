package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UIProject;
import com.qualara.rosetta.ui.UITLAView;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.Data.DisplaySettings;

import java.awt.Point;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLADataPanel extends DataViewPanel {

  /**
   * Data panel bound to the TLA view of the active project, reading and writing that view's
   * display settings.
   */
  public TLADataPanel(int applicationID) {
    super(applicationID, false, false,true);
  }

  /**
   * Implemented by subclasses that are viewers of the selection changes to a ui project.
   * 
   */
  @Override
  protected void addViewDataSelectionModelListener(Project project) {
    // Registers on the project's TLA view, so this panel is told about selection changes made in
    // that view only.
    project.getQuestionManager().getTLAView().addViewDataSelectionModelListener(this);
  }

  /**
   * Implemented by subclasses that are viewers of the selection changes to a ui project.
   * 
   */
  @Override
  protected void removeViewDataSelectionModelListener(Project project) {
    // Must be given the same project that was registered, or the listener stays attached to the
    // old TLA view.
    project.getQuestionManager().getTLAView().removeViewDataSelectionModelListener(this);
  }
  
  /**
   * Looks up the active UI project on every call, so settings follow whichever project is active
   * at that moment.
   */
  private UITLAView getTLAView()
  {
    UIProject project = getSession().getActiveUIProject();
    // The cast assumes the UI question manager always hands back a UITLAView here; anything else
    // throws ClassCastException.
    return (UITLAView)project.getUIQuestionManager().getTLAView();
  }

  @Override
  protected DisplaySettings getDisplaySettings() {
    UITLAView uitlaView = getTLAView();
    return uitlaView.getDisplaySettings();
  }

  @Override
  protected void setDisplaySettings(DisplaySettings displaySettings) {
    UITLAView uitlaView = getTLAView();
    uitlaView.setDisplaySettings(displaySettings);
  }

  public void dispose()
  {
    super.dispose();
  }

  /**
   * Returns the HelpInfo, if there is any.
   * 
   * @param where
   *          Where the request for help occured.
   * @return HelpInfo information, if found.
   */
  public HelpInfo getHelpInfo(Point where)
  {
    // Help is keyed by the runtime class, so a subclass gets its own help entry.
    return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
  }
}
