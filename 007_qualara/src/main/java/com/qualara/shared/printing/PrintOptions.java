package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

//*****************************************************************************
//
//  File:    PrintOptions.java
//
//  Desc:    This class specifies the options for printing.  The types of
//           options are as follows:
//
//             - adding one or more PrintDecoration objects to the
//			     options list so that the output printout will have
//               some decorations at the top of the printout, such as
//				 a header. Use getDecorationAt() with a 0-based index
//               to get a decoration.
//
//             - set/get the intended width and height of the printed
//                output, in measurement of number of pages so it will scale
//                properly. It will set up with 1 page by 1 page.
//
//             - set/get the aspect ratio maintenance flag so that the
//               printed output can be sized to the given width and height
//               aspect ratio. By default it is turned on so that the output
//               will look right when enlarged or reduced.
//
//             - clear the current list of decorations
//
//*****************************************************************************

@Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n" )
public class PrintOptions {
    /**
     * Set the number of pages to print to be all pages starting from the starting page to the end.
     */
    public static final int ALL_FROM_STARTING_PAGE = -1;

	//
	// Publicly available constants.
	//
	public static final int VERTICAL_MARGIN = 10;			// vert space in pixels


	//*****************************************************************************
	//
	// PrintOptions()
	//
	// Desc:	   Constructor.
	//
  //*****************************************************************************
  /**
   * Constructor which sets up the default attributes based on current settings.
   */
  public PrintOptions() {
    // The printer's defaults are captured once, at construction; later printer changes are not
    // reflected.
    this( getDefaultAttributes() );
  }
  
  /**
   * Constructor which uses the specified attributes.
   * 
   * @param pAttributes the attributes that this PrintOptions object will utilize.
   */
  public PrintOptions( PrintRequestAttributeSet pAttributes ) {
    // A null set falls back to the printer defaults, so attributes is never null after
    // construction.
    if ( null == pAttributes )
      attributes = getDefaultAttributes();
    else
      attributes = pAttributes;
      
    // Initialize internals.
    mShowBox = false;
    // 0 x 0 means no across/down scaling, which is the documented 1 page by 1 page case.
    mPagesAcrossAndDown = new Dimension( 0 , 0 );
    mDecorations = new ArrayList();
    mMaintainAspect = true;
  }

	//*****************************************************************************
	//
    // pageSetup()
	//
	// Desc:	   Sets up some options for the printing.
	//
	//*****************************************************************************
	public void pageSetup() {

		PrinterJob printJob = PrinterJob.getPrinterJob();
        // The dialog edits the attribute set in place, so later calls such as getPageFormat see
        // the user's choices.
        printJob.pageDialog( attributes );

    }

  //*****************************************************************************
  //
  // addPrintDecoration()
  //
  // Desc:	   This adds a decoration to the output printed output in the
  //                 appropriate position. If the decoration is null, skip adding
  //                 it to the decoration list.
  //
  //*****************************************************************************
  public void addPrintDecoration( PrintDecoration pDecoration ) {
    // Nulls are dropped here, so getLevelHeight can call methods on each stored decoration without
    // checking.
    if( pDecoration != null ) {
            mDecorations.add( pDecoration );
		}
	}

	//*****************************************************************************
	//
    // clearPrintDecorations()
	//
	// Desc:	   This clears the current list of decorations.
	//
	//*****************************************************************************
	public void clearPrintDecorations() {

        if( mDecorations.size() > 0 ) {
            mDecorations.clear();
		}
	}

	//*****************************************************************************
	//
    // getDecorationCount()
	//
	// Desc:	   Accessor.
	//
	//*****************************************************************************
	public int getDecorationCount() {

        // Valid indices for getDecorationAt are 0 to this count minus 1.
        return mDecorations.size();
	}
	
	//*****************************************************************************
	//
    // getDecorationAt()
	//
	// Desc:	   Accessor.
    //
	// In:		   pIndex - the 0-based index of the decoration to get.
	//
	// Returns:	   The decoration at the given index.  If the index is not
	//					 a valid index, returns null.
	//
	//===========================================================================*/
	public PrintDecoration	getDecorationAt( int pIndex ) {
		
        if( pIndex >= 0 && pIndex < getDecorationCount() ) {
            return (PrintDecoration) mDecorations.get( pIndex );
		}
		else {
			return null;
		}	
	}

