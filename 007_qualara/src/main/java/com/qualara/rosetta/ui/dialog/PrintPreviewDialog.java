/*
 * Shows the inherited print preview for a printer target and adds a right-aligned row of Print and
 * Cancel buttons along the bottom of the content pane. Print calls the inherited doPrint, while
 * Cancel disposes of the dialog without printing.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.shared.printing.ComponentPrinter;
import com.qualara.shared.printing.PrintPreview;
import com.qualara.shared.printing.PrintUtilException;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This dialog is very similar to the PrintPreview base class, except this adds a Print/Cancel button panel
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class PrintPreviewDialog extends PrintPreview    
{
	public PrintPreviewDialog(ComponentPrinter pTarget) throws PrintUtilException
	{
		super(pTarget);
		Container contentPane = getContentPane();
   		// The SOUTH constraint puts the button row along the bottom edge of the content pane.
   		contentPane.add(new OkCancelPanel(), BorderLayout.SOUTH);
   		    		
	}
	

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	class OkCancelPanel extends JPanel {
		
        /**
         * As an inner class, the panel's listeners can call the enclosing dialog's doPrint and
         * dispose directly.
         */
        public OkCancelPanel() {
            super(new FlowLayout(FlowLayout.RIGHT));

    		// Both button labels are fixed English text, not locale lookups.
    		JButton printButton = new JButton("Print");
    		printButton.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				doPrint();
    			}
    		});
    		
            JButton cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
            		// dispose releases the dialog's window resources rather than only hiding it,
            		// so the dialog is not meant to be shown again afterwards.
            		dispose();
            	}
            });
            
            add(printButton);
            add(cancelButton);
            
        }
	}

}
