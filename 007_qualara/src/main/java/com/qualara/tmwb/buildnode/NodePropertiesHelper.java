/*
 * Translates a build node's property values into an SPSSML bean tree, and checks whether those
 * properties name a usable template. beanifySPSSMLFromProperties first gets template XML, either
 * by converting a JSON project or by taking raw template data. It parses that XML into an
 * SPSSMLRawBean, then writes node settings into parameter blocks of the EXTRACTOR and CLASSIFIER
 * text services and into the view of a new text model. getTextService, getParameters and addParam
 * form a find-or-create chain: locate a service by name, then a named parameter block inside it,
 * then a named parameter whose first value is overwritten or newly appended. The class holds no
 * state beyond its logger and constant names.
 */
package com.qualara.tmwb.buildnode;

import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import com.qualara.rosetta.spssml.SPSSMLXercesReader;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.buildnode.dialogs.TemplatesManager;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Static-only holder of node property keys, SPSSML parameter names and the routines that map one
 * onto the other.
 */
public class NodePropertiesHelper {
    /**
     * Extension element IDs a node may report; valueOf on an ID matching neither name throws
     * IllegalArgumentException, so beanifySPSSMLFromProperties fails before touching any template.
     */
    public enum ExtensionElementID {
        textlinkanalysis, TextMiningWorkbench,
    }

    /**
     * Shared log4j logger; beanifySPSSMLFromProperties logs which template source it used and the
     * message of any failure to obtain the template.
     */
    public static Logger logger = LogManager.getLogger(NodePropertiesHelper.class.getName());

    /*
     * Build node property names
     */

    static final String PARAM_DOCTYPE = "docType";
    /**
     * Node property keys read via getPropertyValue; each value is cast to the type the reading
     * code expects (String, Integer or Boolean), so a property stored under another type raises
     * ClassCastException at the cast.
     */
    static final String PARAM_TEXT = "text";
    public static final String PARAM_ID_FIELD = "id_field";
    /**
     * The build node and the TLA node name their text-field property differently; the build-node
     * name holds the same string as PARAM_TEXT.
     */
    public static final String PARAM_TEXT_FIELD_BUILDNODE = "text";
    public static final String PARAM_TEXT_FIELD_TLANODE = "text_field";
    public static final String PARAM_LANGUAGE_FIELD = "language_field";

    /**
     * Paragraph segmentation keys: unity selects the textual unit, and para_min/para_max reach the
     * SPSSML only when unity equals UNITY_PARAGRAPH.
     */
    static final String PARAM_UNITY = "unity";
    static final String PARAM_PARA_MIN = "para_min";
    static final String PARAM_PARA_MAX = "para_max";

    static final String PARAM_DEBUG_MODE = "debug_on";
    static final String PARAM_ENCODING = "encoding";

    // Possible values for parameters
    static final String VAL_DOCTYPE_STRUCTURED = "1";
    /**
     * docType values; only the structured value "1" adds the textFields list and makes
     * isStructuredMode return true.
     */
    static final String VAL_DOCTYPE_XML = "2";

    /**
     * model_output_type is compared case-insensitively with VAL_MODEL_OUT_INTERAC in
     * isTemplateValid to pick the stricter template rule.
     */
    public static final String PARAM_MODEL_OUT_TYPE = "model_output_type";
    public static final String VAL_MODEL_OUT_INTERAC = "Interactive";
    static final String VAL_MODEL_OUT_MODEL = "Model";

    public static final String TA_RUNTIME = "ta_runtime";

    static final String PARAM_USE_INTRAC_INFO = "use_interactive_info";

    static final String PARAM_REUSE_EXTRACTION_RESULTS = "reuse_extraction_results";
    public static final String PARAM_REUSE_EXTRACTION_RESULTS_SESSIONID = "reuse_extraction_results_sessionid";
    static final String PARAM_INTERAC_VIEW = "interactive_view";
    static final String VAL_INTERAC_VIEW_CAT = "Categories";
    static final String VAL_INTERAC_VIEW_TLA = "TLA";
    static final String VAL_INTERAC_VIEW_CLUS = "Clusters";

    static final String PARAM_MODEL_TYPE = "model_type";
    static final String VAL_MODEL_TYPE_CONCPT = "Concept";
    static final String VAL_MODEL_TYPE_CAT = "Categories";

    static final String PARAM_EXTRACT_TOP = "extract_top";
    static final String PARAM_CHECK_TOP = "check_top";
    static final String PARAM_UNCHECK_TOP = "uncheck_top";
    static final String PARAM_USE_CHECK_TOP = "use_check_top";
    static final String PARAM_USE_UNCHECK_TOP = "use_uncheck_top";

    /**
     * Template-source keys: template_json takes precedence over template_data in
     * beanifySPSSMLFromProperties, and isTemplateValid checks template_name together with json,
     * project or data; load_template chooses between this group and the tap/taxonomy group.
     */
    static final String PARAM_TEMPLATE_NAME = "template_name";
    static final String PARAM_TEMPLATE_DATA = "template_data";
    static final String PARAM_TEMPLATE_PROJECT = "template_project";
    static final String PARAM_TEMPLATE_JSON = "template_json";
    public static final String PARAM_TEMPLATE_LANGUAGE = "template_language";
    static final String PARAM_LOAD_TEMPLATE = "load_template";

    /**
     * Keys consulted by isTemplateValid when no template is loaded; tap_name and taxonomy_data
     * must both be non-empty.
     */
    static final String PARAM_TAP_NAME = "tap_name";
    public static final String PARAM_TAP_LANGUAGE = "tap_language";
    static final String PARAM_TAXONOMY_DATA = "taxonomy_data";
    static final String PARAM_USE_MINIMAL_MODEL = "use_minimal_model";
    public static final String PARAM_MODEL_NAME = "model_name";

    /**
     * Technique choice for category models, matched ignoring case: ConceptGrouping builds
     * link-based categories, Frequency builds document-frequency categories.
     */
    static final String PARAM_CREATE_CAT_TECH_TYPE = "create_categories_technique_type";
    static final String VAL_CRE_CAT_TECH_TYPE_GRP = "ConceptGrouping";
    static final String VAL_CRE_CAT_TECH_TYPE_FREQ = "Frequency";

    static final String PARAM_CONCEPT_DERIVATION = "concept_derivation";
    static final String PARAM_CONCEPT_INCLUSION = "concept_inclusion";
    /**
     * With semantic_network on, the profile selects thresholds: Wider gives minimum link value 20
     * over at most 3 steps, Narrow gives 30 over 2, and any other profile adds no thresholds.
     */
    static final String PARAM_SEMANTIC_NETWORK = "semantic_network";
    static final String PARAM_SEMANTIC_NETW_PROFILE = "semantic_network_profile";
    static final String VAL_SEMANTIC_NETW_PROFILE_WIDER = "Wider";
    static final String VAL_SEMANTIC_NETW_PROFILE_NARROW = "Narrow";
    static final String PARAM_CO_OCCURRENCE_RULES = "cooccurrence_rules";

