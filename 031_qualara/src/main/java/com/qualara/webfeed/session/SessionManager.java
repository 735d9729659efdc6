package com.qualara.webfeed.session;

import com.qualara.webfeed.rssfeed.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SessionManager {
	public boolean isCancelledRequested = false;
	  private String rootBinDir = "";
	  
	  /**
	    * Creates a new instance of SessionManager
	    */
	  public SessionManager(String rootDir) {
	      if (rootDir != null) {
	    	  // A null rootDir leaves rootBinDir empty, so the command and working directory both
	    	  // resolve relative to the process's current directory.
	    	  rootBinDir = rootDir + System.getProperty("file.separator") + "bin";
	      }
	  }
	  
	  /**
	   * Both readers run on their own threads and this returns at once. Only the error-stream
	   * reader (type 2) appends status and ends the wait in executeSessionCommand.
	   */
	  private void readProcessOutput(LocalStatus localStatus, BufferedReader err, BufferedReader inp, boolean keepPreviousStatus) {
			// Create stream readers for read process output
		  
		  // Read Error Stream
		  ProcessStreamReader errorReader = new ProcessStreamReader(err, 2, localStatus, keepPreviousStatus);
		  errorReader.start();

		  // Read Input Stream
		  ProcessStreamReader outputReader = new ProcessStreamReader(inp, 1, localStatus, false);
		  outputReader.start();
   }
	  
	  /**
	   * Returns the text the child wrote to stderr, or "" if the launch or the wait fails.
	   */
	  private String executeSessionCommand(String[] command, String curDir) {
		  String result = "";
		  Process process = null;
		  LocalStatus localStatus = new LocalStatus();
		  
		    try {
		       // Execute the session manager command
		    	process = Runtime.getRuntime().exec(command, null, new File(curDir));
		    	
		        BufferedReader errorReader = new BufferedReader(
		                new InputStreamReader(process.getErrorStream()));
		        
		        BufferedReader outputReader = new BufferedReader(
		                new InputStreamReader(process.getInputStream()));
		        
		        // Capture response for the operation.
		        readProcessOutput(localStatus, errorReader, outputReader, true);
		        process.waitFor();

                  // waitFor returns when the child exits, but the stderr reader may still be
                  // draining buffered lines; spin until it reports end of stream so the status is
                  // complete. That reader also clears the flag if it stops on an IOException.
                  while(localStatus.isSocketStatusRunning()) {
		        	Thread.currentThread().sleep(50);
		        }
		         
		        errorReader.close();
		        outputReader.close();
		        
		        result = localStatus.getStatus();
		    } catch (IOException e) {
		        e.printStackTrace();
		    } catch (InterruptedException e) {
		        e.printStackTrace();
		    } 
		  
		  return result;
	 }
	 
	  /**
	   * Declares Exception but swallows every failure and discards the status text.
	   */
	  public void setSessionStatus(String sessionID, String status) throws Exception {
		  // Each value is passed as its own argument so it cannot add further options
		  String[] command = {rootBinDir + System.getProperty("file.separator") + "SessionManager", "-mode", "set_status", "-id", String.valueOf(sessionID), "-status", String.valueOf(status)};
		
		  executeSessionCommand(command, rootBinDir);
	  }
	  
	/**
	 * Utility class reads stderr and stdout from a Process. The error stream
	 * (type 2) supplies the status text.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class ProcessStreamReader extends Thread {
		BufferedReader input;
		PrintWriter writer;
		int type;
		LocalStatus localStatus;
		boolean keepPreviousStatus = false;
		boolean isRunning = true;
		
		ProcessStreamReader(BufferedReader is, int type, LocalStatus localStatus, boolean keepPreviousStatus) {
			input = is;
			this.type = type;
			this.localStatus = localStatus;
			this.keepPreviousStatus = keepPreviousStatus;
		}
		
		public boolean isRunning() {
			return isRunning;
		}

		/**
		 * Lines prefixed "__" from either stream become the error status with the two-character
		 * prefix stripped, e.g. "__busy" gives "busy".
		 */
		public void run() {
			try {
				String line = null;
				while ((line = input.readLine()) != null) {
					if (type == 2) {
						localStatus.setStatus(line, keepPreviousStatus);
						
						if(line.startsWith("__")) {
							localStatus.setErrorStatus(line.substring(2));
						}
					} else {
						if(line.startsWith("__")) {
						  localStatus.setErrorStatus(line.substring(2));
						}
					}
				}

			} catch (IOException ioe) {
				ioe.printStackTrace();
			} finally {
				// Cleared only by the stderr reader, once it stops reading for any reason.
				if (type == 2) {
				  localStatus.setSocketStatusRunning(false);
				}
			}
		}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class LocalStatus {
		private String status = "";
		private boolean socketStatusRunning = true;
		private String errorStatus = "";
		
		public LocalStatus() {
		}
		
		public String getStatus() {
			return status;
		}
		
		/**
		 * In append mode, a newline separates lines only once the status is longer than one
		 * character, so after a single-character first line the next line is joined without one.
		 */
		public void setStatus(String status, boolean keepPreviousStatus) {
			if(keepPreviousStatus) {
				if(this.status.length() > 1) {
					this.status += "\n";
				}
				
				this.status += status;
			} else {
				this.status = status;
			}
		}
		
		public boolean isSocketStatusRunning() {
			return socketStatusRunning;
		}
		
		public void setSocketStatusRunning(boolean socketStatusRunning) {
		  this.socketStatusRunning = socketStatusRunning;
		}
		
		public void setErrorStatus(String errorStatus) {
			this.errorStatus = errorStatus;
		}
	}
}
