package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.core.model.ResourceHelper;
import com.qualara.rosetta.session.surveydata.IColumnSelector;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.clipboard.AbstractDropTargetListener;
import com.qualara.rosetta.ui.dragDrop.RosettaDragSource;
import com.qualara.rosetta.ui.dragDrop.StringTransferable;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import org.apache.logging.log4j.LogManager;

import sun.awt.dnd.SunDragSourceContextPeer;

/**
 * <p/>
 * Dialog to support the manual selection of TextOpenEndColumn and ReferenceColumn within a data
 * set.
 * <p/>
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class VariableSelectionDialog extends BaseProcessDialog implements IColumnSelector {
    /**
     * The standard width of a source variable list box
     */
    public static final int LISTBOX_WIDTH = 150;

    public static final String SRC_LIST = "SRC_LIST";
    public static final String ID_LIST = "ID_LIST";
    public static final String OPEN_TEXT_LIST = "OPEN_TEXT_LIST";
    public static final String REFERENCE_LIST = "REFERENCE_LIST";

    private static final String REF_VARTYPE = ResourceHelper.getString("column.vartype.ref", "com/qualara/rosetta/resources/ui/data-module");
    private static final String ID_VARRTYPE = ResourceHelper.getString("column.vartype.id", "com/qualara/rosetta/resources/ui/data-module");
    private static final String OPENEND_VARTYPE = ResourceHelper.getString("column.vartype.open", "com/qualara/rosetta/resources/ui/data-module");

    private JPanel contentPane;

    private static final ImageIcon textIcon = UILocale.getImage("VarSelectionDlg.text");
    private static final ImageIcon numericIcon = UILocale.getImage("VarSelectionDlg.numeric");
    private static final ImageIcon idVarIcon = UILocale.getImage("VarSelectionDlg.column_id");
    private static final ImageIcon openEndVarIcon = UILocale.getImage("VarSelectionDlg.column_question");
    private static final ImageIcon refVarIcon = UILocale.getImage("VarSelectionDlg.column_ref");
    private static final ImageIcon excludeIcon = UILocale.getImage("VarSelectionDlg.moveleft");
    private static final ImageIcon includeIcon = UILocale.getImage("VarSelectionDlg.moveright");

    //Cursors for dragging numeric and string variables
    public static final Cursor dragString = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_text")).getImage(), new Point(0, 0), "drag_text");
    public static final Cursor dragNumeric = Toolkit.getDefaultToolkit().createCustomCursor(new ImageIcon(UILocale.getImageURL("drag_numeric")).getImage(), new Point(0, 0), "drag_numeric");

    private JButton referenceVarBtn;
    private JButton openEndVarBtn;
    private JButton idVarBtn;

    private JScrollPane srcPane;
    private JScrollPane idListPane;
    private JScrollPane openEndPane;
    private JScrollPane refVarPane;
    private JToggleButton showLabelsToggleButton;

    private VariableSelectionList srcList; //list of source variables
    private VariableSelectionList idList; //list of ID variables
    private VariableSelectionList openEndList; //list of OpenEnd variables
    private VariableSelectionList refVarList; //list of reference variables
    private IDataSource dataSource;
    private IColumnMetaData selectedColumns[] = new IColumnMetaData[0];
    private ActionListener addIdListener;
    private ActionListener removeIdListener;
    private ActionListener addOpenEndListener;
    private ActionListener removeOpenEndListener;
    private ActionListener addRefVarListener;
    private ActionListener removeRefVarListener;
    private boolean displayLabels = false;

    /**
     * Creates variable selection dialog.
     *
     * @param applicationID
     *         helper ID.
     * @param parent
     *         the parent frame.
     */
    public VariableSelectionDialog(int applicationID, Frame parent) {
        super(applicationID, parent);
        pack();
    }

    /**
     * Called when OK button is pressed.
     */
    protected final void onOK() {
        // Each array is the live backing array of its list model.
        final IColumnMetaData[] idListMetaData = getListColumnMetaData(idList);
        final IColumnMetaData[] openEndListMetaData = getListColumnMetaData(openEndList);
        final IColumnMetaData[] referenceListMetaData = getListColumnMetaData(refVarList);

        // Validation order: one ID column is required first, then at least one open-end column.
        // Reference columns are optional.
        if (idListMetaData.length < 1) {
            JOptionPane.showMessageDialog(this, ResourceHelper.getString("error.noid", "com/qualara/rosetta/resources/ui/data-module"));
            return;
        } else if (openEndListMetaData.length <= 0) {
            JOptionPane.showMessageDialog(this, ResourceHelper.getString("error.no.columnselect", "com/qualara/rosetta/resources/ui/data-module"));
            return;
        }

        // The result is laid out as ID columns, then open-end columns, then reference columns.
        // Example: 1 ID, 2 open-end and 1 reference column give size 4, with reference at index 3.
        final int size = idListMetaData.length + openEndListMetaData.length + referenceListMetaData.length;
        selectedColumns = new IColumnMetaData[size];

        for (int i = 0; i < idListMetaData.length; i++) {
            selectedColumns[i] = idListMetaData[i];
            // Variable types are 2 for ID, 1 for open end and 0 for reference. The type is set on
            // the shared column objects themselves, before setColumnSelections, so a failure below
            // leaves them changed.
            selectedColumns[i].setVariableType(2);
            String varName = selectedColumns[i].getName();
            // Only one ID column can reach this point, so this sets the unique ID exactly once.
            dataSource.setUniqueIDColumn(varName);
        }

        for (int i = 0; i < openEndListMetaData.length; i++) {
            final int column = i + idListMetaData.length;
            selectedColumns[column] = openEndListMetaData[i];
            selectedColumns[column].setVariableType(1);
        }

        for (int i = 0; i < referenceListMetaData.length; i++) {
            final int column = i + idListMetaData.length + openEndListMetaData.length;
            selectedColumns[column] = referenceListMetaData[i];
            selectedColumns[column].setVariableType(0);
        }

        try {
            dataSource.setColumnSelections(selectedColumns);
        } catch (DataException err) {
            JOptionPane.showMessageDialog(this, err.getMessage());
            return;
        }

        dispose();
    }

    private IColumnMetaData[] getListColumnMetaData(JList list) {
        return ((IColumnMetaDataListModel) list.getModel()).getColumnMetaData();
    }

    /**
     * Initiates the components of the Dialog
     */
    protected final void initComponents() {
        setTitle(ResourceHelper.getString("select.vars.title", "com/qualara/rosetta/resources/ui/data-module"));

        // no data source, exit
        if (dataSource != null) {
            createControls();
            contentPane = new JPanel();
            layoutControls(contentPane);
            enableControls();
            getContentPane().add(contentPane, BorderLayout.CENTER);
            initFocus(srcList);
        }
    }

    private void enableControls() {
        //Check if any of the variables have labels
        boolean dataHasLabels = dataHasLabels();
        // The toggle is enabled only if at least one source column has a non-blank label; columns
        // already moved out are not checked.
        showLabelsToggleButton.setEnabled(dataHasLabels);
    }

    private boolean dataHasLabels() {
        IColumnMetaData[] iColumnMetaDatas = getListColumnMetaData(srcList);
        boolean hasLabel = false;
        for (int index = 0; index < iColumnMetaDatas.length; index++) {
            IColumnMetaData iColumnMetaData = iColumnMetaDatas[index];
            String label = iColumnMetaData.getLabel();
            if (label != null && label.trim().length() > 0) {
                //Has a label
                hasLabel = true;
                break;
            }
        }

        return hasLabel;
    }

    private void layoutControls(JPanel panel) {
        panel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.fill = GridBagConstraints.BOTH;

        //Add list of source variables
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0.5;
        c.weighty = 1.0;
        // The source list spans the six rows that hold the three label and list pairs.
        c.gridheight = 6;
        panel.add(srcPane, c);

        //Add the button that adds the selected variable to a ID var
        c = new GridBagConstraints();
        c.gridy = 1;
        c.gridx = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 0, 10);
        panel.add(idVarBtn, c);

        //Add a label for the list of ID variables
        c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 2;
        c.weightx = 0.5;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(ID_VARRTYPE, idVarIcon, SwingConstants.LEFT), c);

        //Add list of ID variables
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.gridy = 1;
        c.gridx = 2;
        c.weightx = 0.5;
        c.weighty = 0.10;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 10, 10);
        panel.add(idListPane, c);

        //Add the button that adds the selected variable to a Open End var
        c = new GridBagConstraints();
        c.gridy = 3;
        c.gridx = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 0, 10);
        panel.add(openEndVarBtn, c);

        //Add a label for the list of OpenEnd variables
        c = new GridBagConstraints();
        c.gridy = 2;
        c.gridx = 2;
        c.weightx = 0.5;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(OPENEND_VARTYPE, openEndVarIcon, SwingConstants.LEFT), c);

        //Add list of OpenEnd variables
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.gridy = 3;
        c.gridx = 2;
        c.weightx = 0.5;
        c.weighty = 0.45;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 10, 10);
        panel.add(openEndPane, c);

        //Add the button that adds the selected variable to a Reference var
        c = new GridBagConstraints();
        c.gridy = 5;
        c.gridx = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 0, 10);
        panel.add(referenceVarBtn, c);

        //Add a label for the list of Reference variables
        c = new GridBagConstraints();
        c.gridy = 4;
        c.gridx = 2;
        c.weightx = 0.5;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        panel.add(new JLabel(REF_VARTYPE, refVarIcon, SwingConstants.LEFT), c);

        //Add list of Reference variables
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.gridy = 5;
        c.gridx = 2;
        c.weightx = 0.5;
        c.weighty = 0.45;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(0, 0, 10, 10);
        panel.add(refVarPane, c);


        // These constraints are built but no component is added with them.
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.gridy = 6;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;

        //Add the toggle button for showing labels
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.gridy = 7;
        c.gridx = 0;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        panel.add(showLabelsToggleButton, c);
    }

    /**
     * Creates all the controls for the dialog
     */
    private void createControls() {
        //Get all the source columns
        IColumnMetaData[] srcColumnMetaData = getSourceMetaData();

        // An empty or failed column lookup only warns; the dialog is still built with an empty
        // source list.
        if (srcColumnMetaData.length <= 0) {
            JOptionPane.showMessageDialog(this, ResourceHelper.getString("err.column.notfound",
                    "com/qualara/rosetta/resources/ui/data-module"));
        }

        srcList = new VariableSelectionList(new IColumnMetaDataListModel(srcColumnMetaData), SRC_LIST) {
            // Only the source list shows labels as tooltips; the tooltip is null for a row without
            // a label.
            public final String getToolTipText(MouseEvent event) {
                if (event != null) {
                    Point p = event.getPoint();
                    int index = locationToIndex(p);
                    if (index != -1) {
                        IColumnMetaData columnMetaData = ((IColumnMetaDataListModel) srcList.getModel()).getColumnMetaDataAt(index);
                        String label = columnMetaData.getLabel();
                        if (label != null && label.length() > 0) {
                            return label;
                        }
                        return null;
                    }
                }

                return super.getToolTipText();
            }
        };

        // The key listener fires on key release. Ctrl+letter moves the selected columns and gives
        // focus to the target list, while the letter alone only moves focus.
        srcList.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_I) {
                    //Ctrl + I moves the selected variables to the ID list
                    if (e.isControlDown()) {
                        moveMetaData(srcList, idList, true);
                    }
                    //change focus to the ID list
                    else {
                        idList.requestFocus();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_O) {
                    //Ctrl + O moves the selected variables to the OpenEnd list
                    if (e.isControlDown()) {
                        moveMetaData(srcList, openEndList, true);
                    }
                    //change focus to the OpenEnd list
                    else {
                        openEndList.requestFocus();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_R) {
                    //Ctrl + R moves the selected variables to the Reference list
                    if (e.isControlDown()) {
                        moveMetaData(srcList, refVarList, true);
                    }
                    //change focus to the Reference list
                    else {
                        refVarList.requestFocus();
                    }
                }
            }
        });
        ToolTipManager.sharedInstance().registerComponent(srcList);
        srcList.setCellRenderer(new VariableCellRenderer());
        srcPane = new JScrollPane(srcList);
        //Initialise size
        srcPane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 250));

        //Add the button to include a ID var to the list
        idVarBtn = new JButton(includeIcon);
        addIdListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                addIdVar();
            }
        };
        idVarBtn.addActionListener(addIdListener);

        //Listener to exclude a ID var from the list
        removeIdListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeIdVar();
            }
        };

        //Add the button to include a OpenEnd var to the list
        openEndVarBtn = new JButton(includeIcon);
        addOpenEndListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                addOpenEndVar();
            }
        };
        openEndVarBtn.addActionListener(addOpenEndListener);

        //Listener to exclude a OpenEnd var from the list
        removeOpenEndListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeOpenEndVar();
            }
        };

        //Add the button to include a Reference var to the list
        referenceVarBtn = new JButton(includeIcon);
        addRefVarListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                addRefVar();
            }
        };
        referenceVarBtn.addActionListener(addRefVarListener);

        //Listener to exclude a Reference var from the list
        removeRefVarListener = new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                removeRefVar();
            }
        };

        //Create list and list panel for ID variables
        idList = new VariableSelectionList(new IColumnMetaDataListModel(new IColumnMetaData[0]), ID_LIST);
        idList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                // Unlike the other target lists, the ID button switches to remove even when the ID
                // list is empty.
                setIdButton(false);
                setDefaultSelection(idList);
            }

            public final void focusLost(FocusEvent e) {
            }
        });
        addMoveBackKeyListener(idList);
        idListPane = new JScrollPane(idList);
        //Initialise size
        idListPane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 100));

        //Create list and list panel for OpenEnd variables
        openEndList = new VariableSelectionList(new IColumnMetaDataListModel(new IColumnMetaData[0]), OPEN_TEXT_LIST);
        openEndList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                // When the open-end list is empty, gaining focus leaves the button in add mode, so
                // it cannot be set to remove from an empty list.
                if (!isListEmpty(openEndList)) {
                    openEndVarBtn.setIcon(excludeIcon);
                    openEndVarBtn.getAccessibleContext().
                            setAccessibleDescription(UILocale.getLabel("SelectVariables.removeOpenEnd"));
                    // Both listeners are removed before one is added back, so the button never
                    // ends up with both, or the same one twice, however often focus changes. The
                    // same pattern is used for every swapping button.
                    openEndVarBtn.removeActionListener(addOpenEndListener);
                    openEndVarBtn.removeActionListener(removeOpenEndListener);
                    openEndVarBtn.addActionListener(removeOpenEndListener);
                    setDefaultSelection(openEndList);
                }
            }

            public final void focusLost(FocusEvent e) {
            }
        });
        addMoveBackKeyListener(openEndList);
        openEndPane = new JScrollPane(openEndList);

        //Initialise size
        openEndPane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 200));

        //Create list and list panel for Reference variables
        refVarList =
                new VariableSelectionList(new IColumnMetaDataListModel(new IColumnMetaData[0]), REFERENCE_LIST);
        refVarList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                if (!isListEmpty(refVarList)) {
                    referenceVarBtn.setIcon(excludeIcon);
                    referenceVarBtn.getAccessibleContext().
                            setAccessibleDescription(UILocale.getLabel("SelectVariables.removeRefVar"));
                    referenceVarBtn.removeActionListener(addRefVarListener);
                    referenceVarBtn.removeActionListener(removeRefVarListener);
                    referenceVarBtn.addActionListener(removeRefVarListener);
                    setDefaultSelection(refVarList);
                }
            }

            public final void focusLost(FocusEvent e) {
            }
        });
        addMoveBackKeyListener(refVarList);
        refVarPane = new JScrollPane(refVarList);
        //Initialise size
        refVarPane.setPreferredSize(new Dimension(LISTBOX_WIDTH, 200));

        srcList.addFocusListener(new FocusListener() {
            public final void focusGained(FocusEvent e) {
                // The source list gaining focus turns all three buttons back into add buttons.
                setIdButton(true);

                openEndVarBtn.setIcon(includeIcon);
                openEndVarBtn.getAccessibleContext().
                        setAccessibleDescription(UILocale.getLabel("SelectVariables.addOpenEndVar"));
                openEndVarBtn.removeActionListener(removeOpenEndListener);
                openEndVarBtn.removeActionListener(addOpenEndListener);
                openEndVarBtn.addActionListener(addOpenEndListener);

                referenceVarBtn.setIcon(includeIcon);
                referenceVarBtn.getAccessibleContext().
                        setAccessibleDescription(UILocale.getLabel("SelectVariables.addRefVar"));
                referenceVarBtn.removeActionListener(removeRefVarListener);
                referenceVarBtn.removeActionListener(addRefVarListener);
                referenceVarBtn.addActionListener(addRefVarListener);
                setDefaultSelection(srcList);
            }

            public final void focusLost(FocusEvent e) {
            }
        });

        //Set up toggle button for labels
        showLabelsToggleButton =
                ControlUtil.createCompactToggle("VarSelectionDlg.showlabels", true, false, true);
        showLabelsToggleButton.setSelected(false);
        showLabelsToggleButton.setToolTipText(UILocale.getLabel("SelectVariables.toggleTooltip"));
        showLabelsToggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Rendering reads displayLabels on each paint, so repainting all four lists is
                // enough to switch between names and labels.
                displayLabels = showLabelsToggleButton.isSelected();
                srcList.repaint();
                idList.repaint();
                openEndList.repaint();
                refVarList.repaint();
            }
        });
    }


    private void setDefaultSelection(VariableSelectionList list) {
        // Selects the first row only when nothing is selected and the list has rows, so a keyboard
        // user can move at once. The selection in the list that just gained focus is kept, while
        // the other target lists are cleared.
        if (-1 == list.getSelectedIndex() && list.getModel().getSize() > 0) {
            list.setSelectedIndex(0);
        }
        clearSelection(list);
    }

    /**
     * The source list is never cleared here, only the three target lists, skipping the one whose
     * ID matches.
     */
    private void clearSelection(VariableSelectionList doNotClearList) {
        if (!doNotClearList.getId().equals(idList.getId())) {
            idList.clearSelection();
        }

        if (!doNotClearList.getId().equals(openEndList.getId())) {
            openEndList.clearSelection();
        }

        if (!doNotClearList.getId().equals(refVarList.getId())) {
            refVarList.clearSelection();
        }
    }

    private void addMoveBackKeyListener(final VariableSelectionList fromList) {
        fromList.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // The left arrow key moves the selection back to the source list.
                if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                    moveMetaData(fromList, srcList, true);
                }
                else if (e.getKeyCode() == KeyEvent.VK_1) {
                    //Ctrl + 1 moves the selected variables back to the source list
                    if (e.isControlDown()) {
                        moveMetaData(fromList, srcList, true);
                    }
                    //change focus to the source list
                    else {
                        srcList.requestFocus();
                    }
                }
            }
        });
    }

    private boolean isListEmpty(JList list) {
        return (list.getModel().getSize() <= 0);
    }

    private void initFocus(JList aList) {
        aList.requestFocus();
    }

    /**
     * Gets meta data for the source columns.
     *
     * @return column meta data.
     */
    private IColumnMetaData[] getSourceMetaData() {

        // Returns an empty array rather than null if the data source throws, so callers can read
        // length safely.
        IColumnMetaData metaData[] = new IColumnMetaData[0];
        //get the list of columns from the data source

        try {
            metaData = dataSource.getColumnMetaData();

        } catch (DataException e) {

            // The exception is logged at debug level and its message is shown to the user.
            LogManager.getLogger(getClass().getName()).debug("", e);
            JOptionPane.showMessageDialog(this, e.getMessage());
        }

        return metaData;
    }

    /**
     * Sets the ID button icon and listener depending on if the User is adding ID variables or
     * removing them.
     *
     * @param srcFocus
     *         whether source pane has focus.
     */
    private void setIdButton(boolean srcFocus) {
        // Add mode needs both source focus and a non-empty source list; otherwise the button
        // removes from the ID list.
        if (srcFocus && !isListEmpty(srcList)) {
            idVarBtn.setIcon(includeIcon);

            idVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.setIdVar"));

            idVarBtn.removeActionListener(removeIdListener);
            idVarBtn.removeActionListener(addIdListener);
            idVarBtn.addActionListener(addIdListener);
        } else {
            idVarBtn.setIcon(excludeIcon);
            idVarBtn.getAccessibleContext().setAccessibleDescription(UILocale.getLabel("SelectVariables.removeIdVar"));

            idVarBtn.removeActionListener(addIdListener);
            idVarBtn.removeActionListener(removeIdListener);
            idVarBtn.addActionListener(removeIdListener);
        }
    }


    /**
     * Gets the column selection(s).
     *
     * @return the column selection(s), an empty array if none selected.
     */
    public final IColumnMetaData[] getSelection() {
        return selectedColumns;
    }

    /**
     * Sets the data source.
     *
     * @param dataSrc
     *         the data source.
     */
    public final void setDataSource(IDataSource dataSrc) {
        dataSource = dataSrc;
    }

    /**
     * Called when back button is pressed.
     */
    protected final void onBack() {
        // Unlike Cancel, Back detaches the built panel from the dialog before disposing it.
        this.getContentPane().remove(contentPane);
        dispose();
    }

    /**
     * Cancels the VariableSelectionDialog.
     */
    protected final void onCancel() {
        dispose();
    }

    /**
     * Helper function for adding an ID variable.
     */
    private void addIdVar() {
        moveMetaData(srcList, idList);
    }

    /**
     * Helper function for adding an OpenEnd variable.
     */
    private void addOpenEndVar() {
        moveMetaData(srcList, openEndList);
    }

    /**
     * Helper function for adding a Reference variable.
     */
    private void addRefVar() {
        moveMetaData(srcList, refVarList);
    }

    /**
     * Helper function for removing an ID variable.
     */
    private void removeIdVar() {
        moveMetaData(idList, srcList, true);
    }

    /**
     * Helper function for removing an OpenEnd variable.
     */
    private void removeOpenEndVar() {
        moveMetaData(openEndList, srcList, true);
    }

    /**
     * Helper function for removing a Reference variable.
     */
    private void removeRefVar() {
        moveMetaData(refVarList, srcList, true);
    }


    /**
     * Function that is used to move column meta data between lists
     *
     * @param fromID
     *         the ID of the list the columns are being moved from
     * @param toID
     *         the ID of the list the columns are being moved to
     */
    private void moveMetaData(String fromID, String toID) {
        VariableSelectionList fromList = getList(fromID);
        VariableSelectionList toList = getList(toID);
        moveMetaData(fromList, toList, true);
    }

    /**
     * Method that is used to move column meta data between lists
     *
     * @param fromList
     *         list the metadata is selected in
     * @param toList
     *         list the metadata will be moved to
     */
    private void moveMetaData(VariableSelectionList fromList, VariableSelectionList toList) {
        moveMetaData(fromList, toList, false);
    }

    /**
     * Function that is used to move column meta data between lists
     *
     * @param fromList
     *         list the metadata is selected in
     * @param toList
     *         list the metadata will be moved to
     * @param transferFocus
     *         whether the focus moves to the list the metadata is moved to.
     */
    private void moveMetaData(VariableSelectionList fromList, VariableSelectionList toList, boolean transferFocus) {
        // An empty selection still runs the rest of the method: both models are rebuilt unchanged
        // and focus still moves.
        final IColumnMetaData[] selectedMetaDatas = getSelectedValues(fromList);
        if (toList == idList && (selectedMetaDatas.length > 1 || idList.getModel().getSize() == 1)) {
            //Only one id var is allowed. Beep to let user know
            Toolkit.getDefaultToolkit().beep();
        } else {
            ArrayList selectedMetaDataList = new ArrayList(Arrays.asList(selectedMetaDatas));
            IColumnMetaData[] fromListMetaData = getListColumnMetaData(fromList);
            //First remove the selection from the 'from' list
            ArrayList fromMetaData = new ArrayList(Arrays.asList(fromListMetaData));
            // removeAll relies on the columns' equals; if two entries in the from list are equal,
            // both are removed even when only one was selected.
            fromMetaData.removeAll(selectedMetaDataList);
            IColumnMetaData[] newFromMetaDatas = (IColumnMetaData[]) fromMetaData.toArray(new IColumnMetaData[fromMetaData.size()]);

            // A new model is built on every move instead of editing the old one in place, so any
            // selection in that list is lost.
            fromList.setModel(new IColumnMetaDataListModel(newFromMetaDatas));


            IColumnMetaData[] toListMetaData = getListColumnMetaData(toList);
            ArrayList toMetaData = new ArrayList(Arrays.asList(toListMetaData));
            toMetaData.addAll(selectedMetaDataList);
            IColumnMetaData[] newToMetaDatas = (IColumnMetaData[]) toMetaData.toArray(new IColumnMetaData[toMetaData.size()]);

            toList.setModel(new IColumnMetaDataListModel(newToMetaDatas));

            //Select the moved items in the 'to' pane and give that pane the focus
            if (transferFocus) {

                clearSelection(fromList);

                toList.requestFocus();
                // The moved items were appended at the end, so they are the last
                // selectedMetaDataList.size() rows. Example: moving 2 into a list that already
                // held 3 selects rows 3 to 4. With nothing moved, no rows are selected.
                if (!selectedMetaDataList.isEmpty()) {
                    toList.setSelectionInterval(toList.getModel().getSize() - selectedMetaDataList.size(), toList.getModel().
                            getSize() - 1);
                }
            }
            //keep the focus in the 'from' pane
            else {
                clearSelection(toList);

                fromList.requestFocus();
            }
        }
    }

    /**
     * Method that gets a list of the selected values from a Jlist component
     *
     * @param jList
     *         list from which to get the values
     * @return selected items in the list.
     */
    private static IColumnMetaData[] getSelectedValues(JList jList) {
        List values = new ArrayList();
        // Every selected index is resolved through this dialog's model type, so any list passed in
        // must use IColumnMetaDataListModel.
        if (jList.getModel().getSize() > 0) {
            int[] selIndex = jList.getSelectedIndices();

            for (int i = 0; i < selIndex.length; i++) {
                IColumnMetaData columnMetaData = ((IColumnMetaDataListModel) jList.getModel()).getColumnMetaDataAt(selIndex[i]);
                values.add(columnMetaData);

            }
        }
        return (IColumnMetaData[]) values.toArray(new IColumnMetaData[values.size()]);
    }

    /**
     * Helper method that finds the correct list given the list ID
     *
     * @param listID
     *         a constant identifying the list, e.g. ID_LIST
     * @return the correct list
     */
    private VariableSelectionList getList(String listID) {
        // Returns null for an unknown ID; moveMetaData would then fail on the null list.
        VariableSelectionList foundList = null;
        if (srcList.getId().equals(listID)) {
            foundList = srcList;
        } else if (idList.getId().equals(listID)) {
            foundList = idList;
        } else if (openEndList.getId().equals(listID)) {
            foundList = openEndList;
        } else if (refVarList.getId().equals(listID)) {
            foundList = refVarList;
        }

        return foundList;
    }

    /**
     * Returns the content of the Variable Selection dialog
     *
     * @return component
     */
    protected final Component getContent() {
        return contentPane;
    }


    /**
     * Renders the cells in the VariableSelection Dialog
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class VariableCellRenderer extends JLabel implements ListCellRenderer {

        /**
         * Creates the renderer
         */
        public VariableCellRenderer() {
            setOpaque(true);
            setHorizontalAlignment(SwingConstants.LEFT);
            setVerticalAlignment(SwingConstants.CENTER);
        }

        /**
         * Returns the component that renders the cell
         *
         * @param list
         *         the list that the cell is rendered in
         * @param value
         *         the value being rendered
         * @param index
         *         the index of the value in the list
         * @param isSelected
         *         whether the cell is selected or not
         * @param cellHasFocus
         *         whether the cell is focused or not
         * @return the rendered cell
         */
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            final IColumnMetaDataListModel.MetaDataInfo metaDataInfo
                    = ((IColumnMetaDataListModel.MetaDataInfo) list.getModel().getElementAt(index));

            // The return value is discarded; the icon depends only on the data type.
            metaDataInfo.getColumnMetaData().getVariableType();

            setIcon(metaDataInfo.getIcon());

            setText(metaDataInfo.toString());
            setFont(list.getFont());
            return this;
        }
    }

    /**
     * List model class for JList components that display IColumnMetaData values
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class IColumnMetaDataListModel extends AbstractListModel {
        private IColumnMetaData[] columnMetaData;
        private MetaDataInfo[] columnMetaDataInfos;

        public IColumnMetaDataListModel(IColumnMetaData[] columnMetaData) {
            this.columnMetaData = columnMetaData;
            // A wrapper is created for each column in the array, so the model's size always equals
            // the array's length.
            columnMetaDataInfos = new MetaDataInfo[columnMetaData.length];
            for (int index = 0; index < columnMetaData.length; index++) {
                IColumnMetaData iColumnMetaData = columnMetaData[index];
                columnMetaDataInfos[index] = new MetaDataInfo(iColumnMetaData);
            }
        }

        public IColumnMetaData[] getColumnMetaData() {
            return columnMetaData;
        }

        /**
         * Return the number of columns managed by the model.
         *
         * @return the number of columns.
         */
        public int getSize() {
            return columnMetaDataInfos.length;
        }

        public Object getElementAt(int index) {
            return columnMetaDataInfos[index];
        }

        public IColumnMetaData getColumnMetaDataAt(int index) {
            return columnMetaDataInfos[index].getColumnMetaData();
        }

        @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
        public class MetaDataInfo {
            private IColumnMetaData columnMetaData;

            public MetaDataInfo(IColumnMetaData columnMetaData) {
                this.columnMetaData = columnMetaData;
            }

            public String toString() {
                // Falls back to the column name when labels are switched off or the label is null
                // or blank, so a cell always shows some text.
                return (displayLabels && columnMetaData.getLabel() != null && columnMetaData.getLabel().trim().length() > 0) ? columnMetaData.getLabel() : columnMetaData.getName();
            }

            public IColumnMetaData getColumnMetaData() {
                return columnMetaData;
            }

            public Icon getIcon() {
                return (isNumeric()) ? numericIcon : textIcon;
            }

            public boolean isNumeric() {
                // A column counts as numeric whenever its data type is anything other than the
                // String class name, including null.
                return !String.class.getName().equals(columnMetaData.getDataType());
            }
        }
    }

    /**
     * Class that is used to create source and target source lists
     * that support drag and drop
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class VariableSelectionList extends JList {

        /**
         * The DragSource and DropTarget
         */
        private transient MyDragSource dragSource;
        private transient DropTarget dropTarget;

        private String id;

        /**
         * Creates the list.
         *
         * @param dataModel
         *         The ListModel to use for the JList.
         * @param id
         *         A unique ID to identify the list from which the transfer data, i.e. the list IDs
         *         are strings, e.g. ID_LIST
         */
        public VariableSelectionList(ListModel dataModel, String id) {
            super(dataModel);
            this.id = id;

            dragSource = new MyDragSource(this, DnDConstants.ACTION_COPY_OR_MOVE);
            // Every list is both a drag source and a drop target, which lets columns move between
            // any two different lists by dragging.
            dropTarget = new DropTarget(this, new MyDropTargetListener(applicationID));
        }

        /**
         * Method that gets the ID for the list
         *
         * @return list ID
         */
        public String getId() {
            return id;
        }

        @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
        public class MyDragSource implements DragSourceListener, DragGestureListener {

            //Members
            DragSource source;
            private DragGestureRecognizer recognizer;
            protected JComponent component; //the component being dragged from
            private Cursor dragEnterCursor;

            public MyDragSource(VariableSelectionList list, int actions) {
                component = list;
                source = new DragSource();
                recognizer = source.createDefaultDragGestureRecognizer(component, actions, this);
            }

            public void dragGestureRecognized(DragGestureEvent event) {
                // The list's own ID is sent as the drag data.
                startDrag(event, getCursor(), new StringTransferable(getId()));
            }

            public void dragEnter(DragSourceDragEvent dsde) {
                DragSourceContext dsc = dsde.getDragSourceContext();
                Cursor cursor = (dragEnterCursor != null) ? dragEnterCursor : dsc.getCursor();
                //if over drop targets, set cursor accordingly
                dsc.setCursor(cursor);
            }

            public void dragOver(DragSourceDragEvent dsde) {
            }

            public void dropActionChanged(DragSourceDragEvent dsde) {
            }

            public void dragDropEnd(DragSourceDropEvent dsde) {
            }

            public void dragExit(DragSourceEvent dse) {
                DragSourceContext dsc = dse.getDragSourceContext();
                dsc.setCursor(DragSource.DefaultCopyNoDrop);
            }

            protected void startDrag(DragGestureEvent dge, java.awt.Cursor dragCursor, Transferable transferable) {
                // Before a new drag starts, an earlier drag that never finished may have left the
                // drag-in-progress flag set, and the new drag would then fail. The flag is cleared
                // here so that dragging keeps working.
                try {
                    //reset the drag-in-progress flag if a previous drag left it set
                    SunDragSourceContextPeer.checkDragDropInProgress();
                } catch (InvalidDnDOperationException e) {
                    SunDragSourceContextPeer.setDragDropInProgress(false);
                }
                // Kept so that dragEnter can restore this cursor after dragExit has switched to
                // the no-drop cursor.
                dragEnterCursor = dragCursor;
                source.startDrag(dge, dragCursor, transferable, this);
            }


            private Cursor getCursor() {
                Cursor cursor = Cursor.getDefaultCursor();
                IColumnMetaData selectedMetaDatas[] = VariableSelectionDialog.getSelectedValues(VariableSelectionList.this);
                if (selectedMetaDatas != null) {
                    // Zero or several selected columns both give the multiple-items cursor.
                    if (selectedMetaDatas.length == 1) {
                        // The cursor shows whether the one selected column is a string; any other
                        // data type gets the numeric cursor, as in isNumeric.
                        cursor = (String.class.getName().equals(selectedMetaDatas[0].getDataType())) ? dragString : dragNumeric;
                    } else {
                        cursor = RosettaDragSource.dragMultiple;
                    }
                }
                return cursor;
            }

        }


        /**
         * Inner class.
         * Drop target listener for VariableSelection.
         */
        @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
        class MyDropTargetListener extends AbstractDropTargetListener {

            /**
             * Constructor.
             *
             * @param applicationID
             *         the application identifier.
             */
            public MyDropTargetListener(final int applicationID) {
                super(applicationID);
            }

            /**
             * Handles Java file list transfer.
             *
             * @param dtde
             *         drop event.
             * @param tr
             *         transferable.
             * @throws IOException
             *          if IO error occurs.
             * @throws UnsupportedFlavorException
             *          if the flavor is not supported.
             */
            protected void handleJavaFileListTransfer(final DropTargetDropEvent dtde, final Transferable tr)
                    throws IOException, UnsupportedFlavorException {
                // File drops are always rejected.
                throw new UnsupportedFlavorException(DataFlavor.javaFileListFlavor);
            }

            /**
             * Handles local transfer.
             *
             * @param dtde
             *         drop event.
             * @throws IOException
             *          if IO error occurs.
             * @throws UnsupportedFlavorException
             *          if the flavor is not supported.
             */
            protected void handleLocalTransfer(final DropTargetDropEvent dtde)
                    throws IOException, UnsupportedFlavorException {
                final Transferable tr = dtde.getTransferable();

                // drop a text
                // all lists supported
                if (tr.isDataFlavorSupported(StringTransferable.plainTextFlavor)) {
                    // The transfer carries only the source list's ID string, not the columns; the
                    // columns moved are whatever is selected in that list at drop time.
                    final String fromListID = (String) tr.getTransferData(StringTransferable.plainTextFlavor);
                    final String toListID = VariableSelectionList.this.getId();
                    // Dropping a list onto itself is ignored, so dragging within one list never
                    // reorders or duplicates its entries.
                    if (!fromListID.equals(toListID)) {
                        // Uses the ID-based overload, which always transfers focus and selects the
                        // moved items in the target list.
                        moveMetaData(fromListID, toListID);
                    }
                }


            }
        }
    }


}
