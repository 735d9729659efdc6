/*
 * Holds the settings for a text-extraction run and a concept-map build as mutable fields with
 * defaults. The settings are loaded from a property-bearing node and rendered two ways: as an XML
 * parameter block for concept-map link building and as a JSON object. setAllFromNode overwrites
 * the node-backed fields outright. updateFromNode reapplies only values that differ and tolerates
 * absent id and language fields. Fields the node never supplies, such as encoding, method, the
 * concept-map options and the saved session id, change only through their setters. Loaders and
 * serializers share the same fields, so a serializer reflects whatever the last load or setter
 * left behind.
 */
package com.qualara.rosetta.component;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The settings object itself. Every field starts at the default written beside it, and nothing
 * enforces ranges or consistency between fields, such as paraMin against paraMax.
 */
@Copyright("\r\n\r\n" +
		"Licensed Materials - Property of IBM\r\n\r\n" +
		"IBM SPSS Products: Text Analytics\r\n\r\n" +
		"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with IBM Corp.\r\n\r\n")
public class ExtractionSettings implements JSONable {
	/**
	 * Written to only by toJSON, when serialization fails.
	 */
	private static Logger logger = LogManager.getLogger(ExtractionSettings.class.getName());
	/**
	 * Package-visible and set from the node's "debug_on" property. It is emitted in JSON as the
	 * string "true" or "false".
	 */
	boolean debugOn = false;
	/**
	 * Values meant for the method field, whose own default is the literal that METHOD_READTEXT
	 * also holds; callers compare against these strings as they stand.
	 */
	public static final String METHOD_READPATH = "ReadPath";
	public static final String METHOD_READTEXT = "ReadText";
	public static final String METHOD_READLONGTEXT = "ReadWeb";
	public static final String METHOD_UNKNOWN = "unknown";
	/**
	 * When docType is serialized, only DOCTYPE_FULLTEXT (0) gets its own label; any other value,
	 * including DOCTYPE_XML (2), is written as "DOCTYPE_STRUCTUREDTEXT".
	 */
	public static final int DOCTYPE_FULLTEXT = 0;
	public static final int DOCTYPE_STRUCTUREDTEXT = 1;
	public static final int DOCTYPE_XML = 2;
	
	/**
	 * VIEW_CATEGORIES and MODEL_TYPE_CATEGORIES hold the same string, so a comparison cannot tell
	 * which constant produced a value.
	 */
	public static final String VIEW_CATEGORIES = "Categories";
	public static final String VIEW_TLA = "TLA";
	public static final String VIEW_CLUSTERS = "Clusters";
	
	public static final String MODEL_TYPE_CATEGORIES = "Categories";
	public static final String MODEL_TYPE_CONCEPT = "Concept";
		
	
	/**
	 * Document is 1 and paragraph is 0. toJSONObject writes "UNITY_DOCUMENT" only for 1, so any
	 * other number, for example 5, is reported as "UNITY_PARAGRAPH".
	 */
	public static final int UNITY_DOCUMENT = 1;
	public static final int UNITY_PARAGRAPH = 0;

