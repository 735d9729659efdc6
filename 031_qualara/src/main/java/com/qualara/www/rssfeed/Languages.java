/*
 * Reads a language list from an XML file into a map from each language's full name to its
 * abbreviation, all within the constructor. The file is parsed before anything goes into the map.
 * So if the parser cannot be configured or the file cannot be read or parsed, the map stays empty
 * and a message goes to standard error.
 */
package com.qualara.www.rssfeed;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the languages read from an XML file, each by its full name and its abbreviation:
 * &lt;Language&gt;&lt;Name&gt;English&lt;/Name&gt;&lt;Abbreviation&gt;en&lt;/Abbreviation&gt;&lt;/Language&gt;.
 */
public class Languages {
    /**
     * Full name to abbreviation, both trimmed; a name that appears twice keeps the abbreviation of
     * its last Language element.
     */
    private HashMap languages_;

    public Languages(String fileName) {

        languages_ = new HashMap();
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            // External entities are switched off so that parsing reads only the named file; a
            // parser that does not support one of these features throws
            // ParserConfigurationException, which is caught below.
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document theDocument = docBuilder.parse(new File(fileName));

            // Language elements are found at any depth, and within each the first Name and first
            // Abbreviation descendant are used; an element that lacks either one is skipped.
            NodeList languages = theDocument.getElementsByTagName("Language");
            for (int i = 0; i < languages.getLength(); ++i) {
                Element language = (Element) languages.item(i);
                NodeList name = language.getElementsByTagName("Name");
                NodeList abbreviation = language.getElementsByTagName("Abbreviation");
                if (name.getLength() > 0 && abbreviation.getLength() > 0) {
                    languages_.put(name.item(0).getTextContent().trim(), abbreviation.item(0).getTextContent().trim());
                }
            }
        } catch (ParserConfigurationException pc) {
            System.err.println ("error: XML parser configuration error reading " + fileName);
        } catch (SAXException se) {
            System.err.println ("error: SAX error reading language file " + fileName);
        } catch (IOException io) {
            System.err.println ("error: cannot read language file " + fileName);
        }
    }
}
