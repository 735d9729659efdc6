package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.CreateCategorySettings;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermVectorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Examplesoft\r\n" +
		"\r\n" +
		"Examplesoft Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Examplesoft 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Examplesoft.\r\n" +
		"\r\n" +
		"")
public class SPSSMLBean extends SPSSMLRawBean {

	private static void beanifyExcludeAndLinkType(SPSSMLTextServiceBean txtSer, int applicationId, boolean doAntiLinks) {

        // Excluded type names go into the first parameters block of the text service, so the
        // caller must have added one before this runs.
        SPSSMLParametersBean txtServParameters = (SPSSMLParametersBean)txtSer.getParameterss().get(0);
        
		String excludedTypes = UIApp.getMainTextMinningPanel(applicationId).getProject().getEditFilesData().getDataForFileName(
		"excludedTypes.txt");
		// A missing or empty excludedTypes.txt adds no eExcludedTypeNames parameter at all. Lines
		// are split on "\n" only and are not trimmed, so each value is passed as it appears in the
		// file.
		if (excludedTypes != null && excludedTypes.length() > 0){
			String[] types = excludedTypes.split("\n");
			if (types.length > 0){
				SPSSMLParamBean pb = new SPSSMLParamBean();
				pb.setName("eExcludedTypeNames");
				txtServParameters.addParam(pb);
				for (int i=0 ; i < types.length ; i++){
					SPSSMLValBean vb = new SPSSMLValBean();
					vb.setV(types[i]);
					pb.addVal(vb);
				}
				
			}
		}
		// Link exceptions are written only when pairing is switched on in the linguistic settings.
		if (doAntiLinks)
			doAntiLinks(txtSer, applicationId);
	}

	/**
	 * Declares the DERIVES (y1000) and HAS_NO_RELATION (y1001) link types and turns each row of
	 * linkExceptions.txt into a term pair marked as having no relation.
	 */
	private static void doAntiLinks(SPSSMLTextServiceBean txtSer, int applicationId) {
		SPSSMLTypesBean types = new SPSSMLTypesBean();
		txtSer.addTypes(types);
		types.setUserDefined(0);
		types.setRole("LINK_TYPE");
		SPSSMLTypeBean type = new SPSSMLTypeBean();
		type.setId("y1000");
		type.setName("DERIVES");
		types.addType(type);
		SPSSMLTypeBean hasNoRelationType = new SPSSMLTypeBean();
		hasNoRelationType.setId("y1001");
		hasNoRelationType.setName("HAS_NO_RELATION");
		types.addType(hasNoRelationType);

		// Term ids for exception pairs start at 500000 and each kept row uses two ids. For
		// example, the first kept row gets t500000 and t500001, and the next gets t500002 and
		// t500003.
		int antiLinkID = 500000;
		String linkData = UIApp.getMainTextMinningPanel(applicationId).getProject().getEditFilesData().getDataForFileName(
		"linkExceptions.txt");
		// If linkExceptions.txt is missing, the link types are still declared but no lex groups
		// are added.
		if (linkData != null){
			SPSSMLLexGroupBean tmLexGroup = new SPSSMLLexGroupBean();
			tmLexGroup.setRole("LINK_TERMS");
			tmLexGroup.setElem("tm");
			txtSer.addLexGroup(tmLexGroup);

			SPSSMLLexGroupBean tvLexGroup = new SPSSMLLexGroupBean();
			tvLexGroup.setRole("LINKS");
			tvLexGroup.setElem("ts");
			// Tagging the LINKS group with HAS_NO_RELATION makes every term vector in it a
			// declared non-relation.
			tvLexGroup.addType(hasNoRelationType);
			txtSer.addLexGroup(tvLexGroup);
			String[] rows = linkData.split("\n");
			for (int i =0 ; i < rows.length ; i++){
				String[] data = rows[i].split("\t");
				// Only rows with exactly two tab-separated fields are used; other rows are skipped
				// silently.
				if (data.length != 2)
					continue;
				// A term paired with itself is skipped. The comparison happens before trimming, so
				// pairs that differ only in surrounding spaces are still kept.
				if (data[0].equals(data[1]))
					continue;
				
				SPSSMLTermBean tm1 = new SPSSMLTermBean();
				tm1.setId("t" + antiLinkID++);
				tm1.setF(data[0].trim());
				tmLexGroup.addTm(tm1);

				SPSSMLTermBean tm2 = new SPSSMLTermBean();
				tm2.setId("t" + antiLinkID++);
				tm2.setF(data[1].trim());
				tmLexGroup.addTm(tm2);
				
				SPSSMLTermVectorBean tv = new com.qualara.rosetta.spssml.SPSSMLTermVectorBean();
				// The order inside the vector follows the row, left term first.
				tv.addTm(tm1);
				tv.addTm(tm2);

				tvLexGroup.addTv(tv);
			}
		}

	}

