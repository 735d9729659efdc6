package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ColorSwatch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <code>ImagePickerCombo</code> - displays image icons in a popup for the user to select
 * 
 * 
 */
@Copyright()
public class ImagePickerCombo extends AbstractIconPickerCombo {

    protected FocusTraversalPolicy traversalPolicy;
    ImageIconPicker imageIconPicker;
    
    protected boolean updating = false;
   
    /**
     * Create an <code>ImagePickerCombo</code> with the supplied picker
     *
     * @param imageIconPicker picker shown in the popup
     */
    public ImagePickerCombo(ImageIconPicker imageIconPicker){
        init(imageIconPicker);
    }
 
    protected void init(ImageIconPicker imageIconPicker){
        this.imageIconPicker = imageIconPicker;
           
        // The traversal policy has to exist before super.init(), which may ask for it through
        // getComboTraversalPolicy.
        traversalPolicy = new MyFocusTraversalPolicy();

        super.init();
        setPreferredSize(new Dimension(75, 25));
    }
    
    /**
     * After dispose, the picker reference is null, so the getters and listeners that use it can no
     * longer be called.
     */
    public void dispose() {
        imageIconPicker.dispose();
        imageIconPicker = null;
        traversalPolicy = null;
    }
    
    protected FocusTraversalPolicy getComboTraversalPolicy() { return traversalPolicy; }
    
    /**
     * @return Returns a borderless red swatch of the given size as the selection icon.
     */
    public Icon getSelectionIcon(double width, double height) {
       // The red swatch is drawn borderless at whatever size is requested, and it does not depend
       // on the current selection.
       ColorSwatch swatch = new ColorSwatch(Color.RED, new Dimension((int) width, (int)height));
       swatch.setDrawBorder(false);
       return swatch;
     }

    /**
     * @return Returns the selectedImageIcon.
     */
    public Icon getSelectedIcon() {
    	return imageIconPicker.getSelectedIcon();
    }
    
    /**
     * @return Returns the selected index.
     */
    public int getSelectedIndex() {
    	return imageIconPicker.getSelectedIndex();
    }

 protected void addControlsToPopupMenu(){
      popupMenu.add(imageIconPicker);
      
    }
    
    /**
     * initialise listeners 
     */
    protected void initAllListeners(){
        super.initAllListeners();
        //set up the change listeners
                
        imageIconPicker.addChangeListener(new ChangeListener() {

            /*   
			 * (non-Javadoc)
			 * 
			 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
			 */
			public void stateChanged(ChangeEvent event) {

				// Any change in the picker's selection closes the popup before the combo's own
				// listeners are notified, so choosing an icon both commits the choice and
				// dismisses the popup.
				hidePopup();
				fireStateChanged();
			}
        });
            
    }

    protected void doPreShowProcessing(){
        // no implementation
    }
    
    
    /*
     * Keeps focus on the image icon picker
     */
    @Copyright()
    class MyFocusTraversalPolicy extends FocusTraversalPolicy {
        public Component getComponentAfter(Container focusCycleRoot, Component aComponent){
            return imageIconPicker;
        }
        
        public Component getComponentBefore(Container focusCycleRoot, Component aComponent){
            return imageIconPicker;
        }
        
        public Component getFirstComponent(Container focusCycleRoot) {
            return imageIconPicker;
        }
        
        public Component getLastComponent(Container focusCycleRoot) {
            return imageIconPicker;
        }
        
        public Component getDefaultComponent(Container focusCycleRoot) {
            return imageIconPicker;
        }
        
        public Component getInitialComponent(Window window) {
            return imageIconPicker;
        }
    }
	
}
