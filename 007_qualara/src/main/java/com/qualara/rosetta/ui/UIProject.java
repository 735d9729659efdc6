package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.ui.dialog.ExtractionDialog;
import com.qualara.rosetta.ui.util.UIExtractionAdvisedManager;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Color;
import java.beans.IntrospectionException;
import java.io.IOException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * U.I. Projects are rosetta projects + q customization.
 */
@Copyright()
public class UIProject extends Project {
	public static final String NEW_LINE="\n";	
	/**
	 * Set on the first extraction, or at once when the application is standalone, so the
	 * dialog-free forced extraction runs at most once per instance.
	 */
	private boolean fFirstExtractionFromTM4C = true;
	private com.qualara.tmwb.dictionary.db_api.Project tmwbProject = null;
	
	public UIProject(){
		super();
	}
		
	public UIProject(Session inSession, String inName){
		super(inSession, inName);

	}
	
	public UIProject(Session inSession, String name, byte[] inMemoryZip) throws IOException,
		IntrospectionException, SAXException {
		
		super(inSession, name, inMemoryZip);

		// The builder project is created for this name only when loading from an in-memory zip;
		// the other constructors leave the builder project null until it is set.
		setTmwbProject(UIApp.getBuilderAPi(inSession.getApplicationID()).createBuilderProject(name));
	}

	/**
	 * get TMWB project
	 * @return com.qualara.tmwb.dictionary.db_api.Project
	 */	
	public com.qualara.tmwb.dictionary.db_api.Project getTmwbProject(){
		// With a session attached, the builder project always comes from the application's builder
		// API and the stored field is ignored; the field is read only while no session exists.
		return getSession() != null ? UIApp.getBuilderAPi(getSession().getApplicationID()).getProject() : tmwbProject;
	}
	
	/**
	 * set TMWB project
	 */	
	public void setTmwbProject(com.qualara.tmwb.dictionary.db_api.Project inTmwbProject){
		tmwbProject = inTmwbProject;
	}
	
	/** 
	 * Creates the question manager.
	 */
	@Override
	protected QuestionManager createQuestionManager() {
		return new UIQuestionManager(getSession());
	}

	/**
	 * Gets the fuzzy excludes.
	 * @return the fuzzy excludes as a combined string.
	 */
	public String getFuzzyExcludes(){
		StringBuffer sb = new StringBuffer();
		// Joined with NEW_LINE and no trailing separator, so {"a","b"} gives "a\nb" and an empty
		// list gives "".
		String[] fuzzyExcludes = getFuzzyExcludesArray();
		for (int i = 0; i < fuzzyExcludes.length; i++)
			{
			if(i>0){sb.append(NEW_LINE);}
			sb.append(fuzzyExcludes[i]);
			}
		return sb.toString();
	}
	
	/**
	 * Gets the fuzzy excludes.
	 * @return the fuzzy excludes as an array of strings.
	 */
	public String[] getFuzzyExcludesArray(){
		Vector fuzzyExcludes = getTmwbProject().getFuzzyExcludes();
		return (String[])fuzzyExcludes.toArray(new String[fuzzyExcludes.size()]);
	}
	
	/**
	 * Sets the fuzzy excludes.
	 * @param fuzzyExcludes delimited by NEW_LINE.
	 */
	public void setFuzzyExcludes(String fuzzyExcludes){
		Vector terms = new Vector();
		
		// StringTokenizer drops empty tokens, so blank lines never become entries; "a\n\nb" yields
		// two terms, and an empty string clears the list.
		StringTokenizer st = new StringTokenizer(fuzzyExcludes, NEW_LINE + "");
		while(st.hasMoreTokens()){
			terms.add(st.nextToken());
		}
		getTmwbProject().setFuzzyExcludes(terms);
	}

	/**
	 * Sets the fuzzy excludes.
	 * @param fuzzyExcludes array of fuzzy excludes.
	 */
	public void setFuzzyExcludes(String[] fuzzyExcludes){
		// Copies the array into a fresh Vector in its original order; duplicates are kept as
		// given.
		Vector terms = new Vector();
		for (int index = 0; index < fuzzyExcludes.length; index++) {
			final String fuzzyExclude = fuzzyExcludes[index];
			terms.add(fuzzyExclude);
		}
		
		getTmwbProject().setFuzzyExcludes(terms);
	}

	/**
	 * Gets the color of the project.
	 * @return the color.
	 */
	public Color getColor() {
		return UIApp.getBuilderAPi(getSession().getApplicationID()).getColor();
	}
	
	/**
	 * Sets the color of the project.
	 */
	public void setColor(Color inColor) {
		UIApp.getBuilderAPi(getSession().getApplicationID()).setColor(inColor);	
	}
	
	public String getOwner(){
		// Falls back to "" rather than null when no builder project is available.
		String owner = "";
		com.qualara.tmwb.dictionary.db_api.Project project = getTmwbProject();
		if(null != project){
			owner = project.getOwner();
		}
		return owner;
	}
	
