/*
 * Shows a modal about box holding the product logo and a button that opens the details dialog. The
 * constructor stores the application id, builds the panel, caps its height and packs it. Typing a
 * hidden key sequence on the focused logo button closes this dialog and asks UIApp to show the
 * console for the application. The details dialog is created on the first click and reused after
 * that.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.util.ConsoleWindowStub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

@Copyright("")
public class AboutDialog extends OptionDialog {
	
	JLabel productLabel;
	private int applicationID;
	AboutDetailsDialog detailsAboutDlg;

	/**
	 * Class Constructor.   Displays a dialog window with the specified program
	 * information.
	 * 
	 * @param applicationID	the parent application identifier
	 * @param product	product name
	 * @param version	product version
	 * @param logoPath	a string reference to a logo
	 * @param copyright	copyright information
	 */
	public AboutDialog(int applicationID, String product, String version, String logoPath, String copyright) {
		super(UIApp.getDialogFrame(applicationID), product, true, OptionDialog.OK_ONLY_BUTTON /* buttons */, null, /*flushRight*/false, /*hcjustify*/true);
		// The id must be stored before createAboutPanel runs, because that method copies this
		// field into applicationIDRef for its listeners.
		this.applicationID = applicationID;
		
		JPanel mainPanel = createAboutPanel(product, version, logoPath, copyright);
		setPanel(mainPanel);
		
		Dimension sz = getPreferredSize();
		// Only the height is capped. For example, a preferred size of 500x700 becomes 500x650
		// before pack, and the width is kept.
		if (sz.getHeight() > 650) {
			setPreferredSize(new Dimension((int) sz.getWidth(), 650));
		}
		
		pack();
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}
	
    /**
     *  Creates the basic "About" panel.
     */
    public JPanel createAboutPanel(String product, String version, String logoPath, String copyright) {
    	
		// The logo path is resolved through the class loader, so it is read from the root of the
		// class path, not from this class's package.
		URL logoURL = getClass().getClassLoader().getResource(logoPath);
		
		// add the image to a border panel and center it
		JPanel aboutPanel = new JPanel(new BorderLayout()); 
		JPanel productPanel = new JPanel();
		productPanel.setLayout(new BorderLayout());
		JButton productButton = new JButton(new ImageIcon(logoURL));
		// The button shows only an image, so the product name is set as its accessible name for
		// assistive tools.
		productButton.getAccessibleContext().setAccessibleName(product);
		
		productPanel.add(productButton, BorderLayout.NORTH);
		productPanel.setBorder(BorderFactory.createEtchedBorder());
		productPanel.setBackground(Color.WHITE);
		productButton.setBorder(BorderFactory.createEmptyBorder());
		aboutPanel.add(productPanel, BorderLayout.CENTER);
		
		final int applicationIDRef = applicationID;
		// The listener counts how many characters of its stored sequence have been typed in a row.
		// Any non-matching key resets the count to zero, even a key that would start the sequence
		// again. When the full length is reached, the count resets, a ConsoleWindowStub is opened
		// once per listener and kept, this dialog closes through doOK, and UIApp is asked to show
		// the console.
		productButton.addKeyListener(new KeyAdapter() {
			private int counter = 0;
			private String password = new String("hurley");
			private ConsoleWindowStub console = null;
			
			public void keyPressed(KeyEvent ev) {
				if ( ev.getKeyChar() != password.charAt(counter) ) {
					counter = 0;
				} else {
					++counter;
					
					if ( counter >= password.length() ) {
						counter = 0;
						
						if ( console == null ) {
							console = new ConsoleWindowStub();
							console.open();
						}
						
						doOK();
						UIApp.showConsole( applicationIDRef, true);
					}
				}
			}
		});
	
		// create the details button
		JPanel detailsButtonPanel = new JPanel();
		detailsButtonPanel.setLayout(new GridBagLayout());
		// The details button is created through createOKButton to get the standard button setup,
		// then it gets its own label and action.
		JButton detailsButton = createOKButton();
		detailsButton.setText( UILocale.getLabel("About_Additional_Details"));
		// add action listener to the details button
		
		final String productRef = product;
		final String versionRef = version;
		final String copyRightRef = copyright;
		
		detailsButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent aEvt) {
				// The first click creates the details dialog. Later clicks reuse the same instance
				// and only move it relative to the application's dialog frame before showing it.
				if (detailsAboutDlg == null){
					detailsAboutDlg = new AboutDetailsDialog(applicationIDRef, productRef, versionRef, copyRightRef);
				}
				detailsAboutDlg.setLocationRelativeTo(UIApp.getDialogFrame(AboutDialog.this.applicationID));
				detailsAboutDlg.show();
			}
		});
		
		// The button is anchored east with no fill and 5-pixel insets on every side.
		detailsButtonPanel.add(detailsButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0,0));
		aboutPanel.add(detailsButtonPanel, BorderLayout.SOUTH);
		aboutPanel.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(),
				new EmptyBorder(10,10,10,10)));
		return aboutPanel;

    }
}
