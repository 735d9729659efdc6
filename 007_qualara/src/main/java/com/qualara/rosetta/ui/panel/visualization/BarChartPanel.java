package com.qualara.rosetta.ui.panel.visualization;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.component.renderers.StackedBarData;
import com.qualara.rosetta.ui.panel.InfoPanel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.util.SimpleNameID;
import com.qualara.util.ui.component.ColorSwatch;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

/**
 * the BarChartPanel shows a bar chart table (BarChartTable), or an
 * info panel in its place when there is nothing to chart.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BarChartPanel extends JPanel {
    
	public static final String MAIN_PANEL = "MAIN_PANEL";
	public static final String INFO_PANEL = "INFO_PANEL";
	
	public static final String NO_REFERNECE = UILocale.getLabel("BarChartPanel.SelectReference");
	
	// whether bars are shown as 100% proportions by default
    public static final boolean DEFAULT_DO_BAR_PROPORTION = false;

    private static final int SWATCH_WIDTH = 14;
    private static final int SWATCH_HEIGHT = 14;
	
	BarChartTable barChartTable;

	private JCheckBox barProportionCheckBox;
	private JToggleButton showLegendToggle;
	private JScrollPane legendScrollPane = null;
	
	private JLabel tooManyVarLabel;
	
	private boolean validReference;
	
	int oldTableWidth = -1;

	private int applicationID;
	
	private InfoPanel infoPanel;
	
	
	/**
     * Constructor
     */
    public BarChartPanel(int applicationID) {
    	super();
    	this.applicationID = applicationID;
        
        // A CardLayout shows one child at a time: the chart scroll pane (MAIN_PANEL) or the info
        // panel (INFO_PANEL).
        setLayout(new CardLayout());
        
    	this.barChartTable = new BarChartTable(this, applicationID);
    	this.barChartTable.do100PercentBars(DEFAULT_DO_BAR_PROPORTION);
    	
    	JScrollPane sportalScrollPane = new JScrollPane(this.barChartTable);
    	sportalScrollPane.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
        sportalScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        
        setDefaultColWidths(sportalScrollPane);
        
		// set up the error label, but don't add it to the display yet
		Image errorIcon = UILocale.getImage("QuestionError").getImage();
		this.tooManyVarLabel = new JLabel(UILocale.getLabel("BarChartPanel.TooManyReferences"), new ImageIcon(errorIcon), SwingConstants.LEFT);  
    	
    	this.infoPanel = new InfoPanel("CategoryView.defaultVisInfoMsg");
    
        this.add(sportalScrollPane, MAIN_PANEL);
        JPanel infoPanelWrapper = new JPanel(new BorderLayout());
        infoPanelWrapper.add(this.infoPanel, BorderLayout.CENTER);
        this.add(infoPanelWrapper, INFO_PANEL);
        
        initListeners();
        
        // The info card is shown at first; setCategoryRelationships switches to the chart.
        showInfoPanel();
    }
    
    public void setInfoPanelMessage(String message) {
    	this.infoPanel.setText(message);
    }
    
    private void setDefaultColWidths(final JScrollPane scroll) {
    	// The listener sits on the scroll pane but reads this panel's width. It resets the four
    	// columns only when that width changes; the table must have at least four columns.
    	scroll.addComponentListener(new ComponentAdapter() {
    		@Override
    		public void componentResized(ComponentEvent e) {
    			int w = getWidth();
    			if (w != oldTableWidth) {
    				oldTableWidth = w;
    				
    				// init table columns as fractions of the panel width
    				int catWidth = (int)(w * .2);
    				int collWidth = (int)(w * .4);
    				int proportionWidth = (int)(w * .2);
    				int variationWidth = (int)(w * .2);
    		
    				if (barChartTable != null) {    				
    					barChartTable.getColumnModel().getColumn(0).setPreferredWidth(catWidth);
    					barChartTable.getColumnModel().getColumn(1).setPreferredWidth(collWidth);
    					barChartTable.getColumnModel().getColumn(2).setPreferredWidth(proportionWidth);
    					barChartTable.getColumnModel().getColumn(3).setPreferredWidth(variationWidth);
    				}
    				
    			}
    		}
    	});
    }
	
    /**
     * initialize the state of the toolbar by reading in values
     * from preferences
     */
    private void initToolbarStates() {
    	// show legend
    	this.showLegend(getShowLegendPreference());
    }
	
    public boolean isLegendShown() {
    	return this.legendScrollPane != null;
    }
 
    /**
     * reset the display to be in the default state,
     * this means that there's no legend or error label
     */
    private void removeLegend() {
		// order is important for laying out the panel so
		// we remove everything, then only add back what 
		// we want
		this.remove(this.tooManyVarLabel);
	
		if(this.legendScrollPane != null){
			this.remove(this.legendScrollPane);
			this.legendScrollPane = null;
		}
		
		if (this.showLegendToggle != null) this.showLegendToggle.setSelected(false);
		
		this.revalidate();
		this.repaint();
	}
	
	private void createLegend() {
		boolean doShowLegend = getShowLegendPreference();
		
		// this will show/hide stuff from the view
		// but we need to then decide what we want in this.legend
		this.removeLegend();
		
		if (doShowLegend) {
			// render the legend selected...
			if (this.showLegendToggle != null) this.showLegendToggle.setSelected(true);
			
			if (this.barChartTable.getTableSorter() != null) {
				// if there is a reference category and not equal to 'none' then show the legend
				SimpleNameID category = null;
				// category is always null here, so categoryName is null and the legend branch
				// below is never entered.
				String categoryName = category != null ? category.getName() : null;

				// Legend layout depends on the panel size, so nothing is built before the panel is
				// laid out with a non-zero size.
				if (this.getSize().getWidth() > 0 && this.getSize().getHeight() > 0) {
                    if ((categoryName != null) && (! categoryName.equalsIgnoreCase(BarChartPanel.NO_REFERNECE))) {
						// get the bar data of the first row
						StackedBarData bc = null;
						
						TableModel model = this.barChartTable.getModel();
						if (model.getRowCount() > 0) {
							// Column 1 of the model holds the StackedBarData; the legend is built
							// from row 0 only.
							bc = (StackedBarData)model.getValueAt(0, 1);
						}
						if ((bc != null) && (bc.getBarNames() != null) && (bc.getBarNames().length > 0)) {
							legendScrollPane = this.createLegend(bc, new Dimension((int)this.getSize().getWidth(), 200));
							this.add(this.legendScrollPane, BorderLayout.SOUTH);
						}
					}
					this.revalidate();	
				}
			}
		}
		this.repaint();
	}
    
	/**
	 * create a JScrollPane with an appropriately sized viewport
	 */
	private JScrollPane createLegend(StackedBarData barData, Dimension totalFittableSize) {
    	
    	Dimension aCharDim = this.getCharacterDimension();
    	int charWidth = (int)aCharDim.getWidth();
    	
		// 1) An item in the legend consists of a label with a character sized color block preloading it
		// 2) Get the list of labels
		//		a) for each label
		//				measure the block length (use characters)
		//				if (current length < 80% of totalFittableSize) then add to current collection of items
		//				else start a new line
		// 3) process each line (building each row)
		//		a) if more than one row, then create a GridBagLayout
		//		b) else create a FlowLayout 
		//		c) return a JPanel 
		
		Map barNameToColorMap = barData.getBarNameToColorMap();
		
		String[] barNames = barData.getBarNames();
				
		Dimension size = new Dimension(SWATCH_WIDTH, SWATCH_HEIGHT);
		
		// count is incremented once per row started, so it ends up as the row count, not the bar
		// count.
		int count = 0;
		ArrayList rowData = new ArrayList();
		
		if (barNames != null && barNames.length > 0) {
		
			ArrayList currentRow = new ArrayList();
			
			for (int i=0; i< barNames.length; i++) {
				
				String currentBarName = barNames[i];
				
				count++;
				int currentWidthEstimate = 0;
				
				// Labels are added to the row until the estimate reaches 80% of the width. Each
				// label is estimated at (name length + 3) wide characters, with the 3 allowing for
				// the swatch and spacing. With width 1000 and charWidth 10, names of 20 characters
				// cost 230 each, so four fit (920) and the fifth starts a new row.
				while (currentWidthEstimate < (totalFittableSize.getWidth() * .80)) {
					// as a starting point, we always add in the first value
					// we don't want to check the width of it
					if (currentWidthEstimate == 0) {
						// The first label of a row is always added, even if it is wider than the
						// limit alone, so the loop always moves forward.
						currentWidthEstimate = currentWidthEstimate + ((currentBarName.length() + 3) * charWidth);
					}

					ColorSwatch swatch = new ColorSwatch((Color)barNameToColorMap.get(currentBarName), size);
					swatch.setText(currentBarName);
					JLabel label = new JLabel(currentBarName, swatch, SwingConstants.LEFT);
					currentRow.add(label);
					
					// The index is advanced inside the loop to look ahead at the next name. The
					// i-- after the loop undoes the for-loop's i++, so the name that did not fit
					// starts the next row.
					i++;
					if (i < barNames.length) {
						currentBarName = barNames[i];
					} else {
						break;	// end of the loop
					}
					currentWidthEstimate = currentWidthEstimate + ((currentBarName.length() + 3) * charWidth);
				}
				// we skipped one, so we have
				// to back up 1 and process this item
				i--;
				
				// done with this row
				rowData.add(currentRow);
				currentRow = new ArrayList();
			}
		}
		
		// if only one row, then use a FlowLayout
		// need a panel
		JPanel customLegend = null;
		// A single row gets a FlowLayout; several rows, and the empty case, go to the grid layout.
		if (rowData.size() == 1) {
			
			ArrayList row = (ArrayList)rowData.get(0);
			customLegend = this.createSingleLineLegend(row);
			
		} else {   
			
			customLegend = this.createMultiLineLegend(rowData);
		}
			
	    // legend is a scrollable area
		// the aim is to show two rows at all times (big enough)
		// let the user scroll down if necessary

	    this.legendScrollPane = new JScrollPane(customLegend);
	    
	    // init scroll pane defaults for both
	    this.legendScrollPane.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
	    this.legendScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
  
	    // only perform the vp stuff if two or more rows (then at least 2 rows wil show well)
	    if (count != 1) {
			// init the size of the viewport to be two rows of text
			// may add more later with scrolling
		    int charHeight = (int)aCharDim.getHeight();
		    
		    this.legendScrollPane.setPreferredSize(new Dimension((int)this.getSize().getWidth(), (charHeight + 25) * 2));
	    
	    }  	
	    return legendScrollPane;
	}

	/**
	 * creates a panel that contains a flowlayout as
	 * its layout manager, and fills it with swatches 
	 * and labels
	 * 
	 * @param legendItems
	 * @return
	 */
	private JPanel createSingleLineLegend(ArrayList legendItems) {
		
		JPanel customLegend = new JPanel(new FlowLayout(FlowLayout.CENTER));

		for (int i=0; i<legendItems.size(); i++) {
			JLabel label = (JLabel)legendItems.get(i);
			customLegend.add(label);
		}
		return customLegend;
	}
	
	/**
	 * create a JPanel with a GridBagLayout
	 * @param rowData
	 * @return
	 */
	private JPanel createMultiLineLegend(ArrayList rowData) {
		
		JPanel customLegend = new JPanel();
		
		GridBagLayout gridBag = new GridBagLayout();
		customLegend.setLayout(gridBag);

		// padTop, padLeft, padBottom, padRight
		Insets insets = new Insets(5, 5, 0, 0);
		
		// make the row
		for (int curRow=0; curRow < rowData.size(); curRow++) {
			
			ArrayList row = (ArrayList)rowData.get(curRow);
			
			for (int col=0; col<row.size(); col++) {
				
				JLabel curLabel = (JLabel)row.get(col);
				
	    		GridBagConstraints c = new GridBagConstraints();
	    		c.gridx = col; 
	    		c.gridy = curRow;
	    		c.fill = GridBagConstraints.BOTH;
	    		c.anchor = GridBagConstraints.WEST;
	    		c.insets = insets;
	    		
	    		// Weight the first and the last column
	    		if ((col == 0) || (col+1 == row.size())) {
	    			c.weightx = 0.5;
	    		} else 
	    			c.weightx = 0.0;
	    		c.weighty = 0.0;
	    		   		
	    		customLegend.add(curLabel, c);
			}
		}
		return customLegend;
	}
	
	/**
	 * this method returns the width and height of a wide character
	 * @return
	 */
	private Dimension getCharacterDimension() {
		Font f = this.getFont();
		if (f == null) {
			// Before the component has a font, the table font is used so the measurement still
			// works.
			f = UIManager.getFont("Table.font");
		}
		
		// Widths are based on a wide character, so estimates err toward too wide rather than
		// clipping.
		return new Dimension(this.getFontMetrics(f).charWidth(ControlUtil.WIDE_CHAR),
							 this.getFontMetrics(f).getHeight()
		);
	}
	
    /**
     * setup the listeners for the specific gui elements, this
     * needs to happen after all the gui elements are setup
     */
    private void initListeners() {
    	
    	// add the resize listener
        addComponentListener(new ComponentAdapter() {
        	public void componentResized(ComponentEvent ce) {
        	}	     
        });
        
        BasicApplication.getUIPreferences().addPropertySetListener(
                new PropertySetListener() {
                    public void propertySetChanged(PropertySetEvent event) {
                    	// Only a change to the category colours triggers a table refresh; other
                    	// preference changes are ignored.
                    	if (barChartTable != null && event.getProperties().contains("ChartCategoryColors")) {
                        	barChartTable.updateData();
                    	}
                    }
                });
    }

	private void addErrorPanel() {
		this.add(this.tooManyVarLabel, BorderLayout.SOUTH);
		this.revalidate();
	}
	
	private boolean isShowLegend() {
		if (this.showLegendToggle != null) {
			return this.showLegendToggle.isSelected();
		}
		return false;
	}
		
    public void showLegend(boolean showLegend) {
    }
    
	/**
	 * stores in the preferences whether the legend is shown
	 * @param showLegend
	 */
	private void setShowLegendPreference(boolean showLegend) {
		BasicApplication.getUIPreferences().setPreference("SHOW_BARCHART_LEGEND", new Boolean(showLegend), true);
	}
	
	/**
	 * returns from the global preferences whether the legend is shown
	 * @return
	 */
	private boolean getShowLegendPreference() {
		return BasicApplication.getUIPreferences().getBooleanPreference("SHOW_BARCHART_LEGEND");
	}

	// reflects the latest reference chosen
	
	public boolean isValidReferenceSelected() {
		return this.validReference;
	}

	/**
     * creates the toolbar with the legend toggle and
     * the 100 percent bars check box
     * @return the toolbar
     */
    private JToolBar createToolbar() {
        JToolBar toolBar = new SimpleToolBar(this.applicationID);
        
        JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel rightToolbarPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        
        // button for showing legend
        this.showLegendToggle = ControlUtil.createCompactToggle("BarChartPanel.ShowLegend", true, false, true);
        this.showLegendToggle.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent ae) {
        		// The toggle's current state is forwarded to showLegend, which does nothing, so
        		// the toggle has no visible effect.
        		showLegend(isShowLegend());
        	}	
        });
        
    	this.showLegendToggle.setSelected(true);
        
    	// button for 100Percent bars
    	this.barProportionCheckBox = new JCheckBox(UILocale.getLabel("BarChartPanel.100PercentBars"));
    	this.barProportionCheckBox.setSelected(BarChartPanel.DEFAULT_DO_BAR_PROPORTION);
        
        rightToolbarPanel.add(this.showLegendToggle);
        rightToolbarPanel.add(this.barProportionCheckBox);
        
        toolBar.add(labelPanel, BorderLayout.WEST);
        toolBar.add(rightToolbarPanel, BorderLayout.EAST);

        return toolBar;
    }
    
    private UISession getSession() {
    	return (UISession)UIApp.getSession(this.applicationID);
    }
    
    public BarChartTable getBarChartTable() {
    	return this.barChartTable;
    }

	/**
	 * @param cce
	 */
	public void processCategoryEvent(CategoryChangeEvent cce) {
		this.barChartTable.processCategoryEvent(cce);
	}

	public void processDynamicReferenceChange() {
		this.barChartTable.processDynamicReferenceChange();
		// The legend depends on the new reference data, so it is rebuilt after the table update.
		createLegend();
	}

	public void showInfoPanel(String infoMessage) {
		CardLayout layout = (CardLayout)this.getLayout();
		layout.show(this, INFO_PANEL);
		
		// set message
		this.setInfoText(infoMessage);
	}
	
	private void setInfoText(String infoMessage) {
		infoPanel.setText(infoMessage);
		infoPanel.repaint();
	}

	public void showInfoPanel() {
		CardLayout layout = (CardLayout)this.getLayout();
		layout.show(this, INFO_PANEL);
	}
	
	public void setCategoryRelationships(CategoryRelationship relationship) {
		this.getBarChartTable().setCategoryRelationships(relationship);
		
		showMainPanel();
	}
	

	private void showMainPanel() {
		CardLayout layout = (CardLayout)this.getLayout();
		layout.show(this, MAIN_PANEL);
	}

	public void dispose() {

        if (this.barChartTable != null) {
        	this.barChartTable.dispose();
        	this.barChartTable = null;
        }
        
		// Fields are dropped only after the table is disposed. Components already added to the
		// panel stay in it.
		if (this.barProportionCheckBox != null) this.barProportionCheckBox = null;
		if (this.showLegendToggle != null) this.showLegendToggle = null;
		if (this.legendScrollPane != null) this.legendScrollPane = null;
		if (this.tooManyVarLabel != null) this.tooManyVarLabel = null;
		
		if (this.infoPanel != null) this.infoPanel = null;
	}
    
}
