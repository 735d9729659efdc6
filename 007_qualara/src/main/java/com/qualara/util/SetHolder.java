/*
 * Wraps a mutable HashSet of entries. getEntrys returns the live set and setEntrys replaces it, so
 * later addEntry calls go into whatever set the caller passed in.
 */
package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.util.HashSet;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SetHolder{
    HashSet _entrys = new HashSet();

    public void addEntry(String i) {
       _entrys.add(i);
    }
    
    public HashSet getEntrys() {
       return _entrys;
    }
    
    public void setEntrys(HashSet entrys){
       _entrys = entrys;
    }

}
