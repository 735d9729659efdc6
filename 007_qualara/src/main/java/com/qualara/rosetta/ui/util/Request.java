/*
 * Work split in two: RequestRunner calls execute off the event thread, then calls completed on it
 * with the result or whatever execute threw.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public interface Request
{
    Object execute() throws Throwable;
    void completed( Object result, Throwable throwable );
}
