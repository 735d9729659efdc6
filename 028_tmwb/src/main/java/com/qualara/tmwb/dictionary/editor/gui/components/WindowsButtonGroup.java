package com.qualara.tmwb.dictionary.editor.gui.components;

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

/**
 * A ButtonGroup modified to offer the functionality similar to Windows dialog.
 * The functionality implemented are : -
 * 
 * 1. Moving focus away from the selected button selects the button that receives it. 
 * 2. Up/Down/Left/Right Key: Moves focus from one button to another. 
 * 3. Only the selected button gets focus (f = 1). The other buttons are not available for focus (f = 0).
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class WindowsButtonGroup extends ButtonGroup {
	
	/**
	 * Index in buttons, or -1 when the selected model belongs to no button in this group.
	 */
	private int selectedButtonIndex;		// The currently selected button
	/**
	 * Updated from focus events; both arrow handlers step from here, not from the button passed
	 * in.
	 */
	private int currentFocusButtonIndex;	// The Button that currently has the focus.
	
	/**
	 * Add a FocusListener, KeyListener and MouseListener to the Button.
	 */
	public void add (AbstractButton button) {
		super.add(button);
		button.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				focusNotification((AbstractButton) e.getComponent());
			}
		});
		
		button.addKeyListener(new KeyAdapter () {
			public void keyReleased(KeyEvent e) {
				processKeyEvent(e);
			}
		});
		
		button.addMouseListener(new MouseAdapter () {
			public void mouseReleased(MouseEvent event) {
				event.getComponent().requestFocus();
			}
		});
		
		// The first two buttons added are focusable; any further buttons are not
		// until they become selected.
		int iSize = buttons.size();
		if (iSize <= 2) {
			button.setFocusable(true);
		} else {
			button.setFocusable(false);
		}
	}
	
	private void processKeyEvent(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if ((keyCode == KeyEvent.VK_UP 		||
			keyCode == KeyEvent.VK_DOWN 	||
			keyCode == KeyEvent.VK_LEFT 	||
			keyCode == KeyEvent.VK_RIGHT)  	&&
			!e.isShiftDown() 				&&
			!e.isAltDown() 					&&
			!e.isControlDown()) {
			
			if (keyCode == KeyEvent.VK_UP ||
				keyCode == KeyEvent.VK_LEFT) {
				upArrowPressed((AbstractButton) e.getComponent());
			}
			
			else {
				downArrowPressed((AbstractButton) e.getComponent());
			}
			// Consuming the arrow key keeps other listeners from also acting on it.
			e.consume();
		}		
	}	
	
	public void setSelected(ButtonModel m, boolean b) {
		super.setSelected(m, b);
		// After any selection change only the selected button stays focusable, so Tab enters the
		// group at that button.
		selectedButtonIndex = getIndexSelected(m);
		
		if (selectedButtonIndex >= 0) {
			for (int i=0; i<buttons.size(); ++i) {
				AbstractButton button = buttons.elementAt(i);
				button.setFocusable (selectedButtonIndex == i);
			}
		}
	}
	
	public int getIndexSelected() {
		return selectedButtonIndex;
	}
	
	public void setIndexSelected(int index) {
		AbstractButton button = buttons.elementAt(index);
		setSelected(button.getModel(), true);
	}
	
	void focusNotification(AbstractButton button) {
		currentFocusButtonIndex = buttons.indexOf(button);
	}
	
	void upArrowPressed(AbstractButton button) {
		int nextFocusButtonIndex = currentFocusButtonIndex;
		if (nextFocusButtonIndex > 0) {
			--nextFocusButtonIndex;
		} else {
			// Arrow movement wraps: up or left from the first button reaches the last, and down or
			// right from the last reaches the first.
			nextFocusButtonIndex = buttons.size()-1;
		}		
		setFocusAndSelection (nextFocusButtonIndex, button);
	}
	
	void downArrowPressed(AbstractButton button) {
		int nextFocusButtonIndex = currentFocusButtonIndex;
		if (nextFocusButtonIndex < buttons.size()-1) {
			++nextFocusButtonIndex;
		} else {
			nextFocusButtonIndex = 0;
		}
		setFocusAndSelection (nextFocusButtonIndex, button);
	}
	
	private int getIndexSelected(ButtonModel m) {
		int i = 0;
		while (i < buttons.size() && buttons.elementAt(i).getModel() != m) {
			++i;
		}
		// No button owns the model, so -1 is returned and setSelected leaves focusability
		// unchanged.
		if (i >= buttons.size()) {
			i = -1;
		}
		return i;
	}

	private void setFocusAndSelection (int nextFocusButtonIndex, AbstractButton button) {
		AbstractButton next = buttons.elementAt(nextFocusButtonIndex);
					
		// If the button losing focus is the selected one, doClick on the
		// next button so that it becomes selected.
		int buttonIndexSelected = getIndexSelected();
		// Selection follows focus only when the button being left was the selected one; otherwise
		// focus moves alone.
		if (currentFocusButtonIndex == buttonIndexSelected) {
			next.doClick();
		}
				
		if (nextFocusButtonIndex >= 0) {
			next.requestFocus();
			currentFocusButtonIndex = nextFocusButtonIndex;
		}
	}
}
