package com.qualara.util.iocv;

import com.qualara.util.ObjectNotFoundException;

import java.util.Calendar;
import java.util.Hashtable;

/**
 * Settings of the converters: the system-missing value, the epoch for two-digit years and the
 * custom currencies CCA to CCE.
 */
public class IOCVSettings implements java.io.Serializable
{
    private double fSystemMissing;
    private Epoch fEpoch;
    private Hashtable fCurrencySettings = new Hashtable();

    /**
     * System-missing is -Double.MAX_VALUE; two-digit years fall in the hundred years that start
     * 69 years before the current one; the custom currencies have no prefix or suffix.
     */
    public IOCVSettings()
    {
        // isOBOSP matches against this value exactly.
        fSystemMissing = -Double.MAX_VALUE;
        // Taken once at construction: two-digit years fall between 69 years back and 30 years
        // ahead.
        fEpoch = new Epoch(Calendar.getInstance().get(Calendar.YEAR) - 69);
        String[] names = { "CCA", "CCB", "CCC", "CCD", "CCE" };
        for (int i = 0; i < names.length; i++)
            fCurrencySettings.put(names[i], new CurrencySetting());
    }

    public double getSystemMissing()
    {
        return fSystemMissing;
    }

    public Epoch getEpoch()
    {
        return fEpoch;
    }

    public CurrencySetting getCurrencySetting(String name) throws ObjectNotFoundException
    {
        CurrencySetting setting = (CurrencySetting) fCurrencySettings.get(name);
        // Only CCA to CCE exist; any other name throws.
        if (setting == null)
            throw new ObjectNotFoundException(name);
        return setting;
    }
}
