/*
 * Converts between SPSS file bytes and Java values. It swaps the byte order of ints, shorts,
 * longs, doubles and whole buffers, packs and unpacks 8-byte values big-endian, expands compressed
 * codes into double bits, and decodes text in a chosen character encoding. The swap flag, the
 * scratch buffer and the lock are static, so SetByteSwapping affects every caller in the process
 * and all synchronized sections share one monitor. Nested calls, such as the double overload
 * calling the long and int overloads, reacquire that monitor, which Java permits.
 */
package com.qualara.TA.model;

import java.io.UnsupportedEncodingException;

/**
 * Byte order and buffer conversion helpers for reading SPSS files.
 */
public class FileUtilities
{
	/**
	 * Null selects the platform default charset. The constructor sets it to null for an empty
	 * name, and stringFromBuffer sets it to null after the first unsupported-encoding failure.
	 */
	String fCharacterEncoding = null;

	/**
	 * Whether the FlipBytes methods swap the byte order
	 */
	static boolean sByteSwap = true;
	/**
	 * Scratch space for FlipBufferBytes; it is replaced by a larger array when a longer buffer
	 * arrives, and that larger array is kept afterwards.
	 */
	static byte [] sTempBuffer = new byte[100];
			
	/**
	 * @param  iCharacterEncoding names the desired character encoding,
	 * cf. java.lang.String(). If it is invalid the default character
	 * encoding is used instead.
	 */
	public FileUtilities(String iCharacterEncoding)
	{
		if (iCharacterEncoding.length()>0) 
		{
			fCharacterEncoding = iCharacterEncoding;
		} 
		else
		{
			fCharacterEncoding = null;
		}
	}
	
	static Object latch = new Object();
	
	public static void SetByteSwapping(boolean iByteSwap)
	{
		sByteSwap = iByteSwap;
	}
	
	public static int FlipBytes(int iInput)
	{
		synchronized (latch)
		{
			// Swaps the bytes within each 16-bit half and then exchanges the halves, reversing all
			// four bytes: 0x11223344 becomes 0x44332211.
			int retval = iInput;
			if (sByteSwap)
			{
				int high = iInput & 0xffff0000;
				int low = iInput & 0xffff;
				// Using >>> keeps the sign bit of a negative input from spreading into the shifted
				// value.
				high = high >>> 16;
				low = (((low & 0xff) << (8)) + ((low & 0xff00) >>> (8))) << (16);
				high = ((high & 0xff) << (8)) + ((high & 0xff00) >>> (8));
				retval = low + high;
			}
			return retval;
		}
	}
	
	public static double FlipBytes(double iInput)
	{
		synchronized (latch)
		{
			double retval = iInput;
			if (sByteSwap)
			{
				// Swaps the raw bit pattern from doubleToLongBits, so the eight bytes are reversed
				// exactly as stored.
				long fixed = Double.doubleToLongBits(iInput);
				long flipped = FlipBytes(fixed);
				retval = Double.longBitsToDouble(flipped);
			}
			return retval;
		}
	}
	
	public static long FlipBytes(long iInput)
	{
		synchronized (latch)
		{
			long retval = iInput;
			if (sByteSwap)
			{
				// Each 32-bit half is reversed and the two halves are exchanged. The shift pair on
				// high clears the sign extension left when its flipped int is widened back to
				// long.
				long low = iInput & 0x00000000ffffffff;
				long high = iInput >>> 32;
				low = FlipBytes((int)low);
				high = FlipBytes((int)high);
				retval = (low << 32) + ((high << 32) >>> 32);
			}
			return retval;
		}
	}
	
	public static short FlipBytes(short iInput)
	{
		synchronized (latch)
		{
			short retval = iInput;
			if (sByteSwap)
			{
				// 0x1234 becomes 0x3412; the mask on the upper byte drops the sign bits of a
				// negative short widened to int.
				retval = (short)(((iInput & 0x00ff) << 8) + ((iInput & 0xff00) >>> 8));
			}
			return retval;
		}
	}
	
