package com.qualara.util.io;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Opens a file that java.beans.XMLEncoder wrote from the workbench's own beans. XMLDecoder creates
 * any class and calls any method that a file names, so a file is decoded only if it names no class
 * but the workbench's own (com.qualara) and the JDK value and collection classes its beans hold, and
 * no method but those the encoder writes for collections and enums.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n" +
            "Sample Suite: Text Analytics\r\n\r\n" +
            "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Corp.\r\n\r\n")
public final class BeanXMLDecoding {

	private static final Set<String> JDK_CLASSES = new HashSet<String>(Arrays.asList(
			"java.beans.XMLDecoder", "java.lang.Object", "java.lang.String", "java.lang.Boolean",
			"java.lang.Character", "java.lang.Byte", "java.lang.Short", "java.lang.Integer",
			"java.lang.Long", "java.lang.Float", "java.lang.Double", "java.lang.Enum",
			"java.util.ArrayList", "java.util.LinkedList", "java.util.Vector", "java.util.HashMap",
			"java.util.LinkedHashMap", "java.util.TreeMap", "java.util.Hashtable", "java.util.HashSet",
			"java.util.LinkedHashSet", "java.util.TreeSet", "boolean", "char", "byte", "short", "int",
			"long", "float", "double"));

	private static final Set<String> METHODS = new HashSet<String>(Arrays.asList("add", "put", "valueOf"));

	private BeanXMLDecoding() {
	}

	/**
	 * Reads the whole stream and closes it.
	 * @return a decoder over the stream's content
	 * @throws DataException if the content is no XML, or names a class or method that is not allowed
	 */
	public static XMLDecoder open(InputStream stream) throws DataException {
		byte[] xml;
		try (InputStream in = stream) {
			xml = in.readAllBytes();
			SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
				// the text of an open <class> element, else null
				private StringBuilder className;

				@Override
				public void startElement(String uri, String localName, String qName, Attributes attributes)
						throws SAXException {
					if (className != null) {
						throw new SAXException("Not allowed in a workbench file: <" + qName + "> in <class>");
					}
					String type = attributes.getValue("class");
					if (type != null && !isAllowed(type)) {
						throw new SAXException("Not allowed in a workbench file: class " + type);
					}
					String method = "method".equals(qName) ? attributes.getValue("name") : attributes.getValue("method");
					if (method != null && !METHODS.contains(method)) {
						throw new SAXException("Not allowed in a workbench file: method " + method);
					}
					className = "class".equals(qName) ? new StringBuilder() : null;
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					if (className != null) {
						className.append(ch, start, length);
					}
				}

				@Override
				public void endElement(String uri, String localName, String qName) throws SAXException {
					if (className != null && !isAllowed(className.toString())) {
						throw new SAXException("Not allowed in a workbench file: class " + className);
					}
					className = null;
				}
			});
		} catch (Exception e) {
			throw new DataException(e.getMessage(), e);
		}
		return new XMLDecoder(new ByteArrayInputStream(xml));
	}

	private static boolean isAllowed(String className) {
		return className.startsWith("com.qualara.") || JDK_CLASSES.contains(className);
	}
}
