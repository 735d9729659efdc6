package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleToggleButton;
import com.qualara.rosetta.ui.component.BasicTextField;
import com.qualara.rosetta.ui.component.Toggle3DButton;
import com.qualara.rosetta.ui.component.WindowsButtonGroup;
import com.qualara.rosetta.ui.event.ActionChangedListener;
import com.qualara.rosetta.ui.help.HelpButtonFactory;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.model.PagedTableRowListModel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Lexicon Suite\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public final class ControlUtil {

    /**
     * Default number of rows to set in the table.
     * @see ControlUtil#setTableDimensions(int, int, JTable)
     */
    private static final int MAXIMUM_NUMBER_OF_ROWS = 20;

    /**
     * Default number of columns to set in the table.
     * @see ControlUtil#setTableDimensions(int, int, JTable)
     */
    private static final int MAXIMUM_NUMBER_OF_COLUMNS = 8;

    /**
     * Default string to display in the row headers.
     */
    private static final String ROW_HEADER_VALUE = "______";

    /**
     * Character used to estimate the width of columns.  It should be an
     * extremely wide character which will correspond with the preferred width
     * of the widest value that might go in the columns.
     */
    public static final char WIDE_CHAR = '_';

    /**
     * Don't allow creation of this class.
     */
    private ControlUtil() {
    }

    /**
     * If the right button is pressed, selects the item under the pointer
     * unless it is already selected.
     */
    public static void mousePressed(JList list, MouseEvent e) {
        // A right-press on an already-selected item keeps the current multiple selection, so a
        // popup menu can act on all selected items; on any other item the selection is replaced by
        // that single item.
        if (SwingUtilities.isRightMouseButton(e)) {
            // locationToIndex returns the nearest cell, not only one directly under the point, and
            // -1 when the list is empty.
            int index = list.locationToIndex(e.getPoint());
            if (!list.isSelectedIndex(index)) {
                list.setSelectedIndex(index);
            }
        }
    }

    /**
     * Returns a collection of selected objects in the list, or null if nothing is selected.
     */
    public static Collection getSelectedObjects(JList list) {
        // Callers must check for null here rather than for an empty collection.
        if (list.isSelectionEmpty()) {
            return null;
        } else {
            ListModel listModel = list.getModel();

            Vector items = new Vector();
            //  We iterate from back to front, so the items end up in reverse list order
            for (int i = listModel.getSize() - 1; i >= 0; i--) {
                if (list.isSelectedIndex(i)) {
                    items.addElement(listModel.getElementAt(i));
                }
            }
            return items;
        }
    }

    /**
     * Set each column's preferred width to the supplied widths multiplied by the character width.
     * @param columnModel The column model to apply the settings to.
     * @param widths of the columns.
     * @param charWidth The number of points that make up a linear unit of width measurement.
     * @return The sum of the supplied widths, in characters.
     */
    private static int setPreferredWidths(TableColumnModel columnModel, int[] widths, int charWidth) {
        int total = 0;
        for (int i = 0; i < widths.length; i++) {
            // Throws if widths has more entries than the model has columns; columns beyond
            // widths.length keep their existing preferred width.
            TableColumn col = columnModel.getColumn(i);
            total += widths[i];
            // For example, a width of 10 with a 7-point character gives a preferred width of 70
            // points.
            col.setPreferredWidth(charWidth * widths[i]);
        }
        // The total is in characters, not points, so callers can multiply it by the character
        // width themselves.
        return total;
    }

    /**
     * Set each column's minimum width to the supplied widths multiplied by the character width.
     * @param columnModel The column model to apply the settings to.
     * @param widths of the columns.
     * @param charWidth The number of points that make up a linear unit of width measurement.
     * @return The sum of the supplied widths, in characters.
     */
    private static int setMinWidths(TableColumnModel columnModel, int[] widths, int charWidth) {
        int total = 0;
        for (int i = 0; i < widths.length; i++) {
            TableColumn col = columnModel.getColumn(i);
            total += widths[i];
            // For example, a width of 4 with a 7-point character gives a minimum width of 28
            // points.
            col.setMinWidth(charWidth * widths[i]);
        }
        return total;
    }

    /**
     * Set each column's minimum width.
     *
     * @param columnModel The column model to apply the settings to.
     * @param width The minimum width of each column, in characters.
     * @param charWidth The width of a linear unit of measurement.
     * @return The total minimum width of all the columns, in points.
     */
    private static int setMinColumnWidth(TableColumnModel columnModel, int width, int charWidth) {
        int cols = columnModel.getColumnCount();
        // Every column gets the same minimum; for example, 3 characters at 7 points gives 21
        // points per column.
        int size = width * charWidth;
        for (int i = 0; i < cols; i++) {
            TableColumn col = columnModel.getColumn(i);
            col.setMinWidth(size);
        }
        // For example, 4 columns at 21 points each return 84 points.
        return size * cols;
    }

    /**
     * Set minimum width of a JComponent to be width WIDE_CHARs.
     * @return The width of the component in points.
     */
    public static int setMinimumWidth(JComponent component, int width) {
        FontMetrics ft = component.getFontMetrics(component.getFont());
        // Sizing by the wide character makes the width an upper estimate for text of that many
        // characters.
        int cw= ft.charWidth(WIDE_CHAR);

        int points = cw * width;
        Dimension d = component.getMinimumSize();
        // Only the width is replaced; the existing minimum height is kept.
        d.width = points;
        component.setMinimumSize(d);
        return points;
    }

    /**
     * Set preferred width of a JComponent to be width WIDE_CHARs and height lines of text.
     */
    public static void setPreferredSize(JComponent component, int width, int height) {
        FontMetrics ft = component.getFontMetrics(component.getFont());
        // For example, 20 characters of 7 points by 3 lines of 16 points gives 140 by 48 points.
        component.setPreferredSize(new Dimension(ft.charWidth(WIDE_CHAR) * width, ft.getHeight() * height));
    }

    /**
     * Set the preferred widths of the table columns, in characters, and a
     * minimum width for every column.
     *
     * @param table
     *                 the JTable.
     * @param widths
     *                 relative widths of the columns, e.g. 10, 3, 4
     * @param minWidth
     *                 the minimum width, in characters of a column
     */
    public static void setTableColumnWidths(JTable table, int[] widths, int minWidth) {
        TableColumnModel columnModel = table.getColumnModel();

        FontMetrics ft = table.getFontMetrics(table.getFont());
        int sw = ft.charWidth(WIDE_CHAR);

        // The preferred widths are applied first and the shared minimum second, so no column ends
        // up narrower than minWidth characters.
        setPreferredWidths(columnModel, widths, sw);
        setMinColumnWidth(columnModel, minWidth, sw);
    }

    /**
     * 
     * Setup table so that preferred column widths and preferred table viewport
     * size is right for content displayed in the table.
     *
     * @param table
     *            - The table to set the dimensions of.
     * @param widths
     *            - The relative preferred widths of the columns.
     * @param minWidth
     *            - The minimum width of the columns.
     * @param rows
     *            - The number of rows to use in the viewport.
     */
    public static void setTableDimensions(JTable table, int[] widths, int minWidth, int rows) {
        TableColumnModel columnModel = table.getColumnModel();

        FontMetrics ft = table.getFontMetrics(table.getFont());
        int sw = ft.charWidth(WIDE_CHAR);
        int sh = table.getRowHeight();

        // The returned total is in characters; for example, widths 10, 3 and 4 give 17 characters.
        int cols = setPreferredWidths(columnModel, widths, sw);
        setMinColumnWidth(columnModel, minWidth, sw);

        // For example, 17 characters at 7 points and 10 rows of 16 points give a 120 by 160
        // viewport; the extra point allows for the grid line.
        table.setPreferredScrollableViewportSize(new Dimension(sw * cols + 1, sh * rows));
    }

    /**
     * Configure the table's viewport to be width characters wide and height rows high.
     */
    public static void setTableDimensions(JTable table, int width, int height) {
        FontMetrics ft = table.getFontMetrics(table.getFont());
        int cw = ft.charWidth(WIDE_CHAR);
        int ch = table.getRowHeight();

        // For example, 30 characters at 7 points by 5 rows of 16 points gives a 211 by 80
        // viewport.
        table.setPreferredScrollableViewportSize(new Dimension(cw * width + 1, ch * height));
    }

    /**
     * Set the table dimensions to the default value for data displays.
     */
    public static void setTableDimensions(JTable table) {
        // The row limit is passed first and the column limit second, matching the parameter order
        // of the overload it calls.
        setTableDimensions(MAXIMUM_NUMBER_OF_ROWS, MAXIMUM_NUMBER_OF_COLUMNS, table);
    }

    /**
     * Set the preferred viewport size from the preferred widths of at most
     * maxNumberOfColumns columns and the height of at most maxNumberOfRows rows.
     */
    public static void setTableDimensions(int maxNumberOfRows, int maxNumberOfColumns, JTable table) {
        FontMetrics ft = table.getFontMetrics(table.getFont());
        int cw = ft.charWidth(WIDE_CHAR);
        int ch = table.getRowHeight();

        int columns = table.getColumnCount();
        int tableWidth = 0;
        // Only the first maxNumberOfColumns columns count, so a wide table still gets a bounded
        // viewport width.
        for (int i = 0; i < maxNumberOfColumns && i < columns; i++) { // set maximum # of columns
            // This reads the preferred widths already set on the columns, so set the column widths
            // before calling this method.
            tableWidth += table.getColumnModel().getColumn(i).getPreferredWidth();
        }

        int rows = table.getRowCount();
        if (rows > maxNumberOfRows) {
            // A table with fewer rows than the limit gets a viewport only as tall as its rows, and
            // no rows at all gives a height of zero.
            rows = maxNumberOfRows;
        }
        int tableHeight = rows * ch;

        table.setPreferredScrollableViewportSize(new Dimension(tableWidth, tableHeight));
    }

    /**
     * Terminate editing of a table cell with loss of data.
     */
    public static void cancelTableEditing(JTable table) {
        // A negative editing row means no cell is being edited, so there is nothing to cancel.
        if (table.getEditingRow() >= 0) {
            // get editor
            table.getCellEditor(table.getEditingRow(), table.getEditingColumn()).cancelCellEditing();
        }
    }

    /**
     * Terminate editing of a table cell with data saved.
     */
    public static void stopTableEditing(JTable table) {
        // stopCellEditing may refuse if the value is not valid, in which case editing continues.
        if (table.getEditingRow() >= 0) {
            table.getCellEditor(table.getEditingRow(), table.getEditingColumn()).stopCellEditing();
        }
    }

    /**
     * Creates a TableCellEditor that handles String.
     * @return TableCellEditor
     */
    public static TableCellEditor createTableStringEditor() {
        return createTableStringEditor(1);
    }

    /**
     * Creates a TableCellEditor that handles Number.
     * @return TableCellEditor
     */
    public static TableCellEditor createTableNumberEditor() {
        return createTableNumberEditor(1);
    }

    /**
     * Creates a TableCellEditor that handles Number.
     * @return TableCellEditor
     */
    public static TableCellEditor createTableNumberEditor(int clickCount) {
        JTextField text = new BasicTextField();
        // Numbers are right-aligned while being edited.
        text.setHorizontalAlignment(SwingConstants.RIGHT);
        return createTableCellEditor(clickCount, text);
    }

    /**
     * Creates a TableCellEditor that handles String.
     * @return TableCellEditor
     */
    public static TableCellEditor createTableStringEditor(int clickCount) {
        return createTableCellEditor(clickCount, new JTextField());
    }

    /**
     * Creates a TableCellEditor for a field.
     * @return TableCellEditor
     */
    public static TableCellEditor createTableCellEditor(JTextField text) {
        return createTableCellEditor(1, text);
    }

    /**
     * Creates a TableCellEditor for a field.
     * @return TableCellEditor
     */
    public static TableCellEditor createTableCellEditor(int clickCount, JTextField text) {
        // The editor text is shown in bold to set it apart from the rendered cells.
        text.setFont(text.getFont().deriveFont(Font.BOLD));
        text.setOpaque(true);
        DefaultCellEditor editor = new DefaultCellEditor(text);
        // A click count of 1 starts editing on a single click; a larger count requires that many
        // clicks.
        editor.setClickCountToStart(clickCount);
        return editor;
    }

    /**
     * Creates a TableCellEditor that handles Boolean values.
     * @return TableCellEditor
     */
    public static TableCellEditor createTableBooleanEditor() {
        JCheckBox box = new JCheckBox();
        box.setOpaque(true);
        return new DefaultCellEditor(box);
    }

    /**
     * Helper function which sets component's tooltip.
     * @param key a key to a tooltip.
     */
    public static void setTooltip(JComponent component, String key) {
        String tooltip = UILocale.getTooltip(key);
        if (tooltip != null) {
            component.setToolTipText(tooltip);
        }
    }

    /**
     * Initializes a label based on a selected component.
     * @param component - the component.
     * @param labelKey - a key for the label text and access key.
     * @return The label.
     */
    public static JLabel createLabelFor(JComponent component, String labelKey) {
        String ltext = UILocale.getControlLabel(labelKey);
        // If no localized label is found, the key itself is shown so the control is never left
        // unlabelled.
        JLabel label = new JLabel(ltext == null ? labelKey : ltext);
        label.setLabelFor(component);

        Integer access = UILocale.getAccessKey(labelKey);
        if (access != null) {
            label.setDisplayedMnemonic(access.intValue());
        }
        return label;
    }

    /**
     * Add an action listener.  The action listener sets the button enabled
     * property appropriately.
     */
    public static void addActionListener(AbstractButton button, Action action) {
        if (action != null) {
            // The listener is added before the enabled state is copied, so the button stays in
            // step with the action from the start.
            button.addActionListener(action);
            // whenever the enable stat of the action is changed
            // update the button
            action.addPropertyChangeListener(new ActionChangedListener(button));
            // The property change listener only reacts to later changes, so the current enabled
            // state is copied here once.
            button.setEnabled(action.isEnabled());
        } else {
            // there is no action to listen for
            button.setEnabled(false);
        }
    }

    /**
     * Helper method to configure buttons.
     * Sets the button's label and tooltip.
     */
    protected static void configureButton(AbstractButton button, String cmd, boolean setLabel, boolean setIcon) {
        configureButton(button, cmd, setLabel, setIcon, false);
    }
    /**
     * Configures a button's label, icon, action command, tooltip and mnemonic
     * from the command key.
     * 
     * @param button
     *                                      the button
     * @param cmd
     *                                      the key and action command for the button
     * @param setLabel
     *                                      whether to set the label
     * @param setIcon
     *                                      whether to set the icon
     * @param useToolTipAsAccessibleName
     *                                      whether or not to use the tooltip as the
     *                                      accessible name
     */
    protected static void configureButton(AbstractButton button, String cmd, boolean setLabel, boolean setIcon,
            boolean useToolTipAsAccessibleName) {
        String label = null;

        if (setLabel) {
            // The label may be null if the key has no localized text.
            label = UILocale.getLabel(cmd);
            button.setText(label);
        }

        if (setIcon) {
            button.setIcon(createIcon(cmd));
        }
        button.setActionCommand(cmd);

        String tooltip = UILocale.getTooltip(cmd);
        if (tooltip != null) {
            button.setToolTipText(tooltip);
            // A button without a label relies on its tooltip as the accessible name for assistive
            // technology.
            if (useToolTipAsAccessibleName || !setLabel) {
                button.getAccessibleContext().setAccessibleName(tooltip);
            }
        }

        Integer access = UILocale.getAccessKey(cmd);
        if (access != null) {
            // The access key from the locale becomes the button's keyboard mnemonic.
            button.setMnemonic(access.intValue());
        }
    }

    /**
     * Create an JButton with margins set to 1 and the given focusability.
     * @return the JButton
     */
    public static JButton createCompactButton(boolean isFocusTraversable) {
        JButton button = new JButton();
        button.setFocusable(isFocusTraversable);
        button.setMargin(new Insets(1, 1, 1, 1));
        return button;
    }

    private static JToggleButton createCompactToggle(boolean isFocusTraversable) {
        JToggleButton button = new AccessibleToggleButton();

        button.setFocusable(isFocusTraversable);
        button.setMargin(new Insets(1, 1, 1, 1));
        return button;
    }

    /*
     * Button creation methods.
     */

    /**
     * Display an enabled button with maybe label and maybe icon
     */
    public static JButton createButton(String cmd, boolean setLabel, boolean setIcon) {
        return createButton(cmd, true, setLabel, setIcon);
    }

    /**
     * Display a button with focus  traversal  maybe label and maybe icon
     */
    public static JButton createButton(String cmd, boolean isFocusTraversable, boolean setLabel, boolean setIcon) {
        JButton button = new JButton();
        button.setFocusable(isFocusTraversable);
        configureButton(button, cmd, setLabel, setIcon);
        return button;
    }

    /**
     * Display a focusable toggle button with label and no icon
     */
    public static JToggleButton createToggle(String cmd) {
       return ControlUtil.createToggle(cmd, true, true, false);
    }

    /**
     * Display an enabled toggle button with maybe label and maybe icon
     */
    public static JToggleButton createToggle(String cmd, boolean isFocusTraversable, boolean setLabel, boolean setIcon) {
        JToggleButton button = new AccessibleToggleButton();

        button.setFocusable(isFocusTraversable);
        configureButton(button, cmd, setLabel, setIcon);
        return button;
    }

    /**
     * Display an unselected, focusable checkbox with label and no icon
     */
    public static JCheckBox createCheckBox(String cmd) {
        return createCheckBox(cmd, false, true, true, false);
    }

    /**
     * Display a focusable checkbox with label and no icon, maybe selected
     */
    public static JCheckBox createCheckBox(String cmd, boolean selected) {
        return createCheckBox(cmd, selected, true, true, false);
    }

    /**
     * Create a compact button with margin of 1 on all sides which wraps an action.
     * @return The button
     */
    public static JButton createCompactButton(Action action, String cmd, boolean setLabel, boolean setIcon, boolean selected) {
        JButton button = createButton(action, cmd, setLabel, setIcon, selected);
        button.setMargin(new Insets(1, 1, 1, 1));
        return button;
    }

    /**
     * Create a button which wraps an action.
     *
     * @return The button
     */
    public static JButton createButton(Action action, String cmd, boolean setLabel, boolean setIcon, boolean selected) {
        HelpInfo helpInfo = HelpURLManager.getInstance().getHelpInfoForCmd(cmd);
        // Commands that have help information get a help-aware button; all others get a plain
        // JButton.
        JButton button = (helpInfo == null) ? new JButton() : HelpButtonFactory.createHelpButton(helpInfo);

        configureButton(button, cmd, action, setLabel, setIcon, selected);
        button.setFocusable(true);
        return button;
    }

    /**
     * Create a compact toggle button with margin of 1 on all sides which wraps an action.
     */
    public static JToggleButton createCompactToggleButton(Action action, String cmd, boolean setLabel, boolean setIcon, boolean selected) {
        JToggleButton toggleButton = createToggleButton(action, cmd, setLabel, setIcon, selected);
        toggleButton.setMargin(new Insets(1, 1, 1, 1));
        return toggleButton;
    }

    /**
     * Create a toggle button which wraps an action.
     * @return The toggle button
     */
    public static JToggleButton createToggleButton(Action action, String cmd, boolean setLabel, boolean setIcon, boolean selected) {

        HelpInfo helpInfo = HelpURLManager.getInstance().getHelpInfoForCmd(cmd);
        // The help factory returns a Toggle3DButton, and the plain case uses
        // AccessibleToggleButton, so both can share this variable type.
        Toggle3DButton toggleButton = (helpInfo == null)
                ? new AccessibleToggleButton()
                : HelpButtonFactory.createHelpToggleButton(helpInfo);

        configureButton(toggleButton, cmd, action, setLabel, setIcon, selected);
        return toggleButton;
    }


    /**
     * Create a check box which wraps an action.
     * @return The check box
     */
    public static JCheckBox createCheckBox(Action action, String cmd, boolean setLabel, boolean setIcon, boolean selected) {
        JCheckBox checkBox = new JCheckBox();
        configureButton(checkBox, cmd, action, setLabel, setIcon, selected);
        return checkBox;
    }

    /**
     * Create an radio button that wraps an action and add it to a group.
     * @param buttonGroup The button group to which the radio button is added.
     * @param action The action to wrap.
     * @param cmd The title and action command to apply to the radio button.
     * @param selected Whether the radio button is selected.
     * @param setLabel Whether the radio button should have an associated label.
     * @param setIcon Whether the radio button should have an associated icon.
     * @return The radio button.
     */
    private JRadioButton createRadioButton(WindowsButtonGroup buttonGroup, Action action, String cmd, boolean selected, boolean setLabel, boolean setIcon) {
        JRadioButton radioButton = new JRadioButton();
        configureButton(radioButton, cmd, action, setLabel, setIcon, selected);
        if (selected) {
            // A radio button that starts out selected runs its action once, so the state the
            // action controls matches the initial selection.
            action.actionPerformed(null);
        }
        buttonGroup.add(radioButton);
        return radioButton;
    }

    /**
     * Configure the button attributes so that it is performs the specified
     * action.
     */
    private static void configureButton(AbstractButton button, String cmd, Action action, boolean setLabel, boolean setIcon, boolean selected) {
        ActionUtil.configureAction(cmd, action, setLabel, setIcon);
        // The mnemonic is cleared on the action, so setAction does not copy one onto the button.
        action.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_UNDEFINED);
        String tooltip = (String) action.getValue(Action.SHORT_DESCRIPTION);
        if (tooltip != null) {
            button.getAccessibleContext().setAccessibleName(tooltip);
        }
        // setAction copies the action's properties onto the button, so selected and the action
        // command are set after it to override what the action supplies.
        button.setAction(action);
        button.setSelected(selected);
        button.setActionCommand(cmd);
    }

    /**
     * Display a checkbox with maybe label, maybe icon, maybe selected and focusable
     */
    public static JCheckBox createCheckBox(String cmd, boolean selected, boolean isFocusTraversable,
                                           boolean setLabel, boolean setIcon ) {
        JCheckBox button = new JCheckBox();
        button.setSelected(selected);
        button.setFocusable(isFocusTraversable);
        configureButton(button, cmd, setLabel, setIcon);
        return button;
    }

    /**
     * Display a radio button with maybe label, maybe icon
     */
    public static JRadioButton createRadio(String cmd, boolean isFocusTraversable,
                                           boolean setLabel, boolean setIcon) {
        return createRadio(cmd, isFocusTraversable, setLabel, setIcon, false);
    }

    /**
     * Display a focusable radio button with label and no icon
     */
    public static JRadioButton createRadio(String cmd) {
        return createRadio(cmd, true, true, false, false);
    }

    /**
     * Display a radio button with maybe label, maybe icon
     *
     * @param useToolTipAsAccessibleName if true, ignore the label and only use the tooltip as the accessible name
     */
    public static JRadioButton createRadio(String cmd, boolean isFocusTraversable,
            boolean setLabel, boolean setIcon, boolean useToolTipAsAccessibleName) {
        JRadioButton button = new JRadioButton();

        button.setFocusable(isFocusTraversable);
        configureButton(button, cmd, setLabel, setIcon, useToolTipAsAccessibleName);
        return button;
    }

    /**
     * Display a focusable compact button with maybe label and maybe icon
     */
    public static JButton createCompactButton(String cmd, boolean setLabel, boolean setIcon) {
        return createCompactButton(cmd, true, setLabel, setIcon);
    }

    /**
     * Display a compact button with focus traversal maybe label and maybe icon
     */
    public static JButton createCompactButton(String cmd, boolean isFocusTraversable, boolean setLabel, boolean setIcon) {
        JButton button = createCompactButton(isFocusTraversable);
        configureButton(button, cmd, setLabel, setIcon);
        return button;
    }

    /**
     * Display a compact Toggle button with focus traversal maybe label and maybe icon
     */
    public static JToggleButton createCompactToggle(String cmd, boolean isFocusTraversable, boolean setLabel, boolean setIcon) {
        JToggleButton button = createCompactToggle(isFocusTraversable);
        configureButton(button, cmd, setLabel, setIcon);
        return button;
    }

    /**
     * Display a compact button which wraps an action, optionally listening to it
     */
    public static JButton createCompactButton(Action action, boolean addListener, boolean isFocusTraversable) {
        JButton button = createCompactButton(isFocusTraversable);
        // Listened to before setAction, which then does not add the action a second time.
        if (addListener) {
            addActionListener(button, action);
        }
        button.setAction(action);
        return button;
    }

    /**
     * Display a compact toggle button which wraps an action, optionally listening to it
     */
    public static JToggleButton createCompactToggle(Action action, boolean addListener, boolean isFocusTraversable) {
        JToggleButton button = createCompactToggle(isFocusTraversable);
        // Listened to before setAction, which then does not add the action a second time.
        if (addListener) {
            addActionListener(button, action);
        }
        button.setAction(action);
        return button;
    }

    /**
     * Display a focusable button with label and no icon
     */
    public static JButton createLabelledCommandButton(String cmd) {
        return createLabelledCommandButton(cmd, true);
    }

    /**
     * Display a button with label and no icon
     */
    public static JButton createLabelledCommandButton(String cmd, boolean isFocusTraversable) {
        return createButton(cmd, isFocusTraversable, true, false);
    }

    /**
     * Display a button with icon but no label
     */
    public static JButton createIconCommandButton(String cmd, boolean isFocusTraversable) {
        return ControlUtil.createCompactButton(cmd, isFocusTraversable, false, true);
    }

    /**
     * Display a focusable button with icon but no label
     */
    public static JButton createIconCommandButton(String cmd) {
        return createIconCommandButton(cmd, true);
    }

    /**
     * Display a toggle button with an Icon but no label.
     */
    public static JToggleButton createIconToggleButton(String cmd, boolean isFocusTraversable ) {
        return ControlUtil.createCompactToggle(cmd, isFocusTraversable, false, true);
    }

    /**
     * Display a toggle button with an Icon but no label Includes focus.
     */
    public static JToggleButton createIconToggleButton(String cmd) {
        return createIconToggleButton(cmd, true);
    }

    /**
     * Display a Labelled icon button
     */
    public static JButton createLabelledIconCommandButton(String cmd) {
        return createLabelledIconCommandButton(cmd, true);
    }

    /**
     * Display a labelled icon button
     */
    public static JButton createLabelledIconCommandButton(String cmd, boolean isFocusTraversable) {
        return createButton(cmd, isFocusTraversable, true, true);
    }

    /**
     * Creates the specified icon from the image URL for the key, or from
     * keyOrPath as a path if there is no such URL.
     * @param keyOrPath The path to or key of the icon
     * @return The icon
     * @see com.qualara.rosetta.ui.UILocale#getImageURL(String)
     */
    public static Icon createIcon(String keyOrPath){
        Icon icon = null;
        // getImageURL gives null for an unknown key, and the ImageIcon URL constructor then throws
        // NullPointerException; the catch treats keyOrPath as a file path instead.
        try {
            icon = new ImageIcon(UILocale.getImageURL(keyOrPath));
        } catch (NullPointerException ex) {
            icon = new ImageIcon(keyOrPath);
        }
        return icon;
    }

    /**
     * Changes font name in a Component.
     */
    public static void changeControlFontName(Component component, String name) {
        changeControlFontInfo(component, name, -1, -1);
    }

    /**
     * Changes font style in a Component... i.e. Bold, etc.
     */
    public static void changeControlFontStyle(Component component, int style) {
        changeControlFontInfo(component, null, style, -1);
    }

    /**
     * Changes font size in a Component.
     */
    public static void changeControlFontSize(Component component, int size) {
        changeControlFontInfo(component, null, -1, size);
    }

    /**
     * Changes font name, style and size in a Component.
     */
    public static void changeControlFontInfo(Component component, String name, int style, int size) {
        if (component != null) {
            Font font = component.getFont();
            if (font != null) {
                String newName = (name == null) ? font.getName() : name;
                // A style or size of -1 means that the component's current value is kept; a null
                // name does the same for the font name.
                int newStyle = (style == -1) ? font.getStyle() : style;
                int newSize = (size == -1) ? font.getSize() : size;
                Font newFont = new Font(newName, newStyle, newSize);
                if (newFont != null) {
                    component.setFont(newFont);
                }
            }
        }
    }

    /**
     * Get parent dialog of supplied Component.
     */
    public static Dialog getParentDialog(Component component) {
        Window theWindow = SwingUtilities.getWindowAncestor(component);
        Dialog dialog = null;
        // Returns null when the component is not inside a window, or when its window is a Frame
        // rather than a Dialog.
        if ((theWindow != null) && (theWindow instanceof Dialog)) {
            dialog = (Dialog) theWindow;
        }
        return dialog;
    }

    /**
     * Place an action within an input map and an action map.
     * I.e so that it can be invoked by pressing a key on the keyboard.
     * @param component The component to associate the action with.
     * @param lookupKey The key to use to identify the action in the action map.
     * @param action The action.
     * @param keyStroke The keystroke.
     */
    public static void registerKeyboardAction(JComponent component, String lookupKey, Action action, KeyStroke keyStroke) {
        component.getActionMap().put(lookupKey, action);
        // The action's NAME is overwritten with the lookup key, which changes the text of any
        // button that displays this action.
        action.putValue(Action.NAME, lookupKey);
        // Only the WHEN_FOCUSED input map is used, so the key works only while the component has
        // focus.
        component.getInputMap().put(keyStroke, lookupKey);
    }

    /**
     * Place an action within an input map and an action map.
     * I.e so that it can be invoked by pressing keys on the keyboard.
     * @param component The component to associate the action with.
     * @param lookupKey The key to use to identify the action in the action map.
     * @param action The action.
     * @param keyStrokes The keystrokes.
     */
    public static void registerKeyboardAction(JComponent component, String lookupKey, Action action, KeyStroke[] keyStrokes) {
        component.getActionMap().put(lookupKey, action);
        action.putValue(Action.NAME, lookupKey);
        for (int index=0 ; index<keyStrokes.length ; index++) {
            component.getInputMap().put(keyStrokes[index], lookupKey);
        }
    }

    /**
     * Sets the label and a mnemonic for the combo box.
     * @param label The label component to configure.
     * @param combobox The combo box component for the label component.
     * @param mnemonic The mnemonic to apply to the label component for the combo box.
     */
    public static void setComboboxMnemonic(JLabel label, JComboBox combobox, String mnemonic) {
        // Only the first character of mnemonic is used; an empty string throws.
        label.setDisplayedMnemonic(mnemonic.charAt(0));
        label.setLabelFor(combobox);
    }

    /**
     * Prepares row headers for a scrollpane for an indexed table by using the indexList to the table.
     * @param rowHeaderModel The row header model.
     * @param table The table to which the row headers apply.
     * @param scrollPane The scroll pane associated with the table.
     */
    public static void configureIndexRowHeader(PagedTableRowListModel rowHeaderModel, JTable table,
    JScrollPane scrollPane) {
        JList rowHeader = new JList(rowHeaderModel);

        // Configure the renderer for the row header:
        // We don't want to allow the row header to get selected when the
        // table row is selected.
        // Also it needs to have the same border as the column headers in the
        // table for it to look right.
        DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list,
                    Object value, int index, boolean isSelected, boolean cellHasFocus) {
                // Passing false for isSelected means a header cell is never drawn as selected,
                // whatever the list selection is.
                return super.getListCellRendererComponent(list, value, index, false, cellHasFocus);
            }
        };

        renderer.setHorizontalAlignment(JTextField.TRAILING);
        // The row headers use the same border as the column headers, so the two look alike.
        renderer.setBorder(table.getTableHeader().getBorder());
        rowHeader.setCellRenderer(renderer);

        // Configure other properties of the row header.
        rowHeader.setPrototypeCellValue(ROW_HEADER_VALUE);
        // Each header cell has the same height as a table row, so the headers line up with their
        // rows as the view scrolls.
        rowHeader.setFixedCellHeight(table.getRowHeight());
        rowHeader.setOpaque(false);
        rowHeader.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        scrollPane.setRowHeaderView(rowHeader);
    }
}
