package com.qualara.rosetta.component.category.classifier;

import java.io.Serializable;

/**
 * Parent class for all subclasses managing the settings for
 * (text/expression)classification runs, e.g.
 * {@link CategoryClassifierSettings}
 * 
 */
public abstract class ClassificationSettings implements Serializable {

}
