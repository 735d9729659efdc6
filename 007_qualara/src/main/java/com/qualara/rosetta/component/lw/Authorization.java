/*
 * Builds an HttpURLConnection whose request headers carry an HMAC-SHA1 signature for a REST call.
 * getAuthorizationURL takes one timestamp from GetLWDate, opens the connection and sets its
 * method. It then signs the method, the timestamp and the URL path with generateSignature, and
 * stores the timestamp and the result in the LW-Date and Authorization headers. Request headers
 * can only be set before the connection is connected, so callers connect after this returns.
 */
package com.qualara.rosetta.component.lw;

import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.LogFactory;

/**
 * Calculates HMAC SHA1 signature and 
 * constructs HTTP Header with all required fields
 *
 */
@Copyright(
    "\r\n\r\n" +
      "Licensed Materials - Property of IBM\r\n\r\n" +		
	"IBM SPSS Products: Text Analytics\r\n\r\n" +     //$NON-NLS-1$
	"(C) Copyright IBM Corp. 2003, 2015\r\n\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n\r\n")
	
public class Authorization {

	private static String GetLWDate()
	{
		SimpleDateFormat dateFormatter;
		// Formats the current time with US English day and month names and a numeric zone offset,
		// so the text does not change with the machine's default locale.
		dateFormatter = new SimpleDateFormat("EEE, d, MMM, yyyy HH:mm:ss Z", Locale.US);  //$NON-NLS-1$
		Date now = new Date();
		return(dateFormatter.format(now));
	}//GetLWDate


	private String generateSignature(String secretKey, String restURI, String date, String method)
	{
		try
		{
			// Each part is trimmed and the parts are joined by newlines, so a GET of
			// /v3/touchpoints/ signs "GET", the date and "/v3/touchpoints/" on three lines.
			String stringToSign = method.trim() + "\n" + date.trim() + "\n" + restURI.trim();
			// getBytes() here and below uses the platform default charset, so the bytes of a
			// non-ASCII key or path depend on the machine's encoding.
			SecretKeySpec signKey = new SecretKeySpec(secretKey.getBytes(), "HmacSHA1");
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signKey);
			byte[] encodeBytes = mac.doFinal(stringToSign.getBytes());

			return  new String(Base64.encodeBase64(encodeBytes));
		} catch (Exception e) {
	        // Any failure, such as a null argument, is logged only at debug level, and the method
	        // then returns null.
	        LogFactory.getLog(getClass()).debug("", e);
		}

		return null;

	}//generateSignature


	public HttpURLConnection getAuthorizationURL(final String requestURI, final String secretKey, final Integer apiKey, final Integer userKey, final String requestMethod) throws IOException
	{

		URL tmp_url = new URL(requestURI);
		HttpURLConnection connection = null;

		String sigPath;
		// The same date string is both signed and sent as LW-Date, so the two headers always carry
		// the same time.
		String date = GetLWDate();

		try {
			// Open connection


			connection = (HttpURLConnection) tmp_url.openConnection();
			connection.setRequestMethod(requestMethod);
			// The match is exact and case-sensitive, and only "POST" enables output so that a
			// request body can be written.
			if (requestMethod.compareTo("POST")==0)
	             connection.setDoOutput(true);

            connection.setRequestProperty("Connection", "Keep-Alive");

	        // Set signing path (public URL path without the hostname and port)
			sigPath = connection.getURL().getPath();
			// Generate connection authorization
			String sig2 = this.generateSignature(secretKey, sigPath, date, connection.getRequestMethod());
			// The signed path is the URL path alone, without host, port or query. With apiKey 12,
			// userKey 34 and signature S, the header value is LWA:12-34:S.
			String auth2 = "LWA"+ ":" + apiKey +"-"+ userKey + ":" + sig2;
			connection.setRequestProperty("LW-Date",date);
			connection.setRequestProperty("Authorization", auth2);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return connection;

	}//getAuthorizationURL

}
