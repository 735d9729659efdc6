/*
 * SAX handler that turns a variable-list document into column metadata and appends it to a list
 * the caller owns. Inside a metadata element, the text of a name element starts a new current
 * column, and a label sets its label and appends it. A vtype sets its variable type and a dtype
 * sets its data type. Text is gathered in characters and cleared at every end tag, so each value
 * is the text collected since the previous end tag.
 */
package com.qualara.rosetta.component.surveydata.plugins.mdm;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MDMXMLDefaultHandler extends DefaultHandler 
{
	/**
	 * Shared with the caller, which reads it after parse returns.
	 */
	private ArrayList columns;
	
	/**
	 * Matched against qName exactly, so a name with a namespace prefix would not match.
	 */
	private static String METADATA_ELEMENT = "metadata";
	private static String NAME_ELEMENT     = "name";
	private static String LABEL_ELEMENT    = "label";
	private static String VTYPE_ELEMENT    = "vtype";
	private static String DTYPE_ELEMENT    = "dtype";
	private boolean metadataElementStart  = false;
	StringBuffer charBuffer = null;
	IColumnMetaData md = null;
	int index = 0;
		
	public MDMXMLDefaultHandler( ArrayList columns ) 
	{
		super();
		this.columns = columns;
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if ( qName.equals(METADATA_ELEMENT) )
		{
			metadataElementStart = false;
		}
		// Only name creates a column, so the label, vtype and dtype that follow apply to the
		// column from the most recent name.
		if ( metadataElementStart && qName.equals(NAME_ELEMENT)  )
		{
			try
			{
				String name = charBuffer.toString();
				md = DataModelFactory.createColumnMetaData( name );
			} catch (Exception e)
			{

			}
		}
		if ( metadataElementStart && qName.equals(LABEL_ELEMENT)  )
		{
			String label = charBuffer.toString();
			try
			{
				md.setLabel( label );
				// A column is added when its label closes, so a column without a label never
				// reaches the list.
				columns.add( md );
			} catch (Exception e)
			{

			}
			
		}		
		if ( metadataElementStart && qName.equals(VTYPE_ELEMENT)  )
		{
			String vtype = charBuffer.toString();
			try
			{
				md.setVariableType( Integer.parseInt(vtype) );
			} catch (Exception e)
			{

			}
		}
		if ( metadataElementStart && qName.equals(DTYPE_ELEMENT)  )
		{
			String dtype = charBuffer.toString();
			try
			{
				// TODO - dates ?
				if ( dtype.equals("s") )
				{
					md.setDataType( String.class.getName() );
				} else {
					md.setDataType( Integer.class.getName() );
				}
			} catch (Exception e)
			{

			}
		}

		// Clearing here keeps the text of one element from running into the next value.
		if ( null != charBuffer ) charBuffer.delete(0, charBuffer.length());
		
		super.endElement(uri, localName, qName);
	}

	public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)	throws SAXException 
	{
		if ( qName.equals(METADATA_ELEMENT) )
		{
			metadataElementStart = true;
		} 
		super.startElement(uri, localName, qName, attributes);
	}

	public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException 
	{
		if ( null == charBuffer ) 
		{
			charBuffer = new StringBuffer();
		}
		
		String tst = charBuffer.toString();
		// Appended rather than replaced because the parser may split one run of text over several
		// calls.
		charBuffer.append( ch, start, length);
		tst = charBuffer.toString();
				
		super.characters(ch, start, length);
	}
	
	// Entities are resolved from resources on the classpath only
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException 
	{
		InputSource inputSource = null;
		// The systemId is looked up as a resource relative to this class; returning null leaves
		// resolution to the parser.
		java.io.InputStream resourceStream = getClass().getResourceAsStream(systemId);
		if (resourceStream != null) 
		{
			inputSource = new InputSource(resourceStream);
		}
		return inputSource;
	}	
}
