/*
 * Performs one-time setup of the native component framework host, guarded by a lock. It unpacks
 * the framework archive when needed and turns the PathService folders into absolute paths. It then
 * loads the native library, initializes the logger wrapper and passes the component and temp
 * folders, plus this class's loader, to the native initialize. The resolved folders and the
 * application mapping stay in static fields that the getters return to other classes such as
 * NativeComponentFrameworkWrapper, so they read null until initialize() has finished. Any failure
 * during setup is logged and rethrown as ComponentFrameworkException.
 */
package com.qualara.ae.componentframework.wrapper.impl;

import com.qualara.ae.componentframework.CFMessages;
import com.qualara.ae.componentframework.exception.ComponentFrameworkException;
import com.qualara.ae.componentframework.logger.LoggerWrapper;
import com.qualara.ae.componentframework.pack.CFUnpacker;
import com.qualara.ae.pathservice.PathService;
import com.qualara.utilities.i18n.LocMsg;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.File;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ComponentFrameworkHostingApplication {
	private static final Logger log = Logger.getLogger(ComponentFrameworkHostingApplication.class);

	private static String tempFolder;
	private static String configFolder;
	private static String extFolder;
	private static String libFolder;
	private static String appFolder;
	private static Map<String, String> applications;
	/**
	 * Set only after every step succeeds, so an attempt that throws leaves it false and a later
	 * call repeats the whole sequence.
	 */
	private static boolean isInitialized = false;

	/**
	 * Serializes initialize() so concurrent callers cannot run the unpack and the native library
	 * load at the same time.
	 */
	private static final ReentrantLock lockInitial = new ReentrantLock();

	public static void initialize() {		
		try {
			lockInitial.lock();
			if(! isInitialized) {
				PathService ps = ServiceRegistrar.get().getService(PathService.class);
				CFUnpacker unpacker = new CFUnpacker(ps.getComponentFrameworkArchivePath(),ps.getComponentFrameworkSharedLibariesPath(), ps.getComponentFrameworkRootPath());
				// Extraction is skipped when CFUnpacker reports the archive as already unpacked.
				if(! unpacker.alreadyUnpacked()) {
					unpacker.unpack();
				}

				Path libPath = ps.getComponentFrameworkSharedLibariesPath();
				Path extPath = ps.getComponentFrameworkComponentsPath();
				Path tmpPath = ps.getComponentFrameworkTempPath();
				Path appPath = ps.getComponentFrameworkAppPath();
				Map<String,String> applications = ps.getComponentFrameworkAppMapping();

				// Absolute paths are resolved against the working directory at this moment, so
				// later lookups do not depend on where relative paths would resolve then.
				tempFolder = new File(tmpPath.asString()).getAbsolutePath();

				extFolder = new File(extPath.asString()).getAbsolutePath();

				libFolder = (libPath != null) ? new File(libPath.asString()).getAbsolutePath() : null;

				if(log.isEnabledFor(Level.DEBUG))
					log.debug("Initialize host with ExtFolder: "+extFolder);
				if(log.isEnabledFor(Level.DEBUG))
					log.debug("Initialize host with LibFolder: "+libFolder);
				if(log.isEnabledFor(Level.DEBUG))
					log.debug("Initialize host with TmpFolder: "+tempFolder);

				// The environment, library search path and working directory are only logged, to
				// help diagnose native loading failures.
				String ldLibPath = System.getenv().get("LD_LIBRARY_PATH");
				String javaLibPath = System.getProperty("java.library.path");
				File directory = new File (".");
				if(log.isEnabledFor(Level.DEBUG))
					log.debug("Current directory: "+directory.getAbsolutePath());
				if(log.isEnabledFor(Level.DEBUG))
					log.debug("LD_LIBRARY_PATH: "+ldLibPath);
				if(log.isEnabledFor(Level.DEBUG))
					log.debug("java.library.path: "+javaLibPath);

				//Create the temp folder if it does not exist yet
				File temp = new File(tempFolder);
				// mkdir creates only the last folder level, and an existing folder is left as it
				// is.
				temp.mkdir();

				// Set before the library is loaded and before the native initialize runs.
				System.setProperty("config.lib.path", libFolder);
				LibraryLoader.loadComponentFrameworkLibrary(libFolder);

				LoggerWrapper.initialize();

				if(log.isEnabledFor(Level.DEBUG))
					log.debug("ComponentFrameworkHostingApplication classloader: "+ComponentFrameworkHostingApplication.class.getClassLoader());

				// Must come after the library load above, because a JNI native method called
				// before its library is loaded raises UnsatisfiedLinkError.
				initialize(extFolder, tempFolder, ComponentFrameworkHostingApplication.class.getClassLoader());

				// The app folder stays null when the configured application path is empty.
				if(appPath.asString() != null && !appPath.asString().isEmpty())
				{
					appFolder = new File(appPath.asString()).getAbsolutePath();
				}

				// The local variable shadows the static field, so the class name is needed to
				// assign the static one.
				ComponentFrameworkHostingApplication.applications = applications;

				isInitialized = true;
			}
		}
		catch(SecurityException secEx) {
			// SecurityException and UnsatisfiedLinkError, both possible from System.load, get
			// their own log text. Any other Throwable, errors included, is wrapped as well, so
			// callers only ever see ComponentFrameworkException.
			if(log.isEnabledFor(Level.ERROR))
				log.error("Fail to load component framework library.", secEx);

			throw new ComponentFrameworkException(new LocMsg(CFMessages.FAIL_TO_LOAD_WRAPPER,new Object[0]), secEx);
		}
		catch(UnsatisfiedLinkError usfErr) {
			if(log.isEnabledFor(Level.ERROR))
				log.error("Fail to load component framework library. Reason: ",usfErr);

			throw new ComponentFrameworkException(new LocMsg(CFMessages.FAIL_TO_LOAD_WRAPPER,new Object[0]), usfErr);
		}
		catch(Throwable thr) {
			if(log.isEnabledFor(Level.ERROR))
				log.error("Unknown failure on library loading", thr);

			throw new ComponentFrameworkException(new LocMsg(CFMessages.FAIL_TO_LOAD_WRAPPER,new Object[0]), thr);
		}
		finally {
			// Releasing in finally keeps a failed attempt from blocking later callers.
			lockInitial.unlock();
		}
	}

	public static String getTempFolder() {
		return tempFolder;
	}

	public static String getExtFolder() {
		return extFolder;
	}

	public static String getAppFolder() {
		return appFolder;
	}

	public static Map<String, String> getApplications() {
		return applications;
	}

	/**
	 * Implemented in the loaded native library; it receives the component root, the temp folder
	 * and the loader of this class.
	 */
	protected native static void initialize(String extensionRoot, String tempFolder, ClassLoader classLoader);
}
