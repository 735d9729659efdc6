/*
 * Starts and tracks background dictionary compiles. The constructor fixes the model and user
 * folders under application.home, and the choice depends on the STAfS setting. compile checks both
 * folders, clears the cancel marker file and starts a JpCompileProcess thread. That thread calls
 * back into fireCompileChangeEvent and fireCompileProgressEvent. Each fire method first passes the
 * event to this object's own handler and then to the registered listeners, so fState follows the
 * worker's lifecycle. cancel writes the marker file and sets the worker's cancel flag.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.LogFactory;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Co.\r\n\r\n")
public class JpCompileManagerImp
  implements JpCompileManager, JpCompileListener, JpCompileProgressListener
{
  /**
   * A LinkedHashSet keeps registration order and ignores a second registration of the same
   * listener. The progress list does neither, so a listener added twice receives every message
   * twice.
   */
  private final Set fCompileListeners = new LinkedHashSet();
  private final List fCompileProgressListeners = new LinkedList();
  /**
   * Starts true so the first compile actually runs.
   */
  boolean isCompileNeeded = true;
  private static final int StateEmpty = 0;
  private static final int StateUpdating = 1;
  private static final int StateCompileDone = 2;
  private static final int StateCancelling = 3;
  /**
   * Changed only by compileEventNotification, so it reflects the last lifecycle event fired
   * through this manager.
   */
  private int fState;
  private JpCompileProcess fCompileProcess;
  private File fLMFolder;
  private File fUserFolder;
  private Project fProject;
  private MainTextMiningPanel mainTextMiningPanel;
  /**
   * Assigned in compile before any worker exists. cancel touches it only when a worker was
   * started, so it is already set at that point.
   */
  File fOutCancel;

  public JpCompileManagerImp(MainTextMiningPanel mainTextMiningPanel)
  {
    this.mainTextMiningPanel = mainTextMiningPanel;

    fProject = null;
    fState = StateEmpty;

    fCompileProcess = null;
    // In STAfS mode both folders are application.home/lqmine. Otherwise the model folder is
    // ext/bin/spss.TMWBServer under application.home, and the user folder is the configured
    // user-data path.
    if(ApplicationConfig.getInstance().isSTAfS()){
    	fLMFolder = new File(System.getProperty("application.home"), "lqmine");
    }else{
    	fLMFolder = new File(System.getProperty("application.home"), "ext/bin/spss.TMWBServer");
    }

    if(ApplicationConfig.getInstance().isSTAfS()){
    	fUserFolder = new File(System.getProperty("application.home"), "lqmine");
    }else{
    	fUserFolder = new File(ApplicationConfig.getInstance().getApplicationUserData());
    }


  }

  /**
   * The project is stored even when a folder check then throws. When both folders exist and are
   * directories, the method returns right after the thread starts, and the outcome reaches callers
   * only through events.
   */
  public void compile(Project project) throws JpCompileException {
    fProject = project;

    if ((fLMFolder.exists()) && (fLMFolder.isDirectory())) {
      if ((fUserFolder.exists()) && (fUserFolder.isDirectory()))
      {
    	  // Cancel marker file: removed before each compile, created by cancel()
    	  if(ApplicationConfig.getInstance().isSTAfS()){
    		  fOutCancel = new File(System.getProperty("application.home") + System.getProperty("file.separator")
    	  			+ "lqmine" + System.getProperty("file.separator") + "ilucancel.txt");
    	  }else{
    		  fOutCancel = new File(System.getProperty("application.home") + System.getProperty("file.separator")
    		  		+ "ext/bin/spss.TMWBServer" + System.getProperty("file.separator") + "ilucancel.txt");
    	  }

    	  if (fOutCancel.exists()) {
    		  fOutCancel.delete();
    	  }

    	  // The worker receives this manager so it can fire events and read getProject and
    	  // isCompileNeeded.
    	  fCompileProcess = new JpCompileProcess(mainTextMiningPanel, this, fLMFolder, fUserFolder);
        fCompileProcess.start();
      }
      else
      {
        throw new JpCompileException(1, "");
      }
    }
    else throw new JpCompileException(1, "");
  }

  /**
   * Runs on the thread that fires the event. That is the worker thread for events from
   * JpCompileProcess and the caller's thread for the cancel-pending event. Holding the set's lock
   * stops add and remove from changing the set during the loop.
   */
  public void fireCompileChangeEvent(JpCompileChangeEvent e)
  {
    JpCompileChangeEvent event = e;
    compileEventNotification(event);
    synchronized (fCompileListeners) {
      for (Iterator it = fCompileListeners.iterator(); it.hasNext(); ) {
        JpCompileListener listener = (JpCompileListener)it.next();
        listener.compileEventNotification(event);
      }
    }
  }

  public void fireCompileProgressEvent(JpCompileProgressEvent e)
  {
    JpCompileProgressEvent evt = e;
    Iterator it = fCompileProgressListeners.iterator();

    compileProgressEventNotification(evt);
    synchronized (fCompileProgressListeners) {
      while (it.hasNext()) {
        JpCompileProgressListener listener = (JpCompileProgressListener)it.next();
        listener.compileProgressEventNotification(evt);
      }
    }
  }

  public void addListener(JpCompileListener listener) {
    synchronized (fCompileListeners) {
      fCompileListeners.add(listener);
    }
  }

  public void removeListener(JpCompileListener listener) {
    synchronized (fCompileListeners) {
      fCompileListeners.remove(listener);
    }
  }

  public void addProgressListener(JpCompileProgressListener listener)
  {
    synchronized (fCompileProgressListeners) {
      fCompileProgressListeners.add(listener);
    }
  }

  public void removeProgressListener(JpCompileProgressListener listener) {
    synchronized (fCompileProgressListeners) {
      fCompileProgressListeners.remove(listener);
    }
  }

  public boolean isCompileNeeded() {
    return isCompileNeeded;
  }

  public void setCompileNeeded(boolean isCompileNeeded) {
    this.isCompileNeeded = isCompileNeeded;
  }

  /**
   * Code 0 sets updating, code 1 sets cancelling, and codes 2, 3 and 4 set done. Codes 5 and 6
   * reach the default branch and leave the state unchanged when assertions are disabled.
   */
  public void compileEventNotification(JpCompileChangeEvent e)
  {
    switch (e.getEventType()) {
    case 0:
      fState = StateUpdating;
      break;
    case 1:
      fState = StateCancelling;
      break;
    case 2:
      fState = StateCompileDone;
      break;
    case 3:
      fState = StateCompileDone;
      break;
    case 4:
      fState = StateCompileDone;
      break;
    default:
      assert (false);
    }
  }

  /**
   * The message is read and discarded. Progress text matters only to registered progress
   * listeners.
   */
  public void compileProgressEventNotification(JpCompileProgressEvent e) {
    e.getMessage();
  }

  public Project getProject()
  {
    return fProject;
  }

  /**
   * Returns true when no worker exists. If creating the marker file fails, this is only logged at
   * debug level and the cancel continues. Once the worker accepts the cancel,
   * COMPILE_CANCEL_PENDING moves the state to cancelling and the worker reference is dropped. The
   * thread keeps running until it checks its flag and fires COMPILE_CANCEL_COMPLETED.
   */
  public boolean cancel() {
    if (fCompileProcess != null) {
      try {
        fOutCancel.createNewFile();
      }
      catch (IOException e) {
        LogFactory.getLog(getClass()).debug("", e);
      }

      if (fCompileProcess.cancel()) {
        fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_CANCEL_PENDING));

        fCompileProcess = null;
        return true;
      }
      return false;
    }

    return true;
  }

  /**
   * True only from COMPILE_STARTED until the next cancel-pending, cancel-completed, completed or
   * failed event.
   */
  public boolean isCompiling()
  {
    return fState == StateUpdating;
  }

  public boolean isCancelling()
  {
    return fState == StateCancelling;
  }
}
