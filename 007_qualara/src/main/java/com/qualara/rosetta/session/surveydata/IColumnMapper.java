package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;

import java.util.List;
import java.util.Map;

/**
 * IColumnMapper is implemented by any module that
 * maps column information from one set of data to another.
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

public interface IColumnMapper extends IProcessStep
{
    /**
     * setSource - set the data source to map once ready to proceed.
     *
     * @param source
     */
    public void setSource(IDataSource source);

    /**
     * getMapping - get the mapping of the end state
     * of the columns.
     *
     * @return Map of the column mapping.
     */
    public Map getMapping();

    /**
     * getUnMapped - get a List of unmapped columns.
     *
     * @return List of unmapped columns
     */
    public List getUnMapped();
}
