package com.qualara.psapi.core;

import com.qualara.copyright.Copyright;

/**
 * Interface to a structured value. A structured value is an immutable composite
 * of one or more values. The composite attributes have either primitive value 
 * types or structured value types. The composite "knows" its internal 
 * attributes data types, and the attributes names.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public interface StructuredValue {

    /**
     * Clones this structured value. The clone has the same type as this 
     * structured value. The clone also has the same values as the original 
     * object, that is, a deep copy of the this structured value is created.
     * 
     * @return new and full copy of this structured value
     */
    public Object clone();

    /**
     * Gets the number of attributes for this structured value.
     * 
     * @return number of attribute values
     */
    public int getAttributeCount();
    
    /**
     * Gets the attribute value at a certain index. 
     * 
     * @param index the attribute's index
     * @return the attribute value at the given index
     */
    public Object getAttributeValue(int index);

    /**
     * Creates a new StructuredValue object with an attribute value at the 
     * given index replaced by a new value.
     * 
     * @param index the index of the attribute to be replaced
     * @param  value an attribute value
     * @return a new StructuredValue object containing the specified value at the specified index
     * @exception IllegalArgumentException if specified value contains an inconsistent value
     */
    public StructuredValue changeAttributeValue(int index, Object value);
}
