/*
 * Converts a text-analytics project's category-building settings between a ProjectBean and a
 * nested JSON document, in both directions. A root object holds one category-settings object. That
 * object fans out to build, extend, frequency, linguistic and UI parts, and the UI part fans out
 * again to build, extend and linguistic parts. Every part has a constructor from JSON and one from
 * the bean, plus toProjectBean, toJSONObject and toJSON. toProjectBean visits the parts in a fixed
 * order, and several parts write the same bean fields, so the last writer decides the final value.
 * main parses a JSON file, builds the settings from it and prints them back as JSON.
 */
package com.qualara.rosetta.session;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.rosetta.component.category.classifier.PatternList;
import com.qualara.rosetta.component.category.classifier.TypeList;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Root of the settings tree. Its JSON form wraps everything under a single "categorySettings" key,
 * which the JSON constructor and toJSONObject both use.
 */
public class IWBSessionSettings implements JSONable {
	
	/**
	 * One static logger is shared by the outer class and every inner part, so all serialization
	 * failures are reported under this class name.
	 */
	private static Logger logger = LogManager.getLogger(IWBSessionSettings.class.getName());
	
	private IWBCategorySettings categorySettings;
	
	public IWBSessionSettings(JSONObject obj) {
		// The input must contain "categorySettings". If it is absent the cast yields null and the
		// nested constructor throws a NullPointerException when it reads its first key.
		JSONObject categoryObj = (JSONObject)obj.get("categorySettings");
		categorySettings = new IWBCategorySettings(categoryObj);
	}

	public IWBSessionSettings(ProjectBean bean) {
		// The bean is only read here. Each nested part copies the bean values it needs into its
		// own fields.
		categorySettings = new IWBCategorySettings(bean);
	}

	/**
	 * Converts session settings from session to project bean
     * @param bean ProjectBean
     */
	public void toProjectBean(ProjectBean bean){
		// Delegates the whole write-back to the category part. The order in which that part visits
		// its children decides which value wins on bean fields written more than once.
		categorySettings.toProjectBean(bean);
	}

	@Override
	public JSONable fromJSON(Object json) {
		return null;
	}

	@Override
	public String toJSON() {
		// The same pattern appears in every part: build the JSONObject, then pretty-print it with
		// serialize(true). If serialization throws an IOException, it is logged and null is
		// returned, so callers must handle a null string.
		JSONObject obj = (JSONObject)toJSONObject();
		String json = null;
		
		try {
			json = obj.serialize(true);
		} catch (IOException e) {
			logger.error(e.getStackTrace());
		}
		
		return json;
	}

	@Override
	public Object toJSONObject() {
		JSONObject obj = new JSONObject();
		// Nests the child's JSONObject rather than its string form, so the whole tree serializes
		// in one pass.
		obj.put("categorySettings", categorySettings.toJSONObject());
		return obj;
	}
	
	/**
	 * Groups the language and the five setting areas. Its JSON keys "build", "extend",
	 * "frequency", "linguistic" and "ui" match those read in its JSON constructor.
	 */
	private class IWBCategorySettings implements JSONable {
		
		private String language;
		private IWBBuildSettings buildSettings;
		private IWBExtendSettings extendSettings;
		private IWBFrequencySettings frequencySettings;
		private IWBLinguisticSettings linguisticSettings;
		private IWBUISettings uiSettings;
		
		public IWBCategorySettings(JSONObject obj) {
			language = "en"; // default language
			// The "en" default is replaced straight away. A missing "language" key therefore
			// leaves the field null, not "en".
			language = (String)obj.get("language");
			JSONObject subObj = null;
			// Each area needs its sub-object. A missing key passes null to the child constructor,
			// which then fails on its first obj.get.
			subObj = (JSONObject)obj.get("build");
			buildSettings = new IWBBuildSettings(subObj);
			subObj = (JSONObject)obj.get("extend");
			extendSettings = new IWBExtendSettings(subObj);
			subObj = (JSONObject)obj.get("frequency");
			frequencySettings = new IWBFrequencySettings(subObj);
			subObj = (JSONObject)obj.get("linguistic");
			linguisticSettings = new IWBLinguisticSettings(subObj);
			subObj = (JSONObject)obj.get("ui");
			uiSettings = new IWBUISettings(subObj);
		}
		
		public IWBCategorySettings(ProjectBean bean) {
			// The language comes from the extraction settings. The build and extend parts read the
			// same value again into their own fields.
			language = bean.getExtractionSettings().getLanguage();
			buildSettings = new IWBBuildSettings(bean);
			extendSettings = new IWBExtendSettings(bean);
			frequencySettings = new IWBFrequencySettings(bean);
			linguisticSettings = new IWBLinguisticSettings(bean);
			uiSettings = new IWBUISettings(bean);
		}
		
