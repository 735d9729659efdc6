package com.ibm.spss.textanalytics.category;

/**
 * Stand-in for the text-analytics engine's descriptor expression (outside code, not rebuilt).
 */
public class DescriptorExpr {
}
