/*
 * Event carrying an item index and a sort direction, both plain ints, alongside its source.
 */
package com.qualara.rosetta.ui.event;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright
public class ComboSortEvent extends EventObject {

	/**
	 * Both values are set by the constructor, so these zero initializers are always overwritten.
	 */
	private int currentItem = 0;
	private int sortDirection = 0;
	
	public ComboSortEvent(int currentItem, int sortDirection, Object source) {
		super(source);
		this.currentItem = currentItem;
		this.sortDirection = sortDirection;
	}
	
	public int getCurrentItem() {
		return this.currentItem;
	}
	
	public int getSortDirection() {
		return this.sortDirection;
	}
}
