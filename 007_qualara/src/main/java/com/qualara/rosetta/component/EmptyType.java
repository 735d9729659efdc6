package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.ExtractionType;

/**
 * This class represents a single object for "nothing" by subclassing ExtractionType
 */
@Copyright()
public class EmptyType extends ExtractionType
{
	/**
	 * Its name is the empty string.
	 */
	public EmptyType()
	{
		super();
		setName("");
	}
	
	/**
	 * Every EmptyType equals every other EmptyType. hashCode is not overridden to match.
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof EmptyType)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
