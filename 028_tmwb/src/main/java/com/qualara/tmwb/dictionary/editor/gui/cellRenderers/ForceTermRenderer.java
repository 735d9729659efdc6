/*
 * Shows the detail table's force-term column as icons instead of check boxes, and also renders
 * header cells. Swing passes row -1 for header cells. For those, this renderer applies a header
 * border and chooses, by column, the force-term header icon, text with a sort arrow, or plain
 * text. For a body row it reads the term from the DetailTableModel and shows the forced, not-me or
 * blank icon, using the icon's description as the accessible name.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

    /** 
    * 	This class displays the differnt ForceTerm options as icons 
	* instead of a checkbox
    */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ForceTermRenderer extends DefaultTableCellRenderer
{
    private JTable theTable;
    boolean bCellSelected = false;
    boolean bSetFilterIcon = false;
    boolean bSetTypeIcon = false;
    boolean isCheckBoxSelected = true;
    private ImageIcon blankIcon,forceIcon,notMeIcon,reverseNotMeIcon,reverseForceIcon,forceTermHeaderIcon;
	/**
	 * Indexed by the table's sort direction: 0 is original order, 1 up, 2 down; any other
	 * direction is out of range.
	 */
	private ImageIcon[] sortIcons = new ImageIcon[3];	
	/**
	 * Read once in the constructor, so header borders follow the contrast mode in effect then.
	 */
	private boolean highContrastMode = false;


    public ForceTermRenderer ()
    {
	    blankIcon = TheIcons.getImage("blank.gif");
	    reverseNotMeIcon = TheIcons.getImage("notmeReverse.gif"); 
	    reverseForceIcon = TheIcons.getImage("forceReverse.gif");  
	    // This description becomes the accessible name for rows that are neither forced nor
	    // not-me.
	    blankIcon.setDescription("not set");
	    forceIcon = TheIcons.getForceImageIcon();
	    notMeIcon =	TheIcons.getNotMemageIcon();
	    forceTermHeaderIcon = TheIcons.getForceHeaderImageIcon();
	    sortIcons[1] = TheIcons.getImage("sortup.gif");
	    sortIcons[2] = TheIcons.getImage("sortdown.gif");
        sortIcons[0] = TheIcons.getImage("sortorig.gif");
	    highContrastMode = MainTextMiningPanel.isWinHighContrastMode();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean bF, int r, int c)
	{
    	super.getTableCellRendererComponent(table, value, isSelected, bF, r, c);
		// A null value clears the text and skips both the header and the row logic.
		if(value == null)
		    {
		    setText("");
		    return this;
		    }
	
		if(r==-1)
		    {
		    // High contrast uses a plain line border in the system text colour; otherwise the
		    // header gets the look-and-feel background and a raised bevel.
		    if(this.highContrastMode)
			    {
			    Border b = new BorderUIResource.LineBorderUIResource(SystemColor.textText);				
			    setBorder(b);			
			    }
		    else
			    {			
			    setBackground(UIManager.getColor("TableHeader.background"));
			    Border b = new BorderUIResource.BevelBorderUIResource(BorderUIResource.BevelBorderUIResource.RAISED);
			    setBorder(b);  
			    }
		    switch(c)
            {
            // The force-term column's header shows only its icon.
            case 1:
                setText("");
                setHorizontalTextPosition(SwingConstants.LEFT);
                setIcon(forceTermHeaderIcon);
                break;
            case 0:
			case 2:
            case 3:
            case 4:
			case 5:
                setText(((String) value).toString());
                setHorizontalAlignment(SwingConstants.CENTER);
				// For the table's sort column, the arrow for the current direction is drawn with
				// the text to its left; this requires the table to be a JTableBean.
				if(c==((JTableBean)table).getSortColumn())
					{
					setIcon(sortIcons[((JTableBean)table).getSortDirection()]);
					setHorizontalTextPosition(SwingConstants.LEFT);
					}
				else
					{
					setIcon(null);
					}
				break;
							
            default:
                setHorizontalAlignment(SwingConstants.CENTER);
                setIcon(null);
                setText(((String) value).toString());
            	break;
            } 	
    	}
	    else
		    {
		    setBorder(null);
		    ImageIcon termIcon = null;
		    // The column is the detail table  term column; lets figure out what boolean icon to set
		    TermTableRow ttm =		((DetailTableModel)((JTableBean)table).getModel()).getTermTableRow(r);
		    if(ttm.getTerm().isForced())
			    {
			    termIcon = forceIcon;
			    }
		    else if(ttm.getTerm().isNotMe())
			    {
			    termIcon = notMeIcon;
			    }
		    else
			    {
			    termIcon = blankIcon;
			    }
		    this.theTable = table;
		    this.bCellSelected = isSelected;
			if(termIcon!=null)
				{
				// The cell has no text, so screen readers get the icon's description instead.
				this.getAccessibleContext().setAccessibleName(termIcon.getDescription());
				}
			setIcon(termIcon);
		    setText("");
		    }
		    return this;
		}
}
