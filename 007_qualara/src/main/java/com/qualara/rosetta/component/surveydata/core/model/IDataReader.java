package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

/**
 * <h3>IDataReader</h3>
 * Interface for data reading
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IDataReader {
	
	/**
	 * Read the data. 
	 * @param mode Specifies the data reading mode
	 * @param source The data source
	 * @return The data model
	 * @throws DataException
	 */
	public IDataModel read(int mode, IDataSource source) throws DataException;

}
