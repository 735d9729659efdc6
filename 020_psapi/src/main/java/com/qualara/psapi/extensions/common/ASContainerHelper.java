package com.qualara.psapi.extensions.common;

import com.qualara.analyticframework.api.container.ContainerEntry;
import com.qualara.analyticframework.api.container.MetaData;
import com.qualara.analyticframework.api.container.ReadableContainer;
import com.qualara.analyticframework.api.container.zip.ZipInputStreamReadContainer;
import com.qualara.analyticframework.api.container.zip.ZipWriteContainer;
import com.qualara.logging.Logger;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.ContentContainer;
import com.qualara.psapi.core.ContentFormat;
import com.qualara.psapi.core.ModelContainer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A collection of utility methods to handle a container used by the AS
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Modeler Common\r\n\r\n\u00a9 Copyright Northwind Corp. 1994, 2020\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public class ASContainerHelper {

	
	/** use a fairly large buffer when copying/writing streams */
	private static final int BUFFER_SIZE = 65536;
	/** standard logger */
	private static final Logger logger = Logger.getLogger(ASContainerHelper.class);
		

	/**
	 * Creates an AS container file that is assigned to the specified content container. Builds the file using the data stored in the
	 * list of container entries and the zipContainerMetaData.
	 * 
	 * @param container The content container which will contain entries created within an AS container after using this method
	 * @param zipContainerMetaData The meta data for the AS container
	 * @param entries A list of container entries which were previously obtained from a read-enabled container - or custom implementation
	 */
	public static void setASContainer(ContentContainer container, Map<String, String> zipContainerMetaData, List<ASContainerEntry> entries) {
 		// Entries are written to a temporary zip file and then loaded back into the content
 		// container. The finally block deletes the file whether or not writing succeeded.
 		File con=null;
		try {
			// Create the container 
            con=File.createTempFile("afcontainer",".con");
			ZipWriteContainer outcon=
				new ZipWriteContainer(con.getName(),con.getParent(),new MetaData(
                                zipContainerMetaData == null ? new HashMap<String,String>():zipContainerMetaData));
			outcon.open();
			for (ASContainerEntry ce : entries) {
				MetaData md=new MetaData(ce.getMetaData());
				String entryname=ce.getEntryName();
				OutputStream os=outcon.createEntry(new ContainerEntry(
                                entryname,md));
				// The buffer here is 16384 bytes, a quarter of BUFFER_SIZE.
				byte[] buffer=new byte[BUFFER_SIZE/4];
				int count;
				ByteArrayInputStream entryStream = new ByteArrayInputStream(ce.getContent());
				while((count=entryStream.read(buffer))>=0) { os.write(buffer,0,count); }
				os.close();
				entryStream.close();
			}
			outcon.close();
			// Replaces the container's content only after outcon.close(), so the zip is complete
			// when it is read. An IOException is logged and leaves the container unchanged.
			container.readContainer(new FileInputStream(con),ContentFormat.BINARY);
		}
		catch(IOException e) { logger.error(e); }
		finally {
    		if(con!=null && con.exists()) { con.delete(); }
		}
	}
	
    
	/**
	 * Gets the number of entries contained in an AS container file that is assigned to the specified content container
	 * 
	 * @param container The content container which holds the AS container file
	 * 
	 * @return Number of entries a part of AS container
	 */
	public static int getEntryCount(ContentContainer container) {
		int entrycount=0;
		// Unlike getFirstEntryAsText, there is no null check here. A container without binary
		// content throws NullPointerException at open().
		ReadableContainer inconzip=getZipReadContainer(container);
		inconzip.open();
		entrycount=inconzip.getEntriesSet().size();
        try { inconzip.close(); } catch(IOException e) { logger.error(e); }
		return entrycount;
	}


    /**
     * Gets the content of the named entry of the AS container stored in the content container as text
     *  
     * @param container The content container holding the AS container file
     * @param entryName The name of the AS container entry to get as text
     * @return Content of the entry as text
     */
    public static String getEntryAsText(ContentContainer container, String entryName) {
        ReadableContainer inconzip = getZipReadContainer(container);
        try {
            inconzip.open();
            // An unknown entryName makes getEntry's result unusable and throws. The finally block
            // still closes the reader.
            return buildString(inconzip.getEntry(entryName).getData());
        }
        finally {
            try { inconzip.close(); } catch(IOException e) { logger.error(e); }
        }
    }
	

	/**
	 * Decodes as UTF-8 and closes the stream. On an IOException it logs the error and returns null
	 * instead of partial text.
	 */
	public static String buildString(InputStream inputstream) {
		char[] buffer=new char[BUFFER_SIZE];
		StringBuilder responsebody=new StringBuilder();
		int count;
		Reader r=new InputStreamReader(inputstream,StandardCharsets.UTF_8);
		try {
			while((count=r.read(buffer,0,buffer.length))>=0) { responsebody.append(buffer,0,count); }
			r.close();
			return responsebody.toString();
		}
		catch(IOException e) { logger.error(e); }
		return null;
	}
	

	/** 
	 * Gets the content of the first entry in an AS container, stored in the content container as text
	 * 
	 * @param container The content container which holds the AS container file
	 * @return Content of the first entry in an AS container file as text
	 */
	public static String getFirstEntryAsText(ContentContainer container) {
		ReadableContainer inconzip=getZipReadContainer(container);
		// Returns null both for no binary content and for an empty container, so callers cannot
		// tell these cases apart.
		if(inconzip==null) return null;
		try {
			inconzip.open();
			String entryname="";
			if(!inconzip.getEntriesSet().isEmpty()) {
				// "First" means the first entry in the set's iteration order, which depends on the
				// container implementation.
				Iterator it=inconzip.getEntriesSet().iterator();
				if(it.hasNext()) { entryname=(String)it.next(); }
				return buildString(inconzip.getEntry(entryname).getData());
			}
            else { return null; }
		}
		finally {
		    try { inconzip.close(); } catch(IOException e) { logger.error(e); }
		}
	}

	
	/**
	 * Sets a single entry in the AS container stored in a content container
	 * 
	 * @param container The content container which holds the AS container file
	 * @param text Text to store in the AS container
	 */
	public static void setSingleEntryText(ContentContainer container, String text) {
		// Rewrites the container so that it holds exactly one entry, keeping the name and metadata
		// of the current first entry along with the container metadata. Any other entries are
		// dropped.
		ReadableContainer inconzip=getZipReadContainer(container);
		try {
			inconzip.open();
			// Get the entryname 
			String entryname="";
			Iterator it=inconzip.getEntriesSet().iterator();
			// With no entries, the name stays "" and the getEntry lookup below works on that name.
			if(it.hasNext()) { entryname=(String)it.next(); }
			MetaData md=inconzip.getEntry(entryname).getMetaData();
            setSingleEntryText(entryname, container, inconzip.getMetaData(), text, md);
		}
		finally {
		    try { inconzip.close(); } catch(IOException e) { logger.error(e); }
		}
	}
    
	
    /**
     * The entry must be fully written and outcon closed before the temporary file is read back
     * into the container.
     */
    private static void setSingleEntryText(String entryname, ContentContainer container, MetaData containermetadata, String text, MetaData md) {
        ByteArrayInputStream bais=null;
        File con=null;
		try {
			// Stored as UTF-8 to match buildString. A null text throws NullPointerException here,
			// before any temporary file is created.
			byte[] textbytes=text.getBytes(StandardCharsets.UTF_8);
			bais=new ByteArrayInputStream(textbytes);
			// Create the container 
			con=File.createTempFile("afcontainer",".con");
			ZipWriteContainer outcon=
				new ZipWriteContainer(
                    con.getName(),con.getParent(),containermetadata==null?new MetaData():containermetadata);
			outcon.open();
			OutputStream os=outcon.createEntry(new ContainerEntry(entryname,md));
			transfer(bais,os);
			os.close();
			bais.close();
			outcon.close();
			container.readContainer(new FileInputStream(con),ContentFormat.BINARY);
		}
		catch(IOException e) { logger.error(e); }
		finally {
		    if(con!=null && con.exists()) { con.delete(); }
		}
	}

	
	/**
	 * Get a readable container from an AS container stored in the content container
	 * 
	 * @param container The content container which holds the AS container file
	 * @return The container, or null if the content container holds no binary content
	 */
	public static ReadableContainer getZipReadContainer(ContentContainer container) {
		// Calls getContentAsBinary twice. The null result is the documented signal that there is
		// no binary content.
		if(container.getContentAsBinary() == null) return null;
        ByteArrayInputStream bais=new ByteArrayInputStream(container.getContentAsBinary());
		return new ZipInputStreamReadContainer(bais);
	}

	
	/**
	 * Copies until end of stream. Neither stream is closed here, so the caller owns both.
	 */
	private static void transfer(InputStream is, OutputStream os) throws IOException {
		byte[] buffer=new byte[BUFFER_SIZE];
		int count;
		while((count=is.read(buffer))>=0) { os.write(buffer,0,count); }
	}

	
	/**
	 * Sets the split model property of a model container
	 * 
	 * @param mpm object for which to set split model property
	 * @param split true if model is split model, and false otherwise 
	 */
	public static void setSplitModelContainer(ModelContainer mpm, boolean split) {
		mpm.setIsSplitModel(split);
	}
	
}
