/*
 * Holds one text-analytics project for a session. It owns the extraction, advised-extraction,
 * category and question managers, keeps the file name, creation date, version and a few settings,
 * and sends dirty and clean events to ProjectListener objects. The managers are created in a fixed
 * order at construction, and the extraction, category and advised-manager getters create them
 * again when they are null. A project is saved to and restored from an in-memory zip with three
 * positional entries: settings XML gathered through ProjectBean, builder XML from the
 * application's builder API, and the category model text. A restored model is only held here until
 * uploadModel sends it through the ASProtoHelper.
 */
package com.qualara.rosetta.session;

import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.qualara.clementine.ui.DefaultUISession;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.model.CategoryType;
import com.qualara.rosetta.component.event.DirtyEvent;
import com.qualara.rosetta.component.event.ProjectListener;
import com.qualara.rosetta.component.event.QuestionManagerListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.managers.event.ManagerEvent;
import com.qualara.rosetta.session.managers.event.ManagerListener;
import com.qualara.rosetta.session.util.ExtractionAdvisedManager;
import com.qualara.rosetta.session.util.MasterFilterHelper;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import java.beans.IntrospectionException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;

@Copyright(
        ""
        + "\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n"
        + "Example Products: Text Analytics\r\n\r\n"
        + "(C) Copyright Example Vendor 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
        + "\r\nSchedule Contract with Example Vendor.\r\n\r\n"
)
public class Project {

    /** Reference to Log4J logger for this class */
    private static Logger logger = LogManager.getLogger(Project.class.getName());

    /**
     * Event codes passed to fireEvent. PROJECT_DIRTY calls each listener's dirty method and
     * PROJECT_CLEAN calls its clean method. Neither code changes the dirty field, which only
     * setDirty sets.
     */
    public static final int PROJECT_DIRTY = 0;
    public static final int PROJECT_CLEAN = 1;
	
    public static final String VERSION = "14.0";

    private String version;
    private String savedExtractionResultsFilename = "";
	
	/**
	 * Full path of the .tas file. It stays null until setFileName is called or until getFileName
	 * fills in the default path, so getFileName never returns null.
	 */
	protected String _fileName = null;
	/**
	 * Milliseconds since the epoch. A value of 0 or less means no date, and getCreationDateString
	 * then returns an empty string.
	 */
	protected long _creationDate = 0;
    /**
     * Created lazily by getASProtoHelper. It stays null while the session has no clem node, so
     * each later call tries again.
     */
    private ASProtoHelper asProtoHelper = null;
	
    private ExtractionManager extractionManager;
    /**
     * Built from the extraction manager by createExtractionAdvisedManager. Both
     * createExtractionManager and getASProtoHelper make sure it exists before they return.
     */
    protected ExtractionAdvisedManager extractionAdvisedManager;
    private CategoryManager categoryManager;
    private QuestionManager questionManager = null;
    
	protected boolean dirty = false;
	private List<ProjectListener> projectListeners = new Vector<ProjectListener>();
	
	private Session session;

    /**
     * Package-private and read here only through the getters, so apart from other code in this
     * package these keep their initial values.
     */
    boolean specialHandling = true;
    
    boolean specialGrouping = false;
    
    //"-1" is the default
    String specialCharacterCount = "-1";
    
    /**
     * Model text waiting to be sent. loadModelData sets it, and uploadModel clears it after a
     * successful import. Null means nothing is pending.
     */
    String theModel = null;
    

	/**
	 * With no session, createExtractionManager and createCategoryManager return null, so the
	 * getters for those managers also return null.
	 */
	public Project(){
	}
	
	
	public Project(Session session, String name){
		this.session = session;
		
		initManagers();
	}
	
	/**
	 * The session must be set before fromInMemoryZip runs, because the builder import looks up the
	 * application by the session's ID.
	 */
	public Project(Session session, String name, byte[] inMemoryZip) throws IOException, IntrospectionException, SAXException{
		this.session = session;
		
		initManagers();		
		this.fromInMemoryZip(inMemoryZip);
	}

