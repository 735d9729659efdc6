/*
 * Checked exception whose message comes from Translator. getErrorType tells callers which
 * constructor built it: TOO_MANY_TYPES (0) or NON_LINGUISTIC (1).
 */
package com.qualara.tmwb.exceptions;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class GenerateTypeCodeException extends Exception
{
    public GenerateTypeCodeException()
    {
        super(Translator.translate("maxTypecodeXXXreached"));
        fErrorType = TOO_MANY_TYPES;
    }

    public GenerateTypeCodeException(int aCharacter)
    {
        // Casts the int to a char and substitutes it for every "XXX" in the translated text. For
        // 65 the inserted character is 'A'; values above 0xFFFF keep only their low 16 bits.
        super(Translator.translate("typecodeXXXnonlinguistic").replace("XXX", String.valueOf((char)aCharacter)));
        fErrorType = NON_LINGUISTIC;
    }

    public int getErrorType()
    {
        return fErrorType;
    }

    public static final int TOO_MANY_TYPES = 0;
    public static final int NON_LINGUISTIC = 1;
    private int fErrorType;

}
