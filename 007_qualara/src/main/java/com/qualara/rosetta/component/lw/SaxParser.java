package com.qualara.rosetta.component.lw;

import com.qualara.copyright.Copyright;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright(
	"\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n" +
	"(C) Copyright Acme Corp. 2004, 2015\r\n\r\nUS Government Users Restricted Rights - Use, " +
	"duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n"
)
public class SaxParser extends DefaultHandler {
	
	private Response response;
	private ResponseData responseDate;
	private LanguagePair languagePair;
	private Language sourceLanguage;
	private Language targetLanguage;
	private TouchPoint touchPoint;
	private ErrorMessage errorMessage;
	
	/**
	 * These flags record which container element is open. characters() uses them to decide which
	 * object a shared child element such as name, id or abbreviation belongs to.
	 */
	private boolean bLanguagePair;
	private boolean bTouchPoint;
	private boolean bErrorMessage;
	
	private boolean bSourceLanguage;
	private boolean bTargetLanguage;
	
	
	private String currentElement;
	
	private final StringBuilder text = new StringBuilder();
	private boolean flushing;
	
	private void flushText() {
		if ( text.length() == 0 ) {
			return;
		}
		char[] buf = text.toString().toCharArray();
		text.setLength(0);
		flushing = true;
		characters(buf, 0, buf.length);
		flushing = false;
	}
	
	
	public SaxParser() {
		
	}
	
