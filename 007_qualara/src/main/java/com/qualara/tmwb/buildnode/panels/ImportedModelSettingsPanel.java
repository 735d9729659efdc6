package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.tmwb.buildnode.EnumButtonGroup;
import com.qualara.tmwb.buildnode.ErrorHandler;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@Copyright(value = 
		 	"\r\n\r\n" + 
		    "Licensed Materials - Property of Example Corp.\r\n\r\n" +
		    "Example Products: Text Analytics\r\n\r\n" +
		    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"+
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
		    "Schedule Contract with Example Corp.\r\n\r\n")
/**
 * Class to provide the Imported Model Settings Panel
 */

public class ImportedModelSettingsPanel extends JPanel implements
        ExtensionObjectPanel
{
	
    /**
     * Constructor for the ImportedModelSettingsPanel.
     */
    public ImportedModelSettingsPanel()
    {
        super();
        this.importedModelSettingsLayout = new ImportedModelSettingsLayout(this);
        // Ties the two radio buttons to the names "Summation" and "Single", which the panel uses
        // to set and read the selected method.
        this.confidenceThresholdGroup = new EnumButtonGroup(new JRadioButton[]{ this.importedModelSettingsLayout.getSummation(), this.importedModelSettingsLayout.getSingle()}, new String[] { "Summation", "Single"});
    }
    
    /**
     * Fill the panel's controls from the node's properties.
     */
    private void setupPanel()
    {
        try
        {
            // All node properties are read before any control changes, so a missing property
            // leaves the controls untouched.
            Integer num_categories = (Integer)this.ourNode.getPropertyValue("num_categories");
            Integer num_contributions = (Integer)this.ourNode.getPropertyValue("num_contributions");
            Integer min_confidence_summation = (Integer)this.ourNode.getPropertyValue("min_confidence_summation");
            Integer min_confidence_single = (Integer)this.ourNode.getPropertyValue("min_confidence_single");
            Integer min_frequency = (Integer)this.ourNode.getPropertyValue("min_frequency");
            Object fix_punctuation = this.ourNode.getPropertyValue("fix_punctuation");
            
            this.importedModelSettingsLayout.getNumberCategories().setValue(num_categories);
            this.importedModelSettingsLayout.getNumberContributions().setValue(num_contributions);
            this.importedModelSettingsLayout.getMinConfidenceLevelSummation().setValue(min_confidence_summation);
            this.importedModelSettingsLayout.getMinConfidenceLevelSingle().setValue(min_confidence_single);
            this.importedModelSettingsLayout.getMinFrequency().setValue(min_frequency);
            this.importedModelSettingsLayout.getFixPunctuation().setSelected(Boolean.TRUE.equals(fix_punctuation));
            
            // The other check boxes and radio buttons are not stored in the node here; they are derived
            // from these counts and also written back to the node.
            calculateProperties(num_contributions,min_confidence_single,min_confidence_summation);
        }
        catch(Exception ex)
        {
            ErrorHandler.showError(this,ex.getMessage());
        }
    }
    
    /**
     * Initialise the options on the panel.
     * This method will set the gui elements enabled status depending on their values and relationships to other values   
     */
    private void calculateProperties(Integer num_contributions, Integer min_confidence_single, Integer min_confidence_summation)
    {
    	// A non-zero contribution count turns contributions on; for example 3 selects the check
    	// box and enables the count, while 0 clears and disables it.
    	try
		{
    		//get the number contribution checkbox value
    		boolean value = num_contributions.intValue() > 0 ? true : false;
        	
        	//set the return contributions node property
        	this.ourNode.setPropertyValue("return_contributions", new Boolean(value));
        	
        	//set the return contribution checkbox on the gui
        	this.importedModelSettingsLayout.getReportContributions().setSelected(value);
        	
        	//set the enable state of certain controls depending on the return contribution checkbox value
        	this.importedModelSettingsLayout.enableNumContributions(value);        	
        	        	        	
        	//pick the confidence threshold method, single or summation
    		value = min_confidence_single.intValue() > min_confidence_summation.intValue() ? true : false;
    		
    		// The method with the larger minimum wins; single 40 and summation 0 picks Single, and
    		// a tie picks Summation.
    		String selection = "Summation";
    		if (value)
    			selection = "Single";
       		       		       	
    		//store the picked confidence method in the node property
            this.ourNode.setPropertyValue("confidence", selection == "Summation" ? SUMMATION : SINGLE);
            
        	//set the confidence method radio buttons on the gui
            this.confidenceThresholdGroup.setSelected(selection);
            
        	//set the enable state of certain controls depending on the method
        	this.importedModelSettingsLayout.enableSingle(value);
        	// Enabling one method zeroes the other's spinner, so the losing minimum shown on
        	// screen becomes 0 while the node keeps its old value until Apply.
        	this.importedModelSettingsLayout.enableSummation(!value);
        	
        	//confidences are calculated only when summation and single differ
        	value = min_confidence_single.intValue() == min_confidence_summation.intValue() ? true : false;
        	        	
            //set the calculate confidence node property
            this.ourNode.setPropertyValue("calc_confidences", new Boolean(!value));
            
        	//set the calculate confidence check box on the gui
            this.importedModelSettingsLayout.getCalculateConfidence().setSelected(!value);
            
		}
    	catch(Exception ex)
		{
            ErrorHandler.showError(this,ex.getMessage());
		}
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#initPanel(java.lang.String,
     *      com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle,
     *      com.qualara.psapi.extensions.common.ManagedSession)
     */
    public void initPanel(String about,
            ExtensionObjectWindowHandle extensionObjectWindowHandle,
            ManagedSession cxnManager)
    {
    	// The window handle's extension object must be a Processor, or the cast below throws
    	// ClassCastException.
    	ExtensionObject eo = extensionObjectWindowHandle
        .getExtensionObject();
    		    	
        // Set-up the ourNode property to access the properties of the node
        this.ourNode = (Processor) eo;
        
        setupPanel();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#getUIComponent()
     */
    public JComponent getUIComponent()
    {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#isPrintable()
     */
    public boolean isPrintable()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#getHelpReference()
     */
    public Object getHelpReference()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#getPrintableComponent()
     */
    public JComponent getPrintableComponent()
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#controlValuesApplied()
     */
    public void controlValuesApplied()
    {
        // Properties are written in order, so an exception part way leaves the earlier ones
        // already changed on the node.
        try
        {
            //store the state of the number categories field into the node property
            this.ourNode.setPropertyValue("num_categories", (Integer)this.importedModelSettingsLayout.getNumberCategories().getValue());
            //store the state of the return contribution check box into the node property
            this.ourNode.setPropertyValue("return_contributions", new Boolean(this.importedModelSettingsLayout.getReportContributions().isSelected()));    
            //store the value of the number contributions into the node property
            this.ourNode.setPropertyValue("num_contributions", (Integer)this.importedModelSettingsLayout.getNumberContributions().getValue());
            //store the state of the calculate confidence check box into the node property
            this.ourNode.setPropertyValue("calc_confidences", new Boolean(this.importedModelSettingsLayout.getCalculateConfidence().isSelected()));
            //store the picked confidence method into the node property
	        this.ourNode.setPropertyValue("confidence", this.confidenceThresholdGroup.getSelected() == "Summation" ? SUMMATION : SINGLE);
	        //store the entered value for minimum confidence level when summation is picked into the node property
            this.ourNode.setPropertyValue("min_confidence_summation", (Integer)this.importedModelSettingsLayout.getMinConfidenceLevelSummation().getValue());
	        //store the entered value for minimum confidence level when single is picked into the node property
	        this.ourNode.setPropertyValue("min_confidence_single", (Integer)this.importedModelSettingsLayout.getMinConfidenceLevelSingle().getValue());
            //store the entered value for minimum concept frequency into the node property
	        this.ourNode.setPropertyValue("min_frequency", (Integer)this.importedModelSettingsLayout.getMinFrequency().getValue());
            //store the fix punctuation state into the node property
	        this.ourNode.setPropertyValue("fix_punctuation", new Boolean(this.importedModelSettingsLayout.getFixPunctuation().isSelected()));  
        }
        catch (InvalidPropertyException ex)
        {
            ErrorHandler.showError(this, ex.getMessage());
        }
        catch (ObjectLockedException ex)
        {
            ErrorHandler.showError(this, ex.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#controlValuesReset()
     */
    public void controlValuesReset()
    {
        // Unlike setupPanel, this loads the stored check box and method values directly instead of
        // deriving them from the counts.
        try
        {
            //show the number categories node property in its field
            this.importedModelSettingsLayout.getNumberCategories().setValue(this.ourNode.getPropertyValue("num_categories"));
            //show the return contributions node property in its check box
            this.importedModelSettingsLayout.getReportContributions()
            	.setSelected(Boolean.TRUE.equals(this.ourNode.getPropertyValue("return_contributions")));
            //show the number contributions node property in its field
            this.importedModelSettingsLayout.getNumberContributions()
            	.setValue(this.ourNode.getPropertyValue("num_contributions"));
            //show the calculate confidence node property in its check box
            boolean boolObj = ((Boolean)this.ourNode.getPropertyValue("calc_confidences")).booleanValue();
            this.importedModelSettingsLayout.getCalculateConfidence().setSelected(boolObj);
            //show the picked confidence method from the node property
            this.confidenceThresholdGroup.setSelected(((Integer)this.ourNode.getPropertyValue("confidence")).intValue() == SUMMATION ? "Summation" : "Single");
	        //show the minimum confidence level for summation from the node property
            this.importedModelSettingsLayout.getMinConfidenceLevelSummation().setValue(this.ourNode.getPropertyValue("min_confidence_summation"));
	        //show the minimum confidence level for single from the node property
	        this.importedModelSettingsLayout.getMinConfidenceLevelSingle().setValue(this.ourNode.getPropertyValue("min_confidence_single"));
            //show the minimum concept frequency from the node property
	        this.importedModelSettingsLayout.getMinFrequency().setValue(this.ourNode.getPropertyValue("min_frequency"));
            //show the fix punctuation node property in its check box
	        this.importedModelSettingsLayout.getFixPunctuation().setSelected(Boolean.TRUE.equals(this.ourNode.getPropertyValue("fix_punctuation"))); 
        }
        catch (InvalidPropertyException ex)
        {
            ErrorHandler.showError(this, ex.getMessage());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#extensionObjectChanged()
     */
    public void extensionObjectChanged()
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel#disposePanel()
     */
    public void disposePanel()
    {

    }
    
   
    private Processor ourNode = null;
    private EnumButtonGroup confidenceThresholdGroup = null;
    
    private ImportedModelSettingsLayout importedModelSettingsLayout = null;
    
	/**
	 * Values of the node's confidence property for the confidence threshold method.
	 */
	private static final int SUMMATION = 0;
	private static final int SINGLE = 1;

}