		/**
		 * Converts category settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			// The extend part later writes its own language field to the same bean property. When
			// the two differ, the extend part's value is the one kept.
			bean.getExtractionSettings().setLanguage(language);
			// Order matters. The UI part runs last, and its build, extend and linguistic children
			// overwrite flags that the build, extend and linguistic parts set just before it.
			buildSettings.toProjectBean(bean);
			extendSettings.toProjectBean(bean);
			frequencySettings.toProjectBean(bean);
			linguisticSettings.toProjectBean(bean);
			uiSettings.toProjectBean(bean);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();

			// Key names here must stay equal to those read in the JSON constructor, or a
			// serialized session cannot be loaded again.
			obj.put("language", language);
			obj.put("build", buildSettings.toJSONObject());
			obj.put("extend", extendSettings.toJSONObject());
			obj.put("frequency", frequencySettings.toJSONObject());
			obj.put("linguistic", linguisticSettings.toJSONObject());
			obj.put("ui", uiSettings.toJSONObject());
			
			return obj;
		}
		
	}
	
	/**
	 * Holds the build choices: patterns or plain types, the selected type names, and the creation
	 * strategy string.
	 */
	private class IWBBuildSettings implements JSONable {
		
		private String language;
		private boolean usePatterns;
		private ArrayList<String> allowedTypeNames;
		private String strategy;
		
		public IWBBuildSettings(JSONObject obj) {
			language = "en"; // default language
			usePatterns = true;
			allowedTypeNames = new ArrayList<String>();
			strategy = "FROM_DOC_FREQUENCY";
			language = (String)obj.get("language");
			// The cast unboxes a Boolean. A missing or null "usePatterns" key throws a
			// NullPointerException, and the defaults set above never survive a successful read.
			usePatterns = (Boolean)obj.get("usePatterns");
			JSONArray array = (JSONArray)obj.get("allowedTypeNames");
			// An absent "allowedTypeNames" array leaves the list empty instead of failing. Every
			// element must be a String, or the cast throws.
			if (array != null) {
				for (Object o : array) {
					allowedTypeNames.add((String)o);
				}
			}
			strategy = (String)obj.get("strategy");
		}
		
		public IWBBuildSettings(ProjectBean bean) {
			language = "en"; // default language
			usePatterns = true;
			allowedTypeNames = new ArrayList<String>();
			strategy = "FROM_DOC_FREQUENCY";
			language = bean.getExtractionSettings().getLanguage();
			// The flag decides which bean list is read. Only entries marked selected are copied,
			// and a null list adds nothing.
			usePatterns = bean.getLinguisticClassifierSpec().isBUsePatterns();
			if (usePatterns) {
				List<PatternList> patternTypes = bean.getLinguisticClassifierSpec().getPatternList();
				if (patternTypes != null) {
					for (PatternList type : patternTypes) {
						if (type.isSelected()) {
							// The pattern text is stored as it is. toProjectBean splits it back
							// into slots.
							allowedTypeNames.add(type.getTypePattern());
						}
					}
				}
			} else {
				List<TypeList> types = bean.getLinguisticClassifierSpec().getTypeList();
				if (types != null) {
					for (TypeList type : types) {
						if (type.isSelected()) {
							// Remove the < and > from the type.
							String t = type.getType();
							// Drops the first and last characters. For example, "<Person>" becomes
							// "Person". The type string must be at least two characters long, or
							// substring throws.
							allowedTypeNames.add(t.substring(1, t.length() -1));
						}
					}
				}
			}
			// Only the exact technique "Frequency" maps to FROM_DOC_FREQUENCY. Any other value,
			// including null, maps to FROM_LINKS.
			strategy = "Frequency".equals(bean.getCreateCategorySettings().getCreateCategoriesTechniqueType()) ?
					"FROM_DOC_FREQUENCY" : "FROM_LINKS";
		}
		
