package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.importExport.BackupRestoreManager;

import java.io.Serializable;

/**
 * POJO to hold project library data: patterns.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectPatterns implements Serializable {
  /**
   * Kept unescaped; getPatternData2 and setPatternData2 give and take the escaped form.
   */
  private String patternData;
  private ProjectLibrary library;
  private short patternType;
  
  // dynamic_part_of_speech
  public static short Dynamic_Part_of_Speech = 0;
  // pattern_matcher
  public static short Pattern_Matcher = 1;
  // forced definitions
  public static short FORCED_DEFINITIONS = 2;
  
  /**
   * Leaves library null and patternType 0, which is Dynamic_Part_of_Speech.
   */
  public ProjectPatterns() {
    patternData = "";
  }
  
  public ProjectPatterns(String patData, ProjectLibrary lib, short patType) {
    // Stored as passed, with no unescaping, unlike setPatternData.
    patternData = patData;
    library = lib;
    patternType = patType;
  }
  
  /**
   * Returns patternData with line breaks escaped.
   *
   * @return String
   */
  public String getPatternData2() {
    return escapeString(patternData);
  }
  
  /**
   * @param pattern PatternData 
   */
  public void setPatternData2(String pattern) {
    // Undoes BackupRestoreManager's escaping first, then turns \" back into ".
    this.patternData = unEscapeDoubleQuote(BackupRestoreManager.unEscapeString(pattern));
  }
  
  /**
   * Getter for patternData.
   *
   * @return Returns the patternData.
   */
  public String getPatternData() {
    return patternData;
  }
  
  /**
   * @param patternData patternData
   */
  public void setPatternData(String patternData) {
    // Even the plain setter turns \" into ", so a literal backslash before a quote can't be stored
    // this way.
    this.patternData = unEscapeDoubleQuote(patternData);
  }
  
  /**
   * Getter for library.
   * 
   * @return Returns the library.
   */
  public ProjectLibrary getLibrary() {
    return library;
  }
  /**
   * @param library library
   */
  public void setLibrary(ProjectLibrary library) {
    this.library = library;
  }

  /**
   * Getter for patternType.
   * 
   * @return Returns the patternType.
   */
  public short getPatternType() {
    return patternType;
  }
  /**
   * @param patternType patternType
   */
  public void setPatternType(short patternType) {
    this.patternType = patternType;
  }
  
  /**
   * Escapes carriage returns and line feeds.
   * @param value
   * @return
   */
  public static String escapeString(String value) {
    // Only CR and LF are escaped; backslashes are not, so unescaping this output can't tell apart
    // text that already held "\n".
    if (value == null)
      return null;

    StringBuffer returnStr = new StringBuffer("");
    int length = value.length();
    for (int i = 0; i < length; i++) {
      switch (value.charAt(i))
      {
        case '\r' :
          returnStr.append("\\r");
          break;
        case '\n' :
          returnStr.append("\\n");
          break;
        default :
          returnStr.append(value.charAt(i));
      }
    }
    return returnStr.toString();
  }
  
  /**
   * Used to replace all double quote (\")to " in patterns
   * 
   * @param value
   * @return value after unEscape Double Quote
   */
  public String unEscapeDoubleQuote(String value) {
    if (value == null) return null;
    StringBuffer returnStr = new StringBuffer ("");
    int length = value.length();
    for (int i = 0; i < length; i++) {
      switch (value.charAt(i)) {
        case '\\':
          // A \ not followed by " falls through to default and is kept; for example a\"b becomes
          // a"b, while a\nb is left unchanged.
          if (i + 1 < length) {
            if (value.charAt(i + 1) == '\"') {
              returnStr.append('\"');
              i++;
              break;
            }
          }
        default:
          returnStr.append(value.charAt(i));
        }
    }
 
    return returnStr.toString();
  }
}
