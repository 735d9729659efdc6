package com.qualara.util.event;

/**
 * File name: DiagnosticEvent.java
 * Description: This is a class for describing events intended for diagnostic messaging.
 * This would include things such as exceptions English messages in lieu of message bars,
 * information prompts, etc.
 *
 */

public abstract class DiagnosticEvent extends Event
{
    /**
     * Create an instance of a message event.
     * @param theSource The source of the message event.
     * @param theMessage The message associated with the event.
     */
    public DiagnosticEvent( Object theSource, String theMessage )
    {
        // The message is stored as given, without resource lookup.
        super( theSource, theMessage );
    }

    /**
     * Create an instance of a message event.
     * The definition of a message event is is obtained
     * from a resource bundle object located in a language encapsulating .properties file.
     * @param Object theSource
     * @param String theResourceBundle
     * @param String theResourceBundleKey
     * @param Object[] theParameters
     */
    public DiagnosticEvent( Object theSource,
            String theResourceBundle,
            String theResourceBundleKey,
           Object[] theParameters )
    {
        // The text is looked up and formatted from the named bundle; if theParameters is null the
        // description ends up null.
        super( theSource, theResourceBundle, theResourceBundleKey, theParameters );
    }
}
