/*
 * Loads pairs of an index and a charset name from the CharSet elements of an XML file into two
 * multi-valued maps. One map is keyed by index and the other by charset, so lookups work in both
 * directions. The maps are static and never cleared, so each constructor call adds its file's
 * pairs to those loaded by earlier calls. elementChild is shared with the language and encoding
 * readers to pick element children while skipping text nodes.
 */
package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.collections.MultiHashMap;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@Copyright(	
"\r\n" +	
"\r\n" +	
"Licensed Materials - Property of Examplesoft\r\n" +	
"\r\n" +	
"Examplesoft SPSS Products: Text Analytics\r\n" +	
"\r\n" +	
"(C) Copyright Examplesoft Ltd. 2004, 2011\r\n" +	
"\r\n" +	
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +	
"Schedule Contract with Examplesoft Ltd.\r\n" +	
"\r\n" +	
"")
public class W3CCharSets 
{
	private static MultiHashMap charSets_ = new MultiHashMap();
	private static MultiHashMap indexes_ = new MultiHashMap();
	
	public W3CCharSets(String fileName) 
	{
	    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
	        try {
	            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            docBuilderFactory.setExpandEntityReferences(false);
	            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		        Document theDocument = docBuilder.parse(new File(fileName));
	
	            // each CharSet element holds an index (first child) and a charset name (second child)
	            NodeList languages = theDocument.getElementsByTagName("CharSet");
		        for (int i=0; i<languages.getLength(); ++i) {
	                NodeList charset = languages.item(i).getChildNodes();
		            // The first two child elements must hold text; whitespace text nodes between
		            // tags are skipped.
		            String index = elementChild(charset,0).getFirstChild().getNodeValue();
		            String charSet = elementChild(charset,1).getFirstChild().getNodeValue();
		            charSets_.put(index,charSet) ;
		            indexes_.put(charSet,index);
	            }
		    } catch (ParserConfigurationException pc) {
		        System.err.println ("error: XML parser configuration error reading " + fileName);
		    } catch (SAXException se) {
		        System.err.println ("error: SAX error reading language file " + fileName);
		    } catch (IOException io) {
		        System.err.println ("error: cannot read language file " + fileName);
	        }
		}	
	/**
	 * Returns the n-th element child, counting from 0, or null when there are fewer. Short-circuit
	 * evaluation means n is decremented only when an element is met. For children text, a, text, b
	 * with n of 1, reaching a leaves n at 0, and b is returned.
	 */
	static Node elementChild(NodeList nodes, int n)
	{
		for (int k=0; k<nodes.getLength(); ++k) {
			if (nodes.item(k).getNodeType() == Node.ELEMENT_NODE && n-- == 0) {
				return nodes.item(k);
			}
		}
		return null;
	}

	public Collection getCharSets(String index)
	{
		// Returns every charset stored for the index, or null when the index is unknown.
		return (Collection) charSets_.get(index);
	}
	
	public int getCharSetSize()
	{
		// Counts distinct indexes, not stored pairs, because MultiHashMap's size is its number of
		// keys.
		return charSets_.size();
	}
	
	public String getIndex(String charset)
	{
		Collection results = (Collection)indexes_.get(charset);
		if(results != null && !results.isEmpty())
		{
			Object[] values = results.toArray();
			// Returns the first index stored for the charset, or an empty string when none is.
			return (String)values[0];
		}
		return "";
	}
	
	public int getIndexSize()
	{
		return indexes_.size();
	}

}
