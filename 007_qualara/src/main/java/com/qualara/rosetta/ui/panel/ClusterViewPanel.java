package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.help.HelpInfo;

import java.awt.Point;

/**
 * The panel showing the cluster view.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ClusterViewPanel extends AbstractCategoryViewPanel
{
   public ClusterViewPanel(int viewId)
   {
      super(viewId);
   }

   /***************************************************************************
    * @see com.qualara.rosetta.ui.panel.AbstractCategoryViewPanel#removeListeners(com.qualara.rosetta.session.Project) 
    ***************************************************************************/
   protected void removeListeners(Project project)
   {
      // Same teardown as the category panel, but against the cluster view; each lookup is
      // null-checked.
      super.removeListeners(project);
      if (project != null)
      {
         QuestionManager qManager = project.getQuestionManager();
         if (qManager != null)
         {
            Question clusterQuestion = qManager.getClusterView();
            if (clusterQuestion != null)
               clusterQuestion.removeViewDataSelectionModelListener(this);
         }
      }
   }

   /***************************************************************************
    * @see com.qualara.rosetta.ui.panel.AbstractCategoryViewPanel#initListeners(com.qualara.rosetta.session.Project) 
    ***************************************************************************/
   protected void initListeners(Project project)
   {
      // No null checks: the project must already hold a question manager with a cluster view
      // before listeners are set up.
      super.initListeners(project);
      // add ourselves as a listener to the model holding the data for this view
      project.getQuestionManager().getClusterView().addViewDataSelectionModelListener(this);
   }

   /***************************************************************************
    * @see com.qualara.rosetta.ui.panel.BaseRosettaPanel#getHelpInfo(java.awt.Point)
    ***************************************************************************/
   public HelpInfo getHelpInfo(Point p)
   {
      // need to implement getHelpInfo for context sensitive help functionality
      return null;
   }

   /**
    * Free up any resources held by this object
    * make sure to deregister listeners
    */
   public void dispose()
   {
      super.dispose();
   }

}