		/**
		 * Converts build settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			// The UI build part later sets this same flag from its buildCategory. After a full
			// write-back, the UI value is the one kept.
			bean.getLinguisticClassifierSpec().setBUsePatterns(usePatterns);
			if (usePatterns) {
				for (String t : allowedTypeNames) {
					// "A_+_B" goes back to the slots "<A>", "<B>", then "<>" up to six slots
					String[] parts = t.split("_\\+_");
					ArrayList<String> patterns = new ArrayList<String>();
					// Always produces exactly six slots. Parts beyond the sixth are not used, and
					// missing ones are padded with "<>".
					for (int i = 0; i < 6; i++) {
						patterns.add(i < parts.length ? "<" + parts[i] + ">" : "<>");
					}
					PatternList pattern = new PatternList(true, patterns, "", 1, new ArrayList<Color>());
					bean.getLinguisticClassifierSpec().addPatternList(pattern);
				}
			} else {
				for (String t : allowedTypeNames) {
					// Wrap the type name in < and >
					TypeList type = new TypeList(true, "<" + t + ">", "", 1, Color.white);
					bean.getLinguisticClassifierSpec().addTypeList(type);
				}
			}
			// FROM_DOC_FREQUENCY maps back to "Frequency" and every other strategy maps to
			// "ConceptGrouping". A null strategy throws a NullPointerException on compareTo.
			bean.getCreateCategorySettings().setCreateCategoriesTechniqueType(strategy.compareTo("FROM_DOC_FREQUENCY") == 0 ?
					"Frequency" : "ConceptGrouping");
		}
	
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}

		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}

		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("language", language);
			obj.put("usePatterns", usePatterns);
			// Copies the names into a fresh JSONArray, so serialization works on a plain JSON
			// list.
			JSONArray array = new JSONArray();
			for (String t : allowedTypeNames) {
				array.add(t);
			}
			obj.put("allowedTypeNames", array);
			obj.put("strategy", strategy);
			return obj;
		}
	}
	
	/**
	 * Holds the extension options. The bean side of these values is the extend classifier spec,
	 * except for language.
	 */
	private class IWBExtendSettings implements JSONable {
		
		private String language;
		private int maxExtension;
		private String antilinks;
		private boolean startFromUnused;
		private boolean useInclusion;
		private boolean useSemantics;
		private boolean usePatterns;
		private int maxSteps;
		private boolean alsoExtendSubcats;
		private boolean extendCatsFromName;
		private boolean alsoGeneralizeSubcats;
		private boolean extendCatsFromSpe;
		private boolean generalizeWStar;
		
		public IWBExtendSettings(JSONObject obj) {
			language = "en"; // default language
			maxExtension = 5;
			antilinks = "";
			startFromUnused = true;
			useInclusion = true;
			useSemantics = true;
			usePatterns = true;
			maxSteps = 3;
			alsoExtendSubcats = true;
			extendCatsFromName = true;
			alsoGeneralizeSubcats = true;
			extendCatsFromSpe = true;
			generalizeWStar = true;
			language = (String)obj.get("language");
			// Whole numbers must arrive as Long, as a JSON parser yields them. A missing key
			// throws a NullPointerException, and intValue truncates values outside the int range.
			maxExtension = ((Long)obj.get("maxExtension")).intValue();;
			antilinks = (String)obj.get("antilinks");
			// Each Boolean key is required. A missing one fails on unboxing.
			startFromUnused = (Boolean)obj.get("startFromUnused");
			useInclusion = (Boolean)obj.get("useInclusion");
			useSemantics = (Boolean)obj.get("useSemantics");
			usePatterns = (Boolean)obj.get("usePatterns");
			maxSteps = ((Long)obj.get("maxSteps")).intValue();;
			alsoExtendSubcats = (Boolean)obj.get("alsoExtendSubcats");
			extendCatsFromName = (Boolean)obj.get("extendCatsFromName");
			alsoGeneralizeSubcats = (Boolean)obj.get("alsoGeneralizeSubcats");
			extendCatsFromSpe = (Boolean)obj.get("extendCatsFromSpe");
			generalizeWStar = (Boolean)obj.get("generalizeWStar");
		}
		
		public IWBExtendSettings(ProjectBean bean) {
			language = "en"; // default language
			maxExtension = 5;
			antilinks = "";
			startFromUnused = true;
			useInclusion = true;
			useSemantics = true;
			usePatterns = true;
			maxSteps = 3;
			alsoExtendSubcats = true;
			extendCatsFromName = true;
			alsoGeneralizeSubcats = true;
			extendCatsFromSpe = true;
			generalizeWStar = true;
			language = bean.getExtractionSettings().getLanguage();
			maxExtension = bean.getExtendClassifierSpec().getIMaxExtension();
			startFromUnused = bean.getExtendClassifierSpec().isBStartFromUnused();
			useInclusion = bean.getExtendClassifierSpec().isInclusion();
			useSemantics = bean.getExtendClassifierSpec().isSemanticNetwork();
			usePatterns = bean.getExtendClassifierSpec().isBUsePatterns();
			maxSteps = bean.getExtendClassifierSpec().getIMaxSearchDistance();
			alsoExtendSubcats = bean.getExtendClassifierSpec().isBExtendSubCategories();
			extendCatsFromName = bean.getExtendClassifierSpec().isBExtendCatsFromName();
			// The value comes from the generalize-only flag, and toProjectBean writes it back
			// there. This ties it to the extend rule that the UI extend part manages.
			alsoGeneralizeSubcats = bean.getExtendClassifierSpec().isBGeneralizeOnly();
			extendCatsFromSpe = bean.getExtendClassifierSpec().isBExtendCatsFromSpe();
			generalizeWStar = bean.getExtendClassifierSpec().isAddMultitermWildcard();
		}
		
