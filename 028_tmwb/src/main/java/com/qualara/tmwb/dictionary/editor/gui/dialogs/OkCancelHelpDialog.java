package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * This is a common dialog that is used as a base class for other dialogs. It
 * provides OK, Cancel and Help buttons.
 * <p>
 * In order to provide some implementation in the dialog, one needs to set the layout
 * to the JPanel returned by {@link #getMainPanel()}.<br>
 * OK and Cancel button handlers are implemented in this class and can be
 * overridden by derived classes
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class OkCancelHelpDialog extends JDialog implements HelpInfoProvider {
	JPanel pnlOkCancelHelpButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	private JComponent cancelActionComponent;

	public static final KeyStroke CANCEL_KEYSTROKE =
		KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);

	/** holds the return value, could be zero (OK) or 2 (CANCEL) */
	private int fReturnValue = 0;

	/** Cancel Button */
	private javax.swing.JButton btnCancel;
	/** Help button */
	private javax.swing.JButton btnHelp;
	/** The dialogs main panel */
	private JPanel pnlMainPanel;
	private String helpId;
	/** OK Button */
	private javax.swing.JButton btnOK;
	/** Buttons Panel */
	JPanel pnlLowerSidePanel;
	/**
	 * Creates a new OkCancelHelpDialog.
	 *
	 * @param owner a parent frame
	 * @param modal true if dialog is modal
	 * @param helpId a string containing the help context of this dialog
	 */
	public OkCancelHelpDialog(Frame owner, boolean modal, String helpId) {
		// The owner may be null; OkHelpAlertDialog casts getParent() to Frame and calls
		// setIconImage on it without a null check.
		super(owner, modal);
		if(helpId != null) {
			this.helpId = helpId;
		}
		// initComponents reads getHelpId() for the help button, so helpId must be assigned before
		// this call; a null helpId falls back to the id derived from the runtime class.
		initComponents();

		// Runs after initComponents so btnOK exists and has a root pane; called earlier, the
		// button would be null and nothing would be selected.
		selectDefaultOption(btnOK);

		// set cancel button as cancel action component
		registerCancelActionComponent(btnCancel);

		// Closing the window from the title bar goes through the cancel handler, so the return
		// value becomes 2 as if Cancel were pressed.
		setWindowClosing();
	}
	/**
	 * Get the return value
	 *
	 * @return a int representing one of the following: OK, CANCEL
	 */
	public int getValue() {
		return fReturnValue;
	}

	/**
	 * Set the return value
	 *
	 * @param v an int representing one of the following: OK, CANCEL
	 */
	public void setValue(int v) {
		fReturnValue = v;
	}

	/**
	 * This method returns the dialog's main panel, to which one can add any
	 * components and layout in any way.
	 *
	 * @return The dialog's main panel
	 */
	protected JPanel getMainPanel() {
		return pnlMainPanel;
	}
	/**
	 * This method returns the dialog's lower panel, which holds the buttons.
	 *
	 * @return The dialog's lower panel
	 */
	protected JPanel getLowerSidePanel() {
		return pnlLowerSidePanel;
	}
	protected JButton getOkButton() {
		return btnOK;
	}
	protected JButton getCancelButton() {
		return btnCancel;
	}
	protected JButton getHelpButton() {
		return btnHelp;
	}
  private void initComponents()
  {
      setTitle("Common Dialog");
      btnOK = new javax.swing.JButton();
      btnOK.setText(Translator.translate("ok"));
      btnOK.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            okButtonActionPerformed(evt);
         }
      });
      btnCancel = new javax.swing.JButton();
      btnCancel.setText(Translator.translate("cancel"));
      btnCancel.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            cancelButtonActionPerformed(evt);
         }
      });
      btnHelp = new javax.swing.JButton();
      btnHelp.setText(Translator.translate("help"));
      HelpUtils.addHelpActionForButton(btnHelp, getHelpId());
      getContentPane().setLayout(new BorderLayout());
      pnlLowerSidePanel = new JPanel(new BorderLayout());
      pnlOkCancelHelpButtonsPanel.add(btnOK);
      pnlOkCancelHelpButtonsPanel.add(btnCancel);
      pnlOkCancelHelpButtonsPanel.add(btnHelp);
      pnlLowerSidePanel.add(pnlOkCancelHelpButtonsPanel, java.awt.BorderLayout.EAST);
      getContentPane().add(pnlLowerSidePanel, java.awt.BorderLayout.SOUTH);

    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagConstraints gridBagConstraints = new GridBagConstraints(
           0, //gridx
           0, //gridy
           1, //gridwidth
           1, //gridheight
           0, //weightx
           0, //weighty
           GridBagConstraints.WEST, //anchor
           GridBagConstraints.HORIZONTAL, //fill
           new Insets(10,10,10,10), //insets
           0, //ipadx
           0 //ipady
       );
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    pnlMainPanel = new JPanel();
    pnlMainPanel.setLayout(gridBagLayout);

      getContentPane().add(pnlMainPanel, java.awt.BorderLayout.CENTER);
      setResizable(true);
      // pack() lays out the buttons first, so their real widths are known when resizeOptionButtons
      // reads getWidth(); before packing every width is 0.
      pack();
      resizeOptionButtons(pnlOkCancelHelpButtonsPanel);
  }

  /**
   * This method reinit the size of all button. This is relevant in general, in particular in this case
   * In fact we are adding a new Button (this Ok|Help|Cancel) panel and their sizes are the default one.
   * We need to fix it to dimension consistent with other button in the panel. This is the method used
   * to set to the correct dimension.
   */
  public void reInitButtonSize(){
	  // Widths come from text metrics rather than laid-out sizes, so this works before the panel
	  // has been shown; each button gets text width plus 15, then plus 5 here, e.g. text 30 gives
	  // 50.
	  int largeWidth =findLargestButtonWidthByFont(pnlOkCancelHelpButtonsPanel)+5;
      setLargestButtonWidth(pnlOkCancelHelpButtonsPanel, largeWidth);
      pnlOkCancelHelpButtonsPanel.invalidate();
      pnlOkCancelHelpButtonsPanel.validate();
      pnlOkCancelHelpButtonsPanel.repaint();
  }

  public static void resizeOptionButtons(JPanel pnlOkCancelHelpButtonsPanel) {
      //
      // resize the buttons:
      // Set all buttons to the minimum allowable size based on the widest button:
      //
      int largeWidth=findLargestButtonWidth(pnlOkCancelHelpButtonsPanel);
      setLargestButtonWidth(pnlOkCancelHelpButtonsPanel, largeWidth);
      pnlOkCancelHelpButtonsPanel.invalidate();
      pnlOkCancelHelpButtonsPanel.validate();
      pnlOkCancelHelpButtonsPanel.repaint();
  }

    /**
     * Find the largest button in the specified JPanel dynamically according to the Font width
     */
    public static int findLargestButtonWidthByFont(final JPanel pnl)
    {
        // Stays -1 when the panel holds no buttons, and callers then pass -1 as the width
        // unchanged.
        int largeWidth = -1;
        int candidateWidth = -1;

        Component c[]= pnl.getComponents();
        for(int i=0; i<c.length; i++)
        {
            if(c[i] instanceof AbstractButton){
                candidateWidth = calculateButtonWidth(((AbstractButton)c[i]));
                if(candidateWidth > largeWidth)
                {
                    largeWidth=candidateWidth;
                }
            }else if(c[i] instanceof JPanel){
                // Nested panels are searched recursively, so buttons inside sub-panels count
                // toward the widest width.
                candidateWidth = findLargestButtonWidthByFont((JPanel)c[i]);
                if(candidateWidth > largeWidth)
                {
                    largeWidth=candidateWidth;
                }
            }
        }
        return largeWidth;
    }
    /**
     * Find the largest button in the specified JPanel
     */
    public static int findLargestButtonWidth(final JPanel pnl)
    {
        int largeWidth = -1;
        int candidateWidth = -1;

        Component c[]= pnl.getComponents();
        for(int i=0; i<c.length; i++)
        {
            if(c[i] instanceof AbstractButton){
                candidateWidth = (((AbstractButton)c[i]).getWidth());
                if(candidateWidth > largeWidth)
                {
                    largeWidth=candidateWidth;
                }
            }else if(c[i] instanceof JPanel){
                candidateWidth = findLargestButtonWidth((JPanel)c[i]);
                if(candidateWidth > largeWidth)
                {
                    largeWidth=candidateWidth;
                }
            }
        }
        return largeWidth;
    }

    /**
     * Resize all buttons in the specified JPanel to the given width
     */
    public static void setLargestButtonWidth(final JPanel pnl, final int width)
    {
        Component c[]= pnl.getComponents();
        for(int i=0; i<c.length; i++)
        {
            // Only the width changes; each button keeps its preferred height, also when it has
            // never been laid out.
            if(c[i] instanceof AbstractButton){
                int height = ((AbstractButton)c[i]).getPreferredSize().height;
                ((AbstractButton)c[i]).setPreferredSize(new Dimension(width, height));
                ((AbstractButton)c[i]).setSize(new Dimension(width, height));
                ((AbstractButton)c[i]).setMinimumSize(new Dimension(width, height));

            }else if(c[i] instanceof JPanel){
                setLargestButtonWidth((JPanel)c[i], width);
            }
        }
    }

    private static int calculateButtonWidth(AbstractButton button){
        FontMetrics metrics = button.getFontMetrics(button.getFont());
        int width=-1;
        if(metrics!=null){
            width=metrics.stringWidth(button.getText());
        }
        // If metrics is null the result is 14, from -1 plus the 15 margin.
        return (width+15);// margin around the text inside the button
    }

