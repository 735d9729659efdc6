/*
 * Attaches this panel to the project's category-view question as a view-data selection-model
 * listener, on top of whatever listeners the superclass manages. initListeners and removeListeners
 * each run the superclass step first and then add or remove the category-view registration, so the
 * two stay paired. Removal checks the project, its question manager and the category view for null
 * and quietly does nothing if any is missing. Adding dereferences each of these in turn, so it
 * must only run with a project whose question manager already has a category view.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.help.HelpInfo;

import java.awt.Point;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class CategoryViewPanel
  extends AbstractCategoryViewPanel
{

   /**
    * The view index is passed unchanged to AbstractCategoryViewPanel, which owns the view id.
    */
   public CategoryViewPanel(int viewIndex)
   {
      super(viewIndex);
   }

   /***************************************************************************
    * @see com.qualara.rosetta.ui.panel.AbstractCategoryViewPanel#removeListeners(com.qualara.rosetta.session.Project) 
    ***************************************************************************/
   protected void removeListeners(Project project)
   {
      // The superclass listeners are removed first, and then the category-view registration,
      // mirroring the order in which initListeners adds them.
      super.removeListeners(project);
      // Kept as a separate protected method so a subclass can change how this panel detaches from
      // the category view without changing the superclass step.
      removeViewDataSelectionModelListener(project);
   }

   /****************************************************************************
    * @param project
    ****************************************************************************/
   protected void removeViewDataSelectionModelListener(Project project)
   {
      // remove ourselves as a listener to the view's data selection model
      if (project != null)
      {
         // Each link of the project, question manager and category-view chain may be null during
         // teardown, so each is checked before it is used.
         QuestionManager qManager = project.getQuestionManager();
         if (qManager != null)
         {
            Question categoryQuestion = qManager.getCategoryView();
            if (categoryQuestion != null)
               categoryQuestion.removeViewDataSelectionModelListener(this);
         }
      }
   }

   /**
    * Free up any resources held by this object
    * make sure to deregister listeners
    */
   public void dispose()
   {
      // Only delegates to the superclass; the category-view listener is dropped through
      // removeListeners, not here.
      super.dispose();
   }

   /***************************************************************************
    * @see com.qualara.rosetta.ui.panel.AbstractCategoryViewPanel#initListeners(com.qualara.rosetta.session.Project) 
    ***************************************************************************/
   protected void initListeners(Project project)
   {
      super.initListeners(project);
      // Registration depends on the project already holding a question manager with a category
      // view, since addViewDataSelectionModelListener makes no null checks.
      addViewDataSelectionModelListener(project);
   }

   /****************************************************************************
    * @param project
    ****************************************************************************/
   protected void addViewDataSelectionModelListener(Project project)
   {
      // add ourselves as a listener to the model holding the data for this view
      project.getQuestionManager().getCategoryView().addViewDataSelectionModelListener(this);
   }

   /***************************************************************************
    * @see com.qualara.rosetta.ui.panel.BaseRosettaPanel#getHelpInfo(java.awt.Point)
    ***************************************************************************/
   public HelpInfo getHelpInfo(Point p)
   {
      // need to implement getHelpInfo for context sensitive help functionality
      return null;
   }

}
