package com.qualara.rosetta.component.category.classifier;

import com.qualara.rosetta.component.category.event.ClassifierEvent;

import java.util.EventListener;

/**
 * Callers receive ClassifierEvent objects; the EventListener tagging lets it follow the standard
 * Java listener pattern.
 */
public interface ClassificationEventListener extends EventListener {

	/**
	 * Invoked when a classification event needs to be processed 
	 * @param event
	 */
	public void processClassifierEvent( ClassifierEvent event);
}
