/*
 * Holds the settings for building categories from linguistic types, and keeps two selectable lists
 * in step with the current extraction session: single types (typeList) and multi-slot type
 * patterns (patternList). setDefaults copies every value from an inner Defaults holder and then
 * calls updateTypes. updateTypes rebuilds the pattern list from the session's TLA type model, then
 * rebuilds the single-type list through updateTypesFromExtractor, and finally fires a type-changed
 * event to the registered listeners. Both rebuilds drop types with no documents and types named in
 * the project's excludedTypes.txt, and both keep earlier deselections. toJSONObject flattens both
 * lists and the numeric and boolean settings into one JSON object.
 */
package com.qualara.rosetta.component.category.classifier;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.event.TypeChangedEvent;
import com.qualara.rosetta.component.event.TypeChangedListener;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.model.TLATypeModel;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * bStartFromUnused, isBStartFromUnused and setMergeCategoriesIfExist are used here without being
 * declared in this class, so they are inherited from ClassificationSpec or one of its ancestors.
 */
@Copyright("\r\n" +
"\r\n" +
"Licensed Materials - Property of IBM\r\n" +
"\r\n" +
"IBM SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n" +
"\r\n" +
"")
public class LinguisticClassifierSpec extends ClassificationSpec implements JSONable {
	private static Logger logger = LogManager
			.getLogger(LinguisticClassifierSpec.class.getName());

	
	
	/**
	 * Each of these field initializers is overwritten by setDefaults, which the constructor runs,
	 * so a new instance starts with the values in Defaults rather than the values written here.
	 */
	private int maxTaxonomyCats = -1; // -1 : default
	private int minClusterSize = -1;
	private int maxClusterSize = -1;
	private int maxNumberOfClusters = -1;
	private int maxCatForATerm = -1;
	private int maxTermCoocFreq = -1;
	private boolean pruneCategories = true;
	private int algorithm = -1;
	private int semanticNetProfile = 1;
	private boolean rulesOrTerms = true;
	private int minimumProximityScore = -1;
	private boolean coOccurrence = false;

	// new controls
	private int iMaxSearchDistance			= 4;
	private boolean narrowerBroaderConcepts = true;
	private boolean inclusion               = true;
	private boolean semanticNetwork         = true;
	private boolean associatedConcepts      = true;
	private boolean derivation              = true;
	private boolean addMultitermWildcard	= false;

	// for TTAF
	private boolean bUsePatterns            = true;
	private boolean bWantNewCategories      = true;
	private int iMinNbD                     = 1;
	private int iMinCoocNbD                 = 2;
	private String sNonClassifiedCatName    = "other";

	// for automatic linguistic taxonomy rules
	private boolean bExtendCatsFromSpe      = true;
	private boolean bExtendCatsFromGen      = true;
	private boolean bExtendCatsFromAssoc    = true;
	private int iMaxExtension               = 5;

	private int iMaxTopLevelCats            = 30;
	private int iMaxLevels                  = 5;
	private int iMinItems                   = 2;
	private boolean bMaxCatForConcept       = false;
	private boolean useLinguistic        = true;
	private boolean bPairing				= false;
	private boolean bHierarchicalSubCategories	= true;

	/**
	 * Entries are sorted by descending frequency after each rebuild, and a rebuild replaces the
	 * list object, so callers that hold the old reference keep a stale list.
	 */
	private ArrayList<TypeList> typeList = new ArrayList<TypeList>();	
	/**
	 * Each entry's getTypes() holds exactly six slot names of the form "<Name>", with unused slots
	 * set to "<>".
	 */
	private ArrayList<PatternList> patternList = new ArrayList<PatternList>();
	/**
	 * Cannot become null or empty through setAutomaticType, which ignores such values.
	 */
	private String automaticType = "automatic";
	private int automaticTypeIndex = 0;	
	private String showBuildSettings = "always";
	
	private Defaults defaults;
	private int applicationID;
	/**
	 * Widest pattern seen so far, counted in slots. updateTypes only ever raises it.
	 */
	private int slots = 0;

	/**
	 * A LinkedHashSet, so listeners are notified in registration order and a listener registered
	 * twice is notified once.
	 */
	private Set<TypeChangedListener> fTypeChangedListeners = new LinkedHashSet<TypeChangedListener>();	
	private boolean mergeCategories = true;
	/**
	 * Slot name that setSelectedTypePatterns looks for when it selects patterns; the match ignores
	 * case.
	 */
	private String automaticTypeName = UILocale.getLabel("BuildCategoriesDialog.Automatic");

	public int getSlots() {
		return slots;
	}

	public void setSlots(int slots) {
		this.slots = slots;
	}

	/**
	 * setDefaults runs while applicationID is still 0, so its trailing updateTypes call looks up
	 * the session for ID 0.
	 */
	public LinguisticClassifierSpec() {
		this.defaults = new Defaults();
		setDefaults();
	}

	/**
	 * applicationID is assigned only after this() has already run setDefaults and updateTypes. A
	 * later updateTypes call with a positive ID is needed to load types for this application.
	 */
	public LinguisticClassifierSpec(Question question, int applicationID) {
		this();
		this.applicationID = applicationID;
	}

	public void setAllFromNode(PropertiedObject ourNode, ExtractionSettings extractionSettings) throws InvalidPropertyException {}

