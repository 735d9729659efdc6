/*
 * Swing dialog that edits an ExtendClassifierSpec for extending categories, then either stores the
 * choices or starts a build with them. The constructor lays out the panels, copies the spec into
 * the widgets, then sets the OK and Extend enabled state. Listeners keep dependent controls in
 * step: the semantic and inclusion checkboxes gate OK, Extend and the search-distance slider;
 * generalize-only disables semantic; extend-from-name drives the descriptor radios. saveSettings
 * copies widget state into the spec, after first pulling minimum items, pattern use and automatic
 * type from the active question's linguistic classifier spec; doExtendCategories then passes the
 * spec to the superclass build.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.MainWindowFrame;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ExtendCategoriesDialog extends BuildCategoryBaseDialog {

	/**
	 * Shorthand for the TableLayout FILL and PREFERRED constants used in every size array below.
	 */
	double fill = TableLayoutConstants.FILL;

	double preferred = TableLayoutConstants.PREFERRED;
	/**
	 * Bounded to 1..100 by its SpinnerNumberModel, so saveSettings always stores a value in that
	 * range.
	 */
	JSpinner maxExtension; 

	private JButton ok;
	private JCheckBox semantic;
	private JCheckBox inclusion;
	private JSlider searchDistance;
	private JLabel maximumSearchLabel;

	private JRadioButton unusedResults;
	private JRadioButton allExtractionResults;
	private int applicationID;
	private ExtendClassifierSpec spec;

	private JButton extend;
	private JCheckBox pairingCheckBox;
	private JButton pairingButton;
	private JCheckBox extendCategoriesFromName;
	private JCheckBox alsoExtendSubCategories;
	private JRadioButton conceptDescriptors;
	private JRadioButton patternDescriptors;
	private JLabel useLabel;
	private JRadioButton extendAndGeneralize;
	private JRadioButton extendOnly;
	private JRadioButton generalizeOnly;

	/**
	 * Built at field initialisation because createButtonPanel adds OK, Cancel and Help to it and
	 * initComponents then equalises their widths.
	 */
	private JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	/**
	 * When true, extend-from-name is cleared and disabled in updateComponents and saveSettings
	 * stores false for it.
	 */
	private boolean isDescriptors;
	/**
	 * Affects only the Extend button; OK ignores it.
	 */
	private boolean hasAtLeastOneCatOrElemSelected;

	private JComboBox askComboBox;
	
	
	
	/**
	 * Order matters: initComponents creates every widget that updateComponents reads, and
	 * updateComponents ends with enableOkAndExtend, so the final call here repeats the same state.
	 */
	public ExtendCategoriesDialog(Frame frame, String title, boolean modal, int applicationID, ExtendClassifierSpec spec, boolean hasAtLeastOneCatOrElemSelected, boolean isDescriptors) {
		super(frame, title, modal, applicationID, true, false);
		this.spec = spec;
		this.applicationID = applicationID;
		this.isDescriptors = isDescriptors;
		this.hasAtLeastOneCatOrElemSelected = hasAtLeastOneCatOrElemSelected;
		initComponents();
		updateComponents();
		enableOkAndExtend();

		
	}	
	
	
	/**
	 * Lays out the input, grouping, other options and button panels.
	 */
	private void initComponents() {

		// A 10px margin on both sides of one filling column; the four panels go in rows 1, 3, 5
		// and 7 with 5px gaps between them.
		double size[][] = {
				{10.0, fill, 10.0},
				{5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0, preferred, 5.0}};

		getContentPane().setLayout(new TableLayout(size));

		JPanel inputPanel = createInputPanel();
		getContentPane().add(inputPanel,"1,1");

		JPanel algorithmPanel = createGroupingPanel();
        getContentPane().add(algorithmPanel, "1,3");

        JPanel otherOptionsPanel = createOtherOptionsPanel();
        getContentPane().add(otherOptionsPanel, "1,5");

        JPanel buttonPanel = createButtonPanel();
        getContentPane().add(buttonPanel, "1,7");

        this.pack();

		// Runs after pack so the buttons have been sized; the measured width is then applied
		// across optionsPanel before the dialog is revalidated and repainted.
		int w = StandardDialog.findLargestButtonWidth(optionsPanel);

		StandardDialog.setLargestButtonWidth(optionsPanel, w);

        this.invalidate();
		this.validate();
		this.repaint();
	}


	/**
	 * @return	returns the input panel
	 */
	private JPanel createInputPanel() {

		double size[][] = {
				{10.0, preferred, 10.0, preferred, 20.0, fill, 10.0},
				{10.0, preferred, 10.0}};

	    JPanel mainPanel = new JPanel(new TableLayout(size));
	    mainPanel.setBorder(new TitledBorder(UILocale.getLabel("ExtendCategoriesDialog.Input")));

	    //description
	    JLabel extendWithLabel = new JLabel(UILocale.getLabel("ExtendCategoriesDialog.ExtendWith") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
	    mainPanel.add(extendWithLabel, "1,1");
	    // Makes the two source radios mutually exclusive; unusedResults starts selected until
	    // updateComponents applies spec.isBStartFromUnused().
	    final ButtonGroup buttonGroup = new ButtonGroup();

	    unusedResults = new JRadioButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.UnusedExtraction"));
	    buttonGroup.add(unusedResults);
	    mainPanel.add(unusedResults, "3,1");
	    unusedResults.setSelected(true);


	    allExtractionResults = new JRadioButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.AllExtractionResults"));
	    buttonGroup.add(allExtractionResults);
	    mainPanel.add(allExtractionResults, "5,1");

		return mainPanel;

	}

	/**
	 * Create the grouping panel.
	 * @return	returns the grouping panel
	 */
	private JPanel createGroupingPanel() {

        // A single listener shared by inclusion and semantic, so toggling either re-evaluates
        // OK/Extend and the slider together.
        CheckBoxActionListener checkBoxActionListener = new CheckBoxActionListener();

		double size[][] = {
				{0.0, fill, 0.0},
				{10.0, preferred, 3.0, preferred, 3.0, preferred, 3.0, preferred, 10.0}};

	    JPanel mainPanel = new JPanel(new TableLayout(size));
	    mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesLinguisticsDialog.GroupAssociated")));

	    //First panel
		double groupPanelSize[][] = {
				{10.0, fill, 10.0},
				{0.0, fill, 0.0, preferred, 0.0}};

		JPanel groupPanel = new JPanel(new TableLayout(groupPanelSize));;

		//This panel describes exactly under what conditions a group is made.
		double checkBoxPanelSize[][] = {
				{0.0, preferred, 75.0, fill, 0.0},
				{0.0, preferred, 10.0, preferred, 10.0, preferred, 10.0, fill, 0.0}};

		JPanel checkBoxPanel = new JPanel(new TableLayout(checkBoxPanelSize));

	    inclusion = new JCheckBox(UILocale.getLabel("BuildCategoriesLinguisticsDialog.Inclusion"));
	    checkBoxPanel.add(inclusion,"1,1");
	    inclusion.setSelected(true);
        inclusion.addActionListener(checkBoxActionListener);

	    semantic = new JCheckBox(UILocale.getLabel("BuildCategoriesLinguisticsDialog.Semantic"));
	    semantic.setSelected(true);
        semantic.addActionListener(checkBoxActionListener);

	    // The language comes from the session's extraction settings and is compared
	    // case-insensitively, so "EN" also counts as English.
	    boolean isInEnglish = BasicApplication.getSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage().equalsIgnoreCase("en");

	    if (isInEnglish) {
	    	// Non-English sessions add the checkbox at a negative constraint instead of the
	    	// visible cell and clear it, so only inclusion can then enable OK.
	    	checkBoxPanel.add(semantic,"3,1");
	    } else {
	    	// semantic network is only offered for English
	    	checkBoxPanel.add(semantic,"-1,-3");
	    	semantic.setSelected(false);
	    }
	    
	    double panel4Size[][] = {
	    		{30.0, preferred, 10.0, preferred, 0.0},
				{0.0, preferred, 0.0}};

		JPanel panel4 = new JPanel(new TableLayout(panel4Size));

		checkBoxPanel.add(panel4, "3,5");

		groupPanel.add(checkBoxPanel, "1,1");
	    // Horizontal separator beneath the grouping checkboxes.
	    groupPanel.add(new BuildCategoriesAdvancedLingusticsDialog.LinePanel(), "1,3");

	    mainPanel.add(groupPanel, "1,1");

		//Second panel
	    double searchPanelSize[][] = {
				{10.0, preferred, 10.0, 100.0, 0.0},
				{0.0, preferred, 0.0}};

		JPanel searchPanel = new JPanel(new TableLayout(searchPanelSize));

	    //Max distance search
	    maximumSearchLabel = new JLabel(UILocale.getLabel("BuildCategoriesLinguisticsDialog.MaximumSearch") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
	    searchPanel.add(maximumSearchLabel,"1,1");

	    // Range 1 to 4, starting at 4; with tick spacing 1 and snap-to-ticks only whole steps can
	    // be chosen, and updateComponents replaces the start value from the spec.
	    searchDistance = new JSlider(JSlider.HORIZONTAL,1,4,4);

	    searchDistance.setMajorTickSpacing(1);
		searchDistance.setPaintLabels(true);
		searchDistance.setSnapToTicks(true);

		searchPanel.add(searchDistance,"3,1");
		mainPanel.add(searchPanel, "1,3");

	    double pairingPanelSize[][] = {
				{10.0, preferred, 15.0, preferred,10.0},
				{0.0, preferred, 10.0}};

		JPanel pairingPanel = new JPanel(new TableLayout(pairingPanelSize));

	    //Prevent categories from pairing

	    pairingCheckBox = new JCheckBox(UILocale.getLabel("BuildCategoriesLinguisticsDialog.PrefentPairing"));
	    pairingCheckBox.setSelected(false);

	    // Keeps the Manage Pairs button usable only while this box is ticked; updateComponents
	    // applies the same rule after loading the spec.
	    pairingCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pairingButton.setEnabled(pairingCheckBox.isSelected());
			}
	    });

	    pairingPanel.add(pairingCheckBox, "1,1");

	    //Manage pairings
 	    pairingButton = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ManagePairs"));
 	    pairingButton.addActionListener(new ActionListener() {
 	    	public void actionPerformed(ActionEvent e) {
				// Opens the pairing exceptions dialog centred over this one.
				doAntiLinkDialog();
 	    	}
 	    });
 	    
 	    pairingPanel.add(pairingButton, "3,1");
 	    pairingButton.setEnabled(false);

 	    mainPanel.add(pairingPanel, "1,5");
 	    
 	    //Where possible
 	    
 	    double wherePanelSize[][] = {
 	    		{10.0, preferred, 10.0, preferred, 10.0, preferred, 10.0, preferred, 10.0},
				{0.0, preferred, 10.0}}	;
 	    
 	    JPanel wherePanel = new JPanel(new TableLayout(wherePanelSize));
 	    
 	    JLabel wherePossibleLabel = new JLabel(UILocale.getLabel("ExtendCategoriesDialog.WherePossible") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
 	    wherePanel.add(wherePossibleLabel, "1,1");
 	    
 	    // The three where-possible choices are exclusive; extend-and-generalize is the initial
 	    // choice.
 	    final ButtonGroup buttonGroup_EG = new ButtonGroup();
 	    
 	    extendAndGeneralize = new JRadioButton(UILocale.getLabel("ExtendCategoriesDialog.ExtendGeneralize"));
 		buttonGroup_EG.add(extendAndGeneralize);
 		wherePanel.add(extendAndGeneralize, "3,1");
 		extendAndGeneralize.setSelected(true);
 		
 		// The three radio listeners change only the enabled state of semantic, never its
 		// selection, and none calls enableOkAndExtend, so a ticked but disabled semantic still
 		// enables OK.
 		extendAndGeneralize.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				semantic.setEnabled(true);
			}
 		});
 		
 		extendOnly = new JRadioButton(UILocale.getLabel("ExtendCategoriesDialog.ExtendOnly"));
 		buttonGroup_EG.add(extendOnly);
 		wherePanel.add(extendOnly, "5,1");
 		
 		extendOnly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				semantic.setEnabled(true);
			}
 		});
 		
 		generalizeOnly = new JRadioButton(UILocale.getLabel("ExtendCategoriesDialog.GeneralizeOnly"));
 		buttonGroup_EG.add(generalizeOnly);
 		wherePanel.add(generalizeOnly, "7,1");
 		
 		generalizeOnly.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Generalize-only makes the semantic option unavailable; updateComponents applies
				// the same rule from spec.isBGeneralizeOnly().
				semantic.setEnabled(false);
			}
 		});
 		
 		mainPanel.add(wherePanel, "1,7");
 		
		return mainPanel;

	}




	/**
	 * @return	returns the other options panel
	 */
	private JPanel createOtherOptionsPanel() {

		double size[][] = {
				{10.0, preferred, 10.0},
				{10.0, preferred, 10.0, preferred, 10.0, preferred, 10.0, preferred, 10.0}};

	    JPanel mainPanel = new JPanel(new TableLayout(size));
	    mainPanel.setBorder(new TitledBorder(UILocale.getLabel("BuildCategoriesLinguisticsDialog.OtherOptions")));

 
	    // maximum number of items to extend a category.
		double maxExtensionPanelSize[][] = {
				{0.0, preferred, 10.0, preferred, 10.0},
				{0.0, preferred, 0.0}};

		JPanel maxExtensionPanel = new JPanel(new TableLayout(maxExtensionPanelSize));

		JLabel maxExtensionLabel = new JLabel(UILocale.getLabel("ExtendCategoriesDialog.MaximumNumber") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
		maxExtensionPanel.add(maxExtensionLabel, "1,1");

		// spinner for the maximum extension value
		int value = spec.getIMaxExtension();
		int min = 1;
		int max = 100;
		int step = 1;
		SpinnerNumberModel spinnerModel =
			new SpinnerNumberModel(value, min, max, step);

		maxExtension = new JSpinner(spinnerModel);
		maxExtensionPanel.add(maxExtension, "3,1");

		mainPanel.add(maxExtensionPanel, "1,1");

        // Extend subcategories panel
	    alsoExtendSubCategories = new JCheckBox(UILocale.getLabel("ExtendCategoriesDialog.AlsoExtend"));
	    mainPanel.add(alsoExtendSubCategories, "1,3");

	    // extend categories from name
	    extendCategoriesFromName = new JCheckBox(UILocale.getLabel("ExtendCategoriesDialog.ExtendCategoriesDescriptors"));
	    mainPanel.add(extendCategoriesFromName, "1,5");

	    // Initial default only; updateComponents overwrites it from spec.isBExtendCatsFromName().
	    extendCategoriesFromName.setSelected(true);

	    // use descriptor selection panel
	    double useDescriptorsPanelSize[][] = {
	    		{30.0, preferred, 10.0, preferred, 20.0, fill, 10.0},
				{0.0, preferred, 0.0}}	;

	    JPanel useDescriptorsPanel = new JPanel(new TableLayout(useDescriptorsPanelSize));
	    
	    useLabel = new JLabel(UILocale.getLabel("ExtendCategoriesDialog.Use") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR"));
	    useDescriptorsPanel.add(useLabel, "1,1");
	    
	    final ButtonGroup buttonGroup_TypeDescriptor = new ButtonGroup();
	    
	    conceptDescriptors = new JRadioButton(UILocale.getLabel("ExtendCategoriesDialog.ConceptDescriptors"));
	    buttonGroup_TypeDescriptor.add(conceptDescriptors);
	    useDescriptorsPanel.add(conceptDescriptors, "3,1");
	    conceptDescriptors.setSelected(true);
	    
	    patternDescriptors = new JRadioButton(UILocale.getLabel("ExtendCategoriesDialog.PatternDescriptors"));
	    buttonGroup_TypeDescriptor.add(patternDescriptors);
	    useDescriptorsPanel.add(patternDescriptors, "5,1");
	    
	    // Toggling extend-from-name re-evaluates which descriptor radios are usable.
	    extendCategoriesFromName.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent e) {
	    		setExtendComponents();
	    	}
	    });
	    
	    mainPanel.add(useDescriptorsPanel, "1,7");

	    return mainPanel;
	}
	
	/**
	 * The Use label and concept radio follow the extend-from-name box; the pattern radio also
	 * needs at least one row in the TLA table. Example: box ticked with 0 rows leaves concept
	 * enabled and pattern disabled. Only enabled states change, never selections.
	 */
	private void setExtendComponents() {
		useLabel.setEnabled(extendCategoriesFromName.isSelected());
		conceptDescriptors.setEnabled(extendCategoriesFromName.isSelected());

        // Casts the application's frame to MainWindowFrame to reach the TLA table; the same row
        // count decides pattern use in updateSettingsFromBuildCategories.
        int nRows = ((MainWindowFrame)UIApp.getFrame(applicationID)).getTLAPanel().getTLATablePanel().getTlaTable().getRowCount();

        // pattern descriptors are only available when the TLA table has rows
        if (nRows > 0) {
        	patternDescriptors.setEnabled(extendCategoriesFromName.isSelected());
        } else {
        	patternDescriptors.setEnabled(false);
        }
	}

	/**
	 * @return	returns the panel with the display setting, reset, extend, Ok, Cancel and Help controls
	 */
	private JPanel createButtonPanel() {
		// One listener for reset, extend, OK, Cancel and Help, dispatching on the action command
		// strings set below.
		ButtonActionListener buttonActionListener = new ButtonActionListener();
	
		double size[][] = {{2.0, preferred, 10.0, fill, 2.0},{10.0, preferred, 10.0, preferred, 10.0}};
	
		JPanel mainPanel = new JPanel(new TableLayout(size));
		
		double comboPanelSize[][] = {
				{0.0, preferred, 10.0, fill, 5.0, fill, 5.0,  preferred, 5.0},
				{10.0, preferred , 10.0}};

		JPanel comboPanel = new JPanel(new TableLayout(comboPanelSize));

		JLabel showBeforeLabel = new JLabel(UILocale.getLabel("ExtendCategoriesDialog.ShowBefore"));
		comboPanel.add(showBeforeLabel, "1,1");

		// Item order Always, Ask, Never matches indexes 0, 1, 2 used by askName2index and
		// askIndex2name.
		Object[] items = { UILocale.getLabel("BuildCategoriesDialog.Always"), UILocale.getLabel("BuildCategoriesDialog.Ask"),  UILocale.getLabel("BuildCategoriesDialog.Never")};
        askComboBox = new JComboBox(items);
        
        // Same mapping as askName2index, which updateComponents applies again; a null setting
        // would throw NullPointerException here.
        if (spec.getShowBuildSettings().equalsIgnoreCase("ask")) {
        	askComboBox.setSelectedIndex(1);
        } else if (spec.getShowBuildSettings().equalsIgnoreCase("never")){
        	askComboBox.setSelectedIndex(2);
        } else {
        	askComboBox.setSelectedIndex(0);
        }

        comboPanel.add(askComboBox, "3,1");

        JButton resetToDefaults = new JButton(UILocale.getLabel("BuildCategoriesLinguisticsDialog.ResetToDefaults"));
        resetToDefaults.setActionCommand("reset");
        resetToDefaults.addActionListener(buttonActionListener);
        comboPanel.add(resetToDefaults, "7,1");
		
        // Spans columns 1 to 3 so the combo row stretches over both button areas below.
        mainPanel.add(comboPanel, "1,1,3,1");
		
		JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// the extend button sits on the left, the dialog buttons on the right
		extend = new JButton(UILocale.getLabel("ExtendCategoriesDialog.ExtendCategories"),UILocale.getImage("ExtendCategoriesDialog.ExtendCategories"));
		extend.setActionCommand("extend");
		extend.addActionListener(buttonActionListener);
		leftPanel.add(extend);

		//The OK button
		ok = new JButton(UILocale.getLabel("BuildCategoriesDialog.Ok"));
		ok.setActionCommand("ok");
		ok.addActionListener(buttonActionListener);
		optionsPanel.add(ok);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(ok);

		//The Cancel button
		final JButton cancel = new JButton(UILocale.getLabel("BuildCategoriesDialog.Cancel"));
		cancel.setActionCommand("cancel");
		cancel.addActionListener(buttonActionListener);
		optionsPanel.add(cancel);

		registerCancelActionComponent(cancel);

		//(button) help
		JButton help = new JButton(UILocale.getLabel("BuildCategoriesDialog.Help"));
		help.setActionCommand("help");
		help.addActionListener(buttonActionListener);
		optionsPanel.add(help);

		mainPanel.add(leftPanel, "1,3");
		mainPanel.add(optionsPanel, "3,3");

		return mainPanel;
	}

	/**
	 * Copies the spec into every widget; called from the constructor and after a reset.
	 * Programmatic setSelected fires no ActionEvent, so the listener-driven rules are re-applied
	 * explicitly here and at the end.
	 */
	private void updateComponents() {

	    boolean isInEnglish =  BasicApplication.getSession(applicationID).getExtractionManager().getExtractionSettings().getLanguage().equalsIgnoreCase("en");

	    if (isInEnglish) {	    	
	    	semantic.setSelected(spec.isSemanticNetwork());	    	
	    } else {
	    	semantic.setSelected(false);
	    }
	  
	    // Semantic is usable unless generalize-only is stored, matching the generalizeOnly
	    // listener.
	    semantic.setEnabled(!spec.isBGeneralizeOnly());
	    inclusion.setSelected(spec.isInclusion());
	    searchDistance.setValue(spec.getIMaxSearchDistance());
  
	    maxExtension.setValue(spec.getIMaxExtension());
	    
	    if (spec.isBStartFromUnused()) {
	    	unusedResults.setSelected(true);
	    } else {
	    	allExtractionResults.setSelected(true);
	    }

	    extendCategoriesFromName.setSelected(spec.isBExtendCatsFromName());
	    
	    // Within a ButtonGroup, setSelected(false) leaves a selected member selected, so the
	    // member whose flag is true wins; if none is true the previous choice stays.
	    extendAndGeneralize.setSelected(spec.isBExtendAndGeneralize());
	    extendOnly.setSelected(spec.isBExtendOnly());
	    generalizeOnly.setSelected(spec.isBGeneralizeOnly());
	    
	    alsoExtendSubCategories.setSelected(spec.isBExtendSubCategories());
	    // Must follow the extend-from-name assignment, because the descriptor radios' enabled
	    // state depends on it.
	    setExtendComponents();

	    // Descriptor mode forces extend-from-name off before disabling it, and re-runs
	    // setExtendComponents so the descriptor radios end up disabled too.
	    if (isDescriptors) {
	    	extendCategoriesFromName.setSelected(false);
	    	setExtendComponents();
	    	extendCategoriesFromName.setEnabled(false);
	    }

	    // The stored concept/pattern choice is restored only while the pattern radio is usable;
	    // otherwise the current selection is kept.
	    if (patternDescriptors.isEnabled()) {
	    	patternDescriptors.setSelected(!spec.isBUseConceptDescriptors());
	    } 

	    pairingCheckBox.setSelected(spec.isPairingCheckBox());
	    pairingButton.setEnabled(pairingCheckBox.isSelected());
	    
	    // Unknown names map to index 0 (Always); a null name would throw NullPointerException.
	    askComboBox.setSelectedIndex(askName2index(spec.getShowBuildSettings()));
	    
	    enableSearchDistance();
	    
	    enableOkAndExtend();
	}

	/**
	 * The maximum search distance applies only with the semantic option, so its label and slider
	 * follow that checkbox.
	 */
	private void enableSearchDistance() {
		boolean enable = semantic.isSelected();
		
		maximumSearchLabel.setEnabled(enable);
		searchDistance.setEnabled(enable);
	}
	
	private void doAntiLinkDialog() {
		LinkExceptionDialog linkDialog = new LinkExceptionDialog(applicationID);
		linkDialog.setLocationRelativeTo(this);
		linkDialog.setVisible(true);
	}

	/**
	 * Copies minimum items from the active question's linguistic spec (cast to CategoryView) and
	 * decides pattern use. Trace: 0 TLA rows gives false; rows with a build that uses patterns
	 * gives true; if extend-from-name is enabled and ticked, the pattern radio decides instead.
	 * Example: 12 rows, build without patterns, box ticked, pattern radio selected gives true.
	 */
	private void updateSettingsFromBuildCategories() {
		LinguisticClassifierSpec linguisticClassifierSpec = 
			((CategoryView)(UIApp.getUISession(applicationID).getActiveQuestion())).getLinguisticClassifierSpec();
		int minItems = linguisticClassifierSpec.getIMinItems();
		spec.setiMinItems(minItems);
		spec.setBUsePatterns(false);
		
        int nRows = ((MainWindowFrame)UIApp.getFrame(applicationID)).getTLAPanel().getTLATablePanel().getTlaTable().getRowCount();
        
        boolean bPatternsAvailable = nRows > 0;
        
        boolean bBuildUsesPatterns = linguisticClassifierSpec.isBUsePatterns();
        boolean bUsePatterns = bPatternsAvailable && bBuildUsesPatterns;
        spec.setBUsePatterns(bUsePatterns);
           
        // The enabled state stands for availability here; it is false in descriptor mode because
        // updateComponents disables the box.
        boolean bEmptyCategoriesAvailable = extendCategoriesFromName.isEnabled();
        
        if (bEmptyCategoriesAvailable && extendCategoriesFromName.isSelected()) {
        	//empty categories use descriptors...
        	bUsePatterns = patternDescriptors.isSelected();
        	spec.setBUsePatterns(bUsePatterns);
        }
        
        // The automatic type is copied only when patterns end up in use; otherwise the spec keeps
        // its previous type.
        if (bUsePatterns) {
        	String sTLTopicType = linguisticClassifierSpec.getAutomaticType();
        	spec.setAutomaticType(sTLTopicType);
        }
	}
	
	/**
	 * Linguistic-derived fields are written first, then every widget value overwrites its own spec
	 * field.
	 */
	private void saveSettings() {
		updateSettingsFromBuildCategories();

		spec.setSemanticNetwork(semantic.isSelected());
		spec.setInclusion(inclusion.isSelected());
		spec.setIMaxSearchDistance(searchDistance.getValue());
		// The spinner model was built from int values, so getValue returns an Integer and the cast
		// holds.
		spec.setIMaxExtension((Integer)maxExtension.getValue());

		spec.setBStartFromUnused(unusedResults.isSelected());
		// Descriptor mode always stores false, matching the cleared and disabled checkbox.
		if (!isDescriptors) {
			spec.setBExtendCatsFromName(extendCategoriesFromName.isSelected());
		} else {
			spec.setBExtendCatsFromName(false);
		}

		// The concept radio's state is stored even when extend-from-name is off or the radios are
		// disabled.
		spec.setBUseConceptDescriptors(conceptDescriptors.isSelected());
		
		spec.setBExtendAndGeneralize(extendAndGeneralize.isSelected());
		spec.setBExtendOnly(extendOnly.isSelected());
		spec.setBGeneralizeOnly(generalizeOnly.isSelected());
		
		spec.setBExtendSubCategories(alsoExtendSubCategories.isSelected());

	    spec.setPairingCheckBox(pairingCheckBox.isSelected());
	    spec.setShowBuildSettings(askIndex2name(askComboBox.getSelectedIndex()));	    
	}

	/**
	 * Inverse of askName2index: 1 gives "ask", 2 gives "never", any other index gives "always".
	 * Example: "NEVER" maps to 2 and back to "never".
	 */
	private String askIndex2name(int index) {
		if (index == 1) {
			return "ask";
		} else if (index == 2) {
			return "never";
		} else {
			return "always";
		}
	}
	
	/**
	 * Case-insensitive; any name other than ask or never, such as "always" or an empty string,
	 * maps to 0.
	 */
	private int askName2index(String name) {
		if (name.equalsIgnoreCase("ask")) {
			return 1;
		} else if (name.equalsIgnoreCase("never")) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * Writes defaults straight into the shared spec and reloads the widgets, so the spec holds
	 * defaults even if the user then cancels.
	 */
	private void doReset() {
		spec.setDefaults();
		updateComponents();
	}

	/**
	 * When shown, every widget value is saved and the dialog hidden (not disposed); when hidden,
	 * only the linguistic-derived fields are refreshed, using the widgets' current state.
	 */
	public void doExtendCategories() {
        if (isVisible() == true) {
            saveSettings();
            setVisible(false);
        } else {
        	updateSettingsFromBuildCategories();
        }

        MainWindowFrame owner = (MainWindowFrame) UIApp.getFrame(applicationID);

        // The check comes after the settings are saved, so a refused build still keeps the user's
        // choices.
        if (owner.getRosettaPanel().isRulesPanelVisible()) {
        	JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), UILocale.getLabel("RulesEditor.PleaseClose"), UILocale.getLabel("RulesEditor.RulesEditorTitle"), JOptionPane.WARNING_MESSAGE);
        	return;
        }
        
        super.buildCategories(spec);
	}

	/**
	 * Saves the spec and closes the dialog without building.
	 */
	private void doOk() {
		saveSettings();
        doCancel();
	}

	/**
	 * Hides and disposes without writing widget values to the spec; a reset done earlier has
	 * already changed it.
	 */
	public void doCancel() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * The location is ignored; help is looked up by the dialog's runtime class.
	 */
	public HelpInfo getHelpInfo(Point location) {
		return HelpURLManager.getInstance().getHelpInfoForClass(getClass());
	}

	private void doHelp() {
		HelpInfo helpInfo = getHelpInfo(null);
		HelpManager.activateHelp(helpInfo);
	}

	
	/**
	 * With both semantic and inclusion unticked, OK and Extend are both disabled. Otherwise OK is
	 * enabled and Extend also needs a selected category or element. Example: inclusion ticked,
	 * nothing selected gives OK enabled and Extend disabled.
	 */
	private void enableOkAndExtend() {
		if (!semantic.isSelected() && (!inclusion.isSelected())) {
			ok.setEnabled(false);
			extend.setEnabled(false);

		} else {
			ok.setEnabled(true);
			extend.setEnabled(hasAtLeastOneCatOrElemSelected);
		}
	}
	
	/***
	 * ButtonActionListener
	 *
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class ButtonActionListener implements ActionListener {
			/**
			 * Reset is a separate if rather than part of the chain, but since every command string
			 * differs only one branch runs; comparisons ignore case.
			 */
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();

				if(cmd.equalsIgnoreCase("reset")) {
					doReset();
				}
				if(cmd.equalsIgnoreCase("extend")) {
					doExtendCategories();
				}else if(cmd.equalsIgnoreCase("ok")) {
						doOk();
				} else if(cmd.equalsIgnoreCase("cancel")) {
						doCancel();
				} else if(cmd.equalsIgnoreCase("help")) {
						doHelp();
				}
			}
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class CheckBoxActionListener implements ActionListener {
		/**
		 * Re-evaluates the button states, then the slider, after either grouping checkbox changes.
		 */
		public void actionPerformed(ActionEvent e) {
			enableOkAndExtend();
			enableSearchDistance();
		}
	}
}
