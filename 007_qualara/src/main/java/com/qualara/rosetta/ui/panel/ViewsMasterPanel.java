/*
 * Shows one of four application views (category, builder, cluster, TLA) as cards in a CardLayout
 * and switches among them on request. Each switch shows the card by its ViewOptions label, puts
 * that view's menu bar on the given frame, records the active view and leaves only the shown view
 * marked active. The category, cluster and TLA switches also move the shared user rules panel,
 * owned by the category view's RosettaPanel, into the shown view when that panel is visible. In an
 * editor-only application only the builder card is built. Selections in each view's combo box are
 * routed to the session's toolbar menu manager, and dispose releases the child view panels and
 * status bars.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.ViewOptions;
import com.qualara.rosetta.ui.component.ViewComboBox;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.panel.Rules.RulesPanel;
import com.qualara.rosetta.ui.panel.cluster.ClusterPanel;
import com.qualara.rosetta.ui.panel.tla.TLAPanel;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanelTabbedPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Holds the view cards plus a separate status bar for each of the category, cluster and TLA views;
 * the builder view gets no status bar.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    public class ViewsMasterPanel extends JPanel 
    {
    	private MainCategoryViewPanel mainCategoryViewPanel;
    	private MainBuilderViewPanel mainBuilderViewPanel;
    	private MainClusterViewPanel mainClusterViewPanel;
    	private MainTLAViewPanel mainTLAViewPanel;
    	private RosettaStatusBarPanel mainCategoryStatusBarPanel;
    	private RosettaStatusBarPanel mainClusterStatusBarPanel;
    	private RosettaStatusBarPanel mainTLAStatusBarPanel;
    	/**
    	 * Keys every session lookup, both in getSession here and in the inner panels, which read
    	 * this outer field while they are being built.
    	 */
    	private int applicationID;
    	/**
    	 * Stays null until the first do...View call records a view.
    	 */
    	private ViewOptions activeView;
    	/**
    	 * Frame whose menu bar is replaced on every view switch.
    	 */
    	private JFrame menuFrame;
    	
		public ViewsMasterPanel(int applicationID, JFrame menuFrame) 
    	{
    		// CardLayout is required, because every do...View method casts getLayout() back to
    		// CardLayout before showing a card.
    		super(new CardLayout());
    		init(applicationID, menuFrame);
    	}
		public JFrame getMenuFrame()
		{
			return menuFrame;
		}
		
    	private void init(int applicationID, JFrame menuFrame)
    	{
    		// Both fields must be set first: getSession on the next line, and the inner panels'
    		// toolbar and combo lookups, read applicationID through this outer instance.
    		this.applicationID = applicationID;
    		this.menuFrame = menuFrame;
    		// An editor-only application gets just the builder card, so the category, cluster and
    		// TLA view fields and their status bars stay null in that case.
    		if( !UIApp.getUIApplication( getSession().getApplicationID()).isEditorOnly()){
    			mainCategoryStatusBarPanel = new RosettaStatusBarPanel(applicationID);
    			mainCategoryViewPanel = new MainCategoryViewPanel(applicationID, mainCategoryStatusBarPanel);
    			mainBuilderViewPanel = new MainBuilderViewPanel(applicationID);
    			mainClusterStatusBarPanel = new RosettaStatusBarPanel(applicationID);
    			mainClusterViewPanel = new MainClusterViewPanel(applicationID, mainClusterStatusBarPanel);
    			mainTLAStatusBarPanel = new RosettaStatusBarPanel(applicationID);
    			mainTLAViewPanel = new MainTLAViewPanel(applicationID, mainTLAStatusBarPanel);
    			// Cards are registered under the same ViewOptions labels that the do...View
    			// methods later pass to CardLayout.show, so the two must match.
    			add(mainCategoryViewPanel, ViewOptions.CATEGORY_VIEW.getLabel());
    			add(mainBuilderViewPanel, ViewOptions.BUILDER_VIEW.getLabel());
    			add(mainClusterViewPanel, ViewOptions.CLUSTER_VIEW.getLabel());
    			add(mainTLAViewPanel, ViewOptions.TLA_VIEW.getLabel());
    		} else {
    			mainBuilderViewPanel = new MainBuilderViewPanel(applicationID);
    			add(mainBuilderViewPanel,  ViewOptions.BUILDER_VIEW.getLabel());
    		}
    	}
    	
    	private UISession getSession()
    	{
    		return UIApp.getUISession(applicationID);
    	}
    	
    	/**
    	 * Returns the user rules panel to the category view's rules area from whichever of the TLA
    	 * or cluster rules areas holds it. A non-zero child count is taken as the sign that an
    	 * area holds it; TLA is checked before cluster, and when neither has children nothing
    	 * moves.
    	 */
    	public void moveRulesPanelToRosettaPanel()
    	{
    		RulesPanel userRulespanel = mainCategoryViewPanel.getRosettaPanel().getUserRulesPanel();
    		if( mainTLAViewPanel.getTLAPanel().getTlaRulesPanel().getComponentCount()> 0 ){
				mainTLAViewPanel.getTLAPanel().getTlaRulesPanel().remove(userRulespanel);
				mainCategoryViewPanel.getRosettaPanel().getRulesPanel().add(userRulespanel);
			} else if( mainClusterViewPanel.getClusterPanel().getClusterRulesPanel().getComponentCount()> 0 ){
				mainClusterViewPanel.getClusterPanel().getClusterRulesPanel().remove(userRulespanel);
				mainCategoryViewPanel.getRosettaPanel().getRulesPanel().add(userRulespanel);
			}
    	}
    	
    	/**
    	 * Null until a view has been shown.
    	 */
    	public ViewOptions getActiveView()
    	{
    		return activeView;
    	}
    	
    	
    	public void doCategoryView()
    	{
    		CardLayout cardLayout = (CardLayout)getLayout();
    		cardLayout.show(this, ViewOptions.CATEGORY_VIEW.getLabel());
    		// The menu bar comes from the session's toolbar manager, which supplies a separate bar
    		// for each view.
    		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    		menuFrame.setJMenuBar(toolbarMenuManager.getCategoryMenubar());
    		// The active question manager is told about the switch before activeView is recorded.
    		getSession().getActiveQuestionManager().setCategoryViewActive();
			activeView = ViewOptions.CATEGORY_VIEW;
			// When the rules panel is visible it is pulled from both other views; AWT's
			// Container.remove ignores a component that is not its child, so both removes can be
			// issued without knowing which one holds it.
			if(mainCategoryViewPanel.getRosettaPanel().isRulesPanelVisible()){
				// move the userRulesPanel to this mainPanel
				RulesPanel userRulespanel = mainCategoryViewPanel.getRosettaPanel().getUserRulesPanel();
				mainTLAViewPanel.getTLAPanel().getTlaRulesPanel().remove(userRulespanel);
				mainClusterViewPanel.getClusterPanel().getClusterRulesPanel().remove(userRulespanel);
				mainCategoryViewPanel.getRosettaPanel().getRulesPanel().add(userRulespanel);
				
			}  else {
				// With no rules panel showing, the analysis divider is set to 0.
				mainCategoryViewPanel.getRosettaPanel().getMainAnalysisPanel().setDividerLocation(0);
			}
    		// The other two views are deactivated before this one is activated, so at the end only
    		// this view is marked active.
    		mainClusterViewPanel.setViewActive(false);
    		mainTLAViewPanel.setViewActive(false);
    		mainCategoryViewPanel.setViewActive(true);
    	}
    	
    	

		public void doClusterView()
    	{
    		CardLayout cardLayout = (CardLayout)getLayout();
    		cardLayout.show(this, ViewOptions.CLUSTER_VIEW.getLabel());
    		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    		menuFrame.setJMenuBar(toolbarMenuManager.getClusterMenubar());
    		getSession().getActiveQuestionManager().setClusterViewActive();
			activeView = ViewOptions.CLUSTER_VIEW;
			// Visibility is always read from the category view's RosettaPanel, because it owns the
			// user rules panel whichever view currently shows it.
			if(mainCategoryViewPanel.getRosettaPanel().isRulesPanelVisible()){
				// A visible rules panel gets a proportional divider location of .25; otherwise the
				// else branch sets it to 0.
				mainClusterViewPanel.getClusterPanel().getMainAnalysisPanel().setDividerLocation(.25);
				RulesPanel userRulespanel = mainCategoryViewPanel.getRosettaPanel().getUserRulesPanel();
				// move the userRulesPanel to this mainPanel
				mainCategoryViewPanel.getRosettaPanel().getRulesPanel().remove(userRulespanel);
				mainTLAViewPanel.getTLAPanel().getTlaRulesPanel().remove(userRulespanel);
				// Adding after removing it from the other two hosts leaves the rules panel with a
				// single parent, inside this view.
				mainClusterViewPanel.getClusterPanel().getClusterRulesPanel().add(userRulespanel);
			}  else {
				mainClusterViewPanel.getClusterPanel().getMainAnalysisPanel().setDividerLocation(0);
			}
    		mainCategoryViewPanel.setViewActive(false);
    		mainTLAViewPanel.setViewActive(false);
    		mainClusterViewPanel.setViewActive(true);
    	}

    	/**
    	 * do TLAView
    	 */
    	public void doTLAView()
    	{
    		// Follows the same steps as doClusterView, using the TLA card, the TLA menu bar, the
    		// TLA analysis divider and the TLA rules area.
    		CardLayout cardLayout = (CardLayout)getLayout();
    		cardLayout.show(this, ViewOptions.TLA_VIEW.getLabel());
    		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    		menuFrame.setJMenuBar(toolbarMenuManager.getTLAMenubar());
    		getSession().getActiveQuestionManager().setTLAViewActive();
			activeView = ViewOptions.TLA_VIEW;
			if( mainCategoryViewPanel.getRosettaPanel().isRulesPanelVisible()){
				mainTLAViewPanel.getTLAPanel().getMainAnalysisPanel().setDividerLocation(.25);
				// move the userRulesPanel to this mainPanel
				RulesPanel userRulespanel = mainCategoryViewPanel.getRosettaPanel().getUserRulesPanel();
				
				mainCategoryViewPanel.getRosettaPanel().getRulesPanel().remove(userRulespanel);
				mainClusterViewPanel.getClusterPanel().getClusterRulesPanel().remove(userRulespanel);
				mainTLAViewPanel.getTLAPanel().getTlaRulesPanel().add(userRulespanel);
			}  else {
				mainTLAViewPanel.getTLAPanel().getMainAnalysisPanel().setDividerLocation(0);
			}
			
    		// As in the other switches, the other views are turned off first and this one last.
    		mainCategoryViewPanel.setViewActive(false);
    		mainClusterViewPanel.setViewActive(false);
    		mainTLAViewPanel.setViewActive(true);
    	}

    	/**
    	 * Replaces the frame's menu bar with the given one.
    	 */
    	private void setMenuForView(JMenuBar menubar)
    	{
    		menuFrame.setJMenuBar(menubar);
    	}

		
		/**
		 * Unlike the other switches, this one neither notifies the active question manager nor
		 * moves the rules panel; instead it hands focus back to the last focused component through
		 * the builder API.
		 */
		public void doBuilderView()
		{
			CardLayout cardLayout = (CardLayout)getLayout();
			cardLayout.show(this, ViewOptions.BUILDER_VIEW.getLabel());
			UIApp.getBuilderAPi(applicationID).setFocusLastComponent();
			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    		menuFrame.setJMenuBar(toolbarMenuManager.getBuilderMenubar());
			activeView = ViewOptions.BUILDER_VIEW;
			// The other three view panels exist only when the application is not editor-only, so
			// they are deactivated only then.
			if( !UIApp.getUIApplication( getSession().getApplicationID()).isEditorOnly()){
				mainCategoryViewPanel.setViewActive(false);
				mainTLAViewPanel.setViewActive(false);
				mainClusterViewPanel.setViewActive(false);
			}
		}

		/**
		 * Delegates to the category view's center panel; the TLA and cluster getters below do the
		 * same for their views.
		 */
		public RosettaPanel getRosettaPanel()
    	{
    		return mainCategoryViewPanel.getRosettaPanel();
    	}
    	
    	public TLAPanel getTLAPanel()
    	{
    		return mainTLAViewPanel.getTLAPanel();
    	}
    	
    	public ClusterPanel getClusterPanel()
    	{
    		return mainClusterViewPanel.getClusterPanel();
    	}
    	
    	/**
    	 * Template for the category, cluster and TLA views: a mainPanel in BorderLayout with the
    	 * subclass toolbar at NORTH, the subclass center panel at CENTER and an optional status
    	 * bar at SOUTH, all wrapped in this panel.
    	 */
    	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    	abstract class BaseViewPanel extends JPanel
    	{
    		protected JPanel centerPanel;
    		protected JPanel mainPanel = new JPanel(new BorderLayout());
    		/**
    		 * This initializer runs after the JPanel constructor but before the constructor body,
    		 * so the subclass getToolbar runs before any subclass state exists and can rely only
    		 * on the outer instance.
    		 */
    		protected JPanel toolbarPanel = getToolbar();
    		protected ViewComboBox viewComboBox;  
    		protected abstract JPanel getCenterPanel(int applicationID);
    		protected abstract ViewComboBox getViewCombobox();
    		protected abstract JPanel getToolbar();
    		protected abstract void setViewActive(boolean active);
    		
    		public BaseViewPanel(int applicationID, RosettaStatusBarPanel rosettaStatusBar)
    		{
    			super(new BorderLayout());
    			mainPanel.add(toolbarPanel, BorderLayout.NORTH);
    			// The subclass builds the view's content panel here; its typed getter later casts
    			// centerPanel back to the concrete class.
    			centerPanel = getCenterPanel(applicationID);
    			mainPanel.add(centerPanel, BorderLayout.CENTER);
    			// The one-argument subclass constructors pass null, which leaves the SOUTH area
    			// empty.
    			if( rosettaStatusBar != null )
    				mainPanel.add(rosettaStatusBar, BorderLayout.SOUTH);
    			add(mainPanel);
    			// Besides keeping the reference, this call attaches the view-selection listener to
    			// the combo box.
    			viewComboBox = getViewCombobox();
    		}
    		
    		/**
    		 * Only drops references; the components stay inside their containers.
    		 */
    		public void dispose()
    		{
    			mainPanel = null;
    			toolbarPanel = null;
    			centerPanel = null;
    			viewComboBox = null;
    		}
    		
    		
    	}
    	
    	
    	/**
    	 * Category view: a RosettaPanel in the center, with the category toolbar above the find
    	 * toolbar at the top.
    	 */
    	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    	class MainCategoryViewPanel extends BaseViewPanel 
    	{
    		
    		public MainCategoryViewPanel(int applicationID)
			{
    			super(applicationID, null);
			}

			public MainCategoryViewPanel(int applicationID, RosettaStatusBarPanel rosettaStatusBar)
			{
				super(applicationID, rosettaStatusBar);
			}
			
    		@Override
    		protected JPanel getCenterPanel(int applicationID)
    		{
    			return new RosettaPanel(applicationID, ViewsMasterPanel.this);
    		}
    		
    		@Override
    		protected JPanel getToolbar()
    		{
    			// Either toolbar may be absent from the manager; each null one is skipped, so the
    			// wrapper panel can end up partly or wholly empty.
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    	    	JPanel toolbarPanel = new JPanel(new BorderLayout());
    	    	if( toolbarMenuManager.getCategoryToolbar() != null )
    	    		toolbarPanel.add(toolbarMenuManager.getCategoryToolbar(), BorderLayout.NORTH);
    	    	if( toolbarMenuManager.getFindToolbar() != null )
    	    		toolbarPanel.add(toolbarMenuManager.getFindToolbar(), BorderLayout.SOUTH);
    	    	return toolbarPanel;
    		}
    		
    		@Override
    		protected ViewComboBox getViewCombobox()
    		{
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    			// The combo comes from the manager, and a further listener is attached each time
    			// this method runs.
    			ViewComboBox viewComboBox = toolbarMenuManager.getCategoryViewCombo();
		        addViewComboListener(viewComboBox);
		        return viewComboBox;
    		}
    		
    		RosettaPanel getRosettaPanel()
    		{
    			return ((RosettaPanel)centerPanel);
    		}
    		
    		@Override
    		protected void setViewActive(boolean active)
    		{
    			getRosettaPanel().setViewActive(active);
    		}
    		
    		/**
    		 * The center panel is disposed before super.dispose nulls centerPanel; in the other
    		 * order getRosettaPanel would return null and the dispose call would throw a
    		 * NullPointerException.
    		 */
    		public void dispose()
    		{
    			getRosettaPanel().dispose();
    			super.dispose();
    		}
    	}
    	
    	/**
    	 * Cluster view: a ClusterPanel in the center and only the cluster toolbar at the top;
    	 * otherwise it mirrors the category view.
    	 */
    	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    	class MainClusterViewPanel extends BaseViewPanel 
    	{
    		public MainClusterViewPanel(int applicationID)
			{
    			super(applicationID, null);
			}

			public MainClusterViewPanel(int applicationID, RosettaStatusBarPanel rosettaStatusBar)
			{
				super(applicationID, rosettaStatusBar);
			}
			
    		@Override
    		protected JPanel getCenterPanel(int applicationID)
    		{
    			return new ClusterPanel(applicationID, ViewsMasterPanel.this);
    		}
    		
    		@Override
    		protected JPanel getToolbar()
    		{
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    	    	JPanel toolbarPanel = new JPanel(new BorderLayout());
    	    	if( toolbarMenuManager.getClusterToolbar() != null )
    	    		toolbarPanel.add(toolbarMenuManager.getClusterToolbar(), BorderLayout.NORTH);
    			return toolbarPanel;
    		}
    		
    		@Override
    		protected ViewComboBox getViewCombobox()
    		{
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    			ViewComboBox viewComboBox = toolbarMenuManager.getClusterViewCombo();
		        addViewComboListener(viewComboBox);
		        return viewComboBox;
    		}
    		
    		
    		ClusterPanel getClusterPanel()
    		{
    			return ((ClusterPanel)centerPanel);
    		}
    		
    		@Override
    		protected void setViewActive(boolean active)
    		{
    			getClusterPanel().setViewActive(active);
    		}
    		
    		/**
    		 * Same disposal order as the category view: the center panel first, then the
    		 * references.
    		 */
    		public void dispose()
    		{
    			getClusterPanel().dispose();
    			super.dispose();
    		}
    	}
    	
    	/**
    	 * TLA view: a TLAPanel in the center and only the TLA toolbar at the top; otherwise it
    	 * mirrors the cluster view.
    	 */
    	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    	class MainTLAViewPanel extends BaseViewPanel 
    	{
    		public MainTLAViewPanel(int applicationID)
			{
    			super(applicationID, null);
			}

			public MainTLAViewPanel(int applicationID, RosettaStatusBarPanel rosettaStatusBar)
			{
				super(applicationID, rosettaStatusBar);
			}
			
    		@Override
    		protected JPanel getCenterPanel(int applicationID)
    		{
    			return new TLAPanel(applicationID, ViewsMasterPanel.this);
    		}
    		
    		@Override
    		protected JPanel getToolbar()
    		{
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    	    	JPanel toolbarPanel = new JPanel(new BorderLayout());
    	    	if( toolbarMenuManager.getTLAToolbar() != null )
    	    		toolbarPanel.add(toolbarMenuManager.getTLAToolbar(), BorderLayout.NORTH);
       			return toolbarPanel;
    		}
    		
    		
    		@Override
    		protected ViewComboBox getViewCombobox()
    		{
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    			ViewComboBox viewComboBox = toolbarMenuManager.getTLAViewCombo();
    	        addViewComboListener(viewComboBox);
    			return viewComboBox;
    		}
    		
    		@Override
    		protected void setViewActive(boolean active)
    		{
    			getTLAPanel().setViewActive(active);
    		}
    		
    		TLAPanel getTLAPanel()
    		{
    			return ((TLAPanel)centerPanel);
    		}
    		
    		/**
    		 * Same disposal order as the other views: the center panel first, then the references.
    		 */
    		public void dispose()
    		{
    			getTLAPanel().dispose();
    			super.dispose();
    		}
    	}
    	
    	/**
    	 * Builder view: not a BaseViewPanel, so it has no status bar and no dispose of its own. It
    	 * shows the builder toolbar when the manager has one, with the session's text mining
    	 * tabbed pane in the center.
    	 */
    	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
    	class MainBuilderViewPanel extends JPanel 
    	{
    		public MainBuilderViewPanel(int applicationID)
    		{
    			super(new BorderLayout());
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    			if( toolbarMenuManager.getBuilderToolbar() != null )
    				add(toolbarMenuManager.getBuilderToolbar(), BorderLayout.NORTH);    
    			MainTextMiningPanelTabbedPane builderPanel = getSession().getTextMiningPanelTabbedPane();//  editor panel
    			add(builderPanel, BorderLayout.CENTER);
    			// The return value is dropped; the call only attaches the view listener to the
    			// builder combo.
    			getViewCombobox();
    		}
    		
    		/**
    		 * Reads the outer applicationID, which init sets before constructing this panel.
    		 */
    		private UISession getSession()
    		{
    			return UIApp.getUISession(applicationID);
    		}
    		
    		/**
    		 * Looks up the session's text mining panel, which comes from a different session call
    		 * than the tabbed pane placed at the center.
    		 */
    		public JPanel getBuilderPanel()
    		{
    			return (JPanel) getSession().getTextMiningPanel();
    		}
    		
			ViewComboBox getViewCombobox()
    		{
    			RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    			ViewComboBox viewComboBox = toolbarMenuManager.getBuilderViewCombo();
    	        addViewComboListener(viewComboBox);
    	        return viewComboBox;
    		}
    	}
    	
    	
    	/**
    	 * Each call adds one more listener; a combo passed in twice would route each selection
    	 * twice.
    	 */
    	private void addViewComboListener(final ViewComboBox viewComboBox)
    	{
    		viewComboBox.addActionListener(new ActionListener()
    		{
    			public void actionPerformed(ActionEvent e) 
    			{
    				// The selected item is cast to ViewOptions, so the combo must hold only
    				// ViewOptions values.
    				processViewSelection((ViewOptions)viewComboBox.getSelectedItem());
    			}
    		});
    	}
    	
    	/**
    	 * Routes the choice through the toolbar manager rather than calling the do...View methods
    	 * directly. A selection that matches none of the four constants, including null, does
    	 * nothing.
    	 */
    	protected void processViewSelection(ViewOptions viewOptions) 
    	{
    		RosettaToolbarMenuManager toolbarMenuManager = getSession().getToolbarMenuManager();
    		
    		if (viewOptions == ViewOptions.CATEGORY_VIEW) {
    			toolbarMenuManager.doCategoryView();
    		} else if (viewOptions == ViewOptions.CLUSTER_VIEW) {
    			toolbarMenuManager.doClusterView();
    		} else if (viewOptions == ViewOptions.TLA_VIEW) {
    			toolbarMenuManager.doTLAView();
    		} else if (viewOptions == ViewOptions.BUILDER_VIEW) {
    			toolbarMenuManager.doBuilderView();
    		}
    	}
    	
    	/**
    	 * Every member is null-checked because an editor-only application creates only the builder
    	 * panel. Each view panel is disposed before its status bar.
    	 */
    	public void dispose()
    	{
    		if( mainCategoryViewPanel != null ){
    			mainCategoryViewPanel.dispose();
    			mainCategoryViewPanel = null;
    		}
    		if( mainCategoryStatusBarPanel != null ){
    			mainCategoryStatusBarPanel.dispose();
    			mainCategoryStatusBarPanel = null;
    		}
    		if( mainBuilderViewPanel != null ){
    			// The builder panel has no dispose method, so it is only dereferenced.
    			mainBuilderViewPanel = null;
    		}
    		if( mainClusterViewPanel != null ){
    			mainClusterViewPanel.dispose();
    			mainClusterViewPanel = null;
    		}
    		if( mainClusterStatusBarPanel != null ){
    			mainClusterStatusBarPanel.dispose();
    			mainClusterStatusBarPanel = null;
    		}
    		if( mainTLAViewPanel != null ){
    			mainTLAViewPanel.dispose();
    			mainTLAViewPanel = null;
    		}
    		if( mainTLAStatusBarPanel != null ){
    			mainTLAStatusBarPanel.dispose();
    			mainTLAStatusBarPanel = null;
    		}
    		// Clears the recorded view and the frame reference.
    		activeView = null;
    		menuFrame = null;
    	}
    	
}
