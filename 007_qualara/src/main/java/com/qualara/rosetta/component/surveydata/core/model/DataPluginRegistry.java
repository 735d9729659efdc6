/*
 * Builds the list of data source plugins by SAX-parsing a configuration document, with the
 * registry acting as its own parse handler. Each constructor runs load once. Every
 * dataSourcePlugin element met during parsing adds one DataSourcePlugin, so the list is complete
 * when construction returns. Lookups then scan that list by id.
 */
package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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
class DataPluginRegistry extends DefaultHandler implements IDataPluginRegistry
{
	private List dataSourcePlugins = new ArrayList();
	private List dataTargetPlugins = new ArrayList();

	
	
	/**
	 * Prefers data-module.xml in the working directory. If opening it fails, the same name is
	 * looked up as a resource beside this class, and construction fails only when both are absent,
	 * wrapping the first FileNotFoundException.
	 */
	public DataPluginRegistry() throws DataException
	{
		InputStream in = null;
		File configFile = null;
		try
		{
			// check local file
			configFile = new File("data-module.xml");
			in = new FileInputStream(configFile);
		}
		catch (FileNotFoundException e)
		{
			in = this.getClass().getResourceAsStream("data-module.xml");	// $NON-NLS-1$
			if (null == in)
				throw new DataException(e);
		}
		load(in);
	}

	
	
	/**
	 * Create a registry from an XML file.
	 * 
	 * @param input
	 * @throws DataException
	 */
	public DataPluginRegistry(InputStream input) throws DataException
	{
		load(input);
	}
	


	public final List getDataSourcePlugins()
	{
		return Collections.unmodifiableList(dataSourcePlugins);
	}
	
	
	public final IDataSourcePlugin getDataSourcePlugin(String id)
	{
		Iterator i = dataSourcePlugins.iterator();
		while (i.hasNext())
		{
			IDataSourcePlugin plugin = (IDataSourcePlugin)i.next();
			// Returns the first plugin in document order with this id, so later entries sharing
			// that id are not found; every plugin needs an id, because getId() is dereferenced.
			if (plugin.getId().equals(id)) return plugin;
		}
		return null;
	}
	
	
	public final List getDataTargetPlugins()
	{
		return Collections.unmodifiableList(dataTargetPlugins);
	}
	
	
	private void load(InputStream in) throws DataException
	{
		SAXParserFactory saxFact =  SAXParserFactory.newInstance("com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl",  ClassLoader.getSystemClassLoader());
		// With validation on, DefaultHandler's empty error() method ignores validity errors and
		// parsing continues; only fatal errors raise SAXException.
		saxFact.setValidating(true);
		try
		{
			SAXParser parser = saxFact.newSAXParser();
			parser.setProperty("http://javax.xml.XMLConstants/property/accessExternalDTD","");
			parser.setProperty("http://javax.xml.XMLConstants/property/accessExternalSchema","");
			// Parser-configuration, SAX and I/O failures are each logged at debug level and
			// rethrown as DataException, so callers handle one checked type.
			parser.parse(in, this);
		}
		catch (ParserConfigurationException parserErr)
		{
			LogManager.getLogger(this.getClass().getName()).debug("", parserErr);
			throw new DataException(parserErr);
		}
		catch (SAXException saxerr)
		{
			LogManager.getLogger(this.getClass().getName()).debug("", saxerr);
			throw new DataException(saxerr);
		}
		catch (IOException e)
		{
			LogManager.getLogger(this.getClass().getName()).debug("", e);
			throw new DataException(e);
		}
		
	}
	
	
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Matches the qualified name exactly, so a prefixed element name would not be picked up.
		if (qName.equals("dataSourcePlugin")) addDataSource(attributes);
		super.startElement(uri, localName, qName, attributes);
	}
	
	
	private void addDataSource(Attributes attributes)
	{
		DataSourcePlugin plugin = new DataSourcePlugin();
			
		// Unknown attributes are skipped. An absent mnemonicKey leaves 0, and a non-numeric one
		// makes Integer.parseInt throw NumberFormatException.
		for (int i = 0; i < attributes.getLength(); i++)
		{
			String qName = attributes.getQName(i);
			String value = attributes.getValue(i);
			if ("id".equals(qName))
				plugin.setId(value);
			else if ("label".equals(qName))
				plugin.setLabel(value);
			else if ("dataSourceSelector".equals(qName))
				plugin.setDataSourceSelector(value);
			else if ("dataReader".equals(qName))
				plugin.setDataReader(value);
			else if ("version".equals(qName))
				plugin.setVersion(value);
			else if ("mnemonicKey".equals(qName))
				plugin.setMnemonicKey(Integer.parseInt(value));
		}
		
		dataSourcePlugins.add(plugin);
	}
}
