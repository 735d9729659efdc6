package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.model.CategoryElementHelper;

import java.lang.ref.WeakReference;

/**
 * A Category node user object. Maintains a reference to a category element and
 * its parent category.
 * 
 */
@Copyright
public class CategoryPatternElementNodeInfo extends MasterFilterUserObject
		implements CategoryElementNodeInfo
{
	private static final String PLUS_TEXT = " + ";
	private static final String DOT = " . ";

	/**
	 * Weak so the node does not keep its parent category alive.
	 */
	private WeakReference parentCategoryRef;

	private CategoryElement categoryElement;

	/**
	 * creates a new instance of this object.
	 * 
	 * @param count
	 *            the frequency
	 * @param parent
	 *            the parent category; can be null
	 * @param categoryElement
	 *            the category element
	 */
	public CategoryPatternElementNodeInfo(long count, Category parent,
			CategoryElement categoryElement)
	{
		// The master filter passed to the superclass is derived from the element before this
		// object's own fields are set.
		super(CategoryElementHelper
				.getMasterFilterFromCategoryElement(categoryElement));
		this.parentCategoryRef = new WeakReference(parent);

		setFrequency(count);
		this.categoryElement = categoryElement;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.CategoryElementNodeInfo#getCategoryElement()
	 */
	@Override
	public CategoryElement getCategoryElement()
	{
		return categoryElement;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.NameNodeInfo#getName()
	 */
	@Override
	public String getName()
	{
		// Name and display text are the same string, as given by the superclass's toString.
		return toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.ParentCategory#getParentCategory()
	 */
	@Override
	public Category getParentCategory()
	{
		Category parent = null;
		// Reads the reference twice; the second read can be null if the parent is collected in
		// between, which still yields null.
		if (parentCategoryRef.get() != null)
			parent = (Category) parentCategoryRef.get();
		return parent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.DropZoneInfo#isCategoryElementZone()
	 */
	@Override
	public boolean isCategoryElementZone()
	{
		// A pattern element is always a category element and master filter drop zone, never a
		// response or search term zone.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.DropZoneInfo#isMasterFilterZone()
	 */
	@Override
	public boolean isMasterFilterZone()
	{
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.DropZoneInfo#isResponseIDZone()
	 */
	@Override
	public boolean isResponseIDZone()
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.DropZoneInfo#isSearchTermZoneZone()
	 */
	@Override
	public boolean isSearchTermZoneZone()
	{
		return false;
	}

}
