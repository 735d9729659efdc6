/*
 * Draws each tree row as a check box on the left and a custom-painted label on the right, using
 * one shared component for every row. getTreeCellRendererComponent copies the row's state into
 * fields: the name, a depth code, the checked flag, the selection flag and the text colour. The
 * inner label's paintComponent reads those fields when Swing paints the returned component, so the
 * call must come before each paint. The label draws an icon chosen by depth, a background and the
 * name. The name gets a highlight when it equals the main panel's find string, and a strikethrough
 * when the exclude table selects the name or an intermediate ancestor.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
/********************************************************************************
 ** Class:InsertTreeCellRenderer
 ** <p>
 ** The InsertTreeCellRenderer extends JComponent and implements TreeCellRenderer
 ** 
 ********************************************************************************/
public class InsertTreeCellRenderer extends JComponent implements TreeCellRenderer
{

	/**
	 * These colours are read from the look and feel once, when the renderer is built;
	 * foreGroundColor is then overwritten for every row in getTreeCellRendererComponent.
	 */
	private Color backGroundColor = javax.swing.UIManager.getColor( "Table.background" );
	private Color foreGroundColor = javax.swing.UIManager.getColor( "Table.foreground" );
	private Color selectionBackgroundColor = javax.swing.UIManager.getColor( "Table.selectionBackground" );
	private Color selectedForegroundColor = javax.swing.UIManager.getColor( "Table.selectionForeground" );
	private Color inactiveText = javax.swing.UIManager.getColor( "textInactiveText" );
	private String theText = null;
	private String tipText = "";
	private NodeData nodeData;
	/**
	 * Depth code read by paintComponent to pick the icon: 0 for row 0 (project icon), 1 for
	 * level-one nodes (library icon), 2 for deeper nodes (type icon).
	 */
	private int type = 0;
	private boolean isCellSelected = false;
	@SuppressWarnings(value = { "FieldCanBeLocal" })
	private boolean isDragging = false;
	private JCheckBox theCheckBox;
	private myLabel theLabel;
	/**
	 * Mirrors NodeData.isSelected for non-root rows; the root row forces it to true, so its text
	 * is never drawn in the inactive colour.
	 */
	private boolean isChecked = true;
	/**
	 * Kept so checkForStrikeThru can walk the path from the root to this row.
	 */
	private DefaultMutableTreeNode node;
	private MainTextMiningPanel mainTextMiningPanel = null;

	private BasicStroke basicStrokeDash = new BasicStroke( 2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0,
					new float[] { 4, 4 }, 0 );
	private BasicStroke basicStroke = new BasicStroke( 2 );

	/********************************************************************************
	 ** Constructor:InsertTreeCellRenderer
	 ** <p>
	 ** The constructor 
	 ** 
	 ********************************************************************************/
	public InsertTreeCellRenderer( MainTextMiningPanel mainTextMiningPanel )
	{
		// The panel supplies the highlight string and flag, the highlight colour, the find
		// toolbar's match-case setting and the exclude table used while painting.
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.setLayout( new BorderLayout( ) );

		theCheckBox = new JCheckBox( );
		theLabel = new myLabel( );
		// Fixes the label's layout size at 200 by 16; paintComponent later resizes the label to
		// fit the measured text.
		theLabel.setPreferredSize( new Dimension( 200, 16 ) );

		theCheckBox.setBackground( SystemColor.window );
		theCheckBox.setForeground( Color.green );
		this.add( theCheckBox, BorderLayout.WEST );
		this.add( theLabel, BorderLayout.EAST );
	}

