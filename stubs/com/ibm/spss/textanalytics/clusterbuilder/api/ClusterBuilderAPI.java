package com.ibm.spss.textanalytics.clusterbuilder.api;

/**
 * Stand-in for the text-analytics engine's cluster builder API (outside code, not rebuilt).
 * Only its nested settings and result types are used.
 */
public interface ClusterBuilderAPI {

    public static class BuildClustersResult {
    }

    public static class ClusterParams {
    }

    public static class ClusterSortConfig {
    }
}
