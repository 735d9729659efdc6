package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

@Copyright(value = 
		 	"\r\n\r\n" + 
		    "Licensed Materials - Property of Example Corp.\r\n\r\n" +
		    "Example Products: Text Analytics\r\n\r\n" +
		    "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"+
		    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
		    "Schedule Contract with Example Corp.\r\n\r\n")
/**
 * Class to lay out the Imported Model Settings Panel
 * 
 */
public class ImportedModelSettingsLayout implements ActionListener
{

    /**
     * Constructor creates the UI
     * 
     * @param panel the panel on which the controls are laid out
     */
    public ImportedModelSettingsLayout(JPanel panel)
    {

        // Create the table layout with an empty edge column on each side
        double[] columnSizes = { 0.0, TableLayout.PREFERRED,
                TableLayout.PREFERRED, TableLayout.PREFERRED,
                0.0, };

        // Setup the row sizes
        double[] rowSizes = { 0.0, // Top margin
                TableLayout.PREFERRED, // Row 1
                TableLayout.PREFERRED, // Row 2
                TableLayout.PREFERRED, // Row 3
                TableLayout.PREFERRED, // Row 4
                TableLayout.PREFERRED, // Row 5
                TableLayout.PREFERRED, // Row 6
                TableLayout.PREFERRED, // Row 7
                TableLayout.PREFERRED, // Row 8
                TableLayout.PREFERRED, // Row 9
                0.0 }; // Bottom margin

        // Column and row 0 and the last ones are zero-width margins, so controls use cells from
        // "1,1"; "2,5" means column 2, row 5.
        this.importedModelSettingsLayout = new TableLayout(columnSizes,
                rowSizes);
        this.importedModelSettingsLayout.setHGap(TABLE_LAYOUT_GAP);
        this.importedModelSettingsLayout.setVGap(TABLE_LAYOUT_GAP);
        panel.setLayout(this.importedModelSettingsLayout);
        
        JPanel rowPanel = null;

        numberOfCategories = new JSpinner();
        Utils.setSpinnerColumns(numberOfCategories, 5);
        panel.add(new JLabel(UILocale.getLabel("buildnode.PredictedCategories")),
                "1,1");
        panel.add(this.numberOfCategories, "2,1");

        // add a check box (reportContributions)
        reportContributions = new JCheckBox(UILocale.getLabel("buildnode.ReportConceptsContributing"));
        // Toggling this check box enables or disables the contributions count through
        // actionPerformed.
        reportContributions.addActionListener(this);
        panel.add(this.reportContributions, "1,2");      
        
        // add a spinner with its label (numberContributions)
        numberContributionsLabel = new JLabel(UILocale.getLabel("buildnode.NumberOfContributions")); 
        numberContributions = new JSpinner();
        Utils.setSpinnerColumns(numberContributions, 5);
        panel.add(this.numberContributionsLabel, "1,3");
        panel.add(this.numberContributions, "2,3");
        
        // add a check box (calculateConfidence)
        calculateConfidence = new JCheckBox(UILocale.getLabel("buildnode.CalculateConfidence"));
        panel.add(this.calculateConfidence, "1,4");   
        
        // create the confidence threshold radio buttons
        summation = new JRadioButton(UILocale.getLabel("buildnode.Summation"));
        single = new JRadioButton(UILocale.getLabel("buildnode.Single"));
        // Only the radio buttons' own events keep the two minimum-confidence spinners in step;
        // setting the buttons in code does not run this listener.
        summation.addActionListener(this);
        single.addActionListener(this);
        panel.add(new JLabel(UILocale.getLabel("buildnode.ConfidenceThreshold")),"1,5");
        panel.add(summation,"2,5");
        panel.add(single, "3,5");
        
        minConfidenceLevelSummation = new JSpinner();
        Utils.setSpinnerColumns(minConfidenceLevelSummation, 5);
        minConfidenceLevelSummationLabel = new JLabel(UILocale.getLabel("buildnode.MinimumConfidenceSummation"));
        panel.add(minConfidenceLevelSummationLabel, "1,6");
        panel.add(this.minConfidenceLevelSummation, "2,6");
        
        minConfidenceLevelSingleLabel = new JLabel(UILocale.getLabel("buildnode.MinimumConfidenceSingle"));
        minConfidenceLevelSingle = new JSpinner();
        Utils.setSpinnerColumns(minConfidenceLevelSingle, 5);
        panel.add(minConfidenceLevelSingleLabel, "1,7");
        panel.add(this.minConfidenceLevelSingle, "2,7");
        
        minFrequency = new JSpinner();
        Utils.setSpinnerColumns(minFrequency, 5);
        panel.add(new JLabel(UILocale.getLabel("buildnode.IgnoreConcepts")), "1,8");
        panel.add(this.minFrequency, "2,8");
        
        fixPunctuation = new JCheckBox(UILocale.getLabel("buildnode.fixPunctuation"));
        panel.add(this.fixPunctuation, "1,9");
    }
    
