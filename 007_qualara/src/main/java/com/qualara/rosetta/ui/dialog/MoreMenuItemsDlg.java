/*
 * Shows a modal OK/Cancel dialog that lets the user pick an item from a list, which can be viewed
 * in its original order or sorted by name in either direction. The constructor copies the incoming
 * list, applies the sort saved in session preferences, builds the JList from the result, lays out
 * the panel and then hides the optional extra-info widgets until displayExtraInfo shows them. Each
 * sort radio button sends its own criteria to doSort, which saves them back to session
 * preferences, reorders listData and pushes it into the JList model. A double-click in the list
 * confirms the dialog just as OK does.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.util.SortCriteria;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This dialog will display a list of extra items.
 */
@Copyright("(C) Copyright Example Corp.")
public class MoreMenuItemsDlg extends OptionDialog
{
    protected JList moreList;

    JRadioButton naturalSortRB;
    JRadioButton ascendSortRB;
    JRadioButton descendSortRB;
    
    protected JOptionPane optionPane;

    protected JLabel itemsAffectedLabel;
    protected JTextArea itemsAffectedTextArea;
    protected JLabel moreListLabel;
    protected AccessibleScrollPane extraScroll1;

    private HelpInfo helpInfo;
    
    private int applicationID;
    SortCriteria sortCriteria = SortCriteria.SORT_BY_USER_DEFINED;
    boolean ascending = true;
    public static final int MAX_ROWS = 10;
    protected List naturalListData; // save the list in order it was passed for calculating user defined
    /**
     * Current display order; it starts as the caller's own list, so sorting by name reorders that
     * list in place.
     */
    protected List listData;
    
    public MoreMenuItemsDlg(Frame aFrame, String sTitle, String sMsgString, int applicationID)
    {   
        this(aFrame, sTitle, sMsgString, new ArrayList(), applicationID);
    }

    public MoreMenuItemsDlg(Frame aFrame, String sTitle, String sMsgString, List list, int applicationID) 
    {
        // the panel is set later via setPanel, once the list has been built
        super(aFrame, sTitle, true, JOptionPane.OK_CANCEL_OPTION, null, true, true);
        
        this.applicationID = applicationID;
        
        // Must run before doSort, which reads listData and naturalListData.
        initListData(list);
        
        // preload with saved preferences
        sortCriteria = BasicApplication.getSessionPreferences().getCatagoryMoreSortOrder();
        ascending = BasicApplication.getSessionPreferences().isCatagoryMoreSort();
        // moreList is still null here, so updateModel does nothing; the sorted order reaches the
        // screen only because the JList below is built from the list after it has been sorted.
        doSort(sortCriteria, ascending);
        
        // For a name sort, doSort has already sorted this list in place; for the user-defined
        // order listData is a separate copy, so the list keeps its caller order, which matches.
        moreList = new JList(list.toArray());
        moreList.addMouseListener(new MouseAdapter()
        {
            public final void mouseClicked(MouseEvent mouseEvent)
            {
                onListMouseClicked(mouseEvent);
            }
        });

        MyListSelectionHandler listListener = new MyListSelectionHandler();
        moreList.addListSelectionListener(listListener);

        JPanel panel = createPanel();
        super.setPanel(panel);

        // createPanel must run first, because it creates the widgets this configures.
        initControls();
        
        // createPanel selects the natural button by default, so only the name sort needs its
        // button set here to match the loaded preference.
        if (sortCriteria == SortCriteria.SORT_BY_NAME){
        	if (ascending) {
        		ascendSortRB.setSelected(true);
        	} else {
        		descendSortRB.setSelected(true);
        	}
        }
        

        // initControls has just hidden this label, so it has to be shown again after that call,
        // not before it.
        itemsAffectedLabel.setVisible(true);
        itemsAffectedLabel.setText(sMsgString);

        pack();
        setLocationRelativeTo(aFrame);
    }
    
    
    private void initListData(List list)
    {
    	listData = list;
    	naturalListData = new ArrayList(list);
    }
    
    protected void setListData(Vector list)
    {
    	initListData(list);
    	// Uses the outer sortCriteria and ascending loaded in the constructor; radio-button clicks
    	// pass their own values to doSort and leave these fields unchanged.
    	doSort(sortCriteria, ascending);
        moreList.setListData(list);
    }
    