	private String method = "ReadText";
	private int docType = DOCTYPE_FULLTEXT;
	private int unity = UNITY_DOCUMENT;
	/**
	 * No node property sets this; it stays "auto" unless setEncoding is called.
	 */
	private String encoding = "auto";
	/**
	 * Paragraph-mode bounds, read from the node as Integer objects and emitted as
	 * paragraphModeMinChars and paragraphModeMaxChars.
	 */
	private int paraMin = 0;
	private int paraMax = 0;
	/**
	 * Null until a node load. The JSON key for mtag is "structuredTextParameters" and the key for
	 * mclef is "MClef".
	 */
	private String mtag;
	private String mclef;
	private String textField;
	private String idField;
	private String languageField;
	private	String modelOutputType;
	private	boolean useInteractiveInfo = true;
	private	boolean reuseExtractionResults = false;
	/**
	 * Set only through setSavedSessionID; until then it is null and is emitted as null under
	 * "savedSessionId".
	 */
	private	String savedSessionID;
	private String interactiveView =VIEW_CATEGORIES;
	/**
	 * Filled by setAllFromNode from either the template_* or the tap_* node properties, depending
	 * on load_template.
	 */
	private	String templateName;
	private	String templateLanguage = "en";
	private	String language ="en";
	/**
	 * Never read from the node. It feeds two JSON keys with the same value: "applyTLA" and
	 * "enableTLAPatternExtraction".
	 */
	private	boolean enableTLAPatternExtraction = false;
	private	int conceptCountLimit = 1;
	private	boolean fixPunctuation = true;
	/**
	 * Serialized as "grouping_fuzzy". spellingLimit on the next line goes out as
	 * "grouping_minRootCharsForFuzzy".
	 */
	private	boolean fixSpelling = false;
	private	int spellingLimit = 5;
	private	boolean extractUniterm = true;
	private	boolean extractNonlinguistic = true;
	private	boolean upperCase = true;
	private	boolean personGrouping = false;
	/**
	 * Serialized as "grouping_maxPermutation"; the node property name is "permutation".
	 */
	private	int permutation = 3;
	private	boolean useDerivation = true;
	
	

	//Concept Model Options.
	private boolean buildConceptMapIndex = false;
	/**
	 * When true, the concept-map parameters gain two link kinds at once: Derivation and
	 * Equivalence.
	 */
	private boolean conceptDerivation = true;
	private boolean semanticNetwork = true;
	private boolean coOccurence = true;
	/**
	 * documents becomes iMinCoocNbD in the XML. iMaxSearchDistance is written both as the XML
	 * parameter of that name and as the JSON key "maxSteps".
	 */
	private int documents = 2;
	private int iMaxSearchDistance = 4;
	private boolean conceptInclusion = true;
	private boolean pairing = false;
	
	/**
	 * Not loaded from the node; changes only through setAlwaysShowDialog.
	 */
	private boolean alwaysShowDialog = false;
	
	/**
	 * Starts empty rather than null, so toJSONObject can test isEmpty. setTypeList may replace the
	 * list with any instance the caller passes.
	 */
	private ArrayList<TypeList> typeList = new ArrayList<TypeList>();
	
	/**
	 * This group of display and relation options is not read from the node and is not used by
	 * either builder of the XML.
	 */
	private boolean showcoOccurence = true;	
	private boolean discoverMode = true;
	private boolean applyExtractionFilter = true;
	private boolean peerSibling = true;
	private boolean parentChild = true;
	private int childParent = 0;
	private int minimumStrength = 0;
	/**
	 * Defaults give a strength range of 0 to 15.
	 */
	private int maximumStrength = 15;
	

	/**
	 * Nothing to release; the object holds only values and one list.
	 */
	public void dispose() {
	}

