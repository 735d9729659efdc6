package com.qualara.de.dms;

/**
 * Dictionary item that carries the system file internal handle
 * to directly access the dictionary item.
 */
public class SystemDictItem extends DictItem
	{
	/**
	 * Native variable handle, as returned by getVarHandle.
	 */
	private double	handle;

	public SystemDictItem(int type, String name, double handle)
		{
		super(type, name);
		this.handle = handle;
		}

	public final double getHandle()
		{
		return handle;
		}
	}
