package com.qualara.ae.componentframework.pack;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.ae.componentframework.Constants;
import com.qualara.ae.componentframework.exception.ComponentFrameworkException;
import com.qualara.utilities.path.Path;

/**
 * Extraction of the component framework archive into the shared and main folders.
 */
class CFUnpackerTest {

    @TempDir
    File dir;

    @Test
    void damagedEntryAfterTheLibraryFailsAndLeavesNothingUnpacked() throws Exception {
        File archive = new File(dir, "archive");
        String model = Constants.OS + "/components/model.bin";
        byte[] data = new byte[4000];
        new Random(1).nextBytes(data);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry(Constants.OS + "/lib_/" + Constants.COMPONENT_FRAMEWORK_LIBRARY_NAME));
            zip.write("library".getBytes());
            zip.putNextEntry(new ZipEntry(model));
            zip.write(data);
        }
        // The second entry's compressed data is damaged, as in a broken download: its first block
        // has an invalid type. The name's first match is in the entry's local header, whose extra
        // field length is the two bytes before the name.
        try (RandomAccessFile raf = new RandomAccessFile(archive, "rw")) {
            byte[] all = new byte[(int) raf.length()];
            raf.readFully(all);
            int at = new String(all, "ISO-8859-1").indexOf(model);
            raf.seek(at - 2);
            int extra = raf.read() | raf.read() << 8;
            raf.seek(at + model.length() + extra);
            raf.write(new byte[] { (byte) 0xff, (byte) 0xff });
        }

        CFUnpacker unpacker = new CFUnpacker(new Path(archive.getPath()), new Path(new File(dir, "lib").getPath()),
            new Path(dir.getPath()));
        assertThrows(ComponentFrameworkException.class, unpacker::unpack);
        assertFalse(unpacker.alreadyUnpacked());
    }
}
