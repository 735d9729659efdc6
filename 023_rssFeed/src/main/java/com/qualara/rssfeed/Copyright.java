/*
 * Defines an annotation holding a notice string for types; it is kept in compiled class files but
 * is not kept by the JVM at runtime, and it is applied to itself.
 */
package com.qualara.rssfeed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Targeting TYPE allows this annotation on annotation declarations, which is why it can mark
 * itself.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Copyright("\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Northwind\r\n" +
		"\r\n" +
		"Northwind Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Northwind Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Northwind Corp.\r\n" +
		"\r\n")
public @interface Copyright {
    // Because the only element is named value, usages can pass the string without writing value =.
    String value();
}
