/*
 * Serves the ISpssioInterface calls on SPSS system files in Java: opening a file to read or to
 * append, answering dictionary questions, and moving case data in and out. openRead and openAppend
 * run this object's SPSSImporter over the file, then record a fileInfo (data set, open
 * RandomAccessFile, reader or writer, current JavaIOCase) under a new int handle in static tables
 * that every JavaIO shares, also keyed by file name. Reading goes through setCurrentCase, which
 * fills the case with readCaseRecord, then the getCaseValue methods. Appending goes through the
 * setCaseValue methods, then commitCase for each case, then closeAppend, which rewrites the case
 * count in the header.
 */
package com.qualara.de;

import com.qualara.TA.model.DataSet;
import com.qualara.TA.model.FileUtilities;
import com.qualara.TA.model.InvalidSPSSFileException;
import com.qualara.TA.model.SPSSDataAccessor;
import com.qualara.TA.model.SPSSDataReader;
import com.qualara.TA.model.SPSSDataWriter;
import com.qualara.TA.model.SPSSFile;
import com.qualara.TA.model.SPSSImporter;
import com.qualara.TA.model.SPSSValueLabelSet;
import com.qualara.TA.model.SPSSVariable;
import com.qualara.de.dms.DEInfo;
import com.qualara.de.dms.DMSException;
import com.qualara.de.dms.IDEInfo;
import com.qualara.de.dms.IDictItemType;
import com.qualara.de.dms.ISpssioInterface;
import com.qualara.de.dms.IValue;
import com.qualara.de.dms.JavaIOCase;
import com.qualara.de.dms.MissingValues;
import com.qualara.de.dms.MultipleCategorySet;
import com.qualara.de.dms.MultipleDichotomySet;
import com.qualara.de.dms.NumericValue;
import com.qualara.de.dms.StringValue;
import com.qualara.de.dms.ValueLabelSet;
import com.qualara.de.dms.Variable;
import com.qualara.de.dms.VariableSet;
import com.qualara.de.exceptions.DEDuplicateObjectException;
import com.qualara.de.exceptions.DEException;
import com.qualara.util.GUID;
import com.qualara.util.IGUID;
import com.qualara.util.MessageFormatter;
import com.qualara.util.iocv.Format;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// each method will pass in a int "handle" that refers to an open file

public class JavaIO implements ISpssioInterface {
	/**
	 * Byte offset of the case count in the file header, which closeAppend overwrites.
	 */
	static final long Pos80 = 80;
	/**
	 * Separates one set definition from the next in the text that parseVariableSets splits.
	 */
	static final char kSetTerminator =  '\n';
	/**
	* setMeasrurementLevel (Edms) values for getMeasurementLevel().
	*/
	public static final int MeasurementLevelUnknown = 0;
	public static final int MeasurementLevelNominal = 1;
	public static final int MeasueremntLevelOrdinal = 2;
	public static final int MeasurementLevelRatio = 3;
	/**
	* alignment (Edms) values for getAlignment().
	*/
	public static final int AlignLeft = 0;
 	public static final int AlignRight = 1;
 	public static final int AlignCenter = 2;
	
	/**
	 * Handles are unique across all instances; a handle is its fileInfo's index in fHandles, since
	 * each open adds one entry and raises rootHandle by one.
	 */
	static int			rootHandle = 0;
	static Vector		fHandles = new Vector();		// all the open data sets
	static Hashtable 	fFileNames = new Hashtable();	// shortcut to get info after open
 	
 	/**
 	 * One importer per JavaIO: every open through this object runs it again, and setCurrentCase
 	 * rewinds the data buffer through it.
 	 */
 	SPSSImporter 	fImporter = null; 	// each JavaIO object has one of these
 			
 	public JavaIO() {
 		fImporter = new SPSSImporter("");
 	}
 	
 	/**
 	* Constructor takes the full path spec of the SPSS data file to operate on.
 	* @param spssDataFile (format type = String).
 	*/
 	public JavaIO(String spssDataFile) {
 		fImporter = new SPSSImporter(spssDataFile);
 	}
 	
 	/**
 	 * Always throws; no value is ever returned.
 	 */
 	public double getSysmisValue() throws DMSException {
 		double ret = 0;
 		throw new DMSException(null, "getSysMisValue not yet supported", 0);
 	}
 	
