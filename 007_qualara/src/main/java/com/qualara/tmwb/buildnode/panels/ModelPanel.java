/*
 * Edits the properties of a model-building processor node through a Swing panel, using radio
 * groups, check boxes and spinners supplied by a layout object. controlValuesReset copies node
 * properties into the controls, and controlValuesApplied writes them back. Template and text
 * analysis package (TAP) selections are held in two separate sets of cached strings, so switching
 * the load choice does not lose the other source's data; apply writes whichever set matches the
 * chosen radio button. After most changes, manageComponentState recomputes which controls are
 * enabled and visible, and it also pushes the selected language to the node. Every path touches
 * ourNode, which initPanel sets, so initPanel must run before any listener, reset or apply.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.TextAnalysisPackageDialog;
import com.qualara.tmwb.buildnode.BooleanButtonGroup;
import com.qualara.tmwb.buildnode.EnumButtonGroup;
import com.qualara.tmwb.buildnode.ErrorHandler;
import com.qualara.tmwb.buildnode.dialogs.TemplateDialog;
import com.qualara.tmwb.buildnode.dialogs.TemplateFrame;
import com.qualara.tmwb.buildnode.dialogs.TemplateInfo;
import com.qualara.tmwb.buildnode.dialogs.TemplatesManager;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.apache.logging.log4j.LogManager;

/**
 * Acts as the extension panel for one processor node; all handlers below dereference ourNode, so
 * initPanel must have run before any control event, reset or apply reaches this panel.
 */
public class ModelPanel extends JPanel implements ExtensionObjectPanel {

