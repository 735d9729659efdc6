package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

//*****************************************************************************
//
//   File:    PrintDecoration.java
//
//	 Desc:	   This class specifies the data in and the appearance of a 
//               decoration to be sent to a printout.
//
//*****************************************************************************

@Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n" )
public class PrintDecoration
{
	//
	// Publicly available constants.
	//
	public static final int POSITION_TOPLEFT = 1;
	/**
	 * Positions 1 to 6 form one contiguous range; every setter validates against
	 * POSITION_TOPLEFT..POSITION_BOTTOMRIGHT, so new positions must stay inside or extend that
	 * range.
	 */
	public static final int POSITION_TOPCENTER = 2;
	public static final int POSITION_TOPRIGHT = 3;
	public static final int POSITION_BOTTOMLEFT = 4;
	public static final int POSITION_BOTTOMCENTER = 5;
	public static final int POSITION_BOTTOMRIGHT = 6;
	
	/**
	 * DECOR_NONE is the constructor default; getDecorationString returns "" for it.
	 */
	public static final int DECOR_NONE = 0;
	public static final int DECOR_DATE = 1;
	public static final int DECOR_PAGENO = 2;
	public static final int DECOR_MATRIX = 3;
	public static final int DECOR_STRING = 4;
	
  /**
   * Shared default font, size 10, which gives getHeight() a value of 12 unless a setter replaces
   * it.
   */
  public static final Font DEFAULT_FONT =
    new Font ("SansSerif", Font.PLAIN, 10);
  public static final Color DEFAULT_TEXT_COLOR = Color.black;
  
	//*****************************************************************************
	//
	// PrintDecoration()
	//
	// Desc:	   Constructor.
	//
	//*****************************************************************************
	public PrintDecoration()
	{
		// Initialize internals.
		mDecorationType = DECOR_NONE;
		// A new decoration has type DECOR_NONE, so its top-center position only matters once a
		// setter changes the type.
		mDecorationPosition = POSITION_TOPCENTER;
    mFont = DEFAULT_FONT;
    mTextColor = DEFAULT_TEXT_COLOR;
	}

	//*****************************************************************************
	//
	// setDateTimeDecoration()
	//
	// Desc:	   This initializes the decoration.
  //
	// In:		   pFormat - the format string for the date or time decoration.
	//                 NOTE: the format string is according to the SimpleDateFormat
  //                                                         class.
	//                 An example:
	//                       hh  A two-digit hour value in the day (01-12)
	//                       HH  A two-digit hour value in the day (00-23)
	//                       mm  A two-digit minute value (00-59)
	//                       ss  A two-digit second value (00-60)
	//                       SSS  A three-digit millesecond value (000-999)
  //                                                       See SimpleDateFormat docs for others.
	//
	//             pPosition - One of POSITION_TOPLEFT , POSITION_TOPCENTER ,
	//								POSITION_TOPRIGHT,
	//								POSITION_BOTTOMLEFT , POSITION_BOTTOMCENTER ,
  //								           or POSITION_BOTTOMRIGHT.
	//
  //             pFont - the text font, use null if you don't have one.
  //
  //             pColor - the color of the text, use null if you don't have one.
	//
	//*****************************************************************************
	public void	setDateTimeDecoration(
                      DateFormat pFormat , int pPosition, Font pFont, Color pColor )
                                                       throws PrintUtilException // bad position value
	{
		// Test validity of parameters.
		if( pFormat == null ||
			pPosition < POSITION_TOPLEFT ||
			pPosition > POSITION_BOTTOMRIGHT ) {
			// Any failure here leaves every field unchanged, because validation happens before the
			// first assignment.
			throw new PrintUtilException( "setDateTimeDecoration()" , null );
    }

		// Set up the decoration.
		mDecorationType = DECOR_DATE;
		mDateFormat = pFormat;
		mDecorationPosition = pPosition;
    // A null font or color keeps whatever was set before, not necessarily the default, so a reused
    // decoration carries over earlier styling.
    if( null != pFont ) mFont = pFont;
    if( null != pColor ) mTextColor = pColor;
	}

