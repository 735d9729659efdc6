package com.qualara.util.iocv;

import com.qualara.de.exceptions.DEException;

/**
 * A conversion error; its text comes from this package's Strings bundle.
 */
public class IOCVException extends DEException
{
    public IOCVException(Object source, String key, Object[] args)
    {
        // The bundle name is fixed text and does not follow the class to another package.
        super(source, "com.qualara.util.iocv.Strings", key, args);
    }
}
