package com.qualara.webfeed.rssfeed;

import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n"
+ "(C) Copyright IBM Corp. 2004, 2011\r\n\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure "
+ "restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
abstract public class HTMLExtractor {
	/**
	 * May be null; subclasses that read settings from it must handle that case themselves.
	 */
	protected Properties props;

	public HTMLExtractor(Properties props) {
		this.props = props;
		}

	/**
	 * Writes the extracted text to a Writer.
	 * 
	 * @param writer
	 *            the Writer to write the extracted text to.
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	abstract void writeTo(Writer writer) throws IOException;
	}
