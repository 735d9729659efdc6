package com.qualara.rosetta.ui.export;

import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.util.List;

/**
 * Abstract class for writing export output files. These may be .sav or .xls files.<br>
 * The class methods are called in the following sequence:
 * <ol><li>createFile()
 * <li>setCategoryValues() (if splitMultDich option)</li>
 * <li>addQuestion()</li>
 * <li> writeTitleRows()</li>
 * <li> writeRowData()</li>
 * <li> addQuestion()</li>
 * <li>closeFile()</li></ol>
 * (addQuestion and writeRowData are called multiple times in a loop).
 */
@Copyright
public abstract class ExportFileWriter {

  ////////////
  // Fields //
  ////////////

  /** Name of file being exported to */
 protected String sOutputFileName = null;

  /** Default output file name */
  protected String sDefaultOutputFileName = null;

  // Constants
  // unique to the SPSS export ////
  /**  Width of field used to display strings and numbers */
  protected final int DISPLAYCHARS = 15;

  /**  Error codes of the validation
   * of potential SPSS variables names */
  protected static final int SPSS_NAME_OK = 0;
  /** Error code of variable name validation */
  protected static final int SPSS_NAME_SCRATCH = 1;
  /** Error code of variable name validation */
  protected static final int SPSS_NAME_SYSTEM = 2;
  /** Error code of variable name validation */
  protected static final int SPSS_NAME_BADLTH = 3;
  /** Error code of variable name validation */
  protected static final int SPSS_NAME_BADCHAR = 4;
  /** Error code of variable name validation */
  protected static final int SPSS_NAME_RESERVED = 5;
  /** Error code of variable name validation */
  protected static final int SPSS_NAME_BADFIRST = 6;

  //////////////////////
  // Instance Fields //
  /////////////////////

  protected int nIdColumn = 0;
  protected int nCurrentRow = 0;
  protected boolean bNumericIdValue = false;
  protected int nNumQuestions;
  protected boolean bMultipleDichotomy = true;

  // Data for the mult/dich category values
  String sCatTitles[][];
  double dCatValues[][];
  String sCatLabels[][];
  List sCatLabelList = null;
  protected int  [] flagColumns = null; // Column holding the flag whether the question was answered
  protected boolean exportResponseFlags = false; // Whether the response flags are exported

  ////////////////
  // Constructor//
  ////////////////

   /**
    * Constructor.
    * @param filename  The full filename of the output file.
    */
   ExportFileWriter(String filename) {
     sOutputFileName = filename;
  }

  ///////////////////
  // Public Methods//
  ///////////////////

   /**
    * Set mult dichotomy category data.
    *
    * @param nNumQuestion   The number of the question that has multiple dichotomy categories
    * @param sCatTitleList  List of the category names (e.g. word names) for the question
    * @param sCatLabelList  List of the category labels  for the question
    * @param iCatValuesList  List of the category values  for the question
    *
    */
   public void setCategoryValues(int nNumQuestion, List sCatTitleList, List sCatLabelList,
       List iCatValuesList) {
    int nNumCatTitles = sCatTitleList.size();
    sCatTitles[nNumQuestion] = new String[nNumCatTitles];
    for (int i = 0; i < nNumCatTitles; i++) {
      sCatTitles[nNumQuestion][i] = (String)sCatTitleList.get(i);
    }

    int nNumCatLabels = sCatLabelList.size();
    sCatLabels[nNumQuestion] = new String[nNumCatLabels];
    for (int i = 0; i < nNumCatLabels; i++) {
      sCatLabels[nNumQuestion][i] = (String)sCatLabelList.get(i);
    }

    if (this.sCatLabelList == null) {
      this.sCatLabelList = sCatLabelList;
    } else {
      this.sCatLabelList.addAll(sCatLabelList);
    }

    int nNumCatValues = iCatValuesList.size();
    dCatValues[nNumQuestion] = new double[nNumCatValues];
    for (int i = 0; i < nNumCatValues; i++) {
      Integer iValue = (Integer)iCatValuesList.get(i);
      dCatValues[nNumQuestion][i] = iValue.intValue();
    }
  }

  /**
   * Creates the output file as specified by <code>sOutputFileName</code>.
   */
  abstract public void createFile();

  /**
   * Closes the open file.
   *
   * @throws Exception
   */
  abstract public void closeFile() throws Exception;

  /**
   * Add a specified output question.
   *
   * @param sQuestionID  ID of new question
   * @param sQuestionDisplayLabel  Label of new question
   *
   * @return Index of newly added question
   */
  abstract public int addQuestion(String sQuestionID, String sQuestionDisplayLabel);

  /**
   * Write two first row containing names and labels of fields
   * @param sNameData  Array of values for the first row.
   * @param sLabelData  Array of values for the second row.
   * @throws IOException
   */
  abstract public void writeTitleRows(String[] sNameData, String[] sLabelData) throws IOException;

  /**
   * Write the specified row contents to output file.
   *
   * @param sRowData  Array of values for the row.
   */
  abstract public void writeRowData(String[] sRowData);

  /**
   * Set ID data.
   * @param bNumericId  <code>true</code> if IDs are numeric. <code>false</code> otherwise.
   * @param nIndex  Indicates index of id column in SavExport worksheet.
   */
  public void setIdInfo(boolean bNumericId, int nIndex)
  {
    bNumericIdValue = bNumericId;
    nIdColumn = nIndex;
  }

  /**
   * Set the default name of the output file.
   *
   * @param sFileName The default name for the output file
   */
  public void setDefaultSaveFile(String sFileName) {
    sDefaultOutputFileName = sFileName;
  }

  /**
   * Set number of questions export file must contain.
   *
   * @param nQuestions  The number of questions of the export file
   */
  public void setNumQuestions(int nQuestions) {
    nNumQuestions = nQuestions;
    sCatTitles  = new String[nNumQuestions][];
    sCatLabels  = new String[nNumQuestions][];
    dCatValues = new double[nNumQuestions][];
  }

  /**
   * Set whether or not to use multiple dichotomy method for multicategory questions.
   *
   * @param bMultDich  <code>true</code> if splitMultDich is to be used. <code>false</code> otherwise.
   */
  public void setMultDichotomy(boolean bMultDich) {
    bMultipleDichotomy = bMultDich;
  }

  /**
   * Returns a value indicating the character set encoding
   * to use when saving the output file.
   *
   * @return The encoding to use when saving the output file
   */
  public abstract short getEncoding();

  /**
   * Validates a variable name; every name is reported as valid.
   *
   * @param sVarName  The variable name
   * @return Always 0
   */
   public static long validateVariableName(String sVarName) {
     return 0;
   }

   public void setFlagColumns(int[] flagColumns) {
     this.flagColumns = flagColumns;
   }

   public int getFlagColumn(int question) {
     if(flagColumns == null) return -1;
     if(question < flagColumns.length) return flagColumns[question];
     return -1;
   }

   public void setExportResponseFlags(boolean exportResponseFlags) {
     this.exportResponseFlags = exportResponseFlags;
   }

   public boolean exportResponseFlags() {
     return exportResponseFlags;
   }

 }
