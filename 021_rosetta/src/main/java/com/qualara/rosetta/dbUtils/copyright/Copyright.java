/*
 * Declares a marker annotation carrying one text value. It may be placed only on types, and with
 * CLASS retention it is kept in the class file but cannot be read through reflection at run time.
 */
package com.qualara.rosetta.dbUtils.copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Copyright("\r\n\r\n" +
        "Licensed Materials - Property of Acme\r\n\r\n" +
        "Acme Products: Text Analytics\r\n\r\n" + 
        "(C) Copyright Acme Ltd. 2003, 2011\r\n\r\n" + 
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Ltd.\r\n\r\n")
public @interface Copyright
{
    /**
     * The text is required, as there is no default.
     */
    String value();
}
