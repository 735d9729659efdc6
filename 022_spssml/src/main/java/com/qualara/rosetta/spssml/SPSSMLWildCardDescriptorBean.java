/*
 * Descriptor bean with three independent string fields, s, aStar and wStar, each null until set
 * and returned exactly as stored.
 */
package com.qualara.rosetta.spssml;

public class SPSSMLWildCardDescriptorBean extends AbstractSPSSMLDescriptorBean {
	
	private String s = null;
	private String aStar = null;
	private String wStar = null;
	
	public String getS() {
		return s;
	}
	
	public void setS(String s) {
		this.s = s;
	} 
	
	public String getAStar() {
		return aStar ;
	}
	
	public void setAStar(String aStar) {
		this.aStar = aStar ;
	} 
	
	public String getWStar() {
		return wStar ;
	}
	
	public void setWStar(String wStar) {
		this.wStar = wStar ;
	} 
	 
	
}
