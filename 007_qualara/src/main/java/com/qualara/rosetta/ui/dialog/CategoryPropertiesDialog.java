/*
 * Modal OK/Cancel dialog that edits a category's name, label, use-label flag and annotation. The
 * constructor builds the panel, which creates every field, and can append extra text to the
 * annotation. It centres the dialog when no location is given. The use-label checkbox is enabled
 * only while the label field has text, re-checked on each key release. doOK trims the name and
 * calls CategoryEditHelper.modifyCategory. A duplicate name restores the old name and puts a
 * numbered suggestion such as "Name_1" in the field. Any error keeps the dialog open.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.DuplicateCategoryNameException;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.component.BasicTextArea;
import com.qualara.rosetta.ui.component.BasicTextField;
import com.qualara.rosetta.ui.component.FocusableLabel;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

/**
 * Dialog for setting name and label of a category.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
@SuppressWarnings("serial")
public class CategoryPropertiesDialog extends OptionDialog
{
   /**
    * Package-visible fields created by the panel and read by doOK and the public getters.
    */
   BasicTextField nameField;
   BasicTextField labelField;
   private BasicTextArea annotationTextArea;
   private JCheckBox useLabelCheckBox;
   private Category category;
   private static final int DEFAULT_WIDTH = 400;
   private int applicationID = 0;


   public CategoryPropertiesDialog( int session_id, Category category, Point location, String initialContent )
   {
      super(UIApp.getDialogFrame(session_id),
            UILocale.getLabel( "CategoryPropertiesDialog.title" ),
            true,
            OptionDialog.OK_CANCEL_BUTTONS,
            OptionDialog.OK_OPTION,
            null,
            true,
            true);

      this.applicationID = session_id;
      this.category = category;


      setPanel( new CategoryPropertiesPanel() );

	  if(initialContent!=null)
	  {
         // Extra content follows a blank line after the stored annotation; for example "A" plus
         // "B" gives "A\n\nB".
         annotationTextArea.append("\n\n"+initialContent);
	  }


      if (location == null)
      {
    	  // Same centring as when no location is supplied: half the screen size minus half the
    	  // dialog size on each axis.
    	  Dimension d = this.getSize();
    	  int x = (Toolkit.getDefaultToolkit().getScreenSize().width/2 - d.width/2);
    	  int y = (Toolkit.getDefaultToolkit().getScreenSize().height/2 - d.height/2);

    	  location = new Point(x, y); 
      }
      setDefaultLocation( location );
      setDefaultLocation( location );
      // Selects the OK_OPTION passed to the superclass as the default choice.
      selectDefaultOption();
   }

	public UISession getSession()
	{
		return UIApp.getUISession( applicationID );
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class CategoryPropertiesPanel extends BaseRosettaPanel
	{
		public CategoryPropertiesPanel()
		{
			initPanel();

			// Must follow initPanel, because it reads labelField and useLabelCheckBox, which are
			// created only there.
			enableControls();
		}

		private void initPanel()
		{
			this.setBorder( BorderFactory.createEmptyBorder( 1, 10, 1, 10 ) );
			this.setDefaultInsets( new Insets( 1, 1, 4, 1 ) );

			JPanel panel = createNamePanel();
			add( panel, 0, 0, 2, 1, 1.0, 0.0 );

			panel = createLabelPanel();
			add( panel, 1, 0, 2, 1, 1.0, 0.0 );

			panel = createInfoPanel();
			add( panel, 2, 0, 2, 1, 1.0, 0.0 );

			setDefaultInsets(new Insets( 1, 1, 0, 1 ));
			setDefaultInsets(new Insets(4, 1, 2, 1));
			JLabel label = new JLabel(UILocale.getControlLabel("CategoryPropertiesDialog.Annotation"));
			add(label, 3, 0, 1, 1, 0.0, 0.0);
			setDefaultInsets(new Insets( 1, 1, 3, 1 ));

			String sAnnotation = category.getAnnotation();
			// Turns stored two-character backslash-n sequences into real line breaks for editing.
			sAnnotation = sAnnotation.replace("\\n", "\n");
		    annotationTextArea = new BasicTextArea(sAnnotation);
		    annotationTextArea.setWrapStyleWord(true);
		    annotationTextArea.setLineWrap(true);

		    // let TAB and shift-TAB move the focus out of the text area
		    Set<KeyStroke> strokes = new HashSet<KeyStroke>(Arrays.asList(KeyStroke.getKeyStroke("pressed TAB")));
		    // These sets replace the text area's own traversal keys, so TAB and Shift+TAB move
		    // focus instead of typing a tab.
		    annotationTextArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, strokes);
		    strokes = new HashSet<KeyStroke>(Arrays.asList(KeyStroke.getKeyStroke("shift pressed TAB")));
		    annotationTextArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, strokes);		    

		    JScrollPane scrollPane = new JScrollPane (annotationTextArea);
			add( scrollPane, 4, 0, 2, 2, 1.0, 0.5, GridBagConstraints.BOTH, GridBagConstraints.WEST);

			annotationTextArea.setPreferredSize(new Dimension(1,80));

		}

      private JPanel createNamePanel()
      {
         JPanel panel = new JPanel( new BorderLayout() );
         JLabel label = new JLabel( UILocale.getControlLabel( "CategoryPropertiesDialog.name" ) + " " );
         panel.add( label, BorderLayout.WEST );

         nameField = new BasicTextField( category.getName() );
         panel.add( nameField, BorderLayout.CENTER );
         
         return panel;
      }
      
      private JPanel createInfoPanel()
      {
          JPanel panel = new JPanel( new BorderLayout() );
          panel.setPreferredSize(new Dimension(250,50));
    	  CategoryElement[] elements = category.getElements();
          // A null element array counts as zero terms.
          int numElements = ( elements != null ) ? elements.length : 0;

          useLabelCheckBox = new JCheckBox( UILocale.getLabel("Shared.UseLabel") );
 		  useLabelCheckBox.setSelected( category.isUseLabel());
 		  panel.add( useLabelCheckBox, BorderLayout.WEST );
 		  
          // The term-count label is added but hidden just below, so only the checkbox and the code
          // label show.
          JLabel label = new FocusableLabel( UILocale.getMessage( "CategoryPropertiesDialog.numTerms", numElements ) );
          label.setFont(useLabelCheckBox.getFont());
          panel.add( label, BorderLayout.CENTER );
          
          // Initially hide this field
          label.setVisible(false);

          // The code is wrapped in an Object array as the single message argument.
          label = new FocusableLabel( UILocale.getMessage( "CategoryPropertiesDialog.code", new Object[] {category.getCode()} ) );
          label.setFont(useLabelCheckBox.getFont());          
          panel.add( label, BorderLayout.SOUTH );

         return panel;
      }

      /**
       * Create panel for label
       */

      private JPanel createLabelPanel()
      {
          JPanel panel = new JPanel( new BorderLayout() );
          JLabel label = new JLabel( UILocale.getControlLabel( "CategoryPropertiesDialog.label" ) + " " );
          panel.add( label, BorderLayout.WEST );

          labelField = new BasicTextField( category.getLabel() );
          // Re-checks the checkbox state after every typed key so it follows the label text as it
          // changes.
          labelField.addKeyListener( new KeyAdapter(){
	          @Override
		      public void keyReleased(KeyEvent evt)
	          {
	          	enableControls();
	          }
          });
          panel.add( labelField, BorderLayout.CENTER );

          return panel;
      }
      
	}

   private void enableControls()
   {
	   // Only an empty string disables the box, so a label of spaces keeps it enabled. Disabling
	   // does not clear the selection, and doOK reads isSelected regardless.
	   boolean isEmptyLabel = labelField.getText().isEmpty();
	   useLabelCheckBox.setEnabled(!isEmptyLabel);
   }

   /**
    * Matches a whole name ending in an underscore and digits. The greedy first group takes
    * everything before the last such suffix, so "a_b_3" splits into "a_b" and "3". "Sales" does
    * not match.
    */
   public Pattern CATEORY_NUMBER_SUFFIX = Pattern.compile ("(.+)_([0-9]+)");

   @Override
   public synchronized void doOK()
   {
      String newName = nameField.getText();
      String oldName = category.getName();
      String errorText = null;    // Set text here if there's an error
      String suffixedName = null;

      // Unlike the name field, leading and trailing spaces are removed here, but inner tabs are
      // kept.
      newName = newName.trim();

      // check category name
      if( newName.length() == 0 )
         errorText = UILocale.getError( "CategoryPropertiesDialog.emptyName" );
      else
      {
        try
        {
			CategoryManager categoryManager = getSession().getCategoryManager();
			// Reset the name when it is unchanged, before modifying the category
			if( oldName.equals( newName ) )
				category.setName( oldName );
			// The label is trimmed before saving; the annotation text is passed exactly as typed.
			CategoryEditHelper.modifyCategory(getSession().getActiveUndoManager(), categoryManager, category, newName, labelField.getText().trim(), useLabelCheckBox.isSelected(),
					annotationTextArea.getText());
        }
        catch( Exception e )
        {
           // catch category name exceptions
           if( e instanceof DuplicateCategoryNameException )
              {
                 errorText = UILocale.getError( "CategoryPropertiesDialog.needUniqueName" );
                 // Check for preexisting _numbers in name and increment if present, or start with _1.
            	  Matcher m = CATEORY_NUMBER_SUFFIX.matcher (newName);
            	  if (m.matches()) 
            	  {
            		  String namePrefix = m.group (1);
            		  String existingSuffixNumber = m.group (2);
            		  // A digit run beyond the int range makes parseInt throw
            		  // NumberFormatException, which this catch block does not handle.
            		  int newSuffixNumber = Integer.parseInt (existingSuffixNumber) + 1;
            		  // For example "Sales_2" gives "Sales_3", and "Sales_09" gives "Sales_10"
            		  // because the leading zero is lost.
            		  suffixedName = namePrefix + "_" + newSuffixNumber;
            	  }
            	  else 
            	  {
            		  // A name without a numeric suffix starts at _1, so "Sales" becomes
            		  // "Sales_1".
            		  suffixedName = newName + "_" + 1;
            	  }
                 // The category keeps its old name.
                 try {
                	 // setName declares DuplicateCategoryNameException; restoring the old name
                	 // ignores it.
                	 category.setName(oldName);
                 }
                 catch (DuplicateCategoryNameException dnce) {
                 }
              }
           else
              errorText = e.toString();
        }
      }

      // Any failure sets an error here and keeps the dialog open; otherwise super.doOK closes it.
      if( errorText != null )
      {
         AccessibleOptionPane.showMessageDialog( this,
                                                 errorText,
                                                 UILocale.getLabel( "CategoryPropertiesDialog.errorDlgTitle" ),
                                                 JOptionPane.ERROR_MESSAGE );

         // A suggestion exists only after a duplicate-name failure; other errors leave the typed
         // name in place.
         if (suffixedName != null) {
        	 nameField.setText(suffixedName);	// Suggest a suffixed name
         }
         nameField.requestFocus();
      }
      else
         super.doOK();
   }

   /**
    * Returns the raw field text, untrimmed, unlike the value doOK saves.
    */
   public String getNameField () 
   {
	   return nameField.getText();
   }

   public String getLabel() 
   {
	   return labelField.getText();
   }
   
}
