/*
 * Builds the XML parameter block and the complete view document for a text model view, and defines
 * string constants for parameter names and some of their values. generateViewXML calls
 * generateParamsXML, which walks an AttributeValuePair array in order. For each pair it checks the
 * value by its attribute name, groups consecutive pairs with the same attribute into one param
 * element, and escapes each value with escapeXml. A failed check surfaces as
 * SPSSMLViewParameterException before any text is returned. The class holds no state, and every
 * member is static.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class GetViewParametersManager {

    /**
     * Two spellings of a flag. generateParamsXML accepts only SERVER_ON and SERVER_OFF ("1" and
     * "0") for attributes starting with "b", so SERVER_TRUE or SERVER_FALSE passed as such a value
     * raises SPSSMLViewParameterException.
     */
    public static final String SERVER_TRUE = "true";
    public static final String SERVER_FALSE = "false";
    public static final String SERVER_ON = "1";
    public static final String SERVER_OFF = "0";

    public static final String INTERNAL_LINK = "INTERNAL_LINKS";
    public static final String EXTERNAL_LINK = "EXTERNAL_LINKS";


    /**
     * generateParamsXML does not check these values or the link values above. It checks only
     * attributes whose name starts with lowercase "i" or "b", plus the exact names eMode and
     * eSortOn, and writes every other value escaped but unchecked.
     */
    public static final String E_SHOW_INDEX_CAT_VAL = "categorized";
    public static final String E_SHOW_INDEX_UNCAT_VAL = "uncategorized";
    public static final String E_SHOW_INDEX_ALL_VAL = "all";

    /* PARAMETERS */
    // General
    public static final String RELATIONS = "relations";
    /**
     * The general, extraction, indexation and translation names start with neither lowercase "i"
     * nor "b", so their values, numeric or not, pass unchecked. The prefix test is case-sensitive.
     */
    public static final String LANGUAGE = "Language";
    public static final String MIN_CHAR_PER_EXTRACT = "MinCharPerExtract";
    public static final String MAX_CHAR_PER_EXTRACT = "MaxCharPerExtract";
    public static final String TEXTUAL_UNITY = "TextualUnity";
    public static final String DOCUMENT_TYPE = "DocumentType";
    public static final String DOCUMENT_TEXT_FIELDS = "textFields";
    public static final String DOCUMENT_TAGS = "tags";
    public static final String TEXT_ENCODING = "TextEncoding";
    public static final String CHECK_FOR_VALID_FILE_EXTENSIONS = "CheckForValidFileExtensions";
    public static final String GERMAN_FILTERING = "GermanFiltering";

    // ExtractionSettings

    public static final String EXTRACTION_SETTINGS = "ExtractionSettings";

    public static final String FREQUENCY_THRESHOLD = "FrequencyThresHold";
    public static final String UPPER_CASE = "UpperCase";
    public static final String PERSON_GROUPING = "PersonGrouping";

    public static final String EXTRACT_DIGIT_AS_ADJECTIVES = "ExtractDigitAsAdjectives";
    public static final String EXTRACT_EMAIL_URLS = "ExtractEmailURLs";
    public static final String EXTRACT_NON_LING_ENTITIES = "ExtractNonLingEntities";
    public static final String EXTRACT_UNITERMS = "ExtractUniterms";
    public static final String EXTRACT_PATTERNS = "ExtractPatterns";

    public static final String NORMALIZATION = "Normalization";
    public static final String MAX_WORD_LENGTH = "MaxWordLength";

    public static final String ENABLE_CHARACTER_CODES_AS_STOP_WORDS = "EnableCharacterCodesAsStopWords";
    public static final String LIST_OF_CHARACTER_CODES_AS_STOP_WORDS = "ListOfCharacterCodesAsStopWords";

    public static final String MESH = "Mesh";

    public static final String FUZZY_GROUPING = "FuzzyGrouping";
    public static final String FUZZY_GROUPING_MIN_CHAR = "FuzzyGroupingMinChar";

    public static final String NUMBER_OF_PLAIN_PERMUTED_WORDS = "NumberOfPlainPermutedWords";

    // IndexationSettings
    public static final String INDEXATION_SETTINGS = "IndexationSettings";

    public static final String APPLY_TLA = "ApplyTLA";

    // Translation settings
    public static final String TRANSLATION_SETTINGS = "TranslationSettings";
    public static final String LANGUAGE_WEAVER_HOST_NAME = "LanguageWeaverHostName";
    public static final String LANGUAGE_WEAVER_PORT = "LanguageWeaverPort";
    public static final String LANGUAGE_WEAVER_SOURCE_LANGUAGE = "LanguageWeaverSourceLanguage";
    public static final String LANGUAGE_WEAVER_TARGET_LANGUAGE = "LanguageWeaverTargetLanguage";
    public static final String TRANSLATION_DIRECTORY = "TranslationDirectory";

    public static final String TRANSLATION_ACCURACY = "TranslationAccuracy";

    public static final String REUSE_TRANSLATION = "ReUseTranslation";

    /**
     * ** GetTextModelView */
    public static final String SUSPEND_INVALID_CHARACTERS_FILTER = "SuspendInvalidCharactersFilter";
    public static final String LINK_TYPE = "LinkType";
    /**
     * eMode must be exactly "terms", "relations" or "documents". E_MODE_VAL_DOCUMENT and RELATIONS
     * hold two of these, and any other value, including a different case, throws.
     */
    public static final String E_MODE = "eMode";
    public static final String E_MODE_VAL_DOCUMENT = "documents";

    /**
     * Names with an "i" prefix, such as iMinOcc below, must parse with Integer.parseInt: "5" and
     * "-5" pass, while "5.0", " 5" and "3000000000" throw. e-prefixed names such as this one are
     * unchecked apart from eMode and eSortOn.
     */
    public static final String E_MIN_OCC_FILTER = "eMinOccFilter";

    public static final String I_MIN_OCC = "iMinOcc";

    public static final String I_MIN_OCC_NBD = "iMinOccNbD";

    public static final String I_MAX_TERMS = "iMaxTerms";
    public static final String E_MAX_TERMS_MODE = "eMaxTermsMode";
    public static final String I_TERMS_START_RANK = "iTermStartRank";

    /**
     * Free text here is escaped rather than rejected, so &, <, >, quotes and apostrophes are
     * allowed.
     */
    public static final String S_MATCH_TEXT = "sMatchText";
    public static final String E_MATCH_TEXT = "eMatchTextMode";
    /**
     * Repeating an attribute such as this in adjacent pairs yields one param element with one val
     * per value. Pairs split by another attribute produce two param elements with the same name.
     */
    public static final String L_TYPE_NAMES = "lTypeNames";

    public static final String B_ASCENDING = "bAscending";
    public static final String B_TOTAL_COUNT = "bTotalCount";

    /**
     * eSortOn must be exactly "occ", "type", "term" or "nbdocs". No constant in this class holds
     * these values.
     */
    public static final String E_SORT_ON = "eSortOn";


    public static final String L_TLA_SEARCH = "lTLASearch";

    /* ** Document management */
    public static final String B_SHOW_INDEX = "bShowIndex";
    public static final String E_SHOW_INDEX = "eShowIndex";

    public static final String B_SCORE_DOC_IDS = "bScoreDocIds";
    public static final String B_SHOW_CONTRIBUTORS = "bShowContributors";

    public static final String B_SCORE_SUMMARY = "bScoreSummary";
    public static final String I_SHOW_MAX_DOCUMENTS = "iShowMaxDocuments";

    public static final String B_SHOW_SOURCE_TEXT = "bShowSourceText";

    public static final String B_GET_TERMS_IN_DOCUMENTS = "bGetTermsInDocuments";
    public static final String B_GET_RELATIONS_IN_DOCUMENTS = "bGetRelationsInDocuments";
    public static final String B_SHOW_TRANSLATED_TEXT = "bShowTranslatedText";

    public static final String L_SHOW_TEXTS_BY_DOC_IDS = "lShowTextsByDocIds";

    /**
     * ** GetTextModelView */
    public static final String I_MAX_DOCUMENTS = "iMaxDocuments";
    /**
     * Start ranks and counts are only checked to be ints, with no range, so 0 or negative values
     * are written as given.
     */
    public static final String I_DOCUMENT_START_RANK = "iDocumentStartRank";
    public static final String I_CORPUS_LEVEL = "iCorpusLevel";
    public static final String I_MIN_NBD = "iMinNbD";

    /**
     * ** GetClustersView */
    public static final String B_WANT_CLUSTERS_IN_OUTPUT = "bWantClustersInOutput";
    public static final String I_MAX_CLUSTERS = "iMaxClusters";
    public static final String I_MAX_CLUSTER_ELTS = "iMaxClusterElts";
    public static final String I_MIN_CLUSTER_ELTS = "iMinClusterElts";
    public static final String I_MAX_INTERNAL_LINKS = "iMaxInternalLinks";
    public static final String I_MAX_EXTERNAL_LINKS = "iMaxExternalLinks";
    public static final String I_MIN_LINK_VALUE = "iMinLinkValue";

    /**
     * ** Categorized view */
    public static final String B_WANT_TAXONOMY_IN_OUTPUT = "bWantTaxonomyInOutput";
    public static final String B_WANT_NONCLASSIFIED_IN_OUTPUT = "bWantNonClassifiedInOutput";
    public static final String E_CREATE_CATEGORIES_BY = "eCreateCategoriesBy";
    public static final String E_KIND_OF_DESCRIPTOR = "eKindOfDescriptor";
    public static final String B_USE_PATTERNS = "bUsePatterns";

    public static final String E_TYPE_NAME_COMBINATION = "eTypeNameCombination";

    public static final String B_START_FROM_UNUSED = "bStartFromUnused";
    public static final String B_MERGE_CATEGORIES = "bMergeCategories";
    public static final String B_WANT_NEW_CATEGORIES = "bWantNewCategories";
    public static final String I_MAX_TOP_LEVEL_CATS = "iMaxTopLevelCats";
    public static final String I_MAX_TAXONOMY_CATS = "iMaxTaxonomyCats";
    public static final String I_MAX_CAT_FOR_A_CONCEPT = "iMaxCatForAConcept";

    public static final String I_MAX_DESCRIPTORS_PER_FLAT_CAT = "iMaxDescriptorsPerFlatCat";
    public static final String I_MIN_DESCRIPTORS_PER_FLAT_CAT = "iMinDescriptorsPerFlatCat";

    public static final String I_MAX_DESCRIPTORS_PER_COOC_RULE = "iMaxDescriptorsPerCoocRule";

    public static final String I_MIN_LINK_VALUE_SEMANTICS = "iMinLinkValueSemantics";
    public static final String I_MAX_STEP_SEMANTICS = "iMaxStepsSemantics";

    public static final String B_WANT_ONTOLOGY_IN_OUTPUT = "bWantOntologyInOutput";
    public static final String E_CREATE_LINKS_BY = "eCreateLinksBy";

    /** ** Document GetterView */
    public static final String I_MAX_TEXT_IN_DOCUMENT = "iMaxTextInDocument";
    public static final String L_GET_TERMS_IN_DOCUMENTS_BY_TERM_FORMS = "lGetTermsInDocumentsByTermForms";
    
    public static final String TLAJapaneseAlgorithms = "TLAJapaneseAlgorithms";
    public static final String TLAJapaneseSenseMode = "TLAJapaneseSenseMode";
    
    
    /**
     * Returns the body of a view: one param element per run of equal consecutive attributes, each
     * holding one val per value, converted with toString and escaped. For example,
     * (lTypeNames,"A"), (lTypeNames,"B"), (iMaxTerms,"10") give an lTypeNames param with vals A
     * and B, then an iMaxTerms param with val 10. An empty array returns an empty string. A null
     * array, attribute or value raises NullPointerException when it is dereferenced.
     */
    public static String generateParamsXML(AttributeValuePair[] params)
    		throws SPSSMLViewParameterException
    {
    	StringBuffer content = new StringBuffer("");
    	String lastAttribute = "";
    	// False until the first param is written. This keeps a closing tag from appearing before
    	// any param and tells the end of the method whether one is still open.
    	boolean lastParamTagOpen = false;
		
    	int i = 0;
		// Each pair is checked before its XML is appended, so a bad value stops the loop at that
		// pair. The buffer is local, so nothing from a failing call is returned.
		while (i<params.length) {
			// integer parameters must parse as int
			if (params[i].getAttribute().startsWith("i")) {
				String value = params[i].getValue().toString();
				try {
					// Only whether the value parses matters. The parsed int is discarded and the
					// original string is written, so "+7" passes and appears as "+7".
					Integer.parseInt(value);
				} catch (NumberFormatException e) {
					throw new SPSSMLViewParameterException(params[i].getAttribute(), params[i].getValue());
				}
				
				
			} else if (params[i].getAttribute().startsWith("b")) {
				// Exact string comparison: "01", "true" and " 1" all throw.
				if (!params[i].getValue().toString().equals("0") && !params[i].getValue().toString().equals("1")) {
					throw new SPSSMLViewParameterException(params[i].getAttribute(), params[i].getValue());
				}
			} else if (params[i].getAttribute().equals("eMode")) {
				if (!params[i].getValue().toString().equals("terms")
						&& !params[i].getValue().toString().equals("relations")
						&& !params[i].getValue().toString().equals("documents")){
					throw new SPSSMLViewParameterException(params[i].getAttribute(), params[i].getValue());
				} 
			} else if (params[i].getAttribute().equals("eSortOn")) {
				if (!params[i].getValue().toString().equals("occ")
						&& !params[i].getValue().toString().equals("type")
						&& !params[i].getValue().toString().equals("term")
						&& !params[i].getValue().toString().equals("nbdocs")){
					throw new SPSSMLViewParameterException(params[i].getAttribute(), params[i].getValue());
				}
			}
			// consecutive pairs with the same attribute share one param element
			if(lastAttribute.equals(params[i].getAttribute())){
				content.append("<val v=\""+escapeXml(params[i].getValue().toString())+"\"/>\n");
				
			} else {
				// Closes the previous attribute's param before opening a new one. On the first
				// pair nothing is open, so nothing is closed.
				if(lastParamTagOpen){
					content.append("</param>\n");
				}				
				content.append("<param name=\""+params[i].getAttribute()+"\">\n");
				content.append("<val v=\""+escapeXml(params[i].getValue().toString())+"\"/>\n");
				lastParamTagOpen = true;
			}
			
			// Updated for every pair, including those appended as extra vals, so a run of any
			// length stays in one param.
			lastAttribute = params[i].getAttribute();
			i++;
		}
		
		// Closes the final param. With an empty array none was opened, and the result stays empty.
		if(lastParamTagOpen){
			content.append("</param>\n");
		}		
		return content.toString();
	}

	/**
	 * Replaces & first so that the & in entities added by the later replacements is not escaped
	 * again; a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null text raises
	 * NullPointerException.
	 */
	private static String escapeXml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
    
	/**
	 * Wraps the block from generateParamsXML in an XML declaration, an spssml root pointing at
	 * spssml.xsd, and textModel and view elements. The check runs first, so an invalid pair throws
	 * before any wrapper text is built.
	 */
	public static String generateViewXML(AttributeValuePair[] params)
			throws SPSSMLViewParameterException {
		String viewContent = generateParamsXML(params);

		String begin = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "    <spssml" +
			" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"spssml.xsd\" copyright=\"Copyright (c) 2016 IBM,  All Rights Reserved\" applicationName=\""+
				"TMWB" +
		    "\" applicationVersion=\"" + "18.0" + "\">\n"
		+ "          <textModel>  \n"
		+ "                <view>\n";
	
	    String end = "                </view>\n"
		+ "  </textModel> \n"
		+ "</spssml>";
	    
	    
	    return begin+viewContent+end;
	}

}