	/**
	 * Creates a fresh object for each container element and sets its flag. Every element, known or
	 * not, becomes currentElement.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) 
		throws SAXException {
		
		
		flushText();
		if ( qName.equalsIgnoreCase("response") ) {
			response = new Response();
		} else if ( qName.equalsIgnoreCase("response_data") ) {
			responseDate = new ResponseData(attributes.getValue("type"));
		} else if ( qName.equalsIgnoreCase("touchpoint") ) {
			touchPoint = new TouchPoint();
			bTouchPoint = true;
		} else if ( qName.equalsIgnoreCase("language_pair") ) {
			languagePair = new LanguagePair();
			bLanguagePair = true;
		} else if ( qName.equalsIgnoreCase("source_language") ) {
			sourceLanguage = new Language();
			bSourceLanguage = true;
		} else if ( qName.equalsIgnoreCase("target_language") ) {
			targetLanguage = new Language();
			bTargetLanguage = true;
		} else if ( qName.equalsIgnoreCase("error_message") ) {
			errorMessage = new ErrorMessage();
			bErrorMessage = true;
		}
		
		// endElement clears it, so text after a closing tag, such as the spaces between tags, is
		// not matched against the element just closed.
		currentElement = qName;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) {
		if ( !flushing ) {
			text.append(ch, start, length);
			return;
		}
		String value = new String(ch, start, length);
		// Whitespace text that begins with a newline is ignored. Text values are not trimmed, so a
		// value with a leading newline is dropped entirely.
		if ( value.startsWith("\n") ) {
			// skip this message. This characters event handler gets called on white spaces 
			// and '\n' is there when after some processing and reaching to the end of 
			// closing tag.
			return;
		}
		
		// handle all the different item values here
		if ( currentElement.equalsIgnoreCase("requested_url") ) {
			response.setRequestedUrl(value);
		} else if ( currentElement.equalsIgnoreCase("request_type") ) {
			response.setRequestType(value);
		} else if ( currentElement.equalsIgnoreCase("request_time") ) {
			response.setRequestTime(value);
		} else if ( currentElement.equalsIgnoreCase("account_id") ) {
			response.account_id = value;
		} else if ( currentElement.equalsIgnoreCase("user_id") ) {
			response.user_id = value;
		} else if ( currentElement.equalsIgnoreCase("trust_score_enabled") ) {
			
			// Only the exact string "false" turns trust scoring off. Any other text, including
			// "False", turns it on.
			if ( bLanguagePair ) {
				if  ( value.equals("false") ) {
					languagePair.setTrustscore(false);
				} else {
					languagePair.setTrustscore(true);
				}
			}
		} else if ( currentElement.equalsIgnoreCase("source_language") ) {
			
			// Text directly inside source_language or target_language is stored as the
			// abbreviation, but only when inside a touchpoint.
			if ( bTouchPoint ) {
				sourceLanguage.setAbbreviation(value);
			}
		} else if ( currentElement.equalsIgnoreCase("target_language") ) {
			
			if ( bTouchPoint ) {
				targetLanguage.setAbbreviation(value);
			}
		} else if ( currentElement.equalsIgnoreCase("name") ) {	
			
			if ( bSourceLanguage ) {
				sourceLanguage.setName(value);
			} else if ( bTargetLanguage ) {
				targetLanguage.setName(value);
			}
		} else if ( currentElement.equalsIgnoreCase("abbreviation") ) {
			
			if ( bSourceLanguage ) {
				sourceLanguage.setAbbreviation(value);
			} else if ( bTargetLanguage ) {
				targetLanguage.setAbbreviation(value);
			}
		} else if ( currentElement.equalsIgnoreCase("service_version") ) {
			response.setServiceVersion(value);
		} else if ( currentElement.equalsIgnoreCase("error_code") ) {
			
			if ( bErrorMessage ) {
				// A non-numeric error_code makes Integer.parseInt throw NumberFormatException.
				// That exception is not caught in parseXML.
				errorMessage.setErrorCode(Integer.parseInt(value));
			}
		} else if ( currentElement.equalsIgnoreCase("error_description") ) {
			
			if ( bErrorMessage ) {
				errorMessage.setErrorDescription(value);
			}
		} else if ( currentElement.equalsIgnoreCase("id") ) {
			
			// The innermost open container is checked first, so a language id wins over a pair id,
			// and a pair id wins over a touchpoint id.
			if ( bSourceLanguage ) {
				sourceLanguage.setId(value);
			} else if ( bTargetLanguage ) {
				targetLanguage.setId(value);
			} else if ( bLanguagePair ) {
				languagePair.setID(Integer.parseInt(value));
			} else if ( bTouchPoint ) {
				touchPoint.setID(Integer.parseInt(value));
			}
		} else if ( currentElement.equalsIgnoreCase("retrieval_url") ) {
			responseDate.setRetrievalUrl(value);
		} else if ( currentElement.equalsIgnoreCase("touchpoint_id") ) {
			
			// Inside a touchpoint this sets the touchpoint's own id. Otherwise it goes on the
			// response data.
			if ( bTouchPoint ) {
				touchPoint.setID(Integer.parseInt(value));
			} else {
				responseDate.setTouchPointID(Integer.parseInt(value));
			}
		} else if ( currentElement.equalsIgnoreCase("touchpoint_status") ) {
			touchPoint.setStatus(value);
		} else if ( currentElement.equalsIgnoreCase("touchpoint_name") ) {
			touchPoint.setName(value);
		} else if ( currentElement.equalsIgnoreCase("touchpoint_type") ) {
			touchPoint.setType(value);
		} else if ( currentElement.equalsIgnoreCase("job_id") ) {
			responseDate.setJobId(Integer.parseInt(value));
		} else if ( currentElement.equalsIgnoreCase("input_encoding") ) {
			responseDate.setInputEncoding(value);
		} else if ( currentElement.equalsIgnoreCase("input_bytes") ) {
			responseDate.setInputBytes(Integer.parseInt(value));
		} else if ( currentElement.equalsIgnoreCase("input_format") ) {
			responseDate.setInputFormat(value);
		} else if ( currentElement.equalsIgnoreCase("translated_text") ) {
			responseDate.addTranslatedText(value);
		}
	}

	/**
	 * Attaches each finished object to its parent, then clears it and its flag. This stops a later
	 * sibling from writing into the object that was just closed.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		
		flushText();
		currentElement = "";
		if ( qName.equalsIgnoreCase("response_data") ) {
			// add response date to response
			response.setResponseData(responseDate);
			
		} else if ( qName.equalsIgnoreCase("touchpoint") ) {
			// add touchpoint to response data
			responseDate.addTouchPoint(touchPoint);
			touchPoint = null;
			bTouchPoint = false;
			
		} else if ( qName.equalsIgnoreCase("language_pair") ) {
			// add language pair to touch-point or response data
			if ( bTouchPoint ) {
				touchPoint.addLanguagePair(languagePair);
			} else {
				responseDate.addLanguagePair(languagePair);
			}
			languagePair = null;
			bLanguagePair = false;
			
		} else if ( qName.equalsIgnoreCase("source_language") ) {
			languagePair.setSourceLanguage(sourceLanguage);
			sourceLanguage = null;
			bSourceLanguage = false;
			
		} else if ( qName.equalsIgnoreCase("target_language") ) {
			languagePair.setTargetLanguage(targetLanguage);
			targetLanguage = null;
			bTargetLanguage = false;
		} else if ( qName.equalsIgnoreCase("error_message") ) {
			// set error message to response
			response.setErrorMessage(errorMessage);
			errorMessage = null;
			bErrorMessage = false;
		}
	}
	
	/**
	 * Returns the Response built, or null if the reply has no response element. Parse errors,
	 * such as a malformed reply, are thrown as an IOException.
	 */
	public Response parseXML(String responseBody) throws IOException {
		
		try {
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities or DTDs from the response
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
			String cleanXml = replaceControlCharacters(responseBody);
			// The text is encoded as UTF-8 bytes; a surrogate pair becomes its supplementary
			// character.
			saxParser.parse(new ByteArrayInputStream(cleanXml.getBytes("utf-8") ), this);
			
			
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} catch (SAXException e) {
			throw new IOException(e);
		}
		
		return response;
	}
	
	/**
	 * The input XML stream contains control characters that the XML parser
	 * cannot handle. Thus, we need to replace them before the parser runs.
	 * 
	 * @param input The raw response from service.
	 * @return The scrubbed response suitable for parsing.
	 */
	private String replaceControlCharacters(String input) {
		
		StringBuilder builder = new StringBuilder();
		
		for ( int index = 0; index < input.length(); index++ ) {
			char cc = input.charAt(index);
			// A high surrogate without its low surrogate becomes a space; a pair, a supplementary
			// character, is kept.
			if ( Character.isHighSurrogate(cc) && !(index + 1 < input.length() && Character.isLowSurrogate(input.charAt(index + 1))) ) {
				builder.append(" ");
			} else if ( Character.isISOControl(cc) && !Character.isWhitespace(cc) ) {
				builder.append(" ");
			} else {
				builder.append(cc);
			}
		}
		
		return builder.toString();
	}
	
}
