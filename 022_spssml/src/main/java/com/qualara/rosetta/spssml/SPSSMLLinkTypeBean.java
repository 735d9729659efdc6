/*
 * Adds no fields or methods, so everything comes unchanged from SPSSMLTypeXSTypeBean.
 */
package com.qualara.rosetta.spssml;

public class SPSSMLLinkTypeBean extends SPSSMLTypeXSTypeBean {

	

}