    static final String PARAM_TYPE_FREQ_N = "type_frequency_n";
    static final String PARAM_MAX_CATEGORY_N = "maximum_category_n";

    /**
     * apply_techniques values: Concept copies top_concept_n into the view's iMaxTerms, Percentage
     * copies top_percentage_n and sets percent mode, All writes -1.
     */
    static final String PARAM_APPLY_TECHNIQUES = "apply_techniques";
    static final String VAL_APPLY_TECHNIQUES_CONCEPT = "Concept";
    static final String VAL_APPLY_TECHNIQUES_PERCENTAGE = "Percentage";
    static final String VAL_APPLY_TECHNIQUES_ALL = "All";
    static final String PARAM_TOP_CONCEPT_N = "top_concept_n";
    static final String PARAM_TOP_PERCENTAGE_N = "top_percentage_n";

    static final String PARAM_MAX_CATEGORY_PER_CONCEPT = "maximum_categories_per_concept";
    static final String PARAM_MIN_CONCEPTS_PER_CATEGORY = "minimum_concepts_per_category";
    static final String PARAM_MAX_CONCEPTS_PER_CATEGORY = "maximum_concepts_per_category";
    static final String PARAM_MAX_NO_CONCPT_PER_CO_OCCUR = "maximum_number_concept_per_cooccurrence";
    static final String PARAM_MIN_LINK_VALUE_PERCENT = "minimum_link_value_percent";
    static final String PARAM_CO_OCCURRENCE_DOC_LIMIT = "cooccurrence_doc_limit";
    static final String PARAM_CO_OCCURRENCE_DOC_LIMIT_N = "cooccurrence_doc_limit_n";

    static final String PARAM_LANGUAGE = "language";

    // Display Frequencies
    public static final String PARAM_CONCEPT_COUNT_LIMIT = "concept_count_limit";

    // Normalize Text
    static final String PARAM_FIX_PUNCTUATION = "fix_punctuation";

    // Group Entities
    static final String PARAM_FIX_SPELLING = "fix_spelling";
    static final String PARAM_SPELLING_LMT = "spelling_limit";

    // Extract Settings
    static final String PARAM_EXTRACT_UNITERM = "extract_uniterm";               // Extract single and multi-word nouns
    static final String PARAM_EXTRACT_NONLING = "extract_nonlinguistic";        // Extract non-linguistic entities
    static final String PARAM_UPPER_CASE = "upper_case";                  // Extract upper case words
    static final String PARAM_DYNAMIC_POS = "dynamic_pos";                  // Automatically detect part of speech
    static final String PARAM_PERMUTATION = "permutation";
    static final String PARAM_GROUP_NAMES = "group_names";                  // Group person names
    static final String PARAM_USE_DERIVATION = "use_derivation";               // Use Derivation dictionaries
    
    
    // Parameters to pass to doc_processor options
    static final String PARAM_DOC_PROCESSOR_STRUCTURED = "mclef";
    /**
     * Property keys for document-processor options; the structured one holds newline-separated
     * field names that become textFields values.
     */
    static final String PARAM_DOC_PROCESSOR_XML = "mtag";

	/**
	 * Textual-unity value for paragraphs; it is compared with equals for the min/max settings and
	 * ignoring case for the corpus level, which gives the same result for this digit string.
	 */
	static final String UNITY_PARAGRAPH = "0";
    
    /**
     * The code below writes booleans to SPSSML as "1" and "0" rather than as these strings.
     */
    static final String BOOL_STRING_TRUE = "true";
    static final String BOOL_STRING_FALSE = "false";

    
    /**
     * Text-service names that getTextService looks up, or creates if absent; the match is exact
     * and case-sensitive.
     */
    static final String TEXTSERVICE_NAME_EXTRACTOR_STR = "EXTRACTOR";
    static final String TEXTSERVICE_NAME_CLASSIFIER_STR = "CLASSIFIER";
    
	/**
	 * Parameter-block names inside the extractor service; beanifySPSSMLFromProperties fills only
	 * the document, extraction and grouping blocks.
	 */
	static final String PARAMETERS_NAME_DOCUMENT_SETTINGS_STR = "DocumentSettings";
	static final String PARAMETERS_NAME_EXTRACT_SETTINGS_STR = "ExtractionSettings";
	static final String PARAMETERS_NAME_GROUP_SETTINGS_STR = "GroupingSettings";
	static final String PARAMETERS_NAME_INDEX_SETTINGS_STR = "IndexationSettings";
	static final String PARAMETERS_NAME_TRANSLATION_SETTINGS_STR = "TranslationSettings";

	static final String PARAMETERS_NAME_DOCPROCESSOR_SETTINGS_STR = "documentProcessor";

	static final String PARAMETERS_NAME_LANGIDENTIFIERINI_STR = "languageIdentifierIni";
	static final String PARAMETERS_NAME_LANGIDENTIFIERCONF_STR = "languageIdentifierConf";

	static final String PARAMETERS_NAME_CTZ_STRATEGY_STR = "CategorizationStrategy";

	/**
	 * SPSSML parameter names written through addParam, which overwrites a same-named entry that
	 * the template already holds in the same block.
	 */
	static final String PARAM_NAME_LANGUAGE_STR = "Language";
	static final String PARAM_NAME_MAIN_LANGUAGE_STR = "MainLanguage";
	static final String PARAM_NAME_MIN_CHAR_PER_EXTRACT_STR = "MinCharPerExtract";
	static final String PARAM_NAME_MAX_CHAR_PER_EXTRACT_STR = "MaxCharPerExtract";

	static final String PARAM_NAME_TEXTUAL_UNITY_STR = "TextualUnity";
	static final String PARAM_NAME_DOCUMENT_TYPE_STR = "DocumentType";
	static final String PARAM_NAME_TEXT_ENCODING_STR = "TextEncoding";

	static final String PARAM_NAME_CHECK_VALID_EXTENSION_STR = "CheckForValidFileExtensions";
	static final String PARAM_NAME_FILTERING_DIR_STR = "FilteringDirectory";

	static final String PARAM_NAME_SORT_DATE_STR = "SortDate";
	static final String PARAM_NAME_GERMAN_FILTERING_STR = "GermanFiltering";

