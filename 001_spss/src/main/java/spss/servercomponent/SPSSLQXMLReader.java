/*
 * SAX handler that unpacks one XML document into separate files inside mineDirectory. Each file
 * element's name attribute gives the target file. When that element ends, all character data
 * gathered since the previous file element ended is written there, with each literal <lf> turned
 * into a newline. A write error is printed and skips only that file, while a parse error ends the
 * parse; files written before either error stay on disk.
 */
package spss.servercomponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import spss.Copyright;

@Copyright(" ")
public class SPSSLQXMLReader extends DefaultHandler 
{
	private StringBuffer charBuffer;
	
	private String mineDirectory;
	
	/**
	 * Name from the latest file start tag, used when that element ends.
	 */
	private String fileName;



	public SPSSLQXMLReader(String mineDirectory) {
		this.mineDirectory = mineDirectory;
	}
	
	public void readCategories(InputStream byteStream)
	{
		InputSource source = new InputSource(byteStream);
		source.setSystemId(".");
		readCategories(source);
	}
	
	public void readCategories(Reader characterStream)
	{
		InputSource source = new InputSource(characterStream);
		source.setSystemId(".");
		readCategories(source);
	}
	
	public void readCategories(InputSource source) 
	{
		SAXParserFactory saxFact = SAXParserFactory.newInstance();
		saxFact.setValidating(false);
		try 
		{
			// external entities are not expanded
			saxFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = saxFact.newSAXParser();
			parser.parse(source, this);
		} 
		catch (ParserConfigurationException parserErr) 
		{
			parserErr.printStackTrace();
		} 
		catch (SAXException saxerr) 
		{
			saxerr.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		if( qName.equals("extractor")) 
		{
		} 
		else if( qName.equals("file")) 
		{
			fileName = attributes.getValue("name");
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		if( qName.equals("extractor")) 
		{
		}
		else if( qName.equals("file"))
		{
			System.out.println("file = " + fileName );
			// charBuffer collects all character data since the last file element ended, including
			// text between elements; it is null if the element had no text, which is treated as empty here.
			String all = (charBuffer == null ? "" : charBuffer.toString()).replaceAll("<lf>","\n"); 
			PrintWriter pw;
			try 
			{
				// Canonical paths are compared, so a name such as ../x, or a link that resolves
				// outside the directory, is refused; the IOException is printed and no file is
				// written.
				File baseDir = new File( mineDirectory + File.separator );
				File target = new File( mineDirectory + File.separator + fileName );
				if( !isInsideDirectory( baseDir, target ) )
				{
					throw new IOException( "File name outside of mine directory: " + fileName );
				}
				pw = new PrintWriter(
						new FileOutputStream( target ) );
				pw.print( all );
				pw.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Resets the buffer so the next file receives only text that follows this end tag.
			charBuffer = new StringBuffer();
		}
		super.endElement(uri, localName, qName);
	}

	/**
	 * Appending the separator before the prefix test matters. With base /data/mine, a sibling such
	 * as /data/mine2/a fails while /data/mine/a passes. A target that resolves to the base itself
	 * also fails, because its canonical path lacks the trailing separator.
	 */
	private static boolean isInsideDirectory(File baseDir, File target) throws IOException
	{
		String basePath = baseDir.getCanonicalPath();
		if( !basePath.endsWith(File.separator) )
		{
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		// SAX may deliver one run of text in several calls, so the chunks are appended.
		if( null == charBuffer )
		{
			charBuffer = new StringBuffer();
		}
		charBuffer.append(ch,start,length);
		super.characters(ch, start, length);
	}

	@Override
	public InputSource resolveEntity(String publicId, String systemId)
			throws SAXException 
	{
		InputSource inputSource = null;
		// Looks up the system id as a classpath resource relative to this class; returning null
		// lets the parser fall back to its default resolution.
		InputStream resourceStream = this.getClass().getResourceAsStream(systemId);
		if (resourceStream != null) 
		{
			inputSource = new InputSource(resourceStream);
		}

		return inputSource;
	}

}
