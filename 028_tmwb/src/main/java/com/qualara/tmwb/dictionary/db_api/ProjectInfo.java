package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Class defining project info.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectInfo implements Serializable {
  // project name
  private String projectName;
  // project owner
  private String owner;
  // project annotation
  private String projectAnnotation;
  // current version
  private int currentVersion;
  // application owner
  private String appOwner;
  // the date/time
  private Timestamp dateTime;
  // the date/time as loaded from the db
  private Timestamp dbDateTime;

  /**
   * Shown under "Use POS from project" only after translation; the raw key string is never the
   * value kept.
   */
  private String dynPosForExtraction = Translator.translate("usePOSfromProjectTab");
  // pattern for extraction
  private String patternForExtraction = Translator.translate("EditAdvancedLibraryResources.none");
  //the language that the local library/comp is exported to
  private String exportLanguage = "English";
  // language.
  private String language = "en";
  // if project is a template in the db
  private boolean isTemplate = true;
  // is project a special shipped project?
  private boolean isShipped = false;
  // DB name where the project is loaded from, saved to
  private String dbName;
  // project status. see Status
  private int status;

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  public static interface Status {
    public static final int IN_DB = 1;// project is in db
    public static final int NOT_IN_DB = 2;// project is not in db
  }

  public ProjectInfo() {
    dbName = "";
    //default is not in DB
    status = Status.NOT_IN_DB;
    projectAnnotation = "";
  }

  /**
   * Constructor
   *
   * @param projectNameArg
   * @param ownerArg
   * @param currentVersionArg
   * @param dateTimeArg
   */
  public ProjectInfo(String projectNameArg, String ownerArg, String projectAnnotationArg, int currentVersionArg, Timestamp dateTimeArg,
                     String appOwnerArg, String languageArg, String patternForExtractionArg, String exportLanguageArg, boolean isTemplateArg, boolean isShippedArg) {
    projectName = projectNameArg;
    owner = ownerArg;
    projectAnnotation = projectAnnotationArg;
    currentVersion = currentVersionArg;
    dateTime = dateTimeArg;
    // The caller's Timestamp is changed in place, and a null dateTimeArg throws here. Dropping
    // nanos keeps a value read back from the database equal to the one held here.
    dateTime.setNanos(0);// drop nanos
    // dbDateTime shares the same Timestamp object as dateTime, so resetTimeStamp() brings back
    // this instance and its current millis, not a copy.
    dbDateTime = dateTime;
    appOwner = appOwnerArg;
    language = languageArg;
    patternForExtraction = patternForExtractionArg;
    exportLanguage = exportLanguageArg;
    isTemplate = isTemplateArg;
    this.isShipped = isShippedArg;
    //default is not in DB
    dbName = "";
    status = Status.NOT_IN_DB;
  }

  /**
   * return true if current project will be sent to TLA for extraction
   *
   * @return true if current project will be sent to TLA for extraction
   */
  public boolean isTLA() {
    // A null export language throws here; the Japanese check comes first so that it wins even when
    // no pattern is set.
    if (getExportLanguage().equalsIgnoreCase("japanese")) {
      // if export language is Japanese, always use TLA
      return true;
    } else if (patternForExtraction.startsWith("None") || patternForExtraction.startsWith("EditAdvancedLibraryResources.none")
               || patternForExtraction.equals(Translator.translate("EditAdvancedLibraryResources.none"))) {
      // if no pattern, no TLA is used
      return false;
    } else {
      // otherwise, TLA is used
      return true;
    }

  }

  /**
   * Override equals().
   *
   * @param obj
   * @return
   */
  public boolean equals(Object obj) {
    // A null obj fails instanceof, so this returns false rather than throwing.
    if (!(obj instanceof ProjectInfo)) {
      return false;
    } else {
      ProjectInfo projectInfo = (ProjectInfo) obj;

      // The name is compared ignoring case but owner and dbName are compared exactly. A null name
      // or owner on this side throws. hashCode is overridden to match.
      return getProjectName().equalsIgnoreCase(projectInfo.getProjectName()) &&
             getOwner().equals(projectInfo.getOwner()) &&
             dbName.equals(projectInfo.getDBName()) &&
             status == projectInfo.getStatus();
    }
  }

  /**
   * Override hashCode() consistently with equals().
   *
   * @return the hash code
   */
  public int hashCode() {
    int result = projectName == null ? 0 : projectName.length();
    result = 31 * result + (owner == null ? 0 : owner.hashCode());
    result = 31 * result + (dbName == null ? 0 : dbName.hashCode());
    return 31 * result + status;
  }

  /**
   * Getter for projectName.
   *
   * @return Returns the projectName.
   */
  public String getProjectName() {
    return projectName;
  }

  /**
   * Setter for projectName.
   *
   * @param projectName The projectName to set.
   */
  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  /**
   * Getter for owner.
   *
   * @return Returns the owner.
   */
  public String getOwner() {
    return owner;
  }

  /**
   * Setter for owner.
   *
   * @param owner The owner to set.
   */
  public void setOwner(String owner) {
    this.owner = owner;
  }

  /**
   * Getter for ProjectAnnotation.
   *
   * @return Returns the projectAnnotation.
   */
  public String getProjectAnnotation() {
    return projectAnnotation;
  }

  /**
   * Setter for ProjectAnnotation.
   *
   * @param projectAnnotation The projectAnnotation to set.
   */
  public void setProjectAnnotation(String projectAnnotation) {
    this.projectAnnotation = projectAnnotation;
  }

  /**
   * Getter for CurrentVersion.
   *
   * @return Returns the currentVersion.
   */
  public int getCurrentVersion() {
    return currentVersion;
  }

  /**
   * Getter for AppOwner.
   *
   * @return Returns the appOwner.
   */
  public String getAppOwner() {
    // always return tmwb
    return "tmwb";
  }

  /**
   * @param appOwner ignored; the owner is always tmwb
   */
  public void setAppOwner(String appOwner) {
    // The argument is ignored, and getAppOwner() returns "tmwb" whatever this field holds.
    this.appOwner = "tmwb";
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
   * Getter for DateTime.
   *
   * @return Returns the dateTime.
   */
  public Timestamp getDateTime() {
    return this.dateTime;
  }

  /**
   * Setter for DateTime.
   *
   * @param dateTime The dateTime to set.
   */
  public void setDateTime(Timestamp dateTime) {
    this.dateTime = dateTime;
  }

  /**
   * Reset dateTime to the time loaded from the db.
   */
  public void resetTimeStamp() {
    // After setDateTime, this brings back the time set at construction. On a default-built
    // instance dbDateTime is null.
    this.dateTime = dbDateTime;
  }

  /**
   * Getter for DBName.
   *
   * @return Returns the dbName.
   */
  public String getDBName() {
    return dbName;
  }

  /**
   * Setter for DBName.
   *
   * @param dbName The dbName to set.
   */
  public void setDBName(String dbName) {
    // dbName is kept non-null because equals() calls dbName.equals without a null check.
    if (dbName == null) {
      dbName = "";
    }
    this.dbName = dbName;
  }

  /**
   * Getter for Status.
   *
   * @return Returns the status.
   */
  public int getStatus() {
    return status;
  }

  /**
   * Setter for Status.
   *
   * @param status The status to set.
   */
  public void setStatus(int status) {
    this.status = status;
    // Checked only when assertions are on; with them off, any int is stored.
    assert this.status == Status.IN_DB ||
           this.status == Status.NOT_IN_DB;
  }

  /**
   * @return the dynamic Part Of Speech for extraction
   */
  public String getDynPosForExtraction() {
    return dynPosForExtraction;
  }

  /**
   * @param dynPosForExtraction the dynamic Part Of Speech for extraction
   */
  public void setDynPosForExtraction(String dynPosForExtraction) {
    this.dynPosForExtraction = dynPosForExtraction;
  }
  
  /**
   * @return the Pattern used to extraction
   */
  public String getPatternForExtraction() {
    return patternForExtraction;
  }

  /**
   * @param patternForExtraction the patternForExtraction to set
   */
  public void setPatternForExtraction(String patternForExtraction) {
    this.patternForExtraction = patternForExtraction;
  }
  
  /**
   * @return the export language of the project/comp
   */
  public String getExportLanguage() {
    return exportLanguage;
  }
  /**
   * @return isTemplate
   */
  public boolean getIsTemplate() {
    return isTemplate;
  }

  /**
   * @param exportLanguage the exportLanguage to set
   */
  public void setExportLanguage(String exportLanguage) {
    this.exportLanguage = exportLanguage;
  }

  /**
   * @param isTemplate
   */
  public void setIsTemplate(boolean isTemplate) {
    this.isTemplate = isTemplate;
  }

  /**
   * @param isShipped
   */
  public void setIsShipped(boolean isShipped) {
    this.isShipped = isShipped;
  }
  
  /**
   * @return is Shipped
   */
  public boolean getIsShipped() {
    return isShipped;
  }
}
