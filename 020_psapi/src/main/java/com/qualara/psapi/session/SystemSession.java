package com.qualara.psapi.session;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ConnectionDetailView;
import com.qualara.psapi.core.PropertyFactory;
import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.runtime.Runtimes;

import java.util.Locale;
import java.util.Map;

/**
 * The SystemSession object represents the internal PSAPI service of the installation
 * where the application is running. It gives access to locale information, the data model
 * and property factories, connection detail views, model runtimes and data asset properties.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Analytics Common\r\n\r\n\u00a9 Copyright Acme 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme.\r\n\r\n")
public interface SystemSession {

	/**
	 * Gets the locale for this session
	 * @return locale the session locale
	 */
	Locale getLocale();
	
	/**
	 * Gets the LocaleInfo associated with the locale for this session
	 * @return the locale information associated with the session locale
	 */
	LocaleInfo getLocaleInfo();
	
	/**
	 * Determines if this is a local session
	 * @return <code>true</code> if the application is running locally connected to
	 * the System Session, <code>false</code> otherwise
	 */
	boolean isLocalSession();

	/**
	 * Gets the data model factory
	 * @return the DataModelFactory object
	 */
	DataModelFactory getDataModelFactory();

	/**
	 * Gets the Property factory
	 * @return the Property factory
	 */
	PropertyFactory getPropertyFactory();

	/**
	 * Gets a detail view of the services currently available in the installation. The 
	 * methods in {@link com.qualara.psapi.core.ConnectionDetailView} describe the capabilities
	 * of the installations servers and repositories.
	 *
	 * @return the ConnectionDetailView instance describing the connection
	 * details of the installation
	 */
	ConnectionDetailView getConnectionDetailView();

	/**
	 * Gets a detail view of a service currently available in the installation. The
	 * methods in {@link com.qualara.psapi.core.ConnectionDetailView} describe the capabilities
	 * of the installations servers and repositories.
	 *
	 * @param serverName the name of the server to get the ConnectionDetailView for
	 * @return the ConnectionDetailView instance describing the connection
	 * details of the named server
	 */
	ConnectionDetailView getConnectionDetailView(String serverName);
		
	/**
	 * Gets the available model runtime definitions.
	 * @return the requested runtime definitions
	 */
	Runtimes getRuntimes();		

	/**
	 * Determines connection properties for a data asset using a connection.
	 *
	 * @param server - the name of the analytic server you want to use
	 * @param assetDataBaseId - database internal id of the data asset
	 * @param assetDataStoreId - data store identifier of the data asset
	 * @param addQualifierSchemaAndCatalog - True: when needed add schema and catalog qualifiers to the table name
	 *                                       False: do not add them
	 * @return the Map of properties
	 */
	Map<String, String> getDataAssetConnectionProperties(String server,
														 String assetDataBaseId,
														 String assetDataStoreId,
														 boolean addQualifierSchemaAndCatalog);

	/**
	 * Determines connection properties for a data asset using a connection.
	 *
	 * @param server - the name of the analytic server you want to use
	 * @param assetDataBaseId - database internal id of the data asset
	 * @param assetDataStoreId - data store identifier of the data asset
	 * @param project - the id of the project containing the asset (connection)
	 * @param addQualifierSchemaAndCatalog - True: when needed add schema and catalog qualifiers to the table name
	 *                                       False: do not add them
	 * @return the Map of properties
	 */
	Map<String, String> getDataAssetConnectionProperties(String server,
														 String assetDataBaseId,
														 String assetDataStoreId,
														 String project,
														 boolean addQualifierSchemaAndCatalog);

	/**
	 * Determines properties for a data asset.
	 *
	 * @param server - the name of the analytic server you want to use
	 * @param assetDataId - identifier of the data asset
	 * @param credentialId - the credential ID used to access the data asset
	 * @param assetDataType - data type information of the data asset
	 * @param addQualifierSchemaAndCatalog - True: when needed add schema and catalog qualifiers to the table name
	 *                                       False: do not add them
	 * @return the Map of properties
	 */
	Map<String, String> getDataAssetProperties(String server,
                                               String assetDataId,
                                               String credentialId,
                                               String assetDataType,
                                               boolean addQualifierSchemaAndCatalog);
}
