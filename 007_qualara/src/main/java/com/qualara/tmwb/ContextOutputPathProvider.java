package com.qualara.tmwb;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.common.ExtensionException;
import com.qualara.psapi.resource.ServerFile;
import com.qualara.psapi.resource.ServerFileSystem;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00a9 Copyright Acme Corp. 2025, 2041\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ContextOutputPathProvider {

  private static final Logger logger = LogManager.getLogger(ContextOutputPathProvider.class.getName());
  String contextOutputPath;

  /**
   * Gets a path which can be used to write temporary files.
   * The path is computed at the first request and cached afterwards;
   * its directory is created if it does not exist yet.
   */
  public String getOutputPath(ServerFileSystem serverFileSystem,
		  String streamId, String nodeId) {
    // The path is computed only once; a later call returns the cached value even with different
    // stream or node ids.
    if (contextOutputPath==null) {
      try {
        // A temporary file is created and then deleted only to learn where the temp folder is.
        ServerFile tempFile = serverFileSystem.createTemporaryFile("temp");
        serverFileSystem.deleteFile(tempFile);
        ServerFile tmpDir = tempFile.getParentServerFile();
        if (!tmpDir.isDirectory()) {
          logger.error("Failed to find the temp folder " + tmpDir.toString());
          // This exception is caught below, so the method logs the error and returns null.
          throw new ExtensionException();
        }
        logger.info("PSAPI tmp path used by TA:" + serverFileSystem.getAbsolutePath(tmpDir));
        
        //Create a new sub-folder with given stream and node ids 
        streamId = streamId.replaceAll(":", "-");
        contextOutputPath = serverFileSystem.getAbsolutePath(tmpDir) 
        		+ serverFileSystem.getSeparator() 
        		+ streamId
        		+ nodeId 
        		+ serverFileSystem.getSeparator();
        
        try {
        	logger.info("Creating tmp sub directory: " + contextOutputPath);
        	//create a tmp directory:
            File tmpDirWithStreamId = new File(contextOutputPath + ".ta_empty");	//Hidden in Unix
            if (!tmpDirWithStreamId.exists()) {
            	//create subfolder
            	tmpDirWithStreamId.mkdirs();
            } else {
            	logger.debug("No need to create tmp directory: " + contextOutputPath + " for TA: Already exists.");
            }
        } catch (Exception e) {
	          // If the directory cannot be created, the error is logged but the computed path is
	          // still cached and returned.
	          logger.error("Error when trying to create tmp directory: " + contextOutputPath  + " for TA. Error: " +e);
        }
      }
      catch (Exception e) {
        logger.error("Error when trying to prepare tmp directory for TA: "+e);
      }
    }
    return contextOutputPath;
  }

}
