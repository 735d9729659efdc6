/*
 * Parses an SPSS system file into an SPSSFile description and a DataSet, then places a compressed
 * data reader on the first case. Run checks a four-byte signature and reads the fixed header,
 * which also picks the byte swapping mode that fFileUtil applies to later reads. It then reads one
 * type 2 record per declared variable and loops over tagged dictionary records (value labels,
 * label indices, documents, extension subtypes) until the type 999 terminator. The file pointer at
 * that point is kept as fDataOffset, so rewindDataBuffer can restart case reading later. When the
 * header gives a negative case count, Run counts the cases by skipping over them. fTempBuffer is
 * one scratch buffer shared by every reader, so its contents are only valid until the next read.
 */
package com.qualara.TA.model;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;

/**
 * Responsible for importing the SPSS stuff into the data model objects
 */
public class SPSSImporter {
    /**
     * State: reading the definition part
     */
    final static public int DEFINITION = 0;
    
    /**
     * State: reading the content part
     */
    final static public int CONTENT = 1;

    /**
     * File state
     */
    int     fState;
    
    /**
     * SPSS file description
     */
    SPSSFile                fSPSSFile;
    
    /**
     * Used by BuildCase
     */
    int                     fOffset;
    
    /**
     * Directly after the header, length of the header
     */
    long                    fDataOffset;
    
    /**
     * Used for reading
     */
    byte []                 fTempBuffer;

    /**
     * "Groups" everything
     */
    DataSet                 fDataSet;
    
    /**
     * Used for reading compressed data
     */
    int                     fBytesLeftInCurrent;
    
    /**
     * Used for reading compressed data
     */
    long                    fCurrentOBS;
    
    /**
     * Used for reading compressed data
     */
    byte []                 fCaseBuffer;
    
    /**
     * Objectified data reader
     */
    SPSSDataBuffer          fSPSSDataBuffer;
    
    /**
     * Helper for byte swapping and buffer conversions
     */
    FileUtilities           fFileUtil;

    /**
     * Initialize class
     */
    public SPSSImporter ( String name )
    {
        // ReadHeader sets the byte swapping mode on this helper, and all later integer, double and
        // buffer conversions here go through it.
        fFileUtil = new FileUtilities ( name );
        // 500 bytes covers the largest fixed reads here: the 60 and 64 byte header texts, 80 byte
        // document lines, 40 byte labels and value labels of at most 255 bytes, since their length
        // is an unsigned byte; longer variable labels get their own array in
        // ReadVariableLabelInformation.
        fTempBuffer = new byte [ 500 ];
        fState = DEFINITION;
        // Stays zero until Run has read all dictionary records, so getDataOffset returns 0 before
        // then.
        fDataOffset = 0;    
    }

    /**
     * Return the data set that we created
     */
    public DataSet GetDataSet ( )
    {
        // Null before Run; after a successful Run it holds the variables, value label sets and
        // extension data read from the file.
        return fDataSet;
    }

    /**
     * Return the spss file that we created
     */
    public SPSSFile GetSPSSFile ( )
    {
        return fSPSSFile;
    }

    /**
     * Return the data buffer used for reading the cases
     */
    public SPSSDataBuffer getDataBuffer ( )
    {
        return fSPSSDataBuffer;
    }

    /**
     * Progress is not tracked, always returns -1
     */
    public float GetProgress ( )
    {
        return -1.f;
    }

    /**
     * Returns the (current) offset of the data part in this file
     */
    public long getDataOffset ( )
    {
        return fDataOffset;
    }

    /**
     * A new data buffer on the first case of the data part, for reading the cases again from
     * the start
     */
    public SPSSDataBuffer rewindDataBuffer ( RandomAccessFile file ) throws IOException
    {
        // Call only after Run has succeeded, because this needs the data offset, the compression
        // bias and the system missing value gathered there; each call also replaces the buffer
        // that getDataBuffer returns.
        file.seek ( fDataOffset );
        fSPSSDataBuffer = new SPSSCompressedBuffer ( file, fSPSSFile.fCompressionBias, fDataSet.GetSystemMissing ( ), fFileUtil );
        return fSPSSDataBuffer;
    }

