/*
 * Renders a pattern cell by splitting its text on "~" into components, each with an optional icon
 * and color, and letting a MultilineCellPainter wrap them over several lines.
 * getTableCellRendererComponent stores the cell's selection, drag and check-box state, builds the
 * component arrays, computes the wrapped layout and resizes the table row to fit. paint later
 * draws from those stored fields without recomputing the layout, so it must follow a render call
 * for the same cell. getMultilineHeight reports the height of that stored layout.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("")

public class PatternTableColumnPattern extends JComponent implements TableCellRenderer, MultilineRenderer {

    private Color               m_selectionBackgroundColor = new Color(10, 36, 106);

    private String              theText = null;

    private boolean             bCellSelected = false;

    private boolean             bSetTypeIcon = false;

    private boolean             isCheckBoxSelected = true;

    private boolean             isDragging = false;
    
    Vector vRows;
    JTablePatternBean theTable;
    
    private MultilineCellPainter m_multilineCellPainter;
    
    /**
     * Kept from the last setMultilineLayout so paint draws with the same line breaks that set the
     * row height.
     */
    private MultilineCellPainter.MultilineLayout m_multilineLayout; 

    // the components of the pattern, with their icons and colors
    private String[] patternComponents;
    
    private ImageIcon[] patternComponentIcons;
    
    private Color[] patternComponentColors;
    
    private ImageIcon m_typeIcon;
    
    private ImageIcon m_termIcon;    
    
    private MainTextMiningPanel m_MainTextMiningPanel;
    
    
    /**
     * Creates a new PatternTableColumnPattern.
     * @param theTable the table to which this PatternTableColumnPattern will be attached
     */
    public PatternTableColumnPattern(JTablePatternBean theTable, MainTextMiningPanel mainTextMiningPanel)
    {           
        this.theTable = theTable;
        // Both icons are built once here and the same instances are shared by every matching
        // component.
        m_typeIcon = new ImageIcon(TheIcons.getTypeIcon());
        m_termIcon = new ImageIcon(TheIcons.getTermIcon());
       
        Font font = theTable.getFont();
        m_multilineCellPainter = new MultilineCellPainter(font, mainTextMiningPanel);
        m_MainTextMiningPanel = mainTextMiningPanel;
    }

    /** Returns <tt>this</tt> */
    @Override
    public Component getTableCellRendererComponent(JTable table, 
            Object value,
            boolean isSelected, 
            boolean hasFocus, 
            int row, 
            int column) 
    {   
        // Stored before the null check because extractPatternComponents and paint both read it.
        bCellSelected = isSelected;

        // With a null value the component arrays and layout from the previously rendered cell are
        // kept unchanged.
        if (value == null)
        {
            theText = "";
            return this;
        }
        
        theText = value.toString();
        
        if (isSelected)
        {
            isDragging = ((JTablePatternBean)table).isDragging();
        }
        else
        {
            isDragging = false;
        }
        
        // Column 1 of the same row must hold a non-null value; only a string form of "true" marks
        // the row's check box as selected for the painter.
        if ((table.getValueAt(row, 1)).toString().equals("true"))
        {
            isCheckBoxSelected = true;
        }
        else
        {
            isCheckBoxSelected = false;
        }
        
        // Extraction must come first because the layout is computed from the arrays it fills.
        extractPatternComponents();
        setMultilineLayout(row, column);    	

        return this;
    }
    
    private void setMultilineLayout(int row, int column)
    {
        // Without graphics the layout is not computed, so the previous layout stays in use and
        // getMultilineHeight may still report 0.
        if (theTable.getGraphics() == null)
        {
            return;
        }    
        
    	// A null separator makes the painter join components with spaces only, and this column's
    	// current width is the wrap limit.
    	m_multilineLayout = m_multilineCellPainter.computeLayout(patternComponentIcons, 
        			patternComponents, 
        			null, 
        			theTable.getColumnModel().getColumn(column).getWidth(), 
        			theTable.getGraphics());

    	if (m_multilineLayout != null && m_multilineLayout.getHeight() > 0)
    	{
    		int height = m_multilineLayout.getHeight();

    		super.setPreferredSize(new Dimension(getSize().width, height));

    		// setRowHeight resizes and repaints the table, so it is only called when the height
    		// really changes rather than on every render.
    		if (height != theTable.getRowHeight(row))
    		{
                theTable.setRowHeight(row, height);
    		}
    	}
            
    }
    
    private void extractPatternComponents()
    {
    	// StringTokenizer skips empty tokens: "a~~b~" yields two components, and an empty text
    	// yields none, which makes the painter fill only the background.
    	StringTokenizer strTok = new StringTokenizer(theText, "~");
    	
    	int tokenCount = strTok.countTokens();
    	
    	patternComponents = new String[tokenCount];
    	patternComponentIcons = new ImageIcon[tokenCount];
    	patternComponentColors  = new Color[tokenCount];
    	
    	int i = 0;
    	
    	while (strTok.hasMoreTokens()) 
    	{
    		String currentToken = strTok.nextToken();
    		patternComponents[i] = currentToken;
    		
    		
    		// The tree is checked first, so a token that is a target of both the tree and the
    		// detail table gets the type icon.
    		if (m_MainTextMiningPanel.getDictTree().isTarget(currentToken))
    		{
    			patternComponentIcons[i] = m_typeIcon;
                
                //to set the colors of the componenets of the pattern that are types.
                DefaultMutableTreeNode type = (DefaultMutableTreeNode)m_MainTextMiningPanel.getDictTree().typeHashTable.get(currentToken);
                // Colors are left null for a selected cell, and a null entry makes the painter
                // fall back to its own colors.
                if (type!= null && !bCellSelected)
                {    
                    patternComponentColors[i] = 
                        ((NodeData)type.getUserObject()).getTypeColor();                      
                }                
    		}
    		else if (m_MainTextMiningPanel.getDictDetailTable().isTarget(currentToken))
    		{
    			patternComponentIcons[i] = m_termIcon;
                
                // A detail-table target with no ProjType keeps a null color, as does a token that
                // matches neither lookup.
                ProjType projectTypeLocal = m_MainTextMiningPanel.getDictDetailTable().
                getNodeFromHashTable(currentToken);
                
                //to set the colors of the componenets of the pattern that are terms.
                if (!bCellSelected && projectTypeLocal != null)
                {
                    patternComponentColors[i] = 
                        new Color(projectTypeLocal.getTypeColor());
                }
                
    		}
    		
    		i++;
    	}
    	
    }
    
    @Override
    public void paint(Graphics g)
    {
        Font font = theTable.getFont();
        // The table font is passed again on each paint so that font changes reach the painter,
        // which was given the font only once at construction.
        m_multilineCellPainter.setFont(font);

        // The painter's focus flag receives the cell selection, its selection flag the row's check
        // box, and its drag flag the drag state.
        m_multilineCellPainter.paint(m_multilineLayout, 
        		patternComponentIcons,          
        		patternComponents,
        		null,         
        		g, 
        		getSize(), 
        		bCellSelected,
        		isCheckBoxSelected,
        		isDragging,
                patternComponentColors);
    }

    
    @Override
    public int getMultilineHeight()
    {
    	// Returns 0 until a layout has been computed with available graphics.
    	if (m_multilineLayout != null)
    	{
    	    return m_multilineLayout.getHeight();
    	}
    	
    	return 0;
    }
    
}
