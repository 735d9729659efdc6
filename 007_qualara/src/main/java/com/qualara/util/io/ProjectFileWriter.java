/*
 * Saves a project to a file as XML. The constructor keeps the FileProject, and write() opens a
 * buffered stream on info.getFile(), encodes info.getProject() with java.beans.XMLEncoder, then
 * closes the encoder.
 */
package com.qualara.util.io;

import com.qualara.copyright.Copyright;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n" +
            "Sample Suite: Text Analytics\r\n\r\n" +
            "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Corp.\r\n\r\n")
public class ProjectFileWriter implements Writer {

	/**
	 * Holds both the target file and the project to encode. It is set by the constructor and read
	 * by write() and getInfo().
	 */
	FileProject info;
	
	/**
	 * @param info the project and the file to write it to
	 */
	public ProjectFileWriter(FileProject info) {
		this.info = info;
	}

	/**
	 * Throws FileNotFoundException before any encoding if the file cannot be opened for writing.
	 */
	@Override
	public void write() throws FileNotFoundException {
		// Serialize the project with java.beans.XMLEncoder
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(info.getFile())));
		encoder.writeObject(info.getProject());
        // Closing the encoder flushes the XML and closes the wrapped file stream; without it the
        // file may be left incomplete.
        encoder.close();
	}

	/**
	 * @return Returns the info.
	 */
	FileProject getInfo() {
		return info;
	}
}
