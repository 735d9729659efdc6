/*
 * Dialog that asks for the minimum and maximum of an element quantity using two spinners. The
 * constructor builds the dialog, centers it on the screen and shows it. With modal true,
 * setVisible blocks until the dialog is disposed, after which the caller reads getAction and the
 * two values. The spinner listener keeps minimum no greater than maximum as the user edits, and OK
 * checks this again before closing. Row 0 uses higher lower bounds than other rows.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLARuleWordGapDialog extends JDialog
{
  private JButton okButton = new JButton(Translator.translate("ok"));
  private JButton cancelButton = new JButton(Translator.translate("cancel"));

  private static double FILL = TableLayout.FILL;
  private static double PREFERRED = TableLayout.PREFERRED;

  /**
   * Used only to choose the spinners' lower bounds.
   */
  private int row;

  private JSpinner minimum;
  private JSpinner maximum;

  /**
   * Starts as "cancel", so closing the window without pressing OK reports cancel.
   */
  private String action = new String("cancel");

  /**
   * setVisible is the last step. For a modal dialog the constructor therefore returns only after
   * the dialog is closed. Without modality it returns at once, with action still "cancel".
   */
  public TLARuleWordGapDialog(Frame parent, boolean modal, int row) {
    super(parent, modal);
    this.row = row;
    initComponents();

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setLocation(Utils.getCenterLocation(TLARuleWordGapDialog.this, getToolkit().getScreenSize()));
    setVisible(true);
  }

  public String getAction() {
    return(action);
  }

  public int getMinimum() {
    // The spinner models are built from int values, so getValue returns an Integer.
    return(((Integer)(minimum.getValue())).intValue());
  }
  public int getMaximum() {
    return(((Integer)(maximum.getValue())).intValue());
  }

  private void initComponents()
  {
    setTitle(Translator.translate("TLARuleWordGapDialog.DefineElementQuantityTitle"));

    JPanel mainPanel = createPanel();
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    pack();
  }

  private JPanel createPanel()
  {
    Object rowData = null;

    // In TableLayout, numeric entries are pixel gaps and PREFERRED cells hold the components. The
    // constraint "1,1,5,1" spans columns 1 to 5 of row 1.
    double size[][] =
      {{10, PREFERRED, 10, PREFERRED, 10, PREFERRED, 10, PREFERRED},
      {5, PREFERRED, 5, PREFERRED, 5, PREFERRED, 5, PREFERRED, 5}};

    JPanel panel = new JPanel(new TableLayout(size));

    panel.add(new JLabel(Translator.translate("TLARuleWordGapDialog.Explanations")), "1,1,5,1");

    //define value
    JLabel label1 = new JLabel(Translator.translate("TLARuleWordGapDialog.MinimumQuantity"));
    MyChangeListener changeListener = new MyChangeListener();

    panel.add(label1, "1,3");
    // For row 0 the minimum spinner ranges from 1 to 100 and the maximum from 2 to 100. For any
    // other row the ranges are 0 to 100 and 1 to 100. Each spinner starts at its lowest value.
    int minVal = row==0 ? 1 :0;
    int maxVal = 100;
    SpinnerNumberModel snmMinimum = new SpinnerNumberModel(minVal, minVal, maxVal, 1);
    minimum = new JSpinner(snmMinimum);
		// One listener serves both spinners and tells them apart by the event source.
		minimum.addChangeListener(changeListener);
    minimum.setEnabled(true);
    panel.add(minimum, "3,3");

    JLabel label2 = new JLabel(Translator.translate("TLARuleWordGapDialog.MaximumQuantity"));
    panel.add(label2, "1,5");
    minVal = row==0 ? 2 : 1;
    maxVal = 100;
    SpinnerNumberModel snmMaximum = new SpinnerNumberModel(minVal,minVal,maxVal, 1);
    maximum = new JSpinner(snmMaximum);
		maximum.addChangeListener(changeListener);
    maximum.setEnabled(true);
    panel.add(maximum, "3,5");

    double sizeButton[][] =
      {{10, FILL, 10, PREFERRED, 10, PREFERRED, 10},
      {5, PREFERRED, 5}};
    JPanel add_panel = new JPanel(new TableLayout(sizeButton));
    add_panel.add(okButton, "3,1");
    okButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // When the values are invalid, an error message is shown and the dialog stays open.
        if(checkValidity()) {
          action = "ok";
          dispose();
        }
      }
    });
    add_panel.add(cancelButton, "5,1");
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        action = "cancel";
        dispose();
      }
    });
    panel.add(add_panel, "1,7,5,7");

    return(panel);
  }

  /**
   * Dispose of the dialog
   */
  @Override
  public void dispose()
  {
    super.dispose();
  }

  /**
   * Check validity of element quantity definition
   */
  public boolean checkValidity() {
    boolean bValid = true;

    // Fails when maximum is below minimum.
    if(getMaximum()<getMinimum()) {
      JOptionPane.showMessageDialog(this,
                                    Translator.translate("TLARuleWordGapDialog.DefineElementQuantityError"),
                                    Translator.translate("TLARuleWordGapDialog.DefineElementQuantityTitle"),
                                    JOptionPane.ERROR_MESSAGE);
      bValid = false;
      return bValid;
    }
    return bValid;
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class MyChangeListener implements ChangeListener
		{
			  @Override
			  public void stateChanged(ChangeEvent e)
			  {
			  	// Passes the spinner whose value changed.
			  	doChangeSpinnerValue((JSpinner)e.getSource());
			  }
	  }

		private void doChangeSpinnerValue(JSpinner spinnerToChange)
	  {
	  	// Example: raising minimum to 5 while maximum is 3 sets maximum to 5. Lowering maximum to
	  	// 2 while minimum is 4 sets minimum to 2. The adjusted spinner fires its own change event,
	  	// which then finds the values in order and changes nothing.
	  	if (spinnerToChange.equals(minimum))
  	  {
  	    if(getMinimum()>getMaximum())
  	    {
  	    	maximum.setValue(getMinimum());
  	  	}
  	  }
  	  else if (spinnerToChange.equals(maximum))
  	  {
			  if(getMaximum()<getMinimum())
  		  {
  		  	minimum.setValue(getMaximum());
  		  }
  		}
  	}

}
