/*
 * Gives the settings that start a component framework run: locale, context path, thread and memory
 * limits, seed, parallel slots, input and output containers, input data model, execution XML and
 * id, and model-capabilities support.
 */
package com.qualara.ae.componentframework;

import com.qualara.ae.componentframework.analytic.Container;
import com.qualara.utilities.path.Path;

import java.util.Collection;
import java.util.Locale;

/**
 * What a component framework run is initialized with.
 */
public interface InitInfo {
	Locale getLocale();

	Path getContextPath();

	int getMaxCompThreads();

	int getMaxKbMemCache();

	int getContextSeed();

	int getParallelSlots();

	Collection<Container> getInputContainers();

	Collection<Container> getOutputContainers();

	String getInputDataModel();

	String getExecutionXML();

	String getExecutionId();

	boolean hasModelCapabilitiesSupport();
}
