/*
 * Converts between the text-mining session model and SPSSML bean trees in both directions.
 * Outgoing, category definitions, rule equations, selections and classifier or cluster settings
 * become descriptor, type, term and concept beans plus view and service parameters, which
 * TextModelManager then writes out. Incoming, a parsed bean is turned back into categories, rules,
 * selection and TLA models, scores, cluster links and concept maps. During a build, the NextTypeID
 * terms-by-type map gathers every type, term and concept used, and TInts counters number the ids.
 * The category walk must therefore run before beanifyTypes and the lex-group writers read that
 * map.
 */
package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.EmptyType;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLHelperException;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLXercesReader;
import com.qualara.rosetta.spssml.SPSSMLXercesReader_Step1;
import com.qualara.rosetta.spssml.SPSSMLXercesReader_Step2;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.model.CategoryConceptElement;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.category.model.CategoryType;
import com.qualara.rosetta.spssml.SPSSMLConceptDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTermVectorBean;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.spssml.SPSSMLWildCardDescriptorBean;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.panel.Rules.RulesMasterFilterUtils;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.session.model.SPSSMLSelectionModel;
import com.qualara.rosetta.session.model.TLAModel;
import com.qualara.rosetta.spssml.SPSSMLClusterBean;
import com.qualara.rosetta.spssml.SPSSMLDocBean;
import com.qualara.rosetta.spssml.SPSSMLFileBean;
import com.qualara.rosetta.spssml.SPSSMLIndexBean;
import com.qualara.rosetta.spssml.SPSSMLRBean;
import com.qualara.rosetta.spssml.SPSSMLReportBean;
import com.qualara.rosetta.spssml.SPSSMLSegBean;
import com.qualara.rosetta.spssml.SPSSMLTBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.ui.panel.visualization.ConceptEdge;
import com.qualara.rosetta.ui.panel.visualization.ConceptNode;
import com.qualara.rosetta.component.ClusterLink;
import com.qualara.rosetta.component.category.model.CategoryElementBase;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.spssml.SPSSMLConceptVectorBean;
import com.qualara.rosetta.spssml.SPSSMLMatchBean;
import java.util.Collection;
import com.qualara.rosetta.component.ComplexMatchTextInEnum;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.RankConceptsEnum;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.TextMatchOperatorEnum;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPatternOccurence;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import java.util.Hashtable;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.CreateCategorySettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.category.classifier.PatternList;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;