	/**
	 * Holds the same string as PARAM_NAME_IDX_FREQ_THRESHOLD_STR; addParam tells entries apart
	 * only by name within one parameters block.
	 */
	static final String PARAM_NAME_XTR_FREQ_THRESHOLD_STR = "FrequencyThresHold";

	static final String PARAM_NAME_UPPER_CASE_STR = "UpperCase";
	static final String PARAM_NAME_EXTRACT_DIGIT_STR = "ExtractDigitAsAdjectives";
	static final String PARAM_NAME_EXTRACT_MAIL_URL_STR = "ExtractEmailURLs";
	static final String PARAM_NAME_EXTRACT_NON_LING_STR = "ExtractNonLingEntities";
	static final String PARAM_NAME_EXTRACT_UNITERMS_STR = "ExtractUniterms";
	static final String PARAM_NAME_EXTRACTION_PATTERNS_STR = "ExtractPatterns";
	static final String PARAM_NAME_NORMALIZATION_STR = "Normalization";
	static final String PARAM_NAME_MAX_WORD_LENGTH_STR = "MaxWordLength";
	static final String PARAM_NAME_NB_THREADS_STR = "NbThreads";
	static final String PARAM_NAME_PARSE_SOLUTION_STR = "ParseSolution";
	static final String PARAM_NAME_CHAR_CODES_STOP_STR = "EnableCharacterCodesAsStopWords";
	static final String PARAM_NAME_LIST_CHAR_CODES_STOP_STR = "ListOfCharacterCodesAsStopWords";

	static final String PARAM_NAME_SAVE_RESULT_IN_REPOSITORY = "SaveResultInRepository";
	static final String PARAM_NAME_SAVE_MATCH_IN_REPOSITORY = "SaveMatchInRepository";

	static final String PARAM_NAME_TERM_CONTAINER_DEPTH = "TermContainerDepth";

	static final String PARAM_NAME_SHOW_JAPANESE_NATIVE_RESULT_STR = "ShowJapaneseNativeResult";
	static final String PARAM_NAME_SHOW_JAPANESE_NATIVE_RESULT_OUTPUT_FILE_STR = "ShowJapaneseNativeResultOuputFile";

	static final String PARAM_NAME_CREATE_MINIMAL_MODEL_STR = "CreateMinimalModel";

	static final String PARSE_SOLUTION_AUTO_STR = "auto";
	static final String PARSE_SOLUTION_1PASS_STR = "1pass";
	static final String PARSE_SOLUTION_2PASS_STR = "2pass";

	static final String PARAM_NAME_FUZZY_GROUPING_STR = "FuzzyGrouping";

	static final String PARAM_NAME_PERSON_GROUPING_STR = "PersonGrouping";

	static final String PARAM_NAME_KEYGROUPING_OUTPUT_FILE = "KeyGroupingOutputFile";
	static final String PARAM_NAME_FUZZY_GROUPING_MIN_CHAR_STR = "FuzzyGroupingMinChar";
	static final String PARAM_NAME_NB_PLAIN_PERMUTED_WORDS_STR = "NumberOfPlainPermutedWords";

	static final String PARAM_NAME_GROUP_JAPANESE_ALGORITHMS_STR = "GroupJapaneseAlgorithms";

	static final String PARAM_NAME_USE_DERIVATION_STR = "UseDerivation";

	static final String PARAM_NAME_IDX_FREQ_THRESHOLD_STR = "FrequencyThresHold";

	static final String PARAM_NAME_APPLY_TLA = "ApplyTLA";
	static final String PARAM_NAME_APPLY_TLA_SETNAME = "ApplyTLASetName";
	static final String PARAM_NAME_TLA_OUTPUT_MODE = "TLAOutputMode";
	static final String PARAM_NAME_TLA_OUTPUT_FILE = "TLAOutputFile";
	static final String PARAM_NAME_TLA_HIT_ONLY = "TLAHitOnly";
	static final String PARAM_NAME_TLA_MANAGE_DBL = "TLAManageDBL";
	static final String PARAM_NAME_TLA_JAPANESE_ALGORITHMS_STR = "TLAJapaneseAlgorithms";
	static final String PARAM_NAME_TLA_JAPANESE_SENSE_MODE_STR = "TLAJapaneseSenseMode";

	static final String PARAM_NAME_OPTIMISE_SPEED_STR = "OptimiseSpeed";

	static final String TLA_JAPANESE_ALGORITHMS_SENSE = "Sense";
	static final String TLA_JAPANESE_ALGORITHMS_DEPEND = "Depend";
	static final String TLA_JAPANESE_ALGORITHMS_NONE = "None";

	static final String TLA_JAPANESE_SENSE_MODE_HATSUGEN = "SENSE_MODE_HATSUGEN";
	static final String TLA_JAPANESE_SENSE_MODE_TANBUN = "SENSE_MODE_TANBUN";
	static final String TLA_JAPANESE_SENSE_MODE_ALL = "SENSE_MODE_ALL";

	//	List Of strings parameters
	static final String PARAM_NAME_FILE_EXTENSIONS_STR = "fileExtensions";
	static final String PARAM_NAME_EXCLUDED_DIRECTORIES_STR = "excludedDirectories";
	static final String PARAM_NAME_TAGS_STR = "tags";
	static final String PARAM_NAME_DOCID_TAGS_STR = "docIdTag";
	static final String PARAM_NAME_KEYS_STR = "textFields";

	//	Extension document processor
	static final String PARAM_NAME_NUM_CHARS_STR = "NUM_CHARS";
	static final String PARAM_NAME_USE_FIRST_SUPPORTED_LANGUAGE_STR = "USE_FIRST_SUPPORTED_LANGUAGE";
	static final String PARAM_NAME_FALLBACK_LANGUAGE_STR = "FALLBACK_LANGUAGE";

	static final String PARAM_NAME_VERBOSE_STR = "VERBOSE";
	static final String PARAM_NAME_LOGFILE_STR = "LOGFILE";

