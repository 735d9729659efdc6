/*
 * A checked exception that carries an integer error code along with its message. The constructor
 * stores any int without checking it against the listed constants, and getErrorType returns it
 * unchanged.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

@Copyright ()
public class ExtractionException extends Exception
{
	public static final int UNKNOWN				 	= 0;
	public static final int CANNOT_FIND_LM_FOLDER 	= 1;
	public static final int BAD_TERMTYPINGCONF 		= 2;
	public static final int BAD_PATTERN 			= 3;
	public static final int LQMINEEXE_FAILED		= 4;
	public static final int MISSING_OUTPUT_FILE		= 5;
	public static final int CANNOT_SAVE_PROJECT		= 6;
	public static final int INTERNAL_EXTRACTION_ERROR = 7;
	
	// The constructor always replaces this initial 0 (UNKNOWN).
	private int fError = 0;
	
	public ExtractionException(int error, String message)
	{
		super(message);
		fError = error;
	}
	
	public int getErrorType()
	{
		return fError;
	}
}
