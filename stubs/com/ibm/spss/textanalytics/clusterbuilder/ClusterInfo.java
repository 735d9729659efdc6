package com.ibm.spss.textanalytics.clusterbuilder;

/**
 * Stand-in for the text-analytics engine's cluster record (outside code, not rebuilt).
 */
public class ClusterInfo {
}
