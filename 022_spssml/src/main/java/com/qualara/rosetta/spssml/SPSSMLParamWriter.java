/*
 * Joins the XML of each parameter in array order, passing paramDS to every one so all use the same
 * element name. An empty array gives an empty string, and a null array or element throws
 * NullPointerException.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLParamWriter {

    public static String convertToXML(SPSSMLParamBean[] paramArray, boolean paramDS) {
        StringBuffer buf = new StringBuffer();
	    for (int i = 0; i < paramArray.length; i ++) {
			SPSSMLParamBean param = paramArray[i];
			buf.append( param.getXML( paramDS ) );
	    }
        return buf.toString();
    }
}
