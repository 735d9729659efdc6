package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

@Copyright("")

public class MultilineCellPainter 
{
    private MainTextMiningPanel m_MainTextMiningPanel;
    /**
     * Table colors are read from the look and feel once, when the painter is built, so a later
     * look and feel change is not picked up here.
     */
    private Color				m_backGroundColor               = UIManager.getColor("Table.background");

    private Color				m_foreGroundColor               = UIManager.getColor("Table.foreground");

    private Color				m_selectionBackgroundColor      = UIManager.getColor("Table.selectionBackground");

    private Color				m_selectedForegroundColor       = UIManager.getColor("Table.selectionForeground");
    
    private Color               m_inactiveText                  = UIManager.getColor("textInactiveText");

    private Font m_theFont;
    /**
     * Dashed 2 pixel stroke (4 on, 4 off); drawDragOutline uses the solid basicStroke instead.
     */
    private BasicStroke basicStrokeDash = new BasicStroke(2.0f, 
            BasicStroke.CAP_BUTT, 
            BasicStroke.JOIN_BEVEL, 
            0.0f, new float[] {4.0f,4.0f}, 
            0.0f);

    private BasicStroke basicStroke = new BasicStroke(2.0f);
    
    private int m_heightGap = 3;	// vertical gap between lines 
    private int m_iconGap = 4;      // gap between the right of an icon and the beginning of the text
    private int m_spacing = 5;      // spacing of the text
    private int m_textY = 10;   // used as y for drawing strings
    /**
     * When true, drawTheText strikes through terms that DBUtils reports as excluded in the
     * project.
     */
    private boolean bManageExcludedTerms = true;
    
    /** 
    * creates a new MultilineCellPainter.
    * @param theFont the font to use for the text.
    * @param mainTextMiningPanel the MainTextMiningPanel supplying the highlighting, type
    *                            and project information used when drawing the text, and
    *                            telling whether or not the text is drawn with the type colors.
    */
    public MultilineCellPainter(Font theFont, MainTextMiningPanel mainTextMiningPanel) 
    {
        m_MainTextMiningPanel = mainTextMiningPanel;
        // Only checked when assertions are enabled; setFont does not check at all.
        assert theFont != null;
        m_theFont = theFont;
    }

    public void setFont(Font theFont)
    {
        m_theFont = theFont;
    }
    
    public void setDH(int v)
    {
        m_heightGap = v;
    }
    
    public void setDI(int v)
    {
        m_iconGap = v;
    }
    
    public void setManageExcludedTerms(boolean flag)
    {
        bManageExcludedTerms = flag;
    }

        /**
         * updates a MultilineLayout object with the position of the lines 
         * and the required height for the provided icons and strings 
         * such that the words are wrapped to the available width.
         * @param icons an array containing the icons.
         * @param strings the array containing the string.
         * @param separator the separator String to use. You can set it to null if you don't know
         *                what to use.
         * @param availableWidth the available width in the cell
         * @param g the graphics object to be used when drawing. Make sure the font to be used is
         *             the last font passed to setFont.
         * @return the MultilineLayout cotaining the layot
         */

