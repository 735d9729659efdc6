package spss.servercomponent.API.rssFeed;

import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

import spss.Copyright;

/**
 * Subclasses turn markup into plain text; writeTo is package-private, so only this package can
 * call it.
 */
@Copyright("\r\n"
		+ "\r\n"
		+ "Licensed Materials - Property of IBM\r\n"
		+ "\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
		+ "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n"
		+ "\r\n")
public abstract class HTMLExtractor {

	/**
	 * The properties to use to customize the plain-text output.
	 * <p>
	 * The value may be <code>null</code>.
	 */
	protected Properties props;

	/**
	 * Constructs a new extractor with the specified properties.
	 * 
	 * @param props
	 *            the properties to use, may be <code>null</code>.
	 */
	public HTMLExtractor(Properties props) {
		// May be null; subclasses must allow for that.
		this.props=props;
	}

	/**
	 * Writes the plain-text representation to the specified writer.
	 * 
	 * @param writer
	 *            the writer to write the plain text representation to.
	 * @throws IOException if an I/O exception occurs.
	 */
	abstract void writeTo(final Writer writer) throws IOException;

}
