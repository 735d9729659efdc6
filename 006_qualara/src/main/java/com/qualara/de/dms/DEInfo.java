package com.qualara.de.dms;

/** A container for the bytes of a serialized object.
*
*/

public class DEInfo implements IDEInfo, java.io.Serializable
{private byte[] fBytes;

/**
 * Keeps the array passed in without copying it, so later changes by the caller show through.
 */
public DEInfo(byte[] bytes)
	{
	fBytes = bytes;
	}
	
public byte[] getInfo()
	{
	return fBytes;
	}
	
public long getSize()
	{
	return fBytes.length;
	}
}
