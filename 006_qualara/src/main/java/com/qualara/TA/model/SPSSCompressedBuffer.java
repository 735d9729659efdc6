package com.qualara.TA.model;

import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Buffers values as groups of eight one-byte codes, each group followed by the 8-byte data of its
 * uncompressed entries; the same pointers serve reading and writing, so one instance should do
 * only one of them.
 */
public class SPSSCompressedBuffer implements SPSSDataBuffer {

	private FileUtilities fFileUtils;

	// internal flag indicating whether this object is reading or writing
	private boolean fqWrite;

	// for dealing with the compressed form data
	private byte[][] fUncompressedDatum;

	// Keep track of the beginning offset of this tuple in the file
	private int fOffset;
	// Keeps track of the last key offset prior to the last tuple read
	private int fLastKeyOffset;

	private RandomAccessFile fDataFile;

	/**
	 * Index of the current code within the 8-byte key; -1 means no key has been read or filled
	 * yet.
	 */
	private int fDatumPtr = -1;
	/**
	 * Index of the next 8-byte slot in fUncompressedDatum; it only advances for uncompressed
	 * codes, so it never runs ahead of fDatumPtr.
	 */
	private int fBufferPtr = -1;

	private double fMissingValue;
	private double fCompressionBias;
	// A temporary holding place for the compression codes extracted from the
	// information
	private byte[] fCompressCodes = new byte[8];

	// A temporary buffer for flipping bytes read from data files
	private byte[] fFlipBuffer = new byte[256];

	// Compression codes for handling this information
	private final byte kUNCOMPRESSEDDATUM = -3;
	private final byte kMISSINGVALUE = -1;
	private final byte kBLANKCHUNK = -2;
	private final byte kEOFMARKER = -4;
	private final byte kPADDING = 0;

	private final int kKEYSIZE = 8;
	private final int kObsSize = 8;

	/**
	 * Filled with spaces by the constructor; returned for blank chunks when reading strings.
	 */
	private final byte[] kBlanks = new byte[8];

	/**
	 * Consctructor sets file position to zero
	 * 
	 * 
	 * @param aRandomAccess_file
	 */
	public SPSSCompressedBuffer(RandomAccessFile aRandomAccess_file,
			double compressionBias, double missingValue, FileUtilities fileUtils) {
		fFileUtils = fileUtils;
		fCompressionBias = compressionBias;
		fDataFile = aRandomAccess_file;
		fOffset = 0;
		fMissingValue = missingValue;
		fqWrite = false;
		fUncompressedDatum = new byte[8][8];
		for (int i = 0; i < 8; i++ )
			kBlanks[i] = (byte) ' ';
	}

	/**
	 * Returns the current file offset, i.e. the number of bytes of compression
	 * keys and uncompressed data read or written so far.
	 */
	public long getOffset() {
		return fOffset;
	}

	/**
	 * Returns the offset, in the file, of the most recent compression key.
	 * Data are stored as blocks of 8 compression codes followed by the
	 * uncompressed data belonging to them.
	 */
	public long getLastKeyOffset() {
		return fLastKeyOffset;
	}

	/**
	 * Only moves pointers and the file position; the codes and data of a partly filled key are not
	 * read back here.
	 */
	public void prepareToAppend(long aSeekValue_long) throws IOException {
		boolean fqReadKey = false;
		// we haven't yet read any data, or the current key is used up
		if (fDatumPtr < 0 || fDatumPtr >= 7) {
			fDatumPtr = 0;
			fBufferPtr = 0;
		} else {
			if (fCompressCodes[fDatumPtr] != kEOFMARKER) {
				fDatumPtr++;
				fqReadKey = true;
			}
			// fDatumPtr is at most 7 in this branch, so this test always holds and the seek always
			// happens.
			if (fDatumPtr < 8)
				fqReadKey = true;
			if (fqReadKey) {
				// go back to the start of the last compression key
				fDataFile.seek(aSeekValue_long + fLastKeyOffset);
			}
			for (int i = 0; i < 8; i++ ) {
				byte[] tDatum = fUncompressedDatum[i];
			}
		}
	}

