/*
 * Builds a form of radio-button rules for choosing which concepts or categories should start
 * checked or unchecked, each rule having a spinner or type combo as its parameter. The constructor
 * stores the accessor and then builds every control in createPanel, which reads the extraction
 * types from that accessor. A change listener on each parameterised rule enables that rule's
 * controls while it is selected and disables them when it is not. getSelectedCategoryElements and
 * getSelectedCategories start from the accessor's full list and pass it, with the current
 * parameter, through the helper filter that matches the selected rule.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.session.model.SPSSMLHelper;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.IntegerSpinner;
import com.qualara.rosetta.ui.model.CategoryElementHelper;
import com.qualara.util.ui.component.ColorSwatch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ExtractionCheckConceptsPanel
 * 
 */
@Copyright("")
public class ExtractionCheckConceptsPanel extends BaseRosettaPanel
{
	/**
	 * All seven buttons join one ButtonGroup, so at most one rule is selected at a time; the
	 * getters test them in a fixed order and act on the first one found selected.
	 */
	private JRadioButton checkOnFrequency, checkOnDocCount, checkOnType, checkAll;
	private JRadioButton uncheckOnDocCount, uncheckOnType, uncheckAll;
	private IntegerSpinner checkOnFrequencyLimit, checkOnDocCountLimit, uncheckOnDocCountLimit;
	private JComboBox checkTypeCombo, uncheckTypeCombo;
	/**
	 * Starting values for the two open-ended check spinners; changing them only changes what the
	 * form shows when it first opens.
	 */
	private int defaultFrequencyLimit = 75;
	private int defaultDocCountLimit = 10;
	
	/**
	 * Source of the full element and category lists and of the extraction manager; createPanel
	 * dereferences it while the object is being constructed, so it must not be null.
	 */
	private SPSSMLAccessor spssmlAccessor;

	/**
	 * Constructor
	 */
	public ExtractionCheckConceptsPanel(SPSSMLAccessor spssmlAccessor)
	{
		super();
		
		this.spssmlAccessor = spssmlAccessor;
		
		setBorder(new EmptyBorder(10, 10, 10, 10));

		// Must come after the accessor is stored, because building the type combos reads the
		// extraction manager from it.
		createPanel();
	}

