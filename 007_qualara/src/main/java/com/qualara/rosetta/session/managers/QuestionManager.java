/*
 * Holds the ordered list of Question objects for a session and tracks which one is active. Setting
 * a session disposes and recreates this manager's own category, cluster and TLA views and appends
 * them to the list. Added and removed questions are reported through the inherited content events,
 * and activation through the selection event. A separate QuestionManagerListener list receives
 * dirty events. This manager disposes removed questions and, on dispose, all questions.
 */
package com.qualara.rosetta.session.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.TLAView;
import com.qualara.rosetta.component.event.DirtyEvent;
import com.qualara.rosetta.component.event.QuestionManagerListener;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.UIQuestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

@Copyright(			""+
	"\r\n" +
	"\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
	"Schedule Contract with IBM Corp.\r\n"+
	"\r\n"
)
public class QuestionManager extends DefaultManager {

	protected Session 	session; 
	/**
	 * This live list is shared through getQuestions2 and setQuestions, while getQuestions hands
	 * out a copy instead.
	 */
	protected List<Question>  		questions  = new Vector<Question>();
	Question 					clusterView;
	Question					tlaView;
	Question 					categoryView;
	protected Question 				activeQuestion;
	protected List<QuestionManagerListener>	questionManagerListeners = new ArrayList<QuestionManagerListener>();
	
	protected Question initialQuestion = null;//tracks the first question to be activated:
													//it is set the first time setActiveQuestion
													//is called.
					
	public void addQuestionManagerListener(QuestionManagerListener questionManagerListener) {
		questionManagerListeners.add(questionManagerListener);
	}
	
	public void removeAllQuestionManagerListeners() {
		questionManagerListeners.clear();
	}
	
	/*** Constructors ***/

	public QuestionManager(){
		// Leaves session null and builds no views; the create methods read the session, so
		// setSession must come before anything that builds views.
		super();
	}


	public QuestionManager(Session session){
		this();
		init(session);
	}

	
	
	/*** Public Methods Implementation ***/
	
	private void init(Session session){
		initSession(session);
	}
	public Question getActiveQuestion(){
		return activeQuestion;
	}
	public Question getInitialQuestion(){
		return initialQuestion;
		}
	/**
	 * Null is accepted and only clears the active question, and the selection event fires even
	 * when the question is unchanged. initialQuestion takes the first non-null question passed.
	 */
	public void setActiveQuestion(Question question){
	
		if(initialQuestion == null){
			initialQuestion = question;
		}
		
		Question oldQuestion = activeQuestion;
		if (oldQuestion != null){
			oldQuestion.setActive(false);
		}
		activeQuestion = question;
		if (activeQuestion != null){
			activeQuestion.setActive(true);
		}
		fireSelectionChangedEvent(oldQuestion,question);
	}
	
	/**
	 * An unknown id changes nothing and fires no event.
	 */
	public void setActiveQuestion(String questionId){
		Question q = findQuestionById(questionId);
		if (q != null)
			setActiveQuestion(q);
	}
	
	/**
	 * Matches the id against getViewType exactly and case-sensitively, returning the first match
	 * in list order, or null if none matches.
	 */
	public Question findQuestionById(String questionId){
		for (int i = 0; i < questions.size();i++){
			Question q = questions.get(i);
			if (q.getViewType().equals(questionId)){
				return q;
			}
		}
		return null;
	}
	
	/**
	 * Replaces the list wholesale without firing events; the view fields keep pointing at their
	 * objects even if the new list lacks them.
	 */
	public void setQuestions(List<Question> questions){
		this.questions = questions;
	}
	
	public  List<Question>  getQuestions2(){
		return questions;
	}
	public  void  setQuestions2(List<Question>  questions){
		this.questions = questions;
	}
	public  List<Question>  getQuestions(){
		return copyQuestions();
	}
	
	private  List<Question>  copyQuestions(){
		return new  ArrayList<Question> (questions);
	}
	
	
	protected void fireDirtyEvent(){
		
		Iterator<QuestionManagerListener> iter = questionManagerListeners.iterator();
		while(iter.hasNext()){
			QuestionManagerListener qml = iter.next();
			qml.dirty(new DirtyEvent(this));
		}
	}
	public void addQuestion(Question question){
		questions.add(question);	
		fireContentsAddedEvent(question);
	}
	
