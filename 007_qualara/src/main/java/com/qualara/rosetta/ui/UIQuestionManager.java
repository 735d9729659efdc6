package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.surveydata.core.model.ColumnChangeEvent;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.util.event.EventBroker;
import com.qualara.util.event.IEvent;
import com.qualara.util.event.IEventConsumer;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.UndoableEditListener;

/**
 * The question manager
 */

@Copyright()

public class UIQuestionManager extends QuestionManager {

	/**
	 * Listeners are remembered so that questions added later can be wired to them too.
	 */
	Vector	undoableEditListeners = new Vector();

	/**
	 * Default constructor
	 */
	public UIQuestionManager() {
		super();
		init();
	}
	
	public UIQuestionManager(Session inSession){
		super(inSession);
		init();
	}

	private void init(){
        // Each manager instance subscribes to the global broker and is never unsubscribed here,
        // dispose included; the consumer holds the manager only weakly and ignores events once it is disposed.
        EventBroker.getBroker().subscribe(ColumnChangeEvent.class, createColumnChangeConsumer(this));
	}

	private static IEventConsumer createColumnChangeConsumer(UIQuestionManager inManager) {
		final WeakReference<UIQuestionManager> managerRef = new WeakReference<UIQuestionManager>(inManager);
		return new IEventConsumer() {
			public void onEvent(IEvent evt) {
				UIQuestionManager manager = managerRef.get();
	            if (manager != null && manager.undoableEditListeners != null && evt instanceof ColumnChangeEvent) {
	                IColumnMetaData column = ((ColumnChangeEvent)evt).getColumn();
	                manager.processMetaDataChange(column);
	            }
			}
		};
	}
	
	private void processMetaDataChange(IColumnMetaData columnMetaData) {
		Iterator iterator = getQuestions().iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if(o instanceof UIQuestion){
				((UIQuestion)o).processMetaDataChange(columnMetaData);
			}
		}    	
	}
	
	/**
	* Add a question
	* @param newQuestions The questions to add
	*/
	public void addQuestions(List newQuestions) {
		// Walks every question, not only the new ones, so an existing question can be given the
		// same listener again.
		super.addQuestions(newQuestions);
		Iterator iterator = getQuestions().iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if(o instanceof ViewUIHandler){
				updateViewWithUndoableEditListeners((ViewUIHandler)o);
			}
			
		}
	}
	
	/**
	 * Adds the appropriate UndoableEditListeners to the Q model
	 * @param inViewUIHandler
	 */
	private void updateViewWithUndoableEditListeners(ViewUIHandler inViewUIHandler){
		
		for(int i=0;i<undoableEditListeners.size();i++){
			inViewUIHandler.getUndoManager().addUndoableEditListener((javax.swing.event.UndoableEditListener)undoableEditListeners.get(i));
		}
	}
	
	/**
	 * Creates a category view
	 */
	public Question createCategoryView() {
		return new UIQuestion(session.getApplicationID());
	}

	/**
	 * Creates a cluster view
	 * 
	 * @return the new cluster view
	 */
	public Question createClusterView() {
		return new UIClusterView(session.getApplicationID());
	}
	
	/**
	 * Creates a TLA view
	 * 
	 * @return the new TLA view
	 */
	public Question createTLAView() {
		return new UITLAView(session.getApplicationID());
	}

	/**
	 * Registers an undoable listener with a UI question or UI cluster view.
	 * @param undoableEditListener
	 */
	public void addUndoableEditListener(javax.swing.event.UndoableEditListener undoableEditListener) {
		undoableEditListeners.add(undoableEditListener);
		
		Iterator iterator = getQuestions().iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			if(o instanceof UIQuestion){
				UIQuestion question = (UIQuestion) o;
				// The listener is removed before it is added, so calling this twice for the same
				// listener does not register it twice on existing questions.
				question.getUndoManager().removeUndoableEditListener(undoableEditListener);
	    		question.getUndoManager().addUndoableEditListener(undoableEditListener);
			}
		}
	}	

	/**
	 * Creates a category view
	 */
	public Question createCategoryView(ExtractionManager inExtractionManager) {
		// The extraction manager argument is ignored; the result is the same as
		// createCategoryView().
		return new UIQuestion(session.getApplicationID());
	}

	/**
	 * Creates a cluster view
	 * @param inExtractionManager the current extraction manager
	 * @return the new cluster view
	 */
	public Question createClusterView(ExtractionManager inExtractionManager) {
		return new UIClusterView(session.getApplicationID());
	}
	
	/**
	 * Creates a TLA view
	 * @param inExtractionManager the current extraction manager
	 * @return the new TLAView
	 */
	public Question createTLAView(ExtractionManager inExtractionManager) {
		return new UITLAView(session.getApplicationID());
	}

	@Override
	public void dispose() {
		// After dispose the list is null, so a later addUndoableEditListener or addQuestions call
		// will throw NullPointerException.
		if(undoableEditListeners!=null){
			undoableEditListeners.clear();
			undoableEditListeners = null;
		}	
	}
	
	
	
}
