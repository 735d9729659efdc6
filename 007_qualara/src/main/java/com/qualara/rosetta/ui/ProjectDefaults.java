package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** This class specifies and initialises defaults for new projects. For the moment
 * this is restricted to a default fuzzy match string
 *
 */
@Copyright(
"\r\n" + 
"\r\n" + 
"Licensed Materials - Property of Example Vendor\r\n" + 
"\r\n" + 
"Example Vendor Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Vendor 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Vendor.\r\n" + 
"\r\n")
public class ProjectDefaults {

	/**
	 * Defaults file is user.home/.SPSS/rosetta/project.defaults, built with the platform
	 * separator.
	 */
	static final String home = System.getProperty("user.home");
    static final String fileSeparator = System.getProperty("file.separator");
	static final String fPropertiesFilename = home + fileSeparator +
			".SPSS" + fileSeparator +
			"rosetta" + fileSeparator +
			"project.defaults";
	private String fuzzyExclude;
	
	/** Ensures this is written/read to/from file as a bean */
	public ProjectDefaults () {}
	
	public String getName () {
		return UILocale.getLabel("Project.DefaultName");
	}

	public String getFuzzyExclude() {
		return fuzzyExclude;
	}

	public void setFuzzyExclude(String fizzyIncludes) {
		this.fuzzyExclude = fizzyIncludes;
	}

	/** Writes this to a file */
	public void store(UIProject project) throws FileNotFoundException {
		// Copies the project's fuzzy excludes first, so the file reflects the project rather than
		// this instance's prior state.
		setFuzzyExclude(project.getFuzzyExcludes());
		XMLEncoder e = new XMLEncoder(
				new BufferedOutputStream(
						new FileOutputStream(fPropertiesFilename)));
		e.writeObject(this);
		e.close();
	}
	
	public void init (UIProject project) throws FileNotFoundException {
		// A missing file surfaces as FileNotFoundException from load, not as a null result.
		ProjectDefaults defs = ProjectDefaults.load();
		if (null == defs) return; // no defaults defined
		project.setFuzzyExcludes(defs.getFuzzyExclude());
	}

	/** returns the defaults from file
	 * @return ProjectDefaults
	 * @throws FileNotFoundException
	 */
	private static ProjectDefaults load() throws FileNotFoundException {
				XMLDecoder d = new XMLDecoder(
						new BufferedInputStream(
								new FileInputStream(fPropertiesFilename)));
				// Assumes the file's first object is a ProjectDefaults; anything else fails the
				// cast.
				ProjectDefaults defs = (ProjectDefaults) d.readObject();
				d.close();
		return defs;
	}
	
}
