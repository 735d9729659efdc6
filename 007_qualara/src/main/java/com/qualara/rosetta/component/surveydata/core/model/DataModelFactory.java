package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;
import com.qualara.util.io.BeanXMLDecoding;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.InputStream;
import java.io.OutputStream;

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
public final class DataModelFactory
{
	private DataModelFactory()
	{
		// no instances
	}
	
	
	public final static IDataPluginRegistry createRegistry() throws DataException
	{
		return new DataPluginRegistry();
	}
	
	
	
	public final static IDataModel createDataModel(IDataSource dataSource) throws DataException
	{
		DefaultDataModel datamodel =  new DefaultDataModel();
		datamodel.setSource(dataSource);
		return datamodel;
	}
	
	
	
	public final static IColumnMetaData createColumnMetaData(String name) throws DataException
	{
		return new ColumnMetaData(name);
	}
	
	
	/**
	 * Save a serialized (XML) version of a datasource
	 * @param source A dataSource we wish to save
	 * @param stream The stream to write into
	 * @throws DataException
	 */
	public final static void saveDataSource(IDataSource source, OutputStream stream) throws DataException
	{
		XMLEncoder encoder = new XMLEncoder(stream);
		encoder.writeObject(source);
		encoder.close();
	}

	
	/**
	 * Load a dataSource from an XML file
	 * @param stream Serialized (XML) datasource to load
	 * @return A DataSource
	 * @throws DataException
	 */
	public final static IDataSource loadDataSource(InputStream stream) throws DataException
	{
		XMLDecoder decoder = BeanXMLDecoding.open(stream);
        IDataSource source = (IDataSource)decoder.readObject();

        decoder.close();
        
        return source;
	}
	
	/**
	 * Gets an IDataReader for the given type.
	 * @param dataSourceType
	 * @return IDatareader
	 * @throws DataException
	 */
	public final static IDataReader getDataReader(String dataSourceType)
			throws DataException
	{
		IDataPluginRegistry reg = DataModelFactory.createRegistry();

		IDataSourcePlugin dataPlugin = reg.getDataSourcePlugin(dataSourceType);
		if (dataPlugin != null)
		{
			return dataPlugin.getDataReader();
		}
		return null;
	}
}
