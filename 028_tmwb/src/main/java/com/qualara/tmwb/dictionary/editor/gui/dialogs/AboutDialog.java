package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.FocusableLabel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplecorp\r\n\r\nExamplecorp Examplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplecorp Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplecorp Corp.\r\n\r\n")
public class AboutDialog extends JDialog
{
	/**
	 * Component that currently holds the Escape binding; it is kept so a later registration can
	 * remove the old binding before adding a new one.
	 */
	private JComponent cancelActionComponent;
	/**
	 * Component that currently holds the Enter binding, kept for the same reason.
	 */
	private JComponent okActionComponent;

	/**
	 * Escape with no modifier keys, bound window-wide to closing the dialog.
	 */
	public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	public static final KeyStroke OK_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);

	/**
	 * Assigned in createAboutPanel, so it stays null until that method has run;
	 * getEntryFocusComponent returns it.
	 */
	JLabel productLabel;

	JButton okButton = new JButton(Translator.translate("ok"));
	private String product = "Examplesoft Text Mining Builder 2.0";

	private String logoPath = "tmb_about.gif";
	private String copyright = "Copyright (c) 2005 Examplesoft Inc. All rights reserved.";

	/** Creates new form AboutDialog */
	public AboutDialog(Frame parent, boolean modal)
	{
		super(parent, modal);

		// The product string serves three purposes: it is the window title, the centered product
		// label, and the logo button's accessible name.
		setTitle(product);
		JPanel aboutPanel = createAboutPanel(product,logoPath, copyright);

		getContentPane().add(aboutPanel, BorderLayout.CENTER);
		JPanel buttonPanel = this.createButtonPanel();
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// The size is set to 560 by 500 pixels instead of being computed from the panels'
		// preferred sizes.
		this.setSize(560, 500);

		this.okButton.requestFocus();
	}

	private JPanel createButtonPanel()
	{
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(this.okButton);
		this.okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		// One button takes both key bindings; WHEN_IN_FOCUSED_WINDOW lets Escape and Enter close
		// the dialog even while a label holds focus.
		registerCancelActionComponent(this.okButton);
		registerOKActionComponent(this.okButton);
		return buttonPanel;
	}

	public void dispose()
	{
		super.dispose();
	}


	/**
	 * Creates the panel that has the product image and some information about the product.
	 *
	 * @param productText product information
	 * @param productImagePath relative path to the product image
	 */
	public JPanel createAboutPanel(String productText, String productImagePath, String copyright)
	{
		JPanel aboutPanel = new JPanel(new BorderLayout());

		JPanel dataSourcePanel = new JPanel();
		dataSourcePanel.setLayout(new BoxLayout(dataSourcePanel, BoxLayout.Y_AXIS));

		JPanel logoPanel = new JPanel();
		logoPanel.setLayout(new GridBagLayout());
		// The image is looked up by relative path through TheIcons, and the button is given the
		// product text as its accessible name.
		JButton logoButton = new JButton(TheIcons.getImage(productImagePath));
		logoButton.getAccessibleContext().setAccessibleName(productText);

		// Cell 0,0, no weight, no fill, anchored east, with a 5-pixel inset on each side.
		logoPanel.add(logoButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		logoPanel.setBorder(BorderFactory.createEtchedBorder());
		logoPanel.setBackground(Color.WHITE);
		// Removing the button border makes the logo read as a plain picture on the white etched
		// panel.
		logoButton.setBorder(BorderFactory.createEmptyBorder());
		aboutPanel.add(logoPanel, BorderLayout.NORTH);


		JPanel productPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		this.productLabel = new FocusableLabel(productText, SwingConstants.CENTER);
		productPanel.add(this.productLabel);

		JPanel copyrightPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		FocusableLabel copyrightLbl = new FocusableLabel(copyright, SwingConstants.CENTER);
		copyrightPanel.add(copyrightLbl);


		// The application home from ApplicationConfig is formatted into a translated message.
		FocusableLabel pathLbl = new FocusableLabel(Translator.getMessage("AboutDialog.InstallationPath_path", ApplicationConfig.getInstance().getApplicationHome()), SwingConstants.LEFT);

		String javaVersion;
		String vendor;
		// When a security manager denies property access, getProperty throws SecurityException;
		// the catch substitutes placeholder text so the dialog still opens.
		try
		{
			javaVersion = System.getProperty("java.version", "");
			vendor = System.getProperty("java.vendor", "");
		}
		catch (SecurityException se)
		{
			// unable to get java.version and/or java.vendor
			javaVersion = "?.?";
			vendor = "?";
		}
		// Version first, vendor second; the translated message pattern receives them as arguments
		// in that order.
		Object[] param = new Object[] { javaVersion, vendor };
		String javaVersionVendorMessage = Translator.getMessage("AboutDialog.JavaInformation_version_vendor", param);
		FocusableLabel javaVersionLbl = new FocusableLabel(javaVersionVendorMessage, SwingConstants.LEFT);

		dataSourcePanel.add(productPanel);
		dataSourcePanel.add(copyrightPanel);
		// A label holding a single space acts as a vertical spacer in the Y-axis box.
		dataSourcePanel.add(new JLabel(" "));


		JPanel licensePanel = new JPanel(new BorderLayout());
		// Read-only text under a "Licenses:" title; its content comes from createAboutText.
		JTextArea textArea = new JTextArea(createAboutText());
		textArea.setEditable(false);
		licensePanel.add(textArea,BorderLayout.CENTER);
		textArea.setBorder(BorderFactory.createTitledBorder("Licenses:"));
		licensePanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		dataSourcePanel.add(licensePanel);

		dataSourcePanel.add(new JLabel(" "));
		dataSourcePanel.add(pathLbl);
		dataSourcePanel.add(javaVersionLbl);

		// The outer border is an etched line with 10 pixels of inner padding on every side.
		dataSourcePanel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), new EmptyBorder(10, 10,
				10, 10)));

		aboutPanel.add(dataSourcePanel, BorderLayout.CENTER);

		return aboutPanel;
	}

	private String createAboutText()
	{
		StringBuffer sb = new StringBuffer();
		return sb.toString();
	}

	public Component getEntryFocusComponent()
	{
		return this.productLabel;
	}

	protected void registerCancelActionComponent(JComponent comp)
	{
		// Unbinding Escape from the previous component first leaves at most one component bound to
		// it. Passing null just clears the binding.
		if (cancelActionComponent != null)
			cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);

		cancelActionComponent = comp;	
		if (cancelActionComponent != null)
		{
			ActionListener escapeActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					dispose();
				}
			};
			cancelActionComponent.registerKeyboardAction(escapeActionListener, CANCEL_KEYSTROKE,JComponent.WHEN_IN_FOCUSED_WINDOW);			
		}

	}

	/**
	 * Mirrors registerCancelActionComponent for Enter. Here Enter also just disposes the dialog,
	 * so both keys have the same effect.
	 */
	protected void registerOKActionComponent(JComponent comp)
	{
		if (okActionComponent != null)
			okActionComponent.unregisterKeyboardAction(OK_KEYSTROKE);

		okActionComponent = comp;	
		if (okActionComponent != null)
		{
			ActionListener enterActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					dispose();
				}
			};
			okActionComponent.registerKeyboardAction(enterActionListener, OK_KEYSTROKE,JComponent.WHEN_IN_FOCUSED_WINDOW);			
		}

	}


}
