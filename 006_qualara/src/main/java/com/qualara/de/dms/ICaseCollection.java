package com.qualara.de.dms;

import com.qualara.de.exceptions.DEObjectNotFoundException;

/**
 * Case store with a current-case pointer; DataSet forwards its case operations here.
 */
public interface ICaseCollection 
{
/** add a case to the collection
 * @param newCase 
 *
 */

void addCase(IValueSet newCase) throws AddCaseFailedException;

/** Get the current case object.
 * @return IValueSet the Case object associated with the currently
 * loaded Case pointer of the ICaseCollection.  
 */

IValueSet getCurrentCase() throws DEObjectNotFoundException;

/** Get the case object at caseIndex.
 * @return IValueSet the Case object associated with the caseIndex.
 */

IValueSet getCase(long caseIndex) throws DEObjectNotFoundException;

/** Set the current case pointer by specific index.
 * @param caseIndex the index of the case to be set current
 */

void setCurrentCaseIndex(long caseIndex) throws DEObjectNotFoundException;

/** Get the current case index.
 * @return currentCaseIndex
 */

long getCurrentCaseIndex() throws DEObjectNotFoundException;

/** The number of cases in the collection.
 */

long getCaseCount() throws DEObjectNotFoundException;
}
