// Stands in for the analytic server's XML helpers (com.qualara.xml): an element of a parsed XML document (through the JDK's DOM parser).
package com.qualara.xml;

import com.qualara.utilities.path.Path;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlElem {
    private final Element element;

    private XmlElem(Element element) {
        this.element = element;
    }

    /** @return the document element of the XML that the reader holds */
    public static XmlElem fromReader(Reader reader) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return new XmlElem(factory.newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement());
        } catch (Exception e) {
            throw new XmlException(e);
        }
    }

    public XmlElem asElem() {
        return this;
    }

    /** @return the value of the attribute, or null when the element has none */
    public String getAttr(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * @return the elements at the path of element names; an absolute path starts with this
     *         element's own name ("/DataModel/Fields/Field" from the DataModel element)
     */
    public XmlElemSeq findBy(Path path) {
        List<String> names = path.getParts();
        List<XmlElem> found = new ArrayList<>();
        if (path.asString().startsWith("/")) {
            if (!names.isEmpty() && names.get(0).equals(element.getTagName())) {
                collect(element, names, 1, found);
            }
        } else {
            collect(element, names, 0, found);
        }
        return new XmlElemSeq(found);
    }

    private static void collect(Element at, List<String> names, int index, List<XmlElem> found) {
        if (index == names.size()) {
            found.add(new XmlElem(at));
            return;
        }
        for (Node child = at.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && ((Element) child).getTagName().equals(names.get(index))) {
                collect((Element) child, names, index + 1, found);
            }
        }
    }
}