		/**
		 * Converts extend settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			// Overwrites the language written by the category part. See the order in
			// IWBCategorySettings.toProjectBean.
			bean.getExtractionSettings().setLanguage(language);
			bean.getExtendClassifierSpec().setIMaxExtension(maxExtension);
			bean.getExtendClassifierSpec().setBStartFromUnused(startFromUnused);
			bean.getExtendClassifierSpec().setInclusion(useInclusion);
			bean.getExtendClassifierSpec().setSemanticNetwork(useSemantics);
			bean.getExtendClassifierSpec().setBUsePatterns(usePatterns);
			bean.getExtendClassifierSpec().setIMaxSearchDistance(maxSteps);
			bean.getExtendClassifierSpec().setBExtendSubCategories(alsoExtendSubcats);
			bean.getExtendClassifierSpec().setBExtendCatsFromName(extendCatsFromName);
			// The UI extend part resets this flag to false after this call and sets it again only
			// for the "genOnly" rule. The value written here therefore does not last through a
			// full write-back.
			bean.getExtendClassifierSpec().setBGeneralizeOnly(alsoGeneralizeSubcats);
			bean.getExtendClassifierSpec().setBExtendCatsFromSpe(extendCatsFromSpe);
			bean.getExtendClassifierSpec().setAddMultitermWildcard(generalizeWStar);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("language", language);
			// The int fields box to Integer here, while the JSON constructors cast to Long. The
			// object must be serialized and parsed again before those constructors can read it.
			obj.put("maxExtension", maxExtension);
			obj.put("antilinks", antilinks);
			obj.put("startFromUnused", startFromUnused);
			obj.put("useInclusion", useInclusion);
			obj.put("useSemantics", useSemantics);
			obj.put("usePatterns", usePatterns);
			obj.put("maxSteps", maxSteps);
			obj.put("alsoExtendSubcats", alsoExtendSubcats);
			obj.put("extendCatsFromName", extendCatsFromName);
			obj.put("alsoGeneralizeSubcats", alsoGeneralizeSubcats);
			obj.put("extendCatsFromSpe", extendCatsFromSpe);
			obj.put("generalizeWStar", generalizeWStar);
			return obj;
		}
		
	}
	
	/**
	 * Holds the frequency-based creation options. Its top-level category limit lives on the
	 * linguistic spec, not the frequency spec.
	 */
	private class IWBFrequencySettings implements JSONable {
		
		private int minNbD;
		private String kindOfDescriptor;
		private String nonClassifiedCatName;
		private boolean startFromUnused;
		private boolean mergeCategories;
		private int maxTopLevelCats;
		
		public IWBFrequencySettings(JSONObject obj) {
			minNbD = 5;
			kindOfDescriptor = "TERM";
			nonClassifiedCatName = "";
			startFromUnused = true;
			mergeCategories = true;
			maxTopLevelCats = 1000000;
			// Requires "minNbD" and "maxTopLevelCats" as Long values. The defaults set just above
			// are overwritten.
			minNbD = ((Long)obj.get("minNbD")).intValue();
			kindOfDescriptor = (String)obj.get("kindOfDescriptor");
			nonClassifiedCatName = (String)obj.get("nonClassifiedCatName");
			startFromUnused = (Boolean)obj.get("startFromUnused");
			mergeCategories = (Boolean)obj.get("mergeCategories");
			maxTopLevelCats = ((Long)obj.get("maxTopLevelCats")).intValue();
		}
		
		public IWBFrequencySettings(ProjectBean bean) {
			minNbD = 5;
			kindOfDescriptor = "TERM";
			nonClassifiedCatName = "";
			startFromUnused = true;
			mergeCategories = true;
			maxTopLevelCats = 1000000;
			minNbD = bean.getFrequencyClassifierSpec().getMinFrequencyForNewCategory();
			// Generating at concept level is stored as "TERM", and otherwise as "TYPE".
			kindOfDescriptor = bean.getFrequencyClassifierSpec().isBGenerateFromConceptLevel() ? "TERM" : "TYPE";
			nonClassifiedCatName = bean.getFrequencyClassifierSpec().getNameForOtherCategory();
			startFromUnused = bean.getFrequencyClassifierSpec().isBStartFromUnused();
			mergeCategories = bean.getFrequencyClassifierSpec().isMergeCategories();
			// Reads the same bean property that the linguistic part reads, so both parts start
			// with the same number.
			maxTopLevelCats = bean.getLinguisticClassifierSpec().getIMaxTopLevelCats();
		}
		