        public MultilineLayout computeLayout(ImageIcon[] icons, String[] strings, String separator, int availableWidth, Graphics g) 
        {
            assert g!= null;
            // A null separator is treated as empty, so only the trailing space separates words.
            if (null == separator)
            {
                separator = "";
            }
                
            FontRenderContext frc = ((Graphics2D)g).getFontRenderContext();

            FontMetrics fm = g.getFontMetrics();
            // computeLayout overwrites both the text offset and the line gap with half the font
            // height, so values passed to setDH are lost on the next layout. With a 15 pixel font
            // height, 7.5 rounds to 8 for both.
            m_textY = Math.round((float)fm.getHeight()/2);
            m_heightGap = Math.round((float)fm.getHeight()/2);
            

            MultilineLayout multilineLayout = new MultilineLayout();
            Vector          v               = new Vector();

            multilineLayout.height = 0;
            multilineLayout.wordsPerLine = new int[0];

            // With no strings, the height is that of an empty string plus the gap, and
            // wordsPerLine stays empty; paint returns before reading it in that case.
            if (strings.length == 0) 
            {
                multilineLayout.height = (int)m_theFont.getStringBounds("", frc).getHeight() + m_heightGap;

                return multilineLayout;
            }

            int			maxHeight;	// max height of an object to be drawn on the line
            int 		wordsPerLine = 0;
            int            x = 0;
            int 			y = 0;

            // The vector holds one word count per line and starts with an open first line of zero
            // words.
            v.add(new Integer(0));
            
            maxHeight = 0;
            wordsPerLine = 0;

            for (int i = 0; i < strings.length; i++) 
            {
                // I maintain the previous x in order to check if the line is
                // too long and I have more than one word for the line
                int previousX = x;
                String str = strings[i];
                // A null entry is measured as the text "null" here, but paint skips null entries;
                // such an entry still takes width and a word slot in this layout.
                if (str == null)
                {
                    str = "null";
                }
                String appTypeText = getTypeSuffix(str, getTermType(str));
                
                String line =  str + appTypeText; 
                
                // Every word but the last carries the separator and a space, so widths match what
                // paint draws.
                if (i < strings.length-1)
                {
                    line += separator + " ";
                }
                    

                Rectangle2D sb;
                sb = m_theFont.getStringBounds(line, frc);
                
                // icons must be at least as long as strings; a null icon adds no width.
                if (null != icons[i]) 
                {
                	if (maxHeight < icons[i].getIconHeight())
                	{
                	    maxHeight = icons[i].getIconHeight();
                	}
                    
                    x += icons[i].getIconWidth() + m_iconGap;
                }

                if (maxHeight < (int)sb.getHeight())
                {
                    maxHeight = (int)sb.getHeight();
                }

                x += (int)sb.getWidth()+m_spacing; 

                // Wrapping only happens when the line already holds a word, so a single word wider
                // than the cell stays on its own line rather than looping.
                if (x > availableWidth && wordsPerLine > 0) {
                    // the line that we have already (partially) filled has a word too much to fit
                    // (adding the last word made the strings overcome the panel available width)
                    // We have to save the words for the line and go ack to the case
                    // were we have one word for the line
                    v.add(new Integer(1));
                	// The new line's x starts with the overflowing word's own width.
                	x = (int)sb.getWidth() + m_spacing;
                	if (null != icons[i])
                	{
                	    x = icons[i].getIconWidth() 
                	            + m_iconGap + (int)sb.getWidth() + m_spacing;
                	}
                	// maxHeight is not reset per line, so each line advances by the tallest item
                	// met so far.
                	y += maxHeight + m_heightGap;
                	wordsPerLine = 1;
                } else {
                    wordsPerLine++;
                    
                    int tmp = ((Integer)v.lastElement()).intValue();
                    v.set(v.size()-1, new Integer(tmp+1));
                }
            }

            // the height is the sum of all the y variations (for each line) 
            // plus the maximum height that I met
            assert maxHeight > 0;
            // The final line adds maxHeight, plus one gap as bottom margin.
            multilineLayout.height = y + maxHeight;
            multilineLayout.height += m_heightGap; // some space at the bottom
            
            multilineLayout.wordsPerLine = new int[v.size()];
            for (int i = 0; i < v.size(); i++)
            {
                multilineLayout.wordsPerLine[i] = ((Integer)v.get(i)).intValue();
            }
                
            return multilineLayout;
        }
        
        /**
         * Gets the text that we display near to the term indicating the type of the term
         * 
         * @param term the term
         * @param projType the type of the term, may be null
         * @return the type suffix, or an empty string
         */
        private String getTypeSuffix(String term,  ProjType projType)
        {
            // A suffix such as " <TypeName>" is shown only when type colors are off and the term
            // has a type.
            if(!m_MainTextMiningPanel.getUseDefaultTypeColors() && projType != null)
            {
                String typeName = projType.getTypeName();
                    
                return " <"+typeName+">";
            }
            return "";
        }
        /**
         *  Gets the term type
         * @param term
         * @return the type of the term, or null
         */
        private  ProjType getTermType(String term)
        {
            //  remove the regular expression otherwise the lookup in the hash table will fail
            String simplifiedTerm = stripRegularExpression(term);
            return m_MainTextMiningPanel.getDictDetailTable().
            getNodeFromHashTable(simplifiedTerm);
        }
         
