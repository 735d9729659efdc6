package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.event.MouseActionRepeater;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultFocusManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionListener;

/**
 * Defines basic interaction between a list-like component and its up/down/top/bottom buttons, and the keystrokes that
 * perform the same functions.
 * 
 * <pre>
 *
 *  Subclasses must:
 *    Specify the import method calls -
 *      protected void doMoveUp();
 *      protected void doMoveDown();
 *      protected void doMoveToTop();
 *      protected void doMoveToBottom();
 *  It's useful to have an enable function corresponding to each of the methods above.  This method (or multiple methods if enable
 *    differs for the down/up/top/bottom
 *    cases) should be named:
 *    protected boolean canMoveUp/Down/ToTop/ToBottom();
 *    Enable is done for you by inheriting from this class, as noted above, you MAY override the enable methods to enable/disale
 *    the buttons.
 *  Subclasses must also handle changes in the component's listener that relate to changing button states.  This would typically be handled
 *    by implementing a valueChanged function specific to your case and calling enableXXX methods as needed:
 *    public void valueChanged(ListSelectionEvent e) {
 *      enableXXX();      // call xxx functions as needed
 *    }
 *
 *  Subclasses may also
 *    Override the canAdd/canRemove functions in accordance with the list type and requirements
 *    Override registerXXX functions to register keystrokes differently from their defaults
 *    Override handleXXX functions to provide alternative handling if needed
 *
 *  Subclasses will typically NOT want to override initButtons function, but rather just override handleXXXX functions where appropriate
 *  This base class calls
 *    initKeyboardHandlers - which calls the handler functions
 *    handleXXXX functions - which set up buttons/keystokes/registration.
 *
 * </pre>
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class AbstractRowOrderHelper implements ListSelectionListener {
	/**
	 * The list-like component that receives the keyboard bindings and gets focus back when a
	 * focused button is disabled. It may be null, in which case no keystrokes are registered.
	 */
	JComponent component;

	public final static int ADD_SELECTED_INDEX = 0;
	// RowEditableHelper.getInsertPosition appends after the last row for 1 and inserts at row 0 for 2.
	public final static int ADD_ALWAYS_TOP = 2;
	public final static int ADD_ALWAYS_BOTTOM = 1;

	/**
	 * Action map keys. A key that is already bound is never rebound, so calling the keyboard
	 * handlers more than once leaves the first action in place.
	 */
	private final static String MOVE_UP_KEY = "MOVE_UP_KEY";
	private final static String MOVE_DOWN_KEY = "MOVE_DOWN_KEY";
	private final static String MOVE_TO_TOP_KEY = "MOVE_TO_TOP_KEY";
	private final static String MOVE_TO_BOTTOM_KEY = "MOVE_TO_BOTTOM_KEY";
	private final static String REMOVE_KEY = "REMOVE_KEY";
	private final static String ADD_KEY = "ADD_KEY";

	public final static int MOVE_UP = 0;
	public final static int MOVE_DOWN = 1;
	public final static int MOVE_TO_TOP = 2;
	public final static int MOVE_TO_BOTTOM = 3;
	public final static int REMOVE = 4;
	public final static int ADD = 4;

	/**
	 * Repeaters for up and down let a held mouse button keep moving rows. To-top and to-bottom use
	 * a plain action listener instead, since repeating them changes nothing.
	 */
	MouseActionRepeater upRepeater, downRepeater;
	protected JButton upButton, downButton, toTopButton, toBottomButton;
	protected boolean doMutliRowMoves = true;

	protected boolean doUp = true, doDown = true, doToTop = true, doToBottom = true, doRemove = false, doAdd = false;
	protected JButton addButton, removeButton;

	/**
	 * This flag is true only while a move runs, so selection listeners can tell a clear caused by
	 * the move from one caused by the user.
	 */
	protected boolean ignoreClearSelection = false;

	protected int addWhere = ADD_SELECTED_INDEX;

	/**
	 * This constructor sets no component and no listeners. setComponent must be called before
	 * keystrokes or focus return can work.
	 */
	public AbstractRowOrderHelper() {
	}

	/**
	 * Constructor which uses all the defaults.
	 */
	public AbstractRowOrderHelper (javax.swing.JComponent component) {
		setComponent(component);
	}

	/**
	 * Constructor which supports turning off options.  Remove and Add buttons are not included.
	 */
	public AbstractRowOrderHelper (javax.swing.JComponent component,
			boolean doUp, boolean doDown, boolean doToTop, boolean doToBottom) {
		// The flags are set before setComponent, which runs initKeyboardHandlers, so an option
		// passed as false gets no keystroke.
		initDoFlags (doUp, doDown, doToTop, doToBottom, false, false); // default Remove and Add to false
		setComponent(component);
	}

	/**
	 * Constructor which supports turning off options, including Remove and Add.
	 */
	public AbstractRowOrderHelper (javax.swing.JComponent component,
			boolean doUp, boolean doDown, boolean doToTop, boolean doToBottom,
			boolean doRemove, boolean doAdd) {
		initDoFlags (doUp, doDown, doToTop, doToBottom, doRemove, doAdd);
		setComponent(component);
	}

	/**
	 * Constructor with only up and down buttons.  Note no Add or Remove buttons are allowed here.  Use
	 * the full option method if this is needed.
	 */
	public AbstractRowOrderHelper (javax.swing.JComponent component, JButton upButton, JButton downButton) {
		this (component, upButton, downButton, null, null);
	}

	/**
	 * Constructor which does NOT include Add/Remove buttons since these
	 * are typically not used in cases where the To Top/To Bottom apply.  Again use the full option for these.
	 */
	public AbstractRowOrderHelper (javax.swing.JComponent component, JButton upButton, JButton downButton, JButton toTopButton, JButton toBottomButton) {
		this (component, upButton, downButton, toTopButton, toBottomButton, null);
	}

	/**
	 * Constructor which does NOT include Add button. 
	 */
	public AbstractRowOrderHelper (javax.swing.JComponent component, JButton upButton, JButton downButton, JButton toTopButton,
			JButton toBottomButton, JButton removeButton) {
		this (component, upButton, downButton, toTopButton, toBottomButton, removeButton, null);
	}

	/**
	 * Full constructor.
	 */
	public AbstractRowOrderHelper (javax.swing.JComponent component,
			JButton upButton, JButton downButton, JButton toTopButton, JButton toBottomButton, 
			JButton removeButton, JButton addButton)
	{
		// Order matters here. The component must be set first so that the button handlers can
		// register keystrokes on it. The second keyboard pass then finds every key already bound
		// and does nothing.
		setComponent(component);
		initButtons (upButton, downButton, toTopButton, toBottomButton, removeButton, addButton);
		initKeyboardHandlers();
	}

	protected void initDoFlags (boolean doUp, boolean doDown, boolean doToTop, boolean doToBottom,
			boolean doRemove, boolean doAdd)
	{
		this.doUp = doUp;
		this.doDown = doDown;
		this.doToTop = doToTop;
		this.doToBottom = doToBottom;
		this.doRemove = doRemove;
		this.doAdd = doAdd;
	}

	protected abstract void doMoveUp();

	protected abstract void doMoveDown();

	protected abstract void doMoveToTop();

	protected abstract void doMoveToBottom();

	protected abstract void doAdd();

	/**
	 * The meaning of the two index arguments is left to subclasses.
	 */
	protected abstract void doInsert(int absentIndex, int index);

	protected abstract void doRemove();

	// Subclasses should have special lines here that register data model listeners as well as
	// selection listener addition.  Specifically non-borrowed models must have their data model listener
	// registered.  Some components may just have a selection model and listen to it, here.
	// This is NOT initButtons, this is different.
	protected abstract void initSelectionListener();

	// Subclasses should have a corresponding method to initSelection listeners that cleans up listeners.
	protected abstract void removeListeners();

	public boolean isDoMutliRowMoves() {
		return doMutliRowMoves;
	}

	public void setDoMutliRowMoves(boolean doMutliRowMoves) {
		this.doMutliRowMoves = doMutliRowMoves;
	}

	public int getAddWhere() {
		return addWhere;
	}

	public void setAddWhere(int addWhere) {
		this.addWhere = addWhere;
	}

	protected void initButtons(JButton upButton, JButton downButton, JButton toTopButton,
			JButton toBottomButton, JButton removeButton, JButton addButton)
	{
		handleUpButton (upButton);
		handleDownButton (downButton);
		handleToTopButton (toTopButton);
		handleToBottomButton (toBottomButton);
		handleRemoveButton (removeButton);
		handleAddButton (addButton);
	}

	protected void initKeyboardHandlers() {
		handleKeyboardUp();
		handleKeyboardDown();
		handleKeyboardToTop();
		handleKeyboardToBottom();
		handleKeyboardRemove();
		handleKeyboardAdd();
	}

	public void registerMoveUpKeyboardAction(Action action) {
		// The binding is Ctrl+Up. It is skipped when the flag is off, when there is no component,
		// or when the key is already in the action map, so the first registered action wins.
		if (doUp && component != null && component.getActionMap().get(MOVE_UP_KEY) == null)
			ControlUtil.registerKeyboardAction (component, MOVE_UP_KEY, action, KeyStroke.getKeyStroke(KeyEvent.VK_UP,KeyEvent.CTRL_MASK));
	}

	public void registerMoveDownKeyboardAction(Action action) {
		if (doDown && component != null && component.getActionMap().get(MOVE_DOWN_KEY) == null)
			ControlUtil.registerKeyboardAction (component, MOVE_DOWN_KEY, action, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,KeyEvent.CTRL_MASK));
	}

	public void registerMoveToTopKeyboardAction(Action action) {
		if (doToTop && component != null && component.getActionMap().get(MOVE_TO_TOP_KEY) == null)
			ControlUtil.registerKeyboardAction (component, MOVE_TO_TOP_KEY, action, KeyStroke.getKeyStroke(KeyEvent.VK_HOME,KeyEvent.CTRL_MASK));
	}

	public void registerMoveToBottomKeyboardAction(Action action) {
		if (doToBottom && component != null && component.getActionMap().get(MOVE_TO_BOTTOM_KEY) == null)
			ControlUtil.registerKeyboardAction (component, MOVE_TO_BOTTOM_KEY, action, KeyStroke.getKeyStroke(KeyEvent.VK_END,KeyEvent.CTRL_MASK));
	}

	private void registerRemoveKeyboardAction(Action action) {
		if (doRemove && component != null && component.getActionMap().get(REMOVE_KEY) == null)
			ControlUtil.registerKeyboardAction (component, REMOVE_KEY, action, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0));
	}

	private void registerAddKeyboardAction(Action action) {
		if (doAdd && component != null && component.getActionMap().get(ADD_KEY) == null)
			ControlUtil.registerKeyboardAction (component, ADD_KEY, action, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT,0));
	}

	/**
	 * The flag is reset only on a normal return. If doMoveUp throws, the flag stays true until the
	 * next move completes.
	 */
	protected void moveUp() {
		ignoreClearSelection = true;
		doMoveUp();
		ignoreClearSelection = false;
	}

	protected void moveDown() {
		ignoreClearSelection = true;
		doMoveDown();
		ignoreClearSelection = false;
	}

	protected void moveToTop() {
		ignoreClearSelection = true;		
		doMoveToTop();
		ignoreClearSelection = false;
	}

	protected void moveToBottom() {
		ignoreClearSelection = true;
		doMoveToBottom();
		ignoreClearSelection = false;
	}

	// This should be called when the class referencing this helper is cleaning itself up, so that the
	// listeners registered on the buttons and the component are removed.
	public void cleanup() {
		// Only the repeaters are detached here. The listeners added to the to-top, to-bottom, add
		// and remove buttons, and the keystroke bindings, are left in place.
		if (upRepeater != null && upButton != null)
			upRepeater.removeListeners(upButton);
		if (downRepeater != null && downButton != null)
			downRepeater.removeListeners(downButton);
		removeListeners();
	}

	/**
	 * Replacing the component registers listeners on the new one. Nothing is detached from the
	 * previous component unless cleanup or removeListeners is called first.
	 */
	public void setComponent (javax.swing.JComponent component) {
		this.component = component;
		// initSelectionListener is called on a subclass override during construction, before the
		// subclass's own fields are initialized.
		initSelectionListener();
		initKeyboardHandlers();
	}

	/**
	 * This should be invoked only once all the other structure/components are already set up.
	 */
	public void handleUpButton (JButton upButton) {
		this.upButton = upButton;
		if (upButton != null) {
			// Each call makes a new repeater. Calling this twice with the same button attaches two
			// listeners, and a click then moves the rows twice.
			upRepeater = new MouseActionRepeater (upButton, new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					moveUp();
				}
			});
			// Adding a button always turns on its keyboard binding too, whatever flags were passed
			// in.
			doUp = true;
			handleKeyboardUp();
		}
	}

	/**
	 * This should be invoked only once all the other structure/components are already set up.
	 */
	public void handleDownButton (JButton downButton) {
		this.downButton = downButton;
		if (downButton != null) {
			downRepeater = new MouseActionRepeater (downButton, new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					moveDown();
				}
			});
			doDown = true;
			handleKeyboardDown();
		}
	}

	/**
	 * This should be invoked only once all the other structure/components are already set up.
	 */
	public void handleToTopButton (JButton toTopButton) {
		this.toTopButton = toTopButton;
		if (toTopButton != null) {
			toTopButton.addActionListener (new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					moveToTop();
				}
			});
			doToTop = true;
			handleKeyboardToTop();
		}
	}

	/**
	 * This should be invoked only once all the other structure/components are already set up.
	 */
	public void handleToBottomButton (JButton toBottomButton) {
		this.toBottomButton = toBottomButton;
		if (toBottomButton != null) {
			toBottomButton.addActionListener (new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					moveToBottom();
				}
			});
			doToBottom = true;
			handleKeyboardToBottom();
		}
	}

	/**
	 * Typical Remove handler
	 */
	public void handleRemoveButton (JButton removeButton) {
		this.removeButton = removeButton;
		if (removeButton != null) {
			removeButton.addActionListener (new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					doRemove();
				}
			});
			doRemove = true;
			handleKeyboardRemove();
		}
	}

	/**
	 * Typical Add handler
	 */
	public void handleAddButton (JButton addButton) {
		this.addButton = addButton;
		if (addButton != null) {
			addButton.addActionListener (new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					doAdd();
				}
			});
			doAdd = true;
			handleKeyboardAdd();
		}
	}

	public void handleKeyboardUp() {
		registerMoveUpKeyboardAction(new AbstractAction() {
			public void actionPerformed (ActionEvent evt) {
				// Exceptions from a keyboard-triggered move are swallowed, so a failing move fails
				// silently with no trace. Button-triggered moves let exceptions propagate.
				try { moveUp(); } catch (Exception e) {}
			}
		});
	}

	public void handleKeyboardDown() {
		registerMoveDownKeyboardAction(new AbstractAction() {
			public void actionPerformed (ActionEvent evt) {
				try { moveDown(); } catch (Exception e) {}
			}
		});
	}

	public void handleKeyboardToTop() {
		registerMoveToTopKeyboardAction(new AbstractAction() {
			public void actionPerformed (ActionEvent evt) {
				try { moveToTop(); } catch (Exception e) {}
			}
		});
	}

	public void handleKeyboardToBottom() {
		registerMoveToBottomKeyboardAction(new AbstractAction() {
			public void actionPerformed (ActionEvent evt) {
				try { moveToBottom(); } catch (Exception e) {}
			}
		});
	}

	private void handleKeyboardRemove() {
		registerRemoveKeyboardAction(new AbstractAction() {
			public void actionPerformed (ActionEvent evt) {
				try { doRemove(); } catch (Exception e) {}
			}
		});
	}

	public void handleKeyboardAdd() {
		registerAddKeyboardAction(new AbstractAction() {
			public void actionPerformed (ActionEvent evt) {
				try { doAdd(); } catch (Exception e) {}
			}
		});

	}

	/**
	 * Subclasses call this from their selection or data listeners so that button states follow the
	 * current list state.
	 */
	public void processControlStates() {
		enableUpButton();
		enableDownButton();
		enableToTopButton();
		enableToBottomButton();
		enableRemoveButton();
		enableAddButton();
	}

	protected void enableUpButton() {
		boolean enableUp = canMoveUp();
		if (upButton != null) {
			upButton.setEnabled (enableUp);
			// A disabled button cannot keep focus usefully, so focus goes back to the list. This
			// throws if component is null and a button without focus is being disabled.
			if (!enableUp && javax.swing.DefaultFocusManager.getCurrentManager().getFocusOwner() == upButton)
				component.requestFocus();
		}
	}
	protected void enableDownButton() {
		boolean enableDown = canMoveDown();
		if (downButton != null) {
			downButton.setEnabled (enableDown);
			if (!enableDown && javax.swing.DefaultFocusManager.getCurrentManager().getFocusOwner() == downButton)
				component.requestFocus();
		}
	}
	protected void enableToBottomButton() {
		boolean enabletoBottom = canMoveToBottom();
		if (toBottomButton != null) {
			toBottomButton.setEnabled (enabletoBottom);
			if (!enabletoBottom && javax.swing.DefaultFocusManager.getCurrentManager().getFocusOwner() == toBottomButton)
				component.requestFocus();
		}
	}
	protected void enableToTopButton() {
		boolean enableToTop = canMoveToTop();
		if (toTopButton != null) {
			toTopButton.setEnabled (enableToTop);
			if (!enableToTop && javax.swing.DefaultFocusManager.getCurrentManager().getFocusOwner() == toTopButton)
				component.requestFocus();
		}
	}
	protected void enableAddButton() {
		boolean enableAdd = canAdd();
		if (addButton != null) {
			addButton.setEnabled (enableAdd);
			if (!enableAdd && javax.swing.DefaultFocusManager.getCurrentManager().getFocusOwner() == addButton)
				component.requestFocus();
		}
	}
	protected void enableRemoveButton() {
		boolean enableRemove = canRemove();
		if (removeButton != null) {
			removeButton.setEnabled (enableRemove);
			if (!enableRemove && javax.swing.DefaultFocusManager.getCurrentManager().getFocusOwner() == removeButton)
				component.requestFocus();
		}
	}

	// Subclasses should override these methods to disable using buttons in particular cases.
	// These functions are typically called when listeners are notified.
	protected boolean canMoveUp() {
		// By default every action is allowed, so buttons stay enabled until a subclass says
		// otherwise.
		return true;
	}
	protected boolean canMoveDown() {
		return true;
	}
	protected boolean canMoveToTop() {
		return true;
	}
	protected boolean canMoveToBottom() {
		return true;
	}
	protected boolean canRemove() {
		return true;
	}
	protected boolean canAdd() {
		return true;
	}
}
