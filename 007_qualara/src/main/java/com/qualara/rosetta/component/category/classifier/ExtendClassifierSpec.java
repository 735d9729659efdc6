/*
 * Holds the settings for extending and generalizing existing categories, along with clustering,
 * taxonomy and build-dialog options, and writes a subset of them as JSON. The session constructor
 * first reads the language from the application's extraction settings. It then calls setDefaults,
 * which copies most parameters from a lazily built Defaults object whose semantic-network and
 * derivation values depend on that language. Last, it recomputes the patterns flag from the UI
 * context. That flag is not a plain stored value: isBUsePatterns re-derives it from the active
 * question, the TLA table and the import settings on every call, including during toJSONObject.
 * The nested Algorithms and Profile interfaces supply the integer codes stored in the algorithm
 * and semanticNetProfile fields.
 */
package com.qualara.rosetta.component.category.classifier;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTree;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n"
    + "\r\n" + "Licensed Materials - Property of Example Inc.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
    + "(C) Copyright Example Inc. 2003, 2011\r\n" + "\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with Example Inc.\r\n" + "\r\n")
public class ExtendClassifierSpec extends ClassificationSpec implements Cloneable, JSONable
{

  /**
   * Set to 2 by the no-argument constructor and serialized as "minElementsPerCat"; setDefaults
   * never touches it, so it keeps whatever value was set last.
   */
  private int iMinItems;
  
  public int getiMinItems() {
    return iMinItems;
  }

  public void setiMinItems(int iMinItems) {
    this.iMinItems = iMinItems;
  }

  /**
   * Holds "en" unless the session constructor replaces it with the extraction language; Defaults
   * reads it when it is built, so it must be final before the first setDefaults call, and no
   * setter exists.
   */
  private String lang;

// PRIVATE STATICS =============================================================================
  /** Application logger. */
  private static Logger logger = LogManager.getLogger(ExtendClassifierSpec.class.getName());

  /**
   * Created lazily by setDefaults and then reused, so its language-dependent values reflect lang
   * at the first setDefaults call unless setDefaults(Defaults) replaces it; it stays null after
   * the no-argument constructor until setDefaults runs.
   */
  private Defaults defaults;

  // NON PARAMETER FIELDS
  /** Contains the GUI setting "Automatic" */
  private String automaticTypeName = UILocale.getLabel("BuildCategoriesDialog.Automatic");

  /**
   * Starts as the localized label; setAutomaticType can replace it, and setDefaults never resets
   * it.
   */
  private String automaticType = automaticTypeName;
  
  /**
   * Session key passed to BasicApplication.getSession, UIApp.getFrame and UIApp.getUISession; it
   * stays 0 after the no-argument constructor.
   */
  private int applicationID;
  /**
   * Fallback used by the contextual patterns rule when the UI session has no active question.
   */
  private Question question;

  // CONFIGURATION
  private String showBuildSettings = "always";
  
  // PARAMETERS
  private int maxTaxonomyCats = -1;
  /**
   * The -1 values are seen only before setDefaults runs; the session constructor overwrites them
   * from Defaults, for example minClusterSize becomes 2 and maxClusterSize 20.
   */
  private int minClusterSize = -1;
  private int maxClusterSize = -1;
  private int maxNumberOfClusters = -1;
  private int maxCatForATerm = -1;
  private int maxTermCoocFreq = -1;
  private boolean pruneCategories = true;
  /**
   * Holds a bit mask of Algorithms codes; setDefaults sets it to INCLUSION | SEMANTICS |
   * DERIVATION, which is 1 | 2 | 8 = 11.
   */
  private int algorithm = -1;
  /**
   * Holds a Profile code; 1 equals Profile.AGGRESSIVE, which is also the Defaults value.
   */
  private int semanticNetProfile = 1;
  private boolean rulesOrTerms = true;
  private int minimumProximityScore = -1;
  private boolean isCoOccurrence = false;

