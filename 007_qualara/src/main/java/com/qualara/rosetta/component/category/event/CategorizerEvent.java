package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

/**
 * Base event class for all categorizer events.
 */
@Copyright
public class CategorizerEvent extends EventObject
{
	/**
	 * The source must be non-null, since EventObject rejects a null source.
	 */
	public CategorizerEvent(Object source)
	{
		super(source);
	}
}
