package com.qualara.util.iocv;

/**
 Iterator producing Tokens based on MILO rules.
 */

public interface ITokenizer
{
    /**
     * Callers read tokens one at a time; check hasMoreElements first, since the behaviour past the
     * last token is not defined here.
     */
    public IToken nextElement();

    public boolean hasMoreElements();
}
