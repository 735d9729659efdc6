/*
 * Builds the wizard page on which the user chooses how the spreadsheet's categories are laid out:
 * automatic, list, indented or embedded. Four radio buttons share one button group, and each sits
 * above a localized sample image in a 2 by 2 grid, with automatic selected at start. Any button
 * click makes the wizard enable its preview button, re-run its parser and refresh the preview.
 * getSelection maps the selected button to one of four int constants, and getSelectionFormat turns
 * a constant into its localized name.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class FormatSelectPanel extends JPanel implements ActionListener
{
    /**
     * Owning wizard, whose parser and preview are refreshed on each format click.
     */
    PredefinedCategoriesImport wizard;

    JRadioButton autoButton;
    JRadioButton listButton;
    JRadioButton indentedButton;
    JRadioButton embeddedButton;

    static double PREF = TableLayout.PREFERRED;
    static double FILL = TableLayout.FILL;
    static double[][] panelSize =
      {
        {10.0, FILL, 10.0}, 
        {10.0, PREF, 10.0, PREF, 10.0, PREF}};
    /**
     * A 2 by 2 grid with 40-pixel gaps; cells (0,0), (2,0), (0,2) and (2,2) hold the four format
     * panels.
     */
    static double[][] gridSize =
      {
        {PREF, 40.0, PREF},
        {PREF, 40.0, PREF} };

    /**
     * Values returned by getSelection and accepted by getSelectionFormat; getSelection returns -1
     * when no button is selected.
     */
    public static final int AUTO_FORMAT = 0;
    public static final int LIST_FORMAT = 1;
    public static final int INDENTED_FORMAT = 2;
    public static final int EMBEDDED_FORMAT = 3;

    //---------------Constructor ----------------------------------------------------------------------    
    FormatSelectPanel(PredefinedCategoriesImport wizard)
    {
        super(new TableLayout(panelSize));

        this.wizard = wizard;
        
        JLabel title = 
                new JLabel(
                    UILocale.getLabel("PredefinedCategoriesImport.FormatSelectPanelHeader"));  
        
        JLabel welcome = 
                new JLabel(
                    UILocale.getLabel("PredefinedCategoriesImport.FormatSelectPanelWelcome"));
        
        Font font = title.getFont();
        title.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2));

        add(title, "1,1");        
        add(welcome, "1,3");
        
        JPanel grid = new JPanel(new TableLayout(gridSize));
        
        add(grid, "1,5");

        // The group keeps at most one format selected, and autoButton is selected at the end of
        // the constructor.
        ButtonGroup group = new ButtonGroup();
        autoButton =
            new JRadioButton(
                UILocale.getLabel(
                    "PredefinedCategoriesImport.AutoFormatButton")); 
        
        listButton =
            new JRadioButton(
                UILocale.getLabel(
                    "PredefinedCategoriesImport.ListFormatButton")); 
        
        indentedButton =
            new JRadioButton(
                UILocale.getLabel(
                    "PredefinedCategoriesImport.IndentedFormatButton")); 
        
        embeddedButton =
            new JRadioButton(
                UILocale.getLabel(
                    "PredefinedCategoriesImport.EmbeddedFormatButton"));         

        group.add(autoButton);
        group.add(listButton);
        group.add(indentedButton);
        group.add(embeddedButton);
        
        autoButton.addActionListener(this);
        listButton.addActionListener(this);
        indentedButton.addActionListener(this);
        embeddedButton.addActionListener(this);

        // Local layout that shadows the static panelSize: a button row, a 15-pixel row for the
        // auto panel's extra caption, a 5-pixel gap, the sample image, and then filler.
        double[][] panelSize = 
            {
             {PREF},
             {PREF, 15.0, 5.0, PREF, FILL}
            };
        
        JPanel autoPanel = new JPanel(new TableLayout(panelSize));
        JPanel listPanel = new JPanel(new TableLayout(panelSize));
        JPanel indentedPanel = new JPanel(new TableLayout(panelSize));
        JPanel embeddedPanel = new JPanel(new TableLayout(panelSize));
        
        JLabel autoLabel = new JLabel(
            UILocale.getImage("PredefinedCategoriesImport.AutoFormat"));
        
        JLabel listLabel = new JLabel(
            UILocale.getImage("PredefinedCategoriesImport.ListFormat"));
        
        JLabel indentedLabel = new JLabel(
            UILocale.getImage("PredefinedCategoriesImport.IndentedFormat"));
        
        JLabel embeddedLabel = new JLabel(
            UILocale.getImage("PredefinedCategoriesImport.EmbeddedFormat"));                  
        
        autoPanel.add(autoButton, "0,0");
        
        // Indents the auto button's second caption with a 17-pixel first column.
        JPanel dummy = 
            new JPanel(
                new TableLayout(new double[][] {{17.0, PREF},
                                               {PREF}}));
        dummy.add(
            new JLabel(
                UILocale.getLabel("PredefinedCategoriesImport.AutoFormatButton2")), "1,0");
        
        autoPanel.add(dummy, "0,1");

        autoPanel.add(autoLabel, "0,3,L,C");
        listPanel.add(listButton, "0,0");
        listPanel.add(listLabel, "0,3,L,C");
        indentedPanel.add(indentedButton, "0,0");
        indentedPanel.add(indentedLabel, "0,3,L,C");
        embeddedPanel.add(embeddedButton, "0,0");
        embeddedPanel.add(embeddedLabel, "0,3,L,C");

        grid.add(autoPanel, "0,0");
        grid.add(listPanel, "2,0");
        grid.add(indentedPanel, "0,2");
        grid.add(embeddedPanel, "2,2");

        // setSelected does not fire action events, so the parser is not run for this initial
        // default.
        autoButton.setSelected(true);
    }

    //--------------------------------------------------------------------------------------------------------------------------    
    public void actionPerformed(ActionEvent e)
    {
        // Every click, even on the button that is already selected, re-parses and refreshes the
        // preview.
        PredefinedCategoriesImport wizard = getWizard();        
        wizard.enableExcelPreviewButton();
        wizard.getParser().parse();
        wizard.getExcelPreviewPanel().update();
    }    
     
    //--------------------------------------------------------------------------------------------------------------------------    
    public int getSelection()
    {
        // Buttons are checked in the order of the constants; with the group and the default
        // selection, one branch normally matches, and -1 is only a fallback.
        if (autoButton.isSelected())
        {
            return AUTO_FORMAT;
        }
        else if (listButton.isSelected())
        {
            return LIST_FORMAT;
        }
        else if (indentedButton.isSelected())
        {
            return INDENTED_FORMAT;
        }
        else if (embeddedButton.isSelected())
        {
            return EMBEDDED_FORMAT;
        }

        return -1;
    }    

    //--------------------------------------------------------------------------------------------------------------------------    
    public boolean isEmbedded()
    {
        // Gives the same answer as getSelection() == EMBEDDED_FORMAT.
        return embeddedButton.isSelected();
    }

    //--------------------------------------------------------------------------------------------------------------------------    
    public static String getSelectionFormat(int format)
    {
        // Auto and any unknown value give ""; the other three give their localized names.
        String selection = "";
        
        switch (format)
        {
            case LIST_FORMAT :
                selection = 
                    UILocale.getLabel("PredefinedCategoriesImport.ListFormat");
                break;
            case INDENTED_FORMAT :
                selection = 
                    UILocale.getLabel("PredefinedCategoriesImport.IndentedFormat");
                break;
            case EMBEDDED_FORMAT :
                selection = 
                    UILocale.getLabel("PredefinedCategoriesImport.EmbeddedFormat");
                break;
            case AUTO_FORMAT :
                selection = "";
                break;
        }
        return selection;
    }    
    
    //-------------------------private methods-------------------------------------------    
    private PredefinedCategoriesImport getWizard()
    {
        return wizard;
    } 
}
