/*
 * Shows a read-only, three-column table of category name, code and status, built from the
 * categories that the owning wizard panel's code frame manager returns. The constructor stores the
 * wizard panel and its data source, then lays out a bold title, a caption and a scrolled table.
 * The table stays empty until setupData runs. setupData clears the model and refills it, so it can
 * be called again to refresh the preview. The inner TableOneModel fixes the column headers, their
 * types and read-only cells.
 */
package com.qualara.rosetta.ui.codeFrameWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.ui.UILocale;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n" + 
    "\r\n" + 
    "Licensed Materials - Property of Example Vendor\r\n" + 
    "\r\n" + 
    "Example Products: Text Analytics\r\n" + 
    "\r\n" + 
    "(C) Copyright Example Vendor 2003, 2011\r\n" + 
    "\r\n" + 
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
    "Schedule Contract with Example Vendor.\r\n" + 
    "\r\n")
public 
class PreviewCodeFrame extends JPanel 
{
        private JTable table1;
        private TableOneModel tableOneModel;
        private BasicCodeFrameWizardPanel basicWizardDialog;
        private IDataSource dataSource;
        /**
         * Holds the array fetched by the most recent setupData call; it is null before the first
         * call, and also whenever the manager returns null.
         */
        CodeFrameManager.FlatCategories[] categories;

        
    public PreviewCodeFrame(BasicCodeFrameWizardPanel basicWizardDialog)
    {
        this.dataSource = basicWizardDialog.getDataSource();
        this.basicWizardDialog = basicWizardDialog;
        initComponents();
    }
    
    private void initComponents()
    {
    
        setLayout(new BorderLayout());
        
        //        Table Layout properties
        
        double fill = TableLayout.FILL;
        double preferred = TableLayout.PREFERRED;
        
        // Columns are a 5-pixel margin, a filling column and a 5-pixel margin. Rows are a 10-pixel
        // top gap, the title, a 5-pixel gap, the caption, a 5-pixel gap, the table filling the
        // remaining height and a 10-pixel bottom gap. That is why the components go into cells
        // "1,1", "1,3" and "1,5".
        double[][] size = {{5, fill, 5}, {10, preferred, 5, preferred, 5, fill, 10}};
        JPanel mainPanel = new JPanel(new TableLayout(size));
        
        //        Title Labels
        
        JLabel label = new JLabel(UILocale.getLabel("CodeFrameWizardPanel.PreviewCodeFrame"));
        Font baseFont = label.getFont();
        // Keeps the label's default font face but makes it bold and two points larger; for
        // example, a 12-point default becomes 14.
        Font boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize() + 2);        
        label.setFont(boldFont);
        mainPanel.add(label, "1,1");
        label = new JLabel(UILocale.getLabel("CodeFrameWizardPanel.Preview"));
        mainPanel.add(label, "1,3");
        
        //        Scrollable table
        
        createTableOne();
        // createTableOne must run first, because table1 is only assigned there.
        Dimension preferredSize = table1.getPreferredSize(); 
        // Keeps the table's own preferred width but fixes the visible height at 144 pixels; taller
        // content scrolls inside the pane.
        preferredSize.height = 144;
        table1.setPreferredScrollableViewportSize(preferredSize);        
        JScrollPane scrollPane = new JScrollPane(table1);
        mainPanel.add(scrollPane, "1,5");
        
        //        Setup panel
        
        add(mainPanel, BorderLayout.CENTER);
        
    }
    
    /**
     * getColumnCount comes from the model's header array, so the loop visits the three columns
     * once each. It gives the category column most of the width: 150, 20 and 18 preferred pixels.
     */
    private void createTableOne()
    {
        tableOneModel = new TableOneModel();
        table1 = new JTable(tableOneModel);
        table1.setRowSelectionAllowed(true);                
        for (int i = 0; i < table1.getColumnCount(); i++) 
        {            
            TableColumn column = table1.getColumnModel().getColumn(i);
            if (i == 0) column.setPreferredWidth(150);
            if (i == 1) column.setPreferredWidth(20);
            if (i == 2) column.setPreferredWidth(18);        
        }
    }

    @Copyright("\r\n" + 
               "\r\n" + 
               "Licensed Materials - Property of Example Vendor\r\n" + 
               "\r\n" + 
               "Example Products: Text Analytics\r\n" + 
               "\r\n" + 
               "(C) Copyright Example Vendor 2003, 2011\r\n" + 
               "\r\n" + 
               "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
               "Schedule Contract with Example Vendor.\r\n" + 
               "\r\n")
	class TableOneModel extends DefaultTableModel {
	        /**
	         * Each column reports String as its class, in the same order as fCols.
	         */
	        private Class[] fTypes = new Class[] {
                String.class, String.class, String.class
            };
            /**
             * Headers are looked up through UILocale once, when the model is constructed.
             */
            private String[] fCols = new String[] {UILocale.getLabel("CodeFrameWizardPanel.Category"),
                                                    UILocale.getLabel("CodeFrameWizardPanel.Code"),
                                                    UILocale.getLabel("CodeFrameWizardPanel.Status")};	            
    
        public TableOneModel() {
	        super();              
	    } 
		public String getColumnName(int col) {
		    return fCols[col];        
	    }

	    /**
	     * The model is constructed with no column identifiers, so this override supplies the three
	     * columns the table shows.
	     */
	    public int getColumnCount() {
	        return fCols.length;
	    }	    
	    
	    public Class getColumnClass(int c) {
	        return fTypes[c];
	    }
	    
	    /**
	     * Every cell is read-only, whatever the row or column.
	     */
	    public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }            
	 }
    
    public void setupData()
    {        
        try
        {
            // Rows are removed from the last index down to 0, so each index stays valid as the row
            // count shrinks; with 3 rows it removes 2, then 1, then 0.
            int rows = tableOneModel.getRowCount();
            
            for ( int row = rows-1; row >-1; row--)
            {
                tableOneModel.removeRow(row);
            }
                        
            // Each call fetches the categories again from the manager and keeps them in the field.
            categories = basicWizardDialog.getCodeFrameManager().getCategories();
             
            if (categories != null)
            {
                String status = "";
                for (int idx = 0; idx < categories.length; idx++)
                {
                    // Status 0, 1, 2 and 3 map to the Imported, Duplicate, Merged and Existing
                    // labels; any other value leaves the status cell empty. For example, status 2
                    // shows the Merged label.
                    status = "";
                    if(categories[idx].getStatus() == 0)
                        status = UILocale.getLabel("CategoryCodeFrameDialog.Imported");
                    else if(categories[idx].getStatus() == 1)
                        status = UILocale.getLabel("CategoryCodeFrameDialog.Duplicate");
                    else if(categories[idx].getStatus() == 2)
                        status = UILocale.getLabel("CategoryCodeFrameDialog.Merged");
                    else if(categories[idx].getStatus() == 3)
                        status = UILocale.getLabel("CategoryCodeFrameDialog.Existing");                     
                    // Row order follows the order of the manager's array.
                    tableOneModel.addRow(new Object[] {categories[idx].getName(), categories[idx].getCode(), status}); 
                }                                    
            }
        }
        catch (Throwable err)
        {
            // Any failure, including errors, is reported in a message dialog showing only the
            // throwable's message, and the rows added so far stay in the table.
            JOptionPane.showMessageDialog(this, err.getMessage());
        }                              
    }          
}