    /**
     * The main loader: read the header, the variable info, etc. .
     * If the number of cases is unknown, count them by skipping
     * over the data part through the data buffer.
     */
    public void Run (
        RandomAccessFile    file
    )
        throws InvalidSPSSFileException
    {
        byte fileType[];
        long t1, t2;
        
        fileType = new byte [ 4 ];

        try
        {
            // A file shorter than four bytes leaves some of these bytes at zero, and the signature
            // test below rejects that.
            file.read ( fileType, 0, 4 );
        }
        catch ( IOException e )
        {
            throw new InvalidSPSSFileException ( this, "Couldn't read the first four bytes" + e.getMessage ( ) );
        }

        // The first four bytes must match this fixed signature exactly, otherwise nothing else is
        // read.
        if (    fileType [ 0 ] !=  0x24 || 
                fileType [ 1 ] != 'F'   || 
                fileType [ 2 ] != 'L'   ||
                fileType [ 3 ] != '2' )
        {
            throw new InvalidSPSSFileException ( this, "Bad Header - this is not a spss system file" );
        }
        
        t1 = System.currentTimeMillis ( );
        t2 = System.currentTimeMillis ( );
    
        // Both objects are made anew on every Run, so a second Run on another file starts from
        // empty state.
        fSPSSFile = new SPSSFile( );
        fDataSet    = new DataSet   ( );
        
        boolean done;
        
        fDataOffset = 0;
        done = false;
        try
        {

            // Order matters: the header sets the byte swapping, the layout code and the variable
            // count, and ReadVariableInfo and every record reader below rely on them.
            ReadHeader              ( file );
            ReadVariableInfo        ( file );
            
            int type;
            
            done = false;
            while ( !done )
            {
                // Each dictionary record after the variables starts with a type int, and the
                // matching reader consumes exactly that record so the next turn lands on the next
                // type int; an unknown type aborts, because its length cannot be known.
                type = fFileUtil.FlipBytes ( file.readInt ( ) );

                switch ( type )
                {
                    case 3          :   ReadValueLabels                 ( file );
                                        break;
                                        
                    // The type 4 reader looks up the data set's current label set, and the type 3
                    // reader is where new label sets are made.
                    case 4          :   ReadVariableIndicesForValueLabels( file );
                                        break;
                                        
                    case 5          :   ReadType5                       ( file );
                                        break;
                                        
                    case 6          :   ReadType6                       ( file );
                                        break;
                                        
                    case 7          :   ReadType7                       ( file );
                                        break;
                                        
                    // Type 999 ends the dictionary; the data part starts right after the int that
                    // ReadType999 consumes.
                    case 999        :   ReadType999                     ( file );
                                        done = true;
                                        break;
                                        
                    default         :   throw new InvalidSPSSFileException ( this, "Invalid internal record type+" + type );
                }
            }

            /*
             *  The data part is read through a buffered reader
             *  which takes care of decoding the compressed data.
             *
             */
            int numCases;
            numCases = fSPSSFile.fNumberOfCases;
            
            // Kept so rewindDataBuffer can seek back here and decode the cases again.
            fDataOffset = file.getFilePointer ( );
            // The compressed reader needs the bias from the header and the system missing value
            // from subtype 4, so it can only be built after the dictionary loop.
            fSPSSDataBuffer = new SPSSCompressedBuffer ( file, fSPSSFile.fCompressionBias, fDataSet.GetSystemMissing ( ), fFileUtil );
                
            // A negative header count means the count is not stored, so cases are decoded until
            // end of file; for example, three whole cases followed by EOF give numCases 3.
            if ( numCases < 0 )
            {
                numCases        = 0;
                done            = false;
                
                try
                {
                    while ( !done )
                    {
                        FlyOverOneCase ( fSPSSDataBuffer );
                        numCases ++;
                    }
                }
                catch ( EOFException eofe )
                {
                    // Reaching end of file is the normal end of counting; a case cut short by EOF
                    // is not added.
                    done = true;
                }
                catch ( OutOfMemoryError e )
                {
                    // Out of memory is passed on rather than caught by the generic handler below.
                    throw e;
                }
                catch ( Exception e )
                {
                    // Any other failure also ends counting, and the cases counted before it become
                    // the total.
                    e.printStackTrace ( );
                }
                            
                fSPSSFile.fNumberOfCases = numCases;
            }

        }
        catch ( IOException e )
        {
            // Every IOException from the dictionary part, including the EOFException from
            // checkLength, is reported with this one message.
            throw new InvalidSPSSFileException ( this, "Unexpected EOF reading file header" );
        }
    }

