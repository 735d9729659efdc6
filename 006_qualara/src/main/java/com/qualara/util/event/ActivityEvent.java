package com.qualara.util.event;

/**
 * File name: ActivityEvent.java
 * Description: This event is supposed to be used for issuing informative, not necessarily
 * destructive events.  This can be used for informing observers of in-progress actions or
 * states of objects.
 *
 */
public abstract class ActivityEvent extends Event
{
    /**
     * Create an instance of an activity event.
     * @param theSource The source of the event.
     * @param theMessage The message associated with the activity.
     */
    public ActivityEvent( Object theSource, String theMessage )
    {
        // The message is stored as given, without resource lookup.
        super( theSource, theMessage );
    }

    /**
     * Create an instance of an activity event.
     * The definition of a message event is is obtained
     * from a resource bundle object located in a language encapsulating .properties file.
     * @param Object theSource
     * @param String theResourceBundle
     * @param String theResourceBundleKey
     * @param Object[] theParameters
     */
    public ActivityEvent( Object theSource,
            String theResourceBundle,
            String theResourceBundleKey,
            Object[] theParameters)
    {
        // The text is looked up and formatted from the named bundle; if theParameters is null the
        // description ends up null.
        super( theSource, theResourceBundle, theResourceBundleKey, theParameters );
    }
}
