/*
 * Holds one plugin entry's attributes as strings and turns the two class-name attributes into
 * objects on demand by reflection. Each call to getDataReader or getDataSourceSelector creates a
 * new instance, so nothing is cached or shared between callers.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.surveydata.IDataSourceSelector;

@Copyright("\r\n" + 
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
		"")
class DataSourcePlugin implements IDataSourcePlugin
{
	private String id;
	private String label;
	/**
	 * Class name of the selector; setDataSourceSelector sets it and getDataSourceSelector
	 * instantiates it.
	 */
	private String dataSourceProvider;	
	private String dataReader;	
	private String version;
	private int mnemonicKey;
	
	/* (non-Javadoc)
	 * @see com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin#getDataReader()
	 */
	public final IDataReader getDataReader() throws DataException 
	{
		IDataReader reader=null;
		try{
			// Needs a class that implements IDataReader and has an accessible no-argument
			// constructor. A null or unknown name, a failing constructor or a wrong type all end
			// up wrapped in DataException.
			reader =	(IDataReader)Class.forName(dataReader).newInstance();
			return reader;
		}catch(Exception e){
			throw new DataException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin#getDataSourceSelector()
	 */
	public final IDataSourceSelector getDataSourceSelector()
			throws DataException 
	{
		IDataSourceSelector selector=null;
		try{
			// Follows the same rules as getDataReader, applied to the selector class name.
			selector =	(IDataSourceSelector)Class.forName(dataSourceProvider).newInstance();
			return selector;
		}catch(Exception e){
			throw new DataException(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin#getId()
	 */
	public final String getId() {
		return id;
	}

	/* (non-Javadoc)
	 * @see com.qualara.rosetta.component.surveydata.core.model.IDataSourcePlugin#getLabel()
	 */
	public final String getLabel() {
		return label;
	}

	public final void setDataReader(String reader) {
		dataReader = reader;
	}
	public final void setDataSourceSelector(String provider) {
		dataSourceProvider = provider;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	/**
	 * Stays 0 until setMnemonicKey is called.
	 */
	public final int getMnemonicKey() {
		return mnemonicKey;
	}
	public final String getVersion() {
		return version;
	}
	public final void setMnemonicKey(int mnemonicKey) {
		this.mnemonicKey = mnemonicKey;
	}
	public final void setVersion(String version) {
		this.version = version;
	}
	
	
}