	/**
	 * write a block of characters. This involves writing the characters as
	 * individual chunks of uncompressed information, each marked with the
	 * uncompressed datum code. This is done to pack the data in without doing
	 * any conversion. This method does not do any conversion, though truncating
	 * or padding may be done if required to fit in the space alloted.
	 */
	public void write(String aCharacter_string, int aObsSize_int)
			throws IOException {
		fqWrite = true;
		// write all of the characters
		// "breakout" the string into 8 byte pieces
		// worry about leftovers, that don't fill up at least
		// an 8 bytes minus padding blocks,
		// and pad themselves with blanks
		// determine the number of characters to write
		// convert the string to a byte array
		byte[] tCharacters = aCharacter_string.getBytes();

		int tCharactersWritten_int = Math.min(tCharacters.length,
				aObsSize_int);

		// write out all chunk exactly the same size as the compression buffer
		int tOffset = 0;
		// write out all chunk exactly the same size as the compression buffer
		while (tOffset + kObsSize <= tCharactersWritten_int) {
			writeUncompressedChunk(tCharacters, tOffset);
			tOffset += kObsSize;
		}

		// now write out any other involved "leftovers"
		if (tCharactersWritten_int > tOffset) {
			byte[] tUnevenBuffer = new byte[kObsSize];
			int tRemaining_int = tCharactersWritten_int - tOffset;
			System.arraycopy(tCharacters, tOffset, tUnevenBuffer, 0,
					tRemaining_int);
			// pad out the rest with blanks
			for (int i = tRemaining_int; i < kObsSize; i++ ) {
				tUnevenBuffer[i] = (byte) ' ';
			}
			writeUncompressedChunk(tUnevenBuffer, 0);
		}

		// finally, write out any extra padding blocks that are necessary
		int tPaddingCount_int = (aObsSize_int + kObsSize - 1) / kObsSize
				- (tCharactersWritten_int + kObsSize - 1) / kObsSize;
		for (int i = 0; i < tPaddingCount_int; i++ ) {
			fCompressCodes[fDatumPtr] = kBLANKCHUNK;
			incWritePointer();
		}

	}

	/*
	 * Write the supplied value to the compressed file. If the value can be
	 * compressed then is compressed. Otherwise it is written as a full double
	 * precision value.
	 */
	public void write(double aCurrentValue) throws IOException {
		fqWrite = true;
		// The bias is added before testing so small integers fit in one code byte; reading
		// subtracts it again.
		double tCorrectedValue = aCurrentValue + fCompressionBias;

		byte tShortValue = (byte) tCorrectedValue;
		// Only whole values from 1 to 251 fit, which keeps the codes 0 and 252 to 255 free, as
		// signed bytes 0 and -4 to -1, for padding and the special markers.
		boolean compressible = (tCorrectedValue == tShortValue)
				&& tCorrectedValue >= 1.0D && tCorrectedValue <= 251.0D;
		if (compressible)
			// value can be compressed
			fCompressCodes[fDatumPtr] = tShortValue;
		else {
			// value not compressable
			long tLongValue = Double.doubleToLongBits(aCurrentValue);
			fCompressCodes[fDatumPtr] = kUNCOMPRESSEDDATUM;
			byte[] tUncompressedDatum = fUncompressedDatum[fBufferPtr];
			// mask 0x000000FF
			tUncompressedDatum[0] = (byte) (tLongValue & 0xFFL);
			// the >>> operator shifts right and zero fills, ">>" operator
			// shifts,but doesn't zero fill
			// mask 0x0000FF00
			tUncompressedDatum[1] = (byte) ((tLongValue & 0xFF00L) >>> 8);
			// mask 0x00FF0000
			tUncompressedDatum[2] = (byte) ((tLongValue & 0xFF0000L) >>> 16);
			// mask 0xFF000000
			tUncompressedDatum[3] = (byte) ((tLongValue & 0xFF000000L) >>> 24);

			// now the most significant word
			long tShiftedLong = tLongValue >>> 32;
			// mask 0x000000FF
			tUncompressedDatum[4] = (byte) (tShiftedLong & 0xFFL);
			// mask 0x0000FF00
			tUncompressedDatum[5] = (byte) ((tShiftedLong & 0xFF00L) >>> 8);
			// mask 0x00FF0000
			tUncompressedDatum[6] = (byte) ((tShiftedLong & 0xFF0000L) >>> 16);
			// mask 0xFF000000
			tUncompressedDatum[7] = (byte) ((tShiftedLong & 0xFF000000L) >>> 24);

			// increment the offset so we write at the correct place next
			fBufferPtr += 1;
		}
		incWritePointer();
	}

