package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Action;

import org.apache.logging.log4j.LogManager;

/**
 * Table of actions keyed by command name. Special constants: <menu>_MENU, <menu>_STUB, and "-" as a separator.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ActionTable extends Hashtable {
	/**
	 * Identifiers for generated menus will follow the following conventions: <item id>_MENU - generated menu with
	 * enumeration as submenus <item id>_STUB - empty submenu (placeholder) so we can add things to it later on
	 */
	private Hashtable commandSets = new Hashtable();

	/**
	 * The key is the command and the value joined by an underscore, for example command "zoom"
	 * with value 2 gives "zoom_2". Two values with the same toString collide, and the later one
	 * replaces the earlier. A null value throws.
	 */
	protected String createParameterCommandKey(String command, Object value) {
		return command + "_" + value.toString();
	}

	/**
	 * @param cmd
	 *            command name
	 * @return the required action, if needed assumed to be non-parameterized
	 */
	public Action getAction(String cmd) {
		return (Action) get(cmd);
	}

	public Object put(String cmd, Object action) {
		// The remove is there so that put always replaces the entry under the String signature.
		// Like Hashtable, a null command or action throws.
		remove(cmd);
		return super.put(cmd, action);
	}

	/**
	 * Loops thru a list of commands and sets them up appropriately, skipping those without their function.
	 */
	public void addCommandActions(String[] commands, Object target) {
		addCommandActions(commands, target, null);
	}

	public void addCommandActions(String[] commands, Object target, Object param) {
		Class targetClass = target.getClass();
		for (int i = 0; i < commands.length; i++) {
			String cmd = commands[i];
			// The method is looked up by naming convention: "do" followed by the text after the
			// last dot. With a param, a single Object argument is expected.
			if (doesMethodExistInTarget(cmd, targetClass, param)) {
				if (param != null) {
					put(cmd, new CommandAction(cmd, target, param));
				}
				else {
					put(cmd, new CommandAction(cmd, target));
				}
			}
			else {
				// Menu placeholders and separators never have methods, so they are skipped without
				// a debug log entry.
				if (!cmd.endsWith("_STUB") && !cmd.endsWith("_MENU") && !cmd.equals("-")) {
					LogManager.getLogger(getClass().getName()).debug(
							"command does not exist in target : " + cmd);
				}
			}
		}
	}

	private boolean doesMethodExistInTarget(String cmd, Class targetClass, Object param) {
		if (param != null) {
			return ActionUtil.getCommand(cmd, targetClass, param) != null;
		}
		return ActionUtil.getCommand(cmd, targetClass) != null;
	}

	/**
	 * Function for handling lists of parameterized actions. Unlike lists of commands, these tend to be bound to a
	 * single action, but many parameters implement this action.
	 * 
	 * @param command
	 *            common command for the action
	 * @param target
	 *            target object implementing the action
	 * @param values
	 *            of parameters for each action
	 * @param keyPrefix
	 *            prefix used to build labels
	 * @return an array of keys for all the actions created for the parameter list.
	 */
	public String[] addParameterActions(String command, Object target, Object[] values, String keyPrefix) {
		String key;
		String[] keys = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			key = createParameterCommandKey(command, values[i]);
			// The label is keyPrefix followed by the value's text, while the table key comes from
			// createParameterCommandKey.
			put(key, new ParameterAction(command, target, values[i], keyPrefix + values[i].toString()));
			keys[i] = key;
		}
		return keys;
	}

	/**
	 * Loops thru a list of commands and sets them up appropriately, case of popup impls
	 */
	public void addPopupCommandActions(String[] commands, Class targetClass) {
		for (int i = 0; i < commands.length; i++) {
			String cmd = commands[i];
			// The "-" separator has no action, so no entry is added for it.
			if (cmd.equals("-")) {
				continue;
			}
			put(cmd, new PopupCommandAction(targetClass, cmd));
		}
	}

	public void addPopupActions(String[] commands) {
		for (int i = 0; i < commands.length; i++) {
			String cmd = commands[i];
			if (cmd.equals("-")) {
				continue;
			}
			put(cmd, new PopupMenuAction(cmd));
		}
	}

	public String[] addPopupParameterActions(String command, Class targetClass, Object[] values,
			String keyPrefix) {
		String key;
		String[] keys = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			key = createParameterCommandKey(command, values[i]);
			put(key, new PopupParameterAction(targetClass, command, values[i], keyPrefix
					+ values[i].toString()));
			keys[i] = key;
		}
		return keys;
	}

	// Enables/disables a command.
	public void setCommandEnabled(String name, boolean enabled) {
		Action action = getAction(name);
		if (action != null) {
			action.setEnabled(enabled);
		}
	}

	// utility functions
	public boolean isCommandEnabled(String name) {
		boolean enabled = false;
		Action action = getAction(name);
		if (action != null) {
			enabled = action.isEnabled();
		}
		return enabled;
	}

	public void addCommandSet(String name, String[] commands) {
		Vector set = new Vector();
		for (int i = 0; i < commands.length; i++) {
			set.addElement(commands[i]);
		}
		// The command names are copied into a new Vector, so later changes to the passed array do
		// not affect the set. A set with the same name is replaced.
		commandSets.put(name, set);
	}

	public void removeCommandSet(String name) {
		commandSets.remove(name);
	}

	public Collection getCommandSet(String name) {
		return (Collection) commandSets.get(name);
	}

	/**
	 * Enables/disables a group of commands.
	 */
	public void setCommandSetEnabled(String name, boolean enabled) {
		Collection set = (Collection) commandSets.get(name);
		if (set != null) {
			Action action;
			for (Iterator it = set.iterator(); it.hasNext();) {
				// Names with no action in the table are skipped silently, so a set can list
				// commands that have not been registered yet.
				action = getAction((String) (it.next()));
				if (action != null) {
					action.setEnabled(enabled);
				}
			}
		}
	}
}
