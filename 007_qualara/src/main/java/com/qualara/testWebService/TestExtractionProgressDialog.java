/*
 * Shows a modal dialog with a progress bar above a scrolling text log, and fills the log from
 * web-service progress events. The constructor builds the layout and starts a thread that repaints
 * the panel every 200 ms until finish clears progressThread. A completed event calls finish, which
 * ends that loop and hides the dialog.
 */
package com.qualara.testWebService;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class TestExtractionProgressDialog extends JDialog
  implements Runnable, WebServiceProgressListener
{
  /**
   * This field is volatile so that the repaint thread sees the null written by finish and leaves
   * its loop.
   */
  private volatile Thread progressThread = null;
  private int returnValue = 0;
  private Tester parent;

  JProgressBar progressBar = new JProgressBar(0);
  JTextArea textArea = new JTextArea("Extraction progress\n");
  JScrollPane scrollPane = new JScrollPane(textArea);
  JPanel displayPanel;

  public TestExtractionProgressDialog(Tester parent)
  {
    super(parent, "Extraction Progress", true /* "true" forces a modal dialog */);
    this.parent = parent;

    initComponents();

    setSize(500, 300);
    start();
  }

  private void initComponents()
  {
    displayPanel = new JPanel(new BorderLayout());

    displayPanel.add(progressBar, BorderLayout.NORTH);
    displayPanel.add(scrollPane, BorderLayout.CENTER);

    add(displayPanel);

    pack();
  }

  public void start()
  {
    // The null check stops repeated start calls from launching a second repaint thread.
    if (progressThread == null)
    {
      progressThread = new Thread(this, "Progress");
      progressThread.start();
    }
  }

  public void run()
  {
    Thread myThread = Thread.currentThread();
    // The loop compares against its own thread, so it also ends if progressThread is pointed at a
    // newer thread.
    while (progressThread == myThread)
    {
      try
      {
        //  Repaint the displayPanel
        displayPanel.repaint();
        Thread.sleep(200L);

      }
      catch (InterruptedException e) {}
    }
  }

  public void finish()
  {
    progressThread = null;
    setVisible(false);
  }

  public void webServiceProgressEventNotification(WebServiceProgressEvent event)
  {
    if (event.getCompleted())
    {
      finish();
    }
    else
    {
      String status = event.getProgress();
      // A lone dot continues the current line, so repeated dots form one row; any other status
      // starts a new line.
      if (status.equalsIgnoreCase("."))
        textArea.append(".");
      else
        textArea.append("\n" + status);
      // Moving the caret to the end keeps the newest text scrolled into view.
      textArea.setCaretPosition(textArea.getDocument().getLength());
    }
  }
}
