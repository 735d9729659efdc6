package com.qualara.util;

/**
 * Two objects held together, e.g. an event and its severity for the logger's policy.
 */
public class Pair
{
    /**
     * Stored as given, not copied; either object may be null.
     */
    private Object fFirst;
    private Object fSecond;

    public Pair(Object first, Object second)
    {
        fFirst = first;
        fSecond = second;
    }

    public Object first()
    {
        return fFirst;
    }

    public Object second()
    {
        return fSecond;
    }
}
