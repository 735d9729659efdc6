package com.qualara.ae.componentframework.pack;

import com.qualara.ae.componentframework.CFMessages;
import com.qualara.ae.componentframework.Constants;
import com.qualara.ae.componentframework.exception.ComponentFrameworkException;
import com.qualara.utilities.config.Config;
import com.qualara.utilities.functional.Tuple3;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.io.IOUtils;
import com.qualara.utilities.path.Path;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * This class is responsible for extracting the CF packages.
 * 
 * Only entries under the OS folder are extracted. A sub folder named "<prefix>_<arch>" is
 * extracted only when <arch> is empty or matches the current architecture; a "lib_..." sub folder
 * goes to the shared destination, everything else to the main destination.
 */
public class CFUnpacker
{
	/** Class logger. */
	private static final Logger log = Logger.getLogger(CFUnpacker.class);

	/** Archive path. */
	private Path archivePath;
	
	/** Destination file for shared files. */
	private Path sharedDestinationLoc;

	/** Destination file for main files. */
	private Path mainDestinationLoc;

	/** Lib folder. */
	private static final String LIB_FOLDER = "lib";
	
	/**
	 * Constructor.
	 * 
	 * @param archivePath - File archive name.
	 * @param sharedDestinationLoc - Destination location for shared file.
	 * @param mainDestinationLoc - Destination location for main files.
	 */
	public CFUnpacker(Path archivePath, Path sharedDestinationLoc, Path mainDestinationLoc)
	{
		this.archivePath = archivePath;
		this.sharedDestinationLoc = sharedDestinationLoc;
		this.mainDestinationLoc = mainDestinationLoc;
	}
	
	public boolean alreadyUnpacked()
	{
		File cfWrappperFile = new File(this.sharedDestinationLoc.appendPart(Constants.COMPONENT_FRAMEWORK_LIBRARY_NAME).asString());
		return cfWrappperFile.exists();
	}
	
	/**
	 * new location of a file in the unpacked directory.
	 * 
	 * @param entryPath - path of the archive entry.
	 * @return - location (the 1st element indicates if the file is supported, the 2nd is the relative destination path of the file, 
	 * the 3rd is boolean indicating if the file is part of shared or main).
	 */
	private Tuple3<Boolean,Path,Boolean> newFileLocation(Path entryPath)
	{
		// An empty entry path is reported as unsupported and returned unchanged.
		int partSize = entryPath.size();
		if (partSize > 0)
		{
			List<String> parts = entryPath.getParts();
			// Entries outside the OS folder are never extracted.
			if (!parts.get(0).equals(Constants.OS)) return new Tuple3<>(false, null, false);
			
			// if there is second value:
			if (partSize > 1)
			{
				String name = parts.get(1);
				// Only the first underscore splits the name, so "lib_x_y" gives prefix "lib" and
				// architecture "x_y".
				int dashIndex = name.indexOf('_');
				if (dashIndex > -1)
				{
					// skip folders made for another architecture:
					String afterDashPath = name.substring(dashIndex + 1);
					// A trailing underscore with nothing after it, as in "lib_", matches every
					// architecture.
					if (!afterDashPath.isEmpty())
					{
						if (!afterDashPath.equals(Constants.ARCHITECTURE))
						{
							return new Tuple3<>(false, null, false);
						}
					}
					
					// "lib_" folder goes to the shared destination:
					if (name.substring(0, dashIndex).equals(LIB_FOLDER))
					{
						// drop the first and second part
						Path unpackedLoc = entryPath.drop(0).drop(0);
						
						// For "OS/lib_arch/a.so" this yields "a.so" under the shared destination.
						return new Tuple3<>(true, unpackedLoc, true);
					}
					else 
					{
						// drop just the first part
						return new Tuple3<>(true, entryPath.dropFirst(), false);
					}
				}
			}

			// drop just the first part
			return new Tuple3<>(true, entryPath.dropFirst(), false);			
		}
		
		// The first element being false keeps this entry from being extracted.
		return new Tuple3<>(false, entryPath, false);
	}
	
