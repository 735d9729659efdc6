/*
 * Exception for data-model failures. Only the constructor that takes a body and an error code
 * stores a code, so getErrorCode returns 0 for the other two constructors.
 */
package com.qualara.de.dms;

import com.qualara.de.exceptions.DEException;

public class DMSException extends DEException
{private int fErrorCode = 0;

public DMSException(Object source)
{super(source);
}

public DMSException(Object source, String body, int errorCode)
{super(source, body);
fErrorCode = errorCode;
}

public DMSException(Object source, String resClass, String resKey, Object[] resMsgArgs)
{super(source, resClass, resKey, resMsgArgs);
}

public int getErrorCode()
	{
	return fErrorCode;
	}
}
