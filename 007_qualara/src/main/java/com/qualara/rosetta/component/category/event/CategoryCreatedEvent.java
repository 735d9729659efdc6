package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;

/**
 * Event for a category being created; its source is the category definitions.
 */
@Copyright
public class CategoryCreatedEvent extends CategoryChangeEvent
{
	/**
	 * The source is the definitions object, not the categories. Changed categories come from the
	 * setter.
	 */
	public CategoryCreatedEvent(CategoryDefinitions catDef)
	{
		super(catDef);
	}
}
