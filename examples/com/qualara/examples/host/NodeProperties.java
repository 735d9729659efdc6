/*
 * Declares the properties of each node kind as flat arrays of name and default-value pairs, turns
 * such an array into an ordered property map, and converts a value the user typed into the type of
 * that property's default. The build and text link analysis nodes begin with the shared extraction
 * pairs, joined in front of their own. Each call to declare gives a node a fresh map and copies
 * any list default, so edits to one node's list leave the static arrays untouched. The type of
 * each default decides how value reads text, which means the defaults here also fix the types the
 * user can set.
 */
package com.qualara.examples.host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties that the host's extension descriptor declares for each node, with their default
 * values (as name, value pairs). A value that the user gives as text takes the type of the default.
 */
public class NodeProperties {

	/** Document and extraction settings that the build and text link analysis nodes share. */
	private static final Object[] EXTRACTION = { "id_field", "", "language_field", "", "docType", "0", "mclef", "", "mtag", "",
			"unity", "0", "para_min", 2, "para_max", 300, "encoding", "UTF-8", "debug_on", false, "language", "en",
			"template_name", "", "template_data", "", "template_project", "", "template_json", "", "template_language", "",
			"load_template", true, "template_loaded_timestamp", "", "tap_name", "", "tap_language", "", "taxonomy_data", "",
			"tap_loaded_timestamp", "", "concept_count_limit", 1, "fix_punctuation", true, "fix_spelling", true,
			"spelling_limit", 5, "extract_uniterm", true, "extract_nonlinguistic", true, "upper_case", true,
			"dynamic_pos", false, "permutation", 3, "group_names", true, "use_derivation", true, "interactive_view", "Categories" };

	/**
	 * The shared extraction pairs come first, and the build node's own pairs follow them. declare
	 * keeps this order in its map. output_model_type defaults to the Integer 1, so the text "0"
	 * becomes Integer 0, which is what the apply case's Integer.valueOf(0) check matches.
	 */
	static final Object[] BUILD_NODE = join(EXTRACTION, new Object[] { "text", "", "model_output_type", "Model",
			"model_type", "Concept", "ta_runtime", "ws", "model_name", "", "use_model_name", false, "use_partitioned_data", false,
			"use_interactive_info", false, "has_project", false, "reuse_extraction_results", false,
			"reuse_extraction_results_sessionid", "", "extract_top", 500, "use_check_top", false, "check_top", 75,
			"use_uncheck_top", false, "uncheck_top", 95, "use_minimal_model", false,
			"create_categories_technique_type", "ConceptGrouping", "concept_derivation", true, "concept_inclusion", true,
			"semantic_network", false, "semantic_network_profile", "Wider", "cooccurrence_rules", true, "type_frequency_n", 10,
			"maximum_category_n", 100, "apply_techniques", "Concept", "top_concept_n", 500, "top_percentage_n", 30,
			"maximum_categories_per_concept", 2, "minimum_concepts_per_category", 2, "maximum_concepts_per_category", 30,
			"maximum_number_concept_per_cooccurrence", 3, "minimum_link_value_percent", 30, "cooccurrence_doc_limit", false,
			"cooccurrence_doc_limit_n", 10000, "iwb_template_json", "", "iwb_template_data", "", "iwb_taxonomy_data", "",
			"iwb_settings", "", "output_model_type", 1 });

	/**
	 * The output field names default to text, so value hands back whatever name the user gives,
	 * unchanged.
	 */
	static final Object[] TLA_NODE = join(EXTRACTION, new Object[] { "text_field", "", "doc_id_field", "Doc_ID",
			"concept1_field", "Concept1", "type1_field", "Type1", "concept2_field", "Concept2", "type2_field", "Type2",
			"concept3_field", "Concept3", "type3_field", "Type3", "concept4_field", "Concept4", "type4_field", "Type4",
			"concept5_field", "Concept5", "type5_field", "Type5", "concept6_field", "Concept6", "type6_field", "Type6",
			"rule_number_field", "Rule_ID", "matched_text_field", "Matched_Text" });

