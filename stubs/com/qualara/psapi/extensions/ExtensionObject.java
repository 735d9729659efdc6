/*
 * Stand-in for ExtensionObject of the host modelling program's plug-in API (PSAPI), which the
 * host program implements at run time; only the members that this project calls.
 */
package com.qualara.psapi.extensions;

import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.PropertiedObject;

public interface ExtensionObject extends PropertiedObject {

	public String getExtensionID();

	public String getExtensionElementID();

	public Extension getExtension();

	public boolean isProperty(String name);

	public ContentContainer getContentContainer(String key);

	public void putContentContainer(String key, ContentContainer container);
}
