package com.qualara.TA.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualara.de.dms.SystemFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Writes a small compressed .sav file (header by hand, cases through SPSSDataWriter) and reads it back
 * through SPSSImporter and SPSSDataReader.
 */
public class SPSSFileRoundTripTest
{
    /**
     * A compressed byte code c stands for the value c - 100. For example, 120 reads as 20 and 251
     * as 151. The same bias is written into the header.
     */
    private static final double BIAS = 100.0;

    @TempDir
    File tmp;

    @Test
    void writtenCasesReadBackWithTheirVariables() throws Exception
    {
        File sav = new File(tmp, "small.sav");
        FileUtilities utils = new FileUtilities("UTF-8");
        writeSmallSav(sav);

        try (RandomAccessFile raf = new RandomAccessFile(sav, "r"))
        {
            SPSSImporter importer = new SPSSImporter("UTF-8");
            importer.Run(raf);
            DataSet dataSet = importer.GetDataSet();
            SPSSFile file = importer.GetSPSSFile();

            assertEquals(2, dataSet.GetNumberOfVariables());
            assertEquals("AGE", dataSet.GetVariableName(0));
            assertEquals("Age in years", dataSet.GetVariable(0).GetLabel());
            assertEquals("NAME", dataSet.GetVariableName(1));
            assertEquals(true, dataSet.GetVariable(1).IsString());
            assertEquals(3, file.GetNumberOfCases());

            // The cases start at the offset the importer found after the dictionary.
            raf.seek(importer.getDataOffset());
            SPSSDataReader reader = new SPSSDataReader(
                new SPSSCompressedBuffer(raf, BIAS, -Double.MAX_VALUE, utils));
            assertEquals(20.0, reader.readDouble());
            assertEquals("Ann", reader.readString(8).trim());
            assertEquals(300.5, reader.readDouble());
            assertEquals("Robert", reader.readString(8).trim());
            assertEquals(-Double.MAX_VALUE, reader.readDouble());
            assertEquals("Carl", reader.readString(8).trim());
            reader.close();
        }

        // the data layer that the workbench's .sav reader opens; without the native library it
        // reads the dictionary through the Java implementation
        SystemFile systemFile = new SystemFile(sav.getPath());
        // Cases are counted from 0: case 2 is Carl and case 1 is Robert.
        assertEquals(3, systemFile.getNumberOfCases());
        assertEquals("AGE", systemFile.getVarNames()[0]);
        assertEquals("Age in years", systemFile.getVarLabel("AGE"));
        assertEquals("NAME", systemFile.getVarNames()[1]);
        // it positions on a case and reads it, forward and back again
        systemFile.setCurrentCase(2);
        assertEquals("Carl", systemFile.getCaseValueString(systemFile.getVarHandle("NAME")).trim());
        systemFile.setCurrentCase(1);
        assertEquals(300.5, systemFile.getCaseValueNumeric(systemFile.getVarHandle("AGE")));
        assertEquals("Robert", systemFile.getCaseValueString(systemFile.getVarHandle("NAME")).trim());
        systemFile.close();
    }

    /**
     * A compressed .sav file of two variables, AGE (numeric, labelled "Age in years") and NAME
     * (8 characters), and three cases: 20 Ann, 300.5 Robert, missing Carl.
     */
    public static void writeSmallSav(File sav) throws IOException
    {
        try (RandomAccessFile raf = new RandomAccessFile(sav, "rw"))
        {
            writeHeader(raf);
            SPSSDataWriter writer = new SPSSDataWriter(
                new SPSSCompressedBuffer(raf, BIAS, -Double.MAX_VALUE, new FileUtilities("UTF-8")));
            // Cases are appended directly after the header just written.
            writer.prepareToAppend(raf.getFilePointer());
            writer.write(20);            // compressible
            writer.write("Ann", 8);
            // 300.5 is not a whole number, and it is above 151, the largest value a code can
            // carry.
            writer.write(300.5);         // stored uncompressed
            writer.write("Robert", 8);
            writer.writeMissingValue();
            writer.write("Carl", 8);
            writer.close();
        }
    }

