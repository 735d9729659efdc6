package com.qualara.rosetta.component.surveydata.core.model;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;
import com.qualara.util.io.FileUtil;

/**
 * This is a base class for all file-based data source implementations such as Excel, SPSS, Tab-seperated, etc.
 * 
 * <p>It defines some basic features: a "stored path" for the file, and the project it belongs to
 */
@Copyright("\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n" + 
		"")
public abstract class AbstractFileBasedDataSource extends AbstractDataSource {

	private String storedPath;
	private Project project;
	
	
	
	/**
	 * Get the path to the source file for this library, clean for this OS & file system.
	 * 
	 * <p>On windows, unless the stored path starts with a drive letter, its prefix is replaced with that of the project containing the library.
	 * 
	 * @return the path to the source file
	 */
	public String getReadyToUsePath()
	{
		String osName = System.getProperty("os.name");
		// On Windows the stored path must be non-null and at least two characters long, because
		// its second character is inspected.
		if (osName != null && osName.startsWith("Windows"))
		{
			// fix up the prefix for Windows file systems
			
			if (storedPath.charAt(1) == ':') // if it's an absolute path, fixing it up is wrong
				return storedPath;
			
			// A second character ':' is taken as a drive-letter path and returned unchanged above.
			// Any other path is combined with the project's file name, so a project must be set
			// first.
			final String tasPath = this.getProject().getFileName();
			return FileUtil.getSharedPathPrefix(tasPath, storedPath);
		}
		    		
		else
			return storedPath;
	}
	
	
	public final String getStoredPath()
	{
		return storedPath;
	}
	
	
	public final void setStoredPath(String path)
	{
		storedPath = path;
	}



	public Project getProject() {
		return project;
	}



	public void setProject(Project project) {
		this.project = project;
	}
	
	
}
