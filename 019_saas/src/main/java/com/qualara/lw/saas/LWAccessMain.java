/*
 * Command-line client that reads its input from standard input, sends it for translation through
 * LWAccess, and prints the result between BeginResultMessage and EndResultMessage markers. main
 * fixes the order of calls. parseInputParameter sets the connection values and the text/file and
 * translate flags, and readStdIn then fills textToTranslate according to those flags. translate
 * picks one of three LWAccess calls and stores its Response in a shared field, which returnOutput
 * prints. Service errors and unreadable source files are written to standard output as an XML
 * diagnostic wrapped in BeginErrorMessage and EndErrorMessage, ahead of the result block.
 */
package com.qualara.lw.saas;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2004, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class LWAccessMain {
	/**
	 * Holds the input path when -input file was given, otherwise the URL-encoded text from
	 * standard input; readSourceFromFile replaces a path with the file's contents.
	 */
	private String textToTranslate = "";
	private int touchPointID;
	private String inputFormat = "";
	private String inputEncoding = "";
	private int lpid;
	private String serverURL;
	private int userID;
	private int accountID;
	private String apiKey = "";
	
	/**
	 * translateText starts true, so text mode is the fallback unless -input file sets
	 * translateFile, which translate checks first. fTranslate must be set by -request or -input,
	 * or no request is sent at all.
	 */
	private boolean translateFile = false;
	private boolean translateText = true;
	private boolean fTranslate = false;
	
	/**
	 * Stays null when no request is made; returnOutput then prints only the two markers.
	 */
	private Response response;
	
	private static final String SEVERITY_ERROR = "error";
	private static final String UTF_8_ENCODING = "UTF-8";
	
	/**
	 * Status codes placed in the code attribute of the XML diagnostic.
	 */
	private static final int STATUS_CODE_TRANSLATION_SYNC_REQUEST_ERROR = 14;
	private static final int STATUS_CODE_TRANSLATION_ASYNC_REQUEST_ERROR = 15;
	// when source is file and is unable to read the file...
	private static final int STATUS_CODE_UNABLE_READING_SOURCE = 17;
	
	private void translateAsynchronous() {
		response = LWAccess.translateAsynchronous(serverURL, userID, accountID, apiKey, touchPointID, lpid, inputFormat,
		        inputEncoding, textToTranslate);
		// An error response is reported as diagnostic 15, with the error code and description
		// joined into one parameter. The response is still kept, so returnOutput prints its
		// markers and any text it carries.
		if (null != response && response.hasError()) {
			String message = "Transaltion Error (" +
						response.getErrorMessage().getErrorCode() + ": " +
						response.getErrorMessage().getErrorDescription() + ")";
			createXMLMessage(SEVERITY_ERROR, STATUS_CODE_TRANSLATION_ASYNC_REQUEST_ERROR,
					new String[] {message});
		}
	}
	
	private void translateSynchronous() {
		response = LWAccess.translateSynchronous(serverURL, userID, accountID, apiKey, touchPointID, lpid, inputFormat,
				inputEncoding, textToTranslate);
		// Same reporting as the asynchronous call, under diagnostic 14.
		if(null != response && response.hasError()) {			
			String message = "Transaltion Error (" +
						response.getErrorMessage().getErrorCode() + ": " +
						response.getErrorMessage().getErrorDescription() + ")";
			createXMLMessage(SEVERITY_ERROR, STATUS_CODE_TRANSLATION_SYNC_REQUEST_ERROR,
					new String[] {message});
			
		}
	}
	
	private void translateAsynchronousFile() {
		// In the flow from main, textToTranslate holds the raw file path read from standard input;
		// an error here is reported under diagnostic 14.
		response = LWAccess.translateAsynchronousFile(serverURL, userID, accountID, apiKey, touchPointID, lpid,
				inputFormat, inputEncoding, textToTranslate);
		if (null != response && response.hasError()) {
			String message = "Transaltion Error (" +
						response.getErrorMessage().getErrorCode() + ": " +
						response.getErrorMessage().getErrorDescription() + ")";
			createXMLMessage(SEVERITY_ERROR, STATUS_CODE_TRANSLATION_SYNC_REQUEST_ERROR,
					new String[] {message});
			
		}
	}
	
	private void parseInputParameter(String[] args) {
		try {
		// Options are matched exactly and case-sensitively, and unknown words are skipped. An
		// option that takes a value consumes the next element by advancing i.
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if (arg.equals("-hostname")) {				
				// If a value option is the last argument, it is ignored and the field keeps its
				// default.
				if (++i < args.length) {
					serverURL = args[i];
				}
			} else if (arg.equals("-userid")) {				
				if (++i < args.length) {
					// A non-numeric id makes parseInt throw; the catch below prints the trace and
					// stops parsing, so later options stay unset.
					userID = Integer.parseInt(args[i]);
				}
			} else if (arg.equals("-apikey")) {				
				if (++i < args.length) {
					apiKey = args[i];
				}				
			}
			else if (arg.equals("-accountid")) {				
				if (++i < args.length) {
					accountID = Integer.parseInt(args[i]);
				}				
			}
			else if (arg.equals("-touchpointid")) {				
				if (++i < args.length) {
					touchPointID = Integer.parseInt(args[i]);
				}				
			}
			else if (arg.equals("-request")) {
				fTranslate = true;
				// -request followed by nothing throws ArrayIndexOutOfBoundsException, which the
				// catch handles by ending parsing. Any following word, translate or not, is
				// consumed and leaves fTranslate true.
				if (args[++i].equals("translate")) {
					fTranslate = true;
				}				
			}
			else if (arg.equals("-input")) {
				fTranslate = true;
				// -input also enables translation. A value other than text or file is consumed and
				// ignored, leaving text mode.
				if (args[++i].equals("text")) {
					translateText = true;
				} else if (args[i].equals("file")) {
					translateFile = true;
				}
			} else if (arg.equals("-lpid")) {				
				if (++i < args.length) {
					lpid = Integer.parseInt(args[i]);
				}
			} else if (arg.equals("-inputformat")) {				
				if (++i < args.length) {
					inputFormat =args[i];
				}				
			} else if (arg.equals("-inputencoding")) {				
				if (++i < args.length) {
					inputEncoding = args[i];
				}				
			} else if (arg.equals("-h")) {
				// Help exits the process at once, so options after -h are never read and nothing
				// is sent.
				usage();
				System.exit(0);
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean readSourceFromFile() {
		BufferedReader reader;
		try {
			// Lines are joined without separators, so a file with lines a and b yields ab.
			reader = new BufferedReader(new FileReader(textToTranslate));
			String line;			
			String source = "";
			
			while (null != (line = reader.readLine())) {
				source += line;
			}
			reader.close();
			textToTranslate = source;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// The diagnostic's parameter is the path that could not be read, escaped for XML.
			createXMLMessage(SEVERITY_ERROR, STATUS_CODE_UNABLE_READING_SOURCE, new String[] {textToTranslate});
			return false;
		}
	}
	
	private void translate() {
		// File mode is checked first, so it wins when both flags are true.
		if (translateFile) {
			File f = new File(textToTranslate);
			// A missing or unreadable file ends silently, with no diagnostic, and response stays
			// null.
			if (!f.exists() || !f.canRead()) {
				return;
			}
			if (fTranslate) {
				translateAsynchronousFile();
			}
		} else if (translateText){
			// Empty input, including a failed stdin read, sends nothing.
			if (0 == textToTranslate.length())
				return;
			// The 2048-byte limit applies to the URL-encoded form. 400 copies of é encode to
			// %C3%A9, six bytes each, giving 2400 bytes and the asynchronous path, though the raw
			// UTF-8 is only 800 bytes.
			if (fTranslate) {
				// larger texts go through the asynchronous service
				if (textToTranslate.getBytes().length > 2048)			
					translateAsynchronous();
				else
					translateSynchronous();
			}
		}
		
	}
		
	public String readStdIn() {  
		String line, text = "";
		BufferedReader br;
		try {
			Charset charset = Charset.forName(UTF_8_ENCODING);
	        // Decoded as UTF-8 regardless of the platform default.
	        br = new BufferedReader(new InputStreamReader(System.in, charset));
	        line = null;
			// Lines are concatenated without newlines, so multi-line input reaches the service as
			// one line. URLEncoder then turns a space into + and é into %C3%A9.
			while ((line = br.readLine()) != null) {
				text += line;
			}
			// stdin holds the file path for file input, otherwise the text itself
			textToTranslate =  (translateFile) ? text : URLEncoder.encode(text, UTF_8_ENCODING);
			
		} catch (IOException e) {	
			e.printStackTrace();		
		}
		
		// Returns the raw joined text, not the URL-encoded copy stored in textToTranslate; main
		// ignores it.
		return text;
	}

	public void returnOutput() {
		try {
			// Autoflushing UTF-8 writer. Closing it also closes System.out, so this must stay the
			// last output step in main.
			PrintWriter outStream = new PrintWriter(new OutputStreamWriter(System.out, UTF_8_ENCODING), true);
			outStream.print("BeginResultMessage");
			// Prints only the translated text; with no response or no payload, the markers enclose
			// nothing.
			if (null != response && null != response.getResponseData()) {
				outStream.print(response.getResponseData().getTranslatedText());
			}
			outStream.print("EndResultMessage");
			outStream.close();
		} catch (Exception e) {
	
			e.printStackTrace();
	}
		
	}


	/**
	 * Builds the whole block in memory and writes it with one print, with the XML declaration
	 * inside the markers. Only params are escaped; severity and code are inserted as given.
	 */
	private static void createXMLMessage(String severity,  int errorCode, String[] params) {
		StringBuffer xml = new StringBuffer();
		xml.append("BeginErrorMessage");		
			
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>");
		xml.append("<StatusDetail><Diagnostic code=\"" + errorCode +"\" severity=\"" + severity + "\">");
		// A null array adds no Parameter elements, while a null element prints as the word null.
		if (null != params) {
			for (String param : params) {
				xml.append("<Parameter>" + escapeXml(param) + "</Parameter>");
			}
		}
		xml.append("</Diagnostic></StatusDetail>");
		xml.append("EndErrorMessage");
		try {
			new PrintStream(System.out, true, UTF_8_ENCODING).print(xml);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private static String escapeXml(String text) {
		if (null == text) {
			return null;
		}
		// & is replaced first so the ampersands of the later entities are not escaped again: a<b&c
		// becomes a&lt;b&amp;c.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Prints to standard output; parseInputParameter exits right after.
	 */
	private static void usage(){
		String opt = "LWAccessMain ";
		opt += "-hostname hostname ";
		opt += "-userid userid ";		
		opt += "-accountid accountid ";
		opt += "-apikey apikey ";
		opt += "-touchpointid touchpointid ";
		
		opt += "-request translate";
		opt += "-input (text|file)";
		
		opt += "-lpid lpid ";
		opt += "[-inputformat inputformat] ";
		opt += "[-inputencoding inputencoding]";
		opt += "[-h]";
		opt += "\n";
		opt += "Description: \n";
		opt += "  -hostname: Language Weaver SaaS server\n";
		opt += "  -userid: user id\n";
		opt += "  -accountid: account id\n";
		opt += "  -apikey: api key\n";
		opt += "  -touchpointid: touch point id\n";
		
		opt += "  -request: translate or get laguage pairs for" +
				"the user or get language pair info\n";
		opt += "            if translation is requestes then -text must be specified.\n";
		opt += "  -input: translate text or file\n";
		opt += "  -lpid: language pair id\n";
		opt += "  -inputformat: infput text format\n";
		opt += "  -inputencoding: input text encoding\n";
		opt += "  -h: display this help message\n";
		System.out.println (opt);
	}
	
	/**
	 * The order matters: the flags from the arguments decide how readStdIn stores the input.
	 * returnOutput runs even when translation was skipped or failed.
	 */
	public static void main(String[] args) {
		LWAccessMain wmla = new LWAccessMain();
		
		wmla.parseInputParameter(args);
		wmla.readStdIn();
		wmla.translate();
		
		wmla.returnOutput();
	}

	
}
