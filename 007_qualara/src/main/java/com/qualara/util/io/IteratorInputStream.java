/*
 * Presents the strings supplied by an iterator as one stream, casting each char to a byte so only
 * its low eight bits survive. Every read and skip shares the current string, its length and a
 * position in it. When a string is used up, they move on to the next non-empty one, and reads
 * return -1 once the iterator is exhausted.
 */
package com.qualara.util.io;

import com.qualara.copyright.Copyright;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Input stream that reads the strings supplied by an iterator one after
 * another, one character per byte.
 */
@Copyright(
		"\r\n" +
				"\r\n" +
				"Licensed Materials - Property of IBM\r\n" +
				"\r\n" +
				"IBM SPSS Products: Text Analytics\r\n" +
				"\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011\r\n" +
				"\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
				"Schedule Contract with IBM Corp.\r\n" +
				"\r\n"
)
public class IteratorInputStream extends InputStream {
	protected String buffer;
	protected Iterator iterator;
	/**
	 * Both this and bufferLen start at zero, so available() is 0 until a string is fetched.
	 */
	protected int stringPos;
	protected int bufferLen;

	public IteratorInputStream(Iterator iterator) {
		this.iterator = iterator;
	}

	@Override
	public synchronized int read() {
		// Also steps over empty strings, whose length 0 keeps the loop condition true.
		while (stringPos >= bufferLen && iterator.hasNext()) {
			stringPos = 0;
			buffer = (String) iterator.next();
			bufferLen = buffer.length();

		}

		if (stringPos < bufferLen) {
			return (int) buffer.toCharArray()[stringPos++];
		}

		return -1;
	}

	@Override
	public int read(byte[] bytes) {
		// Integer.MAX_VALUE leaves the array length and available() to bound the count.
		return read(bytes, 0, Integer.MAX_VALUE);
	}

	@Override
	public synchronized int read(byte[] bytes, int off, int len) {
		while (stringPos >= bufferLen && iterator.hasNext()) {
			stringPos = 0;
			buffer = (String) iterator.next();
			bufferLen = buffer.length();
		}

		// One call never spans two strings; e.g. a 10-byte array with 3 chars left returns 3.
		int length = Math.min(Math.min(bytes.length - off, len), available());

		if (stringPos < bufferLen) {
			for (int i = 0; i < length; i++) {
				bytes[off + i] = (byte) buffer.charAt(stringPos + i);
			}
			stringPos += length;
			return length;
		} else {
			return -1;
		}
	}

	@Override
	public synchronized long skip(long l) {
		long skipped = 0;
		// With l=5, 2 chars left and a next string of 10, this counts 2 skipped, fetches the next
		// string, then skips 3 into it, returning 5.
		while (l > available() && iterator.hasNext()) {
			skipped += available();
			l -= available();
			stringPos = 0;
			buffer = (String) iterator.next();
			bufferLen = buffer.length();
		}

		l = Math.min(available(), l);
		stringPos += l;
		return skipped + l;
	}

	@Override
	public synchronized int available() {
		return bufferLen - stringPos;
	}
}
