package com.qualara.de.dms;

import com.qualara.de.exceptions.DEException;

/**
 * Contract for items that can require a number of answers; setRequiredCount may reject a count by
 * throwing.
 */
public interface IAnswerRequired
{
/** the required count for the item as a whole
 *
 */
public void setRequiredCount(int requiredCount) throws DEException;

/** the required count for the item as a whole
 *
 */
public int getRequiredCount();

/** the maximum required count for the item as a whole
 *
 */
public int getMaxCount();

/** is answer required for the item as a whole
 *
 */
public boolean isRequired();

}