    @Test
    void stringWithAccentedLettersReadsBackWhole() throws Exception
    {
        // "José" is four characters but five bytes in UTF-8; all of them must be written
        File data = new File(tmp, "accented.bin");
        try (RandomAccessFile raf = new RandomAccessFile(data, "rw"))
        {
            SPSSDataWriter writer = new SPSSDataWriter(
                new SPSSCompressedBuffer(raf, BIAS, -Double.MAX_VALUE, new FileUtilities("UTF-8")));
            writer.prepareToAppend(0);
            // "José" takes 5 of the 8 bytes, and the other 3 are padding.
            writer.write("José", 8);
            writer.write(20);
            writer.close();
        }
        try (RandomAccessFile raf = new RandomAccessFile(data, "r"))
        {
            SPSSDataReader reader = new SPSSDataReader(
                new SPSSCompressedBuffer(raf, BIAS, -Double.MAX_VALUE, new FileUtilities("UTF-8")));
            assertEquals("José", reader.readString(8).trim());
            assertEquals(20.0, reader.readDouble());
            reader.close();
        }
    }

    @Test
    void compressedCodesAbove127ReadAsUnsignedBytes() throws Exception
    {
        // codes 150 and 251 stand for 150 - bias and 251 - bias; 252 marks the end of the data
        File data = new File(tmp, "codes.bin");
        try (RandomAccessFile raf = new RandomAccessFile(data, "rw"))
        {
            // These 8 bytes are one block of codes. The zeros after 252 only fill out the block.
            raf.write(new byte[] {(byte) 150, (byte) 251, (byte) 120, (byte) 252, 0, 0, 0, 0});
            raf.seek(0);
            SPSSDataReader reader = new SPSSDataReader(
                new SPSSCompressedBuffer(raf, BIAS, -Double.MAX_VALUE, new FileUtilities("UTF-8")));
            // 150 - 100 = 50
            assertEquals(50.0, reader.readDouble());
            assertEquals(151.0, reader.readDouble());
            assertEquals(20.0, reader.readDouble());
            reader.close();
        }
    }

    /** Little-endian system-file header: one numeric variable with a label, one 8-byte string. */
    private static void writeHeader(RandomAccessFile out) throws IOException
    {
        out.write("$FL2".getBytes(StandardCharsets.US_ASCII));
        out.write(pad("test", 60));
        writeInt(out, 2);                 // layout code
        // One unit for AGE and one for NAME.
        writeInt(out, 2);                 // case size in 8-byte units
        writeInt(out, 1);                 // compressed
        writeInt(out, 0);                 // no weight variable
        writeInt(out, -1);                // number of cases unknown: the importer counts them
        // RandomAccessFile writes big-endian, so the bytes are reversed to make the file
        // little-endian. writeInt does the same.
        out.writeLong(Long.reverseBytes(Double.doubleToLongBits(BIAS)));
        out.write(pad("01 Jan 26", 9));
        out.write(pad("12:00:00", 8));
        out.write(pad("", 64));
        // Brings the header to 176 bytes: 4 + 60 + 20 + 8 + 9 + 8 + 64 + 3.
        out.write(new byte[3]);

        // numeric variable AGE with label
        writeInt(out, 2);
        writeInt(out, 0);
        writeInt(out, 1);
        writeInt(out, 0);
        writeInt(out, 0x050802);
        writeInt(out, 0x050802);
        out.write(pad("AGE", 8));
        byte[] label = "Age in years".getBytes(StandardCharsets.US_ASCII);
        writeInt(out, label.length);
        // A label whose length is not a multiple of 4 would need padding here.
        out.write(label);             // 12 bytes: already aligned on 4

        // string variable NAME, 8 bytes
        writeInt(out, 2);
        // A width of 8 makes NAME a string of 8 bytes.
        writeInt(out, 8);
        writeInt(out, 0);
        writeInt(out, 0);
        writeInt(out, 0x010800);
        writeInt(out, 0x010800);
        out.write(pad("NAME", 8));

        // Closes the dictionary; the cases follow at the position where writing continues.
        writeInt(out, 999);
        writeInt(out, 0);
    }

    private static void writeInt(RandomAccessFile out, int value) throws IOException
    {
        out.writeInt(Integer.reverseBytes(value));
    }

    private static byte[] pad(String text, int length)
    {
        byte[] result = new byte[length];
        java.util.Arrays.fill(result, (byte) ' ');
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, result, 0, Math.min(bytes.length, length));
        return result;
    }
}
