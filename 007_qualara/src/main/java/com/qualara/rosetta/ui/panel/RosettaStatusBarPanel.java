package com.qualara.rosetta.ui.panel;

import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * The RosettaStatusBarPanel shows the AnalysisViewStatusBar in a CardLayout.
 * When category scores change, the category counts on the status bar
 * are updated.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RosettaStatusBarPanel extends CategoryViewPanel {

	private AnalysisViewStatusBarPanel analysisViewStatusBar;

	// A vector of memory labels the memory thread needs to update
	private Vector memoryLabels = new Vector();
	private int recordCount = 0;
	private static final String categoryCountText = UILocale
			.getLabel("StatusBar.CategoryCountText");

	// text for category and records count cells on the
	// AnalysisViewStatusBar
	private static final String categorizedCountText = UILocale
			.getLabel("StatusBar.CategorizedCountText");

	// icon for cells on the AnalysisViewStatusBar
	private static final ImageIcon recordCountIcon = UILocale
			.getImage("StatusBar.RecordCount");
	private static final ImageIcon questionCountIcon = UILocale
			.getImage("StatusBar.QuestionCount");
	private static final ImageIcon referenceCountIcon = UILocale
			.getImage("StatusBar.ReferenceCount");
	private static final ImageIcon categoryCountIcon = UILocale
			.getImage("StatusBar.CategoryCount");
	private static final ImageIcon categorizedCountIcon = UILocale
			.getImage("StatusBar.CategorizedCount");

	// padding to surround the text in a cell
	private final int cellWidthPadding = 10;
	private final int cellHeightPadding = 2;

	// defines the maximum width the spacer/fill cell can be
	private final int spacerMaxWidth = 1000;
	// defines the minimum width the spacer/fill cell can be
	private final int spacerMinWidth = 20;

	// keeps track of the default cell height for cells which dont already throw
	// a border and use those borders as padding for their content
	private int defaultCellHeight;

	private static final String CATEGORY_VIEW_STATUS_BAR = "CATEGORY_VIEW_STATUS_BAR";

    private int iTopLevelCats = 0;
    private int iTotalCats = 0;

	/**
	 * Releases the superclass first, then empties the memory label list so a running memory
	 * updater stops touching these labels; after this the list is null and the updater's next
	 * size() call throws, which ends its loop.
	 */
	public void dispose() {
	    super.dispose();
		if (memoryLabels != null) {
			memoryLabels.clear(); //vector is used by the memory label updater thread
			memoryLabels = null;
		}
		if(analysisViewStatusBar != null)
		{
            analysisViewStatusBar.dispose();
            analysisViewStatusBar = null;
		}
	} 
	
	/**
	 * Creates the status bar panel used by the category panel.
	 * @param applicationID the application ID
	 */
	public RosettaStatusBarPanel(int applicationID) {
		// The cell height must be known before the status bar is built, because every cell and the
		// bar's own preferred size are sized from it.
		super(applicationID);
		calculateDefaultCellHeight();
		setLayout(new CardLayout());
		analysisViewStatusBar = new AnalysisViewStatusBarPanel();
		add(analysisViewStatusBar, CATEGORY_VIEW_STATUS_BAR);
		CardLayout cardLayout = (CardLayout) getLayout();
		cardLayout.show(this, CATEGORY_VIEW_STATUS_BAR);
        // Fills the category counts once at construction; later refreshes come only from
        // processCategoryScoresChanged.
        updateAnalysisViewStatusBar();
    }

	/**
	 * Determines the maximum required cell height for cells on the status bar, 
	 * given that the text should always show in its entirety.  
	 */
	private void calculateDefaultCellHeight() {
		JLabel tempLabel = new JLabel();
		Font tempFont = tempLabel.getFont();
		FontMetrics fontMetrics = getFontMetrics(tempFont);
			
		// get the maximum required height for the label
		defaultCellHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
		
		// get the icon height
		int iconHeight = recordCountIcon.getIconHeight() ;
		
		// determine which is more, the font height or icon height
		defaultCellHeight = Math.max(defaultCellHeight, iconHeight);
		
		// add the padding
		defaultCellHeight += cellHeightPadding;
	}
	
	/**
	 * Determines the maximum required cell width for cells on the status bar, 
	 * given that the text should always show in its entirety.  
	 * 
	 * @param cellHasIcon true to calculate the width to support an icon 
	 * @param maxCellText the longest text string required by the cell
	 * @return the maximum required cell width to display maxCellText
	 */
	private int calculateCellWidth(boolean cellHasIcon, String maxCellText) {
		JLabel tempLabel = new JLabel();
		Font tempFont = tempLabel.getFont();
		FontMetrics fontMetrics = getFontMetrics(tempFont);
	
		// this is the total cell width including icon and padding
		// 1. get the minimum width required to display text
		// 2. add to that the width of an icon
		// 3. add to that the width of padding
		return 	recordCountIcon.getIconWidth() + 
				fontMetrics.stringWidth(maxCellText) + 
				cellWidthPadding;
	}

	
	/**
	 * Asks for the root category with only the direct and recursive subcategory counts, so no
	 * descriptors, ids or sort work are requested.
	 */
	private void updateAnalysisViewStatusBar()
	{
	    int totalCats = 0;
	    int topLevelCats = 0;
	    //get root node and get top level and total cats for status bar update
	    try
        {
	        CategoryBuilderAPI.GetCategoriesConfig config = 
                new CategoryBuilderAPI.GetCategoriesConfig();
        
            config.setShowNbSubcats(true);
            config.setShowNbSubcatsR(true);
            config.setShowNbDescriptors(false);
            config.setShowNbAnnotationsR(false);
            config.setShowNbDescriptors(false);
            config.setShowNbDescriptorsR(false);
            config.setShowDescriptors(false);
            config.setShowSubcats(false);
            config.setShowSubcatIds(false);
            config.setShowId(false);
            config.setShowParentId(false);
            config.setSortField(CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.NONE);
	        
            // Without a proto helper, or when the root or the call fails, the bar shows 0 (0)
            // rather than keeping stale counts.
            if(getSession().getASProtoHelper() != null)
            {
                CategoryInfo categoryInfo = getSession().getASProtoHelper().getRootCategory(config);
    	        if (categoryInfo != null)
    	        {
    	            topLevelCats = categoryInfo.getNbSubcats();
                    totalCats = categoryInfo.getNbSubcatsR();
    	        } 
            }
        }
	    catch (CategoryAPIException e)
        {
        }	    
	    analysisViewStatusBar.update(topLevelCats, totalCats);
	}
	
	/**
	 * Counts categories with no parent as top level, and recomputes only when the total changes,
	 * so a move that keeps the total leaves the top level count stale.
	 */
	private void updateAnalysisViewStatusBar_old()
	{
	    CategoryManager cm = getSession().getCategoryManager();
	    if (cm != null)
	    {
	        Collection cats = cm.getCategoryDefinitions().getListCategories();
	        
	        int totalCats = cats.size();
	        if (totalCats != iTotalCats)
	        {
	            iTotalCats = totalCats;
	            iTopLevelCats = 0;
	            
	            Iterator it = cats.iterator();
	            while (it.hasNext())
	            {
	                Category cat = (Category) it.next();
	                if (cat.getParentCategory() == null)
	                    iTopLevelCats++;
	            }
	            
	            analysisViewStatusBar.update(iTopLevelCats, totalCats);
	        }
	    }	    
	}

	/**
	 * The superclass handling runs first, then the counts are reread from the root category.
	 */
	protected void processCategoryScoresChanged() {
	    super.processCategoryScoresChanged();
	    updateAnalysisViewStatusBar();
	}
	/**
	 * Encases a JLabel into a JPanel for the creation of a status bar cell
	 * 
	 * @param label
	 *            the label to be placed into the cell
	 * @param cellWidth
	 *            the width of the cell required
	 * @return a cell to be added into the status bar
	 */
	private JPanel createNewCell(JLabel label, int cellWidth) {
		JPanel newCell = new JPanel();
		newCell.setLayout(new BorderLayout());

		newCell.setBorder(new BevelBorder(BevelBorder.LOWERED));

		// the minimum of this cell should be equal to the maximum required
		// text size and border + padding sizes, as calculated
		// at the creation of the cell
		newCell.setMinimumSize(new Dimension(cellWidth, defaultCellHeight));
		newCell.setPreferredSize(new Dimension(cellWidth, defaultCellHeight));

		newCell.add(label, BorderLayout.CENTER);

		return newCell;
	}

	public HelpInfo getHelpInfo(Point point) {
		return null;
	}

	private void addMemoryLabel(JLabel memoryLabel) {
		memoryLabels.add(memoryLabel);
	}
  
	/**
	 * Represents a single status bar displaying the top level and total category
	 * counts and the memory usage
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class AnalysisViewStatusBarPanel extends JPanel {

		/**
		 * Lays cells left to right: category count, an expandable spacer, then the memory cell.
		 */
		private BoxLayout analysisViewStatusBarLayout = new BoxLayout(this,
				BoxLayout.X_AXIS);
		private JLabel categoryCountLabel;
		private JLabel memoryLabel;
		
		public void dispose() {
			analysisViewStatusBarLayout = null;
			this.categoryCountLabel = null;
			this.memoryLabel = null;
		}
		
		public AnalysisViewStatusBarPanel() {
			super();
			setLayout(analysisViewStatusBarLayout);
			// Four pixels taller than a cell to leave room around the lowered bevel borders.
			setPreferredSize(new Dimension(spacerMaxWidth, defaultCellHeight + 4));

			categoryCountLabel = new JLabel(categoryCountIcon, SwingConstants.LEFT);
			// The sample text sets the width for up to five digits of top level count and six of
			// total count.
			add(createNewCell(categoryCountLabel, calculateCellWidth(true, " 00000 (000000)"
							+ categoryCountText)));

			// The spacer prefers the full bar width but may shrink to spacerMinWidth, so it
			// absorbs extra space and the fixed cells stay their size.
			JPanel fill = new JPanel();
			fill.setPreferredSize(new Dimension(spacerMaxWidth, defaultCellHeight));
			fill.setMinimumSize(new Dimension(spacerMinWidth, defaultCellHeight));
			fill.setBorder(new BevelBorder(BevelBorder.LOWERED));
			add(fill);

			// used to display the heap size
			memoryLabel = new JLabel();
			memoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
			add(createNewCell(memoryLabel, calculateCellWidth(false,
					"00.0mb / 00.0mb")));
			
			// Registering the label lets the memory updater refresh it.
			addMemoryLabel(memoryLabel);
			memoryLabel.addMouseListener(new MemoryMouseHandler());
		}

		/**
		 * Produces text such as " 3 (12) " followed by the localized category count text.
		 */
		public void update(int topLevelCount, int totalCount) {

			categoryCountLabel.setText(
				" " + topLevelCount + 
				" (" + totalCount + ") " + 
				categoryCountText);
		}   

	}

	/**
	 * Thread that periodically updates the memory labels on the status bar with
	 * the used and free memory of the runtime
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MemoryThread extends Thread {
		
		/**
		 * Total memory is read once before the loop, so if the heap grows later, used memory is
		 * reported too low and can go negative.
		 */
		public void run() {
			///
			///	memory
			///	current = free + used
			/// for example
			///	
			/// 54 = 20 + 34
			///
			/// the current memory is read once; free memory is read on each
			/// update and used memory is calculated from those 2 quantities.

			try {
		
				Runtime runTime = Runtime.getRuntime();
				
	  			// get the current memory of the system
	  			float totalMemory = runTime.totalMemory() / (1024.0f * 1024.0f);

				// will be used to localize formatting of decimal numbers
				DecimalFormat formatter;
				// The pattern always gives two decimals, e.g. 12.5 MB shows as 12.50.
				formatter = new DecimalFormat("0.00");

				// this loop, checks the free memory, updates the labels, then goes
				// to sleep for a number of milliseconds.  
				while (true) {
					// get the free memory of the system
					float freeMemory = runTime.freeMemory() / (1024.0f * 1024.0f);

					// calculate used memory
					float usedMemory =  totalMemory - freeMemory;

					String freeMemoryString = formatter.format(freeMemory);
					String usedMemoryString = formatter.format(usedMemory);
					

					// Used memory is argument 0 and free memory argument 1 of the localized
					// message.
					Object[] memoryArray = new String[2];
					memoryArray[0] = usedMemoryString;
					memoryArray[1] = freeMemoryString;

					// used to append text to the label "53.00mb / 10.00mb
					String memoryText = UILocale.getMessage("StatusBar.memory",
							memoryArray);

					// update the labels if any exist
					int memoryLabelCount = memoryLabels.size();
					JLabel memoryLabel;

					for (int memoryLabelIndex = 0; memoryLabelIndex < memoryLabelCount; memoryLabelIndex++) {
						memoryLabel = (JLabel) memoryLabels.get(memoryLabelIndex);
						memoryLabel.setText(memoryText);
					}

					// update the memory every few seconds
					sleep(6000);
				}

			} catch (Exception e) {
				// stop updating when the labels are gone or the thread is interrupted
			}
		}
	}
	
	/**
	 *  Handles memory label clicks
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class MemoryMouseHandler extends MouseAdapter 
	{
		/**
		 * Assumes the listener is attached only to a JLabel, as done for the memory label.
		 */
		public void mouseClicked(MouseEvent evt) {
			
			JLabel memoryLabel = (JLabel)evt.getComponent();
			
			// store the existing color allocations, then add some highlighting
			Color oldBackground = memoryLabel.getBackground();
			Color oldForeground = memoryLabel.getForeground();
			memoryLabel.setBackground(Color.BLACK);
			memoryLabel.setForeground(Color.GREEN);
			memoryLabel.setOpaque(true);
			
			// make sure the label redraws correctly
			Rectangle bounds = memoryLabel.getBounds();
			// Paints synchronously so the highlight is visible during the blocking garbage
			// collection that follows on this thread.
			memoryLabel.paintImmediately(bounds);

			// call the garbage collector while the label is highlighted
			Runtime.getRuntime().gc();

			// return to displaying the font and colors as before
			memoryLabel.setBackground(oldBackground);
			memoryLabel.setForeground(oldForeground);
						
		}
	}
}
