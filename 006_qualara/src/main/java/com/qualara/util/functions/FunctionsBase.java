package com.qualara.util.functions;

import com.qualara.util.iocv.Epoch;
import com.qualara.util.iocv.IOCVSettings;

/**
 * This class contains that basic functionality that the other
 * function processing classes require.
 */
class FunctionsBase
{
	private IOCVSettings fSettings;
	
	public FunctionsBase()
	{
		fSettings = null;
	}

	public FunctionsBase(IOCVSettings aSettings)
	{
		fSettings = aSettings;
	}

	/**
	 * @return retrieves the settings object that was initializes for us to
	 *		process this functions passed.
	 */
	public IOCVSettings getSettings()
	{
		return fSettings;
	}
	/**
	 * @return the epoch of the settings object, or null if there are no
	 *		settings.
	 */
	public Epoch getEpoch()
	{
		Epoch epoch = null;
		if (getSettings() != null) {
			epoch = getSettings().getEpoch();
		}
		return epoch;
	}
	/**
	 * @param aValue
	 * @return boolean
	 */
	public boolean isMissing(double aValue)
	{
		boolean result = false;
		// Exact equality against system-missing; with no settings, nothing counts as missing.
		if (fSettings != null) {
			result = (fSettings.getSystemMissing() == aValue);
		}
		return result;
	}
	/**
	 * @return double
	 */
	public double getMissing()
	{
		// Returns 0 when there are no settings, so 0 is then indistinguishable from real data.
		double result = 0d;

		if (fSettings != null) {
			result = fSettings.getSystemMissing();
		}
		return result;
	}


}
