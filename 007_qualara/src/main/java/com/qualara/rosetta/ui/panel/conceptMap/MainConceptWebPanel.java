package com.qualara.rosetta.ui.panel.conceptMap;

import com.ibm.spss.textanalytics.LinkType;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.AntilinksHelper;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.dialog.ProgressDialog;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.ClusterViewPanel;
import com.qualara.rosetta.ui.panel.InfoPanel;
import com.qualara.rosetta.ui.panel.visualization.ConceptEdge;
import com.qualara.rosetta.ui.panel.visualization.ConceptNode;
import com.qualara.rosetta.ui.panel.visualization.ConceptWebFilters;
import com.qualara.rosetta.ui.panel.visualization.ConceptWebGraph;
import com.qualara.rosetta.ui.panel.visualization.MainGraphPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.vis.graphboard.palette.GraphboardToolBar;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The MainConceptWebPanel contains the concept web and information panels
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class  MainConceptWebPanel extends ClusterViewPanel
{
	/**
	 * Logger for this class
	 */
	private static Logger logger = LogManager.getLogger(MainConceptWebPanel.class.getName());
	
	// constants to identify cards
	public static final String MAIN_PANEL = "MAIN_PANEL";
	public static final String INFO_PANEL = "INFO_PANEL";
	
	// Images used when sliding dialog in and out of view
	private static ImageIcon showFilterIcon = UILocale.getImage("ConceptWebGraph.ShowDialog");
	private static ImageIcon hideFilterIcon = UILocale.getImage("ConceptWebGraph.HideDialog");
	// toggle button to slide dialog in and out of view
	private JButton toggleButton;
	
	// the graph panel
	private ConceptWebGraph graphPanel = null;
	// the info panel
	private InfoPanel infoPanel;
	
	// ArrayLists used for drawing the graph
	private ArrayList nodes;
	private ArrayList edges;
	
	// clipboard owner and application id
	protected static ClipboardOwner defaultClipboardOwner = new MainGraphPanel.myClipboardOwner();
	private int applicationID;
	
	// lists used for forward/back buttons
	private ArrayList backList = new ArrayList();
	private ArrayList<String> backListConcept = new ArrayList<String>();
	
	// toolbar buttons (back/forward)
	private JButton backButton;
	private JButton forwardButton;
	
	// toolbar button (toggle show/hide graph legend)
	private JToggleButton showLegendButton ;
	
	/** The lowest point in backtracker that we have reached and so should enable the forward button */
	private int backIndex = 0;
	
	/** The main dialog containing this panel */
	private ConceptDisplayDialog conceptDisplayDialog;
	/** The concept currently displaying on the graph */
	private String currentNodeName = "";
	
	/** To show users that the process is taking time */
	private ProgressDialog progressDialog;
	
	/** the slider value determined by the weightings of all the links (without the specificity) */
	private int maxSliderValue = 100;
	
	/** for dealing with edge focus */
	private ComponentFocusFramer focusFramer;
	
	/**
	 * Clipboard owner that ignores loss of ownership
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	static class myClipboardOwner implements ClipboardOwner
	{
		@Override
		public void lostOwnership(Clipboard clipboard, Transferable contents)
		{
		}
	}
	
//--------------------------------------------------------------------------------------------
	/**
	 * Creates the panel for the given application and dialog
	 * 
	 * @param applicationID
	 * @param conceptDisplayDialog
	 */
	public MainConceptWebPanel(int applicationID, ConceptDisplayDialog conceptDisplayDialog)
	{
		super(applicationID);
		
		// The panel switches between two cards, the graph and an info message, by the MAIN_PANEL
		// and INFO_PANEL names.
		setLayout(new CardLayout());
		this.applicationID = applicationID;
		this.conceptDisplayDialog = conceptDisplayDialog;
		
		// The main panel must be built first: it creates graphPanel and the toolbar buttons that
		// the navigation methods rely on.
		JPanel mainPanel = createMainPanel(applicationID);
		infoPanel = new InfoPanel("CategoryView.defaultVisInfoMsg");
		
		add(mainPanel, MAIN_PANEL);
		JPanel labelPanel = new JPanel(new BorderLayout());
		labelPanel.add(infoPanel, BorderLayout.CENTER);
		add(labelPanel, INFO_PANEL);
		
		focusFramer = createComponentFocusFramer(applicationID);
	}
	
//--------------------------------------------------------------------------------------------
	public void clearDataSlection()
	{	
		conceptDisplayDialog.getDataPanel().selectionChanged( null );
	}
	
//--------------------------------------------------------------------------------------------
	public String getCurrentNodeName()
	{
		return currentNodeName;
	}
	
//--------------------------------------------------------------------------------------------
	private JPanel createMainPanel(int applicationID)
	{
		JPanel panel = new JPanel();
		
		panel.setLayout(new BorderLayout());
		// add the graph panel into the dialog
		graphPanel = new ConceptWebGraph(applicationID,this);
		
		GraphboardToolBar generalToolbar = graphPanel.getGeneralToolbar();
		initToolbar(generalToolbar);
		
		panel.add(graphPanel,BorderLayout.CENTER);
		return panel;
	}
	
	public ConceptWebGraph getConceptWebGraph()
	{
		return graphPanel;
	}
	
//--------------------------------------------------------------------------------------------
	public void showInfoPanel(String text)
	{
		CardLayout cardLayout = (CardLayout)getLayout();
		cardLayout.show(this, INFO_PANEL);		
		// set the text that is shown in the info label in this panel
		setInfoText(text);
	}
	
//--------------------------------------------------------------------------------------------
	/**
	 * Sets the text in the InfoPanel
	 * 
	 * @param text
	 */
	private void setInfoText(final String text)
	{
		infoPanel.setText(text);
		infoPanel.repaint();
	}

//--------------------------------------------------------------------------------------------
	public void showInfoPanel()
	{
		CardLayout cardLayout = (CardLayout)getLayout();
		cardLayout.show(this, INFO_PANEL);		
	}
	
//--------------------------------------------------------------------------------------------
	private void showMainPanel()
	{
		CardLayout cardLayout = (CardLayout)getLayout();
		cardLayout.show(this, MAIN_PANEL);
	}
 
//--------------------------------------------------------------------------------------------
	public void nonConceptSelected()
	{
		// nothing to do for non concept selections
	}
	
//--------------------------------------------------------------------------------------------
	public void selectionOutOfDate()
	{
		showInfoPanel();
	}
	
//--------------------------------------------------------------------------------------------
	public void mapSelection(SelectionInfo selectionInfo)
	{
	 	if (!selectionInfo.isConceptMap())
		{
			conceptDisplayDialog.setTitle( UILocale.getLabel("ConceptDisplayDialog.ConceptMap") );
			showInfoPanel();
		}
		else
		{
			String targetConcept = selectionInfo.getConceptToMap();
			mapConcept( targetConcept );
		}
		
	}
	
//--------------------------------------------------------------------------------------------
	public void resetVisPanel()
	{
		backButton.setEnabled( false );
		forwardButton.setEnabled( false );
		backIndex = 0;
		backList.clear();
		backListConcept.clear();
		// Clearing history then remapping the current concept starts a fresh history whose first
		// entry is that concept.
		mapConcept( currentNodeName );
	}
	
	/**
	 * This is the method that calls the server to pick up all the links for the term provided
	 *
	 * @param targetConcept the current concept
	 *
	 */
	 
//--------------------------------------------------------------------------------------------
	public void mapConcept(String targetConcept)
	{
		currentNodeName = targetConcept;
		
		// update the UI
		showMainPanel();
		conceptDisplayDialog.setTitle( UILocale.getLabel("ConceptDisplayDialog.ConceptMap") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + currentNodeName);
		
		// set storage arraylists to hold the nodes & edges
		nodes = new ArrayList();
		edges = new ArrayList();
		
		try
		{
			// Any exception here is logged at debug level only and leaves the previous graph on
			// screen, while the title and panel have already been switched to the new concept.
			getConceptFriendsAndRelations(targetConcept);
		}
		catch(Exception e)
		{
			// There was an exception in building the concept web data. This is pretty serious
			LogManager.getLogger(getClass().getName()).debug( "", e );
			return;
		}
		
		// done fetching all info from the server. Now we can draw the graph now
		boolean isEmpty = edges.size() == 0 || nodes.size() <2;
		if (isEmpty)
		{
			displayMessage(targetConcept);
		}
		else
		{
			displayGraph();
		}
	}
	
	public int getLinkTypeForLegend()
	{
		return conceptDisplayDialog.getLinkTypeForLegend();
	}
//--------------------------------------------------------------------------------------------
	public void displayGraph()
	{
		clearDataSlection(); // refresh the data tree panel
		if(nodes==null || edges==null)
			return;

		// cacheData must succeed before the map is saved to history, so only drawable maps enter
		// the back list.
		boolean isReady = graphPanel.cacheData(nodes,edges,conceptDisplayDialog);
		if (isReady)
		{
			saveBackData();
			// Here the third argument is true when either discover or other-link is set, while
			// back and forward pass only the discover flag.
			isReady = graphPanel.filterAndPushData(conceptDisplayDialog.getMaxConceptsOnMap(),conceptDisplayDialog.getStrengthSliderValue(), conceptDisplayDialog.getDiscover() || conceptDisplayDialog.getOtherLink());
			
			if (!isReady)
			{
				displayMessage(currentNodeName);
			}
		}
		else
		{
			displayMessage(currentNodeName);
		}
	}

//--------------------------------------------------------------------------------------------
	private void displayMessage(String targetConcept)
	{
		// we will have a message, which is the graph is not drawn. can go back to the last saved map
		if( backList.size() >0)
		{
			// A failed map moves the index one past the last saved entry, so the next back press
			// (which decrements first) restores the newest saved map.
			backIndex ++;
			backButton.setEnabled( true );
		}

		String label = UILocale.getLabel("ConceptWebGraph.NoMap");
		// The localized message is expected to contain the placeholder XXX, which is replaced by
		// the quoted concept name; only the first occurrence is replaced.
		graphPanel.createGraphMessage( label.replaceFirst("XXX", "\""+ targetConcept + "\""));
	}

//--------------------------------------------------------------------------------------------
	/**
	 * Step back to the previous saved map
	 *
	 */
	private void doBack()
	{
		// The post-decrement tests the old value, so backIndex is lowered even when this returns;
		// the range check below then guards the list lookup, e.g. with backIndex 0 the index
		// becomes -1 and no map is loaded.
		if( (backIndex--) < 0)
		{
			// already before the start of the list
			return;
		}
		
		// check if we have reached the top of the list yet.
		if (backIndex >= 0 && backIndex < backList.size())
		{
			// get nodes & edges data from the back tracker list
			ArrayList temp = (ArrayList)backList.get(backIndex);
			
			nodes = (ArrayList) temp.get(0);
			edges = (ArrayList) temp.get(1);

			// set the slider after undoing
			maxSliderValue = ((Integer)temp.get(2)).intValue();
			conceptDisplayDialog.setMaxSlider( maxSliderValue );
		
			currentNodeName = backListConcept.get(backIndex);
			clearDataSlection();
			conceptDisplayDialog.setTitle( UILocale.getLabel("ConceptDisplayDialog.ConceptMap") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + currentNodeName);
			
			boolean isReady = graphPanel.cacheData(nodes,edges,conceptDisplayDialog);
			if (isReady)
			{
				isReady = graphPanel.filterAndPushData(conceptDisplayDialog.getMaxConceptsOnMap(), conceptDisplayDialog.getStrengthSliderValue(), conceptDisplayDialog.getDiscover());
				if (isReady)
				{
					// Forward is enabled only when at least one newer entry exists after the one
					// just restored, e.g. index 1 of 3 entries enables it, index 2 does not.
					if(backList.size()>1 && backIndex < backList.size() -1 )
						forwardButton.setEnabled( true );
					else
						forwardButton.setEnabled( false );
		 			// Reaching the first entry leaves nothing older, so back is disabled.
		 			if( backIndex == 0 )
		 				backButton.setEnabled( false );
				}
				else
				{
					displayMessage(currentNodeName);
				}
			}
			else
			{
				displayMessage(currentNodeName);
			}
		}
	}
	
//--------------------------------------------------------------------------------------------
	private void doForward()
	{
 		// Unlike doBack, the index is raised before the range check, so a press past the newest
 		// entry leaves backIndex one beyond the list and nothing is loaded.
 		backIndex++;
		if (backIndex >= 0 && backIndex < backList.size() )
		{
			// get nodes & edges data from the back tracker list
			ArrayList temp = (ArrayList) backList.get(backIndex);
			
			nodes = (ArrayList) temp.get(0);
			edges = (ArrayList) temp.get(1);
			
			maxSliderValue = ((Integer)temp.get(2)).intValue();
			conceptDisplayDialog.setMaxSlider( maxSliderValue );
            
            // update the current node name
            currentNodeName = backListConcept.get(backIndex);
            
            // update the UI
			clearDataSlection();
			conceptDisplayDialog.setTitle( UILocale.getLabel("ConceptDisplayDialog.ConceptMap") + UILocale.getLabel("LABEL_CONTROL_SEPARATOR") + currentNodeName);
			conceptDisplayDialog.setMaxSlider( maxSliderValue );
            
			boolean isReady = graphPanel.cacheData(nodes,edges,conceptDisplayDialog);
			if (isReady)
			{
				isReady = graphPanel.filterAndPushData(conceptDisplayDialog.getMaxConceptsOnMap(), conceptDisplayDialog.getStrengthSliderValue(), conceptDisplayDialog.getDiscover());
				if (isReady)
				{
					forwardButton.setEnabled( backIndex < backList.size() -1 );
					backButton.setEnabled( true );
				}
				else
				{
					displayMessage(currentNodeName);
				}
			}
			else
			{
				displayMessage(currentNodeName);
			}
		}
	}

//--------------------------------------------------------------------------------------------
	private void saveBackData()
	{
		// History holds at most 10 maps; when full, the oldest map and its concept name are
		// dropped together so both lists stay index-aligned.
		if(backList.size() >= 10)
		{
			backList.remove(0);
			backListConcept.remove(0);
		}
		// The concept name is compared with ==, so this only skips saving when the same String
		// instance as the oldest history entry is passed again; an equal but distinct string is
		// saved as a new entry.
		if(backListConcept.size()>0 && currentNodeName == backListConcept.get(0) )
			return;
			
		// Each history entry is a three-element list in fixed order: nodes, edges, then the max
		// slider value as an Integer. doBack and doForward read it back by those positions, so the
		// order must not change.
		ArrayList data = new ArrayList();
		data.add(nodes);
		data.add(edges);
		data.add(Integer.valueOf(maxSliderValue));
		backList.add(data);
		backListConcept.add(currentNodeName);
		
		// more than one previous succession of graphs. change the back button to enable state.
		if(backList.size()>1)
			backButton.setEnabled( true );
		forwardButton.setEnabled( false );
		// After saving, the index points at the newest entry, e.g. with 4 saved maps backIndex
		// becomes 3, and forward stays disabled because nothing lies ahead.
		backIndex = backList.size() -1;
	}

//--------------------------------------------------------------------------------------------
	/**
   * This is the main method that calls the server to pick up all the links for the term provided
   *
   * @param targetConcept the current concept
   *
   */
  private boolean getConceptFriendsAndRelations(final String targetConcept) throws Exception
  {
    Session session = BasicApplication.getSession( applicationID );
    if( ! buildIndexOnServer( targetConcept, session ) )
      return false;

    conceptDisplayDialog.toFront();

    // sort edges based on the users' settings
    sortEdges();

    return true;
  }

  /**
   * Fetches the links for the concept from the server and builds the graph data
   */
  private boolean buildIndexOnServer(final String targetConcept, Session session) throws Exception
  {
    conceptDisplayDialog.getTypeNames();
    // Get the list of all Link Types
    ArrayList<LinkType> linkTypes = conceptDisplayDialog.getLinkTypes();

    // List of the returned links
    ArrayList<LinkInfo> allLinks = new ArrayList<LinkInfo>();

    try 
    {
    	// Build the get links config object
    	Set<LinkType> linkTypes2 = new HashSet<LinkType>();
    	linkTypes2.addAll( linkTypes );
    	// The config requests links in both directions from the target term; threshold -1 is
    	// passed as given to the server.
    	GetLinksConfig config = new GetLinksConfig(GetLinksConfig.LinkDirection.BOTH, targetConcept);
    	config.setSrcTerm( targetConcept );
    	config.setLinkTypes( linkTypes2 );
    	config.setThreshold( -1 );

    	// If pairing is enabled add the anti-links
    	ExtractionSettings extractionSettings = session.getExtractionManager().getExtractionSettings();
    	// Antilink pairs are only added when pairing is on in the extraction settings.
    	if( extractionSettings.isPairing() ) 
    	{
				List<AntilinksHelper.AntiLinkPair> antiLinkPairs = AntilinksHelper.getAntilinksAsPairs( applicationID );
				for( AntilinksHelper.AntiLinkPair antiLinkPair : antiLinkPairs ) 
				{
					config.addAntiLink( antiLinkPair.sourceTerm, antiLinkPair.targetTerm );
				}
	    }
    	
    	// Get the links
			int minNbDocs = extractionSettings.getDocuments();
			// Links are fetched 1000 per page with 1-based page numbers, looping until the last
			// page reported by the server is reached.
			int linksPerPage = 1000;
    	int page = 0;
    	PagedResult<LinkInfo> links = null;
    	do  
    	{
				page++;
				links = session.getASProtoHelper().getLinks(config, linksPerPage, page);
				System.err.println(links);
	    	// If a minimum document count is set we need to remove some links
	    	if( minNbDocs > 1 ) 
	    	{
	    		for (LinkInfo link : links.getList()) 
	    		{
	    			int nbLinks = link.getNbLinks();
	    			// Skip links found in fewer than the minimum number of documents
	    			if( nbLinks < 1 || nbLinks >= minNbDocs ) 
	    			{
	    				allLinks.add( link );
	    			}
	    		}
	    	} 
	    	else 
	    	{
	    		allLinks.addAll( links.getList() );
	    	}
	    } 
    	while( page < links.getLastPage() );
			
    } 
    catch (Exception e)
    {
    	// TODO do something here such as give the users an error
    	logger.error("", e);
    }

    // Create the links if not already created - otherwise clear them
    // TODO should clone these maybe
    if( nodes != null ) 
    {
      nodes.clear();
    } 
    else 
    {
      nodes = new ArrayList(allLinks.size());
    }
    if( edges != null ) 
    {
      edges.clear();
    } 
    else 
    {
      edges = new ArrayList(allLinks.size());
    }

    // Now generate the links
    maxSliderValue = generateGraphs( targetConcept, allLinks, nodes, edges, session.getExtractionManager(),
    		conceptDisplayDialog.isApplyExtractionFilter() );
    conceptDisplayDialog.setMaxSlider( maxSliderValue );

    return true;
  }

  /**
   * Go through the list of links and created the graph data
   */
  public int generateGraphs( String targetConcept, List<LinkInfo> links, ArrayList nodes, 
  		ArrayList edges, ExtractionManager extractionManager, boolean filter ) 
  {
  	// set the initial values
  	int maxValue = 0;
  	
  	HashMap<String, ConceptNode> nodeMap = new HashMap<String, ConceptNode>(); 
  	
  	for( Iterator<LinkInfo> i = links.iterator(); i.hasNext(); ) 
  	{
  		LinkInfo linkInfo = i.next();
			
			// Specificity links always get full strength
			LinkType linkType = linkInfo.getLinkType();
			// Links of these two specificity types are forced to value 100 before the edge and
			// maximum are computed.
			if( linkType == LinkType.HAS_SPE_SEM || linkType == LinkType.HAS_SPE_AND_SEM ) 
			{
				linkInfo.setiValue( 100 );
			}

			// check if the source node already exists in the node map
			// create a source node
			String sourceID = linkInfo.getSourceTerm() + "##" + linkInfo.getSourceType();
			ConceptNode sourceNode = nodeMap.get( sourceID );
			if (sourceNode == null) 
			{
				sourceNode = new ConceptNode( sourceID, linkInfo.getSourceTerm(), linkInfo.getSourceType() );
				// The root flag is set only when the node is first created, from the first link
				// that mentions it.
				sourceNode.setRoot( targetConcept.equals( linkInfo.getSourceTerm() ) );
				nodeMap.put( sourceID, sourceNode );
			}
			
			// check if the target node already exists in the node map
			// create a target node
			String targetID = linkInfo.getTargetTerm() + "##" + linkInfo.getTargetType();
			ConceptNode targetNode = nodeMap.get( targetID );
			if( targetNode == null) 
			{
				targetNode = new ConceptNode( targetID, linkInfo.getTargetTerm(), linkInfo.getTargetType() );
				targetNode.setRoot( targetConcept.equals( linkInfo.getTargetTerm() ) );
				nodeMap.put( targetID, targetNode );
			}
			
			// Build the edge
			ConceptEdge edge = new ConceptEdge( sourceNode.getId(), targetNode.getId(), linkInfo.getLinkType().name(), 
					linkInfo.getiValue(), linkInfo.getNbLinks() );

			// add the link
			edges.add( edge );
			
			// If needed increase the max value (and we are not hitting a min or a neg)
			if( linkInfo.getiValue() > 0 ) 
			{
				maxValue = Math.max( maxValue, linkInfo.getiValue() );
			}
		}
  	
  	// add the collected nodes to the output list
  	nodes.addAll( nodeMap.values() );
  	
  	return maxValue;
  }
	
//--------------------------------------------------------------------------------------------
  public void sortEdges()
  {
    // Both comparators sort in descending order: discover by edge value, organize by the getNBd
    // count. Collections.sort is stable, so equal edges keep their fetch order.
    if (conceptDisplayDialog.getDiscover())
      Collections.sort(edges, new DiscoverEdgeComparator());
    else
      Collections.sort(edges, new OrganizeEdgeComparator());
  }

//--------------------------------------------------------------------------------------------
	public void setShowColors(boolean show)
	{
    //Get UIPreferences to maintain SHOW_GRAPH_COLORS preference.
    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    uiPrefs.setPreference("SHOW_GRAPH_COLORS", new Boolean(show), true);
	}
	
//--------------------------------------------------------------------------------------------
	public void setDisplayLegend(boolean show)
	{
		// flip the show legend state
		ConceptWebFilters filters =  graphPanel.getFilters();
	  // The stored legend flag is inverted rather than set from show, so it stays correct only if
	  // every call follows exactly one button toggle.
	  filters.setShowLegend(!filters.isShowLegend());
	  graphPanel.setDisplayLegend( show );
	}
	
//--------------------------------------------------------------------------------------------
	public void outputForDebug()
	{
		graphPanel.outputForDebug();
	}
	
	/**
	 * Releases the graph, the info panel and the history lists
	 */	
	@Override
	public void dispose()
	{
		// After dispose the history lists and graph are null, so navigation or mapping calls on
		// this panel are no longer valid.
		if (graphPanel != null)
		{
			graphPanel.dispose();
			graphPanel = null;
		}
		
		if (infoPanel != null)
		{
			infoPanel = null;
		}
		
		if (backList != null)
		{
			backList = null;
		}
		
		if (backListConcept != null)
		{
			backListConcept = null;
		}
	}
	
//--------------------------------------------------------------------------------------------
	public JButton getToggleButton()
	{
		return toggleButton;
	}
	
//--------------------------------------------------------------------------------------------
	public boolean getToggleButtonState()
	{
		// The state is read from the icon identity: the show icon means the settings panel is
		// hidden, so false is returned; any other icon returns true.
		if (toggleButton.getIcon() == showFilterIcon)
			return false;
		else
			return true;
	}
	
//--------------------------------------------------------------------------------------------
	/**
	 * Initialize the toolbars
	 */
	private void initToolbar(GraphboardToolBar tb)
	{
		tb.addSeparator();
	  // add the toggle legend button
	  addShowLegendButton(tb);
	  tb.addSeparator();
	  
		// add the back button
		addBackButton(tb);
		// add the forward button
		addForwardButton(tb);
		tb.addSeparator();
		addDialogToggleButton(tb);
		tb.addSeparator();
	}
	
//--------------------------------------------------------------------------------------------
	/**
	 * DEBUG - Test
	 */
	protected void addDoDebugOutputButton(GraphboardToolBar tb)
	{
		Action debugAction = new AbstractAction() 
		{
			@Override
			public void actionPerformed(ActionEvent evt) 
			{
				try 
				{
					outputForDebug();
				} 
				catch (Exception e) 
				{
				}
			}
		};

		JButton degubButton = new JButton("Debug");
		degubButton.addActionListener (debugAction);

		tb.add( degubButton );
	}

	
//--------------------------------------------------------------------------------------------
	/**
	 * Add the forward button
	 */
	private void addForwardButton(GraphboardToolBar tb)
	{
		Action launchFilterAction = new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				doForward();
			}
		};

		forwardButton = ControlUtil.createCompactButton( launchFilterAction, "ConceptWebGraph.forward", true, true, false);
		forwardButton.setHorizontalTextPosition( SwingConstants.LEFT );
		forwardButton.setVerticalTextPosition( SwingConstants.TOP );
		tb.add( forwardButton );
		forwardButton.setEnabled( false );
	}

	
