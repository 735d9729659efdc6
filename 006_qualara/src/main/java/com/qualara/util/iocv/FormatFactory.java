/*
 * Turns a written format such as "F8.2" into a Format. A lazily created singleton maps each format
 * name to its type code. create splits the text into the leading letters, the width and an
 * optional decimals part. The name table is filled once, in the private constructor, so every call
 * shares the same map.
 */
package com.qualara.util.iocv;

import java.util.Hashtable;

/**
 * Makes a Format from its written form, e.g. "F8.2", "A20", "DATE11" or "COMMA9.1".
 */
public class FormatFactory
{
    private static FormatFactory sInstance = null;

    /**
     * The constructor parses each second entry with Integer.valueOf, so it must be a decimal
     * integer.
     */
    private static final String[][] kNames = {
        {"A", "1"}, {"AHEX", "2"}, {"COMMA", "3"}, {"DOLLAR", "4"}, {"F", "5"}, {"IB", "6"},
        {"PIBHEX", "7"}, {"P", "8"}, {"PIB", "9"}, {"PK", "10"}, {"RB", "11"}, {"RBHEX", "12"},
        {"Z", "15"}, {"N", "16"}, {"E", "17"}, {"DATE", "20"}, {"TIME", "21"}, {"DATETIME", "22"},
        {"ADATE", "23"}, {"JDATE", "24"}, {"DTIME", "25"}, {"WKDAY", "26"}, {"MONTH", "27"},
        {"MOYR", "28"}, {"QYR", "29"}, {"WKYR", "30"}, {"PCT", "31"}, {"DOT", "32"},
        {"CCA", "33"}, {"CCB", "34"}, {"CCC", "35"}, {"CCD", "36"}, {"CCE", "37"},
        {"EDATE", "38"}, {"SDATE", "39"}
    };

    private Hashtable fCodes = new Hashtable();

    private FormatFactory()
    {
        for (int i = 0; i < kNames.length; i++)
            fCodes.put(kNames[i][0], Integer.valueOf(kNames[i][1]));
    }

    /**
     * Synchronized so that two first callers cannot each build their own instance.
     */
    public static synchronized FormatFactory getInstance()
    {
        if (sInstance == null)
            sInstance = new FormatFactory();
        return sInstance;
    }

    /**
     * @param spec the written format, a String
     * @return the Format it names
     * @throws IllegalArgumentException if the format name is unknown or has no width
     */
    public Object create(Object spec) throws Exception
    {
        // Trimming and upper-casing make " f8.2 " and "F8.2" give the same Format.
        String s = spec.toString().trim().toUpperCase();
        int i = 0;
        while (i < s.length() && Character.isLetter(s.charAt(i)))
            i++;
        // The name is the whole run of letters, so "DATETIME20" finds DATETIME, not DATE. i ==
        // s.length() means no width follows, as in "DATE".
        Integer code = (Integer) fCodes.get(s.substring(0, i));
        if (code == null || i == s.length())
            throw new IllegalArgumentException("Unknown format: " + spec);
        int width;
        int decimals = 0;
        int dot = s.indexOf('.', i);
        // For "COMMA9.1": i is 5 and dot is 6, giving code 3, width 9 and decimals 1. Text such as
        // "F8X" or "F.2" makes parseInt throw NumberFormatException.
        if (dot < 0) {
            width = Integer.parseInt(s.substring(i));
        } else {
            width = Integer.parseInt(s.substring(i, dot));
            decimals = Integer.parseInt(s.substring(dot + 1));
        }
        return new Format(code.intValue(), width, decimals);
    }
}
