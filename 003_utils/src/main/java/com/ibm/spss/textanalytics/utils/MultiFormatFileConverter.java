/*
 * Extracts plain text from office and other structured documents by driving the Tika text
 * extraction library entirely through reflection. init must run first: it builds a class loader
 * over five library jars in a given folder, resolves the Tika classes and constructors, and
 * creates one shared auto-detecting parser. convertMultiFormatFile then opens a file path or URL
 * through that parser and returns the extracted text. Failures never throw; they leave a message
 * in a shared static field that getLastError returns.
 */
package com.ibm.spss.textanalytics.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 *	This class allows to extract text content from office or structured like file.
 */

public class MultiFormatFileConverter {	
	
	/**
	 * Shared by init and every conversion, so it holds only the outcome of the most recent call.
	 */
	private static String error;
	private static int cpt = 0;
	private static final boolean DEBUG = false;
	
	private static Constructor<?> contextConstructor = null;
	private static Constructor<?> detectorConstructor = null;
	private static Constructor<?> parserConstructor = null;	
	/**
	 * Created once in init and reused by every conversion.
	 */
	private static Object parser;
	private static Constructor<?> metaDataConstructor = null;
	private static Constructor<?> contentHandlerConstructor = null;
	private static Class<?> contextClass = null;
	private static Class<?> parserClass = null;
	private static Class<?> tikaInputStreamClass = null;
	static Class<?> contentHandlerInterface = null;
	private static Method parserParseMethod = null;
	private static Method TikaInputStreamGetMethod = null;
	
		
	/**
	 * Initialization defines the way to extract text content according to document format.
	 * 
	 * @param librarypath : path to third-party library used to extract text from all types of document
	 */
	public static void init(String librarypath) {
		try {
			List<URL> urls = new ArrayList<URL>();
			List<String> dependencies = new ArrayList<String>();
			dependencies.add(librarypath + "/tika-core-1.28.4.jar");
			dependencies.add(librarypath + "/tika-parsers-1.28.4.jar");
			dependencies.add(librarypath + "/poi-5.2.2.jar");
			dependencies.add(librarypath + "/poi-ooxml-5.2.2.jar");
			dependencies.add(librarypath + "/poi-ooxml-schemas-5.2.2.jar");
			for(String fullpath : dependencies) {
				// Each entry is a jar file rather than a folder, and it is turned into a file URL
				// for the class loader.
				File addOnFolder = new File(fullpath);
				URL url = addOnFolder.toURI().toURL();
				urls.add(url);
			}
			ClassLoader parentClassLoader = MultiFormatFileConverter.class.getClassLoader();
			// The Tika classes are loaded only through this loader, so they are never referenced
			// directly and everything below goes through reflection.
			ClassLoader classLoader = new ChildFirstClassLoader(urls, parentClassLoader);
			
			contextClass = classLoader.loadClass("org.apache.tika.parser.ParseContext");
			contextConstructor = contextClass.getConstructor();
			
			Class<?> detectorClass = classLoader.loadClass("org.apache.tika.detect.DefaultDetector");
			detectorConstructor = detectorClass.getConstructor();
			Object detector = detectorConstructor.newInstance();
			Class<?> detectorInterfaceClass = classLoader.loadClass("org.apache.tika.detect.Detector");
			
			parserClass = classLoader.loadClass("org.apache.tika.parser.AutoDetectParser");
			parserConstructor = parserClass.getConstructor(detectorInterfaceClass);
			parser = parserConstructor.newInstance(detector);
			
			Class<?> metaDataClass = classLoader.loadClass("org.apache.tika.metadata.Metadata");
			metaDataConstructor = metaDataClass.getConstructor();
			
			Class<?> contentHandlerClass = classLoader.loadClass("org.apache.tika.sax.BodyContentHandler");
			// Takes an int, which convertMultiFormatFile fills with its character limit.
			contentHandlerConstructor = contentHandlerClass.getConstructor(Integer.TYPE);
			contentHandlerInterface = classLoader.loadClass("org.xml.sax.ContentHandler");
			
			// Loaded last, so a non-null value means every earlier lookup in init succeeded.
			tikaInputStreamClass = classLoader.loadClass("org.apache.tika.io.TikaInputStream");

		}
		catch (MalformedURLException | SecurityException | NoSuchMethodException | IllegalArgumentException | ClassNotFoundException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			// Later statics stay null after a failure, so conversions return an empty string and
			// this message remains visible through getLastError.
			error = e.toString();
		}
	}
	
