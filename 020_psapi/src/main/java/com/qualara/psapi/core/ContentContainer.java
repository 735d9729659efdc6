/*
 * Holds one piece of content, which can be read as an object or as raw bytes, or filled from a
 * stream in a given ContentFormat.
 */
package com.qualara.psapi.core;

import java.io.IOException;
import java.io.InputStream;

public interface ContentContainer {

	public Object getContent();

	public byte[] getContentAsBinary();

	public void readContainer(InputStream in, ContentFormat format) throws IOException;
}