    public ModelPanel() {

        UIApp.startup();

        // The layout owns every widget; this class only reaches them through its getters and
        // switches its cards with setActivePanel.
        modelPanelLayout=new ModelPanelLayout (this);

        // The custom-name button is passed first; manageComponentState enables the custom name
        // field from getSelected(), and controlValuesApplied stores that same value as
        // use_model_name.
        modelNameButtonGroup = new BooleanButtonGroup(
            modelPanelLayout.getUseCustomModelName(),modelPanelLayout.getUseAutoModelName());
        
        // The strings paired with the buttons are the values stored in model_output_type and
        // compared in manageComponentState and controlValuesApplied, so they must stay
        // "Interactive" and "Model".
        sessionTypeButtonGroup = new EnumButtonGroup(new JRadioButton[] {modelPanelLayout.getUseInteractiveSession(),modelPanelLayout.getUseModelSession() },
                new String[]{"Interactive","Model"});
        
        // These strings are the values written to and read from the interactive_view property.
        startByButtonGroup = new EnumButtonGroup(new JRadioButton[] {modelPanelLayout.getStartBuildingCategories(),modelPanelLayout.getStartExploringTLA(),
                modelPanelLayout.getStartClusterAnalysis()},new String[] {"Categories","TLA","Clusters"});
        
        // Top concepts to extract: default 500, at least 1, with no practical upper bound;
        // setColumns(2) only narrows the text field's preferred width and does not limit the
        // value.
        modelPanelLayout.getExtractTopConceptCount().setModel(new SpinnerNumberModel(500, 1, Integer.MAX_VALUE, 1));                        
        JComponent editor = modelPanelLayout.getExtractTopConceptCount().getEditor();
        ((JSpinner.DefaultEditor)editor).getTextField().setColumns(2);

        // Check-top count: default 75, at least 1, with no practical upper bound.
        modelPanelLayout.getCheckTopConceptCount().setModel(new SpinnerNumberModel(75, 1, Integer.MAX_VALUE, 1));                        
        editor = modelPanelLayout.getCheckTopConceptCount().getEditor();
        ((JSpinner.DefaultEditor)editor).getTextField().setColumns(2);

        // Uncheck-top count is the only spinner capped, at 1 to 100, with a default of 95.
        modelPanelLayout.getUncheckTopConceptCount().setModel(new SpinnerNumberModel(95, 1,100, 1));                        
        editor = modelPanelLayout.getUncheckTopConceptCount().getEditor();
        ((JSpinner.DefaultEditor)editor).getTextField().setColumns(2);

        // One listener instance is shared by the three start-by buttons, and it writes
        // interactive_view to the node at once rather than waiting for apply.
        StartByListener startByListener = new StartByListener();
        modelPanelLayout.getStartBuildingCategories().addActionListener(startByListener);
        modelPanelLayout.getStartExploringTLA().addActionListener(startByListener);
        modelPanelLayout.getStartClusterAnalysis().addActionListener(startByListener);

        // Switching to an interactive session shows the interactive card and then re-evaluates
        // which controls are enabled.
        modelPanelLayout.getUseInteractiveSession().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                selectInteractiveSession();
            }
        });
        
        // Switching to model building may ask for confirmation first when a TAP is loaded; see
        // selectBuildModel.
        modelPanelLayout.getUseModelSession().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                selectBuildModel();
            }
        });
        
        // The load-template button is passed first, which matches how controlValuesReset selects
        // from the boolean load_template property.
        loadButtonGroup = new BooleanButtonGroup (modelPanelLayout.getLoadTemplate(), modelPanelLayout.getLoadTAP());

        // Opens the template chooser or the TAP chooser, depending on the load choice.
        modelPanelLayout.getSelect().addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                doSelect();
            }
        });

        // These seven buttons share a single listener, which re-runs manageComponentState; for the
        // two load buttons it also refreshes the language list.
        modelPanelLayout.getUseSavedSession().addActionListener(modelPanelActionListener);
        modelPanelLayout.getCheckTopConcepts().addActionListener(modelPanelActionListener);
        modelPanelLayout.getUncheckTopConcepts().addActionListener(modelPanelActionListener);
        modelPanelLayout.getUseAutoModelName().addActionListener(modelPanelActionListener);
        modelPanelLayout.getUseCustomModelName().addActionListener(modelPanelActionListener);
        modelPanelLayout.getLoadTemplate().addActionListener(modelPanelActionListener);
        modelPanelLayout.getLoadTAP().addActionListener(modelPanelActionListener);
    }

    /**
     * Failures are logged only at debug level, so a locked node keeps its old interactive_view
     * until controlValuesApplied writes it again.
     */
    class StartByListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            try {
                ourNode.setPropertyValue("interactive_view", startByButtonGroup.getSelected());
            } 
            catch (ObjectLockedException e1) {LogManager.getLogger(getClass().getName()).debug("",e1);} 
            catch (InvalidPropertyException e1) {LogManager.getLogger(getClass().getName()).debug("",e1);}
        }
    }

    /**
     * Binds the panel to its node and seeds both source caches from it. The node's template_data
     * and template_project go into the cache for the source named by load_template, and the other
     * cache is set to "". For example, with load_template false, the three TAP fields come from
     * the node and both template fields become "".
     */
    public void initPanel(String name, ExtensionObjectWindowHandle extensionObjectWindowHandle, ManagedSession managedSession) {
        
        this.extensionObjectWindowHandle = extensionObjectWindowHandle;
        extensionObject = extensionObjectWindowHandle.getExtensionObject();
        // The extension object is treated as a Processor for all property reads and writes;
        // ourNode and extensionObject refer to the same object.
        ourNode=(Processor)extensionObject;

        try{
    		if (((Boolean)ourNode.getPropertyValue("load_template")).booleanValue() == true) {
	    		template_template_data = (String)ourNode.getPropertyValue("template_data");
	    		template_template_project = (String)ourNode.getPropertyValue("template_project");
	    		tap_template_data = "";
	    		tap_template_project = "";
	    		tap_taxonomy_data = "";
    		}
    		else {
	    		tap_template_data = (String)ourNode.getPropertyValue("template_data");
	    		tap_template_project = (String)ourNode.getPropertyValue("template_project");
	    		tap_taxonomy_data = (String)ourNode.getPropertyValue("taxonomy_data");
	    		template_template_data = "";
	    		template_template_project = "";
    		}
    		//show only the language of the loaded template or TAP:
    		setAvailableLanguages((String)ourNode.getPropertyValue("language"));
        }
        catch (InvalidPropertyException ex) {
        	ErrorHandler.showError(this,ex.getMessage());
        }

        // This only computes the flag; the controls pick it up the next time manageComponentState
        // runs.
        setIsSavedProject();
    }

    private void selectInteractiveSession() {
        modelPanelLayout.setActivePanel("interactive");
        manageComponentState();
    }

    /**
     * A model session cannot use a TAP, because the TAP button is enabled only for interactive
     * sessions. So when a TAP is loaded, the user must confirm that it will be unloaded. Cancel
     * puts the radio back on interactive and returns. OK clears both the template and the TAP
     * properties on the node and switches the load choice to template.
     */
    private void selectBuildModel() {
    	//unloading a TAP requires confirmation by the user
    	if (modelPanelLayout.getLoadTAP().isSelected()) {
    		Object[] options = {UILocale.getLabel("buildnode.OK"), UILocale.getLabel("buildnode.Cancel")};
            // The start value 0 equals JOptionPane.OK_OPTION, so a window handle that is neither a
            // Frame nor a Dialog shows no dialog and is treated as a confirmation.
            int result=0;
            if (extensionObjectWindowHandle instanceof Frame) {
                result = JOptionPane.showOptionDialog((Frame)extensionObjectWindowHandle,
                        UILocale.getLabel("buildnode.UnloadingTAPWarningText"),
                        UILocale.getLabel("buildnode.UnloadingTAPWarningTitle"),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.ERROR_MESSAGE,
                        null,
                        options,
                        options[0]);
            }
            else if (extensionObjectWindowHandle instanceof Dialog) {
                result = JOptionPane.showOptionDialog((Dialog)extensionObjectWindowHandle,
                        UILocale.getLabel("buildnode.UnloadingTAPWarningText"),
                        UILocale.getLabel("buildnode.UnloadingTAPWarningTitle"),
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.ERROR_MESSAGE,
                        null,
                        options,
                        options[0]);
            }
    		if (result != JOptionPane.OK_OPTION) {
                // setSelected does not fire action events, so the interactive-session listener is
                // not re-run here, and the active card stays as it was.
                modelPanelLayout.getUseInteractiveSession().setSelected(true);
    			return;
    		}
    		else {
        		// Both calls are needed: the template branch clears name, data, project and
        		// timestamp, while the TAP branch clears only the TAP name and timestamp.
        		resetTemplateOrTapInfo(true); //template
        		resetTemplateOrTapInfo(false); //tap
        		// Switches the load choice programmatically; manageComponentState below then shows
        		// the template fields and hides the TAP fields.
        		modelPanelLayout.getLoadTemplate().setSelected(true);
    		}
    	}
        modelPanelLayout.setActivePanel("model");            
        manageComponentState();
    }

    /**
     * Derives enablement, visibility and the active card entirely from the current widget states
     * and the isSavedProject flag, so it can be called repeatedly. Each call also writes the
     * combo's language to the node, and lock or property errors from that write are ignored.
     */
    public void manageComponentState() {
        modelPanelLayout.getUseSavedSession().setEnabled(isSavedProject);

    	// Template and TAP controls stay usable unless a saved project exists and reusing its
    	// session is ticked. For example, isSavedProject true with the box checked gives false,
    	// and isSavedProject false always gives true.
    	boolean enableTemplates = (!isSavedProject) || (!modelPanelLayout.getUseSavedSession().isSelected());
                       
        modelPanelLayout.getCustomModelName().setEnabled(modelNameButtonGroup.getSelected());
        modelPanelLayout.getLanguage().getSelectedProperty();
        
        try
		{
			ourNode.setPropertyValue("language", modelPanelLayout.getLanguage().getSelectedProperty());
		}
		catch (ObjectLockedException e)
		{
		}
		catch (InvalidPropertyException e)
		{
		}	                           

        modelPanelLayout.getLoadLabel().setEnabled(enableTemplates);
        modelPanelLayout.getLoadTemplate().setEnabled(enableTemplates);
        // The TAP choice additionally requires an interactive session.
        modelPanelLayout.getLoadTAP().setEnabled(enableTemplates && modelPanelLayout.getUseInteractiveSession().isSelected());
        modelPanelLayout.getSelect().setEnabled(enableTemplates);  
        modelPanelLayout.getTemplateName().setEnabled(enableTemplates);
        modelPanelLayout.getTemplateLoadedTimeStamp().setEnabled(enableTemplates);
        modelPanelLayout.getTAPName().setEnabled(enableTemplates);
        modelPanelLayout.getTAPLoadedTimeStamp().setEnabled(enableTemplates);

        // Only the name and timestamp labels of the selected source are shown.
        modelPanelLayout.getTemplateName().setVisible(modelPanelLayout.getLoadTemplate().isSelected());
        modelPanelLayout.getTemplateLoadedTimeStamp().setVisible(modelPanelLayout.getLoadTemplate().isSelected());
        modelPanelLayout.getTAPName().setVisible(modelPanelLayout.getLoadTAP().isSelected());
        modelPanelLayout.getTAPLoadedTimeStamp().setVisible(modelPanelLayout.getLoadTAP().isSelected());

        // The extract-top controls are always enabled, unlike the check and uncheck counts below,
        // which follow their check boxes.
        modelPanelLayout.getExtractTopConceptCount().setEnabled(true);
        modelPanelLayout.getCreateConceptModelStatic().setEnabled(true);
        
        boolean enableCheckTopConcept = modelPanelLayout.getCheckTopConcepts().isSelected();
        
        modelPanelLayout.getCheckTopConceptCount().setEnabled(enableCheckTopConcept);
        modelPanelLayout.getCheckTopConceptStatic().setEnabled(enableCheckTopConcept);
        
        boolean enableUncheckTopConcept = modelPanelLayout.getUncheckTopConcepts().isSelected();
        modelPanelLayout.getUncheckTopConceptCount().setEnabled(enableUncheckTopConcept);
        modelPanelLayout.getUncheckTopConceptStatic().setEnabled(enableUncheckTopConcept);
        
        // Re-syncs the visible card with the session group, because reset sets the group without
        // firing the radio listeners.
        if (sessionTypeButtonGroup.getSelected().equals("Model"))
        	modelPanelLayout.setActivePanel("model");
        else if (sessionTypeButtonGroup.getSelected().equals("Interactive"))
        	modelPanelLayout.setActivePanel("interactive");
        
        try {
            // Reuse of extraction results is offered only when a session id is stored; null or ""
            // disables it, and any exception leaves the current enablement unchanged.
            String sSavedSessionID = (String)ourNode.getPropertyValue("reuse_extraction_results_sessionid");
            if ((sSavedSessionID == null) || (sSavedSessionID.length() == 0)) {
                modelPanelLayout.getReuseExtractionResults().setEnabled(false);
            }
            else {
                modelPanelLayout.getReuseExtractionResults().setEnabled(true);
            }
        }
        catch (Exception e) {
        }
    }

    public JComponent getUIComponent() {
        return this;    
    }

    /**
     * Printing is not supported, so getPrintableComponent returns null.
     */
    public boolean isPrintable() {
        return false;
    }

    public JComponent getPrintableComponent() {
        return null;
    }

    /**
     * No help topic is linked to this panel.
     */
    public Object getHelpReference() {
        return null;
    }

    /**
     * Writes every control value to the node in sequence. The first exception stops the remaining
     * writes and is shown to the user, while properties already written keep their new values.
     */
    public void controlValuesApplied() {
        try {
    		ourNode.setPropertyValue("use_model_name", modelNameButtonGroup.getSelected());
    		ourNode.setPropertyValue("model_name", modelPanelLayout.getCustomModelName().getText());
    		ourNode.setPropertyValue("use_partitioned_data",new Boolean(modelPanelLayout.getUsePartitionedData().isSelected()));
    		ourNode.setPropertyValue("model_output_type",sessionTypeButtonGroup.getSelected());
    		
          // model_type follows from the session type: "Interactive" stores "Categories", and any
          // other value stores "Concept".
          if (sessionTypeButtonGroup.getSelected().equals("Interactive"))
          {
              ourNode.setPropertyValue("model_type", "Categories"); 
              
          }
          else 
          {
              ourNode.setPropertyValue("model_type", "Concept");  
            
          }
    		
    		ourNode.setPropertyValue("language", modelPanelLayout.getLanguage().getSelectedProperty());
            ourNode.setPropertyValue("load_template", modelPanelLayout.getLoadTemplate().isSelected());
            ourNode.setPropertyValue("use_interactive_info", new Boolean(modelPanelLayout.getUseSavedSession().isSelected()));
    		ourNode.setPropertyValue("interactive_view", startByButtonGroup.getSelected());
            ourNode.setPropertyValue("reuse_extraction_results", new Boolean(modelPanelLayout.getReuseExtractionResults().isSelected()));

    		// Spinner values are passed as the Number objects that the SpinnerNumberModel holds.
    		ourNode.setPropertyValue("extract_top",modelPanelLayout.getExtractTopConceptCount().getValue());
    		ourNode.setPropertyValue("use_check_top", new Boolean(modelPanelLayout.getCheckTopConcepts().isSelected()));
    		ourNode.setPropertyValue("check_top",modelPanelLayout.getCheckTopConceptCount().getValue());
    		ourNode.setPropertyValue("use_uncheck_top", new Boolean(modelPanelLayout.getUncheckTopConcepts().isSelected()));
    		ourNode.setPropertyValue("uncheck_top",modelPanelLayout.getUncheckTopConceptCount().getValue());

    		// Only the cache for the selected source reaches the node; choosing a template also
    		// clears taxonomy_data, which only a TAP supplies.
    		if (modelPanelLayout.getLoadTemplate().isSelected() == true) {
        		ourNode.setPropertyValue("template_data", template_template_data);
        		ourNode.setPropertyValue("template_project", template_template_project);
        		ourNode.setPropertyValue("taxonomy_data","");
    		}
    		else {
        		ourNode.setPropertyValue("template_data", tap_template_data);
        		ourNode.setPropertyValue("template_project", tap_template_project);
        		ourNode.setPropertyValue("taxonomy_data", tap_taxonomy_data);
    		}
        }
        catch (Exception e) {
           ErrorHandler.showError(this,e.getMessage());
        }
    }

    /**
     * Copies node properties into the controls. Order matters here: the load group must be set
     * before displayTemplateOrTAPName reads it, and setIsSavedProject must run before
     * manageComponentState uses the flag. An InvalidPropertyException stops the reset at that
     * point and shows an error.
     */
    public void controlValuesReset() {
        try
		{
		    modelNameButtonGroup.setSelected(((Boolean)ourNode.getPropertyValue("use_model_name")).booleanValue());
			modelPanelLayout.getCustomModelName().setText((String) ourNode.getPropertyValue("model_name"));
			modelPanelLayout.getUsePartitionedData().setSelected(((Boolean)ourNode.getPropertyValue("use_partitioned_data")).booleanValue());
			// Setting the group programmatically fires no listeners; manageComponentState at the
			// end switches the card.
			sessionTypeButtonGroup.setSelected((String) ourNode.getPropertyValue("model_output_type"));
            
        	loadButtonGroup.setSelected(((Boolean)ourNode.getPropertyValue("load_template")).booleanValue());
            modelPanelLayout.getUseSavedSession().setSelected(((Boolean)ourNode.getPropertyValue("use_interactive_info")).booleanValue());
			startByButtonGroup.setSelected((String) ourNode.getPropertyValue("interactive_view"));
            
            modelPanelLayout.getReuseExtractionResults().setSelected(((Boolean)ourNode.getPropertyValue("reuse_extraction_results")).booleanValue());

            modelPanelLayout.getExtractTopConceptCount().setValue(ourNode.getPropertyValue("extract_top"));
			modelPanelLayout.getCheckTopConcepts().setSelected(((Boolean)ourNode.getPropertyValue("use_check_top")).booleanValue());
            modelPanelLayout.getCheckTopConceptCount().setValue(ourNode.getPropertyValue("check_top"));
            modelPanelLayout.getUncheckTopConcepts().setSelected(((Boolean)ourNode.getPropertyValue("use_uncheck_top")).booleanValue());
            modelPanelLayout.getUncheckTopConceptCount().setValue(ourNode.getPropertyValue("uncheck_top"));

            displayTemplateOrTAPName();

            setIsSavedProject();

            manageComponentState();
		}
		catch (InvalidPropertyException e)
		{
			ErrorHandler.showError(this,e.getMessage());
		}      
    }

    /**
     * Shows the selected source's name, or a localized placeholder when the name is null or empty,
     * and then restricts the languages. A null or empty timestamp returns early, which leaves the
     * previous timestamp text in place and skips the language restriction.
     */
    private void displayTemplateOrTAPName() throws InvalidPropertyException {
        if (modelPanelLayout.getLoadTemplate().isSelected()) {
        	String templateName = (String) ourNode.getPropertyValue("template_name");
        	if (templateName == null || templateName.length() == 0)
        		templateName =  UILocale.getLabel("buildnode.NoTemplate");
        	modelPanelLayout.getTemplateName().setText(templateName);

        	String sTemplateLoadedTimeStamp = (String) ourNode.getPropertyValue("template_loaded_timestamp");
            if (sTemplateLoadedTimeStamp == null || sTemplateLoadedTimeStamp.length() == 0)
            	return;
        	// The timestamp is stored as a decimal string of milliseconds since the epoch, as new
        	// Date(long) expects; for example, "0" formats as the epoch start in the panel's
        	// locale.
        	long lTemplateLoadedTimeStamp = Long.parseLong(sTemplateLoadedTimeStamp);
            Date date = new Date(lTemplateLoadedTimeStamp);
            // Uses the MEDIUM style for both date and time, in this component's locale, appended
            // after the localized label.
            DateFormat dt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
            String sDateTime = dt.format(date);
        	String sLabel = UILocale.getLabel("buildnode.TemplateLoadedTimeStamp");
        	modelPanelLayout.getTemplateLoadedTimeStamp().setText(sLabel+sDateTime);
            // The template language may be looked up and saved to the node on first use; see
            // getTemplateLanguage.
            String templateLanguage = getTemplateLanguage();
        	setAvailableLanguages(templateLanguage);

        } else {
        	String tapName = (String) ourNode.getPropertyValue("tap_name");
        	if (tapName == null || tapName.length() == 0)
        		tapName =  UILocale.getLabel("buildnode.NoTap");
        	modelPanelLayout.getTAPName().setText(tapName);

        	String sTAPLoadedTimeStamp = (String) ourNode.getPropertyValue("tap_loaded_timestamp");
        	if (sTAPLoadedTimeStamp== null || sTAPLoadedTimeStamp.length() == 0)
        		return;
        	long lTAPLoadedTimeStamp = Long.parseLong(sTAPLoadedTimeStamp);
            Date date = new Date(lTAPLoadedTimeStamp);
            DateFormat dt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
            String sDateTime = dt.format(date);
        	String sLabel = UILocale.getLabel("buildnode.TapLoadedTimeStamp");
        	modelPanelLayout.getTAPLoadedTimeStamp().setText(sLabel+sDateTime);
        	// A TAP's language is read directly from tap_language, with no fallback lookup.
        	setAvailableLanguages((String)ourNode.getPropertyValue("tap_language"));
        }
    }

    /**
     * Clears the node properties for one source: true clears template name, data, project and
     * timestamp, and false clears only the TAP name and timestamp. Any exception silently stops
     * the remaining clears, and the panel's cached strings are not touched.
     */
    private void resetTemplateOrTapInfo(boolean bTemplate) { 
    	if (bTemplate) {
	    	try {
	    		ourNode.setPropertyValue("template_name", "");
	    		ourNode.setPropertyValue("template_data", "");
	    		ourNode.setPropertyValue("template_project", "");
	    		ourNode.setPropertyValue("template_loaded_timestamp", "");
	    	}
	        catch (Exception e) {}
    	}
    	else {
	    	try {
	    		ourNode.setPropertyValue("tap_name", "");
	    		ourNode.setPropertyValue("tap_loaded_timestamp", "");
	    	}
	        catch (Exception e) {}
    	}
    }

    /**
     * Refreshes only the saved-project flag and the two session check boxes from the node, then
     * recomputes the control states; all other controls keep their current values.
     */
    public void extensionObjectChanged() {
        setIsSavedProject();
        try {
            modelPanelLayout.getUseSavedSession().setSelected(((Boolean)ourNode.getPropertyValue("use_interactive_info")).booleanValue());
            modelPanelLayout.getReuseExtractionResults().setSelected(((Boolean)ourNode.getPropertyValue("reuse_extraction_results")).booleanValue());
        } catch (InvalidPropertyException e) {
        }
        manageComponentState();
    }

    public void disposePanel() {  
    }

    /**
     * Opens the chooser for the selected source. When the user confirms, it saves the choice to
     * the node, refreshes that source's cache from the node and updates the labels. Cancel leaves
     * the node and the caches unchanged.
     */
    private void doSelect() {
        if(modelPanelLayout.getLoadTemplate().isSelected()) {
            TemplateDialog templateDialog = null;
            // A Frame handle becomes the dialog's owner, while a Dialog handle gets a new
            // TemplateFrame as owner.
            if (extensionObjectWindowHandle instanceof Frame)
                templateDialog = new TemplateDialog((Frame)extensionObjectWindowHandle);
            else if (extensionObjectWindowHandle instanceof Dialog)
                templateDialog = new TemplateDialog(new TemplateFrame());
            
            // Captured before the dialog opens and restored afterwards, so the two check boxes end
            // as the user left them, whatever the dialog and the save did.
            boolean bSavedSession = modelPanelLayout.getUseSavedSession().isSelected();
            boolean bUseCache = modelPanelLayout.getReuseExtractionResults().isSelected();

            try {
            	templateDialog.initSelectedTemplate(ourNode);
            	templateDialog.pack();
                templateDialog.setVisible(true);

            	if (templateDialog.isOk()) {
   	              // The wait cursor is reset on the success path only, after the save and the
   	              // cache refresh.
   	              setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            	   templateDialog.saveSelectedTemplate(ourNode);
            	   // Re-read after the save so that a later controlValuesApplied writes the newly
            	   // chosen template.
            	   template_template_data = (String)ourNode.getPropertyValue("template_data");
            	   template_template_project = (String)ourNode.getPropertyValue("template_project");
   	               setCursor(Cursor.getDefaultCursor());
            	   displayTemplateOrTAPName();
                }
            }
                catch (Exception ex) {
            	ErrorHandler.showError(this,ex.getMessage());
            }
            modelPanelLayout.getUseSavedSession().setSelected(bSavedSession);
            modelPanelLayout.getReuseExtractionResults().setSelected(bUseCache);
            manageComponentState();
        }
        else {
            TextAnalysisPackageDialog tapDialog = null;
            String modelXML=null;
            String fieldName = new String("");
            if (extensionObjectWindowHandle instanceof Frame) {
                tapDialog = new TextAnalysisPackageDialog((Frame)extensionObjectWindowHandle,UILocale.getLabel("LoadTapFile"),true,-1,0,modelXML,fieldName,ourNode);
            }
            else if (extensionObjectWindowHandle instanceof Dialog) {
                tapDialog = new TextAnalysisPackageDialog((Dialog)extensionObjectWindowHandle,UILocale.getLabel("LoadTapFile"),true,-1,0,modelXML,fieldName,ourNode);
            }
            
            boolean bSavedSession = modelPanelLayout.getUseSavedSession().isSelected();
            boolean bUseCache = modelPanelLayout.getReuseExtractionResults().isSelected();

            try {
                tapDialog.pack();
                tapDialog.setVisible(true);

            	// Only a confirmed dialog saves the TAP; either way, the dialog is disposed
            	// afterwards.
            	if (tapDialog.isOk()) {
   	              setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            	   tapDialog.saveSelectedTap(ourNode);
            	   // The TAP cache takes all three values, including taxonomy_data, which the
            	   // template path never stores.
            	   tap_template_data = (String)ourNode.getPropertyValue("template_data");
            	   tap_template_project = (String)ourNode.getPropertyValue("template_project");
            	   tap_taxonomy_data = (String)ourNode.getPropertyValue("taxonomy_data");
   	               setCursor(Cursor.getDefaultCursor());
            	   displayTemplateOrTAPName();
                }

            	tapDialog.dispose();
            	tapDialog = null;
            }
                catch (Exception ex) {
            	ErrorHandler.showError(this,ex.getMessage());
            }

            modelPanelLayout.getUseSavedSession().setSelected(bSavedSession);
            modelPanelLayout.getReuseExtractionResults().setSelected(bUseCache);
            manageComponentState();
            modelPanelLayout.getUseSavedSession().setSelected(bSavedSession);
            modelPanelLayout.getReuseExtractionResults().setSelected(bUseCache);
            
        }
    }

    /**
     * Returns the saved template_language when it is non-empty. Otherwise it looks up
     * template_name with TemplatesManager, falls back to the node's language when no info is
     * found, and stores the result on the node so the lookup runs once. Any exception returns
     * whatever was read so far, which is "" if the first read failed.
     */
    private String getTemplateLanguage() {
		String templateLanguage = "";
    	String templateName = "";    	
		try {
			//check if template language is saved 
        	templateLanguage = (String)ourNode.getPropertyValue("template_language");
        	templateName = (String)ourNode.getPropertyValue("template_name");
        	//if not, look it up and store it on the node
        	if (templateLanguage.length() == 0) {
        		TemplatesManager templatesManager = new TemplatesManager();
        		TemplateInfo templateInfo = templatesManager.getTemplateInfo(templateName);
        		if (templateInfo != null)
        			templateLanguage = templateInfo.getShortLanguage();
        		else //no template info: fall back to the node language
        			templateLanguage = (String)ourNode.getPropertyValue("language");
        		
        		ourNode.setPropertyValue("template_language",templateLanguage);
        	}
        }
        catch (Exception e) {}
		return templateLanguage;
    }

    /**
     * Limits the language combo to the single given language. The selection becomes "all" when the
     * node's language is "all", and the given language otherwise; for example, node "all" with
     * "en" lists only "en" and selects "all".
     */
    private void setAvailableLanguages(String availableLanguage) {
		String availableLanguages[] = new String[1];
		availableLanguages[0] = availableLanguage; 
    	modelPanelLayout.getLanguage().setItemsFromProperties("Language", availableLanguages);
    	try {
    		String selectedLanguage = (String) ourNode.getPropertyValue("language");
    		if (selectedLanguage.compareTo("all") == 0) {
    			modelPanelLayout.getLanguage().setSelectedFromProperty(selectedLanguage);
    		}
    		else {
    			modelPanelLayout.getLanguage().setSelectedFromProperty(availableLanguage);
    		}
    	}
    	catch (InvalidPropertyException ex) {
    		ErrorHandler.showError(this,ex.getMessage());
    	}
    }

    /**
     * Reads has_project into isSavedProject, with false when the property is invalid; only
     * manageComponentState reads the flag.
     */
    private void setIsSavedProject() {
		try  {
			isSavedProject = ((Boolean)ourNode.getPropertyValue("has_project")).booleanValue();
		}
		catch (com.qualara.psapi.core.InvalidPropertyException e) {
			isSavedProject = false;
		}
    }

    /**
     * Handles the shared buttons. For the two load choices it first refreshes the language list
     * from the template or the TAP. For the TAP choice it also puts the saved-session box back to
     * its value before the refresh, so loading a TAP does not change it.
     */
    private class ModelPanelActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        	boolean bSavedSession = false;
        	boolean bLoadTAP = false;
            try {
            	if (e.getSource() == modelPanelLayout.getLoadTemplate()) {
            		String templateLanguage = getTemplateLanguage(); 
    		    	setAvailableLanguages(templateLanguage);
            	}
            	else if (e.getSource() == modelPanelLayout.getLoadTAP()) {
            		bLoadTAP = true;
            		bSavedSession = modelPanelLayout.getUseSavedSession().isSelected();
		    		setAvailableLanguages((String)ourNode.getPropertyValue("tap_language"));
                }    
            } 
            catch (Exception e1) {}
            
            manageComponentState();
        	
        	if (bLoadTAP) {
        		modelPanelLayout.getUseSavedSession().setSelected(bSavedSession);//in order that the selection won't change while the TAP is loaded
        	}
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private ModelPanelActionListener modelPanelActionListener = new ModelPanelActionListener();

    private ExtensionObjectWindowHandle extensionObjectWindowHandle = null;
    private ExtensionObject extensionObject = null;
    private Processor ourNode = null;
    private ModelPanelLayout modelPanelLayout = null;
    private BooleanButtonGroup modelNameButtonGroup = null;
    private EnumButtonGroup sessionTypeButtonGroup = null;
    private EnumButtonGroup startByButtonGroup = null;
    private BooleanButtonGroup loadButtonGroup = null;

    /**
     * Set only by setIsSavedProject; it decides whether the saved-session box is enabled and, with
     * that box, whether the template controls are enabled.
     */
    private boolean isSavedProject = false;
    private static String[] buildFromList = new String[] { "TypePatterns", "Types" };

    /**
     * Template cache: holds the node's data and project from when a template was loaded;
     * controlValuesApplied writes it when the template radio is selected.
     */
    private String template_template_data;
    private String template_template_project;
    /**
     * TAP cache: holds the node's data, project and taxonomy from when a TAP was loaded;
     * controlValuesApplied writes it when the TAP radio is selected.
     */
    private String tap_template_data;
    private String tap_template_project;
    private String tap_taxonomy_data;
}
