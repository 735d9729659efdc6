/*
 * Builds a Swing panel of technique options: a radio button heading a titled, indented group of
 * concept-grouping checkboxes and two profile radio buttons, followed by a row holding a radio
 * button, a small number spinner and a label. The constructor first builds the two sub-panels
 * through the private helpers, then places them in a four-column TableLayout whose second column
 * is an indent as wide as a checkbox icon. Every component is created once, kept in a field and
 * handed out by a getter, so a caller reads and wires the controls after construction; no
 * listeners are registered here.
 */
package com.qualara.tmwb.buildnode.dialogs;

import com.qualara.rosetta.ui.UILocale;
import com.qualara.tmwb.buildnode.Utils;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class TechniquesTabLayout {

	/**
	 * Pixel gap used both between columns and between rows of the two TableLayouts.
	 */
	private static final int TABLE_LAYOUT_GAP    = 8;

	public TechniquesTabLayout() {
		
		// Create the techniques tab panel
		double techniquesTabRows[] = 
			    {0,                          // Top gap 
			     TableLayout.PREFERRED,      // use concept groups radio button
			     TableLayout.PREFERRED,      // concept group panel
			     TableLayout.PREFERRED,      // frequency group panel
			     TableLayout.PREFERRED,
			     0 };                        // bottom gap
		// The second column is the checkbox icon width plus 3 pixels, so a component placed only
		// in column 2 is indented by that much relative to components spanning columns 1 to 2.
		double techniquesTabColumns[] = 
			    {0,                          // Left side gap 
			    UIManager.getIcon("CheckBox.icon").getIconWidth() + 3, // width of left side gap to indent one level
			    TableLayout.FILL,            // Main column    
			    0 };                         // right side gap       

		// These must run before the adds below, since they assign conceptGroupPanel and
		// frequencyGroupPanel; otherwise those fields would still be null when added.
		createConceptTechniqueGroup();
		createFrequencyTechniquePanel();
		
		// TableLayout takes columns first, then rows; each zero entry is an edge gap, PREFERRED
		// rows take their component's preferred height and the FILL column takes the leftover
		// width.
		techniquesTabLayout = new TableLayout(techniquesTabColumns, techniquesTabRows);
		techniquesTabLayout.setHGap(TABLE_LAYOUT_GAP);
		techniquesTabLayout.setVGap(TABLE_LAYOUT_GAP);
		
		techniquesTabPanel = new JPanel();
		techniquesTabPanel.setLayout(techniquesTabLayout);
		
		useConceptTechniques = new JRadioButton(UILocale.getLabel("buildnode.CreateCategoriesByConceptGrouping"));
		// Constraint "1, 1, 2, 1" spans columns 1 through 2 of row 1, so the radio button starts
		// at the left edge, whereas "2, 2" puts the concept panel in the main column only,
		// indented beneath it.
		techniquesTabPanel.add( useConceptTechniques, "1, 1, 2, 1" );
		
		techniquesTabPanel.add( conceptGroupPanel, "2, 2" );

		// The frequency row spans both columns like the radio button, so it is not indented.
		techniquesTabPanel.add( frequencyGroupPanel, "1, 3, 2, 3" );
	}
	
	/**
	 * Lays out six rows on the same gap, indent, fill, gap column scheme; the checkboxes span
	 * columns 1 to 2 while the wider and narrower profile radio buttons sit in column 2 only,
	 * indented under the semantic network checkbox.
	 */
	private void createConceptTechniqueGroup() {
		double conceptGroupRows[] = 
		    {0,                          // Top gap 
		     TableLayout.PREFERRED,      // concept derivation checkbox
		     TableLayout.PREFERRED,      // concept inclusion checkbox
		     TableLayout.PREFERRED,      // semantic network checkbox
		     TableLayout.PREFERRED,      // semantic network aggressive wider profile radio button
		     TableLayout.PREFERRED,      // semantic network conservative narrow profile radio button
		     TableLayout.PREFERRED,      // co-occurence rules checkbox
		     0 };                        // bottom gap
		double conceptGroupColumns[] = 
		    {0,                          // Left side gap 
		    UIManager.getIcon("CheckBox.icon").getIconWidth() + 3, // width of left side gap to indent one level
		    TableLayout.FILL,            // Main column    
		    0 };                         // right side gap   
		
		conceptGroupLayout = new TableLayout(conceptGroupColumns, conceptGroupRows);
		conceptGroupLayout.setHGap(TABLE_LAYOUT_GAP);
		conceptGroupLayout.setVGap(TABLE_LAYOUT_GAP);
		
		conceptGroupPanel = new JPanel();
		conceptGroupPanel.setLayout(conceptGroupLayout);
		
		conceptDerivation = new JCheckBox(UILocale.getLabel("buildnode.UseConceptDerivation"));
		conceptGroupPanel.add(conceptDerivation, "1, 1, 2, 1");
		
		conceptInclusion = new JCheckBox(UILocale.getLabel("buildnode.UseConceptInclusion"));
		conceptGroupPanel.add(conceptInclusion, "1, 2, 2, 2");
		
		semanticNetwork = new JCheckBox(UILocale.getLabel("buildnode.SemanticNetwork"));
		conceptGroupPanel.add(semanticNetwork, "1, 3, 2, 3");
		
		semanticNetworkAggressive = new JRadioButton(UILocale.getLabel("buildnode.WiderProfile"));
		conceptGroupPanel.add(semanticNetworkAggressive, "2, 4" );
		
		semanticNetworkConservative = new JRadioButton(UILocale.getLabel("buildnode.NarrowProfile"));
		conceptGroupPanel.add(semanticNetworkConservative, "2, 5" );
		
		coOccurance = new JCheckBox(UILocale.getLabel("buildnode.CoOccurrenceRules"));
		conceptGroupPanel.add(coOccurance, "1, 6, 2, 6");
		
		// The titled border frames the whole group, with its title taken from the locale labels.
		Border border = BorderFactory.createTitledBorder(UILocale.getLabel("buildnode.ConceptGroupingTechniques"));		
		conceptGroupPanel.setBorder(border);		
	}
	
	/**
	 * Puts the radio button, spinner and label, in that order, into one row panel built by
	 * Utils.makeRowPanel.
	 */
	private void createFrequencyTechniquePanel() {
		JComponent editor = null;
		frequencyTechniqueByType = new JRadioButton(UILocale.getLabel("buildnode.WithTypes"));
		// A JSpinner created without a model uses a number model, so its editor is a
		// JSpinner.DefaultEditor subclass and the cast below holds.
		frequencyTechniqueByTypeCount = new JSpinner();

		frequencyTechniqueByTypeLabel = new JLabel(UILocale.getLabel("buildnode.Types"));

		// Setting two columns on the editor's text field sizes it for about two characters,
		// keeping the spinner compact in the row.
		editor = frequencyTechniqueByTypeCount.getEditor();
		((JSpinner.DefaultEditor)editor).getTextField().setColumns(2); 

		frequencyGroupPanel = Utils.makeRowPanel(new JComponent[] {frequencyTechniqueByType, frequencyTechniqueByTypeCount, frequencyTechniqueByTypeLabel});
	}
	
	/**
	 * Returns the same panel instance on every call, built once in the constructor.
	 */
	public JPanel getTechniquesTabPanel() {
		return techniquesTabPanel;
	}

	public JRadioButton getUseConceptTechniques() {
		return useConceptTechniques;
	}

	public JCheckBox getConceptDerivation() {
		return conceptDerivation;
	}

	public JCheckBox getConceptInclusion() {
		return conceptInclusion;
	}
	
	public JCheckBox getCoOccurance() {
		return coOccurance;
	}

	public JCheckBox getSemanticNetwork() {
		return semanticNetwork;
	}

	public JRadioButton getSemanticNetworkAggressive() {
		return semanticNetworkAggressive;
	}

	public JRadioButton getSemanticNetworkConservative() {
		return semanticNetworkConservative;
	}

	public JRadioButton getFrequencyTechniqueByType() {
		return frequencyTechniqueByType;
	}

	public JSpinner getFrequencyTechniqueByTypeCount() {
		return frequencyTechniqueByTypeCount;
	}

	public JLabel getFrequencyTechniqueByTypeLabel() {
		return frequencyTechniqueByTypeLabel;
	}

	// Components
	private JPanel techniquesTabPanel = null;
	/**
	 * The explicit null initializers run before the constructor body, so they do not undo the
	 * assignments made there.
	 */
	private TableLayout techniquesTabLayout = null;
	private JRadioButton useConceptTechniques = null;
	private JPanel conceptGroupPanel = null;
	private TableLayout conceptGroupLayout = null;
	private JCheckBox conceptDerivation = null;
	private JCheckBox conceptInclusion = null;
	private JCheckBox coOccurance = null;
	private JCheckBox semanticNetwork = null;
	private JRadioButton semanticNetworkAggressive = null;
	private JRadioButton semanticNetworkConservative = null;
	private JPanel frequencyGroupPanel = null;
	private JRadioButton frequencyTechniqueByType = null;
	private JSpinner frequencyTechniqueByTypeCount = null;
	private JLabel frequencyTechniqueByTypeLabel = null;
	
}
