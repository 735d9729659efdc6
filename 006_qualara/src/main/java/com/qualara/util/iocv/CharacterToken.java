package com.qualara.util.iocv;

/**
 * A one-character token (delimiter, blank, end marker) of a given token type.
 */
public class CharacterToken extends Token
{
    /**
     * One of the IToken kinds, e.g. IToken.dateDelimiter.
     */
    private int fType;

    public CharacterToken(char c, int type)
    {
        super(String.valueOf(c));
        fType = type;
    }

    public int type()
    {
        return fType;
    }
}