	/**
	 * If an error remains after a file conversion, return its message.
	 */
	public static String getLastError() {
		return error;
	}
	
	/**
	 * Extract text content from the given file.
	 * 
	 * @param filename : path or URL of the file
	 */
	public static String convertMultiFormatFile(String filename, int nbCharLimit) {
		Object parseContext = null;
		Object metadata = null;
		PrintWriter out = null;
		
		// Covers both a missing init call and a failed one; error is left untouched so an init
		// failure is still reported.
		if (tikaInputStreamClass == null) {
			return "";
		}
		
		// Cleared per call, so an empty value after a conversion means no recorded failure.
		error = "";
		
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// Code that resolves classes through the thread's context loader now finds them in the
		// init jars; the caller's loader is restored in the finally block.
		Thread.currentThread().setContextClassLoader(contextClass.getClassLoader());
		try {
			parseContext = contextConstructor.newInstance();			
			metadata = metaDataConstructor.newInstance();
			
			Class[] cArgContextSet = new Class[2];
			// The type of a Class object, so this finds the context's set(Class, Object) method.
			cArgContextSet[0] = parser.getClass().getClass();
			cArgContextSet[1] = Object.class;
			Method contextSetMethod = contextClass.getMethod("set", cArgContextSet);
			// Registers the shared parser in the context, keyed by its own runtime class.
			contextSetMethod.invoke(parseContext, parser.getClass(), parser);
			
			Class[] cArgParserParse = new Class[4];
			cArgParserParse[0] = InputStream.class;
			cArgParserParse[1] = contentHandlerInterface;
			cArgParserParse[2] = metadata.getClass();
			cArgParserParse[3] = parseContext.getClass();		
			parserParseMethod = parserClass.getMethod("parse", cArgParserParse);
			
			Class[] cArgTikaInputStreamGet = new Class[2];
            cArgTikaInputStreamGet[0] = URL.class;
            cArgTikaInputStreamGet[1] = metadata.getClass();
			TikaInputStreamGetMethod = tikaInputStreamClass.getMethod("get", cArgTikaInputStreamGet);
			
			// An existing regular file such as report.pdf becomes a file URL; anything else must
			// parse as a URL, or a MalformedURLException is caught as an IOException.
			File file = new File(filename);
			URL url;
			if(file.isFile()) {
				url = file.toURI().toURL();
			}
			else {
				url = new URL(filename);
			}
			
			InputStream input = null;
            input = (InputStream) (TikaInputStreamGetMethod.invoke(null, url, metadata));
			
			Object contentHandler = null;
			try {
				// The limit is passed as the handler's write limit.
				contentHandler = contentHandlerConstructor.newInstance(nbCharLimit);
				parserParseMethod.invoke(parser, input, contentHandler, metadata, parseContext);
			} finally {
				// Closes the stream even when parsing throws.
				input.close();
			}
			return contentHandler.toString();
		
		} catch (IOException e) {
			error =  e.getMessage();
		} catch (InstantiationException e) {
			
		} catch (InvocationTargetException e) {
			e.getTargetException().getStackTrace();
			// Reflective calls wrap the real failure, so the underlying exception is reported.
			error = "java.lang.reflect.InvocationTargetException caused by:" + e.getTargetException().toString();
			// A failing static initializer inside the library carries its own exception and cause,
			// which are appended.
			if(e.getTargetException() instanceof ExceptionInInitializerError) {
				ExceptionInInitializerError ex = (ExceptionInInitializerError)e.getTargetException();
				error+= " - ";
				error+= ex.getException().toString();
				error+= " - ";
				error+= ex.getCause().toString();
			}
		} catch (Exception e) {
			error = e.getMessage();
		} finally {
			Thread.currentThread().setContextClassLoader(cl);
		}
		// Reached after any caught failure, so callers must check getLastError to tell a failure
		// from an empty document.
		return "";
	}
}
