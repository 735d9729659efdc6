/*
 * Wraps any text the tokenizer cannot classify, typed as string.
 */
package com.qualara.util.iocv;

public class StringToken extends Token {


    public StringToken(String s) {
        super(s);
    }


    public int type(){ return IToken.string; }

}