	/**
	 * Resets every setting to the Defaults values and then rebuilds both lists with clear set to
	 * true. Earlier pattern deselections still carry over through updateTypes, but new TypeList
	 * objects are created for the single types.
	 */
	public void setDefaults() {
		setMergeCategoriesIfExist(false);
		this.maxTaxonomyCats = defaults.maxTaxonomyCats;
		this.minClusterSize = defaults.minClusterSize;
		this.maxClusterSize = defaults.maxClusterSize;
		this.maxNumberOfClusters = defaults.maxNumberOfClusters;
		this.maxCatForATerm = defaults.maxCatForATerm;
		this.maxTermCoocFreq = defaults.maxTermCoocFreq;
		this.pruneCategories = defaults.pruneCategories;
		this.algorithm = defaults.algorithm;
		this.semanticNetProfile = defaults.semanticNetProfile;
		this.rulesOrTerms = defaults.rulesOrTerms;
		this.minimumProximityScore = defaults.minimumProximityScore;
		this.coOccurrence = defaults.coOccurrence;
		this.iMaxSearchDistance = defaults.iMaxSearchDistance;
		this.narrowerBroaderConcepts = true;
		this.inclusion = defaults.inclusion;
		this.semanticNetwork = defaults.semanticNetwork;
		this.associatedConcepts = defaults.associatedConcepts;
		this.derivation = defaults.derivation;
		this.addMultitermWildcard = defaults.addMultitermWildcard;
		this.bUsePatterns = defaults.bUsePatterns;
		this.bWantNewCategories = defaults.bWantNewCategories;
		this.iMinNbD = defaults.iMinNbD;
		this.iMinCoocNbD = defaults.iMinCoocNbD;
		this.bStartFromUnused = defaults.bStartFromUnused;
		this.sNonClassifiedCatName = defaults.sNonClassifiedCatName;
		this.bExtendCatsFromSpe = defaults.bExtendCatsFromSpe;
		this.bExtendCatsFromGen = defaults.bExtendCatsFromGen;
		this.bExtendCatsFromAssoc = defaults.bExtendCatsFromAssoc;
		this.iMaxExtension = defaults.iMaxExtension;
		this.iMaxTopLevelCats = defaults.iMaxTopLevelCats;
		this.iMaxLevels = defaults.iMaxLevels;
		this.iMinItems = defaults.iMinItems;
		this.showBuildSettings = defaults.showBuildSettings;
		this.bMaxCatForConcept = defaults.bMaxCatForConcept;
		this.bPairing = defaults.bPairing;
		this.bHierarchicalSubCategories = defaults.bHierarchicalSubCategories;
		this.automaticType = defaults.automaticType;
		this.automaticTypeIndex = defaults.automaticTypeIndex;
		this.mergeCategories = defaults.mergeCategories;
		this.automaticTypeName = defaults.automaticTypeName;
		// -1 keeps the current applicationID. clear=true discards the old list objects, and
		// fromReset=true goes into the fired event.
		this.updateTypes(-1, true, true);
	}

	/**
	 * Selects every pattern with at least one slot equal to automaticTypeName, ignoring case. The
	 * inner break stops after the first matching slot. Patterns without such a slot are left
	 * unchanged, not deselected.
	 */
	private void setSelectedTypePatterns() {
		for (int i=0;i<patternList.size();i++) {
			PatternList pattern = patternList.get(i);
			ArrayList<String> listTypes = pattern.getTypes();
			for (int j=0;j<listTypes.size();j++) {
				String value = listTypes.get(j);
				if (value.equalsIgnoreCase(this.automaticTypeName)) {
					pattern.setSelected(true);
					break; 
				}
			}
		}
	}

	/*
	 * select the type with highest frequency
	 */
	private void selectHighestFrequencyTypes() {
		// Returns without change as soon as any type is already selected. Otherwise it selects the
		// first type with the strictly greatest frequency, so frequencies 3, 7, 7 select index 1.
		// If every frequency is 0, index 0 is selected. The caller makes sure the list is not
		// empty.
		int maxFrequency = 0;
		int indexMax = 0;
		for (int ii=0;ii<typeList.size();ii++) {
			TypeList type = typeList.get(ii);
			if (type.isSelected()) {
				return;
			}
			if (type.getFrequency() > maxFrequency) {
				maxFrequency = type.getFrequency();
				indexMax = ii;
			}
		}
		typeList.get(indexMax).setSelected(true);		
	}

	/**
	 * Returns the index of the first stored pattern whose leading slots equal the given slots
	 * case-insensitively, or -1. Each stored pattern must have at least as many slots as the
	 * query. The patterns built in updateTypes all have six.
	 */
	private int findPattern(ArrayList<String> types) {
		for (int ii=0;ii<patternList.size();ii++) {
			ArrayList<String> patternListTypes = patternList.get(ii).getTypes();
			boolean bFound = true;

			// All must be found.
			for (int jj=0;jj<types.size();jj++) {
				// case INsensitive
				if (types.get(jj).compareToIgnoreCase(patternListTypes.get(jj)) != 0) {
					bFound = false;
					break;
				}
			}
			if (bFound) {
				return ii;
			}
		}
		return -1;
	}

	/**
	 * Linear, case-insensitive search for a type name such as "<Budget>". Returns the first index
	 * found, or -1.
	 */
	private int findType(String type) {
		for (int ii=0;ii<typeList.size();ii++) {
			if (type.compareToIgnoreCase(typeList.get(ii).getType()) == 0) {
				return ii;
			}
		}
		return -1;
	}

