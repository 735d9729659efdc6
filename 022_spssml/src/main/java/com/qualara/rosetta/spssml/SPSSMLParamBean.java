/*
 * Holds a named parameter with an ordered list of val beans and renders it as a small XML
 * fragment. Each constructor wraps the given strings in new val beans in argument order. getVal
 * reads only the first, and getXML builds the fragment from that first value alone, so getXML
 * leaves out any further values. encodeXML is a separate static helper that getXML does not call.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SPSSMLParamBean {
    protected List vals = new ArrayList();
    protected String name = "";

    public SPSSMLParamBean(){}

    public SPSSMLParamBean(String name, String val) {
        this.name = name;
        SPSSMLValBean newVal = new SPSSMLValBean();
        newVal.setV(val);
        this.vals.add( newVal );
    }

    /**
     * Each element of values becomes one val bean in list order. An empty list leaves vals empty,
     * which makes later getVal and getXML calls fail, and a null list throws NullPointerException.
     */
    public SPSSMLParamBean(String name, ArrayList<String> values) {
        this.name = name;
        for (int i = 0; i < values.size(); i++) {
            SPSSMLValBean newVal = new SPSSMLValBean();
            newVal.setV( values.get(i) );
            this.vals.add( newVal );
        }
    }

    public SPSSMLParamBean(String name, String val, String val2) {
        this.name = name;
        SPSSMLValBean newVal = new SPSSMLValBean();
        newVal.setV(val);
        this.vals.add( newVal );
        newVal = new SPSSMLValBean();
        newVal.setV(val2);
        this.vals.add( newVal );
    }

    public SPSSMLParamBean(String name, String val, String val2, String val3) {
        this.name = name;
        SPSSMLValBean newVal = new SPSSMLValBean();
        newVal.setV(val);
        this.vals.add( newVal );
        newVal = new SPSSMLValBean();
        newVal.setV(val2);
        this.vals.add( newVal );
        newVal = new SPSSMLValBean();
        newVal.setV(val3);
        this.vals.add( newVal );
    }

    public SPSSMLParamBean(String name, String val, String val2, String val3, String val4) {
        this.name = name;
        SPSSMLValBean newVal = new SPSSMLValBean();
        newVal.setV(val);
        this.vals.add( newVal );
        newVal = new SPSSMLValBean();
        newVal.setV(val2);
        this.vals.add( newVal );
        newVal = new SPSSMLValBean();
        newVal.setV(val3);
        this.vals.add( newVal );
        newVal = new SPSSMLValBean();
        newVal.setV(val4);
        this.vals.add( newVal );
    }

    public void addVal(SPSSMLValBean newValue) {
        vals.add(newValue);
    }

    public String getName() {
        return name;
    }

    public void setName(String newValue) {
        this.name = newValue;
    }

    public java.util.List getVals() {
        return vals;
    }

    public void setVals(java.util.List newValue) {
        this.vals = newValue;
    }

    /**
     * Returns v of the first val only. With no vals, get(0) throws IndexOutOfBoundsException, and
     * a list element that is not a val bean throws ClassCastException.
     */
    public String getVal() {
	    SPSSMLValBean val = (SPSSMLValBean)this.vals.get(0);
	    return val.getV();
    }


	/**
	 * The ds flag picks the element name: true gives param, false gives parameter. Example: name
	 * k, first value x and ds true yield a param element named k with one val element whose v is
	 * x. Name and value are joined in directly without going through encodeXML.
	 */
	public String getXML(boolean ds) {

		String xml;

		String value = getVal();
		String param;

        if (ds) {
			param = "param";
		} else {
			param = "parameter";
		}

		xml =
			" <"
				+ param
				+ " name=\"" + this.name + "\">\n"
				+ "<val v=\""
				+ value
				+ "\" /> \n"
				+ "  </"
				+ param
				+ ">\n";

		return xml;
	}


    /**
     * Escapes the five XML special characters. Example: a<b&c becomes a&lt;b&amp;c, while an
     * existing "&amp;" in any letter case is copied unchanged so it is not escaped twice. Other
     * entities such as "&lt;" have their ampersand escaped. A null input throws
     * NullPointerException.
     */
    public static String encodeXML(String xmlToEncode) {
        StringBuffer encodedXML = new StringBuffer("");

        // Parse through all the characters
        for (int i = 0; i < xmlToEncode.length(); i ++) {

            switch ( xmlToEncode.charAt(i) ) {
                case '&':
                   boolean isBegEntity = false;
                   // an existing "&amp;" is kept as is instead of being escaped again
                   String matchStr = xmlToEncode.substring(i);
                   // The length check keeps substring(0, 5) from throwing near the end of the
                   // input, and the case-insensitive test also matches &AMP;. Only the ampersand
                   // is appended here; the default branch then copies the following amp;
                   // characters one at a time.
                   if (matchStr.length() >= 5 && matchStr.substring(0, 5).equalsIgnoreCase("&amp;") ) {
                       isBegEntity = true;
                       encodedXML.append( xmlToEncode.charAt(i) );
                   } if ( !isBegEntity ) {
                       encodedXML.append("&amp;");
                   }
                   break;

                case '<': // <
                   encodedXML.append("&lt;");
                   break;
                case '>': // >
                   encodedXML.append("&gt;");
                   break;
                case '\'': // '
                   encodedXML.append("&apos;");
                   break;
                case '"': // "
                   encodedXML.append("&quot;");
                   break;

                default:
                   encodedXML.append( xmlToEncode.charAt(i) );
            }
        }

       return encodedXML.toString();
    }
}
