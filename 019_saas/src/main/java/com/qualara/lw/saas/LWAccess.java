package com.qualara.lw.saas;

import com.qualara.rosetta.component.lw.TouchPoint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LWAccess {	
	public static Response parseXMLString(String xml) throws IOException {	
		return new SaxParser().parseXML(xml);
	}
	
	/**
	 * Plain string search with no XML parsing: it takes the text between the first "<tag>" and the
	 * first "</tag>". Example: for "<state>DONE</state>" and tag "state", opening is 0, the start
	 * becomes 0 + 7 = 7 and closing is 11, so the result is "DONE". Null comes back when neither
	 * tag occurs.
	 */
	public static String getSingleTagValue(String xml, String tag) {
		String openningTag = "<"+tag+">";
		String closingTag = "</"+tag+">";
		int opening = xml.indexOf(openningTag);
		int closing = xml.indexOf(closingTag);
		if((opening > -1) || (closing > -1)){
			return xml.substring(opening + openningTag.length(), closing);
		}
		
		return null;
	}

	public static String getState(String xml) {
		return getSingleTagValue(xml, "state");		
	}
	
	/**
	 * In a job submission reply this tag holds the URL to poll. In a DONE status reply it holds
	 * the URL of the finished result.
	 */
	public static String getRetrievalURL(String xml) {
		return getSingleTagValue(xml, "retrieval_url");		
	}
	
	/**
	 * Reads the whole body, success or error, into one string. Line breaks are dropped and the
	 * bytes are decoded as UTF-8.
	 */
	private static String getXmlString(HttpURLConnection conn) throws IOException {
		String inputLine = null;
		InputStream is;
		// Only status 200 is read from the input stream, and every other status, other 2xx codes
		// included, goes to the error stream. HttpURLConnection returns null from getErrorStream
		// when the server sent no body, hence the explicit IOException.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
			is = conn.getInputStream();
		} else {
			// response error codes such as 404, etc. will cause an exception if you try to read using getInputStream();
			is = conn.getErrorStream();
			if (is == null) {
				throw new IOException("No response body, status " + conn.getResponseCode());
			}
		}		

		InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		BufferedReader br = new BufferedReader(isr);
		StringBuffer responseText = new StringBuffer();
		while((inputLine = br.readLine()) != null){
			responseText.append(inputLine);
		}
		br.close();
		return responseText.toString();
	}
	
	/**
	 * Downloads a finished file job next to the original file and returns the new file's absolute
	 * path. It returns null on a non-200 status or an IOException. tmpFilePath must contain a dot,
	 * since substring(0, -1) throws StringIndexOutOfBoundsException, which the IOException handler
	 * does not catch.
	 */
	private static String retrieveFileTranslationResult(String urlToString, int userid, int clientID, String apikey, String tmpFilePath)
	{				
		try {
			Authorization authorization = new Authorization();
			HttpURLConnection conn = authorization.getAuthorizationURL(urlToString, apikey, clientID, userid, "GET");
					
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(true);
				
			conn.connect();
			int responseCode = conn.getResponseCode();
			if(responseCode == HttpURLConnection.HTTP_OK)
			{    					
				File origFile = new File(tmpFilePath);
				String result = "";
				String resultFile = "";			
				// The split is at the last dot of the whole path. Example: "/tmp/report.docx"
				// gives strtemp "/tmp/report" and extension "docx", which leads to
				// "/tmp/report.translated.doc". "/tmp/notes.txt" leads to
				// "/tmp/notes.translated.txt".
				int ind = origFile.getPath().lastIndexOf(".");
				String strtemp = origFile.getPath().substring(0, ind);
				String extension = origFile.getPath().substring(ind + 1, origFile.getPath().length());
				
				// Office and PDF results are copied as raw bytes. Every other extension is read as
				// text lines, each written with a line break after it.
				if(extension.equals("doc") || extension.equals("docx") || extension.equals("xls") || extension.equals("xlsx") || extension.equals("ppt") || extension.equals("pptx") || extension.equals("pdf")){
					// Drops the trailing x, so docx, xlsx and pptx become doc, xls and ppt. A pdf
					// result is saved with a txt extension.
					if(extension.endsWith("x")){
						extension = extension.substring(0, 3);
					}
					if(extension.equals("pdf")){
						extension = "txt";
					}
					String str = strtemp + ".translated." + extension;
					File outFile = new File(str);
				    InputStream in = conn.getInputStream();
				    OutputStream out = new FileOutputStream(outFile);

				    // Transfer bytes from in to out
				    byte[] buf = new byte[1024];
				    int len;
				    // read returns -1 at end of stream, which ends the copy. Each pass writes only
				    // the len bytes just read from the 1024-byte buffer.
				    while ((len = in.read(buf)) > 0) {
				        out.write(buf, 0, len);
				    }
				    out.close();
				    in.close();		    
					
				    return outFile.getAbsolutePath();
				} else {					
					result = "";
					resultFile = strtemp + ".translated." + extension;
									
					// Reader and writer both use the platform default charset. Every line, the
					// last included, is written with "\n" after it, so CRLF line ends become LF.
					BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String inputLine;
							
					while ((inputLine = in.readLine()) != null) 
						result += inputLine + "\n";
					conn.disconnect();
							
					File outFile = new File(resultFile);
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile)));
										
					writer.write(result);
					writer.flush();
					writer.close();	  
					return outFile.getAbsolutePath();
				}
			} else {
			   LogFactory.getLog(LWAccess.class).debug("SDL Error in retrieving the translation result. Error Code: " + responseCode);
			}
			} catch (IOException e1) {
			 LogFactory.getLog(LWAccess.class).debug("", e1);
		}
		
		return null;
	}
	
	/**
	 * Fetches the result of a text job with a signed GET and returns the whole body as one string
	 * via getXmlString. It returns null if an IOException occurs.
	 */
	private static String retrieveTranslationResult(String urlToString, int userid, int clientID, String apikey, String text) {
	   try
	     {		
	        Authorization authorization = new Authorization();
	        HttpURLConnection conn = authorization.getAuthorizationURL(urlToString, apikey, clientID, userid, "GET");
	        conn.setDoInput(true);
	        conn.setDoOutput(true);
	        conn.setUseCaches(true);
	        conn.connect();					
			return getXmlString(conn);		   
	     } catch (IOException e) {
	     		LogFactory.getLog(LWAccess.class).debug("", e);
	     }
	     
	     return null;
	}
	
	public static ArrayList<TouchPoint> getAllTouchPoints(String server, int userid, int clientID, String apikey){
		try {
			String urlToString = "";
			if(server.toLowerCase().startsWith("https://"))
				urlToString = server + "/v3/touchpoints/";
			else
				urlToString = "https://" + server + "/v3/touchpoints/";
			
			Authorization authorization = new Authorization();
			HttpURLConnection conn = authorization.getAuthorizationURL(urlToString, apikey, clientID, userid, "GET");
			
			// getXmlString also reads non-200 bodies, so an error reply reaches the parser too.
			// Null comes back when the parse, or the response data within it, is null. Only
			// IOException is caught here.
			conn.connect();
			Response LWresponse = LWAccess.parseXMLString(getXmlString(conn));
			if(LWresponse == null)
				return null;
			
			ResponseData data = LWresponse.getResponseData();
			if(data == null)
				return null;
						
			return data.getTouchPoints();
		} catch (IOException e1) {
			LogFactory.getLog(LWAccess.class).debug("SDL Exception in getAllTouchPoints()", e1);
		}
		
		return null;
	}	
	
	/**
	 * Same flow as getAllTouchPoints, against /v3/language-pairs/. It returns the pair list from
	 * the response data, or null.
	 */
	public static ArrayList<LanguagePair> getAllLanguagePairs(String server, int userid, int clientID, String apikey){
		try {
			String urlToString = "";
			if(server.toLowerCase().startsWith("https://"))
				urlToString = server + "/v3/language-pairs/";
			else
				urlToString = "https://" + server + "/v3/language-pairs/";
			
			Authorization authorization = new Authorization();
			HttpURLConnection conn = authorization.getAuthorizationURL(urlToString, apikey, clientID, userid, "GET");
			
			conn.connect();
			Response LWresponse = LWAccess.parseXMLString(getXmlString(conn));
			if(LWresponse == null)
				return null;
			
			ResponseData data = LWresponse.getResponseData();
			if(data == null)
				return null;
						
			return data.getLanguagePairs();
		} catch (IOException e1) {
			LogFactory.getLog(LWAccess.class).debug("SDL Exception in getAllLanguagePairs()", e1);
		}
		
		return null;
	}
	
	/**
	 * Posts to the translations-sync endpoint, for example touch point 5 and pair 12 give
	 * "/v3/touchpoints/5/language-pairs/12/translations-sync/". The parsed reply is returned
	 * directly, and any exception is logged and turned into null.
	 */
	public static Response translateSynchronous(String server, int userid, int clientID, String apikey, int touchpointid, int languagepairid, String submission_type, String input_encoding, String text){
		
		String urlToString = "";
		try{
			if(server.toLowerCase().startsWith("https://"))
				urlToString = server + "/v3/touchpoints/"+ touchpointid +"/language-pairs/" + languagepairid + "/translations-sync/";
			else
				urlToString = "https://" + server + "/v3/touchpoints/"+ touchpointid +"/language-pairs/" + languagepairid + "/translations-sync/";
			Authorization authorization = new Authorization();
			
			HttpURLConnection conn = authorization.getAuthorizationURL(urlToString, apikey, clientID, userid, "POST");
			conn.setRequestProperty("Content-Type",  "application/x-www-form-urlencoded"); 			
			
			// The text comes URL-encoded from the caller (LWAccessMain encodes it), so it goes
			// into the form as it is.
			String parameterString = "source_text=" + text;  
			//The following code tells the httpconnection which parameters to upload
			DataOutputStream parameters = new DataOutputStream(conn.getOutputStream());
			// writeBytes keeps only the low byte of each char, which is exact for the
			// encoded ASCII body.
			parameters.writeBytes(parameterString);
			// getOutputStream already opened the connection, so the later connect() call is
			// ignored. The reply is read when getXmlString asks for the status.
			parameters.flush();
			parameters.close();
			conn.connect();
			
			return LWAccess.parseXMLString(getXmlString(conn));
		}
		catch(Exception e)
		{
			LogFactory.getLog(LWAccess.class).debug("", e);
		}
		
		return null;
	}
	
	/**
	 * Posts the text to "/translations" with no trailing slash, unlike the sync call. It then
	 * polls for completion and returns the submission Response, with the result added on DONE.
	 */
	public static Response translateAsynchronous(String server, int userid, int clientID, String apikey, int touchpointid, int languagepairid, String submission_type, String input_encoding, String text){
		
		String urlToString = "";
		try{
			if(server.toLowerCase().startsWith("https://"))
				urlToString = server + "/v3/touchpoints/"+ touchpointid +"/language-pairs/" + languagepairid + "/translations";
			else
				urlToString = "https://" + server + "/v3/touchpoints/"+ touchpointid +"/language-pairs/" + languagepairid + "/translations";
			Authorization authorization = new Authorization();
			
			HttpURLConnection conn = authorization.getAuthorizationURL(urlToString, apikey, clientID, userid, "POST");
			conn.setRequestProperty("Content-Type",  "application/x-www-form-urlencoded"); 			
			
			String parameterString = "source_text=" + text;  
			//The following code tells the httpconnection which parameters to upload
			DataOutputStream parameters = new DataOutputStream(conn.getOutputStream());
			parameters.writeBytes(parameterString);
			parameters.flush();
			parameters.close();
			conn.connect();
			
	    	String xmlString = getXmlString(conn);
	    	
	        String retrivalURL = LWAccess.getRetrievalURL(xmlString);
	        Response LWresponse = LWAccess.parseXMLString(xmlString);
	        
	        // With no retrieval_url in the reply, such as an error reply, the parsed submission
	        // reply is returned without polling.
	        if(null == retrivalURL || retrivalURL.isEmpty())
	        	return LWresponse;
	        
	        // Poll the retrieval URL until the job is done or has failed
	        while(true){
	        	// The sleep comes before each poll, so the first check is one second after
	        	// submission. An InterruptedException reaches the catch and the method returns
	        	// null.
	        	Thread.sleep(1000);
				
				// Each poll is a new signed request, so its LW-Date and signature match the time
				// it is sent.
				HttpURLConnection conn1 = authorization.getAuthorizationURL(retrivalURL, apikey, clientID, userid, "GET");		
				conn1.connect();
				int responseCode = conn1.getResponseCode();
						
				if(responseCode == HttpURLConnection.HTTP_OK){
					   String response = getXmlString(conn1);
			        	
		        	String status = getState(response);
		        	if(status.equalsIgnoreCase("DONE")){		        		
		        		// The DONE reply's retrieval_url points at the result, not at the poll.
		        		// The fetched body is added to the data of the original submission
		        		// Response, which must therefore hold response data.
		        		String retieveURL = LWAccess.getRetrievalURL(response);
		        		String translatedFile = retrieveTranslationResult(retieveURL, userid, clientID, apikey, text);
		        		LWresponse.getResponseData().addTranslatedText(translatedFile);
		        		return LWresponse;			        		
		        	}
		        	else if(status.equalsIgnoreCase("FAILED")){	
		        		LogFactory.getLog(LWAccess.class).debug("SDL server unexpected execption: FAILED");
		        		return LWresponse;		        		
		        	}
				}
				else if(responseCode != HttpURLConnection.HTTP_OK)
				{
				   // On a non-200 poll the error body is joined without line breaks and logged.
				   // The submission Response is returned with no translation added.
				   StringBuffer errorResult = new StringBuffer();
				   BufferedReader in = new BufferedReader(new InputStreamReader(conn1.getErrorStream()));
				   String inputLine;
							
				   while ((inputLine = in.readLine()) != null) 
				   	errorResult.append(inputLine);
			 		   
				   	LogFactory.getLog(LWAccess.class).debug("SDL server error message: " + errorResult);
				   	return LWresponse;
				}
	        }
		}
		catch(Exception e)
		{
			LogFactory.getLog(LWAccess.class).debug("SDL server execption: " + e.getMessage(), e);
		}
		
		return null;
	}
	
	/**
	 * Uploads a file as multipart/form-data with the fields input_encoding, submission_type and
	 * source_file. It then polls like translateAsynchronous. input_encoding falls back to "UTF-8"
	 * when null or empty.
	 */
	public static Response translateAsynchronousFile(String server, int userid, int clientID, String apikey, int touchpointid, int languagepairid, String submission_type, String input_encoding, String fileName){
		
		String urlToString = "";
		try{
			if(server.toLowerCase().startsWith("https://"))
				urlToString = server + "/v3/touchpoints/"+ touchpointid +"/language-pairs/" + languagepairid + "/translations";
			else
				urlToString = "https://" + server + "/v3/touchpoints/"+ touchpointid +"/language-pairs/" + languagepairid + "/translations";
			
			Authorization authorization = new Authorization();
			HttpURLConnection conn = authorization.getAuthorizationURL(urlToString, apikey, clientID, userid, "POST");
			
			// Size of the buffer for reading the file
			int chunkSize = 500000;
				
			// Instantiates a new File object with the absolute path of the file to be read
			File fileToRead = new File(fileName);
			
			if(input_encoding == null || input_encoding.isEmpty()){
				input_encoding = "UTF-8";
			}
			
			long millis = System.currentTimeMillis();
			String boundary = Long.toHexString(millis); // Just the current time in hexadecimal as the Boundary string. Could be anything
			
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream dataOut = new DataOutputStream(conn.getOutputStream());
			// Each part is written as "--" plus the boundary and CRLF, then the
			// Content-Disposition header line, a blank CRLF line, the value and CRLF.
			dataOut.write("--".getBytes());
			dataOut.write(boundary.getBytes());				
			dataOut.write("\r\n".getBytes());
			dataOut.write("Content-Disposition: form-data; name=\"".getBytes());
			String contentName = "input_encoding";
			dataOut.write(contentName.getBytes());
			dataOut.write("\"\r\n".getBytes());			
			dataOut.write("\r\n".getBytes());
			dataOut.write(input_encoding.getBytes());
			dataOut.write("\r\n".getBytes());
			
			//Write boundary string					
			dataOut.write("--".getBytes());
			dataOut.write(boundary.getBytes());
			dataOut.write("\r\n".getBytes());
			
			//Write the second form field
			dataOut.write("--".getBytes());
			dataOut.write(boundary.getBytes());
			dataOut.write("\r\n".getBytes());
			dataOut.write("Content-Disposition: form-data; name=\"".getBytes());
			dataOut.write("submission_type".getBytes());
			dataOut.write("\"\r\n".getBytes());
			dataOut.write("\r\n".getBytes());
			dataOut.write("file".getBytes()); //Write the value of the form field
			dataOut.write("\r\n".getBytes());			
			
			//Write boundary string
			dataOut.write("--".getBytes());
			dataOut.write(boundary.getBytes());
			dataOut.write("\r\n".getBytes());
			
			dataOut.write("--".getBytes());
			dataOut.write(boundary.getBytes());
			dataOut.write("\r\n".getBytes());
			
			// The file part names the field source_file and sends only the file's own name,
			// without its directory. Name bytes use the platform default charset.
			dataOut.write("Content-Disposition: form-data; name=".getBytes());
			contentName = "source_file";
			dataOut.write(contentName.getBytes());
			dataOut.write("; filename=\"".getBytes());
			dataOut.write(fileToRead.getName().getBytes());
			dataOut.write("\"".getBytes());
			dataOut.write("\r\n".getBytes());
			dataOut.write("Content-Type: ".getBytes());
			dataOut.write("application/octet".getBytes());
			dataOut.write("\r\n".getBytes());
			dataOut.write("\r\n".getBytes());
			
			//Size of the current message piece 
			int realChunkSize;
			//Create a buffer for storing the data of the file
			byte[] messageBody = new byte[chunkSize];			
			
			//Create input stream for reading the file
			InputStream inputStream = new FileInputStream(fileToRead);
			
			//Iterate while there are more bits of the file to read
			while((realChunkSize = inputStream.read(messageBody, 0, messageBody.length)) >= 0)
			{
				// Writes only the count just read. Example: a 1,200,000-byte file may be read as
				// 500000, 500000 and 200000 bytes, after which -1 ends the loop.
				dataOut.write(messageBody, 0, realChunkSize);				
			}
			
			inputStream.close();
			
			// Make sure we flush the remaining data in the stream to the output
			dataOut.flush();			
			
			//Write boundary string
			dataOut.write("\r\n".getBytes());
			// The CRLF just written ends the file data. "--" plus the boundary plus "--" then
			// closes the multipart body, so it must come after all file bytes.
			dataOut.write("--".getBytes());
			dataOut.write(boundary.getBytes());
			dataOut.write("--\r\n".getBytes());
			
			// Write to the server
			dataOut.close();
						
			//now we are ready to connect to the server
			conn.connect();
								
	        String xmlString = getXmlString(conn);			        
	        // The body is read once, and both the parse and the retrieval_url search work on that
	        // one string.
	        Response LWresponse = LWAccess.parseXMLString(xmlString);
	        String retrivalURL = LWAccess.getRetrievalURL(xmlString);	        
	        
	        if(null == retrivalURL || retrivalURL.isEmpty())
	        	return LWresponse;
	        
	        // Poll the retrieval URL until the job is done or has failed
	        while(true){
	        	Thread.sleep(1000);
				
				HttpURLConnection conn1 = authorization.getAuthorizationURL(retrivalURL, apikey, clientID, userid, "GET");		
				conn1.connect();
				int responseCode = conn1.getResponseCode();
						
				// A non-200 poll is logged with its error body, and the submission Response is
				// returned with no result added.
				if(responseCode != HttpURLConnection.HTTP_OK){
			       StringBuffer errorResult = new StringBuffer();
			       BufferedReader in = new BufferedReader(new InputStreamReader(conn1.getErrorStream()));
			       String inputLine;
								
			       while ((inputLine = in.readLine()) != null) 
			       	errorResult.append(inputLine);
				    			    		
			   		LogFactory.getLog(LWAccess.class).debug("SDL server error message: " + errorResult);
			   		return LWresponse;
				}
				else if(responseCode == HttpURLConnection.HTTP_OK){
					   String response = getXmlString(conn1);
			        	
		        	String status = getState(response);
		        	if(status.equalsIgnoreCase("DONE")){
		        		String retieveURL = LWAccess.getRetrievalURL(response);
		        		// The result is saved next to fileName by retrieveFileTranslationResult.
		        		// What is added to the response data is the saved file's path, or null,
		        		// not its content.
		        		String translatedFile = retrieveFileTranslationResult(retieveURL, userid, clientID, apikey, fileName);
		        		LWresponse.getResponseData().addTranslatedText(translatedFile);
		        		return LWresponse;			        		
		        	}
		        	else if(status.equalsIgnoreCase("FAILED")){		         
		        		LogFactory.getLog(LWAccess.class).debug("SDL server unexpected execption: FAILED");
		        		return LWresponse;		        		
		        	}
				}
	        }
		}
		catch(Exception e)
		{
			LogFactory.getLog(LWAccess.class).debug("SDL server execption: " + e.getMessage(), e);
		}
		
		return null;
	}

	public boolean Delete() {
		return false;
	}

	public boolean DeleteAsync() {
		return false;
	}
}