	/**
	 * Casts each property and auto-unboxes booleans, so a null Boolean or Integer property throws
	 * NullPointerException. docType and unity arrive as strings and are parsed, so a non-numeric
	 * value throws NumberFormatException. Fields this method never reads keep their current
	 * values.
	 */
	public void setAllFromNode(PropertiedObject ourNode)
	throws InvalidPropertyException {
		debugOn = (Boolean)    ourNode.getPropertyValue("debug_on");
		textField = (String) ourNode.getPropertyValue("text");
		idField = (String) ourNode.getPropertyValue("id_field");
		languageField = (String) ourNode.getPropertyValue("language_field");
		docType = Integer.parseInt((String) ourNode.getPropertyValue("docType"));
		unity = Integer.parseInt((String) ourNode.getPropertyValue("unity"));
		paraMin = ((Integer)   ourNode.getPropertyValue("para_min")).intValue();
		paraMax = ((Integer)   ourNode.getPropertyValue("para_max")).intValue();
		mtag = (String)ourNode.getPropertyValue("mtag");
		mclef = (String)ourNode.getPropertyValue("mclef");
		modelOutputType = (String)ourNode.getPropertyValue("model_output_type");
		useInteractiveInfo = (Boolean)    ourNode.getPropertyValue("use_interactive_info");
		reuseExtractionResults = (Boolean)    ourNode.getPropertyValue("reuse_extraction_results");
		interactiveView = (String)ourNode.getPropertyValue("interactive_view");
		// The load_template flag picks the property pair. For example, false reads tap_name and
		// tap_language, and true reads template_name and template_language.
		if (((Boolean)ourNode.getPropertyValue("load_template")).booleanValue()){
			templateName = (String)ourNode.getPropertyValue("template_name");
			templateLanguage  =(String) ourNode.getPropertyValue("template_language");
		}else{
			templateName = (String)ourNode.getPropertyValue("tap_name");
			templateLanguage  =(String) ourNode.getPropertyValue("tap_language");
		}
		language =(String) ourNode.getPropertyValue("language");
		conceptCountLimit =(Integer) ourNode.getPropertyValue("concept_count_limit");
		fixPunctuation=(Boolean) ourNode.getPropertyValue("fix_punctuation");
		fixSpelling=(Boolean) ourNode.getPropertyValue("fix_spelling");
		spellingLimit=(Integer) ourNode.getPropertyValue("spelling_limit");
		extractUniterm=(Boolean) ourNode.getPropertyValue("extract_uniterm");
		extractNonlinguistic=(Boolean) ourNode.getPropertyValue("extract_nonlinguistic");
		personGrouping=(Boolean) ourNode.getPropertyValue("group_names");
		upperCase=(Boolean) ourNode.getPropertyValue("upper_case");
		permutation=(Integer) ourNode.getPropertyValue("permutation");
		useDerivation=(Boolean) ourNode.getPropertyValue("use_derivation");
	}

