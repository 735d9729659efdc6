/*
 * Native entry points for creating a session id and for categorizing input XML, each taking an
 * instance handle and a progress callback.
 */
package spss.servercomponent;

import spss.Copyright;
import spss.exceptions.SPSSSessionException;

@Copyright(" ")
public class SPSSServerAPI {
	
	private static native void createSessionID(long instanceHandle, ProcessServerCallback monitorCallback)
	   throws SPSSSessionException;

	private static native void createCategories(long instanceHandle, String inputsXML, 
		StringBuffer outputCategoryXMLBuffer, ProcessServerCallback monitorCallback)
		throws SPSSSessionException;  
}
