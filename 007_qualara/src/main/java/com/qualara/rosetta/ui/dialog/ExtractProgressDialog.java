/*
 * Displays progress for a running extraction or link build and lets the user ask for it to be
 * cancelled. The constructor registers the dialog with the ExtractionManager for both change and
 * progress events. Progress events feed displaySteps, which appends status lines and a trail of
 * dots to a read-only text area. Change events enable or disable the cancel button. On
 * cancellation, completion or failure they set the return value and call finish, which re-enables
 * the application's dialog frame, unregisters both listeners and hides the dialog. Pressing Cancel
 * only calls the CancelHandler and logs a line, so the dialog stays open until the manager reports
 * the outcome.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.event.ExtractionProgressEvent;
import com.qualara.rosetta.component.event.ExtractionProgressListener;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the progress of an extraction and lets the user cancel it.
 */
@Copyright()
public class ExtractProgressDialog extends StandardDialog implements ExtractionListener, ExtractionProgressListener {

    /**
     * Starts disabled and is switched on or off only by EXTRACTION_CANCELLABLE and
     * EXTRACTION_NONCANCELLABLE events.
     */
    private JButton cancel;

    private JTextArea extractionStatus;

    private int lastLineLength = 0;

    /**
     * Number of dots appended to the current status line; it runs from 0 to 5 and resets when a
     * new line starts or the five dots are wiped.
     */
    private int dots = 0;

    /**
     * May be null, in which case a cancel request only logs the waiting message.
     */
    private CancelHandler cancelHandler;

    private Frame parentFrame;

    /**
     * Identifies the UIApp whose dialog frame setSTAfSModal disables and removeSTAfSModal
     * re-enables.
     */
    private int applicationID;

    /**
     * Callback for a user cancel request from the button or the window's close box; the dialog
     * does not hide itself here but waits for the manager's cancelled, completed or failed event.
     */
    @Copyright()
    public interface CancelHandler {
        void processExtractionDialogCancel();
    }

