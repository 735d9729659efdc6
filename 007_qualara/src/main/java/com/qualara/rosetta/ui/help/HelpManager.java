/*
 * Routes context help requests from Swing components to a help viewer, and routes Ctrl shortcuts
 * to registered focus targets. A constructor installs one JVM-wide key listener. Its events go
 * through manageFocusComponent and, when its doHelp flag is set, through F1 handling that resolves
 * a HelpInfo via activateHelpForComponent and hands it to the static activateHelp. activateHelp
 * sends that info either to the browser path or to the clementine help manager, depending on the
 * application configuration. The listeners, the focus-shortcut map, the remembered cursors and the
 * output flags are static, so every HelpManager instance shares them.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.builder_api.BuilderApi;
import com.qualara.util.ui.BrowserLauncher;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.FocusManager;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;

/**
 * The class that manages the help mode components integrated with our framework.
 *  
 */

@Copyright(
"\r\n"+
"\r\n"+
"Licensed Materials - Property of IBM\r\n"+
"\r\n"+
"IBM SPSS Products: Text Analytics\r\n"+
"\r\n"+
"(C) Copyright IBM Corp. 2003, 2012\r\n"+
"\r\n"+
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
"Schedule Contract with IBM Corp.\r\n"+
"\r\n")
public final class HelpManager {

    /**
     * Holds the original cursor of each component so resetCursors can put it back. resetCursors
     * sets it to null and addToModifiedHash recreates it lazily.
     */
    protected static Hashtable<Component, Cursor>   fModifiedComponents      = new Hashtable<Component, Cursor>();
    /**
     * While this is non-null, the key listener skips its Shift+F1 branch and the Ctrl+Shift+F2
     * output toggle.
     */
    protected static MyMouseEventListener           fMouseListener;
    protected static MyKeyEventListener             fKeyEventListener;
    /**
     * Flipped by Ctrl+Shift+F2 in a help-enabled key listener; doSysOut prints only while it is
     * true.
     */
    protected static boolean                        fActivateOutput         = false;
    protected static boolean                        fShowConsole            = false;
    // Key codes mapped to the components that take the focus on Ctrl + key
    protected static HashMap<Integer, ComponentFocusManager> componentfocusMap = new HashMap<Integer, ComponentFocusManager>();
    /**
     * Passed to UIApp.getDefaultBuilderAPi when a component has no other help source.
     */
    private int applicationID;

    
    /**
     * Creates a HelpManager instance
     */
    public HelpManager(int appID) {
        applicationID = appID;
        
        activateAWTGlobalListeners(appID);
    }

    /**
     * Prepares the various AWTListeners
     */
    public void activateAWTGlobalListeners(int appID) {

        // A negative id skips the UIApp lookup; for a valid id, an editor-only application gets no
        // key listener at all.
        if (appID >= 0) {
            if (UIApp.getUIApplication(appID).isEditorOnly()) return;
        }
        
        // The listener is static, so only the first HelpManager registers it and later instances
        // reuse it. Each key event is therefore handled once, however many instances exist.
        if (fKeyEventListener == null) {
            // Created with doHelp false, so this listener acts only on Ctrl shortcuts from
            // componentfocusMap; its F1 help and output-toggle branches do not run.
            fKeyEventListener = new MyKeyEventListener(false);
            Toolkit.getDefaultToolkit().addAWTEventListener(fKeyEventListener, AWTEvent.KEY_EVENT_MASK);
        }
    }

