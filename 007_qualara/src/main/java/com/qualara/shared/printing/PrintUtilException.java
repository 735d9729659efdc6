/*
 * Unchecked exception for the printing utilities: it extends RuntimeException, so callers need not
 * declare or catch it. The PrintDecoration setters throw it when the format or text is null or the
 * position is out of range. Both constructors only hand their arguments to RuntimeException.
 */
package com.qualara.shared.printing;

import com.qualara.copyright.Copyright;

//*****************************************************************************
//
//   File:    PrintUtilException.java
//
//   Desc:    This is an exception class for printing utilities.
//
//*****************************************************************************

@Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n" )
public class PrintUtilException extends RuntimeException {

	//*****************************************************************************
	//
	//   PrintUtilException()
	//
	//  Desc:    Constructor.
	//
    //*****************************************************************************
    public PrintUtilException( Throwable pThr ) {
		// With only a cause, the message becomes the cause's toString(), or null when the cause is
		// null.
		super( pThr );
	}

	//*****************************************************************************
	//
	//   PrintUtilException()
	//
	//   Desc:   Constructor.
	//
	//   In:     pMsg - message explaining the problem.
	//
	//*****************************************************************************
	public PrintUtilException( String pMsg , Throwable pThr ) {
		// The PrintDecoration setters pass their own method name as the message and null as the
		// cause, so getCause() returns null for them.
		super( pMsg , pThr );
	}
}
