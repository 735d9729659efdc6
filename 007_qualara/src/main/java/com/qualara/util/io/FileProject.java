package com.qualara.util.io;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;

import java.io.File;

/**
 * Simple struct for returning a filename and its corresponding project object.
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n"
        + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class FileProject implements ProjectStore {

    /**
     * The project and file are held as given and are never checked against each other, so a
     * pairing is only as consistent as its caller makes it.
     */
    Project project;

    /**
     * Either field may be null, because the constructor accepts both without any check.
     */
    File file;

    /**
     * @param project
     *            the project object
     * @param file
     *            the file belonging to the project
     */
    public FileProject(Project project, File file) {
        this.project = project;
        this.file = file;
    }

    /**
     * Returns connected project object.
     * 
     * @return project
     */
    public Project getProject() {
        return project;
    }

    /**
     * Returns connected file object.
     * 
     * @return file
     */
    public File getFile() {
        return file;
    }

}
