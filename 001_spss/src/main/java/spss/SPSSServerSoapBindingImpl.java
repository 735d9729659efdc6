/*
 * Runs text-analysis work for remote callers by launching external executables from the server's
 * bin folder and turning their output into SOAP results. Session bookkeeping goes to a
 * session-manager process: its standard-error text is collected and parsed into session-table
 * records. Model commands launch a builder process, read its two output streams on separate
 * threads into a per-run LocalStatus, and decide the result from the number the process leaves in
 * exitStatus.txt in the session folder. A static map keyed by session ID holds the in-flight
 * LocalStatus or blog reader, so later status, cancel and cleanup calls can find it. Server
 * settings are read from and written back to the Axis2 configuration XML and a wrapper properties
 * file.
 */
package spss;

import com.qualara.tmwb.dmapi.View;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.TransformerException;

import org.apache.axis2.context.MessageContext;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import spss.servercomponent.API.rssFeed.BlogData;
import spss.servercomponent.ProcessServerCallback;
import spss.servercomponent.SPSSServerSettings;
import spss.servercomponent.ServerComponentsUtils;
import spss.servercomponent.SessionInfo;
import spss.servercomponent.xsd.SessionTableInfo;

/**
 * SOAP binding whose public methods are the service operations; it also receives progress
 * callbacks as a ProcessServerCallback.
 */
public class SPSSServerSoapBindingImpl implements ProcessServerCallback {

	/**
	 * Per-session object of the running operation, either a LocalStatus or a BlogData; it is read
	 * and written only through the synchronized static accessors below.
	 */
	static private HashMap<String, Object> sessions = new HashMap<String, Object>();

	static private Map<String, SessionInfo> sessionIDs = new Hashtable<String, SessionInfo>();
	

	/**
	 * Shared logger, also used by the inner reader and socket threads.
	 */
	public static Log log = LogFactory.getLog("SimpleAxisServer");

	/**
	 * Result codes returned by updateServerSettings.
	 */
	public static int SERVER_SETTINGS_SUCCESS = 0;

	public static int SERVER_SETTINGS_FAIL = 1;

	public static int INVALID_CERTIFICATE = 2;

	public boolean isCancelledRequested = false;

	/**
	 * Keystore type used by validateCertificate when the caller sends a null or empty type.
	 */
	public static String DEFAULT_CERTIFICATE_TYPE = "pkcs12";

	/**
	 * True until the first stale-session sweep; createSession starts that sweep only while this is
	 * set, so it runs at most once per JVM.
	 */
	private static boolean firstTime = true;

	/**
	 * On Windows, builds a full copy of the JVM environment with the builder's folder put in front
	 * of PATH, so the child process searches that folder first; on other systems it returns null.
	 * Passing null to Runtime.exec makes the child inherit the JVM environment unchanged.
	 */
	private String[] getEnv(String curDir){
        String osName = System.getProperty("os.name");
        if(osName.startsWith("Windows"))
        {
            String modelerBin = "";
            // Removes the fixed sub-path wherever it occurs; for example
            // "C:\app\ext\bin\spss.TMWBServer\bin" becomes "C:\app\bin".
            modelerBin = curDir.replace("\\ext\\bin\\spss.TMWBServer", "");  
            
            Map<String, String> envs = System.getenv();
            
            List<String> keys =new ArrayList<String>(envs.keySet()); 
            // One slot per variable, filled in key order by the loop, so the array has no gaps.
            String[] envp = new String[envs.size()];
            int ii=0;
            for(String k : keys){
            	// The match ignores case because Windows may spell the variable "Path".
            	if(k.compareToIgnoreCase("PATH") == 0){
            		// When PATH already holds the folder, null is returned and the child inherits
            		// the environment as it is.
            		if(envs.get(k).indexOf(modelerBin) != -1)
            			return null;
            		envp[ii] = k + "=" + modelerBin + ";" + envs.get(k);
                    log.info("Set env: " + envp[ii]); 
            	}
            	else
            		envp[ii] = k + "=" + envs.get(k);
            	ii++;
            }
            return envp;
        }
        else
        	return null;
	}

    /**
     * The three accessors are synchronized because the HashMap is shared between the thread
     * running a command and the threads serving status, cancel and cleanup calls.
     */
    private static synchronized Object getSessionObject(String sessionId) {
    	return sessions.get(sessionId);
    }
    private static synchronized void setSessionObject(String sessionId, Object obj) {
    	sessions.put(sessionId, obj);
    }
    private static synchronized void removeSessionObject(String sessionId) {
    	sessions.remove(sessionId);
    }

    /**
     * Asks the session manager for every session and deletes each one whose persist flag is off;
     * persistent sessions are left alone.
     */
    public synchronized void removeStaleSessionFolders() throws RemoteException, SPSSSessionExceptionException1, RemoteExceptionException0 {
		log.info("remove stale session folders");

		// The flag is cleared before the work, so a sweep that fails partway is not tried again.
		firstTime = false;
		SessionTableInfo[] sessionTableInfo = getAllSessions();
		if(sessionTableInfo != null){
			try{
				// An ArrayIndexOutOfBoundsException raised by this loop is swallowed by the catch
				// below, which ends the sweep.
				for(int i=0; i <= sessionTableInfo.length; i++){
					if(sessionTableInfo[i].getPersist())
						continue;
					deleteSession(sessionTableInfo[i].getSessionID());
				}
			}
			catch(ArrayIndexOutOfBoundsException e){}
		}
    }
    
    /**
     * Runs one builder command for a session and returns its text result; the command name matches
     * case-insensitively. "getView" maps to mode "view", "extract" goes through executeExtraction,
     * and "classify", "update" and "build" go through executeCommand. An unknown command returns
     * null. A session error is printed and also returns null.
     */
    public String executeModelBuilderCommand(String sessionID, String command, String spssml,
    		String attachmentID,String debug) {
    	
		// Drops the previous run's entry first; after this, deleteAttachments can no longer find
		// that run's attachment files.
		removeSessionObject(sessionID);
    	String returnString = null;
		try {
			SessionTableInfo[] stInfo = getSession(sessionID);
			// An unknown session ID yields a null array, reported as text instead of an exception.
			if(stInfo == null)
				return "unknown session";
			// The session folder, taken from the first record, receives the input, output, status
			// and cancel files.
			String sessionFolder = stInfo[0].getTepmStorage();

			// The cancel methods write cancel.txt into this folder; deleting it here keeps a
			// request aimed at an earlier run from carrying over into this one.
			File file = new File(sessionFolder + System.getProperty("file.separator") + "cancel.txt");
			if(file.exists())file.delete();
			
	        String curDir = getCurDir();

			if(command.equalsIgnoreCase("getView"))
				returnString = executeCommand("view", sessionID, sessionFolder, curDir, attachmentID);
			else if(command.equalsIgnoreCase("extract"))
				returnString = executeExtraction(sessionID, sessionFolder, curDir, attachmentID);
			else if(command.equalsIgnoreCase("classify"))
				returnString = executeCommand("classify", sessionID, sessionFolder, curDir, attachmentID);
			else if(command.equalsIgnoreCase("update"))
				returnString = executeCommand("update", sessionID, sessionFolder, curDir, attachmentID);
			else if(command.equalsIgnoreCase("build"))
				returnString = executeCommand("build", sessionID, sessionFolder, curDir, attachmentID);

		} catch (SPSSSessionExceptionException1 e) {
			e.printStackTrace();
		} catch (RemoteExceptionException0 e) {
			e.printStackTrace();
		}


        return returnString;
    }


