/*
 * Progress report from a classifier process, which is the event source, with a percentage, a
 * message, a separate internal message and a done flag.
 */
package com.qualara.rosetta.component.category.event;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.classifier.ClassifierProcess;

import java.util.EventObject;

/**
 * Event of a classifier process, carrying its progress and messages.
 */
@Copyright
public class ClassifierEvent extends EventObject
{
	/**
	 * Stays -1 until setPercentDone is called, marking that no percentage was given.
	 */
	private int percentDone = -1;
	private String message;
	/**
	 * Set only through setDone and independent of percentDone, so reaching 100 does not set it.
	 */
	private boolean isDone;
	private String internalMessage =null;

	public ClassifierEvent(ClassifierProcess source)
	{
		super(source);
	}

	public boolean isDone()
	{
		return isDone;
	}

	public int getPercentDone()
	{
		return percentDone;
	}

	public void setPercentDone(int percentDone)
	{
		this.percentDone = percentDone;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setDone(boolean done)
	{
		isDone = done;
	}

	public String getInternalMessage()
	{
		return internalMessage;
	}

	public void setInternalMessage(String internalMessage)
	{
		this.internalMessage = internalMessage;
	}
}
