/*
 * Exception thrown when a case cannot be added; its three constructors pass a source, a message,
 * or resource-lookup details unchanged to DEException.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEException;

public class AddCaseFailedException extends DEException
{public AddCaseFailedException(Object source)
{super(source);
}
public AddCaseFailedException(Object source, String message)
{super(source, message);
}
public AddCaseFailedException(Object source, String resClass, String resKey, Object[] resMsgArgs)
{super(source, resClass, resKey, resMsgArgs);
}
}
