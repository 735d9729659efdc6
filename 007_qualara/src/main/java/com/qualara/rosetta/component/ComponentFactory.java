/*
 * Creates objects from a Class or a class name by calling a public constructor that takes one
 * String, passing it the given name. Before falling back to reflection, the name-based methods
 * look up a Constructor registered under that class name; when one is found, it creates the object
 * and supplies a replacement class name. AbstractConstructor stores the two names and leaves
 * creation to subclasses.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

@Copyright ()
public final class ComponentFactory
{
    // Keyed by class name; values are cast to Constructor on lookup, so an entry of another type
    // fails there with ClassCastException.
    private final Map objectCreators = new HashMap();

    public Object createObject(Class<?> objectClass, String name) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
    {
        Class[] parameterTypes = {String.class};
        // getConstructor finds only public constructors with exactly one String parameter;
        // otherwise NoSuchMethodException reaches the caller, and exceptions thrown inside the
        // constructor arrive wrapped in InvocationTargetException.
        java.lang.reflect.Constructor cons = objectClass.getConstructor(parameterTypes);
        Object[] parameters = {name};
        return cons.newInstance(parameters);
    }

    public Object createObject(String objectClassName, String name) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
    {
    	// Special handling
    	if (hasObjectCreator(objectClassName))
    	{
    		// A registered creator wins, so Class.forName is not called and the class need not be
    		// loadable.
    		return getObjectCreator(objectClassName).createInstance(name);
    	}

    	Class<?> objectClass = Class.forName(objectClassName);
        return createObject(objectClass, name);
    }

    public String getClassName(String className)
    {
        if (hasObjectCreator(className))
        {
            // A name with no creator comes back unchanged, e.g. an unregistered "a.B" returns
            // "a.B".
            return getObjectCreator(className).getReplacementClassName();
        }

        return className;
    }

    public boolean hasObjectCreator(String className)
    {
    	return objectCreators.containsKey(className);
    }

    public Constructor getObjectCreator(String className)
    {
    	// Returns null when nothing is registered under the name.
    	return (Constructor)objectCreators.get(className);
    }

    @Copyright ()
    public interface Constructor
    {
        public Object createInstance(String name);
        public String getOriginalClassName();
        public String getReplacementClassName();
    }

    @Copyright ()
    protected static abstract class AbstractConstructor implements Constructor
    {
        final String originalClassName;
        final String replacementClassName;

        public AbstractConstructor(String originalClassName, String replacementClassName)
        {
            this.originalClassName = originalClassName;
            this.replacementClassName = replacementClassName;
        }

        public String getOriginalClassName()
        {
            return originalClassName;
        }

        public String getReplacementClassName()
        {
            return replacementClassName;
        }

        public abstract Object createInstance(String name);
    }
}
