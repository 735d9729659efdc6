/*
 * Shows a modal OK/Cancel dialog that edits an ExtractionFilterSettings object in three stacked
 * sections: frequency thresholds, a choice between all types or a picked subset of types, and a
 * match text with its condition. The constructor stores the settings and application id first,
 * then builds MainPanel, which reads those settings to seed each control and fills the type list
 * from the session's types. MainPanel assigns the dialog's control fields, so reset() and doOK()
 * only work once construction has finished. On OK the controls are copied into a new settings
 * object, which callers read through getExtractionFilterSettings(). Reset restores defaults in
 * place.
 */
package com.qualara.rosetta.ui.dialog;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.TopMostFreqConfig;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MatchedTextConditionEnum;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;
import com.qualara.rosetta.ui.panel.ByFreqPanel;
import com.qualara.rosetta.ui.panel.ByMatchTextPanel;
import com.qualara.rosetta.ui.panel.ByRankPanel;
import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n" +
                "\r\n" +
                "Licensed Materials - Property of Example Corp\r\n" +
                "\r\n" +
                "Example Products: Text Analytics\r\n" +
                "\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n" +
                "\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                "Schedule Contract with Example Corp.\r\n" +
                "\r\n")
public class ExtractionFilterSettingsDialog extends OptionDialog
{
	private static Logger logger = LogManager.getLogger(ExtractionFilterSettingsDialog.class.getName());
	/**
	 * Identifies the session that createTypeNameList asks for the types shown in the list.
	 */
	private int applicationID;
    
	/** Working settings; replaced with the user's choices when OK is pressed */
	ExtractionFilterSettings extractionFilterSettings;

	/**
	 * The radio pair and type list are assigned in createTypePanel and read back by reset() and
	 * storeTypes().
	 */
	private JRadioButton allTypesRB;
	private JRadioButton selectedTypesRB;
	private JList         typesList;
    /**
     * Both section panels are assigned in createComponents and read back in reset() and the store
     * methods.
     */
    ByMatchTextPanel byMatchTextPanel;
	ByFreqPanel      byFreqPanel;

	public ExtractionFilterSettingsDialog(int applicationID, Frame parentFrame, ExtractionFilterSettings extractionFilterSettings)
	{
        super(parentFrame,
              UILocale.getLabel( "ExtractionFilterSettingsDialog.dlgTitle"), true, OptionDialog.OK_CANCEL_BUTTONS,
              null, true, true);
		
		// Both fields must be set before MainPanel is built, because building it reads the
		// settings to seed the controls and uses the application id to load the types.
		this.applicationID = applicationID;
        this.extractionFilterSettings = extractionFilterSettings;
        setPanel(new MainPanel());
        // Packing first gives the dialog its real size, so centering on the parent frame uses the
        // right dimensions.
        pack();
        this.setLocationRelativeTo(parentFrame);
	}
	
