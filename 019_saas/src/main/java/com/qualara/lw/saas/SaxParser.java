package com.qualara.lw.saas;

import com.qualara.rosetta.component.lw.Language;
import com.qualara.rosetta.component.lw.TouchPoint;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stateful SAX handler: builds one Response per parse from element events; an instance keeps its
 * fields between calls, so use a new one for each document.
 */
@Copyright(
	"\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2004, 2015\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class SaxParser extends DefaultHandler {

	private Response response;
	private ResponseData responseDate;
	private LanguagePair languagePair;
	private TouchPoint touchPoint;
	private ErrorMessage errorMessage;
	
	/**
	 * Flags mark which container element is open, so shared child names such as "id" go to the
	 * right object.
	 */
	private boolean bLanguagePair;
	private boolean bTouchPoint;
	private boolean bErrorMessage;
	/**
	 * Holds the last opened element name; endElement clears it, so text after a closing tag, such
	 * as the spaces between tags, is not routed to that element.
	 */
	private String currentElement;

	private final StringBuilder text = new StringBuilder();
	private boolean flushing;

	private void flushText() {
		if (text.length() == 0)
			return;
		char[] buf = text.toString().toCharArray();
		text.setLength(0);
		flushing = true;
		characters(buf, 0, buf.length);
		flushing = false;
	}


	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		flushText();
		// Element names are matched ignoring case, so "Response" and "RESPONSE" build the same
		// objects.
		if (qName.equalsIgnoreCase("response")) {

			response = new Response();

		} else if (qName.equalsIgnoreCase("response_data")) {

			responseDate = new ResponseData(attributes.getValue("type"));

		} else if (qName.equalsIgnoreCase("touchpoint")) {

			touchPoint = new TouchPoint();
			bTouchPoint = true;

		} else if (qName.equalsIgnoreCase("language_pair")) {

			languagePair = new LanguagePair();
			bLanguagePair = true;

		} else if (qName.equalsIgnoreCase("error_message")) {

			errorMessage = new ErrorMessage();
			bErrorMessage = true;
		}

		// Set for every element, known or not, so characters() always sees the innermost open tag.
		currentElement = qName;

	}

	
	@Override
	public void characters(char ch[], int start, int length) {

		// SAX may split one text node over several calls, so the parts are collected and handled
		// as one value at the next tag.
		if (!flushing) {
			text.append(ch, start, length);
			return;
		}
		String value = new String(ch, start, length);
		 // Drops the indentation between tags, which begins with a newline; text that truly starts
		 // with a newline is dropped too.
		 if (value.startsWith("\n"))
		   return;
		
		if (currentElement.equalsIgnoreCase("requested_url")) {

			response.setRequestedUrl(value);

		} else if (currentElement.equalsIgnoreCase("request_type")) {

			response.setRequestType(value);

		} else if (currentElement.equalsIgnoreCase("request_time")) {

			response.setRequestTime(value);

		} else if (currentElement.equalsIgnoreCase("account_id")) {

			response.account_id = value;

		} else if (currentElement.equalsIgnoreCase("user_id")) {

			response.user_id = value;

		} else if (currentElement.equalsIgnoreCase("source_language")) {

			// Languages outside an open language_pair are ignored.
			if (bLanguagePair) {
				Language lang = new Language();
				lang.setAbbreviation(value);
				languagePair.setSourceLanguage(lang);
			}

		} else if (currentElement.equalsIgnoreCase("target_language")) {
			if (bLanguagePair) {
				Language lang = new Language();
				lang.setAbbreviation(value);
				languagePair.setTargetLanguage(lang);
			}

		} else if (currentElement.equalsIgnoreCase("service_version")) {

			response.setServiceVersion(value);
		} 
		else if (currentElement.equalsIgnoreCase("error_code"))
		{
			if (bErrorMessage)
			   errorMessage.setErrorCode(Integer.parseInt(value));
		}
		else if (currentElement.equalsIgnoreCase("error_description"))
		{ 
			if (bErrorMessage)
			    errorMessage.setErrorDescription(value);
		}
		else if (currentElement.equalsIgnoreCase("id"))
		{
			// language_pair wins when both flags are set, so an "id" inside a pair nested in a
			// touchpoint sets the pair's ID.
			if (bLanguagePair)
			{
			 languagePair.setID(Integer.parseInt(value));
			
			}
			else if (bTouchPoint)
				{
				 touchPoint.setID(Integer.parseInt(value));
				}		
		}
		else if (currentElement.equalsIgnoreCase("retrieval_url"))
		{
			responseDate.setRetrievalUrl(value);
		
		}
		else if (currentElement.equalsIgnoreCase("touchpoint_id"))
		{
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text; it is
			// not caught in parseXML and escapes to the caller.
			responseDate.setTouchPointID(Integer.parseInt(value));
		
		}
		else if (currentElement.equalsIgnoreCase("job_id"))
		{
			responseDate.setJobId(Integer.parseInt(value));
		
		}
		else if(currentElement.equalsIgnoreCase("input_encoding"))
		{
			responseDate.setInputEncoding(value);
		
		}
		else if (currentElement.equalsIgnoreCase("input_bytes"))
		{
			responseDate.setInputBytes(Integer.parseInt(value));
			
		}
		else if (currentElement.equalsIgnoreCase("input_format"))
		{
			responseDate.setInputFormat(value);
			
		}
		else if (currentElement.equalsIgnoreCase("translated_text"))
		{
			// Added rather than set, so the texts of several translated_text elements are joined.
			responseDate.addTranslatedText(value);
			
		}
		else if (currentElement.equalsIgnoreCase("source_text"))
		{
			responseDate.setSourceText(value);
		}
		

	}

	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		flushText();
		currentElement = "";
		if (qName.equalsIgnoreCase("response_data")) {

			response.setResponseData(responseDate);

		} else if (qName.equalsIgnoreCase("touchpoint")) {

			// Clearing the object and flag after handing it over keeps later "id" text from
			// reaching a closed touchpoint.
			responseDate.addTouchPoint(touchPoint);
			touchPoint = null;
			bTouchPoint = false;

		} else if (qName.equalsIgnoreCase("language_pair"))
			{
				responseDate.addLanguagePair(languagePair);
				languagePair = null;
				bLanguagePair = false;
			} 
		else if (qName.equalsIgnoreCase("error_message"))
		      {
			     response.setErrorMessage(errorMessage);
			     errorMessage = null;
			     bErrorMessage = false;
			  }
		
		

	}

	/**
	 * Returns null when no response element was seen; a configuration or SAX failure, such as a
	 * malformed reply, is thrown as an IOException, so no partly built response is returned.
	 */
	public Response parseXML( String xmlContent) throws IOException {

	    try {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities or load external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser saxParser = factory.newSAXParser();

		
		// replace control characters other than whitespace before parsing
		xmlContent = replaceControlCharacters(xmlContent);
		// Text is encoded as UTF-8 bytes so the parser reads it with a known encoding.
		saxParser.parse( new ByteArrayInputStream(xmlContent.getBytes("UTF-8")) , this);
	    } catch (ParserConfigurationException e) {
			throw new IOException("SDL parser ConfigureException", e);
		} catch (SAXException e) {
			throw new IOException("SDL parser SAXException", e);
		}

		return    this.response; 

	}
	
	/**
	 * Replaces unpaired high surrogates and all control characters except for whitespace
	 * (such as tab and newline) with a space.
	 */
	private String replaceControlCharacters(String xmlContent) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < xmlContent.length(); i++) {			
			char ch = xmlContent.charAt(i);
			
			// A high surrogate without its low surrogate becomes one space; a pair, a
			// supplementary character, is kept.
			if((Character.isHighSurrogate(ch) && !(i + 1 < xmlContent.length() && Character.isLowSurrogate(xmlContent.charAt(i + 1)))) || (Character.isISOControl(ch) && !Character.isWhitespace(ch))) {
				sb.append(" ");			
			}
			else 
				sb.append(ch);
		}
		return sb.toString();

	}




}
