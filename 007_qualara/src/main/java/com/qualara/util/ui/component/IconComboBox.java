package com.qualara.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * An {@link IconComboBox} is a {@link SizablePopupComboBox} that
 * displays an icon on it's button.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class IconComboBox extends SizablePopupComboBox {

   	/**
   	 * The icon shown on the arrow button and used to size the whole combo box.
   	 */
   	protected Icon  icon;
    /**
     * Border insets of the arrow button, recorded when the UI creates it; stays null until then,
     * and calcInsets treats null as all zero.
     */
    protected Insets insets          = null;
    protected Dimension prefferedSize;

    /**
     * Negative padding shrinks the width by four pixels below icon width plus border insets.
     */
    private static final int PADDINGX = -4;
    private static final int PADDINGY = 0;

	/**
	 * We have to explicitly override the getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		// The size is recomputed on every call from the current icon and insets, so changes
		// through setIcon or a new UI take effect here.
		setOurPrefferedSize();
		return prefferedSize;
	}


	/**
	 * Constructs an IconComboBox without an icon.
	 */
	public IconComboBox() {
		super();
		init( null );
	}


    /**
     * Contructs an IconComboBox with an icon
     * @param icon  the icon to be used
     **/
    public IconComboBox(Icon icon) {
		super();
        init(icon);
    }

   /**
    * Creates a <code>JComboBox</code> that takes it's items from an existing
    * <code>ComboBoxModel</code>.  Since the <code>ComboBoxModel</code> is provided, a
    * combo box created using this constructor does not create a default combo box model
    * and may impact how the insert, remove and add methods behave.
	*
    * @param aModel the <code>ComboBoxModel</code> that provides the displayed list of items
    * @see javax.swing.DefaultComboBoxModel
    */
	public IconComboBox(ComboBoxModel aModel) {
		super(aModel);
		init(null);
	}

	/**
	 * Contructs an IconComboBox with an icon whose pop-down list of items is from
	 * an existing ComboBoxModel.
	 * @see javax.swing.DefaultComboBoxModel
	 **/
	public IconComboBox(Icon icon, ComboBoxModel aModel) {
		super(aModel);
		init(icon);
	}

    /**
     * Creates a <code>JComboBox</code> that contains the elements
     * in the specified array.  By default the first item in the array
     * (and therefore the data model) becomes selected.
     *
     * @param items  an array of objects to insert into the combo box
     * @see DefaultComboBoxModel
     */
	public IconComboBox(Object items[]) {
		super(items);
		init(null);
	}

	/**
	 * Contructs an IconComboBox with an icon and the given items
	 * @param icon  the icon to be used
	 * @param items  an array of Objects
	 **/
	public IconComboBox(Icon icon, Object items[]) {
		super(items);
		init(icon);
	}

	/**
	 * Creates a <code>JComboBox</code> that contains the elements
	 * in the specified Vector.  By default the first item in the vector
	 * (and therefore the data model) becomes selected.
	 *
	 * @param items  an array vector to insert into the combo box
	 * @see DefaultComboBoxModel
	 */
	public IconComboBox(Vector items) {
		super(items);
		init(null);
	}


	/**
	 * Contructs an IconComboBox with an icon and the given items
	 * @param icon  the icon to be used
	 * @param items  a Vector
	 **/
	public IconComboBox(Icon icon, Vector items) {
		super(items);
		init(icon);
	}


   /**
    * Set the model to a new model.
	*
    * @see MutableComboBoxModel
    */
	@Override
	public void setModel(ComboBoxModel aModel) {
		super.setModel(aModel);
		// Reinstalls the icon UI and sizes after a model change; when no icon has been set, init
		// does nothing.
		init(icon);
	}

    /**
    * Init size
    */
	protected void init(Icon imageIcon) {
		// A null icon leaves the default UI and sizes untouched and keeps any earlier icon.
		if (imageIcon != null) {
			this.icon              = imageIcon;
			int defaultImageWidth  = icon.getIconWidth();
			int defaultImageHeight = icon.getIconHeight();

			// here it calls our own comboxboxUI
			setUI(new IconComboboxUI());

			// setUI must come first: creating the arrow button records the insets that the
			// preferred size uses.
			setOurPrefferedSize();
			// Maximum and minimum are pinned to the preferred size, so layouts keep the box at
			// exactly the icon-based size.
			setMaximumSize( getPreferredSize() );
			setMinimumSize( getPreferredSize() );
			calculatePopupWidth();
		}
	}


    private void setOurPrefferedSize() {
		// Example: a 16x16 icon with button insets 3,3,3,3 becomes 2,2,2,2 after calcInsets,
		// giving 16+4-4 = 16 wide and 16+4+0 = 20 high.
		prefferedSize = icon!=null
					  ? new Dimension( icon.getIconWidth() + getXInset() + PADDINGX,
					  				   icon.getIconHeight() + getYInset() + PADDINGY )
					  : new Dimension(10, 10);
	}

	/**
    * Returns x of the Insets of the border.
    **/
	protected int getXInset() {
		return calcInsets().left + calcInsets().right;
	}

    /**
     * Returis the Y insets (Top + Bottom)
     */
    protected int getYInset() {
		return calcInsets().top + calcInsets().bottom;
	}

	/**
	 * Calculate the insets to account for the size of the combo
	 * box's arrow button UI.  Each inset of the button's border that is
	 * greater than zero is reduced by one, the others become zero.
	 * If the insets of the button have not been set yet, all insets are zero.
	 * @return the calculated insets for the button
	 */
	protected Insets calcInsets() {
		if (insets == null) {
			return new Insets(0, 0, 0, 0);
		}
		return new Insets( insets.top > 0 ? insets.top - 1 : 0,
						   insets.left > 0 ? insets.left - 1 : 0,
						   insets.bottom > 0 ? insets.bottom - 1 : 0,
						   insets.right > 0 ? insets.right -1 : 0 );
	}


    /**
     * Sets the icon
     **/
    public void setIcon(Icon icon) {
		this.icon = icon;

		// Reinstalling the UI recreates the arrow button so it shows the new icon.
		setUI(new IconComboboxUI());
	}

    /**
     * Search for the longest choice and set the prefferedSize of popup to it's value.
     */
    private void calculatePopupWidth() {
	    // With no items the maximum stays Integer.MIN_VALUE, and adding 15 still leaves a large
	    // negative popup width.
	    int maxFoundSize = Integer.MIN_VALUE;
	    for (int index = 0; index < getItemCount(); index++) {
		    Object object = getItemAt(index);
		    Font font = getFont();
		    FontMetrics fontMetrics = getFontMetrics(font);
		    // Each item's toString must be non-null; a null item throws here.
		    int fileNameLength = fontMetrics.stringWidth(object.toString());
		    maxFoundSize = Math.max(maxFoundSize, fileNameLength);
	    }
	    // Fifteen pixels are added to the widest item text as room around the text.
	    setPopupWidth(maxFoundSize + 15);
    }


	/*
	 * The ui object for the IconComboBox
	 *
	 * Its arrow button shows the icon and records the button border's insets.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class IconComboboxUI extends SizablePopupComboBox.SizablePopupComboBoxUI {

		@Override
        protected JButton createArrowButton() {
        	// The button shows the icon held when the UI is created, so it must be set before
        	// setUI is called.
        	JButton button = new JButton( IconComboBox.this.icon );
            button.setMargin(new Insets(1,1,1,1));
            Border border = button.getBorder();
            if (border != null) {
            	// The insets are recorded as a side effect of building the button and are read
            	// later by the size calculation.
            	IconComboBox.this.insets = border.getBorderInsets(button);
            }
            return button;
        }
	}
}
