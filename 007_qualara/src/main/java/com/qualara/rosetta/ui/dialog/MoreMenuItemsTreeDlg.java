package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.util.SortCriteria;
import com.qualara.util.ui.TreeUtilities;

import java.awt.Color;
import java.awt.Component;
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
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A dialog that displays categories in a tree so that one can be picked.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class MoreMenuItemsTreeDlg extends OptionDialog
{
  private static final ImageIcon catImage = UILocale.getImage("CategoryPanel.DisplayCategory");
  protected JTree moreListTree;
  JRadioButton naturalSortRB;
  JRadioButton ascendSortRB;
  JRadioButton descendSortRB;
  protected JOptionPane optionPane;
  protected JLabel itemsAffectedLabel;
  protected JTextArea itemsAffectedTextArea;
  protected JLabel moreListLabel;
  protected AccessibleScrollPane extraScroll1;

  //Sorting options
  SortCriteria sortCriteria = SortCriteria.SORT_BY_USER_DEFINED;
  boolean ascending = true;

  //The default maximum number to show
  public final static int MAX_ROWS = 10;

  private HelpInfo helpInfo;

  protected List naturalListData;//values order upon entry
  protected List listData;
  private boolean addNewCategory = false;
  
  /**
   * Starts with an empty category list; setListData must fill the tree later.
   */
  public MoreMenuItemsTreeDlg(Frame aFrame, String sTitle, String sMsgString, boolean addNewCategory)
   {
     this(aFrame, sTitle, sMsgString, new ArrayList(), addNewCategory);
   }	



  /**
   * Creates the dialog with the categories to show in the tree.
   * @param aFrame Frame to Dialog is attached to
   * @param sTitle DialogTitle
   * @param sMsgString text for the message label
   * @param list list of the java.util.List type
   * @param addNewCategory whether to add a node for creating a new category
   */
  public MoreMenuItemsTreeDlg(Frame aFrame, String sTitle, String sMsgString, List list, boolean addNewCategory)
  {
    // The option dialog is built modal; the button at index 0 acts as the OK button throughout
    // this class.
    super(aFrame, sTitle, true, OptionDialog.OK_CANCEL_BUTTONS,
          null, true, true);
    this.addNewCategory = addNewCategory;
    // Must run before doSort, which reads listData and copies naturalListData for the user defined
    // order.
    initListData(list);

    //Restore sort order
    sortCriteria = BasicApplication.getSessionPreferences().getCatagoryMoreSortOrder();
    ascending = BasicApplication.getSessionPreferences().isCatagoryMoreSort();

    //Sort the list 
    doSort(sortCriteria, ascending);
    rootNode = new DefaultMutableTreeNode();
    
    // The tree is built from the list passed in, not from listData, so the restored name sort does
    // not show until the next setListData or sort button.
    createTreeModel(list);
    	
    moreListTree = new JTree(rootNode);
    // The hidden root holds the optional create node and the top level categories.
    moreListTree.setRootVisible(false);
    //Restrict selection to one item at a time.
    moreListTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
  
    
    // Add a Mouse listener.
    moreListTree.addMouseListener(new MouseAdapter() {
      public final void mouseClicked(MouseEvent mouseEvent) {
        onListMouseClicked(mouseEvent);
      }
    });

    //Add a selection hander
    MyListSelectionHandler listListener = new MyListSelectionHandler();
    moreListTree.addTreeSelectionListener(listListener);

     //Add a renderer to display the category icons
    moreListTree.setCellRenderer(new CategoryRenderer());

    //Initially, no selections
    getOptionButton(0).setEnabled(false);


    JPanel panel = createPanel();
    super.setPanel(panel);
    // Hides the message label, text area and list label; the message label is shown again just
    // below.
    initControls();

    //Set the sort buttons correctly. Default is User Defined.
    if (sortCriteria == SortCriteria.SORT_BY_NAME)
    {
      if (ascending)
        ascendSortRB.setSelected(true);
      else
        descendSortRB.setSelected(true);
    }
    itemsAffectedLabel.setVisible(true);
    itemsAffectedLabel.setText(sMsgString);
    selectDefaultButton((JButton) getOptionButton(0));
    pack();
    setLocationRelativeTo(aFrame);
  }
  
    // Create the tree model with the data
    private void createTreeModel(List list)
    {
       addNodes(list);
    }
    
    private void initListData(List list)
    {
      listData = list;
      naturalListData = new ArrayList(list);
    }

  /**
   * Replaces the shown categories. The given vector becomes listData, and its entry order becomes
   * the user defined order. Categories whose id matches one in disableCategories, ignoring case,
   * render disabled and cannot enable OK.
   */
  protected void setListData(Vector list, Category[] disableCategories)
  {
    initListData(list);
    // Sorting here rebuilds the tree from listData. The updateTreeModel call that follows rebuilds
    // it again from the list passed in; both are the same list unless the user defined order made
    // a copy.
    doSort(sortCriteria, ascending);
    this.disableCategories = disableCategories;
    updateTreeModel(list);
  }
  
  private void updateTreeModel(List list)
    {
    	// The whole tree is rebuilt on each call, so any selection and expansion are lost; the
    	// next line expands five levels again.
    	rootNode.removeAllChildren();
    	addNodes(list);

    	((DefaultTreeModel)(moreListTree.getModel())).reload();
    	TreeUtilities.expandToLevel(moreListTree, 5);
    }
    
    /**
     * Only categories without a parent are added at the top; their children come from
     * getChildCategories, so a child that also appears in the list is never added twice.
     */
    private void addNodes(List list)
    {
    	//If we allow creation of categories, we need to add it to the tree
    	if (addNewCategory)
    	{
			// This node keeps a String user object; the renderer draws it with no icon, and
			// getSelectedValue returns null for it.
			MyDefaultMutableTreeNode newCatNode = new MyDefaultMutableTreeNode(UILocale.getLabel("CreateNewCategory"));
			rootNode.add(newCatNode);
    	}
    	
    	for (int i=0; i < list.size(); i++)
    	{
    		CategorySupport category = (CategorySupport)list.get(i);
    		MyDefaultMutableTreeNode newNode = null;
    		if (category.getParentCategory() == null)
    		{
    			newNode =  new MyDefaultMutableTreeNode(category.getDisplayName());
    			newNode.setUserObject(category);
    			rootNode.add(newNode);
    			if (category.getChildCategories().size() > 0)
    			{
    				addChildCategories(category.getChildCategories(), newNode);
    			}
    		}
    	}
    }
    
    /**
     * Adds every category below parentNode, depth first, in the order of each child list. There is
     * no check for cycles.
     */
    private void addChildCategories(List list, DefaultMutableTreeNode parentNode)
    {
    	for (int i=0; i < list.size(); i++)
    	{
    		CategorySupport category = (CategorySupport)list.get(i);
    		MyDefaultMutableTreeNode newNode = new MyDefaultMutableTreeNode(category.getDisplayName());
    		newNode.setUserObject(category);
			parentNode.add(newNode);
    		if (category.getChildCategories().size() > 0)
    		{
    			addChildCategories(category.getChildCategories(), newNode);
    		}
    	}
    }

  public void setMultiSelectMode()
  {
    //The tree keeps single selection; nothing to change here.
  }

  /**
   * The label and list label take no extra height; the text area gets a quarter and the tree three
   * quarters of the spare height.
   */
  protected JPanel createPanel()
  {
    JPanel pane = new JPanel();
    pane.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.gridx = 0;

    c.gridy = 0;
    c.weightx = 1.0;
    c.weighty = 0;
    c.insets = new Insets(5,5,0,5);
    itemsAffectedLabel = new JLabel();
    pane.add(itemsAffectedLabel, c);
    itemsAffectedTextArea = new JTextArea();
    extraScroll1 = new AccessibleScrollPane(itemsAffectedTextArea);
    extraScroll1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    extraScroll1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    c.gridy = 1;
    c.weighty = 0.25;
    pane.add(extraScroll1, c);

    moreListLabel = new JLabel();
    c.gridy = 2;
    c.weighty = 0;
    pane.add(moreListLabel,c);
    //Set up the Tree
    JScrollPane listController = new AccessibleScrollPane(moreListTree);

    c.gridy = 3;
    c.weighty = 0.75;
    pane.add(listController, c);

    //add the sort options
    JPanel sortPanel = new JPanel();
    WindowsButtonGroup sortButtonGroup = new WindowsButtonGroup();

    naturalSortRB = new JRadioButton(UILocale.getLabel("SortNatural_RBMI"));
    naturalSortRB.setMnemonic(UILocale.getAccessKey("SortNatural_RBMI").intValue());
    // The no-argument listener restores the entry order.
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

    naturalSortRB.setSelected(true);
    
    sortPanel.add(ascendSortRB);
    sortPanel.add(descendSortRB);

    sortPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    c.gridy = 4;
    c.weighty = 0;
    pane.add(sortPanel,c);
    return pane;
  }

  /**
   * Renames the natural sort option to the user defined sort label.
   * The given name is not used.
   */
  public void renameNaturalSortToUseraDefined(String newName)
  {
    // Only the button text and mnemonic change; the sort behaviour stays the same.
    naturalSortRB.setText(UILocale.getLabel("DataViewContext_SortUserDefined"));
    naturalSortRB.setMnemonic(UILocale.getAccessKey("DataViewContext_SortUserDefined").intValue());
  }
  

  private void initControls()
  {
    moreListTree.requestFocus();
    Color color = this.getBackground();
    itemsAffectedTextArea.setRows(3);
    itemsAffectedTextArea.setLineWrap(true);
    itemsAffectedTextArea.setBackground(color);
    itemsAffectedTextArea.setEditable(false);
    itemsAffectedTextArea.setVisible(false);
    itemsAffectedLabel.setVisible(false);
    moreListLabel.setVisible(false);
    extraScroll1.setVisible(false);
  }

    /**Sets the dependent widget information
   * Often this will set the labels and TextAreas for one variable
   * @param sText1 The text for the list that will be affected
   * @param sText2 The text for the list label
   */
  public void displayExtraInfo(String sText1, String sText2)
  {
    // A null argument leaves its widget as it was; a non-null one shows it.
    if (sText1 != null)
    {
      itemsAffectedTextArea.setVisible(true);
      extraScroll1.setVisible(true);
      itemsAffectedTextArea.setText(sText1);
      itemsAffectedTextArea.setCaretPosition(0);
    }
    if (sText2 != null)
    {
      moreListLabel.setVisible(true);


      moreListLabel.setText(sText2);
    }

  }

  /**
   * Sets the dependent widget information. Often this will show a list of variables
   * A Text Area and a Label need to be shown
   * @param sText1 A list of Strings for the TextArea
   * @param sText2 The String for one of the labels
   */
  public void displayExtraInfo(String[] sText1, String sText2)
  {
    // Appends to any text already present, so calling this twice repeats lines. sText1 must not be
    // null.
    itemsAffectedTextArea.setVisible(true);
    extraScroll1.setVisible(true);
    for (int i=0; i< sText1.length; i++)
      itemsAffectedTextArea.append(sText1[i]+ "\n");
    itemsAffectedTextArea.setCaretPosition(0);
    moreListLabel.setVisible(true);
    moreListLabel.setText(sText2);
  }

  /**
   * Sorts the list with the chosen sort order when a sort option is picked.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class SortActionListener implements ActionListener
  {
    SortCriteria sortCriteria = SortCriteria.SORT_BY_USER_DEFINED;
    boolean ascending = true;
    public SortActionListener()
    {}
    public SortActionListener(SortCriteria sortCriteria, boolean ascending)
    {
      this.sortCriteria = sortCriteria;
      this.ascending = ascending;
    }
    
    /** 
     * Sorts the list with this listener's sort order.
     */
    public void actionPerformed(ActionEvent e)
    {
      // The listener uses its own order, not the order stored in the dialog fields.
      doSort(sortCriteria, ascending);
    }
  }
  /** A class for handling the selections of the list 
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class MyListSelectionHandler
    implements TreeSelectionListener {
    
    /**
     * Every tree node is a MyDefaultMutableTreeNode, so the cast holds. The path is the current
     * selection, which can be empty.
     */
    public void valueChanged(TreeSelectionEvent e) 
    {
    	TreePath path = moreListTree.getSelectionPath();
    	if (path == null)
    	{
    		getOptionButton(0).setEnabled(false);
    		return;
    	}
    	MyDefaultMutableTreeNode node = (MyDefaultMutableTreeNode) path.getLastPathComponent();
    	
    	// The enabled flag is set by the renderer, so a node counts as disabled only after it has
    	// been painted once.
    	if (node.isEnabled())
    		getOptionButton(0).setEnabled(true);
    	else 
    		getOptionButton(0).setEnabled(false);
    }
  }

  // When an item on the list is double clicked, it fires the doOK()
  // event to close the Dialog.
  protected void onListMouseClicked(MouseEvent mouseEvent) {

    // double-click
      int nNumClicks = mouseEvent.getClickCount();
      // A double click calls doOK only while the OK button is enabled.
      if( nNumClicks == 2 && getOptionButton(0).isEnabled() )
        doOK();
  }


  /**
   * Returns the selected category's toString. A null selection path throws here.
   */
  public String getSelectedValue()
  {
  	// the first row is the "create new category" node when it is shown
  	if (addNewCategory && moreListTree.getLeadSelectionRow() == 0)
  		return null;

  	TreePath path = moreListTree.getSelectionPath();
  	DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
	return (node.getUserObject()).toString();
        
  }
  
  public Object[] getSelectedValues()
  {
  	return moreListTree.getSelectionPaths();
  }

  public void doOK()
  {
    super.doOK();
  }

  /**
   * Writes the chosen order to the session preferences even when listData is null. Name sort
   * orders listData in place, which needs elements the list can compare. A descending sort is the
   * ascending result reversed.
   */
  protected void doSort(SortCriteria sortCriteria, boolean ascending)
  {
    if (listData != null)
    {
      BasicApplication.getSessionPreferences().setCatagoryMoreSortOrder(sortCriteria);
      BasicApplication.getSessionPreferences().setCatagoryMoreSort(ascending);
      if (sortCriteria == SortCriteria.SORT_BY_USER_DEFINED)
      {
        // A copy keeps naturalListData free of later in-place name sorts.
        listData = new ArrayList(naturalListData);
      }
      else if (sortCriteria == SortCriteria.SORT_BY_NAME)
      {
        Collections.sort(listData);
        if (!ascending)
          Collections.reverse(listData);
      }
    }
    updateModel();
  }

  protected Object[] getListObjects()
  {
    // Returns a new array each time; a null or empty list gives an empty array.
    return listData != null && listData.size() > 0 ? listData.toArray(new Object[listData.size()]) : new Object[0];
  }

  protected void updateModel()
  {
    if (moreListTree != null)
    {
        updateTreeModel(listData);
    }
  }

  public void setHelpInfo( HelpInfo helpInfo )
  {
      this.helpInfo = helpInfo;
  }

  public HelpInfo getHelpInfo()
  {
      return this.helpInfo;
  }

  public HelpInfo getHelpInfo( Point point )
  {
      return this.helpInfo;
  }
  
  /**
   * MyDefaultMutableTreeNode
   * This class allows us to set a node that is disabled
   *
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class MyDefaultMutableTreeNode extends DefaultMutableTreeNode
  {
	  private boolean isEnabled = true;
	  
	  public MyDefaultMutableTreeNode(String id) { super(id)	; }
	  
	  public boolean isEnabled()
	  {
		  return isEnabled;
	  }
	  
	  public void setEnabled(boolean enabled)
	  {
		  isEnabled = enabled;
	  }
  }
  
  
  /**
   * This class renders the categories with a category icon
   *
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class CategoryRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer
  {
	  ImageIcon image = catImage;
	  String tooltipText;
	  
	  public CategoryRenderer()
	  {
		  super();
	  }
	  
	  
	  /** 
	   * overrides getTreeCellRendererComponent
	   * shows the category name and icon and disables the categories in the disabled list
	   */
	  public Component getTreeCellRendererComponent(JTree tree,
                                                    Object value,
                                                    boolean selected,
                                                    boolean expanded,
                                                    boolean leaf,
                                                    int row,
                                                    boolean hasFocus)
	    {
	  	  // value is dereferenced before the null test, so a null value throws here.
	  	  String text = value.toString();
	  	if (value != null)
	  	{
	  		
	  	    // The hidden root has a null user object and is drawn with no setup at all.
	  	    if (((DefaultMutableTreeNode)value).getUserObject() != null)
	  	    {
	  		    super.getTreeCellRendererComponent(tree, value, selected, 
	  				    expanded, leaf, row, hasFocus);
	  		    
	  		    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
	  		    if (CategoryTreeModel.isCategoryFolder(node))
				{
					image = catImage;
				}	
	  		    else if (((DefaultMutableTreeNode)value).getUserObject() instanceof String)
	  		    {
	 		    	text = ((DefaultMutableTreeNode)value).getUserObject().toString();
	  		    	image = null;
	  		    }
	  		    else
	 		    {
	  			   Category c = (Category)((DefaultMutableTreeNode)value).getUserObject();
	 		    	   image = catImage;
					
					   text = c.getDisplayName();
					   String tooltip = null;
				
					   // disable any categories that are in the disabled list
					   if (disableCategories != null)
					   {
						   for(int i = 0;i<disableCategories.length;i++)
						   {
						    	if (c.getId().equalsIgnoreCase(disableCategories[i].getId()))
						    	{
						    		// Were setting this categories as disabled, 
						    		// so we can't select it.
						    		setEnabled(false);
									((MyDefaultMutableTreeNode)value).setEnabled(false);
						    	}
						    }
					   }
	 		    }
				setText(text);
				setIcon(image);
			}
	
	  	}
	    return this;
	    
	}
	  /**
	   * For example, content "a" and name "b" give " a - <b>".
	   */
	  private String createTooltip( String content, String name )
	  {
	      StringBuffer buffer = new StringBuffer();
	      
	      if( content != null )
	      {
	          buffer.append(" ");
	          buffer.append(content);
	          
	          if( name != null )
	              buffer.append(" - ");
	      }
	      
	      if( name != null )
	      {
	          buffer.append("<");
	          buffer.append(name);
	          buffer.append(">");
	      }
	      
	      return buffer.toString();
	  }
	  
  }
  
  private DefaultMutableTreeNode rootNode;
  private Category[] disableCategories;
}
