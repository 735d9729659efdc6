package com.qualara.rosetta.ui.classinfos;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;

/**
 * An implementation of CategoryElementNodeInfo for CategoryRulesElements
 * 
 */
@Copyright
public class CategoryRulesElementNodeInfo extends BaseCategoryNodeInfo
		implements CategoryElementNodeInfo
{
	/**
	 * Set once in the constructor; getCategoryElement returns this same object.
	 */
	private CategoryRulesElement rulesElement;

	/**
	 * Creates a new CategoryRulesElementNodeInfo
	 * 
	 * @param rulesElement
	 */
	public CategoryRulesElementNodeInfo(CategoryRulesElement rulesElement)
	{
		// note that some drop zones are allowed to rules elements
		super(rulesElement.getRulesName(), rulesElement.getParent(), false, true,
				true, false, false);
		this.rulesElement = rulesElement;
	}

	public CategoryRulesElement getRulesElement()
	{
		return rulesElement;
	}

	@Override
	public CategoryElement getCategoryElement()
	{
		return rulesElement;
	}

	@Override
	public String getName()
	{
		return toString();
	}

	/**
	 * Returns rulesElement.getSelectionIDS().length
	 * 
	 * @see com.qualara.rosetta.ui.classinfos.FrequencyNodeInfo#getFrequency()
	 */
	@Override
	public long getFrequency()
	{
		// Counts selection IDs, giving 0 when the array is null; for example three IDs give a
		// frequency of 3.
		long frequency = 0;
		String[] ids = rulesElement.getSelectionIDS();
		if (ids != null)
			frequency = ids.length;
		return frequency;
	}

}
