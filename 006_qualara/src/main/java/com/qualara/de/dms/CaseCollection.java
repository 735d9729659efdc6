/*
 * Keeps cases in a Vector with a current-case index that starts at 0. addCase inserts at that
 * index instead of appending, and getCurrentCase reads the case at it. setCurrentCaseIndex moves
 * the index after checking it against the case count.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEObjectNotFoundException;
import com.qualara.util.MessageFormatter;

import java.util.Vector;

public class CaseCollection 
	implements ICaseCollection, java.io.Serializable 
	{private Vector fCases = new Vector();
private long fCurrentCaseIndex;
	
public CaseCollection()
	{
	fCurrentCaseIndex = 0;
	}

public void addCase(IValueSet newCase) throws AddCaseFailedException
	{
	// Insertion shifts later cases up: with cases A, B, C and index 1, adding D gives A, D, B, C,
	// and the index still points at D.
	fCases.insertElementAt(newCase, (int)fCurrentCaseIndex);
	}

public IValueSet getCurrentCase() throws DEObjectNotFoundException
	{
	return getCase(getCurrentCaseIndex());
	}

public IValueSet getCase(long caseIndex) throws DEObjectNotFoundException
	{
	IValueSet valueSet = (IValueSet)fCases.elementAt((int)caseIndex);
	// An out-of-range index makes elementAt throw ArrayIndexOutOfBoundsException before this
	// check, so only a stored null reaches it.
	if (valueSet == null)
		{
		Object[] resMsgArgs = { new Integer((int)caseIndex) };
		String resMsg = (new MessageFormatter("com.qualara.de.dms.Exceptions"))
			.formatMessage("no_case", resMsgArgs);
		throw new DEObjectNotFoundException(this, resMsg);
		}
	else
		return valueSet;
	}

public void setCurrentCaseIndex(long caseIndex) throws DEObjectNotFoundException
	{
	// The index must be below getCaseCount, so an empty collection rejects every index, including
	// 0.
	if (caseIndex>=getCaseCount())
		{
		Object[] resMsgArgs = { new Integer((int)caseIndex) };
		String resMsg = (new MessageFormatter("com.qualara.de.dms.Exceptions"))
			.formatMessage("no_case", resMsgArgs);
		throw new DEObjectNotFoundException(this, resMsg);
		}
	fCurrentCaseIndex = caseIndex;
	}

public long getCurrentCaseIndex()
	{
	return fCurrentCaseIndex;
	}

public long getCaseCount()
	{
	return (long)fCases.size();
	}	
}
