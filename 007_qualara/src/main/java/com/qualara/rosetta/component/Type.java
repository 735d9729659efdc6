package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

/**
 * Types.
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
public interface Type
extends Comparable
{
    /**
     * Ordering used by Comparable.
     */
    public int compareTo(Object obj);
    
    public boolean getOrphaned();
    public void setOrphaned(boolean orphaned);
    
    /**
     * Code, name and id identify the type.
     */
    public int getCode();
    public String getName();
    public String getId();
    
    /**
     * Document count, kept as an int.
     */
    public void setNumDocs(int numDocs);
    public int getNumDocs();
    
    /**
     * Global occurrence count, kept as a long.
     */
    public void setGlobalOcc(long globalOcc);
    public long getGlobalOcc();
    
    /**
     * Returned as an int flag, not a boolean.
     */
    public int getUserDefined();
    public String getRole();

    /**
     * Flag: true if the type is a descriptor; false otherwise.
     * @return flag: descriptor.
     */
    public boolean isDescriptor();
    
    /** 
     * Set the is descriptor flag: true if the type is a descriptor; false otherwise.
     * @param isDescriptor as the is descriptor flag: true if a descriptor; false otherwise.
     */
    public void setIsDescriptor(boolean isDescriptor);
    
    /**
     * Flag: true if the type has a category rule; false otherwise.
     * @return flag: in category rule.
     */
    public boolean isInCategoryRule();
    
    /**
     * Set in-category rule as the flag.
     * @param isInCategory - is in category.
     */
    public void setIsInCategoryRule(boolean isInCategory);

}
