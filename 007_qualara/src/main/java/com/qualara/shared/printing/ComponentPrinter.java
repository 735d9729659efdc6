package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.apache.logging.log4j.LogManager;

/**
 * This class provides methods to print a JComponent, or any of its
 * subclasses.  This class uses the Java 2 Printing API to perform the
 * printing operations.
 * <P>
 * The component to print and associated printing properties are
 * specified through the constructor.  This class provides both
 * a method to prompt the user with a printing dialog to confirm the
 * printing operation, and a method to print without any prompt.
 * <P>
 * PrintOptions is used to set the page format, header and footer
 * text, font and formatting, and the number of pages to scale the component
 * to fit.
 * <P>
 * @see PrintOptions
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class ComponentPrinter implements Printable, Pageable
{
	  /**
	   * Resource bundle for the text to be displayed.
	   */
	  public static final String mResourceBundleName = 
	      "com.qualara.shared.printing.resources.PrintingResources";


	    //number of horizontal pages in which to scale page
	        protected int mNumPagesX = 0; 


	    //number of vertical pages in which to scale page
	        protected int mNumPagesY = 0; 
	        
	    //total number of pages 
	        protected int totalNumberOfPages = 0;

  /**
   * Reference to the options for printing.
   */
  private PrintOptions mPrintOpts = null;

	
	 /**
	   * The upper left origin of the region of the page to clip.
	   *
	   * This origin can refer to a point relative to any 
	   * of the following items: the Component, the imageable area, or the page.
	   */
	protected Point2D mOrigin;


	//Scale to use for x axis, determined by scaleToFitPages()
	
		private double mScaleX = 1.0;
	
	//Scale to use for y axis, determined by scaleToFitPages()
		private double mScaleY = 1.0;
	 
		
	//Bounds of the component to print
	
		private Rectangle mComponentBounds;
	 
	//Component to print
		private JComponent mComponent;
	
	  	
    /**
    * Construct an instance of the ComponentPrinter class for the specified
    * component and with the given print options.
    * <P>
    * @param pComponent - The component to be printed.
    * @param pPrintOpts - The options to be used with the printing operation.
    *
    *
    * @throws PrintUtilException - exception thrown when invalid arguments are passed 
    * 				to this object's constructor.
    */
	
	
   public ComponentPrinter(JComponent pComponent, PrintOptions pPrintOpts) 
                             throws PrintUtilException {
                // Make sure they gave us something to print.
                // ------------------------------------------
                if(pComponent == null)
                        throw new PrintUtilException("ComponentPrinter()", null);

                // The preferred size is read once, at construction, so later layout changes do not
                // alter the page count.
                mComponent = pComponent;

                // Set initial component bounding rectangle.
                // -----------------------------------------
                mComponentBounds = new Rectangle(mComponent.getPreferredSize());

                mOrigin = new Point2D.Double(0.0, 0.0);

                // A null options argument is replaced with defaults, so mPrintOpts is never null
                // after construction.
                if (pPrintOpts == null)
                  pPrintOpts = new PrintOptions();
                
                // The call below dispatches to subclass overrides while the subclass constructor
                // has not yet run.
                mPrintOpts = pPrintOpts;
              
                // Pick an initial scale and other details by calculating the number of pages that we 
                // need.
                // ---------------------------------------------------------------------------------
                scaleToFitPages(mPrintOpts.getPagesAcrossAndDown(),mPrintOpts.getMaintainAspectRatio());
                
        }
                

 	/**
	  * Returns the number of pages horizontally which comprise this print job.
	  * <P>
          */
	public int getNumberOfPagesAcross() {
		return mNumPagesX;
	}
	
 	/**
	  * Returns the number of pages vertically which comprise this print job.
	  * <P>
          */
	
	public int getNumberOfPagesDown() {
		return mNumPagesY;
	}
	

    /** 
    * Changes the default page format.  A null
    * argument causes the default format to be reset.
    */
    public void setPageFormat(PageFormat pPageFormat) {
 		// A null format is replaced with the printer's default page, then the page counts are
 		// recomputed for the new size.
 		if (null == pPageFormat) {
 			PrinterJob printJob = PrinterJob.getPrinterJob();
 			pPageFormat = printJob.defaultPage();
 		}
 		mPrintOpts.setPageFormat(pPageFormat);
 		scaleToFitPages(mPrintOpts.getPagesAcrossAndDown(),mPrintOpts.getMaintainAspectRatio());
      

    	return;
    }


  /**
   * Print the component with a printing dialog to confirm the printing
   * operation.
   * <P>
   * Printing begins once the user presses the OK button on
   * the printing dialog.  Returns true if successful, false otherwise.
   * Returns false if the user presses the Cancel button on the printing
   * dialog. 
   */
	
       public boolean printWithDialog() {
        boolean bReturn = false;

          // Display the printing dialog.
          // ----------------------------
          PrinterJob printJob = PrinterJob.getPrinterJob();
            if (printJob.printDialog(mPrintOpts.getAttributes())) {

            	// Dialog choices may change the page size or orientation, so scaling is recomputed
            	// before printing.
            	scaleToFitPages( mPrintOpts.getPagesAcrossAndDown(),mPrintOpts.getMaintainAspectRatio());

                // Do the printing.
                // ----------------
                if ( doPrintJob(printJob) )
                        bReturn = true;
            }

         	return bReturn;
	      }


   /**
	* Print the component with no printing dialog presented to the user.
	* <P>
	* Returns true if successful, false if otherwise.
	*/
	public boolean printWithoutDialog() {
              // Setup the printing.
              // -------------------
              PrinterJob printJob = PrinterJob.getPrinterJob();

              return doPrintJob(printJob);
	}
	
	  /**
	   * Print the PrinterJob.
	   * <P>
	   * @param pPrintJob - The PrinterJob that is used to print. 
	   * <P>
	   * @exception PrintUtilException whenever there is a ComponentPrinter exception.
	   * @return true if the printing was successful, false otherwise.
	   * 
	   */

    private boolean doPrintJob(PrinterJob pPrintJob) 
	                              throws PrintUtilException {
      
      PageFormat pageFormat = getPageFormat();
      
      // Without a usable page format there is no printer to print to.
      if ( pageFormat == null || pageFormat.getHeight() == 0.0 || pageFormat.getWidth() == 0.0 ) {
      	LogManager.getLogger(getClass().getName()).debug("No printer installed");
      	return false;
      }
      
      pPrintJob.setPageable(this);

      boolean bReturn = true;
      try{
          PrintRequestAttributeSet attributes = mPrintOpts.getAttributes();
        	// Removing the page range afterwards keeps a range chosen for this job from
        	// reappearing as a preset the next time the dialog opens.
        	pPrintJob.print( attributes );
          // we've got to strip the page ranges again so they aren't pre-set in the dialog later.
          PageRanges pageRanges = (PageRanges) attributes.get( PageRanges.class );
          if(pageRanges != null) {
            attributes.remove( PageRanges.class );
          }
      } catch (PrinterException pe) {
              // The false result is never returned because the exception is rethrown right after
              // it is set.
              bReturn = false;
	      	  LogManager.getLogger(getClass().getName()).debug("", pe);
	      	  throw new PrintUtilException("Encountered an exception while printing.", pe);
      } 
      return bReturn;
    }

        
    /** 
    * Displays a dialog so the user can configure
    * the PageFormat, which keeps track of orientation,
    * margins, and paper size.
    */
    public void pageSetup() {
        mPrintOpts.pageSetup();
        setPageFormat(mPrintOpts.getPageFormat());
	return;
    }
    
    
    /**
     * Determine the number of pages in the current print job (for the Java 2 
     * Printing API).  
     * <P>
     */
    @Override
    public int getNumberOfPages() {
      // The starting page number is 1-based; -1 for pages to print means all pages from that start
      // to the end. Example: 6 total pages starting at page 3 prints 4.
      int startingPageNumber = mPrintOpts.getStartingPageNumber()-1;
      int optionPagesToPrint = mPrintOpts.getPagesToPrint();
      return (-1 == optionPagesToPrint)?
        getTotalNumberOfPages()-startingPageNumber :
        optionPagesToPrint;
    }

    

    /**
     * Returns a reference to the printable object for a given page.  Called by the
     * Java 2 Printing API for a Pageable object.
     * <P>
     * @param pPageIndex the zero-based index of the next page to print.
     * <P>
     * @see java.awt.print.Pageable
     */ 
	@Override
	public Printable getPrintable(int pPageIndex) throws IndexOutOfBoundsException {
                
		// Limit zero based page requests to not exceed the total
		// number of pages in the document.
		if (pPageIndex >= getTotalNumberOfPages())
			throw new IndexOutOfBoundsException();

                return this;
        }

        /**
         * Returns a reference to the page format for a given page.  Called by the
         * Java 2 Printing API for a Pageable object.
         * <P>
         * @param pPageIndex the zero-based index of the next page to print.
         */ 
        @Override
        public PageFormat getPageFormat(int pPageIndex) throws IndexOutOfBoundsException {
		// Limit zero based page requests to not exceed the total
		// number of pages in the document.
		if (pPageIndex >= getTotalNumberOfPages())
			throw new IndexOutOfBoundsException();

                return getPageFormat();
        }
        
        
    /**
     * Returns the size of the image-able area on a page, without the header
     * and footer.
     */
    public Dimension getImageableSize() {
      PageFormat pageFormat = getPageFormat();

      Dimension size = new Dimension();
      size.setSize((int)pageFormat.getImageableWidth(), 
                   (int)(pageFormat.getImageableHeight()-
                   mPrintOpts.getHeaderHeight()-
                   mPrintOpts.getFooterHeight()));
                        
      return size;
    }



    /**
     * Returns the total number of pages that will be generated for this print job.  This value is based on the actual
     * size of the print-able area of this page.
     */
    public	int getTotalNumberOfPages() {
    		return totalNumberOfPages;
    }


    /**
     * Prints the content to a Graphics object.  This
     * method implements the Java 2 Printing API Printable
     * interface.
     * <P>
     */
    @Override
    public int print(Graphics graphics, PageFormat pPageFormat, int p_pageIndex) throws PrinterException {
        // The index is relative to the starting page and is converted below to an absolute page
        // index.
        if (p_pageIndex < 0 || p_pageIndex >= getNumberOfPages())
            return NO_SUCH_PAGE;

        p_pageIndex += mPrintOpts.getStartingPageNumber()-1;

        Graphics2D g2 = (Graphics2D)graphics;

        // Size of the available print area in pixels.
        // -------------------------------------------
        Dimension imageableSize = getComponentImageableSize();

        // Set the mOrigin for the Component.
        // ----------------------------------
         setOriginInComponentForPage(mOrigin, p_pageIndex, imageableSize);

        // Compute the translation of the Component's coordinate
        // space to the physical space of the page.
        // -----------------------------------------------------
        Point2D componentLocation = new Point2D.Double();
        setOriginOnPageForComponent(componentLocation, pPageFormat, p_pageIndex, imageableSize);
        // The shift moves the page's region of the component, beginning at mOrigin, onto the
        // component's location on the paper.
        g2.translate(componentLocation.getX() - mOrigin.getX(),
                    componentLocation.getY() - mOrigin.getY());

        // Setup the area to clip, in component coordinates.
        // -------------------------------------------------
        Rectangle clipRect = getClipForPage(mOrigin, p_pageIndex, imageableSize);
        Rectangle oldClip = g2.getClipBounds();
        // The clip is set before scaling, so it is in unscaled component coordinates, while
        // painting happens after the scale.
        g2.clip(clipRect);

        // Set a scale so that we can change the amount of magnification.
        g2.scale(mScaleX, mScaleY);

        //Set some default Graphics2D properties
        //--------------------------------------
		g2.setBackground(Color.white);
		g2.setPaint(Color.black);
        // A zero-width stroke draws the thinnest line the device can draw; pure stroke control
        // avoids adjusting strokes to the pixel grid on the printer.
        g2.setStroke( new BasicStroke(0.0f) );
		g2.setRenderingHint( RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE );
        
 
        
        // -------------
        try {
          // Paint the component with double buffering turned off.
          if ( mComponent != null ) {
		    // Double buffering is switched off during the paint and the previous setting is
		    // restored afterwards, so screen behavior is unchanged after printing.
		    boolean wasBuffered = mComponent.isDoubleBuffered();
		    if ( wasBuffered ) {
			  mComponent.setDoubleBuffered(false);
		    }
          	mComponent.paint(g2);
		    mComponent.setDoubleBuffered(wasBuffered);
          }

		 // Default page location
		 //----------------------------------
		Point2D defaultComponentLocation = new Point2D.Double();
		// The header and footer are positioned relative to the default location, so the offset
		// from the actual component location is undone before drawing them.
		setDefaultOriginOnPageForComponent(pPageFormat, defaultComponentLocation);

		// Draw header decorations at the top of the page and footer decorations
		// at the bottom.  A standing assumption is made that the header and
		// footer will always be on the top and bottom of the page, respectively.
		//-------------------------------------------------------------------------
		//reset scale to 1:1
		g2.scale(1.0 / mScaleX, 1.0 / mScaleY);
		
		//Remove clipping to draw header.
		g2.setClip(oldClip);

		//Translate to top-left origin of default location then translate back
		//to top-left origin of modified location
		double xDifference= componentLocation.getX() - defaultComponentLocation.getX();
		double yDifference= componentLocation.getY() - defaultComponentLocation.getY();
		int headerHeight= mPrintOpts.getHeaderHeight();
		// This moves up by the header height, so the header is drawn in the band above the
		// component area.
		g2.translate(-xDifference,-headerHeight - yDifference);

		//Draw header using modified orgin of default location
		drawHeader(g2, pPageFormat, p_pageIndex);
		
		//Translate back to top-left orgin of default location;
		//then translate to bottom of printable area location
		g2.translate(0.0, headerHeight + imageableSize.getHeight() + yDifference);

		//Draw footer using modified orgin of default location
		drawFooter(g2, pPageFormat, p_pageIndex);

		//Translate back to top-left origin of default location
		g2.translate(xDifference, -imageableSize.getHeight());
	
        } catch (OutOfMemoryError e) 
        {
                // An out-of-memory error during painting is turned into a PrintUtilException,
                // which the caller sees as a PrinterException.
                throw new PrintUtilException(e.toString(), e);
        }
        
        return PAGE_EXISTS;
      }
      
    /**
     * Returns true if an explicit scaling has been requested, and
     * false otherwise.
     */
    protected boolean hasExplicitScaling () {
        Dimension pagesAcrossAndDown = mPrintOpts.getPagesAcrossAndDown();
        // A zero pages-across-and-down setting means automatic scaling; a nonzero value in either
        // direction counts as explicit.
        return ( pagesAcrossAndDown.getWidth() != 0 || pagesAcrossAndDown.getHeight() != 0 ) ;
    }

      /**
       * Perform scaling and calculate number of pages for this component.
       * This algorithm scales the component to fit the page.
       * <P>
       * @param pDim   Number of pages in the X and Y directions.
       * @param pUseSymmetricScaling  true if scaling should be proportional.  In this
       *                        case, the widthScalar and heightScalar will be the
       *                        same, and will be set to the appropriate value to
       *                        scale the component to fit the pages.  If
       *                        pUseSymmetricScaling is false, then the widthScalar and
       *                        heightScalar may be different, and may be set
       *                        to scale to the number of pages specified in pDim.
       */
      protected void scaleToFitPages ( Dimension pDim, boolean pUseSymmetricScaling ) {
    	double widthScalar = 1.0;
    	double heightScalar = 1.0;
        Dimension size = getImageableSize();
        
        double pageWidth = size.getWidth();
        double pageHeight = size.getHeight();

        // Without a page count in both directions the component is printed unscaled.
        if ((0 != pDim.width) && (0 != pDim.height)) {
        	// Each scale stretches the component to fill the requested number of pages. Example: a
        	// component 1200 wide on a 600-wide page with 1 page across gives 0.5.
        	widthScalar = pageWidth / mComponentBounds.width * pDim.width;
        	heightScalar = pageHeight / mComponentBounds.height * pDim.height;

        	// Modify the scale if symmetric scaling is set.  In this case,
        	// the scale is just set to the minimum of the two scales.
        	// -------------------------------------------------------
        	if(pUseSymmetricScaling) {
        		// The smaller scale is used for both axes, so the content fits in both directions.
        		if(widthScalar < heightScalar)
        			heightScalar = widthScalar;
        		else 
        			widthScalar = heightScalar;
        	}
        }

        // Calculate number of pages in component X and Y directions
        mNumPagesX = (int) (((Math.ceil((mComponentBounds.width * widthScalar)) + pageWidth - 1) / pageWidth));
        // This is ceiling division: (ceil(scaled size) + page - 1) / page, truncated. Example:
        // scaled height 1300 on a page 600 high gives 1899/600, so 3 pages.
        mNumPagesY = (int) (((Math.ceil((mComponentBounds.height * heightScalar)) + pageHeight - 1) / pageHeight));
        totalNumberOfPages = mNumPagesX * mNumPagesY;

        mScaleX = widthScalar;
        mScaleY = heightScalar;
      }

    /**
     * Determine the size of the image-able area in Component coordinates.
     * This can optionally be modified for margins.
     *
     * @return Size of the image-able area in Component coordinates.
     */
    protected Dimension getComponentImageableSize() {
      return getImageableSize();
    }

    /**
     * Compute the origin in page coordinates of the Component being printed.
     * This can be used to position the Component on the page.  Any margins can
     * be accounted for here.
     *
     * @param originOnPage  point to update with the origin in page coordinates
     *                      of the Component being printed.
     * @param pPageFormat   provides access to the page information, such as
     *                      the margins.
     * @param pPageIndex    The zero based page index to compute the origin
     *                      object for.
     */
    protected void setOriginOnPageForComponent(Point2D originOnPage,
                                               PageFormat pPageFormat,
                                               int pPageIndex,
                                               Dimension imageableSize){
        setDefaultOriginOnPageForComponent(pPageFormat,originOnPage);
    }


    /**
     * Compute the origin for the specified page in component coordinates.
     * Sub-classes with different origins for the pages can derive from this.
     *
     * @param originInComponent  point to update with the origin for this page.
     * @param pPageIndex  the zero base page index for the page being computed.
     */
    protected void setOriginInComponentForPage(Point2D originInComponent,
                                               int pPageIndex,
                                               Dimension imageableSize) {
      // Pages are numbered row by row. Example: with 3 across, page 4 is column 1, row 1, so its
      // origin is one page width right and one page height down.
      originInComponent.setLocation(pPageIndex % getNumberOfPagesAcross() * imageableSize.getWidth(),
                                    pPageIndex / getNumberOfPagesAcross() * imageableSize.getHeight());
    }


    /**
     * Identify the clip rectangle for the page.  This is where most of the
     * work is done to break the component up into pages.  This rectangle is
     * translated to the origin of the page before painting in the
     * component and clipping it.
     *
     * @param pPageIndex  the zero based page index to compute the clip for.
     * @param imageableSize  Size of the area on the page that the Component is being
     *                       printed to in Component coordinates.
     * @param orginOfPage    the origin of the page in Component coordinates.
     *
     * @return the clip rectangle for the page, in Component coordinates.
     */
    protected Rectangle getClipForPage( Point2D orginOfPage,
                                        int pPageIndex,
                                        Dimension imageableSize) {
        // The width and height are one less than the page area, so adjacent pages do not both
        // paint their shared edge.
        return new Rectangle((int)orginOfPage.getX(),
                                           (int)orginOfPage.getY(),
                                           imageableSize.width - 1,
                                           imageableSize.height - 1);
    }

    /**
     * Draws the decorations that are on the top line of the page.  All the
     * decorations on this line will be drawn.
     *
     * @param g2	Reference to the graphics context (with the Java 2 Printing API).
     * @param pPageFormat     Reference to the printing page format information.
     * @param pPageIndex      Current page number being printed
     */
    protected void drawHeader(
            Graphics2D g2,
            PageFormat pPageFormat,
            int pPageIndex) {

      Dimension dim = getImageableSize();

      // Determine the area in which to display the decorations.
      // -------------------------------------------------------
      Rectangle hr = new Rectangle((int)mOrigin.getX(),
                                   (int)mOrigin.getY(),
                                   dim.width - 1,
                                   mPrintOpts.getHeaderHeight() - 1);

      if(!hr.isEmpty()) {

        // Draw any decorations to the left (1), center (2), and right (3) of the line.
        // ----------------------------------------------------------------
        renderDecorations(g2, 1, pPageIndex);
        renderDecorations(g2, 2, pPageIndex);
        renderDecorations(g2, 3, pPageIndex);

        // Draw a box around the area that the header takes up.
        // ------------------------------------------------------------------
        if(mPrintOpts.getShowDecorationBox()) {
          g2.setPaint(Color.darkGray);
          g2.drawRect(hr.x, hr.y, hr.width,hr.height);
        }
      }
    }

    /**
     * Draws the decorations that are on the bottom line of the page.  All the
     * decorations on this line will be drawn.
     *
     * @param g2	Reference to the graphics context (with the Java 2 Printing API).
     * @param pPageFormat     Reference to the printing page format information.
     * @param pPageIndex      Current page number being printed
     */
    protected void drawFooter(
            Graphics2D g2,
            PageFormat pPageFormat,
            int pPageIndex) {

      Dimension dim = getImageableSize();

      // Determine the area in which to display the decorations.
      // -------------------------------------------------------
      Rectangle fr = new Rectangle((int)mOrigin.getX(),
                                   (int)mOrigin.getY() + 1,
                                   dim.width - 1,
                                   mPrintOpts.getFooterHeight() - 1);

      if(!fr.isEmpty()) {

        // Draw any decorations to the left (4), center (5), and right (6) of the line.
        // ----------------------------------------------------------------
        renderDecorations(g2, 4, pPageIndex);
        renderDecorations(g2, 5, pPageIndex);
        renderDecorations(g2, 6, pPageIndex);

        // Draw a box around the area that the footer takes up.
        // ------------------------------------------------------------------
        if(mPrintOpts.getShowDecorationBox()) {
          g2.setPaint(Color.darkGray);
          g2.drawRect(fr.x, fr.y, fr.width,fr.height);
        }
      }
      
    }


    /**
     * This method renders the decorations at the specified position.
     * Each decoration at that position is drawn using the graphics context g2.
     *
     * @param g2  The Graphics context.
     * @param pDecorPos The position on the page of the decoration.
     * @param pPageIndex   The zero based page number being rendered.
     */
    protected void renderDecorations(Graphics2D g2,
                                     int pDecorPos,
                                     int pPageIndex ) {
      double nXPos = mOrigin.getX();
      // The first line starts 10 units below the origin, and each decoration is moved down by its
      // own line height.
      double nYPos = mOrigin.getY() + 10;

      for ( int i = 0; i < mPrintOpts.getDecorationCount(); i++) {
        PrintDecoration decor = mPrintOpts.getDecorationAt(i);

        if ( decor.getDecorationPosition() == pDecorPos ) {
          g2.setFont( decor.getFont() );
          g2.setPaint( decor.getColor() );

          // Get the string to display; decoration type 3 gets the row and
          // column of the page.
          // --------------------------
          String decorString;
          // Type 3 is given a 1-based row and column; other types get the 1-based page number and
          // the page total.
          if ( decor.getDecorationType() == 3 )
          	decorString = decor.getDecorationString(
          			1 + pPageIndex / getNumberOfPagesAcross(), 
          			1 + pPageIndex % getNumberOfPagesAcross());
	      else
          	decorString = decor.getDecorationString(1 + pPageIndex,
                                                  getTotalNumberOfPages());

          // An empty string is replaced with a space because TextLayout does not accept empty
          // text.
          if(decorString.length() == 0)
            decorString = " ";
          
          FontRenderContext frc = g2.getFontRenderContext();
          TextLayout layout = new TextLayout(decorString, decor.getFont(), frc);
          LineMetrics lm = decor.getFont().getLineMetrics(decorString,
                                                          frc);
          float nHeight = lm.getHeight();

          // Get the bounding rectangle of the text.
          // -------------------------------------------
          Rectangle2D rc = layout.getBounds();

          nXPos = xPosForDecoration( decor, rc.getWidth() );

          nYPos += nHeight;

          // Adding the bounds' y, which is negative above the baseline, lifts the text so that its
          // top sits near nYPos.
          g2.drawString(decorString, (int)nXPos, (int)(nYPos + rc.getY()));
        }
      }
    }

    protected double xPosForDecoration( PrintDecoration decor, double pWidth ){

      final int HORZ_MARGIN = 2;
      double nReturn = mOrigin.getX();
      Dimension dim = getImageableSize();
      switch (decor.getDecorationPosition()) {
        case 1 :
        case 4 :
          // The decoration starts at a 4 pixel offset from the start
          // of the drawing area.
          // ---------------------------------------------------------
          nReturn = mOrigin.getX() + 4;
          break;

        case 3 :
        case 6 :
          // Right-align the decoration, keeping a small margin.
          // ----------------------------------------------------------
          nReturn = mOrigin.getX() + dim.getWidth() - pWidth - HORZ_MARGIN;
          break;

        case 2 :
        case 5 :
          nReturn = mOrigin.getX() + (dim.getWidth() - pWidth)/2;
          break;

        default :
          break;
      }
      return nReturn;
    }

	protected double getScaleY() {
		return mScaleY;
	}
	
	protected double getScaleX() {
		return mScaleX;
	}
	
	/**
	 * For sub-classes to access the component to be printed.
	 * 
	 * @return returns a reference to the component to be printed.
	 */
	protected JComponent getComponent() {
		return mComponent;
	}
	      
	 
    private PageFormat getPageFormat() {
      return mPrintOpts.getPageFormat();
    }


    /**
     * Compute the origin in page coordinates for the component being printed
     * This is the location at which the upper left corner of the component,
     * after scaling, will be placed.  Any headers or margins are also accounted
     * for here.  This origin is relative to the physical page.
     *
     * @param pPageFormat    Page format to create the default result for.
     * @param originOnPage  point to update with the origin in page coordinates
     *                      of the Component being printed.
     */
    private void setDefaultOriginOnPageForComponent(PageFormat pPageFormat, Point2D originOnPage){
      
      // this info is independent of origin within component.
      // ----------------------------------------------------
      int headerHeight = mPrintOpts.getHeaderHeight();
      double imageableY = pPageFormat.getImageableY();
      double imageableX = pPageFormat.getImageableX();
      originOnPage.setLocation( imageableX, imageableY + headerHeight );
    }

    /**
     *  Realize the JComponent by placing it in an undecorated, packed frame.
     *  If the component is an editor pane, it is wrapped in a scroll pane
     *  before wrapping it in a frame.
     * @param pComponent the component to realize.
     * @return the realized component.
     */
	public static JComponent realizeComponent(JComponent pComponent) {
      if (pComponent instanceof JEditorPane)
      {
  		return realizeEditorPane((JEditorPane)pComponent);
      }
      JFrame frame = new JFrame();
      frame.setUndecorated(true);
      frame.getContentPane().add(pComponent);
      
      // Removing the bounds limit lets pack give the component its full preferred size, so the
      // size read at construction is realistic.
      frame.setMaximizedBounds(new Rectangle(0,0,Integer.MAX_VALUE,Integer.MAX_VALUE));
      frame.pack();
      return pComponent;
      
  }


 /**
     * Inserts a scroller pane between the editor pane and a frame.
     * @param shelter JEditorPane to wrap.
     */
  protected static JComponent realizeEditorPane(JEditorPane shelter) 
  {        
	JComponent component = new JScrollPane(shelter);
    // The scroll pane is not an editor pane, so this recursion ends after one level; the scroll
    // pane is what gets printed.
    component = realizeComponent(component);
	return component;
  }

}
