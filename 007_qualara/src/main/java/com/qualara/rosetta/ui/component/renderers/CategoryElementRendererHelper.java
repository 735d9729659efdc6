/*
 * Draws a category element from a CategoryElementRenderingInfo snapshot rather than from renderer
 * fields, using static methods. The snapshot holds the owning component, styled and plain text,
 * leading and trailing icons, bounds, and the focus and highlight flags. paintComponent fills the
 * parent's bounds with the snapshot background, paints the leading icon, draws the attributed
 * string, puts the trailing icon at the clip's right edge and finishes with paintTheBorder. The
 * geometry matches BaseRosettaTreeRenderer, except that the baseline sits 3 pixels higher and the
 * parent's own Border is used when the element is neither focused nor highlighted.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.Border;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategoryElementRendererHelper {

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public static class CategoryElementRenderingInfo {

		private JComponent parentComponent;
		protected AttributedString attributeString;
		private String text;
		private Icon preImage;
		private Icon postImage;
		/**
		 * Bounds feed the text rectangle and the border, while paintComponent fills the parent
		 * component's own bounds.
		 */
		private Rectangle bounds;
		private boolean hasFocus;
		private boolean selected;
		private boolean isHighlighted;
		private LineInfo lineInfo;

		Color colorBackground = Color.WHITE;

		
		/**
		 * The arguments are stored as given, so a Rectangle changed later by the caller changes
		 * what is painted.
		 */
		public CategoryElementRenderingInfo(
				JComponent parentComponent,
				LineInfo li,
				AttributedString as, 
				String text, 
				Icon preImage, 
				Icon postImage, 
				Rectangle bounds, 
				boolean hasFocus,
				boolean selected,
				boolean isHighlighted, 
				Color colorBackground ) {
			this.lineInfo = li;
			this.parentComponent = parentComponent;
			this.text = text;
			this.preImage = preImage;
			this.postImage = postImage;
			this.bounds = bounds;
			this.hasFocus = hasFocus;
			this.selected = selected;
			this.isHighlighted = isHighlighted;
			this.attributeString = as;
			this.colorBackground = colorBackground;
		}
		
		public LineInfo getLineInfo() {
			return lineInfo;
		}
		
		public AttributedString getAttributeString() {
			return attributeString;
		}
		public Icon getPreImage() {
			return preImage;
		}
		public Icon getPostImage() {
			return postImage;
		}

		public Color getBackgroundColor() {
			return colorBackground;
		}
	}
	
	
	public static void paintTheBorder( Graphics g, CategoryElementRenderingInfo categoryElementRenderingInfo ) {
		// Focus draws a dashed black frame around the text area, and a highlight alone draws a
		// raised 3D frame inside the bounds. Otherwise the parent's Border, if it has one, is
		// painted over the full bounds at the origin.
		if (categoryElementRenderingInfo.hasFocus) {
			Rectangle txtRect = calculateNodeTextRect( categoryElementRenderingInfo );
			g.setColor( Color.BLACK );
			DrawUtilities.drawDashedRect( g, txtRect.x, txtRect.y, (int)txtRect.getWidth(), (int) txtRect.getHeight() );
		} else if(categoryElementRenderingInfo.isHighlighted) {
			Rectangle txtRect = new Rectangle(0,0,categoryElementRenderingInfo.bounds.width-1, categoryElementRenderingInfo.bounds.height - 1);
			g.setColor( SystemColor.textHighlight );
			g.draw3DRect(txtRect.x, txtRect.y, (int)txtRect.getWidth(), (int) txtRect.getHeight(), true );
		}
		else {
			Border border = categoryElementRenderingInfo.parentComponent.getBorder();
			if ( border != null ) { 
				border.paintBorder(categoryElementRenderingInfo.parentComponent, g, 0, 0, (int) categoryElementRenderingInfo.bounds.getWidth(), (int) categoryElementRenderingInfo.bounds.getHeight() );
			}
		}
	}

	private static int getImagesWidth( CategoryElementRenderingInfo categoryElementRenderingInfo ) {
		// Missing icons count as zero width.
		int width = categoryElementRenderingInfo.preImage != null ? categoryElementRenderingInfo.preImage.getIconWidth() :0;
		width += categoryElementRenderingInfo.postImage != null ? categoryElementRenderingInfo.postImage.getIconWidth():0;
		return width;
	}


	public static void paintComponent( Graphics go, CategoryElementRenderingInfo categoryElementRenderingInfo ) {
		Graphics2D g = (Graphics2D) go;

		Toolkit tk = Toolkit.getDefaultToolkit();
		// Desktop font hints are applied so text antialiasing follows the platform.
		Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");
		if (map != null) {
			g.addRenderingHints(map);
		}

		if ( categoryElementRenderingInfo.attributeString == null) { categoryElementRenderingInfo.attributeString = new AttributedString("Error"); }

		FontRenderContext frc = g.getFontRenderContext();

		// The end index is capped by both lengths: 12 characters of plain text over a 9-character
		// styled string measure only 9.
		Rectangle2D compBounds = g.getFont().getStringBounds(categoryElementRenderingInfo.attributeString.getIterator(), 
				0, Math.min(categoryElementRenderingInfo.text.length(), categoryElementRenderingInfo.attributeString.getIterator().getEndIndex()), frc);

		float xIconPos = 0.0f;

		Rectangle clip = g.getClipBounds();

		Rectangle bounds = categoryElementRenderingInfo.parentComponent.getBounds();
		Rectangle txtRect = calculateNodeTextRect(categoryElementRenderingInfo);

		g.setColor( categoryElementRenderingInfo.getBackgroundColor() ); 
		
		// The whole parent bounds are filled first, then the text area or, when highlighted, the
		// area from the origin is filled again in the same colour.
		g.fillRect( (int)bounds.getX(), (int)bounds.getY(), (int)bounds.getWidth(), (int)bounds.getHeight() );
		int x = !categoryElementRenderingInfo.isHighlighted ? (int) txtRect.getX() : 0;
		int y = !categoryElementRenderingInfo.isHighlighted ?(int) txtRect.getY() : 0;
		int width = !categoryElementRenderingInfo.isHighlighted? txtRect.width-1 :bounds.width-1;
		int height = !categoryElementRenderingInfo.isHighlighted ?txtRect.height-1 :bounds.width-1;
		g.fillRect(x, y, width, height+1);

		if( categoryElementRenderingInfo.preImage != null) {
			categoryElementRenderingInfo.preImage.paintIcon(categoryElementRenderingInfo.parentComponent, go, 0, 0);
			// The text starts 3 pixels past the leading icon.
			xIconPos += categoryElementRenderingInfo.preImage.getIconWidth() + 3.0f;
		}

		g.setColor( Color.black ); 

		float titleHeight = (float)compBounds.getHeight();
		// The baseline is the measured string height minus 3 pixels.
		g.drawString(categoryElementRenderingInfo.attributeString.getIterator(), xIconPos, titleHeight - 3.0f );

		if (categoryElementRenderingInfo.postImage != null) {
			// The trailing icon is right-aligned to the clip's right edge.
			xIconPos =  (clip.x + clip.width) - categoryElementRenderingInfo.postImage.getIconWidth(); 
			categoryElementRenderingInfo.postImage.paintIcon(categoryElementRenderingInfo.parentComponent, go, (int)xIconPos, 0);
		}
		paintTheBorder( go, categoryElementRenderingInfo );
	}

	/**
	 * The text area starts after the leading icon and spans the rest of the snapshot's width at y
	 * 0; with width 136 and a 16-pixel icon it is (16, 0, 120, height).
	 */
	private static Rectangle calculateNodeTextRect( CategoryElementRenderingInfo categoryElementRenderingInfo ) {
		Rectangle clip = categoryElementRenderingInfo.bounds;
		Rectangle position;
		int imagesWidth = getImagesWidth( categoryElementRenderingInfo );
		int leftImageWidth = categoryElementRenderingInfo.preImage != null ? categoryElementRenderingInfo.preImage.getIconWidth() : 0;
		position = new Rectangle( leftImageWidth, clip.y, clip.width-imagesWidth, clip.height );
		// Position ignoring the post image:
		position = new Rectangle( leftImageWidth, 0, clip.width-leftImageWidth, (int)clip.getHeight() );
		return position;
	}

}
