package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;

/**
 * Forced corpus event class.
 * <p>
 *  It provides additional details about category changes, other than the typical floating point "progress" details used by {@linkplain CategorizerProgressEvent}.
 * </p>
 */
@Copyright
public class CategorizerForcedEvent extends CategorizerEvent
{
	/**
	 * Stays null until set, because the constructor leaves it unset.
	 */
	private String[] modifiedCategoryIds;
	public CategorizerForcedEvent(Object source)
	{
		super(source);
	}
	/**
	 * Returns the stored array itself, or null if it was never set.
	 */
	public String[] getModifiedCategoryIds()
	{
		return modifiedCategoryIds;
	}
	public void setModifiedCategoryIds(String[] modifiedCategoryIds)
	{
		this.modifiedCategoryIds = modifiedCategoryIds;
	}
}
