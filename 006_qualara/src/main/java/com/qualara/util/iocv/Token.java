/*
 * Base token that keeps its raw text; its type and numeric readings all default to zero until a
 * subclass overrides them.
 */
package com.qualara.util.iocv;

public class Token implements IToken {


    private String        fString;


    public Token(String s) {
        fString = s;
    }

    public int type(){ return 0; }


    public String asString() {
        return fString;
    }


    public int length(){ return fString.length(); }


    public int asInt() {
        return 0;
    }


    public double asDouble() {
        return 0.0;
    }

}