    /**
     * Marks the end of the file
     */
    void ReadType999 ( DataInput file ) throws IOException
    {
        int somenumber;
        
        // Consumes the int that follows the 999 type, which leaves the file pointer on the first
        // data byte.
        somenumber = fFileUtil.FlipBytes ( file.readInt ( ) );
    }

    /**
     * Gets all the information out of the beginning of the system file
     */
    void ReadHeader ( DataInput file ) throws IOException
    {
        //
        //  Leading 60-byte text field
        //
        file.readFully ( fTempBuffer, 0, 60 );
        fFileUtil.stringFromBuffer ( fTempBuffer, 0, 60 );
        
        /*
         *  Swap bytes if we need to
         *
         */
        fSPSSFile.fFileLayoutCode       = fFileUtil.FlipBytes ( file.readInt ( ) );

        // If the layout code as returned by FlipBytes lies in 0..3, swapping is switched on for
        // all later reads; otherwise the value is passed through FlipBytes a second time and
        // swapping is switched off.
        if ( fSPSSFile.fFileLayoutCode <= 3 && fSPSSFile.fFileLayoutCode >= 0 )
        {
            fFileUtil.SetByteSwapping ( true );
        }
        else
        {
            fSPSSFile.fFileLayoutCode = fFileUtil.FlipBytes ( fSPSSFile.fFileLayoutCode );
            fFileUtil.SetByteSwapping ( false );
        }
        
        // These reads, and every later FlipBytes call, already use the byte order chosen above.
        fSPSSFile.fNumberOfVariables    = fFileUtil.FlipBytes ( file.readInt ( ) );
        fSPSSFile.fCompressionSwitch    = fFileUtil.FlipBytes ( file.readInt ( ) );
        fSPSSFile.fWeightVarIndex       = fFileUtil.FlipBytes ( file.readInt ( ) );
        // May be negative; Run then counts the cases itself.
        fSPSSFile.fNumberOfCases        = fFileUtil.FlipBytes ( file.readInt ( ) );
        // Counting the 60-byte text, the layout int, four ints and this double gives 88 bytes;
        // adding the 17 skipped, 64 label and 3 padding bytes gives 172, so with Run's four
        // signature bytes the first variable record starts at offset 176.
        fSPSSFile.fCompressionBias      = fFileUtil.FlipBytes ( file.readDouble ( ) );
        
        //
        //  Skip the next 17 bytes
        //
        file.skipBytes ( 17 );

        /*
         *  Stream labels, 64 chars
         *
         */
        file.readFully ( fTempBuffer, 0, 64 );
        fFileUtil.stringFromBuffer ( fTempBuffer, 0, 64 );   

 
        /*
         *  Padding
         *
         */
        file.skipBytes  ( 3 );
    }
    
    /**
     * Run through the different subtypes 
     */
    void ReadType7 ( DataInput  file ) throws IOException
    {
        int subType;
        
        // Every type 7 record goes on with a subtype int; subtypes without their own parser, and
        // unknown ones, are skipped using their size and count fields.
        subType = fFileUtil.FlipBytes ( file.readInt ( ) );
        
        switch ( subType )
        {
            case 1  :   ReadType71 ( file );
                        break;
                        
            case 2  :   ReadType72 ( file );
                        break;
                        
            case 3  :   ReadType73 ( file );
                        break;
                        
            case 4  :   ReadType74 ( file );
                        break;
                        
            case 5  :   ReadType75 ( file );
                        break;
                        
            case 6  :   ReadType76 ( file );
                        break;
                        
            case 7  :   ReadType77 ( file );
                        break;
                        
            case 8  :   ReadType78 ( file );
                        break;
                        
            case 9  :   ReadType79 ( file );
                        break;
                        
            case 10 :   ReadType710 ( file );
                        break;
                        
            case 11 :   ReadType711 ( file );
                        break;
                        
            case 12 :   ReadType712 ( file );
                        break;
                        
            case 13 :   ReadType713 ( file );
                        break;
                        
            default:    ReadType7Unknown ( file );
        }
    }
    
    /**
     * Subtypes 1, 2, 6, 9 and 10 are not interpreted; each skips its payload through
     * ReadType7Unknown.
     */
    void ReadType71 ( DataInput  file ) throws IOException
    {
        ReadType7Unknown ( file );
    }
    