   	//*****************************************************************************
	//
    // setPagesAcrossAndDown()
	//
    // Desc:    Sets the number of pages across and down that the output will be
    //          scaled to if printed at the current selected size, when
    //          appropriate.
    //
    // In:      pPagesAcrossAndDown - a Dimension where the width is interpreted as
    //                  the number of pages across and the height is the number of
    //                  pages down.  Both must be greater than 0 or else the setting
    //                  is erased and the output is printed 1 page by 1 page.
    //                  null is allowed for this.
    //
    // In:      pMaintainAspectRatio - a flag.  If true, the printing process will
    //                  keep the same aspect ratios when printing the contents.
    //                  The default val is true.
    //
    //*****************************************************************************
    public void setPagesAcrossAndDown(
                    Dimension pPagesAcrossAndDown ,
                                boolean pMaintainAspect ) {

        if( null != pPagesAcrossAndDown ) {
            // The caller's Dimension is kept, not copied, and a non-positive side resets it to 0 x
            // 0 in place, so the caller's object changes too.
            mPagesAcrossAndDown = pPagesAcrossAndDown;
            if( mPagesAcrossAndDown.height <= 0 ||
                  mPagesAcrossAndDown.width <= 0 ) {
                mPagesAcrossAndDown.setSize( 0 , 0 );
            }
        }
        else {
            // A null argument resets the stored Dimension to 0 x 0, which also changes any
            // Dimension that an earlier caller passed in.
            mPagesAcrossAndDown.setSize( 0 , 0 );
        }
        // The aspect flag is applied even when the size is reset.
        mMaintainAspect = pMaintainAspect;
    }

    //*****************************************************************************
    //
    // getPagesAcrossAndDown()
    //
    // Desc:    Accessor that returns the number of pages across and down to print
    //                the contents to.
    //
    //*****************************************************************************
    public Dimension    getPagesAcrossAndDown() {
        // This returns the live object, so changes made by the caller affect these options.
        return mPagesAcrossAndDown;
    }

	//*****************************************************************************
	//
    // getMaintainAspectRatio()
	//
	// Desc:	   Accessor that returns whether the print routine will maintain aspect
	//                 ratios during printing or not.
	//
	//*****************************************************************************
	public boolean  getMaintainAspectRatio() {
		
        return mMaintainAspect;
	}

  //*****************************************************************************
  //
  // setPageFormat()
  //
  // Desc:    Sets the page format for this PrintOptions.  The tracked
  //          paper and orientation will be set from the passed in pageFormat.
  //
  // In: pPageFormat - the PageFormat to set on the Print Options
  //
  // Throws: IllegalArgumentException if null format is passed
  //*****************************************************************************
  public void setPageFormat( PageFormat pPageFormat ) {
    if ( null == pPageFormat )
    {
      throw new IllegalArgumentException( "PrintOptions.setPageFormat: Cannot set null Page Format." );
    }
    
    // Set PageFormat Information
    configureAttributes( pPageFormat, attributes );
  }
  
  public PageFormat getPageFormat() {
      return createPageFormat();
  }
  
  /**
   * Returns the starting page number for the page range.
   * 
   * @return an int specifying the starting page number.
   */
  public int getStartingPageNumber() {
    // Only the first range is consulted; for "3-7,10" the start is 3.
    PageRanges pageRanges = (PageRanges)attributes.get( PageRanges.class );
    if ( pageRanges != null ) {
      int[][] pageRangeMembers = pageRanges.getMembers();
      int[] firstRange = pageRangeMembers[ 0 ];
              
      return firstRange[ 0 ];
    }
    
    // No page range was set, so start from 1.
    return 1;
  }
  
  /**
   * Returns the header height.
   * 
   * @return an int specifying the calculated header height.
   */
  public int getHeaderHeight() {
  	return getLevelHeight( true );
  }
  
  /**
   * Returns the footer height.
   * 
   * @return an int specifying the calculated footer height.
   */
  public int getFooterHeight() {
  	return getLevelHeight( false );
  }

