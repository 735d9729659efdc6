/*
 * Enumeration base that pairs an int code with a label. Instances order by code, then by label,
 * and the static valueOf lookups scan an array the caller supplies, throwing NoSuchEnumException
 * when nothing matches.
 */
package com.qualara.util;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class Enum implements Comparable {
    private final int    code; 
    private final String label;
    public 	  Enum(int code,String label){ this.code = code; this.label = label; }
    public int    getCode()  { return code;  }
    public String getLabel() { return label; }
    public String toString() { return getLabel();
    }

    // comparable methods
    public int compareTo(Object obj){
        // check identity
        if(this == obj) return 0;
        // A non-Enum argument makes the cast throw ClassCastException; codes 2 and 5 give -3, so
        // the code decides first and the label only breaks ties.
        Enum other = (Enum) obj;
        // check code
        int res = code - other.code;
        if(res != 0) return res;
        // check label
        res = label.compareTo(other.label);
        // Distinct objects with equal code and label never compare as 0: InternalError is thrown
        // when one's class is an instance type of the other's, otherwise ClassCastException.
        if(res != 0) return res;
        // check type
        if(getClass().isInstance(other) || other.getClass().isInstance(this)){
            // this should never happen
            throw new java.lang.InternalError();
        } else {        
            throw new java.lang.ClassCastException(other.getClass().getName()); 
        }
    }
    
    /**
     * Sum of the code and the label's hash, so equal code and label always give equal hashes.
     */
    public int hashCode() {
        return (code + label.hashCode());
    }
    
    /**
     * Linear scan that returns the first item whose label matches exactly, so with duplicate
     * labels the earliest item wins.
     */
    public static Enum valueOf(String label,Enum[] items) {
        for(int i = 0; i < items.length; i++){
            if(items[i].getLabel().equals(label)) return items[i];
        }
        // throw an exception
        throw new NoSuchEnumException(label);
    }
    
    /**
     * Same scan, matched by code; the exception message is the code as decimal text.
     */
    public static Enum valueOf(int code,Enum[] items) {
        for(int i = 0 ; i < items.length; i++){
            if(items[i].getCode()==code) return items[i];
        }
        // throw an exception
        throw new NoSuchEnumException(Integer.toString(code));
    }
}
