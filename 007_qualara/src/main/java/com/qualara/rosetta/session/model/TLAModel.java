package com.qualara.rosetta.session.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.spssml.SPSSMLTermBeanTLA;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermVectorBean;
import com.qualara.rosetta.ui.panel.Rules.ParsedText;
import com.qualara.rosetta.ui.panel.Rules.RulesMasterFilterUtils;
import com.qualara.rosetta.ui.panel.Rules.RulesParser;
import com.qualara.rosetta.ui.panel.tla.Relations;
import com.qualara.rosetta.ui.panel.tla.RelationsTerms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAModel {
	
	//Hashmap with the lower-cased types key (e.g. org;place) as string and value Relations
	private HashMap<String, Relations> typesTableHashMap = new HashMap<String, Relations>();	

	/**
	 * The constructor takes this and the other maps as given and keeps them without copying, so
	 * the caller and this model share them.
	 */
	private HashMap typesHashMap = new HashMap();	// key lower-cased type name as string, value is ExtractionType
	
	private HashMap typesByIdHashMap = new HashMap();

	private HashMap termsHashMap = new HashMap();	//key lower-cased term as string and value SPSSMLTermBeanTLA
	
	private HashMap pseudoTermsHashMap = new HashMap();	//key lower-cased pseudoterm as string and value SPSSMLTermBeanTLA
	
	private HashMap termVectorHashMap = new HashMap();	//values are SPSSMLTermVectorBean
	
	private HashMap conceptsToDocIdHashMap = new HashMap();
	
	/**
	 * createTypeModel adds to this total and never resets it, so calling that method twice counts
	 * every vector twice.
	 */
	private int globalOcc = 0;
	private int totalTALExtracted = 0;
	
	/**
	 * Every later call that reads one of the nulled maps will throw. pseudoTermsHashMap and
	 * conceptsToDocIdHashMap are left in place.
	 */
	public void dispose() {
		typesHashMap = null;
		termsHashMap = null;
		termVectorHashMap = null;
		typesTableHashMap = null;
		typesByIdHashMap = null;
	}
	
	public TLAModel() {
	}

	public TLAModel(HashMap typesHashMap, HashMap typesByIdHashMap, HashMap termsHashMap, HashMap pseudoTermsHashMap, HashMap termVectorHashMap, HashMap conceptsToDocIdHashMap) {
		this.typesHashMap = typesHashMap;
		this.termsHashMap = termsHashMap;
		this.pseudoTermsHashMap = pseudoTermsHashMap;
		this.termVectorHashMap = termVectorHashMap;
		this.typesByIdHashMap = typesByIdHashMap;
		this.conceptsToDocIdHashMap = conceptsToDocIdHashMap;
	}

	
	public HashMap getTypeByIdHashMap() {
		return typesByIdHashMap;
	}

	public void setTypeByIdHashMap(HashMap typeByIdHashMap) {
		this.typesByIdHashMap = typeByIdHashMap;
	}
	
	/**
	 * @param types The types to set.
	 */
	public void setTypes(HashMap types) {
		this.typesHashMap = types;
	}
	
	/**
	 * @return Returns the types.
	 */
	public HashMap getTypes() {
		return typesHashMap;
	}
	
	public HashMap<String, Relations> getTypesTableHashMap() {
		return typesTableHashMap;
	}
	
	
	/**
	 * @return Returns the terms.
	 */
	public HashMap getTermsHashMap() {
		return termsHashMap;
	}
	
	
	/**
	 * Rebuilds the relation table with one entry per distinct ordered type sequence. The key joins
	 * the type names with ";" in lower case, so PLACE then ORG gives "place;org", and ORG then
	 * PLACE is a separate entry.
	 */
	public void createTypeModel( ) {
		typesTableHashMap  = new HashMap<String, Relations>();
		
		// iterate through the relations per record and analyse
		for (Iterator vectorIter = termVectorHashMap.values().iterator(); vectorIter.hasNext();) {
			// A new list is made for each vector, because a new Relations takes ownership of it
			// below.
			ArrayList<RelationsTerms> termList = new ArrayList<RelationsTerms>();
			ArrayList<MasterFilterUserObject> extractionTerms = new ArrayList<MasterFilterUserObject>();
			
			//The typesKey is used to identify the Relationstype (e.g. ORG;PLACE)
			StringBuffer typesKey = new StringBuffer();
			//The termsKey is used to identify an actual TLA Term (e.g. IBM;Lyon)
			StringBuffer termsKey = new StringBuffer();
			
			
			SPSSMLTermVectorBean vector = (SPSSMLTermVectorBean) vectorIter.next();
			// Every vector is counted here, including vectors whose terms do not resolve and so
			// add no relation.
			this.globalOcc += vector.getOcc();
			
			//If there are no terms at all in this record, we should make sure not to add it to the termList
			boolean bAddToTermList = true;
			
			boolean first = true;
			
			if (vector.getTms().size() == 0)
				bAddToTermList = false;
			
			String typeName = "";
			for (Iterator i = vector.getTms().iterator(); i.hasNext() ;) {
				SPSSMLTermBean term = (SPSSMLTermBean)i.next();
				// Pseudo terms are looked up first, so a form found in both maps resolves to its
				// pseudo-term bean. Both lookups use the lower-cased form.
				SPSSMLTermBeanTLA termBean = (SPSSMLTermBeanTLA) this.pseudoTermsHashMap.get(term.getF().toLowerCase());
				        
				if (termBean == null) //If the term is not found as a pseudo term, it must be found in the terms
					termBean = (SPSSMLTermBeanTLA) this.termsHashMap.get(term.getF().toLowerCase());
				if (termBean == null) //If the term is not found at all, something went wrong. Don't add.
					continue;
				
				ExtractionType type = (ExtractionType) this.typesHashMap.get(termBean.getTypeName().toLowerCase());
				
				//If the type could not be found, something went wrong and we can't add this term to the others.
				if (type == null)
					continue;

				
				ExtractionTerm extTerm = new ExtractionTerm(term.getF(), term.getId(), type, term.getgNbD(), termBean.getTermBean().isPseudoTerm());
				extTerm.setGlobalOcc(vector.getOcc());
				extTerm.setFrequency(vector.getNbD());
				MasterFilterUserObject ufo = new MasterFilterUserObject(new ExtractionMasterFilter(new LiteralFilter(extTerm, 0)));
				
				
				//This record should contain a concatenation of types and terms (e.g. PLACE;ORG and Lyon;IBM
				typeName = type.getName();
				// The separator goes before every resolved term except the first. Skipped terms
				// add nothing, so the keys never contain empty slots.
				if (!first){
					
					
					termsKey.append(";");
					typesKey.append(";");
				}
				
				
				// termsKey keeps the case of the original form, for example "Lyon;IBM". Only
				// typesKey is lower-cased when it is used as the map key.
				termsKey.append(term.getF());
				typesKey.append(typeName);

				extractionTerms.add(ufo);
				first = false;

				
				
			}
					
				if (bAddToTermList) {
					//If the current typesKey already exists in the typesTableHashMap, get the type from the hashmap
					Relations relation = this.typesTableHashMap.get(typesKey.toString().toLowerCase());
					
					//Create a new RelationsTerms that will hold the terms, types and occurrence and global occurrence
					RelationsTerms relTerm = new RelationsTerms(termsKey.toString(), extractionTerms);
					
					//If the Relation hash already exists, just need to connect the relationsterms and add the occurrence
					if (relation != null) {
						// Adding to an existing relation sums both counts. For example, vectors
						// with occ 3 and occ 4 give a relation global of 7.
						relation.getRelationsTerms().add(relTerm);
						relation.setGlobal(relation.getGlobal() + vector.getOcc());
						relation.setNbDocs(relation.getNbDocs() + vector.getNbD());
						
					}

					//Only add to the hashmap if there are actually Extraction terms
					else if (typesKey.toString().compareTo("") != 0 ) {
						
						
						//add the first relationsterm to the termlist
						termList.add(relTerm);
						
						//create a relations object that will immediately hold the termlist and add the current global occurrence
						Relations r = new Relations(termList, vector.getOcc(), vector.getNbD());
						
						//add the typekey and this relationsobject to the typesTableHashMap
						 this.typesTableHashMap.put(typesKey.toString().toLowerCase(), r);
					}
						
				}
				
			
		}
	}

	
	public void setTerms(HashMap terms) {
		this.termsHashMap = terms;
	}

	/**
	 * @return Returns the global.
	 */
	public int getGlobalOcc() {
		return globalOcc;
	}
	
	public int getTotalTALExtracted() {
		return totalTALExtracted;
	}

	
	
	public void setTotalTALExtracted(int totalTALExtracted) {
		this.totalTALExtracted = totalTALExtracted;
	}

	
	public HashMap getPseudoTermsHashMap() {
		return pseudoTermsHashMap;
	}

	
	public void setPseudoTermsHashMap(HashMap pseudoTermsHashMap) {
		this.pseudoTermsHashMap = pseudoTermsHashMap;
	}
	
	/**
	 * Clears every used flag so that updateUsedTLAInfo can set them again from scratch. It runs
	 * before the update and before synchUsedTLAInfo.
	 */
	public void resetUsedTLAInfo() {
		for (Iterator entries = this.typesTableHashMap.keySet().iterator(); entries.hasNext();) {
			String key = (String)entries.next();
			Relations item = this.typesTableHashMap.get(key);
			item.setUsed(0);
			
			for (int ii = 0; ii < item.getRelationsTerms().size(); ii ++) {
				item.getRelationsTerms().get(ii).setUsed(0);
			}
			
		}
		
	}
	
	/**
	 * Only CategoryRelation elements change the used flags. For a term relation, the first
	 * RelationsTerms whose key matches ignoring case is set to 1. For a type relation, the whole
	 * Relations is set to 1.
	 */
	public void updateUsedTLAInfoForCategoryElement(CategoryElement ce, int applicationID) {
		boolean found = false;
		
		if (ce instanceof CategoryRelation) {
			HashMap typeTableHashMap = this.typesTableHashMap;
			
			CategoryRelation ct = (CategoryRelation)ce;
			List list = ct.getPatternFilter().getRootFilter().getElements();
			
			
			
			StringBuffer termKey = new StringBuffer("");
			StringBuffer typeKey = new StringBuffer("");
			// The loop overwrites this for each element, so the kind of the last element decides
			// which branch runs.
			boolean bTermRelation = true;  // Processed as a term relation or a type relation
			
			for (int k=0;k<list.size();k++) {
				if (list.get(k) instanceof ExtractionTerm) {
					bTermRelation = true;
					ExtractionTerm eTerm = (ExtractionTerm)list.get(k);
					
					if (termKey.length() > 1 && eTerm.getContent().length() > 1)
						termKey.append(";");
					
					if (eTerm.getContent().length() > 1)
						termKey.append(eTerm.getContent());
					
					
					Type eType = eTerm.getType();
							
					if (typeKey.length() > 1 && eType.getName().length() > 0)
						typeKey.append(";");
					
					// Type names are lower-cased here so they match the keys built by
					// createTypeModel.
					if (eType.getName().length() > 1)
						typeKey.append(eType.getName().toLowerCase());
					
					
				}

				else if (list.get(k) instanceof ExtractionType) {
					bTermRelation = false; 
					ExtractionType eType = (ExtractionType)list.get(k);

					if (typeKey.length() > 1 && eType.getName().length() > 0)
						typeKey.append(";");
					
					if (eType.getName().length() > 1)
						typeKey.append(eType.getName().toLowerCase());
					
					
				}
				
					
				
			}
			
			
			Relations r = (Relations)typeTableHashMap.get(typeKey.toString());
			if (r != null) {
			
				if (bTermRelation) {
					
					for (int ii = 0; ii < r.getRelationsTerms().size(); ii ++) {
						RelationsTerms rt = r.getRelationsTerms().get(ii);
						
						if (rt.getKey().compareToIgnoreCase(termKey.toString()) == 0 ) {
							rt.setUsed(1);
							return;
						}
						
					}

				}
				
				else {
					r.setUsed(1);
				}
				
			}
			
		}
		else if (ce instanceof CategoryRulesElement) {
			CategoryRulesElement cre = (CategoryRulesElement) ce;
			String equation = cre.getBeanEquation();
			
			// Equations without "[" hold no selection and are skipped without being parsed.
			if (equation == null || equation.indexOf('[') == -1)
				return;
			
			
			RulesParser parser = new RulesParser();
			ParsedText[] selections = parser.parseSelection(equation);
			
			if (selections != null) {
				ExtractionManager extractionManager = BasicApplication.getSession(applicationID).getExtractionManager();
				HashSet highlightingMasterFilterSet = new HashSet();
				
				RulesMasterFilterUtils.getSelectionIDsFromParsedText(
						selections, false, extractionManager, highlightingMasterFilterSet);
			}
			
			return;
			
			
		}
		
	}
	
	/**
	 * Walks the category tree depth first. Elements are handled before child categories.
	 * getChildCategories must not return null.
	 */
	public void updateUsedTLAInfoForCategory(Category category, int applicationID) {
		CategoryElement[] celement = category.getElements();
		if (celement != null) {
	
			for (int ii = 0; ii < celement.length; ii ++) {
				updateUsedTLAInfoForCategoryElement(celement[ii], applicationID);
			}
			
		}
		ArrayList list = category.getChildCategories();
		for (int jj = 0; jj < list.size(); jj ++) {
			Category cat = (Category)list.get(jj);
			updateUsedTLAInfoForCategory(cat, applicationID);
		}

	}
	/**
	 * Needs the session for applicationID to have its categories loaded. It only sets flags, so
	 * resetUsedTLAInfo should run first.
	 */
	public void updateUsedTLAInfo(int applicationID) {
		Category[] cats = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryDefinitions().getCategories();
		for (int i = 0; i < cats.length; i ++) {
			Category cat = cats[i];
			updateUsedTLAInfoForCategory(cat, applicationID);
			
		}
	}
		
	
	/*
	 * This method makes sure that the used bits on the RelationsTerms are synchronized with the used bit on the Relation.
	 */
	public void synchUsedTLAInfo(int applicationID) {
		// When a relation is unused, it takes the OR of its term flags only if every term is used.
		// For example, term flags 1 and 2 give 3, 1 and 0 give 0, and a relation with no terms
		// gives 0. When a relation is used, its value is copied down to all of its terms.
		for (Iterator entries = this.typesTableHashMap.keySet().iterator(); entries.hasNext();) {
			String key = (String)entries.next();
			Relations item = this.typesTableHashMap.get(key);
			int used = item.getUsed();
			if (used == 0) {
				int termUsed = 0;
				for (int ii = 0; ii < item.getRelationsTerms().size(); ii ++) {
					int tmpUsed = item.getRelationsTerms().get(ii).getUsed();
					if (tmpUsed == 0) {
						termUsed = 0;
						break;
					}
					else
						termUsed = termUsed | tmpUsed; 
				}
				item.setUsed(termUsed);
			}
			else {
				// Must be in synch!
				for (int ii = 0; ii < item.getRelationsTerms().size(); ii ++) {
					item.getRelationsTerms().get(ii).setUsed(used);
				}
			}
			
		}
	}

	public HashMap getConceptsToDocIdHashMap() {
		return conceptsToDocIdHashMap;
	}

	public void setConceptsToDocIdHashMap(HashMap conceptsToDocIdHashMap) {
		this.conceptsToDocIdHashMap = conceptsToDocIdHashMap;
	}
	
		
	

}
