/*
 * Runs one native categorization per doCategorize call: it loads the JNI library, creates a native
 * instance, runs a ClassifierThread, disposes the instance and then rethrows any error the run
 * caught. The inner class is the progress callback handed to native code. Its isCancelRequested
 * reads the outer cancelRequested flag, which stopProcess and requestCancel set. Results come back
 * through the outer outputCategoryXMLBuffer, shared by every call on one object.
 */
package spss.servercomponent;

import org.apache.commons.logging.Log;

import spss.Copyright;
import spss.exceptions.SPSSSessionException;

@Copyright(" ")
public class SPSSCategorize {
	private Log log;
	
	/**
	 * Nothing in this class clears the flag, so once it is set every later run on this object sees
	 * a cancel request.
	 */
	private boolean cancelRequested = false;
	
	private StringBuffer outputCategoryXMLBuffer = new StringBuffer("");
	
	public SPSSCategorize(Log log) {
		this.log = log;
	}
	
    private static native void createCategories(long instanceHandle, String inputsXML, String userDict,
			StringBuffer outputCategoryXMLBuffer, ProcessServerCallback monitorCallback)
			throws SPSSSessionException;

    private static native void dispose(long instanceHandle);
    
    private static native long newInstance();

    public void stopProcess()
    {
		this.cancelRequested = true;
    }
    
    public String doCategorize( String inputsXML, String sessionID, String userDict ) 
    		throws SPSSSessionException {
		
    	long instanceHandle = 0;
		String buf = inputsXML;
		System.loadLibrary("ClassifierServerJNI");
		instanceHandle = newInstance();
		// run is called directly rather than start, so the native work finishes on the calling
		// thread before dispose releases the instance.
		ClassifierThread th = this.new ClassifierThread(sessionID, instanceHandle, buf.toString(), userDict);
		th.run();
		
		System.out.println("returning from doCategorize");
		dispose(instanceHandle);
		// Disposal comes before the rethrow, so the native instance is also released when run
		// caught an SPSSSessionException.
		if (th.error != null) {
			throw th.error;
		}
		return this.outputCategoryXMLBuffer.toString();	
    }
    
	@Copyright(" ")
	public class ClassifierThread extends Thread implements ProcessServerCallback 
	{
		private int percentDone;
		
		/**
		 * Set by run when the native call throws; doCategorize reads it after run returns.
		 */
		private SPSSSessionException error;
		
		private String sessionID;
		
    	private String inputsXML;
    	
    	private String userDict;

    	private long instanceHandle;
    	
    	public ClassifierThread(String sessionID, long instanceHandle, String inputsXML, String userDict)
    	{
    		this.sessionID = sessionID;
    		this.instanceHandle = instanceHandle;
    		this.inputsXML = inputsXML;
    		this.userDict = userDict;
    	}
    	
    	public synchronized void requestCancel()
    	{
    		cancelRequested = true;
    	}
    	
    	@Override
    	public synchronized void reportMessage(String message, int thePercentDone) {
    	}
    	
    	@Override
    	public synchronized boolean isCancelRequested() {
    		return cancelRequested; 
    	}

		@Override
		public synchronized void reportMessage(String message) 
    	{
    	}
    	
    	public synchronized void initPhaseName(String name)
    	{
    	}
    	
    	@Override
    	public void run() 
    	{
			try 
			{
				SPSSCategorize.createCategories(
						this.instanceHandle, this.inputsXML, this.userDict,
		            	outputCategoryXMLBuffer, this);
			} catch (SPSSSessionException e) {
				e.printStackTrace();
				error = e;
			}
    	}
    	
    	public boolean isDone()
    	{
    		return this.percentDone >= 100;
    	}
    	
    	public int getPercentDone()
    	{
    		return percentDone;
    	}
	}
}
