/*
 * Holder for one service reply: request metadata strings, an optional ResponseData payload and an
 * optional ErrorMessage. LWAccessMain checks hasError and getErrorMessage to decide whether to
 * print a diagnostic, and reads getResponseData for the translated text. Unlike in LWResponse, the
 * metadata strings here start null.
 */
package com.qualara.lw.saas;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2004, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class Response {
	protected String service_version;
	protected String requested_url;
	protected String request_type;
	protected String request_time;
	protected String account_id;
	protected String user_id;
	protected String response_data_type;    
	private ResponseData responseData = null;
	private ErrorMessage errorMessage;
	/**
	 * Set only by setErrorMessage and never cleared, so hasError stays true once any error has
	 * been stored, even a null one.
	 */
	private boolean bHasError = false;
	
	
	public void setServiceVersion( String new_version )
	{	
		service_version = new_version;
	}
	
	public void setRequestedUrl( String new_requested_url )
	{
		requested_url = new_requested_url;
	}
	
	public void setRequestType( String new_request_type )
	{
		request_type = new_request_type;
	}

	public void setRequestTime( String new_request_time )
	{
		request_time = new_request_time;
	}

	public void setResponseDataType( String new_request_time )
	{
		response_data_type = new_request_time;
	}

	public void setResponseData( ResponseData data )
	{
		responseData = data;
	}

	public boolean hasError(){
		return bHasError;
	}
	
	public void setErrorMessage(ErrorMessage em) {
		errorMessage = em;
		bHasError = true;
	}
	
	public ErrorMessage getErrorMessage() {
		return errorMessage;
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

}
