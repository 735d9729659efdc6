package com.qualara.TA.model;

import java.io.IOException;

/**
 * Common contract of the compressed and other data buffers used by SPSSDataReader and
 * SPSSDataWriter.
 */
public interface SPSSDataBuffer {

	// methods needed for the writer and reader process

	/*
	 * Return the offset within the buffer. The exact meaning of this will depend  on context
	 */

	public long getOffset() ;

	/*
	 * Return the last key offset. The exact meaning of this will depend on context  at the time it is called.
	 */

	public long getLastKeyOffset() ;

	/*
	 * write a block of characters. In simplest context this might involve writing the characters  verylittle but simply writing out as is to an RAF. If characters are more complex,  then they may have to be    presented in same size blocks as compression buffer.
	 */

	public void write(String aWriter_string, int aReader_size) throws IOException ;

	/*
	 * Write a double float value. A special case occurrs when a value could be compressed. Other  DataBuffers who do not support this can interpret this as simple Double information and write as such. This may be neccessary to encode behind  the scenes special case data elements for a class of DataBuffers.
	 */

	public void write(double aCurrentValue) throws IOException ;

	/*
	 * Write a special code for a missing value element.
	 */

	public void writeMissingValue() throws IOException ;

	/*
	 * Read a double datum
	 */

	public double readDouble() throws IOException ;

	/*
	 * Read a set of characters as a String.
	 */

	public String readString(int aBufferSize) throws IOException ;

	/**
	 * Positions the buffer so that later writes continue existing data; the argument is the file
	 * position where the data section starts.
	 */
	public void prepareToAppend(long aSeekOffset_long) throws IOException ;

	/*
	 * If necessary, close the writer
	 */

	public void close() throws IOException ;
}