	//*****************************************************************************
	//
	// setShowDecorationBox()
	//
	// Desc:	   This sets the flag that controls whether the header/footer 
	//                 areas will show a bax or not.  By default, no box is drawn.
	//
	//*****************************************************************************
	public void setShowDecorationBox( boolean pShowBox ) {
		
        mShowBox = pShowBox;
	}
	
	//*****************************************************************************
	//
	// getShowDecorationBox()
	//
	// Desc:	   This returns the current flag that controls whether the 
	//                 header/footer areas will show a box or not.  By default, no 
  //                 box is drawn.
	//
	//*****************************************************************************
	public boolean getShowDecorationBox() {
		
        return mShowBox;
	}

    //*****************************************************************************
    //
    // getPagesToPrint()
    //
    // Desc:    This returns the number of pages to print as specified by the user.
    //
    //*****************************************************************************
    public int getPagesToPrint() {
        PageRanges pageRanges = (PageRanges)attributes.get( PageRanges.class );
        if ( pageRanges != null ) {
          int[][] pageRangeMembers = pageRanges.getMembers();
          int[] firstRange = pageRangeMembers[ 0 ];
          
          int startingPage = firstRange[ 0 ];
          int endingPage   = firstRange[ firstRange.length - 1 ];
          
          // Counts only the first range. For example 3-7 gives 7 - 3 + 1 = 5, and a later range
          // such as 10 is ignored.
          return endingPage - startingPage + 1;
        }
        
        // No page ranges have been set in the attributes, so flag as printing
        // all pages from the start.
        return ALL_FROM_STARTING_PAGE;
    }
	
    /**
     * This is to return the attributes only to the print job, everyone else should be blocked from accessing it.
     * 
     * @return an PrintRequestAttributeSet containing the attributes.
     */
    PrintRequestAttributeSet getAttributes() {
      // Package-private on purpose, so that only classes in this package get the mutable set.
      return attributes;
    }
    
	//*****************************************************************************
	//
	// getLevelHeight()
	//
	// Desc:		This returns the height size the header or footer region 
	//                is where or not is has size defined decorations.
	//                Note:  If a level no height.
	//
	// In:			pIsHeader - true if header, else footer.
	//
	//*****************************************************************************
	protected int	getLevelHeight( boolean pIsHeader) {

		int nRetVal = 0;
		PrintDecoration decor;

		// Set up the array used to keep track of the size of the header/footer
            // decoration.
		int areaCounts[] = { 0 , 0 , 0 };
            // Decorations in the same horizontal slot stack, so their heights add; the three slots
            // sit side by side, so the tallest one wins.
            for ( int i=0; i < getDecorationCount(); i++ ) {
                decor = getDecorationAt( i );
                int nPos = decor.getDecorationPosition();
                if ( ( pIsHeader && isHeaderPosition( nPos ) ) ||
                    ( !pIsHeader && !isHeaderPosition( nPos ) ) ) {
                    switch ( nPos ) {
                        case PrintDecoration.POSITION_TOPLEFT:
                            case PrintDecoration.POSITION_BOTTOMLEFT:
                                areaCounts[ 0 ] += decor.getHeight();
                            break;
                        case PrintDecoration.POSITION_TOPCENTER:
                            case PrintDecoration.POSITION_BOTTOMCENTER:
                                areaCounts[ 1 ] += decor.getHeight();
                            break;
                        case PrintDecoration.POSITION_TOPRIGHT:
                        case PrintDecoration.POSITION_BOTTOMRIGHT:
                            areaCounts[ 2 ] += decor.getHeight();
                            break;
		}
    
                }
            }
	
		// Calculate the size needed of the header based on maximum
		//	height.  Note. paddings, etc, are not used in a single line.
            if ( areaCounts[ 0 ] > 0 || areaCounts[ 1 ] > 0 || areaCounts[ 2 ] > 0 ) {
			// The tallest of the left, center and right columns.
			int nTallest = areaCounts[0] > areaCounts[1] ?
                    areaCounts[ 0 ] : areaCounts[ 1 ];
			nTallest = nTallest > areaCounts[2] ?
                    nTallest : areaCounts[ 2 ];
			// Adds 10 * 3 / 2 = 15 in integer math. For example, two 12-high decorations at
			// top-left give 24, which returns 39.
			nRetVal = nTallest + VERTICAL_MARGIN * 3 / 2 ;
		}
			
		// 0 when the level has no decorations, so no header or footer space is reserved.
		return nRetVal;
		}


