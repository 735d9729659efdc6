package com.qualara.psapi.extensions.common.spi2;

import com.qualara.psapi.content.ContentModel;

import java.util.List;

/**
 * An output delegate that exposes the trained models of a model output node as
 * {@link ContentModel} instances, each identified by a tag.
 */
public interface ModelOutputDelegate extends OutputDelegate {
	
	/**
	 * The tags that identify the <code>ContentModel</code> instances available from this delegate.
	 * 
	 * @return the tags that identify the available <code>ContentModel</code> instances
	 */
	List<String> getContentModelTags();

	/**
	 * Retrieves the {@link ContentModel} identified by the modelId for a
	 * trained model exposed by {@link #getContentModelTags()}.
	 *
	 * @param modelId - A unique identifier for the desired trained model
	 * @return the <code>ContentModel</code> instance 
	 */
	ContentModel getContentModel(String modelId);

}
