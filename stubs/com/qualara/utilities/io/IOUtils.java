// Stands in for the analytic server's I/O helpers (com.qualara.utilities.io).
package com.qualara.utilities.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {
    private IOUtils() {
    }

    /** Copies the rest of the input to the output through a buffer of the given size, then flushes the output if asked. */
    public static void copyStream(InputStream in, OutputStream out, int bufferSize, boolean flush) throws IOException {
        byte[] buffer = new byte[bufferSize];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        if (flush) {
            out.flush();
        }
    }

    /** Closes each of them that is not null; a failure to close one does not stop the others. */
    public static void close(Closeable[] closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    // nothing more can be done with a stream that fails to close
                }
            }
        }
    }
}
