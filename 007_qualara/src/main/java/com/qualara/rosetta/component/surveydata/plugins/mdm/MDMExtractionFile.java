/*
 * Data source of type "mdm" that holds a connection string and a variable-list XML document, both
 * set from outside. getColumnMetaData parses the XML with MDMXMLDefaultHandler into column
 * metadata. As a side effect it rebuilds a map from column name to position. getColumnNumber reads
 * that map and builds it on first use.
 */
package com.qualara.rosetta.component.surveydata.plugins.mdm;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.AbstractDataSource;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.InputSource;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MDMExtractionFile extends AbstractDataSource {

    private String variableListXML=null;
    private String connectionString=null;
    /**
     * Maps each column name to its Integer position in the last parsed list; it stays empty until
     * getColumnMetaData finds columns.
     */
    private Map columnMaping = new HashMap();



    /**
     * @see AbstractDataSource#getTypeId()
     */
    public final String getTypeId()
    {
        return "mdm";
    }

    /**
     * @see com.qualara.rosetta.component.surveydata.core.model.IDataSource#getColumnMetaData()
     */
    public final IColumnMetaData[] getColumnMetaData() throws DataException
    {
    	IColumnMetaData[] colMetaData = new IColumnMetaData[0];
    	
    	// Unless both values are set, the method returns an empty array and leaves the map
    	// unchanged.
    	if ( null != variableListXML && null != connectionString )
    	{
	    	try 
	    	{
	        	ArrayList columns = new ArrayList(); 
	        	
	        	// clear the name to number mapping.
	        	columnMaping.clear();
	    		
	        	StringReader xmlStringData = new StringReader( variableListXML );    	
				// Names a specific parser implementation and loads it through the system class
				// loader instead of the default lookup.
				SAXParserFactory saxFact = SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl",ClassLoader.getSystemClassLoader());
				saxFact.setValidating(true);


				try
				{
					InputSource source = new InputSource(xmlStringData);
					SAXParser parser = saxFact.newSAXParser();
					// An empty value permits no protocol for loading external DTDs or schemas.
					parser.setProperty("http://javax.xml.XMLConstants/property/accessExternalDTD","");
					parser.setProperty("http://javax.xml.XMLConstants/property/accessExternalSchema","");
					MDMXMLDefaultHandler myDefaultHandler = new MDMXMLDefaultHandler(columns);
					parser.parse(source,myDefaultHandler);
				} catch ( org.xml.sax.SAXException saxerr )
				{
					// A parse error is only logged; columns collected before it are still
					// returned.
					LogManager.getLogger(getClass().getName()).debug( "", saxerr );
				}

				// Positions follow list order, and null entries are skipped without shifting later
				// ones; e.g. [a, null, c] maps a to 0 and c to 2. A repeated name keeps its last
				// position.
				for ( int i = 0; i < columns.size(); i++ )
				{
					IColumnMetaData md = (IColumnMetaData) (columns.get( i ));
					if ( null != md )
					{
						columnMaping.put( md.getName(), i );
					}
				}

				// And finally convert the ArrayList to an array
		    	colMetaData = new IColumnMetaData[ columns.size() ];
		    	columns.toArray( colMetaData );
	        	
	        	
	    		
	    	} catch (Exception err)
	    	{
	    		// Failures other than SAX errors, such as parser setup, surface as DataException.
	    		throw new DataException( err );
	    	}
    	}
        return colMetaData;
    }

	public String getVariableListXML()
	{
		return variableListXML;
	}
	
	public void setVariableListXML( String xml )
	{
		variableListXML = xml;
	}
    
	public String getConnectionString()
	{
		return connectionString;
	}
	
	public void setConnectionString( String connection )
	{
		connectionString = connection;
	}

	/**
	 * Gets the columns number given the name
	 */
	public final Integer getColumnNumber( String columnName )
	{
		// Ensure that the mapping of column names to their numbers has been created
		if ( columnMaping.size() == 0 )
		{
			try
			{
				// The map is also empty when the XML yields no columns, so in that case the XML is
				// parsed again on each call; a failure here is only logged.
				getColumnMetaData();
			} catch ( DataException e )
			{
				LogManager.getLogger(getClass().getName()).debug( "", e );
			}
		}
		// Returns null for a name that is not in the map.
		return (Integer) columnMaping.get( columnName );
	}

	/**
	 * @see com.qualara.rosetta.component.surveydata.core.model.IDataSource#getName()
	 */
	public final String getName()
	{
		return "MDMExtractionFile";
	}


}