	/**
	 * Saves the request attachment as an input XML file, runs the builder in extract mode against
	 * the session's DataCache.db, and waits for it to finish. The text returned comes from the
	 * number the process wrote into exitStatus.txt, not from its process exit code.
	 */
	private String executeExtraction(String sessionID, String sessionFolder, String curDir, String attachmentID) {
		getSessionObject(sessionID);
		// File names carry the current time in milliseconds; the two calls may give different
		// stamps.
		String outputSPSSML = sessionFolder + System.getProperty("file.separator") + "spssmlOut" + System.currentTimeMillis() + ".xml";

		String inputFile = sessionFolder + System.getProperty("file.separator") + "spssmlInputFile" + System.currentTimeMillis() + ".xml";
		String[] commandArray = null;
		Process fProcess = null;
		int lmStatus = 0;

		LocalStatus localStatus = new LocalStatus();
		localStatus.setInputAttachment(inputFile);
		localStatus.setOutputAttachment(outputSPSSML);
		try {
			// Writes the attachment into inputFile; on failure the method returns before any
			// process starts.
			boolean status = ServerComponentsUtils.saveExtractionXML(inputFile, attachmentID);
			if(!status)
				return  "attachment error";

            System.getProperty("os.name");

  			// The executable path is absolute, while "-rootdir .." is resolved against the working
  			// directory curDir given to exec below.
  			commandArray = new String[]{curDir + System.getProperty("file.separator") + "TextModelBuilder"
    					, "-sessionid", sessionID, "-mode", "extract"
    					, "-rootdir", ".."
    					, "-corpus", sessionFolder + System.getProperty("file.separator") + "DataCache.db"
    					, "-spssml", inputFile
    					, "-repository", sessionFolder
    					, "-output", outputSPSSML
    					, "-msg", "pasw_ta"};
   			LogCommand("Extraction command",  commandArray);
			String[] envp = {""};

   			// Registered before launch so getSessionStatus and cancelExtraction can reach this
   			// LocalStatus while the process runs.
   			setSessionObject(sessionID, localStatus);	
   			
			long start = System.currentTimeMillis();
            fProcess = Runtime.getRuntime().exec(commandArray, getEnv(curDir), new File(curDir));

			BufferedReader br = new BufferedReader(new InputStreamReader(fProcess.getErrorStream()));    		    		

			BufferedReader br2 = new BufferedReader(new InputStreamReader(fProcess.getInputStream()));    		    		
			// Starts one thread per stream and returns at once. Reading both streams at the same
			// time keeps the child from blocking on a full output pipe while waitFor below blocks
			// this thread.
			readProcessOutput(localStatus, br, br2, false);

			lmStatus = fProcess.waitFor();
			long stop = System.currentTimeMillis();

			// Marks the run finished after the process exits, even if a reader thread is still
			// draining the last lines.
			localStatus.setSocketStatusRunning(false);

			log.info("Total time to execute extract  = " + (stop - start));

			br.close();
			br2.close();
			
			fProcess.destroy();

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Mapping: -2 gives "canceled", -1 gives the text of the last "__" error line (or "unknown
		// error" when it has at most one character), 0 gives "extraction ok". A missing status
		// file gives -3, which falls through to "unknown error", as any other value does.
		int fileStatus = getExitStatus(sessionFolder);
		// fProcess is null when exec failed, so an empty string is logged instead of an exit
		// value.
		log.info("Status from TextModelBuilder = " + (fProcess != null ? String.valueOf(fProcess.exitValue()) : "") + " , " + fileStatus + " ,  " + localStatus.getErrorStatus());

		switch (fileStatus) {
		case -2: //cancelled
			return "canceled";
		case -1: //error
			if(localStatus.getErrorStatus().length() > 1)
				return localStatus.getErrorStatus();
			else
				return "unknown error";
		case 0:
			return "extraction ok";
		}
		return  "unknown error";
	}
	
    
    /**
     * Deletes the input and output files recorded by the session's last builder run, then removes
     * the session entry; a BlogData entry is removed without deleting anything. With no entry it
     * does nothing.
     */
    public void deleteAttachments(String sessionID)throws RemoteExceptionException0, SPSSSessionExceptionException1 {
    	Object sessionObject = getSessionObject(sessionID);
    	if(sessionObject != null)
    	{
    		if(sessionObject instanceof LocalStatus){
    			LocalStatus localStatus = (LocalStatus)sessionObject;
    			String inputSPSSML = localStatus.getInputAttachment();
    			if(inputSPSSML != null)
    				deleteFile(inputSPSSML);
    			String outputSPSSML = localStatus.getOutputAttachment();
    			if(outputSPSSML != null)
    				deleteFile(outputSPSSML);
    		}
    		removeSessionObject(sessionID);
    	}
    }
    
	/**
	 * Deletes the file only if it exists; the result of delete is ignored.
	 */
	private void deleteFile(String fileName){
        File file = new File(fileName);
        if(file.exists()){
        	log.info("delete attachment - file = " + fileName);
        	file.delete();
        }		
	}

	/**
	 * Reads the whole of exitStatus.txt in one read and parses it as an int; for example a file
	 * holding "-2" gives -2. A missing file gives -3. An empty file, or an I/O error, leaves the
	 * result at 0.
	 */
	private int getExitStatus(String sessionFolder){
		int status = 0;
		File statusFile = new File(sessionFolder + System.getProperty("file.separator") + "exitStatus.txt");
		if(statusFile.exists())
		{
			try {
				FileInputStream fis = new FileInputStream(statusFile);
				int nb = fis.available();
				if(nb > 0)
				{
					byte[] b = new byte[nb];
					fis.read(b);
					fis.close();
					String line = new String(b);
					status = Integer.parseInt(line);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
			status = -3;
		
		return status;
	}

	/**
	 * Same flow as executeExtraction without the corpus argument, using the given mode. On exit
	 * status 0 it returns the attachment ID under which the output XML was registered. An error
	 * status returns "error " followed by the last "__" line.
	 */
	private String executeCommand(String command, String sessionID, String sessionFolder, String curDir,
			String attachmentID) {

		String outputSPSSML = sessionFolder + System.getProperty("file.separator") + "spssmlOut" + System.currentTimeMillis() + ".xml";

		String inputFile = sessionFolder + System.getProperty("file.separator") + "spssmlInputFile" + System.currentTimeMillis() + ".xml";
		String attachID = "";
		LocalStatus localStatus = new LocalStatus();
		localStatus.setInputAttachment(inputFile);
		localStatus.setOutputAttachment(outputSPSSML);
		try {
			boolean status = ServerComponentsUtils.saveExtractionXML(inputFile, attachmentID);
			if(!status)
				return  "attachment error";

            System.getProperty("os.name");

			String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "TextModelBuilder"
					, "-sessionid", sessionID, "-mode", command
					, "-rootdir", ".."
					, "-spssml", inputFile, "-repository", sessionFolder
					, "-output", outputSPSSML
					, "-msg", "pasw_ta"};
			// Logs the full argument list before launch.
			LogCommand("Command",  commandArray);
			String[] envp = {""};

			// Registered before launch, as in executeExtraction, so status and cancel calls see
			// this run.
			setSessionObject(sessionID, localStatus);	
			long start = System.currentTimeMillis();

            Process fProcess = Runtime.getRuntime().exec(commandArray, getEnv(curDir), new File(curDir));

			BufferedReader br = new BufferedReader(new InputStreamReader(fProcess.getErrorStream()));    		    		
			BufferedReader br2 = new BufferedReader(new InputStreamReader(fProcess.getInputStream()));    		    		
			
			readProcessOutput(localStatus, br, br2, false);

			fProcess.waitFor();
			long stop = System.currentTimeMillis();

			localStatus.setSocketStatusRunning(false);

			log.info("Total time to execute " + command + " = " + (stop - start));
			
			// The output file is registered as a message attachment after every exit, but its ID
			// is returned only when the status file says 0.
			attachID = ServerComponentsUtils.setMessageAttachments(outputSPSSML);

			br.close();
			br2.close();

			fProcess.destroy();

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		int fileStatus = getExitStatus(sessionFolder);
		switch (fileStatus) {
		case -2: //cancelled
			return "canceled";
		case -1: //error
			if(localStatus.getErrorStatus().length() > 1)
				return "error " + localStatus.getErrorStatus();
			else
				return "unknown error";
		case 0: 
			return attachID;
		}
		return  "unknown error";
	}

	/**
	 * Starts two reader threads sharing one LocalStatus. The stderr reader (type 2) records every
	 * line as the status; the stdout reader (type 1) only looks for "__" error lines.
	 * keepPreviousStatus applies to stderr only: true appends lines, false keeps just the newest.
	 */
	private void readProcessOutput(LocalStatus localStatus, BufferedReader err, BufferedReader inp, boolean keepPreviousStatus)
	{					
		ProcessStreamReader errorReader = new ProcessStreamReader(err, 2, localStatus, keepPreviousStatus);
		errorReader.start();
		
		ProcessStreamReader outputReader = new ProcessStreamReader(inp, 1, localStatus, false);
		outputReader.start();
	}
		
	/**
	 * Thread that reads one process stream to its end and stores what it finds in the shared
	 * LocalStatus; fType 2 marks stderr and 1 marks stdout.
	 */
	private class ProcessStreamReader extends Thread {
		BufferedReader fIS;
		PrintWriter fOS;
		int fType;
		LocalStatus localStatus;
		boolean keepPreviousStatus = false;
		boolean isRunning = true;
        ProcessStreamReader( BufferedReader is, int type, LocalStatus localStatus, boolean keepPreviousStatus)
		  {
		    fIS = is;
		    fType = type;
		    this.localStatus = localStatus;
		    this.keepPreviousStatus = keepPreviousStatus;
		  }
        public boolean isRunning(){
        	return isRunning;
        }
	    public void run() {
	        try {
	          String line = null;
	          while( (line = fIS.readLine()) != null) {
	        	  if(fType == 2){
	        		  // Each stderr line becomes the session status, replacing the previous line
	        		  // or appended to it, depending on keepPreviousStatus.
	        		  localStatus.setStatus(line, keepPreviousStatus);
	        		  log.info(line);
	        		  // A line starting with "__" carries an error message; the prefix is
	        		  // stripped, so "__disk full" stores "disk full". A later such line
	        		  // overwrites an earlier one.
	        		  if(line.startsWith("__"))
	        			  localStatus.setErrorStatus(line.substring(2));
	        	  }
	        	  else {
	        		  if(line.startsWith("__")){
	        			  localStatus.setErrorStatus(line.substring(2));
	        			  log.info(line.substring(2));
	        		  }
	        	  }
	          }

	          // Only the stderr reader clears the running flag at end of stream;
	          // executeSessionCommand polls that flag to know all stderr text has been collected.
	          if(fType == 2)
	        	localStatus.setSocketStatusRunning(false);

	        } catch (IOException ioe) {
	          ioe.printStackTrace();  
	          if(fType == 2)
	        	localStatus.setSocketStatusRunning(false);
	        }
	      }
	}

    /**
     * Lists the .xml files in ../templates, relative to the JVM working directory, sorted by path
     * and joined with ";", for example "a.xml;b.xml". A missing folder makes listFiles return
     * null, which gives an empty string, as an empty folder does.
     */
    public String getTemplateNames(){
		StringBuffer names = new StringBuffer("");
		File demoSaveDir = new File("../templates");
    	File[] paths  = demoSaveDir.listFiles(
    				new FilenameFilter() {
    					public boolean accept(File dir, String name) {
    						if(name.endsWith(".xml"))
    							return true;
    						else
    							return false;
    					}});

    	if(paths == null)
    		return names.toString();
    	Arrays.sort(paths);
    	for(int i=0; i < paths.length; i++){
    		if(i > 0)names.append(";");
    		names.append(paths[i].getName());
        }
		return names.toString();
	}

    /**
     * Registers the blog reader under the session so cancelReadingBlog can stop it, blocks until
     * the data is read, then removes the entry.
     */
    public String getBlogData(String sessionID, String SPSSMLInput) throws RemoteException, SPSSSessionExceptionException1 {
		log.info("Entering getBLogData");
		BlogData blogData = new BlogData(SPSSMLInput, log, null, this);
		setSessionObject(sessionID, blogData);
		String data = blogData.getBlogData();
		log.info("Returning from getBLogData");
		removeSessionObject(sessionID);
		return data;
	}

    /**
     * Stops the session's blog reader if one is registered; it returns true whether or not one was
     * found.
     */
    public boolean cancelReadingBlog(String sessionID) throws RemoteException, SPSSSessionExceptionException1
	{
		log.info("in cancelReadingBlog");
		Object o = getSessionObject(sessionID);
		if(o instanceof BlogData){
			BlogData blogData = (BlogData)o;
			blogData.stopThread();
		}
		return true;
	}
	
    /**
     * Accepts only an existing file inside some session folder, and defers its deletion to JVM
     * exit with deleteOnExit rather than deleting it now.
     */
    public void deleteTempFileName(String fileName) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        log.info("delete temp file name - file = " + fileName);
        File file = new File(fileName);
        if(file.exists() && isInSessionFolder(file)){
            MessageContext msgContext = MessageContext.getCurrentMessageContext();
			msgContext.getAttachmentMap();
            file.deleteOnExit();
        	
    	}
    }

    /** Whether the file lies inside the folder of a session, where this service keeps its temp files. */
    private boolean isInSessionFolder(File file) throws RemoteExceptionException0, SPSSSessionExceptionException1{
    	SessionTableInfo[] sessionTableInfo = getAllSessions();
    	try{
    		// Canonical paths resolve ".." segments and links, so the comparison uses where the
    		// file really is.
    		String path = file.getCanonicalPath();
    		for(int i=0; sessionTableInfo != null && i < sessionTableInfo.length; i++){
    			// The trailing separator keeps a sibling folder from matching; "/tmp/s1x/f" does
    			// not start with "/tmp/s1/".
    			if(path.startsWith(new File(sessionTableInfo[i].getTepmStorage()).getCanonicalPath() + File.separator))
    				return true;
    		}
    	}
    	catch(IOException e){
    		e.printStackTrace();
    	}
    	return false;
    }
    
    /**
     * Clears the running flag of the session's LocalStatus, looks the session up through the
     * session manager, and writes "cancel" into cancel.txt in its folder. An unknown session
     * throws; otherwise it returns null, and a write failure is only printed.
     */
    public String cancelExtraction(String sessionID) throws RemoteException, SPSSSessionExceptionException1{
		Object sessionObject = getSessionObject(sessionID);
		if(sessionObject instanceof LocalStatus)
			((LocalStatus)sessionObject).setSocketStatusRunning(false);

		String curDir = getCurDir();
				
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode", "get", "-id", sessionID };
		String temp = executeSessionCommand(commandArray, curDir);
		SessionTableInfo[] stInfo = convertStringToSessionTableInfo(temp, true);
		if(stInfo == null)
			throw new SPSSSessionExceptionException1("unknown session " + sessionID);

		String sessionFolder = stInfo[0].getTepmStorage();

		File file = new File(sessionFolder + System.getProperty("file.separator") + "cancel.txt");

        log.info("canelling extraction");

	    try {
			OutputStream os = new FileOutputStream(file);
			String out = "cancel\n";
			os.write(out.getBytes());
			os.flush();
	    	os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return null;
	}
    
    /**
     * Parses session-manager output in which each record holds seven lines: ID, description, user,
     * temp folder, role, persist flag ("1" means true, any other text false), and time stamp. With
     * firstSession set it stops after the first record.
     */
    private SessionTableInfo[] convertStringToSessionTableInfo(String temp, boolean firstSession){
		ArrayList list = new ArrayList();
    	SessionTableInfo sessionTableInfo = null;
    	String[] parts = temp.split("\n");
    	try{
    		int i=0;
    		for(i=0; i < parts.length; i++){
    			sessionTableInfo = new SessionTableInfo();
    			sessionTableInfo.setSessionID(parts[i++]);
            	sessionTableInfo.setDesc(parts[i++]);
            	sessionTableInfo.setUserName(parts[i++]);
            	sessionTableInfo.setTepmStorage(parts[i++]);
            	sessionTableInfo.setRole(parts[i++]);
            	sessionTableInfo.setPersist(parts[i++].equalsIgnoreCase("1"));
            	sessionTableInfo.setTimeStamp(parts[i++]);
            	list.add(sessionTableInfo);
        		if(firstSession)break;
    		}
    	}
    	catch(ArrayIndexOutOfBoundsException e){
    		log.info("ArrayIndexOutOfBoundsException error" + e.getMessage());
    		log.info("ArrayIndexOutOfBoundsException error" + e.getStackTrace());
    		log.info("sessionTableInfo = " + temp);
    	}
    	
    	if(list.size() > 0)
    		return (SessionTableInfo[])list.toArray(new SessionTableInfo[list.size()]);
    	else
    		return null;

    }

    
    /**
     * Same lookup and cancel.txt write as cancelExtraction, but it leaves the session's
     * LocalStatus running flag unchanged.
     */
    public String cancelScoring(String sessionID) throws RemoteException, SPSSSessionExceptionException1{

		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode", "get", "-id", sessionID };
		String temp = executeSessionCommand(commandArray, curDir);
		SessionTableInfo[] stInfo = convertStringToSessionTableInfo(temp, true);
		if(stInfo == null)
			throw new SPSSSessionExceptionException1("unknown session " + sessionID);
		
		String sessionFolder = stInfo[0].getTepmStorage();

		File file = new File(sessionFolder + System.getProperty("file.separator") + "cancel.txt");

        log.info("canelling extraction");

	    try {
			OutputStream os = new FileOutputStream(file);
			String out = "cancel\n";
			os.write(out.getBytes());
			os.flush();
	    	os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return null;
	}
    
    /**
     * Same lookup and cancel.txt write as cancelScoring.
     */
    public String cancelClassify(String sessionID) throws RemoteException, SPSSSessionExceptionException1{

        log.info("canelling extraction");
		String curDir = getCurDir();

		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode", "get", "-id", sessionID };
		String temp = executeSessionCommand(commandArray, curDir);
		SessionTableInfo[] stInfo = convertStringToSessionTableInfo(temp, true);
		if(stInfo == null)
			throw new SPSSSessionExceptionException1("unknown session " + sessionID);

		String sessionFolder = stInfo[0].getTepmStorage();

		File file = new File(sessionFolder + System.getProperty("file.separator") + "cancel.txt");
        log.info("canelling extraction");

	    try {
			OutputStream os = new FileOutputStream(file);
			String out = "cancel\n";
			os.write(out.getBytes());
			os.flush();
	    	os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return null;
	}

	/**
	 * Runs the stale-session sweep on the first call, then asks the session manager to create a
	 * session. The session manager's stderr text is returned as the new session ID, and an empty
	 * string is returned if the process could not be started.
	 */
	public String createSession(String userName, String description, String role, boolean persist) throws RemoteExceptionException0, SPSSSessionExceptionException1, RemoteException {

		try {
			// A RemoteExceptionException0 from the sweep is printed and creation continues; a
			// session exception from it propagates.
			if(firstTime)removeStaleSessionFolders();
		} catch (RemoteExceptionException0 e1) {
			e1.printStackTrace();
		}
		
 		String curDir = getCurDir();
 		String[] commandArray = null;

        System.getProperty("os.name");
		
		commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode","create","-role", role,"-desc", description,"-name",userName ,"-persist", Boolean.toString(persist)};

		String sessionID = executeSessionCommand(commandArray, curDir);
		log.info("Session created " + sessionID);
		return sessionID;
	}

	/**
	 * Runs one session-manager command and returns its stderr output read as UTF-8, with lines
	 * joined by newlines. stdout is scanned only for "__" errors. An IOException logs the command
	 * and returns an empty string.
	 */
	private String executeSessionCommand(String[] commandArray, String curDir) {
        String result = "";
        Process fProcess = null;
        LocalStatus localStatus = new LocalStatus();
        try {
            fProcess = Runtime.getRuntime().exec(commandArray, getEnv(curDir), new File(curDir));
			BufferedReader br = new BufferedReader(new InputStreamReader(fProcess.getErrorStream(), "UTF-8"));
			BufferedReader br2 = new BufferedReader(new InputStreamReader(fProcess.getInputStream(), "UTF-8"));

			// True makes the stderr reader append lines; setStatus inserts a newline only once the
			// text held is longer than one character, so lines "ab" and "cd" give "ab\ncd", but
			// "a" and "b" give "ab".
			readProcessOutput(localStatus, br, br2, true);

			fProcess.waitFor();

			// wait until the error stream reader has consumed all output
			while(localStatus.isSocketStatusRunning()){
				Thread.sleep(50);
			}
			
			br.close();
			br2.close();

			fProcess.destroy();

			// Read only after the polling loop, so it holds every stderr line.
			result = localStatus.getStatus();

		} catch (IOException e) {
			LogCommand("Session command",  commandArray);
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Joins the arguments with spaces, leaving a trailing space, and logs them under the given
	 * label.
	 */
	private void LogCommand(String name, String[] commandArray){
		String command ="";
		for(int ii=0; ii < commandArray.length; ii++){
			command = command + commandArray[ii];
			command = command + " ";
		}
		log.info(name + " : " + command);
	}

	/**
     * Obtain a list of all sessions
     */
    public SessionTableInfo[] getAllSessions() throws RemoteExceptionException0, SPSSSessionExceptionException1 {
		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode", "get_all" };
		String temp = executeSessionCommand(commandArray, curDir);
		// Parsed without the first-record limit, so every record is returned; empty output gives
		// null, logged as a count of 0.
		SessionTableInfo[] data = convertStringToSessionTableInfo(temp, false);
		int count = data == null ? 0 : data.length;
		log.info("Get all sessions - count = " + count);
		return data;
    }

	/**
     * Obtain the session
     */
    public SessionTableInfo[] getSession(String sessionID) throws RemoteExceptionException0, SPSSSessionExceptionException1{
		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode", "get", "-id", sessionID };
		String temp = executeSessionCommand(commandArray, curDir);
		return convertStringToSessionTableInfo(temp, true);
    }

	/**
     * Obtain the session ID based on User Name, role, and description
     */
    public String getSessionIdByInfo(String sUsername, String sRole,String sDescription) throws RemoteException, SPSSSessionExceptionException1{
    	log.info("in getSessionIdByInfo");
		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode", "get_all_by_user_id", "-user_id", sUsername };
		String temp = executeSessionCommand(commandArray, curDir);
		SessionTableInfo[] data = convertStringToSessionTableInfo(temp, false);

    	if(data != null){
			for(int i=0; i < data.length; i++)
			{
				if(data[i].getRole() != null){
					if(data[i].getDesc() != null){
						if(data[i].getRole().equalsIgnoreCase(sRole) && data[i].getDesc().equalsIgnoreCase(sDescription)){
							return data[i].getSessionID();
						}
					}
					else
						log.info("in getSessionIdByInfo - desc  = null");
				}
				else
					log.info("in getSessionIdByInfo - role  = null");
			}
    	}
		return "";

    }


    /**
     * ping the service
     */
	public boolean pingService() throws  SPSSSessionExceptionException1 {
		return true;
	}

	/** Get all sessions of a user - not supported
	 * @param userName
	 * @return always null
	 */
	public String[] getAllSession(String userName) throws RemoteException, SPSSSessionExceptionException1 {
		return null;
	}

	/** Set the persist flag of a session
	 * @param sessionID
	 * @return always true
	 */
	public boolean setPersistSession(String sessionID) throws RemoteException, SPSSSessionExceptionException1 {
		String curDir = getCurDir();

		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-id", sessionID, "-persist", "1" };
		executeSessionCommand(commandArray, curDir);
		return true;
	}

	/** Delete user session.
	 * @param sessionID
	 * @return true
	 */
	public boolean deleteSession(String sessionID) throws RemoteException, SPSSSessionExceptionException1{
		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-mode", "delete", "-id", sessionID };
		executeSessionCommand(commandArray, curDir);
    	log.info("session deleted " + sessionID);
		return true;
	}

	/**
	 * IDs shorter than two characters are rejected with a fixed text. Otherwise it returns the
	 * status of the running builder, which is its latest stderr line because builder runs replace
	 * rather than append. It returns an empty string when no LocalStatus is registered, as during
	 * blog reading.
	 */
	public String getSessionStatus(String sessionID) throws RemoteException,
	SPSSSessionExceptionException1 {
		String status = "";
		if(sessionID == null || sessionID.length() < 2)
			return "status not available";
		
		Object o = getSessionObject(sessionID);
		if(o != null && o instanceof LocalStatus){
			status = ((LocalStatus)o).getStatus();
		}
		
		return status;
	}

	/**
	 * Hands the status text to the session manager's set_status mode; its output is ignored.
	 */
	public void setSessionStatus(String sessionID, String status)
	throws RemoteException, SPSSSessionExceptionException1 {
		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator")
					+ "SessionManager", "-mode", "set_status" , "-id", sessionID, "-status", status};
		executeSessionCommand(commandArray, curDir);
	}

	/**
	 * Runs the session manager's delete_all mode, ignores its output, and always returns true.
	 */
	public boolean deleteAllSessions() throws RemoteException,
	SPSSSessionExceptionException1 {
		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager", "-mode", "delete_all" };
		executeSessionCommand(commandArray, curDir);
		return true;
	}

	/**
	 * Runs the session manager's destroy_all mode, ignores its output, and always returns true.
	 */
	public boolean destroyAllSessions() throws RemoteException,	SPSSSessionExceptionException1 {
		String curDir = getCurDir();
		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager", "-mode", "destroy_all" };
		executeSessionCommand(commandArray, curDir);
        log.info("All sessions destroyed");
		return true;
	}

    /**
     * clearPersist - clear the persist flag
     *
     */
	public boolean clearPersistSession(String sessionID) throws RemoteException,SPSSSessionExceptionException1 {    	
		
		String curDir = getCurDir();

		StringBuilder sb = new StringBuilder();
		sb.append("\"").append(curDir).append("\"").append(System.getProperty("file.separator")).append("SessionManager ").append("-id ").append(sessionID).append(" -persist 0");

		String[] commandArray = new String[]{curDir + System.getProperty("file.separator") + "SessionManager"
				, "-id", sessionID, "-persist", "0" };
		executeSessionCommand(commandArray, curDir);
		
		return true;
	}

	/**
	 * Logs the call and returns a fixed message; no scoring is run.
	 */
	public String doScoring(String sessionID) throws RemoteException,SPSSSessionExceptionException1 {
		StringBuffer output = new StringBuffer("Message from WebServer - doScoring not implemented yet");
		log.info("doScoring called with sessionID = " + sessionID);
		return output.toString();
	}

    /**
     * Each data-view call builds a new View and returns its text result unchanged.
     */
    public String getRecords(String source, int start, int count) throws RemoteException,SPSSSessionExceptionException1 {
        View view = new View();
        String results = view.getRecords(source, start, count);
        log.info("dmapi getRecords called");
        return results;
    }

    public String getRandom(String source, String algorithm, int maximum) throws RemoteException,SPSSSessionExceptionException1 {
        View view = new View();
        String results = view.getRandom(source, algorithm, maximum);
        log.info("dmapi getRandom called");
        return results.toString();
    }

    public String getTerm(String source, String term, int maximum) throws RemoteException,SPSSSessionExceptionException1 {
        View view = new View();
        String results = view.getTerm(source, term, maximum);
        log.info("dmapi getTerm called");
        return results.toString();
    }

    /**
     * Appends "bin" only when the working directory ends with "TMWBServer"; "/opt/TMWBServer"
     * becomes "/opt/TMWBServer/bin", while "/opt/TMWBServer/bin" is returned as it is.
     */
    private String getCurDir(){
    	String curDir = System.getProperty("user.dir");
		if(curDir.endsWith("TMWBServer")){
    		curDir = curDir + System.getProperty("file.separator") + "bin";    			
		}
		return curDir;
    }
    
    /**
     * Cuts the working directory back to its last "TMWBServer" and appends "conf", so both
     * "/opt/TMWBServer" and "/opt/TMWBServer/bin" give "/opt/TMWBServer/conf".
     */
    private String getConfDir(){
    	String curDir = System.getProperty("user.dir");
		String tmwbServer = "TMWBServer";
		if(curDir.endsWith(tmwbServer)){
    		curDir = curDir + System.getProperty("file.separator") + "conf";    			
		}
		else{
			curDir = curDir.substring(0, curDir.lastIndexOf(tmwbServer) + tmwbServer.length());
    		curDir = curDir + System.getProperty("file.separator") + "conf";
		}
		return curDir;
    }


	public void dispose() {}

	/**
	 * Ends the whole JVM with status -1, taking every running session and reader thread with it.
	 */
	public void stopWebService(){
		System.exit(-1);		
	}
	
	public void reportMessage(String message) 
	{
	}
	
	/**
	 * Logs progress as, for example, "Loading : [40%] done...".
	 */
	public void reportMessage(String message, int percentDone) {
		log.info(message + " : [" + percentDone + "%] done...");
	}
	
	/**
	 * Always reports that no cancel was requested.
	 */
	public synchronized boolean isCancelRequested() {
		return false;
	}
	
    /**
     * Writes the content to the file, replacing what was there, as UTF-8 when useUTF8 is set and
     * in the platform default encoding otherwise.
     */
    private void logToFile(String content, File fileName, boolean useUTF8)
    {       
        PrintWriter writer = null;
        try 
        {            
            OutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
            if (useUTF8){
                try{
                	writer = new PrintWriter( new OutputStreamWriter( out,"UTF8" ) );
                }
                catch (UnsupportedEncodingException e){
                	e.printStackTrace();
				}
            }
            else{
                writer = new PrintWriter( new OutputStreamWriter( out ) );
            }
            writer.print( content );                      
            writer.flush();
            writer.close();
        }
        catch (FileNotFoundException e) 
        {            
            e.printStackTrace();
        }                           
    }
    
	/**
	 * Reads the wrapper properties first and the Axis2 XML second; the Axis2 file is not read if
	 * the first step fails. Either failure returns null, and success returns the settings as a
	 * string array.
	 */
	public String[] getServerSettings() {
		SPSSServerSettings settings = new SPSSServerSettings();
		if(getServerSettingsWrapper(settings))
			if(getServerSettingsAxis2(settings))
				return settings.settingsToStringArray();
		return null;
	}

	/**
	 * Reads the port and the transport protocol from the Axis2 XML, and reads the keystore
	 * location, type, password and key password only when the transport is https. The "//"
	 * searches take the first matching element anywhere in the document. An XPath error returns
	 * false.
	 */
	private boolean getServerSettingsAxis2(SPSSServerSettings settings) {
		boolean result = false;
		String axis2FileLocation = getConfDir() + System.getProperty("file.separator") + SPSSServerUtilities.axis2File;
		Document doc = SPSSServerUtilities.parseXmlFile(axis2FileLocation);
		try {
			// Get Port
			boolean SSLEnabled = false;
			Element elem = (Element) XPathAPI.selectSingleNode(doc, SPSSServerUtilities.XPATH_PORT_ELEMENTS);
			if (elem != null) {
				settings.setPort(Integer.parseInt(elem.getTextContent()));
			}
			// Get SSLEnabled
			elem = (Element) XPathAPI.selectSingleNode(doc, SPSSServerUtilities.XPATH_TRANSPORT_ELEMENTS);
			if (elem != null) {
				// SSL counts as on only when the transport's name attribute equals the https value
				// exactly.
				SSLEnabled = elem.getAttribute(SPSSServerUtilities.ATTRIBUTE_NAME).equals(SPSSServerUtilities.VALUE_HTTPS);
				settings.setSSLEnabled(SSLEnabled);
			}
			// Get the ssl settings if it is enable.
			if (SSLEnabled) {
				// Get the certificate location
				elem = (Element) XPathAPI.selectSingleNode(doc, "//" + SPSSServerUtilities.ELEMENT_LOCATION);
				if (elem != null) {
					settings.setLocation(elem.getTextContent());
				}
				// Get the certificate type
				elem = (Element) XPathAPI.selectSingleNode(doc, "//" + SPSSServerUtilities.ELEMENT_TYPE);
				if (elem != null) {
					settings.setType(elem.getTextContent());
				}
				// Get the certificate password
				elem = (Element) XPathAPI.selectSingleNode(doc, "//" + SPSSServerUtilities.ELEMENT_PASSWORD);
				if (elem != null) {
					settings.setPassword(elem.getTextContent());
				}
				// Get the certificate key password
				elem = (Element) XPathAPI.selectSingleNode(doc, "//" + SPSSServerUtilities.ELEMENT_KEY_PASSWORD);
				if (elem != null) {
					settings.setKeyPassword(elem.getTextContent());
				}
			}
		} catch (TransformerException e) {
			e.printStackTrace();
			return result;
		}
		result = true;
		return result;
	}

	/**
	 * Loads the wrapper properties file from the bin folder and copies five values into the
	 * settings; a missing key sets null. Only an I/O error returns false.
	 */
	private boolean getServerSettingsWrapper(SPSSServerSettings settings) {
		boolean result = false;
		String wrapperFileLocation = getCurDir() + System.getProperty("file.separator") + SPSSServerUtilities.wrapperFile;
		Properties properties = new Properties();
		try {
			properties.load(new FileInputStream(wrapperFileLocation));
			// Get log level
			settings.setLogLevel(properties.getProperty(SPSSServerUtilities.PROPERTY_LOGLEVEL));
			// Get file size
			settings.setMaxSizeFile(properties.getProperty(SPSSServerUtilities.PROPERTY_MAX_SIZE_FILE));
			// Get max number of files
			settings.setMaxNumFiles(properties.getProperty(SPSSServerUtilities.PROPERTY_MAX_NUM_FILES));
			// Get initial memory
			settings.setInitMemorySize(properties.getProperty(SPSSServerUtilities.PROPERTY_INIT_MEMSIZE));
			// Get max memory
			settings.setMaxMemorySize(properties.getProperty(SPSSServerUtilities.PROPERTY_MAX_MEMSIZE));
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

	/**
	 * Steps run in order: certificate check when SSL is on, then the Axis2 file, then the wrapper
	 * file. A wrapper failure returns SERVER_SETTINGS_FAIL after the Axis2 file has already been
	 * rewritten; nothing is rolled back.
	 */
	public int updateServerSettings(String[] settings) {
		SPSSServerSettings newSettings = new SPSSServerSettings(settings);
		if (newSettings.getSSLEnabled()) {
			if (!validateCertificate(newSettings.getPassword(), newSettings.getLocation(), newSettings.getType())) {
				return INVALID_CERTIFICATE;
			}
		}
		if (!updateServerSettingsAxis2(newSettings)) {
			return SERVER_SETTINGS_FAIL;
		}
		if (!updateServerSettingsWrapper(newSettings)) {
			return SERVER_SETTINGS_FAIL;
		}
		return SERVER_SETTINGS_SUCCESS;
	}

	/**
	 * Rewrites the Axis2 configuration. It first removes every SSL element, then sets each
	 * transport's protocol and listener or sender class, adds keystore and client-verification
	 * parameters under each transport when SSL is on, sets every port element, and saves the file.
	 * It returns true only if the save succeeds.
	 */
	private boolean updateServerSettingsAxis2(SPSSServerSettings settings) {
		boolean SSLEnabled = settings.getSSLEnabled();
		int port = settings.getPort();

		// Resolve the certificate location from the classpath, otherwise as a file path.
		String locationName = "";
		// The location is tried as a classpath resource first and as a file path second.
		URL url = this.getClass().getClassLoader().getResource(settings.getLocation());
		if (url == null) {
			try {
				File fileLocation = new File(settings.getLocation());
				if (fileLocation ==  null) {
					log.error("Can't open file from:" + settings.getLocation());
					return false;
				}
				url = fileLocation.toURL();
				locationName = url.getPath();
			} catch (java.lang.Exception e) {
				log.error("Can't open file from:" + settings.getLocation() + " - " + e.getMessage());
				return false;
			}
		} else {
			URI uri = null;
			try {
				// Going through URI makes getPath decode escapes, so "%20" in the resource URL
				// becomes a space in the stored location.
				uri = new URI(url.toString());
			} catch (java.lang.Exception e) {
				log.error("Can't create URI from URL:" + url.getPath() + " - " + e.getMessage());
				return false;
			}
			locationName = uri.getPath();
		}
		
		String passwordName = settings.getPassword();
		String keyPasswordName = settings.getKeyPassword();
		
		boolean result = false;
		String axis2FileLocation = getConfDir() + System.getProperty("file.separator") + SPSSServerUtilities.axis2File;
		Document doc = SPSSServerUtilities.parseXmlFile(axis2FileLocation);
		try {
			// Remove all ssl settings
			NodeList nodelist = XPathAPI.selectNodeList(doc, SPSSServerUtilities.XPATH_SSL_ELEMENTS);
			// Removing the old SSL elements first keeps repeated updates from piling up duplicate
			// keystore parameters.
			for (int i = 0; i < nodelist.getLength(); i++) {
				Element elem = (Element) nodelist.item(i);
				elem.getParentNode().removeChild(elem);
			}
			// Switch between http and https, adding ssl settings for https
			nodelist = XPathAPI.selectNodeList(doc, SPSSServerUtilities.XPATH_TRANSPORT_ELEMENTS);
			for (int i = 0; i < nodelist.getLength(); i++) {
				Element elem = (Element) nodelist.item(i);
				elem.setAttribute(SPSSServerUtilities.ATTRIBUTE_NAME, SSLEnabled ? SPSSServerUtilities.VALUE_HTTPS : SPSSServerUtilities.VALUE_HTTP);
				if (elem.getTagName().equals(SPSSServerUtilities.ELEMENT_TRANSPORT_RECEIVER)) {
					elem.setAttribute(SPSSServerUtilities.ATTRIBUTE_CLASS, SSLEnabled ? SPSSServerUtilities.VALUE_SSL_LISTENER
							: SPSSServerUtilities.VALUE_NON_SSL_LISTENER);
				} else if (elem.getTagName().equals(SPSSServerUtilities.ELEMENT_TRANSPORT_SENDER)) {
					elem.setAttribute(SPSSServerUtilities.ATTRIBUTE_CLASS, SSLEnabled ? SPSSServerUtilities.VALUE_SSL_SENDER
							: SPSSServerUtilities.VALUE_NON_SSL_SENDER);
				}
				if (SSLEnabled) {
					// Create ssl settings.
					Element parameterKeystore = doc.createElement(SPSSServerUtilities.ELEMENT_PARAMETER);
					Element keystore = doc.createElement(SPSSServerUtilities.ELEMENT_KEYSTORE);
					Element location = doc.createElement(SPSSServerUtilities.ELEMENT_LOCATION);
					Element type = doc.createElement(SPSSServerUtilities.ELEMENT_TYPE);
					Element password = doc.createElement(SPSSServerUtilities.ELEMENT_PASSWORD);
					Element keyPassword = doc.createElement(SPSSServerUtilities.ELEMENT_KEY_PASSWORD);
					parameterKeystore.setAttribute(SPSSServerUtilities.ATTRIBUTE_NAME, SPSSServerUtilities.VALUE_KEYSTORE);
					parameterKeystore.setAttribute(SPSSServerUtilities.ATTRIBUTE_LOCKED, SPSSServerUtilities.VALUE_FALSE);
					location.setTextContent(locationName);
					// The keystore type written is a fixed constant from SPSSServerUtilities, not
					// the type sent by the caller.
					type.setTextContent(SPSSServerUtilities.TEXT_TYPE);
					password.setTextContent(passwordName);
					keyPassword.setTextContent(keyPasswordName);
					
					// Insert it into the elem in the correct order.
					elem.appendChild(parameterKeystore);
					parameterKeystore.appendChild(keystore);
					keystore.appendChild(location);
					keystore.appendChild(type);
					keystore.appendChild(password);
					keystore.appendChild(keyPassword);

					Element parameterSSLVerifyClient = doc.createElement(SPSSServerUtilities.ELEMENT_PARAMETER);
					parameterSSLVerifyClient.setAttribute(SPSSServerUtilities.ATTRIBUTE_NAME, SPSSServerUtilities.VALUE_SSL_VERIFY_CLIENT);
					parameterSSLVerifyClient.setTextContent(SPSSServerUtilities.TEXT_OPTIONAL);
						
					// Insert it into the elem in the correct order
					elem.appendChild(parameterSSLVerifyClient);
				}
			}

			// Update port
			nodelist = XPathAPI.selectNodeList(doc, SPSSServerUtilities.XPATH_PORT_ELEMENTS);
			for (int i = 0; i < nodelist.getLength(); i++) {
				Element elem = (Element) nodelist.item(i);
				elem.setTextContent(String.valueOf(port));
			}

			if (SPSSServerUtilities.writeXmlFile(doc, axis2FileLocation)) {
				result = true;
			}
		} catch (TransformerException e) {
			e.printStackTrace();
			return result;
		}

		return result;
	}

    /**
     * Rewrites the wrapper file line by line. Blank lines, "#" comments and unknown keys are
     * copied as they are, and the five known keys get the new values. Every line ends with "\n"
     * afterwards. Any I/O error returns false.
     */
    private boolean updateServerSettingsWrapper(SPSSServerSettings settings) {
		boolean result = false;
		String wrapperFileLocation = getCurDir() + System.getProperty("file.separator") + SPSSServerUtilities.wrapperFile;
		try {
			BufferedReader in = new BufferedReader(new FileReader(wrapperFileLocation));
			StringBuilder builder = new StringBuilder();
			String str;
			while ((str = in.readLine()) != null) {
				String trimmed = str.trim();
				if (trimmed.equals("") || trimmed.charAt(0) == '#') {
					builder.append(str);
				} else {
					// The key text left of "=" is kept as it is, spacing included; "wrapper.x = 5"
					// becomes "wrapper.x " + "=" + the new value. A null setting is written as the
					// text "null".
					String[] parts = str.split("=");
					String attribute = parts[0].trim();
					if (attribute.equals(SPSSServerUtilities.PROPERTY_MAX_SIZE_FILE)) {
						builder.append(parts[0] + "=" + settings.getMaxSizeFile());
					} else if (attribute.equals(SPSSServerUtilities.PROPERTY_MAX_NUM_FILES)) {
						builder.append(parts[0] + "=" + settings.getMaxNumFiles());
					} else if (attribute.equals(SPSSServerUtilities.PROPERTY_LOGLEVEL)) {
						builder.append(parts[0] + "=" + settings.getLogLevel());
					} else if (attribute.equals(SPSSServerUtilities.PROPERTY_INIT_MEMSIZE)) {
						builder.append(parts[0] + "=" + settings.getInitMemorySize());
					} else if (attribute.equals(SPSSServerUtilities.PROPERTY_MAX_MEMSIZE)) {
						builder.append(parts[0] + "=" + settings.getMaxMemorySize());
					} else {
						builder.append(str);
					}
				}
				builder.append("\n");
			}
			in.close();
			BufferedWriter out = new BufferedWriter(new FileWriter(wrapperFileLocation));
			out.write(builder.toString());
			out.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
    }

	/**
	 * A certificate counts as valid when a keystore of the given type loads from the location with
	 * the password; a null or empty type means pkcs12. Security and I/O errors are logged with the
	 * password shown as "****" and return false.
	 */
	private boolean validateCertificate(String password, String location, String type) {
		boolean valid = false;
		if (type == null || type.equals("")) {
			type = DEFAULT_CERTIFICATE_TYPE;
		}
		try {
			// The location is tried on the classpath first; otherwise it is turned into a file
			// URL.
			URL url = this.getClass().getClassLoader().getResource(location);
            if (url == null)  {  // fall back to a file path
               File f = new File(location);
               if (f != null) {                 
                 url = f.toURL();                  
               }
            }	
			if (url != null) {
				log.info("Certificate URL path: " + url.getPath());
				KeyStore keyStore = KeyStore.getInstance(type);
				keyStore.load(url.openStream(), password.toCharArray());
				valid = true;
			} else { 
				log.error("validateCertificate(****, " + location+ ", " + type + ")" + "Certificate File doesn't exist");		
         	}
		} catch (GeneralSecurityException gse) {
			log.error("validateCertificate(****, " + location+ ", " + type + ")" + gse.getMessage());
		} catch (IOException ioe) {
			log.error("validateCertificate(****, " + location
					+ ", " + type + ") " + ioe.getMessage());
		}
		return valid;
	}

	/**
	 * Runs validateCertificate once with fixed arguments and prints whether the keystore loaded.
	 */
	public static void main(String[] args) throws java.lang.Exception {
    	String location =  "pkcs12certkeypassword";
    	String password = "password";
    	String type = "pkcs12";
    	System.out.println(new SPSSServerSoapBindingImpl().validateCertificate(password, location, type));
    }
    
    /**
     * Thread that connects to the given host and port and, while the LocalStatus running flag is
     * set, sends one status line per second. The status comes from the LocalStatus or from
     * getSessionStatus, and output is shut down and the socket closed once the flag clears.
     */
    private class SocketStatusClass extends Thread {
        private String hostName;
        private int port;
        private Socket socket;
        private String sessionID;
        private LocalStatus localStatus;
        
		public SocketStatusClass(String hostName, int port, String sessionID, LocalStatus localStatus)
		{
			this.hostName = hostName;
			this.port = port;
			this.sessionID = sessionID;
			this.localStatus = localStatus;
		}
		public void run() { 

			try {
	    		log.info("get socket  = " + hostName + " , " + port);
				socket = new Socket(hostName, port);
				log.info("socket connected = " + socket.toString());
		        DataOutputStream ds = new DataOutputStream(socket.getOutputStream());
		        String status = "";
				while(localStatus.isSocketStatusRunning()){
					if(localStatus.isUseLocalStatus())
						status = localStatus.getStatus();
					else
						status = getSessionStatus(sessionID);
					
					// "ok", and any status of at most one character such as "", is sent as
					// "initializing".
					if(status.equalsIgnoreCase("ok") || status.length() <= 1)
						status = "initializing";
					ds.writeBytes(status + "\n");
					ds.flush();
					
					sleep(1000);
				}
				socket.shutdownOutput();
				socket.close();

			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (SPSSSessionExceptionException1 e) {
				e.printStackTrace();
			}
		} 
    }
    
    /**
     * State of one process run, shared by the request thread, the two stream readers and later
     * status or cancel calls. It holds the status text, the last "__" error, the running flag and
     * the paths of the run's attachment files.
     */
    private class LocalStatus {
    	private String status = "";
    	/**
    	 * Starts true. The stderr reader clears it at end of stream, the builder runs clear it
    	 * after waitFor, and cancelExtraction clears it on request.
    	 */
    	private boolean socketStatusRunning = true;
    	/**
    	 * Chooses whether SocketStatusClass reads this object's status or asks getSessionStatus.
    	 */
    	private boolean useLocalStatus = true;
    	private String errorStatus = "";
    	private String inputAttachment;
    	private String outputAttachment;
    	
    	public LocalStatus(){
    		
    	}

		public String getStatus() {
			return status;
		}

		/**
		 * Appending puts a newline only when the held text is longer than one character: "ab" then
		 * "cd" gives "ab\ncd". Without keepPreviousStatus the new line replaces the old text.
		 */
		public void setStatus(String status, boolean keepPreviousStatus) {
			if(keepPreviousStatus){
				if(this.status.length() > 1)
					this.status += "\n";
				this.status += status;
			}
			else
				this.status = status;
		}

		public boolean isSocketStatusRunning() {
			return socketStatusRunning;
		}

		public void setSocketStatusRunning(boolean socketStatusRunning) {
			this.socketStatusRunning = socketStatusRunning;
		}

		public boolean isUseLocalStatus() {
			return useLocalStatus;
		}

		public void setUseLocalStatus(boolean useLocalStatus) {
			this.useLocalStatus = useLocalStatus;
		}

		public String getErrorStatus() {
			return errorStatus;
		}

		/**
		 * Stores the text after the "__" prefix; executeExtraction and executeCommand return it
		 * when the exit status is -1.
		 */
		public void setErrorStatus(String errorStatus) {
			this.errorStatus = errorStatus;
		}

		public String getInputAttachment() {
			return inputAttachment;
		}

		/**
		 * Input and output paths are recorded here so deleteAttachments can remove both files
		 * later.
		 */
		public void setInputAttachment(String inputAttachment) {
			this.inputAttachment = inputAttachment;
		}

		public String getOutputAttachment() {
			return outputAttachment;
		}

		public void setOutputAttachment(String outputAttachment) {
			this.outputAttachment = outputAttachment;
		}
    	

    }

}
