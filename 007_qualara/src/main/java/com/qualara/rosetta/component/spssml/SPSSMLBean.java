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

/**
 * Builds SPSS ML beans: reads XML into beans, creates type, term and category
 * beans, and flags categories for extension.
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

	private static Logger logger = LogManager.getLogger(SPSSMLBean.class
			.getName());

	private NextTypeID nextTypeID = new NextTypeID();

	private static final String WARNING_REPORT_NAME_PREFIX = "WARNING";

	/**
	 * Creates a new <code>SPSSMLBean</code>.
	 */
	public SPSSMLBean() {
		super();
		setCopyright("Copyright (c) 2008 SPSS, "+" All Rights Reserved");
		setApplicationName("TMFC");
		setApplicationVersion("14.0");
	}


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

		SPSSMLXercesReader_Step1 xercesReader1 = new SPSSMLXercesReader_Step1();
		try {
			xercesReader1.readSPSSML(xmlStream1, bean);
		} catch (SPSSMLHelperException e) {
			logger.error(e.getStackTrace());
		}

		Set<String> categoryDescriptorIds = xercesReader1
				.getCategoryDescriptorIds();

		SPSSMLXercesReader_Step2 xercesReader2 = new SPSSMLXercesReader_Step2(
				categoryDescriptorIds);
		bean = new SPSSMLBean();
		try {
			xercesReader2.readSPSSML(xmlStream2, bean);
		} catch (SPSSMLHelperException e) {
			logger.error(e.getStackTrace());
		}

		return bean;
	}

	/**
	 * Reads SPSS ML content using Xerces.
	 */
	public static SPSSMLBean readXerces(Reader xmlStream) {
		SPSSMLBean bean = new SPSSMLBean();

		SPSSMLXercesReader xercesReader = new SPSSMLXercesReader();
		try {
			xercesReader.readSPSSML(xmlStream, bean);
		} catch (SPSSMLHelperException e) {
			logger.error(e.getStackTrace());
		}

		return bean;
	}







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



	private static SPSSMLTermBeanTLA getTermBeanByName(Term term,
			ExtractionManager extractionManager,
			ClassifierManager classifierManager, NextTypeID nextTypeID) {

		SPSSMLTermBeanTLA pseudoTermBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap()
				.get(term.getContent());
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
			if (pseudoTermBean != null && term.getType().getId().equalsIgnoreCase(
					pseudoTermBean.getTypeId())) {
				return pseudoTermBean;
			}
		}

		SPSSMLTermBeanTLA termBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getTermsBeanHashMap().get(
						term.getContent());
		if (termBean == null && classifierManager != null) {
			termBean = (SPSSMLTermBeanTLA) classifierManager
					.getSPSSMLSelectionModel().getTermsBeanHashMap().get(
							term.getContent());
			if (termBean != null) {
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

			termBean = new SPSSMLTermBeanTLA(term.getType().getId(), term
					.getContent(), tb);
			termBean.setTypeName(term.getType().getName());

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

		SPSSMLTypeBean typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager)
				.getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(
						typeName.toLowerCase());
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
			if (id != null) {
				typeBean.setId(id);
			}
		}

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

	private static SPSSMLTypeBean addTypeToMap(NextTypeID nextTypeID,
			SPSSMLTypeBean typeBean) {

		if ((nextTypeID != null) && (typeBean != null)) {
			// Add the type
			String typeName = typeBean.getName();
			TermData ct = (TermData) nextTypeID.getTermsByTypeMap().get(
					typeName.toLowerCase());
			if (ct != null) {
				boolean found = false;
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
				if (isPseudoTerm)
					list = ct.getPseudoTerms();
				else
					list = ct.getTerms();

				for (int i = 0; i < list.size(); i++) {
					Object obj = list.get(i);
					if (obj instanceof SPSSMLTermBeanTLA) {
						SPSSMLTermBeanTLA tb = (SPSSMLTermBeanTLA) obj;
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
		ExtractionType extractionType = null;
		if (andFilter.getLeftFilter().getClass() == ANDFilter.class) {
			traverseTheAndFilterTree((ANDFilter) andFilter.getLeftFilter(),
					nextTypeID, patternDescriptor, patternList,
					extractionManager, classifierManager);
		} else {
			extractionType = (ExtractionType) ((TypeFilter) andFilter
					.getLeftFilter()).getType();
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
		SPSSMLTypeBean tempBean = getTypeBeanByName(typeBean.getName(),
				extractionManager, classifierManager, nextTypeID, null);


		if (tempBean == null) {
			((ExtractionManagerImp) extractionManager)
					.getSPSSMLSelectionModel().getTypes().put(
							typeBean.getId(), typeBean);
			((ExtractionManagerImp) extractionManager)
					.getSPSSMLSelectionModel().getTypesBeanHashMapByName().put(
							typeBean.getName().toLowerCase(), typeBean);
		} else {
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
		SPSSMLParamBean paramBean = new SPSSMLParamBean();
		paramBean.setName(name);
		for (int i = 0; i < vals.size(); i++) {
			paramBean.addVal(new SPSSMLValBean(vals.get(i)));
		}
		return paramBean;
	}

	public static SPSSMLLexGroupBean beanifyCategoryDefinitionsForExtend(
			int applicationID, ArrayList termVectorList) {

		Session session = BasicApplication
				.getApplication(applicationID).getSession();
		
		HashMap<String, SPSSMLTermBeanTLA> listHashAllTerms = new HashMap<String, SPSSMLTermBeanTLA>();
		ArrayList categoryTaxomonyList = new ArrayList();
		HashMap conceptIdMap = new HashMap();
		String parentId = "";

		int cptId = 100;
		int nextTdId = 5000;
		getCategoriesBean(applicationID, session.getCategoryManager()
				.getCategoryDefinitions().getCategories(), new NextTypeID(),
				session.getExtractionManager(), session.getCategoryManager()
						.getClassifierManger(), "cat", conceptIdMap, nextTdId,
				parentId, categoryTaxomonyList, cptId, session, termVectorList);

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


	private static void addSubCategoriesToSelection(Category category,
			Set<String> selectedCategories) {
		ArrayList list = category.getChildCategories();
		for (int i = 0; i < list.size(); i++) {
			selectedCategories.add(((Category) list.get(i)).getId());
			addSubCategoriesToSelection((Category) list.get(i),
					selectedCategories);
		}
	}


	private static void flagCategoriesAsSelectedForExtend(Category cat,
			boolean flag) {

		cat.setSelectedForExtend(flag);

		ArrayList list = cat.getChildCategories();
		for (int i = 0; i < list.size(); i++) {
			Category child = (Category) list.get(i);
			flagCategoriesAsSelectedForExtend(child, flag);
		}
	}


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


}
