package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.LogManager;

/**
 * This class implements a Printable that supports printing for instances
 * of JTextArea and JEditorPane.   To use it, call TextPrinter's constructor
 * with either of these two components.  Then, pass the TextPrinter to 
 * PrinterJob.setPrintable().
 * 
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Suite\r\n\r\n"
    + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with Example Corp.\r\n\r\n" )
public class TextPrinter extends ComponentPrinter
{
  // end of each page in the Y
  private Vector endYCoordinates;
  
  // if no explicit scaling, this is the total number of pages
  private int totalPages;
  // cached values of the number of pages across/down 
  private int pagesAcross;
  /**
   * Used only without explicit scaling; with scaling the superclass counts are returned instead.
   */
  private int pagesDown;
  
  // the text component to print
  private JTextComponent textComponentToPrint;
  
  // has the textComponent been initialized (before or after the ctor)?
  private boolean initialized;
  
  /** The locations of the elements in the document, sorted by their bottom edge. */
  private Vector orderedElements = null;
  
  /**
   * Create a printer for the <code>JTextComponent</code> passed in.  
   * 
   * @param textComponent   The <code>JTextComponent</code> to print
   * @param printOptions    The PrintOptions to get page format information out of
   * 
   * @throws PrintUtilException
   */
  public TextPrinter( final JTextComponent textComponent, PrintOptions printOptions )
  throws PrintUtilException
  {
    // A new component is printed, not the one passed in, so resizing it to the page never changes
    // the original.
    super( getPrintableTextComponent( textComponent, printOptions ), printOptions ); // use a copy so that we don't modify the original one
    
    // set the locals
    this.textComponentToPrint = (JTextComponent)getComponent();
    endYCoordinates = new Vector();
    
    // Set before setPageFormat because sizeTextComponent and calculateBoundaries do nothing until
    // this is true.
    initialized = true;
    
    setPageFormat( printOptions.getPageFormat() );
  }
  
  public int getNumberOfPagesAcross()
  {
    if( hasExplicitScaling() )
    {
      return super.getNumberOfPagesAcross();
    }
    else
    {
      return pagesAcross;
    }
  }

  public int getNumberOfPagesDown()
  {
    if( hasExplicitScaling() )
    {
      return super.getNumberOfPagesDown();
    }
    else
    {
      return pagesDown;
    }
  }

  public int getTotalNumberOfPages()
  {
    if( hasExplicitScaling() )
    {
      return super.getTotalNumberOfPages();
    }
    else
    {
      return totalPages;
    }
  }
  
  /**
   * Set the pageFormat of the TextPrinter.  This method may alter
   * the text component size so that the text fits the new page width.
   * 
   * @param pPageFormat     the pageFormat to use
   */
  public void setPageFormat( final PageFormat pPageFormat )
  {
    // resize the text component for the new format, then recalculate the boundaries
    super.setPageFormat( pPageFormat );
    // The component must be resized to the new width before the boundaries are computed, because
    // line layout depends on width.
    sizeTextComponent();
    calculateBoundaries();
  }
  
  public int print( final Graphics graphics,
                    final PageFormat pPageFormat,
                    final int pPageIndex )
  throws PrinterException
  {
    // Resized again before each page, since the layout may have changed since setPageFormat.
    sizeTextComponent();
    return super.print( graphics, pPageFormat, pPageIndex );
  }
  
  protected Rectangle getClipForPage( final Point2D pageOrigin, 
                                      final int pPageIndex,
                                      final Dimension imageableSize )
  {
    if( !hasExplicitScaling() )
    {    
      Rectangle clipRect = null;
      
      if( 1 == totalPages )
      {
        clipRect = super.getClipForPage( pageOrigin, pPageIndex, imageableSize );
      }
      else
      {
        // we have multiple pages
        int originX = (int)pageOrigin.getX();
        int originY = (int)pageOrigin.getY();
        

        // Pages are numbered across first, so the row of pages is the page index divided by
        // pagesAcross.
        int endOfPageYCoordinateIndex = (int)java.lang.Math.floor( pPageIndex / pagesAcross );
        final double endOfPageYCoordinate = 
                      ((Double)endYCoordinates.get( endOfPageYCoordinateIndex ) ).doubleValue();
  
        // create the rectangle that includes all the pixels that can be 
        // seen when printing the indicated range
        final int width = (int)imageableSize.getWidth();
        // The clip ends at the bottom of the last whole line on this page, so a line is never
        // split between two pages.
        final int height = (int) (endOfPageYCoordinate - originY);
        
        clipRect = new Rectangle( originX, originY, width, height );
      }
      
      return clipRect;
    }
    else
    {
      return super.getClipForPage( pageOrigin, pPageIndex, imageableSize );
    }
  }
  
  protected void setOriginInComponentForPage( final Point2D originInComponent, 
                                              final int pPageIndex,
                                              final Dimension imageableSize )
  {
    if( 0 != pPageIndex && !hasExplicitScaling() )
    {
      final int pagesAcross = getNumberOfPagesAcross();
      
      // Horizontal pages step by the full imageable width; only vertical breaks follow line
      // boundaries.
      double xCoordinate = (pPageIndex % pagesAcross) * imageableSize.getWidth();

      // A value of -1 means the first row of pages, which starts at y = 0.
      final int yCoordinateIndex = (int)java.lang.Math.floor( pPageIndex / pagesAcross ) - 1;
      
      double endOfPreviousPageYCoordinate = 0;
      
      if( -1 != yCoordinateIndex )
      {
        endOfPreviousPageYCoordinate = ((Double)endYCoordinates.get( yCoordinateIndex )).doubleValue(); 
      }
      
      originInComponent.setLocation( xCoordinate, endOfPreviousPageYCoordinate );
    }
    else
    {
      super.setOriginInComponentForPage( originInComponent, pPageIndex, imageableSize ); 
    }
  }
  
  /**
   * Returns a printable copy of the text component passed in.
   * 
   * @param textComponent    the text component to copy
   * @param printOptions     the print options giving the page format
   * 
   * @return copy of the text component
   */
  protected static JComponent getPrintableTextComponent( final JTextComponent textComponent,
                                                         final PrintOptions printOptions )    
  {
    if( textComponent instanceof JEditorPane )
    {
      return getPrintableEditorPane( (JEditorPane)textComponent );
    }
    else if( textComponent instanceof JTextArea )
    {
      return getPrintableTextArea( (JTextArea)textComponent, printOptions );
    }
    else
    {
      // Only JEditorPane and JTextArea can be copied for printing; any other text component is
      // rejected here.
      throw new IllegalArgumentException( "TextPrinter.getPrintableTextComponent(): Unknonw " +
                                          "JTextComponent type: " + textComponent.getClass().getName() );
    }
  }
  
  /**
   * Step 1 - get the text of the pane
   * Step 2 - find and remove first occurrence of META HTTP-EQUIV=Content-Type
   * Step 3 - create a new JEditorPane with the same content type and the text
   * Step 4 - realize the new pane
   */
  protected static JEditorPane  getPrintableEditorPane( final JEditorPane editorPane ) 
  {
    String  HTMLText = editorPane.getText();
    
    final String contentTypeString = "<META HTTP-EQUIV=\"Content-Type\"";

    // Get rid of the content-type meta tag in the HTML
    //
    final int contentTypeIndex = HTMLText.indexOf( contentTypeString );
    
    // If there is no such tag, or it has no closing '>', the text is passed on unchanged.
    if( contentTypeIndex != -1 )
    {
      // Move to the next > and remove string from the start of
      //   the content type to the end of the content type (the >)
      //
      final int endBrace = HTMLText.indexOf( '>', contentTypeIndex );
      
      if( endBrace != -1 )
      {
        // text before the meta tag + text after its closing brace
        HTMLText = HTMLText.substring( 0, contentTypeIndex ) + 
                   HTMLText.substring( endBrace + 1 ); 
      }
    }
    
    // Create a new pane with the old content type and the cleaned text
    //
    final JEditorPane  returnPane = new JEditorPane( editorPane.getContentType(), 
                                                     HTMLText ); 

    // Presumably gives the new pane a size and layout so that modelToView returns locations.
    realizeEditorPane( returnPane );
    
    return returnPane;
  }
  
  /**
   * Creates a printable JTextArea with the same text as the original,
   * but with line wrapping at the width of the printable area.
   * 
   * @param originalTextArea   the text area to copy
   * @param printOptions       the print options giving the page format
   * @return the printable text area
   */
  protected static JTextArea  getPrintableTextArea( final JTextArea originalTextArea,
                                                    final PrintOptions printOptions ) 
  {
    final JTextArea  textArea = new JTextArea( originalTextArea.getText() );
    
    textArea.setLineWrap( true );
    // Lines wrap at the imageable width, while the height keeps the original's preferred height.
    final int width = (int) printOptions.getPageFormat().getImageableWidth();
    final int height = (int) originalTextArea.getPreferredSize().getHeight();
    textArea.setWrapStyleWord( originalTextArea.getWrapStyleWord() );
    textArea.setSize( width, height );
    textArea.setPreferredSize( new Dimension( width, height ) );
    
    return textArea;
  }
  
  /**
   * This method takes care of adjusting the text component and attached views properly 
   * so that they will be sure to fit onto the page.  If this adjustment is not done, 
   * it is possible to have a page with text that is cut off.
   *
   */
  private void sizeTextComponent()
  {
    if( initialized && !hasExplicitScaling() )
    {
      Dimension oldSize = textComponentToPrint.getSize();
      
      // get the width of the text component, set the width to the page width
      //
      int imageableWidth = (int)getComponentImageableSize().getWidth();
      final int height = (int)oldSize.getHeight();
      
      // First tries the page width. If any character would still lie past it, the old size is
      // restored below.
      textComponentToPrint.setSize( imageableWidth, height );
      textComponentToPrint.setPreferredSize( new Dimension( imageableWidth, height ) );

      // check whether the text fits in the page width; if not, restore the old size
      //
      boolean fitsInPageWidth = true;
      
      for( int i=0; i < textComponentToPrint.getDocument().getLength(); i++ )
      {
        Rectangle boundsOfElement = null;
        
        try
        {
          // Checks every character position, so the cost grows with document length.
          boundsOfElement = textComponentToPrint.modelToView( i );
        }
        catch( BadLocationException e )
        {
          // just log if the location is bad
          LogManager.getLogger( getClass().getName() ).debug( "", e );
          
          continue;
        }
        
        double rightEdgeOfElement = boundsOfElement.getX() + boundsOfElement.getWidth();
        
        // A single position past the page width is enough to keep the old, wider size; the extra
        // width is then printed as pages across.
        if( rightEdgeOfElement > imageableWidth )
        {
          // at least part of the text will be off the page
          fitsInPageWidth = false;
          break;
        }
      }
      
      if( !fitsInPageWidth )
      {
        final double oldWidth = oldSize.getWidth();
        textComponentToPrint.setSize( (int)oldWidth, height );
        textComponentToPrint.setPreferredSize( new Dimension( (int)oldWidth, height ) );
      }
    }
  }

  /**
   * This method calculates the number of pages in each direction and the list of 
   * Y coordinates where the pages end.
   * 
   * <p>This method should be called after a change in pageFormat or scaling.
   *
   */
  private void calculateBoundaries()
  {
    // the textcomponent and scaling need to be initialized before we can proceed
    if( initialized && !hasExplicitScaling() )
    {
      endYCoordinates.removeAllElements();

      int pageWidth = (int)getComponentImageableSize().getWidth();
      int pageHeight = (int)getComponentImageableSize().getHeight();
      
      double pageStartYCoordinate = 0;
      double pageEndYCoordinate = 0;
      
      double endOfLastLine = 0;
      
      // calculate the number of pages down //////////////////////////
      //
      Vector elementLocations = getOrderedElements();
      
      for( Iterator iterator = elementLocations.iterator(); iterator.hasNext(); )
      {
        // get the rectangle for the last line
        //
        final Rectangle locationOfLastLine = (Rectangle)iterator.next();
        
        // a null location is treated as a line ending at 0
        if( null == locationOfLastLine )
        {
          endOfLastLine = 0;
        }
        else
        {
          // calculate end y for the line
          //
          endOfLastLine = locationOfLastLine.getY() + locationOfLastLine.getHeight();
        }
        
        // Adds lines until the next one would pass the page height measured from the current page
        // start.
        if (endOfLastLine - pageStartYCoordinate <= pageHeight)
        {
          pageEndYCoordinate = endOfLastLine;
        }
        else
        {
          // Closes the page at the last line that fit. That line is not added to the new page, so
          // its end is not yet recorded for it.
          endYCoordinates.add( new Double( pageEndYCoordinate ) );
          pageStartYCoordinate = pageEndYCoordinate;
        }
      }
  
      // add one more vector element for the bottom page
      //
      endYCoordinates.add( new Double( endOfLastLine ) );
  
      // calculate number of pages down and across
      //
      pagesAcross = (textComponentToPrint.getWidth() + pageWidth - 1) / pageWidth;
      pagesDown = endYCoordinates.size();
      
      // calculate total number of pages
      //
      totalPages = pagesAcross * pagesDown;
    }
  }

  private Vector getOrderedElements()
  {
    // get the root element of the document
    //
    Element rootElement = textComponentToPrint.getDocument().getDefaultRootElement();
    orderedElements = new Vector();
    
    // Collects a location for every leaf and for every branch, including the root, so there are
    // more entries than lines.
    addElements( rootElement, orderedElements );
    
    // Sorting by bottom edge lets calculateBoundaries move down the document in order.
    Collections.sort( orderedElements, new ElementComparator() );
    
    return orderedElements;
  }
  
  private void addElements( final Element element,
                            final Vector elementList )
  {
    for( int elementIndex=0; elementIndex < element.getElementCount(); elementIndex++ )
    {
      final Element nextElement = element.getElement( elementIndex );
      
      if( nextElement.isLeaf() )
      {
        // Add the location of the leaf to the list of lines.
        //
        Rectangle elementLocation = getElementLocation( nextElement );        
        elementList.add( elementLocation );
      }
      else
      {
        addElements( nextElement, elementList );
      }
    }
    
    // The branch's own start location is added after its children.
    Rectangle elementLocation = getElementLocation( element );
    elementList.add( elementLocation );
  }

  private Rectangle getElementLocation( final Element nextElement )
  {
    // If the offset cannot be mapped, an empty rectangle at 0,0 is returned and logged.
    // modelToView itself may also return null.
    Rectangle elementLocation = new Rectangle( 0, 0, 0, 0 );
    
    final int startOffsetOfLastLine = nextElement.getStartOffset();
    
    try
    {
      elementLocation = textComponentToPrint.modelToView( startOffsetOfLastLine );
    }
    catch( BadLocationException e )
    {
      // just log if the location is bad
      LogManager.getLogger( getClass().getName() ).debug( "", e );
    }
    
    return elementLocation;
  }
  
  /**
   * This class is responsible to compare rectangles of lines of text.
   * 
   * <p>The comparison is done only on the y coordinate of the bottom of the 
   * rectangle.
   */
  @Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Suite\r\n\r\n"
      + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
      + "Schedule Contract with Example Corp.\r\n\r\n" )
  private class ElementComparator implements Comparator 
  {
    public int compare( final Object o1, final Object o2 )
    {
      Rectangle location1 = (Rectangle)o1;
      Rectangle location2 = (Rectangle)o2;
      
      // Null locations sort before all others, which is consistent with how calculateBoundaries
      // treats them as ending at 0.
      if( null == o1 )
      {
        if( null == o2 )
        {
          return 0;
        }
        else
        {
          // new lines go before everything else
          return -1;
        }
      }
      else if( null == o2 )
      {
        // see comment about the condition above
        return 1;
      }
      
      // Only the bottom edge counts, so locations on the same line compare as equal.
      final double bottomOfElement1 = location1.getY() + location1.getHeight();
      final double bottomOfElement2 = location2.getY() + location2.getHeight();
      
      if( bottomOfElement1 < bottomOfElement2 )
      {
        return -1;
      }
      
      if( bottomOfElement1 > bottomOfElement2 )
      {
        return 1;
      }
      
      return 0;
    }
  }
}