		/**
		 * Converts frequency settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			bean.getFrequencyClassifierSpec().setMinFrequencyForNewCategory(minNbD);
			// Only "TERM" sets concept-level generation. "TYPE" or any other string clears it, and
			// a null value throws on compareTo.
			bean.getFrequencyClassifierSpec().setBGenerateFromConceptLevel(kindOfDescriptor.compareTo("TERM") == 0);
			bean.getFrequencyClassifierSpec().setNameForOtherCategory(nonClassifiedCatName);
			bean.getFrequencyClassifierSpec().setBStartFromUnused(startFromUnused);
			bean.getFrequencyClassifierSpec().setMergeCategories(mergeCategories);
			// The linguistic part writes this property again right afterward, so its
			// maxTopLevelCats is the value kept.
			bean.getLinguisticClassifierSpec().setIMaxTopLevelCats(maxTopLevelCats);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("minNbD", minNbD);
			obj.put("kindOfDescriptor", kindOfDescriptor);
			obj.put("nonClassifiedCatName", nonClassifiedCatName);
			obj.put("startFromUnused", startFromUnused);
			obj.put("mergeCategories", mergeCategories);
			obj.put("maxTopLevelCats", maxTopLevelCats);
			return obj;
		}
		
	}
	
	/**
	 * Holds the linguistic-technique options. It reads and writes only the linguistic classifier
	 * spec.
	 */
	private class IWBLinguisticSettings implements JSONable {
		
		private boolean startFromUnused;
		private int maxTaxonomyDepth;
		private boolean useInclusion;
		private boolean useSemantics;
		private int maxSteps;
		private boolean generalizeWStar;
		private int maxTopLevelCats;
		private int minElementsPerCat;
		private boolean allowSharedDescriptors;
		private boolean mergeCategories;
		private String antilinks;
		
		public IWBLinguisticSettings(JSONObject obj) {
			startFromUnused = true;
			maxTaxonomyDepth = 3;
			useInclusion = true;
			useSemantics = true;
			maxSteps = 3;
			generalizeWStar = false;
			maxTopLevelCats = 30;
			minElementsPerCat = 2;
			allowSharedDescriptors = false;
			mergeCategories = true;
			antilinks = "";
			startFromUnused = (Boolean)obj.get("startFromUnused");
			maxTaxonomyDepth = ((Long)obj.get("maxTaxonomyDepth")).intValue();
			useInclusion = (Boolean)obj.get("useInclusion");
			useSemantics = (Boolean)obj.get("useSemantics");
			maxSteps = ((Long)obj.get("maxSteps")).intValue();
			generalizeWStar = (Boolean)obj.get("generalizeWStar");
			maxTopLevelCats = ((Long)obj.get("maxTopLevelCats")).intValue();
			minElementsPerCat = ((Long)obj.get("minElementsPerCat")).intValue();
			allowSharedDescriptors = (Boolean)obj.get("allowSharedDescriptors");
			mergeCategories = (Boolean)obj.get("mergeCategories");
			antilinks = (String)obj.get("antilinks");
		}
		
		public IWBLinguisticSettings(ProjectBean bean) {
			startFromUnused = true;
			maxTaxonomyDepth = 3;
			useInclusion = true;
			useSemantics = true;
			maxSteps = 3;
			generalizeWStar = false;
			maxTopLevelCats = 30;
			minElementsPerCat = 2;
			allowSharedDescriptors = false;
			mergeCategories = true;
			antilinks = "";
			startFromUnused = bean.getLinguisticClassifierSpec().isBStartFromUnused();
			// Depth is derived from two bean values. For example, hierarchical with max levels 4
			// gives 4, and non-hierarchical gives 1 whatever the max levels are.
			maxTaxonomyDepth = bean.getLinguisticClassifierSpec().isBHierarchicalSubCategories() ?
					bean.getLinguisticClassifierSpec().getIMaxLevels() : 1;
			useInclusion = bean.getLinguisticClassifierSpec().isInclusion();
			useSemantics = bean.getLinguisticClassifierSpec().isSemanticNetwork();
			maxSteps = bean.getLinguisticClassifierSpec().getIMaxSearchDistance();
			generalizeWStar = bean.getLinguisticClassifierSpec().isAddMultitermWildcard();
			maxTopLevelCats = bean.getLinguisticClassifierSpec().getIMaxTopLevelCats();
			minElementsPerCat = bean.getLinguisticClassifierSpec().getIMinItems();
			allowSharedDescriptors = bean.getLinguisticClassifierSpec().isBMaxCatForConcept();
			mergeCategories = bean.getLinguisticClassifierSpec().isMergeCategories();
		}
		
