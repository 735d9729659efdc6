package com.qualara.util.logger;

import com.qualara.util.DateTime;
import com.qualara.util.IRegistry;
import com.qualara.util.MessageFormatter;
import com.qualara.util.ObjectNotFoundException;
import com.qualara.util.Pair;
import com.qualara.util.RemoteHashtableEnumerator;
import com.qualara.util.event.Event;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Implements default framework logger functionality.
 * With logging there are four elements to consider.  These being:
 * <ol>
 * <li>The event to be logged.</li>
 * <li>The severity level of the event.</li>
 * <li>The log level.</li>
 * <li>The destination/output within the {@link #message message} method itself.
 * </li>
 * </ol>
 * <p>
 * How logging works is subject to a policy.  Each {@link com.qualara.util.event.Event Event} to be loggable
 * is registered within the policy.  The Event is stored and retrieved based
 * on its class and its severity is associated.  Whenever an Event is logged
 * it's class is extracted and searched for within the policy.  If the class
 * is not found within the policy then an {@link UnknownEventException Unknown Event}
 * exception is thrown, thus it is essential that events register with the
 * {@link #register register} method.
 * </p>
 * <p>
 * If the level of the event or message is <b>&lt;=</b> the level of the logger
 * then it gets written, so you can selectively choose what to write or not
 * write.
 * </p>
 * <p>
 * Finally the framework logger must be initialised.  You obtain the
 * logger through {@link #instance instance} under a specific path or file.
 * </p>
 *
 */
public class Logger implements ILogger, IRegistry {
  // Debug
  private static final boolean DEBUG = true;

  /**
   * For Debugging.
   */
  private static String name = null;

  /**
   * Current severity level.
   */
  private static Integer level = null;

  /**
   * Current size of the log (in KiloBytes).
   */
  private static Long logSize = new Long(500);

  /**
   * Instance of framework Logger.
   */
  private static ILogger log = null;

  /**
   * Writer to log destination.
   */
  private static PrintWriter w = null;

  /**
   * Stringbundle for xlated strings.
   */
  private static final String logger_strings =
    "com.qualara.util.logger.Strings";

  /**
   * Monitor thread for log file size.
   */
  private static Thread t = null;

  /**
   * Current policy contents.
   */
  private static Hashtable policy = null;

  /**
   * Protected constructor, must use {@link #instance instance} to construct.
   */
  protected Logger() {
    policy = new Hashtable();
  }

  /**
   * Obtains an instance of the framework Logger logging to the named file
   * and starts a thread that monitors the file size.
   *
   * @param   fname                       Path of the log file
   *
   * @return  Reference to the new instance or existing instance.
   */
  public static ILogger instance(String fname) {
    // Only the first call creates the logger; later calls return the existing one and ignore the
    // new name, even if it differs.
    if (log == null)
      try {
        File f = new File(fname);
        instance(f);
        // The monitor is only started by the path-based factory, so a logger built from
        // instance(File) is never trimmed.
        t = ((Logger) log).new FileMonitorThread(log, f);
        t.start();
      }
      catch (Exception e) {
        if (DEBUG)
          System.out.println(e);
        e.printStackTrace();
      }
    return log;
  }
  
  /**
   * Obtains an instance of the framework Logger.  
   *
   * @param   f                           File to log to.
   *
   * @return  Reference to the new instance or existing instance.
   */
  public static ILogger instance(File f) {
    if (log == null)
      try {
        // The logger is assigned only once its writer is open, so if opening fails no logger is
        // stored and null is returned.
        Logger l = new Logger();
        l.createPrintWriter(f);
        log = l;
      }
      catch (Exception e) {
        if (DEBUG)
          System.out.println(e);
        e.printStackTrace();
      }
    return log;
  }  

  /**
   * Obtains an instance of the framework Logger.
   *
   * @return  Reference to the existing instance or null.
   */
  public static ILogger instance() {
    return log;
  }

  /**
   * Creates a PrintWriter in auto-flush mode to append to a log.  If a
   * writer is already open it is closed and the file is renamed to
   * backup.bak first.
   *
   * @param   f                           Log this will be written to
   *
   * @exception                           IOException
   */
  protected void createPrintWriter(File f) throws IOException {
    synchronized (this) {
        if (w != null) {
          w.flush();
          w.close();
          // The rename targets a fixed name in the current directory, apart from the .bak file
          // that trimLog creates next to the log.
          f.renameTo(new File("backup.bak"));
        }
        // Opening in append mode keeps what an earlier run wrote; autoflush sends each println to
        // the file.
        w = new PrintWriter(new FileOutputStream(f.getAbsolutePath(), true), true);
    }
  }

  /**
   * Closes the log.
   */
  public void close() {
    synchronized (this) {
        w.flush();
        w.close();
        w = null;
        // Kill monitor thread
        if (t != null)
          ((FileMonitorThread) t).setDone(true);
        // close holds the lock, so notifyAll is legal here and wakes the monitor so it can see
        // done.
        notifyAll();
        t = null;
    }
  }

  /**
   * Registers an event in the policy and its severity.
   *
   * @param   pair                        Contains event and severity
   *
   * @return  True if registered false otherwise
   *
   * @exception                           RemoteException
   */
  public boolean register(Object pair) throws RemoteException {
    boolean res = true;
    Pair e = (Pair) pair;
    try {
      synchronized (this) {
        // Hashtable rejects null keys and values, and the failure comes back to the caller as a
        // RemoteException.
        policy.put(e.first(), e.second());
      }
    }
    catch (Exception ex) {
      throw new RemoteException(ex.getMessage());
    }
    return res;
  }

  /**
   * De-registers an event from the policy.  An
   * {@link com.qualara.util.ObjectNotFoundException ObjectNotFoundException} is
   * wrapped inside a {@link java.rmi.RemoteException RemoteException} if
   * entry in policy not found.
   * 
   *
   * @param   obj                         Object to unregister
   *
   * @return  True if unregistered false otherwise
   *
   * @exception                           RemoteException
   */
  public boolean unregister(Object obj) throws RemoteException {
    boolean res = true;
    Integer old;
    synchronized (this) {
      old = (Integer) policy.remove(obj);
    }
    // A null from remove means the key was absent, since register may store only Integer values
    // for the casts in unregister and log to work.
    if (old == null)
      throw new RemoteException("", new ObjectNotFoundException());
    return res;
  }

  /**
   * Gets a count of number of events in the policy.
   *
   * @return  Number of members in policy
   *
   * @exception                           RemoteException
   */
  public int count() throws RemoteException {
    return policy.size();
  }

  /**
   * Iterates through the contents of the policy.
   *
   * @return  The enumeration of the policy
   *
   * @exception                           RemoteException
   */
  public Enumeration elements() throws RemoteException {
    return new RemoteHashtableEnumerator(policy);
  }

  /**
   * Sets the current severity level of this logger.
   *
   * @param   i                           Logger's severity level
   */
  public void setSeverityLevel(int i) {
    level = new Integer(i);
  }

  /**
   * Gets the current severity level of this logger.
   *
   * @return  Logger's severity level
   */
  public Integer getSeverityLevel() {
    return level;
  }

  /**
   * Logs an Event.
   *
   * @param   e                           Event to be logged
   *
   * @exception                           com.qualara.util.logger.UnknownEventException
   */
  public void log(Event e) throws UnknownEventException {
    // Lookup uses the exact runtime class, so a subclass of a registered event must be registered
    // itself.
    Integer al = (Integer) policy.get(e.getClass());
    if (al == null) {
      MessageFormatter fmt = new MessageFormatter(logger_strings);
      String ex = fmt.getMessage("UNKNOWN_EVENT");
      throw new UnknownEventException(ex);
    }
    // Lower numbers are the more urgent ones: an event is written when its value is less than or
    // equal to the logger level. The level must be set first or this throws NullPointerException.
    if (al.intValue() <= level.intValue())
      message(e.toString());
  }

  /**
   * Logs at a message at a given level.
   *
   * @param   s                           Message to log
   * @param   i                           Level of the message
   */
  public void log(String s, int i) {
    if (i <= level.intValue())
      message(s);
  }

  /**
   * Logs a message to {@link #message message} destination.
   *
   * @param   s                           Message to be written
   */
  public void message(String s) {
    DateTime dt = new DateTime(System.currentTimeMillis(),
                               3,
                               2);
    StringBuffer b = new StringBuffer();
    b.append(dt.getDateTime());
    b.append("  ");
    b.append(s);
    s = b.toString();
    // Writing and notifying happen under one lock so that trimLog, which also holds it, never
    // closes the writer partway through a line.
    synchronized (this) {
        w.println(s);
        w.flush();
        System.out.println(s);
        notifyAll();
    }
  }

  /**
   * Sets the current log size for logger.
   *
   * @param   sz                          Size in KiloBytes
   */
  public void setLogSize(long sz) {
    synchronized (this) {
        logSize = new Long(sz);
    }
  }

  /**
   * Gets the current log size.
   *
   * @return  Size in KiloBytes
   */
  public Long getLogSize() {
    return logSize;
  }

  /**
   * Monitors the size of the log file.
   */
  class FileMonitorThread extends Thread {
    private Object monitor = null;
    private File file = null;
    private boolean done = false;

    /**
     * Trims the log file if it exceeds current maximum.
     */
    protected void trimLog() {
      long lf = file.length();
      // The trim threshold is the configured size in KB less 4 KB; with the default 500 this is
      // 500*1024-4096 = 507904 bytes. Sizes under 4 KB go negative, so the absolute value keeps
      // the threshold positive.
      long mf = Math.abs(((logSize.longValue() * 1024) - 4096));
      // Half the threshold is the number of characters dropped from the start, so for 507904 about
      // the first 253952 characters go and the rest is kept.
      long hf = (mf / 2);
      if (lf > mf)
        try {
          System.out.println("Log file size is " + lf + " trimmed at " + mf);
          // Flush PrintWriter and close
          w.flush();
          w.close();
          String nam = file.getAbsolutePath();
          StringBuffer fn = new StringBuffer();
          // The backup name replaces the text after the last dot with "bak", so "app.log" becomes
          // "app.bak". With no dot, lastIndexOf gives -1 and the name is just "bak" in the current
          // directory.
          fn.append(nam.substring(0, nam.lastIndexOf('.')+1));
          fn.append("bak");
          String nn = fn.toString();
          File bf = new File(nn);
          PrintWriter bw = new PrintWriter(
             new FileOutputStream(bf), true);
          // Write the lines past the first half to the temporary file
          int t = 0;
          int o = 0;
          LineNumberReader lin =
            new LineNumberReader(new FileReader(file));
          String line = lin.readLine();
          while (line != null) {
            // The running total counts characters, not bytes, and leaves out line terminators, so
            // the part kept is a little larger than half the file on disk.
            t += line.length();
            // A line is kept once the running total passes the halfway mark, so the line that
            // crosses it is kept too and the new file starts on a whole line.
            if (t > hf)
              bw.println(line);
            line = lin.readLine();
          }
          lin.close();
          // Now delete orginal log file
          file.delete();
          // now rename .bak file to the original name
          bw.flush();
          bw.close();
          bf.renameTo(file);
          // Finally reset open writers etc
          w = null;
          createPrintWriter(file);
        }
        catch (IOException x) {
          x.printStackTrace();
        }
    }

    /**
     * Constructor for FileMonitorThread.
     *
     * @param   m                           Monitor
     * @param   f                           File
     */
    public FileMonitorThread(Object m, File f) {
      monitor = m;
      file = f;
      // As a daemon the monitor never keeps the JVM alive once other threads end.
      setDaemon(true);
    }

    /**
     * Marks whether the thread should stop.
     *
     * @param   b                           True to stop the thread
     */
    public void setDone(boolean b) {
      done = b;
    }

    /**
     * Main body of thread code.
     */
    public void run() {
      // The loop only checks done after a wakeup, so setDone alone does not stop the thread. close
      // sets it and then calls notifyAll under the same lock to wake it.
      while (!done) {
          // The monitor is the logger itself, so this wait pairs with the notifyAll in message and
          // close. Every message written gives one size check.
          synchronized (monitor) {
              try {
                monitor.wait();
              }
              catch (InterruptedException e) {
                // Ignore
              }
              // Without this check, the wakeup from close would trim a log whose writer has just
              // been set to null.
              if (!done)
                trimLog();
          }
      }
    }
  }
}
