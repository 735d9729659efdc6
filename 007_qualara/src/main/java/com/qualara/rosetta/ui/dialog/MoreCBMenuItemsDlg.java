/*
 * Shows a list of check boxes, one for each non-null accessor, and on OK reports the IDs of
 * entries whose check state differs from the state they opened with. The check boxes are the list
 * elements themselves. A custom renderer copies each one's text and state and paints it with the
 * highlight color from UI preferences. Clicking an entry or pressing space toggles the selected
 * check box. Any other key moves the selection to the next entry whose text starts with the typed
 * character, wrapping around. getSelectedValues returns the changed IDs, which doOK fills before
 * closing.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.component.JCheckBoxComparable;
import com.qualara.util.NameLabelIDAccessor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

@Copyright( "\r\n"
+ "\r\n"
+ "Licensed Materials - Property of IBM\r\n"
+ "\r\n"
+ "IBM SPSS Products: Text Analytics\r\n"
+ "\r\n"
+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
+ "\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
+ "Schedule Contract with IBM Corp.\r\n"
+ "\r\n" )

@SuppressWarnings("serial")
public class MoreCBMenuItemsDlg extends MoreMenuItemsDlg
{
private boolean[] oldSelectionState;
	private MyCellRenderer renderer;
	private UIPreferences uiPrefs;
	/**
	 * Holds the IDs of changed entries; only doOK assigns it, so it is null until OK is pressed.
	 */
	Object[] selectedValues;