 	/**
 	 * The handle is taken only after the importer has parsed the file, so a file that fails to
 	 * parse uses up no handle. An InvalidSPSSFileException closes the file and keeps its error
 	 * code, while any other exception is wrapped with code 0.
 	 */
 	public int openRead(String fileName) throws DMSException {
 		int 					handle = -1;
 		RandomAccessFile 		opfile = null;
 		
 		try {
 			opfile = new RandomAccessFile(fileName, "r");
			fImporter.Run(opfile);
			handle = rootHandle++;
 			DataSet dataset = fImporter.GetDataSet();
 			SPSSFile spssfile = fImporter.GetSPSSFile();
			addFile(dataset, fileName, opfile, handle, new SPSSDataReader(fImporter.getDataBuffer()), spssfile);
 		} catch (InvalidSPSSFileException ex) {
 			try { opfile.close();} catch (IOException e){};
 			throw new DMSException(this, ex.getMessage(), ex.getErrorCode());
 		}catch (Exception ex) {
 			throw new DMSException(this, ex.getMessage(), 0);
 		}
 		
 		return handle;
 	}
 	
 	/**
 	 * A failed close is only printed, and the handle is removed anyway.
 	 */
 	public void closeRead(int handle) throws DMSException {
 		fileInfo 				info = getInfo(handle);
 		try {
			info.getFile().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
 		removeFile(handle);
 	}
 	
 	/**
 	 * Opens the file read-write, parses the header and then skips every existing case, so that the
 	 * writer starts at the end of the data.
 	 */
 	public int openAppend(String fileName) throws DMSException {
		int 					handle = -1;
 		RandomAccessFile 		opfile = null;
 		
 		try {
 			File f = new File(fileName);
 			opfile = new RandomAccessFile(f, "rw");
			fImporter.Run(opfile);
 			DataSet dataset = fImporter.GetDataSet();
 			SPSSFile spssfile = fImporter.GetSPSSFile();
 			// fly over all existing cases
 			try {
				for (int i = 0; i < spssfile.GetNumberOfCases(); i++) {
					// Moves the buffer past one case without keeping its values. An EOFException
					// simply ends the skip early.
					fImporter.FlyOverOneCase(fImporter.getDataBuffer());
				}
			} catch (EOFException e) {
			} catch (OutOfMemoryError ex) {
			    throw ex;
			} catch (Exception e)  {
				// Closes the file before the outer handlers wrap the error in a DMSException.
				try { opfile.close();} catch (IOException e2){};
				throw e;
			}
 			SPSSDataWriter writer = new SPSSDataWriter(fImporter.getDataBuffer());
 			// Puts the writer at the importer's data offset, which after the skip lies just past
 			// the last existing case.
 			writer.prepareToAppend(fImporter.getDataOffset());
			handle = rootHandle++;
			addFile(dataset, fileName, opfile, handle, writer, spssfile);
 		} catch (InvalidSPSSFileException ex) {
 			try { opfile.close();} catch (IOException e){};
 			throw new DMSException(this, ex.getMessage(), ex.getErrorCode());
 		}catch (Exception ex) {
 			throw new DMSException(this, ex.getMessage(), 0);
		}
		
 		return handle;
 	}
 	
 	/**
 	 * Closes the writer first so its data is on disk before the header is patched. The new count,
 	 * e.g. 100 existing plus 5 appended = 105, is passed through FlipBytes and written at offset
 	 * 80.
 	 */
 	public void closeAppend(int handle) throws DMSException {
  		JavaIOCase 			iocase = getCase(handle);
		SPSSDataWriter 		accessor = (SPSSDataWriter)getAccessor(handle);
 		try {
			accessor.close();
			RandomAccessFile rfinfo = getInfo(handle).getFile();
			// if we appended cases we need to change the number in the header
			int additionalCases = getAppendedCases(handle);
			if (additionalCases > 0) {
				int newNumOfCases = additionalCases + getSPSSFile(handle).GetNumberOfCases();
				rfinfo.seek(Pos80);
				rfinfo.writeInt(FileUtilities.FlipBytes(newNumOfCases));
			}
			// The file is closed whether or not cases were appended; all exceptions are swallowed
			// so removeFile still runs.
			rfinfo.close();
		} catch (Exception e) {
		}
 		removeFile(handle);
 	}
 	
 	//--------------------------------------------------------------------
 	// writing is not implemented
 	public int openWrite(String fileName) throws DMSException { return -1; }	 
 	public void closeWrite(int handle) throws DMSException {}
 	//--------------------------------------------------------------------
	public String[] getVarNames(int handle) throws DMSException {
 		// Continuation entries hold the rest of a long string and are not variables of their own.
 		// A first pass counts the other entries to size the array, and a second pass fills it, so
 		// three entries with one continuation give two names.
 		Vector vec = getDataSet(handle).GetVariables();
 		// count the non-continuation vars
 		int items = 0;
 		Enumeration elems = vec.elements();
 		while (elems.hasMoreElements()) {
 			SPSSVariable var = (SPSSVariable)elems.nextElement();
 			if (!var.IsContinuation())
 				items++;
 		}
 		String[] names = new String[items];
 		elems = vec.elements();
 		items = 0;
 		while (elems.hasMoreElements()) {
 			SPSSVariable var = (SPSSVariable)elems.nextElement();
 			if (!var.IsContinuation()) {
	 			names[items] = var.GetName();
 				items++;
 			}
 		}
		return names;
	}
 	
	/**
	 * Uses the same two-pass count as getVarNames, so the types line up one-to-one with the names
	 * it returns.
	 */
	public int[] getVarTypes(int handle) throws DMSException {
 		Vector vec = getDataSet(handle).GetVariables();
 		// count the non-continuation vars
 		int items = 0;
 		Enumeration elems = vec.elements();
 		while (elems.hasMoreElements()) {
 			SPSSVariable var = (SPSSVariable)elems.nextElement();
 			if (!var.IsContinuation())
 				items++;
 		}
 		int[] types = new int[items];
 		elems = vec.elements();
 		items = 0;
 		while (elems.hasMoreElements()) {
 			SPSSVariable var = (SPSSVariable)elems.nextElement();
 			if (!var.IsContinuation()) {
	 			types[items] = convertFormatToDictItemType(var.GetPrintFormat());
 				items++;
 			}
 		}
		return types;
	}

	public int[] getVarCodes(int handle) throws DMSException {
		throw new DMSException(null, "getVarCodes is unsupproted", 0);
	}

	/**
	 * Returns the variable's index in the data set as a double, which is the varHandle that the
	 * case getters and setters expect.
	 */
	public double getVarHandle(int handle, String varName) throws DMSException {
		return getDataSet(handle).GetVariableHandle(varName);
	}

	public String getVarLabel(int handle, String varName) throws DMSException {
		return getVariable(handle, varName).GetLabel();
	}

	public Format getPrintFormat(int handle, String varName) throws DMSException {
		return convertFormat(getVariable(handle, varName).GetPrintFormat());
	}

	public Format getWriteFormat(int handle, String varName) throws DMSException 
	{
		return convertFormat(getVariable(handle, varName).GetWriteFormat());
	}

	/**
	 * The variable is looked up, but the result is always a MissingValues of count 0 with 0.0 in
	 * all three slots; index is not used.
	 */
	public MissingValues getMissingValues(int handle, String varName, int index) throws DMSException 
	{
		getVariable(handle, varName);

		NumericValue val = new NumericValue(0.0);
		return (new MissingValues(0, val, val, val));
	}

	public int getMeasurementLevel(int handle, String varName) throws DMSException 
	{
		return getVariable(handle, varName).GetMeasurementLevel();
	}

	public int getAlignment(int handle, String varName) throws DMSException 
	{
		return getVariable(handle, varName).GetAlignment();
	}

	public int getColumnWidth(int handle, String varName) throws DMSException 
	{
		return getVariable(handle, varName).GetColumnWidth();
	}

	public ValueLabelSet getValueLabels(int handle, String varName, int varCode) throws DMSException 
	{
		// Every value-label set held for this variable's index is merged into one set (see
		// mergeValueLabels).
		return(mergeValueLabels( getDataSet(handle).GetValueLabelSetForIndex(getVariableIndex(handle, varName))));
	}

	public String getVarValueLabel(int handle, String varName, IValue value) throws DEException 
	{
		ValueLabelSet set = getValueLabels(handle, varName, 0);
		return(set.getValueLabel(value));
	}

	/**
	 * Both sources feed one table keyed by set name. Because mx info is parsed second, it replaces
	 * any set of the same name, and the result follows Hashtable order, not file order.
	 */
	public VariableSet[] getVarSets(int handle) throws DMSException {
		DataSet ds = getDataSet(handle);
		Hashtable sets = new Hashtable();
		parseVariableSets(ds.getSetInfo(), sets);
		parseVariableSets(ds.getMxInfo(), sets);
		
		VariableSet[] ret = new VariableSet[sets.size()];
		int items = 0;
		Enumeration elems = sets.elements();
		while (elems.hasMoreElements()) {
			ret[items] = (VariableSet)elems.nextElement();
			items++;
		}
		sets = null;
		return (ret);
	}
	
	public void setCompression(int handle, boolean compress) throws DMSException {
		// ignore this
	}

	/**
	 * Counts the cases already in the file plus those committed through this handle since it was
	 * opened.
	 */
	public long getNumberOfCases(int handle) throws DMSException {
		return getSPSSFile(handle).GetNumberOfCases() + getAppendedCases(handle);
	}
 	
	/**
	 * Reads one case from the reader's current position in dictionary order: one double for each
	 * numeric variable and one string for each string variable. Continuation entries read nothing,
	 * because the string read covers their bytes. An IOException on one variable is ignored and
	 * leaves its old value in the case.
	 */
	public void readCaseRecord(int handle) throws DMSException {
		JavaIOCase 				iocase = getCase(handle);
		DataSet					dataset = getDataSet(handle);
		int						vars = dataset.GetNumberOfVariables();
		
		if (iocase != null) {
			SPSSDataReader accessor = (SPSSDataReader)getAccessor(handle);
			for (int i = 0; i<vars; i++) {
				SPSSVariable var = dataset.GetVariable(i);
				double varhandle = dataset.GetVariableHandle(var.GetName());
				try {
					if (!var.IsString())
						iocase.setValue(varhandle, accessor.readDouble());
					else
						if (!var.IsContinuation())
							iocase.setValue(varhandle, 
								accessor.readString((var.GetPrintFormat()>>8)&0xFF));	// read as real length
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * Reads only forward. If the index lies before fNextCase, the data buffer is rewound and a
	 * fresh reader replaces the accessor; because fNextCase starts at Long.MAX_VALUE, the first
	 * call always rewinds. Cases are then read up to and including the index, so going from 0 to
	 * index 3 reads four cases and leaves case 3 in the JavaIOCase with fNextCase at 4.
	 */
	public void setCurrentCase(int handle, long index) throws DMSException {
		fileInfo info = getInfo(handle);
		// the cases are read forward only: a case before the next one starts again from the first
		if (index < info.fNextCase) {
			try {
				info.fAccessor = new SPSSDataReader(fImporter.rewindDataBuffer(info.getFile()));
			} catch (IOException e) {
				throw new DMSException(e, e.getMessage(), -1);
			}
			info.fNextCase = 0;
		}
		for (; info.fNextCase <= index; info.fNextCase++)
			readCaseRecord(handle);
	}
	
	public double getCaseValueNumeric(int handle, double varHandle) throws DMSException
	{
		// The stored value must be a Double, i.e. from a numeric variable, or the cast throws
		// ClassCastException.
		return ((Double)getCase(handle).getValue(varHandle)).doubleValue();
	}

	public String getCaseValueString(int handle, double varHandle) throws DMSException
	{
		return ((String)getCase(handle).getValue(varHandle));
	}

	public void setCaseValueNumeric(int handle, double varHandle, double value) throws DMSException
	{
		JavaIOCase iocase = getCase(handle);
		if (iocase != null)
 			iocase.setValue(varHandle, value);
	}

	public void setCaseValueString(int handle, double varHandle, String value) throws DMSException
	{
		JavaIOCase iocase = getCase(handle);
		if (iocase != null)
	 		iocase.setValue(varHandle, value);
	}
	
	/**
	 * Writes the current case in dictionary order, taking each value by its position in the
	 * JavaIOCase: numerics as doubles and strings at the width from the print format, while
	 * continuation entries are covered by their string. Any IOException becomes a DMSException.
	 * The appended count rises only after every variable has been written. id is not used.
	 */
	public void commitCase(int handle, String id) throws DMSException 
 	{
		JavaIOCase 				iocase = getCase(handle);
		DataSet					dataset = getDataSet(handle);
		int						vars = dataset.GetNumberOfVariables();
		
		if (iocase != null) {
			SPSSDataWriter accessor = (SPSSDataWriter)getAccessor(handle); 	
			for (int i = 0; i<vars; i++) {
				SPSSVariable var = dataset.GetVariable(i);
				Object value = iocase.getValue(i);
				try {
					if (!var.IsString())
						accessor.write(((Double)value).doubleValue());
					else
						if (!var.IsContinuation()) {
							int len = (var.GetPrintFormat()>>8)&0xFF;
							accessor.write((String)value, len);	// write as real length
						}
				} catch (IOException e) {
					throw new DMSException(e, e.getMessage(), -1);
				}
			}
 			incAppendedCases(handle);
 		}
 	}

	public long getDiskFreeSpace(String drivePath) {
		return -1;
	}
	
	/**
	 * Checks the shared name table; a missing name or any exception gives false.
	 */
	public boolean IsAlreadyOpen(String spsFileName) {
		boolean ret = true;
		try {
			DataSet dataset = getDataSet(spsFileName);
			if (dataset == null)
				ret = false;
		} catch (Exception ex) {
			ret = false;
		}
		return ret;
	}
	public IDEInfo getDEInfo(int handle) throws DMSException {
		DataSet dataset = getDataSet(handle);
		return new DEInfo(dataset.getDEWData());
	}

	/**
	 * The raw bytes become a String in the platform's default charset before GUID parses them. If
	 * there are no bytes, the localized "no_file" message names the file.
	 */
	public IGUID getDEguid(int handle) throws DMSException {
		byte[] b = getDataSet(handle).getDEWGuid();
		if (b == null) {
			Object[] formatArgs = {getInfo(handle).getFileName()};
			String msg = 
				new MessageFormatter("com.qualara.de.Exceptions").formatMessage("no_file", formatArgs);
			throw new DMSException(this, msg, 0);
		}
		String s = new String(b);
		return new GUID(s);
	}
	
	// not supported
	public void CloneAndAddVariables(String spsFileName, String viewName, int role, 
								Variable[] variables, IValue[] data) throws DMSException
	{
		throw new DMSException(null, "Clone and add not yet implemented", 0);
	}
 	
	// INTERNALS
 	
	// keep the data set, accessor and file open, reachable by handle and by file name
 	void addFile(DataSet dataset, String fileName, RandomAccessFile file, 
				int handle, SPSSDataAccessor accessor, SPSSFile spssfile) throws DMSException {
 		// The handle argument does not place the entry: it is appended to fHandles, which matches
 		// the handle only while rootHandle and the vector grow in step. Opening the same file name
 		// twice makes the name table point to the later entry.
 		fileInfo info = new fileInfo(fileName, dataset, file, accessor, spssfile);
 		fHandles.addElement(info);
 		fFileNames.put(fileName, info);
 	}
 	
 	void removeFile(int handle) throws DMSException {
 		fileInfo info = getInfo(handle);
 		fFileNames.remove(info.getFileName());
 		// The slot is set to null rather than removed, so the indices of later handles stay valid;
 		// afterwards getInfo returns null for this handle.
 		fHandles.setElementAt(null, handle);
 		info = null;
 	}
 	
 	DataSet getDataSet(int handle) throws DMSException {
 		return getInfo(handle).getDataSet();
 	}
 	
 	DataSet getDataSet(String filename) {
 		DataSet dataset = null;
 		try {
 			// A name that is not open yields null from get, and the resulting exception is caught,
 			// so null is returned.
 			dataset = ((fileInfo)fFileNames.get(filename)).getDataSet();
 		} catch (Exception e) {}
 		return dataset;
	}

	SPSSFile getSPSSFile(int handle) throws DMSException {
 		return getInfo(handle).fSPSSFile;
 	}
 	
 	JavaIOCase getCase(int handle) throws DMSException {
 		return getInfo(handle).getCase();
 	}
 	
 	SPSSVariable getVariable(int handle, String varName) 
														throws DMSException {
 		SPSSVariable var = null;
 		DataSet dataset = getDataSet(handle);
 		// Resolves the name to an index, then fetches the variable at that index.
 		return dataset.GetVariable(dataset.GetVariableHandle(varName));
 	}
 	
 	String varHandleToName(int handle, double varHandle) throws DMSException {
		return getDataSet(handle).GetVariableName((int)varHandle);
 	}
 	
	Format convertFormat(int spsformat) {
 		// Undoes the packing done by setPrintFormat: 329730 gives type 5, width 8, decimals 2.
 		return new Format((spsformat >> 16) & 0xFF, (spsformat >> 8) & 0xFF, spsformat & 0xFF);
 	}
 	
	// maps the SPSS format type (bits 16-23) to a dictionary item type
	int convertFormatToDictItemType(int f) {
		// The range tests rely on the numeric order of the SPSS_FMT constants: DATE through WKYR
		// and EDATE through SDATE are dates, CCA through CCE are currency, A is string, and
		// anything else is numeric.
		int ret = 0;
		int type = (f >> 16) & 0xFF;
		if (type == SPSS_FMT_A)
			ret = IDictItemType.STRING_VARIABLE;
		else if ((type >= SPSS_FMT_DATE) && (type <= SPSS_FMT_WKYR))
			ret = IDictItemType.DATE_VARIABLE;
		else if ((type >= SPSS_FMT_EDATE) && (type <= SPSS_FMT_SDATE))
			ret = IDictItemType.DATE_VARIABLE;
		else if ((type >= SPSS_FMT_CCA) && (type <= SPSS_FMT_CCE))
			ret = IDictItemType.CURRENCY_VARIABLE;
		else
			ret = IDictItemType.NUMERIC_VARIABLE;
		return (ret);
	}
 	
 	
	int getVariableIndex(int handle, String varName) throws DMSException {
		return (getDataSet(handle).GetVariableHandle(varName));
	}

	int getAppendedCases(int handle) throws DMSException {
		return getInfo(handle).fAppendedCases;
	}

	void incAppendedCases(int handle) throws DMSException {
		getInfo(handle).incAppendedCases();
	}

 	SPSSDataAccessor getAccessor(int handle) throws DMSException {
 		return getInfo(handle).getAccessor();
 	}
 	
 	fileInfo getInfo(int handle) throws DMSException {
 		if (handle >= fHandles.size()) {}
 		// A handle at or past the end of fHandles makes Vector.elementAt throw
 		// ArrayIndexOutOfBoundsException.
 		return (fileInfo)fHandles.elementAt(handle);
 	}
 	
 	/**
 	 * Splits the text at each newline and parses each piece; text after the last newline is
 	 * ignored. A set whose name is already in the table replaces the earlier one, and any
 	 * exception stops parsing but keeps the sets found so far.
 	 */
 	void parseVariableSets(String sets, Hashtable hash) {
 	 	int offset = 0;
 	 	if (sets != null) {
	 	 	try {
				while (offset < sets.length()) {
					int nextset = sets.indexOf(kSetTerminator, offset);
					if (nextset >= offset) {
						VariableSet vs = parseSingleSet(sets.substring(offset, nextset));
						offset = nextset+1;
						if (vs != null)
							hash.put(vs.getName(), vs);
					} else
						break;
			 	}			
			} catch (Exception e) {
					String msg = e.getMessage();
			}
 	 	}
	}
	
	/**
	 * Parses "name=" followed by a type character. For ' ', names follow directly ("$P= A B"). For
	 * 'C', a label length, a space and the label come first ("$C=C 3 abc X Y" gives label "abc"
	 * and names X, Y). For 'D', a one-digit value length, a space and the counted value are added
	 * before those ("$S=D1 1 5 Label A B" counts 1.0 with label "Label"). Any other type character
	 * leaves vs null, so the label step throws and parseVariableSets stops at this set.
	 */
	VariableSet parseSingleSet(String set) {
		VariableSet		vs = null;
		int				offset = 0;
		StringTokenizer parse = new StringTokenizer(set, "=");
		String varname = parse.nextToken();
		offset += varname.length()+1;
		char settype = set.charAt(offset);
		offset++;
		
		boolean parsevars = true;
		switch (settype) {
			case ' ': // a plain variable set - no label
				vs = new VariableSet(-1, varname);
				parsevars = false;
				break;
			case 'D': // a dichotomic mult resp list
				{
					MultipleDichotomySet mdset = new MultipleDichotomySet(varname);
					// The length is one digit only, so a counted value has at most 9 characters.
					String len = set.substring(offset, offset+1);
					offset += 2;
					int nlen = Integer.parseInt(len);
					String val = set.substring(offset, offset+nlen);
					offset += nlen;
					mdset.setCountedValue(Double.valueOf(val));
					vs = mdset;
					mdset = null;
				}
				break;
			case 'C': // a categorical mult resp
				vs = new MultipleCategorySet(varname);
				break;
		}
		if (parsevars) {
			int loc = 0;
			offset++; // label ind,  always a label
			loc = set.indexOf(' ', offset);
			
			String len = set.substring(offset, loc);
			int nlen = Integer.parseInt(len);
			String label = set.substring(loc+1, loc+1+nlen);
			// Moves past the space after the length, the label and the one separator that follows
			// it.
			offset = loc+nlen+2;
			vs.setLabel(label);
		}
		parse = new StringTokenizer(set.substring(offset), " ");
		while (parse.hasMoreElements()) {
			vs.add(parse.nextToken().toUpperCase());		// reads with UC names
		}
		return vs;
	}
 	
 	// get all the value labels sets into one for the GUI to view
	private ValueLabelSet mergeValueLabels(Vector sets) {
		ValueLabelSet ret = null;
 		// merge all sets into one
 		if (sets != null) {
 			ret = new ValueLabelSet();
 			Enumeration vlabelsets = sets.elements();
 			while (vlabelsets.hasMoreElements()) {
 				SPSSValueLabelSet vlset = (SPSSValueLabelSet)vlabelsets.nextElement();
 				Hashtable labels = vlset.getLabels();
 				Enumeration keys = labels.keys();
 				while (keys.hasMoreElements()) {
 					IValue value;
 					Object keyval = keys.nextElement();
 					value = null;
 					if (keyval instanceof String)
 						value = new StringValue((String)keyval);
 					else
 						value = new NumericValue(((Double)keyval).doubleValue());
 					try {
 						ret.addValueLabel(value, vlset.LabelFromValue(keyval));
 					} catch (DEDuplicateObjectException ex) {
	 				}
 				}
 			}
 		}
		return ret;
	}
 	
	// per-handle state of an open file
	class fileInfo {
		DataSet				fDataSet;
		String				fFileName;
		RandomAccessFile	fFile;
		JavaIOCase			fCase;
		int					fAppendedCases;
		SPSSDataAccessor 	fAccessor;
		SPSSFile			fSPSSFile;
		// the case that the reader reads next; unknown after the open, which may have counted the cases
		long				fNextCase = Long.MAX_VALUE;
		
		public fileInfo(String name, DataSet ds, RandomAccessFile r, SPSSDataAccessor a, SPSSFile f) {
			fDataSet = ds; fFileName = name; fFile = r; fCase = new JavaIOCase(fDataSet); fAppendedCases = 0;
			fAccessor = a;
			fSPSSFile = f;
		}
		public DataSet getDataSet() { return fDataSet; }
		public String getFileName() { return fFileName; }
		public RandomAccessFile getFile() { return fFile; }
		public JavaIOCase getCase() { return fCase; }
		public void incAppendedCases() {fAppendedCases++;}
		public int getAppendedCases() {return fAppendedCases;}
		public SPSSDataAccessor getAccessor() {return fAccessor;}
	}

	/**
	 * These three return -1 for any input and change nothing.
	 */
	public long setVarName(int handleIndex, String varName,
			int modelTreeIndex) throws DMSException {
		return -1;
	}

	public long setVarLabel(int handleIndex, String variable, String label)
	throws DMSException {
		return -1;
	}

	public long commitHeader(int handleIndex) throws DMSException {
		return -1;
	}

	/**
	 * These always throw UnsupportedOperationException.
	 */
	public long addMultRespDefC(int handleIndex, String setName, String label,
			boolean countsAsCase, String countedValue, String[] vars) {
		throw new UnsupportedOperationException();
	}

	public long addMultRespDefN(int handleIndex, String setName, String label,
			boolean countsAsCase, long countedValue, String[] vars) {
		throw new UnsupportedOperationException();
	}

	public long setVarCValueLabels(int handleIndex, String[] labels, String[] values, String[] variables) {
		throw new UnsupportedOperationException();
	}

	public long setVarNValueLabels(int handleIndex, String[] labels, double[] values, String[] variables) {
		throw new UnsupportedOperationException();
	}

	public long validateVarName(String varName) {
		throw new UnsupportedOperationException();
	}

	public long setVarPrintFormat(int handleIndex, String varName, int fmt, int nDec, int len) {
		throw new UnsupportedOperationException();
	}

	public long setVarColumnWidth(int handleIndex, String varName, long columnWidth) {
		throw new UnsupportedOperationException();
	}

}
