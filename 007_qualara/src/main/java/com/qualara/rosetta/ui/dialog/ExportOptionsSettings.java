/*
 * Holds export choices: whether to export all questions, a multiple-dichotomy flag, a selected
 * question ID and a category prefix mode. The defaults are all-questions off, the dichotomy flag
 * on, no selected ID and QNAME_PREFIX. Plain getters and setters read and replace each value.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;

@Copyright
public class ExportOptionsSettings
{
    private boolean bExportAllQuestions;
    private boolean bMultipleDichotomy;
    private String sSelectedQuestionId = null;
    /**
     * Meant to hold one of the four prefix constants below. setCatPrefix stores any int as given
     * and does not check it against them.
     */
    private int nCatPrefix;
	public static final int QNAME_PREFIX = 1;
	public static final int QLABEL_PREFIX = 2;
	public static final int AUTO_PREFIX = 3;
	public static final int NO_PREFIX = 4;

    
	public ExportOptionsSettings()
    {
        bExportAllQuestions = false;
    	bMultipleDichotomy = true;
        nCatPrefix = QNAME_PREFIX;
    }
    
    public void setExportAllQuestions(boolean bExportAll)
    {
        bExportAllQuestions = bExportAll;
    }
    
    public boolean getExportAllQuestions()
    {
        return bExportAllQuestions;
    }
    
    public void setMultipleDichotomy(boolean bMultDichotomy)
    {
        bMultipleDichotomy = bMultDichotomy;
    }
    
    public boolean getMultipleDichotomy()
    {
        return bMultipleDichotomy;
    }
    
    public void setSelectedQuestionId(String sId)
    {
        sSelectedQuestionId = sId;
    }
    
    public String getSelectedQuestionId()
    {
        return sSelectedQuestionId;
    }
    
    public int getCatPrefix()
    {
        return nCatPrefix;
    }
    
    public void setCatPrefix(int nPrefixValue)
    {
        nCatPrefix = nPrefixValue;
    }

}
