package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.DrawUtilities;
import com.qualara.tmwb.dictionary.editor.util.ui.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.ui.event.TableKeyboardManager;
import com.qualara.tmwb.dictionary.editor.util.ui.model.DefaultIconSelectionModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;

/**
 * <code>IconPicker</code> provides a means to display a 'grid' of icons for the
 * user to make a choice.
 * 
 * Sub-classes would typically define a particular implementation of this class
 * that would be used to display a particular type of icon.
 * 
 * 
 */
@Copyright()
public class IconPicker extends JComponent implements MouseMotionListener,
        TableKeyboardReciever, MenuElement, Accessible {

    private final static MenuElement[] subElements = new MenuElement[0];
    protected DefaultIconSelectionModel model = new DefaultIconSelectionModel();
    private final TableKeyboardManager tableKeyboardManager;

    public static final int NO_STATE = -1;
    public static final int RAISED = 0;
    public static final int LOWERED = 1;

    protected Border borderNoSate = BorderFactory.createEmptyBorder();
    protected Border borderRaised = BorderFactory.createBevelBorder(RAISED);
    protected Border borderLowered = BorderFactory.createBevelBorder(LOWERED);
    protected Border border = borderNoSate;

    protected Icon[] iconList;

    protected int numColums;
    protected double margin = 0.15;

    protected int selectedIndex = -1;
    protected int mouseOverIndex = -1;
    protected boolean dragging = false;

    /**
     * Create a new <code>IconPicker</code> component
     */
    public IconPicker() {
        this(null, -1);
    }

    /**
     * Create a new <code>IconPicker</code> component with the specified
     * parameters
     * 
     * @param iconList
     *            icons to display, may be null
     * @param numColums
     *            icon grid size, may be -1
     */
    public IconPicker(Icon[] iconList, int numColums) {
        // The accessible context is set before the listeners and initValues so that accessibility
        // events fired during setup have a context to use.
        accessibleContext = new MyAccessibleContext();

        addMouseMotionListener(this);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent mouseEvent) {
                setMouseOverCell(mouseEvent.getPoint());
                dragging = true;
                mouseEvent.consume();
            }

            // A release only selects when it lands on a cell; releasing outside the grid leaves
            // the previous selection in place.
            public void mouseReleased(MouseEvent mouseEvent) {
                if (getCellIndexForPoint(mouseEvent.getPoint()) >= 0)
                    setSelectedCell(mouseEvent.getPoint());
                dragging = false;
                mouseEvent.consume();
            };

            public void mouseExited(MouseEvent mouseEvent) {
                removeMouseStateUI();
                mouseEvent.consume();
            }
        });

        // allow keyboard access
        tableKeyboardManager = new TableKeyboardManager(this, this);
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                super.focusGained(e);
                focusGainedInit();
            }

            public void focusLost(FocusEvent e) {
                super.focusLost(e);
                focusLostInit();
            }
        });

        initValues(iconList, numColums);
    }

    /**
     * perform any work required as a result of losing focus
     */
    public void focusLostInit() {
        removeMouseStateUI();
    }

    /**
     * perform any work required as a result of gaining focus
     */
    public void focusGainedInit() {
        // On focus the keyboard position follows the current selection, or falls back to the first
        // cell when nothing is selected.
        tableKeyboardManager.setActiveIndex(selectedIndex);
        setMouseOverIndex(selectedIndex != -1 ? selectedIndex : 0);
    }

    private void removeMouseStateUI() {
        mouseOverIndex = -1;
        repaint();
    }

    /**
     * Retrieve the list of icons that this <code>IconPicker</code> is
     * displaying
     * 
     * @return the iconList
     */
    public Icon[] getIconList() {
        return iconList;
    }

    /**
     * Display the supplied icons using the supplied grid size
     * 
     * @param icons
     *            array of icons to display
     * @param numCols
     *            number of columns in display
     */
    public void setIconList(Icon[] icons, int numCols) {
        initValues(icons, numCols);
    }

    /**
     * set overall grid size and set the initial active item to be item 0
     * 
     * @param iconList
     *            icons to display, ignored if null
     * @param numColums
     *            number of columns in the grid, ignored if not positive
     */
    protected void initValues(Icon[] iconList, int numColums) {
        if (iconList != null && numColums > 0) {
            this.iconList = iconList;
            this.numColums = numColums;
            if (selectedIndex >= iconList.length)
                selectedIndex = -1;

            // set the preferred size from the cell size
            Rectangle rect = getCellRectForIndex(0);
            // Adjacent cells share a one-pixel edge, so each cell adds width - 1; for example
            // 20-pixel cells in 9 columns give a preferred width of 171.
            int w = (rect.width - 1) * numColums;
            // Integer division drops any partial last row from the preferred height, so the icon
            // count should be a multiple of the column count.
            int h = (rect.height - 1) * (iconList.length / numColums);
            setPreferredSize(new Dimension(w, h));

            // start with first icon active
            tableKeyboardManager.setActiveIndex(0);
        }
    }

    /**
     * retrieve the text representation of the icon for the specified index
     * 
     * @param i
     *            index in icon grid
     * @return accessible representation of icon
     */
    protected String getAccessibleTextForIndex(int i) {
        // for now just return the empty string
        return ""; //$NON-NLS-1$
    }

    /* Accessibility support */
    public AccessibleContext getAccessibleContext() {
        AccessibleContext ac = super.getAccessibleContext();
        // Reading the name once makes sure the context has initialised its name before a caller
        // uses it.
        ac.getAccessibleName(); // initialise
        return ac;
    }

    private void setMouseOverCell(Point p) {
        setMouseOverIndex(getCellIndexForPoint(p));
    }

    private void setMouseOverIndex(int newMouseOverIndex) {
        // The old and new cells are both repainted so the highlight is cleared from one and drawn
        // on the other.
        repaintCellRect(mouseOverIndex);
        int oldMouseOverIndex = mouseOverIndex;
        mouseOverIndex = newMouseOverIndex;
        repaintCellRect(mouseOverIndex);

        // fire accessibility event
        if (oldMouseOverIndex != newMouseOverIndex)
            forceReading(getAccessibleTextForIndex(mouseOverIndex), this);
    }

    protected void setSelectedCell(Point p) {
        setSelectedIndex(getCellIndexForPoint(p));
    }

    protected void setSelectedIndex(int newSelectedIndex) {
        repaintCellRect(selectedIndex);
        selectedIndex = newSelectedIndex;
        repaintCellRect(selectedIndex);

        // update the selection model with the newly selected icon
        model.setSelectedIcon((newSelectedIndex >= 0) ? iconList[newSelectedIndex]
                : null);

    }

    /**
     * Retrieve the index of the currently selected icon
     * 
     * @return index of currently selected icon
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Retrieve the currently selected icon
     * 
     * @return currently selected icon
     */
    public Icon getSelectedIcon() {
        return (selectedIndex != -1) ? iconList[selectedIndex] : null;
    }

    /**
     * Define the <code>ChangeListener</code> to be notified when the user
     * changes the selected icon in the <code>IconPicker</code>
     * 
     * @param changeListener
     */
    public void addChangeListener(ChangeListener changeListener) {
        model.addChangeListener(changeListener);
    }

    /**
     * Remove the specified <code>ChangeListener</code>
     * 
     * @param changeListener
     *            the <code>ChangeListener</code> to remove
     */
    public void removeChangeListener(ChangeListener changeListener) {
        model.removeChangeListener(changeListener);
    }

    private void repaintCellRect(int index) {
        Rectangle oldCell = getCellRectForIndex(index);
        repaint(oldCell);
    }

    /*
     * 
     * Mouse Motion Listener Methods
     */
    public void mouseMoved(MouseEvent e) {
        processMouseMove(e);
    }

    private void processMouseMove(MouseEvent e) {
        setMouseOverCell(e.getPoint());
    }

    public void mouseDragged(MouseEvent e) {
        processMouseMove(e);
        dragging = true;
        repaint();
    }

    /*
     * 
     * Core functionality methods
     */

    public void paint(Graphics g) {
        int x = 0;
        int y = 0;
        // Painting assumes iconList is set and not empty, since cell size is taken from the first
        // icon.
        int size = iconList.length;

        Dimension cellSize = calculateCellDimension();
        for (int i = 0; i < size; i++) {
            Icon icon = iconList[i];

            // Only the selected cell gets a filled background, darker while it is also the active
            // cell and brighter otherwise.
            if (i == selectedIndex) {
                if (i == mouseOverIndex)
                    // focus color
                    DrawUtilities.fillRect(g, getBackground(), new Rectangle(x,
                            y, (int) cellSize.getWidth(), (int) cellSize
                                    .getHeight()));
                else // non-focus color
                    DrawUtilities.fillRect(g, getBackground().brighter(),
                            new Rectangle(x, y, (int) cellSize.getWidth(),
                                    (int) cellSize.getHeight()));
            }

            Border b = getBorderForIndex(i);
            b.paintBorder(this, g, x, y, (int) cellSize.getWidth(), (int) cellSize
                    .getHeight());

            // The icon is offset inside its cell by the border plus the margin on the top and
            // left.
            icon.paintIcon(this, g, x + getBorderWidth()
                    + calculateMarginWidth(), y + getBorderHeight()
                    + calculateMarginHeight());

            // After every numColums cells, drawing moves down a row and back to x = 0; for example
            // with 9 columns the wrap happens after indices 8, 17 and 26.
            if (Math.IEEEremainder(i + 1, numColums) == 0) {
                y += getYPosIncrement(cellSize);
                x = 0;
            } else {
                x += getXPosIncrement();
            }
        }
    }

    /**
     * retrieve the border to be used for the specified icon
     * 
     * @param i
     *            index in icon grid
     * @return border for the icon at the specified index
     */
    protected Border getBorderForIndex(int i) {
        // Selection takes precedence over hover, and a hovered cell appears pressed while the
        // mouse is being dragged.
        Border b = borderNoSate;
        if (i == selectedIndex)
            b = borderLowered;
        else if (i == mouseOverIndex) {
            if (dragging)
                b = borderLowered;
            else
                b = borderRaised;
        }
        return b;
    }

    private int getXPosIncrement() {
        return getXPosIncrement(calculateCellDimension());
    }

    private int getXPosIncrement(Dimension cellSize) {
        // The step is one pixel less than the cell size, so neighbouring cell borders overlap.
        return (int) cellSize.getWidth() - 1;
    }

    private int getYPosIncrement() {
        return getYPosIncrement(calculateCellDimension());
    }

    private int getYPosIncrement(Dimension cellSize) {
        return (int) cellSize.getHeight() - 1;
    }

    /**
     * Retrieve the bounds of the cell that is at the specified location in this
     * component
     * 
     * @param location
     *            the point at which to look for a cell
     * @return bounds of cell at the specified point
     */
    protected Rectangle getCellRectForPoint(Point location) {
        return getCellRectForIndex(getCellIndexForPoint(location));
    }

    /**
     * Retrieve the bounds of the cell at the specified index (row major order)
     * 
     * @param index
     *            the index of the cell to retrieve
     * @return bounds of the cell with the specified index
     */
    protected Rectangle getCellRectForIndex(int index) {
        // get row and column from index
        Rectangle rect = new Rectangle(0, 0, 0, 0); // empty Rect if invalid
                                                    // index
        if (index != -1) {
            // Cells are laid out in row-major order. IEEEremainder can return a negative value,
            // for example 5 mod 9 gives -4, so adding numColums restores the true column of 5.
            int y = (index / numColums) * getYPosIncrement();
            double mod = Math.IEEEremainder(index, numColums);
            if (mod < 0)
                mod += numColums; // needs to be > 0
            int x = (int) (mod * getXPosIncrement());
            Dimension cellDim = calculateCellDimension();
            rect = new Rectangle(x, y, cellDim.width, cellDim.height);
        }
        return rect;
    }

    /**
     * Retrieve the index, in row major order, of the cell at the specified
     * location
     * 
     * @param location
     *            the point at which to look for a cell
     * @return index of cell at specified point
     */
    protected int getCellIndexForPoint(Point location) {

        Rectangle rect = new Rectangle(0, 0, 0, 0);
        int i = 0;
        int y = 0;
        int x = 0;
        int cellIndex = 0;
        int xPosInc = getXPosIncrement();
        int yPosInc = getYPosIncrement();

        // This is a linear hit test over every cell, and the first cell whose rectangle contains
        // the point wins; on the shared edges the lower index is the one that matches.
        while (i < iconList.length) {
            Dimension cellSize = calculateCellDimension();

            y = (i / numColums) * yPosInc;
            double mod = Math.IEEEremainder(i, numColums);
            if (mod < 0)
                mod += numColums; // needs to be > 0

            x = (int) (mod * xPosInc);

            rect = new Rectangle(x, y, (int) cellSize.getWidth(),
                    (int) cellSize.getHeight());
            if (rect.contains(location))
                break;
            i++;
        }

        // A point outside every cell returns -1.
        cellIndex = (i < iconList.length) ? i : -1;
        return cellIndex;
    }

    /**
     * calculate the size of a single cell from the first icon, its margins and
     * the selection border
     * 
     * @return dimension of a cell
     */
    protected Dimension calculateCellDimension() {
        // Every cell is sized from the first icon, so all icons are expected to share its
        // dimensions.
        Icon icon = iconList[0];
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();

        w += calculateMarginWidth() * 2;
        w += getBorderWidth() * 2;

        h += calculateMarginHeight() * 2;
        h += getBorderHeight() * 2;

        return new Dimension(w, h);

    }

    /**
     * calculate margin width
     * 
     * @return margin
     */
    protected int calculateMarginWidth() {
        // The margin is 15% of the icon size, rounded; for a 20-pixel icon that gives 3 pixels.
        return (int) (iconList[0].getIconWidth() * margin + 0.5);
    }

    /**
     * calculate margin height
     * 
     * @return margin
     */
    protected int calculateMarginHeight() {
        return (int) (iconList[0].getIconHeight() * margin + 0.5);
    }

    /**
     * @return selection border width
     */
    protected int getBorderWidth() {
        // The border thickness is read from the raised bevel, and the same value is used for every
        // border state.
        return borderRaised.getBorderInsets(null).right;
    }

    /**
     * @return selection border height
     */
    protected int getBorderHeight() {
        return borderRaised.getBorderInsets(null).top;
    }

    /**
     * Mark the icon at the specified row and column as active (i.e. the user is
     * over this item when using the keyboard)
     * 
     * @param row
     *            icon grid row
     * @param col
     *            icon grid column
     */
    public void setCellActive(int row, int col) {
        int index = TableUtilities.calculateIndex(row, col, numColums);
        setMouseOverIndex(index);
    }

    /**
     * Select the icon at the specified row and column
     * 
     * @param row
     *            icon grid row
     * @param col
     *            icon grid column
     */
    public void setSelection(int row, int col) {
        int index = TableUtilities.calculateIndex(row, col, numColums);
        setSelectedIndex(index);
    }

    /**
     * number of columns in icon grid
     */
    public int getColumnCount() {
        return numColums;
    }

    /**
     * number of rows in icon grid
     */
    public int getRowCount() {
        return iconList.length / numColums;
    }

    /**
     * row value of selected icon
     */
    public int getSelectedRow() {
        return TableUtilities.calculateRowFromIndex(selectedIndex, numColums);
    }

    /**
     * column value of selected icon
     */
    public int getSelectedCol() {
        return TableUtilities.calculateColFromIndex(selectedIndex, numColums);
    }

    /**
     * row value of keyboard active icon
     */
    public int getActiveRow() {
        return TableUtilities.calculateRowFromIndex(mouseOverIndex, numColums);
    }

    /**
     * column value of keyboard active icon
     */
    public int getActiveCol() {
        return TableUtilities.calculateColFromIndex(mouseOverIndex, numColums);
    }

    /*
     * Menu Element Support
     * 
     * @see javax.swing.MenuElement#menuSelectionChanged(boolean)
     */
    public void processMouseEvent(MouseEvent event, MenuElement[] path,
            MenuSelectionManager manager) {
        processMouseEvent(event);
    }

    public void processKeyEvent(KeyEvent event, MenuElement[] path,
            MenuSelectionManager manager) {
        processKeyEvent(event);
    }

    public void menuSelectionChanged(boolean isIncluded) {
    }

    public MenuElement[] getSubElements() {
        return subElements;
    }

    public Component getComponent() {
        return this;
    }

    /*
     * Accessible Alternate Text Support
     */
    /**
     * push currentValue to the accessible name of the component and then
     * force speech by simulating a focus gained event sent to accessible
     * listeners
     */
    public void forceReading(String currentValue, Component component) {
        setAccessibleText(component, currentValue);
        forceSpeech(component);
    }

    public void setAccessibleText(Component component, Object currentValue) {
        AccessibleContext accessibleContext = component.getAccessibleContext();
        if (accessibleContext != null)
            accessibleContext.setAccessibleName(currentValue == null ? "" //$NON-NLS-1$
                    : currentValue.toString());
    }

    /* if the screen reader is listening, simulate a focus event */
    protected void forceSpeech(Component component) {
        // Only listeners accepted by notifyListener receive the synthetic focus event, so the
        // component's own focus handling does not run again.
        FocusListener[] focusListeners = component
                .getListeners(FocusListener.class);
        for (int i = 0; i < focusListeners.length; i++) {
            if (notifyListener(focusListeners[i]))
                focusListeners[i].focusGained(new FocusEvent(component,
                        FocusEvent.FOCUS_GAINED));
        }
    }

    /* only listeners from the Java accessibility packages are notified */
    protected boolean notifyListener(Object listener) {
        boolean result = false;
        // The listener is matched by exact package name, so a listener from any subpackage is not
        // notified.
        if (listener.getClass().getPackage().getName().equals(
                "com.sun.java.accessibility")
                || listener.getClass().getPackage().getName().equals(
                        "com.sun.java.accessibility.util"))
            result = true;
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.JComponent#getAccessibleContext()
     */
    @Copyright()
    class MyAccessibleContext extends JComponent.AccessibleJComponent {
        MyAccessibleContext() {
        }
    }
}