	/**
	 * Collects the names of session types whose role is exactly "NONLING", wrapped in angle
	 * brackets to match the form used in typeList. Returns an empty set when there is no session
	 * or extraction manager.
	 */
	public Set<String> getNonLingTypeNames() {
		UISession session = UIApp.getUISession(applicationID);
		Set<String> nonlings = new HashSet<String>();
		if (session != null && session.getExtractionManager() != null) {
			Iterator<Type> it = ((ExtractionManagerImp)session.getExtractionManager()).getTypes();			
			while (it.hasNext()) {
				ExtractionType extractionType = (ExtractionType)it.next();
				if (extractionType.getRole().equals("NONLING")) {
					nonlings.add("<"+extractionType.getName()+">");
				}
			}
			return nonlings;
		}
		return nonlings;
	}

	/**
	 * aID replaces applicationID only when it is positive. When clear is false, existing
	 * PatternList and TypeList objects whose slots match are reused instead of being rebuilt. Any
	 * exception is caught and logged at debug level. In that case the lists already reassigned
	 * stay as they are, and no event is fired.
	 */
	public void updateTypes(int aID, boolean clear, boolean fromReset) {
		if (aID > 0) {
			this.applicationID = aID;
		}
		ComponentUtil componentUtil = ComponentUtil.getInstance(this.applicationID);
		String[] excludedTypes = null;
		try {
			ArrayList<PatternList> newPatterns = new ArrayList<PatternList>();
			// With no session, the method returns before updating the extractor types and before
			// firing any event.
			UISession session = UIApp.getUISession(this.applicationID);
			if (session == null) {
				return;
			}
			// updates the list of excluded types. changes to the list take effect here.
			excludedTypes = getExcludedTypes();
			// build the list of types for the model builder
			TLATypeModel tlaTypeModel = ((ExtractionManagerImp)session.getExtractionManager()).getTLATypeModel();
			// Without a TLA type model, the pattern list is left untouched, but the single-type
			// update and the event still run.
			if (tlaTypeModel != null) {
				List<ExtractionType> lTypes = tlaTypeModel.getTypes();

				for (Iterator<ExtractionType> typeIt = lTypes.iterator();typeIt.hasNext();) {
					// Six slots per pattern. Slots that the type name does not fill stay as "<>"
					// and black, so every pattern list has the same length for findPattern and
					// checkForDuplicateSlots.
					String name[] = new String[] {"<>","<>","<>","<>","<>","<>"};
					Color[] colors = new Color[] {Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK};
					ExtractionType type = typeIt.next();

					// types without any documents are skipped
					if (type.getNumDocs() > 0) {
						// Compound type names separate their slot types with "_+_". For example,
						// "Product_+_Positive" gives the parts "Product" and "Positive", and the
						// names "<Product>", "<Positive>", followed by four "<>".
						String[] parts = type.getName().split("_\\+_");
						if (slots < parts.length) {
							slots = parts.length;
						} 

						// The color for each slot comes from a temporary ExtractionType that
						// carries only that slot's name, so each slot is colored by its own type.
						boolean exclude = false;
						for (int i=0;i<parts.length;i++) {
							name[i] = "<" + parts[i] + ">";							
							ExtractionType extractionType = new ExtractionType();
							extractionType.setName(parts[i]);
							colors[i] = componentUtil.getColor(extractionType);			
						}
						// An exclusion entry without a leading '<' is wrapped in brackets before
						// the comparison, so "Budget" and "<Budget>" both exclude any pattern that
						// has "<Budget>" in any slot, ignoring case. Blank lines are skipped.
						if (excludedTypes != null) {
							for (int j=0;j<excludedTypes.length;j++) {
								if (excludedTypes[j].isEmpty()) {
									continue;
								}
								// check if the name does not have < > to it
								if (excludedTypes[j].charAt(0) != '<') {
									// if not add it
									String temp = new String("<" + excludedTypes[j]+ ">");
									for (int k=0;k<name.length;k++) {								
										if (temp.equalsIgnoreCase(name[k])) {
											exclude = true;
											break;
										}
									}
								}
								else {
									// otherwise just compare as is
									for (int k=0;k<name.length;k++) {								
										if (excludedTypes[j].equalsIgnoreCase(name[k])) {
											exclude = true;
											break;
										}
									}
								}
							}
						}

						if (!exclude) {
							ArrayList<String> names = new ArrayList<String>(Arrays.asList(name));
							ArrayList<Color> color = new ArrayList<Color>(Arrays.asList(colors));
							String prefix = "";

							int index = -1;
							// Reusing the old object keeps its prefix and other per-pattern state.
							// Its selection is still reassigned after sorting, further below.
							if (!clear && (index=findPattern(names)) >= 0) {
								newPatterns.add(this.patternList.get(index));
								continue;
							}
							// Skips a new pattern whose slot list already appears, ignoring case,
							// among the patterns gathered in this pass.
							if (!checkForDuplicateSlots(names,newPatterns)) {
								PatternList patternList = new PatternList(false,names,prefix,type.getNumDocs(),color);
								newPatterns.add(patternList);
							}
						}
					}
				}
				// Signatures of the patterns the user had deselected are taken from the old list
				// before it is replaced. This happens even when clear is true, so deselections
				// survive a reset.
				Set<String> unselecteds = new HashSet<String>();
				for(int i=0;i<this.patternList.size();i++){
					PatternList pattern = this.patternList.get(i);
					if(pattern.getTypes() != null && !pattern.isSelected()){
						unselecteds.add(pattern.getTypeSignature());
					}
				}
				this.patternList = newPatterns;			
				// sort the new list if needed
				if (this.patternList.size() > 0) {
					Collections.sort(this.patternList, new TypePatternComparator());
					// Every pattern in the rebuilt list ends up selected unless its signature was
					// deselected before. New patterns therefore arrive selected, even though they
					// were constructed with selected set to false.
					for(int i=0;i<this.patternList.size();i++){
						PatternList pl = this.patternList.get(i);
						if(unselecteds.contains(pl.getTypeSignature())){
							pl.setSelected(false);
						}else{
							pl.setSelected(true);
						}
					}
				}
			}
			// Runs after the pattern rebuild so that both lists reflect the same exclusion list
			// before listeners hear of the change.
			updateTypesFromExtractor(clear, excludedTypes,session);
			this.fireTypeChangedEvent(new TypeChangedEvent(this,fromReset));
		} catch (Exception e) {
			logger.debug("", e);
		}

	}

