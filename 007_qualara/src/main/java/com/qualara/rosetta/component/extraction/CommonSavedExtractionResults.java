package com.qualara.rosetta.component.extraction;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Question;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.LogManager;

/**
 * Base implementation of SavedExtractionResults that reads per-question data
 * (checksum, timestamp, saved results) from zip entries named after the question's view type.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public abstract class CommonSavedExtractionResults implements SavedExtractionResults {
    // basic suffixes
    private static final String CRCName       = "/CRC";
    private static final String TimestampName = "/TimestampName";
    protected static final String KEY = "SPSS Text Analysis For Surveys";

    protected abstract ZipInputStream getZipInputStream();

    /**
     * Scans the zip from its current position for this question's CRC (info 0) or timestamp (info
     * 1) entry and reads its first eight bytes as a long. Returns -1 when there is no stream, no
     * matching entry, or an I/O error, so -1 cannot be told apart from a stored value of -1.
     */
    private long getLongInfo( Question question, int info ){
        try {
            ZipInputStream zif = getZipInputStream();
            if( zif == null ){
                return -1;
            }

            ZipEntry entry;
            boolean rightEntry;
            do {
                // Each call consumes entries, so the stream is closed on every exit path here and
                // a fresh stream is expected from getZipInputStream on the next call.
                entry = zif.getNextEntry();
                if( entry == null ){
                    zif.close();
                    return -1;
                }

                rightEntry = false;
                if( 0 == info ){
                    if( isCRCEntry( entry, question ) ){
                        rightEntry = true;
                    }

                } else if( 1 == info ){
                    if( isTimestampEntry( entry, question ) ){
                        rightEntry = true;
                    }
                } else {
                    // Any info value other than 0 or 1 never matches, so with assertions off the
                    // loop runs to the end of the zip and returns -1.
                    assert ( false );
                }

            } while( !rightEntry );

            // The buffer is sized by encoding a zero long, so its length always matches what
            // bytesToLong expects.
            byte[] longAsBytes = ExtractionManagerImp.longToBytes( 0l );
            // A single read may return fewer bytes than requested; the unread tail then stays zero
            // in the decoded value.
            zif.read( longAsBytes, 0, longAsBytes.length );
            long data = ExtractionManagerImp.bytesToLong( longAsBytes );
            zif.closeEntry();
            zif.close();

            return data;
        } catch (IOException e) {
            LogManager.getLogger( this.getClass().getName() ).debug( "", e );
        }
        return -1;
    }

    @Override
    public long getQuestionChecksum( Question question ){
        return getLongInfo( question, 0 );
    }

    @Override
    public long getQuestionExtractionTime( Question question ){
        return getLongInfo( question, 1 );
    }

    /**
     * Returns the CRC entry for this question, based on its view type.
     * @param question The question to create the entry for.
     * @return The constructed entry.
     */
    protected static ZipEntry makeCRCEntry( Question question ) {
        return new ZipEntry( question.getViewType() + CRCName );
    }
    
    /**
     * Creates the timestamp entry for this question, based on its view type.
     * @param question The question to create the entry for.
     * @return The constructed entry.
     */
    protected static ZipEntry makeTimestampEntry( Question question ) {
        return new ZipEntry( question.getViewType() + TimestampName );
    }

    /**
     * Creates an entry for the specified question, with the specified type suffix.
     * @param question The question to create the entry for.
     * @param suffix The suffix for the question
     * @return The newly constructed entry.
     */
    protected static ZipEntry makeQuestionEntry( Question question, 
                                                 String suffix ) {
        return new ZipEntry( question.getViewType() + "/" + suffix );
    }

    /**
     * @return true if the zip entry is related to the specified question.
     */
    protected static boolean isQuestionEntry( ZipEntry entry, Question question ){
        // The trailing slash keeps a view type that is a prefix of another, such as "A" and "AB",
        // from matching the longer one's entries.
        if( entry.getName().startsWith( question.getViewType() + "/" ))
            return true;
        return false;
    }

    /**
     * @return true if the zip entry is the CRC entry for the specified question.
     */
    protected static boolean isCRCEntry( ZipEntry entry, Question question ){
        return entry.getName().equals( question.getViewType() + CRCName );
    }

    /**
     * @return true if the zip entry is the timestamp entry for the specified question.
     */
    protected static boolean isTimestampEntry( ZipEntry entry, Question question ){
        return entry.getName().equals( question.getViewType() + TimestampName );
    }

    /**
     * @return true if the zip entry is a saved extraction entry for the specified question.
     */
    protected static boolean isSavedExtractionEntry( ZipEntry entry, Question question ) {

        // Anything under the question's folder except the CRC and timestamp entries counts as
        // saved results.
        return ( isQuestionEntry( entry, question ) &&
                 !isCRCEntry( entry, question ) &&
                 !isTimestampEntry( entry, question ));

    }

    /**
     * @see com.qualara.rosetta.component.extraction.SavedExtractionResults#hasExtractionResults(Question)
     */
    @Override
    public boolean hasExtractionResults( Question question ){
        try {

            ZipInputStream zif = getZipInputStream();
            if( zif == null ){
                return false;
            }

            // Stops at the first saved-results entry; the stream is read only far enough to prove
            // one exists.
            do {

                ZipEntry entry= zif.getNextEntry();

                if( entry == null ){
                    zif.close();
                    return false;
                }
                if( isSavedExtractionEntry( entry, question ) ){
                    break;
                }
            } while(true);

            zif.closeEntry();
            zif.close();

            return true;
        } catch( IOException ie )
        {
            LogManager.getLogger( this.getClass().getName() ).debug( "", ie );
            return false;
        }
    }


    /**
     * Returns true if the entry name in zipEntryName (a string) matches this question
     * and it has filename stored in nameToFind at the end of the entry name. 
     */
    protected boolean zipEntryMatch( String zipEntryName, Question question, String nameToFind ) {

        // Appending "" adds no separator, so unlike isQuestionEntry this also matches other view
        // types that begin with this one.
        return ( zipEntryName.startsWith( question.getViewType() + "" ) &&
                 zipEntryName.endsWith( nameToFind ) );

    }

}
