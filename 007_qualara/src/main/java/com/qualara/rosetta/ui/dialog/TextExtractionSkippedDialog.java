/*
 * Shows a modal warning dialog with a localized message, the standard option-pane warning icon and
 * a single OK button. init builds the layout and packs the dialog before it centres it. The OK
 * listener sets the ok flag and disposes the dialog. Because the dialog is modal, showing it
 * blocks the caller until it is disposed, and isOk then tells whether OK was pressed.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.help.HelpURLManager;

import info.clearthought.layout.TableLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TextExtractionSkippedDialog extends JDialog {
    /**
     * User clicked OK
     */
    private boolean ok = false;
    
    /**
     * OptionPane
     */
    private JOptionPane optionPane = null;
    
    /**
     * OK button
     */
    private JButton okButton = null;
    
    /**
     * Message to display in the panel
     */
    private JLabel message = null;
    
    /**
     * Constructor for TextExtractionSkippedDialog
     * @param parent
     */
    public TextExtractionSkippedDialog(Frame parent) {
        super(parent);
        init();
    }
    
    /**
     * Initialization
     */
    private void init(){
        // Create layout
        double fill = TableLayout.FILL;
        double preferred = TableLayout.PREFERRED;
        // Three columns of 10, 50 and 10 pixels and three rows of 5, preferred height and 5, so
        // the OK button placed in cell 1,1 is exactly 50 pixels wide with fixed padding around it.
        double layout[][] = {{10,50,10},{5,preferred,5}};
        
        // Create button panel
        JPanel buttonPanel = new JPanel(new TableLayout(layout));
        okButton = new JButton(UILocale.getLabel("TextExtractionSkippedDialog.OK"));
        buttonPanel.add(okButton,"1,1");
        
        // Create message panel
        JPanel messagePanel = new JPanel();
        message = new JLabel(
            UILocale.getLabel("TextExtractionSkippedDialog.Message"),
            UIManager.getIcon("OptionPane.warningIcon"),
            JLabel.LEFT);
        messagePanel.add(message);
        messagePanel.setBorder(
            BorderFactory.createEmptyBorder(10,10,0,10));
            
        // Add components
        double layout2[][] = {{10,fill,10},{5,fill,5,preferred,5}};
        // The message panel in cell 1,1 takes all spare space, while the button panel in cell 1,3
        // keeps its preferred height and is centred both ways within its cell.
        getContentPane().setLayout(new TableLayout(layout2));
        getContentPane().add(messagePanel,"1,1");
        getContentPane().add(buttonPanel,"1,3,c,c");
        
        // Set attributes
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        setTitle(UILocale.getLabel("TextExtractionSkippedDialog.Title"));
        // pack must run before centerMe, which reads getWidth and getHeight; before packing both
        // are zero, and the dialog's corner would land at the screen centre.
        pack();
        centerMe();
        
        // Add action listener
        okButton.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // ok is set only here; closing the window from its title bar disposes the
                    // dialog without touching the flag, so isOk stays false.
                    ok = true;
                    dispose();
                }
            });
    }
    
    private void doHelp() {
        HelpInfo currentPaneInfo = HelpURLManager.getInstance().getHelpInfoForClass(getClass());
        HelpManager.activateHelp(currentPaneInfo);
    }
    
    /**
     * Center this dialog on the screen.
     */
     private void centerMe() {
        // get parent { owner }
        Container parent = getParent();
        // Centres on the whole screen, not on the owner; the owner is only checked for presence.
        // For a 1920 by 1080 screen and a 400 by 200 dialog, x is (1920 - 400) / 2 = 760 and y is
        // (1080 - 200) / 2 = 440.
        if (parent != null) {
            // get the default toolkit
            Toolkit toolkit = Toolkit.getDefaultToolkit();

            // get the screen size
            Dimension screenSize = toolkit.getScreenSize();

            // calculate starting position
            int x = (screenSize.width - getWidth()) / 2;
            int y = (screenSize.height - getHeight()) / 2;

            // set new position
            setLocation(x, y);
        }
    }

    /**
     * Read after the modal dialog has closed; true only if OK was pressed.
     */
    public boolean isOk() {
        return ok;
    }
}