    /**
     * The user selected/deselected the Summation radio button.
     * @param value true if the Summation radio button was selected
     */
    public void enableSummation(boolean value)
	{	  
        minConfidenceLevelSummation.setEnabled(value);
        minConfidenceLevelSummationLabel.setEnabled(value);
        // A disabled summation minimum is forced to 0, so an unused method always stores 0.
        if (!value)
        	minConfidenceLevelSummation.setValue(new Integer(0));
	}
    
    /**
     * The user selected/deselected the Single radio button.
     * @param value true if the Single radio button was selected
     */
    public void enableSingle(boolean value)
	{
        minConfidenceLevelSingle.setEnabled(value);
        minConfidenceLevelSingleLabel.setEnabled(value);
        // A disabled single minimum is forced to 0 in the same way.
        if (!value)
        	minConfidenceLevelSingle.setValue(new Integer(0));
	}
    
    /**
     * The user selected/deselected the "Return Contributions" check box
     * @param value true if the "Return Contributions" check box was selected otherwise false.
     */
	public void enableNumContributions(boolean value)
	{	  
		numberContributionsLabel.setEnabled(value);
		numberContributions.setEnabled(value);
		// Clearing the count to 0 lets the panel read 0 contributions back as "report
		// contributions off".
		if (!value)	
			numberContributions.setValue(new Integer(0));	
	}

    /**
     * This method implements the call back for the action listener.
     * 
     * @param e
     *            The event that is fired.
     */

    public void actionPerformed(ActionEvent e)
    {
    	// Selecting one method enables its spinner and disables and zeroes the other, so only one
    	// minimum-confidence value can be non-zero.
    	if (e.getSource().equals(summation))
    	{
        	this.enableSummation(summation.isSelected());
        	this.enableSingle(!summation.isSelected());
    	}
    	else if (e.getSource().equals(single))
    	{
        	this.enableSingle(single.isSelected());
        	this.enableSummation(!single.isSelected());
    	}
    	else if (e.getSource().equals(reportContributions))
    		enableNumContributions(reportContributions.isSelected());
    }
    
    public JSpinner getNumberCategories()
    {
        return this.numberOfCategories;
    }
    
    public JCheckBox getReportContributions()
    {
    	return this.reportContributions;
    }
    
    public JSpinner getNumberContributions()
    {
    	return this.numberContributions;
    }
    
    public JCheckBox getCalculateConfidence()
    {
    	return this.calculateConfidence;
    }
    
    public JRadioButton getSummation()
    {
    	return this.summation;
    }
    
    public JRadioButton getSingle()
    {
    	return this.single;
    }
    
    public JSpinner getMinConfidenceLevelSummation()
    {
    	return this.minConfidenceLevelSummation;
    }
    
    public JSpinner getMinConfidenceLevelSingle()
    {
    	return this.minConfidenceLevelSingle;
    }
    
    public JSpinner getMinFrequency()
    {
    	return this.minFrequency;
    }
    public JCheckBox getFixPunctuation()
    {
    	return this.fixPunctuation;
    }

	//	The table layout
    private TableLayout importedModelSettingsLayout = null;
	
    private JSpinner numberOfCategories = null;
    private JCheckBox reportContributions = null;
    private JSpinner numberContributions = null;
    private JLabel numberContributionsLabel = null;
    private JCheckBox calculateConfidence = null;
    private JRadioButton summation = null;
    private JRadioButton single = null;
    private JLabel minConfidenceLevelSummationLabel = null;
    private JSpinner minConfidenceLevelSummation = null;
    private JLabel minConfidenceLevelSingleLabel = null;
    private JSpinner minConfidenceLevelSingle = null;
    private JSpinner minFrequency = null;
    private JCheckBox fixPunctuation = null;
    
    // gap in pixels between the layout's rows and columns
    private static final int TABLE_LAYOUT_GAP = 5;
}
