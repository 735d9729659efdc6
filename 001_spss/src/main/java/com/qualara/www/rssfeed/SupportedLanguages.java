package com.qualara.www.rssfeed;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import spss.Copyright;

/**
 *
 * A class used to hold the supported language list in  look
 * up table. To check whether a language is supported, call the static
 * method isSupported(). By design, the constructor must be called at least
 * once before calling isSupported(). When SupportedLanguages is used
 * in an servlet, it should be invoked at the end of servlet.init()
 * so that the list is populated and ready to use by the class methods. 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SupportedLanguages {
   private static HashSet<String> languages_ ;

   /** 
    * Constructor to populate the list of supported languages
    */
   public SupportedLanguages(String fileName) {
      // Each construction replaces the shared static set, so the most recent file wins; if parsing
      // fails the set stays empty rather than null.
      SupportedLanguages.languages_=new HashSet<String>();
      DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
      try {
         docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
         // External entities are disabled above, so the file's entity declarations cannot pull in
         // outside content.
         Document theDocument = docBuilder.parse(new File(fileName));
         NodeList languages = theDocument.getElementsByTagName("Language");
         for (int i = 0; i < languages.getLength(); ++ i) {
            NodeList language = languages.item(i).getChildNodes();
            // Takes the text of the first child element of each Language element; no such element,
            // or no text, makes this throw.
            languages_.add(W3CCharSets.elementChild(language, 0).getFirstChild().getNodeValue());
         }
      } catch (ParserConfigurationException pc) {
         System.err.println("error: XML parser configuration error reading " + fileName);
      } catch (SAXException se) {
         System.err.println("error: SAX error reading language file " + fileName);
      } catch (IOException io) {
         System.err.println("error: cannot read language file " + fileName);
      }
   }

   /**
    * Check whether a language code is in the ID list
    *
    * @return true if the language code is supported
    */
   public static boolean isSupported(String id) {
      // Throws NullPointerException if no instance has been constructed yet, since the set is
      // still null.
      return languages_.contains(id);
   }

}
