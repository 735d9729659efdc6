package com.qualara.rosetta.session.surveydata;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;

/**
 * Inferface defiing the methods for modules that enable
 * column selection and set the IColumnMetaData selections.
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

public interface IColumnSelector extends IProcessStep
{
    /**
     * setDataSource - set the data source to process once ready to proceed.
     *
     * @param source
     */
    public void setDataSource(IDataSource source);

    /**
     * getSelection - get the ColumnMetaData array of the selected
     * columns, can be empty.
     *
     * @return ColumnMetaData array.
     */
    public IColumnMetaData[] getSelection();
}
