package com.qualara.rosetta.spssml;

/**
 * A report of a text service (element report): its name, the cpu time, a value and a comment.
 */
public class SPSSMLReportBean {

	/**
	 * Strings start empty and ints at 0, so an unset report reads blank, not null.
	 */
	protected String name = "";
	protected int cpu = 0;
	protected int value = 0;
	protected String comment = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCpu() {
		return cpu;
	}

	public void setCpu(int cpu) {
		this.cpu = cpu;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
