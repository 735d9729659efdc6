/*
 * Writes the category elements table to an export file, with its first two columns written as the
 * on-screen table shows them rather than as raw model values. The superclass receives the table's
 * model and drives the export. configureHTMLTableOutputer installs a ConceptCellOutputer on
 * columns 0 and 1, and the HTML table outputer then calls it for each cell. The inner outputer
 * reaches each cell's renderer through the enclosing exporter's live table, so that table must
 * remain in place until the export finishes.
 */
package com.qualara.rosetta.ui.panel.spssml.category;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.FileFormat;
import com.qualara.rosetta.session.export.DefaultTableExporter;
import com.qualara.rosetta.session.model.SPSSMLAccessor;
import com.qualara.rosetta.ui.component.renderers.CategoryElementRendererHelper;
import com.qualara.rosetta.ui.component.renderers.LineInfo;
import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;
import com.qualara.util.web.DefaultHTMLCellOutputer;
import com.qualara.util.web.HTMLDataFormatManager;
import com.qualara.util.web.HTMLTableOutputer;
import com.qualara.util.web.HTMLUtilities;
import com.qualara.util.web.StyleInfo;

import java.io.File;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The SPSSMLCategoryModelTableExporter.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLCategoryModelTableExporter extends DefaultTableExporter
{
    private SPSSMLAccessor spssmlAccessor = null;

    /**
     * The live table whose renderers supply the displayed text and colours. It is shared with
     * every ConceptCellOutputer this exporter creates.
     */
    private SPSSMLCategoryElementsTable categoryElementsTable = null;

    /**
     * Constructs a SPSSMLCategoryModelTableExporter.
     */
    public SPSSMLCategoryModelTableExporter(SPSSMLAccessor spssmlAccessor, SPSSMLCategoryElementsTable categoryElementsTable, FileFormat fileFormat, String htmlHeaderText)
    {
        // The model passed up is the one the table shows, so exported row and column indexes match
        // the ones the renderers are asked about.
        super(fileFormat, categoryElementsTable.getModel(), htmlHeaderText);
        this.spssmlAccessor = spssmlAccessor;
        this.categoryElementsTable = categoryElementsTable;

    }

    /**
     * Only columns 0 and 1 get the custom outputer; other columns keep whatever the outputer was
     * already set up with. The File argument is not read here.
     */
    protected void configureHTMLTableOutputer(HTMLTableOutputer htmlTableOutputer, File useless)
    {
        htmlTableOutputer.setColHTMLCellOutputer(0, new ConceptCellOutputer());
        htmlTableOutputer.setColHTMLCellOutputer(1, new ConceptCellOutputer());
    }

    /**
     * The ConceptCellOutputer spits out text as it appears in the UI instead of the actual table object.
     */

    @Copyright("\r\n\r\nLicensed Materials - Property of Example\r\n\r\nExample SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class ConceptCellOutputer extends DefaultHTMLCellOutputer
    {
        /**
         * {@inheritDoc}
         */
        public String getTableCellHTMLText(TableModel tableModel, HTMLDataFormatManager formatManager, int row, int col)
        {
            // Only the font style is taken from this cell style; each segment's colour comes from
            // its own foreground below.
            final StyleInfo styleInfo = super.getStyleInfo(tableModel, row, col);

            // Each cell is rendered the way the on-screen table renders it, by asking the table
            // for its renderer, preparing it for this cell and reading what it computed. The cast
            // assumes every cell in columns 0 and 1 uses a CategoryElementListRenderer.
            TableCellRenderer cellRenderer = categoryElementsTable.getCellRenderer(row, col);
            // The returned component is not used. The call loads this cell's value into the
            // renderer, and it must come before getCategoryElementRenderingInfo or the info would
            // describe whichever cell was rendered last. Selection and focus are passed as false
            // so the unselected look is exported.
            cellRenderer.getTableCellRendererComponent(categoryElementsTable, tableModel.getValueAt(row, col), false, false, row, col);
            CategoryElementListRenderer renderer = (CategoryElementListRenderer) cellRenderer;
            CategoryElementRendererHelper.CategoryElementRenderingInfo categoryElementRenderingInfo = renderer.getCategoryElementRenderingInfo();

            StringBuffer buff = new StringBuffer();
            buff.append("<TD>");
            // When there is no rendering info or no line info, the cell is written as an empty TD
            // pair.
            if(categoryElementRenderingInfo != null)
            {
                LineInfo lineInfo = categoryElementRenderingInfo.getLineInfo();
                if(lineInfo != null)
                {
                    String completeText = lineInfo.getText();
                    if(completeText == null || completeText.length() == 0)
                    {
                        // The segment sizes below are then applied to this placeholder text.
                        completeText = "Error:Empty Text";
                    }

                    int iStart = 0;

                    LineInfo.PartialTextInfo[] styleInfos = lineInfo.getPartialTextInfo();
                    // Each segment covers the next getTextSize() characters of the text, in order.
                    // For "apple pie" with sizes 5 and 4, the loop emits "apple" and then " pie",
                    // each in its own colour. With no segments, nothing is written between the
                    // tags.
                    for(int i = 0; i < styleInfos.length; i++)
                    {
                        LineInfo.PartialTextInfo partTextInfo = styleInfos[i];
                        int iLength = partTextInfo.getTextSize();
                        String partialext = completeText.substring(iStart, iStart + iLength);
                        // Reserved characters are escaped per segment before wrapping, so
                        // characters such as < or & in the text do not become markup.
                        partialext = HTMLUtilities.replaceReservedCharacters(partialext);
                        String partialOutputtext = HTMLUtilities.makeText(partialext, styleInfo.getFontStyle(), HTMLUtilities.getHtmlHexString(partTextInfo.getForeground()), false);
                        buff.append(partialOutputtext);
                        iStart += iLength;
                    }
                }
            }

            buff.append("</TD>");
            return buff.toString();
        }
    }
}
