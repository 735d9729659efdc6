/*
 * Holds the settings for creating categories: it starts from defaults, loads them from a node's
 * properties in setAllFromNode and exports them as a JSON object. The fields cover two techniques,
 * concept grouping and frequency. setAllFromNode overwrites every field except the descriptor
 * kind, and it takes the corpus level from the extraction settings rather than from the node.
 * toJSONObject does not copy fields one to one: it renames keys, writes some booleans as
 * "true"/"false" strings and others as Boolean values, and derives flags and a step count from
 * strings and limits. toJSON serializes that same object to text.
 */
package com.qualara.rosetta.component;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.PropertiedObject;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright ()
public class CreateCategorySettings implements JSONable
{	
	// Only TECHNIQUE_TYPE_FREQUENCY is compared in toJSONObject; any other technique type,
	// including this default, exports createCategoriesByFrequence as "false".
	public static final String TECHNIQUE_TYPE_CONCEPTS = "ConceptGrouping";
	public static final String TECHNIQUE_TYPE_FREQUENCY = "Frequency";
	// Only the NARROW value is tested when exporting; WIDER, like any other or null profile,
	// yields maxSteps 4.
	public static final String SEMANTIC_NETWORK_PROFILE_WIDER = "Wider";
	public static final String SEMANTIC_NETWORK_PROFILE_NARROW = "Narrow";
	// The APPLY_TECHNIQUES values are exported unchanged under applyTechniques; nothing here
	// checks that the field holds one of them.
	public static final String APPLY_TECHNIQUES_CONCEPT = "Concept";
	public static final String APPLY_TECHNIQUES_PERCENTAGE = "Percentage";
	public static final String APPLY_TECHNIQUES_ALL = "All";
	// Compared with eKindOfDescriptor in toJSONObject: an equal value exports kindOfDescriptor
	// "TERM", and any other value exports "TYPE".
	public static final String E_KIND_OF_DESCRIPTOR = "term";

	// Used only by toJSON to log a failed serialization.
	private static Logger logger = LogManager.getLogger(CreateCategorySettings.class.getName());

	// Creation Technique
	private String createCategoriesTechniqueType = TECHNIQUE_TYPE_CONCEPTS;

	// 2. Concept Grouping
	private boolean conceptDerivation = true;
	// Concept Derivation Options
	private boolean conceptInclusion = true;
	private boolean semanticNetwork = true;
	private String semanticNetworkProfile = SEMANTIC_NETWORK_PROFILE_WIDER;
	// setAllFromNode leaves this field alone, so it changes only through setEKindOfDescriptor.
	private String eKindOfDescriptor = E_KIND_OF_DESCRIPTOR;
	private boolean cooccurrenceRules = true;
	private Integer typeFrequencyN = 50;
	private Integer maximumCategoryN = 50;

	// 3. Frequency
	// Concept Derivation Settings
	private String applyTechniques = APPLY_TECHNIQUES_CONCEPT;
	private Integer topConceptN = 5000;
	private Integer topPercentageN = 20;
	// Exported as the allowSharedDescriptors flag rather than as a number: the default 1 gives
	// "false", and 2 or more gives "true".
	private Integer maximumCategoriesPerConcept = 1;
	private Integer minimumConceptsPerCategory = 2;
	private Integer maximumConceptsPerCategory = 50;
	private Integer minimumLinkValuePercent = 20;
	private Integer maximumNumberConceptsPerCooccurrence = 3;
	private boolean cooccurrenceDocLimit = true;
	private Integer cooccurrenceDocLimitN = 5000;
	// Default 3 here; setAllFromNode replaces it with 2 or 3 depending on the extraction unity.
	private Integer iCorpusLevel = 3;

