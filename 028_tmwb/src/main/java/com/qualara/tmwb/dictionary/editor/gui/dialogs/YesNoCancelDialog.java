package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Common Yes - No - Cancel dialog
 * 
 */
@Copyright( { "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" } )
public class YesNoCancelDialog extends JDialog {
    /**
     * Extra component to use as cancel action activator.
     * 
     */
    private JComponent cancelActionComponent;


    /**
     * Keystroke to activate the cancel action.
     */
    public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(
        KeyEvent.VK_ESCAPE, 0);


    private JButton btnCancel;

    private JButton btnYes;
    
    private JButton btnNo;

    private JPanel pnlMainPanel;


    // Package-private so subclasses and dialogs in this package can add components beside the
    // button row.
    JPanel pnlLowerSidePanel;

    /**
     * Return value from dialog
     */
    private int fReturnValue = 2;

    /** Help id for the context-sensitive help. */
    private String helpId;


    /**
     * Creates new form YesNoCancelDialog
     */
    public YesNoCancelDialog(java.awt.Frame parent, boolean modal, String helpId) {
        super(parent, modal);
        // A null help id leaves the field null, so getHelpId falls back to a lookup by class while
        // getHelpInfo returns null.
        if (helpId != null) {
            this.helpId = helpId;
        }
        initComponents();

        // register default handlers
        selectDefaultOption( btnYes );
        // Escape anywhere in the focused window then runs the cancel handler, giving the same
        // return code 2 as the Cancel button.
        registerCancelActionComponent(btnCancel);
    }
    
    /**
     * Returns the return value from the dialog (the id of the clicked button)
     * 
     * @return int
     */
     public int getValue() {
     return fReturnValue;
     }
    
	/**
	 * @param returnValue the returnValue to set
	 */
	public void setValue(int returnValue) {
		fReturnValue = returnValue;
	}

	
    /**
     * Returns the main panel of the dialog, for the developer to put entry
     * components
     * 
     * @return javax.swing.JPanel
     */
    protected JPanel getMainPanel() {
        return pnlMainPanel;
    }

    protected JPanel getLowerSidePanel() {
        return pnlLowerSidePanel;
    }

    /**
     * Returns the Yes button of the dialog, extracted for setting an icon
     * 
     * @return javax.swing.JButton
     */
    protected JButton getOkButton() {
        return btnYes;
    }

    /**
     * Returns the Cancel button of the dialog, extracted for setting an icon.
     * 
     * @return javax.swing.JButton
     */
    protected JButton getCancelButton() {
        return btnCancel;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;


        // Placeholder title; subclasses are expected to set their own.
        setTitle("Common Dialog");

        btnYes = new JButton();
        btnYes.setText(Translator.translate("yes"));
        btnYes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        
        btnNo = new JButton();
        btnNo.setText(Translator.translate("no"));
        btnNo.addActionListener(new java.awt.event.ActionListener() {
        	 public void actionPerformed(java.awt.event.ActionEvent evt) {
        		 noButtonActionPerformed(evt);
        	 }
        });
        
        btnCancel = new JButton();
        btnCancel.setText(Translator.translate("cancel"));
        btnCancel
            .addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            });

        getContentPane().setLayout(new BorderLayout());

        pnlLowerSidePanel = new JPanel(new BorderLayout());

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.add(btnYes);
        panel.add(btnNo);
        panel.add(btnCancel);
        pnlLowerSidePanel.add(panel, BorderLayout.EAST);

        getContentPane().add(pnlLowerSidePanel, BorderLayout.SOUTH);

           // These constraints are built but never applied to any component; subclasses lay out
           // the main panel themselves.
           java.awt.GridBagLayout layout = new GridBagLayout();
           gridBagConstraints =  new GridBagConstraints(
        		        0,
        		        0,
        		        1,
        		        1,
        		        0.0,
        		        0.0,
        		        GridBagConstraints.WEST,
        		        GridBagConstraints.HORIZONTAL,
        		        new Insets(10,10,10,10),
        		        0,0);
           gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
           
        pnlMainPanel = new JPanel();
        pnlMainPanel.setLayout(layout);
        getContentPane().add(pnlMainPanel, BorderLayout.CENTER);
        setResizable(true);
        // Packing here sizes the dialog to the buttons only; subclasses that add content must pack
        // again.
        pack();

    }


    protected String getHelpId() {
    	if (null == helpId) {
    	    // The class-based lookup runs on every call when no id was given; it is not cached in
    	    // the field.
    	    return HelpUtils.getHelpIdForClass(getClass());	
    	}
        
        return helpId;
    }

    /**
     * 
     * @param evt
     *            ActionEvent
     */
    protected void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
   		// Return codes are 0 for Yes, 1 for No and 2 for Cancel or Escape; dispose closes the
   		// dialog so a modal caller can read getValue.
   		fReturnValue = 2;
   		dispose();
    }

    /**
     * 
     * @param evt
     *            ActionEvent
     */
    protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fReturnValue = 0;
        dispose();
    }

    protected void noButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fReturnValue = 1;
    	dispose();
	}




    /**
     * 
     * @param evt
     *            ActionEvent
     */
    protected void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
        Object[] options = { "OK" };
        JOptionPane
            .showOptionDialog(this, "Help is not implemented yet", "Warning",
                              JOptionPane.DEFAULT_OPTION,
                              JOptionPane.WARNING_MESSAGE, null, options,
                              options[0]);
    }


    
    /**
     * Provide the ContextHelp info for this dialog, resolved from its help id.
     * 
     * @param targetComponent
     *            component for which the ContextHelp info is to be provided
     * @return info String providing the context-sensitive help information,
     *         or null if no help id is set
     */
    public String getHelpInfo( Point targetComponent )
    {
    	if (helpId != null) {
    		return HelpUtils.getHelpString(helpId);
    	}
        return null;
    }

    public void selectDefaultOption(JComponent comp) {
        // Only buttons can be a root pane default, so other components are ignored, as is a
        // component not yet placed inside a root pane.
        if (comp != null && comp instanceof JButton ) {
            JRootPane rootPane = SwingUtilities.getRootPane(comp);
            if (rootPane != null) {
                rootPane.setDefaultButton( (JButton) comp );
            }
        }
    }

    // Only one component holds the Escape binding at a time; registering a new one removes the
    // binding from the previous one, and passing null clears it entirely.
    protected void registerCancelActionComponent( JComponent comp )
    {
        // remove the existing component keystroke
        if( cancelActionComponent != null )
        {
            cancelActionComponent.unregisterKeyboardAction( CANCEL_KEYSTROKE );
        }

        cancelActionComponent = comp;

        if( cancelActionComponent != null )
        {
            final ActionListener cancelAction = new ActionListener()
            {
                // for convenience, default to cancel handler.
                public void actionPerformed( ActionEvent e )
                {
                    cancelButtonActionPerformed( e );
                }
            };

            // WHEN_IN_FOCUSED_WINDOW makes Escape work no matter which component in the dialog has
            // focus.
            cancelActionComponent.registerKeyboardAction( cancelAction,
                                                          CANCEL_KEYSTROKE,
                                                          JComponent.WHEN_IN_FOCUSED_WINDOW );
        }
    }


}
