package com.qualara.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
 
public final class WindowUtil
{
  /**
   * These shared scratch rectangles and points are reused on each call. This is why the methods
   * that use them are synchronized on the class.
   */
  private static Rectangle frameDim = new Rectangle();
  private static Rectangle targetDim = new Rectangle();
  private static Point framePosition = new Point( 0, 0 );
  private static Point targetPosition = new Point( 0, 0 );

  public static final int VERTICAL_SCREEN_MARGIN = 20;
  public static final int HORIZONTAL_SCREEN_MARGIN = 30;

  // The screen dimensions are read once and cached.
  private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

  public synchronized static Dimension getScreenSize()
  {
    return screenSize;
  }


  public synchronized static double getMaxHeight()
  {
    // The height margin and the width margin use the opposite constants: height subtracts 30 and
    // width subtracts 20. maximiseVisibility pairs them the same way.
    return (screenSize.getHeight() - HORIZONTAL_SCREEN_MARGIN);
  }


  public synchronized static double getMaxWidth()
  {
    return (screenSize.getWidth() - VERTICAL_SCREEN_MARGIN);
  }


  /**
   * Positions <code>window</code> at the centre of the screen.
   *
   * @param window Window to position.
   */
  public synchronized static void centreOnScreen( Window window )
  {
    frameDim = window.getBounds( frameDim );

    // The location is clamped at 0 so that the title bar stays on screen when the window is larger
    // than the screen.
    window.setLocation(
      Math.max( (screenSize.width  - frameDim.width ) / 2, 0 ),
      Math.max( (screenSize.height - frameDim.height) / 2, 0 ) );
  }


  /**
   * Positions <code>window</code> at the centre of the window <code>target</code>.
   * The window is moved to fit entirely within the screen if possible.
   *
   * @param window Window to move.
   * @param target Window to position the window over.
   * @see WindowUtil#maximiseVisibility
   */
  public synchronized static void positionOverWindow( Window window, Window target )
  {
    frameDim = window.getBounds( frameDim );
    targetDim = target.getBounds( targetDim );

    // The target's origin plus half the difference in size centres the window. For example, a
    // 200-wide window over a 600-wide target at x=100 is placed at x=300.
    framePosition.move(
      targetDim.x + (targetDim.width  - frameDim.width )/2,
      targetDim.y + (targetDim.height - frameDim.height)/2 );
    window.setLocation(
      Math.max( framePosition.x, 0),
      Math.max( framePosition.y, 0) );

    maximiseVisibility( window );
  }


  /**
   * Shrinks a window's size if necessary to fit within the screen.
   * There is no small window border provided.
   *
   * @param window Window to resize.
   */
  public synchronized static void clipToScreen( Window window )
  {
    frameDim = window.getBounds( frameDim );

    window.setSize( Math.min( screenSize.width, frameDim.width ),
                    Math.min( screenSize.height, frameDim.height ) );
  }


  /**
   * Moves a window as little as possible to fit it within the screen.
   * The screen margins are used to leave a small border
   * at the right and bottom of the screen.
   *
   * @param window Window to move.
   */
  public synchronized static void maximiseVisibility( Window window )
  {
    frameDim = window.getBounds( frameDim );

    // Shift the window left or up if it does not fit. If the
    // adjustment is necessary, the border is also used.

    int x = frameDim.x
           + Math.min( screenSize.width - VERTICAL_SCREEN_MARGIN - frameDim.x - frameDim.width, 0 );

    int y = frameDim.y
           + Math.min( screenSize.height - HORIZONTAL_SCREEN_MARGIN - frameDim.y - frameDim.height, 0 );

    window.setLocation(  x, y );
  }

  public static boolean isWindowMaximized( Window window )
  {
      boolean bMaximized = false;
      // This reads the live screen size rather than the cached one. Matching either dimension is
      // enough to count as maximized.
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension windowSize = window.getSize();
      if( windowSize.getHeight() >= screenSize.getHeight()
          || windowSize.getWidth() >= screenSize.getWidth() )
          bMaximized = true;
      return bMaximized;
  }

  /**
   * Find an inherited Window up the component hierarchy tree.
   * 
   * @param c The Component to search up from.
   * @return The first Window found. If no Window is found, <code>null</code> is
   *         returned.
   */
  public final static Window getParentWindow(Component c)
  {
    // The search starts at the parent, so c itself is never returned even if it is a Window. A
    // null c throws.
    while ((c = c.getParent()) != null)
    {
      if (c instanceof Window)
      {
        return (Window)c;
      }
    }
    return null;
  }


} // class WindowUtil
