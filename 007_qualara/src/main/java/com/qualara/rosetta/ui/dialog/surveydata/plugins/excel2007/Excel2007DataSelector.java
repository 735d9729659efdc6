/*
 * A wizard step that picks the data source. execute shows a file dialog and accepts the chosen
 * workbook only when its sheet names can be read, then runs the step. getNextStepImpl hands that
 * workbook to a sheet selection dialog, and after the sheet step it gives control back to the
 * controller. The approved and goback flags, reset on each execute, decide what isOK, isBack and
 * isCancel report.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.excel2007;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.plugins.excel2007.Excel2007File;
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

/**
 * Data source selector of the Excel 2007 (.xlsx) plug-in: asks for a workbook, then for one of its
 * sheets, as the .xls plug-in's ExcelDataSelector does.
 */
@Copyright("")
public class Excel2007DataSelector extends AbstractProcessController implements
        IDataSourceSelector, IWizardUIStep {
    private BaseProcessDialog parentUI;
    private boolean goback;
    private Excel2007SheetSelector sheetChooser;
    private boolean approved;
    private Excel2007File excelFile;
    private JFrame parent;

    @Override
    public final IDataSource getDataSource() {
        return excelFile;
    }

    @Override
    public final void setParams(Map newMap) {
        // The owner frame comes from the "parentFrame" entry. A null map leaves the current owner
        // unchanged, and a value of another type raises ClassCastException.
        if (newMap != null)
            parent = (JFrame) newMap.get("parentFrame");
    }

    @Override
    public final IProcessStep getNextStepImpl(int applicationID,
                                              IProcessStep step) throws DataException {
        if (step instanceof Excel2007SheetSelector) {
            // the sheet step is done: the controller decides what follows this selector
            return getController().getNextStep(applicationID, this);
        } else {
            // The dialog is created on first use and reused afterwards. Its data source is
            // replaced each time, so it lists the sheets of the current workbook.
            if (null == sheetChooser) {
                sheetChooser = new Excel2007SheetSelector(applicationID, parent);
            }
            sheetChooser.setDataSource(excelFile);
            return sheetChooser;
        }
    }

    @Override
    public final void execute(int applicationID, IProcessStep previousStep)
            throws DataException {
        // Both flags are cleared so that an earlier run's result is not reported; if the user
        // dismisses the file dialog, isCancel then returns true.
        approved = false;
        goback = false;

        if (previousStep instanceof IWizardUIStep) {
            parentUI = ((IWizardUIStep) previousStep).getParentUI();
        }

        selectFile(applicationID);

        if (approved) {
            super.run(applicationID, previousStep);
        }
    }

    /**
     * Lets the user pick an Excel 2007 workbook and accepts it only if its sheet names can be
     * read.
     */
    private void selectFile(int applicationID) {
        File file = null;
        // With a running application, the session's file chooser is limited to the xlsx file type
        // with no accept-all filter; otherwise a plain JFileChooser is shown.
        if (null != UIApp.getApplication(applicationID)) {
            DefaultSessionObjectFileChooser sessionFileChooser = (DefaultSessionObjectFileChooser) UIApp
                    .getUISession(applicationID).getSessionObjectFileChooser();
            sessionFileChooser.setXLSXFileType();
            sessionFileChooser.setAllowAcceptAll(false);
            file = sessionFileChooser.doOpenFileDialog(parent);
        } else {
            JFileChooser fileChooser = new JFileChooser();
            if (fileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
                file = fileChooser.getSelectedFile();
            }
        }

        if (file != null) {
            excelFile = new Excel2007File();
            excelFile.setStoredPath(file.getAbsolutePath());
            try {
                // Reading the sheet names checks that the file can be opened. On failure the
                // message is shown and approved stays false, so the step ends as cancelled.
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

        getController().finishStep(applicationID, this);
    }

    @Override
    public final boolean isBack() {
        return goback || super.isBack();
    }

    @Override
    public final boolean isCancel() {
        // Reports cancel when the step was neither approved nor sent back, or when the base class
        // reports cancel; && binds before ||.
        return !approved && !goback || super.isCancel();
    }

    @Override
    public final boolean isOK() {
        return approved && super.isOK();
    }

    @Override
    public final BaseProcessDialog getParentUI() {
        return parentUI;
    }
}
