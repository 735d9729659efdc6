/*
 * Edits a single cell of a macro rule table in an undecorated dialog that takes its starting text
 * either from the table cell or from text the caller supplies. Keys, the toolbar button and
 * closing the window set a return code (0 for OK, 2 for cancel), which callers read through
 * getValue along with getText. On OK, text that has changed must pass the table's
 * checkElementValidity before the dialog hides. A right-click popup built from the table's edit
 * patterns is given this dialog, and insertReplace puts a string at the caret or over the
 * selection.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BasicDialog;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

@Copyright(
	"\r\n" +
	"\r\n" +
	"Licensed Materials - Property of Northwind Labs\r\n" +
	"\r\n" +
	"Northwind Labs Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright Northwind Labs 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with Northwind Labs.\r\n" +
	"\r\n")

public class TLAElementEditDialog extends BasicDialog
{
	/**
	 * Snapshot of the starting text, which didTextChange compares against so that untouched text
	 * skips validation on OK.
	 */
	private String originalText = "";
	private TLAMacroRuleTable table;
	public TLAMacroRuleData data;
	private JTextArea fTextField;
	private JScrollPane scrollPane;

	// 0 = OK, 2 = cancel
	private int returnValue = 0;


	/** Creates new form TLAElementEditDialog */
	public TLAElementEditDialog(Frame pParent, boolean modal, TLAMacroRuleTable pTable, int pRow, int pCol, boolean pUseText, String pText)
	{
		super(pParent, modal);
		table = pTable;
		data = pTable.getData();
		setUndecorated(true);
		initComponents();
		// The cell value is cast to String and read even when pUseText makes it unused.
		String text = (String) pTable.getModel().getValueAt(pRow, pCol);
		fTextField.setLineWrap(true);
		fTextField.setWrapStyleWord(true);
		if (pUseText)
			fTextField.setText(pText);
		else
			fTextField.setText(text);
		// Taken after setText, so it matches whatever text the user first sees, whichever source
		// it came from.
		originalText = fTextField.getText();

		addComponentListener(
		new ComponentAdapter()
		{
			// Focus is requested once the dialog is shown so typing goes straight into the text
			// area.
			public void componentShown(ComponentEvent pEvent)
			{
				fTextField.requestFocus();
			}

		}
		);
	}

	private void initComponents()
	{
		fTextField = new JTextArea();
		// With no horizontal scrollbar, the line wrapping set in the constructor keeps long text
		// visible.
		scrollPane = new JScrollPane(fTextField, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		addWindowListener(
			   new WindowAdapter()
			   {
				   public void windowClosing(WindowEvent evt)
				   {
					   // Closing the window counts as cancel; unlike cancel and OK, closeDialog
					   // also disposes the dialog.
					   returnValue = 2;
					   closeDialog(evt);
				   }//windowClosing
			   }//inner class
			   );//addWindowListener
		fTextField.addKeyListener(
		   new KeyAdapter()
		   {
			   // Bound to keyPressed, so consuming Enter and Tab in formKeyTyped stops them from
			   // inserting a newline or tab.
			   public void keyPressed(KeyEvent evt)
				{
					formKeyTyped(evt);
				}//keyPressed
		   }
		   );//key listener

		fTextField.addMouseListener(
		   new MouseAdapter()
		   {
			   public void mousePressed(MouseEvent evt)
				{
					formMousePressed(evt);
				}//mousePressed
		   }
		   );//mouse listener

		MyToolBar fToolbar = new MyToolBar();
		fToolbar.setPreferredSize(new Dimension(500, 26));
		fToolbar.setBackground(SystemColor.activeCaption);

		getContentPane().add(fToolbar, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);

	}


	public boolean didTextChange()
	{
		if (originalText.equals(fTextField.getText()))
			return false;
		return true;
	}

	public TLAMacroRuleData getData()
	{
		return data;
	}



	public String getText()
	{
		return fTextField.getText();
	}


	private void formKeyTyped(KeyEvent evt)
	{
		int code;
		code = evt.getKeyCode();
		// Escape cancels; Enter, Tab and F2 confirm; F12 hands the text area to
		// TLAMacroRuleParser.autoSelect.
		if (code == KeyEvent.VK_ESCAPE)
		{
			evt.consume();
			cancelActionPerformed(null);
		} else if (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_TAB || code == KeyEvent.VK_F2)
		{
			evt.consume();
			okActionPerformed(null);
		} else if (code == KeyEvent.VK_F12)
		{
			evt.consume();
			TLAMacroRuleParser.autoSelect(fTextField);
		}
	}

	private void formMousePressed(MouseEvent evt)
	{
		// BUTTON3 is the right mouse button; a new popup is built on each press and shown at the
		// click point.
		if (evt.getButton() == MouseEvent.BUTTON3)
		{
			TLAMacroRuleElementPopupMenu fElementPopup = new TLAMacroRuleElementPopupMenu(this, table.getEditTLAPatterns());
			fElementPopup.show(fTextField, evt.getX(), evt.getY());
		}
	}

	public void insertReplace(String pString)
	{
		String buffer;
		int currentCaretPos = fTextField.getCaretPosition();
		// With no selection, the string is inserted at the caret followed by a space; e.g. text
		// "ab", caret 1, "X" gives "aX b" with caret 1+1+1=3, just past the space.
		if (fTextField.getSelectedText() == null)
		{
			buffer = fTextField.getText().substring(0, currentCaretPos);
			buffer = buffer + pString + " " + fTextField.getText().substring(currentCaretPos);
			fTextField.setText(buffer);
			fTextField.setCaretPosition(currentCaretPos + pString.length() + 1);
		} else
		{
			//Replace the selected text with the selected string
			int lSelectionStart = fTextField.getSelectionStart();
			int lSelectionEnd = fTextField.getSelectionEnd();
			buffer = fTextField.getText().substring(0, lSelectionStart);
			buffer += pString + fTextField.getText().substring(lSelectionEnd);
			fTextField.setText(buffer);
			//reposition the insertion point correctly
			if (lSelectionStart == currentCaretPos)
			{
				fTextField.setCaretPosition(lSelectionStart + pString.length());
			} else
			{
				fTextField.setCaretPosition(lSelectionStart + pString.length());
			}//if/else
		}
	}

	@Copyright(
		"\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Northwind Labs\r\n" +
		"\r\n" +
		"Northwind Labs Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Northwind Labs 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Northwind Labs.\r\n" +
		"\r\n")
	class MyToolBar extends JToolBar
	{
		/**
		 * Non-floating, right-aligned bar whose "X" button cancels, since the undecorated dialog
		 * has no title bar.
		 */
		public MyToolBar()
		{
			super();
			setFloatable(false);
			setLayout(new FlowLayout(FlowLayout.RIGHT));
			JButton exitButton = new JButton("X");
			exitButton.setPreferredSize(new Dimension(20, 20));
			exitButton.setForeground(SystemColor.activeCaptionText);

			add(exitButton);

			exitButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					cancelActionPerformed(null);
				}
			}
		   );

		}//constructor
	}

	private void helpActionPerformed(java.awt.event.ActionEvent evt)
	{
		HelpUtils.openExternal("textmining/tmwb/tmwb_share_conflicts.htm");
	}

	public void cancelActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Only hides, so the caller can still read getValue and getText afterwards.
		returnValue = 2;
		setVisible(false);
	}

	private void okActionPerformed(java.awt.event.ActionEvent evt)
	{
		// If validation fails, the method returns with the dialog still open and returnValue left
		// as it was.
		if (didTextChange())
		{
			if (!table.checkElementValidity(getText()))
			{
				return;
			}
		}
		returnValue = 0;
		setVisible(false);
	}

	private void closeDialog(java.awt.event.WindowEvent evt)
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Starts at 0, so a dialog that is never confirmed or cancelled reports OK.
	 */
	public int getValue()
	{
		return returnValue;
	}

	public void setCellEditorValue()
	{
		fTextField.getText();
	}

	public String getHelpInfo(java.awt.Point pPoint)
	{
		return HelpUtils.getHelpString("textmining/tmwb/tmwb_share_conflicts.htm");
	}


}
