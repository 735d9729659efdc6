/*
 * Marks a named JavaBean property as transient by setting the "transient" attribute on its
 * PropertyDescriptor, which java.beans encoders such as XMLEncoder check in order to skip that
 * property.
 */
package com.qualara.util;

import com.qualara.copyright.Copyright;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BeanUtil {
	
	public static void setTransient(Class clazz,String propertyName) throws IntrospectionException {
		BeanInfo info = Introspector.getBeanInfo(clazz);
		setTransient(info,propertyName);
	}
	
	public static void setTransient(BeanInfo info,String propertyName) throws IntrospectionException {
		PropertyDescriptor[] propertyDescriptors = info.getPropertyDescriptors();
		for (int i=0; i < propertyDescriptors.length; ++i) {
			PropertyDescriptor pd = propertyDescriptors[i];
			// Every descriptor whose name matches exactly is flagged; if no property has that
			// name, the call changes nothing.
			if (pd.getName().equals(propertyName)) {
				pd.setValue("transient",Boolean.TRUE);
			}
		}
	}
}
