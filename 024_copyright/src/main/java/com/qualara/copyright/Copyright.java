package com.qualara.copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applies only to types; CLASS retention keeps the text in the class file but it is not readable
 * by reflection at run time.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Copyright(
    value = "\r\n" + "\r\n" + "Licensed Materials - Property of Example Corp.\r\n" + "\r\n" + "Example Corp. Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright Example Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Example Corp.\r\n" + "\r\n")
public @interface Copyright
{
    /**
     * The notice of the 2011 releases, named by some uses.
     */
    String SPSS2011 = "(C) Copyright 2003, 2011";

    /**
     * The notice text; empty where a use gives none.
     */
    String[] value() default {};
}
