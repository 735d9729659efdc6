/*
 * Turns an XML file into a text outline for comparing files. Each element name goes on its own
 * line, followed by that element's attributes, sorted and indented by TAB, one per line.
 * renderTestOutput runs a SAX parse with XmlHandler, which writes to its buffer as start-element
 * events arrive, while end-element events only trim the path. Any failure is logged at debug level
 * and yields an empty string.
 */
package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Renders the structure of an XML file to string in order to perform comparisons
 * between XML files. The attributes of each element are sorted, thus attribute
 * ordering in the XML file being compared is irrelevant.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
public class TestOutputRenderer
{
	public static final String TAB = "    ";
	public static final String NEWLINE = System.getProperty("line.separator");
	
	/**
	 * Renders the XML structure to string.
	 * 
	 * @param file the XML file
	 * @return the string representation
	 */
	public static String renderTestOutput(File file)
	{
		String content = "";
				
		try
		{
			XmlHandler handler = new XmlHandler();
			// Names a specific JAXP factory class and loads it through the system class loader,
			// not the default factory lookup.
			SAXParser saxParser = SAXParserFactory.newInstance(
				"com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", ClassLoader.getSystemClassLoader()).newSAXParser();
			// Empty strings for these two properties stop the parser from fetching any external
			// DTD or schema.
			saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			saxParser.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			saxParser.parse(file, handler);
			
			content = handler.getResult();
		}
		catch (Exception e)
		{
			LogManager.getLogger(TestOutputRenderer.class.getName()).debug("", e);
		}
		
		return content;
	}
	
	/**
	 * Handles the SAX events
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Company\r\n\r\n")
	public static class XmlHandler extends DefaultHandler
	{
		String path = "";
		StringBuffer buf = new StringBuffer();
		
		/**
		 * @return the parsed structure
		 */
		public String getResult()
		{
			return buf.toString();
		}
		
		@Override
		public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes)
		    throws SAXException
		{
			String elementName = localName;
			List attrs = new ArrayList();
			
			// namespaceAware = false
			if ("".equals(elementName))
			{
				elementName = qualifiedName;
			}
			
			// path holds the space-separated names of open elements; for item under root it reads
			// " root item".
			path = path.concat(" " + elementName);
			buf.append(elementName + NEWLINE);
			
			for (int i = 0; i < attributes.getLength(); i++)
			{
				String attributeName = attributes.getLocalName(i);
				
				// namespaceAware = false
				if ("".equals(attributeName))
				{
					attributeName = attributes.getQName(i);
				}
				
				// Drops the schema-instance declaration and schema location, so files that differ
				// only in these still compare equal.
				if (attributeName.equals("xmlns:xsi") || attributeName.equals("xsi:noNamespaceSchemaLocation"))
				{
					continue;
				}
				
				attrs.add(attributeName + "=" + "\"" + attributes.getValue(i) + "\"");
			}
			
			// Each string starts with the attribute name, so sorting orders attributes by name:
			// b="1" then a="2" prints as a="2" then b="1".
			Collections.sort(attrs);
			
			for (int i = 0; i < attrs.size(); i++)
			{
				buf.append(TAB + attrs.get(i) + NEWLINE);
			}
		}
		
		@Override
		public void endElement(String namespaceURI, String simpleName, String qualifiedName)
		    throws SAXException
		{
			// Removes the last name added by startElement, so path again ends at the parent
			// element.
			path = path.substring(0, path.lastIndexOf(" "));
		}
	}
}
