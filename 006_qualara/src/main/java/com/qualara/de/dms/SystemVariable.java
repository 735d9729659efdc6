package com.qualara.de.dms;

/**
 * Variable that carries the system file internal handle
 * to directly access the variable.
 */
public class SystemVariable extends Variable
	{
	/**
	 * Native variable handle used by ValueCommiter to write this variable's case value.
	 */
	private double	handle;

	public SystemVariable(int type, String name, double handle, ValueLabelSet valueLabels, MissingValues missingValues)
		{
		super(type, name);
		this.handle = handle;
		// Sets the inherited label and missing value fields directly.
		this.fValueLabelSet = valueLabels;
		this.fMissingValues = missingValues;
		}

	public SystemVariable(int type, String name, double handle)
		{
		super(type, name);
		this.handle = handle;
		}

	public final double getHandle()
		{
		return handle;
		}
	}
