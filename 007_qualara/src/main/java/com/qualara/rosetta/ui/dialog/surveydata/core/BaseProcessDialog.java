/*
 * Provides the shared frame for one step of a dialog-based wizard: subclasses supply the content
 * and OK handling, while this class adds Back, Cancel, Next/Finish and Help buttons, maps Enter
 * and Escape to Next and Cancel, and records which choice the user made so the controller can
 * query isOK, isBack and isCancel. When execute runs and the previous wizard step exposes a
 * window, this step reuses that window, clears its content pane and rebuilds it, so a chain of
 * steps can appear in one modal dialog. getContentPane and setTitle are redirected to that shared
 * window. Disposing a step reports it to its controller once per run through finishStep. On cancel
 * or finish, dispose walks the getParentUI chain and closes the outermost window.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.session.surveydata.AbstractProcessController;
import com.qualara.rosetta.session.surveydata.IProcessController;
import com.qualara.rosetta.session.surveydata.IProcessStep;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpInfoProvider;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.logging.log4j.LogManager;

/**
 * IProcessStep Dialog that handles Cancel, Next back etc.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class BaseProcessDialog extends JDialog implements IProcessStep, IWizardUIStep, HelpInfoProvider {

    /**
     * Button labels are read from the dialog bundle once, when the class is first loaded, and
     * every step shares them.
     */
    private static final String BACK_LABEL   = ResourceHelper.getString("dialog.back", Constants.BUNDLE);
    private static final String CANCEL_LABEL = ResourceHelper.getString("dialog.cancel", Constants.BUNDLE);
    private static final String NEXT_LABEL   = ResourceHelper.getString("dialog.next", Constants.BUNDLE);
    private static final String FINISH_LABEL = ResourceHelper.getString("dialog.finish", Constants.BUNDLE);
    private static String       HELP_LABEL   = ResourceHelper.getString("dialog.help", Constants.BUNDLE);
    /**
     * Only the first execute call sets this; later calls, including the one from onReturn, keep
     * it, so Back availability and onReturn always use the original predecessor.
     */
    private IProcessStep        previousStep;
    /**
     * baseInitComponents asks it for the next step without a null check, so it must be set before
     * execute runs; dispose reports to it when the step ends.
     */
    private IProcessController  controller;
    /**
     * The window that actually shows this step: either this dialog or the window of the previous
     * wizard step. It is null until execute runs, and getContentPane, setTitle and dispose all go
     * through it.
     */
    private BaseProcessDialog  currentDialog;
    /**
     * Created in baseInitComponents, so setFinishStep may only be called after that method has
     * run.
     */
    private JButton             nextButton;
    /**
     * Rebuilt in baseInitComponents, so subclasses can call addActionButton only from
     * initComponents or later.
     */
    private JPanel              actionPanel;
    /**
     * The user's last choice. Each do* method sets both flags, so at most one is true, and both
     * false means Next/OK.
     */
    private boolean             wantBack, wantCancel;
    /**
     * Passed to the controller in getNextStep and finishStep.
     */
    protected int applicationID;

    /**
     * Starts as the constructor's value; once baseInitComponents finds no usable previous wizard
     * window it sets this to false, and it stays false on later runs.
     */
    private boolean             allowBack  = true;
    /**
     * When true, dispose closes the whole wizard window, exactly as Cancel does.
     */
    private boolean             finishStep;
    private final boolean       wizardStyle = true;
    // true while this step runs: once it has told its controller it is done, a later dispose (the
    // main window's close disposes every dialog it owns) does not run the wizard again
    private boolean             running;

    /**
     * Create BaseProcessDialog with back allowed
     *
     * @param parent
     */
    public BaseProcessDialog(int applicationID, Frame parent) {
        // Delegates to the three-argument constructor with Back permitted.
        this(applicationID, parent, true);
        this.applicationID = applicationID;
    }

    /**
     * Create BaseProcess Dialog
     *
     * @param parent
     * @param backAllowed
     */
    public BaseProcessDialog(int applicationID, Frame parent, boolean backAllowed) {

        super(parent);
        this.applicationID = applicationID;
        allowBack = backAllowed;
    }

    /**
     * Same as the three-argument constructor, but it also sets the controller, so the precondition
     * of execute is met without a separate setController call.
     */
    public BaseProcessDialog(int applicationID, AbstractProcessController control, JFrame parent, boolean backAllowed) {

        super(parent);
        this.applicationID = applicationID;
        allowBack = backAllowed;
        this.controller = control;

    }

    /**
     * execute calls this after the common buttons exist, so subclasses can use addActionButton,
     * setFinishStep and the redirected content pane here.
     */
    protected abstract void initComponents();

    /**
     * By default Back and Cancel only dispose; dispose then reports the step to the controller,
     * with the choice flags already set.
     */
    protected void onBack() {
        this.dispose();
    }

    protected void onCancel() {
        this.dispose();
    }

    protected String getHelpID() {
        return this.getClass().getName();
    }

    /**
     * Called when the user presses OK. Any activities that occur due to OK being
     * pressed should happen here.
     */
    protected abstract void onOK();

    /**
     * Obtains the content component of this process step.
     *
     * @return the content component of this pane.
     */
    protected abstract Component getContent();

    /**
     * Adds a new action button (such as OK or Cancel) to be displayed at the bottom of the dialog.
     *
     * @param btn
     *            The action button.
     */
    protected final void addActionButton(JButton btn) {
        // This check runs only when assertions are enabled; without it, a call made before
        // baseInitComponents throws NullPointerException on the next line.
        assert actionPanel != null;

        actionPanel.add(btn);
    }

    /**
     * Sets a value indicating whether this step is the final (finish) step in the
     * workflow.
     *
     * @param isFinish
     *            <code>true</code> if this step is the finish step; otherwise,
     *            <code>false</code>.
     */
    protected final void setFinishStep(boolean isFinish) {
        // Switches the Next button between the Finish label with Alt+F and the Next label with
        // Alt+N; the flag also makes dispose close the whole wizard.
        finishStep = isFinish;

        String text;
        if (isFinish) {
            assert nextButton != null;

            text = BaseProcessDialog.FINISH_LABEL;
            nextButton.setMnemonic(KeyEvent.VK_F);
            nextButton.setText(text);
        } else {
            text = BaseProcessDialog.NEXT_LABEL;
            nextButton.setMnemonic(KeyEvent.VK_N);
            nextButton.setText(text);
        }

    }

    /**
     * Builds the button row and window handling again on every execute run. Enter and Escape are
     * bound while the window has focus, Next becomes the default button, and the window's close
     * box is routed to doCancel rather than hiding the window.
     */
    private void baseInitComponents() {

        // Next Button
        String text = BaseProcessDialog.NEXT_LABEL;
        this.nextButton = new JButton(text);
        nextButton.setMnemonic(KeyEvent.VK_N);
        final ActionListener nextAction = new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent e) {
                BaseProcessDialog.this.doOK();
            }
        };
        nextButton.addActionListener(nextAction);
        nextButton.registerKeyboardAction(nextAction, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Cancel Button
        text = BaseProcessDialog.CANCEL_LABEL;
        final JButton cancelButton = new JButton(text);
        cancelButton.setMnemonic(KeyEvent.VK_C);
        final ActionListener cancelAction = new ActionListener() {
            @Override
            public final void actionPerformed(final ActionEvent e) {
                BaseProcessDialog.this.doCancel();
            }
        };
        cancelButton.addActionListener(cancelAction);
        cancelButton.registerKeyboardAction(cancelAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // A new panel on each run; execute has already removed the old one along with the rest of
        // the content pane.
        this.actionPanel = new JPanel();

        // Back is offered only when the previous step is a wizard UI step with a parent dialog
        // and the allowBack value passed to the constructor permits it.
        if (previousStep != null && previousStep instanceof IWizardUIStep) {
            BaseProcessDialog backSom = ((IWizardUIStep) previousStep).getParentUI();
            if (null == backSom) {
                this.allowBack = false;
            }
        } else {
            this.allowBack = false;
        }

        if (this.allowBack) {
            text = BaseProcessDialog.BACK_LABEL;
            final JButton backButton = new JButton(text);
            backButton.setMnemonic(KeyEvent.VK_B);
            backButton.addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(final ActionEvent e) {
                    BaseProcessDialog.this.doBack();
                }
            });
            actionPanel.add(backButton);
        }

        actionPanel.add(cancelButton);
        actionPanel.add(nextButton);
        try {
            // A null next step turns this into the finish step, so the last dialog of a chain
            // shows Finish. A DataException here is only logged at debug level and leaves the
            // button as Next.
            if (null == this.getController().getNextStep(applicationID, this)) {
                this.setFinishStep(true);
            }
        } catch (DataException ignoreE) {

            LogManager.getLogger(this.getClass().getName()).debug("", ignoreE);
        }
        JButton helpBtn = new JButton(HELP_LABEL);
        helpBtn.setMnemonic(KeyEvent.VK_H);

        helpBtn.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(final ActionEvent e) {
                BaseProcessDialog.this.doHelp();

            }
        });
        actionPanel.add(helpBtn);

        // Added to the shared window, so a reused wizard window shows this step's buttons.
        currentDialog.getContentPane().add(actionPanel, BorderLayout.PAGE_END);
        currentDialog.getRootPane().setDefaultButton(nextButton);
        // Together with the listener below, this makes closing the window behave exactly like
        // Cancel, with wantCancel set before onCancel runs.
        currentDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        currentDialog.addWindowListener(new WindowAdapter() {

            @Override
            public final void windowClosing(WindowEvent e) {
                BaseProcessDialog.this.doCancel();
            }
        });
    }

    /**
     * Help is looked up by this step's class through getHelpInfo, which ignores the point
     * argument.
     */
    protected void doHelp() {

        HelpManager.activateHelp(this.getHelpInfo(null));
    }

    @Override
    public HelpInfo getHelpInfo(final Point point) {
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
    }

    /**
     * Each do* method sets the choice flags before calling its hook, so the flags already describe
     * the choice when the hook's dispose reports to the controller.
     */
    private void doBack() {
        this.wantBack = true;
        this.wantCancel = false;
        this.onBack();
    }

    private void doOK() {
        this.wantCancel = false;
        this.wantBack = false;
        this.onOK();
    }

    private void doCancel() {
        this.wantCancel = true;
        this.wantBack = false;
        this.onCancel();
    }

    @Override
    public final void execute(int applicationID, IProcessStep previous) throws DataException {
        running = true;

        // Only the first call records the predecessor; onReturn passes the stored value back, so
        // it never changes.
        if (null == previousStep) {
            previousStep = previous;
        }

        // Defaults to this dialog; the next block may replace it with the previous step's window.
        if (null == currentDialog) {
            currentDialog = this;
        }

        // If we have a previous step then look at the parent to update the correct
        // dialog.
        if (previous != null && previous instanceof IWizardUIStep) {
            BaseProcessDialog parentUI = ((IWizardUIStep) previous).getParentUI();
            if (null != parentUI) {
                currentDialog = parentUI;
            }
        }

        // Clears the shared window so the previous step's content and buttons are gone before this
        // step rebuilds them.
        currentDialog.getContentPane().removeAll();

        baseInitComponents();
        initComponents();
        // Each run resets the window to Constants.DIALOG_SIZE (700 by 300) and centres it on this
        // dialog's parent.
        currentDialog.setSize(Constants.DIALOG_SIZE);
        currentDialog.setLocationRelativeTo(this.getParent());
        currentDialog.setModal(true);
        currentDialog.repaint();
        // The window is modal, so this call blocks until the dialog is hidden or disposed.
        currentDialog.setVisible(true);
    }

    @Override
    public final void onReturn(int applicationID) throws DataException {

        // Shows this step again with its stored predecessor, rebuilding the same window.
        this.execute(applicationID, previousStep);
    }

    @Override
    public boolean isOK() {

        // OK means neither Back nor Cancel, which is also the state before any button has been
        // pressed.
        return !wantBack && !wantCancel;
    }

    @Override
    public boolean isCancel() {

        return this.wantCancel;
    }

    @Override
    public boolean isBack() {
        return this.wantBack;
    }

    /**
     * Calls JDialog's own dispose and bypasses this class's override, so closing the outermost
     * window does not report to a controller again.
     */
    private final void destoy() {

        super.dispose();
    }

    @Override
    public final void dispose() {
        // When cancelling or finishing, the whole wizard window is disposed of.

        if (this.isCancel() || finishStep) {
            // Starts at the window that shows this step and follows getParentUI until it finds
            // none, then closes that outermost window with JDialog's dispose.
            BaseProcessDialog doomedDialog = this.currentDialog;

            while (doomedDialog.getParentUI() != null) {
                if (doomedDialog.getParentUI() == doomedDialog) {
                    // It is possible that a user has set as the wizard's master dialog itself as a
                    // parent, so break out of the loop and completely dispose of this dialog.
                    break;
                }
                doomedDialog = doomedDialog.getParentUI();
            }
            doomedDialog.destoy();
        }
        // This also runs for OK and Back, so every way of closing the step reaches the controller.
        IProcessController controller = this.getController();
        if (controller != null && running) {
            running = false;
            controller.finishStep(applicationID, this);
        }

    }

    public final boolean isAllowBack() {

        return this.allowBack;
    }

    @Override
    public final void setTitle(String title) {
        // When this step appears inside another step's window, the title is set on that window.
        if (null != this.currentDialog && this.currentDialog != this) {
            this.currentDialog.setTitle(title);
        } else {
            super.setTitle(title);
        }

    }

    @Override
    public final BaseProcessDialog getParentUI() {
        // Null before execute; afterwards it is this dialog or the window it shares, and the next
        // step reuses that window.
        return this.currentDialog;
    }

    @Override
    public final IProcessController getController() {
        return this.controller;
    }

    @Override
    public final void setController(IProcessController newController) {
        this.controller = newController;
    }

    @Override
    public final IProcessStep getPreviousStep() {
        return this.previousStep;
    }

    @Override
    public final Container getContentPane() {
        // Subclasses that add to getContentPane draw into the shared window; before execute, or
        // when the step shows in itself, this returns the dialog's own pane.
        if (this.currentDialog != null && this.currentDialog != this) {
            return this.currentDialog.getContentPane();
        } else {
            return super.getContentPane();
        }
    }

}
