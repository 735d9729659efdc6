package com.ibm.spss.textanalytics.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Tika app invoker.
 * 
 * Classes used in this class are loaded in a specific ClassLoader, based on the tika-app-1.6.jar
 * 
 */
public class MultiFormatFileConverter {

	private static String error;

	/**
	 * Not read or written by any code shown here.
	 */
	private static int cpt = 0;

	private final static boolean DEBUG = false;

	/**
	 * Constructor for class org.apache.tika.parser.ParseContext. Defined into tika jar
	 */
	private static Constructor<?> contextConstructor = null;

	/**
	 * Constructor for class org.apache.tika.detect.DefaultDetector. Defined into tika jar
	 */
	private static Constructor<?> detectorConstructor = null;

	/**
	 * Constructor for class org.apache.tika.parser.AutoDetectParser. Defined into tika jar
	 */
	private static Constructor<?> parserConstructor = null;

	/**
	 * Constructor for class org.apache.tika.metadata.Metadata. Defined into tika jar
	 */
	private static Constructor<?> metaDataConstructor = null;

	/**
	 * Constructor for class org.apache.tika.sax.BodyContentHandler. Defined into tika jar
	 */
	private static Constructor<?> contentHandlerConstructor = null;

	/**
	 * Class org.apache.tika.parser.ParseContext. Defined into tika jar
	 */
	private static Class<?> contextClass = null;

	/**
	 * Class org.apache.tika.parser.AutoDetectParser. Defined into tika jar
	 */
	private static Class<?> parserClass = null;

	/**
	 * Class org.apache.tika.io.TikaInputStream. Defined into tika jar
	 */
	private static Class<?> tikaInputStreamClass = null;

	/**
	 * Interface org.xml.sax.ContentHandler. Defined into tika jar
	 */
	static Class<?> contentHandlerInterface;

	private static Method parserParseMethod;

	private static Method TikaInputStreamGetMethod;

	/**
	 * Loads the Tika classes from tika-app-1.6.jar under fileApiPath through a child-first loader,
	 * so the jar's own copies win over same-named classes on the application classpath. Failures
	 * are printed and kept for getLastError(), leaving the fields null, so later conversions
	 * return "".
	 */
	public static void init(final String fileApiPath) {
		try {
			final String jarTika = fileApiPath + "/tika-app-1.6.jar";

			// the reference jar:
			final URL fileToConvertJar = new File(jarTika).toURI().toURL();

			final List<URL> urls = new ArrayList<>();
			urls.add(fileToConvertJar);

			final ClassLoader parentLoader = MultiFormatFileConverter.class.getClassLoader();
			final ClassLoader loader = new ChildFirstClassLoader(urls, parentLoader);

			contextClass = loader.loadClass("org.apache.tika.parser.ParseContext");
			contextConstructor = contextClass.getConstructor();

			final Class<?> detectorClass2 = loader.loadClass("org.apache.tika.detect.DefaultDetector");
			detectorConstructor = detectorClass2.getConstructor();
			// Only needed as the declared parameter type of the AutoDetectParser(Detector)
			// constructor; it must come from the same loader as DefaultDetector.
			final Class<?> detectorClass = loader.loadClass("org.apache.tika.detect.Detector");

			parserClass = loader.loadClass("org.apache.tika.parser.AutoDetectParser");
			parserConstructor = parserClass.getConstructor(new Class[] { detectorClass });

			final Class<?> metaDataClass = loader.loadClass("org.apache.tika.metadata.Metadata");
			metaDataConstructor = metaDataClass.getConstructor();

			final Class<?> contentHandlerClass = loader.loadClass("org.apache.tika.sax.BodyContentHandler");
			contentHandlerConstructor = contentHandlerClass.getConstructor(new Class[] { int.class });

			// Taken from the Tika loader rather than the JDK import, because parse() is looked up
			// by exact parameter types, which must match the interface as the parser sees it.
			contentHandlerInterface = loader.loadClass("org.xml.sax.ContentHandler");

			tikaInputStreamClass = loader.loadClass("org.apache.tika.io.TikaInputStream");
		} catch (final MalformedURLException e) {
			e.printStackTrace();
			error = e.toString();
		} catch (final SecurityException e) {
			e.printStackTrace();
			error = e.toString();
		} catch (final NoSuchMethodException e) {
			e.printStackTrace();
			error = e.toString();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
			error = e.toString();
		} catch (final ClassNotFoundException e) {
			e.printStackTrace();
			error = e.toString();
		}
	}

