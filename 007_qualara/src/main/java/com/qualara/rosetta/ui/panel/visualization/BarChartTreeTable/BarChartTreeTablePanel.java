/*
 * A Swing panel that shows a bar-chart tree table inside a card layout and switches between that
 * table card and an info-message card. The constructor wraps the table in a scroll pane, splits
 * the panel width across four table columns on every resize, and starts on the info card. It also
 * listens to UI preferences and refreshes the table when chart category colors change.
 * setCategoryRelationships hands data to the table and brings the table card forward, and
 * showInfoPanel switches back. The legend methods wrap the bar names of the table's first row into
 * rows of color-swatch labels sized against the panel width, and dispose releases the table and
 * clears the panel's references.
 */
package com.qualara.rosetta.ui.panel.visualization.BarChartTreeTable;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.event.CategoryChangeEvent;
import com.qualara.rosetta.component.event.PropertySetEvent;
import com.qualara.rosetta.component.event.PropertySetListener;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.SimpleToolBar;
import com.qualara.rosetta.ui.component.renderers.StackedBarData;
import com.qualara.rosetta.ui.panel.InfoPanel;
import com.qualara.rosetta.ui.panel.visualization.CategoryRelationship;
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

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BarChartTreeTablePanel extends JPanel {

   /**
    * Card keys for the CardLayout; the add calls in the constructor and the show calls in
    * showInfoPanel and showMainPanel must use the same strings.
    */
   public static final String MAIN_PANEL = "MAIN_PANEL";

   public static final String INFO_PANEL = "INFO_PANEL";

   /**
    * Localized label compared case-insensitively with the reference name in createLegend; a
    * reference with this name builds no legend.
    */
   public static final String NO_REFERNECE = UILocale.getLabel("BarChartPanel.SelectReference");

   /**
    * Initial selection of the 100% bars checkbox made in createToolbar.
    */
   public static final boolean DEFAULT_DO_BAR_PROPORTION = false;

   /**
    * Swatch size in pixels for each legend entry, used with SWATCH_HEIGHT to build one Dimension
    * shared by all swatches.
    */
   private static final int SWATCH_WIDTH = 14;

   private static final int SWATCH_HEIGHT = 14;

   /**
    * Package-visible and set to null by dispose; the listeners check it for null before use.
    */
   BarChartTreeTable barChartTable;

   private JCheckBox barProportionCheckBox;

   private JToggleButton showLegendToggle;

   // Scroller for the legend panel
   private JScrollPane legendScrollPane = null;

   // Error label which appears when too many selected categories in the refs
   // panel to show
   private JLabel tooManyVarLabel;

   private boolean validReference;

   /**
    * Starts at -1 so the first resize, whose width is zero or more, always applies the column
    * split.
    */
   int oldTableWidth = -1;

   private int applicationID;

   private InfoPanel infoPanel;

   public BarChartTreeTablePanel(int applicationID) {
      // Set LayoutManager
      this.applicationID = applicationID;
      // CardLayout shows only one of the two cards added below at a time.
      setLayout(new CardLayout());

      // The table receives this panel as its owner.
      barChartTable = new BarChartTreeTable(this, applicationID);

      // Get the scroller and set Scrollbar Policies
      JScrollPane scrollPane = new JScrollPane(barChartTable);
      // Columns are sized from the panel width, so horizontal scrolling is off; a vertical bar
      // that is always present keeps the viewport width from changing as rows grow.
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      setDefaultColWidths(scrollPane);
      // Create the error label for "Too many categories in the plot by"
      Image image = UILocale.getImage("QuestionError").getImage();
      // Built once and reused: addErrorPanel adds it and removeLegend takes it away.
      tooManyVarLabel = new JLabel(UILocale.getLabel("BarChartPanel.TooManyReferences"), new ImageIcon(image), SwingConstants.LEFT);

      // Add info panel
      infoPanel = new InfoPanel("CategoryView.defaultVisInfoMsg");

      add(scrollPane, MAIN_PANEL);
      // The info panel sits in the centre of a BorderLayout panel so it fills the whole card.
      JPanel labelPanel = new JPanel(new BorderLayout());
      labelPanel.add(infoPanel, BorderLayout.CENTER);
      add(labelPanel, INFO_PANEL);

      initListeners();

      // The panel starts on the info card until setCategoryRelationships switches to the table.
      showInfoPanel();
   }

   public void setInfoPanelMessage(String infoPanelMessage) {
      infoPanel.setText(infoPanelMessage);
   }

   /**
    * Listens on the scroll pane but measures this panel, then gives 20/40/20/20 percent to columns
    * 0 to 3. For example, width 1000 gives 200, 400, 200, 200. Width 333 gives 66, 133, 66, 66,
    * because truncation drops the leftover pixels. The table must have at least four columns.
    */
   private void setDefaultColWidths(JScrollPane scrollPane) {
      scrollPane.addComponentListener(new ComponentAdapter() {
         public void componentResized(ComponentEvent e) {
            int tableWidth = BarChartTreeTablePanel.this.getWidth();

            // don't go through this if the tableWidth hasn't really changed
            if (tableWidth != oldTableWidth) {

               // set this for next time
               oldTableWidth = tableWidth;

               // split the width between the columns
               int catColWidth = (int) (tableWidth * .20);
               int barAreaWidth = (int) (tableWidth * .40);
               int selectionColWidth = (int) (tableWidth * .20);
               int countColWidth = (int) (tableWidth * .20);

               if (barChartTable != null) {

                  barChartTable.getColumnModel().getColumn(0).setPreferredWidth(catColWidth);

                  barChartTable.getColumnModel().getColumn(1).setPreferredWidth(barAreaWidth);

                  barChartTable.getColumnModel().getColumn(2).setPreferredWidth(selectionColWidth);

                  barChartTable.getColumnModel().getColumn(3).setPreferredWidth(countColWidth);
               }
            }
         }
      });
   }

   /**
    * Reads the stored legend preference and passes it to showLegend.
    */
   private void initToolbarStates() {

      boolean showLegend = getShowLegendPreference();
      showLegend(showLegend);
   }

   // Returns true if the legend is shown
   public boolean isLegendShown() {
      // Whether a legend exists is tracked only by legendScrollPane being non-null; removeLegend
      // and dispose clear it.
      return legendScrollPane != null;
   }

   // Removes the legend panel from this panel if it exists
   private void removeLegend() {

      // The error label is removed as well, so a rebuilt legend never sits beside a stale error;
      // Container.remove does nothing if the label was not added.
      remove(tooManyVarLabel);
      if (legendScrollPane != null) {
         remove(legendScrollPane);
         legendScrollPane = null;
      }
      // The toggle exists only after createToolbar has run.
      if (showLegendToggle != null) {
         showLegendToggle.setSelected(false);
      }
      revalidate();
      repaint();
   }

   private void createLegend() {
      // The preference is read before removeLegend, which deselects the toggle; the toggle is
      // reselected below when the preference is on.
      boolean showLegend = getShowLegendPreference();

      removeLegend();

      if (showLegend) {
         if (showLegendToggle != null) {
            showLegendToggle.setSelected(true);
         }
         SimpleNameID reference = null;
         String referenceName = reference != null ? reference.getName() : null;
         // Legend wrapping depends on the panel width, so nothing is built while the panel has no
         // size.
         if (getSize().getWidth() > 0 && getSize().getHeight() > 0) {
            if ((referenceName != null) && (!referenceName.equalsIgnoreCase(NO_REFERNECE))) {
               // Column 1 of row 0 is expected to hold a StackedBarData; its bar names and colors
               // describe the legend.
               StackedBarData stackedBarData = barChartTable.getModel().getRowCount() > 0 ? (StackedBarData) barChartTable.getModel().getValueAt(0, 1) : null;

               if (stackedBarData != null && stackedBarData.getBarNames() != null && stackedBarData.getBarNames().length > 0) {
                  // Only the width of this Dimension is used when wrapping the rows.
                  legendScrollPane = createLegend(stackedBarData, new Dimension((int) getSize().getWidth(), 200));
                  add(legendScrollPane, BorderLayout.SOUTH);
               }
            }
            revalidate();
         }
      }
      repaint();
   }

   /**
    * Each name costs (length + 3) times the character width, and a row keeps taking names while
    * the running total stays under 80% of the window width. For example, with width 200 (limit
    * 160), character width 10 and names red, green, blue: red costs 60, green brings the total to
    * 140, and blue brings it to 210, so the loop stops. The rows are [red, green] and [blue], and
    * numRows is 2.
    */
   private JScrollPane createLegend(StackedBarData stackedBarData, Dimension windowSize) {
      Dimension dimension = getCharacterDimension();
      int maxCharWidth = (int) dimension.getWidth();
      Map map = stackedBarData.getBarNameToColorMap();
      String[] barNames = stackedBarData.getBarNames();
      Dimension swatchDimension = new Dimension(SWATCH_WIDTH, SWATCH_HEIGHT);
      int numRows = 0;

      // Create an arraylist to keep track of all the rows in the legend
      ArrayList legendRows = new ArrayList();

      if ((barNames != null) && (barNames.length > 0)) {
         ArrayList legendLabels = new ArrayList();
         for (int i = 0; i < barNames.length; i++) {
            String barName = barNames[i];
            int total = 0;
            numRows++;
            // The first item of a row is always added, so a name longer than the limit still gets
            // a row of its own.
            while (total < windowSize.getWidth() * .80) {
               // count the first item on a new row
               if (total == 0) {
                  total = total + ((barName.length() + 3) * maxCharWidth);
               }
               ColorSwatch colorSwatch = new ColorSwatch((Color) map.get(barName), swatchDimension);
               colorSwatch.setText(barName);
               JLabel legenItem = new JLabel(barName, colorSwatch, SwingConstants.LEFT);

               // Add the item to the current row
               legendLabels.add(legenItem);
               // Advancing i here shares the index with the outer for loop; on the last name the
               // loop breaks so the index does not run past the array.
               if (++i >= barNames.length)
                  break;
               barName = barNames[i];
               total = total + ((barName.length() + 3) * maxCharWidth);
            }
            // The next label would push us a bit of the width so move us back
            // on entry
            i--;

            // Add this row to the list of rows and clear the arraylist
            legendRows.add(legendLabels);
            legendLabels = new ArrayList();
         }
      }

      // Having all the legend items create the panel we will add to the scroll
      // pane
      JPanel panel = null;

      // One row is centered in a FlowLayout; more rows go into a GridBag grid.
      if (legendRows.size() == 1) {
         // The whole legend will only fit on one row
         panel = createSingleLineLegend((ArrayList) legendRows.get(0));
      }
      else {
         panel = createMultiLineLegend(legendRows);
      }

      legendScrollPane = new JScrollPane(panel);
      legendScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      legendScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      // We need to make the scroller bigger so we can see all the elements.
      if (numRows != 1) {
         int maxCharHeight = (int) dimension.getHeight();
         legendScrollPane.setPreferredSize(new Dimension((int) getSize().getWidth(), (maxCharHeight + 25) * 2));
      }
      return legendScrollPane;
   }

   /**
    * Adds the labels in row order to a centered flow.
    */
   private JPanel createSingleLineLegend(ArrayList legendLabels) {
      JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      for (int i = 0; i < legendLabels.size(); i++) {
         JLabel jLabel = (JLabel) legendLabels.get(i);
         jPanel.add(jLabel);
      }
      return jPanel;
   }

   /**
    * Each label goes in cell (x, y). The first and last label of each row get weightx 0.5, so
    * spare width goes to those columns. Rows can differ in length, so the columns do not line up
    * by name. The insets put 5 px above and left of each label.
    */
   private JPanel createMultiLineLegend(ArrayList legendRows) {
      // The legend will take up more than one line.
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());
      // Determine how much vertical and horizontal
      // padding will be used.
      Insets padding = new Insets(5, 5, 0, 0);
      // Go through each row and add it to the panel.
      for (int y = 0; y < legendRows.size(); y++) {
         ArrayList legendItems = (ArrayList) legendRows.get(y);

         for (int x = 0; x < legendItems.size(); x++) {
            JLabel legendItem = (JLabel) legendItems.get(x);

            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            gridBagConstraints.gridx = x;
            gridBagConstraints.gridy = y;

            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = padding;

            if ((x == 0) || (x + 1 == legendItems.size())) {
               gridBagConstraints.weightx = .50;
            }
            else {
               gridBagConstraints.weightx = 0;
            }

            gridBagConstraints.weighty = 0;
            panel.add(legendItem, gridBagConstraints);
         }
      }
      return panel;
   }

   /**
    * Falls back to the Table.font default when this panel has no font, and uses the width of the
    * underscore as the width of every character.
    */
   private Dimension getCharacterDimension() {
      Font font = this.getFont();
      if (font == null) {
         font = UIManager.getFont("Table.font");
      }
      return new Dimension(this.getFontMetrics(font).charWidth('_'), this.getFontMetrics(font).getHeight());
   }

   private void initListeners() {
      // add listener for resize
      addComponentListener(new ComponentAdapter() {

         public void componentResized(ComponentEvent arg0) {
         }

      });

      // Add listener for UI Preferences
      BasicApplication.getUIPreferences().addPropertySetListener(new PropertySetListener() {
         public void propertySetChanged(PropertySetEvent event) {

            if (BarChartTreeTablePanel.this.barChartTable != null && event.getProperties().contains("ChartCategoryColors")) {
               BarChartTreeTablePanel.this.barChartTable.updateData();
            }
         }
      });
   }

   /**
    * Puts the too-many-references label at the bottom; removeLegend takes it out again.
    */
   private void addErrorPanel() {
      add(tooManyVarLabel, BorderLayout.SOUTH);
      revalidate();
   }

   private boolean isShowLegend() {
      // Counts as not shown when no toolbar has been built.
      return showLegendToggle != null ? this.showLegendToggle.isSelected() : false;
   }

   public void showLegend(boolean showLegend) {
   }

   private void setShowLegendPreference(boolean showLegend) {
      UIPreferences uiPrefs = BasicApplication.getUIPreferences();
      // Uses the same key that getShowLegendPreference reads.
      uiPrefs.setPreference("SHOW_BARCHART_LEGEND", new Boolean(showLegend), true);
   }

   private boolean getShowLegendPreference() {
      UIPreferences uiPrefs = BasicApplication.getUIPreferences();
      return uiPrefs.getBooleanPreference("SHOW_BARCHART_LEGEND");
   }

   public boolean isValidReferenceSelected() {
      return validReference;
   }

   /**
    * The left panel stays empty. The toggle starts selected and sends its state to showLegend on
    * each click, and the checkbox starts at DEFAULT_DO_BAR_PROPORTION.
    */
   private JToolBar createToolbar() {
      SimpleToolBar toolBar = new SimpleToolBar(applicationID);
      JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
      JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      showLegendToggle = ControlUtil.createCompactToggle("BarChartPanel.ShowLegend", true, false, true);
      showLegendToggle.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            BarChartTreeTablePanel.this.showLegend(isShowLegend());
         }
      });
      showLegendToggle.setSelected(true);

      barProportionCheckBox = new JCheckBox(UILocale.getLabel("BarChartPanel.100PercentBars"));
      barProportionCheckBox.setSelected(DEFAULT_DO_BAR_PROPORTION);
      right.add(showLegendToggle);
      right.add(barProportionCheckBox);

      toolBar.add(left, BorderLayout.WEST);
      toolBar.add(right, BorderLayout.EAST);

      return toolBar;
   }

   // Getters
   public BarChartTreeTable getBarChartTable() {
      return barChartTable;
   }

   public void processCategoryEvent(CategoryChangeEvent categoryEvt) {
      // Must not be called after dispose, which sets the table to null.
      this.barChartTable.processCategoryEvent(categoryEvt);
   }

   public void processDynamicReferenceChange() {
      // The table is updated first so the legend is rebuilt from the table's new first row.
      barChartTable.processDynamicReferenceChange();
      createLegend();
   }

   public void showInfoPanel(String text) {
      CardLayout layout = (CardLayout) getLayout();
      layout.show(this, INFO_PANEL);
      // Switching cards does not change the text, so it is set after the switch and the info panel
      // is repainted.
      setInfoText(text);
   }

   private void setInfoText(String text) {
      infoPanel.setText(text);
      infoPanel.repaint();
   }

   public void showInfoPanel() {
      CardLayout layout = (CardLayout) getLayout();
      layout.show(this, INFO_PANEL);

   }

   public void setCategoryRelationships(CategoryRelationship categoryRel) {
      // The relationships reach the table before the table card is shown, so the card appears with
      // its data.
      getBarChartTable().setCategoryRelationships(categoryRel);
      requestFocusInWindow();
      showMainPanel();
   }

   private void showMainPanel() {
      CardLayout layout = (CardLayout) getLayout();
      layout.show(this, MAIN_PANEL);
   }

   /**
    * Disposes the table and drops the references to the other controls. After this call, methods
    * that use the table or the info panel directly will fail, so none should run afterward.
    */
   public void dispose() {
      System.out.println("Disposing BarChartPanel");
      if (this.barChartTable != null) {
         this.barChartTable.dispose();
         this.barChartTable = null;
      }
      if (this.barProportionCheckBox != null) {
         this.barProportionCheckBox = null;
      }
      if (this.showLegendToggle != null) {
         this.showLegendToggle = null;
      }
      if (this.legendScrollPane != null) {
         this.legendScrollPane = null;
      }
      if (this.tooManyVarLabel != null) {
         this.tooManyVarLabel = null;
      }

      if (this.infoPanel != null) {
         this.infoPanel = null;
      }

   }
}
