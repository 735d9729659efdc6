// Stands in for the analytic server's XML helpers (com.qualara.xml): a sequence of elements.
package com.qualara.xml;

import java.util.Iterator;
import java.util.List;

public class XmlElemSeq implements Iterable<XmlElem> {
    private final List<XmlElem> elems;

    XmlElemSeq(List<XmlElem> elems) {
        this.elems = elems;
    }

    @Override
    public Iterator<XmlElem> iterator() {
        return elems.iterator();
    }
}
