/*
 * Splits an input string into tokens for the date and time parsers: whole integers become numeric
 * tokens, single delimiter characters become prebuilt character tokens, and any other text becomes
 * a string token. Once the input is used up, each further call yields an end token.
 */
package com.qualara.util.iocv;

import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class Tokenizer implements ITokenizer {

    protected StringTokenizer fTokenizer;
    protected String	      delimiters = null;
    protected Hashtable	      fTokens = null;

    protected Tokenizer() {
    }

    public Tokenizer(String s) {
        fTokens = new Hashtable();
        DecimalFormatSymbols	dfs = new DecimalFormatSymbols();
        // Delimiters are space, colon, slash and the locale's decimal separator; the true flag
        // below makes each delimiter come back as its own token.
        delimiters = new StringBuffer().append(" :/").append(String.valueOf(dfs.getDecimalSeparator())).toString();
        fTokens.put(new Character(' '), new CharacterToken(' ', IToken.whiteSpace));
        fTokens.put(new Character(':'), new CharacterToken(':', IToken.timeDelimiter));
        // A locale separator such as ',' is still registered as a '.' token of the decimal type,
        // so parsers see one form.
        fTokens.put(new Character(dfs.getDecimalSeparator()), new CharacterToken('.', IToken.decimalDelimiter));
        fTokens.put(new Character('/'), new CharacterToken('/', IToken.dateDelimiter));

        fTokenizer = new StringTokenizer(s,delimiters,true);

    }


    public IToken nextElement() {
        IToken t = null;
        if (fTokenizer.hasMoreElements()) {
            String	s = fTokenizer.nextToken();

            try {
                // parseInt also accepts a leading sign, and a digit run too large for an int falls
                // through to a string token.
                int n = Integer.parseInt(s);
                t = new NumericToken(s, n);
            } catch (NumberFormatException numberFormatException) {
                if (s.length() == 1)
                    t = (IToken)fTokens.get(new Character(s.charAt(0)));
            }

            if (t == null)
                t = new StringToken(s);

	} else
	    t = new CharacterToken('0', IToken.end);

	return t;
    }


    public boolean hasMoreElements() {
	return fTokenizer.hasMoreElements();
    }

}
