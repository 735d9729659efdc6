/*
 * Declares an annotation that attaches one string to a type; with CLASS retention the value is
 * stored in the class file but cannot be read by reflection at run time.
 */
package spss;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS) // ensures information in class file
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public @interface Copyright
{
 String value();
}
