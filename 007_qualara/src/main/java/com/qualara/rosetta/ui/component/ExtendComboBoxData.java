/*
 * Holds the ordered list of item names behind an ExtendComboBox, where a name's index matches the
 * index of its combo entry. The names are stored in the order given, sort names are appended at
 * the end, and removal shifts later indexes down by one.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Sample Suite\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ExtendComboBoxData {
    private ArrayList nameList = new ArrayList();
    
    /**
     * Copies the names in array order; sortDirection is not read.
     */
    public ExtendComboBoxData(String[] items, int[] sortDirection) {
        //add normal items
        for (int i = 0; i < items.length; i++) {
            String itemName = items[i];
            this.nameList.add(itemName);
        }

    }


    /**
     * Appends the name only; there is no duplicate check here, as ExtendComboBox checks
     * getSortItemIndex before calling.
     */
    public void addSortItem(String itemName, int direction) {
        this.nameList.add(itemName);
    }

    public String getItem(int index) {
        return (String) this.nameList.get(index);
    }

    public int size() {
        return this.nameList.size();
    }

    /**
     * returns the index of the sort item found in the array, or -1 if absent.
     * 
     * @param itemName
     * @return
     */
    public int getSortItemIndex(String itemName) {
        // A linear scan that returns the first exact equals match, or -1; a null itemName never
        // matches.
        int nIndex = -1;
        int nNumObjects = this.nameList.size();
        for (int i=0; i<nNumObjects; i++)
        {
            String sItem = (String)this.nameList.get(i);
            if (sItem.equals(itemName))
            {
                nIndex = i;
                break;
            }
        }
        return nIndex;
    }

    
    /**
     * Gives the same count as size.
     */
    public int getItemCount() {
        return this.nameList.size();
    }

    /**
     * Later names move down one index, so a combo entry must be removed at the same index to keep
     * the two lists aligned.
     */
    public void removeItemAt(int anIndex) {
        this.nameList.remove(anIndex);
    }
}