  //*****************************************************************************
  //
  // formatDateString()
  //
  // Desc: This formats the current date into a string to be returned.
  //*****************************************************************************
  private String formatDateString()
  {
    // The date is taken at the moment the string is requested, not when the decoration was
    // configured, so each page can show a different time.
    Date currentTime = new Date();
    // mDateFormat is non-null here, because DECOR_DATE is only set together with a format that
    // passed the null check.
    return mDateFormat.format(currentTime);
  }
  
	//*****************************************************************************
	//
	// setPageNumberDecoration()
	//
	// Desc:	   This initializes the decoration.
	//
	// In:		   pFormatString - the text format string to convert for printing.
	//             				Use the "%p" text in the string where you want the
  //                   page number inserted, and the "%P" (capital) where
  //                   you want the total page number inserted (if you
  //                   want it) so that it can be properly formatted
  //                   later.
  //
	//             				NOTE: the format string must not be null.
	//
	//             pPosition - One of POSITION_TOPLEFT , POSITION_TOPCENTER ,
	//					             POSITION_TOPRIGHT,
	//								       POSITION_BOTTOMLEFT , POSITION_BOTTOMCENTER ,
  //								              or POSITION_BOTTOMRIGHT.
  //
  // pFont - the text font, use null if you don't have one.
  //
  // pColor - the color of the text, use null if you don't have one.
	//
	//*****************************************************************************
	public void	setPageNumberDecoration(
					String pFormatString ,
					int pPosition, Font pFont, Color pColor )
                                      throws PrintUtilException // bad position value
	{
		// Test validity of parameters.
		if( pFormatString == null ||
			pPosition < POSITION_TOPLEFT ||
			pPosition > POSITION_BOTTOMRIGHT ) {
			throw new PrintUtilException( "setPageNumberDecoration()" , null );
    }

		// Set up the decoration.
		mDecorationType = DECOR_PAGENO;
		// mStringData is shared by the page, matrix and plain string types; switching type
		// replaces the text kept for the previous one.
		mStringData = pFormatString;
		mDecorationPosition = pPosition;
    if( null != pFont ) mFont = pFont;
    if( null != pColor ) mTextColor = pColor;
	}

	//*****************************************************************************
	//
	// setPageMatrixDecoration()
	//
	// Desc:	   This initializes the decoration.
	//
	// In:		   pFormatString - the text format string to convert for printing.
	//             				Use the "%r" text in the string where you want the
  //                   row number inserted, and the "%c" text in the
  //                   string where you want the column number inserted,
  //                   so that it can be properly formatted later.
  //
	//             				NOTE: the format string must not be null.
	//
	//             pPosition - One of POSITION_TOPLEFT , POSITION_TOPCENTER ,
	//					             POSITION_TOPRIGHT,
	//								       POSITION_BOTTOMLEFT , POSITION_BOTTOMCENTER ,
	//              					  or POSITION_BOTTOMRIGHT.
  //
  // pFont - the text font, use null if you don't have one.
  //
  // pColor - the color of the text, use null if you don't have one.
	//
	//*****************************************************************************
	public void	setPageMatrixDecoration(
					String pFormatString ,
					int pPosition, Font pFont, Color pColor )
                                      throws PrintUtilException // bad position value
	{
		// Test validity of parameters.
		if( pFormatString == null ||
			pPosition < POSITION_TOPLEFT ||
			pPosition > POSITION_BOTTOMRIGHT ) {
			throw new PrintUtilException( "setPageMatrixDecoration()" , null );
    }

		// Set up the decoration.
		mDecorationType = DECOR_MATRIX;
		// The same field as the page-number template; the type decides whether %r/%c or %p/%P are
		// substituted.
		mStringData = pFormatString;
		mDecorationPosition = pPosition;
    if( null != pFont ) mFont = pFont;
    if( null != pColor ) mTextColor = pColor;
	}

