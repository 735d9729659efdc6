/*
 * Initializes newly constructed extension objects by dispatching on their extension element ID.
 * Workbench and link-analysis nodes get default template properties from a templates manager.
 * Model-applier nodes get a selected-categories list computed from their model XML. Model outputs
 * get their output type and label adjusted. The applier path reads the XML from the "model"
 * content container and parses it into an accessor, then either ranks concepts by frequency or
 * collects every category ID. Caught exceptions are logged at debug level or dropped rather than
 * rethrown.
 */
package com.qualara.tmwb.buildnode.actions;

import com.qualara.clementine.component.node.ModelOutput;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.PropertiedObject;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ASContainerHelper;
import com.qualara.psapi.extensions.common.spi.ExtensionListener;
import com.qualara.psapi.session.SystemSession;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.SPSSMLSession;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.classinfos.CategoryElementNodeInfo;
import com.qualara.rosetta.ui.panel.spssml.concepts.SPSSMLConceptTableModel;
import com.qualara.tmwb.buildnode.dialogs.TemplateInfo;
import com.qualara.tmwb.buildnode.dialogs.TemplatesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.apache.logging.log4j.LogManager;

@Copyright(
		"\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of Acme Corp\r\n" + 
		"\r\n" + 
		"Acme Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright Acme Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with Acme Corp.\r\n" + 
		"\r\n")
public class ClemListener implements ExtensionListener{
	/**
	 * The UI application is started for every element ID except "TextModel", which only adjusts
	 * model-output properties; unrecognized IDs still trigger the startup.
	 */
	public void extensionObjectConstructed(ExtensionObject extensionObject, SystemSession systemSession){
		String eid = extensionObject.getExtensionElementID();
		if (eid.equals("TextMiningWorkbench") || eid.equals("textlinkanalysis")){
			UIApp.startup();
			initializeTMWB(extensionObject);
		} else if (eid.equals("TMWBModelApplier")){
			UIApp.startup();
			initializeTMMN(extensionObject);
		} else if (eid.equals("TextModel")){
			initializeModel(extensionObject,systemSession);
		} else {
			UIApp.startup();
		}
	}
	
	/**
	 * Fills the node's template properties from the templates manager's default template: name,
	 * short language, project content, a load flag and a load timestamp.
	 */
	private void initializeTMWB(ExtensionObject extensionObject){	
		Processor ourNode = (Processor) extensionObject;
		TemplatesManager templatesManager = new TemplatesManager();
		// Only the link-analysis extension ID replaces the default template name with a localized
		// label, before the lookups below read the default name; if the label lookup fails, the
		// manager's own default stays.
		if (extensionObject.getExtensionID().equals("SPSS.Text_Link_Analysis")){
			try{
				templatesManager.setDefaultTemplateName(UILocale.getLabel("buildnode.DefaultTLATemplateName"));
			}catch(Exception ex){
				LogManager.getLogger(this.getClass().getName()).debug("", ex);
			}
		}
		// All five properties are set in one try block, so an exception from a lookup or setter
		// leaves the later ones unset; e.g. a failed getTemplateInfo means load_template is never
		// set to true.
		try{
			String templateProject = templatesManager.getDefaultTemplateProject();
			String templateName=templatesManager.getDefaultTemplateName();
			TemplateInfo templateInfo = templatesManager.getTemplateInfo(templateName);
			String templateLanguage = templateInfo.getShortLanguage();
			ourNode.setPropertyValue("load_template", true);
			ourNode.setPropertyValue("template_name",templateName);
			ourNode.setPropertyValue("template_language", templateLanguage);
			ourNode.setPropertyValue("template_json", templateProject);
			Date date = new Date();
			// The timestamp is stored as the decimal text of milliseconds since the epoch, not as
			// a formatted date.
			String sDate = String.valueOf(date.getTime());
			ourNode.setPropertyValue("template_loaded_timestamp", sDate);
		}catch (Exception ex){
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
		}
	}
	
	private void initializeTMMN(ExtensionObject extensionObject){
		Processor ourNode = (Processor) extensionObject;
		String XMLModel = getXMLModel(extensionObject); 
		// The parsed accessor and the raw XML are both handed on, and the result lands in the
		// selected_categories property.
		SPSSMLAccessor accessor = getAccessor(XMLModel);
		setConceptCategoryProperties(ourNode, XMLModel, accessor);
	}
	
