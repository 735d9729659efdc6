/*
 * An SPSSMLAccessor backed by a UI session. It looks up categories and the extraction and
 * classifier managers through the session's current project on each call, so nothing is cached
 * here. When building the terms-by-type map, it adds every term and pseudo-term from the
 * classifier's selection model after the base entries. The session is assigned before init() runs,
 * so any of these methods reached from init can already resolve the project.
 */
package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.spssml.SPSSMLTermBeanTLA;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UISession;

import java.util.HashMap;
import java.util.Iterator;

/**
 * SPSSMLModel is an SPSSMLAccessor representing categories, elements and
 * documents.
 */
@Copyright
public class SPSSMLModel extends AbstractSPSSMLModel {

    private UISession session;

    HashMap elementToScoreMap = new HashMap();

    /**
     * Creates a model for the given session
     * 
     * @param session
     *            The current session
     */
    public SPSSMLModel(UISession session) {
        this.session = session;
        init();
    }

    @Override
    protected void initTermsByTypeMap() {
        // The base entries are built first, and the classifier's terms are added on top of them.
        super.initTermsByTypeMap();

        ClassifierManager classifierManager = getClassifierManager();

        // Without a classifier manager, the map holds only the base entries.
        if(classifierManager != null){
	        // Each term bean contributes its type id paired with its inner term bean's F value;
	        // the pseudo-term loop below does the same for pseudo-terms.
	        for (Iterator termIt = classifierManager.getSPSSMLSelectionModel().getTermsBeanHashMap()
	                .values().iterator(); termIt.hasNext();) {
	            SPSSMLTermBeanTLA termBean = (SPSSMLTermBeanTLA) termIt.next();
	            addTermsByTypeIdMap(termBean.getTypeId(), termBean.getTermBean()
	                    .getF());
	        }
	        for (Iterator termIt = classifierManager.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap()
	                .values().iterator(); termIt.hasNext();) {
	            SPSSMLTermBeanTLA termBean = (SPSSMLTermBeanTLA) termIt.next();
	            addTermsByTypeIdMap(termBean.getTypeId(), termBean.getTermBean()
	                    .getF());
	        }
        }

    }

    /**
     * Returns the categories represented by this model
     * 
     * @return the category array
     */
    public Category[] getCategories() {
        // The project is resolved through the administrator on every call, so a project replaced
        // in the session is picked up here.
        Project project = session.getProjectAdministrator().getProject();
        return project.getCategoryManager().getCategoryProject()
                .getCategoryDefinitions().getCategories();
    }

    /**
     * Returns the current project's extraction manager
     * 
     * @return the extraction manager
     */
    public ExtractionManager getExtractionManager() {

        return session.getProjectAdministrator().getProject()
                .getExtractionManager();
    }

    /**
     * Returns the current projects classifier
     * 
     * @return current classifier manager
     */
    public ClassifierManager getClassifierManager() {
        return session.getProjectAdministrator().getProject()
                .getCategoryManager().getClassifierManger();
    }

    /**
     * Fixed answers: application ID 0, and extraction is never reported as needed.
     */
    public int getApplicationID() {
        return 0;
    }

    public boolean isExtractionNeeded() {
        return false;
    }

}
