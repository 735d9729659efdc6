/*
 * Wraps an exception raised while reading or writing a dictionary file, together with the file and
 * whether the failure happened on read or write. getMessageTag turns the wrapped exception's type,
 * and then the operation, into a message key. getErrorDetail builds a short detail text.
 * getMessage and getLocalizedMessage forward to the wrapped exception, so this wrapper reports its
 * text.
 */
package com.qualara.tmwb.dictionary.editor.session;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.persist.DocumentContentException;
import com.qualara.tmwb.dictionary.editor.components.persist.DocumentTypeException;
import com.qualara.tmwb.dictionary.editor.components.persist.DocumentVersionException;
import com.qualara.tmwb.dictionary.editor.components.persist.ItemClassException;
import com.qualara.tmwb.dictionary.editor.components.persist.XMLDeclarationException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Encapsulation of an IO-related exception whilst reading or writing a dictionary file.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Sample Vendor\r\n\r\nSample Products: Text Analytics\r\n\r\n(C) Copyright Sample Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Sample Vendor.\r\n\r\n")
public class FileException extends Exception
{
    /**
     * Operation codes stored in operation and tested by getMessageTag.
     */
    public static final int OP_READ = 0;
    public static final int OP_WRITE = 1;

    private final File file;
    private final Exception exception;
    private final int operation;

    /**
     * Defaults the operation to OP_READ.
     */
    public FileException(File filename, Exception e)
    {
      this(filename, e, OP_READ);
    }

    public FileException(File filename , Exception e, int op)
    {
      file = filename;
      exception = e;
      operation = op;
    }

    public File getFile()
    {
      return file;
    }

    public int getOperation()
    {
      return operation;
    }

    public Exception getException()
    {
      return exception;
    }

    /**
     * Exception type is checked before the operation, so a write that fails with
     * ItemClassException still yields "FILE_BadClass", not "FILE_WriteError".
     */
    public String getMessageTag()
    {
      // A FileNotFoundException for a file that exists on disk is reported as access denied rather
      // than as not found.
      if (exception instanceof FileNotFoundException)
        return (file.exists()) ? "FILE_AccessDenied" : "FILE_FileNotFound";
      if (exception instanceof XMLDeclarationException)
        return "FILE_UnrecognizedFormat";
      if (exception instanceof DocumentTypeException)
        return "FILE_BadType";
      if (exception instanceof DocumentVersionException)
        return "FILE_BadVersion";
      if (exception instanceof ItemClassException)
        return "FILE_BadClass";
      if (operation == OP_WRITE)
        return "FILE_WriteError";
      if (operation == OP_READ)
        return "FILE_ReadError";

      // Reached only when operation is neither OP_READ nor OP_WRITE.
      return "FILE_UnknownError";
    }

    public String getErrorDetail()
    {
      if (exception instanceof DocumentContentException)
      {
        // Keeps only the simple class name, e.g. "a.b.DocumentTypeException" with message "bad"
        // becomes "DocumentTypeException - bad".
        String message = exception.getClass().getName();
        int p = message.lastIndexOf('.');
        if (p >= 0)
          message = message.substring(p + 1);

        String detail = exception.getMessage();
        if (detail != null)
        {
          message += " - " + detail;
          // For ItemClassException with a message, the built text is replaced entirely by the
          // simple name from getClassName().
          if (exception instanceof ItemClassException)
          {
            message = ((ItemClassException)exception).getClassName();
            p = message.lastIndexOf('.');
            if (p >= 0)
              message = message.substring(p + 1);
          }
        }

        return message;
      }

      // Any other exception gives its own localized message.
      return exception.getLocalizedMessage();
    }

    //
    // Exception methods, overridden to forward to contained Exception
    //
    public String getMessage()
    {
      return exception.getMessage();
    }

    public String getLocalizedMessage()
    {
      return exception.getLocalizedMessage();
    }
}