	/**
	 * For a "Concept" model the selection is the frequency-ranked list limited by check_top and
	 * uncheck_top; for any other type it is every category ID from the accessor. A null model_type
	 * or a property of the wrong type throws inside the try and is only logged, leaving
	 * selected_categories unchanged.
	 */
	private void setConceptCategoryProperties(Processor ourNode, String XMLModel, SPSSMLAccessor accessor){
		try{
			String type = (String)ourNode.getPropertyValue("model_type");
			if (type.equals("Concept")){
				boolean useCheckTop = (Boolean)ourNode.getPropertyValue("use_check_top");
				// -1 is the sentinel for no limit, kept when the matching use_ flag is false.
				int check = -1;
				if (useCheckTop){
					check = (Integer)ourNode.getPropertyValue("check_top");
				}
				boolean useUncheckTop = (Boolean)ourNode.getPropertyValue("use_uncheck_top");
				double uncheck = -1;
				if (useUncheckTop){
					// The integer property is widened to double so it can be compared directly
					// against the percentage column.
					uncheck = ((Integer)ourNode.getPropertyValue("uncheck_top")).intValue();
				}
				ArrayList conceptCategoryList = getConceptCategoryListBasedOnFrequency(accessor, check, uncheck);
				ourNode.setPropertyValue("selected_categories",conceptCategoryList);
			} else {
				ArrayList conceptCategoryList = getConceptCategoryList(accessor, XMLModel);
				ourNode.setPropertyValue("selected_categories",conceptCategoryList);
			}
		}catch (Exception ex){
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
		}
	}
	
	/**
	 * Builds one entry per row of the concept table model and sorts them by descending frequency.
	 * It then walks the sorted list, stopping after check entries and skipping entries whose
	 * percentage exceeds uncheck. Duplicate names are not removed.
	 */
	private ArrayList getConceptCategoryListBasedOnFrequency(SPSSMLAccessor accessor, int check, double uncheck){
		ArrayList conceptCategoryList = new ArrayList();
		ArrayList list = new ArrayList();
		SPSSMLConceptTableModel tableModel = new SPSSMLConceptTableModel(accessor);
		for (int i = 0; i < tableModel.getRowCount(); i++){
			// columns: 1 = concept element, 4 = frequency, 6 = percentage
			CategoryElementNodeInfo element = (CategoryElementNodeInfo)tableModel.getValueAt(i, 1);
			// The stored name is that of the element's parent category, not of the concept element
			// itself.
			String name = element.getParentCategory().getName();
			int freq = ((Long)tableModel.getValueAt(i, 4)).intValue();
			double percent = (Double) tableModel.getValueAt(i, 6);
			ConceptCategoryFrequency ccf = new ConceptCategoryFrequency(name,freq,percent);
			list.add(ccf);
		}
		// Collections.sort is stable, so concepts with equal frequency keep their table order.
		Collections.sort(list);
		
		// keep only the first 'check' entries (all when -1)
		ArrayList truncatedlist = new ArrayList();
		// With check 3 and ten entries, indices 0 to 2 are visited; check 0 visits none and yields
		// an empty list. Entries dropped by the uncheck filter still count toward the check limit.
		for (int i = 0; i < list.size() && (check==-1 || i != check); i++){
			boolean keep = true;
			if (uncheck!=-1){
				double percent = ((ConceptCategoryFrequency)list.get(i)).getPercent();
				// Only a strictly greater percentage drops an entry; e.g. uncheck 20 keeps 20.0
				// but drops 20.5.
				if (percent > uncheck){
					keep = false;
				} 
			}
			if (keep){
				truncatedlist.add(((ConceptCategoryFrequency)list.get(i)).getName());
			}
		}
		
		return truncatedlist;
	}

