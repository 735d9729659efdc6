/*
 * Base for typed preference descriptors: it hands name and default value to PropertyDescriptor and
 * adds a list flag, a copy step and a text helper for subclasses. The flag is fixed at
 * construction and decides whether copy duplicates list values.
 */
package com.qualara.rosetta.component.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PreferenceSet;
import com.qualara.rosetta.component.PropertyDescriptor;

import java.util.ArrayList;
import java.util.List;

@Copyright(
    "\r\n\r\n"
        + "Licensed Materials - Property of IBM\r\n\r\n"
        + "IBM SPSS Products: Text Analytics\r\n\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n\r\n"
)
public abstract class AbstractPreference extends PropertyDescriptor implements PreferenceSet.Preference {

    private final boolean isList;

    public AbstractPreference(String name, Object defaultValue) {
        this(name, defaultValue, false);
    }

    public AbstractPreference(String name, Object defaultValue, boolean isList) {
        super(name, defaultValue);
        this.isList = isList;
    }

    /**
     * Only a list preference holding a List gets a new ArrayList, a shallow copy whose elements
     * are shared; anything else, including null, comes back as the same object.
     */
    public Object copy(Object obj) {
        if (isList() && obj instanceof List) {
            return new ArrayList((List) obj);
        }
        return obj;
    }

    /**
     * Returns text after the first p1, up to the next p2 or to the end when p2 is empty or absent,
     * or null when p1 is absent; e.g. "a=b;c" with "=" and ";": start 1+1=2, end 3, result "b".
     */
    protected String substring(String str, String p1, String p2) {
        int start, end;
        if ((start = str.indexOf(p1)) < 0) {
            return null;
        }
        start += p1.length();
        if (p2.length() == 0) {
            return str.substring(start);
        }
        if ((end = str.indexOf(p2, start)) < 0) {
            return str.substring(start);
        }
        return str.substring(start, end);
    }

    public boolean isList() {
        return isList;
    }

}
