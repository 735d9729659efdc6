/*
 * Plain holder for the metadata of one service response: six strings and a ResponseData, filled
 * through setters and read back through getters with no checks or conversion. The strings start as
 * empty strings, so a getter returns "" until its setter runs, while responseData_ stays null
 * until setResponseData.
 */
package com.qualara.lw.saas;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class LWResponse {

	/**
	 * Protected, so subclasses and other classes in this package can also write these fields
	 * directly, bypassing the setters.
	 */
	protected String service_version_ = "";
	protected String requested_url_ = "";
	protected String request_type_ = "";
	protected String request_time_ = "";
	protected String source_language_ = "";
	protected String target_language_ = "";
	private ResponseData responseData_ = null;


	public LWResponse()
	{
	}

	public void setServiceVersion( String new_version )
	{	
		service_version_ = new_version;
	}

	public void setRequestedUrl( String new_requested_url )
	{
		requested_url_ = new_requested_url;
	}

	public void setRequestType( String new_request_type )
	{
		request_type_ = new_request_type;
	}

	public void setRequestTime( String new_request_time )
	{
		request_time_ = new_request_time;
	}

	public void setSourceLanguage( String lang )
	{
		source_language_ = lang;
	}

	public void setTargetLanguage( String lang )
	{
		target_language_ = lang;
	}

	public void setResponseData( ResponseData data )
	{
		responseData_ = data;
	}

	public String getServiceVersion()
	{
		return service_version_;
	}
	
	public String getRequestedUrl()
	{
		return requested_url_;
	}

	public String getRequestType()
	{
		return request_type_;
	}

	public String getRequestTime()
	{
		return request_time_;
	}

	public String getSourceLanguage()
	{
		return source_language_;
	}

	public String getTargetLanguage()
	{
		return target_language_;
	}

	public ResponseData getResponseData()
	{
		return responseData_;
	}
	
}