    void ReadType72 ( DataInput  file ) throws IOException
    {
        ReadType7Unknown ( file );
    }
    
    /**
     * Consumes ten ints and keeps none of them, which moves the file pointer to the next record
     * type.
     */
    void ReadType73 ( DataInput  file ) throws IOException
    {
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
    }

    /**
     * Reads two ints, then 24 bytes holding three doubles; only the first is kept, as the system
     * missing value that Run later passes to the compressed data reader.
     */
    void ReadType74 ( DataInput  file ) throws IOException
    {
        fFileUtil.FlipBytes ( file.readInt ( ) );
        fFileUtil.FlipBytes ( file.readInt ( ) );
        
        file.readFully ( fTempBuffer, 0, 24 );

        //
        //  the system missing value
        //
        fFileUtil.FlipBufferBytes ( fTempBuffer, 0,8 );
        // Each 8-byte slice is byte-flipped in place before DoubleFromBuffer decodes it.
        double systemMissing = fFileUtil.DoubleFromBuffer  ( fTempBuffer, 0 );
        fDataSet.SetSystemMissing ( systemMissing );

        fFileUtil.FlipBufferBytes ( fTempBuffer, 8, 8 );
        fFileUtil.DoubleFromBuffer  ( fTempBuffer, 8 );

        fFileUtil.FlipBufferBytes ( fTempBuffer, 16, 8 );
        fFileUtil.DoubleFromBuffer  ( fTempBuffer, 16 );
    }

    /**
     * Set information is one ignored int, a byte count, then that many bytes of text, which become
     * a string in the data set.
     */
    void ReadType75 ( DataInput  file ) throws IOException
    {
        //
        //  Set Information
        //
        fFileUtil.FlipBytes ( file.readInt ( ) );
        // checkLength rejects a negative length or one past the end of the file before the array
        // below is allocated.
        int nbrChars = checkLength ( file, fFileUtil.FlipBytes ( file.readInt ( ) ) );       // number of chars

        byte [] strBuf = new byte [ nbrChars ];
        file.readFully ( strBuf );
        fDataSet.setSetInfo ( fFileUtil.stringFromBuffer ( strBuf, 0, nbrChars ));
    }
    
    void ReadType76 ( DataInput  file ) throws IOException
    {
        ReadType7Unknown ( file );
    }
    
    /**
     * Multiple response definitions use the same layout as subtype 5, and the text is stored with
     * setMxInfo.
     */
    void ReadType77 ( DataInput  file ) throws IOException
    {
        /*
         *  Multiple response
         *
         */

        fFileUtil.FlipBytes ( file.readInt ( ) );
        int nbrChars = checkLength ( file, fFileUtil.FlipBytes ( file.readInt ( ) ) );       // number of chars

        byte [] strBuf = new byte [ nbrChars ];
        file.readFully ( strBuf );
        fDataSet.setMxInfo ( fFileUtil.stringFromBuffer ( strBuf, 0, nbrChars ));
    }
    
    /**
     * Same layout again, but the bytes are stored raw, with no string conversion.
     */
    void ReadType78 ( DataInput  file ) throws IOException
    {
        /*
         *  DEWData
         *
         */

        fFileUtil.FlipBytes ( file.readInt ( ) );
        int nbrChars = checkLength ( file, fFileUtil.FlipBytes ( file.readInt ( ) ) );       // number of chars

        byte [] strBuf = new byte [ nbrChars ];
        file.readFully ( strBuf, 0, nbrChars);
        fDataSet.setDEWData ( strBuf );
    }
    
    void ReadType79 ( DataInput  file ) throws IOException
    {
        ReadType7Unknown ( file );
    }
    
    void ReadType710 ( DataInput  file ) throws IOException
    {
        ReadType7Unknown ( file );
    }