	public void writeMissingValue() throws IOException {
		fqWrite = true;
		fCompressCodes[fDatumPtr] = kMISSINGVALUE;
		incWritePointer();
	}

	private void writeUncompressedChunk(byte[] aCharacters, int anOffset)
			throws IOException {
		fCompressCodes[fDatumPtr] = kUNCOMPRESSEDDATUM;
		// copy the byte array to position in UD
		System.arraycopy(aCharacters, anOffset,
				fUncompressedDatum[fBufferPtr], 0, 8);
		// increment the offset so we write at the correct place next
		fBufferPtr += 1;
		incWritePointer();
	}

	/**
	 * Marks the end of the data and flushes a partly filled block when
	 * writing, then releases the file.
	 */
	public void close() throws IOException {
		// Nothing is written when the current key is empty, so a file ending exactly on a key
		// boundary gets no end marker.
		if ((fqWrite && fDatumPtr != 0)) {
			fCompressCodes[fDatumPtr] = kEOFMARKER;
			incWritePointer();
			// After incWritePointer a full key has already been flushed and fDatumPtr is 0, so
			// this writes only a partly filled key.
			if (fDatumPtr > 0)
				writeChunk();
		}
		fDataFile = null;
	}

	private void incWritePointer() throws IOException {
		fDatumPtr += 1;
		if (fDatumPtr > 7) {
			// Records where this key begins, before writeChunk moves fOffset past it.
			fLastKeyOffset = fOffset;
			writeChunk();
			// now reset for the next block
			fDatumPtr = 0;
			fBufferPtr = 0;
			for (int i = 0; i < 8; i++ )
				fCompressCodes[i] = kPADDING;
		}
	}

	private void writeChunk() throws IOException {
		// now write out the 8-byte compression key
		fDataFile.write(fCompressCodes);
		fOffset += kKEYSIZE;

		byte tCompressionCode_byte = 0;
		int tUncompressedBufferPtr = 0;

		for (int i = 0; i < 8; i++ ) {
			tCompressionCode_byte = fCompressCodes[i];
			if (tCompressionCode_byte == kUNCOMPRESSEDDATUM) {
				// Write 8 bytes array starting from index 0.
				fDataFile.write(fUncompressedDatum[tUncompressedBufferPtr], 0,
						kObsSize);
				tUncompressedBufferPtr++;
				// increment the offset so we write at the correct place next
				fOffset += kObsSize;
			}
			// Codes after the end marker carry no data, so no data blocks are written for them.
			if (tCompressionCode_byte == kEOFMARKER) {
				break;
			}
		}
	}

	/*
	 * Read in characters. This is based on the number of observation
	 * characters, with each observation at a separate location: these will
	 * mostly be encoded in the "uncompressed data format"
	 */

	public String readString(int size) throws IOException {

		byte tCompressionCode_byte = 0;
		int tCharactersRead_int = 0;
		int tStringPtr = 0;

		// Reads one code per 8 characters; the result length is size rounded up to a multiple of
		// 8, and size must not exceed the 256-byte flip buffer.
		for (; tStringPtr < size; tStringPtr += 8) {
			tCompressionCode_byte = incReadPointer();
			switch (tCompressionCode_byte) {
			case kEOFMARKER:
				throw new EOFException();
			case kUNCOMPRESSEDDATUM:
				System
						.arraycopy(fUncompressedDatum[fBufferPtr], 0,
								fFlipBuffer, tStringPtr, 8);
				fBufferPtr++;
				break;
			case kBLANKCHUNK:
				System.arraycopy(kBlanks, 0, fFlipBuffer, tStringPtr, 8);
				break;
			// Missing or padding codes leave whatever bytes the flip buffer already held in that
			// slot.
			default:
				// it must be missing value or padding, so do nothing
				break;
			}
		}
		tCharactersRead_int = tStringPtr;

		return fFileUtils.stringFromBuffer(fFlipBuffer, 0,
				tCharactersRead_int);
	}