        /**
         * This method is called by the cell renderers when they paint a cell.
         * During renderer, this method does not re-compute the layout because it assumes
         * that the layout since the last computation is what has been used to set the row
         * height.
         * @param g the graphics for painting
         * @param bFocused true if the cell is selected
         * @param bSelected true if the checkbox of the row is selected
         * @param b01Selected true if the cell is being dragged
         */
        public void paint(MultilineLayout multilineLayout, 
                ImageIcon[] icons, String[] strings, String separator, 
                Graphics g, Dimension theDimension, boolean bFocused, 
                boolean bSelected, boolean b01Selected, Color[] colors) 
        {
            Graphics2D g2 = (Graphics2D)g;
            FontRenderContext frc = g2.getFontRenderContext();

            if (null == separator)
            {
                separator = "";
            }

            int            x = 0;
            // Lines start m_textY below the top, and drawTheText adds m_textY again for the
            // baseline.
            int				y0= m_textY;	// the fixed distance from the top

            // The selection background is used only when the cell is focused and not being
            // dragged.
            if (bFocused && !b01Selected) 
            {
            	g.setColor(m_selectionBackgroundColor);
            } 
            else 
            {
            	g.setColor(m_backGroundColor);
            }

            g.fillRect(0, 0, theDimension.width, theDimension.height);

            if (strings.length == 0) 
            {                   
            	if (b01Selected)
            	{
                    drawDragOutline(g2, theDimension);
            	}

           	    return;
            }
            
            Color  defaultColor=  null;
            // The inactive text color is chosen from SystemColor or the look and feel depending on
            // whether type colors are on.
            if( m_MainTextMiningPanel.getUseDefaultTypeColors())
            {
                defaultColor = SystemColor.textInactiveText;
            }
            else
            {
                defaultColor = m_inactiveText;
            }
            // nlines is a variable that keeps the number of the line we are in
            // wordsPerLine keeps the number of words on the current line
            int wordsPerLine = 0;
            int nlines = 0;
            double maxHeight  = 0;
            
        	wordsPerLine = multilineLayout.wordsPerLine[nlines];
        	maxHeight = 0;
            for (int i = 0; i < strings.length; i++) 
            {
                String str = strings[i];
                if (str == null)
                {
                    // Null entries are skipped without decrementing wordsPerLine, so later words
                    // shift onto the counts computed for them.
                    continue;
                }
                
                ProjType projTypeLocal = getTermType(str);
                    
                String appTypeText = getTypeSuffix(str, projTypeLocal);
                    
                assert m_theFont != null;
                if (str == null)
                {
                    str = "null";
                }
                String notSelectedLine = str + appTypeText;
                Rectangle2D sb  = m_theFont.getStringBounds(notSelectedLine, frc);

                
                if (null != icons[i]) 
                {
                	g.drawImage(icons[i].getImage(), x, y0, null);

                	if (maxHeight < icons[i].getIconHeight())
                	{
                	    maxHeight = icons[i].getIconHeight();
                	}
                    
                    x += icons[i].getIconWidth() + m_iconGap;
                }
                
                String highlightedString = m_MainTextMiningPanel.getHighlightString();  
                
                // With highlighting on, a term matching the highlight string gets a highlight
                // background and is drawn in the table foreground color.
                if (m_MainTextMiningPanel.getBooleanHighlight() && 
                        highlightedString != null && 
                        !highlightedString.isEmpty())
                {   
                    if (str.trim().equals(highlightedString))
                    {   
                        g.setColor(m_MainTextMiningPanel.getHighlightBackGroundColor());
                        // The rectangle starts at y0, the top of the line, while text is drawn
                        // m_textY lower.
                        g.fillRect(x, y0, (int)sb.getWidth(), (int)sb.getHeight());
                        g.setColor(m_foreGroundColor);
                    }
                    else if (bFocused && !b01Selected) 
                    {
                        if (!bSelected)
                        {
                            g.setColor(defaultColor);                            
                        }
                        else
                        {
                           g.setColor(m_selectedForegroundColor);
                        }                                                       
                    }
                    else
                    {
                        if (!bSelected)
                        {
                            g.setColor(defaultColor);
                        }
                        else
                        {
                            // Per word colors only apply when the row checkbox is set; unchecked
                            // rows use the inactive color.
                            if (colors[i] != null)
                            {
                                g.setColor(colors[i]);
                            }
                            else
                            {
                                g.setColor(m_foreGroundColor);
                            }
                        }       
                    }
                }   
                
                else if (bFocused && !b01Selected)
                {
                    // Without highlighting, a focused cell marks the word equal to the search
                    // string instead.
                    if (str.trim().equals(m_MainTextMiningPanel.getSearchString()))
                    {
                        g.setColor(m_MainTextMiningPanel.getHighlightBackGroundColor());
                        g.fillRect(x, y0, (int)sb.getWidth(), (int)sb.getHeight());
                        g.setColor(m_foreGroundColor);
                    }
                    else
                    {
                       if(!bSelected)                       
                       {
                           g.setColor(defaultColor);
                       }
                       else
                       {
                           g.setColor(m_selectedForegroundColor);
                       }
                   }
                }
                else
                {
                    if (!bSelected)
                    {
                        g.setColor(defaultColor);
                    }
                    else
                    {
                        if (colors[i] != null)
                        {
                            g.setColor(colors[i]);
                        }
                        else if (projTypeLocal == null)
                        {
                        	g.setColor(m_foreGroundColor);
                        }
                        else
                        {
                            // In default color mode, use parent color types take the project
                            // default type color and others their own color; otherwise plain
                            // system text color is used.
                            if(projTypeLocal.isUseParentColor())
                            {
                                if(m_MainTextMiningPanel.getUseDefaultTypeColors())
                                {
                                    g.setColor(new Color(m_MainTextMiningPanel.getProject().getDefaultTypeColor()));
                                }
                                else
                                {                                    
                                    g.setColor((SystemColor.textText));    
                                }
                                
                            }
                            else
                            {
                                if(m_MainTextMiningPanel.getUseDefaultTypeColors())
                                {
                                    g.setColor(new Color(projTypeLocal.getTypeColor()));
                                }
                                else
                                {
                                    g.setColor((SystemColor.textText));    
                                }
                                                   
                            }
                        }
                    }
                }

                double spaceSize = 0;
                if (i < strings.length-1)
                {
                    drawTheText(g, str + appTypeText + separator + " ", str, x, y0);
                    spaceSize = m_theFont.getStringBounds(separator + " ", frc).getWidth();
                }
                else
                {
                    drawTheText(g, str + appTypeText + " ", str, x, y0);
                    spaceSize = m_theFont.getStringBounds(" ", frc).getWidth();
                }
                
                if (maxHeight < sb.getHeight())
                {
                   maxHeight = sb.getHeight();
                }    

                
                // The advance here adds the separator width on top of the string width and
                // spacing, so drawn lines can be wider than the layout measured.
                x += (int)sb.getWidth()+spaceSize+m_spacing;

                // remove a word from the line (it has been drawn already)
                wordsPerLine--;
                assert wordsPerLine >= 0;
                // When a line's quota is used up, move to the next counted line; past the last,
                // the outline is drawn and painting stops.
                if (wordsPerLine == 0) {
                    // changing line
                    nlines++;
                    if (nlines >= multilineLayout.wordsPerLine.length) {
                        if (b01Selected)
                        {
                            drawDragOutline(g2, theDimension);
                        }
                        return;
                    }
                    wordsPerLine = multilineLayout.wordsPerLine[nlines];
                    x = 0;
                    // The line step uses the largest height so far, as the layout does.
                    y0 = (int)(y0 + (maxHeight + m_heightGap));
                }
            }
            
            if (b01Selected)
            {
             	drawDragOutline(g2, theDimension);
            }
        }

