/*
 * Base for category change events, holding the changed categories, flags telling listeners whether
 * elements or child categories were added, and an opaque user payload passed through untouched.
 */
package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.util.event.IEvent;

import java.util.EventObject;

/**
 * Base event class for all category changing events
 */
@Copyright
public class CategoryChangeEvent extends EventObject implements IEvent
{
	/**
	 * Starts as an empty array so listeners can loop without a null check, unless a setter later
	 * passes null.
	 */
	private Category[] changedCategories = new Category[0];
	
	/**
	 * Only stored and returned; this class never reads it.
	 */
	private Object userEventInfo;
	
	private boolean addElements;
	
	private boolean addChildren;

	public CategoryChangeEvent (Object source)
	{
		super(source);
	}

	public Category[] getChangedCategories()
	{
		return changedCategories;
	}

	public void setChangedCategories(Category[] catNames)
	{
		this.changedCategories = catNames;
	}

	public boolean getAddChildren()
	{
		return addChildren;
	}
	
	public void setAddChildren(boolean addChildren)
	{
		this.addChildren = addChildren;
	}
	
	public boolean getAddElements()
	{
		return addElements;
	}
	
	public void setAddElements(boolean addElements)
	{
		this.addElements = addElements;
	}

	public Object getUserEventInfo()
	{
		return userEventInfo;
	}

	public void setUserEventInfo(Object userEventInfo)
	{
		this.userEventInfo = userEventInfo;
	}
}