	/**
	 * Compares each node value with the stored one and assigns on a difference, so the net effect
	 * is an assignment. The string checks call equals on the node value: a null text, mtag, mclef,
	 * interactive_view or language property throws. A null field on this side is replaced, because
	 * equals(null) is false. Unlike setAllFromNode, it leaves modelOutputType, useInteractiveInfo
	 * and templateName untouched.
	 */
	public void updateFromNode(PropertiedObject ourNode)
	throws InvalidPropertyException {
		if (((Boolean)    ourNode.getPropertyValue("debug_on")).booleanValue() != debugOn){
			debugOn = (Boolean)    ourNode.getPropertyValue("debug_on");
		}
		if ( ! ((String) ourNode.getPropertyValue("text")).equals(textField)){
			textField = (String) ourNode.getPropertyValue("text");
		}
		// An absent id_field becomes "" rather than null, so getIdField and the JSON "fieldNameId"
		// then carry an empty string.
		if (ourNode.getPropertyValue("id_field") != null) {
			if (! ((String) ourNode.getPropertyValue("id_field")).equals(idField)){
				idField = (String) ourNode.getPropertyValue("id_field");
			}
		}else{
			idField = "";
		}
		// The same rule applies here: an absent language_field is stored as "".
		if (ourNode.getPropertyValue("language_field") != null) {
			if (! ((String) ourNode.getPropertyValue("language_field")).equals(languageField)){
				languageField = (String) ourNode.getPropertyValue("language_field");
			}
		}else{
			languageField = "";
		}
		// docType and unity are still parsed from strings, as in setAllFromNode; a non-numeric
		// value throws before any comparison.
		if (Integer.parseInt((String) ourNode.getPropertyValue("docType")) != docType){
			docType = Integer.parseInt((String) ourNode.getPropertyValue("docType"));
		}
		if (Integer.parseInt((String) ourNode.getPropertyValue("unity")) != unity){
			unity = Integer.parseInt((String) ourNode.getPropertyValue("unity"));
		}
		if (((Integer)   ourNode.getPropertyValue("para_min")).intValue() != paraMin){
			paraMin = ((Integer)   ourNode.getPropertyValue("para_min")).intValue();
		}
		if (((Integer)   ourNode.getPropertyValue("para_max")).intValue() != paraMax){
			paraMax = ((Integer)   ourNode.getPropertyValue("para_max")).intValue();
		}
		if ( ! ((String) ourNode.getPropertyValue("mtag")).equals(mtag)){
			mtag = (String) ourNode.getPropertyValue("mtag");
		}
		if ( ! ((String) ourNode.getPropertyValue("mclef")).equals(mclef)){
			mclef = (String) ourNode.getPropertyValue("mclef");
		}
		if ( ! ((String) ourNode.getPropertyValue("interactive_view")).equals(interactiveView)){
			interactiveView = (String) ourNode.getPropertyValue("interactive_view");
		}
		if ( ! ((String) ourNode.getPropertyValue("language")).equals(language)){
			language = (String) ourNode.getPropertyValue("language");
		}
		// A null template_language keeps the previous value instead of clearing it. The template_*
		// pair is read here regardless of load_template.
		if (ourNode.getPropertyValue("template_language") != null){
			if ( ! ((String) ourNode.getPropertyValue("template_language")).equals(templateLanguage)){
				templateLanguage = (String) ourNode.getPropertyValue("template_language");
			}
		}
		if (((Boolean)ourNode.getPropertyValue("reuse_extraction_results")).booleanValue() != reuseExtractionResults){
			reuseExtractionResults = ((Boolean)ourNode.getPropertyValue("reuse_extraction_results")).booleanValue();
		}
		if (((Integer)ourNode.getPropertyValue("concept_count_limit")).intValue() != conceptCountLimit){
			conceptCountLimit = ((Integer)ourNode.getPropertyValue("concept_count_limit")).intValue();
		}
		if (((Boolean)ourNode.getPropertyValue("fix_punctuation")).booleanValue() != fixPunctuation){
			fixPunctuation = ((Boolean)ourNode.getPropertyValue("fix_punctuation")).booleanValue();
		}
		if (((Boolean)ourNode.getPropertyValue("fix_spelling")).booleanValue() != fixSpelling){
			fixSpelling = ((Boolean)ourNode.getPropertyValue("fix_spelling")).booleanValue();
		}
		if (((Integer)ourNode.getPropertyValue("spelling_limit")).intValue() != spellingLimit){
			spellingLimit = ((Integer)ourNode.getPropertyValue("spelling_limit")).intValue();
		}
		if (((Boolean)ourNode.getPropertyValue("extract_uniterm")).booleanValue() != extractUniterm){
			extractUniterm = ((Boolean)ourNode.getPropertyValue("extract_uniterm")).booleanValue();
		}
		if (((Boolean)ourNode.getPropertyValue("extract_nonlinguistic")).booleanValue() != extractNonlinguistic){
			extractNonlinguistic = ((Boolean)ourNode.getPropertyValue("extract_nonlinguistic")).booleanValue();
		}
		if (((Boolean)ourNode.getPropertyValue("group_names")).booleanValue() != personGrouping){
			personGrouping = ((Boolean)ourNode.getPropertyValue("group_names")).booleanValue();
		}
		if (((Boolean)ourNode.getPropertyValue("upper_case")).booleanValue() != upperCase){
			upperCase = ((Boolean)ourNode.getPropertyValue("upper_case")).booleanValue();
		}
		if (((Integer)ourNode.getPropertyValue("permutation")).intValue() != permutation){
			permutation = ((Integer)ourNode.getPropertyValue("permutation")).intValue();
		}
		if (((Boolean)ourNode.getPropertyValue("use_derivation")).booleanValue() != useDerivation){
			useDerivation = ((Boolean)ourNode.getPropertyValue("use_derivation")).booleanValue();
		}
	}

	public String getTextField() {
		return textField;
	}

	public void setTextField(String text) {
		textField = text;
	}

	public String getIdField() {
		return idField;
	}


	public void setIdField(String id) {
		idField = id;
	}

	public String getLanguageField(){
		return this.languageField;
	}

	public void setLanguageField(String languageField){
		this.languageField = languageField;
	}

	public String getModelOutputType() {
		return modelOutputType;
	}

	public void setModelOutputType(String modelOutputType) {
		this.modelOutputType = modelOutputType;
	}

	public boolean isUseInteractiveInfo() {
		return useInteractiveInfo;
	}

	public void setUseInteractiveInfo(boolean useInteractiveInfo) {
		this.useInteractiveInfo = useInteractiveInfo;
	}

