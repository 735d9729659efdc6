package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Static class to centralize action related things including naming conventions of action methods and obtaining the
 * appropriate command associated with this naming convention
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ActionUtil {
	public static final String COMMAND_PREFIX = "do";

	private static Class[] NO_TYPES = new Class[0];
	private static Class[] ONE_TYPE = new Class[] { Object.class };

	/**
	 * Only the part after the last dot is used. For example "menu.File.Open" maps to "doOpen", and
	 * "Open" maps to "doOpen" too.
	 */
	public static String getMethodName(String cmd) {
		String basename = cmd;
		int index = cmd.lastIndexOf('.');
		if (index >= 0) {
			basename = basename.substring(index + 1);
		}
		return ActionUtil.COMMAND_PREFIX + basename;
	}

	public static Method getCommand(String cmd, Class objectClass) {
		try {
			// getMethod finds only public methods, including inherited ones. A non-public doXxx
			// method is treated as missing.
			return objectClass.getMethod(getMethodName(cmd), NO_TYPES);
		}
		catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * arg is never inspected. The lookup always asks for a parameter declared as Object, so
	 * doXxx(String) would not match.
	 */
	public static Method getCommand(String cmd, Class objectClass, Object arg) {
		try {
			return objectClass.getMethod(getMethodName(cmd), ONE_TYPE);
		}
		catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * Used to invoke a CommandAction which may or may not be associated with an ActionListener or a menu item or a
	 * button. Nothing is scheduled if the RunnableAction finds no matching method.
	 */
	public static void invoke(String cmd, Object object) {
		RunnableAction runnable = new RunnableAction(cmd, object);
		// A missing method gives a silent no-op rather than an exception on the event thread.
		if (runnable.getMethod() != null) {
			SwingUtilities.invokeLater(runnable);
		}
	}

	public static void invoke(String cmd, Object object, Object param) {
		RunnableAction runnable = new RunnableAction(cmd, object, param);
		if (runnable.getMethod() != null) {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Runs the given runnable later on the event dispatch thread.
	 */
	public static void invoke(Runnable object) {
		SwingUtilities.invokeLater(object);
	}

	/**
	 * Delegates to ControlUtil.addActionListener.
	 */
	protected static void addActionListener(AbstractButton button, Action action) {
		ControlUtil.addActionListener(button, action);
	}

	/**
	 * @return the action for the specified key, with label, icon and tooltip data fetched from the UILocale
	 * @param setLabel
	 *            is true, set the action label
	 * @param setIcon
	 *            is true, set the action icon
	 */
	public static Action configureAction(String cmd, Action action, boolean setLabel, boolean setIcon) {
		if (setLabel) {
			String label = UILocale.getLabel(cmd);
			if (label == null) {
				// When there is no label, a formatted fallback message built from the command name
				// is tried.
				label = UILocale.getMessage("ActionLabel_action", cmd);
			}
			if (label != null) {
				action.putValue(Action.NAME, label);
			}
		}

		if (setIcon) {
			// An image URL takes precedence over an image object.
			URL url = UILocale.getImageURL(cmd);
			if (url != null) {
				action.putValue(Action.SMALL_ICON, new ImageIcon(url));
			}
			else {
				ImageIcon image = UILocale.getImage(cmd);
				if (image != null) {
					action.putValue(Action.SMALL_ICON, image);
				}
			}
		}

		// Tooltip, mnemonic and accelerator are always applied when the locale defines them,
		// regardless of setLabel and setIcon.
		String tip = UILocale.getTooltip(cmd);
		if (tip != null) {
			action.putValue(Action.SHORT_DESCRIPTION, tip);
		}

		Integer access = UILocale.getAccessKey(cmd);
		if (access != null) {
			action.putValue(Action.MNEMONIC_KEY, access);
		}
		KeyStroke shortcut = UILocale.getShortcut(cmd);
		if (shortcut != null) {
			action.putValue(Action.ACCELERATOR_KEY, shortcut);
		}
		return action;
	}
}
