/*
 * Callback contract for receiving category change events, which implementers handle in
 * processCategoryEvent.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;

import java.util.EventListener;

@Copyright
public interface CategoryEventListener extends EventListener {

	public void processCategoryEvent(CategoryChangeEvent event);

}