    /**
     * Variable display parameters
     */
    void ReadType711 ( DataInput  file ) throws IOException
    {
        // The first int is ignored; the second gives how many ints follow, three per described
        // variable.
        fFileUtil.FlipBytes ( file.readInt ( ) );
        int nbrInts = fFileUtil.FlipBytes ( file.readInt ( ) );       // number of vars * 3, Measure, ColWidth & Align

        /*
         *  Read them into the variables
         *
         */
        int index;
        
        // Starts at -1 because the scan below pre-increments before each lookup.
        index = -1;
        
        // Each step consumes one measure, width and alignment triple; for example, nbrInts 6 over
        // variables A, a continuation of A, and B gives two steps, the first landing on index 0
        // and the second skipping index 1 to land on index 2.
        for ( int i = 0 ; i < nbrInts ; i += 3 )
        {
            SPSSVariable variable;
            int          measure;
            int          colWidth;
            int          align;
            
            //
            //  Scan stream for next non-continuation variable
            //
            while ( fDataSet.GetVariable ( ++index ).IsContinuation ( ) )
            {
            }
        
            measure     = fFileUtil.FlipBytes ( file.readInt ( ) );       // measure
            colWidth    = fFileUtil.FlipBytes ( file.readInt ( ) );       // col width
            align       = fFileUtil.FlipBytes ( file.readInt ( ) );       // align
                        
            /*
             *  Now set the retrieved values in the variable
             *
             */
            variable = fDataSet.GetVariable ( index );
            
            if ( variable != null )
            {
                variable.SetMeasurementLevel    ( measure   );
                variable.SetColumnWidth         ( colWidth  );
                variable.SetAlignment           ( align     );
            }
        }
    }

    /**
     * Same layout as subtype 8; the raw bytes go to setDEWGuid.
     */
    void ReadType712 ( DataInput  file ) throws IOException
    {
        /*
         *  DEW GUID
         *
         */

        fFileUtil.FlipBytes ( file.readInt ( ) );
        int nbrChars = checkLength ( file, fFileUtil.FlipBytes ( file.readInt ( ) ) );       // number of chars

        byte [] strBuf = new byte [ nbrChars ];
        file.readFully ( strBuf, 0, nbrChars);
        fDataSet.setDEWGuid ( strBuf );
    }

    /**
     * Extended variable names: "short=long" pairs separated by tabs
     */
    void ReadType713 ( DataInput file ) throws IOException
    {
        int wordType;
        int wordSize;

        // wordType is read only to move past it; the next int is the byte length of the name text.
        wordType = fFileUtil.FlipBytes  ( file.readInt ( ) );
        wordSize = checkLength ( file, fFileUtil.FlipBytes  ( file.readInt ( ) ) );
        
        byte    []  namePairs   = new byte [ wordSize ];
        
        file.readFully  ( namePairs );
        String  shortName       = null;
        int     templLen        = 0;
        // The scratch buffer is as long as the whole text, so a single name can never overflow it.
        byte    []  templBuf    = new byte [ namePairs.length ];
        
        // Example: the text A=Alpha, a tab, then B=Beta gives shortName A at the first '=', stores
        // A/Alpha at the tab, takes B at the second '=', and stores B/Beta after the loop.
        for ( int i = 0 ; i < namePairs.length ; i ++ )
        {
            if ( namePairs [ i ] == '=' )
            {
                shortName = fFileUtil.stringFromBuffer ( templBuf, 0, templLen );
                templLen = 0;
            }
            else if ( namePairs [ i ] == 9 )
            {
                // Byte 9 is the tab separator; the bytes gathered up to it are the long name for
                // the short name taken at the last '='.
                String longName = fFileUtil.stringFromBuffer ( templBuf, 0, templLen );
                templLen = 0;

                fDataSet.SetExtendedVariableName ( shortName, longName );
                fSPSSFile.SetExtendedVariableName ( shortName, longName );
            }
            else
            {
                templBuf [ templLen ++ ] = namePairs [ i ];
            }
        }
        
        // The last pair has no trailing tab, so it is stored here.
        String longName = fFileUtil.stringFromBuffer ( templBuf, 0, templLen );
        fDataSet.SetExtendedVariableName ( shortName, longName );
        fSPSSFile.SetExtendedVariableName ( shortName, longName );
    }

    /**
     * An unknown Type 7 record, skipped.
     */
    void ReadType7Unknown ( DataInput file ) throws IOException
    {
        //
        //  Record type 7 subtype x
        //
        int     size,count,k;
        
        // The payload is an element size times an element count; for example, size 4 and count 6
        // skip 24 bytes.
        size    = fFileUtil.FlipBytes ( file.readInt ( ) );
        count   = fFileUtil.FlipBytes ( file.readInt ( ) );
        
        k = size * count;
        
        file.skipBytes ( k );
    }