	/**
	 * Returns true as soon as an earlier pattern has the same slot count and every slot is equal,
	 * ignoring case. Returns false for an empty newPatterns list or when no pattern matches.
	 */
	private boolean checkForDuplicateSlots(ArrayList<String> names, ArrayList<PatternList> newPatterns) {
		boolean duplicate = false;

		for (int i=0;i<newPatterns.size();i++)	{
			duplicate = true;
			ArrayList<String> list = newPatterns.get(i).getTypes();
			// don't even bother to check if size is not the same
			if (names.size() == list.size())	{
				for (int j=0;j<names.size() && duplicate;j++)	{
					if (!names.get(j).equalsIgnoreCase(list.get(j))) {
						duplicate = false;
					}
				}
			}
			else
				duplicate = false;

			if (duplicate)
				return true;
		}
		return duplicate;
	}

	/**
	 * Reads the exclusion list from the project's "excludedTypes.txt" edit-file data, one entry
	 * per line. Returns null when there is no builder API, project or config entry, or when the
	 * data has fewer than two characters.
	 */
	public String[] getExcludedTypes() {
		String[] excludedTypes = null;
		if(UIApp.getBuilderAPi(this.applicationID) != null && UIApp.getBuilderAPi(this.applicationID).getProject() != null){
			ConfigData configData = UIApp.getBuilderAPi(this.applicationID).getProject().getEditFilesData().getConfigDataForFileName("excludedTypes.txt");
			if (configData != null) {
				String data = configData.getData();
				if (data != null && data.length() > 1) {
					excludedTypes = data.split("\n");				
				}
			}
			if (excludedTypes != null)	{
				for (int i=0;i<excludedTypes.length;i++)	{
					// Trimming removes surrounding spaces and the '\r' left over from CRLF line
					// endings, so entries compare cleanly with the type names.
					excludedTypes[i] = excludedTypes[i].trim();
				}
			}		
		}
		return excludedTypes;
	}

	public ArrayList<TypeList> getTypes() {
		return typeList;
	}
	/**
	 * Rebuilds typeList from the session's extraction types, with the same document-count and
	 * exclusion filtering that updateTypes applies to patterns. Does nothing when the session or
	 * its extraction manager is missing.
	 */
	public void updateTypesFromExtractor(boolean clear, String[] excludedTypes, UISession session) {
		ArrayList<TypeList> newOrExistingTypes = new ArrayList<TypeList>();
		if (session != null && session.getExtractionManager() != null) {
			ComponentUtil componentUtil = ComponentUtil.getInstance(applicationID);
			Iterator<Type> it = ((ExtractionManagerImp)session.getExtractionManager()).getTypes();			
			while (it.hasNext()) {
				//Create the type ignoring any type that does not have any numDocs
				ExtractionType extractionType = (ExtractionType)it.next();

				if (extractionType.getNumDocs() > 0) {
					String typeName = "<" + extractionType.getName() + ">";


					boolean exclude = false;				
					if (excludedTypes != null) {
						for (int j=0;j<excludedTypes.length;j++) {
							if (excludedTypes[j].isEmpty()) {
								continue;
							}
							// check if the name does not have < > to it
							if (excludedTypes[j].charAt(0) != '<') {
								// if not add it
								String temp = new String("<" + excludedTypes[j]+ ">");
								if (temp.equalsIgnoreCase(typeName) || temp.equalsIgnoreCase(typeName)) {									
									exclude = true;
									break;
								}
							}
							else {
								// otherwise just compare as is
								if (excludedTypes[j].equalsIgnoreCase(typeName) || excludedTypes[j].equalsIgnoreCase(typeName))  {
									exclude = true;
									break;
								}
							}
						}
					}

					if (!exclude) {		
						String prefix = "";
						int index = -1;
						// With clear false, an existing TypeList whose name matches is reused as
						// is, keeping its current selection.
						if (!clear && (index=findType(typeName)) >= 0) {
							newOrExistingTypes.add(this.typeList.get(index));
							continue;
						}
						// New entries start selected, and ComponentUtil.setSelected with the
						// argument 5 then settles their final selection state.
						TypeList typeList = new TypeList(true,typeName,prefix,extractionType.getNumDocs(), componentUtil.getColor(extractionType));
						componentUtil.setSelected(typeList, 5);
						newOrExistingTypes.add(typeList);
					}
				}
			}
			// Deselections are read from the freshly built list, which holds reused old entries
			// and newly made ones. Applying them again below leaves each entry's state unchanged.
			Set<String> unselecteds = new HashSet<String>();
			for(int i=0;i<newOrExistingTypes.size();i++) {
				TypeList newOrExistingType = newOrExistingTypes.get(i);
				if(!newOrExistingType.isSelected()){
					unselecteds.add(newOrExistingType.getType());
				}
			}
			boolean bTypeListWasEmpty = this.typeList.isEmpty();
			this.typeList = newOrExistingTypes;
			if(this.typeList.size() > 0) {
				// On the first fill, a single highest-frequency type is selected only if nothing
				// came in selected.
				if (bTypeListWasEmpty)	{
					selectHighestFrequencyTypes();
				} else {
					for(int i=0;i<this.typeList.size();i++){
						TypeList tl = this.typeList.get(i);
						if(unselecteds.contains(tl.getType())){
							tl.setSelected(false);
						}else{
							tl.setSelected(true);
						}
					}
				}
				// Sorting comes last, so the selection steps above see extractor order, and
				// callers see types with the most documents first.
				Collections.sort(this.typeList, new TypeComparator());
			}
		}
	}

