package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;

import java.util.Map;

/**
 * IDataSourceSelector - step that selects a data source.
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
public interface IDataSourceSelector extends IProcessStep
{
    /**
     * getDataSource - get selected data source manager.
     *
     * @return IDataSource
     */
    public IDataSource getDataSource();

    /**
     * setParams - set parameters map for the DataSelectUI
     * selection of filter parameters.
     *
     * @param params
     */
    public void setParams(Map params);

}
