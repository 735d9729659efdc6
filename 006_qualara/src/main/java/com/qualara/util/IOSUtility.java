package com.qualara.util;

import java.io.File;

/**
 * File Name: IOSUtility.java
 * Description: An interface that provides access to generic operating
 * operations that are platform specific.
 *
 */

public interface IOSUtility 
{	
	/**
	 * Returns true if it is determined that the passed in file
	 * in question does infact have enough disk space to be backed
	 * up (the back up will be of equal size to the passed in file).
	 * @param aFile - The file in question.
	 */
	 boolean canBackupFile(File aFile);
}