	/**
	 * Classifier parameter names; in the values this class writes, a b prefix receives "0"/"1", an
	 * i prefix an integer string and an e prefix an enumeration value.
	 */
	final static String PARAM_NAME_E_EXCLUDE_TYPE_NAMES_STR = "eExcludedTypeNames";
	final static String PARAM_NAME_I_CORPUS_LEVEL_STR = "iCorpusLevel";
	final static String PARAM_NAME_I_MIN_NO_OF_DOC_STR = "iMinNbD";
	final static String PARAM_NAME_B_WANT_CLUSTERS_IN_OUTPUT_STR = "bWantClustersInOutput";
	final static String PARAM_NAME_I_MAX_CLUSTERS_STR = "iMaxClusters";
	final static String PARAM_NAME_I_MAX_CLUSTERS_ELTS_STR = "iMaxClusterElts";
	final static String PARAM_NAME_I_MIN_CLUSTERS_ELTS_STR = "iMinClusterElts";
	final static String PARAM_NAME_I_MAX_INT_LINKS_STR = "iMaxInternalLinks";
	final static String PARAM_NAME_I_MAX_EXT_LINKS_STR = "iMaxExternalLinks";
	final static String PARAM_NAME_I_MIN_LINK_VALUE_STR = "iMinLinkValue";
	final static String PARAM_NAME_B_WANT_TAXO_IN_OUTPUT_STR = "bWantTaxonomyInOutput";
	final static String PARAM_NAME_B_MERGE_CATEGORIES_STR = "bMergeCategories";
	final static String PARAM_NAME_B_WANT_NON_CLASSIFIER_STR = "bWantNonClassifiedInOutput";

	final static String PARAM_NAME_E_CREATE_CATEGORIES_BY_STR = "eCreateCategoriesBy";
	final static String PARAM_NAME_E_KIND_OF_DESCRIPTOR_STR = "eKindOfDescriptor";
	final static String PARAM_NAME_E_CREATE_LINK_BY_STR = "eCreateLinksBy";
	final static String PARAM_NAME_I_MAX_TOP_LEVEL_CATS_STR = "iMaxTopLevelCats";
	final static String PARAM_NAME_I_MAX_TAXONOMY_CATS_STR = "iMaxTaxonomyCats";
	final static String PARAM_NAME_I_MAX_CATS_CHILDREN_STR = "iMaxCatChildren";
	final static String PARAM_NAME_I_MAX_CAT_FOR_A_CONCEPT_STR = "iMaxCatForAConcept";
	final static String PARAM_NAME_I_MAX_DESCRIPTOR_PER_FLAT_CAT_STR = "iMaxDescriptorsPerFlatCat";
	final static String PARAM_NAME_I_MIN_DESCRIPTOR_PER_FLAG_CAT_STR = "iMinDescriptorsPerFlatCat";
	final static String PARAM_NAME_I_MAX_DESCRIPTOR_PER_COOC_RULE_STR = "iMaxDescriptorsPerCoocRule";
	final static String PARAM_NAME_I_MIN_LINK_VALUE_SEMANTICS_STR = "iMinLinkValueSemantics";
	final static String PARAM_NAME_I_MAX_STEPS_SEMANTICS_STR = "iMaxStepsSemantics";

	final static String PARAM_NAME_B_WANT_ONTOLOGY_IN_OUTPUT_STR = "bWantOntologyInOutput";
	final static String PARAM_NAME_I_MAX_TAXONOMY_DEPTH_STR = "iMaxTaxonomyDepth";
	/**
	 * Equal in value to PARAM_NAME_I_MAX_CATS_CHILDREN_STR, so either constant addresses the same
	 * classifier entry.
	 */
	final static String PARAM_NAME_I_MAX_CAT_CHILDREN_STR = "iMaxCatChildren";
	final static String PARAM_NAME_B_COMPUTE_AND_SAVE_LINKS_IN_REPOSITORY = "bComputeAndSaveLinksInRepository";

	final static String PARAM_NAME_I_MIN_COOC_LINKS_BY_CONCEPT = "iMinCoocLinksByConcept";
	final static String PARAM_NAME_I_MAX_COOC_LINKS_BY_CONCEPT = "iMaxCoocLinksByConcept";
	final static String PARAM_NAME_I_MAX_LING_LINKS_BY_CONCEPT = "iMaxLingLinksByConcept";

	final static String PARAM_NAME_I_MAX_COOC_LINKS_FOR_THIS_CORPUS = "iMaxCoocLinksForThisCorpus";
	final static String PARAM_NAME_I_MAX_LING_LINKS_FOR_THIS_CORPUS = "iMaxLingLinksForThisCorpus";
	final static String PARAM_NAME_E_TYPE_NAME_COMBINATION = "eTypeNameCombination";

	/**
	 * Values for eCreateCategoriesBy: links for concept grouping, docFrequency for the frequency
	 * technique, occFrequency for Concept models.
	 */
	final static String VAL_E_CREATE_CATEGORIES_BY_links_STR = "links";
	final static String VAL_E_CREATE_CATEGORIES_BY_docFrequency_STR = "docFrequency";
	final static String VAL_E_CREATE_CATEGORIES_BY_occFrequency_STR = "occFrequency";

	final static String VAL_E_KIND_OF_DESCRIPTOR_term_STR = "term";
	final static String VAL_E_KIND_OF_DESCRIPTOR_type_STR = "type";

	/**
	 * Values collected into the multi-valued eCreateLinksBy param; Equivalence is added whenever
	 * any other link type is enabled.
	 */
	final static String VAL_E_CREATE_LINK_BY_Equivalence_STR = "Equivalence";
	final static String VAL_E_CREATE_LINK_BY_Inclusion_STR = "Inclusion";
	final static String VAL_E_CREATE_LINK_BY_Derivation_STR = "Derivation";
	final static String VAL_E_CREATE_LINK_BY_Semantics_STR = "Semantics";
	final static String VAL_E_CREATE_LINK_BY_Cooccurrence_STR = "Cooccurrence";
	


    /**
     * Decides whether the node's properties name a usable template source. With load_template
     * true, template_name must be non-empty and template_json or template_project must be
     * non-empty; non-interactive output also accepts template_data. Example: output type
     * "interactive" in any case, name "T", json and project empty, data non-empty gives false,
     * while output type "Model" with the same values gives true. With load_template false,
     * tap_name and taxonomy_data must both be non-empty.
     */
    public static boolean isTemplateValid(ExtensionObject extensionObject) throws InvalidPropertyException {

        // Read before branching because the load-template rule depends on it; model_output_type
        // must be a non-null String for compareToIgnoreCase.
        boolean bIsInteractive = ((String) extensionObject.getPropertyValue(PARAM_MODEL_OUT_TYPE))
                .compareToIgnoreCase(VAL_MODEL_OUT_INTERAC) == 0;
        // Auto-unboxed by the if test, so load_template must hold a non-null Boolean.
        Boolean bLoadTemplate = (Boolean)(extensionObject.getPropertyValue(PARAM_LOAD_TEMPLATE));
        if (bLoadTemplate) {
            String templateName = (String)(extensionObject.getPropertyValue(PARAM_TEMPLATE_NAME));
            String templateJson = (String)(extensionObject.getPropertyValue(PARAM_TEMPLATE_JSON));
            String templateProject = (String)(extensionObject.getPropertyValue(PARAM_TEMPLATE_PROJECT));
            if (bIsInteractive) {
                return (!templateName.isEmpty()) && (!templateJson.isEmpty() || !templateProject.isEmpty());
            }
            else {
                String templateData = (String)(extensionObject.getPropertyValue(PARAM_TEMPLATE_DATA));
                return (!templateName.isEmpty()) &&
                        (!templateJson.isEmpty() || !templateProject.isEmpty() || !templateData.isEmpty());
            }
        }
        else {
            String tapName = (String)(extensionObject.getPropertyValue(PARAM_TAP_NAME));
            String tapData = (String)(extensionObject.getPropertyValue(PARAM_TAXONOMY_DATA));
            return (!tapName.isEmpty()) && (!tapData.isEmpty());
        }
    }

