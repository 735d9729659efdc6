/*
 * Presents a modal two-tab dialog for category-building settings. It copies values in from either
 * a model node's properties or settings objects, lets the user edit them, and copies them back
 * out. Every constructor calls init, which builds both tab layouts, groups their radio buttons,
 * adds the Build, Cancel and Help buttons, and wires listeners so each technique or limit toggle
 * reruns manageComponents to enable or disable dependent controls. A caller constructs the dialog,
 * calls one initData overload, shows it, then reads isOk and, when true, calls the matching
 * saveData overload. Build sets ok only after validateComponents and doWarningsContinue both pass,
 * so saveData's integer parsing relies on that validation having run.
 */
package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.CreateCategorySettings;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.tmwb.buildnode.EnumButtonGroup;
import com.qualara.tmwb.buildnode.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

import org.apache.logging.log4j.LogManager;

@Copyright(
		"\r\n\r\n" + 	 
		"Licensed Materials - Property of IBM\r\n" + 
		"\r\n" + 
		"IBM SPSS Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with IBM Corp.\r\n" + 
		"\r\n")
public class CreateCategoriesDialog extends JDialog {


    /**
     * Both constructors make the dialog modal under the given owner, so showing it blocks the
     * caller until it is disposed; all setup lives in init so the two owner types share it.
     */
    public CreateCategoriesDialog(Frame parent)  { 
    	super(parent, DIALOG_TITLE, true);
    	init();
    }
  
    public CreateCategoriesDialog(Dialog parent) { 
    	super(parent, DIALOG_TITLE, true);
    	init();
    }