	/**
	 * Re-filters both lists against the current excludedTypes.txt. Existing entries are kept as
	 * objects, and newly excluded ones are dropped.
	 */
	public void updateExcludedTypes() {
		updateTypes(-1, false, false);
	}

	/**
	 * Builds a short label from a pattern's slots. The first slot starting with "<Positive",
	 * "<Negative" or "<Contextual" wins at once, giving "Pos: ", "Neg: " or "Contx: ". Otherwise
	 * the last slot that is not "<>" is used.
	 */
	public String getPrefix(ArrayList<String> name) {
		String tempName = "";
		for (int i=0;i<name.size();i++) {
			if (name.get(i).startsWith("<Positive")) {
				return "Pos: ";
			}
			else if (name.get(i).startsWith("<Negative")) {
				return "Neg: ";
			}
			else if (name.get(i).startsWith("<Negative")) {
				return "Neg: ";
			}
			else if (name.get(i).startsWith("<Contextual")) {
				return "Contx: ";
			}
			else if (name.get(i).startsWith("<Unknown") && tempName.length() < 1) {
				tempName = name.get(i);
			}
			else if (!name.get(i).equalsIgnoreCase("<>")) {
				tempName = name.get(i);
			}			
		}
		// For names longer than three characters, the three characters after '<' are kept, so
		// "<Budget>" gives "Bud: ". A name such as "<X>" has its brackets stripped instead, giving
		// "X: ".
		if (tempName.length() > 3) {
			return tempName.substring(1, 4) + ": ";
		}
		return tempName.substring(1, tempName.length()-1) + ": ";
	}

	/*
	 * START getter / setter section
	 */
	public int getIMaxSearchDistance() {
		return iMaxSearchDistance;
	}

	public void setIMaxSearchDistance(int iMaxSearchDistance) {
		this.iMaxSearchDistance = iMaxSearchDistance;
	}

	public boolean isNarrowerBroaderConcepts() {
		return narrowerBroaderConcepts;
	}

	public void setNarrowerBroaderConcepts(boolean narrowerBroaderConcepts) {
		this.narrowerBroaderConcepts = narrowerBroaderConcepts;
	}

	public boolean isInclusion() {
		return inclusion;
	}

	public void setInclusion(boolean inclusion) {
		this.inclusion = inclusion;
	}

	public boolean isSemanticNetwork() {
		return semanticNetwork;
	}

	public void setSemanticNetwork(boolean semanticNetwork) {
		this.semanticNetwork = semanticNetwork;
	}

	public boolean isAssociatedConcepts() {
		return associatedConcepts;
	}

	public void setAssociatedConcepts(boolean associatedConcepts) {
		this.associatedConcepts = associatedConcepts;
	}

	public boolean isDerivation() {
		return derivation;
	}

	public void setDerivation(boolean derivation) {
		this.derivation = derivation;
	}

	public boolean isAddMultitermWildcard() {
		return addMultitermWildcard;
	}

	public void setAddMultitermWildcard(boolean addMultitermWildcard) {
		this.addMultitermWildcard = addMultitermWildcard;
	}

	public boolean isBUsePatterns() {
		// An empty or missing pattern list switches the flag off permanently. It stays false after
		// patterns appear, until setBUsePatterns sets it again. toJSONObject goes through this
		// getter.
		if (patternList == null || patternList.size() == 0) {
			bUsePatterns = false;
		}
		return bUsePatterns;
	}

	public void setBUsePatterns(boolean bUsePatterns) {
		this.bUsePatterns = bUsePatterns;
	}

	public boolean isBWantNewCategories() {
		return bWantNewCategories;
	}

	public void setBWantNewCategories(boolean bWantNewCategories) {
		this.bWantNewCategories = bWantNewCategories;
	}

	public int getIMinNbD() {
		return iMinNbD;
	}

	public void setIMinNbD(int iMinNbD) {
		this.iMinNbD = iMinNbD;
	}

	public int getIMinCoocNbD() {
		return iMinCoocNbD;
	}

	public void setIMinCoocNbD(int iMinCoocNbD) {
		this.iMinCoocNbD = iMinCoocNbD;
	}

	public String getSNonClassifiedCatName() {
		return sNonClassifiedCatName;
	}

	public void setSNonClassifiedCatName(String sNonClassifiedCatName) {
		this.sNonClassifiedCatName = sNonClassifiedCatName;
	}

	public boolean isBExtendCatsFromSpe() {
		return bExtendCatsFromSpe;
	}

	public void setBExtendCatsFromSpe(boolean bExtendCatsFromSpe) {
		this.bExtendCatsFromSpe = bExtendCatsFromSpe;
	}

	public boolean isBExtendCatsFromGen() {
		return bExtendCatsFromGen;
	}

	public void setBExtendCatsFromGen(boolean bExtendCatsFromGen) {
		this.bExtendCatsFromGen = bExtendCatsFromGen;
	}

	public boolean isBExtendCatsFromAssoc() {
		return bExtendCatsFromAssoc;
	}

