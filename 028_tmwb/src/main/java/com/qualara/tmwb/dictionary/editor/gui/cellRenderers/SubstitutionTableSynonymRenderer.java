package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SubstitutionTableSynonymRenderer extends DefaultTableCellRenderer implements MultilineRenderer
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
     * The Synonym to paint			
     */
    private ProjSynonym fSynonym;
    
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

    JTableSubstitutionBean fTable;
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
    public SubstitutionTableSynonymRenderer(JTableSubstitutionBean aTable, MainTextMiningPanel mainTextMiningPanel )
    {
        super(); 
        
        this.mainTextMiningPanel = mainTextMiningPanel;
        // get the Icon
        URL iconURL = TheIcons.getResource("images/synonym.gif");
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
		fTable = (JTableSubstitutionBean) aTable;
		
		 if(bSelected)
		 {
			 
			 isDragging = fTable.isDragging();
		 }
		 else
		 {
			 isDragging = false;
		 }		
		
		
		fSynonym = (ProjSynonym)aCell;
			 // cache the string and icon data for the cell				
			fStrings = new String[fSynonym.giveSynonymsForDisplay().length];
			fIcons	 = new ImageIcon[fSynonym.giveSynonymsForDisplay().length];
			for(int i = 0; i < fIcons.length; i++)
			{
				fStrings[i] = fSynonym.giveSynonymsForDisplay()[i];
				
				
				// The text built here, for example "a and b and ", is only the component's value;
				// the painter draws fStrings.
				theString = theString.append(fStrings[i]+" and ");
				fIcons[i]	= fIcon;
			}// for(int i = 0; i < fIcons.length; i++)
			
		fCellSelected = bSelected; // to distinguish whether cell is selected or not.
		// Column 1 of the model must hold a Boolean, or this cast fails.
		fCheckBoxSelected = ((Boolean)aTable.getModel().getValueAt(r,1)).booleanValue();
		
	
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
		
		setValue(theString.toString());
		
		
		return this;
    } //  getTableCellRendererComponent(JTable aTable, Object aCell, 

    public void paintComponent(Graphics g)
    {
    	// The painter's font follows whatever font the Graphics currently has, which may differ
    	// from the table font given at construction.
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
