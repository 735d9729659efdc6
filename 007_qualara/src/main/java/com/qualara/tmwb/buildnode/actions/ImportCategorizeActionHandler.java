/*
 * Imports a text-mining model from an XML file chosen by the user and adds it to the session as a
 * model output. init opens a file chooser, reads the file into a string, parses it through the
 * text model manager and classifies it with getModelType. Concept, category and unrecognized
 * models are rejected with error dialogs. A categorize model has its extractor and categorizer
 * parameters mapped to node properties by getProperties, is wrapped in a model container and an
 * extension model output, and is registered with the session's model output manager. The class
 * extends an AWT panel so it can act as parent for the chooser and message dialogs.
 */
package com.qualara.tmwb.buildnode.actions;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ModelContainer;
import com.qualara.psapi.data.Column;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.data.DataModelFactory;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.common.SessionObjectFactory;
import com.qualara.psapi.extensions.ui.NativeWindowHandle;
import com.qualara.psapi.model.ModelType;
import com.qualara.psapi.transform.ModelOutput;
import com.qualara.psapi.transform.ObjectBuilder;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Panel;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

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
public class ImportCategorizeActionHandler extends Panel {

    /**
     * Constants defining model types
     */
	public static final int CONCEPT_MODEL = 0;
	/**
	 * getModelType returns one of these values, or -1 for an unrecognized model; init imports only
	 * CATEGORIZE_MODEL and also writes 2 into output_model_type.
	 */
	public static final int CATEGORY_MODEL = 1;
	public static final int CATEGORIZE_MODEL = 2;
	
    /**
     * Held on the instance, so repeated init calls on the same handler share it.
     */
    private File currentDirectory = null; // remember the last directory chosen
    private NativeWindowHandle windowHandle;
    private ManagedSession managedSession;
    /**
     * Assigned only when the user approves a file; a cancel leaves any earlier selection in place,
     * but init then does nothing.
     */
    private File selectedFile;
    private ExtensionObject extensionObject;

    public ImportCategorizeActionHandler(NativeWindowHandle windowHandle, ManagedSession managedSession) {
        this.windowHandle = windowHandle;
        this.managedSession = managedSession;
    }