	public static String getLastError() {
		return error;
	}

	/**
	 * Returns the extracted text, or "" on any failure, with the reason left in getLastError().
	 * The static error field and method fields are shared, so concurrent calls can overwrite each
	 * other's state.
	 */
	public static String convertMultiFormatFile(final String sourceFilename, final int maxCharExpected) {
		InputStream stream = null;
		Object contentHandler = null;
		Object metaData = null;
		Object parser = null;
		Object detector = null;
		Object parseContext = null;

		if (tikaInputStreamClass == null) {
			return "";
		}

		error = "";

		final ClassLoader current = Thread.currentThread().getContextClassLoader();
		// Tika looks up services and parsers through the context class loader, so it is switched
		// to the jar's loader for the duration of the call and restored in finally.
		Thread.currentThread().setContextClassLoader((contextClass.getClassLoader()));
		try {

			parseContext = contextConstructor.newInstance();
			detector = detectorConstructor.newInstance();
			parser = parserConstructor.newInstance(detector);
			metaData = metaDataConstructor.newInstance();

			final Class<?> parserClass = parser.getClass();
			// ParseContext.set(Class, Object): the first parameter type is java.lang.Class
			final Method contextSetMethod = contextClass.getMethod("set", new Class[] { parserClass.getClass(), Object.class });
			// Registering the parser under its own class lets embedded documents be parsed
			// recursively with the same parser.
			contextSetMethod.invoke(parseContext, parserClass, parser);

			// public void parse(
			// java.io.InputStream stream,
			// org.xml.sax.ContentHandler handler,
			// Metadata metadata, ParseContext context
			// ) throws java.io.IOException, org.xml.sax.SAXException, TikaException
			parserParseMethod = parserClass.getMethod("parse",
							new Class[] { InputStream.class, contentHandlerInterface, metaData.getClass(), parseContext.getClass() });

			TikaInputStreamGetMethod = tikaInputStreamClass.getMethod("get", new Class[] { URL.class, metaData.getClass() });

			final File file = new File(sourceFilename);
			URL urlEncoded;
			// An existing local path is turned into a file URL; anything else must already be a
			// valid URL or the MalformedURLException becomes the error text.
			if (file.isFile()) {
				urlEncoded = file.toURI().toURL();
			} else {
				urlEncoded = new URL(sourceFilename);
			}
			stream = (InputStream) TikaInputStreamGetMethod.invoke(null, new Object[] { urlEncoded, metaData });

			// maxCharExpected caps the collected characters; exceeding it makes parse throw, which
			// ends in the InvocationTargetException branch and returns "".
			try {
				contentHandler = contentHandlerConstructor.newInstance(maxCharExpected);
				parserParseMethod.invoke(parser, new Object[] { stream, contentHandler, metaData, parseContext });
			} finally {
				stream.close();
			}

			return contentHandler.toString();
		} catch (final IOException e) {
			error = e.getMessage();
		} catch (final InstantiationException e) {

		} catch (final InvocationTargetException e) {
			e.getTargetException().getStackTrace();
			error = "java.lang.reflect.InvocationTargetException caused by:" + e.getTargetException().toString();
			// Static initialization failures inside Tika carry the real reason in the wrapped
			// exception, so it is appended to the message.
			if (e.getTargetException() instanceof ExceptionInInitializerError) {
				final ExceptionInInitializerError ex = (ExceptionInInitializerError) e.getTargetException();
				error += " - ";
				error += ex.getException().toString();
				error += " - ";
				error += ex.getCause().toString();
			}
		} catch (final Exception e) {
			error = e.getMessage();
		} finally {
			Thread.currentThread().setContextClassLoader(current);
		}
		return "";
	}

	public static void main(final String[] args) throws Exception {
		init("c:/Program Files/IBM/SPSS/Modeler/18.2/ext/bin/spss.TMWBServer/lib");
		System.out.println("Convert file " + args[0]);
		final String textResult = convertMultiFormatFile(args[0], 100 * 1000);
		System.out.println(textResult);
	}
}
