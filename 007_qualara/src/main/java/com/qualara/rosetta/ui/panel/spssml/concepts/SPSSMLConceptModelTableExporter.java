/*
 * Turns the concept table into HTML where two columns show their text in the row's category color
 * and two columns are replaced by bar images. The export base class calls
 * configureHTMLTableOutputer with the target file, which installs a cell outputer per column. For
 * each bar cell, ProportionHTMLCellOutputer paints an SPSSMLConceptIntervalComponent into a JPEG
 * beside the HTML file and emits an image cell that refers to it. Both outputers expect the table
 * model to be a TableSorter wrapping an SPSSMLConceptTableModel, and use the sorter to map
 * displayed rows to model rows.
 */
package com.qualara.rosetta.ui.panel.spssml.concepts;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.FileFormat;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.util.ComponentUtil;
import com.qualara.rosetta.session.export.DefaultTableExporter;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.model.CategoryElementHelper;
import com.qualara.rosetta.ui.model.TableSorter;
import com.qualara.util.io.LocalFileUtil;
import com.qualara.util.web.DefaultHTMLCellOutputer;
import com.qualara.util.web.HTMLDataFormatManager;
import com.qualara.util.web.HTMLTableOutputer;
import com.qualara.util.web.HTMLUtilities;
import com.qualara.util.web.ImageContainer;
import com.qualara.util.web.ImageExporter;
import com.qualara.util.web.StyleInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

import javax.swing.table.TableModel;

