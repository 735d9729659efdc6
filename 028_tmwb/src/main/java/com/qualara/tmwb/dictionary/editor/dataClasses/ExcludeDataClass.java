/*
 * Pairs a ProjExclude with an int index in two mutable fields, with no checks on either value.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;

/**
 *  ExcludeDataClass<BR>
 *
 *     Exclude data wrapper class to allow Exclude Pattern objects to be stored/displayed
 *     in TableView.
 *
 */

@Copyright( "\r\n" +
       		"\r\n" +
       		"Licensed Materials - Property of IBM\r\n" +
       		"\r\n" +
       		"IBM SPSS Products: Text Analytics\r\n" +
       		"\r\n" +
       		"(C) Copyright IBM Corp. 2003, 2011\r\n" +
       		"\r\n" +
       		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
       		"Schedule Contract with IBM Corp.\r\n" +
       		"\r\n" +
       		"" )
public class ExcludeDataClass
{

    private ProjExclude fExclude;

    /**
     * Set by the caller, either in the constructor or through setIndex. This class never checks it
     * or keeps it in step with any position.
     */
    private int fIndex;

    /**
     *  Constructs an Exclude data object with the given ProjExclude.
     */
    public ExcludeDataClass( ProjExclude exclude, int index )
    {

        // The exclude reference is stored as given; null is not rejected here.
        this.fExclude = exclude;
        this.fIndex = index;
    }


    public ProjExclude getExclude()
    {

        return fExclude;
    }


    public void setExclude( ProjExclude exclude )
    {

        this.fExclude = exclude;
    }


    public int getIndex()
    {

        return fIndex;
    }


    public void setIndex( int index )
    {

        this.fIndex = index;
    }
}