    /**
     * Builds the CLASSIFIER text service and the view parameters for category creation, using
     * either concept grouping or type frequency.
     */
    @SuppressWarnings("unchecked")
	public void beanifyClassifierSPSSMLParam(CreateCategorySettings categorySettings, int applicationId) {
    	
        SPSSMLTextModelBean txtModel = (SPSSMLTextModelBean)this.getTextModels().get(0);
        SPSSMLViewBean textViewBean = null;
        List viewParams = new ArrayList();
        if (txtModel != null) {
        	textViewBean = ((SPSSMLTextModelBean)this.getTextModels().get(0)).getView();
        	txtModel.setView(textViewBean);
        	textViewBean.setParams(viewParams);
        
        	viewParams.add(new SPSSMLParamBean("eSortOn", "nbdocs"));
    
        	ExtractionSettings eSettings = UIApp.getDefaultSession(applicationId).getExtractionManager().getExtractionSettings();
        	// In TLA interactive mode the view shows the index and works on relations.
        	if ( eSettings.getInteractiveView().equals("TLA") ) {
        		viewParams.add( new SPSSMLParamBean("bShowIndex", "1" ));
        		viewParams.add( new SPSSMLParamBean("eMode", "relations" ));
        	}
        	viewParams.add( new SPSSMLParamBean("bScoreDocIds", "0" ));
        	viewParams.add( new SPSSMLParamBean("bShowContributors", "1" ));
        }	
        
    	SPSSMLParamBean eCreateByLinkParam = new SPSSMLParamBean();
    	SPSSMLTextServiceBean textService = new SPSSMLTextServiceBean();
    	SPSSMLParametersBean txtServParameters = new SPSSMLParametersBean();
    	textService.setName("CLASSIFIER");
    	textService.addParameters(txtServParameters);
    	
    	this.addTextService(textService);
    	
        if ("ConceptGrouping".equals(categorySettings.getCreateCategoriesTechniqueType())) {       
        	
        	txtServParameters.addParam(new SPSSMLParamBean("bWantTaxonomyInOutput", "1"));

        	txtServParameters.addParam(new SPSSMLParamBean("eCreateCategoriesBy", "links"));
        	txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor", "term"));

    		// A single eCreateLinksBy parameter collects every chosen link technique. Equivalence
    		// is always its first value, and it is registered only when at least one technique is
    		// on, so the later values below always land in a registered parameter.
    		if (categorySettings.isConceptDerivation() || categorySettings.isConceptInclusion() || categorySettings.isSemanticNetwork() || categorySettings.isCooccurrenceRules()){
        		eCreateByLinkParam.setName("eCreateLinksBy");
        		txtServParameters.addParam( eCreateByLinkParam);
        		eCreateByLinkParam.addVal(new SPSSMLValBean("Equivalence"));
    		}

    		if (categorySettings.isConceptDerivation()){
    			eCreateByLinkParam.addVal(new SPSSMLValBean("Derivation"));
    		}
    		
            if (categorySettings.isConceptInclusion()){
    			eCreateByLinkParam.addVal(new SPSSMLValBean("Inclusion"));
    		}
    
    		if (categorySettings.isSemanticNetwork()){
    			eCreateByLinkParam.addVal(new SPSSMLValBean("Semantics"));
    			String semanticNetProfile = categorySettings.getSemanticNetworkProfile();
    			// Only Wider (min 20, 3 steps) and Narrow (min 30, 2 steps) set semantic limits.
    			// Any other profile name adds neither parameter.
    			if (semanticNetProfile.equals("Wider")) {
    				txtServParameters.addParam(new SPSSMLParamBean("iMinLinkValueSemantics", "20"));
    				txtServParameters.addParam(new SPSSMLParamBean("iMaxStepsSemantics", "3"));
    				
    			} else if (semanticNetProfile.equals("Narrow")) {
    				txtServParameters.addParam(new SPSSMLParamBean("iMinLinkValueSemantics", "30"));
    				txtServParameters.addParam(new SPSSMLParamBean("iMaxStepsSemantics", "2"));
    			}
    		}


    		// Numeric settings are sent as their decimal string form.
    		txtServParameters.addParam(new SPSSMLParamBean("iCorpusLevel", categorySettings.getICorpusLevel() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxTopLevelCats", categorySettings.getMaximumCategoryN() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxCatForAConcept", categorySettings.getMaximumCategoriesPerConcept() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMinDescriptorsPerFlatCat", categorySettings.getMinimumConceptsPerCategory() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxDescriptorsPerFlatCat", categorySettings.getMaximumConceptsPerCategory() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxDescriptorsPerCoocRule", categorySettings.getMaximumNumberConceptsPerCooccurrence() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMinLinkValue", categorySettings.getMinimumLinkValuePercent() + "" ));


    		// View-level limits need the text model's view, so they are skipped when there is no
    		// text model.
    		if (txtModel != null) {
	    		
	    		//Cooccurrence Rules
	    		if (categorySettings.isCooccurrenceRules()) {
	    			// Cooccurrence is appended to the same eCreateLinksBy parameter, after
	    			// Semantics.
	    			eCreateByLinkParam.addVal( new SPSSMLValBean("Cooccurrence" ));
	    			if (categorySettings.isCooccurrenceDocLimit()){
	    				//create view param max doc cv limit
	        			viewParams.add(new SPSSMLParamBean("iMaxDocuments", String.valueOf(categorySettings.getCooccurrenceDocLimitN())));
	    			}
	    			viewParams.add(new SPSSMLParamBean("bShowIndex", "1"));
	    		}
	    	
	    		if ("Concept".equals(categorySettings.getApplyTechniques()) ) {
	    			viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(categorySettings.getTopConceptN())));
	    		} else if ("Percentage".equals(categorySettings.getApplyTechniques()) ) {
	    			viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(categorySettings.getTopPercentageN())));
	    			// In Percentage mode, iMaxTerms holds a percentage rather than a count.
	    			viewParams.add(new SPSSMLParamBean("eMaxTermsMode", "percent"));
	    		} else if ("All".equals(categorySettings.getApplyTechniques()) ) {
	    			// -1 asks for every term, with no limit.
	    			viewParams.add(new SPSSMLParamBean("iMaxTerms", "-1"));
	    		}	
    		}
        } else {
    		// Outside concept grouping, categories come from document frequency of types, and the
    		// top-level count is the type frequency setting.
    		SPSSMLParamBean eCreateCategoriesByParam = new SPSSMLParamBean();
    		eCreateCategoriesByParam.setName("eCreateCategoriesBy");
    		eCreateCategoriesByParam.addVal(new SPSSMLValBean("docFrequency"));
    		txtServParameters.addParam(eCreateCategoriesByParam);
    		
    		txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor", "type"));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxTopLevelCats", String.valueOf(categorySettings.getTypeFrequencyN())));	
        }

        
		//Add the preferences for linguistic preferences
		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)UIApp.getUISession(applicationId).getActiveQuestion()).getLinguisticClassifierSpec();
        beanifyExcludeAndLinkType(textService, applicationId, linguisticSpecSettings.isPairingCheckBox());

      
    }
    
    /**
     * Builds a bean from the existing category definitions. Returns null when there are no
     * categories.
     */
    public static SPSSMLBean createModelForExtend(int applicationID){
    	Session sess = UIApp.getApplication(applicationID).getSession();
        Category[] categories = sess.getCategoryManager().getCategoryDefinitions().getCategories(false);

        if (categories.length > 0){
        	   Question q = (Question) sess.getProjectAdministrator().getProject().getQuestionManager().getCategoryView();
        	   LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)q).getLinguisticClassifierSpec();
        	   SPSSMLBean catDefs = SPSSMLBean.beanifyCategoryDefinitions(applicationID, categories, sess, "", false, true, true);
        	   return catDefs;
        }
    	return null;

    }
    public static String createCategorySPSSML(ClassificationSpec spec, int applicationId) {
    	Session sess = BasicApplication.getApplication(applicationId).getSession();
    	SPSSMLBean bean = null;
    	// Both branches first try to reuse the existing categories. Only the non-extend branch
    	// falls back to a fresh header with an empty text model when there are none.
    	if (spec instanceof ExtendClassifierSpec){
			bean = createModelForExtend(applicationId);
			
    	} else {
    		
        	//reuse what we can
    		bean = createModelForExtend(applicationId);
    		
    		if (bean == null){
		    	//or get new
		    	bean = beanifySPSSMLHeader(sess.getExtractServerSessionID(),
		    	        sess.getExtractServerSessionHost(), sess.getExtractServerSessionPort(), sess.getExtractionManager().getExtractionSettings().getLanguage(), sess.getExtractionManager().getExtractionSettings().isDebugOn());
		    	SPSSMLTextModelBean tmBean = new SPSSMLTextModelBean();
		    	bean.addTextModel(tmBean);
    		}
    	}
    	sess.getExtractionManager();
		String lang = sess.getExtractionManager().getExtractionSettings().getLanguage();
		bean.setLang(lang);
    	String eMode = "terms";
    	if (spec instanceof LinguisticClassifierSpec){
    	    // With linguistic specs, the view mode follows the spec's own pattern setting.
    	    eMode = ((LinguisticClassifierSpec)spec).isBUsePatterns() ? "relations" : "terms";
    		bean.beanifyClassifierSPSSMLParam(spec, applicationId);

    	} else if (spec instanceof FrequencyClassifierSpec ){
    		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)UIApp.getUISession(applicationId).getActiveQuestion()).getLinguisticClassifierSpec();
        	// Frequency specs take the pattern setting from the active question's linguistic spec.
        	eMode = linguisticSpecSettings.isBUsePatterns() ? "relations" : "terms";
        	bean.beanifyClassifierByFrequencySPSSMLParam(spec, applicationId);

    	} else {
    		Question q = (Question) sess.getProjectAdministrator().getProject().getQuestionManager().getCategoryView();
    		LinguisticClassifierSpec createCategorySettings = ((CategoryView)q).getLinguisticClassifierSpec();
    		
            MainWindowFrame mainFrame = (MainWindowFrame)UIApp.getFrame(applicationId);
    		boolean bTLsAvailable = false;
    		if (mainFrame != null) {
		 		int rows = mainFrame.getTLAPanel().getTLATablePanel().getTlaTable().getRowCount();
		 		if (rows > 0)
        	     bTLsAvailable = true;
    		}

    		boolean bUsePatterns = bTLsAvailable && createCategorySettings.isBUsePatterns();
    		
    		// Relations mode is used only when the TLA table currently has rows, for example when
    		// results exist.
    		eMode = bTLsAvailable ? "relations" : "terms";
        	bean.beanifyExtendClassifierSPSSMLParam(spec, applicationId);

    	}

	    ArrayList termVectorList = new ArrayList();
    	boolean addRelationType = false;
    	SPSSMLLexGroupBean termVectorLexGroup = null;
    	SPSSMLLexGroupBean gb = beanifyCategoryDefinitionsForExtend(applicationId, termVectorList);
    	if (gb != null) {
    		// The relation lex group is added to the text model before the category group. Its
    		// type id y1002 must match the RELATIONS type created in updateUsedTypes.
    		if (termVectorList.size() > 0){
    			
        		addRelationType= true;
            	termVectorLexGroup = new SPSSMLLexGroupBean();
            	termVectorLexGroup.setElem("tv");
            	termVectorLexGroup.setRole("TLA_RELATION");
            	termVectorLexGroup.setType("y1002");
            	// The element count is taken from the list at this point.
            	termVectorLexGroup.setNbElements(termVectorList.size());
            	termVectorLexGroup.setTvs(termVectorList);
            	
            	((SPSSMLTextModelBean)bean.getTextModels().get(0)).addLexGroup(termVectorLexGroup);
            	
    		}
	    	((com.qualara.rosetta.spssml.SPSSMLTextModelBean)bean.getTextModels().get(0)).addLexGroup(gb);
    	}
    	// createView installs a new parameter list on the view, replacing any list set earlier by
    	// the classifier methods above. It must therefore run after them.
    	createView(applicationId, bean, eMode);
    	// Runs last so that the types added while building the bean get their used flags.
    	bean.updateUsedTypes(applicationId, addRelationType, termVectorLexGroup);
    	
    	return TextModelManager.writeSPSSMLFile(bean);
    }
    
    /**
     * Marks each declared type as used when the extraction manager reports it in a category rule.
     * When relations were added, it also declares the RELATIONS type.
     */
    private void updateUsedTypes(int applicationId, boolean addRelationType, SPSSMLLexGroupBean termVectorLexGroup){
    	ArrayList list = this.getTypess();
    	ExtractionManagerImp extractionManager = (ExtractionManagerImp) BasicApplication.getSession(applicationId).getExtractionManager();
        
    	for (int i=0 ; i < list.size() ; i++){
    		SPSSMLTypesBean typesBean = (SPSSMLTypesBean)list.get(i);
    		List types = typesBean.getTypes();
    		for (int j = 0; j < types.size(); j++) {
    			String typeName = ((SPSSMLTypeBean)types.get(j)).getName();
    			ExtractionType type = (ExtractionType) extractionManager.getThisType(typeName);
    			// Types unknown to the extraction manager keep their current used flag.
    			if (null != type) {
    				((SPSSMLTypeBean)types.get(j)).setUsed(type.isInCategoryRule());
    			}
    		}
    		
    	}
    	
    	if (addRelationType){
    		SPSSMLTypesBean typesBean = new SPSSMLTypesBean();
    		typesBean.setRole("RELATION_TYPE");
    		typesBean.setUserDefined(0);
    		SPSSMLTypeBean typeBean = new SPSSMLTypeBean();
    		typeBean.setId("y1002");
    		typeBean.setName("RELATIONS");
    		// The same type bean is referenced by both the lex group and the RELATION_TYPE types
    		// block.
    		termVectorLexGroup.addType(typeBean);
    		typesBean.addType(typeBean);
    		addTypes( typesBean );
    		
    	}

    }
    
    private static void createView(int applicationId, SPSSMLBean bean, String eMode){

    	SPSSMLTextModelBean txtModel = (SPSSMLTextModelBean)bean.getTextModels().get(0);
    	SPSSMLViewBean textViewBean = txtModel.getView();
    	List viewParams = new ArrayList();
    	textViewBean.setParams(viewParams);
		
    	viewParams.add(new SPSSMLParamBean("eMode", eMode));
    	viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", "1"));

    	UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    	Integer iMaxTermPref = uiPrefs.getIntegerPreference("CREATE_CATS_MAX_INPUT_TERMS");
    	// When the preference is not set, the view is capped at 20000 input terms.
    	int iMaxTerm = (iMaxTermPref!=null) ? iMaxTermPref.intValue() : 20000;

    	viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(iMaxTerm)));
    	
    	String sShowIndex = "all";
    	String sBShowSourceText = "1";
    	String sBGetTermsInDocuments = "1";
    		 
    	viewParams.add(new SPSSMLParamBean("eShowIndex", sShowIndex));
    	
    }
    

    /**
     * Strips a surrounding angle-bracket pair and XML-encodes the rest. Null and "<>" both give
     * "". For example, "<abc>" becomes "abc". The closing character is removed whenever the text
     * starts with "<", whatever that character is.
     */
    private static String removeGtLt(String string){
    	if (string == null)
    		return "";
    	if (string.equalsIgnoreCase("<>"))
    		return "";
    	if (string.startsWith("<")){
    		return SPSSMLParamBean.encodeXML(string.substring(1, string.length()-1));
    	}
    	return SPSSMLParamBean.encodeXML(string);
    }

}
