/*
 * Holds a named project's category definitions and extraction manager. It also tells registered
 * listeners when complex category additions start and end, through the two post methods. dispose
 * clears the extraction data, disposes the definitions and drops the listener set, so no listener
 * call may follow it.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.event.ComplexCategoryProjectEvent;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;

import java.util.HashSet;
import java.util.Set;

@Copyright
@SuppressWarnings("multirules")
public class CategoryProject {
	private String name;

	private CategoryDefinitions categoryDefinitions;

	private ExtractionManager extractionDataProvider;

	/**
	 * A HashSet, so a listener equal to one already registered is not added again and is notified
	 * once.
	 */
	private Set listeners;

	public CategoryProject() {
		super();
		// Starts with empty definitions rather than null, so getCategoryDefinitions has a value
		// before any setter is called.
		categoryDefinitions = new CategoryDefinitionsSupport();
		listeners = new HashSet();
	}

	public final String getName() {
		return name;
	}

	public final void setName(String string) {
		name = string;
	}

	public final CategoryDefinitions getCategoryDefinitions() {
		return categoryDefinitions;
	}

	public final void setCategoryDefinitions(
			CategoryDefinitions definitions) {
		categoryDefinitions = definitions;
	}

	public ExtractionManager getExtractionDataProvider() {
		return extractionDataProvider;
	}

	public void setExtractionDataProvider(ExtractionManager manager) {
		this.extractionDataProvider = manager;
	}

	public synchronized void addListener(
			ComplexCategoryProjectListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(
			ComplexCategoryProjectListener listener) {
		listeners.remove(listener);
	}

	public void postComplexCategoryUpdateStart() {
		notifyListeners(new ComplexCategoryProjectEvent(ComplexCategoryProjectEvent.COMPLEX_CAT_ADDITIONS_START));
	}

	public void postComplexCategoryUpdateEnd() {
		notifyListeners(new ComplexCategoryProjectEvent(ComplexCategoryProjectEvent.COMPLEX_CAT_ADDITIONS_END));
	}

	private void notifyListeners(ComplexCategoryProjectEvent evt) {
		// Iterates over an array snapshot, so a listener that adds or removes listeners while
		// handling the event does not disturb this loop.
		Object[] listeners = this.listeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			ComplexCategoryProjectListener listener = (ComplexCategoryProjectListener) listeners[i];
			listener.processComplexCategoryProjectEvent(evt);
		}
	}

	public void dispose() {
		if (extractionDataProvider != null) {
			// The provider's data is cleared before the reference is dropped.
			extractionDataProvider.clearExtractionData();
			extractionDataProvider = null;
		}
		if (categoryDefinitions != null) {
			categoryDefinitions.dispose();
			categoryDefinitions = null;
		}
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}
}
