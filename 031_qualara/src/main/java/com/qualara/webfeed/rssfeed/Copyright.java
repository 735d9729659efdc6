/*
 * Declares an annotation that may be placed only on types and carries one string notice; class
 * retention keeps it in compiled class files but not visible through reflection at runtime.
 */
package com.qualara.webfeed.rssfeed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation carrying a copyright notice for a type.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
+ "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure "
+ "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public @interface Copyright {
	/**
	 * Required element with no default, so every use must supply the notice text.
	 */
	String value();
	}
