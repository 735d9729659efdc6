/*
 * An interface with no methods that stands for where a project is kept; ProjectWriterFactory tests
 * its runtime type to choose a writer.
 */
package com.qualara.util.io;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n" +
            "Sample Suite: Text Analytics\r\n\r\n" +
            "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Corp.\r\n\r\n")
public interface ProjectStore {

}
