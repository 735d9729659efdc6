package com.qualara.util.event;

import com.qualara.util.MessageFormatter;

import java.util.EventObject;

/**
 * File name: Event.java
 * Description: This abstract class describes events issued from within
 * data entry.  It is intended for objects which need to publish an event.
 */
public abstract class Event extends EventObject
{
//MEMBERS:
    private String description = null;

//CONSTRUCTORS:
    /**
     * Create an instance of an event.
     * @param theSource The source of the event.
     * @param theDescription The description associated with the event.
     */
    public Event(Object theSource, String theDescription)
    {
        // EventObject throws IllegalArgumentException for a null source.
        super( theSource );
        description = theDescription;
    }

    /**
     * Create an instance of an event.
     * The definition of an event is is obtained
     * from a resource bundle object located in a language encapsulating .properties file.
     * @param Object theSource
     * @param String theResourceBundle
     * @param String theKey
     * @param  Object[] theParameters
     */
    public Event(Object theSource,
            String theResourceBundle,
            String theKey,
            Object[] theParameters)
    {
        super( theSource );
        // A missing bundle throws MissingResourceException from this constructor.
        MessageFormatter messageFormatter = new MessageFormatter( theResourceBundle );
        // A missing key falls back to using the key itself as the pattern; null parameters leave
        // description null, and toString then returns null.
        description = messageFormatter.formatMessage( theKey, theParameters );
    }

    /** Override of toString() simply returns the message.
     * @see java.lang.Object#toString()
     */
    public String toString()
    { return description; }
}
