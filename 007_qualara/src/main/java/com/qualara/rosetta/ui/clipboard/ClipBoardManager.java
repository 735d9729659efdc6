/*
 * Base for per-component clipboard support: subclasses supply the cut, copy, paste, delete, clear
 * and select-all operations plus the state queries isEnabled, isEmpty, hasSelection and
 * isAllSelected. The can* methods combine those queries into enablement rules. A popup menu
 * attached through addPopupMenu uses the can* results to enable items whose text matches the
 * localized labels, and routes its commands back to the do* methods. When given a component and
 * the key flag, the manager also binds standard shortcuts on that component to the same do*
 * methods. The component is held only weakly, so it may be gone when later calls read it.
 */
package com.qualara.rosetta.ui.clipboard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.ref.WeakReference;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class ClipBoardManager
{
    // Static fields.
    public static final String CUT_COMMAND = "Cut";

    /**
     * Command names serve as action keys for the keyboard bindings and as entries in the popup
     * menu's command arrays.
     */
    public static final String COPY_COMMAND = "Copy";

    public static final String PASTE_COMMAND = "Paste";

    public static final String PASTE_SPECIAL_COMMAND = "PasteSpecial";

    public static final String DELETE_COMMAND = "Delete";

    public static final String CLEAR_COMMAND = "Clear";

    public static final String SELECT_ALL_COMMAND = "SelectAll";

    // Localized labels
    public static final String CUT_LABEL = UILocale.getLabel(CUT_COMMAND);

    /**
     * Labels are resolved once, when the class loads, so a later locale change is not reflected.
     * The popup finds menu items by comparing their text against these strings.
     */
    public static final String COPY_LABEL = UILocale.getLabel(COPY_COMMAND);

    public static final String PASTE_LABEL = UILocale.getLabel(PASTE_COMMAND);

    public static final String PASTE_SPECIAL_LABEL = UILocale.getLabel(PASTE_SPECIAL_COMMAND);

    public static final String DELETE_LABEL = UILocale.getLabel(DELETE_COMMAND);

    public static final String CLEAR_LABEL = UILocale.getLabel(CLEAR_COMMAND);

    public static final String SELECT_ALL_LABEL = UILocale.getLabel(SELECT_ALL_COMMAND);

    /**
     * Weak so that this manager does not keep the managed component alive; getComponent returns
     * null once the component has been collected, and also after the no-argument constructor.
     */
    private WeakReference componentRef = new WeakReference(null);

    /**
     * Set by addPopupMenu and released by dispose.
     */
    protected ClipBoardPopupMenu fPopupMenu;

    public void dispose()
    {
        // The null check makes repeated dispose calls harmless, because the second call finds
        // fPopupMenu already cleared.
        if (fPopupMenu != null)
        {
            fPopupMenu.dispose();
            fPopupMenu = null;
        }
    }

    /**
     * Constructor without component..
     */
    public ClipBoardManager()
    {
        // Passing null with false leaves no component and registers no shortcuts.
        this(null, false);
    }

    /**
     * Constructor with component; registers key listener for GUI.
     * 
     * @param component
     */
    public ClipBoardManager(JComponent component)
    {
        init(component, true);
    }

    /**
     * Constructor with component, and flag indicating whether to register key listener.
     * 
     * @param component
     * @param initKeyListener true if keyboard listener is to be registerd.
     */
    public ClipBoardManager(JComponent component, boolean initKeyListener)
    {
        init(component, initKeyListener);
    }

    private void setComponent(JComponent component)
    {
        componentRef = new WeakReference(component);
    }

    protected JComponent getComponent()
    {
        return (JComponent) componentRef.get();
    }

    private void init(JComponent component, boolean initKeyListener)
    {
        setComponent(component);
        // Shortcuts need a component to bind to, so with null the flag is ignored.
        if (component != null)
        {
            if (initKeyListener)
            {
                registerKeyboardActions();
            }
        }
    }

    protected void addPopupMenu(ClipBoardPopupMenu popupMenu)
    {
        fPopupMenu = popupMenu;
        // The back-link lets the popup use this manager directly instead of calling its
        // createClipBoardManager hook.
        fPopupMenu.setClipBoardManager(this);
    }

    // Methods to be implemented.
    public abstract void doCut();

    public abstract void doCopy();

    public abstract void doPaste();

    public abstract void doDelete();

    public abstract void doClear();

    /**
     * No-op by default. Paired with canPasteSpecial returning false, it keeps the popup's Paste
     * Special item disabled unless a subclass overrides both.
     */
    public void doPasteSpecial()
    {
    }

    public boolean canPasteSpecial()
    {
        return false;
    }

    public abstract void doSelectAll();

    public void doClearSelection()
    {
    }

    /**
     * Cut changes the component, so it also requires isEnabled. Copy below does not, so a
     * read-only component can still copy a selection.
     */
    public boolean canCut()
    {
        return isEnabled() && !isEmpty() && hasSelection();
    }

    public boolean canCopy()
    {
        return !isEmpty() && hasSelection();
    }

    /**
     * Delete shares cut's rule: the component must be enabled and non-empty, with a selection.
     */
    public boolean canDelete()
    {
        return canCut();
    }

    public boolean canClear()
    {
        // Clear depends only on a selection, not on isEnabled or isEmpty.
        return hasSelection();
    }

    public boolean canSelectAll()
    {
        return !isAllSelected();
    }

    public boolean canPaste()
    {
        // Reads the system clipboard on each call, passing this manager as the requestor.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transferable = clipboard.getContents(this);
        return canPaste(transferable);
    }

    public boolean canPaste(Transferable transferable)
    {
        try
        {
            boolean bEnable = false;
            // A disabled component or empty clipboard contents (null) both give false without
            // consulting any flavors.
            if (isEnabled() && transferable != null)
            {
                DataFlavor[] flavors = getSupportedDataFlavors();

                // Returns true as soon as any one supported flavor is offered. For example, with
                // supported flavors {stringFlavor, javaFileListFlavor} and a clipboard holding
                // only text, the first entry matches and the loop stops.
                for (int index = 0; index < flavors.length; ++index)
                {
                    if (transferable.isDataFlavorSupported(flavors[index]))
                    {
                        bEnable = true;
                        break;
                    }
                }
            }

            return bEnable;
        }
        catch (Exception exn)
        {
            // Any failure while querying flavors is treated as nothing to paste.
            return false;
        }
    }

    /*
     * Returns true if operations are currently enabled, false otherwise.
     */
    public abstract boolean isEnabled();

    /*
     * Returns true if the component being managed here has anything in it that can be cut or copied.
     * The definition of whether there is anything depends on the component.
     */
    public abstract boolean isEmpty();

    /*
     * Returns true if everything in the component being managed here has been selected.
     * The definition of whether there is anything to select depends on the component.
     */
    public abstract boolean isAllSelected();

    /*
     * Returns true if a selection exists in the component which is being managed here.
     * This boolean value is will be used for selectioncentric operations such as cut, copy, and delete.
     * The definition of whether a selection exists depends on the component.
     */
    public abstract boolean hasSelection();

    /**
     * Flavors this component can accept; canPaste checks the clipboard's contents against this
     * list in order.
     */
    public abstract DataFlavor[] getSupportedDataFlavors();

    public void repaintComponent()
    {
        getComponent().repaint();
    }

    protected void registerKeyboardActions()
    {
        // Each action captures this reference, so the shortcuts act on the component present at
        // registration.
        final JComponent component = getComponent();
        if (component != null)
        {
            registerCopyKeyboardAction(component, new AbstractAction()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // Exceptions from copy, cut and paste are swallowed inside their actions. The
                    // delete and select-all actions below let exceptions pass to whoever invokes
                    // them.
                    try
                    {
                        doCopy();
                        component.requestFocus();
                    }
                    catch (Exception eExc)
                    {
                    }
                }
            });

            registerCutKeyboardAction(component, new AbstractAction()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        doCut();
                        component.requestFocus();
                    }
                    catch (Exception eExc)
                    {
                    }
                }
            });

            registerPasteKeyboardAction(component, new AbstractAction()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    try
                    {
                        doPaste();
                        component.requestFocus();
                    }
                    catch (Exception eExc)
                    {
                    }
                }
            });

            registerDeleteKeyboardAction(component, new AbstractAction()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    doDelete();
                    component.requestFocus();
                }
            });

            registerSelectAllKeyboardAction(component, new AbstractAction()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    doSelectAll();
                    component.requestFocus();
                }
            });
        }
    } // registerKeyboardActions

    public void registerCopyKeyboardAction(JComponent component, Action action)
    {
        // Copy is bound to Ctrl+C and Ctrl+Insert; cut and paste below pair Ctrl+X with
        // Shift+Delete and Ctrl+V with Shift+Insert.
        KeyStroke keys[] = { KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK), };
        ControlUtil.registerKeyboardAction(component, COPY_COMMAND, action, keys);
    }

    public void registerCutKeyboardAction(JComponent component, Action action)
    {
        KeyStroke keys[] = { KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_MASK), };
        ControlUtil.registerKeyboardAction(component, CUT_COMMAND, action, keys);
    }

    public void registerPasteKeyboardAction(JComponent component, Action action)
    {
        KeyStroke keys[] = { KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK), };
        ControlUtil.registerKeyboardAction(component, PASTE_COMMAND, action, keys);
    }

    public void registerDeleteKeyboardAction(JComponent component, Action action)
    {
        // Plain Delete with no modifier; it differs from cut's Shift+Delete only by the modifier.
        ControlUtil.registerKeyboardAction(component, DELETE_COMMAND, action, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    }

    public void registerSelectAllKeyboardAction(JComponent component, Action action)
    {
        // Ctrl+A is the only select-all binding.
        ControlUtil.registerKeyboardAction(component, SELECT_ALL_COMMAND, action, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
    }

}
