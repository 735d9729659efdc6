// Stands in for the Jimi image library's exception (the library is not on Maven Central):
// thrown when an image cannot be encoded.
package com.sun.jimi.core;

public class JimiException extends Exception {

    public JimiException(String message) {
        super(message);
    }

    public JimiException(String message, Throwable cause) {
        super(message, cause);
    }
}