	/**
	 * Checks that a target file lies within the given base folder.
	 * 
	 * @param base - base folder.
	 * @param target - target file.
	 * @return true if the target is the base folder or below it.
	 */
	private static boolean isWithin(File base, File target) throws IOException
	{
		// Canonical paths resolve ".." and symbolic links, so an entry such as "OS/../x" is
		// compared by where it really lands.
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator is appended so that a sibling like "dest2" does not pass as lying under
		// "dest".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}
	
	/**
	 * Unpack the files under a specific directory (that contains the specific architecture).
	 * Errors are logged and thrown as a ComponentFrameworkException.
	 */
	public void unpack()
	{
		ZipFile zFile = null;

		try
		{
			// unzip into the file system:
			String sharedDestinationLocStr = sharedDestinationLoc.asString();
			
			File destinationFolder = new File(sharedDestinationLocStr);
			// Only the shared destination is created up front; main destination folders are
			// created as directory entries are met.
			destinationFolder.mkdirs();

			zFile = new ZipFile(archivePath.asString());
			// The OS folder is pre-created under the shared destination only when the archive
			// holds it as a directory entry.
			ZipEntry osEntry = zFile.getEntry(Constants.OS);
			if (osEntry != null)
			{
				if (osEntry.isDirectory())
				{
					(new File(sharedDestinationLocStr + File.separatorChar + osEntry.getName())).mkdirs();
				}
			}

			Enumeration<? extends ZipEntry> en = zFile.entries();
			while (en.hasMoreElements())
			{
				ZipEntry entry = en.nextElement();
				
				Tuple3<Boolean,Path,Boolean> newLoc = newFileLocation(new Path(entry.getName()));
				if (newLoc._1()) // if file should be extracted
				{
					Path baseLoc = newLoc._3() ? sharedDestinationLoc : mainDestinationLoc;
					File targetFile = new File(baseLoc.concat(newLoc._2()).asString());
					// Each entry is checked against its own base, shared or main, before anything
					// is written.
					if (!isWithin(new File(baseLoc.asString()), targetFile))
					{
						if (log.isEnabledFor(Level.WARN)) log.warn("Skipping archive entry outside of destination: " + entry.getName());
						continue;
					}
					
					if (entry.isDirectory())
					{
						targetFile.mkdirs();
					} 
					else
					{
						targetFile.getParentFile().mkdirs();
						InputStream in = zFile.getInputStream(entry);						
						OutputStream out = new BufferedOutputStream(new FileOutputStream(targetFile));
						// The buffer size comes from the "write.buffer.size" setting, 32768 bytes
						// by default.
						IOUtils.copyStream(in, out, Config.getInt("write.buffer.size", 32768), true);
					}
				}
			}
		}
		catch (Throwable ioEx)
		{
			// Any failure, including errors, stops extraction at that entry and leaves already
			// written files in place, except the library, so that alreadyUnpacked does not take
			// the partial tree as unpacked.
			if (log.isEnabledFor(Level.ERROR)) log.error("ERROR", ioEx);
			if (log.isEnabledFor(Level.INFO))  log.info("archivePath:" + archivePath + ",sharedDestinationLoc:" + sharedDestinationLoc + ",mainDestinationLoc:" + mainDestinationLoc);
			new File(sharedDestinationLoc.appendPart(Constants.COMPONENT_FRAMEWORK_LIBRARY_NAME).asString()).delete();
			throw new ComponentFrameworkException(new LocMsg(CFMessages.FAIL_TO_LOAD_WRAPPER, new Object[0]), ioEx);
		}
		finally
		{
			// Close failures are ignored so they cannot hide the original failure.
			try {if (zFile != null) zFile.close();} catch (Exception ioEx) {}
		}
	}
}
