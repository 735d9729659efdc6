/*
 * Name engine for SPSS exports that, as written, supplies no column names, labels or question
 * text: each of the three queries returns an empty array or null, whatever question name it is
 * given.
 */
package com.qualara.rosetta.ui.export;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.QuestionDataHelper;
import com.qualara.rosetta.ui.dialog.ExportOptionsSettings;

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
public class SPSSExportNameEngine extends ExportNameEngine
{
    /**
     * Only forwards the settings and the helper to ExportNameEngine, which keeps them in its
     * protected fields for subclasses.
     */
    public SPSSExportNameEngine(ExportOptionsSettings exportOptionsSettingsIn, QuestionDataHelper questionDataHelperIn) 
    {
        super(exportOptionsSettingsIn,questionDataHelperIn);
    }
    
    @Override
    public String[] getColumnNames(String questionName)
    {
      // Returns an empty array rather than null, so callers can loop over the result without a
      // null check.
      return new String[0];  
    }
    @Override
    public String[] getColumnLabels(String questionName)
    {
        return new String[0];  
    }
   
    @Override
    public String getQuestionText(String questionName)
    {
       // Returns null rather than an empty string, so callers must check before using the text.
       return null;
    }
}
