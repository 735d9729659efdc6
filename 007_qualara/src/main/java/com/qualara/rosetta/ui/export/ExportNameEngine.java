package com.qualara.rosetta.ui.export;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.ExportOptionsSettings;

/**
 * This is an abstract class to handle naming of columns within the Exports.
 * <br>
 * Subclasses supply the column names, column labels and question text for an export.
 */
@Copyright(
        "\r\n"
                +
                "\r\n"
                +
                "Licensed Materials - Property of IBM\r\n"
                +
                "\r\n"
                +
                "IBM SPSS Products: Text Analytics\r\n"
                +
                "\r\n"
                +
                "(C) Copyright IBM Corp. 2003, 2011\r\n"
                +
                "\r\n"
                +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
                +
                "Schedule Contract with IBM Corp.\r\n"
                +
                "\r\n" 
                )
abstract public class ExportNameEngine 
{
    /**
     * Column names settings for the current export options.
     */
    protected ExportOptionsSettings exportsOptionSettings;
    /**
     * Passed in by the constructor and never reassigned here. Subclasses read it directly.
     */
    protected QuestionDataHelper questionDataHelper;
   
    
    /**
     * Standard construction for ExportNameEngine
     * @param exportOptionsSettingsIn   Contains all the data for export
     * @param questionDataHelperIn      The question data helper
     */
    public ExportNameEngine(ExportOptionsSettings exportOptionsSettingsIn,
                            QuestionDataHelper questionDataHelperIn)
    {
        exportsOptionSettings = exportOptionsSettingsIn;
        questionDataHelper = questionDataHelperIn;
    }
    
    /**
     * Returns the column names for the given question.
     * 
     * @param questionId    The question identifier
     * @return              the names of columns
     */
    abstract public String[] getColumnNames(String questionId);
    abstract public String[] getColumnLabels(String questionId);
    abstract public String getQuestionText(String questionId);
        
    /**
     * Supplemental method that can be used for some exports for generating category base column names.
     * The index is turned into up to four suffix characters taken from the "DataExport_MultSetSuffix" label.
     * 
     * @param categoryBaseIndex     The category base index to convert to a name
     * @return                      The base name as a string
     */
    protected String generateCategoryBaseColumnNames(int categoryBaseIndex)
    {
    	int nPrimaryIndex = categoryBaseIndex;
    	int nSecondaryIndex = 0;
        int nTertiaryIndex = 0;
        int nIndex4 = 0;
        
        String sCatTitle = UILocale.getLabel("DataExport_UniqueVarName");
        
        String sSuffix = UILocale.getLabel("DataExport_MultSetSuffix");
        // An empty suffix label makes nLength zero. Index 0 then fails in substring, and any
        // larger index fails with a division by zero.
        int nLength = sSuffix.length();
        String sPrimarySubString="";
        String sSecondarySubString;
        String sTertiarySubString;
        String sSubString4;
        
        nPrimaryIndex = categoryBaseIndex;

        if (nPrimaryIndex >= nLength) {
            // Bijective base-n numbering with the label length n as base. With n = 26, index 0
            // gives one suffix character at position 0, index 25 gives position 25, and index 26
            // gives two characters: secondary (26/26)-1 = 0, then primary 0. The minus one keeps
            // two-character names from duplicating one-character ones.
            nSecondaryIndex = (nPrimaryIndex / nLength) - 1;
            nPrimaryIndex = nPrimaryIndex % nLength;

            // Each nested level repeats the same carry. Indices from n*(n+1) up need three
            // characters.
            if (nSecondaryIndex >= nLength) {
                nTertiaryIndex = (nSecondaryIndex / nLength) - 1;
                nSecondaryIndex = nSecondaryIndex % nLength;

                // A fourth character is the deepest level. Once the index needs a fifth digit,
                // nIndex4 reaches n or more and substring throws StringIndexOutOfBoundsException.
                if (nTertiaryIndex >= nLength) {
                    nIndex4 = (nTertiaryIndex / nLength) - 1;
                    nTertiaryIndex = nTertiaryIndex % nLength;
                    // The most significant character is appended first, right after the base
                    // title, so the characters read from high order to low.
                    sSubString4 = sSuffix.substring(nIndex4, nIndex4 + 1);
                    sCatTitle = sCatTitle + sSubString4;
                }
                sTertiarySubString = sSuffix.substring(nTertiaryIndex, nTertiaryIndex + 1);
                sCatTitle = sCatTitle + sTertiarySubString;
            }
            sSecondarySubString = sSuffix.substring(nSecondaryIndex, nSecondaryIndex + 1);
            sCatTitle = sCatTitle + sSecondarySubString;
        }
        // The primary character is always appended, so the smallest result is the base title plus
        // one character.
        sPrimarySubString = sSuffix.substring(nPrimaryIndex, nPrimaryIndex + 1);
        sCatTitle = sCatTitle + sPrimarySubString;
        return sCatTitle;
    }
    
    /**
     * Returns the number of columns not associated with data.
     * 
     * @return     the number of columns
     */
    protected int getNumberOfNonDataColumns()
    {
        // base num is just one for ResponseFlagColumn
        return 1;
    }
    /**
     * Resolved from the UI locale when the instance is created, so changing the locale later does
     * not affect an existing engine.
     */
    private String responseFlagColumnName = UILocale.getLabel("DataExport_ResponseFlag_ColumnName");
	private String responseFlagColumnLabel = UILocale.getLabel("DataExport_ResponseFlag_ColumnLabel");

}
