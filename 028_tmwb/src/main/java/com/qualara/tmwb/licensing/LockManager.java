/*
 * Holds an exclusive lock on a file named file.lock in a given directory, so that another holder
 * of that lock makes construction fail with LockException. The constructor opens the file and
 * tries the lock without waiting; release must be called once to drop it.
 */
package com.qualara.tmwb.licensing;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics" +
		"\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights" +
		" - Use, duplication or disclosure restricted by GSA ADP" + "\r\nSchedule Contract with IBM Corp."	+ "\r\n\r\n")
public class LockManager {
    final String LOCK_FILE = "file.lock";
    FileLock lock = null;
    FileChannel channel = null;

    public LockManager(String pathToLockFile) throws LockException {
        try {
            String lockFilePath = pathToLockFile + File.separator + LOCK_FILE;

            // Mode "rw" creates the file if it is absent.
            channel = new RandomAccessFile(new File(lockFilePath), "rw").getChannel();

            try {
                // tryLock returns null if another process holds the lock, and throws
                // OverlappingFileLockException if this JVM already does.
                lock = channel.tryLock();
                if (null == lock) {
                    throw new LockException();
                }
            } catch (OverlappingFileLockException e) {
                throw new LockException(e.getLocalizedMessage());
            } finally {
                if (null == lock) {
                    if (null != channel) {
                        channel.close();
                        channel = null;
                    }
                }
            }
        } catch (IOException e) {
            throw new LockException(e.getLocalizedMessage());
        }
    }

    /**
     * Uses the current working directory.
     */
    public LockManager() throws LockException {
        this(".");
    }

    public void release() throws LockException {
        try {
            // A second call fails because the channel is already closed, which is reported as
            // LockException.
            lock.release();

            if (null != channel) {
                channel.close();
                channel = null;
            }
        } catch (IOException e) {
            throw new LockException(e.getLocalizedMessage());
        }
    }
}