    public Session getSession() {
        return session;
    }
	
	/** Is this the default project? 
	 *  @return boolean - flag indicating whether this is the default project or not */
	public boolean isDefaultProject () {
	    // getFileName assigns the default path when no name is set. A project that was never given
	    // a file name therefore counts as the default project. The comparison is on the full path
	    // string.
	    return getDefaultFileName().equals(getFileName());
	}
    
	/** Does nothing. */
	public void setDefaultProject(boolean defaultProject) {
	}
	
    public boolean isSpecialHandling() {
        return specialHandling;
    }


    public boolean isSpecialGrouping() {
        return specialGrouping;
    }


    public String getSpecialCharacterCount() {
        return specialCharacterCount;
    }


    public void setSpecialCharacterCount(String specialCharacterCount) {
        this.specialCharacterCount = specialCharacterCount;
    }

	/** Get the dirty flag of the project */
	public boolean isDirty() {
		return dirty;
	}
	
	/** Set the dirty flag of the project */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
    
    /**
     * Returns the ASProtoHelper for this project's clem node, creating it
     * on first use when the session has a clem node.
     */
    public ASProtoHelper getASProtoHelper() {
        // Nothing is created without a session. With a session but no clem node, the helper stays
        // null and the next call retries.
        if (session != null) {
            if (asProtoHelper == null) {
                if (session.getClemNode() != null) {

                    // The object ID of the interactive object tells whether
                    // the helper works embedded or through an AS connection.
                    String objectId = ASProtoHelper
                            .getExtObjectId(session.getClemNode().getInteractiveObject());
                    boolean isEmbedded = ASProtoHelper.getIsEmbeddedForTAUI(objectId);

                    // Now create the ASProtoHelper, specifying embedded or not.
                    asProtoHelper = new ASProtoHelper(session.getClemNode()
                            .getInteractiveObject(), isEmbedded);

                    // If not embedded, we need to get the session and set
                    // the AS connection on the helper.
                    if (!isEmbedded) {
                        // Without embedding, the managed session is cast to DefaultUISession to
                        // get its AS connection. A failure here is only logged, and the helper is
                        // still kept and returned without a connection.
                        DefaultUISession sessionAS = (DefaultUISession)session.getClemNode()
                                .getManagedSession();
                        try {
                            asProtoHelper.setASConnection(sessionAS.getASConnection());
                            
                        } catch (Exception e) {
                            logger.error(e.getStackTrace());
                        }
                    }
                }
            }
            // Make sure that the extraction advised manager
            // is already up before we return the asProtoHelper.
            if (extractionAdvisedManager == null) {
                createExtractionAdvisedManager();
            }
        }
        return asProtoHelper;
    }
	
	protected ExtractionManager createExtractionManager(){
		// Without a session nothing is created, and the current field value, possibly null, is
		// returned.
		if(session != null){
			if(extractionManager == null){
				// The field is assigned before the advised manager is built.
				// createExtractionAdvisedManager calls getExtractionManager, which would otherwise
				// come back into this method.
				extractionManager = new ExtractionManagerImp(session, session.getApplicationID());
			}
			// Instantiate the extraction advised manager together with
			// the extraction manager.
			if (extractionAdvisedManager == null) {
			    createExtractionAdvisedManager();
			}
		}
		return extractionManager;
	}
	
	
	  /**
	   * When TLA pattern extraction is enabled and checkForTLAExtraction returns false, this
	   * returns quietly without extracting or throwing. The extraction manager must already exist,
	   * which needs a session.
	   */
	  public void performExtraction(int applicationID) throws ExtractionException {
		  
	    	if (extractionManager.getExtractionSettings().isEnableTLAPatternExtraction()) {
	    		if (!extractionManager.checkForTLAExtraction()) {
	    			return;
	    		}
	    	}

	    	extractionManager.extract(applicationID);
	      }
	  
