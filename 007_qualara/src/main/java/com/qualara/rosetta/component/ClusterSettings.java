/*
 * Holds the clustering options, the list of extraction types to cluster, and the upper limits for
 * how many concepts may be clustered, and turns them into a JSON object. updateTypes rebuilds the
 * type list from the application's extraction manager. The rebuild is filtered by the lines read
 * in getExcludedTypes, then sorted by falling frequency with at least one type kept selected.
 * updateConceptToClusterSettings must run after that rebuild, because it counts lead terms for the
 * selected types to derive the two concept maxima and clamp the percentage setting. The stored
 * applicationID selects the session and project that all these lookups use.
 */
package com.qualara.rosetta.component;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UISession;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright(value = "\r\n" + //
		"\r\n" + //
		"Licensed Materials - Property of IBM\r\n" + //
		"\r\n" + //
		"IBM SPSS Products: Text Analytics\r\n" + //
		"\r\n" + //
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + //
		"\r\n" + //
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
		"Schedule Contract with IBM Corp.\r\n" + //
		"\r\n")
public class ClusterSettings extends ClassificationSpec implements JSONable {
	/**
	 * Values for coOccurenceMethod; getCoOccurenceJSONMethod turns each into its JSON name.
	 */
	public static final int CO_OCCURENCE_DOC_FREQ = 0;
	public static final int CO_OCCURENCE_DOC_PERCENT = 1;
	public static final int CO_OCCURENCE_DOC_ALL = 2;

	/**
	 * Cap applied to maxTopDocCountConcepts in updateConceptToClusterSettings, however many
	 * concepts match.
	 */
	public static final int MAX_CONCEPTS_TO_CLUSTER = 150000;
	public static final int DEFAULT_CONCEPTS_TO_CLUSTER = 25000;

	/**
	 * Set only by the two-argument constructor; ClusterView replaces settings whose flag is still
	 * false.
	 */
	boolean initialized = false;
	boolean alwaysShowDialog = true;
	/**
	 * These starting values match the Defaults inner class, which setDefaults copies back into
	 * these fields.
	 */
	int maxClusters = 500;
	int minConceptsInClusters = 3;
	int maxConceptsInClusters = 10;
	int maxInternalLinks = 20;
	int maxExternalLinks = 20;
	int minLinkValue = 2;
	int topDocCountConcepts = 25000;
	int topConceptsByPercent = 20;
	int coOccurenceMethod = CO_OCCURENCE_DOC_FREQ;
	int coOccurenceDecFreq = 5000;
	int coOccurenceDocPercent = 20;

	/**
	 * Each entry's type is the extractor type name wrapped in angle brackets;
	 * updateTypesFromExtractor replaces the whole list.
	 */
	private ArrayList<TypeList> typeList = new ArrayList<TypeList>();
	/**
	 * Transient, so Java serialization skips it; updateTypes keeps the stored value when given an
	 * ID of zero or less.
	 */
	private transient int applicationID;
	private Defaults defaults = new Defaults();
	private boolean bPairing = false;
	/**
	 * Starts at 0, so the first non-zero concept count always passes the unchanged check in
	 * updateConceptToClusterSettings.
	 */
	private int maxTopDocCountConcepts = 0;
	/**
	 * Percentage ceiling derived together with maxTopDocCountConcepts; stays 100 until a concept
	 * count has been capped.
	 */
	private int maxTopConceptsByPercent = 100;
	private static Logger logger = LogManager
			.getLogger(ClusterSettings.class.getName());

	public ClusterSettings() {
	}

	public boolean isAlwaysShowDialog() {
		return alwaysShowDialog;
	}

	public void setAlwaysShowDialog(boolean alwaysShowDialog) {
		this.alwaysShowDialog = alwaysShowDialog;
	}

