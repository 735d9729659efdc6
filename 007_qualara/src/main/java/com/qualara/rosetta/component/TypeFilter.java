package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * This class is for holding and maintaining type filter.
 * 
 *
 */
@Copyright("\r\n\r\n" + 
"Licensed Materials - Property of Example Company\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Company 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Company.\r\n" + 
"\r\n")

public class TypeFilter extends BaseFilter {
    
    /**
     * private Type available.
     */
    private Type type;


    /**
     * The to String value.
     */
    private transient String fStringValue = null;

    /**
     * TypeFilter constructor.
     */
    public TypeFilter() {
        
    }

    /**
     * TypeFilter constructor.
     * @param type the type.
     * @param matchKind the match kind(positive/exclude).
     */
    public TypeFilter(Type type, int matchKind) {
        // The match kind is passed to BaseFilter. toString knows only 0 (positive) and 1
        // (exclude).
        super(matchKind);
        this.type = type;;
    }


    /**
     * Returns the type filter in string.
     * @return type filter in string.
     */
    public String toString() {

        // The string is cached after first use. setType does not clear the cache, so a later type
        // change is not reflected once a value is cached.
        if (null == fStringValue)
        {
            StringBuffer sb = new StringBuffer();
            // match kind 0 is positive, 1 is exclude
            if (getMatchKind() == 0)
            {
                sb.append('P');
            }
            else if (getMatchKind() == 1)
            {
                sb.append('E');
            }
            else
            {
                // With other match kinds and assertions off, the prefix is omitted, giving e.g.
                // "<Name>".
                assert false;
            }
            sb.append("<");
            if (this.type != null) {
                // For type name "Person" and match kind 0 the result is "P<Person>".
                sb.append(this.type.getName());
            }
            sb.append(">");       
            fStringValue = sb.toString();
            
            // Not cached when the type is null, so null is returned and the string is rebuilt on
            // the next call.
            if (this.type == null) {
                fStringValue = null;
            }
        }

        return fStringValue;
    }

    /**
     * Returns type.
     * @return type.
     */
    public Type getType() {
        return this.type;
    }

    /**
     * Sets type.
     * @param type the type to assign.
     */
    public void setType(Type type) {
        this.type = type;
    }
}