		/**
		 * Converts linguistic settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			bean.getLinguisticClassifierSpec().setBStartFromUnused(startFromUnused);
			// Only the hierarchical flag is written back, as depth other than 1. The depth number
			// itself is not stored in the bean. The UI linguistic part later overwrites this flag.
			bean.getLinguisticClassifierSpec().setBHierarchicalSubCategories(maxTaxonomyDepth != 1);
			bean.getLinguisticClassifierSpec().setInclusion(useInclusion);
			bean.getLinguisticClassifierSpec().setSemanticNetwork(useSemantics);
			bean.getLinguisticClassifierSpec().setIMaxSearchDistance(maxSteps);
			bean.getLinguisticClassifierSpec().setAddMultitermWildcard(generalizeWStar);
			// Runs after the frequency part, so this limit replaces the one the frequency part
			// wrote.
			bean.getLinguisticClassifierSpec().setIMaxTopLevelCats(maxTopLevelCats);
			bean.getLinguisticClassifierSpec().setIMinItems(minElementsPerCat);
			bean.getLinguisticClassifierSpec().setBMaxCatForConcept(allowSharedDescriptors);
			bean.getLinguisticClassifierSpec().setMergeCategories(mergeCategories);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("startFromUnused", startFromUnused);
			obj.put("maxTaxonomyDepth", maxTaxonomyDepth);
			obj.put("useInclusion", useInclusion);
			obj.put("useSemantics", useSemantics);
			obj.put("maxSteps", maxSteps);
			obj.put("generalizeWStar", generalizeWStar);
			obj.put("maxTopLevelCats", maxTopLevelCats);
			obj.put("minElementsPerCat", minElementsPerCat);
			obj.put("allowSharedDescriptors", allowSharedDescriptors);
			obj.put("mergeCategories", mergeCategories);
			obj.put("antilinks", antilinks);
			return obj;
		}
		
	}
	
	/**
	 * Groups the UI-facing choices, which are stored as labels such as "Type-patterns" and
	 * translated to bean flags on write-back.
	 */
	public class IWBUISettings implements JSONable {
		
		private IWBUIBuildSettings uiBuildSettings;
		private IWBUIExtendSettings uiExtendSettings;
		private IWBUILinguisticSettings uiLinguisticSettings;
		
		public IWBUISettings(JSONObject obj) {
			JSONObject subObj = null;
			subObj = (JSONObject)obj.get("build");
			uiBuildSettings = new IWBUIBuildSettings(subObj);
			subObj = (JSONObject)obj.get("extend");
			uiExtendSettings = new IWBUIExtendSettings(subObj);
			subObj = (JSONObject)obj.get("linguistic");
			uiLinguisticSettings = new IWBUILinguisticSettings(subObj);
		}
		
		public IWBUISettings(ProjectBean bean) {
			uiBuildSettings = new IWBUIBuildSettings(bean);
			uiExtendSettings = new IWBUIExtendSettings(bean);
			uiLinguisticSettings = new IWBUILinguisticSettings(bean);
		}
		
		/**
		 * Converts UI settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			// Runs after every non-UI part, so these three writes are the last word on the shared
			// flags.
			uiBuildSettings.toProjectBean(bean);
			uiExtendSettings.toProjectBean(bean);
			uiLinguisticSettings.toProjectBean(bean);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("build", uiBuildSettings.toJSONObject());
			obj.put("extend", uiExtendSettings.toJSONObject());
			obj.put("linguistic", uiLinguisticSettings.toJSONObject());
			return obj;
		}
		
	}
	
	/**
	 * Stores the build choices as UI labels, not as bean booleans.
	 */
	private class IWBUIBuildSettings implements JSONable {
		
		private String buildCategory;
		private String structureCategory;
		private String techniqueMode;
		
		public IWBUIBuildSettings(JSONObject obj) {
			buildCategory = "Type-patterns";
			structureCategory = "Automatic";
			techniqueMode = "frequency";
			buildCategory = (String)obj.get("buildCategory");
			structureCategory = (String)obj.get("structureCategory");
			techniqueMode = (String)obj.get("techniqueMode");
		}
		
		public IWBUIBuildSettings(ProjectBean bean) {
			buildCategory = "Type-patterns";
			structureCategory = "Automatic";
			techniqueMode = "frequency";
			buildCategory = bean.getLinguisticClassifierSpec().isBUsePatterns() ?
					"Type-patterns" : "Types";
			// The bean returns the automatic type name either as "Automatic" or wrapped in angle
			// brackets. For example, "<Location>" is stored as "Location". A null name throws on
			// compareTo.
			structureCategory = bean.getLinguisticClassifierSpec().getAutomaticTypeName();
			if (structureCategory.compareTo("Automatic") != 0) {
				structureCategory = structureCategory.substring(1, structureCategory.length() - 1);
			}
			techniqueMode = bean.getLinguisticClassifierSpec().isUseLinguistic() ?
					"linguistic": "frequency";
		}
		