        private void drawTheText(Graphics g, String notSelectedLine, String str, int x, int y0)
        {
            Graphics2D theg2d = (Graphics2D)g;
            // Desktop font hints are applied when the toolkit provides them, so text matches
            // system antialiasing.
            Map desktopHints = ((Map)Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints"));   
            if (desktopHints != null)
            {
                theg2d.addRenderingHints(desktopHints);
            }
            //return the term without RegEx
            String sTerm = stripRegularExpression(str);
            if(bManageExcludedTerms 
                    && DBUtils.isExcludeSelected(sTerm, m_MainTextMiningPanel.getProject()))
            {
                Font font = UIManager.getFont("Table.font");                 
                
                AttributedString attributedString = new AttributedString(notSelectedLine);
                attributedString.addAttribute(TextAttribute.FONT, font);
                
                // Strike through only the term part, not the type suffix or separator; the term is
                // assumed to be found in the drawn line.
                int startIndex = notSelectedLine.indexOf(sTerm); 
                attributedString.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, startIndex, (startIndex+sTerm.length()));
                
                theg2d.drawString(attributedString.getIterator(), x, y0 + m_textY);
            }
            else
            {
                theg2d.drawString(notSelectedLine, x, y0 + m_textY);
            }
            
            
        }
        
/*      This method is used to remove string patterns and to display only the term
 * 
 * @param term Is the term to be displayed
 * @return     The term without string patterns (RegEx)
 */
public static String stripRegularExpression(String term)
{
    //if the word has a single character then return that word, 
    if(term.length() < 2)
    {
        return term;
    }
    
    int firstLetterIndex = 0;
    char firstLetter = term.charAt(firstLetterIndex);    
        
    //if the term has string patters e.g. !, ^, $ then either return 
    //the substring (missing character) or remove ^ and $
    
    if(firstLetter == '!') // not
    {
        //remove the first character of the word and return the word
        return term.substring(1);           
    }
    
    
    //if no patterns to be removed
    if(firstLetter != '^' && term.charAt(term.length()-1) != '$') 
    {
        return term;
    }
    
    //else if ^ and $ has to be removed
    StringBuffer sb = new StringBuffer("");
    for(int i = 0; i < term.length(); i++)
    {
        // Removes "^" followed by a space and a space followed by "$"; a lone "^" or "$" without
        // the space stays.
        if ((term.charAt(i) == '^') && (i + 1 < term.length()) &&
        (term.charAt(i+1) == ' '))
        { //if ^ mark append the term with out ^
            // so advance the term pointer
            i++;
        }
        else if ((term.charAt(i) == ' ') && (i + 1 < term.length()) && (term.charAt(i+1) == '$')) 
        { //skip the space followed by '$'
            
            // ignore the '$'
            i++;
        }
        else
        {
            sb.append(term.charAt(i));    
        }
        
    }
    //convert the string buffer to a string object and return value
    return sb.toString();
}
        