	public void setBExtendCatsFromAssoc(boolean bExtendCatsFromAssoc) {
		this.bExtendCatsFromAssoc = bExtendCatsFromAssoc;
	}

	public int getIMaxExtension() {
		return iMaxExtension;
	}

	public void setIMaxExtension(int iMaxExtension) {
		this.iMaxExtension = iMaxExtension;
	}

	public int getIMaxTopLevelCats() {
		return iMaxTopLevelCats;
	}

	public void setIMaxTopLevelCats(int iMaxTopLevelCats) {
		this.iMaxTopLevelCats = iMaxTopLevelCats;
	}

	public int getIMaxLevels() {
		return iMaxLevels;
	}

	public void setIMaxLevels(int iMaxLevels) {
		this.iMaxLevels = iMaxLevels;
	}

	public boolean isUseLinguistic() {
		return useLinguistic;
	}

	public void setUseLinguistic(boolean useLinguistic) {
		this.useLinguistic = useLinguistic;
	}

	public boolean isBMaxCatForConcept() {
		return bMaxCatForConcept;
	}

	public void setBMaxCatForConcept(boolean bMaxCatForConcept) {
		this.bMaxCatForConcept = bMaxCatForConcept;
	}

	public boolean isBHierarchicalSubCategories() {
		return bHierarchicalSubCategories;
	}

	public void setBHierarchicalSubCategories(boolean bHierarchicalSubCategories) {
		this.bHierarchicalSubCategories = bHierarchicalSubCategories;
	}

    public int getIMinItems() {
		return iMinItems;
	}

	public void setIMinItems(int iMinItems) {
		this.iMinItems = iMinItems;
	}

	public String getAutomaticType() {
		return automaticType;
	}

	public void setAutomaticType(String automaticType) {
		// Null or empty values are ignored, so the previous automatic type stays in place.
		if(automaticType!=null && !automaticType.isEmpty()){
			this.automaticType = automaticType;
		}
	}

	public int getAutomaticTypeIndex() {
		return automaticTypeIndex;
	}

	public void setAutomaticTypeIndex(int automaticTypeIndex) {
		this.automaticTypeIndex = automaticTypeIndex;
	}

	public String getAutomaticTypeName() {
		return automaticTypeName;
	}

	public void setAutomaticTypeName(String automaticTypeName) {
		this.automaticTypeName = automaticTypeName;
	}

	public boolean isMergeCategories() {
		return mergeCategories;
	}

	public void setMergeCategories(boolean mergeCategories) {
		this.mergeCategories = mergeCategories;
	}

	public boolean isPairingCheckBox() {
		return bPairing;
	}

	public void setPairingCheckBox(boolean bPairing) {
		this.bPairing = bPairing;
	}

	public Defaults getDefaults() {
		return defaults;
	}

	public void setDefaults(Defaults defaults) {
		this.defaults = defaults;
	}

	public int getIMaxTaxonomyCats() {
		return maxTaxonomyCats;
	}

	public int getMinClusterSize() {
		return minClusterSize;
	}

	public void setMinClusterSize(int minClusterSize) {
		this.minClusterSize = minClusterSize;
	}

	public int getMaxClusterSize() {
		return maxClusterSize;
	}

	public void setMaxClusterSize(int maxClusterSize) {
		this.maxClusterSize = maxClusterSize;
	}

	public int getMaxNumberOfClusters() {
		return maxNumberOfClusters;
	}

	public void setMaxNumberOfClusters(int maxNumberOfClusters) {
		this.maxNumberOfClusters = maxNumberOfClusters;
	}

	public int getMaxCatForATerm() {
		return maxCatForATerm;
	}

	public void setMaxCatForATerm(int maxCatForATerm) {
		this.maxCatForATerm = maxCatForATerm;
	}

	public int getMaxTermCoocFreq() {
		return maxTermCoocFreq;
	}

	public void setMaxTermCoocFreq(int maxTermCoocFreq) {
		this.maxTermCoocFreq = maxTermCoocFreq;
	}

	public boolean isPruneCategories() {
		return pruneCategories;
	}

	public void setPruneCategories(boolean pruneCategories) {
		this.pruneCategories = pruneCategories;
	}

	public int getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(int algorithm) {
		this.algorithm = algorithm;
	}

	public int getSemanticNetProfile() {
		return semanticNetProfile;
	}

	public void setSemanticNetProfile(int semanticNetProfile) {
		this.semanticNetProfile = semanticNetProfile;
	}

	public boolean isRulesOrTerms() {
		return rulesOrTerms;
	}

	public void setRulesOrTerms(boolean rulesOrTerms) {
		this.rulesOrTerms = rulesOrTerms;
	}

	public int getMinimumProximityScore() {
		return minimumProximityScore;
	}

	public void setMinimumProximityScore(int minimumProximityScore) {
		this.minimumProximityScore = minimumProximityScore;
	}

	public boolean isCoOccurrence() {
		return coOccurrence;
	}

	public void setCoOccurrence(boolean coOccurrence) {
		this.coOccurrence = coOccurrence;
	}

    public String getShowBuildSettings() {
		return showBuildSettings;
	}

	public void setShowBuildSettings(String showBuildSettings) {
		this.showBuildSettings = showBuildSettings;
	}

    public ArrayList<TypeList> getTypeList() {
		return typeList;
	}

	public void setTypeList(ArrayList<TypeList> typeList) {
		this.typeList = typeList;
	}

