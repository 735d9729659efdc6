package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

@Copyright ()
public class DocumentLocation
{
	private int start;
	private int length;

	// No range check; a negative start or length is stored as given.
	public DocumentLocation(int startPosition, int lenght)
	{
		this.start = startPosition;
		this.length = lenght;
	}

	public int getStartPosition()
	{
		return start;
	}
	
	public int getLength()
	{
		return length;
	}

	/**
	 * Sets the start.
	 * @param start The start to set
	 */
	public void setStartPosition(int start)
	{
		this.start = start;
	}

	/**
	 * Sets the length.
	 * @param length The length to set
	 */
	public void setLength(int length)
	{
		this.length = length;
	}

}
