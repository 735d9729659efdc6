/*
 * Gives view panels category-change and category-score listening on top of the parent's project
 * listeners, and collapses bursts of score notifications into one update. initListeners first lets
 * the parent register and then registers with the project's category manager. removeListeners
 * undoes both and tolerates a null project or manager. A score change repaints by default, and
 * subclasses can override processCategoryScoresChanged to do more.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.model.CategoryEventListener;
import com.qualara.rosetta.component.category.scoring.CategoryScoresListener;
import com.qualara.rosetta.session.Project;

import javax.swing.SwingUtilities;

@Copyright ("\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n"
		+ "\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
		+ "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n")
public abstract class AbstractCategoryViewPanel extends AbstractViewPanel
		implements CategoryEventListener, CategoryScoresListener {

	public AbstractCategoryViewPanel(int applicationID) {
		super(applicationID);
		// This runs after super, so the parent has already registered listeners for this ID; the
		// assert only fires when assertions are enabled.
		assert(applicationID != -1);
	}
	
	protected void removeListeners(Project project) {
		super.removeListeners(project);
		
		if(project != null) {
			CategoryManager cm = project.getCategoryManager();
		    if(cm != null) {
		    	cm.removeCategoryListener(this);
		    	cm.renmoveCategoryScoresListener(this);
		    }
		}
	}

	protected void initListeners(Project project) {
		super.initListeners(project);
		
		// Unlike removeListeners there is no null check here, so the project and its category
		// manager must exist.
		project.getCategoryManager().addCategoryListener(this);
		project.getCategoryManager().addCategoryScoresListener(this);
	}

	public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
		//do nothing
	}
	
	// Any number of calls made before the event thread runs the queued task produce one update.
	// For example, three calls in a row set the flag once and queue one Runnable, and the second
	// and third calls return at once.
	public void categoryScoresChanged() {
		if(bCategoryScoresChanged == false) {
			bCategoryScoresChanged = true;
			
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					processCategoryScoresChanged();
					
					// The flag is cleared only after processing, so a score change reported while
					// processCategoryScoresChanged is running is dropped rather than queued again.
					bCategoryScoresChanged = false;
				}
			});
		}
	}
	
	protected void processCategoryScoresChanged() {
		repaint();
	}

	public void dispose() {

		super.dispose();
	}
	
	// True while an update is queued and has not finished yet.
	public boolean bCategoryScoresChanged = false;
}
