package com.qualara.rosetta.component.category.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;

import java.util.EventListener;

/**
 * Listener for category related changes.
 */
@Copyright()
public interface CategoryEventListener extends EventListener {

	/**
	 * Process category event.
	 */
	public void processCategoryEvent(CategoryChangeEvent categoryEvent);

}