	public boolean getReuseExtractionResults() {
		return reuseExtractionResults;
	}

	public void setReuseExtractionResults(boolean reuseExtractionResults) {
		this.reuseExtractionResults = reuseExtractionResults;
	}

	public String getSavedSessionID() {
		return savedSessionID;
	}

	public void setSavedSessionID(String savedSessionID) {
		this.savedSessionID = savedSessionID;
	}

	public String getInteractiveView() {
		return interactiveView;
	}

	public void setInteractiveView(String interactiveView) {
		this.interactiveView = interactiveView;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateLanguage() {
		return templateLanguage;
	}

	public void setTemplateLanguage(String templateLanguage) {
		this.templateLanguage = templateLanguage;
	}

	public boolean isEnableTLAPatternExtraction() {
		return enableTLAPatternExtraction;
	}

	public void setEnableTLAPatternExtraction(boolean enableTLAPatternExtraction) {
		this.enableTLAPatternExtraction = enableTLAPatternExtraction;
	}

	public int getConceptCountLimit() {
		return conceptCountLimit;
	}

	public void setConceptCountLimit(int conceptCountLimit) {
		this.conceptCountLimit = conceptCountLimit;
	}

	public boolean isFixPunctuation() {
		return fixPunctuation;
	}

	public void setFixPunctuation(boolean fixPunctuation) {
		this.fixPunctuation = fixPunctuation;
	}

	public boolean isFixSpelling() {
		return fixSpelling;
	}

	public void setFixSpelling(boolean fixSpelling) {
		this.fixSpelling = fixSpelling;
	}

	public int getSpellingLimit() {
		return spellingLimit;
	}

	public void setSpellingLimit(int spellingLimit) {
		this.spellingLimit = spellingLimit;
	}

	public boolean isExtractUniterm() {
		return extractUniterm;
	}

	public void setExtractUniterm(boolean extractUniterm) {
		this.extractUniterm = extractUniterm;
	}

	public boolean isExtractNonlinguistic() {
		return extractNonlinguistic;
	}

	public void setExtractNonlinguistic(boolean extractNonlinguistic) {
		this.extractNonlinguistic = extractNonlinguistic;
	}

	public boolean isUpperCase() {
		return upperCase;
	}

	public void setUpperCase(boolean upperCase) {
		this.upperCase = upperCase;
	}

	public boolean isPersonGrouping() {
		return personGrouping;
	}

	public void setPersonGrouping(boolean personGrouping) {
		this.personGrouping = personGrouping;
	}

	public int getPermutation() {
		return permutation;
	}

	public void setPermutation(int permutation) {
		this.permutation = permutation;
	}

	public boolean isUseDerivation() {
		return useDerivation;
	}

	public void setUseDerivation(boolean useDerivation) {
		this.useDerivation = useDerivation;
	}


	public boolean getAlwaysShowDialog() {
		return alwaysShowDialog;
	}


	public void setAlwaysShowDialog(boolean alwaysShowDialog) {
		this.alwaysShowDialog = alwaysShowDialog;
	}


	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public boolean isDebugOn() {
		return debugOn;
	}

	public void setDebugOn(boolean debugOn) {
		this.debugOn = debugOn;
	}

	public int getDocType() {
		return docType;
	}

	public void setDocType(int docType) {
		this.docType = docType;
	}

	public int getUnity() {
		return unity;
	}

	public void setUnity(int unity) {
		this.unity = unity;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public int getParaMin() {
		return paraMin;
	}

	public void setParaMin(int paraMin) {
		this.paraMin = paraMin;
	}

	public int getParaMax() {
		return paraMax;
	}

	public void setParaMax(int paraMax) {
		this.paraMax = paraMax;
	}

	public String getMTag() {
		return mtag;
	}

	public void setMTag(String mtag) {
		this.mtag = mtag;
	}

	public String getMClef() {
		return mclef;
	}

	public void setMClef(String mclef) {
		this.mclef = mclef;
	}

	public boolean isBuildConceptMapIndex() {
		return buildConceptMapIndex;
	}

	public void setBuildConceptMapIndex(boolean buildConceptMapIndex) {
		this.buildConceptMapIndex = buildConceptMapIndex;
	}



	public boolean isConceptDerivation() {
		return conceptDerivation;
	}

	public void setConceptDerivation(boolean conceptDerivation) {
		this.conceptDerivation = conceptDerivation;
	}

	public boolean isSemanticNetwork() {
		return semanticNetwork;
	}

	public void setSemanticNetwork(boolean semanticNetwork) {
		this.semanticNetwork = semanticNetwork;
	}

	public boolean isCoOccurence() {
		return coOccurence;
	}

	public void setCoOccurence(boolean coOccurence) {
		this.coOccurence = coOccurence;
	}

	public int getDocuments() {
		return documents;
	}

	public void setDocuments(int documents) {
		this.documents = documents;
	}

	public boolean isConceptInclusion() {
		return conceptInclusion;
	}

	public void setConceptInclusion(boolean conceptInclusion) {
		this.conceptInclusion = conceptInclusion;
	}

	public boolean isPairing() {
		return pairing;
	}

	public void setPairing(boolean pairing) {
		this.pairing = pairing;
	}

	/**
	 * Reads nothing from this object. It walks from the application id through the main panel to
	 * the project's edit-files data and returns whatever text is held under "linkExceptions.txt".
	 */
	public String getPairs(int applicationId){
		return UIApp.getMainTextMinningPanel(applicationId).getProject().getEditFilesData().getDataForFileName("linkExceptions.txt");
	}
	
	/**
	 * Builds the local concept map parameter document.
	 */
	public String getLocalConceptMapParamters(Project project){
		// Emits scalar parameters first: the index flag as "1" or "0", iMinCoocNbD from documents
		// (default 2), iMaxSearchDistance (default 4), and fixed limits. Then come the link kinds
		// and the type names. With the defaults, all four relation flags are true, so
		// eCreateLinksBy lists all five values. If every flag is false, that element is emitted
		// with no values.
		StringBuffer buff = new StringBuffer("");
		buff.append("<parameters>\n");
		buff.append("<param name=\"bComputeAndSaveLinksInRepository\">\n");
		// A boolean becomes "1" or "0" here, unlike the "true" and "false" strings used in JSON.
		buff.append("<val v=\"" + (buildConceptMapIndex ? "1": "0") +"\"/>\n" );
		buff.append("</param>\n");
		buff.append("<param name=\"iMinNbD\"><val v=\"2\"/></param>\n");
		buff.append("<param name=\"iMinCoocNbD\"><val v=\"" + documents +"\"/></param>\n");
		buff.append("<param name=\"iMaxSearchDistance\"><val v=\"" + iMaxSearchDistance +"\"/></param>\n");
		buff.append("<param name=\"iMaxLingLinksByConcept\"><val v=\"100\"/></param>\n");
		buff.append("<param name=\"iMaxCoocLinksByConcept\"><val v=\"100\"/></param>\n");
		buff.append("<param name=\"iMinCoocLinksByConcept\"><val v=\"20\"/></param>\n");
		buff.append("<param name=\"iMaxLingLinksForThisCorpus\"><val v=\"50000\"/></param>\n");
		buff.append("<param name=\"iMaxCoocLinksForThisCorpus\"><val v=\"100000\"/></param>\n");
		buff.append("<param name=\"iCorpusLevel\"><val v=\"3\"/></param>\n");
		buff.append("<param name=\"eCreateLinksBy\">\n");
		// The link kinds are always appended in the order Derivation, Equivalence, Semantics,
		// Inclusion, Cooccurrence, whichever subset is enabled.
		if (conceptDerivation){
			buff.append("<val v=\"Derivation\"/>\n");
			buff.append("<val v=\"Equivalence\"/>\n");
		}
		if (semanticNetwork){
			buff.append("<val v=\"Semantics\"/>\n");
		}
		if (conceptInclusion){
			buff.append("<val v=\"Inclusion\"/>\n");
		}
		if (coOccurence){
			buff.append("<val v=\"Cooccurrence\"/>\n");
		}
		buff.append("</param>\n");
		// The type combination list always opens with two empty values before the type names from
		// the project.
		buff.append("<param name=\"eTypeNameCombination\">\n");
        buff.append("<val v=\"\"/>\n");
        buff.append("<val v=\"\"/>\n");
		// Type names come from outside the object, so each one is XML-escaped before it is placed
		// in an attribute. The numeric values above need no escaping.
		ArrayList<String> types = getTypesFromBuilder(project);
		for(String t:types){
			buff.append("<val v=\"");
			buff.append(SPSSMLParamBean.encodeXML(t));
			buff.append("\"/>\n");
		}
		buff.append("</param>\n");
        buff.append("</parameters>\n");
		return buff.toString();
	}
	
	/**
	 * Visits libraries in their stored order and skips any that are not selected. For a selected
	 * library it adds the name of every entry in its type list. Duplicates are kept: a name found
	 * in two selected libraries appears twice. With no selected library the list is empty.
	 */
	private ArrayList<String> getTypesFromBuilder(Project project){
		ArrayList<String> types = new ArrayList<String>();
        Vector<ProjectLibrary> libraries = project.getLibraries();
        for (int i = 0; i< libraries.size();i++){
        	ProjectLibrary library = libraries.get(i);
        	if (library.isSelected()){       		
        		Vector<ProjType> rootTypes = library.getTypeList();
        		for ( int ti = 0; ti < rootTypes.size();ti++){
        			ProjType type = rootTypes.get(ti);
        			types.add(type.getTypeName());
        		}
        	}
        }
		return types;
	}
	

	public ArrayList<TypeList> getTypeList() {
		return typeList;
	}
	
	public void setTypeList(ArrayList<TypeList> typeList) {
		this.typeList = typeList;
	}

	/**
	 * Recreates the list if setTypeList left it null. A null prefix is changed to "" on the passed
	 * object itself before it is appended. Duplicates are appended as well.
	 */
	public void addTypeList(TypeList type) {
		if (this.typeList == null){
			this.typeList = new ArrayList<TypeList>();
		}
		if (type.getPrefix() == null){
			type.setPrefix("");
		}
		this.typeList.add(type);
	}

	public boolean isShowcoOccurence() {
		return showcoOccurence;
	}

	public void setShowcoOccurence(boolean showcoOccurence) {
		this.showcoOccurence = showcoOccurence;
	}

	public boolean isDiscoverMode() {
		return discoverMode;
	}

	public void setDiscoverMode(boolean discoverMode) {
		this.discoverMode = discoverMode;
	}

	public boolean isApplyExtractionFilter() {
		return applyExtractionFilter;
	}

	public void setApplyExtractionFilter(boolean applyExtractionFilter) {
		this.applyExtractionFilter = applyExtractionFilter;
	}

	public boolean isParentChild() {
		return parentChild;
	}

	public void setParentChild(boolean parentChild) {
		this.parentChild = parentChild;
	}

	public int getChildParent() {
		return childParent;
	}

	public void setChildParent(int childParent) {
		this.childParent = childParent;
	}

	public int getMinimumStrength() {
		return minimumStrength;
	}

	public void setMinimumStrength(int minimumStrength) {
		this.minimumStrength = minimumStrength;
	}

	public int getMaximumStrength() {
		return maximumStrength;
	}

	public void setMaximumStrength(int maximumStrength) {
		this.maximumStrength = maximumStrength;
	}


	public int getIMaxSearchDistance() {
		return iMaxSearchDistance;
	}


	public void setIMaxSearchDistance(int iMaxSearchDistance) {
		this.iMaxSearchDistance = iMaxSearchDistance;
	}

	/* JSONable */
	
	public JSONable fromJSON(Object json) {
		return null;
	}


	/* JSONable */
	public String toJSON() {
		 JSONObject json = (JSONObject) toJSONObject();
		 try {
			return json.serialize(true);
		} catch (IOException e) {
			logger.error(e.getStackTrace());
		}
		return null;
	}


	@SuppressWarnings("unchecked")
	public Object toJSONObject() {
		 JSONObject object = new JSONObject();
		 object.put("maxSteps", getIMaxSearchDistance());
		 object.put("MClef", getMClef());
		 object.put("structuredTextParameters", getMTag());
		 object.put("applyTLA", (enableTLAPatternExtraction?"true":"false"));
		 object.put("alwaysShowDialog", (alwaysShowDialog?"true":"false"));
		 object.put("buildConceptMapIndex", (isBuildConceptMapIndex()?"true":"false"));
		 object.put("childParent", getChildParent());
		 object.put("coOccurence", (isCoOccurence()?"true":"false"));
		 object.put("conceptCountLimit", getConceptCountLimit());
		 object.put("conceptDerivation", (isConceptDerivation()?"true":"false"));
		 object.put("conceptInclusion", (isConceptInclusion()?"true":"false"));
		 object.put("debugOn", (isDebugOn()?"true":"false"));
		 object.put("discoverMode", (isDiscoverMode()?"true":"false"));
		 // Only two labels are possible here; see the docType constants for how other values map.
		 object.put("documentType", (getDocType()==DOCTYPE_FULLTEXT?"DOCTYPE_FULLTEXT":"DOCTYPE_STRUCTUREDTEXT"));
		 object.put("documents", getDocuments());
		 object.put("enableTLAPatternExtraction", (enableTLAPatternExtraction?"true":"false"));
		 object.put("encoding", getEncoding());
		 object.put("extractNonLinguisticEntities", (isExtractNonlinguistic()?"true":"false"));
		 object.put("extractUniterms", (isExtractUniterm()?"true":"false"));
		 // The spelling settings go out under grouping_* keys alongside the person-name,
		 // permutation and derivation options.
		 object.put("grouping_fuzzy", (isFixSpelling()?"true":"false"));
		 object.put("grouping_minRootCharsForFuzzy", spellingLimit);
		 object.put("grouping_PartialAndFullPersonNames", (isPersonGrouping()?"true":"false"));
		 object.put("grouping_maxPermutation", getPermutation());
		 object.put("grouping_UseDerivation", (useDerivation?"true":"false"));
		 object.put("handlePunctuationErrors", (isFixPunctuation()?"true":"false"));
		 object.put("fieldNameId", getIdField());
		 object.put("interactiveView", getInteractiveView());
		 object.put("language", getLanguage());
		 object.put("languageField", getLanguageField());
		 object.put("maximumStrength", getMaximumStrength());
		 object.put("modelOutputType", getModelOutputType());
		 object.put("pairing", (isPairing()?"true":"false"));
		 object.put("paragraphModeMaxChars", getParaMax());
		 object.put("paragraphModeMinChars", getParaMin());
		 object.put("parentChild", (isParentChild()?"true":"false"));
		 object.put("reuseExtractionResults", (getReuseExtractionResults()?"true":"false"));
		 object.put("savedSessionId", getSavedSessionID());
		 object.put("useSemantics", (isSemanticNetwork()?"true":"false"));
		 object.put("showcoOccurence", (isShowcoOccurence()?"true":"false"));
		 object.put("templateLanguage", getTemplateLanguage());
		 object.put("templateName", getTemplateName());
		 object.put("fieldNameText", getTextField());
		 // The key is written only when at least one entry exists, so an empty list leaves
		 // "typeList" absent rather than empty.
		 if (!getTypeList().isEmpty()) object.put("typeList", getTypeList());
		 // A unity of 1 gives "UNITY_DOCUMENT"; every other value gives "UNITY_PARAGRAPH".
		 object.put("textUnit", (getUnity()==UNITY_DOCUMENT?"UNITY_DOCUMENT":"UNITY_PARAGRAPH"));
		 object.put("upperCaseAlgorithm", (isUpperCase()?"true":"false"));
		 object.put("useDerivation", (isUseDerivation()?"true":"false"));
		 object.put("useInteractiveInfo", (isUseInteractiveInfo()?"true":"false"));
		 // A fixed value; no field or setter controls it.
		 object.put("min", 1);
		 return object;
	}
}
