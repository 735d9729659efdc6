/*
 * Modal OK/Cancel dialog that shows a category's name read-only and lets the user edit its
 * annotation. The constructor builds the panel, which creates the name field and the annotation
 * area, and then centres the dialog when no location is given. doOK trims the name and strips its
 * tabs. It then passes that name, the category's current label and use-label flag, and the
 * annotation text to CategoryEditHelper.modifyCategory under the session's undo manager. Any error
 * is shown in a message box and keeps the dialog open; success closes it through super.doOK.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.DuplicateCategoryNameException;
import com.qualara.rosetta.ui.CategoryEditHelper;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.rosetta.ui.component.BasicTextArea;
import com.qualara.rosetta.ui.component.BasicTextField;
import com.qualara.rosetta.ui.panel.BaseRosettaPanel;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog showing the name of a category and editing its annotation.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
@SuppressWarnings("serial")
public class CategoryNameDialog extends OptionDialog
{
   /**
    * TableLayout size constants used in the column and row arrays of createNamePanel.
    */
   double fill = TableLayout.FILL;	//wrapper for FILL
   double preferred = TableLayout.PREFERRED;

   BasicTextField nameField;
   BasicTextArea annotation;
   private Category category;
   private static final int DEFAULT_WIDTH = 400;
   private int applicationID = 0;


   public CategoryNameDialog( int session_id, Category category, Point location )
   {
      super(UIApp.getDialogFrame(session_id),
            UILocale.getLabel( "CategoryPropertiesDialog.title" ),
            true,
            OptionDialog.OK_CANCEL_BUTTONS,
            null,
            true,
            true);

      this.applicationID = session_id;
      this.category = category;


      // Creates nameField and annotation; doOK and the getters depend on them, so this must run
      // before any of those is called.
      setPanel( new CategoryNamePanel() );

      if (location == null)
      {
    	  Dimension d = this.getSize();
    	  // Centres the dialog on screen; for example a 1920x1080 screen and a 400x300 dialog give
    	  // x = 960 - 200 = 760 and y = 540 - 150 = 390.
    	  int x = (Toolkit.getDefaultToolkit().getScreenSize().width/2 - d.width/2);
    	  int y = (Toolkit.getDefaultToolkit().getScreenSize().height/2 - d.height/2);

    	  location = new Point(x, y); 
      }
      setDefaultLocation( location );
      // The first option button becomes the default, so Enter triggers it.
      selectDefaultButton((JButton) getOptionButton( 0 ));
   }

	public UISession getSession()
	{
		return UIApp.getUISession( applicationID );
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class CategoryNamePanel extends BaseRosettaPanel
	{
		public CategoryNamePanel()
		{
			this.setLayout ( new BorderLayout() );
			initPanel();
		}

		private void initPanel()
		{
			this.setBorder( BorderFactory.createEmptyBorder( 1, 10, 1, 10 ) );
			this.setDefaultInsets( new Insets( 1, 1, 4, 1 ) );

			JPanel panel = createNamePanel();
			this.add( panel, BorderLayout.CENTER );

		}

		private JPanel createNamePanel()
		{
		    // Columns are a 10-pixel margin, the label, a 5-pixel gap, the field that takes the
		    // remaining width, and a margin. Rows are a margin, the name row, a gap, the
		    // annotation label, a gap, the text area that fills the rest, and a margin. Cell
		    // strings such as "1,3,3,3" span columns 1 to 3.
		    double[][] size1 = { { 10, preferred, 5, fill, 10 },	// columns
		                         { 10, preferred, 3, preferred, 3, fill, 10 } };	// rows
	        JPanel panel = new JPanel( new TableLayout( size1 ) );
	        JLabel label = new JLabel( UILocale.getControlLabel( "CategoryPropertiesDialog.name" ) );
			panel.add( label, "1,1" );

			nameField = new BasicTextField( category.getName() );
			panel.add( nameField, "3,1" );
			// The name cannot be edited, so doOK normally sends back the category's own name.
			nameField.setEditable( false );
			
			label = new JLabel(UILocale.getControlLabel("CategoryPropertiesDialog.Annotation"));
			panel.add( label, "1,3,3,3" );
		    String sAnnotation = category.getAnnotation();
		    // Turns each two-character backslash-n sequence stored in the annotation into a real
		    // line break before display.
		    sAnnotation = sAnnotation.replace("\\n", "\n");
		    annotation = new BasicTextArea(sAnnotation);
		    annotation.setWrapStyleWord(true);
		    annotation.setLineWrap(true);
		    JScrollPane scrollPane = new JScrollPane (annotation); 
			panel.add (scrollPane, "1,5,3,5");
			
	        // Fixes the content at 350x200 pixels, which is DEFAULT_WIDTH less 50.
	        Dimension d = new Dimension (DEFAULT_WIDTH - 50, 200);
	        panel.setMinimumSize(d);
			panel.setPreferredSize(d);		    
			return panel;
		}

	}
	
	 /**
	   * This function remove TAB from the category name.
	   * @param name
	   * @return String without all TABs
	   */
	  private String removeTabs (String name)
	  {
	    // Copies every character except tab; for example "a\tb\t" becomes "ab", and an all-tab
	    // name becomes empty.
	    StringBuffer buf = new StringBuffer("");
	    for (int i = 0; i < name.length(); i ++)
	    {
	      if (name.charAt(i) != '\t')
	      {
	        buf.append(name.charAt(i));
	      }
	    }
	    return buf.toString();
	  }

	   @Override
	   public synchronized void doOK()
	   {
		  String newName = nameField.getText();
		  String errorText = null;    // Set text here if there's an error

		  // trim already drops leading and trailing tabs; removeTabs then removes any inside the
		  // name, so " \tA\tB " ends as "AB".
		  newName = newName.trim();
		  newName = removeTabs(newName);
		  if( newName.length() == 0 )
            errorText = UILocale.getError( "CategoryPropertiesDialog.emptyName" );
		  else
		  {
            try
            {
				CategoryManager categoryManager = getSession().getCategoryManager();
				// The label and use-label are passed as the category has them; this dialog edits
				// only the annotation.
				CategoryEditHelper.modifyCategory(getSession().getActiveUndoManager(), categoryManager, category, newName, category.getLabel(), category.isUseLabel(),
						annotation.getText());
            }
            catch( Exception e )
            {
               // catch category name exceptions
               if( e instanceof DuplicateCategoryNameException )
                  errorText = UILocale.getError( "CategoryPropertiesDialog.needUniqueName" );
               else
                  errorText = e.toString();
            }
		  }
		                                                                                        

		  // An error keeps the dialog open; only a clean modifyCategory call reaches super.doOK.
		  if( errorText != null )
		  {
			 AccessibleOptionPane.showMessageDialog( this,
													 errorText,
													 UILocale.getLabel( "CategoryPropertiesDialog.errorDlgTitle" ),
													 JOptionPane.ERROR_MESSAGE );

			 nameField.requestFocus();
		  }
		  else
			 super.doOK();
	   }

	   public String getNameField () 
	   {
		   return nameField.getText();
	   }
	   
	   public String getAnnotation () 
	   {
		   return annotation.getText();
	   }
	   
	   /**
	    * Text longer than 2048 characters is cut to its first 2048; for example, a 3000-character
	    * annotation keeps characters 0 to 2047.
	    */
	   public void setAnnontation(String sAnnotation) 
	   {
		   String sAnnotationTemp = sAnnotation;
		   if (sAnnotationTemp.length() > 2048)
		   {
			   // Silently truncate longer annotations
		       sAnnotationTemp = sAnnotationTemp.substring(0, 2048);
		   }
		   annotation.setText(sAnnotationTemp);
	   }
}
