package com.qualara.rosetta.spssml;

/**
 * Attributes shared by all category descriptors; AbstractSPSSMLDescriptorBean reads and writes
 * the fields directly.
 */
public class SPSSMLDescriptorAttributesBean {

	/**
	 * Fields start empty or at 0, never null; subclasses use them directly.
	 */
	protected String boolStat = "";
	protected int locked = 0;
	protected int occ = 0;
	protected int unique = 0;
	protected int w = 0;
}