	/**
	 * Returns the model XML from the extension object's "model" container. It uses the container's
	 * direct content first, and falls back to the helper's first entry as text when that content
	 * throws, is null or is empty.
	 */
	public static String getXMLModel(ExtensionObject extensionObject)
    {
        ContentContainer container =
            extensionObject.getContentContainer("model");
        
        String theModelXML = "";
        try {
        	// A non-String content throws ClassCastException here, which the catch absorbs so the
        	// helper fallback runs.
        	theModelXML = (String)container.getContent();
        }
        catch (Exception e) {
        	// Ignore here and let's try the helper
        }
        
        if (null == theModelXML || theModelXML.isEmpty()) {
        	theModelXML = ASContainerHelper.getFirstEntryAsText(container);        	
        }
       
        return theModelXML;
    }
	
	private SPSSMLAccessor getAccessor(String XMLModel) {
		SPSSMLSession theSession = new SPSSMLSession();
		return theSession.getSPSSMLAccessor(XMLModel);
	}
	
	/**
	 * Collects the IDs of all categories returned by the accessor, in the order the accessor gives
	 * them.
	 */
	private ArrayList getConceptCategoryList(SPSSMLAccessor accessor, String XMLModel){
		ArrayList conceptCategoryList = new ArrayList();
		Category[] categories = accessor.getCategories();		
		for (int i = 0; i < categories.length; i++){
			conceptCategoryList.add(categories[i].getId());
		}
		return conceptCategoryList;
	}
	
	/**
	 * Sets output_model_type to 0 only when model_output_type is "Model" and model_type is
	 * "Concept"; other combinations leave it untouched. Any exception, including one from a null
	 * property value, is swallowed silently.
	 */
	private void setModelTypeProperty(PropertiedObject ourNode){
		try{
			String modelOutputType = (String) ourNode.getPropertyValue("model_output_type");
			if (modelOutputType.equals("Model")){
				String modelType = (String) ourNode.getPropertyValue("model_type");
				if (modelType.equals("Concept")){
					ourNode.setPropertyValue("output_model_type", 0);
				}
			}
		} catch (Exception ex){}
	}
	
	/**
	 * Adjusts the output type first; then, for model outputs, uses model_name as the display label
	 * when use_model_name is true. Only InvalidPropertyException is caught here.
	 */
	private void initializeModel(ExtensionObject extensionObject, SystemSession systemSession){
		setModelTypeProperty(extensionObject);
		if (extensionObject instanceof ModelOutput){
			ModelOutput modelOutput = (ModelOutput)extensionObject;
			try{
				boolean useName = (Boolean)modelOutput.getPropertyValue("use_model_name");
				if (useName){
					String name = (String)modelOutput.getPropertyValue("model_name");
					((ModelOutput)extensionObject).setLabel(name);
				}
			} catch(InvalidPropertyException ex){
				LogManager.getLogger(this.getClass().getName()).debug("", ex);
			}
		}
	}
	
	/**
	 * Pairs a parent-category name with a concept's frequency and percentage, so rows can be
	 * sorted by frequency and filtered by percentage.
	 */
	@Copyright(
			"\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of Acme Corp\r\n" + 
			"\r\n" + 
			"Acme Products: Text Analytics\r\n" + 
			"\r\n" + 
			"(C) Copyright Acme Corp. 2003, 2011\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Acme Corp.\r\n" + 
			"\r\n")
	private class ConceptCategoryFrequency implements Comparable{
    	private String name;
    	private int frequency;
    	private double percent;
    	
    	ConceptCategoryFrequency(String name, int frequency, double percent){
    		this.name = name;
    		this.frequency = frequency;
    		this.percent = percent;
    	}
    	
    	public String getName(){
    		return name;
    	}
    	
    	public int getFrequency(){
    		return frequency;
    	}

    	public double getPercent(){
    		return percent;
    	}
    	
    	// orders by descending frequency
    	@Override
    	public int compareTo(Object obj){
    		int otherFrequency = ((ConceptCategoryFrequency)obj).getFrequency();
    		int thisFrequency = this.getFrequency();
    		// Returning -1 when the other frequency is smaller puts higher frequencies first; e.g.
    		// frequencies 5, 9, 7 sort as 9, 7, 5.
    		if (otherFrequency < thisFrequency){
    			return -1;
    		}
			else if (otherFrequency == thisFrequency) {
				return 0;
			}
    		else return 1;
    	}
    }
}
