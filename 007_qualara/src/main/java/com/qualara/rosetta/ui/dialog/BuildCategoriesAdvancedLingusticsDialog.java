/*
 * A Swing dialog for editing the linguistic grouping options held in a LinguisticClassifierSpec,
 * which are written back only when OK is pressed. Each constructor stores its arguments, then
 * initComponents builds four stacked panels and updateComponents copies the spec's values into the
 * widgets. From then on the widgets hold the edited state until saveSettings copies it back into
 * the same spec object. The isNode flag shifts rows and leaves out the start-from-unused radio
 * pair. Only when the language is "en" does the semantic network option take its value from the
 * spec. Check box and button listeners call back into the dialog's own methods to keep the enabled
 * states and the OK button consistent.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpInfoProvider;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

import info.clearthought.layout.TableLayout;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Implements HelpInfoProvider so the Help button and any help lookup resolve this dialog's help by
 * its runtime class.
 */
@Copyright("\r\n" //$NON-NLS-1$
		+ "\r\n" //$NON-NLS-1$
		+ "Licensed Materials - Property of Example Corp.\r\n" //$NON-NLS-1$
		+ "\r\n" //$NON-NLS-1$
		+ "Example Products: Text Analytics\r\n" //$NON-NLS-1$
		+ "\r\n" //$NON-NLS-1$
		+ "(C) Copyright Example Corp. 2003, 2012\r\n" //$NON-NLS-1$
		+ "\r\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" //$NON-NLS-1$
		+ "Schedule Contract with Example Corp.\r\n"  //$NON-NLS-1$
		+ "\r\n" //$NON-NLS-1$
		+ "") //$NON-NLS-1$
public class BuildCategoriesAdvancedLingusticsDialog extends JDialog implements HelpInfoProvider{	

	
	/**
	 * Copies of the TableLayout size constants used in the size arrays below: a cell either
	 * stretches to the free space (fill) or takes its component's preferred size, while plain
	 * numbers in those arrays are fixed pixel gaps.
	 */
	double fill  = TableLayout.FILL;
    double preferred   = TableLayout.PREFERRED;
   
    /**
     * Each of the three spinners uses a SpinnerNumberModel bounded 1 to 100 with step 1, which is
     * why saveSettings can cast their values to Integer.
     */
    private JSpinner maxTopLevelCats;
    private JSpinner minItems;
    private JSpinner maxLevels;
    /**
     * hierSubCat and flatCat share one ButtonGroup and hierSubCat starts selected, so exactly one
     * of the two stays on; saveSettings stores only hierSubCat's state.
     */
    private JRadioButton hierSubCat;
    private JRadioButton flatCat;

    /**
     * Kept as a field so applyCheckboxConstraints can enable or disable it.
     */
    private JButton ok;