    //*****************************************************************************
    //
    // isHeaderPosition()
    //
    // Desc:	   Returns true if the location indicates header, else false.
    //
    // In: 		   pPos - One of the given Position values.
    //
    //*****************************************************************************
    protected boolean isHeaderPosition( int pPos ) {
        
        // Any value outside the top positions counts as footer, which is why getLevelHeight tests
        // the negation.
        return PrintDecoration.POSITION_TOPLEFT == pPos ||
                PrintDecoration.POSITION_TOPCENTER == pPos ||
                PrintDecoration.POSITION_TOPRIGHT == pPos;
    }
    //*****************************************************************************
    //
    // createPaper()
    //
    // Desc: This will set up and return a Paper object based on the paper dimensions specified
    //  by the user, and the specified attributes.
    //
    // Returns: the created Paper object.
    //*****************************************************************************
    private Paper createPaper () {
        // Despite the name this is 72 points per inch, the Java 2D unit used by Paper.
        final int MILS_PER_INCH = 72;
        Paper paper = new Paper();

        // Convert Window Side Printable Area to Paper Type Area
        MediaPrintableArea mediaPrintableArea = (MediaPrintableArea) attributes.get( MediaPrintableArea.class );
        // Requires a MediaPrintableArea in the set; configureAttributes always adds one, but a set
        // passed to the constructor may lack it.
        float[] xyWidthHeight = mediaPrintableArea.getPrintableArea( MediaPrintableArea.INCH );
        paper.setImageableArea(
                    xyWidthHeight[0] * MILS_PER_INCH, // Convert from Inches to points
                    xyWidthHeight[1] * MILS_PER_INCH, // Convert from Inches to points
                    xyWidthHeight[2] * MILS_PER_INCH, // Convert from Inches to points
                    xyWidthHeight[3] * MILS_PER_INCH );// Convert from Inches to points

        // Set paper size
        Media media = (Media) attributes.get( Media.class );
        // Only named media can be mapped back to a size; otherwise Paper keeps its own default
        // size.
        if ( media instanceof MediaSizeName ) {
            MediaSizeName mediaSizeName = (MediaSizeName) media;
            MediaSize mediaSize = MediaSize.getMediaSizeForName( mediaSizeName );
            if ( null != mediaSize ) {
                // For example, 8.5 x 11 inches becomes 612 x 792 points.
                paper.setSize( mediaSize.getX( MediaSize.INCH ) * MILS_PER_INCH, // Convert from Inches to points
                               mediaSize.getY( MediaSize.INCH ) * MILS_PER_INCH );  // Convert from Inches to points
            }
        }

        return paper;
    }


    //*****************************************************************************
    //
    // createPageFormat()
    //
    // Desc: This will create a PageFormat object based on the specified
    //  attributes and provide the paper object.
    //
    // Returns: the created Page Format.
    //*****************************************************************************
    private PageFormat createPageFormat() {
        // Orientation is left at the PageFormat default when the set carries no known orientation.
        PageFormat pageFormat = new PageFormat();

        // Determine the Page Orientation
        Attribute orientation = attributes.get( OrientationRequested.class );

        // Convert Window Side Orientation to Page Type orientation
        if ( OrientationRequested.LANDSCAPE == orientation ) {
            pageFormat.setOrientation( PageFormat.LANDSCAPE );
        } else if ( OrientationRequested.PORTRAIT == orientation ) {
            pageFormat.setOrientation( PageFormat.PORTRAIT );
        } else if ( OrientationRequested.REVERSE_LANDSCAPE == orientation ) {
            pageFormat.setOrientation( PageFormat.REVERSE_LANDSCAPE );
        }

        // The paper is rebuilt from the attributes on each call, so every getPageFormat returns a
        // new object.
        Paper paper = createPaper();

        pageFormat.setPaper( paper );

        return pageFormat;
    }