	// Reads each property by its key and casts it to the field's type, so a value of another type
	// throws ClassCastException and leaves the fields already read changed. extractionSettings
	// must not be null: the corpus level becomes 2 when its unity equals UNITY_DOCUMENT and 3 for
	// any other unity.
	public void setAllFromNode(PropertiedObject ourNode, ExtractionSettings extractionSettings)
			throws InvalidPropertyException
	{
		// corpus level 2 for unity 1, otherwise 3
		iCorpusLevel = (extractionSettings.getUnity() == ExtractionSettings.UNITY_DOCUMENT) ? 2 : 3;

		createCategoriesTechniqueType = (String) ourNode.getPropertyValue("create_categories_technique_type");

		// The explicit booleanValue call, like the implicit unboxing into boolean fields at 156
		// and 168, throws NullPointerException when the property value is null.
		conceptDerivation = ((Boolean) ourNode.getPropertyValue("concept_derivation")).booleanValue();
		conceptInclusion = ((Boolean) ourNode.getPropertyValue("concept_inclusion")).booleanValue();
		semanticNetwork = ((Boolean) ourNode.getPropertyValue("semantic_network")).booleanValue();
		semanticNetworkProfile = (String) ourNode.getPropertyValue("semantic_network_profile");
		cooccurrenceRules = (Boolean) ourNode.getPropertyValue("cooccurrence_rules");
		// Integer properties are stored without unboxing, so a null value is kept rather than
		// rejected.
		typeFrequencyN = (Integer) ourNode.getPropertyValue("type_frequency_n");
		maximumCategoryN = (Integer) ourNode.getPropertyValue("maximum_category_n");
		// Frequency
		applyTechniques = (String) ourNode.getPropertyValue("apply_techniques");
		topConceptN = (Integer) ourNode.getPropertyValue("top_concept_n");
		topPercentageN = (Integer) ourNode.getPropertyValue("top_percentage_n");
		// A null read here makes toJSONObject throw NullPointerException, since it unboxes this
		// value to compare it with 1.
		maximumCategoriesPerConcept = (Integer) ourNode.getPropertyValue("maximum_categories_per_concept");
		minimumConceptsPerCategory = (Integer) ourNode.getPropertyValue("minimum_concepts_per_category");
		maximumConceptsPerCategory = (Integer) ourNode.getPropertyValue("maximum_concepts_per_category");
		maximumNumberConceptsPerCooccurrence = (Integer) ourNode.getPropertyValue("maximum_number_concept_per_cooccurrence");
		minimumLinkValuePercent = (Integer) ourNode.getPropertyValue("minimum_link_value_percent");
		cooccurrenceDocLimit = (Boolean) ourNode.getPropertyValue("cooccurrence_doc_limit");
		cooccurrenceDocLimitN = (Integer) ourNode.getPropertyValue("cooccurrence_doc_limit_n");
	}

	public String getApplyTechniques() {
		return applyTechniques;
	}

	public void setApplyTechniques(String applyTechniques) {
		this.applyTechniques = applyTechniques;
	}

	public boolean isConceptDerivation() {
		return conceptDerivation;
	}

	public void setConceptDerivation(boolean conceptDerivation) {
		this.conceptDerivation = conceptDerivation;
	}

	public boolean isConceptInclusion() {
		return conceptInclusion;
	}

	public void setConceptInclusion(boolean conceptInclusion) {
		this.conceptInclusion = conceptInclusion;
	}

	public boolean isCooccurrenceDocLimit() {
		return cooccurrenceDocLimit;
	}

	public void setCooccurrenceDocLimit(boolean cooccurrenceDocLimit) {
		this.cooccurrenceDocLimit = cooccurrenceDocLimit;
	}

	public Integer getCooccurrenceDocLimitN() {
		return cooccurrenceDocLimitN;
	}

	public void setCooccurrenceDocLimitN(Integer cooccurrenceDocLimitN) {
		this.cooccurrenceDocLimitN = cooccurrenceDocLimitN;
	}

	public boolean isCooccurrenceRules() {
		return cooccurrenceRules;
	}

	public void setCooccurrenceRules(boolean cooccurrenceRules) {
		this.cooccurrenceRules = cooccurrenceRules;
	}

	public String getCreateCategoriesTechniqueType() {
		return createCategoriesTechniqueType;
	}

	public void setCreateCategoriesTechniqueType(
			String createCategoriesTechniqueType) {
		this.createCategoriesTechniqueType = createCategoriesTechniqueType;
	}

	public Integer getMaximumCategoriesPerConcept() {
		return maximumCategoriesPerConcept;
	}

	public void setMaximumCategoriesPerConcept(Integer maximumCategoriesPerConcept) {
		this.maximumCategoriesPerConcept = maximumCategoriesPerConcept;
	}

	public Integer getMaximumCategoryN() {
		return maximumCategoryN;
	}

	public void setMaximumCategoryN(Integer maximumCategoryN) {
		this.maximumCategoryN = maximumCategoryN;
	}

	public Integer getMaximumConceptsPerCategory() {
		return maximumConceptsPerCategory;
	}

	public void setMaximumConceptsPerCategory(Integer maximumConceptsPerCategory) {
		this.maximumConceptsPerCategory = maximumConceptsPerCategory;
	}

	public Integer getMaximumNumberConceptsPerCooccurrence() {
		return maximumNumberConceptsPerCooccurrence;
	}

	public void setMaximumNumberConceptsPerCooccurrence(
			Integer maximumNumberConceptsPerCooccurrence) {
		this.maximumNumberConceptsPerCooccurrence = maximumNumberConceptsPerCooccurrence;
	}

	public Integer getMinimumConceptsPerCategory() {
		return minimumConceptsPerCategory;
	}

	public void setMinimumConceptsPerCategory(Integer minimumConceptsPerCategory) {
		this.minimumConceptsPerCategory = minimumConceptsPerCategory;
	}

	public Integer getMinimumLinkValuePercent() {
		return minimumLinkValuePercent;
	}

	public void setMinimumLinkValuePercent(Integer minimumLinkValuePercent) {
		this.minimumLinkValuePercent = minimumLinkValuePercent;
	}

	public boolean isSemanticNetwork() {
		return semanticNetwork;
	}

