/*
 * Fills the delimiter table that the base Tokenizer reads from, mapping each of the five delimiter
 * characters to a CharacterToken of its type. The StringTokenizer then splits the input at those
 * same characters.
 */
package com.qualara.util.iocv;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Tokenizer for dates: '/', '-', ',' and '.' separate date fields, ':' separates time fields.
 */
public class DateTokenizer extends Tokenizer
{
    public DateTokenizer(String s)
    {
        fTokens = new Hashtable();
        delimiters = " :/-,.";
        fTokens.put(new Character(' '), new CharacterToken(' ', IToken.whiteSpace));
        fTokens.put(new Character(':'), new CharacterToken(':', IToken.timeDelimiter));
        fTokens.put(new Character('/'), new CharacterToken('/', IToken.dateDelimiter));
        fTokens.put(new Character('-'), new CharacterToken('-', IToken.dateDelimiter));
        fTokens.put(new Character(','), new CharacterToken(',', IToken.dateDelimiter));
        fTokens.put(new Character('.'), new CharacterToken('.', IToken.dateDelimiter));
        // The true argument makes each delimiter come back as its own one-character token, so
        // "12/05" gives "12", "/", "05".
        fTokenizer = new StringTokenizer(s, delimiters, true);
    }
}
