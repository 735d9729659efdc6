package com.qualara.rosetta.component;

/**
 * Mutable holder so a filter reference can be passed around and replaced in place.
 */
public class FilterHolderBean {

	/**
	 * @return the filter
	 */
	public BaseFilter getFilter() {
		return filter;
	}
	/**
	 * @param filter the filter to set
	 */
	public void setFilter(BaseFilter filter) {
		this.filter = filter;
	}
	BaseFilter filter;
}
