/*
 * Lets a caller take an interactive output back out of the session's document outputs.
 */
package com.qualara.psapi.extensions.common;

import com.qualara.psapi.transform.InteractiveOutput;

public interface DocumentOutputManager {

	public void removeInteractiveOutput(InteractiveOutput output);
}