	/**
	 * Creates the list on first use and turns a null prefix into "", so later code can rely on a
	 * non-null prefix.
	 */
	public void addTypeList(TypeList type) {
		if (this.typeList == null) {
			this.typeList = new ArrayList<TypeList>();
		}
		if (type.getPrefix() == null) {
			type.setPrefix("");
		}
		this.typeList.add(type);
	}

	public ArrayList<PatternList> getPatternList() {
		return patternList;
	}

	public void setPatternList(ArrayList<PatternList> typeList) {
		this.patternList = typeList;
	}

	/**
	 * Same lazy creation and prefix normalization as addTypeList, applied to patterns.
	 */
	public void addPatternList(PatternList type) {
		if (this.patternList == null) {
			this.patternList = new ArrayList<PatternList>();
		}
		if (type.getPrefix() == null) {
			type.setPrefix("");
		}
		this.patternList.add(type);
	}	

	/**
	 * Registration and notification synchronize on the same set, so adding a listener waits while
	 * an event is being delivered.
	 */
	public void addListener( TypeChangedListener listener )	{
		synchronized (fTypeChangedListeners) {
			if (fTypeChangedListeners != null) {
				fTypeChangedListeners.add(listener);
			}
		}
	}

	public void removeListener( TypeChangedListener listener ){
		synchronized( fTypeChangedListeners ){
			fTypeChangedListeners.remove( listener );
		}
	}

	/**
	 * Before notifying anyone, this replaces the type list in the session's extraction settings
	 * with an empty list. Listeners are then called in registration order while the set's lock is
	 * held. A listener that adds or removes listeners on the same thread during notification
	 * changes the set under a live iterator, which makes LinkedHashSet's iterator throw
	 * ConcurrentModificationException.
	 */
	public void fireTypeChangedEvent( TypeChangedEvent evt )	{	
		BasicApplication.getSession(this.applicationID).getExtractionManager().getExtractionSettings().setTypeList(new ArrayList<>());
		final TypeChangedEvent finalEvt=evt;
		synchronized( fTypeChangedListeners ){							
			Iterator<TypeChangedListener> listeners = fTypeChangedListeners.iterator();
			while( listeners.hasNext() ){
				TypeChangedListener listener=listeners.next();
				listener.typeEventNotification( finalEvt );
			}
		}

	}
	@Override
	public JSONable fromJSON(Object spec) {
		return null;
	}

	/**
	 * Pretty-prints the object built by toJSONObject. Returns null if serialization throws an
	 * IOException.
	 */
	@Override
	public String toJSON() {
		JSONObject json =(JSONObject)toJSONObject();	
		try {
			return json.serialize(true);
		} catch (IOException e) {
			logger.error(e.getStackTrace());
		}
		return null; 
	}

	/**
	 * Both lists go into the single "allowedTypeNames" array. Types are written through their own
	 * toJSONObject, and each pattern is written as its slot signature plus its selected flag.
	 * Flags are written as the strings "true" and "false", while counts and limits are written as
	 * numbers.
	 */
	@Override
	public Object toJSONObject() {
		JSONObject object = new JSONObject();
		JSONArray array = new JSONArray();
		List<TypeList> types = this.getTypeList();
		if(types!=null){
			for(TypeList selectedType : types){
				array.add(selectedType.toJSONObject());
			}
		}
		List<PatternList> patternTypes = this.getPatternList();
		if(patternTypes!=null){
			for(PatternList selectedType : patternTypes){
				// A pattern is written as a type is, with its slot types as its name.
				JSONObject pattern = new JSONObject();
				pattern.put("name", selectedType.getTypeSignature());
				pattern.put("selected", selectedType.isSelected());
				array.add(pattern);
			}
		}
		object.put("allowedTypeNames", array);
		// The JSON key names differ from the field names. For example, bMaxCatForConcept becomes
		// "allowSharedDescriptors" and iMaxSearchDistance becomes "maxSteps".
		object.put("allowSharedDescriptors", isBMaxCatForConcept() ? "true" : "false"); 
		object.put("extendCatsFromSpe", isBExtendCatsFromSpe() ? "true" : "false");
		object.put("BExtendCatsFromAssoc", isBExtendCatsFromAssoc() ? "true" : "false" );
		object.put("BExtendCatsFromGen", isBExtendCatsFromGen() ? "true" : "false" );
		object.put("generalizeWStar",isAddMultitermWildcard() ? "true" : "false"  );
		object.put("maxExtension", getIMaxExtension() );
		object.put("maxSteps", getIMaxSearchDistance() );
		// Flat taxonomies are forced to depth 1. With bHierarchicalSubCategories false and
		// iMaxLevels 5, the value written is 1, and with it true, the value written is 5.
		object.put("maxTaxonomyDepth",!isBHierarchicalSubCategories()?1:getIMaxLevels() );
		object.put("maxTopLevelCats",getIMaxTopLevelCats() );
		object.put("minNbD",getIMinNbD());
		object.put("minElementsPerCat",getIMinItems());
		object.put("mergeCategories",isMergeCategories() ? "true" : "false" );
		object.put("nonClassifiedCatName",getSNonClassifiedCatName());
		object.put("startFromUnused", isBStartFromUnused()?"true":"false");
		// Calling isBUsePatterns here can clear bUsePatterns as a side effect when there are no
		// patterns.
		object.put("usePatterns", isBUsePatterns()?"true":"false");
		object.put("useInclusion", isInclusion()?"true":"false");
		object.put("useSemantics", isSemanticNetwork()?"true":"false");
		return object;
	}
	/*
	 * END getter / setter section
	 */
	@Copyright("\r\n" +
	"\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n" +
	"\r\n" +
	"")
	public interface Profile {
		public static final int AGGRESSIVE		= 1;
		public static final int CONSERVATIVE	= 2;
	}