    public void setMultiSelectMode()
    {
        moreList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    /**
     * Stacks five rows in one column: message label, extra-text area, list caption, list, and the
     * sort buttons.
     */
    protected JPanel createPanel() {

        JPanel pane = new JPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets(5, 5, 0, 5);
        itemsAffectedLabel = new JLabel();
        pane.add(itemsAffectedLabel, c);
        
        itemsAffectedTextArea = new JTextArea();
        extraScroll1 = new AccessibleScrollPane(itemsAffectedTextArea);
        extraScroll1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        extraScroll1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        c.gridy = 1;
        // The text area and the list share spare height 1:3, so 100 extra pixels give 25 to the
        // text area and 75 to the list.
        c.weighty = .25;
        pane.add(extraScroll1, c);

        moreListLabel = new JLabel();
        c.gridy = 2;
        c.weighty = 00;
        pane.add(moreListLabel, c);

        JScrollPane listController = new AccessibleScrollPane(moreList);
        c.gridy = 3;
        c.weighty = .75;
        pane.add(listController, c);
        
        JPanel sortPanel = new JPanel();
        // Putting all three buttons in one group lets only one sort be selected at a time.
        WindowsButtonGroup sortButtonGroup = new WindowsButtonGroup();
        naturalSortRB = new JRadioButton(UILocale.getLabel("SortNatural_RBMI"));
        naturalSortRB.setMnemonic(UILocale.getAccessKey("SortNatural_RBMI").intValue());
        naturalSortRB.addActionListener(new SortActionListener());
        sortButtonGroup.add(naturalSortRB);
        sortPanel.add(naturalSortRB);
        
        ascendSortRB = new JRadioButton(UILocale.getLabel("SortAsc_RBMI"));
        ascendSortRB.setMnemonic(UILocale.getAccessKey("SortAsc_RBMI").intValue());
        ascendSortRB.addActionListener(new SortActionListener(SortCriteria.SORT_BY_NAME, true));
        sortButtonGroup.add(ascendSortRB);
        
        descendSortRB = new JRadioButton(UILocale.getLabel("SortDesc_RBMI"));
        descendSortRB.setMnemonic(UILocale.getAccessKey("SortDesc_RBMI").intValue());
        descendSortRB.addActionListener(new SortActionListener(SortCriteria.SORT_BY_NAME, false));
        sortButtonGroup.add(descendSortRB);
        
        naturalSortRB.setSelected(true);// natural order by default
        
        sortPanel.add(ascendSortRB);
        sortPanel.add(descendSortRB);
        sortPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        
        c.gridy = 4;
        c.weighty = 00;
        pane.add(sortPanel, c);
        
        return pane;
    }
    
    // relabels the natural sort button as the user defined sort; newName is not used
    public void renameNaturalSortToUseraDefined(String newName)
    {
    	naturalSortRB.setText(UILocale.getLabel("DataViewContext_SortUserDefined"));
	    naturalSortRB.setMnemonic(UILocale.getAccessKey("DataViewContext_SortUserDefined").intValue());
    }

    private void initControls()
    {
        // JList ignores an index past the end, so an empty list is left with no selection.
        moreList.setSelectedIndex(0);
        moreList.ensureIndexIsVisible(0);
        moreList.setVisibleRowCount(MAX_ROWS);
        moreList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        moreList.requestFocus();

        Color color = getBackground();
        itemsAffectedTextArea.setRows(3);
        itemsAffectedTextArea.setLineWrap(true);
        itemsAffectedTextArea.setBackground(color);
        itemsAffectedTextArea.setEditable(false);

        // The extra-info widgets stay hidden until displayExtraInfo is called.
        itemsAffectedTextArea.setVisible(false);
        itemsAffectedLabel.setVisible(false);
        moreListLabel.setVisible(false);
        extraScroll1.setVisible(false);
    }

    public void displayExtraInfo(String sText1, String sText2)
    {
        if (sText1 != null)
        {
            itemsAffectedTextArea.setVisible(true);
            extraScroll1.setVisible(true);
            itemsAffectedTextArea.setText(sText1);
            // Moves the caret to the start so long text opens scrolled to the top.
            itemsAffectedTextArea.setCaretPosition(0);
        }
        if (sText2 != null)
        {
            moreListLabel.setVisible(true);
            moreListLabel.setText(sText2);
        }
        
    }

    /**
     * sText1 must not be null; lines are appended, so calling this again adds to the text already
     * there.
     */
    public void displayExtraInfo(String[] sText1, String sText2)
    {
        itemsAffectedTextArea.setVisible(true);
        extraScroll1.setVisible(true);

        for(int i = 0; i < sText1.length; i++)
        {
            itemsAffectedTextArea.append(sText1[i] + "\n");
        }
        itemsAffectedTextArea.setCaretPosition(0);
        moreListLabel.setVisible(true);
        moreListLabel.setText(sText2);
    }

    @Copyright("(C) Copyright Example Corp.")
    class MyListSelectionHandler implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            // Keeps the selected row scrolled into view, for example when it is changed from the
            // keyboard.
            int nIndex = moreList.getSelectedIndex();
            moreList.ensureIndexIsVisible(nIndex);
        }
    }

    protected void onListMouseClicked(MouseEvent mouseEvent)
    {
        int nNumClicks = mouseEvent.getClickCount();
        // Only a click count of exactly 2 triggers this, so the third click of a triple-click does
        // not confirm a second time.
        if(nNumClicks == 2)
            doOK();
    }

    public Object getSelectedValue()
    {
        return moreList.getSelectedValue();
    }

    public Object[] getSelectedValues()
    {
        // In multi-select mode this returns every selected item.
        return moreList.getSelectedValues();
    }
    
    public void doOK()
    { 
        super.doOK();
    }
    
    @Copyright("(C) Copyright Example Corp.")
    class SortActionListener implements ActionListener
    {
    	/**
    	 * These shadow the outer fields; the no-argument constructor keeps the user-defined order,
    	 * which is what the natural button uses.
    	 */
    	SortCriteria sortCriteria = SortCriteria.SORT_BY_USER_DEFINED;
    	boolean ascending = true;
    	
    	public SortActionListener()
    	{    		
    	}
    	
    	public SortActionListener(SortCriteria sortCriteria, boolean ascending)
    	{
    		this.sortCriteria = sortCriteria;
    		this.ascending = ascending;
    	}
    	    	
    	public void actionPerformed(ActionEvent e)
		{
    		doSort(sortCriteria, ascending);
		}
    }

    /**
     * Saves the criteria to session preferences before sorting, so each button click becomes the
     * default for the next dialog; it does nothing when listData is null.
     */
    protected void doSort(SortCriteria sortCriteria, boolean ascending)
    {
        if (listData != null)
        {
            BasicApplication.getSessionPreferences().setCatagoryMoreSortOrder(sortCriteria);
            BasicApplication.getSessionPreferences().setCatagoryMoreSort(ascending);
            
        	if (sortCriteria == SortCriteria.SORT_BY_USER_DEFINED)
        	{
        		// Restores the caller's order from the saved copy; ascending is not used in this
        		// branch.
        		listData = new ArrayList(naturalListData);
        	} 
        	else if (sortCriteria == SortCriteria.SORT_BY_NAME)
        	{
                // Elements must be Comparable, otherwise Collections.sort throws
                // ClassCastException.
                Collections.sort(listData);
        		if (!ascending)
        		{
        			// Descending order is the ascending sort reversed, so [b, c, a] becomes [a, b,
        			// c] and then [c, b, a].
        			Collections.reverse(listData);
        		}
        	}
        }
        // Called even when listData is null; in that case getListObjects yields an empty array and
        // the list is cleared.
        updateModel();
    }

    protected Object[] getListObjects()
    {
        // Returns an empty array for a null or empty list; three items give an array of length
        // three in display order.
        return listData != null && listData.size() > 0 ? listData.toArray(new Object[listData.size()]) : new Object[0];
    }
    
    protected void updateModel()
    {
    	if (moreList != null)
    	{
    		// Does nothing until the constructor has created moreList.
    		moreList.setListData(new Vector(Arrays.asList(getListObjects())));
    	}
    }
    
    public void setHelpInfo(HelpInfo helpInfo)
    {
        this.helpInfo = helpInfo;
    }
    
    public HelpInfo getHelpInfo()
    {
        return helpInfo;
    }
    

    /**
     * The point is ignored, so the same help applies anywhere in the dialog.
     */
    public HelpInfo getHelpInfo(Point point)
    {
        return helpInfo;
    }  
}
