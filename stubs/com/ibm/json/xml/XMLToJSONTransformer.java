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
import org.xml.sax.SAXException;

/**
 * Stand-in for the XML-to-JSON converter of the engine's JSON library (outside code): the document
 * element becomes {"name": {...}}; in each element's object the attributes are string fields, the
 * child elements are fields named by their tag (an array where a tag repeats), and non-blank text
 * is the field "content".
 */
public class XMLToJSONTransformer {

    public static void transform(InputStream xml, OutputStream json) throws SAXException, IOException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
        JSONObject result = new JSONObject();
        result.put(root.getTagName(), convert(root));
        json.write(result.toString().getBytes(StandardCharsets.UTF_8));
        json.flush();
    }

    private static JSONObject convert(Element element) {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            object.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                String tag = ((Element) child).getTagName();
                JSONObject value = convert((Element) child);
                Object old = object.get(tag);
                if (old == null) {
                    object.put(tag, value);
                } else if (old instanceof JSONArray) {
                    ((JSONArray) old).add(value);
                } else {
                    JSONArray array = new JSONArray();
                    array.add(old);
                    array.add(value);
                    object.put(tag, array);
                }
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        if (!text.toString().trim().isEmpty()) {
            object.put("content", text.toString().trim());
        }
        return object;
    }
}
