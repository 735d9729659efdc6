package com.qualara.de.dms;

/**
 * Dictionary item spec that carries the system file internal handle
 * to directly access the dictionary item.
 */
class SystemDictItemSpec extends DictItemSpec
	{
	/**
	 * Native variable handle, as returned by getVarHandle.
	 */
	private double	fHandle;

	public SystemDictItemSpec(int type, String name, double handle)
		{
		super(type, name);
		this.fHandle = handle;
		}

	public final double getHandle()
		{
		return fHandle;
		}
	}
