package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.accessibility.AccessibleDefaultListCellRenderer;
import com.qualara.rosetta.ui.model.RunnableComboBoxModel;
import com.qualara.rosetta.ui.util.CommandAction;
import com.qualara.util.ui.DrawUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.accessibility.AccessibleContext;
import javax.swing.CellRendererPane;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.plaf.metal.MetalLookAndFeel;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ColorPickerComboBox extends JComboBox
{

    /**
     * Creates a new <code>ColorPickerComboBox</code> instance with a
     * default set of selectable colors, and WHITE as the default color.
     */
    public ColorPickerComboBox()
    {
        this(rawValues, Color.WHITE);
    }

    /**
     * Creates a new <code>ColorPickerComboBox</code> instance with a
     * default set of selectable colors, and the specified color as
     * the default color.
     * @param defaultColor the default color
     */
    public ColorPickerComboBox(final Color defaultColor)
    {
        this(rawValues, defaultColor);
    }

    /**
     * Creates a new <code>ColorPickerComboBox</code> instance with a
     * specified set of selectable colors, and WHITE as the default color.
     * @param values the selectable colors
     */
    public ColorPickerComboBox(final Color values[])
    {
        this(values, Color.WHITE);
    }

    /**
     * Creates a new <code>ColorPickerComboBox</code> instance with a
     * specified set of selectable colors, and the specified color as
     * the default color.
     * @param values the selectable colors
     * @param defaultColor the default color
     */
    public ColorPickerComboBox(final Color values[], final Color defaultColor)
    {
        init(values, defaultColor);
        // A heavyweight popup is used, so the list is drawn in its own window.
        setLightWeightPopupEnabled(false);
    }

    /**
     * Initializes the color picker combo box.
     * @param values the colors to display in the combo
     * @param defaultColor the default selection in the combo
     */
    protected void init(final Color values[], final Color defaultColor)
    {
        // The model wraps the colors with one extra runnable entry that launches the color dialog.
        setModel(createColorModel(values));

        // register listener for display of color selection
        addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                // An action event re-runs selection with the current item, so the displayed color
                // follows it.
                fireColorChange((Color)getSelectedItem());
            }
        });

        // use a custom renderer to show display colors
        setRenderer(new ColorRenderer());

        // install a UI that paints the selected colour
        setUI(new ColourUI());
        
        // This fixed preferred size of 75 by 25 overrides any size computed from the renderer.
        setPreferredSize(new Dimension(75,25));

        // fire it up
        fireColorChange(defaultColor);
    }

    /**
     * Sets the currently displayed color as specified, and fires
     * the action event selection to any registered listeners.
     * @param newColor the color to display as selected
     */
    private void fireColorChange(final Color newColor)
    {
        if (newColor != null) {
            setSelectedItem(newColor);
            // The returned value is discarded; only setSelectedItem has an effect.
            getSelectedColor();
        }
    }
    
    public void setLabel(String label)
    {
    	this.label = label;
    } 

    /**
     * Launches the color dialog from the color combo box, and notifies
     * the change listeners of a new color choice.
     */
    public void doLaunchColorDialog()
    {
        // showDialog returns null on cancel, in which case nothing changes and the popup stays
        // open.
        final Color newColor = JColorChooser.showDialog(
                this,
                UILocale.getLabel("CustomColorDialog.LABEL"),
                getSelectedColor());

        if (newColor != null) {
            hidePopup();
            fireColorChange(newColor);
            requestFocus();
        }
    }

    /**
     * Creates the color combo box model.
     * @param values the color values for the combo
     */
    protected RunnableComboBoxModel createColorModel(final Color values[])
    {
        return new RunnableComboBoxModel(new ColorComboBoxModel(values),
                new CommandAction("LaunchColorDialog", this));
    }

    /**
     * Returns the color selection of this color combo.
     * @return the <code>java.awt.Color</code> object selected as currently displayed
     */
    public Color getSelectedColor()
    {
        return (Color)getSelectedItem();
    }

    /**
     * Sets the currently displayed color exactly as specified.
     * @param newColor the color to display as selected
     */
    public void setSelectedColor(final Color newColor)
    {
        setSelectedItem(newColor);
    }

    
	/**
	 * This copies JComboBox's selection logic but fires an action event on every call, even if the
	 * color is unchanged. The runnable dialog entry is the exception, so choosing it does not
	 * start a second selection cycle.
	 */
	public void setSelectedItem(Object anObject) {
		Object oldSelection = selectedItemReminder;
		if (oldSelection == null  || !oldSelection.equals(anObject)) {
			selectingItem = true;
			dataModel.setSelectedItem(anObject);
			selectingItem = false;
			
			if (selectedItemReminder != dataModel.getSelectedItem()) {
				// in case a users implementation of ComboBoxModel
				// doesn't fire a ListDataEvent when the selection changes.
				selectedItemChanged();
			}
		}
		if(!((RunnableComboBoxModel)getModel()).isRunnable(anObject)){
			fireActionEvent();
		}
	}   
	
	private boolean selectingItem = false;
	
	public ColorComboBoxModel getColorComboBoxModel()
	{
		// This cast assumes the model set in init is still installed; replacing it with another
		// model breaks this and the listener methods.
		RunnableComboBoxModel combo = (RunnableComboBoxModel)super.getModel();
		return (ColorComboBoxModel) (combo).getModel(); 
	}
	
	protected String label = "";
	
	public AccessibleContext getAccessibleContext()
	{
		AccessibleContext c = super.getAccessibleContext();
		// The accessible name is rebuilt on every call from the label and the selected color's RGB
		// values; a null selection would throw.
		c.setAccessibleName(label + " " + createTooltip(getSelectedColor()));
		return c;
	}
	

	public void addChangeListener(final ChangeListener l)
	{
		getColorComboBoxModel().addChangeListener(l);
	}

	public void removeChangeListener(final ChangeListener l)
	{
		getColorComboBoxModel().removeChangeListener(l);
	}

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class ColorComboBoxModel extends DefaultComboBoxModel
    {
	    /** Only one event is needed. */
	    protected transient ChangeEvent changeEvent = null;

	    /** The list of change listener. */
	    protected EventListenerList listenerList = new EventListenerList();

    	/**
    	 * The model ignores the list position and keeps its own color, starting at red until
    	 * something sets it.
    	 */
    	private Color selectedColor = Color.red;
    	
    	public ColorComboBoxModel(Object anArray[])
    	{
    		super(anArray);
    	}
    	
    	public ColorComboBoxModel(List list)
    	{
    		super(list.toArray());
    	}

		public Object getSelectedItem()
		{
			return getSelectedColor();
		}
    
    	public Color getSelectedColor()
    	{
    		return selectedColor;
    	}

		public void setSelectedItem(Object anObject)
		{
			setSelectedColor((Color) anObject);
		}
    
    	public void setSelectedColor(Color color)
    	{
    		// Null and equal colors are ignored, so listeners are notified only on a real change.
    		// A non-Color value passed to setSelectedItem fails at the cast.
    		if (color != null  && !selectedColor.equals(color)) {
				selectedColor = color;
				fireStateChanged();
    		}
    	}

		public void addChangeListener(ChangeListener l)
		{
			listenerList.add(ChangeListener.class, l);
		}

		public void removeChangeListener(ChangeListener l)
		{
			listenerList.remove(ChangeListener.class, l);
		}

		public ChangeListener[] getChangeListeners()
		{
			return listenerList.getListeners(ChangeListener.class);
		}

		protected void fireStateChanged()
		{
			Object[] listeners = listenerList.getListenerList();
			// The listener list stores class and listener pairs, walked from the end so the newest
			// listener is notified first.
			for (int i = listeners.length - 2; i >= 0; i-=2) {
				if (listeners[i] == ChangeListener.class) {
					if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
					}
					((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
				}
			}
		}
    }
    
    private String createTooltip(Color color)
    {
		// The tooltip message receives red, green and blue as three Integer arguments, each 0 to
		// 255.
		return UILocale.getMessage("ColorRGBTooltip_red_green_blue", new Object[] {
		    	new Integer(color.getRed()), new Integer(color.getGreen()), new Integer(color.getBlue())});    	
    }

    /**
     * An internal UI that paints the combo box as a panel filled with
     * the selected colour.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    class ColourUI extends MetalComboBoxUI
    {

        /** <code>ColorPicker</code> combo constructor. */
        public ColourUI()
        {
            super();
        }

        /**
         * Overridden to use a custom arrow button.
         */
        protected JButton createArrowButton()
        {
            // The custom button keeps the Metal arrow icon but paints the selected color through
            // the renderer.
            final JButton button = new MyMetalComboBoxButton(comboBox, new MetalComboBoxIcon(),
                    comboBox.isEditable(), currentValuePane, listBox);
            button.setMargin(new Insets(1, 1, 1, 1));
            return button;
        }

        public void paint(Graphics g, JComponent c)
        {
            final Rectangle r = c.getBounds();
            final Color colour = (Color)((ColorPickerComboBox)c).getSelectedItem();

            DrawUtilities.drawRect(g, Color.BLACK,
                    new Rectangle(0, 0, r.width, r.height));
            // The fill starts at 1,1 so the black outline drawn first stays visible on the top and
            // left.
            DrawUtilities.fillRect(g, (Color)getSelectedItem(),
                    new Rectangle(1, 1, r.width - 1, r.height - 1));
            String sColor = colour.getRed()+", "+colour.getGreen()+", "+colour.getBlue();
        }
    }
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	protected class ColorRenderer extends AccessibleDefaultListCellRenderer
	{
		public ColorRenderer()
		{
			super();
		}
	    
		public Component getListCellRendererComponent(JList list, 
	                                                  Object value, 
	                                                  int index,
	                                                  boolean isSelected, 
	                                                  boolean cellHasFocus)
	    {
	   		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	        Color newColor = Color.white;

	        // A null value is the selected cell, shown with the current color; any non-Color value
	        // is the dialog entry, shown as centered text.
	        if (value == null) {
		            newColor = (Color)getSelectedItem();
	        }
	        else if (value instanceof Color) {
	            newColor = (Color)value;
	        }
	        else {
	            newColor = null;
	        }
	            
	        if (newColor != null) {
	            setBackground(newColor);
	            
	            // A single space keeps the cell at text height while the background shows the
	            // color.
	            setText(" ");
	            
	            getAccessibleContext().setAccessibleName(createTooltip(newColor));
	        }
	        else {
	            getAccessibleContext().setAccessibleName(UILocale.getLabel("LaunchColorDialog"));
	            setHorizontalAlignment(CENTER);
	        }

	        // at this point we are a Swing component, so must deal with focus rules
	        setBorder((isSelected) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

	        return this;
	    }
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	protected class MyMetalComboBoxButton extends MetalComboBoxButton
	{
		public MyMetalComboBoxButton(JComboBox cb, Icon i, CellRendererPane pane, JList list)
		{
			super(cb, i, pane, list);
		}

		public MyMetalComboBoxButton(JComboBox cb, Icon i, boolean onlyIcon, CellRendererPane pane, JList list)
		{
			super(cb, i, onlyIcon, pane, list);
		}

		public void paintComponent(Graphics g)
		{
				
			super.paintComponent(g);

			Insets insets = getInsets();

			int width = getWidth() - (insets.left + insets.right);
			int height = getHeight() - (insets.top + insets.bottom);			

			// the button is always laid out left to right
			boolean leftToRight = true;

			// Nothing is painted when insets leave no room.
			if (height <= 0 || width <= 0) {
				return;
			}

			int left	= insets.left;
			int top		= insets.top;
			int right	= left + (width - 1);
			int bottom	= top  + (height - 1);

			int iconWidth	= 0;
			int iconLeft	= (leftToRight) ? right : left;

			// Paint the icon
			if (comboIcon != null) {
				iconWidth	= comboIcon.getIconWidth();
				int iconHeight	= comboIcon.getIconHeight();
				int x = 0;
				int y = 0;
				if ( iconOnly ) {
					x = getWidth()/2 - iconWidth/2;
					y = getHeight()/2 - iconHeight/2;
				} else {
					if (leftToRight) {
						x = left + (width - 1) - iconWidth;
					} else {
						x = left;
					}
					y = top + (bottom - top)/2 - iconHeight/2;
				}
				comboIcon.paintIcon(this, g, x, y);

				if (comboBox.hasFocus()) {
					g.setColor( MetalLookAndFeel.getFocusColor() );
					// The focus rectangle is drawn only when there is an icon.
					g.drawRect( left-1, top-1, width+3, height+1 );
				}
			}

			if (!iconOnly && comboBox != null) {
				ListCellRenderer renderer = comboBox.getRenderer();
				boolean renderPressed = getModel().isPressed();
				// Index -1 asks the renderer for the closed combo display, which shows the
				// selected color.
				Component c = renderer.getListCellRendererComponent(listBox, comboBox.getSelectedItem(), -1, renderPressed, false);
				c.setFont( rendererPane.getFont() );

				if ( model.isArmed() && model.isPressed() ) {
					if ( isOpaque() ) {
						c.setBackground(  UIManager.getColor("Button.select") );
					}
					c.setForeground( comboBox.getForeground() );
				} else if ( !comboBox.isEnabled() ) {
					if( isOpaque() ) {
						c.setBackground( UIManager.getColor("ComboBox.disabledBackground") );
					}
					c.setForeground( UIManager.getColor("ComboBox.disabledForeground") );
				}
				// Here the right inset is subtracted again even though width already excludes the
				// insets, so the cell ends short of the icon.
				int cWidth = width - (insets.right + iconWidth);

				// should lay out the JPanel.
				boolean shouldValidate = false;
				// Panel renderers need validation so their children are laid out before painting.
				if (c instanceof JPanel)  {
					shouldValidate = true;
				}

				if(leftToRight) {
					rendererPane.paintComponent(g, c, this, left, top, cWidth, height, shouldValidate);
				} else {
					rendererPane.paintComponent(g, c, this, left + iconWidth, top, cWidth, height, shouldValidate);
				}
			}
		}

	}	

	/**
	 * These are the default palette, 16 colors from white to black; the list order is the display
	 * order.
	 */
	static final Color rawValues[] = {
			new Color(255,255,255), new Color(204,255,255), new Color(204,204,255), new Color(255,204,255), new Color(255,204,204), new Color(255,255,204),
			new Color(204,255,204), new Color(255,0,0), new Color(255,128,0), new Color(255,255,0), new Color(0,255,0), new Color(0,0,255),
			new Color(128,0,128), new Color(192,192,192), new Color(128,128,128), new Color(0,0,0)};

}
