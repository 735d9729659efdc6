/*
 * A wizard page that offers two mutually exclusive code-frame layouts, cascaded or embedded. Each
 * radio button has an example image below it, and the wizard reads the choice through getFormat as
 * CASCADED or EMBEDDED.
 */
package com.qualara.rosetta.ui.codeFrameWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@Copyright(
	"\r\n\r\n"
	+
	"Licensed Materials - Property of Northwind\r\n\r\n"
	+
	"Northwind Products: Text Analytics\r\n\r\n"
	+
	"(C) Copyright Northwind Corp. 2003, 2011\r\n\r\n"
	+
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
	+
	"Schedule Contract with Northwind Corp.\r\n\r\n"
	)
public class ImportFormatPanel
	extends JPanel
{
	/**
	 * Values returned by getFormat; 0 is returned when neither button is selected.
	 */
	public static final int CASCADED = 1;
	public static final int EMBEDDED= 2;
	
	
	/** Cascaded structure radio button */	
	private JRadioButton cascade;
	/** Embedded structure radio button */
	private JRadioButton embedded;
	
	public ImportFormatPanel()
	{
		initComponents();
	}	// ImportFormatPanel
	
	private void initComponents()
	{
		setLayout(new BorderLayout());
		
		double h = TableLayout.PREFERRED;
		double p = 10;
		// Three columns and thirteen rows, alternating 10-pixel gaps with preferred-size cells.
		// Content sits in column 1 at odd rows 1 to 11: heading, prompt, cascaded button, its
		// image, embedded button, its image.
		double[][] buttons		 = {{p, h, p }, {p, h, p, h, p, h, p, h, p, h, p, h, p} };
		JPanel mainPanel = new JPanel(new TableLayout(buttons));
		
		// header
		JLabel label = new JLabel( UILocale.getLabel( "CodeFrameWizardPanel.ChooseImportFormat" ));
		Font labelFont = label.getFont();
		Font boldFont = new Font(labelFont.getName(), Font.BOLD, labelFont.getSize()+2);
		label.setFont(boldFont);
		mainPanel.add( label, "1,1" );
		//subheader
		label = new JLabel( UILocale.getLabel( "CodeFrameWizardPanel.PleaseChoose" ));
        mainPanel.add( label, "1,3" );
		
		// The group keeps at most one layout selected at a time.
		ButtonGroup buttonGroup = new ButtonGroup();
		cascade = new JRadioButton(UILocale.getLabel("CodeFrameWizardPanel.CascadedLayout"));
		buttonGroup.add(cascade);
		mainPanel.add(cascade,"1,5");
		
		JLabel cascadedImageLabel = new JLabel(UILocale.getImage("CodeFrameWizardPanel.CodeFrame1"));
		mainPanel.add(cascadedImageLabel,"1,7");
		
		embedded = new JRadioButton(UILocale.getLabel("CodeFrameWizardPanel.EmbeddedLayout"));
		buttonGroup.add(embedded);
		mainPanel.add(embedded,"1,9");
		
		JLabel embeddedImageLabel = new JLabel(UILocale.getImage("CodeFrameWizardPanel.CodeFrame2"));
		mainPanel.add(embeddedImageLabel,"1,11");
		
		
		// Cascaded is preselected, so getFormat returns CASCADED unless the user picks Embedded.
		cascade.setSelected(true);
		
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);		

	}
	
	public int getFormat()
	{
		if( cascade.isSelected() )
			return CASCADED;
		else if( embedded.isSelected() )
			return EMBEDDED;
			
		// Reached only when no button is selected; ordinary clicks cannot cause this, because of
		// the preselection and the button group.
		return 0;
	}	// getFormat
	
}
