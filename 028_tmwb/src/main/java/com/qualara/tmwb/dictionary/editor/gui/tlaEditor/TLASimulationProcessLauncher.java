/*
 * Panel that starts pattern simulations and shows their progress. run() saves the patterns,
 * discards any earlier TLASimulationProcess and starts a new one, which calls back here with
 * progress events and finally with loadResults. A START event opens a progress dialog and disables
 * the parent frame. STOP, FAILED and CANCELED close the dialog and re-enable the frame, and any
 * other event message is appended to the dialog as status text. The dialog text depends on whether
 * this is a simulation panel or a macro rule panel.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationProcessLauncher extends JPanel {

	private TLASimulationProcess simulationProcess = null;

	private TLASimulationProgressDialog simulationProgressDialog = null;

	/**
	 * The dialog appears only after setProgressMeter has been called; without it, START and
	 * progress events show nothing.
	 */
	private boolean bProgressMeter = false;

	private String progressMeterTitle = null;

	protected EditTLAPatterns editTLAPatterns;

	/**
	 * Set by the simulation thread through loadResults, and null until a run reaches that point.
	 */
	protected ArrayList lTLAInputResults = null;

	TLASimulationProcessLauncher(EditTLAPatterns editTLAPatterns) {
		this.editTLAPatterns = editTLAPatterns;
	}

	protected void setProgressMeter(String title) {
		bProgressMeter = true;
		progressMeterTitle = title;
	}

	public EditTLAPatterns getEditTLAPatterns() {
		return editTLAPatterns;
	}

	public void loadResults(ArrayList lTLAInputResults) {
		this.lTLAInputResults = lTLAInputResults;
	}

	/**
	 * Saves the patterns and starts a new simulation thread, destroying
	 * any previous one.
	 */
	public void run() {
		// Nothing is started if saving the patterns fails.
		if (!editTLAPatterns.save(false))
			return;

		// destroy() only kills an external process held by the old thread; the old thread itself
		// is not interrupted.
		if (simulationProcess != null) {
			simulationProcess.destroy();
			simulationProcess = null;
		}

		try {
			simulationProcess = new TLASimulationProcess(this);
		} catch (Exception e) {
			return;
		}
		simulationProcess.start();/* Invokes the run method... */
	}

	public void startProgressDialog() {
		if (!bProgressMeter)
			return;

		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The cancel button asks the thread to cancel and closes the dialog at once, even
				// when cancel() refuses.
				simulationProcess.cancel();
				stopProgressDialog();
			}
		};

		String pleaseWaitString = null;
		if (this instanceof TLASimulationPanel) {
			pleaseWaitString = Translator
					.translate("TLASimulationProgressDialog.PleaseWait");
		} else if (this instanceof TLAMacroRulePanel) {
			pleaseWaitString = Translator
					.translate("TLAGetTokenProgressDialog.PleaseWait");
		}

		simulationProgressDialog = new TLASimulationProgressDialog(
				Utils.getFrame(editTLAPatterns), progressMeterTitle, pleaseWaitString, listener);
		simulationProgressDialog.setLocationRelativeTo(editTLAPatterns);
		simulationProgressDialog.setVisible(true);
		// The frame stays disabled until stopProgressDialog runs on STOP, FAILED, CANCELED or the
		// cancel button.
		Utils.getFrame(editTLAPatterns).setEnabled(false); // disable input control of parent frame
	}

	public void stopProgressDialog() {
		// The frame is re-enabled even when no progress meter is in use.
		Utils.getFrame(editTLAPatterns).setEnabled(true); // enable input control of parent frame
		if (!bProgressMeter)
			return;

		if (simulationProgressDialog != null) {
			simulationProgressDialog.dispose();
			simulationProgressDialog = null;
		}
	}

	/**
	 * This method fires a TLASimulation Progress Event.
	 */
	public void fireTLASimulationProgressEvent(TLASimulationProgressEvent event) {
		if (event.getMessage() == TLASimulationProgressEvent.START) {
			startProgressDialog();
		} else if (event.getMessage() == TLASimulationProgressEvent.STOP
				|| event.getMessage() == TLASimulationProgressEvent.FAILED
				|| event.getMessage() == TLASimulationProgressEvent.CANCELED) {
			stopProgressDialog();
		} else {
			// any other message is progress text for the dialog
			if (simulationProgressDialog != null) {
				// Progress text is appended one message per line, and only while a dialog is open.
				simulationProgressDialog.addProgressStatusText(event
						.getMessage() + "\n");
			}
		}
	}
}
