package com.qualara.rosetta.ui.util;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Helpers for panels laid out with a SpringLayout.
 */
public final class SpringUtilities
{
	private SpringUtilities()
	{
	}

	/**
	 * Lays the first rows * cols children of the parent out in a grid: each column is as wide as
	 * its widest cell and each row as high as its highest cell. The parent must use a
	 * SpringLayout; its size is set to enclose the grid.
	 *
	 * @param parent the container with a SpringLayout
	 * @param rows the number of rows
	 * @param cols the number of columns
	 * @param initialX the x of the grid's left edge
	 * @param initialY the y of the grid's top edge
	 * @param xPad the gap between columns and after the last column
	 * @param yPad the gap between rows and below the last row
	 */
	public static void makeCompactGrid( final Container parent, final int rows, final int cols, final int initialX, final int initialY, final int xPad, final int yPad )
	{
		// Throws ClassCastException if the parent does not use a SpringLayout.
		final SpringLayout layout = (SpringLayout) parent.getLayout();

		// columns: same x and width for every cell of a column
		Spring x = Spring.constant( initialX );
		// x accumulates: with initialX 5, xPad 5 and column widths 40 and 60, the columns start at
		// 5 and 50 and x ends at 115.
		for( int c = 0; c < cols; c++ )
		{
			Spring width = Spring.constant( 0 );
			for( int r = 0; r < rows; r++ )
			{
				width = Spring.max( width, getConstraintsForCell( r, c, parent, cols ).getWidth() );
			}
			// Second pass: every cell gets the column's width, so the maximum must be complete
			// first.
			for( int r = 0; r < rows; r++ )
			{
				final SpringLayout.Constraints constraints = getConstraintsForCell( r, c, parent, cols );
				constraints.setX( x );
				constraints.setWidth( width );
			}
			x = Spring.sum( x, Spring.sum( width, Spring.constant( xPad ) ) );
		}

		// rows: same y and height for every cell of a row
		Spring y = Spring.constant( initialY );
		for( int r = 0; r < rows; r++ )
		{
			Spring height = Spring.constant( 0 );
			for( int c = 0; c < cols; c++ )
			{
				height = Spring.max( height, getConstraintsForCell( r, c, parent, cols ).getHeight() );
			}
			for( int c = 0; c < cols; c++ )
			{
				final SpringLayout.Constraints constraints = getConstraintsForCell( r, c, parent, cols );
				constraints.setY( y );
				constraints.setHeight( height );
			}
			y = Spring.sum( y, Spring.sum( height, Spring.constant( yPad ) ) );
		}

		final SpringLayout.Constraints parentConstraints = layout.getConstraints( parent );
		// The final x and y include a trailing pad, so the parent reaches xPad past the last
		// column and yPad below the last row.
		parentConstraints.setConstraint( SpringLayout.SOUTH, y );
		parentConstraints.setConstraint( SpringLayout.EAST, x );
	}

	private static SpringLayout.Constraints getConstraintsForCell( final int row, final int col, final Container parent, final int cols )
	{
		final SpringLayout layout = (SpringLayout) parent.getLayout();
		// Children are read row by row: cell (r, c) is child r * cols + c. With fewer than rows *
		// cols children this throws ArrayIndexOutOfBoundsException.
		final Component c = parent.getComponent( row * cols + col );
		return layout.getConstraints( c );
	}
}
