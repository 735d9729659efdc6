/*
 * Worker thread for one compile run. It first checks that the model folder is readable and
 * writable. It then has JpInputGenerator write source files into the user folder and launches
 * ILUDictionary.exe once for each entry in fLMCommands, in order. Tool output is forwarded line by
 * line as progress events through the manager. Cancellation uses the fCanceled flag, which
 * cancel() sets and which is polled before and after each dictionary and on each output line.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.logging.LogFactory;

@Copyright(value = "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Co.\r\n\r\n")
public class JpCompileProcess extends Thread
{
  private JpCompileManagerImp fCompileManager = null;
  private String fLMFolder;
  private String fUserFolder;
  private Process fLMProcess = null;
  private Object fCancelSync = new Object();
  private String[][] fLMCommands;
  /**
   * Set by cancel() on another thread and read by run() and by ProcessStreamReader.
   */
  private boolean fCanceled = false;
  private boolean running = false;
  private MainTextMiningPanel mainTextMiningPanel;

  public JpCompileProcess(MainTextMiningPanel mainTextMiningPanel, JpCompileManagerImp compileManager, File lanaguageModelFolder, File userFolder)
  {
    this.mainTextMiningPanel = mainTextMiningPanel;
    fCompileManager = compileManager;
    fLMFolder = lanaguageModelFolder.getAbsolutePath();
    fUserFolder = userFolder.getAbsolutePath();
    // Four command lines, one per source file in the user folder: keyword, emotion keyword,
    // stopword and synonym. They pass -dic 0, 1, 2 and 4, and the stopword entry adds -stop_out 3.
    // run() links indexes 0 to 2 to the project's need checks, and index 3 has no check, so it
    // runs on every compile.
    fLMCommands = new String[][] { { fLMFolder + File.separator + "bin" + File.separator + "ILUDictionary.exe", "-locale", mainTextMiningPanel.getLocale().getLanguage(), "-rootdir", ".", "-destdir", fUserFolder, "-source", fUserFolder + "/keyword_source_dic.txt", "-dic", "0" }, { fLMFolder + File.separator + "bin" + File.separator + "ILUDictionary.exe", "-locale", mainTextMiningPanel.getLocale().getLanguage(), "-rootdir", ".", "-destdir", fUserFolder, "-source", fUserFolder + "/emotion_keyword_source_dic.txt", "-dic", "1" }, { fLMFolder + File.separator + "bin" + File.separator + "ILUDictionary.exe", "-locale", mainTextMiningPanel.getLocale().getLanguage(), "-rootdir", ".", "-destdir", fUserFolder, "-source", fUserFolder + "/stopword_source_dic.txt", "-dic", "2", "-stop_out", "3" }, { fLMFolder + File.separator + "bin" + File.separator + "ILUDictionary.exe", "-locale", mainTextMiningPanel.getLocale().getLanguage(), "-rootdir", ".", "-destdir", fUserFolder, "-source", fUserFolder + "/synonym_source_dic.txt", "-dic", "4" } };

    fLMProcess = null;

    fCanceled = false;
  }

  public boolean cancel()
  {
    fCanceled = true;

    return true;
  }

  public void run()
  {
    File folder = null;

    fCanceled = false;
    running = true;

    folder = new File(fLMFolder);
    // A folder that cannot be read or written fails the run before COMPILE_STARTED, so the manager
    // goes straight to the done state.
    if (!folder.canRead()) {
      fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
      return ;
    }

    if (!folder.canWrite()) {
      fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
      return ;
    }
    try
    {
      int nLoop = 0;

      if (fCompileManager.isCompileNeeded()) {
        fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_STARTED));
        sleep(500L);
        JpInputGenerator inputGenerator = new JpInputGenerator(mainTextMiningPanel, fCompileManager, fUserFolder);
        // Any checked exception from the steps in this try block lands in one of the catch blocks
        // below.
        inputGenerator.generateNTTDataFilesFromMemory(fCompileManager.getProject());

        nLoop = fLMCommands.length;

        for (int i = 0; i < fLMCommands.length; i++) {
          // Checking here means a cancel between dictionaries stops the run before another process
          // is launched.
          if (fCanceled) {
            fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_CANCEL_COMPLETED));
            return ;
          }

          // Skip dictionaries the project reports as not needing recompilation
          boolean valid = true;

          if ((i == 0) && (!fCompileManager.getProject().isJpKeyWordCompilationNeeded())) {
            fCompileManager.fireCompileProgressEvent(new JpCompileProgressEvent(this, "No Keyword validation needed.\n"));
            valid = false;
          }
          if ((i == 1) && (!fCompileManager.getProject().isJpEmotionKeyWordCompilationNeeded())) {
            fCompileManager.fireCompileProgressEvent(new JpCompileProgressEvent(this, "No Emotion Keyword validation needed.\n"));
            valid = false;
          }
          if ((i == 2) && (!fCompileManager.getProject().isJpStopWordCompilationNeeded())) {
            fCompileManager.fireCompileProgressEvent(new JpCompileProgressEvent(this, "No StopWord validation needed.\n"));
            valid = false;
          }

          if (valid) {
            fCompileManager.fireCompileProgressEvent(new JpCompileProgressEvent(this, "\n\n"));

            // stderr is merged into stdout so both are read by the same reader.
            fLMProcess = new ProcessBuilder(fLMCommands[i]).directory(new File(fLMFolder)).redirectErrorStream(true).start();
            // Output is drained on a separate thread while this one blocks in waitFor. The join
            // ensures every output line has been fired as progress before the dictionary is
            // reported done.
            ProcessStreamReader pin = readProcessOutput();

            fLMProcess.waitFor();
            pin.join();
          }

          // Fired for skipped and compiled dictionaries alike, so a run that is not cancelled
          // gives four of these, one per fLMCommands entry.
          fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_ONEDIC_COMPLETED));

          sleep(500L);

          // This second check catches a cancel that came while the last dictionary ran. For
          // example, a cancel during entry 3 ends with COMPILE_CANCEL_COMPLETED instead of
          // COMPILE_COMPLETED.
          if (fCanceled) {
            fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_CANCEL_COMPLETED));
            return ;
          }
        }
        fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_COMPLETED));
      }
    } catch (NoProjectFoundException noProjectFoundException) {
      // Every failure path ends the thread with COMPILE_FAILED. No exception is attached to the
      // event, so listeners get null from getException.
      fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
    }
    catch (IOException iOException) {
      fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
    }
    catch (NoPropertiesFileException noProjectFileException)
    {
      fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
    }
    catch (BadPropertiesFileException badProjectFileException)
    {
      fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
    }
    catch (InterruptedException interruptedException)
    {
      fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
    }
  }

  /**
   * Joins the arguments with a space after each one, so {"a", "b"} gives "a b ".
   */
  private String LogCommand(String[] command)
  {
    String commandLog = "";

    for (int i = 0; i < command.length; i++) {
      commandLog = commandLog + command[i];
      commandLog = commandLog + " ";
    }

    return commandLog;
  }

  /**
   * Starts a reader on the process's combined output, and the caller must join it.
   */
  private ProcessStreamReader readProcessOutput()
  {
    ProcessStreamReader pin = new ProcessStreamReader(fLMProcess.getInputStream());
    pin.start();

    return pin;
  }

  @Copyright(value = "\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Co. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Co.\r\n\r\n")
  private class ProcessStreamReader extends Thread
  {
    InputStream fIS;

    ProcessStreamReader(InputStream is)
    {
      fIS = is;
    }

    /**
     * Decodes the output as UTF-8 and forwards each line, with a newline appended, as a progress
     * event. When it sees the cancel flag, it fires COMPILE_CANCEL_COMPLETED itself with this
     * reader thread as the source and stops reading. run() still makes its own cancel check after
     * the join.
     */
    public void run()
    {
      try {
        InputStreamReader isr = new InputStreamReader(fIS, "UTF8");
        BufferedReader br = new BufferedReader(isr);

        String line = null;
        do
        {
          if ((line = br.readLine()) == null) break;
          if (fCanceled) {
            fCompileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_CANCEL_COMPLETED));
            return ;
          }

          fCompileManager.fireCompileProgressEvent(new JpCompileProgressEvent(this, line + "\n"));
        }
        while (!fCanceled);
      }
      catch (IOException e) {
        // A read failure is only logged at debug level. run() then carries on with waitFor and the
        // rest of the loop.
        LogFactory.getLog(getClass()).debug("", e);
      }
    }
  }
}
