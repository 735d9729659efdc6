package com.qualara.de.dms;

import com.qualara.de.JavaIO;
import com.qualara.util.IGUID;
import com.qualara.util.iocv.Format;

/**
 * Opens the system file lazily on each call: reads reuse any open handle, writes reopen it in
 * append mode.
 */
public class SystemFile implements IDataSource
{
	// instance of native interface
	private ISpssioInterface fSysFileIO = null;
	
	// variables for sysfile management
	private String fSysFilePath;
	/**
	 * NULL_HANDLE (-1) whenever no file is open; fOpenMode is NONE in that case.
	 */
	private int fHandle;
	private int fOpenMode;


	// constants
	private final static int NULL_HANDLE = -1;
	private final static int NONE = 0;
	private final static int READ = 1;
	private final static int APPEND = 2;

	
	public SystemFile(String sysFilePath)
		{
		// instantiate interface to spssio
		try {
			// The native library loads when this class is first initialized; where it is missing
			// that fails with a LinkageError, and the Java implementation takes over.
			fSysFileIO = new SpssioNativeInterface();
		} catch (DMSException | LinkageError e) {
			
			// fall back to the Java implementation
			fSysFileIO = new JavaIO();			
		}
		
		fSysFilePath = sysFilePath;
		fHandle = NULL_HANDLE;
		fOpenMode = NONE;
		}

	/**
	 * Closes any handle still open when the object is collected.
	 */
	protected void finalize() throws Throwable
		{
		close();
		}

	public void close() throws DMSException
		{
		closeFile();
		}

	public String getName()
		{
		return fSysFilePath;
		}

	// methods for System
	public double getSysmisValue() throws DMSException
		{
		return fSysFileIO.getSysmisValue();
		}
		
	// methods for VARS
	public String[] getVarNames() throws DMSException
		{
		openRead();
		return fSysFileIO.getVarNames(fHandle);
		}

	public int[] getVarTypes() throws DMSException
		{
		openRead();
		return fSysFileIO.getVarTypes(fHandle);
		}

	public int[] getVarCodes() throws DMSException
		{
		openRead();
		return fSysFileIO.getVarCodes(fHandle);
		}
		
	public double getVarHandle(String varName) throws DMSException
		{
		openRead();
		return fSysFileIO.getVarHandle(fHandle, varName);
		}

	public String getVarLabel(String varName) throws DMSException
		{
		openRead();
		return fSysFileIO.getVarLabel(fHandle, varName);
		}

	public Format getPrintFormat(String varName) throws DMSException
		{
		openRead();
		return fSysFileIO.getPrintFormat(fHandle, varName);
		}

	public Format getWriteFormat(String varName) throws DMSException
		{
		openRead();
		return fSysFileIO.getWriteFormat(fHandle, varName);
		}

	public MissingValues getMissingValues(String varName, int type) throws DMSException
		{
		openRead();
		return fSysFileIO.getMissingValues(fHandle, varName, type);
		}

	public ValueLabelSet getValueLabels(String varName, int type) throws DMSException
		{
		openRead();
		return fSysFileIO.getValueLabels(fHandle, varName, type);
		}

	public VariableSet[] getVarSets() throws DMSException
		{
		openRead();
		return fSysFileIO.getVarSets(fHandle);
		}

	// methods for CASES
	public synchronized void setCompression(boolean compressed) throws DMSException
		{
		// Switching to append closes a handle that is open for reading first.
		openAppend();
		fSysFileIO.setCompression(fHandle, compressed);
		}
	
	public long getNumberOfCases() throws DMSException
		{
		openRead();
		return fSysFileIO.getNumberOfCases(fHandle);
		}
	
	public void setCurrentCase(long caseIndex) throws DMSException
		{
		// Reads never switch away from append mode, so after writing the case cursor is set on the
		// append handle.
		openRead();
		fSysFileIO.setCurrentCase(fHandle, caseIndex);
		}

	public synchronized double getCaseValueNumeric(double varHandle) throws DMSException
		{
		openRead();
		return fSysFileIO.getCaseValueNumeric(fHandle, varHandle);
		}

	public synchronized String getCaseValueString(double varHandle) throws DMSException
		{
		openRead();
		return fSysFileIO.getCaseValueString(fHandle, varHandle);
		}

