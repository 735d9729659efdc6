package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;

/** 
 * Top level class for decoration of components with a coloured frame. 
 */
@Copyright("(C) Copyright Example Corp.")
public class ComponentFramer {

    /**
     * Shared by all framers: while false, no framer changes any border.
     */
    protected static boolean active = false;

	/** color used for framing. */
	protected Color framingColor;
	
	/** color used for normal non framed compnents. */
	protected Color normalColor;
	
	/** border size. */
	protected int borderSize;
	
	/**  master component (may not be master in that parent component). */
    private WeakReference componentRef;
	
	/** flag to show current framing state. */
	boolean framed = false;
	
	/**
	 * Construct a ComponentFramer that will apply a colour framing for normal (i.e. unfocused) components
	 *
	 * @param component the component to apply the framing to.
	 * @param framingColor the color applied to the component.
	 * @param borderSize the size of the border in pixels applied  to the component.
	 */
	public ComponentFramer(JComponent component, Color framingColor, int borderSize) {
		this(component, framingColor, null, borderSize);
	}
	
	/**
	 * Construct a ComponentFramer that will apply a colour framefor normal (i.e. unfocused) components
	 *
	 * @param component the component to apply focus listening to and a framing to (and a nested components).
	 * @param framingColor the color to apply to the component when it has focus.
	 * @param normalColor the color to apply to the component when first construct or when droped and null for same as component.
	 * @param borderSize the size of the border in pixels to apply to the component.
	 */
	public ComponentFramer(JComponent component, Color framingColor, Color normalColor, int borderSize) {
		
		this.framingColor = framingColor;
		this.normalColor = normalColor;
		this.borderSize = borderSize;
        componentRef = new WeakReference(component);
		
		// An unframed border of the same width is set first so the layout size does not change
		// when framing is toggled.
		getMasterComponent().setBorder(new LineBorder(getNormalColor(), borderSize, false));	
	}
	
	
	/**
	 * Set the normal color to use for the components.
	 * 
	 * @param normalColor then normal color to use when no framing.
	 */
	public void setNormalColor(Color normalColor) {
		this.normalColor = normalColor;
	}
	

	/**
	 * Gets the normal color, which will if not set will be the background color of the master component.
	 * 
	 * @return the normal color to use when no framing.
	 */
	protected Color getNormalColor() {
		// A null normal color falls back to the component's current background, which blends the
		// border into it.
		return normalColor != null ? normalColor : getMasterComponent().getBackground();
	}

	
	/**
     * Apply a frame around the master component and any nested components.
     */
	public void doFraming() {
		
		// Skipped when inactive or when the component has been collected, and then framed keeps
		// its old value.
		if (isActive() && getMasterComponent() != null) {
			
			getMasterComponent().setBorder(new LineBorder(framingColor, borderSize, false));
			
			framed = true;
		}
	}

	/**
	 * Apply a frame of given around the master component and any nested components and make sure that the component has a border of the correct size.
	 * 
     * @param frameColor the color to apply to the border that will surround the component.
     */
	public void doFraming(Color frameColor) {

		if (isActive() && getMasterComponent() != null) {
			
			getMasterComponent().setBorder(new LineBorder(frameColor, borderSize, false));
			
			framed = true;
		}
	}

	/**
     * Remove a frame around the master component and any nested components and make sure that the component has a border of the correct size but the normal color.
     */
	public void removeFraming() {

		if (getMasterComponent() != null && isActive()) {

			getMasterComponent().setBorder(new LineBorder(getNormalColor(), borderSize, false));
			
			framed = false;
		}
	}

    /**
     * @return The master component.
     */
    protected JComponent getMasterComponent() {
        return (JComponent) componentRef.get();
    }
	
    /**
     * @return Returns the active.
     */
    public static boolean isActive() {
        return active;
    }
    /**
     * @param active The active to set.
     */
    public static void setActive(boolean active) {
        ComponentFramer.active = active;
    }
    
    /**
     * Dispose of this object and its resources.
     */
    public void dispose() {
        framingColor = null;
        normalColor = null;
        // After dispose, getMasterComponent throws NullPointerException because the reference
        // holder itself is null.
        componentRef = null;
    }
}
