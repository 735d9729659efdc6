package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

@Copyright
public class WindowsButtonGroup extends ButtonGroup
{
	public void add( AbstractButton newButton )
	{
		super.add( newButton );
		newButton.addFocusListener( new FocusAdapter()
		{
			public void focusGained( FocusEvent e )
			{
				// Records the focused button's index, which arrow navigation starts from.
				focusNotification( (AbstractButton) e.getComponent() );
			} // focusGained( FocusEvent e)
		} // new FocusAdapter
		); // addFocusListener( new FocusAdapter)
		newButton.addKeyListener( new KeyAdapter()
		{
			public void keyReleased( KeyEvent e )
			{
				// Released rather than pressed keys drive navigation.
				processKeyEvent( e );
			} // keyReleased( KeyEvent e)

		} // new KeyAdapter()
		); // newButton.addKeyListener( new KeyAdapter())
		newButton.addMouseListener( new MouseAdapter()
		{
			public void mouseReleased( MouseEvent e)
			{
				// A click moves focus to the button so later arrow keys start from it.
				e.getComponent().requestFocus();
			}
		}	// new MouseAdapter
		); // addMouseListener()
		// buttons already includes the new one: the first two stay focusable, later ones are not
		// until one is selected.
		if( buttons.size() <= 2)	// if the number of buttons is 2 or less we can focus on all
			newButton.setFocusable( true);
		else
			newButton.setFocusable( false);
	} // public void add(AbstractButton newButton)

	private void processKeyEvent( KeyEvent eventKey )
	{
		int keyCode = eventKey.getKeyCode();
		if(( keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN
			|| keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_RIGHT ) 
			&& !(eventKey.isShiftDown() || eventKey.isAltDown() || eventKey.isControlDown()))
		{
			if( keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_LEFT)
				upArrowPressed( (AbstractButton)eventKey.getComponent());
			else
				downArrowPressed( (AbstractButton)eventKey.getComponent());
			// Consumed so the arrow key is not also handled as normal focus traversal.
			eventKey.consume();
		} // if( keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN)
	} // private void processKeyEvent( KeyEvent eventKey)

	public void setSelected( ButtonModel model, boolean bSelect)
	{
		super.setSelected( model, bSelect);
		int selectedIndex = getIndexSelected( model);
		// Stored even when -1, which happens when the model is not in this group.
		selectedButtonIndex = selectedIndex;
		if( selectedIndex >= 0)
		{
			for( int i = 0; i < buttons.size(); i++)
			{
				// Only the selected button stays focusable, so Tab enters the group at the
				// selection.
				buttons.elementAt( i).setFocusable( selectedIndex == i);
			} // for( int i = 0; i < buttons.size(); i++)
		} // if( selectedIndex >= 0)
	} // public void setSelected( ButtonModel model, boolean bSelect)
	
	public int getIndexSelected()
	{
		return selectedButtonIndex;
	} // public int getIndexSelected()
	
	public void setIndexSelected( int selectedIndex)
	{
		// No range check; an invalid index throws.
		AbstractButton btnSelect = buttons.elementAt(selectedIndex);
		setSelected( btnSelect.getModel(), true);
	} // public void setIndexSelected( int selectedIndex)
	
	void focusNotification( AbstractButton btnFocus)
	{
		// -1 if the button is not in this group.
		currentFocusButtonIndex = buttons.indexOf( btnFocus);
	} // void focusNotification()
	
	void upArrowPressed( AbstractButton button)
	{
		int focusToIndex = currentFocusButtonIndex;
		if( focusToIndex > 0)
			--focusToIndex;
		else
			focusToIndex = buttons.size() - 1;
		setFocusAndSelection( focusToIndex, button);
	} // void upArrowPressed()

	void downArrowPressed( AbstractButton button)
	{
		int focusToIndex = currentFocusButtonIndex;
		if( focusToIndex < buttons.size() - 1)
			++focusToIndex;
		else
			focusToIndex = 0;
		setFocusAndSelection( focusToIndex, button);
	} // void downArrowPressed()
	
	private int getIndexSelected( ButtonModel model)
	{
		int i;
		for(i = 0; i < buttons.size(); i++)
		{
			AbstractButton buttonCheck = buttons.elementAt( i);
			if( buttonCheck.getModel() == model)
				break;
		}
		if( i >= buttons.size())
			i = -1;
		return i;
	} // private int getIndexSelected( ButtonModel model)
	
	private void setFocusAndSelection( int focusToIndex, AbstractButton activeButton)
	{
		AbstractButton focusToButton = buttons.elementAt( focusToIndex);
		int selectedIndex = getIndexSelected();
		// The new button is clicked only when focus was on the selected button, so selection
		// follows focus in that case.
		if( currentFocusButtonIndex == selectedIndex)
			focusToButton.doClick();
		// Focus moves even when no click was made.
		if( focusToIndex >= 0)
		{
			focusToButton.requestFocus();
			currentFocusButtonIndex = focusToIndex;
		} // if( focusToIndex >= 0)
	} // private void setFocusAndSelection( int focusToIndex, AbstractButton activeButton)

	private int selectedButtonIndex;
	private int currentFocusButtonIndex;
} // public class WindowsButtonGroup extends ButtonGroup
