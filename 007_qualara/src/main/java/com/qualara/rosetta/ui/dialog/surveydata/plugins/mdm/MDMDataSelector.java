/*
 * Runs the MDM branch of the survey-data wizard without any dialog: execute opens a connection
 * through MDMComponent using a fixed connection string, reads the variable list as XML, and builds
 * an MDMExtractionFile that carries the XML and the connection string returned by the component.
 * It then reports back to the controller through finishStep. The class holds its own controller
 * and previous-step fields. The ok and goback flags are never both true after execute or onReturn,
 * so exactly one of isOK, isCancel and isBack holds at a time.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.mdm;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.plugins.mdm.MDMComponent;
import com.qualara.rosetta.component.surveydata.plugins.mdm.MDMException;
import com.qualara.rosetta.component.surveydata.plugins.mdm.MDMExtractionFile;
import com.qualara.rosetta.session.surveydata.IDataSourceSelector;
import com.qualara.rosetta.session.surveydata.IProcessController;
import com.qualara.rosetta.session.surveydata.IProcessStep;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;
import com.qualara.rosetta.ui.dialog.surveydata.core.IWizardUIStep;

import java.io.File;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

@Copyright("")
public class MDMDataSelector implements IDataSourceSelector, IWizardUIStep {
	/**
	 * Assigned through setController; execute checks it for null before finishing.
	 */
	private IProcessController controller;
	private IProcessStep previousStep;
	private BaseProcessDialog parentUI;
	private boolean goback;

	private JFrame parent;
	/**
	 * The map must be non-null, because setParams reads "parentFrame" from it directly.
	 */
	private Map parameters;
	/**
	 * Replaced on every browse call.
	 */
	private MDMExtractionFile dataFile;
	private static File fileChoosen;
	private boolean ok;

	/**
	 * XML from the last variable listing; it stays empty until a listing succeeds.
	 */
	String variableListXML = "";

	@Override
	public final IDataSource getDataSource() {
		return dataFile;
	}

	@Override
	public final void setParams(Map newMap) {
		parameters = newMap;
		parent = (JFrame) parameters.get("parentFrame");
	}

	/**
	 * Creates the extraction file and marks the step as OK if its column
	 * metadata can be read.
	 */
	protected final void browse() {
		dataFile = new MDMExtractionFile();
		try {
			// ok becomes true only if the column metadata can be read.
			dataFile.getColumnMetaData();
			ok = true;
		} catch (DataException e) {
			JOptionPane.showMessageDialog(parent, e.getMessage());
		}
	}

	@Override
	public final void execute(int applicationID, IProcessStep previous)
			throws DataException {
		this.previousStep = previous;

		if (previousStep != null && previousStep instanceof IWizardUIStep) {
			parentUI = ((IWizardUIStep) previousStep).getParentUI();

		}
		// Both flags are reset so that a failed connection ends as a cancel.
		goback = false;
		ok = false;
		try {

			// A new component is created for each execution and disposed in every inner path.
			MDMComponent mdmComp = new MDMComponent();
			String datasourceStr = "";
			String locationStr = "";
			String initialCatalogStr = "";

			String inConnStr = "Provider=mrOleDB.Provider.2;Persist Security Info=False;User ID="
					+ "\"\""
					+ ";Data Source="
					+ datasourceStr
					+ ";Location="
					+ locationStr
					+ ";Extended Properties=Initial Catalog="
					+ initialCatalogStr
					+ "Mode=ReadWrite;MR Init MDSC="
					+ "\"\""
					+ ";MR Init MDM Version="
					+ "\"{..}\""
					+ ";MR Init MDM Language="
					+ "\"\""
					+ ";MR Init MDM Context="
					+ "\"\""
					+ ";MR Init MDM Label Type="
					+ "\"\""
					+ ";MR Init MDM Access="
					+ "0"
					+ ";MR Init MDM DataSource Use="
					+ "0"
					+ ";MR Init MDM Version Variable="
					+ "False"
					+ ";MR Init Category Names="
					+ "1"
					+ ";MR Init Category Values="
					+ "0"
					+ ";MR Init Allow Dirty="
					+ "False"
					+ ";MR Init Validation="
					+ "True"
					+ ";MR Init Input Locale="
					+ "0"
					+ ";MR Init Output Locale="
					+ "0"
					+ ";MR Init Project="
					+ "\"\""
					+ ";MR Init Custom="
					+ "\"\""
					+ ";MR Init MDM Document="
					+ "\"\""
					+ ";";

			try {
				String projName = UIApp.getUISession(applicationID)
						.getActiveUIProject().getName();
				// The returned connection string, not the input one, is stored on the data file;
				// the project name goes into the title argument.
				String outConnStr = mdmComp.openConnection(inConnStr, true,
						projName + " - SPSS Text Analysis for Surveys");
				StringBuffer outputXML = new StringBuffer();
				// The variable list is appended into the buffer as XML.
				mdmComp.getVaribleList(outputXML);
				variableListXML = outputXML.toString();

				// The data file is created only after a successful listing, so a failure before
				// this point leaves ok false.
				browse();
				dataFile.setVariableListXML(variableListXML);
				dataFile.setConnectionString(outConnStr);
				mdmComp.dispose();
			} catch (MDMException e) {
				// error code 1 is not reported to the user
				if (e.getErrorCode() != 1) {
					AccessibleOptionPane.showMessageDialog(
							UIApp.getDialogFrame(applicationID),
							"MDM import exception");
				}
				mdmComp.dispose();
			} catch (Exception e) {
				AccessibleOptionPane.showMessageDialog(
						UIApp.getDialogFrame(applicationID),
						"MDM import exception");
				mdmComp.dispose();
			}

			// Every inner path reaches this point, so the controller is told the step finished
			// whether it ended in OK or cancel.
			if (getController() != null) {
				getController().finishStep(applicationID, this);
			}
		} catch (MDMException e) {
			AccessibleOptionPane.showMessageDialog(
					UIApp.getDialogFrame(applicationID), e.getErrorText());
		}
	}

	@Override
	public final void onReturn(int applicationID) throws DataException {
		ok = false;
		// Setting goback with ok false makes isBack the only true state.
		goback = true;

		getController().finishStep(applicationID, this);
	}

	@Override
	public final boolean isOK() {
		// Examples: ok=true, goback=false gives OK; false/false gives cancel; false/true gives
		// back.
		return ok && !goback;
	}

	@Override
	public final boolean isCancel() {
		return !ok && !goback;
	}

	@Override
	public final boolean isBack() {
		return !ok && goback;
	}

	@Override
	public final BaseProcessDialog getParentUI() {
		return parentUI;
	}

	@Override
	public final void setController(IProcessController control) {
		this.controller = control;
	}

	@Override
	public final IProcessController getController() {
		return controller;
	}

	@Override
	public final IProcessStep getPreviousStep() {
		return previousStep;
	}
}
