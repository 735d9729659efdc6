package com.qualara.www.rssfeed;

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

import spss.Copyright;

/**
 * A class to hold the supported embedded language and the supported
 * the single byte character sets for that language.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Example Suite\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class W3CCharSets {
   /**
    * Both maps are static and never cleared, so every new instance adds its file's pairs again on
    * top of the earlier ones; MultiHashMap keeps each added value, duplicates included.
    */
   private static MultiHashMap charSets_ = new MultiHashMap();
   private static MultiHashMap indexes_ = new MultiHashMap(); 

   /** 
    * Constructor to populate the list of supported languages
    */
   public W3CCharSets(String fileName)
   {
       DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
       try
       {
           docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
           docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
           DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
           Document theDocument = docBuilder.parse(new File(fileName));
           NodeList languages = theDocument.getElementsByTagName("CharSet");
           for (int i = 0; i < languages.getLength(); ++ i)
           {
               // Child element 0 is the index and child element 1 the char-set; whitespace text
               // nodes between them are skipped.
               NodeList charset = languages.item(i).getChildNodes();
               // need to make sure we are not adding the same values over
               // and over
               String index = elementChild(charset, 0).getFirstChild().getNodeValue();
               String charSet = elementChild(charset, 1).getFirstChild().getNodeValue();
               charSets_.put(index, charSet);
               // Keeps the reverse mapping, from char-set to index, filled in the same step as
               // charSets_.
               indexes_.put(charSet, index);
           }
       }
       catch(ParserConfigurationException pc)
       {
           System.err.println("error: XML parser configuration error reading " + fileName);
       }
       catch (SAXException se)
       {
           System.err.println("error: SAX error reading language file " + fileName);
       }
       catch (IOException io)
       {
           System.err.println("error: cannot read language file " + fileName);
       }
   }

   static Node elementChild(NodeList nodes, int n)
   {
       for (int k = 0; k < nodes.getLength(); ++ k)
       {
           if (nodes.item(k).getNodeType() == Node.ELEMENT_NODE && n-- == 0)
           {
               return nodes.item(k);
           }
       }
       return null;
   }

   /**
    * Get the supported a char-sets list by index
    *
    * @return Collection of the char-sets for the index
    */
   public Collection getCharSets(String index)
   {
       // Returns null for an unknown index.
       return (Collection)charSets_.get(index);
   }

   /**
    * Get the size of the charSets_ maps in the class
    */
   public int getCharSetSize()
   {
       // Counts keys, that is distinct indexes, not the total number of char-sets.
       return charSets_.size(); 
   }

   /**
    * Get index to the hast map
    *
    * @return String, The name of the encodings supported for the index
    */
   public String getIndex(String charset)
   {
       // An empty string, not null, signals a char-set with no index.
       String retVal = "";
       Collection results = (Collection)indexes_.get(charset);
       if(results != null && !results.isEmpty())
       {
           Object[] values = results.toArray();
           // With several indexes for one char-set, only the one stored first is returned.
           retVal = (String)values[0]; // return the first name nothing else     
       }
       return retVal;
   }

   /**
    * Get the size of the indexes_ maps in the class
    * 
    * @return int, Tells the user how many items are in the list
    */
   public int getIndexSize()
   {
       return indexes_.size(); 
   }
}