    /**
     * Returns true and records the chosen file and its directory only on approval; cancelling or
     * closing the dialog returns false. The XML filter is added next to the chooser's default
     * accept-all filter, so other files can still be picked.
     */
    private boolean openFileChooserDialog() {
    	JFileChooser fileChooser = new JFileChooser();
        // if we've been in this method previously, open in the last directory
        if (currentDirectory != null)
            fileChooser.setCurrentDirectory(currentDirectory);

        fileChooser.setDialogTitle(UILocale.getLabel("buildnode.SelectFile"));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.addChoosableFileFilter( new XMLFileFilter());
        
        int returnVal = fileChooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // we'll remember this directory for later visits
            this.currentDirectory = fileChooser.getCurrentDirectory();
            this.selectedFile = fileChooser.getSelectedFile();
            return true;
        } else {
            return false; // cancelled
        }        
    }
    
    /**
     * Validation failures throw IllegalArgumentException with a localized message, which init
     * shows as "Error: " followed by that message.
     */
    private String readFile(File sFileName) {
    	if (sFileName == null) {
    		throw new IllegalArgumentException(UILocale.getLabel("buildnode.NoFileSelected"));
    	} else if ( !sFileName.exists() ) {
    		throw new IllegalArgumentException(UILocale.getLabel("buildnode.FileDoesNotExist") + "(" + sFileName + ").");
    	} else if ( !sFileName.isFile() ) {
    		throw new IllegalArgumentException(UILocale.getLabel("buildnode.InvalidFile") + "(" + sFileName + ").");
    	} else if ( !sFileName.canRead() ) {
    		throw new IllegalArgumentException(UILocale.getLabel("buildnode.UnableToReadFile") + "(" + sFileName + ").");
    	}
    	
    	StringBuffer contents = new StringBuffer();
    	
    	BufferedReader input = null; 
	    try {
	    	input = new BufferedReader( new FileReader(sFileName));
	        String line = null; 
	        // Each line is re-terminated with the platform line separator, so a non-empty result
	        // ends with one and mixed line endings become uniform; e.g. lines "a" and "b" on a
	        // Unix JVM give "a\nb\n".
	        while (( line = input.readLine()) != null){
	          contents.append(line);
	          contents.append(System.getProperty("line.separator"));
	        }
	    } catch (FileNotFoundException ex) {
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
	    } catch (IOException ex) {
			LogManager.getLogger(this.getClass().getName()).debug("", ex);
	    }finally {
	    	try {
	    		if (input != null) {
	    			input.close();
	    		}
	    	} catch (IOException ex) {
	    		LogManager.getLogger(this.getClass().getName()).debug("", ex);
	    	}
	    }	    	
        return contents.toString();//XML file as String
    }
    
	/**
	 * Walks every parameter value of text services named "EXTRACTOR" and "CATEGORIZER" and maps
	 * recognized parameter names to node property keys. Services with other names and unrecognized
	 * parameters are skipped.
	 */
	private Map getProperties(ArrayList textServices){
		Map properties = new HashMap();
		String mclef = null;
		String mtag = null;
		
		Iterator itr = textServices.iterator();
		while (itr.hasNext())
		{
			SPSSMLTextServiceBean textServiceBean = (SPSSMLTextServiceBean) itr.next();

			if ( textServiceBean.getName().equals("EXTRACTOR")) {
				List parameters = textServiceBean.getParameterss();
				for ( int j = 0; j < parameters.size(); j++) {
					SPSSMLParametersBean parametersBean = (SPSSMLParametersBean) parameters.get(j);
					List paramsBean = parametersBean.getParams();
					for ( int k = 0; k < paramsBean.size(); k++) {
						SPSSMLParamBean paramBean = (SPSSMLParamBean) paramsBean.get(k);
						List vals = paramBean.getVals();
						
						SPSSMLValBean valBean = null;
						
						for ( int l = 0; l < vals.size(); l++) {
							valBean = (SPSSMLValBean) vals.get(l);
							String value = valBean.getV();
							
							// Single-valued keys use put, so when a parameter has several values
							// the last one wins.
							if ( paramBean.getName().equals("Language")) {
								properties.put("language", value);
							
							} else if ( paramBean.getName().equals("TextualUnity")) {
								;	// intentionally ignored
							
							} else if (paramBean.getName().equals("DocumentType")) {
								properties.put("docType", value );
							
							} else if (paramBean.getName().equals("TextEncoding")) {
								properties.put("encoding", value);
							
							} else if (paramBean.getName().equals("tags")) {
								// Tag values accumulate newline-joined; e.g. "TITLE" then "BODY"
								// gives "TITLE\nBODY". Text fields below follow the same rule.
								if (null == mtag) {
									mtag = value;										
								} else {
									mtag += "\n";
									mtag += value;
								}
								
							} else if (paramBean.getName().equals("textFields")) {
								if (null == mclef) {
									mclef = value;										
								} else {
									mclef += "\n";
									mclef += value;
								}
								
							} else if (paramBean.getName().equals("docIdTag")) {
								// ignored
								
							} else if (paramBean.getName().equals("Normalization")) {
								properties.put("fix_punctuation", value);								
							}
						}
					}
				}
				
			} else if ( textServiceBean.getName().equals("CATEGORIZER")) {
				List parameters = textServiceBean.getParameterss();
				for ( int j = 0; j < parameters.size(); j++) {
					SPSSMLParametersBean parametersBean = (SPSSMLParametersBean) parameters.get(j);
					List paramsBean = parametersBean.getParams();
					for ( int k = 0; k < paramsBean.size(); k++) {
						SPSSMLParamBean paramBean = (SPSSMLParamBean) paramsBean.get(k);
						List vals = paramBean.getVals();
						
						SPSSMLValBean valBean = null;
						
						for ( int l = 0; l < vals.size(); l++) {
							valBean = (SPSSMLValBean) vals.get(l);
							String value = valBean.getV();
							
							// Categorizer thresholds are copied as their raw string values,
							// without numeric conversion.
							if (paramBean.getName().equals("MaxReturnedCategories")) {
								properties.put("num_categories", value);

							} else if (paramBean.getName().equals("ConfidenceThreshold")) {
								properties.put("min_confidence_single", value);
							
							} else if (paramBean.getName().equals("MinimumConfidenceSummation")) {
								properties.put("min_confidence_summation", value);
							
							} else if (paramBean.getName().equals("FrequencyThreshold")) {
								properties.put("min_frequency", value);
							
							} else if (paramBean.getName().equals("MinContributors")) {
								properties.put("num_contributions", value);
							}
						}
					}
				}
			}
		}
		
		// These keys are added only when at least one value was seen; otherwise the map has no
		// mtag or mclef entry at all.
		if (null != mtag) {
			properties.put("mtag", mtag);			
		}
		if (null != mclef) {
			properties.put("mclef", mclef);			
		}
		
		return properties;
	}
	
	/**
	 * Unpacks the bean into a fresh extraction manager and classifies it by origin and prop.
	 * docFrequency or occFrequency with boolean gives CONCEPT_MODEL, links with boolean gives
	 * CATEGORY_MODEL, weighted with any origin gives CATEGORIZE_MODEL, and anything else gives -1.
	 */
	public int getModelType(SPSSMLBean bean) { 
		ExtractionManagerImp extractionManager = new ExtractionManagerImp(null, 0);
		
		bean.unbeanifyExtractionManager(extractionManager);

		String sOrigin = extractionManager.getOrigin();
		String sProp = extractionManager.getProp();
		
		if ( (sOrigin.equals("docFrequency") || sOrigin.equals("occFrequency")) 
			 && sProp.equals("boolean")) {

			return CONCEPT_MODEL;
			
		} else if (sOrigin.equals("links") && sProp.equals("boolean")) {
			
			return CATEGORY_MODEL;
		} else if (sProp.equals("weighted")) {
			
			return CATEGORIZE_MODEL;
		} else {
			
			return -1;
		}
	}
	
	/**
	 * Does nothing when the chooser is cancelled; every other outcome ends in a dialog or a
	 * registered model output. An IllegalArgumentException, whether from readFile or a later call,
	 * shows its own message; any other exception shows a generic error.
	 */
	public void init() {
        if (openFileChooserDialog()) {
        	String XMLModel=null;
        	try {        		
        		XMLModel = readFile(selectedFile);

        		// UI startup runs before the text model manager is obtained for the application
        		// home directory.
        		UIApp.startup();
        		TextModelManager textModelManager = TextModelManager.getInstance(BasicApplication.getApplicationHome());
        		SPSSMLBean bean = textModelManager.readSPSSML(XMLModel, null);
        		
        		int modelType = getModelType(bean);
        		
                if ( modelType == CONCEPT_MODEL) {
                	JOptionPane.showMessageDialog(this, UILocale.getLabel("buildnode.ErrorImportingModelConcept"), "Error", JOptionPane.ERROR_MESSAGE);
                	return;
                } else if ( modelType == CATEGORY_MODEL) {
                	JOptionPane.showMessageDialog(this, UILocale.getLabel("buildnode.ErrorImportingModelCategory"), "Error", JOptionPane.ERROR_MESSAGE);
                	return;
                } else if ( modelType == CATEGORIZE_MODEL) {
            		Map properties = new HashMap();
                    properties = getProperties(bean.getTextServices());
                    // These two keys are put after the parsed parameters, so they override
                    // same-named entries; the value 2 matches CATEGORIZE_MODEL.
                    properties.put("imported_model", Boolean.TRUE );
                    properties.put("output_model_type", 2);
                    
                    String containerTypeID = "tmwb_model";
                    SessionObjectFactory objectFactory = managedSession.getSessionObjectFactory();
                    DataModelFactory dmf = managedSession.getDataModelFactory();
                    // Input and output field arrays both come from the same newly created data
                    // model.
                    DataModel dm = dmf.createDataModel();
                    Column[] inputFileds = dm.toArray();
                    Column[] modelOutputFileds = dm.toArray();
                    
                    // The container carries the raw XML text read from the file, typed as a
                    // categorize model under the "tmwb_model" container type.
                    ModelContainer modelContainer = objectFactory.createModelContainer(containerTypeID, 
                    																   "TextModel", 
                    																   XMLModel, 
                    																   inputFileds, 
                    																   modelOutputFileds, 
                    																   ModelType.CATEGORIZE, 
                    																   null);
                    
                    ObjectBuilder objectBuilder = null;
                    String extensionId = "SPSS.text_mining_workbench";
                    String extensionElementID = "TextModel";
                    String objectName = "Categorize_model"; 
                    // The output uses the "TextModel" element ID, the same ID that ClemListener
                    // routes to its model-output initialization.
                    ModelOutput modelOutput = objectFactory.createExtensionModelOutput(extensionId, 
                    																   extensionElementID, 
                    																   objectName, 
                    																   modelContainer, 
                    																   objectBuilder);
                    
                    // Properties are applied before the output is handed to the model output
                    // manager.
                    modelOutput.setPropertyValues(properties);
                    
                    
                    managedSession.getModelOutputManager().addModelOutput(modelOutput, extensionObject); 
                    return;
                	
                } else {
                	JOptionPane.showMessageDialog(this, UILocale.getLabel("buildnode.ErrorImportingModelUnknown"), "Error", JOptionPane.ERROR_MESSAGE);
                	return;
                }
        	} catch (IllegalArgumentException ex) {
            	JOptionPane.showMessageDialog(this, "Error: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            	return;
            } catch (Exception e) {
            	JOptionPane.showMessageDialog(this, UILocale.getLabel("buildnode.ErrorGeneratingModel"), "Error", JOptionPane.ERROR_MESSAGE);
            	return;
        	}
        }
	}
}
