/*
 * Holds the result of one parsed service reply: request metadata strings, an optional ResponseData
 * payload and an optional ErrorMessage. Callers test hasError before reading the error, because
 * setErrorMessage is the only method that stores the error object and raises its flag.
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

public class Response {
	protected String service_version;
	protected String requested_url;
	protected String request_type;
	protected String request_time;
	protected String account_id;
	protected String user_id;
	protected String response_data_type;

	/**
	 * Stays null unless setResponseData is called, for example on a reply that carries only an
	 * error.
	 */
	private ResponseData responseData = null;

	//error Message
	private ErrorMessage errorMessage;
	/**
	 * False until setErrorMessage runs; no method clears it afterwards.
	 */
	private boolean bHasError;

	public Response()
	{
	}

	public void setServiceVersion(String  ver)
	{
		service_version = ver;
	}

	public void setRequestedUrl(String url)
	{
		requested_url = url;
	}

	public void setRequestType(String type)
	{
		request_type = type;
	}

	public void setRequestTime(String time)
	{
		request_time = time;
	}

	public void setResponseDataType(String  type)
	{
		response_data_type = type;
	}

	public void setResponseData(ResponseData data)
	{
		responseData = data;
	}

	public String getServiceVersion()
	{
		return service_version;
	}

	public String getRequestedUrl()
	{
		return requested_url;
	}

	public String getRequestType()
	{
		return request_type;
	}

	public String getRequestTime()
	{
		return request_time;
	}

	public String getResponseDataType()
	{
		return response_data_type;
	}

	public ResponseData getResponseData()
	{
		return responseData;
	}

	public boolean  hasError()
	{
		return bHasError;
	}

	public void setErrorMessage(ErrorMessage errMsg)
	{
		errorMessage = errMsg;
		// The flag turns true even when errMsg is null, so hasError can be true while
		// getErrorMessage returns null.
		bHasError = true;
	}

	public ErrorMessage getErrorMessage()
	{
		return errorMessage;
	}
}
