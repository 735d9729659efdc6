package com.ibm.spss.textanalytics.utils;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * ClassLoader class which first looks in its own jars before forwarding the request to its parent classloader.
 */
class ChildFirstClassLoader extends URLClassLoader {
	/**
	 * Copies the list into the array that URLClassLoader requires; the list order becomes the jar
	 * search order.
	 */
	public ChildFirstClassLoader(final List<URL> urls, final ClassLoader parentClassLoader) {
		super(urls.toArray(new URL[urls.size()]), parentClassLoader);
	}

	@Override
	protected synchronized Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException {
		Class<?> clazz = findLoadedClass(name);
		if (clazz == null) {
			try {
				clazz = findClass(name);
			} catch (final ClassNotFoundException e) {
				// A class missing from the own jars falls back to the parent, so platform and
				// shared classes still resolve.
				clazz = getParent().loadClass(name);
			}
		}

		if (resolve) {
			resolveClass(clazz);
		}

		return clazz;
	}
}