    /**
     * Gets the default system attributes of the printer.
     * 
     * @return the default printer attributes.
     */
    private static PrintRequestAttributeSet getDefaultAttributes() {
      // Get the printer system defaults
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        try {
            // Re-selecting the current service makes defaultPage reflect that printer; if this
            // fails, the job's own defaults are used instead.
            printerJob.setPrintService( printerJob.getPrintService() );
        } catch ( PrinterException pe ) {
            // no error handling is require here
        }
        PageFormat pageFormat = printerJob.defaultPage();
        
        // Convert the printer system defaults to Printer Side attributes
        HashPrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();

        configureAttributes( pageFormat, attributes );
        
        return attributes;
    }
    
    /**
     * Configures the specified attributes with the attributes found in the pageFormat.
     * 
     * @param pageFormat the page format to get the page attributes from.
     * @param attributes the attributes to configure.
     */
    private static void configureAttributes( PageFormat pageFormat, PrintRequestAttributeSet attributes ) {
      // Paper has to be configured first; orientation is independent of paper, and each add
      // replaces the earlier attribute of the same category.
      configurePaper( pageFormat, attributes );
      
      configureOrientation( pageFormat, attributes );
    }
    
    /**
     * Configures the paper settings for the specified attributes.
     * 
     * @param pageFormat the page format to get the paper from.
     * @param attributes the attributes to configure.
     */
    private static void configurePaper( PageFormat pageFormat, PrintRequestAttributeSet attributes ) {
      // point or 1/72 of an inch = 1 common unit for Java 2D.
      final int MILS_PER_INCH = 72;
      
      // Set the Printer Side Printable Area
      Paper paper = pageFormat.getPaper();
      // Points divided by 72 give inches. For example, a 72-point offset gives 1.0 inch, and 468
      // points gives 6.5 inches.
      MediaPrintableArea mediaPrintableArea =
              new MediaPrintableArea(
              (float) paper.getImageableX() / MILS_PER_INCH,      // Convert from points to Inches
              (float) paper.getImageableY() / MILS_PER_INCH,      // Convert from points to Inches
              (float) paper.getImageableWidth() / MILS_PER_INCH,  // Convert from points to Inches
              (float) paper.getImageableHeight() / MILS_PER_INCH, // Convert from points to Inches
              MediaPrintableArea.INCH );

      attributes.add( mediaPrintableArea );

      // findMedia picks the closest standard size, so a custom paper size is approximated.
      MediaSizeName mediaSizeName = MediaSize.findMedia( (float) paper.getWidth() / MILS_PER_INCH,    // Convert from points to Inches
              (float) paper.getHeight() / MILS_PER_INCH,  // Convert from points to Inches
              MediaPrintableArea.INCH );
      attributes.add( mediaSizeName );
}
    
	/**
	 * Configures the orientation settings for the specified attributes.
	 *
	 * @param pageFormat the page format object which contains the orientation.
	 * @param attributes the attributes to attach the orientation to.
	 */
	private static void configureOrientation( PageFormat pageFormat, PrintRequestAttributeSet attributes ) {
    // Set the Swing Side Orientation
    int orientation = pageFormat.getOrientation();

    if ( PageFormat.LANDSCAPE == orientation )
      attributes.add( OrientationRequested.LANDSCAPE );
    else if ( PageFormat.PORTRAIT == orientation )
      attributes.add( OrientationRequested.PORTRAIT );
    else if ( PageFormat.REVERSE_LANDSCAPE == orientation  )
      attributes.add( OrientationRequested.REVERSE_LANDSCAPE );
  }

	//
	// Private members.
	//
    private ArrayList mDecorations;					// array of decorations
	/**
	 * When true, the header and footer areas are drawn with a box; it is false by default.
	 */
	private boolean mShowBox;						// flag set for decoration areas
	/**
	 * Width is pages across and height is pages down; 0 x 0 means the setting is unset.
	 */
	private Dimension mPagesAcrossAndDown;			// the aspect of output printing
    private boolean mMaintainAspect;				// flag that controls the output printing
	private PrintRequestAttributeSet attributes;
}