    /**
     * Starts checked; together with semanticNetwork it decides whether OK is enabled.
     */
    private JCheckBox inclusion;
    private JCheckBox semanticNetwork;
    private JLabel labelDocuments;
    private JSlider searchDistance;
    private JCheckBox multiterm;
    /**
     * Both stay null when isNode is true, because createInputOutputPanel creates them only in the
     * non-node case; every other use is guarded by !isNode.
     */
    private JRadioButton unusedResults;
    private JRadioButton allExtractionResults;
    private JCheckBox allowDescriptors;
    /**
     * Compared case-insensitively with "en"; a null language is treated the same as any other
     * non-English value.
     */
    private String language;
    private JLabel maxLevelsLabel;
    private JLabel maximumSearchLabel;
    /**
     * While unchecked, the Manage Pairs button beside it is disabled.
     */
    private JCheckBox pairingCheckBox;
    private JButton pairingButton;
    /**
     * Index 0 means merge new categories with existing ones and index 1 means skip;
     * updateComponents and saveSettings both rely on this order.
     */
    private JComboBox duplicateComboBox;
    /**
     * Passed unchanged to LinkExceptionDialog when the Manage Pairs button is pressed.
     */
    private int applicationID;
    /**
     * Edited in place: saveSettings writes into this same object, so the caller reads the result
     * from it after the dialog closes.
     */
    private LinguisticClassifierSpec spec;
    private boolean isNode;
    /**
     * Created in the field initializer, which runs before the rest of the constructor body, so it
     * already exists when createButtonPanel fills it and initComponents equalizes the widths of
     * its buttons.
     */
    private JPanel rightOptionsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT)) ;

    /*
     * Constructor to build the linguistics settings dialog.
     * 
     * @param frame the parent window of the dialog
     * 
     * @param title the title of the dialog
     * 
     * @param modal specifies if the dialog is modal or not
     * 
     *  @param spec the linguistics classifier specification to be represented by dialog
     *  
     *  @param language the language currently used for the project
     * 
     *  @param isNode true if the test extraction node
     *  
     *  @param applicationID The application ID
     */
    public BuildCategoriesAdvancedLingusticsDialog(Frame frame, String title, boolean modal,
    		LinguisticClassifierSpec spec, String language, boolean isNode, int applicationID) 
    {

        // The fields must be assigned before initComponents, because the panel builders read spec,
        // language and isNode. updateComponents must come after initComponents, because it writes
        // into widgets that exist only once they are built.
        super(frame, title, modal);
        
        this.spec = spec;
        this.language = language;
        this.isNode = isNode;
        this.applicationID =  applicationID;
        
	    initComponents();
		updateComponents();
    }
    
    /*
     * Constructor to build the linguistics settings dialog.
     * 
     * @param frame the parent window of the dialog
     * 
     * @param title the title of the dialog
     * 
     * @param modal specifies if the dialog is modal or not
     * 
     *  @param spec the linguistics classifier specification to be represented by dialog
     *  
     *  @param language the language currently used for the project
     * 
     *  @param isNode - true if the test extraction node
     *  
     *  @param applicationID The application ID
     */
    public BuildCategoriesAdvancedLingusticsDialog(Dialog frame, String title, boolean modal,
    		LinguisticClassifierSpec spec, String language, boolean isNode, int applicationID) 
    {

        // Same sequence as the Frame constructor, differing only in taking a Dialog as owner.
        super(frame, title, modal);
        
        this.spec = spec;
        this.language = language;
        this.isNode = isNode;
        this.applicationID =  applicationID;
        
        initComponents();
    	updateComponents();
    }
    
    /**
     * Builds the UI widgets of this dialog
     */
	private void initComponents()
	{
        // One stretching column between 10-pixel margins, and four preferred-height rows (1, 3, 5,
        // 7) separated by 5-pixel gaps for the four panels added below.
        double [][] size = { { 10, fill, 10 },    // Columns
        		{ 5, preferred, 5, preferred,5, preferred, 5, preferred, 5} };   // Rows
        
        getContentPane().setLayout(new TableLayout(size));
        
        JPanel inputOutputPanel = createInputOutputPanel();
        getContentPane().add(inputOutputPanel, "1, 1");
        
        JPanel algorithmPanel = createGroupingPanel();
        getContentPane().add(algorithmPanel, "1, 3");
        
        JPanel otherOptionsPanel = createOtherOptionsPanel();
        getContentPane().add(otherOptionsPanel, "1, 5");
        
    	JPanel buttonPanel = createButtonPanel();
		getContentPane().add(buttonPanel, "1, 7");
		
		// pack sizes the window from the preferred sizes first. Then the largest button width in
		// rightOptionsPanel is found and applied to its buttons, and the invalidate, validate and
		// repaint calls lay the dialog out again with those widths.
		pack();		

		int w = StandardDialog.findLargestButtonWidth(rightOptionsPanel);
		StandardDialog.setLargestButtonWidth(rightOptionsPanel, w);
		invalidate();
		validate();
		repaint();
		
	}
	
    private JPanel createInputOutputPanel() 
    {
        double [][] size = { { 10, preferred, 10 },   // Columns
        		{ 10, preferred, 10, preferred, 5, preferred, 5, preferred, 10} };   // Rows
         
        JPanel mainPanel = new JPanel(new TableLayout(size));
        mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesFrequenciesDialog.InputOutput"))); //$NON-NLS-1$	
        
        size = new double [][]{
    			{ 0, preferred, 12, preferred, 10, preferred, 10 },  // Columns
                { 0, preferred, 0} };   // Rows
        
        JPanel panel2 = new JPanel(new TableLayout(size));
        
        JLabel label2 = new JLabel( UILocale.getLabel("BuildCategoriesFrequenciesDialog.CategoryInput") + 
        		UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        
        panel2.add(label2,"1, 1");        
        
        // For a node the whole category input row, including its label, is left out, because
        // panel2 is only added inside this branch.
        if(!isNode)
        {
	        ButtonGroup buttonGroup = new ButtonGroup();
	        
	        unusedResults = new JRadioButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.UnusedExtraction"));
	        buttonGroup.add(unusedResults);
	        panel2.add(unusedResults,"3, 1");
	        // Defaults to unused results here; updateComponents then replaces this with the spec's
	        // value.
	        unusedResults.setSelected(true);
	        
	        allExtractionResults = new JRadioButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.AllExtractionResults"));
	        buttonGroup.add(allExtractionResults);
	        panel2.add(allExtractionResults,"5, 1");
	        mainPanel.add(panel2, "1, 1"); 
        }
        label2 = new JLabel( UILocale.getLabel("BuildCategoriesFrequenciesDialog.CategoryOutput") +
        		UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        
        mainPanel.add(label2,"1, 3");                
        
        ButtonGroup buttonGroup2 = new ButtonGroup();
        
        size = new double [][]{
    			{ 20, preferred, 30, preferred, 5, preferred, 10 },  // Columns
                { 10, preferred, 10, preferred, 10} };   // Rows
         
        JPanel panel1 = new JPanel(new TableLayout(size)); 
        hierSubCat = new JRadioButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.HierarchicalSubCategories"));
        buttonGroup2.add(hierSubCat);
        panel1.add(hierSubCat,"1, 1");
        hierSubCat.setSelected(true);   
        // Both radio listeners enable the maximum levels label and spinner only while hierarchical
        // output is chosen. They use maxLevelsLabel and maxLevels, which are assigned further
        // down; this works because listeners run only on user clicks, after this method has
        // returned.
        hierSubCat.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{				
				maxLevelsLabel.setEnabled(hierSubCat.isSelected());
				maxLevels.setEnabled(hierSubCat.isSelected());
			}			
		});
        
        maxLevelsLabel = new JLabel( UILocale.getLabel("BuildCategoriesLinguisticsDialog.MaximumLevelsCreated") + 
        		UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel1.add(maxLevelsLabel,"3, 1");
        int value = spec.getIMaxLevels();
        // SpinnerNumberModel requires 1 <= value <= 100 and throws IllegalArgumentException
        // otherwise, so a spec holding, say, 0 or 150 levels makes construction of the dialog fail
        // here.
        SpinnerNumberModel snm= new SpinnerNumberModel(value,1,100,1);
        maxLevels = new JSpinner(snm);
        panel1.add(maxLevels,"5, 1");
        
        flatCat = new JRadioButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.FlatCategories"));
        buttonGroup2.add(flatCat);
        panel1.add(flatCat,"1, 3");  
        flatCat.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{				
				maxLevelsLabel.setEnabled(hierSubCat.isSelected());
				maxLevels.setEnabled(hierSubCat.isSelected());
			}			
		});
        mainPanel.add(panel1, "1, 5"); 
      
        return(mainPanel);
    }

    private JPanel createGroupingPanel() 
    {	
    	// One listener instance is shared by the inclusion and semantic network check boxes; a
    	// change to either reruns applyCheckboxConstraints.
    	CheckBoxActionListener checkBoxActionListener = new CheckBoxActionListener();
    	
    	 double [][] size = { { 10,  fill, 0 },    // Columns
         		{ 10, preferred,3, preferred, 10, preferred, 10, preferred, 10, preferred, 10 } };   // Rows
          
         
         JPanel mainPanel = new JPanel(new TableLayout(size));
        mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesLinguisticsDialog.GroupAssociated"))); //$NON-NLS-1$
        
        size = new double [][]{
    			{ 0,  fill, 10, preferred, 0 },  // Columns
                { 0, fill, 0} };   // Rows
         
        JPanel groupPanel = new JPanel(new TableLayout(size));        
        
        size = new double [][]{
    			{ 0, preferred, 20, fill, 10 },  // Columns
                { 0, preferred, 10, preferred, 10,preferred, 0} };   // Rows
        
        JPanel panel1 = new JPanel(new TableLayout(size));
        
        inclusion = new JCheckBox (UILocale.getLabel("BuildCategoriesLinguisticsDialog.Inclusion"));
        panel1.add(inclusion, "1,1");
        inclusion.setSelected(true);
        inclusion.addActionListener(checkBoxActionListener);
      
   		semanticNetwork = new JCheckBox (UILocale.getLabel("BuildCategoriesLinguisticsDialog.Semantic"));
      
        semanticNetwork.setSelected(true);
        semanticNetwork.addActionListener(checkBoxActionListener);
        // The semantic network box is always created and wired, since updateComponents,
        // saveSettings and applyCheckboxConstraints read it in every case. Only for "en" is it put
        // in cell 3,1 beside inclusion; for other languages it gets the negative constraint
        // "-1,-3" and is unchecked.
        if (language != null && language.equalsIgnoreCase("en")) //$NON-NLS-1$
        {
        	panel1.add(semanticNetwork, "3, 1");
        }
        else
        {
        	panel1.add(semanticNetwork, "-1,-3");
        	semanticNetwork.setSelected(false);
        }
		        
        double[][] size5 = {{20, preferred,  10, preferred, 0}, {  15,  preferred, 5}};
        JPanel panel5 = new JPanel(new TableLayout(size5));
        panel1.add(panel5, "3,5");
                       
        groupPanel.add(panel1, "1,1");
                
        mainPanel.add(groupPanel, "1,1" );
        // LinePanel draws the thin separator between the grouping check boxes and the search
        // distance row.
        mainPanel.add(new LinePanel(), "1,3" );
        
         size = new double [][]{
    			{ 10,  preferred, 10, 100, 10 }, // Columns
                { 0, preferred, 0} }; // Rows
        
        JPanel panel4 = new JPanel(new TableLayout(size));       
       
        maximumSearchLabel = new JLabel( UILocale.getLabel("BuildCategoriesLinguisticsDialog.MaximumSearch") +
        		UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        
        panel4.add(maximumSearchLabel,"1, 1");
        
        // Slider from 1 to 4 with a labelled tick at each integer and snapping on, so only whole
        // steps can be chosen. The initial 4 is replaced from the spec in updateComponents; a spec
        // value outside 1 to 4 is clamped by the slider's model, so 7 shows as 4 and OK would then
        // store 4.
        searchDistance= new JSlider(JSlider.HORIZONTAL,1,4,4);
        
        searchDistance.setMajorTickSpacing(1);
        searchDistance.setPaintLabels(true);
        
        searchDistance.setPaintTicks(true);
        searchDistance.setSnapToTicks(true);
        
        panel4.add(searchDistance,"3, 1");
        mainPanel.add(panel4, "1, 5"); 
        
        size = new double [][]{
    			{ 0, preferred, 15, preferred, 10},  // Columns        			
                { 0, preferred, 10}};   // Rows
        
        JPanel panel6 = new JPanel(new TableLayout(size));
             
        pairingCheckBox =  new JCheckBox( UILocale.getLabel("BuildCategoriesLinguisticsDialog.PrefentPairing"));
        pairingCheckBox.setSelected(false);
		// setSelected does not fire this listener, so updateComponents copies the check box state
		// to the button itself.
		pairingCheckBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{				
				pairingButton.setEnabled(pairingCheckBox.isSelected());				
			}			
		});
		panel6.add(pairingCheckBox,"1, 1");
		
		pairingButton = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ManagePairs"));
		pairingButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{				
				// Opens the pair exception dialog for this application, positioned relative to
				// this dialog.
				doAntiLinkDialog();				
			}			
		});
		panel6.add(pairingButton,"3, 1");		
		pairingButton.setEnabled(false);		
        
        mainPanel.add(panel6, "1, 7"); 
        
        multiterm = new JCheckBox(UILocale.getLabel("BuildCategoriesLinguisticsDialog.GeneralizeWithWildcards"));
        multiterm.setSelected(true);
        
        mainPanel.add(multiterm, "1, 9");
		
        return(mainPanel);
    }
    
    private JPanel createOtherOptionsPanel() 
    {
        
        double [][] size = { { 10, preferred, 10 },   // Columns
        		{ 10, preferred, 5, preferred, 5, preferred, 5, preferred, 10} };   // Rows
         
        JPanel mainPanel = new JPanel(new TableLayout(size));
        mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesLinguisticsDialog.OtherOptions"))); //$NON-NLS-1$	
        
        double[][] size1 = {{0, preferred, 10, preferred, 10 }, {0, preferred, 10,  preferred, 0 }};
        
        JPanel panel1 = new JPanel(new TableLayout(size1));  
        
        JLabel label = new JLabel(UILocale.getLabel("BuildCategoriesLinguisticsDialog.MaximumCategories") + 
        		UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel1.add(label, "1,1");           
        // Same 1 to 100 bounds as the levels spinner: a value from the spec outside that range
        // makes the SpinnerNumberModel constructor throw.
        int value = spec.getIMaxTopLevelCats(); 
        SpinnerNumberModel snm= new SpinnerNumberModel(value,1,100,1);
        maxTopLevelCats = new JSpinner(snm);
        panel1.add(maxTopLevelCats, "3,1");
        
        JLabel label2 = new JLabel(UILocale.getLabel("BuildCategoriesLinguisticsDialog.MininumCategories") + 
        		UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        panel1.add(label2, "1,3"); 
        
        int value2 = spec.getIMinItems();
        SpinnerNumberModel snm2= new SpinnerNumberModel(value2,1,100,1);
        minItems = new JSpinner(snm2);        
        panel1.add(minItems,"3,3"); 
        mainPanel.add(panel1,"1,1");
        
        allowDescriptors = new JCheckBox(UILocale.getLabel("BuildCategoriesLinguisticsDialog.AllowDescriptors"));
        allowDescriptors.setSelected(false);
        
        // Rows shift with isNode. A node puts the descriptors check box in row 3 and the duplicate
        // option in row 5, leaving row 7 empty; otherwise they go to rows 5 and 7 and row 3 stays
        // empty.
        if( isNode )
        {
        	mainPanel.add(allowDescriptors,"1,3");
        }
        else  
        {       	
        	mainPanel.add(allowDescriptors,"1,5");
        }    
      
        double[][] size2 = {{0, preferred, 10, preferred, 10 }, {5,  preferred, 0 }};
        JPanel panel2 = new JPanel(new TableLayout(size2));
        label = new JLabel(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ResolveDuplicateCategory") +
        		UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
        
        panel2.add(label, "1,1");
        // The item order fixes the index mapping that updateComponents and saveSettings use for
        // the merge flag.
        String[] items= new String[]{ UILocale.getLabel("BuildCategoriesLinguisticsDialog.MergingNewExisting"), UILocale.getLabel("BuildCategoriesLinguisticsDialog.SkipDoNotCreate")};
        duplicateComboBox = new JComboBox (items);
        panel2.add(duplicateComboBox, "3,1");
        if( isNode )
        {
        	mainPanel.add(panel2, "1,5");
        }
        else
        {
        	mainPanel.add(panel2,"1,7");
        }
        
        return(mainPanel);
    }   
       
    private JPanel createButtonPanel()
	{
    	// Each button carries an action command string that ButtonActionListener compares
    	// case-insensitively to pick the handler.
    	ButtonActionListener buttonActionListener = new ButtonActionListener();		
        double [][] size = { { 2, preferred, 10, fill, 2 },    // Columns
        		{ 10, preferred, 10 } };  // Rows
        
     	JPanel mainPanel = new JPanel(new TableLayout(size));  

    	// Panel for the reset button that should be on the left side
    	JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
    	// Reset sits alone on the left; OK, Cancel and Help go into rightOptionsPanel so their
    	// widths can be equalized.
    	JButton resetToDefaults = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ResetToDefaults"));
		resetToDefaults.setActionCommand("reset"); //$NON-NLS-1$
		resetToDefaults.addActionListener(buttonActionListener);
		leftPanel.add(resetToDefaults);
		
		// Panel for the other buttons that should be on the right side
    	
		ok = new JButton(UILocale.getLabel("BuildCategoriesDialog.Ok")); //$NON-NLS-1$
		ok.setActionCommand("ok"); //$NON-NLS-1$
        ok.addActionListener(buttonActionListener);        
        // set this as the default one
        this.getRootPane().setDefaultButton(ok);
        rightOptionsPanel.add(ok);
        
		JButton cancel = new JButton(UILocale.getLabel("BuildCategoriesDialog.Cancel")); //$NON-NLS-1$
		cancel.setActionCommand("cancel"); //$NON-NLS-1$
		cancel.addActionListener(buttonActionListener);
		rightOptionsPanel.add(cancel);
				
		JButton help = new JButton(UILocale.getLabel("BuildCategoriesDialog.Help")); //$NON-NLS-1$
		help.setActionCommand("help"); //$NON-NLS-1$
		help.addActionListener(buttonActionListener);
		rightOptionsPanel.add(help);
				
        mainPanel.add(leftPanel, "1,1");
        mainPanel.add(rightOptionsPanel, "3, 1");
        return(mainPanel);
	}

	/**
	 * Load the values from the classifier specification into the widgets.
	 */
	private void updateComponents()
	{    	
    	// Non-English projects always show semantic network off, whatever the spec holds; because
    	// saveSettings writes the check box back, pressing OK then stores false into the spec.
    	if (language != null && language.equalsIgnoreCase("en")) //$NON-NLS-1$
    	{    		
    		semanticNetwork.setSelected(spec.isSemanticNetwork());
    	}
    	else
    	{
    		semanticNetwork.setSelected(false);
    	}
        
        inclusion.setSelected(spec.isInclusion());
        searchDistance.setValue(spec.getIMaxSearchDistance());
        multiterm.setSelected(spec.isAddMultitermWildcard());
              
        maxTopLevelCats.setValue(spec.getIMaxTopLevelCats());                  
        minItems.setValue(spec.getIMinItems());        
        maxLevels.setValue(spec.getIMaxLevels());        
        allowDescriptors.setSelected(spec.isBMaxCatForConcept());
        
        if(!isNode)
        {
        	// Both radios are set from the one spec flag, so the group reflects it in either
        	// direction.
        	unusedResults.setSelected(spec.isBStartFromUnused());
        	allExtractionResults.setSelected(!spec.isBStartFromUnused());
        }
        
        // Selecting a radio button through code fires no action event, so the radio listeners do
        // not run; the max levels enable state is therefore set by hand further below.
        if( spec.isBHierarchicalSubCategories())
        {
        	hierSubCat.setSelected(true);        	
        }
        else
        {
           flatCat.setSelected(true);
           
        }
        
        // As with the radios, setSelected fires no action event, so the pairing button state is
        // copied over directly on the next line.
        pairingCheckBox.setSelected(spec.isPairingCheckBox());
        pairingButton.setEnabled(pairingCheckBox.isSelected());
         
        // The search distance is enabled based on the semantic network option
        enableSearchDistance();
        maxLevelsLabel.setEnabled(hierSubCat.isSelected());
        maxLevels.setEnabled(hierSubCat.isSelected());
        // true maps to index 0 (merge), false to index 1 (skip).
        duplicateComboBox.setSelectedIndex(spec.isMergeCategories()?0:1);       
    }
    
    private void saveSettings()
    {    	
    	// Copies every widget back into spec; nothing is validated here beyond the bounds the
    	// widgets already enforce.
    	spec.setInclusion(inclusion.isSelected());
    	spec.setSemanticNetwork(semanticNetwork.isSelected());
    	spec.setIMaxSearchDistance(searchDistance.getValue());
    	spec.setAddMultitermWildcard(multiterm.isSelected());
    	
    	// The Integer casts hold because each SpinnerNumberModel was built from int values and so
    	// yields Integer objects.
    	spec.setIMaxTopLevelCats((Integer)maxTopLevelCats.getValue());
    	spec.setIMinItems((Integer)minItems.getValue());    	           
    	
        spec.setBMaxCatForConcept(allowDescriptors.isSelected());
        
        spec.setIMaxLevels((Integer)maxLevels.getValue());
        

       if(!isNode)
       {
    	   // For a node the radios are null, so the spec's start-from-unused flag keeps its
    	   // previous value.
    	   spec.setBStartFromUnused(unusedResults.isSelected());
       }
       
       spec.setPairingCheckBox(pairingCheckBox.isSelected());     
          
       spec.setBHierarchicalSubCategories(hierSubCat.isSelected());
       
       spec.setMergeCategories(duplicateComboBox.getSelectedIndex()==0);
      
    }
   
    
    private void doAntiLinkDialog()
    {
    	LinkExceptionDialog linkDialog = new LinkExceptionDialog(applicationID);
    	linkDialog.setLocationRelativeTo(this);
    	linkDialog.setVisible(true);    	
    }
     
	/**
	 * Reset the advanced options back to their defaults
	 */
	private void doReset()
	{
		// Snapshots each value the dialog displays, lets setDefaults overwrite them, and runs
		// updateComponents so the widgets pick the defaults up from the spec.
		boolean semantic = spec.isSemanticNetwork();
		boolean incl = spec.isInclusion();
		int distance = spec.getIMaxSearchDistance();
		boolean wildcard = spec.isAddMultitermWildcard();
		int topLevelCats = spec.getIMaxTopLevelCats();
		int items = spec.getIMinItems();
		int levels = spec.getIMaxLevels();
		boolean catForConcept = spec.isBMaxCatForConcept();
		boolean startFromUnused = spec.isBStartFromUnused();
		boolean hierarchical = spec.isBHierarchicalSubCategories();
		boolean pairing = spec.isPairingCheckBox();
		boolean merge = spec.isMergeCategories();
		spec.setDefaults();
		updateComponents();
		// Only the widgets show the defaults. The spec keeps its values until OK saves them.
		spec.setSemanticNetwork(semantic);
		spec.setInclusion(incl);
		spec.setIMaxSearchDistance(distance);
		spec.setAddMultitermWildcard(wildcard);
		spec.setIMaxTopLevelCats(topLevelCats);
		spec.setIMinItems(items);
		spec.setIMaxLevels(levels);
		spec.setBMaxCatForConcept(catForConcept);
		spec.setBStartFromUnused(startFromUnused);
		spec.setBHierarchicalSubCategories(hierarchical);
		spec.setPairingCheckBox(pairing);
		spec.setMergeCategories(merge);
		// updateComponents does not recompute the OK button state, so it is done here; for
		// example, if the defaults leave inclusion off on a non-English project, OK ends up
		// disabled.
		applyCheckboxConstraints();
	}
	
    /**
     * Save the settings back into the classifier specification and close.
     */
    private void doOk()
    {   	
    	// Settings are written before closing; Cancel skips this step, so closing without OK
    	// leaves the spec as the dialog found it.
    	saveSettings();
    	doCancel();
    }

    /**
     * Close the dialog without changing the classifier specification.
     */
    public void doCancel()
    {
    	// Hides then disposes the window; for a modal dialog, the caller's setVisible(true)
    	// returns once the window is hidden.
    	setVisible(false);
    	dispose();
    }
    
    /** 
     * Returns the help information for this dialog.

     * @param mouseEventPoint the point of the UI element
     * 
     * @return help information from HelpURLManager
     */
    @Override
    public HelpInfo getHelpInfo(Point mouseEventPoint) 
	{
		// The point is ignored: help is looked up by this object's runtime class, so a subclass is
		// looked up under its own class.
		return  HelpURLManager.getInstance().getHelpInfoForClass(getClass());
	}

    /**
     * Display the locale specific help.
     */
    private void doHelp()
    {
    	// Passing null works because getHelpInfo never reads the point.
    	HelpManager.activateHelp(getHelpInfo(null));
    }
    
    /**
	 * Handle the interactive semantic checkBox.
	 */
	private void enableSearchDistance()
	{
		// The slider and its label follow the semantic network check box; after updateComponents
		// on a non-English project, both are disabled because the box is unchecked.
		boolean enable = semanticNetwork.isSelected();

		maximumSearchLabel.setEnabled(enable);
		searchDistance.setEnabled(enable);
	}
    
    /**
     * Apply the current requirements for the checkbox states.
     */
    private void applyCheckboxConstraints()
    {
    	// OK is disabled when neither inclusion nor semantic network is ticked, so at least one of
    	// the two must be on before settings can be saved. On a non-English project, where
    	// semantic network is unchecked, OK follows inclusion alone.
    	if( !inclusion.isSelected() &&  !semanticNetwork.isSelected() )
    	{
    		ok.setEnabled(false);
    	}
    	else
    	{
    		ok.setEnabled(true);
    	}

    	enableSearchDistance();
	}
    
	@Copyright("\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "Licensed Materials - Property of Example Corp.\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "Example Products: Text Analytics\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" //$NON-NLS-1$
			+ "Schedule Contract with Example Corp.\r\n"  //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "") //$NON-NLS-1$
    class ButtonActionListener implements ActionListener
    {
        /**
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Commands that match none of the four strings do nothing; because the compare ignores
            // case, "OK" would match the same branch as "ok".
            String cmd = e.getActionCommand();
            if (cmd.equalsIgnoreCase("reset")) //$NON-NLS-1$
            {
            	doReset();
            }
            else if (cmd.equalsIgnoreCase("ok")) //$NON-NLS-1$
            {
            	doOk();
            }
            else if (cmd.equalsIgnoreCase("cancel")) //$NON-NLS-1$
            {
            	doCancel();
            }
            else if (cmd.equalsIgnoreCase("help")) //$NON-NLS-1$
            {
            	doHelp();
            }
        }
    }
    
    @Copyright("\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "Licensed Materials - Property of Example Corp.\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "Example Products: Text Analytics\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" //$NON-NLS-1$
			+ "Schedule Contract with Example Corp.\r\n"  //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "") //$NON-NLS-1$
    class CheckBoxActionListener implements ActionListener
    {
        /**
         * Do the specific checkbox action.
         * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
        		// Called after the click has already toggled the box, so the constraints see the
        		// new state.
        		applyCheckboxConstraints();
        }
    }
    
    @Copyright("\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "Licensed Materials - Property of Example Corp.\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "Example Products: Text Analytics\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "(C) Copyright Example Corp. 2003, 2011\r\n" //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" //$NON-NLS-1$
			+ "Schedule Contract with Example Corp.\r\n"  //$NON-NLS-1$
			+ "\r\n" //$NON-NLS-1$
			+ "") //$NON-NLS-1$
    public static class LinePanel extends JPanel
    {
    
	    @Override
	    public void paintComponent(Graphics g)
	    {  
	        // Draws one horizontal line along the top edge in the look-and-feel's titled-border
	        // title color, stopping 10 pixels short of the right edge; for a 300-pixel-wide panel
	        // it runs from x 0 to 290. The panel paints nothing else.
	        Dimension d = this.getSize();
	        g.setColor(UIManager.getColor("TitledBorder.titleColor"));  //$NON-NLS-1$
	        g.drawLine(0, 0, d.width-10, 0); 
	    }    
    }

  
}
