/*
 * Takes an exclusive, non-blocking lock on a file named file.lock in a given directory, so a
 * second holder fails at construction. The constructor opens the file read-write, creating it if
 * absent, and keeps the channel and lock until release closes both.
 */
package com.qualara.licensing;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Group\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Group 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Group.\r\n\r\n")
public class LockManager{
	final String LOCK_FILE = "file.lock";
	FileLock lock = null;
	FileChannel channel = null;
	
	public LockManager(String KeyPath) throws LockException{
		try {
			String lockFilePath = KeyPath + java.io.File.separator + LOCK_FILE;			
			channel = new RandomAccessFile(new File(lockFilePath), "rw").getChannel();
			try{
				// A null result means another program holds the lock; a lock already held in this
				// JVM raises OverlappingFileLockException instead.
				lock = channel.tryLock();
				if(null == lock) {					
					throw new LockException();
				}
			}catch(OverlappingFileLockException e){
				throw new LockException(e.getLocalizedMessage());
			}finally{
				// Closes the channel whenever no lock was obtained, covering the null, overlapping
				// and I/O failure cases.
				if(null == lock && null != channel) {
					channel.close();
					channel = null;
				}
			}
						
		} catch (IOException e) {
			throw new LockException(e.getLocalizedMessage());
		}
	}
	
	public LockManager() throws LockException{
		this(".");
	}
	
	public void release () throws LockException {
		try{
			lock.release();
			if(null != channel) {
				channel.close();
				channel = null;
			}
			
		}catch(IOException e){
			throw new LockException(e.getLocalizedMessage());
		}
		
	}
	
}