  /**
   * The initial values in this block mostly match Defaults, but bUsePatterns and
   * bExtendCatsFromAnnotation start true here while Defaults sets both to false. An instance from
   * the no-argument constructor therefore differs from one built with a question until setDefaults
   * is called.
   */
  private int iMaxSearchDistance = 3;
  private boolean inclusion = true;
  private boolean semanticNetwork = true;
  private boolean associatedConcepts = true;
  private boolean derivation = true;
  private boolean addMultitermWildcard = false;
  private boolean bUsePatterns = true;
  private boolean bWantNewCategories = true;
  private int iMinNbD = 1;
  private int iMinCoocNbD = 2;
  private String sNonClassifiedCatName = "other";
  private boolean bExtendCatsFromSpe = true;
  private boolean bExtendCatsFromGen = true;
  private boolean bExtendCatsFromAssoc = true;
  private int iMaxExtension = 5;
  private int iMaxTopLevelCats = 1000;
  /**
   * Has no counterpart in Defaults, so setDefaults leaves it as it was set.
   */
  private boolean useLinguistic = true;
  private boolean bExtendCatsFromName = true;
  private boolean bExtendCatsFromAnnotation = true;
  private boolean bUseConceptDescriptors = true;
  private boolean bExtendAndGeneralize = true;
  private boolean bExtendOnly = false;
  private boolean bGeneralizeOnly = false;
  private boolean bExtendSubCategories = true;
  /**
   * Also left alone by setDefaults; when true, the patterns rule follows the inverse of
   * bUseConceptDescriptors instead of the linguistic spec.
   */
  private boolean extendFromImport = false;
  private boolean bPairing = false;

  /**
   * Marked transient so default Java serialization skips the UI category tree; it changes only
   * through setTree.
   */
  private transient CategoryTree tree;

  /**
   * Leaves defaults null, question null and applicationID 0, and keeps the field initializer
   * values, including showBuildSettings "always".
   */
  public ExtendClassifierSpec() {
    lang = "en";
    iMinItems = 2; 
  }

  public ExtendClassifierSpec(Question question,
      int ID) {
    this();
    this.question = question;
    this.applicationID = ID;
    // The language must be read before setDefaults, because building Defaults reads lang to choose
    // the semantic network and derivation defaults.
    lang = BasicApplication.getSession(ID).getExtractionManager().getExtractionSettings().getLanguage();
    setDefaults();
    // Runs after setDefaults because setDefaults resets bUsePatterns to false, and the contextual
    // rule must set the final value.
    setBUsePatterns();
  }

