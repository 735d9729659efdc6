package com.qualara.rosetta.component.surveydata.plugins.mdm;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.ui.UIApp;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.InputSource;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MDMFileReader implements IDataReader {

	/**
	 * Returns null for any source that is not an MDMExtractionFile.
	 */
	public final IDataModel read(int applicationID, IDataSource src) throws DataException 
	{

		IDataModel newDataModel = null; 
		
		if ( src instanceof MDMExtractionFile )	
		{
			MDMExtractionFile mdmexFile = (MDMExtractionFile) src;
			MDMComponent mdmComp = null;
			
			// Get the name of the project
			String projName = UIApp.getUISession(applicationID).getActiveUIProject().getName();

			// Create the access to the MDM component
			try 
			{
				// The native instance must be disposed; every path below releases it.
				mdmComp = new MDMComponent();
			} catch (MDMException e) {
				throw new DataException( e );
			}
			
			try
			{
			    // The project name is shown in the title of the connection window,
			    // so the user can see which project they are connecting to.
			    mdmComp.openConnection( mdmexFile.getConnectionString(), false, projName + " - SPSS Text Analysis for Surveys" );
			} catch ( MDMException e ) {
				mdmComp.dispose();
				throw new DataException( e );				
			}
			
			// Now extract the users selected columns
	    	IColumnMetaData[] columns = src.getColumnSelection();			

	    	if ( null == columns || columns.length <= 0 ) 
	        { 
	        	// The dispose in finally is not reached from here, so release the instance first.
	        	mdmComp.dispose();
	        	throw new IllegalArgumentException(); 
	        }
	    	
	        try 
	        {
	        	// Create the datamodel 
	            newDataModel = DataModelFactory.createDataModel( mdmexFile );

	            // Get the selected values
	            for (int i = 0; i < columns.length; i++) 
		        {
		        	IColumnMetaData columnMetaData = columns[i];
		        	columnMetaData.getLabel();
		        	String name = columnMetaData.getName();

		        	// Add columns
		        	if ( i == 0 )
		        	{
		        		columnMetaData.setDataType( Double.class.getName() );
		        	}
		        	else
		        	{
		        		columnMetaData.setDataType( String.class.getName() );
		        	}
		        	newDataModel.createNewColumn( columnMetaData );
		        	
		        	// Now get the responses for this user selected column
		        	StringBuffer outbuffer = new StringBuffer();
		        	try
		        	{
		        		mdmComp.getResponses( name, outbuffer );
		        	} catch ( MDMException e )
		        	{
		        		// getErrorText may be null here, because a thrown MDMException might have
		        		// an empty message map.
		        		throw new DataException( e.getErrorText(), e );
		        	}
		        	String respData = outbuffer.toString();
		        	
					// Parse the responses XML into this column of the data model
					StringReader xmlStringData = new StringReader( respData );
					SAXParserFactory saxFact = SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl",ClassLoader.getSystemClassLoader());
					saxFact.setValidating(true);
					
					try
					{
						InputSource source = new InputSource(xmlStringData);
						SAXParser parser = saxFact.newSAXParser();
						parser.setProperty("http://javax.xml.XMLConstants/property/accessExternalDTD","");
						parser.setProperty("http://javax.xml.XMLConstants/property/accessExternalSchema","");
						// Each response handler writes into column i, starting at row 0.
						MDMXMLResponseHandler myResponseHandler = new MDMXMLResponseHandler( newDataModel, i );
						parser.parse(source,myResponseHandler);
					} catch ( org.xml.sax.SAXException saxerr )
					{
						// A bad responses document is only logged; rows already stored stay and
						// the loop moves on to the next column.
						LogManager.getLogger(getClass().getName()).debug( "", saxerr );
					}		        	
		        	
		        } // for
	            
	            newDataModel.validate();
	            
	        } catch ( Exception e )
	        {
	            LogManager.getLogger(getClass().getName()).debug( "", e );
	            throw new DataException( e );
	        } finally {
				// Runs on success and failure alike, so the native instance is released once the
				// data model is built or the build fails.
				mdmComp.dispose();
			}

		} // if (src instanceof MDMExtractionFile)
			
        return newDataModel;
	}
	
}
