package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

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
public interface Term
extends Comparable
{
    
    /**
     * Returns true if this term is for the pseudo term; false otherwise.
     * @return true if term is a pseudo term.
     */
    public boolean isPseudoTerm();
       
    /**
     * Text of the term.
     */
    public String getContent();
    /**
     * Orphaned flag, kept settable by callers.
     */
    public boolean getOrphaned();
    public void setOrphaned(boolean orphaned);
    
    public String getId();
    public void setId(String id);
    
    /**
     * Type this term belongs to.
     */
    public Type getType();
    
    /**
     * Frequency and global occurrence count are both mutable. The occurrence count is a long, so
     * it can exceed int range.
     */
    public int getFrequency();
    public void setFrequency(int frequency);

    public long getGlobalOcc();
    public void setGlobalOcc(long globalOcc);
    
    /**
     * Flag: true if the term is a descriptor; false otherwise.
     * @return flag: descriptor.
     */
    public boolean isDescriptor();
    
    /**
     * Flag: true if the term has a category rule; false otherwise.
     * @return flag: is in category rule.
     */
    public boolean isInCategoryRule();

    /**
     * Determines the sorting order of this term against another one.
     * @param other is another term against which to compare this term.
     * @return the comparison result.
     */
    public int compareTo(Object other);    
    
    /**
     * Returns a string representation of this term.
     * @return the string representation.
     */
    public String toString();    
}
