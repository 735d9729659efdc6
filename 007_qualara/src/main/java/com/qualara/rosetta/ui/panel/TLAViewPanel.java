/*
 * Ties a category view panel to the project's TLA view. On top of the listeners the superclass
 * sets up, it registers itself as a view-data selection model listener on the TLA view question.
 * It removes that registration again when the listeners are torn down.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.help.HelpInfo;

import java.awt.Point;

/**
 * Category view panel that listens to the selection model of the
 * project's TLA view.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLAViewPanel extends AbstractCategoryViewPanel
{

    //--- Constructor ----------------------------------------------------
    //--------------------------------------------------------------------

    /**
     * Create the TLA view panel.
     *
     */
    public TLAViewPanel(int applicationID)
    {
        super(applicationID);
    }
    
	/**
	 * Teardown tolerates nulls: the superclass first removes its own listeners, and a missing
	 * project, question manager or TLA view then just skips the removal here.
	 */
	protected void removeListeners(Project project) {
		super.removeListeners(project);
		if (project != null) {
			Question tlaView;
			QuestionManager qsnMgr;
			
			qsnMgr = project.getQuestionManager();
			if (qsnMgr != null) {
				tlaView = qsnMgr.getTLAView();
				if (tlaView != null)
					tlaView.removeViewDataSelectionModelListener(this);
			}

		}
	}

	/**
	 * Unlike removeListeners, this requires the project, its question manager and its TLA view to
	 * be non-null; a null at any step throws a NullPointerException.
	 */
	protected void initListeners(Project project) {
		super.initListeners(project);
		Question tlaView;
		QuestionManager qsnMgr;
		
		qsnMgr = project.getQuestionManager();
		tlaView = qsnMgr.getTLAView();
		tlaView.addViewDataSelectionModelListener(this);

	}

    //--- HelpInfo -------------------------------------------------------
    //--------------------------------------------------------------------

    public HelpInfo getHelpInfo(Point point){
        // No context help is offered for any point in this panel.
        return null;
    }

    /**
     * Clean up method to free references and memory
     */
    public void dispose()
    {
        super.dispose();
    }

	
}