	/**
	 * Read a double float from the data file. If it is a compressed value
	 * routines will take the appropriate steps to handle things.
	 */
	public double readDouble() throws IOException {
		// interpret the information
		byte tCompressionCode_byte = incReadPointer();
		double tReturnDouble = 0.0D;
		switch (tCompressionCode_byte) {
		case kPADDING:
			// padding carries no value, so zero is returned
			break;
		case kEOFMARKER:
			// *** must always flag eof so we recover
			throw new EOFException();
		case kMISSINGVALUE:
			tReturnDouble = fMissingValue;
			break;
		case kBLANKCHUNK:
			// we've reached a set of trailing blanks
			// this should never be called from a double
			break;
		case kUNCOMPRESSEDDATUM:
			// return the double
			System.arraycopy(fUncompressedDatum[fBufferPtr], 0, fFlipBuffer, 0,
					kObsSize);
			// Stored bytes are least significant first; they are flipped before DoubleFromBuffer
			// decodes them.
			fFileUtils.FlipBufferBytes(fFlipBuffer, 0, kObsSize);
			tReturnDouble = fFileUtils.DoubleFromBuffer(fFlipBuffer, 0);
			fBufferPtr++;
			break;
		default:
			// codes 1 to 251 are unsigned
			tReturnDouble = (tCompressionCode_byte & 0xFF) - fCompressionBias;
			break;
		}

		return tReturnDouble;
	}

	private byte incReadPointer() throws IOException {
		byte tCompressionCode_byte = 0;
		try {
			// A new key is loaded before the first read and after its eighth code has been used.
			if (fDatumPtr < 0 || fDatumPtr >= 7) {
				fLastKeyOffset = fOffset;
				// we've haven't yet read any data
				// set up for storing the compression key
				// read from the random access at the current offset
				// read into the 8 bytes of the compression key
				fDataFile.readFully(fCompressCodes, 0, 8);
				fOffset += kKEYSIZE;
				// now set the buffer pointer to the first byte to be read
				fDatumPtr = -1;
				fBufferPtr = 0;
				// read the uncompressed data belonging to this key
				int tUncompressedBufferPtr = 0;
				for (int i = 0; i < 8; i++ ) {
					byte tKeyCode_byte = fCompressCodes[i];
					if (tKeyCode_byte == kUNCOMPRESSEDDATUM) {
						fDataFile.readFully(
								fUncompressedDatum[tUncompressedBufferPtr], 0,
								kObsSize);
						tUncompressedBufferPtr++;
						fOffset += kObsSize;
					}
					if (tKeyCode_byte == kEOFMARKER) {
						break;
					}
				}

			}
			fDatumPtr++;
			tCompressionCode_byte = fCompressCodes[fDatumPtr];
			return tCompressionCode_byte;

		} catch (EOFException tIOException_exception) {
			// Running out of file is reported as the end marker code, so callers see EOFException
			// from readDouble or readString.
			tCompressionCode_byte = kEOFMARKER;
			return tCompressionCode_byte;
		} catch (IOException tIOException_exception) {
			// Other I/O errors are passed on to the caller.
			throw tIOException_exception;
		}

	}

	/**
	 * This method returns the number of observations found within the
	 * compression codes passed into it.
	 * 
	 * @param codes_array
	 * @param size
	 * @return
	 */
	private int calcNumberOfObs(byte[] codes_array, int size) {
		int tObsCount_int = 0;
		byte tCompressionCode_byte;
		for (int i = 0; i < size; i++ ) {
			tCompressionCode_byte = codes_array[i];
			if (tCompressionCode_byte == kUNCOMPRESSEDDATUM) {
				tObsCount_int++;
			}
			if (tCompressionCode_byte == kEOFMARKER) {
				break;
			}
		}
		return tObsCount_int;
	}

}
