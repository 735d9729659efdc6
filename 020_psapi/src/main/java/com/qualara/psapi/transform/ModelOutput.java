/*
 * A propertied model output that also exposes its model detail.
 */
package com.qualara.psapi.transform;

import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.model.ModelDetail;

public interface ModelOutput extends PropertiedObject {

	public ModelDetail getModelDetail();
}
