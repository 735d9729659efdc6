/*
 * Checks that ObjectPersistor.close throws IOException when its compressed output can't be
 * finished. It uses a named pipe made with mkfifo whose reader takes ten bytes and then closes.
 */
package com.qualara.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObjectPersistorTest {

    @TempDir
    Path dir;

    @Test
    void closeReportsOutputThatCannotBeFinished() throws Exception {
        // a pipe whose reader goes away after the gzip header: writing the rest fails, as on a full disk
        String pipe = dir.resolve("objects.gz").toString();
        // An exit code of 0 shows the pipe was made.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe).start().waitFor());
        // Opening a FIFO blocks until both ends are open, so the reader starts before the
        // persistor opens its end.
        Thread reader = new Thread(() -> {
            try (DataInputStream in = new DataInputStream(new FileInputStream(pipe))) {
                in.readFully(new byte[10]);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        reader.start();
        ObjectPersistor persistor = new ObjectPersistor(pipe);
        persistor.writeEx("first");
        // After the join the reader has closed the pipe, so the data close still has to write can
        // no longer be delivered.
        reader.join();
        assertThrows(IOException.class, persistor::close);
    }
}