	/**
	 * Gets the annotation of the project.
	 * @return the annotation.
	 */
	public String getAnnotation() {
		return getTmwbProject().getProjectAnnotation();
	}
	
	/**
	 * Sets the annotation of the project.
	 */
	public void setAnnotation(String annotation) {
		getTmwbProject().setProjectAnnotation(annotation);
	}

	/**
	 * Returns whether one of the model changed
	 * @return true if one of the model changed and false otherwise
	 */
    public boolean isDirty() {
		// Any modified library marks the project dirty even when the base project and the builder
		// project are clean.
		Iterator iter = getTmwbProject().getLibraries().iterator();	
		while(iter.hasNext()){
			ProjectLibrary pl = (ProjectLibrary)iter.next();
			if(pl.isModified()==true){return true;}
		}
		return super.isDirty() || getTmwbProject().isModified();
    }

    /**
     * true, in order to get the user warned at window close otherwize set to false.   
     * @param b
     */
    public void setDirty(boolean b) {		
    	Iterator iter = getTmwbProject().getLibraries().iterator();	
		while(iter.hasNext()){
			ProjectLibrary pl = (ProjectLibrary)iter.next();
			pl.setModified(false);
		}
		super.setDirty(b);	
		getTmwbProject().setModified(false);
    }
        
	/**
	 * Returns the question manager in this UI case
	 * @return the question manager
	 */
	public UIQuestionManager getUIQuestionManager() {
		return (UIQuestionManager) getQuestionManager();
	}
	
	/**
	 * Sets the question manager in this UI case
	 * @param uiq The new question manager
	 */
	public void setUIQuestionManager(UIQuestionManager uiq) {
		setQuestionManager(uiq);
	}
	
	/**
	 * performs extraction on all categories
	 */
	public void performExtraction(int inApplicationID) throws ExtractionException {
		performExtraction(inApplicationID, false);
	}
	
	/** Performs extraction on all categories
	 * @param bshowDialog true if should always display the dialog.
	 */
	public void performExtraction(int inApplicationID, boolean bshowDialog) throws ExtractionException {

		// Editor-only applications never extract, even on the first call.
		boolean isStandalone = UIApp.getUIApplication(inApplicationID).isStandalone();
		
		if(UIApp.getUIApplication(inApplicationID).isEditorOnly()){
			return;
		}
		
		// A standalone application skips the forced first extraction and always goes through the
		// dialog check.
		if(isStandalone && fFirstExtractionFromTM4C){
			fFirstExtractionFromTM4C = false;
		}
		
		// The first extraction in an embedded application runs without asking and is flagged as
		// the first so the extraction manager can treat it differently.
		if(fFirstExtractionFromTM4C){
			fFirstExtractionFromTM4C = false;
			getExtractionManager().setFirstExtraction(true);
		    super.performExtraction(inApplicationID);
		}else if(doCreateExtractionDialog(inApplicationID, bshowDialog)){
			super.performExtraction(inApplicationID);
		}else{
			// When the user declines, the extraction is cancelled through the base class instead
			// of being left pending.
			super.cancelExtraction(inApplicationID);
		}
	}
	
	/**
	 * Shows the extraction dialog when needed and tells whether to extract.
	 * @param bshowDialog true if the dialog should always be shown
	 * @return true if the extraction should proceed
	 */
	private boolean doCreateExtractionDialog(int inApplicationID, boolean bshowDialog){
	    	UISession uiSession = UIApp.getUIApplication(inApplicationID).getUISession();
        	
    		//check active View
    		Question question = uiSession.getActiveQuestion();
    		//can be null when no question is active yet
    		if(null != question){
    			String sText = question.getViewType();
    			// Only category and TLA views may prompt; any other view type, or no active
    			// question, extracts without a dialog.
    			if(sText.equals("CATEGORY_VIEW") || 
    					sText.equals("TLA_VIEW")){
                	
                	// No dialog unless the caller forces it or the extraction settings ask for it
                	// every time.
                	if(!bshowDialog && 
                			!getSession().getExtractionManager().getExtractionSettings().getAlwaysShowDialog()){
                		return true;
                	}else{
	                	ExtractionDialog theDialog = new ExtractionDialog(uiSession, 
	                											UIApp.getDialogFrame(inApplicationID));
	                	theDialog.setVisible(true);
	                	
	                	// The status is read after setVisible returns, which assumes the dialog is
	                	// modal; any status other than "extract", ignoring case, stops the
	                	// extraction.
	                	java.lang.String status = theDialog.getStatus();
	                	
	                	theDialog.dispose();
	                    if(!status.equalsIgnoreCase("extract")){
	                    	return false;
	                    }else{
	                    	return true;
	                    }
                	}
                }
    		}
    		return true;
		}

	@Override
    public void dispose() {
	    super.dispose();
    }

	@Override
	protected void createExtractionAdvisedManager() {
		extractionAdvisedManager = new UIExtractionAdvisedManager(getExtractionManager());
    }	
}