    /**
     * Document lines. Skipped
     * Currently ignored
     */
    void ReadType6 ( DataInput file ) throws IOException
    {
        int count;

        // Each document line is a fixed 80 bytes, read into the scratch buffer and discarded; a
        // count of zero or less reads nothing.
        count = fFileUtil.FlipBytes ( file.readInt ( ) );
        
        if ( count > 0 )
        {
            int chunk = 80;
            
            for ( int i = 0 ; i < count ; i ++ )
            {
                file.readFully ( fTempBuffer, 0, chunk ); 
            }
        }
    }
    
    /**
     * Orderfile
     * Currently ignored
     */
    void ReadType5 ( DataInput file ) throws IOException
    {
        //
        //  Drop off everything
        //
        int     count;
        int     nInt;
        
        // Reads the count, one more int, then count ints, all discarded.
        count   = fFileUtil.FlipBytes ( file.readInt ( ) );
        nInt    = fFileUtil.FlipBytes ( file.readInt ( ) );
        
        for ( int i = 0 ; i < count ; i ++ )
        {
            fFileUtil.FlipBytes ( file.readInt ( ) );
        }
    }
    
    /**
     * Which variables work with which valuelabels
     *
     */
    void ReadVariableIndicesForValueLabels ( DataInput file ) throws IOException
    {
        SPSSValueLabelSet   set;
        int                 count;
        
        // The first index given to the set also makes SPSSValueLabelSet decode its stored raw
        // values, using that variable's type to choose string or number keys.
        set     = fDataSet.GetCurrentLabelSet ( );
        count   = fFileUtil.FlipBytes ( file.readInt ( ) );
            
        for ( int i = 0 ; i < count ; i ++ )
        {
            // Indices in the file are 1-based; NewVariableIndex stores them 0-based.
            set.NewVariableIndex  ( fFileUtil.FlipBytes ( file.readInt ( ) ));
        }
    }
        
    /**
     * Reads a set of value labels, each entry aligned on 8 bytes
     */
    void ReadValueLabels ( DataInput file ) throws IOException, InvalidSPSSFileException
    {
        int                 count;
        int                 labelLen;
        String              label;
        SPSSValueLabelSet   set;
        
        // A fresh set is made per type 3 record; the type 4 record that follows says which
        // variables use it.
        set     = fDataSet.GetNewLabelSet ( );
        count   = fFileUtil.FlipBytes ( file.readInt ( ) );
        
        labelLen = 0;
        label    = null;
        
        for ( int i = 0 ; i < count ; i ++ )
        {
            int                 size;
            int                 padded;
            byte value [];
            
            // A new array per entry is needed because NewLabel keeps the array itself until the
            // first variable index arrives, when the 8 raw bytes are decoded as a string or a
            // double.
            value   = new byte [ 8 ];
            file.readFully ( value, 0, 8 );
            size = 8;
            
            // Layout code 1 uses fixed 40-byte labels; any other layout has a one-byte length of 0
            // to 255 followed by that many bytes.
            if ( fSPSSFile.fFileLayoutCode == 1 )
            {
                labelLen = 40;
                file.readFully ( fTempBuffer, 0, 40 );
                size += 40;
            }
            else
            {
                labelLen = file.readUnsignedByte ( );
                file.readFully ( fTempBuffer, 0, labelLen );
                // The extra 1 counts the length byte itself.
                size += labelLen + 1;
            }
            
            label = fFileUtil.stringFromBuffer ( fTempBuffer, 0, labelLen );
            set.NewLabel ( label, value );
            
            //
            //  Align on 8
            //
            padded = size;
            // Pads each entry to a multiple of 8: a 5-byte label gives size 8 + 5 + 1 = 14, padded
            // goes to 8 and then to 16, and the 2 extra bytes are read and thrown away; with
            // layout 1 the size is 48 and nothing is skipped.
            if ( size % 8 != 0 )
            {
                padded = ( size / 8 ) * 8;
                if ( padded < size )
                {
                    padded += 8;
                }
            }
            
            padded -= size;
            
            if ( padded > 0 )
            {
                file.readFully ( fTempBuffer, 0, padded );
            }
        }
    }

