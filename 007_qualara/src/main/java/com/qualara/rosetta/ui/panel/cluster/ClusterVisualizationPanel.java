/*
 * Displays the current cluster selection in two tabs, a concept web and a cluster web, and passes
 * every selection to both. A selection is stored when it arrives and drawn right away only if the
 * panel is at least 100px tall. A resize that brings the height up from below that limit replays
 * the stored selection, so a selection made while the panel was too short still gets drawn.
 * dispose releases the focus framer, the tabs and both web panels.
 */
package com.qualara.rosetta.ui.panel.cluster;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpTabbedPane;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.managers.ClusterSelectionInfo;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.panel.ClusterViewPanel;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTabbedPane;

/**
 * Panel for the cluster map display
 */
@Copyright("(C) Example Corp.")
public class ClusterVisualizationPanel extends ClusterViewPanel
    {
    /** If the panel size is smaller than this, do not to display a graph. */
    public static final int MIN_SIZE_TO_DISPLAY_GRAPH = 100; // 100px

    /** Threshold above which data is considered too large. */
    public static final int TOO_TARGE_DATA_THRESHOLD = 3000000; // 3M

    
    private JTabbedPane tabbedPane;

    private ComponentFocusFramer focusFramer;

    private ConceptWebPanel conceptWebPanel;

    private ClusterWebPanel clusterWebPanel;

    /**
     * Latest selection from selectionChanged, kept so a later resize can redraw it; null before
     * the first selection and after dispose.
     */
    private SelectionInfo selectionInfo;

    /**
     * Height seen at the previous resize event; it starts at 0, so the first resize to a height
     * above 100px triggers setUpPanel.
     */
    private int lastHeight;

    /**
     * Constructor.
     *
     * @param applicationID  the application.
     */
    public ClusterVisualizationPanel(int applicationID)
        {
        super(applicationID);
        
        tabbedPane = new HelpTabbedPane(JTabbedPane.BOTTOM);
        
        setLayout(new BorderLayout());

        focusFramer = createComponentFocusFramer(applicationID);

        conceptWebPanel = new ConceptWebPanel(applicationID);

        clusterWebPanel = new ClusterWebPanel(applicationID);

        tabbedPane.add(UILocale.getLabel("ClusterVisualizationPanel.conceptWeb"), conceptWebPanel); //$NON-NLS-1$

        tabbedPane.add(UILocale.getLabel("ClusterVisualizationPanel.clusterWeb"), clusterWebPanel); //$NON-NLS-1$

        // Both tabs are already added; this moves the tab strip to the top, replacing the BOTTOM
        // placement given to the constructor.
        tabbedPane.setTabPlacement(JTabbedPane.TOP);

        add(tabbedPane);

        addComponentListener(new ComponentAdapter()
            {
            @Override
            public void componentResized(ComponentEvent e)
                {
                Dimension dimension = getSize();
                // Redraw only when the height crosses the limit upward: 80 to 300 calls
                // setUpPanel, but 300 to 400 does not, and neither does 100 to 200, because 100 is
                // not below the limit.
                if ((dimension.height > MIN_SIZE_TO_DISPLAY_GRAPH) && (lastHeight < MIN_SIZE_TO_DISPLAY_GRAPH))
                    {
                    setUpPanel();
                    }

                // Recorded on every resize, whether or not a redraw happened, so the next event
                // compares against the current height.
                lastHeight = dimension.height;
                }
            });
        }

    /**
     * Set up the panel with selection info.
     */
    private void setUpPanel()
        {
        // Any non-null selection is cast, so a SelectionInfo that is not a ClusterSelectionInfo
        // throws here; with no selection, both web panels receive null.
        ClusterSelectionInfo clusterSelectionInfo = (selectionInfo != null) ? ((ClusterSelectionInfo) selectionInfo)
                : null;

        Dimension dimension = getSize();
        // Uses >=, unlike the resize check's >, so a panel exactly 100px tall still draws when a
        // selection arrives.
        if (dimension.height >= MIN_SIZE_TO_DISPLAY_GRAPH)
            {
            Cursor cursor = getCursor();
            // The wait cursor is shown while both web panels rebuild, and the previous cursor is
            // put back afterwards.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            updateWebPanel(clusterSelectionInfo);

            setCursor(cursor);
            }
        }

    /**
     * Update both web panels.
     *
     * @param clusterSelectionInfo  the selection info.
     */

    private void updateWebPanel(ClusterSelectionInfo clusterSelectionInfo)
        {
        conceptWebPanel.setClusterSelectionInfo(clusterSelectionInfo);

        clusterWebPanel.setClusterSelectionInfo(clusterSelectionInfo);
        }

    /**
     * Selection change notification.
     */
    @Override
    public void selectionChanged(SelectionInfo selectionInfo)
        {
        // Stored before the size check in setUpPanel, so a selection that arrives while the panel
        // is too short is kept and drawn by the next qualifying resize.
        this.selectionInfo = selectionInfo;

        setUpPanel();
        }

    /**
     * Set the default focus component to the tabbed pane
     */
    public void setDefaultFocus()
        {
        tabbedPane.requestFocusInWindow();
        }

    /**
     * Get the TabbedPanel of the ClusterVisualizationPanel panel.
     */
    public JTabbedPane getTabbedPanel()
        {
        return tabbedPane;
        }

    /**
     * Get the ClusterWebPanel of the ClusterVisualizationPanel panel.
     */
    public ClusterWebPanel getClusterWebPanel()
        {
        return clusterWebPanel;
        }

    /**
     * Get the ConceptWebPanel of the ClusterVisualizationPanel panel.
     */
    public ConceptWebPanel getConceptWebPanel()
        {
        return conceptWebPanel;
        }

    /**
     * 
     * Dispose of the ClusterVisualizationPanel
     * 
     */
    @Override
    public void dispose()
        {
        super.dispose();
        
        if (focusFramer != null)
        {
            focusFramer.dispose();
        }
        focusFramer = null;
        
        // Child components are removed before the fields are nulled; each null check skips a part
        // that is already gone.
        removeAll();
        
        if (tabbedPane != null)
        {
            tabbedPane.removeAll();
        }
        tabbedPane = null;
        
        if (conceptWebPanel != null)
        {
            conceptWebPanel.dispose();
        }
        conceptWebPanel = null;
        
        if (clusterWebPanel != null)
        {
            clusterWebPanel.dispose();
        }
        clusterWebPanel = null;

        selectionInfo = null;
        }

    /**
     * Return the help text for this pannel.
     */
    @Override
    public HelpInfo getHelpInfo(Point p)
        {
        return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
        }

    } // end ClusterVisualizationPanel
