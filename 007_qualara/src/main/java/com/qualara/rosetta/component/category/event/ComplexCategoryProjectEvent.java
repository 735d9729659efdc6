/*
 * Marks the start or end of a batch of complex category additions, told apart by getType; the
 * class object serves as source because EventObject needs a non-null one.
 */
package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

/**
 * Event marking the start or end of complex category additions.
 */
@Copyright
public class ComplexCategoryProjectEvent extends EventObject {

	public final static int COMPLEX_CAT_ADDITIONS_START = 0;
	public final static int COMPLEX_CAT_ADDITIONS_END = 1;

	private int type;

	public ComplexCategoryProjectEvent(int type)
	{
		super(ComplexCategoryProjectEvent.class);
		this.type = type;
	}

	public int getType()
	{
		return type;
	}

}