    /**
     * Initialization.
     */
    public ExtractProgressDialog(int applicationID, Frame parent, ExtractionManager extractionManager,
            CancelHandler cancelHandler) {
        // The title depends on isExtractionPerformed: the extraction wording when true, the
        // link-building wording otherwise; the same test picks the wait message in initComponents.
        super(parent, (extractionManager.isExtractionPerformed() ? UILocale.getLabel("ExtractDialog.title")
                : UILocale.getLabel("BuildLinksDialog.title")), false);
        parentFrame = parent;
        this.applicationID = applicationID;
        // Must be assigned before initComponents, which reads extractionManager to choose the wait
        // message.
        this.extractionManager = extractionManager;
        this.cancelHandler = cancelHandler;
        initComponents();
        // Closing the window requests a cancel and raises the parent; because the close operation
        // is DISPOSE_ON_CLOSE, Swing then disposes the dialog after this listener runs.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                ExtractProgressDialog.this.doCancel();
                parentFrame.toFront();
            }

        });

        if (extractionManager != null) {
            extractionManager.addListener(this);
            extractionManager.addProgressListener(this);
        }
    }

    /**
     * Initialize all the components.
     */
    private void initComponents() {
        // Three columns (8 px margins around a filling column) and fifteen rows that alternate 4
        // px gaps with preferred-height rows at odd indices 1 to 13.
        double[] columnSizes = { 8, TableLayout.FILL, 8 };
        double[] rowSizes = { 4, TableLayout.PREFERRED, 4, TableLayout.PREFERRED, 4, TableLayout.PREFERRED, 4,
                TableLayout.PREFERRED, 4, TableLayout.PREFERRED, 4, TableLayout.PREFERRED, 4, TableLayout.PREFERRED, 4 };

        TableLayout tableLayout = new TableLayout(columnSizes, rowSizes);

        JProgressBar progressBar = new JProgressBar();

        progressBar.setIndeterminate(true);

        cancel = new JButton();
        cancel.setEnabled(false);
        this.registerCancelActionComponent(cancel);

        extractionStatus = new JTextArea();
        extractionStatus.setEditable(false);
        extractionStatus.setRows(10);

        scrollPane = new JScrollPane(extractionStatus);

        // Each add pre-increments by 2, so the first component lands in row 3 and the rest in 5,
        // 7, 9, 11 and 13, leaving preferred row 1 empty.
        int iRow = 1;

        getContentPane().setLayout(tableLayout);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        previousExtractionResultsUnavailableLabel = new JLabel("");
        previousExtractionResultsUnavailableLabel
                .setText(UILocale.getLabel("ExtractDialog.previousResultsUnavailable"));
        previousExtractionResultsUnavailableLabel.setIcon(UILocale.getImage("ExtractWarning"));
        getContentPane().add(previousExtractionResultsUnavailableLabel, "1," + (iRow += 2));

        JLabel waitLabel = new JLabel();
        if (extractionManager.isExtractionPerformed()) {
            waitLabel.setText(UILocale.getLabel("ExtractDialog.pleaseWait"));
        } else {
            waitLabel.setText(UILocale.getLabel("BuildLinksDialog.pleaseWait"));
        }
        waitLabel.setIcon(UILocale.getImage("ExtractConcepts"));

        getContentPane().add(waitLabel, "1," + (iRow += 2));
        getContentPane().add(progressBar, "1," + (iRow += 2));
        getContentPane().add(scrollPane, "1," + (iRow += 2));
        JLabel selectCancelLabel = new JLabel(UILocale.getLabel("ExtractDialog.selectCancel"));
        getContentPane().add(selectCancelLabel, "1," + (iRow += 2));
        cancel.setText(UILocale.getLabel("VarProp.cancel"));

        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                doCancel();
            }
        });

        // The c,c alignment centres the button in its cell instead of stretching it across the
        // filling column.
        getContentPane().add(cancel, "1," + (iRow += 2) + ",c,c");

        // Packing while the warning label is still visible makes the computed size include its
        // row, so the size already allows for it when previousExtractionResultsUnavailable shows
        // it later.
        pack();

        previousExtractionResultsUnavailableLabel.setVisible(false);
    }

    public void previousExtractionResultsUnavailable() {
        previousExtractionResultsUnavailableLabel.setVisible(true);
    }

    /**
     * Shared end path for every terminal event: it undoes setSTAfSModal, detaches from the manager
     * so no further events reach this dialog, and hides the dialog rather than disposing it.
     */
    private void finish() {
        removeSTAfSModal();

        if (extractionManager != null) {
            extractionManager.removeListener(this);
            extractionManager.removeProgressListener(this);
        }
        setVisible(false);
    }

    /**
     * 0 after completion, 2 after cancellation or failure, and still the initial 0 if no terminal
     * event has arrived.
     */
    public int getValue() {
        return returnValue;
    }

    @Override
    public void extractionProgressEventNotification(ExtractionProgressEvent event) {
        onExtractionProgressEvent(event);
    }

    protected void onExtractionProgressEvent(ExtractionProgressEvent event) {
        displaySteps(event.getStatus());
    }

    private void displaySteps(String status) {
        // A lone dot animates the current line: dots 1 to 5 are appended, and the sixth removes
        // the last five characters; for example "Loading....." with dots at 5 becomes "Loading"
        // and the count restarts at 0.
        if (status.equalsIgnoreCase(".")) {
            if (dots == 5) {
                String text = extractionStatus.getText();
                text = text.substring(0, text.length() - 5);
                extractionStatus.setText(text);
                dots = 0;
            } else {
                extractionStatus.append(".");
                dots++;
            }
        } else {
            // Any other status starts a new line and restarts the dot count.
            extractionStatus.append("\n" + status);
            lastLineLength = status.length();
            dots = 0;
        }
        // Moving the caret to the end scrolls the text area's scroll pane to the newest text; this
        // is skipped until the text is longer than five characters.
        if (extractionStatus.getText().length() > 5) {
            extractionStatus.setCaretPosition(extractionStatus.getText().length());
        }
    }

    @Override
    public void extractionEventNotification(ExtractionChangeEvent event) {
        onExtractionEvent(event);
    }

    /**
     * Disables the application's dialog frame while the extraction runs; finish re-enables it
     * through removeSTAfSModal.
     */
    public void setSTAfSModal() {
        UIApp.getUIApplication(applicationID).getDialogFrame().setEnabled(false);
    }

    public void removeSTAfSModal() {
        UIApp.getUIApplication(applicationID).getDialogFrame().setEnabled(true);
    }

    /**
     * Events not listed here are ignored; completion of either an extraction or a link build
     * counts as success.
     */
    protected void onExtractionEvent(ExtractionChangeEvent event) {
        switch (event.getEventType()) {
        case ExtractionChangeEvent.EXTRACTION_CANCELLABLE:
            cancel.setEnabled(true);
            break;

        case ExtractionChangeEvent.EXTRACTION_NONCANCELLABLE:
            cancel.setEnabled(false);
            break;

        case ExtractionChangeEvent.EXTRACTION_CANCELLED:
            returnValue = 2;
            finish();
            break;

        case ExtractionChangeEvent.EXTRACTION_COMPLETED:
        case ExtractionChangeEvent.BUILDLINKS_COMPLETED:
            returnValue = 0;
            finish();
            break;
        case ExtractionChangeEvent.EXTRACTION_FAILED:
            returnValue = 2;
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void doCancel() {
        if (cancelHandler != null) {
            cancelHandler.processExtractionDialogCancel();
        }

        displaySteps("Please wait - cancelling extraction");

    }

    /**
     * Created and then hidden in initComponents; previousExtractionResultsUnavailable makes it
     * visible.
     */
    private JLabel previousExtractionResultsUnavailableLabel = null;

    private JScrollPane scrollPane;

    private int returnValue = 0;

    private ExtractionManager extractionManager;
}