    /**
     * True only when docType is exactly "1"; the comparison is case-sensitive, and "2" or any
     * other value means not structured.
     */
    public static boolean isStructuredMode(ExtensionObject extensionObject) throws InvalidPropertyException
    {
        String docType = (String)extensionObject.getPropertyValue(PARAM_DOCTYPE);
        return (docType.compareTo(VAL_DOCTYPE_STRUCTURED) == 0);
    }

    /**
     * True only when the mclef property is the empty string; a value made of a lone newline counts
     * as non-empty.
     */
    public static boolean emptyStructuredModeSettings(ExtensionObject extensionObject) throws InvalidPropertyException {
        String settings = (String)extensionObject.getPropertyValue(PARAM_DOC_PROCESSOR_STRUCTURED);
        return settings.isEmpty();
    }

    /**
     * Derives SPSSML DOM Tree corresponding to a node's properties/values
     * @param extensionObject ExtensionObject passed from build node
     * @return a SPSSML bean
     * @throws InvalidPropertyException
     */
    public static SPSSMLRawBean beanifySPSSMLFromProperties(ExtensionObject extensionObject)
            throws InvalidPropertyException
    {
        // Resolved first, so an unknown extension ID fails before any template work; the value
        // later decides whether the classifier and view tuning is written.
        ExtensionElementID extensionId = ExtensionElementID.valueOf(extensionObject.getExtensionElementID());

        // A non-empty template_json wins: it is imported as a Project and rendered to SPSSML text.
        // Otherwise template_data is taken verbatim. Any exception on either path is logged and
        // makes the whole result null.
        TemplatesManager templatesManager = new TemplatesManager();
        String sTemplateData = "";
        try {
            String templateJson = (String) extensionObject.getPropertyValue(PARAM_TEMPLATE_JSON);
            if (!templateJson.isEmpty()) {
                logger.info("Building spssml template from template_json");
                Project project = TemplateUtil.doJsonImportProject(templateJson);
                sTemplateData = templatesManager.getSpssmFromProject(project);
            } else {
                logger.info("Get spssml template from template_data");
                sTemplateData = (String) extensionObject.getPropertyValue(PARAM_TEMPLATE_DATA);
            }
        }
        catch (Exception e) {
            logger.error("Get/Build spssml template:"+e.getMessage());
            return null;
        }
        
        // The template text is parsed into a new bean; a parse failure returns null without
        // logging, the same result a template-retrieval failure gives.
        SPSSMLRawBean bean = new SPSSMLRawBean();
        SPSSMLXercesReader xercesReader = new SPSSMLXercesReader();

        try {
            Reader reader = new StringReader(sTemplateData);
            xercesReader.readSPSSML(reader, bean);
            reader.close();
        }
        catch (Exception e) {
            bean = null;
            return null;
        }

        // The template name always comes from template_name, whichever source produced the XML.
        bean.setTemplateName((String)extensionObject.getPropertyValue(PARAM_TEMPLATE_NAME));
        
        // A new text model is appended on each call; its view receives the sort and limit params
        // below.
        SPSSMLTextModelBean textModelBean = new SPSSMLTextModelBean();
        bean.addTextModel(textModelBean);

        SPSSMLViewBean view = textModelBean.getView(); //create an initial view
        
        // Each lookup finds the named service or block in the parsed template or creates an empty
        // one, so the writes below always have a container; a template lacking the EXTRACTOR
        // service gets one built from scratch.
        SPSSMLTextServiceBean xtrTextService = getTextService(bean, TEXTSERVICE_NAME_EXTRACTOR_STR);
		SPSSMLParametersBean documentSettingsParameters = getParameters(xtrTextService, PARAMETERS_NAME_DOCUMENT_SETTINGS_STR);
		SPSSMLParametersBean extractionSettingsParameters = getParameters(xtrTextService, PARAMETERS_NAME_EXTRACT_SETTINGS_STR);
		SPSSMLParametersBean groupingSettingsParameters = getParameters(xtrTextService, PARAMETERS_NAME_GROUP_SETTINGS_STR);

		SPSSMLTextServiceBean classifTextService = getTextService(bean, TEXTSERVICE_NAME_CLASSIFIER_STR);
		// The classifier's settings go into the parameters block that getParameters finds or
		// creates under an empty name.
		SPSSMLParametersBean classifTextServParameters = getParameters(classifTextService, "");

		String sDocType = (String)extensionObject.getPropertyValue(PARAM_DOCTYPE);
		String sUnity = (String)extensionObject.getPropertyValue(PARAM_UNITY);
		int iParaMin = (Integer)extensionObject.getPropertyValue(PARAM_PARA_MIN);
		int iParaMax = (Integer)extensionObject.getPropertyValue(PARAM_PARA_MAX);

		// Fixed at false here, so the TextMiningWorkbench block near the end is chosen by the
		// extension ID alone.
		Boolean bIsInteractive = false;

		// concept_count_limit goes out as the extractor's frequency threshold; for example 5
		// becomes "5".
		addParam(extractionSettingsParameters, PARAM_NAME_XTR_FREQ_THRESHOLD_STR, Integer.toString((Integer)extensionObject.getPropertyValue(PARAM_CONCEPT_COUNT_LIMIT)));

		@SuppressWarnings("cast")
		Boolean bFixPunctuation = (Boolean)extensionObject.getPropertyValue(PARAM_FIX_PUNCTUATION);
		// Boolean flags are encoded as "1"/"0"; unboxing requires each such property to be a
		// non-null Boolean.
		addParam(extractionSettingsParameters, PARAM_NAME_NORMALIZATION_STR, bFixPunctuation ? "1":"0");

		@SuppressWarnings("cast")
		Boolean bFuzzyGrouping = (Boolean)extensionObject.getPropertyValue(PARAM_FIX_SPELLING);
		addParam(groupingSettingsParameters, PARAM_NAME_FUZZY_GROUPING_STR, bFuzzyGrouping? "1":"0");

		// Read now but written later, and only when fuzzy grouping is on.
		int iFuzzGroupingMinChar = (Integer)extensionObject.getPropertyValue(PARAM_SPELLING_LMT);

		@SuppressWarnings("cast")
		Boolean bExtractUniterm = (Boolean)extensionObject.getPropertyValue(PARAM_EXTRACT_UNITERM);
		addParam(extractionSettingsParameters, PARAM_NAME_EXTRACT_UNITERMS_STR, bExtractUniterm ? "1":"0");

		@SuppressWarnings("cast")
		Boolean bExtractNonling = (Boolean)extensionObject.getPropertyValue(PARAM_EXTRACT_NONLING);
		addParam(extractionSettingsParameters, PARAM_NAME_EXTRACT_NON_LING_STR, bExtractNonling ? "1":"0");

		@SuppressWarnings("cast")
		Boolean bExtractUpperCase = (Boolean)extensionObject.getPropertyValue(PARAM_UPPER_CASE);
		addParam(extractionSettingsParameters, PARAM_NAME_UPPER_CASE_STR, bExtractUpperCase ? "1" : "0");
		
		@SuppressWarnings("cast")
		Boolean bGroupNames = (Boolean)extensionObject.getPropertyValue(PARAM_GROUP_NAMES);
		// Person grouping is written to the extraction block, unlike fuzzy grouping, permutation
		// and derivation, which go to the grouping block.
		addParam(extractionSettingsParameters, PARAM_NAME_PERSON_GROUPING_STR, bGroupNames ? "1" : "0");

		addParam(groupingSettingsParameters, PARAM_NAME_NB_PLAIN_PERMUTED_WORDS_STR, Integer.toString((Integer)extensionObject.getPropertyValue(PARAM_PERMUTATION)));

		@SuppressWarnings("cast")
		Boolean bUseDerivation = (Boolean)extensionObject.getPropertyValue(PARAM_USE_DERIVATION);
		addParam(groupingSettingsParameters, PARAM_NAME_USE_DERIVATION_STR, bUseDerivation ? "1" : "0");

		// Extraction patterns are set to "1" whatever the node properties say.
		addParam(extractionSettingsParameters, PARAM_NAME_EXTRACTION_PATTERNS_STR, "1");

		// Returns null when the resolved template text is empty; nothing written by this call is
		// kept.
		if (sTemplateData.length() == 0)
			return null;

		addParam(documentSettingsParameters, PARAM_NAME_DOCUMENT_TYPE_STR, sDocType);
		// Structured documents get a multi-valued textFields param built from the mclef property
		// split on newlines. For example "title\nbody" gives the values title and body, and split
		// drops trailing empty lines. The param is added directly rather than through addParam, so
		// it sits beside any textFields entry the template already has.
		if (sDocType.compareTo(VAL_DOCTYPE_STRUCTURED)==0) {
			//	Set less common parameters
			SPSSMLParamBean textFields = new SPSSMLParamBean();
			documentSettingsParameters.addParam(textFields);
			textFields.setName(PARAM_NAME_KEYS_STR);
			String settings = (String)extensionObject.getPropertyValue(PARAM_DOC_PROCESSOR_STRUCTURED);
			String lSettings[] = settings.split("\n");
			for (int ii=0; ii < lSettings.length; ii++)
				textFields.addVal(new SPSSMLValBean(lSettings[ii]));
		}

        // Textual unity is always written. MinCharPerExtract and MaxCharPerExtract follow only for
        // paragraph unity "0"; for example para_min 50 and para_max 500 become "50" and "500".
        addParam(documentSettingsParameters, PARAM_NAME_TEXTUAL_UNITY_STR, sUnity);
		if (UNITY_PARAGRAPH.equals(sUnity)) {
			//	Paragraph configuration parameters
			addParam(documentSettingsParameters, PARAM_NAME_MIN_CHAR_PER_EXTRACT_STR, Integer.toString(iParaMin));
			addParam(documentSettingsParameters, PARAM_NAME_MAX_CHAR_PER_EXTRACT_STR, Integer.toString(iParaMax));
		}

		// The fuzzy-grouping minimum character count is written only when fuzzy grouping is on;
		// otherwise it is left out.
		if (bFuzzyGrouping) {
			addParam(groupingSettingsParameters, PARAM_NAME_FUZZY_GROUPING_MIN_CHAR_STR, Integer.toString(iFuzzGroupingMinChar));
		}
		
		//Set up these views
		view.addParam (new SPSSMLParamBean("bAscending", "0")); //descending order
		view.addParam (new SPSSMLParamBean("bTotalCount", "1")); //show the overall percentage


		
        // Classifier and view tuning below applies only to the TextMiningWorkbench extension.
        // Every property is read up front for both model types, so each must be present with the
        // expected type even when its branch is not taken. A model type that is neither Categories
        // nor Concept leaves the classifier untouched.
        if ((extensionId == ExtensionElementID.TextMiningWorkbench) && !bIsInteractive) //Code relevant to TMD only
        {
			String sModelType = (String)extensionObject.getPropertyValue(PARAM_MODEL_TYPE);
			int iExtractTop = (Integer)extensionObject.getPropertyValue(PARAM_EXTRACT_TOP);

			String sCreateCatTechType = (String)extensionObject.getPropertyValue(PARAM_CREATE_CAT_TECH_TYPE);

			Boolean bConceptDerivation = (Boolean)extensionObject.getPropertyValue(PARAM_CONCEPT_DERIVATION);
			Boolean bConceptInclusion = (Boolean)extensionObject.getPropertyValue(PARAM_CONCEPT_INCLUSION);
			Boolean bSemanticNetwork = (Boolean)extensionObject.getPropertyValue(PARAM_SEMANTIC_NETWORK);
			String sSemanticNetwProfile = (String)extensionObject.getPropertyValue(PARAM_SEMANTIC_NETW_PROFILE);
			Boolean bCoOccurrenceRules = (Boolean)extensionObject.getPropertyValue(PARAM_CO_OCCURRENCE_RULES);

			int iTypeFreqNo = (Integer)extensionObject.getPropertyValue(PARAM_TYPE_FREQ_N);
			int iMaxCategoryNo = (Integer)extensionObject.getPropertyValue(PARAM_MAX_CATEGORY_N);

			String sApplyTechniques = (String)extensionObject.getPropertyValue(PARAM_APPLY_TECHNIQUES);
			int iTopNoConcept = (Integer)extensionObject.getPropertyValue(PARAM_TOP_CONCEPT_N);
			int iTopPercentage = (Integer)extensionObject.getPropertyValue(PARAM_TOP_PERCENTAGE_N);

			int iMaxCatPerConcept = (Integer)extensionObject.getPropertyValue(PARAM_MAX_CATEGORY_PER_CONCEPT);
			int iMinConceptsPerCat = (Integer)extensionObject.getPropertyValue(PARAM_MIN_CONCEPTS_PER_CATEGORY);
			int iMaxConceptsPerCat = (Integer)extensionObject.getPropertyValue(PARAM_MAX_CONCEPTS_PER_CATEGORY);
			int iMaxNoConceptPerCoOccurence = (Integer)extensionObject.getPropertyValue(PARAM_MAX_NO_CONCPT_PER_CO_OCCUR);
			int iMinLinkValuePercent = (Integer)extensionObject.getPropertyValue(PARAM_MIN_LINK_VALUE_PERCENT);
			Boolean bUseCoOccurrenceDocLimit = (Boolean)extensionObject.getPropertyValue(PARAM_CO_OCCURRENCE_DOC_LIMIT);
			int iCoOccurrenceDocLimit = (Integer)extensionObject.getPropertyValue(PARAM_CO_OCCURRENCE_DOC_LIMIT_N);

			// Categories model: the view is sorted by document count, taxonomy output is on, and
			// the corpus level is 3 for paragraph unity and 2 otherwise.
			if (sModelType.compareToIgnoreCase(VAL_MODEL_TYPE_CAT) == 0) //Modes Categories
			{
				view.addParam (new SPSSMLParamBean("eSortOn", "nbdocs")); //sort by "documents" column
				
				addParam(classifTextServParameters, PARAM_NAME_B_WANT_TAXO_IN_OUTPUT_STR,"1");
				if (sUnity.compareToIgnoreCase(UNITY_PARAGRAPH) == 0)
					addParam(classifTextServParameters, PARAM_NAME_I_CORPUS_LEVEL_STR,"3");
				else addParam(classifTextServParameters, PARAM_NAME_I_CORPUS_LEVEL_STR,"2");

				// Concept grouping builds categories from links between terms, with terms as
				// descriptors.
				if (sCreateCatTechType.compareToIgnoreCase(VAL_CRE_CAT_TECH_TYPE_GRP) == 0) //Technique = concept grouping
				{
					addParam(classifTextServParameters, PARAM_NAME_E_CREATE_CATEGORIES_BY_STR, VAL_E_CREATE_CATEGORIES_BY_links_STR);
					addParam(classifTextServParameters, PARAM_NAME_E_KIND_OF_DESCRIPTOR_STR, VAL_E_KIND_OF_DESCRIPTOR_term_STR);

					// The eCreateLinksBy param is attached only if at least one link flag is set.
					// For example, derivation and co-occurrence enabled give the values
					// Equivalence, Derivation, Cooccurrence in that order. With no flag set the
					// bean stays detached and receives no values.
					SPSSMLParamBean eCreateLinksByParam = new SPSSMLParamBean();

					if(bConceptDerivation || bConceptInclusion || bSemanticNetwork || bCoOccurrenceRules)
					{
						classifTextServParameters.addParam(eCreateLinksByParam);
						eCreateLinksByParam.setName(PARAM_NAME_E_CREATE_LINK_BY_STR);
						eCreateLinksByParam.addVal(new SPSSMLValBean(VAL_E_CREATE_LINK_BY_Equivalence_STR)); //always create Equivalence links
					}

					if (bConceptDerivation) //Derivation links
						eCreateLinksByParam.addVal(new SPSSMLValBean(VAL_E_CREATE_LINK_BY_Derivation_STR));

					if (bConceptInclusion) //Inclusion links
						eCreateLinksByParam.addVal(new SPSSMLValBean(VAL_E_CREATE_LINK_BY_Inclusion_STR));

					if (bSemanticNetwork) //Semantics links
					{
						eCreateLinksByParam.addVal(new SPSSMLValBean(VAL_E_CREATE_LINK_BY_Semantics_STR));
						// Profile strings are matched ignoring case; a profile that is neither
						// Wider nor Narrow leaves the semantics thresholds unset while still
						// requesting Semantics links.
						if (sSemanticNetwProfile.compareToIgnoreCase(VAL_SEMANTIC_NETW_PROFILE_WIDER) == 0)
						{
							addParam(classifTextServParameters, PARAM_NAME_I_MIN_LINK_VALUE_SEMANTICS_STR,"20");
							addParam(classifTextServParameters, PARAM_NAME_I_MAX_STEPS_SEMANTICS_STR,"3");
						}
						else if (sSemanticNetwProfile.compareToIgnoreCase(VAL_SEMANTIC_NETW_PROFILE_NARROW) == 0)
						{
							addParam(classifTextServParameters, PARAM_NAME_I_MIN_LINK_VALUE_SEMANTICS_STR,"30");
							addParam(classifTextServParameters, PARAM_NAME_I_MAX_STEPS_SEMANTICS_STR,"2");
						}
					}

					// Co-occurrence also turns on the view index and sets iMaxDocuments:
					// cooccurrence_doc_limit_n when the limit flag is set, otherwise 1.
					if (bCoOccurrenceRules) //Co-occurrence links
					{
						eCreateLinksByParam.addVal(new SPSSMLValBean(VAL_E_CREATE_LINK_BY_Cooccurrence_STR));
						
							view.addParam (new SPSSMLParamBean("bShowIndex", "1"));
						
						if (bUseCoOccurrenceDocLimit)
							view.addParam (new SPSSMLParamBean("iMaxDocuments", Integer.toString(iCoOccurrenceDocLimit)));
						else view.addParam (new SPSSMLParamBean("iMaxDocuments", "1")); //default is 1
					}

					// For this technique, maximum_category_n sets the cap on top-level categories.
					addParam(classifTextServParameters, PARAM_NAME_I_MAX_TOP_LEVEL_CATS_STR, Integer.toString(iMaxCategoryNo));
					
					// Example: apply_techniques "Percentage" with top_percentage_n 10 writes
					// iMaxTerms "10" and eMaxTermsMode "percent"; an unrecognised value adds no
					// iMaxTerms.
					if (sApplyTechniques.compareToIgnoreCase(VAL_APPLY_TECHNIQUES_CONCEPT) == 0)
						view.addParam(new SPSSMLParamBean("iMaxTerms", Integer.toString(iTopNoConcept)));

					else if (sApplyTechniques.compareToIgnoreCase(VAL_APPLY_TECHNIQUES_PERCENTAGE) == 0) {
						view.addParam(new SPSSMLParamBean("iMaxTerms", Integer.toString(iTopPercentage)));
						view.addParam(new SPSSMLParamBean("eMaxTermsMode", "percent"));
					}

					else if (sApplyTechniques.compareToIgnoreCase(VAL_APPLY_TECHNIQUES_ALL) == 0)
						view.addParam(new SPSSMLParamBean("iMaxTerms", "-1"));

					// Per-concept and per-category bounds are copied as given; nothing here checks
					// that the minimum is below the maximum.
					addParam(classifTextServParameters, PARAM_NAME_I_MAX_CAT_FOR_A_CONCEPT_STR,Integer.toString(iMaxCatPerConcept));
					addParam(classifTextServParameters, PARAM_NAME_I_MIN_DESCRIPTOR_PER_FLAG_CAT_STR,Integer.toString(iMinConceptsPerCat));
					addParam(classifTextServParameters, PARAM_NAME_I_MAX_DESCRIPTOR_PER_FLAT_CAT_STR,Integer.toString(iMaxConceptsPerCat));
					addParam(classifTextServParameters, PARAM_NAME_I_MAX_DESCRIPTOR_PER_COOC_RULE_STR, Integer.toString(iMaxNoConceptPerCoOccurence));
					addParam(classifTextServParameters, PARAM_NAME_I_MIN_LINK_VALUE_STR, Integer.toString(iMinLinkValuePercent));
				}

				else if (sCreateCatTechType.compareToIgnoreCase(VAL_CRE_CAT_TECH_TYPE_FREQ) == 0) //Technique = frequency
				{
					// Frequency technique: categories come from document frequency, capped at
					// type_frequency_n top-level categories, with one document and one descriptor
					// per category as minimums.
					addParam(classifTextServParameters, PARAM_NAME_E_CREATE_CATEGORIES_BY_STR, VAL_E_CREATE_CATEGORIES_BY_docFrequency_STR);
					addParam(classifTextServParameters, PARAM_NAME_E_KIND_OF_DESCRIPTOR_STR, VAL_E_KIND_OF_DESCRIPTOR_term_STR);
					addParam(classifTextServParameters, PARAM_NAME_I_MAX_TOP_LEVEL_CATS_STR, Integer.toString(iTypeFreqNo));
					
					addParam(classifTextServParameters, PARAM_NAME_I_MIN_NO_OF_DOC_STR, "1"); //Set count of documents to 1;
					addParam(classifTextServParameters, PARAM_NAME_I_MIN_DESCRIPTOR_PER_FLAG_CAT_STR, "1"); //Set min count of descriptors per category to 1;

				} 
			}

			else if (sModelType.compareToIgnoreCase(VAL_MODEL_TYPE_CONCPT) == 0) //Some relevant parameters for model type "Concept"
			{
				// Concept model: the view is sorted by occurrences, and extract_top caps view
				// terms, top-level categories and children alike; for example 100 gives "100" for
				// all three.
				view.addParam (new SPSSMLParamBean("eSortOn", "occ")); //sort by "occurrences" column
				view.addParam (new SPSSMLParamBean("iMaxTerms", Integer.toString(iExtractTop)));
				
				addParam(classifTextServParameters, PARAM_NAME_B_WANT_TAXO_IN_OUTPUT_STR,"1");
				addParam(classifTextServParameters, PARAM_NAME_E_KIND_OF_DESCRIPTOR_STR, "term");
				addParam(classifTextServParameters, PARAM_NAME_I_MAX_TOP_LEVEL_CATS_STR, Integer.toString(iExtractTop));
				addParam(classifTextServParameters, PARAM_NAME_I_MAX_CATS_CHILDREN_STR, Integer.toString(iExtractTop));
				addParam(classifTextServParameters, PARAM_NAME_E_CREATE_CATEGORIES_BY_STR, VAL_E_CREATE_CATEGORIES_BY_occFrequency_STR);
			}

        }

        // The bean carries the template's own content plus every setting written above.
        return bean;
    }

