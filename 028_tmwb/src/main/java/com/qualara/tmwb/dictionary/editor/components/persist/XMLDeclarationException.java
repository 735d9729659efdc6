/*
 * Failure in a document's XML declaration. It is built only by wrapping another exception, so its
 * message comes from that exception; for example, a wrapped parser error "bad header" reports "bad
 * header".
 */
package com.qualara.tmwb.dictionary.editor.components.persist;

import com.qualara.copyright.Copyright;

/** an exception thrown due to a missing or invalid xml declaration*/
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft.\r\n\r\n")
public class XMLDeclarationException extends PersistException
{
    /**
     * A null argument leaves getMessage returning null, because no message of its own is ever set.
     */
    public XMLDeclarationException(Exception exception)
    {
        super(exception);
    }
}
