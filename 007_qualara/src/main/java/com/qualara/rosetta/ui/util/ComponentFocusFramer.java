package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.event.ContainerEventManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

/** 
 * Top level class for decoration of components with a coloured frame. 
 * This subset of ComponentFramer give a focus gained type of decoration.
 */
@Copyright("(C) Copyright Example Corp.")
public class ComponentFocusFramer extends ComponentFramer implements FocusListener  {

	/**
	 * Tracks focus on the master component and its nested components and sends it to this framer.
	 */
	protected ContainerEventManager containerEventManager = new ContainerEventManager();
	FlashActionListener flashActionListener = new FlashActionListener();

	private int applicationID;
	
	/**
	 * Construct a ComponentFocusFramer that will apply a colour framefor normal (i.e. unfocused) components
	 *
	 * @param component the component to apply focus listening to and a framing to.
	 * @param framingColor the color to apply to the component when it has focus.
	 * @param borderSize the size of the border in pixels to apply to the component.
	 */
	public ComponentFocusFramer(int applicationID,  JComponent component, Color framingColor, int borderSize) {
		// A null normal color makes the border take the component's background color.
		this(applicationID, component, framingColor, null, borderSize);
	}
	
	/**
	 * Construct a ComponentFocusFramer that will apply a colour framefor normal (i.e. unfocused) components
	 *
	 * @param component the component to apply focus listening to and a framing to (and a nested components).
	 * @param framingColor the color to apply to the component when it has focus.
	 * @param normalColor the color to apply to the component when first construct or when droped and null for same as component.
	 * @param borderSize the size of the border in pixels to apply to the component.
	 */
	public ComponentFocusFramer(int applicationID,  JComponent component, Color framingColor, Color normalColor, int borderSize) {
		super(component, framingColor, normalColor, borderSize);
		
		this.applicationID = applicationID;
				
		// The listener is added before the master component so no focus event is missed once the
		// component is registered.
		containerEventManager.addFocusListener(this);
		containerEventManager.addMasterComponent(component);
	}
		
   /**
     * Apply a frame around the master component and any nested components.
     */
	public void focusGained(FocusEvent event) {
		// Temporary focus changes, such as popups, are ignored so the frame does not flicker.
		if (!event.isTemporary()) 
			super.doFraming();
	}

	public void focusLost(FocusEvent event) {
		if (!event.isTemporary()) 
			super.removeFraming();
	}
	
	public void flash() {
		// Each call starts a new round of four toggles driven by the application's flash timer.
		UIApp.addFlashAction(applicationID, flashActionListener);
	}
	
    @Copyright("(C) Copyright Example Corp.")
	class FlashActionListener implements ActionListener{
		
		int flashCount = 0;
		/**
		 * Read when the framer is built, so a framing color set later is overwritten once flashing
		 * ends.
		 */
		Color oldframingColor = ComponentFocusFramer.this.framingColor;

		public void actionPerformed(ActionEvent e) {

			ComponentFocusFramer.this.framingColor = Color.YELLOW;

			// Toggles between framed and unframed in yellow on each tick.
			if(framed)
				removeFraming();
			else
				doFraming();
			
			flashCount++;
			
			// stop flashing and restore the original framing color
			if (flashCount > 3) {
				UIApp.removeFlashAction(applicationID, this);
				ComponentFocusFramer.this.framingColor = oldframingColor;
				
				if (framed)
					doFraming();
				else
					removeFraming();
				// Reset so a later flash() runs the full cycle again.
				flashCount = 0;
			}
		}
	
	}

	
    /* (non-Javadoc)
     * @see com.qualara.rosetta.ui.util.ComponentFramer#dispose()
     */
    public void dispose() {
        
        super.dispose();

        // Guarded so that a second dispose call does not throw.
        if (containerEventManager != null) {
            containerEventManager.dispose();
            containerEventManager = null;
        }
        
        flashActionListener = null;
    }
	
	
}
