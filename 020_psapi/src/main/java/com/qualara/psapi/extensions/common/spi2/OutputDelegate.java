/*
 * Output-side code of an extension: it is set up and disposed with an OutputContext and is told of
 * events about its extension object.
 */
package com.qualara.psapi.extensions.common.spi2;

import com.qualara.psapi.extensions.common.ExtensionObjectEvent;
import com.qualara.psapi.extensions.common.OutputContext;

public interface OutputDelegate {

	public void initOutputDelegate(OutputContext outputContext);

	public void disposeOutputDelegate(OutputContext outputContext);

	public void onExtensionObjectEvent(ExtensionObjectEvent event);
}
