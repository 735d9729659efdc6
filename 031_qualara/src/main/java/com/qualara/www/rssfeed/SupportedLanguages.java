/*
 * Reads the Language elements of an XML file into a set of ids that isSupported checks. The set is
 * static, so each constructor call replaces it, and isSupported answers from the most recent file.
 * A constructor must have run before isSupported is called, since the set is only created there.
 */
package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the set of supported language ids read from an XML file.
 */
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
public class SupportedLanguages {
    private static HashSet languages_;

    public SupportedLanguages(String fileName) {

        // The set is created before parsing. A file that cannot be read or parsed therefore leaves
        // it empty, and isSupported then returns false for every id.
        languages_ = new HashSet();
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // External general and parameter entities are turned off and entity references are not
            // expanded. As a result, entities declared in the file do not pull in other resources
            // while parsing.
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
	        Document theDocument = docBuilder.parse(new File(fileName));

            NodeList languages = theDocument.getElementsByTagName("Language");
	        for (int i=0; i<languages.getLength(); ++i) {
                NodeList language = languages.item(i).getChildNodes();
	            // Uses the text of the first child element of each Language element; no such
	            // element, or no text, makes this throw.
	            languages_.add(W3CCharSets.elementChild(language, 0).getFirstChild().getNodeValue());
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
     * Exact, case-sensitive match against the stored ids.
     */
    public static boolean isSupported(String id) {
        return languages_.contains(id);
    }
}
