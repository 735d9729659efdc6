/*
 * Exception for a failed value conversion; its three constructors pass a source, a message, or
 * resource-lookup details unchanged to DEException.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEException;

public class ConversionFailedException extends DEException
{public ConversionFailedException(Object source)
{super(source);
}
public ConversionFailedException(Object source, String message)
{super(source, message);
}
public ConversionFailedException(Object source, String resClass, String resKey, Object[] resMsgArgs)
{super(source, resClass, resKey, resMsgArgs);
}
}
