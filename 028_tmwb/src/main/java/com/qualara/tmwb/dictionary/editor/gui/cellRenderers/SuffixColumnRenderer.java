package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SuffixColumnRenderer extends DefaultTableCellRenderer implements MultilineRenderer
{
    /**
     * The layout computed by the Multiline Cell Painter
     */
    MultilineCellPainter.MultilineLayout	fLayout;
    /**
     * The Multiline Cell Painter that does the painting
     */
    MultilineCellPainter 	fPainter;
      /**
     * The Icon to use			
     */
    private ImageIcon 	fIcon;
    
    /**
     * The suffixes to paint			
     */
    private Vector fSuffixes;
    /**
     * If the row's check box is selected
     */
    
    private boolean fCheckBoxSelected;
    private boolean fCellSelected;
    private boolean isDragging = false;
    
    private MainTextMiningPanel mainTextMiningPanel;

   /**
    * The Swing table using this renderer.
    */ 
    SuffixTable fTable;
    /**
     * Cache of all the strings to paint in the cell.
     */
    String[] 			fStrings;
    /**
     * Cache of all the icons to paint in the cell						
     */
    ImageIcon[] 			fIcons;
    
   
    /**
     * Constructor.
     */
    public SuffixColumnRenderer(SuffixTable aTable,MainTextMiningPanel mainTextMiningPanel)
    {
        super(); 
        
        this.mainTextMiningPanel = mainTextMiningPanel;
        // get the Icon
        URL iconURL = TheIcons.getResource("images/suffix.gif");
        fIcon = new ImageIcon(iconURL);
        
        // get the painter
        fPainter = new MultilineCellPainter(aTable.getFont(),mainTextMiningPanel);
       
    }
    
	/** 
	 * Return the height of the layout, or zero.
	 */
	public int getMultilineHeight()
	{
		// Zero until a layout has been computed, which happens only when the table has a Graphics
		// object.
		if(fLayout == null)
			return 0;
		return fLayout.getHeight();
		
	
	}

    public Component getTableCellRendererComponent(JTable aTable, Object aCell,
			boolean bSelected, boolean hasFocus, int       r, int       c )
	{  
    	

    	super.getTableCellRendererComponent(aTable,aCell,bSelected,hasFocus,r,c);
		
		// On null the earlier layout and strings stay cached and are painted again.
		if (aCell == null)
			return this;
	
		// temp string cache
		StringBuffer theString = new StringBuffer("");
		fTable = (SuffixTable) aTable;
		
		// The cell value must be a SuffixDataClass, and its vector must hold ProjSuffix elements.
		fSuffixes = ((SuffixDataClass)aCell).getSuffixes();
			 // cache the string and icon data for the cell				
			fStrings = new String[fSuffixes.size()];
			fIcons	 = new ImageIcon[fSuffixes.size()];
		
			for(int i = 0; i < fIcons.length; i++)
			{
				fStrings[i] = ((ProjSuffix)fSuffixes.get(i)).getSuffixName();
				theString = theString.append(fStrings[i]+" and ");
				fIcons[i]	= fIcon;
			}// for(int i = 0; i < fIcons.length; i++)
			
		fCellSelected = bSelected; // to distinguish whether cell is selected or not.
		// Here the check box sits in model column 0, unlike the synonym renderer, which reads
		// column 1.
		fCheckBoxSelected = ((Boolean)aTable.getModel().getValueAt(r,0)).booleanValue();
		
	
		// lay out the children then set the preferred size
		
		// but wait until the table repaints since computeLayout uses the Paint Graphics
		
		if (aTable.getGraphics() != null) 
		{
			
			String strDelimiter = mainTextMiningPanel.getDelimiter();
			
			fLayout = fPainter.computeLayout(fIcons, fStrings, strDelimiter,fTable.getColumnModel().getColumn(c).getWidth(),aTable.getGraphics());

		}
	
		if((fLayout != null) && (fLayout.getHeight() > 0))
		{
			int layoutHeight = fLayout.getHeight();
			setPreferredSize(new Dimension(getSize().width, layoutHeight));
			// The row height is changed only when it differs, so repeated renders do not keep
			// triggering relayout.
			if (layoutHeight != aTable.getRowHeight(r))
			{
				aTable.setRowHeight(r, layoutHeight);
				
				
			}// if (layoutHeight != aTable.getRowHeight(r))
		}// if((fLayout != null) && (fLayout.getHeight() > 0))
		
		setText(theString.toString());
		
		return this;
    } //  getTableCellRendererComponent(JTable aTable, Object aCell, 

    public void paintComponent(Graphics g)
    {
    	fPainter.setFont(g.getFont());
	
		if ( fLayout != null )
		{
			
			String strDelimiter = mainTextMiningPanel.getDelimiter();
			// The painter expects an array of colors, but this cell has no per-item colors, so all
			// entries are null.
			Color[] dummyColors = new Color[fStrings.length];
			fPainter.paint(fLayout, fIcons, fStrings,strDelimiter, g, getSize(),
					fCellSelected,fCheckBoxSelected,isDragging,dummyColors);    
			
			
		}// ( fLayout != null )
	
		
    } //      public void paintComponent(Graphics g)
    
  
} // Class