    private void init() {	

    	JTabbedPane tabPane = new JTabbedPane();
    	
    	techniquesTabLayout = new TechniquesTabLayout();
    	
    	// The value strings are listed in the same order as the buttons, and initData and saveData
    	// exchange the technique through these strings, so reordering one array without the other
    	// swaps the stored technique.
    	techniqueButtonGroup = new EnumButtonGroup(new JRadioButton[] {
						    						techniquesTabLayout.getUseConceptTechniques(),
						    						techniquesTabLayout.getFrequencyTechniqueByType()
												},
												new String[] {"ConceptGrouping", "Frequency"});
    
    	// Same pairing for the semantic network profile: the aggressive button goes with "Wider"
    	// and the conservative one with "Narrow".
    	profileButtonGroup = new EnumButtonGroup(new JRadioButton[] {
												techniquesTabLayout.getSemanticNetworkAggressive(),
												techniquesTabLayout.getSemanticNetworkConservative()
							},
							new String[] {"Wider", "Narrow"});
    	
    	limitsTabLayout = new LimitsTabLayout();
    
   	    // Three choices for which concepts the techniques apply to; "All" has no field of its own,
   	    // so choosing it leaves both the count field and the percentage spinner disabled in
   	    // manageComponents.
   	    applyTechniquesGroup = new EnumButtonGroup(new JRadioButton[] {
				limitsTabLayout.getUseNumberOfTopConcepts(),
				limitsTabLayout.getUseTopPercentOfConcepts(),
				limitsTabLayout.getUseAllConcepts()
		},
		new String[] {"Concept", "Percentage", "All"});
    
    	tabPane.addTab(UILocale.getLabel("buildnode.Techniques"), techniquesTabLayout.getTechniquesTabPanel());
    	tabPane.addTab(UILocale.getLabel("buildnode.Limits"), limitsTabLayout.getLimitsTabPanel());
    	tabPane.setTabPlacement(JTabbedPane.BOTTOM);
    	getContentPane().add(tabPane, BorderLayout.CENTER);
 
    	JPanel buttonPanel = new JPanel();
    	
    	JButton buildButton = new JButton(UILocale.getLabel("buildnode.BuildButton"));
    	JButton cancelButton = new JButton(UILocale.getLabel("buildnode.Cancel"));
    	JButton helpButton = new JButton(UILocale.getLabel("buildnode.Help"));

    	((FlowLayout)buttonPanel.getLayout()).setAlignment(FlowLayout.RIGHT);
    	buttonPanel.add(buildButton);
    	buttonPanel.add(cancelButton);
    	buttonPanel.add(helpButton);
    	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
    	// Closing with the window button disposes without touching ok, which stays false just as
    	// with Cancel.
    	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    	// pack sizes the dialog from its contents first, because centerMe uses the packed width
    	// and height.
    	pack();
		centerMe();
	
		// Spinner models with defaults and bounds: frequency count starts at 50 within 1 to 1000,
		// top percent starts at 20 within 1 to 100, minimum link value starts at 20 within 0 to
		// 100. initData later overwrites these starting values.
		techniquesTabLayout.getFrequencyTechniqueByTypeCount().setModel(new SpinnerNumberModel(50, 1, 1000, 1));
		limitsTabLayout.getTopPercentOfConcepts().setModel(new SpinnerNumberModel(20, 1, 100, 1));
	    limitsTabLayout.getMinInternalLinkValue().setModel(new SpinnerNumberModel(20, 0, 100, 1));
	    
    	// The && short-circuits, so no warning prompt appears while a field is invalid; on any
    	// failure the dialog stays open for correction and ok stays false.
    	buildButton.addActionListener(new java.awt.event.ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
    	    	if(validateComponents() && doWarningsContinue()) {
    	    		ok = true;
    	    		dispose();
    	    	}
    	    }
    	});
    	cancelButton.addActionListener(new java.awt.event.ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
	    		dispose();
    	    }
    	});
    	helpButton.addActionListener(new java.awt.event.ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
    	    	doHelp();
    	    }
    	});
    	
    	// One shared listener reruns manageComponents after any of these seven controls fires,
    	// keeping enabled states in step with the selections.
    	ActionListener manageComponentsActionListener = new java.awt.event.ActionListener() {
    	    public void actionPerformed(ActionEvent e) {
            	manageComponents();
    	    }
    	};

    	techniquesTabLayout.getSemanticNetwork().addActionListener(manageComponentsActionListener);
    	techniquesTabLayout.getUseConceptTechniques().addActionListener(manageComponentsActionListener);
    	techniquesTabLayout.getFrequencyTechniqueByType().addActionListener(manageComponentsActionListener);
    	techniquesTabLayout.getCoOccurance().addActionListener(manageComponentsActionListener);
    	limitsTabLayout.getUseNumberOfTopConcepts().addActionListener(manageComponentsActionListener);
    	limitsTabLayout.getUseTopPercentOfConcepts().addActionListener(manageComponentsActionListener);
    	limitsTabLayout.getUseAllConcepts().addActionListener(manageComponentsActionListener);
	}
    
   	/**
   	 * Starts an external help viewer process on a fixed page inside the help file path supplied by
   	 * the help manager. A failure to start it is logged at debug level only, so the user gets no
   	 * message.
   	 */
   	private void doHelp() {
   		String helpPath = HelpURLManager.getInstance().getPathFromHelpType(0);
   		String exec = "hh.exe " + helpPath + "::/textmining_model_createcat_settings.htm";
   		try	{
   			Runtime.getRuntime().exec(exec);
   		} catch (IOException e) {
   			LogManager.getLogger(getClass().getName()).debug("", e);
   		}
   	}
    
    /**
     * Derives every enabled state from the current selections and englishLanguageExtraction, so it
     * can run any number of times in any order. Example: with concept techniques chosen and
     * semantic network checked, the Wider and Narrow buttons are enabled; switching to frequency
     * disables all concept controls and enables the frequency count and its label instead.
     */
    private void manageComponents() {

    	// if language extraction is anything other than English, then do not allow
    	// semantic network to be selected
    	if(!englishLanguageExtraction)
    		techniquesTabLayout.getSemanticNetwork().setSelected(false);
    	
    	// Both flags are read after the forced deselect above, so a non-English language also
    	// disables the profile buttons below.
    	boolean useConceptTechniques = techniquesTabLayout.getUseConceptTechniques().isSelected();
    	
    	boolean useSemanticNetwork = techniquesTabLayout.getSemanticNetwork().isSelected();
    	
    	techniquesTabLayout.getConceptDerivation().setEnabled(useConceptTechniques);
    	techniquesTabLayout.getConceptInclusion().setEnabled(useConceptTechniques);
    	// Enabled only for English; with language "de" the checkbox stays unchecked and greyed
    	// even when concept techniques are selected.
    	techniquesTabLayout.getSemanticNetwork().setEnabled(useConceptTechniques && englishLanguageExtraction);
    	techniquesTabLayout.getSemanticNetworkAggressive().setEnabled(useConceptTechniques && useSemanticNetwork);
    	techniquesTabLayout.getSemanticNetworkConservative().setEnabled(useConceptTechniques && useSemanticNetwork);
    	techniquesTabLayout.getCoOccurance().setEnabled(useConceptTechniques);
    	
    	techniquesTabLayout.getFrequencyTechniqueByTypeCount().setEnabled(!useConceptTechniques);
    	techniquesTabLayout.getFrequencyTechniqueByTypeLabel().setEnabled(!useConceptTechniques);
    	
    	boolean useNumberOfTopConcepts = limitsTabLayout.getUseNumberOfTopConcepts().isSelected();
    	boolean useTopPercentOfConcepts = limitsTabLayout.getUseTopPercentOfConcepts().isSelected();
    	
    	// Each limit field follows its own radio button, so only one of the two is editable at a
    	// time.
    	limitsTabLayout.getNumberOfTopConcepts().setEnabled(useNumberOfTopConcepts);
      	limitsTabLayout.getTopPercentOfConcepts().setEnabled(useTopPercentOfConcepts);

      	// These follow the co-occurrence checkbox's selected state alone, not the technique
      	// choice, so they stay enabled under the frequency technique if the box remains checked
      	// while disabled.
      	boolean usingCooccurance = techniquesTabLayout.getCoOccurance().isSelected();
      	limitsTabLayout.getMaxConceptsPerCooccurrenceLabel().setEnabled(usingCooccurance);
      	limitsTabLayout.getMaxConceptsPerCooccurrenceRule().setEnabled(usingCooccurance);
       	limitsTabLayout.getUseCooccurenceDocLimit().setEnabled(usingCooccurance);
       	limitsTabLayout.getCooccurenceDocLimit().setEnabled(usingCooccurance);
   }
   
    /**
     * Checks the free-text fields in a fixed order and stops at the first failure, so only one
     * message is shown. A non-numeric or empty entry fails Integer.valueOf and falls into the
     * catch, which shows the same range message. The co-occurrence document limit field is only
     * checked for being a whole number.
     */
    private boolean validateComponents() {
    	
    	Integer value;
    	
    	try {
    		// Ranges in order: max categories 1 to 1000, top concept count 1 to Integer.MAX_VALUE,
    		// categories per concept 1 to 1000, min concepts per category 1 to 100, max concepts
    		// per category 1 to 1000, concepts per co-occurrence rule 1 to 10. "1001" here parses
    		// and is rejected by validateValue; "abc" throws and gives the same message from the
    		// catch.
    		value = Integer.valueOf(limitsTabLayout.getMaxCategoriesToCreate().getText());
    		if(!validateValue(value, 1, 1000, UILocale.getLabel("buildnode.MaxCategoriesToCreate"))) 
    			return false;
    	} catch(Exception e) {
    		ErrorHandler.showMessage(this, makeErrorMessage(UILocale.getLabel("buildnode.MaxCategoriesToCreate"), 1, 1000));
    		return false;
    	}
    	try {
    		// Checked even when its radio button is not selected, so a bad value blocks Build
    		// under Percentage or All too; "2147483648" overflows int, fails to parse and lands in
    		// the catch.
    		value = Integer.valueOf(limitsTabLayout.getNumberOfTopConcepts().getText());
    		if(!validateValue(value, 1, Integer.MAX_VALUE, UILocale.getLabel("buildnode.TopNumberOfConcepts"))) 
    			return false;
    	} catch(Exception e) {
    		ErrorHandler.showMessage(this, makeErrorMessage(UILocale.getLabel("buildnode.TopNumberOfConcepts"), 1, Integer.MAX_VALUE));
    		return false;
    	}
    	try {
    		value = Integer.valueOf(limitsTabLayout.getMaxCategoriesPerConcept().getText());
    		if(!validateValue(value, 1, 1000, UILocale.getLabel("buildnode.MaxCategoriesPerConcept"))) 
    			return false;
    	} catch(Exception e) {
     		ErrorHandler.showMessage(this, makeErrorMessage(UILocale.getLabel("buildnode.MaxCategoriesPerConcept"), 1, 1000));
    		return false;
     	}
    	try {
    		value = Integer.valueOf(limitsTabLayout.getMinConceptsPerCategory().getText());
    		if(!validateValue(value, 1, 100, UILocale.getLabel("buildnode.MinConceptsPerCategory"))) 
    			return false;
    	} catch(Exception e) {
     		ErrorHandler.showMessage(this, makeErrorMessage(UILocale.getLabel("buildnode.MinConceptsPerCategory"), 1, 100));
    		return false;
     	}
    	try {
    		value = Integer.valueOf(limitsTabLayout.getMaxConceptsPerCategory().getText());
    		if(!validateValue(value, 1, 1000, UILocale.getLabel("buildnode.MaxConceptsPerCategory"))) 
    			return false;
    	} catch(Exception e) {
     		ErrorHandler.showMessage(this, makeErrorMessage(UILocale.getLabel("buildnode.MaxConceptsPerCategory"), 1, 1000));
    		return false;
     	}
    	try {
    		value = Integer.valueOf(limitsTabLayout.getMaxConceptsPerCooccurrenceRule().getText());
    		if(!validateValue(value, 1, 10, UILocale.getLabel("buildnode.MaxConceptsPerCooccurrence"))) 
    			return false;
    	} catch(Exception e) {
     		ErrorHandler.showMessage(this, makeErrorMessage(UILocale.getLabel("buildnode.MaxConceptsPerCooccurrence"), 1, 10));
    		return false;
     	}
    	try {
    		Integer.valueOf(limitsTabLayout.getCooccurenceDocLimit().getText());
    	} catch(Exception e) {
     		// Only parseability is tested here, so the message takes its label from the checkbox
     		// text and shows the full int range as bounds.
     		ErrorHandler.showMessage(this, makeErrorMessage(limitsTabLayout.getUseCooccurenceDocLimit().getText(), Integer.MIN_VALUE, Integer.MAX_VALUE));
    		return false;
     	}

    	return true;		    	
    }
    
    /**
     * Concatenates localized fragments around the label and bounds: for label L, min 1 and max 10
     * the text is the start fragment, L, the please fragment, 1, the to fragment, 10 and a period.
     */
    private String makeErrorMessage(String label, int min, int max) {
  		return UILocale.getLabel("buildnode.ValueErrorStart") + label + UILocale.getLabel("buildnode.ValueErrorPlease") + min + UILocale.getLabel("buildnode.ValueErrorTo") + max + ".";
    }

    /**
     * Bounds are inclusive at both ends; value is never null here because Integer.valueOf either
     * returns an object or throws.
     */
    private boolean validateValue(Integer value, int min, int max, String label) {
    	if(value.intValue() >= min && value.intValue() <= max)
    		return true;
    	
    	ErrorHandler.showMessage(this, makeErrorMessage(label, min, max));

    	return false;
    }
   
    /**
     * Places the dialog at the middle of the screen, not of the owner, and is skipped when
     * getParent returns null; with a 1920 by 1080 screen and a 600 by 400 dialog it lands at 660,
     * 340.
     */
    private void centerMe() {
    	Container parent = getParent();
		if (parent != null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			int x = (screenSize.width - getWidth()) / 2;
			int y = (screenSize.height - getHeight()) / 2;
			setLocation(x, y);
    	}
	}

   	/**
   	 * Initialize dialog with data from model node.
   	 * @param ourNode - the model node
   	 * @throws InvalidPropertyException if a property cannot be read from the model node
   	 */
   	public void initData(Processor ourNode) throws InvalidPropertyException {

   		// Each cast expects the property to hold that type; a property of another type throws
   		// ClassCastException, leaving later controls unfilled.
   		techniqueButtonGroup.setSelected((String)ourNode.getPropertyValue("create_categories_technique_type"));
    	techniquesTabLayout.getConceptDerivation().setSelected(((Boolean)ourNode.getPropertyValue("concept_derivation")).booleanValue());
    	techniquesTabLayout.getConceptInclusion().setSelected(((Boolean)ourNode.getPropertyValue("concept_inclusion")).booleanValue());
    	techniquesTabLayout.getSemanticNetwork().setSelected(((Boolean)ourNode.getPropertyValue("semantic_network")).booleanValue());
        profileButtonGroup.setSelected((String)ourNode.getPropertyValue("semantic_network_profile"));
    	techniquesTabLayout.getCoOccurance().setSelected(((Boolean)ourNode.getPropertyValue("cooccurrence_rules")).booleanValue());
    	techniquesTabLayout.getFrequencyTechniqueByTypeCount().setValue((Integer)ourNode.getPropertyValue("type_frequency_n"));
        limitsTabLayout.getMaxCategoriesToCreate().setText(((Integer)ourNode.getPropertyValue("maximum_category_n")).toString());
        applyTechniquesGroup.setSelected((String)ourNode.getPropertyValue("apply_techniques"));
        // Text fields receive the property's toString text, which validateComponents and saveData
        // later parse back with Integer.valueOf.
        limitsTabLayout.getNumberOfTopConcepts().setText(ourNode.getPropertyValue("top_concept_n").toString());
      	limitsTabLayout.getTopPercentOfConcepts().setValue((Integer)ourNode.getPropertyValue("top_percentage_n"));
        limitsTabLayout.getMaxCategoriesPerConcept().setText(ourNode.getPropertyValue("maximum_categories_per_concept").toString());
        limitsTabLayout.getMinConceptsPerCategory().setText(ourNode.getPropertyValue("minimum_concepts_per_category").toString());
        limitsTabLayout.getMaxConceptsPerCategory().setText(ourNode.getPropertyValue("maximum_concepts_per_category").toString());
      	limitsTabLayout.getMaxConceptsPerCooccurrenceRule().setText(ourNode.getPropertyValue("maximum_number_concept_per_cooccurrence").toString());
        limitsTabLayout.getMinInternalLinkValue().setValue((Integer)ourNode.getPropertyValue("minimum_link_value_percent"));
    	limitsTabLayout.getUseCooccurenceDocLimit().setSelected(((Boolean)ourNode.getPropertyValue("cooccurrence_doc_limit")).booleanValue());
      	limitsTabLayout.getCooccurenceDocLimit().setText(ourNode.getPropertyValue("cooccurrence_doc_limit_n").toString());
      	
    	// Only the exact code "en" counts as English; a value such as "en_US" or "EN" switches the
    	// semantic network off.
    	englishLanguageExtraction = ourNode.getPropertyValue("language").toString().equals("en");
    	// Runs last because enabled states depend on every selection and the language flag;
    	// setSelected on the checkboxes fires no action event, so the listeners do not do this
    	// themselves.
    	manageComponents();
   	}

   	/**
   	 * Save data from dialog into model properties. Various values from the dialog are placed 
   	 * into the corresponding properties of the model.
   	 * @param ourNode - the model node
     * @throws InvalidPropertyException 
     * @throws ObjectLockedException 
   	 */
   	public void saveData(Processor ourNode) throws InvalidPropertyException, ObjectLockedException {

   		ourNode.setPropertyValue("create_categories_technique_type", techniqueButtonGroup.getSelected());
    	ourNode.setPropertyValue("concept_derivation", new Boolean(techniquesTabLayout.getConceptDerivation().isSelected()));
    	ourNode.setPropertyValue("concept_inclusion", new Boolean(techniquesTabLayout.getConceptInclusion().isSelected()));
    	ourNode.setPropertyValue("semantic_network", new Boolean(techniquesTabLayout.getSemanticNetwork().isSelected()));
    	ourNode.setPropertyValue("semantic_network_profile", profileButtonGroup.getSelected()); 
    	ourNode.setPropertyValue("cooccurrence_rules", new Boolean(techniquesTabLayout.getCoOccurance().isSelected()));
    	// Spinner values are passed as the model's Number objects with no parsing.
    	ourNode.setPropertyValue("type_frequency_n", techniquesTabLayout.getFrequencyTechniqueByTypeCount().getValue());
        // Integer.valueOf throws NumberFormatException on non-numeric text, leaving earlier
        // properties already written; after a successful Build each parsed field has already
        // passed the same parse in validateComponents.
        ourNode.setPropertyValue("maximum_category_n", Integer.valueOf(limitsTabLayout.getMaxCategoriesToCreate().getText()));
        ourNode.setPropertyValue("apply_techniques", applyTechniquesGroup.getSelected());
        ourNode.setPropertyValue("top_concept_n", Integer.valueOf(limitsTabLayout.getNumberOfTopConcepts().getText()));
      	ourNode.setPropertyValue("top_percentage_n", limitsTabLayout.getTopPercentOfConcepts().getValue());
        ourNode.setPropertyValue("maximum_categories_per_concept", Integer.valueOf(limitsTabLayout.getMaxCategoriesPerConcept().getText()));
        ourNode.setPropertyValue("minimum_concepts_per_category", Integer.valueOf(limitsTabLayout.getMinConceptsPerCategory().getText()));
        ourNode.setPropertyValue("maximum_concepts_per_category", Integer.valueOf(limitsTabLayout.getMaxConceptsPerCategory().getText()));
      	ourNode.setPropertyValue("maximum_number_concept_per_cooccurrence", Integer.valueOf(limitsTabLayout.getMaxConceptsPerCooccurrenceRule().getText()));
        ourNode.setPropertyValue("minimum_link_value_percent", limitsTabLayout.getMinInternalLinkValue().getValue());
      	ourNode.setPropertyValue("cooccurrence_doc_limit", new Boolean(limitsTabLayout.getUseCooccurenceDocLimit().isSelected()));
      	ourNode.setPropertyValue("cooccurrence_doc_limit_n", Integer.valueOf(limitsTabLayout.getCooccurenceDocLimit().getText()));
      	
	}
   	
   	/**
   	 * Mirrors the node-based initData but reads typed getters, and takes the language from the
   	 * extraction settings with the same exact "en" test.
   	 */
   	public void initData(CreateCategorySettings createCategorySettings, ExtractionSettings extractionSettings) {
   		techniqueButtonGroup.setSelected(createCategorySettings.getCreateCategoriesTechniqueType());
    	techniquesTabLayout.getConceptDerivation().setSelected(createCategorySettings.isConceptDerivation());
    	techniquesTabLayout.getConceptInclusion().setSelected(createCategorySettings.isConceptInclusion());
    	techniquesTabLayout.getSemanticNetwork().setSelected(createCategorySettings.isSemanticNetwork());
        profileButtonGroup.setSelected(createCategorySettings.getSemanticNetworkProfile());
    	techniquesTabLayout.getCoOccurance().setSelected(createCategorySettings.isCooccurrenceRules());
    	techniquesTabLayout.getFrequencyTechniqueByTypeCount().setValue(createCategorySettings.getTypeFrequencyN());
        limitsTabLayout.getMaxCategoriesToCreate().setText(createCategorySettings.getMaximumCategoryN().toString());
        applyTechniquesGroup.setSelected(createCategorySettings.getApplyTechniques());
        limitsTabLayout.getNumberOfTopConcepts().setText(createCategorySettings.getTopConceptN().toString());
      	limitsTabLayout.getTopPercentOfConcepts().setValue(createCategorySettings.getTopPercentageN());
        limitsTabLayout.getMaxCategoriesPerConcept().setText(createCategorySettings.getMaximumCategoriesPerConcept().toString());
        limitsTabLayout.getMinConceptsPerCategory().setText(createCategorySettings.getMinimumConceptsPerCategory().toString());
        limitsTabLayout.getMaxConceptsPerCategory().setText(createCategorySettings.getMaximumConceptsPerCategory().toString());
      	limitsTabLayout.getMaxConceptsPerCooccurrenceRule().setText(createCategorySettings.getMaximumNumberConceptsPerCooccurrence().toString());
        limitsTabLayout.getMinInternalLinkValue().setValue(createCategorySettings.getMinimumLinkValuePercent());
    	limitsTabLayout.getUseCooccurenceDocLimit().setSelected(createCategorySettings.isCooccurrenceDocLimit());
      	limitsTabLayout.getCooccurenceDocLimit().setText(createCategorySettings.getCooccurrenceDocLimitN().toString());
      	
    	englishLanguageExtraction = extractionSettings.getLanguage().equals("en");
    	manageComponents();
    }
   	
   	/**
   	 * Writes the same fields as the node-based saveData; the spinner casts expect the Integer
   	 * values that the int-based models and initData put there.
   	 */
   	public void saveData(CreateCategorySettings createCategorySettings) {
   		createCategorySettings.setCreateCategoriesTechniqueType(techniqueButtonGroup.getSelected());
    	createCategorySettings.setConceptDerivation(techniquesTabLayout.getConceptDerivation().isSelected());
    	createCategorySettings.setConceptInclusion(techniquesTabLayout.getConceptInclusion().isSelected());
    	createCategorySettings.setSemanticNetwork(techniquesTabLayout.getSemanticNetwork().isSelected());
    	createCategorySettings.setSemanticNetworkProfile(profileButtonGroup.getSelected()); 
    	createCategorySettings.setCooccurrenceRules(techniquesTabLayout.getCoOccurance().isSelected());
    	createCategorySettings.setTypeFrequencyN((Integer)techniquesTabLayout.getFrequencyTechniqueByTypeCount().getValue());
        createCategorySettings.setMaximumCategoryN(Integer.valueOf(limitsTabLayout.getMaxCategoriesToCreate().getText()));
        createCategorySettings.setApplyTechniques(applyTechniquesGroup.getSelected());
        createCategorySettings.setTopConceptN(Integer.valueOf(limitsTabLayout.getNumberOfTopConcepts().getText()));
      	createCategorySettings.setTopPercentageN((Integer)limitsTabLayout.getTopPercentOfConcepts().getValue());
        createCategorySettings.setMaximumCategoriesPerConcept(Integer.valueOf(limitsTabLayout.getMaxCategoriesPerConcept().getText()));
        createCategorySettings.setMinimumConceptsPerCategory(Integer.valueOf(limitsTabLayout.getMinConceptsPerCategory().getText()));
        createCategorySettings.setMaximumConceptsPerCategory(Integer.valueOf(limitsTabLayout.getMaxConceptsPerCategory().getText()));
      	createCategorySettings.setMaximumNumberConceptsPerCooccurrence(Integer.valueOf(limitsTabLayout.getMaxConceptsPerCooccurrenceRule().getText()));
        createCategorySettings.setMinimumLinkValuePercent((Integer)limitsTabLayout.getMinInternalLinkValue().getValue());
      	createCategorySettings.setCooccurrenceDocLimit(limitsTabLayout.getUseCooccurenceDocLimit().isSelected());
      	createCategorySettings.setCooccurrenceDocLimitN(Integer.valueOf(limitsTabLayout.getCooccurenceDocLimit().getText()));
   	}

   	/*
   	 * Shows the warnings and errors before building; returns whether the build should go ahead.
   	 */
   	private boolean doWarningsContinue() {
   		// The two checks never both fire, because a checked co-occurrence box already counts as a
   		// method in doNoMethodError. Returning true means the user confirmed any warning and at
   		// least one method is chosen.
   		boolean doContinue = false;

   		if(doCoOccurranceWarning()) { // if co-occurrence is selected, ask the user to confirm
   	   		doContinue = doContinueDialog(UILocale.getLabel("buildnode.CoOccurrenceWarning"));
   	   		if(!doContinue)
   	   			return doContinue;
   		}
   		
   		if(doNoMethodError()) { // if no method selected display an error dialog
   	   		doErrorDialog(UILocale.getLabel("buildnode.NoMethodError"));
   	   		doContinue = false;
   	   		return doContinue;
   		}
   		
   		return true;
   	}
   	
   	/**
   	 * Warns only when co-occurrence is checked under the concept technique; a box left checked
   	 * under the frequency technique raises no prompt.
   	 */
   	private boolean doCoOccurranceWarning() {
   		if(techniquesTabLayout.getUseConceptTechniques().isSelected())
   			return techniquesTabLayout.getCoOccurance().isSelected();
   		
   		return false;
   	}
   	
   	/**
   	 * Reports an error only for the concept technique with none of the four concept methods
   	 * checked; the frequency technique never triggers it.
   	 */
   	private boolean doNoMethodError() {
  		
  		if(!techniquesTabLayout.getUseConceptTechniques().isSelected())
  			return false;
  		
  		if(techniquesTabLayout.getConceptDerivation().isSelected())
  			return false;
  	
  		if(techniquesTabLayout.getConceptInclusion().isSelected())
  			return false;
  	
  		if(techniquesTabLayout.getSemanticNetwork().isSelected())
  			return false;
  	
  		if(techniquesTabLayout.getCoOccurance().isSelected())
  			return false;
  	
  		return true;
   	}
   	
  	/**
  	 * With custom options, showOptionDialog returns the index of the chosen button, so index 0,
  	 * the OK label, equals OK_OPTION (0); Cancel gives 1 and closing the box gives CLOSED_OPTION,
  	 * both treated as cancel.
  	 */
  	private boolean doContinueDialog(String message) {
  		
    	Object[] options = {UILocale.getLabel("OptionDialog.OK"), UILocale.getLabel("OptionDialog.Cancel")};
 		
    	int choice = JOptionPane.showOptionDialog(this,                                    // what frame to attach to
    											  message,                                 // the message to display
    											  UILocale.getLabel("buildnode.CreateCategories"),// title of dialog
    											  JOptionPane.DEFAULT_OPTION,              // what type of option buttons
    											  JOptionPane.INFORMATION_MESSAGE,         // type of message icon
    											  null,                                    // the icon 
    											  options,                                 // values to display on the buttons
    											  options[0]);                             // the default value
    	
    	return choice == JOptionPane.OK_OPTION;
  	}
  
	/**
	 * The result is ignored because the caller stops the build whatever the user clicks.
	 */
	private void doErrorDialog(String message) {	
	    Object[] options = {UILocale.getLabel("OptionDialog.OK")};
	      
	    JOptionPane.showOptionDialog(this,                                  // what frame to attach to
	    							message,                                // the message to display
	    							UILocale.getLabel("buildnode.CreateCategories"),// title of dialog
	    							JOptionPane.OK_CANCEL_OPTION,           // what type of option buttons
	    							JOptionPane.ERROR_MESSAGE,              // type of message icon
	    							null,                                   // the icon 
	    							options,                                // values to display on the buttons
	    							options);                               // the default value
	}
   	
   	/**
   	 * False until Build passes validation and warnings; read after the modal dialog returns to
   	 * decide whether to call saveData.
   	 */
   	public boolean isOk() {
   		return ok;
   	}

	private boolean ok = false;
	/**
	 * Starts true so the semantic network stays available until an initData call supplies the real
	 * language.
	 */
	private boolean englishLanguageExtraction = true;
	
	/**
	 * Created in init, which each constructor calls before any other method can use them.
	 */
	private TechniquesTabLayout techniquesTabLayout = null;
	private LimitsTabLayout limitsTabLayout = null;
	
	/**
	 * Each ties its radio buttons to the string values stored in the node properties and settings.
	 */
	private EnumButtonGroup techniqueButtonGroup = null;
	private EnumButtonGroup profileButtonGroup = null;
	private EnumButtonGroup applyTechniquesGroup = null;

	/**
	 * Static, so the label is looked up once when the class loads and can be passed to the super
	 * calls in the constructors, which cannot use instance fields.
	 */
	private static final String DIALOG_TITLE = UILocale.getLabel("buildnode.CreateCategories");

}