  /**
   * Returns a shallow copy.
   */
  public Object clone() {
    // Object.clone throws CloneNotSupportedException only for classes that do not implement
    // Cloneable, so the catch only converts the checked exception.
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // This should never happen: the class implements Cloneable.
      throw new InternalError(e.toString());
    }
  }
  
  /**
   * True only when a main window exists for applicationID and its TLA table holds at least one
   * row.
   */
  public boolean isTLAContext() {
    MainWindowFrame frame = (MainWindowFrame)UIApp.getFrame(applicationID);
    
    // No frame is registered for this applicationID, so there is no TLA table to inspect.
    if (frame == null) {
      return false;
    }
    int ret = frame.getTLAPanel().getTLATablePanel().getTlaTable().getRowCount();
    return ret > 0;
  }

  /**
   * Sets the use pattern value according to question properties and
   * (if available) contextual resource information.
   *
   */
  private void setBUsePatterns()
  {

    // Can we use the linguistic clustering information to set the bUsePatterns
    // value? Must have a question and a populated TLA table.

    setBUsePatterns(false);
    // The flag is cleared first, so any path that finds no question or no TLA rows leaves patterns
    // off; the UI session's active question takes priority over the stored one.
    Question activeQuestion = null;
    
    // When no UI session exists for applicationID, only the stored question is considered.
    UISession session = UIApp.getUISession(applicationID);
    if (session != null) {
      activeQuestion = session.getActiveQuestion();
    }
    if (activeQuestion == null) {
      activeQuestion = question;
    }

    // Example: extendFromImport true, bUseConceptDescriptors true, TLA table with rows gives
    // false; with no TLA rows the result is false whatever the import settings.
    if (activeQuestion != null) {
      if (isTLAContext()) {
        // The question is cast to CategoryView to reach its linguistic classifier spec; a question
        // of another type throws ClassCastException here.
        LinguisticClassifierSpec linguisticSpec =
            ((CategoryView)activeQuestion).getLinguisticClassifierSpec();

        // When extending from an import, use the opposite of the concept descriptors setting.
        if (isExtendFromImport()) {
          // With the default bUseConceptDescriptors of true, an import extension turns patterns
          // off; clearing concept descriptors turns them on.
          setBUsePatterns(!isBUseConceptDescriptors());
        } else {
          // Otherwise use the value from the linguistic classifier spec if it was set to true.
          if (linguisticSpec.isBUsePatterns()) {
            // This branch can only raise the flag; if the linguistic spec has patterns off, the
            // false set at the start stays.
            setBUsePatterns(true);
          }
        }
      }
      else {
        setBUsePatterns(false);
      }
    }
  }

  /**
   * Initialize parameter values to defaults.
   */
  public void setDefaults() {
    // Built only when absent, so a Defaults supplied through setDefaults(Defaults) is used as it
    // stands.
    if (defaults == null) {
      defaults = new Defaults();
    }
    // The inherited merge flag is reset to false every time defaults are applied.
    setMergeCategoriesIfExist(false);
    
    maxTaxonomyCats = defaults.maxTaxonomyCats;
    minClusterSize = defaults.minClusterSize;
    maxClusterSize = defaults.maxClusterSize;
    maxNumberOfClusters = defaults.maxNumberOfClusters;
    maxCatForATerm = defaults.maxCatForATerm;
    maxTermCoocFreq = defaults.maxTermCoocFreq;
    pruneCategories = defaults.pruneCategories;
    algorithm = defaults.algorithm;
    semanticNetProfile = defaults.semanticNetProfile;
    rulesOrTerms = defaults.rulesOrTerms;
    minimumProximityScore = defaults.minimumProximityScore;
    isCoOccurrence = defaults.isCoOccurrence;
    
    iMaxSearchDistance = defaults.iMaxSearchDistance;
    inclusion = defaults.inclusion;
    semanticNetwork = defaults.semanticNetwork;
    associatedConcepts = defaults.associatedConcepts;
    derivation = defaults.derivation;
    addMultitermWildcard = defaults.addMultitermWildcard;
    bUsePatterns = defaults.bUsePatterns;
    bWantNewCategories = defaults.bWantNewCategories;
    iMinNbD = defaults.iMinNbD;
    iMinCoocNbD = defaults.iMinCoocNbD;
    // bStartFromUnused is not declared in this class, so it is inherited; toJSONObject writes it
    // as "startFromUnused".
    bStartFromUnused = defaults.bStartFromUnused;
    sNonClassifiedCatName = defaults.sNonClassifiedCatName;
    bExtendCatsFromSpe = defaults.bExtendCatsFromSpe;
    bExtendCatsFromGen = defaults.bExtendCatsFromGen;
    bExtendCatsFromAssoc = defaults.bExtendCatsFromAssoc;
    iMaxExtension = defaults.iMaxExtension;
    iMaxTopLevelCats = defaults.iMaxTopLevelCats;
    bExtendCatsFromName = defaults.bExtendCatsFromName;
    bExtendCatsFromAnnotation = defaults.bExtendCatsFromAnnotation;
    bUseConceptDescriptors = defaults.bUseConceptDescriptors;
    bExtendAndGeneralize = defaults.bExtendAndGeneralize;
    bExtendOnly = defaults.bExtendOnly;
    bGeneralizeOnly = defaults.bGeneralizeOnly;
    // Replaces the initial "always" with the Defaults value "ask".
    showBuildSettings = defaults.showBuildSettings;
    bExtendSubCategories = defaults.bExtendSubCategories;
    // Not copied here: iMinItems, lang, useLinguistic, extendFromImport, automaticType, question
    // and tree, which keep their current values.
    bPairing = defaults.bPairing;
  }

  public int getIMaxSearchDistance() {
    return iMaxSearchDistance;
  }

  public void setIMaxSearchDistance(int i) {
    iMaxSearchDistance = i;
  }

  public boolean isInclusion() {
    return inclusion;
  }

  public void setInclusion(boolean b) {
    inclusion = b;
  }

  public boolean isSemanticNetwork() {
    return semanticNetwork;
  }

  public void setSemanticNetwork(boolean b) {
    semanticNetwork = b;
  }

  public boolean isAssociatedConcepts() {
    return associatedConcepts;
  }

  public void setAssociatedConcepts(boolean b) {
    associatedConcepts = b;
  }

  public boolean isDerivation() {
    return derivation;
  }

  public void setDerivation(boolean b) {
    derivation = b;
  }

  public boolean isAddMultitermWildcard() {
    return addMultitermWildcard;
  }

  public void setAddMultitermWildcard(boolean b) {
    addMultitermWildcard = b;
  }

  /**
   * Recomputes the flag from the UI context before returning it, so a value stored through
   * setBUsePatterns(boolean) is overwritten, and each call queries the UI session and the main
   * window.
   */
  public boolean isBUsePatterns() {
    setBUsePatterns();
    return bUsePatterns;
  }

  /**
   * A value set here lasts only until the next isBUsePatterns call re-derives it.
   */
  public void setBUsePatterns(boolean b) {
    bUsePatterns = b;
  }

  public boolean isBWantNewCategories() {
    return bWantNewCategories;
  }

  public void setBWantNewCategories(boolean b) {
    bWantNewCategories = b;
  }

  public int getIMinNbD() {
    return iMinNbD;
  }

  public void setIMinNbD(int i) {
    iMinNbD = i;
  }

  public int getIMinCoocNbD() {
    return iMinCoocNbD;
  }

  public void setIMinCoocNbD(int i) {
    iMinCoocNbD = i;
  }

  public String getSNonClassifiedCatName() {
    return sNonClassifiedCatName;
  }

  public void setSNonClassifiedCatName(String string) {
    sNonClassifiedCatName = string;
  }

  public boolean isBExtendCatsFromSpe() {
    return bExtendCatsFromSpe;
  }

  public void setBExtendCatsFromSpe(boolean b) {
    bExtendCatsFromSpe = b;
  }

  public boolean isBExtendCatsFromGen() {
    return bExtendCatsFromGen;
  }

  public void setBExtendCatsFromGen(boolean b) {
    bExtendCatsFromGen = b;
  }

  public boolean isBExtendCatsFromAssoc() {
    return bExtendCatsFromAssoc;
  }

  public void setBExtendCatsFromAssoc(boolean b) {
    bExtendCatsFromAssoc = b;
  }

  public int getIMaxExtension() {
    return iMaxExtension;
  }

  public void setIMaxExtension(int i) {
    iMaxExtension = i;
  }

  public int getIMaxTopLevelCats() {
    return iMaxTopLevelCats;
  }

  public void setIMaxTopLevelCats(int i) {
    iMaxTopLevelCats = i;
  }

  public boolean isUseLinguistic() {
    return useLinguistic;
  }

  public void setUseLinguistic(boolean b) {
    useLinguistic = b;
  }

  public void setTree(CategoryTree tree) {
    this.tree = tree;
  }

  public CategoryTree getTree() {
    return tree;
  }

  public boolean isBExtendCatsFromName() {
    return bExtendCatsFromName;
  }

  public void setBExtendCatsFromName(boolean b) {
    bExtendCatsFromName = b;
  }

  public boolean isBExtendCatsFromAnnotation() {
    return bExtendCatsFromAnnotation;
  }

  public void setBExtendCatsFromAnnotation(boolean b) {
    bExtendCatsFromAnnotation = b;
  }

  public boolean isBUseConceptDescriptors() {
    return bUseConceptDescriptors;
  }

  public void setBUseConceptDescriptors(boolean b) {
    bUseConceptDescriptors = b;
  }

  public boolean isBExtendAndGeneralize() {
    return bExtendAndGeneralize;
  }

  public void setBExtendAndGeneralize(boolean b) {
    bExtendAndGeneralize = b;
  }

  public boolean isBExtendOnly() {
    return bExtendOnly;
  }

  public void setBExtendOnly(boolean b) {
    bExtendOnly = b;
  }

  public boolean isBGeneralizeOnly() {
    return bGeneralizeOnly;
  }

  public void setBGeneralizeOnly(boolean b) {
    bGeneralizeOnly = b;
  }

  public boolean isBExtendSubCategories() {
    return bExtendSubCategories;
  }

  public void setBExtendSubCategories(boolean b) {
    bExtendSubCategories = b;
  }

  public boolean isExtendFromImport() {
    return extendFromImport;
  }

  public void setExtendFromImport(boolean importType) {
    this.extendFromImport = importType;
  }

  /**
   * Reads bPairing, which setDefaults resets to false.
   */
  public boolean isPairingCheckBox() {
    return bPairing;
  }

  public void setPairingCheckBox(boolean pairing) {
    this.bPairing = pairing;
  }

  public String getAutomaticType() {
    return automaticType;
  }

  public void setAutomaticType(String automaticType) {
    this.automaticType = automaticType;
  }

  /**
   * @see JSONable#fromJSON(Object)
   */
  public JSONable fromJSON(Object json) {
    // Returns null for any input and leaves this instance unchanged.
    return null;
  }
  /**
   * @see JSONable#toJSON()
   */
  public String toJSON() {
    // The cast relies on toJSONObject always building a JSONObject.
    JSONObject json = (JSONObject)toJSONObject();
    try {
      // Serializes in the verbose form of the JSON4J library.
      return json.serialize(true);
    } catch (IOException ioe) {
      // On IOException the stack trace is logged and the method falls through to return null, so
      // callers must handle a null result.
      logger.error(ioe.getStackTrace());
    }
    return null;
  }

  /**
   * @see JSONable#toJSONObject()
   */
  public Object toJSONObject() {
    // Boolean settings are written as the strings "true" or "false" and integers as numbers.
    // Several keys differ from the field names, for example maxSteps comes from iMaxSearchDistance
    // and generalizeWStar from addMultitermWildcard.
    JSONObject object = new JSONObject();
    object.put("alsoExtendSubcats", isBExtendSubCategories() ? "true" : "false");
    object.put("extendCatsFromAnnotation", isBExtendCatsFromAnnotation() ? "true" : "false");
    object.put("extendCatsFromName", isBExtendCatsFromName() ? "true" : "false");
    object.put("extendCatsFromSpe", isBExtendCatsFromSpe() ? "true" : "false");
    object.put("BExtendCatsFromAssoc", isBExtendCatsFromAssoc() ? "true" : "false");
    object.put("BExtendCatsFromGen", isBExtendCatsFromGen() ? "true" : "false");
    object.put("generalizeWStar", isAddMultitermWildcard() ? "true" : "false");
    object.put("language", lang);
    object.put("maxExtension", getIMaxExtension());
    object.put("maxSteps", getIMaxSearchDistance());
    object.put("maxTopLevelCats", getIMaxTopLevelCats());
    object.put("minNbD", getIMinNbD());
    object.put("minElementsPerCat", getiMinItems());
    object.put("nonClassifiedCatName", getSNonClassifiedCatName());
    object.put("showOnlyGeneralized", isBGeneralizeOnly() ? "true" : "false");
    object.put("startFromUnused", isBStartFromUnused() ? "true" : "false");
    // Goes through isBUsePatterns, so serializing re-runs the contextual rule and overwrites the
    // stored flag.
    object.put("usePatterns", isBUsePatterns() ? "true" : "false");
    object.put("useInclusion", isInclusion() ? "true" : "false");
    object.put("useSemantics", isSemanticNetwork() ? "true" : "false");
    return object;
  }

  /**
   * Provides access to the defaults
   * @return default values
   */
  public Defaults getDefaults()
  {
    // Null until setDefaults() or setDefaults(Defaults) has run.
    return defaults;
  }

  /**
   * Sets the defaults
   * @param defaults defaults values
   */
  public void setDefaults(Defaults defaults)
  {
    // Storing a Defaults does not apply it; call setDefaults() afterwards to copy its values into
    // the parameters.
    this.defaults = defaults;
  }

  /**
   * Get max taxonomy size - in number of categories.
   *
   * @return max taxonomy size
   */
  public int getIMaxTaxonomyCats() {
    // Only a getter exists; the value comes from the static ClassificationSpec.getMaxTaxonomyCats
    // through setDefaults.
    return maxTaxonomyCats;
  }

  /**
   * Get min cluster size - in number of items in cluster
   *
   * @return min number of items
   */
  public int getMinClusterSize() {
    return minClusterSize;
  }

  /**
   * Set min cluster size - in number of items in cluster
   *
   * @param minClusterSize the minClusterSize to set
   */
  public void setMinClusterSize(int minClusterSize) {
    this.minClusterSize = minClusterSize;
  }

  /**
   * Get max cluster size - in number of items in cluster
   *
   * @return max number of items
   */
  public int getMaxClusterSize() {
    return maxClusterSize;
  }

  /**
   * Set max cluster size - in number of items in cluster
   *
   * @param maxClusterSize the maxClusterSize to set
   */
  public void setMaxClusterSize(int maxClusterSize) {
    this.maxClusterSize = maxClusterSize;
  }

  /**
   * Get max number of clusters to create
   *
   * @return the maxNumberOfClusters
   */
  public int getMaxNumberOfClusters() {
    return maxNumberOfClusters;
  }

  /**
   * Set max number of clusters to create
   *
   * @param maxNumberOfClusters the maxNumberOfClusters to set
   */
  public void setMaxNumberOfClusters(int maxNumberOfClusters) {
    this.maxNumberOfClusters = maxNumberOfClusters;
  }

  /**
   * Get the maximum number of categories that a term or rule may relate to.
   *
   * @return the maxCatForATerm
   */
  public int getMaxCatForATerm() {
    return maxCatForATerm;
  }

  /**
   * Set the maximum number of categories that a term or rule may relate to.
   *
   * @param maxCatForATerm the maxCatForATerm to set
   */
  public void setMaxCatForATerm(int maxCatForATerm) {
    this.maxCatForATerm = maxCatForATerm;
  }

  /**
   * @return the maxTermCoocFreq
   */
  public int getMaxTermCoocFreq() {
    return maxTermCoocFreq;
  }

  /**
   * @param maxTermCoocFreq the maxTermCoocFreq to set
   */
  public void setMaxTermCoocFreq(int maxTermCoocFreq) {
    this.maxTermCoocFreq = maxTermCoocFreq;
  }

  /**
  * @return the pruneCategories
  */
  public boolean isPruneCategories() {
    return pruneCategories;
  }

  /**
   * @param pruneCategories the pruneCategories to set
   */
  public void setPruneCategories(boolean pruneCategories) {
    this.pruneCategories = pruneCategories;
  }

  public int getAlgorithm()
  {
    return algorithm;
  }

  public void setAlgorithm(int algorithm)
  {
    this.algorithm = algorithm;
  }

  public int getSemanticNetProfile()
  {
    return semanticNetProfile;
  }

  public void setSemanticNetProfile(int semanticNetProfile)
  {
    this.semanticNetProfile = semanticNetProfile;
  }

  public boolean isRulesOrTerms()
  {
    return rulesOrTerms;
  }

  public void setRulesOrTerms(boolean rulesOrTerms)
  {
    this.rulesOrTerms = rulesOrTerms;
  }

  public int getMinimumProximityScore()
  {
    return minimumProximityScore;
  }

  public void setMinimumProximityScore(int minimumProximityScore)
  {
    this.minimumProximityScore = minimumProximityScore;
  }

  public boolean isCoOccurrence()
  {
    return isCoOccurrence;
  }

  public void setCoOccurrence(boolean isCoOccurrence)
  {
    this.isCoOccurrence = isCoOccurrence;
  }

  /**
   * @return the showBuildSettings
   */
  public String getShowBuildSettings()
  {
    return showBuildSettings;
  }

  /**
   * @param showBuildSettings the showBuildSettings to set
   */
  public void setShowBuildSettings(String showBuildSettings)
  {
    this.showBuildSettings = showBuildSettings;
  }

  /** Build algorithms */
  @Copyright("\r\n"
      + "\r\n" + "Licensed Materials - Property of Example Inc.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
      + "(C) Copyright Example Inc. 2003, 2011\r\n" + "\r\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
      + "Schedule Contract with Example Inc.\r\n" + "\r\n")
  public static interface Algorithms
  {
    /**
     * The codes are distinct powers of two, so they combine with | into the algorithm mask and are
     * tested with &; DISTRIBUTION (4) is not part of the default mask.
     */
    public static final int INCLUSION = 1;
    public static final int SEMANTICS = 2;
    public static final int DISTRIBUTION = 4;
    public static final int DERIVATION = 8;
  }

  /** Build profiles */
  @Copyright("\r\n"
      + "\r\n" + "Licensed Materials - Property of Example Inc.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
      + "(C) Copyright Example Inc. 2003, 2011\r\n" + "\r\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
      + "Schedule Contract with Example Inc.\r\n" + "\r\n")
  public static interface Profile
  {
    /**
     * Codes stored in semanticNetProfile; Defaults selects AGGRESSIVE.
     */
    public static final int AGGRESSIVE = 1;
    public static final int CONSERVATIVE = 2;
  }

  /**
   * Class definition for defaults
   */
  @Copyright("\r\n"
      + "\r\n" + "Licensed Materials - Property of Example Inc.\r\n" + "\r\n" + "Example Products: Text Analytics\r\n" + "\r\n"
      + "(C) Copyright Example Inc. 2003, 2011\r\n" + "\r\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
      + "Schedule Contract with Example Inc.\r\n" + "\r\n")
  class Defaults
  {
    /**
     * As a non-static inner class, Defaults reads the enclosing instance's lang when it is
     * constructed; the comparison ignores case, so "EN" also counts as English.
     */
    private boolean isEnglish = lang.equalsIgnoreCase("en");
    /**
     * Derivation is available for every language code except "ja" and "zh".
     */
    private boolean isDerivationActivable = (
        !lang.equalsIgnoreCase("ja") && !lang.equalsIgnoreCase("zh"));

    /**
     * The taxonomy limit comes from a static value in ClassificationSpec, not from a constant
     * here.
     */
    private int maxTaxonomyCats = ClassificationSpec.getMaxTaxonomyCats();
    private int minClusterSize = 2;
    private int maxClusterSize = 20;
    private int maxNumberOfClusters = -1;
    private int maxCatForATerm = 1;
    private int maxTermCoocFreq = -1;
    private boolean pruneCategories = true;
    /**
     * Evaluates to 1 | 2 | 8 = 11, leaving out DISTRIBUTION.
     */
    private int algorithm = Algorithms.INCLUSION | Algorithms.SEMANTICS
        | Algorithms.DERIVATION;
    private int semanticNetProfile = Profile.AGGRESSIVE;
    private boolean rulesOrTerms = true;
    private int minimumProximityScore = 20;
    private boolean isCoOccurrence = false;

    private int iMaxSearchDistance = 3;
    private boolean inclusion = true;
    /**
     * Example: lang "fr" gives semanticNetwork false and derivation true, while "ja" gives both
     * false.
     */
    private boolean semanticNetwork = isEnglish;
    private boolean associatedConcepts = true;
    private boolean derivation = isDerivationActivable;
    private boolean addMultitermWildcard = false;
    /**
     * Stays false after setDefaults only until the contextual rule runs; the session constructor
     * runs that rule right after applying defaults.
     */
    private boolean bUsePatterns = false;
    private boolean bWantNewCategories = true;
    private int iMinNbD = 1;
    private int iMinCoocNbD = 2;
    private boolean bStartFromUnused = true;
    private String sNonClassifiedCatName = "other";
    private boolean bExtendCatsFromSpe = true;
    private boolean bExtendCatsFromGen = true;
    private boolean bExtendCatsFromAssoc = true;
    private int iMaxExtension = 5;
    private int iMaxTopLevelCats = 1000;
    private boolean bExtendCatsFromName = true;
    private boolean bExtendCatsFromAnnotation = false;
    private boolean bUseConceptDescriptors = true;
    private boolean bExtendAndGeneralize = true;
    private boolean bExtendOnly = false;
    private boolean bGeneralizeOnly = false;
    private boolean bExtendSubCategories = true;
    /**
     * The value copied into bPairing, which isPairingCheckBox reports.
     */
    private boolean bPairing = false;

    // CONFIGURATION
    private String showBuildSettings = "ask";
  }
}