		/**
		 * Converts build settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			// Only the exact label "Type-patterns" turns patterns on. "Types" or any other label
			// turns them off.
			bean.getLinguisticClassifierSpec().setBUsePatterns(buildCategory.compareTo("Type-patterns") == 0);
			String type = structureCategory;
			if (structureCategory.compareTo("Automatic") != 0) {
				// Re-wraps a stripped name. For example, "Location" becomes "<Location>", while
				// "Automatic" is passed through unwrapped.
				type = "<" + type + ">";
			}
			bean.getLinguisticClassifierSpec().setAutomaticTypeName(type);
			// Only "linguistic" enables the linguistic technique. Every other label, including the
			// default "frequency", disables it.
			bean.getLinguisticClassifierSpec().setUseLinguistic(techniqueMode.compareTo("linguistic") == 0);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("buildCategory", buildCategory);
			obj.put("structureCategory", structureCategory);
			obj.put("techniqueMode", techniqueMode);
			return obj;
		}
		
	}
	
	/**
	 * Holds the UI extend rule, the descriptor form and any concept pairs. The pairs come only
	 * from JSON.
	 */
	private class IWBUIExtendSettings implements JSONable {
		
		private boolean preventSpecific;
		private String extendRule;
		private String genDescriptorAs;
		private ArrayList<IWBUIManagePair> managePairs;
		
		public IWBUIExtendSettings(JSONObject obj) {
			preventSpecific = false;
			extendRule = "extend.and.gen";
			genDescriptorAs = "concepts";
			managePairs = new ArrayList<IWBUIManagePair>();
			// "preventSpecific", "extendRule" and "genDescriptorAs" are read directly. A missing
			// "managePairs" array simply leaves the pair list empty.
			preventSpecific = (Boolean)obj.get("preventSpecific");
			extendRule = (String)obj.get("extendRule");
			genDescriptorAs = (String)obj.get("genDescriptorAs");
			JSONArray array = (JSONArray)obj.get("managePairs");
			if (array != null) {
				for (Object o : array) {
					managePairs.add(new IWBUIManagePair((JSONObject)o));
				}
			}
		}
		
		public IWBUIExtendSettings(ProjectBean bean) {
			preventSpecific = false;
			extendRule = "extend.and.gen";
			genDescriptorAs = "concepts";
			managePairs = new ArrayList<IWBUIManagePair>();
			preventSpecific = bean.getLinguisticClassifierSpec().isPairingCheckBox();
			// The flags are checked in a fixed order, and the first true one wins. If none is set,
			// the default "extend.and.gen" stays.
			if (bean.getExtendClassifierSpec().isBExtendAndGeneralize()) {
				extendRule = "extend.and.gen";
			} else if (bean.getExtendClassifierSpec().isBExtendOnly()) {
				extendRule = "extendOnly";
			} else if (bean.getExtendClassifierSpec().isBGeneralizeOnly()) {
				extendRule = "genOnly";
			}
			genDescriptorAs = bean.getExtendClassifierSpec().isBUseConceptDescriptors() ?
					"concepts" : "patterns";
		}
		
		/**
		 * Converts extend settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			bean.getLinguisticClassifierSpec().setPairingCheckBox(preventSpecific);
			// All three rule flags are cleared first, so at most one is true afterward. An
			// unrecognized rule string leaves all three false.
			bean.getExtendClassifierSpec().setBExtendAndGeneralize(false);
			bean.getExtendClassifierSpec().setBExtendOnly(false);
			bean.getExtendClassifierSpec().setBGeneralizeOnly(false);
			
			if (extendRule.compareTo("extend.and.gen") == 0) {
				bean.getExtendClassifierSpec().setBExtendAndGeneralize(true);
			} else if (extendRule.compareTo("extendOnly") == 0) {
				bean.getExtendClassifierSpec().setBExtendOnly(true);
			} else if (extendRule.compareTo("genOnly") == 0) {
				bean.getExtendClassifierSpec().setBGeneralizeOnly(true);
			}
			// Only "concepts" selects concept descriptors. "patterns" or any other value selects
			// the other form.
			bean.getExtendClassifierSpec().setBUseConceptDescriptors(genDescriptorAs.compareTo("concepts") == 0);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("extendRule", extendRule);
			obj.put("genDescriptorAs", genDescriptorAs);
			obj.put("preventSpecific", preventSpecific);
			JSONArray array = new JSONArray();
			for (IWBUIManagePair managePair : managePairs) {
				array.add(managePair.toJSONObject());
			}
			obj.put("managePairs", array);
			return obj;
		}
		
	}
	
	/**
	 * Holds the UI linguistic output choice, the pairing flag, a depth and any concept pairs. Only
	 * the output choice and the pairing flag reach the bean.
	 */
	private class IWBUILinguisticSettings implements JSONable {
		