	public void addQuestion2(UIQuestion question){
		addQuestion(question);
	}
	
	/**
	 * All questions are added before a single event carrying the whole batch is fired.
	 */
	public void addQuestions(List<Question> newQuestions){
		for (int index = 0; index < newQuestions.size(); index++) {	
			Question question = newQuestions.get(index);
			questions.add(question);
		}
		fireContentsAddedEvent(newQuestions);
	}
	
	public void removeQuestion(Question question){
		questions.remove(question);
		// initialQuestion is cleared when its view type matches the removed one, ignoring case, so
		// a later setActiveQuestion can set it again.
		if(initialQuestion != null && initialQuestion.getViewType().equalsIgnoreCase(question.getViewType()))
			initialQuestion = null;
		// Listeners are notified before dispose, so they still see a live question.
		fireContentsRemovedEvent(question);
		question.dispose();
	}
	
	public void removeQuestions(List questions){
		for (int index = 0; index < questions.size(); index++) {	
			Question question = (Question)questions.get(index);
			this.questions.remove(question);
		}
		fireContentsRemovedEvent(questions);
		// Disposal waits until the single removal event for the whole list has been delivered.
		for (int index = 0; index < questions.size(); index++) {	
			Question question = (Question)questions.get(index);
			question.dispose();
		}
	}
	
	
	
	
	public Session getSession(){
		return session;
	}

	/**
	 * After the views are rebuilt, every question in the list gets the session's application id,
	 * not only the new views.
	 */
	public void setSession(Session session){
		initSession(session);		
		updateApplicationID();
	}

	private void initSession(Session session){
		this.session = session;
		// Earlier category, cluster and TLA views are first disposed and removed, so calling
		// setSession twice leaves one entry of each.
		if (categoryView != null){
			categoryView.dispose();
			questions.remove(categoryView);
			categoryView = null;
		}
		// The views are appended in the order category, cluster, TLA, after any questions already
		// present.
		categoryView = createCategoryView();
		questions.add(categoryView);
		if (clusterView != null){
			clusterView.dispose();
			questions.remove(clusterView);
			clusterView = null;
		}
		clusterView = createClusterView();
		questions.add(clusterView);
		if (tlaView != null){
			tlaView.dispose();
			questions.remove(tlaView);
			tlaView = null;
		}
		tlaView = createTLAView();
		questions.add(tlaView);
	}
	
	private void updateApplicationID(){
		Iterator iter = iterator();
		while(iter.hasNext()){
			Question q = (Question)iter.next();
			q.setApplicationID(session.getApplicationID());
		}
	}
	
	@Override
	public void dispose() {
		// Both listener lists are dropped, then every question, including the three views, is
		// disposed before the list is cleared.
		super.dispose();

		if (questionManagerListeners != null) {
			questionManagerListeners.clear();
			questionManagerListeners = null;
			}
	
		Iterator i = questions.iterator();
		while (i.hasNext()){
			Question q = (Question)i.next();
			q.dispose();
		}
		session = null;
		initialQuestion = null;
		activeQuestion = null;
		questions.clear();
		}
	
	public void variableChanged(IColumnMetaData variableInfo, ExtractionManager extractionManager){
		//by default, nothing happens when the variable changes.
	}
	
	/**
	 * Subclasses can override these factory methods; each passes the session's application id, so
	 * session must be non-null.
	 */
	public Question createClusterView(){
		return new ClusterView(session.getApplicationID());
	}

	public Question createTLAView(){
		return new TLAView(session.getApplicationID());
	}

	public Question createCategoryView(){
		return new CategoryView(session.getApplicationID());
	}

	public Iterator iterator(){
		return questions.iterator();
	}
	/**
	 * Fires a selection event like any other activation; before a session is set the view is null,
	 * so this clears the active question.
	 */
	public void setCategoryViewActive(){
		setActiveQuestion(categoryView);
	}

	public void setClusterViewActive(){
		setActiveQuestion(clusterView);
	}

	public void setTLAViewActive(){
		setActiveQuestion(tlaView);
	}

	/*** Accessors ***/
	
	public Question getClusterView(){
		return clusterView;
	}
	
	public Question getTLAView(){
		return tlaView;
	}

	public Question getCategoryView(){
		return categoryView;
	}
	
}