	//*****************************************************************************
	//
	// setStringDecoration()
	//
	// Desc:	   This initializes the decoration.
	//
	// In:		   pString - the text to show in the header of the printout.
	//
  //             pPosition - One of POSITION_TOPLEFT , POSITION_TOPCENTER ,
	// POSITION_TOPRIGHT, POSITION_BOTTOMLEFT , POSITION_BOTTOMCENTER , or
  // POSITION_BOTTOMRIGHT.
	//
  // pFont - the text font, use null if you don't have one.
  //
  // pColor - the color of the text, use null if you don't have one.
	//
	//*****************************************************************************
	public void	setStringDecoration(
					String pString ,
					int pPosition, Font pFont, Color pColor )
                                      throws PrintUtilException // bad position value
	{
		// Test validity of parameters.
		if( pString == null ||
			pPosition < POSITION_TOPLEFT ||
			pPosition > POSITION_BOTTOMRIGHT ) {
			throw new PrintUtilException( "setStringDecoration()" , null );
    }

		// Set up the decoration.
		mDecorationType = DECOR_STRING;
		// An empty string is accepted and prints as nothing, but it still adds height through
		// getHeight().
		mStringData = pString;
		mDecorationPosition = pPosition;
    if( null != pFont ) mFont = pFont;
    if( null != pColor ) mTextColor = pColor;
	}

	//*****************************************************************************
	//
	// getDecorationString()
	//
	// Desc:	   This accessor returns the string result of a generated string
	//                 when the string is assumed to be either a string that is
	//                 always the same, a date string, or is a page number
  //                 string or matrix coordinates.
	//
  // In:         pPageIndex - the 1-based index of the current page.  Ignored
  //                 if DECOR_NONE, DECOR_DATE or DECOR_STRING.
  //
  // pTotalPages - the 1-based total number of pages, for use with page-type
  //                 header/footers.  Ignored if DECOR_NONE, DECOR_DATE or
  //                 DECOR_STRING.
	//
	//*****************************************************************************
	public String	getDecorationString( int pPageIndex , int pTotalPages ) {

    // DECOR_NONE and any unknown type fall through to this empty string rather than null.
    String retString = new String("");
    switch( mDecorationType ) {
      case DECOR_NONE:              // don't show the item
        break;
      case DECOR_DATE:              // show a date string
        // Generate the current date string to return.
        retString = formatDateString();
        break;
      case DECOR_PAGENO:            // show a page number
        retString = formatPageString( pPageIndex , pTotalPages );
        break;
      case DECOR_MATRIX:            // show the row/column coordinates as text
        // The page-index and total arguments are passed on as row and column, so callers of a
        // matrix decoration supply row and column in those two slots.
        retString = formatMatrixString( pPageIndex , pTotalPages );
        break;
      case DECOR_STRING:            // show the generic string
        retString = mStringData;
        break;
    }
    return retString;
	}

  //*****************************************************************************
  //
  // getDecorationType()
  //
  // Desc:    This returns the current type of decoration.
  //
  //*****************************************************************************
  public int getDecorationType() {
    return mDecorationType;
  }

	
  //*****************************************************************************
	//
	// getDecorationPosition()
	//
	// Desc:	   This accessor returns the position value (one of the
	//                 POSITION constant values) for the decoration.
	//
	//*****************************************************************************
	public int	getDecorationPosition() {
		
		return mDecorationPosition;
	}


  //*****************************************************************************
  //
  // getHeight()
  //
  // Desc:	   This accessor returns the height of the decoration area for
  //                 the decoration.
  //
  //*****************************************************************************
  public int  getHeight() {
      // With the default or any set font this is never null, so the result is font size plus 2,
      // e.g. 10pt gives 12.
      int nReturn = 0;
  
      if( null != mFont ) {
        // The 2 adds a little spacing above the font's nominal size; PrintOptions sums these
        // values per column.
        nReturn = mFont.getSize() + 2;
      }
		
      return nReturn;
	}

