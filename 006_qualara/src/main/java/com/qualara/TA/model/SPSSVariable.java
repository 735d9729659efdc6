/*
 * Holds one SPSS dictionary variable: its name, optional label, type code, packed print and write
 * formats, display settings and a size kept in whole 8-byte units. Each format code packs a type
 * byte, a width byte and a decimals byte into one int, and IsDate, like the reader in JavaIO,
 * takes those bytes back out by shifting.
 */
package com.qualara.TA.model;

public class SPSSVariable implements SPSSFormatCodes {
	int 							fTypeK;
	String						fName;
	String						fLabel;
	int 							fMissingValueFormat = 0;
	int								fVariableLabelInd;
	int 							fPrintFormatCode;
	int 							fWriteFormatCode;
	int								fMeasurementLevel = 0;
	int								fAlignment = 0;
	int								fColumnWidth = 0;
	boolean							fContinuation;	// is this var a continuation (continued string)
	int								fSize;

	public SPSSVariable() {}
	/**
	 * Builds an unnamed entry (eight blanks) with a non-zero type, so IsString is true. Only the
	 * two format codes are taken from var; size 8 and no label come from the name constructor.
	 */
	public SPSSVariable(SPSSVariable var) {
		this("        ");
		fTypeK = -1;
		fPrintFormatCode = var.fPrintFormatCode;
		fWriteFormatCode = var.fWriteFormatCode;
	}
	
	public SPSSVariable(String name, String label) {
		fTypeK = 0;
		fSize = 8;
		fName = name;
		fVariableLabelInd = 1;
		fLabel = label;
	}

	public SPSSVariable(String name) {
		fTypeK = 0;
		fSize = 8;
		fName = name;
		fVariableLabelInd = 0;
	}

	public boolean IsContinuation() { return fContinuation; }
	public void SetVarIsContinuationOfLast() { fContinuation = true;}

	public void setPrintFormat(int fmt, int len, int decimals) {
		// Each part is expected in 0..255, since a larger one runs into the next byte; e.g. fmt 5,
		// len 8, decimals 2 gives 327680 + 2048 + 2 = 329730.
		fPrintFormatCode = (fmt << 16) + (len << 8) + decimals;
	}

	public void setWriteFormat(int fmt, int len, int decimals) {
		fWriteFormatCode = (fmt << 16) + (len << 8) + decimals;
	}

	// any non-numeric var type counts as a string
	public boolean IsString() { return (fTypeK != 0); }
	// numeric var whose print format type is one of the date/time formats
	public boolean IsDate() {
		boolean ret = false;
		if (fTypeK == 0) {
			// Keeps bits 16-23, the format type; for 329730 this gives 5.
			int format = (fPrintFormatCode & 0xFF0000) >> 16;
			switch (format) {
				case SPSS_FMT_DATE:
				case SPSS_FMT_ADATE:
				case SPSS_FMT_JDATE:
				case SPSS_FMT_MOYR:
				case SPSS_FMT_QYR:
				case SPSS_FMT_WKYR:
				case SPSS_FMT_EDATE:
				case SPSS_FMT_SDATE:
					ret = true;
					break;
				default:
					break;
			}
		}
		return (ret);
	}

	// current size of the var in bytes
	// note that sizes are kept as a multiple of OBS 
	public int GetSizeInBytes() { return fSize;};
	/**
	 * Integer division, which is exact because SetSizeInBytes and SetSizeInOBS only store
	 * multiples of 8.
	 */
	public int GetSizeInOBS() { return fSize/8;};
	public void SetSizeInOBS(int size) { fSize = 8*size;}
	public void SetSizeInBytes(int size) {
		// Rounds up to the next multiple of 8: 10 becomes 10 + (8 - 2) = 16, while 16 stays 16.
		if (size%8 != 0)
			fSize = size + (8-(size%8));
		else
			fSize = size;
	}
	public String GetName() { return fName;};
	public String GetLabel() { return fLabel;};
  public int GetPrintFormat() { return fPrintFormatCode; };
  public int GetWriteFormat() { return fWriteFormatCode; };
	public void SetMeasurementLevel(int level) { fMeasurementLevel = level; };
	public int GetMeasurementLevel() { return fMeasurementLevel; };
	public void SetAlignment(int align) { fAlignment = align; };
	public int GetAlignment() { return fAlignment; };
	public void SetColumnWidth(int width) { fColumnWidth = width; };
	public int GetColumnWidth() { return fColumnWidth; };
}
