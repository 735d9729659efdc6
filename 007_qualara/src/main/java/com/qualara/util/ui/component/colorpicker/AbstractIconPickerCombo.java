package com.qualara.util.ui.component.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ArrowIcon;
import com.qualara.util.ui.DrawUtilities;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.accessibility.AccessibleRole;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * This is the abstract base class for Icon Pickers that have a combo box
 * look and feel meaning that the picker is displayed with a button and arrow 
 * that will pop a menu with an icon selection component shown on it.
 * This class will do some of the grunt work with this look 
 * like connect the button to it's action listener which 
 * will then pop the menu with the icon picker, connecting
 * special listeners to make sure focus traversal works as 
 * expected, and correctly provides accessible context.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class AbstractIconPickerCombo extends JButton {


	//
	// Constants
	//
	public static final int DEFAULT_COLOR_PICKER = 0;
	/**
	 * These indexes name picker kinds for subclasses; nothing in this class reads them.
	 */
	public static final int CUSTOM_COLOR_PICKER = 1;
	public static final int LAUNCH_COLOR_DLG_BUTTON = 2;

	//
	// static data
	//
	static final int ARROW_PADDING = 10;	//  area for arrow and padding around it in pixels
	/**
	 * One UI instance is shared by every combo, so it must keep no per-component state.
	 */
	protected static final PickerButtonUI pickerButtonUI = new PickerButtonUI();

	//
	// instance fields
	//
	protected final MyPopupMenu popupMenu = new MyPopupMenu();
	// key listener responsible for traversal inside the popup
	protected MyKeyEventListener fKeyEventListener = new MyKeyEventListener();
	
	// must be called in child class constructors
	protected void init() 
	{
		// create accessible context for the combo
		accessibleContext = new MyAccessibleContext();
		
		// delegate to child to add pickers to popup menu
		addControlsToPopupMenu();
		
		// now that the controls are added, add the listeners
		initAllListeners();
		
		// add the button and popup stuff all together
		setOpaque(true);
		setUI(pickerButtonUI);
		setBorder(BorderFactory.createEtchedBorder());
		
		// set a nominal size
		setPreferredSize(new Dimension(75,25));
	}

	
	//
	// abstract methods the child class must implement
	//
	protected abstract void addControlsToPopupMenu();			// required for init
	protected abstract FocusTraversalPolicy getComboTraversalPolicy();
	protected abstract Icon getSelectionIcon(double width, double height);

	
	//
	// other methods the child class can override. This class has default behavior
	// for these methods
	//
	
	protected void doPreShowProcessing()
	{
		// by default, do nothing. Override in subclass to do some real work
	}
	
	protected Component getDefaultControl()
	{
		// A null root is passed, so the subclass traversal policy must cope without a focus cycle
		// root.
		return getComboTraversalPolicy().getFirstComponent(null);
	}
	
	//
	// shared Listeners
	//

	protected void initAllListeners() 
	{
		addActionListener(
		new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				AbstractIconPickerCombo.this.showPopup();
			}
		}
		);
		
	}

	@Override
	protected void processKeyEvent(KeyEvent e) 
	{
		// Only key presses act; Down or Space opens the popup, Escape closes it, and all other
		// keys are dropped without reaching the button's default handling.
		if (e.getID() == KeyEvent.KEY_PRESSED) 
		{
			if ((e.getKeyCode() == KeyEvent.VK_DOWN) || (e.getKeyCode() == KeyEvent.VK_SPACE)) 
			{
				showPopup();
			} 
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) 
			{
				hidePopup();
			}
		}
	}
	
	protected void hidePopup() 
	{
		if (popupMenu != null) 
		{
            popupMenu.setVisible(false);
        }
	}
	
	protected void showPopup() 
	{
        // Guarding on visibility keeps doPreShowProcessing from running again for an already open
        // popup.
        if (popupMenu != null && !popupMenu.isVisible()) 
        {
        	doPreShowProcessing();
        	// The popup opens directly below the button, left edges aligned.
        	popupMenu.show(AbstractIconPickerCombo.this, 0, getHeight());
        }
    }
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyPopupMenu extends JPopupMenu 
	{
		@Override
		public void setVisible(boolean b) 
		{
			// The global key listener is added on every show and removed on hide; showPopup skips
			// visible popups so it is not added twice.
			super.setVisible(b);
			if (b) 
			{
				// If the popup is displayed we want to add traversal functionality.
				Toolkit.getDefaultToolkit().addAWTEventListener(fKeyEventListener, AWTEvent.KEY_EVENT_MASK);
				this.repaint();
			} 
			else 
			{
				this.repaint();
				if (this.getInvoker() != null) 
				{
					// Focus goes back to the invoker so keyboard use continues on the combo after
					// the popup closes.
					this.getInvoker().requestFocus();
				}
				// Since the popup is not visible remove the key traversal functionality
				Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyEventListener);
			}
		}
	}

	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyAccessibleContext extends AccessibleJComponent 
	{
        public AccessibleRole getAccessibleRole() 
        {
            return AccessibleRole.COMBO_BOX;
        }
      
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class MyKeyEventListener implements AWTEventListener 
	{
		public MyKeyEventListener() 
		{
		}

		public void eventDispatched(AWTEvent event) 
		{
			// Handle Tab and Shift Tab by moving focus through the combo's traversal policy
			// and we will always consume the tab key event so focus does not change otherwise.
			if (event.getID() == KeyEvent.KEY_PRESSED) 
			{
				FocusTraversalPolicy ftp = AbstractIconPickerCombo.this.getComboTraversalPolicy();

				// The listener sees key events from the whole application while the popup is open,
				// so Tab is caught here and moved through the combo's own policy.
				if (((KeyEvent) event).getKeyCode() == KeyEvent.VK_TAB) 
				{
					Component me = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					// If the shift key is pressed then decrement the component index
					if (((KeyEvent) event).isShiftDown()) 
					{
						Component previous = ftp.getComponentBefore(null, me);

						if (previous != null) 
						{
							previous.requestFocus();
						}
					} 
					else 
					{
						// Increment the component index
						Component next = ftp.getComponentAfter(null, me);
						if (next != null) 
						{
							next.requestFocusInWindow();
						}
					}
					((KeyEvent) event).consume();
				}
			}

		}
	}

	/**
	 *
	 * Lookandfeel part of the pickerButton.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	static class PickerButtonUI extends BasicButtonUI
	{

		public PickerButtonUI()
		{
			
		}
	
		/**
		 * Paint a combo picker button that consists
		 * of an icon like a color swatch
		 * as well as a down arrow to the right to
		 * indicate that it pops a menu.
		 * @param g graphics context
		 * @param comp box (combo) to paint
		 */
		public void paint(Graphics g, JComponent comp) 
		{
			Rectangle bounds = comp.getBounds();
			AbstractIconPickerCombo combo = (AbstractIconPickerCombo)comp;
			Color backgroundColor;

			// background color, darker while the button is pressed
			if (combo.getModel().isPressed()) 
			{
				backgroundColor = combo.getBackground().darker();
			}
			else
			{
				backgroundColor = combo.getBackground();
			}

			// paint by filling the whole panel with the button color
			DrawUtilities.fillRect(g, backgroundColor, bounds);

			// Arrow height is a quarter of the component height; for a 25 pixel button that is 6,
			// drawn ending 5 pixels from the right edge.
			int arrowHeight = (int)(comp.getHeight() * .25);
			int arrowEnd = (int)bounds.getWidth() - arrowHeight - 5;
			// Width reserved at the right for the arrow; with arrow height 6 it is 16 pixels, and
			// the icon gets the rest less one pixel.
			int iconAreaWidth = arrowHeight + ARROW_PADDING;	// extra padding around arrow

			Color arrowFillColor = backgroundColor;	// the arrow is filled with the background color
			Color arrowBorderColor = DrawUtilities.convertIfColorEqualsBackground(arrowFillColor, UIManager.getColor((combo.isEnabled() ? "Label.foreground" : "Label.disabledForeground")));
		    ArrowIcon.drawDownArrow(arrowHeight, arrowFillColor, arrowBorderColor, arrowBorderColor, g, arrowEnd, (comp.getHeight() - arrowHeight)/2);

			Icon activeIcon = combo.getSelectionIcon(bounds.getWidth() - iconAreaWidth - 1, bounds.getHeight() - 2);
			
			//
			// now really paint the icon that represents the current selection
			//
            if (activeIcon != null && combo.isEnabled()) 
			{
                // limited graphics for the icon area, used for its clip bounds
                Graphics g2 = g.create(0, 0, (int)bounds.getWidth() - iconAreaWidth, bounds.height);
                try {
                	// g2 is created at origin 0,0 with the icon area's size, so its clip is that
                	// area; the icon and focus are still painted on g, so g2 supplies only
                	// coordinates.
                	Rectangle rect = g2.getClipBounds();	// note this is now relative to zero
                	activeIcon.paintIcon(comp, g, rect.x, rect.y);
                	paintFocus(g, comp);
                } finally {
                    g2.dispose();
                }
            }
		}
		
        public void paintFocus(Graphics g, JComponent comp) 
		{
            if (comp.hasFocus()) 
			{
				g.setColor(UIManager.getColor("Button.focus"));
				Rectangle clip = g.getClipBounds();
				// The focus rectangle is inset 3 pixels on each side of the clip so it stays
				// inside the etched border.
				clip.grow(-3, -3);
				BasicGraphicsUtils.drawDashedRect(g, clip.x, clip.y, clip.width, clip.height);
            }
        }
	}	
	
}