	public static void FlipBufferBytes(byte [] ioBuffer, int iStartOffset, int iLength)
	{
		synchronized (latch)
		{
			if (sByteSwap)
			{
				byte [] tempBuffer;
				if (iLength > sTempBuffer.length)
				{
					sTempBuffer = new byte[iLength];					
				}
				tempBuffer = sTempBuffer;
				
				// Three passes swap neighbouring blocks of 4, then 2, then 1 bytes, which reverses
				// each 8-byte group: bytes 01234567 become 45670123, then 67452301, then 76543210.
				for (int step = 4; step != 0; step = step / 2)
				{
			        int i;
			        int numPieces = iLength / step;
			        for (i = 0; i < numPieces; i+=2)
			        {
			            int mainOffset = step * i;
			            int swapOffset = step * (i + 1);
			            int j;
			            for (j = 0; j < step; ++j)
			            {
			                tempBuffer[j + swapOffset]
			                           = ioBuffer[j + mainOffset + iStartOffset];
			            }
			            for (j = 0; j < step; ++j)
			            {
			                tempBuffer[j + mainOffset]
			                           = ioBuffer[j + swapOffset + iStartOffset];
			            }
			        }
			        // Each pass copies the scratch result back, so the next, finer pass works on
			        // the updated bytes.
			        for (i = 0; i < iLength; ++i)
			        {
			            ioBuffer[i + iStartOffset] = tempBuffer[i];
			        }
			    }
			}
		}
	}	
	
	/**
	 * Masks that select bytes 0 to 3 of an int, most significant first, for use by GetLongByte.
	 */
	static final int [] sIntBreaker =
	{
		0xff000000,
		0xff0000,
		0xff00,
		0xff
	};
	
	/**
	 * High 32 bits of the IEEE double (i - 100) for compressed code i;
	 * the low 32 bits are zero.
	 */
	static final int [] sIEEEPart1 =
	{
		-1067909120, -1067925504, -1067941888, -1067958272, -1067974656, -1067991040,
		-1068007424, -1068023808, -1068040192, -1068056576, -1068072960, -1068089344, -1068105728, -1068122112,
		-1068138496, -1068154880, -1068171264, -1068187648, -1068204032, -1068220416, -1068236800, -1068253184,
		-1068269568, -1068285952, -1068302336, -1068318720, -1068335104, -1068351488, -1068367872, -1068384256,
		-1068400640, -1068417024, -1068433408, -1068449792, -1068466176, -1068482560, -1068498944, -1068531712,
		-1068564480, -1068597248, -1068630016, -1068662784, -1068695552, -1068728320, -1068761088, -1068793856,
		-1068826624, -1068859392, -1068892160, -1068924928, -1068957696, -1068990464, -1069023232, -1069056000,
		-1069088768, -1069121536, -1069154304, -1069187072, -1069219840, -1069252608, -1069285376, -1069318144,
		-1069350912, -1069383680, -1069416448, -1069449216, -1069481984, -1069514752, -1069547520, -1069613056,
		-1069678592, -1069744128, -1069809664, -1069875200, -1069940736, -1070006272, -1070071808, -1070137344,
		-1070202880, -1070268416, -1070333952, -1070399488, -1070465024, -1070530560, -1070596096, -1070727168,
		-1070858240, -1070989312, -1071120384, -1071251456, -1071382528, -1071513600, -1071644672, -1071906816,
		-1072168960, -1072431104, -1072693248, -1073217536, -1073741824, -1074790400, 0, 1072693248, 1073741824,
		1074266112, 1074790400, 1075052544, 1075314688, 1075576832, 1075838976, 1075970048, 1076101120, 1076232192,
		1076363264, 1076494336, 1076625408, 1076756480, 1076887552, 1076953088, 1077018624, 1077084160, 1077149696,
		1077215232, 1077280768, 1077346304, 1077411840, 1077477376, 1077542912, 1077608448, 1077673984, 1077739520,
		1077805056, 1077870592, 1077936128, 1077968896, 1078001664, 1078034432, 1078067200, 1078099968, 1078132736,
		1078165504, 1078198272, 1078231040, 1078263808, 1078296576, 1078329344, 1078362112, 1078394880, 1078427648,
		1078460416, 1078493184, 1078525952, 1078558720, 1078591488, 1078624256, 1078657024, 1078689792, 1078722560,
		1078755328, 1078788096, 1078820864, 1078853632, 1078886400, 1078919168, 1078951936, 1078984704, 1079001088,
		1079017472, 1079033856, 1079050240, 1079066624, 1079083008, 1079099392, 1079115776, 1079132160, 1079148544,
		1079164928, 1079181312, 1079197696, 1079214080, 1079230464, 1079246848, 1079263232, 1079279616, 1079296000,
		1079312384, 1079328768, 1079345152, 1079361536, 1079377920, 1079394304, 1079410688, 1079427072, 1079443456,
		1079459840, 1079476224, 1079492608, 1079508992, 1079525376, 1079541760, 1079558144, 1079574528, 1079590912,
		1079607296, 1079623680, 1079640064, 1079656448, 1079672832, 1079689216, 1079705600, 1079721984, 1079738368,
		1079754752, 1079771136, 1079787520, 1079803904, 1079820288, 1079836672, 1079853056, 1079869440, 1079885824,
		1079902208, 1079918592, 1079934976, 1079951360, 1079967744, 1079984128, 1080000512, 1080016896, 1080033280,
		1080041472, 1080049664, 1080057856, 1080066048, 1080074240, 1080082432, 1080090624, 1080098816, 1080107008,
		1080115200, 1080123392, 1080131584, 1080139776, 1080147968, 1080156160, 1080164352, 1080172544, 1080180736,
		1080188928, 1080197120, 1080205312, 1080213504, 1080221696, 1080229888, 1080238080, 1080246272, 1080254464
	};

