/*
 * Loads a project from a file by decoding XML bean data into a Project, then gives the project's
 * question manager the session passed to the constructor before returning it.
 */
package com.qualara.util.io;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.managers.QuestionManager;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n" +
            "Sample Suite: Text Analytics\r\n\r\n" +
            "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with Example Corp.\r\n\r\n")
public class ProjectFileReader implements Reader {

	/**
	 * The file and session are set by the constructor and reused by every read call.
	 */
	File file;
	Session session;
	
	/**
	 * @param file the project file to read
	 * @param session the session to attach to the loaded project
	 */
	public ProjectFileReader(File file, Session session) {
		this.file = file;
		this.session = session;
	}

	@Override
	public Project read(int applicationID) throws FileNotFoundException,
			DataException {
		// Opening throws FileNotFoundException if the file cannot be opened, before any decoding
		// starts.
		XMLDecoder decoder = BeanXMLDecoding.open(new BufferedInputStream(new FileInputStream(file)));
        // Only the first object in the stream is read, and it must be a Project or the cast throws
        // ClassCastException.
        Project project = ( Project ) decoder.readObject();
        decoder.close();
        
        System.out.println("ProjectFileReader.read, functionality removed for TMFC release");
        
        // The decoded project has no session; attach the current one
        QuestionManager qm = project.getQuestionManager();
        qm.setSession(session);

        return project;
	}
}