	  /**
	   * Uses the same TLA gate as performExtraction, so a cancel request is dropped whenever that
	   * check fails.
	   */
	  public void cancelExtraction(int applicationID) {
		   
	    	if (extractionManager.getExtractionSettings().isEnableTLAPatternExtraction()) {
	    		if (!extractionManager.checkForTLAExtraction()) {
	    			return;
	    		}
	    	}
	    	
			extractionManager.cancel(applicationID);
	      }
	  
	  /**
	   * Passes straight to the extraction manager with no TLA check.
	   */
	  public void performBuildLinks(int applicationID, ClassificationSpec spec) throws ExtractionException {

	    	extractionManager.buildLinks(applicationID, spec);
	    	
		  }
    
	public CategoryManager createCategoryManager() {

		// Created at most once while the field is set. Registering it on the extraction manager
		// lets it receive that manager's events. Returns null without a session.
		if (null == categoryManager && session != null) {
			categoryManager = new CategoryManager(session);
	        ExtractionManager extractionManager = this.getExtractionManager();
	        extractionManager.addListener(categoryManager);
		}

		return categoryManager;
	}
	
	
	/**
	 * Always returns a new instance. The caller must store it and call initListeners for its
	 * changes to mark the project dirty.
	 */
	protected QuestionManager createQuestionManager(){
		return new QuestionManager(session);
	}
    
	/**
	 * questionManager must already be set. Content changes and dirty events from the question
	 * manager become PROJECT_DIRTY events on this project, while selection changes are ignored.
	 */
	public void initListeners() {
		
		questionManager.addManagerListener(new ManagerListener(){
		      public void selectionChanged(ManagerEvent event){
		      }
		      
			public void contentsChanged(ManagerEvent event){
				fireEvent(PROJECT_DIRTY);
			}
		});
		
		questionManager.addQuestionManagerListener(new QuestionManagerListener(){
		      public void dirty(DirtyEvent event){
		    	  fireEvent(PROJECT_DIRTY);
		      }
		});
	}
	
	
    /**
     * Fires PROJECT_DIRTY but registers no listeners on the new manager. Its later changes raise
     * project events only if initListeners is called again.
     */
    public void setQuestionManager(QuestionManager questionManager) {
    	this.questionManager = questionManager;
    	
	      fireEvent(PROJECT_DIRTY);
    }
    
    public QuestionManager getQuestionManager(){
    	return questionManager;
    }
    
	protected void addQuestions(List<Question> questions) {
		questionManager.addQuestions(questions);
	}
	
	/**
	 * Strips the last four characters of the file name. For example, "C:\p\Survey.tas" gives
	 * "Survey". getFileName always supplies a path, so the name comes from the file rather than
	 * from the label.
	 */
	public String getName(){
		String s = UILocale.getLabel("Project.DefaultName");
        
		if (this.getFileName() != null) {
			File f = new File(this.getFileName());
			if(f != null){
				s = f.getName().substring(0, f.getName().length() - ".tas".length());	
			}
		}
		return s;
	}
	
	public String toString(){
		return getName();
	}
    
    
	public void deleteBackups(int applicationID) {
		if (_fileName == null)
			return;
		getFileName();
	}

	/**
	 * Both overloads take the application ID from the session, so the session must be non-null.
	 */
	public void dispose(){
		dispose(session.getApplicationID(), false);
	}	
	
	
	public void dispose(boolean startup){
		dispose(session.getApplicationID(), startup);
	}

