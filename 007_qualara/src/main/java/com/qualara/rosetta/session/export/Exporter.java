package com.qualara.rosetta.session.export;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.FileFormat;
import com.qualara.rosetta.session.util.LocaleData;

import java.io.File;

/**
 * The purpose of this file is to provide an Interface class for the definition
 * of classes that can export internal data representations to external file
 * representations.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface Exporter {
	
	public void export(File file, LocaleData localeData) throws Exception;
	
	public void setExportFormat(FileFormat format);
	
	public FileFormat getExportFormat();
	
	/**
	 * Call when the exporter is no longer needed so that implementations can release what they
	 * hold.
	 */
	public void dispose();
	
}