	/**
	 * Creates initialized ClusterSettings whose types are read from the
	 * extractor of the given application.
	 */
	public ClusterSettings(boolean setDefaults, int applicationID) {

		this.initialized = true;
		this.applicationID = applicationID;

		// Order matters: getSelectedTypes reads the list updateTypes just built, and with nothing
		// selected the concept maxima are left untouched.
		updateTypes(applicationID, true);
		updateConceptToClusterSettings(getSelectedTypes());

	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * Drops the first and last character of each selected type, which for entries built in
	 * updateTypesFromExtractor removes the angle brackets, e.g. "<Location>" becomes "Location".
	 * These bare names feed both the lead-term count and the selectedTypes JSON array.
	 */
	private List<String> getSelectedTypes() {
		List<String> types = new ArrayList<String>();
		Iterator<TypeList> iterator = getTypeList().iterator();

		while (iterator.hasNext()) {
			TypeList typeList = iterator.next();
			if (typeList.isSelected()) {
				types.add(typeList.getType().substring(1,
						typeList.getType().length() - 1));
			}
		}

		return types;
	}

	/*****************************************************************************************
	 * Getters and setters
	 *****************************************************************************************/

	public int getMaxClusters() {
		return maxClusters;
	}

	public void setMaxClusters(int maxClusters) {
		this.maxClusters = maxClusters;
	}

	public int getMinConceptsInClusters() {
		return minConceptsInClusters;
	}

	public void setMinConceptsInClusters(int minConcetsInClusters) {
		this.minConceptsInClusters = minConcetsInClusters;
	}

	public int getMaxConceptsInClusters() {
		return maxConceptsInClusters;
	}

	public void setMaxConceptsInClusters(int maxConcetsInClusters) {
		this.maxConceptsInClusters = maxConcetsInClusters;
	}

	public int getMaxInternalLinks() {
		return maxInternalLinks;
	}

	public void setMaxInternalLinks(int maxInternalLinks) {
		this.maxInternalLinks = maxInternalLinks;
	}

	public int getMaxExternalLinks() {
		return maxExternalLinks;
	}

	public void setMaxExternalLinks(int maxExternalLinks) {
		this.maxExternalLinks = maxExternalLinks;
	}

	public int getMinLinkValue() {
		return minLinkValue;
	}

	public void setMinLinkValue(int minLinkValue) {
		this.minLinkValue = minLinkValue;
	}

	public int getCoOccurenceMethod() {
		return coOccurenceMethod;
	}

	public void setCoOccurenceMethod(int coOccurenceMethod) {
		this.coOccurenceMethod = coOccurenceMethod;
	}

	public int getCoOccurenceDecFreq() {
		return coOccurenceDecFreq;
	}

	public void setCoOccurenceDecFreq(int coOccurenceDecFreq) {
		this.coOccurenceDecFreq = coOccurenceDecFreq;
	}

	public int getCoOccurenceDocPercent() {
		return coOccurenceDocPercent;
	}

	public void setCoOccurenceDocPercent(int coOccurenceDocPercent) {
		this.coOccurenceDocPercent = coOccurenceDocPercent;
	}

	public int getTopDocCountConcepts() {
		return topDocCountConcepts;
	}

	public void setTopDocCountConcepts(int topDocCountConcepts) {
		this.topDocCountConcepts = topDocCountConcepts;
	}

	public int getMaxTopDocCountConcepts() {
		return maxTopDocCountConcepts;
	}

	public int getTopConceptsByPercent() {
		return topConceptsByPercent;
	}

	public void setTopConceptsByPercent(int topConceptsByPercent) {
		this.topConceptsByPercent = topConceptsByPercent;
	}

	public int getMaxTopConceptsByPercent() {
		return this.maxTopConceptsByPercent;
	}

	public boolean isPairingCheckBox() {
		return bPairing;
	}

	public void setPairingCheckBox(boolean bPairing) {
		this.bPairing = bPairing;
	}

	public ArrayList<TypeList> getTypeList() {
		return typeList;
	}

	public void setTypeList(ArrayList<TypeList> typeList) {
		this.typeList = typeList;
	}

	/**
	 * Creates the list on demand because setTypeList may have set it to null, and turns a null
	 * prefix into an empty string before adding; duplicates are not checked.
	 */
	public void addTypeList(TypeList type) {
		if (typeList == null)
			typeList = new ArrayList<TypeList>();

		if (type.getPrefix() == null)
			type.setPrefix("");

		typeList.add(type);
	}

	/**
	 * Keeps at least one type selected: returns at the first selected entry, otherwise selects the
	 * entry with the highest frequency, the earliest one winning ties and index 0 if no frequency
	 * exceeds zero. The list must not be empty, which the only caller checks.
	 */
	private void checkTypeList() {
		int maxFrequency = 0;
		int ii;
		int indexMax = 0;

		for (ii = 0; ii < typeList.size(); ii++) {
			TypeList type = typeList.get(ii);
			if (type.isSelected())
				return;
			if (type.getFrequency() > maxFrequency) {
				maxFrequency = type.getFrequency();
				indexMax = ii;
			}
		}
		typeList.get(indexMax).setSelected(true);
	}

	/**
	 * Case-insensitive search returning the first matching index, or -1; the argument must already
	 * carry the angle brackets.
	 */
	private int findType(String type) {
		for (int ii = 0; ii < typeList.size(); ii++) {
			if (type.compareToIgnoreCase(typeList.get(ii).getType()) == 0) {
				return ii;
			}
		}
		return -1;
	}

	/**
	 * An ID of zero or less keeps the stored application, as updateExcludedTypes does with -1. The
	 * clear flag decides whether existing entries keep their selection. An exception from the
	 * session lookup, the exclusion read or the rebuild is only logged at debug level.
	 */
	public void updateTypes(int aID, boolean clear) {

		if (aID > 0)
			this.applicationID = aID;
		String[] excludedTypes = null;

		try {
			UISession session = UIApp.getUISession(this.applicationID);
			excludedTypes = getExcludedTypes();
			updateTypesFromExtractor(clear, excludedTypes, session);
		} catch (Exception e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}

	}

	/**
	 * An empty selection returns at once. Otherwise the count of lead terms having the selected
	 * types is capped at 150000; e.g. 200000 concepts give a maximum of 150000 and a percentage
	 * ceiling of (150000 / 200000) * 100 = 75, while 40000 concepts give 40000 and 100.
	 * topConceptsByPercent is lowered to the ceiling when above it.
	 */
	public void updateConceptToClusterSettings(List<String> lSelectedTypes) {

		int nbconcepts = 0;
		int lmaxTopDocCountConcepts = 0;

		if (lSelectedTypes.size() == 0)
			return;

		UISession session = UIApp.getUISession(this.applicationID);
		nbconcepts = session.getASProtoHelper().getNbLeadTermsHavingType(
				lSelectedTypes);
		// User can only set the maximum to 150,000
		lmaxTopDocCountConcepts = nbconcepts < MAX_CONCEPTS_TO_CLUSTER ? nbconcepts
				: MAX_CONCEPTS_TO_CLUSTER;

		// When the capped count equals the stored maximum, the percentage ceiling and
		// topConceptsByPercent are left as they are.
		if (lmaxTopDocCountConcepts == this.maxTopDocCountConcepts) {
			// Max top unchanged
			return;
		}

		this.maxTopDocCountConcepts = lmaxTopDocCountConcepts;

		// Guards the division: with zero concepts the maximum becomes 0 but the old percentage
		// ceiling stays. The cast truncates, so 150000 of 160000 gives 93, not 93.75.
		if (nbconcepts > 0)
			this.maxTopConceptsByPercent = (int) (((float) this.maxTopDocCountConcepts / nbconcepts) * 100);

		if (topConceptsByPercent > this.maxTopConceptsByPercent)
			topConceptsByPercent = this.maxTopConceptsByPercent;

	}

	/**
	 * Reads the project's excludedTypes.txt edit data and splits it into lines; returns null when
	 * the entry is missing, its data is null, or it holds at most one character. Trimming each
	 * line also drops the carriage return left by CRLF text, and blank lines stay in the array.
	 */
	public String[] getExcludedTypes() {
		String[] excludedTypes = null;
		ConfigData configData = UIApp
				.getBuilderAPi(this.applicationID)
				.getProject()
				.getEditFilesData()
				.getConfigDataForFileName("excludedTypes.txt");

		// If the file exists and is not empty, exclude the types defined
		if (configData != null) {
			String data = configData.getData();

			if (data != null) {
				if (data.length() > 1) {
					excludedTypes = data.split("\n");
				}
			}
		}

		if (excludedTypes != null)
			for (int i = 0; i < excludedTypes.length; i++) {
				excludedTypes[i] = excludedTypes[i].trim();
			}

		return excludedTypes;
	}

	/**
	 * Builds a fresh list from every extractor type found in at least one document, skipping those
	 * whose bracketed name matches an exclusion line ignoring case. An exclusion line without a
	 * leading '<' is wrapped in brackets first, so "person" and "<Person>" both exclude
	 * "<Person>". Without clear, an existing entry of the same name is reused, keeping its
	 * selection and stored frequency; otherwise a new selected entry gets the document count and a
	 * color from ComponentUtil.
	 */
	public void updateTypesFromExtractor(boolean clear,
			String[] excludedTypes, UISession session) {
		ArrayList<TypeList> newTypes = new ArrayList<TypeList>();

		ComponentUtil componentUtil = ComponentUtil
				.getInstance(this.applicationID);

		Iterator<?> it = ((ExtractionManagerImp) session.getExtractionManager())
				.getTypes();

		while (it.hasNext()) {
			ExtractionType extractionType = (ExtractionType) it.next();

			if (extractionType.getNumDocs() <= 0)
				continue;

			// These brackets are what getSelectedTypes strips off later and what findType compares
			// against.
			String name = "<" + extractionType.getName() + ">";
			// Check if it is on the exclusion list
			boolean exclude = false;
			String temp;
			if (excludedTypes != null)
				for (int j = 0; j < excludedTypes.length; j++) {
					// Blank lines in the exclusion file exclude nothing
					if (excludedTypes[j].isEmpty())
						continue;
					if (excludedTypes[j].charAt(0) != '<') {
						temp = new String("<" + excludedTypes[j] + ">");
						if ((temp.equalsIgnoreCase(name))
								|| (temp.equalsIgnoreCase(name))) {
							exclude = true;
							break;
						}

					} else if ((excludedTypes[j].equalsIgnoreCase(name))
							|| (excludedTypes[j].equalsIgnoreCase(name))) {
						exclude = true;
						break;
					}

				}

			if (exclude)
				continue;

			String prefix = "";
			int index = -1;

			// The assignment inside the condition means findType runs only when clear is false.
			if (!clear && (index = findType(name)) >= 0)
				newTypes.add(this.typeList.get(index));
			else {
				TypeList typeList = new TypeList(true, name, prefix,
						extractionType.getNumDocs(),
						componentUtil.getColor(extractionType));
				typeList.setSelected(true);
				newTypes.add(typeList);
			}
		}
		// Replacing rather than editing the list drops entries for types that left the extractor
		// or are now excluded.
		this.typeList = newTypes;
		if (this.typeList.size() > 0) {
			// checkTypeList runs before sorting, so on a frequency tie it picks the type that came
			// first from the extractor.
			checkTypeList();
			Collections.sort(typeList, new TypeComparator());
		}
	}

	/**
	 * Collections.sort is stable, so types with equal frequency keep the order in which the
	 * extractor returned them.
	 */
	@Copyright(value = "\r\n" + //
			"\r\n" + //
			"Licensed Materials - Property of IBM\r\n" + //
			"\r\n" + //
			"IBM SPSS Products: Text Analytics\r\n" + //
			"\r\n" + //
			"(C) Copyright IBM Corp. 2003, 2011\r\n" + //
			"\r\n" + //
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
			"Schedule Contract with IBM Corp.\r\n" + //
			"\r\n")
	class TypeComparator implements Comparator<Object> {

		// Orders types by descending frequency
		public int compare(Object o1, Object o2) {
			TypeList c1 = (TypeList) o1;
			TypeList c2 = (TypeList) o2;

			int size1 = c1.getFrequency();
			int size2 = c2.getFrequency();

			int order = 0;
			// Returns 1 when the first is smaller so larger frequencies come first; e.g. 7 against
			// 3 gives -1, putting 7 ahead.
			if (size1 < size2)
				order = 1;
			else if (size1 == size2)
				order = 0;
			else
				order = -1;

			return order;

		}
	}

	/**
	 * Rebuilds the type list for the stored application without clearing, so known types keep
	 * their selection while newly excluded ones drop out.
	 */
	public void updateExcludedTypes() {

		updateTypes(-1, false);

	}

	/**
	 * Copies the clustering values back from Defaults, then rebuilds the type list with clear set,
	 * which reselects every type, and recomputes the concept maxima from them.
	 */
	public void setDefaults() {
		alwaysShowDialog = defaults.alwaysShowDialog;
		maxClusters = defaults.maxClusters;
		minConceptsInClusters = defaults.minConceptsInClusters;
		maxConceptsInClusters = defaults.maxConceptsInClusters;
		maxInternalLinks = defaults.maxInternalLinks;
		maxExternalLinks = defaults.maxExternalLinks;
		minLinkValue = defaults.minLinkValue;
		topDocCountConcepts = defaults.topDocCountConcepts;
		topConceptsByPercent = defaults.topConceptsByPercent;
		coOccurenceMethod = defaults.coOccurenceMethod;
		coOccurenceDecFreq = defaults.coOccurenceDecFreq;
		coOccurenceDocPercent = defaults.coOccurenceDocPercent;
		bPairing = defaults.bPairing;
		updateTypes(this.applicationID, true);
		updateConceptToClusterSettings(getSelectedTypes());

	}

	public JSONable fromJSON(Object json) {
		return null;
	}

	/**
	 * Returns null when serialization throws an IOException, after logging the stack trace.
	 */
	public String toJSON() {
		JSONObject json = (JSONObject) toJSONObject();
		try {
			return json.serialize(true);
		} catch (IOException e) {
			logger.error(e.getStackTrace());
		}
		return null;
	}

	/**
	 * Any code other than the three constants also maps to "docAll".
	 */
	public String getCoOccurenceJSONMethod() {

		switch (this.getCoOccurenceMethod()) {
		case CO_OCCURENCE_DOC_FREQ:
			return "docFreq"; //$NON-NLS-1$
		case CO_OCCURENCE_DOC_PERCENT:
			return "docPercent"; //$NON-NLS-1$
		case CO_OCCURENCE_DOC_ALL:
			return "docAll"; //$NON-NLS-1$
		}
		// Default value
		return "docAll"; //$NON-NLS-1$

	}

	/**
	 * Flattens the settings into a JSON object whose keys mirror the getter names; pairingCheckBox
	 * is written as the string "true" or "false" rather than a boolean, and selectedTypes holds
	 * the bracket-free names from getSelectedTypes.
	 */
	public Object toJSONObject() {
		JSONObject object = new JSONObject();
		object.put("maxClusters", this.getMaxClusters()); //$NON-NLS-1$
		object.put("coOccurenceMethod", this.getCoOccurenceJSONMethod()); //$NON-NLS-1$
		object.put("minConceptsInClusters", this.getMinConceptsInClusters()); //$NON-NLS-1$
		object.put("maxConceptsInClusters", this.getMaxConceptsInClusters()); //$NON-NLS-1$
		object.put("maxInternalLinks", this.getMaxInternalLinks()); //$NON-NLS-1$
		object.put("maxExternalLinks", this.getMaxExternalLinks()); //$NON-NLS-1$
		object.put("minLinkValue", this.getMinLinkValue()); //$NON-NLS-1$
		object.put("topDocCountConcepts", this.getTopDocCountConcepts()); //$NON-NLS-1$
		object.put("topConceptsByPercent", this.getTopConceptsByPercent()); //$NON-NLS-1$
		object.put("maxTopDocCountConcepts", this.getMaxTopDocCountConcepts()); //$NON-NLS-1$
		object.put("maxTopConceptsByPercent", this.getMaxTopConceptsByPercent()); //$NON-NLS-1$
		object.put("coOccurenceDecFreq", this.getCoOccurenceDecFreq()); //$NON-NLS-1$
		object.put("coOccurenceDocPercent", this.getCoOccurenceDocPercent()); //$NON-NLS-1$
		object.put("pairingCheckBox", isPairingCheckBox() ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Add selected types
		JSONArray array = new JSONArray();
		List<String> types = getSelectedTypes();
		if (types != null) {
			Iterator<String> iterator = types.iterator();
			while (iterator.hasNext()) {
				String type = iterator.next();
				array.add(type);
			}
		}
		object.put("selectedTypes", array); //$NON-NLS-1$

		return object;
	}

	/**
	 * setDefaults copies each of these fields that has an outer field of the same name.
	 */
	@Copyright(value = "\r\n" + //
			"\r\n" + //
			"Licensed Materials - Property of IBM\r\n" + //
			"\r\n" + //
			"IBM SPSS Products: Text Analytics\r\n" + //
			"\r\n" + //
			"(C) Copyright IBM Corp. 2003, 2011\r\n" + //
			"\r\n" + //
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
			"Schedule Contract with IBM Corp.\r\n" + //
			"\r\n")
	class Defaults {
		boolean alwaysShowDialog = true;
		int maxClusters = 500;
		int minConceptsInClusters = 3;
		int maxConceptsInClusters = 10;
		int maxInternalLinks = 20;
		int maxExternalLinks = 20;
		int minLinkValue = 2;
		boolean useMaxDocsSetting = true;
		int maxDocsToUse = 5000;
		int topDocCountConcepts = 25000;
		int topConceptsByPercent = 20;
		int coOccurenceMethod = CO_OCCURENCE_DOC_FREQ;
		int coOccurenceDecFreq = 5000;
		int coOccurenceDocPercent = 20;
		boolean bPairing = false;
	}

}