	/**
	 * When startup is true, backup deletion is skipped. After this call projectListeners is null.
	 * The extraction, category and advised-manager getters build fresh managers on next use, but
	 * getQuestionManager returns null.
	 */
	public void dispose(int applicationID, boolean startup){

		if (!startup)
			deleteBackups(applicationID);
		
		if(extractionManager != null){
			if(extractionManager instanceof ExtractionManagerImp){
				((ExtractionManagerImp)extractionManager).dispose();
			}else{
				extractionManager.clearExtractionData();
			}
			extractionManager = null;
		}
		
		if (extractionAdvisedManager!=null) {
			extractionAdvisedManager.dispose();
			extractionAdvisedManager = null;
		}
		
		if(categoryManager != null){
			categoryManager.dispose();
			categoryManager = null;
		}
		
		if(questionManager != null){
			questionManager.dispose();
			questionManager = null;
		}
		

		
		if(projectListeners != null){
			projectListeners.clear();
			projectListeners = null;
		}
		
	}
    
    
	public void clean(){
		fireEvent(PROJECT_CLEAN);
	}	
    
	

	
	public void dirty(){
		fireEvent(PROJECT_DIRTY);
	}	

	/**
	 * Equality compares only getName, so "/a/Survey.tas" and "/b/Survey.tas" are equal projects.
	 */
	public boolean equals(Object obj){
		if(!(obj instanceof Project)){
			return false;
		}
		
		Project testProject = (Project)obj;
		
		if(!testProject.getName().equals(this.getName())){
			return false;
		}
		
		return true;
	}

	public void addProjectListener(ProjectListener listener){
		projectListeners.add(listener);
	}
	
	public void removeProjectListener(ProjectListener listener){
		projectListeners.remove(listener);
	}
	
    public String getSavedExtractionResultsFilename() {
        return savedExtractionResultsFilename;
    }

    public void setSavedExtractionResultsFilename(String savedExtractionResultsFilename) {
        this.savedExtractionResultsFilename = savedExtractionResultsFilename;
    }
	
	/**
	 * Listeners are called in registration order on the calling thread. A code other than the two
	 * constants notifies no one.
	 */
	protected void fireEvent(int event){
		Iterator<ProjectListener> iterator = projectListeners.iterator();
		while(iterator.hasNext()){
			ProjectListener listener = iterator.next();
			switch(event){
                case PROJECT_DIRTY:
                    listener.dirty(this);
                    break;
                case PROJECT_CLEAN:
                    listener.clean(this);
                    break;
			}
		}
	}

	/**
	 * The separator is added only when it is missing. For example, a projects path of
	 * "/home/u/projects" gives "/home/u/projects/" + label + ".tas". Without a session the result
	 * is just label + ".tas".
	 */
	protected String getDefaultFileName(){
        String s = "";
		if (session != null){
            s = UIApp.getUIApplication(session.getApplicationID()).getProjectsPath();
            
            if(!s.endsWith(System.getProperty("file.separator"))){
                s = s + System.getProperty("file.separator");
            }
		}
        return s + UILocale.getLabel("Project.DefaultName") + ".tas";
	}

	public String getFileName() {
		if (_fileName == null)
			_fileName = getDefaultFileName();
		return _fileName;
	}
	
	public void setFileName(String name) {
		_fileName = name;
	}
	
	public long getCreationDate() {
		return _creationDate;
	}
	
	public void setCreationDate(long creationDate) {
		_creationDate = creationDate;
	}
	
	public String getCreationDateString() {
		String s = "";
		if (getCreationDate() > 0) {
			// SimpleDateFormat with no pattern uses the default locale's short date and time
			// style.
			s = new SimpleDateFormat().format(new Date(getCreationDate()));
		}
		return s;
	}
	
