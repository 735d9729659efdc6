package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Project's MCLEF settings
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class Mclef  implements Serializable
{
    /** Project for which MCLEF setting is maintained. */
    private Project project;
    /** Project's MCLEF setting */
    private String mclefText = "";

    /**
     * Constructor.
     * @param a_project Project for which MCLEF setting is maintained.
     * @param a_text Project's MCLEF setting
     */
    public Mclef(Project a_project, String a_text)
    {
        // Either argument may be null, but equals would then throw NullPointerException.
        this.project = a_project;
        this.mclefText = a_text;
    }

    /**
     * Determines if two MCLEF objects are equal.
     * Two MCLEF objects are equal if they have identical values.
     * @param a_obj Object to compare to.
     * @return <code>true</code> if equal, <code>false</code> if different.
     */
    public boolean equals(Object a_obj)
    {
        // check if the object is the right class
        if (!(a_obj instanceof Mclef))
        {
            return false;
        }
        Mclef otherMclef = (Mclef) a_obj;
        // Equality needs both the project and the text to match, and equals throws if this
        // object's project or text is null. hashCode is not overridden, so these objects do not
        // work reliably as hash keys.
        return getProject().equals(otherMclef.getProject())
        && getMclefText().equals(otherMclef.getMclefText());
    }

    /**
     * Get the project for which MCLEF setting is maintained.
     * @return Project for which MCLEF setting is maintained.
     */
    public Project getProject()
    {
        return project;
    }

    /**
     * Get the Text Mclef setting.
     * @return Mclef text.
     */
    public String getMclefText()
    {
        return mclefText;
    }


    /**
     * Set the mclef text
     * @param a_mclefText String containing MCLEF setting
     */
    public void setMclefText(String a_mclefText)
    {
        this.mclefText = a_mclefText;
    }

}
