package com.qualara.rosetta.component.category.classifier;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.extraction.Axis2Data;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.session.SPSSServerStub;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.util.Axis2Utils;
import com.qualara.util.io.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.activation.DataSource;

import org.apache.commons.logging.LogFactory;

import spss.RemoteExceptionException;
import spss.RemoteExceptionException2;
import spss.SPSSSessionExceptionException;
import spss.SPSSSessionExceptionException3;

/**
 * The wrapper on top of the server connection to the classification component.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class ServerClassifierComponent implements ClassifierComponent{
	/**
	 * Set while a classification call is running; polled by the progress thread.
	 */
	private boolean progress= false;
	/**
	 * Non-zero only while a native instance is held. dispose resets it to 0 so the native release
	 * runs at most once.
	 */
	private long instanceHandle=0L;

	
	public ServerClassifierComponent(){

	}

	/**
	 * This method acts as a wrapper to a Server method. It sends the input xml to the server and returns its answer.
	 * 
	 * @param _xmlin
	 * @param _returnConsoleOutStr
	 * @param _returnErrorStr
	 * @param _callback
	 * @param emi
	 * @return The returned xml string, an empty string if nothing was returned or the call was cancelled, null on error.
	 * @throws ClassifierException
	 */
	@Override
	public String callServerClassification(String _xmlin, StringBuffer _returnConsoleOutStr, StringBuffer _returnErrorStr, ProcessCallback _callback, ExtractionManagerImp emi) throws ClassifierException{

		File outFile= null;
		try{
			String sessionID= emi.getSessionID();
			SPSSServerStub port= UIApp.getSession(emi.getApplicationID()).getServer();

			// A timestamp keeps request files apart, but two calls within the same millisecond
			// would share the same name.
			String sysTempDir= System.getProperty("java.io.tmpdir")+ System.getProperty("file.separator");
			String outFName= sysTempDir+"spssmlOutput"+System.currentTimeMillis()+".xml";
			FileUtil.logToFile(_xmlin, outFName);
			outFile= new File(outFName);

			// Must be set before the progress thread starts, or the polling loop exits
			// immediately. Every return path and every catch clears it again, which stops the
			// polling.
			progress= true;
			startProgressThread(port, sessionID, _callback, emi.getApplicationID());

			Axis2Data axis2Data= Axis2Utils.excuteServiceAndTransferFile(outFile, sessionID, "classify", null, UIApp.getSession(emi.getApplicationID()), false);

			
			progress= false;

			// Returns an empty string for a null server answer or a cancel, so callers can tell
			// these apart from the null returned on error. The request file is deleted either way.
			if(axis2Data== null){
				outFile.delete();
				return "";
			}

			if(_callback.isCancelRequested()){
				outFile.delete();
				return "";
			}

			DataSource ds= axis2Data.getDataHandler().getDataSource();
			InputStream is= ds.getInputStream();
			String xmlout;
			Reader r= new InputStreamReader(is, "UTF-8");
			xmlout= FileUtil.getStringFromReader(r);
			r.close();
			// now we can delete the temp file
			if(ds.getName()!= null){
				File tempFile= new File(System.getProperty("java.io.tmpdir")+System.getProperty("file.separator")+ds.getName());
				if(tempFile.exists())
					tempFile.delete();
			}
			outFile.delete();
			return xmlout;

		}catch(RemoteExceptionException2 re2){
			LogFactory.getLog(getClass()).debug("", re2);
			progress= false;
			if(outFile!= null)
				outFile.delete();
		}catch(SPSSSessionExceptionException3 se3){
			LogFactory.getLog(getClass()).debug("", se3);
			progress= false;
			if(outFile!= null)
				outFile.delete();
		}catch(IOException ex){
			LogFactory.getLog(getClass()).debug("", ex);
			progress= false;
			if(outFile!= null)
				outFile.delete();
		}catch(Exception ex) {
			LogFactory.getLog(getClass()).debug("", ex);
			progress= false;
			if(outFile!= null)
				outFile.delete();
		}
		return null;
	}

	/**
	 * Releases the native instance if one is held.
	 */
	@Override
	public void dispose(){
		if(instanceHandle!= 0){
			// Native release. The handle is zeroed afterwards so that a later finalize does
			// nothing.
			dispose(instanceHandle);
			instanceHandle=0L;
		}
	}
	@Override
	protected void finalize()throws Throwable {
			dispose();
			super.finalize();
	}

	/**
	 * Starts the thread that reports server progress and checks for cancellation
	 */
	private void startProgressThread(SPSSServerStub _port, String sessionID, ProcessCallback _callback, int applicationID){

		// Two threads are involved here: this one only starts the doComms thread and then ends.
		ClassifyStatusSocket statusSocket= new ClassifyStatusSocket(_port, sessionID, _callback, applicationID);
		statusSocket.start();
	}

	/**
	 * Polls the server status while the classification is running, reports progress and forwards cancel requests.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
	private class doComms implements Runnable{

		ProcessCallback callback;
		boolean running= true;
		SPSSServerStub port;
		String sessionID;
		int applicationID;


		doComms(ProcessCallback _callback, SPSSServerStub _port, String _sessionID, int _applicationID){
			callback= _callback;
			port= _port;
			sessionID= _sessionID;
			applicationID = _applicationID;
		}

		public void run(){

			// First poll comes after 3 s. Later intervals come from
			// ExtractionManagerImp.getRunTimeSeconds of the elapsed seconds.
			long delay= 3000;
			long startTime= System.currentTimeMillis();
			try{

				int gcCounter= 0;
				// progress is read from another thread without volatile or locking, so when the
				// loop sees the change is not guaranteed by the shown code.
				while(progress){		
									
					// Clears progress first so the loop and the caller see the cancel, then asks
					// the server to stop the classification.
					if(callback.isCancelRequested()){
						progress= false;
						port.cancelClassify(sessionID);
						return;
					}
					String currentStatus= ExtractionManagerImp.localiseServerMessage(UIApp.getSession(applicationID).getServer().getSessionStatus(UIApp.getSession(applicationID).getExtractServerSessionID()));
					callback.reportProgress(currentStatus);
					// Triggers a GC on the first pass and then every 25 passes.
					if(gcCounter%25== 0){
						gcCounter= 0;
						System.gc();
					}
					gcCounter++;
					Thread.sleep(delay);
					delay= ExtractionManagerImp.getRunTimeSeconds((System.currentTimeMillis()-startTime)/1000);

				}

			}catch(IOException ex){
				LogFactory.getLog(getClass()).debug("", ex);
			}catch(RemoteExceptionException ex){
				LogFactory.getLog(getClass()).debug("", ex);
			}catch(SPSSSessionExceptionException ex){
				LogFactory.getLog(getClass()).debug("", ex);
			} catch (InterruptedException ex) {
				LogFactory.getLog(getClass()).debug("", ex);
			}
		}

	}

	private static native void dispose(long instanceHandle);

	/**
	 * The thread started once per classification call. It starts the thread running doComms.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
	private class ClassifyStatusSocket extends Thread{

		private String sessionID;
		private SPSSServerStub port;
		private ProcessCallback callback;
		private int applicationID;

		public ClassifyStatusSocket(SPSSServerStub _port, String _sessionID, ProcessCallback _callback, int _applicationID){
			sessionID= _sessionID;
			port= _port;
			callback= _callback;
			applicationID = _applicationID;
		}

		public void run(){
			// Each classification call creates one ClassifyStatusSocket and one polling thread.
			// Both end when progress goes false.
			doComms theDoComms= new doComms(callback, port, sessionID, applicationID);
			Thread thread = new Thread(theDoComms);
			thread.start();
		}
	}

}