	static double DoubleFromBuffer(byte [] iBuffer, int iOffset)
	{
		double resultDouble;
		synchronized (latch)
		{
			// Reads bytes iOffset to iOffset+7 as a big-endian IEEE double. Each byte widens to
			// int with sign extension, so every byte except the top one is masked to 8 bits.
			int high = (iBuffer[iOffset] << 24) | (iBuffer[iOffset + 1] << (24 - 8)) & 0x00ff0000 |
				(iBuffer[iOffset + 2] << (24 - 16)) & 0x0000ff00 | (iBuffer[iOffset + 3] << (24 - 24) & 0x000000ff);
			long shiftedHigh = high;
			shiftedHigh = shiftedHigh << 32;
			long low = (iBuffer[iOffset + 4] << 24) + ((iBuffer[iOffset + 5] << (24 - 8)) & 0x00ff0000) +
				((iBuffer[iOffset + 6] << (24 - 16)) & 0x0000ff00) + ((iBuffer[iOffset + 7] << (24 - 24)) & 0x000000ff);
			// Shifting left and then unsigned right by 32 clears the sign extension from the int
			// sum, leaving only its low 32 bits.
			low = low << 32;
			low = low >>> 32;
			long longValue = shiftedHigh | low;
			resultDouble = Double.longBitsToDouble(longValue);
		}
		return resultDouble;
	}
	
	static long MakeLongFromCompressed(int iFrom)
	{
		// iFrom must lie within the table bounds. The int widens with its sign, and the left shift
		// moves it into the high word, pushing the extension bits out.
		long high = sIEEEPart1[iFrom];
		high = high << 32;
		return high; // low is always zero
	}
	
	/**
	 * Writes iInput big-endian, with the most significant byte at iOffset; the other overload
	 * writes the same bytes and only orders its arguments differently.
	 */
	static void LongToBuffer(byte [] iBuffer, int iOffset, long iInput)
	{
		iBuffer[iOffset] = (byte)GetLongByte(iInput, 0);
		iBuffer[iOffset + 1] = (byte)GetLongByte(iInput, 1);
		iBuffer[iOffset + 2] = (byte)GetLongByte(iInput, 2);
		iBuffer[iOffset + 3] = (byte)GetLongByte(iInput, 3);
		iBuffer[iOffset + 4] = (byte)GetLongByte(iInput, 4);
		iBuffer[iOffset + 5] = (byte)GetLongByte(iInput, 5);
		iBuffer[iOffset + 6] = (byte)GetLongByte(iInput, 6);
		iBuffer[iOffset + 7] = (byte)GetLongByte(iInput, 7);
	}
	
	static void LongToBuffer(long iInput, byte [] iBuffer, int iOffset)
	{
		for (int i = 0; i < 8; ++i)
		{
			iBuffer[i + iOffset] = (byte)GetLongByte(iInput, i);
		}
	}
	
	/**
	 * Indexes 0 to 3 pick bytes of the high word and indexes 4 to 7 pick bytes of the low word,
	 * most significant first; for example, index 5 masks the low word with 0xff0000 and shifts it
	 * right by 16.
	 */
	static int GetLongByte(long iInput, int iIndex)
	{
		int retval = 0;
		int low = (int)(iInput & 0x00000000ffffffff);
		int high = (int)(iInput >>> 32);
		if (iIndex > 3)
		{
			retval = low;
			iIndex-= 4;
		}
		else
		{
			retval = high;
		}
		retval = retval & sIntBreaker[iIndex];
		retval = retval >>> (8 * (3 - iIndex));
		retval = retval & 0x000000ff;
		return retval;
	}
	
	String stringFromBuffer(byte [] iBuffer, int iOffset, int iLength)
	{
		String newString;
		synchronized (latch)
		{
			// An unsupported encoding falls back to the platform default charset for this call and
			// every later one.
			if (fCharacterEncoding != null)
			{
				try
				{
					newString = new String(iBuffer, iOffset, iLength, fCharacterEncoding);
				} catch (UnsupportedEncodingException e)
				{
					newString = new String(iBuffer, iOffset, iLength);		            
					fCharacterEncoding = null; // else we get this exception each time here
				}
			}
			else
			{
				newString = new String(iBuffer, iOffset, iLength);		            
			}
		}
		return newString;
	}
}
