/*
 * Wraps one native instance behind a long handle: the constructor creates it, openConnection,
 * getVaribleList and getResponses pass the handle to static native methods, and dispose releases
 * it and zeroes the handle. Results come back either as a returned string or written into a
 * StringBuffer the caller supplies.
 */
package com.qualara.rosetta.component.surveydata.plugins.mdm;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Corp. Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MDMComponent
{
	public MDMComponent () throws com.qualara.rosetta.component.surveydata.plugins.mdm.MDMException
	{
		// The returned handle is kept and passed to every later native call.
		instanceHandle = newInstance();
	}

	public void dispose ()
	{
		// A zero handle means no live instance, so a second dispose does nothing.
		if (instanceHandle!=0)
		{
			dispose(instanceHandle);
			instanceHandle=0;
		}
	}

	public String openConnection (String inConnStr, boolean showWizard, String wndName) throws com.qualara.rosetta.component.surveydata.plugins.mdm.MDMException
	{
		String outConnStr = "";
		outConnStr = openConnection(instanceHandle, inConnStr, showWizard, wndName);
		return outConnStr;
	}

	public void getVaribleList (StringBuffer outputXML) throws java.lang.IllegalArgumentException, java.lang.RuntimeException
	{
		getVaribleList(instanceHandle, outputXML);
	}

	public void getResponses (String name, StringBuffer outputXML) throws com.qualara.rosetta.component.surveydata.plugins.mdm.MDMException
	{
		getResponses(instanceHandle, name, outputXML);
	}

	/**
	 * Only defers to Object.finalize; the native instance is released solely by dispose().
	 */
	protected void finalize() throws Throwable {
	  super.finalize();
	}

	// Load the library; failures are ignored here
	static
	{
		try {
			// If loading fails, each native method throws UnsatisfiedLinkError when it is first
			// called.
			System.loadLibrary("MDMComponentJNI");
		} catch (java.lang.UnsatisfiedLinkError err) {
		} catch (java.lang.Exception e) { }
	}


    // Native function declarations
	private static native String openConnection(long handle, String inConnStr, boolean showWizard, String wndName);
	private static native void getVaribleList(long handle, StringBuffer outputXML);
	private static native void getResponses(long handle, String name, StringBuffer outputXML);
	private static native void dispose(long handle);
	private static native long newInstance();

	/**
	 * Zero until the constructor stores a handle, and zero again after dispose.
	 */
	private long instanceHandle=0;
}
