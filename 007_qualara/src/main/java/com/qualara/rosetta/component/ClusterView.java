/*
 * Cluster flavour of the category view, keeping the cluster settings and the current cluster data
 * model for one application. Settings are built on first access, a new data model fires a
 * view-model change, and dispose drops both references.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.UIApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import org.apache.logging.log4j.LogManager;

@Copyright(value = "\r\n" + //
		"\r\n" + //
		"Licensed Materials - Property of IBM\r\n" + //
		"\r\n" + //
		"IBM SPSS Products: Text Analytics\r\n" + //
		"\r\n" + //
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + //
		"\r\n" + //
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
		"Schedule Contract with IBM Corp.\r\n" + //
		"\r\n")
public class ClusterView extends CategoryView {
	/**
	 * Null until first read or set, and replaced in getClusterSettings while not initialized, as
	 * after the no-argument ClusterSettings constructor.
	 */
	private ClusterSettings clusterSettings;
	ClusterDataModel clusterModel;

	public ClusterView(int applicationID) {
		super(applicationID, "CLUSTER_VIEW"); //$NON-NLS-1$
	}

	/*****************************************************************************************
	 * Getters and setters
	 *****************************************************************************************/
	public ClusterSettings getClusterSettings() {
		// Building new settings reads the extractor types and lead-term counts of applicationID
		// before returning.
		if (null == clusterSettings || !clusterSettings.isInitialized())
			clusterSettings = new ClusterSettings(true, applicationID);
		return clusterSettings;
	}

	public void createClusters() {

	}

	private void logFile(String fileName, String xmlFromMemory) {

		try {

			PrintWriter extractorFile = new PrintWriter(
					new OutputStreamWriter(new FileOutputStream(new File(
							System.getProperty(UIApp.getApplicationHome()),
							fileName), false), "UTF-8")); //$NON-NLS-1$
			extractorFile.println(xmlFromMemory);
			extractorFile.close();
		} catch (Exception e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}

	}

	/**
	 * Fires the change after storing the model, so listeners reading getClusterDataModel see the
	 * new one.
	 */
	public void setClusterDataModel(ClusterDataModel clusterDataModel) {
		this.clusterModel = clusterDataModel;
		fireViewModelChange();
	}

	public ClusterDataModel getClusterDataModel() {
		return clusterModel;
	}

	/**
	 * A null argument leaves the current settings in place.
	 */
	public void setClusterSettings(ClusterSettings clusterSettings) {
		// Null settings are ignored
		if (clusterSettings != null)
			this.clusterSettings = clusterSettings;
	}

	/**
	 * Afterwards getClusterSettings builds fresh settings and getClusterDataModel returns null
	 * until a model is set again.
	 */
	public void dispose() {
		clusterSettings = null;
		clusterModel = null;

	}
}
