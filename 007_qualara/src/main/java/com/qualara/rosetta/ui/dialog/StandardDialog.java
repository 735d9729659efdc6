package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.component.BusyPane;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpInfoProvider;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.util.BusyState;
import com.qualara.util.ui.WindowUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Standard dialog class for all modal dialogs that need it (most of them).
 * Concerns include: Standard button behaviour, positioning, and busy state.
 */
@Copyright(value = "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class StandardDialog extends JDialog implements HelpInfoProvider, BusyState {
  /**
   * Defines the default accelerator key for cancelling a dialog.
   */
  public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

  protected boolean setFocusOnActivate = false;
  protected JPanel rightOptionsPanel = null;

  /**
   * Component monitored for the cancel keystroke
   */
  private JComponent cancelActionComponent;
  
  protected static Border noBorder = null;

  /***************************************************************************
   * Creates a new dialog whose parent is the specified frame.
   * @param owner owner frame
   * @param title dialog title
   * @param modal whether the dialog is modal or not
   * 
   */
  public StandardDialog(Frame owner, String title, boolean modal) {
    // Both constructors run init() right after the JDialog constructor, so every subclass gets the
    // busy glass pane and the activation listener before its own constructor body runs.
    super(owner, title, modal);
    init();
  }

  /***************************************************************************
   * Creates a new dialog whose parent is the specified dialog.
   * @param owner owner dialog
   * @param title dialog title
   * @param modal whether the dialog is modal or not
   * 
   */
  public StandardDialog(Dialog owner, String title, boolean modal) {
    super(owner, title, modal);
    init();
  }

  /***************************************************************************
   * Set a size and location for the dialog that is retrieved from user settings
   * @param dlgRect The rectangle we position the dialog over
   */
  protected void setDefaultRect( Rectangle dlgRect )
  {
    // If we are off screen make sure the dialog ends up back on screen
    double screenWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
    Point point = new Point( (int)dlgRect.getX(), (int)dlgRect.getY() );
    double dlgWidth = dlgRect.getWidth();
    double dlgHeight = dlgRect.getHeight();
    // Shifts the dialog left by exactly its overhang so the right edge meets the screen edge; for
    // example x=1800, width 400 on a 1920 screen gives x=1520. A dialog wider than the screen ends
    // up with a negative x, and no left-edge clamp is applied.
    if( point.x + dlgWidth > screenWidth )
    {
      point.x = (int)( point.x - ( point.x + dlgWidth - screenWidth ) );
    }
    // Same rule vertically: y=900, height 300 on a 1080 screen gives y=780. Only the default
    // toolkit screen size is used, so on multiple monitors this measures the primary screen.
    if( point.y + dlgHeight > screenHeight )
    {
      point.y = (int)( point.y - ( point.y + dlgHeight - screenHeight ) );
    }
    // The size comes from the rectangle unchanged; only the location is corrected.
    setSize( new Dimension( dlgRect.width, dlgRect.height ) );
    setLocation( point );
  }

  /***************************************************************************
   * Set a _location_ for the dialog only that is retrieved from user settings
   * this is used by dialogs that are sized automatically. We still need to position
   * them over user settings with the Point being the top left of the dlg.
   * @param point The top left of the dialog
   */
  protected void setDefaultLocation( Point point )
  {
    // If we are off screen make sure the dialog ends up back on screen
    double screenWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
    // Uses the dialog's current size, so the dialog must already be sized (for example packed)
    // before this call, or the correction is computed against a zero or stale size. The passed
    // Point is modified in place.
    if( point.x + getWidth() > screenWidth )
    {
      point.x = (int)( point.x - ( point.x + getWidth() - screenWidth ) );
    }
    if( point.y + getHeight() > screenHeight )
    {
      point.y = (int)( point.y - ( point.y + getHeight() - screenHeight ) );
    }
    setLocation( point );
  }

  /***************************************************************************
   * Sets up the window stuff and busy panel.
   */
  private void init() {
    // The glass pane must be a BusyPane, because setBusy and isBusy cast getGlassPane() to
    // BusyPane; replacing the glass pane in a subclass makes those calls throw ClassCastException.
    BusyPane glassPane = new BusyPane();
    glassPane.setBusy(false);
    setGlassPane(glassPane);

    // The help diagnostic allows us to detect any association
    // errors early on.
    if(UIApp.runHelpDiagnostics()) {
      testHelpAssociation();
    }

    // Focus is set on window activation so that all components
    // on the dialog are loaded before focus is requested.
    this.addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent e) {
        // The flag is cleared before selectFocusComponent so focus is chosen only on the first
        // activation after each showing, not every time the dialog regains activation.
        if(setFocusOnActivate) {
          setFocusOnActivate = false;
          selectFocusComponent();
        }
      }
    });
  }

  /***************************************************************************
   * Registers a component to monitor for the cancel accelerator key. If the key
   * is pressed "doCancel()" is called. This is unregistered when the dialog is
   * disposed.
   * @param cancelComponent The component to monitor for the escape key
   * 
   */
  protected void registerCancelActionComponent(JComponent cancelComponent) {
    // Only one component holds the Escape binding at a time; the previous binding is removed first
    // so two components cannot both trigger doCancel. Passing null just clears the binding.
    if (cancelActionComponent != null) {
      cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
    }
    cancelActionComponent = cancelComponent;
    if (cancelActionComponent != null) {
      ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent actionEvent) {
          doCancel();
        }
      };
      // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog, not only
      // when this component has focus.
      cancelActionComponent.registerKeyboardAction(actionListener, CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
  }

  /***************************************************************************
   * Unregisters the cancel keystroke and disposes of the dialog.
   */
  public void dispose() {
    // The binding is removed before super.dispose() so the listener, which refers to this dialog,
    // is not left on the component.
    if (cancelActionComponent != null) {
      cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
      cancelActionComponent = null;
    }
    super.dispose();
  }

  /***************************************************************************
   * Shows the dialog. If the dialog is modal, the window that had focus
   * before the dialog was opened is brought to the front afterwards.
   */
  public void setVisible() {
    // Get the focused window from the current focus manager
    Window win = FocusManager.getCurrentManager().getFocusedWindow();

    // dialogShown runs only when the dialog goes from hidden to shown, so calling this on a
    // visible dialog does not re-arm the focus flag.
    if(!this.isVisible()) {
      dialogShown();
    }

    super.setVisible(true);

    // For a modal dialog super.setVisible(true) blocks until the dialog closes, so toFront runs
    // only after it has gone, returning the earlier window to the front.
    if(isModal() && win != null) {
      win.toFront();
    }
  }

  /***************************************************************************
   * A hook method to allow specific dialogs to perform operations at the time
   * of the dialog opening. It is invoked just before the dialog is made
   * visible.
   */
  protected void dialogShown() {
    // Overrides that still want focus selection on activation must call super.dialogShown().
    setFocusOnActivate = true;
  }

  /***************************************************************************
   * This method creates the left hand side of the button panel area of a
   * dialog. Default does nothing
   */
  protected void createButtonControlsLeft(JPanel buttonArea) {
  }

  /***************************************************************************
   * This method creates the middle of the button panel area of a
   * dialog. Default does nothing.
   */
  protected void createButtonControlsMiddle(JPanel buttonArea) {
  }

  /***************************************************************************
   * This method creates the right hand side of the button panel area of a
   * dialog. Default does nothing. 
   */
  protected void createButtonControlsRight(JPanel buttonArea) {
  }

  /***************************************************************************
   * Creates the standard button panel area of a dialog.
   * 
   * @return JPanel the button panel
   */
  protected JPanel createButtonPanel() {
    JPanel buttonPanel = new JPanel(new BorderLayout());
    JPanel buttonPanelL = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JPanel buttonPanelM = new JPanel(new FlowLayout(FlowLayout.CENTER));
    // rightOptionsPanel is kept in a field, unlike the left and middle panels, so subclasses can
    // reach it after building; each call replaces it.
    rightOptionsPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));

    buttonPanel.add(buttonPanelL, BorderLayout.WEST);
    buttonPanel.add(buttonPanelM, BorderLayout.CENTER);
    buttonPanel.add(rightOptionsPanel, BorderLayout.EAST);

    // The hooks run after the three sub-panels are placed, so subclasses only fill the panels they
    // receive.
    createButtonControlsLeft(buttonPanelL);
    createButtonControlsMiddle(buttonPanelM);
    createButtonControlsRight(rightOptionsPanel);
    return buttonPanel;
  }

  /***************************************************************************
   * Finds the largest button width on a specified button panel
   */
  public static int findLargestButtonWidth(JPanel buttonPanel) {
    return findLargestButtonWidth(buttonPanel, null);
  }

  /***************************************************************************
   * Finds the largest button width on a specified button panel. Excludes the
   * specified AbstractButton
   */
  public static int findLargestButtonWidth(JPanel buttonPanel, AbstractButton exception) {
    // Returns -1 when the panel, including nested panels, holds no buttons, or all of them are
    // excluded. getWidth() is the laid-out width, so it is 0 before layout.
    int largestWidth = -1;
    Component[] components = buttonPanel.getComponents();
    for(int i = 0; i < components.length; i++) {
      // The excluded button is compared by identity.
      if(components[i] instanceof AbstractButton && components[i] != exception) {
        int w = ((AbstractButton)components[i]).getWidth();
        if(w > largestWidth) {
          largestWidth = w;
        }
      } else if(components[i] instanceof JPanel) {

        // Nested panels are not excluded; recurse into them
        int w = findLargestButtonWidth((JPanel)components[i], exception);
        if(w > largestWidth) {
          largestWidth = w;
        }
      }
    }
    return largestWidth;
  }

  /***************************************************************************
   * Sets the width of every button on a specified button panel to the given
   * width.
   */
  public static void setLargestButtonWidth(JPanel buttonPanel, int w) {
    setLargestButtonWidth(buttonPanel, w, null);
  }

  /***************************************************************************
   * Sets the width of every button on a specified button panel to the given
   * width. Excludes the specified AbstractButton 
   */
  public static void setLargestButtonWidth(JPanel buttonPanel, int w, AbstractButton exception) {
    Component[] components = buttonPanel.getComponents();
    for(int i = 0; i < components.length; i++) {
      // Preferred, actual and minimum size are all set so layout managers do not shrink the button
      // back; the height kept is the button's preferred height.
      if(components[i] instanceof AbstractButton && components[i] != exception) {
        int h = ((AbstractButton)components[i]).getPreferredSize().height;
        ((AbstractButton)components[i]).setPreferredSize(new Dimension(w, h));
        ((AbstractButton)components[i]).setSize(new Dimension(w, h));
        ((AbstractButton)components[i]).setMinimumSize(new Dimension(w, h));
      } else if(components[i] instanceof JPanel) {

        // Nested panels are not excluded; recurse into them
        setLargestButtonWidth((JPanel)components[i], w, exception);
      }
    }
  }

  /***************************************************************************
   * Finds the largest button text String and returns that Strings' width in
   * relation to the font applied to each of the Buttons, plus padding.
   * @param buttonPanel The JPanel holding the buttons to be calculated
   * @return The width of the largest button.
   */
  public static int findLargestButtonWidthByFont(JPanel buttonPanel) {
    int largestWidth = -1;
    Component[] components = buttonPanel.getComponents();
    for( int i = 0; i < components.length; i++ )
    {
      if( components[i] instanceof AbstractButton)
      {
        // Unlike findLargestButtonWidth this measures text, so it works before the buttons are
        // laid out.
        int w = calculateButtonWidth( (AbstractButton)components[i] );
        if( w > largestWidth )
        {
          largestWidth = w;
        }
      }
      else if( components[i] instanceof JPanel )
      {
        int w = findLargestButtonWidthByFont( (JPanel)components[i] );
        if( w > largestWidth )
        {
          largestWidth = w;
        }
      }
    }
    return largestWidth;
  }

  /***************************************************************************
   * Calculates button width in relation to buttons' text and font. It takes
   * the text of the button and then calculates how big the button should be
   * to display that text. The padding is a constant value for every button
   * rather than being dependent on the text/font metrics. NB: The padding
   * value is currently hard coded.
   * @param button The AbstractButton to calculate width of.
   * @return The width value the button needs to display its text.
   */
  private static int calculateButtonWidth( AbstractButton button )
  {
    Font font = button.getFont();
    FontMetrics metrics = button.getFontMetrics( font );
    int width = -1;
    // With no font metrics the width stays -1 and the result is 34 from the padding alone. A
    // button with null text passed to stringWidth is not guarded.
    if( metrics != null )
    {
      String buttonText = button.getText();
      width = metrics.stringWidth( buttonText );
    }
    // Add the padding for all buttons
    width +=35;
    return width;
  }

  /***************************************************************************
   * Fill in the constraints object with default values
   * 
   * @param cons the constraints to fill in
   */
  protected void setDefaultConstraints(GridBagConstraints cons) {
    cons.insets.top = 2;
    cons.insets.left = 2;
    cons.insets.bottom = 2;
    cons.insets.right = 2;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.ipadx = 1;
    cons.ipady = 1;
    cons.weightx = 0;
    cons.weighty = 0;
  }

  /***************************************************************************
   * Positions the dialog in the center of the screen
   */
  public void centreOnScreen() {
    WindowUtil.centreOnScreen( this );
  }

  /***************************************************************************
   * Positions the dialog over the window that contains this dialog
   * @param component the component to use for positioning
   */
  public void centreOnComponent(Component component) {
    // The component argument is not used; the position is taken from the window holding this
    // dialog.
    WindowUtil.positionOverWindow( this, SwingUtilities.windowForComponent( this ) );
  }

  public void setBusy(boolean val) {
    ((BusyPane)getGlassPane()).setBusy(val);
  }

  public boolean isBusy() {
    return ((BusyPane)getGlassPane()).isBusy();
  }

  /***************************************************************************
   * Attempt to set the focus to a component on the dialog. Every dialog that 
   * overrides this should call super.selectFocusComponent() prior to any
   * component setFocus() calls.
   */
  public void selectFocusComponent() {
    // Do nothing
  }

  /***************************************************************************
   * Maximise the visibility of the dialog in the display.
   */
  public void maximiseVisibility() {
    WindowUtil.maximiseVisibility( this );
  }

  /***************************************************************************
   * Called when the dialog is cancelled.
   */
  public abstract void doCancel();

  /***************************************************************************
   * Returns the HelpInfo object that is used to identify the contextual help
   * for this dialog, looked up by the dialog's class.
   * @return {@link HelpInfo help information} for this dialog.
   * @see HelpURLManager
   */
  public HelpInfo getHelpInfo(){
    return HelpURLManager.getInstance().getHelpInfoForClass(this.getClass());
  }

  /***************************************************************************
   * Returns the help information for the given point of the dialog. By
   * default the same as {@link #getHelpInfo()}.
   */
  public HelpInfo getHelpInfo(Point point) {
    return getHelpInfo();
  }  

  /***************************************************************************
   * For a specific dialog object runs the diagnostic to ensure that there
   * is an association between the dialog and the HELP URL Manager.
   */
  protected void testHelpAssociation() {
    String errorText = HelpURLManager.getInstance().runClassAssociationDiagnostic( this.getClass() );
    // A null result means the class has a help association; any text is only printed.
    if (errorText != null) UIApp.SystemOut(errorText);
  }
}
