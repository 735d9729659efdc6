package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;

/**
 * A single interface to allow a user object to maintain a reference to a
 * category such as the parent to a category element.
 * 
 */
@Copyright
public interface ParentCategory
{

	/**
	 * May return null when no parent was set or it is no longer reachable.
	 */
	public abstract Category getParentCategory();

}
