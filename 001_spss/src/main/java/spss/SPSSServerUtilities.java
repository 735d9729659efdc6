/*
 * Holds constants that name elements, attributes, transport class names and property keys for an
 * XML configuration file and a wrapper properties file. Two helpers load an XML file into a DOM
 * Document and write a Document back to disk. Neither throws on failure: each prints the stack
 * trace and returns null or false, so callers must check the result.
 */
package spss;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

@Copyright(value="\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSServerUtilities
{
 static String axis2File = "axis2.xml";
 static String wrapperFile = "wrapper.conf";
 
 /**
  * Selects every parameter element named keystore or SSLVerifyClient, at any depth.
  */
 static String XPATH_SSL_ELEMENTS = "//parameter[@name='keystore' or @name='SSLVerifyClient']";
 /**
  * Matches any element whose name starts with transport, such as transportReceiver or
  * transportSender, and whose name attribute is http or https.
  */
 static String XPATH_TRANSPORT_ELEMENTS = "//*[starts-with(name(), 'transport') and (@name='http' or @name='https')]";
 /**
  * Matches only port parameters that are direct children of a transportReceiver; sender parameters
  * are left out.
  */
 static String XPATH_PORT_ELEMENTS = "//transportReceiver/parameter[@name='port']";
 static String ELEMENT_TRANSPORT_RECEIVER = "transportReceiver";
 static String ELEMENT_TRANSPORT_SENDER = "transportSender";
 static String ELEMENT_PARAMETER = "parameter";
 static String ELEMENT_KEYSTORE = "KeyStore";
 static String ELEMENT_LOCATION = "Location";
 static String ELEMENT_TYPE = "Type";
 static String ELEMENT_PASSWORD = "Password";
 static String ELEMENT_KEY_PASSWORD = "KeyPassword";
 static String VALUE_HTTP = "http";
 static String VALUE_HTTPS = "https";
 static String VALUE_PORT = "port";
 static String VALUE_KEYSTORE = "keystore";
 static String VALUE_FALSE = "false";
 static String VALUE_SSL_VERIFY_CLIENT = "SSLVerifyClient";
 static String VALUE_NON_SSL_SENDER = "org.apache.synapse.transport.nhttp.HttpCoreNIOSender";
 static String VALUE_SSL_SENDER = "org.apache.synapse.transport.nhttp.HttpCoreNIOSSLSender";
 static String VALUE_NON_SSL_LISTENER = "org.apache.synapse.transport.nhttp.HttpCoreNIOListener";
 static String VALUE_SSL_LISTENER = "org.apache.synapse.transport.nhttp.HttpCoreNIOSSLListener";
 static String TEXT_TYPE = "pkcs12";
 static String TEXT_OPTIONAL = "optional";
 static String ATTRIBUTE_NAME = "name";
 static String ATTRIBUTE_LOCKED = "locked";
 static String ATTRIBUTE_CLASS = "class";
 static String PROPERTY_MAX_SIZE_FILE = "wrapper.logfile.maxsize";
 static String PROPERTY_MAX_NUM_FILES = "wrapper.logfile.maxfiles";
 static String PROPERTY_LOGLEVEL = "wrapper.logfile.loglevel";
 static String PROPERTY_INIT_MEMSIZE = "wrapper.java.initmemory";
 static String PROPERTY_MAX_MEMSIZE = "wrapper.java.maxmemory";

 public static Document parseXmlFile(String filename)
 {
     try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         factory.setValidating(false);
         // do not resolve external entities or DTDs
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         // This feature name belongs to the Apache Xerces parser. A parser that does not recognise
         // it makes setFeature throw ParserConfigurationException, which is caught below, so the
         // method returns null.
         factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         // Entity references stay as reference nodes in the DOM instead of being replaced by their
         // text.
         factory.setExpandEntityReferences(false);
         return factory.newDocumentBuilder().parse(new File(filename));
     } catch (SAXException e) {
         e.printStackTrace();
     } catch (ParserConfigurationException e) {
         e.printStackTrace();
     } catch (IOException e) {
         e.printStackTrace();
     }
     // Reached after any parse, configuration or I/O failure, a missing file included, so null
     // means the file could not be loaded.
     return null;
 }
 public static boolean writeXmlFile(Document doc, String filename)
 {
     boolean saved = false;
     try {
         Source source = new DOMSource(doc);
         File file = new File(filename);
         
         // toURI resolves a relative filename against the working directory, and StreamResult uses
         // the resulting path string as its system id.
         Result result = new StreamResult(file.toURI().getPath());
         // A Transformer with no stylesheet copies the DOM unchanged; no output properties such as
         // indentation are set, so the implementation's defaults apply.
         Transformer xformer = TransformerFactory.newInstance().newTransformer();
         xformer.transform(source, result);
         // Set only after transform returns normally, so false means the write was never
         // confirmed.
         saved = true;
     } catch (TransformerConfigurationException e) {
         e.printStackTrace();
     } catch (TransformerException e) {
         e.printStackTrace();
     }
     return saved;
 }
}
