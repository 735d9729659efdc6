package com.qualara.de.dms;

/** A container for the bytes of a serialized object.
*
*/

public interface IDEInfo
{
/**
 * Gives the serialized bytes; getSize reports their length.
 */
public byte[] getInfo();
public long getSize();
};
