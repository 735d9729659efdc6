/*
 * Turns the chosen sheet of an Excel2007File into an IDataModel. read has
 * SPSSExcel2007ReaderHelper write the sheet into a description temp file and a data temp file. It
 * then reads the data file as UTF-8 lines and joins physical lines until the row holds enough
 * character-31 separators. Each joined row is split, and the values of the selected columns are
 * added to the model in selection order. The source's name map links each selected name to its
 * position in the row, and a finally block closes the reader and deletes both temp files after
 * parsing.
 */
package com.qualara.rosetta.component.surveydata.plugins.excel2007;

import com.qualara.officeopenxml.excel2007.SPSSExcel2007ReaderHelper;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IColumnMetaData;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.attribute.PosixFilePermissions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Excel2007Reader implements IDataReader
{

    /**
     * When true, which the constructor sets, read calls validate on the finished model.
     */
    private boolean validateDataModel;

    public Excel2007Reader()
    {
        validateDataModel = true;
    }

    public void setValidateDataModel(boolean value)
    {
        validateDataModel = value;
    }

    @Override
    public final IDataModel read(int applicationID, IDataSource src)
            throws DataException
    {
        IDataModel result = null;
        // Any other kind of source is ignored, and read returns null.
        if (src instanceof Excel2007File)
        {
            Excel2007File excel2007File = (Excel2007File) src;
            IColumnMetaData columns[] = src.getColumnSelection();
            // An absent or empty column selection is rejected before any file work starts.
            if (null == columns || columns.length <= 0)
            {
                throw new IllegalArgumentException();
            }

            // Read before extraction, because it parses the sheet separately; a value of 0 or -1
            // means rows are never joined below.
            Integer totalColumnCount = excel2007File.getColumnCount();

            File tmpDescFile;
            File tmpDataFile;
            try
            {
                // Both files are readable and writable by the owner only, which needs a file
                // system that supports POSIX attributes.
                tmpDescFile = java.nio.file.Files.createTempFile("desc", ".txt", PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------"))).toFile();
                tmpDataFile = java.nio.file.Files.createTempFile("data", ".txt", PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------"))).toFile();
            }
            catch (IOException e)
            {
                final Logger logger = LogManager.getLogger(this.getClass().getName());
                logger.debug("", e);
                throw new DataException();
            }

            SPSSExcel2007ReaderHelper reader = new SPSSExcel2007ReaderHelper();
            int sheetNum, range[];
            try
            {
                reader.createExcel2007Reader(excel2007File.getReadyToUsePath());
                // Locates the sheet by the name stored on the source, then extracts that sheet's
                // range into the two temp files.
                sheetNum = reader.findSheetIdFromName(excel2007File.getSheet()) + 1;
                range = reader.getFileStats(sheetNum);
                reader.generateSheetDataTempFiles(sheetNum, tmpDescFile.getAbsolutePath(), tmpDataFile.getAbsolutePath(), range);
            }
            catch (Exception e)
            {
                final Logger logger = LogManager.getLogger(this.getClass().getName());
                logger.debug("", e);
                // Temp files are removed before the helper's failure is reported as a
                // DataException.
                tmpDescFile.delete();
                tmpDataFile.delete();
                throw new DataException();
            }

            BufferedReader bufReader = null;
            try
            {
                bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(tmpDataFile), "UTF-8")); //$NON-NLS-1$
            }
            catch (FileNotFoundException e)
            {
                final Logger logger = LogManager.getLogger(this.getClass().getName());
                logger.debug("", e);
                tmpDescFile.delete();
                tmpDataFile.delete();
                throw new DataException();
            }
            catch (Exception e)
            {
                final Logger logger = LogManager.getLogger(this.getClass().getName());
                logger.debug("", e);
                tmpDescFile.delete();
                tmpDataFile.delete();
                throw new DataException();
            }
            // Model columns are created in selection order, so index i in addValue below refers to
            // columns[i].
            IDataModel newDataModel = DataModelFactory.createDataModel(excel2007File);

            for (int i = 0; i < columns.length; ++i)
            {
                IColumnMetaData columnMetaData = columns[i];
                newDataModel.createNewColumn(columnMetaData);
            }
            try
            {
                Integer columnNumbers[] = new Integer[columns.length];
                for (int k = 0; k < columns.length; ++k)
                {
                    // Resolves each selected name to its position in the split row through the
                    // source's map.
                    columnNumbers[k] = excel2007File.getColumnNumber(columns[k].getName());
                }
                String line = null;
                // With headers on, the first data line holds the column names and is skipped.
                if (excel2007File.getColumNamesInFirstRow() == true)
                {
                    line = bufReader.readLine();//ignore header
                }
                while (null != (line = bufReader.readLine()))
                {

                    // check if column values cause new line in table
                    int iTabCount = 0;
                    String newline = null;

                    iTabCount += this.countTabs(line);
                    String[] row = null;
                    // Physical lines are joined with \n until the separator count reaches the
                    // sheet's column count or the input ends. With a count of 3, a line holding 1
                    // separator pulls in the next line, and if that line adds 2 the loop stops.
                    while (iTabCount < totalColumnCount)
                    {
                        newline = bufReader.readLine();
                        if (newline == null)
                        {
                            break;
                        }
                        line += "\n";
                        line += newline;
                        iTabCount += this.countTabs(newline);
                    }

                    // Character 31, the ASCII unit separator, delimits cells; stripQuotes then
                    // removes enclosing quotes and decodes XML entities in each cell.
                    row = line.split("" + (char) 31);
                    for (int k = 0; k < row.length; ++k)
                    {
                        row[k] = Excel2007Util.stripQuotes(row[k]);
                    }
                    for (int i = 0; i < columnNumbers.length; ++i)
                    {
                        Integer col = columnNumbers[i];
                        // A row shorter than the selected position gets an empty string, so every
                        // model column receives exactly one value per row.
                        if (col.intValue() < row.length)
                        {
                            newDataModel.addValue(row[col.intValue()], i);
                        }
                        else
                        {
                            newDataModel.addValue("", i);
                        }
                    }
                }
                if (validateDataModel)
                {
                    newDataModel.validate();
                }

            }
            catch (IOException e)
            {
                final Logger logger = LogManager.getLogger(this.getClass().getName());
                logger.debug("", e);
                throw new DataException();
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                final Logger logger = LogManager.getLogger(this.getClass().getName());
                logger.debug("", e);
            }
            finally
            {
                try
                {
                    // Runs whether parsing succeeded or not; a close failure is logged, and the
                    // temp files are still deleted.
                    bufReader.close();
                }
                catch (IOException e)
                {
                    final Logger logger = LogManager.getLogger(this.getClass().getName());
                    logger.debug("", e);
                }
                tmpDescFile.delete();
                tmpDataFile.delete();
            }




            result = newDataModel;
        }
        return result;
    }

    /**
     * Counts occurrences of character 31 in a line; read uses the count to decide whether a row is
     * complete.
     */
    public int countTabs(String input)
    {
        int counter = 0;
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            if (chars[i] == 31)
            {
                counter++;
            }
        }
        return counter;
    }
}
