/*
 * Base for dialogs that bind the Escape key to an abstract doCancel on one chosen component, and
 * that can make a button the root pane's default. Subclasses choose the component with
 * registerCancelActionComponent. dispose removes that binding before the dialog goes away.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.help.HelpInfoProvider;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Allows disposing of the dialog but without worrying about users JRootPane
 * root pane button settings
 *
 */
@Copyright
public abstract class DialogButtonProvider extends JDialog implements HelpInfoProvider
{    
    /**
     * Escape with no modifier keys.
     */
    static public final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    
    JComponent cancelActionComponent;
    
    public DialogButtonProvider(Frame owner, String title, boolean modal)
    {
	super(owner, title, modal);
    }

    public DialogButtonProvider(JDialog owner, String title, boolean modal)
    {
	    super(owner, title, modal);
    }
    /**
     * Removes Escape from any earlier component first, so at most one component holds the binding;
     * passing null only clears it. WHEN_IN_FOCUSED_WINDOW makes Escape fire wherever focus is
     * inside the window.
     */
    protected void registerCancelActionComponent(JComponent comp)
    {
	if (cancelActionComponent!=null)
	{
	    cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
	}
	
	cancelActionComponent=comp;
	if (cancelActionComponent!=null)
	{
	    ActionListener al=new ActionListener()
	    {
		public void actionPerformed(ActionEvent e)
		{
		    doCancel();
		}
	    };
	    cancelActionComponent.registerKeyboardAction(al,CANCEL_KEYSTROKE,JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
    }
    
    protected abstract void doCancel();
 
    
    /**
     * Does nothing unless option is a JButton that already sits under a root pane, because the
     * root pane is looked up from the button itself.
     */
    public void selectDefaultOption(JComponent option)
    {
    	if(option!=null && option instanceof JButton)
    	{
    	    JRootPane rp=SwingUtilities.getRootPane(option);
    		if(rp!=null) 
    		{
    		    rp.setDefaultButton((JButton)option);
    		}
    	}
    }
    
    public void dispose()
    {
  	// Drops the Escape binding and the reference before the superclass releases the window.
  	if (cancelActionComponent!=null)
 	{
  	    cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
	    cancelActionComponent=null;
 	}
  	super.dispose();
    }
}