//--------------------------------------------------------------------------------------------
	/**
	 * Add the Back button
	 */
	private void addBackButton(GraphboardToolBar tb)
	{
		Action launchFilterAction = new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				doBack();
			}
		};

		backButton = ControlUtil.createCompactButton(launchFilterAction, "ConceptWebGraph.back", true, true, false);
		backButton.setVerticalTextPosition(SwingConstants.TOP);
		tb.add( backButton );
		backButton.setEnabled( false );
	}

	
//--------------------------------------------------------------------------------------------
	/**
	 * Add the button that shows and hides the display settings panel
	 */
	private void addDialogToggleButton(GraphboardToolBar tb)
	{
		toggleButton = new JButton(hideFilterIcon);
		tb.add( toggleButton );
		toggleButton.addActionListener( new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{

				// The icon is swapped together with the panel visibility so getToggleButtonState
				// keeps reporting the panel state.
				if( conceptDisplayDialog.getdisplaySettingsPanel().isVisible())
				{
					conceptDisplayDialog.getdisplaySettingsPanel().setVisible(false);
					toggleButton.setIcon(showFilterIcon);
				}
				else
				{
					conceptDisplayDialog.getdisplaySettingsPanel().setVisible(true);
					toggleButton.setIcon(hideFilterIcon);
				}
					
			}
		});
	}


