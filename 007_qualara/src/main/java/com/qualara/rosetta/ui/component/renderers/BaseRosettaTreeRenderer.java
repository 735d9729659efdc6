/*
 * Custom painting for Swing tree cells that draw styled text between a leading icon and an
 * optional trailing arrow. getTreeCellRendererComponent records the tree, focus and selection
 * state and installs PrintableLabelUI. saveAttributes turns a LineInfo's sized parts into an
 * AttributedString, and also sets the tooltip, text, leading image and trailing arrow.
 * paintComponent fills the text area, paints the leading image, draws the attributed string,
 * places the trailing image at the clip's right edge and then calls paintTheBorder. getWidth and
 * getBounds grow by the arrow width for a selected sub-selection, so layout, text rectangle and
 * border include the arrow. All this state lives in fields, so painting shows whatever node was
 * configured last.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.util.ui.DrawUtilities;
import com.qualara.util.ui.MultiImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class BaseRosettaTreeRenderer extends DefaultTreeCellRenderer 
implements TreeCellRenderer {
	
	/**
	 * Both colours are read from the look-and-feel once, when the class loads; UIManager returns
	 * null for a key it does not define.
	 */
	public static final Color FOREGROUND_HIGHLIGHTED_TEXT = UIManager.getColor( "Table.selectionForeground" );
	public static final Color BACKGROUND_HIGHLIGHTED_TEXT = UIManager.getColor( "Table.selectionBackground" );
	
	/**
	 * One delegate per renderer instance, installed again on every getTreeCellRendererComponent
	 * call; as an inner class it is bound to this renderer.
	 */
	public final PrintableLabelUI labelUI = new PrintableLabelUI(); 
	private JTree theTree;
	/**
	 * Trailing arrow for a selected sub-selection; its width is also added by getWidth and
	 * getBounds.
	 */
	public ImageIcon treeSubSelectionArrowImage = UILocale.getImage("treeSubSelectionArrow");
	
	/**
	 * preImage is painted at the cell origin and pushes the text right; postImage is non-null only
	 * for a selected sub-selection.
	 */
	protected Icon preImage  = null; 
	protected Icon postImage  = null;
	/**
	 * Set by createFrequencyText only while displayFrequency is true, and appended by
	 * createAccessibleDescription.
	 */
	protected String accessibleFrequency;
	protected boolean selected;
	protected boolean isSubSelection = false;
	protected boolean isHighlighted = false;
	/**
	 * Built by saveAttributes and drawn by paintComponent, which substitutes the text "Error" when
	 * it is null.
	 */
	protected AttributedString attributeString;
	protected boolean displayFrequency = true;
	protected Color background = Color.WHITE; 

	public abstract String getIconDescription();
	
	protected abstract UISession getSession(JTree tree);
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree,
            Object value,
              boolean sel,
              boolean expanded,
              boolean leaf,
              int row,
              boolean hasFocus) {
		super.getTreeCellRendererComponent(tree,
                 value, sel,
                 expanded, leaf, row,
                 hasFocus);
		
		theTree = tree;
		
		// Highlighting is cleared for every node, so it must be set again through setHighLighted
		// after this call for it to show.
		isHighlighted=false;
		this.hasFocus = hasFocus;
		this.selected = sel;
		// Non-opaque so the label does not fill its own background; paintComponent fills the text
		// area itself.
		setOpaque(false);
		setUI(labelUI);

		return this;
	}
	
	@Override
	public int getWidth()
	{
		int iWidth = super.getWidth(); 
		// Example: a base width of 120 and a 16-pixel arrow give 136; otherwise the base width is
		// returned unchanged.
		if(isSubSelection && selected)
			iWidth += treeSubSelectionArrowImage.getIconWidth();
		
		return iWidth;
	}
	
	
	@Override
	public Rectangle getBounds()
	{
	    Rectangle rectBase = super.getBounds();
	    // Same widening as getWidth, keeping x, y and height; a new Rectangle is returned, so the
	    // component's stored size is untouched.
	    if(isSubSelection && selected)
	    	rectBase = new Rectangle(rectBase.x, rectBase.y, rectBase.width+treeSubSelectionArrowImage.getIconWidth(), (int)rectBase.getHeight());
	    
	    return rectBase;
	}
	
	public void setTreeSubSelectionArrowImage(ImageIcon subArrow)
	{
        this.treeSubSelectionArrowImage = subArrow;
	}
	
	protected ExtractionManager getExtractionManager(UISession session) {
	   ExtractionManager extractionManager = null;
       // A null session yields a null manager rather than an exception.
       if ( session != null ) {
    	   extractionManager = session.getExtractionManager();
       }
       return extractionManager;
	}
	
	protected CategoryManager getCategoryManager(UISession session) {
		CategoryManager categoryManager = null;
		// Returns a manager only while an active question exists; each link of the chain is
		// checked so that a null at any step gives null.
		if ( session != null && session.getActiveQuestionManager() != null &&  
			  session.getActiveQuestionManager().getActiveQuestion() != null ) {
			
			categoryManager = session.getProjectAdministrator().getProject().getCategoryManager();
		}
        return categoryManager;
	}
	
    protected void setHighLighted(boolean isHighlighted) {
    	this.isHighlighted = isHighlighted;
    }	
    
    public boolean isHighlighted() {
    	return this.isHighlighted;
    }
	
	protected JTree getTree() {
		return theTree;
	}	
	protected String createAccessibleDescription() {
		String desc = getText();
		// Null text gives an empty description; otherwise the result is the icon description, the
		// name and the spoken frequency, separated by spaces.
		if (desc != null) {
			// Strip off frequencies if present.
			int index = desc.indexOf("(");
			if (index != -1) {
				// Cuts at the first "(", so "Cars (12)" becomes "Cars " and the result has a
				// double space before the frequency; a name that itself contains "(" is shortened
				// as well.
				desc = desc.substring(0, index);
			}
			return getIconDescription() + " " + desc.toString() + " " + accessibleFrequency;
		}
		else {
		    return "";
		}
	}

	@Override
	public String toString() {
		return getText();
	}
	/**
	 * Create a simple description of the tree node: its text without the frequency.
	 * @param tree the tree to get the description for
	 * @param value the node within the tree
	 * @return a text description
	 */
	public String getSimpleDescription( JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus ) {
		// Frequency display is switched off only for this one render call, so the text read back
		// has no count, and it is then restored.
		displayFrequency = false;
		Component comp = this.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
		// The cast holds because getTreeCellRendererComponent returns this renderer.
		String simpleDesc = ((DefaultTreeCellRenderer)comp).getText();
		displayFrequency = true;
		return simpleDesc;
	}

	protected String createFrequencyText( int frequency ) {   
		String freqText = "";
		// -1 means unknown: it is shown as "?" and spoken as "unknown"; 12 gives the TreeFrequency
		// message with "12". With display off, the result is "" and accessibleFrequency keeps its
		// last value.
		if ( displayFrequency ) {
			freqText = "0";
			freqText = frequency == -1 ? "?" : "" + frequency;
			accessibleFrequency = frequency == -1 ? UILocale.getMessage("AccessibleTreeFrequency", "unknown") : UILocale.getMessage("AccessibleTreeFrequency", freqText);
		}
		return displayFrequency ? UILocale.getMessage("TreeFrequency", freqText ) :"";
	}
	
	public Color getForegroundColor( boolean selected, boolean isDragOverNode ) { 
		Color color = Color.BLACK;
		// Selection or a drag over the node both switch to the highlighted foreground; only the
		// plain state uses the system text colour.
		if ( selected == false && isDragOverNode == false) { 
			color = SystemColor.textText;
		} 
		else {
			color = FOREGROUND_HIGHLIGHTED_TEXT;
		}  
		return color;
	}
	
	public abstract Color getPaintBackgroundColor();
		
	public abstract int getApplicationID();
	
	public Color getBackgroundColor( boolean selected ) {
		// The shorter overloads pass false for the drag flags they lack, and the one-argument form
		// also passes false for highlight.
		return getBackgroundColor(  selected, false );
	}
	
	public Color getBackgroundColor( boolean selected, boolean isHighLight )
	{
		 return getBackgroundColor( selected, false, false, isHighLight );
	}
	
	/**
	 * Highlight wins over selection, and selection wins over drag-over. Example: selected, not the
	 * drag target, drag active gives light gray; selected with no drag gives the table selection
	 * colour.
	 */
	public Color getBackgroundColor( boolean selected, boolean isDragOverNode, boolean dragDropActive, boolean isHighLight ) { 
		
		Color color = Color.WHITE;
	
		if(isHighLight)
		{

			UIPreferences uiPrefs = BasicApplication.getUIPreferences();
			// Without UI preferences the highlight background falls back to white.
			color = uiPrefs != null ? uiPrefs.getColorPreference( "CategoryFeedbackBackground" ) : Color.white;
		}
		else if ( selected ) { 
			// while dragging over another node, draw the selected node's background gray.
			color = ((!isDragOverNode && dragDropActive))? Color.LIGHT_GRAY : BACKGROUND_HIGHLIGHTED_TEXT;
		}
		else {
			color = (isDragOverNode) ? Color.lightGray : SystemColor.text;
		}
		return color;
	}
	
	/**
	 * Copies only size and family from the font, so bold or italic must be set separately;
	 * paragraph spacing is zeroed.
	 */
	protected void initStyleConstants(MutableAttributeSet subAttr, Font font, Color foreground, Color backGround)
	{	
		StyleConstants.setSpaceAbove(subAttr, 0f);
		StyleConstants.setSpaceBelow(subAttr, 0f);
		StyleConstants.setFontSize(subAttr, font.getSize());
		StyleConstants.setFontFamily(subAttr, font.getFamily());
		StyleConstants.setForeground(subAttr, foreground);
		StyleConstants.setBackground(subAttr, backGround);	
	} 
  
	protected void saveAttributes(LineInfo li)
	{
		String str = li.getText();
		// A placeholder replaces empty text because AttributedString rejects attributes on
		// zero-length text; the label text set below still uses the original value.
		if(str==null || str.length()==0)
			str = "Error:Empty Text";
		
		attributeString=null;
		attributeString = new AttributedString(str);
		
		Font fnt = getFont();
		
		attributeString.addAttribute(TextAttribute.FONT, fnt);
		int iStart=0;
		
		// The component background covers the whole string first, and each part's own background
		// then overrides its range.
		attributeString.addAttribute(TextAttribute.BACKGROUND, getBackground(), 0, (str.length()));
		
		
		// Parts are laid end to end in array order; iStart advances by each part's size. Example:
		// "Cars (12)" with sizes 5 and 4 styles [0,5) and [5,9). The sizes must not run past the
		// string length, or addAttribute throws.
		LineInfo.PartialTextInfo[] infoList = li.getPartialTextInfo();
		
		for(int j=0;j<infoList.length;j++)
		{
			LineInfo.PartialTextInfo pti = infoList[j];
			
			int iSize = pti.getTextSize();
			// an empty part has no range to style
			if(iSize == 0)
			{
				continue;
			}
			
			// A part with no colour falls back to black text on a white background.
			attributeString.addAttribute(TextAttribute.FOREGROUND, new Color((pti.getForeground()==null)? Color.black.getRGB() : pti.getForeground().getRGB()), iStart, iStart+iSize);
			attributeString.addAttribute(TextAttribute.BACKGROUND, new Color((pti.getBackground()==null)? Color.white.getRGB() : pti.getBackground().getRGB()), iStart, iStart+iSize);
			
			// Bold and italic together take a combined style; a part with neither keeps the base
			// font set above.
			if(pti.isItalicized() && pti.isBoldText())
			{
				Font fntI = fnt.deriveFont(Font.ITALIC | Font.BOLD);
				attributeString.addAttribute(TextAttribute.FONT, fntI,  iStart, iStart+iSize);
			}
			else if(pti.isBoldText())
			{
				Font fntB = fnt.deriveFont(Font.BOLD); 
				attributeString.addAttribute(TextAttribute.FONT, fntB,  iStart, iStart+iSize);
			}
			else if(pti.isItalicized())
			{
				Font fntI = fnt.deriveFont(Font.ITALIC); 
				attributeString.addAttribute(TextAttribute.FONT, fntI,  iStart, iStart+iSize);
			}
		
				iStart += iSize;
		}
		
		setToolTipText(li.getTooltipText());
		
		setText(li.getText());
		preImage = li.getImage();
		// The arrow appears only when the node is both a sub-selection and selected.
		postImage = (isSubSelection && selected) ? treeSubSelectionArrowImage : null;
		
		// The label icon is given both preImage and the arrow image, whether or not postImage is
		// set.
		setIcon(new MultiImageIcon(new Icon[]{ preImage, treeSubSelectionArrowImage }));  
	}	
  
		
	public void paintTheBorder(Graphics g)
	{
		
		
		Rectangle bounds = this.getBounds();
		
		// Focus takes precedence: a dashed black rectangle is drawn around the text area. A
		// highlight alone draws a raised 3D frame inset one pixel inside the whole cell. Otherwise
		// the default border is painted.
		if (hasFocus) {
			Rectangle txtRect = calculateNodeTextRect( bounds );
			g.setColor( Color.BLACK );
			DrawUtilities.drawDashedRect( g, txtRect.x, txtRect.y, (int)txtRect.getWidth(), (int) txtRect.getHeight() );
        }
		else if(isHighlighted)
		{
	
			Rectangle txtRect = new Rectangle(0,0,bounds.width-1, bounds.height - 1);
			g.setColor( SystemColor.textHighlight );
			g.draw3DRect(txtRect.x, txtRect.y, (int)txtRect.getWidth(), (int) txtRect.getHeight(), true );
		}
        else {
        	super.paintBorder( g );
        }
	}
	
    private int getImagesWidth() {
    	// Missing images count as zero width.
    	int width = preImage != null ? preImage.getIconWidth() :0;
    	width += postImage != null ? postImage.getIconWidth():0;
        return width;
    }
  
	
	@Override
	public void paintComponent( Graphics go)
	{
		Graphics2D g = (Graphics2D) go;
		
		Toolkit tk = Toolkit.getDefaultToolkit();
		// Desktop font hints are applied so text antialiasing follows the platform settings.
		Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");
		if (map != null) {
		    g.addRenderingHints(map);
		}
		
		if ( attributeString == null) { attributeString = new AttributedString("Error"); }
		
		FontRenderContext frc = g.getFontRenderContext();
		
		Rectangle2D compBounds = null ;
		
        try { 
			// Only the height of these bounds is used, as the text baseline; an exception is
			// logged at debug level.
			compBounds = g.getFont().getStringBounds(attributeString.getIterator(), 
					0, getText().length(), frc);
		} 
		catch (Exception e) { 
			LogManager.getLogger(this.getClass().getName()).debug( "", e );
		}
		  
		float titleHeight = (float)compBounds.getHeight();
		float xIconPos = 0.0f;
		
		
		Rectangle clip = g.getClipBounds();
		
		Rectangle bounds = this.getBounds();
		Rectangle txtRect = calculateNodeTextRect(bounds);
		
		g.setColor( getPaintBackgroundColor()  );
		// Without highlight only the text area right of preImage is filled; with highlight the
		// fill starts at the cell origin.
		int x = !isHighlighted ? (int) txtRect.getX() : 0;
		int y = !isHighlighted ?(int) txtRect.getY() : 0;
		int width = !isHighlighted? txtRect.width-1 :bounds.width-1;
		int height = !isHighlighted ?txtRect.height-1 :bounds.width-1;
		g.fillRect(x, y, width, height+1);
 
		if( preImage != null)
		{
			this.preImage.paintIcon(this, go, 0, 0);
			
			// The text starts 3 pixels past the leading image; with a 16-pixel image it is drawn
			// at x 19.
			xIconPos += preImage.getIconWidth() + 3.0f;
		}
		
	    // Each styled part carries its own foreground, so black applies only where the string sets
	    // none.
	    g.setColor( Color.black ); 
		
	    g.drawString(attributeString.getIterator(), xIconPos, titleHeight );
	
		if (postImage != null)
		{
			// The trailing image is right-aligned to the clip: with clip x 0 and width 136 and a
			// 16-pixel arrow, it is drawn at x 120.
			xIconPos =  (clip.x + clip.width) - postImage.getIconWidth(); 
		
			this.postImage.paintIcon(this, go, (int)xIconPos, 0);
		}
		paintTheBorder(go);
	}
	
	/**
	 * The text area runs from the right edge of preImage to the cell's right edge at y 0; with
	 * width 136 and a 16-pixel preImage it is (16, 0, 120, height).
	 */
	private Rectangle calculateNodeTextRect( Rectangle bounds ) {
		Rectangle position;
		int imagesWidth = getImagesWidth();
		int leftImageWidth = preImage != null ? preImage.getIconWidth() : 0;
		position = new Rectangle( leftImageWidth, bounds.y, bounds.width-imagesWidth, bounds.height );
		// Position ignoring the post image:
		position = new Rectangle( leftImageWidth, 0, bounds.width-leftImageWidth, (int)bounds.getHeight() );
		return position;
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	public class PrintableLabelUI extends BasicLabelUI {
		@Override
	    public void paint(Graphics g, JComponent c) {
	        JLabel label=(JLabel)c;
	        String text=label.getText();
	        Icon icon=(label.isEnabled()) ? label.getIcon() :
	                  label.getDisabledIcon();
	        if ((icon == null) && (text==null)) {
	            return;
	        }

	        FontMetrics fm=g.getFontMetrics();
	        Insets i=c.getInsets(paintViewInsets);

	        paintViewR.x=i.left;
	        paintViewR.y=i.top;
	        paintViewR.width=c.getWidth()-(i.left + i.right);
	        paintViewR.height=c.getHeight()-(i.top + i.bottom);

	        // The icon and text rectangles are zeroed because layoutCL fills them in from scratch.
	        paintIconR.x=paintIconR.y=paintIconR.width=paintIconR.height=0;
	        paintTextR.x=paintTextR.y=paintTextR.width=paintTextR.height=0;

	        // Full text width, measured before layout may shorten the text.
	        int in = SwingUtilities.computeStringWidth(fm, text);
	        String clippedText=layoutCL(label, fm, text, icon, paintViewR, paintIconR,
	                                    paintTextR);
	        
	        // Widen the clip so the full text is painted instead of the clipped text.
	        if ( text != null && !text.equals( clippedText ) ) {
		        Rectangle oldClip = g.getClipBounds();
		        int textWidth = 0;
		        if ( null != icon ) {
		        	textWidth = icon.getIconWidth() + label.getIconTextGap();
		        }
		        // Example: text 200 wide, a 16-pixel icon and a 4-pixel gap give a clip 221 wide
		        // from the old clip's x, keeping its height.
		        g.setClip( oldClip.x, oldClip.y, in + textWidth + 1, oldClip.height );
	        }

	        if (icon != null) {
	            icon.paintIcon(c, g, paintIconR.x, paintIconR.y);
	        }

	        if (text != null) {
	            // HTML label text is painted through its stored View instead of as plain text.
	            View v=(View)c.getClientProperty(BasicHTML.propertyKey);
	            if (v != null) {
	                v.paint(g, paintTextR);
	            } else {
	                int textX=paintTextR.x;
	                // The baseline is the top of the text rectangle plus the font ascent.
	                int textY=paintTextR.y + fm.getAscent();

	                if (label.isEnabled()) {
	                    paintEnabledText(label, g, text, textX, textY);
	                }else {
	        	
	                    paintDisabledText(label, g, text, textX, textY);
	                }
	            }
	        }
	    }
	    /**
	     * Scratch rectangles and insets are overwritten on every paint call.
	     */
	    private Rectangle paintIconR=new Rectangle();
	    private Rectangle paintTextR=new Rectangle();
	    private Rectangle paintViewR=new Rectangle();
	    private Insets paintViewInsets=new Insets(0, 0, 0, 0);
	}
	
	
}
