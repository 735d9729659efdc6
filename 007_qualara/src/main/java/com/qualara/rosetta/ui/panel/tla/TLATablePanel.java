package com.qualara.rosetta.ui.panel.tla;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.category.event.CategoryCreatedEvent;
import com.qualara.rosetta.component.category.event.CategoryModifiedEvent;
import com.qualara.rosetta.component.category.event.CategoryRemovedEvent;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.session.util.ExtractionAdvisedEvent;
import com.qualara.rosetta.session.util.ExtractionAdvisedListener;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.TLAViewPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.SystemColor;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * TLAViewPanel subclass which represents the TLA tab. 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLATablePanel extends TLAViewPanel implements ExtractionAdvisedListener {

  // application ID of this instance
  private int applicationID;
  // the main panel to house the table
  private JPanel mainPanel;
  // toolbar shown above the table
  private TLAToolBar tlaToolBar;
  // the parent TLA panel
  private TLAPanel tlaPanel;
  //frame around panel to indicate focus
  private ComponentFocusFramer focusFramer;
  /**
   * Holds the TLA table
   */
  TLATable tlaTable;

  /**
   * Create a new TLA table panel holding the TLA toolbar and the TLA table.
   * @param applicationID	the application ID number
   * @param tlaPanel		the parent TLA panel
   */
  public TLATablePanel(int applicationID, TLAPanel tlaPanel){
    // The superclass is built with the same application ID, so getSession() and the event hooks
    // resolve to this application's session.
    super(applicationID);  
    
    setLayout(new BorderLayout());
    
    this.applicationID = applicationID;   
    this.tlaPanel = tlaPanel;   

      //create the component focus framer, which frames as appropriate and handles
      // focus cycle traversal
      focusFramer = createComponentFocusFramer(applicationID);
      
      // The toolbar is built before the table, so its button fields exist by the time table events
      // or setStatusLabel reach it through the parent panel.
      tlaToolBar = new TLAToolBar(applicationID,tlaPanel);
      add(tlaToolBar, BorderLayout.NORTH);
      // Builds tlaTable as a side effect; the background, refresh and update methods all
      // dereference it and assume the constructor has run.
      mainPanel = createPanelComponents();
          
      
      add(mainPanel, BorderLayout.CENTER);

  }

  
  /**
   * Wraps the table in a scroll pane so the header and scrolling come from JScrollPane, inside a
   * BorderLayout panel that gives the table all the centre space.
   */
  private JPanel createPanelComponents(){
	  JPanel mainPanel = new JPanel(new BorderLayout());
	  tlaTable = new TLATable(applicationID,tlaPanel);
	  mainPanel.add(new JScrollPane(tlaTable), BorderLayout.CENTER);
	return mainPanel;
  }
  
  

  /**
   * Process an ExtractionAdvisedEvent.   This method simply
   * colors the background as a visual cue and indicates in the ExtractionManager that extraction is
   * needed.
   * 
   * @param evt		the ExtractionAdvisedEvent occuring
   */
  @Override
  public void extractionAdvisedChanged(ExtractionAdvisedEvent evt) {
    // With no extraction manager nothing changes, not even the table colour, so the highlight only
    // ever reflects a state the manager also records.
    ExtractionManager extractionManager = getSession().getExtractionManager();
  	if (extractionManager != null){
  		// Table flag, manager flag and background colour are set together so the three never
  		// disagree after an advisory event.
  		if(evt.isExtractionAdvised()){
			tlaTable.extractionAdvised(true);
	    	extractionManager.setExtractionNeeded(true);
	    	setBackGroundColor(getExtractionNeededColor());
	    	
	    }
	    else{
	    	tlaTable.extractionAdvised(false);
	    	extractionManager.setExtractionNeeded(false);	    	
	    	// Clearing the advisory restores the platform text background rather than remembering
	    	// a previous colour.
	    	setBackGroundColor(SystemColor.text);
	    }

  	}
  }

  
  /**
   * Method to expose background color change to any inner components needing access.
   * 
   * @param c		The color to set the background to.
   */
  public void setBackGroundColor(Color c) {
    // Both spellings of the setter end in the same table call; inner components may use either.
    setBackgroundColor(c);
  }
  
  
  /**
   * Set the background color of the TLA table, e.g. when an ExtractionAdvisedEvent occurs.
   * 
   * @param c			Color to set.
   */  
  public void setBackgroundColor(Color c){
	  // Only the table is recoloured, not this panel or the toolbar.
	  tlaTable.setBackground(c);  
  }
  
  
  private Color getExtractionNeededColor(){
	  UIPreferences uiPrefs = BasicApplication.getUIPreferences();
	  // The highlight colour is read from user preferences on every call, so a preference change
	  // shows on the next advisory event.
	  return uiPrefs.getColorPreference("ColorHighlightBackgroundText");
  }
  
  
  /**
   * Return the TLA table
   * 
   * @return returns the TLATable 
   * 
   * @see com.qualara.rosetta.ui.panel.tla.TLATable
   */
  public TLATable getTlaTable(){
    return tlaTable;
  }

  
  /**
   * Return the TLA Toolbar.
   * 
   * @return returns the TLAToolBar
   * 
   * @see com.qualara.rosetta.ui.panel.tla.TLAToolBar
   */
  
  public TLAToolBar getTlaToolBar() {
    return tlaToolBar;  
  }
  
  
  /**
   * Issue an Extraction command as if a menu or user-driven event had issued one
   * to TLAToolBar.
   */
  public void doExtraction(){
    tlaToolBar.doExtraction();
  }
  
  
  /**
   * Issue an extraction with settings through the TLAToolBar.
   */
	public void doExtractionSettings() {
		tlaToolBar.doExtractionSettings();
	}
  
  
  /**
   * Update the TLATable.
   */
  public void doUpdate() {
	  tlaTable.doUpdate();
  }
  
  
  /**
   * Refresh the TLATable.
   */
  public void doRefresh(){
	  tlaTable.refresh();	
  }  
  
  /**
   * The main hook from clients to notify this 
   * component that an extraction event has occurred.  
   * @param event			extraction event object of interest
   * @see ExtractionChangeEvent
   */
  @Override
  protected void onExtractionEvent(ExtractionChangeEvent event) {
    // Event types 0 start, 3 cancel, 7 fail, 4 and 8 complete; any other type is ignored and
    // leaves the extract button as it was.
    switch (event.getEventType()) {

      case ExtractionChangeEvent.EXTRACTION_STARTED: {
      	// The extract button is disabled while an extraction runs so a second one cannot be
      	// started from the toolbar or the ExtractConcepts command.
      	tlaToolBar.setToolBarExtractionButton(false);
        processExtractionStarted();
        break;
      }
      
      case ExtractionChangeEvent.EXTRACTION_CANCELLED:{
      	tlaToolBar.setToolBarExtractionButton(true);
        processExtractionCancelled();
        break;
      }
      
      case ExtractionChangeEvent.EXTRACTION_FAILED: {
      	tlaToolBar.setToolBarExtractionButton(true);
        processExtractionFailed(event);
        break;
      }
      
      case ExtractionChangeEvent.EXTRACTION_COMPLETED:
      // Types 4 and 8 share the completion path and both rebuild the table.
      case ExtractionChangeEvent.BUILDLINKS_COMPLETED: {
      	tlaToolBar.setToolBarExtractionButton(true);
        processExtractionCompleted();
        break;
      }

    };
  }

  
  private void processExtractionCompleted(){
    // Graph and data panel are cleared before the update so they do not show data from the
    // previous extraction.
    tlaTable.clearGraphAndDataPanel();
    doUpdate();
    enableMenus();
    // Re-enables the toolbar buttons now that the table has new rows.
    tlaToolBar.processCategoryChange();
    tlaToolBar.setToolBarExtractionButton(true);
  }
  
  private void processExtractionCancelled(){
    // Cancel and failure both empty the table instead of keeping partial results.
    tlaTable.clearTable();
    enableMenus();
    tlaToolBar.setToolBarExtractionButton(true);
  }

  private void processExtractionStarted(){
    tlaToolBar.setToolBarExtractionButton(false);
  }
  
  private void processExtractionFailed(ExtractionChangeEvent event){
	    tlaTable.clearTable();
	    enableMenus();
	    tlaToolBar.setToolBarExtractionButton(true);
  }
  
  /**
   * Inspect a category event before it is processed; currently takes no action.
   * @param categoryEvt       category event object of interest
   */
  private void refreshPanel(CategoryChangeEvent categoryEvt){
    // Every branch returns or falls through without acting, so this call has no effect on
    // processing.
    if (categoryEvt instanceof CategoryCreatedEvent) {
      return;
    }
    else if (categoryEvt instanceof CategoryModifiedEvent) {
      CategoryModifiedEvent categoryModifiedEvt = (CategoryModifiedEvent) categoryEvt;
      if (categoryModifiedEvt.getChangedNames().length != 0){
        return;
      }
    }
  }
  
  /**
   * The main hook from clients to notify this
   * component that a category event has occurred.
   * @param categoryEvt       category event object of interest
   * @see com.qualara.rosetta.component.category.event.CategoryChangeEvent      
   */
  @Override
  public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
    refreshPanel(categoryEvt);

    // Removed is tested first; only a change event of none of the three known kinds triggers a
    // full table refresh.
    if (categoryEvt instanceof CategoryRemovedEvent) {
      processCategoryRemovedEvent((CategoryRemovedEvent)categoryEvt);
    }
    else if (categoryEvt instanceof CategoryCreatedEvent) {
      processCategoryCreatedEvent((CategoryCreatedEvent)categoryEvt);
    }
    else if (categoryEvt instanceof CategoryModifiedEvent) {
      processCategoryModifiedEvent((CategoryModifiedEvent)categoryEvt);
    }
    else if(categoryEvt instanceof CategoryChangeEvent){
        doRefresh();
    }
   
  }
  

    
  /**
   * Perform the TLATable's concept filtering.
   */
  public void doFilter() {
		getTlaTable().doFilterConcepts();
	}
  
  

  /**
   * Notify the toolbar of a category removal.
   */
  protected void processCategoryRemovedEvent(CategoryRemovedEvent event) {
  	tlaToolBar.processCategoryChange();
  }

  /**
   * Notify the toolbar of a category creation.
   */
  protected void processCategoryCreatedEvent(CategoryCreatedEvent event) {
  	tlaToolBar.processCategoryChange();
  }

  /**
   * Notify the toolbar of a category modification.
   */
  protected void processCategoryModifiedEvent(CategoryModifiedEvent event) {
  	tlaToolBar.processCategoryChange();
  }

  /**
   * Enable the menus of the TLA toolbar.
   */
  public void enableMenus() {
    tlaToolBar.enableMenus();

  }

  
  public void setStatusLabel(int totalTALExtracted, int globalOcc, int rows){
	  tlaToolBar.setStatusLabel(totalTALExtracted, globalOcc, rows);
  }
  
  /**
   * Establish the default focus setting for the TLA table.
   * 
   * @see javax.swing.JComponent#requestFocusInWindow()
   */
  public void setDefaultFocus() {
    // Guards against calls after dispose, which nulls the table.
    if (tlaTable != null) {
      tlaTable.requestFocusInWindow();
    }
  }

  @Override
  public void dispose() {
		// Children are disposed after the superclass and each field is nulled, so a second dispose
		// call is harmless.
		super.dispose();
		if (focusFramer != null){
			focusFramer.dispose();
			focusFramer = null;
		}
	
		if (tlaToolBar != null){
			tlaToolBar.dispose();
			tlaToolBar = null;
		}
		
		if (tlaTable != null){
			tlaTable.dispose();
			tlaTable = null;
		}
		
		tlaPanel = null;
		mainPanel = null;
  }


  /**
   * Help is chosen by this class alone; the point is not used.
   */
  @Override
  public HelpInfo getHelpInfo(Point point) {
    return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
  }
  
}
