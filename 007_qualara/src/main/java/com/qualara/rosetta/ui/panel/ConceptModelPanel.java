/*
 * Builds a BorderLayout panel with a toolbar along the top and a separate JPanel in the centre,
 * keeping the given category definitions. The toolbar holds three compact buttons, each wired to a
 * CheckButtonListener in a different mode, then a "sort by" label tied to a combo box, then a
 * synonym toggle button. createToolbar also stores the combo box and the toggle button in fields
 * as it builds them, so those fields are set once the constructor returns. CheckButtonListener
 * picks its action by comparing its mode string by reference with its own constants.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.SortBaseTable;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class ConceptModelPanel
  extends BaseRosettaPanel
{
   /** A toolbar to send commands to selected nodes */
   JToolBar toolBar;
   /**
    * Assigned inside createToolbar; createComboBox returns a combo box with no items.
    */
   JComboBox sortComboBox;
   /**
    * Assigned inside createToolbar and bound to a SynonymToggleListener.
    */
   JToggleButton synonymToggleButton;

   JPanel mainPanel;
   /**
    * Only stored by the constructor; no code in this class reads it.
    */
   private CategoryDefinitions categoryDefinitions;

   /***************************************************************************
    * Creates the panel for the given category definitions.
    ***************************************************************************/
   public ConceptModelPanel(CategoryDefinitions categoryDefinitions)
   {
      this.categoryDefinitions = categoryDefinitions;

      // The toolbar goes in NORTH and the main panel in CENTER, so the main panel takes whatever
      // space the toolbar leaves.
      setLayout(new BorderLayout());
      // Create the Toolbar
      toolBar = createToolbar();
      add(toolBar,BorderLayout.NORTH);

      //Build the main JPanel
      mainPanel = createMainPanel();
      add(mainPanel,BorderLayout.CENTER);
   }

   private JPanel createMainPanel()
   {
      JPanel mainPanel = new JPanel();
      // Under BorderLayout the CENTER component is resized to fill the space on layout, so this
      // 300x200 size is replaced once the panel is laid out.
      mainPanel.setSize(300,200);
      return mainPanel;
   }

   private JToolBar createToolbar()
   {
      JToolBar toolBar = new JToolBar();
      // Each button gets its own listener built from one of the CheckButtonListener mode
      // constants; the string key selects the button's UI text and settings in ControlUtil.
      toolBar.add(ControlUtil.createCompactButton(
         new CheckButtonListener(CheckButtonListener.checkAll),
         "ConceptModelPanel.check",false,true,true));
      toolBar.add(ControlUtil.createCompactButton(
         new CheckButtonListener(CheckButtonListener.uncheckAll),
         "ConceptModelPanel.uncheckAll",false,true,false));
      toolBar.add(ControlUtil.createCompactButton(
         new CheckButtonListener(CheckButtonListener.checkDialog),
         "ConceptModelPanel.checkDialog",false,true,false));

      // The label text comes from UILocale under the "ConceptModelPanel.sortBy" key.
      JLabel sortByLabel = new JLabel(UILocale.getLabel("ConceptModelPanel.sortBy"));
      toolBar.add(sortByLabel);

      sortComboBox = createComboBox();
      // setLabelFor ties the label to the combo box, so accessibility tools and a label mnemonic
      // point at the combo box.
      sortByLabel.setLabelFor(sortComboBox);
      toolBar.add(sortComboBox);

      synonymToggleButton = ControlUtil.createCompactToggleButton(
         new SynonymToggleListener(),
         "ConceptModelPanel.synonymToggle",false,true,false);
      toolBar.add(synonymToggleButton);

      return toolBar;
   }

   private JComboBox createComboBox()
   {
      return new JComboBox();
   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
   public class ConceptTableModel extends SortBaseTable
   {
      public ConceptTableModel(int questionId)
      {
         super(questionId);
      }

      protected void initColRenderers()
      {

      }


   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
   private class SynonymToggleListener extends AbstractAction
   {
      public SynonymToggleListener()
      {
      }

      public void actionPerformed(ActionEvent e)
      {

      }

   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
   private class CheckButtonListener extends AbstractAction
   {
      /**
       * The three modes are told apart by reference, so a caller must pass these exact constants;
       * a different String with equal text matches no branch.
       */
      public static final String checkAll = "CHECK";
      public static final String uncheckAll = "UNCHECK";
      public static final String checkDialog = "CHECK_DIALOG";

      private String type;

      public CheckButtonListener(String type)
      {
         this.type = type;
      }

      public void actionPerformed(ActionEvent e)
      {
         // The == checks compare object identity, which holds here because createToolbar passes
         // the same constant references.
         if(type == checkAll)
         {
            doCheck(true);
         }
         else if(type == uncheckAll)
         {
            doCheck(false);
         }
         else if(type == checkDialog)
         {
            doCheckDialog();
         }
      }

      private void doCheckDialog()
      {

      }

      private void doCheck(boolean b)
      {

      }
   }

}
