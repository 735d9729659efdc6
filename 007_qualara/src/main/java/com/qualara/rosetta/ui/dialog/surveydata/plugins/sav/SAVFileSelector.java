/*
 * Lets a user pick a SAV file as a survey data source in one wizard step. execute resets the
 * outcome flags, then runs browse to show a file chooser, then tells the controller the step is
 * finished. The controller learns the outcome through isOK, isCancel or isBack. The chosen file is
 * kept in a static field, so later plain dialogs open in its folder. A file is accepted only when
 * its column metadata loads without a DataException.
 */
package com.qualara.rosetta.ui.dialog.surveydata.plugins.sav;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.plugins.sav.SAVFile;
import com.qualara.rosetta.session.surveydata.IDataSourceSelector;
import com.qualara.rosetta.session.surveydata.IProcessController;
import com.qualara.rosetta.session.surveydata.IProcessStep;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.dialog.DefaultSessionObjectFileChooser;
import com.qualara.rosetta.ui.dialog.surveydata.core.BaseProcessDialog;
import com.qualara.rosetta.ui.dialog.surveydata.core.IWizardUIStep;
import com.qualara.rosetta.ui.util.FileFilterFactory;

import java.io.File;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n") 
public class SAVFileSelector implements IDataSourceSelector, IWizardUIStep {

  private IProcessController controller;

  private IProcessStep previousStep;

  private BaseProcessDialog parentUI;

  private boolean goback;

  private JFrame parent;

  private Map parameters;

  private SAVFile dataFile;

  /**
   * Static, so it is shared by every instance and remembered between runs; only the plain chooser
   * uses it, as its starting directory.
   */
  private static File fileChoosen;
  
  private boolean ok;
  
  public final IDataSource getDataSource() {
    return this.dataFile;
  }

  public final void setParams(Map parameters) {
    this.parameters = parameters;
    // The map must hold the owning frame under "parentFrame"; a null map throws
    // NullPointerException, and a value that is not a JFrame throws ClassCastException.
    this.parent = (JFrame) this.parameters.get("parentFrame");
  }
  
  protected final void browse(int sessionId) {
    File selected = null;
    FileFilter ff = FileFilterFactory.createSPSSSaveFilter();
    JFileChooser fc = null;
    // When an application exists for the session, its shared chooser is reused and cast to
    // DefaultSessionObjectFileChooser; otherwise a new plain chooser is built.
    if(null != UIApp.getApplication(sessionId)) // IF HAS APPLICATION
    {
      UISession session = (UISession)UIApp.getSession(sessionId);
      fc = session.getSessionObjectFileChooser();
      
      DefaultSessionObjectFileChooser dsofc = (DefaultSessionObjectFileChooser) fc;
      dsofc.setPreviewVisible(false);
      dsofc.setFileType(ff, true, false);
      selected = dsofc.doOpenFileDialog(parent);
    }
    else
    {
      fc = new JFileChooser();
      if (fileChoosen != null) {
        fc.setCurrentDirectory(fileChoosen.getParentFile());       
      }
      fc.setFileFilter(ff);
      if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
        selected = fc.getSelectedFile();         
      }   
    }
    if (selected != null) {  
      fileChoosen = fc.getSelectedFile();
      dataFile = new SAVFile();
      // If loading the metadata throws, ok stays false, so the step ends as a cancel after the
      // error message is shown.
      try {
        dataFile.setStoredPath(fileChoosen.getAbsolutePath());
        // This loads the column meta data and exceptions are thrown is anything is wrong.
        dataFile.getColumnMetaData();
        this.ok = true;
      } catch (DataException e) {
        JOptionPane.showMessageDialog(parent, e.getMessage());            
      }
    }      
    
  }

  public final void execute(int sessionId,IProcessStep previousStep) throws DataException {
    this.previousStep = previousStep;
    if (previousStep != null) {
      if (previousStep instanceof IWizardUIStep) {
        this.parentUI = ((IWizardUIStep)previousStep).getParentUI();
      }
    }

    // Both flags are cleared first so an earlier run's outcome cannot carry over; a dismissed
    // dialog leaves ok false, which reads as cancel.
    this.goback = false;
    this.ok = false;

    this.browse(sessionId);

    // With no controller set, the outcome can only be read through the getters.
    if (this.getController() != null) {
      this.getController().finishStep(sessionId,this);
    }
  }

  public final void onReturn(int sessionId) throws DataException {
    // Unlike execute, this calls the controller without a null check.
    this.ok = false;        
    this.goback = true;
    this.getController().finishStep(sessionId,this);
  }

  /**
   * The three states come from two flags: ok true with goback false is OK, both false is cancel,
   * and goback true with ok false is back.
   */
  public final boolean isOK() {
    return this.ok && !this.goback;
  }

  public final boolean isCancel() {
    return !this.ok && !this.goback;
  }

  public final boolean isBack() {
    return !this.ok && this.goback;
  }

  public final BaseProcessDialog getParentUI() {
    return this.parentUI;
  }

  public final void setController(IProcessController controller) {
    this.controller = controller;
  }

  public final IProcessController getController() {
    return this.controller;
  }

  public final IProcessStep getPreviousStep() {
    return this.previousStep;
  }

}