	@Copyright("\r\n" +
	"\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n" +
	"\r\n" +
	"")
	public interface Algorithms {
		/**
		 * The values are distinct powers of two, so any bitwise OR of them is unique.
		 */
		public static final int INCLUSION		= 1;
		public static final int SEMANTICS		= 2;
		public static final int DISTRIBUTION	= 4;
		public static final int DERIVATION		= 8;
	}

	/**
	 * Holds the values that setDefaults copies onto the outer object. These are the effective
	 * starting values of a new instance. Some differ from the outer field initializers, such as
	 * iMaxSearchDistance 3 against 4 and showBuildSettings "ask" against "always".
	 */
	@Copyright("\r\n" +
			"\r\n" +
			"Licensed Materials - Property of IBM\r\n" +
			"\r\n" +
			"IBM SPSS Products: Text Analytics\r\n" +
			"\r\n" +
			"(C) Copyright IBM Corp. 2003, 2011\r\n" +
			"\r\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
			"Schedule Contract with IBM Corp.\r\n" +
			"\r\n" +
			"")
	class Defaults {
		// start default section
		private int maxTaxonomyCats = ClassificationSpec.getMaxTaxonomyCats();
		/**
		 * maxTaxonomyCats, declared just above, is read from ClassificationSpec when each Defaults
		 * instance is created. automaticTypeName, further down, is read from the current UI locale
		 * at that same moment.
		 */
		private int minClusterSize = 2;
		private int maxClusterSize = 20;
		private int maxNumberOfClusters = -1;
		private int maxCatForATerm = 1;
		private int maxTermCoocFreq = -1;
		private boolean pruneCategories = true;
		private int algorithm = 11;
		private int semanticNetProfile = 1;
		private boolean rulesOrTerms = true;
		private int minimumProximityScore = 20;
		private boolean coOccurrence = false;

		// new controls
		private int iMaxSearchDistance			= 3;
		private boolean narrowerBroaderConcepts = true;
		private boolean inclusion               = true;
		private boolean semanticNetwork         = true;
		private boolean associatedConcepts      = true;
		private boolean derivation              = true;
		private boolean addMultitermWildcard	= false;

		// for TTAF
		private boolean bUsePatterns            = true;
		private boolean bWantNewCategories      = true;
		private int iMinNbD                     = 1;
		private int iMinCoocNbD                 = 2;
		/**
		 * Defined only here. setDefaults copies it into the inherited bStartFromUnused field.
		 */
		private boolean bStartFromUnused        = true;
		private String sNonClassifiedCatName    = "other";

		// for automatic linguistic taxonomy rules
		private boolean bExtendCatsFromSpe      = true;
		private boolean bExtendCatsFromGen      = true;
		private boolean bExtendCatsFromAssoc    = true;
		private int iMaxExtension               = 5;

		private int iMaxTopLevelCats            = 30;
		private int iMaxLevels                  = 5;
		private int iMinItems                   = 2;
		private boolean bMaxCatForConcept       = false;
		private boolean bPairing				= false;
		private boolean bHierarchicalSubCategories	= true;
		private String automaticType = "automatic";
		private int automaticTypeIndex = 0;	
		private String showBuildSettings = "ask";
		private boolean mergeCategories = true;
		private String automaticTypeName = UILocale.getLabel("BuildCategoriesDialog.Automatic");
		// end default section
	}

	/**
	 * Orders TypeList entries by descending frequency. Equal frequencies compare as 0, and
	 * Collections.sort is stable, so ties keep their earlier order. Frequencies 2, 9, 5 sort to 9,
	 * 5, 2.
	 */
	@Copyright("\r\n" +
			"\r\n" +
			"Licensed Materials - Property of IBM\r\n" +
			"\r\n" +
			"IBM SPSS Products: Text Analytics\r\n" +
			"\r\n" +
			"(C) Copyright IBM Corp. 2003, 2011\r\n" +
			"\r\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
			"Schedule Contract with IBM Corp.\r\n" +
			"\r\n" +
			"")
	class TypeComparator implements Comparator<Object>{  	 
		public int compare(Object o1,Object o2){  
			TypeList c1=(TypeList)o1;
			TypeList c2=(TypeList)o2;
			int size1=c1.getFrequency();
			int size2=c2.getFrequency();
			int order = 0;
			if(size1<size2){  
				order= 1;  
			} else if(size1==size2){
				order= 0;  
			}  else{
				order= -1;  
			}
			return order;  
		}  
	}

	/**
	 * Orders PatternList entries by descending frequency, in the same way as TypeComparator, so
	 * the patterns with the most documents come first and ties keep their order.
	 */
	@Copyright("\r\n" +
			"\r\n" +
			"Licensed Materials - Property of IBM\r\n" +
			"\r\n" +
			"IBM SPSS Products: Text Analytics\r\n" +
			"\r\n" +
			"(C) Copyright IBM Corp. 2003, 2011\r\n" +
			"\r\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
			"Schedule Contract with IBM Corp.\r\n" +
			"\r\n" +
			"")
	class TypePatternComparator implements Comparator<Object>{  	 
		public int compare(Object o1,Object o2){  
			PatternList c1=(PatternList)o1;
			PatternList c2=(PatternList)o2;
			int size1=c1.getFrequency();
			int size2=c2.getFrequency();
			int order = 0;
			if(size1<size2){  
				order= 1;  
			} else if(size1==size2){
				order= 0;  
			}  else{
				order= -1;  
			}
			return order;  
		}  
	}
}