    /**
     * Dispose the AWTListeners
     */
    public void deActivateAWTGlobalListeners() {
        // Because the listener is shared, calling this on any instance removes key handling for
        // all instances until activateAWTGlobalListeners runs again.
        if (fKeyEventListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyEventListener);
        }
        fKeyEventListener = null;
    }

    /**
     * Dispatches the help call to the help system
     */
    public static void activateHelp(HelpInfo info) {
        
        
        // A null request still opens help, because it falls back to the default HelpInfo from
        // HelpURLManager.
        if (info == null) {
            //if there is no Help info, use the default help info
            info = HelpURLManager.getInstance().getDefaultHelpInfo();
        }
        // In the STAfS configuration help goes to the external browser. Otherwise the type and URL
        // path are copied into the clementine HelpInfo type and handled by that package's
        // HelpManager.
        if (ApplicationConfig.getInstance().isSTAfS()) {
        	//no eclipse help in stas, send directly to output method
        	setHelpContent(info);
        } else {
            com.qualara.clementine.ui.help.HelpInfo newInfo = new com.qualara.clementine.ui.help.HelpInfo(info.getHelpType(), info.getURLPath());
            com.qualara.clementine.ui.help.HelpManager.activateHelp(newInfo);
        }
        
    }

    
    /**
     * Sends the help url to the external browser.
     * 
     * @param type the help type
     * @param URI the help url
     */
    protected static void setHelpContent(int type, URL URI){
    	// Wraps the pair in a HelpInfo so both overloads share one browser path.
    	HelpInfo info = new HelpInfo(type, URI);
    	setHelpContent(info);	
    }
    
    protected static void setHelpContent(HelpInfo info){
    	// An IOException from building or displaying the URL is only logged at debug level; the
    	// caller receives nothing.
    	try {
			BrowserLauncher.displayURL(buildEclipseHelpTopicURL(info.getURLPath().toString()));
		} catch (IOException e) {
			 LogManager.getLogger(HelpManager.class.getName()).debug("", e);
		}
    }
    
    private static String buildEclipseHelpTopicURL(String topicName) throws IOException {
    	return "";
    }

    
    /**
     * Prints the message when the output is activated
     * @param s
     */
    private void doSysOut(String s) {
        // Output is off by default and appears only after the user toggles it with Ctrl+Shift+F2.
        if (fActivateOutput) {
            UIApp.SystemOut(s);
        }
    }

    /**
     * Prepares the mouse listeners if in help mode
     */
    protected void activateMouseListener() {
        fMouseListener = new MyMouseEventListener();
        // Subscribes through the Toolkit to press, release, click and motion events of every
        // component in the application.
        Toolkit.getDefaultToolkit().addAWTEventListener(fMouseListener, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Remembers the original cursor of a component, unless already remembered
     */
    protected void addToModifiedHash(Component comp, Cursor oldCursor) {
        // Recreates the table if resetCursors has cleared it.
        fModifiedComponents = (fModifiedComponents == null) ? new Hashtable<Component, Cursor>() : fModifiedComponents;
        // Only the first cursor recorded is kept. If a component goes from DEFAULT to HAND and
        // HAND is later passed in again, DEFAULT is still what resetCursors restores.
        if (!fModifiedComponents.containsKey(comp)) {
            fModifiedComponents.put(comp, oldCursor);
        }
    }

    /**
     * Restores the remembered cursors of the modified components
     */
    protected static void resetCursors() {
        if (fModifiedComponents != null) {
            Enumeration<Component> keys = fModifiedComponents.keys();
            while (keys != null && keys.hasMoreElements()) {
                Component comp = keys.nextElement();
                Cursor cursor = (comp != null) ? fModifiedComponents.get(comp) : null;
                if (comp != null && cursor != null) {
                    comp.setCursor(cursor);
                }
            }
            // Dropping the table means the next round of cursor changes starts with nothing
            // remembered.
            fModifiedComponents = null;
        }
    }

    public void dispose() {
        // Removes only the shared key listener; the focus map and any mouse listener stay in
        // place.
        deActivateAWTGlobalListeners();
    }
    
    
    /**
     * MouseListener class for help support
     *  
     */

    @Copyright(
    "\r\n"+
    "\r\n"+
    "Licensed Materials - Property of IBM\r\n"+
    "\r\n"+
    "IBM SPSS Products: Text Analytics\r\n"+
    "\r\n"+
    "(C) Copyright IBM Corp. 2003, 2011\r\n"+
    "\r\n"+
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
    "Schedule Contract with IBM Corp.\r\n"+
    "\r\n")
    final class MyMouseEventListener implements AWTEventListener {
        public MyMouseEventListener() {
            super();
        }

        /*
         * @see AWTEventListener#eventDispatched(AWTEvent)
         */
        @Override
        public void eventDispatched(AWTEvent event) {

            // get the source component
            Component obj = ((MouseEvent) event).getComponent();

            // if component valid
            if (obj != null) {

                // Release and click are consumed so the component under the pointer does not act
                // on a click made in help mode; the press itself is consumed and opens help.
                int id = event.getID();

                // swallow released and clicked events
                if (id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_CLICKED) {

                    ((MouseEvent) event).consume();
                }

                // launch help
                if (id == MouseEvent.MOUSE_PRESSED) {

                    ((MouseEvent) event).consume();

                    // Lookup order is the component's own HelpInfo at the press point, then a
                    // class-level mapping from HelpURLManager, and otherwise a beep.
                    if (obj instanceof HelpInfoProvider) {
                        HelpInfoProvider helpProvider = (HelpInfoProvider) obj;
                        activateHelp(helpProvider.getHelpInfo(((MouseEvent) event).getPoint()));
                    } else if (HelpURLManager.getInstance().getHelpInfoForClass(obj.getClass()) != null) {
                        activateHelp(HelpURLManager.getInstance().getHelpInfoForClass(obj.getClass()));
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                    }
                    // Printed only when diagnostic output is on.
                    doSysOut("Component = " + obj + "Cursor = " + obj.getCursor());
                }
            } else {
                ((MouseEvent) event).consume();
            }
        }
    }

    
    /**
     * FileChooser support
     * 
     * @return the {@link HelpInfo}for file chooser if found. else null
     */
    public HelpInfo getFileChooserHelp(Component comp) {
        // Help is chosen here only for components inside a JFileChooser. Any other component gets
        // null, so the caller tries other sources.
        JFileChooser fileChooser = getFileChooserParent(comp);
        HelpInfo info = null;
        if (fileChooser != null) {
            // A provider inside the chooser supplies its own info without a point. Any other
            // component falls back to the mapping for the chooser's class.
            if (comp != null && (comp instanceof HelpInfoProvider)) {
            	info = (comp != null) ? ((HelpInfoProvider) comp).getHelpInfo(null) : HelpURLManager.getInstance().getDefaultHelpInfo();
            } else {
                info = HelpURLManager.getInstance().getHelpInfoForClass(fileChooser.getClass());
            }
        }
        return info;
    }

    /**
     * Returns the JFileChooser object containing the comp
     * 
     * @param comp
     *            to search for the fileChooser parent
     * 
     * @return the JFileChooser if found. Else null
     */
    public final JFileChooser getFileChooserParent(Component comp) {
        // The walk starts at the parent, so a JFileChooser passed in is not itself returned unless
        // it is nested in another one. The walk returns null once it reaches the top of the
        // hierarchy.
        while (true) {
            if ((comp = comp.getParent()) == null)
                return null;
            else if (comp instanceof JFileChooser) return (JFileChooser) comp;
        }
    }

    /**
     * Returns appropriate help info.
     * @param component  Component whose help info is required.
     * @return
     */
    HelpInfo getRosettaHelpInfo(Component component) {

    	// Search order: the component's own provider info, then a class mapping for the component,
    	// then class mappings of HelpInfoProvider ancestors from the nearest upward. Last comes
    	// the window, using its own info if it is a provider and otherwise its class mapping.
    	HelpInfo info = null;
        if (component != null && (component instanceof HelpInfoProvider)) {
            info = (component != null) ? ((HelpInfoProvider) component).getHelpInfo(null) : HelpURLManager.getInstance().getDefaultHelpInfo();
        } else {
            //first see of default help info for the class has been specified
            info = HelpURLManager.getInstance().getHelpInfoForClass(component.getClass());
            if (info == null) {
                //if no info is specified, go through it's parent components
                Component parent = component.getParent();
                while (true) {
                    if (parent == null) break;
                    // Ancestors that are not HelpInfoProvider are passed over. For those that are,
                    // the class mapping is used rather than their getHelpInfo result.
                    if ((parent instanceof HelpInfoProvider)) {
                        info = HelpURLManager.getInstance().getHelpInfoForClass(parent.getClass());
                    }
                    if (info != null) break;
                    parent = parent.getParent();
                }
            }
            if (info == null) {
                Window window = SwingUtilities.windowForComponent(component);
                //if no help info is found for the component or its parents, go the parent windows. 
                if (window != null && (window instanceof HelpInfoProvider)) {
                    info = ((HelpInfoProvider) window).getHelpInfo(null);
                } else if (window != null) {
                    info = HelpURLManager.getInstance().getHelpInfoForClass(window.getClass());
                }
            }
        }
        return info;
    }

    
    /**
     * keys handler
     *  
     */

    
    
    @Copyright(
            "\r\n"+
            "\r\n"+
            "Licensed Materials - Property of IBM\r\n"+
            "\r\n"+
            "IBM SPSS Products: Text Analytics\r\n"+
            "\r\n"+
            "(C) Copyright IBM Corp. 2003, 2011\r\n"+
            "\r\n"+
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
            "Schedule Contract with IBM Corp.\r\n"+
            "\r\n")
    final class MyKeyEventListener implements AWTEventListener {

        /**
         * When false, only Ctrl shortcut routing happens; F1 help and the output toggle need it to
         * be true.
         */
        private boolean doHelp;
        
        /**
         * KeyboardEventListener class which invoke help
         */
        public MyKeyEventListener(boolean doHelp) {
        
        	this.doHelp = doHelp;
        }

        @Override
        public void eventDispatched(AWTEvent event) {

            // Only KEY_PRESSED is handled, so typed and released events for the same key pass
            // through untouched.
            if (event.getID() == KeyEvent.KEY_PRESSED) {
                boolean bShiftPressed = ((KeyEvent) event).isShiftDown();
                boolean bCtrlPressed = ((KeyEvent) event).isControlDown();

                boolean bF1Pressed = (((KeyEvent) event).getKeyCode() == KeyEvent.VK_F1);
                // Shortcut routing runs first, whatever doHelp is. If it handled the key, the F1
                // handling below is skipped, so a Ctrl+F1 entry in componentfocusMap never opens
                // help.
                boolean managed = manageFocusComponent((KeyEvent) event);

                if (doHelp) {
                
                    if (!managed) {
	                    // turn off function key support
	                    if ((fMouseListener == null) && (bF1Pressed && bShiftPressed)) {
	                        ((KeyEvent) event).getComponent();
	                    } else if (((KeyEvent) event).getKeyCode() == KeyEvent.VK_F1) {
	                        // Help targets the keyboard focus owner, not the component the event
	                        // came from.
	                        Component component = FocusManager.getCurrentManager().getFocusOwner();
	                        activateHelpForComponent(component);
	                        ((KeyEvent) event).consume();
	                    }
                    }
    
                    // toggle the activation of the output
                    if (fMouseListener == null && (bShiftPressed && bCtrlPressed)) {
                        // Each Ctrl+Shift+F2 press flips the output: off to on, then on to off.
                        boolean bF2Pressed = (((KeyEvent) event).getKeyCode() == KeyEvent.VK_F2);
                        if (bF2Pressed) {
                            fActivateOutput = !fActivateOutput;
                        }
                    }
                }
            }
        }
        
        
        
        /**
         * Passes a Ctrl + key press to the component registered for that key.
         * 
         * @param e the key event
         * @return true if a registered component handled the key
         */
        private boolean manageFocusComponent(KeyEvent e) {
            boolean managed = false;
            // Without Ctrl nothing is routed. With Ctrl+F pressed and KeyEvent.VK_F registered,
            // the event is consumed, that component's noticeToSetFocus receives VK_F and the
            // method returns true. Keys in the map are unique, so at most one component is
            // notified.
            if (e.isControlDown()) {
                Iterator<Integer> iter = componentfocusMap.keySet().iterator();
                int keyCode = e.getKeyCode();
                while (iter.hasNext()) {
                    Integer key = iter.next();
                    if (key.intValue() == keyCode) {
                        managed = true;
                        e.consume();
                        componentfocusMap.get(key).noticeToSetFocus(keyCode);
                        
                        break;
                    }
                }
            }
            return managed;
        }
    }

    public void addComponentToFocusManager(ComponentFocusManager comp, int keyStroke) {
        // Keyed by a key code that is compared with KeyEvent.getKeyCode. Registering a second
        // component under the same code replaces the first.
        componentfocusMap.put(keyStroke, comp);
    }

    public void removeComponentFromFocusManager(ComponentFocusManager comp) {
        // Removes every key mapped to this component, compared by identity. Using iter.remove
        // avoids a ConcurrentModificationException while iterating the key set.
        Iterator<Integer> iter = componentfocusMap.keySet().iterator();
        while (iter.hasNext()) {
            Integer key = iter.next();
            Object value = componentfocusMap.get(key);
            if (value == comp) {
                iter.remove();
            }
        }
    }
    
    public void activateHelpForComponent(Component comp) {
        // Fallback chain: file chooser help, then the component hierarchy, then the builder API's
        // help string wrapped with type 0. If all of these fail, activateHelp opens the default
        // help.
        HelpInfo helpInfo = getFileChooserHelp(comp);
        if (helpInfo == null) {
            helpInfo = getRosettaHelpInfo(comp);
        }
        if(helpInfo == null){
            BuilderApi builderApi = UIApp.getDefaultBuilderAPi(applicationID);
            String helpStr = (builderApi != null) ? builderApi.getHelpForComponent(comp) : null;
            if(helpStr != null)
                helpInfo = new HelpInfo(0, helpStr);
        } 
        activateHelp(helpInfo);
    }


    /**
     * Implemented by objects that want to act, typically by taking keyboard focus, when their
     * registered Ctrl shortcut is pressed.
     */
    @Copyright(
            "\r\n"+
            "\r\n"+
            "Licensed Materials - Property of IBM\r\n"+
            "\r\n"+
            "IBM SPSS Products: Text Analytics\r\n"+
            "\r\n"+
            "(C) Copyright IBM Corp. 2003, 2011\r\n"+
            "\r\n"+
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
            "Schedule Contract with IBM Corp.\r\n"+
            "\r\n")
    public interface ComponentFocusManager {
        
        /**
         * Receives the key code that matched, so one implementer registered under several codes
         * can tell them apart.
         */
        public void noticeToSetFocus(int keyStroke);
    }
}