	private void createPanel()
	{
		// Spinners and radio buttons
		ButtonGroup buttonGroup = new ButtonGroup();
		// check buttons
		checkOnFrequency = new JRadioButton(UILocale.getLabel("ExtractionCheckConceptsPanel.checkOnFrequency"));
		checkOnDocCount = new JRadioButton(UILocale.getLabel("ExtractionCheckConceptsPanel.checkOnDocCount"));
		checkOnType = new JRadioButton(UILocale.getLabel("ExtractionCheckConceptsPanel.checkOnType"));
		checkAll = new JRadioButton(UILocale.getLabel("ExtractionCheckConceptsPanel.checkAll"));
		// uncheck buttons
		uncheckOnDocCount = new JRadioButton(UILocale.getLabel("ExtractionCheckConceptsPanel.uncheckOnDocCount"));
		uncheckOnType = new JRadioButton(UILocale.getLabel("ExtractionCheckConceptsPanel.uncheckOnType"));
		uncheckAll = new JRadioButton(UILocale.getLabel("ExtractionCheckConceptsPanel.uncheckAll"));
		// add buttons to button groups
		// check
		buttonGroup.add(checkOnFrequency);
		buttonGroup.add(checkOnDocCount);
		buttonGroup.add(checkOnType);
		buttonGroup.add(checkAll);
		// uncheck
		buttonGroup.add(uncheckOnDocCount);
		buttonGroup.add(uncheckOnType);
		buttonGroup.add(uncheckAll);
		
		checkOnFrequencyLimit = new IntegerSpinner(defaultFrequencyLimit, 1, Integer.MAX_VALUE, 5);
		checkOnDocCountLimit = new IntegerSpinner(defaultDocCountLimit, 1, Integer.MAX_VALUE, 5);
		// This limit feeds the doc-percentage deselect helpers, which is why its bounds stop at
		// 100 while the two check limits run up to Integer.MAX_VALUE.
		uncheckOnDocCountLimit = new IntegerSpinner(95, 1, 100, 5);
		
		// Combos
		HashMap<String, Color> typesColorMap = new HashMap<String, Color>();
		ExtractionManager extractionManager = spssmlAccessor.getExtractionManager();
		ComponentUtil componentUtil = ComponentUtil.getInstance(extractionManager.getApplicationID());
		for (Iterator typeIterator = extractionManager.getTypes(); typeIterator.hasNext(); )
		{
			Type type = (Type) typeIterator.next();
			typesColorMap.put(type.getName(), componentUtil.getColor(type));
		}

		// Each combo gets its own array built from the same key set, so both list the same names
		// but keep separate selections; every item is a String name, which the getters and the
		// renderer depend on.
		checkTypeCombo = new JComboBox(typesColorMap.keySet().toArray());
		uncheckTypeCombo = new JComboBox(typesColorMap.keySet().toArray());
		checkTypeCombo.setRenderer(new ExtractionTypeRenderer(typesColorMap));
		uncheckTypeCombo.setRenderer(new ExtractionTypeRenderer(typesColorMap));

		// Labels
		JLabel staticText1 = new JLabel(UILocale.getLabel("ExtractionCheckConceptsPanel.staticTextLine1"));
		JLabel staticText2 = new JLabel(UILocale.getLabel("ExtractionCheckConceptsPanel.staticTextLine2"));
		JLabel checkOnFrequencyLimitLabel = new JLabel(UILocale.getLabel("ExtractionCheckConceptsPanel.NumberOfConcepts"));
		JLabel checkOnDocCountLimitLabel = new JLabel(UILocale.getLabel("ExtractionCheckConceptsPanel.checkOnDocCountLimit"));
		JLabel uncheckOnDocCountLimitLabel = new JLabel(UILocale.getLabel("ExtractionCheckConceptsPanel.uncheckOnDocCountLimit"));
		JLabel checkTypeLabel = new JLabel(UILocale.getLabel("ExtractionCheckConceptsPanel.checkOnTypeLabel"));
		JLabel uncheckTypeLabel = new JLabel(UILocale.getLabel("ExtractionCheckConceptsPanel.checkOnTypeLabel"));
		
		// install listeners
		checkOnFrequency.addChangeListener(new ButtonSelectionListener(checkOnFrequency,new JComponent[] {checkOnFrequencyLimit, checkOnFrequencyLimitLabel}));
		checkOnDocCount.addChangeListener(new ButtonSelectionListener(checkOnDocCount,new JComponent[] {checkOnDocCountLimit, checkOnDocCountLimitLabel}));
		checkOnType.addChangeListener(new ButtonSelectionListener(checkOnType,new JComponent[] {checkTypeCombo, checkTypeLabel}));
		uncheckOnDocCount.addChangeListener(new ButtonSelectionListener(uncheckOnDocCount,new JComponent[] {uncheckOnDocCountLimit, uncheckOnDocCountLimitLabel}));
		uncheckOnType.addChangeListener(new ButtonSelectionListener(uncheckOnType,new JComponent[] {uncheckTypeCombo, uncheckTypeLabel}));

		// set defaults
		checkOnDocCount.setSelected(true);
		uncheckOnDocCount.setSelected(true);
		checkOnType.setSelected(true);
		uncheckOnType.setSelected(true);
		checkOnFrequency.setSelected(true);

		// add the controls to the main panel
		int row = 0;
		// add the static text
		add(staticText1, row++, 0, 6, 2, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		row++;
		add(staticText2, row++, 0, 6, 2, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		row++;
		// check
		add(checkOnFrequency, row, 0, 2, 1, 3.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		add(checkOnFrequencyLimitLabel, row, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
		add(checkOnFrequencyLimit, row++, 3, 0, 1, 0.0, 0.0,
				GridBagConstraints.NONE, GridBagConstraints.WEST);
		add(checkOnDocCount, row, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		add(checkOnDocCountLimitLabel, row, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
		add(checkOnDocCountLimit, row++, 3, 0, 1, 0.0, 0.0,
				GridBagConstraints.NONE, GridBagConstraints.WEST);
		add(checkOnType, row, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		add(checkTypeCombo, row++, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NONE, GridBagConstraints.WEST);
		// uncheck
		add(uncheckOnDocCount, row, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		add(uncheckOnDocCountLimitLabel, row, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, GridBagConstraints.EAST);
		add(uncheckOnDocCountLimit, row++, 3, 0, 1, 0.0, 0.0,
				GridBagConstraints.NONE, GridBagConstraints.WEST);
		add(uncheckOnType, row, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NONE,
				GridBagConstraints.WEST);
		add(uncheckTypeCombo, row++, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NONE, GridBagConstraints.WEST);
	}
	
	/**
	 * Returns null when uncheckAll is selected. When checkAll is selected no branch matches, so
	 * the full list is returned unchanged. For example, with checkOnDocCount selected and its
	 * spinner at 10, the result is selectBasedOnDocCount(accessor, allElements, 10).
	 */
	public CategoryElement[] getSelectedCategoryElements()
	{
		// get a list of all category elements
		CategoryElement[] result =  spssmlAccessor.getCategoryElements();
		if (uncheckAll.isSelected())
		{
			result = null;
		}
		else if (checkOnFrequency.isSelected())
		{
			// The spinner value is cast to Integer, so IntegerSpinner must report Integer values
			// or this branch throws ClassCastException.
			int frequencyLimit = ((Integer)checkOnFrequencyLimit.getValue()).intValue();
			result = SPSSMLHelper.selectBasedOnFrequency(spssmlAccessor, result, frequencyLimit);
		}
		else if (checkOnDocCount.isSelected())
		{
			int docCountLimit = ((Integer)checkOnDocCountLimit.getValue()).intValue();
			result = SPSSMLHelper.selectBasedOnDocCount(spssmlAccessor, result, docCountLimit); 
		}
		else if (checkOnType.isSelected())
		{
			// The combo holds type-name Strings taken from typesColorMap's keys, so this cast
			// holds for every item.
			String type = (String)checkTypeCombo.getSelectedItem();
			result = CategoryElementHelper.selectBasedOnType(result, type);
		}
		else if (uncheckOnDocCount.isSelected())
		{
			int docCountLimit = ((Integer)uncheckOnDocCountLimit.getValue()).intValue();
			result = SPSSMLHelper.deselectBasedOnDocPercentage(spssmlAccessor, result, docCountLimit);
		}
		else if (uncheckOnType.isSelected())
		{
			String type = (String)uncheckTypeCombo.getSelectedItem();
			result = CategoryElementHelper.deselectBasedOnType(result, type);
		}
		return result;
	}


	/**
	 * Mirrors getSelectedCategoryElements at category level with the same null for uncheckAll and
	 * full list for checkAll. The helpers called here are the concept variants, and the frequency
	 * rule reads its spinner value as the N of a top-N selection.
	 */
	public Category[] getSelectedCategories()
	{
		// get a list of all categories
		Category[] result = spssmlAccessor.getCategories();
		if (uncheckAll.isSelected())
		{
			result = null;
		}
		else if (checkOnFrequency.isSelected())
		{
			int frequencyLimit = ((Integer)checkOnFrequencyLimit.getValue()).intValue();
			// selectTopNConcepts is called on a new SPSSMLHelper instance, unlike the other
			// branches, which call static helpers.
			result = new SPSSMLHelper().selectTopNConcepts(spssmlAccessor, result, frequencyLimit);
		}
		else if (checkOnDocCount.isSelected())
		{
			int docCountLimit = ((Integer)checkOnDocCountLimit.getValue()).intValue();
			result = SPSSMLHelper.selectConceptBasedOnDocCount(spssmlAccessor, result, docCountLimit); 
		}
		else if (checkOnType.isSelected())
		{
			String type = (String)checkTypeCombo.getSelectedItem();
			result = CategoryElementHelper.selectConceptBasedOnType(result, type);
		}
		else if (uncheckOnDocCount.isSelected())
		{
			int docCountLimit = ((Integer)uncheckOnDocCountLimit.getValue()).intValue();
			result = SPSSMLHelper.deselectConceptBasedOnDocPercentage(spssmlAccessor, result, docCountLimit);
		}
		else if (uncheckOnType.isSelected())
		{
			String type = (String)uncheckTypeCombo.getSelectedItem();
			result = CategoryElementHelper.deselectConceptBasedOnType(result, type);
		}
		return result;
	}
	
	/**
	 * ButtonSelectionListener class
	 */
	@Copyright("")
	private class ButtonSelectionListener implements ChangeListener
	{
		private JRadioButton button;
		private JComponent[] components;
		
		public ButtonSelectionListener(JRadioButton button, JComponent[] components)
		{
			this.button = button;
			this.components = components;
		}
		
		/**
		 * ChangeEvents also arrive for rollover, press and arm changes. The handler re-reads
		 * isSelected each time and sets the same enabled state, so the extra events change
		 * nothing.
		 */
		public void stateChanged(ChangeEvent e)
		{
			boolean state = button.isSelected();
			for (int i = 0; i < components.length; i++)
			{
				components[i].setEnabled(state);
			}
		}
	}
	
	/**
	 * Extraction type renderer.
	 */
	@Copyright("")
	public class ExtractionTypeRenderer extends DefaultListCellRenderer
	{
		private Map typesColorMap = null;
		
		private final static int SWATCH_WIDTH = 14;
		private final static int SWATCH_HEIGHT = 14;
		
		public ExtractionTypeRenderer(Map typesColorMap)
		{
			// Set the type color map.
			this.typesColorMap = typesColorMap;
			
			setOpaque(true);
		}

		/**
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(JList, Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// The superclass call still runs for its standard per-cell setup, but the component
			// returned is a new panel built on each call, not this renderer label.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			
			String typeName = (String)value;
			
			// The lookup uses the String value as the key; for an entry named Person it yields
			// that type's color and the label text <Person>.
			Color color = (Color)typesColorMap.get(typeName);
			
			ColorSwatch swatch = new ColorSwatch(color,new Dimension(SWATCH_WIDTH,SWATCH_HEIGHT));
			JLabel colorValueLabel = new JLabel("<"+typeName+">");
			  
			JPanel itemPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
			itemPanel.add(swatch);
			itemPanel.add(colorValueLabel);
			
			return itemPanel;
		}		  
	}	

}
