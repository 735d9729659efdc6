/*
 * Creates session objects: document containers from bytes, and model containers from text together
 * with their input and output columns, model type and detail. It also makes extension model
 * outputs, which wrap a model container along with the builder that produced it.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.core.DocumentContainer;
import com.qualara.psapi.core.ModelContainer;
import com.qualara.psapi.data.Column;
import com.qualara.psapi.model.ModelType;
import com.qualara.psapi.transform.ModelOutput;
import com.qualara.psapi.transform.ObjectBuilder;

public interface SessionObjectFactory {

	public DocumentContainer createDocumentContainer(String containerTypeID, String name, byte[] content);

	public ModelContainer createModelContainer(String containerTypeID, String name, String content, Column[] inputColumns, Column[] outputColumns, ModelType modelType, Object detail);

	public ModelOutput createExtensionModelOutput(String extensionID, String outputTypeID, String name, ModelContainer container, ObjectBuilder builder);
}
