/*
 * Holds the variables, value label sets and per-variable data columns of one SPSS data set, and
 * renders stored values as text. Variables are added with AddVariable, may be renamed with
 * SetExtendedVariableName, and one may be marked as the case ID. BuildColumns then drops
 * continuation variables, renumbers handles and allocates the columns, which SetStringValue and
 * SetDoubleValue fill by handle and row. GetValue finds a row by case ID and formats one cell
 * through the matching label sets or dateString. A handle is a position in fVariables, the value
 * stored in fVarNameToHandle and the index into fColumns, so all three must stay aligned.
 */
package com.qualara.TA.model;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class DataSet
{
	static final int kUndefined = -1;

	int fNumberOfCases = 0;
	Vector fVariables;
	Vector fLabelSets;
	Hashtable fVarNameToHandle; // maps name to variable handle
	/**
	 * One array per handle: a String[] for string variables and a double[] otherwise, each sized
	 * to the case count given to BuildColumns.
	 */
	Object fColumns[];
	int fCaseIDVar;

	/**
	 * Single-entry cache for GetValue holding the last case ID found and its row, so repeated
	 * lookups of the same ID skip the column scan.
	 */
	String fLastInCaseID = "";
	int fLastProperCaseIndex = kUndefined;
	double fMissingValue;
	SPSSValueLabelSet fCurrentValueLabelSet;
	byte[] fDEWData;
	byte[] fDEWGuid;
	String fMxSetInfo;
	String fSetInfo;
	
	public DataSet()
	{
		fVariables = new Vector();
		fLabelSets = new Vector();
		fVarNameToHandle = new Hashtable();
		fCaseIDVar = kUndefined;
		fDEWData = null;
		fDEWGuid = null;
		fMxSetInfo = null;
		fSetInfo = null;
	}
	
	public void setDEWData(byte [] iDEWData)
	{
		fDEWData = iDEWData;
	}
	
	public byte[] getDEWData()
	{
		return fDEWData;
	}
	
	public void setDEWGuid(byte [] iDEWGuid)
	{
		fDEWGuid = iDEWGuid;
	}
	
	public byte[] getDEWGuid()
	{
		return fDEWGuid;
	}
	
	public void setSetInfo(String iSetInfo)
	{
		fSetInfo = iSetInfo;
	}
	
	public String getSetInfo()
	{
		return fSetInfo;
	}
	
	public void setMxInfo(String iMxSetInfo)
	{
		fMxSetInfo = iMxSetInfo;
	}
	
	public String getMxInfo()
	{
		return fMxSetInfo;
	}
	
	public void SetCaseIDVariable(int i)
	{
		fCaseIDVar = i;
	}

	public int GetCaseIDVariable()
	{
		return fCaseIDVar;
	}
	
	public void BuildColumns(int iNumberOfCases)
	{
		fNumberOfCases = iNumberOfCases;
		int nVars = fVariables.size();
		fColumns = new Object[nVars];
		// Captured before continuation variables are removed, because removal shifts positions;
		// its handle is found again with indexOf below.
		SPSSVariable caseIDVariable = (fCaseIDVar != kUndefined) ? (SPSSVariable)fVariables.elementAt(fCaseIDVar) : null;

		// Walks backwards so that removing an element never shifts a position not yet visited.
		for (int i = nVars - 1; i > 0; --i)
		{
			SPSSVariable variable = (SPSSVariable)fVariables.elementAt(i);
			if (variable.IsContinuation()) 
			{
				fVariables.removeElement(variable);
			}
		}
		// Handles shift after removals, so every remaining name is mapped again to its new
		// position.
		fVarNameToHandle.clear();
		for (int i = 0; i < fVariables.size(); ++i)
		{
			fVarNameToHandle.put(((SPSSVariable)fVariables.elementAt(i)).GetName(), new Integer(i));
		}
		if (caseIDVariable != null)
		{
			fCaseIDVar = fVariables.indexOf(caseIDVariable);
		}
		nVars = fVariables.size();		
		// The column type follows each variable: with 3 cases, a string variable gets String[3]
		// and any other gets double[3].
		for (int i = 0; i < nVars; ++i)
		{
			boolean isString = ((SPSSVariable)fVariables.elementAt(i)).IsString();
			if ( isString) 
			{
				fColumns[i] = new String[iNumberOfCases];
			}
			else
				fColumns[i] = new double[iNumberOfCases];
		}
	}
	
	/**
	 * Finds the row whose case ID equals iCaseID and returns the value of variable iHandle there,
	 * as a label, a long date or "." for NaN; null when no case has that ID.
	 */
	public String GetValue(int iHandle, String iCaseID)
	{
		String retval = null;
		int index = kUndefined;
		// A repeat of the last matched ID reuses its row. Otherwise the case ID column is scanned
		// in order and the first equal row wins. With no case ID variable set, an uncached ID
		// yields null.
		if (iCaseID.equals(fLastInCaseID))
		{
			index = fLastProperCaseIndex;
		}
		else if (fCaseIDVar != kUndefined)
		{
			if (((SPSSVariable)fVariables.elementAt(fCaseIDVar)).IsString())
			{
				String [] caseIDColumn = (String []) fColumns[fCaseIDVar];
				boolean found = false;
				for (int i = 0; i < caseIDColumn.length && !found; ++i)
				{
					if (iCaseID.equals(caseIDColumn[i]))
					{
						found = true;
						index = i;
						fLastInCaseID = iCaseID;
						fLastProperCaseIndex = index;
					}
				}
			}
			else
			{
				double iCaseIDDouble = Double.NaN;
				try
				{
					iCaseIDDouble = Double.valueOf(iCaseID).doubleValue();
				}
				catch (NumberFormatException nfe){}

				double [] caseIDColumn = (double []) fColumns[fCaseIDVar];
				boolean found = false;
				for (int i = 0; i < caseIDColumn.length && !found; ++i)
				{
					// Exact double equality: "7" matches a stored 7.0, but "7.5000001" or a
					// non-number matches nothing.
					if (caseIDColumn[i] == iCaseIDDouble)
					{
						found = true;
						index = i;
						fLastInCaseID = iCaseID;
						fLastProperCaseIndex = index;
					}
				}
			}
		}
		if (index == kUndefined)
			return null;
		SPSSVariable variable = (SPSSVariable)fVariables.elementAt(iHandle);
		if (variable.IsString() )
		{
			String[] column = (String[])fColumns[iHandle];			
			retval = ValueToPossibleValueLabel(iHandle, column[index]);
		}
		else
		{
			double value = ((double[])fColumns[iHandle])[index];
			
			// NaN in a numeric cell prints as ".". Date variables hold seconds, which are cast to
			// long for dateString.
			if (!Double.isNaN(value) )        
			{
				if (variable.IsDate()) 
				{
					retval = dateString((long)value);        			
				}
				else
				{
					retval = ValueToPossibleValueLabel(iHandle, new Double(value));
				}
			}
			else
			{
				retval = ".";
			}
		}
		
    			
		return retval;
	}
	/**
	 * Turns a count of seconds into a localized long-format date: it takes whole days at 86400
	 * seconds per day, adds a fixed offset, and splits the result into year, month and day by
	 * integer arithmetic.
	 */
	public String dateString(long secondsFromEpoch)
	{
	        // converts the day number to year, month and day of month
	        long j = (secondsFromEpoch / 86400L) + 578041L;
	        long i = (4L * j - 1L) / 146097L;
	        long l = (4L * j - 1L) % 146097L / 4L;
	        long i2 = (4L * l + 3L) / 1461L;
	        long d = ((4L * l + 3L) % 1461L + 4L) / 4L;
	        long k = (5L * d - 3L) / 153L;
	        long day = (5L * d - 3L - 153L * k + 5L) / 5L;
	        long year = 100L * i + i2;
	        // k counts months from March: k values 0 to 9 become months 3 to 12, while k values 10
	        // and 11 become months 1 and 2 of the following year.
	        long month;
	        if (k < 10L)
	        {
	            month = k + 3L;
	        }
	        else
	        {
	            month = k - 9L;
	            year++;
	        }
	        long dayOfMonth = day + 1L;
	        Calendar cal = Calendar.getInstance();
	        // Calendar months are zero-based, hence month-1; only year, month and day are set, so the
	        // time fields keep the current time.
	        cal.set((int)year, (int)(month-1), (int)dayOfMonth);
	        return DateFormat.getDateInstance(DateFormat.LONG).format(cal.getTime());
	    }
	

	/**
	 * Stores the value with surrounding whitespace trimmed; the handle must name a string column
	 * built by BuildColumns.
	 */
	public void SetStringValue(int iHandle, int iIndex, String iValue)
	{
		((String[])fColumns[iHandle])[iIndex] = iValue.trim();
	}
	
	public void SetDoubleValue(int iHandle, int iIndex, double iValue)
	{
		((double[])fColumns[iHandle])[iIndex] = iValue;
	}
	
	/**
	 * The new variable's handle is its position. A repeated name replaces the earlier map entry,
	 * so lookups by that name return the newer handle.
	 */
	public void AddVariable(SPSSVariable iVariable)
	{
		fVariables.addElement(iVariable);
		Integer varIndex = new Integer(fVariables.size()-1);
		fVarNameToHandle.put(iVariable.GetName(), varIndex);        
	}

	/**
	 * Keeps the variable's handle and moves its map key from the old name to the new one; the old
	 * name must already be mapped.
	 */
	public void SetExtendedVariableName(String iOldName, String iNewName)
	{
		Integer index = (Integer)fVarNameToHandle.get(iOldName);
		SPSSVariable sv = (SPSSVariable)fVariables.get(index);
		sv.fName = iNewName;
		fVarNameToHandle.remove(iOldName);
		fVarNameToHandle.put(iNewName,index);
	}
	
	public Vector GetVariables()
	{
		return fVariables;
	}
	
	public SPSSVariable GetVariable(int iHandle)
	{
		return(SPSSVariable)fVariables.elementAt(iHandle);
	}
	
	/**
	 * Returns kUndefined for a name that was never added.
	 */
	public int GetVariableHandle(String iName)
	{
		Integer i = (Integer)fVarNameToHandle.get(iName);
		int retval = kUndefined;
		if (i != null)
		{
			retval = i.intValue();
		}
		return retval;
	}
	
	public boolean IsVariableString(int iHandle)
	{
		return ((SPSSVariable)fVariables.elementAt(iHandle)).IsString();
	}
	
	public int GetNumberOfVariables()
	{
		return fVariables.size();
	}
	
	public void SetNumberOfCases(int iNumberOfCases)
	{
		fNumberOfCases = iNumberOfCases;
	}
	
	public String GetVariableName(int iIndex)
	{
		return ((SPSSVariable)fVariables.elementAt(iIndex)).GetName();
	}
	
	public String GetVariableLabel(int iIndex)
	{
		SPSSVariable var = (SPSSVariable)fVariables.elementAt(iIndex);
		if (var.GetLabel() == null)
			return var.GetName();
		else
			return var.GetLabel();
	}
	
	/**
	 * Creates a new empty value label set and makes it the current one.
	 */
	public SPSSValueLabelSet GetNewLabelSet()
	{
		fCurrentValueLabelSet = new SPSSValueLabelSet(this);
		fLabelSets.addElement(fCurrentValueLabelSet);
		return fCurrentValueLabelSet;
	}
	
	/**
	 * Returns the SPSSValueLabelSet object most recently
	 * appended to this DataSet, cf. GetNewLabelSet
	 */
	public SPSSValueLabelSet GetCurrentLabelSet()
	{
		return fCurrentValueLabelSet;
	}

	/**
	 * Label sets are tried in creation order and the first non-null label wins. If none gives a
	 * label, the value's own toString is returned, so a Double 3.0 gives "3.0".
	 */
	String ValueToPossibleValueLabel(int iHandle, Object iValue)
	{
		String retval = null;
		Vector labelSets = GetValueLabelSetForIndex(iHandle);
		int nLabelSets = labelSets.size();
		int i = 0;
		while (i < nLabelSets && retval == null)
		{
			SPSSValueLabelSet sls = (SPSSValueLabelSet)labelSets.elementAt(i);
			retval = sls.LabelFromValue(iValue);
			i++;
		}
		if (retval == null)
		{
			retval = iValue.toString();
		}
		return retval;
	}
	
	/**
	 * Builds a fresh Vector on each call by scanning all label sets for those whose WorksWith
	 * accepts the handle.
	 */
	public Vector GetValueLabelSetForIndex(int iIndex)
	{
		Vector retval = new Vector();
		int nLabelSets = fLabelSets.size();
		for (int i = 0; i < nLabelSets; ++i)
		{
			SPSSValueLabelSet sls = (SPSSValueLabelSet)fLabelSets.elementAt(i);
			if (sls.WorksWith(iIndex))
			{
				retval.addElement(sls);
			}
		}
		return retval;
	}
	
	public void SetSystemMissing(double iMissingValue)
	{
		fMissingValue = iMissingValue;
	}
	
	public double GetSystemMissing()
	{
		return fMissingValue;
	}	
} // class DataSet
