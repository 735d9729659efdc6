package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ComplexMatchTextInEnum;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.component.RankConceptsEnum;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.TextMatchOperatorEnum;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPatternOccurence;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLDocBean;
import com.qualara.rosetta.spssml.SPSSMLFileBean;
import com.qualara.rosetta.spssml.SPSSMLIndexBean;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLRBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLSegBean;
import com.qualara.rosetta.spssml.SPSSMLTBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermVectorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {
	// **************************************************************************************
	// *	Instance Variables
	// **************************************************************************************	
	private NextTypeID nextTypeID = new NextTypeID();

	//---------------------------------------------------------------------------public ---    	
	public Map getDocIdToMatchedPattern() {
		// Makes T and R lookups fall back to pseudo-terms when a term id is not found among
		// regular terms.
		final boolean INCLUDE_PSEUDO_TERMS = true;

		// The per-type term lists are cleared on every call so that repeated calls rebuild them
		// from this document instead of appending to earlier results.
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

		// Types are loaded before any text model is read, because term creation below looks up
		// each lexGroup's type by id in typeTable.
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

				// Only the first type of a lexGroup is used; any further types are ignored.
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
						// A lead or follow term whose id is already in termsTable is skipped, so
						// the first lexGroup that declares an id fixes its type and counts; later
						// duplicates do not add a second entry to the per-type lists.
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
						// The term vectors are read inside the per-term loop, so a TLA_RELATION
						// group with N terms stores its vectors N times, each overwriting the
						// previous entry under the same id.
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
							// doctId is set per segment from the enclosing doc, so every pattern
							// below is keyed by the doc, not the segment.
							doctId = doc.getId();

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

										// A term id is looked up among regular terms first and
										// only then among pseudo-terms, so when both tables hold
										// the same id the regular term wins.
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

										// A lead term is resolved only against regular terms,
										// never against pseudo-terms.
										Term extractionTerm = (Term) termsTable.get(termId);
										ArrayList termList = new ArrayList();
										if (extractionTerm != null)
											termList.add(extractionTerm);

										// The lead term is recorded as a separate single-term
										// pattern, independent of the T's own term.
										addDocIdToMatchedPattern(doctId, termList, docIdToMatchedPattern);
									}

								}
							}

							// For each R collect the terms of its term vector and pass them to addDocIdToMatchedPattern
							if (seg.getRs() != null) { // foreach R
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

									// An R whose term-vector terms are all unknown yields an empty
									// list, which addDocIdToMatchedPattern ignores, so no empty
									// pattern is recorded.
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
	 * Builds the type-to-terms index in nextTypeID. Type names are lower-cased, so names differing
	 * only in case share one list.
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
	 * Returns "1" (ascending) only for the two ascending ranks; any other value, including null,
	 * gives "0".
	 */
	protected static String getSPSSMLSortingOrder(RankConceptsEnum rankConcepts) {
		String sSortOrder = "0";

		if (rankConcepts == RankConceptsEnum.DOCS_ASCENDING || rankConcepts == RankConceptsEnum.GLOBAL_ASCENDING)
			sSortOrder = "1";

		return sSortOrder;

	}

	/**
	 * Sorts on document count only for the two DOCS ranks; any other value, including null, sorts
	 * on occurrences.
	 */
	protected static String getSPSSMLSortingOn(RankConceptsEnum rankConcepts) {
		String sSortOn = "occ";

		if (rankConcepts == RankConceptsEnum.DOCS_ASCENDING || rankConcepts == RankConceptsEnum.DOCS_DECENDING)
			sSortOn = "nbdocs";

		return sSortOn;

	}

	/**
	 * Encodes where the text should match as "|TERM|n|" or "|TYPE|n|", where 0 means any. An
	 * unlisted or null value gives an empty string, which then adds nothing to the search token.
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
	 * Maps the match condition to the engine's keyword; an unlisted or null value gives an empty
	 * string.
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
	 * Adds an EXTRACTOR text service whose DocumentSettings carry the session's extraction
	 * language.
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
	 * Builds the view request for a plain extraction and returns it written as SPSSML text.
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

			// The match mode is sent only together with a non-empty match text; otherwise no text
			// filter is applied.
			viewParams.add(new SPSSMLParamBean("eMatchTextMode", sMatchCondition));
		}

		viewParams.add(new SPSSMLParamBean("eSortOn", sSortOn));
		viewParams.add(new SPSSMLParamBean("bAscending", sSortingOrder));

		// Add selected types
		String[] sTypes = filterSettings.getSelectedTypes();
		// A null types array means no lTypeNames params; empty entries are skipped. Each selected
		// type is sent as its own lTypeNames param.
		if (sTypes != null) {

			String sType = "";
			int iEnd = 0;
			for (int i = 0; i < sTypes.length; i++) {
				if (sTypes[i].length() != 0) {
					// the type name is the text between '<' and '>' (or the end of the string)
					iEnd = sTypes[i].indexOf(">");
					if (iEnd < 0)
						iEnd = sTypes[i].length();

					// For example, "Name <Person>" gives "Person". With no '<', indexOf returns -1
					// and the substring starts at 0; with no '>' it runs to the end of the string.
					sType = sTypes[i].substring(sTypes[i].indexOf("<") + 1, iEnd);

					viewParams.add(new SPSSMLParamBean("lTypeNames", sType));

				} // if the user selected types
			} // for
		}

		sViewSPSSML = TextModelManager.writeSPSSMLFile(bean);

		return sViewSPSSML;
	}

	/**
	 * Builds the view request for a relations (TLA) extraction and returns it written as SPSSML
	 * text.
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
		// Any operator other than AND, including null, is sent as OR.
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

		// With both texts present, three lTLASearch params are added in the order primary,
		// operator, secondary; the order of these params carries the expression. With only one
		// text present, a single term is sent with no operator. With neither, no search is sent.
		if (sPrimaryMatchText != null && sSecondaryMatchText != null && sPrimaryMatchText.length() != 0
				&& sSecondaryMatchText.length() != 0) {
			// Each search term is text, then location, then condition; for example "car" with
			// CONCEPT_1 and STARTS_WITH gives "car|TERM|1|startsWith".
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
} // end class SPSSMLBean
