/*
 * Lets the user choose which categories of a model a node uses and browse each category's
 * descriptors. The left side holds a checkable category tree, or a category table when
 * isHierarchical is false at build time; selecting an entry loads its elements into the elements
 * table on the right. The sort combo and direction button send a SORT_OPTIONS key through
 * ActionUtil.invoke to this panel, and updateSortControls copies the table's sort state back into
 * those controls. initPanel hands over the node, and controlValuesReset and controlValuesApplied
 * then read and write its "selected_categories" property.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.clementine.ui.component.SelectableTreeNode;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.FileFormat;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.session.export.Exporter;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.clipboard.TableClipBoardManager;
import com.qualara.rosetta.ui.component.renderers.SortColumnRenderer;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;
import com.qualara.rosetta.ui.panel.spssml.CheckButtonListener;
import com.qualara.rosetta.ui.util.ActionUtil;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.tmwb.buildnode.ErrorHandler;
import com.qualara.tmwb.buildnode.panels.ModelOutputSettingsPanel;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLCategoryPanel extends BaseRosettaPanel implements ExtensionObjectPanel, CheckButtonListener.CheckHandler, ActionListener
{
    /**
     * Owner window for the error dialogs raised by apply, reset and export.
     */
    private Window parentWindow = null;

    /**
     * Supplies the categories, the model type compared with CATEGORIZE, and the data for the
     * elements table and the exporter.
     */
    private SPSSMLAccessor spssmlAccessor = null;

    private JSplitPane splitPane;

    private JPanel categoryPanel;

    private JPanel conceptsPanel;

    protected SPSSMLCategoryElementsTable categoryElementsTable = null;

    protected SelectCategoryTable categoryTable = null;

    protected SelectCategoryTree categoryTree = null;

    private JRadioButton allDescriptors;

    private JRadioButton localDescriptors;

    /**
     * Chooses between the tree with radio buttons (true) and a category table (false). It is read
     * while the panels are built, so the components that exist reflect its value at that time.
     */
    protected boolean isHierarchical = true;

    private JComboBox sortComboBox;

    private JButton dirButton;

    /**
     * The direction passed to every doSort call. The direction button flips it, and
     * updateSortControls overwrites it from the table.
     */
    private boolean ascending = true;

    /**
     * Set while updateSortControls changes the combo, so the combo's listener does not start
     * another sort in response.
     */
    private boolean sortUpdating = false;

    /**
     * Set by initPanel. While it is null, apply and reset leave the node alone.
     */
    private Processor ourNode = null;

    /**
     * Created only in the table branch of createCategoryPanel, so it stays null when the tree is
     * used.
     */
    private TableClipBoardManager tableClipBoardManager;
    
    private int applicationID;

    private static double fill = TableLayout.FILL, preferred = TableLayout.PREFERRED;

    /**
     * The model type value from getModelType that disables the check, sort and category selection
     * controls.
     */
    private static final int CATEGORIZE = 2;

    /**
     * When true and "all descriptors" is chosen, showDescriptors passes the IDs of the selected
     * node and its checked subtree for the table to leave out. Reset loads it from the node's
     * "excluded_subcategories_descriptors" property, and events from a ModelOutputSettingsPanel
     * flip it.
     */
    private boolean ignoreSubCategoriesDescriptors = false;

    /**
     * The list of available sorting options. Each <tt>String</tt> represents a key that can be resolved to a localized
     * <tt>String</tt> dynamically.
     */
    private static final String[] SORT_OPTIONS = new String[]
        {
            "SPSSMLCategoryPanel.SortDescriptor", "SPSSMLCategoryPanel.SortType", "SPSSMLCategoryPanel.SortDetails"};

    /**
     * Constructs a SPSSMLCategoryPanel with the specified parameters.
     * @param parentWindow the parent <tt>Window</tt>
     */
    public SPSSMLCategoryPanel(Window parentWindow, SPSSMLAccessor spssmlAccessor, int applicationID)
    {
        this.parentWindow = parentWindow;
        this.spssmlAccessor = spssmlAccessor;
        this.applicationID = applicationID;
        setPreferredSize(new Dimension(850, 450));
        // The fields are assigned first because building the components reads the accessor and the
        // application ID.
        createDisplayComponents();
    }

    /**
     * Creates all display components.
     */
    private void createDisplayComponents()
    {
        setLayout(new BorderLayout());
        JPanel mainPanel = new JPanel(new BorderLayout());
        // The control panel must be built before the concepts panel, because createConceptsPanel
        // calls updateSortControls, which uses sortComboBox and dirButton. The category panel must
        // exist before the tree is queried below.
        JPanel controlPanel = createControlPanel();

        categoryPanel = createCategoryPanel();
        conceptsPanel = createConceptsPanel();

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, categoryPanel, conceptsPanel);
        splitPane.setDividerLocation(250);
        mainPanel.add(controlPanel, BorderLayout.NORTH);
        mainPanel.add(splitPane, BorderLayout.CENTER);
        add(mainPanel, BorderLayout.CENTER);

        // Shows the descriptors of whatever is selected at start. With no selection the value is
        // null and showDescriptors changes nothing.
        Object lastSelectedCategory = categoryTree.getLastSelectedPathComponent();
        showDescriptors(lastSelectedCategory);
    }

    /**
     * Creates the {@link JPanel} which holds various buttons for controlling the model table.
     * @return the control panel
     */
    protected JPanel createControlPanel()
    {
        // flow layout with leading alignment and no gaps
        JPanel controlPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        // Both buttons report to this panel as the CheckHandler, with "CHECK" and "UNCHECK" as
        // their commands.
        JButton checkAllBtn = ControlUtil.createCompactButton(new CheckButtonListener("CHECK", this), "ConceptModelPanel.check", false, true, true);
        JButton clearAllBtn = ControlUtil.createCompactButton(new CheckButtonListener("UNCHECK", this), "ConceptModelPanel.uncheckAll", false, true, false);
        controlPanel.add(checkAllBtn);
        controlPanel.add(clearAllBtn);
        controlPanel.add(Box.createHorizontalStrut(5));
        JLabel sortLabel = new JLabel(UILocale.getLabel("Extraction.SortBy"));
        controlPanel.add(sortLabel);

        sortComboBox = new JComboBox(new DefaultComboBoxModel(SORT_OPTIONS));
        // The items are resource keys, and the renderer shows their localized labels.
        sortComboBox.setRenderer(new MyDefalutRenderer());
        sortComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(!sortUpdating)
                {
                    // The last parts of the keys match doSortDescriptor, doSortType and
                    // doSortDetails below.
                    String buttonCommandName = (String) sortComboBox.getSelectedItem();
                    ActionUtil.invoke(buttonCommandName, SPSSMLCategoryPanel.this);
                }
            }
        });
        controlPanel.add(sortComboBox);

        // updateSortControls replaces this starting icon while the concepts panel is built, using
        // the table's direction.
        dirButton = new JButton(UILocale.getImage("Extraction.Descending"));
        dirButton.setMargin(new Insets(0, 5, 0, 5));
        dirButton.setToolTipText(UILocale.getTooltip("Sort"));
        dirButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Flips the direction and reruns the currently chosen sort, so the table re-sorts
                // at once.
                ascending = !ascending;

                if(ascending)
                {
                    ((JButton) ae.getSource()).setIcon(UILocale.getImage("Extraction.Ascending"));
                }
                else
                {
                    ((JButton) ae.getSource()).setIcon(UILocale.getImage("Extraction.Descending"));
                }

                String buttonCommandName = (String) sortComboBox.getSelectedItem();
                ActionUtil.invoke(buttonCommandName, SPSSMLCategoryPanel.this);

            }
        });
        controlPanel.add(dirButton);
        controlPanel.add(Box.createHorizontalStrut(5));

        // For CATEGORIZE models, the two check buttons, the combo and the direction button are
        // created but disabled.
        if(spssmlAccessor.getModelType() == CATEGORIZE)
        {
            checkAllBtn.setEnabled(false);
            clearAllBtn.setEnabled(false);
            sortComboBox.setEnabled(false);
            dirButton.setEnabled(false);
        }

        return controlPanel;
    }

    private JPanel createConceptsPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        if(isHierarchical)
        {
            // Columns are a 10px margin, preferred, a 5px gap, fill and a 10px margin. Rows are
            // 5px, fill for the table, 5px, preferred for the radio row and 5px.
            double size[][] =
                {
                    {10, preferred, 5, fill, 10},
                    {5, fill, 5, preferred, 5}};
            panel.setLayout(new TableLayout(size));
        }

        categoryElementsTable = new SPSSMLCategoryElementsTable(spssmlAccessor, applicationID);

        // Refreshes the sort controls when a column header is clicked.
        categoryElementsTable.getTableHeader().addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if(SwingUtilities.isLeftMouseButton(e))
                {
                    updateSortControls();
                }
            }
        });

        // Aligns the combo and the direction button with the table's starting sort column and
        // direction.
        updateSortControls();

        ControlUtil.setTableDimensions(categoryElementsTable, 45, 15);
        categoryElementsTable.getTableHeader().setDefaultRenderer(new SortColumnRenderer());
        // Reordering is off, so header positions 0, 1 and 2 stay tied to the sort options and to
        // the columns the exporter restyles.
        categoryElementsTable.getTableHeader().setReorderingAllowed(false);

        JScrollPane jScrollPane = new JScrollPane(categoryElementsTable);

        if(isHierarchical)
        {
            // The table spans columns 1 to 3 of row 1, and the radio row goes in column 1 of row
            // 3.
            panel.add(jScrollPane, "1,1, 3,1");

            double sizeRadio[][] =
                {
                    {10, preferred, preferred, fill, 10},
                    {5, preferred, 5}};
            JPanel radioPannel = new JPanel(new TableLayout(sizeRadio));

            ButtonGroup radioButtonGroup = new ButtonGroup();
            allDescriptors = new JRadioButton(UILocale.getLabel("ConceptModelPanel.ShowAllDescriptors"));
            allDescriptors.addActionListener(this);
            radioButtonGroup.add(allDescriptors);
            localDescriptors = new JRadioButton(UILocale.getLabel("ConceptModelPanel.ShowLocalDescriptors"));
            localDescriptors.addActionListener(this);
            radioButtonGroup.add(localDescriptors);

            // "All descriptors" is the default. Both radios route to actionPerformed, which
            // reloads the shown category in the new mode.
            allDescriptors.setSelected(true);
            radioPannel.add(new JLabel(UILocale.getLabel("ConceptModelPanel.Show")), "1,1");
            radioPannel.add(allDescriptors, "2,1");
            radioPannel.add(localDescriptors, "3,1");

            panel.add(radioPannel, "1,3");
        }
        else
        {
            panel.add(jScrollPane);
        }

        return panel;
    }

    private JPanel createCategoryPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        if(isHierarchical)
        {
            // The tree is built from all of the accessor's categories, and its selection drives
            // showDescriptors.
            categoryTree = new SelectCategoryTree(spssmlAccessor.getCategories());
            categoryTree.addTreeSelectionListener(new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent e)
                {
                    //changes the subcategory descriptiors when categoryElementsTable is refreshed
                    //ignoreSubCategoriesDescriptors = Ignore subcategory descriptors
                    if(!isHierarchical)
                    {
                        return;
                    }
                    JTree tree = (JTree) e.getSource();
                    Object lastSelectedCategory = tree.getLastSelectedPathComponent();
                    showDescriptors(lastSelectedCategory);
                }
            });

            if(spssmlAccessor.getModelType() == CATEGORIZE)
            {
                categoryTree.setEnabled(false);
            }

            JScrollPane jScrollPane = new JScrollPane(categoryTree);
            panel.add(jScrollPane);
        }
        else
        {
            categoryTable = new SelectCategoryTable(spssmlAccessor.getCategories(), spssmlAccessor.getModelType());
            tableClipBoardManager = new TableClipBoardManager(categoryTable);
            categoryTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent lse)
                {
                    // Waits until the selection settles, so a drag loads the elements once. For
                    // example, selecting rows 2 and 5 shows row 2, the lowest index, and an empty
                    // selection clears the table through a null category.
                    if(!lse.getValueIsAdjusting())
                    {
                        ListSelectionModel selectionModel = categoryTable.getSelectionModel();
                        if(selectionModel.isSelectionEmpty())
                        {
                            categoryElementsTable.setCategory(null, true, null);
                        }
                        else
                        {
                            int selectedRow = selectionModel.getMinSelectionIndex();

                            if(selectedRow != -1)
                            {
                                Category selectedCategory = ((SPSSMLCategorySelectionTableModel) categoryTable.getModel()).getCategoryAt(selectedRow);

                                categoryElementsTable.setCategory(selectedCategory, true, null);
                            }
                        }
                    }
                }
            });

            if(spssmlAccessor.getModelType() == CATEGORIZE)
            {
                categoryTable.setEnabled(false);
            }

            JScrollPane jScrollPane = new JScrollPane(categoryTable);
            panel.add(jScrollPane);
        }
        return panel;
    }

    private void updateSortControls()
    {
        // Maps the table's sort column to the option at the same index. Any column outside 0 to 2
        // falls back to the descriptor option.
        int sortCol = categoryElementsTable.getSortColumn();
        String sortDescriptor = SORT_OPTIONS[0];
        switch(sortCol)
        {
            case 0:
                sortDescriptor = SORT_OPTIONS[0];
                break;
            case 1:
                sortDescriptor = SORT_OPTIONS[1];
                break;
            case 2:
                sortDescriptor = SORT_OPTIONS[2];
                break;
        }
        // The combo holds the same String instances as SORT_OPTIONS, so the reference check finds
        // a match. The flag stays set to the end so the combo listener does not sort again.
        sortUpdating = true;
        if(sortComboBox.getSelectedItem() != sortDescriptor)
        {
            sortComboBox.setSelectedItem(sortDescriptor);
        }

        // Copying the table's direction keeps the next doSort call from reversing the order that a
        // header click set.
        ascending = categoryElementsTable.isSortAscending();
        if(dirButton.isSelected() != ascending)
        {
            dirButton.setSelected(ascending);
        }
        if(ascending)
        {
            dirButton.setIcon(UILocale.getImage("Extraction.Ascending"));
        }
        else
        {
            dirButton.setIcon(UILocale.getImage("Extraction.Descending"));
        }

        sortUpdating = false;

    }

    /**
     * {@inheritDoc}
     */
    public void initPanel(String id, ExtensionObjectWindowHandle extensionObjectWindowHandle, ManagedSession managedSession)
    {
        // With a null handle, ourNode keeps its value (null on a new panel), and apply and reset
        // then do nothing to the node.
        if(extensionObjectWindowHandle != null)
        {
            // The panel retrieves the reference to the node here.
            ourNode = (Processor) extensionObjectWindowHandle.getExtensionObject();
        }
    }

    /**
     * {@inheritDoc}
     */
    public JComponent getUIComponent()
    {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public JComponent getPrintableComponent()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Object getHelpReference()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void controlValuesApplied()
    {
        // In tree mode the property gets the tree's checked categories; in table mode it gets the
        // model's row selection copied into a new ArrayList. A failed write is shown in a dialog
        // and is not retried.
        if(isHierarchical)
        {
            if(ourNode != null)
            {
                ArrayList selectedCategories = categoryTree.getSelectedCategories();
                try
                {
                    ourNode.setPropertyValue("selected_categories", selectedCategories);
                }
                catch(Exception e)
                {
                    ErrorHandler.showError(parentWindow, e.getMessage());
                }
            }
        }
        else
        {
            SPSSMLCategorySelectionTableModel model = (SPSSMLCategorySelectionTableModel) categoryTable.getModel();
            if(ourNode != null)
            {
                ArrayList rowSelection = new ArrayList(model.getRowSelection());
                try
                {
                    ourNode.setPropertyValue("selected_categories", rowSelection);
                }
                catch(Exception e)
                {
                    ErrorHandler.showError(parentWindow, e.getMessage());
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public void controlValuesReset()
    {
        if(isHierarchical)
        {
            if(ourNode != null)
            {
                try
                {
                    // The property is cast to ArrayList, and copying it into a HashSet drops
                    // duplicates before the tree is updated.
                    ArrayList currentCategories = (ArrayList) ourNode.getPropertyValue("selected_categories");

                    Set strSet = new HashSet(currentCategories);
                    categoryTree.setSelectedCategories(strSet);
                }
                catch(InvalidPropertyException e)
                {
                    ErrorHandler.showError(parentWindow, e.getMessage());
                }
            }
        }
        else
        {
            SPSSMLCategorySelectionTableModel model = (SPSSMLCategorySelectionTableModel) categoryTable.getModel();
            if(ourNode != null)
            {
                try
                {
                    ArrayList currentCategories = (ArrayList) ourNode.getPropertyValue("selected_categories");
                    Set set = new HashSet(currentCategories);
                    model.setRowSelection(set);
                }
                catch(InvalidPropertyException e)
                {
                    ErrorHandler.showError(parentWindow, e.getMessage());
                }
            }
        }

        // Like the blocks above, this block is skipped when ourNode is null. Only
        // InvalidPropertyException is caught here.
        if(ourNode == null)
        {
            return;
        }
        try
        {
            String subCategoriesDescriptors = ((String) ourNode.getPropertyValue("excluded_subcategories_descriptors"));
            // Only the exact string "Ignore" sets the flag; "ignore" or any other value clears it.
            // The shown descriptors do not change until showDescriptors runs again.
            ignoreSubCategoriesDescriptors = subCategoriesDescriptors.compareTo("Ignore") == 0;

        }
        catch(InvalidPropertyException e)
        {
            // keep the current setting
        }

    }

    /**
     * {@inheritDoc}
     */
    public void extensionObjectChanged()
    {
    }

    /**
     * {@inheritDoc}
     */
    public void disposePanel()
    {
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPrintable()
    {
        return false;
    }

    /**
     * Sorts the table by the <b>Descriptors</b> column in the current sort direction.
     */
    public synchronized void doSortDescriptor()
    {
        // Sorts column 0 using the direction held in ascending.
        categoryElementsTable.sortTableColumn(0, ascending);
    }

    /**
     * Sorts the table by the <b>Types</b> column in the current sort direction.
     */

    public synchronized void doSortType()
    {
        categoryElementsTable.sortTableColumn(1, ascending);
    }

    /**
     * Sorts the table by the <b>Details</b> column in the current sort direction.
     */
    public synchronized void doSortDetails()
    {
        categoryElementsTable.sortTableColumn(2, ascending);
    }

    /**
     * {@inheritDoc}
     */
    public void doCheckAll()
    {
        // Delegates to whichever selection component exists in the current mode.
        if(isHierarchical)
        {
            categoryTree.doCheckAll();

        }
        else
        {

            categoryTable.doCheckAll();
        }
    }

    /*
    *
    * (non-Javadoc)
    * @see com.qualara.rosetta.ui.panel.spssml.CheckButtonListener.CheckHandler#doClearAll()
    */
    public void doClearAll()
    {
        if(isHierarchical)
        {
            categoryTree.doClearAll();
        }
        else
        {
            categoryTable.doClearAll();
        }
    }

    /**
     * Copies the contents of the currently selected cells to the system clipboard.
     */
    public synchronized void doCopy()
    {
        // The manager exists only in table mode, so in tree mode copying does nothing.
        if(tableClipBoardManager != null)
        {
            tableClipBoardManager.doCopy();
        }
    }

    /**
     * Selects all cells of the category table. Does nothing for categorize models.
     */
    public synchronized void doSelectAll()
    {
        // Returns early for CATEGORIZE models, where the category table is disabled.
        if(spssmlAccessor.getModelType() == CATEGORIZE)
        {
            return;
        }
        tableClipBoardManager.doSelectAll();
    }

    /**
     * Clears all cell selections but does not remove checks.
     */
    public synchronized void doClearSelection()
    {
        tableClipBoardManager.doClearSelection();
    }

    /**
     * Does Nothing here.
     * @see com.qualara.rosetta.ui.panel.spssml.CheckButtonListener.CheckHandler#doCheckDialog()
     */
    public void doCheckDialog()
    {
    }

    /**
     * Exports the elements of the current category into a file in the specified format.
     *
     * @param fileFormat the {@link FileFormat} for the file to create
     * @param file the file to create
     */
    public synchronized void doExportModel(FileFormat fileFormat, File file)
    {
        // Nothing is exported when no category is shown or no file was chosen. Export failures
        // are logged at debug level and shown to the user in an error dialog.
        Category category = categoryElementsTable.getCategory();
        if(category != null && file != null)
        {
            // The category name becomes the header text of the export.
            String htmlHeaderText = category.getName();
            Exporter exporter = new SPSSMLCategoryModelTableExporter(spssmlAccessor, categoryElementsTable, fileFormat, htmlHeaderText);
            try
            {
                exporter.export(file, UIApp.getLocaleData());
            }
            catch(Exception e)
            {
                LogManager.getLogger(this.getClass().getName()).debug("", e);
                ErrorHandler.showError(parentWindow, e.getMessage());
            }
        }
    }

    /**
     * The MyDefalutRenderer for combo boxes.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MyDefalutRenderer extends DefaultListCellRenderer
    {
        /**
         * Constructs a MyDefalutRenderer.
         */
        public MyDefalutRenderer()
        {
            super();
            // Unselected items are drawn transparent so the combo's own background shows through.
            setOpaque(false);
        }

        /**
         * {@inheritDoc}
         */
        public Component getListCellRendererComponent(JList listbox, Object value, int index, boolean selectState, boolean flag)
        {
            super.getListCellRendererComponent(listbox, value, index, selectState, flag);

            //retrieve the localized string
            String descriptor = (String) value;
            // The value is a SORT_OPTIONS key, which is replaced here by its localized label.
            setText(UILocale.getLabel(descriptor));

            // Opacity is set on every call because the same renderer component draws each item; a
            // selected item paints the list's selection colours.
            if(selectState)
            {
                setOpaque(true);
                setBackground(listbox.getSelectionBackground());
                setForeground(listbox.getSelectionForeground());
            }
            else
            {
                setOpaque(false);
                setBackground(listbox.getBackground());
                setForeground(listbox.getForeground());
            }

            return this;
        }
    }

    /**
     * Events from the two radio buttons reload the descriptors in the chosen mode. Events whose
     * source sits in a ModelOutputSettingsPanel flip ignoreSubCategoriesDescriptors and reload, so
     * each such event toggles the setting rather than setting it to a given value.
     */
    public  void actionPerformed(ActionEvent e)
    {
        Object lastSelectedCategory = categoryTree.getLastSelectedPathComponent();
        if(e.getSource().equals(allDescriptors) || e.getSource().equals(localDescriptors))
        {
          showDescriptors(lastSelectedCategory);
        }

        if(((Component)e.getSource()).getParent() instanceof ModelOutputSettingsPanel)
        {
            ignoreSubCategoriesDescriptors = !ignoreSubCategoriesDescriptors;
            showDescriptors(lastSelectedCategory);
        }
    }

    /**
     * Acts only when the argument is a SelectableTreeNode holding a Category; null or any other
     * object leaves the table unchanged. The second argument to setCategory says whether all
     * descriptors are shown. The exclusion set is built only in that mode and only while the
     * ignore flag is on; otherwise null is passed.
     */
    private void showDescriptors(Object lastSelectedCategory)
    {
        if(lastSelectedCategory instanceof SelectableTreeNode)
        {
            SelectableTreeNode selectedNode = (SelectableTreeNode) lastSelectedCategory;
            Object treeNodeObject = selectedNode.getData();
            if(treeNodeObject instanceof Category)
            {
                HashSet ignoreLeaves = null;
                if(ignoreSubCategoriesDescriptors && allDescriptors.isSelected())
                {
                    ignoreLeaves = getSelectedCategories(selectedNode);
                }
                    categoryElementsTable.setCategory((Category) treeNodeObject, allDescriptors.isSelected(), ignoreLeaves);
            }
        }
    }

    /**
     * Collects the IDs to exclude: the selected node's own ID, whatever its check state, plus the
     * checked part of its subtree. For example, node A with children B (checked, with child C
     * checked) and D (unchecked, with child E checked) gives {A, B, C}. E is left out because D
     * stops the descent.
     */
    private HashSet getSelectedCategories(SelectableTreeNode selectedNode)
    {
        HashSet list = new HashSet();
        Object treeNodeObject = selectedNode.getData();
        if(treeNodeObject instanceof Category)
        {
            Category categoryNode = (Category) treeNodeObject;
            list.add(categoryNode.getId());

        }

        for(int ii = 0 ; ii < selectedNode.getChildCount(); ii++)
        {
        getSelectedSubCategories((SelectableTreeNode) selectedNode.getChildAt(ii), list);
        }
        return list;
    }

    private void getSelectedSubCategories(SelectableTreeNode selectedNode,HashSet list)
        {
        // A node adds its ID and visits its children only when it is checked.
        if(selectedNode.getSelected())
        {
            Object treeNodeObject = selectedNode.getData();
            if(treeNodeObject instanceof Category)
            {
                Category categoryNode = (Category) treeNodeObject;
                list.add(categoryNode.getId());

            }
            for(int ii = 0 ; ii < selectedNode.getChildCount(); ii++)
            {
            getSelectedSubCategories((SelectableTreeNode) selectedNode.getChildAt(ii), list); 
            }
        }
        
        
    }
    
}