/**
 * Builds SPSS ML beans: reads XML into beans, creates type, term and category
 * beans, and flags categories for extension.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

	private static Logger logger = LogManager.getLogger(SPSSMLBean.class
			.getName());

	/**
	 * Per-bean id source and terms-by-type map. beanifyCategoryDefinitions and
	 * createTLACategoriesSPSSMLView fill it through getNextTypeID. getDocIdToMatchedPattern clears
	 * it and refills it with plain term lists.
	 */
	private NextTypeID nextTypeID = new NextTypeID();

	private static final String WARNING_REPORT_NAME_PREFIX = "WARNING";

	/**
	 * Creates a new <code>SPSSMLBean</code>.
	 */
	public SPSSMLBean() {
		super();
		// Default header for a bean read from a stream. beanifySPSSMLHeader overwrites these
		// values for every outgoing request it builds.
		setCopyright("Copyright (c) 2008 SPSS, "+" All Rights Reserved");
		setApplicationName("TMFC");
		setApplicationVersion("14.0");
	}


	/**
	 * Keys are lower-cased type names. Values are TermData while beans are being built, or plain
	 * lists of Term after getDocIdToMatchedPattern has run, which is why beanifyLexGroupTerms
	 * accepts both kinds.
	 */
	public HashMap getTermsByTypeMap() {
		return nextTypeID.getTermsByTypeMap();
	}

	public NextTypeID getNextTypeID() {
		return nextTypeID;
	}

	/**
	 * Creates a new <code>SPSSMLBean</code> without default header values.
	 */
	public SPSSMLBean(String empty) {
	}


	/**
	 * Reads SPSS ML content using Xerces in two steps: the first stream
	 * collects the category descriptor ids used when reading the second.
	 */
	public static SPSSMLBean readXerces_2Step(Reader xmlStream1,
			Reader xmlStream2) {
		SPSSMLBean bean = new SPSSMLBean();

		// The first pass reads into a throwaway bean only to learn which category descriptor ids
		// occur; the second reader then receives that set.
		SPSSMLXercesReader_Step1 xercesReader1 = new SPSSMLXercesReader_Step1();
		try {
			xercesReader1.readSPSSML(xmlStream1, bean);
		} catch (SPSSMLHelperException e) {
			// A read failure is only logged, so the second pass still runs with whatever ids were
			// collected before the failure.
			logger.error(e.getStackTrace());
		}

		Set<String> categoryDescriptorIds = xercesReader1
				.getCategoryDescriptorIds();

		SPSSMLXercesReader_Step2 xercesReader2 = new SPSSMLXercesReader_Step2(
				categoryDescriptorIds);
		// A fresh bean keeps anything filled in by the first pass out of the returned result.
		bean = new SPSSMLBean();
		try {
			xercesReader2.readSPSSML(xmlStream2, bean);
		} catch (SPSSMLHelperException e) {
			logger.error(e.getStackTrace());
		}

		// Returned even when the second read failed, holding whatever the reader filled in before
		// the exception.
		return bean;
	}

	/**
	 * Reads SPSS ML content using Xerces.
	 */
	public static SPSSMLBean readXerces(Reader xmlStream) {
		SPSSMLBean bean = new SPSSMLBean();

		SPSSMLXercesReader xercesReader = new SPSSMLXercesReader();
		try {
			// Errors are logged, not thrown, so callers get the bean as far as it was filled.
			xercesReader.readSPSSML(xmlStream, bean);
		} catch (SPSSMLHelperException e) {
			logger.error(e.getStackTrace());
		}

		return bean;
	}







	/**
	 * Creates the header-only bean that every outgoing request starts from: session id, host,
	 * port, language, and the debug flag written as "1" or "0". Each call yields a new bean with
	 * its own NextTypeID, so ids numbered for one request are not shared with another.
	 */
	private static SPSSMLBean beanifySPSSMLHeader(String sessionId,
			String serverHost, String serverPort, String slang, boolean isDebug) {
		SPSSMLBean bean = new SPSSMLBean();

		bean.setCopyright("Copyright (c) 2016 IBM, "+" All Rights Reserved");
		bean.setApplicationName("TMWB");
		bean.setApplicationVersion("18.0");
		bean.setSessionID(sessionId);
		bean.setSessionHost(serverHost);
		bean.setSessionPort(serverPort);
		bean.setLang(slang);
		String debug = isDebug ? "1" : "0";
		bean.setDebug(debug);

		return bean;
	}



	/**
	 * Resolves a Term to the term bean used in descriptors and never returns null. Pseudo-term
	 * maps are tried first, then regular term maps, in each case the extraction selection model
	 * before the classifier's. Lookups use the term content as given, not lower-cased. A
	 * pseudo-term hit is returned at once only when its type id matches the term's type ignoring
	 * case. With no match anywhere, a new bean with zero counts is built from the term.
	 */
	private static SPSSMLTermBeanTLA getTermBeanByName(Term term,
			ExtractionManager extractionManager,
			ClassifierManager classifierManager, NextTypeID nextTypeID) {

		SPSSMLTermBeanTLA pseudoTermBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap()
				.get(term.getContent());
		// The classifier model is consulted only when the extraction model has no pseudo-term
		// under this content and a classifier manager was supplied.
		if (pseudoTermBean == null && classifierManager != null) {
			pseudoTermBean = (SPSSMLTermBeanTLA) classifierManager
					.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap()
					.get(term.getContent());
			if (pseudoTermBean != null) {
				if (term.getType().getId().equalsIgnoreCase(
						pseudoTermBean.getTypeId())) {
					return pseudoTermBean;
				}
			}
		} else {
			// A type mismatch does not discard the bean: it stays in pseudoTermBean and is
			// returned further down when no regular term bean is found.
			if (pseudoTermBean != null && term.getType().getId().equalsIgnoreCase(
					pseudoTermBean.getTypeId())) {
				return pseudoTermBean;
			}
		}

		SPSSMLTermBeanTLA termBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getTermsBeanHashMap().get(
						term.getContent());
		// Same two-level lookup for regular terms, this time without a type check.
		if (termBean == null && classifierManager != null) {
			termBean = (SPSSMLTermBeanTLA) classifierManager
					.getSPSSMLSelectionModel().getTermsBeanHashMap().get(
							term.getContent());
			if (termBean != null) {
				// A bean borrowed from the classifier model has its four document and occurrence
				// counts reset to zero. The reset is done on the bean held in that model's map,
				// not on a copy.
				termBean.getTermBean().setgNbD(0);
				termBean.getTermBean().setgOcc(0);
				termBean.getTermBean().setNbD(0);
				termBean.getTermBean().setOcc(0);

				SPSSMLTypeBean typeBean = getTypeBeanByType(term.getType(),
						extractionManager, classifierManager, nextTypeID);
				if (typeBean == null) {
					// update the individual term with the correct type
					typeBean = new SPSSMLTypeBean();
					typeBean.setId(nextTypeID.getTypeTermID());
					typeBean.setName(term.getType().getName());
					((ExtractionManagerImp) extractionManager).getTLAModel()
							.getTypeByIdHashMap().put(
									term.getType().getName().toLowerCase(),
									typeBean);
					termBean.setTypeId(typeBean.getId());
				}
			}
		}

		if (termBean != null) {
			return termBean;
		} else if (pseudoTermBean != null) {
			return pseudoTermBean;
		} else {
			// Nothing known: the new term bean carries the term itself, its content as form and
			// its id, with all counts at zero and the pseudo flag copied from the term.
			SPSSMLTermBean tb = new SPSSMLTermBean();
			tb.setTerm(term);
			tb.setF(term.getContent());
			tb.setId(term.getId());
			tb.setgNbD(0);
			tb.setgOcc(0);
			tb.setNbD(0);
			tb.setOcc(0);
			if (term.isPseudoTerm())
				tb.setPseudoTerm(true);

			// The wrapper carries the type id and the content, so callers can read type
			// information alongside the bean.
			termBean = new SPSSMLTermBeanTLA(term.getType().getId(), term
					.getContent(), tb);
			termBean.setTypeName(term.getType().getName());

			// When the type is unknown, getTypeBeanByType creates a type bean with a newly drawn
			// id and registers it in the TLA model's type map.
			SPSSMLTypeBean typeBean = getTypeBeanByType(term.getType(),
					extractionManager, classifierManager, nextTypeID);
			if (typeBean == null) {
				// update the individual term with the correct type
				typeBean = new SPSSMLTypeBean();
				typeBean.setId(nextTypeID.getTypeTermID());
				typeBean.setName(term.getType().getName());
				((ExtractionManagerImp) extractionManager).getTLAModel()
						.getTypeByIdHashMap().put(
								term.getType().getName().toLowerCase(),
								typeBean);
				termBean.setTypeId(typeBean.getId());
			}

			return termBean;
		}
	}


	/**
	 * Looks up a pseudo-term bean by lower-cased name, first in the extraction selection model and
	 * then, if a classifier manager is given, in the classifier's. Returns null when neither holds
	 * it; callers skip the term in that case.
	 */
	private static SPSSMLTermBeanTLA getPseudoTermBeanByName(String termName,
			ExtractionManager extractionManager,
			ClassifierManager classifierManager) {
		SPSSMLTermBeanTLA termBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap().get(
						termName.toLowerCase());
		if (termBean == null && classifierManager != null) {
			termBean = (SPSSMLTermBeanTLA) classifierManager
					.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap()
					.get(termName.toLowerCase());
		}
		return termBean;
	}

	/**
	 * Looks up a type bean by name in the extraction and classifier models,
	 * creating and registering a new one when none is found.
	 * 
	 * @param typeName
	 * @param extractionManager
	 * @param classifierManager
	 * @param nextTypeID
	 * @param id
	 * @return the type bean, or null if none was found and nextTypeID is null
	 */
	private static SPSSMLTypeBean getTypeBeanByName(String typeName,
			ExtractionManager extractionManager,
			ClassifierManager classifierManager, NextTypeID nextTypeID,
			String id) {

		// Type beans are keyed by lower-cased name, so "Person" and "person" resolve to the same
		// bean.
		SPSSMLTypeBean typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(
						typeName.toLowerCase());
		// Fallback to the classifier model. A supplied id overrides the found bean's id. Without
		// one, an id already present in the extraction model's id map is replaced by a newly drawn
		// one, so the two models do not share it.
		if (typeBean == null && classifierManager != null) {
			typeBean = (SPSSMLTypeBean) classifierManager
					.getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(
							typeName.toLowerCase());
			if (id != null) {
				typeBean.setId(id);
			} else if (typeBean != null) {
				if (((ExtractionManagerImp) extractionManager)
						.getSPSSMLSelectionModel().getTypes().get(
								typeBean.getId()) != null) {
					typeBean.setId(nextTypeID.getTypeTermID());
				}
			}
		} else {
			// Found in the extraction model: only a supplied id changes the bean.
			if (id != null) {
				typeBean.setId(id);
			}
		}

		// A bean is created only when a NextTypeID is given; makeLexiGroup passes null, so there a
		// missing type stays null. The id comes from an ExtractionType built with a newly drawn
		// type id. The new bean is registered in the by-name map only.
		if (typeBean == null) {
			if (nextTypeID != null) {
				ExtractionType et = new ExtractionType(0, typeName, nextTypeID
						.getTypeTermID(), 0);
				typeBean = new SPSSMLTypeBean();
				typeBean.setId(et.getId());
				typeBean.setName(typeName);
				((ExtractionManagerImp) extractionManager)
						.getSPSSMLSelectionModel().getTypesBeanHashMapByName()
						.put(typeName.toLowerCase(), typeBean);
			}
		}

		return typeBean;
	}

	/**
	 * Finds the type bean for a Type by lower-cased name in the extraction selection model and
	 * creates one when absent, so the result is never null. A created bean gets a newly drawn id
	 * and is registered in the TLA model's type map under its lower-cased name, not in the
	 * selection map searched here.
	 */
	private static SPSSMLTypeBean getTypeBeanByType(Type type,
			ExtractionManager extractionManager,
			ClassifierManager classifierManager, NextTypeID nextTypeID) {
		SPSSMLTypeBean typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(
						type.getName().toLowerCase());
		if (typeBean == null) {
			typeBean = new SPSSMLTypeBean();
			typeBean.setId("" + nextTypeID.getTypeTermID());
			typeBean.setName(type.getName());
			extractionManager.getTLAModel().getTypeByIdHashMap().put(
					type.getName().toLowerCase(), typeBean);
		}

		return typeBean;
	}

	/**
	 * Records a type under its lower-cased name in the NextTypeID map and returns the single bean
	 * kept for that name. If the name already has an entry, the type bean stored there with the
	 * same name (ignoring case) is returned and the argument is dropped. For a name seen for the
	 * first time, a new entry is made and an empty id is filled from NextTypeID. Example: adding
	 * "Person" and then "PERSON" returns the first bean both times.
	 */
	private static SPSSMLTypeBean addTypeToMap(NextTypeID nextTypeID,
			SPSSMLTypeBean typeBean) {

		if ((nextTypeID != null) && (typeBean != null)) {
			// Add the type
			String typeName = typeBean.getName();
			TermData ct = (TermData) nextTypeID.getTermsByTypeMap().get(
					typeName.toLowerCase());
			if (ct != null) {
				boolean found = false;
				// The entry's terms list also holds term and concept beans, so only SPSSMLTypeBean
				// items are compared.
				for (int i = 0; i < ct.getTerms().size(); i++) {
					Object obj = ct.getTerms().get(i);
					if (obj instanceof SPSSMLTypeBean) {
						SPSSMLTypeBean tb = (SPSSMLTypeBean) obj;
						if (tb.getName().equalsIgnoreCase(typeBean.getName())) {
							found = true;
							typeBean = tb;
							break;
						}
					}
				}

				if (!found) {
					ct.addTerm(typeBean);
				}
				return typeBean;
			} else {
				ct = new TermData();
				if (typeBean.getId().length() < 1) {
					typeBean.setId(nextTypeID.getTypeTermID());
				}
				ct.addTerm(typeBean);
				nextTypeID.getTermsByTypeMap().put(typeName.toLowerCase(), ct);
			}
		}

		return typeBean;
	}

	/**
	 * Adds a term to the terms-by-type map under its type name.
	 * 
	 * @param nextTypeID
	 * @param termBean
	 * @return the term bean already in the map, or null if none matched
	 */
	private static SPSSMLTermBean addTermToMap(NextTypeID nextTypeID,
			SPSSMLTermBeanTLA termBean) {

		// Null means the term was new and has just been added, so the caller must give it a term
		// id. A non-null result is the bean already stored for the same form, and the caller
		// reuses its id.
		SPSSMLTermBean tbr = null;
		boolean isPseudoTerm = termBean.getTermBean().isPseudoTerm();
		if ((nextTypeID != null) && (termBean != null)) {
			// Add the term
			String typeName = termBean.getTypeName();
			TermData ct = (TermData) nextTypeID.getTermsByTypeMap().get(
					typeName.toLowerCase());
			if (ct != null) {
				boolean found = false;
				ArrayList list;
				// Pseudo-terms and regular terms live in separate lists of the same type entry, so
				// one form can appear once in each.
				if (isPseudoTerm)
					list = ct.getPseudoTerms();
				else
					list = ct.getTerms();

				for (int i = 0; i < list.size(); i++) {
					Object obj = list.get(i);
					if (obj instanceof SPSSMLTermBeanTLA) {
						SPSSMLTermBeanTLA tb = (SPSSMLTermBeanTLA) obj;
						// Forms are compared ignoring case. With "Car" stored as t5000, adding
						// "car" returns that bean and the caller reuses t5000.
						if (tb.getTermBean().getF().equalsIgnoreCase(
								termBean.getTermBean().getF())) {
							tbr = tb.getTermBean();
							found = true;
							break;
						}
					}
				}

				if (!found) {
					if (isPseudoTerm) {
						ct.addPseudoTerm(termBean);
					} else {
						ct.addTerm(termBean);
					}
				}
				return tbr;
			} else {
				// First term of this type: a new entry is created and null is returned, so the
				// caller assigns an id.
				ct = new TermData();
				if (isPseudoTerm) {
					ct.addPseudoTerm(termBean);
				} else {
					ct.addTerm(termBean);
				}
				nextTypeID.getTermsByTypeMap().put(typeName.toLowerCase(), ct);
			}
		}
		return tbr;
	}

	/**
	 * Adds a concept bean to the terms list of its type's entry, unless a concept with the same id
	 * is already there; the entry is created when missing. beanifyLexGroupCt later turns these
	 * concepts into ct lex groups.
	 */
	private static void addConceptToMap(NextTypeID nextTypeID, String typeName,
			SPSSMLConceptBean conceptBean) {

		if ((nextTypeID != null) && (conceptBean != null)) {
			// Add the concept
			TermData ct = (TermData) nextTypeID.getTermsByTypeMap().get(
					typeName.toLowerCase());
			if (ct != null) {
				boolean found = false;
				for (int i = 0; i < ct.getTerms().size(); i++) {
					Object obj = ct.getTerms().get(i);
					if (obj instanceof SPSSMLConceptBean) {
						SPSSMLConceptBean cb = (SPSSMLConceptBean) obj;
						if (cb.getId().equals(conceptBean.getId())) {
							found = true;
							break;
						}
					}
				}

				if (!found) {
					ct.addTerm(conceptBean);
				}
				return;
			} else {
				ct = new TermData();
				ct.addTerm(conceptBean);
				nextTypeID.getTermsByTypeMap().put(typeName.toLowerCase(), ct);
			}
		}
	}

	/**
	 * Walks an AND filter tree and adds a type descriptor for each type
	 * filter leaf to the pattern descriptor.
	 * 
	 * @param andFilter
	 * @param nextTypeID
	 * @param patternDescriptor
	 * @param patternList
	 * @param extractionManager
	 * @param classifierManager
	 */
	private static void traverseTheAndFilterTree(ANDFilter andFilter,
			NextTypeID nextTypeID, SPSSMLDescriptorsBean patternDescriptor,
			List patternList, ExtractionManager extractionManager,
			ClassifierManager classifierManager) {
		// Leaves are handled left subtree first, then right, so type descriptors appear in the
		// left-to-right order of the AND chain built by getMasterFilterUserObject.
		ExtractionType extractionType = null;
		// Recursion happens only when the child's class is exactly ANDFilter; any other child is
		// treated as a TypeFilter leaf.
		if (andFilter.getLeftFilter().getClass() == ANDFilter.class) {
			traverseTheAndFilterTree((ANDFilter) andFilter.getLeftFilter(),
					nextTypeID, patternDescriptor, patternList,
					extractionManager, classifierManager);
		} else {
			extractionType = (ExtractionType) ((TypeFilter) andFilter
					.getLeftFilter()).getType();
			// EmptyType leaves are placeholders that pad a one-type chain, and they produce no
			// descriptor.
			if (extractionType != null
					&& extractionType.getClass() != EmptyType.class) {

				// The id is taken from the extraction manager's current type of that name, while
				// the code and counts come from the filter's own type.
				ExtractionType et = (ExtractionType) extractionManager
						.getThisType(extractionType.getName());
				SPSSMLTypeBean typeBean = new SPSSMLTypeBean();
				if (et != null)
					typeBean.setId(et.getId());
				typeBean.setName(extractionType.getName());
				typeBean.setCode(String.valueOf(extractionType.getCode()));
				typeBean.setNbD(extractionType.getNumDocs());
				typeBean.setOcc((int) extractionType.getGlobalOcc());

				// Aligns the id with the registered bean of the same name. addTypeToMap then
				// returns the single kept instance, so all descriptors share one bean per type
				// name.
				checkForTypeInExtgraction(typeBean, extractionManager,
						classifierManager, nextTypeID);

				typeBean = addTypeToMap(nextTypeID, typeBean);

				// A bean that still has no id is replaced by the selection model's bean of that
				// name.
				if (typeBean.getId().length() < 1) {
					typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager)
							.getSPSSMLSelectionModel().getTypesBeanHashMapByName()
							.get(typeBean.getName().toLowerCase());
				}
				SPSSMLTypeDescriptorBean yBean = new SPSSMLTypeDescriptorBean();
				yBean.y = typeBean;
				patternDescriptor.addDescript(yBean, true);
			}
		}

		if (andFilter.getRightFilter().getClass() == ANDFilter.class) {
			traverseTheAndFilterTree((ANDFilter) andFilter.getRightFilter(),
					nextTypeID, patternDescriptor, patternList,
					extractionManager, classifierManager);
		} else {
			// The right side mirrors the left: a type leaf becomes a type descriptor added after
			// those of the left subtree.
			extractionType = (ExtractionType) ((TypeFilter) andFilter
					.getRightFilter()).getType();
			if (extractionType != null
					&& extractionType.getClass() != EmptyType.class) {
				ExtractionType et = (ExtractionType) extractionManager
						.getThisType(extractionType.getName());
				SPSSMLTypeBean typeBean = new SPSSMLTypeBean();
				if (et != null)
					typeBean.setId(et.getId());
				typeBean.setName(extractionType.getName());
				typeBean.setCode(String.valueOf(extractionType.getCode()));
				typeBean.setNbD(extractionType.getNumDocs());
				typeBean.setOcc((int) extractionType.getGlobalOcc());

				checkForTypeInExtgraction(typeBean, extractionManager,
						classifierManager, nextTypeID);

				typeBean = addTypeToMap(nextTypeID, typeBean);

				SPSSMLTypeDescriptorBean yBean = new SPSSMLTypeDescriptorBean();
				yBean.y = typeBean;
				patternDescriptor.addDescript(yBean, true);
			}
		}
	}

	/**
	 * Registers the type in the extraction selection model, or takes the id
	 * of the type already known under the same name.
	 * 
	 * @param typeBean
	 * @param extractionManager
	 * @param classifierManager
	 * @param nextTypeID
	 */
	private static void
			checkForTypeInExtgraction(SPSSMLTypeBean typeBean,
					ExtractionManager extractionManager,
					ClassifierManager classifierManager, NextTypeID nextTypeID) {
		// With a non-null NextTypeID this lookup creates a bean when none exists, so in that case
		// it returns non-null.
		SPSSMLTypeBean tempBean = getTypeBeanByName(typeBean.getName(),
				extractionManager, classifierManager, nextTypeID, null);


		// Reached only when nothing was found and no NextTypeID was given. The incoming bean
		// itself is then registered under its id and under its lower-cased name.
		if (tempBean == null) {
			((ExtractionManagerImp) extractionManager)
					.getSPSSMLSelectionModel().getTypes().put(
							typeBean.getId(), typeBean);
			((ExtractionManagerImp) extractionManager)
					.getSPSSMLSelectionModel().getTypesBeanHashMapByName().put(
							typeBean.getName().toLowerCase(), typeBean);
		} else {
			// Otherwise the incoming bean adopts the registered id, so one type name maps to one
			// id across descriptors and the types block.
			typeBean.setId(tempBean.getId());
		}

	}


	/**
	 * Creates a parameter bean with one value per string.
	 * 
	 * @param name
	 * @param vals
	 * @return the parameter bean
	 */
	private static SPSSMLParamBean createParamFromStrings(String name,
			String[] vals) {
		// One value bean per array entry, in order. An empty array yields a parameter with no
		// values.
		SPSSMLParamBean paramBean = new SPSSMLParamBean();
		paramBean.setName(name);
		for (String s : vals) {
			paramBean.addVal(new SPSSMLValBean(s));
		}
		return paramBean;
	}

	/**
	 * Creates a parameter bean with one value per string.
	 * 
	 * @param name
	 * @param vals
	 * @return the parameter bean
	 */
	private static SPSSMLParamBean createParamFromStrings(String name,
			ArrayList<String> vals) {
		// List variant with the same result; values are kept in list order.
		SPSSMLParamBean paramBean = new SPSSMLParamBean();
		paramBean.setName(name);
		for (int i = 0; i < vals.size(); i++) {
			paramBean.addVal(new SPSSMLValBean(vals.get(i)));
		}
		return paramBean;
	}

	/**
	 * Builds the TAXONOMY lex group attached to classifier requests. All top-level category
	 * definitions are walked with prefix "cat", concept ids from 100 and term ids from 5000, using
	 * a fresh NextTypeID whose collected types and terms are then discarded. Term vectors of
	 * relation elements are appended to termVectorList for the caller. Returns null when no
	 * category bean was produced.
	 */
	public static SPSSMLLexGroupBean beanifyCategoryDefinitionsForExtend(
			int applicationID, ArrayList termVectorList) {

		Session session = BasicApplication
				.getApplication(applicationID).getSession();
		
		HashMap<String, SPSSMLTermBeanTLA> listHashAllTerms = new HashMap<String, SPSSMLTermBeanTLA>();
		ArrayList categoryTaxomonyList = new ArrayList();
		HashMap conceptIdMap = new HashMap();
		String parentId = "";

		// Starting numbers passed to the walk; the counters it returns are not used here.
		int cptId = 100;
		int nextTdId = 5000;
		getCategoriesBean(applicationID, session.getCategoryManager()
				.getCategoryDefinitions().getCategories(), new NextTypeID(),
				session.getExtractionManager(), session.getCategoryManager()
						.getClassifierManger(), "cat", conceptIdMap, nextTdId,
				parentId, categoryTaxomonyList, cptId, session, termVectorList);

		// The group is marked unordered and not user-defined, and categories are added in walk
		// order.
		if (categoryTaxomonyList != null && categoryTaxomonyList.size() > 0) {
			SPSSMLLexGroupBean lexTAXOMONYGroup = new SPSSMLLexGroupBean();
			lexTAXOMONYGroup.setElem("category");
			lexTAXOMONYGroup.setOrdered(false);
			lexTAXOMONYGroup.setRole("TAXONOMY");
			lexTAXOMONYGroup.setUserDefined(false);
			for (int i = 0; i < categoryTaxomonyList.size(); i++) {
				SPSSMLCategoryBean categoryBean = (SPSSMLCategoryBean) categoryTaxomonyList
						.get(i);
				lexTAXOMONYGroup.addCategory(categoryBean);
			}
			return lexTAXOMONYGroup;
		}

		return null;
	}


	/**
	 * Mutable counters shared by one category walk, so recursion into children advances the same
	 * numbering. cpt numbers concept ids ("c"), termVectorId term vectors ("r"), nextTdId term ids
	 * ("t"), catId category ids ("cat") and descId descriptor ids ("desc").
	 */
	@Copyright(
			"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	static class TInts {
		protected int cpt;
		protected int termVectorId;
		protected int nextTdId;
		protected int catId;
		protected int descId;

		/**
		 * Creates a new <code>TInts</code>.
		 */
		public TInts(int cpt, int termVectorId, int nextTdId, int catId,
				int descId) {
			super();
			this.cpt = cpt;
			this.termVectorId = termVectorId;
			this.nextTdId = nextTdId;
			this.catId = catId;
			this.descId = descId;
		}

	}


	/**
	 * Adds the id of every descendant of the category to the selection set, depth first.
	 */
	private static void addSubCategoriesToSelection(Category category,
			Set<String> selectedCategories) {
		ArrayList list = category.getChildCategories();
		for (int i = 0; i < list.size(); i++) {
			selectedCategories.add(((Category) list.get(i)).getId());
			addSubCategoriesToSelection((Category) list.get(i),
					selectedCategories);
		}
	}


	/**
	 * Sets the extend flag on the category and its whole subtree. Called with false to clear the
	 * flags once the beans are built.
	 */
	private static void flagCategoriesAsSelectedForExtend(Category cat,
			boolean flag) {

		cat.setSelectedForExtend(flag);

		ArrayList list = cat.getChildCategories();
		for (int i = 0; i < list.size(); i++) {
			Category child = (Category) list.get(i);
			flagCategoriesAsSelectedForExtend(child, flag);
		}
	}


	/**
	 * Sets each category's extend flag from whether its id is in the set, visiting the whole
	 * subtree, so unselected categories are reset to false.
	 */
	private static void flagCategoriesAsSelected(Category cat,
			Set<String> selectedCategories) {
		if (selectedCategories.contains(cat.getId())) {
			cat.setSelectedForExtend(true);
		} else {
			cat.setSelectedForExtend(false);
		}

		ArrayList list = cat.getChildCategories();
		for (int i = 0; i < list.size(); i++) {
			Category child = (Category) list.get(i);
			flagCategoriesAsSelected(child, selectedCategories);
		}
	}
	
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

		// Category, term vector and descriptor numbering restart at 100, 180 and 100 on each call.
		// Concept and term counters continue from the caller's values.
		int catId = 100;
		int termVectorId = 180;

		int descId = 100;
		TInts tInts= new TInts(cpt, termVectorId, nextTDId, catId, descId);
		Set<String> selectedCategories = new HashSet<String>();
		// The session must be a UISession. Selected categories come from the extend dialog's tree
		// in the active CategoryView. With no such view, spec or tree, the set stays empty and
		// every category is flagged false.
		Object activeQuestion = ((UISession)session).getActiveQuestion();
		ExtendClassifierSpec extendClassifierSpec = null;
		if (activeQuestion instanceof CategoryView) {
			extendClassifierSpec = ((CategoryView)activeQuestion).getExtendClassifierSpec();
			if (extendClassifierSpec != null && extendClassifierSpec.getTree() != null) {
				TreePath[] selectedPaths = extendClassifierSpec.getTree().getSelectionPaths();
				if (selectedPaths != null) {
					for (int i=0;i<selectedPaths.length;i++) {
						// Only tree nodes holding category folder info count; other selected nodes
						// are ignored.
						Object lastPathComponent = ((DefaultMutableTreeNode)selectedPaths[i].getLastPathComponent()).getUserObject();
						if(lastPathComponent instanceof CategoryTreeModel.CategoryFolderInfo) {
							Category cat = ((CategoryTreeModel.CategoryFolderInfo)lastPathComponent).getCategory();
							selectedCategories.add(cat.getId());
							// When subcategories are to be extended, every descendant of a
							// selected category is selected too.
							if(extendClassifierSpec.isBExtendSubCategories()){
								addSubCategoriesToSelection(((CategoryTreeModel.CategoryFolderInfo)lastPathComponent).getCategory(), selectedCategories);
							}
						}
					}
				}
			} 
		}
		// When scores exist, categories keep their current scoring ids instead of receiving new
		// cat numbers, so ids match those already held by CategoryScores.
		boolean bScored = BasicApplication.getSession(applicationId).getCategoryManager().getCategoryScores().getCatToScoreMap().size() != 0;
		// Flags are set before any bean is built because each category bean copies
		// isSelectedForExtend into its extend attribute.
		for (int catIndex = 0; catIndex < categories.length; ++catIndex) {
			Category cat = categories[catIndex];
			SPSSMLBean.flagCategoriesAsSelected(cat, selectedCategories);
		}
		for (int catIndex = 0; catIndex < categories.length; ++catIndex) {
			Category cat = categories[catIndex];
			// With prefix "cat", a category that has a parent is skipped here, because
			// doChildCategories emits it under its parent. Other prefixes emit every array entry
			// at top level together with its children, so an array holding both a parent and its
			// child yields the child twice.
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
				// Non-cat prefixes reuse the category's scoring id unchanged.
				if (!IDPrefix.equalsIgnoreCase("cat")) {
					spssmlCat.setId(cat.getScoringID());
					
				} else {
					// Unscored "cat" walks number categories cat100, cat101 and so on in
					// depth-first order. The id is stored back on the category so that returned
					// scores can be matched to it by scoring id.
					String catID = bScored ? cat.getScoringID() : IDPrefix + tInts.catId;
					spssmlCat.setId(catID);
					cat.setScoringID(catID);
					tInts.catId += 1;
				}
				CategoryElement[] catElm = cat.getElements();
				// A descriptors bean is made only for categories with elements. Its desc number is
				// taken before the elements are converted, so element descriptor ids follow it.
				if (catElm.length > 0) {
					SPSSMLDescriptorsBean descript = new SPSSMLDescriptorsBean();
					descript.setId("desc" + tInts.descId);
					tInts.descId += 1;
					SPSSMLBean.doCategoryElements(applicationId, nextTypeID, extractionManager, classifierManager, conceptMap, descriptorTermOp, termVector, tInts, spssmlCat, catElm, descript);
				}
				desc.add(spssmlCat);
				ArrayList kids = cat.getChildCategories();
				// Children share tInts, so numbering continues depth first: root A is cat100, its
				// child B is cat101, and the next root is cat102.
				for (int i = 0; i < kids.size(); ++i) {
					Category kid = (Category)kids.get(i);
					SPSSMLBean.doChildCategories(applicationId, nextTypeID, extractionManager, classifierManager, conceptMap, descriptorTermOp, termVector, IDPrefix, tInts, spssmlCat, kid,selectedCategories,extendClassifierSpec);
				}
			}
		}
		// Extend flags are cleared on the whole forest after the beans have copied them.
		for (int catIndex = 0; catIndex < categories.length; ++catIndex) {
			Category cat = categories[catIndex];
			SPSSMLBean.flagCategoriesAsSelectedForExtend(cat,false);
		}

		// Returns {next term id, next concept id} so the caller can continue numbering.
		int[] temp = new int[2];
		temp[0] = tInts.nextTdId;
		temp[1] = tInts.cpt;
		return temp;
	}

	/**
	 * Copies the extend value to every descendant category bean, depth first.
	 */
	private static void setSubCategorySelection(SPSSMLCategoryBean cat , String value) {
		List children = cat.getCategorys();
		for(int i=0; i<children.size(); i++) {
			SPSSMLCategoryBean childCat = (SPSSMLCategoryBean)children.get(i);
			childCat.setExtendSubCategories(value);
			SPSSMLBean.setSubCategorySelection(childCat, value);
		}
	}

		
	/**
	 * Builds the bean for a child category the same way the top-level walk does, attaches it to
	 * the parent bean, then recurses into the child's own children with the same counters.
	 */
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
		// Same id rule as for top-level categories: the scoring id when scores exist, otherwise
		// the next cat number, which is written back to the category.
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
		// The child is attached before recursing, so its own children are numbered after it.
		root.addCategory(cBean);
		ArrayList kids = spssmlCat.getChildCategories();
		for (int i = 0; i < kids.size(); ++i) {
			Category kid = (Category)kids.get(i);
			SPSSMLBean.doChildCategories(applicationId, nextTypeID, extractionManager, classifierManager, conceptMap, descriptorTermOp, termVector, IDPrefix, tInts, cBean, kid,selectedCategories,extendClassifierSpec);
		}
	}

	/**
	 * Converts a category's elements into descriptors inside descript, dispatching on the exact
	 * element class. Terms, concepts and types become direct descripts. Relation patterns and
	 * rules become nested descriptors; they are gathered in patternList and ruleList and appended
	 * only after every element has been seen, patterns before rules. Term and concept ids come
	 * from tInts and conceptMap, and every term, type and concept used is recorded in nextTypeID
	 * for the later types and lex-group output.
	 */
	private static void doCategoryElements(int applicationId, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager, Map conceptMap, String descriptorTermOp, ArrayList termVector, TInts tInts, SPSSMLCategoryBean cBean, CategoryElement[] catElm, SPSSMLDescriptorsBean descript) {
		ArrayList patternList = new ArrayList();
		ArrayList ruleList = new ArrayList();
		boolean bScored = BasicApplication.getSession(applicationId).getCategoryManager().getCategoryScores().getCatToScoreMap().size() != 0;
		for (int elm = 0; elm < catElm.length; ++elm) {
			if (catElm[elm].getClass() == CategoryRulesElement.class) {
				CategoryRulesElement catElmRule = (CategoryRulesElement)catElm[elm];
				if (catElmRule.getBeanEquation() != null) {
					// The rule's bean equation is parsed into a descriptor tree. displayAsRule 1
					// marks it as a rule, and userDefined is the inverse of autoCreated.
					SPSSMLDescriptorsBean desc = SPSSMLBean.beanifyRule(applicationId, catElmRule.getBeanEquation(), catElmRule, true, extractionManager, classifierManager, false, nextTypeID, false);
					desc.setDisplayAsRule(1);
					desc.setUserDefined(catElm[elm].isAutoCreated() ? 0 : 1);
					ruleList.add(desc);
					// The rule descriptor takes the scoring id when scores exist, otherwise the
					// next desc number. The id is written back to the element so returned scores
					// can be matched.
					String catID = bScored ? catElmRule.getScoringID() : "desc" + tInts.descId;
					catElmRule.setScoringID(catID);
					desc.setId(catID);
					tInts.descId += 1;
					MasterFilter[] masterFilter = catElmRule.getMasterFilters();
					int index = -1;
					Iterator e = desc.getDescripts().iterator();
					Iterator ii = desc.getDescriptors().iterator();
					// Numbers the rule's direct descripts, then doRulesDescriptors numbers its
					// nested descriptors. Both return the advanced counters, which are stored back
					// into tInts.
					int[] mParas = SPSSMLBean.processDescipts(e, index, nextTypeID, extractionManager, classifierManager, conceptMap, tInts.nextTdId, masterFilter, tInts.cpt);
					tInts.nextTdId = mParas[0];
					tInts.cpt = mParas[1];
					if (ii != null) {
						mParas = SPSSMLBean.doRulesDescriptors(nextTypeID, extractionManager, classifierManager, conceptMap, tInts.nextTdId, masterFilter, ii, tInts.cpt);
						tInts.nextTdId = mParas[0];
						tInts.cpt = mParas[1];
					}
					// An "AND" term operator is applied to the whole descriptors bean of the
					// category.
					if (descriptorTermOp.equals("AND")) {
						descript.setOp(descriptorTermOp);
					}
				}
			} else if (catElm[elm].getClass() == CategoryConceptElement.class) {
				// Concept elements are built from their highlight filters; an element with none
				// produces nothing.
				MasterFilter[] masterFilter = ((CategoryConceptElement)catElm[elm]).getHighlightMasterFilters();
				if (masterFilter.length > 0) {
					new SPSSMLConceptDescriptorBean();
					SPSSMLConceptBean spssmlConcept = new SPSSMLConceptBean();
					String name = catElm[elm].getDisplayText();
					((LiteralFilter)masterFilter[0].getRootFilter()).getTerm().getType().getId();
					// Concept ids are shared per lower-cased display text. The first use takes cpt
					// and advances it; later uses of the same text get the same c number.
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
							// Pseudo-terms are looked up by name and other terms through their
							// Term, which never yields null. A pseudo-term that is not found is
							// skipped.
							if (((LiteralFilter)masterFilter[i].getRootFilter()).getTerm().isPseudoTerm()) {
								tempSpssmlTerm = SPSSMLBean.getPseudoTermBeanByName(name, extractionManager, classifierManager);
							} else {
								tempSpssmlTerm = SPSSMLBean.getTermBeanByName(((LiteralFilter)masterFilter[i].getRootFilter()).getTerm(), extractionManager, classifierManager, nextTypeID);
							}
							if (tempSpssmlTerm != null) {
								// A new wrapper is made for the map so the type id and name travel
								// with the shared term bean.
								SPSSMLTermBeanTLA spssmlTerm = new SPSSMLTermBeanTLA(tempSpssmlTerm.getTypeId(), tempSpssmlTerm.getTypeName(), tempSpssmlTerm.getTermBean());
								SPSSMLTermBean tDescriptor = SPSSMLBean.addTermToMap(nextTypeID, spssmlTerm);
								// A new form gets the next t id and the concept number; a form
								// already recorded keeps its existing id.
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
				// The element's own term decides which concept id applies, keyed by its
				// lower-cased form.
				if (catElmTerm.getTerm().isPseudoTerm()) {
					spssmlTerm = SPSSMLBean.getPseudoTermBeanByName(catElmTerm.getTerm().getContent(), extractionManager, classifierManager);
				} else {
					spssmlTerm = SPSSMLBean.getTermBeanByName(catElmTerm.getTerm(), extractionManager, classifierManager, nextTypeID);
				}
				if (spssmlTerm != null) {
					SPSSMLConceptDescriptorBean conceptDescriptor = new SPSSMLConceptDescriptorBean();
					SPSSMLConceptBean spssmlConcept = new SPSSMLConceptBean();
					Integer val = (Integer)conceptMap.get(spssmlTerm.getTermBean().getF().toLowerCase());
					if (val == null) {
						val = tInts.cpt++;
						conceptMap.put(spssmlTerm.getTermBean().getF().toLowerCase(), val);
					}
					spssmlConcept.setId("c" + val.toString());
					spssmlConcept.setName(spssmlTerm.getTermBean().getF());
					conceptDescriptor.setC(spssmlConcept);
					// Recording the concept under the term's type is what makes beanifyLexGroupCt
					// emit it as a ct entry.
					SPSSMLBean.addConceptToMap(nextTypeID, spssmlTerm.getTypeName(), spssmlConcept);
					// Each term of the element becomes a term descriptor. New forms get the next t
					// id, known ones keep theirs, and the original Term is reattached to the bean.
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
				// Type elements always yield a bean here, because getTypeBeanByType creates
				// missing types. The descriptor holds a new type bean that carries only the shared
				// id.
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
				// A relation becomes a TL descriptor wrapping a SEQUENCE descriptor, and the
				// SEQUENCE descriptor carries the scoring or desc id.
				BaseFilter bf = catElmPattern.getPatternFilter().getRootFilter();
				SPSSMLDescriptorsBean descriptorItem = new SPSSMLDescriptorsBean();
				descriptorItem.setOp("TL");
				descriptorItem.setDisplayAsRule(0);
				SPSSMLDescriptorsBean desc = new SPSSMLDescriptorsBean();
				descriptorItem.addDescriptor(desc, true);
				desc.setOp("SEQUENCE");
				String catID = bScored ? catElmPattern.getScoringID() : "desc" + tInts.descId;
				catElmPattern.setScoringID(catID);
				desc.setId(catID);
				tInts.descId += 1;
				SPSSMLTermVectorBean tvBean = null;
				if (bf.getClass() == MatchedPatternFilter.class) {
					// For a matched pattern of n terms, with n above zero, one term vector
					// r<number> of arity n is made and marked as used in a category.
					int matchP = ((MatchedPatternFilter)bf).getMatchedPattern().size();
					if (matchP > 0) {
						tvBean = new SPSSMLTermVectorBean();
						tvBean.setUsedInCategory(true);
						tvBean.setId("r" + tInts.termVectorId++);
						tvBean.setArity(matchP);
					}
					for (int rIx = 0; rIx < matchP; ++rIx) {
						Term term = ((MatchedPatternFilter)bf).getMatchedPattern().getTerm(rIx);
						if (term != null) {
							// Each pattern term goes both into the SEQUENCE descriptor and into
							// the term vector. It reuses an existing term id or takes the next
							// one; a new term gets concept id 0.
							SPSSMLTermBeanTLA termTLABean = SPSSMLBean.getTermBeanByName(term, extractionManager, classifierManager, nextTypeID);
							SPSSMLTermBean tBean = termTLABean.getTermBean();
							SPSSMLTermBean tBeanFromMap = null;
							if ((tBeanFromMap = SPSSMLBean.addTermToMap(nextTypeID, termTLABean)) != null) {
								tBean = tBeanFromMap;
							} else {
								tBean.setId("t" + tInts.nextTdId++);
								termTLABean.setcId(0);
							}
							SPSSMLTermDescriptorBean tBBean = new SPSSMLTermDescriptorBean();
							tBBean.t = tBean;
							desc.addDescript(tBBean, true);
							tvBean.addTm(tBean);
						}
					}
					// Term vectors are handed out only when the caller supplied a list, which only
					// the extend path does.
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
		// Patterns are appended before rules, regardless of the order the elements came in.
		for (int i = 0; i < patternList.size(); ++i) {
			descript.addDescriptor((SPSSMLDescriptorsBean)patternList.get(i), true);
		}
		for (int i = 0; i < ruleList.size(); ++i) {
			descript.addDescriptor((SPSSMLDescriptorsBean)ruleList.get(i), true);
		}
		cBean.addDescriptors(descript);
	}

    // Walks the descriptor tree recursively; returns {next term id, next concept id}.
    private static int[] doRulesDescriptors(NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager, Map conceptIdMap, int nextTdId, MasterFilter[] masterFilters, Iterator descriptorIterator, int cpt) {
        // Walks sibling descriptors in order. For each one, its own descripts are numbered first,
        // then its nested descriptors recursively. The counters are ints passed by value, so each
        // step's returned pair is carried into the next; for example, three unrecorded terms
        // starting at t5000 leave 5003 as the next term id.
        int i = -1;
        while (descriptorIterator.hasNext()) {
            SPSSMLDescriptorsBean dBean = (SPSSMLDescriptorsBean) descriptorIterator.next();
            Iterator nextDescriptorIterator = dBean.getDescriptors().iterator();
            Iterator descriptsIterator = dBean.getDescripts().iterator();

            int[] temp = processDescipts(descriptsIterator, i, nextTypeID, extractionManager, classifierManager, conceptIdMap, nextTdId, masterFilters, cpt);
            nextTdId = temp[0];
            cpt = temp[1];

            temp = doRulesDescriptors(nextTypeID, extractionManager, classifierManager, conceptIdMap, nextTdId, masterFilters, nextDescriptorIterator, cpt);
            nextTdId = temp[0];
            cpt = temp[1];

        }
        return new int[]{nextTdId, cpt};
    }

    /**
     * Assigns ids to the descripts of one descriptor. Type descripts are recorded in nextTypeID,
     * wildcard descripts get nothing, and concept and term descripts get t ids and c ids. Returns
     * {next term id, next concept id}; the i parameter is only advanced locally.
     */
    private static int[] processDescipts(Iterator descriptsIterator, int i, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager, Map conceptIdMap, int nextTdId, MasterFilter[] masterFilters, int cpt) {
        while (descriptsIterator.hasNext()) {
            i++;
            Object o = descriptsIterator.next();
            if (o.getClass() == SPSSMLTypeDescriptorBean.class) {
                SPSSMLTypeDescriptorBean ydBean = (SPSSMLTypeDescriptorBean) o;
                SPSSMLTypeBean typeBean = ydBean.getY();
                addTypeToMap(nextTypeID, typeBean);

            } else if (o.getClass() == SPSSMLWildCardDescriptorBean.class) {
                // wildcard descriptors get no ids
            } else if (o.getClass() == SPSSMLConceptDescriptorBean.class) {
                SPSSMLConceptDescriptorBean cptBean = (SPSSMLConceptDescriptorBean) o;
                SPSSMLConceptBean conceptBean = cptBean.getC();

                SPSSMLTermBean termBean;
                // A concept is identified by its first term's lower-cased form, which picks or
                // allocates its c number, and the concept is recorded under that term's type.
                if (conceptBean != null && (conceptBean.getTerms() != null && conceptBean.getTerms().size() > 0)) {
                    termBean = (SPSSMLTermBean) conceptBean.getTerms().get(0);
                    SPSSMLTermBeanTLA termBeanTLA = null;
                    termBeanTLA = getTermBeanByName((Term) termBean.getTerm(), extractionManager, classifierManager, nextTypeID);
                    Integer cptId = (Integer) conceptIdMap.get(termBean.getF().toLowerCase());
                    if (cptId == null) {
                        cptId = Integer.valueOf(cpt++);
                        conceptIdMap.put(termBean.getF().toLowerCase(), cptId);
                    }
                    conceptBean.setId("c" + cptId.toString());
                    addConceptToMap(nextTypeID, termBeanTLA.getTypeName(), conceptBean);
                    Iterator it = conceptBean.getTerms().iterator();

                    int j = 0;
                    while (it.hasNext()) {

                        termBean = (SPSSMLTermBean) it.next();
                        // Pseudo-terms are resolved by form, other terms through the Term they
                        // carry.
                        if (termBean.isPseudoTerm()) {
                            termBeanTLA = getPseudoTermBeanByName(termBean.getF(), extractionManager, classifierManager);
                        } else {
                            termBeanTLA = getTermBeanByName((Term) termBean.getTerm(), extractionManager, classifierManager, nextTypeID);
                        }

                        if (termBeanTLA != null) {
                            SPSSMLTermBeanTLA newTermBean = new SPSSMLTermBeanTLA(termBeanTLA.getTypeId(), termBeanTLA.getTypeName(), termBeanTLA.getTermBean());
                            SPSSMLTermBean termBean2;
                            if ((termBean2 = addTermToMap(nextTypeID, newTermBean)) == null) {

                                // One number is shared by the map bean, the ExtractionTerm and the
                                // concept's term bean, and only then advanced. With nextTdId 5000,
                                // all three become t5000 and the next new term gets t5001.
                                newTermBean.getTermBean().setId("t" + nextTdId);
                                newTermBean.setcId(cptId.intValue());
                                ((ExtractionTerm) newTermBean.getTermBean().getTerm()).setId("t" + nextTdId);
                                termBean.setId("t" + nextTdId++);

                            } else {
                                // A form already recorded keeps its id, which is copied onto the
                                // extraction term as well.
                                newTermBean.getTermBean().setId(termBean2.getId());
                                ((ExtractionTerm) newTermBean.getTermBean().getTerm()).setId(termBean2.getId());
                            }

                        }

                    }
                }

            } else if (o.getClass() == SPSSMLTermDescriptorBean.class) {
                SPSSMLTermDescriptorBean tdBean = (SPSSMLTermDescriptorBean) o;
                tdBean.getT().getF();
                // Term descripts follow the same rule: the descriptor's own term bean and its
                // ExtractionTerm receive the same id as the map bean.
                SPSSMLTermBeanTLA termBean = getTermBeanByName((Term) tdBean.getT().getTerm(), extractionManager, classifierManager, nextTypeID);
                SPSSMLTermBean termBean2;
                if ((termBean2 = addTermToMap(nextTypeID, termBean)) == null) {
                    termBean.getTermBean().setId("t" + (nextTdId++));
                    ((ExtractionTerm) termBean.getTermBean().getTerm()).setId(termBean.getTermBean().getId());

                    tdBean.getT().setId(termBean.getTermBean().getId());
                    ((ExtractionTerm) tdBean.getT().getTerm()).setId(termBean.getTermBean().getId());

                } else {
                    termBean.getTermBean().setId(termBean2.getId());

                    tdBean.getT().setId(termBean2.getId());
                    ((ExtractionTerm) tdBean.getT().getTerm()).setId(termBean2.getId());
                }


            }

        }
        return new int[]{nextTdId, cpt};
    }

    /**
     * Pre-assigns concept ids by lower-cased name for the elements of the given categories, so all
     * descriptors of one request agree on c numbers before any bean is built. Names come from rule
     * literal filters, concept display texts, matched-pattern terms and category terms; names
     * already present keep their id. Example: starting at 100 with "Car", "car" and "bus" gives
     * car=100 and bus=101 and returns 102. Only the array's categories are read; their children
     * are not visited here.
     */
    private static int generateTermNameToConceptIdMap(Map conceptIdMap, Category[] cats, int cptId) {

        for (int i = 0; i < cats.length; i++) {
            CategoryElement[] elems = cats[i].getElements();
            for (int j = 0; j < elems.length; j++) {
                if (elems[j].getClass() == CategoryRulesElement.class) {
                    MasterFilter[] masterFilters = ((CategoryRulesElement) elems[j]).getMasterFilters();
                    if (masterFilters != null) {
                        boolean ignoreElement = false;
                        for (int k = 0; k < masterFilters.length; k++) {
                            //This test excludes the case where a category has
                            //a rule with an empty literal filter "rules like NULL()"
                            if (masterFilters[k].getRootFilter() instanceof LiteralFilter && ((LiteralFilter) masterFilters[k].getRootFilter()).getTerms().size() == 0) {
                                ignoreElement = true;
                                break;
                            }
                        }
                        // A rule with an empty literal filter contributes no name at all, not even
                        // from its other filters.
                        if (ignoreElement) continue;

                        for (int k = 0; k < masterFilters.length; k++) {
                            if (masterFilters[k].getRootFilter() instanceof LiteralFilter) {
                                String name = ((LiteralFilter) masterFilters[k].getRootFilter()).getTerm().getContent();
                                Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                                if (cptInt == null) {
                                    conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                                    cptId++;
                                }
                            }
                        }
                    }
                } else if (elems[j].getClass() == CategoryConceptElement.class) {
                    MasterFilter[] masterFilters = ((CategoryConceptElement) elems[j]).getMasterFilters();
                    if (masterFilters.length > 0) {
                        String name = elems[j].getDisplayText();
                        Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                        if (cptInt == null) {
                            conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                            cptId++;
                        }
                    }
                } else if (elems[j].getClass() == CategoryRelation.class) {
                    BaseFilter baseFilter = ((CategoryRelation) elems[j]).getPatternFilter().getRootFilter();
                    if (baseFilter.getClass() == MatchedPatternFilter.class) {
                        ExtractionMatchedPattern match = (ExtractionMatchedPattern) ((MatchedPatternFilter) baseFilter).getMatchedPattern();
                        Term[] terms = match.getTerms();
                        for (int mCnt = 0; mCnt < terms.length; mCnt++) {
                            String name = terms[mCnt].getContent();
                            Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                            if (cptInt == null) {
                                conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                                cptId++;
                            }
                        }

                    }
                } else if (elems[j].getClass() == CategoryTerm.class) {
                    String name = ((CategoryTerm) elems[j]).getTerm().getContent();
                    Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                    if (cptInt == null) {
                        conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                        cptId++;
                    }
                }
            }
        }
        return cptId;
    }

    /**
     * Category definitions built without flattening.
     */
    public static SPSSMLBean beanifyCategoryDefinitions(int applicationId, Category[] cats, Session session, String descriptorTermOp, boolean isGetView, boolean isScoring, boolean isExtend) {
        return beanifyCategoryDefinitions(applicationId, cats, session, descriptorTermOp, isGetView, isScoring, isExtend, false);
    }

    /**
     * Same build, except the scoring taxonomy is flattened by CategoryFactory before numbering.
     */
    public static SPSSMLBean beanifyFlattenCategoryDefinitions(int applicationId, Category[] cats, Session session, String descriptorTermOp, boolean isGetView, boolean isScoring, boolean isExtend) {
        return beanifyCategoryDefinitions(applicationId, cats, session, descriptorTermOp, isGetView, isScoring, isExtend, true);
    }

    /**
     * Builds a full request bean for categories. Scoring adds a TAXONOMY group made from all
     * current category definitions with cat ids. Get-view adds a GETVIEW group made from the given
     * categories with their existing scoring ids. Extend mode stops after emitting the types and
     * lex groups gathered by the scoring walk. Concept ids are pre-assigned from 100, term ids
     * start at 5000, and each walk continues the counters of the previous one.
     */
    private static SPSSMLBean beanifyCategoryDefinitions(int applicationId, Category[] cats, Session session, String descriptorTermOp, boolean isGetView, boolean isScoring, boolean isExtend, boolean isFlatten) {
        ExtractionManager extractionManager = session.getExtractionManager();
        CategoryManager categoryManager = session.getCategoryManager();
        SPSSMLBean bean = SPSSMLBean.beanifySPSSMLHeader(session.getExtractServerSessionID(), session.getExtractServerSessionHost(), session.getExtractServerSessionPort(), extractionManager.getExtractionSettings().getLanguage(), extractionManager.getExtractionSettings().isDebugOn());
        NextTypeID nTYpeId = bean.getNextTypeID();

        SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
        bean.addTextModel(textModel);
        textModel.setNbTermsOccTotal(0);
        ArrayList categoryTaxomonyList = null;
        ArrayList categoryGetViewList = null;

        HashMap conceptIdMap = new HashMap();
        int cptId = 100;
        int nextTdId = 5000;
        if (isScoring) {

            // Scoring always uses the whole set of category definitions, not the cats argument.
            Category[] originalCategories = categoryManager.getCategoryDefinitions().getCategories();
            Category[] categories = originalCategories;
            if(isFlatten) {    
                categories = CategoryFactory.flattenCategoriesForTaps(originalCategories);
            }
            categoryTaxomonyList = new ArrayList();
            
            // Concept ids are fixed for every name first, so rule, concept and term elements share
            // c numbers.
            cptId = generateTermNameToConceptIdMap(conceptIdMap, categories, cptId);

            int[] temp = getCategoriesBean(applicationId, categories, nTYpeId, extractionManager, categoryManager.getClassifierManger(), "cat", conceptIdMap, nextTdId, descriptorTermOp, categoryTaxomonyList, cptId, session, null);
            nextTdId = temp[0];
            cptId = temp[1];

        }

        if (isExtend) {

            // Types and lex groups must be emitted after the walks, because they read what the
            // walks recorded in the NextTypeID map.
            beanifyTypes(bean, nTYpeId, extractionManager, categoryManager.getClassifierManger());
            beanifyLexGroupTerms(textModel, nTYpeId.getTermsByTypeMap(), extractionManager, categoryManager.getClassifierManger());
            beanifyLexGroupCt(textModel, nTYpeId, extractionManager, categoryManager.getClassifierManger());
            return bean;
        }
        if (isGetView) {
            categoryGetViewList = new ArrayList();
            
            // Names from the view categories extend the same concept map, continuing after the
            // scoring ids.
            cptId = generateTermNameToConceptIdMap(conceptIdMap, cats, cptId);

            categoryManager.getCategoryDefinitions().getCategories();

            int[] temp = getCategoriesBean(applicationId, cats, nTYpeId, extractionManager, categoryManager.getClassifierManger(), "gvw", conceptIdMap, nextTdId, descriptorTermOp, categoryGetViewList, cptId, session, null);
            nextTdId = temp[0];
            cptId = temp[1];

        }

        // Emitted before the category groups: first the types block, then term and pseudo-term
        // groups, then concept groups.
        beanifyTypes(bean, nTYpeId, extractionManager, categoryManager.getClassifierManger());
        beanifyLexGroupTerms(textModel, nTYpeId.getTermsByTypeMap(), extractionManager, categoryManager.getClassifierManger());
        beanifyLexGroupCt(textModel, nTYpeId, extractionManager, categoryManager.getClassifierManger());

        if (categoryGetViewList != null && categoryGetViewList.size() > 0) {
            SPSSMLLexGroupBean lexGETVIEWGroup = new SPSSMLLexGroupBean();
            lexGETVIEWGroup.setElem("category");
            lexGETVIEWGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
            lexGETVIEWGroup.setOrdered(false);
            lexGETVIEWGroup.setRole("GETVIEW");
            lexGETVIEWGroup.setUserDefined(false);
            for (int i = 0; i < categoryGetViewList.size(); i++) {
                lexGETVIEWGroup.addCategory((SPSSMLCategoryBean) categoryGetViewList.get(i));
            }
            textModel.addLexGroup(lexGETVIEWGroup);
        }

        if (categoryTaxomonyList != null && categoryTaxomonyList.size() > 0) {
            SPSSMLLexGroupBean lexTAXOMONYGroup = new SPSSMLLexGroupBean();
            lexTAXOMONYGroup.setElem("category");
            lexTAXOMONYGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
            lexTAXOMONYGroup.setOrdered(false);
            lexTAXOMONYGroup.setRole("TAXONOMY");
            lexTAXOMONYGroup.setUserDefined(false);
            for (int i = 0; i < categoryTaxomonyList.size(); i++) {
                lexTAXOMONYGroup.addCategory((SPSSMLCategoryBean) categoryTaxomonyList.get(i));
            }
            textModel.addLexGroup(lexTAXOMONYGroup);
        }

        return bean;
    }

    /**
     * Emits one tm lex group per type entry: lead terms under role XT_LEAD_TERMS and, for TermData
     * entries, pseudo-terms under TLA_PSEUDO_TERM. Plain list values, left by
     * getDocIdToMatchedPattern, are treated as lead terms. A group with no term bean in it, such
     * as an entry holding only type or concept beans, is not added.
     */
    public static void beanifyLexGroupTerms(SPSSMLTextModelBean textModel, HashMap typesEntered, ExtractionManager extractionManager, ClassifierManager classifierManager) {
        Iterator entryIter = typesEntered.entrySet().iterator();
        SPSSMLLexGroupBean lexGroup = null;
        while (entryIter.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIter.next();
            String keyId = (String) entry.getKey();

            Object o = entry.getValue();
            ArrayList value;
            if (o instanceof ArrayList) {
                value = (ArrayList) o;
                lexGroup = makeLexiGroup(value, keyId, extractionManager, classifierManager, "XT_LEAD_TERMS");
                if (lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
                    textModel.addLexGroup(lexGroup);
            } else if (o instanceof TermData) {
                TermData termData = (TermData) o;
                if (termData.getTerms().size() > 0) {
                    lexGroup = makeLexiGroup(termData.getTerms(), keyId, extractionManager, classifierManager, "XT_LEAD_TERMS");
                    if (lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
                        textModel.addLexGroup(lexGroup);
                }
                if (termData.getPseudoTerms().size() > 0) {
                    lexGroup = makeLexiGroup(termData.getPseudoTerms(), keyId, extractionManager, classifierManager, "TLA_PSEUDO_TERM");
                    if (lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
                        textModel.addLexGroup(lexGroup);
                }
            }

        }

    }

    /**
     * Builds a tm lex group for one type name. The type is looked up without a NextTypeID, so it
     * is never created here. nbElements counts every list entry, including type and concept beans,
     * but only SPSSMLTermBeanTLA entries are added as tm beans, each marked as used.
     */
    private static SPSSMLLexGroupBean makeLexiGroup(ArrayList value, String keyId, ExtractionManager extractionManager, ClassifierManager classifierManager, String role) {
        SPSSMLTypeBean typeBean = getTypeBeanByName(keyId, extractionManager, classifierManager, null, null);
        ArrayList types = new ArrayList();
        types.add(typeBean);
        SPSSMLLexGroupBean lexGroup = new SPSSMLLexGroupBean();
        lexGroup.setTypes(types);
        lexGroup.setElem("tm");
        lexGroup.setNbElements(value.size());
        lexGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
        lexGroup.setOrdered(false);
        lexGroup.setRole(role);
        lexGroup.setUserDefined(false);
        for (int i = 0; i < value.size(); i++) {
            if (value.get(i).getClass() == SPSSMLTermBeanTLA.class) {
                SPSSMLTermBeanTLA termBeanTLA = (SPSSMLTermBeanTLA) value.get(i);
                SPSSMLTermBean termBean = termBeanTLA.getTermBean();
                termBean.setUsed("1");
                lexGroup.addTm(termBean);
            }
        }
        return lexGroup;
    }

    /**
     * Emits one ct lex group per type entry that holds concept beans, taking the type bean by name
     * and creating it when missing. Entries with no concept beans produce no group, and no role is
     * set on these groups.
     */
    public static void beanifyLexGroupCt(SPSSMLTextModelBean textModel, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager) {
        HashMap typesEntered = nextTypeID.getTermsByTypeMap();
        Iterator entryIter = typesEntered.entrySet().iterator();
        SPSSMLLexGroupBean lexGroup = null;
        while (entryIter.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIter.next();
            String typeName = (String) entry.getKey();

            Object o = entry.getValue();
            ArrayList value;
            if (o instanceof ArrayList) {
                value = (ArrayList) o;
            } else if (o instanceof TermData) {
                value = ((TermData) o).getTerms();
            } else
                continue;
            SPSSMLTypeBean typeBean = getTypeBeanByName(typeName, extractionManager, classifierManager, nextTypeID, null);
            ArrayList types = new ArrayList();
            types.add(typeBean);
            lexGroup = new SPSSMLLexGroupBean();
            lexGroup.setTypes(types);
            lexGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
            lexGroup.setElem("ct");
            lexGroup.setNbElements(value.size());
            lexGroup.setOrdered(false);
            lexGroup.setUserDefined(false);
            for (int i = 0; i < value.size(); i++) {
                if (value.get(i).getClass() == SPSSMLConceptBean.class) {
                    SPSSMLConceptBean conceptBean = (SPSSMLConceptBean) value.get(i);
                    lexGroup.addCt(conceptBean);
                }
            }
            if ((lexGroup.getCts() != null && lexGroup.getCts().size() > 0)) {
                textModel.addLexGroup(lexGroup);
            }
        }

    }

    /**
     * Declares every type recorded in the NextTypeID map in one user-defined types block. When an
     * entry's first item is a type bean, its id is passed to getTypeBeanByName so the declaration
     * carries the id the descriptors already use.
     */
    public static void beanifyTypes(SPSSMLBean bean, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager) {
        HashMap typesEntered = nextTypeID.getTermsByTypeMap();

        SPSSMLTypesBean typesBean = new SPSSMLTypesBean();
        typesBean.setUserDefined(1);
        bean.addTypes(typesBean);
        Set entries = typesEntered.entrySet();
        Iterator entryIter = entries.iterator();

        while (entryIter.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIter.next();
            String keyId = (String) entry.getKey();
            String id = null;

            TermData termData = (TermData) typesEntered.get(keyId);
            Object o = null;
            if (termData.getTerms() != null && termData.getTerms().size() > 0) {
                o = termData.getTerms().get(0);
            }
            if (o == null && termData.getPseudoTerms() != null && termData.getPseudoTerms().size() > 0)
                o = termData.getPseudoTerms().get(0);
            if (o == null)
                return;
            if (o instanceof SPSSMLTypeBean)
                id = ((SPSSMLTypeBean) o).getId();

            SPSSMLTypeBean typeBean = getTypeBeanByName(keyId, extractionManager, classifierManager, nextTypeID, id);
            if (typeBean != null) {
                typesBean.addType(typeBean);
            } else
                logger.debug("typeBean is null");

        }

    }

    /**
     * Adds a type descriptor for a type name used in a rule. The descriptor points at the shared
     * type bean, which is created and registered in the selection model when new.
     */
    private static void addTypeToDescriptor(SPSSMLDescriptorsBean bean, String typeName, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        SPSSMLTypeDescriptorBean yBean = new SPSSMLTypeDescriptorBean();
        SPSSMLTypeBean typeBean = getTypeBeanByName(typeName, extractionManager, classifierManager, nextTypeID, null);
        if (typeBean == null) {
            typeBean = new SPSSMLTypeBean();
            typeBean.setId(nextTypeID.getTypeTermID());
            typeBean.setName(typeName);
            ((ExtractionManagerImp) extractionManager).getSPSSMLSelectionModel().getTypesBeanHashMapByName().put(typeName.toLowerCase(), typeBean);
            ((ExtractionManagerImp) extractionManager).getSPSSMLSelectionModel().getTypesTableHashMap().put(typeBean.getId(), typeBean);
            ((ExtractionManagerImp) extractionManager).getSPSSMLSelectionModel().getTypes().put(typeBean.getId(), typeBean);
        }
        if (typeBean != null) {
            yBean.y = typeBean;
            bean.addDescript(yBean, true);
        }
    }

    /**
     * Adds a descriptor for one rule operand. Text containing a star and longer than one character
     * becomes a wildcard descriptor; a lone "*" is treated as a term. Otherwise the text is looked
     * up as a pseudo-term, then as a term. An unknown term is created with id t0 and no documents,
     * typed from a matching term in the rule's extraction filters, or "Unknown" when none matches.
     */
    private static void addTermToDescriptor(int applicationId, SPSSMLDescriptorsBean bean, String value, CategoryRulesElement categoryRulesElem, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();
        if (value.indexOf('*') > -1 && value.length() > 1){
            SPSSMLWildCardDescriptorBean wcb = new SPSSMLWildCardDescriptorBean();
            setWildCardAttributes(value.trim(), wcb);
            bean.addDescript(wcb, true);
            return;
        }
        ArrayList results = new ArrayList();
        Term term = ((ExtractionManagerImp) extractionManager).getThisPseudoTerm(value);
        if (term == null) {
            term = ((ExtractionManagerImp) extractionManager).getThisTerm(value);
        }
        if (term == null) {
            Type type = ((ExtractionManagerImp) extractionManager).getType("Unknown");
            MasterFilter[] masterFilters = categoryRulesElem.getMasterFilters();
            if (masterFilters != null) {
                for (MasterFilter masterFilter : masterFilters) {
                    if (masterFilter instanceof ExtractionMasterFilter) {
                        ExtractionMasterFilter extractionMasterFiler = (ExtractionMasterFilter) masterFilter;
                        List elements = extractionMasterFiler.getElements();
                        for (Object element : elements) {
                            if (element instanceof Term) {
                                Term elementTerm = (Term) element;
                                // Matching against the rule's own filter terms is exact and
                                // case-sensitive.
                                if (elementTerm.getContent().compareTo(value) == 0) {
                                    type = elementTerm.getType();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            term = new ExtractionTerm(value, "t0", (ExtractionType) type, 0, false);
        }
        SPSSMLTermBeanTLA termBean = getTermBeanByName(term, extractionManager, classifierManager, nextTypeID);
        if (termBean != null) {
            termBean.getTermBean().setTerm(term);
            tdBean.setT(termBean.getTermBean());
            bean.addDescript(tdBean, true);
        }
    }

/**
 * Splits a wildcard operand into word stars, character stars and the remaining text. Word stars
 * ("* " at the start, " *" at the end) are checked first, then plain stars on what is left.
 * Example: "* new car*" gives WStar START, AStar END and S "new car"; "*car*" gives an empty
 * WStar, AStar START_AND_END and S "car". An empty string means no star at that level.
 */
private static void setWildCardAttributes(String value, SPSSMLWildCardDescriptorBean wcb) {
    String buf = value;
        String AStar = "";
        String WStar = "";
        if (buf.startsWith("* ")) {
            WStar = "START";
            buf = buf.substring(2);
        }
        if (buf.endsWith(" *")) {
            if (WStar.compareToIgnoreCase("START") == 0) {
                WStar = "START_AND_END";
            } else {
                WStar = "END";
            }
            buf = buf.substring(0, buf.length() - 2);
        }
        wcb.setWStar(WStar);
        if (buf.startsWith("*")) {
            AStar = "START";
            buf = buf.substring(1);
        }
        if (buf.endsWith("*")) {
            if (AStar.compareToIgnoreCase("START") == 0) {
                AStar = "START_AND_END";
            } else {
                AStar = "END";
            }
            buf = buf.substring(0, buf.length() - 1);
        }
        wcb.setAStar(AStar);
        wcb.setS(buf.trim());
}

    /**
     * Adds sequence slots in order. Slots already parsed into descriptor beans, from groups or
     * negations, are nested as they are; text slots go through doFirstPart.
     */
    private static void addMatchedPatternToDescriptor(int applicationId, SPSSMLDescriptorsBean bean, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID, ArrayList slots) {
        if (slots != null) {
            for (int i = 0; i < slots.size(); i++) {
                Object o = slots.get(i);
                if (o instanceof SPSSMLDescriptorsBean) {
                    bean.addDescriptor((SPSSMLDescriptorsBean) o, true);
                } else {
                    doFirstPart(applicationId, bean, (String) o, extractionManager, classifierManager, nextTypeID);
                }
            }
        }
    }

    /**
     * Turns one text slot into a descriptor. "<Type>" adds a type descriptor for the text between
     * "<" and the first ">". "<>" (any type) and "." (any concept) add nothing, leaving an open
     * slot in the sequence. Any other text becomes a term or wildcard descriptor.
     */
    private static void doFirstPart(int applicationId, SPSSMLDescriptorsBean bean, String firstPart, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        if (firstPart == null || firstPart.length() < 1) {
            logger.debug("firstPart is null");
        }
        if ('<' == firstPart.charAt(0) && firstPart.length() > 1) {
            if (!firstPart.equalsIgnoreCase("<>")) {
                firstPart = firstPart.substring(1, firstPart.indexOf(">"));
                addTypeToDescriptor(bean, firstPart, extractionManager, classifierManager, nextTypeID);
            }
        } else {
            if (!firstPart.equalsIgnoreCase(".")) {
                addConceptToBean(applicationId, bean, firstPart, extractionManager, classifierManager, nextTypeID);
            }
        }
    }

    /**
     * Adds a term or wildcard descriptor for a sequence slot. Unlike addTermToDescriptor, any text
     * with a star becomes a wildcard, even a lone "*", and an unknown term is typed "Unknown"
     * directly. Returns true only for a wildcard.
     */
    private static boolean addConceptToBean(int applicationId, SPSSMLDescriptorsBean bean, String firstPart, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        SPSSMLDescriptorsBean tdBean = new SPSSMLDescriptorsBean();
        tdBean.setOp("SEQUENCE");
        tdBean.setScope("TL");
        SPSSMLTermBean termBean = new SPSSMLTermBean();
        if (firstPart.indexOf('*') > -1) {
            SPSSMLWildCardDescriptorBean wcb = new SPSSMLWildCardDescriptorBean();
            setWildCardAttributes(firstPart.trim(), wcb);
            bean.addDescript(wcb, true);
            return true;
        }
        Term term = ((ExtractionManagerImp) extractionManager).getThisPseudoTerm(firstPart);

        if (term == null) {
            term = ((ExtractionManagerImp) extractionManager).getThisTerm(firstPart);
        }
        if (term == null) {
            Type type = ((ExtractionManagerImp) extractionManager).getType("Unknown");
            term = new ExtractionTerm(firstPart, "t0", (ExtractionType) type, 0, false);
        }
        SPSSMLTermBeanTLA termBeanTLA = getTermBeanByName(term, extractionManager, classifierManager, nextTypeID);
        SPSSMLTermDescriptorBean tBean = new SPSSMLTermDescriptorBean();
        if (termBeanTLA != null) {
            termBeanTLA.getTermBean().setTerm(term);
            tBean.setT(termBeanTLA.getTermBean());
            bean.addDescript(tBean, true);
        }
        return false;
    }

// Parses a rule expression into a tree of descriptor beans, recursing into (), [] and !() groups.
private static SPSSMLDescriptorsBean beanifyRule(int applicationId, String inEquation, CategoryRulesElement categoryRuleElem, boolean firstPass, ExtractionManager extractionManager,  ClassifierManager classifierManager, boolean doSubTextPattern, NextTypeID nextTypeID, boolean isTL) {
    // parentSet counts the parenthesised groups opened at this level. It decides at the end
    // whether the result may be simplified, and it limits merging in checkForOneDescriptorAndAdd.
    int parentSet = 0;
    boolean and = false;
    boolean or = false;
    boolean consecutiveOr = false;
    boolean consecutiveAnd = false;
    // The accumulators: bean collects operands with no AND/OR context; orBean and andBean hold
    // runs of plain operands joined by | or &; orParentBean and andParentBean hold groups joined
    // that way; savedSubBean holds the slots of a + sequence; allBeansOrdered records the first
    // use of each accumulator for the final merge.
    ArrayList allBeansOrdered = new ArrayList();
    SPSSMLDescriptorsBean bean = new SPSSMLDescriptorsBean();
    bean.setUserDefined(1);
    SPSSMLDescriptorsBean orBean = new SPSSMLDescriptorsBean();
    orBean.op = "OR";
    orBean.setUserDefined(1);
    SPSSMLDescriptorsBean andBean = new SPSSMLDescriptorsBean();
    andBean.op = "AND";
    andBean.setUserDefined(1);
    SPSSMLDescriptorsBean andParentBean = new SPSSMLDescriptorsBean();
    andParentBean.op = "AND";
    andParentBean.setUserDefined(1);
    SPSSMLDescriptorsBean orParentBean = new SPSSMLDescriptorsBean();
    orParentBean.op = "OR";
    orParentBean.setUserDefined(1);
    SPSSMLDescriptorsBean andPatternBean = new SPSSMLDescriptorsBean();
    andPatternBean.setUserDefined(1);
    SPSSMLDescriptorsBean orPatternBean = new SPSSMLDescriptorsBean();
    orPatternBean.setUserDefined(1);
    ArrayList savedSubBean = new ArrayList();
    boolean doingPattern = false;
    SPSSMLDescriptorsBean patternBean = new SPSSMLDescriptorsBean();
    patternBean.op = "SEQUENCE";
    patternBean.setScope("TL");
    patternBean.setUserDefined(1);
    String saveOpForPattern = "";
    
    // Inside a bracketed sequence that is not itself top level, AND and OR runs are scoped to the
    // TL level.
    if (doSubTextPattern & !isTL) {
        andBean.setScope("TL");
        orBean.setScope("TL");
    }

    // get top level operator
    String lastOP = setOP(inEquation);
    // lastOP starts as the top-level operator, so the first operand, read before any | or &, goes
    // into the same accumulator as the ones after it. Example: in "a | b" both terms land in one
    // OR bean.
    bean.setOp(lastOP);
    char c = ' ';
    StringBuffer termOrType = new StringBuffer("");
    String equation = inEquation;
    // Scanning stops right after an unbalanced ")" unless the character before it is a backslash;
    // balanced groups are skipped whole by their own cases.
    for (int lcv = 0; (lcv < equation.length() & (c !=')' || equation.charAt(lcv - 2)=='\\')); lcv++) {
        c = equation.charAt(lcv);
        switch (c) {
            case '(':
                consecutiveOr = false;
                consecutiveAnd = false;
                parentSet++;
                // Skips the "(", parses the text up to the matching ")" recursively, then moves
                // the index onto that ")" so the loop step passes it.
                lcv++;
                String subText = findSubText(lcv, equation);
                SPSSMLDescriptorsBean subBean = beanifyRule(applicationId, subText, categoryRuleElem, false, extractionManager, classifierManager, false, nextTypeID, isTL);
                // The group is placed by the operator before it: into the AND or OR group
                // accumulator, into a pending sequence that is flushed with the group as its last
                // slot, or into the main bean.
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(subBean, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(subBean, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else if (lastOP.equals("SEQUENCE")) {
                    savedSubBean.add(subBean);
                    doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, null, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, savedSubBean);

                    savedSubBean.clear();

                    doingPattern = false;
                } else {
                    bean.addDescriptor(subBean, true);
                }
                lcv = lcv + subText.length();
                break;

            case ')':
                break;

            case '[':
                consecutiveOr = false;
                consecutiveAnd = false;
                // Square brackets parse their text as a top-level (TL) sequence, and the result is
                // wrapped in a TL descriptor.
                lcv++;
                String subTextBracket = findSubTextBracket(lcv, equation);
                SPSSMLDescriptorsBean subBeanBracket = beanifyRule(applicationId, subTextBracket, categoryRuleElem, false, extractionManager, classifierManager, true, nextTypeID, true);
                // dont care if parentSet  increment, we still need to wrap in a top level
                SPSSMLDescriptorsBean tlBean = new SPSSMLDescriptorsBean();
                tlBean.setOp("TL");
                // A parsed result that is one operator-less descript is unwrapped, so the TL
                // descriptor holds the descript directly.
                if (subBeanBracket.getDescriptors().size() == 0 && subBeanBracket.getDescripts().size() == 1 && subBeanBracket.getOp().length() == 0) {
                    tlBean.addDescript((AbstractSPSSMLDescriptorBean) subBeanBracket.getDescripts().get(0), true);
                } else {
                    tlBean.addDescriptor(subBeanBracket, true);
                }
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(tlBean, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(tlBean, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else {
                    bean.addDescriptor(tlBean, true);
                    // Outside an AND or OR context, the bracket is added to the main bean and the
                    // operator becomes TL.
                    lastOP = "TL";
                }
                lcv = lcv + subTextBracket.length();
                break;

            case '\\':
                // A backslash takes the next character literally, so "AT\&T" is read as the single
                // operand "AT&T"; a trailing backslash is kept as itself.
                if (lcv + 1 < equation.length()) {
                    lcv++;
                    c = equation.charAt(lcv);
                }
                termOrType.append(c);
                break;

            case '|':
                consecutiveAnd = false;
                or = true;
                // Pending text becomes an operand of the OR run. A new OR bean is started at the
                // first operand of a run, so "a | b | c" shares one bean, while &, groups and +
                // end the run.
                if (!"".equals(termOrType.toString().trim())) {
                    String addValue = termOrType.toString().trim();
                    if (!consecutiveOr) {
                        orBean = new SPSSMLDescriptorsBean();
                        orBean.op = "OR";
                        orBean.setUserDefined(1);
                        consecutiveOr = true;
                    }
                    doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean,lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, null);
                    doingPattern = false;
                    termOrType = new StringBuffer("");
                }
                lastOP = "OR";
                break;
            case '&':
                consecutiveOr = false;
                and = true;
                // Same handling for &: a run of operands shares one AND bean.
                if (!"".equals(termOrType.toString().trim())) {
                    String addValue = termOrType.toString().trim();
                    if (!consecutiveAnd) {
                        andBean = new SPSSMLDescriptorsBean();
                        andBean.op = "AND";
                        andBean.setUserDefined(1);
                        consecutiveAnd = true;
                    }
                    doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, null);
                    doingPattern = false;
                    termOrType = new StringBuffer("");
                }
                lastOP = "AND";
                break;
            case '+':
                consecutiveOr = false;
                consecutiveAnd = false;
                // A + turns the operator into SEQUENCE and saves the pending text as a slot; the
                // slots are added together when the sequence is flushed.
                doingPattern = true;
                saveOpForPattern = lastOP;
                lastOP = "SEQUENCE";
                String addValue = termOrType.toString().trim();
                if (addValue.length() > 0) {
                    savedSubBean.add(addValue);
                }
                termOrType = new StringBuffer("");
                break;
            case '!':
                consecutiveOr = false;
                consecutiveAnd = false;
                // Skips from "!" to the next "(" and parses that group; the result is wrapped in a
                // NOT descriptor.
                do {
                    lcv++;
                } while (equation.charAt(lcv) != '(');
                lcv++;
                String notText = findSubText(lcv, equation);
                SPSSMLDescriptorsBean notBean = beanifyRule(applicationId, notText, categoryRuleElem, false, extractionManager, classifierManager, false, nextTypeID, isTL);
                SPSSMLDescriptorsBean nb = new SPSSMLDescriptorsBean();

                nb.setOp("NOT");
                // A single operator-less descript is unwrapped into the NOT descriptor. The NOT is
                // then placed by the current operator like any group, or kept as a slot inside a
                // sequence.
                if (notBean.getDescriptors().size() == 0 && notBean.getDescripts().size() == 1 && notBean.getOp().length() == 0) {
                    nb.addDescript((AbstractSPSSMLDescriptorBean) notBean.getDescripts().get(0), true);
                } else {
                    nb.addDescriptor(notBean, true);
                }
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(nb, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(nb, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else if (lastOP.equals("SEQUENCE")) {
                    savedSubBean.add(nb);
                } else {
                    bean.addDescriptor(nb, true);
                }
                lcv = lcv + notText.length();
                break;
            default:
                termOrType.append(c);
                break;
        }
    }
    // Flushes the text left after the last operator.
    if (!"".equals(termOrType.toString().trim())) {
        String addValue = termOrType.toString().trim();
        // Inside brackets with pending slots, the last text completes the sequence; "." and "<>"
        // are open slots and add no descriptor.
        if (isTL && savedSubBean.size() > 0) {
            // need to do this if we are in a TL and also doing a pattern
            if (!addValue.equalsIgnoreCase(".") && !addValue.equalsIgnoreCase("<>")) {
                savedSubBean.add(addValue);
            }
            doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, savedSubBean);
        } else {
            if (lastOP.equalsIgnoreCase("OR")) {
                if (!consecutiveOr) {
                    orBean = new SPSSMLDescriptorsBean();
                    orBean.op = "OR";
                    orBean.setUserDefined(1);
                    consecutiveOr = true;
                }
            } else if (lastOP.equalsIgnoreCase("AND")) {
                if (!consecutiveAnd) {
                    andBean = new SPSSMLDescriptorsBean();
                    andBean.op = "AND";
                    andBean.setUserDefined(1);
                    consecutiveAnd = true;
                }
            }
            // A lone "." or "<>" outside a sequence only marks the bean as SEQUENCE.
            if (!addValue.equalsIgnoreCase(".") && !addValue.equalsIgnoreCase("<>")) {
                doAddToBean(applicationId, categoryRuleElem,extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, null);
            } else {
                bean.op = "SEQUENCE";
            }
        }

    } else {
        // Brackets that end with a group still flush the pending sequence.
        if (isTL && savedSubBean.size() > 0) {
            // need to do last Op
            doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, "", doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, savedSubBean);
        }
    }

    boolean setLastOp = true;
    // Simplification applies only when this level opened no parenthesised group. If the main bean
    // is empty and exactly one accumulator holds content, that accumulator is returned, collapsed
    // when it holds a single nested descriptor and no descripts.
    if (parentSet == 0) {
        if (bean.getDescriptors().size() == 0 && bean.getDescripts().size() == 0) {
            if (orBean.getDescripts().size() > 0 || orBean.getDescriptors().size() > 0) {
                if (andBean.getDescripts().size() == 0 && andBean.getDescriptors().size() == 0) {
                    if (andParentBean.getDescripts().size() == 0 && andParentBean.getDescriptors().size() == 0) {
                        if (orParentBean.getDescripts().size() == 0 && orParentBean.getDescriptors().size() == 0) {
                            orBean.setOp("OR");
                            return checkForOneDescriptor(orBean);
                        }
                    }
                }
            } else if (andBean.getDescripts().size() > 0 || andBean.getDescriptors().size() > 0) {
                if (orBean.getDescripts().size() == 0 && orBean.getDescriptors().size() == 0) {
                    if (andParentBean.getDescripts().size() == 0 && andParentBean.getDescriptors().size() == 0) {
                        if (orParentBean.getDescripts().size() == 0 && orParentBean.getDescriptors().size() == 0) {
                            andBean.setOp("AND");
                            return checkForOneDescriptor(andBean);
                        }
                    }
                }
            } else if (andParentBean.getDescripts().size() > 0 || andParentBean.getDescriptors().size() > 0) {
                if (orBean.getDescripts().size() == 0 && orBean.getDescriptors().size() == 0) {
                    if (andBean.getDescripts().size() == 0 && andBean.getDescriptors().size() == 0) {
                        if (orParentBean.getDescripts().size() == 0 && orParentBean.getDescriptors().size() == 0) {
                            andParentBean.setOp("AND");
                            return checkForOneDescriptor(andParentBean);
                        }
                    }
                }
            } else if (orParentBean.getDescripts().size() > 0 || orParentBean.getDescriptors().size() > 0) {
                if (orBean.getDescripts().size() == 0 && orBean.getDescriptors().size() == 0) {
                    if (andBean.getDescripts().size() == 0 && andBean.getDescriptors().size() == 0) {
                        if (andParentBean.getDescripts().size() == 0 && andParentBean.getDescriptors().size() == 0) {
                            orParentBean.setOp("OR");
                            return checkForOneDescriptor(orParentBean);
                        }
                    }
                }
            }
        } else {
            // bean count > 0
            if (bean.getOp().length() == 0 && bean.getDescriptors().size() == 1) {
                bean = (SPSSMLDescriptorsBean) bean.getDescriptors().get(0);
                setLastOp = false;
            }
        }
    }
    // Otherwise the bean takes the last operator read, not the first top-level one.
    if (setLastOp) {
        bean.setOp(lastOP);
    }

    // Each used accumulator is merged into the main bean in first-use order. Example: "a & b | c"
    // leaves a and b in the AND bean, because each operand follows the operator before it, and c
    // in the OR bean. The result is an OR descriptor holding the AND descriptor and the term c.
    Iterator it = allBeansOrdered.iterator();
    while (it.hasNext()) {
        Object o = it.next();
        checkForOneDescriptorAndAdd((SPSSMLDescriptorsBean) o, bean, parentSet);
    }

    return bean;
    }

    /**
     * Folds adjacent nested descriptors whose operators agree, lifts a single remaining child with
     * a matching operator, then tidies children that hold one nested descriptor.
     */
    private static void combineDescriptors(SPSSMLDescriptorsBean bean) {
        ArrayList<Integer> indexToDelete = new ArrayList<Integer>();
        int index = 0;
        List descriptorCatalog = bean.getDescriptors();
        if (descriptorCatalog.size() > 1) {
            // combine descriptors
            for (int lcv = 0; lcv < descriptorCatalog.size() - 1; lcv++) {
                SPSSMLDescriptorsBean leftDescBean =
                        (SPSSMLDescriptorsBean) descriptorCatalog.get(lcv);
                SPSSMLDescriptorsBean rightDescBean =
                        (SPSSMLDescriptorsBean) descriptorCatalog
                                .get(lcv + 1);
                // Only a right neighbour without nested descriptors is considered: when the left
                // operator is empty or OR and the right is OR, or when both operators are equal.
                if (rightDescBean.getDescriptors().size() == 0) {
                    if ((leftDescBean.getOp().equals("") || leftDescBean.getOp()
                            .equals("OR"))
                            && rightDescBean.getOp().equals("OR")) {
                        moveDescripts(leftDescBean, indexToDelete, index,
                                rightDescBean);
                    } else if (leftDescBean.getOp().equals(rightDescBean.getOp())){
                        moveDescripts(leftDescBean, indexToDelete, index,
                                rightDescBean);
                    }
                }
                index++;
            }
            if (indexToDelete.size() > 0) {
                List l = bean.getDescriptors();
                // Indices are removed from highest to lowest so the ones still to be removed stay
                // valid.
                for (int x = (indexToDelete.size() - 1); x >= 0; x--) {
                    int i = indexToDelete.get(x).intValue();
                    SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) l
                            .get(i);
                    l.remove(i);
                }
            }
            // A lone remaining child with a matching operator hands its nested descriptors to the
            // parent. For AND, the child's rule order is spliced in where the child stood.
            if (bean.getDescriptors().size() == 1) {
                SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) bean
                        .getDescriptors().get(0);
                if ((bean.getOp().equals("") || bean.getOp().equals("OR"))
                        && tempBean.getOp().equals("OR")) {
                    bean.setDescriptors(tempBean.getDescriptors());
                } else if (bean.getOp().equals("AND")
                        && tempBean.getOp().equals("AND")) {
                    List ruleList = bean.getRuleOrder();
                    List ruleTempList = tempBean.getRuleOrder();
                    int ii;
                    for (ii = 0; ii < ruleList.size(); ii++) {
                        Object o = ruleList.get(ii);
                        if (o == tempBean) {
                            ruleList.remove(ii);
                            for (int jj = 0; jj < ruleTempList.size(); jj++) {
                                ruleList.add(ii + jj, ruleTempList.get(jj));
                            }
                            break;
                        }
                    }
                    bean.setDescriptors(tempBean.getDescriptors());
                }
            }
            // Children holding exactly one nested descriptor are simplified recursively.
            for (Iterator iter = bean.getDescriptors().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) iter
                        .next();
                if (tempBean.getDescriptors().size() == 1) {
                    removeRedudantDescriptors(tempBean);
                }
            }
        }
    }

    /**
     * Moves the descripts of leaf children (those without nested descriptors) into the parent when
     * the operators agree, that is parent empty or OR with child OR, or both AND, and removes
     * those children. It then lifts a single compatible remaining child and recurses into children
     * that hold one nested descriptor.
     */
    private static void removeRedudantDescriptors(SPSSMLDescriptorsBean bean) {
        ArrayList<Integer> indexToDelete = new ArrayList<Integer>();
        int i;
        int index = 0;
        for (Iterator iter = bean.getDescriptors().iterator(); iter.hasNext();) {
            SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) iter
                    .next();
            if (tempBean.getDescriptors().size() == 0) {
                if ((bean.getOp().equals("") || bean.getOp().equals("OR"))
                        && tempBean.getOp().equals("OR")) {
                    moveDescripts(bean, indexToDelete, index, tempBean);
                } else if (bean.getOp().equals("AND")
                        && tempBean.getOp().equals("AND")) {
                    moveDescripts(bean, indexToDelete, index, tempBean);
                }
            }
            index++;
        }
        if (indexToDelete.size() > 0) {
            List l = bean.getDescriptors();
            // Removal goes from the highest recorded index down so the indices still to be removed
            // stay valid.
            for (int lcv = (indexToDelete.size() - 1); lcv >= 0; lcv--) {
                i = indexToDelete.get(lcv).intValue();
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) l.get(i);
                l.remove(i);
            }
        }
        if (bean.getDescriptors().size() == 1) {
            SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) bean
                    .getDescriptors().get(0);
            if ((bean.getOp().equals("") || bean.getOp().equals("OR"))
                    && tempBean.getOp().equals("OR")) {
                bean.setDescriptors(tempBean.getDescriptors());
            } else if (bean.getOp().equals("AND") && tempBean.getOp().equals("AND")) {
                // replace the sub bean in the rule order with its own rules
                List ruleList = bean.getRuleOrder();
                List ruleTempList = tempBean.getRuleOrder();
                int ii;
                for (ii = 0; ii < ruleList.size(); ii++) {
                    Object o = ruleList.get(ii);
                    if (o == tempBean) {
                        ruleList.remove(ii);
                        for (int jj = 0; jj < ruleTempList.size(); jj++) {
                            ruleList.add(ii + jj, ruleTempList.get(jj));
                        }
                        break;
                    }
                }
                bean.setDescriptors(tempBean.getDescriptors());
            }
        }
        // Recursion continues only into children with exactly one nested descriptor.
        for (Iterator iter = bean.getDescriptors().iterator(); iter.hasNext();) {
            SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) iter
                    .next();
            if (tempBean.getDescriptors().size() == 1) {
                removeRedudantDescriptors(tempBean);
            }
        }
    }

    /**
     * Copies a leaf descriptor's descripts into bean, records index for later removal, and splices
     * tempBean's rule order into bean's rule order at tempBean's position, so operands keep their
     * order when the rule is written. Example: rule order [x, T, y] with T's order [a, b] becomes
     * [x, a, b, y]. Beans with nested descriptors or without descripts are left untouched.
     */
    private static void moveDescripts(SPSSMLDescriptorsBean bean,
            ArrayList indexToDelete, int index, SPSSMLDescriptorsBean tempBean) {
        if (tempBean.getDescripts().size() > 0
                && tempBean.getDescriptors().size() == 0) {
            AbstractSPSSMLDescriptorBean d;
            Iterator it;
            // copy all of the descriptors to the left side
            for (it = tempBean.getDescripts().iterator(); it.hasNext();) {
                d = (AbstractSPSSMLDescriptorBean) it.next();
                bean.addDescript(d, false);
            }
            // remove from parent
            indexToDelete.add(Integer.valueOf(index));
            List list = tempBean.getRuleOrder();
            // move rules to left side bean so order of operations is preserved
            List list2 = bean.getRuleOrder();
            for (int lcv = 0; lcv < list2.size(); lcv++) {
                Object o = list2.get(lcv);
                if (o == tempBean) {
                    list2.remove(lcv);
                    for (int lcv2 = 0; lcv2 < list.size(); lcv2++) {
                        list2.add(lcv + lcv2, list.get(lcv2));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Drops a level that holds exactly one nested descriptor and no descripts, returning that
     * descriptor; any other bean is returned unchanged.
     */
    private static SPSSMLDescriptorsBean checkForOneDescriptor(
            SPSSMLDescriptorsBean bean) {
        // if all descriptors and only 1 descriptor, then toss this level!
        if (bean.getDescripts().size() == 0 && bean.getDescriptors().size() == 1){
            return (SPSSMLDescriptorsBean) bean.getDescriptors().get(0);
        }
        return bean;
    }
    /**
     * Merges an accumulator into the top-level bean. The top bean itself is skipped, and empty
     * operators default to OR on both beans. If the accumulator has the same operator, its
     * contents are lifted: nested descriptors in rule order when it has no descripts (a single one
     * only when fewer than two groups were opened), or its descripts when it has no nested
     * descriptors. Any other accumulator is nested whole.
     */
    private static void checkForOneDescriptorAndAdd(SPSSMLDescriptorsBean bean,
            SPSSMLDescriptorsBean topLevelBean, int parentSet) {
        if (((Object) bean).equals(topLevelBean)) {
            return;
        }
        // check operations
        if (topLevelBean.getOp().equals("")) {
            topLevelBean.setOp("OR");
        }
        if (bean.getOp().equals("")) {
            bean.setOp("OR");
        }
        if (bean.getDescripts().size() == 0
                && bean.getDescriptors().size() > 1
                && bean.getOp().equals(topLevelBean.getOp())) {
            for (Iterator iter = bean.getRuleOrder().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) iter
                        .next();
                topLevelBean.addDescriptor(b, true);
            }
        }else if (bean.getDescripts().size() == 0
                && bean.getDescriptors().size() == 1
                && bean.getOp().equals(topLevelBean.getOp())
                && (parentSet < 2)) {
            for (Iterator iter = bean.getRuleOrder().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) iter
                        .next();
                topLevelBean.addDescriptor(b, true);
            }
        } else if (bean.getDescripts().size() >= 1
                && bean.getDescriptors().size() == 0 
                && bean.getOp().equals(topLevelBean.getOp())) {
            for (Iterator iter = bean.getRuleOrder().iterator(); iter
                    .hasNext();) {
                AbstractSPSSMLDescriptorBean b = (AbstractSPSSMLDescriptorBean) iter
                        .next();
                topLevelBean.addDescript(b, true);
            }
        } else {
            topLevelBean.addDescriptor(bean, true);
        }
    }
    /**
     * Simpler merge rule. An accumulator without descripts, whose operator is OR under an empty
     * top operator or equals the top operator, has its nested descriptors lifted; anything else is
     * nested.
     */
    private static void checkForOneDescriptorAndAdd_save(SPSSMLDescriptorsBean bean,
            SPSSMLDescriptorsBean topLevelBean) {
        if (((Object) bean).equals(topLevelBean)) {
            return;
        }
        if (bean.getDescripts().size() == 0
                && (topLevelBean.getOp().equals("") && bean.getOp()
                        .equals("OR")
                        || bean.getOp().equals(topLevelBean.getOp()))) {
            for (Iterator iter = bean.getDescriptors().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) iter
                        .next();
                topLevelBean.addDescriptor(b, true);
            }
        } else {
            topLevelBean.addDescriptor(bean, true);
        }
    }

    /**
     * Returns the first | (as OR) or & (as AND) found outside parentheses and square brackets, or
     * an empty string when there is none; a backslash skips the next character. Examples: "(a | b)
     * & c" gives AND, "[a | b] + c" gives "", and "a \| b" gives "".
     */
    private static String setOP(String equation) {
        String op = "";
        int parent = 0;
        int parentSquare = 0;

        for (int lcv = 0; lcv < equation.length(); lcv++) {
            char c = equation.charAt(lcv);
            switch (c) {
                case '(':
                    parent ++;
                    break;
                case ')':
                    parent --;
                    break;
                case '[':
                    parentSquare ++;
                    break;
                case ']':
                    parentSquare --;
                    break;
                case '\\':
                    lcv ++;
                    break;
                case '|':
                    if (parent == 0 && parentSquare == 0) {
                        op = "OR";
                        return op;
                    }
                    break;
                case '&':
                    if (parent == 0 && parentSquare == 0) {
                        op = "AND";
                        return op;
                    }
                    break;
                default:
                    break;
            }
        }
        return op;
    }
    
    /**
     * Places one operand or a finished sequence. In pattern mode outside brackets, the slots
     * become one SEQUENCE descriptor placed by the current operator. Inside brackets, the slots,
     * or the single operand, go straight into the main bean, which becomes a SEQUENCE. Outside
     * pattern mode, "<Name>" becomes a type descriptor and anything else a term descriptor, added
     * to the AND run, the OR run or the main bean by operator, and the run is recorded in
     * allBeansOrdered.
     */
    private static void doAddToBean(int applicationId, CategoryRulesElement categoryRuleElem, ExtractionManager extractionManager, ClassifierManager classifierManager,
            SPSSMLDescriptorsBean orBean, SPSSMLDescriptorsBean andBean,
            SPSSMLDescriptorsBean orParentBean, SPSSMLDescriptorsBean andParentBean,
            String lastOP, String addValue, boolean doingPattern,
            SPSSMLDescriptorsBean mainBean, boolean doSubTextPattern, ArrayList allBeansOrdered,
            NextTypeID nextTypeID, ArrayList allSlots) {
        if (doingPattern) {
            if (!doSubTextPattern) {
                SPSSMLDescriptorsBean subTextBean = new SPSSMLDescriptorsBean();
                subTextBean.op = "SEQUENCE";
                subTextBean.setUserDefined(1);
                addMatchedPatternToDescriptor(applicationId, subTextBean, extractionManager, classifierManager, nextTypeID, allSlots);
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(subTextBean, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(subTextBean, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else if (lastOP.equals("SEQUENCE")) {
                    mainBean.addDescriptor(subTextBean, true);
                } else {
                    mainBean.addDescriptor(subTextBean, true);
                }
            } else {
                if (allSlots != null) {
                    addMatchedPatternToDescriptor(applicationId, mainBean, extractionManager, classifierManager, nextTypeID, allSlots);
                }else{
                    // A single operand inside brackets: "<Person>" adds type Person, anything else
                    // adds a term.
                    if ('<' == addValue.charAt(0)) {
                        // check for type
                        addValue = addValue.substring(1, addValue.indexOf(">"));
                        // add type
                        addTypeToDescriptor(mainBean, addValue, extractionManager, classifierManager, nextTypeID);
                    } else {
                        addTermToDescriptor(applicationId, mainBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
                    }
                }
                mainBean.op = "SEQUENCE";
                mainBean.setUserDefined(1);
            }
        } else // not doing pattern
        if ('<' == addValue.charAt(0) && addValue.length() > 1 && addValue.indexOf(">") > -1) {
            // check for type
            addValue = addValue.substring(1, addValue.indexOf(">"));
            // add type
            if (lastOP.equals("AND")) {
                addTypeToDescriptor(andBean, addValue, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(andBean, allBeansOrdered);
            } else if (lastOP.equals("OR")) {
                addTypeToDescriptor(orBean, addValue, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(orBean, allBeansOrdered);
            } else {
                addTypeToDescriptor(mainBean, addValue, extractionManager, classifierManager, nextTypeID);
            }
        } else {
            // add term
            if (lastOP.equals("AND")) {
                addTermToDescriptor(applicationId, andBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(andBean, allBeansOrdered);
            } else if (lastOP.equals("OR")) {
                addTermToDescriptor(applicationId, orBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(orBean, allBeansOrdered);
            } else {
                addTermToDescriptor(applicationId, mainBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
            }
        }
    }
    
    /**
     * Keeps each accumulator once, in the order of first use, which is also the order in which
     * they are merged into the result.
     */
    private static void addToOrderedList(SPSSMLDescriptorsBean bean, ArrayList allBeansOrdered) {
        if (!allBeansOrdered.contains(bean)) {
            allBeansOrdered.add(bean);
        }
    }
    
    /**
     * Rewrites the bean's operator into a negated form, AND to NAND and anything else to NOR, and
     * applies the same rewrite recursively to its nested descriptors.
     */
    private static void changeAND_OR(SPSSMLDescriptorsBean notBean) {
        if (notBean.op.equals("AND")){
            notBean.op = "NAND";
        }else{
            notBean.op = "NOR";
        }
        List list = notBean.getDescriptors();
        for (int x = 0; x < list.size(); x++) {
            SPSSMLDescriptorsBean bean = (SPSSMLDescriptorsBean) list.get(x);
            if (bean.op.equals("AND")){
                bean.op = "NAND";
            }else{
                bean.op = "NOR";
            }
            changeAND_OR(bean);
        }
    }
    /**
     * Returns the text after an opening parenthesis up to, but not including, its matching ")",
     * counting nested pairs, or null when no match is found. Example: starting after the first "("
     * of "(a | (b & c)) + d", it returns "a | (b & c)". Backslashes are not considered here.
     */
    private static String findSubText(int i, String selectedText){
        int parentLevel = 0;
        char c;
        StringBuffer buf = new StringBuffer("");

        for (; i < selectedText.length(); i++) {
            c = selectedText.charAt(i);
            if ( c ==')' && parentLevel == 0) {
                i++;
                return buf.toString();
            }
            if ( c =='(') {
                parentLevel++;
            }else if ( c ==')') {
                parentLevel--;
            }
            buf.append(c);
        }
        return null;
    }
    /**
     * Bracket version: returns the text up to the matching "]", counting nested brackets and
     * ignoring a bracket right after a backslash, which stays in the text; null when unmatched.
     * Example: for "a \] b] c" it returns "a \] b".
     */
    private static String findSubTextBracket(int i, String selectedText) {
        int parentLevel = 0;
        char c;
        StringBuffer buf = new StringBuffer("");
        boolean backslash = false;

        for (; i < selectedText.length(); i++) {
            c = selectedText.charAt(i);
            if (c == '\\') {
                buf.append(c);
                backslash = true;
            } else {
                if (!backslash && c == ']' && parentLevel == 0) {
                    i++;
                    return buf.toString();
                }
                if (!backslash && c == '[') {
                    parentLevel++;
                } else if (!backslash && c == ']') {
                    parentLevel--;
                }
                buf.append(c);
                backslash = false;
            }
        }
        return null;
    }
    /**
     * Returns the text from i up to the first ">", or the rest of the string when there is none.
     */
    private static String findTypeText(int i, String selectedText){
        char c;
        StringBuffer buf = new StringBuffer("");

        for (; i < selectedText.length(); i++) {
            c = selectedText.charAt(i);
            if ( c =='>') {
                i++;
                return buf.toString();
            }
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Rebuilds category definitions from this bean. Types become ExtractionTypes keyed by name.
     * XT_LEAD_TERMS and TLA_PSEUDO_TERM lex groups become terms keyed by lower-cased form, the
     * first occurrence winning. TAXONOMY groups become categories, in order. When a classifier
     * manager is given, its selection model maps are filled in place with the type and term beans
     * read.
     */
    public CategoryDefinitions unbeanifyCategoryDefinitions(ExtractionManager extractionManager, ClassifierManager classifierManager, boolean mergeCategories) {

        CategoryDefinitionsSupport defs = new CategoryDefinitionsSupport(extractionManager.getApplicationID());



        List catList = new ArrayList();
        HashMap typesBeanHashMap = new HashMap(); // <type server id, type bean>
        HashMap typesBeanHashMapByName = new HashMap(); // <type name, type bean>
        HashMap termsBeanHashMap = new HashMap(); // <term f, term bean-term line>
        HashMap pseudoTermsBeanHashMap = new HashMap(); // <term f, term bean-term line>
        HashMap termsMap = new HashMap();
        HashMap termsPseudoMap = new HashMap();

        HashMap typesMap = new HashMap();
        HashMap beanToSynonymLeadTermMap = new HashMap();

        if (classifierManager != null) {
            typesBeanHashMap = classifierManager.getSPSSMLSelectionModel().getTypes();
            typesBeanHashMapByName = classifierManager.getSPSSMLSelectionModel().getTypesBeanHashMapByName();
            termsBeanHashMap = classifierManager.getSPSSMLSelectionModel().getTermsBeanHashMap();
            pseudoTermsBeanHashMap = classifierManager.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap();
        }
        Iterator typeElementIt = typess.iterator();

        while (typeElementIt.hasNext()) {
            SPSSMLTypesBean typesBean = (SPSSMLTypesBean) typeElementIt.next();
            Iterator typeIt = typesBean.getTypes().iterator();
            while (typeIt.hasNext()) {
                SPSSMLTypeBean typeBean = (SPSSMLTypeBean) typeIt.next();
                // Types are keyed by server id here and by lower-cased name in the second map.
                typesBeanHashMap.put(typeBean.getServerId(), typeBean);
                typesBeanHashMapByName.put(typeBean.getName().toLowerCase(), typeBean);

                // A missing code or name sets the code to a single space, so the charAt(0) that
                // follows has a character to read.
                if (typeBean.getCode() == null || typeBean.getName() == null) {
                    typeBean.setCode(" ");
                }

                ExtractionType type = new ExtractionType(typeBean.getCode().charAt(0),
                        typeBean.getName(), typeBean.getId(), typeBean.getNbD());
                type.setGlobalOcc(typeBean.getOcc());
                type.setRole(typesBean.getRole());
                type.setUserDefined(typesBean.getUserDefined());
                type.setOrphaned(!typeBean.isExtracted());
                // The colour is stored as an integer parsed from the attribute.
                if (typeBean.getColor() != null)
                    type.setColor(Integer.parseInt(typeBean.getColor()));
                else
                    System.out.println("No color for type: " + typeBean.getName());

                typesMap.put(type.getName(), type);
            }
        }

        Iterator textModelIterator = textModels.iterator();
        List tsList = null;

        while (textModelIterator.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) textModelIterator.next();
            Iterator lexGroupIterator = textModel.lexGroups.iterator();
            while (lexGroupIterator.hasNext()) {
                SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) lexGroupIterator.next();
                Iterator termIt = lexGroup.getTms().iterator();
                SPSSMLTypeBean typeBean;
                if (lexGroup.getTypes().size() > 0) {
                    typeBean = (SPSSMLTypeBean) lexGroup.getTypes().get(0);
                } else {
                    typeBean = null;
                }
                while (termIt.hasNext()) {
                    SPSSMLTermBean termBean = (SPSSMLTermBean) termIt.next();
                    // Each lead term is created once per lower-cased form, with its id, type,
                    // document count, global occurrences and orphan flag. A term whose group has
                    // no named type bean is only logged.
                    if (lexGroup.getRole().equals("XT_LEAD_TERMS")) {

                        if ((typeBean != null) && (typeBean.getName() != null)) {
                            ExtractionType type = (ExtractionType) typesMap.get(typeBean.getName());

                            Term mappedTerm = (Term)termsMap.get(termBean.getF().toLowerCase());
                            if (mappedTerm == null) {
                                ExtractionTerm term = new ExtractionTerm(termBean.getF(), termBean.getId(),
                                        type, termBean.getgNbD(), termBean.isPseudoTerm());
                                term.setGlobalOcc(termBean.getgOcc());
                                term.setOrphaned(!termBean.isExtracted());
                                termsMap.put(termBean.getF().toLowerCase(), term);
                            }

                            SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(typeBean.getServerId(), typeBean.getName(), termBean);
                            termsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);
                        } else {
                            logger.debug("typeBean is null");
                        }
                    }
                    else if (lexGroup.getRole().equals("TLA_PSEUDO_TERM")) {
                        // Pseudo-terms get their own map, so a form may exist both as a term and
                        // as a pseudo-term.
                        ExtractionType type = (ExtractionType) typesMap.get(typeBean.getName());

                        Term mappedPseudoTerm = (Term)termsPseudoMap.get(termBean.getF().toLowerCase());
                        if (mappedPseudoTerm == null) {
                            ExtractionTerm term = new ExtractionTerm(termBean.getF(), termBean.getId(),
                                    type, termBean.getgNbD(), termBean.isPseudoTerm());
                            term.setGlobalOcc(termBean.getgOcc());
                            //save in pseudo term map too while unbeanifying
                            termsPseudoMap.put(termBean.getF().toLowerCase(), term);
                        }
                        termBean.setPseudoTerm(true);
                        SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(typeBean.getServerId(), typeBean.getName(), termBean);
                        pseudoTermsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);

                    }
                    else if (lexGroup.getRole().equals("XT_FOLLOW_TERMS")) {
                        addBeanToSynonymMap(termBean, beanToSynonymLeadTermMap, null);
                    }
                }
                // Categories are read right after their own group's terms. Terms from groups later
                // in the text model are not yet in the maps, so category elements that use them
                // are not built.
                if (lexGroup.getRole().equals("TAXONOMY")) {
                    Iterator categoryIterator = lexGroup.categorys.iterator();
                    while (categoryIterator.hasNext()) {
                        Category c = unbeanifyCategory((SPSSMLCategoryBean) categoryIterator.next(), null, termsMap, termsPseudoMap, typesMap, extractionManager);
                        catList.add(c);
                    }
                }
            }

        }

        // The categories are handed over as an array together with the merge flag.
        CategorySupport[] cats = new CategorySupport[catList.size()];
        System.arraycopy(catList.toArray(), 0, cats, 0, catList.size());
        defs.setCategorySupports(cats, mergeCategories);
        return defs;
    }

    /**
     * Convert cat objects found in the spssml into CategorySupport cat
     * objects.
     * @param bean (SPSSMLCategory Bean)
     * @param parent (parent node of the cat node)
     * @param termsMap (Hash map of terms found in the spssml)
     * @param typesMap (Hash map of types found in the spssml)
     * @return cat (A newly created CAtegory object.)
     */
    private CategorySupport unbeanifyCategory(SPSSMLCategoryBean bean, CategorySupport parent, Map termsMap, Map termsPseudoMap,
                                              Map typesMap, ExtractionManager extractionManager) {
        // The parent is passed to the factory. The recursive calls for subcategories discard their
        // return value, so this is the only link from a subcategory to its parent.
        CategorySupport category = (CategorySupport)CategoryFactory.createEmptyCategory(bean.getName(), parent, extractionManager.getApplicationID(), false);

        // Times are parsed as longs when present; an empty attribute leaves the factory's value.
        if (!"".equals(bean.getModificationTime()))
            category.setModifiedTime(Long.parseLong(bean.getModificationTime()));

        if (!"".equals(bean.getCreationTime()))
            category.setCreationTime(Long.parseLong(bean.getCreationTime()));

        // The modified time as read, saved before elements and subcategories are added.
        long saveTime = category.getModifiedTime();

        category.setLabel(bean.getLabel(), false);
        category.setUseLabel(bean.getDisplayLabel()==1, false);
        category.setAnnotation(bean.getAnnotation(), false);
        category.setCode(bean.getCode(), false);
        category.setValidated(bean.isValidated() == 1);
        // userDefinedParent 1 marks a user-made category, so autoCreated is its inverse.
        category.setAutoCreated(! (bean.getUserDefinedParent() == 1));
        Iterator descriptorsIterator = bean.getDescriptorss().iterator();
        while (descriptorsIterator.hasNext()) {
            SPSSMLDescriptorsBean descriptors = (SPSSMLDescriptorsBean) descriptorsIterator.next();

            List elements = null;
            elements = unbeanifyCategoryElements(descriptors, termsMap, termsPseudoMap, typesMap, extractionManager);
            if (elements != null) {
                Iterator elementIterator = elements.iterator();
                if (null != elements) {
                    while (elementIterator.hasNext()) {
                        CategoryElement element = (CategoryElement) elementIterator.next();
                        // Each element takes its auto-created flag from its descriptors bean's
                        // userDefined attribute.
                        element.setAutoCreated(!(descriptors.getUserDefined() == 1));
                        category.addElement(element, false);
                    }
                }
            }
        }


        Iterator subCategoryIterator = bean.getCategorys().iterator();
        while (subCategoryIterator.hasNext()) {
            unbeanifyCategory((SPSSMLCategoryBean) subCategoryIterator.next(), category, termsMap, termsPseudoMap, typesMap, extractionManager);
        }

        // When the extend attribute is "1", the modified time is set back to the value saved
        // before elements and subcategories were added.
        if (bean.getExtendSubCategories() != null && bean.getExtendSubCategories().equals("1"))
            category.setModifiedTime(saveTime);

        return category;
    }
    /**
     * Chooses how a category's descriptors bean becomes elements: a TL scope is read as a legacy
     * rule, a SEQUENCE operator as a pattern, and anything else descript by descript. Each nested
     * descriptor is then handled on its own: a non-rule SEQUENCE with nested descriptors as a
     * pattern, a TL-scoped one as a legacy rule, and any other as a rule.
     */
    private List unbeanifyCategoryElements(SPSSMLDescriptorsBean mainBean, Map termsMap, Map termsPseudoMap, Map typesMap, ExtractionManager extractionManager) {
        List elements = new ArrayList();

        if (mainBean.getScope().equals("TL")) {
            unbeanifyThisRule_legacy(termsMap, termsPseudoMap, typesMap, elements, mainBean, extractionManager);
        }
        else if (mainBean.getOp().equals("SEQUENCE")) {
            doOpSEQUENCE(termsMap, termsPseudoMap, typesMap, elements, mainBean, extractionManager);
        }
        else {
            doDescripts(mainBean, termsMap, termsPseudoMap, typesMap, elements, extractionManager);
        }


        Iterator it = mainBean.getDescriptors().iterator();
        while (it.hasNext()) {
            SPSSMLDescriptorsBean bean = (SPSSMLDescriptorsBean) it.next();
            if (bean.getOp().equals("SEQUENCE") && bean.getDisplayAsRule() == 0 && bean.getDescriptors().size() > 0) {
                doOpSEQUENCE(termsMap, termsPseudoMap, typesMap, elements, bean, extractionManager);
            }
            else {
                if (bean.getScope().equals("TL")) {
                    unbeanifyThisRule_legacy(termsMap, termsPseudoMap, typesMap, elements, bean, extractionManager);
                } else {
                    unbeanifyThisRule(termsMap, termsPseudoMap, typesMap, elements, bean, extractionManager);
                }
            }
        }

        return elements;

    }
    /**
     * Turns a sequence into elements; a TL wrapper is first unwrapped to its first nested
     * descriptor. Known terms of the sequence form one matched-pattern element, known types one
     * AND-of-types element, and each wildcard its own bracketed rule. Pseudo-terms are looked up
     * before regular terms.
     */
    private void doOpSEQUENCE(Map termsMap, Map termsPseudoMap, Map typesMap, List elements, SPSSMLDescriptorsBean mainBean, ExtractionManager extractionManager) {
        SPSSMLDescriptorsBean bean = null;
        if (mainBean.getOp().equals("TL")) {
            bean = (SPSSMLDescriptorsBean) mainBean.getDescriptors().get(0);
        }
        else {
            bean = mainBean;
        }

        if (bean.getOp().equals("SEQUENCE")) {
            Iterator descriptsIterator = bean.getDescripts().iterator();
            List terms = new ArrayList();
            List types = new ArrayList();
            List tempElements = new ArrayList();
            while (descriptsIterator.hasNext()) {
                AbstractSPSSMLDescriptorBean child = (AbstractSPSSMLDescriptorBean) descriptsIterator.next();
                if (child instanceof SPSSMLTermDescriptorBean) {
                    SPSSMLTermBean termBean = ((SPSSMLTermDescriptorBean) child).getT();
                    if (termBean != null) {
                        Term term = (Term)termsPseudoMap.get(termBean.getF().toLowerCase());
                        if (term == null)
                            term = (Term)termsMap.get(termBean.getF().toLowerCase());

                        if (term != null) {
                            terms.add(term);
                        }
                    }
                } else if (child instanceof SPSSMLTypeDescriptorBean) {
                    SPSSMLTypeBean typeBean = ((SPSSMLTypeDescriptorBean) child).getY();
                    if (typeBean != null) {
                        Type type = (Type) typesMap.get(typeBean.getName());
                        if (type != null) {
                            types.add(type);
                        }
                    }

                } else if (child instanceof SPSSMLWildCardDescriptorBean) {

                    ArrayList e = new ArrayList();
                    SPSSMLDescriptorsBean tempBean = new SPSSMLDescriptorsBean();
                    tempBean.addDescript(child, true);
                    tempBean.setOp(bean.getOp());
                    unbeanifyThisRule(termsMap, termsPseudoMap, typesMap, e, tempBean, extractionManager);
                    // A wildcard rule's equation is wrapped in brackets; for a descript "car*",
                    // the rule text "car* + ." becomes "[car* + .]".
                    CategoryRulesElement element = (CategoryRulesElement) e.get(0);

                    // wrap the wildcard rule in brackets
                    String equation = element.getBeanEquation();
                    StringBuffer sb = new StringBuffer(equation);
                    sb.insert(0, "[");
                    sb.append("]");
                    element.setBeanEquation(sb.toString());
                    element.setDisplayText(sb.toString());
                    element.setRulesName(sb.toString());
                    elements.add(element);
                }
            }
            if (terms.size() > 0) {
                // Terms in these maps are created as ExtractionTerm, so the array conversion
                // holds.
                ExtractionTerm[] extractionTerm = (ExtractionTerm[]) terms.toArray(new ExtractionTerm[terms.size()]);
                MatchedPattern matchedPattern = new ExtractionMatchedPattern(extractionTerm);
                MatchedPatternFilter matchedPatternFilter = new MatchedPatternFilter(matchedPattern, 1);
                ExtractionMasterFilter extractionMasterFilter = new ExtractionMasterFilter(matchedPatternFilter);
                elements.add(CategoryFactory.createCategoryElement(extractionMasterFilter));
            }
            if (types.size() > 0) {
                MasterFilter masterFilters = getMasterFilterUserObject(types);
                elements.add(CategoryFactory.createCategoryElement(masterFilters));
            }
        }

    }


    /**
     * Builds a rule element from a descriptor tree. Filters and both equations come from
     * unbeanifyRule, and the element id is "t_" followed by the bean equation. Returns true when
     * the rule produced no text. An exception is logged, returns false and adds no element.
     */
    private boolean unbeanifyThisRule(Map termsMap, Map termsPseudoMap, Map typesMap, List elements, SPSSMLDescriptorsBean bean, ExtractionManager extractionManager) {
        ArrayList masterFilterList = new ArrayList();
        ArrayList highlightMasterFilterList = new ArrayList();
        RuleEquationInfo ruleEquationInfo;
        try {
            ruleEquationInfo = unbeanifyRule(bean, masterFilterList, highlightMasterFilterList, termsMap, termsPseudoMap, typesMap, true, bean.getOp().equals("TL"), extractionManager);
            if (ruleEquationInfo == null)
                return true;
            MasterFilter[] masterFilters = (MasterFilter[])masterFilterList.toArray(new MasterFilter[masterFilterList.size()]);
            MasterFilter[] highlightFilters = (MasterFilter[])highlightMasterFilterList.toArray(new MasterFilter[highlightMasterFilterList.size()]);
            CategoryRulesElement element = new CategoryRulesElement();
            element.setAutoCreated( false );
            element.setHighlightMasterFilters(highlightFilters);
            element.setMasterFilters(masterFilters);
            element.setDisplayText(ruleEquationInfo.getDisplayEquation());
            element.setBeanEquation(ruleEquationInfo.getBeanEquation());
            element.setRulesName(ruleEquationInfo.getDisplayEquation());

            element.setId("t_" + ruleEquationInfo.getBeanEquation());
            elements.add(element);
        } catch (Exception e) {
            logger.debug("", e);
        }
        return false;
    }

    /**
     * Same as unbeanifyThisRule, using the legacy equation writer for TL-scoped and negated
     * descriptors.
     */
    private boolean unbeanifyThisRule_legacy(Map termsMap, Map termsPseudoMap, Map typesMap, List elements, SPSSMLDescriptorsBean bean, ExtractionManager extractionManager) {
        ArrayList masterFilterList = new ArrayList();
        ArrayList highlightMasterFilterList = new ArrayList();
        RuleEquationInfo ruleEquationInfo;
        try {
            ruleEquationInfo = unbeanifyRule_legacy(bean, masterFilterList, highlightMasterFilterList, termsMap, termsPseudoMap, typesMap, true, extractionManager);
            if (ruleEquationInfo == null)
                return true;
            MasterFilter[] masterFilters = (MasterFilter[])masterFilterList.toArray(new MasterFilter[masterFilterList.size()]);
            MasterFilter[] highlightFilters = (MasterFilter[])highlightMasterFilterList.toArray(new MasterFilter[highlightMasterFilterList.size()]);
            CategoryRulesElement element = new CategoryRulesElement();
            element.setAutoCreated( false );
            element.setHighlightMasterFilters(highlightFilters);
            element.setMasterFilters(masterFilters);
            element.setDisplayText(ruleEquationInfo.getDisplayEquation());
            element.setBeanEquation(ruleEquationInfo.getBeanEquation());
            element.setRulesName(ruleEquationInfo.getDisplayEquation());

            element.setId("t_" + ruleEquationInfo.getBeanEquation());
            elements.add(element);
        } catch (Exception e) {
            logger.debug("", e);
        }
        return false;
    }

    /**
     * Turns each direct descript into its own element. A one-term concept or a term becomes a
     * literal-filter element, a concept with several terms an OR rule over them, a type a
     * type-filter element, and a wildcard a rule. Terms or types not found in the maps are
     * skipped.
     */
    private void doDescripts(SPSSMLDescriptorsBean bean, Map termsMap, Map termsPseudoMap, Map typesMap, List elements, ExtractionManager extractionManager) {
        String conceptTerm = "";
        Iterator descriptsIterator = bean.getDescripts().iterator();
        while (descriptsIterator.hasNext()) {
            AbstractSPSSMLDescriptorBean child = (AbstractSPSSMLDescriptorBean) descriptsIterator.next();
            if (child instanceof SPSSMLConceptDescriptorBean) {
                if ( ((SPSSMLConceptDescriptorBean) child).getC() == null) {
                    logger.debug("No concept associated to descriptor");
                    continue;
                }
                List termList = ((SPSSMLConceptDescriptorBean) child).getC().getTerms();
                if (termList == null) {
                    logger.debug("termList is null");
                }
                // A concept with exactly one term is handled like a plain term.
                if (termList != null && termList.size() == 1) {
                    if ((SPSSMLTermBean) termList.get(0) != null) {
                        conceptTerm = ((SPSSMLTermBean) termList.get(0)).f;
                        Term term;
                        if (((SPSSMLTermBean) termList.get(0)).isPseudoTerm())
                            term = (Term) termsPseudoMap.get(conceptTerm.toLowerCase());
                        else
                            term = (Term) termsMap.get(conceptTerm.toLowerCase());

                        if (term != null) {
                            MasterFilter filter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
                            if (filter != null) {
                                elements.add(CategoryFactory.createCategoryElement(filter));
                            }
                        }
                    }
                } else {

                    MasterFilter[] masterFilters = getMasterFiltersFromConcept(termList, termsMap, termsPseudoMap, (ExtractionManagerImp)extractionManager);
                    // One filter is built per concept term, so this branch yields a rule only for
                    // concepts with two or more terms.
                    if (masterFilters != null && masterFilters.length > 1) {
                        CategoryRulesElement re = CategoryRulesElement.createRule(masterFilters, "|");
                        elements.add(re);
                    }
                }
            } else if (child instanceof SPSSMLTermDescriptorBean) {
                SPSSMLTermDescriptorBean tdBean = (SPSSMLTermDescriptorBean) child;
                SPSSMLTermBean termBean = tdBean.getT();

                if (termBean == null) {
                    logger.debug("termBean is null");
                    continue;
                }
                Term term;
                if (termBean.isPseudoTerm())
                    term = (Term) termsPseudoMap.get(termBean.getF().toLowerCase());
                else
                    term = (Term) termsMap.get(termBean.getF().toLowerCase());


                if (term != null) {
                    MasterFilter filter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
                    if (filter != null) {
                        elements.add(CategoryFactory.createCategoryElement(filter));
                    }
                }
            } else if (child instanceof SPSSMLTypeDescriptorBean) {
                SPSSMLTypeBean typeBean = ((SPSSMLTypeDescriptorBean) child).getY();
                Type type = (Type) typesMap.get(typeBean.getName());
                if (type != null) {
                    MasterFilter filter = new ExtractionMasterFilter(new TypeFilter(type, 0));
                    elements.add(CategoryFactory.createCategoryElement(filter));
                }
            } else if (child instanceof SPSSMLWildCardDescriptorBean) {

                SPSSMLDescriptorsBean tempBean = new SPSSMLDescriptorsBean();
                tempBean.addDescript(child, true);
                tempBean.setOp(bean.getOp());
                unbeanifyThisRule(termsMap, termsPseudoMap, typesMap, elements, tempBean, extractionManager);
            }

        }
    }
	
	/**
	 * Builds one literal master filter per concept term, in order, so the result has as many
	 * filters as the list has terms. Forms are looked up as given, not lower-cased. A term missing
	 * from the maps is taken from the extraction manager, or created with the "Unknown" type, the
	 * bean's server id and its occurrence count.
	 */
	private MasterFilter[] getMasterFiltersFromConcept(List termList, Map termsMap, Map termPseudoMap, ExtractionManagerImp extractionManager)
	{
		final ArrayList masterFilterList = new ArrayList();
		Term term;
		String termName;			
		MasterFilter termFilter;
		for (int index=0; index<termList.size();index++)
		{
			termName = ((SPSSMLTermBean)termList.get(index)).getF();
			if (((SPSSMLTermBean)termList.get(index)).isPseudoTerm()) {
				term = (Term)termPseudoMap.get(termName);
			}
			else {
				term = (Term)termsMap.get(termName);	
			}
			if (term != null) {
				//we have a specific term, not just the type name
				termFilter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
				masterFilterList.add(termFilter);
			}
			else {
				term = extractionManager.getThisTerm(termName);
				if (term == null) {
				    term = new ExtractionTerm(
				        termName,
				        ((SPSSMLTermBean)termList.get(index)).getServerId(),
				        (ExtractionType)extractionManager.getThisType("Unknown"),
				        ((SPSSMLTermBean)termList.get(index)).getOcc(),
				        false);
				}
				termFilter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
				masterFilterList.add(termFilter);
			}

		}
		return (MasterFilter[])masterFilterList.toArray(new MasterFilter[masterFilterList.size()]);
	}
	
	/**
	 * Combines type filters into a right-leaning AND chain: with types A, B and C, the root is
	 * AND(A, AND(B, C)). A single type is paired with an EmptyType filter on the right. Null types
	 * are skipped. Chains are built for one to six types; any other count returns a master filter
	 * whose root was not set.
	 */
	private MasterFilter getMasterFilterUserObject(List typeList)
	{
		final ArrayList masterFilterList = new ArrayList();
		MasterFilterUserObject masterFilter = null;
		Type type;
		for (int index=0; index<typeList.size(); index++) {
			type = (Type)typeList.get(index);
			if (type != null)
			{
				masterFilter = new MasterFilterUserObject(new ExtractionMasterFilter(new TypeFilter(type, 0))); 
				masterFilterList.add(masterFilter);
			}
		}
	
		//glue them together
		ANDFilter levelOneAndFilter = new ANDFilter();
		ExtractionMasterFilter eMaster= new ExtractionMasterFilter();
		switch(masterFilterList.size())
		{
			case 0:
				break;
			case 1:
			{
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				levelOneAndFilter.setLeftFilter(masterFilterUserObject.getFilter().getRootFilter());
				EmptyType emptyType = new EmptyType();
				TypeFilter typeFilter = new TypeFilter(emptyType, 0);
				levelOneAndFilter.setRightFilter(typeFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 2:
			{
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndRightFilter(masterFilterUserObject, levelOneAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 3:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndRightFilter(masterFilterUserObject, levelTwoAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 4:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				final ANDFilter levelThreeAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndLeftFilter(masterFilterUserObject, levelThreeAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(3);
				addAndRightFilter(masterFilterUserObject, levelThreeAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter(levelThreeAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 5:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				final ANDFilter levelThreeAndFilter = new ANDFilter();
				final ANDFilter levelFourAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndLeftFilter(masterFilterUserObject, levelThreeAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(3);
				addAndLeftFilter(masterFilterUserObject, levelFourAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(4);
				addAndRightFilter(masterFilterUserObject, levelFourAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter(levelThreeAndFilter);
				levelThreeAndFilter.setRightFilter(levelFourAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 6:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				final ANDFilter levelThreeAndFilter = new ANDFilter();
				final ANDFilter levelFourAndFilter = new ANDFilter();
				final ANDFilter levelFiveAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndLeftFilter(masterFilterUserObject, levelThreeAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(3);
				addAndLeftFilter(masterFilterUserObject, levelFourAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(4);
				addAndLeftFilter(masterFilterUserObject, levelFiveAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(5);
				addAndRightFilter(masterFilterUserObject, levelFiveAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter(levelThreeAndFilter);
				levelThreeAndFilter.setRightFilter(levelFourAndFilter);
				levelFourAndFilter.setRightFilter(levelFiveAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
		}
		return (MasterFilter)eMaster;
	}	

	/**
	 * Sets the right side of the AND node, using an EmptyType filter when no filter object is
	 * given.
	 */
	private void addAndRightFilter(final MasterFilterUserObject masterFilterUserObject, final ANDFilter levelAndFilter) {
		if (masterFilterUserObject == null)
		{
			EmptyType emptyType = new EmptyType();
			final TypeFilter typeFilter = new TypeFilter(emptyType, 0);
			levelAndFilter.setRightFilter(typeFilter);
		}
		else
		{
			levelAndFilter.setRightFilter(masterFilterUserObject.getFilter().getRootFilter());
		}
	}

	/**
	 * Left-side counterpart of addAndRightFilter: a null object becomes an EmptyType placeholder.
	 */
	private void addAndLeftFilter(final MasterFilterUserObject masterFilterUserObject, final ANDFilter levelAndFilter) {
		if (masterFilterUserObject == null)
		{
			EmptyType emptyType = new EmptyType();
			final TypeFilter typeFilter = new TypeFilter(emptyType, 0);
			levelAndFilter.setLeftFilter(typeFilter);
		}
		else
		{
			levelAndFilter.setLeftFilter(masterFilterUserObject.getFilter().getRootFilter());
		}
	}

	/**
	 * A bean marked displayAsRule 2 never gets parentheses; any other bean gets them when it holds
	 * at least one descript or nested descriptor.
	 */
	private boolean shouldAddParent(final SPSSMLDescriptorsBean bean)
	{
		if (bean.getDisplayAsRule() == 2)
		{
			return false;
		}
		else
		{
			int descripts, descriptors;
			descripts = bean.getDescripts().size();
			if (descripts >= 1)
			{
				return true;
			}
			else
			{
				descriptors = bean.getDescriptors().size();
				if (descriptors >= 1)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
	}
	
	/**
	 * Writes a descriptor tree back as rule text and filters. It opens with "!(" for NOT, "[" for
	 * TL, or "(" for a non-empty nested group, then walks the rule order, joining items with " | "
	 * for OR or no operator, " & " for AND and " + " for SEQUENCE. Returns null when no bean text
	 * was produced. Example: a SEQUENCE holding only the known term car gives "car + .".
	 */
	private RuleEquationInfo unbeanifyRule(SPSSMLDescriptorsBean bean, ArrayList masterFilters, ArrayList highlightMasterFilters, Map termsMap, 
			Map termsPseudoMap, Map typesMap, boolean firstTime, boolean isTL, ExtractionManager extractionManager) throws Exception
	{
		final ArrayList andTypePatternFilters = new ArrayList();
		final ArrayList andConceptPatternFilters = new ArrayList();
		final String operator = bean.getOp();
		final RuleEquationInfo ruleEquationInfo = new RuleEquationInfo();
		boolean openBracketAdded = false, openParenthesisAdded = false;
		boolean descripsAdded = false, descriptorAdded = false, notParentAdded = false, parentAdded = false, descriptorProcessed = false;
		boolean addSingleSequenceOperator = true, nextBeanNot = false;
		
		
		if ("NOT".equals(operator))
		{
			ruleEquationInfo.addToBothEquations("!(");
			notParentAdded = true;
		}
		else if (operator.equals("TL"))
		{
			ruleEquationInfo.addToBothEquations("[");
			openBracketAdded = true;
		}
		else
		{
			if (!firstTime)
			{
				if (shouldAddParent(bean))
				{
					ruleEquationInfo.addToBothEquations("(");
					parentAdded = true;
				}
			}
		}
		Object o;
		for (int i=0; i<bean.getRuleOrder().size(); i++)
		{
			o = bean.getRuleOrder().get(i);
			nextBeanNot = false;
			if (o instanceof AbstractSPSSMLDescriptorBean)
			{
				// A separator is written before every item except the first.
				if (descripsAdded || descriptorAdded)
				{
					if ("OR".equals(operator) || "".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" | ");
					}
					else if ("AND".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" & ");
					}
					else if ("SEQUENCE".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" + ");
						// Once a + has been written, no trailing open slot is added for a single
						// collected item.
						addSingleSequenceOperator = false;
					}
				}
				descriptorAdded = false;
				descripsAdded = true;
				AbstractSPSSMLDescriptorBean child = (AbstractSPSSMLDescriptorBean)o;
				processRuleDescripts(masterFilters, highlightMasterFilters, termsMap, termsPseudoMap, typesMap, andTypePatternFilters, andConceptPatternFilters, operator, ruleEquationInfo, child, extractionManager);
			}
			else
			{
				final SPSSMLDescriptorsBean nextBean = (SPSSMLDescriptorsBean)o;
				if (nextBean.getOp().equalsIgnoreCase("NOT"))
				{
					nextBeanNot = true;
				}
				else
				{
					nextBeanNot = false;
				}
				if (descripsAdded)
				{
					if ("OR".equals(operator) || "".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" | ");
					}
					else if ("AND".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" & ");
					}
					else if ("SEQUENCE".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" + ");
						addSingleSequenceOperator = false;
					}
				}
				else if (descriptorAdded)
				{
					if ("OR".equals(operator) || "".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" | ");
					}
					else if ("AND".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" & ");
					}
					else if ("SEQUENCE".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" + ");
						addSingleSequenceOperator = false;
					}
				}

				// NOT and TL children are written as top calls, so they get no extra parentheses
				// of their own.
				porcessRuleDescriptor(masterFilters, highlightMasterFilters, termsMap, termsPseudoMap, typesMap, operator.equals("NOT") || operator.equals("TL"), operator, ruleEquationInfo, nextBean, bean.getOp().equals("TL"), extractionManager);
				descriptorAdded = true;
				//a lone descriptor in a sequence gets a trailing type or concept match
				if (!descripsAdded && operator.equalsIgnoreCase("SEQUENCE") && bean.getDescriptors().size() == 1 && bean.getDescripts().size() == 0)
				{
					// A lone nested descriptor in a sequence is completed with an open slot: " +
					// <>" when the text so far contains a type, " + ." otherwise.
					if(ruleEquationInfo.getBeanEquation().indexOf('<') >= 0)
					{

					    ruleEquationInfo.addToBothEquations(" + <>");
					}
					else
					{
						ruleEquationInfo.addToBothEquations(" + .");
					}
				}
				descripsAdded = false;
			}
		}
			
		// Only a single collected type or term adds a trailing open slot; larger collections add
		// nothing here.
		if (andTypePatternFilters.size() > 0)
		{
			switch(andTypePatternFilters.size())
			{
				case 0:
					break;
				case 1:
					if (addSingleSequenceOperator)
					{
						ruleEquationInfo.addToBothEquations(" + <>");
					}
					break;
				case 2: 
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
			}			
		}

		if (andConceptPatternFilters.size() > 0)
		{
			switch(andConceptPatternFilters.size())
			{
				case 0:
					break;
				case 1:
					if (addSingleSequenceOperator)
					{
						ruleEquationInfo.addToBothEquations(" + .");
					}
					break;
				case 2: 
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
			}			
		}
		
		// Closes what was opened: the parenthesis for a group or negation first, then the bracket.
		if (parentAdded || notParentAdded)
		{
			ruleEquationInfo.addToBothEquations(" )");
		}
		if (openBracketAdded)
		{
			ruleEquationInfo.addToBothEquations("]");
		}
		if (ruleEquationInfo.getBeanEquation().length() > 0)
		{
			return ruleEquationInfo;
		}
		else
		{
			return null;
		}
	}

    /**
     * Legacy rule writer for TL-scoped and negated descriptors. NOR and NAND start with "!", a TL
     * scope that is not negated is wrapped in "[" and "]", and separators are " |", " &" and " +".
     * In a sequence, collected types and terms become filters at the end: one or two types an
     * AND-of-types filter, one or two terms a matched-pattern filter, with a trailing open slot
     * when there is only one. Larger collections are ignored.
     */
    private RuleEquationInfo unbeanifyRule_legacy(SPSSMLDescriptorsBean bean,
            ArrayList masterFilters, ArrayList highlightMasterFilters,
            Map termsMap, Map termsPseudoMap, Map typesMap, boolean firstTime,
            ExtractionManager extractionManager)
            throws Exception
    {
        ArrayList andTypePatternFilters = new ArrayList();
        ArrayList andConceptPatternFilters = new ArrayList();

        String operator = bean.getOp();
        RuleEquationInfo ruleEquationInfo = new RuleEquationInfo();

        boolean openBracketAdded = false;

        boolean descripsAdded = false;
        boolean descriptorAdded = false;
        boolean parentAdded = false;
        boolean descriptorParentAdded = false;
        boolean notParentAdded = false;

        // Negated operators start with a "!"
        if ("NOR".equals(operator) || "NAND".equals(operator))
        {
            ruleEquationInfo.addToBothEquations("!");
            notParentAdded = true;
        }

        // A toplevel rule is wrapped in square brackets unless it is negated
        if (bean.getScope().equals("TL"))
        {
            if ( !((operator != null) &&
                (operator.equals("NOR") || operator.equals("NAND"))))
            {
                ruleEquationInfo.addToBothEquations("[");
                openBracketAdded = true;
            }
        }

        for (int i = 0; i < bean.getRuleOrder().size(); i++)
        {
            Object o = bean.getRuleOrder().get(i);

            if (o instanceof AbstractSPSSMLDescriptorBean)
            {
                // Open a bracket when more descripts follow this one
                if ( (i < bean.getRuleOrder().size() - 1) &&
                    (bean.getRuleOrder().get(i + 1) instanceof AbstractSPSSMLDescriptorBean) &&
                    !parentAdded && (bean.getDescripts().size() > 1) && !bean.getScope().equals("TL"))
                {
                    // Consecutive descripts of a non-TL bean with several descripts are grouped in
                    // parentheses, unless the bean is negated.
                    if (!((operator != null) &&
                        (operator.equals("NOR") || operator.equals("NAND"))) )
                    {
                          ruleEquationInfo.addToBothEquations("(");
                          parentAdded = true;
                    }
                }


                if (descripsAdded || descriptorAdded)
                {
                    if ("OR".equals(operator) || "NOR".equals(operator) ||
                        "".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" |");
                    }
                    else if ("AND".equals(operator) || "NAND".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" &");
                    }
                    else if ("SEQUENCE".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" +");
                    }
                }

                descriptorAdded = false;
                descripsAdded = true;

                // Do the base level ones
                AbstractSPSSMLDescriptorBean child =
                    (AbstractSPSSMLDescriptorBean)o;
                processRuleDescripts(masterFilters,
                    highlightMasterFilters,
                    termsMap,
                    termsPseudoMap,
                    typesMap, andTypePatternFilters,
                    andConceptPatternFilters,
                    operator, ruleEquationInfo, child,
                    extractionManager);
            }
            else
            {
                // Need a close to the embedded bracket
                if (parentAdded)
                {
                    // The open group of descripts is closed before a nested descriptor is written.
                    ruleEquationInfo.addToBothEquations(")");
                    parentAdded = false;
                }

                SPSSMLDescriptorsBean nextBean = (SPSSMLDescriptorsBean)o;
                if ( descripsAdded)
                {
                    if ("OR".equals(operator) || "NOR".equals(operator) ||
                        "".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" |");
                    }
                    else if ("AND".equals(operator) || "NAND".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" &");
                    }
                    else if ("SEQUENCE".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" +");
                    }
                }
                else if (descriptorAdded)
                {
                    if ("OR".equals(operator) || "NOR".equals(operator) ||
                        "".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" |");
                    }
                    else if ("AND".equals(operator) || "NAND".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" &");
                    }
                    else if ("SEQUENCE".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" +");
                    }
                }
                // A nested descriptor that is more than a single empty descriptor
                // and has no descripts of its own gets brackets around it
                if ( (nextBean.getDescripts().size() != 0) ||
                    (nextBean.getDescriptors().size() != 1) ||
                    (((SPSSMLDescriptorsBean)nextBean.getDescriptors().get(0)).
                    getDescriptors().size() != 0))
                {
                    // In the top call, only a nested descriptor after the first item gets
                    // parentheses; in nested calls any one does. In both cases it must have no
                    // descripts and must not be a single wrapper around an empty descriptor.
                    if (i > 0 && firstTime && nextBean.getDescripts().size() == 0)
                    {
                        ruleEquationInfo.addToBothEquations("(");
                        descriptorParentAdded = true;
                    }

                    if (!firstTime && nextBean.getDescripts().size() == 0)
                    {
                        ruleEquationInfo.addToBothEquations("(");
                        descriptorParentAdded = true;
                    }
                }
                descripsAdded = false;

                porcessRuleDescriptor_legacy(masterFilters,
                    highlightMasterFilters,
                    termsMap,
                    termsPseudoMap,
                    typesMap,
                    firstTime,
                    operator,
                    ruleEquationInfo,
                    nextBean,
                    bean.getOp().equals("TL"),
                    extractionManager);

                descriptorAdded = true;

                if (descriptorParentAdded)
                {
                    ruleEquationInfo.addToBothEquations(")");
                    descriptorParentAdded = false;
                }
            }
            // Wrap the negated part in brackets unless it already has them
            if(notParentAdded){
          		// After the first item, a negation not yet followed by "(" gets one inserted and
          		// the text is closed with " )". missingParent returns null when the text already
          		// holds "!(", which leaves it unchanged.
          		String s = missingParent(ruleEquationInfo.getBeanEquation());
          		
          		if(s != null){
          			ruleEquationInfo.setBothEquations(s);
          			ruleEquationInfo.addToBothEquations(" " + ")");
          		}
          		notParentAdded = false;
	        }
        }

        if (parentAdded)
        {
            ruleEquationInfo.addToBothEquations(")");
            parentAdded = false;
        }

        // Type filters collected for a sequence become an AND filter
        if (andTypePatternFilters.size() > 0)
        {
            switch (andTypePatternFilters.size())
            {
              case 1:
                  ExtractionMasterFilter eMaster =
                      new ExtractionMasterFilter();
                  ANDFilter levelOneAndFilter = new ANDFilter();

                  EmptyType emptyType = new EmptyType();
                  TypeFilter rightFilter = new TypeFilter(emptyType, 0);
                  // One type: an AND of that type and an EmptyType filter, with " + <>" appended
                  // as the open slot.
                  TypeFilter leftFilter =
                      (TypeFilter)andTypePatternFilters.get(0);

                  levelOneAndFilter.setLeftFilter(leftFilter);
                  levelOneAndFilter.setRightFilter(rightFilter);

                  eMaster.setRootFilter(levelOneAndFilter);

                  addToBothMasterFilters(masterFilters,
                      highlightMasterFilters,
                      eMaster);

                  ruleEquationInfo.addToBothEquations(" + <>");
                    break;

              case 2:
                   eMaster = new ExtractionMasterFilter();

                  levelOneAndFilter = new ANDFilter();

                  TypeFilter filter =
                       (TypeFilter)andTypePatternFilters.get(0);
                   rightFilter =
                       (TypeFilter)andTypePatternFilters.get(1);

                  levelOneAndFilter.setLeftFilter(filter);
                  levelOneAndFilter.setRightFilter(rightFilter);

                  eMaster.setRootFilter(levelOneAndFilter);

                  addToBothMasterFilters(masterFilters,
                      highlightMasterFilters,
                      eMaster);
                  break;

              default:
                   break;
            }
        }

        // The bracket is closed before concept slots are added, so " + ." for a single term lands
        // after "]".
        if (openBracketAdded)
        {
            ruleEquationInfo.addToBothEquations("]");
        }

        // Concepts collected for a sequence become a matched pattern filter
        if (andConceptPatternFilters.size() > 0)
        {
            switch (andConceptPatternFilters.size())
            {
              case 1:
                  ExtractionMasterFilter eMaster = new ExtractionMasterFilter();

                  Term[] terms = new Term[1];
                  terms[0] = (Term)andConceptPatternFilters.get(0);

                  MatchedPattern mp = new ExtractionMatchedPattern(terms);

                  MatchedPatternFilter filter = new MatchedPatternFilter(mp,
                      0);

                  eMaster.setRootFilter(filter);

                  addToBothMasterFilters(masterFilters,
                      highlightMasterFilters,
                      eMaster);
                  ruleEquationInfo.addToBothEquations(" + .");
                  break;

              case 2:
                   eMaster = new ExtractionMasterFilter();

                  terms = new Term[2];
                  terms[0] = (Term)andConceptPatternFilters.get(0);
                  terms[1] = (Term)andConceptPatternFilters.get(1);

                  mp = new ExtractionMatchedPattern(terms);

                  filter = new MatchedPatternFilter(mp,
                      0);

                  eMaster.setRootFilter(filter);

                  addToBothMasterFilters(masterFilters, highlightMasterFilters,eMaster);
                  break;

              default:
                   break;
            }
        }

        if (ruleEquationInfo.getBeanEquation().length() > 0)
        {
            return ruleEquationInfo;
        }

        return null;
    }
    
    
	/**
	 * Inserts "(" after each "!" that is not followed by one, and returns null as soon as a "!("
	 * is found. Example: "!a | b" becomes "!(a | b", to which the caller appends the closing
	 * parenthesis.
	 */
	private String missingParent(String s){
		boolean foundParent = true;
		StringBuffer b = new StringBuffer("");
		for(int i = 0; i < s.length(); i++){
			
			char c = s.charAt(i);
			
			switch(c){
				case '!':
					if(s.charAt(i+1) == '('){
						return null;
					}else{
						b.append("!");
						b.append("(");
					}
					break;
				default:
					b.append(c);
					break;
			}
		}
		
		return b.toString();
	}
    
    

    /**
     * Writes a nested descriptor and appends its bean and display equations to the parent's. A
     * child that produced no text adds nothing, and its filters go straight into the shared lists.
     */
    private void porcessRuleDescriptor(ArrayList masterFilters,
            ArrayList highlightMasterFilters, Map termsMap, Map termsPseudoMap,
            Map typesMap, boolean first,
            String operator, RuleEquationInfo ruleEquationInfo,
            SPSSMLDescriptorsBean nextDescBean,
            boolean isTL,
            ExtractionManager xm)
            throws Exception
    {
        // Unbeanify the nested rule and append its equations to this one
        RuleEquationInfo equationInfo = unbeanifyRule(nextDescBean,
            masterFilters,
            highlightMasterFilters,
            termsMap,
            termsPseudoMap,
            typesMap,
            first,
            isTL,
            xm);

        if (equationInfo == null)
        {
            logger.debug("equationInfo is null");
            return;
        }
        ruleEquationInfo.addToBeanEquation(equationInfo.getBeanEquation());
        ruleEquationInfo.addToDisplayEquation(equationInfo.getDisplayEquation());
    }

    /**
     * Legacy counterpart: the nested descriptor is always written as a nested call, never as a top
     * call.
     */
    private void porcessRuleDescriptor_legacy(ArrayList masterFilters,
            ArrayList highlightMasterFilters, Map termsMap, Map termsPseudoMap,Map typesMap, boolean first,
            String operator, RuleEquationInfo ruleEquationInfo,
            SPSSMLDescriptorsBean nextDescBean,
            boolean isTL,
            ExtractionManager extractionManager)
            throws Exception
    {
        // Unbeanify the nested rule and append its equations to this one
        first = false;
        RuleEquationInfo equationInfo = unbeanifyRule_legacy(nextDescBean,
            masterFilters,
            highlightMasterFilters,
            termsMap,
            termsPseudoMap,
            typesMap,
            false,
            extractionManager);
        ruleEquationInfo.addToBeanEquation(equationInfo.getBeanEquation());
        ruleEquationInfo.addToDisplayEquation(equationInfo.getDisplayEquation());

    }

    /**
     * Extracts the literal core of a wildcard: leading stars and spaces are skipped, text is taken
     * up to the next star, and one trailing space is dropped. Example: "* new car*" gives "new
     * car" and "car *" gives "car".
     */
    private void removeWildCards(String wildcardString, StringBuffer sb)
    {
        int ii = 0;
        // Skip the leading stars and spaces
        for (;
            wildcardString.charAt(ii) == '*' ||
            wildcardString.charAt(ii) == ' '; ii++)
        {
        }

        // Take up to the rear wildcard
        for (;
            ((ii < wildcardString.length()) && (wildcardString.charAt(ii) != '*'));
            ii++)
        {
            sb.append(wildcardString.charAt(ii));
        }

        // Drop a trailing space left over from stripping the stars
        if (sb.charAt(sb.length() - 1) == ' ')
        {
            sb.deleteCharAt(sb.length() - 1);
        }
    }
    
    
    
    
    /*
     * Adds the filters of all known terms matching the given wildcard
     * expression to both filter lists.
     */
    private void addWildcardsToHighlightedMasterFilters(String s,  ArrayList masterFilters, ArrayList highlightMasterFilters,
             ExtractionManager xm)
    {
    	// With more than 10000 known terms, the wildcard is not expanded into filters at all.
    	int junkNess = ((ExtractionManagerImp)xm).getTermHashMap().size();
    	
    	// Too many terms to match against
    	if (junkNess > 10000){
    		return;
    	}
    	
        boolean wildCard = false;
    	
        // Turn the wildcard string into a regular expression
        StringBuffer sb = new StringBuffer("");
        // The helper writes the regular expression into sb and returns whether terms of several
        // words may match.
        boolean doCompoundWord = RulesMasterFilterUtils.getWildCardPattern(s.toLowerCase(), sb);
     
        Pattern compoundPattern = Pattern.compile(sb.toString());

    	StringBuffer sbNoWildCards = new StringBuffer("");
    	// The literal core allows a cheap substring test before the regular expression is tried.
    	removeWildCards(s, sbNoWildCards);
    	
        ArrayList wildCards = new ArrayList();
    	
       for (Iterator iter = ((ExtractionManagerImp) xm).getTermHashMap().keySet().
       		iterator(); iter.hasNext(); ) {
           
    	   String input = (String)iter.next();
           
           // Cheap substring check before the regular expression
           if (input.indexOf(sbNoWildCards.toString()) == -1)
           {
               continue;
           }

           if (!doCompoundWord)
           {
               // Without compound matching, multi-word terms are excluded.
               if (input.trim().indexOf(' ') >= 0)
               {
                   continue;
               }
           }
           
           Matcher m = compoundPattern.matcher(input);
           
           if(m.find()){
               wildCard = true;
              // The term map's values are MasterFilterUserObject wrappers, and their filters are
              // added to both lists.
              wildCards.add(((ExtractionManagerImp) xm).getTermHashMap().get(input));
		   }
       }

        if (wildCard)
        {
            if (wildCards.size() > 0)
            {
                for (int ii = 0; ii < wildCards.size(); ii++)
                {
                    MasterFilterUserObject muo = (MasterFilterUserObject)
                        wildCards.get(ii);
                    
                    highlightMasterFilters.add(muo.getFilter());                     
                    masterFilters.add(muo.getFilter());
                }
            }
        }
    }

    /**
     * Adds one descript's text to the equations and its filters to the lists. In a SEQUENCE, known
     * terms, types and wildcards are only collected for the caller's pattern handling instead of
     * becoming direct filters. Any other descript class raises an exception.
     */
    private void processRuleDescripts(ArrayList masterFilters,
            ArrayList highlightMasterFilters, Map termsMap, Map termsPseudoMap, Map typesMap,
            ArrayList andTypePatternFilters,
            ArrayList andConceptPatternFilters, String operator,
            RuleEquationInfo ruleEquationInfo,
            AbstractSPSSMLDescriptorBean child,
            ExtractionManager xm)
            throws Exception
    {
        if (child instanceof SPSSMLWildCardDescriptorBean)
        {
            String s = ((SPSSMLWildCardDescriptorBean)child).getS();

            if (s != null)
            {
                // Rebuilds the wildcard text, with character stars on the text and word stars
                // outside them. Example: S "car" with AStar END and WStar START gives "* car*".
                StringBuffer b = new StringBuffer(s);
                String aStar = ((SPSSMLWildCardDescriptorBean)child).getAStar();
                String wStar = ((SPSSMLWildCardDescriptorBean)child).getWStar();

                // Character wildcards
                if (aStar != null)
                {
                    if (aStar.equals("START_AND_END"))
                    {
                        b.insert(0, '*');
                        b.append('*');
                    }
                    else if (aStar.equals("START"))
                    {
                        b.insert(0, '*');
                    }
                    else if (aStar.equals("END"))
                    {
                        b.append('*');
                    }
                }

                // Word wildcards
                if (wStar != null)
                {
                    if (wStar.equals("START_AND_END"))
                    {
                        b.insert(0, "* ");
                        b.append(" *");
                    }
                    else if (wStar.equals("START"))
                    {
                        b.insert(0, "* ");
                    }
                    else if (wStar.equals("END"))
                    {
                        b.append(" *");
                    }
                }

                if ("SEQUENCE".equals(operator))
                {
                    andConceptPatternFilters.add(b.toString());
                }

                // The text is escaped except for stars, then expanded against the known terms.
                ruleEquationInfo.addToBothEquations(literaliseRuleOps_NoStar(b.
                    toString()));
                addWildcardsToHighlightedMasterFilters(b.toString(), masterFilters, highlightMasterFilters,xm);
            }
        }
        else if (child instanceof SPSSMLConceptDescriptorBean)
        {
            // A concept becomes one literal filter holding all its terms, and each term also gets
            // its own highlight filter.
            LiteralFilter literalFilter = new LiteralFilter(0);
            MasterFilter filter = new ExtractionMasterFilter(literalFilter);
            
            List terms = ((SPSSMLConceptDescriptorBean)child).getC().getTerms();
            
            // The bean equation names the concept by its first term, while the display equation
            // lists every term, as " [ a | b ]" when there are several.
            String conceptName = ((SPSSMLTermBean)((SPSSMLConceptDescriptorBean)child).
                getC().getTerms().
                get(0)).getF();
            
            for (int ii = 0; ii < terms.size(); ii++)
            {
            	if(terms.size() > 1){
            		if(ii == 0)
                      ruleEquationInfo.addToDisplayEquation(" [");
            		else
            		  ruleEquationInfo.addToDisplayEquation(" |");
            	}
                String n = ((SPSSMLTermBean)terms.get(ii)).getF();
                
                Term term =null; 
                
                if (((SPSSMLTermBean)terms.get(ii)).isPseudoTerm()){
                	term = (Term)termsPseudoMap.get(n.toLowerCase());
                }else
                	term = (Term)termsMap.get(n.toLowerCase());
                
                // A term missing from the maps is created with the "Unknown" type, the descript's
                // id and zero documents, and is marked orphaned.
                if (term == null)
                {
                    // Unknown term: create an orphaned one of the "Unknown" type
                    ExtractionType type = (ExtractionType)typesMap.get("Unknown");
                    term = new ExtractionTerm(n, ((SPSSMLTermBean)terms.get(ii)).getId(),
                        type, 0,((SPSSMLTermBean)terms.get(ii)).isPseudoTerm());
                    ((ExtractionTerm)term).setOrphaned(true);
                }
                
                ruleEquationInfo.addToDisplayEquation(" " + term.getContent());
                literalFilter.addTerm(term);
                MasterFilter termFilter = 
                        new ExtractionMasterFilter(
                            new LiteralFilter(term, 0));
                        highlightMasterFilters.add(termFilter);
            }
            
            if(terms.size() > 1)
            	ruleEquationInfo.addToDisplayEquation(" ]");
            
            ruleEquationInfo.addToBeanEquation(" " + conceptName);
            masterFilters.add(filter);
            
        }
        else if (child instanceof SPSSMLTermDescriptorBean)
        {
        	
        	String n = ((SPSSMLTermDescriptorBean)child).getT().getF();
            Term term;
        	if (((SPSSMLTermDescriptorBean)child).getT().isPseudoTerm()){
            	term = (Term)termsPseudoMap.get(n.toLowerCase());
            }else
            	term = (Term)termsMap.get(n.toLowerCase());
        	
            
            if (term != null)
            {
                if ("SEQUENCE".equals(operator))
                {
                    andConceptPatternFilters.add(term);
                }
                else
                {
                    MasterFilter filter =
                        new ExtractionMasterFilter(
                            new LiteralFilter(term, 0));
                    addToBothMasterFilters(masterFilters,
                        highlightMasterFilters, filter);
                }
            }
            // The form is escaped for the equation and separated by a space unless it starts the
            // equation.
            n = checkForRuleOperator(n);

            if (ruleEquationInfo.getBeanEquation().equals(""))
            {

                ruleEquationInfo.addToBeanEquation(n);
            }
            else
            {
                ruleEquationInfo.addToBeanEquation(" " + n);
            }

            if (ruleEquationInfo.getDisplayEquation().equals(""))
            {

                ruleEquationInfo.addToDisplayEquation(n);
            }
            else
            {
                ruleEquationInfo.addToDisplayEquation(" " + n);
            }
        }
        else if (child instanceof SPSSMLTypeDescriptorBean)
        {
            SPSSMLTypeBean bean = ((SPSSMLTypeDescriptorBean)child).getY();
            String name = bean.getName().trim();

            Type type = (Type)typesMap.get(bean.getName());

            if (type != null)
            {
                if ("SEQUENCE".equals(operator))
                {
                    TypeFilter filter = new TypeFilter(type, 0);
                    andTypePatternFilters.add(filter);
                }
                else
                {
                    MasterFilter filter =
                        new ExtractionMasterFilter(
                            new TypeFilter(type, 0));
                    addToBothMasterFilters(masterFilters,
                        highlightMasterFilters,
                        filter);
                }
            }

            // Types are written as <name>
            if (name.length() == 0)
            {
                // A type is written as " <Name>", or " <>" when its name is blank.
                ruleEquationInfo.addToBothEquations(" <" + ">");
            }
            else
            {
                ruleEquationInfo.addToBothEquations(" <" +
                    checkForRuleOperator(name) + ">");
            }

        }
        else
        {
            throw new Exception("Invalid Rule Argument: " + child);
        }

    }

    // Escape the characters that are rule operators
    private String checkForRuleOperator(String s)
    {
        // Escapes each rule operator character with a backslash, so "AT&T" is written as "AT\&T"
        // and beanifyRule reads it back as one operand.
        StringBuffer newBuff = new StringBuffer("");

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            switch (c)
            {
              case ('*'):
            case '!':
            case '&':
            case '|':
            case '[':
            case ']':
            case '(':
            case ')':
            case '<':
            case '>':
            case '+':
                newBuff.append("\\");
                newBuff.append(c);
                break;

              default:
                newBuff.append(c);
                break;
            }
        }
        return newBuff.toString();
    }

    // Exclude the Kleene Star from the escaping
    private String literaliseRuleOps_NoStar(String s)
    {
        // Same escaping, except stars are kept so wildcards stay wildcards.
        StringBuffer newBuff = new StringBuffer("");

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            switch (c)
            {

              case '!':
            case '&':
            case '|':
            case '[':
            case ']':
            case '(':
            case ')':
            case '<':
            case '>':
            case '+':
                newBuff.append("\\");
                newBuff.append(c);
                break;

              default:
                newBuff.append(c);
                break;
            }
        }

        return newBuff.toString();
    }

    /**
     * The same filter object goes into both the rule's filters and its highlight filters.
     */
    private void addToBothMasterFilters(ArrayList masterFilters,
            ArrayList highlightMasterFilters, MasterFilter filter)
    {
        masterFilters.add(filter);
        highlightMasterFilters.add(filter);
    }

    /**
     * This class holds the actual text and the term to which it belongs
     */
    @Copyright
    (
        ""
        +"\r\n"
        +"\r\n"
        + "Licensed Materials - Property of IBM\r\n"
        +"\r\n"
        + "IBM SPSS Products: Text Analytics\r\n"
        +"\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n"
        +"\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n"
        +"\r\n"
        + ""
    )
    public static class ActualTermTextHolder {
        protected Term term;
        protected String actualText;

        public ActualTermTextHolder(Term term, String actualText) {
            this.term = term;
            this.actualText = actualText;
        }

        public String getActualText() {
            return actualText;
        }

        public void setActualText(String actualText) {
            this.actualText = actualText;
        }

        public Term getTerm() {
            return term;
        }

        public void setTerm(Term term) {
            this.term = term;
        }
    }

    /**
     * Records a follow term as a synonym of its lead term. The list under the lower-cased lead
     * form gets the follow form once, compared exactly. When a reverse map is given, the
     * lower-cased follow form maps to the lower-cased lead form. Beans without a lead term are
     * ignored.
     */
    private void addBeanToSynonymMap(SPSSMLTermBean termBean, Map<String, List<String>> beanToSynonymMap, Map synonymToLeadTerm) {
        if (termBean.getL() != null) {
            String leadTermName = termBean.getL().getF();

            if (synonymToLeadTerm != null) {
                synonymToLeadTerm.put(termBean.getF().toLowerCase(), termBean.getL().getF().toLowerCase());
            }

            // Lists are stored under the lower-case lead term name
            List<String> synonymList = beanToSynonymMap.get(leadTermName.toLowerCase());

            if (synonymList != null) {
                boolean found = false;

                Iterator<String> itSyn = synonymList.iterator();

                while (itSyn.hasNext()) {
                    String synonymName = itSyn.next();

                    if (termBean.getF().equals(synonymName)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    synonymList.add(termBean.getF());
                }
            } else {
                synonymList = new ArrayList<String>();
                synonymList.add(termBean.getF());
                beanToSynonymMap.put(leadTermName.toLowerCase(), synonymList);
            }
        }
    }

    /**
     * Extracts info for the Links view from the bean.
     *
     * @param nodes              ArrayList that will be filled in by this method.
     * @param edges              ArrayList that will be filled in by this method.
     * @return the maximum value the user can set for the threshold
     */
    public int unbeanifyConceptLink(ArrayList nodes, ArrayList edges, ExtractionManager extractionManager, boolean filter) {
        int maxConcepts = 0;
        int maxValue = 0;
        Iterator typesIt = getTypess().iterator();
        // Link type ids map to their names, which label the edges.
        HashMap linkTypeMap = new HashMap();
        HashMap typesBeanHashMap = new HashMap();
        HashMap typesBeanHashMapByName = new HashMap();

        // Make a list of all the link types and stuff them in a hashMap
        while (typesIt.hasNext()) {
            SPSSMLTypesBean types = (SPSSMLTypesBean) typesIt.next();

            // LINK_TYPES blocks give the edge role names; other blocks only fill local type maps.
            if (types.getRole().equalsIgnoreCase("LINK_TYPES")) {
                List linkTypes = types.getTypes();

                for (int typeIndex = 0; typeIndex < linkTypes.size(); typeIndex++) {
                    SPSSMLTypeBean lb = (SPSSMLTypeBean) linkTypes.get(typeIndex);

                    linkTypeMap.put(lb.getId(), lb.getName());
                }
            } else {
                Iterator typeIt = types.getTypes().iterator();

                while (typeIt.hasNext()) {
                    SPSSMLTypeBean type = (SPSSMLTypeBean) typeIt.next();

                    if (!type.isExtracted()) {
                        continue;
                    }

                    assert (type.getCode().length() == 1); // otherwise bean has been corrupted.

                    if (type.getCode() == null || type.getName() == null) {
                        type.setCode(" ");
                    }

                    typesBeanHashMap.put(type.getServerId(), type);
                    typesBeanHashMapByName.put(type.getName().toLowerCase(), type);
                }
            }
        }

        typesIt = getTextModels().iterator();

        while (typesIt.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) typesIt.next();
            Iterator lexGroupIt = textModel.getLexGroups().iterator();

            while (lexGroupIt.hasNext()) {
                SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) lexGroupIt.next();

                if (lexGroup.getRole().equals("LINKS")) {
                    Iterator tvI = lexGroup.getTvs().iterator();

                    while (tvI.hasNext()) {
                        SPSSMLTermVectorBean tvb = (SPSSMLTermVectorBean) tvI.next();

                        // Only term vectors of exactly two terms form an edge. The role is the
                        // name of the group's link type, and maxValue tracks the highest link
                        // value.
                        if (tvb.getTms().size() == 2) {
                            String role;
                            ConceptEdge ce;
                            role = (String) linkTypeMap.get(lexGroup.getType());

                            // When filtering, an edge is kept only if both terms are known to the
                            // extraction manager.
                            if (filter) {
                                if (extractionManager.getThisTerm(((SPSSMLTermBean) tvb.getTms().get(0)).getF()) != null && extractionManager.getThisTerm(((SPSSMLTermBean) tvb.getTms().get(1)).getF()) != null) {
                                    ce = new ConceptEdge(((SPSSMLTermBean) tvb.getTms().get(0)).getId(), ((SPSSMLTermBean) tvb.getTms().get(1)).getId(), role, tvb.getValue(), tvb.getNbD());
                                    edges.add(ce);

                                    if (maxValue < tvb.getValue()) {
                                        maxValue = tvb.getValue();
                                    }
                                }
                            } else {
                                ce = new ConceptEdge(((SPSSMLTermBean) tvb.getTms().get(0)).getId(), ((SPSSMLTermBean) tvb.getTms().get(1)).getId(), role, tvb.getValue(), tvb.getNbD());
                                edges.add(ce);

                                if (maxValue < tvb.getValue()) {
                                    maxValue = tvb.getValue();
                                }
                            }
                        }
                    }
                } else {
                    Iterator termIt = lexGroup.getTms().iterator();
                    SPSSMLTypeBean type;

                    if (lexGroup.getTypes().size() == 0) {
                        type = null;
                        continue;
                    } else {
                        type = (SPSSMLTypeBean) lexGroup.getTypes().get(0);
                    }

                    while (termIt.hasNext()) {
                        SPSSMLTermBean term = (SPSSMLTermBean) termIt.next();

                        // Nodes come only from extracted XT_LEAD_TERMS terms of typed groups,
                        // labelled with the group's type name.
                        if (!term.isExtracted() || !lexGroup.getRole().equals("XT_LEAD_TERMS")) {
                            continue;
                        }

                        if (filter) {
                            if (extractionManager.getThisTerm(term.getF()) != null) {
                                ConceptNode cn = new ConceptNode(term.getId(), term.getF(), type.getName());
                                nodes.add(cn);
                            }
                        } else {
                            ConceptNode cn = new ConceptNode(term.getId(), term.getF(), type.getName());
                            nodes.add(cn);
                        }
                    }
                }
            }
        }

        // 0 when no edge was read.
        return maxValue;
    }

    /**
     * Returns the warning messages associated with the classifier if any
     */
    public List<SPSSMLReportBean> unbeanifyClassifierWarnings() {
        Iterator its = getTextServices().iterator();
        List<SPSSMLReportBean> warnings = new ArrayList<SPSSMLReportBean>();

        while (its.hasNext()) {
            SPSSMLTextServiceBean textServiceBean = (SPSSMLTextServiceBean) its.next();

            // Only reports of CLASSIFIER services whose name starts with "WARNING" are returned,
            // in reading order.
            if (textServiceBean.getName().equals("CLASSIFIER")) {
                Iterator itr = textServiceBean.getReports().iterator();

                while (itr.hasNext()) {
                    SPSSMLReportBean reportBean = (SPSSMLReportBean) itr.next();

                    if (reportBean.getName().startsWith("WARNING")) {
                        warnings.add(reportBean);
                    }
                }
            }
        }

        return warnings;
    }

    /**
     * @return The total number of categories that were available in the taxonomy.
     */
    public int unbeanifyTotalCategoryCount() {
        int iTaxonomyCats = 0;

        // Reads only the first text model. The count is the first TAXONOMY group's recursive
        // element count, or 0 when there is none.
        if (getTextModels().size() < 1) {
            return iTaxonomyCats;
        }

        SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) getTextModels().get(0);
        Iterator iTM = textModel.getLexGroups().iterator();

        while (iTM.hasNext()) {
            SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) iTM.next();

            if (lexGroup.getRole().equals("TAXONOMY")) {
                return lexGroup.getNbRecursElements();
            }
        }

        return iTaxonomyCats;
    }

    /**
     * Extracts info for the Selection view from the bean
     *
     * @return the selection model built from the extracted types and terms
     */
    public SPSSMLSelectionModel unbeanifyExtractionManager(ExtractionManagerImp extractionManager) {
        // Reloads the extraction manager from this bean between unbeanifyStarted and
        // unbeanifyCompleted, and returns a selection model over the type and term beans read.
        // Types and terms not marked as extracted are skipped.
        extractionManager.unbeanifyStarted();
        extractionManager.clearExtractionData();

        Iterator typesIt = getTypess().iterator();
        HashMap typesBeanHashMap = new HashMap();
        HashMap typesBeanHashMapByName = new HashMap();
        HashMap termsBeanHashMap = new HashMap();
        HashMap pseudoTermsBeanHashMap = new HashMap();
        String sOrigin = "";
        String sProp = "";

        while (typesIt.hasNext()) {
            SPSSMLTypesBean types = (SPSSMLTypesBean) typesIt.next();
            Iterator typeIt = types.getTypes().iterator();

            while (typeIt.hasNext()) {
                SPSSMLTypeBean type = (SPSSMLTypeBean) typeIt.next();

                if (!type.isExtracted()) {
                    continue;
                }

                assert (type.getCode().length() == 1); // otherwise bean has been corrupted.

                if (type.getCode() == null || type.getName() == null) {
                    type.setCode(" ");
                }

                if (type.getName() == null) {
                    type.setName("Unknown");
                }

                typesBeanHashMap.put(type.getId(), type);
                typesBeanHashMapByName.put(type.getName().toLowerCase(), type);
                // Types are registered with code, name, id, counts, role, user-defined flag and
                // colour.
                extractionManager.addType(type.getCode().charAt(0), type.getName(), type.getId(), type.getNbD(), type.getOcc(), types.getRole(), types.getUserDefined(), type.getColor());
            }
        }

        typesIt = getTextModels().iterator();

        Map<String, SPSSMLConceptBean> conceptNameToConceptBean = new HashMap<String, SPSSMLConceptBean>();
        int freqTotal = 0;
        int docsTotal = 0;
        int docsSkipped = 0;
        int nbTermsSeen = 0;

        while (typesIt.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) typesIt.next();
            freqTotal = textModel.getNbTermsOccTotal();
            nbTermsSeen = textModel.getNbTermsSeen();

            Iterator lexGroupIt = textModel.getLexGroups().iterator();

            while (lexGroupIt.hasNext()) {
                SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) lexGroupIt.next();

                // ct groups feed the concept map, keyed by lower-cased concept name, which later
                // supplies concept element ids.
                if (lexGroup.getElem().equals("ct")) {
                    Iterator ctI = lexGroup.getCts().iterator();

                    while (ctI.hasNext()) {
                        SPSSMLConceptBean ct = (SPSSMLConceptBean) ctI.next();

                        if (ct.getName() != null) {
                            conceptNameToConceptBean.put(ct.getName().toLowerCase(), ct);
                        }
                    }
                }

                if (lexGroup.getRole().equals("TAXONOMY")) {
                    sOrigin = lexGroup.getOrigin();
                    sProp = lexGroup.getProp();
                }

                Iterator termIt = lexGroup.getTms().iterator();
                SPSSMLTypeBean type;

                // Groups without types carry no terms to register; they are skipped only after the
                // concept and taxonomy checks above.
                if (lexGroup.getTypes().size() == 0) {
                    type = null;
                    continue;
                    // No types
                } else {
                    type = (SPSSMLTypeBean) lexGroup.getTypes().get(0);
                }

                if (type == null) {
                    continue;
                }

                while (termIt.hasNext()) {
                    SPSSMLTermBean term = (SPSSMLTermBean) termIt.next();

                    // Skip null entries in the term list.
                    if (term == null) {
                        continue;
                    }

                    if (!term.isExtracted()) {
                        continue;
                    }

                    // Lead terms go to the manager and into the bean map by lower-cased form;
                    // pseudo-terms go likewise into their own map; follow terms go into the
                    // synonym maps.
                    if (lexGroup.getRole().equals("XT_LEAD_TERMS")) {
                        extractionManager.addTerm(term.getF(), term.getId(), term.getgNbD(), term.getgOcc(), type.getName(), false);

                        //added term bean to a map:
                        SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                        termsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);
                    }

                    if (lexGroup.getRole().equals("TLA_PSEUDO_TERM")) {
                        extractionManager.addPseudoTerm(term.getF(), term.getId(), term.getgNbD(), term.getgOcc(), type.getName(), true);
                        term.setPseudoTerm(true);

                        //added term bean to a map:
                        SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                        pseudoTermsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);
                    }

                    if (lexGroup.getRole().equals("XT_FOLLOW_TERMS")) {
                        addBeanToSynonymMap(term, extractionManager.getBeanToSynonymMap(), extractionManager.getSynonymToLeadTermMapMap());
                    }
                }
            }

            //get Docs info
            if (textModel.getIndexs() != null && textModel.getIndexs().size() > 0) {
                SPSSMLIndexBean indexBean = (SPSSMLIndexBean) textModel.getIndexs().get(0);
                // The document total excludes skipped documents and comes from the first index of
                // each text model; a later text model overwrites the totals.
                docsTotal = indexBean.getNbDocsTotal() - indexBean.getNbDocsSkipped();
                docsSkipped = indexBean.getNbDocsSkipped();
            }
        }

        extractionManager.setConceptInfo(conceptNameToConceptBean);
        extractionManager.setDocumentsTotal(docsTotal);
        extractionManager.setDocumentsSkipped(docsSkipped);
        extractionManager.setFrequencyTotal(freqTotal);
        extractionManager.setNbTermsSeen(nbTermsSeen);
        extractionManager.setOrigin(sOrigin);
        extractionManager.setProp(sProp);
        extractionManager.unbeanifyCompleted();

        return new SPSSMLSelectionModel(typesBeanHashMap, termsBeanHashMap, pseudoTermsBeanHashMap, typesBeanHashMapByName);
    }

    /**
     * Extracts info for the TLA view from the bean
     *
     * @return an instance of TLAModel
     */
    public TLAModel unbeanifyTLA(ExtractionManagerImp extractionManager, boolean tlaConceptListOnly) {
        // Full TLA load that also reloads types.
        return unbeanifyTLA(extractionManager, tlaConceptListOnly, true);
    }

    /**
     * Extracts info for the TLA view from the bean
     * @return an instance of TLAModel
     */
    public TLAModel unbeanifyTLA(ExtractionManagerImp extractionManager, boolean tlaConceptListOnly, boolean bloadTypes) {
        // Either loads the full TLA model (types, lead terms, pseudo-terms and relation term
        // vectors) or, with tlaConceptListOnly, only the per-document lists of term vectors and
        // terms, attached to the existing TLA model. Exceptions are logged and return null.
        try {
            Iterator typesIt = getTypess().iterator();
            TLAModel tlaMmodel;
            HashMap typesHashMap=new HashMap();
            HashMap typeByIdHashMap=new HashMap();
            HashMap termsHashMap=new HashMap();
            HashMap pseudoTermsHashMap=new HashMap();
            HashMap termVectorHashMap=new HashMap();
            HashMap conceptsToDocIdHashMap=new HashMap();

            ArrayList conceptsTLAList = new ArrayList();

            if (!tlaConceptListOnly) {
                extractionManager.unbeanifyStarted();
                extractionManager.clearPseudoTermMap();

                // Types are reloaded only when requested; otherwise the TLA model's cached maps
                // are reused.
                if (bloadTypes) {
                    extractionManager.clearTypeMap();
                    while (typesIt.hasNext()) {
                        SPSSMLTypesBean types = (SPSSMLTypesBean) typesIt.next();
                        Iterator typeIt = types.getTypes().iterator();

                        while (typeIt.hasNext()) {
                            SPSSMLTypeBean type = (SPSSMLTypeBean) typeIt.next();

                            assert (type.getCode().length() == 1); // otherwise bean has been corrupted.

                            if (type.getCode() == null || type.getName() == null) {
                                type.setCode(" ");
                            }

                            ExtractionType t = new ExtractionType(type.getCode().charAt(0), type.getName(), type.getId(), type.getNbD());
                            t.setGlobalOcc(0L);
                            // Both type maps are keyed by lower-cased name, and the ExtractionType
                            // kept in the TLA model starts with zero global occurrences.
                            typesHashMap.put(type.getName().toLowerCase(), t);
                            typeByIdHashMap.put(type.getName().toLowerCase(), type);

                            extractionManager.addType(type.getCode().charAt(0), type.getName(), type.getId(), type.getNbD(), type.getOcc(), types.getRole(), types.getUserDefined(), type.getColor());
                        }
                    }
                } else {
                    //reuse types cache
                    tlaMmodel = extractionManager.getTLAModel();
                    typesHashMap = tlaMmodel.getTypes();
                    typeByIdHashMap = tlaMmodel.getTypeByIdHashMap();
                }
            }

            typesIt = getTextModels().iterator();

            while (typesIt.hasNext()) {
                SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) typesIt.next();
                Iterator childIt = textModel.getLexGroups().iterator();

                if (!tlaConceptListOnly) {
                    while (childIt.hasNext()) {
                        SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) childIt.next();

                        Iterator termIt = lexGroup.getTms().iterator();

                        SPSSMLTypeBean type;

                        // Groups without types, or typed y0, contribute no terms.
                        if (lexGroup.getTypes().size() == 0 || lexGroup.getType().equalsIgnoreCase("y0")) {
                            type = null;
                            // No types
                        } else {
                            type = (SPSSMLTypeBean) lexGroup.getTypes().get(0);

                            while (termIt.hasNext()) {
                                if (type == null) {
                                    continue;
                                }

                                SPSSMLTermBean term = (SPSSMLTermBean) termIt.next();

                                if (lexGroup.getRole().equals("XT_LEAD_TERMS")) {
                                    SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                                    termsHashMap.put(term.getF().toLowerCase(), termBeanTLA);
                                }

                                if (lexGroup.getRole().equals("TLA_PSEUDO_TERM")) {
                                    term.setPseudoTerm(true);
                                    extractionManager.addPseudoTerm(term.getF(), term.getId(), term.getgNbD(), term.getgOcc(), type.getName(), false);

                                    //added term bean to a map:
                                    SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                                    pseudoTermsHashMap.put(term.getF().toLowerCase(), termBeanTLA);
                                }
                            }
                        }

                        Iterator tvIt = lexGroup.getTvs().iterator();

                        while (tvIt.hasNext()) {
                            // Only relation groups carry the term vectors collected here
                            if (!lexGroup.getRole().equals("TLA_RELATION")) {
                                // Only TLA_RELATION groups supply the relation term vectors,
                                // collected by id.
                                break;
                            }

                            SPSSMLTermVectorBean termVector = (SPSSMLTermVectorBean) tvIt.next();
                            termVectorHashMap.put(termVector.getId(), termVector);
                        }
                    }
                } else {
                    Iterator indexIt = textModel.getIndexs().iterator();

                    while (indexIt.hasNext()) {
                        SPSSMLIndexBean index = (SPSSMLIndexBean) indexIt.next();
                        childIt = index.getFiles().iterator();

                        while (childIt.hasNext()) {
                            SPSSMLFileBean file = (SPSSMLFileBean) childIt.next();
                            Iterator docIt = file.getDocs().iterator();
                            SPSSMLDocBean doc = null;

                            // Each document gets a list of its relation term vectors followed by
                            // its terms, segment by segment. Documents with neither are left out.
                            while (docIt.hasNext()) {
                                doc = (SPSSMLDocBean) docIt.next();
                                conceptsTLAList = new ArrayList();

                                Iterator segIt = doc.getSegs().iterator();

                                while (segIt.hasNext()) {
                                    SPSSMLSegBean seg = (SPSSMLSegBean) segIt.next();
                                    Iterator rIt = seg.getRs().iterator();

                                    while (rIt.hasNext()) {
                                        SPSSMLRBean tr = (SPSSMLRBean) rIt.next();
                                        SPSSMLTermVectorBean tv = tr.getTv();
                                        conceptsTLAList.add(tv);
                                    }

                                    Iterator tsIt = seg.getTs().iterator();

                                    while (tsIt.hasNext()) {
                                        SPSSMLTBean ts = (SPSSMLTBean) tsIt.next();
                                        SPSSMLTermBean tm = ts.getTm();
                                        conceptsTLAList.add(tm);
                                    }
                                }

                                if (conceptsTLAList.size() > 0) {
                                    conceptsToDocIdHashMap.put(doc.getId(), conceptsTLAList);
                                }
                            }
                        }
                    }

                }
            }

            if (tlaConceptListOnly) {
                tlaMmodel = extractionManager.getTLAModel();
                tlaMmodel.setConceptsToDocIdHashMap(conceptsToDocIdHashMap);
            } else {
                tlaMmodel = new TLAModel(typesHashMap, typeByIdHashMap, termsHashMap, pseudoTermsHashMap, termVectorHashMap, conceptsToDocIdHashMap);
                // The TLA model is created with a total of 500, and its type model is built before
                // unbeanify completes.
                tlaMmodel.setTotalTALExtracted(500);
                tlaMmodel.createTypeModel();
                extractionManager.unbeanifyCompleted();
            }
            return tlaMmodel;
        } catch (Exception e) {
            logger.debug("", e);
        }

        return null;
    }

    public ClusterDataModel unbeanifyClusterModel(Session session, int applicationID) {
        // A new extraction manager is loaded from this bean so that cluster elements can resolve
        // their terms.
        ExtractionManagerImp extractionManager = new ExtractionManagerImp(session, applicationID);
        unbeanifyExtractionManager(extractionManager);

        ClusterDataModel clusterDataModel = new ClusterDataModel();
        new ArrayList<>();

        //now load cluster information:
        Iterator textModelIterator = textModels.iterator();

        while (textModelIterator.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) textModelIterator.next();

            Iterator lexGroupIterator = textModel.lexGroups.iterator();

            while (lexGroupIterator.hasNext()) {
                SPSSMLLexGroupBean spssmlLexGroupBean = (SPSSMLLexGroupBean) lexGroupIterator.next();

                // Clusters are read from every lex group of every text model.
                Iterator clusterIterator = spssmlLexGroupBean.clusters.iterator();

                while (clusterIterator.hasNext()) {
                    SPSSMLClusterBean spssmlClusterBean = (SPSSMLClusterBean) clusterIterator.next();
                    addClusterToModel(clusterDataModel, spssmlClusterBean, extractionManager);
                }
            }
        }

        return clusterDataModel;
    }
	

	/**
	 * Finds the category id for a scoring id by linear search, ignoring case; returns "" when none
	 * matches.
	 */
	public static String getCategoryId(String scoringID, Session session)
	{
		CategoryManager categoryManager = session.getCategoryManager();
		Collection categories = categoryManager.getCategoryDefinitions().getListCategories();
		Iterator it=categories.iterator();
		while(it.hasNext()){
			Category category =(Category)it.next();
			if (category.getScoringID().equalsIgnoreCase(scoringID))
			{
				return category.getId();
			}
		}
		return "";
	}

	/**
	 * Same search over every element of every category; returns null when none matches.
	 */
	public static CategoryElementBase getCategoryElement(String scoringID, Session session)
	{
		CategoryManager categoryManager = session.getCategoryManager();
		Collection categories = categoryManager.getCategoryDefinitions().getListCategories();
		Iterator it=categories.iterator();
		while(it.hasNext()){
			Category category =(Category)it.next();
			CategoryElement[] elements = category.getElements();
			for (int j=0; j<elements.length; j++)
			{
				if (((CategoryElementBase)elements[j]).getScoringID().equalsIgnoreCase(scoringID))
				{
					return (CategoryElementBase)elements[j];
				}
			}
		}
		return null;
	}

	/**
	 * Loads scoring results from the first text model into categoryScores, which is first cleared
	 * and set up for the given categories. Document counts are gathered into one map keyed by
	 * scoring ids, type names and term forms, then added to the scores in one call.
	 */
	public static void unbeanifyScoresInformation(SPSSMLBean bean, CategoryScores categoryScores, Category[] categories, int displayLimit,  Session session)
	{
		if ((bean.getTextModels().size() > 0)) {
			SPSSMLTextModelBean textModel = (SPSSMLTextModelBean)bean.getTextModels().get(0);
			Iterator lexIt = textModel.getLexGroups().iterator();
			Iterator indexIt = textModel.getIndexs().iterator();
			HashMap scoresMap = new HashMap();
			new ArrayList();
			int totalNbrOfUncategorizedDoc = 0, totalNbrOfUncategorizableDoc = 0;
			
			// Categories to be scored
			String [] categoriesStr = new String[categories.length];
			for (int i = 0; i < categories.length; i++) {
				categoriesStr[i] = categories[i].getId();
			}

			// Start again
			categoryScores.clear();
			categoryScores.init(categoriesStr);

			while (lexIt.hasNext()) {
				SPSSMLLexGroupBean lexGroupBean = (SPSSMLLexGroupBean)lexIt.next();
				if (lexGroupBean.getRole().equalsIgnoreCase("TAXONOMY"))
				{
					// The scoring ids of all categories and their elements let the returned ids be
					// matched back to the model.
					HashMap scoringIdCatMap = new HashMap();
					HashMap scoringIdCatElementMap = new HashMap();
					CategoryManager categoryManager = session.getCategoryManager();
					Collection lcategories = categoryManager.getCategoryDefinitions().getListCategories();
					Iterator it=lcategories.iterator();
					while(it.hasNext()){
						Category category =(Category)it.next();
						scoringIdCatMap.put(category.getScoringID(), category);
						CategoryElement[] elements = category.getElements();
						for (int j=0; j<elements.length; j++)
						{
							CategoryElementBase element = (CategoryElementBase)elements[j];
							scoringIdCatElementMap.put(element.getScoringID(), element);
						}
					}
					Iterator catIt = lexGroupBean.getCategorys().iterator();
					getCategoryScores(session, catIt, scoringIdCatMap, scoringIdCatElementMap, scoresMap);
				}
			}
			
			while (indexIt.hasNext()) {
				SPSSMLIndexBean indexBean = (SPSSMLIndexBean)indexIt.next();
				totalNbrOfUncategorizedDoc=indexBean.getNbDocsUncategorized();
				totalNbrOfUncategorizableDoc=indexBean.getNbDocsUncategorizable();
				
				Iterator matchedIt = indexBean.getMatches().iterator();
				while (matchedIt.hasNext()) {
					SPSSMLMatchBean matchBean = (SPSSMLMatchBean)matchedIt.next();
					String scoringID = matchBean.getM();
					getCategoryId(scoringID, session);

					// Index matches give the document count per scoring id and overwrite counts
					// read from the taxonomy.
					scoresMap.put(scoringID, matchBean.getNbD());
				}
			
				Iterator fileIt = indexBean.getFiles().iterator();
				while (fileIt.hasNext()) {
					SPSSMLFileBean fileBean = (SPSSMLFileBean)fileIt.next();
					Iterator docIt = fileBean.getDocs().iterator();
					while (docIt.hasNext()) {
						SPSSMLDocBean docBean = (SPSSMLDocBean)docIt.next();
						// Each listed document is recorded as uncategorized, up to displayLimit. A
						// document with no concept is also recorded as uncategorizable, up to the
						// same limit.
						if (categoryScores.getUnCagorizedDocs().size()< displayLimit)
							categoryScores.addUnCatgorizedDoc(docBean.getId());
						if ((categoryScores.getUnCagorizableDocs().size()<displayLimit) && docBean.getHasNoConcept())
							categoryScores.addUnCatgorizableDoc(docBean.getId());
					}
				}
			}

			// Totals come from the last index read.
			categoryScores.setTotalNbrOfUnCagorizedDoc(totalNbrOfUncategorizedDoc);
			categoryScores.setTotalNbrOfUnCagorizableDoc(totalNbrOfUncategorizableDoc);
			if (scoresMap.size() >0)
			{
				//flatten into arrays for scoring
				String [] keysStr = (String[])scoresMap.keySet().toArray(new String[scoresMap.size()]);
				// keySet and values of the same unchanged HashMap iterate in the same order, so
				// the two arrays stay paired.
				Integer[] valuesInt= (Integer[])scoresMap.values().toArray(new Integer[scoresMap.size()]);
				categoryScores.addScores(keysStr, valuesInt);
			}

		}
	}

	/**
	 * Walks category beans recursively. A category whose scoring id is known stores its document
	 * count and has its descriptors scored; subcategories are walked even when the parent is
	 * unknown.
	 */
	private static void getCategoryScores(Session session, Iterator catIt, HashMap scoringIdCatMap, HashMap scoringIdCatElementMap, HashMap scoresMap)
	{
		while (catIt.hasNext()) {
			SPSSMLCategoryBean categoryBean = (SPSSMLCategoryBean)catIt.next();
			String scoringID = categoryBean.getId();
			Category category =(Category)scoringIdCatMap.get(scoringID);
			if (category != null)
			{
				String categoryName = category.getId();
				scoresMap.put(scoringID, categoryBean.getNbD());
				Iterator descIt=categoryBean.getDescriptorss().iterator();
				getDescriptorScores(categoryName,descIt,scoringIdCatElementMap,scoresMap, session);
			}
			Iterator nextCatIt = categoryBean.getCategorys().iterator();
			getCategoryScores(session, nextCatIt, scoringIdCatMap, scoringIdCatElementMap, scoresMap);
		}
	}
	
	/**
	 * Descriptors are matched by scoring id; nested descriptors recurse, and their descripts are
	 * scored as well.
	 */
	private static void getDescriptorScores(String catId, Iterator descIt,HashMap scoringIdCatElementMap, HashMap scoresMap, Session session)
	{
		while (descIt.hasNext()) 
		{
			SPSSMLDescriptorsBean descriptorsBean=(SPSSMLDescriptorsBean)descIt.next();	
			String scoringId=descriptorsBean.getId();
			CategoryElementBase element=(CategoryElementBase)scoringIdCatElementMap.get(scoringId);
			if (element != null)
			{
				scoresMap.put(element.getScoringID(), descriptorsBean.getNbD());
			}
		
			Iterator nextIt = descriptorsBean.getDescriptors().iterator();
			getDescriptorScores(catId,nextIt,scoringIdCatElementMap,scoresMap, session);

			Iterator nextDIt = descriptorsBean.getDescripts().iterator();
			getDescriptsScores(catId,nextDIt,scoresMap, session);
		}
	}

	/**
	 * Type descripts are scored under the type name, term descripts under the form. For a known
	 * term, the master list frequency is used instead of the bean's document count.
	 */
	private static void getDescriptsScores(String catId, Iterator descIt, HashMap scoresMap, Session session)
	{
		ExtractionManager em=session.getExtractionManager();
		while (descIt.hasNext()) 
		{
			Object o = descIt.next();
			if (o instanceof SPSSMLTypeDescriptorBean)
			{
				scoresMap.put(((SPSSMLTypeDescriptorBean)o).getY().getName(),((SPSSMLTypeDescriptorBean)o).getY().getNbD());
				em.getThisType(((SPSSMLTypeDescriptorBean)o).getY().getName());
			}
			else if (o instanceof SPSSMLTermDescriptorBean)
			{
				int count = Integer.valueOf(((SPSSMLTermDescriptorBean)o).getT().getgNbD()).intValue();
				Term term = em.getThisTerm(((SPSSMLTermDescriptorBean)o).getT().getF());
				if (term != null)   // update frequency from master lists
					count = term.getFrequency();
				scoresMap.put(((SPSSMLTermDescriptorBean)o).getT().getF(), count);
			}
		}
	}
	
	/**
	 * Builds one cluster. Every concept vector of exactly two concepts becomes a link with its
	 * co-occurrence document count and similarity, marked internal or external by the lex group
	 * role; other sizes and roles are only logged.
	 */
	private void addClusterToModel(ClusterDataModel clusterDataModel, SPSSMLClusterBean spssmlClusterBean, 
		ExtractionManagerImp extractionManager)
	{
		String name = spssmlClusterBean.getName();
		boolean isSaturated = spssmlClusterBean.getSaturated();
		int threshold = spssmlClusterBean.getThreshold();
		List internalVector = new ArrayList();
		List externalVector = new ArrayList();
		List linksVector =  spssmlClusterBean.getLexGroups();
		Iterator linksIterator = linksVector.iterator();
		
        while (linksIterator.hasNext())
        {
			SPSSMLLexGroupBean spssmlLexGroupBean = (SPSSMLLexGroupBean)linksIterator.next();
			String role = spssmlLexGroupBean.getRole();
			List conceptVBeans = spssmlLexGroupBean.getCvs();
			for (int index=0; index<conceptVBeans.size(); index++)
			{
				SPSSMLConceptVectorBean spssmlConceptVBean = (SPSSMLConceptVectorBean)conceptVBeans.get(index);
				int coOcc = spssmlConceptVBean.getNbD();
				int similarity = spssmlConceptVBean.getValue();
				List conceptBeans = spssmlConceptVBean.getCts();
				if (conceptBeans.size() == 2)
				{
					SPSSMLConceptBean spssmlConceptBean = (SPSSMLConceptBean)conceptBeans.get(0);
					CategoryElement categoryElement = createCategoryElement(name, extractionManager, spssmlConceptBean);
					spssmlConceptBean = (SPSSMLConceptBean)conceptBeans.get(1);
					CategoryElement categoryElement2 = createCategoryElement(name, extractionManager, spssmlConceptBean);
					if (role.equals("INTERNAL_LINKS"))
					{
						ClusterLink clusterLink = new ClusterLink(new CategoryElement[]{categoryElement, categoryElement2}, coOcc, similarity, true);
						internalVector.add(clusterLink);
					}
					else if (role.equals("EXTERNAL_LINKS"))
					{
						ClusterLink clusterLink = new ClusterLink(new CategoryElement[]{categoryElement, categoryElement2}, coOcc, similarity, false);
						externalVector.add(clusterLink);
					}
					else
					{
						logger.debug("SPSSMLBean.addClusterToModel : Invalid role");
					}
				}
				else
				{
					LogManager.getLogger(SPSSMLBean.class.getName()).debug("SPSSMLBean.addClusterToModel : Expecting 2 terms and ONLY 2 terms");
				}
			}
		}
        ClusterLink[] internalLinks = (ClusterLink[])internalVector.toArray(new ClusterLink[internalVector.size()]);
        ClusterLink[] externalLinks = (ClusterLink[])externalVector.toArray(new ClusterLink[externalVector.size()]);
		clusterDataModel.addCluster(name, isSaturated, threshold, internalLinks, externalLinks);
	}
	
	/**
	 * Resolves the concept's first term; when the concept has several terms, its occurrence and
	 * document counts are copied onto that term.
	 */
	private Term createTerm(String name,  ExtractionManagerImp extractionManager, SPSSMLConceptBean spssmlConceptBean)
	{
		SPSSMLTermBean termBean1 = (SPSSMLTermBean)spssmlConceptBean.getTerms().get(0);
		Term term1 = extractionManager.getThisTerm(termBean1.getF());
		if (spssmlConceptBean.getTerms().size() > 1)
		{
			term1.setGlobalOcc(spssmlConceptBean.getOcc());
			term1.setFrequency(spssmlConceptBean.getNbD());
		}
		return term1;
	}
	

	/**
	 * Makes the element for one cluster concept. One term gives a term element, found as a term or
	 * else as a pseudo-term. Several terms give an OR rule carrying the concept's document count
	 * and the sum of the terms' global occurrences, identified by the concept id from the concept
	 * info map or by its display text. A concept with no terms yields null.
	 */
	private CategoryElement createCategoryElement(String name,  ExtractionManagerImp extractionManager, SPSSMLConceptBean spssmlConceptBean)
	{
		CategoryElement categoryElement = null;
		if (spssmlConceptBean.getTerms().size() == 1)
		{
			SPSSMLTermBean termBean1 = (SPSSMLTermBean)spssmlConceptBean.getTerms().get(0);
			Term term1 = extractionManager.getThisTerm(termBean1.getF());
			if (term1 == null)
			{
				term1 = extractionManager.getThisPseudoTerm(termBean1.getF());
			}
			categoryElement = CategoryFactory.createCategoryElement(term1);
		}
		else if (spssmlConceptBean.getTerms().size() > 1)
		{
			List termList = spssmlConceptBean.getTerms();
			Map termsMap = extractionManager.getTermMap();
			Map termsPseudoMap = extractionManager.getPseudoTermMap();
			MasterFilter[] masterFilters = getMasterFiltersFromConcept(termList, termsMap, termsPseudoMap, extractionManager);
			if (masterFilters != null  && masterFilters.length > 1)
			{
				CategoryRulesElement re = CategoryRulesElement.createRule(masterFilters,"|");
				re.setNBD(spssmlConceptBean.getNbD());
				int occ = 0;
				if (termList != null)
				{
					for (int ii=0; ii<termList.size(); ii++)
						occ += ((SPSSMLTermBean)termList.get(ii)).getgOcc();
				}
				re.setOcc(occ);
				categoryElement = re;

				Map conceptMap = extractionManager.getConceptInfo();
				if (conceptMap != null)
				{
					SPSSMLConceptBean conceptBean = (SPSSMLConceptBean)conceptMap.get(spssmlConceptBean.getName());
					if (conceptBean != null)
						categoryElement.setId(conceptBean.getId());
					else
						categoryElement.setId(categoryElement.getDisplayText());
				}
				else
				{
					categoryElement.setId(categoryElement.getDisplayText());
				}
			}
		}
		return categoryElement;
	}

	//---------------------------------------------------------------------------public ---    	
	public Map getDocIdToMatchedPattern() {
		// Pseudo-terms are included when resolving term ids.
		final boolean INCLUDE_PSEUDO_TERMS = true;

		// The map is cleared and refilled with plain term lists per type, replacing any TermData
		// content.
		this.nextTypeID.getTermsByTypeMap().clear();
		Map docIdToMatchedPattern = new Hashtable();
		Map termsTable = new Hashtable();
		Map pseudoTermsTable = new Hashtable();
		Map termVectorHashMap = new Hashtable();
		Map typeTable = new Hashtable();

		Iterator textModelIt = getTextModels().iterator();
		Iterator typeNodeIt = getTypess().iterator();
		Iterator typeIt = null;
		Iterator tvIt = null;

		SPSSMLTypeBean type = null;
		SPSSMLTypesBean typesNode = null;
		SPSSMLTermVectorBean termVector = null;

		while (typeNodeIt.hasNext()) { // for each type
			typesNode = (SPSSMLTypesBean) typeNodeIt.next();
			typeIt = typesNode.getTypes().iterator();
			while (typeIt.hasNext()) {
				type = (SPSSMLTypeBean) typeIt.next();
				assert (type.getCode().length() == 1);
				if (type.getCode() == null || type.getName() == null)
					type.setCode(" ");
				ExtractionType extractionType = new ExtractionType(type.getCode().charAt(0), type.getName(), type
						.getId(), type.getNbD());
				extractionType.setGlobalOcc(type.getOcc());

				// Types are indexed by id so the terms below can find theirs.
				typeTable.put(extractionType.getId(), extractionType);
				extractionType.setRole(typesNode.getRole());
				extractionType.setUserDefined(typesNode.getUserDefined());
				extractionType.setGlobalOcc(type.getOcc());

			}
		}

		while (textModelIt.hasNext()) { // foreach textModel
			SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) textModelIt.next();

			Iterator lexGroupIt = textModel.getLexGroups().iterator();
			while (lexGroupIt.hasNext()) { // foreach lexGroup
				SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) lexGroupIt.next();

				Iterator termIt = lexGroup.getTms().iterator();
				SPSSMLTermBean term = null;

				if (lexGroup.getTypes().size() > 0)
					type = (SPSSMLTypeBean) lexGroup.getTypes().get(0);
				else
					type = null;

				// lexGroups without a type are skipped
				if (type == null)
					continue;

				while (termIt.hasNext()) { // foreach term
					term = (SPSSMLTermBean) termIt.next();

					// Lead and follow terms are handled the same way
					if ((lexGroup.getRole().equals("XT_LEAD_TERMS"))
							|| (lexGroup.getRole().equals("XT_FOLLOW_TERMS"))) { // find matches for this term
						// Lead and follow terms are indexed by id; each id is created once and
						// recorded under its type.
						ExtractionType extractionType = (ExtractionType) typeTable.get(type.getId());
						final Term mappedTerm = (Term) termsTable.get(term.getId());
						if (mappedTerm == null) {
							Term extractionTerm = new ExtractionTerm(term.getF(), term.getId(), extractionType, term
									.getgNbD(), false);
							addTermToTermTypeHashMap(extractionTerm, extractionType.getName(), this.nextTypeID);
							extractionTerm.setGlobalOcc(term.getgOcc());
							termsTable.put(term.getId(), extractionTerm);
						}
					} else if (lexGroup.getRole().equals("TLA_PSEUDO_TERM")) {
						ExtractionType extractionType = (ExtractionType) typeTable.get(type.getId());

						final Term mappedTerm = (Term) pseudoTermsTable.get(term.getId());
						if (mappedTerm == null) {
							Term extractionTerm = new ExtractionTerm(term.getF(), term.getId(), extractionType, term
									.getgNbD(), true);
							addTermToTermTypeHashMap(extractionTerm, extractionType.getName(), this.nextTypeID);
							extractionTerm.setGlobalOcc(term.getgOcc());
							pseudoTermsTable.put(term.getId(), extractionTerm);
						}
					} else if (lexGroup.getRole().equals("TLA_RELATION")) // relations found in a TLA lexGroup
					{ // relation found add to termVectorHashMap
						tvIt = lexGroup.getTvs().iterator();
						while (tvIt.hasNext()) {
							termVector = (SPSSMLTermVectorBean) tvIt.next();

							termVectorHashMap.put(termVector.getId(), termVector);
						}
					}
				} // foreach term
			} // foreach lexGroup

			Iterator indexIt = textModel.getIndexs().iterator(); // foreach index

			Iterator fileIt = null;
			Iterator docIt = null;
			Iterator segIt = null;
			Iterator tIt = null;
			Iterator rIt = null;
			SPSSMLIndexBean index = null;
			SPSSMLFileBean file = null;
			SPSSMLDocBean doc = null;
			SPSSMLSegBean seg = null;
			SPSSMLTBean tBean = null;
			SPSSMLRBean rBean = null;
			SPSSMLTermBean termBean = null;

			String doctId = "";
			String termId = "";

			while (indexIt.hasNext()) {
				index = (SPSSMLIndexBean) indexIt.next();
				fileIt = index.getFiles().iterator();
				while (fileIt.hasNext()) { // foreach file
					file = (SPSSMLFileBean) fileIt.next();
					docIt = file.getDocs().iterator();
					while (docIt.hasNext()) { // foreach doc
						doc = (SPSSMLDocBean) docIt.next();
						segIt = doc.getSegs().iterator();
						while (segIt.hasNext()) { // foreach segment
							seg = (SPSSMLSegBean) segIt.next();
							doctId = doc.getId();

							// Each term occurrence gives a one-term pattern for the document, and
							// its lead term, when known, gives another.
							if (seg.getTs() != null) // may not have TLA S
							{ // for each TLA T                
								tIt = seg.getTs().iterator();
								while (tIt.hasNext()) {
									tBean = (SPSSMLTBean) tIt.next();

									termBean = tBean.getTm();
									if (termBean != null) {
										termId = termBean.getId(); // get termID
										Term extractionTerm = (Term) termsTable.get(termId);
										ArrayList termList = new ArrayList();

										if (extractionTerm == null && INCLUDE_PSEUDO_TERMS)
											extractionTerm = (Term) pseudoTermsTable.get(termId);

										if (extractionTerm != null)
											termList.add(extractionTerm);

										//  add to docID, passes in the docId and the termList and docIdToMatchedPattern
										addDocIdToMatchedPattern(doctId, termList, docIdToMatchedPattern);
									}

									// Does the term have a lead term?
									if (termBean != null && termBean.getL() != null) {
										termId = termBean.getL().getId();

										Term extractionTerm = (Term) termsTable.get(termId);
										ArrayList termList = new ArrayList();
										if (extractionTerm != null)
											termList.add(extractionTerm);

										addDocIdToMatchedPattern(doctId, termList, docIdToMatchedPattern);
									}

								}
							}

							// For each R collect the terms of its term vector and pass them to addDocIdToMatchedPattern
							if (seg.getRs() != null) { // foreach R
								// Each relation gives one pattern made of its known terms, in
								// vector order.
								rIt = seg.getRs().iterator();
								while (rIt.hasNext()) {
									rBean = (SPSSMLRBean) rIt.next();
									tIt = rBean.getTv().getTms().iterator();
									ArrayList termList = new ArrayList();

									// for each term found in the R get the term id
									while (tIt.hasNext()) {
										termBean = (SPSSMLTermBean) tIt.next();
										termId = termBean.getId();
										Term extractionTerm = (Term) termsTable.get(termId);

										if (extractionTerm == null && INCLUDE_PSEUDO_TERMS)
											extractionTerm = (Term) pseudoTermsTable.get(termId);

										if (extractionTerm != null)
											termList.add(extractionTerm);
									}

									addDocIdToMatchedPattern(doctId, termList, docIdToMatchedPattern);

								} // end foreach R
							} // end find Rs

						} // segments

					} // docs

				} // file

			} // index file S node
		} // foreach text model

		return docIdToMatchedPattern;
	}

	/**
	 * Appends the term to the list under the lower-cased type name, creating the list on first
	 * use.
	 */
	private void addTermToTermTypeHashMap(final Term term, final String type, NextTypeID nextTypeID) {
		final List list = nextTypeID.getTermsByType(type.toLowerCase());
		if (list == null) {
			final ArrayList newList = new ArrayList();
			newList.add(term);
			nextTypeID.getTermsByTypeMap().put(type.toLowerCase(), newList);
		} else {
			list.add(term);
		}
	}

//---------------------------------------------------------------------------protected --    	
	//*	inTermList should be a list of Terms
	protected static void addDocIdToMatchedPattern(String docId, List inTermList, Map docIdToMatchedPattern) {
		// An empty list adds nothing, so occurrences whose terms are all unknown leave no pattern.
		// Otherwise one pattern, with one occurrence in docId recording each term's content as its
		// text, is appended to the document's list.
		if (inTermList.size() > 0) {
			final Term[] terms = (Term[]) inTermList.toArray(new Term[inTermList.size()]);
			final MatchedPattern matchedPattern = new ExtractionMatchedPattern(terms);
			final String[] actualTermTexts = new String[inTermList.size()];
			for (int i = 0; i < inTermList.size(); i++)
				actualTermTexts[i] = ((Term) inTermList.get(i)).getContent();
			matchedPattern.addMatchedPatternOccurence(new ExtractionMatchedPatternOccurence(matchedPattern, docId,
					actualTermTexts));

			List termList = (List) docIdToMatchedPattern.get(docId);
			if (termList == null) {
				termList = new ArrayList();
				docIdToMatchedPattern.put(docId, termList);
			}
			termList.add(matchedPattern);
		}
	}

	/**
	 * "1" (ascending) for either ascending ranking, "0" otherwise.
	 */
	protected static String getSPSSMLSortingOrder(RankConceptsEnum rankConcepts) {
		String sSortOrder = "0";

		if (rankConcepts == RankConceptsEnum.DOCS_ASCENDING || rankConcepts == RankConceptsEnum.GLOBAL_ASCENDING)
			sSortOrder = "1";

		return sSortOrder;

	}

	/**
	 * Sort on "nbdocs" for document-based rankings, otherwise on "occ".
	 */
	protected static String getSPSSMLSortingOn(RankConceptsEnum rankConcepts) {
		String sSortOn = "occ";

		if (rankConcepts == RankConceptsEnum.DOCS_ASCENDING || rankConcepts == RankConceptsEnum.DOCS_DECENDING)
			sSortOn = "nbdocs";

		return sSortOn;

	}

	/**
	 * Encodes where text must match: "|TERM|n|" for concept position n or "|TYPE|n|" for type
	 * position n, with 0 meaning any position; anything else gives "". Example: CONCEPT_2 gives
	 * "|TERM|2|".
	 */
	protected static String getSPSSMLMatchTextIn(ComplexMatchTextInEnum matchTextIn) {
		String sMatchTextIn = "";

		if (matchTextIn == ComplexMatchTextInEnum.ANY_CONCEPT)
			sMatchTextIn = "|TERM|0|";
		else if (matchTextIn == ComplexMatchTextInEnum.CONCEPT_1)
			sMatchTextIn = "|TERM|1|";
		else if (matchTextIn == ComplexMatchTextInEnum.CONCEPT_2)
			sMatchTextIn = "|TERM|2|";
		else if (matchTextIn == ComplexMatchTextInEnum.CONCEPT_3)
			sMatchTextIn = "|TERM|3|";
		else if (matchTextIn == ComplexMatchTextInEnum.CONCEPT_4)
			sMatchTextIn = "|TERM|4|";
		else if (matchTextIn == ComplexMatchTextInEnum.CONCEPT_5)
			sMatchTextIn = "|TERM|5|";
		else if (matchTextIn == ComplexMatchTextInEnum.CONCEPT_6)
			sMatchTextIn = "|TERM|6|";
		else if (matchTextIn == ComplexMatchTextInEnum.ANY_TYPE)
			sMatchTextIn = "|TYPE|0|";
		else if (matchTextIn == ComplexMatchTextInEnum.TYPE_1)
			sMatchTextIn = "|TYPE|1|";
		else if (matchTextIn == ComplexMatchTextInEnum.TYPE_2)
			sMatchTextIn = "|TYPE|2|";
		else if (matchTextIn == ComplexMatchTextInEnum.TYPE_3)
			sMatchTextIn = "|TYPE|3|";
		else if (matchTextIn == ComplexMatchTextInEnum.TYPE_4)
			sMatchTextIn = "|TYPE|4|";
		else if (matchTextIn == ComplexMatchTextInEnum.TYPE_5)
			sMatchTextIn = "|TYPE|5|";
		else if (matchTextIn == ComplexMatchTextInEnum.TYPE_6)
			sMatchTextIn = "|TYPE|6|";

		return sMatchTextIn;

	}

	/**
	 * Maps the condition to the engine keyword; an unknown or null condition gives "".
	 */
	protected static String getSPSSMLMatchCondition(MatchedTextConditionEnum matchCondition) {
		String sMatchCondition = "";

		if (matchCondition == MatchedTextConditionEnum.CONTAINS) {
			sMatchCondition = "contains";
		} else if (matchCondition == MatchedTextConditionEnum.STARTS_WITH)
			sMatchCondition = "startsWith";
		else if (matchCondition == MatchedTextConditionEnum.ENDS_WITH)
			sMatchCondition = "endsWith";
		else if (matchCondition == MatchedTextConditionEnum.EXACT_MATCH)
			sMatchCondition = "equals";

		return sMatchCondition;

	}

	/**
	 * Adds an EXTRACTOR service whose DocumentSettings parameters carry the session language.
	 */
	public static void addLanguageToSPSSML(SPSSMLBean bean, Session session) {
		final SPSSMLTextServiceBean textServiceBean = new SPSSMLTextServiceBean();
		textServiceBean.setName("EXTRACTOR");
		final SPSSMLParametersBean paramsBean = new SPSSMLParametersBean();
		textServiceBean.addParameters(paramsBean);
		paramsBean.setName("DocumentSettings");
		final ExtractionManager extractionManager = session.getExtractionManager();
		List serviceParams = new ArrayList();
		paramsBean.setParams(serviceParams);
		serviceParams.add(new SPSSMLParamBean("Language", extractionManager.getExtractionSettings().getLanguage()));

		bean.addTextService(textServiceBean);
	}

	/**
	 * Builds the term view request: display limit, minimum counts, optional match text, sorting
	 * and the selected types.
	 */
	public static String createExtractionSPSSMLView(final ExtractionFilterSettings filterSettings, Session session) {
		String sMatchCondition = "";
		String sSortOn = "occ";
		String sSortingOrder = "0";
		String sViewSPSSML = "";

		final SPSSMLBean bean = beanifySPSSMLHeader(session.getExtractServerSessionID(), session
				.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session
				.getExtractionManager().getExtractionSettings().getLanguage(), session.getExtractionManager()
				.getExtractionSettings().isDebugOn());

		// Find the string rep for the match condition.
		MatchedTextConditionEnum matchCondition = filterSettings.getPrimaryMatchTextCondition();
		sMatchCondition = getSPSSMLMatchCondition(matchCondition);

		RankConceptsEnum rankConcepts = filterSettings.getRankBasedOn();
		sSortingOrder = getSPSSMLSortingOrder(rankConcepts);
		sSortOn = getSPSSMLSortingOn(rankConcepts);

		addLanguageToSPSSML(bean, session);
		SPSSMLTextModelBean textModelBean = new SPSSMLTextModelBean();
		bean.addTextModel(textModelBean);
		SPSSMLViewBean viewBean = textModelBean.getView();
		List viewParams = new ArrayList();
		viewBean.setParams(viewParams);

		//This is the maximum number of rows the user wants to display     
		viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(filterSettings.getUserDisplayMax())));

		//This is the global count filter. Remember that our UI is 0 based.
		//In our UI a "0" means zero occurences are filtered but the engine is 1 based.
		//So add 1 to our value
		viewParams.add(new SPSSMLParamBean("iMinOcc", String.valueOf(filterSettings.getGlobalCountFilterValue() + 1)));

		//This is the document count filter
		viewParams.add(new SPSSMLParamBean("iMinOccNbD", String.valueOf(filterSettings.getDocCountFilterValue() + 1)));

		// Request the total count
		viewParams.add(new SPSSMLParamBean("bTotalCount", "1"));

		// Only add the params if the user fills in the text.
		//This is the conditions (starts with ends with, contains, etc.) the string #1 should satisfy
		if (filterSettings.getPrimaryMatchText() != null && filterSettings.getPrimaryMatchText().length() != 0) {
			//This is the string match criterion
			viewParams.add(new SPSSMLParamBean("sMatchText", filterSettings.getPrimaryMatchText()));

			// The match mode is sent only together with non-empty match text.
			viewParams.add(new SPSSMLParamBean("eMatchTextMode", sMatchCondition));
		}

		viewParams.add(new SPSSMLParamBean("eSortOn", sSortOn));
		viewParams.add(new SPSSMLParamBean("bAscending", sSortingOrder));

		// Add selected types
		String[] sTypes = filterSettings.getSelectedTypes();
		if (sTypes != null) {

			String sType = "";
			int iEnd = 0;
			for (int i = 0; i < sTypes.length; i++) {
				if (sTypes[i].length() != 0) {
					// the type name is the text between '<' and '>' (or the end of the string)
					iEnd = sTypes[i].indexOf(">");
					if (iEnd < 0)
						iEnd = sTypes[i].length();

					// "<Person>" gives "Person". A name without "<" is taken from its start, since
					// indexOf returns -1 and adding 1 gives 0.
					sType = sTypes[i].substring(sTypes[i].indexOf("<") + 1, iEnd);

					viewParams.add(new SPSSMLParamBean("lTypeNames", sType));

				} // if the user selected types
			} // for
		}

		sViewSPSSML = TextModelManager.writeSPSSMLFile(bean);

		return sViewSPSSML;
	}

	/**
	 * Builds the relations view request. Up to two match texts become lTLASearch parameters, each
	 * made of text, position code and condition.
	 */
	public static String createTLAExtractionSPSSMLView(final TLAFilterSettings tlaFilterSettings, Session session) {
		String sPrimaryMatchCondition = "";
		String sSecondaryMatchCondition = "";
		String sSortOn = "occ";
		String sSortOrder = "0";
		String sPrimaryMatchTextIn = "";
		String sSecondaryMatchTextIn = "";

		final SPSSMLBean bean = beanifySPSSMLHeader(session.getExtractServerSessionID(), session
				.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session
				.getExtractionManager().getExtractionSettings().getLanguage(), session.getExtractionManager()
				.getExtractionSettings().isDebugOn());

		// Find the string rep for the match condition.
		MatchedTextConditionEnum matchCondition = tlaFilterSettings.getPrimaryMatchTextCondition();
		sPrimaryMatchCondition = getSPSSMLMatchCondition(matchCondition);

		matchCondition = tlaFilterSettings.getSecondaryMatchTextCondition();
		sSecondaryMatchCondition = getSPSSMLMatchCondition(matchCondition);

		ComplexMatchTextInEnum matchTextIn = tlaFilterSettings.getPrimaryMatchTextIn();
		sPrimaryMatchTextIn = getSPSSMLMatchTextIn(matchTextIn);

		matchTextIn = tlaFilterSettings.getSecondaryMatchTextIn();
		sSecondaryMatchTextIn = getSPSSMLMatchTextIn(matchTextIn);

		TextMatchOperatorEnum matchOperator = tlaFilterSettings.getMatchTextOperator();
		String sTextMatchOperator = (matchOperator == TextMatchOperatorEnum.AND) ? "AND" : "OR";

		RankConceptsEnum rankConcepts = tlaFilterSettings.getRankBasedOn();
		sSortOrder = getSPSSMLSortingOrder(rankConcepts);
		sSortOn = getSPSSMLSortingOn(rankConcepts);

		addLanguageToSPSSML(bean, session);
		SPSSMLTextModelBean textModelBean = new SPSSMLTextModelBean();
		bean.addTextModel(textModelBean);
		SPSSMLViewBean viewBean = textModelBean.getView();
		List viewParams = new ArrayList();
		viewBean.setParams(viewParams);

		viewParams.add(new SPSSMLParamBean("eMode", "relations"));

		//This is the maximum number of rows the user wants to display     
		viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(tlaFilterSettings.getUserDisplayMax())));

		//This is the global count filter. Remember that our UI is 0 based.
		//In our UI a "0" means zero occurences are filtered but the engine is 1 based.
		//So add 1 to our value
		viewParams.add(new SPSSMLParamBean("iMinOcc", String.valueOf(tlaFilterSettings.getGlobalCountFilterValue() + 1)));

		//This is the document count filter
		viewParams.add(new SPSSMLParamBean("iMinOccNbD", String.valueOf(tlaFilterSettings.getDocCountFilterValue() + 1)));

		viewParams.add(new SPSSMLParamBean("eSortOn", sSortOn));
		viewParams.add(new SPSSMLParamBean("bAscending", sSortOrder));

		// Only add the params if the user fills in the text.
		String sPrimaryMatchText = tlaFilterSettings.getPrimaryMatchText();
		String sSecondaryMatchText = tlaFilterSettings.getSecondaryMatchText();
		String slTLASearch = "";

		// With both texts, three lTLASearch values are sent: the first expression, AND or OR, and
		// the second expression, for example "car|TERM|1|contains", "AND", "red|TERM|2|equals".
		if (sPrimaryMatchText != null && sSecondaryMatchText != null && sPrimaryMatchText.length() != 0
				&& sSecondaryMatchText.length() != 0) {
			slTLASearch = sPrimaryMatchText + sPrimaryMatchTextIn + sPrimaryMatchCondition;
			viewParams.add(new SPSSMLParamBean("lTLASearch", slTLASearch));
			viewParams.add(new SPSSMLParamBean("lTLASearch", sTextMatchOperator));
			slTLASearch = sSecondaryMatchText + sSecondaryMatchTextIn + sSecondaryMatchCondition;
			viewParams.add(new SPSSMLParamBean("lTLASearch", slTLASearch));
		} else if (sPrimaryMatchText != null && sPrimaryMatchText.length() != 0) {
			slTLASearch = sPrimaryMatchText + sPrimaryMatchTextIn + sPrimaryMatchCondition;
			viewParams.add(new SPSSMLParamBean("lTLASearch", slTLASearch));
		} else if (sSecondaryMatchText != null && sSecondaryMatchText.length() != 0) {
			slTLASearch = sSecondaryMatchText + sSecondaryMatchTextIn + sSecondaryMatchCondition;
			viewParams.add(new SPSSMLParamBean("lTLASearch", slTLASearch));
		}

		return TextModelManager.writeSPSSMLFile(bean);
	}
    /**
     * Builds the document view for categories on top of the category bean. Scoring without
     * get-view asks for the score summary and only uncategorized documents, without source text or
     * terms; otherwise the number of documents is limited by maxDocuments.
     */
    public static String createCategorySPSSMLView(Category[] targetCategories, Session session, String descriptorOp,
        boolean isGetView, boolean isScoring, boolean isRequestTextAndTerm, int maxDocuments, int applicationId)
    {
        SPSSMLBean bean = beanifyCategoryDefinitions(applicationId, targetCategories, session, descriptorOp, isGetView,
            isScoring, false);

        addLanguageToSPSSML(bean, session);

        SPSSMLTextModelBean textModelBean = (SPSSMLTextModelBean) bean.getTextModels().get(0);
        SPSSMLViewBean viewBean = textModelBean.getView();
        List viewParams = new ArrayList();
        viewBean.setParams(viewParams);
        viewParams.add(new SPSSMLParamBean("eMode", "documents"));

        String sShowIndex = "all";
        String sBShowSourceText = "1";
        String sBGetTermsInDocuments = "1";
        String sBGetRelationsInDocuments = "1";

        if (isScoring)
        {
            if (targetCategories != null && targetCategories.length > 0)
            {
                viewParams.add(new SPSSMLParamBean("bScoreDocIds", "1"));
            }

            if (!isGetView)
            {
                viewParams.add(new SPSSMLParamBean("bScoreSummary", "1")); // get
                // summary
                sShowIndex = "uncategorized";
                sBShowSourceText = "0";
                sBGetTermsInDocuments = "0";
            }
            else
            {
                viewParams.add(new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocuments)));
            }
        }
        else if (isGetView)
        {
            viewParams.add(new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocuments)));
        }

        if (isRequestTextAndTerm)
        {
            viewParams.add(new SPSSMLParamBean("bShowSourceText", sBShowSourceText));
            viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", sBGetTermsInDocuments));
            // The relations-in-documents value follows the terms setting.
            viewParams.add(new SPSSMLParamBean("bGetRelationsInDocuments", sBGetTermsInDocuments));
        }

        viewParams.add(new SPSSMLParamBean("eShowIndex", sShowIndex));

        // Link exceptions go into the first text service, which is the EXTRACTOR service added
        // above.
        doAntiLinks((SPSSMLTextServiceBean) bean.getTextServices().get(0), applicationId);

        return TextModelManager.writeSPSSMLFile(bean);
    }

    /**
     * Document view over all documents with terms, relations and source text, optionally scored
     * against the category definitions.
     */
    public static String createAllDocumentSPSSMLView(int applicationId, Category[] targetCategories,
        Session session, boolean isScoring, final int maxDocs)
    {
        SPSSMLBean bean = beanifyCategoryDefinitions(applicationId, targetCategories, session, "", false, isScoring,
            false);
        addLanguageToSPSSML(bean, session);

        SPSSMLTextModelBean textModelBean = (SPSSMLTextModelBean) bean.getTextModels().get(0);
        SPSSMLViewBean viewBean = textModelBean.getView();
        List viewParams = new ArrayList();
        viewBean.setParams(viewParams);
        viewParams.add(new SPSSMLParamBean("eMode", "documents"));
        viewParams.add(new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocs)));

        if (isScoring)
        {
            viewParams.add(new SPSSMLParamBean("bScoreDocIds", "1"));
        }

        viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("bGetRelationsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("bShowSourceText", "1"));

        viewParams.add(new SPSSMLParamBean("eShowIndex", "all"));

        return TextModelManager.writeSPSSMLFile(bean);
    }

    /**
     * Variant without a concept restriction.
     */
    public static String createSelectedDocIdsSPSSMLView(List docIds, Session session)
    {
       return createSelectedDocIdsSPSSMLView(docIds, session, null);
    }

    /**
     * Builds the document view for chosen document ids, using the TLA filter settings for terms
     * and at most 200 characters of text per document.
     */
    public static String createSelectedDocIdsSPSSMLView(List docIds, Session session, List<String> selectedConcepts)
    {
        SPSSMLBean bean = beanifySPSSMLHeader(session.getExtractServerSessionID(),
            session.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session
                .getExtractionManager().getExtractionSettings().getLanguage(), session.getExtractionManager()
                .getExtractionSettings().isDebugOn());
        addLanguageToSPSSML(bean, session);

        SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
        bean.addTextModel(textModel);

        SPSSMLViewBean viewBean = ((SPSSMLTextModelBean) bean.getTextModels().get(0)).getView();
        textModel.setView(viewBean);
        List viewParams = new ArrayList();
        viewBean.setParams(viewParams);
        viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("bGetRelationsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("eMode", "documents"));
        viewParams.add(new SPSSMLParamBean("bShowIndex", "1"));
        viewParams.add(new SPSSMLParamBean("bShowSourceText", "1"));

        String sSortOn = "occ";
        String sSortOrder = "0";

        TLAFilterSettings filterSettings = session.getExtractionManager().getTLAFilterSettings();

        // flexible condition handling for ranking
        RankConceptsEnum rankConcepts = filterSettings.getRankBasedOn();
        sSortOrder = getSPSSMLSortingOrder(rankConcepts);
        sSortOn = getSPSSMLSortingOn(rankConcepts);

        viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(filterSettings.getUserDisplayMax())) );

        viewParams.add(new SPSSMLParamBean("iMinOcc", String.valueOf( filterSettings.getGlobalCountFilterValue() + 1)));
        viewParams.add(new SPSSMLParamBean("iMinOccNbD", String.valueOf(filterSettings.getDocCountFilterValue() + 1)));

        viewParams.add(new SPSSMLParamBean("eSortOn", sSortOn));
        viewParams.add(new SPSSMLParamBean("bAscending", sSortOrder));
        viewParams.add(new SPSSMLParamBean("iMaxTextInDocument", "200"));

        SPSSMLParamBean param = new SPSSMLParamBean();
        param.setName("lShowTextsByDocIds");
        viewParams.add(param);

        Iterator docIt = docIds.iterator();
        String sDocId = "";

        while (docIt.hasNext())
        {
            // The first character of each id is dropped before it is sent, so an id "d12" would be
            // sent as "12".
            sDocId = (String) docIt.next();
            // drop the leading prefix character
            param.addVal(new SPSSMLValBean(sDocId.substring(1)));
        }

        // Optional list of term forms that restricts the terms returned in documents.
        if (selectedConcepts != null && selectedConcepts.size() > 0)
        {
            SPSSMLParamBean paramSelectConcepts = new SPSSMLParamBean();
            paramSelectConcepts.setName("lGetTermsInDocumentsByTermForms");
            viewParams.add(paramSelectConcepts);

            for (String selectedConcept : selectedConcepts)
            {
                paramSelectConcepts.addVal(new SPSSMLValBean(selectedConcept));
            }

        }

        return TextModelManager.writeSPSSMLFile(bean);
    }
    
    
    
    /**
     * Builds the SPSSML view for the selected terms and types. Each selection
     * list becomes a set of descriptors of a temporary category.
     * 
     * @param applicationId
     * @param selectedTerms
     * @param session
     * @param isScoring
     * @param isRequestTextAndTerm
     * @param maxDocs
     * 
     * @return the written SPSSML
     * 
     */
    public static String createTLACategoriesSPSSMLView(int applicationId, ArrayList selectedTerms,
        Session session, boolean isScoring, boolean isRequestTextAndTerm,
        final int maxDocs)
    {
        // Each entry of selectedTerms is one selection list. Its terms form one SEQUENCE of term
        // descriptors and its types one SEQUENCE of type descriptors. Term ids start at t5000 and
        // are assigned the first time a form is seen for a type; a repeated form reuses its id.
        ExtractionManager extractionManager = session.getExtractionManager();
        // create a brand new SPSSMLBean
        SPSSMLBean bean = beanifySPSSMLHeader(session.getExtractServerSessionID(),
            session.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session
                .getExtractionManager().getExtractionSettings().getLanguage(), session.getExtractionManager()
                .getExtractionSettings().isDebugOn());
        NextTypeID nTYpeId = bean.getNextTypeID();

        addLanguageToSPSSML(bean, session);

        SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
        bean.addTextModel( textModel);

        SPSSMLViewBean viewBean = ((SPSSMLTextModelBean) bean.getTextModels().get(0)).getView();
        textModel.setView(viewBean);

        List viewParams = new ArrayList();
        viewBean.setParams( viewParams);

        HashMap typesEntered = nTYpeId.getTermsByTypeMap();

        // The following two lists preserve the ordering of the selected
        // items.
        // All subsequent methods rely on List to preserve order.
        // list of term descriptor ids of the current selection
        ArrayList td = new ArrayList();
        // list of type descriptor ids of the current selection
        ArrayList yd = new ArrayList();

        // list of SPSSMLDescriptorsBean in this category
        ArrayList tdDescriptors = new ArrayList();
        // list of SPSSMLDescriptorsBean in this category
        ArrayList ydDescriptors = new ArrayList();

        SPSSMLCategoryBean category = null;
        int nextTdId = 5000;  // starting id of user selection

        for (int sup = 0; sup < selectedTerms.size(); sup++)
        {
            category = new SPSSMLCategoryBean();
            category.setCreationTime(String.valueOf(System.currentTimeMillis()));
            category.setModificationTime(String.valueOf(System.currentTimeMillis()));
            category.setValidated(0);
            category.setUserDefinedParent(0);

            ArrayList elements = (ArrayList) selectedTerms.get(sup);
            td.clear();
            yd.clear();

            for (int elm = 0; elm < elements.size(); elm++)
            {
                // element is a term or a type
                if (elements.get(elm) instanceof ExtractionTerm)
                {
                    ExtractionTerm term = (ExtractionTerm) elements.get(elm);

                    // Determine whether this is a true term or a pseudo-term.
                    // A checked term may be missing from the term map
                    // (e.g. on a case mismatch); it is then skipped.
                    boolean isPseudoTerm = term.isPseudoTerm();
                    SPSSMLTermBeanTLA termBean;

                    if (isPseudoTerm)
                    {
                        termBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
                            .getTLAModel().getPseudoTermsHashMap().get(term.getContent().toLowerCase());
                    }
                    else
                    {
                        // Terms are found in the TLA model by lower-cased content; a term not
                        // found there is skipped.
                        termBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
                            .getTLAModel().getTermsHashMap().get(term.getContent().toLowerCase());
                    }

                    if (termBean != null)   // could be null due to case mismatch or partial term?
                    {
                        String typeId = termBean.getTypeName();

                        // terms already collected for this type, if any
                        TermData ct = (TermData) typesEntered.get(typeId.toLowerCase());

                        // First term of its type: a new entry and a new id.
                        if (ct == null)
                        {
                            // The tdId starts with t
                            termBean.getTermBean().setId("t" + nextTdId++);
                            ct = new TermData();

                            if (isPseudoTerm)
                            {
                                ct.addPseudoTerm(termBean);
                            }
                            else
                            {
                                ct.addTerm(termBean);
                            }

                            typesEntered.put(typeId.toLowerCase(), ct);
                            td.add(termBean.getTermBean().getId());
                        }
                        else
                        {
                            ArrayList list;

                            if (isPseudoTerm)
                            {
                                list = ct.getPseudoTerms();
                            }
                            else
                            {
                                list = ct.getTerms();
                            }

                            // Could be duplicated term
                            boolean found = false;

                            for (int ii = 0; ii < list.size(); ii++)
                            {
                                SPSSMLTermBeanTLA tb = (SPSSMLTermBeanTLA) list.get(ii);

                                // A form already collected for this type, compared ignoring case,
                                // reuses its id.
                                if (tb.getTermBean().getF().equalsIgnoreCase(termBean.getTermBean().getF()))
                                {
                                    td.add(tb.getTermBean().getId());
                                    found = true;

                                    break;
                                }
                            }

                            if (!found)
                            {
                                list.add(termBean);
                                termBean.getTermBean().setId("t" + nextTdId++);
                                td.add(termBean.getTermBean().getId());
                            }
                        }
                    }
                }
                else if (elements.get(elm) instanceof ExtractionType)
                {
                    // Process types
                    ExtractionType type = (ExtractionType) elements.get(elm);
                    SPSSMLTypeBean typeBean = (SPSSMLTypeBean) extractionManager
                        .getTLAModel().getTypeByIdHashMap().get(type.getName().toLowerCase());

                    // types missing from the tla model are skipped
                    if (typeBean != null)
                    {
                        // Types come from the TLA model and are added to the entry's terms list,
                        // where the lex-group writers ignore them; their ids go into the type
                        // descriptor list.
                        TermData ct = (TermData) typesEntered.get(typeBean.getName().toLowerCase());

                        if (ct == null)
                        {
                            ct = new TermData();
                            ct.addTerm(typeBean);
                            typesEntered.put(typeBean.getName().toLowerCase(), ct);
                        }
                        else
                        {
                            ct.addTerm(typeBean);
                        }

                        yd.add(typeBean.getId());
                    }
                }
            }

            if (td.size() > 0)
            {
                SPSSMLDescriptorsBean descriptor = new SPSSMLDescriptorsBean();
                descriptor.setUserDefined( 1);
                descriptor.setOp( "SEQUENCE");

                // Descriptors carry fresh beans holding only the id, so the request refers to the
                // declared terms by id.
                for (int i=0; i < td.size(); i++)
                {
                    SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();
                    SPSSMLTermBean termBean = new SPSSMLTermBean();
                    termBean.setId( "" + td.get(i));
                    tdBean.setT( termBean);
                    tdBean.setLocked( 0);
                    tdBean.setUnique( 0);
                    descriptor.addDescript( tdBean, true);
                }

                tdDescriptors.add( descriptor);
            }
            if (yd.size() > 0)
            {
                SPSSMLDescriptorsBean descriptor = new SPSSMLDescriptorsBean();
                descriptor.setUserDefined( 1);
                descriptor.setOp( "SEQUENCE");

                for (int i=0; i < yd.size(); i++)
                {
                    SPSSMLTypeDescriptorBean typeBean = new SPSSMLTypeDescriptorBean();
                    SPSSMLTypeBean type = new SPSSMLTypeBean();
                    typeBean.setY( type);
                    type.setId( (String) yd.get(i));
                    typeBean.setLocked( 0);
                    typeBean.setUnique( 0);
                    descriptor.addDescript( typeBean, true);
                }

                ydDescriptors.add( descriptor);
            }
        }

        // the following block adds scoring (categorization)
        // together with the category taxonomy
        CategoryManager categoryManager = session.getCategoryManager();
        HashMap conceptIdMap = new HashMap();
        ArrayList categoryTaxomonyList = null;

        int cptId = 100;
        if( isScoring)
        {
        	categoryTaxomonyList = new ArrayList();
        	// map the term names of the category definitions to concept ids
            cptId = generateTermNameToConceptIdMap(conceptIdMap, categoryManager.
                    getCategoryDefinitions().getCategories(), cptId);

            // The taxonomy walk shares the NextTypeID map and continues from the next term id.
            // Taxonomy terms matching selected forms reuse their ids and new ones follow: with two
            // selected terms t5000 and t5001, the first new taxonomy term is t5002.
            int [] temp = getCategoriesBean(applicationId, categoryManager.getCategoryDefinitions().getCategories(),
                nTYpeId,
                extractionManager,
                categoryManager.getClassifierManger(),
                "cat",
                conceptIdMap,
                nextTdId,
                "", categoryTaxomonyList, cptId, session, null);
            nextTdId = temp[0];
            cptId = temp[1];
        }

        SPSSMLTypesBean typesBean = new SPSSMLTypesBean();
        typesBean.setUserDefined( 1);

        bean.addTypes( typesBean);

        Set entries = typesEntered.entrySet();
        Iterator entryIter = entries.iterator();

        // add the types of the collected terms
        while (entryIter.hasNext())
        {
            Map.Entry entry = (Map.Entry) entryIter.next();
            // The key is the lower-cased type name
            String keyId = (String) entry.getKey();

            // Type declarations come from the TLA model, or else from the selection model.
            SPSSMLTypeBean typeBean = (SPSSMLTypeBean) extractionManager
                .getTLAModel().getTypeByIdHashMap().get(keyId);

            if (typeBean == null)
            {
                typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager).
                    getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(keyId.toLowerCase());
            }

            if( typeBean != null)
            {
                typesBean.addType(typeBean);
            }
        }

        entryIter = typesEntered.entrySet().iterator();
        SPSSMLLexGroupBean lexGroup = null;

        while (entryIter.hasNext())
        {
            Map.Entry entry = (Map.Entry) entryIter.next();
            // The key is the lower-cased type name
            String keyId = (String) entry.getKey();
            TermData tdd = (TermData) entry.getValue();
            ArrayList value = tdd.getTerms();

            // Lead terms and pseudo-terms of each type get separate groups, and empty groups are
            // dropped.
            lexGroup = doLeadTerms(extractionManager,keyId, value, "XT_LEAD_TERMS");

            if( lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
            {
                textModel.addLexGroup( lexGroup);
            }

            // Next, do pseudo term
            value = tdd.getPseudoTerms();

            lexGroup = doLeadTerms(extractionManager,keyId, value, "TLA_PSEUDO_TERM");

            if( lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
            {
                textModel.addLexGroup( lexGroup);
            }
        }

        beanifyLexGroupCt(textModel, nTYpeId, extractionManager, categoryManager.getClassifierManger());

        ExtractionSettings extractionSettings = extractionManager.getExtractionSettings();
        // Both descriptor sets attach to the category bean created for the last selection list,
        // each inside its own GETVIEW group.
        if( tdDescriptors.size() > 0)
        {
            // Add term descriptors to SPSSMLBean
            category.setName( "temptd");

            lexGroup = new SPSSMLLexGroupBean();
            lexGroup.setElem( "category");
            lexGroup.setLang( extractionSettings.getLanguage());
            lexGroup.setNbElements( tdDescriptors.size());
            lexGroup.setRole( "GETVIEW");

            lexGroup.addCategory( category);
            textModel.addLexGroup(lexGroup);

            for (int i = 0; i < tdDescriptors.size(); i++)
            {
                category.addDescriptors( (SPSSMLDescriptorsBean) tdDescriptors.get(i));
            }
        }
        if( ydDescriptors.size() > 0)
        {
            // Add type descriptors to SPSSMLBean
            // The following yId refer to the types from the tla model.
            category.setName("tempyd");

            lexGroup = new SPSSMLLexGroupBean();
            lexGroup.setElem( "category");
            lexGroup.setLang( extractionSettings.getLanguage());
            lexGroup.setNbElements( ydDescriptors.size());
            lexGroup.setRole( "GETVIEW");

            lexGroup.addCategory( category);
            textModel.addLexGroup(lexGroup);

            for (int i = 0; i < ydDescriptors.size(); i++)
            {
                category.addDescriptors( (SPSSMLDescriptorsBean) ydDescriptors.get(i));
            }
        }
        if (categoryTaxomonyList != null && categoryTaxomonyList.size() > 0)
        {
            //	Creating the lexGroup for categories which will have multiple root level categories
            SPSSMLLexGroupBean lexTAXOMONYGroup = new SPSSMLLexGroupBean();
            lexTAXOMONYGroup.setElem( "category");
            lexTAXOMONYGroup.setLang( extractionManager.getExtractionSettings().getLanguage());
            lexTAXOMONYGroup.setOrdered(false);
            lexTAXOMONYGroup.setRole( "TAXONOMY" );
            lexTAXOMONYGroup.setUserDefined(false);

            for (int i=0; i < categoryTaxomonyList.size(); i++)
            {
                lexTAXOMONYGroup.addCategory((SPSSMLCategoryBean) categoryTaxomonyList.get(i));
            }
			textModel.addLexGroup(lexTAXOMONYGroup); 
        }

        textModel.setNbTermsOccTotal(0);

        if( isScoring)
        {
            viewParams.add( new SPSSMLParamBean("bScoreDocIds", "1"));
        }
        viewParams.add( new SPSSMLParamBean("eMode", "documents"));
        viewParams.add( new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocs)));
        viewParams.add( new SPSSMLParamBean("eShowIndex", "all"));

        if (isRequestTextAndTerm)
        {
            viewParams.add( new SPSSMLParamBean("bShowSourceText", "1"));
            viewParams.add( new SPSSMLParamBean("bGetTermsInDocuments", "1"));
            viewParams.add( new SPSSMLParamBean("bGetRelationsInDocuments", "1"));
        }

        return TextModelManager.writeSPSSMLFile(bean);
    }

    /**
     * Builds a tm group for one type from its term wrappers. Type and concept beans in the list
     * are counted in nbElements but not added.
     */
    private static SPSSMLLexGroupBean doLeadTerms(ExtractionManager extractionManager,
        String keyId, ArrayList value, String role)
    {
        SPSSMLTypeBean typeBean = (SPSSMLTypeBean) extractionManager
            .getTLAModel().getTypeByIdHashMap().get(keyId.toLowerCase());

        if (typeBean == null)
        {
            typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager).
                getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(keyId);
        }

        ArrayList types = new ArrayList();
        types.add( typeBean);

        SPSSMLLexGroupBean lexGroup = new SPSSMLLexGroupBean();
        lexGroup.setTypes( types);
        lexGroup.setElem( "tm");
        lexGroup.setNbElements( value.size());
        lexGroup.setLang( extractionManager.getExtractionSettings().getLanguage());
        lexGroup.setRole( role);

        SPSSMLTermBeanTLA termBeanTLA;
        SPSSMLTermBean termBean;

        for (int i=0; i < value.size(); i++)
        {
            if (value.get(i) instanceof SPSSMLTermBeanTLA)
            {
                termBeanTLA = (SPSSMLTermBeanTLA) value.get(i);
                termBean = termBeanTLA.getTermBean();

                lexGroup.addTm( termBean);
            }
        }

        return lexGroup;
    }

	/**
	 * Adds the excluded type names, one per line of the project file, to the service's first
	 * parameters block, then adds the link exceptions when requested.
	 */
	private static void beanifyExcludeAndLinkType(SPSSMLTextServiceBean txtSer, int applicationId, boolean doAntiLinks) {

        SPSSMLParametersBean txtServParameters = (SPSSMLParametersBean)txtSer.getParameterss().get(0);
        
		String excludedTypes = UIApp.getMainTextMinningPanel(applicationId).getProject().getEditFilesData().getDataForFileName(
		"excludedTypes.txt");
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
		if (doAntiLinks)
			doAntiLinks(txtSer, applicationId);
	}

	/**
	 * Declares the DERIVES (y1000) and HAS_NO_RELATION (y1001) link types and turns each line of
	 * the link exceptions file into a pair of terms with no relation. A line must hold exactly two
	 * tab-separated forms that differ. Each pair gets two term ids counting up from t500000 and
	 * one term vector in the LINKS group. Example: two valid lines give t500000 to t500003.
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

		int antiLinkID = 500000;
		String linkData = UIApp.getMainTextMinningPanel(applicationId).getProject().getEditFilesData().getDataForFileName(
		"linkExceptions.txt");
		if (linkData != null){
			SPSSMLLexGroupBean tmLexGroup = new SPSSMLLexGroupBean();
			tmLexGroup.setRole("LINK_TERMS");
			tmLexGroup.setElem("tm");
			txtSer.addLexGroup(tmLexGroup);

			SPSSMLLexGroupBean tvLexGroup = new SPSSMLLexGroupBean();
			tvLexGroup.setRole("LINKS");
			tvLexGroup.setElem("ts");
			tvLexGroup.addType(hasNoRelationType);
			txtSer.addLexGroup(tvLexGroup);
			String[] rows = linkData.split("\n");
			for (int i =0 ; i < rows.length ; i++){
				String[] data = rows[i].split("\t");
				if (data.length != 2)
					continue;
				// Forms are compared before trimming.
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
				tv.addTm(tm1);
				tv.addTm(tm2);

				tvLexGroup.addTv(tv);
			}
		}

	}

    /**
     * Adds view and CLASSIFIER parameters, for concept grouping or otherwise for
     * document-frequency categories by type. The first text model must exist. For concept
     * grouping, an eCreateLinksBy parameter starting with Equivalence is added when any link
     * technique is on, and the Wider and Narrow semantic profiles set their own limits.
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
        	// In the TLA view, the index is shown and relations are requested.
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
    			if (semanticNetProfile.equals("Wider")) {
    				txtServParameters.addParam(new SPSSMLParamBean("iMinLinkValueSemantics", "20"));
    				txtServParameters.addParam(new SPSSMLParamBean("iMaxStepsSemantics", "3"));
    				
    			} else if (semanticNetProfile.equals("Narrow")) {
    				txtServParameters.addParam(new SPSSMLParamBean("iMinLinkValueSemantics", "30"));
    				txtServParameters.addParam(new SPSSMLParamBean("iMaxStepsSemantics", "2"));
    			}
    		}


    		txtServParameters.addParam(new SPSSMLParamBean("iCorpusLevel", categorySettings.getICorpusLevel() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxTopLevelCats", categorySettings.getMaximumCategoryN() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxCatForAConcept", categorySettings.getMaximumCategoriesPerConcept() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMinDescriptorsPerFlatCat", categorySettings.getMinimumConceptsPerCategory() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxDescriptorsPerFlatCat", categorySettings.getMaximumConceptsPerCategory() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxDescriptorsPerCoocRule", categorySettings.getMaximumNumberConceptsPerCooccurrence() + "" ));
    		txtServParameters.addParam(new SPSSMLParamBean("iMinLinkValue", categorySettings.getMinimumLinkValuePercent() + "" ));


    		// Co-occurrence and term limits are view parameters, so they are added only when there
    		// is a text model.
    		if (txtModel != null) {
	    		
	    		//Cooccurrence Rules
	    		if (categorySettings.isCooccurrenceRules()) {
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
	    			viewParams.add(new SPSSMLParamBean("eMaxTermsMode", "percent"));
	    		} else if ("All".equals(categorySettings.getApplyTechniques()) ) {
	    			viewParams.add(new SPSSMLParamBean("iMaxTerms", "-1"));
	    		}	
    		}
        } else {
    		SPSSMLParamBean eCreateCategoriesByParam = new SPSSMLParamBean();
    		eCreateCategoriesByParam.setName("eCreateCategoriesBy");
    		eCreateCategoriesByParam.addVal(new SPSSMLValBean("docFrequency"));
    		txtServParameters.addParam(eCreateCategoriesByParam);
    		
    		txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor", "type"));
    		txtServParameters.addParam(new SPSSMLParamBean("iMaxTopLevelCats", String.valueOf(categorySettings.getTypeFrequencyN())));	
        }

        
		//Add the preferences for linguistic preferences
		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)UIApp.getUISession(applicationId).getActiveQuestion()).getLinguisticClassifierSpec();
        // Excluded types and, with pairing on, link exceptions are added last.
        beanifyExcludeAndLinkType(textService, applicationId, linguisticSpecSettings.isPairingCheckBox());

      
    }
    
    /**
     * Returns a full definitions bean built in scoring and extend mode when categories exist, or
     * null otherwise.
     */
    public static SPSSMLBean createModelForExtend(int applicationID){
    	Session sess = UIApp.getApplication(applicationID).getSession();
        Category[] categories = sess.getCategoryManager().getCategoryDefinitions().getCategories(false);

        if (categories.length > 0){
        	   Question q = sess.getProjectAdministrator().getProject().getQuestionManager().getCategoryView();
        	   LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)q).getLinguisticClassifierSpec();
        	   return SPSSMLBean.beanifyCategoryDefinitions(applicationID, categories, sess, "", false, true, true);
        }
    	return null;

    }
    /**
     * Builds the classifier request for a spec. Both branches first try the category bean;
     * non-extend requests fall back to a header with an empty text model. The view mode and
     * CLASSIFIER parameters follow the spec kind. The taxonomy is then added, with its relation
     * term vectors in a TLA_RELATION group typed y1002; finally the view is written and declared
     * types are marked as used.
     */
    public static String createCategorySPSSML(ClassificationSpec spec, int applicationId) {
    	Session sess = BasicApplication.getApplication(applicationId).getSession();
    	SPSSMLBean bean = null;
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
    	    eMode = ((LinguisticClassifierSpec)spec).isBUsePatterns() ? "relations" : "terms";
    		// spec is typed ClassificationSpec here, so this calls the ClassificationSpec
    		// overload, not the CreateCategorySettings one.
    		bean.beanifyClassifierSPSSMLParam(spec, applicationId);

    	} else if (spec instanceof FrequencyClassifierSpec ){
    		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView)UIApp.getUISession(applicationId).getActiveQuestion()).getLinguisticClassifierSpec();
        	eMode = linguisticSpecSettings.isBUsePatterns() ? "relations" : "terms";
        	bean.beanifyClassifierByFrequencySPSSMLParam(spec, applicationId);

    	} else {
    		Question q = sess.getProjectAdministrator().getProject().getQuestionManager().getCategoryView();
    		LinguisticClassifierSpec createCategorySettings = ((CategoryView)q).getLinguisticClassifierSpec();
    		
            MainWindowFrame mainFrame = (MainWindowFrame)UIApp.getFrame(applicationId);
    		boolean bTLsAvailable = false;
    		if (mainFrame != null) {
		 		int rows = mainFrame.getTLAPanel().getTLATablePanel().getTlaTable().getRowCount();
		 		if (rows > 0)
        	     bTLsAvailable = true;
    		}

    		boolean bUsePatterns = bTLsAvailable && createCategorySettings.isBUsePatterns();
    		
    		// Other specs ask for relations whenever the TLA table has rows.
    		eMode = bTLsAvailable ? "relations" : "terms";
        	bean.beanifyExtendClassifierSPSSMLParam(spec, applicationId);

    	}

	    ArrayList termVectorList = new ArrayList();
    	boolean addRelationType = false;
    	SPSSMLLexGroupBean termVectorLexGroup = null;
    	SPSSMLLexGroupBean gb = beanifyCategoryDefinitionsForExtend(applicationId, termVectorList);
    	// The relation group is added before the taxonomy group.
    	if (gb != null) {
    		if (termVectorList.size() > 0){
    			
        		addRelationType= true;
            	termVectorLexGroup = new SPSSMLLexGroupBean();
            	termVectorLexGroup.setElem("tv");
            	termVectorLexGroup.setRole("TLA_RELATION");
            	termVectorLexGroup.setType("y1002");
            	termVectorLexGroup.setNbElements(termVectorList.size());
            	termVectorLexGroup.setTvs(termVectorList);
            	
            	((SPSSMLTextModelBean)bean.getTextModels().get(0)).addLexGroup(termVectorLexGroup);
            	
    		}
	    	((com.qualara.rosetta.spssml.SPSSMLTextModelBean)bean.getTextModels().get(0)).addLexGroup(gb);
    	}
    	createView(applicationId, bean, eMode);
    	bean.updateUsedTypes(applicationId, addRelationType, termVectorLexGroup);
    	
    	return TextModelManager.writeSPSSMLFile(bean);
    }
    
    /**
     * Marks each declared type as used when its extraction type appears in a category rule. With
     * relations, adds a RELATION_TYPE block declaring y1002 RELATIONS, and sets that type on the
     * term vector group too.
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
    		termVectorLexGroup.addType(typeBean);
    		typesBean.addType(typeBean);
    		addTypes( typesBean );
    		
    	}

    }
    
    /**
     * Writes the view: mode, terms in documents, a term limit taken from the
     * CREATE_CATS_MAX_INPUT_TERMS preference or 20000, and all documents shown.
     */
    private static void createView(int applicationId, SPSSMLBean bean, String eMode){

    	SPSSMLTextModelBean txtModel = (SPSSMLTextModelBean)bean.getTextModels().get(0);
    	SPSSMLViewBean textViewBean = txtModel.getView();
    	List viewParams = new ArrayList();
    	textViewBean.setParams(viewParams);
		
    	viewParams.add(new SPSSMLParamBean("eMode", eMode));
    	viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", "1"));

    	UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    	Integer iMaxTermPref = uiPrefs.getIntegerPreference("CREATE_CATS_MAX_INPUT_TERMS");
    	int iMaxTerm = (iMaxTermPref!=null) ? iMaxTermPref.intValue() : 20000;

    	viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(iMaxTerm)));
    	
    	String sShowIndex = "all";
    	String sBShowSourceText = "1";
    	String sBGetTermsInDocuments = "1";
    		 
    	viewParams.add(new SPSSMLParamBean("eShowIndex", sShowIndex));
    	
    }
    

    /**
     * Strips type brackets and XML-encodes the result: null or "<>" give "", "<Person>" gives
     * "Person", and other text is encoded as it is.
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

	/**
	 * CLASSIFIER parameters for building categories linguistically. Selected patterns become
	 * eTypeNameCombination values of frequency, prefix and type names; in type mode, selected
	 * types become frequency, prefix and type. Semantics links are requested only for English.
	 */
	public void beanifyClassifierSPSSMLParam(ClassificationSpec spec, final int applicationID) {
		LinguisticClassifierSpec categorySettings = (LinguisticClassifierSpec) spec;
		SPSSMLTextServiceBean textService = new SPSSMLTextServiceBean();
		SPSSMLParametersBean txtServParameters = new SPSSMLParametersBean();

		textService.setName("CLASSIFIER");
		textService.addParameters(txtServParameters);
		this.addTextService(textService);

		if (categorySettings.isBUsePatterns()) {
			List list = categorySettings.getPatternList();
			for (int i = 0; i < list.size(); i++) {
				PatternList pl = (PatternList) list.get(i);
				if (pl.isSelected()) {
					ArrayList<String> vals = new ArrayList<String>();
					vals.add("" + pl.getFrequency());
					vals.add(pl.getPrefix());
					ArrayList<String> types = pl.getTypes();

					// "<>" stands for an empty type slot and is not sent
					for (int j = 0; j < types.size(); j++) {
						// Example: frequency 5, prefix "p" and slots "<Person>" and "<>" give the
						// values "5", "p", "Person". The pattern is sent whenever it has any slot,
						// even if all slots are "<>".
						if (!types.get(j).equalsIgnoreCase("<>")) {
							vals.add(removeGtLt(types.get(j)));
						}
					}
					if (types.size() > 0) {
						txtServParameters.addParam(new SPSSMLParamBean("eTypeNameCombination", vals));
					}
				}
			}
			txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor", "term"));
		} else {
			List list = categorySettings.getTypeList();
			for (int i = 0; i < list.size(); i++) {
				TypeList pl = (TypeList) list.get(i);
				if (pl.isSelected()) {
					txtServParameters.addParam(new SPSSMLParamBean("eTypeNameCombination", "" + pl.getFrequency(), pl
							.getPrefix(), removeGtLt(pl.getType())));
				}
			}
			txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor", "term"));
		}
		txtServParameters.addParam(new SPSSMLParamBean("bUsePatterns", categorySettings.isBUsePatterns() ? "1" : "0"));
		txtServParameters.addParam(new SPSSMLParamBean("bWantNewCategories", "1"));
		txtServParameters.addParam(new SPSSMLParamBean("bWantTaxonomyInOutput", "1"));
		txtServParameters.addParam(new SPSSMLParamBean("bStartFromUnused", categorySettings.isBStartFromUnused() ? "1"
				: "0"));

		// Depth is the configured level count for hierarchical subcategories, otherwise 1.
		if (categorySettings.isBHierarchicalSubCategories()) {
			txtServParameters.addParam(new SPSSMLParamBean("iMaxTaxonomyDepth", ""
					+ categorySettings.getIMaxLevels()));
		} else {
			txtServParameters.addParam(new SPSSMLParamBean("iMaxTaxonomyDepth", "1"));
		}
		categorySettings.getAutomaticType();
		txtServParameters.addParam(new SPSSMLParamBean("sTLTopicTypeName", removeGtLt(categorySettings
				.getAutomaticType())));

		txtServParameters.addParam(new SPSSMLParamBean("eCreateCategoriesBy", "links"));
		txtServParameters.addParam(new SPSSMLParamBean("iMaxSearchDistance", ""
				+ categorySettings.getIMaxSearchDistance()));
		txtServParameters.addParam(new SPSSMLParamBean("bMergeCategories", ""
				+ (categorySettings.isMergeCategories() ? "1" : "0")));

		SPSSMLParamBean eCreateLinksByParam = new SPSSMLParamBean();
		txtServParameters.addParam(eCreateLinksByParam);
		eCreateLinksByParam.setName("eCreateLinksBy");

		if (categorySettings.isDerivation()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Derivation"));
		}
		if (UIApp.getDefaultSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage()
				.equalsIgnoreCase("en")) {
			if (categorySettings.isSemanticNetwork()) {
				eCreateLinksByParam.addVal(new SPSSMLValBean("Semantics"));
			}
		}
		if (categorySettings.isInclusion()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Inclusion"));
		}
		if (categorySettings.isCoOccurrence()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Cooccurrence"));
			txtServParameters.addParam(new SPSSMLParamBean("iMinCoocNbD", "" + categorySettings.getIMinCoocNbD()));
		}

		txtServParameters.addParam(new SPSSMLParamBean("bGeneralizeWStar",
				categorySettings.isAddMultitermWildcard() ? "1" : "0"));
		txtServParameters.addParam(new SPSSMLParamBean("iMaxTopLevelCats", ""
				+ categorySettings.getIMaxTopLevelCats()));
		txtServParameters.addParam(new SPSSMLParamBean("iMaxTaxonomyCats", ""
				+ categorySettings.getIMaxTaxonomyCats()));
		txtServParameters.addParam(new SPSSMLParamBean("iMinElementsPerCat", ""
				+ categorySettings.getIMinItems()));

		// 100 categories per concept when several are allowed, otherwise 1.
		txtServParameters.addParam(new SPSSMLParamBean("iMaxCatForAConcept", categorySettings.isBMaxCatForConcept() ? "100"
				: "1"));

		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView) UIApp.getUISession(applicationID)
				.getActiveQuestion()).getLinguisticClassifierSpec();
		this.beanifyExcludeAndLinkType(textService, applicationID, linguisticSpecSettings.isPairingCheckBox());
	}

	/**
	 * CLASSIFIER parameters for frequency-based categories. Patterns or types come from the
	 * linguistic spec, descriptors are terms or types as configured, and new categories need at
	 * least the minimum document count.
	 */
	public void beanifyClassifierByFrequencySPSSMLParam(ClassificationSpec spec, final int applicationID) {
		FrequencyClassifierSpec categorySettings = (FrequencyClassifierSpec) spec;
		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView) UIApp.getUISession(applicationID)
				.getActiveQuestion()).getLinguisticClassifierSpec();
		SPSSMLTextServiceBean textService = new SPSSMLTextServiceBean();
		SPSSMLParametersBean txtServParameters = new SPSSMLParametersBean();

		textService.setName("CLASSIFIER");
		textService.addParameters(txtServParameters);
		this.addTextService(textService);

		if (linguisticSpecSettings.isBUsePatterns()) {
			List list = linguisticSpecSettings.getPatternList();
			for (int i = 0; i < list.size(); i++) {
				PatternList pl = (PatternList) list.get(i);
				if (pl.isSelected()) {
					ArrayList<String> vals = new ArrayList<String>();
					vals.add("" + pl.getFrequency());
					vals.add(pl.getPrefix());
					ArrayList<String> types = pl.getTypes();

					for (int j = 0; j < types.size(); j++) {
						if (!types.get(j).equalsIgnoreCase("<>")) {
							vals.add(removeGtLt(types.get(j)));
						}
					}
					if (types.size() > 0) {
						txtServParameters.addParam(new SPSSMLParamBean("eTypeNameCombination", vals));
					}
				}
			}
		} else {
			List list = linguisticSpecSettings.getTypeList();
			for (int i = 0; i < list.size(); i++) {
				TypeList pl = (TypeList) list.get(i);
				if (pl.isSelected()) {
					txtServParameters.addParam(new SPSSMLParamBean("eTypeNameCombination", "" + pl.getFrequency(), pl
							.getPrefix(), removeGtLt(pl.getType())));
				}
			}
		}

		txtServParameters.addParam(new SPSSMLParamBean("bUsePatterns",
				linguisticSpecSettings.isBUsePatterns() ? "1" : "0"));
		txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor", categorySettings
				.isBGenerateFromConceptLevel() ? "term" : "type"));
		txtServParameters.addParam(new SPSSMLParamBean("bWantNewCategories", "1"));
		txtServParameters.addParam(new SPSSMLParamBean("iMinNbD", "" + categorySettings.getMinFrequencyForNewCategory()));
		txtServParameters.addParam(new SPSSMLParamBean("bWantTaxonomyInOutput", "1"));
		txtServParameters.addParam(new SPSSMLParamBean("eCreateCategoriesBy", "docFrequency"));
		txtServParameters.addParam(new SPSSMLParamBean("sNonClassifiedCatName", categorySettings
				.getNameForOtherCategory()));
		txtServParameters.addParam(new SPSSMLParamBean("bMergeCategories", ""
				+ (categorySettings.isMergeCategories() ? "1" : "0")));

		this.beanifyExcludeAndLinkType(textService, applicationID, linguisticSpecSettings.isPairingCheckBox());
	}

	/**
	 * CLASSIFIER parameters for extending categories; this needs the main window, for the TLA row
	 * count and for whether the selected category trees hold descriptors. Imported, name or
	 * annotation extensions use patterns unless concept descriptors are chosen. Otherwise, when
	 * patterns are on and TLA rows exist, every pattern is sent, not only selected ones, and the
	 * spec is marked to use patterns; in the remaining case every type is sent.
	 */
	public void beanifyExtendClassifierSPSSMLParam(ClassificationSpec spec, final int applicationID) {
		ExtendClassifierSpec extendSpec = (ExtendClassifierSpec) spec;
		LinguisticClassifierSpec linguisticSpec = ((CategoryView) UIApp.getUISession(applicationID)
				.getActiveQuestion()).getLinguisticClassifierSpec();
		SPSSMLTextServiceBean textService = new SPSSMLTextServiceBean();
		SPSSMLParametersBean txtServParameters = new SPSSMLParametersBean();

		textService.setName("CLASSIFIER");
		textService.addParameters(txtServParameters);
		this.addTextService(textService);

		int rows = ((MainWindowFrame) UIApp.getFrame(applicationID)).getTLAPanel().getTLATablePanel().getTlaTable()
				.getRowCount();
		boolean isDescriptors = ((CategoryTree) (((MainWindowFrame) UIApp.getFrame(applicationID)).getRosettaPanel()
				.getCategoryArea().getCategoryPanel().getTreeTable().getTree())).isDescriptorsInSelectedTrees();
		boolean bUsePatterns = false;

		if (extendSpec.isExtendFromImport()) {
			bUsePatterns = !extendSpec.isBUseConceptDescriptors();
		} else if (extendSpec.isBExtendCatsFromName() || extendSpec.isBExtendCatsFromAnnotation()) {
			bUsePatterns = !extendSpec.isBUseConceptDescriptors();
		} else if (linguisticSpec.isBUsePatterns() && rows > 0) {
			extendSpec.setBUsePatterns(true);
			bUsePatterns = true;
			List list = linguisticSpec.getPatternList();
			for (int i = 0; i < list.size(); i++) {
				PatternList pl = (PatternList) list.get(i);
				ArrayList<String> vals = new ArrayList<String>();
				vals.add("" + pl.getFrequency());
				vals.add(pl.getPrefix());
				ArrayList<String> types = pl.getTypes();

				for (int j = 0; j < types.size(); j++) {
					if (!types.get(j).equalsIgnoreCase("<>")) {
						vals.add(removeGtLt(types.get(j)));
					}
				}
				if (types.size() > 0) {
					txtServParameters.addParam(new SPSSMLParamBean("eTypeNameCombination", vals));
				}
			}
		} else {
			List list = linguisticSpec.getTypeList();
			for (int i = 0; i < list.size(); i++) {
				TypeList pl = (TypeList) list.get(i);
				txtServParameters.addParam(new SPSSMLParamBean("eTypeNameCombination", "" + pl.getFrequency(), pl
						.getPrefix(), removeGtLt(pl.getType())));
			}
		}
		txtServParameters.addParam(new SPSSMLParamBean("bUsePatterns", bUsePatterns ? "1" : "0"));
		txtServParameters.addParam(new SPSSMLParamBean("sTLTopicTypeName", removeGtLt(extendSpec.getAutomaticType())));
		txtServParameters.addParam(new SPSSMLParamBean("bWantNewCategories", "0"));
		txtServParameters.addParam(new SPSSMLParamBean("bWantTaxonomyInOutput", "1"));
		txtServParameters.addParam(new SPSSMLParamBean("bStartFromUnused", extendSpec.isBStartFromUnused() ? "1" : "0"));
		txtServParameters.addParam(new SPSSMLParamBean("bMergeCategories", "1"));
		txtServParameters.addParam(new SPSSMLParamBean("iMaxTopLevelCats", ""
				+ extendSpec.getIMaxTopLevelCats()));
		txtServParameters.addParam(new SPSSMLParamBean("iMaxTaxonomyCats", ""
				+ extendSpec.getIMaxTaxonomyCats()));
		txtServParameters.addParam(new SPSSMLParamBean("eCreateCategoriesBy", "links"));
		txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor", "term"));

		SPSSMLParamBean eCreateLinksByParam = new SPSSMLParamBean();
		txtServParameters.addParam(eCreateLinksByParam);
		eCreateLinksByParam.setName("eCreateLinksBy");

		if (extendSpec.isDerivation()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Derivation"));
		}
		if (UIApp.getDefaultSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage()
				.equalsIgnoreCase("en")) {
			if (extendSpec.isSemanticNetwork()) {
				eCreateLinksByParam.addVal(new SPSSMLValBean("Semantics"));
				txtServParameters.addParam(new SPSSMLParamBean("iMaxSearchDistance", ""
						+ extendSpec.getIMaxSearchDistance()));
			}
		}
		if (extendSpec.isInclusion()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Inclusion"));
		}
		if (!extendSpec.isBGeneralizeOnly()) {
			if (extendSpec.isCoOccurrence()) {
				txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromCooc", "1"));
			}
		}
		if (extendSpec.isCoOccurrence()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Cooccurrence"));
			txtServParameters.addParam(new SPSSMLParamBean("iMinCoocNbD", "" + extendSpec.getIMinCoocNbD()));
			txtServParameters.addParam(new SPSSMLParamBean("iMaxSearchDistance", "" + extendSpec
					.getIMaxSearchDistance()));
		}

		// Extension from specialisation links is on when any of derivation, semantics or inclusion
		// is chosen, unless only generalising.
		if (extendSpec.isBGeneralizeOnly() ? false : (extendSpec.isDerivation() || extendSpec.isSemanticNetwork() || extendSpec
				.isInclusion())) {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromSpe", "1"));
		} else {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromSpe", "0"));
		}

		// Wildcard generalisation is on when only generalising or when extend-and-generalize is
		// set.
		if (extendSpec.isBGeneralizeOnly() ? true : extendSpec.isBExtendAndGeneralize()) {
			txtServParameters.addParam(new SPSSMLParamBean("bGeneralizeWStar", "1"));
		} else {
			txtServParameters.addParam(new SPSSMLParamBean("bGeneralizeWStar", "0"));
		}
		txtServParameters.addParam(new SPSSMLParamBean("iMaxExtension", "" + extendSpec.getIMaxExtension()));

		// Extension from names is off when the selected trees already hold descriptors.
		if (isDescriptors ? false : extendSpec.isBExtendCatsFromName()) {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromName", "1"));
		} else {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromName", "0"));
		}

		if (extendSpec.isBGeneralizeOnly() ? false : extendSpec.isBExtendCatsFromAnnotation()) {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromAnnotation", "1"));
		} else {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromAnnotation", "0"));
		}

		if (extendSpec.isExtendFromImport()) {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendFromImport", "1"));
		}
		((CategoryView) UIApp.getUISession(applicationID).getActiveQuestion()).getLinguisticClassifierSpec();
		this.beanifyExcludeAndLinkType(textService, applicationID, extendSpec.isPairingCheckBox());
	}

	/**
	 * Builds the cluster request: term limit by co-occurrence method, selected types with an empty
	 * prefix, cluster output without taxonomy, cluster size and link limits, and fixed link kinds,
	 * with SemanticsSpe added for English.
	 */
	public static String createClusterSPSSML(ClusterSettings clusterSettings, final int applicationId) {
		Session session = BasicApplication.getApplication(applicationId).getSession();
		SPSSMLBean bean = SPSSMLBean.beanifySPSSMLHeader(session.getExtractServerSessionID(), session
				.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session.getExtractionManager()
				.getExtractionSettings().getLanguage(), session.getExtractionManager().getExtractionSettings()
				.isDebugOn());
		SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
		bean.addTextModel(textModel);

		SPSSMLViewBean viewBean = ((SPSSMLTextModelBean) bean.getTextModels().get(0)).getView();
		textModel.setView(viewBean);

		List viewParams = new ArrayList();
		viewBean.setParams(viewParams);
		switch (clusterSettings.getCoOccurenceMethod()) {
		case ClusterSettings.CO_OCCURENCE_DOC_FREQ:
			viewParams.add(new SPSSMLParamBean("iMaxTerms", "" + clusterSettings.getTopDocCountConcepts()));
			break;
		case ClusterSettings.CO_OCCURENCE_DOC_PERCENT:
			viewParams.add(new SPSSMLParamBean("iMaxTerms", "" + clusterSettings.getTopConceptsByPercent()));
			viewParams.add(new SPSSMLParamBean("eMaxTermsMode", "percent"));
			break;
		case ClusterSettings.CO_OCCURENCE_DOC_ALL:
			viewParams.add(new SPSSMLParamBean("iMaxTerms", "-1"));
			break;
		}

		SPSSMLTextServiceBean textService = new SPSSMLTextServiceBean();
		textService.setName("CLASSIFIER");
		SPSSMLParametersBean txtServiceParams = new SPSSMLParametersBean();
		textService.addParameters(txtServiceParams);
		bean.addTextService(textService);

		List list = clusterSettings.getTypeList();
		for (int i = 0; i < list.size(); i++) {
			TypeList pl = (TypeList) list.get(i);
			if (pl.isSelected()) {
				txtServiceParams.addParam(new SPSSMLParamBean("eTypeNameCombination", "" + pl.getFrequency(), "",
						removeGtLt(pl.getType())));
			}
		}
		txtServiceParams.addParam(new SPSSMLParamBean("bWantClustersInOutput", "true"));
		txtServiceParams.addParam(new SPSSMLParamBean("bWantTaxonomyInOutput", "0"));
		txtServiceParams.addParam(new SPSSMLParamBean("iMaxStepsSemantics", "1"));

		// extraction unity 1 maps to corpus level 2, any other unity to level 3
		int iCorpusLevel = session.getExtractionManager().getExtractionSettings().getUnity() == ExtractionSettings.UNITY_DOCUMENT ? 2
				: 3;
		txtServiceParams.addParam(new SPSSMLParamBean("iCorpusLevel", "" + iCorpusLevel));
		int value = 0;
		value = clusterSettings.getMaxClusters();
		txtServiceParams.addParam(new SPSSMLParamBean("iMaxClusters", "" + value));
		value = clusterSettings.getMinConceptsInClusters();
		txtServiceParams.addParam(new SPSSMLParamBean("iMinClusterElts", "" + value));
		value = clusterSettings.getMaxConceptsInClusters();
		txtServiceParams.addParam(new SPSSMLParamBean("iMaxClusterElts", "" + value));
		value = clusterSettings.getMaxInternalLinks();
		txtServiceParams.addParam(new SPSSMLParamBean("iMaxInternalLinks", "" + value));
		value = clusterSettings.getMaxExternalLinks();
		txtServiceParams.addParam(new SPSSMLParamBean("iMaxExternalLinks", "" + value));
		value = clusterSettings.getMinLinkValue();
		txtServiceParams.addParam(new SPSSMLParamBean("iMinLinkValue", "" + value));

		SPSSMLParamBean eCreatLinkParams = new SPSSMLParamBean();
		eCreatLinkParams.setName("eCreateLinksBy");
		eCreatLinkParams.addVal(new SPSSMLValBean("Equivalence"));
		eCreatLinkParams.addVal(new SPSSMLValBean("Inclusion"));
		eCreatLinkParams.addVal(new SPSSMLValBean("Derivation"));

		if (session.getExtractionManager().getExtractionSettings().getLanguage().equals("en")) {
			eCreatLinkParams.addVal(new SPSSMLValBean("SemanticsSpe"));
		}
		txtServiceParams.addParam(eCreatLinkParams);

		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView) UIApp.getUISession(applicationId)
				.getActiveQuestion()).getLinguisticClassifierSpec();
		beanifyExcludeAndLinkType(textService, applicationId, linguisticSpecSettings.isPairingCheckBox());

		return TextModelManager.writeSPSSMLFile(bean);
	}

    /**
     *
     * Inner class to keep track of the equations for a rule.  There are two
     * versions of the construction rule equation.  The first is the more
     * human readable version that will be used in the GUI.  The second is
     * SPSSML-eze, and will be passed to the server.
     *
     */
    @Copyright(
             "\r\n" +
             "\r\n" +
             "Licensed Materials - Property of IBM\r\n" +
             "\r\n" +
             "IBM SPSS Products: Text Analytics\r\n" +
             "\r\n" +
             "(C) Copyright IBM Corp. " + 2003 + ", " + 2011 + "\r\n" +
             "\r\n" +
             "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n" +
              "\r\n"
         )
    private class RuleEquationInfo {
    	
    	/**
    	 * The display and bean equations grow in step, except for concepts, where the display
    	 * lists every term and the bean equation only the first.
    	 */
    	StringBuffer displayEquation = new StringBuffer("");
        StringBuffer beanEquation = new StringBuffer("");
        
        
        public void addToBothEquations(String text) {

        	displayEquation.append(text);
        	beanEquation.append(text);
        	
        }
        
        public void addToDisplayEquation(String text) {
        	
        	displayEquation.append(text);
        	
        }
        
        public void addToBeanEquation(String text) {
        	
        	beanEquation.append(text);
        	
        }

        /**
         * Replaces both equations with the same text, as happens when a negation gets its
         * parenthesis inserted.
         */
        public void setBothEquations(String s) {
            displayEquation = new StringBuffer(s);
            beanEquation = new StringBuffer(s);
        }

        public String getBeanEquation() {
        	
        	return(beanEquation.toString());
        	
        }

        public String getDisplayEquation() {
        	
        	return(displayEquation.toString());
        	
        }

        /**
         *
         * Counts the parentheses of the display equation; if it starts with one and holds
         * exactly two, the leading parenthesis is removed from both equations.
         *
         */

        public void removeLeadingParents() {

        	// The parenthesis count of the display equation also decides whether the bean equation
        	// loses its leading parenthesis.
        	String s;
        	int parents = 0;
        	
        	s = displayEquation.toString().trim();
        	
        	for(int i = 0; i < s.length(); i++) {
        		
        		if(s.charAt(i) == '(' || s.charAt(i) == ')') {
        			parents++;
        		}
        	}
    	
        	if(s.charAt(0) == '(' && parents == 2) {
        		
        		displayEquation = new StringBuffer(s.substring(1, s.length()).trim()); 
        	} 	

        	s = beanEquation.toString().trim();

        	if(s.charAt(0) == '(' && parents == 2) {
        	
        		beanEquation = new StringBuffer(s.substring(1, s.length()).trim());
            	
        	}        	
        }

        }
    
    
    /**
     *
     * Builds the SPSSML view request for a local concept map centred on a term.
     *
     * @param target The term to center on
     * @return the result of writing the SPSSML request
     *
     */

    public static String createLocalConceptMapSPSSMLView (String target, Session session, String linkStrengthThreshold, String[] linkTypes, ArrayList<String> typeNames, boolean doGenerateLinks) {

        SPSSMLBean bean; // The whole module description
        SPSSMLTextModelBean textModelBean; // Module description pointing to a textModel component
        SPSSMLViewBean viewBean;
        List<SPSSMLParamBean> viewParams;

        bean = beanifySPSSMLHeader(session.getExtractServerSessionID(),
                                   session.getExtractServerSessionHost(),
                                   session.getExtractServerSessionPort(),
                                   session.getExtractionManager().getExtractionSettings().getLanguage(),
                                   session.getExtractionManager().getExtractionSettings().isDebugOn());

        // The CLASSIFIER service that computes and saves links is added only when links are to be
        // generated.
        if (doGenerateLinks) createTextService (session, bean);

        textModelBean = new SPSSMLTextModelBean();
        bean.addTextModel(textModelBean);

        viewBean = textModelBean.getView();
        viewParams = new ArrayList<SPSSMLParamBean>();
        viewBean.setParams(viewParams);

        // The view centres on target as a term and keeps links at or above the threshold.
        viewParams.add(new SPSSMLParamBean("eMode", "links"));
        viewParams.add(new SPSSMLParamBean("sLinkSource", target));
        viewParams.add(new SPSSMLParamBean("sLinkSourceType", "term"));
        viewParams.add(new SPSSMLParamBean("iLinkStrengthThreshold", linkStrengthThreshold));
        // Generating links lifts the term limit to 1000000.
        if (doGenerateLinks == true) viewParams.add(new SPSSMLParamBean("iMaxTerms", "1000000"));
        if (linkTypes != null && linkTypes.length > 0) viewParams.add(createParamFromStrings("lLinksTypes", linkTypes));
        if (typeNames != null && typeNames.size() > 0)  viewParams.add(createParamFromStrings("lTypeNames", typeNames));

        
       return (TextModelManager.writeSPSSMLFile(bean));

        
    }
    
    
    
    /**
     * Creates the classifier text service with the link settings of the session and adds it to the bean.
     * 
     * @param session The mining session.
     * 
     * @param bean The component bean.
     */

    public static void createTextService (Session session, SPSSMLBean bean) {

        SPSSMLTextServiceBean textServiceBean; // Module description pointing to a textService component
        SPSSMLParametersBean paramsBean;
        List<SPSSMLParamBean> serviceParams;
        ExtractionSettings settings;

        textServiceBean = new SPSSMLTextServiceBean();
        textServiceBean.setName("CLASSIFIER");

        paramsBean = new SPSSMLParametersBean();
        textServiceBean.addParameters(paramsBean);

        serviceParams = new ArrayList<SPSSMLParamBean>();
        paramsBean.setParams (serviceParams);

        settings = session.getExtractionManager().getExtractionSettings(); 


        // Fixed link limits; the co-occurrence minimum comes from the document setting.
        serviceParams.add(new SPSSMLParamBean("bComputeAndSaveLinksInRepository", "1"));
        serviceParams.add(new SPSSMLParamBean("iMinNbD", "2"));
        serviceParams.add(new SPSSMLParamBean("iMinCoocNbD", "" + settings.getDocuments()));
        serviceParams.add(new SPSSMLParamBean("iMaxSearchDistance", "" + settings.getIMaxSearchDistance()));
        serviceParams.add(new SPSSMLParamBean("iMaxLingLinksByConcept", "100"));
        serviceParams.add(new SPSSMLParamBean("iMaxCoocLinksByConcept", "100"));
        serviceParams.add(new SPSSMLParamBean("iMaxLingLinksForThisCorpus", "50000"));
        serviceParams.add(new SPSSMLParamBean("iMaxCoocLinksForThisCorpus", "100000"));
        serviceParams.add(new SPSSMLParamBean("iMinCoocLinksByConcept", "20"));
        serviceParams.add(new SPSSMLParamBean("iCorpusLevel", "3"));

        ArrayList lCreateLinksBy = new ArrayList();

        if (session.getExtractionManager().getExtractionSettings().getLanguage().equalsIgnoreCase("en") && settings.isSemanticNetwork()) lCreateLinksBy.add("Semantics");
        if (settings.isConceptDerivation()) lCreateLinksBy.add("Derivation");
        if (settings.isConceptInclusion()) lCreateLinksBy.add("Inclusion");
        if (settings.isCoOccurence()) lCreateLinksBy.add("Cooccurrence");

        serviceParams.add(new SPSSMLParamBean("eCreateLinksBy", lCreateLinksBy));

        ArrayList <String> ltypeNames = new ArrayList<String>();
        // Two fixed entries precede the type names in this parameter.
        ltypeNames.add("<val v=\"\"/>\n");
        ltypeNames.add("<val v=\"\"/>\n");

        // A loop around all available types in the extraction manager for this session.
 
        Iterator it = session.getExtractionManager().getTypes();
        // Every type known to the extraction manager is added.
        while (it.hasNext()){
            ExtractionType type = (ExtractionType)it.next(); 
            ltypeNames.add(type.getName());
        }

        serviceParams.add(new SPSSMLParamBean("eTypeNameCombination", ltypeNames));

        ExtractionSettings extractionSettings = session.getExtractionManager().getExtractionSettings();
        // Excluded types, and link exceptions when pairing is on, complete the service before it
        // is added to the bean.
        beanifyExcludeAndLinkType (textServiceBean, session.getApplicationID(), extractionSettings.isPairing());

        bean.addTextService(textServiceBean);
}
}
