package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryConceptElement;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.model.CategoryType;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
import com.qualara.rosetta.spssml.SPSSMLConceptDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTermVectorBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {
 

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	static class TInts {
		protected int cpt;
		protected int termVectorId;
		protected int nextTdId;
		protected int catId;
		protected int descId;

		public TInts(int aCpt, int aTermVectorId,  int aNextTdId,  int aCatId, int aDescId) {
			cpt = aCpt;
			termVectorId = aTermVectorId;
			nextTdId = aNextTdId;
			catId = aCatId;
			descId = aDescId;
			
		}
	}

	private static Logger  logger = LogManager.getLogger(SPSSMLBean.class.getName());
	
	// returns the next term descriptor id and the next concept id
	private static int[] getCategoriesBean(
			int applicationId,
			Category[] categories, 
			NextTypeID nextTypeID, 
			ExtractionManager extractionManager, 
			ClassifierManager classifierManager,
			String IDPrefix, 
			Map conceptMap, 
			int nextTDId, 
			String descriptorTermOp, 
			ArrayList desc,
			int cpt,
			Session session,
			ArrayList termVector) {

		int catId = 100;
		int termVectorId = 180;

		int descId = 100;
		// All counters travel in one TInts object so the recursive helpers can advance them in
		// place; catId and descId both start at 100 and relation term vectors at 180 for every
		// call.
		TInts tInts= new TInts(cpt, termVectorId, nextTDId, catId, descId);
		Set<String> selectedCategories = new HashSet<String>();
		// The session must be a UISession; any other session type fails this cast.
		Object activeQuestion = ((UISession)session).getActiveQuestion();
		ExtendClassifierSpec extendClassifierSpec = null;
		if (activeQuestion instanceof CategoryView) {
			extendClassifierSpec = ((CategoryView)activeQuestion).getExtendClassifierSpec();
			if (extendClassifierSpec != null && extendClassifierSpec.getTree() != null) {
				TreePath[] selectedPaths = extendClassifierSpec.getTree().getSelectionPaths();
				if (selectedPaths != null) {
					for (int i=0;i<selectedPaths.length;i++) {
						// Every selected tree node is assumed to be a DefaultMutableTreeNode; only
						// category folder nodes add to the selection.
						Object lastPathComponent = ((DefaultMutableTreeNode)selectedPaths[i].getLastPathComponent()).getUserObject();
						if(lastPathComponent instanceof CategoryTreeModel.CategoryFolderInfo) {
							Category cat = ((CategoryTreeModel.CategoryFolderInfo)lastPathComponent).getCategory();
							selectedCategories.add(cat.getId());
							if(extendClassifierSpec.isBExtendSubCategories()){
								addSubCategoriesToSelection(((CategoryTreeModel.CategoryFolderInfo)lastPathComponent).getCategory(), selectedCategories);
							}
						}
					}
				}
			} 
		}
		// Scoring state is read once here; it decides whether ids are reused or regenerated for
		// every category in this pass.
		boolean bScored = BasicApplication.getSession(applicationId).getCategoryManager().getCategoryScores().getCatToScoreMap().size() != 0;
		// Selection flags are set on all categories before any bean is built, because each bean
		// copies isSelectedForExtend into its extendSubCategories value.
		for (int catIndex = 0; catIndex < categories.length; ++catIndex) {
			Category cat = categories[catIndex];
			SPSSMLBean.flagCategoriesAsSelected(cat, selectedCategories);
		}
		for (int catIndex = 0; catIndex < categories.length; ++catIndex) {
			Category cat = categories[catIndex];
			// With the "cat" prefix only top-level categories start a tree here; their children
			// are emitted through doChildCategories, so skipping non-root entries keeps a child
			// from appearing twice.
			if(!(IDPrefix.equalsIgnoreCase("cat") && cat.getParentCategory() != null)) {
				SPSSMLCategoryBean spssmlCat = new SPSSMLCategoryBean();
				spssmlCat.setCreationTime(String.valueOf(cat.getCreationTime()));
				spssmlCat.setName(cat.getName());
				spssmlCat.setLabel(cat.getLabel());
				spssmlCat.setDisplayLabel(cat.isUseLabel() ? 1 : 0);
				spssmlCat.setModificationTime(String.valueOf(cat.getModifiedTime()));
				spssmlCat.setValidated(cat.isValidated() ? 1 : 0);
				spssmlCat.setUserDefinedParent(cat.isAutoCreated() ? 0 : 1);
				spssmlCat.setAnnotation(cat.getAnnotation());
				spssmlCat.setExtendSubCategories(cat.isSelectedForExtend() ? "1" : "0");
				spssmlCat.setCode(cat.getCode());
				if (!IDPrefix.equalsIgnoreCase("cat")) {
					spssmlCat.setId(cat.getScoringID());
					
				} else {
					// When category scores exist, the existing scoring id is kept so exported ids
					// still line up with the score map; otherwise a fresh id such as "cat100",
					// "cat101" is issued and written back to the category.
					String catID = bScored ? cat.getScoringID() : IDPrefix + tInts.catId;
					spssmlCat.setId(catID);
					cat.setScoringID(catID);
					tInts.catId += 1;
				}
				CategoryElement[] catElm = cat.getElements();
				if (catElm.length > 0) {
					SPSSMLDescriptorsBean descript = new SPSSMLDescriptorsBean();
					descript.setId("desc" + tInts.descId);
					tInts.descId += 1;
					SPSSMLBean.doCategoryElements(applicationId, nextTypeID, extractionManager, classifierManager, conceptMap, descriptorTermOp, termVector, tInts, spssmlCat, catElm, descript);
				}
				desc.add(spssmlCat);
				ArrayList kids = cat.getChildCategories();
				for (int i = 0; i < kids.size(); ++i) {
					Category kid = (Category)kids.get(i);
					SPSSMLBean.doChildCategories(applicationId, nextTypeID, extractionManager, classifierManager, conceptMap, descriptorTermOp, termVector, IDPrefix, tInts, spssmlCat, kid,selectedCategories,extendClassifierSpec);
				}
			}
		}
		// Clears the extend flags again after export so the selection only affects this output.
		for (int catIndex = 0; catIndex < categories.length; ++catIndex) {
			Category cat = categories[catIndex];
			SPSSMLBean.flagCategoriesAsSelectedForExtend(cat,false);
		}

		int[] temp = new int[2];
		temp[0] = tInts.nextTdId;
		temp[1] = tInts.cpt;
		return temp;
	}

	/**
	 * Recursively writes the same extendSubCategories value onto every descendant bean.
	 */
	private static void setSubCategorySelection(SPSSMLCategoryBean cat , String value) {
		List children = cat.getCategorys();
		for(int i=0; i<children.size(); i++) {
			SPSSMLCategoryBean childCat = (SPSSMLCategoryBean)children.get(i);
			childCat.setExtendSubCategories(value);
			SPSSMLBean.setSubCategorySelection(childCat, value);
		}
	}

		
	private static void doChildCategories(
			int applicationId,
			NextTypeID nextTypeID, 
			ExtractionManager extractionManager, 
			ClassifierManager classifierManager, 
			Map conceptMap, 
			String descriptorTermOp, 
			ArrayList termVector, 
			String IDPrefix, 
			TInts tInts, 
			SPSSMLCategoryBean root, 
			Category catBean, 
			Set<String> selectedCategories, 
			ExtendClassifierSpec extendClassifierSpec) {
		Category spssmlCat = catBean;
		SPSSMLCategoryBean cBean = new SPSSMLCategoryBean();
		cBean.setCreationTime(String.valueOf(spssmlCat.getCreationTime()));
		cBean.setName(spssmlCat.getName());
		cBean.setLabel(spssmlCat.getLabel());
		cBean.setDisplayLabel(spssmlCat.isUseLabel() ? 1 : 0);
		cBean.setModificationTime(String.valueOf(spssmlCat.getModifiedTime()));
		cBean.setValidated(spssmlCat.isValidated() ? 1 : 0);
		cBean.setUserDefinedParent(spssmlCat.isAutoCreated() ? 0 : 1);
		cBean.setAnnotation(spssmlCat.getAnnotation());
		cBean.setExtendSubCategories(spssmlCat.isSelectedForExtend() ? "1" : "0");
		cBean.setCode(spssmlCat.getCode());
		if (IDPrefix.equalsIgnoreCase("cat")) {
			boolean bScored = BasicApplication.getSession(applicationId).getCategoryManager().getCategoryScores().getCatToScoreMap().size() != 0;
			String catID = bScored ? spssmlCat.getScoringID() : IDPrefix + tInts.catId;
			cBean.setId(catID);
			spssmlCat.setScoringID(catID);
			tInts.catId += 1;
		} else {
			cBean.setId(spssmlCat.getScoringID());
		}
		CategoryElement[] catElm = spssmlCat.getElements();
		if (catElm.length > 0) {
			SPSSMLDescriptorsBean descript = new SPSSMLDescriptorsBean();
			descript.setId("desc" + tInts.descId);
			tInts.descId += 1;
			SPSSMLBean.doCategoryElements(applicationId, nextTypeID, extractionManager, classifierManager, conceptMap, descriptorTermOp, termVector, tInts, cBean, catElm, descript);
		}
		root.addCategory(cBean);
		ArrayList kids = spssmlCat.getChildCategories();
		for (int i = 0; i < kids.size(); ++i) {
			Category kid = (Category)kids.get(i);
			SPSSMLBean.doChildCategories(applicationId, nextTypeID, extractionManager, classifierManager, conceptMap, descriptorTermOp, termVector, IDPrefix, tInts, cBean, kid,selectedCategories,extendClassifierSpec);
		}
	}

	/**
	 * Converts a category's elements into descriptors on descript. Rules and relations each use a
	 * descId; new concepts take tInts.cpt and new terms take tInts.nextTdId, both advanced in
	 * place. Pattern descriptors are attached before rule descriptors, whatever their order in
	 * catElm.
	 */
	private static void doCategoryElements(int applicationId, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager, Map conceptMap, String descriptorTermOp, ArrayList termVector, TInts tInts, SPSSMLCategoryBean cBean, CategoryElement[] catElm, SPSSMLDescriptorsBean descript) {
		ArrayList patternList = new ArrayList();
		ArrayList ruleList = new ArrayList();
		boolean bScored = BasicApplication.getSession(applicationId).getCategoryManager().getCategoryScores().getCatToScoreMap().size() != 0;
		for (int elm = 0; elm < catElm.length; ++elm) {
			// Exact class comparison, so a subclass of a handled element type is skipped silently.
			if (catElm[elm].getClass() == CategoryRulesElement.class) {
				CategoryRulesElement catElmRule = (CategoryRulesElement)catElm[elm];
				if (catElmRule.getBeanEquation() != null) {
					SPSSMLDescriptorsBean desc = SPSSMLBean.beanifyRule(applicationId, catElmRule.getBeanEquation(), catElmRule, true, extractionManager, classifierManager, false, nextTypeID, false);
					desc.setDisplayAsRule(1);
					desc.setUserDefined(catElm[elm].isAutoCreated() ? 0 : 1);
					ruleList.add(desc);
					String catID = bScored ? catElmRule.getScoringID() : "desc" + tInts.descId;
					catElmRule.setScoringID(catID);
					desc.setId(catID);
					tInts.descId += 1;
					MasterFilter[] masterFilter = catElmRule.getMasterFilters();
					int index = -1;
					Iterator e = desc.getDescripts().iterator();
					Iterator ii = desc.getDescriptors().iterator();
					// The concept and term-descriptor counters come back in an int pair and must
					// be copied back into tInts, or later ids would repeat.
					int[] mParas = SPSSMLBean.processDescipts(e, index, nextTypeID, extractionManager, classifierManager, conceptMap, tInts.nextTdId, masterFilter, tInts.cpt);
					tInts.nextTdId = mParas[0];
					tInts.cpt = mParas[1];
					if (ii != null) {
						mParas = SPSSMLBean.doRulesDescriptors(nextTypeID, extractionManager, classifierManager, conceptMap, tInts.nextTdId, masterFilter, ii, tInts.cpt);
						tInts.nextTdId = mParas[0];
						tInts.cpt = mParas[1];
					}
					if (descriptorTermOp.equals("AND")) {
						descript.setOp(descriptorTermOp);
					}
				}
			} else if (catElm[elm].getClass() == CategoryConceptElement.class) {
				// Only concept elements that carry at least one highlight filter are exported; the
				// first filter's root is cast to LiteralFilter without a check.
				MasterFilter[] masterFilter = ((CategoryConceptElement)catElm[elm]).getHighlightMasterFilters();
				if (masterFilter.length > 0) {
					new SPSSMLConceptDescriptorBean();
					SPSSMLConceptBean spssmlConcept = new SPSSMLConceptBean();
					String name = catElm[elm].getDisplayText();
					((LiteralFilter)masterFilter[0].getRootFilter()).getTerm().getType().getId();
					// Concepts are keyed by lower-cased name, so "Price" and "price" share one
					// concept id; a new name takes the current cpt, e.g. cpt 5 gives "c5" and
					// leaves cpt at 6.
					Integer val = (Integer)conceptMap.get(name.toLowerCase());
					if (val == null) {
						val = tInts.cpt++;
						conceptMap.put(name.toLowerCase(), val);
					}
					int id = val.intValue();
					spssmlConcept.setId("c" + val.toString());
					spssmlConcept.setName(name);
					for (int i = 0; i < masterFilter.length; ++i) {
						if (masterFilter[i].getRootFilter() instanceof LiteralFilter) {
							name = ((LiteralFilter)masterFilter[i].getRootFilter()).getTerm().getContent();
							SPSSMLTermBeanTLA tempSpssmlTerm = null;
							if (((LiteralFilter)masterFilter[i].getRootFilter()).getTerm().isPseudoTerm()) {
								tempSpssmlTerm = SPSSMLBean.getPseudoTermBeanByName(name, extractionManager, classifierManager);
							} else {
								tempSpssmlTerm = SPSSMLBean.getTermBeanByName(((LiteralFilter)masterFilter[i].getRootFilter()).getTerm(), extractionManager, classifierManager, nextTypeID);
							}
							if (tempSpssmlTerm != null) {
								SPSSMLTermBeanTLA spssmlTerm = new SPSSMLTermBeanTLA(tempSpssmlTerm.getTypeId(), tempSpssmlTerm.getTypeName(), tempSpssmlTerm.getTermBean());
								SPSSMLTermBean tDescriptor = SPSSMLBean.addTermToMap(nextTypeID, spssmlTerm);
								// A null from addTermToMap means the term was newly added, so it
								// gets the next "t" id; otherwise the bean already in the map,
								// with its id, is reused.
								if (tDescriptor == null) {
									spssmlTerm.setcId(id);
									spssmlTerm.getTermBean().setId("t" + tInts.nextTdId++);
									tDescriptor = spssmlTerm.getTermBean();
								}
								SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();
								tdBean.setT(tDescriptor);
								descript.addDescript(tdBean, true);
							}
						}
					}
				}
			} else if (catElm[elm].getClass() == CategoryTerm.class) {
				CategoryTerm catElmTerm = (CategoryTerm)catElm[elm];
				SPSSMLTermBeanTLA spssmlTerm = null;
				if (catElmTerm.getTerm().isPseudoTerm()) {
					spssmlTerm = SPSSMLBean.getPseudoTermBeanByName(catElmTerm.getTerm().getContent(), extractionManager, classifierManager);
				} else {
					spssmlTerm = SPSSMLBean.getTermBeanByName(catElmTerm.getTerm(), extractionManager, classifierManager, nextTypeID);
				}
				if (spssmlTerm != null) {
					SPSSMLConceptDescriptorBean conceptDescriptor = new SPSSMLConceptDescriptorBean();
					SPSSMLConceptBean spssmlConcept = new SPSSMLConceptBean();
					// The concept is keyed by the term bean's F value in lower case, sharing ids
					// with concept elements of the same name.
					Integer val = (Integer)conceptMap.get(spssmlTerm.getTermBean().getF().toLowerCase());
					if (val == null) {
						val = tInts.cpt++;
						conceptMap.put(spssmlTerm.getTermBean().getF().toLowerCase(), val);
					}
					spssmlConcept.setId("c" + val.toString());
					spssmlConcept.setName(spssmlTerm.getTermBean().getF());
					conceptDescriptor.setC(spssmlConcept);
					SPSSMLBean.addConceptToMap(nextTypeID, spssmlTerm.getTypeName(), spssmlConcept);
					List terms = catElmTerm.getTerms();
					for (int i = 0; i < terms.size(); ++i) {
						SPSSMLTermBean tDescriptor;
						Term term = (Term)terms.get(i);
						spssmlTerm = SPSSMLBean.getTermBeanByName((Term)terms.get(i), extractionManager, classifierManager, nextTypeID);
						if (spssmlTerm != null) {
							SPSSMLTermBeanTLA spssmlTermTla = new SPSSMLTermBeanTLA(spssmlTerm.getTypeId(), spssmlTerm.getTypeName(), spssmlTerm.getTermBean());
							tDescriptor = SPSSMLBean.addTermToMap(nextTypeID, spssmlTermTla);
							if (tDescriptor == null) {
								tDescriptor = spssmlTermTla.getTermBean();
								tDescriptor.setId("t" + tInts.nextTdId++);
							}
							tDescriptor.setTerm(term);
							SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();
							tdBean.setT(tDescriptor);
							descript.addDescript(tdBean, true);
						}
					}
					if (descriptorTermOp.equals("AND")) {
						descript.setOp(descriptorTermOp);
					}
				} else {
	SPSSMLBean.logger.debug("termBean is null");
				}
			} else if (catElm[elm].getClass() == CategoryType.class) {
				((CategoryType)catElm[elm]).getType().getId();
				SPSSMLTypeBean typeBean = SPSSMLBean.getTypeBeanByType(((CategoryType)catElm[elm]).getType(), extractionManager, classifierManager, nextTypeID);
				if (typeBean != null) {
					typeBean = SPSSMLBean.addTypeToMap(nextTypeID, typeBean);
					SPSSMLTypeDescriptorBean tdBean = new SPSSMLTypeDescriptorBean();
					SPSSMLTypeBean tyBean = new SPSSMLTypeBean();
					tdBean.setY(tyBean);
					tyBean.setId(typeBean.getId());
					tdBean.setLocked(0);
					tdBean.setUnique(0);
					descript.addDescript(tdBean, true);
				}
			} else if (catElm[elm].getClass() == CategoryRelation.class) {
				CategoryRelation catElmPattern = (CategoryRelation)catElm[elm];
				BaseFilter bf = catElmPattern.getPatternFilter().getRootFilter();
				SPSSMLDescriptorsBean descriptorItem = new SPSSMLDescriptorsBean();
				descriptorItem.setOp("TL");
				descriptorItem.setDisplayAsRule(0);
				SPSSMLDescriptorsBean desc = new SPSSMLDescriptorsBean();
				descriptorItem.addDescriptor(desc, true);
				desc.setOp("SEQUENCE");
				// Relation descriptors follow the same rule as categories: reuse the scoring id
				// when scored, otherwise "desc" plus the next descId.
				String catID = bScored ? catElmPattern.getScoringID() : "desc" + tInts.descId;
				catElmPattern.setScoringID(catID);
				desc.setId(catID);
				tInts.descId += 1;
				SPSSMLTermVectorBean tvBean = null;
				if (bf.getClass() == MatchedPatternFilter.class) {
					int matchP = ((MatchedPatternFilter)bf).getMatchedPattern().size();
					// A term vector is made only for a non-empty matched pattern; its arity is the
					// pattern size, e.g. 3 terms give arity 3 and an id like "r180".
					if (matchP > 0) {
						tvBean = new SPSSMLTermVectorBean();
						tvBean.setUsedInCategory(true);
						tvBean.setId("r" + tInts.termVectorId++);
						tvBean.setArity(matchP);
					}
					for (int rIx = 0; rIx < matchP; ++rIx) {
						Term term = ((MatchedPatternFilter)bf).getMatchedPattern().getTerm(rIx);
						if (term != null) {
							// Assumes every non-null pattern term resolves to a term bean; the
							// result is used without a null check.
							SPSSMLTermBeanTLA termTLABean = SPSSMLBean.getTermBeanByName(term, extractionManager, classifierManager, nextTypeID);
							SPSSMLTermBean tBean = termTLABean.getTermBean();
							SPSSMLTermBean tBeanFromMap = null;
							if ((tBeanFromMap = SPSSMLBean.addTermToMap(nextTypeID, termTLABean)) != null) {
								tBean = tBeanFromMap;
							} else {
								tBean.setId("t" + tInts.nextTdId++);
								// Newly mapped relation terms get concept id 0 rather than a
								// concept from conceptMap.
								termTLABean.setcId(0);
							}
							SPSSMLTermDescriptorBean tBBean = new SPSSMLTermDescriptorBean();
							tBBean.t = tBean;
							desc.addDescript(tBBean, true);
							tvBean.addTm(tBean);
						}
					}
					// termVector may be null, in which case relation term vectors are built but
					// not collected.
					if (termVector != null && tvBean != null) {
						termVector.add(tvBean);
					}
					patternList.add(descriptorItem);
				} else if (bf.getClass() == ANDFilter.class) {
					SPSSMLBean.traverseTheAndFilterTree((ANDFilter)bf, nextTypeID, desc, patternList, extractionManager, classifierManager);
					SPSSMLDescriptorsBean tloDescriptor = new SPSSMLDescriptorsBean();
					tloDescriptor.setOp("TL");
					tloDescriptor.setDisplayAsRule(0);
					tloDescriptor.addDescriptor(desc, true);
					patternList.add(tloDescriptor);
				}
			}
		}
		// Patterns are added ahead of rules, so descriptor order in the output is relations first,
		// then rules.
		for (int i = 0; i < patternList.size(); ++i) {
			descript.addDescriptor((SPSSMLDescriptorsBean)patternList.get(i), true);
		}
		for (int i = 0; i < ruleList.size(); ++i) {
			descript.addDescriptor((SPSSMLDescriptorsBean)ruleList.get(i), true);
		}
		cBean.addDescriptors(descript);
	}
		
}
