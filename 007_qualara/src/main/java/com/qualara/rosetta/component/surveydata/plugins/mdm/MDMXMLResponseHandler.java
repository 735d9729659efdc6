/*
 * SAX handler that fills one column of a data model from a responses document. Each response
 * element closed inside a variable element writes its text to the next row, starting at row 0. The
 * column is the one given to the constructor.
 */
package com.qualara.rosetta.component.surveydata.plugins.mdm;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MDMXMLResponseHandler extends DefaultHandler 
{
	
	private static String VARIABLE_ELEMENT = "variable";
	private static String RESPONSE_ELEMENT = "response";
	private boolean elementStart  = false;
	StringBuffer charBuffer = null;
	IColumnMetaData md = null;
	int index = 0;
	IDataModel newDataModel = null;
	/**
	 * Replaced by the constructor argument; this is the data model column that receives every
	 * value.
	 */
	int iColumn = -1;
	/**
	 * Next row to write; e.g. three responses fill rows 0, 1 and 2.
	 */
	int iRow = 0;
		
	public MDMXMLResponseHandler( IDataModel newDataModel, int iColumn ) 
	{
		super();
		this.newDataModel = newDataModel;
		this.iColumn = iColumn;
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if ( qName.equals(VARIABLE_ELEMENT) )
		{
			elementStart = false;
		}
		// Responses outside a variable element are ignored and use no row.
		if ( elementStart && qName.equals(RESPONSE_ELEMENT)  )
		{
			try
			{
				String name = "";
				// If no text has been collected yet, the response writes an empty string.
				if ( null != charBuffer ) name = charBuffer.toString();
				newDataModel.setValueAt( name, iRow, iColumn);
				if ( null != charBuffer ) charBuffer.delete(0, charBuffer.length());
				// Advanced only after setValueAt succeeds, so a rejected value leaves its row to
				// the next response.
				iRow++;
			} catch (Exception e)
			{

			}
		}		
		super.endElement(uri, localName, qName);
	}

	public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)	throws SAXException 
	{
		if ( qName.equals(VARIABLE_ELEMENT) )
		{
			elementStart = true;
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
		charBuffer.append( ch, start, length);
		tst = charBuffer.toString();
				
		super.characters(ch, start, length);
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
	{
		// The default implementation discards whitespace the parser reports here, so that
		// whitespace never enters charBuffer.
		super.ignorableWhitespace(ch, start, length);
	}  
	
	// Entities are resolved from resources on the classpath only
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException 
	{
		InputSource inputSource = null;
		// Looked up relative to this class on the classpath; returning null leaves resolution to
		// the parser.
		java.io.InputStream resourceStream = getClass().getResourceAsStream(systemId);
		if (resourceStream != null) 
		{
			inputSource = new InputSource(resourceStream);
		}
		return inputSource;
	}	
}
