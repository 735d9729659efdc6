/*
 * Wraps a caller's NotificationCallback and forwards every call to it unchanged. It also remembers
 * the last interactive message and the last progress event, so
 * NativeComponentFrameworkWrapper.getStatus can read them back. The constructor rejects null with
 * InvalidParameterException, so realCallback is never null after construction.
 */
package com.qualara.ae.componentframework.wrapper.impl;

import com.qualara.ae.componentframework.ComponentFrameworkEvent;
import com.qualara.ae.componentframework.ExecDistributedPlanSetting;
import com.qualara.ae.componentframework.NotificationCallback;

import java.security.InvalidParameterException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class NotificationCallbackProxy implements NotificationCallback {
	
	private static Logger log = Logger.getLogger(NotificationCallbackProxy.class);
	
	protected NotificationCallback realCallback = null;
	String lastInteractiveNotif = null;
	ComponentFrameworkEvent lastProgressNotification = null;

	public NotificationCallbackProxy(NotificationCallback callback) {

		if(callback != null)
			realCallback = callback;
		else
			throw new InvalidParameterException("Invalid notification callback!");
	}

	@Override
	public void interactiveNotify(String event) {

		// Stored before forwarding, so the message stays recorded even if the real callback
		// throws.
		lastInteractiveNotif = event;
		realCallback.interactiveNotify(event);
	}

	@Override
	public void notifyProgress(ComponentFrameworkEvent event) {

		// Stored before forwarding, so getStatus sees the event even if the real callback throws;
		// a null event is stored too and simply skips the debug log.
		lastProgressNotification = event;
		if(event != null && log.isEnabledFor(Level.DEBUG))
    		log.debug("Event: " + event.toString());
		realCallback.notifyProgress(event);
	}
	
	public String getLastInteractiveNotification() {
		return lastInteractiveNotif;
	}
	
	public ComponentFrameworkEvent getLastProgressNotification() {
		return lastProgressNotification;
	}

	@Override
	public void notifyContainer(String containerId, String containerPath) {

		realCallback.notifyContainer(containerId, containerPath);	
	}

	@Override
	public void notifyContainer(String containerId, byte[] containerStream) 
	{
		realCallback.notifyContainer(containerId, containerStream);
	}
	
	@Override
	public int invokeJob(ExecDistributedPlanSetting settings) {

		// The job result from the real callback is returned unchanged to native code.
		return realCallback.invokeJob(settings);
	}

	@Override
	public void notifyDataModel(String pmml) {

		realCallback.notifyDataModel(pmml);
	}

	@Override
	public int getProgress() {
		return realCallback.getProgress();
	}
}
