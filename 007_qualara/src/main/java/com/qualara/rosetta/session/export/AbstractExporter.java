package com.qualara.rosetta.session.export;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.FileFormat;
import com.qualara.rosetta.session.util.LocaleData;
import com.qualara.util.io.LocalFileUtil;

import java.io.File;

/**
 * The purpose of this file is to provide an ImplementationsBase class for the definition
 * of classes that can export internal data representations to external file representations.
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class AbstractExporter implements Exporter {
	
	private FileFormat exportFormat;
	
	protected AbstractExporter(FileFormat exportFormat){
		this.exportFormat = exportFormat;
	}
	
	public void setExportFormat(FileFormat format) {
		this.exportFormat = format;
	}

	public FileFormat getExportFormat() {
		return exportFormat;
	}
	
	/**
     * it ensure that the final output name will always have an extension.
     * @param file the default file to be generated
     * @return File with default extension
     */
	protected File ensureValidExtension(File file){
    	
    	// Throws if no export format has been set, because the default extension is read from it.
    	String typeExtn = getExportFormat().getDefaultExtension();
           
    	
    	if(LocalFileUtil.getExtension(file).length() <= 0) {
    		file = LocalFileUtil.addExtension(file, typeExtn, typeExtn);
    	}
    	
    	return file;
    }
	
	public abstract void export(File file, LocaleData localeData) throws Exception;
	
	public void dispose() {}
	
}
