/*
 * Drives the two ODBC import dialogs as one wizard step. setParams supplies the owner frame, and
 * execute records the parent UI of the previous step before starting the controller run.
 * getNextStepImpl maps the step that just finished to the next one: a connection dialog first,
 * then a table selection dialog built from the connection's data source, then whatever the outer
 * controller picks. getDataSource exposes the source once the connection dialog has finished.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.odbc;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.plugins.odbc.ODBCDataSource;
import com.qualara.rosetta.session.surveydata.AbstractProcessController;
import com.qualara.rosetta.session.surveydata.IDataSourceSelector;
import com.qualara.rosetta.session.surveydata.IDataSourceTypeSelector;
import com.qualara.rosetta.session.surveydata.IProcessStep;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;
import com.qualara.rosetta.ui.dialog.surveydata.core.IWizardUIStep;

import java.util.Map;

import javax.swing.JFrame;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A controller class that handles importing data using ODBC.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ODBCWizardDataSourceSelector extends AbstractProcessController implements IDataSourceSelector,
		IWizardUIStep
{
	
	
	/**
	 * Taken from the previous step in execute and returned by getParentUI.
	 */
	private BaseProcessDialog parentUI;
	
	private TableSelectionDialog tablesDialog;
	private JFrame parent;
	/**
	 * Stored whole, but only the "parentFrame" entry is read.
	 */
	private Map parameters;
	
	
	private ConnectionDialog connectDialog;
	private ODBCDataSource dataSource;
	
	
	@Override
	public final void execute(final int applicationID, final IProcessStep previousStep)
		throws DataException
	{
		// Only wizard steps carry a parent UI; for any other previous step the field keeps its
		// earlier value.
		if (previousStep instanceof IWizardUIStep) {
			parentUI = ((IWizardUIStep) previousStep).getParentUI();
		}
		
		super.run(applicationID, previousStep);
	}
	
	
	@Override
	public final IDataSource getDataSource() {
		return dataSource;
	}
	
	
	
	@Override
	public final void setParams(final Map newMap) {
		this.parameters = newMap;
		
		// The value under "parentFrame" must be a JFrame or absent. If this method has not run,
		// the dialogs are created with a null owner.
		this.parent = (JFrame) parameters.get("parentFrame");
	}
	
	/**
	 * Decides what the next step is in the ODBC import process.
	 * 
	 * @param applicationID
	 *            The application requesting the process
	 * @param step
	 *            the current process step
	 * @return the next process step
	 */
	@Override
	public final IProcessStep getNextStepImpl(final int applicationID, final IProcessStep step) {
		IProcessStep next = null;
		
		// A null step, or the data source type selector, means the ODBC flow is just starting, so
		// the else branch opens a new connection dialog.
		if (null != step && !(step instanceof IDataSourceTypeSelector)) {
			if (step instanceof ConnectionDialog) {
				final ConnectionDialog con = (ConnectionDialog) step;
				dataSource = con.getDataSource();
				// The table dialog receives the same ODBCDataSource object that the connection
				// dialog built, so the table or SQL set there lands on the source returned by
				// getDataSource.
				tablesDialog = new TableSelectionDialog(applicationID, parent, dataSource);
				next = tablesDialog;
			} else if (step instanceof TableSelectionDialog) {
				// After table selection the outer controller picks the next step, with this
				// selector as the current step. If it throws, the error is logged and null is
				// returned; any other step type also yields null.
				if (getController() != null) {
					try {
						return getController().getNextStep(applicationID, this);
					}
					catch (final DataException e) {
						final Logger log = LogManager.getLogger(getClass().getName());
						log.debug("", e);
					}
				}
			}
			
		} else {
			connectDialog = new ConnectionDialog(applicationID, parent);
			next = connectDialog;
		}
		
		return next;
	}
	
	
	/**
	 * @see IWizardUIStep#getParentUI()
	 */
	@Override
	public final BaseProcessDialog getParentUI() {
		return parentUI;
	}
	
}
