/*
 * Turns a named command into a Swing action by resolving a Method through ActionUtil from the
 * command string and the target's class, then calling it reflectively on a weakly held target with
 * an optional single argument. Action events are handed to ActionUtil.invoke, while run performs
 * the actual reflective call; access and invocation failures are only logged at debug level.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;

import org.apache.logging.log4j.LogManager;

/**
 * Associated with an action whose purpose is to invoke
 * a runnable method from an action event.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class RunnableAction extends AbstractAction implements Runnable
{

	private static Object[] NO_PARAMETERS  = new Object[0];

	private Method method;
	/**
	 * Held weakly so the action does not keep its target alive; once the target is collected,
	 * getTarget returns null.
	 */
	private WeakReference targetRef;
	private Object[] parameters = NO_PARAMETERS;
	protected String label;

	public RunnableAction (String cmd, Object target)
	{
		// The delegated constructor installs a null target first, so the real target has to be set
		// afterward.
		this(target.getClass(), cmd);
		makeTarget(target);
	}
	public RunnableAction (String cmd, Object target, Object param)
	{
		this(target.getClass(), cmd, param);
		makeTarget(target);
        setParameter(param);
    }

	public RunnableAction (Class targetClass, String cmd, Object param)
	{
		super (cmd);
		label = cmd;
		method = ActionUtil.getCommand(cmd, targetClass, param);
        setParameter(param);
        makeTarget(null);
    }

	public RunnableAction (Class targetClass, String cmd)
	{
		this.label = cmd;
		method = ActionUtil.getCommand(cmd, targetClass);
		makeTarget(null);
	}

	private void makeTarget (Object target)
	{
		targetRef = new WeakReference(target);
	}

	public Object getTarget ()
	{
		return targetRef.get();
	}

	protected void setTarget (Object target) {
		makeTarget (target);
	}

	public Method getMethod()
	{
		return method;
	}

    public Object getParameter() {
        // Reads index 0, so it relies on setParameter having replaced the empty default array.
        return parameters[0];
    }

    public void setParameter(Object param) {
        parameters = new Object[] {param};
    }
	public String toString()
	{
		return label;
	}

	/**
	 * Does not call run directly; dispatch is left to ActionUtil.
	 */
	public void actionPerformed(ActionEvent e)
	{
		ActionUtil.invoke(this);
	}

	public void run()
	{
		Object target = getTarget ();
		try {
			// If no Method was resolved, run does nothing.
			if (method != null)
				method.invoke (target, parameters);
		}
		catch (IllegalAccessException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		}
		catch (InvocationTargetException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		}
	}
}