	/********************************************************************************
	 ** Method:getTreeCellRendererComponent
	 ** <p>
	 ** Gets the tree cell renderer component
	 ** 
	 ********************************************************************************/
	public Component getTreeCellRendererComponent( final JTree jTree, Object value, boolean selected, boolean expanded,
					boolean leaf, int row, boolean hasFocus )
	{
		type = 1;
		// value must be a DefaultMutableTreeNode whose user object is a NodeData, otherwise the
		// casts throw ClassCastException.
		nodeData = ( NodeData ) ( ( DefaultMutableTreeNode ) value ).getUserObject( );
		theText = nodeData.getName( );
		node = ( DefaultMutableTreeNode ) value;
		// Row 0 is treated as the project root: no check box, the system text colour and the
		// project icon.
		if ( row == 0 )
		{
			theCheckBox.setVisible( false );
			isChecked = true;
			foreGroundColor = SystemColor.textText;
			type = 0;
		}
		else
		{
			// Level-one and deeper nodes both take the node's type colour and differ only in the
			// icon code.
			if ( ( ( DefaultMutableTreeNode ) value ).getLevel( ) == 1 )
			{

				foreGroundColor = nodeData.getTypeColor( );

				type = 1;
			}
			else
			{
				type = 2;
				foreGroundColor = nodeData.getTypeColor( );
			}

			// The check box and isChecked are reset from NodeData on every call, because the same
			// instance renders every row and would otherwise keep the previous row's state.
			if ( nodeData.isSelected( ) )
			{
				theCheckBox.setSelected( true );
				isChecked = true;
			}
			else
			{
				theCheckBox.setSelected( false );
				isChecked = false;
			}
			theCheckBox.setVisible( true );
		}
		this.setToolTipText( nodeData.getToolTip( ) );
		if ( selected )
		{
			isCellSelected = true;
		}
		else
		{
			isCellSelected = false;
		}
		// The same component is returned for every row and is only valid until the next call.
		return this;
	}

	/**
	 * Paints the icon and the name from the outer renderer's fields, so it shows whichever row was
	 * configured last.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	/********************************************************************************
	 ** Class: myLabel
	 ** <p>
	 ** This class contains the code to draw the text for the library window
	 ********************************************************************************/

	class myLabel extends JComponent
	{
		public myLabel( )
		{
		}

