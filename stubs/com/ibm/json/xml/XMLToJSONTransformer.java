package com.ibm.json.xml;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stand-in for the XML-to-JSON converter of the engine's JSON library (outside code, not rebuilt).
 * transform writes an XML document as JSON: each element becomes an object under its name, holding
 * its attributes, its child elements (an array where a name repeats) and its text as "content".
 */
public class XMLToJSONTransformer {

    public static void transform(InputStream xml, OutputStream json) throws SAXException, IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            root = factory.newDocumentBuilder().parse(xml).getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        JSONObject document = new JSONObject();
        document.put(root.getTagName(), toJSON(root));
        json.write(document.serialize().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject toJSON(Element element) {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                String name = child.getNodeName();
                JSONObject value = toJSON((Element) child);
                Object present = object.get(name);
                if (present instanceof JSONArray) {
                    ((JSONArray) present).add(value);
                } else if (present != null) {
                    JSONArray array = new JSONArray();
                    array.add(present);
                    array.add(value);
                    object.put(name, array);
                } else {
                    object.put(name, value);
                }
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0) {
            object.put("content", text.toString().trim());
        }
        return object;
    }
}
