package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.surveydata.IDataSourceSelector;

/**
 * <h3>IDataSourcePlugin</h3>
 * The interface for an extension point object that provides access
 * to a reader and a selector
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IDataSourcePlugin {
	
	/**
	 * Returns the {@link IDataSourceSelector} object for data source type
	 * for this plugin.
	 * 
	 * @return IDataSourceSelector
	 * @throws DataException
	 */
	IDataSourceSelector getDataSourceSelector() throws DataException;
	
    /**
	 * Returns the {@link IDataReader} object for data source type
	 * for this plugin.
	 * 
	 * @return IDataReader
	 * @throws DataException
	 */
    IDataReader getDataReader() throws DataException;

    /**
	 * Returns a data source plugin ID.
	 * 
	 * @return The data source plugin ID.
	 */
    String getId();

    /**
	 * Returns a data source label.
	 * 
	 * @return The data source label.
	 */
    String getLabel();
    
    
    
    /**
	 * Returns the mnemonic key for this plugin
	 * 
	 * @return The mnemonic key for this plugin.
	 */
    int getMnemonicKey();
    

}