		public void paintComponent( Graphics g )
		{
			Graphics2D g2d = ( Graphics2D ) g;
			java.util.Map desktopHints = ( java.util.Map ) java.awt.Toolkit
							.getDefaultToolkit( )
							.getDesktopProperty(
											"awt.font.desktophints" );
			if ( desktopHints != null )
			{
				// Applying the desktop font hints, when the toolkit supplies them, makes text
				// antialiasing match the desktop.
				g2d.addRenderingHints( desktopHints );
			}
			java.awt.font.FontRenderContext frc = g2d
							.getFontRenderContext( );
			Font font = this.getFont( );
			int x = 0;
			int y = 0;
			int paintX = 0;
			int paintY = 0;
			Rectangle2D.Float rectFF = new Rectangle2D.Float( 0, 0, 10, 10 );

			//check to see if the highlight needs to be performed...
			boolean highlight = false;
			Rectangle2D rect = font.getStringBounds( theText, frc );
			// The width adds a 20 px icon slot and 2 px of padding to the text width, so a name
			// 100 px wide gives a label 122 px wide.
			this.setSize( new Dimension( ( int ) rect.getWidth( ) + 20 + 2, ( int ) rect.getHeight( ) ) );
			Dimension compSize = this.getSize( );

			//fill the background
			if ( isCellSelected && !isDragging )
			{
				g.setColor( selectionBackgroundColor );
			}
			else
			{
				g.setColor( backGroundColor );
			}
			// The fill starts at x = 19, so the icon area keeps the background behind the label.
			g.fillRect( 19, 0, compSize.width - 19, compSize.height );

			//set the text colour

			if ( isCellSelected && !isDragging )
			{
				g.setColor( selectedForegroundColor );
			}
			else
			{
				g.setColor( foreGroundColor );
			}

			// Unchecked rows use the inactive text colour even when selected, because this check
			// comes after the selection colour is set.
			if ( !isChecked )
			{
				g.setColor( inactiveText );
			}

			switch ( type )
			{
			case 0:
				g.drawImage( TheIcons.getProjectIcon( ), paintX, paintY, null );
				break;
			case 1:
				g.drawImage( TheIcons.getLibraryIcon( ), paintX, paintY, null );
				break;
			case 2:
				g.drawImage( TheIcons.getTypeIcon( ), paintX, paintY, null );
				break;
			}
			// The name is drawn 20 px to the right, past the icon, on a baseline at y = 12.
			paintX += 20;

			//check the strikethrough
			boolean checkStrike = checkForStrikeThru( );

			String matchString = null;

			{
				//we need to check for the highlight stuff here...
				matchString = mainTextMiningPanel.getHighlightString( );
				// Highlighting needs the panel's flag on, a non-null string and a whole-name
				// match. For example, the name "Apple" matches the find string "apple" only when
				// match case is off.
				if ( mainTextMiningPanel.getBooleanHighlight( ) )
				{
					if ( matchString != null && matchString != "" )
					{
						//check if we are matching case or not and do the corresponding check
						if ( mainTextMiningPanel.getFindToolBar( ).getMatchCase( ) )
						{
							if ( theText.equals( matchString ) )
							{
								highlight = true;
							}
						}
						else
						{
							if ( theText.equalsIgnoreCase( matchString ) )
							{
								highlight = true;
							}
						}

						if ( highlight )
						{
							//Create the AttributedString and add the attributes
							int len = theText.length( );
							AttributedString as;
							// The highlighted text is drawn black on the panel's highlight colour
							// across its full length, and keeps the strikethrough when checkStrike
							// is set.
							g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
							as = new AttributedString( theText );
							as.addAttribute( TextAttribute.FONT, font );
							if ( checkStrike )
							{
								as.addAttribute( TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0,
												theText.length( ) );
							}
							as.addAttribute( TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor( ),
											0, len );
							as.addAttribute( TextAttribute.FOREGROUND, Color.black, 0, len );
							g2d.drawString( as.getIterator( ), paintX, 12 );
						}
					}
				}

			}

			//if we have not highlighted this line, then do the normal stuff
			if ( !highlight )
			{
				// Without a highlight, the attributed string is needed only for the strikethrough;
				// plain names go straight to drawString in the colour chosen above.
				if ( checkStrike )
				{
					//Create the AttributedString and add the attributes
					g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
					AttributedString as = new AttributedString( theText );
					as.addAttribute( TextAttribute.FONT, font );
					as.addAttribute( TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0,
									theText.length( ) );
					g2d.drawString( as.getIterator( ), paintX, 12 );
				}
				else
				{
					g.drawString( theText, paintX, 12 );
				}
			}

			paintX += ( int ) rect.getWidth( ) + 10;
		}

		/********************************************************************************
		 ** Method:checkForStrikeThru
		 ** <p>
		 ** Checks for strike thru on the target.
		 ** 
		 ********************************************************************************/
		private boolean checkForStrikeThru( )
		{
			{
				// The row's own name is checked first, so an excluded name is struck through
				// whatever its ancestors are.
				if ( mainTextMiningPanel.getExcludeTable( ).isTargetSelected( theText ) )
				{
					return true;
				}

				// getPath runs from the root down to this node, so index 0 is the project and
				// index 1 is the library.
				TreeNode nodes[] = node.getPath( );
				if ( nodes.length >= 2 )
				{
					//we range from key 2 to key nodes.length-1 as the first two are project name and libraries
					for ( int key = 2; key < nodes.length - 1; key++ )
					{
						if ( mainTextMiningPanel.getExcludeTable( ).isTargetSelected( ( ( ( com.qualara.tmwb.dictionary.editor.dataClasses.NodeData ) ( ( javax.swing.tree.DefaultMutableTreeNode ) nodes[ key ] )
										.getUserObject( ) ) ).getName( ) ) )
						{
							return true;
						}
					}
				}
			}

			return false;
		}
	}

}
