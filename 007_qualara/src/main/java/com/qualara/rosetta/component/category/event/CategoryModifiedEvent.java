/*
 * Describes a modification to categories, with the categories as the event source and, set after
 * construction, the elements added or removed, the changed names and any rules element edited.
 */
package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;

/**
 * Fired when categories are modified: elements added or removed, names changed or a rules element edited.
 */
@Copyright
public class CategoryModifiedEvent extends CategoryChangeEvent
{
	/**
	 * These arrays default to empty so a listener can loop over them without a null check.
	 */
	private CategoryElement[] elementsAdded = new CategoryElement[0];

	private CategoryElement[] elementsRemoved = new CategoryElement[0];

	/**
	 * Stays null when no rules element was edited.
	 */
	private CategoryElement rulesElementEdited = null;

	private String[] changedNames = new String[0];

	public CategoryModifiedEvent(Category[] cats)
	{
		super(cats);
	}

	/**
	 * The constructor passes a Category[] as source, and EventObject rejects a null source, so
	 * this branch returns the constructor's array and a value given to setChangedCategories is not
	 * what comes back.
	 */
	@Override
	public Category[] getChangedCategories()
	{
		if (super.getSource() instanceof Category[])
		{
			return (Category[]) super.getSource();
		}
		else
			return super.getChangedCategories();
	}

	public CategoryElement[] getElementsAdded()
	{
		return elementsAdded;
	}

	public CategoryElement[] getElementsRemoved()
	{
		return elementsRemoved;
	}

	public void setElementsAdded(CategoryElement[] elements)
	{
		this.elementsAdded = elements;
	}

	public void setElementsRemoved(CategoryElement[] elements)
	{
		this.elementsRemoved = elements;
	}

	public String[] getChangedNames()
	{
		return changedNames;
	}

	public void setChangedNames(String[] changedNames)
	{
		this.changedNames = changedNames;
	}

	public void setRulesElementEdited(CategoryElement rulesElementEdited)
	{
		this.rulesElementEdited = rulesElementEdited;
	}

	public CategoryElement getRulesElementEdited()
	{
		return rulesElementEdited;
	}
}