		private String lingCatOutput;
		private boolean preventSpecific;
		private int maxDepth;
		private ArrayList<IWBUIManagePair> managePairs;
		
		public IWBUILinguisticSettings(JSONObject obj) {
			lingCatOutput = "";
			preventSpecific = false;
			maxDepth = 3;
			managePairs = new ArrayList<IWBUIManagePair>();
			lingCatOutput = (String)obj.get("lingCatOutput");
			preventSpecific = (Boolean)obj.get("preventSpecific");
			maxDepth = ((Long)obj.get("maxDepth")).intValue();
			JSONArray array = (JSONArray)obj.get("managePairs");
			if (array != null) {
				for (Object o : array) {
					managePairs.add(new IWBUIManagePair((JSONObject)o));
				}
			}
		}
		
		public IWBUILinguisticSettings(ProjectBean bean) {
			lingCatOutput = "";
			preventSpecific = false;
			maxDepth = 3;
			managePairs = new ArrayList<IWBUIManagePair>();
			// Hierarchical output is stored as "linguistic.heir", and flat output as
			// "linguistic.flat".
			lingCatOutput = bean.getLinguisticClassifierSpec().isBHierarchicalSubCategories() ?
					"linguistic.heir" : "linguistic.flat";
			preventSpecific = bean.getLinguisticClassifierSpec().isPairingCheckBox();
			// Uses the same derivation as maxTaxonomyDepth in the linguistic part. For example,
			// hierarchical with max levels 2 gives 2, and flat gives 1.
			maxDepth = bean.getLinguisticClassifierSpec().isBHierarchicalSubCategories() ?
					bean.getLinguisticClassifierSpec().getIMaxLevels() : 1;
		}
		
		/**
		 * Converts linguistic settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
			// Overwrites the hierarchical flag set by the linguistic part from depth. Only the
			// exact "linguistic.heir" label makes it true.
			bean.getLinguisticClassifierSpec().setBHierarchicalSubCategories(lingCatOutput.compareTo("linguistic.heir") == 0);
			bean.getLinguisticClassifierSpec().setPairingCheckBox(preventSpecific);
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("lingCatOutput", lingCatOutput);
			obj.put("preventSpecific", preventSpecific);
			obj.put("maxDepth", maxDepth);
			JSONArray array = new JSONArray();
			for (IWBUIManagePair managePair : managePairs) {
				array.add(managePair.toJSONObject());
			}
			obj.put("managePairs", array);
			return obj;
		}
		
	}
	
	/**
	 * One pair of concept names, carried between JSON input and JSON output.
	 */
	private class IWBUIManagePair implements JSONable {
		
		private String concept1;
		private String concept2;
		
		public IWBUIManagePair(JSONObject obj) {
			concept1 = "";
			concept2 = "";
			// An absent key leaves the field null, which toJSONObject then writes back as a null
			// value.
			concept1 = (String)obj.get("concept1");
			concept2 = (String)obj.get("concept2");
		}
		
		public IWBUIManagePair(ProjectBean bean) {
			
		}
		
		/**
		 * Converts manage settings from session to project bean
		 * @param bean
		 */
		public void toProjectBean(ProjectBean bean) {
		}
		
		@Override
		public JSONable fromJSON(Object json) {
			return null;
		}
		
		@Override
		public String toJSON() {
			JSONObject obj = (JSONObject)toJSONObject();
			String json = null;
			
			try {
				json = obj.serialize(true);
			} catch (IOException e) {
				logger.error(e.getStackTrace());
			}
			
			return json;
		}
		
		@Override
		public Object toJSONObject() {
			JSONObject obj = new JSONObject();
			obj.put("concept1", concept1);
			obj.put("concept2", concept2);
			return obj;
		}
		
	}
	
	/**
	 * Takes the file path from the first argument. With no argument, args[0] throws before the try
	 * block, so that exception is not logged.
	 */
	public static void main(String[] args) {
		String inputfile = args[0];
		File file = new File(inputfile);
		try {
			// Only paths ending in ".json" are processed. Any other path produces no output and no
			// error.
			if (inputfile.endsWith(".json")) {
				FileInputStream fis = new FileInputStream(file);
				// Sizes the buffer from the file length cast to int and reads the file in a single
				// read call.
				byte[] data = new byte[(int)file.length()];
				fis.read(data);
				fis.close();
				// Decodes the bytes with the platform default charset.
				String json = new String(data);
				JSONObject obj = JSONObject.parse(json);
				IWBSessionSettings service = new IWBSessionSettings(obj);
				// Prints the re-serialized tree, which shows how the input maps onto the output
				// keys. toJSON returns null if serialization fails, and println prints "null" in
				// that case.
				System.out.println(service.toJSON());
			}
		} catch (Exception e) {
			logger.error(e.getStackTrace());
		}
	}

}