public MoreCBMenuItemsDlg(int applicationID, final String title, final String sMsgString)
	{
		// With no accessors and no states, the list starts empty.
		this(applicationID, title, sMsgString, null, null);
	}

	/**
	 * Accepts additional <code>bStateArray</code> boolean to store selection state.
	 *
	 * @param applicationID
	 * @param title
	 * @param sMsgString
	 * @param nameLabelIDAccessors
	 * @param bStateArray
	 */
	public MoreCBMenuItemsDlg(int applicationID,
			final String title, final String sMsgString, List nameLabelIDAccessors, boolean[] bStateArray)
	{
		super(UIApp.getDialogFrame(applicationID), title, sMsgString, applicationID);

		// Null arguments become empty ones, so the loops below run zero times and the list is
		// empty.
		nameLabelIDAccessors = (nameLabelIDAccessors != null) ? nameLabelIDAccessors : new ArrayList();
		bStateArray = (bStateArray != null ) ? bStateArray : new boolean[0];

		// The states passed in are copied, so the saved state stays as it was at opening even if
		// the caller's array changes later.
		saveOldSelectionState( bStateArray );
		renderer = new MyCellRenderer();
		moreList.setCellRenderer( renderer );

		MyKeyListener myKeyListener = new MyKeyListener();
		moreList.addKeyListener( myKeyListener );
		// The renderer reads highlight colors from these preferences at paint time, so this must
		// be set before the list data is shown.
		uiPrefs = BasicApplication.getUIPreferences();

		JCheckBox[] checkboxArray = createCheckBoxObjects(nameLabelIDAccessors, bStateArray);
		// The check boxes themselves are the list elements; the renderer, the key listener and
		// doOK cast them back.
		Vector checkboxesV = new Vector( Arrays.asList( checkboxArray ) );
		super.setListData( checkboxesV );
        this.pack(); //re-layout the dialog after the list data has changed
        this.setLocationRelativeTo(UIApp.getDialogFrame(applicationID)); //center on the application's dialog frame
	}

	protected void saveOldSelectionState( boolean[] bStateArray )
	{
		// Copies each state value one at a time, so the copy has the same length as the array
		// passed in.
		oldSelectionState = new boolean[bStateArray.length];
        for(int i=0; i<bStateArray.length; i++)
        {
    		boolean bSelected = bStateArray[i];
			oldSelectionState[i] = bSelected;
        }
	}

	protected JCheckBox[] createCheckBoxObjects( List nameStringIDAccessors, boolean[] bStateArray)
	{
		ArrayList newCheckBoxes = new ArrayList();
		saveOldSelectionState( bStateArray );

   		for(int i=0; i<nameStringIDAccessors.size(); i++)
    	{
   			NameLabelIDAccessor nameLabelIDAccessor = (NameLabelIDAccessor)nameStringIDAccessors.get( i );
   			// Null accessors are skipped but their index still advances, so bStateArray must be at
   			// least as long as the accessor list; each check box keeps its own opening state.
   			if(nameLabelIDAccessor != null)
   			{
   				NameLabelIDCheckbox checkbox = new NameLabelIDCheckbox(nameLabelIDAccessor, bStateArray[i]);
    			newCheckBoxes.add( checkbox );
   			}
    	}
		// The array holds only the entries for non-null accessors, so its length can be shorter
		// than the accessor list.
		return (JCheckBox[])newCheckBoxes.toArray(
					new JCheckBox[newCheckBoxes.size()]);
	}

	@Copyright( "\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n"
			+ "\r\n" )
	@SuppressWarnings("serial")
	class MyCellRenderer extends JCheckBox implements ListCellRenderer
	{
		/*
		 * Renders the list entry's check box: copies its text and selection state and applies the
		 * highlight colors when the entry is selected.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus)
		{
			JCheckBox checkbox = (JCheckBox) value;
			String sText = checkbox.getText();

			// Set the text
			setText(sText);

			// The color is read on every paint. Its RGB inverse is used for selected text:
			// highlight (200,220,255) gives text (55,35,0).
			Color highlightColor = uiPrefs.getColorPreference("ColorHighlightBackground");
			int redRGB = highlightColor.getRed();
			int greenRGB = highlightColor.getGreen();
			int blueRGB = highlightColor.getBlue();
			Color inverseColor = new Color(255 - redRGB, 255 - greenRGB, 255 - blueRGB);
			setBackground(isSelected ? highlightColor : moreList.getBackground());
			setForeground(isSelected ? inverseColor : moreList.getForeground());

			// The renderer is one shared component, so the check state must be copied from each
			// entry every time.
			boolean selected = checkbox.isSelected();
			if(selected)
			{
				setSelected( true );
			}
			else
			{
				setSelected( false );
			}

			return this;
		}
	}

	@Copyright( "\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n"
			+ "\r\n" )
	class MyKeyListener implements KeyListener
 	{
		@Override
		public void keyTyped( KeyEvent e )
		{
		}

		@Override
		public void keyPressed( KeyEvent e )
		{
			int nKeyCode = e.getKeyCode();
			// Space toggles the selected entry, the same as a mouse click.
			if(nKeyCode == KeyEvent.VK_SPACE)
			{
				doSelect();
			}
			else
			{
				char selectedChar = e.getKeyChar();
				Character cSelectedChar = new Character(selectedChar);
				String sSelectedChar = cSelectedChar.toString();
				ListModel model = moreList.getModel();
				int nNumItems = model.getSize();
				int nCurrentSel = moreList.getSelectedIndex();

				boolean bFound = false;
				// Searches from the entry after the current one to the end, then from the start up
				// to and including the current one. With Apple, Avocado and Banana and Apple
				// selected, typing "A" moves to Avocado, then back to Apple. The match is
				// case-sensitive.
				for(int i=nCurrentSel+1; i<nNumItems; i++)
				{
					JCheckBox checkbox = (JCheckBox)(model.getElementAt(i));
					String sText = checkbox.getText();
					String sStartsWith = sText.substring(0, 1);
					if(sStartsWith.equals(sSelectedChar))
					{
						moreList.setSelectedIndex(i);
						bFound = true;
						break;
					}
				}
				if(!bFound)
				{
					// With nothing selected the current index is -1, so this second pass does not
					// run.
					for(int i=0; i<=nCurrentSel; i++)
					{
						JCheckBox checkbox = (JCheckBox)(model.getElementAt(i));
						String sText = checkbox.getText();
						String sStartsWith = sText.substring(0, 1);
						if(sStartsWith.equals(sSelectedChar))
						{
							moreList.setSelectedIndex(i);
							return;
						}
					}
				}
			}
		}

		@Override
		public void keyReleased( KeyEvent e )
		{
		}

	 }

	@Override
	protected void onListMouseClicked( MouseEvent mouseEvent )
	{
		// Any click toggles whichever entry is selected after the click.
		doSelect();
	}
	@Override
	public Object[] getSelectedValues()
	{
		return selectedValues;
	}

	protected void doSelect()
	{
		// Returns quietly when no entry is selected.
		JCheckBox checkbox = (JCheckBox)(moreList.getSelectedValue());
		if(checkbox == null)
		{
			return;
		}
		boolean bSelected = checkbox.isSelected();
		checkbox.setSelected( !bSelected );
		// The renderer only copies the state when it paints, so a repaint is needed to show the
		// toggle.
		moreList.repaint();
	}

	@Override
	public void doOK()
	{
		// Every list element is expected to be a NameLabelIDCheckbox, because each one is cast to
		// it.
		int nNumItems = listData.size();
		ArrayList modList = new ArrayList();
		for(int i=0; i<nNumItems; i++)
		{
			NameLabelIDCheckbox checkbox =
				(NameLabelIDCheckbox)(listData.get(i));
			boolean bSelected = checkbox.isSelected();
			// Only entries whose check state differs from the opening state are reported, e.g.
			// states {true,false} ending as {true,true} report just the second ID. Each check box
			// keeps its own opening state, so sorting the list does not affect the comparison.
			if(checkbox.initialSelected != bSelected)
			{
				String sText = checkbox.getID();
				modList.add(sText);
			}
		}

		int nNumMods = modList.size();
		selectedValues = new Object[nNumMods];
		selectedValues = modList.toArray();

	     // The changed IDs are stored before the superclass finishes OK, so callers reading
	     // getSelectedValues afterwards see them.
	     super.doOK();
	}

	protected static String getDisplayName( NameLabelIDAccessor nameIDAccessor )
	{
		String label = nameIDAccessor.getLabel();
		// Uses the label when it is present and non-empty; otherwise it uses the name.
		return ( label != null && label.length() > 0 ) ? label : nameIDAccessor.getName();
	}

	@Copyright( "\r\n"
			+ "\r\n"
			+ "Licensed Materials - Property of IBM\r\n"
			+ "\r\n"
			+ "IBM SPSS Products: Text Analytics\r\n"
			+ "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with IBM Corp.\r\n"
			+ "\r\n" )
	/*
	 * Check box showing the accessor's full name and keeping the accessor so its ID can be reported.
	 */
	static class NameLabelIDCheckbox extends JCheckBoxComparable
	{
		NameLabelIDAccessor nameLabelIDAccessor;
		boolean initialSelected;

		public NameLabelIDCheckbox(NameLabelIDAccessor nameLabelIDAccessor, boolean selected)
		{
			// The shown text is the accessor's full name, and the first character of this text is
			// what type-ahead matches on.
			super(nameLabelIDAccessor.getFullName(), selected);
			this.nameLabelIDAccessor = nameLabelIDAccessor;
			// Fixed at construction, so it stays the baseline that doOK compares against, whatever
			// toggles happen later.
			this.initialSelected = selected;
		}
		public String getID()
		{
			return nameLabelIDAccessor.getId();
		}
	}
}
