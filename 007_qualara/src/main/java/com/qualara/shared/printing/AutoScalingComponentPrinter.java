package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Component printer that performs additional automatic scaling so that the
 * component fits on fewer pages, unless explicit scaling has been requested.
 * Otherwise the scaling is identical to the scaling performed by ComponentPrinter.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class AutoScalingComponentPrinter extends ComponentPrinter {
  static final String fileId = "$Id$";


  public AutoScalingComponentPrinter (JComponent pComponent, PrintOptions pPrintOpts) throws PrintUtilException {
    super(pComponent, pPrintOpts);
  }


  /**
   * Performs additional scaling so that the component fits on fewer pages.
   */
  protected void scalePages () {

      // ...unless we're using explicit scaling
      if ( hasExplicitScaling() ) {
        return;
      }

      // Two pages are scaled down to a single page.
      if ( getTotalNumberOfPages() == 2 ) {
        // A two-page result is always squeezed onto one page, keeping the aspect ratio whatever
        // the layout was.
        super.scaleToFitPages( new Dimension(1,1), true);
        return;
      }

      int numPagesX = getNumberOfPagesAcross();
      int numPagesY = getNumberOfPagesDown();

      // Each direction shrinks by a quarter, rounded. Example: 4 pages down becomes 3, while 1
      // page stays 1 (0.75 rounds to 1).
      int scaledNumPagesX = (int) Math.round( numPagesX * 0.75 );
      int scaledNumPagesY = (int) Math.round( numPagesY * 0.75 );

      // The longer direction is reduced; when the rounded count is unchanged nothing is rescaled,
      // which ends the recursion through the override below.
      if ( numPagesY > numPagesX && scaledNumPagesY != numPagesY ) {
        super.scaleToFitPages( new Dimension( numPagesX, scaledNumPagesY ), true);
      }
      else if ( scaledNumPagesX != numPagesX ) {
        super.scaleToFitPages( new Dimension( scaledNumPagesX, numPagesY ), true);
      }
  }

  /**
   * Every rescale, including those made by the base constructor and by scalePages itself, runs the
   * automatic reduction again. It stops only once the counts no longer change, or when explicit
   * scaling applies.
   */
  @Override
  protected void scaleToFitPages ( Dimension pDim, boolean pUseSymmetricScaling ) {
    super.scaleToFitPages( pDim, pUseSymmetricScaling );
    scalePages();
  }
 }