	/**
	 * Not joined with the extraction pairs: the apply node declares only these.
	 * selected_categories is the only list default here, so "Price,Service" becomes a two-element
	 * list.
	 */
	static final Object[] APPLY_NODE = { "text", "", "id_field", "", "language_field", "", "language", "en",
			"model_type", "Categories", "output_model_type", 1, "scoring_mode", "Fields", "field_values", "Flags",
			"true_value", "T", "false_value", "F", "add_as", "Suffix", "extension", "", "extension_category", "_Cat",
			"extension_concept", "_Concept", "category_codes", "NotUsed", "category_path", "Full",
			"excluded_subcategories_descriptors", "Ignore", "selected_categories", new ArrayList<String>(), "debug_on", false,
			"fix_punctuation", true, "score_only_lowest_level_category", false, "unity", "0", "para_min", 2, "para_max", 300,
			"method", "Categorize", "use_check_top", false, "check_top", 75, "use_uncheck_top", false, "uncheck_top", 95,
			"load_template", true, "template_name", "", "template_language", "" };

	/**
	 * Every default here is text, so value stores every setting as it is typed.
	 */
	static final Object[] LANGUAGE_NODE = { "text", "", "language_field_name", "Lang", "unidentified_language_value",
			"Supported", "unidentified_language_supported", "en", "unidentified_language_custom", "" };

	/**
	 * html_alg defaults to the text "0", so it stays text. limit_entries, min_words and the other
	 * Integer defaults reject text that is not a whole number.
	 */
	static final Object[] WEB_FEED_NODE = { "urls", "", "recent_entries", false, "limit_entries", 100, "use_previous", false,
			"use_previous_label", "", "title", "", "short_description", "", "description", "", "authors", "",
			"contributors", "", "published_date", "", "modified_date", "", "rss_feed", "", "start_record", "",
			"combo_box_data", "", "html_alg", "0", "discard_lines", true, "discard_words", true, "discard_scw", true,
			"min_words", 10, "min_avg_len", 3, "max_scw", 33, "discard_tags", false, "discard_spec_words", false, "tags", "",
			"words", "" };

	/**
	 * use_previous_translation defaults to the text "false", not a Boolean, so a given value is
	 * kept as typed rather than read as a Boolean.
	 */
	static final Object[] TRANSLATE_NODE = { "lw_server_type", "", "lw_hostname", "", "url", "", "user_id", "",
			"account_id", "", "apiKey", "", "translate_from", "", "translate_from_id", "", "translate_to", "",
			"translate_to_id", "", "lpid", "", "touch_point_id", "", "touch_point_name", "", "use_previous_translation",
			"false", "translation_label", "" };

	/**
	 * The new array is first's length plus second's, with first's elements in front. For example,
	 * lengths 4 and 2 give 6. Both arrays need an even length for names and values to stay paired.
	 */
	private static Object[] join(Object[] first, Object[] second) {
		Object[] all = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, all, first.length, second.length);
		return all;
	}

	/**
	 * The array must have an even length, with a String at every even index. An odd length fails
	 * at pairs[i + 1], and a non-String name fails the cast.
	 */
	static Map<String, Object> declare(Object[] pairs) {
		Map<String, Object> properties = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			// A list default is copied per node, so one node's selected categories never show up
			// in another node's list or in the static array.
			properties.put((String) pairs[i], value instanceof ArrayList ? new ArrayList<Object>((ArrayList<?>) value) : value);
		}
		return properties;
	}

	/** @return the text as a value of the default's type (a list is given comma-separated) */
	static Object value(Object defaultValue, String text) {
		// Boolean.valueOf gives true only for "true", in any case. "yes" or "1" give false.
		if (defaultValue instanceof Boolean) {
			return Boolean.valueOf(text);
		}
		// Integer.valueOf throws NumberFormatException on text such as "2.5" or "abc", and
		// NodeHost lets that end the run.
		if (defaultValue instanceof Integer) {
			return Integer.valueOf(text);
		}
		if (defaultValue instanceof ArrayList) {
			// The text is split on commas with no trimming, so "a, b" gives "a" and " b". Trailing
			// empty pieces are dropped, so "a,," gives [a], and empty text gives an empty list.
			return new ArrayList<String>(text.isEmpty() ? Arrays.<String>asList() : Arrays.asList(text.split(",")));
		}
		// Text defaults, and a null default (as NodeHost's constructed passes for a name its
		// before map lacks), both keep the text as given.
		return text;
	}
}
