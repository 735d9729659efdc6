/*
 * Adds a model output to the session together with the extension object that built it.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.transform.ModelOutput;

public interface ModelOutputManager {

	public void addModelOutput(ModelOutput modelOutput, ExtensionObject builder);
}
