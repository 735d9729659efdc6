/*
 * Extends the Neko Purifier so that character chunks beginning with "<!--" are dropped and all
 * other events pass through to it, while the document's literal system id is kept in fSystemId.
 * ProcessHtml places it first in the filter chain, ahead of the element remover and writer, so
 * dropped text never reaches the extracted body.
 */
package com.qualara.www.rssfeed;

import com.qualara.webfeed.rssfeed.Copyright;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLLocator;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.cyberneko.html.filters.Purifier;

@Copyright("\r\n\r\n" +
"Licensed Materials - Property of Example Vendor\r\n\r\n" +
"Example Vendor Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Example Vendor 2004, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Vendor.\r\n\r\n")
public class PurifierFilter extends Purifier {
    String fSystemId;

    @Override
    public void startDocument(XMLLocator locator, String encoding, Augmentations augs) throws XNIException {
        // The locator may be null, and then fSystemId is null too.
        fSystemId = locator != null ? locator.getLiteralSystemId() : null;
        super.startDocument(locator, encoding, augs);
    }

    @Override
    public void startElement(QName element, XMLAttributes attrs, Augmentations augs)
        throws XNIException {
        if ((element.rawname.equalsIgnoreCase("script")) && (attrs != null)) {
            String type = attrs.getValue("type");
        }
        super.startElement(element, attrs, augs);
    }

    @Override
    public void emptyElement(QName element, XMLAttributes attrs, Augmentations augs)
        throws XNIException {
        if ((element.rawname.equalsIgnoreCase("script")) && (attrs != null)) {
            String type = attrs.getValue("type");
        }
        super.emptyElement(element, attrs, augs);
    }

    @Override
    public void characters(XMLString text, Augmentations augs) throws XNIException {
        // Only text.length chars from text.offset belong to this chunk; the backing array can hold
        // more.
        String s = new String(text.ch, text.offset, text.length);
        // The match is exact at index 0, so a chunk with leading whitespace before "<!--" is still
        // passed on.
        if (s.startsWith("<!--")) {
            return; // skip comments
        }
        super.characters(text, augs);
    }

    @Override
    public void endElement(QName element, Augmentations augs) throws XNIException {
        super.endElement(element, augs);
    }
}