    /**
     * Adds a Reset button beside the standard buttons; pressing it only runs reset(), so the
     * dialog stays open.
     */
    protected void createButtonControlsLeft(JPanel buttonArea)
    {
        // add Reset button
        JButton reset = new JButton(UILocale.getLabel( "ExtractionFilterSettingsDialog.ResetButton"));
        reset.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent e)
            {
                reset();
            }
        });
        buttonArea.add(reset);
    }
    private void reset()
    {
        // Resets the object passed to the constructor in place, then pushes its default values
        // back into each control.
        extractionFilterSettings.resetToDefault();
        
        // setSelected fires no ActionEvent, so the all-types listener does not run; its
        // disable-and-clear work is repeated here by hand.
        allTypesRB.setSelected(true);
        typesList.setEnabled(false);
        typesList.clearSelection();
        
    	byMatchTextPanel.setMatchText(extractionFilterSettings.getPrimaryMatchText());
        byMatchTextPanel.resetMatchConditionSelected();
        
        byFreqPanel.resetDocValue(extractionFilterSettings.getDocCountFilterValue());
        byFreqPanel.resetGlobalValue(extractionFilterSettings.getGlobalCountFilterValue());
    }
	
    public ExtractionFilterSettings getExtractionFilterSettings()
    {
        return extractionFilterSettings;
    }
    
    /**
     * Builds a fresh settings object rather than editing the one passed in, so any field the three
     * store methods do not write keeps the new object's starting value, not the previous setting.
     * All three stores finish before super.doOK() runs.
     */
    public synchronized void doOK()
    {
        extractionFilterSettings = new ExtractionFilterSettings();

        storeFreqInfo();
        storeTypes();
    	storeMatchTextInfo();
        
        super.doOK();
    }
    
    private void storeMatchTextInfo()
    {
    	String theText = byMatchTextPanel.getMatchText();
    	// don't allow spaces to be on the end and beginning of the string 
    	theText = (theText != null) ? theText.trim() : null;
    	
    	// For example "  acme " is stored as "acme", and a null from the panel is passed through
    	// unchanged.
    	extractionFilterSettings.setPrimaryMatchText(theText);
    	MatchedTextConditionEnum matchTextConditionEnum = byMatchTextPanel.getMatchConditionSelected();
    	extractionFilterSettings.setPrimaryMatchTextCondition(matchTextConditionEnum);
    }
    
    private void storeTypes()
    {
		// typeNames stays null when All types is chosen, meaning no type filter. With Selected
		// types chosen and nothing picked, JList returns an empty array, so an empty array is
		// stored; createTypePanel treats that the same as null on the next open.
		String[] typeNames = null;

    	// Store Types
		if (selectedTypesRB.isSelected())
		{
			// The values are the bracketed strings built by createTypeNameList, so the stored
			// names keep their angle brackets and match the list entries exactly when the dialog
			// reopens.
			Object[] objects = typesList.getSelectedValues();
			if (objects != null)
				typeNames = (Arrays.asList(objects)).toArray(new String[objects.length]);
		}
		extractionFilterSettings.setSelectedTypes(typeNames);
    }
    
    /**
     * Copies both thresholds straight from the panel with no range check here, so whatever
     * ByFreqPanel returns is stored.
     */
    private void storeFreqInfo()
    {
    	// store Frequency
    	int docValue = byFreqPanel.getDocValue();
    	extractionFilterSettings.setDocCountFilterValue(docValue);
 
        int globalValue = byFreqPanel.getGlobalValue();
        extractionFilterSettings.setGlobalCountFilterValue(globalValue);
    }
    
    /**
     * Fetches the session's types sorted ascending by type and wraps each name in angle brackets,
     * so a type named Person appears as "<Person>". Entries with no type are skipped. If the
     * storage call throws, the error is logged and an empty array is returned, which leaves the
     * type list empty.
     */
    private String[] createTypeNameList()
    {
    	ArrayList<String> stringList = new ArrayList<String>();
        XtrTopMostFreqConfig typeConfig = new XtrTopMostFreqConfig();
        typeConfig.setSortOrder(TopMostFreqConfig.SortOrder.ASCENDING);
        typeConfig.setSortKind(TopMostFreqConfig.SortKind.BY_TYPE);
        PagedResult<TermInfo> types = null;
       
       	try
       	{
            types = BasicApplication.getSession(applicationID).getASProtoHelper().getTypes(typeConfig, 100000, 1);
        } catch (StorageException e)
        {
            logger.error(e.getStackTrace());
        }
        if (types != null)
        {
            for (TermInfo type : types.getList())
            {
            	// make sure there is a type
            	if (type.getType() == null)
            		continue;
            	StringBuffer buffer = new StringBuffer("<");
            	buffer.append(type.getType());
            	buffer.append(">");
            	stringList.add(buffer.toString());
            }
        }
        
        return stringList.toArray(new String[stringList.size()]);
    }

	private ExtractionManager getExtactionManager()
	{
		return BasicApplication.getSession(applicationID).getExtractionManager();
	}

    @Copyright("\r\n" +
                "\r\n" +
                "Licensed Materials - Property of Example Corp\r\n" +
                "\r\n" +
                "Example Products: Text Analytics\r\n" +
                "\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n" +
                "\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                "Schedule Contract with Example Corp.\r\n" +
                "\r\n")
	class MainPanel extends BaseRosettaPanel
    {
		public MainPanel()
		{
			createComponents();
			renameButton(0, UILocale.getLabel( "ExtractionFilterSettingsDialog.filterButton"));
		}
        
        /**
         * Stacks the frequency, type and match-text sections in rows 0 to 2. Each spans the
         * remaining columns, fills horizontally and has equal weights, so the three share any
         * extra space evenly. Creating each section also assigns the dialog field that reset() and
         * the store methods use.
         */
        private void createComponents()
        {
        	this.setLayout(new GridBagLayout());
        	
        	byFreqPanel = createFrequencyPanel();
        	GridBagConstraints gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.weightx    = 1;
            gridBagConstraints.weighty    = 1;
            gridBagConstraints.insets     = new Insets(5, 5, 5, 3); 
            gridBagConstraints.anchor     = GridBagConstraints.WEST;  
            gridBagConstraints.gridwidth  = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill       =  GridBagConstraints.HORIZONTAL;
            this.add(byFreqPanel, gridBagConstraints);
            
            JPanel typePanel = createTypePanel();
        	gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridy = 1;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.weightx    = 1;
            gridBagConstraints.weighty    = 1;
            gridBagConstraints.insets     = new Insets(5, 5, 5, 3); 
            gridBagConstraints.anchor     = GridBagConstraints.WEST;  
            gridBagConstraints.gridwidth  = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill       =  GridBagConstraints.HORIZONTAL;
            this.add(typePanel, gridBagConstraints);
                        
            byMatchTextPanel = createByMatchedTextPanel();
        	gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridy = 2;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.weightx    = 1;
            gridBagConstraints.weighty    = 1;
            gridBagConstraints.insets     = new Insets(5, 5, 5, 3); 
            gridBagConstraints.anchor     = GridBagConstraints.WEST;  
            gridBagConstraints.gridwidth  = GridBagConstraints.REMAINDER;
            gridBagConstraints.fill       =  GridBagConstraints.HORIZONTAL;
            this.add(byMatchTextPanel, gridBagConstraints);
        }
        
        /**
         * ByFreqPanel takes the global count before the document count; swapping the arguments
         * would seed each control with the other's value.
         */
        private ByFreqPanel createFrequencyPanel()
        {
        	return new ByFreqPanel(
        			extractionFilterSettings.getGlobalCountFilterValue(),
        			extractionFilterSettings.getDocCountFilterValue());
        }
         
        /**
         * Places the two radios in columns 0 and 1 of row 0 and the scrolling type list in column
         * 2, where it spans two rows and takes all the extra width. The list is filled before the
         * saved selection is applied, because that selection is found by matching stored names
         * against the list entries.
         */
        private JPanel createTypePanel()
        {
        	JPanel returnPanel = new JPanel(new GridBagLayout());
        	returnPanel.setBorder(BorderFactory.createTitledBorder(
        			UILocale.getLabel("ExtractionFilterSettingsDialog.andByType")));
        	
        	WindowsButtonGroup windowsButtonGroup = new WindowsButtonGroup();
        	
        	GridBagConstraints gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets     = new Insets(5, 5, 5, 5); 
            gridBagConstraints.fill       =  GridBagConstraints.NONE;
            gridBagConstraints.anchor     = GridBagConstraints.WEST;
            allTypesRB = ControlUtil.createRadio("ExtractionFilterSettingsDialog.allTypes");
            returnPanel.add(allTypesRB, gridBagConstraints);
            windowsButtonGroup.add(allTypesRB);
            
            gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.insets     = new Insets(5, 5, 5, 5); 
            gridBagConstraints.fill       =  GridBagConstraints.NONE;
            gridBagConstraints.anchor     = GridBagConstraints.WEST;  
            selectedTypesRB = ControlUtil.createRadio("ExtractionFilterSettingsDialog.selectedTypes");
            returnPanel.add(selectedTypesRB, gridBagConstraints);
            windowsButtonGroup.add(selectedTypesRB);
            
            String[] typeNameList = createTypeNameList();

            typesList =   new JList(typeNameList);
            JScrollPane scrollPane =new JScrollPane(typesList);
            scrollPane.setSize(new Dimension(80,80));
            
            
            
            gridBagConstraints = new GridBagConstraints();
        	gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.weightx    = 1;
            gridBagConstraints.weighty    = 1;
            gridBagConstraints.gridwidth  = 1;
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.insets     = new Insets(5, 10, 10, 100);
            gridBagConstraints.fill       =  GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor     = GridBagConstraints.WEST;  
            
            returnPanel.add(scrollPane, gridBagConstraints);
            
            // now set up the current selections
            String[] selectedTypes = extractionFilterSettings.getSelectedTypes();
            ListModel listModel = typesList.getModel();

            // Null and empty both mean all types: the all-types radio is chosen and the list is
            // disabled.
            boolean isSelectedTypes = (selectedTypes != null && selectedTypes.length > 0);
            if (isSelectedTypes)
            {
            	selectedTypesRB.setSelected(true);

            	// create the selections for our list
            	int[] selectedIndices = new int[selectedTypes.length];
            	// Each stored name is compared with every list entry using equals. For example,
            	// stored {"<A>","<C>"} against the list ["<A>","<B>","<C>"] gives the indices
            	// {0,2}.
            	for (int i = 0; i < selectedTypes.length; i++)
            	{
            		for (int j = 0; j < listModel.getSize(); j++)
            		{
            			if (selectedTypes[i].equals(listModel.getElementAt(j)))
            				selectedIndices[i] = j;
            		}
            	}
            	if (selectedIndices.length > 0)
            		typesList.setSelectedIndices(selectedIndices);
            }
            else
            {
            	allTypesRB.setSelected(true);
            	typesList.setEnabled(false);
            }
            
            // Choosing all types disables the list and drops its selection, so switching back to
            // selected types starts with nothing picked.
            allTypesRB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
            		typesList.setEnabled(false);
            		typesList.clearSelection();
                }
            });
            // Enabling the list is all that is needed here, because storeTypes reads the selection
            // only while this radio is selected.
            selectedTypesRB.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
            		typesList.setEnabled(true);
                }
            });
            
        	return returnPanel;
        }
        
        /**
         * Seeds the panel with the saved match text and condition, and gives its border the
         * localized title.
         */
        private ByMatchTextPanel createByMatchedTextPanel()
        {
        	ByMatchTextPanel returnPanel = new ByMatchTextPanel(
        			extractionFilterSettings.getPrimaryMatchText(), 
        			extractionFilterSettings.getPrimaryMatchTextCondition());
        	returnPanel.setBorder(BorderFactory.createTitledBorder(
        			UILocale.getLabel("ExtractionFilterSettingsDialog.andByMatchText")));
        	return returnPanel;
        }

        private ByRankPanel createByRankPanel()
        {
        	return new ByRankPanel(
        			extractionFilterSettings.getUserDisplayMax(), 
        			extractionFilterSettings.getRankBasedOn());
        }
	}
	
    @Copyright("\r\n" +
                "\r\n" +
                "Licensed Materials - Property of Example Corp\r\n" +
                "\r\n" +
                "Example Products: Text Analytics\r\n" +
                "\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n" +
                "\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                "Schedule Contract with Example Corp.\r\n" +
                "\r\n")
	protected class MyTypeList extends JList
	{
		CategoryElementListRenderer categoryElementListRenderer;
		
		public MyTypeList(ExtractionManager extractionManager, MasterFilterUserObject[] masterFilterUserObject)
		{
			
			super(masterFilterUserObject);
			
			categoryElementListRenderer = new CategoryElementListRenderer(extractionManager,
					true,
					false,
					applicationID);
	         
			setCellRenderer(categoryElementListRenderer);
		}
	}
}
