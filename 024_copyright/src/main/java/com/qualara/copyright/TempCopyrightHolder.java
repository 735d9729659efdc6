package com.qualara.copyright;

/**
 * The copyright notice as one constant, for classes that name it in their @Copyright.
 */
public class TempCopyrightHolder
{
    /**
     * Two CRLF breaks open and close it; as a compile-time constant it can be an annotation value.
     */
    public static final String WHOLE_CPYRIGHT = "\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Corp. Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Example Corp.\r\n" + "\r\n";
}
