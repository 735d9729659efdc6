/*
 * Holds the four affix strings of one currency format and its decimal-separator code. The affixes
 * are fixed at construction, while the separator code alone can be changed afterwards through
 * setDecimalSeparator. Instances are serializable, so they can travel with the IOCVSettings that
 * holds them.
 */
package com.qualara.util.iocv;

/**
 * Prefixes and suffixes of a currency format, and its decimal separator (1: '.', 0: ',').
 */
public class CurrencySetting implements java.io.Serializable
{
    private String fAllValuesPrefix;
    private String fAllValuesSuffix;
    private String fNegativeValuesPrefix;
    private String fNegativeValuesSuffix;
    /**
     * An int code, not a character: 1 selects '.' and 0 selects ','; any other value is stored as
     * given.
     */
    private int fDecimalSeparator;

    /**
     * No prefix or suffix, a minus sign before negative values, '.' as decimal separator.
     */
    public CurrencySetting()
    {
        this("", "", "-", "", 1);
    }

    /**
     * The arguments are stored as given, with no null or range checks, so a null affix comes back
     * as null from its getter.
     */
    public CurrencySetting(String allValuesPrefix, String allValuesSuffix, String negativeValuesPrefix,
            String negativeValuesSuffix, int decimalSeparator)
    {
        fAllValuesPrefix = allValuesPrefix;
        fAllValuesSuffix = allValuesSuffix;
        fNegativeValuesPrefix = negativeValuesPrefix;
        fNegativeValuesSuffix = negativeValuesSuffix;
        fDecimalSeparator = decimalSeparator;
    }

    public String getAllValuesPrefix()
    {
        return fAllValuesPrefix;
    }

    public String getAllValuesSuffix()
    {
        return fAllValuesSuffix;
    }

    public String getNegativeValuesPrefix()
    {
        return fNegativeValuesPrefix;
    }

    public String getNegativeValuesSuffix()
    {
        return fNegativeValuesSuffix;
    }

    public int getDecimalSeparator()
    {
        return fDecimalSeparator;
    }

    public void setDecimalSeparator(int decimalSeparator)
    {
        fDecimalSeparator = decimalSeparator;
    }
}
