package com.qualara.tmwb.dmapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for displaying a copyright message on each class
 */
@Target(ElementType.TYPE) 
@Retention(RetentionPolicy.CLASS)
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public @interface Copyright {
    /**
     * CLASS retention keeps the text in class files but it cannot be read by reflection at
     * runtime.
     */
    String value();
}
