/*
 * Collects free text of terms in a word-wrapping text area with OK, Cancel and Help buttons, and
 * records in returnValue how the dialog ended. Each way of closing sets that value and hides the
 * dialog, and the window close button also disposes it. Callers should check getValue, where 0
 * means confirmed with text, before they read getTerms, because the text is kept whatever the
 * outcome.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class AddNewTermsDialog extends BasicDialog
{

	private JLabel addToLabel;
	private JPanel jPanel1;
	private JScrollPane scrollPane;
	private JButton cancel;
	private JButton help;
	private JButton ok;
	private JPanel rightOptionButtons;
	private JTextArea termTextArea;
	
	/**
	 * Outcome code: 0 for OK with text and 2 for any cancel. It starts at 0 and means something
	 * only once the dialog has closed.
	 */
	private int returnValue = 0;

	/**
	 * Escape with no modifier keys.
	 */
	public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
		0); // id is cancel

	public AddNewTermsDialog(Frame aFrame, boolean modal)
	{
		super(aFrame, modal);
		initComponents();
		pack();
		
		// Button sizing runs after pack, and the fixed 300 by 250 size then replaces the packed
		// size, even though the content panel prefers to be 400 pixels wide.
		OkCancelHelpDialog.resizeOptionButtons (rightOptionButtons);
		setSize(300, 250);
		selectDefaultOption(ok);
		this.registerCancelActionComponent(cancel);
	}

	/** This method is called from within the constructor to initialize the form. */
	private void initComponents()
	{
		jPanel1 = new JPanel();
		addToLabel = new JLabel();
		termTextArea = new JTextArea();
		termTextArea.setLineWrap(true);
		termTextArea.setWrapStyleWord(true);
		termTextArea.setText(null);
		
		scrollPane = new JScrollPane(termTextArea);
		// With line wrap on and no horizontal bar, long lines wrap at word boundaries instead of
		// scrolling sideways.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		rightOptionButtons = new JPanel();
		ok = new JButton();
		cancel = new JButton();
		help = new JButton();

		setTitle(Translator.translate("addTerms"));
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				closeDialog(evt);
			}
		});

		jPanel1.setLayout(new GridBagLayout());
		jPanel1.setPreferredSize(new Dimension(400, 250));
		addToLabel.setText(Translator.translate("enterTerms"));
		
		GridBagConstraints label = new GridBagConstraints();
		label.gridx = 0;
		label.gridy = 0;
		label.gridwidth  = GridBagConstraints.REMAINDER;
		label.fill   = GridBagConstraints.HORIZONTAL;
		label.insets = new Insets(10, 10, 0, 1);
		label.anchor = GridBagConstraints.WEST;
		
		jPanel1.add(addToLabel, label);		
		
		GridBagConstraints scroll = new GridBagConstraints();
		scroll.gridx = 0;
		scroll.gridy = 1;
		scroll.gridwidth  = GridBagConstraints.REMAINDER;
		// Only this row has vertical weight, so the text area takes all the extra space when the
		// dialog is resized; the label row and the button row keep their preferred heights.
		scroll.fill   = GridBagConstraints.BOTH;
		scroll.weightx = 0.1;
		scroll.weighty = 0.1;
		scroll.insets = new Insets(5, 10, 0, 10);
		
		jPanel1.add(scrollPane, scroll);
		
		rightOptionButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		ok.setText(Translator.translate("ok"));
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okActionPerformed(evt);
			}
		});

		rightOptionButtons.add(ok);

		cancel.setText(Translator.translate("cancel"));
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelActionPerformed(evt);
			}
		});

		rightOptionButtons.add(cancel);

		help.setText(Translator.translate("help"));
		help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				helpActionPerformed(evt);
			}
		});

		rightOptionButtons.add(help);
		
		GridBagConstraints option = new GridBagConstraints();
		option.gridx = 0;
		// The buttons go in row 3 and row 2 stays empty; gridheight REMAINDER makes the buttons
		// the last row.
		option.gridy = 3;
		option.gridwidth  = GridBagConstraints.REMAINDER;
		option.gridheight   = GridBagConstraints.REMAINDER;
		option.fill   = GridBagConstraints.BOTH;
		option.anchor = GridBagConstraints.EAST;
		option.weightx = 0.1;
		option.insets = new Insets(5, 10, 10, 10);
		jPanel1.add(rightOptionButtons, option);
		getContentPane().add(jPanel1, BorderLayout.CENTER);

	}

 
	private void helpActionPerformed(java.awt.event.ActionEvent evt)
	{
	   HelpUtils.openExternal("textmining/tmwb/tmwb_library_type_add.htm");
	}

	public void cancelActionPerformed(java.awt.event.ActionEvent evt)
	{
		// The dialog is hidden but not disposed, so the same instance can be shown again and still
		// answer getTerms.
		returnValue = 2;
		setVisible(false);
	}

	public void okActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Text of zero or one character counts as a cancel. A single typed letter still gives 2,
		// while two characters give 0.
		if (termTextArea.getText().length() <= 1)
		{
			returnValue = 2;
		}
		else
		{
			returnValue = 0;
		}

		setVisible(false);
	}

	/**
	 * Closing with the window button hides and disposes the dialog and counts as cancel.
	 */
	private void closeDialog(WindowEvent e)
	{
		returnValue = 2;
		setVisible(false);
		dispose();
	}

	/**
	 * @return 0 if the dialog was confirmed with text entered, 2 otherwise
	 */
	public int getValue()
	{
		return returnValue;
	}

	/** @return The text entered in the terms area. */
	public String getTerms()
	{
		// Returns the raw text, line breaks included, even after a cancel.
		return termTextArea.getText();
	}
	
	public String getHelpInfo(Point position)
	{
		// The click position is ignored, so every point gets the same help string.
		return HelpUtils.getHelpString("textmining/tmwb/tmwb_share_conflicts.htm");
	}
}
