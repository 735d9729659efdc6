package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * This dialog presents a text field where it asks for the new name of the
 * given rule set.
 * 
 * It checks if the given rule set name is the same as one of existing rule sets. If so,
 * a warning appear below the text field, saying that the rule set with the given name exists.
 * 
 */

@Copyright(
	"\r\n"+
	"\r\n"+
	"Licensed Materials - Property of Example Corp\r\n"+
	"\r\n"+
	"Example Corp Products: Text Analytics\r\n"+
	"\r\n"+
	"(C) Copyright Example Corp. 2003, 2011\r\n"+
	"\r\n"+
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
	"Schedule Contract with Example Corp.\r\n"+
	"\r\n")		
public class TLARenameRuleSetDialog extends JDialog
{
	private static double fill = TableLayout.FILL;
	private static double preferred = TableLayout.PREFERRED;
	private JButton okButton = new JButton(Translator.translate("ok"));
	private JButton cancelButton = new JButton(Translator.translate("cancel"));
	/**
	 * Stays "cancel" unless OK succeeds, so closing the window counts as cancel.
	 */
	private String action = new String ("cancel");
	private JTextField newNameTextField = null;
	private HashMap lRuleSetsNames = null;
	private JLabel existingWarningLabel = null;


	/**
	 * Creating the dialog.
	 * 
	 * @param aParent
	 * @param modal
	 * @param lRuleSetsNames the names of the existing rule sets
	 */
	public TLARenameRuleSetDialog (Frame aParent, boolean modal, HashMap lRuleSetsNames)
	{
		super (aParent, modal);

		this.lRuleSetsNames = lRuleSetsNames;
		
		// initComponents shows the dialog, so with a modal dialog the constructor returns only
		// after it closes.
		initComponents ();		
	}	

	
	/**
	 * @return String, ok or cancel corresponding to the action that was invoked.
	 */
	public String getAction ()
	{	
		return action;
	}
		
	/**
	 * @return String, the new name
	 */
	public String getNewName ()
	{	
		return newNameTextField.getText ();
	}		

	/**
	 * Default initialization of the components of the window
	 */
	private void initComponents ()
	{	
		setTitle (Translator.translate ("TLARenameRuleSetDialog.RenameRuleSet"));
		
		// OK starts disabled and is enabled only while the text field is non-empty, so an empty
		// name is never accepted.
		okButton.setEnabled (false);

		// create the main panel of the dialog
		JPanel panel = createPanel();

		getContentPane ().add (panel, BorderLayout.CENTER);
			
		pack ();
		
		// like default dialogs
		setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
  		// Location is computed after pack so centering uses the final dialog size.
  		setLocation(Utils.getCenterLocation(this, getToolkit().getScreenSize()));
  		// Must be the last step: a modal dialog blocks here until disposed.
  		setVisible(true);
  	}	
  		
	private JPanel createPanel ()
	{	
		JPanel theMainPanel = null;
		
		// set up the table layout
		{
			double size [][] = {
				{10, preferred, 10, fill, 10}, 
				{5,  preferred, 10, preferred, 10, preferred, 10, preferred, 5}};
				
			theMainPanel = new JPanel (new TableLayout (size));
		}

		// add the label indicating the choosing of the new name
		theMainPanel.add (new JLabel(Translator.translate ("TLARenameRuleSetDialog.ChooseNewName")), "1,1,3,1");
		
		theMainPanel.add (new JLabel(Translator.translate("TLARenameRuleSetDialog.NewName")), "1,3");
		
		newNameTextField = new JTextField ();
		newNameTextField.addKeyListener(new KeyListener()
		{
			public void keyTyped (KeyEvent leEvent)
			{			
			}
			
			public void keyPressed (KeyEvent leEvent)
			{			
			}
			
			public void keyReleased (KeyEvent leEvent)
			{			
				okButton.setEnabled (newNameTextField.getText ().length() != 0);	
				// Any edit hides the warning, since it refers to the name checked on the last OK
				// press.
				existingWarningLabel.setVisible (false);	
			}
		  });
		theMainPanel.add (newNameTextField, "3,3");	

		existingWarningLabel = new JLabel (Translator.translate ("TLARenameRuleSetDialog.SetExists"));
		existingWarningLabel.setIcon (new ImageIcon (TheIcons.getResource ("images/warning.gif")));
		existingWarningLabel.setVisible (false);	

		existingWarningLabel.setForeground (Color.RED);
		theMainPanel.add (existingWarningLabel, "1,5, 3, 5");	
		
		JPanel thePanelForButtons = null;
				
		{
			double size [][] = {
				{10, fill, 10, preferred, 10, preferred, 10}, 
				{5,  preferred, 5}};
				
			thePanelForButtons = new JPanel (new TableLayout (size));
		}
			
		thePanelForButtons.add (okButton, "3,1");
		okButton.addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				
				// On a clash the dialog stays open with the warning shown and action left
				// unchanged.
				if (checkValidity () )
				{
					action = "ok";
					
					dispose ();
				} 
				else // a different rule set with the same name exists
				{
					existingWarningLabel.setVisible (true);
				}


			}
		});
		
		thePanelForButtons.add (cancelButton, "5,1");
		cancelButton.addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				action = "cancel";
		
				dispose ();
			}
		});
		
		theMainPanel.add (thePanelForButtons, "1,7,3,7");

		return theMainPanel;
	}

	/***
	 * Checks if there is already a rule set with this name.
	 *  
	 * @return true if the new name is valid, false otherwise
	 */
	private boolean checkValidity ()
	{
		// Only the keys are checked; a name mapped to a null value would count as free. The
		// comparison is exact, so names differing only in case are accepted.
		Object o = lRuleSetsNames.get (getNewName ());	
		return o == null;
	}

}
