package com.qualara.de.dms;

import java.io.Serializable;

/**
 * Pairs a value with its label; the value is fixed at construction and only the label can be
 * changed.
 */
public class ValueLabel implements Serializable
	{
	private IValue fValue;
	private String fLabel;

	// must pass value and label.
	public ValueLabel(IValue value, String label)
		{
		fValue = value;
		setLabel(label);
		}

	public IValue getValue()
		{
		return fValue;
		}
	public String getLabel()
		{
		return fLabel;
		}

	// values can not be modified,
	// only labels.
	public void setLabel(String label)
		{
		fLabel = label;
		}
	}
