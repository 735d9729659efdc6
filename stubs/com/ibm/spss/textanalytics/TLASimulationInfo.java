package com.ibm.spss.textanalytics;

/**
 * Stand-in for the text-analytics engine's text-link simulation result (outside code, not rebuilt).
 */
public class TLASimulationInfo {
}