        /**
         * Draws an outline around the cell
         * @param g2
         * @param theDimension
         */
        private void drawDragOutline(Graphics2D g2, Dimension theDimension)
        {
            // Edges are inset by one pixel at the top and left and at the bottom so the 2 pixel
            // stroke stays inside the cell.
            final int LINE_SIZE  = 1;
            GeneralPath p0 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
            GeneralPath p1 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

        	g2.setColor(Color.BLUE);
            
            p0.moveTo(0 + LINE_SIZE, theDimension.height-1);
            p0.lineTo(0 + LINE_SIZE, 0 + LINE_SIZE);
            p0.lineTo(theDimension.width, 0 + LINE_SIZE);
            p0.lineTo(theDimension.width, theDimension.height-1);
            p0.lineTo(0 + LINE_SIZE, theDimension.height-1);
            p0.closePath();

            g2.setStroke(basicStroke);
            g2.draw(p0);
        }
        
        /**
         * Stores the size of the multiline layout
         */
        @Copyright("")
        public class MultilineLayout
        {
            int height;
            int[] wordsPerLine;
            
            /** returns true if the object passed as parameter has
             * the same height and words per line
             */
            public boolean equals(MultilineLayout ml)
            {
                if (height != ml.height)
                {
                	return false;
                }
            
                if (wordsPerLine.length != ml.wordsPerLine.length)
            	{
                    return false;
            	}
                
                for (int i = 0; i < wordsPerLine.length; i++)
                {
                    if (wordsPerLine[i] != ml.wordsPerLine[i])
                    {
                    	return false;
                    }
                }
                
                return true;
            }
            
            /**
             * Gets the height required by the layout
             * @return the height of the layout
             */
            public int getHeight()
            {
                return height;
            }
        }
      
}
