/*
 * Holds one error reply: a numeric error code, its text description and an HTTP status code, each
 * set and read through plain accessors, with both int fields reading 0 until they are set.
 */
package com.qualara.rosetta.component.lw;

import com.qualara.copyright.Copyright;

@Copyright(
    "\r\n\r\n" +
      "Licensed Materials - Property of IBM\r\n\r\n" +
	"IBM SPSS Products: Text Analytics\r\n\r\n" +     //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2004, 2015\r\n\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n\r\n")

public class ErrorMessage {
	private int error_code;
	private String error_description;
	private int http_error_code;

	public int getErrorCode()
	{
		return error_code;
	}

	public void setErrorCode(int err_code)
	{
		error_code = err_code;
	}

	public String getErrorDescription()
	{
		return error_description;
	}

	public void setErrorDescription(String err_desc)
	{
		error_description = err_desc;
	}

	public int getHttpErrorCode()
	{
		return http_error_code;
	}

	public void setHttpErrorCode(int err_code)
	{
		http_error_code = err_code;
	}
}
