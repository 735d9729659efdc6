// Stands in for the analytic server's file system (com.qualara.ae.filesystem.exception): a failed file system operation.
package com.qualara.ae.filesystem.exception;

public class FileSystemException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FileSystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
