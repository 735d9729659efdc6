/*
 * Renders an XML file as a plain-text outline by running a SAX parse that feeds XmlHandler. For
 * each element, the handler writes its name on a line and then its attributes, sorted and indented
 * with TAB. Element text and nesting depth do not appear in the output.
 */
package com.qualara.rosetta.spssml;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TestOutputRenderer {
	public static final String TAB = "    ";
	public static final String NEWLINE = System.getProperty("line.separator");
	
	/**
	 * Returns an empty string if anything throws, because the handler's result is read only after
	 * the parse completes.
	 */
	public String renderTestOutput(File file) {
		String s = "";
		
	    try { 
	    	XmlHandler handler = new XmlHandler();
	    	SAXParserFactory factory = SAXParserFactory.newInstance();
	    	// do not resolve external entities
	    	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	SAXParser parser = factory.newSAXParser();
	        
			// parse the file with the handler receiving the call backs
			parser.parse(file, handler);
			// collect the rendered document
			s = handler.getResult();
			
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
	    }

	    return s;
	}	
	
	public class XmlHandler extends DefaultHandler{
	    String path = ""; 	
	    StringBuffer buf = new StringBuffer();
	    
	    public String getResult() {
	    	return buf.toString();
	    }
	    
	    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
	    	String name = localName;
	    	List attrs = new ArrayList();
	    	// Falls back to the qualified name when the parser is not namespace-aware and leaves
	    	// localName empty.
	    	if ("".equals(name)) {
	    		name = qName;
	    	}
	    	// Each start appends a space and the name, and endElement cuts back to the last space,
	    	// so after <a><b> the path is " a b".
	    	path = path.concat(" " + name);
               
	    	buf.append(name + NEWLINE);
	    	
	    	// Collect attributes, skipping the schema declarations
	    	String attName;
	    	for (int i=0; i<attributes.getLength(); i++) {
	    		attName = attributes.getLocalName(i);
	    		if ("".equals(attName)) {
	    			attName = attributes.getQName(i);
	    		}
	    		// Only these two exact qualified names are dropped, so the same declarations under
	    		// another prefix are kept.
	    		if (!(attName.equals("xmlns:xsi"))) {
	    			if (!(attName.equals("xsi:noNamespaceSchemaLocation"))) {
	    				attrs.add(attName + "=\"" + attributes.getValue(i) + "\"");
	    			}
	    		}
	    	}
           
	    	// Sorting makes the output independent of attribute order in the source, so b="1"
	    	// a="2" is rendered with a first.
	    	Collections.sort(attrs);
	    	for (int i=0; i<attrs.size(); i++) {
	    		buf.append(TAB + attrs.get(i) + NEWLINE);
	    	}
	    }
    
	    public void endElement(String uri, String localName, String qName) throws SAXException {
	    	path = path.substring(0,path.lastIndexOf(" "));
	    }              
	    
	} 	
}
