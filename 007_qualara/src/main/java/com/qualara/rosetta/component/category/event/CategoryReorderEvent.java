/*
 * Signals a change in category order; the Category[] overload is chosen for array arguments, but
 * both pass the value unchanged as the source.
 */
package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;

/**
 * Fired when the order of categories changes.
 */
@Copyright
public class CategoryReorderEvent extends CategoryChangeEvent
{
	public CategoryReorderEvent(Object source)
	{
		super(source);
	}

	public CategoryReorderEvent(Category[] cats)
	{
		super(cats);
	}
}