	public void setSemanticNetwork(boolean semanticNetwork) {
		this.semanticNetwork = semanticNetwork;
	}

	public String getSemanticNetworkProfile() {
		return semanticNetworkProfile;
	}

	public void setSemanticNetworkProfile(String semanticNetworkProfile) {
		this.semanticNetworkProfile = semanticNetworkProfile;
	}

	public Integer getTopConceptN() {
		return topConceptN;
	}

	public void setTopConceptN(Integer topConceptN) {
		this.topConceptN = topConceptN;
	}

	public Integer getTopPercentageN() {
		return topPercentageN;
	}

	public void setTopPercentageN(Integer topPercentageN) {
		this.topPercentageN = topPercentageN;
	}

	public Integer getTypeFrequencyN() {
		return typeFrequencyN;
	}

	public void setTypeFrequencyN(Integer typeFrequencyN) {
		this.typeFrequencyN = typeFrequencyN;
	}

	// Only the three String fields are cleared. toJSONObject calls equals on the constants, so
	// after dispose the technique type exports as "false" and the profile as maxSteps 4.
	public void dispose() {
		createCategoriesTechniqueType = null;
		semanticNetworkProfile = null;
		applyTechniques = null;
	}

	public Integer getICorpusLevel() {
		return iCorpusLevel;
	}

	public void setICorpusLevel(Integer level) {
		iCorpusLevel = level;
	}

	public String getEKindOfDescriptor() {
		return eKindOfDescriptor;
	}

	public void setEKindOfDescriptor(String descriptor) {
		eKindOfDescriptor = descriptor;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public JSONable fromJSON(Object json) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String toJSON() {
		
		// toJSONObject always builds a JSONObject, so this cast holds.
		JSONObject json = (JSONObject)this.toJSONObject();
		
		try {
			// The true argument asks for the verbose, indented form of the text.
			return json.serialize(true);
		} 
		catch(IOException e) {
			// On IOException only the stack trace array is logged, and the method falls through to
			// return null, so callers get a null string rather than an exception.
			logger.error(e.getStackTrace());
		}
		
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object toJSONObject() {
		JSONObject object = new JSONObject();
		// getEKindOfDescriptor is the receiver of equals, so a null descriptor throws
		// NullPointerException; "term" gives "TERM", and for example "type" gives "TYPE".
		object.put("kindOfDescriptor", this.getEKindOfDescriptor().equals(E_KIND_OF_DESCRIPTOR) ? "TERM": "TYPE");
		// Written as the Integer itself, which is 2 or 3 after setAllFromNode.
		object.put("ICorpusLevel", this.getICorpusLevel());
		object.put("applyTechniques", this.getApplyTechniques());
		// conceptDerivation, useInclusion and useSemantics go out as the strings "true"/"false",
		// while cooccurrenceDocLimit and cooccurrenceRules go out as Boolean values.
		object.put("conceptDerivation", this.isConceptDerivation() ? "true": "false");
		object.put("useInclusion", this.isConceptInclusion() ? "true": "false");
		object.put("cooccurrenceDocLimit", this.isCooccurrenceDocLimit());
		object.put("cooccurrenceDocLimitN", this.getCooccurrenceDocLimitN());
		object.put("cooccurrenceRules", this.isCooccurrenceRules());
		// A "Frequency" technique type gives "true", and "ConceptGrouping" or any other gives
		// "false". The next entry, allowSharedDescriptors, is "true" only when
		// maximumCategoriesPerConcept exceeds 1.
		object.put("createCategoriesByFrequence", TECHNIQUE_TYPE_FREQUENCY.equals(this.getCreateCategoriesTechniqueType()) ? "true" : "false");
		
		// derived from maximumCategoriesPerConcept
		object.put("allowSharedDescriptors", this.getMaximumCategoriesPerConcept() > 1 ? "true": "false");
		
		object.put("maximumCategoryN", this.getMaximumCategoryN());
		// The per-category concept limits are exported under the keys maximumElementsPerCat and
		// minElementsPerCat.
		object.put("maximumElementsPerCat", this.getMaximumConceptsPerCategory());
		object.put("maximumNumberConceptsPerCooccurrence", this.getMaximumNumberConceptsPerCooccurrence());
		// Reads the field directly instead of through its getter; the value is the same.
		object.put("minElementsPerCat", this.minimumConceptsPerCategory);
		object.put("minimumLinkValuePercent", this.getMinimumLinkValuePercent());
		object.put("useSemantics", this.isSemanticNetwork() ? "true": "false");
		// "Narrow" exports 2 steps, and the default "Wider" or any other profile exports 4.
		object.put("maxSteps", SEMANTIC_NETWORK_PROFILE_NARROW.equals(this.getSemanticNetworkProfile()) ? 2: 4);
		object.put("topConceptN", this.getTopConceptN());
		object.put("topPercentageN", this.getTopPercentageN());
		object.put("typeFrequencyN", this.getTypeFrequencyN());
		// A new JSONObject is built on each call, so changes to it do not reach these settings.
		return object;
	}
}
