package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;

/**
 * Event for a category being removed; its source is the category definitions.
 */
@Copyright
public class CategoryRemovedEvent extends CategoryChangeEvent
{
	/**
	 * The source is the definitions object. Removed categories are carried through
	 * setChangedCategories.
	 */
	public CategoryRemovedEvent(CategoryDefinitions catDef)
	{
		super(catDef);
	}
}