	public synchronized void setCaseValueNumeric(double varHandle, double value) throws DMSException
		{
		openAppend();
		fSysFileIO.setCaseValueNumeric(fHandle, varHandle, value);
		}

	public synchronized void setCaseValueString(double varHandle, String value) throws DMSException
		{
		openAppend();
		fSysFileIO.setCaseValueString(fHandle, varHandle, value);
		}

	/**
	 * On a DMSException the file is closed, reopened for append and the commit is tried once more;
	 * a second failure is thrown to the caller.
	 */
	public synchronized void commitCase() throws DMSException
		{

		boolean failed = false;
		try
			{
			// if it is not working this time,
			// close and (maybe) reopen the file
			openAppend();
			fSysFileIO.commitCase(fHandle, fSysFilePath);
			}
		catch (DMSException ex)
			{
			// retry below
			failed = true;
			}
		if (failed)
			{
			close();
			openAppend();
			fSysFileIO.commitCase(fHandle, fSysFilePath);
			}

		}

	// method to clone and add variables to the spvfile dictionary
	public void CloneAndAddVariables(String nameOfNewFile, Variable[] vars, IValue[] newValueDefaults) throws DMSException
		{
		// close the current file
		closeFile();

		// nvar
		int nvar = vars == null ? 0 : vars.length;

		// Reads fSysFilePath, so the object still names the old file afterwards and reopens that
		// one below.
		fSysFileIO.CloneAndAddVariables(fSysFilePath, nameOfNewFile, nvar, vars, newValueDefaults);

		// reopen the file for read
		openRead();
		}


	// DE specific methods
	public synchronized IDEInfo getDEInfo() throws DMSException
		{
		openRead();
		return fSysFileIO.getDEInfo(fHandle);
		}

	public IGUID getDEguid() throws DMSException
		{
		openRead();
		return fSysFileIO.getDEguid(fHandle);
		}	
		
	// further methods
	public void verifyWriteAccess() throws DMSException
		{
		openAppend();
		}

	// some internal methods for reading/appending and so on

	/**
	 * open the file for reading - if file is already open (for reading or appending) do nothing, otherwise
	 * open it for reading. If a problem occurs throw an exception.
	 */
	private synchronized void openRead() throws DMSException
		{
		// reopen the read file if not already opened
		if (fHandle == NULL_HANDLE || (fOpenMode != READ && fOpenMode != APPEND))
			{
			// The outer test only passes with a NULL_HANDLE here unless the mode is NONE, so this
			// closes a handle in any other mode.
			if (fHandle != NULL_HANDLE && fOpenMode != READ)
				closeFile();
			fHandle = fSysFileIO.openRead(fSysFilePath);
			fOpenMode = READ;
			}
		}

	/**
	 * close the sysfile
	 * 
	 */
	private synchronized void closeRead() throws DMSException
		{
		fSysFileIO.closeRead(fHandle);
		fHandle = NULL_HANDLE;
		fOpenMode = NONE;
		}

	/**
	 * open the file for appending if file is already open close it and reopen for appending. If an unrecoverable
	 * problem occured - throw an exception.
	 */
	private synchronized void openAppend() throws DMSException
		{
		// reopen the append file if not already opened
		if (!(fHandle != NULL_HANDLE && fOpenMode == APPEND))
			{
			if (fHandle != NULL_HANDLE && fOpenMode != APPEND)
				closeFile();
			fHandle = fSysFileIO.openAppend(fSysFilePath);
			fOpenMode = APPEND;
			}
		}

	/**
	 * close system file
	 * 
	 */
	private synchronized void closeAppend() throws DMSException
		{
		fSysFileIO.closeAppend(fHandle);
		fHandle = NULL_HANDLE;
		fOpenMode = NONE;
		}

	/**
	 * The close calls reset the handle themselves; the last two lines also reset it when the mode
	 * was neither READ nor APPEND.
	 */
	private void closeFile() throws DMSException
		{
		if (fHandle != NULL_HANDLE)
			{
			if (fOpenMode == READ)
				closeRead();
			if (fOpenMode == APPEND)
				closeAppend();
			}
		fHandle = NULL_HANDLE;
		fOpenMode = NONE;
		}


}
