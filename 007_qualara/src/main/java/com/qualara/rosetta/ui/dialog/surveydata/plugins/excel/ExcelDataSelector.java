/*
 * Runs the Excel branch of the survey-data wizard: it lets the user pick an Excel file, checks it
 * by reading its sheet names, and then hands an ExcelSheetSelector dialog to the controller as the
 * next step. When control comes back from that dialog, it asks the controller for the step after
 * this one. The approved and goback flags are reset on every execute, and the controller reads
 * them through isOK, isCancel and isBack.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.excel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.plugins.excel.ExcelFile;
import com.qualara.rosetta.session.surveydata.AbstractProcessController;
import com.qualara.rosetta.session.surveydata.IDataSourceSelector;
import com.qualara.rosetta.session.surveydata.IProcessStep;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.dialog.DefaultSessionObjectFileChooser;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;
import com.qualara.rosetta.ui.dialog.surveydata.core.IWizardUIStep;

import java.io.File;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

@Copyright("")
public class ExcelDataSelector extends AbstractProcessController implements
        IDataSourceSelector, IWizardUIStep {
    /**
     * Taken from the previous step when that step is a wizard UI step, so the dialogs in this
     * branch share one parent dialog.
     */
    private BaseProcessDialog parentUI;
    /**
     * Set only by onReturn and cleared at the start of each execute.
     */
    private boolean goback;
    /**
     * Created on first use and reused on later passes; each pass refreshes its content for the
     * current file.
     */
    private ExcelSheetSelector sheetChooser;
    /**
     * True only after a file was chosen and its sheet names were read without error.
     */
    private boolean approved;
    /**
     * Replaced whenever a file is chosen, even when reading its sheet names then fails.
     */
    private ExcelFile excelFile;
    /**
     * Owner frame for the chooser and message dialogs; it stays null if the parameters never
     * supplied one.
     */
    private JFrame parent;

    @Override
    public final IDataSource getDataSource() {
        return excelFile;
    }

    @Override
    public final void setParams(Map newMap) {
        // A null map keeps the frame already set.
        if (newMap != null)
            parent = (JFrame) newMap.get("parentFrame");
    }

    @Override
    public final IProcessStep getNextStepImpl(int applicationID,
                                              IProcessStep step) throws DataException {
        // Returning from the sheet dialog means the Excel branch is finished, so the controller
        // decides what follows this step.
        if (step instanceof ExcelSheetSelector) {
            return getController().getNextStep(applicationID, this);
        } else {
            if (null == sheetChooser) {
                sheetChooser = new ExcelSheetSelector(applicationID, parent);
            }
            // setDataSource rebuilds the dialog's list and checkbox, so the sheets shown always
            // belong to the file chosen in this pass.
            sheetChooser.setDataSource(excelFile);
            return sheetChooser;
        }
    }

    @Override
    public final void execute(int applicationID, IProcessStep previousStep)
            throws DataException {
        // Clearing both flags means that a dismissed or failed file pick leaves isCancel true.
        approved = false;
        goback = false;

        if (previousStep instanceof IWizardUIStep) {
            parentUI = ((IWizardUIStep) previousStep).getParentUI();
        }

        selectFile(applicationID);

        // When no usable file was chosen, execute returns without running the base step, and the
        // controller sees a cancel.
        if (approved) {
            super.run(applicationID, previousStep);
        }

    }

    /**
     * Lets the user pick an Excel file and accepts it only if its sheet names
     * can be read.
     */
    private void selectFile(int applicationID) {
        JFileChooser fileChooser = null;
        File file = null;
        if (null != UIApp.getApplication(applicationID)) {
            fileChooser = UIApp.getUISession(applicationID)
                    .getSessionObjectFileChooser();
            // The cast requires the session chooser to be a DefaultSessionObjectFileChooser.
            DefaultSessionObjectFileChooser sessionFileChooser = (DefaultSessionObjectFileChooser) fileChooser;
            sessionFileChooser.setXLSFileType();
            sessionFileChooser.setAllowAcceptAll(false);
            file = sessionFileChooser.doOpenFileDialog(parent);
        } else {
            // no running application: fall back to a plain file chooser
            fileChooser = new JFileChooser();
            int option = fileChooser.showOpenDialog(parent);
            if (option == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
            }
        }

        if (file != null) {
            // The path is read from the chooser's current selection rather than from the returned
            // file.
            File fileChoosen = fileChooser.getSelectedFile();
            excelFile = new ExcelFile();
            excelFile.setStoredPath(fileChoosen.getAbsolutePath());
            try {
                // The sheet names are read only to check the file. On failure the error is shown
                // and approved stays false.
                excelFile.getSheetNames();
            } catch (DataException dataErr) {
                JOptionPane.showMessageDialog(parent, dataErr.getMessage());
                return;
            }
            approved = true;
        }
    }

    @Override
    public final void onReturn(int applicationID) throws DataException {
        approved = false;
        goback = true;

        // Because goback is now true, isBack reports true when the controller inspects this step.
        getController().finishStep(applicationID, this);
    }

    @Override
    public final boolean isBack() {
        return goback || super.isBack();
    }

    @Override
    public final boolean isCancel() {
        // && binds tighter than ||: with approved=false and goback=false this gives true, but
        // goback=true gives false unless the base class reports a cancel.
        return !approved && !goback || super.isCancel();
    }

    @Override
    public final boolean isOK() {
        // Both this step's approval and the base class's OK state are required.
        return approved && super.isOK();
    }

    @Override
    public final BaseProcessDialog getParentUI() {
        return parentUI;
    }

}
