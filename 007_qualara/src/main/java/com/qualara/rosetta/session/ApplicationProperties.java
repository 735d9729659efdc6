package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;

/**
 * Key-value store of product properties that belongs to one Application; keys may be any Object.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public interface ApplicationProperties
{
    

    /** Create the product title text string 
     * 
     * @return the product title text for the About menu
     */
    public String createProductTitle(String moduleName);
    
    /** Define a property with the specified key and value
     * 
     * @param key an object representing an unique identifier for this property
     * @param value anything that defines a property with the registered key
     */
    public void defineProperty(Object key, Object value);
    
    /** Get the property with the specified key
     * 
     * @param key
     * @return the value defined for key, or null
     */
    public Object getProperty(Object key);
    

}
