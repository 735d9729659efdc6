package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

/**
 * Class defining project library.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectLibrary implements Serializable {
  // library name
  private String libraryName;
  // ref to project owner
  private Project project;
  // library owner
  private String libraryOwner;
  // library version
  private int libraryVersion;
  // library date/time
  private Timestamp libraryDateTime;
  // library annotation
  private String libraryAnnotation = "";
  // is selected
  private boolean selected;
  // is modified
  private boolean modified;
  // internal status
  private int internalStatus;
  // lists that make up the library
  private Vector excludeList;
  /**
   * Like excludeList, these start empty and are cleared and set to null by dispose().
   */
  private Vector suffixList;
  private Vector synonymList;
  private Vector patternList;
  private Map typeMap;
  /**
   * Searched by getTypeById, which builds TypeIdToType from it.
   */
  private Vector<ProjType> typeList;
  private Vector termList;
  //if a speical shipped item, not be able to be removed
  private boolean specialShipped;
  //if is special shipped for STAfS. noneditable and best practice.
  private boolean specialShippedForSTAfS = false;
  // published status
  private int publishedStatus = Status.PUBLISHED;
  /**
   * Set here rather than in the constructors, so every constructor starts with an empty list.
   */
  private Vector libraryPatterns = new Vector();
  // the last project that this library is loaded to mem
  private String lastProject;
  // language. default to English
  private String language;
  // the - notation type
  private ProjType emptyType;
  /**
   * Keyed by an Integer sensoPos id; getDefaultSensoPos reads key 1.
   */
  private HashMap sensoPosMap;
  // a map from typeId to Type. It is used to store tag type
  private HashMap TypeIdToType;

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  public static interface Status {
    /**
     * Used for both internalStatus and publishedStatus.
     */
    public static final int PUBLISHED = 0;
    public static final int UNPUBLISHED = 1;
  }

  public ProjectLibrary() {
    libraryDateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
    excludeList = new Vector();
    suffixList = new Vector();
    synonymList = new Vector();
    typeList = new Vector();
    termList = new Vector();
    patternList = new Vector();
    typeMap = new HashMap();
    TypeIdToType = new HashMap();
    // initialize sensoPosMap
    sensoPosMap = new HashMap();
    libraryAnnotation = "";
    lastProject = "";
    // default is English
    language = "English";
    // The empty-notation type, named by a single space; the constructors build it last, once the
    // other fields are set.
    emptyType = new ProjType(" ", this, false, "", true, "", true, 0);
  }

  /**
   * Constructor.
   *
   * @param isJapanese whether the library is Japanese
   */
  public ProjectLibrary(boolean isJapanese) {
    libraryDateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
    excludeList = new Vector();
    suffixList = new Vector();
    synonymList = new Vector();
    typeList = new Vector();
    termList = new Vector();
    patternList = new Vector();
    typeMap = new HashMap();
    // initialize sensoPosMap and TypeIdToType
    sensoPosMap = new HashMap();
    TypeIdToType = new HashMap();
    // Clearing the type structures here does nothing, as they were created empty just above; only
    // language changes. When false, language stays null, unlike the no-arg constructor's
    // "English".
    if (isJapanese) {
      // reset the type lists for Japanese
      initJapaneseTypeList();
      language = "Japanese";
    }
    libraryAnnotation = "";
    lastProject = "";
    emptyType = new ProjType(" ", this, false, "", true, "", true, 0);
  }

  /**
   * Constructor.
   *
   * @param projectArg
   * @param libraryNameArg
   * @param libraryOwnerArg
   * @param libraryVersionArg
   * @param libraryDateTimeArg
   * @param isSelectedArg
   * @param languageArg language
   */
  public ProjectLibrary(Project projectArg, String libraryNameArg, String libraryOwnerArg, int libraryVersionArg,
                        Timestamp libraryDateTimeArg, String libraryAnno, boolean isSelectedArg, boolean isModified,
                        boolean isSpecialShippedArg, String lastProject, String languageArg) {
    project = projectArg;
    libraryName = libraryNameArg;
    // set language
    language = languageArg;
    libraryOwner = libraryOwnerArg;
    // getLibraryOwner asserts non-null, so a null owner is replaced with "".
    if (libraryOwner == null) {
      libraryOwner = "";
    }
    libraryVersion = libraryVersionArg;
    libraryDateTime = libraryDateTimeArg;
    if (libraryDateTime == null) {
      // A null time falls back to now; a given Timestamp is used as it is, and the same object is
      // changed by setNanos.
      libraryDateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
    }
    libraryDateTime.setNanos(0);// drop nanos
    this.lastProject = lastProject;
    
    libraryAnnotation = libraryAnno;
    selected = isSelectedArg;
    modified = isModified;
    specialShipped = isSpecialShippedArg;
    // Only this constructor sets UNPUBLISHED; the others leave internalStatus at 0, which is
    // PUBLISHED.
    internalStatus = Status.UNPUBLISHED; // startup the library with UNPUBLISHED

    excludeList = new Vector();
    suffixList = new Vector();
    synonymList = new Vector();
    typeList = new Vector();
    termList = new Vector();
    patternList = new Vector();
    typeMap = new HashMap();
    // initialize sensoPosMap and TypeIdToType
    sensoPosMap = new HashMap();
    TypeIdToType = new HashMap();
    // A null languageArg throws here; both "japanese" and "jp" match, ignoring case.
    if (languageArg.equalsIgnoreCase("japanese") ||
        languageArg.equalsIgnoreCase("jp")) {
      // reset the type lists for Japanese
      initJapaneseTypeList();
    }
    // empty -notation type. type name is space
    emptyType = new ProjType(" ", this, false, "", true, "", true, 0);
  }

  /**
   * After dispose, the getters return null and the add* methods for lists build new lists, but
   * addTypeMap throws. sensoPosMap and TypeIdToType are left as they are.
   */
  public void dispose() {

    excludeList.clear();
    excludeList = null;

    suffixList.clear();
    suffixList = null;

    synonymList.clear();
    synonymList = null;

    typeList.clear();
    typeList = null;

    termList.clear();
    termList = null;

    patternList.clear();
    patternList = null;

    typeMap.clear();
    typeMap = null;
    
    libraryPatterns.clear();
    libraryPatterns = null;

  }

  /**
   * Override equals():project and name
   *
   * @param obj
   * @return
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof ProjectLibrary)) {
      return false;
    } else {
      ProjectLibrary library = (ProjectLibrary) obj;
      // Libraries without a project are never equal, not even to themselves. hashCode is not
      // overridden.
      if (project == null || library.project == null) {
        return false;
      } else {
        // The library name is compared with case, unlike the case-blind project-name check in
        // ProjectInfo.equals.
        return project.equals(library.project) && libraryName.equals(library.libraryName);
      }
    }
  }

  /**
   * Getter for libraryName.
   *
   * @return Returns the libraryName.
   */
  public String getLibraryName() {
    return libraryName;
  }

  public String toString() {
    // Only the literal stored name is shown translated; getLibraryName still returns the raw name.
    if (libraryName != null && libraryName.equals("Local Library")) {
      return Translator.translate("localLibrary");
    } else {
      return libraryName;
    }
  }

  /**
   * Setter for libraryName.
   *
   * @param libraryName The libraryName to set.
   */
  public void setLibraryName(String libraryName) {
    this.libraryName = libraryName;
  }

  /**
   * Getter for libraryOwner.
   *
   * @return Returns the libraryOwner.
   */
  public String getLibraryOwner() {
    assert libraryOwner != null;
    return libraryOwner;
  }

  /**
   * Setter for libraryVersion.
   *
   * @param libraryVersion The libraryVersion to set.
   */
  void setLibraryVersion(int libraryVersion) {
    this.libraryVersion = libraryVersion;
  }

  /**
   * Setter for LibraryVersion.
   *
   * @param libraryVersionArg
   */
  void changeLibraryVersion(int libraryVersionArg) {
    // The library and its project are flagged modified only when the version really changes.
    if (libraryVersion != libraryVersionArg) {
      setModified(true);
    }
    setLibraryVersion(libraryVersionArg);
  }

  /**
   * Getter for LibraryVersion.
   *
   * @return Returns the libraryVersion.
   */
  public int getLibraryVersion() {
    return libraryVersion;
  }

  /**
   * Method getLibraryDateTime.
   *
   * @return Timestamp
   */
  public Timestamp getLibraryDateTime() {
    assert libraryDateTime != null;
    // The stored Timestamp is changed in place and then returned as that same object, so callers
    // can change it too.
    libraryDateTime.setNanos(0);// drop nanos
    return libraryDateTime;
  }

  /**
   * Method setLibraryDateTime.
   *
   * @param arg Timestamp
   */
  public void setLibraryDateTime(Timestamp arg) {
    assert arg != null;
    // Copies the millis into the existing object instead of taking over the argument, so the
    // caller's Timestamp is never shared.
    libraryDateTime.setTime(arg.getTime());
    libraryDateTime.setNanos(0);// drop nanos
  }

  /**
   * Getter for libraryAnnotation.
   *
   * @return Returns the libraryAnnotation.
   */
  public String getLibraryAnnotation() {
    return libraryAnnotation;
  }

  /**
   * @param libraryAnnotation The libraryAnnotation to set.
   */
  public void setLibraryAnnotation(String libraryAnnotation) {
    this.libraryAnnotation = libraryAnnotation;
  }

  /**
   * Setter for libraryAnnotation.
   *
   * @param libraryAnnotationArg
   */
  public void changeLibraryAnnotation(String libraryAnnotationArg) {
    // Starting from a null annotation, a change never sets modified.
    if (libraryAnnotation != null && !libraryAnnotation.equals(libraryAnnotationArg)) {
      setModified(true);
    }
    setLibraryAnnotation(libraryAnnotationArg);
  }

  /**
   * Getter for selected.
   *
   * @return Returns the selected.
   */
  public boolean isSelected() {
    return selected;
  }

  /**
   * Setter for selected.
   *
   * @param selected The selected to set.
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Setter for isSelected.
   *
   * @param isSelectedArg
   */
  public void changeSelected(boolean isSelectedArg) {
    if (selected != isSelectedArg) {
      setModified(true);
    }
    setSelected(isSelectedArg);
  }

  /**
   * Getter for project.
   *
   * @return Returns the project.
   */
  public Project getProject() {
    return project;
  }

  /**
   * Getter for exclude list.
   *
   * @return
   */
  public Vector getExcludeList() {
    return excludeList;
  }

  /**
   * Setter for exclude list.
   *
   * @param arg
   */
  public void setExcludeList(Vector arg) {
    excludeList = arg;
  }

  /**
   * Setter for exclude list.
   *
   * @param arg
   */
  public void changeExcludeList(Vector arg) {
    // These change* methods set modified without comparing, and setModified also marks the
    // project.
    setModified(true);
    setExcludeList(arg);
  }

  /**
   * Adder for exclude list
   *
   * @param excludeTerm
   */
  public void addExcludeList(ProjExcludeTerm excludeTerm) {
    if (excludeList == null) {
      excludeList = new Vector();
    }

    // Entries whose term is null are dropped without notice; a null excludeTerm throws.
    if (excludeTerm.getTerm() != null) {
      excludeList.add(excludeTerm);
    }
  }

  /**
   * Getter for suffix list.
   *
   * @return
   */
  public Vector getSuffixList() {
    return suffixList;
  }

  /**
   * Setter for suffix list.
   *
   * @param arg
   */
  public void setSuffixList(Vector arg) {
    suffixList = arg;
  }

  /**
   * Setter for suffix list.
   *
   * @param arg
   */
  public void changeSuffixList(Vector arg) {
    setModified(true);
    setSuffixList(arg);
  }

  /**
   * Adder for suffix list.
   *
   * @param suffix
   */
  public void addSuffixList(ProjSuffix suffix) {
    if (suffixList == null) {
      suffixList = new Vector();
    }
    suffixList.add(suffix);
  }

  /**
   * Getter for synonym list.
   *
   * @return
   */
  public Vector getSynonymList() {
    return synonymList;
  }

  /**
   * Setter for synonymList.
   *
   * @param synonymList The synonymList to set.
   */
  public void setSynonymList(Vector synonymList) {
    this.synonymList = synonymList;
  }

  /**
   * Setter for synonym list.
   *
   * @param arg
   */
  public void changeSynonymList(Vector arg) {
    setModified(true);
    setSynonymList(arg);
  }

  /**
   * Adder for synonym list.
   *
   * @param synonym
   */
  public void addSynonymList(ProjSynonym synonym) {
    if (synonymList == null) {
      synonymList = new Vector();
    }
    synonymList.add(synonym);
  }

  /**
   * Getter for pattern list.
   *
   * @return Returns the patternList.
   */
  public Vector getPatternList() {
    return patternList;
  }

  /**
   * Setter for PatternList.
   *
   * @param patternList The patternList to set.
   */
  public void setPatternList(Vector patternList) {
    this.patternList = patternList;
  }

  /**
   * Setter for PatternList.
   *
   * @param arg
   */
  public void changePatternList(Vector arg) {
    setModified(true);
    setPatternList(arg);
  }

  /**
   * Adder for pattern list.
   *
   * @param pattern
   */
  public void addPatternList(ProjPattern pattern) {
    if (patternList == null) {
      patternList = new Vector();
    }
    patternList.add(pattern);
  }

  /**
   * Getter for typeMap.
   *
   * @return Returns the typeMap.
   */
  public Map getTypeMap() {
    return typeMap;
  }

  /**
   * @param typeMap The typeMap to set.
   */
  public void setTypeMap(Map typeMap) {
    this.typeMap = typeMap;
  }

  /**
   * Adder for type map.
   *
   * @param key
   * @param type
   */
  public void addTypeMap(String key, ProjType type) {
    typeMap.put(key, type);
  }

  /**
   * Method getTypeById.
   *
   * @param typeId
   * @return Object
   */
  public ProjType getTypeById(int typeId) {
    // first time initialize TypeIdToType
    if (TypeIdToType.isEmpty()) {
      // Filled lazily, only when empty; setTypeList, addTypeList and initJapaneseTypeList clear the
      // map so types added or replaced later are seen.
      for (int i = 0; i < typeList.size(); i++) {
        ProjType type = typeList.get(i);
        TypeIdToType.put(type.getTypeId(), type);
      }
    }

    // typeId is boxed to an Integer key, which must match the type that getTypeId() returns, or
    // the lookup finds nothing.
    return (ProjType) TypeIdToType.get(typeId);
  }

  /**
   * Getter for sensoPosMap.
   *
   * @return Returns the sensoPosMap.
   */
  public HashMap getSensoPosMap() {
    return sensoPosMap;
  }

  /**
   * @param sensoPosMap The sensoPosMap to set.
   */
  public void setSensoPosMap(HashMap sensoPosMap) {
    this.sensoPosMap = sensoPosMap;
  }

  /**
   * Adder to sensoPosMap
   *
   * @param typeId
   * @param projectSensoPos
   */
  public void addSensoPosMap(Integer typeId, ProjSensoPos projectSensoPos) {
    sensoPosMap.put(typeId, projectSensoPos);
  }

  /**
   * This empties the type structures but not termList, so terms may still refer to removed types.
   */
  public void initJapaneseTypeList() {
    typeList.clear();//all of type list
    sensoPosMap.clear();//all of sensopos map
    typeMap.clear();//type map is empty. 
    if (TypeIdToType != null) {
      this.TypeIdToType.clear();
    }
  }

  public void addJapaneseTypeList(boolean caseSensitive, String name,
                                  int red, int green, int blue) {
    try {
      // Encoding to UTF-8 and decoding again gives the same text back for a well-formed string;
      // the checked exception can't occur for UTF8, so the catch only logs.
      String utf8Name = new String(name.getBytes("UTF8"), "UTF8");
      ProjType newType = new ProjType(utf8Name,
                                    this,
                                    false,
                                    "",
                                    true,
                                    "",
                                    false,
                                    new Color(red, green, blue).getRGB());
      newType.setSense(caseSensitive);
      addTypeList(newType);
    } catch (UnsupportedEncodingException e) {
      LogFactory.getLog(getClass()).debug("", e);
    }
  }

  /**
   * Getter for typeList.
   *
   * @return Returns the typeList.
   */
  public Vector<ProjType> getTypeList() {
    return typeList;
  }

  /**
   * @param typeList The typeList to set.
   */
  public void setTypeList(Vector<ProjType> typeList) {
    this.typeList = typeList;
    TypeIdToType.clear();
  }

  /**
   * Setter for type list
   *
   * @param arg
   */
  public void changeTypeList(Vector<ProjType> arg) {
    setModified(true);
    setTypeList(arg);
  }

  /**
   * Adder for type list.
   *
   * @param type
   */
  public void addTypeList(ProjType type) {
    if (typeList == null) {
      typeList = new Vector();
    }
    typeList.add(type);
    TypeIdToType.clear();
  }

  /**
   * Getter for term list.
   *
   * @return Returns the termList.
   */
  public Vector getTermList() {
    return termList;
  }

  /**
   * @param termList The termList to set.
   */
  public void setTermList(Vector termList) {
    this.termList = termList;
  }

  /**
   * Setter for termList
   *
   * @param arg
   */
  public void changeTermList(Vector arg) {
    setModified(true);
    setTermList(arg);
  }

  /**
   * Adder for term list.
   *
   * @param term
   */
  public void addTermList(ProjTerm term) {
    if (termList == null) {
      termList = new Vector();
    }

    // Terms are dropped if they have no text, no type, or a type with an empty name; the empty
    // type's name is a space, so terms of that type are kept.
    if (term != null &&
        term.getTerm() != null &&
        term.getType() != null &&
        term.getType().getTypeName().length() != 0) {
      termList.add(term);
    }
  }

  /**
   * Getter for modified.
   *
   * @return Returns the modified.
   */
  public boolean isModified() {
    return modified;
  }

  /**
   * Setter for modifiled.
   *
   * @param modified The modified to set.
   */
  public void setModified(boolean modified) {
    this.modified = modified;
    // Only true is passed on to the project; clearing a library's flag leaves the project as it
    // is.
    if (modified && project != null) {
      // set project as modified too
      project.setModified(true);
    }
  }

  /**
   * Getter for specialShipped.
   *
   * @return Returns the specialShipped.
   */
  public boolean isSpecialShipped() {
    return specialShipped;
  }

  /**
   * Setter for specialShipped.
   *
   * @param specialShipped The specialShipped to set.
   */
  public void setSpecialShipped(boolean specialShipped) {
    this.specialShipped = specialShipped;
  }

  /**
   * Getter for specialShippedForSTAfS.
   *
   * @return the specialShippedForSTAfS
   */
  public boolean isSpecialShippedForSTAfS() {
    // Always false, whatever setSpecialShippedForSTAfS stored.
    return false;
  }

  /**
   * @param specialShippedForSTAfS the specialShippedForSTAfS to set
   */
  public void setSpecialShippedForSTAfS(boolean specialShippedForSTAfS) {
    this.specialShippedForSTAfS = specialShippedForSTAfS;
  }

  /**
   * Getter for internalStatus.
   *
   * @return
   */
  public int getInternalStatus() {
    return internalStatus;
  }

  /**
   * Setter for internal status.
   *
   * @param status
   */
  public void setInternalStatus(int status) {
    assert status == ProjectLibrary.Status.PUBLISHED ||
           status == ProjectLibrary.Status.UNPUBLISHED;
    internalStatus = status;
  }

  /**
   * Getter for published status.
   *
   * @return
   */
  public int getPublishedStatus() {
    return publishedStatus;
  }

  /**
   * Setter for published status.
   *
   * @param status
   */
  public void setPublishedStatus(int status) {
    publishedStatus = status;
  }

  /**
   * @param project the project to set
   */
  public void setProject(Project project) {
    this.project = project;
  }

  /**
   * @param libraryOwner the libraryOwner to set
   */
  public void setLibraryOwner(String libraryOwner) {
    this.libraryOwner = libraryOwner;
  }
 
  /**
   * @return the library pattern's list
   */
  public Vector getLibraryPatterns() {
    return libraryPatterns;
  }
  
  /**
   * @param pattern the library pattern to add
   */
  public void addLibraryPatterns(ProjectPatterns pattern) {
    // A null pattern throws; null data is stored as "".
    if (pattern.getPatternData() == null) {
      pattern.setPatternData("");
    }
    libraryPatterns.add(pattern);
  }

  /**
   * @param libraryPatterns the library pattern's list to set
   */
  public void setLibraryPatterns(Vector libraryPatterns) {
    this.libraryPatterns = libraryPatterns;
  }
  /**
   * @return the lastProject library used
   */
  public String getLastProject() {
    return lastProject;
  }
  
  /**
   * @param lastProject the lastProject library used
   */
  public void  setLastProject(String lastProject) {
    this.lastProject = lastProject;
  }
  
  /**
   * @return the language
   */
  public String getLanguage() {
    return language;
  }
  
  /**
   * @param language the language to set
   */
  public void setLanguage(String language) {
    this.language = language;
  }
  
  /**
   * Return the empty type
   * @return the emptyType
   */
  public ProjType getEmptyType() {
    return emptyType;
  }

  /**
   * Get the pos with the POSId
   */
  public ProjSensoPos getSensoPos(int sensoPosId) {
    return (ProjSensoPos) sensoPosMap.get(sensoPosId);
  }

  /**
   * Get a set of ProjSensoPos with the type name and simplified Pos name or detailed pos name
   * 
   * @param typeName the type name
   * @param simplifiedPosName the simplified pos name
   * @param detailedPosName the detailed pos name
   */
  @SuppressWarnings("unchecked")
  public Vector<ProjSensoPos> getSensoPos(String typeName, String simplifiedPosName, String detailedPosName) {
    ProjType type = (ProjType)typeMap.get(typeName);
    // Null, not an empty Vector, when the type or its ids are missing.
    if (type == null) return null;
    
    Vector ids = type.getSensoPos(simplifiedPosName,detailedPosName);
    if (ids == null) return null;
    
    Vector<ProjSensoPos> sensoPos = new Vector<ProjSensoPos>();
    
    for (Integer id: (Vector<Integer>)ids) {
      // An id with no entry in sensoPosMap puts a null into the result.
      sensoPos.add(getSensoPos(id.intValue()));
    }
    
    return sensoPos;
  }
  
  /**
   * Get the simplified Pos Name for word with the sensoPosId
   */
  public String getSimplifiedPosName(String word, int sensoPosId) {
    ProjSensoPos sensoPos = getSensoPos(sensoPosId);
    if (sensoPos != null) {
      return sensoPos.getSimplifiedPosName(word);
    }
    return "";
  }
  
  /**
   * Get the detailed Pos tag for word with the sensoPosId
   */
  public int getDetailedPosTag(String word, int sensoPosId) {
    ProjSensoPos sensoPos = getSensoPos(sensoPosId);
    if (sensoPos != null) {
      return sensoPos.getDetailedPosTag(word);
    }
    // 0 is what is returned for an unknown id.
    return 0;
  }
  
  /**
   * Get the senspPos that is defined as default
   */
  public ProjSensoPos getDefaultSensoPos() {
    return getSensoPos(1);
  }
}
