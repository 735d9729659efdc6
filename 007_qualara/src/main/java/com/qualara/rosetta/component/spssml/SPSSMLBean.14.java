package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.classifier.PatternList;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;
import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

	/**
	 * Builds link-based categorization from a LinguisticClassifierSpec. A spec of any other class
	 * fails the cast with a ClassCastException. The pattern or type choices come from the spec
	 * passed in, but the pairing flag comes from the active question's spec.
	 */
	public void beanifyClassifierSPSSMLParam(ClassificationSpec spec, final int applicationID) {
		LinguisticClassifierSpec categorySettings = (LinguisticClassifierSpec) spec;
		SPSSMLTextServiceBean textService = new SPSSMLTextServiceBean();
		SPSSMLParametersBean txtServParameters = new SPSSMLParametersBean();

		textService.setName("CLASSIFIER");
		textService.addParameters(txtServParameters);
		this.addTextService(textService);

		// With patterns on, each selected pattern sends its frequency and prefix followed by its
		// non-empty types. A pattern with an empty type list is skipped, but one whose types are
		// all "<>" is still sent with just frequency and prefix.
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
						if (!types.get(j).equalsIgnoreCase("<>")) {
							vals.add(removeGtLt(types.get(j)));
						}
					}
					if (types.size() > 0) {
						txtServParameters.addParam(new SPSSMLParamBean("eTypeNameCombination", vals));
					}
				}
			}
			// eKindOfDescriptor is "term" on both branches, so the pattern flag only changes which
			// combinations go out.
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

		// Without hierarchical subcategories the taxonomy depth is pinned to 1, whatever
		// getIMaxLevels holds.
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

		// The param is added to the list before its name and values are set, so it must be filled
		// by reference after this point. If no link technique applies, it is still sent with no
		// values.
		SPSSMLParamBean eCreateLinksByParam = new SPSSMLParamBean();
		txtServParameters.addParam(eCreateLinksByParam);
		eCreateLinksByParam.setName("eCreateLinksBy");

		if (categorySettings.isDerivation()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Derivation"));
		}
		// Semantic-network links are offered only when the extraction language is "en" (any case).
		// For other languages the setting is ignored.
		if (UIApp.getDefaultSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage()
				.equalsIgnoreCase("en")) {
			if (categorySettings.isSemanticNetwork()) {
				eCreateLinksByParam.addVal(new SPSSMLValBean("Semantics"));
			}
		}
		if (categorySettings.isInclusion()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Inclusion"));
		}
		// iMinCoocNbD is sent only when co-occurrence links are on.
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

		// The concept-limit checkbox maps to 100 categories per concept when set and 1 when clear;
		// there is no value in between.
		txtServParameters.addParam(new SPSSMLParamBean("iMaxCatForAConcept", categorySettings.isBMaxCatForConcept() ? "100"
				: "1"));

		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView) UIApp.getUISession(applicationID)
				.getActiveQuestion()).getLinguisticClassifierSpec();
		this.beanifyExcludeAndLinkType(textService, applicationID, linguisticSpecSettings.isPairingCheckBox());
	}

	/**
	 * Builds frequency-based categorization. The pattern or type choices and the pairing flag are
	 * read from the active question's linguistic spec, not from the FrequencyClassifierSpec. Only
	 * the frequency settings come from the argument.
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
		// Concept-level generation sends "term", otherwise "type".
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
	 * Builds the request that extends existing categories. Reads the row count of the extraction
	 * table and whether the selected trees hold descriptors straight from the main window, so a
	 * MainWindowFrame must exist for this application.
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

		// bUsePatterns is decided first by import, then by name or annotation extension, and only
		// then by the linguistic spec. In the first two cases no eTypeNameCombination is sent, and
		// only the concept-descriptor choice sets the flag.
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
				// iMaxSearchDistance can be added twice when semantic-network and co-occurrence
				// links are both on. Moving either call changes the order of the duplicates.
				txtServParameters.addParam(new SPSSMLParamBean("iMaxSearchDistance", ""
						+ extendSpec.getIMaxSearchDistance()));
			}
		}
		if (extendSpec.isInclusion()) {
			eCreateLinksByParam.addVal(new SPSSMLValBean("Inclusion"));
		}
		// Generalize-only mode turns off co-occurrence, specific-link, and annotation extension.
		// The Cooccurrence link value itself is still added below.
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

		if (extendSpec.isBGeneralizeOnly() ? false : (extendSpec.isDerivation() || extendSpec.isSemanticNetwork() || extendSpec
				.isInclusion())) {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromSpe", "1"));
		} else {
			txtServParameters.addParam(new SPSSMLParamBean("bExtendCatsFromSpe", "0"));
		}

		// Generalize-only always sends bGeneralizeWStar=1. Otherwise it follows the
		// extend-and-generalize choice.
		if (extendSpec.isBGeneralizeOnly() ? true : extendSpec.isBExtendAndGeneralize()) {
			txtServParameters.addParam(new SPSSMLParamBean("bGeneralizeWStar", "1"));
		} else {
			txtServParameters.addParam(new SPSSMLParamBean("bGeneralizeWStar", "0"));
		}
		txtServParameters.addParam(new SPSSMLParamBean("iMaxExtension", "" + extendSpec.getIMaxExtension()));

		// Name-based extension is turned off when the selected trees contain descriptors, even if
		// the spec asks for it.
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
		// Here the pairing flag is read from extendSpec, unlike the other builders, which read it
		// from the active question's spec.
		this.beanifyExcludeAndLinkType(textService, applicationID, extendSpec.isPairingCheckBox());
	}

	/**
	 * Builds a full clustering request, header included, and returns what
	 * TextModelManager.writeSPSSMLFile produces for it. Needs both a session and a UI session with
	 * an active CategoryView for applicationId.
	 */
	public static String createClusterSPSSML(ClusterSettings clusterSettings, final int applicationId) {
		Session session = BasicApplication.getApplication(applicationId).getSession();
		SPSSMLBean bean = SPSSMLBean.beanifySPSSMLHeader(session.getExtractServerSessionID(), session
				.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session.getExtractionManager()
				.getExtractionSettings().getLanguage(), session.getExtractionManager().getExtractionSettings()
				.isDebugOn());
		SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
		bean.addTextModel(textModel);

		// The view is taken from the first text model in the bean. That is the model added just
		// above only while the header adds no model of its own. Setting it back keeps textModel
		// pointing at that same view.
		SPSSMLViewBean viewBean = ((SPSSMLTextModelBean) bean.getTextModels().get(0)).getView();
		textModel.setView(viewBean);

		List viewParams = new ArrayList();
		viewBean.setParams(viewParams);
		// Methods 0 and 1 send a count or percent limit on terms. Method 2 sends -1. Any other
		// value sends no iMaxTerms.
		switch (clusterSettings.getCoOccurenceMethod()) {
		case 0:
			viewParams.add(new SPSSMLParamBean("iMaxTerms", "" + clusterSettings.getTopDocCountConcepts()));
			break;
		case 1:
			viewParams.add(new SPSSMLParamBean("iMaxTerms", "" + clusterSettings.getTopConceptsByPercent()));
			viewParams.add(new SPSSMLParamBean("eMaxTermsMode", "percent"));
			break;
		case 2:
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
				// Cluster type combinations always go with an empty prefix.
				txtServiceParams.addParam(new SPSSMLParamBean("eTypeNameCombination", "" + pl.getFrequency(), "",
						removeGtLt(pl.getType())));
			}
		}
		// bWantClustersInOutput is sent as "true" while the other flags use "1"/"0".
		txtServiceParams.addParam(new SPSSMLParamBean("bWantClustersInOutput", "true"));
		txtServiceParams.addParam(new SPSSMLParamBean("bWantTaxonomyInOutput", "0"));
		txtServiceParams.addParam(new SPSSMLParamBean("iMaxStepsSemantics", "1"));

		// extraction unity 1 maps to corpus level 2, any other unity to level 3
		int iCorpusLevel = session.getExtractionManager().getExtractionSettings().getUnity() == 1 ? 2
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

		// Unlike the classifier builders, this language check is case-sensitive, so "EN" gets no
		// SemanticsSpe link.
		if (session.getExtractionManager().getExtractionSettings().getLanguage().equals("en")) {
			eCreatLinkParams.addVal(new SPSSMLValBean("SemanticsSpe"));
		}
		txtServiceParams.addParam(eCreatLinkParams);

		LinguisticClassifierSpec linguisticSpecSettings = ((CategoryView) UIApp.getUISession(applicationId)
				.getActiveQuestion()).getLinguisticClassifierSpec();
		beanifyExcludeAndLinkType(textService, applicationId, linguisticSpecSettings.isPairingCheckBox());

		return TextModelManager.writeSPSSMLFile(bean);
	}
}
