package com.qualara.util.iocv;

/**
 Numeric token.
 
 In addition to the String text of the token, this class
 holds the integer value it represents.
 */

public class NumericToken extends Token
{
    private int fValue;

    public NumericToken(String value, int v)
    {
        super(value);
        fValue = v;
    }

    public int hashCode()
    {
        // Multiplying by 256 spreads nearby values apart; equal values always give equal hashes,
        // matching equals.
        return fValue * 256 + 1;
    }

    public boolean equals(Object o)
    {
        // The cast throws ClassCastException for a non-NumericToken argument, and a null argument
        // throws NullPointerException on the field read.
        NumericToken t = (NumericToken) o;
        return fValue == t.fValue;
    }

    public int type()
    {
        return IToken.number;
    }

    public int asInt()
    {
        return fValue;
    }

    public double asDouble()
    {
        return fValue;
    }
}