/**
 *  SPSSMLConceptModelTableExporter - exports the concept table data, with colored text
 *  and proportion bar images in HTML output
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLConceptModelTableExporter extends DefaultTableExporter
{
    private SPSSMLAccessor spssmlAccessor;

    public SPSSMLConceptModelTableExporter(SPSSMLAccessor spssmlAccessor, TableSorter sorter, FileFormat format, String name)
    {
        super(format, sorter, name);
        this.spssmlAccessor = spssmlAccessor;
    }

    protected void configureHTMLTableOutputer(HTMLTableOutputer tableOutputer, File file)
    {
        // Columns 1 and 8 keep their formatted text; only the font color changes, taken from the
        // row's category element.
        tableOutputer.setColHTMLCellOutputer(1, new ColorByTypeCellOutputer());
        tableOutputer.setColHTMLCellOutputer(8, new ColorByTypeCellOutputer());

        // Column 2's bar is scaled by the count in column 4, and column 5's bar by the count in
        // column 7. The components are built with proportional scaling, so the bar length is the
        // count divided by the largest count in that count column, not the proportion column.
        tableOutputer.setColHTMLCellOutputer(2, new ProportionHTMLCellOutputer(file, "_prop",
                                                                               Color.BLACK, 4, 2, 8));

        tableOutputer.setColHTMLCellOutputer(5, new ProportionHTMLCellOutputer(file, "_doc_prop",
                                                                               Color.BLACK, 7, 5, 8));
    }

    /**
     * Writes one bar image per cell as a side effect of producing the cell HTML, so every exported
     * row creates or overwrites one file per bar column.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    public class ProportionHTMLCellOutputer extends DefaultHTMLCellOutputer
    {
        /**
         * Used both as the HTML cell width and as the image width, so the bar image fills its
         * column exactly.
         */
        private static final int INTERVAL_COL_WIDTH = 150;

        private File file;
        private String intervalStem;
        private Color defaultColor;

        private int countIndex;
        private int proportionIndex;
        private int overlayIndex;

        public ProportionHTMLCellOutputer(File file, String intervalStem, Color defaultColor,
                                          int countIndex, int proportionIndex, int overlayIndex)
        {
            this.file = file;
            this.intervalStem = intervalStem;
            this.defaultColor = defaultColor;

            this.countIndex = countIndex;
            this.proportionIndex = proportionIndex;
            this.overlayIndex = overlayIndex;
        }

        public String getTableCellHTMLText(TableModel tableModel, HTMLDataFormatManager dataFormatManager, int row, int column)
        {
            // A ClassCastException here means the exporter was given a model other than a sorter
            // over a concept table model.
            TableSorter tableSorter = (TableSorter)tableModel;
            SPSSMLConceptTableModel concordanceTableModel = (SPSSMLConceptTableModel)tableSorter.getModel();
            String imageFileName = generateIntervalImageFile(intervalStem, concordanceTableModel, tableSorter, row,
                                                             countIndex, proportionIndex, overlayIndex);

            String htmlText;

            // The image is referenced by its bare file name, which only resolves because the image
            // is saved in the same directory as the HTML file.
            htmlText = "<TD WIDTH=\"" + Integer.valueOf(INTERVAL_COL_WIDTH).toString() + "\">";
            htmlText += ImageExporter.makeImageHTML("", imageFileName, null);
            htmlText += "</TD>";

            return htmlText;
        }

        private String generateIntervalImageFile(String filestem,
                                                 SPSSMLConceptTableModel concordanceTableModel,
                                                 TableSorter tableSorter, int row,
                                                 int countIndex, int proportionIndex, int overlayIndex)
        {
            // Built unselected and without focus so the image has the plain background and no
            // focus border. Normalization is off and proportional scaling is on, so on a 150 px
            // image a count of 30 against a largest count of 120 gives round(148 × 0.25) = 37 px.
            SPSSMLConceptIntervalComponent interval = new SPSSMLConceptIntervalComponent(concordanceTableModel, tableSorter,
                                                                                         false, false, row, false, true,
                                                                                         defaultColor,
                                                                                         countIndex, proportionIndex,
                                                                                         overlayIndex);


            ImageContainer intervalContainer = new ImageContainer(interval, new Dimension(INTERVAL_COL_WIDTH, 16));
            // Numbering is one-based and follows the sorted view row. For example, a file whose
            // base name is report, with stem _prop, gives report_prop3.jpg for view row 2. The
            // stem keeps the two bar columns from overwriting each other's images.
            String imageFileName = LocalFileUtil.getBaseName(file) + filestem + Integer.valueOf(row + 1).toString() + ".jpg";

            ImageExporter.exportImage(intervalContainer, LocalFileUtil.createFileName(LocalFileUtil.getDirectoryName(file.getAbsolutePath()), imageFileName));
            // Releases the container once the JPEG has been written; it is not reused for later
            // rows.
            intervalContainer.dispose();

            return imageFileName;
        }

    }   // ProportionHTMLCellOutputer

    /**
     * ColorByTypeCellOutputer - colors the cell text with the base color of the
     * row's category element.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    public class ColorByTypeCellOutputer extends DefaultHTMLCellOutputer
    {
        public ColorByTypeCellOutputer()
        {
        }

        public String getTableCellHTMLText(TableModel tableModel, HTMLDataFormatManager dataFormatManager, int row, int col)
        {
            String htmlText = "";
            String formattedText = getFormattedStringAt(tableModel, dataFormatManager, row, col);

            // An alignment override for the cell wins when present, otherwise the column's default
            // cell look applies; the override lookup runs twice.
            String alignment = (getHasPrecedenceAlignment(tableModel, row, col) != null)
                               ? getHasPrecedenceAlignment(tableModel, row, col) : fCellLook.getAlignment();
            StyleInfo currStyleInfo = super.getStyleInfo(tableModel, row, col);
            Color textColr = getTextColor(tableModel, row);

            currStyleInfo.setColor(textColr);
            // Bold is forced off even if the inherited style had it.
            currStyleInfo.setIsBold(false);

            // The font size is passed as the HTML size value 3, and the background comes from the
            // inherited style.
            htmlText = HTMLUtilities.getTableCellHTMLText(formattedText, currStyleInfo.getFontStyle(), String.valueOf(3), currStyleInfo.getColorString(), currStyleInfo.getBGColorString(), alignment, currStyleInfo.isBold());

            return htmlText;
        }

        private Color getTextColor(TableModel tableModel, int row)
        {
            TableSorter sorter = (TableSorter)tableModel;
            SPSSMLConceptTableModel categoryTableModel = (SPSSMLConceptTableModel)sorter.getModel();
            ComponentUtil componentUtil = ComponentUtil.getInstance(categoryTableModel.SPSSMLAccessor().getExtractionManager().getApplicationID());
            // getRealIndex converts the sorted view row to the model row, so the color matches the
            // concept actually shown even after sorting.
            CategoryElement categoryElement = categoryTableModel.getCategoryElementAt(sorter.getRealIndex(row));
            return CategoryElementHelper.getCategoryElementBaseColor(categoryElement, componentUtil);
        }

    }
}