	public String getVersion() {
		return this.version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The extraction manager comes first because the category manager registers itself as its
	 * listener. The question manager must exist before initListeners attaches to it.
	 */
	private void initManagers() {
		this.extractionManager = this.createExtractionManager();
		this.categoryManager = this.createCategoryManager();
		
		this.questionManager = this.createQuestionManager();
		this.initListeners();
	}
	

	public ExtractionManager getExtractionManager(){
		if(null == this.extractionManager){
			createExtractionManager();
		}
		return this.extractionManager;
	}

	public CategoryManager getCategoryManager(){
		if(null == this.categoryManager){
			this.categoryManager = this.createCategoryManager();
		}
		return this.categoryManager;
	}

	public ExtractionAdvisedManager getExtractionAdvisedManager() {
		
		if (this.extractionAdvisedManager == null) {
			createExtractionAdvisedManager();
		}
		
		return extractionAdvisedManager;
		
	}

	/**
	 * Goes through getExtractionManager, so the advised manager wraps whatever extraction manager
	 * is current at this point.
	 */
	protected void createExtractionAdvisedManager() {
		
		this.extractionAdvisedManager = new ExtractionAdvisedManager(this.getExtractionManager());
		
	}
	
	
	/**
	 * Makes two passes. The first collects the term contents and type names referenced by any
	 * category. The second sets isInCategoryRule on every extracted term and type by exact string
	 * match against those sets.
	 */
	public void setUnusedTerms(){
        Category[] categories = getCategoryManager().getCategoryDefinitions().getCategories();
        Set<String> termsInTaxonomy = new HashSet<String>();
        Set<String> typesInTaxonomy = new HashSet<String>();
        
        for(int i = 0; i <categories.length; i ++){
        	Category category = categories[i] ;
        	CategoryElement[] categoryElements = category.getElements();
        	for(int c = 0; c < categoryElements.length; c++){
        		Object element = categoryElements[c];
        		// A direct term element is also marked as a descriptor on the extraction term it
        		// wraps.
        		if(element instanceof CategoryTerm){
        			CategoryTerm cterm = (CategoryTerm)element;
        			ExtractionTerm eTerm = (ExtractionTerm)cterm.getTerm();
        			eTerm.setIsDescriptor(true);
        			termsInTaxonomy.add(cterm.getTerm().getContent());
        		}else if (element instanceof CategoryRulesElement){
        			CategoryRulesElement cre = (CategoryRulesElement)element;
        			// For a rule element, only highlight filters whose root is a literal or a type
        			// filter count, and a literal filter contributes only its first term.
        			MasterFilter[] mfs = cre.getHighlightMasterFilters();
        			for(int j =0; j < mfs.length; j++){
        				BaseFilter bv = mfs[j].getRootFilter();
        				if(bv instanceof LiteralFilter){
        					ExtractionTerm t = (ExtractionTerm)((LiteralFilter)bv).getTerms().get(0);
        					termsInTaxonomy.add(t.getContent());
        				}else if(bv instanceof TypeFilter){
        					ExtractionType t = (ExtractionType)((TypeFilter)bv).getType();
        					typesInTaxonomy.add(t.getName());
        				}
        			}
        		}else if (element instanceof CategoryType){
        			CategoryType ctype = (CategoryType)element;
        			if(ctype.getType()!= null){
    					typesInTaxonomy.add(ctype.getType().getName());
        			}else{
        				// A category type with no direct type falls back to its pattern filter,
        				// but only when that filter's root is a type filter with a type set.
        				BaseFilter bv = ctype.getPatternFilter().getRootFilter();
        				if(bv != null && bv instanceof TypeFilter){
        					ExtractionType t = (ExtractionType)((TypeFilter)bv).getType();
        					if(t != null){
            					typesInTaxonomy.add(t.getName());
        					}
        				}
        			}
        		}
        	}
        }
        
		// Both iterations use the extraction manager field directly, so the manager must already
		// exist.
		Iterator<Term> i = extractionManager.getTerms();
		
		while(i.hasNext()){
			ExtractionTerm term = (ExtractionTerm)i.next();
			
			term.setIsInCategoryRule(termsInTaxonomy.contains(term.getContent()));
		}

		Iterator<Type> ii = extractionManager.getTypes();
		while(ii.hasNext()){
			ExtractionType type = (ExtractionType)ii.next();
			
			type.setIsInCategoryRule(typesInTaxonomy.contains(type.getName()));
		}
		
	}

	/**
	 * Counts only terms with a frequency above zero, so the result can be lower than the number of
	 * extracted terms. getTypeCount counts every type without a frequency test.
	 */
	public long getTermCount(){
		Term[] terms = getAllTerms();
		return terms.length;
	}	
	
	//only terms with a frequency above zero are counted
	private Term[] getAllTerms() {
		
		Iterator<Term> i = extractionManager.getTerms();
		ArrayList<Term> termList = new ArrayList<Term>();
		while(i.hasNext()){
			ExtractionTerm term = (ExtractionTerm) i.next();
			// Each term is wrapped in a literal filter inside an extraction master filter so that
			// MasterFilterHelper can compute its frequency. This makes one frequency lookup per
			// term.
			MasterFilter  filter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
			int freq = MasterFilterHelper.getFrequency(filter); 
			if(freq > 0){
				termList.add(term);
			}
		}

		return termList.toArray(new Term[termList.size()]);
	}
	
	public long getTypeCount(){
		Type[] types = getAllTypes();
		return types.length;
	}

	private Type[] getAllTypes() {
		
		Iterator<Type> i = extractionManager.getTypes();
		ArrayList<Type> typeList = new ArrayList<Type>();
		while(i.hasNext()){
			typeList.add(i.next());
		}
		return typeList.toArray(new Type[typeList.size()]);
	}


  public String getJsonTemplate(){
     return UIApp.getBuilderAPi(session.getApplicationID()).doJsonExportProject();
  }

  public String getModel(){
    return categoryManager.getModel(true);
  }
  
  /**
   * A settings conversion failure is logged only at debug level. A null model is still written, as
   * an empty entry.
   */
  public byte[] toInMemoryZip() throws IOException{
	  
	    ProjectBean projectBean = new ProjectBean();
	    projectBean.gather(this);
	    String projectSettingsXML = null;
	     String builderXML = null;
	    String modelXML = null;
	    
	    try {
	    	 projectSettingsXML = ProjectBean.convertToXML(projectBean);
	    } catch (Exception e) {
	    	
		    logger.debug("", e);
	    
	    }

	    
	    builderXML = UIApp.getBuilderAPi(session.getApplicationID()).doBetwixtExportProject();
	    
	    modelXML = categoryManager.getModel(true);
	    if(modelXML == null){
	    	logger.info("No model saved!");
	    }

	    return createInMemoryZip(projectSettingsXML, builderXML, modelXML);
  }
  

  /**
   * The entry order of settings, builder and model is what fromInMemoryZip relies on, since it
   * reads by position and ignores names. A null model becomes an empty entry, which
   * zipToStringUTF8 reads back as null, so no model is loaded. The settings and builder strings
   * must be non-null.
   */
  public byte[] createInMemoryZip(String projectSettingsXML, String builderXML, String modelXML) throws IOException{

	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    ZipOutputStream zos = new ZipOutputStream(baos);
	    ZipEntry ze = null;
	    
	    ze = new ZipEntry("projectSettingsXML");
	    zos.putNextEntry(ze);
	     
	    zos.write( projectSettingsXML.getBytes("UTF8") );
	    zos.closeEntry();
	    
	    ze = new ZipEntry("builderXML");
	    zos.putNextEntry(ze);
	    zos.write( builderXML.getBytes("UTF8"));
	    zos.closeEntry();

	    ze = new ZipEntry("modelXML");
	    zos.putNextEntry(ze);
	    if(modelXML != null){
	    	zos.write( modelXML.getBytes("UTF8"));
	    }
	    zos.closeEntry();
	    
	    byte[] inMemoryZip = baos.toByteArray();
	    zos.close();
	    
	    return inMemoryZip;
  }
  

  /**
   * For a list of two models the entries are modelXML0 and modelXML1. Each element must be a
   * String. putNextEntry closes the previous entry, so the single closeEntry after the loop closes
   * only the last one.
   */
  public byte[] createCodeFrameInMemoryZip(String projectSettingsXML, String builderXML, ArrayList modelXML) throws IOException{

	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    ZipOutputStream zos = new ZipOutputStream(baos);
	    ZipEntry ze = null;
	    
	    ze = new ZipEntry("metaDataXML");
	    zos.putNextEntry(ze);
	    zos.write( projectSettingsXML.getBytes("UTF-8") );
	    zos.closeEntry();

	    ze = new ZipEntry("builderXML");
	    zos.putNextEntry(ze);
	    zos.write( builderXML.getBytes("UTF-8"));
	    zos.closeEntry();
	    
	    //add each model XML into the zip file as its own entry
	    for(int i = 0; i<modelXML.size(); i++)
	    {

		    ze = new ZipEntry("modelXML"+ i);
		    zos.putNextEntry(ze);
		    zos.write( ((String)modelXML.get(i)).getBytes("UTF-8"));
	    }
	    zos.closeEntry();
	    
	    byte[] inMemoryZip = baos.toByteArray();
	    zos.close();
	    
	    return inMemoryZip;
}
  
  
  /**
   * The builder JSON is imported first. Taxonomy data is stored only when it is non-empty, and it
   * is not uploaded here. The settings bean is filled from this project, then from the JSON, and
   * then written back.
   */
  public void loadFromProperties(String templateJson, String taxonomyData, String jsonSettings) throws IOException{
	  UIApp.getBuilderAPi(session.getApplicationID()).doJsonImportProject(templateJson) ;
      if(taxonomyData!= null && taxonomyData.length() != 0){ 
    	  loadModelData(taxonomyData, session.getApplicationID());
      }
      
	  ProjectBean projectBean = new ProjectBean();
	  projectBean.gather(this);
	  projectBean.createFromJson(jsonSettings);
	  projectBean.disperse(this);
	  
  }
  
  /**
   * The first attempt always decodes as UTF-8.
   */
  public void fromInMemoryZip(byte[] inMemoryZip) throws IOException, IntrospectionException, SAXException{
	  this.fromInMemoryZip(inMemoryZip, true);
  }
  
  /**
   * Expects at least three entries in the order createInMemoryZip writes them, and a non-null
   * bUTF8.
   */
  public void fromInMemoryZip(byte[] inMemoryZip, Boolean bUTF8) throws IOException, IntrospectionException, SAXException{
    ByteArrayInputStream bais = new ByteArrayInputStream(inMemoryZip);
    ZipInputStream zis = new ZipInputStream(bais);

    String projectSettingsXML = null;
    String builderXML = null;
    String modelXML = null;

    ZipEntry ze = null;
    ze = zis.getNextEntry();
    String zeName = ze.getName();
    if (bUTF8)
		projectSettingsXML = zipToStringUTF8(zis);
    else
    	projectSettingsXML = zipToString(zis);
    
    // The version from this first decode decides whether to re-read. The recursive call passes
    // false, which fails the && bUTF8 test, so there is at most one retry.
    ProjectBean projectBean = ProjectBean.createFromXML(projectSettingsXML);
    //projects without a version or with version 12.0, 12.1 or 2.1 may not be UTF-8 encoded
    if((projectBean.getVersion()== null || projectBean.getVersion().equalsIgnoreCase("12.0")|| projectBean.getVersion().equalsIgnoreCase("12.1") || projectBean.getVersion().equalsIgnoreCase("2.1")) && bUTF8)
    {
    	//if we guessed UTF-8 then 
    	//invoke ourselves again with the bUTF8 set to false
    	this.fromInMemoryZip(inMemoryZip, false);
    }
    else
    {
	    projectSettingsXML = null;
		    
	    // Settings are written into this project before the builder entry is read.
	    projectBean.disperse(this);
	    zis.closeEntry();
    

    ze = zis.getNextEntry();
    zeName = ze.getName();
    //these versions store the builder XML in the platform encoding
    if((projectBean.getVersion()!=null) &&
    	(projectBean.getVersion().equalsIgnoreCase("13.0") 
    	|| projectBean.getVersion().equalsIgnoreCase("12.0")
    	|| projectBean.getVersion().equalsIgnoreCase("12.1")
    	|| projectBean.getVersion().equalsIgnoreCase("2.1")))
    	builderXML = zipToString(zis);
    else
    {
    	if (bUTF8)
			builderXML = zipToStringUTF8(zis);
    	else
    		builderXML = zipToString(zis);
    }
    zis.closeEntry();

    ze = zis.getNextEntry();
    zeName = ze.getName();
    if (bUTF8)
    	modelXML = zipToStringUTF8(zis);
    else
    	modelXML = zipToString(zis);
    zis.closeEntry();
    zis.close();

      // The builder import runs before the model is stored. An empty model entry comes back as
      // null and stores nothing. A non-empty model is only held until uploadModel sends it.
      UIApp.getBuilderAPi(session.getApplicationID()).doBetwixtImportProject(builderXML);

      builderXML = null;
      if (modelXML != null) {
      	if (modelXML.length() != 0) {
	      loadModelData(modelXML, session.getApplicationID());
			modelXML = null;
      	}
      }

      bais.close();
    }
	     
  }
  
  
  public void loadModelData(String theModel, int applicationID) {
	  
	  //the model is only kept here; uploadModel() sends it
	  this.theModel = theModel;
  }
  
  /**
   * Sends the stored model once, in legacy format, and then clears it, so a second call without a
   * new load does nothing. getASProtoHelper returns null when there is no session or clem node,
   * and that would throw a NullPointerException here. An import failure is logged, and the model
   * is kept so a later call can send it again.
   */
  public void uploadModel(){
	  
	  if(theModel == null){
		  return;
	  }
	  
	   CategoryBuilderAPI.ImportCategoriesConfig importParams = new CategoryBuilderAPI.ImportCategoriesConfig();
	   importParams.setLegacyFormat(true);
	   
       try {
    	   
    	   this.getASProtoHelper().importCategories(importParams, theModel);
			
		} catch (CategoryAPIException e) {
			logger.error("Category import failed", e);
			return;
		}
	   
	   theModel = null;

  }

  private void loadModelData_v17(String theModel, int applicationID) {
    TextModelManager textModelManager = TextModelManager.getInstance(
        UIApp.getApplicationHome());
    SPSSMLBean bean = textModelManager.readSPSSML(theModel,UIApp.getApplicationHome());


    bean.unbeanifyExtractionManager((ExtractionManagerImp)extractionManager);

    // unbeanify the category definition
    			CategoryDefinitions catDefs =
    			    bean.unbeanifyCategoryDefinitions(extractionManager,
    			    categoryManager.getClassifierManger(), false);
    			Category[] cats = catDefs.getCategories();

    			categoryManager.getCategoryDefinitions().addCategory(cats,
                      false, null, false, false);

		bean = null;
  }
 
  /**
   * Reads the current entry 4096 bytes at a time until read returns 0 or -1, at the end of that
   * entry. An empty entry gives null rather than an empty string.
   */
  public static String zipToStringUTF8(ZipInputStream zis) throws IOException {

	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    byte[] buf = new byte[4096];
	    int len;
	    boolean haveSomeData = false;

	    while ( (len = zis.read( buf )) > 0 ) {

	      haveSomeData = true;
	      baos.write(buf, 0, len);

	    }

	    baos.close();

	    if ( !haveSomeData )
	      return (null);
	    
	    try
	    {
	    	return new String(baos.toByteArray(), "UTF-8");
	    }
	    catch(Exception ex)
	    {
	    	return null;
	    }
	    
	  }
  
/**
 * Works like zipToStringUTF8, but baos.toString decodes with the platform default charset, which
 * fromInMemoryZip uses for the older versions.
 */
public static String zipToString(ZipInputStream zis) throws IOException {

	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    byte[] buf = new byte[4096];
	    int len;
	    boolean haveSomeData = false;

	    while ( (len = zis.read( buf )) > 0 ) {

	      haveSomeData = true;
	      baos.write(buf, 0, len);

	    }

	    baos.close();

	    if ( !haveSomeData )
	      return (null);

	    return (baos.toString());

	  }

}
