package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElement;

/**
 * A category element node information, combining several interfaces in one
 * 
 * 
 *
 */
@Copyright
public interface CategoryElementNodeInfo extends FrequencyNodeInfo, NameNodeInfo, DropZoneInfo, ParentCategory
{

	/**
	 * Gives the element the node stands for, alongside the name, frequency, drop zones and parent.
	 */
	public abstract CategoryElement getCategoryElement();

}
