package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/**
 * Project's MTAG settings
 */
@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class Mtag  implements Serializable
{
    /** Project for which MTAG setting is maintained. */
    private Project project;
    /** Project's MTAG setting */
    private String mtagText = "";

    /**
     * Constructor.
     * @param a_project Project for which MTAG setting is maintained.
     * @param a_text Project's MTAG setting
     */
    public Mtag(Project a_project, String a_text)
    {
        // Either argument may be null, but equals would then throw NullPointerException.
        this.project = a_project;
        this.mtagText = a_text;
    }

    /**
     * Determines if two MTAG objects are equal.
     * Two MTAG objects are equal if they have identical values.
     * @param a_obj Object to compare to.
     * @return <code>true</code> if equal, <code>false</code> if different.
     */
    public boolean equals(Object a_obj)
    {
        // check if the object is the right class
        if (!(a_obj instanceof Mtag))
        {
            return false;
        }
        Mtag otherMtag = (Mtag) a_obj;
        // Equality needs both the project and the text to match, and equals throws if this
        // object's project or text is null. hashCode is not overridden, so these objects do not
        // work reliably as hash keys.
        return getProject().equals(otherMtag.getProject())
        && getMtagText().equals(otherMtag.getMtagText());
    }

    /**
     * Get the project for which MTAG setting is maintained.
     * @return Project for which MTAG setting is maintained.
     */
    public Project getProject()
    {
        return project;
    }

    /**
     * Get the Text Mtag setting.
     * @return Mtag text.
     */
    public String getMtagText()
    {
        return mtagText;
    }


    /**
     * Set the mtag text
     * @param a_mtagText String containing MTAG setting
     */
    public void setMtagText(String a_mtagText)
    {
        this.mtagText = a_mtagText;
    }

}
