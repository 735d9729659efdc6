/*
 * A session that also hands out its helpers: the data model factory, the session object factory,
 * and the managers for processor streams, model outputs and document outputs.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.session.Session;

public interface ManagedSession extends Session {

	public DataModelFactory getDataModelFactory();

	public SessionObjectFactory getSessionObjectFactory();

	public ProcessorStreamManager getProcessorStreamManager();

	public ModelOutputManager getModelOutputManager();

	public DocumentOutputManager getDocumentOutputManager();
}