//--------------------------------------------------------------------------------------------
	/**
	 * Add the showlegend button
	 */
	public void addShowLegendButton( GraphboardToolBar tb )
	{
	
	  Action networkAction = new AbstractAction()
	  {
	  	@Override
	  	public void actionPerformed( ActionEvent evt )
	  	{
	  		try 
	  		{
	    			// the toggle button already holds the new legend state
						setDisplayLegend( getDisplayLegend() );
	 				}
	  			catch (Exception e) {
	  				//Do nothing if user cancels out
	  				}
		 }
	  };
	
	  UIPreferences uiPrefs = BasicApplication.getUIPreferences();
	  Boolean showLegend = (Boolean)uiPrefs.getPreference( "ShowGraphLegend" );
	
	  showLegendButton = ControlUtil.createToggleButton(
		    networkAction, "WebGraph.ShowLegend", false, true, showLegend );
	
	  tb.add( showLegendButton );
	}
	
//--------------------------------------------------------------------------------------------
	public boolean getDisplayLegend()
	{
	  // Returns the selected property of the JToggleButton
	  return showLegendButton.isSelected();
	}

//--------------------------------------------------------------------------------------------
	/**
	 * Comparator for sorting the edges based on the discover method
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class DiscoverEdgeComparator implements Comparator
	{
	  @Override
	  public int compare(Object o1, Object o2)
	  {
	    //we want to sort the edges in a descending order
	    ConceptEdge c1 = (ConceptEdge) o1;
	    ConceptEdge c2 = (ConceptEdge) o2;

	      int size1 = c1.getValue();
	      int size2 = c2.getValue();
	      int order = 0;
	      if (size1 < size2)
	        order = 1;
	      else if (size1 == size2)
	        order = 0;
	      else
	        order =  -1;
	      return order;
	  }
	}

//--------------------------------------------------------------------------------------------
	/**
	 * Comparator for sorting the edges based on the organize method
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class OrganizeEdgeComparator implements Comparator
	{
	  @Override
	  public int compare(Object o1, Object o2)
	  {
	    //we want to sort the edges in a descending order
	    ConceptEdge c1 = (ConceptEdge) o1;
	    ConceptEdge c2 = (ConceptEdge) o2;

	    int size1 = c1.getNBd();
	    int size2 = c2.getNBd();
	    int order = 0;
	    if (size1 < size2)
	      order = 1;
	    else if (size1 == size2)
	      order = 0;
	    else
	      order =  -1;
	    return order;
	  }
	}

}
