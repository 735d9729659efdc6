package com.qualara.examples.host;

import com.qualara.psapi.core.ContentFormat;
import com.qualara.psapi.core.ModelContainer;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's content container: it holds text, or the bytes last read into it (an AS container
 * is a zip).
 */
public class HostContainer implements ModelContainer {

	/**
	 * Holds null, a String or a byte array; the other methods tell these apart by type.
	 */
	private Object content;

	public HostContainer() {
	}

	public HostContainer(String text) {
		content = text;
	}

	public Object getContent() {
		return content;
	}

	public byte[] getContentAsBinary() {
		// Text content gives null here, never the bytes of the text.
		return content instanceof byte[] ? (byte[]) content : null;
	}

	public void readContainer(InputStream in, ContentFormat format) throws IOException {
		try (InputStream input = in) {
			// Replaces the content with every byte of the stream, whatever the format. The try
			// closes the caller's stream, even when reading fails.
			content = input.readAllBytes();
		}
	}

	// not played by this host
	public void setIsSplitModel(boolean split) { throw HostObject.unplayed(); }

	public String toString() {
		if (content instanceof byte[]) {
			return ((byte[]) content).length + " bytes";
		}
		// Only null or a String can reach here, so the cast holds.
		return content == null ? "empty" : ((String) content).length() + " characters of text";
	}
}