    /**
     * Reads the variable records, each aligned on 4 bytes
     */
    void ReadVariableInfo (  DataInput file )
        throws IOException, InvalidSPSSFileException
    {
        SPSSVariable variable;
        int          vals;
        int          caseSize;

        // One type 2 record is expected for each variable counted in the header, continuation
        // records included.
        vals = fSPSSFile.fNumberOfVariables;
        
        caseSize = 0;
        
        for ( int n = 0 ; n < vals ; n ++ )
        {
            variable = new SPSSVariable( );
          
            // Any other record type here aborts, because the header count says a variable record
            // must come next.
            if ( fFileUtil.FlipBytes ( file.readInt ( ) ) != 2 )
            {
                throw new InvalidSPSSFileException ( this, "Expected a type 2 record" );
            }
            
            variable.fTypeK     = fFileUtil.FlipBytes ( file.readInt ( ) );
            
            // -1 marks a continuation of the last variable, 0 a numeric value taking one OBS slot,
            // and a positive value a string width in bytes.
            switch ( variable.fTypeK )
            {
                case -1 :   variable.SetVarIsContinuationOfLast();
                            variable.SetSizeInOBS(0);
                            break;
                            
                case  0 :   variable.SetSizeInOBS(1);
                            break;
                            
                default :   variable.SetSizeInBytes ( variable.fTypeK );
                            break;
            }
            
            // The summed sizes become fCaseSize once all variables are read.
            caseSize += variable.fSize;
            
            variable.fVariableLabelInd  = fFileUtil.FlipBytes ( file.readInt ( ) );
            variable.fMissingValueFormat= fFileUtil.FlipBytes ( file.readInt ( ) );
            
            // Accepted formats are 0 to 3, -2 and -3; -1 and anything beyond plus or minus 3 make
            // the file invalid.
            if ( variable.fMissingValueFormat == -1 
                    || variable.fMissingValueFormat > 3 || variable.fMissingValueFormat < -3 )
            {
                throw new InvalidSPSSFileException ( this, "Invalid missing value format" );
            }
            
            variable.fPrintFormatCode   = fFileUtil.FlipBytes ( file.readInt ( ) );
            variable.fWriteFormatCode   = fFileUtil.FlipBytes ( file.readInt ( ) );
            
            file.readFully ( fTempBuffer, 0, 8 );
            variable.fName              = fFileUtil.stringFromBuffer ( fTempBuffer, 0, 8 );
            // Trimmed because the name field is a fixed 8 bytes whatever the length of the name.
            variable.fName              = variable.fName.trim ( );
            
            int big,ours,diff;
                        
            ours = 0;
            big  = 0;
            
            // ours counts the variable-length bytes read after the fixed part, starting with the
            // label bytes.
            if ( variable.fVariableLabelInd == 1 )
            {
                ours = ReadVariableLabelInformation ( variable, file );
            }
            
            // The fixed part totals 32 bytes, already a multiple of 4, so only the label and
            // missing value bytes change the padding.
            big = 8 + 4 + 4 + 4 + 4 + 8;
            
            int valList,i;
            
            valList = 0;
            
            // Gives the number of 8-byte missing value entries: formats 0 to 3 read that many, -2
            // reads 2 and -3 reads 3.
            switch ( variable.fMissingValueFormat )
            {
                case  0 :   
                case  1 :   
                case  2 :   
                case  3 :   
                            valList = variable.fMissingValueFormat;
                            break;
                            
                case  -2:   valList = 2;
                            break;
                            
                case  -3:   valList = 3;
                            break;
            }

            for ( i = 0 ; i < valList ; i ++ )
            {
                // Missing values are read only to move past them.
                fFileUtil.FlipBytes ( file.readDouble ( ) );
                ours += 8;
            }

            // Rounds big + ours up to a multiple of 4 and reads the difference: a 5-byte label
            // outside layout 1 gives ours 5 + 4 = 9, 32 + 9 = 41 rounds to 44, so 3 bytes are
            // read; a 40-byte layout 1 label gives 72 and no padding.
            diff = big + ours;
            if ( (big+ours) % 4 != 0 )
            {
                diff = ((big+ours)/4) * 4;
                if ( diff < big + ours )
                {
                    diff += 4;
                }
            }
                
            diff -= big + ours;

            if ( diff != 0 )
            {
                file.readFully ( fTempBuffer, 0, diff );
            }

            // The same variable object is added to both the file description and the data set.
            fSPSSFile.AddVariable ( variable );
            fDataSet.AddVariable  ( variable );
        }
        
        fSPSSFile.fCaseSize = caseSize;
    }
    
