package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
/**
 * Provides a description of a task that will run for an indeterminate amount of time.
 * 
 */
public class ProgressDialog extends JDialog
{
	private JButton   cancel;
	private JLabel    waitMessageLabel;
	private JLabel    cancelMessageLabel;
	private JTextArea statusTextArea;
	private JScrollPane scrollPane;
	private int applicationID;
	
	private String lastStatus = ""; // the last status reported
	private int dotCount      = 0; // how many dots have been printed so far.
		
	/**
	 * Constructor.
	 * <p>
	 * Creates a new ProgressDialog with the provided message text, waitImage, cancel button
	 * handler, application id, and modality.
	 * 
	 * @param applicationID the application id
	 * @param title the dialog title
	 * @param messageText The message text to display in the dialog box.
	 * @param waitImage The icon to be displayed
	 * @param cancelHandler The ActionListener that will be invoked if the cancel button is pressed
	 * @param modal indicates whether the dialog should be modal or not.
	 * @param parentFrame the parent frame of the progress dialog, if null, use default
	 */
	public ProgressDialog(final int applicationID, String title, final String messageText, final ImageIcon waitImage, final ActionListener cancelHandler,
		final boolean modal, final Frame parentFrame)
	{
		// With no parent frame given, the application's dialog frame owns the dialog.
		super(parentFrame != null ? parentFrame : UIApp.getUIApplication(applicationID).getDialogFrame(), title, modal);
		initComponents(messageText, waitImage);
		
		/* if the window is closed, the cancel should be pressed. */
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// The handler receives a null event when the window closes, so it must not rely on
				// the event. Because the close operation is DISPOSE_ON_CLOSE, the dialog is also
				// disposed after the handler runs.
				cancelHandler.actionPerformed(null);
			}
		});
		// This must be stored before the frame-toggling methods or dispose run, since they look up
		// the application by this id.
		this.applicationID = applicationID;
		cancel.addActionListener(cancelHandler);
		// Escape triggers the same cancel handler while the dialog window has focus.
		cancel.registerKeyboardAction(cancelHandler, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		/* re-enable the app's frame */
		UIApp.getUIApplication(applicationID).getDialogFrame().setEnabled(true);
	}
	
	/**
	 * Sets the description text for the message.
	 * @param messageText the text to be set.
	 */
	public void setMessageText(final String messageText)
	{
		waitMessageLabel.setText(messageText);
	}
	
	/**
	 * disables the application's dialog frame
	 */
	public void setSTAfSModal()
	{
		UIApp.getUIApplication(applicationID).getDialogFrame().setEnabled(false);		
	}
	
	/**
	 * re-enables the application's dialog frame
	 */
	public void removeSTAfSModal()
	{
		UIApp.getUIApplication(applicationID).getDialogFrame().setEnabled(true);			
	}
	
	public void addProgressStatusText(final String statusText)
	{
		// The "notupdated" status is shown as "initializing". A null statusText throws here.
		if (statusText.equalsIgnoreCase("notupdated"))
		{
			setStatus("initializing");
		}
		else
		{
			setStatus(statusText);
		}
	}
	
	private void setStatus(String status)
	{
		// The comparison ignores case, so a status differing only in case counts as a repeat and
		// adds a dot. Because lastStatus starts empty, an empty first status also counts as a
		// repeat and appends a dot.
		if (status.equalsIgnoreCase(lastStatus)) // same status as lastStatus
		{// don't rewrite the status,
			status = "."; // change the status to a dot
			if (dotCount == 5) // we've finished a line of dots
			{
				/* remove the dots by trimming the text area */
				final String text = statusTextArea.getText();
				// Only reached when dotCount is 5, so the last five characters are the dots
				// appended for the repeated status. Trimming them restarts the row, so the dots
				// cycle from one to five instead of growing without limit.
				final String newText = text.substring(0, text.length() - 5);
				statusTextArea.setText(newText);
				dotCount = 0;
			}
			dotCount++;
		}
		else
		{
			lastStatus = status;
			// Each new status starts on its own line. Its repeats then add dots after it on that
			// same line.
			status = "\n" + status;
			dotCount = 0;
		}
		statusTextArea.append(status);
		// Moves the caret to the end so the scroll pane follows the newest text.
		statusTextArea.setCaretPosition(statusTextArea.getText().length());
	}
	
	/**
	 * sets the description text for the progress message.
	 * @param messageText the text to be set.
	 */
	public void setProgressStatusText(final String messageText)
	{
		statusTextArea.setText(messageText);
	}
	
	/**
	 * Sets whether the action can be cancelled or not.  If not, the cancel button is disabled.
	 * @param cancelable - if the dialog box can be cancelled or not. 
	*/
	public void setCancelable(final boolean cancelable)
	{
		cancel.setEnabled(cancelable);
		cancelMessageLabel.setEnabled(cancelable);
	}


	/**
	 * re-enables the application's dialog frame before disposing
	 */
	@Override
	public void dispose() 
	{
		// Re-enables the frame before disposing, so the application is not left disabled after
		// setSTAfSModal.
		removeSTAfSModal();
		super.dispose();
	}
	/**
	 * Defines the layout for the progress dialogue box.  This involves initializing a layout table with rows and columns
	 * and then adding fully initialized headers and buttons to that table.
	 * @param messageText the message to be displayed.
	 * @param waitImage the icon to be displayed.
	 */
	private void initComponents(final String messageText, final ImageIcon waitImage)
	{
		/* Define layout table: fixed-size gaps around the content cells. */
		final double[] sizeX =
		{ 8.0, TableLayout.FILL, 8.0 };
		final double[] sizeY =
		{ 4.0, TableLayout.PREFERRED, 4.0, TableLayout.PREFERRED, 4.0, TableLayout.PREFERRED, 4.0, TableLayout.PREFERRED, 4.0,
			TableLayout.PREFERRED, 4.0, TableLayout.PREFERRED, 4.0 };
		final TableLayout tableLayout = new TableLayout(sizeX, sizeY);
		final JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		cancel = new JButton();
		statusTextArea = new JTextArea();
		statusTextArea.setEditable(false);
		statusTextArea.setRows(10);
		scrollPane = new JScrollPane(statusTextArea);
		
		getContentPane().setLayout(tableLayout);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		waitMessageLabel = new JLabel(); 
		waitMessageLabel.setText(messageText);
		waitMessageLabel.setIcon(waitImage);
		int position = 1; /* content goes in every second row, skipping the gap rows */
		// The first add lands in row 3, so row 1, although sized PREFERRED, stays empty. The
		// content rows are 3, 5, 7, 9 and 11.
		getContentPane().add(waitMessageLabel, "1," + (position += 2));		
		getContentPane().add(progressBar, "1," + (position += 2));	
		getContentPane().add(scrollPane, "1," + (position += 2));	
		cancelMessageLabel = new JLabel();
		cancelMessageLabel.setText(UILocale.getLabel("ExtractDialog.selectCancel"));
	    getContentPane().add(cancelMessageLabel, "1," + (position += 2));
		cancel.setText(UILocale.getLabel("VarProp.cancel"));
	    // ",c,c" centres the button in its cell instead of stretching it across the FILL column.
	    getContentPane().add(cancel, "1," + (position += 2) + ",c,c");	
		// Sizes the dialog to the preferred sizes, including the ten-row status area.
		pack();
	}
}
