package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * This class groups a set of convenience methods that can be used in conjunction
 * with some of the Swing components.
 *
 */
@Copyright()
public final class ControlUtil 
{
	private final static int MAXIMUM_NUMBER_OF_ROWS = 20;
	private final static int MAXIMUM_NUMBER_OF_COLUMNS = 8;

	public static char WIDE_CHAR = '_';

	private ControlUtil() {}

	/**
	 * This method is used to register a keyboard event and the associated <code>Action</code>.
	 *
	 * @param widget    A <code>JComponent</code>.
	 * @param command   The name of the command that corresponds to the <code>Action</code>.
	 * @param operation The <code>Action</code> associated with the <code>keyStroke</code>.
	 * @param keyStroke The keyboard event to be processed.
	 */
	public static void registerKeyboardAction(JComponent widget,
						                      String command,
											  Action operation,
						                      KeyStroke keyStroke)
	{
		// The action is stored under the command key so the input map entry added below can
		// resolve to it; reusing a command name replaces the earlier action for this widget.
		widget.getActionMap().put(command, operation);
		// Setting NAME overwrites any name the action already carried, so one action registered
		// under two commands keeps only the last.
		operation.putValue(Action.NAME, command);
		// getInputMap() is the WHEN_FOCUSED map, so the keystroke fires only while this widget has
		// focus.
		widget.getInputMap().put (keyStroke, command);
	}

	/**
	 * This method is used to register an array of keyboard events and the associated
	 * <code>Action</code>.
	 *
	 * @param widget    A <code>JComponent</code>.
	 * @param name      The name of the command that corresponds to the <code>Action</code>.
	 * @param operation The <code>Action</code> associated with all the keyboard events
	 *                  contained in <code>keyStrokes</code>.
	 * @param keyStrokes The keyboard events to be processed.
	 */
	public static void registerKeyboardAction(JComponent widget,
						                      String name,
											  Action operation,
						                      KeyStroke[] keyStrokes)
	{
		widget.getActionMap().put(name, operation);
		operation.putValue(Action.NAME, name);
		// Every keystroke maps to the same single command; an empty array registers the action
		// with no key, and a null array throws after the action map is already changed.
		for (int i = 0; i < keyStrokes.length; ++i)
			widget.getInputMap().put (keyStrokes[i], name);

	}
}