    /**
     * Returns the bytes consumed, for ReadVariableInfo's padding sum: 40 for layout code 1,
     * otherwise the 4-byte length int plus the label bytes.
     */
    int ReadVariableLabelInformation ( SPSSVariable variable, DataInput file )
        throws IOException
    {
        int length;

        length = 0;
        
        if ( fSPSSFile.fFileLayoutCode == 1 )
        {
            file.readFully ( fTempBuffer, 0, 40 );
            variable.fLabel = fFileUtil.stringFromBuffer ( fTempBuffer, 0, 40 );
            length = 40;
        }
        else
        {
            length  = checkLength ( file, fFileUtil.FlipBytes ( file.readInt ( ) ) );
            // Labels longer than the 500-byte scratch buffer get their own array, so any length
            // that passes checkLength fits.
            byte [] labelBuf = length <= fTempBuffer.length ? fTempBuffer : new byte [ length ];
            file.readFully ( labelBuf, 0, length );
            variable.fLabel = fFileUtil.stringFromBuffer ( labelBuf, 0, length );
            length  += 4;
        }
        
        return length;
    }

    /**
     * Checks a record length read from the file against the bytes remaining
     */
    private int checkLength ( DataInput file, int length ) throws IOException
    {
        // Rejects negative lengths; for a RandomAccessFile it also refuses a length past the end
        // of the file, so a 1000-byte file with the pointer at 990 accepts length 10 but throws
        // EOFException for 11, which Run reports as an invalid file.
        if ( length < 0 )
        {
            throw new IOException ( "Invalid record length " + length );
        }
        // Other DataInput sources get only the sign check.
        if ( file instanceof RandomAccessFile )
        {
            RandomAccessFile raf = (RandomAccessFile) file;
            if ( length > raf.length ( ) - raf.getFilePointer ( ) )
            {
                throw new EOFException ( "Record length " + length + " exceeds file size" );
            }
        }
        return length;
    }

    /**
     *  Skips over one case in the data buffer
     *
     */
    public void FlyOverOneCase ( SPSSDataBuffer data )
        throws IOException
    {
        Enumeration vars;
        
        // Values are read in the order of the data set's variables and discarded; continuation
        // variables take no read of their own here.
        vars = fDataSet.GetVariables ( ).elements ( );
        
        while ( vars.hasMoreElements ( ) )
        {
            SPSSVariable variable;
            
            variable = (SPSSVariable) vars.nextElement ( );
            
            if ( !variable.IsContinuation ( ) )
            {
                double dValue;
                String sValue;
                
                // Strings are read at their full byte width and numbers as one double, so the
                // reader ends on the start of the next case; an EOFException from these reads is
                // how Run finds the end of the data.
                if ( variable.IsString ( ) )
                {
                    sValue = data.readString ( variable.GetSizeInBytes ( ) );
                }
                else
                {
                    dValue = data.readDouble ( );
                }
            }
        }
    }

    /**
     * Decodes one case from buffer into row obs of the data set; fOffset is reset first because
     * ReadValue advances it across the whole case.
     */
    void BuildCase ( int obs, byte [] buffer ) throws IOException
    {
        int count;
        int idx;

        fOffset = 0;
        
        count = fDataSet.GetNumberOfVariables ( );
        
        for ( idx = 0 ; idx < count ; idx ++ )
        {
            ReadValue ( idx, obs, buffer );
        }
    }
    
    /**
     * Reads variable idx at fOffset: strings take GetSizeInBytes bytes, flipped in place before
     * decoding, and numbers take 8 bytes, so a 12-byte string then a number use offsets 0 to 11
     * and 12 to 19 and leave fOffset at 20.
     */
    void ReadValue ( int idx, int obs, byte [] buffer ) throws IOException
    {
        SPSSVariable variable;
        boolean      isString;
        int          size;
        
        variable = fDataSet.GetVariable ( idx );
        isString = variable.IsString ( );
        size     = variable.GetSizeInBytes ( );
        
        if ( isString )
        {
            String val;
            
            fFileUtil.FlipBufferBytes ( buffer, fOffset, size );
            val = fFileUtil.stringFromBuffer ( buffer, fOffset, size );
            fOffset += size;
    
            fDataSet.SetStringValue ( idx, obs, val );
        }
        else
        {
            double val;
            
            val = fFileUtil.DoubleFromBuffer ( buffer, fOffset );
            fOffset += 8;

            fDataSet.SetDoubleValue ( idx, obs, val );
        }
    }
}
