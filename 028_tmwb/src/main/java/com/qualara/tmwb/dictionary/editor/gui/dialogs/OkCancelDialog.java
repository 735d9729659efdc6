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
 * A generic dialog class that can be used for any dialog that needs an
 * "OK" and "Cancel" button layout.  The caller can build the main area of 
 * the dialog using swing components (see getMainPanel) and add further
 * buttons to the lower panel (see getLowerSidePanel).
 * <P>
 * The base class takes care of the Escape key (cancel) and makes the
 * OK button the default button.
 *  
 * @see OkCancelHelpDialog
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme SPSS Products: Text Analytics\r\n\r\n(C) Copyright Acme Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Ltd.\r\n\r\n")
public class OkCancelDialog extends JDialog 
{

    JPanel pnlOkCancelHelpButtonsPanel;
    //Component on which the Escape keystroke triggers the cancel action.
    private JComponent cancelActionComponent;
    public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    
    private JButton btnCancel;
    private JButton btnYes;
    private JPanel pnlMainPanel;
    JPanel pnlLowerSidePanel;
    //Our return value 0==ok, 1==no, 2==cancel.
    private int fReturnValue = JOptionPane.CANCEL_OPTION;

    private String helpId;

    public OkCancelDialog(Frame parent, boolean modal, String aHelpId)
    {
        // A null aHelpId leaves helpId null, so getHelpId falls back to the class-derived id.
        super(parent, modal);

        //We send the helpId if not we take it from the associated class. 
        if(aHelpId != null)
            helpId = aHelpId;

        // The buttons must exist before they are made default and bound to Escape below.
        initComponents();
        //make the OK button the default button.
        selectDefaultOption(btnYes);
        //Escape triggers the cancel action
        registerCancelActionComponent(btnCancel);
    }

    //Our return value 0==ok, 1==no, 2==cancel.
    public int getValue()
    {
        return fReturnValue;
    }

    public void setValue(int newVal)
    {
        fReturnValue = newVal;
    }

    protected JPanel getMainPanel()
    {
        return pnlMainPanel;
    }

    protected JPanel getLowerSidePanel()
    {
        return pnlLowerSidePanel;
    }

    protected JButton getOkButton()
    {
        return btnYes;
    }

    protected JButton getCancelButton()
    {
        return btnCancel;
    }

    private void initComponents()
    {
        //
        // Define an "OK" and a "Cancel" JButton.
        //
        setTitle("Common Dialog");

        btnYes = new JButton();
        btnYes.setText(com.qualara.tmwb.dictionary.editor.util.Translator.translate("ok"));
        btnYes.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        btnCancel = new JButton();
        btnCancel.setText(com.qualara.tmwb.dictionary.editor.util.Translator.translate("cancel"));
        btnCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        //
        // Define a South Panel which has two buttons set to the bottom right of the  window.
        //
        getContentPane().setLayout(new BorderLayout());
        pnlLowerSidePanel = new JPanel(new BorderLayout());

        //Create the Panel on which the OK and Cancel buttons will be added. 

        pnlOkCancelHelpButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        pnlOkCancelHelpButtonsPanel.add(btnYes);
        pnlOkCancelHelpButtonsPanel.add(btnCancel);

        pnlLowerSidePanel.add(pnlOkCancelHelpButtonsPanel, BorderLayout.EAST);

        //
        // add the button panel to the "South" border layout of the dialog
        //
        getContentPane().add(pnlLowerSidePanel, BorderLayout.SOUTH);

        GridBagLayout layoutMgr = new GridBagLayout();
        GridBagConstraints layoutConstraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
        // This constraint object and the layout are not used after this method; subclasses add to
        // the main panel with their own constraints.
        layoutConstraints.fill = GridBagConstraints.HORIZONTAL;

        pnlMainPanel = new JPanel();
        pnlMainPanel.setLayout(layoutMgr);

        //
        // add the panel to the center of the dialog.
        //
        getContentPane().add(pnlMainPanel, BorderLayout.CENTER);

        //Allow the user to resize the dialog.....
        setResizable(true);

        // Pack happens before the option buttons are resized, so the buttons are laid out once
        // before widths are equalized.
        pack();

        //force the Ok and Cancel buttons to have the same width.
        OkCancelHelpDialog.resizeOptionButtons(pnlOkCancelHelpButtonsPanel);

    }

    /**
     * Returns the help id, falling back to the one derived from this class.
     */
    protected String getHelpId()
    {
        String actualHelpId = null;
        if(null == helpId)
            actualHelpId = HelpUtils.getHelpIdForClass(this.getClass());
        else
            actualHelpId = helpId;

        return actualHelpId;
    }

    protected void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        fReturnValue = JOptionPane.CANCEL_OPTION;
        // dispose ends a modal show, and the caller then reads getValue.
        dispose();
    }

    protected void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        fReturnValue = JOptionPane.OK_OPTION;
        dispose();
    }

    protected void noButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        fReturnValue = JOptionPane.NO_OPTION;
        dispose();
    }

    protected void helpButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // This shows a fixed English warning, not the translated help.
        Object[] options = {"OK"};
        JOptionPane.showOptionDialog(this, "Help is not implemented yet", "Warning", JOptionPane.DEFAULT_OPTION,
                                     JOptionPane.WARNING_MESSAGE, null, 
                                     options, options[0]);
    }

    /**
     * Returns the help information for the help id, or null if none was given.
     * The same help is returned regardless of the point. 
     */

    public String getHelpInfo(Point locationP)
    {
        // Unlike getHelpId, this does not fall back to the class-derived id, so it returns null
        // when no id was given.
        if(helpId != null)
        {
            return HelpUtils.getHelpString(helpId);
        }
        else
        {
            return null;
        }
    }

    //Sets specified button as the default button for a specific dialog. 
    public void selectDefaultOption(JComponent defaultButton)
    {
        if(defaultButton != null && defaultButton instanceof JButton)
        {
            // Finds nothing if the button is not yet in a root pane; then no default is set and no
            // error is raised.
            JRootPane rootPane = SwingUtilities.getRootPane(defaultButton);
            if(rootPane != null)
                rootPane.setDefaultButton((JButton)defaultButton);
        }
    }

    //register the component keystroke.
    protected void registerCancelActionComponent(JComponent newCancelComp)
    {
        // Only one component holds the Escape binding at a time; the previous one is unbound
        // first.
        if(cancelActionComponent != null)
        {
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        }
        cancelActionComponent = newCancelComp;
        if(cancelActionComponent != null)
        {
            ActionListener lsn = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cancelButtonActionPerformed(e);
                }
            };
            // WHEN_IN_FOCUSED_WINDOW makes Escape cancel wherever focus is in the dialog, not only
            // on this component.
            cancelActionComponent.registerKeyboardAction(lsn, CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }
}
