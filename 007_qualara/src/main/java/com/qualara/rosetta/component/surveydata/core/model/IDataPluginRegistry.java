package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.util.List;

/**
 * <h3>IDataPluginRegistry</h3>
 * The interface for a plugin registry that maintains a collection
 * of registered {@link IDataSourcePlugin} objects.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Survey Mining\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface IDataPluginRegistry {

	/**
	 * Returns a collection of all registered data source plugin objects.
	 * 
	 * @return The collection containing all the data source plugins objects of
	 *         type IDataSourcePlugin.
	 */
	List getDataSourcePlugins();

	/**
	 * Returns one data source plugin by id
	 * 
	 * @param id
	 *            The id of the data source plugin to retrieve.
	 * @return IDataSourcePlugin The data source plugin with the specified id.
	 */
	IDataSourcePlugin getDataSourcePlugin(String id);

}
