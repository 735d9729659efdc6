package com.qualara.psapi.transform.interaction;

import com.ibm.json.xml.XMLToJSONTransformer;
import com.qualara.copyright.Copyright;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Holds the response information resulting from an interaction request via an 
 * {@link com.qualara.psapi.transform.interaction.Interactor Interactor}
 *
 */
@Copyright(
  "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
      + "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public final class InteractionResponse {
	private InteractionRequest request;
	private Status status;
	private ResponseType type;
	private String response;
	/**
	 * Enumerates possible interaction response types returned within the interaction response object.
	 */
	public enum ResponseType {
		XML,
		JSON,
		RAW
	}
	/**
	 * Enumerates possible status types
	 *
	 */
	public enum Status {
		/**
		 * The string passed to each constant is its code, for example COMPLETE has code "success".
		 */
		COMPLETE("success"),
		ERROR("error"),
		WARNNING("warning"),
		INFO("info");
		
		String code;
		String message;
		
		Status(String code) { this.code = code; }
		
		/**
		 * Overwrites any earlier message; only the most recent message for a status is kept.
		 */
		void addMessage(String msg) { message = msg; }
		String getCode()            { return code; }
		String getMessage()         { return message; }
	}
	
	public InteractionResponse(InteractionRequest _request, 
								Status _status, String _response, ResponseType _type)
	{
		this.request     = _request;
		this.status 	 = _status;
		this.type		 = _type;
		this.response	 = _response;
	}
	
	/**
	 * Returns the request associated with this response
	 */
	public InteractionRequest getRequest() { return this.request; }
	
	/**
	 * Returns the status of the interaction response 
	 */
	public Status getStatus() { return this.status; }

    /**
     * Returns the interaction response in its raw format in  String
     */
    public String asString() {
        return response;
    }


	/**
	 * Returns the interaction response in XML format
	 */
	public String asXML() {
		// Only XML responses can be read this way; JSON and RAW throw rather than convert.
		if (this.type.equals(ResponseType.XML)) {
			return this.response;
		} else {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Returns the interaction response in JSON fomrat
	 */
	public String asJSON() {
		if (this.type.equals(ResponseType.JSON)) {
			return this.response;
		} else if (this.type.equals(ResponseType.XML)) {
			return xml2Json(this.response);
		} else {
			throw new UnsupportedOperationException();
		}
	}
	
	private String xml2Json(String xml) {
		// Uses the platform default charset both here and in toString below, so the bytes are read
		// back the same way they were written.
		ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes());
		ByteArrayOutputStream baos = new ByteArrayOutputStream(xml.getBytes().length);
		try {
			XMLToJSONTransformer.transform(bais, baos);
		} catch (SAXException e) {
			return "";
		} catch (IOException e) {
			return "";
		}
		return baos.toString();
	}
}
