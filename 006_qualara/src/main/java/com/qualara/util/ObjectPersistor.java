package com.qualara.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** ObjectPersistor
 * A class that encapsulates reading and writing object to persistent storage.
 * The default mechanism of persisting information is Java Serialization.
 *
 */
public class ObjectPersistor
{
//MEMBERS:
    private String fFileName;
    /**
     * Holds either an ObjectInputStream or an ObjectOutputStream between readEx/writeEx calls and
     * close(); null means no stream is open.
     */
    private Object stream;

//CONSTRUCTORS:
    public ObjectPersistor(String theFileName)
    {
        fFileName = theFileName;
        stream = null;
    }

//METHODS:

    /** Retrieve an object from the persistent storage file.
     * @return Object - The object read in from persistent storage.
     */
    public Object read()
    throws IOException, ClassNotFoundException
    {
        Object returnObject = null;

        // Each call opens a fresh stream, so read() always returns the first object in the file,
        // and this stream is closed before returning.
        ObjectInputStream inputStream = getInputStream();
        try
        {
            returnObject = inputStream.readObject();
        }
        finally
        {
            inputStream.close();
        }

        return returnObject;
    }

    /** Retrieve an object from the persistent storage.  This method differs
     * from the read() method in that the input stream is kept open.  This
     * allows multiple objects to be read from a single storage file.
     * At the end of the persistence operation, the stream associated with
     * the object persistor must be closed using the close() method.
     * @return Object - The object read in from persistent storage.
     */
    public Object readEx()
    throws IOException, ClassNotFoundException
    {
        Object returnObject = null;

        // The first readEx opens the file; later calls continue from the same position until
        // close().
        if (stream == null)
            stream = getInputStream();

        // Calling readEx after writeEx without close() throws ClassCastException, since the shared
        // stream is then an output stream.
        returnObject = ((ObjectInputStream)stream).readObject();

        return returnObject;
    }

    /** Write an object to the persistent storage file and close the stream.
     * @param theObject - The object to persist.
     */
    public void write(Object theObject)
    throws IOException
    {
        // FileOutputStream truncates the file, so write() replaces any earlier contents.
        ObjectOutputStream outputStream = getOutputStream();
        outputStream.writeObject(theObject);
        outputStream.flush();
        // Closing finishes the GZIP trailer; without it the file cannot be read back.
        outputStream.close();
    }

    /** Write an object to persistent stroage.  This method differs
     * from the write( Object theObject ) method in that the output
     * stream is kept open.  This allows multiple objects to be
     * persisted into a single storage file.  At the end of the
     * persistence operation, the stream associated with the object
     * persistor must be closed using the close() method.
     * @param theObject - The object to persist.
     */
    public void writeEx(Object theObject)
    throws IOException
    {
        // The first writeEx truncates the file; nothing reaches disk completely until close()
        // writes the GZIP trailer.
        if (stream == null)
            stream = getOutputStream();
        ((ObjectOutputStream)stream).writeObject(theObject);
    }

    /** Close the streams associated with the persistor.
     */
    public void close()
    throws IOException
    {
        if (stream != null)
        {
            try
            {
                // Output must be flushed and closed to finish the compressed data; input only
                // needs closing.
                if (stream instanceof ObjectOutputStream)
                {
                    ((ObjectOutputStream)stream).flush();
                    ((ObjectOutputStream)stream).close();
                }
                else if (stream instanceof ObjectInputStream)
                {
                    ((ObjectInputStream)stream).close();
                }
            }
            finally
            {
                // Reset so the next readEx or writeEx opens a new stream from the start of the file.
                stream = null;
            }
        }
    }

    /** Take a file name string and return a new file name string with the
     * the extension cahnged.
     * @param theFileName - the file name of the new file.
     * @param theExtension - The new extnesion.
     * @return The string file name with the new extension.
     */
    public static String modifyExtension(String theFileName, String theExtension)
    {
        String returnString = null;
        // A null name throws NullPointerException; an empty name returns null.
        int len = theFileName.length();

        if (len > 0)
        {
            String newName = new String();
            StringTokenizer tokenizer =
                new StringTokenizer(theFileName, ".");
            int tokenCount = tokenizer.countTokens();

            // All tokens but the last are kept, so "a.b.txt" with "log" gives "a.b.log"; a name
            // with no dot, such as "data", becomes just "log".
            while (--tokenCount > 0)
                newName = newName + tokenizer.nextToken() + ".";
            newName += theExtension;
            returnString = newName;
        }

        return returnString;
    }

    /**
     * Get an object output stream used to save an object.
     */
    private ObjectOutputStream getOutputStream() throws IOException
    {
        // Streams are layered file, gzip, serialization, and getInputStream must mirror this
        // order.
        FileOutputStream fileOutputStream = new FileOutputStream( fFileName );
        GZIPOutputStream zipOutputStream  = new GZIPOutputStream( fileOutputStream );
        return new ObjectOutputStream( zipOutputStream );
    }

    /**
     * Get an object input stream for reading the object.
     */
    private ObjectInputStream getInputStream() throws IOException
    {
        FileInputStream fileInputStream  = new FileInputStream( fFileName );
        GZIPInputStream zipInputStream   = new GZIPInputStream( fileInputStream );
        return new ObjectInputStream( zipInputStream );
    }

//DESTRUCTOR:
    protected void finalize()
    throws IOException
    {
        // Closes any stream left open by readEx or writeEx once the object is collected.
        close();
    }
}
