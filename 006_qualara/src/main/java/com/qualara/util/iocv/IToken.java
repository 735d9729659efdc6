package com.qualara.util.iocv;

/**
 Interface defined for all token types.
 
 Static definitions have been provided for the token types used by the tokenizers.
 Note that not all token types are valid for every input format.
 */

public interface IToken
{
    /**
     * Type codes are plain ints compared with ==, so each constant must stay distinct; tokenizers
     * and state tables key on these values.
     */
    public static final int number = 1;
    public static final int string = 2;
    public static final int whiteSpace = 3;
    public static final int timeDelimiter = 4;
    public static final int dateDelimiter = 5;
    public static final int currency = 6;
    public static final int percent = 7;
    public static final int decimalDelimiter = 8;
    public static final int minus = 9;
    public static final int plus = 10;
    public static final int digit = 11;
    public static final int character = 12;
    public static final int end = 13;
    public static final int exponent = 14;
    public static final int comma = 15;
    public static final int period = 16;
    public static final int decimalSeparator = 17;

    /**
     * Implementations pair this with equals so tokens can be compared by value rather than
     * identity.
     */
    public int hashCode();

    public boolean equals(Object o);

    public double asDouble();

    public int asInt();

    public String asString();

    public int type();

    public int length();
}