  //*****************************************************************************
  //
  // getFont()
  //
  // Desc:	   This accessor returns the font for the decoration.
  //
  //*****************************************************************************
  public Font getFont() {

    return mFont;
  }

  //*****************************************************************************
  //
  // getColor()
  //
  // Desc:	   This accessor returns the text color for the decoration.
  //
  //*****************************************************************************
  public Color getColor() {

    return mTextColor;
  }

	//*****************************************************************************
	//
	// formatPageString()
	//
	// Desc:	   This generates the page number strings by returning the
	//                 currently set string data with the "%p" replaced with the
	//             	   passed-in page number currently being processed and the
  //                 "%P" being replaced with the total pages in the document.
	//
	// In: 		   pPageNumber - the current page being printed, 1-based.
    //
  // pTotalPages - the total number of pages in the document that is being printed,
  //                input as a 1-based value.
	//
	//*****************************************************************************
	protected String formatPageString( int pPageNumber , int pTotalPages ) {

		// If not the appropriate type, return the empty string as the 
		//	result.
		String retString = new String( "" );
		// Returns "" when the type is not DECOR_PAGENO, even if mStringData holds text from an
		// earlier setting.
		if( DECOR_PAGENO == mDecorationType ) {
			String tempStr = new String( "" );
			retString = mStringData;
            // Only the first "%p" is replaced, and then only the first "%P". For example "Page %p
            // of %P" with 3 and 10 gives "Page 3 of 10".
            int nPageNow = retString.indexOf( "%p" );
			if( nPageNow >= 0 ) {		// if found %p
				tempStr = retString.substring( 0 , nPageNow );
				tempStr += Integer.toString( pPageNumber );
				tempStr += retString.substring( nPageNow +2 );
				retString = tempStr;
		    }
            // The search runs on the already substituted text, which is safe because a decimal
            // number cannot contain "%P".
            int nPageTotal = retString.indexOf( "%P" );
			if( nPageTotal >= 0 ) {		// if found %P
				tempStr = retString.substring( 0 , nPageTotal );
				tempStr += Integer.toString( pTotalPages );
				tempStr += retString.substring( nPageTotal +2 );
				retString = tempStr;
		    }
		}
		return	retString;
	}

	//*****************************************************************************
	//
	// formatMatrixString()
	//
	// Desc:	   This generates the page matrix coordinates strings by returning
  //             the currently set string data with the "%r" replaced with the
	//             passed-in row and "%c" replaced with the
	//				         current column currently being processed.
	//
	// In: 		 pRow - the row being processed.
    //
  // pColumn - the column to process.
	//
	//*****************************************************************************
	protected String formatMatrixString(
          int pRow , int pColumn ) {

		// If not the appropriate type, return the empty string as the 
		//	result.
		String retString = new String( "" );
		// Returns "" unless the type is DECOR_MATRIX.
		if( DECOR_MATRIX == mDecorationType ) {
			String tempStr = new String( "" );
			retString = mStringData;
            // Only the first "%r" and then the first "%c" are replaced. For example "R%r C%c" with
            // 2 and 4 gives "R2 C4".
            int nPageNow = retString.indexOf( "%r" );
			if( nPageNow >= 0 ) {		// if found %r
				tempStr = retString.substring( 0 , nPageNow );
				tempStr += Integer.toString( pRow );
				tempStr += retString.substring( nPageNow + 2 );
				retString = tempStr;
		    }
            int nPageTotal = retString.indexOf( "%c" );
			if( nPageTotal >= 0 ) {		// if found %c
				tempStr = retString.substring( 0 , nPageTotal );
				tempStr += Integer.toString( pColumn );
				tempStr += retString.substring( nPageTotal + 2 );
				retString = tempStr;
		    }
		}
		return	retString;
	}

	//
	// Private members.
	//
    private DateFormat mDateFormat = null;          // for generating dates
	private int mDecorationType;                    // type of decoration
	private int mDecorationPosition;                    // POSITION constant
	private String mStringData;                         // filler for strings
	private Font mFont;                                 // font of text data
	private Color mTextColor;                           // text color

}
