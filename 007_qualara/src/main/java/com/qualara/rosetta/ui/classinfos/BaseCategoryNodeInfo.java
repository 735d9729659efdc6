package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;

import java.lang.ref.WeakReference;

/**
 * A modified Base Category node info which provides commmon implementation for
 * most of the interfaces. The drop zone settings are given at construction.
 * 
 */
@Copyright
public class BaseCategoryNodeInfo implements NameNodeInfo, DropZoneInfo,
		ParentCategory
{

	private String name;
	/**
	 * Held weakly so this node does not keep its parent category alive; the parent may later read
	 * as null.
	 */
	private WeakReference parentCategoryRef = null;
	private boolean categoryElementZone = false;
	private boolean masterFilterZone = false;
	private boolean responseIDZone = false;
	private boolean searchTermZone = false;
	private boolean isFolder = false;

	/**
	 * Creates a new instance of this class with all drop zones disabled.
	 * 
	 * @param name
	 *            the name
	 * @param parent
	 *            the parent category
	 */
	public BaseCategoryNodeInfo(String name, Category parent)
	{
		this(name, parent, false, false, false, false, false);
	}

	/**
	 * Creates a new instance of this class. NULL parents are allowed.
	 * 
	 * @param name
	 *            the name
	 * @param parentCategory
	 *            the parent category
	 * @param isFolder
	 *            whether this node is actually a folder
	 * @param categoryElementZone
	 *            whether the node is a cat element
	 * @param masterFilterZone
	 *            whether the user object is a master filter
	 * @param responseIDZone
	 *            whether the user object is a response
	 * @param searchTermZone
	 *            whetehr this is a search term
	 */
	public BaseCategoryNodeInfo(String name, Category parentCategory,
			boolean isFolder, boolean categoryElementZone,
			boolean masterFilterZone, boolean responseIDZone,
			boolean searchTermZone)
	{
		this.name = name;
		// A null parent is wrapped too, so parentCategoryRef itself is never null.
		parentCategoryRef = new WeakReference(parentCategory);
		this.masterFilterZone = masterFilterZone;
		this.responseIDZone = responseIDZone;
		this.searchTermZone = searchTermZone;
		this.categoryElementZone = categoryElementZone;
		this.isFolder = isFolder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.ParentCategory#getParentCategory()
	 */
	@Override
	public Category getParentCategory()
	{
		// Returns null both when no parent was given and once the parent has been collected.
		return (Category) parentCategoryRef.get(); // this may return null....
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isFolder()
	{
		return isFolder;
	}

	@Override
	public boolean isCategoryElementZone()
	{
		return categoryElementZone;
	}

	public boolean isSearchTermZone()
	{
		return searchTermZone;
	}

	@Override
	public boolean isMasterFilterZone()
	{
		return masterFilterZone;
	}

	@Override
	public boolean isResponseIDZone()
	{
		return responseIDZone;
	}

	/**
	 * Returns the same flag as isSearchTermZone.
	 */
	@Override
	public boolean isSearchTermZoneZone()
	{
		return searchTermZone;
	}

	public void setResponseIDZone(boolean responseIDZone)
	{
		this.responseIDZone = responseIDZone;
	}

	@Override
	public String toString()
	{
		// Throws if the name is null; the name keeps any surrounding spaces, only this display
		// text is trimmed.
		return name.trim();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.NameNodeInfo#getName()
	 */
	@Override
	public String getName()
	{
		return name;
	}

}
