/*
 * Builds HTTP connections that carry a signed authorization header. getAuthorizationURL opens the
 * connection, sets the method and takes the current time from getLWDate. generateSignature then
 * signs the method, that time and the URL path with HMAC-SHA1 under the secret key. The Base64
 * result goes into an "LWA:clientId-userId:signature" Authorization header, sent next to the same
 * time in an LW-Date header.
 */
package com.qualara.lw.saas;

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

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class Authorization {
	
	/**
	 * Locale.US keeps day and month names in English whatever the default locale is, and the time
	 * is taken fresh on each call.
	 */
	private static String getLWDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("EEE, d, MMM, yyyy HH:mm:ss Z", Locale.US);
		Date now = new Date();
		return formatter.format(now);
	}
	
	private String generateSignature(String key, String path, String date, String method) {
		try {
			// Method, date and path are trimmed and joined with newlines. Key and data are turned
			// into bytes with the platform default charset. Any failure is logged at debug level
			// and null is returned.
			String data = method.trim() + "\n" + date.trim() + "\n" + path.trim();
			// get an hmac_sha1 key from the raw key bytes
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), "HmacSHA1");
			// get an hmac_sha1 Mac instance and initialize with the signing key
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(signingKey);
			byte [] rawHmac = mac.doFinal(data.getBytes());
			return new String(Base64.encodeBase64(rawHmac));
		} catch (Exception e) {
			LogFactory.getLog(Authorization.class).debug("Error in generateSignature()", e);
		}
		return null;
	}

	public HttpURLConnection getAuthorizationURL(String urlToString, String skey, Integer clientId, Integer userId, String method) throws IOException {
		URL url = new URL(urlToString);
		HttpURLConnection conn = null;

		String date = getLWDate();

		try{			
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(method);

			if(method.compareTo("POST")==0){
				conn.setDoOutput(true);
			}


			conn.setRequestProperty("Connection", "Keep-Alive");
			
			String bstring = "LWA:" + clientId + "-" + userId + ":" + generateSignature(skey, conn.getURL().getPath(), date, conn.getRequestMethod());

			conn.setRequestProperty("LW-Date", date);
			conn.setRequestProperty("Authorization", bstring);
		} catch (IOException e) {
			LogFactory.getLog(Authorization.class).debug("Error in getAuthorizationURL()", e);
		}
		
		return conn;
	}
}
