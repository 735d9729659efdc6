/*
 * Wraps a MasterFilter for display and sorting, holding its elements as an array taken once in the
 * constructor. size and get read that array. compare orders two wrappers either by a stored
 * frequency or item by item on their text, and toString renders the items as one line. Frequency,
 * used status and icon used status are plain values set from outside and are not derived from the
 * filter.
 */
package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.util.SortCriteria;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MasterFilterUserObject {

    private final static String PLUS_TEXT = " + ";
    private final static String DOT = " . ";
    /**
     * Set only through setFrequency; compare reads it when sorting by frequency.
     */
    private long frequency = 0;
    /**
     * Stays null when constructed with a null filter, so size, get, compare and toString need a
     * non-null filter.
     */
    private Object[] items;
    private MasterFilter filter;
    /**
     * Starts at 0, and forceUnusedStatus puts it back to that value.
     */
    private int usedStatus = 0;
    // keeps the updated icon used status
    private int iconUsedStatus = 0;

    public MasterFilterUserObject(MasterFilter filter) {
        if(filter != null) {
            items = filter.getElements().toArray();
        }

        this.filter = filter;
    }

    public MasterFilter getFilter() {
        return filter;
    }

    public int size() {
        return items.length;
    }

    public Object get(int i) {
        return items[i];
    }

    public long getFrequency() {
        return frequency;
    }

    /**
     * Returns negative, zero or positive like a Comparator, and frequency sorts ascending: a
     * frequency of 3 against one of 7 gives -1. Criteria other than the two handled reach the
     * assert and, with assertions off, return 0.
     */
    public int compare(MasterFilterUserObject other, SortCriteria sortBy) {
        if(sortBy == SortCriteria.SORT_BY_FREQUENCY) {
            if(getFrequency() == other.getFrequency()) {
                return 0;
            } else if(getFrequency() < other.getFrequency()) {
                return -1;
            } else {
                return 1;
            }
        } else if(sortBy == SortCriteria.SORT_BY_NAME) {
            int result = 0;

            // The longer of the two lengths drives the loop, so when this is a prefix of other
            // the missing items compare as "" and the result is negative.
            for(int i=0; i<Math.max(size(), other.size()); i++) {
                String thisAsString = "";
                String otherAsString = "";

                // False past this object's last item; a missing item or one that is neither Term
                // nor Type compares as "".
                if(size() > i) {
                    Object thisObj = get(i);

                    if(thisObj instanceof Term) {
                        thisAsString = ((Term)thisObj).getContent();
                    } else if(thisObj instanceof Type) {
                        thisAsString = ((Type)thisObj).getName();
                    }
                }

                if(other.size() > i) {
                    Object otherObj = other.get(i);

                    if(otherObj instanceof Term) {
                        otherAsString = ((Term)otherObj).getContent();
                    } else if(otherObj instanceof Type) {
                        otherAsString = ((Type)otherObj).getName();
                    }
                }
             
                // Plain String.compareTo, so the ordering is case-sensitive by character value:
                // "Zeta" sorts before "alpha".
                result = thisAsString.compareTo(otherAsString); 

                if(result != 0) {
                    return result;
                }
            }            
        } else {
            assert(false);
        }

        // Reached when every position compares equal, including when both wrappers have no items.
        return 0;
    }

    public int getUsedStatus() {
        return this.usedStatus;
    }

    public void setUsedStatus(int s) {
        this.usedStatus = s;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public void forceUnusedStatus() {
        this.usedStatus = 0;
    }

    /*
     * Displays composites with a '+' between their items; types are
     * shown in angle brackets.
     */
    @Override
    public String toString() {
        // The root filter is used only to decide the MatchedPatternFilter case below.
        BaseFilter rootFilter = filter.getRootFilter();
        boolean isMatchedPattern = rootFilter instanceof MatchedPatternFilter;
        StringBuffer buffer = new StringBuffer();
        

        for(int index=0; index<size(); index++) {            
            Object item = get(index);
                        
            if(item instanceof Term) {
                String itemText = ((Term)item).getContent();

                buffer.append(itemText);
            } else {
                // Any item that is not a Term is cast to Type here.
                String itemText = "<" + ((Type)item).getName() + ">";

                buffer.append(itemText);
            }

            // Adds " + " only between items, never after the last one. For example, Term "a"
            // followed by Type "T" gives "a + <T>".
            boolean appendText = (size() >= 2) && (buffer.length() > 0)  && ((index+1) < size());            
            if(!appendText) {
                // Only for MatchedPattern, when item is a Term and it is a singleton,
                // the trailing separators are added
                appendText = isMatchedPattern && item instanceof Term && size() == 1;
            }
            
            if(appendText) {
                buffer.append(PLUS_TEXT);
            }                
            
            // For a single Term under a MatchedPatternFilter, both separators follow the item:
            // "word" becomes "word +  . " and trims to "word +  .".
            if(isMatchedPattern && item instanceof Term && size() == 1) {                    
                buffer.append(DOT);
            }
        }
        
        // trim removes the trailing space that the appended separators leave.
        return buffer.toString().trim();
    }


    public int getIconUsedStatus() {
        return iconUsedStatus;
    }


    public void setIconUsedStatus(int iconUsedStatus) {
        this.iconUsedStatus = iconUsedStatus;
    }
    
}