/**
 * Returns the help id of this dialog. If no help id was set, the id
 * derived from the dialog's class is returned.
 *
 * @return String the help id of this dialog
 */
protected String getHelpId(){
	// A null helpId is never stored as help, so subclasses passing null get the class-based id
	// here.
	if(null == helpId) {
		return HelpUtils.getHelpIdForClass(getClass());
	}
	return helpId;
}

protected void setHelpId(String helpId) {
	this.helpId = helpId;
	// Rebinds the help button to the new id; the constructor binds the button once, so without
	// this a changed id would not reach it.
	HelpUtils.addHelpActionForButton(getHelpButton(), helpId);
}
	/**
	 * Event handler for CANCEL button
	 *
	 * @param evt an ActionEvent
	 */
	protected void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// 2 marks Cancel for getValue(); Escape and window closing also end up here.
		fReturnValue = 2;
		dispose();
	}

	/**
	 * Event Handler for OK button
	 *
	 * @param evt an ActionEvent
	 */
	protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		fReturnValue = 0;
		dispose();
	}

	/**
	 * Event Handler for HELP button, dummy method for now
	 *
	 * @param evt an ActionEvent
	 */
	protected void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
		//Not implemented yet
		Object[] options =
			{ "OK" };

		JOptionPane.showOptionDialog(
			this,
			"Help is not implemented yet",
			"Warning",
			JOptionPane.DEFAULT_OPTION,
			JOptionPane.WARNING_MESSAGE,
			null,
			options,
			options[0]);
	}

  /**
   * Returns the help string for the help id set on this dialog.
   *
   * @param point a Point representing the current mouse position
   * @return String the help string, or null if no help id was set
   */
  public String getHelpInfo(final Point point) {
      // Uses the field rather than getHelpId(), so a dialog relying on the class-derived id
      // returns null here.
      if(helpId != null) {
		  return HelpUtils.getHelpString(helpId);
	  }
	  return null;
	}

	public void selectDefaultOption(JComponent c) {
	    if (c != null) {
	      if (c instanceof JButton) {
	        // A root pane is found only once the button sits inside the dialog; if it has not been
	        // added yet, no default button is set.
	        JRootPane rootPane = SwingUtilities.getRootPane(c);
	        if (rootPane != null) {
	          rootPane.setDefaultButton((JButton) c);
	        }
	      }
	    }
	  }

	  /**
	   * Register the CANCEL_KEYSTROKE for the passed component. Whenever the
	   * cancel keystroke is fired, the cancel action is fired.
	   */
	  protected void registerCancelActionComponent(JComponent component) {
	    // Only one component holds the Escape binding at a time; the previous one is unbound
	    // before a new one is registered.
	    if (cancelActionComponent != null) {
	      cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
	    }
	    cancelActionComponent = component;
	    if (cancelActionComponent != null) {
	      ActionListener actionListener = new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	        cancelButtonActionPerformed(e);
	        }
	      };

	      // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog, not just
	      // on the cancel button.
	      cancelActionComponent.registerKeyboardAction(actionListener,
	        CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
	    }
	  }

	protected void setWindowClosing() {
		WindowListener listener = new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelButtonActionPerformed(null);
		}
		};
		this.addWindowListener(listener);
	}

}
