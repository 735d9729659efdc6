package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;

import java.util.List;

/**
 * IDataSourceTypeSelector - step that selects a data source type.
 *
 */

@Copyright(
    ""
    + "\r\n"
    + "\r\n"
    + "Licensed Materials - Property of IBM\r\n"
    + "\r\n"
    + "IBM SPSS Products: Text Analytics\r\n"
    + "\r\n"
    + "(C) Copyright IBM Corp. 2003, 2011\r\n"
    + "\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with IBM Corp.\r\n"
    + "\r\n"
    + ""
)

public interface IDataSourceTypeSelector extends IProcessStep
{
    /**
     * setDataTypes - setAvaliable data types for given list.
     *
     * @param List
     */
    public void setDataTypes(List dataTypes);

    /**
     * getSelected - get selected types name as a string
     *
     * @return String
     */
    public String getSelected();

}
