/*
 * Holds one error as three independent values: an application error code, a text description and
 * the HTTP status code. Each has a getter and setter with no checks, and unset values read as 0 or
 * null.
 */
package com.qualara.lw.saas;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ErrorMessage {
	
	private int error_code;
	
	private String error_description;
	
	private int http_error_code;

	
	public int getErrorCode() {
		return error_code;
	}

	public void setErrorCode(int error_code) {
		this.error_code = error_code;
	}

	public String getErrorDescription() {
		return error_description;
	}

	public void setErrorDescription(String error_description) {
		this.error_description = error_description;
	}

	public int getHttpErrorCode() {
		return http_error_code;
	}

	public void setHttpErrorCode(int http_error_code) {
		this.http_error_code = http_error_code;
	}	
}