    /**
     * Searches the bean's text services by exact name and returns the first match, so a later
     * service with the same name is never reached. If none matches, a new service with that name
     * is appended to the bean and returned, so a second call with the same name finds it.
     */
    public static SPSSMLTextServiceBean getTextService(SPSSMLRawBean bean, String name) {
    	ArrayList<SPSSMLTextServiceBean> textServices = bean.getTextServices();
    	Iterator<SPSSMLTextServiceBean> itr = textServices.iterator();
    	while(itr.hasNext())
    	{
    		SPSSMLTextServiceBean textServiceBean = itr.next();
    		if (textServiceBean.getName().compareTo(name)==0) {
    			return textServiceBean;
    		}
    	}

    	//	Specified name not found, create new bean with given name
    	SPSSMLTextServiceBean textServiceBean = new SPSSMLTextServiceBean();
    	textServiceBean.setName(name);
		bean.addTextService(textServiceBean);

    	return textServiceBean;
    }

    /**
     * Same find-or-create scheme for a named parameters block inside one text service; the name
     * comparison is case-sensitive, and a block created on a miss is attached before it is
     * returned.
     */
    public static SPSSMLParametersBean getParameters(SPSSMLTextServiceBean textServiceBean, String name) {
    	List<SPSSMLParametersBean> parameters = textServiceBean.getParameterss();
    	for (int j = 0; j < parameters.size(); j++)
    	{
    		SPSSMLParametersBean parametersBean = parameters.get(j);
    		if (parametersBean.getName().compareTo(name)==0) {
    			return parametersBean;
    		}
    	}

    	//	Specified name not found, create new bean with given name
    	SPSSMLParametersBean parametersBean = new SPSSMLParametersBean();
    	parametersBean.setName(name);
		textServiceBean.addParameters(parametersBean);

    	return parametersBean;
    }

    /**
     * Sets a single-valued parameter. If the block already has a param with this name, the first
     * of its values receives the new text and any further values stay as they are; otherwise a new
     * param holding one value is appended. A matching param must hold at least one value. Calling
     * twice with "Normalization", first "1" and then "0", leaves one param with value "0".
     */
    public static void addParam(SPSSMLParametersBean parametersBean, String name, String value) {
    	List<SPSSMLParamBean> parameters = parametersBean.getParams();
    	for (int j = 0; j < parameters.size(); j++)
    	{
    		SPSSMLParamBean paramBean = parameters.get(j);
    		if (paramBean.getName().compareTo(name)==0) {
    			SPSSMLValBean valBean = (SPSSMLValBean)paramBean.getVals().get(0);
    			valBean.setV(value);
    			return;
    		}
    	}

    	SPSSMLParamBean paramBean = new SPSSMLParamBean();
    	paramBean.setName(name);
    	paramBean.addVal(new SPSSMLValBean(value));
		parametersBean.addParam(paramBean);
    }
}
