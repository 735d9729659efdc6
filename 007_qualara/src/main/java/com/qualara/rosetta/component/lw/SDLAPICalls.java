/*
 * Calls two GET endpoints of a remote service and turns their XML replies into Response objects.
 * Each call builds an https URL from the given host and has Authorization open a signed
 * connection. It then connects, reads the body with getXmlString and parses it through
 * parseXMLString with a SaxParser. An IOException is logged at debug level and reported as a null
 * Response, as is a reply with no body stream. main runs both calls with command-line arguments
 * and prints the outcome of each.
 */
package com.qualara.rosetta.component.lw;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.apache.commons.logging.LogFactory;

@Copyright(
    "\r\n\r\n" +
      "Licensed Materials - Property of IBM\r\n\r\n" +		
	"IBM SPSS Products: Text Analytics\r\n\r\n" +     //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n\r\n")
	
public class SDLAPICalls {

	public static Response parseXMLString(String xml) throws IOException
	{
		// A new parser is made on every call, so no parser state carries over between replies.
		SaxParser parser = new SaxParser();

		return parser.parseXML(xml);
	}


	/**
	 * Reads the body from the input stream on 200 and from the error stream otherwise. readLine
	 * drops line breaks, and bytes are decoded as UTF-8. Returns null when there
	 * is no stream.
	 */
	private static String getXmlString(HttpURLConnection connection) throws IOException
	{
		String xmlReply = null;
		InputStream is = null;

		// Any status other than 200 is read from the error stream, so an error body is still
		// returned for parsing.
		if ( connection.getResponseCode() == HttpURLConnection.HTTP_OK )
			is = connection.getInputStream();
		else
			is = connection.getErrorStream();

		if ( is != null ) {
			InputStreamReader isr = new InputStreamReader(is, "UTF-8"); //$NON-NLS-1$
			BufferedReader in = new BufferedReader(isr);

			// Read the response
			StringBuffer sb = new StringBuffer();
			String inputString;

			while ( (inputString = in.readLine() ) != null) {
				sb.append(inputString);
			}
			// Closing the BufferedReader also closes the wrapped reader and input stream.
			in.close();

			xmlReply = sb.toString();
		}
		return xmlReply;
	}//getXmlString


	public static Response getLanguagePairInfo(String serviceIP, int userKey, int apiKey, String secretCode)
	{
		try {
			  String lwUrl;

			  if(serviceIP.toLowerCase().startsWith("https://")) //$NON-NLS-1$
				  lwUrl = serviceIP + "/v3/language-pairs/";   //$NON-NLS-1$
			  else
				  lwUrl = "https://" + serviceIP  + "/v3/language-pairs/"; //$NON-NLS-1$ //$NON-NLS-2$

			  // Get an authorization pair
			  Authorization sig = new Authorization();

			  // create GET request
			  HttpURLConnection connection = sig.getAuthorizationURL(lwUrl, secretCode, apiKey, userKey, "GET");
			  // connect() runs only after getAuthorizationURL has set every header. The call above
			  // passes apiKey before userKey, the reverse of this method's own parameter order.
			  connection.connect();
			  // Read the reply
			  String xmlString = getXmlString(connection);

			  // A reply with no stream at all gives null, the same result as an IOException.
			  if(xmlString==null)
				  return null;

			  return parseXMLString(xmlString);
		} catch (IOException ex) {
	        LogFactory.getLog(SDLAPICalls.class).debug("SDL Exception in getAllLanguagePairs()", ex); //$NON-NLS-1$
		}

		return null;
	}//getLanguagePairInfo


	public static Response getAllTouchPoints(String serviceIP, int userKey, int apiKey, String secretCode) {
		try {
			String lwUrl;

		    if(serviceIP.toLowerCase().startsWith("https://")) //$NON-NLS-1$
		    		lwUrl = serviceIP + "/v3/touchpoints/"; //$NON-NLS-1$
		    else
		    		lwUrl = "https://" + serviceIP  + "/v3/touchpoints/";		 //$NON-NLS-1$ //$NON-NLS-2$

			// Get an authorization pair
		    Authorization sig = new Authorization();
		    // create GET request
		    HttpURLConnection connection = sig.getAuthorizationURL(lwUrl, secretCode, apiKey, userKey, "GET");
		    connection.connect();

		    // Read the reply
		    String xmlString = getXmlString(connection);

		    if(xmlString==null)
		    	return null;

		    return parseXMLString(xmlString);
		} catch (IOException ex) {
	        LogFactory.getLog(SDLAPICalls.class).debug("SDL Exception in getAllTouchPoints()", ex); //$NON-NLS-1$
		}

		return null;
	}//getAllTouchPoints


	public static void main(String[] args)
	{
		// Arguments are taken in the order host or https URL, secret, user key, api key. Fewer
		// than four throws ArrayIndexOutOfBoundsException, and non-numeric keys throw
		// NumberFormatException.
		final String 		lwUrl = args[0];
		final String 		secretCode = args[1];
		final int 			userKey = Integer.parseInt(args[2]);
		final int 			apiKey = Integer.parseInt(args[3]);

		Response response = SDLAPICalls.getLanguagePairInfo(lwUrl, userKey, apiKey, secretCode);

		if(response!=null)
		{
			// A null response prints nothing, so an I/O failure shows only in the debug log; this
			// applies to both calls.
			if(response.hasError())
			{	// connection error
				System.out.println("== ERROR Language Pair ==");
				System.out.println("Code: " + response.getErrorMessage().getErrorCode());
				System.out.println("Description: " +  response.getErrorMessage().getErrorDescription());
			}
			else
				System.out.println("== SUCCESS Language Pair ==");
		}

		response = null;
		response = SDLAPICalls.getAllTouchPoints(lwUrl, userKey, apiKey, secretCode);

		if(response!=null)
		{
			if(response.hasError())
			{	// connection error
				System.out.println("== ERROR Touch Point ==");
				System.out.println("Code: " + response.getErrorMessage().getErrorCode());
				System.out.println("Description: " +  response.getErrorMessage().getErrorDescription());
			}
			else
				System.out.println("== SUCCESS Touch Point ==");
		}
	}//main

}//SDLAPICalls
