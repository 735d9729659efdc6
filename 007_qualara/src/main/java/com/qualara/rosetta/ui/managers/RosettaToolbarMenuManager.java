package com.qualara.rosetta.ui.managers;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.ViewOptions;
import com.qualara.rosetta.ui.component.FindToolBar;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.component.ViewComboBox;
import com.qualara.rosetta.ui.dialog.surveydata.core.ImportMenuItems;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.TextMiningToolBar;
import com.qualara.util.ResourceUtil;
import com.qualara.util.ui.component.IconComboBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;

/**
 * This class manages menus and toolbars
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class RosettaToolbarMenuManager extends RosettaMenuManager {

  ViewComboBox catViewComboBox = new ViewComboBox();

  ViewComboBox clusterViewComboBox = new ViewComboBox();

  ViewComboBox tlaViewComboBox = new ViewComboBox();

  ViewComboBox builderViewComboBox = new ViewComboBox();

  public static final String CATEGORY_TOOLBAR_KEY = "CategoryToolbar";
  public static final String CLUSTER_TOOLBAR_KEY = "ClusterToolbar";
  public static final String TLA_TOOLBAR_KEY = "TLAToolbar";
  
  private static HashMap toolsMap = new HashMap();
  private static HashMap toolbarMap = new HashMap();
  
  TextMiningToolBar textMiningToolBar;

  FindToolBar findToolbar;

  private JButton textMiningToolBarUpdateModelButton;

  private JButton textMiningToolBarGenerateModelButton;
  
  private JToolBar categoryToolbarArea;

  private JToolBar clusterToolbarArea;

  private JToolBar tlaToolbarArea;
  
  private ResourceBundle resources = null;

  /**
   * Constructs a <code>RosettaToolbarMenuManager</code> object.
   * 
   * @param applicationID the unique application identification number
   * @param actionHandler the handler for actions
   */
  public RosettaToolbarMenuManager(final int applicationID, RosettaActionManager.ActionHandler actionHandler) {
    // Loads the product bundle before anything else, because loadToolbars reads the
    // "RosettaToolbar" bundle name from it; building the toolbars first would find no resources.
    super(applicationID, actionHandler);
    // Read the properties file
    resources = ResourceUtil.loadBundle(UIApp.getStringProperty(applicationID,"product.properties"));  

    // The session supplies the application ID that every SimpleToolBar is built with.
    UISession session = UIApp.getUISession(applicationID);
    // Create a map of all valid toolbars
    toolbarMap = loadToolbars(session);
    // Create tool bar for "find"
    findToolbar = new FindToolBar(applicationID, RosettaToolbarMenuManager.this);
    // Create toolbar for builder view
    textMiningToolBar = createBuilderToolbarArea();
    // Create toolbars for all other views
    categoryToolbarArea = createToolBarArea(session, CATEGORY_TOOLBAR_KEY, catViewComboBox);
    // These areas are empty apart from their view combo when their key is missing from the
    // "Toolbars" list, since createToolBarArea adds a toolbar only for names that passed
    // validation.
    clusterToolbarArea = createToolBarArea(session, CLUSTER_TOOLBAR_KEY, clusterViewComboBox);
    tlaToolbarArea = createToolBarArea(session, TLA_TOOLBAR_KEY, tlaViewComboBox);
    // Create the connection code between view combo boxes
    createViewComboBoxConnection();
  }

  /**
   * Each combo pushes its selection into the other three. Because syncViewComboboxes sets the
   * others without firing action events, a change never loops back to the combo it came from.
   */
  private void createViewComboBoxConnection() {
    // category view combo
    catViewComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        syncViewComboboxes((ViewOptions) catViewComboBox.getSelectedItem(), clusterViewComboBox, tlaViewComboBox, builderViewComboBox);
      }
    });

    // cluster view combo
    clusterViewComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        syncViewComboboxes((ViewOptions) clusterViewComboBox.getSelectedItem(), catViewComboBox, tlaViewComboBox, builderViewComboBox);
      }
    });

    // TLA view combo
    tlaViewComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        syncViewComboboxes((ViewOptions) tlaViewComboBox.getSelectedItem(), catViewComboBox, clusterViewComboBox, builderViewComboBox);
      }
    });

    // builder view combo
    builderViewComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        syncViewComboboxes((ViewOptions) builderViewComboBox.getSelectedItem(), catViewComboBox, clusterViewComboBox, tlaViewComboBox);
      }
    });

  }

  /**
   * Sets the same ViewOptions on all three targets without firing their listeners. A null
   * selection is passed on to them as it is.
   */
  private void syncViewComboboxes(ViewOptions viewOptions,  
  		ViewComboBox vcb1, 
  		ViewComboBox vcb2,
  		ViewComboBox vcb3) {

  	vcb1.setSelectedItemNoActionEvent(viewOptions);
  	vcb2.setSelectedItemNoActionEvent(viewOptions);
  	vcb3.setSelectedItemNoActionEvent(viewOptions);

  }

  /**
   * Creates a toolbar area using BorderLayout, with the named toolbar on the
   * west side and a panel containing the ViewComboBox on the east side.
   * 
   * @param session the UI session
   * @param toolbarName the name of toolbar
   * @param viewComboBox the ViewComboBox object
   * 
   * @return JToolBar object
   * 
   */
  protected JToolBar createToolBarArea(UISession session, final String toolbarName, ViewComboBox viewComboBox) {

    // A non-floatable JToolBar with a BorderLayout, so the named toolbar sits on the west and the
    // view combo stays on the east, however wide the area is.
    JToolBar mainPanel = new JToolBar();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setFloatable(false);
    
    // Check for null reference
    if (isValidToolbarName(toolbarName)) {
      // This may be null if the name is valid but the "Toolbars" list does not include it. In that
      // case no toolbar is added and the area holds only its view combo.
      Object toolbar = toolbarMap.get(toolbarName);
      if (toolbar != null) {
        mainPanel.add((SimpleToolBar)toolbar, BorderLayout.WEST);
      }
    }
    ViewComboBoxPanel viewComboBoxPanel = new ViewComboBoxPanel(viewComboBox);
    mainPanel.add(viewComboBoxPanel, BorderLayout.EAST);
    return mainPanel;
  }
  
  
  /**
   * Perform initialization of map toolbars. The resource bundle associated
   * with a product contains description of toolbars and their content. The map
   * is keyed off of the name of the toolbar.
   * 
   * @param session the UI session
   * @return HashMap map of toolbars
   */
  protected HashMap loadToolbars(UISession session) {

    // Only the three known keys get an entry. Any other id in the "Toolbars" list is logged at
    // debug level and skipped.
    HashMap map = new HashMap();
  
    // retrieve all toolbars specified for the product
    ResourceBundle toolbarResources = ResourceUtil.loadBundle(ResourceUtil.getString("RosettaToolbar", resources));

    // parse the list of toolbar ids
    String[] toolbarKeys = ResourceUtil.getTokens("Toolbars", toolbarResources);
    // iterate on all toolbars looking for those that are of valid names
    for (int i = 0; i < toolbarKeys.length; i++) {
      if (isValidToolbarName(toolbarKeys[i])) {
        SimpleToolBar toolbar = createToolbar(session, toolbarKeys[i], toolbarResources);        
        // Each toolbar gets a preferred size of 500 by 28, whatever buttons it holds.
        toolbar.setPreferredSize(new Dimension(500,28));
        map.put(toolbarKeys[i], toolbar);
      } else  {
        LogManager.getLogger(this.getClass().getName()).debug("Invalid toolbar: RosettaToolbarMenuManager.loadToolbars");
      }
    }    
    return map;
  }
  
  /**
   * return true if passed String represents a valid toolbar otherwise false
   * @param toolbarKey String representing id of a toolbar
   * @return true if passed String represents a valid toolbar otherwise false
   */
  private boolean isValidToolbarName(String toolbarKey) {
    // Accepts only the three toolbar key constants, with exact, case-sensitive matches. A null key
    // gives false.
    return 
      (toolbarKey != null) && 
      (
       toolbarKey.equals(CATEGORY_TOOLBAR_KEY) ||
       toolbarKey.equals(CLUSTER_TOOLBAR_KEY)  ||
       toolbarKey.equals(TLA_TOOLBAR_KEY)); 
  }
  
  
  
  /**
   * Create ToolBar from a resource with the name key.
   * 
   * @param session the UI session
   * @param key the name of the toolbar resource
   * @param resources the bundle resource from which to retrieve key
   * 
   * @return SimpleToolBar object
   * 
   */
  protected SimpleToolBar createToolbar(UISession session, String key, ResourceBundle resources) {
    // The token list under the key drives the layout. "-" adds a 5-pixel strut, "|" adds a
    // separator, and "(" ... ")" wraps toggle buttons in one ButtonGroup. Keys ending "_CBMI"
    // become toggles, "NewProject" becomes a combo, and any other key becomes a plain button.
    final SimpleToolBar toolbar = new SimpleToolBar(JMenu.HORIZONTAL,session.getApplicationID());

    toolbar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    
    toolbar.setRollover(true);
    toolbar.setRequestFocusEnabled(true);
    toolbar.setFloatable(false);

    // Retrieve all keys for toolbar
    String[] keys = ResourceUtil.getTokens(key, resources);
    
    // Current toggle group, used to treat subsets of toggle buttons as a 
    // group.  (A single selection option is enforced for the buttons.)
    // If we're not in a toggle group this will be null.  Otherwise, each toggle
    // button that we create will get added to this group.
    ButtonGroup toggleGroup = null; 
    
    // Token order is kept as it is. A "(" with no matching ")" leaves the group open up to the
    // last token, and a ")" with no group just resets the group to null.
    for (int i = 0; i < keys.length; i++) {

      // Identifier "-" adds a horizontal strut as spacing
      if (keys[i].equals("-")) {
        toolbar.add(Box.createHorizontalStrut(5));
      
      } else if (keys[i].equals("(")) {
        // Identifier "(" implies start a new group of single-select toggle buttons.
        toggleGroup = new ButtonGroup();
      
      } else if (keys[i].equals(")")) {
        // Identifier ")" implies end a group of single-select toggle buttons. The toggle ones are OK to remain
        // in group.
        toggleGroup = null;
        
      } else if (keys[i].equals("|")) {
        // Identifier "|" separates sections of a toolbar
        toolbar.add(new JToolBar.Separator());

      } else if (keys[i].endsWith("_CBMI")) {
        // If this key name ends with _CBMI it is a checkbox.  These are independent 
        // unless included in a group (i.e. subset identified by "(" and ")" 
        // identifiers).  
        String toggleKey = keys[i];
        
        // Toggle buttons are built without a null check on getAction, unlike plain buttons.
        JToggleButton toggleButton =
          ControlUtil.createCompactToggleButton(getAction(toggleKey),
              toggleKey, false, true, false);
        
        
        toggleButton.setBorderPainted(true);
        toggleButton.setHorizontalAlignment(SwingConstants.CENTER);
        toolbar.add(toggleButton);
        toggleButton.setFocusable(false);

        // Make it a radio button if we're in a group.
        if (toggleGroup != null) {
          toggleGroup.add(toggleButton);
        }

        // toolsMap is static and keyed by action key, so a key that appears in more than one
        // toolbar maps to the button built last.
        toolsMap.put(toggleKey, toggleButton);

      } else if (keys[i].equals("NewProject")) {
        // only add the 'New Project' combo button if this is NOT in integrated mode
        if (this.isStandalone()) {
          IconComboBox iconComboBox = makeNewProjectComboBox();
          toolbar.add(iconComboBox);
        }

      } else {
        // createStandardToolbarButton returns null when no action exists for the key, so this key
        // needs an action before the button is added.
        JButton button = createStandardToolbarButton(keys[i]);
        // "TASOpenProject" is shown only when running standalone. All other plain keys are always
        // added.
        if (isStandalone() || !(keys[i].equals("TASOpenProject"))) {
          toolbar.add(button);    
        }
      }
    }
    
    // The trailing glue takes up the spare width, so the buttons stay packed to the left.
    toolbar.add(Box.createHorizontalGlue());

    return toolbar;
  }

  /*
   * Create a combo box to start a new project from one of the import sources
   */
  private IconComboBox makeNewProjectComboBox() {
    
    ActionListener importActionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doNewProject(e.getActionCommand());
      }
    };
    
    // Each import menu item becomes one combo entry, with its text shown and its action command
    // kept for doNewProject.
    JMenuItem[] openItems = ImportMenuItems.getMenuItems(applicationID, null, importActionListener);
    Vector comboActionItems = new Vector();

    for (int index = 0; index < openItems.length; index++) {
      String text = openItems[index].getText();
      String cmd = openItems[index].getActionCommand();
     
      comboActionItems.add(new ComboActionItem(text, cmd));
    }

    final IconComboBox iconComboBox = new IconComboBox(UILocale.getImage("NewProject"), comboActionItems);
    iconComboBox.setToolTipText(UILocale.getTooltip("NewProject"));
    iconComboBox.addActionListener( new ActionListener() { public void actionPerformed(ActionEvent e) {
        // The selected item is cast to ComboActionItem and its command is passed on. A null
        // selection would throw when the command is read.
        ComboActionItem comboActionItem = (ComboActionItem)iconComboBox.getSelectedItem();
        doNewProject(comboActionItem.getActionCommand());
      }
    });
    iconComboBox.setFocusable(false);
    
    return iconComboBox;
  }
  
  /**
   * a helper private class
   * item of a comboBox 
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
  private class ComboActionItem {
    String cmd = null;
    String text = null;
    
    public ComboActionItem(String text, String cmd) {
      this.text = text; this.cmd = cmd;
    }
    
    public String getActionCommand() {
      return cmd;
    }
    
    public String getText() {
      return text;
    }
    
    public String toString() {
      return this.getText();
    }
  }
  
  
  /*
   * Set the right size for a toolbar button.
   */
  private void resizeButton(JButton button) {
    // Minimum, maximum and preferred sizes are all set to 24 by 24, so the layout cannot stretch
    // or shrink the button.
    Dimension dimension1 = new Dimension(24, 24);
    button.setMinimumSize(dimension1);
    button.setMaximumSize(dimension1);
    button.setPreferredSize(dimension1);
  }
  
  /**
   * Create a standard toolbar button.
   * 
   * @param key the action key
   * 
   * @return JButton object, or null if no action exists for the key
   * 
   */
  private JButton createStandardToolbarButton(String key) {
    Action action = getAction(key);
    if (action != null) {
      JButton button = ControlUtil.createCompactButton(action, key, false, true, false);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.setFocusable(false);
      
      resizeButton(button);
     
      return button;
    }
    return null;
  }
  
  /**
   * Create a toggle toolbar button.
   * 
   * @param key the action key
   * 
   * @return JToggleButton object, or null if no action exists for the key
   * 
   */
  private JToggleButton createToggleToolbarButton(String key) {
    Action action = getAction(key);
    if (action != null) {
      JToggleButton button = ControlUtil.createCompactToggleButton(action, key, false, true, false);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.setFocusable(false);
      
      return button;
    }
    return null;
  }
  
  /**
   * get the toolbar button that matches the action command name
   * 
   * @param cmd action command
   * 
   * @return AbstractButton object
   */
  public AbstractButton getToolbarButton(String cmd) {
    
      // Only the category area is searched, one level down into nested JToolBars. When more than
      // one button matches, the last match is returned. Buttons in the cluster and TLA areas are
      // never found here.
      Component[] components= categoryToolbarArea.getComponents();
        
      AbstractButton button = null;
      
      for (int i=0; i<components.length; i++) {
        Component component = components[i];
          
        if (component instanceof JToolBar) {
          Component[] comps = ((JToolBar)component).getComponents(); 
          
          for (int k=0; k<comps.length; k++) {
            component = comps[k];
              
            if (component instanceof AbstractButton) {
              // This assumes every button has a non-null action command. A button without one
              // would throw here.
              if (((AbstractButton)component).getActionCommand().equals(cmd)) {
                button = (AbstractButton)component;
              }
            }
          }
        }
      }
    return button;
  }

  
  
  /**
   * Get the category view ComboBox.
   * 
   * @return ViewComboBox
   */
  public ViewComboBox getCategoryViewCombo() {
    return catViewComboBox;
  }

  /**
   * Get the cluster view ComboBox.
   * 
   * @return ViewComboBox
   */
  public ViewComboBox getClusterViewCombo() {
    return clusterViewComboBox;
  }

  /**
   * Get the TLA view ComboBox.
   * 
   * @return ViewComboBox
   */
  public ViewComboBox getTLAViewCombo() {
    return tlaViewComboBox;
  }

  /**
   * Get the builder view ComboBox.
   * 
   * @return ViewComboBox
   */
  public ViewComboBox getBuilderViewCombo() {
    return builderViewComboBox;
  }
  
  private TextMiningToolBar createBuilderToolbarArea() {
  	// The builder toolbar is shared from the builder API and is changed in place, so this code
  	// reshapes that same instance.
  	textMiningToolBar = UIApp.getBuilderAPi(applicationID).getTextMiningToolBar();
      modifyTextMiningToolbar(textMiningToolBar.getWestToolBar());
      textMiningToolBar.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      // place the ViewComboBox at the east panel of the main toolbar
      JToolBar eastPanel = textMiningToolBar.getEastToolBar();
      ViewComboBoxPanel viewComboBoxPanel = new ViewComboBoxPanel(builderViewComboBox);
      viewComboBoxPanel.setBorder(BorderFactory.createEmptyBorder());
      eastPanel.add(viewComboBoxPanel, BorderLayout.EAST); 
      return textMiningToolBar;
  	
  }
  
  private void modifyTextMiningToolbar(JToolBar westToolBar) {
  	// Remove Project related icons
  	westToolBar.remove(0);
  	westToolBar.remove(0);
  	westToolBar.remove(0);
  	westToolBar.remove(0);
  	westToolBar.remove(0);
    
  	// The two model buttons are put back at indexes 0 and 1, in the space left by the removed
  	// icons. If either action is missing, the button is null and resizeButton throws.
  	textMiningToolBarUpdateModelButton =  createStandardToolbarButton("ClemUpdateModeling");
  	resizeButton(textMiningToolBarUpdateModelButton);
  	westToolBar.add(textMiningToolBarUpdateModelButton,0);

  	textMiningToolBarGenerateModelButton = createStandardToolbarButton("ClemGenerateModel");
  	resizeButton(textMiningToolBarGenerateModelButton);
  	westToolBar.add(textMiningToolBarGenerateModelButton,1);

  }

  
  /**
   * Get toolbar for "Find"
   * 
   * @return FindToolBar
   */
  public FindToolBar getFindToolbar() {
    return findToolbar;
  }

  /**
   * Get toolbar of TextMining Builder
   * 
   * @return TextMiningToolBar
   * 
   */
  public TextMiningToolBar getBuilderToolbar() {
    return textMiningToolBar;
  }
  
  /**
   * Get Toolbar for Category Sidebar
   * 
   * @return JToolBar
   */
  public JToolBar getCategoryToolbar() {
    return categoryToolbarArea;
  }

  /**
   * Get toolbar for Cluster Sidebar
   * 
   * @return JToolBar
   */
  public JToolBar getClusterToolbar() {
    return clusterToolbarArea;
  }

  /**
   * Get toolbar for TLA Sidebar
   * 
   * @return JToolBar
   */
  public JToolBar getTLAToolbar() {
    return tlaToolbarArea;
  }
  
  public void doCategoryView() {
    super.doCategoryView();  
  }
  
  
  
  public void doBuilderView() {
    super.doBuilderView();    
  }
  
  public void setSelectionState(String cmd, boolean selected) {

    super.setSelectionState(cmd, selected);
    
    // Find a corresponding tool bar button
    AbstractButton button = getToolbarButton(cmd);
    // The toolbar button state follows the menu state only when a button with the same command is
    // found in the category area.
    if (button != null) {
      button.setSelected(selected);
    }        
  }


  public void setSubMenuSelectionState(JMenu menu, String cmd, boolean selected) {

    super.setSubMenuSelectionState(menu, cmd, selected);
    
    // Find a corresponding tool bar button
    AbstractButton button = getToolbarButton(cmd);
    if (button != null) {
      button.setSelected(selected);
    }        
  }
  
  
  /**
   * dispose the resources held; normally called when product exits
   */
  public void dispose() {
    super.dispose();
  }
  
   public JButton getTextMiningToolBarUpdateModelButton() {
		return textMiningToolBarUpdateModelButton;
	}

	public JButton getTextMiningToolBarGenerateModelButton() {
		return textMiningToolBarGenerateModelButton;
	}
	
  
  /**
   * The class for panel contains ViewComboBox, which implements a flow
   * layout.
   * 
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
class ViewComboBoxPanel extends JToolBar {
  
    JToggleButton showRosettaButton;
    
    JToggleButton showBuilderButton;
    
    /**
     * Constructs a <code>ViewComboBoxPanel</code> object with the ViewComboBox
     * object.
     * 
     * @param viewComboBox the ViewComboBox object initialized to this
     * 
     */
    public  ViewComboBoxPanel(ViewComboBox viewComboBox) {
      super();
      
      // The flow layout is right-aligned, so the combo sits at the trailing edge of whichever
      // container holds this panel.
      setLayout( new FlowLayout( FlowLayout.RIGHT ) );
      add(viewComboBox);
      
      setFocusable(false);
    }
}

  
}
