/*
 * Shows a modal dialog listing model descriptions for the user to pick one to import, with a
 * checkbox for overwriting builder resources. OK stays disabled until the first list selection. OK
 * and Cancel only hide the dialog, so the caller reads the choice afterwards through isOk,
 * getIndex and updateResources.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.WindowUtil;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class SelectModelFromTapFile extends JDialog {
    /**
     * Becomes true only through the OK button; doCancel resets it to false.
     */
    private boolean ok = false;

    /**
     * Stays -1 until the list reports a selection.
     */
    private int index = -1; // Index of selected model in list box

    private JList listBox;

    private JCheckBox updateResources;

    private JButton okButton;

    /**
     * This is the default constructor
     * 
     * @param parentFrame
     *            Frame that owns this dialog
     * @param descriptions
     *            Descriptions of the models to choose from
     */
    public SelectModelFromTapFile(Frame parentFrame, ArrayList descriptions) {
	super(parentFrame, "Select Model", true);

	JPanel mainPanel = createMainPanel(descriptions);
	getContentPane().add(mainPanel, BorderLayout.CENTER);

	JPanel buttonPanel = createButtonPanel();
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);

	pack();
	WindowUtil.centreOnScreen(this);
    }

    private JPanel createMainPanel(ArrayList descriptions) {
	// Copying into a String[] requires every description to be a String; any other element type
	// throws ArrayStoreException.
	String[] data = (String[]) descriptions.toArray(new String[descriptions.size()]);

	double f = TableLayout.FILL;
	double p = TableLayout.PREFERRED;
	// Three columns (10-pixel margins around a preferred-width column) and seven rows, in which
	// the preferred rows 1, 3 and 5 hold the label, list and checkbox, separated by 5-pixel gaps.
	double[][] size = { { 10, p, 10 }, { 5, p, 5, p, 5, p, 5 } };

	JPanel panel = new JPanel(new TableLayout(size));

	JLabel label = new JLabel("Select model to import");
	panel.add(label, "1,1");

	listBox = new JList(data);
	listBox.addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged(ListSelectionEvent e) {
		// Tracks getSelectedIndex, which returns -1 when the selection is cleared.
		index = listBox.getSelectedIndex();
		// okButton is created later in createButtonPanel; that works because the listener reads it
		// only when a selection event fires.
		okButton.setEnabled(true);
	    }
	});
	JScrollPane sc = new JScrollPane(listBox);
	panel.add(sc, "1,3");

	updateResources = new JCheckBox("Overwrite builder resources", true);
	panel.add(updateResources, "1,5");

	return panel;
    }

    private JPanel createButtonPanel() {
	JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 10));

	okButton = new JButton("Ok");
	panel.add(okButton);
	// Disabled at first; the list's selection listener enables it.
	okButton.setEnabled(false);

	JButton cancel = new JButton("Cancel");
	panel.add(cancel);

	okButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Hiding the modal dialog returns control to the code that showed it, which then reads ok
		// and index.
		ok = true;
		setVisible(false);
	    }
	});

	cancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		doCancel();
	    }
	});

	return panel;
    }

    public int getIndex() {
	return index;
    }

    public boolean isOk() {
	return ok;
    }

    public boolean updateResources() {
	return updateResources.isSelected();
    }

    public void doCancel() {
	ok = false;
	setVisible(false);
    }

}
