/*
 * Shows the translation settings panel in a dialog with OK, Cancel and Help buttons, laid out with
 * TableLayout and centred on screen. A caller may call setUpData to have the panel fill itself,
 * then reads getValue after the dialog closes: OK saves the panel's data and leaves 0, while
 * Cancel leaves 2 without saving. A single inner listener routes each button's action command to
 * doOk, doCancel or doHelp. The translator icon is loaded from STAS.jar in the application home
 * and set on the parent frame.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;
import com.qualara.rosetta.ui.panel.TranslationOptionPanel;
import com.qualara.util.ui.WindowUtil;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.commons.logging.LogFactory;

/**
 * Modal dialog for editing the translation settings.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
public class TranslationOptionDialog extends DialogButtonProvider {
   /**
    * In TableLayout a size of -1 makes the row or column take the leftover space.
    */
   private static final double fillSize = -1;
   /**
    * In TableLayout -2 sizes the row to its component's preferred size.
    */
   private static double fixedSize = -2;

   private TranslationOptionPanel translationOptionPanel;

   private JButton okButton;

   /**
    * Result code read through getValue; doOk sets 0 and doCancel sets 2.
    */
   private int value;

   public TranslationOptionDialog(Frame parent) {
      super(parent, UILocale.getLabel("TranslationDialog.TranslationSettings"), true);
      // The icon is set on the parent frame, not on this dialog.
      parent.setIconImage(getImageIcon().getImage());
      // Components are built and packed before centring so the dialog's final size is known when
      // its position is worked out.
      initComponents();
      WindowUtil.centreOnScreen(this);
   }

   /**
    * Loads the translator icon from the application's STAS.jar.
    * 
    * @return the translator icon
    */
   public static ImageIcon getImageIcon() {
      // The icon lives inside STAS.jar under the application home, so a class loader over just
      // that jar is used to find it.
      String filePath = UIApp.getApplicationHome()+"/STAS.jar";

      File file = new File(filePath);

      URL url;
      URLClassLoader loader = null;
      try {
         url = file.toURL();
         URL[] urls = new URL[] { url };
         loader = new URLClassLoader(urls);
      } catch (MalformedURLException mue) {
         LogFactory.getLog(TranslationOptionDialog.class).debug("", mue);
      }
      URL iconURL = loader
            .getResource("com/qualara/rosetta/resources/session/images/translator.gif");
      return new ImageIcon(iconURL);
   }

   /*
    * Initialise the ui components.
    */
   private void initComponents() {
      // Columns are a 10-pixel margin, the filling content and another 10-pixel margin. Rows are 5
      // pixels, the filling options panel, 5 pixels, the preferred-height button row and 0.
      double dims[][] = { { 10, fillSize, 10 }, { 5, fillSize, 5, fixedSize, 0 } };
      this.getContentPane().setLayout(new TableLayout(dims));
      translationOptionPanel = new TranslationOptionPanel();
      getContentPane().add(translationOptionPanel, "1,1");
      // Cell "1,3" is the second column and the preferred-height fourth row, so the buttons sit
      // right below the options panel.
      this.add(createButtonPanel(), "1,3");
      pack();
   }

   /*
    * Create the button panel.
    */
   private JPanel createButtonPanel() {
      //Create an instance of the action listener class  
      MyActionListener myListener = new MyActionListener();

      //Create a new button panel using an FlowLayout manager.  
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

      //Create a new Ok JButton.  
      okButton = new JButton(UILocale.getLabel("TranslationOption.Ok"));
      // Each button's action command is the string that MyActionListener matches to pick its
      // handler.
      okButton.setActionCommand("ok");
      okButton.addActionListener(myListener);
      buttonPanel.add(okButton);

      //Create a new Cancel button   
      JButton cancelButton = new JButton(UILocale.getLabel("TranslationOption.Cancel"));
      cancelButton.addActionListener(myListener);
      cancelButton.setActionCommand("cancel");
      buttonPanel.add(cancelButton);
      // Passes the Cancel button to the superclass method registerCancelActionComponent.
      registerCancelActionComponent(cancelButton);
      //Create a new Help button. 
      JButton helpButton = new JButton(UILocale.getLabel("TranslationOption.Help"));
      helpButton.addActionListener(myListener);
      helpButton.setActionCommand("help");
      buttonPanel.add(helpButton);

      //Set the enter button.  
      this.getRootPane().setDefaultButton(okButton);

      //Return the button panel.  
      return buttonPanel;

   }

   public void setUpData() {
      translationOptionPanel.setUpData();
   }

   /**
    * @return Returns the value.
    */
   public int getValue() {
      return value;
   }

   /**
    * Saves the settings and closes the dialog.
    */
   public void doOk() {
      // The panel's data is saved before the dialog is disposed.
      value = 0;
      translationOptionPanel.saveData();
      doExit();
   }

   public HelpInfo getHelpInfo(Point hitPoint) {
      // The hit point is ignored, so doHelp can pass null and always gets the translation settings
      // help entry.
      return HelpURLManager.TRANSLATION_SETTINGS;
   }

   private void doHelp() {
      HelpManager.activateHelp(getHelpInfo(null));
   }

   /**
    * Closes the dialog without saving.
    */
   public void doCancel() {
      // No save happens here, so the panel's edits are dropped.
      value = 2;
      doExit();
   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
   class MyActionListener implements ActionListener {
      /**
       * Dispatches the button action commands.
       * @param e the action event
       */
      public void actionPerformed(ActionEvent e) {
         String btnString = e.getActionCommand();

         // Commands are compared without regard to case, and a command matching none of the three
         // does nothing.
         if (btnString.equalsIgnoreCase("ok")) {
            doOk();

         } else if (btnString.equalsIgnoreCase("cancel")) {
            doCancel();

         } else if (btnString.equalsIgnoreCase("help")) {
            doHelp();
         }
      }
   }

   private void doExit() {
      // Both OK and Cancel close the dialog through this single dispose call.
      dispose();
   }

}
