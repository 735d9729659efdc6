/*
 * Wraps a native classifier reached through JNI. A handle to a native instance is created on
 * construction, passed to each categorization call, and released by dispose. Input XML can be
 * given as a string or as a stream. The stream variant buffers the whole input, delegates to the
 * string variant and writes the result as UTF-8. outputUserDictXML separately builds userdict.xml
 * in the application.home directory: it copies the default HAS_NO_RELATION links from taxdict.xml
 * and appends pairs supplied by the user.
 */
package spss.servercomponent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import spss.Copyright;
import spss.exceptions.SPSSSessionException;

@Copyright(" ")
public class LQClassifierServerComponent implements ClassifierServerComponent {

	private final static String DICT_XML_DTD = 
            System.getProperty("application.home") 
            + File.separator + "taxdict.dtd";

	/**
	 * Both dictionary paths are built once, at class load, from the application.home system
	 * property.
	 */
	private final static String DICT_XML_FILE = 
            System.getProperty("application.home") 
            + File.separator + "taxdict.xml";

    private final static String USER_XML_FILE = 
            System.getProperty("application.home") 
            + File.separator + "userdict.xml";

	/**
	 * Zero means there is no native instance: createCategories then creates one, and dispose sets
	 * the handle back to zero.
	 */
	private long instanceHandle = 0;

    public LQClassifierServerComponent() throws SPSSSessionException {
        createComponent();
    }
    
    private void createComponent() throws SPSSSessionException {
        // Any failure, including a library that cannot be loaded, is printed and not rethrown, so
        // construction still succeeds with instanceHandle left at 0.
        try {
            System.loadLibrary("ClassifierJNI");
            this.instanceHandle = newInstance();
        } catch (Throwable e ) {
                e.printStackTrace();
        }
    }
    
	/**
	 * The outer loop skips lines until the opening HAS_NO_RELATION links tag. The inner loop then
	 * copies each line containing an lnk element, with its original indentation plus a newline,
	 * until the closing links tag ends both loops.
	 */
	private StringBuffer readDefaultAntiLinkFromTaxdict() throws IOException {
		
		boolean ok = true;
		StringBuffer buff = new StringBuffer("");
		File dictFile = new File( DICT_XML_FILE );
		BufferedReader in = new BufferedReader(new FileReader(dictFile));
		while( ok )
		{
			String line = in.readLine();
			if( line.indexOf("<links linkname=\"HAS_NO_RELATION\">") > 0 )
			{
				while( true )
				{
					line = in.readLine();
					if( line.indexOf("<lnk sf") > 0 )
					{
						buff.append( line + "\n" );
					}
					else if( line.indexOf("</links>") > 0 )
					{
						ok = false;
						break;
					}
				}
			}
		}
		if( in != null )
		{
			in.close();
		}
		return buff;		
	}

	// Escapes a value for use inside an XML attribute.
	private static String escapeXml( String value )
	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Rewrites userdict.xml completely on each call. linkData holds rows separated by newlines,
	 * each a source and a target separated by a tab, so the row a&b, tab, c becomes <lnk
	 * sf="a&amp;b" tf="c"/>. Rows that do not split into exactly two fields, such as a blank line
	 * or one ending in a bare tab, are skipped. Null linkData yields only the default links. IO
	 * errors are printed, not thrown.
	 */
	public void outputUserDictXML( String linkData )
	{
		File dictFile = new File( USER_XML_FILE );
		try	{
			StringBuffer defaultAntiLink = readDefaultAntiLinkFromTaxdict();

			PrintWriter file = new PrintWriter(new BufferedWriter( new FileWriter(dictFile)));
			file.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			file.println("<taxdict author=\"jdoe\" language=\"english\">");
			file.println("    <include>");
			file.println("        <!-- antilinks -->");
			file.println("        <links linkname=\"HAS_NO_RELATION\">");
			file.println("        <!-- default antilink from taxdict.xml -->");
			// Copied lines already end in a newline, so print is used rather than println.
			file.print( defaultAntiLink.toString() );
			file.println("        <!-- user antilink info from TMB advanced resources -->");
			if( linkData != null ) {
				String[] rows = linkData.split("\n");
				for( int i = 0; i < rows.length; i++ ) {
					String[] data = rows[i].split("\t");
					if( data.length == 2 ) {
						file.println("            <lnk sf=\"" + escapeXml( data[0] ) + "\" tf=\"" + escapeXml( data[1] ) + "\"/>" );
					}
				}
			}
			file.println("        </links>");
			file.println("    </include>");
			file.println("</taxdict>");
			file.close();
		}
		catch( IOException e ) {
			e.printStackTrace();
		}
	}

	@Override
	public void createCategories(String inputsXML,
            StringBuffer outputCategoryXMLBuffer,
            ProcessServerCallback monitorCallback) throws SPSSSessionException {
        // Creates the instance again when construction left the handle at 0 or dispose ran
        // earlier.
        if( this.instanceHandle == 0 )
        {
            this.instanceHandle = newInstance();
        }
        createCategories( this.instanceHandle, inputsXML, outputCategoryXMLBuffer, monitorCallback);
	}

	public void createCategories(InputStream inputXMLStream, 
			OutputStream outputXMLStream,
			ProcessServerCallback monitorCallback) throws SPSSSessionException 
	{
		// Reads in 1200-char chunks with the platform default charset until end of stream; closing
		// the reader also closes inputXMLStream.
		InputStreamReader reader = new InputStreamReader(
				new BufferedInputStream( inputXMLStream ) );
		StringBuffer strbuf = new StringBuffer();
		char[] buf = new char[1200]; 
		int read = 0;
		try 
		{
			read = reader.read(buf);
			while( read != -1 )
			{
				strbuf.append(buf,0,read);
				read = reader.read(buf);
			}
			reader.close();
			String inputXML = strbuf.toString();

			StringBuffer outXML = new StringBuffer();
			createCategories( inputXML, outXML, monitorCallback);
			
			// The result is encoded as UTF-8, and closing the writer also closes outputXMLStream;
			// an IOException in any step does not reach the caller.
			OutputStreamWriter writer = new OutputStreamWriter(
					new BufferedOutputStream( outputXMLStream ), "UTF8" );
			writer.write( outXML.toString() );
			writer.close();
		}
		catch(IOException e)
		{
		}
	}

	@Override
	public void dispose()
	{
		// Setting the handle to zero after the native release makes a later call, such as the one
		// from finalize, skip the release.
		if( this.instanceHandle != 0 )
		{
			dispose( this.instanceHandle );
                        this.instanceHandle = 0;
		}
	}
        
        @Override
        protected void finalize() throws Throwable {
                dispose();
        super.finalize();
        }

        private static native void createCategories(long instanceHandle, String inputsXML, 
    		StringBuffer outputCategoryXMLBuffer, ProcessServerCallback monitorCallback)
    		throws SPSSSessionException;


    private static native void dispose(long instanceHandle);
    
    private static native long newInstance();
}
