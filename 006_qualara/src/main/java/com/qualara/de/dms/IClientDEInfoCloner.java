/*
 * Supplies an IDEInfo byte container, or throws DEObjectNotFoundException.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEObjectNotFoundException;

public interface IClientDEInfoCloner
{public IDEInfo getDEInfo() throws DEObjectNotFoundException;
}
