package com.qualara.psapi.transform;

import java.util.List;

/**
 * Interface for partitions info container
 */
public interface PartitionStatsInfo {
	/**
	 * Type of partition statistics for Binary Classification OMS
	 */
	public static final int BINARY_PARTITION_STATS = 0;
	/**
	 * Type of partition statistics for Set Value Prediction OMS
	 */
	public static final int SET_PARTITION_STATS = 1;
	/**
	 * Type of partition statistics for Clustering OMS
	 */
	public static final int CLUSTER_PARTITION_STATS = 2;
	/**
	 * Type of partition statistics for Scalar Value Prediction OMS
	 */
	public static final int RANGE_PARTITION_STATS = 3;
	
	/// Property names for Binary Classification OMS
	/**
	 * Number of True Positive
	 */
	public static final String binary_partition_tp = "tp";
	/**
	 * Number of True Negative
	 */
	public static final String binary_partition_tn = "tn";
	/**
	 * Number of False Positive
	 */
	public static final String binary_partition_fp = "fp";
	/**
	 * Number of False Negative
	 */
	public static final String binary_partition_fn = "fn";
	/**
	 * Area Under Curve (AUC)
	 */
	public static final String binary_partition_auc = "auc";
	/**
	 * History of AUC for binary partition measurement
	 */
	public static final String accumulated_binary_partition_auc = "aauc";
	/**
	 * Precision value for binary partition measurement
	 */
	public static final String binary_partition_precision = "precision";
	/**
	 * Recall value of binary partition measurement
	 */
	public static final String binary_partition_recall = "recall";
	/**
	 * False Positive Rate for binary partition measurement
	 *
	 */
	public static final String binary_partition_FPR = "FPR";
	/**
	 * F-Measure for binary partition measurement
	 *
	 */
	public static final String binary_partition_Fmeasure = "Fmeasure";
	/**
	 * The post occurrence string for accumulated partition statistics
	 */
	public static final String binary_partition_confStats = "confStats";
	
	/**
	 * Accuracy measurement for Set Value Prediction OMS partition
	 */
	public static final String binary_set_partition_accuracy = "accuracy";
	/**
	 * History of accuracy measurement for Set Value Prediction OMS partition
	 */
	public static final String accumulated_binary_set_partition_accuracy = "aaccuracy";
	/**
	 * Misclassification Matrix for Set Value Prediction OMS partition
	 */
	public static final String set_partition_misclassificationMatrix = "misclassificationMatrix";
	/**
	 * Number of overlays for misclassification matrix during Set Value Prediction
	 */
	public static final String set_partition_numOverlays= "numOverlays";
	/**
	 * Number of columns for misclassification matrix during Set Value Prediction
	 */
	public static final String set_partition_numColumns= "numColumns";
	

	/**
	 * Get the type for specific partitions info
	 * 
	 * @return the partitions info type
	 */
	int getPartitonStatsType();

	/**
	 * Check if the partition measurement has the desired property name
	 * 
	 * @param propName name of measurement property to retrieve
	 * @return whether measurement has property name
	 */
	boolean hasProperty(String propName);

	/**
	 * Get the value associated to a property name for partition measurement
	 * 
	 * @param measurePropName Name of measurement property
	 * @return Value of measurement property
	 */
	Object getPropertyValue(String measurePropName);

	/**
	 * Get all property names for partition measurement
	 * 
	 * @return Collection of property names corresponding to partition measurement
	 */
	List<String> getPropertiesNames();

}
