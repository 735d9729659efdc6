/*
 * Binds Java calls to the native library jdms, which is loaded once, when the class is
 * initialized. Every method is a synchronized native call, so calls on one instance run one at a
 * time. A file is opened in read, write or append mode. The int returned by that open call
 * identifies the file in every later per-file call, up to the matching close. SystemFile uses this
 * class as its preferred backend and switches to JavaIO when construction throws DMSException or
 * the library fails to link.
 */
package com.qualara.de.dms;

import com.qualara.util.IGUID;
import com.qualara.util.iocv.Format;

public class SpssioNativeInterface implements ISpssioInterface
	{
	// Load the native library
	static
		{ 
		// If jdms cannot be found or linked, class initialization throws an UnsatisfiedLinkError,
		// which is a LinkageError, before any constructor runs.
		System.loadLibrary("jdms");
		}

	/**
	 * The constructor does no work, because a missing library has already failed during class
	 * initialization.
	 */
	public SpssioNativeInterface() throws DMSException
   {
	}
	 
	// methods for System
	public synchronized native double getSysmisValue() throws DMSException;
	
	// methods for sysfile read	
	public synchronized native int openRead(String sysFilePath) throws DMSException;
	/**
	 * Takes the handle returned by openRead. Each open mode has its own close, and SystemFile
	 * picks the close that matches how it opened the handle.
	 */
	public synchronized native void closeRead(int fileHandle) throws DMSException;
	
	// methods for sysfile write	
	public synchronized native int openWrite(String sysFilePath) throws DMSException;
	public synchronized native void closeWrite(int fileHandle) throws DMSException;

	// methods for sysfile append	
	public synchronized native int openAppend(String sysFilePath) throws DMSException;
	public synchronized native void closeAppend(int fileHandle) throws DMSException;

	// methods for vars
	public synchronized native String[] getVarNames(int fileHandle) throws DMSException;
	public synchronized native int[] getVarTypes(int fileHandle) throws DMSException;
	public synchronized native int[] getVarCodes(int fileHandle) throws DMSException;
	/**
	 * The double returned here is the varHandle argument later passed to the case value getters
	 * and setters.
	 */
	public synchronized native double getVarHandle(int fileHandle, String varName) throws DMSException;
	public synchronized native String getVarLabel(int fileHandle, String varName) throws DMSException;
	public synchronized native Format getPrintFormat(int fileHandle, String varName) throws DMSException;
	public synchronized native Format getWriteFormat(int fileHandle, String varName) throws DMSException;
	public synchronized native MissingValues getMissingValues(int fileHandle, String varName, int type) throws DMSException;
	public synchronized native ValueLabelSet getValueLabels(int fileHandle, String varName, int type) throws DMSException;
	public synchronized native VariableSet[] getVarSets(int fileHandle) throws DMSException;
	
	// methods for cases
	public synchronized native void setCompression(int fileHandle, boolean compressed) throws DMSException;
	public synchronized native long getNumberOfCases(int fileHandle) throws DMSException;
	public synchronized native void setCurrentCase(int fileHandle, long caseIndex) throws DMSException;
	public synchronized native double getCaseValueNumeric(int fileHandle, double varHandle) throws DMSException;
	public synchronized native String getCaseValueString(int fileHandle, double varHandle) throws DMSException;
	public synchronized native void setCaseValueNumeric(int fileHandle, double varHandle, double value) throws DMSException;
	public synchronized native void setCaseValueString(int fileHandle, double varHandle, String value) throws DMSException;
	/**
	 * Receives both the handle and the path. If this throws DMSException, SystemFile closes the
	 * file, reopens it for append and calls this once more.
	 */
	public synchronized native void commitCase(int fileHandle, String sysFilePath) throws DMSException;
	/**
	 * Declares no DMSException and returns a long. The DE-specific methods from addMultRespDefC on
	 * do the same.
	 */
	public synchronized native long getDiskFreeSpace(String filePath);
	
	public synchronized native long setVarName(int fileHandle, String varName, int type) throws DMSException;
	public synchronized native long setVarLabel(int fileHandle, String label, String varName) throws DMSException;
	public synchronized native long commitHeader(int fileHandle) throws DMSException;	
	/**
	 * Works on file paths rather than a handle. SystemFile closes its own handle before calling
	 * this and reopens the source path for read afterwards. nvar is the length of newVars, or 0
	 * when newVars is null.
	 */
	public synchronized native void CloneAndAddVariables(String outFilePath, String newSysFilePath, int nvar, Variable[] newVars, IValue[] newValueDefaults) throws DMSException;
	
	// static "dll loaded" check
	public synchronized native boolean IsAlreadyOpen(String firstCallbackFilename);

	// DE specific methods
	public synchronized native IDEInfo getDEInfo(int fileHandle) throws DMSException;
	public synchronized native IGUID getDEguid(int fileHandle) throws DMSException;
	/**
	 * The C and N variants differ in the counted value type, String versus long; both take the
	 * member variable names in varNames.
	 */
	public synchronized native long addMultRespDefC(int fileHandle,String mrSetName, String label, boolean multipleDich, String countedValue, String[] varNames); 
	public synchronized native long addMultRespDefN(int fileHandle,String mrSetName, String label, boolean multipleDich, long countedValue, String[] varNames); 
	public synchronized native long setVarCValueLabels(int fileHandle,String[] values, String[] labels, String[] varNames); 
	public synchronized native long setVarNValueLabels(int fileHandle,String[] values, double[] labels, String[] varNames); 
	public synchronized native long validateVarName(String varName);
	public synchronized native long setVarPrintFormat(int fileHandle,String varName, int format, int width, int decimals); 
	public synchronized native long setVarColumnWidth(int fileHandle,String varName, long width);
	}
