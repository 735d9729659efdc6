/*
 * Provides a button that paints itself like a combo box, with a selection icon and a down arrow,
 * and opens a popup of picker controls below itself on a click, Down or Space. Subclasses supply
 * the popup contents, the icon and a focus traversal policy, and must call init() themselves,
 * since no constructor here does. While the popup is visible, a toolkit-wide key listener sends
 * Tab and Shift+Tab through that policy. Hiding the popup removes the listener and returns focus
 * to the invoker. Before each show, doPreShowProcessing lets the subclass refresh its data.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ArrowIcon;
import com.qualara.tmwb.dictionary.editor.util.ui.DrawUtilities;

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

@Copyright(
"\r\n\r\n" +
"Licensed Materials - Property of Northwind\r\n\r\n" +
"Northwind Software: Text Analytics\r\n\r\n" +
"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Northwind Ltd.\r\n\r\n"
)

public abstract class AbstractIconPickerCombo extends JButton
{
	public static final int DEFAULT_COLOR_PICKER		= 0;
	public static final int CUSTOM_COLOR_PICKER			= 1;
	public static final int LAUNCH_COLOR_DLG_BUTTON		= 2;

	/**
	 * Extra width reserved for the arrow column beyond the arrow height; on a 25-pixel-high button
	 * the arrow is 6 pixels and the column 16.
	 */
	static final int ARROW_PADDING = 10;

	protected final PickerButtonUI pickerButtonUI = new PickerButtonUI();
	/**
	 * Both the UI and the popup are created at field initialization, so they exist before a
	 * subclass calls init(), which fills the popup and installs the UI.
	 */
	protected final MyPopupMenu popupMenu = new MyPopupMenu();

	/**
	 * Registered with the toolkit only while the popup is visible; see MyPopupMenu.setVisible.
	 */
	protected MyKeyEventListener fKeyEventListener = new MyKeyEventListener();

	/**
	 * Must be called from a subclass constructor. Any state that addControlsToPopupMenu or
	 * initAllListeners reads must be created before this call.
	 */
	protected void init()
	{
		// Replacing the inherited accessibleContext field makes getAccessibleContext return this
		// combo-box role object, so later accessible-name updates land on it.
		accessibleContext = new MyAccessibleContext();
		addControlsToPopupMenu();
		initAllListeners();

		setOpaque(true);
		setUI(pickerButtonUI);
		setBorder(BorderFactory.createEtchedBorder());
		setPreferredSize(new Dimension(75, 25));
	}

	//--------------------------------------------------------------------------
	// Abstract methods that need implementation from sub-classes.
	//--------------------------------------------------------------------------
	//
	protected abstract void addControlsToPopupMenu();
	protected abstract FocusTraversalPolicy getComboTraversalPolicy();
	protected abstract Icon getSelectionIcon(double width, double height);

	//--------------------------------------------------------------------------
	// Hooks that sub-classes may override
	//--------------------------------------------------------------------------
	//
	protected void doPreShowProcessing() {}


	/**
	 * The policy is asked with a null container, so implementations must not depend on that
	 * argument.
	 */
	protected Component getDefaultControl() {
		return getComboTraversalPolicy().getFirstComponent(null);
	}

	protected void initAllListeners() {

		// A click only opens the popup; showPopup ignores it while the popup is already open.
		this.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showPopup();
			}
		});
	}

	/**
	* To capture the down arrow and space keys and Escape key to show/hide the popup
	* even if the button has the focus.
	*/
	protected void processKeyEvent(KeyEvent e)
	{
		// Only key presses act here; released and typed events are ignored, and no event is handed
		// on to super.processKeyEvent.
		if (e.getID() == KeyEvent.KEY_PRESSED) {
			if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_SPACE) showPopup();
			else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) hidePopup();
		}
	}

	protected void hidePopup() {
		if (popupMenu != null) popupMenu.setVisible(false);
	}

	protected void showPopup() {
		// Skipping an already visible popup keeps doPreShowProcessing from running twice and keeps
		// setVisible(true) from registering the key listener again.
		if (popupMenu != null && !popupMenu.isVisible()) {
			doPreShowProcessing();
			// A y offset equal to the button height places the popup directly under the button's
			// bottom edge.
			popupMenu.show(this, 0, getHeight());
		}
	}

	//--------------------------------------------------------------------------
	// Custom Popup Menu nested class.
	//--------------------------------------------------------------------------
	//
	@Copyright(
		"\r\n\r\n" +
		"Licensed Materials - Property of Northwind\r\n\r\n" +
		"Northwind Software: Text Analytics\r\n\r\n" +
		"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Northwind Ltd.\r\n\r\n"
	)
	class MyPopupMenu extends JPopupMenu {
		public void setVisible(boolean visible) {
			super.setVisible(visible);
			// Route key presses through the combo's traversal policy while
			// the popup is shown.
			if (visible) {
				// A toolkit-wide listener receives key events from every window, so Tab is caught
				// even when focus sits on a control inside the popup.
				Toolkit.getDefaultToolkit().addAWTEventListener(fKeyEventListener, AWTEvent.KEY_EVENT_MASK);
				repaint();
			} else {
				repaint();
				// Focus goes back to the combo button before the Tab listener is removed.
				if (getInvoker() != null) getInvoker().requestFocus();

				Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyEventListener);
			}
		}
	}

	//--------------------------------------------------------------------------
	// Key event handler when the color menu is visible.
	//--------------------------------------------------------------------------
	//
	@Copyright(
		"\r\n\r\n" +
		"Licensed Materials - Property of Northwind\r\n\r\n" +
		"Northwind Software: Text Analytics\r\n\r\n" +
		"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Northwind Ltd.\r\n\r\n"
	)
	class MyKeyEventListener implements AWTEventListener {
		public MyKeyEventListener() {}

		public void eventDispatched(AWTEvent e) {

			// Only Tab presses are handled. The next or previous component comes from the subclass
			// policy, and the event is consumed so standard focus traversal does not move focus as
			// well.
			if (e.getID() == KeyEvent.KEY_PRESSED) {
				FocusTraversalPolicy contPolicy = getComboTraversalPolicy();

				if (((KeyEvent)e).getKeyCode() == KeyEvent.VK_TAB) {
					Component focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
					// Shift+Tab moves backward with requestFocus, while plain Tab uses
					// requestFocusInWindow. A null answer from the policy leaves focus where it
					// is.
					if (((KeyEvent)e).isShiftDown()) {
						Component previousComponent = contPolicy.getComponentBefore(null, focusedComponent);
						if (previousComponent != null) previousComponent.requestFocus();
					} else {
						Component nextComponent = contPolicy.getComponentAfter(null, focusedComponent);
						if (nextComponent != null) nextComponent.requestFocusInWindow();
					}

					((KeyEvent)e).consume();
				}
			}
		}
	};

	//--------------------------------------------------------------------------
	// Paints the button like a combo box with a down arrow.
	//--------------------------------------------------------------------------
	//
	@Copyright(
		"\r\n\r\n" +
		"Licensed Materials - Property of Northwind\r\n\r\n" +
		"Northwind Software: Text Analytics\r\n\r\n" +
		"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Northwind Ltd.\r\n\r\n"
	)
	class PickerButtonUI extends BasicButtonUI {

		public void paint(Graphics g, JComponent c) {

			Rectangle bounds = c.getBounds();

			AbstractIconPickerCombo picker = (AbstractIconPickerCombo)c;
			// A pressed button fills with a darker shade of its background.
			Color backgroundColor = picker.getModel().isPressed()?picker.getBackground().darker():picker.getBackground();
			DrawUtilities.fillRect(g, backgroundColor, bounds);

			// For a 75x25 button: arrowHeight = 6 (25 × 0.25 truncated), arrowX = 75 − 6 − 5 = 64,
			// arrowWidth = 6 + 10 = 16, and the arrow's top is at (25 − 6) / 2 = 9.
			int arrowHeight = (int)(c.getHeight() * .25);
			int arrowX = (int)bounds.getWidth() - arrowHeight - 5;
			int arrowWidth = arrowHeight + ARROW_PADDING;
			Color defaultArrowColor = UIManager.getColor(picker.isEnabled()?"Label.foreground":"Label.disabledForeground");

			Color arrowColor = DrawUtilities.convertIfColorEqualsBackground(backgroundColor, defaultArrowColor);

			ArrowIcon.drawDownArrow(arrowHeight, backgroundColor, arrowColor, arrowColor,
										g, arrowX, (c.getHeight()-arrowHeight)/2);

			// The icon area leaves out the arrow column, one more pixel of width and two of
			// height: 58x23 on a 75x25 button.
			Icon icon = picker.getSelectionIcon(bounds.getWidth()-arrowWidth-1, bounds.getHeight()-2);

			// When the button is disabled or the icon is null, only the fill and the arrow are
			// painted, with no focus rectangle.
			if (icon != null && picker.isEnabled())
			{
				// contentGrphx covers only the area left of the arrow column, 59 pixels wide on a
				// 75-pixel button, and its clip origin gives the icon position. It is a new
				// Graphics from create, so finally disposes it.
				Graphics contentGrphx = g.create(0, 0, (int)(bounds.getWidth()-arrowWidth), bounds.height);
				try {
				    Rectangle clip = contentGrphx.getClipBounds();
				    icon.paintIcon(c, g, clip.x, clip.y);
				    paintFocus(g, c);
				} finally {
				    contentGrphx.dispose();
				}
			}
		}

		public void paintFocus(Graphics g, JComponent c) {

			if (c.hasFocus()) {

				g.setColor(UIManager.getColor("Button.focus"));

				Rectangle clip = g.getClipBounds();

				// The dashed rectangle is inset 3 pixels on every side: a 75x25 clip at the origin
				// gives a 69x19 rectangle at (3, 3).
				clip.grow(-3, -3);

				BasicGraphicsUtils.drawDashedRect(g, clip.x, clip.y, clip.width, clip.height);
			}
		}
	}

	//--------------------------------------------------------------------------
	// Customized Accessible context class
	//--------------------------------------------------------------------------
	//
	@Copyright(
	"\r\n\r\n" +
	"Licensed Materials - Property of Northwind\r\n\r\n" +
	"Northwind Software: Text Analytics\r\n\r\n" +
	"(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with Northwind Ltd.\r\n\r\n"
	)
	class MyAccessibleContext extends JComponent.AccessibleJComponent {

		MyAccessibleContext() {
			super();
		}

		/**
		 * Reporting COMBO_BOX lets assistive technology present this button as a combo box.
		 */
		public AccessibleRole getAccessibleRole() {
			return AccessibleRole.COMBO_BOX;
		}
	}
}
