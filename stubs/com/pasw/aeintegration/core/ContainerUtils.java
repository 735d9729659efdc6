/*
 * Stand-in for ContainerUtils of the host program's analytic-server integration, which uploads
 * content to the analytic server as a container. The analytic server is not rebuilt: the upload
 * is refused.
 */
package com.pasw.aeintegration.core;

import com.qualara.psapi.core.AEConnectionDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class ContainerUtils {

	public static void uploadContentAsContainer(AEConnectionDescriptor connection, InputStream content,
			String entryName, String mimeType, String containerPath) throws IOException {
		throw new IOException("The analytic server is not available");
	}
}
